/*
 * Runs every RecipeDao operation as fixed SQL against one RoomDatabase. Writes follow one order:
 * assert, bind, begin a transaction, execute, mark it successful, then end it and hand any
 * acquired statement back in finally, so a throw rolls the write back. Reads bind arguments into a
 * RoomQuery, walk the cursor and close it in finally; the two filter methods run a query the
 * caller built and close only the cursor. Private converters turn rows into objects by column
 * name, skipping any column the cursor lacks, and they reverse the slot-by-slot pairing of getters
 * and columns used by the insert adapters.
 */
package app.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model.AppSettings;
import app.model.Category;
import app.model.CookbookEntry;
import app.model.CrossAppUsed;
import app.model.DietType;
import app.model.FrequentActivity;
import app.model.Measure;
import app.model.MenuFeature;
import app.model.RecentRecipe;
import app.model.Review;
import app.room.BatchInsertAdapter;
import app.room.RoomQuery;
import app.room.RowIdInsertAdapter;
import app.room.SharedStatement;
import cc.seltavik.com.chefchili.dto.ContributedRecipe;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import model.FilterEntry;

/**
 * RecipeDao over the tables of RecipeRoomDatabase_Impl, in the form Room generates: inserts through
 * BatchInsertAdapter, fixed statements through SharedStatement, queries through RoomQuery. Values
 * are bound as arguments.
 */
public final class RecipeDaoImpl implements RecipeDao {
  /**
   * Single database handle shared by every statement, query and transaction here; it is passed to
   * each adapter and statement built in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * DELETE on reviews_relation matching userId and recipeId in that bind order;
   * deleteReviewRelation also returns how many rows it removed.
   */
  private final SharedStatement __preparedStmtOfDeleteReviewRelation;

  private final SharedStatement __preparedStmtOfDeleteAllReviews;

  /**
   * Writes Category objects into reviews_relation, not a category table; getReviewLikeStatus reads
   * likeStatus back from that same table.
   */
  private final BatchInsertAdapter<Category> __insertionAdapterOfCategory;

  /**
   * Writes FrequentActivity rows into frequent_activities; updateSetting is its only caller here.
   */
  private final BatchInsertAdapter<FrequentActivity> __insertionAdapterOfFrequentActivity;

  private final SharedStatement __preparedStmtOfDeleteAllRecipes;

  private final SharedStatement __preparedStmtOfDeleteBlockedUser;

  /**
   * Writes CookbookEntry objects into recipe across all 27 columns, so a replace overwrites every
   * column of the clashing row.
   */
  private final BatchInsertAdapter<CookbookEntry> __insertionAdapterOfCookbookEntry;

  private final SharedStatement __preparedStmtOfSetPreparationVideo;

  private final SharedStatement __preparedStmtOfDeleteOtherUsersReviews;

  /**
   * Writes AppSettings objects into cross_app, the table getAllSettings and getVersion read.
   */
  private final BatchInsertAdapter<AppSettings> __insertionAdapterOfAppSettings;

  private final SharedStatement __preparedStmtOfDeleteCrossAppUsed;

  /**
   * Writes RecentRecipe rows with OR ABORT, so unlike the replacing adapters a clash throws
   * instead of overwriting.
   */
  private final BatchInsertAdapter<RecentRecipe> __insertionAdapterOfRecentRecipe;

  private final SharedStatement __preparedStmtOfDeleteAllContributedRecipes;

  private final SharedStatement __preparedStmtOfDeleteAllMenuFeatures;

  private final SharedStatement __preparedStmtOfDeleteRecentRecipe;

  private final BatchInsertAdapter<DietType> __insertionAdapterOfDietType;

  private final SharedStatement __preparedStmtOfDeleteAllShoppingListItems;

  /**
   * Writes Measure objects into media_relation, the table getMediaLikeStatus reads.
   */
  private final BatchInsertAdapter<Measure> __insertionAdapterOfMeasure;

  private final BatchInsertAdapter<Review> __insertionAdapterOfReview;

  private final SharedStatement __preparedStmtOfDeleteById;

  /**
   * Writes ContributedRecipe rows with OR ABORT, turning an id of 0 into NULL before the insert.
   */
  private final BatchInsertAdapter<ContributedRecipe> __insertionAdapterOfContributedRecipe;

  /**
   * Writes FilterEntry objects into blocked_user, the table deleteBlockedUser and getBlockedUserId
   * use.
   */
  private final BatchInsertAdapter<FilterEntry> __insertionAdapterOfFilterEntry;

  private final BatchInsertAdapter<MenuFeature> __insertionAdapterOfMenuFeature;

  /**
   * Holds the same DELETE text as the deleteById statement but is a separate object, so each of
   * the two methods acquires and releases its own.
   */
  private final SharedStatement __preparedStmtOfRemoveGroup;

  /**
   * Writes CrossAppUsed rows into cross_app_used, whose rows deleteCrossAppUsed removes by appId.
   */
  private final BatchInsertAdapter<CrossAppUsed> __insertionAdapterOfCrossAppUsed;

  private final SharedStatement __preparedStmtOfSetReviewRecipeName;

  private final SharedStatement __preparedStmtOfDeleteAllRecentRecipes;

  private final SharedStatement __preparedStmtOfDeleteAllCrossApps;

  /**
   * UPDATE that sets favorite and syncedWithFirebase together on one recipe; setFlags binds both
   * as 1 or 0.
   */
  private final SharedStatement __preparedStmtOfSetFlags;

