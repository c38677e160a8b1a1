/*
 * Application subclass that acts as a process-wide store. Static fields cache user settings from
 * one SharedPreferences file. Each static getter fills its cache on first use, and each setter
 * updates the cache and persists the value together. onCreate sets the static instance, reads the
 * dark-mode setting and applies the night mode, then initializes Firebase, builds the Room
 * database and configures Firestore, in an order that later steps rely on. DAOs, Firestore and
 * Storage handles are then served statically, and a second named Firebase app is created on the
 * first cross-app request. Reset methods null or zero the caches so the next getter reads storage
 * again.
 */
package cc.seltavik.com.chefchili.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.room.Room;
import androidx.multidex.MultiDex;
import androidx.work.Configuration;

import app.dao.ListDao;
import app.dao.RecipeDao;

import migration.RecipeMigrations;

import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.database.RecipeRoomDatabase;

import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.storage.FirebaseStorage;

public class GlobalApplication extends Application implements Configuration.Provider {
    /**
     * Public flags set and read outside this class; here they are only cleared, by resetFlags.
     */
    public static boolean flagPremiumCache;
    public static boolean flagPorkCache;
    public static boolean flagBeefCache;
    public static boolean videoCompressionInProgress;
    public static boolean flagAlarmCache;
    public static boolean flagThemeCache;
    public static boolean flagFoodCache;
    public static boolean flagMealPlanCache;
    public static boolean flagRecipeCache;
    /**
     * Assigned in onCreate; getInstance and initCrossAppFirestore depend on it.
     */
    private static GlobalApplication instance;
    /**
     * Boxed Boolean caches use null to mean not yet read, so a loaded false is kept rather than
     * read again.
     */
    private static Boolean noDailyLimitPremium;
    private static Boolean premium;
    private static Boolean porkExcluded;
    private static Boolean beefExcluded;
    private static String foodPreference;
    /**
     * 0 doubles as not loaded; see getKetoPhase.
     */
    private static int ketoPhase;
    private static SharedPreferences preferences;
    private static Boolean ketoPhasesAvailable;
    private static String dbPath;
    private static String imagesPath;
    private static FirebaseStorage storage;
    private static FirebaseStorage mStorage;
    private static FirebaseFirestore firestore;
    private static FirebaseFirestore crossAppFirestore;
    private static FirebaseFirestore mFirestore;
    private static RecipeDao recipeDao;
    private static ListDao secondaryDao;
    private static RecipeRoomDatabase recipeDatabase;
    private boolean darkMode;

    /**
     * Nulls the boxed caches so each matching getter reads SharedPreferences again on its next
     * call. ketoPhase, dbPath and imagesPath are left alone here and are cleared by
     * resetAllStaticKeys.
     */
    public static void clearCachedPreferences() {
        ketoPhasesAvailable = null;
        foodPreference = null;
        beefExcluded = null;
        porkExcluded = null;
        noDailyLimitPremium = null;
        premium = null;
    }

    public static void resetFlags() {
        flagRecipeCache = false;
        flagBeefCache = false;
        flagPorkCache = false;
        flagPremiumCache = false;
        flagThemeCache = false;
        flagFoodCache = false;
        flagAlarmCache = false;
        videoCompressionInProgress = false;
        flagMealPlanCache = false;
    }

    /**
     * Stores the chosen mode under sp_theme_mode. When the system-default flag is set (true when
     * absent), the stored value is 0 and the night mode is not changed. Otherwise the dark-mode
     * flag picks yes or no and applies it at once.
     */
    private void applyThemeMode() {
        SharedPreferences prefs = getPreferences(this);
        boolean isDefault = prefs.getBoolean("is_theme_system_default", true);
        int mode;

        if (isDefault) {
            // 0 marks the system default theme; the night mode is left untouched
            mode = 0;
        } else if (getInstance().isDarkMode()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            mode = AppCompatDelegate.MODE_NIGHT_YES;
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            mode = AppCompatDelegate.MODE_NIGHT_NO;
        }

        getPreferences(this)
                .edit()
                .putInt("sp_theme_mode", mode)
                .apply();
    }

    /**
     * Updates the cache before persisting; apply writes asynchronously, but later getKetoPhase
     * calls see the cached value immediately.
     */
    public static void setKetoPhase(SharedPreferences preferences, int phase) {
        ketoPhase = phase;
        preferences.edit()
                .putInt("sp_current_keto_phase", phase)
                .apply();
    }

    public static void setDbPath(Context context, String path) {
        dbPath = path;
        getPreferences(context)
                .edit()
                .putString("dbPath", path)
                .apply();
    }

    /**
     * Applies the caller's editor, so any other edits already queued on it are written too; the
     * cache is set before the write.
     */
    public static void setPremium(SharedPreferences.Editor editor, boolean value) {
        premium = value;
        editor
                .putBoolean("ispremium", value)
                .apply();
    }

