package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.dao.RecipeDao;
import app.listener.ApiKeyCallback;
import app.listener.ApiKeyListener;
import app.listener.EdubankRefreshListener;
import app.listener.IdsCallback;
import app.listener.ListSyncCallback;
import app.listener.MediaUploadListener;
import app.listener.VideoListCallback;
import app.listener.VoteCountListener;
import app.listeners.EmailCheckListener;
import app.model.AppConfig;
import app.model.Category;
import app.model.CookbookEntry;
import app.model.DietType;
import app.model.EntityInfo;
import app.model.LinkItem;
import app.model.Measure;
import app.model.MediaDataUtils;
import app.model.Review;
import app.model.TrendingItem;
import app.model.YogaItem;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import model.FilterEntry;

/**
 * The app's user data in Firebase: who is signed in, their reviews, photos and videos, votes,
 * favourites, view counts, health figures and the lists the app syncs. Every member is static.
 *
 * <p>Firestore layout:
 * <ul>
 * <li>recipes/recipe_&lt;id&gt;: current_recipe_view_count, favourite_count; its user_list/&lt;uid&gt;
 * holds each user's review and media lists, and media_vote_count/&lt;owner&gt;_&lt;millis&gt; the
 * votes on one photo or video.</li>
 * <li>users/&lt;uid&gt;: basic info, user_height, user_weight; below it reviews/recipe_&lt;id&gt; (a copy
 * of the user_list document), favourites, review_votes, media_votes, diet_prefs, health/&lt;day&gt;
 * and yoga_progress.</li>
 * <li>recipe_views/&lt;day or "all"&gt;/recipes/recipe_&lt;id&gt;: recipe_open_count, recipe_view_time;
 * recipe_lists/popular|trending (sync_day) with the saved top recipes below it.</li>
 * <li>Kept by the app's makers: app_config/api_keys, recipe_preparation_video, yoga/&lt;language&gt;/items,
 * blocked_users, blocked_devices, media_verifiers.</li>
 * </ul>
 * Listeners are called on the main thread. Local tables are written on a background thread first.
 */
public class FirestoreUserSync {

    private static final String APP_ID = "779";
    private static final String MEDIA_SEPARATOR = "#@@#";
    private static final String VIEW_TIME = "recipe_view_time";

    private static final Executor background = Executors.newSingleThreadExecutor();

    private FirestoreUserSync() {
    }

    // ---- The signed-in user ----

