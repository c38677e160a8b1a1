/*
 * Launch screen that settles the app language, prepares that language's database and then opens
 * LoginActivity. onCreate binds the layout and calls initialize. initialize compares the stored
 * app version with the installed one, clears stored data on a change and calls resolveLanguage.
 * resolveLanguage either starts a DatabaseExtractTask for the saved language or lets the user pick
 * a language, possibly through LanguageLoader. The public finishStartup records the version,
 * queues background jobs, asks for ad consent where required and opens LoginActivity. All steps
 * share prefs and its editor, and several read back values written with apply() just before.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.JobIntentService;
import androidx.core.os.ConfigurationCompat;
import androidx.databinding.DataBindingUtil;

import callbacks.ConfirmDialogListener;
import app.databinding.ProgressBarBaseBinding;
import app.model.Language;
import app.language.LanguageRegistry;
import scheduler.RecipeOfDayScheduler;
import app.sync.DatabaseExtractTask;
import app.recipe.ui.LanguageAdapter;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.pushNotification.FcmRegistrationIntentService;
import cc.seltavik.com.chefchili.services.UnzipService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.LaunchState;

import com.seltavik.cc.magnesium.R;
import com.google.ads.consent.ConsentInformation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class SplashActivity extends AppCompatActivity {

    public ProgressBarBaseBinding binding;
    private Bundle extras;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Version code stored by the last finishStartup. It defaults to Integer.MIN_VALUE, which no
     * real version code matches, so a fresh install is handled as a version change.
     */
    private int savedAppVersion;
    private int appVersionCode;
    // Set when an extracted non-English language module belongs to an older app version
    private boolean moduleUpdateRequired;
    private int appVersion = 0;
    /**
     * Set by initialize when the stored and installed version codes differ. finishStartup then
     * reruns first-launch setup, and openLogin adds the database-update flag.
     */
    private boolean versionChanged = false;
    private boolean loadPending = false;

    /**
     * Chooses between extracting the saved language right away and asking the user. pathPart is
     * the saved language path part, read with a default of "".
     */
    private void resolveLanguage(String pathPart) {
        String savedLocale = this.prefs.getString("sp_selected_app_language_locale", null);
        String language = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getLanguage();
        // All of these must hold to skip the dialog: the question was asked before, the path part
        // is non-blank and no module update is due. In addition, either the after-locale-change
        // flag is true (its default) or the device language equals the saved locale. Example: flag
        // false, device "fr", saved "en" gives the selection dialog.
        if (this.prefs.getBoolean("is_language_preference_asked", false) && pathPart != null && !pathPart.trim().equalsIgnoreCase("") && !this.moduleUpdateRequired && (this.prefs.getBoolean("is_language_preference_asked_after_locale_change", true) || language.equalsIgnoreCase(savedLocale))) {
            AppUtils.applySavedLocale(getBaseContext());
            // The third argument tells the task whether this run follows a language change.
            new DatabaseExtractTask(this, pathPart, this.prefs.getBoolean("is_post_language_change_call", false)).execute();
        } else {
            showLanguageSelection(savedLocale, language);
        }
    }

    /**
     * Last step of the splash: it starts LoginActivity as a cleared task and finishes this
     * activity.
     */
    private void openLogin(boolean dbUpdateAvailable) {
        this.binding.progressBar.setVisibility(View.GONE);
        if (!AppUtils.isDownloadComplete(this)) {
            this.editor.putBoolean("unzippingStatus", false);
            this.editor.apply();
        }
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Callers pass the pending language-change flag here, so either a new app version or a
        // language change adds bk_db_update_available. extras is created when the launch intent
        // carried none.
        if (this.versionChanged || dbUpdateAvailable) {
            if (this.extras == null) {
                this.extras = new Bundle();
            }
            this.extras.putBoolean("bk_db_update_available", true);
        }
        // Whatever extras the splash was started or re-started with, plus that flag, are forwarded
        // to LoginActivity.
        Bundle bundle = this.extras;
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // 310 is the request code that onActivityResult checks for the exit signal.
        startActivityForResult(intent, 310);
        finish();
    }

    private boolean shouldRegisterFcm() {
        return true;
    }

    private void bindLayout() {
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
    }

    /**
     * Called from the selection list, the close icon or an automatic match. dialog may be null
     * when no selection dialog is open.
     */
    final void selectLanguage(Language language, String savedLocale, Dialog dialog) {
        System.out.println("Selected language:" + language.getName() + " & locale:" + language.getLocale());
        // English needs no download, so it is saved and extracted at once.
        if (language.getPathPart().equalsIgnoreCase("english")) {
            if (dialog != null) {
                dialog.dismiss();
            }
            applyLanguage(language, savedLocale);
        } else if (AppUtils.isNetworkAvailable(this)) {
            startLanguageLoader(language, savedLocale);
        } else {
            showNetworkErrorDialog(language, savedLocale, dialog);
        }
    }

    /**
     * The No button reports 2 and the Yes button reports 1, and only 2 turns on non-personalized
     * ads. is_consent_asked stops finishStartup from showing the dialog again.
     */
    private void onConsentResult(boolean postLanguageChange, int result) {
        this.editor.putBoolean("is_ad_non_personalized", result == 2).putBoolean("is_consent_asked", true).apply();
        openLogin(postLanguageChange);
    }

    /**
     * Reports 1 to the listener. Both consent buttons show the same settings toast before closing
     * the dialog.
     */
    private void onConsentYesClick(ConfirmDialogListener confirmDialogListener, Dialog dialog, View view) {
        AppUtils.showToastRes(this, R.string.consent_goto_setting_text);
        if (confirmDialogListener != null) {
            confirmDialogListener.onResult(1);
        }
        dialog.dismiss();
    }

    /**
     * Reads the launch extras and preferences, applies the theme, handles a version change, then
     * hands over to resolveLanguage. binding must already be set, because the progress bar is
     * hidden here.
     */
    private void initialize() {
        this.extras = getIntent().getExtras();
        SharedPreferences preferences = GlobalApplication.getPreferences(this);
        this.prefs = preferences;
        this.editor = preferences.edit();
        applyThemeMode(this.prefs);
        this.binding.progressBar.setVisibility(View.GONE);
        this.savedAppVersion = this.prefs.getInt("my_app_version", Integer.MIN_VALUE);
        int currentVersionCode = getAppVersionCode();
        this.appVersionCode = currentVersionCode;
        if (this.savedAppVersion != currentVersionCode) {
            this.versionChanged = true;
            // Any version change discards the storageDB directory under the app's files directory.
            String storagePath = getFilesDir() + "/storageDB";
            deleteRecursively(new File(storagePath));
            // Guarded by is_new_bundle_structure_applied, so the saved language keys are wiped
            // only on the first version change that sees the flag unset. Writing null removes each
            // key.
            if (!this.prefs.getBoolean("is_new_bundle_structure_applied", false)) {
                this.editor.putBoolean("is_new_bundle_structure_applied", true).putString("sp_selected_app_language_locale", null).putString("sp_selected_app_language", null).putString("sp_selected_app_language_path_part", null).apply();
            }
            // A non-English module extracted under another version needs refreshing. Example:
            // module version 40 with app version 41 sets moduleUpdateRequired, which forces the
            // selection path in resolveLanguage.
            if (this.prefs.getBoolean("sp_module_extracted", false)) {
                String pathPart = this.prefs.getString("sp_selected_app_language_path_part", "");
                if (pathPart != null && !pathPart.equalsIgnoreCase("english")) {
                    this.moduleUpdateRequired = this.appVersionCode != this.prefs.getInt("sp_module_extracted_version", 0);
                }
            }
            resolveLanguage(this.prefs.getString("sp_selected_app_language_path_part", ""));
            // These resets run after resolveLanguage has already started its work. The launch time
            // is rewritten on every version change.
            this.editor.putBoolean("sp_first_time_image_pack_alert_shown", false).putBoolean("spVarientImagePackageDownloaded", false).putLong("sp_lumen_first_app_launch_time", System.currentTimeMillis()).apply();
        } else {
            resolveLanguage(this.prefs.getString("sp_selected_app_language_path_part", ""));
        }
        // Exposed through getAppVersion. It stays 0 until initialize reaches this line.
        this.appVersion = getAppVersionCode();
    }

    /**
     * Sorts languages in ascending order value, so the device-language entry (order 1) comes
     * first.
     */
    private static int compareByOrder(Language language, Language language2) {
        return Long.valueOf(language.getOrder()).compareTo(Long.valueOf(language2.getOrder()));
    }

    /**
     * Handles the close icon by re-selecting the language already saved, so closing keeps the
     * current choice. If no listed language has the saved path part, a default-constructed
     * Language is passed on.
     */
    private void onCloseClick(ArrayList languages, String savedLocale, Dialog dialog, View view) {
        String pathPart = this.prefs.getString("sp_selected_app_language_path_part", "");
        Language language = new Language();
        for (int index = 0; index < languages.size(); index++) {
            if (pathPart.equalsIgnoreCase(((Language) languages.get(index)).getPathPart())) {
                language = (Language) languages.get(index);
                break;
            }
        }
        // null is passed because this method dismisses the dialog itself on the next line.
        selectLanguage(language, savedLocale, null);
        dialog.dismiss();
    }

    /**
     * Exit from the network error dialog closes it and any selection dialog behind it, then ends
     * the splash.
     */
    private void onExitClick(Dialog dialog, DialogInterface dialogInterface, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialogInterface.dismiss();
        finish();
    }

    /**
     * Depth-first delete of a file or directory tree.
     */
    private void deleteRecursively(File file) {
        try {
            if (file.exists()) {
                if (file.isDirectory()) {
                    for (File child : file.listFiles()) {
                        if (child.exists()) {
                            deleteRecursively(child);
                        }
                    }
                }
                // Children go first because File.delete fails on a non-empty directory. Any
                // exception is printed and swallowed, so startup continues.
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable dialog for a non-English pick made while offline. Retry, Exit and English
     * each route to their own handler.
     */
    private void showNetworkErrorDialog(Language language, String savedLocale, Dialog dialog) {
        // Applies the saved locale first so the dialog texts use the current app language.
        AppUtils.applySavedLocale(getBaseContext());
        new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.net_error_msg).setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                SplashActivity.this.onRetryClick(dialog, language, savedLocale, dialogInterface, which);
            }
        }).setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                SplashActivity.this.onExitClick(dialog, dialogInterface, which);
            }
        }).setNeutralButton(R.string.go_with_english_test, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                SplashActivity.this.onEnglishClick(dialog, savedLocale, dialogInterface, which);
            }
        }).show();
    }

    /**
     * Same as the Yes handler, but reports 2, which onConsentResult stores as non-personalized
     * ads.
     */
    private void onConsentNoClick(ConfirmDialogListener confirmDialogListener, Dialog dialog, View view) {
        AppUtils.showToastRes(this, R.string.consent_goto_setting_text);
        if (confirmDialogListener != null) {
            confirmDialogListener.onResult(2);
        }
        dialog.dismiss();
    }

    /**
     * Resets LaunchState and sets its mode to 1. It returns false, so onCreate always goes on to
     * bind and initialize.
     */
    private boolean prepareSession() {
        LaunchState.reset();
        LaunchState.mode = 1;
        return false;
    }

    /**
     * Saves the chosen language directly and starts extraction. This path is used for English,
     * which needs no download.
     */
    private void applyLanguage(Language language, String savedLocale) {
        // Clearing the extracted-module flag keeps initialize's module-version check off until the
        // flag is set true again.
        this.editor.putBoolean("sp_module_extracted", false).apply();
        // Marks a language change only when the locale really differs. Example: saved "en", chosen
        // "hi" sets the flag, while choosing "en" again leaves it as it was.
        if (!language.getLocale().equalsIgnoreCase(savedLocale)) {
            this.editor.putBoolean("is_post_language_change_call", true).apply();
        }
        AnalyticsTracker.getInstance(this).logEvent("user_action", "Language selected", language.getName());
        this.editor.putString("sp_selected_app_language", language.getName()).putString("sp_selected_app_language_path_part", language.getPathPart()).putString("sp_selected_app_language_locale", language.getLocale()).putLong("sp_cross_app_last_check_time", -1L).apply();
        AppUtils.applySavedLocale(getBaseContext());
        // The path part is read back from prefs. This works because apply() updates the in-memory
        // preferences at once.
        new DatabaseExtractTask(this, this.prefs.getString("sp_selected_app_language_path_part", ""), this.prefs.getBoolean("is_post_language_change_call", false)).execute();
    }

    private void onPrivacyClick(View view) {
        AppUtils.openCustomTab(this, "http://www.app-vendor.example/privacy.php");
    }

    /**
     * Unlike applyLanguage, it writes no language keys to prefs. Name, path part, locale, module
     * key and the current version code travel in the intent to LanguageLoader, and the splash
     * stays open.
     */
    private void startLanguageLoader(Language language, String savedLocale) {
        this.editor.putBoolean("sp_module_extracted", false).apply();
        if (!language.getLocale().equalsIgnoreCase(savedLocale)) {
            this.editor.putBoolean("is_post_language_change_call", true).apply();
        }
        Bundle bundle = new Bundle();
        bundle.putString("sp_selected_app_language", language.getName());
        bundle.putString("sp_selected_app_language_path_part", language.getPathPart());
        bundle.putString("sp_selected_app_language_locale", language.getLocale());
        bundle.putLong("sp_cross_app_last_check_time", -1L);
        bundle.putString("bk_language_module_key", language.getPathPart());
        bundle.putBoolean("is_from_splash", true);
        bundle.putInt("sp_module_extracted_version", this.appVersionCode);
        Intent intent = new Intent().setClass(this, LanguageLoader.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public int getAppVersion() {
        return this.appVersion;
    }

    /**
     * Installed version code from PackageManager. A lookup failure for the app's own package is
     * rethrown unchecked.
     */
    private int getAppVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public boolean isLoadPending() {
        return this.loadPending;
    }

    public boolean isVersionChanged() {
        return this.versionChanged;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Login result 310 may ask the whole app to exit through is_to_app_exit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 310 && resultCode == RESULT_OK && data != null) {
            boolean exitApp = data.getBooleanExtra("is_to_app_exit", false);
            System.out.println("SplashActivity onActivityResult call from home, to exit:" + exitApp);
            if (exitApp) {
                System.out.println("SplashActivity destroy call");
                this.editor.putBoolean("destroySplash", false).apply();
                finish();
                SharedPreferences sharedPreferences = this.prefs;
                // The process is killed with System.exit only when prefs exists and no video
                // upload is flagged as running. Otherwise only this activity finishes.
                if (sharedPreferences == null || sharedPreferences.getBoolean("sp_is_video_upload_in_progress", false)) {
                    System.out.println("Video upload in progress & app not exit");
                } else {
                    System.exit(0);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Window features must be requested before content is set, so this runs before bindLayout.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(bundle);
        if (prepareSession()) {
            return;
        }
        // bindLayout must precede initialize, which uses binding.progressBar.
        bindLayout();
        initialize();
    }

    /**
     * Replaces the stored extras so the next openLogin forwards those of the newest intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        this.extras = getIntent().getExtras();
    }

    /**
     * 53322 is the request code handled here. The asked flag is stored whatever the grant results,
     * and language resolution then resumes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 53322) {
            this.editor.putBoolean("is_read_external_storage_asked", true).apply();
            resolveLanguage(this.prefs.getString("sp_selected_app_language_path_part", ""));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * An explicit user theme choice follows the app's dark-mode setting. Otherwise, which is the
     * default, the app follows the system night mode.
     */
    public void applyThemeMode(SharedPreferences sharedPreferences) {
        if (!sharedPreferences.getBoolean("is_theme_system_default", true)) {
            if (!GlobalApplication.getInstance().isDarkMode()) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                return;
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                return;
            }
        }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * Completes startup once the language data is ready and ends by opening LoginActivity, right
     * away or after the consent dialog.
     */
    public void finishStartup() {
        // Read before the flag is cleared on the next line, so openLogin still learns of the
        // language change.
        boolean postLanguageChange = this.prefs.getBoolean("is_post_language_change_call", false);
        // Storing the current version code means the next launch sees no version change.
        this.editor.putBoolean("is_language_preference_asked", true).putBoolean("is_post_language_change_call", false).putInt("my_app_version", this.appVersionCode).apply();
        // Queues FCM registration as job 1031 until fcm_token_generated_new is set.
        if (!this.prefs.getBoolean("fcm_token_generated_new", false) && shouldRegisterFcm()) {
            JobIntentService.enqueueWork(this, FcmRegistrationIntentService.class, 1031, new Intent());
        }
        // First-launch setup reruns after every version change.
        if (this.prefs.getBoolean("firstAppLaunch", true) || this.versionChanged) {
            this.editor.putBoolean("firstAppLaunch", false).apply();
            boolean scheduleRecipeOfDay = true;
            if (this.prefs.getBoolean("internalNotification", true)) {
                this.editor.putBoolean("internalNotification", true).apply();
            }
            boolean showRecipeOfDay = this.prefs.getBoolean("showRecipeOfTheDayNotification", true);
            if (showRecipeOfDay) {
                this.editor.putBoolean("showRecipeOfTheDayNotification", true).apply();
            }
            // No stored hour means notification setup never ran. The hour becomes 8:00 and the job
            // is scheduled even if the notification is off. Example: a stored hour of 20 with the
            // notification off schedules nothing.
            if (this.prefs.getInt("notification_rod_hour", -1) == -1) {
                this.editor.putInt("notification_rod_hour", 8).putInt("notification_rod_minute", 0).apply();
            } else {
                scheduleRecipeOfDay = showRecipeOfDay;
            }
            if (scheduleRecipeOfDay) {
                new RecipeOfDayScheduler(this).schedule();
            }
        }
        // Queues the unzip job 1004 when downloaded packages exceed unzipped ones, e.g. 3
        // downloaded and 2 unzipped.
        if (this.prefs.getInt("ImagePackagesUnzipCount", 0) < this.prefs.getInt("ImagePackagesDownloadedCount", 0)) {
            JobIntentService.enqueueWork(this, UnzipService.class, 1004, new Intent());
        }
        this.editor.putBoolean("extraction_status", false).apply();
        ConsentInformation information = ConsentInformation.getInstance(this);
        // Consent is asked only for non-premium users, when ConsentInformation.isRequestLocationInEeaOrUnknown() is true, and
        // only once.
        if (!GlobalApplication.isPremium(this.prefs) && information.isRequestLocationInEeaOrUnknown() && !this.prefs.getBoolean("is_consent_asked", false)) {
            // Login opens only after a consent button reports its result.
            showEeaConsentDialog(new ConfirmDialogListener() {
                @Override
                public final void onResult(int result) {
                    SplashActivity.this.onConsentResult(postLanguageChange, result);
                }
            });
        } else {
            openLogin(postLanguageChange);
        }
    }

    public void setLoadPending(boolean loadPending) {
        this.loadPending = loadPending;
    }

    /**
     * Retries the network check. While still offline, it re-shows the same error dialog, then
     * closes the current one.
     */
    private void onRetryClick(final Dialog dialog, final Language language, final String savedLocale, DialogInterface dialogInterface, int which) {
        if (AppUtils.isNetworkAvailable(this)) {
            if (dialog != null) {
                dialog.dismiss();
            }
            startLanguageLoader(language, savedLocale);
        } else {
            showNetworkErrorDialog(language, savedLocale, dialog);
        }
        dialogInterface.dismiss();
    }

    /**
     * Falls back to the English entry from LanguageRegistry and applies it without any download.
     */
    private void onEnglishClick(Dialog dialog, String savedLocale, DialogInterface dialogInterface, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        applyLanguage(LanguageRegistry.languages.get("english"), savedLocale);
        dialogInterface.dismiss();
    }

    /**
     * Builds the language list from the language_list resource and either applies a language
     * directly or shows a non-cancelable picker dialog.
     */
    private void showLanguageSelection(final String savedLocale, String deviceLanguage) {
        // Setting this flag lets resolveLanguage skip the dialog on later launches, even when the
        // device locale differs.
        this.editor.putBoolean("is_language_preference_asked_after_locale_change", true).apply();
        ArrayList languages = new ArrayList();
        String[] stringArray = getResources().getStringArray(R.array.language_list);
        // The device-language entry gets order 1, and the others get 3, 4, 5 in resource order.
        // Example: keys english, hindi, french with device "fr" give 3, 4, 1, so the sorted order
        // is french, english, hindi.
        int nextOrder = 2;
        for (String key : stringArray) {
            Language language = LanguageRegistry.languages.get(key);
            if (language != null) {
                int order;
                if (language.getLocale().equalsIgnoreCase(deviceLanguage)) {
                    order = 1;
                } else {
                    nextOrder++;
                    order = nextOrder;
                }
                languages.add(new Language(language.getName(), language.getLocale(), language.getPathPart(), language.getDetail(), order));
            }
        }
        // With exactly one language, it is saved and extracted without asking.
        if (languages.size() != 1) {
            Language selected = new Language();
            Iterator it = languages.iterator();
            boolean found = false;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Language candidate = (Language) it.next();
                // After a module update the match is on the saved locale, otherwise on the device
                // language. A match is applied without showing the dialog; a saved locale cleared
                // by the one-time reset matches none, so the dialog shows.
                if (candidate.getLocale().equalsIgnoreCase(this.moduleUpdateRequired ? savedLocale : deviceLanguage)) {
                    found = true;
                    selected = candidate;
                    break;
                }
            }
            // The dialog appears only when no locale matched. Sorting is needed only for this
            // list.
            if (!found) {
                Collections.sort(languages, new Comparator() {
                    @Override
                    public final int compare(Object first, Object second) {
                        return compareByOrder((Language) first, (Language) second);
                    }
                });
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_select_language);
                ImageView closeView = (ImageView) dialog.findViewById(R.id.close);
                // Close appears only when a non-blank locale is already saved, because closing
                // re-selects that saved language.
                if (savedLocale != null && !savedLocale.trim().equalsIgnoreCase("")) {
                    closeView.setVisibility(View.VISIBLE);
                } else {
                    closeView.setVisibility(View.GONE);
                }
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        SplashActivity.this.onCloseClick(languages, savedLocale, dialog, view);
                    }
                });
                final ImageView background = (ImageView) dialog.findViewById(R.id.bg);
                background.setVisibility(View.GONE);
                final RelativeLayout container = (RelativeLayout) dialog.findViewById(R.id.rl_select_base_language);
                // The background image stays hidden until the container has been measured. It is
                // then given the container's height.
                container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int measuredHeight = container.getMeasuredHeight();
                        // Removing the listener on its first call keeps the resize from running on
                        // every layout pass.
                        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        background.setVisibility(View.VISIBLE);
                        background.getLayoutParams().height = measuredHeight;
                        background.requestLayout();
                    }
                });
                final ListView listView = (ListView) dialog.findViewById(R.id.selection_list);
                listView.setAdapter(new LanguageAdapter(this, languages, savedLocale, deviceLanguage));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
                        // Plays a shrink animation on the tapped row. ListItemCallback applies the
                        // choice when the animation ends.
                        AppUtils.animateShrink(view, new ListItemCallback(SplashActivity.this, listView, languages, position, savedLocale, dialog));
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
                return;
            }
            selectLanguage(selected, savedLocale, null);
        } else {
            // Saves the only language and extracts it, passing the current language-change flag.
            this.editor.putString("sp_selected_app_language", ((Language) languages.get(0)).getName()).putString("sp_selected_app_language_path_part", ((Language) languages.get(0)).getPathPart()).putString("sp_selected_app_language_locale", ((Language) languages.get(0)).getLocale()).apply();
            AppUtils.applySavedLocale(getBaseContext());
            new DatabaseExtractTask(this, this.prefs.getString("sp_selected_app_language_path_part", ""), this.prefs.getBoolean("is_post_language_change_call", false)).execute();
        }
    }

    /**
     * Full-screen, non-cancelable consent dialog. Its Yes and No buttons report 1 or 2 to the
     * listener, and the privacy text opens the privacy page in a custom tab.
     */
    private void showEeaConsentDialog(final ConfirmDialogListener confirmDialogListener) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_eea_consent);
        dialog.setCancelable(false);
        Button yesButton = (Button) dialog.findViewById(R.id.btn_consent_yes);
        Button noButton = (Button) dialog.findViewById(R.id.btn_consent_no);
        ((TextView) dialog.findViewById(R.id.tv_privacy_text)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SplashActivity.this.onPrivacyClick(view);
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SplashActivity.this.onConsentYesClick(confirmDialogListener, dialog, view);
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SplashActivity.this.onConsentNoClick(confirmDialogListener, dialog, view);
            }
        });
        dialog.show();
    }
}
