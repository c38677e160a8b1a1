/*
 * Drives FirestoreUserSync's calls for reviews, votes, media, daily values, view counts, blocks
 * and config against the Firebase instances of the test process. The results are read back through
 * what the app uses to show them: ReviewViewModel, the Room DAO, AsyncTask-based sync tasks and
 * listener callbacks. Results arrive through callbacks, so checks wait with await, which idles the
 * main looper between polls so callbacks posted there are delivered. Firestore data outlives each
 * test within the process, so each test writes under its own recipe id from 9101 to 9109.
 */
package cc.seltavik.com.chefchili.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.listener.ApiKeyCallback;
import app.listener.ApiKeyListener;
import app.listener.EdubankRefreshListener;
import app.listener.IdsCallback;
import app.listener.ListSyncCallback;
import app.listener.MediaUploadListener;
import app.listener.VoteCountListener;
import app.model.MediaDataUtils;
import app.model.Review;
import app.model.TrendingItem;
import app.sync.ApiKeyFetchTask;
import app.sync.PopularListSyncTask;
import app.sync.ReviewSyncStartTask;
import app.sync.TrendingLoadTask;
import app.viewmodel.ReviewViewModel;
import cc.seltavik.com.chefchili.application.GlobalApplication;

/**
 * The user data jobs through FirestoreUserSync over the Firebase stand-ins, read back by the code
 * that shows them. Each test uses its own recipe ids, since the app keeps one Firestore per process.
 */
