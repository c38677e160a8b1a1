/*
 * Checks the shopping list DAO against the Room database that RoomTestDatabase builds. Rows keyed
 * by recipe id and ingredient id are saved, ticked, rewritten and deleted, and the list is read
 * grouped by recipe and by ingredient type. Every DAO call goes through the worker thread of
 * RoomTestDatabase and waits for it.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import app.model.MealPlanEntry;
import cc.seltavik.com.chefchili.database.RecipeRoomDatabase;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShoppingListDaoImplTest {
    private RecipeRoomDatabase database;
    private ListDao dao;

    @Before
    public void setUp() {
        database = RoomTestDatabase.open(RuntimeEnvironment.getApplication());
        dao = database.listDao();
    }

    @After
    public void tearDown() {
        database.close();
    }

    private static MealPlanEntry row(int recipeId, String recipeName, int ingredientId, String name, String quantity,
                                     String unit, String type) {
        // The ingredient id fills two constructor slots and the type fills two more; the getters
        // read them back as follows: getSortOrder gives the recipe id, getDayName the recipe name,
        // getPrepTime and getDayIndex the ingredient id, getMealType the name, getNotes the
        // quantity, getRecipeTitle the unit and getRecipeImageUrl the type.
        return new MealPlanEntry(recipeId, recipeName, ingredientId, name, quantity, 0, unit, ingredientId, type, type);
    }

    @Test
    public void rowIsInsertedTickedUpdatedAndDeletedByRecipeAndIngredient() throws Exception {
        RoomTestDatabase.run(() -> dao.saveListItem(row(101, "Tomato Basil Soup", 1, "tomato", "4", "medium", "Vegetables")));
        // One row for recipe 101 and ingredient 1, counted both by the pair and by the recipe.
        assertEquals(1, (int) RoomTestDatabase.call(() -> dao.countRecipeIngredient(101, 1)));
        assertEquals(1, (int) RoomTestDatabase.call(() -> dao.countRecipeItems(101)));

        // ticking reads the purchased state and writes the other one
        assertEquals(0, (int) RoomTestDatabase.call(() -> dao.getPurchased(101, 1)));
        // The last argument is the state to write, so getPurchased now reads 1 where it read 0
        // before.
        RoomTestDatabase.run(() -> dao.setPurchased(101, 1, 1));
        assertEquals(1, (int) RoomTestDatabase.call(() -> dao.getPurchased(101, 1)));

        // adding the same ingredient again rewrites the row instead of adding one
        RoomTestDatabase.run(() -> dao.updateListItem(row(101, "Tomato Basil Soup", 1, "tomato", "6", "medium", "Vegetables")));
        // After updateListItem there is still one row for the pair, now with the quantity "6".
        List<MealPlanEntry> items = RoomTestDatabase.call(() -> dao.getItemsForRecipe(101));
        assertEquals(1, items.size());
        MealPlanEntry item = items.get(0);
        assertEquals(101, item.getSortOrder());
        assertEquals("Tomato Basil Soup", item.getDayName());
        assertEquals(1, item.getPrepTime());
        assertEquals("tomato", item.getMealType());
        assertEquals("6", item.getNotes());
        assertEquals("medium", item.getRecipeTitle());
        assertEquals(1, item.getDayIndex());
        assertEquals("Vegetables", item.getRecipeImageUrl());

        RoomTestDatabase.run(() -> dao.deleteRecipeIngredient(101, 1));
        assertEquals(0, (int) RoomTestDatabase.call(() -> dao.countRecipeIngredient(101, 1)));
    }

    @Test
    public void listIsGroupedByRecipeAndByIngredientType() throws Exception {
        // Recipe 101 gets tomato and olive oil and recipe 103 gets tomato, so ingredient 1 appears
        // in two recipes.
        RoomTestDatabase.run(() -> {
            dao.saveListItem(row(101, "Tomato Basil Soup", 1, "tomato", "4", "medium", "Vegetables"));
            dao.saveListItem(row(101, "Tomato Basil Soup", 3, "olive oil", "2", "tbsp", "Oils"));
            dao.saveListItem(row(103, "Red Lentil Dal", 1, "tomato", "2", "medium", "Vegetables"));
        });

        List<MealPlanEntry> byRecipe = RoomTestDatabase.call(() -> dao.getPendingListItems());
        // Three rows give two groups, one for each recipe, and 103's group comes first.
        assertEquals(2, byRecipe.size());
        assertEquals("Red Lentil Dal", byRecipe.get(0).getDayName());
        assertEquals(2, RoomTestDatabase.call(() -> dao.getItemsForRecipe(101)).size());

        List<MealPlanEntry> byType = RoomTestDatabase.call(() -> dao.getAllListItems());
        // Two groups by type, Oils and Vegetables, with Oils first; the Vegetables type holds both
        // tomato rows.
        assertEquals(2, byType.size());
        assertEquals("Oils", byType.get(0).getRecipeImageUrl());
        assertEquals(2, RoomTestDatabase.call(() -> dao.getItemsByIngredientType("Vegetables")).size());

        // ticking an ingredient in the grouped list ticks it in every recipe
        RoomTestDatabase.run(() -> dao.setChecked(1, 1));
        // setChecked(1, 1) sets the purchased state of ingredient 1 in recipe 103 and in recipe
        // 101.
        assertEquals(1, (int) RoomTestDatabase.call(() -> dao.getPurchased(103, 1)));
        assertEquals(1, (int) RoomTestDatabase.call(() -> dao.getPurchased(101, 1)));

        RoomTestDatabase.run(() -> dao.deleteByIngredientType("Vegetables"));
        // Removing the Vegetables type drops both tomato rows and leaves the olive oil row.
        assertEquals(1, RoomTestDatabase.call(() -> dao.getActiveListItems()).size());
        RoomTestDatabase.run(() -> dao.deleteRecipeItems(101));
        // Deleting recipe 101's items removes the olive oil row, which was the last one.
        assertTrue(RoomTestDatabase.call(() -> dao.getListIds()).isEmpty());
    }
}
