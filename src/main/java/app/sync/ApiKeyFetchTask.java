/*
 * Loads remote API keys in the background and copies three known keys from the returned map into
 * shared preferences through the supplied editor, then tells the optional listener. doInBackground
 * returns null in every case, so the result reaches the caller only through the callback passed to
 * FirestoreUserSync.loadApiKeys.
 */
package app.sync;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import java.util.HashMap;
import java.util.Map;

import app.listener.ApiKeyCallback;
import app.listener.ApiKeyListener;

public class ApiKeyFetchTask extends AsyncTask<Void, Void, Void> {
    private final SharedPreferences.Editor editor;
    private final ApiKeyListener callback;

    public ApiKeyFetchTask(SharedPreferences.Editor editor, ApiKeyListener callback) {
        this.editor = editor;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        FirestoreUserSync.loadApiKeys(new ApiKeyCallback() {
            @Override
            public void onFailure(Exception e) {
                System.out.println("Get from firebase API Key failed");
                if (callback != null)
                    callback.onFailure(e);
            }

            @Override
            public void onSuccess(HashMap<String, Object> data) {
                for (Map.Entry<String, Object> item : data.entrySet()) {
                    try {
                        // A non-String value makes this cast throw, and the catch below skips that
                        // entry while the loop goes on with the rest. Keys match
                        // case-insensitively, so "crossappapikey" also maps to
                        // sp_cross_app_api_key, and unknown keys write nothing.
                        String value = (String) item.getValue();
                        if (value != null) {
                            if (item.getKey().equalsIgnoreCase("CrossAppApiKey")) {
                                editor.putString("sp_cross_app_api_key", value);
                            } else if (item.getKey().equalsIgnoreCase("AppContributionApiKey")) {
                                editor.putString("sp_app_contribution_api_key", value);
                            } else if (item.getKey().equalsIgnoreCase("YoutubeApiKey")) {
                                editor.putString("sp_youtube_api_key", value);
                            }
                            // apply runs once for each non-null entry, including unknown keys that
                            // wrote nothing.
                            editor.apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Success is reported even when some entries failed to cast or none of them
                // matched a known key.
                if (callback != null)
                    callback.onSuccess();
            }
        });
        return null;
    }
}
