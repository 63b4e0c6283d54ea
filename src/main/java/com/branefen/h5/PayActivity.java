/*
 * Hosts one WebView that loads the URL from the launching intent's "data" extra and sends a
 * Referer header built from the static REQUEST_REFERER. onCreate sets up the view and installs the
 * client from initWebViewClientSetting before calling loadUrl. Each later navigation goes through
 * processUrlLoading. It hands the listed app schemes to another app with a VIEW intent and loads
 * everything else in the same view. A main-frame load error or a failed app launch closes the
 * activity, and a launch with the "isHidden" extra set closes itself on its first onResume.
 */
package com.branefen.h5;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.module.libs.utils.CommonUtils;
import com.game.module.libs.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends Activity {
    WebView myWebView;
    /**
     * Public and mutable: GameJsApi.sdkSetReferer overwrites it from page script. Both header maps
     * read it when a load starts, so a new value only affects loads started after the change.
     */
    public static String REQUEST_REFERER = "http://pay.example";

    /**
     * Matched as a substring anywhere in the URL, not against the host part, to decide whether a
     * navigation gets the Referer header.
     */
    public static final String SDK_WXPAY_URL_HOST = "wx.tenpay.com";
    /**
     * Copied from the intent's "isHidden" extra; it reads as false when the extra is missing,
     * because Bundle.getBoolean defaults to false.
     */
    private boolean isHidden = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by name at runtime, not through R. The package must
        // contain a layout named activity_pay holding a WebView with id webview, because
        // getIdentifier returns 0 when the name is not found.
        setContentView(getResources().getIdentifier("activity_pay", "layout", getPackageName()));
        Intent i = getIntent();
        Bundle b = i.getExtras();
        // Expects the launching intent to carry extras, with the URL to open under "data".
        String strData = b.getString("data");

        isHidden = b.getBoolean("isHidden");
        Log.i("DEMO", ":" + strData);
        myWebView = (WebView) findViewById(getResources().getIdentifier("webview", "id", getPackageName()));
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置默认编码
           webSettings.setDefaultTextEncodingName("UTF-8");

        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Built once for the first load only; processUrlLoading builds its own map for each
        // navigation, so it sees later changes to REQUEST_REFERER.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        // 4.4.3 / 4.4.4 上 Header 名带一个尾随空格
        if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
            extraHeaders.put("Referer ", REQUEST_REFERER);
        } else {
            extraHeaders.put("Referer", REQUEST_REFERER);
        }
        // The client must be in place before loadUrl so that redirects of the very first page are
        // intercepted too.
        initWebViewClientSetting();
        myWebView.loadUrl(strData, extraHeaders);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the one right after onCreate, so a hidden launch
        // finishes as soon as the first load has been started.
        if (isHidden) {
            finish();
        }
    }

    public void initWebViewClientSetting() {
        myWebView.setWebViewClient(new WebViewClient() {
            // Both overloads pass the URL to processUrlLoading, so navigation handling is the same
            // whichever one the platform calls.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Logger.i("shouldOverrideUrlLoading2 be call!");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String url = request.getUrl().toString();
                    Logger.i("shouldOverrideUrlLoading2 url=" + url);
                    return processUrlLoading(view, url);
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.i("shouldOverrideUrlLoading url=" + url);
                return processUrlLoading(view, url);
            }

            private boolean processUrlLoading(WebView view, String url) {
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                try {
                    if (url.startsWith("weixin:") || url.startsWith("alipays:") || url.startsWith("alipay:") || url.startsWith("mailto:") || url.startsWith("tel:") || url.startsWith("mqqopensdkapi:")) {
                        Logger.i("alipay pay");
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        // startActivity throws when no installed app handles the scheme. The catch
                        // then shows a toast asking the user to install the app, closes this
                        // activity and still returns true.
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    System.out.println("--------Exception:" + e.getMessage());
                    CommonUtils.showToast(getApplicationContext(), "请先安装相关应用");
                    finish();
                    return true;
                }
                Map<String, String> extraHeaders = new HashMap<String, String>();
                // 4.4.3 / 4.4.4 上 Header 名带一个尾随空格
                if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                    extraHeaders.put("Referer ", REQUEST_REFERER);
                } else {
                    extraHeaders.put("Referer", REQUEST_REFERER);
                }
                // Example: a URL containing SDK_WXPAY_URL_HOST is loaded with the Referer header,
                // and any other URL is loaded with no extra headers.
                if (!TextUtils.isEmpty(url) && (url.contains(SDK_WXPAY_URL_HOST))) {
                    view.loadUrl(url, extraHeaders);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.e("onReceivedError:" + String.valueOf(errorCode));
                // On API 23 and above, the super call in the newer overload below also routes
                // main-frame errors here. Returning early leaves finishing to that overload, while
                // below API 23 any reported error closes the activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                finish();
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.e("onReceivedError:" + String.valueOf(error.getErrorCode()) + " :" + request.getUrl().toString());
                // Only an error on the top-level document closes the activity; failed
                // sub-resources such as images or scripts are only logged.
                if (request.isForMainFrame()) {
                    finish();
                }
            }
        });
    }


}
