/*
 * Robolectric tests of RecipePhotoVideoActivity for one recipe, checked both on screen and in the
 * signed-in user's list document read through FirestoreUserSync.getUserListDoc. ShadowJobWork is
 * installed so that queued upload work runs only when runQueued is called. signIn switches between
 * email users, open builds a fresh screen for whoever is signed in, and photos waits until that
 * screen has loaded or hidden its list. Before each test, setUp sets LaunchState.mode, clears
 * GlobalApplication's static Storage handle and grants storage and camera permissions. One test
 * follows a photo from upload through approval to voting; the other checks that video entries keep
 * their appLang when one is deleted.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.seltavik.cc.magnesium.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.ShadowJobWork;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;
import cc.seltavik.com.chefchili.utils.LaunchState;

/**
 * A recipe's photos: one uploaded from the photo screen, who sees it before it is approved, and
 * the votes other users give it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJobWork.class)
public class RecipePhotoVideoTest {
    /**
     * The same term id goes into the screen's intent and into every lookup of the user's list
     * document.
     */
    private static final int RECIPE = 104;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clears flagFoodCache so a later wait on it only passes once it is set again. Tries to create
     * the account first. If that fails, because an earlier call in the same test already created
     * it, the helper signs in with the same password. getResult is read without waiting and throws
     * if the task has not completed.
     */
    private static String signIn(String email) {
        FirebaseAuth.getInstance().signOut();
        GlobalApplication.flagFoodCache = false;
        Task<AuthResult> created = FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        Task<AuthResult> signedIn = created.isSuccessful() ? created
                : FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1");
        return signedIn.getResult().getUser().getUid();
    }

    /**
     * Every call builds and resumes a new activity, so its lists are loaded for the user signed in
     * at that moment.
     */
    private RecipePhotoVideoActivity open() {
        Intent intent = new Intent(app, RecipePhotoVideoActivity.class)
                .putExtra("term_id", RECIPE).putExtra("term_name", "Cheese omelette");
        return Robolectric.buildActivity(RecipePhotoVideoActivity.class, intent).setup().get();
    }

    /** The photos listed once the screen has loaded them (the list hides when there are none). */
    private static RecyclerView photos(Activity screen) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.photo_recycler);
        // Waiting on the child count alone would never end for a user who sees no photos, since
        // the list is hidden instead; the neighbour check relies on this.
        SampleApp.awaitTrue(() -> list.getChildCount() > 0 || list.getVisibility() == View.GONE);
        return list;
    }

    /**
     * Only the first row is read: the counter text inside the given vote badge.
     */
    private static String counter(RecyclerView list, int badge) {
        return ((TextView) list.getChildAt(0).findViewById(badge).findViewById(R.id.badge_counter)).getText().toString();
    }

    private static void vote(RecyclerView list, int badge) {
        list.getChildAt(0).findViewById(badge).findViewById(R.id.badge_image).performClick();
    }

    /**
     * Reads the user's list document for RECIPE, waits for the read to succeed, and returns the
     * named field as a list of maps (null if the field is absent).
     */
    private static List<Map<String, Object>> savedList(String userId, String field) throws InterruptedException {
        Task<DocumentSnapshot> read = FirestoreUserSync.getUserListDoc(GlobalApplication.getFirestore(), userId, RECIPE).get();
        SampleApp.awaitTrue(read::isSuccessful);
        return (List<Map<String, Object>>) read.getResult().get(field);
    }

    /** Picks a video from the library and uploads it; the service compresses and uploads it. */
    private void uploadVideo(RecipePhotoVideoActivity screen, String name) throws Exception {
        File picked = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // The picked file holds 2048 zero bytes; only its Uri is handed to the screen.
            out.write(new byte[2048]);
        }
        // The row count before the upload lets the final wait look for exactly one new row.
        int shown = ((RecyclerView) screen.findViewById(R.id.video_recycler)).getChildCount();
        screen.findViewById(R.id.add_video).performClick();
        // Picks the second item of the dialog the add button raised, then answers the chooser the
        // screen started with the file's Uri.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        screen.findViewById(R.id.upload_video).performClick();
        // The upload only reaches the list once the queued job work has run here.
        ShadowJobWork.runQueued();
        RecyclerView list = screen.findViewById(R.id.video_recycler);
        SampleApp.awaitTrue(() -> list.getChildCount() == shown + 1);
    }

    @Before
    public void setUp() throws Exception {
        LaunchState.mode = 1;
        // the Storage handle is kept per process; this test's files are under this application
        java.lang.reflect.Field storage = GlobalApplication.class.getDeclaredField("storage");
        storage.setAccessible(true);
        storage.set(null, null);
        // Granted up front so the picking and camera paths find the permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void uploadedPhotoIsListedToOthersOnceApprovedWithItsVotes() throws Exception {
        String owner = signIn("photographer@example.com");
        File picked = new File(app.getCacheDir(), "omelette.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 60x40 JPEG is written so the picked file decodes as an image.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        RecipePhotoVideoActivity screen = open();
        // Waits for the initial load before adding, so the later count of 1 is the new photo.
        photos(screen);
        screen.findViewById(R.id.add_photo).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        screen.findViewById(R.id.upload_photo).performClick();
        RecyclerView list = screen.findViewById(R.id.photo_recycler);
        // After the upload the owner's screen lists exactly one photo, and its up-vote counter
        // starts at "0".
        SampleApp.awaitTrue(() -> list.getChildCount() == 1);
        assertEquals("0", counter(list, R.id.vote_up_badge));

        // kept in the owner's record of the recipe, waiting for approval
        DocumentReference record = FirestoreUserSync.getUserListDoc(GlobalApplication.getFirestore(), owner, RECIPE);
        Task<DocumentSnapshot> read = record.get();
        SampleApp.awaitTrue(read::isSuccessful);
        List<Map<String, Object>> saved = (List<Map<String, Object>>) read.getResult().get("user_photo");
        assertEquals(1, saved.size());
        // The single entry is stored with approveStatus 0; the approval step below changes it to
        // 1.
        assertEquals(0L, ((Number) saved.get(0).get("approveStatus")).longValue());
        // tapped, it opens full screen
        View photo = list.getChildAt(0).findViewById(R.id.image);
        // The tap waits until the row's image has a click listener.
        SampleApp.awaitTrue(photo::hasOnClickListeners);
        // Earlier started activities are cleared so the next one is the full-screen view opened by
        // this tap.
        shadowOf(screen).clearNextStartedActivities();
        photo.performClick();
        SampleApp.awaitTrue(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent full = shadowOf(screen).getNextStartedActivity();
        assertEquals(FullScreenViewUriActivity.class.getName(), full.getComponent().getClassName());
        FullScreenViewUriActivity fullScreen = Robolectric.buildActivity(FullScreenViewUriActivity.class, full).setup().get();
        assertFalse(fullScreen.isFinishing());
        ((android.view.ViewGroup) fullScreen.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(fullScreen.isFinishing());
        // the owner still sees it
        assertEquals(1, photos(open()).getChildCount());

        // another user does not, until it is approved; a media verifier does
        signIn("neighbour@example.com");
        // The neighbour's list ends up hidden with no rows because the photo is not yet approved.
        assertEquals(0, photos(open()).getChildCount());
        String verifier = signIn("verifier@example.com");
        // A media verifier is marked by a media_verifiers document keyed by its uid.
        Task<Void> listed = GlobalApplication.getFirestore().collection("media_verifiers").document(verifier)
                .set(Collections.singletonMap("verifier", true));
        SampleApp.awaitTrue(listed::isSuccessful);
        // as the sign-in does
        FirestoreUserSync.loadMediaVerification(null);
        // signIn cleared flagFoodCache, so this wait passes only once the verification load has
        // set it.
        SampleApp.awaitTrue(() -> GlobalApplication.flagFoodCache);
        assertEquals(1, photos(open()).getChildCount());
        signIn("neighbour@example.com");
        // The map read earlier is changed in place, and the whole user_photo list is written back
        // in one batch update.
        saved.get(0).put("approveStatus", 1);
        Task<Void> approve = GlobalApplication.getFirestore().batch().update(record, "user_photo", saved).commit();
        SampleApp.awaitTrue(approve::isSuccessful);
        RecyclerView shown = photos(open());
        assertEquals(1, shown.getChildCount());

        vote(shown, R.id.vote_up_badge);
        // An up vote from the neighbour raises the counter to "1".
        SampleApp.awaitTrue(() -> counter(shown, R.id.vote_up_badge).equals("1"));
        vote(shown, R.id.vote_down_badge);
        SampleApp.awaitTrue(() -> counter(shown, R.id.vote_down_badge).equals("1"));
        // The down vote replaces the up vote: down goes to "1" and up drops back to "0".
        assertEquals("0", counter(shown, R.id.vote_up_badge));
        // A freshly opened screen shows the same counts, so the votes were stored and not only
        // shown locally.
        RecyclerView reopened = photos(open());
        assertEquals("0", counter(reopened, R.id.vote_up_badge));
        assertEquals("1", counter(reopened, R.id.vote_down_badge));
    }

    @Test
    public void uploadedVideosKeepTheirLanguageWhenOneIsDeleted() throws Exception {
        String owner = signIn("filmmaker@example.com");
        RecipePhotoVideoActivity screen = open();
        photos(screen);
        screen.findViewById(R.id.video_title).performClick();
        uploadVideo(screen, "first.mp4");
        // Pausing 5 ms means the second upload starts at a later clock millisecond than the first.
        Thread.sleep(5);
        uploadVideo(screen, "second.mp4");
        List<Map<String, Object>> saved = savedList(owner, "user_video");
        assertEquals(2, saved.size());
        // The second stored video entry carries appLang "en".
        assertEquals("en", saved.get(1).get("appLang"));

        RecyclerView list = screen.findViewById(R.id.video_recycler);
        // Deletes the first listed video and confirms it with the positive button of the dialog
        // that appears.
        list.getChildAt(0).findViewById(R.id.delete_item).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // One row remains on screen, and the one stored entry still has appLang "en".
        SampleApp.awaitTrue(() -> list.getChildCount() == 1);
        saved = savedList(owner, "user_video");
        assertEquals(1, saved.size());
        assertEquals("en", saved.get(0).get("appLang"));
    }
}
