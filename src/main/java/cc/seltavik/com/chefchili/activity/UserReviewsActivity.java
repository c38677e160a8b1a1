/*
 * Shows the current user's reviews in a list and lets the user open, edit or delete each one.
 * onCreate first runs an access check that can finish the activity before any view exists;
 * otherwise it binds the layout and either starts a sync task first (when
 * GlobalApplication.flagBeefCache is false and the user is logged in) or observes
 * ReviewViewModel.getUserReviews straight away. Every emission goes through showReviews, which
 * rebuilds the adapter and the parallel reviewIds list that openReview hands to
 * RecipeDetailActivity. An ItemTouchHelper turns a left swipe into a confirmed delete, which
 * blanks the review, saves it through FirestoreUserSync and removes local rows on a background
 * thread, and a right swipe into an edit in RecipeReviewsActivity. Results from both child screens
 * re-observe the reviews so the list is refreshed.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.CentralizedActivity;
import app.dao.RecipeDao;
import app.databinding.SyncReviewBinding;
import callback.ClickCallback;
import listeners.ItemClickListener;
import app.listener.EdubankRefreshListener;
import app.model.Review;
import app.sync.ReviewSyncStartTask;
import app.recipe.ui.ReviewsAdapter;
import app.viewmodel.ReviewViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserReviewsActivity extends CentralizedActivity {
    private ReviewViewModel viewModel;
    private SharedPreferences prefs15;
    private ArrayList<Review> reviews;
    /**
     * Recipe ids in the same order as reviews; openReview passes list positions against it and
     * confirmDelete removes the same index from both, so the two lists must stay aligned.
     */
    private ArrayList<Integer> reviewIds;
    private String userId;
    private Activity activity;
    /**
     * One observer instance, created in initViews and passed to every observe call, including the
     * re-observes in onActivityResult.
     */
    private Observer<ArrayList<Review>> reviewsObserver;
    private ItemClickListener clickListener;
    private ReviewsAdapter adapter;
    /**
     * Shared by every swipe frame; its colour is set again in each branch of onChildDraw before
     * drawing.
     */
    private final Paint paint = new Paint();
    private SyncReviewBinding binding;
    private ItemTouchHelper swipeHelper;
    /**
     * Static single thread, so local deletes from every instance of this screen run off the main
     * thread one at a time, in the order they were submitted.
     */
    private static final ExecutorService deleteExecutor = Executors.newSingleThreadExecutor();

    /**
     * Set on each swipe so onActivityResult can redraw the swiped row once the edit screen
     * returns.
     */
    private int lastPosition;

    @Override
    public void finish() {
        // Clearing these after finishing makes the sync callbacks, which check activity and
        // viewModel for null, skip their UI work once the screen is gone.
        super.finish();
        viewModel = null;
        activity = null;
        reviewsObserver = null;
    }

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_reviews);
    }

    /**
     * Access state 0 hands control to recover and finishes. The caller must return at once
     * without building any views.
     */
    private boolean shouldExit() {
        AccessChecker.refresh();
        if (AccessChecker.status == 0) {
            AccessChecker.recover(this);
            finish();
            return true;
        }
        return false;
    }

    private void onReviewsLoaded(ArrayList data) {
        showReviews(data);
    }

    /**
     * Must run after initBinding because it touches binding views; it also sets activity, which
     * the sync callbacks and the swipe icon drawing rely on.
     */
    private void initViews() {
        activity = this;
        prefs15 = getPrefs(this);
        setupToolbar(FirestoreUserSync.getUserDisplayName(this), true, null, null);

        if (!GlobalApplication.isPremium(prefs15)) {
            // A failure while setting up ads is printed and ignored so the list is still built.
            try { initAdContainer(); } catch (Exception e) { e.printStackTrace(); }
        }

        binding.userRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Progress and the empty-state text start hidden; the sync task's onStart is what shows
        // the progress layout.
        binding.syncProgressLayout.setVisibility(View.GONE);
        binding.noReviewText.setVisibility(View.GONE);
        userId = FirestoreUserSync.getCurrentUserId();
        binding.userRecycler.setLayoutManager(layoutManager);

        viewModel = new ViewModelProvider(this).get(ReviewViewModel.class);
        reviewIds = new ArrayList<>();
        // Both lambdas are created once and reused by every adapter built in showReviews and every
        // observe call.
        clickListener = (view, position) -> onItemClicked(view, position);
        reviewsObserver = data -> onReviewsLoaded(data);

        // Sync path: reviews are observed only after the task completes, so the first list
        // reflects the synced data.
        if (!GlobalApplication.flagBeefCache && isFirebaseLoggedIn()) {
            try {
                ReviewSyncStartTask task = new ReviewSyncStartTask(new EdubankRefreshListener() {
                    @Override
                    public void onStart() {
                        // Each callback switches to the main thread with runOnUiThread because it
                        // changes views, and does nothing once finish has cleared activity.
                        if (activity != null) runOnUiThread(() -> showProgress());
                    }
                    @Override
                    public void onFailure() {
                        if (activity != null) runOnUiThread(() -> hideProgress());
                    }
                    @Override
                    public void onComplete() {
                        if (activity != null) runOnUiThread(() -> loadReviewsAndHide());
                    }
                    private void showProgress() {
                        if (binding.syncProgressLayout != null)
                            binding.syncProgressLayout.setVisibility(View.VISIBLE);
                    }
                    private void hideProgress() {
                        if (binding.syncProgressLayout != null)
                            binding.syncProgressLayout.setVisibility(View.GONE);
                    }
                    private void loadReviewsAndHide() {
                        try {
                            if (viewModel != null && userId != null)
                                viewModel.getUserReviews(userId).observe((LifecycleOwner) activity, reviewsObserver);
                        } catch (Exception e) { e.printStackTrace(); }
                        // Runs after the try block so the progress layout is hidden even if
                        // observing throws.
                        hideProgress();
                    }
                });
                task.execute();
            } catch (Exception e) {
                // If creating or starting the task throws, only the progress layout is hidden; no
                // observer is registered on this path.
                e.printStackTrace();
                binding.syncProgressLayout.setVisibility(View.GONE);
            }
        } else {
            // Local path: no sync, so reviews are observed at once and progress stays hidden.
            if (viewModel != null && userId != null)
                viewModel.getUserReviews(userId).observe((LifecycleOwner) activity, reviewsObserver);
            binding.syncProgressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called with each LiveData emission; a null or empty list shows the empty-state text only
     * when flagBeefCache is true, and otherwise leaves the views as they are.
     */
    private void showReviews(ArrayList<Review> allReviews) {
        if (allReviews == null || allReviews.size() <= 0) {
            System.out.println("Review not found");
            if (GlobalApplication.flagBeefCache) showNoReviews();
            return;
        }

        reviews = allReviews;
        // A fresh adapter is built for every emission rather than updating the old one.
        adapter = new ReviewsAdapter(UserReviewsActivity.this, reviews, clickListener);
        binding.userRecycler.setAdapter(adapter);
        // Rebuilt from scratch so its indices match the new reviews list.
        reviewIds = new ArrayList<>();

        // Attached only once; later emissions reuse the same helper on the same RecyclerView.
        if (swipeHelper == null) {
            swipeHelper = new ItemTouchHelper(createSwipeCallback());
            swipeHelper.attachToRecyclerView(binding.userRecycler);
        }
        for (Review singleReview : reviews) reviewIds.add(singleReview.getRecipeId());

        // Progress is hidden when offline, or when online with flagBeefCache true; online with the
        // flag false, it is left for the sync callbacks to hide.
        if (AppUtils.isNetworkAvailable(this)) {
            if (GlobalApplication.flagBeefCache)
                binding.syncProgressLayout.setVisibility(View.GONE);
        } else {
            binding.syncProgressLayout.setVisibility(View.GONE);
        }
    }

    private void showNoReviews() {
        binding.userRecycler.setVisibility(View.GONE);
        binding.syncProgressLayout.setVisibility(View.GONE);
        binding.noReviewText.setText(getResources().getString(R.string.no_reviews));
        binding.noReviewText.setVisibility(View.VISIBLE);
    }

    /**
     * Locks a review only when all three hold: it is not unlocked, the user lacks no-daily-limit
     * premium, and the time is at or past the stored unlock time. A missing key reads as 0, so it
     * counts as expired; after a rewarded video the key holds now plus 3600000, so for the next
     * hour isTimeExpired is false and reviews open.
     */
    final void openReview(int position) {
        if (reviews == null || reviews.size() <= 0) return;

        boolean isReviewUnlocked = reviews.get(position).isUnlocked();
        boolean isNoLimitCasual = GlobalApplication.isNoDailyLimitPremium(prefs15);
        boolean isTimeExpired = System.currentTimeMillis() >= prefs15.getLong("recipes_unlocked_till_time", 0L);

        if (!isReviewUnlocked && !isNoLimitCasual && isTimeExpired) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(R.string.lock_recipes_click_premium_msg);
            alertDialog.setTitle(R.string.sub_title_get_premium_version);
            alertDialog.setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) -> openPremiumPurchase(dialog, which));
            alertDialog.setNegativeButton(R.string.watch_video, (dialog, which) -> watchVideoToUnlock(dialog, which));
            alertDialog.show();
        } else {
            // The position and the full id list are passed so the detail screen knows the selected
            // recipe among all of them; request code 730 makes onActivityResult re-observe the
            // reviews.
            Bundle extras = new Bundle();
            Intent listIntent = new Intent(UserReviewsActivity.this, RecipeDetailActivity.class);
            extras.putInt("selectedRecipePos", position);
            extras.putInt("recipe_count", reviewIds.size());
            extras.putIntegerArrayList("recipe_id_list", reviewIds);
            listIntent.putExtras(extras);
            startActivityForResult(listIntent, 730);
        }
    }

    private void openPremiumPurchase(DialogInterface dialog, int which) {
        AppUtils.openPremiumActivity(this, "com.ma.chefchili.premium");
    }

    private void watchVideoToUnlock(DialogInterface dialog, int which) {
        // Nothing happens unless the network check passes and HomeActivity has an ads manager; the
        // unlock is written only from the rewarded-ad callback.
        if (AppUtils.checkNetwork(this, true) && HomeActivity.adsManager != null) {
            HomeActivity.adsManager.showRewardedAd(UserReviewsActivity.this, () -> unlockRecipesForHour());
        }
    }

    // Unlocks recipes for one hour after a rewarded video.
    private void unlockRecipesForHour() {
        getPrefs(this).edit().putLong("recipes_unlocked_till_time", System.currentTimeMillis() + 3600000).apply();
    }

    /**
     * The row is disabled while the 450 ms fade runs, so taps during the animation are ignored; it
     * is re-enabled before the review opens.
     */
    private void onItemClicked(final View v, final int pos) {
        AppUtils.animateFadeIn(v, 450, new ClickCallback() {
            @Override
            public void onAnimationStart() { v.setEnabled(false); }
            @Override
            public void onAnimationEnd() { v.setEnabled(true); openReview(pos); }
        });
    }

    public ItemTouchHelper.SimpleCallback createSwipeCallback() {
        // Drag flags are 0 and both horizontal swipe directions are enabled, so onMove is never
        // used for reordering and returns false.
        return new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
                return false;
            }

            // Left swipe asks to delete the review, right swipe opens it for editing.
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // The adapter position is the index into reviews and reviewIds that both handlers
                // use.
                int position = viewHolder.getAdapterPosition();
                lastPosition = position;

                if (direction == ItemTouchHelper.LEFT) showDeleteDialog(position);
                else openEditReview(position);
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Paints only while swiping. height is a third of the row height and serves as
                // icon size and margin: for a 150 px row, the icon is 50 px square, inset 50 px
                // from the side edge and from the top and bottom.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    View itemView = viewHolder.itemView;
                    float height = ((float) itemView.getBottom() - (float) itemView.getTop()) / 3.0f;

                    // A right swipe (dX > 0) fills from the left edge to x = dX and draws the edit
                    // icon; a left swipe fills from right + dX to the right edge and draws the
                    // delete icon.
                    if (dX > 0) {
                        paint.setColor(ContextCompat.getColor(UserReviewsActivity.this, R.color.item_swipe_left_bg));
                        RectF background = new RectF(itemView.getLeft(), itemView.getTop(), dX, itemView.getBottom());
                        c.drawRect(background, paint);

                        RectF iconDest = new RectF(itemView.getLeft() + height, itemView.getTop() + height, itemView.getLeft() + 2 * height, itemView.getBottom() - height);
                        try {
                            Bitmap bmp = AppUtils.drawableToBitmap(activity, R.drawable.edit_button_white);
                            c.drawBitmap(bmp, null, iconDest, paint);
                        } catch (Exception e) { e.printStackTrace(); }
                    } else if (dX < 0) {
                        paint.setColor(ContextCompat.getColor(UserReviewsActivity.this, R.color.item_swipe_right_bg));
                        RectF background = new RectF(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                        c.drawRect(background, paint);

                        RectF iconDest = new RectF(itemView.getRight() - 2 * height, itemView.getTop() + height, itemView.getRight() - height, itemView.getBottom() - height);
                        try {
                            Bitmap bmp = AppUtils.drawableToBitmap(activity, R.drawable.delete_white);
                            c.drawBitmap(bmp, null, iconDest, paint);
                        } catch (Exception e) { e.printStackTrace(); }
                    }
                }
                // Called after the background is painted; the default implementation moves the row
                // by dX, uncovering the painted area.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
    }

    /**
     * The dialog cannot be cancelled, so the user must choose; either choice deals with the swiped
     * row, which confirmDelete removes or cancelDelete redraws.
     */
    private void showDeleteDialog(final int position) {
        AlertDialog.Builder builder;
        TextView titleText = new TextView(this);
        titleText.setText(getResources().getString(R.string.alert_title));
        titleText.setBackgroundColor(ContextCompat.getColor(this, R.color.action_bar_color));
        titleText.setPadding(10, 10, 10, 10);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(20);
        builder = new AlertDialog.Builder(this);
        builder.setCancelable(false)
                .setCustomTitle(titleText)
                .setMessage(R.string.shopping_remove_from_list_mgs)
                .setPositiveButton(R.string.shopping_ingredient_delete, (dialog, which) -> confirmDelete(position, dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> cancelDelete(position, dialog, which));

        AlertDialog alertDialog = builder.show();
        // These views exist only after show(); a null transformation method shows the button
        // labels exactly as written.
        Button btnPositive = alertDialog.findViewById(android.R.id.button1);
        btnPositive.setTransformationMethod(null);
        Button btnNegative = alertDialog.findViewById(android.R.id.button2);
        btnNegative.setTransformationMethod(null);
        TextView messageText = alertDialog.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    /**
     * The review is blanked (rating 0, text null, votes 0, base timestamp 0, timestamp set to now)
     * and passed to saveReviewFields. Local rows are removed on the background executor, and then
     * the same index is dropped from reviews and reviewIds to keep them aligned; an emptied list
     * switches to the empty-state text.
     */
    private void confirmDelete(int position, DialogInterface dialog, int which) {
        Review removedReview = reviews.get(position);
        removedReview.setRating(0);
        removedReview.setReviewText(null);
        removedReview.setTimestamp(System.currentTimeMillis());
        removedReview.setUpVotes(0);
        removedReview.setDownVotes(0);
        removedReview.setBaseTimeStamp(0);

        FirestoreUserSync.saveReviewFields(removedReview, true);
        deleteExecutor.execute(() -> deleteReviewLocally(removedReview));

        reviews.remove(position);
        reviewIds.remove(position);
        adapter.notifyDataSetChanged();
        if (reviews.size() == 0) showNoReviews();
        adapter.notifyItemChanged(position);
    }

    /**
     * Static, so the queued lambda captures only the review and not the activity; exceptions are
     * printed and swallowed so the executor thread keeps running.
     */
    private static void deleteReviewLocally(final Review removed) {
        try {
            RecipeDao recipeDao = GlobalApplication.getRecipeDao();
            recipeDao.removeGroup(removed.getRecipeId());
            recipeDao.deleteReviewRelation(removed.getUserId(), removed.getRecipeId());
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Rebinding the swiped row brings it back into view after the swipe is cancelled.
     */
    private void cancelDelete(int position, DialogInterface dialog, int which) {
        dialog.dismiss();
        adapter.notifyItemChanged(position);
    }

    /**
     * A blocked user gets the row redrawn instead of the edit screen; otherwise the recipe id,
     * name and image go with two edit flags under request code 1888.
     */
    private void openEditReview(int position) {
        if (AppUtils.checkUserNotBlocked(this, null)) {
            Intent reviewIntent = new Intent(this, RecipeReviewsActivity.class);
            reviewIntent.putExtra("term_id", reviews.get(position).getRecipeId());
            reviewIntent.putExtra("term_name", reviews.get(position).getRecipeName());
            reviewIntent.putExtra("imageName", reviews.get(position).getImageName());
            reviewIntent.putExtra("intent_for_review_edit", true);
            reviewIntent.putExtra("intent_form_user_review", true);
            startActivityForResult(reviewIntent, 1888);
        } else adapter.notifyItemChanged(position);
    }

    /**
     * Code 730 always re-observes the reviews. For 1888 they are re-observed only on RESULT_OK
     * when the result reports an update or a delete, and the row at lastPosition is always redrawn
     * so the swiped row comes back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 730:
                viewModel.getUserReviews(userId).observe(this, reviewsObserver);
                break;
            case 1888:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        boolean boolReviewUpdated = data.getBooleanExtra("is_recipe_refreshed", false);
                        boolean boolReviewDeleted = data.getBooleanExtra("is_recipe_review_deleted", false);
                        if (boolReviewUpdated || boolReviewDeleted)
                            viewModel.getUserReviews(userId).observe(this, reviewsObserver);
                    }
                }
                adapter.notifyItemChanged(lastPosition);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The access check runs before any binding; when it finishes the activity, nothing else
        // here may run.
        if (shouldExit()) {
            return;
        }
        initBinding();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recorded each time the screen becomes visible, not just on creation.
        AnalyticsTracker.getInstance(this).trackScreen("User detail View");
    }
}
