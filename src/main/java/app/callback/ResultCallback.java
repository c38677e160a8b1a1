package app.callback;

import android.content.Intent;

/**
 * Asked to launch an intent that a list built, with the list's request code.
 */
public interface ResultCallback {
    void onResult(int requestCode, Intent intent);
}
