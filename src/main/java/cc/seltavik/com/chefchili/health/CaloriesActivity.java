/*
 * Shows calories burnt over a chosen date range. onCreate sets the pickers to the last seven days
 * and runs loadRange, and the OK text runs it again. loadRange checks the range, shows the dates
 * and asks DailyActivities.loadDays to fill a fresh map of days. Its callback, showTotals, sums
 * count, calories and duration and builds a pie of calories per activity name.
 */
package cc.seltavik.com.chefchili.health;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.databinding.DataBindingUtil;

import app.base.CentralizedActivity;
import app.dailyactivity.ActivityItem;
import app.databinding.CaloriesBurntBinding;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.seltavik.cc.magnesium.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Calories burnt between two dates (the last seven days at first): the number of activities
 * logged, the calories they burnt and their minutes, and a pie of the calories by activity. The
 * days are the day documents the activity log writes.
 */
public class CaloriesActivity extends CentralizedActivity {

    private CaloriesBurntBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccessChecker.refresh();
        SharedPreferences prefs = getPrefs(this);
        binding = DataBindingUtil.setContentView(this, R.layout.calories_activity);
        String title = getIntent().getStringExtra("title");
        // The title extra is optional; without it the default calories title is used.
        setupToolbar(title != null ? title : getString(R.string.home_calories_text), true, null, null);
        // Ads are set up only for non-premium users, and a failure there is printed rather than
        // closing the screen.
        if (!GlobalApplication.isPremium(prefs)) {
            try {
                initAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LocalDate today = LocalDate.now();
        // Minus six gives seven days counting today: with today on the 10th, the range is the 4th
        // to the 10th.
        LocalDate weekAgo = today.minusDays(6);
        // DatePicker months run from 0 and LocalDate months from 1, hence the minus one here and
        // the plus one in getDate.
        binding.startDatePicker.updateDate(weekAgo.getYear(), weekAgo.getMonthValue() - 1, weekAgo.getDayOfMonth());
        binding.endDatePicker.updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        // calorieUnitText is tv_go_custom.
        binding.calorieUnitText.setText(R.string.ok_all_caps);
        binding.calorieUnitText.setOnClickListener(v -> loadRange());
        binding.pieChart.setNoDataText(getString(R.string.no_activities_logged));
        loadRange();
    }

    private static LocalDate getDate(DatePicker picker) {
        return LocalDate.of(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }

    // okEndText is tv_start_date and caloriesText tv_end_date.
    private void loadRange() {
        LocalDate start = getDate(binding.startDatePicker);
        LocalDate end = getDate(binding.endDatePicker);
        // A start after the end shows a toast and loads nothing; equal dates are allowed and cover
        // one day.
        if (start.isAfter(end)) {
            AppUtils.showToastRes(this, R.string.calculator_check_value);
            return;
        }
        binding.okEndText.setText(AppUtils.formatDateString(this, start.getDayOfMonth(), start.getMonthValue(), start.getYear()));
        binding.caloriesText.setText(AppUtils.formatDateString(this, end.getDayOfMonth(), end.getMonthValue(), end.getYear()));
        TreeMap<LocalDate, ArrayList<ActivityItem>> days = new TreeMap<>();
        // The map is new on each call, so totals never mix ranges; loadDays fills it before
        // calling showTotals.
        DailyActivities.loadDays(this, start, end, days, () -> showTotals(days));
    }

    /**
     * kmText is tv_number_activities_performed, dayPerformanceText tv_number_calories_burned and
     * stepsText tv_number_move_minutes.
     */
    private void showTotals(TreeMap<LocalDate, ArrayList<ActivityItem>> days) {
        // The callback can arrive after the screen is closing, and then nothing is drawn.
        if (isFinishing()) return;
        int count = 0;
        float calories = 0;
        float seconds = 0;
        TreeMap<String, Float> byActivity = new TreeMap<>();
        for (ArrayList<ActivityItem> items : days.values()) {
            for (ActivityItem item : items) {
                count++;
                calories += item.getCalories();
                seconds += item.getDuration();
                // Calories are summed per activity name; the TreeMap keeps names sorted, so the
                // slices come out in name order.
                byActivity.merge(item.getName(), item.getCalories(), Float::sum);
            }
        }
        binding.kmText.setText(String.valueOf(count));
        // Any commas from the two-decimal formatter are removed, so "1,234.50" would show as
        // "1234.50".
        binding.dayPerformanceText.setText(AppUtils.createTwoDecimalFormat().format(calories).replaceAll(",", "") + " " + getString(R.string.calorie_text_sort));
        // The summed duration is divided by 60 and truncated, so 150 gives 2.
        binding.stepsText.setText((int) (seconds / 60) + " " + getString(R.string.minute_short));
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (Map.Entry<String, Float> entry : byActivity.entrySet()) {
            entries.add(new PieEntry(entry.getValue(), entry.getKey()));
        }
        PieDataSet dataSet = new PieDataSet(entries, getString(R.string.home_calories_text));
        // Passing the context lets the data set resolve these colour resource ids; slices reuse
        // the six colours in turn.
        dataSet.setColors(new int[]{R.color.bluish_green, R.color.progress_indicator_color, R.color.item_swipe_right_bg,
                R.color.headerColor, R.color.bmi_healthy, R.color.bmi_malnourished}, this);
        // With no entries the data is null, so the chart shows its no-data text instead of an
        // empty pie.
        binding.pieChart.setData(entries.isEmpty() ? null : new PieData(dataSet));
        binding.pieChart.invalidate();
    }
}
