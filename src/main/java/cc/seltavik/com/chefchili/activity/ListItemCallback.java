/*
 * Turns a tap on a language row into a language choice once the row's animation finishes. While
 * the animation runs, the list is disabled. When it ends, the list is re-enabled and the language
 * at the captured position is passed to SplashActivity.selectLanguage with the saved locale and
 * the open dialog.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Dialog;
import android.widget.ListView;

import callback.ClickCallback;
import app.model.Language;

import java.util.ArrayList;

final class ListItemCallback implements ClickCallback {

    final SplashActivity activity;

    final Dialog dialog;

    final ListView listView;

    final ArrayList languages;

    final int position;

    final String selectedLocale;

    ListItemCallback(SplashActivity activity, ListView listView, ArrayList languages, int position, String selectedLocale, Dialog dialog) {
        this.activity = activity;
        this.listView = listView;
        this.languages = languages;
        this.position = position;
        this.selectedLocale = selectedLocale;
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart() {
        // Blocks further taps while the row animates, so one tap leads to exactly one
        // selectLanguage call.
        listView.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        listView.setEnabled(true);
        Language language = (Language) languages.get(position);
        activity.selectLanguage(language, selectedLocale, dialog);
    }
}
