/*
 * Both public checks read the active network from ConnectivityManager through getActiveNetwork,
 * which gives null when the service is missing or no network is active.
 */
package com.game.module.libs.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 是否有已连接的网络
     */
    public static boolean hasNetwork(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // An active network that is still connecting counts as no network.
        return info != null && info.isConnected();
    }

    /**
     * 网络类型，如 "WIFI"、"MOBILE"；无网络时为空字符串
     */
    public static String getNetWorkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Gives "" for no active network, one that is not yet connected, or a null type name.
        return info != null && info.isConnected() && info.getTypeName() != null ? info.getTypeName() : "";
    }
}
