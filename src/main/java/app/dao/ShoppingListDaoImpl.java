/*
 * Reads and writes rows of the shopping_list table through a RoomDatabase, turning each row into a
 * MealPlanEntry and back. The constructor builds one insert adapter, one update adapter and eleven
 * fixed SQL write statements. Each statement-based write binds its arguments, runs inside a
 * transaction and returns the statement in a finally block. Each read obtains a RoomQuery, runs it
 * with DBUtil.query and maps each cursor row through the private converter, or to an Integer for
 * the id queries. The column-to-property mapping appears three times (insert bind, update bind,
 * converter), and all three must stay aligned: recipeId travels through sortOrder and ingredientId
 * through prepTime.
 */
package app.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model.MealPlanEntry;
import app.room.BatchInsertAdapter;
import app.room.RoomQuery;
import app.room.RowIdInsertAdapter;
import app.room.SharedStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ListDao over Room's shopping_list table, in the form Room generates. A shopping-list row is a
 * MealPlanEntry (see the column mapping in its converter); a row is identified by recipe id and
 * ingredient id.
 */
public final class ShoppingListDaoImpl implements ListDao {
  /**
   * Database that every query, statement and transaction in this DAO runs against; each adapter
   * and statement below is built on it.
   */
  private final RoomDatabase __db;

  /**
   * Used only by saveListItem; its bind writes all eleven columns, including id.
   */
  private final BatchInsertAdapter<MealPlanEntry> __insertionAdapterOfMealPlanEntry;

  /**
   * Each SharedStatement field holds one fixed write whose SQL comes from createQuery; exactly one
   * method acquires it, binds it and releases it in a finally block.
   */
  private final SharedStatement __preparedStmtOfSetPurchased;

  private final SharedStatement __preparedStmtOfSetChecked;

  private final SharedStatement __preparedStmtOfDeleteListItem;

  private final SharedStatement __preparedStmtOfRenameIngredient;

  private final SharedStatement __preparedStmtOfDeleteByIngredientType;

  private final SharedStatement __preparedStmtOfRenameRecipe;

  /**
   * Used only by updateListItem; it never writes id, recipeId or ingredientId, because those last
   * two act as the row's match key.
   */
  private final RowIdInsertAdapter<MealPlanEntry> __updateAdapterOfMealPlanEntry;

  private final SharedStatement __preparedStmtOfDeleteRecipeItems;

  private final SharedStatement __preparedStmtOfFillMissingIngredientTypes;

  private final SharedStatement __preparedStmtOfUpdateBaseIngredientByName;

  private final SharedStatement __preparedStmtOfDeleteRecipeIngredient;

  private final SharedStatement __preparedStmtOfUpdateDetails;

