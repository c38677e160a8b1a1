/*
 * Provides the navigation drawer, toolbar, sign-in, banner and interstitial ads, cross-app flyer,
 * in-app review and in-app update handling that app activities inherit. A subclass usually calls
 * setupToolbar or setupToolbarWithBack, which posts setupDrawer; it may also call initAdContainer,
 * initViewModelAndSync and checkInAppUpdate. Static fields hold shared state across all activity
 * instances in the process: preferences, cached flags, the loaded interstitial and the remote menu
 * lists. Sign-in goes through FirebaseUI (request 1007) or anonymous sign-in, and both reach
 * onFirebaseUserSignedIn. That method starts up to three background syncs and counts starts and
 * finishes, so a waiting LoginCallback gets onSuccess only when the counts match. Sign-out clears
 * preferences and local user data, then restarts from the splash screen.
 */
package app.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.view.GravityCompat;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.HomeViewModel;

import cc.seltavik.com.chefchili.activity.AppliancesList;
import cc.seltavik.com.chefchili.activity.BmiCalculator;
import cc.seltavik.com.chefchili.activity.ContributeActivity;
import cc.seltavik.com.chefchili.activity.CookWithActivity;
import cc.seltavik.com.chefchili.activity.CourseListActivity;
import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.activity.MenuPlannerListActivity;
import cc.seltavik.com.chefchili.activity.RecipeDetailActivity;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.activity.SearchActivity;
import cc.seltavik.com.chefchili.activity.SettingsActivity;
import cc.seltavik.com.chefchili.activity.ShoppingListActivity;
import cc.seltavik.com.chefchili.activity.TipsActivity;
import cc.seltavik.com.chefchili.activity.UserReviewsActivity;
import cc.seltavik.com.chefchili.activity.YogaActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.UserDatabase;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.health.AboutYouActivity;
import cc.seltavik.com.chefchili.health.CaloriesActivity;
import cc.seltavik.com.chefchili.health.DailyActivities;
import cc.seltavik.com.chefchili.services.SyncCrossAppFirebaseService;
import cc.seltavik.com.chefchili.services.SyncEdubankWithFirebaseService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import com.bumptech.glide.Glide;
import com.seltavik.cc.magnesium.R;
import com.firebase.ui.auth.AuthUI;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.SignInMethodQueryResult;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.sync.ApiKeyFetchTask;
import app.sync.ContentSyncTask;
import app.sync.ReviewSyncStartTask;
import app.sync.ReviewSyncTask;

import app.model.CookbookEntry;
import app.model.AppSettings;
import app.model.CrossAppUsed;
import app.model.MenuFeature;
import app.model.Language;

import app.dialogs.SocialLinksSheet;
import app.dialogs.ThemeSelectorSheet;
import app.dialogs.LanguageSelectionDialog;

import app.listener.ApiKeyListener;
import app.listener.EdubankRefreshListener;
import app.listeners.EmailCheckListener;
import app.listeners.InterstitialListener;
import app.listeners.LoginCallback;

import app.language.LanguageRegistry;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.OnFailureListener;

import app.dao.RecipeDao;

/**
 * Base activity that shares the navigation drawer, login, ads, app flyer and in-app update handling.
 */
public class CentralizedActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SocialLinksSheet.BottomSheetListener, ThemeSelectorSheet.ThemeSelectorListener {
    /**
     * Static device id shared by every activity. onCreate loads it from "device_unique_id"; when
     * nothing is stored there, it saves and uses the literal "device". onFirebaseUserSignedIn
     * passes it to the user-info save and the blocked-user check.
     */
    public static String deviceUniqueId;
    /**
     * List of single-entry maps from menu slot to menu item, maintained by putMenuSlot. That
     * method reads it without a null check, so it must be assigned before the first call.
     */
    public static ArrayList<HashMap<Integer, Integer>> slotMaps;
    /**
     * A positive value makes the sign-out confirmation first decrement that recipe's remote view
     * count instead of calling signOut directly. Zero means no recipe is active.
     */
    public static int activeRecipeId = 0;
    //SharedPreferences and Editor initialization
    private static SharedPreferences prefs;
    /**
     * A single Editor shared statically by all activities and callbacks. Every write in this class
     * ends with apply(), so values are persisted asynchronously but are visible at once through
     * the same SharedPreferences.
     */
    private static SharedPreferences.Editor prefsEditor;
    /**
     * Static, so an interstitial loaded in one activity can be shown from another. Null means no
     * ad is ready. While it is non-null, loadInterstitial returns without requesting another.
     */
    private static InterstitialAd interstitialAd;
    //app flyer and featured data
    private static ArrayList<AppSettings> featuredApps;
    /**
     * Filled by featuredObserver from the cross-app list. Because these lists are static,
     * setupDrawer in a later activity can show them without a new sync.
     */
    private static ArrayList<AppSettings> flyerApps;
    /**
     * Remote drawer features. Slot n of the feature menu opens navFeatures.get(n) through
     * openFeatureAt.
     */
    private static ArrayList<MenuFeature> navFeatures;
    /**
     * Limits the flyer decision to once per process. After the first non-empty flyer list, later
     * observer updates never show or count a flyer again.
     */
    private static boolean flyerShown = false;
    /**
     * Lazily read preference flags. Null means the flag has not been read yet. Once read they stay
     * cached for the process, and this class never re-reads them.
     */
    private static Boolean showCourseCache, showFoodTypeCache, showApplianceCache, showCookingTypeCache, showTasteBudsCache;
    /**
     * In-memory mirror of "is_firebase_login". setFirebaseLogin updates both this field and the
     * preference, so the two stay in step.
     */
    private static Boolean firebaseLoginCache;
    /**
     * Null forces isEnglishLanguage to recompute. resetLanguageCache sets it back to null.
     */
    private static Boolean englishLanguageCache;
    /**
     * Cached drawer title for the language item. Null means it is recomputed by getLanguageLabel.
     */
    private static String languageLabel;
    /**
     * Chooses the branch in onSignInClicked: false runs the email-existence check; true validates
     * all fields and then signs in or links.
     */
    boolean linkAccountMode;
    /**
     * When true, onSignInClicked signs in with email and password and keeps the previous user id;
     * otherwise it links the credential to the current user.
     */
    boolean guestSession;
    /**
     * Null until checkInAppUpdate runs. onResume skips the update-status check while it is null.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * When true, login success is not reported at sign-in time. It is reported by
     * reportSyncProgress once syncStarted equals syncCompleted.
     */
    private boolean waitForSync;
    /**
     * Each sync's onStart increments syncStarted, and each onComplete or onFailure increments
     * syncCompleted. They are reset to zero only for a non-guest sign-in.
     */
    private int syncStarted, syncCompleted;
    /**
     * The calories or activity-tracker intent held while AboutYouActivity collects height. It is
     * replayed or dropped when request 1920 returns.
     */
    private Intent pendingIntent;
    /**
     * The last cross-app list delivered to featuredObserver. It stays null on an instance until
     * that observer runs, and initViewModelAndSync starts the sync only while it is null.
     */
    private ArrayList<AppSettings> flyerList;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private NavigationView navigationView;
    private View navHeader;
    private Menu navMenu;
    /**
     * Receives start, progress, success and failure for the current login attempt. Each new
     * startFirebaseLogin or startAuthUiFlow call replaces it.
     */
    private LoginCallback loginCallback;
    /**
     * Set by startAuthUiFlow and startFirebaseLogin and read in onFirebaseUserSignedIn to decide
     * whether the review sync runs.
     */
    boolean needReviewSync;
    /**
     * Read in onFirebaseUserSignedIn to decide whether the edubank sync service is started.
     */
    boolean needEdubankSync;
    private TextView userNameView;
    private ImageView userImageView;
    private ActionBar actionBar;
    private LinearLayout adContainer;
    private AdView adView;
    /**
     * Storage permissions that subclasses may request. onRequestPermissionsResult records each
     * granted one in preferences under its permission name.
     */
    public String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Counts consecutive interstitial load failures. A successful load resets it to 0.
     */
    private int adRetryCount = 0;
    private Observer<ArrayList<AppSettings>> featuredObserver;
    private Observer<ArrayList<MenuFeature>> navFeatureObserver;
    /**
     * Taken from the first cross-app entry's getMaxItems() in featuredObserver.
     */
    private int remoteVersion;
    private HomeViewModel viewModel;
    /**
     * Number of flyer opportunities skipped before one is shown. It comes from the first cross-app
     * entry's getRetryCount().
     */
    private int flyerLimit = 0;

    /**
     * Clears both language caches, so the next drawer setup recomputes the yoga visibility and the
     * language label from the current preferences.
     */
    public static void resetLanguageCache() {
        englishLanguageCache = null;
        languageLabel = null;
    }

    /**
     * Reads the static prefs directly, so it relies on onCreate or getPrefs having assigned prefs
     * first. The same holds for the other isShow* methods.
     */
    private boolean isShowAppliance() {
        if (showApplianceCache == null) {
            showApplianceCache = prefs.getBoolean("show_appliance", false);
        }
        return showApplianceCache;
    }

    private static void enableButton(Button signInButton) {
        signInButton.setEnabled(true);
    }

    private boolean isShowCookingType() {
        if (showCookingTypeCache == null) {
            showCookingTypeCache = prefs.getBoolean("show_cooking_type", false);
        }
        return showCookingTypeCache;
    }

    private static void enableButtonDelayed(Button signInButton) {
        signInButton.setEnabled(true);
    }

    private boolean isShowCourse() {
        if (showCourseCache == null) {
            showCourseCache = prefs.getBoolean("show_course", false);
        }
        return showCourseCache;
    }

    /**
     * Click handler for the link-account dialog's button. It runs in two modes depending on
     * linkAccountMode, and when offline it only plays the fade animation.
     */
    private void onSignInClicked(Button signInButton, EditText edit_email, ProgressBar progress, EditText editName,
                                 TextInputLayout ll_name, Button btnLater, EditText edit_password, TextInputLayout ll_password, Dialog dialog, View view) {
        // Disables the button and re-enables it 2 s later whatever the outcome, so a quick double
        // tap cannot start two requests.
        signInButton.setEnabled(false);
        new Handler().postDelayed(() -> enableButton(signInButton), 2000L);

        AppUtils.animateFadeIn(view, 600, null);

        // checkNetwork with true is asked to notify the user itself. When it returns false nothing
        // else happens.
        if (AppUtils.checkNetwork(this, true)) {//check network connection


            // First step: only the email is checked. EmailCheckHandler receives the hidden name
            // and password fields and the progress views, so it can act on the result of the
            // lookup.
            if (!linkAccountMode) {
                if (!AppUtils.isValidEmail(edit_email.getText())) {
                    edit_email.setError(getString(R.string.sign_in_email_error_msg));
                } else {
                    // The progress bar replaces the button while the asynchronous lookup runs.
                    progress.setVisibility(View.VISIBLE);
                    signInButton.setVisibility(View.GONE);
                    checkEmailExists(edit_email.getText().toString(), new EmailCheckHandler(this, editName, ll_name, progress, signInButton, btnLater, edit_password, ll_password));
                }
            } else if (!AppUtils.isValidEmail(edit_email.getText())) {
                edit_email.setError(getString(R.string.sign_in_email_error_msg));
            } else if (editName.getVisibility() == View.VISIBLE && TextUtils.isEmpty(editName.getText())) {
                editName.setError(getString(R.string.sign_in_name_error_msg));
            } else if (!AppUtils.isValidPassword(edit_password.getText())) {
                edit_password.setError(getString(R.string.sign_in_password_error_msg));
            } else {
                // Disable button so there are no multiple clicks
                signInButton.setEnabled(false);
                // A second, longer lock of 4 s covers the network sign-in or link call.
                new Handler().postDelayed(() -> enableButtonDelayed(signInButton), 4000L);
                if (guestSession) {
                    // The current user id is captured before the email sign-in replaces the
                    // current user, and is passed to SignInResultListener.
                    final String guestId = FirestoreUserSync.getCurrentUserId();
                    signInWithEmail(edit_email.getText().toString(), edit_password.getText().toString(), new SignInResultListener(this, dialog, guestId, edit_password));
                } else {
                    // Links the email and password to the user that is signed in now, so that user
                    // keeps its uid.
                    linkWithEmail(edit_email.getText().toString(), edit_password.getText().toString(), new LinkEmailResultListener(this, dialog, editName, edit_password));
                }
            }
        }
    }

