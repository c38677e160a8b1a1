/*
 * Binds the benefits pager layout into ViewPagerBinding. A static table gives eleven view ids
 * their slots, 1 to 11, in the array that ViewDataBinding.mapBindings fills from the root. The
 * private constructor casts those slots into the parent's fields. No variables are bound, so the
 * dirty flag only records whether a rebind is outstanding: markDirtyAndRebind sets it and asks for
 * a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.seltavik.cc.magnesium.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class BenefitsPagerBinding extends ViewPagerBinding {

    /**
     * Null because the layout includes no other binding layouts for mapBindings to bind.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    // Nonzero while bindings are pending; starts with everything pending.
    private long mDirtyFlags = -1L;

    static {
        // Each value is the slot the constructor reads for that view. Slot 0 is not listed here
        // and is left for the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.adView, 4);
        sViewsWithIds.put(R.id.lumen_promo_ll, 5);
        sViewsWithIds.put(R.id.promo_icon, 6);
        sViewsWithIds.put(R.id.benefits_msgs_separator, 7);
        sViewsWithIds.put(R.id.benefits_msgs, 8);
        sViewsWithIds.put(R.id.go_premium, 9);
        sViewsWithIds.put(R.id.no_items_text_view, 10);
        sViewsWithIds.put(R.id.progress_bar, 11);
    }

    public BenefitsPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The length 12 is one more than the highest slot (11), so a new id needs both a table
        // entry and a larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private BenefitsPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells ViewDataBinding there are no observable local fields. The casts follow the
        // parent constructor's parameter order, not slot order: slot 4 (adView) goes second, as a
        // LinearLayout.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[8]
                , (View) bindings[7]
                , (ImageView) bindings[1]
                , (TextView) bindings[9]
                , (RelativeLayout) bindings[5]
                , (TextView) bindings[10]
                , (ProgressBar) bindings[11]
                , (FloatingActionButton) bindings[6]
                , (TabLayout) bindings[2]
                , (ViewPager) bindings[3]
        );
        // Clears the tag on the parent's rootLayout field; setRootTag then records this binding on
        // the root view so it can be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);

        // Runs last, after every field has been assigned.
        markDirtyAndRebind();
    }

    @Override
    protected void executeBindings() {
        // Locked on this so that clearing the flag cannot interleave with markDirtyAndRebind
        // setting it from another thread.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }
    public void markDirtyAndRebind() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

}