@RunWith(RobolectricTestRunner.class)
public class FirestoreUserSyncTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds, and then
     * fails if the condition is still false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Room refuses the main thread. */
    private static <T> T inBackground(Callable<T> query) {
        // A new single-thread executor for each call. get blocks until the query ends, and any
        // exception it throws fails the test as an AssertionError.
        try {
            return Executors.newSingleThreadExecutor().submit(query).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String signIn(String email) {
        FirebaseAuth.getInstance().signOut();
        // Signs out first so the new account becomes the current user. getResult is read without
        // waiting, so this relies on the create task being finished when it returns.
        return FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1")
                .getResult().getUser().getUid();
    }

    /**
     * The author's id goes into both user id fields, and the same fixed timestamp into both time
     * fields, matching the ids and time the vote calls below pass.
     */
    private static Review review(int recipeId, String userId, float rating, String text) {
        Review review = new Review();
        review.setRecipeId(recipeId);
        review.setRecipeName("Tomato basil soup");
        review.setUserId(userId);
        review.setBaseUserId(userId);
        review.setUserName("ann");
        review.setRating(rating);
        review.setReviewText(text);
        review.setTimestamp(1700000000000L);
        review.setBaseTimeStamp(1700000000000L);
        review.setTableName("recipe");
        review.setAppId("779");
        review.setAppName("ChefChili");
        return review;
    }

    private ArrayList<Review> listReviews(int recipeId, String viewerId) throws InterruptedException {
        AtomicReference<ArrayList<Review>> listed = new AtomicReference<>();
        // observeForever is never undone, so each call leaves its view model observing. Only the
        // first list emitted is returned.
        new ReviewViewModel(app).getRecipeReviews(recipeId, viewerId).observeForever(listed::set);
        await(() -> listed.get() != null);
        return listed.get();
    }

    private static int[] vote(VoteSender sender) throws InterruptedException {
        AtomicReference<int[]> counts = new AtomicReference<>();
        sender.send(new VoteCountListener() {
            @Override
            public void onCounts(int up, int down) {
                counts.set(new int[]{up, down});
            }

            @Override
            public void onError(Exception e) {
                // Storing -9, -9 ends the wait at once on failure, and the count comparison then
                // fails instead of timing out.
                counts.set(new int[]{-9, -9});
            }
        });
        await(() -> counts.get() != null);
        return counts.get();
    }

    private interface VoteSender {
        void send(VoteCountListener listener);
    }

    @Test
    public void reviewIsListedForOtherUsersWithItsVotesUntilCleared() throws Exception {
        String ann = signIn("ann@example.com");
        FirestoreUserSync.saveReviewData(review(9101, ann, 4f, "Tasty"));
        // The review is written as ann and then read as bob, so the list shows it as another user
        // sees it.
        signIn("bob@example.com");

        ArrayList<Review> listed = listReviews(9101, FirestoreUserSync.getCurrentUserId());
        assertEquals(1, listed.size());
        assertEquals(ann, listed.get(0).getUserId());
        assertEquals(4f, listed.get(0).getRating(), 0f);
        assertEquals("Tasty", listed.get(0).getReviewText());

        // Bob votes up, then switches to down, as ReviewAdapter sends it
        assertArrayEquals(new int[]{1, 0}, vote(l -> FirestoreUserSync.updateUserReview(9101, ann, ann, 1700000000000L, 1, 0, 1, l)));
        assertArrayEquals(new int[]{0, 1}, vote(l -> FirestoreUserSync.updateUserReview(9101, ann, ann, 1700000000000L, -1, 1, -1, l)));
        listed = listReviews(9101, FirestoreUserSync.getCurrentUserId());
        assertEquals(0, listed.get(0).getUpVotes());
        assertEquals(1, listed.get(0).getDownVotes());

        // Ann clears her review the way RecipeReviewsActivity deletes it
        FirebaseAuth.getInstance().signOut();
        // The sign-in task is not awaited; the save below runs as ann only if it has finished.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ann@example.com", "secret1");
        // A zero rating with null text, saved with the flag true, is the cleared form. Afterwards
        // no viewer sees a review for the recipe.
        Review cleared = review(9101, ann, 0f, null);
        FirestoreUserSync.saveReviewFields(cleared, true);
        assertTrue(listReviews(9101, "someone-else").isEmpty());
    }

    @Test
    public void ownReviewsAreSyncedIntoTheLocalList() throws Exception {
        String ann = signIn("ann@example.com");
        // null means no answer yet, so the wait can tell a false answer from none.
        AtomicReference<Boolean> exists = new AtomicReference<>();
        FirestoreUserSync.checkUserReviewExists(9102, exists::set);
        await(() -> exists.get() != null);
        assertFalse(exists.get());

        FirestoreUserSync.saveReviewData(review(9102, ann, 5f, "Great"));
        exists.set(null);
        FirestoreUserSync.checkUserReviewExists(9102, exists::set);
        await(() -> exists.get() != null);
        assertTrue(exists.get());

        AtomicReference<String> ended = new AtomicReference<>();
        // After onComplete, the signed-in user's Firestore review is in the local Room table with
        // its text and recipe name. onStart is empty because only the end is checked.
        new ReviewSyncStartTask(new EdubankRefreshListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure() {
                ended.set("failed");
            }

            @Override
            public void onComplete() {
                ended.set("complete");
            }
        }).execute();
        await(() -> ended.get() != null);
        assertEquals("complete", ended.get());
        List<Review> mine = inBackground(() -> GlobalApplication.getRecipeDao().getReviewsByUser(ann));
        assertEquals(1, mine.size());
        assertEquals("Great", mine.get(0).getReviewText());
        assertEquals("Tomato basil soup", mine.get(0).getRecipeName());
    }

    @Test
    public void photoUploadedUnderTheMediaPathIsFoundAndVotedOn() throws Exception {
        String ann = signIn("ann@example.com");
        File photo = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("jpeg bytes".getBytes(StandardCharsets.UTF_8));
        }
        // uid, recipe id and timestamp are joined with underscores and .jpg is added for the flags
        // true, false. For recipe 9103 and 1700000000123 that gives ann's uid then
        // _9103_1700000000123.jpg.
        String fileName = FirestoreUserSync.buildMediaFileName(9103, 1700000000123L, true, false);
        assertEquals(ann + "_9103_1700000000123.jpg", fileName);

        // Starts empty and each callback appends, so one progress report of 100 then success gives
        // " 100 done". The wait ends on done or failed.
        AtomicReference<String> upload = new AtomicReference<>("");
        FirestoreUserSync.uploadFile(GlobalApplication.getStorage(), FirestoreUserSync.getUserMediaPath(true) + fileName,
                photo, new MediaUploadListener() {
                    @Override
                    public void onSuccess() {
                        upload.set(upload.get() + " done");
                    }

                    @Override
                    public void onProgress(int progress) {
                        upload.set(upload.get() + " " + progress);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        upload.set(upload.get() + " failed");
                    }
                });
        await(() -> upload.get().endsWith("done") || upload.get().endsWith("failed"));
        assertEquals(" 100 done", upload.get());

        // MediaListAdapter finds the file by the media path and the record's url
        AtomicReference<byte[]> found = new AtomicReference<>();
        // A cap of 1024 bytes is enough for the ten bytes written above.
        FirebaseStorage.getInstance().getReference().child(FirestoreUserSync.getUserMediaPath(true) + fileName)
                .getBytes(1024).addOnSuccessListener(found::set);
        await(() -> found.get() != null);
        assertEquals("jpeg bytes", new String(found.get(), StandardCharsets.UTF_8));

        Review media = review(9103, ann, 0f, "");
        // The photo entry carries the uploaded file name, which comes back as the url of the first
        // user_photo entry.
        media.setPhotoData(MediaDataUtils.toText(new MediaDataUtils(1, fileName, 0, 0, 0, 1700000000123L), true));
        FirestoreUserSync.saveReviewAndRecipe(media, true);
        shadowOf(Looper.getMainLooper()).idle();
        AtomicReference<QuerySnapshot> users = new AtomicReference<>();
        // getRecipeUserList gives a query; its first document holds the saved user_photo list.
        FirestoreUserSync.getRecipeUserList(GlobalApplication.getFirestore(), 9103).get().addOnSuccessListener(users::set);
        await(() -> users.get() != null);
        List<?> photos = (List<?>) users.get().getDocuments().get(0).get("user_photo");
        assertEquals(fileName, ((Map<?, ?>) photos.get(0)).get("url"));

        assertArrayEquals(new int[]{1, 0}, vote(l -> FirestoreUserSync.updateMediaVote(9103, ann, 1700000000123L, 1, 0, 1, l)));
        // After the relation is deleted, the recipe's media count query returns no documents.
        // users is cleared first so the wait is for this new result.
        FirestoreUserSync.deleteUserMediaRelation(ann, 9103, 1700000000123L);
        users.set(null);
        FirestoreUserSync.getRecipeMediaCountDoc(GlobalApplication.getFirestore(), 9103).get().addOnSuccessListener(users::set);
        await(() -> users.get() != null);
        assertEquals(0, users.get().size());
    }

    @Test
    public void healthValueSavedIsLoadedForThatDayOnly() throws Exception {
        signIn("ann@example.com");
        // Two values at different times of one day share that day's document: loading that day
        // returns both, and loading the next day returns null.
        FirestoreUserSync.saveMiscValue("2026-03-04 08:15:00", "water_intake", 3);
        FirestoreUserSync.saveMiscValue("2026-03-04 21:40:10", "sleeping_time", 7);

        List<HashMap<String, Object>> loaded = new ArrayList<>();
        ApiKeyCallback collect = new ApiKeyCallback() {
            @Override
            public void onSuccess(HashMap<String, Object> data) {
                loaded.add(data);
            }

            @Override
            public void onFailure(Exception e) {
            }
        };
        // Both loads are started before waiting, and the checks take the first result as the first
        // day's, so they expect the callbacks in call order.
        FirestoreUserSync.loadDayDocument("2026-03-04 00:00:00", collect);
        FirestoreUserSync.loadDayDocument("2026-03-05 00:00:00", collect);
        await(() -> loaded.size() == 2);
        // HomeHealthActivitiesFragment casts the values with (int)
        assertEquals(3, (int) loaded.get(0).get("water_intake"));
        assertEquals(7, (int) loaded.get(0).get("sleeping_time"));
        assertNull(loaded.get(1));
    }

    @Test
    public void popularListIsRebuiltFromViewTimesAndThenRead() throws Exception {
        signIn("ann@example.com");
        // Views add up per recipe: 9105 gets 5 + 4 = 9 and 9106 gets 30. The rebuilt list
        // therefore puts 9106 first and 9105 second with 9.
        FirestoreUserSync.updateRecipeViewTime(9105, 5, false);
        FirestoreUserSync.updateRecipeViewTime(9106, 30, false);
        FirestoreUserSync.updateRecipeViewTime(9105, 4, false);

        AtomicReference<ArrayList<TrendingItem>> rebuilt = new AtomicReference<>();
        new TrendingLoadTask(new ArrayList<>(Arrays.asList(9105, 9106)), "recipe_view_time", false, new ListSyncCallback() {
            @Override
            public void onSuccess(ArrayList<TrendingItem> list) {
                rebuilt.set(list);
            }

            @Override
            public void onFailure(Exception e) {
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        await(() -> rebuilt.get() != null);
        // Lets main-thread work the task posted finish before the saved list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9106, rebuilt.get().get(0).getRecipeId());
        assertEquals(9, rebuilt.get().get(1).getViewCount());

        // PopularListSyncTask then finds the saved list, up to date
        List<Object> heard = new ArrayList<>();
        new PopularListSyncTask(app, false, new IdsCallback() {
            @Override
            public void onSuccess(ArrayList<Integer> ids) {
                heard.add(ids);
            }

            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onSyncChecked(boolean isSynced) {
            }
        }).execute();
        await(() -> !heard.isEmpty());
        // The ids come back in the rebuilt order, most viewed first.
        assertEquals(Arrays.asList(9106, 9105), heard.get(0));
    }

    @Test
    public void trendingListCountsTodaysViewsEastOfGreenwich() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Kolkata is ahead of UTC, so for part of each day the local date and the UTC date differ.
        // The 12 views recorded now must still count as today's; finally restores the zone for
        // later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            FirestoreUserSync.updateRecipeViewTime(9109, 12, true);
            FirestoreUserSync.recordRecipeOpen(9109, true, null);
            AtomicReference<ArrayList<TrendingItem>> trending = new AtomicReference<>();
            new TrendingLoadTask(new ArrayList<>(Arrays.asList(9109)), "recipe_view_time", true, new ListSyncCallback() {
                @Override
                public void onSuccess(ArrayList<TrendingItem> list) {
                    trending.set(list);
                }

                @Override
                public void onFailure(Exception e) {
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            await(() -> trending.get() != null);
            assertEquals(1, trending.get().size());
            // The weekly count is exactly the 12 views recorded in this test.
            assertEquals(12, trending.get().get(0).getWeeklyCount());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void recipeCountsAreHeardAsIntegersAndFollowChanges() throws Exception {
        List<HashMap<String, Object>> heard = new ArrayList<>();
        ApiKeyCallback collect = new ApiKeyCallback() {
            @Override
            public void onSuccess(HashMap<String, Object> data) {
                heard.add(data);
            }

            @Override
            public void onFailure(Exception e) {
            }
        };
        // The first report is null because nothing has been written for 9107 yet. Each later write
        // is reported once more.
        ListenerRegistration registration = FirestoreUserSync.listenRecipeStats(null, 9107, collect);
        await(() -> heard.size() == 1);
        assertNull(heard.get(0));

        // One view update and three favourite changes bring four more reports, five in all. The
        // last shows views 1 and favourites 1 + 1 - 1 = 1.
        FirestoreUserSync.updateCurrentRecipeViewCount(9107, 1, null);
        FirestoreUserSync.updateFavouriteCount(9107, true, null);
        FirestoreUserSync.updateFavouriteCount(9107, true, null);
        FirestoreUserSync.updateFavouriteCount(9107, false, null);
        await(() -> heard.size() == 5);
        // Removed before the next write, so the view count going back to 0 is read with
        // fetchRecipeCounts and the list grows by exactly one.
        registration.remove();
        // RecipeDetailActivity and RecipeCardAdapter cast the counts to Integer
        assertEquals(1, (int) (Integer) heard.get(4).get("current_recipe_view_count"));
        assertEquals(1, (int) (Integer) heard.get(4).get("favourite_count"));

        FirestoreUserSync.updateCurrentRecipeViewCount(9107, -1, null);
        FirestoreUserSync.fetchRecipeCounts(null, 9107, collect);
        await(() -> heard.size() == 6);
        assertEquals(0, (int) (Integer) heard.get(5).get("current_recipe_view_count"));
    }

    @Test
    public void blockedUserAndDeviceAreStoredForTheChecks() throws Exception {
        String ann = signIn("ann@example.com");
        Map<String, Object> blocked = new HashMap<>();
        blocked.put("status", 1);
        // Only troll-9108 and device-9108 are listed, so the first check, for ann on device-1,
        // must leave her unblocked.
        GlobalApplication.getFirestore().collection("blocked_users").document("troll-9108").set(blocked);
        GlobalApplication.getFirestore().collection("blocked_devices").document("device-9108").set(blocked);
        SharedPreferences prefs = GlobalApplication.getPreferences(app);

        AtomicReference<String> ended = new AtomicReference<>();
        ApiKeyListener listener = new ApiKeyListener() {
            @Override
            public void onSuccess() {
                ended.set("ok");
            }

            @Override
            public void onFailure(Exception e) {
                ended.set("failed");
            }
        };
        FirestoreUserSync.checkBlockedUser(ann, "device-1", prefs.edit(), listener);
        await(() -> ended.get() != null);
        // checkUserNotBlocked reads what checkBlockedUser stored. The same check also writes
        // troll-9108 to the local blocked-user table, which the next wait polls through the DAO.
        assertTrue(AppUtils.checkUserNotBlocked(app, null));
        // the blocked user's reviews and media are hidden through the local table
        await(() -> "troll-9108".equals(inBackground(() -> GlobalApplication.getRecipeDao().getBlockedUserId("troll-9108"))));

        ended.set(null);
        // Same user on a listed device: the stored block status becomes 1.
        FirestoreUserSync.checkBlockedUser(ann, "device-9108", prefs.edit(), listener);
        await(() -> ended.get() != null);
        assertEquals(1, prefs.getInt("sp_user_block_status", 0));
    }

    @Test
    public void apiKeysAreFetchedIntoPreferences() throws Exception {
        SharedPreferences prefs = GlobalApplication.getPreferences(app);
        AtomicReference<String> ended = new AtomicReference<>();
        ApiKeyListener listener = new ApiKeyListener() {
            @Override
            public void onSuccess() {
                ended.set("ok");
            }

            @Override
            public void onFailure(Exception e) {
                ended.set("failed");
            }
        };
        // ApiKeyFetchTask reads these two fields of app_config/api_keys and writes them through
        // the given editor as sp_youtube_api_key and sp_cross_app_api_key.
        Map<String, Object> keys = new HashMap<>();
        keys.put("YoutubeApiKey", "yt-key");
        keys.put("CrossAppApiKey", "cross-key");
        GlobalApplication.getFirestore().collection("app_config").document("api_keys").set(keys);
        new ApiKeyFetchTask(prefs.edit(), listener).execute();
        await(() -> ended.get() != null);
        assertEquals("ok", ended.get());
        assertEquals("yt-key", prefs.getString("sp_youtube_api_key", null));
        assertEquals("cross-key", prefs.getString("sp_cross_app_api_key", null));
    }
}
