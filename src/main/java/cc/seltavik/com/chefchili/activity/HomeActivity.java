package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.base.CentralizedActivity;
import app.dailyactivity.HomeHealthActivitiesFragment;
import app.dao.RecipeDao;
import app.databinding.HomeDrawerBinding;
import app.model.CookbookEntry;
import app.model.DietType;
import app.recipe.ui.RecipeCardAdapter;
import app.viewmodel.RecipeViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home screen: the drawer, the health cards (HomeHealthActivitiesFragment) and the popular,
 * trending, top rated, diet and cookbook recipe lists. It starts the shared set-up of
 * CentralizedActivity (toolbar, cross-app sync, ads, in-app update) and the rewarded ads the other
 * screens show through adsManager.
 */
public class HomeActivity extends CentralizedActivity {
    public static RewardedAdsManager adsManager;
    /**
     * Set by the BMI, calories and tracker results; the next resume refreshes the health cards.
     */
    public static boolean showMealPlanOnResume;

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
     * An empty list hides itself and its heading.
     */
    private void showList(ArrayList<CookbookEntry> recipes, int index) {
        int visibility = recipes == null || recipes.isEmpty() ? View.GONE : View.VISIBLE;
        headings[index].setVisibility(visibility);
        lists[index].setVisibility(visibility);
        if (visibility == View.GONE) return;
        shownRecipes.set(index, recipes);
        headings[index].setText(TITLES[index]);
        lists[index].setAdapter(new RecipeCardAdapter(this, recipes, true, false, true, (view, position, isFooter) -> openRecipe(recipes, position, isFooter)));
    }

    /**
     * A card opens the recipe detail, paging through the recipes of its list; the last card opens
     * all recipes, as the drawer item does.
     */
    private void openRecipe(ArrayList<CookbookEntry> recipes, int position, boolean isFooter) {
        if (isFooter) {
            onNavigationItemSelected(binding.navigationView.getMenu().findItem(R.id.nav_all_recipes));
            return;
        }
        ArrayList<Integer> ids = new ArrayList<>();
        for (CookbookEntry recipe : recipes) {
            ids.add(recipe.getEntityId());
        }
        openRecipeDetail(ids, position);
    }

    private void openRecipeDetail(ArrayList<Integer> ids, int position) {
        Intent intent = new Intent(this, RecipeDetailActivity.class);
        intent.putExtra("selectedRecipePos", position);
        intent.putExtra("recipe_count", ids.size());
        intent.putIntegerArrayListExtra("recipe_id_list", ids);
        startActivity(intent);
    }

    /**
     * The recipe-of-the-day notification reaches here through the splash and login screens with
     * its recipe in recipe_from_parcelable.
     */
    private void openRecipeOfTheDay(Intent intent) {
        if (intent.getBooleanExtra("intentFromRecipeOfTheDay", false)) {
            RecipeFrom recipeFrom = intent.getParcelableExtra("recipe_from_parcelable");
            if (recipeFrom != null && recipeFrom.getRecipeIds() != null && !recipeFrom.getRecipeIds().isEmpty()) {
                openRecipeDetail(recipeFrom.getRecipeIds(), 0);
            }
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

        initViewModelAndSync();
        initAdContainer();
        checkInAppUpdate();
        loadInterstitial();
        adsManager = RewardedAdsManager.getInstance(this);

        openRecipeOfTheDay(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openRecipeOfTheDay(intent);
    }

    /**
     * A guest who has just contributed (sp_guest_login_show) is offered to link an email.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (binding == null) return;
        if (showMealPlanOnResume) {
            showMealPlanOnResume = false;
            healthFragment.refreshData();
        }
        if (isFirebaseLoggedIn() && FirestoreUserSync.isGuestUser() && getPrefs(this).getBoolean("sp_guest_login_show", false)) {
            getPrefs(this).edit().putBoolean("sp_guest_login_show", false).apply();
            showLinkAccountDialog();
        }
    }
}
