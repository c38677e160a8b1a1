/*
 * Declares the data-access operations for recipes and the records kept beside them, such as
 * reviews, settings, blocked users, recent and contributed recipes. Most calls are keyed by an int
 * recipe id or a String user id, or take a whole model object to save; two accept a
 * SupportSQLiteQuery so a caller can pass a query built at runtime.
 */
package app.dao;

import cc.seltavik.com.chefchili.dto.ContributedRecipe;

import java.util.ArrayList;
import java.util.List;

import app.model.AppSettings;
import app.model.Category;
import app.model.CookbookEntry;
import app.model.CrossAppUsed;
import app.model.DietType;
import model.FilterEntry;
import app.model.FrequentActivity;
import app.model.Measure;
import app.model.MenuFeature;
import app.model.RecentRecipe;
import app.model.Review;

import androidx.sqlite.db.SupportSQLiteQuery;

public interface RecipeDao {
   /**
    * Recipe id comes first here but second in deleteReviewRelation; the types differ, so a swapped
    * call fails to compile.
    */
   Review getReview(int recipeId, String userId);

   int deleteReviewRelation(String userId, int recipeId);

   void deleteAllReviews();

   void insertCategory(Category category);

   void updateSetting(FrequentActivity activity);

   List<Integer> getReviewedRecipeIds(String userId);

   List<Integer> getAllIds();

   void deleteAllRecipes();

   void deleteBlockedUser(String userId);

   void saveRecipeItem(CookbookEntry customRecipe);

   CookbookEntry getRecipeItem(int id);

   int getCount();

   void setPreparationVideo(int recipeId, String preparationVideo);

   /**
    * The bound is a row id, not a recipe id, although both are int.
    */
   List<Integer> getRecentRecipeIdsAfter(int minRowId);

   void deleteOtherUsersReviews(int recipeId, String keptUserId);

   List<String> getAllNames();

   boolean hasEntry(int id);

   List<AppSettings> getAllSettings();

   void saveGroup(AppSettings settings);

   String getRecipeNameById(int id);

   String getRecipeImageById(int id);

   /**
    * deleteCrossAppUsed, deleteById and removeGroup all take a single int, so pick by name; a
    * mixed-up call still compiles.
    */
   void deleteCrossAppUsed(int appId);

   void saveTag(RecentRecipe recentRecipe);

   void deleteAllContributedRecipes();

   void deleteAllMenuFeatures();

   List<Integer> getPendingIds();

   CookbookEntry getItemById(int id);

   void deleteRecentRecipe(int id);

   /**
    * The caller supplies the whole query, so its SQL and bound arguments decide which rows come
    * back; matchesFilter takes a query of the same type.
    */
   List<CookbookEntry> getItemsForFilter(SupportSQLiteQuery filter);

   int countForId(int id);

   void saveNote(DietType note);

   /**
    * Takes an ArrayList, not a List, so callers holding another List type must copy it first.
    */
   void replaceItems(ArrayList<CookbookEntry> items);

   /**
    * getCount, getTotal and getVersion all take no arguments and return int, so a mixed-up call
    * still compiles.
    */
   int getTotal();

   List<ContributedRecipe> getContributedRecipes();

   List<CrossAppUsed> getAllEntries();

   void deleteAllShoppingListItems();

   void saveMeasure(Measure measure);

   /**
    * Same parameter list and return type as getReviewLikeStatus, so calling the wrong one of the
    * two still compiles.
    */
   int getMediaLikeStatus(String userId, int recipeId, long timestamp);

   int getBlockedDeviceStatus(String deviceId);

   List<MenuFeature> getAllPlans();

   int getStatusFor(int id);

   void saveLink(Review review);

   void deleteById(int id);

   List<DietType> getAllNotes();

   boolean matchesFilter(SupportSQLiteQuery sqlFilter);

   String getBlockedUserId(String userId);

   void saveContributed(ContributedRecipe recipe);

   void saveFilter(FilterEntry item);

   void savePlan(MenuFeature menuFeature);

   void removeGroup(int id);

   void saveEntry(CrossAppUsed crossAppUsed);

   List<Integer> getAllLinkIds();

   void setReviewRecipeName(int recipeId, String recipeName);

   int getVersion();

   void deleteAllRecentRecipes();

   int getReviewLikeStatus(String userId, int recipeId, long timestamp);

   void deleteAllCrossApps();

   List<CookbookEntry> getAllItems();

   List<CookbookEntry> getActiveItems();

   /**
    * The two boolean flags sit side by side, so passing them in swapped order still compiles.
    */
   void setFlags(int recipeId, boolean favorite, boolean synced);

   List<Review> getReviewsByUser(String userId);
}
