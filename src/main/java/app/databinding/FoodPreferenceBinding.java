/*
 * Builds the food preference binding, whose views are four choices (all, vegan, veg and non-veg),
 * each with a layout, image and text, plus a middle layout and the adView view. mapBindings fills
 * 15 slots from sViewsWithIds. The private constructor casts them and passes them to
 * CardGridBinding. No variables are bound, so the flag methods only record that a rebind was
 * requested.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.magnesium.R;

public class FoodPreferenceBinding extends CardGridBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mid_view, 1);
        sViewsWithIds.put(R.id.ll_all, 2);
        sViewsWithIds.put(R.id.all_pref, 3);
        sViewsWithIds.put(R.id.all_text, 4);
        sViewsWithIds.put(R.id.ll_vegan, 5);
        sViewsWithIds.put(R.id.vegan_pref, 6);
        sViewsWithIds.put(R.id.vegan_text, 7);
        sViewsWithIds.put(R.id.ll_veg, 8);
        sViewsWithIds.put(R.id.veg_pref, 9);
        sViewsWithIds.put(R.id.veg_text, 10);
        sViewsWithIds.put(R.id.ll_non_veg, 11);
        sViewsWithIds.put(R.id.non_veg_pref, 12);
        sViewsWithIds.put(R.id.non_veg_text, 13);
        sViewsWithIds.put(R.id.adView, 14);
    }

    private long dirtyFlags;

    public FoodPreferenceBinding(final DataBindingComponent bindingComponent, final View root) {
        // 15 slots hold indices 0 to 14; 14 is the largest in sViewsWithIds, and the count must
        // grow with the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, FoodPreferenceBinding.sIncludes, FoodPreferenceBinding.sViewsWithIds));
    }

    private FoodPreferenceBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        super(bindingComponent, root, 0, (LinearLayout) array[14], (ImageView) array[3], (TextView) array[4], (LinearLayout) array[2], (LinearLayout) array[11], (LinearLayout) array[8], (LinearLayout) array[5], (RelativeLayout) array[0], (LinearLayout) array[1], (ImageView) array[12], (TextView) array[13], (ImageView) array[9], (TextView) array[10], (ImageView) array[6], (TextView) array[7]);
        this.dirtyFlags = -1L;
        // headerLayout is an inherited field set during the super call; its tag is cleared before
        // setRootTag attaches this binding to root.
        this.headerLayout.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the same lock that hasPendingBindings and executeBindings use,
        // and requestRebind runs after the lock is released. Right after construction the flag is
        // 1, so hasPendingBindings is true until the scheduled executeBindings sets it back to 0.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
