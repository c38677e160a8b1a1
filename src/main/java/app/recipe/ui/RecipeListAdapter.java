/*
 * Binds cookbook entries into recipe cards for a RecyclerView, and appends a trailing contribute
 * tile when showContributeTile is false. Each card shows an image, rating, heading, picture
 * credit, calories, a video marker and optional like and view counters. Tapping the favourite area
 * toggles the entry's published flag, which acts as its favourite state. A toggle updates the card
 * at once, records the change through FirestoreUserSync and the hosting activity, then writes the
 * flags to the recipe DAO on a background thread and notifies the RecipeItemClickListener. The
 * Context must be a RecipeListActivity that is also a CentralizedActivity.
 */
package app.recipe.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.os.AsyncTask;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import com.seltavik.cc.magnesium.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import app.base.CentralizedActivity;
import app.model.CookbookEntry;
import app.listener.ApiKeyListener;
import app.listeners.LoginCallback;
import listener.RecipeItemClickListener;
import app.res.DrawableUtils;

public class RecipeListAdapter extends
        RecyclerView.Adapter<RecipeListAdapter.RecipeViewHolder> {

    private final Context context;
    private final SharedPreferences prefs;
    private final ArrayList<CookbookEntry> recipes;
    private final boolean isPremium;
    private final boolean isSubscribed;
    /**
     * True once the current time is past the stored recipes_unlocked_till_time; with nothing
     * stored, the default 0 makes it true.
     */
    private final boolean isTimeUnlocked;
    private final boolean showContributeTile;
    private final RecipeItemClickListener listener;
    private final String pictureCredit;
    private ArrayList<Integer> favouriteIds;
    private TableRow.LayoutParams itemLayoutParams;
    /**
     * Read once in the constructor; toggleFavourite asks the activity again instead of using this
     * copy.
     */
    private boolean showEdubankCounters;

    public RecipeListAdapter(Context context, ArrayList<CookbookEntry> recipes,
                             boolean isPremium, boolean showContributeTile,
                             SharedPreferences prefs, RecipeItemClickListener listener) {

        this.context = context;
        this.recipes = recipes;
        this.isPremium = isPremium;
        this.showContributeTile = showContributeTile;
        this.listener = listener;
        this.prefs = prefs;
        this.isSubscribed = GlobalApplication.isNoDailyLimitPremium(prefs);
        this.isTimeUnlocked = System.currentTimeMillis() > prefs.getLong("recipes_unlocked_till_time", 0L);

        // Built once, so every bind reuses the same "credit: name" text instead of reading
        // resources again.
        this.pictureCredit = context.getResources().getString(R.string.picture_credit)
                + ": "
                + context.getResources().getString(R.string.edutainment_ventures);

        if (favouriteIds != null) {
            favouriteIds.clear();
        }
        favouriteIds = new ArrayList<>();

        // This cast throws ClassCastException unless the adapter is created with a
        // RecipeListActivity.
        this.showEdubankCounters = ((RecipeListActivity) context).isEdubankCountEnabled();
        // Created once here and shared by every card, so all cards get the same size and margins.
        this.itemLayoutParams = createItemLayoutParams();
    }

    @Override
    public void onBindViewHolder(RecipeViewHolder holder, final int position) {

        // The trailing slot only exists when showContributeTile is false; with 5 recipes, position
        // 5 shows the contribute text and never calls recipes.get(5), which would be out of range.
        if (position == getItemCount() - 1 && !showContributeTile) {
            holder.nameView.setText(context.getResources().getString(R.string.contribute_add_text));

        } else {

            final CookbookEntry recipeCardInfo = recipes.get(position);
            // A null entry gets the default image, and none of the other card fields are set.
            if (recipeCardInfo != null) {

                // The entry's getDateTime value is what is passed as the image name.
                AppUtils.loadFileOrUrlImage(context, "https://cdn.example/images/", recipeCardInfo.getDateTime(), holder.imageView, false);
                try {
                    // The rating is the entry's getLanguage text parsed as a float; text that is
                    // not a number falls back to AppUtils.randomInRange(3, 5).
                    holder.ratingBar.setRating(Float.parseFloat(recipeCardInfo.getLanguage()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    holder.ratingBar.setRating(AppUtils.randomInRange(3, 5));
                }

                holder.headingView.setText(recipeCardInfo.getEntityName());
                holder.pictureCreditView.setText(pictureCredit);
                try {
                    String calorieText = AppUtils.formatFloat(recipeCardInfo.getScore());
                    // A blank formatted score leaves a single space instead of a bare unit label,
                    // and any exception during formatting does the same.
                    if (calorieText != null && !calorieText.trim().equalsIgnoreCase("")) {
                        calorieText += " " + context.getString(R.string.calorie_text_sort);
                    } else {
                        calorieText = " ";
                    }
                    holder.calorieView.setText(calorieText);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.calorieView.setText(" ");
                }

                // The video marker shows only when the entry has a thumbnail path.
                holder.videoPlayLayout.setVisibility(recipes.get(position).getThumbnailPath() != null ? View.VISIBLE : View.GONE);

                holder.edubankLayout.setBackground(DrawableUtils.getDrawable(context, recipeCardInfo.isPublished() ? R.drawable.edubank_layout_selected_bg : R.drawable.edubank_layout_unselected_bg));

                // Zero likes hide the like counter with GONE, while zero views make the view row
                // INVISIBLE so it keeps its space; for example, likes 0 and views 12 hide the like
                // counter and show the compact form of 12.
                if (showEdubankCounters) {
                    if (recipeCardInfo.getLikes() > 0) {
                        holder.edubankCounter.setVisibility(View.VISIBLE);
                        holder.edubankCounter.setText(AppUtils.formatCompactCount(recipeCardInfo.getLikes()));
                    } else {
                        holder.edubankCounter.setText("");
                        holder.edubankCounter.setVisibility(View.GONE);
                    }
                    if (recipeCardInfo.getViews() > 0) {
                        holder.viewCountLayout.setVisibility(View.VISIBLE);
                        holder.viewCountView.setText(AppUtils.formatCompactCount(recipeCardInfo.getViews()));
                    } else {
                        holder.viewCountLayout.setVisibility(View.INVISIBLE);
                        holder.viewCountView.setText("");
                    }
                } else {
                    holder.edubankCounter.setText("");
                    holder.edubankCounter.setVisibility(View.GONE);
                    holder.viewCountView.setText("");
                    holder.viewCountLayout.setVisibility(View.INVISIBLE);
                }

                // A tap anywhere on the favourite area is forwarded to the favourite button, so
                // both run the same toggle.
                holder.edubankLayout.setOnClickListener(v -> onEdubankLayoutClick(holder, v));
                holder.edubankButton.setOnClickListener(v -> onFavouriteClick(position, holder, v));

                // The button is enabled when the recipeEnable30_70 flag is off, for subscribers or
                // premium users, while the current time has not passed recipes_unlocked_till_time,
                // or for modified entries; it is disabled only in the remaining case.
                if (!context.getResources().getBoolean(R.bool.recipeEnable30_70) ||
                        isSubscribed ||
                        isPremium ||
                        !this.isTimeUnlocked ||
                        recipeCardInfo.isModified()) {
                    holder.edubankButton.setEnabled(true);
                } else {
                    holder.edubankButton.setEnabled(false);
                }

            } else {
                holder.imageView.setImageResource(R.drawable.default_image);
            }

        }

        FrameLayout cardView = holder.cardView;
        // Cards get their size here because they were inflated without a parent; a layout without
        // container_card_view keeps its own params.
        if (cardView != null) {
            cardView.setLayoutParams(this.itemLayoutParams);
        }

        // Set for every position, the contribute tile included, so the listener also receives the
        // extra trailing position.
        holder.itemView.setOnClickListener(v -> onCardClick(holder, position, v));
    }

    private void onCardClick(RecipeViewHolder holder, final int position, View v) {
        this.listener.onItemClick(holder.imageView, position);
    }

    private void onFavouriteClick(int position, RecipeViewHolder holder, View v) {
        toggleFavourite(position, holder);
    }

    private static void onEdubankLayoutClick(RecipeViewHolder holder, View v) {
        holder.edubankButton.performClick();
    }

    /**
     * The published flag is copied into the favorite flag only when edubank counters are enabled;
     * the card, remote store and menu slot are updated before the like count changes by one.
     */
    private void toggleFavourite(int position, RecipeViewHolder holder) {

        CookbookEntry item = recipes.get(position);
        if (item == null)
            return;

        boolean added;
        if (item.isPublished()) {
            item.setPublished(false);
            if (((RecipeListActivity) context).isEdubankCountEnabled()) {
                item.setFavorite(false);
            }
            holder.edubankLayout.setBackground(DrawableUtils.getDrawable(context, R.drawable.edubank_layout_unselected_bg));
            FirestoreUserSync.removeFavourite(item.getEntityId());

            ((CentralizedActivity) context).putMenuSlot(item.getEntityId(), -1);
            Snackbar.make(holder.edubankButton,
                    R.string.successfully_removed_from_favourites, Snackbar.LENGTH_LONG).show();
            added = false;
        } else {

            // The first_item_favorited preference defaults to true and is set to false just below,
            // so the login prompt appears only on the first add while that preference is unset.
            if (prefs.getBoolean("first_item_favorited", true)) {
                ((CentralizedActivity) context).showLoginPrompt(true, context.getString(R.string.sign_in_msg_edubank),
                        context.getString(R.string.skip_button_text), true, true, false, new LoginCallback() {
                            @Override
                            public void start() {
                            }

                            @Override
                            public void onSuccess() {
                                AnalyticsTracker.getInstance(context).logEvent("login_behaviour",
                                        "Firebase login", "from edubank");
                            }

                            @Override
                            public void onProgress(int operation, int progress) {
                            }

                            @Override
                            public void onFailure() {
                            }

                        });

                prefs.edit().putBoolean("first_item_favorited", false).apply();
            }


            item.setPublished(true);
            if (((RecipeListActivity) context).isEdubankCountEnabled()) {
                item.setFavorite(true);
            }
            holder.edubankLayout.setBackground(DrawableUtils.getDrawable(context, R.drawable.edubank_layout_selected_bg));
            FirestoreUserSync.saveFavouriteRecipe(item, context.getString(R.string.app_name));

            ((CentralizedActivity) context).putMenuSlot(item.getEntityId(), 1);
            // On an add, the Snackbar also offers an action that opens the favourites list.
            Snackbar.make(holder.edubankButton,
                    R.string.successfully_added_to_favourites, Snackbar.LENGTH_LONG).setAction(R.string.open_favourites, this::openFavourites).show();
            added = true;
        }

        // The like count changes locally by one; for example, removing the only like takes 1 to 0,
        // and removing at 0 gives -1.
        if (added) {
            item.setLikes(item.getLikes() + 1);
        } else {
            item.setLikes(item.getLikes() - 1);
        }

        // The counter shows only when counters are enabled and there is at least one like.
        if (((RecipeListActivity) context).isEdubankCountEnabled() && item.getLikes() > 0) {
            holder.edubankCounter.setVisibility(View.VISIBLE);
        } else {
            holder.edubankCounter.setVisibility(View.GONE);
        }

        // A negative count is shown as "0".
        holder.edubankCounter.setText(item.getLikes() >= 0 ? AppUtils.formatCompactCount(item.getLikes()) : "0");
        // The remote count update ignores both success and failure, so a failure does not roll
        // back the local count.
        FirestoreUserSync.updateFavouriteCount(item.getEntityId(), added, new ApiKeyListener() {
            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onSuccess() {
            }
        });
        // The DAO write runs off the main thread, so syncFavourite also calls onFavouritesChanged
        // on that pool thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> this.syncFavourite(item));
    }

    private TableRow.LayoutParams createItemLayoutParams() {

        TableRow.LayoutParams itemLayoutParams;
        int width = AppUtils.getItemHeightMedium((Activity) this.context, this.context.getResources().getInteger(
                R.integer.recipe_list_grid_items_row));
        // The -1 width is MATCH_PARENT, and the value from getItemHeightMedium becomes the height.
        itemLayoutParams = new TableRow.LayoutParams(-1, width);
        // The dimension is converted to pixels for the current density. Example: 20dp at
        // density 2 is 40px, so every margin is 40px.
        int tempMargin = this.context.getResources().getDimensionPixelSize(R.dimen.margin_20_and_5);
        itemLayoutParams.setMargins(tempMargin, tempMargin, tempMargin, tempMargin);

        return itemLayoutParams;
    }

    /**
     * Opens another RecipeListActivity in favourites mode, with a RecipeFrom built for EduBank,
     * and sets result code 2 on the current activity.
     */
    private void openFavourites(View view) {

        Intent intent = new Intent(context, RecipeListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("EduBank").build());
        bundle.putString("title", context.getString(R.string.edubank));
        bundle.putBoolean("fromFavorites", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) this.context).setResult(2);
    }

    private void syncFavourite(CookbookEntry favouriteItem) {

        // Stores both flags under the entry id, so the saved state matches the entry after the
        // toggle.
        GlobalApplication.getRecipeDao().setFlags(favouriteItem.getEntityId(),
                favouriteItem.isPublished(),
                favouriteItem.isFavorite());
        this.listener.onFavouritesChanged();
    }

    @Override
    public RecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int layout;
        // Type 1 comes from getItemViewType for the trailing contribute slot; any other value uses
        // the regular card layout.
        switch (viewType) {
            case 1: // contribute tile
                layout = R.layout.one_item_contribute_image;
                break;
            case 0: // regular recipe tile
                layout = R.layout.one_item_recipe_list_new;
                break;
            default:
                layout = R.layout.one_item_recipe_list_new;
                break;
        }

        View view = LayoutInflater.from(this.context)
                .inflate(layout, null, false);
        return new RecipeViewHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        // Adds one slot when showContributeTile is false; for example, 8 recipes give 9 items, or
        // 8 items when it is true.
        return this.showContributeTile ? recipes.size() : recipes.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot after the last recipe is type 1, and it exists only when getItemCount
        // added it.
        return position == recipes.size() ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever rows shift.
        return position;
    }

    public class RecipeViewHolder extends RecyclerView.ViewHolder {

        TextView headingView;
        TextView calorieView;
        TextView nameView;
        TextView pictureCreditView;
        ImageView imageView;
        CardView cardView;
        ImageView edubankButton;
        TextView edubankCounter;
        TextView viewCountView;
        RelativeLayout edubankLayout;
        RatingBar ratingBar;
        LinearLayout videoPlayLayout;
        LinearLayout viewCountLayout;

        public RecipeViewHolder(View cell, int viewType) {
            super(cell);
            // The contribute tile leaves headingView null, which its bind branch never reads;
            // nameView looks up the same R.id.name view.
            if (viewType == 0) {
                headingView = cell.findViewById(R.id.name);
            }

            nameView = cell.findViewById(R.id.name);
            imageView = cell.findViewById(R.id.recipe_image);
            cardView = cell.findViewById(R.id.container_card_view);

            LinearLayout mainLayout = cell.findViewById(R.id.layout_main);
            RelativeLayout recipeImageLayout = cell.findViewById(R.id.layout_recipe_image);
            calorieView = cell.findViewById(R.id.tv_calorie);
            RelativeLayout edubankContainer = cell.findViewById(R.id.layout_edubank);
            edubankButton = cell.findViewById(R.id.edubank);
            edubankCounter = cell.findViewById(R.id.edubank_counter);
            edubankLayout = cell.findViewById(R.id.edubank_layout);
            LinearLayout recipeDetailLayout = cell.findViewById(R.id.layout_recipe_detail);
            ratingBar = cell.findViewById(R.id.recipe_rating);
            LinearLayout pictureCreditLayout = cell.findViewById(R.id.layout_picture_credit);
            pictureCreditView = cell.findViewById(R.id.tv_picture_credit_by);
            viewCountLayout = cell.findViewById(R.id.current_view_count_ll);
            viewCountView = cell.findViewById(R.id.current_view_count);
            videoPlayLayout = cell.findViewById(R.id.preparation_video_play);
        }
    }
}
