/*
 * Shows the app's settings screen and writes each choice straight back to shared preferences.
 * onCreate first checks access state and closes the screen early if it fails. It then loads the
 * preferences, inflates the layout, sets the labels, shows the stored values and only then
 * attaches listeners. That order means the initial setChecked and check calls in showValues fire
 * no listener and so write nothing back. Keto phase choices arrive through onPhaseSelected, and
 * notification changes reschedule the recipe-of-the-day work.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.base.CentralizedActivity;
import app.databinding.SettingsBinding;
import app.dialogs.KetoPhaseDialog;
import app.dialogs.KnowHowDialog;
import app.dialogs.LanguageSelectionDialog;
import app.listeners.PhaseSelectionListener;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import scheduler.RecipeOfDayScheduler;

/**
 * The app's settings: language, food and meat preferences, keto phase, image packages, voice
 * commands, the recipe-of-the-day notification and its time, ad personalisation, units, premium
 * and the disclaimer, terms and privacy pages. Each choice is stored under the preference the
 * rest of the app reads.
 */
public class SettingsActivity extends CentralizedActivity implements PhaseSelectionListener {
    /**
     * Set in onCreate from DataBindingUtil and shared by showValues, bindListeners and every
     * listener.
     */
    private SettingsBinding binding;
    /**
     * Null until onCreate assigns it; every display and listener method reads or writes it, so
     * none may run earlier.
     */
    private SharedPreferences prefs;

    /**
     * findViewById gives null for an id missing from the layout, so a wrong id fails here with a
     * NullPointerException.
     */
    private void setText(int viewId, int stringId) {
        ((TextView) findViewById(viewId)).setText(stringId);
    }

    private void onClick(int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
    }

    private void bindTexts() {
        setText(R.id.title_4, R.string.settings_general);
        setText(R.id.change_language, R.string.change_language);
        setText(R.id.change_food_preferences, R.string.settings_food_preferences);
        setText(R.id.beefText, R.string.beef_preference_text);
        setText(R.id.porkText, R.string.pork_preference_text);
        setText(R.id.app_info_in_know_how, R.string.settings_know_how);
        setText(R.id.download_image_packages, R.string.settings_download_images);
        setText(R.id.remove_planned_menu, R.string.sub_title_remove_planned_menu);
        setText(R.id.voice_commands, R.string.settings_voice_commands);
        setText(R.id.notification_group_text, R.string.settings_notifications);
        setText(R.id.notification_recipe_of_day, R.string.settings_recipe_of_the_day);
        setText(R.id.eea_consent, R.string.settings_ads_consent);
        setText(R.id.lps_mks_title, R.string.settings_units);
        // The radio buttons are reached through the binding, while most labels go through the
        // findViewById helper.
        binding.radioLps.setText(R.string.alert_msg_unit_sytem_lps_txt);
        binding.radioMks.setText(R.string.alert_msg_unit_sytem_mks_txt);
        setText(R.id.title_5, R.string.in_app_settings_heading);
        setText(R.id.remove_ads, R.string.settings_remove_ads);
        setText(R.id.upgrade_to_premium, R.string.sub_title_get_premium_version);
        setText(R.id.title_2, R.string.settings_about);
        setText(R.id.disclaimer, R.string.settings_disclaimer);
        setText(R.id.terms, R.string.settings_terms);
        setText(R.id.privacy, R.string.settings_privacy);
    }

