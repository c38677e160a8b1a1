/*
 * Binds the login layout with no data expressions. mapBindings gathers the root and thirty-four
 * id-tagged views into a thirty-five-slot array. The private constructor casts thirty-four of them
 * into LoginBaseBinding's constructor and keeps slot 0 as its own rootLayout, and a dirty flag
 * drives a rebind pass that only clears itself.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.magnesium.R;

public class LoginBinding extends LoginBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot numbers for mapBindings run from 1 to 34, with 0 left for the root; e.g. welcome_title1
     * fills slot 7, is passed as welcomeTitle1 and ends up in the welcomeTitle field.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.login_skip_ll, 1);
        viewsWithIds.put(R.id.login_skip, 2);
        viewsWithIds.put(R.id.main_parent_layout, 3);
        viewsWithIds.put(R.id.food_icon, 4);
        viewsWithIds.put(R.id.welcome_title, 5);
        viewsWithIds.put(R.id.welcome_title1_ll, 6);
        viewsWithIds.put(R.id.welcome_title1, 7);
        viewsWithIds.put(R.id.trademark, 8);
        viewsWithIds.put(R.id.welcome_msg, 9);
        viewsWithIds.put(R.id.scroll_view, 10);
        viewsWithIds.put(R.id.login_layout, 11);
        viewsWithIds.put(R.id.login_email_ll, 12);
        viewsWithIds.put(R.id.login_email, 13);
        viewsWithIds.put(R.id.create_account_ll, 14);
        // crate_account fills slot 15, which is forwarded as the base's first parameter, button.
        viewsWithIds.put(R.id.crate_account, 15);
        viewsWithIds.put(R.id.or_ll, 16);
        viewsWithIds.put(R.id.or, 17);
        viewsWithIds.put(R.id.login_guest_ll, 18);
        viewsWithIds.put(R.id.login_guest, 19);
        viewsWithIds.put(R.id.progress_layout, 20);
        viewsWithIds.put(R.id.review_layout, 21);
        viewsWithIds.put(R.id.review_txt, 22);
        viewsWithIds.put(R.id.review_progress, 23);
        viewsWithIds.put(R.id.review_yes, 24);
        // Slots 25 to 28 feed the editbank parameters, so the edubank_yes view in slot 28 surfaces
        // as welcomeImage.
        viewsWithIds.put(R.id.edubank_layout, 25);
        viewsWithIds.put(R.id.edubank_txt, 26);
        viewsWithIds.put(R.id.edubank_progress, 27);
        viewsWithIds.put(R.id.edubank_yes, 28);
        viewsWithIds.put(R.id.diet_layout, 29);
        viewsWithIds.put(R.id.diet_txt, 30);
        viewsWithIds.put(R.id.diet_progress, 31);
        viewsWithIds.put(R.id.diet_yes, 32);
        viewsWithIds.put(R.id.guest_progress, 33);
        viewsWithIds.put(R.id.separator, 34);
    }
    /**
     * Slot 0 is held here rather than in the base, since the root is not among the forwarded
     * arguments.
     */
    private final android.widget.LinearLayout rootLayout;

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        // 35 covers slot 0 plus the 34 ids; adding an id to the table means raising this count so
        // the new slot fits in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, includedLayouts, viewsWithIds));
    }
    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes appear in base parameter order, so each must line up with the parameter it
        // feeds; e.g. bindings[14], the create_account_ll container, goes second as buttonLayout
        // and becomes parentLayout. A swap between two views of one type would compile and run
        // unnoticed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.ProgressBar) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.ProgressBar) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[33]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.ProgressBar) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ScrollView) bindings[10]
            , (android.view.View) bindings[34]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag, which mapBindings used to find it, is cleared before setRootTag
        // attaches this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it inline, so the flag stays
        // 1 until that pass runs.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Only the flag is reset because the layout has no binding expressions; afterwards
     * hasPendingBindings returns false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
