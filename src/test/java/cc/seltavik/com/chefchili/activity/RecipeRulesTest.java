/*
 * Checks three app rules through the screens: the premium lock on recipes, the daily limit on
 * nutrition views, and how the shopping list merges one ingredient. Before each test, SampleApp
 * installs the shipped sample data fresh, and Room is emptied afterwards. goPremium writes the
 * paid flag straight into preferences and drops the cached copy; the first two tests exercise
 * their rule once without the flag and once with it. The recipe list and detail screens are opened
 * and tapped through RecipeJobsTest helpers. The shopping test seeds Room rows off the main thread
 * and inspects the adapter the list view ends up with.
 */
package cc.seltavik.com.chefchili.activity;

import static cc.seltavik.com.chefchili.health.HealthTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.MealPlanEntry;
import app.recipe.ui.ShoppingListAdapter2;
import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The rules the recipe jobs rest on: locked paid recipes, daily limits, and the shopping list's
 * merge of one ingredient in several units.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeRulesTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The Robolectric application, used for string lookups and intents.
        context = RuntimeEnvironment.getApplication();
        // Resets the cached statics and reloads the sample database, so each test starts from the
        // same data.
        SampleApp.install(context);
    }

    @After
    public void tearDown() throws Exception {
        // Empties the Room tables, which outlive the test, so the next class starts empty.
        SampleApp.clearRoom();
    }

    /** Paid for, as a billing result would record it. */
    private static void goPremium() {
        // commit writes synchronously, and the cached preferences are cleared afterwards, so the
        // next read sees the flag.
        GlobalApplication.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("no_daily_limit_premium_user", true).commit();
        GlobalApplication.clearCachedPreferences();
    }

    @Test
    public void lockedRecipeOffersPremiumUntilPaidFor() throws Exception {
        RecipeListActivity list = RecipeJobsTest.allRecipes();
        RecyclerView recipes = RecipeJobsTest.laidOut(list.findViewById(R.id.recycler_view));
        // Red Lentil Dal, outside the best-ranked 30% left free
        RecipeJobsTest.tap(recipes, 2);
        // The tap on a locked recipe is expected to start no activity and to show the premium
        // dialog instead.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(context.getString(R.string.sub_title_get_premium_version), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // opened straight from search results, it shows its title alone
        Intent found = new Intent(context, RecipeDetailActivity.class)
                .putIntegerArrayListExtra("recipe_id_list", new ArrayList<>(List.of(103)));
        RecipeDetailActivity locked = Robolectric.buildActivity(RecipeDetailActivity.class, found).setup().get();
        // Lets the detail screen and its worker threads finish loading before checking the locked
        // layout.
        SampleApp.settle();
        assertEquals("Red Lentil Dal", locked.binding.ratingText.getText().toString());
        // A locked recipe is expected to show only its title, with no adapter on the main list.
        assertNull(locked.binding.mainRecyclerView.getAdapter());

        goPremium();
        // The same row, tapped again after the flag is set, is expected to open the detail screen
        // for recipe 103; await polls until its recipe is loaded.
        RecipeJobsTest.tap(recipes, 2);
        RecipeDetailActivity detail = RecipeJobsTest.next(list, RecipeDetailActivity.class);
        SampleApp.await(() -> detail.recipe != null);
        assertEquals(103, detail.recipe.getEntityId());
    }

    @Test
    public void nutritionViewsStopAtTheDailyLimit() throws Exception {
        RecipeDetailActivity detail = RecipeJobsTest.openSoup();
        // Stores a nutrition view count of 10 through the screen's own editor, a value the test
        // expects to be at the limit.
        detail.editor.putInt("nutrition_view_daily_value", 10).commit();
        detail.binding.contentLayout.performClick();
        SampleApp.settle();
        // No activity is started; the daily-limit dialog is expected instead.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(context.getString(R.string.daily_limit_over), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        goPremium();
        detail.binding.contentLayout.performClick();
        SampleApp.settle();
        // With the paid flag set, the same tap is expected to start an activity despite the stored
        // count.
        assertNotNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void shoppingListMergesOneIngredientInGramsAndKeepsAmountsInWords() throws Exception {
        // Room refuses the main thread, so the four shopping rows are saved on a worker thread:
        // tomato and olive oil from each of two recipes.
        SampleApp.background(() -> {
            GlobalApplication.getSecondaryDao().saveListItem(new MealPlanEntry(101, "Tomato Basil Soup", 1, "tomato", "4 ripe tomatoes", 0, "", 1, "Vegetables", "Fresh Vegetables"));
            GlobalApplication.getSecondaryDao().saveListItem(new MealPlanEntry(103, "Red Lentil Dal", 1, "tomato", "2 tomatoes", 0, "", 1, "Vegetables", "Fresh Vegetables"));
            GlobalApplication.getSecondaryDao().saveListItem(new MealPlanEntry(101, "Tomato Basil Soup", 3, "olive oil", "2", 0, "tbsp", 3, "Oils", "Cooking Oils"));
            GlobalApplication.getSecondaryDao().saveListItem(new MealPlanEntry(103, "Red Lentil Dal", 3, "olive oil", "30", 0, "ml", 3, "Oils", "Cooking Oils"));
            return null;
        });
        ShoppingListActivity shopping = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
        ExpandableListView items = shopping.findViewById(R.id.expandable_shopping_list);
        SampleApp.await(() -> items.getExpandableListAdapter() != null);
        // The default grouping is expected to show two groups.
        assertEquals(2, items.getExpandableListAdapter().getGroupCount());

        // by ingredient type
        touch(shopping.findViewById(R.id.ll_by_ingredients));
        // Waits for the list to switch to the by-ingredient adapter, which is not set in the same
        // step as the tap.
        SampleApp.await(() -> items.getExpandableListAdapter() instanceof ShoppingListAdapter2);
        ExpandableListAdapter byType = items.getExpandableListAdapter();
        // Oils: 2 tbsp and 30 ml of olive oil
        assertEquals(1, byType.getChildrenCount(0));
        MealPlanEntry oil = (MealPlanEntry) byType.getChild(0, 0);
        // The merged olive oil amount and its unit are expected in the notes and recipeTitle
        // fields of the merged entry.
        assertEquals("60", oil.getNotes());
        assertEquals("g", oil.getRecipeTitle());
        // Vegetables: tomatoes counted in words stay as two rows
        assertEquals(2, byType.getChildrenCount(1));
    }
}
