package cc.seltavik.com.chefchili.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recipe.ui.IngredientsListAdapter;
import app.recipe.ui.SimilarRecipeAdapter;
import app.recipe.ui.TagsAdapter;
import app.base.CentralizedActivity;
import app.dao.RecipeDao;
import app.databinding.AbstractMainActivityBinding;
import app.dialogs.KetoPhaseDialog;
import app.language.LanguageRegistry;
import callback.ClickCallback;
import app.callback.ResultCallback;
import listeners.ItemClickListener;
import app.listeners.PhaseSelectionListener;
import app.listener.ApiKeyCallback;
import listener.StepsListener;
import app.listener.ApiKeyListener;
import app.model.CookbookEntry;
import app.model.IngredientAmount;
import app.model.KetoCounts;
import app.model.Language;
import app.model.MealPlanEntry;
import app.model.RecentRecipe;
import app.model.Review;
import app.model.SearchCriteria;
import app.model.SelectableItem;
import app.res.DrawableUtils;
import androidx.sqlite.db.SimpleSQLiteQuery;
import viewmodel.RecipeDetailViewModel;
import app.viewmodel.RecipeViewModel;
import app.viewmodel.ReviewViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;
import cc.seltavik.com.chefchili.utils.RecipeHtmlBuilder;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;
import cc.seltavik.com.chefchili.utils.UnitConverter;

