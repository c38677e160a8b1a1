package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Records the events and screens the app reports. Nothing is sent anywhere: each one is logged and
 * counted in the app's own "analytics" preferences.
 */
public final class AnalyticsTracker {
    private static AnalyticsTracker instance;
    private final SharedPreferences store;

    private AnalyticsTracker(Context context) {
        store = context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
    }

    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker(context.getApplicationContext());
        }
        return instance;
    }

    public void logEvent(String category, String action, String label) {
        record("event/" + category + "/" + action + "/" + label);
    }

    public void logEvent(String event) {
        record("event/" + event);
    }

    public void trackScreen(String screenName) {
        record("screen/" + screenName);
    }

    private void record(String key) {
        Log.i("AnalyticsTracker", key);
        store.edit().putInt(key, store.getInt(key, 0) + 1).apply();
    }
}
