/*
 * Declares the reads, writes, flag updates and deletions for MealPlanEntry list rows, which are
 * addressed by recipe id, ingredient id, base-ingredient type or a whole entry.
 */
package app.dao;

import java.util.List;

import app.model.MealPlanEntry;

public interface ListDao {
   List<MealPlanEntry> getItemsByIngredientType(String baseIngType);

   void saveListItem(MealPlanEntry entry);

   List<MealPlanEntry> getAllListItems();

   List<Integer> getAllListIds();

   /**
    * Addresses one recipe and ingredient pair; setChecked below writes the same int flag by
    * ingredient id alone, and getPurchased reads it back for a pair.
    */
   void setPurchased(int recipeId, int ingredientId, int purchased);

   List<MealPlanEntry> getActiveListItems();

   void setChecked(int ingredientId, int purchased);

   void deleteListItem(int ingredientId);

   int countRecipeItems(int recipeId);

   void renameIngredient(int ingredientId, String ingredientName);

   List<Integer> getListIds();

   void deleteByIngredientType(String baseIngType);

   int countRecipeIngredient(int recipeId, int ingredientId);

   void renameRecipe(int recipeId, String recipeName);

   List<MealPlanEntry> getPendingListItems();

   void updateListItem(MealPlanEntry entry);

   int getPurchased(int recipeId, int ingredientId);

   void deleteRecipeItems(int recipeId);

   void fillMissingIngredientTypes(String baseIngType, String baseIngSubType);

   /**
    * Base-ingredient type comes before sub-type here, as in updateDetails and
    * fillMissingIngredientTypes; both are String, so a swapped pair still compiles.
    */
   void updateBaseIngredientByName(String ingredientName, int ingredientId, int baseIngId, String baseIngType, String baseIngSubType);

   void deleteRecipeIngredient(int recipeId, int ingredientId);

   void updateDetails(int ingredientId, int baseIngId, String baseIngType, String baseIngSubType);

   List<MealPlanEntry> getItemsForRecipe(int recipeId);
}
