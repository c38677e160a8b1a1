/*
 * Reads its source and flags from the intent extras, asks RecipeViewModel for recipes with the
 * current sort field and order, and shows them in a grid once the LiveData delivers. A change to
 * either sort radio group, a saved favourite on the favourites list and a new keto phase all lead
 * back to loadRecipes. A tap is gated by a time-limited unlock and an alcohol notice, both held in
 * the preferences. openRecipe then passes every shown recipe id and the tapped position to
 * RecipeDetailActivity.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.base.CentralizedActivity;
import app.databinding.RewardedVideoSortingBinding;
import app.dialogs.KetoPhaseDialog;
import app.listeners.PhaseSelectionListener;
import app.model.CookbookEntry;
import app.recipe.ui.RecipeListAdapter;
import app.viewmodel.RecipeViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;

import listener.RecipeItemClickListener;

/**
 * A list of recipes: all of them, a category, the favourites, search results, a menu feature or
 * the recent ones, as the "recipe_from_parcelable" extra says. It can be sorted by popularity,
 * calories or name, and a tap opens the recipe's detail with the whole list.
 */
public class RecipeListActivity extends CentralizedActivity implements RecipeItemClickListener, PhaseSelectionListener {

    private RewardedVideoSortingBinding binding;
    private Bundle extras;
    private SharedPreferences prefs2;
    private RecipeFrom recipeFrom;
    private RecipeViewModel viewModel;
    /**
     * One observer instance is reused for every searchRecipes call, so each delivered list goes to
     * showRecipes.
     */
    private Observer<ArrayList<CookbookEntry>> observer;
    /**
     * The last list delivered; it is null until the first result, which is why onItemClick checks
     * it before indexing.
     */
    private ArrayList<CookbookEntry> recipes;
    private boolean fromFavorites;
    private boolean fromMenuFeature;
    private String menuFeatureQuery;
    /**
     * As RecipeViewModel.searchRecipes takes them: sortOrder 0 ascending, 1 descending;
     * sortField 0 rank, 1 calories, 2 name. Best ranked first by default.
     */
    private int sortOrder = 1;
    private int sortField = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccessChecker.refresh();
        if (AccessChecker.status == 0) {
            AccessChecker.recover(this);
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.recipe_list);
        binding.navigationView.setNavigationItemSelectedListener(this);
        prefs2 = getPrefs(this);
        // The source and flags come from the starting intent; menuFeatureQuery is null when its
        // extra is absent and is passed to searchRecipes as it is.
        extras = getIntent().getExtras();
        recipeFrom = extras.getParcelable("recipe_from_parcelable");
        fromFavorites = extras.getBoolean("fromFavorites", false);
        fromMenuFeature = extras.getBoolean("bk_for_menu_feature", false);
        menuFeatureQuery = extras.getString("bk_menu_feature_query");
        if (!GlobalApplication.isPremium(prefs2)) {
            try {
                initAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        binding.recyclerView.setLayoutManager(new GridLayoutManager(this,
                getResources().getInteger(R.integer.recipe_list_grid_items_row)));
        binding.cardView.setVisibility(View.GONE);
        // These defaults are checked before the change listeners are attached, so setting them
        // triggers no reload.
        binding.radioAll.setChecked(true);
        binding.radioFourth.setChecked(true);
        binding.fabAdd.setOnClickListener(this::toggleSorting);
        binding.radioGroupA.setOnCheckedChangeListener(this::onSortByChanged);
        binding.radioGroupB.setOnCheckedChangeListener(this::onSortOrderChanged);

        viewModel = new ViewModelProvider(this).get(RecipeViewModel.class);
        observer = this::showRecipes;
        // The first load uses the default sort, rank in descending order.
        loadRecipes();

        // A keto user who has not chosen a phase yet is asked first.
        if (extras.getBoolean("bk_check_keto_phase", false) && GlobalApplication.hasKetoPhases(this)
                && GlobalApplication.getKetoPhase(prefs2) == -1) {
            DialogFragment fragment = new KetoPhaseDialog();
            fragment.setCancelable(false);
            fragment.show(getFragmentManager(), "keto_fragment_tag");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar is rebuilt on every resume from the title extra.
        setupToolbar(extras.getString("title"), true, binding.drawerLayout, binding.toolbar);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance(this).trackScreen("Recipe List Page");
    }

    /**
     * Also called once an Edubank sync completes, so the favourites shown are current.
     */
    public void loadRecipes() {
        // The spinner stays until showRecipes runs. Each call observes a fresh LiveData built from
        // the current sort values, with null as the fourth argument.
        binding.progressBar.setVisibility(View.VISIBLE);
        viewModel.searchRecipes(recipeFrom, sortOrder, sortField, null, menuFeatureQuery).observe(this, observer);
    }

    /**
     * Counts of favourites and views come from the signed-in user's store.
     */
    public boolean isEdubankCountEnabled() {
        return isFirebaseLoggedIn();
    }

    private void showRecipes(ArrayList<CookbookEntry> list) {
        binding.progressBar.setVisibility(View.GONE);
        // A null list only hides the spinner, keeping the previous recipes and adapter.
        if (list == null) {
            return;
        }
        recipes = list;
        if (list.isEmpty()) {
            AppUtils.showToastRes(this, R.string.no_recipes_found);
        }
        // A new adapter is built for each delivered list, with this activity as its item click
        // listener.
        binding.recyclerView.setAdapter(new RecipeListAdapter(this, list,
                GlobalApplication.isPremium(prefs2), true, prefs2, this));
    }

    private void toggleSorting(View v) {
        binding.cardView.setVisibility(binding.cardView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void onSortByChanged(RadioGroup group, int checkedId) {
        // Any id other than calories or name sorts by rank.
        if (checkedId == R.id.calorie_radio_button) {
            sortField = 1;
        } else if (checkedId == R.id.alphabet_radio_button) {
            sortField = 2;
        } else {
            sortField = 0;
        }
        loadRecipes();
    }

    private void onSortOrderChanged(RadioGroup group, int checkedId) {
        // Any button other than ascending gives descending order.
        sortOrder = checkedId == R.id.ascending_radio_button ? 0 : 1;
        loadRecipes();
    }

    /**
     * A locked recipe offers premium or a rewarded unlock instead of opening, and the alcohol
     * notice appears until the user agrees once, as for the related recipes of the detail screen.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Ignores a tap on a position outside the current list, for example after a reload
        // delivered a shorter one.
        if (recipes == null || position >= recipes.size()) {
            return;
        }
        CookbookEntry recipe = recipes.get(position);
        // The lock applies only when the resource flag is on and the unlock time has passed (it
        // defaults to 0 until a reward is earned). The user must also lack no-daily-limit premium,
        // and the recipe must be neither modified nor opened from favourites.
        if (getResources().getBoolean(R.bool.recipeEnable30_70)
                && System.currentTimeMillis() > prefs2.getLong("recipes_unlocked_till_time", 0L)
                && !GlobalApplication.isNoDailyLimitPremium(prefs2) && !recipe.isModified() && !fromFavorites) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.lock_recipes_click_premium_msg)
                    .setTitle(R.string.sub_title_get_premium_version)
                    .setPositiveButton(R.string.go_premium_alert_txt, this::onPremiumClick)
                    .setNegativeButton(R.string.watch_video, this::onWatchVideoClick)
                    .show();
        } else if (!prefs2.getBoolean("age_above_alcohol_usage_rights", false) && recipe.isHidden()) {
            new AlertDialog.Builder(this).setCancelable(false)
                    .setMessage(R.string.app_leavel_alcohol_msg)
                    .setPositiveButton(R.string.continue_text, (d, w) -> onAlcoholAgree(position))
                    .setNegativeButton(R.string.cancel_button_alert_text, null)
                    .show();
        } else {
            openRecipe(position);
        }
    }

    private void onPremiumClick(DialogInterface dialog, int which) {
        // checkNetwork runs first and the premium screen opens only when it returns true.
        if (AppUtils.checkNetwork(this, true)) {
            startActivity(AppUtils.createPremiumIntent(this, "com.example.premium"));
        }
    }

    private void onWatchVideoClick(DialogInterface dialog, int which) {
        // The rewarded ads manager is a static field of HomeActivity; while it is null, this
        // button does nothing.
        RewardedAdsManager adsManager = HomeActivity.adsManager;
        if (AppUtils.checkNetwork(this, true) && adsManager != null) {
            adsManager.showRewardedAd(this, this::unlockRecipesForHour);
        }
    }

    private void unlockRecipesForHour() {
        // 3600000 ms is one hour; for example, a reward at time t lets onItemClick open locked
        // recipes until t + 3600000.
        prefs2.edit().putLong("recipes_unlocked_till_time", System.currentTimeMillis() + 3600000L).apply();
    }

    private void onAlcoholAgree(int position) {
        prefs2.edit().putBoolean("age_above_alcohol_usage_rights", true).apply();
        // The agreement is stored before opening, so later taps skip the notice.
        openRecipe(position);
    }

    private void openRecipe(int position) {
        // Ids keep the list order, so selectedRecipePos points at the tapped recipe within
        // recipe_id_list, and recipe_count is that list's size.
        ArrayList<Integer> recipeIdList = new ArrayList<>();
        for (CookbookEntry recipe : recipes) {
            recipeIdList.add(recipe.getEntityId());
        }
        Intent i = new Intent(this, RecipeDetailActivity.class);
        Bundle b = new Bundle();
        b.putInt("recipe_count", recipeIdList.size());
        b.putInt("selectedRecipePos", position);
        b.putIntegerArrayList("recipe_id_list", recipeIdList);
        b.putBoolean("fromFavorites", fromFavorites);
        b.putBoolean("bk_for_menu_feature", fromMenuFeature);
        i.putExtras(b);
        startActivity(i);
    }

    /**
     * Called from a worker thread once a favourite is saved. The favourites list drops the recipe
     * that was taken out.
     */
    @Override
    public void onFavouritesChanged() {
        if (fromFavorites) {
            // Because the call comes from a worker thread, the reload goes through runOnUiThread,
            // as loadRecipes touches views and observes LiveData.
            runOnUiThread(this::loadRecipes);
        }
    }

    /**
     * A new phase is stored, the list reloaded, and the caller told through
     * bk_is_keto_phase_changed.
     */
    @Override
    public void onPhaseSelected(int phase) {
        // A phase of zero or below, or one equal to the stored phase, changes nothing, so neither
        // the result nor the stored date is touched.
        if (phase > 0 && GlobalApplication.getKetoPhase(prefs2) != phase) {
            GlobalApplication.setKetoPhase(prefs2, phase);
            // The time the new phase was set is stored under sp_keto_phase_recipe_first_open_date.
            prefs2.edit().putLong("sp_keto_phase_recipe_first_open_date", System.currentTimeMillis()).apply();
            Intent data = new Intent();
            data.putExtra("bk_is_keto_phase_changed", true);
            setResult(RESULT_OK, data);
            loadRecipes();
        }
    }
}
