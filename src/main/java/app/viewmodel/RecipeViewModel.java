/*
 * Supplies recipe lists to observers as five LiveData streams: search results, a ranked top ten,
 * popular, trending and recipes related to one recipe. Each public getter builds a SQL string with
 * AppDatabase's query builders, cancels the previous task of its kind, starts an AsyncTask on the
 * shared thread pool and returns its LiveData at once. The task later runs the raw query through
 * RecipeDao.getItemsForFilter and posts the rows. Popular and trending first run
 * PopularListSyncTask, whose onSuccess callback delivers ordered ids that become a CASE ORDER BY;
 * their random variants skip that step.
 */
package app.viewmodel;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.listener.IdsCallback;
import app.dao.RecipeDao;
import app.model.CookbookEntry;
import androidx.sqlite.db.SimpleSQLiteQuery;
import app.sync.PopularListSyncTask;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.dto.RecipeFrom;

import java.util.ArrayList;

public class RecipeViewModel extends BaseViewModel {

    /**
     * Last task started for each list, kept so the next request for that list can cancel it first;
     * rankedTask and searchTask are both SearchRecipesTask instances but post to different
     * LiveData.
     */
    private PopularRecipesTask popularTask;
    private TrendingRecipesTask trendingTask;
    private SearchRecipesTask searchTask;
    private SearchRecipesTask rankedTask;
    private RelatedRecipesTask relatedTask;
    /**
     * Fetched once from GlobalApplication and used by every task class to run its raw query
     * through getItemsForFilter.
     */
    private final RecipeDao repository;
    /**
     * Each getter returns the same LiveData instance on every call, so an observer attached once
     * receives every later post for that list.
     */
    private final MutableLiveData<ArrayList<CookbookEntry>> popularResults;
    private final MutableLiveData<ArrayList<CookbookEntry>> trendingResults;
    private final MutableLiveData<ArrayList<CookbookEntry>> rankedResults;
    private final MutableLiveData<ArrayList<CookbookEntry>> searchResults;

    private final MutableLiveData<ArrayList<CookbookEntry>> relatedResults;

    /**
     * Kept for its application context, which every AppDatabase.getInstance call here needs.
     */
    private final Application application;

    public RecipeViewModel(@NonNull Application application) {
        super(application);
        this.searchResults = new MutableLiveData<>();
        this.rankedResults = new MutableLiveData<>();
        this.relatedResults = new MutableLiveData<>();
        this.trendingResults = new MutableLiveData<>();
        this.popularResults = new MutableLiveData<>();
        this.application = application;
        this.repository = GlobalApplication.getRecipeDao();
    }

    /**
     * Only the search and related tasks are cancelled here; cancel(true) lets AsyncTask interrupt
     * a run already in progress.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (searchTask != null && !searchTask.isCancelled() ) {
            searchTask.cancel(true);
        }
        if (relatedTask != null && !relatedTask.isCancelled() ) {
            relatedTask.cancel(true);
        }
    }

    /**
     * This has its own task reference, separate from searchRecipes, so neither one cancels a
     * pending run of the other.
     */
    public MutableLiveData<ArrayList<CookbookEntry>> getRankedRecipes() {
        try {
            // Example of the ordering: rows with rank 7 named "b", rank 7 named "A" and rank 3
            // come out as A, b, then the rank 3 row, since equal ranks fall back to
            // case-insensitive names.
            String sqlQuery = AppDatabase.getInstance(application.getApplicationContext()).buildRecipeQuery();
            sqlQuery += " order by  rank desc, " + " recipe_name collate nocase";
            // Caps the ranked list at ten rows.
            String limitedQuery = sqlQuery + " limit 10";
            // Cancels an unfinished earlier ranked run before the new one starts; a pending
            // searchTask is left untouched.
            if (rankedTask != null && !rankedTask.isCancelled()) {
                rankedTask.cancel(true);
            }
            rankedTask = new SearchRecipesTask(limitedQuery, rankedResults);
            // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run alongside the others
            // instead of queueing behind them as plain execute() would.
            rankedTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception eX){
            eX.printStackTrace();
        }
        // Returns before the query runs; the value arrives later through postValue, and if
        // building or starting the task throws, nothing new is posted.
        return  rankedResults;
    }