  /**
   * Creates each statement and insert adapter once, all over the same database, and keeps them in
   * final fields for the methods below.
   */
  public RecipeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteReviewRelation = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders bind by position: the user id first, then the recipe id, which is why
        // deleteReviewRelation binds the string before the long.
        final String _query = "DELETE FROM reviews_relation WHERE userId = ? AND recipeId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllReviews = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so running it empties the reviews table.
        final String _query = "DELETE FROM reviews";
        return _query;
      }
    };
    this.__insertionAdapterOfCategory = new BatchInsertAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // Columns and placeholders pair by position; bind must fill slots 1 to 4 in this order:
        // recipeId, userId, likeStatus, timestamp.
        return "INSERT OR REPLACE INTO `reviews_relation` (`recipeId`,`userId`,`likeStatus`,`timestamp`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        stmt.bindLong(1, value.getReviewId());
        // bindString refuses null, so each nullable string in these adapters goes through a check
        // like this one and binds NULL instead; here getReviewKey fills the userId slot.
        if (value.getReviewKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getReviewKey());
        }
        // Slot 3 likeStatus takes getVote and slot 4 timestamp takes getSavedDate; both are
        // primitives, so they bind without a null check.
        stmt.bindLong(3, value.getVote());
        stmt.bindLong(4, value.getSavedDate());
      }
    };
    this.__insertionAdapterOfFrequentActivity = new BatchInsertAdapter<FrequentActivity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a save that clashes on a key or unique column replaces the existing row
        // instead of failing.
        return "INSERT OR REPLACE INTO `frequent_activities` (`activity`,`count`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FrequentActivity value) {
        if (value.getActivity() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getActivity());
        }
        stmt.bindLong(2, value.getCount());
      }
    };
    this.__preparedStmtOfDeleteAllRecipes = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of recipe; reviews and recent_recipes have their own delete-all
        // statements.
        final String _query = "DELETE FROM recipe";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBlockedUser = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes the blocked_user row for the bound id; a null id matches nothing, since userId =
        // NULL is never true in SQL.
        final String _query = "DELETE FROM blocked_user WHERE userId = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfCookbookEntry = new BatchInsertAdapter<CookbookEntry>(__db) {
      @Override
      public String createQuery() {
        // Slots follow this column list one to one; bind must fill all 27 in this order, with
        // booleans stored as 1 or 0.
        return "INSERT OR REPLACE INTO `recipe` (`recipe_id`,`recipe_name`,`globalRate`,`image`,`favorite`,`syncedWithFirebase`,`free`,`Liqueur`,`type_of_diet`,`beef_flag`,`pork_flag`,`rank`,`servings`,`cookingTime`,`course`,`food_type`,`taste_bud`,`base_ing`,`action`,`is_vegan`,`is_veg`,`is_nonveg`,`calories`,`keto_phases`,`favorite_count`,`current_view_count`,`preparationVideo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CookbookEntry value) {
        // Getters and columns pair by slot, not by name: slot 2 recipe_name gets getEntityName,
        // slot 3 globalRate gets getLanguage, slot 4 image gets getDateTime; the CookbookEntry
        // converter reads them back through the matching setters, so both sides must change
        // together.
        stmt.bindLong(1, value.getEntityId());
        if (value.getEntityName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEntityName());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLanguage());
        }
        if (value.getDateTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateTime());
        }
        // Booleans become 1 or 0: isPublished goes to favorite, isFavorite to syncedWithFirebase,
        // isModified to free and isHidden to Liqueur, which is what the queries filtering on those
        // columns select by.
        final int _tmp = value.isPublished() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2 = value.isModified() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3 = value.isHidden() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        // Slots 10 to 13 take getServings, getPrepTime, getCookTime and getRating into beef_flag,
        // pork_flag, rank and servings.
        stmt.bindLong(10, value.getServings());
        stmt.bindLong(11, value.getPrepTime());
        stmt.bindLong(12, value.getCookTime());
        stmt.bindLong(13, value.getRating());
        // Slots 14 to 19 take the title, image URL, source URL, category, author and slug into
        // cookingTime, course, food_type, taste_bud, base_ing and action, each as NULL when
        // absent.
        if (value.getTitle() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTitle());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getImageUrl());
        }
        if (value.getSourceUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSourceUrl());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCategory());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAuthor());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSlug());
        }
        // Slots 20 to 22 take calories, difficulty and total time into is_vegan, is_veg and
        // is_nonveg; slot 23 calories takes getScore as a double.
        stmt.bindLong(20, value.getCalories());
        stmt.bindLong(21, value.getDifficulty());
        stmt.bindLong(22, value.getTotalTime());
        stmt.bindDouble(23, value.getScore());
        if (value.getNotes() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getNotes());
        }
        // Slot 25 favorite_count gets getLikes, slot 26 current_view_count gets getViews, and slot
        // 27 preparationVideo gets getThumbnailPath, which setPreparationVideo can later overwrite
        // on its own.
        stmt.bindLong(25, value.getLikes());
        stmt.bindLong(26, value.getViews());
        if (value.getThumbnailPath() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getThumbnailPath());
        }
      }
    };
    this.__preparedStmtOfSetPreparationVideo = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // The video text binds first and the recipe id second, matching SET before WHERE.
        final String _query = "UPDATE recipe SET preparationVideo = ? WHERE recipe_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOtherUsersReviews = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps one user's review of a recipe and deletes the rest; a NULL kept id deletes
        // nothing, because userId != NULL is never true.
        final String _query = "DELETE FROM reviews WHERE recipeId = ? AND userId != ?";
        return _query;
      }
    };
    this.__insertionAdapterOfAppSettings = new BatchInsertAdapter<AppSettings>(__db) {
      @Override
      public String createQuery() {
        // Thirteen slots filled in order by bind; the AppSettings converter looks up these same
        // column names when reading back.
        return "INSERT OR REPLACE INTO `cross_app` (`appId`,`appName`,`appLogoUrl`,`factfileUrl`,`featuredUrl`,`flyerUrl`,`appStoreUrl`,`isFactfile`,`isFeatured`,`isFlyer`,`factfileInverval`,`featuredInterval`,`flyerInterval`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppSettings value) {
        // Slot 1 appId takes getVersion; slots 2 to 7, appName through appStoreUrl, take token,
        // locale, user name, email, avatar URL and country, each NULL when absent.
        stmt.bindLong(1, value.getVersion());
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
        if (value.getLocale() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocale());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatarUrl());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountry());
        }
        // The three flags bind as 1 or 0: notifications to isFactfile, dark mode to isFeatured,
        // premium to isFlyer.
        final int _tmp = value.isNotificationsEnabled() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1 = value.isDarkMode() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2 = value.isPremium() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        // The three intervals take getSyncInterval, getMaxItems and getRetryCount;
        // featuredInterval in slot 12 is the value getVersion later returns.
        stmt.bindLong(11, value.getSyncInterval());
        stmt.bindLong(12, value.getMaxItems());
        stmt.bindLong(13, value.getRetryCount());
      }
    };
    this.__preparedStmtOfDeleteCrossAppUsed = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes the cross_app_used rows of one appId; deleteCrossAppUsed binds it as a long.
        final String _query = "DELETE FROM cross_app_used WHERE appId = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfRecentRecipe = new BatchInsertAdapter<RecentRecipe>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which SQLite replaces with a new rowid in an
        // INTEGER PRIMARY KEY column, while an id of 7 is stored as 7; OR ABORT makes a clash
        // throw.
        return "INSERT OR ABORT INTO `recent_recipes` (`id`,`recipe_id`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentRecipe value) {
        // Slot 1 must be the id that nullif tests and slot 2 the recipe id; both are primitives.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRecipeId());
      }
    };
    this.__preparedStmtOfDeleteAllContributedRecipes = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // Empties contributed_recipe completely.
        final String _query = "DELETE FROM contributed_recipe";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllMenuFeatures = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // Empties menu_feature; savePlan adds rows back one at a time.
        final String _query = "DELETE FROM menu_feature";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecentRecipe = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every recent_recipes row for the recipe id, not only the newest, so a recipe
        // saved three times loses all three rows.
        final String _query = "DELETE FROM recent_recipes WHERE recipe_id = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfDietType = new BatchInsertAdapter<DietType>(__db) {
      @Override
      public String createQuery() {
        // Four slots; DietType's state goes to selection and its priority to count, the pairs the
        // DietType converter reads back.
        return "INSERT OR REPLACE INTO `type_of_diet` (`id`,`name`,`selection`,`count`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DietType value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getState());
        stmt.bindLong(4, value.getPriority());
      }
    };
    this.__preparedStmtOfDeleteAllShoppingListItems = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // Empties shopping_list; no other statement in this class touches that table.
        final String _query = "DELETE FROM shopping_list";
        return _query;
      }
    };
    this.__insertionAdapterOfMeasure = new BatchInsertAdapter<Measure>(__db) {
      @Override
      public String createQuery() {
        // Column order here is recipeId, userId, timestamp, likeStatus, unlike reviews_relation,
        // so slot 3 takes the timestamp and slot 4 the vote.
        return "INSERT OR REPLACE INTO `media_relation` (`recipeId`,`userId`,`timestamp`,`likeStatus`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Measure value) {
        // Slot 1 recipeId takes getMediaId and slot 2 userId takes getUserKey, NULL when absent.
        stmt.bindLong(1, value.getMediaId());
        if (value.getUserKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserKey());
        }
        stmt.bindLong(3, value.getTimestamp());
        stmt.bindLong(4, value.getVote());
      }
    };
    this.__insertionAdapterOfReview = new BatchInsertAdapter<Review>(__db) {
      @Override
      public String createQuery() {
        // Twenty-one positional slots; a new column needs its name here, a bind line below and a
        // step in the Review converter.
        return "INSERT OR REPLACE INTO `reviews` (`recipeId`,`userId`,`recipeName`,`rate`,`review`,`userPhoto`,`userVideo`,`timeStamp`,`userName`,`userImageUrl`,`recipeImage`,`tableName`,`appId`,`appName`,`free`,`isAnonymous`,`reviewVoteUp`,`reviewVoteDown`,`isReviewVoted`,`baseUserId`,`baseTimeStamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Review value) {
        // Slot 4 rate binds the rating as a double and slot 8 timeStamp binds the timestamp as a
        // long; the strings around them bind NULL when absent.
        stmt.bindLong(1, value.getRecipeId());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getRecipeName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRecipeName());
        }
        stmt.bindDouble(4, value.getRating());
        if (value.getReviewText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getReviewText());
        }
        if (value.getPhotoData() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhotoData());
        }
        if (value.getVideoData() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVideoData());
        }
        stmt.bindLong(8, value.getTimestamp());
        if (value.getUserName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserName());
        }
        if (value.getUserImageUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserImageUrl());
        }
        // Slot 11 recipeImage takes getImageName, which the Review converter restores through
        // setImageName.
        if (value.getImageName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImageName());
        }
        if (value.getTableName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTableName());
        }
        if (value.getAppId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAppId());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAppName());
        }
        // isUnlocked goes into free as 1 or 0; the anonymous flag, the vote counts and the user's
        // vote go in as plain integers.
        final int _tmp = value.isUnlocked() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        stmt.bindLong(16, value.getAnonymous());
        stmt.bindLong(17, value.getUpVotes());
        stmt.bindLong(18, value.getDownVotes());
        stmt.bindLong(19, value.getUserVote());
        // Slot 20 baseUserId may be NULL; slot 21 baseTimeStamp is a primitive and always binds.
        if (value.getBaseUserId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getBaseUserId());
        }
        stmt.bindLong(21, value.getBaseTimeStamp());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes all reviews of one recipe, whoever wrote them.
        final String _query = "DELETE FROM reviews WHERE recipeId = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfContributedRecipe = new BatchInsertAdapter<ContributedRecipe>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) again lets an id of 0 become NULL so SQLite can assign one to an INTEGER
        // PRIMARY KEY; OR ABORT makes a clash fail the insert.
        return "INSERT OR ABORT INTO `contributed_recipe` (`id`,`userId`,`userName`,`recipeName`,`recipeImageName`,`servings`,`cookingTime`,`ingredients`,`preparationSteps`,`fromDB`,`imagePath`,`videoPath`,`contributeTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContributedRecipe value) {
        // Slot 4 recipeName gets getEntityName and slot 5 recipeImageName gets getImageUrl;
        // servings and cookingTime bind as primitives.
        stmt.bindLong(1, value.getId());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserName());
        }
        if (value.getEntityName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEntityName());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageUrl());
        }
        stmt.bindLong(6, value.getServings());
        stmt.bindLong(7, value.getCookingTime());
        if (value.getIngredients() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIngredients());
        }
        if (value.getPreparationSteps() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPreparationSteps());
        }
        // isPending goes into fromDB as 1 or 0; slots 11 to 13 take the entity image URL, video
        // URL and date time into imagePath, videoPath and contributeTime.
        final int _tmp = value.isPending() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getEntityImageUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEntityImageUrl());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVideoUrl());
        }
        if (value.getDateTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDateTime());
        }
      }
    };
    this.__insertionAdapterOfFilterEntry = new BatchInsertAdapter<FilterEntry>(__db) {
      @Override
      public String createQuery() {
        // Two slots, userId then status; with OR REPLACE, a clashing save replaces the earlier
        // row.
        return "INSERT OR REPLACE INTO `blocked_user` (`userId`,`status`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterEntry value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        stmt.bindLong(2, value.getStatus());
      }
    };
    this.__insertionAdapterOfMenuFeature = new BatchInsertAdapter<MenuFeature>(__db) {
      @Override
      public String createQuery() {
        // Seven slots; MenuFeature's title goes to the name column, which the MenuFeature
        // converter reads back into setTitle.
        return "INSERT OR REPLACE INTO `menu_feature` (`id`,`name`,`status`,`startDate`,`endDate`,`query`,`iconUrl`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MenuFeature value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.getStatus());
        if (value.getStartDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEndDate());
        }
        if (value.getQuery() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQuery());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIconUrl());
        }
      }
    };
    this.__preparedStmtOfRemoveGroup = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM reviews WHERE recipeId = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfCrossAppUsed = new BatchInsertAdapter<CrossAppUsed>(__db) {
      @Override
      public String createQuery() {
        // Three slots; getAppUrl is stored in appStoreUrl.
        return "INSERT OR REPLACE INTO `cross_app_used` (`appId`,`appName`,`appStoreUrl`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CrossAppUsed value) {
        stmt.bindLong(1, value.getAppId());
        if (value.getAppName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppName());
        }
        if (value.getAppUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppUrl());
        }
      }
    };
    this.__preparedStmtOfSetReviewRecipeName = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // Renames the recipe in every stored review of it; the new name binds first, the id
        // second.
        final String _query = "UPDATE reviews SET recipeName = ? WHERE recipeId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRecentRecipes = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // Empties recent_recipes, after which getCount returns 0.
        final String _query = "DELETE FROM recent_recipes";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCrossApps = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // Empties cross_app, after which getVersion falls back to 0.
        final String _query = "DELETE FROM cross_app";
        return _query;
      }
    };
    this.__preparedStmtOfSetFlags = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // favorite binds first, syncedWithFirebase second, recipe id third.
        final String _query = "UPDATE recipe SET favorite = ?, syncedWithFirebase = ? WHERE recipe_id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the first row for the recipe and user, or null when none matches; a null userId also
   * yields null, since userId = NULL matches no row.
   */
  @Override
  public Review getReview(final int recipeId, final String userId) {
    final String _sql = "SELECT * FROM reviews WHERE recipeId = ? AND userId = ?";
    // The 2 equals the number of placeholders in the SQL; the query is released in the finally
    // block below.
    final RoomQuery _statement = RoomQuery.obtain(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, recipeId);
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Room's check that this blocking call is not made from inside a coroutine transaction; it
    // runs before the query starts.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Review _result;
      // moveToFirst is false on an empty result, which gives the null case; any further rows are
      // ignored.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_appmodelReview(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the number of deleted rows, 0 when none matched, so the caller can tell whether a
   * relation existed.
   */
  @Override
  public int deleteReviewRelation(final String userId, final int recipeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReviewRelation.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, recipeId);
    // The transaction opens after binding; if execute throws, setTransactionSuccessful is skipped
    // and endTransaction rolls the delete back.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The acquired statement is handed back only after the transaction ends, whether it
      // committed or not.
      __preparedStmtOfDeleteReviewRelation.release(_stmt);
    }
  }

  @Override
  public void deleteAllReviews() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllReviews.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllReviews.release(_stmt);
    }
  }

  /**
   * Saves one Category through its adapter inside a transaction; a throw from the insert leaves
   * the transaction unmarked, so endTransaction rolls it back.
   */
  @Override
  public void insertCategory(final Category category) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategory.insert(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes through the FrequentActivity insert adapter, so the row is inserted or replaced rather
   * than updated in place.
   */
  @Override
  public void updateSetting(final FrequentActivity activity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFrequentActivity.insert(activity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Recipe ids of every review row for the user, in whatever order SQLite returns them; a NULL
   * recipeId appears as a null element.
   */
  @Override
  public List<Integer> getReviewedRecipeIds(final String userId) {
    final String _sql = "SELECT recipeId FROM reviews WHERE userId = ?";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the row count up front; elements keep the cursor's order.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Ids of recipes whose syncedWithFirebase is 1, the column saveRecipeItem fills from isFavorite
   * and setFlags sets directly.
   */
  @Override
  public List<Integer> getAllIds() {
    final String _sql = "SELECT recipe_id FROM recipe WHERE syncedWithFirebase = 1";
    // The 0 matches a SQL string with no placeholders, so nothing is bound.
    final RoomQuery _statement = RoomQuery.obtain(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every recipe row in one transaction; a failure leaves the table as it was.
   */
  @Override
  public void deleteAllRecipes() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRecipes.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRecipes.release(_stmt);
    }
  }

  /**
   * Deletes the blocked_user row for the id; with no match nothing changes and nothing is
   * reported.
   */
  @Override
  public void deleteBlockedUser(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBlockedUser.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBlockedUser.release(_stmt);
    }
  }

  /**
   * Inserts or replaces one recipe row from the CookbookEntry using its adapter's slot pairing.
   */
  @Override
  public void saveRecipeItem(final CookbookEntry customRecipe) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCookbookEntry.insert(customRecipe);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the recipe with that id, or null if none; the converter fills only the columns the
   * cursor has.
   */
  @Override
  public CookbookEntry getRecipeItem(final int id) {
    final String _sql = "SELECT * FROM recipe WHERE recipe_id = ?";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final CookbookEntry _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_appmodelCookbookEntry(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts all recent_recipes rows, repeats included.
   */
  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM recent_recipes";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row even on an empty table, so the 0 fallback only covers an empty
      // cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Replaces only preparationVideo on one recipe; a null video stores NULL, and an unknown id
   * changes no row.
   */
  @Override
  public void setPreparationVideo(final int recipeId, final String preparationVideo) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetPreparationVideo.acquire();
    int _argIndex = 1;
    if (preparationVideo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, preparationVideo);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, recipeId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetPreparationVideo.release(_stmt);
    }
  }

  /**
   * Returns each recipe id seen in rows after minRowId once, the most recently added first.
   * Example: rows (1, 5), (2, 9), (3, 5) as (id, recipe_id) with minRowId 0 group into recipe 5
   * with MAX(id) 3 and recipe 9 with 2, giving [5, 9]; with minRowId 2 only row 3 is left, giving
   * [5].
   */
  @Override
  public List<Integer> getRecentRecipeIdsAfter(final int minRowId) {
    final String _sql = "SELECT recipe_id FROM recent_recipes WHERE id > ? GROUP BY recipe_id ORDER BY MAX(id) DESC";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, minRowId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes reviews of the recipe whose userId differs from keptUserId. Rows with a NULL userId
   * survive too, since NULL != value is not true in SQL, and a null keptUserId deletes nothing.
   */
  @Override
  public void deleteOtherUsersReviews(final int recipeId, final String keptUserId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOtherUsersReviews.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, recipeId);
    _argIndex = 2;
    if (keptUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, keptUserId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOtherUsersReviews.release(_stmt);
    }
  }

  /**
   * Every recipe name sorted by SQLite's default byte-wise text order unless the column declares
   * another collation, so Zucchini sorts before apple; NULL names come first and appear as null.
   */
  @Override
  public List<String> getAllNames() {
    final String _sql = "SELECT recipe_name FROM recipe ORDER BY recipe_name";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * True when a recipe with the id has free = 1, the column saveRecipeItem fills from isModified;
   * free = 0 or no row gives a count of 0 and so false.
   */
  @Override
  public boolean hasEntry(final int id) {
    final String _sql = "SELECT COUNT(*) FROM recipe WHERE recipe_id = ? AND free = 1";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // Any nonzero count is true; with recipe_id as a key the count is 0 or 1.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every cross_app row converted to AppSettings, in no fixed order.
   */
  @Override
  public List<AppSettings> getAllSettings() {
    final String _sql = "SELECT * FROM cross_app";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<AppSettings> _result = new ArrayList<AppSettings>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppSettings _item;
        _item = __entityCursorConverter_appmodelAppSettings(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts or replaces one cross_app row from the AppSettings.
   */
  @Override
  public void saveGroup(final AppSettings settings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppSettings.insert(settings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Name of one recipe; null both when no row matches and when the stored name is NULL, so the two
   * cases look the same to the caller.
   */
  @Override
  public String getRecipeNameById(final int id) {
    final String _sql = "SELECT recipe_name FROM recipe WHERE recipe_id = ?";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The image column of one recipe, with the same null rule as getRecipeNameById.
   */
  @Override
  public String getRecipeImageById(final int id) {
    final String _sql = "SELECT image FROM recipe WHERE recipe_id = ?";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes the cross_app_used rows for the app id.
   */
  @Override
  public void deleteCrossAppUsed(final int appId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCrossAppUsed.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, appId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCrossAppUsed.release(_stmt);
    }
  }

  /**
   * Adds one recent_recipes row; an id of 0 lets the database pick the id, and a clash on a given
   * id throws out of this method after the rollback.
   */
  @Override
  public void saveTag(final RecentRecipe recentRecipe) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentRecipe.insert(recentRecipe);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties contributed_recipe in one transaction.
   */
  @Override
  public void deleteAllContributedRecipes() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllContributedRecipes.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllContributedRecipes.release(_stmt);
    }
  }

  /**
   * Empties menu_feature in one transaction.
   */
  @Override
  public void deleteAllMenuFeatures() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMenuFeatures.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMenuFeatures.release(_stmt);
    }
  }

  /**
   * Ids of recipes with favorite = 1; favorite is filled from isPublished by saveRecipeItem and
   * set directly by setFlags.
   */
  @Override
  public List<Integer> getPendingIds() {
    final String _sql = "SELECT recipe_id FROM recipe WHERE favorite = 1";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same lookup as getRecipeItem, with nothing added.
   */
  @Override
  public CookbookEntry getItemById(final int id) {
    return getRecipeItem(id);
  }

  /**
   * Removes all recent rows for the recipe id, so countForId then returns 0 for it.
   */
  @Override
  public void deleteRecentRecipe(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecentRecipe.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecentRecipe.release(_stmt);
    }
  }

  /**
   * Runs a query built by the caller and turns each row into a CookbookEntry; the caller owns the
   * query, so only the cursor is closed here. A query selecting only some columns leaves the rest
   * at the entity's defaults, since the converter skips missing columns.
   */
  @Override
  public List<CookbookEntry> getItemsForFilter(final SupportSQLiteQuery filter) {
    final SupportSQLiteQuery _internalQuery = filter;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
    try {
      final List<CookbookEntry> _result = new ArrayList<CookbookEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CookbookEntry _item;
        _item = __entityCursorConverter_appmodelCookbookEntry(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Number of recent_recipes rows for the recipe, repeats included; 0 when never added or after
   * deleteRecentRecipe.
   */
  @Override
  public int countForId(final int id) {
    final String _sql = "SELECT COUNT(*) FROM recent_recipes WHERE recipe_id = ?";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts or replaces one type_of_diet row from the DietType.
   */
  @Override
  public void saveNote(final DietType note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDietType.insert(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes all items in one transaction, each inserted or replaced; if any write throws, none of
   * them are kept.
   */
  @Override
  public void replaceItems(final ArrayList<CookbookEntry> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCookbookEntry.insertAll(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Number of rows in recipe, 0 when the table is empty.
   */
  @Override
  public int getTotal() {
    final String _sql = "SELECT COUNT(*) FROM recipe";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every contributed_recipe row as a ContributedRecipe.
   */
  @Override
  public List<ContributedRecipe> getContributedRecipes() {
    final String _sql = "SELECT * FROM contributed_recipe";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ContributedRecipe> _result = new ArrayList<ContributedRecipe>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContributedRecipe _item;
        _item = __entityCursorConverter_ccseltavikcomchefchilidtoContributedRecipe(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every cross_app_used row as a CrossAppUsed.
   */
  @Override
  public List<CrossAppUsed> getAllEntries() {
    final String _sql = "SELECT * FROM cross_app_used";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CrossAppUsed> _result = new ArrayList<CrossAppUsed>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CrossAppUsed _item;
        _item = __entityCursorConverter_appmodelCrossAppUsed(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empties shopping_list in one transaction.
   */
  @Override
  public void deleteAllShoppingListItems() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllShoppingListItems.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllShoppingListItems.release(_stmt);
    }
  }

  /**
   * Inserts or replaces one media_relation row from the Measure.
   */
  @Override
  public void saveMeasure(final Measure measure) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMeasure.insert(measure);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The likeStatus stored for that user, recipe and timestamp; 0 both for no such row and for a
   * stored 0, and a NULL likeStatus also reads as 0 through the Android cursor.
   */
  @Override
  public int getMediaLikeStatus(final String userId, final int recipeId, final long timestamp) {
    final String _sql = "SELECT likeStatus FROM media_relation WHERE userId = ? AND recipeId = ? AND timestamp = ?";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, recipeId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads status from blocked_device, a table no write in this class fills; returns 0 when no row
   * has the device id or when the id is null.
   */
  @Override
  public int getBlockedDeviceStatus(final String deviceId) {
    final String _sql = "SELECT status FROM blocked_device WHERE deviceId = ?";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 1);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every menu_feature row as a MenuFeature.
   */
  @Override
  public List<MenuFeature> getAllPlans() {
    final String _sql = "SELECT * FROM menu_feature";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<MenuFeature> _result = new ArrayList<MenuFeature>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MenuFeature _item;
        _item = __entityCursorConverter_appmodelMenuFeature(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Status of one menu_feature row, 0 when the id is absent, so a stored 0 and a missing feature
   * look the same.
   */
  @Override
  public int getStatusFor(final int id) {
    final String _sql = "SELECT status FROM menu_feature WHERE id = ?";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts or replaces one reviews row from the Review.
   */
  @Override
  public void saveLink(final Review review) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReview.insert(review);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes all reviews of the recipe; removeGroup runs the same SQL through its own statement.
   */
  @Override
  public void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Every type_of_diet row as a DietType, built through its two-argument constructor.
   */
  @Override
  public List<DietType> getAllNotes() {
    final String _sql = "SELECT * FROM type_of_diet";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DietType> _result = new ArrayList<DietType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DietType _item;
        _item = __entityCursorConverter_appmodelDietType(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the caller's query and reads the first column of the first row as a flag: any nonzero
   * value gives true, 0 or no rows give false. Example: a COUNT(*) of 3 gives true. Only the
   * cursor is closed; the query stays with the caller.
   */
  @Override
  public boolean matchesFilter(final SupportSQLiteQuery sqlFilter) {
    final SupportSQLiteQuery _internalQuery = sqlFilter;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns the id back when that user is in blocked_user, else null, so a non-null result means a
   * row exists.
   */
  @Override
  public String getBlockedUserId(final String userId) {
    final String _sql = "SELECT userId FROM blocked_user WHERE userId = ?";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Adds one contributed_recipe row; id 0 lets the database assign one, and a clash throws after
   * the rollback.
   */
  @Override
  public void saveContributed(final ContributedRecipe recipe) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContributedRecipe.insert(recipe);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces the blocked_user row for the FilterEntry's user.
   */
  @Override
  public void saveFilter(final FilterEntry item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFilterEntry.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces one menu_feature row.
   */
  @Override
  public void savePlan(final MenuFeature menuFeature) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMenuFeature.insert(menuFeature);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every reviews row for the id, the same SQL as deleteById.
   */
  @Override
  public void removeGroup(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveGroup.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveGroup.release(_stmt);
    }
  }

  /**
   * Inserts or replaces one cross_app_used row.
   */
  @Override
  public void saveEntry(final CrossAppUsed crossAppUsed) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCrossAppUsed.insert(crossAppUsed);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * recipeId of every reviews row, one element per review, so a recipe with two reviews appears
   * twice.
   */
  @Override
  public List<Integer> getAllLinkIds() {
    final String _sql = "SELECT recipeId FROM reviews";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets recipeName on every review of the recipe; a null name stores NULL.
   */
  @Override
  public void setReviewRecipeName(final int recipeId, final String recipeName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetReviewRecipeName.acquire();
    int _argIndex = 1;
    if (recipeName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recipeName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, recipeId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetReviewRecipeName.release(_stmt);
    }
  }

  /**
   * Reads featuredInterval from one cross_app row, which saveGroup fills from getMaxItems; with no
   * ORDER BY, SQLite picks which row LIMIT 1 returns when several exist, and an empty table gives
   * 0.
   */
  @Override
  public int getVersion() {
    final String _sql = "SELECT featuredInterval FROM cross_app LIMIT 1";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empties recent_recipes in one transaction.
   */
  @Override
  public void deleteAllRecentRecipes() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRecentRecipes.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRecentRecipes.release(_stmt);
    }
  }

  /**
   * Like getMediaLikeStatus but against reviews_relation, whose rows insertCategory writes; no
   * match gives 0.
   */
  @Override
  public int getReviewLikeStatus(final String userId, final int recipeId, final long timestamp) {
    final String _sql = "SELECT likeStatus FROM reviews_relation WHERE userId = ? AND recipeId = ? AND timestamp = ?";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, recipeId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empties cross_app in one transaction.
   */
  @Override
  public void deleteAllCrossApps() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCrossApps.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCrossApps.release(_stmt);
    }
  }

  /**
   * Every recipe row as a CookbookEntry.
   */
  @Override
  public List<CookbookEntry> getAllItems() {
    final String _sql = "SELECT * FROM recipe";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CookbookEntry> _result = new ArrayList<CookbookEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CookbookEntry _item;
        _item = __entityCursorConverter_appmodelCookbookEntry(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Full rows for recipes with favorite = 1, the same set getPendingIds returns as ids.
   */
  @Override
  public List<CookbookEntry> getActiveItems() {
    final String _sql = "SELECT * FROM recipe WHERE favorite = 1";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CookbookEntry> _result = new ArrayList<CookbookEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CookbookEntry _item;
        _item = __entityCursorConverter_appmodelCookbookEntry(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets favorite and syncedWithFirebase on one recipe at once. Example: favorite true and synced
   * false bind 1, 0 and the id, so getPendingIds then includes the recipe and getAllIds leaves it
   * out.
   */
  @Override
  public void setFlags(final int recipeId, final boolean favorite, final boolean synced) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetFlags.acquire();
    int _argIndex = 1;
    final int _tmpFavorite = favorite ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmpFavorite);
    _argIndex = 2;
    final int _tmpSynced = synced ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmpSynced);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, recipeId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetFlags.release(_stmt);
    }
  }

  /**
   * Every review by the user as a Review; a null user gives an empty list.
   */
  @Override
  public List<Review> getReviewsByUser(final String userId) {
    final String _sql = "SELECT * FROM reviews WHERE userId = ?";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Review> _result = new ArrayList<Review>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Review _item;
        _item = __entityCursorConverter_appmodelReview(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a shared immutable empty list; adding to it throws UnsupportedOperationException.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  /**
   * Maps one reviews row to a Review. Each column is looked up by name, and a column the cursor
   * lacks has index -1, which leaves that field as the Review constructor set it.
   */
  private Review __entityCursorConverter_appmodelReview(Cursor cursor) {
    final Review _entity;
    final int _cursorIndexOfRecipeId = CursorUtil.getColumnIndex(cursor, "recipeId");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "userId");
    final int _cursorIndexOfRecipeName = CursorUtil.getColumnIndex(cursor, "recipeName");
    final int _cursorIndexOfRate = CursorUtil.getColumnIndex(cursor, "rate");
    final int _cursorIndexOfReview = CursorUtil.getColumnIndex(cursor, "review");
    final int _cursorIndexOfUserPhoto = CursorUtil.getColumnIndex(cursor, "userPhoto");
    final int _cursorIndexOfUserVideo = CursorUtil.getColumnIndex(cursor, "userVideo");
    final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndex(cursor, "timeStamp");
    final int _cursorIndexOfUserName = CursorUtil.getColumnIndex(cursor, "userName");
    final int _cursorIndexOfUserImageUrl = CursorUtil.getColumnIndex(cursor, "userImageUrl");
    final int _cursorIndexOfRecipeImage = CursorUtil.getColumnIndex(cursor, "recipeImage");
    final int _cursorIndexOfTableName = CursorUtil.getColumnIndex(cursor, "tableName");
    final int _cursorIndexOfAppId = CursorUtil.getColumnIndex(cursor, "appId");
    final int _cursorIndexOfAppName = CursorUtil.getColumnIndex(cursor, "appName");
    final int _cursorIndexOfFree = CursorUtil.getColumnIndex(cursor, "free");
    final int _cursorIndexOfIsAnonymous = CursorUtil.getColumnIndex(cursor, "isAnonymous");
    final int _cursorIndexOfReviewVoteUp = CursorUtil.getColumnIndex(cursor, "reviewVoteUp");
    final int _cursorIndexOfReviewVoteDown = CursorUtil.getColumnIndex(cursor, "reviewVoteDown");
    final int _cursorIndexOfIsReviewVoted = CursorUtil.getColumnIndex(cursor, "isReviewVoted");
    final int _cursorIndexOfBaseUserId = CursorUtil.getColumnIndex(cursor, "baseUserId");
    final int _cursorIndexOfBaseTimeStamp = CursorUtil.getColumnIndex(cursor, "baseTimeStamp");
    _entity = new Review();
    // Integer, long and float columns are read without a NULL check; text columns are tested with
    // isNull first so NULL stays null.
    if (_cursorIndexOfRecipeId != -1) {
      final int _tmpRecipeId;
      _tmpRecipeId = cursor.getInt(_cursorIndexOfRecipeId);
      _entity.setRecipeId(_tmpRecipeId);
    }
    if (_cursorIndexOfUserId != -1) {
      final String _tmpUserId;
      if (cursor.isNull(_cursorIndexOfUserId)) {
        _tmpUserId = null;
      } else {
        _tmpUserId = cursor.getString(_cursorIndexOfUserId);
      }
      _entity.setUserId(_tmpUserId);
    }
    if (_cursorIndexOfRecipeName != -1) {
      final String _tmpRecipeName;
      if (cursor.isNull(_cursorIndexOfRecipeName)) {
        _tmpRecipeName = null;
      } else {
        _tmpRecipeName = cursor.getString(_cursorIndexOfRecipeName);
      }
      _entity.setRecipeName(_tmpRecipeName);
    }
    if (_cursorIndexOfRate != -1) {
      final float _tmpRate;
      _tmpRate = cursor.getFloat(_cursorIndexOfRate);
      _entity.setRating(_tmpRate);
    }
    if (_cursorIndexOfReview != -1) {
      final String _tmpReview;
      if (cursor.isNull(_cursorIndexOfReview)) {
        _tmpReview = null;
      } else {
        _tmpReview = cursor.getString(_cursorIndexOfReview);
      }
      _entity.setReviewText(_tmpReview);
    }
    if (_cursorIndexOfUserPhoto != -1) {
      final String _tmpUserPhoto;
      if (cursor.isNull(_cursorIndexOfUserPhoto)) {
        _tmpUserPhoto = null;
      } else {
        _tmpUserPhoto = cursor.getString(_cursorIndexOfUserPhoto);
      }
      _entity.setPhotoData(_tmpUserPhoto);
    }
    if (_cursorIndexOfUserVideo != -1) {
      final String _tmpUserVideo;
      if (cursor.isNull(_cursorIndexOfUserVideo)) {
        _tmpUserVideo = null;
      } else {
        _tmpUserVideo = cursor.getString(_cursorIndexOfUserVideo);
      }
      _entity.setVideoData(_tmpUserVideo);
    }
    if (_cursorIndexOfTimeStamp != -1) {
      final long _tmpTimeStamp;
      _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
      _entity.setTimestamp(_tmpTimeStamp);
    }
    if (_cursorIndexOfUserName != -1) {
      final String _tmpUserName;
      if (cursor.isNull(_cursorIndexOfUserName)) {
        _tmpUserName = null;
      } else {
        _tmpUserName = cursor.getString(_cursorIndexOfUserName);
      }
      _entity.setUserName(_tmpUserName);
    }
    if (_cursorIndexOfUserImageUrl != -1) {
      final String _tmpUserImageUrl;
      if (cursor.isNull(_cursorIndexOfUserImageUrl)) {
        _tmpUserImageUrl = null;
      } else {
        _tmpUserImageUrl = cursor.getString(_cursorIndexOfUserImageUrl);
      }
      _entity.setUserImageUrl(_tmpUserImageUrl);
    }
    if (_cursorIndexOfRecipeImage != -1) {
      final String _tmpRecipeImage;
      if (cursor.isNull(_cursorIndexOfRecipeImage)) {
        _tmpRecipeImage = null;
      } else {
        _tmpRecipeImage = cursor.getString(_cursorIndexOfRecipeImage);
      }
      // recipeImage returns through setImageName, mirroring slot 11 of the Review adapter.
      _entity.setImageName(_tmpRecipeImage);
    }
    if (_cursorIndexOfTableName != -1) {
      final String _tmpTableName;
      if (cursor.isNull(_cursorIndexOfTableName)) {
        _tmpTableName = null;
      } else {
        _tmpTableName = cursor.getString(_cursorIndexOfTableName);
      }
      _entity.setTableName(_tmpTableName);
    }
    if (_cursorIndexOfAppId != -1) {
      final String _tmpAppId;
      if (cursor.isNull(_cursorIndexOfAppId)) {
        _tmpAppId = null;
      } else {
        _tmpAppId = cursor.getString(_cursorIndexOfAppId);
      }
      _entity.setAppId(_tmpAppId);
    }
    if (_cursorIndexOfAppName != -1) {
      final String _tmpAppName;
      if (cursor.isNull(_cursorIndexOfAppName)) {
        _tmpAppName = null;
      } else {
        _tmpAppName = cursor.getString(_cursorIndexOfAppName);
      }
      _entity.setAppName(_tmpAppName);
    }
    // free becomes a boolean again: any nonzero value is true.
    if (_cursorIndexOfFree != -1) {
      final int _tmpFree;
      _tmpFree = cursor.getInt(_cursorIndexOfFree);
      _entity.setUnlocked(_tmpFree != 0);
    }
    if (_cursorIndexOfIsAnonymous != -1) {
      final int _tmpIsAnonymous;
      _tmpIsAnonymous = cursor.getInt(_cursorIndexOfIsAnonymous);
      _entity.setAnonymous(_tmpIsAnonymous);
    }
    if (_cursorIndexOfReviewVoteUp != -1) {
      final int _tmpReviewVoteUp;
      _tmpReviewVoteUp = cursor.getInt(_cursorIndexOfReviewVoteUp);
      _entity.setUpVotes(_tmpReviewVoteUp);
    }
    if (_cursorIndexOfReviewVoteDown != -1) {
      final int _tmpReviewVoteDown;
      _tmpReviewVoteDown = cursor.getInt(_cursorIndexOfReviewVoteDown);
      _entity.setDownVotes(_tmpReviewVoteDown);
    }
    if (_cursorIndexOfIsReviewVoted != -1) {
      final int _tmpIsReviewVoted;
      _tmpIsReviewVoted = cursor.getInt(_cursorIndexOfIsReviewVoted);
      _entity.setUserVote(_tmpIsReviewVoted);
    }
    if (_cursorIndexOfBaseUserId != -1) {
      final String _tmpBaseUserId;
      if (cursor.isNull(_cursorIndexOfBaseUserId)) {
        _tmpBaseUserId = null;
      } else {
        _tmpBaseUserId = cursor.getString(_cursorIndexOfBaseUserId);
      }
      _entity.setBaseUserId(_tmpBaseUserId);
    }
    if (_cursorIndexOfBaseTimeStamp != -1) {
      final long _tmpBaseTimeStamp;
      _tmpBaseTimeStamp = cursor.getLong(_cursorIndexOfBaseTimeStamp);
      _entity.setBaseTimeStamp(_tmpBaseTimeStamp);
    }
    return _entity;
  }

  /**
   * Maps a recipe row to a CookbookEntry, reversing the CookbookEntry adapter's slot pairing;
   * every setter here must pair with the getter bound to the same column, or a saved entry reads
   * back with its fields swapped.
   */
  private CookbookEntry __entityCursorConverter_appmodelCookbookEntry(Cursor cursor) {
    final CookbookEntry _entity;
    final int _cursorIndexOfRecipe_id = CursorUtil.getColumnIndex(cursor, "recipe_id");
    final int _cursorIndexOfRecipe_name = CursorUtil.getColumnIndex(cursor, "recipe_name");
    final int _cursorIndexOfGlobalRate = CursorUtil.getColumnIndex(cursor, "globalRate");
    final int _cursorIndexOfImage = CursorUtil.getColumnIndex(cursor, "image");
    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndex(cursor, "favorite");
    final int _cursorIndexOfSyncedWithFirebase = CursorUtil.getColumnIndex(cursor, "syncedWithFirebase");
    final int _cursorIndexOfFree = CursorUtil.getColumnIndex(cursor, "free");
    final int _cursorIndexOfLiqueur = CursorUtil.getColumnIndex(cursor, "Liqueur");
    final int _cursorIndexOfType_of_diet = CursorUtil.getColumnIndex(cursor, "type_of_diet");
    final int _cursorIndexOfBeef_flag = CursorUtil.getColumnIndex(cursor, "beef_flag");
    final int _cursorIndexOfPork_flag = CursorUtil.getColumnIndex(cursor, "pork_flag");
    final int _cursorIndexOfRank = CursorUtil.getColumnIndex(cursor, "rank");
    final int _cursorIndexOfServings = CursorUtil.getColumnIndex(cursor, "servings");
    final int _cursorIndexOfCookingTime = CursorUtil.getColumnIndex(cursor, "cookingTime");
    final int _cursorIndexOfCourse = CursorUtil.getColumnIndex(cursor, "course");
    final int _cursorIndexOfFood_type = CursorUtil.getColumnIndex(cursor, "food_type");
    final int _cursorIndexOfTaste_bud = CursorUtil.getColumnIndex(cursor, "taste_bud");
    final int _cursorIndexOfBase_ing = CursorUtil.getColumnIndex(cursor, "base_ing");
    final int _cursorIndexOfAction = CursorUtil.getColumnIndex(cursor, "action");
    final int _cursorIndexOfIs_vegan = CursorUtil.getColumnIndex(cursor, "is_vegan");
    final int _cursorIndexOfIs_veg = CursorUtil.getColumnIndex(cursor, "is_veg");
    final int _cursorIndexOfIs_nonveg = CursorUtil.getColumnIndex(cursor, "is_nonveg");
    final int _cursorIndexOfCalories = CursorUtil.getColumnIndex(cursor, "calories");
    final int _cursorIndexOfKeto_phases = CursorUtil.getColumnIndex(cursor, "keto_phases");
    final int _cursorIndexOfFavorite_count = CursorUtil.getColumnIndex(cursor, "favorite_count");
    final int _cursorIndexOfCurrent_view_count = CursorUtil.getColumnIndex(cursor, "current_view_count");
    final int _cursorIndexOfPreparationVideo = CursorUtil.getColumnIndex(cursor, "preparationVideo");
    _entity = new CookbookEntry();
    if (_cursorIndexOfRecipe_id != -1) {
      final int _tmpRecipe_id;
      _tmpRecipe_id = cursor.getInt(_cursorIndexOfRecipe_id);
      _entity.setEntityId(_tmpRecipe_id);
    }
    if (_cursorIndexOfRecipe_name != -1) {
      final String _tmpRecipe_name;
      if (cursor.isNull(_cursorIndexOfRecipe_name)) {
        _tmpRecipe_name = null;
      } else {
        _tmpRecipe_name = cursor.getString(_cursorIndexOfRecipe_name);
      }
      _entity.setEntityName(_tmpRecipe_name);
    }
    // globalRate goes into setLanguage and image into setDateTime, matching slots 3 and 4 of the
    // adapter.
    if (_cursorIndexOfGlobalRate != -1) {
      final String _tmpGlobalRate;
      if (cursor.isNull(_cursorIndexOfGlobalRate)) {
        _tmpGlobalRate = null;
      } else {
        _tmpGlobalRate = cursor.getString(_cursorIndexOfGlobalRate);
      }
      _entity.setLanguage(_tmpGlobalRate);
    }
    if (_cursorIndexOfImage != -1) {
      final String _tmpImage;
      if (cursor.isNull(_cursorIndexOfImage)) {
        _tmpImage = null;
      } else {
        _tmpImage = cursor.getString(_cursorIndexOfImage);
      }
      _entity.setDateTime(_tmpImage);
    }
    // The four flag columns come back as booleans in the adapter's pairing: favorite to published,
    // syncedWithFirebase to favorite, free to modified, Liqueur to hidden.
    if (_cursorIndexOfFavorite != -1) {
      final int _tmpFavorite;
      _tmpFavorite = cursor.getInt(_cursorIndexOfFavorite);
      _entity.setPublished(_tmpFavorite != 0);
    }
    if (_cursorIndexOfSyncedWithFirebase != -1) {
      final int _tmpSyncedWithFirebase;
      _tmpSyncedWithFirebase = cursor.getInt(_cursorIndexOfSyncedWithFirebase);
      _entity.setFavorite(_tmpSyncedWithFirebase != 0);
    }
    if (_cursorIndexOfFree != -1) {
      final int _tmpFree;
      _tmpFree = cursor.getInt(_cursorIndexOfFree);
      _entity.setModified(_tmpFree != 0);
    }
    if (_cursorIndexOfLiqueur != -1) {
      final int _tmpLiqueur;
      _tmpLiqueur = cursor.getInt(_cursorIndexOfLiqueur);
      _entity.setHidden(_tmpLiqueur != 0);
    }
    if (_cursorIndexOfType_of_diet != -1) {
      final String _tmpType_of_diet;
      if (cursor.isNull(_cursorIndexOfType_of_diet)) {
        _tmpType_of_diet = null;
      } else {
        _tmpType_of_diet = cursor.getString(_cursorIndexOfType_of_diet);
      }
      _entity.setDescription(_tmpType_of_diet);
    }
    // beef_flag, pork_flag, rank and servings return as servings, prep time, cook time and rating.
    if (_cursorIndexOfBeef_flag != -1) {
      final int _tmpBeef_flag;
      _tmpBeef_flag = cursor.getInt(_cursorIndexOfBeef_flag);
      _entity.setServings(_tmpBeef_flag);
    }
    if (_cursorIndexOfPork_flag != -1) {
      final int _tmpPork_flag;
      _tmpPork_flag = cursor.getInt(_cursorIndexOfPork_flag);
      _entity.setPrepTime(_tmpPork_flag);
    }
    if (_cursorIndexOfRank != -1) {
      final int _tmpRank;
      _tmpRank = cursor.getInt(_cursorIndexOfRank);
      _entity.setCookTime(_tmpRank);
    }
    if (_cursorIndexOfServings != -1) {
      final int _tmpServings;
      _tmpServings = cursor.getInt(_cursorIndexOfServings);
      _entity.setRating(_tmpServings);
    }
    if (_cursorIndexOfCookingTime != -1) {
      final String _tmpCookingTime;
      if (cursor.isNull(_cursorIndexOfCookingTime)) {
        _tmpCookingTime = null;
      } else {
        _tmpCookingTime = cursor.getString(_cursorIndexOfCookingTime);
      }
      _entity.setTitle(_tmpCookingTime);
    }
    if (_cursorIndexOfCourse != -1) {
      final String _tmpCourse;
      if (cursor.isNull(_cursorIndexOfCourse)) {
        _tmpCourse = null;
      } else {
        _tmpCourse = cursor.getString(_cursorIndexOfCourse);
      }
      _entity.setImageUrl(_tmpCourse);
    }
    if (_cursorIndexOfFood_type != -1) {
      final String _tmpFood_type;
      if (cursor.isNull(_cursorIndexOfFood_type)) {
        _tmpFood_type = null;
      } else {
        _tmpFood_type = cursor.getString(_cursorIndexOfFood_type);
      }
      _entity.setSourceUrl(_tmpFood_type);
    }
    if (_cursorIndexOfTaste_bud != -1) {
      final String _tmpTaste_bud;
      if (cursor.isNull(_cursorIndexOfTaste_bud)) {
        _tmpTaste_bud = null;
      } else {
        _tmpTaste_bud = cursor.getString(_cursorIndexOfTaste_bud);
      }
      _entity.setCategory(_tmpTaste_bud);
    }
    if (_cursorIndexOfBase_ing != -1) {
      final String _tmpBase_ing;
      if (cursor.isNull(_cursorIndexOfBase_ing)) {
        _tmpBase_ing = null;
      } else {
        _tmpBase_ing = cursor.getString(_cursorIndexOfBase_ing);
      }
      _entity.setAuthor(_tmpBase_ing);
    }
    if (_cursorIndexOfAction != -1) {
      final String _tmpAction;
      if (cursor.isNull(_cursorIndexOfAction)) {
        _tmpAction = null;
      } else {
        _tmpAction = cursor.getString(_cursorIndexOfAction);
      }
      _entity.setSlug(_tmpAction);
    }
    // is_vegan, is_veg and is_nonveg return as calories, difficulty and total time; the calories
    // column is then read with getFloat into setScore.
    if (_cursorIndexOfIs_vegan != -1) {
      final int _tmpIs_vegan;
      _tmpIs_vegan = cursor.getInt(_cursorIndexOfIs_vegan);
      _entity.setCalories(_tmpIs_vegan);
    }
    if (_cursorIndexOfIs_veg != -1) {
      final int _tmpIs_veg;
      _tmpIs_veg = cursor.getInt(_cursorIndexOfIs_veg);
      _entity.setDifficulty(_tmpIs_veg);
    }
    if (_cursorIndexOfIs_nonveg != -1) {
      final int _tmpIs_nonveg;
      _tmpIs_nonveg = cursor.getInt(_cursorIndexOfIs_nonveg);
      _entity.setTotalTime(_tmpIs_nonveg);
    }
    if (_cursorIndexOfCalories != -1) {
      final float _tmpCalories;
      _tmpCalories = cursor.getFloat(_cursorIndexOfCalories);
      _entity.setScore(_tmpCalories);
    }
    if (_cursorIndexOfKeto_phases != -1) {
      final String _tmpKeto_phases;
      if (cursor.isNull(_cursorIndexOfKeto_phases)) {
        _tmpKeto_phases = null;
      } else {
        _tmpKeto_phases = cursor.getString(_cursorIndexOfKeto_phases);
      }
      _entity.setNotes(_tmpKeto_phases);
    }
    if (_cursorIndexOfFavorite_count != -1) {
      final int _tmpFavorite_count;
      _tmpFavorite_count = cursor.getInt(_cursorIndexOfFavorite_count);
      _entity.setLikes(_tmpFavorite_count);
    }
    if (_cursorIndexOfCurrent_view_count != -1) {
      final int _tmpCurrent_view_count;
      _tmpCurrent_view_count = cursor.getInt(_cursorIndexOfCurrent_view_count);
      _entity.setViews(_tmpCurrent_view_count);
    }
    // preparationVideo returns through setThumbnailPath, so a value written by setPreparationVideo
    // shows up there.
    if (_cursorIndexOfPreparationVideo != -1) {
      final String _tmpPreparationVideo;
      if (cursor.isNull(_cursorIndexOfPreparationVideo)) {
        _tmpPreparationVideo = null;
      } else {
        _tmpPreparationVideo = cursor.getString(_cursorIndexOfPreparationVideo);
      }
      _entity.setThumbnailPath(_tmpPreparationVideo);
    }
    return _entity;
  }

  /**
   * Maps a cross_app row to AppSettings, undoing the AppSettings adapter's slots column by column.
   */
  private AppSettings __entityCursorConverter_appmodelAppSettings(Cursor cursor) {
    final AppSettings _entity;
    final int _cursorIndexOfAppId = CursorUtil.getColumnIndex(cursor, "appId");
    final int _cursorIndexOfAppName = CursorUtil.getColumnIndex(cursor, "appName");
    final int _cursorIndexOfAppLogoUrl = CursorUtil.getColumnIndex(cursor, "appLogoUrl");
    final int _cursorIndexOfFactfileUrl = CursorUtil.getColumnIndex(cursor, "factfileUrl");
    final int _cursorIndexOfFeaturedUrl = CursorUtil.getColumnIndex(cursor, "featuredUrl");
    final int _cursorIndexOfFlyerUrl = CursorUtil.getColumnIndex(cursor, "flyerUrl");
    final int _cursorIndexOfAppStoreUrl = CursorUtil.getColumnIndex(cursor, "appStoreUrl");
    final int _cursorIndexOfIsFactfile = CursorUtil.getColumnIndex(cursor, "isFactfile");
    final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndex(cursor, "isFeatured");
    final int _cursorIndexOfIsFlyer = CursorUtil.getColumnIndex(cursor, "isFlyer");
    final int _cursorIndexOfFactfileInverval = CursorUtil.getColumnIndex(cursor, "factfileInverval");
    final int _cursorIndexOfFeaturedInterval = CursorUtil.getColumnIndex(cursor, "featuredInterval");
    final int _cursorIndexOfFlyerInterval = CursorUtil.getColumnIndex(cursor, "flyerInterval");
    _entity = new AppSettings();
    // appId returns as the version, and appName through appStoreUrl return as token, locale, user
    // name, email, avatar URL and country.
    if (_cursorIndexOfAppId != -1) {
      final int _tmpAppId;
      _tmpAppId = cursor.getInt(_cursorIndexOfAppId);
      _entity.setVersion(_tmpAppId);
    }
    if (_cursorIndexOfAppName != -1) {
      final String _tmpAppName;
      if (cursor.isNull(_cursorIndexOfAppName)) {
        _tmpAppName = null;
      } else {
        _tmpAppName = cursor.getString(_cursorIndexOfAppName);
      }
      _entity.setToken(_tmpAppName);
    }
    if (_cursorIndexOfAppLogoUrl != -1) {
      final String _tmpAppLogoUrl;
      if (cursor.isNull(_cursorIndexOfAppLogoUrl)) {
        _tmpAppLogoUrl = null;
      } else {
        _tmpAppLogoUrl = cursor.getString(_cursorIndexOfAppLogoUrl);
      }
      _entity.setLocale(_tmpAppLogoUrl);
    }
    if (_cursorIndexOfFactfileUrl != -1) {
      final String _tmpFactfileUrl;
      if (cursor.isNull(_cursorIndexOfFactfileUrl)) {
        _tmpFactfileUrl = null;
      } else {
        _tmpFactfileUrl = cursor.getString(_cursorIndexOfFactfileUrl);
      }
      _entity.setUserName(_tmpFactfileUrl);
    }
    if (_cursorIndexOfFeaturedUrl != -1) {
      final String _tmpFeaturedUrl;
      if (cursor.isNull(_cursorIndexOfFeaturedUrl)) {
        _tmpFeaturedUrl = null;
      } else {
        _tmpFeaturedUrl = cursor.getString(_cursorIndexOfFeaturedUrl);
      }
      _entity.setEmail(_tmpFeaturedUrl);
    }
    if (_cursorIndexOfFlyerUrl != -1) {
      final String _tmpFlyerUrl;
      if (cursor.isNull(_cursorIndexOfFlyerUrl)) {
        _tmpFlyerUrl = null;
      } else {
        _tmpFlyerUrl = cursor.getString(_cursorIndexOfFlyerUrl);
      }
      _entity.setAvatarUrl(_tmpFlyerUrl);
    }
    if (_cursorIndexOfAppStoreUrl != -1) {
      final String _tmpAppStoreUrl;
      if (cursor.isNull(_cursorIndexOfAppStoreUrl)) {
        _tmpAppStoreUrl = null;
      } else {
        _tmpAppStoreUrl = cursor.getString(_cursorIndexOfAppStoreUrl);
      }
      _entity.setCountry(_tmpAppStoreUrl);
    }
    // The three is-flags become true when nonzero; the three intervals become sync interval, max
    // items and retry count.
    if (_cursorIndexOfIsFactfile != -1) {
      final int _tmpIsFactfile;
      _tmpIsFactfile = cursor.getInt(_cursorIndexOfIsFactfile);
      _entity.setNotificationsEnabled(_tmpIsFactfile != 0);
    }
    if (_cursorIndexOfIsFeatured != -1) {
      final int _tmpIsFeatured;
      _tmpIsFeatured = cursor.getInt(_cursorIndexOfIsFeatured);
      _entity.setDarkMode(_tmpIsFeatured != 0);
    }
    if (_cursorIndexOfIsFlyer != -1) {
      final int _tmpIsFlyer;
      _tmpIsFlyer = cursor.getInt(_cursorIndexOfIsFlyer);
      _entity.setPremium(_tmpIsFlyer != 0);
    }
    if (_cursorIndexOfFactfileInverval != -1) {
      final int _tmpFactfileInverval;
      _tmpFactfileInverval = cursor.getInt(_cursorIndexOfFactfileInverval);
      _entity.setSyncInterval(_tmpFactfileInverval);
    }
    if (_cursorIndexOfFeaturedInterval != -1) {
      final int _tmpFeaturedInterval;
      _tmpFeaturedInterval = cursor.getInt(_cursorIndexOfFeaturedInterval);
      _entity.setMaxItems(_tmpFeaturedInterval);
    }
    if (_cursorIndexOfFlyerInterval != -1) {
      final int _tmpFlyerInterval;
      _tmpFlyerInterval = cursor.getInt(_cursorIndexOfFlyerInterval);
      _entity.setRetryCount(_tmpFlyerInterval);
    }
    return _entity;
  }

  /**
   * Maps a contributed_recipe row with the adapter's pairing: recipeName to entity name,
   * recipeImageName to image URL, fromDB to pending, imagePath to entity image URL, contributeTime
   * to date time.
   */
  private ContributedRecipe __entityCursorConverter_ccseltavikcomchefchilidtoContributedRecipe(Cursor cursor) {
    final ContributedRecipe _entity;
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "userId");
    final int _cursorIndexOfUserName = CursorUtil.getColumnIndex(cursor, "userName");
    final int _cursorIndexOfRecipeName = CursorUtil.getColumnIndex(cursor, "recipeName");
    final int _cursorIndexOfRecipeImageName = CursorUtil.getColumnIndex(cursor, "recipeImageName");
    final int _cursorIndexOfServings = CursorUtil.getColumnIndex(cursor, "servings");
    final int _cursorIndexOfCookingTime = CursorUtil.getColumnIndex(cursor, "cookingTime");
    final int _cursorIndexOfIngredients = CursorUtil.getColumnIndex(cursor, "ingredients");
    final int _cursorIndexOfPreparationSteps = CursorUtil.getColumnIndex(cursor, "preparationSteps");
    final int _cursorIndexOfFromDB = CursorUtil.getColumnIndex(cursor, "fromDB");
    final int _cursorIndexOfImagePath = CursorUtil.getColumnIndex(cursor, "imagePath");
    final int _cursorIndexOfVideoPath = CursorUtil.getColumnIndex(cursor, "videoPath");
    final int _cursorIndexOfContributeTime = CursorUtil.getColumnIndex(cursor, "contributeTime");
    _entity = new ContributedRecipe();
    // Each setter runs only when its column is present, so a partial projection leaves the other
    // fields unset.
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _entity.setId(_tmpId);
    }
    if (_cursorIndexOfUserId != -1) {
      final String _tmpUserId;
      if (cursor.isNull(_cursorIndexOfUserId)) {
        _tmpUserId = null;
      } else {
        _tmpUserId = cursor.getString(_cursorIndexOfUserId);
      }
      _entity.setUserId(_tmpUserId);
    }
    if (_cursorIndexOfUserName != -1) {
      final String _tmpUserName;
      if (cursor.isNull(_cursorIndexOfUserName)) {
        _tmpUserName = null;
      } else {
        _tmpUserName = cursor.getString(_cursorIndexOfUserName);
      }
      _entity.setUserName(_tmpUserName);
    }
    if (_cursorIndexOfRecipeName != -1) {
      final String _tmpRecipeName;
      if (cursor.isNull(_cursorIndexOfRecipeName)) {
        _tmpRecipeName = null;
      } else {
        _tmpRecipeName = cursor.getString(_cursorIndexOfRecipeName);
      }
      _entity.setEntityName(_tmpRecipeName);
    }
    if (_cursorIndexOfRecipeImageName != -1) {
      final String _tmpRecipeImageName;
      if (cursor.isNull(_cursorIndexOfRecipeImageName)) {
        _tmpRecipeImageName = null;
      } else {
        _tmpRecipeImageName = cursor.getString(_cursorIndexOfRecipeImageName);
      }
      _entity.setImageUrl(_tmpRecipeImageName);
    }
    if (_cursorIndexOfServings != -1) {
      final int _tmpServings;
      _tmpServings = cursor.getInt(_cursorIndexOfServings);
      _entity.setServings(_tmpServings);
    }
    if (_cursorIndexOfCookingTime != -1) {
      final int _tmpCookingTime;
      _tmpCookingTime = cursor.getInt(_cursorIndexOfCookingTime);
      _entity.setCookingTime(_tmpCookingTime);
    }
    if (_cursorIndexOfIngredients != -1) {
      final String _tmpIngredients;
      if (cursor.isNull(_cursorIndexOfIngredients)) {
        _tmpIngredients = null;
      } else {
        _tmpIngredients = cursor.getString(_cursorIndexOfIngredients);
      }
      _entity.setIngredients(_tmpIngredients);
    }
    if (_cursorIndexOfPreparationSteps != -1) {
      final String _tmpPreparationSteps;
      if (cursor.isNull(_cursorIndexOfPreparationSteps)) {
        _tmpPreparationSteps = null;
      } else {
        _tmpPreparationSteps = cursor.getString(_cursorIndexOfPreparationSteps);
      }
      _entity.setPreparationSteps(_tmpPreparationSteps);
    }
    if (_cursorIndexOfFromDB != -1) {
      final int _tmpFromDB;
      _tmpFromDB = cursor.getInt(_cursorIndexOfFromDB);
      _entity.setPending(_tmpFromDB != 0);
    }
    if (_cursorIndexOfImagePath != -1) {
      final String _tmpImagePath;
      if (cursor.isNull(_cursorIndexOfImagePath)) {
        _tmpImagePath = null;
      } else {
        _tmpImagePath = cursor.getString(_cursorIndexOfImagePath);
      }
      _entity.setEntityImageUrl(_tmpImagePath);
    }
    if (_cursorIndexOfVideoPath != -1) {
      final String _tmpVideoPath;
      if (cursor.isNull(_cursorIndexOfVideoPath)) {
        _tmpVideoPath = null;
      } else {
        _tmpVideoPath = cursor.getString(_cursorIndexOfVideoPath);
      }
      _entity.setVideoUrl(_tmpVideoPath);
    }
    if (_cursorIndexOfContributeTime != -1) {
      final String _tmpContributeTime;
      if (cursor.isNull(_cursorIndexOfContributeTime)) {
        _tmpContributeTime = null;
      } else {
        _tmpContributeTime = cursor.getString(_cursorIndexOfContributeTime);
      }
      _entity.setDateTime(_tmpContributeTime);
    }
    return _entity;
  }

  /**
   * Maps a cross_app_used row to a CrossAppUsed; appStoreUrl returns through setAppUrl.
   */
  private CrossAppUsed __entityCursorConverter_appmodelCrossAppUsed(Cursor cursor) {
    final CrossAppUsed _entity;
    final int _cursorIndexOfAppId = CursorUtil.getColumnIndex(cursor, "appId");
    final int _cursorIndexOfAppName = CursorUtil.getColumnIndex(cursor, "appName");
    final int _cursorIndexOfAppStoreUrl = CursorUtil.getColumnIndex(cursor, "appStoreUrl");
    _entity = new CrossAppUsed();
    if (_cursorIndexOfAppId != -1) {
      final int _tmpAppId;
      _tmpAppId = cursor.getInt(_cursorIndexOfAppId);
      _entity.setAppId(_tmpAppId);
    }
    if (_cursorIndexOfAppName != -1) {
      final String _tmpAppName;
      if (cursor.isNull(_cursorIndexOfAppName)) {
        _tmpAppName = null;
      } else {
        _tmpAppName = cursor.getString(_cursorIndexOfAppName);
      }
      _entity.setAppName(_tmpAppName);
    }
    if (_cursorIndexOfAppStoreUrl != -1) {
      final String _tmpAppStoreUrl;
      if (cursor.isNull(_cursorIndexOfAppStoreUrl)) {
        _tmpAppStoreUrl = null;
      } else {
        _tmpAppStoreUrl = cursor.getString(_cursorIndexOfAppStoreUrl);
      }
      _entity.setAppUrl(_tmpAppStoreUrl);
    }
    return _entity;
  }

  /**
   * Maps a menu_feature row to a MenuFeature; name returns through setTitle, the other columns
   * under their own names.
   */
  private MenuFeature __entityCursorConverter_appmodelMenuFeature(Cursor cursor) {
    final MenuFeature _entity;
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "status");
    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndex(cursor, "startDate");
    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndex(cursor, "endDate");
    final int _cursorIndexOfQuery = CursorUtil.getColumnIndex(cursor, "query");
    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndex(cursor, "iconUrl");
    _entity = new MenuFeature();
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _entity.setId(_tmpId);
    }
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      if (cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = cursor.getString(_cursorIndexOfName);
      }
      _entity.setTitle(_tmpName);
    }
    if (_cursorIndexOfStatus != -1) {
      final int _tmpStatus;
      _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
      _entity.setStatus(_tmpStatus);
    }
    if (_cursorIndexOfStartDate != -1) {
      final String _tmpStartDate;
      if (cursor.isNull(_cursorIndexOfStartDate)) {
        _tmpStartDate = null;
      } else {
        _tmpStartDate = cursor.getString(_cursorIndexOfStartDate);
      }
      _entity.setStartDate(_tmpStartDate);
    }
    if (_cursorIndexOfEndDate != -1) {
      final String _tmpEndDate;
      if (cursor.isNull(_cursorIndexOfEndDate)) {
        _tmpEndDate = null;
      } else {
        _tmpEndDate = cursor.getString(_cursorIndexOfEndDate);
      }
      _entity.setEndDate(_tmpEndDate);
    }
    if (_cursorIndexOfQuery != -1) {
      final String _tmpQuery;
      if (cursor.isNull(_cursorIndexOfQuery)) {
        _tmpQuery = null;
      } else {
        _tmpQuery = cursor.getString(_cursorIndexOfQuery);
      }
      _entity.setQuery(_tmpQuery);
    }
    if (_cursorIndexOfIconUrl != -1) {
      final String _tmpIconUrl;
      if (cursor.isNull(_cursorIndexOfIconUrl)) {
        _tmpIconUrl = null;
      } else {
        _tmpIconUrl = cursor.getString(_cursorIndexOfIconUrl);
      }
      _entity.setIconUrl(_tmpIconUrl);
    }
    return _entity;
  }

  /**
   * Builds DietType through its constructor, so name and id are read first: a missing or NULL name
   * column gives null, and a missing id column gives 0.
   */
  private DietType __entityCursorConverter_appmodelDietType(Cursor cursor) {
    final DietType _entity;
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfSelection = CursorUtil.getColumnIndex(cursor, "selection");
    final int _cursorIndexOfCount = CursorUtil.getColumnIndex(cursor, "count");
    final String _tmpName;
    if (_cursorIndexOfName == -1 || cursor.isNull(_cursorIndexOfName)) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final int _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getInt(_cursorIndexOfId);
    }
    // The name is passed before the id, the constructor's order; selection and count are set
    // afterwards as state and priority.
    _entity = new DietType(_tmpName, _tmpId);
    if (_cursorIndexOfSelection != -1) {
      final int _tmpSelection;
      _tmpSelection = cursor.getInt(_cursorIndexOfSelection);
      _entity.setState(_tmpSelection);
    }
    if (_cursorIndexOfCount != -1) {
      final int _tmpCount;
      _tmpCount = cursor.getInt(_cursorIndexOfCount);
      _entity.setPriority(_tmpCount);
    }
    return _entity;
  }
}
