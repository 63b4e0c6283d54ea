/*
 * Converts between bytes and Base64 text using android.util.Base64.
 */
package com.game.module.libs.utils;

import android.util.Base64;

public class BASE64 {

    public static char[] encode(byte[] data) {
        // NO_WRAP gives one line without line breaks; decode with DEFAULT accepts wrapped and
        // unwrapped text alike.
        return Base64.encodeToString(data, Base64.NO_WRAP).toCharArray();
    }

    public static byte[] decode(char[] data) {
        return Base64.decode(new String(data), Base64.DEFAULT);
    }
}
