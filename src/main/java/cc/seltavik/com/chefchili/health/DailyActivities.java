/*
 * Logs activities into per-day documents and shows them. onCreate wires the dropdown and the three
 * lists, then calls loadLog. loadLog uses loadDays to read yesterday's and today's documents one
 * at a time into a date-sorted map, and showLog fills the two day lists plus a strip that merges
 * them. Picking an activity opens openPerform. A valid entry goes through logActivity, which reads
 * today's document, adds the new seconds and calories to the stored totals, saves both and reloads
 * the log, while showResult shows the entry. showRecent reuses loadDays and toActivities for any
 * picked range of days.
 */
package cc.seltavik.com.chefchili.health;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.CentralizedActivity;
import app.dailyactivity.ActivityDropdownAdapter;
import app.dailyactivity.ActivityItem;
import app.dailyactivity.DailyActivityAdapter;
import app.dailyactivity.ExpandableActivityAdapter;
import app.dailyactivity.FrequentActivityAdapter;
import app.databinding.ActivityLogBinding;
import app.databinding.ActivitySummaryBinding;
import app.databinding.BicyclingTrackBinding;
import app.databinding.CaloriesDurationBinding;
import app.listener.ApiKeyCallback;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import com.seltavik.cc.magnesium.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The daily activity log. An activity picked from the list (or from the ones done today and
 * yesterday) is logged with its time and the calories it burnt; both are added to the day's
 * document as &lt;key&gt;_duration (seconds) and &lt;key&gt;_calories, which the dashboard sums.
 * Today's and yesterday's activities are listed, and any range of days on request.
 */
public class DailyActivities extends CentralizedActivity {

    /** Day documents are keyed by the start of their day, as the dashboard reads them. */
    private static final DateTimeFormatter DAY_ID = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /**
     * Every view access goes through this binding, so it must be set in onCreate before loadLog or
     * any listener can run.
     */
    private ActivityLogBinding binding;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccessChecker.refresh();
        prefs = getPrefs(this);
        binding = DataBindingUtil.setContentView(this, R.layout.daily_activities);
        String title = getIntent().getStringExtra("title");
        setupToolbar(title != null ? title : getString(R.string.home_daily_activity_text), true, null, null);
        // Ads are set up only for non-premium users. A failure while setting up the ad container
        // is printed and ignored, so the screen still opens.
        if (!GlobalApplication.isPremium(prefs)) {
            try {
                initAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The dropdown lists every activity AppUtils returns, and picking one opens the perform
        // form for that item directly.
        ActivityDropdownAdapter dropdownAdapter = new ActivityDropdownAdapter(this, R.layout.one_item_activities_dropdown, AppUtils.getActivityItems(this));
        binding.selectActivitiesInput.setAdapter(dropdownAdapter);
        binding.selectActivitiesInput.setOnItemClickListener((parent, view, position, id) -> openPerform(dropdownAdapter.getItem(position)));
        // The strip of recently done activities scrolls sideways, while the today and yesterday
        // lists scroll vertically.
        binding.frequentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.todayRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.yesterdayRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.customiseLayout.setOnClickListener(v -> showRecent());
        // loadLog comes last because showLog sets adapters on the lists, which must already have
        // their layout managers.
        loadLog();
    }

    /**
     * The time part is always 00:00:00 because of atStartOfDay, so every call for the same day
     * gives the same id whatever the time of day.
     */
    static String dayId(LocalDate day) {
        return day.atStartOfDay().format(DAY_ID);
    }

    /**
     * One item per activity key of a day document that has a *_calories field, with the
     * matching *_duration.
     */
    static ArrayList<ActivityItem> toActivities(Context context, Map<String, Object> map) {
        // Each item's name comes from AppUtils and its key from the field name; calories and
        // duration are read as floats.
        ArrayList<ActivityItem> items = new ArrayList<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Only numeric *_calories fields make an item. A *_duration field with no matching
            // *_calories field yields nothing, and so do non-numeric calories.
            if (entry.getKey().endsWith("_calories") && entry.getValue() instanceof Number) {
                // Example: "running_calories" gives the key "running", and the duration is read
                // from "running_duration". A missing or non-numeric duration becomes 0.
                String key = entry.getKey().substring(0, entry.getKey().length() - "_calories".length());
                Object duration = map.get(key + "_duration");
                items.add(new ActivityItem(AppUtils.getActivityName(context, key), key, null,
                        ((Number) entry.getValue()).floatValue(),
                        duration instanceof Number ? ((Number) duration).floatValue() : 0));
            }
        }
        // The item order follows the map's iteration order. An empty map gives an empty list.
        return items;
    }