    private boolean isShowFoodType() {
        if (showFoodTypeCache == null) {
            showFoodTypeCache = prefs.getBoolean("show_food_type", false);
        }
        return showFoodTypeCache;
    }

    /**
     * Handler for the dialog's "later" button; it only closes the dialog.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Hides all five slots, then fills and shows the first min(5, size) apps in list order. Null
     * menu items are skipped. Icons load asynchronously, so each callback captures its own copy of
     * the index, because Java needs an effectively final local.
     */
    private void updateMoreAppsMenu(ArrayList<AppSettings> moreApps) {

        // Any exception, for example navMenu being null before setupDrawer has run, is printed and
        // stops the update at the step where it occurred.
        try {
            final ArrayList<MenuItem> moreMenuItems = new ArrayList<>();
            moreMenuItems.add(navMenu.findItem(R.id.nav_more_apps1));
            moreMenuItems.add(navMenu.findItem(R.id.nav_more_apps2));
            moreMenuItems.add(navMenu.findItem(R.id.nav_more_apps3));
            moreMenuItems.add(navMenu.findItem(R.id.nav_more_apps4));
            moreMenuItems.add(navMenu.findItem(R.id.nav_more_apps5));


            // All five slots are hidden first, so a shorter list than the previous one leaves no
            // stale entries. For example, 2 apps show slots 1 and 2 and hide 3 to 5.
            for (MenuItem appsMenuItem : moreMenuItems) {
                if (appsMenuItem != null) {
                    appsMenuItem.setVisible(false);
                }
            }

            if (moreApps != null && moreApps.size() > 0) {
                for (int i = 0; i < moreMenuItems.size() && i < moreApps.size(); i++) {
                    // A slot missing from the menu XML gives a null item and is skipped, and the
                    // app at that index is not shown anywhere.
                    if (moreMenuItems.get(i) != null) {
                        //set title
                        moreMenuItems.get(i).setTitle(moreApps.get(i).getToken());

                        //set icon
                        String iconUrl = moreApps.get(i).getLocale();
                        // A blank or null URL leaves the item's existing icon in place.
                        if (iconUrl != null && !iconUrl.trim().equalsIgnoreCase("")) {
                            int index = i;
                            Picasso.with(this)
                                    .load(iconUrl)
                                    .error(R.drawable.more_apps)
                                    .into(new com.squareup.picasso.Target() {
                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) {
                                            // On a failed download the slot falls back to the
                                            // bundled more_apps icon.
                                            moreMenuItems.get(index).setIcon(R.drawable.more_apps);
                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                                        }

                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                            moreMenuItems.get(index).setIcon(new BitmapDrawable(getResources(), bitmap));
                                        }
                                    });
                        }

                        //make visible
                        moreMenuItems.get(i).setVisible(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Closes the flyer without opening anything and logs the close as an analytics event.
     */
    private void onFlyerCloseClicked(Dialog resetDialog, View view) {
        //Analytics
        AnalyticsTracker.getInstance(this).logEvent("custom_event_misc", "Flyer clicked", "Flyer close");
        resetDialog.dismiss();
    }

    private void onFlyerClicked(AppSettings app) {
        postFlyerClick(app);
    }

    /**
     * Opens the flyer app's store URI (getCountry()) in a viewer. It then records the click on a
     * background thread, because postFlyerClick writes to the database.
     */
    private void onFlyerOpenClicked(Dialog resetDialog, AppSettings flyerApp, View view) {
        resetDialog.dismiss();
        try {
            // The dialog is already closed, so when offline or when no app is given the flyer just
            // disappears.
            if (!AppUtils.checkNetwork(this, true) || flyerApp == null) return;
            Intent openStoreIntent = new Intent(Intent.ACTION_VIEW);
            openStoreIntent.setData(Uri.parse(flyerApp.getCountry()));
            startActivity(openStoreIntent);
            // Runs on the shared AsyncTask pool rather than the UI thread.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> onFlyerClicked(flyerApp));
            //Analytics
            AnalyticsTracker.getInstance(this).logEvent("custom_event_misc", "Flyer clicked", flyerApp.getToken());
            resetDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports true only when the lookup succeeded and returned at least one sign-in method. A
     * failed lookup reports false, the same as an unknown email.
     */
    private static void onEmailCheckComplete(EmailCheckListener listener, Task task) {
        listener.onResult(task.isSuccessful() && ((SignInMethodQueryResult) task.getResult()).getSignInMethods().size() > 0);
    }

    /**
     * Reads the preference key exactly as spelled here; a different spelling elsewhere would read
     * a different preference.
     */
    private boolean isShowTasteBuds() {
        if (showTasteBudsCache == null) {
            showTasteBudsCache = prefs.getBoolean("show_tase_buds", false);
        }
        return showTasteBudsCache;
    }

    /**
     * Completion of anonymous sign-in. On success it runs the shared sign-in work with
     * needResumeCall true, so onResume is invoked again afterwards.
     */
    private void onAnonymousLogin(Task task) {
        if (task.isSuccessful()) {
            System.out.println("AnonymousLogin succeeded-- Uid: " + ((AuthResult) task.getResult()).getUser().getUid());
            onFirebaseUserSignedIn(true);
            // With waitForSync set, success is left to reportSyncProgress. With no callback
            // nothing is reported.
            if (loginCallback != null && !waitForSync) {
                loginCallback.onSuccess();
                System.out.println("AnonymousLogin succeeded : success call without waitForSync");
            }
        } else {
            System.out.println("--AnonymousLogin failed--: " + task.getException());
            // Failure is reported at once, whether or not waitForSync is set.
            if (loginCallback != null) {
                loginCallback.onFailure();
            }
        }
    }

    /**
     * True only when the saved language key is found in LanguageRegistry and its path part equals
     * "english", ignoring case. An unknown key caches false.
     */
    private boolean isEnglishLanguage() {
        if (englishLanguageCache == null) {

            // Defaults to "english" when no language has been chosen.
            String selectedLang = prefs.getString("sp_selected_app_language_path_part", "english");
            Language appLanguage = LanguageRegistry.languages.get(selectedLang);

            // False is written before the lookup, so a missing language is also cached and not
            // looked up again.
            englishLanguageCache = false;
            if (appLanguage != null)
                if (appLanguage.getPathPart().equalsIgnoreCase("english")) {
                    englishLanguageCache = true;
                }
        }
        return englishLanguageCache;
    }

    /**
     * Starts the FirebaseUI email flow with the flags from the prompt, then closes the prompt.
     */
    private void onLoginWithEmail(boolean needReviewSync, boolean needEdubankSync, boolean waitForSync, LoginCallback callback, Dialog dialog, View view) {
        loginWithFirebase(needReviewSync, needEdubankSync, waitForSync, callback);
        dialog.dismiss();
    }

    /**
     * Starts anonymous sign-in, then closes the prompt.
     */
    private void onLoginAsGuest(boolean needReviewSync, boolean needEdubankSync, boolean waitForSync, LoginCallback callback, Dialog dialog, View view) {
        startFirebaseLogin(needReviewSync, needEdubankSync, waitForSync, callback);
        dialog.dismiss();
    }

    /**
     * Keeps the static cache and the stored preference equal; every login-state change in this
     * class goes through here.
     */
    private void setFirebaseLogin(boolean b) {
        firebaseLoginCache = b;
        prefsEditor.putBoolean("is_firebase_login", b).apply();
    }

    private static void dismissLoginDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Entry point for the drawer's sign-out item. An anonymous user is offered linking first; any
     * other user gets the plain confirmation dialog.
     */
    private void logout() {
        System.out.println("User logout called");
        // Offline means no sign-out at all.
        if (!AppUtils.checkNetwork(this, true)) return;
        try {
            FirebaseAuth mAuth = FirebaseAuth.getInstance();
            // An exception from this chain is caught by the surrounding try and only printed.
            if (mAuth == null || mAuth.getCurrentUser().getUid() == null) return;

            // The guest dialog's positive button opens the link-account dialog; its negative
            // button leads to the normal sign-out confirmation.
            if (mAuth.getCurrentUser().isAnonymous()) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.sign_in_guest_text)
                        .setMessage(R.string.sign_in_guest_link_msg)
                        .setPositiveButton(R.string.sign_in_guest_link_title, (dialog, which) -> onGuestLinkConfirm(dialog, which))
                        .setNegativeButton(R.string.sign_out_button_text, (dialog, which) -> onSignOutConfirm(dialog, which))
                        .show();
            } else {
                confirmSignOut();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener for in-app update install states. Each terminal or unknown status is only logged;
     * other statuses fall to the empty default.
     */
    private static void onInstallStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADING) {
            state.bytesDownloaded();
            state.totalBytesToDownload();
        }
        switch (state.installStatus()) {
            case InstallStatus.CANCELED:
                System.out.println("InAppUpdate : InstallStatus.CANCELED");

                break;
            case InstallStatus.DOWNLOADED:
                System.out.println("InAppUpdate : InstallStatus.DOWNLOADED");

                break;
            case InstallStatus.FAILED:
                System.out.println("InAppUpdate : InstallStatus.FAILED");

                break;
            case InstallStatus.INSTALLED:
                System.out.println("InAppUpdate : InstallStatus.INSTALLED");

                break;
            case InstallStatus.UNKNOWN:
                System.out.println("InAppUpdate : InstallStatus.UNKNOWN");

                break;
            default:
                break;
        }
    }

    /**
     * Gives RecipeDetailActivity its sign-out hook first, then signs out through AuthUI.
     */
    final void signOut() {
        if (this instanceof RecipeDetailActivity) {
            ((RecipeDetailActivity) this).onUserSignOut();
        }

        // A Task's complete listener runs on success and on failure. So onSignOutComplete clears
        // local login state in both cases, and a failure additionally shows the error toast.
        AuthUI.getInstance()
                .signOut(this)
                .addOnCompleteListener(this, task -> onSignOutComplete(task))
                .addOnFailureListener(this, e -> onSignOutFailed(e));
    }

    /**
     * Registers the install listener and, when Play reports an available update, starts the
     * IMMEDIATE flow. Its outcome returns to onActivityResult with request code 10124.
     */
    private void handleUpdateInfo(InstallStateUpdatedListener listener, AppUpdateInfo appUpdateInfo) {
        appUpdateManager.registerListener(listener);
        // Start an immediate update flow when an update is available
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            try {
                appUpdateManager.registerListener(listener);
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 10124);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                System.out.println("InAppUpdate : appUpdateInfoTask.addOnSuccessListener : SendIntentException");
            }
        }

    }

    /**
     * Final sign-out confirmation. Only the positive button leads to confirmSignOutAction.
     */
    private void confirmSignOut() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.sign_out_title)
                .setMessage(R.string.sign_out_msg)
                .setPositiveButton(R.string.sign_out_button_text, (dialog, which) -> confirmSignOutAction(dialog, which))
                .setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) -> onCancelDialog(dialog, which))
                .show();
    }

    /**
     * Forwards the email sign-in result to the listener: onSuccess on success, otherwise onFailure
     * with the task's exception.
     */
    private static void onSignInComplete(String email, ApiKeyListener listener, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Firebase account linked with email: " + email);
            listener.onSuccess();
        } else {
            listener.onFailure(task.getException());
        }
    }

    /**
     * Same forwarding as onSignInComplete, for the credential-link task.
     */
    private static void onLinkCredentialComplete(String email, ApiKeyListener listener, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Firebase account linked with email: " + email);
            listener.onSuccess();
        } else {
            listener.onFailure(task.getException());
        }
    }

    /**
     * Loads a banner. Any exception during setup collapses the container to zero height, so no
     * blank strip is left on screen.
     */
    private void loadAdSafely() {
        try {
            loadAdBanner();
        } catch (Exception e) {
            e.printStackTrace();
            adContainer.getLayoutParams().height = 0;
        }
    }

    /**
     * Called from onResume. A DOWNLOADED status is only logged.
     */
    private static void onUpdateResume(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            System.out.println("InAppUpdate : onResume : InstallStatus.DOWNLOADED");
        }
    }

    /**
     * Runs on a background thread from clearLoginState. Each step has its own try, so one failing
     * table does not stop the later ones.
     */
    private void clearUserData() {
        RecipeDao dao = GlobalApplication.getRecipeDao();
        try {
            UserDatabase.getInstance(this).clearFavourites();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            dao.deleteAllContributedRecipes();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            dao.deleteAllReviews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The cast assumes the DAO returns an ArrayList; if it does not, the step is caught
            // and skipped.
            ArrayList<CookbookEntry> cookbookEntries = (ArrayList<CookbookEntry>) dao.getAllItems();
            // Cookbook entries are kept but their user-specific fields are reset and saved back
            // one at a time.
            for (CookbookEntry ce :
                    cookbookEntries) {
                ce.setPublished(false);
                ce.setRating(0);
                ce.setViews(0);
                ce.setFavorite(false);
                GlobalApplication.getRecipeDao().saveRecipeItem(ce);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            GlobalApplication.getRecipeDao().deleteAllRecentRecipes();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            dao.deleteAllShoppingListItems();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            dao.deleteAllMenuFeatures();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes this activity and opens the splash screen, so the app starts again from a
     * signed-out state.
     */
    private void restartAfterLogout() {
        finish();
        AppUtils.openSplashActivity(this);
        System.out.println("Post User log out Splash called");
    }

    /**
     * Drawer header tap. A signed-out user gets the suggested login dialog; a guest gets the
     * link-account dialog; any other signed-in user gets nothing.
     */
    private void onUserNameClicked(DrawerLayout drawerLayout, View view) {
        if (!isFirebaseLoggedIn()) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
            // The flags request edubank sync but no review sync and no wait for sync.
            // LoginCallbackImpl receives the outcome.
            showLoginPrompt(true, null, null, true, true, false, new LoginCallbackImpl(this));
        } else if (FirestoreUserSync.isGuestUser()) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
            showLinkAccountDialog();
        }
    }

    /**
     * Forwards the avatar tap to the name view, so both header views share onUserNameClicked.
     */
    private void onUserImageClicked(View view) {
        if (userNameView != null) {
            userNameView.performClick();
        }
    }

    /**
     * Runs from the Handler posted in setupToolbar.
     */
    private void reinitDrawer(DrawerLayout drawerLayout) {
        setupDrawer(drawerLayout);
    }

    /**
     * Runs from the Handler posted in setupToolbarWithBack.
     */
    private void reinitDrawerDeferred(DrawerLayout drawerLayout) {
        setupDrawer(drawerLayout);
    }

    /**
     * Only logs whether launchReviewFlow completed; a successful task does not say whether Play
     * actually showed the review card.
     */
    private static void onReviewFlowResult(String type, com.google.android.play.core.tasks.Task<Void> task) {
        if (task.isSuccessful()) {
            System.out.println("InAppReview: Rate App: launchReviewFlow successful for:" + type);
        } else {
            Exception exception = task.getException();
            System.out.println("InAppReview: Rate App: launchReviewFlow not successful for" + type + ", exception:" + exception);
        }
    }

    /**
     * Saves counterDefault + 1 before launching, so every successful review request counts toward
     * the cap in requestInAppReview, even if no card appears.
     */
    private static void launchReviewFlow(int counterDefault, ReviewManager manager, Context context, String type, ReviewInfo reviewInfo) {
        int count = counterDefault;
        count++;
        prefsEditor.putInt("sp_inapp_review_show_counter", count).apply();
        com.google.android.play.core.tasks.Task<Void> flow = manager.launchReviewFlow((Activity) context, reviewInfo);
        flow.addOnCompleteListener(task -> onReviewFlowResult(type, task));
    }

    /**
     * Opens the store page when the review request fails. The market: URI is tried first, and on
     * ActivityNotFoundException the web page is opened instead.
     */
    private static void openStoreFallback(Context context, Exception e) {
        System.out.println("InAppReview: Rate App: task not successful, exception:" + e);
        if (!AppUtils.checkNetwork(context, true)) return;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Guest chose to link: closes the dialog and opens the link-account dialog.
     */
    private void onGuestLinkConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        showLinkAccountDialog();
    }

    /**
     * Starts the Mobile Ads SDK; onCreate calls this once per process and only for non-premium
     * users.
     */
    private void initAds() {
        MobileAds.initialize(this, status -> onAdsInitialized(status));
    }

    /**
     * Guest chose to sign out anyway, so they still see the standard confirmation dialog.
     */
    private void onSignOutConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        confirmSignOut();
    }

    /**
     * Called on both success and failure of the AuthUI sign-out task.
     */
    private void onSignOutComplete(Task task) {
        System.out.println("User logged out");
        clearLoginState();
    }

    /**
     * Keeps the target intent and opens AboutYouActivity with request 1920, passing on the
     * fit-access flag. onActivityResult replays the kept intent when that request returns OK.
     */
    private void startAboutYouFlow(Intent intent) {
        pendingIntent = intent;
        boolean needFitAccess = intent.getBooleanExtra("bk_need_fit_access", false);
        Intent aboutYouIntent = new Intent(this, AboutYouActivity.class);
        aboutYouIntent.putExtra("bk_need_fit_access", needFitAccess);
        startActivityForResult(aboutYouIntent, 1920);
    }

    /**
     * Shown when the AuthUI sign-out task fails; clearLoginState has still run through the
     * complete listener.
     */
    private void onSignOutFailed(Exception e) {
        e.printStackTrace();
        AppUtils.showToastRes(this, R.string.download_unsuccessful_msg);
    }

    /**
     * Request code 1921 is what onActivityResult checks to set the home health-card refresh flag.
     */
    private void startTrackerActivity(Intent intent) {
        startActivityForResult(intent, 1921);
    }

    /**
     * Does nothing beyond closing the dialog when the user is not marked as logged in. With an
     * active recipe, RecipeCountCallback gets the result of the view-count decrement and signOut
     * is not called directly here.
     */
    private void confirmSignOutAction(DialogInterface dialog, int which) {
        if (isFirebaseLoggedIn()) {
            if (activeRecipeId > 0) {
                FirestoreUserSync.updateCurrentRecipeViewCount(activeRecipeId, -1, new RecipeCountCallback(this));
            } else {
                signOut();
            }
        }
        dialog.dismiss();
    }

    /**
     * Opens RecipeListActivity in "AllRecipes" mode. For a menu feature, the title and query are
     * passed through and an analytics event is logged.
     */
    private void openRecipeList(String titleAllRecipes, boolean menuFeature, String feature) {
        Intent intent = new Intent(this, RecipeListActivity.class);
        Bundle bundle = new Bundle();
        RecipeFrom recipeFrom = new RecipeFrom.Builder("AllRecipes").build();
        bundle.putParcelable("recipe_from_parcelable", recipeFrom);
        bundle.putBoolean("AllRecipes", true);
        bundle.putString("title", titleAllRecipes);
        bundle.putBoolean("bk_for_menu_feature", menuFeature);
        bundle.putString("bk_menu_feature_query", feature);
        bundle.putBoolean("bk_check_keto_phase", true);
        intent.putExtras(bundle);
        startActivity(intent);
        if (menuFeature) {
            AnalyticsTracker.getInstance(this).logEvent("custom_event_misc", "Menu Feature", titleAllRecipes);
        }
    }

    private static void onCancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Request code 1919 marks this as the calories screen in onActivityResult.
     */
    private void startCaloriesActivity(Intent intent) {
        startActivityForResult(intent, 1919);
    }

    /**
     * Email and password sign-in. Its result goes to the listener through onSignInComplete; an
     * exception thrown while starting it is only printed.
     */
    private void signInWithEmail(String email, String password, ApiKeyListener listener) {
        try {
            FirebaseAuth mAuth = FirebaseAuth.getInstance();
            mAuth
                    .signInWithEmailAndPassword(email, password)
                    .addOnCompleteListener(task -> onSignInComplete(email, listener, task));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drawer feature slot click. An index past the end of navFeatures, or a null list, does
     * nothing.
     */
    private void openFeatureAt(int index) {
        try {
            if (navFeatures != null && navFeatures.size() > index) {
                openRecipeList(navFeatures.get(index).getTitle(), true, navFeatures.get(index).getQuery());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an email credential and links it to the current user. getCurrentUser() must be
     * non-null here.
     */
    private void linkWithEmail(String email, String password, ApiKeyListener listener) {
        AuthCredential credential = com.google.firebase.auth.EmailAuthProvider.getCredential(email, password);

        // Link the Guest account to the credential
        FirebaseAuth.getInstance().getCurrentUser().linkWithCredential(credential).addOnCompleteListener(task -> onLinkCredentialComplete(email, listener, task));
    }

    /**
     * Shows one flyer chosen at random from the list. Nothing happens for a null or empty list, or
     * when the chosen app has no flyer URL.
     */
    private void showAppFlyer(ArrayList<AppSettings> flyerApps) {
        if (flyerApps == null || flyerApps.size() <= 0) return;
        // Both bounds are passed to randomInRange; with 3 apps the range is 0 to 2.
        int randomNum = AppUtils.randomInRange(0, (flyerApps.size() - 1));
        AppSettings flyerApp = flyerApps.get(randomNum);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_app_flyer);
        ImageView ic_cross = (ImageView) dialog.findViewById(R.id.cross);
        ImageView iv_flyer = (ImageView) dialog.findViewById(R.id.flyer);
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        ic_cross.setOnClickListener(view -> onFlyerCloseClicked(dialog, view));
        iv_flyer.setOnClickListener(view -> onFlyerOpenClicked(dialog, flyerApp, view));
        // getAvatarUrl() holds the flyer image URL, or several URLs separated by '|'.
        String flyerLocaleUrl = flyerApp.getAvatarUrl();

        if (flyerLocaleUrl != null && !flyerLocaleUrl.trim().equalsIgnoreCase("")) {
            // several flyer urls are separated by '|', pick one at random
            if (flyerLocaleUrl.contains("|")) {
                String[] parts;
                parts = flyerLocaleUrl.split("\\|");
                // For example "a.gif|b.gif" splits into 2 parts, and randomInRange(0, 1) picks one
                // of them.
                flyerLocaleUrl = parts[AppUtils.randomInRange(0, (parts.length - 1))];
            }

            Glide.with(this)
                    .load(flyerLocaleUrl)

                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            System.out.println("Flyer gif load failed");
                            if (dialog != null) {
                                progressBar.setVisibility(View.GONE);
                                dialog.dismiss();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                            if (dialog != null) {
                                dialog.setCancelable(true);
                            }
                            return false;
                        }
                    })
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .into(iv_flyer);


            // Runs before Glide's callbacks, because Glide delivers its result later on the main
            // thread.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Opens the featured app at the same index as the drawer slot, using getCountry() as its store
     * URI. It does nothing when offline or when the index is past the end of the list.
     */
    private void openFeaturedApp(int index) {
        if (!AppUtils.checkNetwork(this, true)) return;
        if (featuredApps != null && featuredApps.size() > index) {
            try {
                Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW);
                moreAppsIntent.setData(Uri.parse(featuredApps.get(index).getCountry()));
                startActivity(moreAppsIntent);
                AnalyticsTracker.getInstance(this).logEvent("custom_event_misc", "Featured clicked", featuredApps.get(index).getToken());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds a new AdView each time and replaces whatever the container held, then requests a
     * banner sized to the current screen width.
     */
    private void loadAdBanner() {

        adView = new AdView(this);
        AdRequest.Builder builder = new AdRequest.Builder();
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // Computed after the view is attached to the container; the width comes from the display,
        // not from the container.
        AdSize adSize = getAdSize();

        adView.setAdSize(adSize);

        adView.setVisibility(View.VISIBLE);


        try {
            // When the user chose non-personalized ads, the AdMob "npa" extra is set to "1".
            boolean nonPersonalizedAds = prefs.getBoolean("is_ad_non_personalized", false);
            if (nonPersonalizedAds) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
            // The helper methods called here return without changing the builder.
            addBannerTargeting(builder);
            addContentMapping(builder);
            adView
                    .loadAd(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is set after loadAd; only a load failure changes the layout.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Collapses the container so a failed banner leaves no empty space.
                adContainer.getLayoutParams().height = 0;
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }
        });
    }

    /**
     * Looks up the sign-in methods registered for the email; onEmailCheckComplete turns the result
     * into a boolean.
     */
    private void checkEmailExists(String email, EmailCheckListener listener) {
        FirebaseAuth.getInstance()
                .fetchSignInMethodsForEmail(email)
                .addOnCompleteListener(task -> onEmailCheckComplete(listener, task));
    }

    /**
     * Opens CourseListActivity for the given table name. CLEAR_TOP brings back an existing
     * instance instead of stacking a new one.
     */
    private void openCourseList(String pathTable, String titleSubTitle) {
        Intent coursesListIntent = new Intent(this, CourseListActivity.class);
        coursesListIntent.putExtra("tableName", pathTable);
        coursesListIntent.putExtra("title", titleSubTitle);
        coursesListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(coursesListIntent);
    }

    /**
     * Records a flyer click in the cross-app table. The old row for the same app id is deleted
     * first, so each app keeps at most one row.
     */
    private void postFlyerClick(AppSettings appSettings) {
        System.out.println("Post flyer click call");
        if (appSettings == null) return;
        try {
            CrossAppUsed crossAppUsed = new CrossAppUsed();
            crossAppUsed.setAppId(appSettings.getVersion());
            crossAppUsed.setAppName(appSettings.getToken());
            crossAppUsed.setAppUrl(appSettings.getCountry());

            // getVersion() supplies the app id and getCountry() the store URL used as the key and
            // the link.
            GlobalApplication.getRecipeDao().deleteCrossAppUsed(crossAppUsed.getAppId());
            GlobalApplication.getRecipeDao().saveEntry(crossAppUsed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when one of the login syncs finishes. It forwards progress only while a callback
     * waits for sync, and reports success when every started sync has finished.
     */
    private void reportSyncProgress(int operation, int progress) {
        if (waitForSync && loginCallback != null) {
            loginCallback.onProgress(operation, progress);
            // For example, after three syncs have started (started = 3), the third finish makes
            // completed = 3 and triggers onSuccess; the first two finishes only send progress.
            if (syncStarted == syncCompleted && loginCallback != null) {
                loginCallback.onSuccess();
            }
        }
    }

    /**
     * Computes the adaptive banner size for the full display width in dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // For example, 1080 px at density 2.75 gives 392 dp, after truncating 392.7.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Resets login-related preferences and the drawer header, clears caches and local user data,
     * then restarts the app.
     */
    private void clearLoginState() {
        setFirebaseLogin(false);
        // Height, weight and the diet-preference sync flag are reset too, so a different user
        // starts without the previous user's health data.
        prefsEditor
                .putInt("sp_user_block_status", 0)
                .putInt("sp_firebase_user_status_check_counter", 0)
                .putLong("sp_cross_app_last_check_time", 0L)
                .putBoolean("sp_is_type_of_diet_pref_sync", false)
                .putBoolean("sp_guest_login_show", false)
                .putFloat("sp_user_height", 0)
                .putFloat("sp_user_weight", 0)
                .putBoolean("is_user_height_submitted", false)
                .remove("sp_user_display_name")
                .apply();
        try {
            if (userNameView != null) {
                userNameView.setText(getString(R.string.hello_signin_text));
            }
            if (userImageView != null) {
                AppUtils.loadResourceImage(this, R.drawable.user, userImageView, true);
            }
            // Assumes setupDrawer has set navMenu; if not, the exception is caught and the later
            // steps in this try are skipped.
            navMenu.findItem(R.id.nav_sign_out).setVisible(false);
            GlobalApplication.flagBeefCache = false;
            GlobalApplication.flagRecipeCache = false;
            GlobalApplication.flagPorkCache = false;

            // Clears the cached keys held by GlobalApplication for the next session.
            GlobalApplication.resetAllStaticKeys();

            // Database cleanup runs off the UI thread, in parallel with the restart posted next.
            AsyncTask.THREAD_POOL_EXECUTOR
                    .execute(() -> clearUserData());
            // The restart is posted 20 ms later, so the current click handling finishes first.
            new Handler()
                    .postDelayed(() -> restartAfterLogout(), 20);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The intent carries its own result code, 1919, so the about-you flow can later start it for
     * result with the same code.
     */
    private Intent buildCaloriesIntent() {
        Intent calorieIntent = new Intent(this, CaloriesActivity.class);
        calorieIntent.putExtra("title", getString(R.string.home_calories_text));
        calorieIntent.putExtra("bk_activity_result_code", 1919);
        return calorieIntent;
    }

    /**
     * Carries result code 1921, read back when the about-you flow replays it.
     */
    private Intent buildDailyActivitiesIntent() {
        Intent trackerIntent = new Intent(this, DailyActivities.class);
        trackerIntent.putExtra("title", getString(R.string.home_daily_activity_text));
        trackerIntent.putExtra("bk_activity_result_code", 1921);
        return trackerIntent;
    }

    /**
     * Builds and caches the drawer title for the language item. It is empty when the app lists
     * fewer than two languages, which hides the item in setupDrawer.
     */
    private String getLanguageLabel() {
        //Handling of language selection menu
        if (languageLabel == null) {
            String[] allLanguages = getResources().getStringArray(R.array.language_list);
            // Each later call returns the cached value until resetLanguageCache clears it.
            if (allLanguages != null && allLanguages.length > 1) {

                String langCode = prefs.getString("sp_selected_app_language_locale", "");
                if (!langCode.equalsIgnoreCase("")) {
                    // For a saved locale "fr" this is the change_language string followed by " -
                    // <b><i>FR</i></b>". setupDrawer renders it as HTML.
                    languageLabel = getString(R.string.change_language) + " - <b><i>" + langCode.toUpperCase() + "</i></b>";
                } else {
                    languageLabel = getString(R.string.change_language);
                }
            } else
                languageLabel = "";
        }
        return languageLabel;
    }

    /**
     * Lazily creates the shared static editor from getPrefs, so it works before onCreate has run.
     */
    public SharedPreferences.Editor getPrefsEditor(Context context) {
        if (prefsEditor == null) {
            prefsEditor = getPrefs(context).edit();
        }
        return prefsEditor;
    }

    /**
     * Runs ContentSyncTask only for a logged-in user. Only completion is logged; start and failure
     * are ignored.
     */
    protected void syncReviewRelations() {
        if (isFirebaseLoggedIn()) {
            new ContentSyncTask(new EdubankRefreshListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onComplete() {
                    System.out.println("Review relation sync complete");
                }
            }).execute();
        }
    }

    /**
     * Lazily loads the shared static preferences from GlobalApplication.
     */
    public SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = GlobalApplication.getPreferences(context);
        }
        return prefs;
    }

    /**
     * Creates the update manager, keeps it for onResume, and fetches update info. On success
     * handleUpdateInfo may start an immediate update; a failure is only logged.
     */
    public void checkInAppUpdate() {
        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(this);

        com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Listener for install state updates
        InstallStateUpdatedListener listener = state -> onInstallStateUpdate(state);

        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                System.out.println("InAppUpdate : appUpdateInfoTask.addOnFailureListener : " + e);
            }
        })
                .addOnSuccessListener(appUpdateInfo -> handleUpdateInfo(listener, appUpdateInfo));
    }

    /**
     * Installs the toolbar as the action bar with a title that marquees twice, then wires the
     * drawer on a later main-thread pass.
     */
    protected void setupToolbar(String titleSubTitle, boolean goBack, DrawerLayout mDrawerLayout, Toolbar toolbar) {
        if (toolbar != null) {
            try {
                // setSupportActionBar must run before getSupportActionBar below. Without a
                // toolbar, that call relies on the theme providing an action bar.
                setSupportActionBar(toolbar);
                TextView title = (TextView) toolbar.findViewById(R.id.title);
                title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                title.setFocusable(true);
                title.setFocusableInTouchMode(true);
                title.requestFocus();
                title.setSingleLine(true);
                title.setSelected(true);
                // The marquee repeats twice, whereas setupToolbarWithBack uses -1, which repeats
                // it without limit.
                title.setMarqueeRepeatLimit(2);
                title.setText(titleSubTitle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The home button shows only when goBack is true; onOptionsItemSelected then toggles the
        // drawer when one exists.
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(goBack);
        // HomeActivity gets its own action bar color; every other screen uses headerColor.
        if (this instanceof HomeActivity) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.home_action_bar_color)));
        } else {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.headerColor)));
        }
        actionBar.setTitle(AppUtils.capitalizeWords(titleSubTitle));
        // Posting 10 ms later means setupDrawer runs after the caller's current work, such as the
        // rest of onCreate, has finished.
        new Handler()
                .postDelayed(() -> reinitDrawer(mDrawerLayout), 10);
    }

    /**
     * Reads "is_firebase_login" once per process; setFirebaseLogin keeps the cache current
     * afterwards.
     */
    public boolean isFirebaseLoggedIn() {
        if (firebaseLoginCache == null) {
            firebaseLoginCache = prefs.getBoolean("is_firebase_login", false);
        }
        return firebaseLoginCache;
    }

    /**
     * Same as setupToolbar but with an endless marquee and a gradient drawable behind the title,
     * for detail screens.
     */
    protected void setupToolbarWithBack(String titleSubTitle, boolean goBack, DrawerLayout drawerLayout, Toolbar toolbar) {
        if (toolbar != null) {
            try {
                setSupportActionBar(toolbar);
                TextView title = (TextView) toolbar.findViewById(R.id.title);
                title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                title.setFocusable(true);
                title.setFocusableInTouchMode(true);
                title.requestFocus();
                title.setSingleLine(true);
                title.setSelected(true);
                // -1 repeats the marquee without limit.
                title.setMarqueeRepeatLimit(-1);
                title.setText(titleSubTitle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(goBack);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.recipe_detail_actionbar_gradient));
        actionBar.setTitle(AppUtils.capitalizeWords(titleSubTitle));
        new Handler()
                .postDelayed(() -> reinitDrawerDeferred(drawerLayout), 10);
    }

    /**
     * Fills the five drawer feature slots in list order, hiding the ones not used. For example, 3
     * features show slots 1 to 3 and hide 4 and 5.
     */
    public void updateNavFeatures(ArrayList<MenuFeature> remoteFeatures) {

        try {
            final ArrayList<MenuItem> moreMenuItems = new ArrayList<>();
            moreMenuItems.add(navMenu.findItem(R.id.nav_feature1));
            moreMenuItems.add(navMenu.findItem(R.id.nav_feature2));
            moreMenuItems.add(navMenu.findItem(R.id.nav_feature3));
            moreMenuItems.add(navMenu.findItem(R.id.nav_feature4));
            moreMenuItems.add(navMenu.findItem(R.id.nav_feature5));

            // Hiding every slot first clears entries left over from a longer previous list.
            for (int i = 0; i < moreMenuItems.size(); i++) {
                if (moreMenuItems.get(i) != null) {
                    moreMenuItems.get(i).setVisible(false);
                }
            }
            if (remoteFeatures != null && remoteFeatures.size() > 0) {
                for (int i = 0; i < moreMenuItems.size() && i < remoteFeatures.size(); i++) {
                    if (moreMenuItems.get(i) != null) {
                        //set title
                        moreMenuItems.get(i).setTitle(remoteFeatures.get(i).getTitle());

                        //set icon
                        String iconUrl = remoteFeatures.get(i).getIconUrl();

                        // Each icon loads asynchronously; index is a per-iteration copy because
                        // the callback runs after the loop.
                        if (iconUrl != null && !iconUrl.trim().equalsIgnoreCase("")) {
                            int index = i;
                            Picasso.with(this)
                                    .load(iconUrl)
                                    .error(R.drawable.icn_nav_all_recipes)
                                    .into(new com.squareup.picasso.Target() {
                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) {
                                            // A failed download falls back to the all-recipes
                                            // icon.
                                            moreMenuItems.get(index).setIcon(R.drawable.icn_nav_all_recipes);
                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                                        }

                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                            moreMenuItems.get(index).setIcon(new BitmapDrawable(getResources(), bitmap));
                                        }
                                    });
                        }

                        //make visible
                        moreMenuItems.get(i).setVisible(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks Play for the in-app review flow at most ten times per install, counted in
     * "sp_inapp_review_show_counter".
     */
    public void requestInAppReview(Context context, String type) {
        SharedPreferences prefs = getPrefs(context);
        int counterDefault = prefs.getInt("sp_inapp_review_show_counter", 0);
        // For example, a stored count of 9 still launches and saves 10; after that, every call
        // only logs.
        if (counterDefault < 10) {
            ReviewManager manager = ReviewManagerFactory.create(context);
            com.google.android.play.core.tasks.Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnSuccessListener(reviewInfo -> launchReviewFlow(counterDefault, manager, context, type, reviewInfo))
                    .addOnFailureListener(e -> openStoreFallback(context, e));
        } else {
            System.out.println("InAppReview: Rate App: shown max times : " + counterDefault);
        }

    }

    /**
     * Shows the interstitial to non-premium users. If none is loaded, it tells the listener false
     * and starts a load for next time.
     */
    public void showInterstitial(InterstitialListener listener) {
        if (!GlobalApplication.isPremium(prefs)) {
            try {
                // show() runs before the callback below is set; both calls happen on the same
                // thread before the ad can report anything.
                if (interstitialAd != null) {

                    interstitialAd.show(this);
                } else {
                    // Reported at once, before the new load starts.
                    listener.onResult(false);
                    interstitialAd = null;
                    loadInterstitial();
                }

                // Still non-null only when show() was called above, so this branch attaches the
                // callback to the ad being shown.
                if (interstitialAd != null) {
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Clearing the field first lets loadInterstitial request a new ad,
                            // since it returns early while one is held.
                            interstitialAd = null;
                            loadInterstitial();
                            listener.onResult(true);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            // The listener is not called on a show failure.
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                        }
                    });
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Stores slot → item as a new one-entry map. It replaces the last existing entry that maps
     * this slot to a non-zero item, or appends one when there is none.
     */
    public void putMenuSlot(int menuSlot, int menuItem) {
        HashMap<Integer, Integer> map = new HashMap<>();
        map.put(menuSlot, menuItem);
        boolean exists = false;
        int idx = 0;
        // The loop keeps going after a match, so with several matches idx ends at the last one.
        for (int i = 0; i < slotMaps.size(); i++) {
            Integer menuItemF = slotMaps.get(i).get(menuSlot);
            if (menuItemF != null && menuItemF != 0) {
                exists = true;
                idx = i;
            }
        }
        // For example, slotMaps [{1=5}, {2=7}] with putMenuSlot(2, 9) becomes [{1=5}, {2=9}];
        // putMenuSlot(3, 4) appends {3=4}.
        if (exists) {
            slotMaps.set(idx, map);
        } else
            slotMaps.add(map);
    }

    /**
     * Dispatches every drawer item. After any item the drawer is closed if open, and the method
     * always returns true, so the item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case R.id.nav_bmi_calc:
                Intent calculatorIntent = new Intent(this, BmiCalculator.class);
                calculatorIntent.putExtra("title", getString(R.string.bmi_calc));
                // Request code 1129 makes onActivityResult set the home health-card refresh flag.
                startActivityForResult(calculatorIntent, 1129);
                break;

            case R.id.nav_calories:
                // Clears any intent kept from an earlier about-you flow before choosing the path.
                pendingIntent = null;
                // Once height is submitted the calories screen opens directly; otherwise the
                // about-you flow runs first and replays the intent when it returns OK.
                if (prefs.getBoolean("is_user_height_submitted", false)) {
                    startCaloriesActivity(buildCaloriesIntent());
                } else {
                    startAboutYouFlow(buildCaloriesIntent());
                }
                break;

            case R.id.nav_activity_tracker:
                pendingIntent = null;
                if (prefs.getBoolean("is_user_height_submitted", false)) {
                    startTrackerActivity(buildDailyActivitiesIntent());
                } else {
                    startAboutYouFlow(buildDailyActivitiesIntent());
                }
                break;


            case R.id.nav_all_recipes:
                openRecipeList(getString(R.string.all_recipes), false, null);
                break;

            case R.id.nav_edubank:
                Bundle bundle = new Bundle();
                RecipeFrom recipeFrom = new RecipeFrom.Builder("EduBank").build();
                bundle.putParcelable("recipe_from_parcelable", recipeFrom);
                bundle.putString("title", getString(R.string.edubank));
                bundle.putBoolean("fromFavorites", true);
                Intent recipeListRefIntent = new Intent(this, RecipeListActivity.class);
                recipeListRefIntent.putExtras(bundle);
                startActivity(recipeListRefIntent);
                // Result 2 is set on this activity at the same time it opens the list.
                setResult(2);
                break;
            // The five featured slots map to indexes 0 to 4 of featuredApps, the same order
            // updateMoreAppsMenu used.
            case R.id.nav_more_apps1:
                openFeaturedApp(0);
                break;
            case R.id.nav_more_apps2:
                openFeaturedApp(1);
                break;
            case R.id.nav_more_apps3:
                openFeaturedApp(2);
                break;
            case R.id.nav_more_apps4:
                openFeaturedApp(3);
                break;
            case R.id.nav_more_apps5:
                openFeaturedApp(4);
                break;

            // The five feature slots map to indexes 0 to 4 of navFeatures.
            case R.id.nav_feature1:
                openFeatureAt(0);
                break;
            case R.id.nav_feature2:
                openFeatureAt(1);
                break;
            case R.id.nav_feature3:
                openFeatureAt(2);
                break;
            case R.id.nav_feature4:
                openFeatureAt(3);
                break;
            case R.id.nav_feature5:
                openFeatureAt(4);
                break;

            // Opens a fixed developer page in a browser or the store app, only when online.
            case R.id.nav_more_apps:
                try {
                    if (AppUtils.checkNetwork(this, true)) {
                        Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW);
                        moreAppsIntent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
                        startActivity(moreAppsIntent);

                        //Analytics
                        AnalyticsTracker.getInstance(this).logEvent("custom_event_misc", "Featured clicked", "Other apps");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Shows the social links bottom sheet; this class receives its callbacks as
            // BottomSheetListener.
            case R.id.nav_get_in_touch:
                SocialLinksSheet socialLinksSheet = SocialLinksSheet.newInstance();
                socialLinksSheet.show(getSupportFragmentManager(), "GET_IN_TOUCH_DIALOG");
                break;

            case R.id.nav_home:
                Intent intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            case R.id.nav_cook_with:
                Intent cookWithIntent = new Intent(this, CookWithActivity.class);
                Bundle bundleCookWith = new Bundle();
                bundleCookWith.putString("title", getString(R.string.sub_title_cook_with));
                cookWithIntent.putExtras(bundleCookWith);
                startActivity(cookWithIntent);
                break;
            case R.id.nav_course:
                openCourseList("course", getString(R.string.sub_title_courses_list));
                break;
            case R.id.nav_food_type:
                openCourseList("food_type", getString(R.string.food_type_name));
                break;
            case R.id.nav_cooking_type:
                openCourseList("action", getString(R.string.cooking_type_title));
                break;
            case R.id.nav_taste_bud:
                openCourseList("taste_bud", getString(R.string.taste_bud_title));
                break;
            case R.id.nav_appliance:
                Intent appliancesListIntent = new Intent(this, AppliancesList.class);
                appliancesListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                appliancesListIntent.putExtra("title", getString(R.string.applicances_recipe_list_subtitle));
                startActivity(appliancesListIntent);
                break;
            case R.id.nav_menu_planner:
                startActivity(new Intent(this, MenuPlannerListActivity.class));
                break;
            case R.id.nav_shopping_list:
                startActivity(new Intent(this, ShoppingListActivity.class));
                break;
            case R.id.nav_tips:
                startActivity(new Intent(this, TipsActivity.class));
                break;
            case R.id.nav_yoga:
                startActivity(new Intent(this, YogaActivity.class));
                break;
            case R.id.nav_search:
                Intent searchIntent = new Intent(this, SearchActivity.class);
                searchIntent.putExtra("bk_for_turbo_search", true);
                startActivity(searchIntent);
                break;
            case R.id.nav_send_feedback:


                // The mailto: URI limits the chooser to email apps. If none can handle it, nothing
                // is shown.
                if (AppUtils.checkNetwork(this, true)) {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL
                            , new String[]{"support@vendor.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + getString(R.string.android));
                    if (emailIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(Intent.createChooser(emailIntent, "Email via..."));
                    }

                }
                break;
            case R.id.nav_rate:
                // Opens the store listing through the market: URI. Unlike openStoreFallback there
                // is no web fallback here.
                if (AppUtils.checkNetwork(this, true)) {
                    Intent openStoreIntent = new Intent(Intent.ACTION_VIEW);
                    openStoreIntent.setData(Uri.parse("market://details?id=" + this.getPackageName()));
                    startActivity(openStoreIntent);
                }
                break;
            case R.id.nav_share:
                if (AppUtils.checkNetwork(this, true)) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_share_msg) + " " + getResources().getString(R.string.app_name));
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.share_app_via)));
                }
                break;
            case R.id.nav_recent_recipes:
                // Loads recent recipe ids in the background and opens the list only when there are
                // some.
                new RecentRecipesTask(this).execute();
                break;

            case R.id.nav_user_reviews:
                Intent intentReview = new Intent(this, UserReviewsActivity.class);
                // A logged-in user goes straight to reviews; others get the suggested login
                // dialog, and reviews open after a successful login.
                if (isFirebaseLoggedIn()) {
                    startActivity(intentReview);
                } else {
                    if (AppUtils.checkNetwork(this, true)) {
                        String loginMsg = getString(R.string.sign_in_msg_review);
                        // Here review sync is off, edubank sync is on and waitForSync is off, so
                        // onSuccess fires as soon as sign-in succeeds.
                        showLoginPrompt(true, loginMsg, null, false, true, false, new LoginCallback() {
                            @Override
                            public void start() {

                            }

                            @Override
                            public void onProgress(int operation, int progress) {

                            }

                            @Override
                            public void onSuccess() {
                                //Analytics
                                AnalyticsTracker.getInstance(CentralizedActivity.this).logEvent("login_behaviour", "Firebase login", "from reviews");
                                startActivity(intentReview);
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }
                }
                break;


            case R.id.nav_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.nav_change_language:
                LanguageSelectionDialog dialog = new LanguageSelectionDialog();
                dialog.show(getFragmentManager(), "langSelection");
                dialog.setDismissListener(dialog1 -> onLanguageDialogDismissed(dialog1));
                break;
            case R.id.nav_upgrade_to_premium:
                // Opens the premium screen with a fixed product identifier.
                AppUtils.openPremiumActivity(this, "com.example.premium");
                break;
            case R.id.nav_theme_setting:
                // The drawer is closed before the sheet opens, not after, so the sheet is not
                // shown behind it.
                drawerLayout.closeDrawers();
                ThemeSelectorSheet themeSelectorSheet = new ThemeSelectorSheet();
                themeSelectorSheet.show(getSupportFragmentManager(), "bottomSheetThemeDialog");
                break;
            case R.id.nav_contribute:
                // The blocked check runs only when there is a current user id; without a user, the
                // contribute screen opens directly.
                String currentUserId = FirestoreUserSync.getCurrentUserId();
                if (currentUserId != null) {
                    // checkUserNotBlocked returning false leaves the switch without opening the
                    // contribute screen.
                    if (!AppUtils.checkUserNotBlocked(this, null)) {
                        break;
                    }
                }
                startActivity(new Intent(this, ContributeActivity.class));
                break;

            case R.id.nav_sign_out:
                logout();
                break;
        }
        // Relies on drawerLayout being set by setupDrawer.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        return true;
    }

    /**
     * Keeps only the requested uiMode (night mode) and replaces the rest of the override with the
     * base resources' configuration before passing it up.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Reset to the base configuration but keep the requested uiMode
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            // setTo copies every field, so uiMode is saved first and restored afterwards.
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * Opens the link dialog at its first step: only the email field and a "next" button are
     * visible.
     */
    public void showLinkAccountDialog() {
        Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));
        dialog.setContentView(R.layout.dialog_firebase_link_account);
        EditText editName = dialog.findViewById(R.id.edit_name);
        // Name and password stay hidden until the email step reveals them; while the name is
        // hidden, onSignInClicked does not validate it.
        editName.setVisibility(View.GONE);
        TextInputLayout ll_name = dialog.findViewById(R.id.ll_name);
        ll_name.setVisibility(View.GONE);
        EditText edit_email = dialog.findViewById(R.id.edit_email);
        EditText edit_password = dialog.findViewById(R.id.edit_password);
        edit_password.setVisibility(View.GONE);
        TextInputLayout ll_password = dialog.findViewById(R.id.ll_password);
        ll_password.setVisibility(View.GONE);
        Button signInButton = dialog.findViewById(R.id.btn_ok_link);
        signInButton.setText(getString(R.string.next));
        signInButton.setVisibility(View.VISIBLE);
        Button btnLater = (Button) dialog.findViewById(R.id.btn_later);
        btnLater.setVisibility(View.GONE);
        ProgressBar progress = dialog.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);

        // Each new dialog starts in email-check mode, whatever the previous dialog left.
        linkAccountMode = false;
        signInButton.setOnClickListener(view -> onSignInClicked(signInButton, edit_email, progress, editName, ll_name, btnLater, edit_password, ll_password, dialog, view));
        btnLater.setOnClickListener(view -> dismissDialog(dialog, view));
        dialog.show();
    }

    /**
     * Handles results for health screens, login (1007), the about-you flow (1920) and the in-app
     * update (10124). The first two checks run before the switch and apply to any request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 42 from any request refreshes the options menu.
        if (resultCode == 42) {
            supportInvalidateOptionsMenu();
        } else if (requestCode == 101 && resultCode == 1001) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        // Requests 1129, 1921 and 1919 make the home screen refresh its health cards on resume and
        // drop any kept intent.
        switch (requestCode) {
            case 1129:
            case 1921:
            case 1919:
                HomeActivity.refreshHealthCardsOnResume = true;
                pendingIntent = null;
                break;
            case 1007:
                // authentication result
                if (resultCode == RESULT_OK) {
                    // Successful FirebaseUI login. needResumeCall is false here because the
                    // activity resumes anyway after returning from the login screen.
                    System.out.println("Firebase primery Login succeeded ");
                    onFirebaseUserSignedIn(false);
                    if (loginCallback != null) {
                        // Without waitForSync success is reported now. With it, only start() is
                        // called and reportSyncProgress reports success later.
                        if (!waitForSync) {
                            loginCallback.onSuccess();
                            System.out.println("Firebase primery Login : success call without waitForSync");
                        } else {
                            loginCallback.start();
                        }
                    }
                } else {
                    // A cancelled or failed login also clears the stored login flag.
                    setFirebaseLogin(false);
                    if (loginCallback != null) {
                        loginCallback.onFailure();
                    }
                    System.out.println("Sign in failed, requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
                }
                break;
            // About-you finished. On OK the kept intent is started with its own result code when
            // that code is positive; for example the calories intent restarts with 1919.
            case 1920:
                if (resultCode == RESULT_OK) {
                    HomeActivity.refreshHealthCardsOnResume = true;
                    if (pendingIntent != null) {
                        int activityResultCode = pendingIntent.getIntExtra("bk_activity_result_code", 0);
                        if (activityResultCode > 0) {
                            startActivityForResult(pendingIntent, activityResultCode);
                        } else {
                            startActivity(pendingIntent);
                        }
                    }
                } else {
                    System.err.println("about you error home");
                }
                // Cleared for every outcome, so a later about-you result cannot replay an old
                // intent.
                pendingIntent = null;
                break;
            default:
                break;
        }
        // Checked separately from the switch; a result other than OK from the immediate update
        // flow is only logged.
        if (requestCode == 10124) {
            if (resultCode != Activity.RESULT_OK) {
                System.out.println("InAppUpdate : onActivityResult : Not Ok");

            }
        }
    }

    /**
     * Back closes an open drawer first. Only when no drawer is open, or there is none, does it
     * leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else
                super.onBackPressed();
        } else
            super.onBackPressed();
    }

    /**
     * Loads shared preferences and the device id once per process, applies the theme and saved
     * locale, and initializes ads once per process for non-premium users.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // prefs and prefsEditor are static, so only the first activity created in the process
        // fills them.
        if (prefs == null) {
            prefs = GlobalApplication.getPreferences(this);
            prefsEditor = prefs.edit();
        }
        // A stored id wins; when none is stored, the literal "device" is saved so later starts
        // read the same value.
        if (deviceUniqueId == null) {
            deviceUniqueId = prefs.getString("device_unique_id", null);
            if (deviceUniqueId == null) {
                deviceUniqueId = "device";
                prefsEditor.putString("device_unique_id", "device").apply();
            }
        }
        // Must run before the activity inflates views, so the night mode applies to this screen.
        applyThemeMode(prefs, this);

        //Set language again
        AppUtils.applySavedLocale(getBaseContext());
        // GlobalApplication.flagAlarmCache acts as a once-per-process guard for ad initialization.
        if (!GlobalApplication.flagAlarmCache) {
            GlobalApplication.flagAlarmCache = true;
            if (!GlobalApplication.isPremium(prefs)) {
                initAds();
            }
        }
    }

    /**
     * Adds no items; returning true still lets the options menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Releases the banner before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The home button opens or closes the drawer; without a drawer it behaves like back. Every
     * item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is ignored, so all items are reported as handled.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout != null) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            } else {

                onBackPressed();
            }
        }
        return true;
    }

    /**
     * Pauses banner refreshes while the activity is not visible.
     */
    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Saves true under the permission's name for each granted permission. A denial writes nothing,
     * so an earlier true stays stored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    prefsEditor.putBoolean(permissions[i], true).apply();
                }
            }
        }
    }

    /**
     * Resumes the banner and, once checkInAppUpdate has run, checks again whether an update has
     * been downloaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        try {
            // The update manager exists only after checkInAppUpdate, so activities that never call
            // it skip this.
            if (appUpdateManager != null) {
                com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
                appUpdateInfoTask
                        .addOnSuccessListener(appUpdateInfo -> onUpdateResume(appUpdateInfo));
            }
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Finds the layout's ad container and, for non-premium users, sizes it to its content and
     * loads a banner after layout. Premium users get a zero-height container.
     */
    public void initAdContainer() {


        try {
            // Layouts without an R.id.adView container skip ads entirely.
            adContainer = (LinearLayout) findViewById(R.id.adView);
            if (adContainer == null) {
                return;
            }

            adContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            adContainer.setVisibility(View.GONE);
            // Premium is read from the shared preferences via GlobalApplication.
            if (!GlobalApplication.isPremium(prefs)) {

                adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

                adContainer.setVisibility(View.VISIBLE);
                //wait untill layout fully loaded
                adContainer.post(() -> loadAdSafely());

            } else {
                // A zero height collapses the container so it takes no space.
                adContainer.getLayoutParams().height = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the container was not found before the exception, this line itself throws, and
            // the exception escapes the method.
            adContainer.getLayoutParams().height = 0;
        }
    }

    /**
     * Anonymous (guest) sign-in. When offline it returns before storing the callback, so the
     * callback gets nothing at all.
     */
    public void startFirebaseLogin(boolean needReviewSync, boolean needEdubankSync, boolean waitForSync, LoginCallback callback) {
        if (!AppUtils.checkNetwork(this, true)) return;
        // Stored before the async call, so onAnonymousLogin and the sync callbacks report to this
        // callback.
        loginCallback = callback;
        this.waitForSync = waitForSync;
        this.needReviewSync = true;
        this.needEdubankSync = true;
        // start() is called before the sign-in request is sent.
        if (loginCallback != null) {
            loginCallback.start();
        }
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        mAuth
                .signInAnonymously()
                .addOnCompleteListener(this, task -> onAnonymousLogin(task));
    }

    /**
     * Requests an interstitial unless the user is premium or one is already held. On failure it
     * retries directly, up to three times in a row.
     */
    public void loadInterstitial() {
        if (GlobalApplication.isPremium(prefs)) {
            return;
        }
        // Prevents a second request while an ad is waiting to be shown.
        if (interstitialAd != null) {
            return;
        }
        String adUnitId = getResources().getString(R.string.admob_interstitial_id);

        AdRequest.Builder builder = new AdRequest.Builder();
        // The same non-personalized "npa" extra as the banner.
        boolean nonPersonalizedAds = prefs.getBoolean("is_ad_non_personalized", false);
        if (nonPersonalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        // These helpers leave the builder unchanged.
        addNetworkDefaults(builder);
        addBannerTargeting(builder);
        addContentMapping(builder);
        addInterstitialTargeting(builder);
        addKeywordTargeting(builder, false);

        // Request an interstitial ad from AdMob, retrying up to three times on failure.
        InterstitialAd.load(this, adUnitId, builder.build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        super.onAdLoaded(ad);
                        // The ad is kept in the static field for showInterstitial in any activity.
                        interstitialAd = ad;
                        adRetryCount = 0;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Tracing the count: failures at 0, 1 and 2 each retry and raise it to 1,
                        // 2 and 3; the fourth failure sees 3 and stops. Only a success resets it.
                        interstitialAd = null;
                        System.out.println("admob onAdFailedToLoad " + loadAdError.getCode());
                        if (adRetryCount < 3) {
                            loadInterstitial();
                        }
                        adRetryCount++;
                    }
                });

    }

    /**
     * FirebaseUI email sign-in with Smart Lock enabled, because emailLoginOnly is false.
     */
    public void loginWithFirebase(boolean needReviewSync, boolean needEdubankSync, boolean waitForSync, LoginCallback callback) {
        startAuthUiFlow(needReviewSync, needEdubankSync, waitForSync, false, callback);
    }

    /**
     * Shared work after any successful sign-in: it updates the header and login flags, saves user
     * info, and, for non-guest users, starts the blocked check, health data load and the sync
     * tasks.
     */
    public void onFirebaseUserSignedIn(boolean needResumeCall) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (auth != null) {
            FirebaseUser firebaseUser = auth.getCurrentUser();

            // The sign-out item is shown even before the current user is checked below.
            if (navMenu != null) {
                navMenu.findItem(R.id.nav_sign_out).setVisible(true);
            }

            if (firebaseUser != null) {

                // The login flag is stored only when a current user exists.
                setFirebaseLogin(true);
                //reset user status check counter to 0
                prefsEditor.putInt("sp_firebase_user_status_check_counter", 0).apply();
                try {
                    // Passed null, so no result is awaited here; an exception is printed and does
                    // not stop the rest.
                    FirestoreUserSync.loadMediaVerification(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (userNameView != null) {
                        // A null display name leaves the header text unchanged.
                        String username = FirestoreUserSync.getUserDisplayName(this);
                        if (username != null)
                            userNameView.setText(username);
                    }
                    if (userImageView != null) {
                        String userPhotoUrl = FirestoreUserSync.getCurrentUserPhotoUrl();
                        if (userPhotoUrl != null) {
                            AppUtils.loadUrlImage(this, userPhotoUrl, userImageView, R.drawable.user, true);
                        } else {
                            AppUtils.loadResourceImage(this, R.drawable.user, userImageView, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Records the user with the app name, package and device id. On success
                // "is_user_device_added_to_firebase" is stored; a failure is ignored.
                FirestoreUserSync.saveUserBasicInfo(firebaseUser, getString(R.string.app_name), getPackageName()
                        , CentralizedActivity.deviceUniqueId, new ApiKeyListener() {
                    @Override
                    public void onSuccess() {
                        try {
                            prefsEditor.putBoolean("is_user_device_added_to_firebase", true).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                });

                // Fetches keys into the shared editor without a listener.
                new ApiKeyFetchTask(prefsEditor, null)
                        .execute();
                // Guest users skip every sync below and only get the success check in the else
                // branch.
                if (!FirestoreUserSync.isGuestUser()) {
                    // The counters are reset before any sync starts, so counts from an earlier
                    // login cannot match too early.
                    syncStarted = 0;
                    syncCompleted = 0;
                    //After successfully user login check blocked user.
                    FirestoreUserSync.checkBlockedUser(firebaseUser.getUid(), CentralizedActivity.deviceUniqueId, prefsEditor, null);

                    //Health Data start
                    FirestoreUserSync.loadHeightWeight(firebaseUser.getUid(), prefs);
                    // Diet-preference sync on the thread pool. It reports operation 103 to
                    // reportSyncProgress, with progress -1 on failure and 100 on completion.
                    new ReviewSyncTask(new EdubankRefreshListener() {
                        @Override
                        public void onStart() {
                            // Each sync counts its start in onStart, so reportSyncProgress
                            // compares started with finished syncs.
                            syncStarted++;
                            System.out.println("Healthy diet pref sync started");
                        }

                        @Override
                        public void onFailure() {
                            syncCompleted++;
                            // A failed sync still counts as finished, so a waiting login can still
                            // complete.
                            reportSyncProgress(103, -1);
                        }

                        @Override
                        public void onComplete() {
                            syncCompleted++;
                            System.out.println("Healthy diet pref sync completed");
                            // Marks the diet preferences as synced; HomeActivity then reloads its
                            // diet recipes.
                            prefsEditor.putBoolean("sp_is_type_of_diet_pref_sync", true).apply();
                            if (CentralizedActivity.this instanceof HomeActivity) {
                                ((HomeActivity) CentralizedActivity.this).loadDietRecipes();
                            }
                            reportSyncProgress(103, 100);
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    //Health Data end

                    if (needEdubankSync) {
                        //Edubank Start
                        GlobalApplication.flagMealPlanCache = false;
                        // The edubank sync runs as a service, and its result reports operation
                        // 102.
                        Intent service = new Intent(CentralizedActivity.this, SyncEdubankWithFirebaseService.class);

                        // On completion, HomeActivity reloads its home data or RecipeListActivity
                        // reloads its list, depending on which screen started the sync.
                        SyncEdubankWithFirebaseService.startSync(CentralizedActivity.this, service, new EdubankRefreshListener() {
                            @Override
                            public void onStart() {
                                syncStarted++;
                            }

                            @Override
                            public void onFailure() {
                                syncCompleted++;
                                reportSyncProgress(102, -1);
                            }

                            @Override
                            public void onComplete() {
                                syncCompleted++;
                                if (CentralizedActivity.this instanceof HomeActivity) {
                                    System.out.println("CentralizedActivity: call Home loadHomeUiData after edubankSync");
                                    ((HomeActivity) CentralizedActivity.this).loadHomeUiData();
                                } else if (CentralizedActivity.this instanceof RecipeListActivity) {
                                    System.out.println("CentralizedActivity: edubank onRefreshComplete RecipeListActivity : getListLiveDataAndObserve() called");
                                    ((RecipeListActivity) CentralizedActivity.this).loadRecipes();
                                }
                                reportSyncProgress(102, 100);
                            }
                        });
                    }
                    //Edubank End
                    //Review Start
                    syncReviewRelations();
                    // The review sync reports operation 101; it runs only when the flags stored by
                    // the login entry point ask for it.
                    if (needReviewSync) {
                        new ReviewSyncStartTask(new EdubankRefreshListener() {
                            @Override
                            public void onStart() {
                                syncStarted++;
                            }

                            @Override
                            public void onFailure() {
                                syncCompleted++;
                                reportSyncProgress(101, -1);
                            }

                            @Override
                            public void onComplete() {
                                syncCompleted++;
                                reportSyncProgress(101, 100);
                            }
                        })
                                .execute();
                    }
                    //Review End
                } else {
                    // With no syncs counted this reports success to a waiting callback when the
                    // counters are equal, as they are on a fresh instance.
                    reportSyncProgress(0, 0);
                }
            }
        }
        // onResume is called directly so the banner and update check refresh after the anonymous
        // sign-in.
        if (needResumeCall) {
            System.out.println("CentralizedActivity: post postFirebaseLoginWork: needResumeCall onResume() called");
            onResume();
        }
    }

    /**
     * Stores the callback and sync flags, then starts FirebaseUI email sign-in with request code
     * 1007, handled in onActivityResult.
     */
    public void startAuthUiFlow(boolean needReviewSync, boolean needEdubankSync, boolean waitForSync, boolean emailLoginOnly, LoginCallback callback) {
        if (!AppUtils.checkNetwork(this, true)) return;
        loginCallback = callback;
        this.waitForSync = waitForSync;
        this.needReviewSync = needReviewSync;
        this.needEdubankSync = needEdubankSync;

        // Email is the only provider offered.
        List<AuthUI.IdpConfig> providers = Arrays.asList(
                new AuthUI.IdpConfig.EmailBuilder().build()
        );

        // Create and launch sign-in intent
        try {
            // A failure to build or start the intent is only printed; the callback has already
            // been stored but gets no result.
            startActivityForResult(
                    AuthUI.getInstance()
                            .createSignInIntentBuilder()
                            .setAvailableProviders(providers)
                            .setTosAndPrivacyPolicyUrls("http://www.vendor.example/terms.php", "http://www.vendor.example/privacy.php")
                            .setIsSmartLockEnabled(emailLoginOnly ? false : true)
                            .setLogo(R.mipmap.ic_launcher)
                            .setTheme(R.style.MyAppTheme)
                            .build(),
                    1007
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the user to sign in. suggested shows the app's own dialog (email, guest or later);
     * otherwise FirebaseUI opens directly.
     */
    public void showLoginPrompt(boolean suggested, String infoMsg, String laterText, boolean needReviewSync, boolean needEdubankSync, boolean waitForSync, LoginCallback callback) {
        // Already logged in means no prompt and no callback call.
        if (isFirebaseLoggedIn()) return;
        if (suggested) {
            Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));
            dialog.setContentView(R.layout.dialog_firebase_login);
            TextView login_title = dialog.findViewById(R.id.login_title);
            login_title.setText(R.string.hello_signin_text);
            TextView login_msg = dialog.findViewById(R.id.login_msg);
            // A null infoMsg falls back to the default sign-in message.
            login_msg.setText(infoMsg != null ? infoMsg : getString(R.string.sign_in_msg));
            LinearLayout login_email_ll = dialog.findViewById(R.id.login_email_ll);
            TextView login_email_txt = dialog.findViewById(R.id.login_email);
            login_email_txt.setText(R.string.sign_in);
            LinearLayout login_guest_ll = dialog.findViewById(R.id.login_guest_ll);
            TextView login_guest_txt = dialog.findViewById(R.id.login_guest);
            login_guest_txt.setText(R.string.sign_in_guest_login_text);
            TextView login_later = dialog.findViewById(R.id.login_later);

            // The "later" label is underlined across its whole length.
            String buttonText = laterText != null ? laterText : getString(R.string.later_button_alert_text);
            SpannableString underlinedText = new SpannableString(buttonText);
            underlinedText.setSpan(new UnderlineSpan(), 0, underlinedText.length(), 0);
            login_later.setText(underlinedText);

            login_email_ll.setOnClickListener(view -> onLoginWithEmail(needReviewSync, needEdubankSync, waitForSync, callback, dialog, view));
            login_guest_ll.setOnClickListener(view -> onLoginAsGuest(needReviewSync, needEdubankSync, waitForSync, callback, dialog, view));
            login_later.setOnClickListener(view -> dismissLoginDialog(dialog, view));
            // Not cancelable, so the dialog closes only through one of its three choices.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            // Skips the dialog and goes straight to the email sign-in flow.
            loginWithFirebase(needReviewSync, needEdubankSync, waitForSync, callback);
        }
    }

    /**
     * With the system default selected the app follows the system night mode; otherwise
     * GlobalApplication's dark-mode setting picks dark or light.
     */
    public void applyThemeMode(SharedPreferences prefs, Context context) {
        boolean isSystemDefault = prefs.getBoolean("is_theme_system_default", true);
        if (!isSystemDefault) {
            if (GlobalApplication.getInstance().isDarkMode()) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    /**
     * Creates the observers for cross-app and menu-feature data and, once per process, starts the
     * cross-app sync. The observers are attached only when that sync completes.
     */
    protected void initViewModelAndSync() {
        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // Splits the cross-app list: entries with isDarkMode() true become featured drawer apps,
        // and entries with isPremium() true become flyer candidates.
        featuredObserver = new Observer<ArrayList<AppSettings>>() {
            @Override
            public void onChanged(ArrayList<AppSettings> appSettings) {
                // The lists are replaced, not cleared, so a null or empty update leaves empty
                // lists.
                flyerList = new ArrayList<>();
                flyerApps = new ArrayList<>();
                featuredApps = new ArrayList<>();
                if (appSettings != null && appSettings.size() > 0) {
                    // Settings shared by all entries are read from the first element.
                    remoteVersion = appSettings.get(0).getMaxItems();
                    flyerLimit = appSettings.get(0).getRetryCount();
                    flyerList = appSettings;

                    for (AppSettings app :
                            flyerList) {
                        // One app can fall in both lists.
                        if (app.isDarkMode()) {
                            featuredApps.add(app);
                        }
                        if (app.isPremium()) {
                            flyerApps.add(app);
                        }
                    }
                    // The drawer shows the featured apps only if it has been set up; otherwise
                    // setupDrawer uses the static list later.
                    if (navMenu != null)
                        updateMoreAppsMenu(featuredApps);
                    // flyerShown is set even for premium users, so the decision is made only once
                    // per process.
                    if (flyerApps.size() > 0 && !flyerShown) {
                        flyerShown = true;
                        if (!GlobalApplication.isPremium(prefs)) {
                            // With flyerLimit 2 the stored counter goes 0→1 and 1→2 on two process
                            // starts; on the third, 2 is not below 2, so the flyer shows and the
                            // counter resets to 0. A limit of 0 shows it every time.
                            if (prefs.getInt("sp_app_flyer_counter", 0) < flyerLimit) {
                                prefsEditor.putInt("sp_app_flyer_counter", prefs.getInt("sp_app_flyer_counter", 0) + 1).apply();
                            } else {
                                showAppFlyer(flyerApps);
                                prefsEditor.putInt("sp_app_flyer_counter", 0).apply();
                            }
                        }
                    }
                }
            }
        };
        // Keeps the latest features in the static list, or an empty list for null or empty data,
        // and refreshes the drawer slots when the menu exists.
        navFeatureObserver = new Observer<ArrayList<MenuFeature>>() {
            @Override
            public void onChanged(ArrayList<MenuFeature> features) {
                navFeatures = new ArrayList<>();
                if (features != null && features.size() > 0) {
                    navFeatures = features;
                }
                if (navMenu != null) {
                    updateNavFeatures(navFeatures);
                }
            }
        };


        // Runs only while this instance has no cross-app data and GlobalApplication marks no sync
        // as done or running.
        if (flyerList == null && !GlobalApplication.flagPremiumCache && !GlobalApplication.flagThemeCache) {

            // flagThemeCache is set before starting, so other activities created during the sync
            // do not start a second one.
            GlobalApplication.flagThemeCache = true;
            String language = prefs.getString("sp_selected_app_language_path_part", "english");

            Intent service = new Intent(this, SyncCrossAppFirebaseService.class);

            // The sync is given the saved language key, defaulting to "english".
            SyncCrossAppFirebaseService.startSync(this, service, language, new EdubankRefreshListener() {
                @Override
                public void onStart() {
                    GlobalApplication.flagPremiumCache = false;
                }

                @Override
                public void onFailure() {
                    // flagThemeCache stays true after a failure, so the condition above stays
                    // false and the sync is not started again in this process.
                    GlobalApplication.flagPremiumCache = false;
                    System.out.println("Cross app sync failed call");
                }

                @Override
                public void onComplete() {
                    // flagPremiumCache true stops later activities from starting the sync; they
                    // read the static lists in setupDrawer instead.
                    GlobalApplication.flagPremiumCache = true;
                    GlobalApplication.flagThemeCache = false;

                    // LiveData.observe must be called on the main thread, so the observers are
                    // attached through runOnUiThread.
                    runOnUiThread(() -> observeData());
                }


                // Both observers are tied to this activity's lifecycle and receive the current
                // ViewModel values when attached.
                private void observeData() {
                    viewModel
                            .getCrossApps()
                            .observe(CentralizedActivity.this, featuredObserver);
                    viewModel
                            .getMenuFeatures()
                            .observe(CentralizedActivity.this, navFeatureObserver);
                }
            });
        }
    }

    /**
     * Connects the drawer toggle, fills the header from the login state, and sets which menu items
     * are visible from preferences, premium status and language, then the remote menus.
     */
    protected void setupDrawer(DrawerLayout mDrawerLayout) {
        drawerLayout = mDrawerLayout;
        // The field is assigned before the null check, so a null argument also clears any earlier
        // drawer reference.
        if (drawerLayout == null) return;
        // syncState matches the toggle icon to the drawer's current open or closed state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // The layout must contain a NavigationView with id nv and a header view; without one this
        // line throws, because it is outside any try.
        navigationView = findViewById(R.id.nv);
        navMenu = navigationView.getMenu();
        navHeader = navigationView.getHeaderView(0);
        userNameView = navHeader.findViewById(R.id.user_name);
        userImageView = navHeader.findViewById(R.id.user_image);

        // Header text and the sign-out item follow the cached login flag, not a live query of the
        // current user.
        if (userNameView != null) {
            if (isFirebaseLoggedIn()) {
                userNameView.setText(FirestoreUserSync.getUserDisplayName(this));
                navMenu.findItem(R.id.nav_sign_out).setVisible(true);
            } else {
                userNameView.setText(getString(R.string.hello_signin_text));
                navMenu.findItem(R.id.nav_sign_out).setVisible(false);
            }
            userNameView.setOnClickListener(view -> onUserNameClicked(mDrawerLayout, view));
        }
        if (userImageView != null) {
            if (isFirebaseLoggedIn()) {
                String userPhotoUrl = FirestoreUserSync.getCurrentUserPhotoUrl();
                if (userPhotoUrl != null) {
                    AppUtils.loadUrlImage(this, userPhotoUrl, userImageView, R.drawable.user, true);
                } else {
                    AppUtils.loadResourceImage(this, R.drawable.user, userImageView, true);
                }
            } else {
                AppUtils.loadResourceImage(this, R.drawable.user, userImageView, true);
            }
            userImageView.setOnClickListener(view -> onUserImageClicked(view));
        }
        // Each item's visibility is set in its own try, so a failure on one item does not skip the
        // others.
        try {
            if (navMenu.findItem(R.id.nav_upgrade_to_premium) != null) {
                navMenu.findItem(R.id.nav_upgrade_to_premium).setVisible(!GlobalApplication.isPremium(prefs));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //App feature
        //Course show
        try {
            // Course, food type, appliance, cooking type and taste buds items follow their cached
            // preference flags, each false by default.
            if (navMenu.findItem(R.id.nav_course) != null) {
                navMenu.findItem(R.id.nav_course).setVisible(isShowCourse());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Food Type show
        try {
            if (navMenu.findItem(R.id.nav_food_type) != null) {
                navMenu.findItem(R.id.nav_food_type).setVisible(isShowFoodType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Appliances show
        try {
            if (navMenu.findItem(R.id.nav_appliance) != null) {
                navMenu.findItem(R.id.nav_appliance).setVisible(isShowAppliance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Cooking Type show
        try {
            if (navMenu.findItem(R.id.nav_cooking_type) != null) {
                navMenu.findItem(R.id.nav_cooking_type).setVisible(isShowCookingType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Taste Buds show
        try {
            if (navMenu.findItem(R.id.nav_taste_bud) != null) {
                navMenu.findItem(R.id.nav_taste_bud).setVisible(isShowTasteBuds());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // hide home icon
        if (this instanceof HomeActivity) {
            try {
                // The home item group is hidden on the home screen itself.
                navMenu.setGroupVisible(R.id.nav_home_icon_group, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // The language item is visible only when getLanguageLabel returns non-blank text,
            // which needs at least two languages.
            if (navMenu.findItem(R.id.nav_change_language) != null) {
                //Handling of language selection menu
                String languageLabel = getLanguageLabel();
                // The label contains HTML tags, so it is parsed before being set as the title.
                if (languageLabel != null && languageLabel.trim().length() > 0) {
                    getResources().getStringArray(R.array.language_list);
                    navMenu.findItem(R.id.nav_change_language).setTitle(Html.fromHtml(languageLabel));
                    navMenu.findItem(R.id.nav_change_language).setVisible(true);
                } else {
                    navMenu.findItem(R.id.nav_change_language).setVisible(false);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        //yoga section
        try {
            // The yoga item is visible only when the app language is English.
            if (navMenu.findItem(R.id.nav_yoga) != null) {
                navMenu.findItem(R.id.nav_yoga).setVisible(isEnglishLanguage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Applies the static remote lists, so a new activity shows menus loaded by an earlier one
        // without syncing again.
        updateMoreAppsMenu(featuredApps);
        updateNavFeatures(navFeatures);
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    private static void onLanguageDialogDismissed(DialogInterface dialog1) {// On dismiss do nothing
    }

    /**
     * This helper and the targeting helpers below return without changing the builder.
     */
    private void addNetworkDefaults(AdRequest.Builder builder) {
    }

    private void addInterstitialTargeting(AdRequest.Builder builder) {
    }

    private void addBannerTargeting(AdRequest.Builder builder) {
    }

    private void addContentMapping(AdRequest.Builder builder) {
    }

    private void addKeywordTargeting(AdRequest.Builder builder, boolean isInternetAvailable) {
    }

    /**
     * Loads recent recipe ids off the UI thread, with a progress dialog while it runs, then opens
     * them as a list or shows a toast.
     */
    private class RecentRecipesTask extends AsyncTask<Void, Void, ArrayList<Integer>> {
        ProgressDialog progressDialog = null;
        Context context;

        public RecentRecipesTask(Context context) {
            this.context = context;
        }

        @Override
        protected ArrayList<Integer> doInBackground(Void... voids) {
            // Passing 0 to getRecentRecipeIdsAfter asks for ids after 0; the cast assumes the DAO
            // returns an ArrayList.
            return (ArrayList<Integer>) GlobalApplication.getRecipeDao().getRecentRecipeIdsAfter(0);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created on the UI thread before the background work starts.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.loading_data));
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(ArrayList<Integer> recipeIds) {
            super.onPostExecute(recipeIds);
            // The dialog is dismissed before the result is checked, so it closes in both outcomes.
            progressDialog.dismiss();

            // make sure some recipes were returned.
            if (recipeIds != null && recipeIds.size() > 0) {
                // create the intent for the recipe list activity
                Intent i = new Intent(context, RecipeListActivity.class);

                // The ids travel inside the parcelable RecipeFrom marked "recentRecipes".
                RecipeFrom recipeFrom = new RecipeFrom.Builder("recentRecipes").setRecipeIds(recipeIds).build();
                i.putExtra("recipe_from_parcelable", recipeFrom);
                // set the title for the activity
                i.putExtra("title", getString(R.string.recent_recipes_options_menu_text));

                // Started for request code 2, which onActivityResult does not handle specifically.
                startActivityForResult(i, 2);
            } else {

                // An empty or null result shows a toast instead of opening an empty list.
                AppUtils.showToastRes(context, R.string.no_recipes_found);
            }
        }
    }
}
