package app.dao;

import java.util.List;

import app.model.MealPlanEntry;

public interface ListDao {
   List<MealPlanEntry> getItemsByName(String category);

   void saveListItem(MealPlanEntry menuFeatureItem);

   List<MealPlanEntry> getAllListItems();

   List<Integer> getAllListIds();

   /**
    * Three int parameters in a row; their order is not type-checked.
    */
   void updateQuantities(int id, int qv, int who_done);

   List<MealPlanEntry> getActiveListItems();

   void setChecked(int id, int checked);

   void deleteListItem(int id);

   int getCountForId(int id);

   void setListLabel(int id, String originalName);

   List<Integer> getListIds();

   void deleteByName(String UUID);

   int compareIds(int id, int targetId);

   void renameListItem(int id, String uId);

   List<MealPlanEntry> getPendingListItems();

   void updateListItem(MealPlanEntry image);

   int getSumForIds(int id, int rId);

   void clearList(int id);

   void replaceText(String oldTitle, String newTitle);

   /**
    * Strings and ints alternate as String, int, int, String, String; swapping two of the strings
    * still compiles, so keep the order.
    */
   void insertListItem(String oldTestsSection, int RatingParaId, int SimpleEditor, String mFrom, String mSortDesc);

   void setPair(int id, int targetId);

   void updateDetails(int id, int freq, String currentTime, String theFeatureList);

   List<MealPlanEntry> getItemsForId(int id);
}
