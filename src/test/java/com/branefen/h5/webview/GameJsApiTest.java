/*
 * Calls each GameJsApi method through GameJsBridge.call(method, json), the entry the page reaches,
 * after a full launch. Each test checks the effect on the activity, the web view, shared
 * preferences, the clipboard, toasts or the SDK's log. The log is cleared after launch, so lastLog
 * and logged see only what the test's own calls wrote under Logger.TAG. Tests that change
 * process-wide statics (Logger's switch and level, PayActivity.REQUEST_REFERER) restore them in a
 * finally block. call answers with a string: "" when a method returns nothing, is unknown, or gets
 * JSON it can't parse.
 */
package com.branefen.h5.webview;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.branefen.h5.GameActivity;
import com.branefen.h5.Launch;
import com.branefen.h5.PayActivity;
import com.game.module.libs.utils.Logger;
import com.game.usdk.GameUSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each GameJsApi call made the way a page makes it: through the object the game's web view
 * registers under JsCallNative, after the app has started.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJsApiTest {

    private GameActivity activity;
    private WebView view;
    private GameJsBridge page;

    @Before
    public void startGame() throws Exception {
        activity = Launch.startGame();
        view = Launch.gameView();
        page = Launch.bridge();
        // The launch writes its own log lines; clearing the log here keeps them out of the
        // assertions.
        ShadowLog.clear();
    }

    /**
     * The message of the newest line under Logger.TAG, or "" when there is none, so an empty log
     * fails an equality check instead of throwing.
     */
    private String lastLog() {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Logger.TAG);
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    /**
     * A substring match over every line, since log lines carry more than the checked text.
     */
    private boolean logged(String text) {
        return ShadowLog.getLogsForTag(Logger.TAG).stream().anyMatch(l -> l.msg.contains(text));
    }

    private SharedPreferences prefs() {
        // The store the bridge writes token and account to; Robolectric starts each test with
        // empty preferences, so a read sees only this test's and the launch's writes.
        return activity.getSharedPreferences("63DATA", Context.MODE_PRIVATE);
    }

    @Test
    public void setTransparentDimsTheGameWhileLoadingShows() {
        // The flag arrives as the string "true": while it is set the game view is drawn at alpha
        // 0.7, and "false" puts it back to 1.
        assertEquals("", page.call("setTransparent", "true"));
        assertEquals(0.7f, activity.mWebView.getAlpha(), 0.001f);
        page.call("setTransparent", "false");
        assertEquals(1.0f, activity.mWebView.getAlpha(), 0.001f);
    }

    @Test
    public void housekeepingReloadsClearsAndCloses() {
        page.call("sdkReload", "{}");
        assertEquals(1, shadowOf(view).getReloadInvocations());

        page.call("sdkClearWeb", "{}");
        assertTrue(shadowOf(view).wasClearCacheCalled());

        // A cookie is set first, so hasCookies() turning false shows that the clear took effect.
        CookieManager.getInstance().setCookie("https://api.game.example", "sid=1");
        page.call("sdkClearCookie", "{}");
        assertFalse(CookieManager.getInstance().hasCookies());

        page.call("sdkCloseBox", "{}");
        // sdkCloseBox finishes the game activity, so it runs after the calls that need the
        // activity alive.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logSettingSwitchesAndFiltersTheLog() {
        try {
            // open 0 switches logging off whatever the level is, so even an error line is dropped.
            page.call("sdkLogSetting", "{\"open\":0,\"level\":2}");
            Logger.e("hidden");
            assertFalse(logged("hidden"));

            // With logging on and the level at Log.ERROR, info lines are filtered out and error
            // lines are kept.
            page.call("sdkLogSetting", "{\"open\":1,\"level\":" + Log.ERROR + "}");
            Logger.i("info");
            Logger.e("error");
            assertFalse(logged("info"));
            assertTrue(logged("error"));
        } finally {
            // Logger's settings are static and outlive the test, so logging is set back on at
            // Log.DEBUG whether or not an assertion failed.
            Logger.setDebug(true);
            Logger.setDebugLevel(Log.DEBUG);
        }
    }

    @Test
    public void toastAndCopyShowTheirTextAndIgnoreAnEmptyOne() {
        page.call("sdkToast", "{\"msg\":\"hi\"}");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());

        // The copied text is trimmed, so "  ABC123 " lands as "ABC123", and a toast confirms the
        // copy.
        page.call("sdkCopy", "{\"msg\":\"  ABC123 \"}");
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC123", clip.getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        // The toast count taken before the empty calls: an empty or missing msg must show no toast
        // and must leave the clipboard as it was.
        int shown = ShadowToast.shownToastCount();
        page.call("sdkToast", "{\"msg\":\"\"}");
        page.call("sdkCopy", "{}");
        assertEquals(shown, ShadowToast.shownToastCount());
        assertEquals("ABC123", clip.getText().toString());
    }

    @Test
    public void tokenAndAccountAreKeptAndEmptyValuesAreNot() {
        page.call("sdkSyncToken", "{\"token\":\"t1\"}");
        assertEquals("t1", prefs().getString("token", null));
        // An empty token leaves the saved one in place rather than clearing it.
        page.call("sdkSyncToken", "{\"token\":\"\"}");
        assertEquals("t1", prefs().getString("token", null));

        page.call("sdkSyncAccount", "{\"token\":\"t2\",\"account\":\"player1\",\"pwd\":\"secret\"}");
        assertEquals("t2", prefs().getString("token", null));
        assertEquals("player1", prefs().getString("account", null));
        // An empty account sent without a token changes neither stored value.
        page.call("sdkSyncAccount", "{\"account\":\"\"}");
        assertEquals("t2", prefs().getString("token", null));
        assertEquals("player1", prefs().getString("account", null));
    }

    @Test
    public void changeAccountEndsInANewLoginAndAReloadedGame() {
        // A saved token that sdkChangeAccount is expected to clear to "".
        prefs().edit().putString("token", "old").commit();
        String oldToken = GameUSDK.getInstance().getGameUser().getToken();

        page.call("sdkChangeAccount", "{}");
        // The account switch runs through work posted to the main looper; two one-second idle
        // passes let steps posted by earlier steps run too.
        Launch.idle();
        Launch.idle();

        assertEquals("", prefs().getString("token", null));
        String newToken = GameUSDK.getInstance().getGameUser().getToken();
        assertFalse(oldToken.equals(newToken));
        // The reloaded game URL carries the new login's token as a token= parameter.
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("token=" + newToken));
    }

    @Test
    public void appAndDeviceInfoAreHandedToThePage() throws Exception {
        // App info is plain JSON; game id 3, the referer and the pt code match what the launch
        // read from channel.cfg and the manifest.
        JSONObject app = new JSONObject(page.call("sdkGetAppInfo", "{}"));
        assertEquals("3", app.getString("GAME_ID"));
        assertEquals(activity.getPackageName(), app.getString("PACKAGE_NAME"));
        assertEquals("h5_63yx_bdl", app.getString("REFERER"));
        assertEquals("h5fx", app.getString("PT_CODE"));

        // Device info comes back as Base64 without line breaks; decoded, it is a '|'-separated
        // list of KEY=value pairs that begins with IC, DF and OS.
        String device = new String(Base64.decode(page.call("sdkGetDeviceInfo", "{}"), Base64.NO_WRAP));
        assertTrue(device, device.startsWith("IC=1|DF=android|OS="));
        assertTrue(device, device.contains("|PN=" + activity.getPackageName() + "|PV=9|"));
    }

    @Test
    public void payOrderReachesTheSdkWhoseBillingAnswersUnpaid() {
        // A full paydata object; the SDK logs the order it builds from it.
        page.call("sdkPayOrder", "{\"paydata\":{\"order_no\":\"o1\",\"product_id\":\"p1\",\"subject\":\"60 gems\","
                + "\"money\":\"6\",\"game_coin\":\"600\",\"sid\":\"12\",\"sname\":\"S12\",\"actor_id\":\"r1\","
                + "\"actor_name\":\"hero\",\"time\":\"1700000000\",\"sign\":\"abc\",\"ext\":\"e\"}}");
        // radio is game coins per unit of money, 600 / 6 = 100; money is parsed to a float, so "6"
        // shows as 6.0.
        assertTrue(logged("GameUOrder{cpOrderId=o1, productId=p1, productName=60 gems, realPayMoney=6.0, gameCoin=600, "
                + "radio=100, serverId=12, serverName=S12, roleId=r1, roleName=hero, orderTime=1700000000, sign=abc, "
                + "ext=e, appExt=, childGameId=3}"));
        // In this host the SDK's billing reports the order unpaid, so the last log line is the pay
        // failure.
        assertEquals("[game] pay fail!", lastLog());

        // With no paydata the order is refused with a toast.
        page.call("sdkPayOrder", "{}");
        assertEquals("下单参数异常！请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderRatioFallsBackToTenWhenCoinsPerYuanRoundToZero() {
        // 5 coins for 6 money gives 5 / 6, which comes to 0 coins per unit, so the ratio falls
        // back to 10; the missing sid and sname come out as 0.
        page.call("sdkPayOrder", "{\"paydata\":{\"money\":\"6\",\"game_coin\":\"5\"}}");
        assertTrue(logged("radio=10, serverId=0, serverName=0"));
    }

    @Test
    public void roleDataReachesTheSdkWithLevelAndBalanceDefaults() {
        // Level, balance and VIP are strings in the page's JSON and are parsed for the SDK; dext
        // is passed on as its JSON text.
        page.call("sdkReportGameData", "{\"eid\":\"2\",\"dsid\":\"12\",\"dsname\":\"S12\",\"drid\":\"r1\","
                + "\"drname\":\"hero\",\"drlevel\":\"35\",\"drbalance\":\"8.5\",\"drvip\":\"3\",\"dext\":{\"a\":1}}");
        assertTrue(logged("dataType=2, zoneId=12, zoneName=S12, roleId=r1, roleName=hero, roleLevel=35, balance=8.5, vipLevel=3"));
        assertTrue(logged("extData={\"a\":1}"));

        // An empty level and balance parse to 0 and 0.0, and a missing drvip gives 0.
        page.call("sdkReportGameData", "{\"eid\":\"1\",\"drlevel\":\"\",\"drbalance\":\"\"}");
        assertTrue(logged("roleLevel=0, balance=0.0, vipLevel=0"));
    }

    @Test
    public void openAppViewAndRefererStartWhatThePageAsks() {
        // A package name is started through its launcher intent; here it is the game's own, so
        // GameActivity comes back.
        page.call("sdkOpenApp", "{\"app\":\"" + activity.getPackageName() + "\"}");
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), launched.getComponent().getClassName());

        // A pay-scheme URL is opened as ACTION_VIEW for whichever app handles it.
        page.call("sdkOpenView", "{\"url\":\"weixin://wap/pay?prepayid=1\"}");
        Intent scheme = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, scheme.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", scheme.getDataString());

        // An https URL goes to PayActivity, with the URL in the "data" extra and ishidden in the
        // "isHidden" extra.
        page.call("sdkOpenView", "{\"url\":\"https://pay.example/order\",\"ishidden\":true}");
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("https://pay.example/order", pay.getStringExtra("data"));
        assertTrue(pay.getBooleanExtra("isHidden", false));

        String before = PayActivity.REQUEST_REFERER;
        try {
            // An empty referer is ignored, and the static keeps its value.
            page.call("sdkSetReferer", "{\"referer\":\"\"}");
            assertEquals(before, PayActivity.REQUEST_REFERER);
            page.call("sdkSetReferer", "{\"referer\":\"https://game.example\"}");
            assertEquals("https://game.example", PayActivity.REQUEST_REFERER);
        } finally {
            // REQUEST_REFERER is static and read by PayActivityTest, so it is put back.
            PayActivity.REQUEST_REFERER = before;
        }
    }

    @Test
    public void anUnknownMethodOrBadJsonIsAnsweredWithNothing() {
        // An unknown method answers "" rather than failing the page's call.
        assertEquals("", page.call("sdkNoSuchCall", "{}"));
        // Unparseable JSON is also answered with "", saves no token and leaves the activity
        // running.
        assertEquals("", page.call("sdkSyncToken", "not json"));
        assertNull(prefs().getString("token", null));
        assertFalse(activity.isFinishing());
    }
}
