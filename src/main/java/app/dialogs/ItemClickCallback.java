/*
 * Bridges a result row's fade animation to SearchFragment: the row is disabled while it animates,
 * and when the animation ends the fragment opens results for the entry at the stored position.
 */
package app.dialogs;

import android.view.View;

import callback.ClickCallback;

class ItemClickCallback implements ClickCallback {

    final SearchFragment fragment;
    final View view;
    final int position;

    ItemClickCallback(SearchFragment fragment, View view, int position) {
        this.fragment = fragment;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onAnimationStart() {
        view.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        view.setEnabled(false);
        fragment.openResults(fragment.results.get(position).getName(), position);
    }

}
