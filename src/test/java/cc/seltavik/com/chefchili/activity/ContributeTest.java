/*
 * Drives the contribute screen under Robolectric and reads back what the submitted recipe became,
 * either a Firestore document under the user's contributions or a row in Room's contributed_recipe
 * table. setUp copies the sample database and every entry of the recipe zip into the files
 * directory, calls AppDatabase.reset and signs up a fresh user, so each test starts with one
 * signed-in account. fill builds a form with one ingredient and two method steps whose order is
 * swapped by a drag. contribute submits that form, optionally with the network removed, and then
 * runs the queued upload jobs. The tests then check the documents, Room's rows or the upload
 * listeners' finish counts.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.seltavik.cc.magnesium.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.base.CentralizedActivity;
import app.model.RecipeShare;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.dto.ContributedRecipe;
import cc.seltavik.com.chefchili.services.ShadowJobWork;
import cc.seltavik.com.chefchili.services.UploadContributionToFirebaseService;
import cc.seltavik.com.chefchili.utils.LaunchState;
import listeners.UploadListener;

/**
 * A recipe contributed from the contribute screen: written as one document under the user's
 * contributions, or kept in Room's contributed_recipe while offline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJobWork.class, qualifiers = "w411dp-h891dp")
public class ContributeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Uid of the account setUp creates; contributions are looked up under it unless a test signs
     * in as someone else.
     */
    private String userId;

    /**
     * Writes the stream to the file in 4096-byte chunks and closes only the output, so the
     * caller's stream stays open; the zip loop needs this to go on to the next entry.
     */
    private static void copy(InputStream in, File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            // A read may fill less than the buffer, so only the first read bytes are written; -1
            // ends the loop.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Sets the text directly, with no key events, as if the user had finished typing.
     */
    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Touches the drag handle of one row and lets go over another, as a finger would. */
    private static void drag(ListView list, int from, int to) {
        View row = list.getChildAt(from);
        View handle = row.findViewById(R.id.swap);
        long now = SystemClock.uptimeMillis();
        float x = handle.getLeft() + 1;
        // Only a down and an up are sent, both stamped with the same time and with no move between
        // them. The down lands one pixel inside the handle, at the row's top plus the handle's top
        // in list coordinates, and the up lands one pixel below the target row's top.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, row.getTop() + handle.getTop() + 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, list.getChildAt(to).getTop() + 1, 0));
    }

    @Before
    public void setUp() throws Exception {
        LaunchState.mode = 1;
        // the sample database, extracted as the start does
        copy(app.getAssets().open("user.db"), new File(app.getFilesDir(), "user.db"));
        // Each entry is written flat under the files directory by its entry name;
        // ZipInputStream.read returns -1 at the end of the current entry, so copy stops there
        // rather than at the end of the archive.
        try (ZipInputStream zip = new ZipInputStream(app.getAssets().open("english/chefchili.zip"))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                copy(zip, new File(app.getFilesDir(), entry.getName()));
            }
        }
        AppDatabase.reset();
        FirebaseAuth.getInstance().signOut();
        // Signing out first makes the new account the current user; getResult is read with no
        // wait, so the sign-up task must already be complete when it returns.
        userId = FirebaseAuth.getInstance().createUserWithEmailAndPassword("cook@example.com", "secret1")
                .getResult().getUser().getUid();
    }

    /** Fills the form with one ingredient and two method steps, the second dragged to the top. */
    private ContributeActivity fill() {
        // The recipe_name extra is the value the tests later find as _entity_name.
        Intent intent = new Intent(app, ContributeActivity.class).putExtra("recipe_name", "Garden omelette");
        ContributeActivity screen = Robolectric.buildActivity(ContributeActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // Cooking time and servings go in as text and come back from Firestore as numbers.
        type(root, R.id.cooking_time, "15");
        type(root, R.id.servings, "2");
        type(root, R.id.ingredient_name, "Egg");
        type(root, R.id.ingredient_quantity, "2");
        type(root, R.id.ingredient_unit, "piece");
        // One tap after the three fields gives exactly one ingredient, stored later as
        // "Egg|2|piece": name, quantity and unit joined by '|'.
        screen.findViewById(R.id.add_ingredient_button).performClick();
        // The step field and its list are used only after these two taps, continue and then the
        // own-edit selector.
        screen.findViewById(R.id.continue_button).performClick();
        screen.findViewById(R.id.preparation_own_edit_selector).performClick();
        // Both steps go through the same field and button, so the list holds them in typing order:
        // "Whisk the egg" first.
        for (String step : new String[]{"Whisk the egg", "Fry it in butter"}) {
            type(root, R.id.edit_own_preparation, step);
            screen.findViewById(R.id.add_own_preparation_step_button).performClick();
        }
        ListView steps = screen.findViewById(R.id.list_own_method);
        // Idles the main looper for 100 ms so the list has two child rows before they are counted
        // and dragged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, steps.getChildCount());
        // Dragging row 1 onto row 0 swaps them, so the steps are later stored as "Fry it in
        // butter|Whisk the egg".
        drag(steps, 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Fry it in butter", ((TextView) steps.getChildAt(0).findViewById(R.id.description)).getText().toString());
        return screen;
    }

    /** Fills the form and submits it; the upload job runs as the system would run it. */
    private ContributeActivity contribute(boolean online) throws Exception {
        ContributeActivity screen = fill();
        if (!online) {
            // With no active network info, the connectivity manager reports no network; the
            // offline test expects the contribution to be kept in Room instead of written to
            // Firestore.
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        screen.findViewById(R.id.contribute_button).performClick();
        // The contribute tap queues the upload job, and runQueued runs it before the caller looks
        // at the results.
        ShadowJobWork.runQueued();
        return screen;
    }

    private List<DocumentSnapshot> contributions(String userId) throws InterruptedException {
        // The path is user_contribution/android/Food/, then the English-sort app name with _779,
        // then users/<id>/contributions; 779 also appears as the _app_id field.
        Task<QuerySnapshot> read = GlobalApplication.getActiveFirestore().collection("user_contribution/android/Food/"
                + app.getString(R.string.app_name_english_sort) + "_779/users/" + userId + "/contributions").get();
        // getResult is read only once awaitTrue has returned on isSuccessful, because reading an
        // unfinished task throws.
        SampleApp.awaitTrue(read::isSuccessful);
        return read.getResult().getDocuments();
    }

    @Test
    public void contributionIsWrittenWithItsFields() throws Exception {
        ContributeActivity screen = contribute(true);
        SampleApp.awaitTrue(screen::isFinishing);
        // The result code is read only after the screen is finishing, since it is set as the
        // screen closes.
        assertEquals(713, shadowOf(screen).getResultCode());
        List<DocumentSnapshot> documents = contributions(userId);
        assertEquals(1, documents.size());
        Map<String, Object> contribution = documents.get(0).getData();
        assertEquals("Garden omelette", contribution.get("_entity_name"));
        assertEquals("779", contribution.get("_app_id"));
        // Firestore returns whole numbers as Long, so the typed "2" servings reads as 2L and "15"
        // minutes reads as 15L.
        assertEquals(2L, contribution.get("servings"));
        assertEquals(15L, contribution.get("cooking_time"));
        // Ingredients are stored as a list of "name|quantity|unit" strings, but the steps are one
        // string joined by '|' in the dragged order.
        assertEquals(Arrays.asList("Egg|2|piece"), contribution.get("ingredients"));
        assertEquals("Fry it in butter|Whisk the egg", contribution.get("preparation_steps"));
        assertEquals("en", contribution.get("_language"));
    }

    @Test
    public void signedOutContributorSignsInAsGuestAndTheContributionGoesOn() throws Exception {
        // Besides signing out, this test clears the static firebaseLoginCache and sets
        // is_firebase_login to false, so tapping contribute brings up the login prompt instead of
        // uploading.
        FirebaseAuth.getInstance().signOut();
        Field loginCache = CentralizedActivity.class.getDeclaredField("firebaseLoginCache");
        loginCache.setAccessible(true);
        // The target argument is null because the field is static.
        loginCache.set(null, null);
        GlobalApplication.getPreferences(app).edit().putBoolean("is_firebase_login", false).commit();
        ContributeActivity screen = fill();
        screen.findViewById(R.id.contribute_button).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Choosing guest replaces the signed-out state with a new current user.
        prompt.findViewById(R.id.login_guest_ll).performClick();
        // the login callback waits five seconds before it goes on with the contribution
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The uid is read only after the idle, so the guest account exists by then; the
        // contribution is looked up under this uid rather than under userId.
        String guest = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The upload job is queued only once the login callback has gone on, so it is run after
        // the idle.
        ShadowJobWork.runQueued();
        SampleApp.awaitTrue(screen::isFinishing);
        // Each contributions call runs a new Firestore read.
        assertEquals(1, contributions(guest).size());
        assertEquals("Garden omelette", contributions(guest).get(0).get("_entity_name"));
    }

    @Test
    public void offlineContributionIsKeptInRoomAndSentOnceHomeStartsOnline() throws Exception {
        contribute(false);
        // A one-slot array lets the polling lambda hand back the rows it read.
        List<ContributedRecipe>[] kept = new List[1];
        SampleApp.awaitTrue(() -> {
            try {
                // Room refuses queries on the main thread, so the DAO call runs on a single-thread
                // executor and get() waits for its answer.
                kept[0] = Executors.newSingleThreadExecutor().submit(() -> GlobalApplication.getRecipeDao().getContributedRecipes()).get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // Polling stops once exactly one row is kept.
            return kept[0].size() == 1;
        });
        assertEquals("Garden omelette", kept[0].get(0).getEntityName());
        assertEquals(userId, kept[0].get(0).getUserId());
        assertEquals("Fry it in butter|Whisk the egg", kept[0].get(0).getPreparationSteps());
        // The kept row is marked pending, with the user, name and joined steps it would have been
        // uploaded with.
        assertTrue(kept[0].get(0).isPending());

        // back online, home hands it to the upload job; a later start has nothing more to send
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Home is started twice. The first start sends the kept row, and the second must send
        // nothing more, which the single document and the empty table below confirm.
        for (int start = 0; start < 2; start++) {
            // A new empty list replaces the static slotMaps before each start, so the second start
            // does not see what the first left in it.
            CentralizedActivity.slotMaps = new ArrayList<>();
            Robolectric.buildActivity(HomeActivity.class).setup();
            SampleApp.settle();
            // Settling before runQueued lets home queue the upload first; settling again
            // afterwards lets the upload's writes finish.
            ShadowJobWork.runQueued();
            SampleApp.settle();
        }
        List<DocumentSnapshot> sent = contributions(userId);
        assertEquals(1, sent.size());
        assertEquals("Garden omelette", sent.get(0).get("_entity_name"));
        assertEquals("Fry it in butter|Whisk the egg", sent.get(0).get("preparation_steps"));
        assertEquals(Arrays.asList("Egg|2|piece"), sent.get(0).get("ingredients"));
        // After sending, the contributed_recipe table is empty, so a later start has nothing left
        // to send.
        assertTrue(SampleApp.background(() -> GlobalApplication.getRecipeDao().getContributedRecipes()).isEmpty());
    }

    @Test
    public void contributionsQueuedTogetherAreEachUploadedOnceAndTheirJobsEndWithThem() throws Exception {
        // Counts onTaskFinished calls for each job, indexed by the job's position.
        int[] finished = new int[2];
        String[] names = {"Garden omelette", "Tomato soup"};
        // Both recipes are enqueued before either job runs, with dateTimes 1000 and 1001 and
        // different names, so the two jobs are queued together.
        for (int job = 0; job < 2; job++) {
            RecipeShare recipe = new RecipeShare();
            recipe.setTitle("cc");
            recipe.setEntityName(names[job]);
            recipe.setDateTime(String.valueOf(1000 + job));
            // The listener captures a copy of job, because an anonymous class can capture only
            // effectively final locals.
            int index = job;
            UploadContributionToFirebaseService.enqueue(app, new Intent(app, UploadContributionToFirebaseService.class),
                    new ArrayList<>(Arrays.asList(recipe)), new UploadListener() {
                        @Override public void onCompressStarted() {}
                        @Override public void onCompressProgress(float progress) {}
                        @Override public void onCompressSuccess() {}
                        @Override public void onCompressFailed(Exception e) {}
                        @Override public void onUploadProgress(int progress) {}
                        @Override public void onUploadFailed(Exception e) {}
                        @Override public void onTaskFinished() { finished[index]++; }
                    });
        }
        ShadowJobWork.runQueued();
        // each job returns once its own upload has finished
        assertArrayEquals(new int[]{1, 1}, finished);
        List<DocumentSnapshot> sent = contributions(userId);
        assertEquals(2, sent.size());
        // The documents are asserted in enqueue order, omelette first.
        assertEquals(names[0], sent.get(0).get("_entity_name"));
        assertEquals(names[1], sent.get(1).get("_entity_name"));
    }

    /**
     * Native graphics make the PNG really encode and decode, so the preview's size and pixels can
     * be checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoPickedFromTheLibraryIsPreviewed() throws Exception {
        // A 200×150 bitmap filled with yellow is saved as a PNG in the cache directory and then
        // picked as the library photo.
        File photo = new File(app.getCacheDir(), "omelette.png");
        Bitmap picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.YELLOW);
        try (OutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storage and camera permissions are granted before the screen is built, so tapping the
        // preview goes straight to the source choice.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ContributeActivity screen = Robolectric.buildActivity(ContributeActivity.class, new Intent(app, ContributeActivity.class)).setup().get();
        ImageView preview = screen.findViewById(R.id.contribute_image);
        preview.performClick();
        // One second of main-looper time lets the source dialog show before its item is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Item 1 of the source list is tapped, and it starts the pick activity whose intent is
        // read next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Answering that pick with RESULT_OK and the file's Uri is what fills the preview.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // The preview bitmap is 100 pixels wide, half the picked 200, and the pixel at (50, 50) is
        // still yellow, so this is the picked image scaled down.
        assertEquals(100, shown.getWidth());
        assertEquals(Color.YELLOW, shown.getPixel(50, 50));
    }
}
