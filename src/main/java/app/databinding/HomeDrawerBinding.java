/*
 * Maps the drawer home layout to typed fields, with no bound variables. The public constructor has
 * mapBindings collect the root plus 36 id-tagged views into an array. The private constructor
 * casts each slot to its view type and passes them in order to MainDrawerBinding. The dirty flag
 * here only tracks whether a rebind is pending, set by invalidateAll and cleared by
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.navigation.NavigationView;

import com.seltavik.cc.magnesium.R;

/**
 * Binding of the home screen (home_activity_new): the drawer, its toolbar and navigation view, the
 * dashboard fragment container and the nine recipe lists, in MainDrawerBinding's parameter order.
 */
public class HomeDrawerBinding extends MainDrawerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1, so a binding that has never executed still reports pending bindings.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id's slot number must equal the array index cast for it in the private constructor. For
    // example, R.id.nv maps to slot 14, which is read back as a NavigationView. Reordering one
    // side without the other would hand the wrong view, or the wrong type, to a field.
    sViewsWithIds.put(R.id.first_linear_layout, 1);
    sViewsWithIds.put(R.id.first_relative_layout, 2);
    sViewsWithIds.put(R.id.first_text, 3);
    sViewsWithIds.put(R.id.second_relative_layout, 4);
    sViewsWithIds.put(R.id.first_list, 5);
    sViewsWithIds.put(R.id.second_list, 6);
    sViewsWithIds.put(R.id.fragment_container, 7);
    sViewsWithIds.put(R.id.third_list, 8);
    sViewsWithIds.put(R.id.second_text, 9);
    sViewsWithIds.put(R.id.fourth_list, 10);
    sViewsWithIds.put(R.id.third_text, 11);
    sViewsWithIds.put(R.id.fifth_list, 12);
    sViewsWithIds.put(R.id.fourth_text, 13);
    sViewsWithIds.put(R.id.nv, 14);
    sViewsWithIds.put(R.id.second_linear_layout, 15);
    sViewsWithIds.put(R.id.sixth_list, 16);
    sViewsWithIds.put(R.id.fifth_text, 17);
    sViewsWithIds.put(R.id.first_divider, 18);
    sViewsWithIds.put(R.id.seventh_list, 19);
    sViewsWithIds.put(R.id.sixth_text, 20);
    sViewsWithIds.put(R.id.eighth_list, 21);
    sViewsWithIds.put(R.id.second_divider, 22);
    sViewsWithIds.put(R.id.seventh_text, 23);
    sViewsWithIds.put(R.id.toolbar, 24);
    sViewsWithIds.put(R.id.ninth_list, 25);
    sViewsWithIds.put(R.id.eighth_text, 26);
    sViewsWithIds.put(R.id.third_linear_layout, 27);
    sViewsWithIds.put(R.id.third_divider, 28);
    sViewsWithIds.put(R.id.ninth_text, 29);
    sViewsWithIds.put(R.id.third_relative_layout, 30);
    sViewsWithIds.put(R.id.tenth_text, 31);
    sViewsWithIds.put(R.id.eleventh_text, 32);
    sViewsWithIds.put(R.id.logo_image, 33);
    sViewsWithIds.put(R.id.twelfth_text, 34);
    sViewsWithIds.put(R.id.fourth_relative_layout, 35);
    sViewsWithIds.put(R.id.fourth_divider, 36);
  }

  public HomeDrawerBinding(DataBindingComponent bindingComponent, View root) {
    // Asks for 37 slots: the 36 ids above take slots 1 to 36, plus slot 0 for the root. A smaller
    // count would leave the highest slots out of the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound, so running the bindings only marks them as done.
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
        // Setting the flag before requestRebind makes hasPendingBindings true until the scheduled
        // executeBindings clears it again.
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private HomeDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Every cast must match the view's type in the layout. A mismatch fails with a
    // ClassCastException when the binding is built, not later.
    super(bindingComponent, root, 0
        , (DrawerLayout) bindings[0]
        , (LinearLayout) bindings[1]
        , (RelativeLayout) bindings[2]
        , (TextView) bindings[3]
        , (RelativeLayout) bindings[4]
        , (RecyclerView) bindings[5]
        , (RecyclerView) bindings[6]
        , (FragmentContainerView) bindings[7]
        , (RecyclerView) bindings[8]
        , (TextView) bindings[9]
        , (RecyclerView) bindings[10]
        , (TextView) bindings[11]
        , (RecyclerView) bindings[12]
        , (TextView) bindings[13]
        , (NavigationView) bindings[14]
        , (LinearLayout) bindings[15]
        , (RecyclerView) bindings[16]
        , (TextView) bindings[17]
        , (View) bindings[18]
        , (RecyclerView) bindings[19]
        , (TextView) bindings[20]
        , (RecyclerView) bindings[21]
        , (View) bindings[22]
        , (TextView) bindings[23]
        , (Toolbar) bindings[24]
        , (RecyclerView) bindings[25]
        , (TextView) bindings[26]
        , (LinearLayout) bindings[27]
        , (View) bindings[28]
        , (TextView) bindings[29]
        , (RelativeLayout) bindings[30]
        , (TextView) bindings[31]
        , (TextView) bindings[32]
        , (ImageView) bindings[33]
        , (TextView) bindings[34]
        , (RelativeLayout) bindings[35]
        , (View) bindings[36]
        );
    // drawerLayout is the superclass field filled from slot 0. Its tag is cleared after mapping,
    // and setRootTag then ties this binding to the root.
    this.drawerLayout.setTag(null);
    setRootTag(root);
    // Run last, after every field is assigned, so the first scheduled rebind sees a fully built
    // binding.
    invalidateAll();
  }
}
