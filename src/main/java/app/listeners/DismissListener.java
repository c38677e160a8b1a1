/*
 * Callback invoked with the dialog that was dismissed.
 */
package app.listeners;

import android.content.DialogInterface;

public interface DismissListener {
    void onDismiss(DialogInterface dialog);
}
