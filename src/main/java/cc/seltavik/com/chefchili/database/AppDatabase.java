/*
 * Wraps one shared SQLite connection to the bundled recipe database, with a per-user file attached
 * as user_db when that file exists, and turns its rows into the app's model objects. getInstance
 * must run first, because it sets the static context, preferences and connection that every other
 * method uses. Most recipe queries are assembled as text. The current food preference and keto
 * phase are added through buildDietFilter, buildKetoFilter, buildFilterClause and whereOrAnd, and
 * several builder methods only return that text for callers to run. refreshAll chains the
 * maintenance steps: it sets paid flags, copies every recipe into the RecipeDao store, and prunes
 * or renames favourites and shopping list entries against the current recipe ids. Errors are
 * mostly printed and turned into empty, zero or null results.
 */
package cc.seltavik.com.chefchili.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Benefits;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;
import cc.seltavik.com.chefchili.utils.Soundex;

import com.seltavik.cc.magnesium.R;

import config.AppConstants;
import app.language.LanguageRegistry;
import app.dao.ListDao;
import app.dao.RecipeDao;
import app.model.AuthToken;
import app.model.CategoryInfo;
import app.model.CookbookEntry;
import app.model.DietType;
import app.model.HomeCategory;
import app.model.IngredientAmount;
import app.model.IngredientEntry;
import app.model.IngredientQuantity;
import app.model.KetoCounts;
import app.model.KeyValuePair;
import app.model.Language;
import app.model.LinkItem;
import app.model.LocalizedOption;
import app.model.MealPlanEntry;
import app.model.Recipe;
import app.model.RecipeStep;
import app.model.SearchCriteria;
import app.model.TipsPage;
import app.model.YogaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Every field is static, so every instance returned by getInstance reads the same connection,
 * context and preferences. Instance methods build SQL text, run it on that connection and map the
 * rows to model objects; most of them print and swallow their errors instead of throwing.
 */
