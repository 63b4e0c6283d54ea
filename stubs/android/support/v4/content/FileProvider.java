/*
 * Replacement for the support library's FileProvider.getUriForFile, which no registry serves in a
 * version that has it: a content:// Uri for the file under the given authority.
 */
package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {

    /**
     * Unlike the support FileProvider, which maps the file through its configured paths and throws
     * for files outside them, this uses the absolute path unchecked.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
    }
}
