package com.game.usdk.xutils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.FileInputStream;

public class SDKTools {

    /**
     * The application's manifest meta-data; an empty Bundle when there is none.
     */
    public static Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares none, so callers always get a Bundle.
            return metaData == null ? new Bundle() : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /**
     * The name of the process with that pid, from /proc; null when it cannot be read.
     */
    public static String getProcessName(int pid) {
        // cmdline holds the arguments separated by NUL bytes. The name is everything before the
        // first NUL, so "a.b:push\0x" gives "a.b:push".
        try (FileInputStream in = new FileInputStream("/proc/" + pid + "/cmdline")) {
            byte[] buffer = new byte[256];
            // An empty file makes read return -1, so the name is "". Names longer than 256 bytes
            // are cut.
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end).trim();
        } catch (Exception e) {
            return null;
        }
    }
}
