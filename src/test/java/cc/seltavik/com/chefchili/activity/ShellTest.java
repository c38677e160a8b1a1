package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;

import app.base.CentralizedActivity;

import cc.seltavik.com.chefchili.health.AboutYouActivity;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.LaunchState;

import com.google.firebase.auth.FirebaseAuth;
import com.seltavik.cc.magnesium.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The shell jobs from the login and home screens, each from a start through the splash.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShellTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = GlobalApplication.getPreferences(app);

    /**
     * The app keeps its caches in static fields, which outlive one test's application.
     */
    @After
    public void tearDown() throws Exception {
        FirebaseAuth.getInstance().signOut();
        prefs.edit().clear().commit();
        GlobalApplication.resetAllStaticKeys();
        LaunchState.reset();
        for (Field field : CentralizedActivity.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == Boolean.class) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    private <T extends android.app.Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The host draws the window frame by frame, which moves a sliding drawer along. */
    private static void drawFrames(android.app.Activity activity) {
        android.view.View decor = activity.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /** Starts the app, answers the consent and continues as a guest. */
    private HomeActivity startAsGuest() throws Exception {
        StartTest.launch(app);
        LoginActivity login = open(LoginActivity.class, StartTest.answerConsent(app, R.id.btn_consent_yes)).get();
        login.findViewById(R.id.login_guest_ll).performClick();
        Intent home = StartTest.settle(app);
        assertTrue(login.isFinishing());
        return open(HomeActivity.class, home).get();
    }

    /** The drawer item, as the user taps it in the open drawer. */
    private static Intent tap(CentralizedActivity screen, int itemId) {
        screen.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView) screen.findViewById(R.id.nv)).getMenu().findItem(itemId));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void everyDrawerItemOpensItsScreen() throws Exception {
        HomeActivity home = startAsGuest();
        Object[][] screens = {
                {R.id.nav_home, HomeActivity.class}, {R.id.nav_all_recipes, RecipeListActivity.class},
                {R.id.nav_search, SearchActivity.class}, {R.id.nav_cook_with, CookWithActivity.class},
                {R.id.nav_edubank, RecipeListActivity.class}, {R.id.nav_course, CourseListActivity.class},
                {R.id.nav_food_type, CourseListActivity.class}, {R.id.nav_cooking_type, CourseListActivity.class},
                {R.id.nav_taste_bud, CourseListActivity.class}, {R.id.nav_appliance, AppliancesList.class},
                {R.id.nav_menu_planner, MenuPlannerListActivity.class}, {R.id.nav_shopping_list, ShoppingListActivity.class},
                {R.id.nav_tips, TipsActivity.class}, {R.id.nav_contribute, ContributeActivity.class},
                {R.id.nav_user_reviews, UserReviewsActivity.class}, {R.id.nav_bmi_calc, BmiCalculator.class},
                {R.id.nav_calories, AboutYouActivity.class}, {R.id.nav_activity_tracker, AboutYouActivity.class},
                {R.id.nav_yoga, YogaActivity.class}, {R.id.nav_upgrade_to_premium, PremiumActivity.class},
                {R.id.nav_settings, SettingsActivity.class},
        };
        for (Object[] screen : screens) {
            Intent started = tap(home, (int) screen[0]);
            assertEquals(home.getResources().getResourceEntryName((int) screen[0]), ((Class<?>) screen[1]).getName(), started.getComponent().getClassName());
        }
        assertEquals("course", tapExtra(home, R.id.nav_course, "tableName"));
        assertEquals("market://details?id=" + app.getPackageName(), tap(home, R.id.nav_rate).getDataString());
        assertEquals(Intent.ACTION_SEND, ((Intent) tap(home, R.id.nav_share).getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(Intent.ACTION_VIEW, tap(home, R.id.nav_more_apps).getAction());

        // the bottom sheets and the language dialog of the drawer
        tap(home, R.id.nav_get_in_touch);
        tap(home, R.id.nav_theme_setting);
        tap(home, R.id.nav_change_language);
        StartTest.settle(app);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("GET_IN_TOUCH_DIALOG"));
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("bottomSheetThemeDialog"));
        assertNotNull(home.getFragmentManager().findFragmentByTag("langSelection"));
    }

    private static String tapExtra(CentralizedActivity screen, int itemId, String extra) {
        return tap(screen, itemId).getStringExtra(extra);
    }

    @Test
    public void aGuestReachesHomeWithItsDrawer() throws Exception {
        HomeActivity home = startAsGuest();
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertTrue(home.isUserLoggedIn());
        assertNotNull(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        StartTest.settle(app);

        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.nv).getParent();
        MenuItem toggle = new RoboMenuItem(android.R.id.home);
        home.onOptionsItemSelected(toggle);
        drawFrames(home);
        assertTrue(drawer.isDrawerOpen(8388611));
        home.onOptionsItemSelected(toggle);
        drawFrames(home);
        assertFalse(drawer.isDrawerOpen(8388611));
    }

    /** Room refuses the main thread. */
    private static <T> T inBackground(java.util.concurrent.Callable<T> work) throws Exception {
        return java.util.concurrent.Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void recentRecipesAreListedUntilSignOutClearsTheUserAndRestarts() throws Exception {
        HomeActivity home = startAsGuest();
        app.model.RecentRecipe recent = new app.model.RecentRecipe();
        recent.setRecipeId(103);
        inBackground(() -> { GlobalApplication.getRecipeDao().saveTag(recent); return null; });
        tap(home, R.id.nav_recent_recipes);
        Intent list = StartTest.settle(app);
        assertEquals(RecipeListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(java.util.Arrays.asList(103), ((cc.seltavik.com.chefchili.dto.RecipeFrom) list.getParcelableExtra("recipe_from_parcelable")).getRecipeIds());

        // a guest is offered to link the account first, then asked to confirm
        tap(home, R.id.nav_sign_out);
        android.app.AlertDialog.class.cast(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        StartTest.settle(app);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent restart = StartTest.settle(app);

        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(prefs.getBoolean("is_firebase_login", true));
        assertTrue(home.isFinishing());
        assertTrue(inBackground(() -> GlobalApplication.getRecipeDao().getIdsForCategory(0)).isEmpty());
    }

    @Test
    public void theThemeChosenInTheSheetIsStoredAndApplied() throws Exception {
        HomeActivity home = startAsGuest();
        tap(home, R.id.nav_theme_setting);
        StartTest.settle(app);
        android.view.View sheet = home.getSupportFragmentManager().findFragmentByTag("bottomSheetThemeDialog").getView();

        sheet.findViewById(R.id.theme_dark).performClick();
        assertEquals(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES, androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode());
        assertEquals(2, prefs.getInt("sp_theme_mode", 0));
        assertTrue(prefs.getBoolean("is_dark_mode_enabled", false));

        sheet.findViewById(R.id.theme_lite).performClick();
        assertEquals(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO, androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode());
        sheet.findViewById(R.id.theme_system_default).performClick();
        assertEquals(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode());
        assertTrue(prefs.getBoolean("is_theme_system_default", false));
    }

    @Test
    public void anotherLanguageIsDownloadedExtractedAndTheAppRestartsInIt() throws Exception {
        // the language's database as the storage serves it: the shipped English one stands in
        java.io.File served = new java.io.File(app.getFilesDir(), "firebase-storage/app_database/779/spanish/chefchili.zip");
        served.getParentFile().mkdirs();
        try (java.io.InputStream in = app.getAssets().open("english/chefchili.zip")) {
            java.nio.file.Files.copy(in, served.toPath());
        }
        HomeActivity home = startAsGuest();
        tap(home, R.id.nav_change_language);
        StartTest.settle(app);
        android.widget.ListView rows = home.getFragmentManager().findFragmentByTag("langSelection").getView().findViewById(R.id.selection_list);
        shadowOf(rows).populateItems();
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent download = StartTest.settle(app);
        assertEquals("spanish", download.getStringExtra("bk_language_module_key"));

        LanguageLoader loader = open(LanguageLoader.class, download).get();
        Intent restart = StartTest.settle(app);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("spanish", prefs.getString("sp_selected_app_language_path_part", null));
        assertEquals("es", prefs.getString("sp_selected_app_language_locale", null));
        assertTrue(prefs.getBoolean("sp_module_extracted", false));
        assertTrue(loader.isFinishing());
    }
}