    /**
     * Same pattern as setPremium: caches the value, then writes it through the caller's editor.
     */
    public static void setNoDailyLimitPremium(SharedPreferences.Editor editor, boolean value) {
        noDailyLimitPremium = value;
        editor
                .putBoolean("no_daily_limit_premium_user", value)
                .apply();
    }

    public static void setBeefExcluded(SharedPreferences preferences, boolean value) {
        beefExcluded = value;
        preferences
                .edit()
                .putBoolean("beefexcluded", value)
                .apply();
    }

    /**
     * getFoodPreference falls back to foodPrefAll when nothing is stored under this key.
     */
    public static void setFoodPreference(SharedPreferences preferences, String food) {
        foodPreference = food;
        preferences
                .edit()
                .putString("User_Pref_Food", food)
                .apply();
    }

    public static void setPorkExcluded(SharedPreferences preferences, boolean value) {
        porkExcluded = value;
        preferences
                .edit()
                .putBoolean("porkexcluded", value)
                .apply();
    }

    /**
     * Returns the handle set by initFirebaseServices and is null until onCreate has run.
     * getDefaultStorage instead creates one on demand.
     */
    public static FirebaseStorage getStorage() {
        return mStorage;
    }

    /**
     * Reads storage only while the cache is 0; an absent key gives -1, which is cached. A stored
     * phase of 0 stays 0 and is read again on every call. Example: a stored 2 is cached, and later
     * calls skip the read until resetKetoState sets 0.
     */
    public static int getKetoPhase(SharedPreferences preferences) {
        if (ketoPhase == 0) {
            ketoPhase = preferences.getInt("sp_current_keto_phase", -1);
        }
        return ketoPhase;
    }

    /**
     * An absent key gives an empty string, which is cached as non-null and not read again until
     * resetAllStaticKeys.
     */
    public static String getDbPath(Context context) {
        if (dbPath == null)
            dbPath = getPreferences(context).getString("dbPath", "");
        return dbPath;
    }

    /**
     * Same reference as getFirestore once initFirebaseServices has copied it.
     */
    public static FirebaseFirestore getActiveFirestore() {
        return mFirestore;
    }

    /**
     * If building the cross-app instance fails the field stays null, and the next call tries
     * again.
     */
    public static FirebaseFirestore getCrossAppFirestore() {
        if (crossAppFirestore == null) {
            initCrossAppFirestore();
        }
        return crossAppFirestore;
    }

    public static FirebaseFirestore getFirestore() {
        return firestore;
    }

    public static FirebaseStorage getDefaultStorage() {
        if (storage == null)
            storage = FirebaseStorage.getInstance();
        return storage;
    }

    /**
     * Reads ispremium once, defaulting to false, then serves the cache until setPremium or
     * clearCachedPreferences.
     */
    public static boolean isPremium(SharedPreferences preferences) {
        if (premium == null) {
            premium = preferences.getBoolean("ispremium", false);
        }
        return premium;
    }

    public static boolean isNoDailyLimitPremium(SharedPreferences preferences) {
        if (noDailyLimitPremium == null) {
            noDailyLimitPremium = preferences.getBoolean("no_daily_limit_premium_user", false);
        }
        return noDailyLimitPremium;
    }

    /**
     * Returns the instance set in onCreate. Only a call made before onCreate creates and stores a
     * new GlobalApplication, which has no base context and whose darkMode is false.
     */
    public static GlobalApplication getInstance() {
        if (instance == null) {
            System.out.println("GlobalApplication new getInstance");
            instance = new GlobalApplication();
        }
        return instance;
    }

    /**
     * Built from getDbPath plus images/: a dbPath of /files/db/ gives /files/db/images/, and an
     * empty dbPath gives images/. The result is cached, so a later setDbPath does not change it
     * until resetAllStaticKeys clears it.
     */
    public static String getImagesPath(Context context) {
        if (imagesPath == null) {
            imagesPath = getDbPath(context) + "images/";
        }
        return imagesPath;
    }

    /**
     * Needs recipeDatabase to have been built in onCreate; the DAO is fetched once and reused.
     */
    public static RecipeDao getRecipeDao() {
        if (recipeDao == null)
            recipeDao = recipeDatabase.recipeDao();
        return recipeDao;
    }

    /**
     * The first caller's context opens the file, and every later call returns that same object
     * whatever context it passes.
     */
    public static SharedPreferences getPreferences(Context context) {
        if (preferences == null)
            preferences = context.getSharedPreferences("ccSharedPreference", 0); // 0 - for private mode
        return preferences;
    }

    public static ListDao getSecondaryDao() {
        if (secondaryDao == null)
            secondaryDao = recipeDatabase.listDao();
        return secondaryDao;
    }

    public static boolean isBeefExcluded(SharedPreferences preferences) {
        if (beefExcluded == null) {
            beefExcluded = preferences.getBoolean("beefexcluded", false);
        }
        return beefExcluded;
    }

