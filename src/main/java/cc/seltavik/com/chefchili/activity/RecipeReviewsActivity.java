/*
 * Shows the current user's review of one recipe beside everyone's reviews, and lets the user
 * write, edit or delete their own. onCreate reads the recipe and user, wires the controls, then
 * observes two ReviewViewModel queries: one feeds showReviews, the other feeds showReview, which
 * switches between the edit form and the read-only view. Listeners copy the stars and text into
 * userRating and reviewText. submitReview builds a Review from them for SaveReviewTask, and
 * deleteReview blanks the review and hands it to ResetReviewTask, which closes the screen. Back
 * navigation returns the deleted and refreshed flags as result extras.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RatingBar;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.recipe.ui.ReviewAdapter;
import app.base.CentralizedActivity;
import app.databinding.ReviewBaseBinding;
import app.model.Review;
import app.viewmodel.ReviewViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import com.seltavik.cc.magnesium.R;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RecipeReviewsActivity extends CentralizedActivity {

    /**
     * Returned to the caller as is_recipe_review_deleted by onBackPressed. deleteReview sets it,
     * and any submit that passes the rating check clears it again.
     */
    private boolean isReviewDeleted;
    /**
     * Returned as is_recipe_refreshed. It becomes true once a changed review is sent for saving,
     * and false again after a delete.
     */
    private boolean isRecipeRefreshed;

    private int termId;
    private String termName;
    private String imageName;
    /**
     * Read from the intent extra intent_form_user_review. When true, a successful save closes the
     * screen instead of reloading the user's review.
     */
    private boolean isFromUserReview;
    private boolean isEditMode;
    private ReviewViewModel viewModel;

    private ReviewBaseBinding binding;

    private SharedPreferences prefs12;

    private String userId, userImage, userName;

    /**
     * Starts at zero, so submitting without touching the stars only shows the rate_this_recipe
     * toast. The rating listener keeps it in step with the bar, including when showReviewForm
     * fills in the saved rating.
     */
    private float userRating = 0f;
    /**
     * Holds the trimmed text of the review field, kept current by the TextWatcher. Input made only
     * of spaces becomes an empty string.
     */
    private String reviewText = "";

    private Observer<Review> myReviewObserver;
    private Observer<ArrayList<Review>> reviewsObserver;

    /**
     * The user's saved review as last shown by showReview, or null when there is none or it was
     * just deleted. submitReview compares against it to detect an edit.
     */
    private Review currentReview;

    private void initBinding(){
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recipe_reviews);
    }

    /**
     * Android also calls this listener for programmatic setRating calls, so prefilling the form in
     * showReviewForm updates userRating too.
     */
    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser){
        userRating = binding.editUserRate.getRating();
    }

    private void showReviewForm(View view){
        // When the check fails, this method changes no views.
        if(AppUtils.checkUserNotBlocked(this, null)){
            binding.editReviewLayout.setVisibility(View.VISIBLE);
            binding.submitButton.setVisibility(View.VISIBLE);
            binding.viewReviewLayout.setVisibility(View.GONE);
            // When editing an existing review, rateAppText becomes visible as a way back to the
            // read-only view, and the saved values are copied into the form. setText also fires
            // the TextWatcher, so reviewText matches the text shown.
            if(currentReview != null) {
                binding.rateAppText.setVisibility(View.VISIBLE);
                binding.editUserRate.setRating(currentReview.getRating());
                binding.editUserReview.setText(currentReview.getReviewText());
            }
        }
    }

    private void showReviewView(View view){
        binding.editReviewLayout.setVisibility(View.GONE);
        binding.submitButton.setVisibility(View.GONE);
        binding.viewReviewLayout.setVisibility(View.VISIBLE);
        AppUtils.hideKeyboard(RecipeReviewsActivity.this);
    }

    /**
     * Blanks the user's review on the server rather than dropping it: rating and votes go to zero,
     * text to null and base timestamp to zero, then saveReviewFields is called with true.
     * ResetReviewTask then clears local rows and closes the screen through onBackPressed, so the
     * caller receives is_recipe_review_deleted as true.
     */
    private void deleteReview(View view){
        if (currentReview != null) {
            currentReview.setRating(0f);
            currentReview.setReviewText(null);
            currentReview.setUpVotes(0);
            currentReview.setDownVotes(0);
            currentReview.setTimestamp(System.currentTimeMillis());
            currentReview.setBaseTimeStamp(0L);
            FirestoreUserSync.saveReviewFields(currentReview, true);
            // Kept in a local before currentReview is cleared, so a later submit treats the next
            // review as new while the task still gets the recipe and user ids.
            Review deletedReview = currentReview;
            currentReview = null;
            binding.rateAppText.setVisibility(View.GONE);
            binding.editReviewLayout.setVisibility(View.VISIBLE);
            binding.submitButton.setVisibility(View.VISIBLE);
            binding.viewReviewLayout.setVisibility(View.GONE);
            isReviewDeleted = true;
            isRecipeRefreshed = false;

            new ResetReviewTask(RecipeReviewsActivity.this, deletedReview).execute();
        }
    }

    /**
     * Saves the form only when the user is not blocked and the rating is above zero. If the rating
     * and text match currentReview, it just returns to the read-only view. Otherwise it builds a
     * new Review, starts SaveReviewTask and counts the contribution.
     */
    private void submitReview(View view){
        if(AppUtils.checkUserNotBlocked(this, null)){
            if(userRating > 0){
                AppUtils.hideKeyboard(RecipeReviewsActivity.this);

                // Nothing changed: just switch back to the view mode
                if(currentReview != null
                        // Null-safe: a rating-only review has no text, which the form shows as empty.
                        && java.util.Objects.equals(currentReview.getReviewText() == null ? "" : currentReview.getReviewText(), reviewText == null ? "" : reviewText)
                        && currentReview.getRating() == userRating){

                    binding.editReviewLayout.setVisibility(View.GONE);
                    binding.submitButton.setVisibility(View.GONE);
                    binding.viewReviewLayout.setVisibility(View.VISIBLE);

                }else {
                    try {
                        Review review = new Review();
                        review.setRecipeId(termId);
                        review.setRecipeName(termName);
                        review.setReviewText(reviewText);
                        review.setRating(userRating);
                        review.setImageName(imageName);

                        review.setUserId(userId);
                        review.setBaseUserId(userId);
                        // A new review keeps its base timestamp equal to its timestamp. For an
                        // edit, the base timestamp is always zeroed below, because reaching this
                        // branch with a current review means the text or rating differs.
                        // SaveReviewTask restores it only when the server has no review yet.
                        long timeStamp = System.currentTimeMillis();
                        review.setTimestamp(timeStamp);
                        review.setBaseTimeStamp(timeStamp);
                        if(currentReview != null){
                            // Null-safe, as above: the throw was caught below and the edit of a
                            // rating-only review was silently not saved.
                            if(!java.util.Objects.equals(currentReview.getReviewText(), reviewText) || currentReview.getRating() != userRating){
                                review.setBaseTimeStamp(0L);
                            }
                        }
                        review.setUserName(userName);
                        review.setUserImageUrl(userImage);

                        review.setTableName("recipe");
                        review.setAppId("779");
                        review.setAppName(getString(R.string.app_name));

                        boolean isGuest = FirestoreUserSync.isGuestUser();
                        // Guests are stored with anonymous set to 1, signed-in users with 0.
                        review.setAnonymous(isGuest ? 1 : 0);

                        // Set before the task starts, so leaving the screen during the save still
                        // reports a refresh.
                        isRecipeRefreshed = true;
                        new SaveReviewTask(review).execute();

                        updateReviewCounter();

                        prefs12.edit().putBoolean("sp_guest_login_show", true).apply();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    binding.editUserReview.clearFocus();
                }

                // Reached for both saved and unchanged submits, so a delete followed by a new
                // review is no longer reported as a deletion.
                isReviewDeleted = false;

            }else{
                AppUtils.showToastRes(RecipeReviewsActivity.this, R.string.rate_this_recipe);
            }
        }else{
            // For a blocked user, rateAppText is hidden, yet its click handler, showReviewView,
            // still runs: it switches to the read-only layout and hides the keyboard.
            binding.rateAppText.setVisibility(View.GONE);
            binding.rateAppText.performClick();
        }
    }

    /**
     * A review counts as present when it has a rating above zero or valid text. A review blanked
     * by deleteReview, with rating zero and null text, therefore gets the empty form. showReview
     * never clears currentReview, so an empty result leaves any earlier value in place.
     */
    private void showReview(Review review){
        if(review != null && (review.getRating() > 0 || AppUtils.isValidText(review.getReviewText()))){
            currentReview = review;

            binding.editReviewLayout.setVisibility(View.GONE);
            binding.submitButton.setVisibility(View.GONE);
            binding.viewReviewLayout.setVisibility(View.VISIBLE);

            binding.viewUserRate.setRating(currentReview.getRating());
            // The stored value is epoch milliseconds, as written from System.currentTimeMillis by
            // submitReview and deleteReview.
            Timestamp ts = new Timestamp(currentReview.getTimestamp());
            binding.reviewDate.setText(AppUtils.createDateTimeFormat().format(ts));
            binding.currentUserReview.setText(currentReview.getReviewText());

            // One-shot flag from the intent. It is cleared before the click so that reloading
            // after a save does not reopen the form. The editButton click opens the form through
            // showReviewForm.
            if(isEditMode) {
                isEditMode = false;
                binding.editButton.performClick();
            }

        }else{
            binding.rateAppText.setVisibility(View.GONE);
            binding.editReviewLayout.setVisibility(View.VISIBLE);
            binding.submitButton.setVisibility(View.VISIBLE);
            binding.viewReviewLayout.setVisibility(View.GONE);
        }
    }

    private void showReviews(ArrayList<Review> reviews){
        if(reviews != null && reviews.size() > 0) {
            // Newest first
            Collections.sort(reviews, new Comparator<Review>() {
                @Override
                public int compare(Review o1, Review o2) {
                    return compare1(o1, o2);
                }

                // Sorts by descending timestamp. For o1 at 100 and o2 at 200, this returns 200
                // compared to 100, which is positive, so the older review sorts after the newer
                // one.
                private int compare1(Review o1, Review o2){
                    return Long.valueOf(o2.getTimestamp()).compareTo(o1.getTimestamp());
                }
            });


            // A new adapter is built on every emission and replaces the previous list as a whole.
            ReviewAdapter adapter = new ReviewAdapter(reviews);
            binding.otherReviewsList.setAdapter(adapter);
            binding.otherReviewsList.setVisibility(View.VISIBLE);
            binding.emptyText.setVisibility(View.GONE);
        }else {
            binding.otherReviewsList.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.VISIBLE);
        }
        // The progress bar is hidden whether or not any reviews arrived.
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Observes the single-review query for this recipe and user. SaveReviewTask calls this method
     * after a save to show the updated review.
     */
    private void loadMyReview(){
        viewModel.getSingleReview(termId, userId).observe(RecipeReviewsActivity.this, myReviewObserver);
    }

    private void loadReviews(){
        viewModel.getRecipeReviews(termId, userId).observe(RecipeReviewsActivity.this, reviewsObserver);
    }

    /**
     * Besides the intent extras, this loads the prefs, the user's identity, the view model and the
     * list layout, and resets the screen to the edit form. It uses binding, so initBinding must
     * run first.
     */
    private void readIntentExtras(){
        prefs12 = getPrefs(RecipeReviewsActivity.this);
        Intent intent = getIntent();
        // Without term_id, the recipe id defaults to 0.
        termId = intent.getIntExtra("term_id", 0);
        termName = intent.getStringExtra("term_name");
        imageName = intent.getStringExtra("imageName");
        isFromUserReview = intent.getBooleanExtra("intent_form_user_review", false);
        isEditMode = intent.getBooleanExtra("intent_for_review_edit", false);

        setupToolbar(termName, true, null, null);

        // Ads are set up only for non-premium users. A failure there is printed and does not stop
        // the screen.
        if(!GlobalApplication.isPremium(prefs12)){
            try {
                initAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        userId = FirestoreUserSync.getCurrentUserId();
        userName = FirestoreUserSync.getUserDisplayName(RecipeReviewsActivity.this);
        userImage = FirestoreUserSync.getCurrentUserPhotoUrl();
        // Without a photo URL, the default avatar is shown.
        if (userImage != null) AppUtils.loadUrlImage(RecipeReviewsActivity.this, userImage, binding.currentUserImage, R.drawable.user_default, false);
        else binding.currentUserImage.setImageResource(R.drawable.user_default);

        viewModel = new ViewModelProvider(this).get(ReviewViewModel.class);

        binding.otherReviewsList.setLayoutManager(new LinearLayoutManager(RecipeReviewsActivity.this, LinearLayoutManager.VERTICAL, false));
        binding.otherReviewsList.setHasFixedSize(false);

        binding.currentUserName.setText(userName);
        binding.rateAppText.setVisibility(View.GONE);
        binding.editReviewLayout.setVisibility(View.VISIBLE);
        binding.submitButton.setVisibility(View.VISIBLE);
        binding.viewReviewLayout.setVisibility(View.GONE);
    }

    /**
     * Returns true after finishing the activity when AccessChecker reports status 0. onCreate then
     * returns before any layout is set.
     */
    private boolean checkAppReady(){
        AccessChecker.refresh();
        if(AccessChecker.status == 0) {
            AccessChecker.recover(RecipeReviewsActivity.this);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void bindListeners(){
        binding.editUserRate.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> onRatingChanged(ratingBar, rating, fromUser));

        binding.editUserReview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s and trims it, so trailing spaces never make
                // an otherwise equal text count as a change.
                reviewText = binding.editUserReview.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Each control runs its own action: the edit icon opens the form, the delete icon clears
        // the review, submit saves and cancel returns to the review (they were wired crosswise,
        // and submit had no listener).
        binding.editButton.setOnClickListener(view -> showReviewForm(view));

        // rateAppText acts as a second cancel. showReviewForm makes it visible only when an
        // existing review is being edited.
        binding.rateAppText.setOnClickListener(view -> showReviewView(view));

        binding.deleteButton.setOnClickListener(view -> deleteReview(view));

        binding.submitButton.setOnClickListener(view -> submitReview(view));

        binding.editCancelButton.setOnClickListener(view -> showReviewView(view));
    }

    /**
     * Built before loadReviews and loadMyReview run, since both pass these fields to observe.
     */
    private void createObservers(){

        myReviewObserver = review -> {
            showReview(review);
        };

        reviewsObserver = reviews -> {
            showReviews(reviews);
        };
    }

    // Asks for an in-app review on the first contribution and then on every fifth one
    private void updateReviewCounter(){
        int counterValue = prefs12.getInt("sp_inapp_review_on_recipe_text_contribute_counter", -1);
        boolean firstTime = false;
        if(counterValue == -1){
            counterValue = 0;
            firstTime = true;
        }
        // The stored values run 1, 2, 3, 4, 0, 1 and so on. The first call finds -1, stores 1 and
        // asks for a review. The fifth call reaches 5, asks and stores 0. After that a request
        // comes on every fifth call: the tenth, the fifteenth and so on.
        counterValue = counterValue + 1;
        if(firstTime || counterValue == 5){
            counterValue = firstTime ? counterValue : 0;
            requestInAppReview(RecipeReviewsActivity.this, "Recipe text contribute");
        }
        getPrefs(RecipeReviewsActivity.this).edit().putInt("sp_inapp_review_on_recipe_text_contribute_counter", counterValue).apply();
    }

    @Override
    public void onBackPressed() {
        // Both flags go back with RESULT_OK on every exit through back, including the exits
        // triggered by SaveReviewTask and ResetReviewTask.
        Intent data = new Intent();
        data.putExtra("is_recipe_review_deleted", isReviewDeleted);
        data.putExtra("is_recipe_refreshed", isRecipeRefreshed);
        setResult(Activity.RESULT_OK, data);
        super.onBackPressed();
    }

    /**
     * Saves a review on a background thread. It asks the sync helper whether the user already
     * reviewed the recipe, then either updates fields or writes the full review, and it stores a
     * local link through the recipe DAO. It uses the activity's binding and fields, so it must be
     * created from that activity.
     */
    private class SaveReviewTask extends AsyncTask<Void, Void, Void> {

        private Review review;

        public SaveReviewTask(Review review) {
            this.review = review;
        }

        /**
         * When the server holds no review yet, the base timestamp is set to the timestamp, so the
         * first write always has one, even if submitReview zeroed it.
         */
        private void saveToDatabase(boolean isReviewExists) {
            if (isReviewExists) {
                FirestoreUserSync.saveReviewFields(review, false);
            } else {
                review.setBaseTimeStamp(review.getTimestamp());
                FirestoreUserSync.saveReviewData(review);
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {

            if (review != null) {
                FirestoreUserSync.checkUserReviewExists(review.getRecipeId(),
                        reviewExists -> saveToDatabase(reviewExists));
            }

            // Marks the review unlocked when the recipe DAO already has an entry for this recipe
            // id, before the link is saved.
            if (GlobalApplication.getRecipeDao().hasEntry(review.getRecipeId())) {
                review.setUnlocked(true);
            }
            GlobalApplication.getRecipeDao().saveLink(review);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            binding.progressBar.setClickable(false);
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // After a 200 ms delay on the main thread, the screen either closes (when
            // isFromUserReview is set) or reloads the user's review, which switches back to the
            // read-only view. Then the progress bar is hidden.
            new Handler().postDelayed(() -> {

                if (isFromUserReview) {
                    RecipeReviewsActivity.this.onBackPressed();
                } else {
                    RecipeReviewsActivity.this.loadMyReview();
                    AppUtils.showToastRes(RecipeReviewsActivity.this, R.string.thanks_for_review);
                }
                binding.progressBar.setVisibility(View.GONE);

            }, 200);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stops here when checkAppReady has already finished the activity.
        if (checkAppReady()) return;

        // Order matters: the binding must exist before readIntentExtras and bindListeners use it,
        // and the observers must exist before the two loads pass them to observe.
        initBinding();
        readIntentExtras();
        bindListeners();
        createObservers();

        loadReviews();
        loadMyReview();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs the screen each time the activity becomes visible.
        AnalyticsTracker.getInstance(this).trackScreen("User feedback View");
    }
}
