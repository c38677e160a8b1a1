/*
 * Drives the recipe review screen under Robolectric against Firebase Auth and Firestore, checking
 * both what the screen shows and what ends up in the signed-in user's list document for the
 * recipe. Each test signs out, creates or signs in a user, then opens screens with the term_id and
 * term_name extras. The helpers fill and submit the form, read the saved document back and read
 * the vote counters. The second test switches users between screens, so the order of sign-outs and
 * sign-ins decides whose document and whose list each screen works on. The third seeds Room rows
 * directly and sets flagBeefCache instead of going through Firestore.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.android.gms.tasks.Task;
import com.seltavik.cc.magnesium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import app.model.Review;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;
import cc.seltavik.com.chefchili.utils.LaunchState;

/**
 * A review written, edited and cleared on a recipe's review screen, kept in Firestore's user list
 * of the recipe.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeReviewsTest {
    /**
     * Context for the intents that open RecipeReviewsActivity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fetches the current user's list document for recipe 103 and polls the task until it
     * succeeds; awaitTrue fails the test after 300 steps of about 20 ms. The whole field map is
     * returned, so callers pick user_review or user_rate out of it, and each call is a fresh read.
     */
    private static Map<String, Object> saved(String userId) throws InterruptedException {
        Task<DocumentSnapshot> read = FirestoreUserSync.getUserListDoc(GlobalApplication.getFirestore(), userId, 103).get();
        SampleApp.awaitTrue(read::isSuccessful);
        return read.getResult().getData();
    }

    /**
     * Sets the rating bar and review text of the edit form, then taps submit; the write finishes
     * later, so callers wait on the displayed review before reading Firestore.
     */
    private static void review(Activity screen, float rating, String text) {
        ((RatingBar) screen.findViewById(R.id.edit_user_rate)).setRating(rating);
        ((EditText) screen.findViewById(R.id.edit_user_review)).setText(text);
        screen.findViewById(R.id.submit_button).performClick();
    }

    @Test
    public void reviewIsWrittenEditedAndCleared() throws Exception {
        // Marks the process as having passed the splash screen.
        LaunchState.mode = 1;
        // Signs out first so the account created next becomes the current user, and no user left
        // by an earlier test carries over.
        FirebaseAuth.getInstance().signOut();
        String userId = FirebaseAuth.getInstance().createUserWithEmailAndPassword("critic@example.com", "secret1")
                .getResult().getUser().getUid();
        // Term id 103 matches the id that saved reads, so the checked document is the one this
        // screen writes.
        Intent open = new Intent(app, RecipeReviewsActivity.class)
                .putExtra("term_id", 103).putExtra("term_name", "Red lentil dal");
        // setup runs create, start and resume, so the views exist before findViewById.
        RecipeReviewsActivity screen = Robolectric.buildActivity(RecipeReviewsActivity.class, open).setup().get();
        TextView shown = screen.findViewById(R.id.current_user_review);

        review(screen, 4f, "Warming and easy");
        // contentEquals compares the CharSequence from getText directly, without a toString call.
        SampleApp.awaitTrue(() -> "Warming and easy".contentEquals(shown.getText()));
        assertEquals(4f, ((RatingBar) screen.findViewById(R.id.view_user_rate)).getRating(), 0f);
        assertEquals("Warming and easy", saved(userId).get("user_review"));
        // Firestore may hand numbers back as Long or Double, so user_rate is read through Number
        // before comparing.
        assertEquals(4.0, ((Number) saved(userId).get("user_rate")).doubleValue(), 0);

        // Tapping edit is expected to refill the form with the current review, which is checked
        // before it is overwritten.
        screen.findViewById(R.id.edit).performClick();
        assertEquals("Warming and easy", ((EditText) screen.findViewById(R.id.edit_user_review)).getText().toString());
        review(screen, 5f, "Even better with lemon");
        SampleApp.awaitTrue(() -> "Even better with lemon".contentEquals(shown.getText()));
        assertEquals(5.0, ((Number) saved(userId).get("user_rate")).doubleValue(), 0);
        assertEquals("Even better with lemon", saved(userId).get("user_review"));

        // Delete is expected to finish the screen with a result flag; the test waits for
        // isFinishing before reading the result intent.
        screen.findViewById(R.id.delete).performClick();
        SampleApp.awaitTrue(screen::isFinishing);
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("is_recipe_review_deleted", false));
        // The document survives the delete, but user_rate is reset to 0 and user_review is absent
        // or null.
        Map<String, Object> cleared = saved(userId);
        assertEquals(0.0, ((Number) cleared.get("user_rate")).doubleValue(), 0);
        assertNull(cleared.get("user_review"));
    }

    /**
     * Reads the counter text inside the badge view with id `badge` in the first row; the callers
     * have a single review, so row 0 is that review.
     */
    private static String counter(RecyclerView list, int badge) {
        return ((TextView) list.getChildAt(0).findViewById(badge).findViewById(R.id.badge_counter)).getText().toString();
    }

    @Test
    public void othersReadAndVoteAReviewAndItsWriterEditsOrRemovesItFromTheirList() throws Exception {
        LaunchState.mode = 1;
        FirebaseAuth.getInstance().signOut();
        // The writer's uid is kept for the final Firestore read after other users have signed in.
        String writer = FirebaseAuth.getInstance().createUserWithEmailAndPassword("baker@example.com", "secret1")
                .getResult().getUser().getUid();
        Intent open = new Intent(app, RecipeReviewsActivity.class)
                .putExtra("term_id", 105).putExtra("term_name", "Pancakes");
        RecipeReviewsActivity written = Robolectric.buildActivity(RecipeReviewsActivity.class, open).setup().get();
        review(written, 5f, "Fluffy every time");
        SampleApp.awaitTrue(() -> "Fluffy every time".contentEquals(((TextView) written.findViewById(R.id.current_user_review)).getText()));

        FirebaseAuth.getInstance().signOut();
        // A second account becomes current, so the screen opened next lists the writer's review
        // among the other reviews.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("reader@example.com", "secret1");
        RecyclerView others = Robolectric.buildActivity(RecipeReviewsActivity.class, open).setup().get()
                .findViewById(R.id.other_reviews_list);
        SampleApp.awaitTrue(() -> others.getChildCount() == 1);
        assertEquals("Fluffy every time", ((TextView) others.getChildAt(0).findViewById(R.id.user_review)).getText().toString());
        // One up vote and then one down vote by the same reader; the down vote is expected to
        // replace the up vote, leaving up at 0 and down at 1.
        others.getChildAt(0).findViewById(R.id.vote_up_badge).findViewById(R.id.badge_image).performClick();
        SampleApp.awaitTrue(() -> counter(others, R.id.vote_up_badge).equals("1"));
        others.getChildAt(0).findViewById(R.id.vote_down_badge).findViewById(R.id.badge_image).performClick();
        SampleApp.awaitTrue(() -> counter(others, R.id.vote_down_badge).equals("1"));
        assertEquals("0", counter(others, R.id.vote_up_badge));

        // the writer, signed in again, gets their reviews synced into their list: a right swipe
        // opens one for editing, a left swipe removes it
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("baker@example.com", "secret1");
        // flagBeefCache false makes the list screen sync the writer's reviews from Firestore
        // rather than read Room as it stands.
        GlobalApplication.flagBeefCache = false;
        // firebaseLoginCache is a private static on CentralizedActivity, so it is set to true
        // through reflection.
        java.lang.reflect.Field signedIn = app.base.CentralizedActivity.class.getDeclaredField("firebaseLoginCache");
        signedIn.setAccessible(true);
        signedIn.set(null, true);
        UserReviewsActivity mine = Robolectric.buildActivity(UserReviewsActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.userRecycler);
        SampleApp.awaitTrue(() -> list.getChildCount() == 1);
        // The activity's swipe callback is called directly instead of simulating a drag gesture.
        ItemTouchHelper.SimpleCallback swipe = mine.createSwipeCallback();
        swipe.onSwiped(list.getChildViewHolder(list.getChildAt(0)), ItemTouchHelper.RIGHT);
        // Robolectric records the started intent without launching it, so it is replayed into a
        // new RecipeReviewsActivity.
        Intent edit = shadowOf(mine).getNextStartedActivity();
        RecipeReviewsActivity editing = Robolectric.buildActivity(RecipeReviewsActivity.class, edit).setup().get();
        EditText form = editing.findViewById(R.id.edit_user_review);
        // The edit screen is expected to load the review into the form and show the edit layout.
        SampleApp.awaitTrue(() -> "Fluffy every time".contentEquals(form.getText()));
        assertEquals(View.VISIBLE, editing.findViewById(R.id.edit_review_layout).getVisibility());

        // The same callback handles the left swipe, which asks for confirmation; clicking the
        // positive button confirms the removal.
        swipe.onSwiped(list.getChildViewHolder(list.getChildAt(0)), ItemTouchHelper.LEFT);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SampleApp.awaitTrue(() -> mine.findViewById(R.id.no_review).getVisibility() == View.VISIBLE);
        // Reads recipe 105 for the writer, not through saved, which is tied to recipe 103.
        Task<DocumentSnapshot> read = FirestoreUserSync.getUserListDoc(GlobalApplication.getFirestore(), writer, 105).get();
        SampleApp.awaitTrue(read::isSuccessful);
        assertEquals(0.0, ((Number) read.getResult().get("user_rate")).doubleValue(), 0);
    }

    @Test
    public void aRemovedReviewLeavesTheOtherOpeningItsOwnRecipe() throws Exception {
        LaunchState.mode = 1;
        FirebaseAuth.getInstance().signOut();
        String me = FirebaseAuth.getInstance().createUserWithEmailAndPassword("pair@example.com", "secret1")
                .getResult().getUser().getUid();
        // Two Review rows, for recipes 101 and 103, each named with its own id as text so that a
        // row's entity_name can be parsed back into its recipe id.
        for (int id : new int[]{101, 103}) {
            Review review = new Review();
            review.setRecipeId(id);
            review.setUserId(me);
            review.setRecipeName(String.valueOf(id));
            review.setRating(4f);
            review.setTimestamp(System.currentTimeMillis());
            review.setUnlocked(true);
            // Room refuses the main thread, so each row is saved on a worker thread and awaited.
            SampleApp.background(() -> { GlobalApplication.getRecipeDao().saveLink(review); return null; });
        }
        // The list is expected to come from the rows just saved in Room.
        GlobalApplication.flagBeefCache = true;
        UserReviewsActivity mine = Robolectric.buildActivity(UserReviewsActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.userRecycler);
        SampleApp.awaitTrue(() -> list.getChildCount() == 2);

        // Removes the first row; the remaining row must then open its own recipe and not the one
        // at the removed row's old position.
        mine.createSwipeCallback().onSwiped(list.getChildViewHolder(list.getChildAt(0)), ItemTouchHelper.LEFT);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SampleApp.awaitTrue(() -> list.getChildCount() == 1);
        int left = Integer.parseInt(((TextView) list.getChildAt(0).findViewById(R.id.entity_name)).getText().toString());
        list.getChildAt(0).performClick();
        SampleApp.awaitTrue(() -> shadowOf(mine).peekNextStartedActivity() != null);
        Intent opened = shadowOf(mine).getNextStartedActivity();
        // Looks up the opened id in recipe_id_list at selectedRecipePos; if the extra were
        // missing, the default of -1 would make get throw and fail the test.
        assertEquals(left, opened.getIntegerArrayListExtra("recipe_id_list").get(opened.getIntExtra("selectedRecipePos", -1)).intValue());
    }
}
