package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.base.CentralizedActivity;
import app.dailyactivity.HomeHealthActivitiesFragment;
import app.dao.RecipeDao;
import app.databinding.HomeDrawerBinding;
import app.model.CookbookEntry;
import app.model.DietType;
import app.model.HomeCategory;
import app.model.RecipeShare;
import app.recipe.ui.CategoryAdapter2;
import app.recipe.ui.RecipeCardAdapter;
import app.sync.PreparationVideoSyncTask;
import app.viewmodel.RecipeViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.dto.ContributedRecipe;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.services.UploadContributionToFirebaseService;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listeners.UploadListener;

/**
 * The home screen: the drawer, the health cards (HomeHealthActivitiesFragment), the popular,
 * trending, top rated, diet and cookbook recipe lists and the category tiles. It starts the shared
 * set-up of CentralizedActivity (toolbar, cross-app sync, ads, in-app update), the rewarded ads the
 * other screens show through adsManager, the upload of offline contributions and the weekly
 * preparation video sync.
 */
public class HomeActivity extends CentralizedActivity {
    public static RewardedAdsManager adsManager;
    /**
     * Set by the BMI, calories and tracker results; the next resume refreshes the health cards.
     */
    public static boolean refreshHealthCardsOnResume;

    private HomeDrawerBinding binding;
    private HomeHealthActivitiesFragment healthFragment;
    private RecipeViewModel recipeViewModel;
    /**
     * The headings and lists of popular, trending, top rated, diet and cookbook recipes, in the
     * order of the POPULAR ... COOKBOOK indexes.
     */
    private TextView[] headings;
    private RecyclerView[] lists;
    private final List<List<CookbookEntry>> shownRecipes = new ArrayList<>(Arrays.asList(null, null, null, null, null));
    private static final int POPULAR = 0, TRENDING = 1, TOP_RATED = 2, DIET = 3, COOKBOOK = 4;
    private static final int[] TITLES = {R.string.home_popular_recipes, R.string.home_trending_recipes,
            R.string.home_top_rated_recipes, R.string.home_diet_recipes, R.string.edubank};
    /**
     * The home category tiles by their English name, and the drawer rows of the same name.
     */
    private static final List<String> TILE_TYPES = Arrays.asList("All Recipes", "Courses", "Food Type", "Appliances", "Cooking Type", "Taste Buds");
    private static final int[] TILE_ROWS = {R.id.nav_all_recipes, R.id.nav_course, R.id.nav_food_type,
            R.id.nav_appliance, R.id.nav_cooking_type, R.id.nav_taste_bud};

    public boolean isUserLoggedIn() {
        return isFirebaseLoggedIn();
    }

    /**
     * Reloads every list, e.g. once the cookbook sync has finished.
     */
    public void loadHomeUiData() {
        showWhenLoaded(recipeViewModel.getPopularRecipes(), POPULAR);
        showWhenLoaded(recipeViewModel.getTrendingRecipes(), TRENDING);
        showWhenLoaded(recipeViewModel.getRankedRecipes(), TOP_RATED);
        loadDietRecipes();
        loadCookbookRecipes();
    }

