/*
 * A WebView on the platform engine that turns on JavaScript and DOM storage, exposes a
 * GameJsBridge to the page under GameConfig.NAME_JSBRIDGE, and closes GameWebViewManager's
 * progress whenever a page finishes loading. When the page opens a file chooser, the callback is
 * parked in a static field and GameWebViewHelper shows the picture dialog; a later onReceiveValue
 * call hands the chosen Uri to the parked callback and clears it. The fields are static, so every
 * instance of this class shares one pending chooser.
 */
package com.branefen.h5.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branefen.h5.GameConfig;

/**
 * The game's web view on the system engine, used when no X5 core is loaded.
 */
public class GameSystemWebView extends WebView implements IWebViewImpl {

    // file-chooser callbacks waiting for the picture the page asked for
    public static ValueCallback<Uri> valueCallback;
    public static ValueCallback<Uri[]> valueCallbackV5;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public GameSystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // The context is cast to Activity, so this view must be inflated with an Activity; any
        // other context throws ClassCastException here.
        addJavascriptInterface(new GameJsBridge((Activity) context), GameConfig.NAME_JSBRIDGE);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, including later navigations, not only the first
                // game load.
                GameWebViewManager.getInstance().dismissProgress();
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // A new chooser replaces any callback still waiting from an earlier one.
                valueCallbackV5 = filePathCallback;
                GameWebViewHelper.showImageSelect((Activity) getContext(), GameSystemWebView.this);
                // True tells the engine the app will answer filePathCallback itself, which happens
                // through onReceiveValue.
                return true;
            }
        });
    }

    @Override
    public void evaluateJavascript(String script) {
        // The null result callback means whatever the script evaluates to is dropped.
        evaluateJavascript(script, null);
    }

    @Override
    public void onReceiveValue(Object obj) {
        // obj must be a Uri or null, because deliver casts it to Uri.
        GameWebViewHelper.deliver(valueCallback, valueCallbackV5, obj);
        // Clearing both after delivery means each callback is answered at most once; a repeated
        // call finds nothing waiting.
        valueCallback = null;
        valueCallbackV5 = null;
    }
}
