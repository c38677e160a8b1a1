/*
 * Binds the category search screen. Ten view ids get the slots 1 to 10, and mapBindings fills an
 * 11-slot array from the root. The constructor casts each slot into the ListsLayoutBinding
 * constructor in that class's parameter order and keeps the root RelativeLayout from slot 0
 * itself. Since no variables are bound, the flag methods only mark a rebind as pending between
 * invalidateAll and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.magnesium.R;

public class CategorySearchBinding extends ListsLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout mboundView0;
    /**
     * -1L keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    // maps view ids to their slot in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_layout, 1);
        sViewsWithIds.put(R.id.llwheel, 2);
        sViewsWithIds.put(R.id.category_list, 3);
        sViewsWithIds.put(R.id.sub_category_list, 4);
        sViewsWithIds.put(R.id.alphabets_list, 5);
        sViewsWithIds.put(R.id.gridViewSelectedSubCategories, 6);
        sViewsWithIds.put(R.id.no_items_selected_msg, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.go_turbo_search, 9);
        sViewsWithIds.put(R.id.progress, 10);
    }

    public CategorySearchBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is ten id slots plus the root at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private CategorySearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three ListView slots (5, 3 and 4) go to different parameters, so swapping them
        // compiles but wires the wrong list.
        super(bindingComponent, root, 0
                , (ListView) bindings[5]
                , (ListView) bindings[3]
                , (RelativeLayout) bindings[8]
                , (Button) bindings[9]
                , (GridView) bindings[6]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[7]
                , (ProgressBar) bindings[10]
                , (ListView) bindings[4]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