    /**
     * Works in two stages: PopularListSyncTask supplies recipe ids through the callback, then
     * PopularRecipesTask reads those recipes from the local database in the order the ids came.
     */
    public MutableLiveData<ArrayList<CookbookEntry>> getPopularRecipes() {
        if (popularTask != null && !popularTask.isCancelled()) {
            popularTask.cancel(true);
        }
        // The boolean passed here is false; getTrendingRecipes passes true to the same class.
        PopularListSyncTask popularListSyncTask = new PopularListSyncTask(application.getApplicationContext(), false, new IdsCallback() {
            @Override
            public void onSuccess(ArrayList<Integer> ids) {
                // A null or empty id list posts an empty list, so observers still get a value
                // instead of waiting.
                if (ids != null && !ids.isEmpty()) {
                    RecipeFrom recipeFrom = new RecipeFrom.Builder(
                            "recipeForPopular")
                            .setRecipeIds(ids)
                            .build();
                    String sqlQuery = AppDatabase.getInstance(application.getApplicationContext()).buildRecipeWhere(recipeFrom, null, null);
                    StringBuilder contentKeysBuilder = new StringBuilder("");
                    // Keep the order in which the ids were delivered
                    for (int i = 0; i < ids.size(); i++) {
                        // Example: ids [42, 7, 19] build " when recipe_id = 42 then 0 when
                        // recipe_id = 7 then 1 when recipe_id = 19 then 2", so those rows sort 42,
                        // 7, 19; a row matching none of them would get NULL, which SQLite sorts
                        // first in ascending order.
                        contentKeysBuilder.append(" when recipe_id = ").append(ids.get(i)).append(" then ").append(i);
                    }
                    sqlQuery += " order by case " + contentKeysBuilder + " end ";
                    // With more than ten ids only the first ten positions in that order can
                    // appear.
                    String limitedQuery = sqlQuery + " limit 10";
                    try {
                        // popularTask is assigned only here, inside the callback, so the cancel at
                        // the top of this method reaches a task from an earlier callback, never
                        // the sync task.
                        popularTask = new PopularRecipesTask(limitedQuery);
                        popularTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception eX){
                        eX.printStackTrace();
                    }
                } else {
                    popularResults.postValue(new ArrayList<CookbookEntry>()); // Send empty list
                }
            }

            // Both remaining callbacks are empty, so a failure reported through onFailure posts
            // nothing to popularResults.
            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onSyncChecked(boolean isLoading) {
            }
        });
        // Starts the id sync; this method returns before any ids arrive.
        popularListSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return popularResults;
    }

    /**
     * Picks ten rows in random order from what buildRecipeWhere returns for "recipeForPopular"
     * without ids, posting to the same popularResults as getPopularRecipes; each call draws a new
     * order.
     */
    public MutableLiveData<ArrayList<CookbookEntry>> getRandomPopularRecipes() {
        if (popularTask != null && !popularTask.isCancelled()) {
            popularTask.cancel(true);
        }
        RecipeFrom recipeFrom = new RecipeFrom.Builder(
                "recipeForPopular")
                .build();
        String sqlQuery = AppDatabase.getInstance(application.getApplicationContext()).buildRecipeWhere(recipeFrom, null, null);
        sqlQuery += " order by random()";
        String limitedQuery = sqlQuery + " limit 10";
        try {
            popularTask = new PopularRecipesTask(limitedQuery);
            popularTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception eX){
            eX.printStackTrace();
        }

        return popularResults;
    }
    /**
     * Cancels an unfinished earlier related run, then starts a task for the new recipe id whose
     * rows go to relatedResults.
     */
    public MutableLiveData<ArrayList<CookbookEntry>> getRelatedRecipes(int recipeId) {
        if (relatedTask != null && !relatedTask.isCancelled()) {
            relatedTask.cancel(true);
        }
        relatedTask = new RelatedRecipesTask(recipeId);
        relatedTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return relatedResults;
    }
    /**
     * Same two-stage flow as getPopularRecipes, with true passed to PopularListSyncTask, the
     * "recipeForTrending" from value, and TrendingRecipesTask posting into trendingResults.
     */
    public MutableLiveData<ArrayList<CookbookEntry>> getTrendingRecipes() {
        if (trendingTask != null && !trendingTask.isCancelled()) {
            trendingTask.cancel(true);
        }
        PopularListSyncTask trendingListSyncTask = new PopularListSyncTask(application.getApplicationContext(), true, new IdsCallback() {
            @Override
            public void onSuccess(ArrayList<Integer> ids) {
                if (ids != null && !ids.isEmpty()) {
                    RecipeFrom recipeFrom = new RecipeFrom.Builder(
                            "recipeForTrending")
                            .setRecipeIds(ids)
                            .build();
                    String sqlQuery = AppDatabase.getInstance(application.getApplicationContext()).buildRecipeWhere(recipeFrom, null, null);
                    StringBuilder contentKeysBuilder = new StringBuilder("");
                    // Keep the order in which the ids were delivered
                    for (int i = 0; i < ids.size(); i++) {
                        contentKeysBuilder.append(" when recipe_id = ").append(ids.get(i)).append(" then ").append(i);
                    }
                    sqlQuery += " order by case " + contentKeysBuilder + " end";
                    String limitedQuery = sqlQuery + " limit 10";
                    try {
                        trendingTask = new TrendingRecipesTask(limitedQuery);
                        trendingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception eX){
                        eX.printStackTrace();
                    }
                } else {
                    trendingResults.postValue(new ArrayList<CookbookEntry>()); // Send empty list
                }
            }

            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onSyncChecked(boolean isLoading) {
            }
        });
        trendingListSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return trendingResults;
    }

