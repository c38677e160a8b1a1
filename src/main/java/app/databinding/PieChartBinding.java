/*
 * Holds references to the views of a layout with a PieChart, a CircularProgressIndicator, two
 * DatePicker views, several icons, date range containers and a set of text labels. The constructor
 * passes the binding component, root and local field count to ViewDataBinding and keeps a subset
 * of the many views it is given in final fields, under names that differ from their parameter
 * names.
 */
package app.databinding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class PieChartBinding extends ViewDataBinding {
  public final CardView cardView;

  public final CircularProgressIndicator progressIndicator;

  public final RelativeLayout rootLayout;

  public final DatePicker startDatePicker;

  public final DatePicker endDatePicker;

  public final ImageView dailyBackIcon;

  public final ImageView weeklyBackIcon;

  public final ImageView distanceIcon;

  public final ImageView dailyNextIcon;

  public final ImageView weeklyNextIcon;

  public final ImageView stepsChangeIcon;

  public final LinearLayout dateSelectedLayout;

  public final LinearLayout startDateLayout;

  public final LinearLayout endDateLayout;

  public final LinearLayout startPickerLayout;

  public final LinearLayout endPickerLayout;

  public final LinearLayout customDateLayout;

  public final RelativeLayout chartContainer;

  public final PieChart pieChart;

  public final RelativeLayout customChartContainer;

  public final TextView todayText;

  public final TextView percentageText;

  public final TextView caloriesText;

  public final TextView calorieUnitText;

  public final TextView distanceText;

  public final TextView kmText;

  public final TextView dayPerformanceText;

  public final TextView stepsText;

  public final TextView weeklyText;

  public final TextView customText;

  public final TextView okEndText;

  /**
   * Arguments are bound by position, so callers must keep this order exactly; eighteen TextView
   * parameters sit among the others, and a swap between two of them would compile yet put values
   * in the wrong place.
   */
  protected PieChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adView, CardView cardViewCustomReportPieChart,
      CircularProgressIndicator cpiCaloriesBurned, RelativeLayout rrMainLayoutScrollView,
      DatePicker datePickerStartDate1, DatePicker datePickerEndDate, ImageView ivBackDailyPerformance,
      ImageView ivBackWeeklyPerformance, ImageView ivDistanceTravelled,
      ImageView ivNextDailyPerformance, ImageView ivNextWeeklyPerformance,
      ImageView ivStepsChangeDuration, LinearLayout llDateSelected, LinearLayout llStartDate,
      LinearLayout llEndDate, LinearLayout llDatePickerMainStartDate, LinearLayout llDateRange,
      LinearLayout llDatePickerMainEndDate, LinearLayout rrMainCustomPieChart, TextView textViewDate,
      RelativeLayout rrMainPieChart, PieChart pieChart, RelativeLayout rrDateDailyPerformance,
      RelativeLayout rrDateWeeklyPerformance, RelativeLayout rrIconSteps,
      RelativeLayout rrMainCustomLayout, TextView tvHeading, TextView tvCaloriesBurned,
      TextView tvSubheading, TextView tvSummary, TextView tvPercentageStepsTaken,
      TextView tvCalorie, TextView tvKcal, TextView tvNote, TextView tvDistanceText,
      TextView tvKmText, TextView tvDayPerformance, TextView tvStepsText,
      TextView tvWeeklyPerformance, TextView tvCustomPerformance, TextView tvOkEndDate,
      TextView tvOkStartDate, TextView tvStartDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardViewCustomReportPieChart;
    this.progressIndicator = cpiCaloriesBurned;
    // rootLayout is the view passed as rrMainLayoutScrollView, and startDatePicker is the one
    // passed as datePickerStartDate1.
    this.rootLayout = rrMainLayoutScrollView;
    this.startDatePicker = datePickerStartDate1;
    this.endDatePicker = datePickerEndDate;
    // The five icon fields drop the iv prefix and reorder words, so dailyBackIcon takes
    // ivBackDailyPerformance and weeklyNextIcon takes ivNextWeeklyPerformance.
    this.dailyBackIcon = ivBackDailyPerformance;
    this.weeklyBackIcon = ivBackWeeklyPerformance;
    this.distanceIcon = ivDistanceTravelled;
    this.dailyNextIcon = ivNextDailyPerformance;
    this.weeklyNextIcon = ivNextWeeklyPerformance;
    this.stepsChangeIcon = ivStepsChangeDuration;
    this.dateSelectedLayout = llDateSelected;
    this.startDateLayout = llStartDate;
    this.endDateLayout = llEndDate;
    // startPickerLayout and endPickerLayout take llDatePickerMainStartDate and
    // llDatePickerMainEndDate, the containers around the two DatePicker views.
    this.startPickerLayout = llDatePickerMainStartDate;
    this.endPickerLayout = llDatePickerMainEndDate;
    // customDateLayout holds the LinearLayout passed as rrMainCustomPieChart, while the
    // RelativeLayout passed as rrMainCustomLayout goes to customChartContainer a few lines below.
    this.customDateLayout = rrMainCustomPieChart;
    // chartContainer is the RelativeLayout passed as rrMainPieChart.
    this.chartContainer = rrMainPieChart;
    this.pieChart = pieChart;
    this.customChartContainer = rrMainCustomLayout;
    // todayText is the view passed as tvCaloriesBurned, caloriesText the one passed as tvCalorie,
    // and calorieUnitText the one passed as tvKcal.
    this.todayText = tvCaloriesBurned;
    this.percentageText = tvPercentageStepsTaken;
    this.caloriesText = tvCalorie;
    this.calorieUnitText = tvKcal;
    this.distanceText = tvDistanceText;
    this.kmText = tvKmText;
    // dayPerformanceText, weeklyText and customText take tvDayPerformance, tvWeeklyPerformance and
    // tvCustomPerformance in that order.
    this.dayPerformanceText = tvDayPerformance;
    this.stepsText = tvStepsText;
    this.weeklyText = tvWeeklyPerformance;
    this.customText = tvCustomPerformance;
    // okEndText takes tvOkEndDate.
    this.okEndText = tvOkEndDate;
  }
}
