package app.dialogs;

import app.listeners.ClickCallback;

/**
 * Start-button animation callback. The button is locked while animating, then the dialog closes
 * with the selection.
 */
class KetoPhaseCallback implements ClickCallback {
    final KetoPhaseDialog dialog;
    KetoPhaseCallback(KetoPhaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        dialog.startButton.setEnabled(false);
    }

    @Override
    public void onEnd() {
        dialog.startButton.setEnabled(true);
        dialog.finishWithSelection();
    }
}