    /**
     * Random counterpart of getTrendingRecipes: no id sync, just ten rows ordered by random() from
     * the "recipeForTrending" base query.
     */
    public MutableLiveData<ArrayList<CookbookEntry>> getRandomTrendingRecipes() {
        if (trendingTask != null && !trendingTask.isCancelled()) {
            trendingTask.cancel(true);
        }
        RecipeFrom recipeFrom = new RecipeFrom.Builder(
                "recipeForTrending")
                .build();
        String sqlQuery = AppDatabase.getInstance(application.getApplicationContext()).buildRecipeWhere(recipeFrom, null, null);
        sqlQuery += " order by random()";
        String limitedQuery = sqlQuery + " limit 10";
        try {
            trendingTask = new TrendingRecipesTask(limitedQuery);
            trendingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception eX){
            eX.printStackTrace();
        }
        return trendingResults;
    }

    /**
     * The from values "EduBank" and "Cook With" (any case) use their own builders, and no ORDER BY
     * is added for them. For those two, sortOrder, sortField and extraWhereClause are not used. No
     * limit is applied to any search.
     */
    public MutableLiveData<ArrayList<CookbookEntry>> searchRecipes(
                      @NonNull RecipeFrom recipeFrom,
                      int sortOrder,
                      int sortField,
                      String keyword,
                      String extraWhereClause) {

        try {
            String sqlQuery;
            // The from value is compared case-insensitively, so "edubank" also takes this branch.
            if(recipeFrom.getFrom().equalsIgnoreCase("EduBank"))
            {
                sqlQuery = AppDatabase.getInstance(application.getApplicationContext()).buildFavoriteQuery(keyword,false);
            } else if(recipeFrom.getFrom().equalsIgnoreCase("Cook With")) {
                sqlQuery = AppDatabase.getInstance(application.getApplicationContext()).buildRecipeSearchQuery(recipeFrom,keyword);
            } else {
                sqlQuery = AppDatabase.getInstance(application.getApplicationContext()).buildRecipeWhere(recipeFrom, keyword, extraWhereClause);
                // sortOrder: 0 ascending with zero calories sorted last, 1 descending
                String direction = "";
                boolean zeroSpecial;
                // sortOrder 0 is ascending with zeros last, 1 is descending, and any other value is
                // ascending without the zero rule.
                if (sortOrder != 0) {
                    // Example: sortOrder 2 skips this test, leaving direction empty and
                    // zeroSpecial false, so the sort is plain ascending; sortOrder 1 adds " desc
                    // ".
                    if (sortOrder == 1) {
                        direction = " desc ";
                    }
                    zeroSpecial = false;
                } else {
                    zeroSpecial = true;
                }

                // sortField: 1 calories, 2 recipe name, anything else rank
                switch (sortField) {
                    case 1:
                        // Example with zeroSpecial: calories 0, 120 and 300 sort as 120, 300, 0
                        // because 0 is compared as 99999; names break ties.
                        sqlQuery += " order by "
                                + (zeroSpecial ? " case when calories = 0 then 99999 else calories end " : " calories ")
                                + direction
                                + ", " + " recipe_name collate nocase";
                        break;
                    case 2:
                        // zeroSpecial has no effect on a name sort; only direction matters.
                        sqlQuery += " order by  recipe_name collate nocase"
                                + direction;
                        break;
                    default:
                        // Unlike getRankedRecipes, sortOrder 0 here gives ascending rank.
                        sqlQuery += " order by  rank "
                                + direction
                                + ", " + " recipe_name collate nocase";
                        break;
                }
            }
            // The earlier search is cancelled only after the new query string is built, so an
            // exception from a builder leaves the earlier run alone.
            if (searchTask != null && !searchTask.isCancelled()) {
                searchTask.cancel(true);
            }
            // searchResults is the target; getRankedRecipes uses the same task class with
            // rankedResults.
            searchTask = new SearchRecipesTask(sqlQuery, searchResults);
            searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception eX){
            eX.printStackTrace();
        }
        return  searchResults;
    }
    /**
     * Loads the source recipe by id, builds the similarity query from it, and posts the matching
     * rows to relatedResults.
     */
    private class RelatedRecipesTask extends AsyncTask<Void, Void, Void> {
        int recipeId;
        CookbookEntry recipe;

