/*
 * Turns the result of an image-picking or photo-taking activity into one Uri and hands it to
 * GameWebViewManager.onReceiveValue, or hands it null when the user cancelled or no path was
 * found. Before starting a REQUEST_TAKE_PIC activity, the caller must call setTakePicUri with the
 * capture file's path, because that stored path supplies the result, not the returned intent. For
 * REQUEST_SELECT_PIC, the path is read from the MediaStore DATA column of the returned content
 * Uri. handleResponse wraps the path as a file Uri, switching to a FileProvider Uri from API 24,
 * which needs a provider registered under the package name plus ".fileprovider".
 */
package com.branefen.h5.manager;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.game.module.libs.utils.BitmapUtils;
import com.game.module.libs.utils.Logger;
import com.branefen.h5.GameActivity;
import com.branefen.h5.webview.GameWebViewHelper;
import com.branefen.h5.webview.GameWebViewManager;

import java.io.File;
import java.util.Locale;

public class ActivityResultManager {
    /**
     * Created lazily and shared, so the path stored before the camera starts is still there when
     * process runs for its result.
     */
    private static ActivityResultManager instance;
    private String picTakeUri = null;

    private ActivityResultManager() {
    }

    public static synchronized ActivityResultManager getInstance() {
        if (instance == null) {
            instance = new ActivityResultManager();
        }
        return instance;
    }

    public void setTakePicUri(String takePicUri) {
        this.picTakeUri = takePicUri;
    }

    public void process(int requestCode, final int resultCode, Intent data) {
        Logger.i(String.format(Locale.getDefault(), "onActivityResult()," +
                "requestCode:%d,resultCode:%d", requestCode, resultCode));
        // Any non-OK result, including a cancel, still reports null to GameWebViewManager, so the
        // caller always gets an answer.
        if (resultCode != Activity.RESULT_OK) {
            GameWebViewManager.getInstance().onReceiveValue(null);
            return;
        }
        String realFilePath = "";
        BitmapUtils.checkAndRequestPermissionAbove23(GameActivity.getInstance());
        // 100: 从相册选择图片
        if (requestCode == GameWebViewHelper.REQUEST_SELECT_PIC) {
            Uri uri = data.getData();
            try {
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = GameActivity.getInstance().getContentResolver().query(uri, proj, null, null, null);
                if (cursor == null) {
                    realFilePath = null;
                } else {
                    try {
                        // Only the first row is read. On an empty cursor getString throws, and the
                        // outer catch then reports null.
                        cursor.moveToFirst();
                        realFilePath = cursor.getString(cursor.getColumnIndex(proj[0]));
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                handleResponse(null);
                return;
            }
        // 101: 拍照
        } else if (requestCode == GameWebViewHelper.REQUEST_TAKE_PIC) {
            // Uses whatever setTakePicUri last stored; it is null when nothing was stored, which
            // leads to a null response.
            realFilePath = picTakeUri;
            Logger.i("take pic filePath:" + realFilePath);
        }

        if (!TextUtils.isEmpty(realFilePath)) {
            handleResponse(realFilePath);
        } else {
            handleResponse(null);
        }
    }

    private void handleResponse(String newPath) {
        Uri uri = null;
        if (!TextUtils.isEmpty(newPath)) {
            File avFile = new File(newPath);

            if (!TextUtils.isEmpty(newPath)) {
                uri = Uri.fromFile(avFile);
            }
            // From API 24 the file Uri is replaced by a content Uri from FileProvider, so the
            // fromFile value is only used below that level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(GameActivity.getInstance(), GameActivity.getInstance().getPackageName() + ".fileprovider", avFile);
            }
        }
        Logger.i("newPath:" + newPath + "，当前是否X5内核：" + GameWebViewManager.getInstance().isX5Init());
        GameWebViewManager.getInstance().onReceiveValue(uri);
    }
}
