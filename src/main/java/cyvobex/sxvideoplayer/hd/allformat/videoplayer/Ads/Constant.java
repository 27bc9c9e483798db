/*
 * Static helpers for activities: a check for a connected active network, and a shorthand that
 * starts an activity by class from the given context.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Ads;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constant {

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // The result is false when no network is active, because getActiveNetworkInfo then returns
        // null.
        return info != null && info.isConnected();
    }

    public static void CallIntent(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * The full-screen native ad has no ad service to load from here.
     */
    public static void loadNativeAds_full() {
    }
}
