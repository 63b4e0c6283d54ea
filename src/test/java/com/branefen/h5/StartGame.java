package com.branefen.h5;

import android.webkit.WebView;

import com.branefen.h5.webview.GameWebViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host, Robolectric (README: mvn -q test -Dtest=StartGame). Not a test:
 * the plain test run does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws Exception {
        // This only prints what started and what the game view loaded, and asserts nothing, so it
        // cannot fail on a wrong start.
        GameActivity activity = Launch.startGame();
        WebView view = Launch.gameView();
        System.out.println("started: " + activity.getClass().getName()
                + ", X5 chosen: " + GameWebViewManager.getInstance().isX5Init());
        System.out.println("game web view: " + GameWebViewManager.getInstance().getWebViewImpl().getClass().getSimpleName()
                + " on " + view.getClass().getName());
        System.out.println("loaded: " + shadowOf(view).getLastLoadedUrl());
    }
}
