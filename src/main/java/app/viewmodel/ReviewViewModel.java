/*
 * Loads recipe reviews into four LiveData streams: a single review and one user's reviews come
 * from the local RecipeDao, while a recipe's review list and one top review come from the recipe's
 * user_list collection in Firestore. For the list, ReviewUserQueryTask clears local reviews of
 * other users, queries Firestore and hands the completed result to ReviewListTask, which filters
 * blocked, own and empty reviews, writes back bad vote counts through updateVoteCounts and posts
 * the list. For the top review, ReviewsQueryTask pages through up to three growing queries until
 * it finds a review to show. Both paths build Review objects with parseReview.
 */
package app.viewmodel;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.dao.RecipeDao;
import app.model.Review;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class ReviewViewModel extends BaseViewModel{
    /**
     * Each stream is returned by its getter and reused across calls, so later runs overwrite what
     * earlier ones posted.
     */
    private MutableLiveData<Review> topReview;
    private MutableLiveData<Review> singleReview;
    private MutableLiveData<ArrayList<Review>> recipeReviews;
    private MutableLiveData<ArrayList<Review>> userReviews;
    private RecipeDao repository;
    public ReviewViewModel(@NonNull Application application) {
        super(application);
        // The fields have no initializers, so every null check here is true and each LiveData and
        // the dao are created exactly once per instance.
        if(singleReview == null){
            this.singleReview = new MutableLiveData<>();
        }
        if(recipeReviews == null){
            this.recipeReviews = new MutableLiveData<>();
        }
        if(topReview == null){
            this.topReview = new MutableLiveData<>();
        }
        if(userReviews == null){
            this.userReviews = new MutableLiveData<>();
        }
        if(repository == null){
            repository = GlobalApplication.getRecipeDao();
        }
    }

    /**
     * Keeps a document only if all of these hold: neither base_user_id nor user_id is in the local
     * blocked-user table, document.getId() differs from userId ignoring case, and it has a user_rate
     * above 0 or a non-blank user_review.
     */
    private class ReviewListTask extends AsyncTask<Void, Void, Void> {

        private int recipeId;
        private Task<QuerySnapshot> queryResult;
        private String userId;

        public ReviewListTask(int recipeId, String userId, Task<QuerySnapshot> task) {
            this.recipeId = recipeId;
            this.queryResult = task;
            this.userId = userId;
        }

        @Override
        protected Void doInBackground(Void... strings) {
            // This local dao shadows the repository field; both come from
            // GlobalApplication.getRecipeDao().
            RecipeDao repository = GlobalApplication.getRecipeDao();
            ArrayList<Review> entries = new ArrayList<>();
            // getResult works here because ReviewUserQueryTask passes the task only when
            // isSuccessful() is true.
            for (QueryDocumentSnapshot document : queryResult.getResult()) {
                // Because the try wraps each document, a malformed one is dropped and the loop
                // moves on to the next.
                try { // Handle any errors in the DocumentSnapshot
                    // Documents without user_id are only logged below, never added.
                    if (document.getData().get("user_id") != null) {
                        String originalId = document.getData().get("user_id").toString();
                        String localUserId = document.getData().get("base_user_id") != null ?
                                document.getData().get("base_user_id").toString() : originalId;
                        // base_user_id is looked up first, then user_id. isBlocked is false only
                        // when neither is in the blocked-user table.
                        String blockedUserId = repository.getBlockedUserId(localUserId);
                        // Example: if base_user_id "u1" is in the blocked table the first lookup
                        // returns it, the second lookup is skipped and isBlocked stays true.
                        boolean isBlocked = true;
                        if (blockedUserId == null || blockedUserId.trim().equalsIgnoreCase("")) {
                            blockedUserId = repository.getBlockedUserId(originalId);
                            if (blockedUserId == null || blockedUserId.trim().equalsIgnoreCase("")) isBlocked = false;
                        }
                        // A non-numeric user_rate makes Float.parseFloat throw, and the outer
                        // catch drops the document instead of falling through to the user_review
                        // check.
                        if (!isBlocked && !document.getId().equalsIgnoreCase(userId) &&
                                ((document.getData().get("user_rate") != null &&
                                        Float.parseFloat(document.getData().get("user_rate")
                                                .toString()) > 0) ||
                                        (document.getData().get("user_review") != null &&
                                                document.getData().get("user_review").toString()
                                                        .trim().length() > 0))) {
                            // parseReview calls toString on time_stamp, app_id and app_name
                            // without null checks, so a document missing any of them throws here
                            // and is dropped by the outer catch.
                            Review entry = parseReview(document, recipeId);
                            // Reads the count through document.getLong first and falls back to parsing
                            // the text. Examples: text "5" gives 5 and writes 5 back; -2 gives 0
                            // and writes 0 back; unparseable text or a missing field writes 0
                            // back.
                            if (document.getData().get("user_review_vote_up") != null) {
                                // vote is set on every path that reaches setUpVotes: from getLong,
                                // from the text parse, or 0 after a NumberFormatException.
                                int vote;
                                try {
                                    boolean parsedFromText = false;
                                    try {
                                        // getLong fails for a stored value that is not a number,
                                        // which sends control to the text parse below.
                                        vote = document.getLong("user_review_vote_up").intValue();
                                    } catch (Exception eX) {
                                        eX.printStackTrace();
                                        vote = Integer.parseInt(document.getData().get("user_review_vote_up").toString());
                                        parsedFromText = true;
                                    }
                                    // Write back counts stored as text or below zero
                                    if (parsedFromText || vote < 0) {
                                        if (vote < 0) {
                                            vote = 0;
                                        }
                                        // Write-backs address both documents by the review's
                                        // user_id, not its base_user_id.
                                        updateVoteCounts("user_review_vote_up", entry.getUserId(),
                                                recipeId, vote);
                                    }
                                } catch (NumberFormatException eX) {
                                    eX.printStackTrace();
                                    updateVoteCounts("user_review_vote_up", entry.getUserId(),
                                            recipeId, 0);
                                    vote = 0;
                                }
                                entry.setUpVotes(vote);
                            } else {
                                updateVoteCounts("user_review_vote_up", entry.getUserId(),
                                        recipeId, 0);
                            }

                            if (document.getData().get("user_review_vote_down") != null) {
                                // Same rules as the up-vote block, arranged differently: vote
                                // starts at 0 and takes parsedVote only after the read and clamp
                                // succeed. Example: text "-3" parses to -3, is clamped to 0, and 0
                                // is written back.
                                int vote = 0;
                                try {
                                    int parsedVote;
                                    boolean parsedFromText = false;
                                    try {
                                        parsedVote = document.getLong("user_review_vote_down").intValue();
                                    } catch (Exception eX) {
                                        eX.printStackTrace();
                                        parsedVote = Integer.parseInt(document.getData().get("user_review_vote_down").toString());
                                        parsedFromText = true;
                                    }
                                    // Write back counts stored as text or below zero
                                    if (parsedFromText || parsedVote < 0) {
                                        if (parsedVote < 0) {
                                            parsedVote = 0;
                                        }
                                        updateVoteCounts("user_review_vote_down", entry.getUserId(),
                                                recipeId, parsedVote);
                                    }
                                    vote = parsedVote;
                                } catch (NumberFormatException eX) {
                                    eX.printStackTrace();
                                    updateVoteCounts("user_review_vote_down", entry.getUserId(),
                                            recipeId, 0);
                                }
                                entry.setDownVotes(vote);
                            } else {
                                updateVoteCounts("user_review_vote_down", entry.getUserId(),
                                        recipeId, 0);
                            }
                            try {
                                // The local like status is keyed by base user id, recipe id and
                                // base timestamp; if the lookup throws, the review is still added
                                // without it.
                                entry.setUserVote(repository.getReviewLikeStatus(entry.getBaseUserId(), entry.getRecipeId(), entry.getBaseTimeStamp()));
                            } catch (Exception eX) {
                                eX.printStackTrace();
                            }

                            entries.add(entry);
                        }
                    } else {
                        System.out.println("NULL user id, path:" + document.getId());
                    }
                }catch (Exception eX){
                    eX.printStackTrace();
                }
            }
            // Posts once after all documents, even when the list is empty, replacing any earlier
            // list.
            recipeReviews.postValue(entries);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {

        }
    }

    /**
     * Calls deleteOtherUsersReviews locally first, then queries. doInBackground returns before the
     * query completes. On failure only the error is printed, and recipeReviews is not updated.
     */
    private class ReviewUserQueryTask extends AsyncTask<Void, Void, Void> {
        int recipeId;
        String userId;
        public ReviewUserQueryTask(int recipeId, String userId) {
            this.recipeId = recipeId;
            this.userId = userId;
        }
        @Override
        protected Void doInBackground(Void... strings) {
            GlobalApplication.getRecipeDao().deleteOtherUsersReviews(recipeId, userId);
            // Example: recipeId 123 reads the user_list collection under the document
            // "recipe_123".
            String recipeIdString = "recipe_" + recipeId;
            FirebaseFirestore firestore = GlobalApplication.getFirestore();
            FirestoreUserSync.getRecipesCollection(firestore)
                    .document(recipeIdString)
                    .collection("user_list")
                            .get().addOnCompleteListener(task -> {
                                if (task.isSuccessful()) {
                                    // Complete listeners added without an executor run on the main
                                    // thread, so the filtering and dao calls move to
                                    // ReviewListTask on the thread pool.
                                    new ReviewListTask(recipeId, userId, task).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                } else {
                                    System.out.println("Error getting documents: " + task.getException());
                                }
                            });
            return null;
        }
    }

    /**
     * Reads one review by recipe and user id from the local dao and posts whatever it returns to
     * singleReview.
     */
    private class SingleReviewTask extends AsyncTask<Void, Void, Void> {
        int recipeId;
        String userId;
        Review result;
        public SingleReviewTask(int recipeId, String userId) {
            this.recipeId = recipeId;
            this.userId = userId;
        }
        @Override
        protected Void doInBackground(Void... strings) {
            result = repository.getReview(recipeId,userId);
            singleReview.postValue(result);
            return null;
        }
    }
    /**
     * Looks for one review to show, over at most three queries. Attempts 0, 1 and 2 pass 3, 15 and
     * 40 to limit.
     */
    private class ReviewsQueryTask extends AsyncTask<Void, Void, Void> {
        private int recipeId;
        private String userId;
        /**
         * Exclusion uses this currentUserId, read at construction; the userId argument is only
         * passed on to retries.
         */
        private String currentUserId = FirestoreUserSync.getCurrentUserId();

        /**
         * The 0 default is always replaced by the constructor argument.
         */
        private int attempt = 0;
        private DocumentSnapshot startDocument;
        public ReviewsQueryTask(int recipeId, String userId,int attempt,DocumentSnapshot startDocument) {
            this.recipeId = recipeId;
            this.userId = userId;
            this.attempt = attempt;
            this.startDocument = startDocument;
        }
        @Override
        protected Void doInBackground(Void... strings) {
            String recipeIdString = "recipe_" + recipeId;
            FirebaseFirestore firestore = GlobalApplication.getFirestore();
            // Sorted by is_anonymous ascending, then newest time_stamp first, so each page
            // continues the same order after startDocument.
            Query query = FirestoreUserSync.getRecipesCollection(firestore)
                    .document(recipeIdString)
                    .collection("user_list")
                    .orderBy("is_anonymous")
                    .orderBy("time_stamp", Query.Direction.DESCENDING);
            // Each further attempt fetches a larger page after the last document seen
            switch (attempt){
                // Example: attempt 0 reads 3 documents, attempt 1 the next 15 after the third,
                // attempt 2 the next 40 after that page's last, so at most 58 documents are looked
                // at. Any other attempt value adds neither limit nor start point.
                case 2:
                    if(startDocument!=null)
                        query = query.startAfter(startDocument);
                    query = query.limit(40);
                    break;
                case 1:
                    if(startDocument!=null)
                        query = query.startAfter(startDocument);
                    query = query.limit(15);
                    break;
                case 0:
                    // startDocument is ignored on the first attempt.
                    query = query.limit(3);
                    break;
            }

            // The dao lookups run on the shared AsyncTask thread pool, not on the listener's thread.
            query.get().addOnSuccessListener(documents -> AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                        boolean otherReviewFound = false;
                        Review entry = null;

                        // Stops at the first document of a user who is not blocked, not matching
                        // currentUserId, and with a positive rate or non-blank review. Unblocked
                        // documents that fail the rate and review test set otherReviewFound.
                        // Blocked users' documents set nothing.
                        for (QueryDocumentSnapshot document: documents){
                            try { // Handle any errors in the DocumentSnapshot
                                // A missing user_id becomes an empty string for the blocked
                                // lookups; if that document then passes the filters, parseReview
                                // throws on it and the catch skips it without setting
                                // otherReviewFound.
                                String originalId = document.getData().get("user_id") != null ? document.getData().get("user_id").toString() : "";
                                String localUserId = document.getData().get("base_user_id") != null ?
                                        document.getData().get("base_user_id").toString() : originalId;
                                String blockedUserId = repository.getBlockedUserId(localUserId);
                                boolean isBlocked = true;
                                if (blockedUserId == null || blockedUserId.trim().equalsIgnoreCase("")) {
                                    blockedUserId = repository.getBlockedUserId(originalId);
                                    if (blockedUserId == null || blockedUserId.trim().equalsIgnoreCase("")) isBlocked = false;
                                }
                                if (!isBlocked && !document.getId().equalsIgnoreCase(currentUserId)) {
                                    if ((document.getData().get("user_rate") != null &&
                                            Float.parseFloat(document.getData().get("user_rate")
                                                    .toString()) > 0) ||
                                            (document.getData().get("user_review") != null &&
                                                    document.getData().get("user_review").toString()
                                                            .trim().length() > 0)) {
                                        entry = parseReview(document, recipeId);
                                        // Unlike ReviewListTask, votes here are parsed only from
                                        // text, nothing is written back, and a missing field
                                        // leaves the Review's own default.
                                        if (document.getData().get("user_review_vote_up") != null) {
                                            try {
                                                // A Long value prints as plain digits, so
                                                // Integer.parseInt handles it; a Double such as 3.0
                                                // prints as "3.0" and falls to the catch, giving 0.
                                                int vote = Integer.parseInt(document.getData().get("user_review_vote_up").toString());
                                                if (vote < 0) {
                                                    vote = 0;
                                                }
                                                entry.setUpVotes(vote);
                                            } catch (NumberFormatException eX) {
                                                eX.printStackTrace();
                                                entry.setUpVotes(0);
                                            }
                                        }

                                        if (document.getData().get("user_review_vote_down") != null) {
                                            try {
                                                int vote = Integer.parseInt(document.getData().get("user_review_vote_down").toString());
                                                if (vote < 0) {
                                                    vote = 0;
                                                }
                                                entry.setDownVotes(vote);
                                            } catch (NumberFormatException eX) {
                                                eX.printStackTrace();
                                                entry.setDownVotes(0);
                                            }
                                        }

                                        break; // Found the desired entry, no need to continue the loop
                                    }
                                    // Reached only for an unblocked document not by currentUserId
                                    // with neither a positive rate nor review text, which is what
                                    // allows another attempt.
                                    otherReviewFound = true;
                                }
                            } catch (Exception eX) {
                                eX.printStackTrace(); // Log the exception for debugging
                            }
                        }
                        // Example: on attempt 0, three documents from unblocked users other than
                        // currentUserId, with no rating or text, set otherReviewFound; attempt
                        // becomes 1 and a 15-document query follows. If every document was
                        // blocked, otherReviewFound stays false and null is posted at once.
                        attempt++;
                        if (otherReviewFound && entry==null && attempt<=2){
                            DocumentSnapshot lastVisibleDocument = null;
                            try {
                                // The last document of this page is the start point for the next;
                                // if it can't be read, the next query starts from the beginning of
                                // the order.
                                lastVisibleDocument = documents.getDocuments().get(documents.size()-1);
                            } catch (Exception eX){
                                eX.printStackTrace();
                            }
                            // Each retry is a new task carrying the incremented attempt, so the
                            // page limit grows.
                            new ReviewsQueryTask(recipeId, userId,attempt,lastVisibleDocument).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            // Posts the found review, or null when none was found or the attempts
                            // ran out.
                            topReview.postValue(entry);
                        }


                    })
            ).addOnFailureListener(e -> {
                e.printStackTrace(); // Log the exception for debugging
                // A failed query also posts null, so observers learn the search ended.
                topReview.postValue(null);
            });
            return null;
        }
    }

    /**
     * Writes the corrected count to the same key in two documents, the review document and the
     * user-list document for this user and recipe, through one batch, so both updates commit
     * together or neither does. Only success is logged; a failed commit has no listener.
     */
    private void updateVoteCounts(String key, String userId, int recipeId, int value){
        FirebaseFirestore firestore = GlobalApplication.getFirestore();
        WriteBatch batch = firestore.batch();
        DocumentReference ref1 =
                FirestoreUserSync.getRecipeReviewDoc(firestore, userId, recipeId);
        DocumentReference ref2 =
                FirestoreUserSync.getUserListDoc(firestore, userId, recipeId);
        batch.update(ref1, key, value);
        batch.update(ref2, key, value);
        batch.commit()
                .addOnSuccessListener(unused -> logVoteUpdate(recipeId, userId, key, value, unused));
    }

    /**
     * unused is the Void result of the batch commit; the message reports which key and value were
     * written.
     */
    private static void logVoteUpdate(int recipeId, String localUserId, String key, int value, Void unused) {
        System.out.println("Review Vote update success for invalid count of recipe:" + recipeId
                + " user:" + localUserId + " key:" + key + " value:" + value);
    }

    /**
     * Builds a Review from one document. user_id, time_stamp, app_id and app_name are required;
     * base_user_id falls back to user_id, base_time_stamp to time_stamp and a missing is_anonymous
     * to 0, while image, name, rating and text are set only when present.
     */
    private Review parseReview(QueryDocumentSnapshot document, int recipeId) {
        Review entry = new Review();
        entry.setRecipeId(recipeId);
        entry.setUserId(document.getData().get("user_id").toString());
        entry.setBaseUserId(
                document.getData().get("base_user_id") != null ?
                        document.getData().get("base_user_id").toString() : entry.getUserId());
        if (document.getData().get("user_image_url") != null) {
            entry.setUserImageUrl(document.getData().get("user_image_url").toString());
        }
        if (document.getData().get("user_name") != null) {
            entry.setUserName(document.getData().get("user_name").toString());
        }
        entry.setTimestamp(Long.parseLong(document.getData().get("time_stamp").toString()));
        entry.setBaseTimeStamp(
                document.getData().get("base_time_stamp") != null ?
                        Long.parseLong(document.getData().get("base_time_stamp").toString()) : entry.getTimestamp());
        if (document.getData().get("user_rate") != null) {
            entry.setRating(Float.parseFloat(document.getData().get("user_rate").toString()));
        }
        entry.setAppId(document.getData().get("app_id").toString());
        entry.setAppName(document.getData().get("app_name").toString());
        // Example: is_anonymous stored as "1" or 1 gives 1; a boolean true prints as "true" and
        // makes parseInt throw, so the caller's catch drops the document.
        entry.setAnonymous(document.getData().get("is_anonymous") == null ? 0 :Integer.parseInt(document.getData().get("is_anonymous").toString()));
        if (document.getData().get("user_review") != null) {
            entry.setReviewText(document.getData().get("user_review").toString());
        }
        return entry;
    }

    /**
     * Runs on the shared AsyncTask thread pool and reads only from the local dao.
     */
    public MutableLiveData<ArrayList<Review>> getUserReviews(String userId) {
        // Returns before the dao read; the list arrives through postValue.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            ArrayList<Review> entries =
                    (ArrayList<Review>) repository.getReviewsByUser(userId);
            userReviews.postValue(entries);
        });
        return this.userReviews;
    }

    /**
     * Each call starts a fresh task; the returned LiveData is the shared singleReview.
     */
    public MutableLiveData<Review> getSingleReview(int recipeId, String userId) {
        new SingleReviewTask(recipeId, userId)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return this.singleReview;
    }

    /**
     * Nothing cancels an earlier run, so overlapping calls each post to recipeReviews and the one
     * that finishes last wins.
     */
    public MutableLiveData<ArrayList<Review>> getRecipeReviews(int recipeId, String userId) {
        new ReviewUserQueryTask(recipeId, userId)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return this.recipeReviews;
    }

    /**
     * Starts at attempt 0 with no start document; any retries post into the same topReview.
     */
    public MutableLiveData<Review> getTopReview(int recipeId, String userId) {
        new ReviewsQueryTask(recipeId, userId,0,null)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return this.topReview;
    }
}
