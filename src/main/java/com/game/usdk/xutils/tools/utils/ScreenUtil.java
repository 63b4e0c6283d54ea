/*
 * Each getInstance call builds a new object and takes the display's size once, when it is built;
 * later rotation or size changes are not seen by that instance.
 */
package com.game.usdk.xutils.tools.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtil {

    private final DisplayMetrics metrics = new DisplayMetrics();

    private ScreenUtil(Activity activity) {
        // getRealMetrics measures the whole display, including areas such as the status and
        // navigation bars that getMetrics may leave out.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
    }

    public static ScreenUtil getInstance(Activity activity) {
        return new ScreenUtil(activity);
    }

    public int getPxWidth() {
        return metrics.widthPixels;
    }

    public int getPxHeight() {
        return metrics.heightPixels;
    }
}