    /**
     * Loads the day documents from day to end, one after the other, into days (days with a
     * document only), then runs done.
     */
    static void loadDays(Context context, LocalDate day, LocalDate end, TreeMap<LocalDate, ArrayList<ActivityItem>> days, Runnable done) {
        // Once day passes end, done runs once. If start is already after end, done runs at once
        // with days left empty.
        if (day.isAfter(end)) {
            done.run();
            return;
        }
        // Each read starts only from the previous read's callback, so the reads run one after
        // another and a range of n days takes n round trips.
        FirestoreUserSync.loadDayDocument(dayId(day), new ApiKeyCallback() {
            @Override
            public void onSuccess(HashMap<String, Object> map) {
                // A null map means there is no document, so the day stays absent from days;
                // callers use getOrDefault or skip it.
                if (map != null) {
                    days.put(day, toActivities(context, map));
                }
                loadDays(context, day.plusDays(1), end, days, done);
            }

            @Override
            public void onFailure(Exception e) {
                // A failed read is treated like a missing document: the day is skipped and the
                // walk goes on, so done still runs.
                loadDays(context, day.plusDays(1), end, days, done);
            }
        });
    }

    private void loadLog() {
        binding.recentProgress.setVisibility(View.VISIBLE);
        LocalDate today = LocalDate.now();
        TreeMap<LocalDate, ArrayList<ActivityItem>> days = new TreeMap<>();
        // The range is yesterday to today, which is two reads. today is captured once so the
        // lookup keys match the keys loadDays stored, and missing days default to empty lists.
        loadDays(this, today.minusDays(1), today, days, () -> showLog(days.getOrDefault(today, new ArrayList<>()), days.getOrDefault(today.minusDays(1), new ArrayList<>())));
    }

    private void showLog(ArrayList<ActivityItem> today, ArrayList<ActivityItem> yesterday) {
        // The reads finish asynchronously, so the activity may already be closing; in that case
        // its views are left untouched.
        if (isFinishing()) return;
        binding.recentProgress.setVisibility(View.GONE);
        binding.todayRecyclerView.setAdapter(new DailyActivityAdapter(this, today));
        binding.yesterdayRecyclerView.setAdapter(new DailyActivityAdapter(this, yesterday));
        // Today's items come first, then yesterday's items that are not already present (contains
        // uses ActivityItem's equals). Example: today [A] and yesterday [A, B] give [A, B].
        ArrayList<ActivityItem> done = new ArrayList<>(today);
        for (ActivityItem item : yesterday) {
            if (!done.contains(item)) done.add(item);
        }
        binding.frequentList.setAdapter(new FrequentActivityAdapter(this, done, (v, position) -> openPerform(done.get(position))));
    }

    /** The perform form: the time in minutes and the calories burnt. */
    private void openPerform(ActivityItem item) {
        BicyclingTrackBinding form = DataBindingUtil.inflate(getLayoutInflater(), R.layout.daily_perform_activity, null, false);
        form.ivActivityIcon.setImageResource(AppUtils.getActivityIcon(item.getKey()));
        form.tvActivityNameIntroLayout.setText(item.getName());
        form.buttonTrackBicyclingCalories.setText(R.string.preference_submit);
        // The dialog is shown before the button listener is set; the listener dismisses it only on
        // a valid entry.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(form.getRoot()).show();
        form.buttonTrackBicyclingCalories.setOnClickListener(v -> {
            // parse returns 0 for blank or non-numeric text, so that input fails the check below
            // along with zero and negative values.
            float minutes = parse(form.tvEnterTime.getText().toString());
            float calories = parse(form.tvEnterCaloriesBurnedDirectly.getText().toString());
            if (minutes <= 0 || calories <= 0) {
                AppUtils.showToastRes(this, R.string.calculator_check_value);
                return;
            }
            // Without a network the dialog stays open, so the user can submit again.
            if (!AppUtils.checkNetwork(this, true)) return;
            dialog.dismiss();
            // Minutes are stored as whole seconds and calories are rounded. Example: 12.5 min and
            // 80.6 kcal become 750 s and 81.
            logActivity(item.getKey(), Math.round(minutes * 60), Math.round(calories));
            // The summary shows only this entry's values, not the day's new totals, and it opens
            // without waiting for the save.
            showResult(new ActivityItem(item.getName(), item.getKey(), null, Math.round(calories), Math.round(minutes * 60)));
        });
    }

