/*
 * Binds the review layout with no data expressions. mapBindings gathers the root and eighteen
 * id-tagged views into a nineteen-slot array. The private constructor casts the eighteen into
 * ReviewBaseBinding's constructor and keeps slot 0 as its own rootLayout, and a dirty flag drives
 * a rebind pass that only clears itself.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.magnesium.R;

public class ReviewBinding extends ReviewBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 1 to 18 are for mapBindings, with slot 0 being the root; e.g. current_user_review
     * fills slot 12 and is passed as currentUserReview, and adView fills slot 18 and is passed
     * first as adLayout.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rate_app_text, 1);
        viewsWithIds.put(R.id.current_user_image, 2);
        viewsWithIds.put(R.id.edit_review_layout, 3);
        viewsWithIds.put(R.id.edit_user_rate, 4);
        viewsWithIds.put(R.id.edit_user_review, 5);
        viewsWithIds.put(R.id.cancel_edit, 6);
        viewsWithIds.put(R.id.submit_button, 7);
        viewsWithIds.put(R.id.view_review_layout, 8);
        viewsWithIds.put(R.id.current_user_name, 9);
        viewsWithIds.put(R.id.view_user_rate, 10);
        viewsWithIds.put(R.id.review_date, 11);
        viewsWithIds.put(R.id.current_user_review, 12);
        viewsWithIds.put(R.id.edit, 13);
        viewsWithIds.put(R.id.delete, 14);
        viewsWithIds.put(R.id.progress_bar, 15);
        viewsWithIds.put(R.id.other_reviews_list, 16);
        viewsWithIds.put(R.id.empty_text, 17);
        viewsWithIds.put(R.id.adView, 18);
    }
    private final android.widget.RelativeLayout rootLayout;

    public ReviewBinding(DataBindingComponent bindingComponent, View root) {
        // 19 is slot 0 plus the 18 ids above; adding an id means raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includedLayouts, viewsWithIds));
    }
    private ReviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order; e.g. slots 13 and 14, edit then delete in the
        // table, are forwarded as delete (14) then edit (13). Since both are ImageViews, a swap
        // would not fail at run time.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RatingBar) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RatingBar) bindings[10]
            );
        // Slot 0 is cast to RelativeLayout; its layout tag, used by mapBindings, is cleared before
        // setRootTag attaches this binding to root.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /**
     * Reports pending work while the flag is nonzero, which holds from construction until the
     * first executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
