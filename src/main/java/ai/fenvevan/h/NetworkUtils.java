package ai.fenvevan.h;

import ai.fenvevan.FenvevanApplication;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks through ConnectivityManager. The no-argument form uses the application.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /** True when the application's active network is connected; false before the application exists. */
    public static boolean isConnected() {
        // Without the application there is no context to ask, so this counts as offline.
        Context context = FenvevanApplication.getInstance();
        return context != null && isConnected(context);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline. Connected does not mean the
        // network reaches the internet.
        return info != null && info.isConnected();
    }
}
