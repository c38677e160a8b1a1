/*
 * Wraps the filter layout in a binding that owns only its root. mapBindings is asked for a
 * one-slot array with no id table, so only the root lands in slot 0. The dirty flag starts
 * non-zero, invalidateAll sets it and asks for a rebind, and executeBindings only clears it, as no
 * variables are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.magnesium.R;

/**
 * Binding of the ingredient filter layout (activity_filter_layout). Nothing reads its views, so
 * it holds only the root.
 */
public class IngredientsBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // views
  private final RelativeLayout rootLayout;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // With no id table, no view other than the root is looked up.
    sViewsWithIds = null;
  }

  public IngredientsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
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

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private IngredientsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, so the binding observes nothing.
    super(bindingComponent, root, 0);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
