package com.branefen.h5;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.branefen.h5.webview.GameJsBridge;
import com.branefen.h5.webview.GameWebViewManager;
import com.game.module.channel.ChannelManager;
import com.game.module.libs.utils.PhoneInfo;
import com.game.usdk.GameUSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher does, in Robolectric, and reaches what the player sees.
 */
public class Launch {

    /**
     * The process-wide singletons keep the last test's activity and context: clear them and run
     * the application's setup again, so each start is a fresh process.
     */
    public static void freshProcess() throws Exception {
        // Each class is expected to hold its singleton in a static field named "instance";
        // renaming it makes getDeclaredField throw here.
        for (Class<?> type : new Class<?>[]{GameWebViewManager.class, ChannelManager.class, GameUSDK.class,
                PhoneInfo.class, com.game.module.channel.UserInformation.class,
                com.game.module.channel.DataReportManager.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            // The singletons are cleared before onCreate runs again, so the setup builds new ones
            // instead of reusing the last test's.
            field.set(null, null);
        }
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** The manifest's launcher intent through onCreate/onStart/onResume, startup not yet run. */
    public static ActivityController<GameActivity> launcher() throws Exception {
        freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent is resolved from the manifest, so the test starts whatever activity
        // the manifest marks as launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<GameActivity> type = (Class<GameActivity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity only through resume; the work it posts waits until idle()
        // runs the looper.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Lets what the main thread has waiting run (SDK init, the 500 ms login, ...). */
    public static void idle() {
        // One second of looper time covers the 500 ms login delay and anything posted before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The launcher start let run until the game page is loading. */
    public static GameActivity startGame() throws Exception {
        GameActivity activity = launcher().get();
        idle();
        return activity;
    }

    /**
     * The system web view the game page runs in: the game view itself, or the one that the X5
     * view wraps when the host has no X5 core.
     */
    public static WebView gameView() {
        Object view = GameWebViewManager.getInstance().getWebViewImpl();
        // Without an X5 core, the X5 view wraps a system WebView, and that inner view is the one
        // Robolectric can shadow.
        return view instanceof WebView ? (WebView) view : (WebView) ((com.tencent.smtt.sdk.WebView) view).getView();
    }

    public static GameJsBridge bridge() {
        // The bridge is the object the page reaches under GameConfig.NAME_JSBRIDGE.
        return (GameJsBridge) shadowOf(gameView()).getJavascriptInterface(GameConfig.NAME_JSBRIDGE);
    }
}
