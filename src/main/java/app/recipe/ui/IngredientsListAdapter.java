/*
 * Binds each Ingredient of one recipe to a row that shows its title-cased name, its image, its
 * quantity in the chosen measurement system and a colour bar set by its rich value, along with
 * tips, nutrition and add/remove buttons. The tips, nutrition, shopping-list and premium screens
 * are not started here: the adapter builds an Intent and passes it to the ResultCallback with a
 * numeric code, and the caller starts it. Shared preferences supply the measurement setting, the
 * premium state, the app language and two daily counters that limit tips and nutrition views for
 * non-premium users. A shopping-list toggle flips the in-memory flag at once and writes to the
 * secondary DAO on a pool thread. When the host is a RecipeDetailActivity, the updated list is
 * then handed back to it.
 */
package app.recipe.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.BenefitsActivity;
import cc.seltavik.com.chefchili.activity.FullScreenViewActivity;
import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.activity.NutritionValuesActivity;
import cc.seltavik.com.chefchili.activity.RecipeDetailActivity;
import cc.seltavik.com.chefchili.activity.ShoppingListActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.dto.Benefits;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UnitConverter;

import com.seltavik.cc.magnesium.R;
import com.google.android.material.snackbar.Snackbar;

import app.res.DrawableUtils;

import app.model.Language;
import app.model.MealPlanEntry;

import app.language.LanguageRegistry;

import callback.ClickCallback;
import app.callback.ResultCallback;

import java.util.ArrayList;

public class IngredientsListAdapter extends RecyclerView.Adapter<IngredientsListAdapter.IngredientViewHolder> {

    /**
     * Context for resources, toasts, dialogs and database access, and the activity that starts the
     * full-screen image view directly.
     */
    Activity activity;
    /**
     * Shared with the caller: toggles change the Ingredient objects in this list in place, and the
     * same list is handed back to RecipeDetailActivity.
     */
    ArrayList<Ingredient> ingredients;
    /**
     * Only forwarded to the nutrition screen; it does not change the quantities shown in the rows.
     */
    private int servings;
    /**
     * Set once in the constructor and read on every bind to decide whether the tips button is
     * visible.
     */
    private boolean isCustomLanguage;
    private final SharedPreferences prefs;
    /**
     * Kept so the two reward callbacks can reset the daily counters without fetching a new editor.
     */
    private final SharedPreferences.Editor prefsEditor;
    private final String recipeName;
    private final int recipeId;
    /**
     * Read once at construction, so this adapter does not see a later change to the preference.
     */
    private boolean mksSystemEnabled;
    private LayoutInflater inflater;
    private UnitConverter quantityFormatter;
    private final ResultCallback resultListener;
    /**
     * Read once; when true, both daily-limit checks are skipped.
     */
    private final boolean isPremium;

    /**
     * The preferences, inflater, formatter and language flag are all set up here, before any row
     * is bound.
     */
    public IngredientsListAdapter(ArrayList<Ingredient> ingredientsCheckedArrayList, int serving, Activity activity, String recipeName, int recipeId, ResultCallback resultListener) {
        this.activity = activity;
        this.ingredients = ingredientsCheckedArrayList;
        this.servings = serving;
        this.recipeName = recipeName;
        this.recipeId = recipeId;
        this.resultListener = resultListener;

        prefs = GlobalApplication.getPreferences(activity);
        prefsEditor = prefs.edit();
        // Defaults to false when the preference has never been written.
        mksSystemEnabled = prefs.getBoolean("mks_system_enabled", false);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        quantityFormatter = new UnitConverter();
        isPremium = GlobalApplication.isNoDailyLimitPremium(prefs);

        // The language key defaults to "english". If the registry has no entry for the key,
        // language is null and isCustomLanguage keeps its default of false.
        String mAppCurrentLanguage = prefs.getString("sp_selected_app_language_path_part", "english");
        Language language = LanguageRegistry.languages.get(mAppCurrentLanguage);
        if (language != null && language.isCustom()) {
            isCustomLanguage = true;
        }
    }

