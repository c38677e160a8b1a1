/*
 * Opens the yoga, tips and benefits screens directly with Robolectric over the sample database
 * that setUp installs. It checks what the lists show, what taps start and which counts are kept in
 * preferences. Lists are driven through tap, which lays the RecyclerView out before clicking, and
 * each action is followed by settle so queued and background work lands before the assertions. The
 * tips tests change the tips table with raw SQL on chefchili.db before the screen opens. The
 * benefits tests build their intent from AppDatabase.getBenefits and read the daily counter stored
 * under view_tips_daily_use_value.
 */
package cc.seltavik.com.chefchili.activity;

import static cc.seltavik.com.chefchili.health.HealthTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.seltavik.cc.magnesium.R;

import com.google.firebase.firestore.CollectionReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.model.YogaItem;
import app.recipe.ui.TipsPagerAdapter;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.health.HealthTestSupport;
import cc.seltavik.com.chefchili.utils.LaunchState;

/**
 * Yoga, tips and ingredient benefits over the shipped sample database, opened as the drawer and
 * the recipe screen open them; then the daily limit.
 */
@RunWith(RobolectricTestRunner.class)
public class YogaTipsBenefitsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        prefs = HealthTestSupport.start(app);
        HealthTestSupport.installSampleDatabase(app);
    }

    private static void tap(RecyclerView list, int position) {
        // A RecyclerView has no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null; the 480 by 2000 box leaves room for the
        // rows tapped here.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    @Test
    public void aYogaPoseOpensFromItsCategory() {
        YogaActivity yoga = Robolectric.buildActivity(YogaActivity.class).setup().get();
        settle();
        // the grid of body parts, by name: Arms, Belly, Butt, Leg
        tap(yoga.findViewById(R.id.second_list), 3);
        Intent category = shadowOf(yoga).getNextStartedActivity();
        // The category screen receives the tapped body part's name under the "title" extra.
        assertEquals("Leg", category.getStringExtra("title"));

        YogaListActivity poses = Robolectric.buildActivity(YogaListActivity.class, category).setup().get();
        settle();
        // a video played earlier: one interstitial comes first, then the flag is spent
        prefs.edit().putBoolean("sp_show_yoga_interstitial", true).commit();
        // The tap spends the flag: it reads false afterwards, even though true is the default
        // passed to getBoolean, so false must have been written.
        tap(poses.findViewById(R.id.type_list), 0);
        Intent pose = shadowOf(poses).getNextStartedActivity();
        assertEquals("Tree Pose", pose.getStringExtra("title"));
        assertFalse(prefs.getBoolean("sp_show_yoga_interstitial", true));

        // The detail screen shows the title carried in the pose intent.
        YogaDetailActivity detail = Robolectric.buildActivity(YogaDetailActivity.class, pose).setup().get();
        assertEquals("Tree Pose", ((TextView) detail.findViewById(R.id.type_text)).getText().toString());
    }

    @Test
    public void yogaPosesAreRefreshedFromTheSyncedListOnceAWeek() {
        // The same map is reused for both synced documents with only the name changed, so both are
        // Arms poses with the same id.
        Map<String, Object> pose = new HashMap<>();
        pose.put("id", 4);
        pose.put("type_name", "Arms");
        pose.put("activity_id", 2);
        pose.put("activity_name", "Body parts");
        pose.put("name", "Cobra Pose");
        pose.put("description", "Lie face down and lift the chest.");
        // Synced poses sit in Firestore under yoga/english/items.
        CollectionReference synced = GlobalApplication.getFirestore().collection("yoga").document("english").collection("items");
        synced.document("cobra").set(pose);
        Robolectric.buildActivity(YogaActivity.class).setup();
        settle();
        // The list is the sample's Child's Pose plus the synced Cobra Pose.
        assertEquals("[Child's Pose, Cobra Pose]", poseNames("Arms"));

        pose.put("name", "Plank Pose");
        synced.document("plank").set(pose);
        Robolectric.buildActivity(YogaActivity.class).setup();
        settle();
        // A second open in the same run leaves the table as it was: Plank Pose exists in
        // Firestore, but the weekly refresh has already run.
        assertEquals("[Child's Pose, Cobra Pose]", poseNames("Arms"));
    }

    private String poseNames(String category) {
        ArrayList<String> names = new ArrayList<>();
        // Reads straight from AppDatabase, so the check covers what was stored, not what a screen
        // shows.
        for (YogaItem item : AppDatabase.getInstance(app).getYogaByType(category)) {
            names.add(item.getName());
        }
        return names.toString();
    }

    @Test
    public void tipsAreListedBySubCategory() {
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class).setup().get();
        settle();
        ViewPager pager = tips.findViewById(R.id.view_pager);
        assertEquals("Cooking", pager.getAdapter().getPageTitle(0));
        assertEquals("Storage", pager.getAdapter().getPageTitle(1));
        // The pager's first child is the Cooking page, and its list holds the sample's four
        // Cooking tips.
        RecyclerView cooking = pager.getChildAt(0).findViewById(R.id.list_gplaycard_cab);
        assertEquals(4, cooking.getAdapter().getItemCount());
    }

    @Test
    public void anIngredientsTipsAreSearched() {
        // The ingredient goes under baseIngredientName as "5", the same number the benefits tests
        // below use for garlic; its tips fill a single tab.
        Intent forGarlic = new Intent(app, TipsActivity.class).putExtra("baseIngredientName", "5");
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class, forGarlic).setup().get();
        settle();
        ViewPager pager = tips.findViewById(R.id.view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        SearchView search = (SearchView) shadowOf(tips).getOptionsMenu().findItem(R.id.nav_search).getActionView();

        // "rest" matches a Cooking tip, so the pager stays visible; "onions" matches nothing, so
        // the pager is hidden with INVISIBLE rather than GONE.
        search.setQuery("rest", false);
        settle();
        pager = tips.findViewById(R.id.view_pager);
        assertEquals("Cooking", pager.getAdapter().getPageTitle(0));
        assertEquals(View.VISIBLE, pager.getVisibility());

        search.setQuery("onions", false);
        settle();
        assertEquals(View.INVISIBLE, pager.getVisibility());
    }

    @Test
    public void aFarTabShowsTheTipsOfItsOwnSubCategory() {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(app.getFilesDir(), "chefchili.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            // Six new sub-categories join Cooking and Storage, making eight tabs numbered 0 to 7.
            for (String subCategory : new String[]{"Baking", "Frying", "Grilling", "Roasting", "Serving", "Washing"}) {
                db.execSQL("insert into tips (tips_msg, sub_cat, status) values (?, ?, 1)", new Object[]{"tip on " + subCategory, subCategory});
            }
        }
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class).setup().get();
        settle();
        ViewPager pager = tips.findViewById(R.id.view_pager);
        assertEquals(8, pager.getAdapter().getCount());
        // Tab 7 lies far from the first tab, past the pages a ViewPager builds at start, so its
        // list must be filled from its own sub-category, Washing.
        pager.setCurrentItem(7);
        settle();
        assertEquals("Washing", pager.getAdapter().getPageTitle(7));
        assertEquals("tip on Washing", ((TipsPagerAdapter) pager.getAdapter()).pages.get(7).getTips().get(0));
    }

    /** As the recipe screen's ingredient row sends it. */
    private Intent benefitsIntent(int baseIngredientId, String name) {
        Bundle extras = new Bundle();
        extras.putString("baseIngredientName", name);
        extras.putInt("baseingredientid", baseIngredientId);
        // The benefits travel in the intent as a parcelable list fetched in advance, the way the
        // recipe screen sends them.
        extras.putParcelableArrayList("benefit_list", AppDatabase.getInstance(app).getBenefits(baseIngredientId));
        return new Intent().putExtras(extras);
    }

    private BenefitsActivity openBenefits(int baseIngredientId, String name) {
        BenefitsActivity benefits = Robolectric.buildActivity(BenefitsActivity.class, benefitsIntent(baseIngredientId, name)).setup().get();
        settle();
        return benefits;
    }

    @Test
    public void anIngredientsBenefitsAreShownAndCountedAgainstTheDay() {
        BenefitsActivity benefits = openBenefits(1, "tomato");
        // Tomato, id 1, has two benefits in the sample.
        assertEquals(2, ((RecyclerView) benefits.findViewById(R.id.benefits_list)).getAdapter().getItemCount());
        // The first view of the day leaves 9 of the 10 free views. The toast is that remaining
        // count followed by the message, and the counter reads 1.
        assertEquals("9" + app.getString(R.string.tips_free_chances_left_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(1, prefs.getInt("view_tips_daily_use_value", 0));
    }

    @Test
    public void freeUsersGetTenBenefitViewsADayAndFiveTipsASubCategory() throws Exception {
        prefs.edit().putInt("view_tips_daily_use_value", 9).commit();
        // a process Android restarted straight into the screen goes back to the splash, unused
        // (Android skips onStart after a finish in onCreate)
        LaunchState.reset();
        // After LaunchState is reset, the screen finishes inside onCreate, so only create() runs.
        // The counter stays at 9 because nothing was counted.
        assertTrue(Robolectric.buildActivity(BenefitsActivity.class, benefitsIntent(5, "garlic")).create().get().isFinishing());
        settle();
        assertEquals(9, prefs.getInt("view_tips_daily_use_value", 0));
        // With mode set to 1 the screen opens, and the tenth view is still counted. That raises
        // the counter to 10 and shows no_more_chances_left.
        LaunchState.mode = 1;
        openBenefits(5, "garlic");
        assertEquals(app.getString(R.string.no_more_chances_left), ShadowToast.getTextOfLatestToast());
        assertEquals(10, prefs.getInt("view_tips_daily_use_value", 0));

        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(app.getFilesDir(), "chefchili.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            // Copies each Cooking tip with " again" appended, giving 4 + 4 = 8 Cooking tips, of
            // which only five are listed.
            db.execSQL("insert into tips (tips_msg, sub_cat, status, base_ingredient) select tips_msg || ' again', sub_cat, status, base_ingredient from tips where sub_cat = 'Cooking'");
        }
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class).setup().get();
        settle();
        ViewPager pager = tips.findViewById(R.id.view_pager);
        RecyclerView cooking = pager.getChildAt(0).findViewById(R.id.list_gplaycard_cab);
        assertEquals(5, cooking.getAdapter().getItemCount());
    }
}
