/*
 * Robolectric tests that open the soup recipe page through RecipeJobsTest.openSoup and check which
 * screen it starts from its login-gated controls and its video button. Before each test
 * SampleApp.install prepares the application, and after it SampleApp.clearRoom clears it. Each
 * path taps a control, lets queued work run, and then drains the page's started intents until the
 * expected screen appears. A test that needs the signed-out state calls signOut first, and after a
 * guest sign-in it must sign out again before the next gated tap.
 */
package cc.seltavik.com.chefchili.activity;

import static cc.seltavik.com.chefchili.health.HealthTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.seltavik.cc.magnesium.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.base.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;

/**
 * The recipe page's ways into the community screens: a signed-out user asked to sign in (here as a
 * guest) goes on to the reviews or the photos, and the preparation video plays in the YouTube
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipePageLoginTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        SampleApp.install(context);
    }

    @After
    public void tearDown() throws Exception {
        SampleApp.clearRoom();
    }

    /**
     * Signing out of FirebaseAuth alone leaves the static firebaseLoginCache flag on
     * CentralizedActivity as it was, so it is reset to false through reflection (null target, as
     * the field is static).
     */
    private static void signOut() throws Exception {
        FirebaseAuth.getInstance().signOut();
        Field cache = CentralizedActivity.class.getDeclaredField("firebaseLoginCache");
        cache.setAccessible(true);
        cache.set(null, false);
    }

    /** Signs in as a guest from the prompt the tap raised, and lets the login callback go on. */
    private static void signInAsGuestFromPrompt() throws InterruptedException {
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.login_guest_ll));
        // Advancing the main looper clock by 4 seconds runs any messages posted with delays up to
        // that long before the remaining work settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        SampleApp.settle();
    }

    /**
     * Takes started intents in the order they were started and returns the first whose component
     * class is the given screen. Intents before it are consumed and lost, and intents with no
     * component are skipped. If none matches, the test fails naming the screen.
     */
    private static Intent started(RecipeDetailActivity detail, Class<?> screen) {
        for (Intent next; (next = shadowOf(detail).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not opened");
    }

    @Test
    public void signInPromptsLeadOnToReviewsAndPhotos() throws Exception {
        signOut();
        RecipeDetailActivity detail = RecipeJobsTest.openSoup();
        touch(detail.findViewById(R.id.login_for_review_inner_layout));
        signInAsGuestFromPrompt();
        Intent reviews = started(detail, RecipeReviewsActivity.class);
        // The reviews screen receives the recipe's term id, 101 for this soup; a missing extra
        // would read as 0 and fail.
        assertEquals(101, reviews.getIntExtra("term_id", 0));

        // The guest sign-in above left a user signed in, so signing out again makes the photo tap
        // raise the prompt a second time.
        signOut();
        detail.findViewById(R.id.photo_video_share_layout).performClick();
        SampleApp.settle();
        signInAsGuestFromPrompt();
        Intent photos = started(detail, RecipePhotoVideoActivity.class);
        assertEquals(101, photos.getIntExtra("term_id", 0));
    }

    @Test
    public void preparationVideoPlaysInTheYoutubeScreen() throws Exception {
        // the key the app's makers keep for the player
        Map<String, Object> keys = new HashMap<>();
        keys.put("YoutubeApiKey", "test-key");
        // The key document is written before the page opens; the write is not awaited here.
        GlobalApplication.getFirestore().collection("app_config").document("api_keys").set(keys);
        RecipeDetailActivity detail = RecipeJobsTest.openSoup();
        detail.findViewById(R.id.recipe_video_play).performClick();
        SampleApp.settle();
        Intent video = started(detail, YoutubePlayerActivity.class);
        // The player intent carries the recipe's image name, tomatosoup01.
        assertEquals("tomatosoup01", video.getStringExtra("bk_image_name"));
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, video).setup().get();
        SampleApp.settle();
        // A non-null private youTubePlayer field after setup and settling shows the player was
        // initialized with the configured key.
        Field initialized = YoutubePlayerActivity.class.getDeclaredField("youTubePlayer");
        initialized.setAccessible(true);
        assertNotNull(initialized.get(player));
    }
}
