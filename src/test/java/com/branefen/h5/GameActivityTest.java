/*
 * Robolectric tests of GameActivity driven through the Launch helpers: login and the game URL, the
 * sticky no-network dialog, account switching, the back key, restart, reload and tap-to-login.
 * Login starts are counted by loginAttempts from "start goLogin()" lines logged under the GameUSDK
 * tag. loadedToken reads the token query parameter of the game view's last URL. So the tests
 * depend on that exact log text and on those parameter names. The GameUSDK and GameWebViewManager
 * singletons carry the logged-in user and the game view between steps.
 */
package com.branefen.h5;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.game.usdk.GameUSDK;
import com.game.usdk.model.GameUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void startLoadsTheGameForTheLoggedInUserAndClosesLoadingWhenThePageFinishes() throws Exception {
        Launch.startGame();

        String channel = RuntimeEnvironment.getApplication()
                .getSharedPreferences("channel_info", Context.MODE_PRIVATE).getString("channel_info", "");
        // The channel is saved as JSON text in the channel_info preferences under the key
        // channel_info, and the check looks for the expected REFERER value inside it.
        assertTrue(channel, channel.contains("\"REFERER\":\"h5_63yx_bdl\""));

        WebView view = Launch.gameView();
        // Robolectric's WebView loads nothing; it only records the last URL it was asked to load,
        // which is parsed here.
        Uri url = Uri.parse(shadowOf(view).getLastLoadedUrl());
        GameUser user = GameUSDK.getInstance().getGameUser();
        // Host, token, user_id, user_name and game_id must all match the logged-in GameUser, with
        // game_id fixed at "3".
        assertEquals("api.game.example", url.getHost());
        assertEquals(user.getToken(), url.getQueryParameter("token"));
        assertEquals(user.getUid(), url.getQueryParameter("user_id"));
        assertEquals(user.getUname(), url.getQueryParameter("user_name"));
        assertEquals("3", url.getQueryParameter("game_id"));
        // A non-empty token keeps the token check above from passing just because both sides are
        // "".
        assertFalse(user.getToken().isEmpty());

        // At this point the latest dialog is the loading dialog, which must still be showing.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Calls the client's onPageFinished directly because no page really finishes, which closes
        // the loading dialog.
        shadowOf(view).getWebViewClient().onPageFinished(view, url.toString());
        assertFalse(loading.isShowing());
    }

    private static String loadedToken() {
        return Uri.parse(shadowOf(Launch.gameView()).getLastLoadedUrl()).getQueryParameter("token");
    }

    private static long loginAttempts() {
        // Counts only exact matches, so any change in the log text makes the attempt counts read
        // 0.
        return ShadowLog.getLogsForTag("GameUSDK").stream().filter(l -> l.msg.equals("start goLogin()")).count();
    }

    @Test
    public void withoutNetworkAStickyDialogRetriesUntilTheNetworkIsBack() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is saved so it can be restored later in the test.
        android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
        // A null active network makes NetUtil.hasNetwork return false, which is what brings up the
        // retry dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        Launch.launcher();
        Launch.idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so neither back nor an outside tap can close it; only a retry that finds
        // a network does.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("网络异常，请确认网络正常后重试", ((TextView) shadowOf(dialog).getView()).getText().toString());
        View retry = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("重试", ((TextView) retry).getText().toString());

        retry.performClick();
        Launch.idle();
        // A retry while still offline leaves the dialog up and starts no login.
        assertTrue(dialog.isShowing());
        assertEquals(0, loginAttempts());

        // Restoring the saved network lets the next retry go ahead.
        shadowOf(cm).setActiveNetworkInfo(connected);
        retry.performClick();
        Launch.idle();
        assertFalse(dialog.isShowing());
        // After the retry the game loads with the logged-in user's token.
        assertEquals(GameUSDK.getInstance().getGameUser().getToken(), loadedToken());
    }

    @Test
    public void switchingAccountClearsTheSessionLogsInAgainAndReloadsTheGameInTheSameView() throws Exception {
        GameActivity activity = Launch.startGame();
        WebView view = Launch.gameView();
        String firstToken = loadedToken();
        // A cookie and a saved token are set first so the test can check that the switch clears
        // them.
        CookieManager.getInstance().setCookie("https://api.game.example", "sid=1");
        activity.getSharedPreferences("63DATA", Context.MODE_PRIVATE).edit().putString("token", "old").commit();
        // root is the content view's first child, the one that holds the game view.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        // Calls the switch-account listener that GameUSDK holds, as if the account switch had
        // succeeded.
        GameUSDK.getInstance().getSwitchAccountListener().logoutSuccess();

        // Before idling, the view is already removed, the cookies are gone and the token is saved
        // as "" rather than removed, since removal would make getString return the null default.
        assertEquals(0, root.getChildCount());
        assertFalse(CookieManager.getInstance().hasCookies());
        assertEquals("", activity.getSharedPreferences("63DATA", Context.MODE_PRIVATE).getString("token", null));
        Launch.idle();
        // After idling, the same WebView instance is added back as the only child.
        assertSame(view, Launch.gameView());
        assertEquals(1, root.getChildCount());
        // A changed token shows a fresh login happened, not just a reload of the old URL.
        assertNotEquals(firstToken, loadedToken());
        assertEquals(GameUSDK.getInstance().getGameUser().getToken(), loadedToken());
    }

    @Test
    public void backKeyGoesToTheSdkExitAndIsConsumed() throws Exception {
        GameActivity activity = Launch.startGame();

        // onKeyDown returns false for back while the exit flow is started.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // The exit request shows up only as the "GameUSDK exit" log line.
        assertTrue(ShadowLog.getLogsForTag("GameUSDK").stream().anyMatch(l -> l.msg.equals("GameUSDK exit")));
        // exitSuccess (finish, then System.exit) now waits on the main thread; running it would end the JVM.
        assertFalse(shadowOf(android.os.Looper.getMainLooper()).isIdle());
        // The activity is not finishing yet because exitSuccess has not run.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void restartSetsTheLaunchIntentOnTheAlarmAndKillsTheProcess() throws Exception {
        GameActivity activity = Launch.startGame();

        activity.restartApp();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The scheduled alarm's PendingIntent must target GameActivity, so the app comes back
        // after the process dies.
        assertEquals(GameActivity.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // ShadowProcess records the kill of this pid instead of ending the JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void reloadRepeatsTheLastGameUrlAndDoesNothingBeforeTheFirstLoad() throws Exception {
        // No idle yet, so login has not finished and no game URL has been loaded.
        GameActivity activity = Launch.launcher().get();
        activity.reLoadUrl();
        // Reloading before the first load must not create a view, so the manager still holds none.
        assertEquals(null, com.branefen.h5.webview.GameWebViewManager.getInstance().getWebViewImpl());

        Launch.idle();
        WebView view = Launch.gameView();
        String gameUrl = shadowOf(view).getLastLoadedUrl();
        // Loading a blank page first means the next check can only pass if reLoadUrl loads the
        // game URL again.
        view.loadUrl("about:blank");
        activity.reLoadUrl();
        // The reload repeats the exact URL, token included.
        assertEquals(gameUrl, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void aTapRetriesLoginOnlyUntilLoggedIn() throws Exception {
        GameActivity activity = Launch.launcher().get();
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        long beforeLogin = loginAttempts();
        // Before login completes, a tap on the root starts exactly one more login.
        root.performClick();
        assertEquals(beforeLogin + 1, loginAttempts());

        Launch.idle();
        long afterLogin = loginAttempts();
        root.performClick();
        // Once logged in, a tap starts no further login.
        assertEquals(afterLogin, loginAttempts());
    }
}