    @Override
    public void onBindViewHolder(IngredientViewHolder holder, int position) {
        // Rows are only filled when a list was supplied.
        if (ingredients != null) {
            holder.ingredientName.setText(AppUtils.toTitleCaseWords(ingredients.get(position).getName(), ""));

            // The image is only requested when the ingredient has an image name, and that name is
            // lowercased before loading.
            if (ingredients.get(position).getImageName() != null) {
                AppUtils.loadFileOrUrlImage(activity, "https://storage.googleapis.com/example-bucket/", ingredients.get(position).getImageName().toLowerCase(), holder.ingredientImage, true);
            }

            // Both views are made visible on every bind because RecyclerView reuses row views.
            holder.quantityText.setVisibility(View.VISIBLE);
            holder.nutritionButton.setVisibility(View.VISIBLE);

            // The comparison ignores case, so "green" and "AMBER" both match. Any other value gets
            // the default colour.
            String ingredientRich = ingredients.get(position).getRichValue();

            if (ingredientRich.equalsIgnoreCase("Green")) {
                holder.richIndicator.setBackgroundColor(activity.getResources().getColor(R.color.ingredient_rich_green));
            } else if (ingredientRich.equalsIgnoreCase("Amber")) {
                holder.richIndicator.setBackgroundColor(activity.getResources().getColor(R.color.ingredient_rich_amber));
            } else {
                holder.richIndicator.setBackgroundColor(activity.getResources().getColor(R.color.ingredient_rich_default));
            }

            holder.quantityText.setText(formatQuantity((ingredients.get(position))));

            // Tips are offered only when the selected app language is marked custom.
            if (isCustomLanguage) {
                holder.tipsButton.setVisibility(View.VISIBLE);
            } else {
                holder.tipsButton.setVisibility(View.GONE);
            }

            // The starting icon comes from the stored flag: an ingredient already in the shopping
            // list shows the minus icon, so the next tap removes it.
            int addRemoveDrawable = R.drawable.icn_add_icon;
            if (ingredients.get(position).isInShoppingList()) {
                addRemoveDrawable = R.drawable.icn_minus_icon;
            }

            holder.addRemoveButton.setImageDrawable(DrawableUtils.getDrawable(activity, addRemoveDrawable));

            // Listeners are set again on every bind so that they capture this row's current
            // position.
            setClickListeners(holder, position);
        }
    }

    /**
     * Each lambda captures the holder and position of the row being bound, and each button's
     * handler reads the ingredient at that position when it is tapped.
     */
    private void setClickListeners(IngredientViewHolder holder, int position) {
        holder.ingredientImage.setOnClickListener(view ->
                openIngredientImage(holder, position, view));
        holder.tipsButton.setOnClickListener(view -> onTipsClick(position, view));
        holder.nutritionButton.setOnClickListener(view -> onNutritionClick(position, view));
        holder.addRemoveButton.setOnClickListener(view -> toggleShoppingItem(position, holder, view));
    }

    // Formats the quantity in the selected measurement system
    private String formatQuantity(Ingredient ingredient) {
        // Delegates to UnitConverter with the measurement flag read in the constructor, passing
        // the ingredient's raw quantity and unit.
        return quantityFormatter.formatMeasure(mksSystemEnabled, ingredient.getQuantity(), ingredient.getUnit());
    }

