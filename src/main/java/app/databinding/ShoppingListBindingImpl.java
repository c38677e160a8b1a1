/*
 * Builds a ShoppingListBinding from an inflated view tree: a static table gives seven view IDs the
 * slots 1 to 7, mapBindings fills an eight-slot array with the root RelativeLayout at slot 0, and
 * the private constructor casts each slot for the superclass. Nothing is bound, so the dirty flag
 * only marks a pending rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.magnesium.R;

public class ShoppingListBindingImpl extends ShoppingListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    int i = 1;
    sViewsWithIds = new SparseIntArray();
    // pb_shopping_list gets slot 1 and is read back as the ProgressBar bindings[1];
    // tv_as_required, the last put, gets 7, so mapBindings needs 8 slots.
    sViewsWithIds.put(R.id.pb_shopping_list, i++);
    sViewsWithIds.put(R.id.expandable_shopping_list, i++);
    sViewsWithIds.put(R.id.no_items_layout, i++);
    sViewsWithIds.put(R.id.no_items, i++);
    sViewsWithIds.put(R.id.no_items_text_view, i++);
    sViewsWithIds.put(R.id.rr_as_required, i++);
    sViewsWithIds.put(R.id.tv_as_required, i++);
  }

  public ShoppingListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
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

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }
  private ShoppingListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot indices here must match the put order above; noItemsImage, for example, is bindings[4]
    // because no_items is the fourth ID put.
    super(bindingComponent, root, 0
        , (ExpandableListView) bindings[2]
        , (RelativeLayout) bindings[0]
        , (ImageView) bindings[4]
        , (RelativeLayout) bindings[3]
        , (TextView) bindings[5]
        , (ProgressBar) bindings[1]
        , (RelativeLayout) bindings[6]
        , (TextView) bindings[7]
        );
    // Clears the root layout's view tag before setRootTag stores this binding on the root and
    // invalidateAll schedules the first rebind.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
