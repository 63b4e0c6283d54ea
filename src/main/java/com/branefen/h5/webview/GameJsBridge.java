package com.branefen.h5.webview;

import android.app.Activity;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.game.module.libs.utils.Logger;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.concurrent.FutureTask;

/**
 * The one object a page reaches under GameConfig.NAME_JSBRIDGE. A web view hands Java only
 * strings, so a page names the GameJsApi method and passes its argument as text:
 * JsCallNative.call("sdkToast", "{\"msg\":\"hi\"}"). setTransparent takes "true" or "false".
 */
public class GameJsBridge {

    private final Activity activity;
    private final GameJsApi jsApi;

    public GameJsBridge(Activity activity) {
        this.activity = activity;
        this.jsApi = new GameJsApi(activity);
    }

    /**
     * Runs the GameJsApi method on the UI thread and answers its String result, "" for a void
     * method, an unknown name or bad arguments.
     */
    @JavascriptInterface
    public String call(final String method, final String args) {
        // Already on the UI thread, so run directly. Posting a task to this thread and waiting for
        // it would never return.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return invoke(method, args);
        }
        // Bridge calls arrive on a web view thread, not the UI thread. get() blocks that thread
        // until the UI thread has run the method.
        FutureTask<String> task = new FutureTask<>(() -> invoke(method, args));
        activity.runOnUiThread(task);
        try {
            return task.get();
        } catch (Exception e) {
            Logger.e("JsCallNative." + method + " interrupted: " + e);
            return "";
        }
    }

    private String invoke(String method, String args) {
        try {
            for (Method m : GameJsApi.class.getMethods()) {
                // Only methods marked @JavascriptInterface can be named, so other public GameJsApi
                // and Object methods stay out of reach. The first name match wins.
                if (m.getName().equals(method) && m.isAnnotationPresent(JavascriptInterface.class)) {
                    // Each exposed method must take exactly one parameter. Text other than "true"
                    // (any case) parses as false. Text that is not a JSON object throws and yields
                    // "".
                    Object arg = m.getParameterTypes()[0] == boolean.class
                            ? Boolean.parseBoolean(args) : new JSONObject(args);
                    Object result = m.invoke(jsApi, arg);
                    return result == null ? "" : result.toString();
                }
            }
            Logger.e("JsCallNative: no method " + method);
        } catch (Exception e) {
            Logger.e("JsCallNative." + method + " failed: " + e);
        }
        return "";
    }
}
