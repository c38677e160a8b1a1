/*
 * Builds the cook-with screen's binding. mapBindings fills a seventeen-slot array: the root at 0
 * and sixteen id-mapped views at 1 to 16. The private constructor casts each slot and passes the
 * views to SearchLayoutBinding in that order, while the root stays a private field of this class.
 * Since no variables are bound, executeBindings only clears the dirty flag that invalidateAll
 * sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.magnesium.R;

/**
 * Binding of the cook-with screen (cook_with_layout), in SearchLayoutBinding's parameter order.
 */
public class SearchLayoutBindingImpl extends SearchLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // views
  private final RelativeLayout rootLayout;

  /**
   * Non-zero from construction, so a binding that has never executed reports pending bindings.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers 1 to 16 must stay in step with the casts below. Adding a view means a new slot,
    // a larger count passed to mapBindings and a new constructor argument.
    sViewsWithIds.put(R.id.linear_layout, 1);
    sViewsWithIds.put(R.id.divider_view, 2);
    sViewsWithIds.put(R.id.card_view, 3);
    sViewsWithIds.put(R.id.icon_image, 4);
    sViewsWithIds.put(R.id.go_button, 5);
    sViewsWithIds.put(R.id.list_view, 6);
    sViewsWithIds.put(R.id.main_container, 7);
    sViewsWithIds.put(R.id.text_view, 8);
    sViewsWithIds.put(R.id.title_text, 9);
    sViewsWithIds.put(R.id.progress, 10);
    sViewsWithIds.put(R.id.relative_layout, 11);
    sViewsWithIds.put(R.id.search_view, 12);
    sViewsWithIds.put(R.id.grid_view, 13);
    sViewsWithIds.put(R.id.other_layout, 14);
    sViewsWithIds.put(R.id.selected_layout, 15);
    sViewsWithIds.put(R.id.banner_image, 16);
  }

  public SearchLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 17 is one slot for the root plus the sixteen ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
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

  private SearchLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (View) bindings[2]
        , (CardView) bindings[3]
        , (ImageView) bindings[4]
        , (Button) bindings[5]
        , (ListView) bindings[6]
        , (RelativeLayout) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (ProgressBar) bindings[10]
        , (RelativeLayout) bindings[11]
        , (SearchView) bindings[12]
        , (GridView) bindings[13]
        , (RelativeLayout) bindings[14]
        , (RelativeLayout) bindings[15]
        , (ImageView) bindings[16]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Runs last, after every view field is set, so the rebind it requests sees a fully built
    // binding.
    invalidateAll();
  }
}
