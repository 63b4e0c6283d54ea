/*
 * Builds the system-engine game view straight from GameWebViewManager, on an activity whose
 * startup hasn't run yet. The test then checks three things this view shares with the X5 one: the
 * JsCallNative bridge, the loading dialog closing when a page finishes, and a chosen picture
 * reaching the page exactly once.
 */
package com.branefen.h5.webview;

import android.app.Dialog;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.branefen.h5.GameActivity;
import com.branefen.h5.GameConfig;
import com.branefen.h5.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game view GameActivity takes when no X5 core is loaded: the same bridge, loading close and
 * picture chooser as the X5 one.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSystemWebViewTest {

    @Test
    public void systemEngineViewBridgesClosesLoadingAndHandsThePictureToThePage() throws Exception {
        // launcher() stops before the posted startup runs, so the view is created here rather than
        // by the game's own start.
        GameActivity game = Launch.launcher().get();
        GameWebViewManager manager = GameWebViewManager.getInstance();
        // false asks the manager for the system view instead of X5; the cast holds because
        // GameSystemWebView is a WebView.
        WebView view = (WebView) manager.getWebView(game, false);
        assertTrue(view instanceof GameSystemWebView);

        ((GameJsBridge) shadowOf(view).getJavascriptInterface(GameConfig.NAME_JSBRIDGE)).call("sdkToast", "{\"msg\":\"hi\"}");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());

        manager.showProgress(game);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // onPageFinished on the view's own client closes the dialog that showProgress opened.
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://api.game.example/");
        assertFalse(loading.isShowing());

        final List<Uri[]> pageGot = new ArrayList<>();
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                pageGot.add(value);
            }
        }, null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        Uri picture = Uri.parse("content://com.sqwh5.ys.jzxj.fileprovider/p.jpg");
        // The manager hands the picture to the callback the chooser stored; the second, null call
        // reaches the page no more, since the page got exactly one value.
        manager.onReceiveValue(picture);
        manager.onReceiveValue(null);
        assertEquals(1, pageGot.size());
        assertEquals(picture, pageGot.get(0)[0]);
    }
}
