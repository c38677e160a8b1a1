package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.android.gms.tasks.Task;
import com.seltavik.cc.magnesium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;
import cc.seltavik.com.chefchili.utils.LaunchState;

/**
 * A review written, edited and cleared on a recipe's review screen, kept in Firestore's user list
 * of the recipe.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeReviewsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static Map<String, Object> saved(String userId) throws InterruptedException {
        Task<DocumentSnapshot> read = FirestoreUserSync.getUserListDoc(GlobalApplication.getFirestore(), userId, 103).get();
        await(read::isComplete);
        return read.getResult().getData();
    }

    private static void review(Activity screen, float rating, String text) {
        ((RatingBar) screen.findViewById(R.id.edit_user_rate)).setRating(rating);
        ((EditText) screen.findViewById(R.id.edit_user_review)).setText(text);
        screen.findViewById(R.id.submit_button).performClick();
    }

    @Test
    public void reviewIsWrittenEditedAndCleared() throws Exception {
        LaunchState.mode = 1;
        FirebaseAuth.getInstance().signOut();
        String userId = FirebaseAuth.getInstance().createUserWithEmailAndPassword("critic@example.com", "secret1")
                .getResult().getUser().getUid();
        Intent open = new Intent(app, RecipeReviewsActivity.class)
                .putExtra("term_id", 103).putExtra("term_name", "Red lentil dal");
        RecipeReviewsActivity screen = Robolectric.buildActivity(RecipeReviewsActivity.class, open).setup().get();
        TextView shown = screen.findViewById(R.id.current_user_review);

        review(screen, 4f, "Warming and easy");
        await(() -> "Warming and easy".contentEquals(shown.getText()));
        assertEquals(4f, ((RatingBar) screen.findViewById(R.id.view_user_rate)).getRating(), 0f);
        assertEquals("Warming and easy", saved(userId).get("user_review"));
        assertEquals(4.0, ((Number) saved(userId).get("user_rate")).doubleValue(), 0);

        screen.findViewById(R.id.edit).performClick();
        assertEquals("Warming and easy", ((EditText) screen.findViewById(R.id.edit_user_review)).getText().toString());
        review(screen, 5f, "Even better with lemon");
        await(() -> "Even better with lemon".contentEquals(shown.getText()));
        assertEquals(5.0, ((Number) saved(userId).get("user_rate")).doubleValue(), 0);
        assertEquals("Even better with lemon", saved(userId).get("user_review"));

        screen.findViewById(R.id.delete).performClick();
        await(screen::isFinishing);
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("is_recipe_review_deleted", false));
        Map<String, Object> cleared = saved(userId);
        assertEquals(0.0, ((Number) cleared.get("user_rate")).doubleValue(), 0);
        assertNull(cleared.get("user_review"));
    }
}
