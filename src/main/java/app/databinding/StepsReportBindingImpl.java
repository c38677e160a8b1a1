/*
 * Builds a StepsReportBinding from an inflated view tree. A static table gives 51 view IDs the
 * array slots 1 to 51, mapBindings fills a 52-slot array with the root RelativeLayout at slot 0,
 * and the private constructor casts each slot to the type the superclass expects. No expressions
 * are bound, so the dirty flag only records whether a rebind is pending between invalidateAll and
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.magnesium.R;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public class StepsReportBindingImpl extends StepsReportBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Begins with every bit set, so hasPendingBindings answers true until the first executeBindings;
   * each read and write in this class happens while holding this object's lock.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Slot 0 is taken by the root, so numbering starts at 1 and rises by one per put in the order
    // written; that order is what the casts in the private constructor depend on.
    int i = 1;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scroll_view, i++);
    sViewsWithIds.put(R.id.rr_main_layout_scroll_view, i++);
    sViewsWithIds.put(R.id.ll_main_today_steps_taken, i++);
    // scroll_view, rr_main_layout_scroll_view and ll_main_today_steps_taken take slots 1 to 3, so
    // tv_today gets 4 and the constructor reads bindings[4] as the tvToday TextView.
    sViewsWithIds.put(R.id.tv_today, i++);
    sViewsWithIds.put(R.id.tv_percentage_steps_taken, i++);
    sViewsWithIds.put(R.id.cpi_calories_burned, i++);
    sViewsWithIds.put(R.id.tv_calories_burned, i++);
    sViewsWithIds.put(R.id.tv_calorie, i++);
    sViewsWithIds.put(R.id.cpi_steps, i++);
    sViewsWithIds.put(R.id.rr_icon_steps, i++);
    sViewsWithIds.put(R.id.tv_steps_taken, i++);
    sViewsWithIds.put(R.id.tv_steps_text, i++);
    sViewsWithIds.put(R.id.iv_distance_travelled, i++);
    sViewsWithIds.put(R.id.tv_distance_travelled, i++);
    sViewsWithIds.put(R.id.tv_km_text, i++);
    sViewsWithIds.put(R.id.card_view_daily_performance_line_chart, i++);
    sViewsWithIds.put(R.id.rr_main_line_chart, i++);
    sViewsWithIds.put(R.id.tv_day_performance_text, i++);
    sViewsWithIds.put(R.id.rr_date_daily_performance, i++);
    sViewsWithIds.put(R.id.iv_back_daily_performance, i++);
    sViewsWithIds.put(R.id.tv_date_daily_performance, i++);
    sViewsWithIds.put(R.id.iv_next_daily_performance, i++);
    // line_chart lands on slot 23, which matches the LineChart cast of bindings[23].
    sViewsWithIds.put(R.id.line_chart, i++);
    sViewsWithIds.put(R.id.card_view_weekly_report_line_chart, i++);
    sViewsWithIds.put(R.id.rr_main_bar_chart, i++);
    sViewsWithIds.put(R.id.tv_weekly_performance_text, i++);
    sViewsWithIds.put(R.id.rr_date_weekly_performance, i++);
    sViewsWithIds.put(R.id.iv_back_weekly_performance, i++);
    sViewsWithIds.put(R.id.tv_date_weekly_performance, i++);
    sViewsWithIds.put(R.id.iv_next_weekly_performance, i++);
    // week_progress gets slot 31, read back as the ProgressBar passed last to the superclass.
    sViewsWithIds.put(R.id.week_progress, i++);
    sViewsWithIds.put(R.id.card_view_custom_report_line_chart, i++);
    sViewsWithIds.put(R.id.rr_main_custom_line_chart, i++);
    sViewsWithIds.put(R.id.rr_calories_text, i++);
    sViewsWithIds.put(R.id.tv_custom_performance_text, i++);
    sViewsWithIds.put(R.id.iv_steps_change_duration, i++);
    sViewsWithIds.put(R.id.ll_date_selected, i++);
    sViewsWithIds.put(R.id.ll_start_date, i++);
    sViewsWithIds.put(R.id.tv_start_date, i++);
    sViewsWithIds.put(R.id.ll_end_date, i++);
    sViewsWithIds.put(R.id.tv_end_date, i++);
    sViewsWithIds.put(R.id.tv_go_custom, i++);
    sViewsWithIds.put(R.id.rr_date_custom_performance, i++);
    sViewsWithIds.put(R.id.tv_date_custom_performance, i++);
    sViewsWithIds.put(R.id.ll_date_picker_main_start_date, i++);
    sViewsWithIds.put(R.id.date_picker_start_date, i++);
    sViewsWithIds.put(R.id.tv_ok_start_date, i++);
    sViewsWithIds.put(R.id.ll_date_picker_main_end_date, i++);
    sViewsWithIds.put(R.id.date_picker_end_date, i++);
    sViewsWithIds.put(R.id.tv_ok_end_date, i++);
    // adView is the 51st put and gets slot 51, the highest, which is why mapBindings is asked for
    // 52 slots; adding an ID means raising that count too.
    sViewsWithIds.put(R.id.adView, i++);
  }

  public StepsReportBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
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

  /**
   * Sets the flag under the lock but calls requestRebind after releasing it, so the scheduling
   * call does not run while the monitor is held.
   */
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }
  private StepsReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, which is alphabetical by name, while slot
    // numbers follow layout order, so the indices jump around: the first argument, adView, is
    // bindings[51], and the root rrMainLayout is bindings[0]. A mismatch raises ClassCastException
    // or swaps views of the same type.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[51]
        , (CardView) bindings[32]
        , (CardView) bindings[16]
        , (CardView) bindings[24]
        , (CircularProgressIndicator) bindings[6]
        , (CircularProgressIndicator) bindings[9]
        , (DatePicker) bindings[49]
        , (DatePicker) bindings[46]
        , (ImageView) bindings[20]
        , (ImageView) bindings[28]
        , (ImageView) bindings[13]
        , (ImageView) bindings[22]
        , (ImageView) bindings[30]
        , (ImageView) bindings[36]
        , (LineChart) bindings[23]
        , (LinearLayout) bindings[48]
        , (LinearLayout) bindings[45]
        , (LinearLayout) bindings[37]
        , (LinearLayout) bindings[40]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[38]
        , (RelativeLayout) bindings[34]
        , (RelativeLayout) bindings[43]
        , (RelativeLayout) bindings[19]
        , (RelativeLayout) bindings[27]
        , (RelativeLayout) bindings[10]
        , (RelativeLayout) bindings[25]
        , (LinearLayout) bindings[33]
        , (RelativeLayout) bindings[0]
        , (RelativeLayout) bindings[2]
        , (RelativeLayout) bindings[17]
        , (ScrollView) bindings[1]
        , (TextView) bindings[8]
        , (TextView) bindings[7]
        , (TextView) bindings[35]
        , (TextView) bindings[44]
        , (TextView) bindings[21]
        , (TextView) bindings[29]
        , (TextView) bindings[18]
        , (TextView) bindings[14]
        , (TextView) bindings[41]
        , (TextView) bindings[42]
        , (TextView) bindings[15]
        , (TextView) bindings[50]
        , (TextView) bindings[47]
        , (TextView) bindings[5]
        , (TextView) bindings[39]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (TextView) bindings[4]
        , (TextView) bindings[26]
        , (ProgressBar) bindings[31]
        );
    // Clears the root layout's view tag, then setRootTag stores this binding on the root view and
    // invalidateAll marks it dirty and schedules the first rebind.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
