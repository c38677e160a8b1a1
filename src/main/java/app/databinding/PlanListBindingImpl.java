/*
 * Builds the plan list binding from an inflated root. mapBindings fills a 7-slot array using the
 * id table, and the private constructor casts slots 1 to 6 into PlanListBinding and keeps slot 0,
 * the root, in a private field. The dirty flag is guarded by the instance lock and only tracks
 * whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.magnesium.R;

public class PlanListBindingImpl extends PlanListBinding {

  private static final IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.plan_list_view, 2);
    sViewsWithIds.put(R.id.no_items_layout, 3);
    sViewsWithIds.put(R.id.no_items, 4);
    sViewsWithIds.put(R.id.no_items_text_view, 5);
    sViewsWithIds.put(R.id.adView, 6);
  }

  private final RelativeLayout rootLayout;
  private long mDirtyFlags = -1L;

  public PlanListBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void markAllDirty() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private PlanListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // For example, R.id.no_items maps to 4, so bindings[4] is cast to ImageView and stored as
    // noItemsImage. R.id.adView maps to 6 and is passed first.
    super(bindingComponent, root, 0, (LinearLayout) bindings[6], (ImageView) bindings[4],
        (RelativeLayout) bindings[3], (TextView) bindings[5],
        (RecyclerView) bindings[2], (TextView) bindings[1]);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    markAllDirty();
  }
}
