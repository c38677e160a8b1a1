/*
 * Gives typed access to the views of a layout holding a date range row, two date pickers with
 * confirm texts, an expandable list, a progress bar, several texts and a view with id adView.
 * mapBindings fills a 19-slot array, and the private constructor casts the slots into
 * AbstractDatePickerBinding and keeps the root itself. A rebind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.magnesium.R;

public class CaloriesDurationBinding extends AbstractDatePickerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    // View ids mapped to their index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rr_main_layout, 1);
        sViewsWithIds.put(R.id.iv_calories_change_duration, 2);
        sViewsWithIds.put(R.id.ll_date_selected, 3);
        sViewsWithIds.put(R.id.ll_start_date, 4);
        sViewsWithIds.put(R.id.tv_start_date, 5);
        sViewsWithIds.put(R.id.ll_end_date, 6);
        sViewsWithIds.put(R.id.tv_end_date, 7);
        sViewsWithIds.put(R.id.tv_go_custom, 8);
        sViewsWithIds.put(R.id.rv_daily_recent_activities, 9);
        sViewsWithIds.put(R.id.no_activity_text, 10);
        sViewsWithIds.put(R.id.progress_bar, 11);
        sViewsWithIds.put(R.id.ll_date_picker_main_start_date, 12);
        sViewsWithIds.put(R.id.date_picker_start_date, 13);
        sViewsWithIds.put(R.id.tv_ok_start_date, 14);
        sViewsWithIds.put(R.id.ll_date_picker_main_end_date, 15);
        sViewsWithIds.put(R.id.date_picker_end_date, 16);
        sViewsWithIds.put(R.id.tv_ok_end_date, 17);
        // Slot 0 is absent because mapBindings keeps it for the root; 18 mapped ids plus the root
        // give the array size of 19.
        sViewsWithIds.put(R.id.adView, 18);
    }

    private long mDirtyFlags;
    private final RelativeLayout rootLayout;

    public CaloriesDurationBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the inflated tree and puts each view whose id is in sViewsWithIds at
        // its mapped slot; an id missing from the layout leaves that slot null.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 19, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view setters run here, so a rebind only marks the binding clean.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private CaloriesDurationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: tv_start_date maps to 5, so bindings[5] is cast to TextView and passed last.
        // Argument order follows the superclass constructor, not the slot numbers, and slots 1 to
        // 18 each appear once.
        super(bindingComponent, root, 0, (LinearLayout) bindings[18], (DatePicker) bindings[13], (DatePicker) bindings[16], (ImageView) bindings[2], (LinearLayout) bindings[15], (LinearLayout) bindings[12], (LinearLayout) bindings[3], (LinearLayout) bindings[6], (LinearLayout) bindings[4], (TextView) bindings[10], (ProgressBar) bindings[11], (RelativeLayout) bindings[1], (ExpandableListView) bindings[9], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[17], (TextView) bindings[14], (TextView) bindings[5]);
        this.mDirtyFlags = -1;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 1 and schedules the first rebind, so hasPendingBindings
        // returns true until executeBindings runs.
        invalidateAll();
    }
}
