package com.game.module.channel.parser;

import android.content.Context;

import java.util.zip.ZipFile;

public class ChannelIdUtils {

    /**
     * The installed APK's zip comment (kept in its end-of-central-directory record), or null when
     * it has none or cannot be read.
     */
    public static String readChannelByApkComment(Context context) {
        // sourceDir is the installed APK's path. The zip is closed even when reading the comment
        // throws.
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            return apk.getComment();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
