/*
 * Shared by both game web views: shows ImageSelectPopDialog anchored on the view and starts either
 * the camera or the gallery with startActivityForResult. The camera path records its target file
 * with ActivityResultManager before the camera starts, and ActivityResultManager.process tells the
 * two results apart by REQUEST_TAKE_PIC and REQUEST_SELECT_PIC. Once a result is turned into a
 * Uri, deliver passes it to whichever chooser callback the web view parked.
 */
package com.branefen.h5.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.ValueCallback;

import com.branefen.h5.ImageSelectPopDialog;
import com.branefen.h5.manager.ActivityResultManager;

import java.io.File;

/**
 * What GameSystemWebView and GameX5WebView share: the picture chooser a page's file input opens,
 * and handing its result back to the page.
 */
public class GameWebViewHelper {

    // request codes read by ActivityResultManager.process
    public static final int REQUEST_SELECT_PIC = 100;
    public static final int REQUEST_TAKE_PIC = 101;

    static void showImageSelect(final Activity activity, View parent) {
        new ImageSelectPopDialog(activity, new ImageSelectPopDialog.OnItemClickListener() {
            @Override
            public void takePic() {
                // The name is the current time in milliseconds plus ".jpg", in the app's external
                // cache directory.
                File picture = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
                // The path is saved before the camera starts because, when EXTRA_OUTPUT is given,
                // the camera writes to that file and the result handler has to know where it is.
                ActivityResultManager.getInstance().setTakePicUri(picture.getAbsolutePath());
                Uri output = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", picture)
                        : Uri.fromFile(picture);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                // Lets the camera app write into the content Uri it was given.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(intent, REQUEST_TAKE_PIC);
            }

            @Override
            public void selectPic() {
                // Picks one picture from the shared external image collection.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(intent, REQUEST_SELECT_PIC);
            }
        }).show(parent);
    }

    /**
     * Hands the Uri (null when nothing was chosen) to whichever chooser callback waits.
     */
    static void deliver(ValueCallback<Uri> single, ValueCallback<Uri[]> multiple, Object obj) {
        // Anything other than a Uri or null throws ClassCastException here.
        Uri uri = (Uri) obj;
        // Both callbacks are checked on their own, so if both are waiting, both get the value.
        if (single != null) {
            single.onReceiveValue(uri);
        }
        if (multiple != null) {
            // A cancelled pick gives null, not an empty array, which the web view reads as a
            // cancel.
            multiple.onReceiveValue(uri == null ? null : new Uri[]{uri});
        }
    }
}
