/*
 * Drives a recipe search screen that looks up recipes by name or by ingredient as the user types,
 * and also takes the query by voice. Each text change goes through runSearch, which cancels any
 * running SearchTask and starts a new one; the task queries AppDatabase on a worker thread, falls
 * back to a sound-alike query when nothing matches, and hands its list to showResults on the UI
 * thread. Tapping a row animates it and, through ItemClickCallback, calls openResults, which opens
 * a detail or list screen. Voice input runs through one SpeechRecognizer whose listener shows a
 * modal dialog, restarts after the first two recoverable errors, and writes the recognised text
 * into the search box, which triggers the same search path.
 */
package app.dialogs;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import app.language.LanguageRegistry;
import app.model.IngredientEntry;
import app.recipe.ui.IngredientListAdapter;

import cc.seltavik.com.chefchili.activity.ContributeActivity;
import cc.seltavik.com.chefchili.activity.RecipeDetailActivity;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.activity.SearchActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment {

    private SearchView searchView;

    private ImageView searchChefBg;

    private ImageView voiceInputButton;

    private ListView resultsList;

    private ProgressBar progressBar;

    private TextView suggestionText;

    private TextView contributeButton;

    private RelativeLayout contributeLayout;

    private RadioButton byRecipeButton;

    private RadioButton byIngredientButton;

    private RadioGroup searchModeGroup;

    /**
     * Cached locale tag for speech recognition, resolved on first use by getSpeechLanguage and
     * reused for every later session.
     */
    private String speechLanguage;

    /**
     * Latest search run, kept so that the next query, or a query that is too short, can cancel it
     * before its results arrive.
     */
    private SearchTask searchTask;
    /**
     * Resolves the speech locale once and caches it: the saved app language key (default "en") is
     * looked up in LanguageRegistry.languages, and if that lookup throws, for example because the
     * key has no entry and get returns null, the "english" entry is used instead.
     */
    private String getSpeechLanguage() {
        if (speechLanguage == null) {
            try {
                String language = prefs.getString("sp_selected_app_language_path_part", "en");
                speechLanguage = LanguageRegistry.languages.get(language).getSpeechLocale();
            } catch (Exception e) {
                speechLanguage = LanguageRegistry.languages.get("english").getSpeechLocale();
                e.printStackTrace();
            }
        }
        return speechLanguage;
    }

    /**
     * Search mode shared by the radio buttons, SearchTask and openResults; true searches by recipe
     * name, false by ingredient.
     */
    private boolean searchByRecipe = true;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private boolean searching;

    /**
     * Latest list shown in resultsList. SearchTask.onPostExecute replaces it, short queries clear
     * it, and openResults and ItemClickCallback read it by position, so positions must match the
     * adapter built from this same list.
     */
    List<IngredientEntry> results = new ArrayList<IngredientEntry>();

    /**
     * Counts recoverable recognizer errors in the current voice session; postStartListening resets
     * it to 0, and any value of 3 or more stops further restarts.
     */
    private int errorCount;

    /**
     * Called with the tapped entry's name and its position in results. Focus and keyboard are
     * dropped first so the next screen opens without the input method showing.
     */
    final void openResults(final String searchTerm, int pos) {

        searchView.clearFocus();
        AppUtils.hideKeyboard(getActivity());

        // An empty term only shows a message; nothing is opened.
        if (searchTerm.length() < 1) {
            AppUtils.showToastRes(getContext(), R.string.enter_text_msg);
        } else {
            ArrayList<Integer> recipeIds = new ArrayList<Integer>();

            // In recipe mode the list already holds recipes, so every shown id is passed in
            // display order along with the tapped index. Example: results with ids 5 and 9 and a
            // tap on the second row give selectedRecipePos 1, recipe_count 2 and recipe_id_list
            // [5, 9].
            if (searchByRecipe) {

                for (IngredientEntry listItem : results) {
                    recipeIds.add(listItem.getId());
                }

                if (recipeIds.size() == 0 ) {
                    AppUtils.showToastRes(getActivity(), R.string.no_recipes_found);
                } else {
                    // send the found recipe ids to RecipeDetailActivity to display them
                    Bundle extras = new Bundle();
                    Intent i = new Intent(getContext(), RecipeDetailActivity.class);
                    extras.putInt("selectedRecipePos", pos); //tell which recipe in the list was selected
                    extras.putInt("recipe_count", recipeIds.size());
                    extras.putIntegerArrayList("recipe_id_list", recipeIds);
                    i.putExtras(extras);
                    startActivity(i);
                }

            } else {

                //ingredients
                recipeIds = AppDatabase.getInstance(getContext()).searchRecipeIds(searchByRecipe, searchTerm);
                // In ingredient mode the tapped entry's name becomes a fresh database query for
                // recipe ids; a null or empty answer shows the no-recipes message, otherwise the
                // ids go to RecipeListActivity wrapped in a RecipeFrom tagged "fromsearch".
                if (recipeIds == null || recipeIds.size() == 0) {
                    AppUtils.showToastRes(getActivity(), R.string.no_recipes_found);
                } else {
                    Intent i = new Intent(getActivity(), RecipeListActivity.class);
                    Bundle extras = new Bundle();
                    RecipeFrom recipeFrom = new RecipeFrom.Builder("fromsearch").setRecipeIds(recipeIds).build();

                    extras.putParcelable("recipe_from_parcelable", recipeFrom);
                    // The list screen's title comes from a string resource, not from the search
                    // term.
                    extras.putString("title", getString(R.string.search_look_up_by_text));
                    i.putExtras(extras);
                    startActivity(i);
                }

            }

        }

    }


    /**
     * Only one recognizer instance exists at a time: showSpeechDialog destroys the previous one
     * before creating another, and onDestroyView destroys and clears it.
     */
    private SpeechRecognizer speechRecognizer;
    /**
     * Holds the pending auto-dismiss of the speech dialog; it is created on the first
     * onReadyForSpeech, so it stays null until listening has begun.
     */
    private Handler timeoutHandler;
    private Dialog speechDialog;

    /**
     * Builds the speak-now dialog and a new SpeechRecognizer with its listener, but does not show
     * the dialog; onReadyForSpeech shows it each time listening actually starts. The listener
     * captures this dialog and its message view, so the same dialog is reused across restarts.
     */
    private void showSpeechDialog() {

        final Dialog dialog = new Dialog(
                new ContextThemeWrapper(getContext(), R.style.dialogThemeWithParentWidth)
        );
        dialog.setContentView(R.layout.speak_now_layout);
        speechDialog = dialog;

        final TextView message = (TextView) dialog.findViewById(R.id.message);
        message.setText("");

        ImageView cancelButton = (ImageView) dialog.findViewById(R.id.cross);
        cancelButton.setOnClickListener(v -> cancelSpeechDialog(dialog, v));

        // Back presses and outside touches cannot close the dialog; it closes through the cross,
        // the timeout, a result or the third recoverable error, and every dismissal stops the
        // recognizer through the dismiss listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(v -> onSpeechDialogDismissed(v));

        AppUtils.startRepeatingScale(
                (ImageView) dialog.findViewById(R.id.speak_bg),
                0, 1200
        );

        // Destroying the old recognizer before replacing it releases its connection to the
        // recognition service.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
        speechRecognizer.setRecognitionListener(new RecognitionListener() {

            private void restartListening() {
                postStartListeningSafely();
            }
            // These helpers skip dismissal when the fragment has no activity or the activity is
            // finishing, so a late timer does not touch a dialog whose window is going away.
            private void dismissDialogOnTimeout(Dialog dialog) {
                if (getActivity()!=null && !getActivity().isFinishing() && dialog!=null) {
                    dialog.dismiss();
                }
            }

            private void dismissDialogOnResults(Dialog dialog) {
                if (getActivity()!=null && !getActivity().isFinishing() && dialog!=null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
                System.out.println("speechR : onReadyForSpeech");
                // Each time the recognizer is ready, including after a restart, the dialog is
                // shown again with cleared text and any earlier timeout is replaced by a fresh 8
                // second one, so a session stays open 8 s after its latest start.
                if (getActivity()!=null && !getActivity().isFinishing() && dialog != null) {
                    message.setText("");
                    dialog.show();

                    if (timeoutHandler != null) {
                        timeoutHandler.removeCallbacksAndMessages(null);
                    } else {
                        timeoutHandler = new Handler();
                    }
                    timeoutHandler.postDelayed(() -> dismissDialogOnTimeout(dialog), 8 * 1000);
                }
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override public void onRmsChanged(float rmsdB) {}

            @Override
            public void onBufferReceived(byte[] buffer) {

            }

            @Override
            public void onEndOfSpeech() {
                System.out.println("speechR : onEndOfSpeech");
            }

            @Override
            public void onError(int error) {

                // Sorts errors into three groups: restart at once (audio, network timeout,
                // server), restart after a delay (network 3 s with a toast, no match 1 s, speech
                // timeout 4 s), or no restart at all (client, permissions, busy, any other code).
                String errorMessage = "";
                boolean restartListeningOnError = true;
                int restartListeningDelay = 0;

                switch (error) {
                    case SpeechRecognizer.ERROR_AUDIO:
                        errorMessage = "ERROR_AUDIO";
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        errorMessage = "ERROR_CLIENT";
                        restartListeningOnError = false;
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        errorMessage = "ERROR_INSUFFICIENT_PERMISSIONS";
                        restartListeningOnError = false;
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        errorMessage = "ERROR_NETWORK";
                        restartListeningDelay = 3000;
                        if (getActivity()!=null) {
                            AppUtils.showToastRes(getActivity(), R.string.net_error_msg);
                        }
                        break;
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        errorMessage = "ERROR_NETWORK_TIMEOUT";
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        errorMessage = "ERROR_NO_MATCH";
                        restartListeningDelay = 1000;
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        errorMessage = "ERROR_RECOGNIZER_BUSY";
                        restartListeningOnError = false;
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        errorMessage = "ERROR_SERVER";
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        errorMessage = "ERROR_SPEECH_TIMEOUT";
                        restartListeningDelay = 4000;
                        break;
                    default:
                        errorMessage = "ERROR_OTHER:" + error;
                        restartListeningDelay = 0;
                        restartListeningOnError = false;
                }

                System.out.println("speechR : onError " + errorMessage);

                // Only restartable errors are counted. Example: the first and second such errors
                // bring errorCount to 1 and 2 and each posts a restart; the third brings it to 3
                // and dismisses the dialog, whose dismiss listener then stops listening.
                if (restartListeningOnError) {
                    errorCount++;

                    if (errorCount < 3) {
                        new Handler().postDelayed(() -> {
                            if (errorCount < 3) {
                                restartListening();
                            }
                        }, restartListeningDelay);

                    } else{
                        if (getActivity()!=null && !getActivity().isFinishing() && dialog != null) {
                            dialog.dismiss();
                        }
                    }

                }

            }

            @Override
            public void onResults(Bundle results) {
                // Only the first candidate is used, matching EXTRA_MAX_RESULTS of 1. Putting it
                // into the search view fires onQueryTextChange, which runs the search, and the
                // pending 8 s timeout is then replaced by a 200 ms dismissal so the recognised
                // text shows briefly.
                if (results != null) {

                    ArrayList<String> recognisedList =
                            results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

                    if (recognisedList != null && recognisedList.size()>0) {
                        String recognised = recognisedList.get(0);
                        System.out.println("speechR : onResults recognised text: ["+recognised.trim()+"]");
                        try {
                            message.setText(recognised);
                            searchView.setQuery(recognised, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (timeoutHandler!=null) {
                            timeoutHandler.removeCallbacksAndMessages(null);
                            timeoutHandler.postDelayed(() -> dismissDialogOnResults(dialog), 200);
                        }

                    }

                }
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                System.out.println("speechR : onPartialResults");
                // A partial result starts listening again rather than updating any view.
                postStartListeningSafely();
            }

            @Override public void onEvent(int eventType, Bundle params) {
                System.out.println("speechR : onEvent");
            }

        });

    }

    /**
     * Uses the same activity guard as the listener's helpers; the cross button's delayed dismissal
     * calls it.
     */
    private void dismissDialog(Dialog dialog) {
        if (getActivity()!=null && !getActivity().isFinishing() && dialog!=null) {
            dialog.dismiss();
        }
    }

    // Setting errorCount to 3 keeps the recognizer from restarting after the user cancels
    private void cancelSpeechDialog(Dialog dialog, View v) {
        // This stops onError from scheduling a new restart, and a restart that is already posted
        // checks it and does not run.
        errorCount = 3;
        // The pending timeout is replaced by a 10 ms dismissal; this path goes through
        // timeoutHandler, which exists once onReadyForSpeech has run.
        if (timeoutHandler!=null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler.postDelayed(() -> dismissDialog(dialog), 10);
        }
    }

    /**
     * Every way the dialog closes ends here, which stops the recognizer.
     */
    private void onSpeechDialogDismissed(DialogInterface v) {
        stopListening();
    }

    /**
     * Runs after layout through post, because getWidth returns 0 before the voice button is
     * measured. Both side margins of the search view's close button become that width plus 5 px;
     * for example, a 48 px button gives 53 px on each side.
     */
    private void adjustCloseButtonMargin(ImageView cancelButton) {
        int marginInset = voiceInputButton.getWidth();
        if(cancelButton != null) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) cancelButton.getLayoutParams();
            mlp.setMargins(marginInset + 5, 0, marginInset + 5, 0);

        }
    }

    /**
     * One search run: the UI thread shows the progress bar, the worker thread queries AppDatabase,
     * and onPostExecute publishes the list. A cancelled AsyncTask never reaches onPostExecute, so
     * only the newest task can replace results.
     */
    private class SearchTask extends AsyncTask<Void, Void, String> {

        private final Context context;
        private final String query;
        /**
         * True when the list came from the sound-alike query, which makes showResults show the
         * suggestion text.
         */
        private boolean foundByFallback;
        private List<IngredientEntry> found;

        public SearchTask(Context context, String query) {
            this.context = context;
            this.query = query;
            foundByFallback = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {

            // Fills this task's own list on the worker thread; the shared results field is only
            // assigned in onPostExecute. If a query throws, found stays an empty list.
            found = new ArrayList<>();
            searching = true;
            try {
                // Each mode tries its direct match query first and falls back to the soundex query
                // only when that returns null or nothing, flagging a fallback that found entries.
                if (searchByRecipe) {
                    found = AppDatabase.getInstance(getActivity()).searchRecipeSuggestions(query);
                    if (found == null || found.size() == 0) {
                        found = AppDatabase.getInstance(getActivity()).searchRecipesBySoundex(query);
                        if (found != null && found.size() > 0) {
                            foundByFallback = true;
                        }
                    }
                } else {
                    found = AppDatabase.getInstance(context).getIngredientSuggestions(query);
                    if (found == null || found.size() == 0) {
                        found = AppDatabase.getInstance(context).getSoundexTagNames(query);
                        if (found != null && found.size() > 0) {
                            foundByFallback = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // With no activity the fragment is detached, so the finished result is dropped
                // without touching any views.
                if (getActivity() == null) {
                    return;
                }
                searching = false;
                progressBar.setVisibility(View.GONE);
                // A null list from either query becomes an empty one, so later reads of results
                // need no null check.
                results = found != null ? found : new ArrayList<IngredientEntry>();
                showResults(results, foundByFallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A new adapter is installed over the given list even when it is empty, so no earlier rows
     * remain. A non-empty list shows the list and hides the contribute prompt; an empty one hides
     * the list and offers contribution instead. The chef image is hidden in both cases.
     */
    private void showResults(List<IngredientEntry> results, boolean foundByFallback) {

        progressBar.setVisibility(View.GONE);
        IngredientListAdapter adapter = new IngredientListAdapter(getActivity(), results);

        resultsList.setAdapter(adapter);

        if (results != null && results.size() > 0) {
            resultsList.setVisibility(View.VISIBLE);
            searchChefBg.setVisibility(View.GONE);
            contributeLayout.setVisibility(View.GONE);
            suggestionText.setVisibility(foundByFallback ? View.VISIBLE : View.GONE);
        } else {
            resultsList.setVisibility(View.GONE);
            contributeLayout.setVisibility(View.VISIBLE);
            searchChefBg.setVisibility(View.GONE);
            suggestionText.setVisibility(View.GONE);
        }

    }

    /**
     * Wires every view listener; it runs at the end of onViewCreated, after all views have been
     * looked up, because each listener reads them directly.
     */
    private void setupListeners() {

        //Show or hide the chef icon depending on whether the keyboard is visible
        searchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // The listener removes itself while it changes visibility and registers again on
                // the next pass of the view's message queue, so it keeps reacting to later layouts
                // without being registered during its own changes.
                searchView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // With the keyboard visible, the bar expands and the chef image is hidden but
                // keeps its space. With the keyboard hidden, non-premium users get a collapsed bar
                // and see the chef image only when the query is empty; for premium users nothing
                // changes here.
                if (AppUtils.isKeyboardVisible(searchView.getRootView())) {
                    ((SearchActivity) getActivity()).setSearchBarExpanded(true);
                    searchChefBg.setVisibility(View.INVISIBLE);
                }
                else{
                    boolean isPremium = GlobalApplication.isPremium(GlobalApplication.getPreferences(getContext()));
                    if (!isPremium) {
                        ((SearchActivity) getActivity()).setSearchBarExpanded(false);
                        //Don't show chef icon until the search term gets cleared (i.e. the search box becomes empty)
                        if (searchView.getQuery().toString().equalsIgnoreCase("")) {
                            searchChefBg.setVisibility(View.VISIBLE);
                        }
                    }
                }

                searchView.post(() -> searchView.getViewTreeObserver().addOnGlobalLayoutListener(this));

            }

        });

        // hide keyboard when the list is scrolled by touch
        resultsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the start of a finger drag clears focus; fling and idle state changes are
                // ignored.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    searchView.clearFocus();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // item click
        resultsList.setOnItemClickListener((parent, view, position, id) -> onResultItemClick(parent, view, position, id));

        contributeButton.setOnClickListener(v -> onContributeClick(v));


        searchModeGroup.setOnCheckedChangeListener((group, checkedId) -> onSearchModeChanged(group, checkedId));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String text) {
                searchChefBg.setVisibility(View.GONE);
                runSearch(text);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting adds nothing, because the search has already run on each text change.
                return false;
            }

        });

        voiceInputButton.setOnClickListener(v -> onVoiceClick(v));

    }

    /**
     * Opening waits for the fade to finish; ItemClickCallback then calls openResults with this
     * row's position in results.
     */
    private void onResultItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.animateFadeIn(view, 0, new ItemClickCallback(this, view, position));
    }

    /**
     * Contribution is allowed when nobody is signed in or the signed-in user passes the blocked
     * check. In recipe mode the typed query is passed as the proposed recipe name; request code
     * 713 returns to onActivityResult, which only calls the superclass.
     */
    private void onContributeClick(View v) {
        if (FirestoreUserSync.getCurrentUserId() == null || AppUtils.checkUserNotBlocked(getContext(), null)) {
            Intent intent = new Intent(getActivity(), ContributeActivity.class);
            if (searchByRecipe) {
                Bundle bundle = new Bundle();
                bundle.putString("recipe_name", searchView.getQuery().toString());
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, 713);
        }
    }

    /**
     * Changing mode reruns the current query so the list matches the new mode; any other checked
     * id is ignored.
     */
    private void onSearchModeChanged(RadioGroup group, int checkedId) {
        if (checkedId == byRecipeButton.getId()) {
            searchByRecipe = true;
            runSearch(searchView.getQuery().toString());
        } else if (checkedId == byIngredientButton.getId()) {
            searchByRecipe = false;
            runSearch(searchView.getQuery().toString());
        }
    }

    /**
     * Network is checked first. On Marshmallow or later without RECORD_AUDIO, the fragment updates
     * SearchActivity's current page and requests the permission with code 2022, which
     * onRequestPermissionsResult matches; otherwise listening starts at once.
     */
    private void onVoiceClick(View v) {
        if (AppUtils.checkNetwork(getContext(), true)) {
            if (AppUtils.isMarshmallowOrLater()
                    && !AppUtils.hasPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
                ((SearchActivity) getActivity()).setCurrentPage(101);
                ActivityCompat.requestPermissions(
                        getActivity(),
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        2022
                );
            } else {
                postStartListening();
            }
        }
    }

    /**
     * SpeechRecognizer must be called from the main thread, which the post helpers ensure. The
     * request asks for free-form speech in the cached locale only, with a single result; it uses
     * the recognizer created by showSpeechDialog, and any failure to start, including a null
     * recognizer, is caught and printed.
     */
    private void startListeningVoice() {

        if (SpeechRecognizer.isRecognitionAvailable(getContext())) {
            System.out.println("speechR : startListeningVoice");
            try {
                Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, getSpeechLanguage());
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, getSpeechLanguage());
                speechIntent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, true);
                speechIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1); // return one result
                speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getActivity().getPackageName());

                try {
                    speechRecognizer.startListening(speechIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When recognition is unavailable, the message appears only if voice permission was
            // granted earlier, which onRequestPermissionsResult records under enableVoiceCommand.
            if (prefs.getBoolean("enableVoiceCommand", false)) {
                AppUtils.showToastRes(getContext(), R.string.speech_recognotion_not_available_msg);
            }
        }
    }

    /**
     * Asks the recognizer to stop capturing; a null recognizer is skipped and errors are printed.
     */
    private void stopListeningVoice() {
        if (speechRecognizer != null) {
            System.out.println("speechR : stopListeningVoice");
            try {
                speechRecognizer.stopListening();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * A query under two characters, or a null one, resets the screen to idle: any running task is
     * cancelled, only the chef image stays visible and results is emptied, so openResults sees
     * nothing. Example: "a" resets the screen, while "ab" starts a search.
     */
    private void runSearch(String query) {

        if (query == null || query.equalsIgnoreCase("") || query.length() < 2) {
            if (searchTask != null) {
                searchTask.cancel(true);
            }
            progressBar.setVisibility(View.GONE);
            suggestionText.setVisibility(View.GONE);
            searchChefBg.setVisibility(View.VISIBLE);
            contributeLayout.setVisibility(View.GONE);
            resultsList.setVisibility(View.GONE);
            results.clear();
            return;
        }
        searchChefBg.setVisibility(View.GONE);

        // The older task is cancelled before the new one starts, so a slow earlier query cannot
        // overwrite the newer list.
        if (searchTask != null && !searchTask.isCancelled()) {
            searchTask.cancel(true);
        }

        searchTask = new SearchTask(getActivity(), query);
        searchTask.execute();
    }

    /**
     * Starts a fresh voice session. Resetting errorCount to 0 allows two restarts again, and
     * clearing the query also calls runSearch with an empty string, which resets the result views.
     */
    private void postStartListening() {
        try {
            errorCount = 0;

            // clear the search box before listening by voice
            searchView.setQuery("", false);

            AppUtils.hideKeyboard(getActivity());

            postStartListeningSafely();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Both helpers do nothing without a live activity that is still running and move the
     * recognizer call onto the UI thread; restarts from the listener also come through here.
     */
    private void postStartListeningSafely() {
        try {
            if (getActivity()!=null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(() -> startListeningVoice());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopListening() {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(() -> stopListeningVoice());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.simple_search, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorCount = 3;
        stopListening();
    }

    /**
     * Blocks pending restarts, stops capture, drops the pending timeout, dismisses and forgets the
     * dialog, then destroys and clears the recognizer; a new view gets a fresh dialog and
     * recognizer from the delayed showSpeechDialog in onViewCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        errorCount = 3;
        stopListening();
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        if (speechDialog != null) {
            speechDialog.dismiss();
            speechDialog = null;
        }
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
    }

    /**
     * An empty grantResults array, which Android delivers when the request is interrupted, counts
     * as a denial. A grant stores enableVoiceCommand as true and starts listening; a denial stores
     * false and, on Android 11 or later, passes a denial-count key and the record-audio message to
     * showSettingsPromptAfterRepeats.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2022:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prefsEditor.putBoolean("enableVoiceCommand", true).apply();
                    postStartListening();
                } else {
                    prefsEditor.putBoolean("enableVoiceCommand", false).apply();
                    if (AppUtils.isROrLater()) {
                        AppUtils.showSettingsPromptAfterRepeats(getContext(),
                                "record_audio_permission_deny_count",
                                R.string.permission_record_audio_msg
                        );
                    }
                }
                break;
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Preferences are loaded first because getSpeechLanguage and the permission result use
        // prefs and prefsEditor.
        prefs = GlobalApplication.getPreferences(getContext());
        prefsEditor = prefs.edit();

        searchView = (SearchView) getView().findViewById(R.id.search_view);
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(getString(R.string.enter_search_term_hint));

        // The close button is a framework view inside SearchView, so it is found at run time by
        // resource name rather than by an app id.
        int searchCloseButtonId = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView cancelButton = (ImageView) searchView.findViewById(searchCloseButtonId);
        voiceInputButton = (ImageView) getView().findViewById(R.id.voice_input);
        voiceInputButton.post(() -> adjustCloseButtonMargin(cancelButton));

        searchChefBg = (ImageView) getView().findViewById(R.id.search_chef_bg);
        searchChefBg.setVisibility(View.VISIBLE);
        contributeLayout = (RelativeLayout) getView().findViewById(R.id.contribute_layout);
        contributeLayout.setVisibility(View.GONE);
        resultsList = (ListView) getView().findViewById(R.id.listview);
        progressBar = (ProgressBar) getView().findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        suggestionText = (TextView) getView().findViewById(R.id.suggestion);
        contributeButton = (TextView) getView().findViewById(R.id.contribute_button);
        byRecipeButton = (RadioButton) getView().findViewById(R.id.by_recipe);
        byIngredientButton = (RadioButton) getView().findViewById(R.id.by_ingredient);
        searchModeGroup = (RadioGroup) getView().findViewById(R.id.radio_layout);

        // The radio buttons start from searchByRecipe, which defaults to recipe mode.
        byRecipeButton.setChecked(searchByRecipe);
        byIngredientButton.setChecked(!searchByRecipe);

        // The dialog and recognizer are prepared 10 ms later, after view creation returns; the
        // dialog stays hidden until a listening session reports that it is ready.
        new Handler().postDelayed(() -> showSpeechDialog(), 10);

        setupListeners();

    }


}
