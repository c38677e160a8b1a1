/*
 * Builds an ApplianceBinding from an inflated view tree. A static table gives each known view ID
 * an array slot, mapBindings fills a nine-slot array from the tree with the root at slot 0, and
 * the private constructor casts each slot to its view type. No expressions are bound, so the dirty
 * flag only records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.magnesium.R;
import com.google.android.material.navigation.NavigationView;

public class ApplianceBindingImpl extends ApplianceBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts with every bit set, so hasPendingBindings reports true before the first
   * executeBindings; it is read and written under this object's lock.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Slot 0 belongs to the root DrawerLayout, so numbering starts at 1: bg gets 1 and nv gets 8,
    // which is why mapBindings is asked for 9 slots.
    int i = 1;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bg, i++);
    sViewsWithIds.put(R.id.toolbar, i++);
    sViewsWithIds.put(R.id.title, i++);
    sViewsWithIds.put(R.id.recyclerView, i++);
    sViewsWithIds.put(R.id.no_appliance_text, i++);
    sViewsWithIds.put(R.id.progress_bar, i++);
    sViewsWithIds.put(R.id.adView, i++);
    sViewsWithIds.put(R.id.nv, i++);
  }

  public ApplianceBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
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
  private ApplianceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot read here must match the index given in the static block; reordering the puts
    // without changing these casts would pass a view of the wrong type and fail with a
    // ClassCastException.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[7]
        , (ImageView) bindings[1]
        , (DrawerLayout) bindings[0]
        , (TextView) bindings[5]
        , (NavigationView) bindings[8]
        , (ProgressBar) bindings[6]
        , (RecyclerView) bindings[4]
        , (TextView) bindings[3]
        , (Toolbar) bindings[2]
        );
    // Clears the root's view tag, then setRootTag stores this binding on the root view and
    // invalidateAll marks it dirty and schedules the first rebind.
    this.drawerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