import com.seltavik.cc.magnesium.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.ListenerRegistration;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class RecipeDetailActivity extends CentralizedActivity implements StepsListener, PhaseSelectionListener {

    /**
     * The one status or go-back dialog, shared by the static helpers showStatusDialog,
     * showGoBackDialog and dismissCompressionDialog. A new dialog dismisses the old one first;
     * finish and onDestroy null it so it does not outlive the screen.
     */
    private static AlertDialog alertDialog;
    /**
     * The instance that static helpers build dialogs on and run UI work through. initScreen and
     * onNewIntent set it, and finish and onDestroy clear it, so static calls made while no screen
     * is alive do nothing.
     */
    private static Activity currentActivity;
    private TextToSpeech textToSpeech;
    private String languageCode;
    private SpeechRecognizer speechRecognizer;
    /**
     * The method text as it stood when hands-free reading began. It stays null until the first
     * speakNextStep call, and resetSpeechState nulls it again so the next session re-reads the
     * current text.
     */
    private String fullMethodText;
    /**
     * Steps split from fullMethodText; currentStepIndex points into this array.
     */
    private String[] methodSteps;
    private boolean ttsPlaying;
    private boolean ttsStarted;
    /**
     * True when the saved language path part is "english". updateTtsLanguage then uses Locale.US
     * instead of building a locale from languageCode.
     */
    private boolean isEnglishLocale;
    /**
     * Set to this instance when hands-free starts and to null when cooking ends.
     * onRequestPermissionsResult resumes reading through it, so a permission answer that arrives
     * after cooking ended does not restart speech.
     */
    private StepsListener stepsListener;
    /**
     * The id at selectedRecipePos in recipeIdList; every LiveData query, review lookup and
     * shopping entry is keyed by it.
     */
    private int recipeId;
    private ArrayList<Integer> recipeIdList;
    private int selectedRecipePos;
    /**
     * Last top review fetched; it may be null when the recipe has none. hasTopReview tells whether
     * a fetch has finished, so a cached null can be shown again without a new query.
     */
    private Review topReview;
    private boolean hasTopReview;
    /**
     * Copied from observeSingleReview's argument so onUserReviewLoaded knows whether to discard
     * the cached top review and fetch it again.
     */
    private boolean forceReviewRefresh;
    private int lastViewedRecipeId;
    /**
     * Epoch milliseconds at which the current view was counted, or 0 when no view is being timed;
     * recordViewDuration reads it and sets it back to 0.
     */
    private long viewStartTime;
    /**
     * True after a counted view has been taken off because the user left the screen; onResume then
     * adds the view back and clears the flag. Paths that close the view for good clear it so
     * nothing is added back.
     */
    private boolean viewCountPending;
    /**
     * Recognition retries since the last finished utterance. onError retries only while this stays
     * below 3, and each TTS onDone for a non-final step sets it back to 0.
     */
    private int speechRetryCount;
    /**
     * Sign-in snapshots that initScreen takes. onResume compares them with the current state and
     * rebuilds the screen after a sign-in, or after a guest account becomes a full account.
     */
    private boolean loggedInUserAtResume;
    private boolean loggedInAtResume;
    /**
     * The recipe whose view has already been added. showRecipeContent skips the increment when
     * LiveData emits the same recipe again; setting this to 0 allows the view to be counted again.
     */
    private int currentViewedRecipeId;
    /**
     * The running pulse on the view-count icon; showViewCount ends and drops it before starting
     * another.
     */
    private ObjectAnimator countAnimator;
    AbstractMainActivityBinding binding;
    /**
     * The last view count received from the stats listener, read by showViewCountToast.
     */
    private int recipeViewCount;
    private Bundle intentExtras;
    /**
     * Firestore listener for the open recipe's view and favourite counts. It is replaced for each
     * recipe and removed in finish and onDestroy.
     */
    private ListenerRegistration recipeListener;
    private String languagePathPart;
    Activity hostActivity;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private RecipeDetailViewModel detailViewModel;
    private RecipeViewModel recipeViewModel;
    private LiveData<CookbookEntry> recipeLiveData;
    private Observer<CookbookEntry> recipeObserver;
    private LiveData<SearchCriteria> detailLiveData;
    private Observer<SearchCriteria> detailObserver;
    /**
     * Set only by showRecipeContent when the recipe is unlocked, so it stays null for a locked
     * recipe. Most actions on this screen read it without a null check.
     */
    CookbookEntry recipe;
    private ArrayList<CookbookEntry> relatedRecipes;
    private Observer<ArrayList<CookbookEntry>> relatedObserver;
    private SearchCriteria recipeDetail;
    /**
     * After showRecipeDetail, both this field and ingredientsCopy refer to the same list returned
     * by the detail.
     */
    private ArrayList<Ingredient> ingredients;
    private ArrayList<Ingredient> ingredientsCopy;
    private ReviewViewModel reviewViewModel;
    private Observer<Review> singleReviewObserver;
    private Observer<Review> topReviewObserver;
    private RecipeDao recipeDao;
    /**
     * When true, the second ad, the related-recipes row and the bottom bar are kept hidden.
     */
    private boolean fromMenuFeature;
    private IngredientsListAdapter ingredientsAdapter;
    private ItemClickListener itemClickListener;
    /**
     * A stand-alone Ingredient whose in-shopping-list flag records whether all ingredients are in
     * the list; it drives the add-all or remove-all button.
     */
    private Ingredient allIngredientsItem;
    private boolean fromFavorites = false;
    /**
     * Index of the next step to speak. speakNextStep advances it after each step except the last,
     * and pause and repeat step it back by one.
     */
    private int currentStepIndex = 0;
    private boolean onLastStep = false;
    /**
     * False while TTS is speaking so the recognizer ignores the device's own voice; onDone sets it
     * back to true between steps.
     */
    private boolean voiceInputEnabled = true;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 2022 is the request code used in this class when asking for RECORD_AUDIO for hands-free
        // voice commands.
        if (requestCode == 2022) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Both branches clear firstTimeStartCooking so the voice-command dialog is not
                // offered again; enableVoiceCommand records whether the microphone may be used.
                editor.putBoolean("firstTimeStartCooking", false)
                        .putBoolean("enableVoiceCommand", true)
                        .apply();
            } else {
                editor.putBoolean("firstTimeStartCooking", false)
                        .putBoolean("enableVoiceCommand", false)
                        .apply();

                // On Android R or later, AppUtils counts denials under the given key and shows a
                // prompt to open settings after repeated denials.
                if (AppUtils.isROrLater()) {
                    AppUtils.showSettingsPromptAfterRepeats(this, "record_audio_permission_deny_count",
                            R.string.permission_record_audio_msg);
                }
            }
            // Reading starts only after the permission answer, and only if hands-free mode is
            // still active; finishCooking sets the listener to null.
            StepsListener listener = stepsListener;
            if (listener != null) {
                listener.onStepRequested();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved locale is applied before any layout inflation, so every string on this screen
        // loads in the chosen language.
        AppUtils.applySavedLocale(getBaseContext());
        // A true result means the access check failed and the activity is already finishing, so
        // nothing else is set up.
        if (initIntentState()) return;
        initBinding();
        initViewModels();
        initScreen();
        bindClickListeners();
        // The rating container starts hidden; onNewIntent hides it again for each recipe it loads.
        hideRatingContainer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            AbstractMainActivityBinding b = this.binding;
            // The toolbar is set up on every resume inside a try, so a failure here does not stop
            // TTS setup or view counting.
            setupToolbar("", true, b.drawerLayout, b.toolbar);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // TextToSpeech is created only on the first call, but the speech rate and the progress
        // listener are reapplied on each resume.
        setupTextToSpeech();

        // Screen was built while signed out and the user is now signed in: currentViewedRecipeId
        // is reset so the rebuilt screen counts the view again, and the rebuild waits 1.2 seconds.
        if (!loggedInUserAtResume) {
            if (isFirebaseLoggedIn()) {
                currentViewedRecipeId = 0;
                new Handler().postDelayed(this::reloadOnResume, 1200L);
            }
        } else if (!loggedInAtResume && !FirestoreUserSync.isGuestUser()) {
            currentViewedRecipeId = 0;
            new Handler().postDelayed(this::reloadOnResumeGuest, 1200L);
        }

        // Adds back the view taken off when the user left for another screen, such as reviews or
        // nutrition.
        if (viewCountPending) {
            incrementRecipeViewCount(recipe.getEntityId());
            viewCountPending = false;
        }
    }

    private void reloadOnResume() {
        initScreen();
    }

    private void reloadOnResumeGuest() {
        initScreen();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance(this).trackScreen("Recipe Detail Page");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Static references are cleared so static dialog helpers no longer reach this destroyed
        // instance.
        hostActivity = null;
        currentActivity = null;
        alertDialog = null;
        // Stops the hands-free session before the recognizer and TTS engine below are released.
        finishCooking();
        if (recipeListener != null) {
            recipeListener.remove();
            recipeListener = null;
        }
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }

    /**
     * Keeps items in step with the multi-choice checkboxes; which is the position of the checked
     * row, the same index as in items.
     */
    private static void onPrintItemChecked(List<SelectableItem> items, DialogInterface dialog, int which, boolean isChecked) {
        items.get(which).setSelected(isChecked);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // created the screen.
        setIntent(intent);
        if (intent != null) {
            hostActivity = this;
            currentActivity = this;
            intentExtras = intent.getExtras();
            // The previous id is read before activeRecipeId is overwritten, so recordViewTime
            // closes the view of the recipe being replaced.
            int previousRecipeId = CentralizedActivity.activeRecipeId;
            recipeIdList = intentExtras.getIntegerArrayList("recipe_id_list");
            selectedRecipePos = intentExtras.getInt("selectedRecipePos");
            if (recipeIdList != null && recipeIdList.size() > 0) {
                recipeId = recipeIdList.get(selectedRecipePos);
                CentralizedActivity.activeRecipeId = recipeId;
            } else {
                finish();
            }

            recordViewTime(previousRecipeId);
            // A refreshed recipe only needs its review section reloaded; otherwise the same
            // observers are attached to fresh LiveData for the new recipeId.
            if (intentExtras.getBoolean("is_recipe_refreshed")) {
                refreshSingleReview(true);
            } else {
                recipeLiveData = detailViewModel.getRecipe(recipeId);
                recipeLiveData.observe(this, recipeObserver);
                detailLiveData = detailViewModel.getDetail(recipeId, getString(R.string.app_name));
                detailLiveData.observe(this, detailObserver);
                recipeViewModel.getRelatedRecipes(recipeId).observe(this, relatedObserver);
                refreshSingleReview(true);
                hideRatingContainer();
            }
            // Keto view counting and the in-app review counter run after short delays, the same as
            // in initScreen.
            new Handler().postDelayed(this::recordKetoViewOnNewIntent, 100L);
            new Handler().postDelayed(this::requestReviewOnResume, 150L);

            // Ads are reloaded for the new recipe unless the user is premium.
            if (!GlobalApplication.isPremium(prefs))
                loadNativeAds();
        } else {
            System.out.println("intent null");
        }
    }

    private void hideRatingContainer() {
        binding.ratingContainer.setVisibility(View.GONE);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        System.out.println("RecipeDetail: onTrimMemory");
        // Releases the open recipe's view when the system asks the app to trim memory;
        // decrementRecipeViewCount sets viewCountPending, so onResume adds it back if the user
        // returns.
        decrementRecipeViewCount(CentralizedActivity.activeRecipeId);
    }

    @Override
    public void finish() {
        super.finish();
        // Closes the open recipe's view and its timing before activeRecipeId is reset; after the
        // reset, later release calls find 0 and change nothing.
        recordViewTime(CentralizedActivity.activeRecipeId);
        CentralizedActivity.activeRecipeId = 0;
        if (recipeListener != null) {
            try {
                recipeListener.remove();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The static dialog is dismissed and dropped so it does not stay attached to the finishing
        // window.
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog = null;
        }
        if (currentActivity != null) {
            currentActivity = null;
        }
    }

    private void scrollToTop() {
        try {
            NestedScrollView view = binding.contentScrollView;
            if (view != null) {
                // fullScroll moves focus to the top and scrollTo forces position 0, and the
                // collapsing app bar is expanded so the header shows again.
                view.fullScroll(View.FOCUS_UP);
                binding.contentScrollView.scrollTo(0, 0);
                binding.appBarLayout.setExpanded(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshMethodText() {
        TextView view = binding.sectionTitle;
        if (view != null) {
            // Setting the text to its own plain string drops the bold span that highlightStep
            // added.
            view.setText(view.getText().toString());
        }
    }

    private void openRecipeAt(ArrayList<Integer> recipeIdList, int pos, boolean isFromFav) {
        // Ends any hands-free session before another recipe is opened.
        finishCooking();
        Intent i = new Intent(this, RecipeDetailActivity.class);
        Bundle b = new Bundle();
        // These extras are the ones initIntentState and onNewIntent read; the id list is passed
        // whole so the target recipe is found by pos.
        b.putInt("recipe_count", recipeIdList.size());
        b.putInt("selectedRecipePos", pos);
        b.putIntegerArrayList("recipe_id_list", recipeIdList);
        i.putExtras(b);
        try {
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of this screen
            // in the task instead of stacking another copy.
            startActivity(i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When opened from favourites, the new content is scrolled to the top 10 ms later.
        if (isFromFav) {
            scrollToTopDelayed();
        }
    }

    private void printRecipe(boolean includeIngredients, boolean includeMethod, boolean includeNutrition) {
        // The WebView and progress dialog are created here on the UI thread; the background step
        // only builds the HTML string.
        final WebView mWebView = new WebView(this);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        String languageLocale = prefs.getString("sp_selected_app_language_locale", "en");

        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.setMessage(getString(R.string.loading_data));
                progressDialog.show();
            }

            @Override
            protected String doInBackground(Void... voids) {
                String htmlDocument;

                // The document builder is told whether the saved app locale matches any locale in
                // LanguageRegistry, compared without regard to case.
                boolean isSupportedLanguage = false;
                for (Language lang : LanguageRegistry.languages.values()) {
                    if (lang.getLocale().equalsIgnoreCase(languageLocale)) {
                        isSupportedLanguage = true;
                        break;
                    }
                }
                List<Ingredient> list = ingredients;
                List<IngredientAmount> ingredientAmounts = new ArrayList<>();
                List<IngredientAmount> printedAmounts;
                // Nutrition totals are built ingredient by ingredient: each ingredient's nutrients
                // are scaled for its amount and for recipe.getRating(), the value other methods
                // pass as the serving count, then merged into the running list.
                if (includeNutrition) {
                    for (int i = 0; i < list.size(); i++) {
                        int id = list.get(i).getBaseIngredientId();
                        float amount = list.get(i).getAmount();
                        List<IngredientAmount> nutrients = AppDatabase.getInstance(hostActivity)
                                .getScaledNutrition(id, amount, recipe.getRating(), false);
                        // The first non-empty result becomes the running list as is; later ones
                        // are merged into it with IngredientAmount.mergeLists.
                        if (i == 0 || ingredientAmounts.size() == 0) {
                            ingredientAmounts = nutrients;
                        } else {
                            ingredientAmounts = IngredientAmount.mergeLists(ingredientAmounts, nutrients);
                        }
                    }
                    // leave out nutrients with a zero amount
                    printedAmounts = new ArrayList<>();
                    for (IngredientAmount nutrient : ingredientAmounts) {
                        // Amounts are strings, so zero is matched by its text: "0.0" and "0.00"
                        // are left out, while a value such as "0.05" is printed.
                        if (nutrient.getAmount() != null && !nutrient.getAmount().equalsIgnoreCase("0.0") && !nutrient.getAmount().equalsIgnoreCase("0.00")) {
                            printedAmounts.add(nutrient);
                        }
                    }
                } else {
                    printedAmounts = ingredientAmounts;
                }

                try {
                    htmlDocument = new RecipeHtmlBuilder().buildRecipeHtml(hostActivity, recipe, recipeDetail,
                            printedAmounts, includeIngredients, includeMethod, includeNutrition, isSupportedLanguage);
                } catch (Exception e) {
                    // Any failure while building the page gives a null document, so onPostExecute
                    // only closes the progress dialog and nothing is printed.
                    e.printStackTrace();
                    htmlDocument = null;
                }
                return htmlDocument;
            }

            @Override
            protected void onPostExecute(String htmlDocument) {
                super.onPostExecute(htmlDocument);

                progressDialog.dismiss();

                if (htmlDocument != null) {
                    // Printing starts from onPageFinished, so the print job is created only after
                    // the WebView has laid out the HTML.
                    mWebView.loadDataWithBaseURL(null, htmlDocument, "text/html", "UTF-8", null);
                    mWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return false;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            try {
                                printDocument(view);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }.execute();
    }

    private static void showGoBackDialog(String message) {
        // Only one status dialog exists at a time; an open one is dismissed before the new one is
        // built on currentActivity.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        // The dialog cannot be cancelled, so the go-back button is the only way out, and it
        // finishes the screen.
        builder.setMessage(message)
                .setPositiveButton(R.string.go_back, (dialog, id) -> dismissAndFinish(dialog, id))
                .setCancelable(false);
        alertDialog = builder.show();
        alertDialog.show();
    }

    /**
     * Closes the status dialog and finishes whichever instance currentActivity holds, if any.
     */
    private static void dismissAndFinish(DialogInterface dialog, int id) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        if (currentActivity != null) {
            currentActivity.finish();
        }
    }

    private void scrollToTopDelayed() {
        new Handler().postDelayed(this::scrollToTop, 10L);
    }

    private void observeTopReview() {
        // One observer object is created and reused on every call.
        if (topReviewObserver == null) {
            topReviewObserver = this::onTopReviewLoaded;
        }
        reviewViewModel.getTopReview(recipeId, FirestoreUserSync.getCurrentUserId()).observe(this, topReviewObserver);
    }

    private void onTopReviewLoaded(Review review) {
        // The result is cached even when null, and hasTopReview marks the fetch as done so
        // onUserReviewLoaded can reuse it.
        topReview = review;
        hasTopReview = true;
        bindTopReview(review);
    }

    private void updateVideoButtons() {
        // Both video entry points are shown only when the thumbnail path is non-blank, because
        // that path is what the player screen receives.
        if (recipe.getThumbnailPath() != null && recipe.getThumbnailPath().trim().length() > 0) {
            binding.addFab.setVisibility(View.VISIBLE);
            binding.extraLayoutOne.setVisibility(View.VISIBLE);
        } else {
            binding.addFab.setVisibility(View.GONE);
            binding.extraLayoutOne.setVisibility(View.GONE);
        }
    }

    private void playPreparationVideo(View a) {
        AppUtils.animateFadeIn(a, 300, new ClickCallback() {
            @Override
            public void onAnimationStart() {
                // The button is disabled for the length of the fade so a double tap cannot open
                // the player twice.
                a.setEnabled(false);
            }

            @Override
            public void onAnimationEnd() {
                a.setEnabled(true);
                Bundle b = new Bundle();
                // The thumbnail path goes to YoutubePlayerActivity under "bk_image_name" with auto
                // play set.
                b.putString("bk_image_name", recipe.getThumbnailPath());
                b.putBoolean("bk_auto_play", true);
                Intent i = new Intent(a.getContext(), YoutubePlayerActivity.class);
                i.putExtras(b);
                startActivity(i);

                AnalyticsTracker.getInstance(a.getContext()).logEvent("recipe_interaction",
                        "Preparation video", "Played");
            }
        });
    }

    public void finishActivity() {
        finish();
    }

    public void finishCooking() {
        // Runs on the UI thread so it can be called from recognizer or TTS callbacks; clearing
        // stepsListener stops a later permission answer from restarting speech.
        runOnUiThread(this::resetSpeechState);
        setStepsListener(null);
    }

    private void resetSpeechState() {
        // Skipped while the activity is finishing. Otherwise the step state is cleared and the
        // start button replaces the playback controls.
        if (!isFinishing()) {
            currentStepIndex = 0;
            methodSteps = null;
            fullMethodText = null;
            if (textToSpeech != null && textToSpeech.isSpeaking()) {
                textToSpeech.stop();
                System.out.println("speechR: stop tts");
            }
            binding.headerLayout.setVisibility(View.GONE);
            binding.listLayout.setVisibility(View.VISIBLE);
            refreshMethodText();
        }
    }

    private void checkUserStatus() {
        // Only signed-in, online users are checked. The counter runs 0 to 20 in prefs: calls that
        // find 0 to 19 just add one, and the call that finds 20 runs the blocked-user check and
        // resets it, so the check runs on every 21st qualifying call.
        if (FirestoreUserSync.getCurrentUserId() != null && AppUtils.isNetworkAvailable(this)) {
            int counter = prefs.getInt("sp_firebase_user_status_check_counter", 0);
            if (counter < 20) {
                editor.putInt("sp_firebase_user_status_check_counter", counter + 1).apply();
            } else {
                try {
                    FirestoreUserSync.checkBlockedUser(FirestoreUserSync.getCurrentUserId(),
                            CentralizedActivity.deviceUniqueId, editor, null);
                    editor.putInt("sp_firebase_user_status_check_counter", 0).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void observeRecipe() {
        // The observer is kept in a field because onNewIntent attaches the same object to the
        // LiveData for a new recipe.
        recipeObserver = this::showRecipeContent;
        if (recipeLiveData != null)
            recipeLiveData.observe(this, recipeObserver);
    }

    private void bindClickListeners() {
        // Each view is wired to the handler for its action; the tapped header area forwards to the
        // favourite icon, and both review entry views share one handler.
        binding.headerRootLayout.setOnClickListener(this::onFavouriteLayoutClick);
        binding.drawerIcon.setOnClickListener(this::toggleFavourite);
        binding.footerLayout.setOnClickListener(this::showViewCountToast);
        binding.ratingIcon.setOnClickListener(this::onRecipeImageClick);
        binding.extraLayoutOne.setOnClickListener(this::onVideoIconClick);
        binding.addFab.setOnClickListener(this::onVideoFabClick);
        binding.contentLayout.setOnClickListener(this::onNutritionViewClick);
        binding.sectionThreeLayout.setOnClickListener(this::onMenuPlannerClick);
        binding.navigationHeaderLayout.setOnClickListener(this::onRecipeCardClick);
        binding.menuIcon.setOnClickListener(this::toggleAllShoppingItems);
        binding.listLayout.setOnClickListener(this::onHandsFreeClick);
        binding.secondButton.setOnClickListener(this::onPlayClick);
        binding.firstButton.setOnClickListener(this::onPauseClick);
        binding.thirdButton.setOnClickListener(this::onRepeatClick);
        binding.ratingLayout.setOnClickListener(this::showPrintDialog);
        binding.progressLayout.setOnClickListener(this::onShareClick);
        binding.summaryText.setOnClickListener(this::onReadReviewsClick);
        binding.imageView1.setOnClickListener(this::onEditReviewClick);
        binding.reviewHeader.setOnClickListener(this::onReviewHeaderClick);
        binding.extraLayoutThree.setOnClickListener(this::onAddReviewClick);
        binding.sectionOneLayout.setOnClickListener(this::onAddReviewClick);
    }

    private void onFavouriteLayoutClick(View v) {
        // Forwards the tap so the header and the icon share toggleFavourite.
        binding.drawerIcon.performClick();
    }

    private void onRecipeImageClick(View v) {
        // FullScreenImageCallback receives the fade-animation events for the tapped image.
        AppUtils.animateFadeIn(v, 300, new FullScreenImageCallback(this, v));
    }

    private void onVideoIconClick(View a) {
        // The video opens only when AppUtils.checkNetwork reports a connection.
        if (AppUtils.checkNetwork(this, true)) {
            playPreparationVideo(binding.extraLayoutOne);
        }
    }

    private void onVideoFabClick(View a) {
        if (AppUtils.checkNetwork(this, true)) {
            playPreparationVideo(binding.addFab);
        }
    }

    private void onPlayClick(View v) {
        speakNextStep();
    }

    private void onPauseClick(View v) {
        pauseSpeaking();
    }

    private void onRepeatClick(View v) {
        repeatStep();
    }

    private void onReadReviewsClick(View v) {
        // The fade runs with its callback while the reviews page opens in read mode; the edit icon
        // below opens it in edit mode instead.
        AppUtils.animateFadeIn(v, 300, new ButtonLoadingCallback(this, v));
        openReviews(false);
    }

    private void onEditReviewClick(View v) {
        AppUtils.animateFadeIn(v, 300, new ImageLoadingCallback(this, v));
        openReviews(true);
    }

    private void onReviewHeaderClick(View v) {
        AppUtils.animateFadeIn(v, 300, new ReviewLoadingCallback(this, v));
        openReviews(false);
    }

    private void onAddReviewClick(View v) {
        AppUtils.animateFadeIn(v, 300, new VideoLoadingCallback(this, v));
        // A signed-in user gets the review section refreshed and the reviews page opened; a
        // signed-out user gets a sign-in prompt whose ReviewLogin callback gets the tapped view.
        if (AppUtils.checkNetwork(this, true)) {
            if (FirestoreUserSync.getCurrentUserId() != null) {
                refreshSingleReview(true);
                openReviews(false);
            } else {
                showLoginPrompt(true, getString(R.string.sign_in_msg_review), null, true, true,
                        false, new ReviewLogin(this, v));
            }
        }
    }

    final void decrementRecipeViewCount(int recipeId) {
        // Releases a counted view: when signed in, it sends -1, records the time spent and sets
        // viewCountPending for onResume. activeRecipeId and currentViewedRecipeId are cleared in
        // every case, so a second call that passes activeRecipeId finds 0 and sends nothing.
        if (recipeId != 0) {
            if (isFirebaseLoggedIn()) {
                viewCountPending = true;
                System.out.println("RecipeDetail: decrementCurrentRecipeViewCount: recipeId: " + recipeId);
                updateViewCountRemote(recipeId, -1);
                recordViewDuration(recipeId);
            }
        } else System.out.println("RecipeDetail: decrementCurrentRecipeViewCount: recipeId is 0");
        CentralizedActivity.activeRecipeId = 0;
        currentViewedRecipeId = 0;
    }

    /**
     * Called by CentralizedActivity.signOut before the auth sign-out. The open recipe's view has
     * already been taken off its count there, so the view is closed here without another -1: its
     * time is recorded and nothing is left for onResume to add back. The sign-in snapshots are
     * cleared so that a later sign-in rebuilds the screen in onResume.
     */
    public void onUserSignOut() {
        if (CentralizedActivity.activeRecipeId != 0 && isFirebaseLoggedIn()) {
            recordViewDuration(CentralizedActivity.activeRecipeId);
        }
        CentralizedActivity.activeRecipeId = 0;
        currentViewedRecipeId = 0;
        viewCountPending = false;
        loggedInUserAtResume = false;
        loggedInAtResume = false;
    }

    private void incrementRecipeViewCount(int recipeId) {
        // Counts a view only for a signed-in user. It sends +1, makes this the active recipe and
        // starts the duration timer. Signed out, activeRecipeId stays 0, so later release calls
        // send nothing either.
        if (recipeId != 0) {
            if (isFirebaseLoggedIn()) {
                System.out.println("RecipeDetail: incrementCurrentRecipeViewCount: recipeId: " + recipeId);
                updateViewCountRemote(recipeId, +1);
                CentralizedActivity.activeRecipeId = recipeId;
                viewCountPending = false;
                viewStartTime = System.currentTimeMillis();
            }
        } else System.out.println("RecipeDetail: incrementCurrentRecipeViewCount: recipeId is 0");
    }

    private void updateViewCountRemote(int recipeId, int incrementAmount) {
        // Sends a signed change, +1 or -1, to the recipe's shared current-view count when signed
        // in.
        if (isFirebaseLoggedIn())
            FirestoreUserSync.updateCurrentRecipeViewCount(recipeId, incrementAmount, new ApiKeyListener() {
                @Override
                public void onFailure(Exception e) {
                }

                @Override
                public void onSuccess() {
                }
            });
    }

    private void listenToRecipeStats(CookbookEntry recipe) {
        // The previous recipe's listener is removed first, so its stats cannot overwrite the
        // counts of the recipe now shown.
        if (recipeListener != null) {
            try {
                recipeListener.remove();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        recipeListener = FirestoreUserSync.listenRecipeStats(
                null, recipe.getEntityId(), new ApiKeyCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        showViewCount(0, false);
                        showFavouriteCount(0);
                    }

                    @Override
                    public void onSuccess(HashMap<String, Object> recipeStats) {
                        int viewCount = 0;
                        int favoriteCount = 0;
                        if (recipeStats != null) {
                            try {
                                // A missing or non-Integer value leaves the count at 0; a failed
                                // cast is caught here.
                                viewCount = recipeStats.get("current_recipe_view_count") != null ?
                                        (Integer) recipeStats.get("current_recipe_view_count") : 0;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                favoriteCount = recipeStats.get("favourite_count") != null ?
                                        (Integer) recipeStats.get("favourite_count") : 0;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        showViewCount(viewCount, true);
                        // Kept for showViewCountToast.
                        recipeViewCount = viewCount;
                        showFavouriteCount(favoriteCount);
                    }
                });
    }

    private void showViewCount(int viewCount, boolean animate) {
        // Cancel previous animation if any
        if (countAnimator != null) {
            try {
                countAnimator.removeAllListeners();
                countAnimator.end();
                countAnimator.cancel();
                countAnimator = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A count of 1 is the viewer alone, so the footer stays invisible until someone else is
        // viewing; for example, 3 shows the formatted 3 with a pulse when animate is true.
        // INVISIBLE keeps the footer's space in the layout.
        if (viewCount > 1) {
            binding.footerLayout.setVisibility(View.VISIBLE);
            binding.subtitleText.setText(AppUtils.formatCompactCount(viewCount));

            if (animate) {
                countAnimator = AppUtils.startPulseAnimation(binding.searchIcon, null);
            }
        } else {
            binding.footerLayout.setVisibility(View.INVISIBLE);
            binding.subtitleText.setText("");
        }
    }

    private void showFavouriteCount(int favCount) {
        // The server count is written into recipe so toggleFavourite adjusts from it; recipe must
        // already be set.
        recipe.setLikes(favCount);
        if (favCount > 0) {
            binding.drawerTitle.setVisibility(View.VISIBLE);
            binding.drawerTitle.setText(AppUtils.formatCompactCount(favCount));
        } else {
            binding.drawerTitle.setVisibility(View.GONE);
            binding.drawerTitle.setText("");
        }
    }

    private void onNutritionViewClick(View v) {
        AppUtils.animateFadeIn(v, 300, null);
        // Non-premium users get 10 nutrition views per day; at 10 or more a dialog offers premium
        // or a rewarded video, which resets this counter to 0.
        int val = prefs.getInt("nutrition_view_daily_value", 0);
        if (!GlobalApplication.isNoDailyLimitPremium(prefs) && val >= 10) {
            new AlertDialog.Builder(this).setTitle(R.string.daily_limit_over)
                    .setMessage(R.string.nutrition_view_daily_limit_over)
                    .setPositiveButton(R.string.go_premium_alert_txt, this::onNutritionPremiumClick)
                    .setNegativeButton(R.string.watch_video, this::onNutritionWatchVideo)
                    .show();
        } else {
            openNutritionValues();
        }
    }

    private void onHandsFreeClick(View v) {
        AppUtils.animateFadeIn(v, 300, null);
        if (hostActivity != null) {
            // Hands-free mode is limited to 3 uses per day for non-premium users, counted in
            // handsfree_daily_value.
            if (!GlobalApplication.isNoDailyLimitPremium(prefs) && prefs.getInt("handsfree_daily_value", 0) >= 3) {
                new AlertDialog.Builder(this).setTitle(R.string.daily_limit_over)
                        .setMessage(R.string.hands_free_view_daily_limit_over)
                        .setPositiveButton(R.string.go_premium_alert_txt, this::onHandsFreePremiumClick)
                        .setNegativeButton(R.string.watch_video, this::onHandsFreeWatchVideo)
                        .show();
            } else {
                // Registering as the steps listener lets a pending permission answer start the
                // reading.
                setStepsListener(this);
                binding.listLayout.setVisibility(View.GONE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                // The first time, the voice-command dialog takes over; its buttons update the use
                // counter and start reading.
                if (prefs.getBoolean("firstTimeStartCooking", true)) {
                    showVoiceCommandDialog();
                    binding.listLayout.setVisibility(View.GONE);
                    binding.headerLayout.setVisibility(View.VISIBLE);
                } else {
                    if (!GlobalApplication.isNoDailyLimitPremium(prefs)) {
                        // The use counter is increased before reading starts. For example, a
                        // stored 1 becomes 2 and the toast shows 1 use left; a stored 2 becomes 3
                        // and the no-more-chances message shows.
                        editor.putInt("handsfree_daily_value",
                                prefs.getInt("handsfree_daily_value", 0) + 1).apply();
                        int left_count = 3 - prefs.getInt("handsfree_daily_value", 0);
                        if (left_count == 0) {
                            AppUtils.showToastRes(this, R.string.no_more_chances_left);
                        } else {
                            AppUtils.showToast(this, left_count + getString(R.string.handsfree_free_chances_left_msg));
                        }
                    }
                    if (prefs.getBoolean("enableVoiceCommand", false)) {
                        // If voice commands are on but the microphone is not granted on Android M
                        // or later, the permission is requested, and reading starts later from
                        // onRequestPermissionsResult.
                        if (AppUtils.isMarshmallowOrLater() && !AppUtils.hasPermission(this, "android.permission.RECORD_AUDIO")) {
                            ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, 2022);
                        } else {
                            speakNextStep();
                        }
                    } else {
                        speakNextStep();
                    }
                }
            }
        }
    }

    private void observeRecipeDetail() {
        detailObserver = this::showRecipeDetail;
        if (detailLiveData != null) {
            detailLiveData.observe(this, detailObserver);
        }
    }

    private void observeRelatedRecipes() {
        relatedObserver = this::showRelatedRecipes;
        // The click listener must exist before showRelatedRecipes builds the adapter that uses it.
        itemClickListener = this::onRelatedItemClick;
        recipeViewModel.getRelatedRecipes(recipeId).observe(this, relatedObserver);
    }

    private void observeSingleReview(boolean refresh) {
        // Stored for onUserReviewLoaded, which runs when the LiveData emits.
        forceReviewRefresh = refresh;
        if (singleReviewObserver == null)
            singleReviewObserver = ur -> onUserReviewLoaded(ur);
        reviewViewModel.getSingleReview(recipeId, FirestoreUserSync.getCurrentUserId())
                .observe(this, singleReviewObserver);
    }

    final void refreshSingleReview(boolean force) {
        // Reviews are per user, so nothing is fetched while signed out.
        if (isFirebaseLoggedIn()) {
            observeSingleReview(force);
        }
    }

    private void onUserReviewLoaded(Review userReview) {
        // The user's own review is shown, with its edit icon, when it has a rating above 0 or
        // valid text.
        if (userReview != null && (userReview.getRating() > 0f || AppUtils.isValidText(userReview.getReviewText()))) {
            bindUserReview(userReview);
        } else {
            binding.imageView1.setVisibility(View.GONE);
            // With no own review, the most recent top review is shown: a forced refresh discards
            // the cache and fetches again, a finished earlier fetch is reused, and otherwise it is
            // fetched for the first time.
            if (forceReviewRefresh) {
                topReview = null;
                hasTopReview = false;
                observeTopReview();
            } else if (hasTopReview) {
                bindTopReview(topReview);
            } else {
                topReview = null;
                observeTopReview();
            }
        }
    }

    private void bindUserReview(Review review) {
        binding.sectionTwoLayout.setVisibility(View.GONE);
        binding.summaryLayout.setVisibility(View.VISIBLE);
        binding.extraLayoutTwo.setVisibility(View.VISIBLE);
        binding.imageView1.setVisibility(View.VISIBLE);
        binding.extraLayoutFour.setVisibility(View.GONE);
        binding.bottomLayout.setVisibility(View.GONE);
        // Missing photo and name are filled from the signed-in account, since this review belongs
        // to the current user.
        if (review.getUserImageUrl() == null) {
            review.setUserImageUrl(FirestoreUserSync.getCurrentUserPhotoUrl());
        }
        if (review.getUserImageUrl() != null) {
            AppUtils.loadUrlImage(this, review.getUserImageUrl(), binding.imageView2, R.drawable.user_default, false);
        } else {
            binding.imageView2.setImageResource(R.drawable.user_default);
        }
        // An anonymous value of 1 shows the guest label in place of the name.
        if (review.getAnonymous() == 1) {
            binding.timeText.setText(getResources().getString(R.string.sign_in_guest_text));
        } else {
            if (review.getUserName() == null) {
                review.setUserName(FirestoreUserSync.getUserDisplayName(this));
            }
            binding.timeText.setText(review.getUserName());
        }
        // The review timestamp is in epoch milliseconds and is formatted with the app's date-time
        // pattern.
        Timestamp timestamp = new Timestamp(review.getTimestamp());
        binding.statusText.setText(AppUtils.createDateTimeFormat().format(timestamp));
        binding.secondRatingBar.setRating(review.getRating());
        if (review.getReviewText() != null && review.getReviewText().length() > 0) {
            binding.bottomLayout.setVisibility(View.VISIBLE);
            binding.dateText.setText(review.getReviewText());
        } else {
            binding.bottomLayout.setVisibility(View.GONE);
        }
    }

    private void bindTopReview(Review review) {
        if (review != null) {
            binding.sectionTwoLayout.setVisibility(View.GONE);
            binding.summaryLayout.setVisibility(View.VISIBLE);
            binding.extraLayoutTwo.setVisibility(View.VISIBLE);
            binding.extraLayoutFour.setVisibility(View.VISIBLE);
            binding.imageView1.setVisibility(View.GONE);
            binding.bottomLayout.setVisibility(View.GONE);
            // A null or empty photo URL falls back to the default avatar.
            if (review.getUserImageUrl() != null && !review.getUserImageUrl().equalsIgnoreCase("")) {
                AppUtils.loadUrlImage(this, review.getUserImageUrl(), binding.imageView2, R.drawable.user_default, false);
            } else {
                binding.imageView2.setImageResource(R.drawable.user_default);
            }
            if (review.getAnonymous() == 1) {
                binding.timeText.setText(getResources().getString(R.string.sign_in_guest_text));
            } else {
                binding.timeText.setText(review.getUserName());
            }
            Timestamp timestamp = new Timestamp(review.getTimestamp());
            binding.statusText.setText(AppUtils.createDateTimeFormat().format(timestamp));
            binding.secondRatingBar.setRating(review.getRating());
            if (review.getReviewText() != null && review.getReviewText().length() > 0) {
                binding.bottomLayout.setVisibility(View.VISIBLE);
                // Review text is shown only when anonymous is 0 or 2; a value of 1 shows "..." and
                // any other value shows an empty line.
                if (review.getAnonymous() != 0 && review.getAnonymous() != 2) {
                    if (review.getAnonymous() == 1) {
                        binding.dateText.setText("...");
                    } else {
                        binding.dateText.setText("");
                    }
                } else {
                    binding.dateText.setText(review.getReviewText());
                }
            } else {
                binding.bottomLayout.setVisibility(View.GONE);
            }
        } else {
            // With no review to show, signed-out users see the sign-in card and signed-in users
            // see the add-review card.
            if (FirestoreUserSync.getCurrentUserId() == null) {
                binding.sectionTwoLayout.setVisibility(View.VISIBLE);
                binding.extraLayoutFour.setVisibility(View.GONE);
            } else {
                binding.extraLayoutFour.setVisibility(View.VISIBLE);
                binding.sectionTwoLayout.setVisibility(View.GONE);
            }
            binding.summaryLayout.setVisibility(View.GONE);
            binding.extraLayoutTwo.setVisibility(View.GONE);
            binding.bottomLayout.setVisibility(View.GONE);
            binding.imageView1.setVisibility(View.GONE);
        }
    }

    private void onMenuPlannerClick(View v) {
        // The animation callback gets the view and handles the menu planner action.
        AppUtils.animateFadeIn(v, 300, new MenuPlannerCallback(this, v));
    }

    private void onShareClick(View v) {
        // Runs on an AsyncTask: the text is built in the background and the share chooser opens on
        // the UI thread.
        new ShareRecipeTask().execute();
    }

    private void onRecipeCardClick(View v) {
        if (AppUtils.checkNetwork(this, true)) {
            AppUtils.animateFadeIn(v, 300, new PhotoClickCallback(this, v));
        }
    }

    final void openPremiumPage() {
        if (AppUtils.checkNetwork(this, true)) {
            // The view is released before leaving for the premium page.
            decrementRecipeViewCount(CentralizedActivity.activeRecipeId);
            // The premium intent is built with this literal product key.
            startActivity(AppUtils.createPremiumIntent(this, "com.example.premium"));
        }
    }

    final void openPhotoVideo(Context a, boolean fromImage) {
        // The view is released after a delay, 1500 ms when opened from the image and 5 ms
        // otherwise, rather than at once.
        new Handler().postDelayed(this::releaseViewedRecipe, fromImage ? 1500L : 5L);
        Intent i = new Intent(a, RecipePhotoVideoActivity.class);
        i.putExtra("term_id", recipe.getEntityId());
        i.putExtra("term_name", recipe.getEntityName());
        // The recipe's getDateTime value is passed as the image name, the same value used to load
        // the recipe image.
        i.putExtra("imageName", recipe.getDateTime());
        startActivity(i);
    }

    final void openReviews(boolean edit) {
        // The view is released and the reviews page started only when the network check passes;
        // its result returns under request code 1888 to onActivityResult.
        if (AppUtils.isNetworkConnected(this, true, null)) {
            decrementRecipeViewCount(CentralizedActivity.activeRecipeId);
            Intent i = new Intent(this, RecipeReviewsActivity.class);
            i.putExtra("term_id", recipe.getEntityId());
            i.putExtra("term_name", recipe.getEntityName());
            i.putExtra("imageName", recipe.getDateTime());
            i.putExtra("free_status", recipe.isModified());
            i.putExtra("intent_for_review_edit", edit);
            startActivityForResult(i, 1888);
        }
    }

    private void openMenuPlanner(View v) {
        decrementRecipeViewCount(CentralizedActivity.activeRecipeId);
        startActivity(new Intent(this, MenuPlannerListActivity.class));
    }

    private void openEdubankRecipes(View v) {
        decrementRecipeViewCount(CentralizedActivity.activeRecipeId);
        Intent i = new Intent(this, RecipeListActivity.class);
        Bundle b = new Bundle();
        b.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("EduBank").build());
        b.putString("title", getString(R.string.edubank));
        b.putBoolean("fromFavorites", true);
        i.putExtras(b);
        startActivity(i);
        // Result code 2 tells the caller that the user went on to the favourites list.
        setResult(2);
    }

    private void openShoppingList(View v) {
        decrementRecipeViewCount(CentralizedActivity.activeRecipeId);
        startActivity(new Intent(this, ShoppingListActivity.class));
    }

    private void openNutritionValues() {
        decrementRecipeViewCount(CentralizedActivity.activeRecipeId);
        Intent i = new Intent(this, NutritionValuesActivity.class);
        Bundle b = new Bundle();
        b.putString("title", recipe.getEntityName().trim());
        b.putParcelableArrayList("ingredient_list", ingredients);
        // getRating is passed as the serving count so the nutrition page scales values the same
        // way printing does.
        b.putInt("bk_recipe_serving_count", recipe.getRating());
        b.putString("bk_image_name", recipe.getDateTime());
        b.putBoolean("isRecipeImageClick", true);
        i.putExtras(b);
        startActivity(i);
    }

    private boolean initIntentState() {
        AccessChecker.refresh();
        // Status 0 means the access check failed: recovery starts, the screen finishes, and true
        // tells onCreate to stop.
        if (AccessChecker.status == 0) {
            AccessChecker.recover(this);
            finish();
            return true;
        }
        intentExtras = getIntent().getExtras();
        prefs = getPrefs(this);
        editor = prefs.edit();

        // Stop previous TTS
        if (textToSpeech != null && textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }

        fromFavorites = intentExtras.getBoolean("fromFavorites");
        fromMenuFeature = intentExtras.getBoolean("bk_for_menu_feature", false);
        // activeRecipeId is static and shared, so a view still counted by an earlier screen is
        // closed first; pending is then cleared because a new screen will not add that view back.
        int activeId = CentralizedActivity.activeRecipeId;
        if (activeId != 0) {
            decrementRecipeViewCount(activeId);
            viewCountPending = false;
        }
        CentralizedActivity.activeRecipeId = 0;

        recipeIdList = intentExtras.getIntegerArrayList("recipe_id_list");
        selectedRecipePos = intentExtras.getInt("selectedRecipePos");
        // The recipe to show is picked by position from the id list.
        if (recipeIdList != null && recipeIdList.size() > 0) {
            recipeId = recipeIdList.get(selectedRecipePos);
        } else {
            finish();
        }

        // Created before initScreen, because updateIngredientsChecked writes to it when the
        // ingredient list first binds.
        allIngredientsItem = new Ingredient();
        return false;
    }

    private void initViewModels() {
        // All three view models are scoped to this activity, so they are kept across configuration
        // changes.
        detailViewModel = new ViewModelProvider(this).get(RecipeDetailViewModel.class);
        recipeViewModel = new ViewModelProvider(this).get(RecipeViewModel.class);
        reviewViewModel = new ViewModelProvider(this).get(ReviewViewModel.class);
    }

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recipe_detail);
        // Drawer item taps go to onNavigationItemSelected below, which releases the view before
        // navigating.
        binding.navigationView.setNavigationItemSelectedListener(this);
    }

    private String getNativeAdId() {
        return getResources().getString(R.string.admob_native_id);
    }

    private void loadFirstNativeAd(String unitId) {
        // Up to 3 native ads are requested for the first slot, and each one delivered is set into
        // the same view. The container collapses to height 0 if loading fails and is restored to
        // wrap content once an ad loads.
        AdLoader.Builder builder = new AdLoader.Builder(this, unitId);
        binding.nativeAdView.setVisibility(View.VISIBLE);
        binding.adIconView.setVisibility(View.GONE);
        builder.forNativeAd(nativeAd -> showFirstNativeAd(nativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError errno) {
                        String error = "loadFirstNativeAd : error : " + errno.getCode();
                        System.out.println(error);
                        binding.adContainerLayout.getLayoutParams().height = 0;
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        binding.adContainerLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                });
        AdLoader adLoader = builder.build();
        // The loader is new here, so the isLoading check only guards this build.
        if (!adLoader.isLoading()) {
            adLoader.loadAds(new AdRequest.Builder().build(), 3);
        }
    }

    private void showFirstNativeAd(NativeAd nAd) {
        binding.nativeAdView.setNativeAd(nAd);
    }

    private void loadSecondNativeAd(String unitId) {
        AdLoader.Builder builder = new AdLoader.Builder(this, unitId);
        builder.forNativeAd(nAd -> showSecondNativeAd(nAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError errno) {
                        String error = "loadSecondNativeAd : error : " + errno.getCode();
                        System.out.println(error);
                        binding.adContainerSecondLayout.getLayoutParams().height = 0;
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT; in the menu feature the
                        // second slot stays collapsed even after an ad loads.
                        binding.adContainerSecondLayout.getLayoutParams().height = fromMenuFeature ? 0 : -2;
                    }
                });
        AdLoader adLoader = builder.build();
        if (!adLoader.isLoading()) {
            adLoader.loadAds(new AdRequest.Builder().build(), 3);
        }
        // The second slot is collapsed at once in the menu feature rather than waiting for the ad
        // result.
        if (fromMenuFeature)
            binding.adContainerSecondLayout.getLayoutParams().height = 0;
    }

    private void showSecondNativeAd(NativeAd nAd) {
        // In the menu feature the delivered ad is not shown.
        if (!fromMenuFeature)
            binding.nativeAdViewSecond.setNativeAd(nAd);
    }

    private void loadNativeAds() {
        String adId = getNativeAdId();
        loadFirstNativeAd(adId);
        // The second ad is requested only outside the menu feature.
        if (!fromMenuFeature)
            loadSecondNativeAd(adId);
    }

    private String getLanguagePathPart() {
        // Read once from prefs, defaulting to "en", and cached for the screen's lifetime.
        if (languagePathPart == null) {
            languagePathPart = prefs.getString("sp_selected_app_language_path_part", "en");
        }
        return languagePathPart;
    }

    private void setupVoiceRecognition() {
        // A language path with no entry in LanguageRegistry.languages throws here, and the English locale code is
        // used instead.
        try {
            isEnglishLocale = "english".equalsIgnoreCase(getLanguagePathPart());
            languageCode = LanguageRegistry.languages.get(getLanguagePathPart()).getLocale();
        } catch (Exception e) {
            languageCode = LanguageRegistry.languages.get("english").getLocale();
            e.printStackTrace();
        }
        AlertDialog.Builder alertDil = new AlertDialog.Builder(this);
        alertDil.setTitle(R.string.voice_recognition_listening_msg);
        // Each word from the bold-words array is made bold where it first appears; a word missing
        // from the message makes setSpan throw, the catch stops the loop, and the remaining words
        // stay plain.
        String[] boldWords = getResources().getStringArray(R.array.voice_bold_text_array);
        String recognitionMessage = getString(R.string.voice_recognition_msg);
        Spannable sb = new SpannableString(recognitionMessage);
        try {
            for (String word : boldWords) {
                sb.setSpan(new StyleSpan(Typeface.BOLD),
                        recognitionMessage.indexOf(word), recognitionMessage.indexOf(word) + word.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        alertDil.setMessage(sb.toString());
        // The listening dialog is built once here and reused for every recognition round.
        final AlertDialog listeningDialog = alertDil.create();

        final Activity activity = this;
        // An older recognizer is destroyed before a new one is created, so a rebuilt screen never
        // leaves two active.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(new RecognitionListener() {

            @Override
            public void onReadyForSpeech(Bundle bundle) {
                // The listening dialog appears when the recognizer is ready and closes by itself
                // after 3.5 seconds, or earlier at end of speech.
                if (listeningDialog != null && !activity.isFinishing()) {
                    listeningDialog.show();
                    new Handler().postDelayed(() -> {
                        if (listeningDialog != null && !activity.isFinishing()) {
                            listeningDialog.dismiss();
                        }
                    }, 3500L);
                }
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float i) {
            }

            @Override
            public void onBufferReceived(byte[] bytes) {
            }

            @Override
            public void onEndOfSpeech() {
                if (listeningDialog != null && !activity.isFinishing()) {
                    listeningDialog.dismiss();
                }
            }

            @Override
            public void onError(int error) {
                String errorMsg;
                boolean shouldRetry = false;
                int retryDelay = 4000;

                // Only transient errors retry: network timeout, audio and server errors retry at
                // once, a network error after 3 seconds, and speech timeout or no match after the
                // default 4 seconds. Client, busy, permission and other errors do not retry.
                switch (error) {
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        errorMsg = "ERROR_NETWORK_TIMEOUT";
                        shouldRetry = true;
                        retryDelay = 0;
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        AppUtils.showToastRes(activity, R.string.net_error_msg);
                        errorMsg = "ERROR_NETWORK";
                        shouldRetry = true;
                        retryDelay = 3000;
                        break;
                    case SpeechRecognizer.ERROR_AUDIO:
                        errorMsg = "ERROR_AUDIO";
                        shouldRetry = true;
                        retryDelay = 0;
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        errorMsg = "ERROR_SERVER";
                        shouldRetry = true;
                        retryDelay = 0;
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        errorMsg = "ERROR_CLIENT";
                        retryDelay = 0;
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        errorMsg = "ERROR_SPEECH_TIMEOUT";
                        shouldRetry = true;
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        errorMsg = "ERROR_NO_MATCH";
                        shouldRetry = true;
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        errorMsg = "ERROR_RECOGNIZER_BUSY";
                        retryDelay = 0;
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        errorMsg = "ERROR_INSUFFICIENT_PERMISSIONS";
                        retryDelay = 0;
                        break;
                    default:
                        errorMsg = "ERROR_OTHER:" + error;
                        retryDelay = 0;
                        break;
                }
                System.out.println("speechR : onError " + errorMsg);
                // The count is raised before it is checked, so the first and second errors retry
                // and the third stops retrying until TTS finishes another step and resets it.
                if (shouldRetry) {
                    speechRetryCount++;
                    if (speechRetryCount < 3) {
                        new Handler().postDelayed(() -> retryAfterError(), retryDelay);
                    }
                }
            }

            private void retryAfterError() {
                startListeningOnUi();
            }

            @Override
            public void onResults(Bundle b) {
                if (b != null) {
                    ArrayList<String> recognizedList = b.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if (recognizedList != null && recognizedList.size() > 0) {
                        // MAX_RESULTS is 1, so the first result is the only one; it is trimmed and
                        // compared without regard to case with the localized command words.
                        String recognized = recognizedList.get(0);
                        System.out.println("speechR recognised text: [" + recognized.trim() + "]");
                        // Results that arrive while TTS is speaking are ignored.
                        if (voiceInputEnabled) {
                            if (recognized.trim().
                                    equalsIgnoreCase(getResources().
                                            getString(R.string.voice_play)) ||
                                    recognized.trim().
                                            equalsIgnoreCase(getResources().
                                                    getString(R.string.voice_next))) {
                                speakNextStep();
                            } else if (recognized.trim().
                                    equalsIgnoreCase(getResources().
                                            getString(R.string.voice_pause))) {
                                pauseSpeaking();
                            } else if (recognized.trim().
                                    equalsIgnoreCase(getResources().
                                            getString(R.string.voice_repeat))) {
                                repeatStep();
                            } else if (recognized.trim().
                                    equalsIgnoreCase(getResources().
                                            getString(R.string.voice_end)) ||
                                    recognized.trim().
                                            equalsIgnoreCase(getResources().
                                                    getString(R.string.voice_finish))) {
                                System.out.println("speechR recognised matched: " + "finish/end");
                                finishCooking();
                            } else {
                                // Speech that matched no command restarts listening after 800 ms.
                                new Handler().postDelayed(() -> retryAfterNoMatch(), 800L);
                            }
                        }
                    }
                }
            }

            private void retryAfterNoMatch() {
                startListeningOnUi();
            }

            @Override
            public void onPartialResults(Bundle b) {
                // Each partial result restarts listening while voice input is enabled.
                if (voiceInputEnabled) startListeningOnUi();
            }

            @Override
            public void onEvent(int i, Bundle bundle) {
            }
        });
    }

    private void initScreen() {
        // initScreen runs from onCreate and again from onResume after a sign-in change, so
        // everything here must be safe to repeat for the same recipe.
        hostActivity = this;
        RecipeDetailActivity.currentActivity = this;
        // Sign-in snapshots for onResume: loggedInUserAtResume records a sign-in, and
        // loggedInAtResume whether it was a full account rather than a guest.
        if (isFirebaseLoggedIn()) {
            loggedInUserAtResume = true;
            loggedInAtResume = !FirestoreUserSync.isGuestUser();
        }

        // Ad setup failures are caught separately, so a failure in one step does not stop the
        // other or the rest of the screen.
        if (!GlobalApplication.isPremium(prefs)) {
            try {
                initAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                loadNativeAds();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Before any review arrives, signed-out users see the sign-in card and signed-in users see
        // the add-review card.
        if (FirestoreUserSync.getCurrentUserId() == null) {
            binding.sectionTwoLayout.setVisibility(View.VISIBLE);
            binding.extraLayoutFour.setVisibility(View.GONE);
        } else {
            binding.sectionTwoLayout.setVisibility(View.GONE);
            binding.extraLayoutFour.setVisibility(View.VISIBLE);
        }

        recipeDao = GlobalApplication.getRecipeDao();

        recipeLiveData = detailViewModel.getRecipe(recipeId);
        detailLiveData = detailViewModel.getDetail(recipeId, getString(R.string.app_name));

        // First visit ever: the unit-system choice is asked. Otherwise the favourite hint is shown
        // once. At most one of the two appears per visit.
        if (prefs.getBoolean("first_time_home_load_recipe_details", true)) {
            editor.putBoolean("first_time_home_load_recipe_details", false).apply();
            showUnitSystemDialog();
        } else if (prefs.getBoolean("show_recipe_detail_edubank_hint", true)) {
            editor.putBoolean("show_recipe_detail_edubank_hint", false).apply();
            showFavouriteHintDelayed();
        }
        // While a video compression runs elsewhere in the app, a blocking go-back dialog is shown;
        // if it is showing, it is closed by itself after 120000 ms, that is 2 minutes.
        if (GlobalApplication.videoCompressionInProgress) {
            showStatusDialog(getString(R.string.video_compression_wait_msg));
            if (currentActivity != null && alertDialog != null && alertDialog.isShowing()) {
                // release the wait dialog on timeout
                new Handler().postDelayed(RecipeDetailActivity::onCompressionTimeout, 120000L);
            }
        } else if (prefs.getBoolean("unzippingStatus", false)) {
            showStatusDialog(getString(R.string.extraction_wait_msg));
        }

        // The title marquee only scrolls while the TextView is focused and selected, hence the
        // focus calls.
        binding.ratingText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        binding.ratingText.setFocusable(true);
        binding.ratingText.setFocusableInTouchMode(true);
        binding.ratingText.requestFocus();
        binding.ratingText.setSelected(true);
        binding.sectionTitle.setTextIsSelectable(false);
        // Counts and video buttons start hidden until the recipe and its stats arrive.
        binding.drawerTitle.setVisibility(View.GONE);
        binding.footerLayout.setVisibility(View.INVISIBLE);
        binding.extraLayoutOne.setVisibility(View.GONE);
        binding.addFab.setVisibility(View.GONE);

        AppUtils.setViewBackground(this, binding.fabLayout, R.drawable.icn_review_callout);

        // The recognizer and language code are set up before any hands-free use.
        setupVoiceRecognition();
        observeRecipe();
        observeRecipeDetail();
        observeRelatedRecipes();
        refreshSingleReview(true);
        // The recent-recipes entry is written off the UI thread.
        saveRecipeViewInBackground(recipeId);
        // The keto counter, user-status check and review counter run 100, 150 and 200 ms later,
        // spread out in that order.
        new Handler().postDelayed(this::recordKetoViewOnCreate, 100L);
        new Handler().postDelayed(this::checkUserStatusDelayed, 150L);
        new Handler().postDelayed(this::requestReviewOnCreate, 200L);
    }

    private void showRecipeContent(CookbookEntry recipe) {
        if (recipe != null) {
            // The recipe title is shown even when the recipe stays locked below.
            lastViewedRecipeId = recipe.getEntityId();
            binding.ratingText.setText(recipe.getEntityName());
            // The full recipe shows when the lock feature flag is off, an unlock period from a
            // rewarded video is still running, the user is premium, the recipe is marked modified,
            // or it was opened from favourites; otherwise recipe stays unset.
            if (!getResources().getBoolean(R.bool.recipeEnable30_70)
                    || System.currentTimeMillis() <= prefs.getLong("recipes_unlocked_till_time", 0L)
                    || GlobalApplication.isNoDailyLimitPremium(prefs) || recipe.isModified() || fromFavorites) {
                this.recipe = recipe;
                String imageName = recipe.getDateTime().trim();
                AppUtils.loadFileOrUrlImage(this, "https://storage.googleapis.com/example-bucket/", imageName,
                        binding.ratingIcon, false);

                updateVideoButtons();

                try {
                    // The star rating is read from getLanguage as a float, 4 when null; unparsable
                    // text also gives 4.
                    binding.ratingBar.setRating(Float.parseFloat(recipe.getLanguage() == null ? "4" : recipe.getLanguage()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    binding.ratingBar.setRating(4.0F);
                }

                try {
                    binding.emptyText.setText("" + recipe.getRating());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String time = AppUtils.formatTime(this, recipe.getTitle());
                // A blank formatted time shows "-".
                String timeText = time == null || time.trim().equalsIgnoreCase("") ? "-" : time;
                binding.toolbarTitle.setText(timeText);

                binding.subtitleText.setText(recipe.getDescription());
                binding.headerRootLayout.setBackground(DrawableUtils.getDrawable(this, recipe.isPublished() ?
                        R.drawable.edubank_layout_selected_bg : R.drawable.edubank_layout_unselected_bg));

                // Counts are cleared to 0 before the stats listener fills them, so numbers from
                // the previous recipe are never shown.
                showFavouriteCount(0);
                showViewCount(0, false);

                if (isFirebaseLoggedIn()) {
                    listenToRecipeStats(recipe);
                    new Handler().postDelayed(() -> recordRecipeView(recipe), 50L);
                    // subtitleText is set to "1" here; showViewCount later writes the live count
                    // into the same view.
                    binding.subtitleText.setText("1");
                    // The view is counted once per recipe id, even when the LiveData emits the
                    // same recipe again.
                    if (currentViewedRecipeId != recipe.getEntityId()) {
                        currentViewedRecipeId = recipe.getEntityId();
                        incrementRecipeViewCount(recipe.getEntityId());
                    }
                }
                if (recipe.getThumbnailPath() != null)
                    AnalyticsTracker.getInstance(this).logEvent("recipe_interaction",
                            "Preparation video", "Served");
            }
        }
    }

    private void recordRecipeView(CookbookEntry recipe) {
        recordRecipeOpen(recipe.getEntityId());
    }

    private void recordRecipeOpen(int recipeId) {
        if (isFirebaseLoggedIn()) {
            // The open is recorded twice, once with each value of the flag.
            FirestoreUserSync.recordRecipeOpen(recipeId, false, null);
            FirestoreUserSync.recordRecipeOpen(recipeId, true, null);
        }
    }

    private void updateTtsLanguage(int status) {
        // Callback of TextToSpeech initialization: on success the voice language follows the app
        // language, US English for English and a locale built from languageCode for others.
        if (status != TextToSpeech.ERROR && textToSpeech != null) {
            if (isEnglishLocale) {
                textToSpeech.setLanguage(Locale.US);
            } else {
                Locale locale = new Locale(languageCode);
                textToSpeech.setLanguage(locale);
            }
        }
    }

    private void onRelatedItemClick(View v, int position) {
        ViewGroup list = binding.secondRecyclerView;
        // Taps are ignored while the related list is disabled; ItemEnableCallback gets the
        // position when the grow animation ends.
        if (list != null && list.isEnabled()) {
            AppUtils.animateGrow(v, new ItemEnableCallback(this, position));
        }
    }

    final void openRecipeFromList(int position, boolean isFromFav) {
        if (relatedRecipes != null && relatedRecipes.size() > 0) {
            try {
                // The same lock rule as showRecipeContent, minus the favourites exception: a
                // locked related recipe offers premium or a rewarded video that unlocks recipes
                // for an hour.
                if (getResources().getBoolean(R.bool.recipeEnable30_70)
                        && System.currentTimeMillis() > prefs.getLong("recipes_unlocked_till_time", 0L)
                        && !GlobalApplication.isNoDailyLimitPremium(prefs) && !relatedRecipes.get(position).isModified()) {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.lock_recipes_click_premium_msg)
                            .setTitle(R.string.sub_title_get_premium_version)
                            .setPositiveButton(R.string.go_premium_alert_txt, this::onPremiumClick)
                            .setNegativeButton(R.string.watch_video, this::onWatchVideoUnlock)
                            .show();
                } else {
                    // The ids of all related recipes are passed on, with position naming the one
                    // to open.
                    ArrayList<Integer> recipeIdList = new ArrayList<>();
                    for (CookbookEntry recipe : relatedRecipes) {
                        recipeIdList.add(recipe.getEntityId());
                    }

                    // A recipe marked hidden needs a one-time confirmation; agreeing is saved in
                    // prefs so the prompt is not shown again.
                    if (!prefs.getBoolean("age_above_alcohol_usage_rights", false)
                            && relatedRecipes.get(position).isHidden()) {
                        new AlertDialog.Builder(this).setCancelable(false)
                                .setMessage(R.string.app_leavel_alcohol_msg)
                                .setPositiveButton(R.string.continue_text, (di, a) -> onAlcoholAgree(recipeIdList, position, isFromFav, di, a))
                                .setNegativeButton(R.string.cancel_button_alert_text, RecipeDetailActivity::ignoreDialogClick)
                                .show();
                    } else {
                        openRecipeAt(recipeIdList, position, isFromFav);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showRelatedRecipes(ArrayList<CookbookEntry> relatedRecipes) {
        // The related row is hidden in the menu feature or when the list is null or empty.
        if (!fromMenuFeature && relatedRecipes != null && relatedRecipes.size() > 0) {
            this.relatedRecipes = relatedRecipes;
            binding.secondRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            binding.secondRecyclerView.setHasFixedSize(false);
            SimilarRecipeAdapter adapter = new SimilarRecipeAdapter(itemClickListener, this.relatedRecipes, false, true);
            binding.secondRecyclerView.setAdapter(adapter);
            binding.listContainer.setVisibility(View.VISIBLE);
        } else {
            binding.listContainer.setVisibility(View.GONE);
        }
    }

    private void checkKetoPhaseUpgrade(int phase, long phaseAlarmTime) {
        long currentTime = System.currentTimeMillis();
        long firstDate = prefs.getLong("sp_keto_phase_recipe_first_open_date", 0L);
        // The first call only stores the start date, so an upgrade can be offered no earlier than
        // phaseAlarmTime after it.
        if (firstDate == 0) {
            editor.putLong("sp_keto_phase_recipe_first_open_date", currentTime).apply();
            return;
        }
        if (currentTime >= (firstDate + phaseAlarmTime)) {
            System.out.println(" Keto Phase Upgrade call: date true");
            KetoCounts ketoCounts = AppDatabase.getInstance(this).getKetoCounts(true, null, null);
            String message = getString(R.string.keto_phase_2_upgrade_msg);
            int phase_total_count = 0;
            int firstRecords = 0;
            switch (phase) {
                case 1:
                    // The threshold is 10 percent of the phase's recipe count using integer
                    // division; for example, 45 recipes gives 45 * 10 / 100 = 4.
                    phase_total_count = ketoCounts.getPhase1Count() * 10 / 100;
                    firstRecords = prefs.getInt("sp_keto_phase_1_recipe_view_count", 0);
                    message = getString(R.string.keto_phase_2_upgrade_msg);
                    break;
                case 2:
                    phase_total_count = ketoCounts.getPhase2Count() * 10 / 100;
                    firstRecords = prefs.getInt("sp_keto_phase_2_recipe_view_count", 0);
                    message = getString(R.string.keto_phase_3_upgrade_msg);
                    break;
            }

            System.out.println("Phase:" + phase + " total recipe view:" + firstRecords +
                    " recipe % count:" + phase_total_count);
            // The offer appears once views in this phase are above 0 and at least the threshold,
            // for example 4 or more views against a threshold of 4.
            if (firstRecords > 0 && (firstRecords >= phase_total_count)) {
                System.out.println(" Keto Phase Upgrade call: Recipe view count true");
                new AlertDialog.Builder(this).setMessage(message)
                        .setTitle(R.string.keto_phase_text_on_setting)
                        .setCancelable(false)
                        .setPositiveButton(R.string.keto_phase_upgrade_button_start, this::onKetoUpgradeStart)
                        .setNegativeButton(R.string.keto_phase_upgrade_button_skip, (d, a) -> onKetoUpgradeSkip(currentTime, d, a))
                        .show();
            }
        }
    }

    private void recordKetoViewOnCreate() {
        recordKetoPhaseView();
    }

    private void recordKetoViewOnNewIntent() {
        recordKetoPhaseView();
    }

    private void requestReviewOnCreate() {
        updateInAppReviewCounter();
    }

    private void requestReviewOnResume() {
        updateInAppReviewCounter();
    }

    private void recordKetoPhaseView() {
        // Runs only in apps with keto phases: the total and the current phase's view counts each
        // go up by one.
        if (GlobalApplication.hasKetoPhases(this)) {
            int phase = GlobalApplication.getKetoPhase(prefs);
            editor.putInt("sp_keto_phase_recipe_view_count", prefs.getInt("sp_keto_phase_recipe_view_count", 0) + 1).apply();

            switch (phase) {
                case 1:
                    editor.putInt("sp_keto_phase_1_recipe_view_count",
                            prefs.getInt("sp_keto_phase_1_recipe_view_count", 0) + 1).apply();
                    // Phase 1 offers an upgrade after 1209600000 ms, which is 14 days, phase 2
                    // after 2592000000 ms, which is 30 days, and phase 3 is only counted.
                    checkKetoPhaseUpgrade(phase, 1209600000L);
                    break;
                case 2:
                    editor.putInt("sp_keto_phase_2_recipe_view_count",
                            prefs.getInt("sp_keto_phase_2_recipe_view_count", 0) + 1).apply();
                    checkKetoPhaseUpgrade(phase, 2592000000L);
                    break;
                case 3:
                    editor.putInt("sp_keto_phase_3_recipe_view_count",
                            prefs.getInt("sp_keto_phase_3_recipe_view_count", 0) + 1).apply();
                    break;
            }
        }
    }

    private void checkUserStatusDelayed() {
        checkUserStatus();
    }

    private static void onCompressionTimeout() {
        // Timer target posted by initScreen to close the compression dialog.
        dismissCompressionDialog();
    }

    private void showRecipeDetail(SearchCriteria recipeDetail) {
        // A locked recipe shows its title only (showRecipeContent leaves recipe unset), and the
        // ingredient list needs the recipe's servings.
        if (recipeDetail != null && recipe != null) {
            this.recipeDetail = recipeDetail;
            binding.mainRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            binding.mainRecyclerView.setHasFixedSize(false);

            ingredients = new ArrayList<>();
            ingredientsCopy = new ArrayList<>();
            // Both fields are set to the one list from the detail; the empty lists created just
            // above are discarded.
            ingredients = ingredientsCopy = recipeDetail.getIngredients();
            // The adapter needs the recipe's servings and name, which is why this runs only when
            // recipe is set.
            setupIngredientsAdapter();

            binding.sectionTitle.setText(safeText(recipeDetail.getKeyword()));
            binding.thirdRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            binding.thirdRecyclerView.setHasFixedSize(false);
            // TagsAdapter gets an ActivityResultCallback for this activity.
            RecyclerView.Adapter<TagsAdapter.TagViewHolder> adapter =
                    new TagsAdapter(recipeDetail.getTags(), this, new ActivityResultCallback(this));
            binding.thirdRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // The bottom bar is hidden in the menu feature.
            binding.bottomBarLayout.setVisibility(fromMenuFeature ? View.GONE : View.VISIBLE);
        }
    }

    private String safeText(String text) {
        return (text == null ? "" : text);
    }

    private void setupIngredientsAdapter() {
        // The add-all button state is computed before the adapter binds the rows.
        updateIngredientsChecked(ingredients);
        ingredientsAdapter = new IngredientsListAdapter(ingredients,
                recipe.getRating(), this, recipe.getEntityName(), recipeId, new ResultCallback() {
            @Override
            public void onResult(int requestCode, Intent intent) {
                // Request code 206 from the adapter starts the intent for a result under 3217;
                // other codes start it plainly. In both cases the view is released because the
                // user is leaving the screen.
                if (requestCode != 206) {
                    startActivity(intent);
                } else {
                    startActivityForResult(intent, 3217);
                }
                decrementRecipeViewCount(CentralizedActivity.activeRecipeId);
            }
        });
        binding.mainRecyclerView.setAdapter(ingredientsAdapter);
        ingredientsAdapter.notifyDataSetChanged();
    }

    private void resetHandsFreeCount() {
        editor.putInt("handsfree_daily_value", 0).apply();
    }

    private void resetNutritionViewCount() {
        editor.putInt("nutrition_view_daily_value", 0).apply();
    }

    private void unlockRecipesForHour() {
        // Opens locked recipes for 3600000 ms, one hour from now.
        editor.putLong("recipes_unlocked_till_time", System.currentTimeMillis() + 3600000L).apply();
    }

    private void enablePrintButton() {
        binding.ratingLayout.setEnabled(true);
    }

    private void onVoiceCommandYes(Dialog dialog, View view) {
        // If the permission is still missing, the prefs and the start of reading are left to
        // onRequestPermissionsResult; otherwise voice commands are turned on here and reading
        // starts.
        if (AppUtils.isMarshmallowOrLater() && !AppUtils.hasPermission(this, "android.permission.RECORD_AUDIO")) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, 2022);
        } else {
            editor.putBoolean("firstTimeStartCooking", false)
                    .putBoolean("enableVoiceCommand", true)
                    .apply();
            speakNextStep();
        }
        // A use is counted whatever the permission answer is; the toast shows how many of the 3
        // daily uses remain, or that none are left.
        if (!GlobalApplication.isNoDailyLimitPremium(prefs)) {
            editor.putInt("handsfree_daily_value",
                    prefs.getInt("handsfree_daily_value", 0) + 1).apply();
            int left_count = 3 - prefs.getInt("handsfree_daily_value", 0);
            if (left_count == 0) {
                AppUtils.showToastRes(this, R.string.no_more_chances_left);
            } else {
                AppUtils.showToast(this, left_count + getString(R.string.handsfree_free_chances_left_msg));
            }
        }
        dialog.dismiss();
    }

    private void onVoiceCommandNo(Dialog dialog, View view) {
        // Declining still clears firstTimeStartCooking, so the dialog is not shown again, and
        // reading starts at once without voice commands.
        editor.putBoolean("firstTimeStartCooking", false)
                .putBoolean("enableVoiceCommand", false)
                .apply();
        if (!GlobalApplication.isNoDailyLimitPremium(prefs)) {
            editor.putInt("handsfree_daily_value",
                    prefs.getInt("handsfree_daily_value", 0) + 1).apply();
            int left_count = 3 - prefs.getInt("handsfree_daily_value", 0);
            if (left_count == 0) {
                AppUtils.showToastRes(this, R.string.no_more_chances_left);
            } else {
                AppUtils.showToast(this, left_count + getString(R.string.handsfree_free_chances_left_msg));
            }
        }
        speakNextStep();
        dialog.dismiss();
    }

    private void showUnitSystemDialog() {
        // The dialog cannot be cancelled, so a unit system is always chosen; the choice is read
        // later, for example when sharing ingredients.
        new AlertDialog.Builder(this).setCancelable(false)
                .setPositiveButton(R.string.alert_msg_unit_sytem_mks_txt, this::onMksSelected)
                .setNegativeButton(R.string.alert_msg_unit_sytem_lps_txt, this::onLpsSelected)
                .setMessage(R.string.alert_msg_unit_sytem_choose)
                .show();
    }

    private void onMksSelected(DialogInterface dialog, int whichButton) {
        setMksSystemEnabled(true);
        dialog.dismiss();
    }

    private void onLpsSelected(DialogInterface dialog, int whichButton) {
        setMksSystemEnabled(false);
        dialog.dismiss();
    }

    private void setMksSystemEnabled(boolean s) {
        // The toast confirms the choice.
        editor.putBoolean("mks_system_enabled", s).apply();
        AppUtils.showToastRes(this, R.string.richValueInfoMsg);
    }

    private void onNutritionPremiumClick(DialogInterface dialog, int whichButton) {
        openPremiumPage();
    }

    private void onNutritionWatchVideo(DialogInterface dialog, int whichButton) {
        if (AppUtils.checkNetwork(this, true)) {
            // The rewarded ad comes from HomeActivity's static manager; if it is null, nothing
            // happens. The reward resets the nutrition counter.
            RewardedAdsManager adsManager = HomeActivity.adsManager;
            if (adsManager != null) {
                adsManager.showRewardedAd(this, this::resetNutritionViewCount);
            }
        }
    }

    private void onHandsFreePremiumClick(DialogInterface dialog, int whichButton) {
        openPremiumPage();
    }

    private void onHandsFreeWatchVideo(DialogInterface dialog, int whichButton) {
        if (AppUtils.checkNetwork(this, true)) {
            RewardedAdsManager adsManager = HomeActivity.adsManager;
            // A finished rewarded ad resets the hands-free counter to 0.
            if (adsManager != null) {
                adsManager.showRewardedAd(this, this::resetHandsFreeCount);
            }
        }
    }

    private void onPremiumClick(DialogInterface dialog, int whichButton) {
        openPremiumPage();
    }

    private void onWatchVideoUnlock(DialogInterface dialog, int whichButton) {
        if (AppUtils.checkNetwork(this, true)) {
            RewardedAdsManager adsManager = HomeActivity.adsManager;
            if (adsManager != null) {
                // A finished rewarded ad unlocks locked recipes for one hour.
                adsManager.showRewardedAd(this, this::unlockRecipesForHour);
            }
        }
    }

    private void onAlcoholAgree(ArrayList<Integer> recipeIdList, int position, boolean isFromFav, DialogInterface dialog, int which) {
        // The agreement is saved before the recipe opens, so later hidden recipes open without
        // asking.
        editor.putBoolean("age_above_alcohol_usage_rights", true).apply();

        openRecipeAt(recipeIdList, position, isFromFav);
    }

    private void onKetoUpgradeStart(DialogInterface dialog, int which) {
        // KetoPhaseDialog is shown as cancelable.
        showKetoPhaseDialog(true);
        dialog.dismiss();
    }

    private void onKetoUpgradeSkip(long currentTime, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Skipping restarts the waiting period from now, so the offer does not return on the next
        // view.
        editor.putLong("sp_keto_phase_recipe_first_open_date", currentTime).apply();
    }

    private void onPrintConfirm(List<SelectableItem> items, DialogInterface dialog, int which) {
        // At least one section must be checked; otherwise a toast asks for a selection and the
        // dialog stays open.
        boolean noneSelected = true;
        for (SelectableItem item : items) {
            if (item.isSelected()) {
                noneSelected = false;
            }
        }
        if (!noneSelected) {
            // The print button is disabled for 2 seconds so a second tap cannot start another
            // print job.
            binding.ratingLayout.setEnabled(false);
            new Handler().postDelayed(this::enablePrintButton, 2000L);

            // Items are in the fixed order ingredients, method, nutrition, matching printRecipe's
            // parameters.
            printRecipe(items.get(0).isSelected(),
                    items.get(1).isSelected(),
                    items.get(2).isSelected());
            dialog.dismiss();
            // The view is released because the system print screen takes over.
            decrementRecipeViewCount(CentralizedActivity.activeRecipeId);
        } else {
            AppUtils.showToastRes(this, R.string.select_item_for_printing);
        }
    }

    private void onPrintCancel(DialogInterface dialog, int which) {
        binding.ratingLayout.setEnabled(true);
        dialog.dismiss();
    }

    private void showPrintDialog(View v) {
        List<SelectableItem> items = new ArrayList<>();

        // Ingredients and method start checked and nutrition unchecked; itemSelected copies these
        // defaults for the dialog.
        SelectableItem item1 = new SelectableItem(0,
                getResources().getString(R.string.ingredients_tab_name),
                true);

        items.add(item1);

        SelectableItem item2 = new SelectableItem(1,
                getResources().getString(R.string.method_tab_name),
                true);
        items.add(item2);

        SelectableItem item3 = new SelectableItem(2,
                getResources().getString(R.string.nutrients_title_msg),
                false);
        items.add(item3);

        String[] itemStr = {items.get(0).getName(), items.get(1).getName(), items.get(2).getName()};
        boolean[] itemSelected = {items.get(0).isSelected(), items.get(1).isSelected(), items.get(2).isSelected()};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.title_select_print_item)
                .setCancelable(false)
                .setMultiChoiceItems(itemStr, itemSelected,
                        (d, a, b) -> onPrintItemChecked(items, d, a, b))
                .setPositiveButton(R.string.print_text, (d, a) -> onPrintConfirm(items, d, a))
                .setNegativeButton(R.string.cancel, (d, a) -> onPrintCancel(d, a));
        builder.create().show();
    }

    private void showVoiceCommandDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_voice_command_dialog);

        String[] boldWords = getResources().getStringArray(R.array.voice_bold_text_array);

        String recognitionMessage1 = getString(R.string.voice_recognition_msg);
        String recognitionMessage2 = getResources().getString(R.string.voice_recognition_msg2);
        // The dialog shows both message strings joined, with every word from the bold-words array
        // in bold.
        String recognitionMessage = recognitionMessage1 + recognitionMessage2;

        Spannable sm = new SpannableString(recognitionMessage);

        for (String word : boldWords) {
            sm.setSpan(new StyleSpan(Typeface.BOLD),
                    recognitionMessage.indexOf(word), recognitionMessage.indexOf(word) + word.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView dialogTextMessage = dialog.findViewById(R.id.intro_text);
        dialogTextMessage.setText(sm);

        TextView yesButton = dialog.findViewById(R.id.voice_command_yes);
        yesButton.setOnClickListener(v -> onVoiceCommandYes(dialog, v));
        TextView noButton = dialog.findViewById(R.id.voice_command_no);
        noButton.setOnClickListener(v -> onVoiceCommandNo(dialog, v));
        dialog.setCancelable(false);
        dialog.show();
        // The dialog is sized after show, to 90 percent of the screen width and wrapped height.
        int width = (int) (AppUtils.getScreenWidth(this) * 0.9);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void updateShoppingButton(Ingredient ingredient) {
        // The icon and label show remove-all when the given item is in the shopping list,
        // otherwise add-all.
        binding.menuIcon.setImageDrawable(DrawableUtils.getDrawable(this, ingredient.isInShoppingList() ?
                R.drawable.icn_minus_icon : R.drawable.icn_add_icon));
        binding.footerText.setText(ingredient.isInShoppingList() ?
                getResources().getString(R.string.remove_all_from_shopping_list) :
                getResources().getString(R.string.add_all_to_shopping_list));
    }

    public void updateIngredientsChecked(ArrayList<Ingredient> ingredients) {
        boolean allInShoppingList = true;
        // All must be in the list for the flag to be true; an empty list leaves it true, so the
        // button then offers remove-all.
        for (int i = 0; i < ingredients.size(); i++) {
            if (!ingredients.get(i).isInShoppingList())
                allInShoppingList = false;
        }
        allIngredientsItem.setInShoppingList(allInShoppingList);
        updateShoppingButton(allIngredientsItem);
    }

    private static void ignoreDialogClick(DialogInterface dialog, int id) {
    }

    private void releaseViewedRecipe() {
        decrementRecipeViewCount(CentralizedActivity.activeRecipeId);
    }

    private void saveFavouriteLocally() {
        // The favourite flags are written to the local database; this runs on the thread-pool
        // executor.
        GlobalApplication.getRecipeDao().setFlags(recipe.getEntityId(), recipe.isPublished(), recipe.isFavorite());
    }

    private void saveShoppingItem(int shoppingId, int pos) {
        // Builds the shopping row for the ingredient at pos, with amount 0 and the recipe's id and
        // name.
        MealPlanEntry shoppingItem = new MealPlanEntry(recipeId,
                recipe.getEntityName(), shoppingId,
                ingredients.get(pos).getName(),
                ingredients.get(pos).getQuantity(), 0,
                ingredients.get(pos).getUnit(), ingredients.get(pos).getBaseIngredientId(),
                ingredients.get(pos).getType(), ingredients.get(pos).getSubType());
        // Upsert: an existing row for this recipe and shopping id is updated rather than added
        // twice.
        if (GlobalApplication.getSecondaryDao().countRecipeIngredient(recipeId, shoppingId) > 0) {
            GlobalApplication.getSecondaryDao().updateListItem(shoppingItem);
        } else {
            GlobalApplication.getSecondaryDao().saveListItem(shoppingItem);
        }
    }

    private void removeShoppingRecipe() {
        // Removes every shopping row that belongs to this recipe.
        GlobalApplication.getSecondaryDao().deleteRecipeItems(recipeId);
    }

    private void toggleAllShoppingItems(View view) {
        boolean inShoppingList = allIngredientsItem.isInShoppingList();
        int i = 0;
        // Adding: an ingredient with no type gets the default type first, so the saved row always
        // has one.
        if (!inShoppingList) {
            for (; i < ingredients.size(); i++) {
                if (ingredients.get(i).getType() == null) {
                    ingredients.get(i).setType(getString(R.string.base_ingredient_default_type));
                }
                // The shopping id is looked up on the calling thread, and only the save runs on
                // the pool; pos copies i because the lambda needs an effectively final value.
                int shoppingId = AppDatabase.getInstance(this).getIngredientId(ingredients.get(i).getName());
                int pos = i;
                AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> saveShoppingItem(shoppingId, pos));
                ingredients.get(i).setInShoppingList(true);
            }
            Snackbar.make(view, R.string.shopping_single_ingredient_added_msg, Snackbar.LENGTH_SHORT)
                    .setAction(R.string.shopping_view_list, this::openShoppingList)
                    .setActionTextColor(ContextCompat.getColor(this, R.color.snackbar_action_color)).show();
            ingredientsAdapter.notifyDataSetChanged();
            allIngredientsItem.setInShoppingList(true);
            updateShoppingButton(allIngredientsItem);
        } else {
            // Removing deletes all of this recipe's rows in one background call, then clears every
            // row's flag locally.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(this::removeShoppingRecipe);
            Snackbar.make(view, R.string.shopping_all_ingredients_removed_msg, Snackbar.LENGTH_SHORT).show();
            allIngredientsItem.setInShoppingList(false);
            updateShoppingButton(allIngredientsItem);
            for (int j = 0; j < ingredients.size(); j++) {
                ingredients.get(j).setInShoppingList(false);
            }
            ingredientsAdapter.notifyDataSetChanged();
        }
    }

    private void toggleFavourite(View v) {
        if (recipe != null) {
            boolean inserted;
            // isPublished is the favourite state shown by the header background; the separate
            // favourite flag is changed only for signed-in users.
            if (recipe.isPublished()) {
                binding.headerRootLayout.setBackground(DrawableUtils.
                        getDrawable(this, R.drawable.edubank_layout_unselected_bg));
                recipe.setPublished(false);
                if (isFirebaseLoggedIn())
                    recipe.setFavorite(false);
                FirestoreUserSync.removeFavourite(recipe.getEntityId());
                putMenuSlot(recipe.getEntityId(), -1);
                Snackbar.make(v, R.string.successfully_removed_from_favourites, Snackbar.LENGTH_LONG).show();
                inserted = false;
            } else {
                // On the very first favourite, a sign-in prompt with a skip button is shown once.
                if (prefs.getBoolean("first_item_favorited", true)) {
                    showLoginPrompt(true, getString(R.string.sign_in_msg_edubank), getString(
                            R.string.skip_button_text), true, true, false, new EdubankLogin(this));
                    editor.putBoolean("first_item_favorited", false).apply();
                }
                binding.headerRootLayout.setBackground(DrawableUtils.
                        getDrawable(this, R.drawable.edubank_layout_selected_bg));
                recipe.setPublished(true);
                if (isFirebaseLoggedIn())
                    recipe.setFavorite(true);
                FirestoreUserSync.saveFavouriteRecipe(recipe, getString(R.string.app_name));
                putMenuSlot(recipe.getEntityId(), +1);
                Snackbar.make(v, R.string.successfully_added_to_favourites, Snackbar.LENGTH_LONG)
                        .setAction(R.string.open_favourites, this::openEdubankRecipes)
                        .setActionTextColor(ContextCompat.getColor(this, R.color.snackbar_action_color)).show();
                inserted = true;
            }
            // The like count shown is adjusted locally by one, starting from the value the stats
            // listener last stored.
            if (inserted)
                recipe.setLikes(recipe.getLikes() + 1);
            else recipe.setLikes(recipe.getLikes() - 1);

            // The count shows only for signed-in users with more than zero likes; the text is "0"
            // when none.
            if (isFirebaseLoggedIn() && recipe.getLikes() > 0) {
                binding.drawerTitle.setVisibility(View.VISIBLE);
            } else binding.drawerTitle.setVisibility(View.GONE);
            binding.drawerTitle.setText(recipe.getLikes() > 0 ?
                    AppUtils.formatCompactCount(recipe.getLikes()) : "0");
            // The remote favourite count is updated with ExceptionCallback for this activity, and
            // the local database is saved on the pool.
            FirestoreUserSync.updateFavouriteCount(recipe.getEntityId(), inserted, new ExceptionCallback(this));
            AsyncTask.THREAD_POOL_EXECUTOR.execute(this::saveFavouriteLocally);
            // Result code 33 tells the caller that the favourite state may have changed.
            setResult(33);
        }
    }

    public void pauseSpeaking() {
        // Only the play button stays visible while paused.
        binding.secondButton.setVisibility(View.VISIBLE);
        binding.firstButton.setVisibility(View.GONE);
        binding.thirdButton.setVisibility(View.GONE);
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        // speakNextStep already moved past the step being read, so stepping back makes play
        // re-read it; for example, while step index 2 plays, currentStepIndex is 3, pause makes it
        // 2, and play reads index 2 again. On the last step the index was not advanced, so it is
        // left as is.
        if (currentStepIndex > 0 && !onLastStep) {
            currentStepIndex--;
        }
    }

    public void speakNextStep() {
        binding.secondButton.setVisibility(View.VISIBLE);
        binding.firstButton.setVisibility(View.VISIBLE);
        binding.thirdButton.setVisibility(View.VISIBLE);
        // The method is split only once per session, from the text shown at that moment.
        if (fullMethodText == null) {
            fullMethodText = binding.sectionTitle.getText().toString();
            // split the method text into its numbered steps
            methodSteps = fullMethodText.split("\\n+\\d+\\.");
            // Splitting removes the numbers in front of every step but the first; its leading "1."
            // is cut here. For example, "1. Boil\n2. Drain" gives "1. Boil" and " Drain", and then
            // " Boil" and " Drain".
            if (methodSteps.length > 0) {
                methodSteps[0] = methodSteps[0].trim().startsWith("1.") ?
                        methodSteps[0].substring(2) :
                        methodSteps[0];
            }
        }

        // Stopping first means a tap during speech moves straight on to the next step.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }

        if (currentStepIndex < methodSteps.length) {
            highlightStep(currentStepIndex);
            String utteranceId = "unique_id_tts";
            System.out.println("KEY_PARAM_UTTERANCE_ID utteranceId");
            // Android versions before Lollipop take the utterance id in a map and later ones in a
            // Bundle; either way the id is the step index, and QUEUE_FLUSH drops anything still
            // queued.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                HashMap<String, String> map = new HashMap<>();
                map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "" + currentStepIndex);
                textToSpeech.speak(methodSteps[currentStepIndex].trim(), TextToSpeech.QUEUE_FLUSH, map);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "" + currentStepIndex);
                textToSpeech.speak(methodSteps[currentStepIndex].trim(), TextToSpeech.QUEUE_FLUSH, bundle, utteranceId);
            }

            // The last step is not advanced past: onLastStep is set and the play button hidden,
            // and the TTS onDone handler then ends the session.
            if (currentStepIndex == methodSteps.length - 1) {
                onLastStep = true;
                binding.secondButton.setVisibility(View.GONE);
                binding.firstButton.setVisibility(View.VISIBLE);
                binding.thirdButton.setVisibility(View.VISIBLE);
            } else {
                onLastStep = false;
                currentStepIndex++;
            }
        }
    }

    public void highlightStep(int position) {
        if (fullMethodText != null && methodSteps != null) {
            // The first place where the step text occurs in fullMethodText is made bold, and the
            // method view is redrawn with it.
            SpannableString spannableString = new SpannableString(fullMethodText);
            int index = fullMethodText.indexOf(methodSteps[position]);
            int length = methodSteps[position].length();
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, index + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.sectionTitle.setText(spannableString);
        }
    }

    public void repeatStep() {
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        // Steps back one, unless on the last step, and speaks again; for example, after index 1
        // was read currentStepIndex is 2, so repeat reads index 1 again.
        if (currentStepIndex > 0 && !onLastStep) {
            currentStepIndex--;
        }
        speakNextStep();
    }

    private void setupTextToSpeech() {
        // The engine is created only once; its language is set in updateTtsLanguage when
        // initialization finishes.
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(this, status -> updateTtsLanguage(status));
        }
        if (textToSpeech != null)
            textToSpeech.setSpeechRate(0.8f);
        // Progress callbacks run off the UI thread, so view changes go through runOnUiThread.
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            private void showStartButton() {
                binding.headerLayout.setVisibility(View.GONE);
                binding.listLayout.setVisibility(View.VISIBLE);
                refreshMethodText();
            }

            private void showControlsState() {
                binding.secondButton.setVisibility(View.VISIBLE);
                binding.firstButton.setVisibility(View.GONE);
                binding.thirdButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStart(String utteranceId) {
                // While speaking, voice input is disabled and the recognizer stopped, so the
                // microphone does not take the spoken step as a command.
                ttsStarted = true;
                voiceInputEnabled = false;
                stopListeningOnUi();
            }

            @Override
            public void onDone(String utteranceId) {
                ttsStarted = false;
                ttsPlaying = false;
                // After the last step the session ends: the index goes back to 0, the start button
                // returns, and the steps listener is cleared.
                if (onLastStep) {
                    currentStepIndex = 0; // Reset the speaker index
                    runOnUiThread(() -> showStartButton());
                    stopListeningOnUi();
                    setStepsListener(null);
                } else {
                    // Between steps voice input is enabled again, and if voice commands are on,
                    // listening restarts with a fresh retry budget.
                    voiceInputEnabled = true;
                    runOnUiThread(() -> showControlsState());
                    if (prefs.getBoolean("enableVoiceCommand", false)) {
                        speechRetryCount = 0;
                        startListeningOnUi();
                    }
                }
            }

            @Override
            public void onError(String utteranceId) {
                System.out.println("tts error " + utteranceId);
            }
        });
    }

    private void startListening() {
        // Without a recognition service, a toast is shown only to users who turned voice commands
        // on.
        if (SpeechRecognizer.isRecognitionAvailable(this)) {
            if (voiceInputEnabled) {
                try {
                    // These string literals are the action and extra names of Android's
                    // RecognizerIntent: free-form speech in the app's language, with at most one
                    // result.
                    Intent speechIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                    speechIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                    speechIntent.putExtra("android.speech.extra.LANGUAGE", languageCode);
                    speechIntent.putExtra("android.speech.extra.LANGUAGE_PREFERENCE", languageCode);
                    speechIntent.putExtra("android.speech.extra.ONLY_RETURN_LANGUAGE_PREFERENCE", languageCode);
                    speechIntent.putExtra("android.speech.extra.MAX_RESULTS", 1);
                    speechIntent.putExtra("calling_package", getPackageName());
                    speechRecognizer.startListening(speechIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (prefs.getBoolean("enableVoiceCommand", false)) {
            AppUtils.showToastRes(this, R.string.speech_recognotion_not_available_msg);
        }
    }

    private void stopListening() {
        // A local copy is checked for null before use.
        SpeechRecognizer recognizer = speechRecognizer;
        if (recognizer != null) {
            recognizer.stopListening();
        }
    }

    private void startListeningOnUi() {
        // Recognizer calls go through the UI thread, since callers include TTS callbacks and
        // delayed handlers.
        runOnUiThread(this::startListening);
    }

    public void stopListeningOnUi() {
        runOnUiThread(this::stopListening);
    }

    public void setStepsListener(StepsListener stepsListener) {
        this.stepsListener = stepsListener;
    }

    @Override
    public void onStepRequested() {
        speakNextStep();
    }

    private void recordViewTime(int recipeId) {
        try {
            // Closes the given recipe's view for a signed-in user; clearing pending afterwards
            // stops onResume from adding it back.
            if (isFirebaseLoggedIn()) {
                decrementRecipeViewCount(recipeId);
                viewCountPending = false;
            }
            lastViewedRecipeId = this.recipeId;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void recordViewDuration(int recipeId) {
        // Seconds are counted from viewStartTime, with at least one second. A start of 0 gives 0
        // ms, which becomes 1001 ms and so 1 second; 4500 ms gives 4 seconds. The time is sent
        // with both values of the flag, and the timer is reset.
        long dur = System.currentTimeMillis() - viewStartTime;
        dur = viewStartTime > 0 ? dur : 0;
        dur = dur < 1000 ? 1000 + 1 : dur;
        long seconds = dur / 1000;
        FirestoreUserSync.updateRecipeViewTime(recipeId, seconds, false);
        FirestoreUserSync.updateRecipeViewTime(recipeId, seconds, true);
        viewStartTime = 0;
    }

    @Override
    public void onPhaseSelected(int phase) {
        // A new phase above 0 is saved, the waiting period restarted, the view released, and the
        // app restarted from the splash screen; -1 only restarts the waiting period.
        if (phase > 0) {
            if (GlobalApplication.getKetoPhase(prefs) != phase) {
                GlobalApplication.setKetoPhase(prefs, phase);
                editor.putLong("sp_keto_phase_recipe_first_open_date", System.currentTimeMillis()).apply();
                decrementRecipeViewCount(CentralizedActivity.activeRecipeId);
                System.out.println("Calling splash from Recipe Detail after Keto Phase upgrade");
                AppUtils.openSplashActivity(this);
            }
        } else if (phase == -1) {
            editor.putLong("sp_keto_phase_recipe_first_open_date", System.currentTimeMillis()).apply();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every listed drawer destination releases the open recipe's view before the superclass
        // handles navigation.
        switch (item.getItemId()) {
            case R.id.nav_activity_tracker:
            case R.id.nav_all_recipes:
            case R.id.nav_appliance:
            case R.id.nav_bmi_calc:
            case R.id.nav_calories:
            case R.id.nav_contribute:
            case R.id.nav_cook_with:
            case R.id.nav_cooking_type:
            case R.id.nav_course:
            case R.id.nav_edubank:
            case R.id.nav_feature1:
            case R.id.nav_feature2:
            case R.id.nav_feature3:
            case R.id.nav_feature4:
            case R.id.nav_feature5:
            case R.id.nav_food_type:
            case R.id.nav_home:
            case R.id.nav_menu_planner:
            case R.id.nav_settings:
            case R.id.nav_shopping_list:
            case R.id.nav_taste_bud:
            case R.id.nav_recent_recipes:
            case R.id.nav_search:
            case R.id.nav_tips:
            case R.id.nav_upgrade_to_premium:
            case R.id.nav_user_reviews:
            case R.id.nav_yoga:
                decrementRecipeViewCount(CentralizedActivity.activeRecipeId);
                break;
            default:
                break;
        }
        return super.onNavigationItemSelected(item);
    }

    private void showKetoPhaseDialog(boolean cancel) {
        DialogFragment fragment = new KetoPhaseDialog();
        // The cancel flag decides whether the dialog can be dismissed without a choice.
        fragment.setCancelable(cancel);
        fragment.show(getFragmentManager(), "keto_fragment_tag");
    }

    private void showViewCountToast(View view) {
        // The viewer is left out of the count: with 5 viewers the "@" in the message becomes the
        // formatted 4, and nothing is shown for 1 or fewer.
        if (recipeViewCount > 1) {
            AppUtils.showToast(this, getString(R.string.recipe_current_view_msg).replaceAll("@",
                    AppUtils.formatCompactCount(recipeViewCount - 1)));
        }
    }

    private void updateInAppReviewCounter() {
        // In-app review is asked on the 5th open and again at 20, where the counter goes back to
        // 5. Later requests therefore come every 15 opens: 5, 20, 35, 50.
        int counter = prefs.getInt("sp_inapp_review_recipe_detail_open_counter", 0) + 1;
        if (counter == 5) {
            requestInAppReview(this, "Recipe detail page");
        } else if (counter == 20) {
            requestInAppReview(this, "Recipe detail page");
            counter = 5;
        }
        editor.putInt("sp_inapp_review_recipe_detail_open_counter", counter).apply();
    }

    private static void onShowcaseItemShown(MaterialShowcaseView materialShowcaseView, int i) {
    }

    private static void onShowcaseItemDismissed(MaterialShowcaseView materialShowcaseView, int i) {
    }

    public static void showStatusDialog(String message) {
        try {
            // Static entry point: the dialog is built on the live instance's UI thread, and
            // nothing happens when no instance is alive.
            Activity activity = currentActivity;
            if (activity != null)
                activity.runOnUiThread(() -> showGoBackDialog(message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissCompressionDialog() {
        try {
            // Closes the status dialog only while a live instance holds a showing one.
            if (currentActivity != null && alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1888 is the reviews page. A changed or deleted review forces a new top-review
        // fetch; any other OK result reloads with the cached top review.
        if (requestCode != 714) {
            if (requestCode == 1888 && resultCode == Activity.RESULT_OK && data != null) {
                if (!data.getBooleanExtra("is_recipe_refreshed", false)
                        && !data.getBooleanExtra("is_recipe_review_deleted", false)) {
                    refreshSingleReview(false);
                } else {
                    refreshSingleReview(true);
                }
            }
        } else if (data != null && data.getBooleanExtra("bk_is_menu_planned", false)) {
            try {
                Snackbar.make(findViewById(android.R.id.content),
                        R.string.remove_planned_menu_title_msg, Snackbar.LENGTH_LONG)
                        .setAction(R.string.open_text_button, this::openMenuPlanner)
                        .setActionTextColor(ContextCompat.getColor(this, R.color.snackbar_action_color)).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void saveRecipeViewInBackground(int recipeId) {
        // Run on the thread-pool executor because it writes to the database.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> saveRecipeView(recipeId));
    }

    private void saveRecipeView(int recipeId) {
        try {
            RecentRecipe recentRecipe = new RecentRecipe();
            recentRecipe.setRecipeId(recipeId);
            // The viewed recipe is saved as a recent entry, and when more than 20 exist,
            // AppDatabase's delete query is run through the DAO to prune the list.
            recipeDao.saveTag(recentRecipe);
            // keep only the latest 20 recent recipes
            if (recipeDao.getCount() > 20) {
                String recentRecipesDeleteQuery = AppDatabase.getInstance(this).getRecentRecipesDeleteQuery();
                SimpleSQLiteQuery rawQuery = new SimpleSQLiteQuery(recentRecipesDeleteQuery);
                recipeDao.matchesFilter(rawQuery);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFavouriteHint() {
        // Points at the favourite icon with a one-step showcase that closes when the icon is
        // touched; the item listeners do nothing.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this);
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(20L);
        sequence.setConfig(config);
        sequence.setOnItemShownListener(RecipeDetailActivity::onShowcaseItemShown);
        sequence.setOnItemDismissedListener(RecipeDetailActivity::onShowcaseItemDismissed);
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                .setTarget(binding.drawerIcon)
                .setTitleText(getResources().getString(R.string.edubank))
                .setTitleTextColor(getResources().getColor(R.color.showcase_title_color))
                .setContentText(getResources().getString(R.string.favourite_hint_msg))
                .setContentTextColor(getResources().getColor(R.color.showcase_message_color))
                .setDismissText(getResources().getString(R.string.favourite_hint_ok))
                .setDismissTextColor(getResources().getColor(R.color.showcase_dismiss_button_color))
                .setDismissStyle(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC))
                .setTargetTouchable(true)
                .setDismissOnTargetTouch(true)
                .build());
        sequence.start();
    }

    private void showFavouriteHintDelayed() {
        // The hint waits 200 ms after initScreen asks for it.
        new Handler().postDelayed(this::showFavouriteHint, 200L);
    }

    /**
     * Builds the plain-text share message in the background and opens the system share chooser
     * with it when done.
     */
    private class ShareRecipeTask extends AsyncTask<Void, Void, String> {
        /**
         * The progress dialog is tied to hostActivity, which initScreen has set before any share
         * tap.
         */
        ProgressDialog progressDialog = new ProgressDialog(RecipeDetailActivity.this.hostActivity);

        @Override
        protected String doInBackground(Void... voids) {
            StringBuilder shareText = new StringBuilder("");
            String title = recipe.getEntityName();
            shareText.append(getString(R.string.app_share_msg)).append(" : ")
                    .append("\n\n").append(" ------ ")
                    .append(getString(R.string.recipe_title))
                    .append(" ------ ").append("\n").append(title);

            if (ingredients != null && ingredients.size() > 0) {
                StringBuilder ingredientList = new StringBuilder("");
                ingredientList.append("\n\n").append(" ------ ")
                        .append(getString(R.string.ingredients_tab_name))
                        .append(" ------ ").append("\n");
                // Each ingredient becomes a numbered line: name in title case, then the quantity
                // formatted for the chosen unit system.
                boolean unitSystemEnabled = prefs.getBoolean("mks_system_enabled", false);
                UnitConverter unitConverter = new UnitConverter();
                int index = 1;
                for (Ingredient ingredient : ingredients) {
                    ingredientList.append(index)
                            .append(". ")
                            .append(AppUtils.toTitleCaseWords(ingredient.getName(), ""))
                            .append("\t\t  -  ")
                            .append(unitConverter
                                    .formatMeasure(unitSystemEnabled, ingredient.getQuantity(), ingredient.getUnit()))
                            .append("\n");
                    index++;
                }
                shareText.append(ingredientList.toString());
            }

            // Double line breaks in the method are collapsed in one pass, so three in a row become
            // two; the message ends with an app store link built from the package name.
            shareText.append("\n").append(" ------ ")
                    .append(getString(R.string.method_tab_name))
                    .append(" ------ ").append("\n")
                    .append(safeText(recipeDetail.getKeyword())
                            .replaceAll("\n\n", "\n"))
                    .append("\n\n").append("__________________________\n")
                    .append(getString(R.string.recipe_share_app_link_title)).append("\n")
                    .append("https://play.google.com/store/apps/details?id=")
                    .append(getPackageName()).append("\n");
            return shareText.toString();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.loading_data));
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String shareText) {
            super.onPostExecute(shareText);
            // The progress dialog closes before the chooser opens with the text and the app name
            // as subject.
            progressDialog.dismiss();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_options_menu)));
        }
    }

    private void printDocument(WebView mWebView) {
        PrintManager printManager = null;
        PrintDocumentAdapter printAdapter = null;
        // PrintManager needs KitKat and a WebView print adapter needs Lollipop, so printing
        // happens only when both are available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            printAdapter = mWebView.createPrintDocumentAdapter("doc");
        }
        String jobName = getString(R.string.app_name) + " Document";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && printAdapter != null) {
            if (printManager != null) {
                printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
            }
        }
    }

}
