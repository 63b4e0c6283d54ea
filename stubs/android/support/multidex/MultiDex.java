/*
 * Replacement for the support library's MultiDex, which no registry serves: on ART (Android 5.0
 * and later, the app's minimum) every dex file is loaded by the system, so there is nothing to do.
 */
package android.support.multidex;

import android.content.Context;

public class MultiDex {

    public static void install(Context context) {
    }
}