    /**
     * Null while nobody is signed in.
     */
    public static String getCurrentUserId() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user == null ? null : user.getUid();
    }

    /**
     * True for a guest (anonymous) sign-in; false for an email account or when nobody is signed in.
     */
    public static boolean isGuestUser() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user != null && user.isAnonymous();
    }

    public static String getCurrentUserPhotoUrl() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user == null || user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString();
    }

    /**
     * The name given when the guest account was linked to an email, else the account's own name.
     * Null for a guest or when nobody is signed in.
     */
    public static String getUserDisplayName(Context context) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) return null;
        String name = GlobalApplication.getPreferences(context).getString("sp_user_display_name", null);
        return name != null ? name : user.getDisplayName();
    }

    /**
     * Merges the user's account, device and this app into users/&lt;uid&gt;.
     */
    public static void saveUserBasicInfo(FirebaseUser user, String appName, String packageName,
                                         String deviceId, ApiKeyListener listener) {
        Map<String, Object> apps = new HashMap<>();
        apps.put(APP_ID, new AppConfig(APP_ID, appName, packageName, null).toMap());
        Map<String, Object> data = new HashMap<>();
        data.put("user_id", user.getUid());
        data.put("user_email", user.getEmail());
        data.put("is_anonymous", user.isAnonymous());
        data.put("device_id", deviceId);
        data.put("time_stamp", System.currentTimeMillis());
        data.put("apps", apps);
        userDoc(user.getUid()).set(data, SetOptions.merge())
                .addOnSuccessListener(unused -> { if (listener != null) listener.onSuccess(); })
                .addOnFailureListener(e -> { if (listener != null) listener.onFailure(e); });
    }

    /**
     * Copies the blocked users into the local blocked_user table (their reviews and media are
     * hidden) and stores the block status of this user, or else of this device, under
     * sp_user_block_status (0 = not blocked).
     */
    public static void checkBlockedUser(String userId, String deviceId, SharedPreferences.Editor editor,
                                        ApiKeyListener listener) {
        FirebaseFirestore firestore = firestore();
        firestore.collection("blocked_users").get().addOnSuccessListener(users -> {
            int userStatus = 0;
            List<FilterEntry> entries = new ArrayList<>();
            for (QueryDocumentSnapshot document : users) {
                FilterEntry entry = new FilterEntry();
                entry.setUserId(document.getId());
                entry.setStatus(intValue(document.get("status")));
                entries.add(entry);
                if (document.getId().equals(userId)) userStatus = entry.getStatus();
            }
            background.execute(() -> saveBlockedUsers(entries));
            if (userStatus != 0 || deviceId == null) {
                saveBlockStatus(editor, userStatus, listener);
                return;
            }
            firestore.collection("blocked_devices").document(deviceId).get()
                    .addOnSuccessListener(device -> saveBlockStatus(editor, intValue(device.get("status")), listener))
                    .addOnFailureListener(e -> notifyFailure(listener, e));
        }).addOnFailureListener(e -> notifyFailure(listener, e));
    }

    /**
     * Puts the height and weight kept in users/&lt;uid&gt; into the preferences, when there are any.
     */
    public static void loadHeightWeight(String userId, SharedPreferences prefs) {
        userDoc(userId).get().addOnSuccessListener(document -> {
            float height = floatValue(document.get("user_height"));
            if (height > 0) {
                prefs.edit()
                        .putFloat("sp_user_height", height)
                        .putFloat("sp_user_weight", floatValue(document.get("user_weight")))
                        .putBoolean("is_user_height_submitted", true)
                        .apply();
            }
        });
    }

    /**
     * A user listed in media_verifiers sees the photos and videos still waiting for approval
     * (GlobalApplication.flagFoodCache).
     */
    public static void loadMediaVerification(ApiKeyListener listener) {
        String userId = getCurrentUserId();
        if (userId == null) return;
        firestore().collection("media_verifiers").document(userId).get()
                .addOnSuccessListener(document -> {
                    GlobalApplication.flagFoodCache = document.exists();
                    if (listener != null) listener.onSuccess();
                })
                .addOnFailureListener(e -> notifyFailure(listener, e));
    }

    // ---- Reviews ----

    public static CollectionReference getRecipesCollection(FirebaseFirestore firestore) {
        return firestore.collection("recipes");
    }

    public static CollectionReference getRecipeUserList(FirebaseFirestore firestore, int recipeId) {
        return getRecipesCollection(firestore).document("recipe_" + recipeId).collection("user_list");
    }

    /**
     * The user's review and media lists as the recipe's other users read them.
     */
    public static DocumentReference getUserListDoc(FirebaseFirestore firestore, String userId, int recipeId) {
        return getRecipeUserList(firestore, recipeId).document(userId);
    }

    /**
     * The same record kept under the user, which the user's own review list is synced from.
     */
    public static DocumentReference getRecipeReviewDoc(FirebaseFirestore firestore, String userId, int recipeId) {
        return firestore.collection("users").document(userId).collection("reviews").document("recipe_" + recipeId);
    }

    /**
     * Tells whether the signed-in user already has a record for the recipe.
     */
    public static void checkUserReviewExists(int recipeId, EmailCheckListener listener) {
        getRecipeReviewDoc(firestore(), getCurrentUserId(), recipeId).get()
                .addOnCompleteListener(task -> listener.onResult(task.isSuccessful() && task.getResult().exists()));
    }

    /**
     * Writes a new record: the review, its votes and any media chains it carries.
     */
    public static void saveReviewData(Review review) {
        Map<String, Object> data = reviewIdentity(review);
        data.putAll(reviewFields(review));
        data.put("user_review_vote_up", review.getUpVotes());
        data.put("user_review_vote_down", review.getDownVotes());
        if (review.getPhotoData() != null) data.put("user_photo", parseMediaChain(review.getPhotoData()));
        if (review.getVideoData() != null) data.put("user_video", parseMediaChain(review.getVideoData()));
        saveRecord(review, data, false);
    }

    /**
     * Updates the rating, text, times and name of an existing record and keeps its media. With
     * clear (a removed review) the vote counts are written too.
     */
    public static void saveReviewFields(Review review, boolean clear) {
        Map<String, Object> data = reviewFields(review);
        data.put("user_name", review.getUserName());
        data.put("user_image_url", review.getUserImageUrl());
        if (clear) {
            data.put("user_review_vote_up", review.getUpVotes());
            data.put("user_review_vote_down", review.getDownVotes());
        }
        saveRecord(review, data, true);
    }

    /**
     * Adds the vote deltas to the review's counts, keeps the signed-in user's vote under
     * users/&lt;uid&gt;/review_votes and reports the new counts.
     */
    public static void updateUserReview(int recipeId, String userId, String reviewKey, long savedDate,
                                        int upDelta, int downDelta, int vote, VoteCountListener listener) {
        FirebaseFirestore firestore = firestore();
        DocumentReference listDoc = getUserListDoc(firestore, userId, recipeId);
        Map<String, Object> counts = new HashMap<>();
        counts.put("user_review_vote_up", FieldValue.increment(upDelta));
        counts.put("user_review_vote_down", FieldValue.increment(downDelta));
        WriteBatch batch = firestore.batch();
        batch.update(listDoc, counts);
        batch.update(getRecipeReviewDoc(firestore, userId, recipeId), counts);
        String voter = getCurrentUserId();
        if (voter != null) {
            Map<String, Object> relation = new HashMap<>();
            relation.put("recipe_id", recipeId);
            relation.put("review_key", reviewKey);
            relation.put("vote", vote);
            relation.put("saved_date", savedDate);
            batch.set(userDoc(voter).collection("review_votes").document(recipeId + "_" + reviewKey), relation);
        }
        batch.commit()
                .addOnSuccessListener(unused -> reportCounts(listDoc, "user_review_vote_up", "user_review_vote_down", listener))
                .addOnFailureListener(listener::onError);
    }

    /**
     * Fills the local reviews table with the signed-in user's reviews; cleared ones are removed.
     */
    public static void syncReviewRelations(EdubankRefreshListener listener) {
        syncUserCollection("reviews", listener, documents -> {
            RecipeDao dao = GlobalApplication.getRecipeDao();
            for (QueryDocumentSnapshot document : documents) {
                Review review = toReview(document.getData());
                if (review.getRating() > 0 || (review.getReviewText() != null && review.getReviewText().trim().length() > 0)) {
                    review.setUnlocked(dao.hasEntry(review.getRecipeId()));
                    dao.saveLink(review);
                } else {
                    dao.removeGroup(review.getRecipeId());
                }
            }
        });
    }

    /**
     * Fills the local reviews_relation table with the signed-in user's votes on reviews.
     */
    public static void syncReviewRelationHistory(EdubankRefreshListener listener) {
        syncUserCollection("review_votes", listener, documents -> {
            RecipeDao dao = GlobalApplication.getRecipeDao();
            for (QueryDocumentSnapshot document : documents) {
                Category category = new Category();
                category.setReviewId(intValue(document.get("recipe_id")));
                category.setReviewKey(String.valueOf(document.get("review_key")));
                category.setVote(intValue(document.get("vote")));
                category.setSavedDate(longValue(document.get("saved_date")));
                dao.insertCategory(category);
            }
        });
    }

    // ---- Photos and videos ----

    /**
     * Saves the user's whole photo (or video) chain, records joined by "#@@#", as the list of
     * record maps in user_photo (or user_video). A user with no record yet gets one without a
     * rating.
     */
    public static void saveReviewAndRecipe(Review review, boolean isPhoto) {
        DocumentReference listDoc = getUserListDoc(firestore(), review.getUserId(), review.getRecipeId());
        listDoc.get().addOnCompleteListener(task -> {
            Map<String, Object> data = reviewIdentity(review);
            data.put("user_name", review.getUserName());
            data.put("user_image_url", review.getUserImageUrl());
            data.put(isPhoto ? "user_photo" : "user_video",
                    parseMediaChain(isPhoto ? review.getPhotoData() : review.getVideoData()));
            if (!task.isSuccessful() || !task.getResult().exists()) {
                data.putAll(reviewFields(review));
                data.put("user_review_vote_up", 0);
                data.put("user_review_vote_down", 0);
            }
            saveRecord(review, data, true);
        });
    }

    /**
     * Replaces the signed-in user's photo or video list (field user_photo or user_video) with the
     * given chain; null leaves no media.
     */
    public static void saveReviewMediaList(int recipeId, String fieldName, String mediaChain, ApiKeyListener listener) {
        FirebaseFirestore firestore = firestore();
        String userId = getCurrentUserId();
        Object list = mediaChain == null ? null : parseMediaChain(mediaChain);
        WriteBatch batch = firestore.batch();
        batch.update(getUserListDoc(firestore, userId, recipeId), fieldName, list);
        batch.update(getRecipeReviewDoc(firestore, userId, recipeId), fieldName, list);
        batch.commit()
                .addOnSuccessListener(unused -> { if (listener != null) listener.onSuccess(); })
                .addOnFailureListener(e -> notifyFailure(listener, e));
    }

    /**
     * The vote counts of the recipe's photos and videos, one document per media item: entity_id,
     * user_id (the owner), time_stamp (the media's), user_media_vote_up and user_media_vote_down.
     */
    public static CollectionReference getRecipeMediaCountDoc(FirebaseFirestore firestore, int recipeId) {
        return getRecipesCollection(firestore).document("recipe_" + recipeId).collection("media_vote_count");
    }

    /**
     * Adds the vote deltas to one photo or video's counts, keeps the signed-in user's vote under
     * users/&lt;uid&gt;/media_votes and reports the new counts.
     */
    public static void updateMediaVote(int recipeId, String userKey, long mediaTimestamp, int upDelta,
                                       int downDelta, int vote, VoteCountListener listener) {
        FirebaseFirestore firestore = firestore();
        DocumentReference countDoc = getRecipeMediaCountDoc(firestore, recipeId).document(userKey + "_" + mediaTimestamp);
        Map<String, Object> counts = new HashMap<>();
        counts.put("entity_id", recipeId);
        counts.put("user_id", userKey);
        counts.put("time_stamp", mediaTimestamp);
        counts.put("user_media_vote_up", FieldValue.increment(upDelta));
        counts.put("user_media_vote_down", FieldValue.increment(downDelta));
        WriteBatch batch = firestore.batch();
        batch.set(countDoc, counts, SetOptions.merge());
        String voter = getCurrentUserId();
        if (voter != null) {
            Map<String, Object> relation = new HashMap<>();
            relation.put("recipe_id", recipeId);
            relation.put("user_key", userKey);
            relation.put("time_stamp", mediaTimestamp);
            relation.put("vote", vote);
            batch.set(userDoc(voter).collection("media_votes").document(recipeId + "_" + userKey + "_" + mediaTimestamp), relation);
        }
        batch.commit()
                .addOnSuccessListener(unused -> reportCounts(countDoc, "user_media_vote_up", "user_media_vote_down", listener))
                .addOnFailureListener(listener::onError);
    }

    /**
     * Drops the vote counts of the user's deleted photo or video.
     */
    public static void deleteUserMediaRelation(String userId, int recipeId, long mediaTimestamp) {
        getRecipeMediaCountDoc(firestore(), recipeId).document(userId + "_" + mediaTimestamp).delete();
    }

    /**
     * Fills the local media_relation table with the signed-in user's votes on photos and videos.
     */
    public static void syncMediaRelationHistory(EdubankRefreshListener listener) {
        syncUserCollection("media_votes", listener, documents -> {
            RecipeDao dao = GlobalApplication.getRecipeDao();
            for (QueryDocumentSnapshot document : documents) {
                Measure measure = new Measure();
                measure.setMediaId(intValue(document.get("recipe_id")));
                measure.setUserKey(String.valueOf(document.get("user_key")));
                measure.setTimestamp(longValue(document.get("time_stamp")));
                measure.setVote(intValue(document.get("vote")));
                dao.saveMeasure(measure);
            }
        });
    }

    /**
     * The storage folder of all users' photos (or videos). File names begin with their owner's id.
     */
    public static String getUserMediaPath(boolean isPhoto) {
        return isPhoto ? "user_media/photos/" : "user_media/videos/";
    }

    /**
     * "&lt;uid&gt;_&lt;id&gt;_&lt;millis&gt;.jpg" for a photo, ".mp4" for a video; a video's thumbnail is
     * "&lt;uid&gt;_&lt;id&gt;_&lt;millis&gt;_thumb.jpg".
     */
    public static String buildMediaFileName(int id, long timestamp, boolean isPhoto, boolean isThumbnail) {
        String name = getCurrentUserId() + "_" + id + "_" + timestamp;
        if (isThumbnail) return name + "_thumb.jpg";
        return name + (isPhoto ? ".jpg" : ".mp4");
    }

    /**
     * Uploads the file to the storage path, telling the listener the progress in percent.
     */
    public static void uploadFile(FirebaseStorage storage, String path, File file, MediaUploadListener listener) {
        UploadTask task = storage.getReference().child(path).putFile(Uri.fromFile(file));
        task.addOnProgressListener(snapshot -> {
            if (snapshot.getTotalByteCount() > 0) {
                listener.onProgress((int) (100 * snapshot.getBytesTransferred() / snapshot.getTotalByteCount()));
            }
        });
        task.addOnSuccessListener(snapshot -> listener.onSuccess())
                .addOnFailureListener(listener::onFailure);
    }

    // ---- View counts and favourites ----

    /**
     * Adds delta (+1 on opening a recipe, -1 on leaving it) to the number of people viewing it.
     */
    public static void updateCurrentRecipeViewCount(int recipeId, int delta, ApiKeyListener listener) {
        incrementRecipeStat(recipeId, "current_recipe_view_count", delta, listener);
    }

    /**
     * Tells the callback the recipe's current_recipe_view_count and favourite_count (as Integer)
     * now and after every change, until the registration is removed. Null firestore is the app's.
     */
    public static ListenerRegistration listenRecipeStats(FirebaseFirestore firestore, int recipeId, ApiKeyCallback callback) {
        return recipeDoc(firestore, recipeId).addSnapshotListener((document, error) -> {
            if (error != null) {
                callback.onFailure(error);
            } else {
                callback.onSuccess(integerMap(document));
            }
        });
    }

    /**
     * The recipe's counts once, as listenRecipeStats gives them; null when it has none.
     */
    public static void fetchRecipeCounts(FirebaseFirestore firestore, int recipeId, ApiKeyCallback callback) {
        recipeDoc(firestore, recipeId).get()
                .addOnSuccessListener(document -> callback.onSuccess(integerMap(document)))
                .addOnFailureListener(callback::onFailure);
    }

    /**
     * Counts an opening of the recipe, for today (trending) or for all time (popular).
     */
    public static void recordRecipeOpen(int recipeId, boolean trending, ApiKeyListener listener) {
        recordRecipeView(recipeId, trending, "recipe_open_count", 1, listener);
    }

    /**
     * Adds the seconds the recipe was viewed, for today (trending) or for all time (popular).
     */
    public static void updateRecipeViewTime(int recipeId, long seconds, boolean trending) {
        recordRecipeView(recipeId, trending, VIEW_TIME, seconds, null);
    }

    /**
     * Keeps the recipe in the signed-in user's favourites (users/&lt;uid&gt;/favourites).
     */
    public static void saveFavouriteRecipe(CookbookEntry recipe, String appName) {
        String userId = getCurrentUserId();
        if (userId == null) return;
        EntityInfo info = new EntityInfo();
        info.setEntityId(recipe.getEntityId());
        info.setEntityTableName("recipe");
        info.setEntityName(recipe.getEntityName());
        info.setEntityImage(recipe.getDateTime());
        info.setAppId(APP_ID);
        info.setAppName(appName);
        favouriteDoc(userId, recipe.getEntityId()).set(info.toMap());
    }

    public static void removeFavourite(int recipeId) {
        String userId = getCurrentUserId();
        if (userId == null) return;
        favouriteDoc(userId, recipeId).delete();
    }

    /**
     * Moves the recipe's favourite_count one up (inserted) or down.
     */
    public static void updateFavouriteCount(int recipeId, boolean inserted, ApiKeyListener listener) {
        incrementRecipeStat(recipeId, "favourite_count", inserted ? 1 : -1, listener);
    }

    /**
     * Fills the local type_of_diet table with the signed-in user's diet choices
     * (users/&lt;uid&gt;/diet_prefs: id, name, selection, count).
     */
    public static void syncDietPrefsAll(EdubankRefreshListener listener) {
        syncUserCollection("diet_prefs", listener, documents -> {
            RecipeDao dao = GlobalApplication.getRecipeDao();
            for (QueryDocumentSnapshot document : documents) {
                DietType dietType = new DietType((String) document.get("name"), intValue(document.get("id")));
                dietType.setState(intValue(document.get("selection")));
                dietType.setPriority(intValue(document.get("count")));
                dao.saveNote(dietType);
            }
        });
    }

    // ---- Popular and trending lists, keys, videos, yoga ----

    /**
     * The saved popular (or trending) recipe ids, highest key first, then whether that list was
     * saved today.
     */
    public static void loadRecentRecipes(boolean trending, String key, int limit, IdsCallback callback) {
        DocumentReference listDoc = recipeListDoc(trending);
        listDoc.collection("recipes").orderBy(key, Query.Direction.DESCENDING).limit(limit).get()
                .addOnSuccessListener(documents -> {
                    ArrayList<Integer> ids = new ArrayList<>();
                    for (QueryDocumentSnapshot document : documents) {
                        ids.add(intValue(document.get("recipe_id")));
                    }
                    callback.onSuccess(ids);
                    listDoc.get().addOnCompleteListener(task -> callback.onSyncChecked(task.isSuccessful()
                            && today().equals(task.getResult().get("sync_day"))));
                })
                .addOnFailureListener(callback::onFailure);
    }

    /**
     * Every recipe's count under key for one day (multiDay, day as AppUtils.formatDate gives it) or
     * for all time. A day's count is also its weekly count.
     */
    public static void loadRecipeCountList(boolean multiDay, String key, String day, ListSyncCallback callback) {
        firestore().collection("recipe_views").document(multiDay ? day : "all").collection("recipes").get()
                .addOnSuccessListener(documents -> {
                    ArrayList<TrendingItem> items = new ArrayList<>();
                    for (QueryDocumentSnapshot document : documents) {
                        long count = longValue(document.get(key));
                        items.add(new TrendingItem(intValue(document.get("recipe_id")), count, multiDay ? count : 0));
                    }
                    callback.onSuccess(items);
                })
                .addOnFailureListener(callback::onFailure);
    }

    public static void clearPopularOrTrendingRecipes(boolean trending, ApiKeyListener listener) {
        FirebaseFirestore firestore = firestore();
        recipeListDoc(trending).collection("recipes").get().addOnSuccessListener(documents -> {
            WriteBatch batch = firestore.batch();
            for (QueryDocumentSnapshot document : documents) {
                batch.delete(document.getReference());
            }
            batch.commit()
                    .addOnSuccessListener(unused -> listener.onSuccess())
                    .addOnFailureListener(listener::onFailure);
        }).addOnFailureListener(listener::onFailure);
    }

    /**
     * Saves the top recipes of the popular (or trending) list and marks the list as saved today.
     */
    public static void saveRecipeViewCounts(boolean trending, ArrayList<TrendingItem> items, ApiKeyListener listener) {
        DocumentReference listDoc = recipeListDoc(trending);
        WriteBatch batch = firestore().batch();
        for (TrendingItem item : items) {
            Map<String, Object> data = new HashMap<>();
            data.put("recipe_id", item.getRecipeId());
            data.put(VIEW_TIME, item.getViewCount());
            data.put("weekly_view_time", item.getWeeklyCount());
            batch.set(listDoc.collection("recipes").document("recipe_" + item.getRecipeId()), data);
        }
        Map<String, Object> sync = new HashMap<>();
        sync.put("sync_day", today());
        batch.set(listDoc, sync);
        batch.commit()
                .addOnSuccessListener(unused -> listener.onSuccess())
                .addOnFailureListener(listener::onFailure);
    }

    /**
     * The keys in app_config/api_keys (CrossAppApiKey, AppContributionApiKey, YoutubeApiKey).
     */
    public static void loadApiKeys(ApiKeyCallback callback) {
        firestore().collection("app_config").document("api_keys").get()
                .addOnSuccessListener(document -> {
                    if (document.exists()) {
                        callback.onSuccess(new HashMap<>(document.getData()));
                    } else {
                        callback.onFailure(new IllegalStateException("No API keys stored"));
                    }
                })
                .addOnFailureListener(callback::onFailure);
    }

    /**
     * The recipes' preparation videos (recipe_id, youtube_url), each as a LinkItem whose priority
     * is the recipe id and whose label is the video.
     */
    public static void loadYoutubeVideos(VideoListCallback callback) {
        firestore().collection("recipe_preparation_video").get()
                .addOnSuccessListener(documents -> {
                    ArrayList<LinkItem> videos = new ArrayList<>();
                    for (QueryDocumentSnapshot document : documents) {
                        String url = (String) document.get("youtube_url");
                        videos.add(new LinkItem(intValue(document.get("recipe_id")), url, url));
                    }
                    callback.onSuccess(videos);
                })
                .addOnFailureListener(callback::onFailure);
    }

    /**
     * Saves the yoga poses of one language (yoga/&lt;pathPart&gt;/items) into the local database.
     */
    public static void loadYogaByLanguage(Context context, String pathPart, ApiKeyListener listener) {
        AppDatabase database = AppDatabase.getInstance(context);
        firestore().collection("yoga").document(pathPart).collection("items").get()
                .addOnSuccessListener(documents -> background.execute(() -> {
                    for (QueryDocumentSnapshot document : documents) {
                        database.saveYoga(new YogaItem(intValue(document.get("id")),
                                (String) document.get("type_name"), intValue(document.get("activity_id")),
                                (String) document.get("activity_name"), (String) document.get("name"),
                                (String) document.get("description"), (String) document.get("youtube_url")));
                    }
                    onMain(listener::onSuccess);
                }))
                .addOnFailureListener(listener::onFailure);
    }

    // ---- Health ----

    /**
     * Stores one figure (water_intake, sleeping_time, &lt;activity&gt;_calories, ...) of the day that
     * dayId ("yyyy-MM-dd HH:mm:ss") falls on.
     */
    public static void saveMiscValue(String dayId, String field, int value) {
        String userId = getCurrentUserId();
        if (userId == null) return;
        Map<String, Object> data = new HashMap<>();
        data.put(field, value);
        healthDoc(userId, dayId).set(data, SetOptions.merge());
    }

    /**
     * All figures of the day that dayId falls on, whole numbers as Integer; null when none.
     */
    public static void loadDayDocument(String dayId, ApiKeyCallback callback) {
        String userId = getCurrentUserId();
        if (userId == null) {
            callback.onFailure(new IllegalStateException("Not signed in"));
            return;
        }
        healthDoc(userId, dayId).get()
                .addOnSuccessListener(document -> callback.onSuccess(integerMap(document)))
                .addOnFailureListener(callback::onFailure);
    }

    /**
     * Counts a play of the yoga video under the signed-in user.
     */
    public static void saveYogaProgress(String title) {
        String userId = getCurrentUserId();
        if (userId == null || title == null) return;
        Map<String, Object> data = new HashMap<>();
        data.put("yoga_title", title);
        data.put("play_count", FieldValue.increment(1));
        data.put("time_stamp", System.currentTimeMillis());
        userDoc(userId).collection("yoga_progress").document(title.replace('/', '_')).set(data, SetOptions.merge());
    }

    // ---- Helpers ----

    private static FirebaseFirestore firestore() {
        return GlobalApplication.getFirestore();
    }

    private static DocumentReference userDoc(String userId) {
        return firestore().collection("users").document(userId);
    }

    private static DocumentReference recipeDoc(FirebaseFirestore firestore, int recipeId) {
        return getRecipesCollection(firestore != null ? firestore : firestore()).document("recipe_" + recipeId);
    }

    private static DocumentReference favouriteDoc(String userId, int recipeId) {
        return userDoc(userId).collection("favourites").document("recipe_" + recipeId);
    }

    private static DocumentReference healthDoc(String userId, String dayId) {
        return userDoc(userId).collection("health").document(dayId.split(" ")[0]);
    }

    private static DocumentReference recipeListDoc(boolean trending) {
        return firestore().collection("recipe_lists").document(trending ? "trending" : "popular");
    }

    private static String today() {
        return AppUtils.formatDate(new Date(), false);
    }

    private static void incrementRecipeStat(int recipeId, String field, long delta, ApiKeyListener listener) {
        Map<String, Object> data = new HashMap<>();
        data.put(field, FieldValue.increment(delta));
        recipeDoc(null, recipeId).set(data, SetOptions.merge())
                .addOnSuccessListener(unused -> { if (listener != null) listener.onSuccess(); })
                .addOnFailureListener(e -> notifyFailure(listener, e));
    }

    private static void recordRecipeView(int recipeId, boolean trending, String field, long amount, ApiKeyListener listener) {
        Map<String, Object> data = new HashMap<>();
        data.put("recipe_id", recipeId);
        data.put(field, FieldValue.increment(amount));
        firestore().collection("recipe_views").document(trending ? today() : "all")
                .collection("recipes").document("recipe_" + recipeId).set(data, SetOptions.merge())
                .addOnSuccessListener(unused -> { if (listener != null) listener.onSuccess(); })
                .addOnFailureListener(e -> notifyFailure(listener, e));
    }

    /** Fields every record of a user's review and media carries. */
    private static Map<String, Object> reviewIdentity(Review review) {
        Map<String, Object> data = new HashMap<>();
        data.put("user_id", review.getUserId());
        data.put("base_user_id", review.getBaseUserId() != null ? review.getBaseUserId() : review.getUserId());
        data.put("app_id", review.getAppId());
        data.put("app_name", review.getAppName());
        data.put("is_anonymous", review.getAnonymous());
        data.put("recipe_id", review.getRecipeId());
        data.put("recipe_name", review.getRecipeName());
        data.put("recipe_image", review.getImageName());
        data.put("table_name", review.getTableName());
        return data;
    }

    private static Map<String, Object> reviewFields(Review review) {
        Map<String, Object> data = new HashMap<>();
        data.put("user_name", review.getUserName());
        data.put("user_image_url", review.getUserImageUrl());
        data.put("user_rate", review.getRating());
        data.put("user_review", review.getReviewText());
        data.put("time_stamp", review.getTimestamp());
        data.put("base_time_stamp", review.getBaseTimeStamp());
        return data;
    }

    /** Writes the record to the recipe's user list and to the user's copy together. */
    private static void saveRecord(Review review, Map<String, Object> data, boolean merge) {
        FirebaseFirestore firestore = firestore();
        DocumentReference listDoc = getUserListDoc(firestore, review.getUserId(), review.getRecipeId());
        DocumentReference reviewDoc = getRecipeReviewDoc(firestore, review.getUserId(), review.getRecipeId());
        WriteBatch batch = firestore.batch();
        if (merge) {
            batch.set(listDoc, data, SetOptions.merge());
            batch.set(reviewDoc, data, SetOptions.merge());
        } else {
            batch.set(listDoc, data);
            batch.set(reviewDoc, data);
        }
        batch.commit().addOnFailureListener(Throwable::printStackTrace);
    }

    /** The local row of a user's record; media lists become "#@@#" chains again. */
    private static Review toReview(Map<String, Object> data) {
        Review review = new Review();
        review.setRecipeId(intValue(data.get("recipe_id")));
        review.setUserId((String) data.get("user_id"));
        review.setBaseUserId((String) data.get("base_user_id"));
        review.setRecipeName((String) data.get("recipe_name"));
        review.setImageName((String) data.get("recipe_image"));
        review.setTableName((String) data.get("table_name"));
        review.setRating(floatValue(data.get("user_rate")));
        review.setReviewText((String) data.get("user_review"));
        review.setUserName((String) data.get("user_name"));
        review.setUserImageUrl((String) data.get("user_image_url"));
        review.setTimestamp(longValue(data.get("time_stamp")));
        review.setBaseTimeStamp(longValue(data.get("base_time_stamp")));
        review.setAppId((String) data.get("app_id"));
        review.setAppName((String) data.get("app_name"));
        review.setAnonymous(intValue(data.get("is_anonymous")));
        review.setUpVotes(intValue(data.get("user_review_vote_up")));
        review.setDownVotes(intValue(data.get("user_review_vote_down")));
        review.setPhotoData(joinMediaChain(data.get("user_photo"), true));
        review.setVideoData(joinMediaChain(data.get("user_video"), false));
        return review;
    }

    private static ArrayList<Map<String, Object>> parseMediaChain(String chain) {
        ArrayList<Map<String, Object>> records = new ArrayList<>();
        if (chain == null) return records;
        for (String text : chain.split(MEDIA_SEPARATOR)) {
            Map<String, Object> record = MediaDataUtils.parse(text);
            if (!record.isEmpty()) records.add(record);
        }
        return records;
    }

    @SuppressWarnings("unchecked")
    private static String joinMediaChain(Object records, boolean isPhoto) {
        if (!(records instanceof List) || ((List<?>) records).isEmpty()) return null;
        StringBuilder chain = new StringBuilder();
        for (Object record : (List<?>) records) {
            if (chain.length() > 0) chain.append(MEDIA_SEPARATOR);
            chain.append(MediaDataUtils.serialize((Map<String, Object>) record, isPhoto));
        }
        return chain.toString();
    }

    /**
     * Reads a collection under the signed-in user and hands it to writer on a background thread,
     * telling the listener when it starts and, on the main thread, how it ended.
     */
    private static void syncUserCollection(String collection, EdubankRefreshListener listener, RowWriter writer) {
        if (listener != null) listener.onStart();
        String userId = getCurrentUserId();
        if (userId == null) {
            onMain(() -> { if (listener != null) listener.onFailure(); });
            return;
        }
        userDoc(userId).collection(collection).get()
                .addOnSuccessListener(documents -> background.execute(() -> {
                    boolean stored = true;
                    try {
                        writer.save(documents);
                    } catch (Exception e) {
                        e.printStackTrace();
                        stored = false;
                    }
                    boolean ok = stored;
                    onMain(() -> {
                        if (listener == null) return;
                        if (ok) listener.onComplete();
                        else listener.onFailure();
                    });
                }))
                .addOnFailureListener(e -> { if (listener != null) listener.onFailure(); });
    }

    private interface RowWriter {
        void save(Iterable<QueryDocumentSnapshot> documents);
    }

    private static void saveBlockedUsers(List<FilterEntry> entries) {
        RecipeDao dao = GlobalApplication.getRecipeDao();
        for (FilterEntry entry : entries) {
            if (entry.getStatus() != 0) dao.saveFilter(entry);
            else dao.deleteBlockedUser(entry.getUserId());
        }
    }

    private static void saveBlockStatus(SharedPreferences.Editor editor, int status, ApiKeyListener listener) {
        editor.putInt("sp_user_block_status", status).apply();
        if (listener != null) listener.onSuccess();
    }

    private static void reportCounts(DocumentReference document, String upField, String downField, VoteCountListener listener) {
        document.get()
                .addOnSuccessListener(counts -> listener.onCounts(intValue(counts.get(upField)), intValue(counts.get(downField))))
                .addOnFailureListener(listener::onError);
    }

    /** The document's fields with whole numbers as Integer, which the screens cast to; null when missing. */
    private static HashMap<String, Object> integerMap(DocumentSnapshot document) {
        if (!document.exists()) return null;
        HashMap<String, Object> data = new HashMap<>(document.getData());
        for (Map.Entry<String, Object> e : data.entrySet()) {
            if (e.getValue() instanceof Long) e.setValue(((Long) e.getValue()).intValue());
        }
        return data;
    }

    private static void notifyFailure(ApiKeyListener listener, Exception e) {
        if (listener != null) listener.onFailure(e);
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static int intValue(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private static long longValue(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    private static float floatValue(Object value) {
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }
}
