/*
 * Disables the start button while its press animation plays, then re-enables it and closes the
 * keto phase dialog as a confirmed selection.
 */
package app.dialogs;

import callback.ClickCallback;

class KetoPhaseCallback implements ClickCallback {
    final KetoPhaseDialog dialog;
    KetoPhaseCallback(KetoPhaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart() {
        dialog.startButton.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        dialog.startButton.setEnabled(true);
        dialog.finishWithSelection();
    }
}
