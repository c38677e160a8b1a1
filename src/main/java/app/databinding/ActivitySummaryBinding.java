/*
 * Builds the activity summary binding from an inflated view tree. The public constructor has
 * ViewDataBinding.mapBindings sort the views into a 20-slot array, using sViewsWithIds to pick
 * each view's slot. The private constructor casts the slots and hands them to
 * AbstractActivitySummaryBinding. No variables are bound, so the flag methods only track whether a
 * rebind is pending.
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

public class ActivitySummaryBinding extends AbstractActivitySummaryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns. The ids take slots 1 to 19;
     * slot 0 is not set by this table, and the constructor reads it as the root RelativeLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_layout, 1);
        sViewsWithIds.put(R.id.iv_activity_icon, 2);
        sViewsWithIds.put(R.id.tv_activity_name, 3);
        sViewsWithIds.put(R.id.tv_date, 4);
        sViewsWithIds.put(R.id.iv_calories_icon, 5);
        sViewsWithIds.put(R.id.tv_calories_burned, 6);
        sViewsWithIds.put(R.id.rr_time_details, 7);
        sViewsWithIds.put(R.id.iv_time_icon, 8);
        sViewsWithIds.put(R.id.tv_time, 9);
        sViewsWithIds.put(R.id.tv_time_value, 10);
        sViewsWithIds.put(R.id.rr_distance_details, 11);
        sViewsWithIds.put(R.id.iv_distance_icon, 12);
        sViewsWithIds.put(R.id.tv_distance, 13);
        sViewsWithIds.put(R.id.tv_distance_value, 14);
        sViewsWithIds.put(R.id.rr_speed_details, 15);
        sViewsWithIds.put(R.id.iv_speed_icon, 16);
        sViewsWithIds.put(R.id.tv_speed, 17);
        sViewsWithIds.put(R.id.tv_speed_value, 18);
        sViewsWithIds.put(R.id.adView, 19);
    }

    private long dirtyFlags;
    private final RelativeLayout mainLayout;

    public ActivitySummaryBinding(final DataBindingComponent bindingComponent, final View root) {
        // The slot count 20 must exceed the largest index in sViewsWithIds, 19, or that view would
        // not fit in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, ActivitySummaryBinding.sIncludes, ActivitySummaryBinding.sViewsWithIds));
    }

    private ActivitySummaryBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        super(bindingComponent, root, 0, (LinearLayout) array[19], (ImageView) array[2], (ImageView) array[5], (ImageView) array[12], (ImageView) array[16],
                (ImageView) array[8], (LinearLayout) array[1], (RelativeLayout) array[11], (RelativeLayout) array[15], (RelativeLayout) array[7], (TextView) array[3],
                (TextView) array[6], (TextView) array[4], (TextView) array[13], (TextView) array[14], (TextView) array[17], (TextView) array[18], (TextView) array[9],
                (TextView) array[10]);
        // -1 sets every bit; invalidateAll below replaces it with 1, so hasPendingBindings is true
        // until executeBindings clears it.
        this.dirtyFlags = -1L;
        (this.mainLayout = (RelativeLayout) array[0]).setTag((Object) null);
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
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
