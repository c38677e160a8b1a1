package cc.seltavik.com.chefchili.database;

import androidx.room.i_2;
import androidx.room.j0_2;
import androidx.room.p_2;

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

import u0.g_2;
import u0.h_2;

/**
 * This class is the concrete RecipeRoomDatabase. It defines sixteen tables and the check of their
 * schema, and hands out one shared instance each of RecipeDao and ListDao.
 */
public final class RecipeRoomDatabase_Impl extends RecipeRoomDatabase {
  /**
   * volatile is required by the double-checked locking in recipeDao(). Without it, another thread
   * could see a non-null reference before the writes made by the RecipeDaoImpl constructor are
   * visible to it.
   */
  private volatile RecipeDao recipeDao;

  /**
   * volatile here for the same reason as recipeDao: listDao() uses the same double-checked
   * pattern.
   */
  private volatile ListDao listDao;

  @Override
  protected h_2 h(i_2 config) {
    // The first string passed after the callback is the same value that a inserts into
    // room_master_table. Keep the two identical.
    final j0_2 _openCallback = new j0_2(config, new j0_2.a_2(16) {
      // Creates every table and records the schema identity hash.
      @Override
      public void a(g_2 _db) {
        // recipe_id is the primary key without AUTOINCREMENT. Inserting a row whose recipe_id
        // already exists conflicts with the key.
        _db.s("CREATE TABLE IF NOT EXISTS `recipe` (`recipe_id` INTEGER NOT NULL, `recipe_name` TEXT, `globalRate` TEXT, `image` TEXT, `favorite` INTEGER NOT NULL, `syncedWithFirebase` INTEGER NOT NULL, `free` INTEGER NOT NULL, `Liqueur` INTEGER NOT NULL, `type_of_diet` TEXT, `beef_flag` INTEGER NOT NULL, `pork_flag` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `servings` INTEGER NOT NULL, `cookingTime` TEXT, `course` TEXT, `food_type` TEXT, `taste_bud` TEXT, `base_ing` TEXT, `action` TEXT, `is_vegan` INTEGER NOT NULL, `is_veg` INTEGER NOT NULL, `is_nonveg` INTEGER NOT NULL, `calories` REAL NOT NULL, `keto_phases` TEXT, `favorite_count` INTEGER NOT NULL, `current_view_count` INTEGER NOT NULL, `preparationVideo` TEXT, PRIMARY KEY(`recipe_id`))");
        // recipe_id has no unique constraint here, so the same recipe can appear in many rows;
        // only the id is unique. With AUTOINCREMENT, SQLite never hands out the id of a deleted
        // row again.
        _db.s("CREATE TABLE IF NOT EXISTS `recent_recipes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipe_id` INTEGER NOT NULL)");
        // contributed_recipe uses AUTOINCREMENT on id, like recent_recipes and shopping_list, so
        // ids of deleted rows are not handed out again.
        _db.s("CREATE TABLE IF NOT EXISTS `contributed_recipe` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `userName` TEXT, `recipeName` TEXT, `recipeImageName` TEXT, `servings` INTEGER NOT NULL, `cookingTime` INTEGER NOT NULL, `ingredients` TEXT, `preparationSteps` TEXT, `fromDB` INTEGER, `imagePath` TEXT, `videoPath` TEXT, `contributeTime` TEXT, `language` TEXT)");
        // reviews has the same two-column key as reviews_relation: one review row per recipe and
        // user. appId is TEXT here while cross_app keys appId as INTEGER, so values from the two
        // tables do not share a type.
        _db.s("CREATE TABLE IF NOT EXISTS `reviews` (`recipeId` INTEGER NOT NULL, `userId` TEXT NOT NULL, `recipeName` TEXT, `rate` REAL NOT NULL, `review` TEXT, `userPhoto` TEXT, `userVideo` TEXT, `timeStamp` INTEGER NOT NULL, `userName` TEXT, `userImageUrl` TEXT, `recipeImage` TEXT, `tableName` TEXT, `appId` TEXT, `appName` TEXT, `free` INTEGER NOT NULL, `isAnonymous` INTEGER NOT NULL, `reviewVoteUp` INTEGER NOT NULL, `reviewVoteDown` INTEGER NOT NULL, `isReviewVoted` INTEGER NOT NULL, `baseUserId` TEXT, `baseTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`recipeId`, `userId`))");
        _db.s("CREATE TABLE IF NOT EXISTS `cross_app` (`appId` INTEGER NOT NULL, `appName` TEXT, `appLogoUrl` TEXT, `factfileUrl` TEXT, `featuredUrl` TEXT, `flyerUrl` TEXT, `appStoreUrl` TEXT, `isFactfile` INTEGER NOT NULL, `isFeatured` INTEGER NOT NULL, `isFlyer` INTEGER NOT NULL, `factfileInverval` INTEGER NOT NULL, `featuredInterval` INTEGER NOT NULL, `flyerInterval` INTEGER NOT NULL, PRIMARY KEY(`appId`))");
        _db.s("CREATE TABLE IF NOT EXISTS `cross_app_used` (`appId` INTEGER NOT NULL, `appName` TEXT, `appStoreUrl` TEXT, PRIMARY KEY(`appId`))");
        _db.s("CREATE TABLE IF NOT EXISTS `shopping_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipeId` INTEGER NOT NULL, `ingredientId` INTEGER NOT NULL, `recipeName` TEXT, `ingredientName` TEXT, `quantity` TEXT, `purchased` INTEGER NOT NULL, `ingredientUnit` TEXT, `baseIngId` INTEGER NOT NULL, `baseIngType` TEXT, `baseIngSubType` TEXT)");
        _db.s("CREATE TABLE IF NOT EXISTS `menu_feature` (`id` INTEGER NOT NULL, `name` TEXT, `status` INTEGER NOT NULL, `startDate` TEXT, `endDate` TEXT, `query` TEXT, `iconUrl` TEXT, PRIMARY KEY(`id`))");
        // With this composite key there is at most one row per recipe and user pair. A second
        // insert for the same pair conflicts with the key.
        _db.s("CREATE TABLE IF NOT EXISTS `reviews_relation` (`recipeId` INTEGER NOT NULL, `userId` TEXT NOT NULL, `likeStatus` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`recipeId`, `userId`))");
        // Unlike reviews_relation, timestamp is part of this key. A recipe and user pair is
        // therefore not unique on its own; only the full triple is.
        _db.s("CREATE TABLE IF NOT EXISTS `media_relation` (`recipeId` INTEGER NOT NULL, `userId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `likeStatus` INTEGER NOT NULL, PRIMARY KEY(`recipeId`, `userId`, `timestamp`))");
        _db.s("CREATE TABLE IF NOT EXISTS `media_vote_count` (`recipeId` INTEGER NOT NULL, `userId` TEXT NOT NULL, `voteUp` INTEGER NOT NULL, `voteDown` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`recipeId`, `userId`, `timestamp`))");
        _db.s("CREATE TABLE IF NOT EXISTS `blocked_user` (`userId` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        _db.s("CREATE TABLE IF NOT EXISTS `blocked_device` (`deviceId` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`deviceId`))");
        // recipe.type_of_diet is a TEXT column. No foreign key ties it to this table's INTEGER id.
        _db.s("CREATE TABLE IF NOT EXISTS `type_of_diet` (`id` INTEGER NOT NULL, `name` TEXT, `selection` INTEGER NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.s("CREATE TABLE IF NOT EXISTS `frequent_activities` (`activity` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`activity`))");
        _db.s("CREATE TABLE IF NOT EXISTS `recipe_video` (`recipeId` INTEGER NOT NULL, `url` TEXT NOT NULL, `language` TEXT, PRIMARY KEY(`recipeId`, `url`))");
        // room_master_table holds one row under a fixed id. INSERT OR REPLACE overwrites that row
        // rather than adding another, so running a again still leaves a single row.
        _db.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b194c6d2dd39c0f30470bafdf54a6e5d')");
      }

      // Drops every table, then notifies the registered callbacks.
      @Override
      public void b(g_2 _db) {
        // Every table created in a is dropped here, but room_master_table is not. No table
        // declares foreign keys, as every foreign-key set in g is empty, so the drop order does
        // not matter.
        _db.s("DROP TABLE IF EXISTS `recipe`");
        _db.s("DROP TABLE IF EXISTS `recent_recipes`");
        _db.s("DROP TABLE IF EXISTS `contributed_recipe`");
        _db.s("DROP TABLE IF EXISTS `reviews`");
        _db.s("DROP TABLE IF EXISTS `cross_app`");
        _db.s("DROP TABLE IF EXISTS `cross_app_used`");
        _db.s("DROP TABLE IF EXISTS `shopping_list`");
        _db.s("DROP TABLE IF EXISTS `menu_feature`");
        _db.s("DROP TABLE IF EXISTS `reviews_relation`");
        _db.s("DROP TABLE IF EXISTS `media_relation`");
        _db.s("DROP TABLE IF EXISTS `media_vote_count`");
        _db.s("DROP TABLE IF EXISTS `blocked_user`");
        _db.s("DROP TABLE IF EXISTS `blocked_device`");
        _db.s("DROP TABLE IF EXISTS `type_of_diet`");
        _db.s("DROP TABLE IF EXISTS `frequent_activities`");
        _db.s("DROP TABLE IF EXISTS `recipe_video`");
        // f may be null, in which case no callback runs. The size is read once before the loop, so
        // entries added during the loop are not visited.
        if (RecipeRoomDatabase_Impl.this.f != null) {
          int _size = RecipeRoomDatabase_Impl.this.f.size();
          for (int _i = 0; _i < _size; _i++) {
            RecipeRoomDatabase_Impl.this.f.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(g_2 _db) {
        // This uses the same null guard and index loop as b, here calling a on each entry.
        if (RecipeRoomDatabase_Impl.this.f != null) {
          int _size = RecipeRoomDatabase_Impl.this.f.size();
          for (int _i = 0; _i < _size; _i++) {
            RecipeRoomDatabase_Impl.this.f.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(g_2 _db) {
        // The handle is stored before t and the callbacks run, so anything they reach through
        // field a already sees this database.
        RecipeRoomDatabase_Impl.this.a = _db;
        RecipeRoomDatabase_Impl.this.t(_db);
        if (RecipeRoomDatabase_Impl.this.f != null) {
          int _size = RecipeRoomDatabase_Impl.this.f.size();
          for (int _i = 0; _i < _size; _i++) {
            RecipeRoomDatabase_Impl.this.f.get(_i).c(_db);
          }
        }
      }

      @Override
      public void f(g_2 _db) {
        t0.c_2.a(_db);
      }

      // Compares the expected schema of each table with the one found in the database.
      @Override
      protected j0_2.b_2 g(g_2 _db) {
        // 27 is the number of columns put below, one per column of recipe. It only sizes the map,
        // so a wrong count changes no result.
        final HashMap<String, t0.g_2.a_2> _columnsRecipe = new HashMap<String, t0.g_2.a_2>(27);
        // Each entry mirrors the recipe DDL in a. The boolean is true exactly for the NOT NULL
        // columns. The integer is the column's place in the primary key, and 0 for columns outside
        // it. A column changed in the CREATE statement needs the matching change here, and the
        // reverse.
        _columnsRecipe.put("recipe_id", new t0.g_2.a_2("recipe_id", "INTEGER", true, 1, null, 1));
        _columnsRecipe.put("recipe_name", new t0.g_2.a_2("recipe_name", "TEXT", false, 0, null, 1));
        _columnsRecipe.put("globalRate", new t0.g_2.a_2("globalRate", "TEXT", false, 0, null, 1));
        _columnsRecipe.put("image", new t0.g_2.a_2("image", "TEXT", false, 0, null, 1));
        _columnsRecipe.put("favorite", new t0.g_2.a_2("favorite", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("syncedWithFirebase", new t0.g_2.a_2("syncedWithFirebase", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("free", new t0.g_2.a_2("free", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("Liqueur", new t0.g_2.a_2("Liqueur", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("type_of_diet", new t0.g_2.a_2("type_of_diet", "TEXT", false, 0, null, 1));
        _columnsRecipe.put("beef_flag", new t0.g_2.a_2("beef_flag", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("pork_flag", new t0.g_2.a_2("pork_flag", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("rank", new t0.g_2.a_2("rank", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("servings", new t0.g_2.a_2("servings", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("cookingTime", new t0.g_2.a_2("cookingTime", "TEXT", false, 0, null, 1));
        _columnsRecipe.put("course", new t0.g_2.a_2("course", "TEXT", false, 0, null, 1));
        _columnsRecipe.put("food_type", new t0.g_2.a_2("food_type", "TEXT", false, 0, null, 1));
        _columnsRecipe.put("taste_bud", new t0.g_2.a_2("taste_bud", "TEXT", false, 0, null, 1));
        _columnsRecipe.put("base_ing", new t0.g_2.a_2("base_ing", "TEXT", false, 0, null, 1));
        _columnsRecipe.put("action", new t0.g_2.a_2("action", "TEXT", false, 0, null, 1));
        _columnsRecipe.put("is_vegan", new t0.g_2.a_2("is_vegan", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("is_veg", new t0.g_2.a_2("is_veg", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("is_nonveg", new t0.g_2.a_2("is_nonveg", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("calories", new t0.g_2.a_2("calories", "REAL", true, 0, null, 1));
        _columnsRecipe.put("keto_phases", new t0.g_2.a_2("keto_phases", "TEXT", false, 0, null, 1));
        _columnsRecipe.put("favorite_count", new t0.g_2.a_2("favorite_count", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("current_view_count", new t0.g_2.a_2("current_view_count", "INTEGER", true, 0, null, 1));
        _columnsRecipe.put("preparationVideo", new t0.g_2.a_2("preparationVideo", "TEXT", false, 0, null, 1));
        // The expected schema declares no foreign keys and no indices for any table; every such
        // set in this method starts and stays empty.
        final HashSet<t0.g_2.b_2> _foreignKeysRecipe = new HashSet<t0.g_2.b_2>(0);
        final HashSet<t0.g_2.d_2> _indicesRecipe = new HashSet<t0.g_2.d_2>(0);
        final t0.g_2 _infoRecipe = new t0.g_2("recipe", _columnsRecipe, _foreignKeysRecipe, _indicesRecipe);
        final t0.g_2 _existingRecipe = t0.g_2.a(_db, "recipe");
        // Checking stops at the first table whose schema differs, so the result names only that
        // table. Tables later in the sequence are not inspected on that call.
        if (!_infoRecipe.equals(_existingRecipe)) {
          // The class name is only text in the message. Nothing here loads or uses that class, so
          // renaming the class leaves the check unchanged but the message out of date.
          return new j0_2.b_2(false, "recipe(cc.seltavik.com.chefchili.dto.RecipeListPojo).\n"
                  + " Expected:\n" + _infoRecipe + "\n"
                  + " Found:\n" + _existingRecipe);
        }
        final HashMap<String, t0.g_2.a_2> _columnsRecentRecipes = new HashMap<String, t0.g_2.a_2>(2);
        _columnsRecentRecipes.put("id", new t0.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsRecentRecipes.put("recipe_id", new t0.g_2.a_2("recipe_id", "INTEGER", true, 0, null, 1));
        final HashSet<t0.g_2.b_2> _foreignKeysRecentRecipes = new HashSet<t0.g_2.b_2>(0);
        final HashSet<t0.g_2.d_2> _indicesRecentRecipes = new HashSet<t0.g_2.d_2>(0);
        final t0.g_2 _infoRecentRecipes = new t0.g_2("recent_recipes", _columnsRecentRecipes, _foreignKeysRecentRecipes, _indicesRecentRecipes);
        final t0.g_2 _existingRecentRecipes = t0.g_2.a(_db, "recent_recipes");
        if (!_infoRecentRecipes.equals(_existingRecentRecipes)) {
          return new j0_2.b_2(false, "recent_recipes(cc.seltavik.com.chefchili.dto.RecentRecipesEntity).\n"
                  + " Expected:\n" + _infoRecentRecipes + "\n"
                  + " Found:\n" + _existingRecentRecipes);
        }
        final HashMap<String, t0.g_2.a_2> _columnsContributedRecipe = new HashMap<String, t0.g_2.a_2>(14);
        _columnsContributedRecipe.put("id", new t0.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsContributedRecipe.put("userId", new t0.g_2.a_2("userId", "TEXT", false, 0, null, 1));
        _columnsContributedRecipe.put("userName", new t0.g_2.a_2("userName", "TEXT", false, 0, null, 1));
        _columnsContributedRecipe.put("recipeName", new t0.g_2.a_2("recipeName", "TEXT", false, 0, null, 1));
        _columnsContributedRecipe.put("recipeImageName", new t0.g_2.a_2("recipeImageName", "TEXT", false, 0, null, 1));
        _columnsContributedRecipe.put("servings", new t0.g_2.a_2("servings", "INTEGER", true, 0, null, 1));
        // This column is INTEGER NOT NULL, while recipe.cookingTime is TEXT. Values moved between
        // the two tables need converting.
        _columnsContributedRecipe.put("cookingTime", new t0.g_2.a_2("cookingTime", "INTEGER", true, 0, null, 1));
        _columnsContributedRecipe.put("ingredients", new t0.g_2.a_2("ingredients", "TEXT", false, 0, null, 1));
        _columnsContributedRecipe.put("preparationSteps", new t0.g_2.a_2("preparationSteps", "TEXT", false, 0, null, 1));
        // fromDB is the only INTEGER column in this table that may hold NULL. That matches the
        // DDL, where it has no NOT NULL.
        _columnsContributedRecipe.put("fromDB", new t0.g_2.a_2("fromDB", "INTEGER", false, 0, null, 1));
        _columnsContributedRecipe.put("imagePath", new t0.g_2.a_2("imagePath", "TEXT", false, 0, null, 1));
        _columnsContributedRecipe.put("videoPath", new t0.g_2.a_2("videoPath", "TEXT", false, 0, null, 1));
        _columnsContributedRecipe.put("contributeTime", new t0.g_2.a_2("contributeTime", "TEXT", false, 0, null, 1));
        _columnsContributedRecipe.put("language", new t0.g_2.a_2("language", "TEXT", false, 0, null, 1));
        final HashSet<t0.g_2.b_2> _foreignKeysContributedRecipe = new HashSet<t0.g_2.b_2>(0);
        final HashSet<t0.g_2.d_2> _indicesContributedRecipe = new HashSet<t0.g_2.d_2>(0);
        final t0.g_2 _infoContributedRecipe = new t0.g_2("contributed_recipe", _columnsContributedRecipe, _foreignKeysContributedRecipe, _indicesContributedRecipe);
        final t0.g_2 _existingContributedRecipe = t0.g_2.a(_db, "contributed_recipe");
        if (!_infoContributedRecipe.equals(_existingContributedRecipe)) {
          return new j0_2.b_2(false, "contributed_recipe(cc.seltavik.com.chefchili.dto.ContributedRecipe).\n"
                  + " Expected:\n" + _infoContributedRecipe + "\n"
                  + " Found:\n" + _existingContributedRecipe);
        }
        final HashMap<String, t0.g_2.a_2> _columnsReviews = new HashMap<String, t0.g_2.a_2>(21);
        // Key positions 1 and 2 follow the order in PRIMARY KEY(`recipeId`, `userId`). Swapping
        // them describes a different key, not just the same key columns.
        _columnsReviews.put("recipeId", new t0.g_2.a_2("recipeId", "INTEGER", true, 1, null, 1));
        _columnsReviews.put("userId", new t0.g_2.a_2("userId", "TEXT", true, 2, null, 1));
        _columnsReviews.put("recipeName", new t0.g_2.a_2("recipeName", "TEXT", false, 0, null, 1));
        _columnsReviews.put("rate", new t0.g_2.a_2("rate", "REAL", true, 0, null, 1));
        _columnsReviews.put("review", new t0.g_2.a_2("review", "TEXT", false, 0, null, 1));
        _columnsReviews.put("userPhoto", new t0.g_2.a_2("userPhoto", "TEXT", false, 0, null, 1));
        _columnsReviews.put("userVideo", new t0.g_2.a_2("userVideo", "TEXT", false, 0, null, 1));
        _columnsReviews.put("timeStamp", new t0.g_2.a_2("timeStamp", "INTEGER", true, 0, null, 1));
        _columnsReviews.put("userName", new t0.g_2.a_2("userName", "TEXT", false, 0, null, 1));
        _columnsReviews.put("userImageUrl", new t0.g_2.a_2("userImageUrl", "TEXT", false, 0, null, 1));
        _columnsReviews.put("recipeImage", new t0.g_2.a_2("recipeImage", "TEXT", false, 0, null, 1));
        _columnsReviews.put("tableName", new t0.g_2.a_2("tableName", "TEXT", false, 0, null, 1));
        _columnsReviews.put("appId", new t0.g_2.a_2("appId", "TEXT", false, 0, null, 1));
        _columnsReviews.put("appName", new t0.g_2.a_2("appName", "TEXT", false, 0, null, 1));
        _columnsReviews.put("free", new t0.g_2.a_2("free", "INTEGER", true, 0, null, 1));
        _columnsReviews.put("isAnonymous", new t0.g_2.a_2("isAnonymous", "INTEGER", true, 0, null, 1));
        _columnsReviews.put("reviewVoteUp", new t0.g_2.a_2("reviewVoteUp", "INTEGER", true, 0, null, 1));
        _columnsReviews.put("reviewVoteDown", new t0.g_2.a_2("reviewVoteDown", "INTEGER", true, 0, null, 1));
        _columnsReviews.put("isReviewVoted", new t0.g_2.a_2("isReviewVoted", "INTEGER", true, 0, null, 1));
        _columnsReviews.put("baseUserId", new t0.g_2.a_2("baseUserId", "TEXT", false, 0, null, 1));
        _columnsReviews.put("baseTimeStamp", new t0.g_2.a_2("baseTimeStamp", "INTEGER", true, 0, null, 1));
        final HashSet<t0.g_2.b_2> _foreignKeysReviews = new HashSet<t0.g_2.b_2>(0);
        final HashSet<t0.g_2.d_2> _indicesReviews = new HashSet<t0.g_2.d_2>(0);
        final t0.g_2 _infoReviews = new t0.g_2("reviews", _columnsReviews, _foreignKeysReviews, _indicesReviews);
        final t0.g_2 _existingReviews = t0.g_2.a(_db, "reviews");
        if (!_infoReviews.equals(_existingReviews)) {
          return new j0_2.b_2(false, "reviews(cc.seltavik.com.chefchili.dto.FirebaseReviewsDto).\n"
                  + " Expected:\n" + _infoReviews + "\n"
                  + " Found:\n" + _existingReviews);
        }
        final HashMap<String, t0.g_2.a_2> _columnsCrossApp = new HashMap<String, t0.g_2.a_2>(13);
        _columnsCrossApp.put("appId", new t0.g_2.a_2("appId", "INTEGER", true, 1, null, 1));
        _columnsCrossApp.put("appName", new t0.g_2.a_2("appName", "TEXT", false, 0, null, 1));
        _columnsCrossApp.put("appLogoUrl", new t0.g_2.a_2("appLogoUrl", "TEXT", false, 0, null, 1));
        _columnsCrossApp.put("factfileUrl", new t0.g_2.a_2("factfileUrl", "TEXT", false, 0, null, 1));
        _columnsCrossApp.put("featuredUrl", new t0.g_2.a_2("featuredUrl", "TEXT", false, 0, null, 1));
        _columnsCrossApp.put("flyerUrl", new t0.g_2.a_2("flyerUrl", "TEXT", false, 0, null, 1));
        _columnsCrossApp.put("appStoreUrl", new t0.g_2.a_2("appStoreUrl", "TEXT", false, 0, null, 1));
        _columnsCrossApp.put("isFactfile", new t0.g_2.a_2("isFactfile", "INTEGER", true, 0, null, 1));
        _columnsCrossApp.put("isFeatured", new t0.g_2.a_2("isFeatured", "INTEGER", true, 0, null, 1));
        _columnsCrossApp.put("isFlyer", new t0.g_2.a_2("isFlyer", "INTEGER", true, 0, null, 1));
        // The column name must be spelled exactly as in the cross_app DDL. Renaming it in only one
        // of the two places breaks the match.
        _columnsCrossApp.put("factfileInverval", new t0.g_2.a_2("factfileInverval", "INTEGER", true, 0, null, 1));
        _columnsCrossApp.put("featuredInterval", new t0.g_2.a_2("featuredInterval", "INTEGER", true, 0, null, 1));
        _columnsCrossApp.put("flyerInterval", new t0.g_2.a_2("flyerInterval", "INTEGER", true, 0, null, 1));
        final HashSet<t0.g_2.b_2> _foreignKeysCrossApp = new HashSet<t0.g_2.b_2>(0);
        final HashSet<t0.g_2.d_2> _indicesCrossApp = new HashSet<t0.g_2.d_2>(0);
        final t0.g_2 _infoCrossApp = new t0.g_2("cross_app", _columnsCrossApp, _foreignKeysCrossApp, _indicesCrossApp);
        final t0.g_2 _existingCrossApp = t0.g_2.a(_db, "cross_app");
        if (!_infoCrossApp.equals(_existingCrossApp)) {
          return new j0_2.b_2(false, "cross_app(cc.seltavik.com.chefchili.dto.FirebaseCrossAppDto).\n"
                  + " Expected:\n" + _infoCrossApp + "\n"
                  + " Found:\n" + _existingCrossApp);
        }
        final HashMap<String, t0.g_2.a_2> _columnsCrossAppUsed = new HashMap<String, t0.g_2.a_2>(3);
        _columnsCrossAppUsed.put("appId", new t0.g_2.a_2("appId", "INTEGER", true, 1, null, 1));
        _columnsCrossAppUsed.put("appName", new t0.g_2.a_2("appName", "TEXT", false, 0, null, 1));
        _columnsCrossAppUsed.put("appStoreUrl", new t0.g_2.a_2("appStoreUrl", "TEXT", false, 0, null, 1));
        final HashSet<t0.g_2.b_2> _foreignKeysCrossAppUsed = new HashSet<t0.g_2.b_2>(0);
        final HashSet<t0.g_2.d_2> _indicesCrossAppUsed = new HashSet<t0.g_2.d_2>(0);
        final t0.g_2 _infoCrossAppUsed = new t0.g_2("cross_app_used", _columnsCrossAppUsed, _foreignKeysCrossAppUsed, _indicesCrossAppUsed);
        final t0.g_2 _existingCrossAppUsed = t0.g_2.a(_db, "cross_app_used");
        if (!_infoCrossAppUsed.equals(_existingCrossAppUsed)) {
          return new j0_2.b_2(false, "cross_app_used(cc.seltavik.com.chefchili.dto.FirebaseCrossAppUsedDto).\n"
                  + " Expected:\n" + _infoCrossAppUsed + "\n"
                  + " Found:\n" + _existingCrossAppUsed);
        }
        final HashMap<String, t0.g_2.a_2> _columnsShoppingList = new HashMap<String, t0.g_2.a_2>(11);
        _columnsShoppingList.put("id", new t0.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsShoppingList.put("recipeId", new t0.g_2.a_2("recipeId", "INTEGER", true, 0, null, 1));
        _columnsShoppingList.put("ingredientId", new t0.g_2.a_2("ingredientId", "INTEGER", true, 0, null, 1));
        _columnsShoppingList.put("recipeName", new t0.g_2.a_2("recipeName", "TEXT", false, 0, null, 1));
        _columnsShoppingList.put("ingredientName", new t0.g_2.a_2("ingredientName", "TEXT", false, 0, null, 1));
        _columnsShoppingList.put("quantity", new t0.g_2.a_2("quantity", "TEXT", false, 0, null, 1));
        _columnsShoppingList.put("purchased", new t0.g_2.a_2("purchased", "INTEGER", true, 0, null, 1));
        _columnsShoppingList.put("ingredientUnit", new t0.g_2.a_2("ingredientUnit", "TEXT", false, 0, null, 1));
        _columnsShoppingList.put("baseIngId", new t0.g_2.a_2("baseIngId", "INTEGER", true, 0, null, 1));
        _columnsShoppingList.put("baseIngType", new t0.g_2.a_2("baseIngType", "TEXT", false, 0, null, 1));
        _columnsShoppingList.put("baseIngSubType", new t0.g_2.a_2("baseIngSubType", "TEXT", false, 0, null, 1));
        final HashSet<t0.g_2.b_2> _foreignKeysShoppingList = new HashSet<t0.g_2.b_2>(0);
        final HashSet<t0.g_2.d_2> _indicesShoppingList = new HashSet<t0.g_2.d_2>(0);
        final t0.g_2 _infoShoppingList = new t0.g_2("shopping_list", _columnsShoppingList, _foreignKeysShoppingList, _indicesShoppingList);
        final t0.g_2 _existingShoppingList = t0.g_2.a(_db, "shopping_list");
        if (!_infoShoppingList.equals(_existingShoppingList)) {
          return new j0_2.b_2(false, "shopping_list(cc.seltavik.com.chefchili.dto.ShoppingListDto).\n"
                  + " Expected:\n" + _infoShoppingList + "\n"
                  + " Found:\n" + _existingShoppingList);
        }
        final HashMap<String, t0.g_2.a_2> _columnsMenuFeature = new HashMap<String, t0.g_2.a_2>(7);
        _columnsMenuFeature.put("id", new t0.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsMenuFeature.put("name", new t0.g_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsMenuFeature.put("status", new t0.g_2.a_2("status", "INTEGER", true, 0, null, 1));
        _columnsMenuFeature.put("startDate", new t0.g_2.a_2("startDate", "TEXT", false, 0, null, 1));
        _columnsMenuFeature.put("endDate", new t0.g_2.a_2("endDate", "TEXT", false, 0, null, 1));
        _columnsMenuFeature.put("query", new t0.g_2.a_2("query", "TEXT", false, 0, null, 1));
        _columnsMenuFeature.put("iconUrl", new t0.g_2.a_2("iconUrl", "TEXT", false, 0, null, 1));
        final HashSet<t0.g_2.b_2> _foreignKeysMenuFeature = new HashSet<t0.g_2.b_2>(0);
        final HashSet<t0.g_2.d_2> _indicesMenuFeature = new HashSet<t0.g_2.d_2>(0);
        final t0.g_2 _infoMenuFeature = new t0.g_2("menu_feature", _columnsMenuFeature, _foreignKeysMenuFeature, _indicesMenuFeature);
        final t0.g_2 _existingMenuFeature = t0.g_2.a(_db, "menu_feature");
        if (!_infoMenuFeature.equals(_existingMenuFeature)) {
          return new j0_2.b_2(false, "menu_feature(cc.seltavik.com.chefchili.dto.FirebaseMenuFeatureDto).\n"
                  + " Expected:\n" + _infoMenuFeature + "\n"
                  + " Found:\n" + _existingMenuFeature);
        }
        final HashMap<String, t0.g_2.a_2> _columnsReviewsRelation = new HashMap<String, t0.g_2.a_2>(4);
        _columnsReviewsRelation.put("recipeId", new t0.g_2.a_2("recipeId", "INTEGER", true, 1, null, 1));
        _columnsReviewsRelation.put("userId", new t0.g_2.a_2("userId", "TEXT", true, 2, null, 1));
        _columnsReviewsRelation.put("likeStatus", new t0.g_2.a_2("likeStatus", "INTEGER", true, 0, null, 1));
        _columnsReviewsRelation.put("timestamp", new t0.g_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<t0.g_2.b_2> _foreignKeysReviewsRelation = new HashSet<t0.g_2.b_2>(0);
        final HashSet<t0.g_2.d_2> _indicesReviewsRelation = new HashSet<t0.g_2.d_2>(0);
        final t0.g_2 _infoReviewsRelation = new t0.g_2("reviews_relation", _columnsReviewsRelation, _foreignKeysReviewsRelation, _indicesReviewsRelation);
        final t0.g_2 _existingReviewsRelation = t0.g_2.a(_db, "reviews_relation");
        if (!_infoReviewsRelation.equals(_existingReviewsRelation)) {
          return new j0_2.b_2(false, "reviews_relation(cc.seltavik.com.chefchili.dto.FirebaseReviewsRelationDto).\n"
                  + " Expected:\n" + _infoReviewsRelation + "\n"
                  + " Found:\n" + _existingReviewsRelation);
        }
        final HashMap<String, t0.g_2.a_2> _columnsMediaRelation = new HashMap<String, t0.g_2.a_2>(4);
        _columnsMediaRelation.put("recipeId", new t0.g_2.a_2("recipeId", "INTEGER", true, 1, null, 1));
        _columnsMediaRelation.put("userId", new t0.g_2.a_2("userId", "TEXT", true, 2, null, 1));
        // timestamp is a key column here, so one user can hold several media_relation rows for the
        // same recipe as long as their timestamps differ.
        _columnsMediaRelation.put("timestamp", new t0.g_2.a_2("timestamp", "INTEGER", true, 3, null, 1));
        _columnsMediaRelation.put("likeStatus", new t0.g_2.a_2("likeStatus", "INTEGER", true, 0, null, 1));
        final HashSet<t0.g_2.b_2> _foreignKeysMediaRelation = new HashSet<t0.g_2.b_2>(0);
        final HashSet<t0.g_2.d_2> _indicesMediaRelation = new HashSet<t0.g_2.d_2>(0);
        final t0.g_2 _infoMediaRelation = new t0.g_2("media_relation", _columnsMediaRelation, _foreignKeysMediaRelation, _indicesMediaRelation);
        final t0.g_2 _existingMediaRelation = t0.g_2.a(_db, "media_relation");
        if (!_infoMediaRelation.equals(_existingMediaRelation)) {
          return new j0_2.b_2(false, "media_relation(cc.seltavik.com.chefchili.dto.FirebaseMediaRelationDto).\n"
                  + " Expected:\n" + _infoMediaRelation + "\n"
                  + " Found:\n" + _existingMediaRelation);
        }
        final HashMap<String, t0.g_2.a_2> _columnsMediaVoteCount = new HashMap<String, t0.g_2.a_2>(5);
        _columnsMediaVoteCount.put("recipeId", new t0.g_2.a_2("recipeId", "INTEGER", true, 1, null, 1));
        _columnsMediaVoteCount.put("userId", new t0.g_2.a_2("userId", "TEXT", true, 2, null, 1));
        _columnsMediaVoteCount.put("voteUp", new t0.g_2.a_2("voteUp", "INTEGER", true, 0, null, 1));
        _columnsMediaVoteCount.put("voteDown", new t0.g_2.a_2("voteDown", "INTEGER", true, 0, null, 1));
        // timestamp is the last column of media_vote_count yet holds key position 3. The position
        // follows the PRIMARY KEY clause, not the order of columns in the table.
        _columnsMediaVoteCount.put("timestamp", new t0.g_2.a_2("timestamp", "INTEGER", true, 3, null, 1));
        final HashSet<t0.g_2.b_2> _foreignKeysMediaVoteCount = new HashSet<t0.g_2.b_2>(0);
        final HashSet<t0.g_2.d_2> _indicesMediaVoteCount = new HashSet<t0.g_2.d_2>(0);
        final t0.g_2 _infoMediaVoteCount = new t0.g_2("media_vote_count", _columnsMediaVoteCount, _foreignKeysMediaVoteCount, _indicesMediaVoteCount);
        final t0.g_2 _existingMediaVoteCount = t0.g_2.a(_db, "media_vote_count");
        if (!_infoMediaVoteCount.equals(_existingMediaVoteCount)) {
          return new j0_2.b_2(false, "media_vote_count(cc.seltavik.com.chefchili.dto.FirebaseMediaVoteCountDto).\n"
                  + " Expected:\n" + _infoMediaVoteCount + "\n"
                  + " Found:\n" + _existingMediaVoteCount);
        }
        final HashMap<String, t0.g_2.a_2> _columnsBlockedUser = new HashMap<String, t0.g_2.a_2>(2);
        _columnsBlockedUser.put("userId", new t0.g_2.a_2("userId", "TEXT", true, 1, null, 1));
        _columnsBlockedUser.put("status", new t0.g_2.a_2("status", "INTEGER", true, 0, null, 1));
        final HashSet<t0.g_2.b_2> _foreignKeysBlockedUser = new HashSet<t0.g_2.b_2>(0);
        final HashSet<t0.g_2.d_2> _indicesBlockedUser = new HashSet<t0.g_2.d_2>(0);
        final t0.g_2 _infoBlockedUser = new t0.g_2("blocked_user", _columnsBlockedUser, _foreignKeysBlockedUser, _indicesBlockedUser);
        final t0.g_2 _existingBlockedUser = t0.g_2.a(_db, "blocked_user");
        if (!_infoBlockedUser.equals(_existingBlockedUser)) {
          return new j0_2.b_2(false, "blocked_user(cc.seltavik.com.chefchili.dto.FirebaseBlockedUserList).\n"
                  + " Expected:\n" + _infoBlockedUser + "\n"
                  + " Found:\n" + _existingBlockedUser);
        }
        final HashMap<String, t0.g_2.a_2> _columnsBlockedDevice = new HashMap<String, t0.g_2.a_2>(2);
        _columnsBlockedDevice.put("deviceId", new t0.g_2.a_2("deviceId", "TEXT", true, 1, null, 1));
        _columnsBlockedDevice.put("status", new t0.g_2.a_2("status", "INTEGER", true, 0, null, 1));
        final HashSet<t0.g_2.b_2> _foreignKeysBlockedDevice = new HashSet<t0.g_2.b_2>(0);
        final HashSet<t0.g_2.d_2> _indicesBlockedDevice = new HashSet<t0.g_2.d_2>(0);
        final t0.g_2 _infoBlockedDevice = new t0.g_2("blocked_device", _columnsBlockedDevice, _foreignKeysBlockedDevice, _indicesBlockedDevice);
        final t0.g_2 _existingBlockedDevice = t0.g_2.a(_db, "blocked_device");
        if (!_infoBlockedDevice.equals(_existingBlockedDevice)) {
          return new j0_2.b_2(false, "blocked_device(cc.seltavik.com.chefchili.dto.FirebaseBlockedDeviceList).\n"
                  + " Expected:\n" + _infoBlockedDevice + "\n"
                  + " Found:\n" + _existingBlockedDevice);
        }
        final HashMap<String, t0.g_2.a_2> _columnsTypeOfDiet = new HashMap<String, t0.g_2.a_2>(4);
        _columnsTypeOfDiet.put("id", new t0.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTypeOfDiet.put("name", new t0.g_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsTypeOfDiet.put("selection", new t0.g_2.a_2("selection", "INTEGER", true, 0, null, 1));
        _columnsTypeOfDiet.put("count", new t0.g_2.a_2("count", "INTEGER", true, 0, null, 1));
        final HashSet<t0.g_2.b_2> _foreignKeysTypeOfDiet = new HashSet<t0.g_2.b_2>(0);
        final HashSet<t0.g_2.d_2> _indicesTypeOfDiet = new HashSet<t0.g_2.d_2>(0);
        final t0.g_2 _infoTypeOfDiet = new t0.g_2("type_of_diet", _columnsTypeOfDiet, _foreignKeysTypeOfDiet, _indicesTypeOfDiet);
        final t0.g_2 _existingTypeOfDiet = t0.g_2.a(_db, "type_of_diet");
        if (!_infoTypeOfDiet.equals(_existingTypeOfDiet)) {
          return new j0_2.b_2(false, "type_of_diet(cc.seltavik.com.chefchili.dto.TypeOfDiet).\n"
                  + " Expected:\n" + _infoTypeOfDiet + "\n"
                  + " Found:\n" + _existingTypeOfDiet);
        }
        final HashMap<String, t0.g_2.a_2> _columnsFrequentActivities = new HashMap<String, t0.g_2.a_2>(2);
        _columnsFrequentActivities.put("activity", new t0.g_2.a_2("activity", "TEXT", true, 1, null, 1));
        _columnsFrequentActivities.put("count", new t0.g_2.a_2("count", "INTEGER", true, 0, null, 1));
        final HashSet<t0.g_2.b_2> _foreignKeysFrequentActivities = new HashSet<t0.g_2.b_2>(0);
        final HashSet<t0.g_2.d_2> _indicesFrequentActivities = new HashSet<t0.g_2.d_2>(0);
        final t0.g_2 _infoFrequentActivities = new t0.g_2("frequent_activities", _columnsFrequentActivities, _foreignKeysFrequentActivities, _indicesFrequentActivities);
        final t0.g_2 _existingFrequentActivities = t0.g_2.a(_db, "frequent_activities");
        if (!_infoFrequentActivities.equals(_existingFrequentActivities)) {
          return new j0_2.b_2(false, "frequent_activities(cc.seltavik.com.chefchili.dto.FrequentActivities).\n"
                  + " Expected:\n" + _infoFrequentActivities + "\n"
                  + " Found:\n" + _existingFrequentActivities);
        }
        final HashMap<String, t0.g_2.a_2> _columnsRecipeVideo = new HashMap<String, t0.g_2.a_2>(3);
        _columnsRecipeVideo.put("recipeId", new t0.g_2.a_2("recipeId", "INTEGER", true, 1, null, 1));
        _columnsRecipeVideo.put("url", new t0.g_2.a_2("url", "TEXT", true, 2, null, 1));
        _columnsRecipeVideo.put("language", new t0.g_2.a_2("language", "TEXT", false, 0, null, 1));
        final HashSet<t0.g_2.b_2> _foreignKeysRecipeVideo = new HashSet<t0.g_2.b_2>(0);
        final HashSet<t0.g_2.d_2> _indicesRecipeVideo = new HashSet<t0.g_2.d_2>(0);
        final t0.g_2 _infoRecipeVideo = new t0.g_2("recipe_video", _columnsRecipeVideo, _foreignKeysRecipeVideo, _indicesRecipeVideo);
        final t0.g_2 _existingRecipeVideo = t0.g_2.a(_db, "recipe_video");
        if (!_infoRecipeVideo.equals(_existingRecipeVideo)) {
          return new j0_2.b_2(false, "recipe_video(cc.seltavik.com.chefchili.dto.RecipeVideoDto).\n"
                  + " Expected:\n" + _infoRecipeVideo + "\n"
                  + " Found:\n" + _existingRecipeVideo);
        }
        // This is reached only when all sixteen tables matched.
        return new j0_2.b_2(true, null);
      }

      // e does nothing for this database.
      @Override
      public void e(g_2 _db) {
      }
    }, "b194c6d2dd39c0f30470bafdf54a6e5d", "4564d891722b707496f99a6e9995a88f");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.b)
            .c(config.c)
            .b(_openCallback)
            .a();
    final h_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected p_2 g() {
    // There are no shadow tables and no views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The sixteen names are the tables created in a, in the same order. A table added there
    // belongs in this list too.
    return new p_2(this, _shadowTablesMap, _viewTables, "recipe","recent_recipes","contributed_recipe","reviews","cross_app","cross_app_used","shopping_list","menu_feature","reviews_relation","media_relation","media_vote_count","blocked_user","blocked_device","type_of_diet","frequent_activities","recipe_video");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> o() {
    // Despite the variable name, the keys are the two DAO interfaces. Each is paired with the list
    // from its implementation's emptyClassList(), and the pairing follows recipeDao() and
    // listDao().
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RecipeDao.class, RecipeDaoImpl.emptyClassList());
    _typeConvertersMap.put(ListDao.class, ShoppingListDaoImpl.emptyClassList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends s0.a_2>> n() {
    // This returns a new, empty set on every call.
    final HashSet<Class<? extends s0.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends s0.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<s0.b_2> j(
      final Map<Class<? extends s0.a_2>, s0.a_2> autoMigrationSpecsMap) {
    // Arrays.asList() with no arguments gives a fixed-size empty list, so callers cannot add to
    // it. The map argument is not read.
    return Arrays.asList();
  }

  @Override
  public RecipeDao recipeDao() {
    // This is double-checked locking. The unsynchronized read lets every call after the first skip
    // the lock. The second null check inside the block stops two threads that both saw null from
    // each creating an instance. Once set, the field is never reassigned here, so all callers
    // share one RecipeDaoImpl.
    if (recipeDao != null) {
      return recipeDao;
    } else {
      // This locks on this, the same monitor listDao() uses. First-time creation of the two DAOs
      // is therefore serialized against each other and against any other code that synchronizes on
      // this database object.
      synchronized(this) {
        if(recipeDao == null) {
          recipeDao = new RecipeDaoImpl(this);
        }
        return recipeDao;
      }
    }
  }

  @Override
  public ListDao listDao() {
    // This is the same double-checked pattern as recipeDao(). The instance built is a
    // ShoppingListDaoImpl, which is also the class paired with ListDao in o().
    if (listDao != null) {
      return listDao;
    } else {
      synchronized(this) {
        if(listDao == null) {
          listDao = new ShoppingListDaoImpl(this);
        }
        return listDao;
      }
    }
  }
}
