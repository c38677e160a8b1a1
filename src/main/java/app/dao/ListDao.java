package app.dao;

import java.util.List;

import app.model.MealPlanEntry;

public interface ListDao {
   List<MealPlanEntry> getItemsByName(String baseIngType);

   void saveListItem(MealPlanEntry entry);

   List<MealPlanEntry> getAllListItems();

   List<Integer> getAllListIds();

   /**
    * Three int parameters in a row; their order is not type-checked.
    */
   void updateQuantities(int recipeId, int ingredientId, int purchased);

   List<MealPlanEntry> getActiveListItems();

   void setChecked(int ingredientId, int purchased);

   void deleteListItem(int ingredientId);

   int getCountForId(int recipeId);

   void setListLabel(int ingredientId, String ingredientName);

   List<Integer> getListIds();

   void deleteByName(String baseIngType);

   int compareIds(int recipeId, int ingredientId);

   void renameListItem(int recipeId, String recipeName);

   List<MealPlanEntry> getPendingListItems();

   void updateListItem(MealPlanEntry entry);

   int getSumForIds(int recipeId, int ingredientId);

   void clearList(int recipeId);

   void replaceText(String baseIngType, String baseIngSubType);

   /**
    * Strings and ints alternate as String, int, int, String, String; swapping two of the strings
    * still compiles, so keep the order.
    */
   void insertListItem(String ingredientName, int ingredientId, int baseIngId, String baseIngType, String baseIngSubType);

   void setPair(int recipeId, int ingredientId);

   void updateDetails(int ingredientId, int baseIngId, String baseIngType, String baseIngSubType);

   List<MealPlanEntry> getItemsForId(int recipeId);
}
