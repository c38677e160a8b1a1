/*
 * Applies a language picked in LanguageSelectionDialog once the row's press animation ends. When
 * the chosen locale equals the saved one, ignoring case, it only closes the dialog. English is
 * applied in place: the language preferences are written, the app reopens through the splash
 * screen and the hosting activity finishes. Any other language needs a network connection and is
 * handed to LanguageLoader with the same keys in an intent bundle; without a connection nothing
 * changes. Both change branches start PrepareLanguageTask, clear the module-extracted flag and log
 * the choice.
 */
package app.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import app.model.Language;

import cc.seltavik.com.chefchili.activity.LanguageLoader;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import java.util.ArrayList;

import callback.ClickCallback;

class LanguageItemCallback implements ClickCallback {
    final LanguageSelectionDialog dialog;
    final ListView listView;
    /**
     * A raw list; each entry is cast to Language where it is used.
     */
    final ArrayList languageList;
    final int position;
    final String savedLocale;

    LanguageItemCallback(
            LanguageSelectionDialog dialog,
            ListView listView,
            ArrayList languageList,
            int position,
            String savedLocale) {

        this.dialog = dialog;
        this.listView = listView;
        this.languageList = languageList;
        this.position = position;
        this.savedLocale = savedLocale;
    }

    @Override
    public void onAnimationStart() {
        // The whole list is disabled during the animation so no second row can be tapped
        // mid-selection.
        listView.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        listView.setEnabled(true);
        // equalsIgnoreCase returns false for a null savedLocale, so on first use any pick counts
        // as a change.
        if (!(((Language) languageList.get(position)).getLocale()
                .equalsIgnoreCase(savedLocale))) {
            System.out.println("Selected language:"
                    + ((Language) languageList.get(position)).getName()
                    + " & locale:"
                    + ((Language) languageList.get(position)).getLocale());

            if (((Language) languageList.get(position)).getPathPart()
                    .equalsIgnoreCase("english")) {

                dialog.new PrepareLanguageTask()
                        .execute();

                AnalyticsTracker
                        .getInstance(dialog.getActivity())
                        .logEvent(
                                "user_action",
                                "Language selected",
                                ((Language) languageList.get(position)).getName());

                // is_post_language_change_call and the -1 last-check time reach preferences only
                // on this branch; the other branch puts the time into the bundle instead.
                dialog.prefsEditor
                        .putBoolean(
                                "sp_module_extracted",
                                false)
                        .putString(
                                "sp_selected_app_language",
                                ((Language) languageList.get(position)).getName())
                        .putString(
                                "sp_selected_app_language_path_part",
                                ((Language) languageList.get(position)).getPathPart())
                        .putString(
                                "sp_selected_app_language_locale",
                                ((Language) languageList.get(position)).getLocale())
                        .putBoolean(
                                "is_post_language_change_call",
                                true)
                        .putLong(
                                "sp_cross_app_last_check_time",
                                -1)
                        .apply();

                System.out.println("Post language selection calling SplashActivity");

                AppUtils.openSplashActivity(
                        dialog.getActivity().getApplicationContext());

                dialog.getActivity().finish();

            } else {
                // When checkNetwork returns false nothing is saved or started, and the dialog is
                // simply dismissed below.
                if (AppUtils.checkNetwork(dialog.getActivity(), true)) {
                    dialog.new PrepareLanguageTask().execute();

                    dialog.prefsEditor.putBoolean(
                            "sp_module_extracted",
                            false).apply();

                    AnalyticsTracker.getInstance(
                            dialog.getActivity()).logEvent(
                            "user_action",
                            "Language selected",
                            ((Language) languageList.get(position)).getName());

                    // Unlike the English branch, name, path part and locale are not written to
                    // preferences here; they travel only in the bundle, with the path part also
                    // under bk_language_module_key.
                    Bundle bundle = new Bundle();

                    bundle.putString(
                            "sp_selected_app_language",
                            ((Language) languageList.get(position)).getName());

                    bundle.putString(
                            "sp_selected_app_language_path_part",
                            ((Language) languageList.get(position)).getPathPart());

                    bundle.putString(
                            "sp_selected_app_language_locale",
                            ((Language) languageList.get(position)).getLocale());

                    bundle.putLong(
                            "sp_cross_app_last_check_time",
                            -1);

                    bundle.putString(
                            "bk_language_module_key",
                            ((Language) languageList.get(position)).getPathPart());

                    Intent intent = new Intent()
                            .setClass(
                                    dialog.getActivity(),
                                    LanguageLoader.class);

                    intent.putExtras(bundle);
                    dialog.startActivity(intent);
                }
            }
            // Reached on every change path, including the one with no network.
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }
}
