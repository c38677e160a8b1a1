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
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;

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
        prefs.edit().clear().commit();
        GlobalApplication.resetAllStaticKeys();
        LaunchState.reset();
    }

    /** Runs the main thread and the background tasks until a screen is started or all is quiet. */
    static Intent settle(Application app) throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int quiet = 0; quiet < 30; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) quiet = 0;
            Thread.sleep(20);
        }
        return null;
    }

    static Intent launch(Application app) throws InterruptedException {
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
        assertNull(launch(app));
        assertTrue(new File(app.getFilesDir(), "chefchili.db").exists());
        assertEquals("english", prefs.getString("sp_selected_app_language_path_part", null));

        Intent login = answerConsent(app, R.id.btn_consent_no);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("bk_db_update_available", false));
        assertTrue(prefs.getBoolean("is_ad_non_personalized", false));

        // the next start goes straight on, with no second consent question
        Dialog consent = ShadowDialog.getLatestDialog();
        Intent next = launch(app);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(consent, ShadowDialog.getLatestDialog());
    }
}
