/*
 * Applies a tapped keto phase card once its press animation ends: records the phase on the dialog,
 * sets the start button's state and background, and moves the highlight.
 */
package app.dialogs;

import android.view.View;

import com.seltavik.cc.magnesium.R;

import app.res.DrawableUtils;

import callback.ClickCallback;

class PhaseClickCallback implements ClickCallback {
    final KetoPhaseDialog dialog;
    final View view;
    final int phase;
    PhaseClickCallback(KetoPhaseDialog dialog, View view, int phase) {
        this.dialog = dialog;
        this.view = view;
        this.phase = phase;
    }

    @Override
    public void onAnimationStart() {
        view.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        view.setEnabled(true);

        dialog.selectedPhase = phase;

        // Picking the already saved phase disables start again, so only a real change can be
        // confirmed; with saved phase 2, tapping 3 enables start and tapping 2 disables it.
        if (dialog.savedPhase != dialog.selectedPhase) {
            dialog.startButton.setEnabled(true);
            dialog.startButton.setBackground(
                    DrawableUtils.getDrawable(
                            dialog.getActivity(),
                            R.drawable.keto_phase_start_selector));
        } else {
            dialog.startButton.setEnabled(false);
            dialog.startButton.setBackground(
                    DrawableUtils.getDrawable(
                            dialog.getActivity(),
                            R.drawable.keto_phase_start_selector_un));
        }
        dialog.highlightPhase(dialog.selectedPhase);
    }
}
