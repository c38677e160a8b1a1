/*
 * Binds a media layout with parallel photo and video sections to RecipeCoreBinding, with no data
 * expressions. mapBindings gathers the root and twenty-six id-tagged views into a
 * twenty-seven-slot array. The private constructor casts the twenty-six into the parent
 * constructor and keeps slot 0 as its own rootLayout, and a dirty flag drives a rebind pass that
 * only clears itself.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.magnesium.R;

public class RecipeMediaBinding extends RecipeCoreBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Photo ids take slots 8 to 16 and video ids 17 to 25 in the same order, so each photo view's
     * video twin sits nine slots later, e.g. photo_recycler 16 and video_recycler 25; adView takes
     * 26.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.recipe_name, 1);
        viewsWithIds.put(R.id.title_layout, 2);
        viewsWithIds.put(R.id.photo_title, 3);
        viewsWithIds.put(R.id.photo_title_selector, 4);
        viewsWithIds.put(R.id.video_title, 5);
        viewsWithIds.put(R.id.video_title_selector, 6);
        viewsWithIds.put(R.id.title_layout_separator, 7);
        viewsWithIds.put(R.id.photo_layout, 8);
        viewsWithIds.put(R.id.add_photo_layout, 9);
        viewsWithIds.put(R.id.add_photo, 10);
        viewsWithIds.put(R.id.add_photo_text, 11);
        viewsWithIds.put(R.id.upload_photo, 12);
        viewsWithIds.put(R.id.empty_photo_layout, 13);
        viewsWithIds.put(R.id.empty_photo_image, 14);
        viewsWithIds.put(R.id.empty_photo_text, 15);
        viewsWithIds.put(R.id.photo_recycler, 16);
        viewsWithIds.put(R.id.video_layout, 17);
        viewsWithIds.put(R.id.add_video_layout, 18);
        viewsWithIds.put(R.id.add_video, 19);
        viewsWithIds.put(R.id.add_video_text, 20);
        viewsWithIds.put(R.id.upload_video, 21);
        viewsWithIds.put(R.id.empty_video_layout, 22);
        viewsWithIds.put(R.id.empty_video_image, 23);
        viewsWithIds.put(R.id.empty_video_text, 24);
        viewsWithIds.put(R.id.video_recycler, 25);
        viewsWithIds.put(R.id.adView, 26);
    }
    /**
     * Slot 0, the root, is cast to RelativeLayout and kept here because the parent constructor
     * receives only slots 1 to 26.
     */
    private final android.widget.RelativeLayout rootLayout;

    public RecipeMediaBinding(DataBindingComponent bindingComponent, View root) {
        // 27 is slot 0 plus the 26 ids above; a new id needs this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, includedLayouts, viewsWithIds));
    }
    private RecipeMediaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, starting with adView as a LinearLayout. A
        // wrong widget type throws ClassCastException here, but swapping same-typed slots, such as
        // the two RecyclerViews at 16 and 25, would go unnoticed.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag left for mapBindings, then setRootTag attaches this binding
        // to root so it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Replaces the all-ones initial flag with 1 under the lock, then schedules the rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
