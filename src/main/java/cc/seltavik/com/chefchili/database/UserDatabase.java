/*
 * Process-wide wrapper around an existing SQLite file, user.db in the app's files directory, which
 * getInstance opens read-write into a static connection. Private helpers run raw SQL, inserts and
 * deletes on that connection. The public methods use them for schema upkeep (adding a column,
 * creating or rebuilding tables), favourites, meal-plan alarms and e-book versions. Most
 * operations catch and print exceptions; insertAlarm and updateEbookVersion do not wrap their
 * calls. Calling resetInstance and then getInstance reopens the file and closes the old
 * connection.
 */
package cc.seltavik.com.chefchili.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import app.model.MealPlan;

import java.util.ArrayList;
import java.util.List;

public class UserDatabase {

    private static SQLiteDatabase database;
    private static UserDatabase instance;

    /**
     * Opens the file only when creating the instance. No create flag is passed, so the file must
     * already exist. If opening throws, the error is printed and the instance is still returned
     * with the previous connection, which is null on the first call.
     */
    public static synchronized UserDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new UserDatabase();
            try {
                openDatabase(context);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

// ---------------------------------------------------------------------------------------------
//    PRIVATE HELPER METHODS
// ---------------------------------------------------------------------------------------------

    private Cursor rawQuery(String rawQuery) {
        return database.rawQuery(rawQuery, null);
    }

    /**
     * LIMIT 0 returns no rows but still carries the column list, so getColumnIndex gives -1 for a
     * missing column. Any error, such as a missing table, also gives false.
     */
    private boolean hasColumn(String table, String column) {
        try {
            Cursor mCursor = rawQuery("SELECT * FROM " + table + " LIMIT 0");
            return mCursor.getColumnIndex(column) != -1;


        } catch (Exception Exp) {
            return false;
        }
    }

    /**
     * Opens the new connection first and closes the previous one only after that succeeds, so a
     * failed reopen leaves the old connection in place.
     */
    private static void openDatabase(Context context) throws SQLException {
        String dbPath = context.getFilesDir() + "/user.db";
        SQLiteDatabase previous = database;
        database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        if (previous != null && previous != database) {
            previous.close();
        }
    }

    /**
     * Only drops the instance. The next getInstance opens user.db again, replaces the static
     * connection and closes the previous one.
     */
    public static void resetInstance(){
        instance = null;
    }

    /**
     * Passes no arguments, so the where text must be complete SQL. Android's delete treats an
     * empty where as every row, and the result is the number of rows removed.
     */
    private long deleteRows(String table, String where) {
        return deleteRowsWithArgs(table, where, null);
    }

    private long deleteRowsWithArgs(String table, String where, String[] args) {
        return database.delete(table, where, args);
    }

    /**
     * Returns the new row id, or -1 when Android's insert reports a failure.
     */
    private long insertRow(String table, ContentValues values) {
        return database.insert(table, null, values);
    }

    private void execute(String rawQuery) {
        database.execSQL(rawQuery);
    }

// ---------------------------------------------------------------------------------------------
//    DATABASE OPERATIONS
// ---------------------------------------------------------------------------------------------

    public void addMenuTypeColumn() {
        // Checked first so the ALTER runs once per database; existing rows take the default 0.
        if (!hasColumn("tablealarmnotifier", "menu_type")) {
            try {
                execute("ALTER TABLE tablealarmnotifier ADD COLUMN menu_type INTEGER DEFAULT 0 ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void createUserFeedbackTable() {
        try {
            // if not exists turns repeat calls into no-ops.
            execute("CREATE TABLE if not exists [user_feedback] (recipe_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, [entity_id] INTEGER, " +
                    " [user_id] INTEGER, [user_name] varchar(250), [rating] varchar(10), [feedback] text, [time] varchar(20), [status] INTEGER);");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearFavourites() {
        try {
            // The empty where removes every favourite row.
            deleteRows("user_favourite_recipes", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeFavourite(String recipeID) {
        try {
            deleteRows("user_favourite_recipes", "recipeid = " + recipeID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sorted by year, month, day, hour, then minutes, so alarms come out in date-time order; for
     * example, day 3 hour 9 precedes day 3 hour 14. If a named column is missing, the exception is
     * caught and the alarms read so far are returned. The finally block closes the cursor on every
     * path.
     */
    public List<MealPlan> getAlarms() {
        List<MealPlan> alarmItems = new ArrayList<>();
        Cursor c = null;
        try {
            String rawQuery = "SELECT * FROM tablealarmnotifier order by [YEAR], [MONTH], [DAY], [HOUR], [MINUTES]";
            c = rawQuery(rawQuery);
            MealPlan alarmItem;

            if (c != null) {
                // On an empty result moveToFirst fails and isAfterLast is already true, so the
                // loop is skipped and an empty list is returned.
                c.moveToFirst();
                // Looping through all the alarms and adding them in the list
                while (!c.isAfterLast()) {
                    alarmItem = new MealPlan(
                            c.getInt(c.getColumnIndex("REQUESTCODE")),
                            c.getString(c.getColumnIndex("TITLE")),
                            c.getString(c.getColumnIndex("DESCRIPTION")),
                            c.getString(c.getColumnIndex("RECIPEIDS")),
                            c.getInt(c.getColumnIndex("YEAR")),
                            c.getInt(c.getColumnIndex("MONTH")),
                            c.getInt(c.getColumnIndex("DAY")),
                            c.getInt(c.getColumnIndex("HOUR")),
                            c.getInt(c.getColumnIndex("MINUTES")),
                            c.getString(c.getColumnIndex("TIMESET")),
                            c.getInt(c.getColumnIndex("menu_type"))
                    );
                    alarmItems.add(alarmItem);
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return alarmItems;
    }

    /**
     * Column names match those read back in getAlarms. The row id from insertRow is discarded, so
     * callers get no signal of a failed insert.
     */
    public void insertAlarm(String title, String description, String recipeIds, int requestCode,
                            int year, int month, int day, int hours, int mins, String timeSet, int menuType) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("TITLE", title);
        contentValues.put("DESCRIPTION", description);
        contentValues.put("RECIPEIDS", recipeIds);
        contentValues.put("REQUESTCODE", requestCode);
        contentValues.put("YEAR", year);
        contentValues.put("MONTH", month);
        contentValues.put("DAY", day);
        contentValues.put("HOUR", hours);
        contentValues.put("MINUTES", mins);
        contentValues.put("TIMESET", timeSet);
        contentValues.put("menu_type", menuType);
        insertRow("tablealarmnotifier", contentValues);
    }

    public void deleteAlarm(int requestCode) {
        try {
            deleteRows("tablealarmnotifier", "requestcode = \'" + requestCode + "\'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateEbookVersion(int id, String version) {
        // version is bound as a parameter while id is placed in the SQL text, and download_status
        // is set to 1 together with the version. Errors reach the caller.
        database.execSQL("update user_ebooks set version_on_device=?, download_status=1 where id=" + id + ";", new Object[]{version});
    }

    public void recreateCrossPromotionTable() {
        try {
            // Drop and create sit in separate try blocks so a failed drop still lets the create
            // run; every call discards all existing rows.
            execute("DROP TABLE if exists cross_promotion");
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            execute("CREATE TABLE if not exists cross_promotion" +
                    " (recipe_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "[appName] varchar(255)," +
                    "[imageUrl] VARCHAR(255)," +
                    "[storeUrl] VARCHAR(255)," +
                    "[description] VARCHAR(255)," +
                    "[featuredApp] INTEGER," +
                    "[downloads] VARCHAR(255)," +
                    "[ratings] VARCHAR(255), " +
                    "[productLine] VARCHAR(255), " +
                    "[status] INTEGER," +
                    "[appCategory] VARCHAR(255), " +
                    "[kidsFlag] INTEGER)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
