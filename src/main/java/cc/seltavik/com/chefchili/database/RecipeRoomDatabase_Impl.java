/*
 * Implements RecipeRoomDatabase on top of Room's open helper. createOpenHelper installs a
 * RoomOpenHelper delegate that creates, drops, opens and checks sixteen tables plus
 * room_master_table, then asks the configured factory for the SQLite helper. The sixteen table
 * names appear in five places that must agree: the CREATE statements, the DROP statements, the
 * checks in onValidateSchema, the delete list in clearAllTables and the InvalidationTracker list.
 * onOpen stores the database handle and starts invalidation tracking before user callbacks run.
 * The two DAOs are built on first request and then reused, guarded by volatile fields and a lock
 * on the database object, and no auto-migrations or auto-migration specs are supplied.
 */
package cc.seltavik.com.chefchili.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.ListDao;
import app.dao.RecipeDao;
import app.dao.RecipeDaoImpl;
import app.dao.ShoppingListDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room drives this class through its overrides: the open helper for connections, the invalidation
 * tracker for change observation, clearAllTables for wiping data, and the two DAO getters that
 * callers use for queries.
 */
public final class RecipeRoomDatabase_Impl extends RecipeRoomDatabase {
  /**
   * Cached RecipeDao, null until recipeDao() first runs. Being volatile, the unlocked null check
   * in recipeDao() sees an instance only after its construction has completed, never a half-built
   * one.
   */
  private volatile RecipeDao recipeDao;

  /**
   * Cached ListDao, null until listDao() first runs, and afterwards holding the
   * ShoppingListDaoImpl built there. It is volatile for the same reason as recipeDao.
   */
  private volatile ListDao listDao;

