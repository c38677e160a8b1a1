/*
 * Builds the yoga screen's binding. mapBindings fills a seven-slot array: the root at 0 and six
 * id-mapped views at 1 to 6. The private constructor casts them to RecyclerListBinding's parameter
 * types in that order. The binding holds no variables; its dirty flag only tracks whether
 * invalidateAll has queued a rebind that executeBindings has not yet run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.magnesium.R;

/**
 * Binding of the yoga screen (yoga_activity): the list of yoga types, its header, the second list
 * and the empty text, in RecyclerListBinding's parameter order.
 */
public class TypeListBinding extends RecyclerListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // views
  private final RelativeLayout rootLayout;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.linear_layout, 1);
    sViewsWithIds.put(R.id.container_layout, 2);
    // item_list and second_list are both cast to RecyclerView, in slots 3 and 5.
    sViewsWithIds.put(R.id.item_list, 3);
    sViewsWithIds.put(R.id.header_text, 4);
    sViewsWithIds.put(R.id.second_list, 5);
    sViewsWithIds.put(R.id.empty_text, 6);
  }

  public TypeListBinding(DataBindingComponent bindingComponent, View root) {
    // 7 is the root slot plus the six ids; the constructor reads slots up to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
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
        // Any non-zero value marks a rebind pending; executeBindings resets it to 0.
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private TypeListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (RelativeLayout) bindings[2]
        , (RecyclerView) bindings[3]
        , (TextView) bindings[4]
        , (RecyclerView) bindings[5]
        , (TextView) bindings[6]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