        public RelatedRecipesTask(int recipeId) {
            this.recipeId = recipeId;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Uses GlobalApplication.getRecipeDao() directly, the same source the repository field
            // came from.
            recipe = GlobalApplication.getRecipeDao().getRecipeItem(recipeId);
            String relatedEntryQuery = AppDatabase.getInstance(application.getApplicationContext()).buildSimilarRecipesQuery(recipe);
            SimpleSQLiteQuery query = new SimpleSQLiteQuery(relatedEntryQuery);
            ArrayList<CookbookEntry> results = (ArrayList<CookbookEntry>) repository.getItemsForFilter(query);
            relatedResults.postValue(results);
            return null;
        }
    }
    /**
     * Runs one raw query and posts the rows to the LiveData it was given, which lets search and
     * ranked share this class.
     */
    private class SearchRecipesTask extends AsyncTask<Void, Void, Void> {
        private final String query;
        private final MutableLiveData<ArrayList<CookbookEntry>> target;

        SearchRecipesTask(String query, MutableLiveData<ArrayList<CookbookEntry>> target) {
            this.query = query;
            this.target = target;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A null query posts nothing, leaving the target's current value in place.
            if (query != null) {
                SimpleSQLiteQuery rawQuery = new SimpleSQLiteQuery(query);
                try {
                    ArrayList<CookbookEntry> rankedList = (ArrayList<CookbookEntry>) repository.getItemsForFilter(rawQuery);
                    // postValue is needed because doInBackground runs off the main thread, where
                    // setValue is not allowed.
                    target.postValue(rankedList);
                } catch (Exception eX) {
                    eX.printStackTrace();
                }
            }
            return null;
        }
    }
    /**
     * Same as SearchRecipesTask but always posts to popularResults.
     */
    private class PopularRecipesTask extends AsyncTask<Void, Void, Void> {
        String query;
        public PopularRecipesTask(String query){
            this.query = query;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (query != null) {
                SimpleSQLiteQuery rawQuery = new SimpleSQLiteQuery(query); // Create the RawQuery object
                try {
                    ArrayList<CookbookEntry> popularList = (ArrayList<CookbookEntry>) repository.getItemsForFilter(rawQuery);
                    popularResults.postValue(popularList);
                } catch (Exception eX) {
                    eX.printStackTrace();
                }
            }
            return null;
        }
    }
    /**
     * Same as SearchRecipesTask but always posts to trendingResults.
     */
    private class TrendingRecipesTask extends AsyncTask<Void, Void, Void> {
        String query;
        public TrendingRecipesTask(String query){
            this.query = query;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (query != null) {
                SimpleSQLiteQuery rawQuery = new SimpleSQLiteQuery(query); // Create the RawQuery object
                try {
                    ArrayList<CookbookEntry> trendingList = (ArrayList<CookbookEntry>) repository.getItemsForFilter(rawQuery);
                    trendingResults.postValue(trendingList);
                } catch (Exception eX) {
                    eX.printStackTrace();
                }
            }
            return null;
        }
    }
}
