/*
 * Builds a SyncReviewBinding from an inflated view tree: five view IDs get slots 1 to 5,
 * mapBindings fills a six-slot array with the root RelativeLayout at slot 0, and the private
 * constructor casts each slot for the superclass. With no bound expressions, the dirty flag only
 * tracks a pending rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.magnesium.R;

public class SyncReviewBindingImpl extends SyncReviewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * All bits are set at first, so a rebind counts as pending until executeBindings clears it.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    int i = 1;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sync_progress_layout, i++);
    sViewsWithIds.put(R.id.progress_bar, i++);
    sViewsWithIds.put(R.id.userRecycler, i++);
    sViewsWithIds.put(R.id.no_review, i++);
    sViewsWithIds.put(R.id.adView, i++);
  }

  public SyncReviewBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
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
  private SyncReviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the slots from the static block: sync_progress_layout is 1, userRecycler 3 and
    // adView 5, so bindings[5] is the LinearLayout passed first.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[5]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[4]
        , (ProgressBar) bindings[2]
        , (RelativeLayout) bindings[1]
        , (RecyclerView) bindings[3]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
