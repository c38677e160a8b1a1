/*
 * Exercises the health features through their activities under Robolectric, with an account signed
 * in through HealthTestSupport and the sample database installed in setUp. Values come from taps
 * and typed fields, or are seeded through FirestoreUserSync.saveMiscValue. Each test reads them
 * back from a freshly opened HomeActivity, from preferences or from a screen's own text views.
 * settle runs queued work after each step, and await polls a condition for results that arrive
 * later. BMI tests go through calculateBmi, which picks the units, fills the boxes, presses
 * calculate and returns only the number.
 */
package cc.seltavik.com.chefchili.health;

import static cc.seltavik.com.chefchili.health.HealthTestSupport.await;
import static cc.seltavik.com.chefchili.health.HealthTestSupport.settle;
import static cc.seltavik.com.chefchili.health.HealthTestSupport.signIn;
import static cc.seltavik.com.chefchili.health.HealthTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.seltavik.cc.magnesium.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import cc.seltavik.com.chefchili.activity.BmiCalculator;
import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

/**
 * The health jobs from the home screen: the dashboard's water count, the BMI calculator, the
 * about-you form and the daily activity log; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        prefs = HealthTestSupport.start(app);
        HealthTestSupport.installSampleDatabase(app);
    }

    private static HomeActivity openHome() {
        // Each call builds a new HomeActivity, so values asserted on it were read back from
        // storage rather than left over in views.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        return home;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void waterGlassesAreCountedAndReadBackForTheDay() {
        signIn("water");
        HomeActivity home = openHome();
        home.findViewById(R.id.water_quantity_plus).performClick();
        home.findViewById(R.id.water_quantity_plus).performClick();
        home.findViewById(R.id.water_quantity_plus).performClick();
        home.findViewById(R.id.water_quantity_minus).performClick();
        // Three plus taps and one minus leave 2 glasses.
        settle();

        // A new home screen still shows 2, so the count was stored for today.
        assertEquals("2", text(openHome(), R.id.water_quantity_text));
    }

    private String calculateBmi(BmiCalculator screen, int heightUnit, String height, String inches, int weightUnit, String weight) {
        ((Spinner) screen.findViewById(R.id.height_spinner)).setSelection(heightUnit);
        ((Spinner) screen.findViewById(R.id.weight_spinner)).setSelection(weightUnit);
        // Lets the spinners' selection callbacks run before the boxes are filled.
        settle();
        ((EditText) screen.findViewById(R.id.height_box)).setText(height);
        ((EditText) screen.findViewById(R.id.height_box_inches)).setText(inches);
        ((EditText) screen.findViewById(R.id.weight_box)).setText(weight);
        screen.findViewById(R.id.calculate_button).performClick();
        // Strips the label prefix and keeps only the number.
        return text(screen, R.id.result_bmi).replace(screen.getString(R.string.calculator_your_bmi_value), "").trim();
    }

    @Test
    public void bmiIsCalculatedInEachUnitSystemAndKeptForTheDashboard() {
        BmiCalculator screen = Robolectric.buildActivity(BmiCalculator.class).setup().get();
        // units: height 1 cm, 2 ft / in, 3 in; weight 1 kg, 2 lb
        assertEquals("22.49", calculateBmi(screen, 1, "170", "", 1, "65"));
        // 5 ft 7 in is 67 in, about 170.18 cm. That is slightly taller than 170 cm, so the BMI
        // drops to 22.44.
        assertEquals("22.44", calculateBmi(screen, 2, "5", "7", 1, "65"));
        assertEquals("22.4", calculateBmi(screen, 3, "67", "", 2, "143"));
        // 22.4 falls in the healthy range.
        assertEquals(screen.getString(R.string.calculator_healthy), text(screen, R.id.result_bmi_text));

        // The dashboard shows the last result, 22.4, followed by the BMI label.
        assertEquals("22.4 " + app.getString(R.string.bmi_key), text(openHome(), R.id.tv_bmi));
    }

    @Test
    public void aboutYouSavesTheHeightThenOpensTheScreenThatAskedForIt() {
        String userId = signIn("height");
        HomeActivity home = openHome();
        NavigationView drawer = home.findViewById(R.id.nv);
        // For an account with no height yet, the calories item opens the about-you form first.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_calories));
        Intent form = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutYouActivity.class.getName(), form.getComponent().getClassName());

        AboutYouActivity aboutYou = Robolectric.buildActivity(AboutYouActivity.class, form).setup().get();
        ((NumberPicker) aboutYou.findViewById(R.id.height_picker)).setValue(182);
        ((NumberPicker) aboutYou.findViewById(R.id.weight_picker_kg)).setValue(74);
        ((NumberPicker) aboutYou.findViewById(R.id.weight_picker_gram)).setValue(5);
        // Submitting stores height 182 and weight 74 kg plus 5 on the gram picker, which reads
        // back as 74.5, and finishes with RESULT_OK.
        aboutYou.findViewById(R.id.button_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(aboutYou).getResultCode());
        assertEquals(182f, prefs.getFloat("sp_user_height", 0), 0);
        assertEquals(74.5f, prefs.getFloat("sp_user_weight", 0), 0.001);

        // Handing RESULT_OK back to home for the form's intent makes home go on to
        // CaloriesActivity.
        shadowOf(home).receiveResult(form, Activity.RESULT_OK, null);
        assertEquals(CaloriesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // synced: a new sign-in on another device reads the same height back
        prefs.edit().clear().commit();
        // After the clear, loadHeightWeight fills the preferences again from the synced record. It
        // completes later, so the test waits on is_user_height_submitted.
        FirestoreUserSync.loadHeightWeight(userId, prefs);
        await(() -> prefs.getBoolean("is_user_height_submitted", false));
        assertEquals(182f, prefs.getFloat("sp_user_height", 0), 0);
    }

    @Test
    public void aLoggedActivityIsSummedIntoTheDaysCalories() {
        signIn("walker");
        // With the height marked as submitted, the card goes straight to the activity log instead
        // of the form.
        prefs.edit().putBoolean("is_user_height_submitted", true).putBoolean("is_firebase_login", true).commit();
        // from the home dashboard's card
        HomeActivity home = openHome();
        touch(home.findViewById(R.id.tv_daily_text));
        settle();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(DailyActivities.class.getName(), opened.getComponent().getClassName());
        DailyActivities log = Robolectric.buildActivity(DailyActivities.class, opened).setup().get();
        settle();
        AutoCompleteTextView input = log.findViewById(R.id.select_activities_act);
        input.setText("Walk");
        // The suggestions filter asynchronously, so the test waits until "Walk" leaves exactly
        // one.
        await(() -> input.getAdapter().getCount() == 1);
        // Choosing suggestion 0 opens the form dialog for walking.
        input.getOnItemClickListener().onItemClick(null, null, 0, 0);

        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(log.getString(R.string.activity_walking), ((TextView) form.findViewById(R.id.tv_activity_name_intro_layout)).getText().toString());
        ((EditText) form.findViewById(R.id.tv_enter_time)).setText("30");
        ((EditText) form.findViewById(R.id.tv_enter_calories_burned_directly)).setText("120");
        // Logs 30 minutes with 120 kcal entered directly, and one row appears for today.
        form.findViewById(R.id.button_track_bicycling_calories).performClick();
        settle();
        assertEquals(1, ((RecyclerView) log.findViewById(R.id.recycler_view_today)).getAdapter().getItemCount());

        // The dashboard totals the day as 120.00.
        assertEquals("120.00 " + app.getString(R.string.calorie_text_sort), text(openHome(), R.id.tv_calories_burned));

        // the recent activities from an earlier start date to today
        log.findViewById(R.id.ll_customise_recent_activities).performClick();
        AlertDialog recent = (AlertDialog) ShadowDialog.getLatestDialog();
        settle();
        LocalDate start = LocalDate.now().minusDays(10);
        ((DatePicker) recent.findViewById(R.id.date_picker_start_date)).updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        // a range with no logged day says so right under OK
        DatePicker end = recent.findViewById(R.id.date_picker_end_date);
        // DatePicker months run from 0 to 11, hence the minus one. A start and end on the same day
        // ten days back cover a range with nothing logged.
        end.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        recent.findViewById(R.id.tv_go_custom).performClick();
        settle();
        TextView none = recent.findViewById(R.id.no_activity_text);
        assertEquals(View.VISIBLE, none.getVisibility());
        // "Right under" means touching: the message's top edge equals the button's bottom edge.
        assertEquals(recent.findViewById(R.id.tv_go_custom).getBottom(), none.getTop());
        LocalDate today = LocalDate.now();
        // Moving the end to today takes in the walk, hides the message and lists one day.
        end.updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        recent.findViewById(R.id.tv_go_custom).performClick();
        settle();
        assertEquals(View.GONE, none.getVisibility());
        ExpandableListView days = recent.findViewById(R.id.rv_daily_recent_activities);
        assertEquals(1, days.getExpandableListAdapter().getGroupCount());
        // the found day shows below the pickers, scrolled to, and opens on a tap
        assertEquals(AppUtils.formatDateString(log, today.getDayOfMonth(), today.getMonthValue(), today.getYear()),
                ((TextView) days.getChildAt(0).findViewById(R.id.tv_parent)).getText().toString());
        touch(days.getChildAt(0));
        settle();
        assertTrue(days.isGroupExpanded(0));
    }

    @Test
    public void caloriesBurntAreTotalledBetweenTwoDates() {
        signIn("runner");
        LocalDate today = LocalDate.now();
        // Today: running, 300 kcal over 1800 s. Two days ago: yoga, 100 kcal over 2400 s. Nine
        // days ago: a walk of 50 kcal with no duration.
        FirestoreUserSync.saveMiscValue(today + " 00:00:00", "running_calories", 300);
        FirestoreUserSync.saveMiscValue(today + " 00:00:00", "running_duration", 1800);
        FirestoreUserSync.saveMiscValue(today.minusDays(2) + " 00:00:00", "yoga_calories", 100);
        FirestoreUserSync.saveMiscValue(today.minusDays(2) + " 00:00:00", "yoga_duration", 2400);
        FirestoreUserSync.saveMiscValue(today.minusDays(9) + " 00:00:00", "walking_calories", 50);
        CaloriesActivity calories = Robolectric.buildActivity(CaloriesActivity.class).setup().get();
        String kcal = " " + app.getString(R.string.calorie_text_sort);
        // The default range counts today and two days ago but not nine days ago, so 300 + 100 =
        // 400.
        await(() -> text(calories, R.id.tv_number_calories_burned).equals("400" + kcal));

        assertEquals("2", text(calories, R.id.tv_number_activities_performed));
        // 1800 s + 2400 s = 4200 s, which is 70 minutes.
        assertEquals("70 " + app.getString(R.string.minute_short), text(calories, R.id.tv_number_move_minutes));

        // an earlier start date takes in the walk of nine days ago
        LocalDate start = today.minusDays(10);
        ((DatePicker) calories.findViewById(R.id.date_picker_start_date)).updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        // Widening the range to ten days back adds the walk: 400 + 50 = 450 over three activities.
        calories.findViewById(R.id.tv_go_custom).performClick();
        await(() -> text(calories, R.id.tv_number_calories_burned).equals("450" + kcal));
        assertEquals("3", text(calories, R.id.tv_number_activities_performed));
    }

    @Test
    public void bmiCategoriesFollowTheirBoundsAndOnlyNamedOnesAreKept() {
        BmiCalculator screen = Robolectric.buildActivity(BmiCalculator.class).setup().get();
        // at 100 cm the BMI is the weight in kg
        Object[][] cases = {{"14", R.string.calculator_very_severely_malnourished}, {"15.5", R.string.calculator_severely_malnourished},
                {"17", R.string.calculator_malnourished}, {"18.5", R.string.calculator_healthy}, {"24.8", R.string.calculator_healthy},
                {"27", R.string.calculator_overweight}, {"32", R.string.calculator_moderate_besity},
                {"37", R.string.calculator_severe_obesity}, {"45", R.string.calculator_morbid_obesity}};
        // Each typed weight is checked against its category text. 18.5 and 24.8 both land in
        // healthy, and the run ends on 45.
        for (Object[] bmi : cases) {
            assertEquals(bmi[0], calculateBmi(screen, 1, "100", "", 1, (String) bmi[0]));
            assertEquals(screen.getString((int) bmi[1]), text(screen, R.id.result_bmi_text));
        }
        // The last named result, 45, is kept in preferences.
        assertEquals("45", prefs.getString("sp_bmi_last_calculated_value", null));

        // 120 has no named category, so the text asks to check the value and the kept result stays
        // 45.
        assertEquals("120", calculateBmi(screen, 1, "100", "", 1, "120"));
        assertEquals(screen.getString(R.string.calculator_check_value), text(screen, R.id.result_bmi_text));
        assertEquals("45", prefs.getString("sp_bmi_last_calculated_value", null));

        // the units placeholder asks for a unit and leaves the last result alone
        prefs.edit().putLong("sp_bmi_last_calculated_time", 1).commit();
        // Unit index 0 opens a dialog instead of calculating, and both kept values stay as they
        // were.
        calculateBmi(screen, 0, "100", "", 1, "30");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, prefs.getLong("sp_bmi_last_calculated_time", 0));
        assertEquals("45", prefs.getString("sp_bmi_last_calculated_value", null));
    }

    @Test
    public void waterAndSleepStopAtTheirCapsAndNeverGoBelowZero() {
        signIn("caps");
        String today = LocalDate.now() + " 00:00:00";
        // Seeds 29 glasses and 11 hours so that one tap reaches each cap.
        FirestoreUserSync.saveMiscValue(today, "water_intake", 29);
        FirestoreUserSync.saveMiscValue(today, "sleeping_time", 11);
        HomeActivity home = openHome();
        View waterPlus = home.findViewById(R.id.water_quantity_plus);
        View sleepPlus = home.findViewById(R.id.sleeping_quantity_plus);
        waterPlus.performClick();
        sleepPlus.performClick();
        // 30 glasses and 12 hours are the caps. Both plus buttons turn off, and one minus turns
        // water's plus back on.
        assertEquals("30", text(home, R.id.water_quantity_text));
        assertEquals("12 " + app.getString(R.string.hour_short), text(home, R.id.sleeping_quantity_text));
        assertFalse(waterPlus.isEnabled());
        assertFalse(sleepPlus.isEnabled());
        home.findViewById(R.id.water_quantity_minus).performClick();
        assertTrue(waterPlus.isEnabled());
        // another account signs in on this screen: its day has no hours yet, so plus is on again
        signIn("rested");
        // reloadHomeUi reads the new account's day without reopening the screen.
        home.reloadHomeUi();
        settle();
        assertTrue(sleepPlus.isEnabled());

        signIn("none");
        HomeActivity empty = openHome();
        // Minus at zero shows the check-value toast, and a fresh home screen still shows 0.
        empty.findViewById(R.id.water_quantity_minus).performClick();
        settle();
        assertEquals(app.getString(R.string.calculator_check_value), ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(openHome(), R.id.water_quantity_text));
    }
}