  /**
   * Only stores the database and creates the adapter objects; each one supplies its SQL text
   * through its createQuery override.
   */
  public ShoppingListDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMealPlanEntry = new BatchInsertAdapter<MealPlanEntry>(__db) {
      @Override
      public String createQuery() {
        // The id placeholder is wrapped in nullif(?, 0), so an entry whose getCalories() returns 0
        // stores NULL as id. When id is an integer primary key, SQLite then picks the key for the
        // new row; any nonzero value is written as given.
        return "INSERT OR ABORT INTO `shopping_list` (`id`,`recipeId`,`ingredientId`,`recipeName`,`ingredientName`,`quantity`,`purchased`,`ingredientUnit`,`baseIngId`,`baseIngType`,`baseIngSubType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MealPlanEntry value) {
        // Bind positions follow the column list above, not the property names: id comes from
        // getCalories, recipeId from getSortOrder and ingredientId from getPrepTime. The converter
        // at the bottom reads them back into the matching setters, so changing one side means
        // changing the other.
        stmt.bindLong(1, value.getCalories());
        stmt.bindLong(2, value.getSortOrder());
        stmt.bindLong(3, value.getPrepTime());
        // Text columns bind NULL when the getter returns null, because bindString requires a
        // non-null value.
        if (value.getDayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDayName());
        }
        if (value.getMealType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMealType());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNotes());
        }
        // The purchased flag is stored from getServings and read back through setServings.
        stmt.bindLong(7, value.getServings());
        if (value.getRecipeTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRecipeTitle());
        }
        // baseIngId comes from getDayIndex; positions 9 to 11 are the base-ingredient columns that
        // updateDetails and updateBaseIngredientByName also change on their own.
        stmt.bindLong(9, value.getDayIndex());
        if (value.getRecipeImageUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRecipeImageUrl());
        }
        if (value.getMealPlanId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMealPlanId());
        }
      }
    };
    this.__preparedStmtOfSetPurchased = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // Matches one recipe's ingredient by both ids, so the same ingredient under another recipe
        // keeps its purchased value; compare the setChecked statement below.
        final String _query = "UPDATE shopping_list SET purchased = ? WHERE recipeId = ? AND ingredientId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetChecked = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // Only ingredientId is matched, so the flag changes on every row of that ingredient across
        // all recipes.
        final String _query = "UPDATE shopping_list SET purchased = ? WHERE ingredientId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteListItem = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the ingredient from every recipe on the list; deleteRecipeIngredient narrows
        // this to a single recipe.
        final String _query = "DELETE FROM shopping_list WHERE ingredientId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRenameIngredient = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE shopping_list SET ingredientName = ? WHERE ingredientId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByIngredientType = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // With a NULL argument this deletes nothing, since baseIngType = NULL is never true in
        // SQL; rows with a missing type are reached by fillMissingIngredientTypes instead.
        final String _query = "DELETE FROM shopping_list WHERE baseIngType = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRenameRecipe = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // Renames every row of the recipe, so recipeName stays the same across all of its
        // ingredients.
        final String _query = "UPDATE shopping_list SET recipeName = ? WHERE recipeId = ?";
        return _query;
      }
    };
    this.__updateAdapterOfMealPlanEntry = new RowIdInsertAdapter<MealPlanEntry>(__db) {
      @Override
      public String createQuery() {
        // Sets the eight non-key columns and matches on recipeId and ingredientId. The id column
        // is neither set nor tested, so an entry finds its row by that pair alone; if no row
        // matches, nothing changes.
        return "UPDATE OR ABORT `shopping_list` SET `recipeName` = ?,`ingredientName` = ?,`quantity` = ?,`purchased` = ?,`ingredientUnit` = ?,`baseIngId` = ?,`baseIngType` = ?,`baseIngSubType` = ? WHERE `recipeId` = ? AND `ingredientId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MealPlanEntry value) {
        // Positions 1 to 8 follow the SET list and reuse the insert bind's getter-to-column pairs,
        // shifted down by three because id, recipeId and ingredientId are not set.
        if (value.getDayName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDayName());
        }
        if (value.getMealType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMealType());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNotes());
        }
        stmt.bindLong(4, value.getServings());
        if (value.getRecipeTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRecipeTitle());
        }
        stmt.bindLong(6, value.getDayIndex());
        if (value.getRecipeImageUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRecipeImageUrl());
        }
        if (value.getMealPlanId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMealPlanId());
        }
        // The WHERE key binds last: getSortOrder supplies recipeId and getPrepTime supplies
        // ingredientId, matching where the insert bind stored them.
        stmt.bindLong(9, value.getSortOrder());
        stmt.bindLong(10, value.getPrepTime());
      }
    };
    this.__preparedStmtOfDeleteRecipeItems = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shopping_list WHERE recipeId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfFillMissingIngredientTypes = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // Fills both type columns only on rows whose type is NULL, empty or only spaces. For
        // example, a baseIngType of '  ' trims to '' and is overwritten, while 'Dairy' is left
        // alone. Any existing baseIngSubType on a matched row is replaced as well.
        final String _query = "UPDATE shopping_list SET baseIngType = ?, baseIngSubType = ? WHERE baseIngType IS NULL OR TRIM(baseIngType) = ''";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBaseIngredientByName = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // Both the name and the id must match. A row already renamed with renameIngredient is
        // skipped when its old name is passed, and a NULL name matches no row.
        final String _query = "UPDATE shopping_list SET baseIngId = ?, baseIngType = ?, baseIngSubType = ? WHERE ingredientName = ? AND ingredientId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecipeIngredient = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shopping_list WHERE recipeId = ? AND ingredientId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDetails = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the same three columns as the by-name update but matches on ingredientId alone, so
        // every recipe's row for that ingredient changes.
        final String _query = "UPDATE shopping_list SET baseIngId = ?, baseIngType = ?, baseIngSubType = ? WHERE ingredientId = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the rows whose baseIngType equals the argument, sorted by ingredientName. A null
   * argument binds NULL, which matches no row, so the result is an empty list.
   */
  @Override
  public List<MealPlanEntry> getItemsByIngredientType(final String baseIngType) {
    final String _sql = "SELECT * FROM shopping_list WHERE baseIngType = ? ORDER BY ingredientName";
    // The second argument is the number of ? placeholders in the SQL and must match them, one
    // here.
    final RoomQuery _statement = RoomQuery.obtain(_sql, 1);
    int _argIndex = 1;
    if (baseIngType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, baseIngType);
    }
    __db.assertNotSuspendingTransaction();
    // The false and null arguments make the query read the cursor directly, without copying it
    // first and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount presizes the list; an empty result yields an empty list, never null.
      final List<MealPlanEntry> _result = new ArrayList<MealPlanEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MealPlanEntry _item;
        _item = __entityCursorConverter_appmodelMealPlanEntry(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both normal return and exception, so a failed conversion still closes the cursor
      // before the query is released.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts one entry inside its own transaction. If the insert throws, for example on an ABORT
   * conflict, setTransactionSuccessful is skipped and endTransaction rolls back before the
   * exception reaches the caller.
   */
  @Override
  public void saveListItem(final MealPlanEntry entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMealPlanEntry.insert(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MealPlanEntry> getAllListItems() {
    // SQLite returns one row per distinct baseIngType, with NULL forming its own group that sorts
    // first. The other columns come from a row SQLite picks within each group: for example, three
    // Dairy rows and two Produce rows yield two entries.
    final String _sql = "SELECT * FROM shopping_list GROUP BY baseIngType ORDER BY baseIngType";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<MealPlanEntry> _result = new ArrayList<MealPlanEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MealPlanEntry _item;
        _item = __entityCursorConverter_appmodelMealPlanEntry(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the distinct ingredient ids across all recipes, in no specified order; a NULL column
   * value becomes a null element rather than 0.
   */
  @Override
  public List<Integer> getAllListIds() {
    final String _sql = "SELECT DISTINCT ingredientId FROM shopping_list";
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
   * Bind order follows the SQL, not the parameter list: purchased goes to position 1, then
   * recipeId, then ingredientId. A pair with no row changes nothing and raises no error.
   */
  @Override
  public void setPurchased(final int recipeId, final int ingredientId, final int purchased) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetPurchased.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, purchased);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, recipeId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, ingredientId);
    // The transaction covers only execution; an exception from executeUpdateDelete skips
    // setTransactionSuccessful, so the change is rolled back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetPurchased.release(_stmt);
    }
  }

  @Override
  public List<MealPlanEntry> getActiveListItems() {
    // Returns every row, with no filter and no ORDER BY, so callers must not rely on the order.
    final String _sql = "SELECT * FROM shopping_list";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<MealPlanEntry> _result = new ArrayList<MealPlanEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MealPlanEntry _item;
        _item = __entityCursorConverter_appmodelMealPlanEntry(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Takes no recipe id, unlike setPurchased. With ingredientId 7 and purchased 1, every row of
   * ingredient 7, in every recipe, is marked.
   */
  @Override
  public void setChecked(final int ingredientId, final int purchased) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetChecked.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, purchased);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, ingredientId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetChecked.release(_stmt);
    }
  }

  /**
   * Deletes every row with this ingredient id, whatever its recipe.
   */
  @Override
  public void deleteListItem(final int ingredientId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteListItem.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, ingredientId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteListItem.release(_stmt);
    }
  }

  /**
   * Returns the number of list rows for a recipe, or 0 when it has none.
   */
  @Override
  public int countRecipeItems(final int recipeId) {
    final String _sql = "SELECT COUNT(*) FROM shopping_list WHERE recipeId = ?";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, recipeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields exactly one row even for an unknown recipe, so the 0 fallback only guards
      // an empty cursor.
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
   * The name binds first and the id second, matching the SQL. A null name writes NULL into
   * ingredientName on every row of that ingredient.
   */
  @Override
  public void renameIngredient(final int ingredientId, final String ingredientName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRenameIngredient.acquire();
    int _argIndex = 1;
    if (ingredientName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ingredientName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, ingredientId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRenameIngredient.release(_stmt);
    }
  }

  @Override
  public List<Integer> getListIds() {
    // Returns the distinct recipe ids on the list, in no set order; NULL values come back as null
    // elements.
    final String _sql = "SELECT DISTINCT recipeId FROM shopping_list";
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
   * Removes every row of the given type across all recipes.
   */
  @Override
  public void deleteByIngredientType(final String baseIngType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIngredientType.acquire();
    int _argIndex = 1;
    if (baseIngType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, baseIngType);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByIngredientType.release(_stmt);
    }
  }

  /**
   * Returns 0 when the pair is absent, so any result above 0 means the pair is already on the
   * list.
   */
  @Override
  public int countRecipeIngredient(final int recipeId, final int ingredientId) {
    final String _sql = "SELECT COUNT(*) FROM shopping_list WHERE recipeId = ? AND ingredientId = ?";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, recipeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ingredientId);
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
   * The name goes to position 1 and recipeId to position 2, following the SQL order.
   */
  @Override
  public void renameRecipe(final int recipeId, final String recipeName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRenameRecipe.acquire();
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
      __preparedStmtOfRenameRecipe.release(_stmt);
    }
  }

  @Override
  public List<MealPlanEntry> getPendingListItems() {
    // Returns one entry per recipeId, with NULL as its own group, sorted by recipeName. The other
    // columns come from a row SQLite picks within each group, so the ingredient fields describe
    // just one of that recipe's rows.
    final String _sql = "SELECT * FROM shopping_list GROUP BY recipeId ORDER BY recipeName";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<MealPlanEntry> _result = new ArrayList<MealPlanEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MealPlanEntry _item;
        _item = __entityCursorConverter_appmodelMealPlanEntry(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the update adapter inside a transaction; the row is found by the recipe and ingredient
   * ids that the entry carries in sortOrder and prepTime.
   */
  @Override
  public void updateListItem(final MealPlanEntry entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMealPlanEntry.handle(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getPurchased(final int recipeId, final int ingredientId) {
    // If several rows share the pair, the value from the first row the cursor returns is used.
    final String _sql = "SELECT purchased FROM shopping_list WHERE recipeId = ? AND ingredientId = ?";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, recipeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ingredientId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // No matching row gives 0, the same as a stored 0, so an absent pair reads as not purchased;
      // countRecipeIngredient tells the two cases apart.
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
   * Removes all of a recipe's rows at once; afterwards countRecipeItems returns 0 for that recipe.
   */
  @Override
  public void deleteRecipeItems(final int recipeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecipeItems.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, recipeId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecipeItems.release(_stmt);
    }
  }

  /**
   * Null arguments bind as NULL, so a call with a null type leaves the matched rows still counting
   * as missing.
   */
  @Override
  public void fillMissingIngredientTypes(final String baseIngType, final String baseIngSubType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfFillMissingIngredientTypes.acquire();
    int _argIndex = 1;
    if (baseIngType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, baseIngType);
    }
    _argIndex = 2;
    if (baseIngSubType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, baseIngSubType);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfFillMissingIngredientTypes.release(_stmt);
    }
  }

  /**
   * Bind order differs from parameter order: baseIngId, type and subtype fill positions 1 to 3 for
   * SET, then the name and the id fill positions 4 and 5 for WHERE.
   */
  @Override
  public void updateBaseIngredientByName(final String ingredientName, final int ingredientId, final int baseIngId, final String baseIngType, final String baseIngSubType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBaseIngredientByName.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, baseIngId);
    _argIndex = 2;
    if (baseIngType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, baseIngType);
    }
    _argIndex = 3;
    if (baseIngSubType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, baseIngSubType);
    }
    _argIndex = 4;
    if (ingredientName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ingredientName);
    }
    _argIndex = 5;
    _stmt.bindLong(_argIndex, ingredientId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBaseIngredientByName.release(_stmt);
    }
  }

  /**
   * Removes one recipe-and-ingredient pair and leaves that ingredient in place under other
   * recipes.
   */
  @Override
  public void deleteRecipeIngredient(final int recipeId, final int ingredientId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecipeIngredient.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, recipeId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, ingredientId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecipeIngredient.release(_stmt);
    }
  }

  /**
   * Positions 1 to 3 carry the new base-ingredient values and position 4 the ingredient id; the
   * change applies to every recipe's row for that id.
   */
  @Override
  public void updateDetails(final int ingredientId, final int baseIngId, final String baseIngType, final String baseIngSubType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDetails.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, baseIngId);
    _argIndex = 2;
    if (baseIngType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, baseIngType);
    }
    _argIndex = 3;
    if (baseIngSubType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, baseIngSubType);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, ingredientId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDetails.release(_stmt);
    }
  }

  @Override
  public List<MealPlanEntry> getItemsForRecipe(final int recipeId) {
    // Returns one recipe's rows in ascending id order.
    final String _sql = "SELECT * FROM shopping_list WHERE recipeId = ? ORDER BY id";
    final RoomQuery _statement = RoomQuery.obtain(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, recipeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<MealPlanEntry> _result = new ArrayList<MealPlanEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MealPlanEntry _item;
        _item = __entityCursorConverter_appmodelMealPlanEntry(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the shared immutable empty list from Collections, so callers cannot add to it.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  /**
   * Builds a MealPlanEntry from the cursor's current row, reversing the insert bind: each column
   * goes to the setter whose getter supplied it, for example recipeId to setSortOrder and
   * baseIngType to setRecipeImageUrl.
   */
  private MealPlanEntry __entityCursorConverter_appmodelMealPlanEntry(Cursor cursor) {
    final MealPlanEntry _entity;
    // Indexes are looked up by name on every call. A column missing from the result set gives -1
    // and its setter is skipped, so a narrower projection still converts and those fields keep
    // whatever the new MealPlanEntry holds.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfRecipeId = CursorUtil.getColumnIndex(cursor, "recipeId");
    final int _cursorIndexOfIngredientId = CursorUtil.getColumnIndex(cursor, "ingredientId");
    final int _cursorIndexOfRecipeName = CursorUtil.getColumnIndex(cursor, "recipeName");
    final int _cursorIndexOfIngredientName = CursorUtil.getColumnIndex(cursor, "ingredientName");
    final int _cursorIndexOfQuantity = CursorUtil.getColumnIndex(cursor, "quantity");
    final int _cursorIndexOfPurchased = CursorUtil.getColumnIndex(cursor, "purchased");
    final int _cursorIndexOfIngredientUnit = CursorUtil.getColumnIndex(cursor, "ingredientUnit");
    final int _cursorIndexOfBaseIngId = CursorUtil.getColumnIndex(cursor, "baseIngId");
    final int _cursorIndexOfBaseIngType = CursorUtil.getColumnIndex(cursor, "baseIngType");
    final int _cursorIndexOfBaseIngSubType = CursorUtil.getColumnIndex(cursor, "baseIngSubType");
    _entity = new MealPlanEntry();
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      // Integer columns are read without a null check, unlike the text columns below.
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _entity.setCalories(_tmpId);
    }
    if (_cursorIndexOfRecipeId != -1) {
      final int _tmpRecipeId;
      _tmpRecipeId = cursor.getInt(_cursorIndexOfRecipeId);
      _entity.setSortOrder(_tmpRecipeId);
    }
    if (_cursorIndexOfIngredientId != -1) {
      final int _tmpIngredientId;
      _tmpIngredientId = cursor.getInt(_cursorIndexOfIngredientId);
      _entity.setPrepTime(_tmpIngredientId);
    }
    if (_cursorIndexOfRecipeName != -1) {
      final String _tmpRecipeName;
      // Text columns are checked for NULL first, so a stored NULL becomes a null field rather than
      // going through getString.
      if (cursor.isNull(_cursorIndexOfRecipeName)) {
        _tmpRecipeName = null;
      } else {
        _tmpRecipeName = cursor.getString(_cursorIndexOfRecipeName);
      }
      _entity.setDayName(_tmpRecipeName);
    }
    if (_cursorIndexOfIngredientName != -1) {
      final String _tmpIngredientName;
      if (cursor.isNull(_cursorIndexOfIngredientName)) {
        _tmpIngredientName = null;
      } else {
        _tmpIngredientName = cursor.getString(_cursorIndexOfIngredientName);
      }
      _entity.setMealType(_tmpIngredientName);
    }
    if (_cursorIndexOfQuantity != -1) {
      final String _tmpQuantity;
      if (cursor.isNull(_cursorIndexOfQuantity)) {
        _tmpQuantity = null;
      } else {
        _tmpQuantity = cursor.getString(_cursorIndexOfQuantity);
      }
      _entity.setNotes(_tmpQuantity);
    }
    if (_cursorIndexOfPurchased != -1) {
      final int _tmpPurchased;
      _tmpPurchased = cursor.getInt(_cursorIndexOfPurchased);
      _entity.setServings(_tmpPurchased);
    }
    if (_cursorIndexOfIngredientUnit != -1) {
      final String _tmpIngredientUnit;
      if (cursor.isNull(_cursorIndexOfIngredientUnit)) {
        _tmpIngredientUnit = null;
      } else {
        _tmpIngredientUnit = cursor.getString(_cursorIndexOfIngredientUnit);
      }
      _entity.setRecipeTitle(_tmpIngredientUnit);
    }
    if (_cursorIndexOfBaseIngId != -1) {
      final int _tmpBaseIngId;
      _tmpBaseIngId = cursor.getInt(_cursorIndexOfBaseIngId);
      _entity.setDayIndex(_tmpBaseIngId);
    }
    if (_cursorIndexOfBaseIngType != -1) {
      final String _tmpBaseIngType;
      if (cursor.isNull(_cursorIndexOfBaseIngType)) {
        _tmpBaseIngType = null;
      } else {
        _tmpBaseIngType = cursor.getString(_cursorIndexOfBaseIngType);
      }
      _entity.setRecipeImageUrl(_tmpBaseIngType);
    }
    if (_cursorIndexOfBaseIngSubType != -1) {
      final String _tmpBaseIngSubType;
      if (cursor.isNull(_cursorIndexOfBaseIngSubType)) {
        _tmpBaseIngSubType = null;
      } else {
        _tmpBaseIngSubType = cursor.getString(_cursorIndexOfBaseIngSubType);
      }
      _entity.setMealPlanId(_tmpBaseIngSubType);
    }
    return _entity;
  }
}