public class AppDatabase {
    /**
     * Cleared by reset. A null value makes the next getInstance build a new object and reopen the
     * database file.
     */
    private static AppDatabase instance = null;
    /**
     * Connection to chefchili.db, with user.db attached when present. It stays null if the first
     * open fails, which makes getInstance try again on its next call.
     */
    private static SQLiteDatabase database;
    /**
     * Replaced on every getInstance call, so resource lookups and hasKetoPhases checks use the
     * most recently supplied context.
     */
    private static Context context;
    /**
     * Read only when it is still null during a rebuild in getInstance and never refreshed
     * afterwards. Every diet, keto and premium check reads this one object.
     */
    private static SharedPreferences preferences = null;
    /**
     * Picks the per-preference recipe count column that category tables are filtered and sorted
     * by. "foodPrefAll" and any unrecognised preference fall back to recipe_count; for example,
     * "foodPrefVegan" yields recipe_count_vegan.
     */
    private String getRecipeCountColumn(){
        String column = "recipe_count";
        switch (GlobalApplication.getFoodPreference(preferences)){
            case "foodPrefVeg":
                column = "recipe_count_veg";
                break;
            case "foodPrefVegan":
                column = "recipe_count_vegan";
                break;
            case "foodPrefNonVeg":
                column = "recipe_count_non_veg";
                break;
        }
        return column;
    }
    /**
     * Opens the bundled file read-write without a create flag. A missing file therefore surfaces
     * as an SQLException to getInstance instead of producing an empty database.
     */
    private static void openDatabase(Context context) throws SQLException{

        database = SQLiteDatabase.openDatabase(
                context.getFilesDir() + "/" + "chefchili.db", null,
                SQLiteDatabase.OPEN_READWRITE);

        // Must run after the assignment above, because attachUserDatabase issues its ATTACH
        // through the static field.
        attachUserDatabase(context);

    }
    /**
     * Only forgets the wrapper object. The next getInstance call opens the file again and assigns
     * the new connection to the shared field.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Convenience for deletes whose condition already holds its values, since no bind arguments
     * are passed.
     */
    private long deleteWhere(String table, String where){
        return deleteWhereArgs(table, where,null);
    }
    private long deleteWhereArgs(String table, String where, String[] args){
        return database.delete(table, where, args);
    }
    /**
     * insertOrThrow raises SQLiteConstraintException on a constraint failure. The insert methods
     * catch it and return 0 instead of the new row id.
     */
    private long insertRow(String table, ContentValues values){
        return database.insertOrThrow(table, null, values);

    }
    private void execSql(String sql){
        database.execSQL(sql);
    }
    /**
     * Returns the number of rows changed. The where text must carry its own values, because no
     * bind arguments are passed.
     */
    private int updateRows(String table, ContentValues values, String where){
        return database.update(table,values, where,null);
    }
    /**
     * Synchronized, so concurrent first calls open the file only once. The object is rebuilt
     * whenever either the wrapper or the connection is null. An open failure is only printed and
     * the instance is still returned. The connection keeps its previous value, so a failed first
     * open leaves it null and the next call retries.
     */
    public static synchronized AppDatabase getInstance(Context ctx){

        context = ctx;
        if(instance==null || database==null) {
            instance = new AppDatabase();
            // Preferences are read only on the first rebuild; later rebuilds reuse the same
            // object.
            if(preferences == null){
                preferences = GlobalApplication.getPreferences(context);
            }
            try {
                openDatabase(context);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }
    /**
     * Maps the stored keto phase to its count column in the category tables. Any phase outside 1
     * to 3 gives null, and callers check for null before adding a keto condition.
     */
    private String getKetoPhaseColumn(){
            String columnName = null;
        switch(GlobalApplication.getKetoPhase(preferences)){
            case 1:
                columnName = "keto_phase_1_count";
                break;
            case 2:
                columnName = "keto_phase_2_count";
                break;
            case 3:
                columnName = "keto_phase_3_count";
                break;
        }
        return columnName;
    }

    /**
     * Attaches the per-user file under the alias user_db only when it exists. Queries that name
     * user_db, such as the favourites join in loadAllRecipes, need this attachment to have
     * succeeded.
     */
    private static void attachUserDatabase(Context context){
        String userDbPath = context.getFilesDir() + "/user.db";
        if(new File(userDbPath).exists()){
            database.execSQL("ATTACH '" + userDbPath + "' AS user_db");
        }
    }
    private Cursor rawQuery(String query){
        return database.rawQuery(query, null);
    }
    private Cursor rawQuery(String query, String[] args){
        return database.rawQuery(query, args);
    }
    /**
     * Turns the food preference into a bare condition with no leading where or and, so callers
     * join it through whereOrAnd. With "foodPrefAll" and both meats excluded it yields " beef_flag
     * = 0  and  pork_flag = 0 ". With only pork excluded, isUsed is still false, so no leading and
     * is written.
     */
    private String buildDietFilter(){
        StringBuilder builder = new StringBuilder();
        switch (GlobalApplication.getFoodPreference(preferences)) {
            case "foodPrefVeg":
                builder.append(" is_veg = 1 ");
                break;
            case "foodPrefAll":
                boolean isUsed = false;
                if(GlobalApplication.isBeefExcluded(preferences)){
                    builder.append(" beef_flag = 0 ");
                    isUsed = true;
                }
                if(GlobalApplication.isPorkExcluded(preferences)){
                    builder.append(isUsed ? " and " : "");
                    builder.append(" pork_flag = 0 ");
                }
                break;
            case "foodPrefNonVeg":
                builder.append(" is_nonveg = 1 ");
                if(GlobalApplication.isBeefExcluded(preferences)){
                    builder.append(" and beef_flag = 0 ");
                }
                if(GlobalApplication.isPorkExcluded(preferences)){
                    builder.append(" and pork_flag = 0 ");
                }
                break;
            case "foodPrefVegan":
                builder.append(" is_vegan = 1 ");
                break;
        }
        String dietFilter = builder.toString();
        // A blank builder means no restriction. Returning null instead of whitespace lets callers
        // skip the join entirely.
        return dietFilter != null && dietFilter.trim().length() > 0 ? dietFilter : null;

    }
    /**
     * Joins the diet and keto conditions with and. When only one exists it is returned alone; when
     * neither exists the result is null and the caller adds no where clause.
     */
    private String buildFilterClause(boolean appendFoodFilter){
        String dietFilter = buildDietFilter();
        String ketoFilter = buildKetoFilter();
        String filterClause = dietFilter;
        if(ketoFilter != null){
            if(filterClause != null){
                filterClause = filterClause + " and " + ketoFilter;
            }else{
                filterClause = ketoFilter;
            }
        }
        return filterClause;
    }

    /**
     * keto_phases holds three single-digit flags separated by bars, the layout getKetoCounts reads
     * at positions 1, 3 and 5. Each LIKE pattern fixes the chosen phase digit to 1 and lets _
     * match any single character elsewhere. So '0|1|1' passes for phases 2 and 3 but not for phase
     * 1. Without keto data, or for any other phase, the result is null.
     */
    private String buildKetoFilter(){

        String keto = null;
        if (GlobalApplication.hasKetoPhases(context)) {
            switch(GlobalApplication.getKetoPhase(preferences)) {
                case 1: keto = " keto_phases like '1|_|_' ";
                        break;
                case 2: keto = " keto_phases like '_|1|_' ";
                        break;
                case 3: keto = " keto_phases like '_|_|1' ";
                        break;
            }
        }
        if(keto == null || keto.trim().equals("")){
            keto = null;
        }
        return keto;
    }
    /**
     * Decides how the next condition is joined. It returns " where " while the query has no where
     * yet, and " and " once the text contains " where " in any case; null input gives null. For
     * "select * from recipe " it returns " where ", and for "select * from recipe where favorite =
     * 1 " it returns " and ".
     */
    private String whereOrAnd(String query){
        String clause = null;
        if(query != null){
            clause = " where ";
            if(query.toLowerCase().contains(" where ")){
                clause = " and ";
            }
        }
        return clause;
    }
    /**
     * Returns an empty string for ids of 0 or below and when no row matches. If several rows
     * shared the id, the last one read would win, because the loop overwrites name.
     */
    public String getBaseIngredientName(int baseIngredientId) {
        String name="";
        if(baseIngredientId>0) {
            String query = "select base_ingredient.[base_ing_name] from base_ingredient where base_ingredient.[id]='"
                    + baseIngredientId + "'";
            Cursor c =rawQuery(query);
            try {
                if (c != null && c.moveToFirst()) {
                    while (!c.isAfterLast()) {
                        name = c.getString(c.getColumnIndex("base_ing_name"));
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
        }
        return name;
    }

    public  ArrayList<YogaItem> getYogaByType(String selectedType) {
        ArrayList<YogaItem> yogaItems = new ArrayList<>();
        // Single quotes are doubled to keep the literal intact. Rows with a video URL sort ahead
        // of rows without one, then by pose name.
        String query = "select a.id,b.type_name,b.activity_id,b.activity_name, a.name,a.description,a.youtube_url from yoga a, yoga_type b where a.id= b.yoga_id  and b.type_name='"
                + selectedType.trim().replaceAll("'", "''")+"' collate nocase order by case when a.youtube_url is null then 2 else 1 end, a.name;";
        try {
            Cursor c = rawQuery(query);
            if (c != null ) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    yogaItems.add(new YogaItem(c.getInt(0),c.getString(1), c.getInt(2),c.getString(3), c.getString(4), c.getString(5), c.getString(6)));
                    c.moveToNext();
                }

                c.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return yogaItems;
    }
    /**
     * Looks up active base ingredients whose name or aliases contain a word starting with the
     * search key, skipping those already chosen. It returns one RecipeStep per ingredient with its
     * language meaning and, when matched through an alias, the alias list.
     */
    public ArrayList<RecipeStep> searchBaseIngredients(String searchKey, ArrayList<RecipeStep> addedItems){
        ArrayList<RecipeStep> items = new ArrayList<>();
        Cursor cursor = null;
        try{
            // Prefixing a space and matching '% key%' finds the key at the start of any word. For
            // the name "green chili", the key "chi" matches " green chili", but the key "reen"
            // does not. The ':hindi' and ':french' markers are removed from the alias column only
            // for this match.
            String query = "select base_ing_image, id, base_ing_name, also_known_as, language_id  from base_ingredient  where ( ' ' || base_ing_name like '% "+searchKey.trim().replaceAll("'","''")+"%' or ' ' || replace(replace(lower(also_known_as), ':hindi', ''), ':french', '') like '% "+searchKey.trim().replaceAll("'","''")+"%' ) and [item_status] = 1 ";
            // Each already added step carries a base ingredient id in its position field, and
            // every one becomes a not-equal condition.
            for(RecipeStep item : addedItems){
                query = query + " and base_ingredient.id !="+item.getPosition();
            }
            // getFoodPrefFilter fragments begin with and, which fits because the query already has
            // a where clause.
            query = query+getFoodPrefFilter();
            query = query + " order by base_ing_name";
            cursor = rawQuery(query);
            if(cursor!=null && cursor.moveToFirst()){
                do{
                    String meaning = null;
                    // Looks up one meaning per row from ld_word using the row's language id. Only
                    // the first matching word is kept, and a row without a language id gets null.
                    if(cursor.getString(cursor.getColumnIndex("language_id"))!=null) {
                        String tableQuery = "select meaning from ld_word where language_id = " + cursor.getString(cursor.getColumnIndex("language_id"));
                        Cursor c = rawQuery(tableQuery);
                        if(c!=null){
                            if(c.moveToFirst()){
                                meaning = c.getString(0);
                            }
                            c.close();
                        }
                    }
                    // The name path uses a plain substring test, and containsIngredient compares
                    // the title-cased display name. Two base ingredients with the same name
                    // therefore produce only one step.
                    if(cursor.getString(cursor.getColumnIndex("base_ing_name")).toLowerCase()
                            .contains(searchKey.toLowerCase())&&!containsIngredient(items, AppUtils.
                                    toTitleCaseWords(cursor.getString(cursor.getColumnIndex("base_ing_name")), " ").trim())){
                        items.add(new RecipeStep(cursor.getInt(cursor.getColumnIndex("id")), AppUtils.
                                toTitleCaseWords(cursor.getString(cursor.getColumnIndex("base_ing_name")),
                                        " ").trim(),
                                cursor.getString(cursor.getColumnIndex("base_ing_image")), meaning, null));

                    }
                    // When the name did not add the row, aliases are split on commas and tested
                    // raw, with their language markers still attached. A match adds the step, with
                    // all aliases joined by slashes as its last value.
                    if(cursor.getString(cursor.getColumnIndex("also_known_as"))!=null){
                        StringTokenizer st = new StringTokenizer(cursor.getString(cursor.getColumnIndex("also_known_as")), ",");
                        while (st.hasMoreElements()){
                            if(st.nextElement().toString().toLowerCase().contains(searchKey.toLowerCase())&&!containsIngredient(items, AppUtils.
                                    toTitleCaseWords(cursor.getString(cursor.getColumnIndex("base_ing_name")), " ").trim())){
                                items.add(new RecipeStep(cursor.getInt(cursor.getColumnIndex("id")), AppUtils.
                                        toTitleCaseWords(cursor.getString(cursor.getColumnIndex("base_ing_name")),
                                                " ").trim(),
                                        cursor.getString(cursor.getColumnIndex("base_ing_image")), meaning,
                                        AppUtils.toTitleCaseWords(cursor.getString(cursor.getColumnIndex("also_known_as")).replaceAll(",","/"), " ").trim()));

                            }

                        }
                    }

                }while(cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return items;
    }
    /**
     * Grouping by activity and type yields one row per activity-and-type pair; the id comes from
     * one of the grouped rows.
     */
    public ArrayList<YogaItem> getYogaTypes() {
        ArrayList<YogaItem> yogaTypes = new ArrayList<>();
        String query = "select b.id,b.type_name,b.activity_id, b.activity_name from  yoga_type b group by activity_name, type_name;";
        try {
            Cursor c = rawQuery(query);
            if (c != null ) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    yogaTypes.add(new YogaItem(c.getInt(0),c.getString(1),c.getInt(2),c.getString(3)));
                    c.moveToNext();
                }

                c.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return yogaTypes;
    }
    /**
     * Returns conditions that each start with " and ", so it may only be appended to a query that
     * already has a where clause. Only "foodPrefNonVeg" and "foodPrefAll" can add beef or pork
     * exclusions; other preferences give an empty string.
     */
    public String getFoodPrefFilter(){
        String foodPrefFilter = "";
        String value = GlobalApplication.getFoodPreference(preferences);
        if(value.equalsIgnoreCase("foodPrefNonVeg")||value.equalsIgnoreCase("foodPrefAll")){
            if(GlobalApplication.isBeefExcluded(preferences)){
                foodPrefFilter = foodPrefFilter + " and beef_flag = 0 ";
            }
            if(GlobalApplication.isPorkExcluded(preferences)){
                foodPrefFilter = foodPrefFilter + " and pork_flag = 0 ";
            }
        }
        return foodPrefFilter;
    }
    /**
     * Produces, but does not run, a select over every recipe column restricted by the current diet
     * and keto filter. For a vegetarian without keto data the result is "select * from recipe
     * where  is_veg = 1 ".
     */
    public String buildRecipeQuery() {
        String filterClause = buildFilterClause(true);
        String query = "select * from recipe ";

        if(filterClause != null){
            query = query + whereOrAnd(query) + filterClause;
        }


        return query;
    }
    public ArrayList<Benefits> getBenefits(int baseIngredientId) {

        ArrayList<Benefits> benefits = new ArrayList<>();

        // Every benefit row for the base ingredient becomes one entry. A null text or image simply
        // leaves that field unset.
        Cursor c = rawQuery("select benefits,image from benefits_tips where base_ing_id = "+baseIngredientId);
        if (c != null ){
            try {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    Benefits benefit = new Benefits();
                    if(c.getString(0) != null)
                        benefit.setText(AppUtils.capitalizeFirst(c.getString(0)));
                    if(c.getString(1) != null)
                        benefit.setImageName(c.getString(1));
                    benefits.add(benefit);
                    c.moveToNext();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                c.close();
            }
        }
        return benefits;
    }
    /**
     * Copies every recipe from the bundled database into the RecipeDao store, replacing its
     * previous contents. Favourite and pending flags are worked out from the attached user
     * database and from the DAO's own id lists.
     */
    public void loadAllRecipes(){
        ArrayList<CookbookEntry> recipeItems = new ArrayList<>();
        // The backquotes around action keep the column name from being parsed as a keyword.
        String query = "SELECT recipe.recipe_id, recipe.is_paid, recipe.recipe_name, recipe.image, recipe.rating globalrate, beef_flag, pork_flag, type_of_diet, rank, actual_time, servings, course, food_type, taste_bud, base_ing, `action`, user_fav.recipeid isfav, recipe.Liqueur, recipe.is_vegan, recipe.is_veg, recipe.is_nonveg, recipe.calories_value ";
        // keto_phases is selected only when keto data exists. The later read checks the column
        // index, so the same loop works for both column lists.
        if(GlobalApplication.hasKetoPhases(context)){
            query = query + ", recipe.keto_phases ";
        }
        // The left join keeps every recipe. isfav holds the favourite's recipe id, or null for
        // recipes the user has not marked.
        query = query + " from recipe  left join  user_db.user_favourite_recipes as user_fav on user_fav.recipeid=recipe.recipe_id";
        Cursor c = rawQuery(query);
        List<Integer> favIds = new ArrayList<>();
        // Video thumbnails are looked up only for the English language path on Marshmallow or
        // later. This costs one extra query per recipe.
        Language language = LanguageRegistry.languages.get(preferences.getString("sp_selected_app_language_path_part","english"));
        boolean doThumbnail = false;
        if(language!=null && language.getName().equalsIgnoreCase("english") && AppUtils.isMarshmallowOrLater()){
            doThumbnail = true;
        }
        if (c != null ) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                CookbookEntry recipeItem = new CookbookEntry();
                // Favourites from the user database are marked with setPublished, and their ids
                // are kept for merging with the DAO lists below.
                if(c.getInt(c.getColumnIndex("isfav"))>0) {
                    recipeItem.setPublished(true);
                    favIds.add(c.getInt(c.getColumnIndex("recipe_id")));
                }
                // A positive is_paid sets modified, and a positive Liqueur value below sets
                // hidden.
                if(c.getInt(c.getColumnIndex("is_paid"))>0) {
                    recipeItem.setModified(true);
                }
                // CookbookEntry setters are reused for unrelated columns: image goes to dateTime,
                // rating to language, beef_flag to servings, pork_flag to prepTime, rank to
                // cookTime, type_of_diet to description, servings to rating, actual_time to title,
                // course to imageUrl, food_type to sourceUrl, taste_bud to category, base_ing to
                // author and action to slug. The three diet flags go to calories, difficulty and
                // totalTime, calories_value to score and keto_phases to notes.
                // buildSimilarRecipesQuery reads course and taste back through getImageUrl and
                // getCategory.
                recipeItem.setEntityId(c.getInt(c.getColumnIndex("recipe_id")));
                recipeItem.setEntityName(c.getString(c.getColumnIndex("recipe_name")));
                recipeItem.setDateTime(c.getString(c.getColumnIndex("image")));
                recipeItem.setLanguage(c.getString(c.getColumnIndex("globalrate")));
                if(c.getInt(c.getColumnIndex("Liqueur"))>0){
                    recipeItem.setHidden(true);
                }
                recipeItem.setServings(c.getInt(c.getColumnIndex("beef_flag")));
                recipeItem.setPrepTime(c.getInt(c.getColumnIndex("pork_flag")));
                recipeItem.setCookTime(c.getInt(c.getColumnIndex("rank")));
                recipeItem.setDescription(c.getString(c.getColumnIndex("type_of_diet")));
                recipeItem.setRating(c.getInt(c.getColumnIndex("servings")));
                recipeItem.setTitle(c.getString(c.getColumnIndex("actual_time")));
                recipeItem.setImageUrl(c.getString(c.getColumnIndex("course")));
                recipeItem.setSourceUrl(c.getString(c.getColumnIndex("food_type")));
                recipeItem.setCategory(c.getString(c.getColumnIndex("taste_bud")));
                recipeItem.setAuthor(c.getString(c.getColumnIndex("base_ing")));
                recipeItem.setSlug(c.getString(c.getColumnIndex("action")));

                recipeItem.setCalories(c.getInt(c.getColumnIndex("is_vegan")));

                recipeItem.setDifficulty(c.getInt(c.getColumnIndex("is_veg")));

                recipeItem.setTotalTime(c.getInt(c.getColumnIndex("is_nonveg")));

                recipeItem.setScore(c.getFloat(c.getColumnIndex("calories_value")));
                // When present, keto_phases is the last selected column, so its index is above 0.
                // When it was not selected, getColumnIndex returns -1 and notes stay unset.
                if(c.getColumnIndex("keto_phases")>0)
                    recipeItem.setNotes(c.getString(c.getColumnIndex("keto_phases")));
                if(doThumbnail){
                    LinkItem item = getRecipeVideo(recipeItem.getEntityId());
                    if(item != null)
                        recipeItem.setThumbnailPath(item.getLabel());
                }
                recipeItems.add(recipeItem);
                c.moveToNext();
            }
            c.close();
        }
        // Removing and then re-adding favIds makes the list the union of pending ids and
        // favourites without doubling the favourites. Each id marks at most the first matching
        // entry as published.
        List<Integer> shTempIds = GlobalApplication.getRecipeDao().getPendingIds();
        shTempIds.removeAll(favIds);
        shTempIds.addAll(favIds);
        if(shTempIds.size()>0){
            for(int i = 0; i< shTempIds.size(); i++){
                for(int j =0; j< recipeItems.size(); j++){
                    if(shTempIds.get(i).intValue()==recipeItems.get(j).getEntityId()){
                        recipeItems.get(j).setPublished(true);
                        break;
                    }
                }
            }
        }
        // The same merge is repeated with every id the DAO already holds. These matches set the
        // favourite flag instead.
        RecipeDao recipeDao = GlobalApplication.getRecipeDao();
        List<Integer> fvTempIds = recipeDao.getAllIds();
        fvTempIds.removeAll(favIds);
        fvTempIds.addAll(favIds);
        if(fvTempIds.size()>0){
            for(int i = 0; i< fvTempIds.size(); i++){
                for(int j =0; j< recipeItems.size(); j++){
                    if(fvTempIds.get(i).intValue()==recipeItems.get(j).getEntityId()){
                        recipeItems.get(j).setFavorite(true);
                        break;
                    }
                }
            }
        }
        // The DAO table is cleared before the new rows are written, so an empty recipe query
        // leaves it empty. Both steps only print their failures.
        try{
            recipeDao.deleteAllRecipes();
        }catch(Exception e){
            e.printStackTrace();
        }
        if(recipeItems.size()>0){
            try{
                recipeDao.replaceItems(recipeItems);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Builds the filter screen's sections: an optional base ingredient section first, then one
     * section per active category, each holding the active items of the table named in the
     * category row.
     */
    public List<Recipe> getFilterSections(boolean isIngTable, String catName, ArrayList<String> excludeTables){
        List<Recipe> sections = new ArrayList<>();

        if(isIngTable){
            // sections is still empty here, so the ingredient section always gets position 1.
            int position = sections.size()+1;
            List<IngredientQuantity> items = new ArrayList<>();
            String query = "select id, base_ing_name from base_ingredient where item_status=1 ";
            query = query+getFoodPrefFilter();
            // Grouping by name ignoring case folds names that differ only in case into one item;
            // the kept id comes from one of the grouped rows.
            query = query + " group by base_ing_name collate nocase order by base_ing_name collate nocase ";
            Cursor c = rawQuery(query);
            if(c!=null){
                try {
                    if (c.moveToFirst()) {
                        do {
                            int itemId = c.getInt(0);
                            String itemName = c.getString(1);
                            itemName = AppUtils.toTitleCaseWords(itemName, " ");
                            items.add(new IngredientQuantity(itemId, itemName));
                        } while (c.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    c.close();
                }
            }
            sections.add(new Recipe(position, catName,items, "", "base_ingredient"));
        }
        // Square brackets quote order, which is a keyword. Category rows are listed in their
        // configured order.
        Cursor mc = rawQuery("select cat_id, category_name, table_name from category where status=1 order by [order]");
        if(mc!=null){
            try{
                if(mc.moveToFirst()){
                    do{
                        int position = mc.getInt(0);
                        String name = mc.getString(1);
                        String tableName = mc.getString(2);
                        List<IngredientQuantity> items = new ArrayList<>();
                        // Each category table must follow the pattern <table>_id, <table>_name and
                        // status, because the query is assembled from the table name.
                        String query = "select "+tableName+"_id,"
                                +tableName+"_name "
                                + " from "+tableName+" where status = 1";
                        // Only the type_of_diet table honours excludeTables. Each entry adds a not
                        // like '%entry%' condition, so "keto" removes every diet name containing
                        // keto.
                        if(tableName!=null&&tableName.equalsIgnoreCase("type_of_diet")&&excludeTables!=null&&excludeTables.size()>0){
                            StringBuilder foodPrefFilter = new StringBuilder("");
                            for(String excludeTable : excludeTables){
                                foodPrefFilter.append(" and type_of_diet_name not like '%");
                                foodPrefFilter.append(excludeTable.replace("'","''"));
                                foodPrefFilter.append("%' ");
                            }
                            query = query + foodPrefFilter.toString();
                        }
                        query = query + " order by "+tableName+"_name";
                        Cursor cursor = rawQuery(query);
                        if(cursor!=null){
                            if(cursor.moveToFirst()){
                                do{
                                    int itemId = cursor.getInt(0);
                                    String itemName = cursor.getString(1);
                                    items.add(new IngredientQuantity(itemId, itemName));
                                }while (cursor.moveToNext());
                            }
                            cursor.close();
                        }
                        // Category sections use the category id as their position, unlike the
                        // ingredient section's fixed 1.
                        sections.add(new Recipe(position, name,items, "", tableName));
                    }while(mc.moveToNext());
                }

            }catch(Exception e){
                e.printStackTrace();
            }finally {
                mc.close();
            }
        }

        return sections;
    }
    /**
     * Returns the new row id, or 0 when the insert throws.
     */
    public long insertMethodDesc(String desc){
        long isValid = 0;
        try{
            ContentValues values = new ContentValues();
            values.put("description", desc);
            isValid = insertRow("method_desc", values);
        }catch(Exception e){
            e.printStackTrace();
        }
        return isValid;
    }
    /**
     * Returns only categories that are active and enabled for the new UI, in their configured
     * order. home_category_name_english is stored as the type.
     */
    public ArrayList<HomeCategory> getHomeCategories(){
        ArrayList<HomeCategory> categories = new ArrayList<>();
        try {
            String query = "select * from home_category where status = 1 and new_ui_status = 1 order by [order]";
            Cursor c = rawQuery(query);
            if (c != null ) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    HomeCategory category = new HomeCategory();
                    category.setCategoryId(c.getInt(c.getColumnIndex("cat_id")));
                    category.setTitle(c.getString(c.getColumnIndex("home_category_name")));
                    category.setTableName(c.getString(c.getColumnIndex("table_name")));
                    category.setType(c.getString(c.getColumnIndex("home_category_name_english")));
                    categories.add(category);
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return categories;
    }
    /**
     * The link item's priority carries the recipe id and its label carries the video URL. A
     * constraint failure returns 0.
     */
    public long insertRecipeVideo(LinkItem linkItem){
        ContentValues values = new ContentValues();
        values.put("[recipe_id]", linkItem.getPriority());
        values.put("[youtube_url]", linkItem.getLabel());
        long isValid = 0;
        try {
            isValid = insertRow("recipe_preparation_video", values);
        }catch(SQLiteConstraintException e){
            e.printStackTrace();
        }
        return isValid;
    }
    /**
     * Produces, but does not run, a recipe query limited to the given ids and a word-start name
     * match; no diet or keto filter is applied. Ids [3, 7] with name "dal" give roughly "select *
     * from recipe  where  recipe_id in (3, 7) and  ' ' || recipe_name like '% dal%' ".
     */
    public String buildRecipeSearchQuery(RecipeFrom from, String name){

        String query = "select * from recipe ";
        if(from.getRecipeIds()!=null&&from.getRecipeIds().size()>0){
            query = "select * from recipe ";
            query = query + whereOrAnd(query);
            query = query+" recipe_id in (";
            for(int i = 0; i < from.getRecipeIds().size(); i++){
                if(i>0)
                    query = query +", ";
                query = query + String.valueOf(from.getRecipeIds().get(i));
            }
            query = query+")";
        }
        if(name!=null&&!name.trim().equalsIgnoreCase("")){
            query = query + whereOrAnd(query);
            query = query +" ' ' || recipe_name like '% "+name.replaceAll("'","''")+"%' ";
        }


        return query;
    }
    /**
     * Inserts the pose row, then reads it back by name to link it to its type and activity. The
     * read-back also finds an existing pose when the insert failed on a constraint, so the link
     * row is still attempted. The returned id is the link insert's when that succeeds, otherwise
     * the pose insert's result.
     */
    public long insertYoga(YogaItem yogaItem) {
        ContentValues values = new ContentValues();
        values.put("[name]", yogaItem.getName());
        values.put("[description]", yogaItem.getDescription());
        values.put("[youtube_url]", yogaItem.getYoutubeUrl());
        long isValid = 0;
        try {
            isValid = insertRow("yoga", values);
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
        }
        YogaItem item = getYogaByName(yogaItem.getName());
        if (item != null) {
            ContentValues values1 = new ContentValues();
            values1.put("yoga_id", item.getId());
            values1.put("type_name", yogaItem.getTypeName());
            values1.put("activity_id", yogaItem.getActivityId());
            values1.put("activity_name", yogaItem.getActivityName());
            try {
                isValid = insertRow("yoga_type", values1);
            } catch (SQLiteConstraintException e) {
                e.printStackTrace();
            }
        }
        return isValid;
    }
    /**
     * Returns true when an active home category has this table name, compared ignoring case
     * through a bound argument.
     */
    public boolean isHomeCategoryActive(String category){
        String query = "select status from home_category  where status = 1 and table_name = ? collate nocase ";
        boolean active = false;
        try{
            Cursor mc = rawQuery(query, new String[]{category});
            if(mc != null) {
                if (mc.getCount() > 0) {
                    active = true;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return active;
    }
    /**
     * Lists non-null country names alphabetically, ignoring case.
     */
    public ArrayList<String> getCountries(){
        ArrayList<String> countries = new ArrayList<>();
        Cursor cursor = rawQuery("select country_name from country where country_name is not null order by country_name collate nocase");
        if(cursor!=null){
            try{
                if(cursor.moveToFirst()){
                    do{
                        countries.add(cursor.getString(0));
                    }while(cursor.moveToNext());
                }
            }catch(Exception e){
                e.printStackTrace();
            }finally {
                cursor.close();
            }
        }
        return countries;
    }

    /**
     * Re-reads the name of every ingredient id on the shopping list from the ingredient table, so
     * list items follow the database's language. Ids no longer in the table are removed from the
     * list, and id 0 is skipped without a lookup.
     */
    public void localizeShoppingIngredients(){
        ListDao dao = GlobalApplication.getSecondaryDao();
        ArrayList<Integer> ingredientIds = (ArrayList<Integer>)dao.getAllListIds();
        if(ingredientIds!=null&&ingredientIds.size()>0){
            for(int ingredientId : ingredientIds){
                if(ingredientId==0){
                    System.out.println("localizeShoppingIngredinetsName ingredientId 0");
                    continue;
                }
                try{
                    // getIngredientName returns null when no row exists, which is the signal to
                    // delete the list item.
                    String name = getIngredientName(ingredientId);
                    if(name!=null){
                        dao.renameIngredient(ingredientId,name);
                    }else{
                        dao.deleteListItem(ingredientId);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Produces, but does not run, a favourites query that either counts or selects rows. Because
     * of the fixed favorite = 1 condition, every later condition is joined with and, including the
     * search key, which is appended with and directly.
     */
    public String buildFavoriteQuery(String searchKey, boolean isCount){
        String query = "";
        if(isCount){
            query = "select count(*) from recipe where favorite = 1 ";
        }else {
            query = "select * from recipe where favorite = 1 ";
        }
        String filterClause = buildFilterClause(true);
        if(filterClause != null){
            query = query + whereOrAnd(query) + filterClause;
        }
        if(searchKey!=null&&!searchKey.equalsIgnoreCase("")){
            query = query + " and ' '||recipe_name like '% "+searchKey.replaceAll("'","''")+"%' ";
        }
        query  = query + " order by recipe_name";


        return query;
    }
    /**
     * Refreshes the stored recipe name of each id on the shopping list from the RecipeDao. Each id
     * is handled in its own try, so one failure does not stop the rest.
     */
    public void refreshShoppingItems(){
        ListDao dao = GlobalApplication.getSecondaryDao();
        ArrayList<Integer> ingredientIds = (ArrayList<Integer>)dao.getListIds();
        if(ingredientIds!=null&&ingredientIds.size()>0){
            RecipeDao recipeDao = GlobalApplication.getRecipeDao();
            for(int ingredientId : ingredientIds){
                try{
                    dao.renameRecipe(ingredientId,recipeDao.getRecipeNameById(ingredientId));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Runs the query from buildRecipeWhere, narrowed by diet-type and base-ingredient tags, and
     * returns the matching ids. type_of_diet is read as a comma-wrapped list and base_ing as a
     * bar-wrapped list. Including "vegan" and "rice" adds " [type_of_diet] like '%,vegan,%' " and
     * " [base_ing] like '%|rice|%' ". Diet tags are lower-cased, but ingredient tags keep their
     * case.
     */
    public ArrayList<Integer> findRecipeIds(ArrayList<String> baseIncludeTags, ArrayList<String> baseExcludeTags,
                                            ArrayList<String> typeIncludeTags, ArrayList<String> typeExcludeTags,
                                            RecipeFrom from){
        ArrayList<Integer> recipeIds = new ArrayList<>();
        String query = buildRecipeWhere(from, null, null);

        // Each tag group opens with whereOrAnd and joins its own terms with and, so every included
        // tag must be present and every excluded tag absent.
        if(typeIncludeTags.size()>0){
            query = query + whereOrAnd(query);
            for(int i = 0; i < typeIncludeTags.size(); i++){
                if(i>0)
                    query = query + " and ";
                query = query + " [type_of_diet] like '%,"+typeIncludeTags.get(i).trim().toLowerCase().replaceAll("'","''") +",%' ";
            }
        }
        if(typeExcludeTags.size()>0){
            query = query + whereOrAnd(query);
            for(int i = 0; i < typeExcludeTags.size(); i++){
                if(i>0)
                    query = query + " and ";
                query = query + " [type_of_diet] not like '%,"+typeExcludeTags.get(i).trim().toLowerCase().replaceAll("'","''")+",%' ";
            }
        }
        if(baseIncludeTags.size()>0){
            query = query + whereOrAnd(query);
            for(int i = 0; i < baseIncludeTags.size(); i++){
                if(i>0)
                    query = query + " and ";
                query = query + " [base_ing] like '%|"+baseIncludeTags.get(i).trim().replaceAll("'","''")+"|%' ";
            }
        }
        if(baseExcludeTags.size()>0){
            query = query + whereOrAnd(query);
            for(int i = 0; i < baseExcludeTags.size(); i++){
                if(i>0)
                    query = query + " and ";
                query = query + " [base_ing] not like '%|"+baseExcludeTags.get(i).trim().replaceAll("'","''")+"|%' ";
            }
        }
        Cursor c = rawQuery(query);

        if(c != null) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                recipeIds.add(c.getInt(0));
                c.moveToNext();
            }
            c.close();
        }
        return recipeIds;

    }

    /**
     * Returns the first non-zero gram equivalent of any unit whose name contains unitName; for
     * example, "cup" also matches "cups". An empty result makes getString throw, which is caught,
     * so "0" comes back.
     */
    public String getGramEquivalent(String unitName){
        String gram_equiv = "0";
        String query = "SELECT gram_equivalent from `tbl_units`  where units LIKE ? and gram_equivalent != 0 limit 1";
        try{
            // The unit text is bound as an argument, so quotes need no doubling, but % or _ inside
            // it act as wildcards.
            Cursor c =rawQuery(query, new String[]{"%" + unitName + "%"});
            if(c != null) {
                c.moveToFirst();
                gram_equiv = c.getString(0);
            }
        }catch(Exception e){
            System.out.println("Output getGramEquivalent"+unitName);
            e.printStackTrace();
        }
        return gram_equiv;
    }
    /**
     * Assembles, but does not run, the main recipe query, joining each part through whereOrAnd.
     * The parts are include and exclude column filters, an id list, a word-start name search, a
     * raw caller condition and finally the diet and keto filter. A null source or the source
     * "AllRecipes" skips the first three parts.
     */
    public String buildRecipeWhere(RecipeFrom from, String searchKey, String dynamicQuery){
        String source = from.getFrom();
        String query = "select * from recipe ";
        if(source!=null&&!from.getFrom().equalsIgnoreCase("AllRecipes")){

            // Include filters map a column name to a substring. They are always joined with and
            // after an explicit where, in the supplied map's iteration order. {course: Dessert}
            // gives " course like '%Dessert%'".
            if(from.getIncludeFilters()!=null&&from.getIncludeFilters().size()>0){
                query = "select * from recipe ";
                query = query + " where ";
                Iterator<Map.Entry<String, String>> iterator = from.getIncludeFilters().entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    if(iterator.hasNext()){
                        query = query + " " + entry.getKey() + " like " + "'%" + entry.getValue().toString().replaceAll("'","''") + "%' and ";
                    } else {
                        query = query + " " + entry.getKey() + " like " + "'%" + entry.getValue().toString().replaceAll("'","''") + "%'";
                    }
                }
            }
            // Exclude filters use not like, so {taste_bud: Spicy} drops every recipe whose taste
            // text contains Spicy anywhere.
            if(from.getExcludeFilters()!=null&&from.getExcludeFilters().size()>0){
                query = query + whereOrAnd(query);
                Iterator<Map.Entry<String, String>> iterator = from.getExcludeFilters().entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    if(iterator.hasNext()){
                        query = query + " " + entry.getKey() + " not like " + "'%" + entry.getValue().toString().replaceAll("'","''") + "%' and ";
                    } else {
                        query = query + " " + entry.getKey() + " not like " + "'%" + entry.getValue().toString().replaceAll("'","''") + "%'";
                    }
                }
            }
            if(from.getRecipeIds()!=null&&from.getRecipeIds().size()>0){
                query = query + whereOrAnd(query);
                query = query+" recipe_id in (";
                for(int i = 0; i < from.getRecipeIds().size(); i++){
                    if(i>0)
                        query = query +", ";
                    query = query + String.valueOf(from.getRecipeIds().get(i));
                }
                query = query+")";
            }
        }
        if(searchKey!=null&&!searchKey.trim().equalsIgnoreCase("")){
            query = query + whereOrAnd(query);
            query = query +" ' ' || recipe_name like '% "+searchKey.replaceAll("'","''")+"%' ";
        }
        // dynamicQuery is inserted as written, so it must be a complete SQL condition.
        if (dynamicQuery!=null&&!dynamicQuery.trim().equalsIgnoreCase("")) {
            query = query + whereOrAnd(query) + dynamicQuery;
        }

        String filterClause = buildFilterClause(true);
        if(filterClause != null){
            query = query + whereOrAnd(query) + filterClause;
        }
        return query;
    }
    /**
     * Returns at most five active items of a category table that have enough recipes for the
     * current food preference. With keto data, items must also have recipes in the current keto
     * phase. Items are ordered by caller priority, then by recipe count and name.
     */
    public ArrayList<KeyValuePair> searchCategory(String tableName, ArrayList<DietType> preferredIds, ArrayList<String> excludes, int count) {
        ArrayList<KeyValuePair> categoryItems = new ArrayList<>();
        Cursor c = null;
        try {

            String recipeCountColumn = getRecipeCountColumn();
            String query = "select ["+tableName+"_id], "+tableName+"_name, "+recipeCountColumn+", image from "+tableName+
                    " where status = 1  and "+recipeCountColumn+" >= "+count;
            if(GlobalApplication.hasKetoPhases(context)){
                String ketoPhase = getKetoPhaseColumn();
                if(ketoPhase != null)
                    query = query + " and " + ketoPhase + " > 0 ";
            }

            // Despite its name, this holds only the not in clause for zero-priority items, not the
            // condition from buildDietFilter.
            String dietFilter = "";
            if(excludes!=null&&excludes.size()>0){
                StringBuilder foodPrefFilter = new StringBuilder("");
                for(String typeOfDietName : excludes){
                    foodPrefFilter.append(" and "+tableName+"_name not like '%");
                    foodPrefFilter.append(typeOfDietName.replace("'","''"));
                    foodPrefFilter.append("%' ");
                }
                query = query + foodPrefFilter.toString();
            }
            String orderBy = "";
            if(preferredIds!=null&&preferredIds.size()>0){
                StringBuilder caseBuilder = new StringBuilder("");
                StringBuilder filterBuilder = new StringBuilder("");
                // Items with priority 0 or below are excluded by id, and positive priorities
                // become CASE branches. With id 4 at priority 2 and id 9 at priority 0, the query
                // gains " and <table>_id not in (9) ". It then orders by "case when [<table>_id] =
                // 4 then 2 else 0 end desc" before the count.
                for(DietType dietType : preferredIds){
                    if(dietType.getPriority()<=0){
                        if(filterBuilder.toString().length()>0){
                            filterBuilder.append(", ");
                        }
                        filterBuilder.append(dietType.getId());
                        continue;
                    }
                    caseBuilder.append(" when ["+tableName+"_id] = ");
                    caseBuilder.append(dietType.getId());
                    caseBuilder.append(" then ");
                    caseBuilder.append(dietType.getPriority());
                }
                if(filterBuilder.toString().length()>0){
                    dietFilter = dietFilter + " and "+tableName+"_id not in ("+filterBuilder.toString()+") ";
                }
                if(caseBuilder.toString().length()>0){
                    orderBy = " case " + caseBuilder.toString() + " else 0 end desc";
                    orderBy = orderBy + ", ";
                }
            }
            query = query + dietFilter;
            // limit 5 caps the result whatever the caller passes. orderBy is empty when no
            // positive priority was given.
            query = query + " order by "+orderBy+recipeCountColumn+" desc, "+tableName+"_name limit 5";
            c = rawQuery(query);
            if (c != null &&c.moveToFirst()) {
                do {
                    categoryItems.add(new KeyValuePair(c.getInt(0), c.getString(1), c.getInt(2), c.getString(3)));

                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(c != null)
                c.close();
        }
        return categoryItems;
    }
    /**
     * Reads the zip size from the first row of the size table. An empty table makes getInt throw,
     * which is caught, so the method returns 0.
     */
    public int getZipSize(){
        int size = 0;
        try{
            Cursor mc =rawQuery("select zip_size from size ");
            if(mc != null) {
                mc.moveToFirst();
                size = mc.getInt(0);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return size;
    }
    /**
     * Finds a recipe image for a tag stored comma-wrapped in searchColumn. Among the top count
     * recipes by rank, it prefers one not in ignoredImages.
     */
    public String getRecipeImage(String tagName, ArrayList<String> ignoredImages, String searchColumn, int count){
        String image = null;
        String query = "select image from recipe where "+searchColumn.trim()+" like '%,"+tagName.replaceAll("'","''").trim()+",%' ";
        String clause = buildFilterClause(true);
        if(clause != null){
            query = query + whereOrAnd(query) + clause;
        }
        query = query + " order by rank desc limit "+count;
        Cursor cursor = rawQuery(query);
        if(cursor!=null){
            // The ignore list is consulted only when there are at least two rows; with rows a, b,
            // c and a ignored, the result is b. If every row is ignored, or only one row exists,
            // the first row's image is returned even when it is in the list.
            if(cursor.getCount()>=2&&ignoredImages!=null&&ignoredImages.size()>0){
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    if(!ignoredImages.contains(cursor.getString(0))){
                        image = cursor.getString(0);
                        break;
                    }
                    cursor.moveToNext();
                }
            }
            if(image==null){
                if(cursor.moveToFirst())
                    image = cursor.getString(0);
            }
            cursor.close();
        }
        return image;
    }
    /**
     * Produces, but does not run, a query for up to ten top-ranked other recipes that share the
     * course or the taste of the given entry. The entry's course and taste arrive through
     * getImageUrl and getCategory, as filled by loadAllRecipes. A null entry, or an exception
     * while building, returns an empty string.
     */
    public String buildSimilarRecipesQuery(CookbookEntry item){
        String query = "";
        try{
            if(item!=null){
                query = "select * from recipe where ( ( course like '%"+item.getImageUrl().replaceAll("'","''")+"%' and taste_bud like '%"+item.getCategory().replaceAll("'","''")+"%' )or ( course like '%"+item.getImageUrl().replaceAll("'","''")+"%' ) or ( taste_bud like '%"+item.getCategory().replaceAll("'","''")+"%') ) and recipe_id !="+item.getEntityId();
                // Diet and keto conditions are added one at a time, each joined with and, which
                // gives the same text buildFilterClause would produce.
                String dietFilter = buildDietFilter();
                if(dietFilter != null){
                    query = query + whereOrAnd(query) + dietFilter;
                }
                String ketoFilter = buildKetoFilter();
                if(ketoFilter != null){
                    query = query + whereOrAnd(query) + ketoFilter;
                }
                query = query + " order by rank desc limit 10";
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return query;
    }
    /**
     * Looks up an active ingredient id by trimmed name with LIKE, which in SQLite ignores ASCII
     * case. The last matching row wins, and 0 means no match.
     */
    public int getIngredientId(String ingredient){
        int ingredientId = 0;
        try{
            String query = "select ingredient_id from ingredient where trim(ingredient_name) like '"+ingredient.trim().replace("'","''")+"'" +
                    " and status=1";
            Cursor cursor = rawQuery(query);
            if(cursor!=null&&cursor.moveToFirst()){
                do{
                    ingredientId = cursor.getInt(0);
                }while(cursor.moveToNext());
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return ingredientId;
    }
    /**
     * Returns the ingredient's name, or null when the id is unknown; localizeShoppingIngredients
     * treats null as a removed ingredient.
     */
    public String getIngredientName(int ingredientId){
        String name = null;
        String query = "select ingredient_name from ingredient where ingredient_id = '"+ingredientId+"'";

        Cursor cursor = rawQuery(query);
        if(cursor!=null&&cursor.moveToFirst()){
            do{
                name = cursor.getString(0);
            }while(cursor.moveToNext());
        }
        if(cursor!=null)
            cursor.close();
        return name;
    }
    /**
     * Parses a recipe's ingredient text into Ingredient objects. Entries are separated by commas,
     * and each holds bar-separated fields: quantity text, image, name, unit and amount. "2
     * cups|rice.png|Rice|Cup|200" becomes name Rice, unit cup, quantity "2 cups" and amount 200.
     * Entries without an amount field are dropped.
     */
    public ArrayList<Ingredient> parseIngredients(int recipeId, String ingredientString){
        ArrayList<Ingredient> ingredients = new ArrayList<>();
        StringTokenizer st = new StringTokenizer(ingredientString, ",");
        boolean checkAvailability = false;

        // Shopping-list membership is checked per ingredient only when the list holds some item
        // for this recipe, which avoids the lookups otherwise.
        if(GlobalApplication.getSecondaryDao().countRecipeItems(recipeId)>0){
            checkAvailability = true;
        }
        while(st.hasMoreElements()){
            StringTokenizer ingredientSt = new StringTokenizer(st.nextElement().toString(), "|");
            String quantityText = null, ingredientName = null, unit = null, amount = null, image = null;
            // StringTokenizer collapses empty fields, so a missing field shifts the rest left. A
            // sixth or later token starts a new round that overwrites the leading fields.
            while(ingredientSt.hasMoreElements()){
                quantityText = ingredientSt.nextElement().toString();
                if(ingredientSt.hasMoreElements())
                    image = ingredientSt.nextElement().toString();
                if(ingredientSt.hasMoreElements())
                    ingredientName = ingredientSt.nextElement().toString().trim();
                if(ingredientSt.hasMoreElements())
                    unit = ingredientSt.nextElement().toString().trim().toLowerCase();
                if(ingredientSt.hasMoreElements())
                    amount = ingredientSt.nextElement().toString().trim();
            }
            int count;
            Ingredient item;
            boolean isAvailable = false;

            if(checkAvailability){
                // Availability is matched by ingredient id, found from the name through
                // getIngredientId. A name not in the ingredient table is therefore looked up as id
                // 0.
                count = GlobalApplication.getSecondaryDao().countRecipeIngredient(recipeId,getIngredientId(ingredientName));
                if(count>0){
                    isAvailable = true;
                }
            }
            quantityText = quantityText.replaceAll("\n", "").replaceAll("\r", "").trim();

            if(amount!=null){
                // The literal text "null" as an amount means 0. Any other non-numeric amount
                // throws NumberFormatException, which getRecipeDetails catches.
                item = new Ingredient(0, ingredientName, unit, quantityText, image, null, 0, amount.equalsIgnoreCase("null")?0.0F:Float.parseFloat(amount));
                item.setInShoppingList(isAvailable);
                ingredients.add(item);
            }
        }
        return ingredients;
    }
    /**
     * Returns the trimmed names of all active ingredients in name order, including duplicates.
     */
    public List<String> getIngredientNames(){
        List<String> names = new ArrayList<>();
        Cursor cursor = null;
        try{
            String query = "select ingredient_name from ingredient where status = 1 order by ingredient_name ";
            cursor = rawQuery(query);
            if(cursor!=null&&cursor.moveToFirst()){
                do{
                    names.add(cursor.getString(cursor.getColumnIndex("ingredient_name")).trim());
                }while(cursor.moveToNext());
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cursor!=null)
                cursor.close();
        }
        return names;
    }
    /**
     * Suggests active ingredient tag names for typed text. A row in ingredient_name_exceptions
     * whose bar-separated list has an entry beginning with the text supplies alternate spellings.
     * Each spelling adds another word-start match on tag_name alongside the alias match.
     */
    public ArrayList<IngredientEntry> getIngredientSuggestions(String ingredientName){
        ArrayList<IngredientEntry> items = new ArrayList<>();

        String query = "";
        Cursor mc = rawQuery("select Exceptions from ingredient_name_exceptions "+
                " where Exceptions like '%|"+ingredientName.replaceAll("'","''").trim()+"%'");
        String exceptions = null;
        // Only the first exception row is used.
        mc.moveToFirst();
        if(!mc.isAfterLast()){
            exceptions = mc.getString(0);
        }
        mc.close();
        query = query + "select distinct tag_name, aka from ingredient";
        query = query+" where status = 1 ";
        query = query+" and tag_name is not null";
        query = query+" and ( ' '||tag_name like  '% "+ingredientName.replace("'","''")+"%' ";
        if(exceptions!= null&&exceptions != ""){
            String splitText[] = exceptions.split("\\|");
            for(int i = 0; i < splitText.length; i++){
                if(splitText[i]!=null&&!splitText[i].trim().equalsIgnoreCase("")){
                    query = query+" or ' '||tag_name like '% "+splitText[i].replace("'","''")+"%' ";
                }
            }
        }

        // aka is bar-separated, so prefixing a bar and matching '%|text%' finds the text at the
        // start of any alias. The food preference fragments follow the closing parenthesis, so
        // they apply to every alternative.
        query = query+" or '|'||aka like '%|"+ingredientName.trim().replaceAll("'","''")+"%' )" +getFoodPrefFilter();
        // Prefix matches sort as 0 and word-start matches as 1. SQLite orders integers before
        // text, so these come ahead of the remaining rows, which fall back to alphabetical
        // tag_name. For "chil", "chilli powder" comes before "red chilli".
        query = query+" order by case when tag_name like '"+ingredientName.trim().replaceAll("'","''")+"%' then 000 " +
                "when tag_name like '% "+ingredientName.trim().replaceAll("'","''")+"%' then 001 "+
                " else tag_name end ";

        try{
            Cursor cursor = rawQuery(query);
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                if(cursor.getString(0)!=null)
                    items.add(new IngredientEntry(0, cursor.getString(0), cursor.getString(1)));
                cursor.moveToNext();
            }
            cursor.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        return items;
    }
    /**
     * Matches active tag names whose stored soundx code starts with the code computed for the
     * input. Only ingredients linked to a base ingredient through the cross-reference table are
     * considered.
     */
    public ArrayList<IngredientEntry> getSoundexTagNames(String ingredientName){
        ArrayList<IngredientEntry> items = new ArrayList<>();
        String query = "select distinct a.tag_name from ingredient a, actual_xref_base_ingredient b "+
                " where a.ingredient_id = b.[actual_ing_id] " +
                " and a.[soundx] like '"+  Soundex.soundex(ingredientName).replace("'","''").trim() +"%' and a.status = 1 and a.tag_name is not null";
        query = query +getFoodPrefFilter();
        try{
            Cursor cursor = rawQuery(query);
            if(cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    items.add(new IngredientEntry(0, cursor.getString(0), ""));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }catch(Exception e){
            e.printStackTrace();
        }

        return items;
    }
    /**
     * Inserts when no video is stored for the recipe id. A null URL never overwrites a stored one,
     * and the comparison with the stored URL ignores case.
     */
    public void saveRecipeVideo(LinkItem linkItem){
        try{
            LinkItem existItem = getRecipeVideo(linkItem.getPriority());
            if(existItem == null){
                insertRecipeVideo(linkItem);
            }else if(linkItem.getLabel() != null && !linkItem.getLabel().equalsIgnoreCase(existItem.getLabel())){
                // update only when the stored url differs
                updateRecipeVideo(linkItem);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Upserts by pose name, ignoring case. The update path changes only description and URL, so
     * the type and activity links of an existing pose stay as they were.
     */
    public void saveYoga(YogaItem yogaItem){
        YogaItem item = getYogaByName(yogaItem.getName());
        if(item == null){
            insertYoga(yogaItem);
        }else {
            updateYoga(yogaItem);
        }
    }
    /**
     * Recomputes the three keto phase counts for every active item of every table listed in
     * AppConstants.categoryTables. It uses the full item list, not the preference-filtered one,
     * and runs one aggregate query per item.
     */
    public void updateKetoCounts(){
        for(String catTable : AppConstants.categoryTables){
            ArrayList<KeyValuePair> items = getAllCategoryItems(catTable);
            for(KeyValuePair item : items){
                // The category table name doubles as the recipe column searched. The item key is
                // both the substring searched there and the name matched when saving.
                KetoCounts ketoCounts = getKetoCounts(true,catTable,item.getKey());
                if(ketoCounts != null)
                    saveKetoCounts(catTable, item.getKey(), ketoCounts);
            }
        }
    }
    /**
     * Counts recipes per keto phase, optionally after the diet filter. When tableName and key are
     * given, only recipes whose column contains key are counted. For rows '1|0|1' and '1|1|0' the
     * sums are 2, 1 and 1, with a count of 2. Values are read by position, so the column aliases
     * do not matter.
     */
    public KetoCounts getKetoCounts(boolean foodPrefFilter, String tableName, String key) {
        String query = "select " +
                "sum(cast(substr(keto_phases,1,1) as integer)) p1, " +
                "sum(cast(substr(keto_phases,3,1) as integer)) p1, " +
                "sum(cast(substr(keto_phases,5,1) as integer)) p3, " +
                "count(*) from " +
                "recipe ";
        KetoCounts counts = null;
        if (tableName != null && !tableName.trim().equalsIgnoreCase("") && key != null && !key.trim().equalsIgnoreCase("")) {
            query = query + whereOrAnd(query) + tableName + " like '%" + key.trim().replaceAll("'", "''") + "%' ";
        }
        if(foodPrefFilter) {

            String dietFilter = buildDietFilter();
            if (dietFilter != null) {
                query = query + whereOrAnd(query) + dietFilter;
            }
        }


        try {
            Cursor c = rawQuery(query);

            // An aggregate without group by returns one row even when nothing matches, so counts
            // stays null only when the query throws, for example when the keto_phases column is
            // missing.
            if (c != null) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    counts = new KetoCounts(c.getInt(0),c.getInt(1),c.getInt(2),c.getInt(3));
                    c.moveToNext();
                }
                c.close();
            }
        }catch (Exception e){
            System.out.println("keto_phases column not exists in recipe table");
        }
        return counts;
    }
    /**
     * Writes the counts to every row of the category table whose name matches tagName through
     * LIKE, which ignores ASCII case.
     */
    public void saveKetoCounts(String catName, String tagName, KetoCounts counts){
        try{
            ContentValues values = new ContentValues();
            values.put("keto_phase_1_count",counts.getPhase1Count());
            values.put("keto_phase_2_count",counts.getPhase2Count());
            values.put("keto_phase_3_count",counts.getPhase3Count());
            updateRows(catName,values ,catName+"_name"+" like '"+tagName.replaceAll("'","''")+"'");
        }catch (SQLException e){
            e.printStackTrace();
        }
    }
    /**
     * Returns the method description rows positioned at the first row. The caller owns the cursor
     * and must close it; null is returned only when the query throws.
     */
    public Cursor getMethodDescCursor(){
        Cursor cursor = null;
        try{
            cursor = rawQuery("select _id, description from method_desc");
            if(cursor != null){
                cursor.moveToFirst();

            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return cursor;
    }
    /**
     * Replaces the URL of the stored video for the recipe id held in the priority field and
     * returns the number of rows changed.
     */
    public long updateRecipeVideo(LinkItem linkItem){
        ContentValues values = new ContentValues();
        values.put("[youtube_url]", linkItem.getLabel());

        long valid = 0;
        try{
            valid = updateRows("recipe_preparation_video", values, "recipe_id=" + linkItem.getPriority());
        }catch (SQLiteConstraintException e){
            e.printStackTrace();
        }
        return valid;
    }
    /**
     * Maps a list position to a row id by walking the unsorted table from the start. It relies on
     * the same row order as getMethodDescriptionAt and getMethodDescs, and a position past the end
     * yields 0.
     */
    public int getMethodIdAt(int position){
        Cursor cursor = rawQuery("select * from method_desc");
        int itemId = 0;
        if(cursor!= null){
            try {
                cursor.moveToFirst();
                int index = 0;
                while (!cursor.isAfterLast()) {
                    if(index == position) {
                        itemId = cursor.getInt(0);
                        break;
                    }
                    index++;
                    cursor.moveToNext();
                }
            }catch(Exception e){
                e.printStackTrace();

            }finally {
                cursor.close();
            }
        }
        return itemId;
    }
    /**
     * Drops the user's reviewed recipe ids that no longer exist in the recipe table. It then
     * refreshes the stored recipe name of every remaining one from the RecipeDao.
     */
    public void syncFirebaseFavorites(String userId){
        try{
            List<Integer> fTempIds = null;

            fTempIds = GlobalApplication.getRecipeDao().getReviewedRecipeIds(userId);

            if(fTempIds!=null&&fTempIds.size()>0){
                List<Integer> rIds = new ArrayList<>();
                try{
                    String query = "SELECT recipe_id from recipe ";
                    Cursor c = rawQuery(query);
                    if(c!=null){
                        c.moveToFirst();
                        while (!c.isAfterLast()) {
                            rIds.add(c.getInt(0));
                            c.moveToNext();
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                fTempIds.removeAll(rIds);
                if(fTempIds.size()>0){
                    for(int i = 0; i < fTempIds.size(); i++){
                        GlobalApplication.getRecipeDao().removeGroup(fTempIds.get(i));
                    }
                }
            }

            // The list is fetched again so the renaming pass sees only the ids left after removal.
            fTempIds = GlobalApplication.getRecipeDao().getReviewedRecipeIds(userId);
            if(fTempIds!=null&&fTempIds.size()>0){
                for(int i = 0; i < fTempIds.size(); i++){
                    GlobalApplication.getRecipeDao().setReviewRecipeName(fTempIds.get(i), GlobalApplication.getRecipeDao().getRecipeNameById(fTempIds.get(i)));
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Returns the description at a list position in table order, or an empty string past the end.
     */
    public String getMethodDescriptionAt(int position){
        Cursor cursor = rawQuery("select * from method_desc");
        String item = "";
        if(cursor!= null){
            try {
                int index = 0;
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    if(index == position) {
                        item = cursor.getString(1);
                        break;
                    }
                    index++;
                    cursor.moveToNext();
                }
            }catch(Exception e){
                e.printStackTrace();

            }finally {
                cursor.close();
            }
        }
        return item;
    }
    /**
     * Runs the maintenance steps in a fixed order. Paid flags are set before loadAllRecipes copies
     * is_paid into the DAO. Favourites and shopping recipes are then pruned against the freshly
     * read recipe ids, and ingredient names and types are refreshed last. name is passed on as the
     * fallback ingredient type.
     */
    public void refreshAll(boolean refreshLongClicks, String name){
        unlockPaidRecipes();
        markPaidFavorites();
        loadAllRecipes();
        cleanFavorites();
        // Review sync runs only when the "is_firebase_login" preference is set.
        if(preferences.getBoolean("is_firebase_login", false)){
            syncFirebaseFavorites(FirestoreUserSync.getCurrentUserId());
        }
        cleanShoppingRecipes();
        refreshShoppingItems();
        localizeShoppingIngredients();
        checkShoppingIngredients(name);
    }
    /**
     * Switches which ingredients and base ingredients are active for the food preference. For
     * vegetarian and vegan, everything is first set inactive. Then ingredients whose base type is
     * not Meat, Poultry or Seafood (and, for vegan, not Dairy) are reactivated. All and
     * non-vegetarian reactivate everything.
     */
    public void resetIngredientStatus(String foodPref){
        if(foodPref.equalsIgnoreCase("foodPrefVeg")|| foodPref.equalsIgnoreCase("foodPrefVegan")) {
            // These updates go through rawQuery, which runs a statement only when its cursor is
            // first stepped; moveToFirst is what actually executes each one.
            String sql = "UPDATE ingredient SET status='0'";
            Cursor c = rawQuery(sql);
            try{
                if(c!= null){
                    c.moveToFirst();
                }
            }catch(Exception e){
                System.out.println(e);
            }finally {
                if(c!=null)
                    c.close();
            }
            sql = "UPDATE base_ingredient SET item_status='0'";
            c = rawQuery(sql);
            try{
                if(c!= null){
                    c.moveToFirst();
                }
            }catch(Exception e){
                System.out.println(e);
            }finally {
                if(c!=null)
                    c.close();
            }
        }
        String sql = "";
        String baseingredientSql = "UPDATE base_ingredient SET item_status='1'";
        switch(foodPref){
            case "foodPrefVeg":
                sql = "UPDATE ingredient SET status='1' WHERE ingredient_id IN (" +
                        "SELECT c.ingredient_id FROM base_ingredient_nutritional_value a, " +
                        "actual_xref_base_ingredient b, ingredient c WHERE " +
                        "a.base_ing_id=b.base_ing_id AND b.actual_ing_id=c.ingredient_id " +
                        "AND (a.ingredient_type NOT LIKE 'Meat' " +
                        "AND a.ingredient_type NOT LIKE 'Poultry' " +
                        "AND a.ingredient_type NOT LIKE 'Seafood'))";
                baseingredientSql = "UPDATE base_ingredient SET item_status='1' WHERE id IN " +
                        "(SELECT a.base_ing_id from base_ingredient_nutritional_value as a " +
                        "WHERE " +
                        "(a.ingredient_type NOT LIKE 'Meat' " +
                        "AND a.ingredient_type NOT LIKE 'Poultry' " +
                        "AND a.ingredient_type NOT LIKE 'Seafood'))";
                break;
            case "foodPrefAll": sql = "UPDATE ingredient SET status='1'";
                baseingredientSql = "UPDATE base_ingredient SET item_status='1'";
                break;
            case "foodPrefNonVeg": sql = "UPDATE ingredient SET status='1' ";
                baseingredientSql = "UPDATE base_ingredient SET item_status='1'";
                break;
            case "foodPrefVegan": sql = "UPDATE ingredient SET status='1' WHERE ingredient_id IN (" +
                    "SELECT c.ingredient_id FROM base_ingredient_nutritional_value a, " +
                    "actual_xref_base_ingredient b, ingredient c WHERE " +
                    "a.base_ing_id=b.base_ing_id AND b.actual_ing_id=c.ingredient_id " +
                    "AND (a.ingredient_type NOT LIKE 'Meat' " +
                    "AND a.ingredient_type NOT LIKE 'Poultry' " +
                    "AND a.ingredient_type NOT LIKE 'Seafood' " +
                    "AND a.ingredient_type NOT LIKE 'Dairy'))";

                baseingredientSql = "UPDATE base_ingredient SET item_status='1' WHERE id IN " +
                        "(SELECT a.base_ing_id from base_ingredient_nutritional_value as a " +
                        "WHERE " +
                        "(a.ingredient_type NOT LIKE 'Meat' " +
                        "AND a.ingredient_type NOT LIKE 'Poultry' " +
                        "AND a.ingredient_type NOT LIKE 'Seafood' " +
                        "AND a.ingredient_type NOT LIKE 'Dairy'))";
                break;
            // Any other preference leaves both statements as empty strings.
            default:
                baseingredientSql = "";
                break;
        }
        Cursor c = rawQuery(sql);
        try{
            if(c!= null){
                c.moveToFirst();
            }
        }catch(Exception e){
            System.out.println(e);
        }finally {
            if(c!=null)
                c.close();
        }
        // The base ingredient update runs whether or not the ingredient update failed.
        c = rawQuery(baseingredientSql);
        try{
            if(c!= null){
                c.moveToFirst();
            }
        }catch(Exception e){
            System.out.println(e);
        }finally {
            if(c!=null)
                c.close();
        }

    }
    /**
     * Joins each nutrition unit with its daily value. The fields are reused: rank gets the id,
     * label the nutrition column name, tag the display name, note the unit, and unit the daily
     * value, or "-" when that is blank.
     */
    public ArrayList<IngredientAmount> getNutritionUnits(){
        ArrayList<IngredientAmount> amounts = new ArrayList<>();
        Cursor mc =null;
        try{
            mc =rawQuery("select a.id, a.nutrition_name, a.ui_name, a.unit, b.daily_values"+
                    " from nutrition_unit a, nutrition b where a.nutrition_name = b.nutrition_name");
            if(mc!= null){
                if(mc.moveToFirst()){
                    do{
                        IngredientAmount amount = new IngredientAmount();
                        amount.setRank(mc.getInt(0));
                        amount.setLabel(mc.getString(1));
                        amount.setTag(mc.getString(2));
                        amount.setNote(mc.getString(3));
                        amount.setUnit((mc.getString(4)!=null&&!mc.getString(4).trim().equalsIgnoreCase(""))?mc.getString(4):"-");
                        amounts.add(amount);
                    }while(mc.moveToNext());
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(mc!=null){
                mc.close();
            }
        }
        return amounts;
    }
    /**
     * Updates the description at a list position. When the position is past the end, the id is 0
     * and the update targets _id = 0.
     */
    public void updateMethodDesc(int position, String desc){
        int id = getMethodIdAt(position);
        try{
            ContentValues values = new ContentValues();
            values.put("description", desc);
            updateRows("method_desc",values,"_id = "+id);

        }catch(SQLException e){
            e.printStackTrace();
        }
    }
    /**
     * Marks every recipe in the user's favourites as paid. SQLite resolves the unqualified
     * user_favourite_recipes in main first, then in attached databases such as user_db.
     * moveToFirst makes the rawQuery update run.
     */
    public void markPaidFavorites(){
        String sql = "UPDATE recipe SET is_paid='1' WHERE recipe_id IN (select recipeid from user_favourite_recipes)";
        Cursor c = rawQuery(sql);
        if(c!= null){
            try{
                c.moveToFirst();
            }catch(Exception e){
                System.out.println(e);
            }finally {
                c.close();
            }
        }
    }
    /**
     * Returns the non-zero nutrients of a base ingredient, each formatted with two decimals in
     * English notation, so "3.5" becomes "3.50". Columns are matched to unit rows by name,
     * ignoring case. Columns without a unit row or without a display name are left out.
     */
    public List<IngredientAmount> getNutritionValues(int baseIngId){
        List<IngredientAmount> amounts = new ArrayList<>();
        Cursor mc = getNutritionCursor(baseIngId);
        if(mc!=null){
            mc.moveToFirst();
            ArrayList<IngredientAmount> units = getNutritionUnits();
            // An empty cursor stops at the first column, giving an empty list.
            for(int i = 0; i < mc.getColumnCount(); i++){
                if(!(mc.getCount()>0))
                    break;
                IngredientAmount amount = null;
                String colName = mc.getColumnName(i);
                // The matched unit row itself becomes the output object; getNutritionUnits builds
                // fresh objects, so each call returns new ones.
                for(IngredientAmount iA : units){
                    if(iA.getLabel().equalsIgnoreCase(colName)){
                        amount = iA;
                        break;
                    }
                }
                if(amount==null||amount.getTag()==null)
                    continue;
                // Blank or non-numeric values stay "0.00" and are therefore dropped.
                String value = "0.00";
                try{
                    if(mc.getString(i)!=null&& !mc.getString(i).equalsIgnoreCase("")){
                        value = String.format(Locale.ENGLISH,"%.2f", Float.parseFloat(mc.getString(i)));
                    }
                }catch(NumberFormatException ne){
                    ne.printStackTrace();
                }
                amount.setAmount(value);
                if(value!=null&&!value.equalsIgnoreCase("0.00"))
                    amounts.add(amount);
            }
            mc.close();
        }
        return amounts;
    }
    /**
     * Updates description and URL of the pose whose name matches, ignoring case, and returns the
     * number of rows changed, or 0 on failure.
     */
    public long updateYoga(YogaItem yogaItem){
        ContentValues values = new ContentValues();
        values.put("[description]", yogaItem.getDescription());
        values.put("[youtube_url]", yogaItem.getYoutubeUrl());
        try{
            return updateRows("yoga",values," name= '"+yogaItem.getName().trim().replaceAll("'","''")+"' collate nocase ");
        }catch(SQLiteConstraintException se){
            se.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Marks a share of the top-ranked recipes as paid, taken from the recipe_unpaid_percentage
     * integer resource; 100 marks every recipe. With 250 recipes and 30, the free count is 75.0,
     * so the 75 highest-ranked recipes are marked. The statement only sets the flag to 1, never
     * back to 0.
     */
    public void unlockPaidRecipes(){
        String sql;
        int percentage = context.getResources().getInteger(R.integer.recipe_unpaid_percentage);
        if(percentage==100){
            sql = "UPDATE recipe SET is_paid='1' ";
        }else {
            float recipecount=0;
            try{
                Cursor scursor= rawQuery("select count(*) from recipe");
                if(scursor!= null){
                    scursor.moveToFirst();
                }
                recipecount = scursor.getFloat(0);
                scursor.close();
            }catch(Exception e){
                System.out.println(e);
            }
            // The percentage is divided as a double, so 30 becomes 0.30 rather than integer 0. The
            // int cast in the query truncates the product.
            float freeCount= (float) (recipecount*(percentage/100.00));


            // limit 0, n means offset 0 and n rows.
            sql = "UPDATE recipe SET is_paid='1' WHERE recipe_id IN ( "+
                    "select recipe_id from recipe order by rank desc limit 0 ," +
                    (int)freeCount+" )";
            System.out.println("Updating DB with " + percentage + "%, " + "count(" + (int) freeCount + ") unlocked recipes");
        }
        Cursor c =null;
        try{
            c = rawQuery(sql);
            if(c!= null){
                c.moveToFirst();
            }
        }catch(Exception e){
            System.out.println(e);
        }finally {
            if(c!=null)
                c.close();
        }
    }
    /**
     * Scales the nutrients of a base ingredient: each non-zero value becomes value times
     * quantityAmount divided by servings times 100. A value of 200 with quantity 150 and 2
     * servings gives 150.00. isServings limits the columns to calories. Unlike getNutritionValues,
     * zero and blank values are kept as "0.0".
     */
    public List<IngredientAmount> getScaledNutrition(int baseId, float quantityAmount, int servings, boolean isServings){
        List<IngredientAmount> amounts = new ArrayList<>();
        Cursor mc;
        if(isServings){
            mc = getCaloriesCursor(baseId);
        }else{
            mc = getNutritionCursor(baseId);
        }
        if(mc!=null){
            mc.moveToFirst();
            ArrayList<IngredientAmount> units = getNutritionUnits();
            for(int i = 0; i < mc.getColumnCount(); i++){
                if(!(mc.getCount()>0))
                    break;
                IngredientAmount amount = null;
                String colName = mc.getColumnName(i);
                for(IngredientAmount iA : units){
                    if(iA.getLabel().equalsIgnoreCase(colName)){
                        amount = iA;
                        break;
                    }
                }
                if(amount==null||amount.getTag()==null)
                    continue;
                String value = "0.0";
                String cValue = mc.getString(i);
                if(cValue !=null && !mc.getString(i).trim().equalsIgnoreCase("") && !mc.getString(i).trim().equalsIgnoreCase("0")){
                    try{
                        value = String.format(Locale.ENGLISH,"%.2f", (Float.parseFloat(mc.getString(i))*quantityAmount)/(servings*100));
                    }catch(NumberFormatException ne){
                        ne.printStackTrace();
                    }
                }
                amount.setAmount(value);
                amounts.add(amount);
            }
            mc.close();
        }
        return amounts;
    }

    /**
     * Returns true when any recipe has a non-blank keto_phases value. A missing column makes the
     * query throw, which yields false.
     */
    public boolean hasKetoPhases(){
        String query = "select count(*) from recipe where keto_phases is not null and trim(keto_phases) !='' ";
        Cursor c = null;
        try{
            c = rawQuery(query);
            int count = 0;
            if(c!=null){
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    count = c.getInt(0);
                    c.moveToNext();
                }
                c.close();
            }
            if(count>0)
                return true;
        }catch (Exception e){
            // the keto_phases column may be missing
        }
        return false;
    }
    /**
     * Returns an unclosed cursor over the calories column alone; the caller must close it, as
     * getScaledNutrition does.
     */
    public Cursor getCaloriesCursor(int baseId){
        Cursor mc =null;
        try{
            String sql = "select [calories] from base_ingredient_nutritional_value " +
                    " where base_ing_id='"+baseId+"'";
            mc = rawQuery(sql);
        }catch(Exception e){
            e.printStackTrace();
        }
        return mc;
    }
    /**
     * Fills in base ingredient id, type and subtype for active shopping list items. MealPlanEntry
     * fields are reused: prepTime holds the ingredient id and mealType the ingredient name. Items
     * with an id are resolved through the cross-reference table and the rest by name, with name as
     * the fallback type. The DAO then fills any type still missing.
     */
    public void checkShoppingIngredients(String name){
        ListDao dao = GlobalApplication.getSecondaryDao();
        try{
            ArrayList<MealPlanEntry> items = (ArrayList<MealPlanEntry>)dao.getActiveListItems();
            if(items!=null && items.size()>0){
                for(MealPlanEntry item : items){
                    if(item.getPrepTime()>0){
                        try{
                            Ingredient ingredient = getIngredientDetails(item.getPrepTime(),name);
                            if(ingredient!=null && ingredient.getBaseIngredientId()!=0){
                                dao.updateDetails(item.getPrepTime(),ingredient.getBaseIngredientId(),ingredient.getType(),ingredient.getSubType());
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }else{
                        if(item.getMealType()!=null && !item.getMealType().trim().equalsIgnoreCase("")){
                            System.out.println("checkUpdateShoppingListIngType: ingID is zero for ing: "+item.getMealType());
                            try{
                                Ingredient ingredient = getIngredientByName(item.getMealType(),name);
                                if(ingredient!=null && ingredient.getBaseIngredientId()!=0){
                                    dao.updateBaseIngredientByName(item.getMealType(),item.getPrepTime(),ingredient.getBaseIngredientId(),ingredient.getType(),ingredient.getSubType());
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }catch(Exception e){
            System.out.println("baseIng null type on splash: error:"+e);
        }
        try{
            dao.fillMissingIngredientTypes(name,name);
        }catch(Exception e){
            System.out.println("baseIng null default type on splash: error:"+e);
        }
    }
    /**
     * Returns an unclosed cursor over the nutrient columns of one base ingredient; the caller must
     * close it. A column reaches getNutritionValues only if its name equals a nutrition_name in
     * nutrition_unit, ignoring case.
     */
    public Cursor getNutritionCursor(int baseId){
        Cursor mc =null;
        try{
            String sql = "select  [calories], [carbohydrate_g], [fiber_g], [sugars_g], [starch_g], [saturated_fat_g], [fat_g], [monounsaturated_fat], [polyunsaturated_fat], [protein_g], [vitamin_A_mcg], [vitamin_C_mg], [vitamin_D_iu], [vitamin_E_mg], [vitamin_K_mcg], [alanine_g], [vitamin_B1], [riboflavin_mg], [niacin_mg], [vitamin_B6_mg], [folate_mcg], [vitamin_B12_mcg], [vitamin_D2_D3_mcg], [pantothenic_acid_mg], [choline_mg], [betaine_mg], [calcium_mg], [iron_mg], [magnesium_mg], [phosphorus_mg], [potassium_mg], [sodium_mg], [zinc_mg], [copper_mg], [manganese_mg], [selenium_mcg], [fluoride_mcg], [carotene_alpha_mcg], [carotene_beta_mcg], [cryptoxanthin_beta_mcg], [folic_acid_mcg], [lutein_zeaxanthin_mcg], [lycopene_mcg], [retinol_mcg], [tocopherol_beta_mg], [tocopherol_delta_mg], [tocopherol_gamma_mg], [arginine_g], [aspartic_acid_g], [cystine_g], [glutamic_acid_g], [glycine_g], [histidine_g], [isoleucine_g], [leucine_g], [lysine_g], [methionine_g], [phenylalanine_g], [proline_g], [serine_g], [threonine_g], [tryptophan_g], [tyrosine_g], [valine_g], [fructose_g], [galactose_g], [glucose_dextrose_g], [lactose_g], [maltose_g], [sucrose_g], [saturated_fatty_acids_g], [butanoic_acid_g], [decanoic_acid_g], [docosanoic_acid_g], [pentadecanoic_acid_g], [dodecanoic_acid_g], [eicosanoic_acid_g], [heptadecanoic_acid_g], [hexadecanoic_acid_g], [hexanoic_acid_g], [octadecanoic_acid_g], [octanoic_acid_g], [tetracosanoic_acid_g], [tetradecanoic_acid_g], [docosenoic_acid_g], [eicosenoic_acid_g], [heptadecenoic_acid_g], [hexadecenoic_acid_g], [octadecenoic_acid_g], [pentadecenoic_acid_g], [tetradecenoic_acid_g], [cisciseicosadienoicn6_acid_g], [docosahexaenoicn_acid_g], [docosapentaenoicn_acid_g], [eicosadienoic_acid_g], [eicosapentaenoicn_acid_g], [eicosatetraenoic_acid_g], [octadecadienoic_acid_g], [octadecatetraenoic_acid_g], [octadecatrienoic_acid_g], [cholesterol_mg], [caffeine_mg], [water_g], [phytosterols_mg], [alcoholethyl_g], [ash_g], [dihydrophylloquinone_mcg], [theobromine_mg] from base_ingredient_nutritional_value where base_ing_id = "+baseId;
            mc = rawQuery(sql);
        }catch(Exception e){
            e.printStackTrace();
        }
        return mc;
    }
    /**
     * Case-insensitive name check that getAppliances uses to keep one entry per appliance.
     */
    public boolean containsAppliance(ArrayList<CategoryInfo> categoryItems, String applianceName){
        for(CategoryInfo info : categoryItems){
            if(info!=null&&info.getName().equalsIgnoreCase(applianceName))
                return true;
        }
        return false;
    }

    /**
     * Returns the video link for a recipe, with the id as priority and the URL as label, or null
     * when none is stored. With several rows, the last one read wins.
     */
    public LinkItem getRecipeVideo(int recipeId){
        String query = "select recipe_id, youtube_url from recipe_preparation_video where recipe_id = "+recipeId;
        LinkItem item = null;
        try{
            Cursor cursor = rawQuery(query);
            if(cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    item = new LinkItem(cursor.getInt(0), cursor.getString(1), "");
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return item;
    }
    /**
     * Exact, case-sensitive title comparison, matching the title-cased names that
     * searchBaseIngredients stores.
     */
    public boolean containsIngredient(ArrayList<RecipeStep> recipeSteps, String name){
        for(RecipeStep item : recipeSteps){
            if(item != null&&item.getTitle().equals(name))
                return true;
        }
        return false;
    }

    /**
     * Case-insensitive name test used to keep one suggestion per recipe name.
     */
    public boolean containsSuggestion(ArrayList<IngredientEntry> entries, String name){
        try{
            for(IngredientEntry entry : entries){

                if(entry!=null&&entry.getName().equalsIgnoreCase(name))
                    return true;

            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Collects a recipe's parsed ingredients, method text, category tags and aliases into one
     * SearchCriteria. Category table names double as recipe column names, so each active category
     * reads the column of the same name as a comma list of tags.
     */
    public SearchCriteria getRecipeDetails(int recipeId, String appName){

        SearchCriteria item = new SearchCriteria();
        ArrayList<TagsKeyVal> tags = new ArrayList<>();
        ArrayList<String> categories = new ArrayList<>();
        ArrayList<String> categoryNames = new ArrayList<>();
        ArrayList<String> alsoKnown = new ArrayList<>();
        Cursor mc = null;
        try{
            mc = rawQuery("select category_name,table_name from category where status = 1 order by `order`");

            if(mc!=null){
                try{
                    mc.moveToFirst();
                    while(!mc.isAfterLast()){
                        categoryNames.add(mc.getString(0));
                        categories.add(mc.getString(1));
                        mc.moveToNext();
                    }
                }catch(Exception e){
                    System.out.println(e);
                }

            }
        }catch(Exception e){
            System.out.println(e);
        }finally {
            if(mc!=null)
                mc.close();
        }
        String query = "select ingredients, method, food_type, taste_bud, country, continent, ethnicity, eating_time, course, occasion, flavor, theme, festival, season, base_ing, action, type_of_diet, also_known_as  from recipe where recipe_id = "+recipeId;
        Cursor c = null;
        try {
            c = rawQuery(query);
            if (c != null) {
                c.moveToFirst();
                while (!c.isAfterLast()) {

                    item.setPage(recipeId);
                    if (c.getString(c.getColumnIndex("ingredients")) != null) {
                        item.setIngredients(parseIngredients(recipeId, c.getString(c.getColumnIndex("ingredients"))));
                    }
                    if (c.getString(c.getColumnIndex("method")) != null) {
                        // Three spellings of a fixed word in the method text are replaced with
                        // appName.
                        item.setKeyword(c.getString(c.getColumnIndex("method"))
                                .replace("ChefChili",appName)
                                .replace("Chefchili",appName)
                                .replace("chefchili",appName));
                    }
                    // base_ing is a bar list with one name per raw ingredient entry, and both
                    // lists are walked together. Raw entries with fewer than five fields are
                    // skipped, as parseIngredients dropped them, so i keeps pointing at the
                    // matching parsed entry. For entries 'a|b|c|d|e', 'x|y' and 'f|g|h|i|j' with
                    // names rice, salt and oil: rice goes to parsed item 0, salt is passed over
                    // and oil goes to item 1.
                    if (c.getString(c.getColumnIndex("base_ing")) != null) {
                        String baseing = c.getString(c.getColumnIndex("base_ing")).replaceAll("\n", "").replaceAll("\r", "");
                        StringTokenizer st = new StringTokenizer(baseing, "|");
                        String ingredientsText = c.getString(c.getColumnIndex("ingredients"));
                        StringTokenizer entrySt = ingredientsText != null ? new StringTokenizer(ingredientsText, ",") : null;
                        int i = 0;
                        while (st.hasMoreElements()){
                            String ing = st.nextElement().toString();
                            if(entrySt == null || !entrySt.hasMoreElements())
                                break;
                            if(new StringTokenizer(entrySt.nextElement().toString(), "|").countTokens() < 5)
                                continue;
                            if(AppUtils.isValidText(ing)){
                                item.getIngredients().get(i).setBaseIngredientName(ing);
                                // The base ingredient is looked up by its lower-cased, trimmed
                                // name; an unknown name yields an empty Ingredient with default
                                // values.
                                Ingredient ingredient = getBaseIngredientByName(ing.toLowerCase().trim());
                                item.getIngredients().get(i).setBaseIngredientId(ingredient.getBaseIngredientId());
                                item.getIngredients().get(i).setType(ingredient.getType());
                                item.getIngredients().get(i).setSubType(ingredient.getSubType());
                                if(ingredient.getRichValue()!=null){
                                    item.getIngredients().get(i).setRichValue(ingredient.getRichValue().trim());
                                }
                            }else{
                                item.getIngredients().get(i).setBaseIngredientName(null);
                                item.getIngredients().get(i).setRichValue("");
                            }

                            i++;
                        }
                    }
                    for (int i = 0; i < categoryNames.size(); i++) {
                        List<String> tagItems = new ArrayList<String>();
                        if (c.getString(c.getColumnIndex(categories.get(i))) != null) {
                            StringTokenizer st = new StringTokenizer(c.getString(c.getColumnIndex(categories.get(i))), ",");
                            while (st.hasMoreElements()) {
                                tagItems.add(st.nextElement().toString().trim());
                            }
                            if(tagItems.size()!=0){
                                tags.add(new TagsKeyVal(tagItems, categories.get(i), categoryNames.get(i)));
                            }
                        }
                    }
                    // Aliases are bar-separated and are title-cased before being shown.
                    if(c.getString(c.getColumnIndex("also_known_as"))!=null){
                        StringTokenizer st = new StringTokenizer(c.getString(c.getColumnIndex("also_known_as")), "|");
                        while (st.hasMoreElements()){
                            String aka = st.nextElement().toString();
                            if(AppUtils.isValidText(aka)){
                                alsoKnown.add(AppUtils.toTitleCaseWords(aka, " "));
                            }
                        }
                    }
                    c.moveToNext();
                }
            }
        } catch (NumberFormatException e) {
            // A non-numeric ingredient amount ends the read here. Other exceptions leave the
            // method after the finally block closes the cursor.
            e.printStackTrace();
        }finally{
            if(c!=null)
                c.close();
        }
        // The alias group is always appended as the last tag, even when no aliases were found.
        TagsKeyVal tagsKeyVal = new TagsKeyVal();
        tagsKeyVal.setKey("also_known_as");
        tagsKeyVal.setValues(alsoKnown);
        tagsKeyVal.setTitle("Also Known As");
        tags.add(tagsKeyVal);
        item.setTags(tags);
        return item;

    }
    /**
     * Removes every stored method description.
     */
    public void deleteAllMethodDesc(){
        try{
            execSql("delete from method_desc");
        }catch(SQLException e){
            e.printStackTrace();
        }
    }
    /**
     * Returns every recipe id in the bundled table, or whatever was read before a failure. The
     * cleanup methods compare their stored ids against this list.
     */
    public ArrayList<Integer> getAllRecipeIds(){
        ArrayList<Integer> recipeIds = new ArrayList<>();
        try{
            String query = "SELECT recipe_id from recipe ";
            Cursor c = rawQuery(query);
            if(c!=null){
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    recipeIds.add(c.getInt(0));
                    c.moveToNext();
                }
                c.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return recipeIds;
    }
    /**
     * Deletes DAO entries whose ids no longer exist in the recipe table. Nothing is deleted when
     * no recipe id is read, so an empty table never wipes the entries.
     */
    public void cleanFavorites(){
        ArrayList<Integer> rIds = getAllRecipeIds();
        if(rIds!=null&&rIds.size()>0){
            try{
                RecipeDao dao = GlobalApplication.getRecipeDao();
                List<Integer> fTempIds = dao.getAllLinkIds();
                if(fTempIds!=null){
                    fTempIds.removeAll(rIds);
                    if(fTempIds.size()>0){
                        for(int i = 0; i < fTempIds.size(); i++){
                            dao.deleteById(fTempIds.get(i));
                        }
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Finds recipes that use any of the given base ingredients, applying the diet and keto filter.
     * Recipes that use all of them come first, then the rest, each group by name. For rice and dal
     * the condition is base_ing like '%|rice|%' or base_ing like '%|dal|%', and the order key is
     * 10 when both match and 100 otherwise.
     */
    public ArrayList<Integer> getRecipesWithIngredients(ArrayList<RecipeStep> ingredients){
        ArrayList<Integer> recipeIds = new ArrayList<>();
        StringBuilder query = new StringBuilder("");
        StringBuilder orderByQuery = new StringBuilder("");
        query.append(" ( ");
        orderByQuery.append(" case when ");
        for(int i = 0; i < ingredients.size(); i++){
            if(i>0){
                query.append(" or ");
                orderByQuery.append(" and ");
            }
            String baseIngredient = " base_ing like '%|"+ingredients.get(i).getTitle().trim().toLowerCase().replaceAll("'","''")+"|%'";
            query.append(baseIngredient);
            orderByQuery.append(baseIngredient);
        }
        query.append(") ");
        orderByQuery.append(" then 10 else 100 end ");
        String field = "SELECT recipe_id from recipe ";
        String whereClause = " where "+query.toString();
        String queryStr = field+whereClause;
        // The where clause already exists, so whereOrAnd returns and, joining the filter to the
        // parenthesised alternatives.
        whereClause = buildFilterClause(true);
        if(whereClause != null){
            queryStr = queryStr + whereOrAnd(queryStr) + whereClause;
        }
        queryStr = queryStr+" order by "+orderByQuery.toString()+", recipe_name";
        System.out.println("Cook with query: "+queryStr);
        Cursor c = rawQuery(queryStr);
        if(c!=null){
            if(c.moveToFirst()){
                do{
                    recipeIds.add(c.getInt(0));
                }while(c.moveToNext());
            }
            c.close();
        }
        return recipeIds;
    }
    /**
     * Deletes the description at a list position; a position past the end targets _id = 0.
     */
    public void deleteMethodDesc(int position){
        int id = getMethodIdAt(position);
        try{
            String query = "delete from method_desc where _id = "+id;
            System.out.println("Method delete deleteQuery:"+query);
            execSql(query);

        }catch(SQLException e){
            e.printStackTrace();
        }
    }
    /**
     * Returns ids of filtered recipes with a word starting with the key in the name, or in the raw
     * ingredient text when isSearchByName is false.
     */
    public ArrayList<Integer> searchRecipeIds(boolean isSearchByName, String searchKey){
        ArrayList<Integer> recipeIds = new ArrayList<>();
        String query = "";
        if(isSearchByName){
            query = query + "SELECT recipe_id " +
                    "FROM recipe " +
                    " where ' '|| recipe_name like '% "+searchKey.trim().replace("'","''")+"%'";
        }else{
            query = query + "SELECT recipe_id " +
                    "FROM recipe " +
                    " where ' '|| ingredients like '% "+searchKey.trim().replace("'","''")+"%'";
        }
        String filterClause = buildFilterClause(true);
        if(filterClause != null){
            query = query + whereOrAnd(query) + filterClause;
        }
        Cursor c = rawQuery(query);
        if(c != null) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                recipeIds.add(c.getInt(0));
                c.moveToNext();
            }
            c.close();
        }
        return recipeIds;
    }
    /**
     * Removes shopping list items of recipes no longer in the recipe table. The step is skipped
     * when no recipe id is read.
     */
    public void cleanShoppingRecipes(){
        ArrayList<Integer> rIds = getAllRecipeIds();
        if(rIds!=null&&rIds.size()>0){
            try{
                ListDao dao = GlobalApplication.getSecondaryDao();
                List<Integer> sTempIds = dao.getListIds();
                if(sTempIds!=null){
                    sTempIds.removeAll(rIds);
                    if(sTempIds.size()>0){
                        for(int i = 0; i < sTempIds.size(); i++){
                            dao.deleteRecipeItems(sTempIds.get(i));
                        }
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns ids of filtered recipes matching every column and value pair. columns and values are
     * parallel lists, and columns must have at least as many entries as values. base_ingredient
     * maps to the bar-wrapped base_ing column; any other name is used as a comma-wrapped column,
     * so (course, Dessert) gives "recipe.course like '%,Dessert,%'".
     */
    public ArrayList<Integer> getRecipeIdsByFilter(ArrayList<String> columns, ArrayList<String> values){
        ArrayList<Integer> result = new ArrayList<>();
        String query = "SELECT recipe_id FROM recipe ";
        for(int i = 0; i < values.size(); i++){
            if(i==0){
                query = query + " where ";
            }else{
                query = query + " and ";
            }
            if(columns.get(i).equalsIgnoreCase("base_ingredient")){
                query = query + " recipe.[base_ing] like '%|"+values.get(i).trim().replaceAll("'","''") +"|%'";
            }else{
                query = query + " recipe."+ columns.get(i) +" like '%,"+values.get(i).trim().replaceAll("'","''")+",%' ";
            }

        }
        String filterClause = buildFilterClause(true);
        if(filterClause != null){
            query = query + whereOrAnd(query) + filterClause;
        }
        Cursor c = rawQuery(query);
        if(c != null) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                result.add(c.getInt(0));
                c.moveToNext();
            }
            c.close();
        }
        return result;
    }
    /**
     * Deletes a recipe by id only when the table is recipe; any other table name does nothing.
     */
    public void deleteRecipe(String tableName, String _id){
        if(tableName!=null && tableName.equalsIgnoreCase("recipe"))
            deleteWhere(tableName,"recipe_id = "+_id);
    }
    /**
     * Returns the recipe name, or an empty string when the id is unknown.
     */
    public String getRecipeName(int id){
        String query = "SELECT recipe_name from recipe where recipe_id="+id;
        String recipeName = "";
        Cursor c = rawQuery(query);
        if(c!=null && c.moveToFirst()) {
            do {
                recipeName = c.getString(0);
            } while (c.moveToNext());
        }
        return recipeName;
    }
    /**
     * Only the recipe table builds a query. The first row's image is returned, or null when none
     * is found or the query fails.
     */
    public String getImageById(String table, String _id) {
        String imageName = null;
        try{
            String query = "";
            if(table!=null && table.equalsIgnoreCase("recipe"))
                query = "select image from "+ table +" where recipe_id = "+_id;

            Cursor cursor = rawQuery(query);
            if(cursor!=null)
                if(cursor.moveToFirst()){
                    imageName = cursor.getString(0);
                }
        }catch(Exception e){
            e.printStackTrace();
        }
        return imageName;
    }
    /**
     * Picks a random active word-of-day message that names a recipe column, then a random filtered
     * recipe with a non-blank value in that column, and returns both together. Without the
     * no-daily-limit premium state, only paid recipes are eligible.
     */
    public LocalizedOption getRandomRecipe(){
        LocalizedOption item = null;
        String wordOfDay = "";
        String wodColumn = "";
        String separator = "";
        try {
            Cursor cursor = rawQuery("select message,column_name,separator from word_of_day where status =1 order by random() limit 1");
            if(cursor!=null){
                cursor.moveToFirst();
                if(!cursor.isAfterLast()){
                    wordOfDay = cursor.getString(0);
                    wodColumn = cursor.getString(1);
                    separator = cursor.getString(2);
                }
                cursor.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // wodColumn comes from the word_of_day row and is inserted as a column name, so it must
        // name a recipe column.
        String query = "SELECT recipe_id, recipe_name, image, "+wodColumn+" " +
                "from recipe  where "+wodColumn+" is not null and trim("+wodColumn+") !='' ";
        if(!GlobalApplication.isNoDailyLimitPremium(preferences)){
            query = query + " and is_paid = 1 ";
        }
        String filterClause = buildFilterClause(true);
        if(filterClause != null){
            query = query + whereOrAnd(query) + filterClause;
        }
        // Random ordering with LIMIT 1 picks a single row from those passing every condition
        // above.
        query = query + " ORDER BY RANDOM() LIMIT 1 ";
        try{

            Cursor cursor = rawQuery(query);
            if(cursor!=null){
                try {
                    cursor.moveToFirst();
                    item = new LocalizedOption();
                    item.setRecipeId(cursor.getInt(0));
                    item.setName(cursor.getString(1));
                    item.setExtra(cursor.getString(2));
                    item.setColumnValue(cursor.getString(3));
                    item.setColumnName(wodColumn);
                    item.setMessage(wordOfDay);
                    item.setSeparator(separator);
                } finally {
                    cursor.close();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return item;
    }
    /**
     * Sets one column of a recipe row to a string value. Other tables are ignored, and failures
     * are only printed.
     */
    public void updateField(String table, String _id, String field, String value){
        try{
            ContentValues values = new ContentValues();
            values.put(field,value);
            if(table!=null && table.equalsIgnoreCase("recipe"))
                updateRows(table,values,"recipe_id = "+_id);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Brackets quote action so it is read as a table name.
     */
    public ArrayList<String> getActionNames(){
        ArrayList<String> actions = new ArrayList<>();
        Cursor cursor = rawQuery("select action_name from [action] ");
        if(cursor!=null){
            try{
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    actions.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }catch(Exception e){
                System.out.println(e);

            }

        }
        return actions;
    }
    /**
     * Returns active items of a category table with at least minCount recipes under the current
     * food preference, most recipes first. When keto data exists, items must also have recipes in
     * the current keto phase.
     */
    public ArrayList<KeyValuePair> getCategoryItems(String catName, int minCount){
        ArrayList<KeyValuePair> items = new ArrayList<>();
        Cursor mc =null;
        try{
            String mcQuery = "";
            String recipeCountColumn = getRecipeCountColumn();
            mcQuery = mcQuery + "select ["+catName+"_id], "+catName+"_name, "+recipeCountColumn+", image from "+catName+
                    " where status = 1  and "+recipeCountColumn+" >= "+minCount;
            if(GlobalApplication.hasKetoPhases(context)){
                String ketoPhase = getKetoPhaseColumn();
                if(ketoPhase != null)
                    mcQuery = mcQuery + " and "+ ketoPhase + " > 0 ";
            }
            mcQuery = mcQuery + " order by "+recipeCountColumn+" desc";
            mc =rawQuery(mcQuery);
            if(mc!=null && mc.moveToFirst() ){
                do{
                    items.add(new KeyValuePair(mc.getInt(0),
                            mc.getString(1),
                            mc.getInt(2),
                            mc.getString(3)));

                } while(mc.moveToNext());
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(mc!=null)
                mc.close();
        }
        return items;
    }
    /**
     * Returns every active item of a category table with its overall recipe_count, ignoring food
     * preference and keto phase. updateKetoCounts relies on this to cover all items.
     */
    public ArrayList<KeyValuePair> getAllCategoryItems(String catName){
        ArrayList<KeyValuePair> items = new ArrayList<>();
        Cursor mc =null;
        try{
            String mcQuery = "";
            mcQuery = mcQuery + "select ["+catName+"_id], "+catName+"_name, recipe_count, image from "+catName+
                    " where status = 1 ";
            mc =rawQuery(mcQuery);
            if(mc!=null&& mc.moveToFirst() ){
                do{
                    items.add(new KeyValuePair(mc.getInt(0),
                            mc.getString(1),
                            mc.getInt(2),
                            mc.getString(3)));

                } while(mc.moveToNext());
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(mc!=null)
                mc.close();
        }
        return items;
    }
    /**
     * Returns one page of active tips for a subcategory whose text has a word starting with the
     * search key, with the key wrapped in bold, colour-tagged HTML. Without a base ingredient id,
     * users lacking the no-daily-limit premium state get five tips. Those start at the position
     * saved under "subcat_tips_current_start_position_" followed by the subcategory. Otherwise the
     * caller's start and count apply.
     */
    public TipsPage searchTips(String subCat, String tipSearchKey, String baseIngId, Integer startPosition, Integer count){
        TipsPage tipsPage = new TipsPage();
        Cursor c = null;
        try {
            String query = "";
            String[] queryArgs = null;
            String searchKeyForQuery = tipSearchKey != null ? tipSearchKey.replaceAll("'", "''") : null;
            if (baseIngId == null || baseIngId.trim().equalsIgnoreCase("")) {
                Integer start = startPosition;
                Integer end = count;
                if (!GlobalApplication.isNoDailyLimitPremium(preferences)) {
                    start = preferences.getInt("subcat_tips_current_start_position_" + subCat, 0);
                    end = 5;
                }
                query = "select tips_msg from tips where status=1 and sub_cat = '" + subCat.replaceAll("'", "''") + "'  and ' '||tips_msg like '% " + searchKeyForQuery + "%' limit " + start + "," + end;
            } else {
                query = "select tips_msg from tips where status=1 and base_ingredient like ?" +
                        " and sub_cat = ?" +
                        " and ' '||tips_msg like '% " + searchKeyForQuery + "%' limit " + startPosition + "," + count;
                // The base ingredient is matched as a comma-wrapped entry through bound arguments,
                // so id 12 becomes '%,12,%'.
                queryArgs = new String[]{"%," + baseIngId + ",%", subCat};
            }
            c = rawQuery(query, queryArgs);
            int TOTAL_LIST_ITEMS = 0;
            tipsPage.setSubCategory(subCat);
            List<String> tipsList = new ArrayList<String>();
            if(c!=null&&c.moveToFirst()){
                do{
                    String tipText = c.getString(0);

                    String firstUpperKey = "";
                    if(!tipSearchKey.equalsIgnoreCase("")){
                        firstUpperKey = tipSearchKey.toUpperCase().charAt(0) + tipSearchKey.substring(1);
                    }
                    // A tip beginning with the key and a space has that prefix wrapped, keeping
                    // the tip's own casing. After that, every occurrence preceded by a space, and
                    // every capitalised form followed by a space, is wrapped too. The colour is
                    // inserted as the resource's integer value.
                    if(tipText.toLowerCase().startsWith(tipSearchKey.toLowerCase()+" ")){
                        tipText = tipText.replaceFirst(""+tipText.substring(0, tipSearchKey.length()),
                                "<b>" +
                                        "<font color=" + ContextCompat.getColor(context, R.color.search_result_highlight_color) + ">" +
                                        tipText.substring(0,tipSearchKey.length())+
                                        " </font>" +
                                        "</b>");
                    }
                    if(!tipSearchKey.equalsIgnoreCase("")){
                        tipText = tipText.replace(" "+tipSearchKey, "" +
                                "<b>" +
                                "<font color=" + ContextCompat.getColor(context, R.color.search_result_highlight_color) + ">" +
                                " "+tipSearchKey +
                                "</font>" +
                                "</b>").replace(firstUpperKey+" ","<b>" +
                                "<font color=" + ContextCompat.getColor(context, R.color.search_result_highlight_color) + ">" +
                                firstUpperKey +
                                " </font>" +
                                "</b>");
                    }
                    tipsList.add(tipText);
                }while(c.moveToNext());
                tipsPage.setTips(tipsList);
            }
            // The total is the number of tips on this page, not across all pages.
            TOTAL_LIST_ITEMS = tipsPage.getTips().size();
            tipsPage.setTotalCount(TOTAL_LIST_ITEMS);

        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if(c!=null)
                c.close();
        }
        return tipsPage;
    }
    /**
     * Returns the description of every stored method row in table order, each wrapped in an
     * AuthToken with a null second value.
     */
    public List<AuthToken> getMethodDescs(){
        List<AuthToken> items = new ArrayList<>();
        Cursor cursor = rawQuery("select * from method_desc");
        if(cursor != null){
            try{
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    items.add(new AuthToken(cursor.getString(1),null));
                    cursor.moveToNext();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return items;
    }
    /**
     * Lists the distinct subcategories of active tips. Optionally it keeps only tips with a word
     * starting with tipSearchKey, and only tips tagged with baseIngredient as a comma-wrapped
     * entry through a bound argument.
     */
    public ArrayList<String> getTipSubCategories(String baseIngredient, String tipSearchKey){
        ArrayList<String> subCats = new ArrayList<>();
        String query = null;
        String[] queryArgs = null;
        try{
            query = "select sub_cat from tips  where status=1 ";
            if(tipSearchKey != null && tipSearchKey.trim().length()>0)
                query = "select sub_cat from tips  where status=1  and ' '||tips_msg like '% " + tipSearchKey.replaceAll("'", "''")+"%' ";
            if(baseIngredient != null && baseIngredient.trim().length()>0) {
                query = query + " and base_ingredient like ? ";
                queryArgs = new String[]{"%," + baseIngredient + ",%"};
            }
            query = query + " group by sub_cat ";
        }catch (Exception e){
            e.printStackTrace();
        }


        Cursor c = null;
        try{
            c = rawQuery(query, queryArgs);
            if(c!=null){
                // A fresh cursor sits before the first row, so moveToNext visits every row,
                // including the first.
                while(c.moveToNext()){
                    subCats.add(c.getString(c.getColumnIndex("sub_cat")));
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(c!=null)
                c.close();
        }
        return subCats;
    }
    /**
     * Suggests filtered recipes whose name or aliases contain a word starting with name. It keeps
     * one entry per name, ignoring case, and shows aliases slash-separated.
     */
    public ArrayList<IngredientEntry> searchRecipeSuggestions(String name){
        ArrayList<IngredientEntry> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            String query = "";
            query = query + "select recipe_id, recipe_name , also_known_as from recipe  where ( ' '||recipe_name like '% "
                    + name.trim().replaceAll("'", "''") + "%'  or ' '||replace(also_known_as, '|', ' ') like '% "
                    + name.trim().replaceAll("'", "''") + "%' )";
            String clause = buildFilterClause(true);
            if(clause != null){
                query = query + whereOrAnd(query) + clause;
            }
            // Name prefixes sort as 1, word starts inside the name as 2, alias prefixes as 3 and
            // alias word starts as 4. A recipe starting with the text therefore comes before one
            // containing it mid-name, and name matches come before alias matches.
            query = query+ " order by "+
                            "case when recipe_name like '"+name.trim().replaceAll("'","''")+"%' " +
                            "then 001 " +
                            "when recipe_name like '% "+name.trim().replaceAll("'","''")+"%' " +
                            "then 002 when also_known_as like '"+name.trim().replaceAll("'","''")+"%' " +
                            "then 003 when replace(also_known_as, '|', ' ') like " +
                                "'% "+name.trim().replaceAll("'","''")+"%' then 004 else recipe_name end";
            try{
                cursor = rawQuery(query);

                if (cursor != null && cursor.moveToFirst()) {
                    do {

                        int _id = cursor.getInt(cursor.getColumnIndex("recipe_id"));
                        String alsoKnown = cursor.getString(cursor.getColumnIndex("also_known_as"));
                        if(alsoKnown !=null)
                            alsoKnown = alsoKnown.replaceAll("\\|","/");
                        else
                            alsoKnown = "";
                        String recipeName = cursor.getString(cursor.getColumnIndex("recipe_name"));

                        if(!containsSuggestion(items,recipeName))
                            items.add(new IngredientEntry(_id, recipeName,alsoKnown));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cursor!=null){
                cursor.close();
            }
        }
        return items;
    }
    /**
     * Returns the id at a zero-based position in the filtered list, ordered by rank with the
     * highest first. Rank 0 is the top recipe, and a position past the end returns 0.
     */
    public int getRecipeIdAtRank(int rank){
        String query = "";
        query = query + "select recipe_id from recipe ";
        String clause = buildFilterClause(true);
        if(clause != null){
            query = query + whereOrAnd(query) + clause;
        }
        query = query+" order by rank desc limit "+rank+", 1";
        int recipeId = 0;
        try{
            Cursor mc = rawQuery(query);
            if(mc!=null){
                mc.moveToFirst();
                while(!mc.isAfterLast()){
                    recipeId = mc.getInt(0);
                    mc.moveToNext();
                }
                mc.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return recipeId;
    }
    /**
     * Returns filtered recipes whose stored soundx code starts with the code computed from the
     * name, in name order.
     */
    public ArrayList<IngredientEntry> searchRecipesBySoundex(String recipeName){
        ArrayList<IngredientEntry> items = new ArrayList<>();
        String query = "select recipe_id, recipe_name from recipe  where soundx like '"
                + Soundex.soundex(recipeName.trim().replaceAll("'","''")) +"%' ";
        String clause = buildFilterClause(true);
        if(clause != null){
            query = query + whereOrAnd(query) + clause;
        }
        query = query + " order by recipe_name ";
        try{
            Cursor mc = rawQuery(query);
            if(mc!= null && mc.moveToFirst()){
                do{
                    items.add(new IngredientEntry(mc.getInt(mc.getColumnIndex("recipe_id")), mc.getString(mc.getColumnIndex("recipe_name")),""));
                }while(mc.moveToNext());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return items;
    }
    /**
     * Counts the recipes that pass the current diet and keto filter.
     */
    public int getRecipeCount(){
        String query = "";
        query = query + "select count(*) from recipe ";
        String clause = buildFilterClause(true);
        if(clause != null){
            query = query + whereOrAnd(query) + clause;
        }
        int count = 0;
        Cursor cursor = rawQuery(query);
        if(cursor!=null){
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                count = cursor.getInt(0);
                cursor.moveToNext();
            }
            cursor.close();

        }
        return count;
    }
    /**
     * Lists appliances linked to at least one active action in catName that has enough recipes for
     * the food preference. Each appliance carries its linked action names, joined by commas
     * through group_concat. Names are compared ignoring case, grouped by their lower-case form and
     * sorted by their upper-case form.
     */
    public ArrayList<CategoryInfo> getAppliances(String catName, int minCount){
        ArrayList<CategoryInfo> categoryItems = new ArrayList<>();
        String recipecount = getRecipeCountColumn();
        String query = "select a.appliance_name,a.appliance_image,";
        query  = query + " group_concat(b.[action_name]) as action_name ";
        query  = query + " from tbl_base_appliances a, tbl_base_appliances_xref_action b, "+
                catName + " c " +
                "where LOWER(b.[appliances_name])= LOWER(a.[appliance_name]) "+
                " and lower(b.[action_name]) = lower(c.action_name) " +
                " and c.status = 1 ";
        if(GlobalApplication.hasKetoPhases(context)){
            String ketoPhase = getKetoPhaseColumn();
            if(ketoPhase != null)
                query  = query + " and c." + ketoPhase + " > 0 ";
        }
        query = query + " and c."+recipecount+" >= "+minCount;
        query  = query + " group by lower(a.appliance_name) ORDER BY UPPER(a.appliance_name)";
        Cursor mc =null;
        try{
            mc= rawQuery(query);
            if(mc!= null){

                // Grouping already yields one row per appliance; containsAppliance only guards
                // against repeats that differ in case.
                while(mc.moveToNext()){
                    if(!containsAppliance(categoryItems,mc.getString(0))){
                        CategoryInfo categoryInfo = new CategoryInfo();
                        categoryInfo.setName(mc.getString(0));
                        categoryInfo.setImagePath(mc.getString(1));
                        categoryInfo.setDescription(mc.getString(2));
                        categoryItems.add(categoryInfo);
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(mc!=null)
                mc.close();
        }
        return categoryItems;
    }
    /**
     * Returns active diet types that have recipes under the current food preference, minus any
     * whose name contains an excluded text. The list is in configured order when isOrder is true
     * and by recipe count otherwise.
     */
    public ArrayList<DietType> getDietTypes(ArrayList<String> typeOfDietFilter, boolean isOrder){
        ArrayList<DietType> dietTypes = new ArrayList<>();
        String recipeCount = getRecipeCountColumn();
        Cursor mc =null;
        try{
            StringBuilder filterBuilder = new StringBuilder("");
            if(typeOfDietFilter!=null&&typeOfDietFilter.size()>0){
                for(String typeOfDietName : typeOfDietFilter){
                    filterBuilder.append(" and type_of_diet_name not like '%");
                    filterBuilder.append(typeOfDietName.replace("'","''"));
                    filterBuilder.append("%' ");
                }
            }
            String query = "select type_of_diet_id, type_of_diet_name from type_of_diet a where status = 1 "
                    +filterBuilder.toString()+" and "+recipeCount+" > 0 ";
            if (isOrder) {
                query = query + " order by [order] ";
            }else {
                query = query + " order by "+recipeCount+" desc ";
            }
            mc =rawQuery(query);
            if(mc!= null &&mc.moveToFirst() ){
                do{
                    dietTypes.add(new DietType(mc.getString(
                            mc.getColumnIndex("type_of_diet_name")),mc.getInt(
                            mc.getColumnIndex("type_of_diet_id"))));

                }while(mc.moveToNext());
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(mc!=null)
                mc.close();
        }
        return dietTypes;

    }
    /**
     * Resolves an ingredient id to its base ingredient id, type and subtype through the
     * cross-reference table; blank or literal "null" types fall back to value. Id 0 or no match
     * returns an Ingredient with default fields, and with several links the last one read wins.
     */
    public Ingredient getIngredientDetails(int ingredientId, String value){
        Ingredient item = new Ingredient();
        if(ingredientId!=0){
            String query = "select b.[id], b.ing_type, b.ing_sub_type, a.[actual_ing_id]  from actual_xref_base_ingredient a, base_ingredient b where a.[base_ing_id]=b.[id] and a.[actual_ing_id] = "
                    +ingredientId;
            Cursor c = null;
            try{
                c = rawQuery(query);
                if(c != null){
                    c.moveToFirst();
                    while(!c.isAfterLast()){
                        item.setBaseIngredientId(c.getInt(c.getColumnIndex("id")));
                        String type = c.getString(c.getColumnIndex("ing_type"));
                        if(type==null||type.trim().equalsIgnoreCase("")||type.trim().equalsIgnoreCase("null")){
                            type = value;
                        }
                        item.setType(type);
                        String subType = c.getString(c.getColumnIndex("ing_sub_type"));
                        if(subType==null||subType.trim().equalsIgnoreCase("")||subType.trim().equalsIgnoreCase("null")){
                            subType = value;
                        }
                        item.setSubType(subType);
                        item.setIngredientId(c.getInt(c.getColumnIndex("actual_ing_id")));
                        c.moveToNext();

                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }finally{
                if(c!=null)
                    c.close();
            }
        }
        return item;
    }
    /**
     * Returns each distinct unit string from tbl_units.
     */
    public List<String> getUnits(){
        List<String> units = new ArrayList<>();
        Cursor mc = null;
        try{
            mc = rawQuery("select distinct(units) collate nocase from tbl_units");
            if(mc!=null&&mc.moveToFirst()){
                do{
                    units.add(mc.getString(0));
                }while(mc.moveToNext());
            }
        }catch(NumberFormatException e){
            e.printStackTrace();
        }finally{
            if(mc!=null)
                mc.close();
        }
        return units;
    }
    /**
     * Looks up a base ingredient by exact name, ignoring case, and returns its id, type, subtype
     * and rich value. An unknown name yields an Ingredient with default fields.
     */
    public Ingredient getBaseIngredientByName(String ingredientName){
        Ingredient item = new Ingredient();
        if(ingredientName!=null){
            Cursor c =rawQuery("select id, ing_type, ing_sub_type, rich_value from base_ingredient where base_ing_name = '"
                    +ingredientName.replaceAll("'","''")
                    + "' collate nocase");
            try {
                if (c != null) {
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        item.setBaseIngredientId(c.getInt(c.getColumnIndex("id")));
                        item.setType(c.getString(c.getColumnIndex("ing_type")));
                        item.setSubType(c.getString(c.getColumnIndex("ing_sub_type")));
                        item.setRichValue(c.getString(c.getColumnIndex("rich_value")));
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
        }
        return  item;
    }
    /**
     * Works like getIngredientDetails but starts from the ingredient name, trimmed and matched
     * exactly while ignoring case. typeOfDiet is the fallback type and subtype.
     */
    public Ingredient getIngredientByName(String searchText, String typeOfDiet){
        Ingredient item = new Ingredient();
        if(searchText!=null&&!searchText.equalsIgnoreCase("")){
            String query = "select b.[id],b.ing_type, b.ing_sub_type, c.ingredient_id  from actual_xref_base_ingredient a, base_ingredient b, ingredient c  where a.[base_ing_id]=b.[id]  and a.[actual_ing_id]= c.ingredient_id  and c.[ingredient_name] = '"
                    + searchText.trim().replaceAll("'", "''")
                    + "' collate nocase ";

            Cursor c = null;
            try{
                c = rawQuery(query);
                if(c != null){
                    c.moveToFirst();
                    while(!c.isAfterLast()){
                        item.setBaseIngredientId(c.getInt(c.getColumnIndex("id")));

                        String type = c.getString(c.getColumnIndex("ing_type"));
                        if(type==null||type.trim().equalsIgnoreCase("")||type.trim().equalsIgnoreCase("null")){
                            type = typeOfDiet;
                        }
                        item.setType(type);
                        String subType = c.getString(c.getColumnIndex("ing_sub_type"));
                        if(subType==null||subType.trim().equalsIgnoreCase("")||subType.trim().equalsIgnoreCase("null")){
                            subType = typeOfDiet;
                        }
                        item.setSubType(subType);
                        item.setIngredientId(c.getInt(c.getColumnIndex("ingredient_id")));
                        c.moveToNext();

                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }finally{
                if(c!=null)
                    c.close();
            }
        }
        return item;
    }
    /**
     * Returns the pose with this name, ignoring case, or null. saveYoga uses it to choose between
     * insert and update, and insertYoga uses it to find the new id.
     */
    public YogaItem getYogaByName(String yogaText){
        String query = "select id, name, description, youtube_url from yoga  where name = '"+yogaText.trim().replaceAll("'","''")+"' collate nocase";
        YogaItem yogaItem = null;
        try{
            Cursor c = rawQuery(query);
            if(c!=null){
                c.moveToFirst();
                while(!c.isAfterLast()){
                    yogaItem =  new YogaItem(c.getInt(0),c.getString(1),c.getString(2),c.getString(3));
                    c.moveToNext();
                }
                c.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return yogaItem;
    }
    /**
     * Returns, without running, a statement that deletes the recent_recipes row with the smallest
     * id.
     */
    public String getRecentRecipesDeleteQuery(){
        return "delete from recent_recipes where recent_recipes.[id] in (select id from recent_recipes order by id limit 1)";
    }

}
