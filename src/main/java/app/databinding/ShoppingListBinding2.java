/*
 * Concrete data binding for a shopping-list layout. mapBindings fills a 16-slot array using the
 * viewsWithIds table, and the private constructor casts each slot and passes it to
 * ExpandableListBinding. It binds no variables and only tracks a pending-rebind flag that
 * markDirty sets to 1 and executeBindings clears.
 */
package app.databinding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltavik.cc.magnesium.R;

public class ShoppingListBinding2 extends ExpandableListBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        // Slots run from 1 to 15; slot 0 is not in the table and goes to the base class as a
        // RelativeLayout, fifth among the arguments.
        viewsWithIds.put(R.id.pb_shopping_list, 1);
        viewsWithIds.put(R.id.navigation_layout, 2);
        viewsWithIds.put(R.id.ll_by_recipe, 3);
        viewsWithIds.put(R.id.tv_by_recipe, 4);
        viewsWithIds.put(R.id.view_by_recipe, 5);
        viewsWithIds.put(R.id.ll_by_ingredients, 6);
        viewsWithIds.put(R.id.tv_by_ingredients, 7);
        viewsWithIds.put(R.id.view_by_ingredients, 8);
        viewsWithIds.put(R.id.expandable_shopping_list, 9);
        viewsWithIds.put(R.id.no_items_layout, 10);
        viewsWithIds.put(R.id.no_items, 11);
        viewsWithIds.put(R.id.no_items_text_view, 12);
        viewsWithIds.put(R.id.rr_as_required, 13);
        viewsWithIds.put(R.id.tv_as_required, 14);
        // adView at 15 is the highest slot, hence the array size 16 given to mapBindings.
        viewsWithIds.put(R.id.adView, 15);
    }

    /**
     * Nonzero counts as dirty, so hasPendingBindings() returns true until executeBindings() sets this to 0.
     */
    private long dirtyFlags = -1L;

    public ShoppingListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 16, includes, viewsWithIds));
    }

    /**
     * With nothing bound, this only resets the flag so hasPendingBindings reports false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // requestRebind() runs outside the synchronized block, after the flag is already 1.
        requestRebind();
    }

    /**
     * Slots 5 and 8 are passed as plain View, so any view type fits there; every other slot is
     * cast to a concrete widget type and throws ClassCastException on a mismatch.
     */
    private ShoppingListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] boundScenes) {
        super(bindingComponent, root, 0
                , (LinearLayout) boundScenes[15]
                , (ExpandableListView) boundScenes[9]
                , (LinearLayout) boundScenes[6]
                , (LinearLayout) boundScenes[3]
                , (RelativeLayout) boundScenes[0]
                , (LinearLayout) boundScenes[2]
                , (ImageView) boundScenes[11]
                , (RelativeLayout) boundScenes[10]
                , (TextView) boundScenes[12]
                , (ProgressBar) boundScenes[1]
                , (RelativeLayout) boundScenes[13]
                , (TextView) boundScenes[14]
                , (TextView) boundScenes[7]
                , (TextView) boundScenes[4]
                , (View) boundScenes[8]
                , (View) boundScenes[5]
        );
        // titleLayout is a field of ExpandableListBinding filled by the super call; its tag is
        // cleared before setRootTag and markDirty run.
        this.titleLayout.setTag(null);
        setRootTag(root);
        markDirty();

    }
}
