/*
 * Checks PayActivity as GameActivity.startPayActivity opens it, built from the intent that call
 * produces. Each test drives the page's own WebViewClient with hand-built requests. A pay-scheme
 * link must go out as an ACTION_VIEW intent, and a wx.tenpay.com page must reload with the stored
 * Referer while other pages load without extra headers. A main-frame error, or a hidden start,
 * finishes the activity. PayActivity.REQUEST_REFERER is only read here.
 */
package com.branefen.h5;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /** The pay page as the game opens it. */
    private static PayActivity openPayPage(String url, boolean hidden) throws Exception {
        // The game's own startup runs first, so startPayActivity is called on a live activity.
        GameActivity game = Launch.startGame();
        game.startPayActivity(url, hidden);
        Intent intent = shadowOf(game).getNextStartedActivity();
        // setup() takes the pay page through onCreate, onStart and onResume.
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    /**
     * A minimal request in which only the URL and the main-frame flag vary; isRedirect false and
     * hasGesture true match a user tapping a link.
     */
    private static WebResourceRequest request(final String url, final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /**
     * One fixed error object for onReceivedError; only the request's main-frame flag changes the
     * outcome.
     */
    private static final WebResourceError ERROR = new WebResourceError() {
        public int getErrorCode() { return -2; }
        public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
    };

    @Test
    public void loadsTheOrderWithTheRefererAndHandsPaySchemesToTheirApp() throws Exception {
        PayActivity pay = openPayPage("https://pay.example/order?id=1", false);
        WebView view = pay.myWebView;
        assertEquals("https://pay.example/order?id=1", shadowOf(view).getLastLoadedUrl());
        // The first load carries the Referer header taken from PayActivity.REQUEST_REFERER.
        assertEquals(PayActivity.REQUEST_REFERER, shadowOf(view).getLastAdditionalHttpHeaders().get("Referer"));

        WebViewClient client = shadowOf(view).getWebViewClient();
        // true means the web view doesn't load this URL itself; the pay scheme is handed to the
        // app that handles it.
        assertTrue(client.shouldOverrideUrlLoading(view, request("alipays://platformapi/startapp?x=1", true)));
        Intent app = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("alipays://platformapi/startapp?x=1", app.getDataString());
        // Handing off to another app leaves the pay page open.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void wechatPayPagesKeepTheRefererAndOthersLoadPlain() throws Exception {
        PayActivity pay = openPayPage("https://pay.example/order", false);
        WebView view = pay.myWebView;
        WebViewClient client = shadowOf(view).getWebViewClient();

        client.shouldOverrideUrlLoading(view, request("https://wx.tenpay.com/cgi-bin/mmpayweb?p=1", true));
        assertEquals("https://wx.tenpay.com/cgi-bin/mmpayweb?p=1", shadowOf(view).getLastLoadedUrl());
        // A page at wx.tenpay.com is loaded again by hand with the Referer added.
        assertEquals(PayActivity.REQUEST_REFERER, shadowOf(view).getLastAdditionalHttpHeaders().get("Referer"));

        client.shouldOverrideUrlLoading(view, request("https://pay.example/next", true));
        assertEquals("https://pay.example/next", shadowOf(view).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(view).getLastAdditionalHttpHeaders();
        // Any other page is loaded with no extra headers; the check accepts null or an empty map,
        // since either means none were added.
        assertTrue(headers == null || headers.isEmpty());
    }

    @Test
    public void withoutAnAppForThePaySchemeItToastsAndCloses() throws Exception {
        PayActivity pay = openPayPage("https://pay.example/order", false);
        // checkActivities(true) makes startActivity fail for an intent no activity resolves, as on
        // a phone without the pay app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        WebView view = pay.myWebView;
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request("weixin://wap/pay?prepayid=1", true));

        // The failed hand-off is caught: the user sees a toast and the page closes.
        assertEquals("请先安装相关应用", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void onlyAMainFrameErrorClosesIt() throws Exception {
        PayActivity pay = openPayPage("https://pay.example/order", false);
        WebView view = pay.myWebView;
        WebViewClient client = shadowOf(view).getWebViewClient();

        // A failed sub-resource, such as an image, leaves the page open.
        client.onReceivedError(view, request("https://pay.example/logo.png", false), ERROR);
        assertFalse(pay.isFinishing());
        client.onReceivedError(view, request("https://pay.example/order", true), ERROR);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aHiddenPayPageClosesOnResume() throws Exception {
        // Opened with hidden true, the page finishes during setup's onResume.
        assertTrue(openPayPage("https://pay.example/order", true).isFinishing());
    }
}
