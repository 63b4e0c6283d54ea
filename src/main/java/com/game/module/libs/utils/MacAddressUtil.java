/*
 * Reads the Wi-Fi MAC address through the application context's WifiManager; a null at any step or
 * any exception gives "".
 */
package com.game.module.libs.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class MacAddressUtil {

    /**
     * Wi-Fi MAC地址，取不到时为空字符串
     */
    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            // From Android 6.0 the platform returns a fixed placeholder here instead of the real
            // hardware address.
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
