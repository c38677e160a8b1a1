/*
 * Drives the app's shell screens under Robolectric: every test starts the app through
 * StartTest.launch and the consent answer, and then works a drawer item, sheet, dialog,
 * notification, download or sync from the login or home screen. Most tests go through
 * startAsGuest, and one signs in by email instead. open checks that an intent targets the expected
 * class before it builds and sets up that screen. tap reads back what a drawer selection started
 * from the activity's shadow without running that screen. Room, Firebase auth, preferences, static
 * keys and CentralizedActivity's static Boolean fields outlive a test, so tearDown resets them
 * after each one, while Firestore documents written at a test's start feed the syncs the home
 * screen runs.
 */
package cc.seltavik.com.chefchili.activity;

import static cc.seltavik.com.chefchili.health.HealthTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.base.CentralizedActivity;
import app.dialogs.KnowHowDialog;
import app.dialogs.SocialLinksSheet;
import app.model.RecentRecipe;
import app.sync.RecipeOfDayNotifier;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.health.AboutYouActivity;
import cc.seltavik.com.chefchili.services.AlarmReceivedBroadcastReceiver;
import cc.seltavik.com.chefchili.services.ShadowJobWork;
import cc.seltavik.com.chefchili.utils.LaunchState;

import com.firebase.ui.auth.EmailSignInActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.seltavik.cc.magnesium.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * The shell jobs from the login and home screens, each from a start through the splash.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowJobWork.class)
public class ShellTest {
    /**
     * JUnit builds a new instance for each test, so these fields are read again against that
     * test's application; prefs is the store the assertions read and tearDown clears.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = GlobalApplication.getPreferences(app);

    /**
     * The app keeps its caches in static fields and Room, which outlive one test's application.
     */
    @After
    public void tearDown() throws Exception {
        SampleApp.clearRoom();
        // Signing out means the next test's login starts with no current user, which the guest and
        // email paths both rely on when they check who is signed in.
        FirebaseAuth.getInstance().signOut();
        // commit writes synchronously, so the cleared preferences are in place before the next
        // test reads them.
        prefs.edit().clear().commit();
        GlobalApplication.resetAllStaticKeys();
        LaunchState.reset();
        // Sets every static field of CentralizedActivity whose declared type is exactly Boolean
        // back to null, whatever its name, so a flag set in one test reads as unset in the next;
        // fields of primitive boolean type fail the exact type check and are left as they are.
        for (Field field : CentralizedActivity.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == Boolean.class) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // Precondition of every open: the intent must name the class being built, so a screen
        // reached by the wrong intent fails here with both class names rather than building the
        // wrong activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the whole create, start, post-create, resume and visible sequence, so the
        // returned screen is laid out and can take clicks.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The host draws the window frame by frame, which moves a sliding drawer along. */
    private static void drawFrames(Activity activity) {
        // Bitmap.createBitmap rejects a zero width or height, so the window must already be laid
        // out, which open's setup has done.
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(
                Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each advance the main looper's clock by about 0.96 s, running each
        // posted animation step and drawing after it, which is what moves the drawer to its end
        // state.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /** Starts the app, answers the consent and continues as a guest. */
    private HomeActivity startAsGuest() throws Exception {
        StartTest.launch(app);
        LoginActivity login = open(LoginActivity.class, StartTest.answerConsent(app, R.id.btn_consent_yes)).get();
        // Choosing the guest row makes the login screen sign in anonymously and start the next
        // screen, which settle then hands back.
        login.findViewById(R.id.login_guest_ll).performClick();
        Intent home = StartTest.settle(app);
        // The login screen finishes once it has handed over to home, so the back stack holds only
        // the home screen.
        assertTrue(login.isFinishing());
        // open asserts that the settled intent targets HomeActivity before building it.
        return open(HomeActivity.class, home).get();
    }

    /** The drawer item, as the user taps it in the open drawer. */
    private static Intent tap(CentralizedActivity screen, int itemId) {
        // Calls the screen's own selection handler with the item from the NavigationView's menu,
        // so the drawer need not be open. getNextStartedActivity removes the intent it returns
        // from the shadow's queue and returns null when nothing was started.
        screen.onNavigationItemSelected(((NavigationView) screen.findViewById(R.id.nv)).getMenu().findItem(itemId));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void everyDrawerItemOpensItsScreen() throws Exception {
        HomeActivity home = startAsGuest();
        // Pairs of drawer item id and the screen class it must start. Several items share a class,
        // such as the four rows that open CourseListActivity, so the assertion message below
        // carries the item's resource name to tell which row failed.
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
            // Each tap consumes its started intent, so one row's intent is never read as the next
            // row's.
            Intent started = tap(home, (int) screen[0]);
            assertEquals(home.getResources().getResourceEntryName((int) screen[0]), ((Class<?>) screen[1]).getName(), started.getComponent().getClassName());
        }
        // Of the rows that open CourseListActivity, the course row is checked to pass the table
        // name "course" in its extras.
        assertEquals("course", tapExtra(home, R.id.nav_course, "tableName"));
        // The rate row opens a market link built from the running package name.
        assertEquals("market://details?id=" + app.getPackageName(), tap(home, R.id.nav_rate).getDataString());
        // The share row's started intent carries the actual ACTION_SEND intent in its EXTRA_INTENT
        // extra.
        assertEquals(Intent.ACTION_SEND, ((Intent) tap(home, R.id.nav_share).getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(Intent.ACTION_VIEW, tap(home, R.id.nav_more_apps).getAction());

        // the bottom sheets and the language dialog of the drawer
        tap(home, R.id.nav_get_in_touch);
        tap(home, R.id.nav_theme_setting);
        tap(home, R.id.nav_change_language);
        StartTest.settle(app);
        SocialLinksSheet links = (SocialLinksSheet) home.getSupportFragmentManager().findFragmentByTag("GET_IN_TOUCH_DIALOG");
        View tumblr = links.getView().findViewById(R.id.tumblrBtn);
        // Checking that the button is shown and has a height proves the sheet was laid out on
        // screen, not only inflated.
        assertTrue(tumblr.isShown() && tumblr.getHeight() > 0);
        tumblr.performClick();
        assertEquals("https://examplecompany.tumblr.example/", shadowOf(home).getNextStartedActivity().getDataString());
        // The theme sheet lives in the support fragment manager, while the language dialog lives
        // in the framework one reached by getFragmentManager.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("bottomSheetThemeDialog"));
        assertNotNull(home.getFragmentManager().findFragmentByTag("langSelection"));
        // a language is set, so the dialog closes without a choice
        touch(home.getFragmentManager().findFragmentByTag("langSelection").getView().findViewById(R.id.close));
        // The dismissal is queued as a transaction, so it must be run before the null check can
        // see the dialog gone.
        home.getFragmentManager().executePendingTransactions();
        assertNull(home.getFragmentManager().findFragmentByTag("langSelection"));
    }

    private static String tapExtra(CentralizedActivity screen, int itemId, String extra) {
        // Returns null when the started intent has no such string extra.
        return tap(screen, itemId).getStringExtra(extra);
    }

    @Test
    public void aGuestReachesHomeWithItsDrawer() throws Exception {
        HomeActivity home = startAsGuest();
        // The guest path signs in anonymously, and the shell still counts that user as logged in.
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertTrue(home.isUserLoggedIn());
        assertNotNull(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        StartTest.settle(app);

        // The drawer layout is looked up as the NavigationView's parent.
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.nv).getParent();
        // The action bar's home button, delivered as a menu item, is what toggles the drawer.
        MenuItem toggle = new RoboMenuItem(android.R.id.home);
        home.onOptionsItemSelected(toggle);
        // isDrawerOpen only turns true once the slide has run, so frames are drawn after each
        // toggle before the state is checked.
        drawFrames(home);
        assertTrue(drawer.isDrawerOpen(8388611));
        home.onOptionsItemSelected(toggle);
        drawFrames(home);
        assertFalse(drawer.isDrawerOpen(8388611));
    }

    /** Room refuses the main thread. */
    private static <T> T inBackground(Callable<T> work) throws Exception {
        // Runs the work on a new single-thread executor and blocks on get, so Room sees a non-main
        // thread; an exception thrown by the work reaches the test wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void recentRecipesAreListedUntilSignOutClearsTheUserAndRestarts() throws Exception {
        HomeActivity home = startAsGuest();
        RecentRecipe recent = new RecentRecipe();
        recent.setRecipeId(103);
        // Recipe 103 is saved through saveTag as the one recent recipe the drawer row should list.
        inBackground(() -> { GlobalApplication.getRecipeDao().saveTag(recent); return null; });
        tap(home, R.id.nav_recent_recipes);
        Intent list = StartTest.settle(app);
        assertEquals(RecipeListActivity.class.getName(), list.getComponent().getClassName());
        // The list screen receives the recent ids inside a RecipeFrom parcel, here just [103].
        assertEquals(Arrays.asList(103), ((RecipeFrom) list.getParcelableExtra("recipe_from_parcelable")).getRecipeIds());

        // a guest is offered to link the account first, then asked to confirm
        tap(home, R.id.nav_sign_out);
        // The first dialog for a guest is the offer to link the account; its negative button
        // declines the offer and leads on to the sign-out confirmation.
        AlertDialog.class.cast(ShadowAlertDialog.getLatestAlertDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartTest.settle(app);
        // The settle before this line lets the confirmation dialog appear, so the latest dialog is
        // now the confirmation, and its positive button signs out.
        ShadowAlertDialog.getLatestAlertDialog()
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent restart = StartTest.settle(app);

        // Sign-out restarts the app at the splash screen, clears the Firebase user, stores
        // is_firebase_login as false and finishes home. The getBoolean default of true means a
        // missing key would fail the check.
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(prefs.getBoolean("is_firebase_login", true));
        assertTrue(home.isFinishing());
        // the user's data is cleared in the background while the app restarts
        SampleApp.awaitRoom(() -> GlobalApplication.getRecipeDao().getRecentRecipeIdsAfter(0).isEmpty());
        // Reads the recent ids once more through inBackground, so the final assertion also runs
        // its query off the main thread.
        assertTrue(inBackground(() -> GlobalApplication.getRecipeDao().getRecentRecipeIdsAfter(0)).isEmpty());
    }

    /** The luminance of the screen's window background colour, as its theme gives it. */
    private static float backgroundOf(Activity screen) {
        TypedValue colour = new TypedValue();
        // Passing true resolves references, so colour.data holds the final colour the theme gives.
        screen.getTheme().resolveAttribute(android.R.attr.colorBackground, colour, true);
        // Luminance runs from 0 for black to 1 for white, so the tests read above 0.5 as a light
        // background and below it as a dark one.
        return Color.luminance(colour.data);
    }

    @Test
    public void theThemeChosenInTheSheetIsStoredAndApplied() throws Exception {
        // AppCompat keeps the live screens' delegates in a static set that outlives earlier tests'
        // applications; a night mode would recreate their screens too
        ReflectionHelpers.<Collection<?>>getStaticField(AppCompatDelegate.class, "sActivityDelegates").clear();
        HomeActivity home = startAsGuest();
        // The fresh app starts in the light theme.
        assertTrue(backgroundOf(home) > 0.5);
        tap(home, R.id.nav_theme_setting);
        StartTest.settle(app);
        View sheet = home.getSupportFragmentManager().findFragmentByTag("bottomSheetThemeDialog").getView();

        // The dark choice sets the night mode at once and stores mode 2 together with the dark
        // flag. The default of 0 in the read means an unstored mode would fail.
        sheet.findViewById(R.id.theme_dark).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(2, prefs.getInt("sp_theme_mode", 0));
        assertTrue(prefs.getBoolean("is_dark_mode_enabled", false));

        // the next screen opens in the theme's night colours
        assertTrue(backgroundOf(open(SettingsActivity.class, tap(home, R.id.nav_settings)).get()) < 0.5);

        // The same sheet stays usable after the dark choice; light and then system default each
        // switch the night mode again, and the last one stores its own flag.
        sheet.findViewById(R.id.theme_lite).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        sheet.findViewById(R.id.theme_system_default).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        assertTrue(prefs.getBoolean("is_theme_system_default", false));
    }

    @Test
    public void anotherLanguageIsDownloadedExtractedAndTheAppRestartsInIt() throws Exception {
        // the language's database as the storage serves it: the shipped English one stands in
        File served = new File(app.getFilesDir(), "firebase-storage/app_database/779/spanish/chefchili.zip");
        served.getParentFile().mkdirs();
        try (InputStream in = app.getAssets().open("english/chefchili.zip")) {
            Files.copy(in, served.toPath());
        }
        HomeActivity home = startAsGuest();
        tap(home, R.id.nav_change_language);
        StartTest.settle(app);
        ListView rows = home.getFragmentManager().findFragmentByTag("langSelection").getView().findViewById(R.id.selection_list);
        // populateItems makes the ListView create its child rows, so getChildAt can return them.
        shadowOf(rows).populateItems();
        // Row 1 is the Spanish entry, which needs a download, so settling yields an intent that
        // carries the language key "spanish".
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent download = StartTest.settle(app);
        assertEquals("spanish", download.getStringExtra("bk_language_module_key"));

        // The loader extracts the zip, stores the language's path part, its locale "es" and the
        // extracted flag, and then restarts the app at the splash screen and finishes itself.
        LanguageLoader loader = open(LanguageLoader.class, download).get();
        Intent restart = StartTest.settle(app);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("spanish", prefs.getString("sp_selected_app_language_path_part", null));
        assertEquals("es", prefs.getString("sp_selected_app_language_locale", null));
        assertTrue(prefs.getBoolean("sp_module_extracted", false));
        assertTrue(loader.isFinishing());

        // back to English, which needs no download: stored at once and the app restarts
        tap(home, R.id.nav_change_language);
        StartTest.settle(app);
        rows = home.getFragmentManager().findFragmentByTag("langSelection").getView().findViewById(R.id.selection_list);
        shadowOf(rows).populateItems();
        // Row 0 is English, which starts no loader; the choice is stored directly, a post-change
        // flag is set, the app restarts at the splash screen and home finishes.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals(SplashActivity.class.getName(), StartTest.settle(app).getComponent().getClassName());
        assertEquals("english", prefs.getString("sp_selected_app_language_path_part", null));
        assertTrue(prefs.getBoolean("is_post_language_change_call", false));
        assertTrue(home.isFinishing());
    }

    @Test
    public void settingsAreStoredAndShownAgain() throws Exception {
        HomeActivity home = startAsGuest();
        SettingsActivity settings = open(SettingsActivity.class, tap(home, R.id.nav_settings)).get();
        // Each row toggles the setting it holds, so one click per row flips beef exclusion, voice
        // commands and the recipe-of-the-day notification from their defaults.
        settings.findViewById(R.id.beef_layout).performClick();
        settings.findViewById(R.id.rl_voice_commands).performClick();
        settings.findViewById(R.id.rl_notification_group).performClick();
        ((RadioButton) settings.findViewById(R.id.radio_mks)).performClick();

        // Only beef was clicked, so pork stays included.
        assertTrue(GlobalApplication.isBeefExcluded(prefs));
        assertFalse(GlobalApplication.isPorkExcluded(prefs));
        assertTrue(prefs.getBoolean("enableVoiceCommand", false));
        assertFalse(prefs.getBoolean("showRecipeOfTheDayNotification", true));
        assertTrue(prefs.getBoolean("mks_system_enabled", false));

        // A second settings screen built from a plain intent reads everything back from the
        // preferences.
        SettingsActivity again = open(SettingsActivity.class, new Intent(app, SettingsActivity.class)).get();
        // A checked meat box means the meat is kept, so excluded beef reads unchecked and
        // untouched pork reads checked.
        assertFalse(((CheckBox) again.findViewById(R.id.beef_checkbox)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.pork_checkbox)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.voice_commands_checkbox)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.notifications_checkbox)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.radio_mks)).isChecked());

        // the guide to the app: next on its first page turns to the second
        again.findViewById(R.id.rl_app_info_in_know_how).performClick();
        StartTest.settle(app);
        KnowHowDialog guide = (KnowHowDialog) again.getSupportFragmentManager().findFragmentByTag("knowHow");
        // Only the page laid out at the pager's left edge is the one on screen, so only its next
        // button is pressed.
        for (int i = 0; i < guide.pager.getChildCount(); i++) {
            if (guide.pager.getChildAt(i).getLeft() == 0) touch(guide.pager.getChildAt(i).findViewById(R.id.next));
        }
        // Pressing next on the first page turns to page index 1.
        assertEquals(1, guide.pager.getCurrentItem());

        again.findViewById(R.id.rl_privacy).performClick();
        // The privacy row starts HtmlOpener with a url extra whose path is a file that must exist
        // on the device.
        Intent page = shadowOf(again).getNextStartedActivity();
        assertEquals(HtmlOpener.class.getName(), page.getComponent().getClassName());
        assertTrue(new File(Uri.parse(page.getStringExtra("url")).getPath()).exists());
    }

    @Test
    public void aGuestWhoContributedLinksTheAccountToAnEmail() throws Exception {
        HomeActivity home = startAsGuest();
        // The guest's uid is kept so that, after linking, the test can show the account is the
        // same one and not a new user.
        String guest = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // a review, photo or recipe of the guest asks for the account to be kept
        prefs.edit().putBoolean("sp_guest_login_show", true).commit();
        // A home screen built while sp_guest_login_show is true shows the link dialog during
        // setup.
        HomeActivity linked = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        Dialog link = ShadowDialog.getLatestDialog();
        // The dialog's title tells the link offer apart from any other dialog the home screen
        // might show.
        assertEquals(app.getString(R.string.sign_in_guest_link_title), ((TextView) link.findViewById(R.id.link_title)).getText().toString());
        ((EditText) link.findViewById(R.id.edit_email)).setText("cook@example.com");
        // The link takes two steps: the email first, then a second press once name and password
        // are filled in.
        link.findViewById(R.id.btn_ok_link).performClick();
        StartTest.settle(app);
        ((EditText) link.findViewById(R.id.edit_name)).setText("Cook");
        ((EditText) link.findViewById(R.id.edit_password)).setText("secret1");
        // Advances the main looper's clock by three seconds, running whatever the first step
        // posted with a delay up to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        link.findViewById(R.id.btn_ok_link).performClick();
        StartTest.settle(app);

        assertFalse(link.isShowing());
        // Linking keeps the guest's uid and adds the email to it, and the offer flag is cleared so
        // the dialog is not shown again.
        assertEquals(guest, FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals("cook@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertFalse(prefs.getBoolean("sp_guest_login_show", true));

        // signed out, the next user on the device, a guest, is not greeted with that name
        tap(linked, R.id.nav_sign_out);
        // A linked user is not offered linking, so the latest dialog is already the sign-out
        // confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        open(SplashActivity.class, StartTest.settle(app));
        LoginActivity login = open(LoginActivity.class, StartTest.settle(app)).get();
        login.findViewById(R.id.login_guest_ll).performClick();
        HomeActivity next = open(HomeActivity.class, StartTest.settle(app)).get();
        TextView greeting = ((NavigationView) next.findViewById(R.id.nv)).getHeaderView(0).findViewById(R.id.user_name);
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        // The header name of the new guest is empty, so the linked user's name "Cook" did not
        // carry over to the next person on the device.
        assertEquals("", greeting.getText().toString());
    }

    private static Map<String, Object> fields(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        // Reads the arguments as alternating key and value, so ("a", 1, "b", 2) gives {a=1, b=2}.
        // A repeated key keeps its last value, an odd count throws at pairs[i + 1], and a
        // non-String key fails the cast.
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    @Test
    public void theSyncedCrossAppsAndMenuFeaturesFillTheDrawerSlots() throws Exception {
        // The cross-app documents are written under the "english" document before start-up, so the
        // sync run by the queued job finds them.
        DocumentReference english = GlobalApplication.getCrossAppFirestore()
                .collection("cross_app").document("english");
        english.collection("apps").document("spice_box").set(fields("appId", 7, "appName", "Spice Box",
                "appStoreUrl", "market://details?id=example.spicebox", "isFeatured", true, "isFlyer", false));
        english.collection("menu_features").document("quick").set(fields("id", 1, "name", "Quick dinners",
                "query", "actual_time < 30", "status", 1));
        HomeActivity home = startAsGuest();
        // runQueued runs the work queued at start-up, here the sync of cross apps and menu
        // features, and settle lets the drawer update.
        ShadowJobWork.runQueued();
        StartTest.settle(app);

        Menu drawer = ((NavigationView) home.findViewById(R.id.nv)).getMenu();
        // One synced app fills the first more-apps slot, and the second slot stays hidden because
        // nothing filled it.
        assertEquals("Spice Box", drawer.findItem(R.id.nav_more_apps1).getTitle().toString());
        assertTrue(drawer.findItem(R.id.nav_more_apps1).isVisible());
        assertFalse(drawer.findItem(R.id.nav_more_apps2).isVisible());
        assertEquals("Quick dinners", drawer.findItem(R.id.nav_feature1).getTitle().toString());
        assertEquals("market://details?id=example.spicebox", tap(home, R.id.nav_more_apps1).getDataString());
        Intent feature = tap(home, R.id.nav_feature1);
        // A menu feature row passes its flag and its stored query to the screen it starts.
        assertTrue(feature.getBooleanExtra("bk_for_menu_feature", false));
        assertEquals("actual_time < 30", feature.getStringExtra("bk_menu_feature_query"));
    }

    @Test
    public void theRecipeOfTheDayNotificationOpensTheAppAtItsRecipe() throws Exception {
        startAsGuest();
        List<WorkInfo> scheduled = WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork("recipe_of_the_day").get();
        // Start-up enqueues the unique work "recipe_of_the_day". get(0) reads the first entry of
        // that unique work.
        assertEquals(WorkInfo.State.ENQUEUED, scheduled.get(0).getState());

        new RecipeOfDayNotifier(app).showRecipeOfDay();
        // The notification is looked up by the id the notifier posts under.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(12685);
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        // The notification's tap intent carries the chosen recipe in a RecipeFrom parcel, and the
        // first id in it is the recipe the text must describe.
        int recipe = ((RecipeFrom) tapped.getParcelableExtra("recipe_from_parcelable")).getRecipeIds().get(0);
        // one of the names the recipe is also known as, picked at random
        Map<Integer, String> sentences = Map.of(101, "Tomato Basil Soup is also known as (tomato soup|pomodoro soup)\\.",
                102, "Chicken Fried Rice is also known as egg fried rice\\.", 103, "Red Lentil Dal is also known as (masoor dal|lentil curry)\\.",
                105, "Fluffy Pancakes is also known as hotcakes\\.", 107, "Slow Beef Stew is also known as beef casserole\\.");
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The text must match the whole pattern for that recipe, so a name picked from an
        // alternation passes while any other wording fails; the message shows the actual text.
        assertTrue(text, text.matches(sentences.get(recipe)));

        // Opening the splash screen with the tapped intent leads to login, then home, and home
        // starts the recipe detail for the same single id.
        open(SplashActivity.class, tapped);
        LoginActivity login = open(LoginActivity.class, StartTest.settle(app)).get();
        HomeActivity home = open(HomeActivity.class, shadowOf(login).getNextStartedActivity()).get();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Arrays.asList(recipe), detail.getIntegerArrayListExtra("recipe_id_list"));
    }

    @Test
    public void aFailedImagePackDownloadIsOfferedAgain() throws Exception {
        HomeActivity home = startAsGuest();
        SettingsActivity settings = open(SettingsActivity.class, tap(home, R.id.nav_settings)).get();
        settings.findViewById(R.id.rl_download_image_packages).performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The settings row stores the download manager's request id under downLoadId, which leads
        // from the stored id to the request and its URI.
        long id = prefs.getLong("downLoadId", 0);
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        String url = shadowOf(request).getUri().toString();

        // the system reports the download failed
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        RestartDownloadActivity offer = open(RestartDownloadActivity.class, StartTest.settle(app)).get();
        assertEquals(app.getString(R.string.download_package_text), ((TextView) offer.findViewById(R.id.alert_desc)).getText().toString());
        offer.findViewById(R.id.alert_not_now_button).performClick();

        assertTrue(offer.isFinishing());
        // After not now, the manager holds a second request, and the stored id now points at it
        // with the same URI as the first.
        assertEquals(2, shadowOf(downloads).getRequestCount());
        assertEquals(url, shadowOf(shadowOf(downloads).getRequest(prefs.getLong("downLoadId", 0))).getUri().toString());
    }

    @Test
    public void anEmailSignInWaitsForItsSyncsAndMergesTheCookbook() throws Exception {
        // an account whose cookbook in Firestore holds recipe 104
        String uid = FirebaseAuth.getInstance().createUserWithEmailAndPassword("chef@example.com", "secret1").getResult().getUser().getUid();
        GlobalApplication.getFirestore().collection("users").document(uid).collection("favourites").document("recipe_104")
                .set(fields("entity_id", 104, "entity_name", "Cheese omelette"));
        FirebaseAuth.getInstance().signOut();

        StartTest.launch(app);
        LoginActivity login = open(LoginActivity.class, StartTest.answerConsent(app, R.id.btn_consent_yes)).get();
        login.findViewById(R.id.login_email_ll).performClick();
        // The email row starts sign-in for a result, and that same intent builds the form screen.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        Activity form = Robolectric.buildActivity(EmailSignInActivity.class, signIn).setup().get();
        // The form's first fields are reached by child index: the content view's first child, then
        // its first child, whose children 1 to 3 are email, password and the submit button.
        ViewGroup fields = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        fields = (ViewGroup) fields.getChildAt(0);
        ((EditText) fields.getChildAt(1)).setText("chef@example.com");
        ((EditText) fields.getChildAt(2)).setText("secret1");
        fields.getChildAt(3).performClick();
        StartTest.settle(app);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The form's RESULT_OK is fed back to the login screen as the result of its own request.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, null);

        // the progress rows show while the syncs run; the cookbook sync is the queued job
        assertEquals(View.VISIBLE, login.findViewById(R.id.progress_layout).getVisibility());
        // While the syncs run, settling starts nothing; only after the queued cookbook job runs
        // does home start.
        assertNull(StartTest.settle(app));
        ShadowJobWork.runQueued();
        Intent home = StartTest.settle(app);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(View.VISIBLE, login.findViewById(R.id.edubank_yes).getVisibility());
        // The favourite written to Firestore for recipe 104 is merged into the local pending ids.
        assertTrue(inBackground(() -> GlobalApplication.getRecipeDao().getPendingIds()).contains(104));
    }

    @Test
    public void aPlannedMenuNotificationOpensTheAppAtItsRecipes() throws Exception {
        startAsGuest();
        // The planned-menu alarm for soup at dinner posts a notification, and get(0) takes the
        // first one posted.
        new AlarmReceivedBroadcastReceiver().onReceive(app, RecipeJobsTest.planSoupForDinner(app));
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);

        open(SplashActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
        LoginActivity login = open(LoginActivity.class, StartTest.settle(app)).get();
        HomeActivity home = open(HomeActivity.class, shadowOf(login).getNextStartedActivity()).get();
        // The chain runs splash, login, home, and then the planned-recipe list, whose title extra
        // marks it as the planned menu.
        RecipeListActivity planned = open(RecipeListActivity.class, shadowOf(home).getNextStartedActivity()).get();
        assertEquals(List.of("Tomato Basil Soup"), RecipeJobsTest.names(planned.findViewById(R.id.recycler_view)));
        assertEquals(app.getString(R.string.sub_title_remove_planned_menu), planned.getIntent().getStringExtra("title"));
    }

    @Test
    public void homeSyncsThePreparationVideosAtMostOnceAWeek() throws Exception {
        CollectionReference videos = GlobalApplication.getFirestore().collection("recipe_preparation_video");
        videos.document("103").set(fields("recipe_id", 103, "youtube_url", "dalVideo01"));
        startAsGuest();
        // awaitTrue polls until the background sync has stored the video for recipe 103, whose
        // label is the stored URL value.
        SampleApp.awaitTrue(() -> AppDatabase.getInstance(app).getRecipeVideo(103) != null);
        assertEquals("dalVideo01", AppDatabase.getInstance(app).getRecipeVideo(103).getLabel());

        // a video added later waits for next week
        videos.document("104").set(fields("recipe_id", 104, "youtube_url", "omeletteVideo01"));
        // A second home screen opened within the same week skips the video sync, so the video for
        // 104 written after the first sync is not stored.
        open(HomeActivity.class, new Intent(app, HomeActivity.class));
        StartTest.settle(app);
        assertNull(AppDatabase.getInstance(app).getRecipeVideo(104));
    }

    @Test
    public void eachCategoryTileOpensWhatTheDrawerRowOfItsNameOpens() throws Exception {
        HomeActivity home = startAsGuest();
        RecyclerView tiles = home.findViewById(R.id.third_list);
        int[] rows = {R.id.nav_all_recipes, R.id.nav_course, R.id.nav_food_type, R.id.nav_cooking_type, R.id.nav_taste_bud, R.id.nav_appliance};
        // The category tiles are exactly as many as the drawer rows listed, and tile i pairs with
        // rows[i].
        assertEquals(rows.length, RecipeJobsTest.laidOut(tiles).getAdapter().getItemCount());
        Menu drawer = ((NavigationView) home.findViewById(R.id.nv)).getMenu();
        for (int i = 0; i < rows.length; i++) {
            View tile = RecipeJobsTest.laidOut(tiles).findViewHolderForAdapterPosition(i).itemView;
            // The tile's text and the drawer row's title must match apart from letter case.
            assertEquals(drawer.findItem(rows[i]).getTitle().toString().toLowerCase(),
                    ((TextView) tile.findViewById(R.id.tile_text)).getText().toString().toLowerCase());
            tile.performClick();
            // The tile click and the drawer selection each start one intent; both are pulled from
            // the shadow and compared by their URI strings, since two Intent objects are not equal
            // by value.
            assertEquals(tap(home, rows[i]).toUri(0), shadowOf(home).getNextStartedActivity().toUri(0));
        }
    }

    /** The card of a recipe in a home list (top rated: highest rank first), as the list shows it. */
    private static View card(HomeActivity home, int listId, int position) throws Exception {
        RecyclerView list = home.findViewById(listId);
        // The adapter is set once the home list's data has loaded, so the wait prevents reading an
        // empty list.
        SampleApp.await(() -> list.getAdapter() != null);
        list.scrollToPosition(position);
        // Idling after the scroll lets the layout bind the holder at that position; without it
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aPaidRecipeOnHomeOpensOnlyOnceUnlockedOrFromTheCookbook() throws Exception {
        HomeActivity home = startAsGuest();
        // 101 and 102 are free (the top 30% by rank), 103 is paid: its card shows its lock, and a
        // tap offers premium or a video and opens nothing
        assertTrue(card(home, R.id.fourth_list, 0).findViewById(R.id.edubank).isEnabled());
        assertEquals(View.VISIBLE, card(home, R.id.fourth_list, 2).findViewById(R.id.lock_ll).getVisibility());
        touch(card(home, R.id.fourth_list, 2));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.watch_video), offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The tap on the locked card shows the premium and video offer and starts no screen.
        assertNull(shadowOf(home).getNextStartedActivity());
        touch(card(home, R.id.fourth_list, 2).findViewById(R.id.edubank));
        StartTest.settle(app);
        // The heart on a locked card does not add 103 to the pending cookbook ids.
        assertFalse(inBackground(() -> GlobalApplication.getRecipeDao().getPendingIds()).contains(103));

        // a watched rewarded ad unlocks the recipes for an hour
        prefs.edit().putLong("recipes_unlocked_till_time", System.currentTimeMillis() + 3600000).commit();
        // A new home screen reads the unlock time, which is an hour away (3600000 ms), so the
        // heart on the same card now adds 103.
        touch(card(open(HomeActivity.class, new Intent(app, HomeActivity.class)).get(), R.id.fourth_list, 2).findViewById(R.id.edubank));
        StartTest.settle(app);
        assertTrue(inBackground(() -> GlobalApplication.getRecipeDao().getPendingIds()).contains(103));

        // once the hour is over, the cookbook row still opens it in full, as the drawer's cookbook
        prefs.edit().remove("recipes_unlocked_till_time").commit();
        // With the unlock time removed, a fresh home screen is built; the cookbook list's first
        // card holds 103 without a lock.
        home = open(HomeActivity.class, new Intent(app, HomeActivity.class)).get();
        View favourite = card(home, R.id.sixth_list, 0);
        assertEquals(View.GONE, favourite.findViewById(R.id.lock_ll).getVisibility());
        touch(favourite);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(103, (int) detail.getIntegerArrayListExtra("recipe_id_list").get(0));
        // The detail screen is told that it was opened from favourites.
        assertTrue(detail.getBooleanExtra("fromFavorites", false));
    }

    @Test
    public void aHeartOnARecipePageShowsInHomesCookbookAfterBack() throws Exception {
        startAsGuest();
        ActivityController<HomeActivity> controller = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        HomeActivity home = controller.get();
        View tapped = card(home, R.id.fourth_list, 0);
        String name = ((TextView) tapped.findViewById(R.id.name)).getText().toString();
        touch(tapped);
        // Pausing and stopping home before the detail opens follows what the system does when a
        // new screen covers it.
        controller.pause().stop();
        ActivityController<RecipeDetailActivity> page = open(RecipeDetailActivity.class, shadowOf(home).getNextStartedActivity());
        // The heart on the recipe page adds that recipe to the cookbook.
        touch(page.get().binding.drawerIcon);
        StartTest.settle(app);
        page.get().getOnBackPressedDispatcher().onBackPressed();
        page.pause().stop().destroy();
        // Restarting and resuming home after the page is destroyed is the moment home must reload
        // its cookbook list, and the tapped recipe's name then heads it.
        controller.restart().resume();
        StartTest.settle(app);
        assertEquals(name, ((TextView) card(home, R.id.sixth_list, 0).findViewById(R.id.name)).getText().toString());
    }
}
