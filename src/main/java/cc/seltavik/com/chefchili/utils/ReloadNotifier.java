package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Watches the device's default network and tells its listener when a network becomes available
 * (true) or is lost (false). The listener is called on the system's network thread.
 */
public class ReloadNotifier extends ConnectivityManager.NetworkCallback {

    public interface Listener {
        void onNetworkChanged(boolean connected);
    }

    private final Listener listener;

    public ReloadNotifier(Context context, Listener listener) {
        this.listener = listener;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            cm.registerDefaultNetworkCallback(this);
        }
    }

    @Override
    public void onAvailable(Network network) {
        listener.onNetworkChanged(true);
    }

    @Override
    public void onLost(Network network) {
        listener.onNetworkChanged(false);
    }
}