    /**
     * Recipes of the diets chosen in the food preferences (type_of_diet rows with selection 1).
     */
    public void loadDietRecipes() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            RecipeDao dao = GlobalApplication.getRecipeDao();
            StringBuilder match = new StringBuilder();
            ArrayList<Object> args = new ArrayList<>();
            for (DietType diet : dao.getAllNotes()) {
                if (diet.getState() == 1) {
                    match.append(match.length() == 0 ? "(" : " or ").append("type_of_diet like ?");
                    args.add("%" + diet.getName() + "%");
                }
            }
            ArrayList<CookbookEntry> recipes = new ArrayList<>();
            if (!args.isEmpty()) {
                String query = AppDatabase.getInstance(this).buildRecipeWhere(new RecipeFrom.Builder("recipeForDiet").build(), null, match + ")");
                recipes = (ArrayList<CookbookEntry>) dao.getItemsForFilter(new SimpleSQLiteQuery(query + " order by rank desc limit 10", args.toArray()));
            }
            ArrayList<CookbookEntry> found = recipes;
            runOnUiThread(() -> showList(found, DIET));
        });
    }

    /**
     * After login: the drawer header, the health cards and the lists follow the new user.
     */
    public void reloadHomeUi() {
        setupDrawer(binding.drawerLayout);
        healthFragment.refreshData();
        loadHomeUiData();
    }

    /**
     * Called after a card's favourite was toggled: every shown card takes the stored state and
     * the cookbook list is read again.
     */
    public void refreshSelectionStates() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            List<Integer> favouriteIds = GlobalApplication.getRecipeDao().getPendingIds();
            runOnUiThread(() -> {
                for (List<CookbookEntry> list : shownRecipes) {
                    if (list == null) continue;
                    for (CookbookEntry recipe : list) {
                        recipe.setPublished(favouriteIds.contains(recipe.getEntityId()));
                    }
                }
                for (RecyclerView list : lists) {
                    if (list.getAdapter() != null) {
                        list.getAdapter().notifyDataSetChanged();
                    }
                }
            });
        });
        loadCookbookRecipes();
    }

    private void loadCookbookRecipes() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            String query = AppDatabase.getInstance(this).buildFavoriteQuery(null, false);
            ArrayList<CookbookEntry> recipes = (ArrayList<CookbookEntry>) GlobalApplication.getRecipeDao().getItemsForFilter(new SimpleSQLiteQuery(query));
            runOnUiThread(() -> showList(recipes, COOKBOOK));
        });
    }

    /**
     * When no popular or trending recipes have been counted yet, random recipes fill the list.
     */
    private void showWhenLoaded(MutableLiveData<ArrayList<CookbookEntry>> liveData, int index) {
        liveData.removeObservers(this);
        liveData.observe(this, recipes -> {
            if ((recipes == null || recipes.isEmpty()) && index != TOP_RATED) {
                if (index == POPULAR) {
                    recipeViewModel.getRandomPopularRecipes();
                } else {
                    recipeViewModel.getRandomTrendingRecipes();
                }
                return;
            }
            showList(recipes, index);
        });
    }

    /**
     * An empty list hides itself and its heading. Paid recipes are locked as on the recipe list
     * (RecipeListAdapter) until premium or a rewarded unlock; the cookbook opens its favourites in
     * full, as the drawer's cookbook does.
     */
    private void showList(ArrayList<CookbookEntry> recipes, int index) {
        int visibility = recipes == null || recipes.isEmpty() ? View.GONE : View.VISIBLE;
        headings[index].setVisibility(visibility);
        lists[index].setVisibility(visibility);
        if (visibility == View.GONE) return;
        shownRecipes.set(index, recipes);
        headings[index].setText(TITLES[index]);
        boolean fromFavorites = index == COOKBOOK;
        lists[index].setAdapter(new RecipeCardAdapter(this, recipes, true, !fromFavorites && recipesLocked(), true,
                (view, position, isFooter) -> openRecipe(recipes, position, isFooter, fromFavorites)));
    }

    private boolean recipesLocked() {
        SharedPreferences prefs = getPrefs(this);
        return getResources().getBoolean(R.bool.recipeEnable30_70) && !GlobalApplication.isNoDailyLimitPremium(prefs)
                && !GlobalApplication.isPremium(prefs) && System.currentTimeMillis() > prefs.getLong("recipes_unlocked_till_time", 0L);
    }

    /**
     * The category tiles (home_category); a tile opens what the drawer row of its name opens.
     */
    private void showCategories() {
        ArrayList<HomeCategory> categories = AppDatabase.getInstance(this).getHomeCategories();
        RecyclerView tiles = findViewById(R.id.third_list);
        tiles.setLayoutManager(new GridLayoutManager(this, 3));
        tiles.setNestedScrollingEnabled(false);
        tiles.setAdapter(new CategoryAdapter2(this, categories, (view, position) -> {
            int row = TILE_TYPES.indexOf(categories.get(position).getType());
            if (row >= 0) onNavigationItemSelected(binding.navigationView.getMenu().findItem(TILE_ROWS[row]));
        }));
        tiles.setVisibility(View.VISIBLE);
    }

    /**
     * Contributions kept in Room while offline are handed to the upload job (bk_from_home) once
     * home starts online, and leave Room once the upload has finished without failing.
     */
    private void uploadPendingContributions() {
        if (!AppUtils.isNetworkAvailable(this)) return;
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            RecipeDao dao = GlobalApplication.getRecipeDao();
            ArrayList<RecipeShare> recipes = new ArrayList<>();
            for (ContributedRecipe pending : dao.getContributedRecipes()) {
                RecipeShare recipe = new RecipeShare();
                recipe.setTitle("cc");
                recipe.setCategory("cc");
                recipe.setAppId("779");
                recipe.setAppName(getString(R.string.app_name_english_sort));
                recipe.setLanguage(getPrefs(this).getString("sp_selected_app_language_locale", "en"));
                recipe.setDateTime(pending.getDateTime());
                recipe.setUserName(pending.getUserName());
                recipe.setEntityName(pending.getEntityName());
                recipe.setServings(pending.getServings());
                recipe.setCookingTime(pending.getCookingTime());
                recipe.setIngredients(AppUtils.splitToList(pending.getIngredients()));
                recipe.setPreparationSteps(pending.getPreparationSteps());
                recipe.setEntityImageUrl(pending.getEntityImageUrl());
                recipe.setEntityVideoUrl(pending.getVideoUrl());
                recipes.add(recipe);
            }
            if (recipes.isEmpty()) return;
            Intent intent = new Intent(this, UploadContributionToFirebaseService.class).putExtra("bk_from_home", true);
            UploadContributionToFirebaseService.enqueue(this, intent, recipes, new UploadListener() {
                private boolean failed;
                @Override public void onCompressStarted() {}
                @Override public void onCompressProgress(float progress) {}
                @Override public void onCompressSuccess() {}
                @Override public void onCompressFailed(Exception e) { failed = true; }
                @Override public void onUploadProgress(int progress) {}
                @Override public void onUploadFailed(Exception e) { failed = true; }
                @Override public void onTaskFinished() {
                    if (!failed) AsyncTask.THREAD_POOL_EXECUTOR.execute(dao::deleteAllContributedRecipes);
                }
            });
        });
    }

    /**
     * A card opens the recipe detail, paging through the recipes of its list; the last card opens
     * all recipes, as the drawer item does. A locked card offers premium or a rewarded unlock
     * instead, as on the recipe list.
     */
    private void openRecipe(ArrayList<CookbookEntry> recipes, int position, boolean isFooter, boolean fromFavorites) {
        if (isFooter) {
            onNavigationItemSelected(binding.navigationView.getMenu().findItem(R.id.nav_all_recipes));
            return;
        }
        if (!fromFavorites && recipesLocked() && !recipes.get(position).isModified()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.lock_recipes_click_premium_msg)
                    .setTitle(R.string.sub_title_get_premium_version)
                    .setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) -> AppUtils.openPremiumActivity(this, "com.example.premium"))
                    .setNegativeButton(R.string.watch_video, (dialog, which) -> onWatchVideoClick())
                    .show();
            return;
        }
        ArrayList<Integer> ids = new ArrayList<>();
        for (CookbookEntry recipe : recipes) {
            ids.add(recipe.getEntityId());
        }
        openRecipeDetail(ids, position, fromFavorites);
    }

    private void onWatchVideoClick() {
        if (AppUtils.checkNetwork(this, true)) {
            adsManager.showRewardedAd(this, () -> getPrefs(this).edit()
                    .putLong("recipes_unlocked_till_time", System.currentTimeMillis() + 3600000L).apply());
        }
    }

    private void openRecipeDetail(ArrayList<Integer> ids, int position, boolean fromFavorites) {
        Intent intent = new Intent(this, RecipeDetailActivity.class);
        intent.putExtra("fromFavorites", fromFavorites);
        intent.putExtra("selectedRecipePos", position);
        intent.putExtra("recipe_count", ids.size());
        intent.putIntegerArrayListExtra("recipe_id_list", ids);
        startActivity(intent);
    }

    /**
     * The recipe-of-the-day and planned-menu notifications reach here through the splash and login
     * screens with their recipes in recipe_from_parcelable: the recipe of the day opens in full, a
     * planned menu's recipes in a list, as the list of plans opens them.
     */
    private void openFromNotification(Intent intent) {
        RecipeFrom recipeFrom = intent.getParcelableExtra("recipe_from_parcelable");
        if (intent.getBooleanExtra("intentFromRecipeOfTheDay", false)) {
            if (recipeFrom != null && recipeFrom.getRecipeIds() != null && !recipeFrom.getRecipeIds().isEmpty()) {
                openRecipeDetail(recipeFrom.getRecipeIds(), 0, false);
            }
        } else if (intent.getBooleanExtra("fromMenuPlammerAlarm", false)) {
            startActivity(new Intent(this, RecipeListActivity.class).putExtra("recipe_from_parcelable", recipeFrom)
                    .putExtra("title", intent.getStringExtra("title")));
        }
    }

    private void setupLists() {
        headings = new TextView[]{binding.firstText, findViewById(R.id.second_text), binding.fourthText, findViewById(R.id.fifth_text), binding.sixthText};
        lists = new RecyclerView[]{binding.firstList, binding.secondList, binding.fourthList, binding.fifthList, binding.sixthList};
        for (int i = 0; i < lists.length; i++) {
            lists[i].setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            lists[i].setNestedScrollingEnabled(false);
            lists[i].setVisibility(View.GONE);
            headings[i].setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccessChecker.refresh();
        if (AccessChecker.status == 0) {
            AccessChecker.recover(this);
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.home_activity_new);
        slotMaps = new ArrayList<>();
        setupToolbar(getString(R.string.app_name), true, binding.drawerLayout, binding.toolbar);
        binding.navigationView.setNavigationItemSelectedListener(this);

        healthFragment = new HomeHealthActivitiesFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, healthFragment).commit();

        recipeViewModel = new ViewModelProvider(this).get(RecipeViewModel.class);
        setupLists();
        loadHomeUiData();
        showCategories();

        initViewModelAndSync();
        initAdContainer();
        checkInAppUpdate();
        loadInterstitial();
        adsManager = RewardedAdsManager.getInstance(this);
        uploadPendingContributions();
        new PreparationVideoSyncTask(this, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        openFromNotification(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openFromNotification(intent);
    }

    /**
     * A guest who has just contributed (sp_guest_login_show) is offered to link an email.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (binding == null) return;
        refreshSelectionStates();
        if (refreshHealthCardsOnResume) {
            refreshHealthCardsOnResume = false;
            healthFragment.refreshData();
        }
        if (isFirebaseLoggedIn() && FirestoreUserSync.isGuestUser() && getPrefs(this).getBoolean("sp_guest_login_show", false)) {
            getPrefs(this).edit().putBoolean("sp_guest_login_show", false).apply();
            showLinkAccountDialog();
        }
    }
}
