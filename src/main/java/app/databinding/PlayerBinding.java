/*
 * Builds the yoga pose screen's binding. mapBindings walks the inflated root and fills a six-slot
 * array: the root at 0 and the five id-mapped views at 1 to 5. The private constructor passes
 * those views to PlayerBaseBinding in its parameter order. The dirty flag has no variable bits; it
 * only tells whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.magnesium.R;

/**
 * Binding of the yoga pose screen (yoga_detail). The player layout holds the YouTube fragment.
 */
public class PlayerBinding extends PlayerBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // views
  private final RelativeLayout rootLayout;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These numbers are array slots and must match the casts and their order in the private
    // constructor.
    sViewsWithIds.put(R.id.player_layout, 1);
    sViewsWithIds.put(R.id.image_layout, 2);
    sViewsWithIds.put(R.id.image_view, 3);
    sViewsWithIds.put(R.id.type_text, 4);
    sViewsWithIds.put(R.id.type2_text, 5);
  }

  public PlayerBinding(DataBindingComponent bindingComponent, View root) {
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

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private PlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[1]
        , (RelativeLayout) bindings[2]
        , (ImageView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the root's layout tag, then setRootTag links the root to this binding; invalidateAll
    // then queues the first, empty rebind.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
