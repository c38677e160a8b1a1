package app.recipe.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.CentralizedActivity;
import app.model.CookbookEntry;

import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import com.seltavik.cc.magnesium.R;
import com.google.android.material.snackbar.Snackbar;

import app.res.DrawableUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.listener.ApiKeyCallback;
import app.listener.ApiKeyListener;
import callback.ImageLoadCallback;
import app.listeners.LoginCallback;
import v1.RecipeListener;

/**
 * Shows recipe cards followed, when showAllRecipesFooter is set, by one footer card at index
 * recipes.size(). The context is cast to HomeActivity, CentralizedActivity and Activity, so it
 * must be all three.
 */
public class RecipeCardAdapter extends RecyclerView.Adapter<RecipeCardAdapter.RecipeViewHolder> {

    private final ArrayList<CookbookEntry> recipes;
    private final LayoutInflater inflater;
    private final RecipeListener callback;
    private final Context context;
    private final boolean showCalories;
    private final SharedPreferences prefs;
    private final boolean locked;
    private final float blurAlpha;
    private final boolean showAllRecipesFooter;
    private int recipeCount;
    private TableRow.LayoutParams layoutParams;
    private static final ExecutorService FAVOURITE_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Binds recipe data to a {@link RecipeViewHolder} at the correct position.
     * <p>Sets the recipe name, optional calorie info, favourites and view counter.
     *
     * @param holder   The RecyclerView ViewHolder to update.
     * @param position The index of the list item being displayed.
     */
    @Override
    public void onBindViewHolder(RecipeViewHolder holder, final int position) {
        // Click listener for the entire card item
        holder.itemView.setOnClickListener(view -> onItemClick(position, holder, view));

        // Handle footer item (e.g., "See All Recipes")
        if (showAllRecipesFooter && position == getItemCount() - 1) {
            // The footer label is the cached total recipe count followed by the subtitle. It is
            // read from the database on first use, not taken from recipes.size().
            String label = AppUtils.formatCountPlus(getAllRecipesCount())
                    + " " + context.getString(R.string.all_recipes_subtitle);
            holder.nameText.setText(label);
            // The footer returns early, so it never reads recipes.get(position). That index would
            // be out of range here.
            holder.cardView.setLayoutParams(getItemLayoutParams());
            return;
        }

        // Set the recipe name
        holder.nameText.setText(recipes.get(position).getEntityName());
        // Only a paid recipe's card is locked; isModified marks a free one.
        boolean cardLocked = locked && !recipes.get(position).isModified();

        // Show calorie and favourite info if enabled
        if (showCalories) {
            // Calorie text
            try {
                // formatFloat may return null or blank. In that case a single space is shown and
                // the calorie unit suffix is left out.
                String score = AppUtils.formatFloat(recipes.get(position).getScore());
                if (score == null || score.trim().equalsIgnoreCase("")) {
                    score = " ";
                    holder.calorieText.setText(score);
                } else {
                    holder.calorieText.setText(score + " " + context.getString(R.string.calorie_text_sort));
                }
                // This line is reached only when formatting did not throw. On an exception the
                // text is cleared and the layout's visibility is left unchanged.
                holder.calorieLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                holder.calorieText.setText("");
            }
            holder.favouriteLayout.setVisibility(View.VISIBLE);
            holder.viewCountLayout.setVisibility(View.VISIBLE);
            // The favourite counter stays hidden until loadViewCounts receives data.
            holder.favouriteCounter.setVisibility(View.GONE);
            // This cast requires the adapter to be built with a HomeActivity context.
            HomeActivity activity = ((HomeActivity) context);
            if (activity.isUserLoggedIn())
                loadViewCounts(position, holder);
            else {
                holder.favouriteCounter.setVisibility(View.GONE);
                // INVISIBLE keeps the count's space in the card, so logged-out cards keep the same
                // layout as logged-in ones.
                holder.viewCountLayout.setVisibility(View.INVISIBLE);
            }

            // Show or hide video play layout depending on thumbnail availability
            holder.videoPlayLayout.setVisibility(recipes.get(position).getThumbnailPath() != null ? View.VISIBLE : View.GONE);
        } else {
            // Hide calorie and favourite layouts if not needed
            holder.calorieLayout.setVisibility(View.GONE);
            holder.favouriteLayout.setVisibility(View.GONE);
            holder.viewCountLayout.setVisibility(View.GONE);
        }

        // Set favourite (published) background and click listeners
        holder.favouriteLayout.setBackground(DrawableUtils.getDrawable(context, recipes.get(position).isPublished() ? R.drawable.edubank_layout_selected_bg : R.drawable.edubank_layout_unselected_bg));
        // Taps on the surrounding layout are forwarded to the icon, so both tap targets run the
        // same toggle.
        holder.favouriteLayout.setOnClickListener(view -> performFavouriteClick(holder, view));
        // Listeners are set again on every bind because holders are recycled. The position is
        // captured at bind time.
        holder.favouriteIcon.setOnClickListener(view -> onFavouriteClick(position, holder, view));

        // Load image from server and apply blur if locked
        AppUtils.loadFileOrUrlImageWithCallback(
                context,
                "https://storage.googleapis.com/recipe-assets/",
                recipes.get(position).getDateTime(),
                holder.recipeImage,
                false,
                new ImageLoadCallback() {
                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onSuccess() {
                        // The card is blurred again once the image arrives, so the snapshot
                        // includes the picture and not just the placeholder.
                        if (cardLocked)
                            capturePut(holder.mainLayout, holder.blurLayer);
                    }
                });

        // Apply layout params to card view
        holder.cardView.setLayoutParams(getItemLayoutParams());

        // Handle locked state: disable interactions, show lock layout, blur background
        if (cardLocked) {
            holder.favouriteLayout.setEnabled(false);
            holder.favouriteIcon.setEnabled(false);
            holder.lockLayout.setVisibility(View.VISIBLE);
            holder.blurLayer.setVisibility(View.VISIBLE);
            // This first capture blurs the card before its image loads. The onLoaded callback
            // above replaces it with a new capture.
            capturePut(holder.mainLayout, holder.blurLayer);
        } else {
            holder.favouriteLayout.setEnabled(true);
            holder.favouriteIcon.setEnabled(true);
            holder.lockLayout.setVisibility(View.GONE);
            holder.blurLayer.setVisibility(View.INVISIBLE);
            // mainLayout is hidden only by capturePut, which runs only for locked cards.
            holder.mainLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Captures and blurs a view, placing the blurred bitmap image into the given blur layer.
     *
     * @param mainLayout   The layout to capture and blur.
     * @param ivMainLayout The image view that receives the blurred bitmap.
     */
    private void capturePut(View mainLayout, ImageView ivMainLayout) {
        // post() defers the capture until after layout, so the view has a measured size. A zero
        // width or height makes createBitmap throw, and the catch below swallows it. After a
        // successful capture, the original layout is hidden 5 ms later, so only the blurred copy
        // stays visible.
        mainLayout.post(() -> {
            try {
                // Capture card layout as an image to apply as blurred background
                Bitmap bitmap = capture(mainLayout);

                // Blur the bitmap using the configured blur alpha
                Bitmap blurryBitmap = AppUtils.blurBitmap(context, bitmap, blurAlpha);

                // Set the blurred image to the blur layer
                ivMainLayout.setImageBitmap(blurryBitmap);

                // Hide the original layout shortly afterwards
                new Handler().postDelayed(() -> mainLayout.setVisibility(View.INVISIBLE), 5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Captures a view as a bitmap.
     *
     * @param v the view to capture
     * @return a Bitmap snapshot of the view
     */
    private Bitmap capture(View v) {
        // Calculate width and height of the capture
        int width = (int) (v.getWidth() * 1);
        // The scale factor of 1 makes the bitmap the same size as the view. For example, a 300x390
        // view gives a 300x390 ARGB_4444 bitmap: 2 bytes per pixel, 234,000 bytes.
        int height = (int) (v.getHeight() * 1);

        // Create a bitmap using ARGB_4444
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

        // Create a canvas to draw onto the bitmap
        Canvas canvas = new Canvas(bitmap);

        // Apply the scale matrix to the canvas
        Matrix mat = new Matrix();
        // An identity scale, so the view is drawn 1:1 onto the bitmap.
        mat.preScale(1, 1);
        canvas.setMatrix(mat);

        // Draw the view onto the bitmap
        v.draw(canvas);

        // Return the captured bitmap
        return bitmap;
    }

    /**
     * Loads the view count and favourite count for a specific recipe from the remote store.
     * <p>If data is unavailable or triggers an error, the UI is hidden or reset to default.
     *
     * @param position The position of the recipe in the list.
     * @param holder   The ViewHolder to update with view count data.
     */
    private void loadViewCounts(int position, final RecipeViewHolder holder) {
        // Old values are cleared before the async fetch, so a recycled holder does not show
        // another recipe's counts while the request is pending.
        holder.viewCountText.setText("");
        holder.viewCountLayout.setVisibility(View.INVISIBLE);
        holder.favouriteCounter.setText("");
        holder.favouriteCounter.setVisibility(View.GONE);
        FirestoreUserSync.fetchRecipeCounts(null, recipes.get(position).getEntityId(), new ApiKeyCallback() {
            @Override
            public void onSuccess(HashMap<String, Object> data) {
                // A null map is handled like a failure: both counts are cleared and hidden.
                if (data == null) {
                    holder.viewCountLayout.setVisibility(View.INVISIBLE);
                    holder.viewCountText.setText("");
                    holder.favouriteCounter.setText("");
                    holder.favouriteCounter.setVisibility(View.GONE);
                    return;
                }
                try {
                    // The value is cast to Integer and unboxed. Any other type, such as a Long,
                    // throws ClassCastException, which hides the count through the catch. A
                    // missing key counts as 0.
                    int count = data.get("current_recipe_view_count") != null ? (int)data.get("current_recipe_view_count") : 0;
                    // A zero count hides the view count with INVISIBLE, so its space is kept.
                    if (count > 0) {
                        holder.viewCountLayout.setVisibility(View.VISIBLE);
                        holder.viewCountText.setText(AppUtils.formatCompactCount(count));
                    } else {
                        holder.viewCountLayout.setVisibility(View.INVISIBLE);
                        holder.viewCountText.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.viewCountLayout.setVisibility(View.INVISIBLE);
                    holder.viewCountText.setText("");
                }
                // A separate try means a bad view count does not prevent the favourite count from
                // showing.
                try {
                    int favCount = data.get("favourite_count") != null ? (int)data.get("favourite_count") : 0;
                    if (favCount > 0) {
                        holder.favouriteCounter.setVisibility(View.VISIBLE);
                        // The trailing space separates the number from whatever follows it in the
                        // layout.
                        holder.favouriteCounter.setText(AppUtils.formatCompactCount(favCount) + " ");
                    } else {
                        holder.favouriteCounter.setVisibility(View.GONE);
                        holder.favouriteCounter.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.favouriteCounter.setVisibility(View.GONE);
                    holder.favouriteCounter.setText("");
                }
            }

            @Override
            public void onFailure(Exception exception) {
                holder.viewCountLayout.setVisibility(View.INVISIBLE);
                holder.viewCountText.setText("");
                holder.favouriteCounter.setText("");
                holder.favouriteCounter.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Constructs a new adapter for displaying recipes.
     *
     * @param context            The context from which the adapter is created.
     * @param recipes            List of recipes to display.
     * @param showCalories       Whether to show calorie and favourite info.
     * @param locked             Whether to lock and blur the cards of paid recipes.
     * @param showAllRecipesFooter       Whether to show a footer item.
     * @param callback           Callback for item interactions.
     */
    public RecipeCardAdapter(Context context, ArrayList<CookbookEntry> recipes, boolean showCalories, boolean locked, boolean showAllRecipesFooter, RecipeListener callback) {
        this.context = context;
        this.recipes = recipes;
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
        this.showCalories = showCalories;
        this.prefs = GlobalApplication.getPreferences(context);
        this.locked = locked;
        // The blur strength is read once per adapter and used for every card.
        this.blurAlpha = getBlurAlpha(context);
        this.showAllRecipesFooter = showAllRecipesFooter;
        // 0 means the total has not been loaded yet (see getAllRecipesCount).
        this.recipeCount = 0;
    }

    /**
     * Reads the blur alpha value from resources or dimension.
     *
     * @param context The context to access resources.
     * @return The blur alpha value as a float.
     */
    private float getBlurAlpha(Context context) {
        TypedValue value = new TypedValue();
        // resolveRefs is true, so an alias to another resource is followed. getFloat only gives a
        // meaningful value if the resource is declared as a float value.
        context.getResources().getValue(R.dimen.home_card_blur_alpha, value, true);
        return value.getFloat();
    }

    /**
     * Inflates the correct layout for each item type.
     *
     * @param parent   The parent ViewGroup.
     * @param viewType The view type of the item (0 for recipe, 1 for footer).
     * @return A new RecipeViewHolder instance.
     */
    @Override
    public RecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        // Must match getItemViewType: 1 inflates the footer layout, and every other value inflates
        // a recipe card.
        switch (viewType) {
            case 1:
                layoutId = R.layout.one_item_home_cat_view_all_recipe;
                break;
            default:
                layoutId = R.layout.one_item_home_cat_item;
        }

        View view = inflater.inflate(layoutId, parent, false);
        return new RecipeViewHolder(view);
    }

    /**
     * Returns the item count, including footer if enabled.
     */
    @Override
    public int getItemCount() {
        // The footer adds one slot after the last recipe. For example, 8 recipes give 9 items,
        // with the footer at index 8.
        return showAllRecipesFooter ? recipes.size() + 1 : recipes.size();
    }

    /**
     * Returns the view type for the given position.
     *
     * @param position The position of the item.
     * @return 0 for normal recipe, 1 for footer.
     */
    @Override
    public int getItemViewType(int position) {
        // With the footer enabled, recipes.size() equals getItemCount() - 1, the same test
        // onBindViewHolder uses.
        return showAllRecipesFooter && position == recipes.size() ? 1 : 0;
    }

    /**
     * Defines layout and component references for a single recipe card item.
     */
    public class RecipeViewHolder extends RecyclerView.ViewHolder {
        ImageView recipeImage, favouriteIcon, blurLayer;
        TextView favouriteCounter, nameText, viewCountText, calorieText;
        LinearLayout favouriteLayout, viewCountLayout, mainLayout, lockLayout, videoPlayLayout;
        RelativeLayout calorieLayout;
        CardView cardView;

        /**
         * Initialises UI elements from the item view.
         *
         * @param view The inflated item layout.
         */
        public RecipeViewHolder(View view) {
            // Both layouts use this holder. Binding the footer touches only nameText and cardView,
            // so only those need to exist in the footer layout.
            super(view);
            recipeImage = view.findViewById(R.id.recipe_image);
            favouriteIcon = view.findViewById(R.id.edubank);
            favouriteCounter = view.findViewById(R.id.edubank_counter);
            favouriteLayout = view.findViewById(R.id.edubank_layout);
            nameText = view.findViewById(R.id.name);
            cardView = view.findViewById(R.id.container_card_view);
            viewCountLayout = view.findViewById(R.id.current_view_count_ll);
            viewCountText = view.findViewById(R.id.current_view_count);
            calorieText = view.findViewById(R.id.tv_calorie);
            calorieLayout = view.findViewById(R.id.ll_calorie);
            blurLayer = view.findViewById(R.id.blur_layer);
            mainLayout = view.findViewById(R.id.layout_main);
            lockLayout = view.findViewById(R.id.lock_ll);
            videoPlayLayout = view.findViewById(R.id.preparation_video_play);
        }
    }

    /**
     * Returns and lazily initialises the layout parameters for card items based on row count.
     *
     * @return LayoutParams used for card sizing
     */
    private TableRow.LayoutParams getItemLayoutParams() {
        // Computed once and shared by every card. The size depends on the activity's width and the
        // per-row count read from resources.
        if (layoutParams == null) {
            double cardWidth = AppUtils.getItemHeightMedium((Activity) context, context.getResources().getInteger(R.integer.home_recipe_list_grid_items_row));
            // The height is 1.3 times the computed width, and the card's width is that value
            // divided by 1.11. For example, cardWidth 333 gives a card 300 wide and 432 high.
            int cardHeight = (int) (cardWidth * 1.3);

            layoutParams = new TableRow.LayoutParams(
                    (int) (cardWidth / 1.11),
                    cardHeight
            );

            // The dimension in pixels for the current density. For example, 10dp on a 2.0-density
            // screen gives a 20-pixel margin on each side.
            int marginPx = context.getResources().getDimensionPixelSize(R.dimen.margin_10_and_5);
            layoutParams.setMargins(marginPx, marginPx, marginPx, marginPx);
        }
        return layoutParams;
    }

    /**
     * Returns the total recipe count (lazy-initialised).
     */
    private int getAllRecipesCount() {
        // 0 serves as the "not loaded" marker, so a database returning 0 is queried again on every
        // footer bind.
        if (recipeCount == 0) {
            recipeCount = AppDatabase.getInstance(context).getRecipeCount();
        }
        return recipeCount;
    }

    /**
     * Stores the recipe's favourite flags through the application's recipe DAO.
     */
    private static void saveFavouriteLocally(CookbookEntry recipe) {
        // Sends both the published and favourite flags. It is only called from the background
        // executor in toggleFavourite.
        GlobalApplication.getRecipeDao().setFlags(recipe.getEntityId(), recipe.isPublished(), recipe.isFavorite());
    }

    /**
     * Called when a list item is clicked.
     *
     * @param position The item's index.
     * @param view     The clicked view.
     */
    private void onItemClick(int position, RecipeViewHolder holder, View view) {
        boolean isAllRecipesFooter = showAllRecipesFooter && position == recipes.size();
        boolean cardLocked = locked && (isAllRecipesFooter || !recipes.get(position).isModified());
        // Locked cards pass the blur layer instead of the image, since their main layout is hidden
        // behind it.
        callback.onRecipeClicked(cardLocked ? holder.blurLayer : holder.recipeImage, position, isAllRecipesFooter);
    }

    /**
     * Handles favourite button toggle for the item at the given position.
     *
     * @param position The item's index.
     * @param view     The favourite icon view.
     */
    private void onFavouriteClick(int position, RecipeViewHolder holder, View view) {
        CookbookEntry recipe = recipes.get(position);
        toggleFavourite(recipe, holder);
    }

    /**
     * Forwarding to the icon keeps one code path for a favourite toggle.
     */
    private static void performFavouriteClick(RecipeViewHolder holder, View view) {
        holder.favouriteIcon.performClick();
    }

    /**
     * Toggles the favourite state: updates UI, remote and local state, and shows the login prompt
     * on the first favourite.
     */
    private void toggleFavourite(CookbookEntry recipe, RecipeViewHolder holder) {
        // A null recipe is a no-op.
        if (recipe != null) {
            boolean isFavourite = true;
            // The published flag drives the card's selected background. The favourite flag changes
            // only while a user is logged in.
            if (recipe.isPublished()) {
                recipe.setPublished(false);
                HomeActivity activity = ((HomeActivity) context);
                if (activity.isUserLoggedIn())
                    recipe.setFavorite(false);
                holder.favouriteLayout.setBackground(DrawableUtils.getDrawable(context, R.drawable.edubank_layout_unselected_bg));
                FirestoreUserSync.removeFavourite(recipe.getEntityId());
                ((CentralizedActivity) context).putMenuSlot(recipe.getEntityId(), -1);
                Snackbar.make(holder.favouriteIcon, R.string.successfully_removed_from_favourites, Snackbar.LENGTH_LONG).show();
                // The false value is passed to updateFavouriteStatus below.
                isFavourite = false;
            } else {
                // The pref defaults to true, so the login prompt appears on the first favouriting
                // only. The flag is cleared whatever the user picks, and the favourite is applied
                // right away without waiting for login.
                if (prefs.getBoolean("first_item_favorited", true)) {
                    ((CentralizedActivity) context).showLoginPrompt(true, context.getString(R.string.sign_in_msg_edubank), context.getString(R.string.skip_button_text), true, true, false, new LoginCallback() {
                        @Override
                        public void start() {
                        }

                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onProgress(int operation, int progress) {
                        }

                        @Override
                        public void onSuccess() {
                            AnalyticsTracker.getInstance(context).logEvent("login_behaviour", "Firebase login", "from edubank");
                        }
                    });
                    prefs.edit().putBoolean("first_item_favorited", false).apply();
                }
                recipe.setPublished(true);
                HomeActivity activity = ((HomeActivity) context);
                if (activity.isUserLoggedIn())
                    recipe.setFavorite(true);
                holder.favouriteLayout.setBackground(DrawableUtils.getDrawable(context, R.drawable.edubank_layout_selected_bg));
                FirestoreUserSync.saveFavouriteRecipe(recipe, context.getString(R.string.app_name));
                ((CentralizedActivity) context).putMenuSlot(recipe.getEntityId(), 1);
                Snackbar.make(holder.favouriteIcon, R.string.successfully_added_to_favourites, Snackbar.LENGTH_LONG).show();
            }

            // Update remote favourite status
            FirestoreUserSync.updateFavouriteCount(recipe.getEntityId(), isFavourite, new ApiKeyListener() {
                // The outcome of the remote status update is ignored, so the UI keeps the new
                // state whether or not it succeeded.
                @Override
                public void onFailure(Exception e) {
                }

                @Override
                public void onSuccess() {
                }
            });

            // Store favourite state in background
            FAVOURITE_EXECUTOR.execute(() -> saveFavouriteLocally(recipe));

            // The list refresh runs only for a HomeActivity context.
            if (context instanceof HomeActivity) {
                HomeActivity activity = ((HomeActivity) context);
                activity.refreshSelectionStates();
            }
        }
    }
}
