/*
 * Asks at runtime for read and write access to external storage, requesting only the permissions
 * that are not yet granted.
 */
package com.game.module.libs.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class BitmapUtils {

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 6.0及以上申请尚未授予的存储权限
     */
    public static void checkAndRequestPermissionAbove23(Activity activity) {
        // Runtime permissions exist only from API 23; below that the manifest grants them at
        // install time, and a null activity also returns at once.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : STORAGE_PERMISSIONS) {
            // Only the missing permissions are gathered, so none that are already granted are
            // asked for again.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // The result arrives later in the activity's onRequestPermissionsResult with request
            // code 0; this method does not wait for it.
            activity.requestPermissions(missing.toArray(new String[0]), 0);
        }
    }
}