    /**
     * Shows each stored value. The meat boxes are ticked for meats that are shown, i.e. not
     * excluded.
     */
    private void showValues() {
        ((CheckBox) findViewById(R.id.beef_checkbox)).setChecked(!GlobalApplication.isBeefExcluded(prefs));
        ((CheckBox) findViewById(R.id.pork_checkbox)).setChecked(!GlobalApplication.isPorkExcluded(prefs));
        // The row is hidden when the app has no keto phases, but its text is still set on the next
        // line.
        findViewById(R.id.rl_keto_phase).setVisibility(GlobalApplication.hasKetoPhases(this) ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_keto_phase)).setText(getString(R.string.keto_phase_text_on_setting) + ": " + GlobalApplication.getKetoPhase(prefs));
        binding.ivDownloadImagePackagesChecked.setImageResource(R.drawable.icn_tick);
        // The tick is shown only once the download flag is stored as true; it defaults to false.
        binding.ivDownloadImagePackagesChecked.setVisibility(prefs.getBoolean("spVarientImagePackageDownloaded", false) ? View.VISIBLE : View.GONE);
        binding.voiceCommandsCheckbox.setChecked(prefs.getBoolean("enableVoiceCommand", false));
        // Defaults to on when never stored; onTimeSet uses the same default of true, so the two
        // must stay matched.
        binding.notificationsCheckbox.setChecked(prefs.getBoolean("showRecipeOfTheDayNotification", true));
        // The default time is 8:00. The hour is passed unpadded and the minute padded, so 8 and 5
        // become "8" and "05".
        binding.tvTimeNotification.setText(AppUtils.formatTime(this, String.valueOf(prefs.getInt("notification_rod_hour", 8)),
                AppUtils.padTwoDigits(prefs.getInt("notification_rod_minute", 0))));
        // An absent flag selects LPS.
        binding.lpsMksGroup.check(prefs.getBoolean("mks_system_enabled", false) ? R.id.radio_mks : R.id.radio_lps);
        // Premium users do not see the premium block.
        binding.premiumBlock.setVisibility(GlobalApplication.isPremium(prefs) ? View.GONE : View.VISIBLE);
    }

    private void bindListeners() {
        onClick(R.id.change_language_layout, v -> new LanguageSelectionDialog().show(getFragmentManager(), "langSelection"));
        onClick(R.id.change_food_preferences_layout, v -> startActivity(new Intent(this, PreferenceActivity.class)));
        // Tapping the row only toggles the box; the write happens in the checked-change listener,
        // so a row tap and a box tap take the same path.
        onClick(R.id.beef_layout, v -> binding.beefCheckbox.toggle());
        onClick(R.id.pork_layout, v -> ((CheckBox) findViewById(R.id.pork_checkbox)).toggle());
        // The box means the meat is shown, while the preference stores exclusion, hence the
        // negation; the pork box does the same.
        binding.beefCheckbox.setOnCheckedChangeListener((box, checked) -> GlobalApplication.setBeefExcluded(prefs, !checked));
        ((CheckBox) findViewById(R.id.pork_checkbox)).setOnCheckedChangeListener((box, checked) -> GlobalApplication.setPorkExcluded(prefs, !checked));
        onClick(R.id.rl_keto_phase, v -> new KetoPhaseDialog().show(getFragmentManager(), "ketoPhase"));
        onClick(R.id.rl_app_info_in_know_how, v -> new KnowHowDialog().show(getSupportFragmentManager(), "knowHow"));
        onClick(R.id.rl_download_image_packages, v -> AppUtils.downloadImagesPackage(this));
        onClick(R.id.rl_remove_planned_menu, v -> startActivity(new Intent(this, MenuPlannerListActivity.class)));
        onClick(R.id.rl_voice_commands, v -> binding.voiceCommandsCheckbox.toggle());
        binding.voiceCommandsCheckbox.setOnCheckedChangeListener((box, checked) -> prefs.edit().putBoolean("enableVoiceCommand", checked).apply());
        onClick(R.id.rl_notification_group, v -> binding.notificationsCheckbox.toggle());
        binding.notificationsCheckbox.setOnCheckedChangeListener((box, checked) -> onNotificationsChanged(checked));
        // The picker opens at the stored time or 8:00, in 12-hour mode because the last argument
        // is false, and hands the result to onTimeSet.
        binding.tvTimeNotification.setOnClickListener(v -> new TimePickerDialog(this, (picker, hour, minute) -> onTimeSet(hour, minute),
                prefs.getInt("notification_rod_hour", 8), prefs.getInt("notification_rod_minute", 0), false).show());
        // Yes stores is_ad_non_personalized as false and No stores it as true; dismissing the
        // dialog stores nothing.
        binding.eeaConsent.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.settings_ads_consent)
                .setMessage(R.string.settings_ads_consent_msg)
                .setPositiveButton(R.string.settings_yes, (dialog, which) -> prefs.edit().putBoolean("is_ad_non_personalized", false).apply())
                .setNegativeButton(R.string.settings_no, (dialog, which) -> prefs.edit().putBoolean("is_ad_non_personalized", true).apply())
                .show());
        // Only radio_mks stores true; any other checked id, including radio_lps, stores false.
        binding.lpsMksGroup.setOnCheckedChangeListener((group, checkedId) -> prefs.edit().putBoolean("mks_system_enabled", checkedId == R.id.radio_mks).apply());
        onClick(R.id.rl_remove_ads, v -> AppUtils.openPremiumActivity(this, "com.ma.chefchili.removeads"));
        onClick(R.id.rl_upgrade_to_premium, v -> AppUtils.openPremiumActivity(this, "com.ma.chefchili.premium"));
        onClick(R.id.rl_disclaimer, v -> openPage(R.string.settings_disclaimer, "disclaimer.html"));
        onClick(R.id.rl_terms, v -> openPage(R.string.settings_terms, "terms.html"));
        onClick(R.id.rl_privacy, v -> openPage(R.string.settings_privacy, "privacy.html"));
    }

    /**
     * Turning the notification on schedules it again; off, the scheduled work finds it off and
     * shows nothing.
     */
    private void onNotificationsChanged(boolean checked) {
        // The flag is stored first; rescheduling happens only when turning on, and turning off
        // cancels nothing here.
        prefs.edit().putBoolean("showRecipeOfTheDayNotification", checked).apply();
        if (checked) {
            new RecipeOfDayScheduler(this).schedule();
        }
    }

    /**
     * Stores both values, refreshes the displayed time through showValues, then reschedules only
     * if notifications are on.
     */
    private void onTimeSet(int hour, int minute) {
        prefs.edit().putInt("notification_rod_hour", hour).putInt("notification_rod_minute", minute).apply();
        showValues();
        if (prefs.getBoolean("showRecipeOfTheDayNotification", true)) {
            new RecipeOfDayScheduler(this).schedule();
        }
    }

    /**
     * The pages are copied next to the database when it is extracted.
     */
    private void openPage(int titleId, String fileName) {
        Intent intent = new Intent(this, HtmlOpener.class);
        intent.putExtra("title", getString(titleId));
        // The database path and file name are joined with no separator, so getDbPath must end in
        // one.
        intent.putExtra("url", "file://" + GlobalApplication.getDbPath(this) + fileName);
        intent.putExtra("bk_has_file", true);
        intent.putExtra("bk_event_key", fileName);
        startActivity(intent);
    }

    /**
     * A new phase is stored and the app restarts through the splash, so the lists filter by it.
     */
    @Override
    public void onPhaseSelected(int phase) {
        // A phase of zero or less, or the phase already stored, does nothing. With phase 2 stored,
        // choosing 2 is ignored and choosing 3 stores 3, resets the first-open time and restarts.
        if (phase > 0 && GlobalApplication.getKetoPhase(prefs) != phase) {
            GlobalApplication.setKetoPhase(prefs, phase);
            // Stored in epoch milliseconds at the moment of the change.
            prefs.edit().putLong("sp_keto_phase_recipe_first_open_date", System.currentTimeMillis()).apply();
            AppUtils.openSplashActivity(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On status 0 the activity recovers, finishes and returns before prefs or the layout
        // exist, so nothing below runs.
        AccessChecker.refresh();
        if (AccessChecker.status == 0) {
            AccessChecker.recover(this);
            finish();
            return;
        }
        prefs = getPrefs(this);
        binding = DataBindingUtil.setContentView(this, R.layout.settings_layout);
        setupToolbar(getString(R.string.settings_title), true, null, null);
        bindTexts();
        showValues();
        bindListeners();
        // The ad container is set up last, once the layout exists.
        initAdContainer();
    }
}
