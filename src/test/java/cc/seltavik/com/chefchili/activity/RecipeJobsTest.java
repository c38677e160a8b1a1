/*
 * Runs the recipe features from end to end on the sample data SampleApp.install sets up. Each test
 * builds the screen a user would start from, taps through to the next one with next, and checks
 * names, counts, Room rows, notifications or alarms. Shared helpers build the all-recipes list,
 * lay a RecyclerView out by hand so its view holders exist, read the row names and open the first
 * recipe, Tomato Basil Soup, whose id 101 the shopping-list and search checks use. tearDown calls
 * SampleApp.clearRoom after every test.
 */
package cc.seltavik.com.chefchili.activity;

import static cc.seltavik.com.chefchili.health.HealthTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.KetoPhaseDialog;
import app.dialogs.SearchFragment;
import app.dialogs.TurboSearchFragment;
import app.recipe.ui.ShoppingListAdapter;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.UserDatabase;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.services.AlarmReceivedBroadcastReceiver;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The recipe jobs on the sample database, each driven from the screen that opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeJobsTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Installs the sample data before any screen is built in each test.
        SampleApp.install(context);
    }

    @After
    public void tearDown() throws Exception {
        SampleApp.clearRoom();
    }

    /**
     * The list is built from a RecipeFrom of "AllRecipes" with the AllRecipes flag set, which
     * gives the unfiltered list.
     */
    static RecipeListActivity allRecipes() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("AllRecipes").build());
        bundle.putBoolean("AllRecipes", true);
        bundle.putString("title", "All recipes");
        // With this flag set and no keto phase stored, the keto test finds its phase dialog on the
        // new list.
        bundle.putBoolean("bk_check_keto_phase", true);
        return Robolectric.buildActivity(RecipeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecipeListActivity.class).putExtras(bundle)).setup().get();
    }

    /**
     * Waits until the adapter has at least one item, then measures and lays the list out by hand
     * at exactly 480 px wide and up to 8000 px tall. findViewHolderForAdapterPosition returns null
     * for any row that has not been laid out.
     */
    static RecyclerView laidOut(RecyclerView list) throws Exception {
        SampleApp.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 8000);
        return list;
    }

    /**
     * The holder must already exist, so the list is passed through laidOut first; settle then lets
     * the click's posted work run.
     */
    static void tap(RecyclerView list, int position) throws Exception {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        SampleApp.settle();
    }

    /**
     * Every row has to fit inside the 8000 px laid out, or its holder is null when it is read.
     */
    static List<String> names(RecyclerView list) throws Exception {
        laidOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /**
     * Takes the next started intent, checks its target class and builds the activity from that
     * same intent so its extras carry over; each call uses up one started intent.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static RecipeDetailActivity openSoup() throws Exception {
        RecipeListActivity list = allRecipes();
        tap(laidOut(list.findViewById(R.id.recycler_view)), 0);
        RecipeDetailActivity detail = next(list, RecipeDetailActivity.class);
        // Returns only once the detail screen has loaded its recipe field.
        SampleApp.await(() -> detail.recipe != null);
        return detail;
    }

    @Test
    public void categoryListsItsRecipesSortedByCalories() throws Exception {
        Intent intent = new Intent(context, CourseListActivity.class).putExtra("tableName", "course").putExtra("title", "Courses");
        CourseListActivity courses = Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
        tap(laidOut(courses.findViewById(R.id.recyclerView)), 0);
        RecipeListActivity list = next(courses, RecipeListActivity.class);
        RecyclerView recipes = list.findViewById(R.id.recycler_view);
        assertEquals(List.of("Chicken Fried Rice", "Red Lentil Dal", "Garlic Pork Noodles", "Slow Beef Stew"), names(recipes));

        // The sorting button opens the choices, then ascending and calories are picked; settle
        // lets the list reorder.
        touch(list.findViewById(R.id.sorting_button));
        touch(list.findViewById(R.id.ascending_radio_button));
        touch(list.findViewById(R.id.calorie_radio_button));
        SampleApp.settle();
        // In ascending calorie order the dal comes first and the noodles last, unlike the default
        // order above.
        assertEquals(List.of("Red Lentil Dal", "Slow Beef Stew", "Chicken Fried Rice", "Garlic Pork Noodles"), names(recipes));
    }

    @Test
    public void detailShowsTheIngredientsAndAddsOneToTheShoppingList() throws Exception {
        RecipeDetailActivity detail = openSoup();
        // On this screen ratingText holds the recipe's name.
        assertEquals("Tomato Basil Soup", detail.binding.ratingText.getText().toString());
        RecyclerView ingredients = laidOut(detail.binding.mainRecyclerView);
        // Five ingredient rows; the nutrition comment below lists the same five.
        assertEquals(5, ingredients.getAdapter().getItemCount());

        // Only the first row's add/remove button is tapped, so exactly one ingredient goes to the
        // list.
        ingredients.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_remove_ingredient).performClick();
        SampleApp.settle();
        detail.binding.ratingIcon.performClick();
        SampleApp.settle();
        // Tapping the rating icon starts the full-screen view; next checks the class and builds
        // it.
        assertFalse(next(detail, FullScreenViewActivity.class).isFinishing());
        ShoppingListActivity shopping = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
        ExpandableListView items = shopping.findViewById(R.id.expandable_shopping_list);
        SampleApp.await(() -> items.getExpandableListAdapter() != null);
        // One group for the one recipe, holding the single added ingredient.
        assertEquals(1, items.getExpandableListAdapter().getGroupCount());
        assertEquals(1, items.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void handsFreeReadsTheMethodStepByStepAndShareSendsItAsText() throws Exception {
        RecipeDetailActivity detail = openSoup();
        touch(detail.binding.listLayout);
        // first time: voice commands declined, the choices reading Yes and No
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.yes), ((TextView) ask.findViewById(R.id.voice_command_yes)).getText().toString());
        TextView no = ask.findViewById(R.id.voice_command_no);
        assertEquals(context.getString(R.string.no), no.getText().toString());
        // Declining voice commands starts reading aloud at step one.
        touch(no);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("Heat the olive oil in a pot and soften the onion and garlic for 5 minutes.", tts.getLastSpokenText());
        // secondButton moves to the next step, and that step is spoken in turn.
        touch(detail.binding.secondButton);
        assertEquals("Add the tomatoes with a cup of water and simmer for 20 minutes.", tts.getLastSpokenText());

        // progressLayout starts a chooser, and the shared text sits in the intent it wraps under
        // EXTRA_INTENT.
        touch(detail.binding.progressLayout);
        SampleApp.settle();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Ingredients are numbered, with two tabs and a dash before the amount, and method steps
        // are numbered too; the text must not contain ": :".
        assertTrue(text.contains("1. Tomato\t\t  -  4 ripe tomatoes"));
        assertTrue(text.contains("3. Stir in the basil"));
        assertFalse(text.contains(": :"));
    }

    @Test
    public void tagOfTheRecipeListsTheRecipesWithIt() throws Exception {
        RecipeDetailActivity detail = openSoup();
        // Row 0 of the tag list is the course tag, Soup.
        RecyclerView tags = laidOut(detail.binding.thirdRecyclerView);
        TextView course = tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recipe_tag_text);
        assertEquals("Soup", course.getText().toString());
        ((Spanned) course.getText()).getSpans(0, course.length(), ClickableSpan.class)[0].onClick(course);
        // The tag's ClickableSpan is invoked directly; it opens a list holding only the soup.
        assertEquals(List.of("Tomato Basil Soup"), names(next(detail, RecipeListActivity.class).findViewById(R.id.recycler_view)));
    }

    @Test
    public void favouriteRecipeIsListedInTheCookbook() throws Exception {
        RecipeDetailActivity detail = openSoup();
        // This tap makes the soup a favourite, and the cookbook list opened next shows it.
        touch(detail.binding.drawerIcon);
        SampleApp.settle();
        Bundle bundle = new Bundle();
        // The cookbook is opened as a list with RecipeFrom "EduBank" and fromFavorites set.
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("EduBank").build());
        bundle.putString("title", "My cookbook");
        bundle.putBoolean("fromFavorites", true);
        RecipeListActivity cookbook = Robolectric.buildActivity(RecipeListActivity.class,
                new Intent(context, RecipeListActivity.class).putExtras(bundle)).setup().get();
        assertEquals(List.of("Tomato Basil Soup"), names(cookbook.findViewById(R.id.recycler_view)));
    }

    @Test
    public void shoppingListTicksAndDeletesItems() throws Exception {
        RecipeDetailActivity detail = openSoup();
        // menuIcon puts all five ingredients on the shopping list, the count checked below.
        touch(detail.binding.menuIcon);
        SampleApp.settle();
        ShoppingListActivity shopping = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
        ExpandableListView items = shopping.findViewById(R.id.expandable_shopping_list);
        SampleApp.await(() -> items.getExpandableListAdapter() != null);
        assertEquals(5, items.getExpandableListAdapter().getChildrenCount(0));

        // getChildView with a null convertView builds a new row bound to group 0, child 0, and the
        // clicks below go to that row.
        View first = items.getExpandableListAdapter().getChildView(0, 0, false, null, items);
        // The child's prep time is the ingredient id used in the purchased and item queries.
        int ingredient = ((ShoppingListAdapter) items.getExpandableListAdapter()).getChild(0, 0).getPrepTime();
        first.performClick();
        // awaitRoom waits until recipe 101's purchased flag for this ingredient reads 1, and the
        // background read then checks it once more.
        SampleApp.awaitRoom(() -> GlobalApplication.getSecondaryDao().getPurchased(101, ingredient) == 1);
        assertEquals(1, (int) SampleApp.background(() -> GlobalApplication.getSecondaryDao().getPurchased(101, ingredient)));
        // A long click asks to delete the item; confirming it leaves four of the five.
        first.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SampleApp.awaitRoom(() -> GlobalApplication.getSecondaryDao().getItemsForRecipe(101).size() == 4);
        assertEquals(4, (int) SampleApp.background(() -> GlobalApplication.getSecondaryDao().getItemsForRecipe(101).size()));

        // The clear icon on the group row, once confirmed, empties recipe 101's list.
        touch(items.getChildAt(0).findViewById(R.id.iv_clear_shopping_list));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SampleApp.awaitRoom(() -> GlobalApplication.getSecondaryDao().getItemsForRecipe(101).isEmpty());
        assertEquals(0, (int) SampleApp.background(() -> GlobalApplication.getSecondaryDao().getItemsForRecipe(101).size()));
    }

    /**
     * Returns the first SearchFragment attached to the activity, or null if none is.
     */
    private static SearchFragment searchPage(SearchActivity search) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchFragment) {
                return (SearchFragment) f;
            }
        }
        return null;
    }

    @Test
    public void misspeltNameFindsTheRecipeThroughSoundex() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchFragment fragment = searchPage(search);
        ((SearchView) fragment.getView().findViewById(R.id.search_view)).setQuery("tomatto basel", false);
        // The query matches no name exactly, so results appearing and the suggestion view showing
        // mean the soup was found by sound.
        ListView results = fragment.getView().findViewById(R.id.listview);
        SampleApp.await(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.suggestion).getVisibility());

        // The first result opens the detail screen with a one-id list, [101].
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        SampleApp.settle();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(List.of(101), detail.getIntegerArrayListExtra("recipe_id_list"));
        // nothing found: contribute the recipe
        ((SearchView) fragment.getView().findViewById(R.id.search_view)).setQuery("qqqq", false);
        // A query that finds nothing leaves the list empty, and the contribute button then carries
        // the query as recipe_name.
        SampleApp.await(() -> results.getAdapter().getCount() == 0);
        fragment.getView().findViewById(R.id.contribute_button).performClick();
        Intent contribute = shadowOf(search).getNextStartedActivity();
        assertEquals(ContributeActivity.class.getName(), contribute.getComponent().getClassName());
        assertEquals("qqqq", contribute.getStringExtra("recipe_name"));
    }

    @Test
    public void voiceSearchShowsTheListeningMarkAndSearchesWhatWasSaid() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.serviceInfo = new ServiceInfo();
        recognizer.serviceInfo.packageName = "speech";
        recognizer.serviceInfo.name = "speech.Recognizer";
        // RECORD_AUDIO is granted and a recognition service is registered for the service intent,
        // so tapping the voice button creates a recognizer and starts it.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recognizer);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchFragment fragment = searchPage(search);
        SampleApp.settle();
        fragment.getView().findViewById(R.id.voice_input).performClick();
        SampleApp.settle();
        ShadowSpeechRecognizer listening = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertNotNull(listening.getLastRecognizerIntent());
        // The listening dialog appears on onReadyForSpeech and shows speak_bg's image.
        listening.triggerOnReadyForSpeech(new Bundle());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.speak_bg)).getDrawable());

        Bundle said = new Bundle();
        said.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("tomato basil")));
        // Delivering "tomato basil" as the result puts it into the search view and runs the
        // search; once settled, the dialog is closed.
        listening.triggerOnResults(said);
        ListView results = fragment.getView().findViewById(R.id.listview);
        SampleApp.await(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0);
        assertEquals("tomato basil", ((SearchView) fragment.getView().findViewById(R.id.search_view)).getQuery().toString());
        SampleApp.settle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ingredientSearchFindsTheRecipesWithIt() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchFragment fragment = searchPage(search);
        // by_ingredient makes the result rows ingredient names. Each query waits until row 0
        // equals that query, so a row left over from the previous search is never clicked.
        fragment.getView().findViewById(R.id.by_ingredient).performClick();
        ListView results = fragment.getView().findViewById(R.id.listview);
        String[][] searches = {{"basil", "Tomato Basil Soup"}, {"rice", "Chicken Fried Rice"}};
        for (String[] ingredient : searches) {
            ((SearchView) fragment.getView().findViewById(R.id.search_view)).setQuery(ingredient[0], false);
            SampleApp.await(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0
                    && ingredient[0].equals(results.getAdapter().getItem(0)));
            results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
            SampleApp.settle();
            // Basil lists only the soup, and rice lists only the fried rice.
            assertEquals(List.of(ingredient[1]), names(next(search, RecipeListActivity.class).findViewById(R.id.recycler_view)));
        }
    }

    @Test
    public void turboSearchListsTheRecipesWithTheChosenIngredient() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(context, SearchActivity.class).putExtra("bk_for_turbo_search", true)).setup().get();
        // If more than one TurboSearchFragment is attached the last one is used, and turbo stays
        // null if none is.
        View turbo = null;
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof TurboSearchFragment) {
                turbo = f.getView();
            }
        }
        // the ingredients, alphabetically: basil, beef, butter, cheese, chicken, egg, flour, garlic, lentil
        ((ListView) turbo.findViewById(R.id.sub_category_list)).performItemClick(null, 8, 0);
        // basil chosen too, then taken off again
        ((ListView) turbo.findViewById(R.id.sub_category_list)).performItemClick(null, 0, 0);
        // In the alphabetical order above, position 8 is lentil and position 0 is basil.
        SampleApp.settle();
        // The selected grid shows lentil and then basil, so the cross on child 1 removes basil and
        // leaves lentil alone.
        touch(((GridView) turbo.findViewById(R.id.gridViewSelectedSubCategories)).getChildAt(1).findViewById(R.id.cross_button));
        touch(turbo.findViewById(R.id.go_turbo_search));
        // Only the dal contains lentil.
        assertEquals(List.of("Red Lentil Dal"), names(next(search, RecipeListActivity.class).findViewById(R.id.recycler_view)));
    }

    @Test
    public void nutritionOfTheRecipeIsSummedPerServing() throws Exception {
        RecipeDetailActivity detail = openSoup();
        // contentLayout opens the nutrition page for the whole recipe.
        touch(detail.binding.contentLayout);
        SampleApp.settle();
        NutritionValuesActivity nutrition = next(detail, NutritionValuesActivity.class);
        // The right icon shows the DRI message in a dialog.
        touch(nutrition.binding.rightIcon);
        assertEquals(context.getString(R.string.dri_text_msg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The calorie row is "97.86 kcal": the five listed amounts come to 391.44 kcal, and 391.44
        // / 4 servings = 97.86.
        RecyclerView values = laidOut(nutrition.binding.recyclerView);
        View calories = values.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Calories", ((TextView) calories.findViewById(R.id.nutrition_name)).getText().toString());
        // tomato 480 g, basil 20 g, olive oil 28 g, onion 110 g, garlic 6 g for 4 servings
        assertEquals("97.86 kcal", ((TextView) calories.findViewById(R.id.nutrition_value)).getText().toString());

        // an ingredient's own values, from its row
        touch(detail.binding.mainRecyclerView.getChildAt(0).findViewById(R.id.nutrition_image));
        SampleApp.settle();
        // Opened from an ingredient's row, the page is subtitled with that ingredient's name.
        assertEquals("Tomato", next(detail, NutritionValuesActivity.class).binding.subtitleText.getText().toString());
    }

    /** Plans the soup from its page for tomorrow's family dinner; the alarm the planner set. */
    static Intent planSoupForDinner(Context context) throws Exception {
        RecipeDetailActivity detail = openSoup();
        // sectionThreeLayout opens the menu planner for this recipe.
        touch(detail.binding.sectionThreeLayout);
        SampleApp.settle();
        MenuPlannerActivity planner = next(detail, MenuPlannerActivity.class);
        ((EditText) planner.findViewById(R.id.name_edit_text)).setText("Family dinner");
        touch(planner.findViewById(R.id.dinner));
        planner.findViewById(R.id.date_edit_text).performClick();
        // Tomorrow comes from the device clock, so the planned date is always one day after the
        // run.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, which is what DatePickerDialog.updateDate expects.
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        SampleApp.settle();
        touch(planner.findViewById(R.id.add_button));
        assertTrue(planner.isFinishing());
        // Returns the saved intent of the first scheduled alarm aimed at
        // AlarmReceivedBroadcastReceiver, and throws if there is none.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            if (AlarmReceivedBroadcastReceiver.class.getName().equals(fired.getComponent().getClassName())) return fired;
        }
        throw new AssertionError("no menu alarm");
    }

    @Test
    public void plannedMenuAppearsInThePlanListWithItsAlarmSet() throws Exception {
        Intent fired = planSoupForDinner(context);
        MenuPlannerListActivity plans = Robolectric.buildActivity(MenuPlannerListActivity.class).setup().get();
        RecyclerView planList = laidOut(plans.findViewById(R.id.plan_list_view));
        // The single plan appears as the list's one row.
        assertEquals(1, planList.getAdapter().getItemCount());

        // The receiver is called directly with the alarm's saved intent, as if the alarm had
        // fired; exactly one notification must follow.
        new AlarmReceivedBroadcastReceiver().onReceive(context, fired);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // the soup's course in words, then the plan
        assertEquals("Soup, of Family Dinner for Dinner", shadowOf(notifications).getAllNotifications().get(0)
                .extras.getString(Notification.EXTRA_TEXT));

        tap(planList, 0);
        assertEquals(List.of("Tomato Basil Soup"), names(next(plans, RecipeListActivity.class).findViewById(R.id.recycler_view)));
        // Deleting the plan and confirming clears the stored alarms and leaves nothing scheduled
        // in the AlarmManager.
        planList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_item).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SampleApp.settle();
        assertTrue(UserDatabase.getInstance(context).getAlarms().isEmpty());
        assertEquals(null, shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void porkPreferenceTakesPorkOutOfTheLists() throws Exception {
        PreferenceActivity preference = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        // ll_all opens the pork and beef dialog; executePendingTransactions makes it findable by
        // its tag straight away.
        preference.findViewById(R.id.ll_all).performClick();
        preference.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) preference.getFragmentManager().findFragmentByTag("pork_beef_preference");
        ((CheckBox) dialog.getView().findViewById(R.id.pork_checkbox)).setChecked(false);
        // Saving with pork unticked closes the preference screen.
        dialog.getView().findViewById(R.id.save).performClick();
        assertTrue(preference.isFinishing());

        List<String> names = names(allRecipes().findViewById(R.id.recycler_view));
        // With pork off, the all-recipes list shows six names and no Garlic Pork Noodles.
        assertEquals(6, names.size());
        assertFalse(names.contains("Garlic Pork Noodles"));
    }

    @Test
    public void eachKetoPhaseChosenOnTheListNarrowsItToItsOwnRecipes() throws Exception {
        // The three arrays are indexed by phase, so index 0 is phase 1.
        int[] names = {R.id.phase_1_name, R.id.phase_2_name, R.id.phase_3_name};
        int[] labels = {R.string.keto_phase_1, R.string.keto_phase_2, R.string.keto_phase_3};
        // Each later phase holds every recipe of the one before it: 2, then 3, then 5 recipes.
        List<List<String>> phases = List.of(List.of("Tomato Basil Soup", "Cheese Omelette"),
                List.of("Tomato Basil Soup", "Cheese Omelette", "Slow Beef Stew"),
                List.of("Tomato Basil Soup", "Chicken Fried Rice", "Red Lentil Dal", "Cheese Omelette", "Slow Beef Stew"));
        for (int phase = 0; phase < 3; phase++) {
            // no phase chosen yet, so the list asks for one
            GlobalApplication.getPreferences(context).edit().remove("sp_current_keto_phase").commit();
            // Both the stored phase and the static keto state are cleared, so each pass starts
            // with no phase chosen and the new list shows the dialog.
            GlobalApplication.resetKetoState();
            RecipeListActivity list = allRecipes();
            KetoPhaseDialog dialog = (KetoPhaseDialog) list.getFragmentManager().findFragmentByTag("keto_fragment_tag");
            // the card names its phase; a tap on the name chooses the card
            TextView name = dialog.getView().findViewById(names[phase]);
            // The card's name matches its label before it is tapped, so the loop picks the
            // intended card.
            assertEquals(context.getString(labels[phase]), name.getText().toString());
            touch(name);
            SampleApp.settle();
            // phase_start confirms the chosen card; the list then narrows, and the result intent
            // marks the phase as changed.
            touch(dialog.getView().findViewById(R.id.phase_start));
            SampleApp.settle();
            assertEquals(phases.get(phase), names(list.findViewById(R.id.recycler_view)));
            assertTrue(shadowOf(list).getResultIntent().getBooleanExtra("bk_is_keto_phase_changed", false));
        }
    }

    @Test
    public void applianceAndCookWithListTheirRecipes() throws Exception {
        AppliancesList appliances = Robolectric.buildActivity(AppliancesList.class).setup().get();
        // The first appliance lists only the stew.
        tap(laidOut(appliances.findViewById(R.id.recyclerView)), 0);
        assertEquals(List.of("Slow Beef Stew"), names(next(appliances, RecipeListActivity.class).findViewById(R.id.recycler_view)));

        CookWithActivity cookWith = Robolectric.buildActivity(CookWithActivity.class,
                new Intent(context, CookWithActivity.class).putExtra("title", "Cook with")).setup().get();
        ListView suggestions = cookWith.findViewById(R.id.list_view);
        // basil chosen first, then taken off again
        ((SearchView) cookWith.findViewById(R.id.search_view)).setQuery("basil", false);
        SampleApp.settle();
        // Suggestion 0 for "basil" adds basil to the grid, and the tap on its rl takes it off
        // again.
        suggestions.performItemClick(null, 0, 0);
        SampleApp.settle();
        touch(((GridView) cookWith.findViewById(R.id.grid_view)).getChildAt(0).findViewById(R.id.rl));
        ((SearchView) cookWith.findViewById(R.id.search_view)).setQuery("lent", false);
        // "lent" suggests lentil at position 0, and it is picked before go searches.
        suggestions.performItemClick(null, 0, 0);
        touch(cookWith.findViewById(R.id.go_button));
        // With basil removed, only the dal matches.
        assertEquals(List.of("Red Lentil Dal"), names(next(cookWith, RecipeListActivity.class).findViewById(R.id.recycler_view)));
    }
}