    /**
     * Runs a 300 ms fade-in on the tapped view, then opens FullScreenViewActivity. The image is
     * disabled while the animation runs, so repeated taps cannot queue more animations, and it is
     * enabled again when the animation ends. Any exception during the launch is printed and the
     * tap is dropped.
     */
    private void openIngredientImage(IngredientViewHolder holder, int position, View view) {
        AppUtils.animateFadeIn(view, 300, new ClickCallback() {
            @Override
            public void onAnimationStart() {
                holder.ingredientImage.setEnabled(false);
            }

            @Override
            public void onAnimationEnd() {
                holder.ingredientImage.setEnabled(true);
                try {
                    Bundle bundle = new Bundle();
                    //passing the name of image to the full screen view activity
                    bundle.putString("bk_image_name", ingredients.get(position).getImageName());
                    //passing the position and image dimension together
                    //screen position of the image
                    int[] screenLocation = new int[2];
                    // Fills the two-element array with the view's x and y on screen. The array is
                    // passed along with the view's width and height.
                    holder.ingredientImage.getLocationOnScreen(screenLocation);
                    bundle.putIntArray("loc", screenLocation);
                    bundle.putInt("width", holder.ingredientImage.getWidth());
                    bundle.putInt("height", holder.ingredientImage.getHeight());

                    Intent intent = new Intent(activity, FullScreenViewActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public IngredientsListAdapter.IngredientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while the RecyclerView does the attaching.
        View itemView = inflater.inflate(R.layout.one_item_ingredient_recipe_detail, parent, false);

        return new IngredientsListAdapter.IngredientViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor.
        return ingredients.size();
    }

    /**
     * Loads the benefits of the ingredient in the background and passes them on
     * for opening the benefits screen
     *
     * @param position : Position of the ingredient
     */
    private void loadBenefits(final int position) {
        // A base ingredient name that is null or empty skips the query and shows the "no tips"
        // toast. Otherwise the benefits are read in doInBackground, and onPostExecute runs on the
        // main thread to build the BenefitsActivity intent, which it hands to resultListener with
        // code 203.
        if (ingredients.get(position).getBaseIngredientName() != null && !ingredients.get(position).getBaseIngredientName().equalsIgnoreCase("")) {
            @SuppressLint("StaticFieldLeak")
            AsyncTask<Void, Void, ArrayList<Benefits>> loadBenefits = new AsyncTask<Void, Void, ArrayList<Benefits>>() {

                @Override
                protected ArrayList<Benefits> doInBackground(Void... params) {
                    AppDatabase db = AppDatabase.getInstance(activity);
                    // The ingredient at the captured position is read when the background task
                    // runs, not when the button was tapped.
                    return db.getBenefits(ingredients.get(position).getBaseIngredientId());
                }

                @Override
                protected void onPostExecute(ArrayList<Benefits> benefitList) {
                    super.onPostExecute(benefitList);

                    // A null or empty result gives the same toast as a missing base name.
                    if (benefitList != null && benefitList.size() > 0) {
                        Intent intent = new Intent(activity, BenefitsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("baseIngredientName", ingredients.get(position).getBaseIngredientName());
                        bundle.putInt("baseingredientid", ingredients.get(position).getBaseIngredientId());
                        bundle.putParcelableArrayList("benefit_list", benefitList);
                        intent.putExtras(bundle);
                        // With no listener, the intent is built and then dropped.
                        if (resultListener != null) {
                            resultListener.onResult(203, intent);
                        }
                    } else {
                        AppUtils.showToastRes(activity, R.string.no_tips_found_for_this_ingredient);
                    }
                }
            };
            // Starts the task. Its results arrive later, in onPostExecute.
            loadBenefits.execute();
        } else {
            AppUtils.showToastRes(activity, R.string.no_tips_found_for_this_ingredient);
        }
    }

    /**
     * Opens the nutrition values of the selected ingredient
     *
     * @param position : Position which is clicked or selected from the array list ingredients
     */
    private void openNutritionValues(int position) {
        // Intent to opening the activity for nutrition values
        Intent intent = new Intent(activity, NutritionValuesActivity.class);
        // Sends the trimmed ingredient name as the title, with the base ingredient id, the
        // recipe's serving count and the image name. The intent goes to resultListener with code
        // 204.
        Bundle bundle = new Bundle();

        // Bundling data
        bundle.putString("title", ingredients.get(position).getName().trim());
        bundle.putInt("baseingredientid", ingredients.get(position).getBaseIngredientId());
        bundle.putInt("bk_recipe_serving_count", servings);
        bundle.putString("bk_image_name", ingredients.get(position).getImageName());

        intent.putExtras(bundle);
        if (resultListener != null) {
            resultListener.onResult(204, intent);
        }
    }

    /**
     * This function will open premium page from where user can buy premium
     */
    private void openPremiumPage() {
        // The premium intent is built by AppUtils and forwarded with code 206.
        Intent openPremiumPage = AppUtils.createPremiumIntent(activity, "com.example.app.premium");
        if (resultListener != null) {
            resultListener.onResult(206, openPremiumPage);
        }
    }

    /**
     * This function is responsible for on buy premium click
     */
    private void onBuyPremiumClick(DialogInterface dialogInterface, int i) {
        // Continues to the premium page only when AppUtils.checkNetwork returns true.
        if (AppUtils.checkNetwork(activity, true)) {
            openPremiumPage();
        }
    }

    /**
     * This function is responsible for showing add icon
     *
     * @param ingredientViewHolder holds ingredient view
     */
    private void showAddIcon(IngredientViewHolder ingredientViewHolder) {
        // Used after a removal so the button offers adding the item again.
        ingredientViewHolder.addRemoveButton.setImageDrawable(DrawableUtils.getDrawable(activity, R.drawable.icn_add_icon));
    }

    /**
     * This function is responsible for inserting single shopping item
     *
     * @param position holds item position
     */
    private void insertShoppingItem(int position) {
        // Called on a pool thread, because it looks up the ingredient id by name in AppDatabase
        // and then saves through the secondary DAO. The recipe id and name come from the
        // constructor. The remaining fields come from the ingredient at the given position.
        GlobalApplication.getSecondaryDao().saveListItem(new MealPlanEntry(recipeId, recipeName,
                AppDatabase.getInstance(activity).getIngredientId(ingredients.get(position).getName()),
                ingredients.get(position).getName(), ingredients.get(position).getQuantity(), 0,
                ingredients.get(position).getUnit(), ingredients.get(position).getBaseIngredientId(), ingredients.get(position).getType(),
                ingredients.get(position).getSubType()));
    }

    /**
     * The snackbar's action handler hands a ShoppingListActivity intent to resultListener with
     * code 205.
     */
    private void openShoppingList(View view) {
        Intent openShoppingListActivity = new Intent(activity, ShoppingListActivity.class);
        if (resultListener != null) {
            resultListener.onResult(205, openShoppingListActivity);
        }
    }

    /**
     * This function is responsible for showing remove icon
     *
     * @param ingredientViewHolder holds ingredient view
     */
    private void showRemoveIcon(IngredientViewHolder ingredientViewHolder) {
        // Used after an insert so the button offers removal.
        ingredientViewHolder.addRemoveButton.setImageDrawable(DrawableUtils.getDrawable(activity, R.drawable.icn_minus_icon));
    }

    /**
     * This function is responsible for adding and removing shopping items
     *
     * @param position             holds item position
     * @param ingredientViewHolder contains ingredient view
     * @param view                 holds view
     */
    private void toggleShoppingItem(int position, IngredientViewHolder ingredientViewHolder, View view) {
        // Chooses the branch from the in-memory flag. The database write is queued on
        // AsyncTask.THREAD_POOL_EXECUTOR so the main thread does not wait for it. The snackbar,
        // the flag change and the icon swap happen right away, without waiting for the write to
        // finish. Exceptions are printed and do not reach the caller.
        try {
            if (ingredients.get(position).isInShoppingList()) {
                System.out.println("addRemoveIngredientShoppingList : OnClickListener : was already added");
                AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> removeShoppingItem(position));
                Snackbar.make(view, R.string.shopping_single_ingredient_removed_msg, Snackbar.LENGTH_SHORT).show();
                ingredients.get(position).setInShoppingList(false);

                // The icon change is posted to the UI thread.
                activity.runOnUiThread(() -> showAddIcon(ingredientViewHolder));
            } else {
                // A null type or subtype is replaced with the default type string before the
                // insert reads them. Because the Ingredient is changed in place, later inserts of
                // the same object see the default too.
                if (ingredients.get(position).getType() == null) {
                    ingredients.get(position).setType(activity.getString(R.string.base_ingredient_default_type));
                }

                if (ingredients.get(position).getSubType() == null) {
                    ingredients.get(position).setSubType(activity.getString(R.string.base_ingredient_default_type));
                }

                System.out.println("addRemoveIngredientShoppingList : OnClickListener : not already added");
                // The insert is queued before the flag is set to true, but it runs on another
                // thread, so the in-memory flag does not depend on the write.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> insertShoppingItem(position));
                // The snackbar's "view list" action routes through openShoppingList and the result
                // callback.
                Snackbar.make(view, activity.getResources().getString(R.string.shopping_single_ingredient_added_msg), Snackbar.LENGTH_SHORT)
                        .setAction(activity.getResources().getString(R.string.shopping_view_list), this::openShoppingList)
                        .setActionTextColor(ContextCompat.getColor(activity, R.color.snackbar_action_color)).show();
                ingredients.get(position).setInShoppingList(true);

                activity.runOnUiThread(() -> showRemoveIcon(ingredientViewHolder));
            }

            // Only a RecipeDetailActivity host receives the whole updated list. Other hosts see
            // only the changed Ingredient objects.
            if (activity instanceof RecipeDetailActivity) {
                ((RecipeDetailActivity) activity).updateIngredientsChecked(ingredients);
            }
        } catch (Exception e) {
            // Printed rather than rethrown, so a failure leaves whatever flag and icon state was
            // reached before it.
            System.out.println("IngredientsListAdapter : error while inserting and deleting data in/from Room DB : " + e);
            e.printStackTrace();
        }
    }

    /**
     * Setting the counter to 0 lets the next onTipsClick pass the limit check.
     */
    private void resetTipsCounter() {
        prefsEditor.putInt("view_tips_daily_use_value", 0).apply();
    }

    /**
     * This function is responsible for on watch video click.
     *
     * @param dialog alert dialog instance
     * @param which  clicked button
     */
    private void onWatchTipsVideo(DialogInterface dialog, int which) {
        // Shows a rewarded ad only when the network check passes and HomeActivity.adsManager
        // exists. Otherwise the button does nothing. The counter is reset only through the ad's
        // callback.
        if (AppUtils.checkNetwork(activity, true) && HomeActivity.adsManager != null) {
            HomeActivity.adsManager.showRewardedAd(activity, this::resetTipsCounter);
        }
    }

    /**
     * This function is responsible for showing the daily limit pop-up or loading the benefits.
     *
     * @param position current ingredient position
     * @param view     instance of the view to which the click event is being attached
     */
    private void onTipsClick(int position, View view) {
        // Example: a non-premium user with a stored count of 10 gets the dialog, and a count of 9
        // loads the benefits. Premium users always skip the dialog.
        int tipsDailyValue = prefs.getInt("view_tips_daily_use_value", 0);
        // Show daily limit pop-up if user is not premium and daily limit is exceeded.
        if (!isPremium && tipsDailyValue >= 10) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.daily_limit_over)
                    .setMessage(R.string.benefits_per_day_limit_over)
                    .setPositiveButton(activity.getString(R.string.go_premium_alert_txt), this::onBuyPremiumClick)
                    .setNegativeButton(activity.getString(R.string.watch_video), this::onWatchTipsVideo)
                    .show();
        } else {
            loadBenefits(position);
        }
    }

    /**
     * Same network-gated path to the premium page as onBuyPremiumClick. This one is attached to
     * the nutrition-limit dialog.
     */
    private void onBuyPremiumNutrition(DialogInterface dialogInterface, int i) {
        if (AppUtils.checkNetwork(activity, true)) {
            openPremiumPage();
        }
    }

    /**
     * Resets only the nutrition counter. The tips counter is kept separately.
     */
    private void resetNutritionCounter() {
        prefsEditor.putInt("nutrition_view_daily_value", 0).apply();
    }

    /**
     * This function is responsible for on watch video click.
     */
    private void onWatchNutritionVideo(DialogInterface dialog, int which) {
        // Like onWatchTipsVideo, but the reward resets the nutrition counter.
        if (AppUtils.checkNetwork(activity, true) && HomeActivity.adsManager != null) {
            HomeActivity.adsManager.showRewardedAd(activity, this::resetNutritionCounter);
        }
    }

    /**
     * This function is responsible for allowing user to view nutrition value of a particular ingredient.
     *
     * @param position current ingredient position selected by user for viewing the nutrition value.
     * @param view     instance of the view to which the click event is being attached.
     */
    private void onNutritionClick(int position, View view) {
        // Same threshold as tips: a non-premium user with a stored count of 10 or more sees the
        // dialog, and anyone else opens the nutrition values.
        int nutritionDailyValue = prefs.getInt("nutrition_view_daily_value", 0);
        // Show daily limit pop-up if user is not premium and daily limit is exceeded.
        if (!isPremium && nutritionDailyValue >= 10) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.daily_limit_over)
                    .setMessage(R.string.nutrition_view_daily_limit_over)
                    .setPositiveButton(R.string.go_premium_alert_txt, this::onBuyPremiumNutrition)
                    .setNegativeButton(R.string.watch_video, this::onWatchNutritionVideo)
                    .show();
        } else {
            openNutritionValues(position);
        }
    }

    /**
     * This function is responsible for removing shopping items from database
     *
     * @param position holds item position
     */
    private void removeShoppingItem(int position) {
        // Runs on a pool thread. It looks up the ingredient id by name, just as insertShoppingItem
        // does, so the delete targets the same recipe and ingredient pair that the insert stored.
        GlobalApplication.getSecondaryDao()
                .deleteRecipeIngredient(recipeId, AppDatabase.getInstance(activity).getIngredientId(ingredients.get(position).getName()));
    }

    /**
     * ViewHolder class for the ingredients
     */
    public class IngredientViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each view is found once when the row is inflated, and onBindViewHolder reuses them.
         */
        private TextView ingredientName;
        private TextView quantityText;
        private ImageView tipsButton;
        private ImageView nutritionButton;
        private ImageView addRemoveButton;
        private View richIndicator;
        /**
         * Package-private, unlike the other fields.
         */
        ImageView ingredientImage;

        /**
         * Constructor for definition of view holder for each one
         *
         * @param itemView : View for setting view of each element
         */
        public IngredientViewHolder(View itemView) {
            super(itemView);

            ingredientName = (TextView) itemView.findViewById(R.id.ingredient_name);
            quantityText = (TextView) itemView.findViewById(R.id.ingre_quan);
            tipsButton = (ImageView) itemView.findViewById(R.id.tips_image);
            nutritionButton = (ImageView) itemView.findViewById(R.id.nutrition_image);
            addRemoveButton = (ImageView) itemView.findViewById(R.id.add_remove_ingredient);
            richIndicator = itemView.findViewById(R.id.ingredient_rich);
            ingredientImage = (ImageView) itemView.findViewById(R.id.ingredient_image);
        }
    }
}