    public static String getFoodPreference(SharedPreferences preferences) {
        if (foodPreference == null) {
            foodPreference = preferences.getString("User_Pref_Food", "foodPrefAll");
        }
        return foodPreference;
    }

    public static boolean isPorkExcluded(SharedPreferences preferences) {
        if (porkExcluded == null) {
            porkExcluded = preferences.getBoolean("porkexcluded", false);
        }
        return porkExcluded;
    }

    /**
     * Asks AppDatabase once and caches the answer until resetKetoState or clearCachedPreferences.
     */
    public static boolean hasKetoPhases(Context context) {
        if (ketoPhasesAvailable == null) {
            ketoPhasesAvailable = AppDatabase.getInstance(context).hasKetoPhases();
        }
        return ketoPhasesAvailable;
    }

    /**
     * Takes its context from instance, so onCreate must have run. The API key comes from
     * sp_cross_app_api_key, defaulting to empty. The app is registered as crossAppProject and then
     * looked up by that name for its Firestore. Persistence is set right after getInstance, before
     * any other call on it, and any exception is printed and leaves crossAppFirestore null.
     */
    private static void initCrossAppFirestore() {
        try {
            Context context = instance.getApplicationContext();

            // Configure the cross-app project options
            FirebaseOptions options = new FirebaseOptions.Builder()
                    .setApplicationId("YOUR_APPLICATION_ID")
                    .setApiKey(getPreferences(context).getString("sp_cross_app_api_key", ""))
                    .setDatabaseUrl("https://cross-apps.example")
                    .setProjectId("your-project-id")
                    .build();

            // Initialize cross-app Firebase with a unique name
            FirebaseApp.initializeApp(context, options, "crossAppProject");

            crossAppFirestore = FirebaseFirestore.getInstance(FirebaseApp.getInstance("crossAppProject"));
            FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                    .setPersistenceEnabled(true)
                    .build();
            crossAppFirestore.setFirestoreSettings(settings);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null guard configures the default Firestore once per process; settings with persistence
     * on are applied before any read or write.
     */
    private void initFirestore() {
        try {
            if (firestore == null) {
                firestore = FirebaseFirestore.getInstance();
                FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                        .setPersistenceEnabled(true)
                        .build();
                firestore.setFirestoreSettings(settings);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds recipeDB with the RecipeMigrations migrations. A failure is printed and leaves
     * recipeDatabase null, so the DAO getters would then fail.
     */
    private void initRecipeDatabase() {
        try {
            if (recipeDatabase == null)
                recipeDatabase = Room.databaseBuilder(this,
                        RecipeRoomDatabase.class, "recipeDB")
                        .addMigrations(RecipeMigrations.getMigrations())
                        .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zeroes the phase and nulls availability so both are read again on next access.
     */
    public static void resetKetoState() {
        ketoPhase = 0;
        ketoPhasesAvailable = null;
    }

    /**
     * Clears flags, boxed caches, the keto phase and both paths; the preferences object, database
     * and Firebase handles are kept.
     */
    public static void resetAllStaticKeys() {
        System.out.println("GlobalApplication resetStaticKeys called");
        resetFlags();
        clearCachedPreferences();
        ketoPhase = 0;
        dbPath = null;
        imagesPath = null;
    }

    public boolean isDarkMode() {
        return this.darkMode;
    }

    /**
     * Persists the flag without touching the night mode; applyThemeMode, which applies it, is
     * called only from onCreate.
     */
    public void setDarkMode(boolean isDarkMode) {
        this.darkMode = isDarkMode;
        getPreferences(this)
                .edit()
                .putBoolean("is_dark_mode_enabled", this.darkMode)
                .apply();
    }

    /**
     * WorkManager configuration supplied through Configuration.Provider, logging INFO and above.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder()
                .setMinimumLoggingLevel(Log.INFO)
                .build();
    }

    /**
     * Installs MultiDex and SplitCompat on the base context before onCreate, so code from
     * secondary dex files and installed splits can load.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        SplitCompat.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before applyThemeMode, which calls getInstance; otherwise getInstance would
        // create a separate object whose darkMode is false.
        instance = this;
        this.darkMode = getPreferences(this).getBoolean("is_dark_mode_enabled", false);
        applyThemeMode();

        try {
            // The default Firebase app has to exist before initFirestore and initFirebaseServices
            // fetch their default instances; a failure is printed and startup continues.
            FirebaseApp.initializeApp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initRecipeDatabase();
        // Must run before initFirebaseServices, which copies the firestore reference into
        // mFirestore.
        initFirestore();
        initFirebaseServices();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        System.out.println("Food app terminated: global");
    }

    /**
     * Copies the configured Firestore into mFirestore and fetches the default Storage; calling it
     * again sets both again.
     */
    public void initFirebaseServices() {
        try {
            mFirestore = firestore;
            mStorage = FirebaseStorage.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
