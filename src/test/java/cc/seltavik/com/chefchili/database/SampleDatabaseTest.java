/*
 * Unpacks the shipped user.db and english/chefchili.zip from the test assets into filesDir, adds a
 * favourite to user.db, then runs AppDatabase.refreshAll once on a background thread before each
 * test. The tests read Room's recipe table through GlobalApplication's DAO, and recipe details and
 * nutrition through AppDatabase. Every read goes through background, which runs the call on a
 * separate thread and waits for the result. All expected values are sample data, so a change in
 * how refreshAll or getRecipeDetails maps columns shows up here.
 */
package cc.seltavik.com.chefchili.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.dao.RecipeDao;
import app.model.CookbookEntry;
import app.model.IngredientAmount;
import app.model.MealPlanEntry;
import app.model.SearchCriteria;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shipped sample database, placed in filesDir the way DatabaseExtractTask places it, read
 * through AppDatabase into Room's recipe cache.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleDatabaseTest {
    private Context context;

    private static <T> T background(Callable<T> work) throws Exception {
        // Room refuses queries on the main thread unless that is allowed, so each call runs on a
        // new single thread. get() blocks for the result and rethrows any failure wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static void copy(InputStream in, File file) throws Exception {
        // Both streams close when copying ends, including on error. That is why zip entries are
        // passed in wrapped in NonClosingStream.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 at the end of the stream, and only the bytes actually read are
            // written.
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        copy(context.getAssets().open("user.db"), new File(context.getFilesDir(), "user.db"));
        // Each entry is written into filesDir under its entry name. The zip itself is closed by
        // this try once getNextEntry returns null.
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open("english/chefchili.zip"))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                copy(new NonClosingStream(zip), new File(context.getFilesDir(), entry.getName()));
            }
        }
        // a favourite kept in user.db from before the update
        try (SQLiteDatabase user = SQLiteDatabase.openDatabase(new File(context.getFilesDir(), "user.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            ContentValues values = new ContentValues();
            values.put("recipeid", 103);
            user.insert("user_favourite_recipes", null, values);
        }
        // Called before getInstance, so the instance used is opened after the files are in place.
        AppDatabase.reset();
        background(() -> {
            AppDatabase.getInstance(context).refreshAll(false, "Others");
            return null;
        });
    }

    @Test
    public void refreshAllFillsRoomsRecipeTableFromTheExtractedDatabase() throws Exception {
        RecipeDao dao = GlobalApplication.getRecipeDao();
        // The sample holds seven recipes.
        assertEquals(7, (int) background(dao::getTotal));
        CookbookEntry soup = background(() -> dao.getRecipeItem(101));
        assertEquals("Tomato Basil Soup", soup.getEntityName());
        assertEquals(4, soup.getRating());
        assertEquals("30", soup.getTitle());
        assertEquals(",soup,", soup.getImageUrl());
        assertEquals("tomatosoup01", soup.getThumbnailPath());
        // Recipe 103, the favourite added in setUp, reads isPublished true, while recipe 101 reads
        // false.
        assertTrue(background(() -> dao.getRecipeItem(103)).isPublished());
        assertFalse(soup.isPublished());
        assertTrue(background(() -> dao.getRecipeItem(107)).isHidden());
    }

    @Test
    public void recipeDetailsComeBackWithIngredientsTagsAndNutrition() throws Exception {
        AppDatabase db = AppDatabase.getInstance(context);
        background(() -> {
            // A shopping-list entry for tomato in recipe 101, which makes the details mark tomato
            // as in the shopping list and the second ingredient as not.
            GlobalApplication.getSecondaryDao().saveListItem(new MealPlanEntry(101, "Tomato Basil Soup",
                    db.getIngredientId("tomato"), "tomato", "4 ripe tomatoes", 0, "", 1, "Vegetables", "Fresh Vegetables"));
            return null;
        });
        SearchCriteria details = background(() -> db.getRecipeDetails(101, "Chef Chili"));

        List<Ingredient> ingredients = details.getIngredients();
        assertEquals(5, ingredients.size());
        Ingredient tomato = ingredients.get(0);
        assertEquals("tomato", tomato.getName());
        assertEquals("4 ripe tomatoes", tomato.getQuantity());
        assertEquals(480f, tomato.getAmount(), 0f);
        assertEquals(1, tomato.getBaseIngredientId());
        assertEquals("Vegetables", tomato.getType());
        assertEquals("Green", tomato.getRichValue());
        assertTrue(tomato.isInShoppingList());
        assertFalse(ingredients.get(1).isInShoppingList());
        assertEquals("g", ingredients.get(1).getUnit());
        assertTrue(details.getKeyword().startsWith("1. Heat the olive oil"));

        TagsKeyVal course = details.getTags().get(0);
        assertEquals("course", course.getKey());
        assertEquals("soup", course.getValues().get(0));

        // Nutrition for 480 of tomato (base id 1) at 4 servings. Amounts come back as text with
        // two decimals, such as "21.60".
        List<IngredientAmount> perServing = background(() -> db.getScaledNutrition(tomato.getBaseIngredientId(), tomato.getAmount(), 4, false));
        IngredientAmount calories = perServing.get(0);
        assertEquals("Calories", calories.getTag());
        assertEquals("21.60", calories.getAmount());
        assertEquals("kcal", calories.getNote());
        assertEquals("2000", calories.getUnit());
    }

    /** Lets copy() close its stream without closing the zip. */
    private static final class NonClosingStream extends java.io.FilterInputStream {
        NonClosingStream(InputStream in) {
            super(in);
        }

        @Override
        public void close() {
        }
    }
}
