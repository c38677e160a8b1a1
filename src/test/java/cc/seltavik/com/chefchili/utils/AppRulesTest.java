/*
 * Tests the preference-backed rules of GlobalApplication, AppUtils, DownloadManager2 and
 * UnzipService under Robolectric. These are premium flags read through cached static keys, the
 * daily tips counter that BenefitsActivity counts up with toasts, and download state read from the
 * system DownloadManager and counted on its completion broadcast. The last test runs an extraction
 * job on a truncated archive. The tests leave state in shared preferences, static keys and
 * LaunchState, and tearDown clears all three so the tests can run in any order.
 */
package cc.seltavik.com.chefchili.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import app.model.MediaItem;
import cc.seltavik.com.chefchili.activity.BenefitsActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Benefits;
import cc.seltavik.com.chefchili.services.ShadowJobWork;
import cc.seltavik.com.chefchili.services.UnzipService;

import com.seltavik.cc.magnesium.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules that paid features, daily limits and package downloads rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same preferences the app code reads, so values committed here are what GlobalApplication
     * and AppUtils see.
     */
    private final SharedPreferences prefs = GlobalApplication.getPreferences(context);

    @After
    public void tearDown() {
        // Clearing preferences alone is not enough, because static keys keep values read from them
        // (the premium test shows this), so those are reset as well.
        prefs.edit().clear().commit();
        GlobalApplication.resetAllStaticKeys();
        LaunchState.reset();
    }

    /** Opens an ingredient's tips the way IngredientsListAdapter does, once the app has started. */
    private void openTips() {
        // Mode 1 is what SplashActivity sets, so the activity is opened as if reached through the
        // start.
        LaunchState.mode = 1;
        Benefits tip = new Benefits();
        tip.setText("Rich in vitamin C");
        ArrayList<Benefits> tips = new ArrayList<>();
        tips.add(tip);
        Robolectric.buildActivity(BenefitsActivity.class, new Intent(context, BenefitsActivity.class)
                .putExtra("baseIngredientName", "tomato").putExtra("baseingredientid", 1)
                .putParcelableArrayListExtra("benefit_list", tips)).setup();
        // Runs the main-thread work the launch posted, such as the toast, before callers read
        // ShadowToast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAppIsUnpaidUntilAPurchaseIsStoredAndRemovingAdsKeepsTheDailyLimits() {
        assertFalse(GlobalApplication.isPremium(prefs));
        assertFalse(GlobalApplication.isNoDailyLimitPremium(prefs));
        // test code only: the remove-ads purchase as PremiumActivity stores it, then resets
        prefs.edit().putBoolean("ispremium", true).commit();
        // Still false after the commit: isPremium answers from the static key cached by the read
        // above, so the stored purchase only shows after resetAllStaticKeys.
        assertFalse(GlobalApplication.isPremium(prefs));
        GlobalApplication.resetAllStaticKeys();
        assertTrue(GlobalApplication.isPremium(prefs));
        assertFalse(GlobalApplication.isNoDailyLimitPremium(prefs));
    }

    @Test
    public void theTenthTipsViewOfTheDayUsesTheLastFreeChanceUnlessTheUserIsPremium() {
        // The counter starts at 8. The first open counts it to 9 and toasts one chance left; the
        // second reaches 10 and shows the no-more-chances toast instead.
        prefs.edit().putInt("view_tips_daily_use_value", 8).commit();
        openTips();
        assertEquals("1" + context.getString(R.string.tips_free_chances_left_msg), ShadowToast.getTextOfLatestToast());
        openTips();
        assertEquals(context.getString(R.string.no_more_chances_left), ShadowToast.getTextOfLatestToast());
        assertEquals(10, prefs.getInt("view_tips_daily_use_value", 0));

        // test code only: a premium purchase lifts the limit, so no chances are counted down
        GlobalApplication.setNoDailyLimitPremium(prefs.edit(), true);
        // Cleared so a toast from the earlier opens can't be counted.
        ShadowToast.reset();
        openTips();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aPackageDownloadIsCompleteOnlyOnceItSucceededAndIsThenCounted() {
        // With no download id stored yet, nothing is complete and nothing counts as in progress.
        assertFalse(AppUtils.isDownloadComplete(context));
        assertTrue(AppUtils.isDownloadNotInProgress(context));

        new DownloadManager2(context).startDownload(new MediaItem(3, "https://cdn.example/set%203.zip",
                "set%203.zip", "Images", "", 0, false));
        // startDownload stores the DownloadManager id under downLoadId, and the shadow request for
        // that id lets the test set its status by hand.
        long id = prefs.getLong("downLoadId", 0);
        ShadowDownloadManager manager = shadowOf(context.getSystemService(DownloadManager.class));
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(id));
        request.setStatus(DownloadManager.STATUS_RUNNING);
        assertFalse(AppUtils.isDownloadComplete(context));
        assertFalse(AppUtils.isDownloadNotInProgress(context));

        // Only STATUS_SUCCESSFUL makes it complete; RUNNING left it neither complete nor finished.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        assertTrue(AppUtils.isDownloadComplete(context));
        assertTrue(AppUtils.isDownloadNotInProgress(context));
        // The completion broadcast for this id is what counts the package: the count goes from 0
        // to 1 and imagePackage3 is set for the item built with 3.
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, prefs.getInt("ImagePackagesDownloadedCount", 0));
        assertTrue(prefs.getBoolean("imagePackage3", false));
    }

    @Test
    @Config(shadows = ShadowJobWork.class)
    public void aPackageThatFailsToExtractStaysUncountedWithItsArchiveForTheNextStart() throws Exception {
        // a downloaded package whose archive breaks off halfway
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // One zip entry of 64 KiB random bytes, which barely compress. Keeping only the first half
        // cuts the entry data off and drops the zip's central directory.
        try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
            zip.putNextEntry(new ZipEntry("images/photo.png"));
            byte[] image = new byte[64 * 1024];
            new Random(1).nextBytes(image);
            zip.write(image);
        }
        // Named like a downloaded package file and put in the db path the app is given, with one
        // package counted as downloaded so there is one to extract.
        String dbPath = context.getFilesDir() + "/";
        File archive = new File(dbPath + "set%201.zip");
        Files.write(archive.toPath(), Arrays.copyOf(zipped.toByteArray(), zipped.size() / 2));
        GlobalApplication.setDbPath(context, dbPath);
        prefs.edit().putInt("ImagePackagesDownloadedCount", 1).commit();

        // ShadowJobWork keeps this work, and runQueued calls onHandleWork on a worker thread and
        // returns when it returns.
        JobIntentService.enqueueWork(context, UnzipService.class, 1004, new Intent());
        ShadowJobWork.runQueued();
        // Polls unzippingStatus for up to about three seconds (300 rounds of 10 ms) before the
        // assertion.
        for (int i = 0; i < 300 && prefs.getBoolean("unzippingStatus", false); i++) {
            Thread.sleep(10);
        }
        assertFalse(prefs.getBoolean("unzippingStatus", true));
        // A failed extraction counts nothing and leaves the archive on disk, so it can be tried
        // again at the next start.
        assertEquals(0, prefs.getInt("ImagePackagesUnzipCount", 0));
        assertTrue(archive.exists());
    }
}
