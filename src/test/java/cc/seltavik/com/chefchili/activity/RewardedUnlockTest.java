/*
 * Checks the rewarded-ad flow end to end: a locked review in the user's list, the unlock dialog,
 * the unlock time stored in preferences, and RewardedAdsManager's load retries as connectivity
 * changes. setOnline drives Robolectric's ConnectivityManager shadow. dropManager nulls the
 * manager singleton through reflection, so the next getInstance builds a new manager that starts
 * loading under the network state in effect at that moment. Each test therefore sets the network
 * first, then gets the manager, then runs the main looper. setUp clears preferences and static
 * keys and creates a new Firebase user before each test.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.seltavik.cc.magnesium.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Executors;

import app.model.Review;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.LaunchState;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;

/**
 * Rewarded unlocks over the AdMob stand-in: a watched ad opens locked reviews for an hour, and a
 * manager whose loads failed offline tells the user, then loads again once the network is back.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedUnlockTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The app's preferences, where the unlock time is read back.
     */
    private SharedPreferences prefs;
    /**
     * Uid of the user created in setUp, used as the owner of the seeded review.
     */
    private String userId;

    /**
     * True installs a connected Wi-Fi NetworkInfo; false sets no active network at all.
     */
    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Clears the private static instance so that getInstance has to create a new manager.
     */
    private static void dropManager() throws Exception {
        Field instance = RewardedAdsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        // the splash screen has run; the manager is one per process, so each test starts a new one
        LaunchState.mode = 1;
        // Dropped before anything else so that no manager from an earlier test keeps loading in
        // this one.
        dropManager();
        prefs = GlobalApplication.getPreferences(app);
        // Cleared with commit, so no recipes_unlocked_till_time value is left over from an earlier
        // test.
        prefs.edit().clear().commit();
        GlobalApplication.resetAllStaticKeys();
        FirebaseAuth.getInstance().signOut();
        userId = FirebaseAuth.getInstance().createUserWithEmailAndPassword("reviewer@example.com", "secret1")
                .getResult().getUser().getUid();
    }

    @Test
    public void watchedAdUnlocksLockedReviewsForAnHour() throws Exception {
        Review review = new Review();
        review.setRecipeId(106);
        review.setUserId(userId);
        // The reviewer and the base user are both the current user.
        review.setBaseUserId(userId);
        review.setRecipeName("Pork dish");
        review.setRating(4f);
        review.setTimestamp(System.currentTimeMillis());
        // Saved on a worker thread because Room refuses the main thread; get blocks until the row
        // is stored.
        Executors.newSingleThreadExecutor().submit(() -> GlobalApplication.getRecipeDao().saveLink(review)).get();
        // the user's reviews are synced already
        GlobalApplication.flagBeefCache = true;

        UserReviewsActivity activity = Robolectric.buildActivity(UserReviewsActivity.class).setup().get();
        // The list screen is expected to use this static manager when the user asks to unlock.
        HomeActivity.adsManager = RewardedAdsManager.getInstance(activity);
        RecyclerView list = activity.findViewById(R.id.userRecycler);
        SampleApp.awaitTrue(() -> list.getChildCount() == 1);
        // The seeded review is expected to appear locked.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.lockItem).getVisibility());

        list.getChildAt(0).performClick();
        SampleApp.awaitTrue(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog locked = ShadowAlertDialog.getLatestAlertDialog();
        // Taken before the click so that the stored unlock time can be bounded from below.
        long before = System.currentTimeMillis();
        // The negative button of the lock dialog is the one expected to play the ad and unlock.
        locked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        SampleApp.awaitTrue(() -> prefs.getLong("recipes_unlocked_till_time", 0L) > 0);
        long until = prefs.getLong("recipes_unlocked_till_time", 0L);
        // The unlock lasts 3600000 ms, one hour: for example, with before at 1000 the stored time
        // must be at least 3601000 and at most an hour after the current time.
        assertTrue(until >= before + 3600000 && until <= System.currentTimeMillis() + 3600000);

        // During the unlocked hour, the same tap is expected to open the recipe instead of the
        // dialog.
        list.getChildAt(0).performClick();
        SampleApp.awaitTrue(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(106, opened.getIntegerArrayListExtra("recipe_id_list").get(0).intValue());
    }

    @Test
    public void failedLoadsRetryThenToastAndReloadWhenTheNetworkReturns() throws Exception {
        // Offline before the manager exists, so its first load fails.
        setOnline(false);
        UserReviewsActivity activity = Robolectric.buildActivity(UserReviewsActivity.class).setup().get();
        RewardedAdsManager manager = RewardedAdsManager.getInstance(activity);
        // a failed load is retried: the retry made once the network is up brings the ad
        shadowOf(Looper.getMainLooper()).runOneTask();
        setOnline(true);
        shadowOf(Looper.getMainLooper()).idle();
        // An array, so the lambda can set the flag.
        boolean[] rewarded = {false};
        manager.showRewardedAd(activity, () -> rewarded[0] = true);
        SampleApp.awaitTrue(() -> rewarded[0]);

        // offline, the first load and its three retries fail: the user is told, no reward
        dropManager();
        // Offline again before a fresh manager is created, so every load this manager tries fails.
        setOnline(false);
        manager = RewardedAdsManager.getInstance(activity);
        shadowOf(Looper.getMainLooper()).idle();
        rewarded[0] = false;
        manager.showRewardedAd(activity, () -> rewarded[0] = true);
        // Idling runs the queued retries, after which a toast is expected in place of the ad.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.cant_load_add_now_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(rewarded[0]);

        // the network comes back: the failed manager loads again
        setOnline(true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The test calls onAvailable on every callback registered with the shadow, as the system
        // would on reconnecting.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The same manager, not a new one, is expected to have loaded an ad again and to give the
        // reward.
        manager.showRewardedAd(activity, () -> rewarded[0] = true);
        SampleApp.awaitTrue(() -> rewarded[0]);
    }
}
