/*
 * Static wrappers over android.util.Log under the single tag "GameUSDK". A message is written only
 * when DEBUG is true and LOG_LEVEL is at or below that method's priority.
 */
package com.game.module.libs.utils;

import android.util.Log;

public class Logger {

    private static boolean DEBUG = true;

    /**
     * For example, after setDebugLevel(Log.WARN), v, d and i are dropped while w and e still
     * print.
     */
    private static int LOG_LEVEL = Log.DEBUG;//默认 DEBUG

    public static final String TAG = "GameUSDK";

    public static void setDebug(boolean debug) {
        // false silences every method whatever LOG_LEVEL holds.
        DEBUG = debug;
    }

    public static void setDebugLevel(int logLevel) {
        LOG_LEVEL = logLevel;
    }

    public static void v(String msg) {
        if (DEBUG && LOG_LEVEL <= Log.VERBOSE) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (DEBUG && LOG_LEVEL <= Log.DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (DEBUG && LOG_LEVEL <= Log.INFO) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (DEBUG && LOG_LEVEL <= Log.WARN) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (DEBUG && LOG_LEVEL <= Log.ERROR) {
            Log.e(TAG, msg);
        }
    }
}
