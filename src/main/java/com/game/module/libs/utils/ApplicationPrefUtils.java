/*
 * Stores and reads String values in a private SharedPreferences file whose name the caller passes
 * on every call.
 */
package com.game.module.libs.utils;

import android.content.Context;

public class ApplicationPrefUtils {

    public static void setString(Context context, String file, String key, String value) {
        // apply writes to disk in the background, but a getString call right afterwards already
        // sees the new value.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * null when nothing is saved under the key
     */
    public static String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }
}