    private static float parse(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Adds the seconds and calories to what today's document already holds for the key. */
    private void logActivity(String key, int seconds, int calories) {
        // The id is taken at submit time, so the entry goes to the day on which it was submitted.
        String id = dayId(LocalDate.now());
        FirestoreUserSync.loadDayDocument(id, new ApiKeyCallback() {
            @Override
            public void onSuccess(HashMap<String, Object> map) {
                // A missing document starts from an empty map, so the first log of a key stores
                // only the new values.
                save(map != null ? map : new HashMap<>());
            }

            @Override
            public void onFailure(Exception e) {
                // When the read fails nothing is saved; the log is only reloaded.
                loadLog();
            }

            private void save(HashMap<String, Object> map) {
                Object oldCalories = map.get(key + "_calories");
                Object oldSeconds = map.get(key + "_duration");
                // Example: a stored running_calories of 120 plus 81 new gives 201. Stored values
                // are read with intValue, so any fraction in them is dropped.
                FirestoreUserSync.saveMiscValue(id, key + "_calories", calories + (oldCalories instanceof Number ? ((Number) oldCalories).intValue() : 0));
                FirestoreUserSync.saveMiscValue(id, key + "_duration", seconds + (oldSeconds instanceof Number ? ((Number) oldSeconds).intValue() : 0));
                // Both day lists are reloaded after the two fields are handed to saveMiscValue.
                loadLog();
            }
        });
    }

    private void showResult(ActivityItem item) {
        ActivitySummaryBinding result = DataBindingUtil.inflate(getLayoutInflater(), R.layout.daily_perform_result, null, false);
        result.activityIcon.setImageResource(AppUtils.getActivityIcon(item.getKey()));
        result.activityNameText.setText(item.getName());
        LocalDate today = LocalDate.now();
        // The date shown is today, the day whose document the entry is added to.
        result.dateText.setText(AppUtils.formatDateString(this, today.getDayOfMonth(), today.getMonthValue(), today.getYear()));
        result.caloriesBurnedText.setText(AppUtils.createTwoDecimalFormat().format(item.getCalories()) + " " + getString(R.string.calorie_text_sort));
        result.timeValueText.setText(AppUtils.formatDuration(this, item.getDuration()));
        // The result layout's distance and speed rows are hidden because a logged entry carries
        // neither.
        result.distanceDetailsLayout.setVisibility(View.GONE);
        result.speedDetailsLayout.setVisibility(View.GONE);
        new AlertDialog.Builder(this).setView(result.getRoot()).setPositiveButton(R.string.ok_title_case, null).show();
    }

    /**
     * The activities of a range of days, a group a day, newest first; the last seven days until
     * another range is chosen (noteText is tv_start_date, titleText tv_end_date, subtitleText
     * tv_go_custom).
     */
    private void showRecent() {
        CaloriesDurationBinding recent = DataBindingUtil.inflate(getLayoutInflater(), R.layout.daily_recent_activities, null, false);
        LocalDate today = LocalDate.now();
        // Minus six days, so that together with today the default range covers seven days
        // inclusive.
        LocalDate weekAgo = today.minusDays(6);
        // DatePicker months are 0-based, hence the -1; loadRecent adds 1 back when it builds the
        // LocalDate.
        recent.startDatePicker.updateDate(weekAgo.getYear(), weekAgo.getMonthValue() - 1, weekAgo.getDayOfMonth());
        recent.endDatePicker.updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        recent.subtitleText.setText(R.string.ok_all_caps);
        // The button reloads with whatever dates the pickers hold now; the first load below uses
        // the default dates.
        recent.subtitleText.setOnClickListener(v -> loadRecent(recent));
        loadRecent(recent);
        new AlertDialog.Builder(this).setView(recent.getRoot()).setPositiveButton(R.string.ok_title_case, null).show();
    }

    private void loadRecent(CaloriesDurationBinding recent) {
        LocalDate start = LocalDate.of(recent.startDatePicker.getYear(), recent.startDatePicker.getMonth() + 1, recent.startDatePicker.getDayOfMonth());
        LocalDate end = LocalDate.of(recent.endDatePicker.getYear(), recent.endDatePicker.getMonth() + 1, recent.endDatePicker.getDayOfMonth());
        recent.noteText.setText(AppUtils.formatDateString(this, start.getDayOfMonth(), start.getMonthValue(), start.getYear()));
        recent.titleText.setText(AppUtils.formatDateString(this, end.getDayOfMonth(), end.getMonthValue(), end.getYear()));
        recent.progressBar.setVisibility(View.VISIBLE);
        TreeMap<LocalDate, ArrayList<ActivityItem>> days = new TreeMap<>();
        // If the start date is after the end date, loadDays runs this callback at once and the
        // empty-state text is shown.
        loadDays(this, start, end, days, () -> {
            ArrayList<String> groups = new ArrayList<>();
            TreeMap<String, ArrayList<ActivityItem>> children = new TreeMap<>();
            // descendingMap puts the newest day first. A day whose document has no *_calories
            // fields is skipped.
            for (Map.Entry<LocalDate, ArrayList<ActivityItem>> day : days.descendingMap().entrySet()) {
                if (day.getValue().isEmpty()) continue;
                // The formatted label is both the group entry and the key into children. The
                // newest-first order lives in groups, while children is a TreeMap keyed by the
                // label strings.
                String label = AppUtils.formatDateString(this, day.getKey().getDayOfMonth(), day.getKey().getMonthValue(), day.getKey().getYear());
                groups.add(label);
                children.put(label, day.getValue());
            }
            recent.progressBar.setVisibility(View.GONE);
            recent.statusText.setText(R.string.no_activities_logged);
            // The "no activities" text is visible only when no day in the range has any activity.
            recent.statusText.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
            recent.expandableList.setAdapter(new ExpandableActivityAdapter(this, groups, children));
        });
    }
}
