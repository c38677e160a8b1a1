/*
 * Holds references to the views of a layout with a LineChart, two DatePicker views, two
 * CircularProgressIndicator views, CardView sections and many text labels. The constructor passes
 * the binding component, root and local field count to ViewDataBinding and keeps seven of the
 * views in final fields: six ImageView fields plus the root layout.
 */
package app.databinding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class StepsReportBinding extends ViewDataBinding {
  public final ImageView dailyBackIcon;

  public final ImageView weeklyBackIcon;

  public final ImageView distanceIcon;

  public final ImageView dailyNextIcon;

  public final ImageView weeklyNextIcon;

  public final ImageView stepsChangeIcon;

  public final RelativeLayout rootLayout;

  /**
   * Parameters are bound by position and are listed in alphabetical order of parameter name rather
   * than layout order; callers must follow that order exactly, since long runs share a type, such
   * as nineteen consecutive TextView parameters from tvCalorie to tvWeeklyPerformance.
   */
  protected StepsReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adView, CardView cardViewCustomReportLineChart,
      CardView cardViewDailyPerformanceLineChart, CardView cardViewWeeklyReportLineChart,
      CircularProgressIndicator cpiCaloriesBurned, CircularProgressIndicator cpiSteps,
      DatePicker datePickerEndDate, DatePicker datePickerStartDate, ImageView ivBackDailyPerformance,
      ImageView ivBackWeeklyPerformance, ImageView ivDistanceTravelled,
      ImageView ivNextDailyPerformance, ImageView ivNextWeeklyPerformance,
      ImageView ivStepsChangeDuration, LineChart lineChart, LinearLayout llDatePickerMainEndDate,
      LinearLayout llDatePickerMainStartDate, LinearLayout llDateSelected,
      LinearLayout llEndDate, LinearLayout llMainTodayStepsTaken, LinearLayout llStartDate,
      RelativeLayout rrCaloriesText, RelativeLayout rrDateCustomPerformance,
      RelativeLayout rrDateDailyPerformance, RelativeLayout rrDateWeeklyPerformance,
      RelativeLayout rrIconSteps, RelativeLayout rrMainBarChart,
      LinearLayout rrMainCustomLineChart, RelativeLayout rrMainLayout,
      RelativeLayout rrMainLayoutScrollView, RelativeLayout rrMainLineChart,
      ScrollView scrollView, TextView tvCalorie, TextView tvCaloriesBurned,
      TextView tvCustomPerformance, TextView tvDateCustomPerformance,
      TextView tvDateDailyPerformance, TextView tvDateWeeklyPerformance,
      TextView tvDayPerformance, TextView tvDistanceTravelled,
      TextView tvEndDate, TextView tvGoCustom, TextView tvKmText,
      TextView tvOkEndDate, TextView tvOkStartDate, TextView tvPercentageStepsTaken,
      TextView tvStartDate, TextView tvStepsTaken, TextView tvStepsText,
      TextView tvToday, TextView tvWeeklyPerformance, ProgressBar weekProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    // Field names drop the iv prefix and reorder words, so ivBackDailyPerformance becomes
    // dailyBackIcon and ivStepsChangeDuration becomes stepsChangeIcon.
    this.dailyBackIcon = ivBackDailyPerformance;
    this.weeklyBackIcon = ivBackWeeklyPerformance;
    this.distanceIcon = ivDistanceTravelled;
    this.dailyNextIcon = ivNextDailyPerformance;
    this.weeklyNextIcon = ivNextWeeklyPerformance;
    this.stepsChangeIcon = ivStepsChangeDuration;
    // rootLayout is the view passed as rrMainLayout, not rrMainLayoutScrollView, which is a
    // separate RelativeLayout parameter.
    this.rootLayout = rrMainLayout;
  }
}
