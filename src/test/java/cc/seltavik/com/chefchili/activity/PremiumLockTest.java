/*
 * Checks how the lock on a user's reviews follows the premium flow. setUp clears the preferences
 * and static keys, signs a new user up and saves two reviews through the DAO: recipe 101 unlocked
 * and recipe 106 locked. Each test opens UserReviewsActivity, waits for its two rows and reads
 * each row's lock mark. Purchase answers are handed to PremiumActivity by calling
 * onPurchasesUpdated directly, and an unlock time stored in the preferences is also tried.
 * tearDown clears the preferences and keys again so that later tests start unpaid.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.firebase.auth.FirebaseAuth;
import com.seltavik.cc.magnesium.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.Executors;
import java.time.Duration;

import app.model.Review;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.LaunchState;

/**
 * The premium screen on Play Billing 4.0.0, which answers unpaid on these machines, and the lock
 * on the user's reviews that premium lifts.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumLockTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;
    private String userId;

    private void saveReview(int recipeId, boolean unlocked) throws Exception {
        Review review = new Review();
        review.setRecipeId(recipeId);
        review.setUserId(userId);
        review.setBaseUserId(userId);
        review.setRecipeName("Recipe " + recipeId);
        review.setRating(3f);
        // Each timestamp is the current time minus the recipe id, so review 101 is 5 ms newer than
        // 106 and comes first when the list shows newest first.
        review.setTimestamp(System.currentTimeMillis() - recipeId);
        review.setUnlocked(unlocked);
        // Room refuses main-thread queries, so saveLink runs on a single-thread executor and get()
        // blocks until it is stored.
        Executors.newSingleThreadExecutor().submit(() -> GlobalApplication.getRecipeDao().saveLink(review)).get();
    }

    /**
     * The reviews screen opened last; the premium test reads from it the activity it started.
     */
    private UserReviewsActivity reviews;

    /**
     * Each call builds a new screen, replaces reviews and waits until the list has exactly two
     * child rows.
     */
    private RecyclerView openUserReviews() throws InterruptedException {
        reviews = Robolectric.buildActivity(UserReviewsActivity.class).setup().get();
        RecyclerView list = reviews.findViewById(R.id.userRecycler);
        SampleApp.awaitTrue(() -> list.getChildCount() == 2);
        return list;
    }

    /**
     * A row counts as locked only while its lockItem is VISIBLE; GONE and INVISIBLE both read as
     * open.
     */
    private static boolean locked(RecyclerView list, int position) {
        return list.getChildAt(position).findViewById(R.id.lockItem).getVisibility() == View.VISIBLE;
    }

    @Before
    public void setUp() throws Exception {
        LaunchState.mode = 1;
        prefs = GlobalApplication.getPreferences(app);
        prefs.edit().clear().commit();
        GlobalApplication.resetAllStaticKeys();
        // Set to true here and set again after the purchase, each time before a reviews list is
        // opened.
        GlobalApplication.flagBeefCache = true;
        FirebaseAuth.getInstance().signOut();
        userId = FirebaseAuth.getInstance().createUserWithEmailAndPassword("premium@example.com", "secret1")
                .getResult().getUser().getUid();
        // Only review 106 starts locked, and it is row 1 because it is the older of the two.
        saveReview(101, true);
        saveReview(106, false);
    }

    /** The preferences outlive the test's application; later tests start unpaid. */
    @After
    public void tearDown() {
        prefs.edit().clear().commit();
        GlobalApplication.resetAllStaticKeys();
    }

    @Test
    public void premiumScreenStaysUnpaidAndOnlyAReportedPurchaseLiftsTheLock() throws Exception {
        RecyclerView list = openUserReviews();
        // newest first: the free review opens, the other is locked and offers premium
        assertFalse(locked(list, 0));
        assertTrue(locked(list, 1));
        // Tapping the locked row brings up a dialog, and its positive button starts
        // PremiumActivity.
        list.getChildAt(1).performClick();
        SampleApp.awaitTrue(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the button posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent premiumIntent = shadowOf(reviews).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), premiumIntent.getComponent().getClassName());

        // Built from the exact intent the reviews screen started, so it carries the same extras.
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, premiumIntent).setup().get();
        premium.findViewById(R.id.premium_card_layout).performClick();
        // Three seconds of main-looper time let the billing calls answer; with no paid answer,
        // neither premium check turns true and row 1 stays locked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(prefs.getBoolean("ispremium", false));
        assertFalse(GlobalApplication.isNoDailyLimitPremium(prefs));
        assertTrue(locked(openUserReviews(), 1));

        // test only: the billing library reports the tapped package as bought
        premium.findViewById(R.id.premium_card_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A purchase for the premium product with purchaseState 0, acknowledged, and an empty
        // signature.
        Purchase bought = new Purchase("{\"productId\":\"com.ma.chefchili.premium\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"t1\",\"acknowledged\":true}", "");
        // Called directly as the billing listener would be, with an OK result and the one
        // purchase.
        premium.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(bought));
        // The premium product sets ispremium, turns the no-daily-limit check true and closes the
        // screen.
        assertTrue(prefs.getBoolean("ispremium", false));
        assertTrue(GlobalApplication.isNoDailyLimitPremium(prefs));
        assertTrue(premium.isFinishing());
        // Set again before reopening the list, just as setUp sets it before the first opening.
        GlobalApplication.flagBeefCache = true;
        assertFalse(locked(openUserReviews(), 1));
    }

    @Test
    public void anExpiredUnlockLocksAgain() throws Exception {
        // An unlock time one minute ahead opens row 1, while a time 1 ms in the past locks it
        // again, so the stored time is compared against the current time.
        prefs.edit().putLong("recipes_unlocked_till_time", System.currentTimeMillis() + 60000).commit();
        assertFalse(locked(openUserReviews(), 1));
        prefs.edit().putLong("recipes_unlocked_till_time", System.currentTimeMillis() - 1).commit();
        RecyclerView list = openUserReviews();
        assertTrue(locked(list, 1));
        // Tapping the relocked row brings up the premium dialog again, and awaitTrue waits for it.
        list.getChildAt(1).performClick();
        SampleApp.awaitTrue(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    /** The restore dialog draws the screen blurred behind it, which needs real graphics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void restoredRemoveAdsEndsAdsButKeepsTheLock() throws Exception {
        // The intent names the remove-ads product, and the ad card is tapped instead of the
        // premium card.
        Intent intent = AppUtils.createPremiumIntent(app, "com.ma.chefchili.removeads");
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
        premium.findViewById(R.id.ad_card_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // test only: the billing library answers that the package is already owned
        premium.onPurchasesUpdated(BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED).build(), null);
        // After ITEM_ALREADY_OWNED with a null purchase list, nothing is stored until the restore
        // dialog's ok button is tapped.
        assertFalse(prefs.getBoolean("ispremium", false));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        assertTrue(prefs.getBoolean("ispremium", false));
        // Restoring remove-ads sets ispremium but leaves the no-daily-limit check false, so review
        // 106 stays locked.
        assertFalse(GlobalApplication.isNoDailyLimitPremium(prefs));
        assertTrue(locked(openUserReviews(), 1));
    }
}