  /**
   * Builds the SupportSQLiteOpenHelper behind every connection. The anonymous delegate holds the
   * schema logic, RoomOpenHelper wraps it as the SQLite callback, and the factory from config
   * turns the resulting configuration into the concrete helper.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The first string passed after the callback is the same value that createAllTables inserts into
    // room_master_table. Keep the two identical.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(16) {
      // Creates every table and records the schema identity hash.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // recipe is keyed by recipe_id alone. Every INTEGER and REAL column here is NOT NULL and
        // every TEXT column allows NULL. onValidateSchema repeats exactly this split, so changing
        // one column's nullability means changing both places.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recipe` (`recipe_id` INTEGER NOT NULL, `recipe_name` TEXT, `globalRate` TEXT, `image` TEXT, `favorite` INTEGER NOT NULL, `syncedWithFirebase` INTEGER NOT NULL, `free` INTEGER NOT NULL, `Liqueur` INTEGER NOT NULL, `type_of_diet` TEXT, `beef_flag` INTEGER NOT NULL, `pork_flag` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `servings` INTEGER NOT NULL, `cookingTime` TEXT, `course` TEXT, `food_type` TEXT, `taste_bud` TEXT, `base_ing` TEXT, `action` TEXT, `is_vegan` INTEGER NOT NULL, `is_veg` INTEGER NOT NULL, `is_nonveg` INTEGER NOT NULL, `calories` REAL NOT NULL, `keto_phases` TEXT, `favorite_count` INTEGER NOT NULL, `current_view_count` INTEGER NOT NULL, `preparationVideo` TEXT, PRIMARY KEY(`recipe_id`))");
        // The id comes from AUTOINCREMENT, so SQLite never hands out again an id that a deleted
        // row once used. recipe_id has no foreign key to recipe, so a row here can name a recipe
        // that is absent from that table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_recipes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipe_id` INTEGER NOT NULL)");
        // contributed_recipe also takes AUTOINCREMENT ids. Its cookingTime is INTEGER NOT NULL,
        // unlike the TEXT cookingTime in recipe. fromDB is the only INTEGER column in this table
        // that accepts NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contributed_recipe` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `userName` TEXT, `recipeName` TEXT, `recipeImageName` TEXT, `servings` INTEGER NOT NULL, `cookingTime` INTEGER NOT NULL, `ingredients` TEXT, `preparationSteps` TEXT, `fromDB` INTEGER, `imagePath` TEXT, `videoPath` TEXT, `contributeTime` TEXT, `language` TEXT)");
        // reviews is keyed by the pair (recipeId, userId), so it keeps at most one row per user
        // per recipe. A second insert of the same pair conflicts with the stored row rather than
        // adding another. userId is declared NOT NULL because it is part of the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reviews` (`recipeId` INTEGER NOT NULL, `userId` TEXT NOT NULL, `recipeName` TEXT, `rate` REAL NOT NULL, `review` TEXT, `userPhoto` TEXT, `userVideo` TEXT, `timeStamp` INTEGER NOT NULL, `userName` TEXT, `userImageUrl` TEXT, `recipeImage` TEXT, `tableName` TEXT, `appId` TEXT, `appName` TEXT, `free` INTEGER NOT NULL, `isAnonymous` INTEGER NOT NULL, `reviewVoteUp` INTEGER NOT NULL, `reviewVoteDown` INTEGER NOT NULL, `isReviewVoted` INTEGER NOT NULL, `baseUserId` TEXT, `baseTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`recipeId`, `userId`))");
        // cross_app keys on appId. All seven INTEGER columns, appId included, are NOT NULL, and
        // all six TEXT columns allow NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cross_app` (`appId` INTEGER NOT NULL, `appName` TEXT, `appLogoUrl` TEXT, `factfileUrl` TEXT, `featuredUrl` TEXT, `flyerUrl` TEXT, `appStoreUrl` TEXT, `isFactfile` INTEGER NOT NULL, `isFeatured` INTEGER NOT NULL, `isFlyer` INTEGER NOT NULL, `factfileInverval` INTEGER NOT NULL, `featuredInterval` INTEGER NOT NULL, `flyerInterval` INTEGER NOT NULL, PRIMARY KEY(`appId`))");
        // cross_app_used repeats appId, appName and appStoreUrl from cross_app, but it is a
        // separate table with no constraint tying the two together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cross_app_used` (`appId` INTEGER NOT NULL, `appName` TEXT, `appStoreUrl` TEXT, PRIMARY KEY(`appId`))");
        // shopping_list takes AUTOINCREMENT ids, so the same recipeId and ingredientId pair can
        // appear in several rows. No unique constraint prevents it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shopping_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipeId` INTEGER NOT NULL, `ingredientId` INTEGER NOT NULL, `recipeName` TEXT, `ingredientName` TEXT, `quantity` TEXT, `purchased` INTEGER NOT NULL, `ingredientUnit` TEXT, `baseIngId` INTEGER NOT NULL, `baseIngType` TEXT, `baseIngSubType` TEXT)");
        // startDate and endDate are plain TEXT, so the schema enforces no date format on them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `menu_feature` (`id` INTEGER NOT NULL, `name` TEXT, `status` INTEGER NOT NULL, `startDate` TEXT, `endDate` TEXT, `query` TEXT, `iconUrl` TEXT, PRIMARY KEY(`id`))");
        // reviews_relation uses the same (recipeId, userId) key as reviews, which allows one row
        // per user per recipe, but it lives in its own table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reviews_relation` (`recipeId` INTEGER NOT NULL, `userId` TEXT NOT NULL, `likeStatus` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`recipeId`, `userId`))");
        // Adding timestamp to the key lets one user hold several rows for the same recipe, as long
        // as their timestamps differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `media_relation` (`recipeId` INTEGER NOT NULL, `userId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `likeStatus` INTEGER NOT NULL, PRIMARY KEY(`recipeId`, `userId`, `timestamp`))");
        // media_vote_count uses the same three-column key as media_relation, in the same order.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `media_vote_count` (`recipeId` INTEGER NOT NULL, `userId` TEXT NOT NULL, `voteUp` INTEGER NOT NULL, `voteDown` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`recipeId`, `userId`, `timestamp`))");
        // One row per userId. The TEXT key is NOT NULL, so a null id cannot be stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `blocked_user` (`userId` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        // One row per deviceId, mirroring blocked_user.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `blocked_device` (`deviceId` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`deviceId`))");
        // type_of_diet has the same name as a TEXT column of recipe, but the schema keeps no link
        // between the two.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `type_of_diet` (`id` INTEGER NOT NULL, `name` TEXT, `selection` INTEGER NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The activity text itself is the key, so each distinct string has at most one count row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `frequent_activities` (`activity` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`activity`))");
        // Keying on (recipeId, url) lets one recipe hold several videos while storing a given url
        // only once per recipe.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recipe_video` (`recipeId` INTEGER NOT NULL, `url` TEXT NOT NULL, `language` TEXT, PRIMARY KEY(`recipeId`, `url`))");
        // room_master_table holds one row under a fixed id. INSERT OR REPLACE overwrites that row
        // rather than adding another, so running createAllTables again still leaves a single row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This insert comes last, so if any earlier CREATE throws, the method stops before the
        // hash row is written.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b194c6d2dd39c0f30470bafdf54a6e5d')");
      }

      // Drops every table, then notifies the registered callbacks.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Every table created in createAllTables is dropped here, but room_master_table is not. No table
        // declares foreign keys, as every foreign-key set in onValidateSchema is empty, so the drop order does
        // not matter.
        _db.execSQL("DROP TABLE IF EXISTS `recipe`");
        _db.execSQL("DROP TABLE IF EXISTS `recent_recipes`");
        _db.execSQL("DROP TABLE IF EXISTS `contributed_recipe`");
        _db.execSQL("DROP TABLE IF EXISTS `reviews`");
        _db.execSQL("DROP TABLE IF EXISTS `cross_app`");
        _db.execSQL("DROP TABLE IF EXISTS `cross_app_used`");
        _db.execSQL("DROP TABLE IF EXISTS `shopping_list`");
        _db.execSQL("DROP TABLE IF EXISTS `menu_feature`");
        _db.execSQL("DROP TABLE IF EXISTS `reviews_relation`");
        _db.execSQL("DROP TABLE IF EXISTS `media_relation`");
        _db.execSQL("DROP TABLE IF EXISTS `media_vote_count`");
        _db.execSQL("DROP TABLE IF EXISTS `blocked_user`");
        _db.execSQL("DROP TABLE IF EXISTS `blocked_device`");
        _db.execSQL("DROP TABLE IF EXISTS `type_of_diet`");
        _db.execSQL("DROP TABLE IF EXISTS `frequent_activities`");
        _db.execSQL("DROP TABLE IF EXISTS `recipe_video`");
        // mCallbacks may be null, in which case no callback runs. The size is read once before the loop, so
        // entries added during the loop are not visited.
        if (RecipeRoomDatabase_Impl.this.mCallbacks != null) {
          int _size = RecipeRoomDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            // Each registered callback receives the same _db handle the drops just ran on, after
            // every table is gone.
            RecipeRoomDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // RoomOpenHelper calls this once createAllTables has built the tables of a newly created
      // database, so callbacks see a complete, empty schema.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // This uses the same null guard and index loop as dropAllTables, here calling onCreate on each entry.
        if (RecipeRoomDatabase_Impl.this.mCallbacks != null) {
          int _size = RecipeRoomDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            RecipeRoomDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time the database is opened, whether it was just created or already existed,
      // after RoomOpenHelper has checked the stored identity.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before internalInitInvalidationTracker and the callbacks run, so anything they reach through
        // mDatabase already sees this database.
        RecipeRoomDatabase_Impl.this.mDatabase = _db;
        RecipeRoomDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (RecipeRoomDatabase_Impl.this.mCallbacks != null) {
          int _size = RecipeRoomDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            RecipeRoomDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration on an existing database.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the triggers Room uses to keep FTS tables in sync, so that migrations can change
        // tables without those triggers firing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected schema of each table with the one found in the database.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 27 matches recipe's 27 columns. TableInfo compares columns as a map
        // keyed by name, so the order of the put calls below has no effect on the result.
        final HashMap<String, TableInfo.Column> _columnsRecipe = new HashMap<String, TableInfo.Column>(27);
        // Each entry mirrors the recipe DDL in createAllTables. The boolean is true exactly for the NOT NULL
        // columns. The integer is the column's place in the primary key, and 0 for columns outside
        // it. A column changed in the CREATE statement needs the matching change here, and the
        // reverse.
        _columnsRecipe.put("recipe_id", new TableInfo.Column("recipe_id", "INTEGER", true, 1, null, 1));
        // The fifth argument, null, is the expected default value. No column in this schema
        // declares a DEFAULT clause, so every entry passes null.
        _columnsRecipe.put("recipe_name", new TableInfo.Column("recipe_name", "TEXT", false, 0, null, 1));
        _columnsRecipe.put("globalRate", new TableInfo.Column("globalRate", "TEXT", false, 0, null, 1));
        _columnsRecipe.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsRecipe.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("syncedWithFirebase", new TableInfo.Column("syncedWithFirebase", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("free", new TableInfo.Column("free", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("Liqueur", new TableInfo.Column("Liqueur", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("type_of_diet", new TableInfo.Column("type_of_diet", "TEXT", false, 0, null, 1));
        _columnsRecipe.put("beef_flag", new TableInfo.Column("beef_flag", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("pork_flag", new TableInfo.Column("pork_flag", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("servings", new TableInfo.Column("servings", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("cookingTime", new TableInfo.Column("cookingTime", "TEXT", false, 0, null, 1));
        _columnsRecipe.put("course", new TableInfo.Column("course", "TEXT", false, 0, null, 1));
        _columnsRecipe.put("food_type", new TableInfo.Column("food_type", "TEXT", false, 0, null, 1));
        _columnsRecipe.put("taste_bud", new TableInfo.Column("taste_bud", "TEXT", false, 0, null, 1));
        _columnsRecipe.put("base_ing", new TableInfo.Column("base_ing", "TEXT", false, 0, null, 1));
        _columnsRecipe.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, 1));
        _columnsRecipe.put("is_vegan", new TableInfo.Column("is_vegan", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("is_veg", new TableInfo.Column("is_veg", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("is_nonveg", new TableInfo.Column("is_nonveg", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("calories", new TableInfo.Column("calories", "REAL", true, 0, null, 1));
        _columnsRecipe.put("keto_phases", new TableInfo.Column("keto_phases", "TEXT", false, 0, null, 1));
        _columnsRecipe.put("favorite_count", new TableInfo.Column("favorite_count", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("current_view_count", new TableInfo.Column("current_view_count", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("preparationVideo", new TableInfo.Column("preparationVideo", "TEXT", false, 0, null, 1));
        // Empty sets state that the table is expected to have no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecipe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecipe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecipe = new TableInfo("recipe", _columnsRecipe, _foreignKeysRecipe, _indicesRecipe);
        // TableInfo.read inspects the table as it actually exists in _db, giving a description
        // that equals can compare with the expected one built above.
        final TableInfo _existingRecipe = TableInfo.read(_db, "recipe");
        // The first table that differs ends the check and later tables are not examined.
        // RoomOpenHelper turns a false result into an exception carrying this message, which names
        // the table, the entity class, and both descriptions, expected and found.
        if (!_infoRecipe.equals(_existingRecipe)) {
          return new RoomOpenHelper.ValidationResult(false, "recipe(cc.seltavik.com.chefchili.dto.RecipeListPojo).\n"
                  + " Expected:\n" + _infoRecipe + "\n"
                  + " Found:\n" + _existingRecipe);
        }
        // recent_recipes: the AUTOINCREMENT id appears here only as a NOT NULL column at key
        // position 1. The Column arguments carry no AUTOINCREMENT flag.
        final HashMap<String, TableInfo.Column> _columnsRecentRecipes = new HashMap<String, TableInfo.Column>(2);
        _columnsRecentRecipes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRecentRecipes.put("recipe_id", new TableInfo.Column("recipe_id", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentRecipes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentRecipes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentRecipes = new TableInfo("recent_recipes", _columnsRecentRecipes, _foreignKeysRecentRecipes, _indicesRecentRecipes);
        final TableInfo _existingRecentRecipes = TableInfo.read(_db, "recent_recipes");
        if (!_infoRecentRecipes.equals(_existingRecentRecipes)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_recipes(cc.seltavik.com.chefchili.dto.RecentRecipesEntity).\n"
                  + " Expected:\n" + _infoRecentRecipes + "\n"
                  + " Found:\n" + _existingRecentRecipes);
        }
        // The capacity of 14 matches contributed_recipe's fourteen columns. Note that fromDB below
        // is expected with notNull false, matching its DDL.
        final HashMap<String, TableInfo.Column> _columnsContributedRecipe = new HashMap<String, TableInfo.Column>(14);
        _columnsContributedRecipe.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsContributedRecipe.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsContributedRecipe.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, 1));
        _columnsContributedRecipe.put("recipeName", new TableInfo.Column("recipeName", "TEXT", false, 0, null, 1));
        _columnsContributedRecipe.put("recipeImageName", new TableInfo.Column("recipeImageName", "TEXT", false, 0, null, 1));
        _columnsContributedRecipe.put("servings", new TableInfo.Column("servings", "INTEGER", true, 0, null, 1));
        _columnsContributedRecipe.put("cookingTime", new TableInfo.Column("cookingTime", "INTEGER", true, 0, null, 1));
        _columnsContributedRecipe.put("ingredients", new TableInfo.Column("ingredients", "TEXT", false, 0, null, 1));
        _columnsContributedRecipe.put("preparationSteps", new TableInfo.Column("preparationSteps", "TEXT", false, 0, null, 1));
        _columnsContributedRecipe.put("fromDB", new TableInfo.Column("fromDB", "INTEGER", false, 0, null, 1));
        _columnsContributedRecipe.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0, null, 1));
        _columnsContributedRecipe.put("videoPath", new TableInfo.Column("videoPath", "TEXT", false, 0, null, 1));
        _columnsContributedRecipe.put("contributeTime", new TableInfo.Column("contributeTime", "TEXT", false, 0, null, 1));
        _columnsContributedRecipe.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContributedRecipe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContributedRecipe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContributedRecipe = new TableInfo("contributed_recipe", _columnsContributedRecipe, _foreignKeysContributedRecipe, _indicesContributedRecipe);
        final TableInfo _existingContributedRecipe = TableInfo.read(_db, "contributed_recipe");
        if (!_infoContributedRecipe.equals(_existingContributedRecipe)) {
          return new RoomOpenHelper.ValidationResult(false, "contributed_recipe(cc.seltavik.com.chefchili.dto.ContributedRecipe).\n"
                  + " Expected:\n" + _infoContributedRecipe + "\n"
                  + " Found:\n" + _existingContributedRecipe);
        }
        // The positions 1 and 2 on recipeId and userId encode PRIMARY KEY(recipeId, userId).
        // Swapping them in either place would make validation fail on the next open.
        final HashMap<String, TableInfo.Column> _columnsReviews = new HashMap<String, TableInfo.Column>(21);
        _columnsReviews.put("recipeId", new TableInfo.Column("recipeId", "INTEGER", true, 1, null, 1));
        _columnsReviews.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, 1));
        _columnsReviews.put("recipeName", new TableInfo.Column("recipeName", "TEXT", false, 0, null, 1));
        _columnsReviews.put("rate", new TableInfo.Column("rate", "REAL", true, 0, null, 1));
        _columnsReviews.put("review", new TableInfo.Column("review", "TEXT", false, 0, null, 1));
        _columnsReviews.put("userPhoto", new TableInfo.Column("userPhoto", "TEXT", false, 0, null, 1));
        _columnsReviews.put("userVideo", new TableInfo.Column("userVideo", "TEXT", false, 0, null, 1));
        _columnsReviews.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
        _columnsReviews.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, 1));
        _columnsReviews.put("userImageUrl", new TableInfo.Column("userImageUrl", "TEXT", false, 0, null, 1));
        _columnsReviews.put("recipeImage", new TableInfo.Column("recipeImage", "TEXT", false, 0, null, 1));
        _columnsReviews.put("tableName", new TableInfo.Column("tableName", "TEXT", false, 0, null, 1));
        _columnsReviews.put("appId", new TableInfo.Column("appId", "TEXT", false, 0, null, 1));
        _columnsReviews.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
        _columnsReviews.put("free", new TableInfo.Column("free", "INTEGER", true, 0, null, 1));
        _columnsReviews.put("isAnonymous", new TableInfo.Column("isAnonymous", "INTEGER", true, 0, null, 1));
        _columnsReviews.put("reviewVoteUp", new TableInfo.Column("reviewVoteUp", "INTEGER", true, 0, null, 1));
        _columnsReviews.put("reviewVoteDown", new TableInfo.Column("reviewVoteDown", "INTEGER", true, 0, null, 1));
        _columnsReviews.put("isReviewVoted", new TableInfo.Column("isReviewVoted", "INTEGER", true, 0, null, 1));
        _columnsReviews.put("baseUserId", new TableInfo.Column("baseUserId", "TEXT", false, 0, null, 1));
        _columnsReviews.put("baseTimeStamp", new TableInfo.Column("baseTimeStamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReviews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReviews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReviews = new TableInfo("reviews", _columnsReviews, _foreignKeysReviews, _indicesReviews);
        final TableInfo _existingReviews = TableInfo.read(_db, "reviews");
        if (!_infoReviews.equals(_existingReviews)) {
          return new RoomOpenHelper.ValidationResult(false, "reviews(cc.seltavik.com.chefchili.dto.FirebaseReviewsDto).\n"
                  + " Expected:\n" + _infoReviews + "\n"
                  + " Found:\n" + _existingReviews);
        }
        // cross_app: 13 columns, with appId alone at key position 1.
        final HashMap<String, TableInfo.Column> _columnsCrossApp = new HashMap<String, TableInfo.Column>(13);
        _columnsCrossApp.put("appId", new TableInfo.Column("appId", "INTEGER", true, 1, null, 1));
        _columnsCrossApp.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
        _columnsCrossApp.put("appLogoUrl", new TableInfo.Column("appLogoUrl", "TEXT", false, 0, null, 1));
        _columnsCrossApp.put("factfileUrl", new TableInfo.Column("factfileUrl", "TEXT", false, 0, null, 1));
        _columnsCrossApp.put("featuredUrl", new TableInfo.Column("featuredUrl", "TEXT", false, 0, null, 1));
        _columnsCrossApp.put("flyerUrl", new TableInfo.Column("flyerUrl", "TEXT", false, 0, null, 1));
        _columnsCrossApp.put("appStoreUrl", new TableInfo.Column("appStoreUrl", "TEXT", false, 0, null, 1));
        _columnsCrossApp.put("isFactfile", new TableInfo.Column("isFactfile", "INTEGER", true, 0, null, 1));
        _columnsCrossApp.put("isFeatured", new TableInfo.Column("isFeatured", "INTEGER", true, 0, null, 1));
        _columnsCrossApp.put("isFlyer", new TableInfo.Column("isFlyer", "INTEGER", true, 0, null, 1));
        _columnsCrossApp.put("factfileInverval", new TableInfo.Column("factfileInverval", "INTEGER", true, 0, null, 1));
        _columnsCrossApp.put("featuredInterval", new TableInfo.Column("featuredInterval", "INTEGER", true, 0, null, 1));
        _columnsCrossApp.put("flyerInterval", new TableInfo.Column("flyerInterval", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrossApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCrossApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCrossApp = new TableInfo("cross_app", _columnsCrossApp, _foreignKeysCrossApp, _indicesCrossApp);
        final TableInfo _existingCrossApp = TableInfo.read(_db, "cross_app");
        if (!_infoCrossApp.equals(_existingCrossApp)) {
          return new RoomOpenHelper.ValidationResult(false, "cross_app(cc.seltavik.com.chefchili.dto.FirebaseCrossAppDto).\n"
                  + " Expected:\n" + _infoCrossApp + "\n"
                  + " Found:\n" + _existingCrossApp);
        }
        // cross_app_used: three columns, with appId at key position 1 as in cross_app.
        final HashMap<String, TableInfo.Column> _columnsCrossAppUsed = new HashMap<String, TableInfo.Column>(3);
        _columnsCrossAppUsed.put("appId", new TableInfo.Column("appId", "INTEGER", true, 1, null, 1));
        _columnsCrossAppUsed.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
        _columnsCrossAppUsed.put("appStoreUrl", new TableInfo.Column("appStoreUrl", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrossAppUsed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCrossAppUsed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCrossAppUsed = new TableInfo("cross_app_used", _columnsCrossAppUsed, _foreignKeysCrossAppUsed, _indicesCrossAppUsed);
        final TableInfo _existingCrossAppUsed = TableInfo.read(_db, "cross_app_used");
        if (!_infoCrossAppUsed.equals(_existingCrossAppUsed)) {
          return new RoomOpenHelper.ValidationResult(false, "cross_app_used(cc.seltavik.com.chefchili.dto.FirebaseCrossAppUsedDto).\n"
                  + " Expected:\n" + _infoCrossAppUsed + "\n"
                  + " Found:\n" + _existingCrossAppUsed);
        }
        // shopping_list: id is the only key column, so recipeId and ingredientId carry position 0
        // even though they are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsShoppingList = new HashMap<String, TableInfo.Column>(11);
        _columnsShoppingList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsShoppingList.put("recipeId", new TableInfo.Column("recipeId", "INTEGER", true, 0, null, 1));
        _columnsShoppingList.put("ingredientId", new TableInfo.Column("ingredientId", "INTEGER", true, 0, null, 1));
        _columnsShoppingList.put("recipeName", new TableInfo.Column("recipeName", "TEXT", false, 0, null, 1));
        _columnsShoppingList.put("ingredientName", new TableInfo.Column("ingredientName", "TEXT", false, 0, null, 1));
        _columnsShoppingList.put("quantity", new TableInfo.Column("quantity", "TEXT", false, 0, null, 1));
        _columnsShoppingList.put("purchased", new TableInfo.Column("purchased", "INTEGER", true, 0, null, 1));
        _columnsShoppingList.put("ingredientUnit", new TableInfo.Column("ingredientUnit", "TEXT", false, 0, null, 1));
        _columnsShoppingList.put("baseIngId", new TableInfo.Column("baseIngId", "INTEGER", true, 0, null, 1));
        _columnsShoppingList.put("baseIngType", new TableInfo.Column("baseIngType", "TEXT", false, 0, null, 1));
        _columnsShoppingList.put("baseIngSubType", new TableInfo.Column("baseIngSubType", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShoppingList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShoppingList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShoppingList = new TableInfo("shopping_list", _columnsShoppingList, _foreignKeysShoppingList, _indicesShoppingList);
        final TableInfo _existingShoppingList = TableInfo.read(_db, "shopping_list");
        if (!_infoShoppingList.equals(_existingShoppingList)) {
          return new RoomOpenHelper.ValidationResult(false, "shopping_list(cc.seltavik.com.chefchili.dto.ShoppingListDto).\n"
                  + " Expected:\n" + _infoShoppingList + "\n"
                  + " Found:\n" + _existingShoppingList);
        }
        // menu_feature: seven columns. Only id and status are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsMenuFeature = new HashMap<String, TableInfo.Column>(7);
        _columnsMenuFeature.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMenuFeature.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsMenuFeature.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsMenuFeature.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, 1));
        _columnsMenuFeature.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, 1));
        _columnsMenuFeature.put("query", new TableInfo.Column("query", "TEXT", false, 0, null, 1));
        _columnsMenuFeature.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenuFeature = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMenuFeature = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMenuFeature = new TableInfo("menu_feature", _columnsMenuFeature, _foreignKeysMenuFeature, _indicesMenuFeature);
        final TableInfo _existingMenuFeature = TableInfo.read(_db, "menu_feature");
        if (!_infoMenuFeature.equals(_existingMenuFeature)) {
          return new RoomOpenHelper.ValidationResult(false, "menu_feature(cc.seltavik.com.chefchili.dto.FirebaseMenuFeatureDto).\n"
                  + " Expected:\n" + _infoMenuFeature + "\n"
                  + " Found:\n" + _existingMenuFeature);
        }
        // reviews_relation: the key positions repeat those of reviews, 1 for recipeId and 2 for
        // userId.
        final HashMap<String, TableInfo.Column> _columnsReviewsRelation = new HashMap<String, TableInfo.Column>(4);
        _columnsReviewsRelation.put("recipeId", new TableInfo.Column("recipeId", "INTEGER", true, 1, null, 1));
        _columnsReviewsRelation.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, 1));
        _columnsReviewsRelation.put("likeStatus", new TableInfo.Column("likeStatus", "INTEGER", true, 0, null, 1));
        _columnsReviewsRelation.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReviewsRelation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReviewsRelation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReviewsRelation = new TableInfo("reviews_relation", _columnsReviewsRelation, _foreignKeysReviewsRelation, _indicesReviewsRelation);
        final TableInfo _existingReviewsRelation = TableInfo.read(_db, "reviews_relation");
        if (!_infoReviewsRelation.equals(_existingReviewsRelation)) {
          return new RoomOpenHelper.ValidationResult(false, "reviews_relation(cc.seltavik.com.chefchili.dto.FirebaseReviewsRelationDto).\n"
                  + " Expected:\n" + _infoReviewsRelation + "\n"
                  + " Found:\n" + _existingReviewsRelation);
        }
        // media_relation lists its key columns in key order, giving timestamp position 3 to match
        // PRIMARY KEY(recipeId, userId, timestamp).
        final HashMap<String, TableInfo.Column> _columnsMediaRelation = new HashMap<String, TableInfo.Column>(4);
        _columnsMediaRelation.put("recipeId", new TableInfo.Column("recipeId", "INTEGER", true, 1, null, 1));
        _columnsMediaRelation.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, 1));
        _columnsMediaRelation.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 3, null, 1));
        _columnsMediaRelation.put("likeStatus", new TableInfo.Column("likeStatus", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaRelation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMediaRelation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMediaRelation = new TableInfo("media_relation", _columnsMediaRelation, _foreignKeysMediaRelation, _indicesMediaRelation);
        final TableInfo _existingMediaRelation = TableInfo.read(_db, "media_relation");
        if (!_infoMediaRelation.equals(_existingMediaRelation)) {
          return new RoomOpenHelper.ValidationResult(false, "media_relation(cc.seltavik.com.chefchili.dto.FirebaseMediaRelationDto).\n"
                  + " Expected:\n" + _infoMediaRelation + "\n"
                  + " Found:\n" + _existingMediaRelation);
        }
        final HashMap<String, TableInfo.Column> _columnsMediaVoteCount = new HashMap<String, TableInfo.Column>(5);
        _columnsMediaVoteCount.put("recipeId", new TableInfo.Column("recipeId", "INTEGER", true, 1, null, 1));
        _columnsMediaVoteCount.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, 1));
        _columnsMediaVoteCount.put("voteUp", new TableInfo.Column("voteUp", "INTEGER", true, 0, null, 1));
        _columnsMediaVoteCount.put("voteDown", new TableInfo.Column("voteDown", "INTEGER", true, 0, null, 1));
        // timestamp is put last in this map yet carries key position 3. The expected key is
        // therefore still (recipeId, userId, timestamp), matching the DDL, because position rather
        // than listing order defines it.
        _columnsMediaVoteCount.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 3, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaVoteCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMediaVoteCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMediaVoteCount = new TableInfo("media_vote_count", _columnsMediaVoteCount, _foreignKeysMediaVoteCount, _indicesMediaVoteCount);
        final TableInfo _existingMediaVoteCount = TableInfo.read(_db, "media_vote_count");
        if (!_infoMediaVoteCount.equals(_existingMediaVoteCount)) {
          return new RoomOpenHelper.ValidationResult(false, "media_vote_count(cc.seltavik.com.chefchili.dto.FirebaseMediaVoteCountDto).\n"
                  + " Expected:\n" + _infoMediaVoteCount + "\n"
                  + " Found:\n" + _existingMediaVoteCount);
        }
        // blocked_user: userId is TEXT, NOT NULL and at key position 1.
        final HashMap<String, TableInfo.Column> _columnsBlockedUser = new HashMap<String, TableInfo.Column>(2);
        _columnsBlockedUser.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
        _columnsBlockedUser.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlockedUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlockedUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlockedUser = new TableInfo("blocked_user", _columnsBlockedUser, _foreignKeysBlockedUser, _indicesBlockedUser);
        final TableInfo _existingBlockedUser = TableInfo.read(_db, "blocked_user");
        if (!_infoBlockedUser.equals(_existingBlockedUser)) {
          return new RoomOpenHelper.ValidationResult(false, "blocked_user(cc.seltavik.com.chefchili.dto.FirebaseBlockedUserList).\n"
                  + " Expected:\n" + _infoBlockedUser + "\n"
                  + " Found:\n" + _existingBlockedUser);
        }
        // blocked_device: same shape as blocked_user, with deviceId as the key.
        final HashMap<String, TableInfo.Column> _columnsBlockedDevice = new HashMap<String, TableInfo.Column>(2);
        _columnsBlockedDevice.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 1, null, 1));
        _columnsBlockedDevice.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlockedDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlockedDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlockedDevice = new TableInfo("blocked_device", _columnsBlockedDevice, _foreignKeysBlockedDevice, _indicesBlockedDevice);
        final TableInfo _existingBlockedDevice = TableInfo.read(_db, "blocked_device");
        if (!_infoBlockedDevice.equals(_existingBlockedDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "blocked_device(cc.seltavik.com.chefchili.dto.FirebaseBlockedDeviceList).\n"
                  + " Expected:\n" + _infoBlockedDevice + "\n"
                  + " Found:\n" + _existingBlockedDevice);
        }
        // type_of_diet: four columns, with id at key position 1.
        final HashMap<String, TableInfo.Column> _columnsTypeOfDiet = new HashMap<String, TableInfo.Column>(4);
        _columnsTypeOfDiet.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTypeOfDiet.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTypeOfDiet.put("selection", new TableInfo.Column("selection", "INTEGER", true, 0, null, 1));
        _columnsTypeOfDiet.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTypeOfDiet = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTypeOfDiet = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTypeOfDiet = new TableInfo("type_of_diet", _columnsTypeOfDiet, _foreignKeysTypeOfDiet, _indicesTypeOfDiet);
        final TableInfo _existingTypeOfDiet = TableInfo.read(_db, "type_of_diet");
        if (!_infoTypeOfDiet.equals(_existingTypeOfDiet)) {
          return new RoomOpenHelper.ValidationResult(false, "type_of_diet(cc.seltavik.com.chefchili.dto.TypeOfDiet).\n"
                  + " Expected:\n" + _infoTypeOfDiet + "\n"
                  + " Found:\n" + _existingTypeOfDiet);
        }
        // frequent_activities: activity is a TEXT key, and count is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsFrequentActivities = new HashMap<String, TableInfo.Column>(2);
        _columnsFrequentActivities.put("activity", new TableInfo.Column("activity", "TEXT", true, 1, null, 1));
        _columnsFrequentActivities.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFrequentActivities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFrequentActivities = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFrequentActivities = new TableInfo("frequent_activities", _columnsFrequentActivities, _foreignKeysFrequentActivities, _indicesFrequentActivities);
        final TableInfo _existingFrequentActivities = TableInfo.read(_db, "frequent_activities");
        if (!_infoFrequentActivities.equals(_existingFrequentActivities)) {
          return new RoomOpenHelper.ValidationResult(false, "frequent_activities(cc.seltavik.com.chefchili.dto.FrequentActivities).\n"
                  + " Expected:\n" + _infoFrequentActivities + "\n"
                  + " Found:\n" + _existingFrequentActivities);
        }
        // recipe_video: url has key position 2 and is NOT NULL, while language may be null.
        final HashMap<String, TableInfo.Column> _columnsRecipeVideo = new HashMap<String, TableInfo.Column>(3);
        _columnsRecipeVideo.put("recipeId", new TableInfo.Column("recipeId", "INTEGER", true, 1, null, 1));
        _columnsRecipeVideo.put("url", new TableInfo.Column("url", "TEXT", true, 2, null, 1));
        _columnsRecipeVideo.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecipeVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecipeVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecipeVideo = new TableInfo("recipe_video", _columnsRecipeVideo, _foreignKeysRecipeVideo, _indicesRecipeVideo);
        final TableInfo _existingRecipeVideo = TableInfo.read(_db, "recipe_video");
        if (!_infoRecipeVideo.equals(_existingRecipeVideo)) {
          return new RoomOpenHelper.ValidationResult(false, "recipe_video(cc.seltavik.com.chefchili.dto.RecipeVideoDto).\n"
                  + " Expected:\n" + _infoRecipeVideo + "\n"
                  + " Found:\n" + _existingRecipeVideo);
        }
        // Reached only when all sixteen tables matched. The message is null because there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // onPostMigrate does nothing for this database.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "b194c6d2dd39c0f30470bafdf54a6e5d", "4564d891722b707496f99a6e9995a88f");
    // The configuration carries the context and database name from config and installs
    // _openCallback, so the create, upgrade and open events of the SQLite helper are routed
    // through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build();
    // config.sqliteOpenHelperFactory chooses the concrete helper implementation, and Room then
    // uses the returned helper for all access to this database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Empties every table but keeps their schemas and room_master_table, so the stored identity hash
   * stays valid and the next open needs no recreation.
   */
  @Override
  public void clearAllTables() {
    // assertNotMainThread throws when called on the main thread, unless main-thread queries were
    // allowed when the database was built.
    super.assertNotMainThread();
    // The deletes, the checkpoint and the VACUUM all go through this one writable handle.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction. If any DELETE throws, setTransactionSuccessful is
      // skipped and endTransaction rolls all of them back, so no table is left half-cleared.
      super.beginTransaction();
      for (String _table : new String[] {"recipe", "recent_recipes", "contributed_recipe", "reviews", "cross_app", "cross_app_used", "shopping_list", "menu_feature", "reviews_relation", "media_relation", "media_vote_count", "blocked_user", "blocked_device", "type_of_diet", "frequent_activities", "recipe_video"}) {
        // DELETE without a WHERE clause removes every row but leaves the table itself. For the
        // AUTOINCREMENT tables, sqlite_sequence is not reset, so new ids continue above the
        // highest id ever used. The array must list the same tables as createAllTables.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the log back into the main database file. The returned cursor
      // is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When clearAllTables runs within an outer
      // transaction, endTransaction leaves that transaction open and VACUUM is skipped. Otherwise
      // VACUUM rebuilds the file and releases the space the deleted rows held.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the tracker that Room uses to notify observers whose queries read these tables when
   * rows change.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The map is empty because the schema has no FTS virtual tables whose content tables would
    // need mapping.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No views are declared, so no view needs mapping to its underlying tables.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The sixteen names are the tables created in createAllTables, in the same order. A table added there
    // belongs in this list too.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recipe","recent_recipes","contributed_recipe","reviews","cross_app","cross_app_used","shopping_list","menu_feature","reviews_relation","media_relation","media_vote_count","blocked_user","blocked_device","type_of_diet","frequent_activities","recipe_video");
  }

  /**
   * Tells Room which type converter classes each DAO needs, keyed by DAO interface. Each list is
   * the one supplied by the implementation class that this database instantiates for that
   * interface.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RecipeDao.class, RecipeDaoImpl.emptyClassList());
    _typeConvertersMap.put(ListDao.class, ShoppingListDaoImpl.emptyClassList());
    return _typeConvertersMap;
  }

  /**
   * Room asks for these spec classes so it can check that the matching instances were provided.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // A new empty set is returned, so no AutoMigrationSpec has to be supplied when the database is
    // built.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * The spec map argument is never read.
   */
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // An empty list means Room adds no automatic migrations for this database.
    return Arrays.asList();
  }

  /**
   * Returns the single RecipeDaoImpl for this database, creating it on the first call.
   */
  @Override
  public RecipeDao recipeDao() {
    // Fast path: once the field is set, callers return without taking the lock.
    if (recipeDao != null) {
      return recipeDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO between the
        // first check and acquiring the lock. Without this second check, two instances could be
        // built and one would overwrite the other.
        if(recipeDao == null) {
          recipeDao = new RecipeDaoImpl(this);
        }
        // Returning inside the synchronized block hands the caller the value seen under the lock.
        return recipeDao;
      }
    }
  }

  /**
   * Returns the list DAO for this database, built on the first call and cached in listDao
   * afterwards.
   */
  @Override
  public ListDao listDao() {
    // This is the same double-checked pattern as recipeDao(). The instance built is a
    // ShoppingListDaoImpl, which is also the class paired with ListDao in getRequiredTypeConverters().
    if (listDao != null) {
      return listDao;
    } else {
      synchronized(this) {
        // The second check under the lock keeps a racing caller from replacing an instance that
        // another thread has already stored.
        if(listDao == null) {
          listDao = new ShoppingListDaoImpl(this);
        }
        return listDao;
      }
    }
  }
}
