/*
 * Gives typed access to a layout with a toolbar and title, a recipe image and name, a quantity
 * heading with an info image, two divider layouts, a progress bar, a recycler view, a text and a
 * view with id adView. mapBindings fills a 16-slot array, and the private constructor passes slots
 * 1 to 15 to AbstractRecyclerToolbarBinding and keeps slot 0 as rootLayout. executeBindings only
 * clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.magnesium.R;

public class RecipeDriBinding extends AbstractRecyclerToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    // View ids mapped to their index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.llyout, 3);
        sViewsWithIds.put(R.id.recipe_image, 4);
        sViewsWithIds.put(R.id.recipe_name, 5);
        sViewsWithIds.put(R.id.ll2, 6);
        sViewsWithIds.put(R.id.quantity_title, 7);
        sViewsWithIds.put(R.id.dri_info_button, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.bg, 10);
        sViewsWithIds.put(R.id.progress_bar, 11);
        sViewsWithIds.put(R.id.recycler_view, 12);
        sViewsWithIds.put(R.id.divider2, 13);
        sViewsWithIds.put(R.id.textview_dri, 14);
        sViewsWithIds.put(R.id.adView, 15);
    }

    private long mDirtyFlags;
    private final RelativeLayout rootLayout;

    public RecipeDriBinding(DataBindingComponent bindingComponent, View view) {
        // The size is 16: root slot 0 plus ids mapped to slots 1 through 15.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 16, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private RecipeDriBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass arguments run in alphabetical order of the id names, from adView to
        // toolbar, rather than by slot. For example, bg (slot 10) comes second and is cast to
        // ImageView, while divider (9) and divider2 (13) are both cast to RelativeLayout.
        super(bindingComponent, root, 0, (LinearLayout) bindings[15], (ImageView) bindings[10], (RelativeLayout) bindings[9], (RelativeLayout) bindings[13], (ImageView) bindings[8], (LinearLayout) bindings[6], (LinearLayout) bindings[3], (ProgressBar) bindings[11], (TextView) bindings[7], (ImageView) bindings[4], (TextView) bindings[5], (RecyclerView) bindings[12], (TextView) bindings[14], (TextView) bindings[2], (Toolbar) bindings[1]);
        this.mDirtyFlags = -1;
        // Slot 0 is the root; its tag is cleared, and setRootTag then records this binding on the
        // root.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1 and schedules the first rebind.
        invalidateAll();
    }
}
