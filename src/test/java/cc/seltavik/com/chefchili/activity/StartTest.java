/*
 * Drives the app's launch through SplashActivity under Robolectric and checks what each start
 * leaves behind: the extracted database file, the chosen language in preferences, the consent
 * dialog and the screen started next. Each test seeds preferences and files, calls launch, then
 * answers dialogs through answerConsent or pickLanguage. Both of those end in settle, which pumps
 * the main looper and waits out background work until an activity start shows up. tearDown clears
 * preferences and the static launch state so one test's start does not shape the next.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;

import cc.seltavik.com.chefchili.Workers;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.LaunchState;

import com.seltavik.cc.magnesium.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The start from the launcher: language, database extraction from the shipped assets, consent,
 * then the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = GlobalApplication.getPreferences(app);

    @After
    public void tearDown() {
        // commit rather than apply, so the clear is written before the next test begins.
        prefs.edit().clear().commit();
        // Static fields can outlive a single test in the same runner, so the keys and LaunchState
        // are reset along with the preferences.
        GlobalApplication.resetAllStaticKeys();
        LaunchState.reset();
    }

    /** Runs the main thread and the background tasks until a screen is started or all is quiet. */
    static Intent settle(Application app) throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // quiet counts rounds in a row with nothing running, and any busy round sets it back to 0.
        // The method returns null only after 30 idle rounds in a row, each one looper pass plus 20
        // ms of real sleep.
        for (int quiet = 0; quiet < 30; quiet++) {
            // Advances the paused main looper's clock by 50 ms and runs whatever falls due,
            // including results that background tasks posted back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Taking the next started intent removes it from the shadow's queue, so each started
            // screen is returned once.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || Workers.busy()) quiet = 0;
            // The real sleep gives the executor threads time to make progress, since they do not
            // run on the looper.
            Thread.sleep(20);
        }
        return null;
    }

    static Intent launch(Application app) throws InterruptedException {
        // The package's launch intent is the one the launcher sends; setup takes the splash
        // through create, start and resume.
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        return settle(app);
    }

    /** The user's answer to the consent dialog. */
    static Intent answerConsent(Application app, int buttonId) throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        return settle(app);
    }

    @Test
    public void firstStartExtractsEnglishAsksConsentOnceAndOpensLogin() throws Exception {
        // No screen starts yet, because the first start stops at the consent dialog.
        assertNull(launch(app));
        assertTrue(new File(app.getFilesDir(), "chefchili.db").exists());
        assertEquals("english", prefs.getString("sp_selected_app_language_path_part", null));

        // Declining consent still opens login, flags the database update in the intent and turns
        // ads non-personalized.
        Intent login = answerConsent(app, R.id.btn_consent_no);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("bk_db_update_available", false));
        assertTrue(prefs.getBoolean("is_ad_non_personalized", false));

        // the next start goes straight on, with no second consent question
        Dialog consent = ShadowDialog.getLatestDialog();
        Intent next = launch(app);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The latest dialog is still the first one, so the second launch showed none.
        assertEquals(consent, ShadowDialog.getLatestDialog());
    }

    /** A language row of the selection dialog, as the user taps it. */
    private Intent pickLanguage(int row) throws InterruptedException {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.selection_list);
        // populateItems makes the ListView create its rows so getChildAt returns a view; the row
        // index serves as both position and id.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(row), row, row);
        return settle(app);
    }

    @Test
    public void aVersionChangeAsksTheLanguageAgainOnceTheOldOneWasReset() throws Exception {
        // a Spanish module extracted by an older version, before the new bundle structure
        prefs.edit().putInt("my_app_version", 0).putBoolean("sp_module_extracted", true)
                .putInt("sp_module_extracted_version", 0).putBoolean("is_language_preference_asked", true)
                .putString("sp_selected_app_language_path_part", "spanish").putString("sp_selected_app_language_locale", "es").commit();
        File oldDownload = new File(app.getFilesDir(), "storageDB/spanish/chefchili.zip");
        oldDownload.getParentFile().mkdirs();
        assertTrue(oldDownload.createNewFile());

        // Instead of starting a screen, the launch deletes the old zip, clears the stored locale
        // and shows the language list.
        assertNull(launch(app));
        assertFalse(oldDownload.exists());
        assertNull(prefs.getString("sp_selected_app_language_locale", null));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.selection_list));

        // Row 0 is expected to be English.
        pickLanguage(0);
        assertEquals("english", prefs.getString("sp_selected_app_language_path_part", null));
        assertEquals(LoginActivity.class.getName(), answerConsent(app, R.id.btn_consent_yes).getComponent().getClassName());
        // The stored app version moves from the seeded 0 to 1 once the whole flow completes.
        assertEquals(1, prefs.getInt("my_app_version", 0));
    }

    @Test
    public void offlineTheDownloadedLanguageFallsBackToEnglish() throws Exception {
        // Spanish was downloaded for another version; a new one cannot be fetched offline
        prefs.edit().putBoolean("is_new_bundle_structure_applied", true).putBoolean("sp_module_extracted", true)
                .putInt("sp_module_extracted_version", 0).putBoolean("is_language_preference_asked", true)
                .putString("sp_selected_app_language_path_part", "spanish").putString("sp_selected_app_language_locale", "es").commit();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the launch cannot fetch a Spanish module for this version.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        assertNull(launch(app));
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.net_error_msg), shadowOf(offline).getTitle().toString());
        // The neutral button accepts the fallback, and settle lets the English extraction finish.
        offline.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle(app);

        assertEquals("english", prefs.getString("sp_selected_app_language_path_part", null));
        assertTrue(new File(app.getFilesDir(), "chefchili.db").exists());
        assertEquals(LoginActivity.class.getName(), answerConsent(app, R.id.btn_consent_yes).getComponent().getClassName());
    }
}
