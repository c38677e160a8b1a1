/*
 * Binds the calories-burnt screen into PieChartBinding. 42 view ids map to slots 1 to 42 of the
 * array that mapBindings builds from the root, and the root sits in slot 0. The private
 * constructor casts each slot to the type the parent expects, from the PieChart and two
 * DatePickers down to the text views. Nothing is data-bound, so the dirty flag only tracks whether
 * a rebind is outstanding: markDirtyAndRebind sets it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.magnesium.R;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public class CaloriesBurntBinding extends PieChartBinding {

    /**
     * Null: the layout has no included binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    // Nonzero while bindings are pending; starts with everything pending.
    private long mDirtyFlags = -1L;

    static {
        // Each value is the slot the constructor reads, numbered 1 to 42 without gaps. For
        // example, pie_chart is 33, and bindings[33] is cast to PieChart.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_main_today_calories_expenditure, 1);
        sViewsWithIds.put(R.id.tv_today, 2);
        sViewsWithIds.put(R.id.tv_total_calories_expenditure, 3);
        sViewsWithIds.put(R.id.iv_activities_number, 4);
        sViewsWithIds.put(R.id.tv_number_activities_performed, 5);
        sViewsWithIds.put(R.id.tv_activity, 6);
        sViewsWithIds.put(R.id.cpi_calories_ll, 7);
        sViewsWithIds.put(R.id.cpi_calories, 8);
        sViewsWithIds.put(R.id.rr_icon_calories, 9);
        sViewsWithIds.put(R.id.tv_number_calories_burned, 10);
        sViewsWithIds.put(R.id.tv_calories_text, 11);
        sViewsWithIds.put(R.id.iv_move_minutes, 12);
        sViewsWithIds.put(R.id.tv_number_move_minutes, 13);
        sViewsWithIds.put(R.id.tv_move_minutes, 14);
        sViewsWithIds.put(R.id.card_view_calories_burnt_pie_chart, 15);
        sViewsWithIds.put(R.id.ll_main_pie_chart, 16);
        sViewsWithIds.put(R.id.rr_calories_text, 17);
        sViewsWithIds.put(R.id.iv_back_to_daily_performance, 18);
        sViewsWithIds.put(R.id.tv_calories_burnt, 19);
        sViewsWithIds.put(R.id.tv_calories_burned_on_chart, 20);
        sViewsWithIds.put(R.id.tv_move_minutes_on_chart, 21);
        sViewsWithIds.put(R.id.iv_calories_change_duration, 22);
        sViewsWithIds.put(R.id.ll_date_selected, 23);
        sViewsWithIds.put(R.id.ll_start_date, 24);
        sViewsWithIds.put(R.id.tv_start_date, 25);
        sViewsWithIds.put(R.id.ll_end_date, 26);
        sViewsWithIds.put(R.id.tv_end_date, 27);
        sViewsWithIds.put(R.id.tv_go_custom, 28);
        sViewsWithIds.put(R.id.rr_date_calories_burnt, 29);
        sViewsWithIds.put(R.id.iv_back_calories_burnt, 30);
        sViewsWithIds.put(R.id.tv_date_calories_burnt, 31);
        sViewsWithIds.put(R.id.iv_next_calories_burnt, 32);
        sViewsWithIds.put(R.id.pie_chart, 33);
        sViewsWithIds.put(R.id.no_activity_text_ll, 34);
        sViewsWithIds.put(R.id.no_activity_text, 35);
        sViewsWithIds.put(R.id.ll_date_picker_main_start_date, 36);
        sViewsWithIds.put(R.id.date_picker_start_date, 37);
        sViewsWithIds.put(R.id.tv_ok_start_date, 38);
        sViewsWithIds.put(R.id.ll_date_picker_main_end_date, 39);
        sViewsWithIds.put(R.id.date_picker_end_date, 40);
        sViewsWithIds.put(R.id.tv_ok_end_date, 41);
        sViewsWithIds.put(R.id.adView, 42);
    }

    public CaloriesBurntBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 43 is the array length: the 42 listed slots plus slot 0 for the root. A new id needs
        // both a table entry and a larger count, or its slot has no room in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }

    private CaloriesBurntBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. adView (slot
        // 42) comes first, and the start and end date pickers (slots 37 and 40) come fifth and
        // sixth. A cast that does not match the real view type fails at runtime with
        // ClassCastException.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[42]
                , (CardView) bindings[15]
                , (CircularProgressIndicator) bindings[8]
                , (RelativeLayout) bindings[7]
                , (DatePicker) bindings[37]
                , (DatePicker) bindings[40]
                , (ImageView) bindings[4]
                , (ImageView) bindings[30]
                , (ImageView) bindings[18]
                , (ImageView) bindings[22]
                , (ImageView) bindings[12]
                , (ImageView) bindings[32]
                , (LinearLayout) bindings[39]
                , (LinearLayout) bindings[36]
                , (LinearLayout) bindings[23]
                , (LinearLayout) bindings[26]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[24]
                , (TextView) bindings[35]
                , (RelativeLayout) bindings[34]
                , (PieChart) bindings[33]
                , (RelativeLayout) bindings[17]
                , (RelativeLayout) bindings[29]
                , (RelativeLayout) bindings[9]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[6]
                , (TextView) bindings[20]
                , (TextView) bindings[19]
                , (TextView) bindings[11]
                , (TextView) bindings[31]
                , (TextView) bindings[27]
                , (TextView) bindings[28]
                , (TextView) bindings[14]
                , (TextView) bindings[21]
                , (TextView) bindings[5]
                , (TextView) bindings[10]
                , (TextView) bindings[13]
                , (TextView) bindings[41]
                , (TextView) bindings[38]
                , (TextView) bindings[25]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        // customChartContainer is a parent field set by the call above. Its tag is cleared, and
        // setRootTag then records this binding on the root view.
        this.customChartContainer.setTag(null);
        setRootTag(root);

        // Starts the first binding pass once every field is set.
        markDirtyAndRebind();
    }

    @Override
    protected void executeBindings() {
        // Synchronized, as hasPendingBindings and markDirtyAndRebind are, so reads and writes of
        // mDirtyFlags stay consistent across threads.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, and again after each later
        // markDirtyAndRebind.
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }
    /**
     * Public, so callers can force a fresh pass. requestRebind is called outside the lock, after
     * the flag is set.
     */
    public void markDirtyAndRebind() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

}
