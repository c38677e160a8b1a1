/*
 * Lists the supported languages for the user to choose from, with the device's language placed
 * first, and passes each tap to LanguageItemCallback after a squish animation. Names from a
 * resource array are looked up in LanguageRegistry, copied with a computed order, and sorted by
 * it. When opened from the splash screen the dialog cannot be cancelled and PrepareLanguageTask
 * does not reload recipes; otherwise a language change deletes and reloads them in the background.
 * The close icon shows only when a locale has already been saved, and any dismiss listener set by
 * the caller is told of every close.
 */
package app.dialogs;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.base.CentralizedActivity;
import app.model.Language;
import app.recipe.ui.LanguageAdapter;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;
import java.util.Collections;

import app.language.LanguageRegistry;

import app.listeners.DismissListener;

import app.compat.LocaleCompat;

public class LanguageSelectionDialog extends DialogFragment {
    private DismissListener dismissListener;
    private SharedPreferences prefs;
    private boolean fromSplash;
    /**
     * Package-private so LanguageItemCallback can write the chosen language through it.
     */
    SharedPreferences.Editor prefsEditor;

    private void onCloseClicked(View v) {
        dismiss();
    }

    private static int compareByOrder(Language x, Language y) {
        // Orders by ascending order value, so order 1, the device language, comes first.
        return Long.valueOf(x.getOrder()).compareTo(Long.valueOf(y.getOrder()));
    }

    private void onLanguageClicked(ListView listView,
                                   ArrayList languageList,
                                   String savedLocale,
                                   AdapterView<?> a,
                                   View v,
                                   final int selectedIndex,
                                   long id) {

        AppUtils.animateSquish(v, new LanguageItemCallback(this,
                listView,
                languageList,
                selectedIndex,
                savedLocale));
    }


    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Must come before super.onActivityCreated, which sets the dialog's content view;
        // requesting a window feature after that throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            fromSplash = getArguments().getBoolean("is_from_splash", false);
        }

        if (fromSplash) {
            // Back presses and outside taps then cannot close the dialog.
            setCancelable(false);
        }

        prefs = GlobalApplication.getPreferences(getActivity());
        prefsEditor = prefs.edit();
        String savedLocale = prefs.getString("sp_selected_app_language_locale", null);
        // Only the first system locale's language code is used, for example de from de-AT, and it
        // is compared with each entry's locale ignoring case.
        String deviceLanguage = LocaleCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getLanguage();

        String[] languages = getResources().getStringArray(R.array.language_list);
        ArrayList<Language> languageList = new ArrayList<Language>();
        // Starts at 2 and is incremented before use, so non-device entries get 3, 4, 5 and never
        // collide with the device entry's 1. Example: array [en, de, fr] on a German device gives
        // en 3, de 1, fr 4, sorted to de, en, fr.
        int order = 2;

        // The device's language sorts first; the others keep the list's order
        for (String language : languages) {
            // Array entries with no registry match are skipped.
            Language availableLanguage = LanguageRegistry.languages.get(language);
            if (availableLanguage != null) {
                int itemOrder;
                if (availableLanguage.getLocale().equalsIgnoreCase(deviceLanguage)) {
                    itemOrder = 1;
                } else {
                    order++;
                    itemOrder = order;
                }

                languageList.add(
                        new Language(
                                availableLanguage.getName(),
                                availableLanguage.getLocale(),
                                availableLanguage.getPathPart(),
                                availableLanguage.getDetail(),
                                itemOrder));
            }
        }


        // The sort is stable, so if several entries match the device language they stay at the
        // front in array order.
        Collections.sort(languageList, (x, y) -> compareByOrder(x, y));

        ImageView closeView = (ImageView) getView().findViewById(R.id.close);
        if (savedLocale == null) {
            closeView.setVisibility(View.GONE);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }
        closeView.setOnClickListener(v -> onCloseClicked(v));

        ListView listView = (ListView) getView().findViewById(R.id.selection_list);
        LanguageAdapter adapter = new LanguageAdapter(getActivity(), languageList, savedLocale, deviceLanguage);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((a, v, index, id) ->
                onLanguageClicked(listView,
                        languageList,
                        savedLocale,
                        a,
                        v,
                        index,
                        id));


        final ImageView bg = (ImageView) getView().findViewById(R.id.bg);
        // The background image stays hidden until the base layout has been measured, then takes on
        // its height.
        bg.setVisibility(View.GONE);

        final RelativeLayout baseLayout = (RelativeLayout)
                getView().findViewById(R.id.rl_select_base_language);

        ViewTreeObserver vto = baseLayout.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // Removed on the first pass so the resize runs once rather than on every
                        // later layout.
                        baseLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int height = baseLayout.getMeasuredHeight();
                        bg.setVisibility(View.VISIBLE);
                        bg.getLayoutParams().height = height;
                        bg.requestLayout();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_select_language, null, false);
    }

    /**
     * An inner class so it can read fromSplash; callers create it from a dialog instance, as
     * dialog.new PrepareLanguageTask().
     */
    class PrepareLanguageTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                CentralizedActivity.resetLanguageCache();
                // From the splash screen the recipes are left alone; otherwise the stored recipes
                // are deleted and loaded again. Any exception is printed and the task still ends
                // normally.
                if (!fromSplash) {
                    GlobalApplication.getRecipeDao().deleteAllRecipes();
                    AppDatabase.getInstance(GlobalApplication.getInstance()).loadAllRecipes();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
