/*
 * Exposes native actions to page script through @JavascriptInterface methods. Most of them take a
 * JSONObject of arguments and catch their own exceptions, so a bad call only prints a stack trace.
 * The methods work on the Activity given to the constructor, and UI work is posted with
 * runOnUiThread because bridge calls arrive on a background thread. Some calls change state that
 * other classes read: sdkSetReferer rewrites PayActivity.REQUEST_REFERER, and the token and
 * account calls write the same preference store that sdkChangeAccount clears. The payment and
 * game-data calls convert the JSON into GameUOrder or GameUGameData and pass it to GameUSDK.
 */
package com.branefen.h5.webview;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.game.module.channel.DeviceInfo;
import com.game.module.channel.HttpEntity;
import com.game.module.libs.utils.ApplicationPrefUtils;
import com.game.module.libs.utils.CommonUtils;
import com.game.module.libs.utils.Logger;
import com.game.module.libs.utils.SDKUtil;
import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.branefen.h5.GameActivity;
import com.branefen.h5.PayActivity;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GameJsApi {
    /**
     * Any Activity is accepted, but the transparency, logout and open-view paths only act when it
     * is a GameActivity.
     */
    private Activity gameActivity;
    public static final String TAG = "JsApi";

    public GameJsApi(Activity mActivity) {
        gameActivity = mActivity;
    }

    @JavascriptInterface
    public void setTransparent(boolean transparent) {
        // Does nothing unless the host is a GameActivity; updateAlpha is called directly on the
        // bridge thread, not posted.
        if (gameActivity instanceof GameActivity) {
            ((GameActivity) gameActivity).updateAlpha(transparent);
        }
    }

    /**
     * 打开应用
     *
     * @param json
     * @throws JSONException
     */
    @JavascriptInterface
    public void sdkOpenApp(JSONObject json) throws JSONException {
        Logger.i("----js call native function:sdkOpenApp:" + json);
        try {
            Logger.i("----js call native function:sdkOpenApp:" + json.toString());
            String app = json.optString("app");
            Logger.i("sdkOpenApp :"+ app);

            // SDKUtil.openApp receives whatever the "app" key holds; optString gives an empty
            // string when the key is absent.
            SDKUtil.openApp(gameActivity, app);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除WebView缓存
     */
    @JavascriptInterface
    public void sdkClearWeb(JSONObject json) throws JSONException {
        try {
            Logger.i("----js call native function:sdkClearWeb:" + json.toString());
            // Runs on the bridge thread, unlike sdkReload, which posts its WebView work to the UI
            // thread.
            GameWebViewManager.getInstance().clearCache(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除cookie
     */
    @JavascriptInterface
    public void sdkClearCookie(JSONObject json) throws JSONException {
        try {
            Logger.i("----js call native function:sdkClearWeb:" + json.toString());
            // Creates the sync manager for this context first, then removes every cookie held by
            // the web engine, not just those of the current page.
            CookieSyncManager.createInstance(gameActivity);
            CookieManager.getInstance().removeAllCookie();//移除
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新加载页面
     */
    @JavascriptInterface
    public void sdkReload(JSONObject json) throws JSONException {
        try {
            Logger.i("----js call native function:sdkReload:" + json.toString());
            if (gameActivity == null)
                return;
            // stopLoading runs before reload so that a page still loading is cancelled first. Both
            // calls are posted because WebView methods must run on the UI thread.
            gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameWebViewManager.getInstance().stopLoading();
                    GameWebViewManager.getInstance().reload();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 日志记录方式
     */
    @JavascriptInterface
    public void sdkLogSetting(JSONObject json) throws JSONException {
        Logger.i("----js call native function:sdkLogSetting:" + json);
        try {
            // Missing keys read as 0, so a call without "open" turns debug logging off, and only
            // the value 1 turns it on. The level is passed on unchecked.
            int open = json.optInt("open");
            int level = json.optInt("level");
            Logger.setDebug(open == 1);
            Logger.setDebugLevel(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭box
     */
    @JavascriptInterface
    public void sdkCloseBox(JSONObject json) throws JSONException {
        Logger.i("[JSAPI] ----js call native function:sdkCloseBox");
        if (gameActivity != null) {
            // Closes the host activity outright; nothing is reported back to the page.
            gameActivity.finish();
        }
    }

    /**
     * 打印 toast
     *
     * @param json
     * @throws JSONException
     */

    @JavascriptInterface
    public void sdkToast(JSONObject json) throws JSONException {
        Logger.i("[JSAPI] ----js call native function:sdkToast");
        try {
            final String toastInfo = json.optString("msg");
            // An empty or missing "msg" shows nothing. The toast is posted because it has to be
            // shown from the UI thread.
            if (!TextUtils.isEmpty(toastInfo)) {

                gameActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        CommonUtils.showToast(gameActivity, toastInfo);
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @JavascriptInterface
    public void sdkSetReferer(JSONObject json) throws JSONException {
        Logger.i("[JSAPI] ----js call native function:sdkSetReferer");
        try {
            // Only a non-empty value replaces the Referer. Because it is static state, it applies
            // to every later PayActivity load until it is set again or the process ends.
            String referer = json.optString("referer");
            if (!TextUtils.isEmpty(referer)) {
                PayActivity.REQUEST_REFERER = referer;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制
     *
     * @param json
     * @throws JSONException
     */
    @JavascriptInterface
    public void sdkCopy(JSONObject json) throws JSONException {
        Logger.i("[JSAPI] ----js call native function:sdkCopy");
        try {
            final String msg = json.optString("msg");
            // The text is trimmed before copying, so "  abc \n" lands on the clipboard as "abc".
            // The confirmation toast is posted to the UI thread.
            if (gameActivity != null && !TextUtils.isEmpty(msg)) {
                ClipboardManager clip = (ClipboardManager) gameActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clip != null) {
                    clip.setText(msg.trim()); // 复制
                    gameActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            CommonUtils.showToast(gameActivity,"已复制到剪贴板");
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换账号
     */
    @JavascriptInterface
    public void sdkChangeAccount(JSONObject json) throws JSONException {
        Logger.i("[JSAPI] ----js call native function:sdkChangeAccount");

        if (gameActivity != null) {
            try {
                //清除WebView的cookie
                CookieSyncManager.createInstance(gameActivity);
                CookieManager.getInstance().removeAllCookie();//移除
                // Clears the stored token by writing an empty string under the same store and key
                // that sdkSyncToken and sdkSyncAccount fill.
                ApplicationPrefUtils.setString(gameActivity,"63DATA","token","");

                if (gameActivity instanceof GameActivity) {
                    // The logout waits 500 ms and then runs on the UI thread. On success the SDK's
                    // switch-account listener is told, and a failed logout is ignored.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    GameUSDK.getInstance().logout(gameActivity, new GameULogoutListener() {
                                        @Override
                                        public void logoutSuccess() {
                                            GameUSDK.getInstance().getSwitchAccountListener().logoutSuccess();
                                        }

                                        @Override
                                        public void logoutFail(int code, String message) {

                                        }
                                    });
                                }
                            });
                        }
                    }, 500);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 获取从SDK提供给游戏方对应的appinfo信息
     *
     * @return
     * @throws JSONException
     */
    @JavascriptInterface
    public String sdkGetAppInfo(JSONObject msg) throws JSONException {
        Logger.i("[JSAPI] ----js call native function:sdkGetAppInfo");
        String info = "";
        try {
            // Returns the HttpEntity's string form, built from this activity and an empty Bundle.
            // If building it throws, the page receives an empty string.
            HttpEntity httpEntity = new HttpEntity(gameActivity, new Bundle());
            info = httpEntity.toString();
            Logger.i("sdkGetAppInfo => " + info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 获取从SDK提供给游戏方对应的设备信息
     *
     * @return
     * @throws JSONException
     */

    @JavascriptInterface
    public String sdkGetDeviceInfo(JSONObject json) throws JSONException {
        String info = "";
        try {
            Logger.i("[JSAPI] ----js call native function:sdkGetDeviceInfo:" + json.toString());
            DeviceInfo deviceInfo = new DeviceInfo();
            // Returns the device info string, or an empty string if building it throws.
            info = deviceInfo.getDeviceInfo();
            Logger.i("[JSAPI] ----js call native function:sdkGetDeviceInfo:\n" + info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 用于同步token
     */
    @JavascriptInterface
    public void sdkSyncToken(JSONObject json) throws JSONException {
        // A null argument or an empty "token" leaves the stored value untouched; unlike
        // sdkChangeAccount, this method never clears it.
        if (json == null) {
            return;
        }
        try {
            Logger.i("[JSAPI] ----js call native function:sdkSyncToken");
            final String token = json.optString("token");
            if (!TextUtils.isEmpty(token)) {
                ApplicationPrefUtils.setString(gameActivity,"63DATA","token",token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 用于充值
     */
    @JavascriptInterface
    public void sdkPayOrder(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        try {
            Logger.i("[JSAPI] ----js call native function:sdkPayOrder:" + json.toString());
            if (gameActivity != null) {
                // Order parsing and the SDK pay call both run later on the UI thread, so the outer
                // catch and its toast only cover the logging and the posting.
                gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The order fields must be nested under "paydata"; a missing or non-object
                        // value shows a toast and stops there.
                        JSONObject jsonObject = json.optJSONObject("paydata");
                        if (jsonObject == null) {
                            CommonUtils.showToast(gameActivity, "下单参数异常！请重试");
                            return;
                        }
                        // Both pay callbacks only log; no result is sent back to the page.
                        GameUSDK.getInstance().pay(gameActivity, parseJson2OrderInfo(jsonObject), new GameUPayListener() {
                            @Override
                            public void paySuccess() {
                                Logger.i("[game] pay success!");
                            }

                            @Override
                            public void payFail(int code, String msg) {
                                Logger.i("[game] pay fail!");
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(gameActivity, "下单异常！请重试");
        }
    }

    /**
     * Reads string fields and converts them inside a single try. A parse failure stops the filling
     * at that point, and the method returns an order that is partly or wholly unset, never null.
     */
    private GameUOrder parseJson2OrderInfo(JSONObject jsonObject) {
        GameUOrder orderInfo = new GameUOrder();
        if (jsonObject == null) {
            return orderInfo;
        }
        try {
            Logger.i("call parseJson2OrderInfo():" + jsonObject.toString());
            String orderNo = jsonObject.optString("order_no");
            String productId = jsonObject.optString("product_id");
            String productName = jsonObject.optString("subject");
            String productPrice = jsonObject.optString("money");
            String gameMoney = jsonObject.optString("game_coin");

            // The ratio is game_coin divided by money in integer division, so both must be
            // whole-number strings at this point. For example, "600" and "6" give 100, while "65"
            // and "6" give 10 with the remainder dropped.
            int playPoint = Integer.valueOf(gameMoney) / Integer.valueOf(productPrice);
            // sid defaults to "0" and also supplies the default server name, and actor_id likewise
            // supplies the default role name. These fallbacks apply only when a key is absent.
            String zoneId = jsonObject.optString("sid", "0");
            String zoneName = jsonObject.optString("sname",zoneId);

            String roleId = jsonObject.optString("actor_id");//角色id
            String roleName = jsonObject.optString("actor_name",roleId);//角色名称
            String orderTime = jsonObject.optString("time","");

            String sign = jsonObject.optString("sign","");

            String extra = jsonObject.optString("ext","");
            String appExt = jsonObject.optString("app_ext","");
            // Example: game_coin "5" and money "6" divide to 0, which is replaced by 10.
            playPoint = playPoint == 0 ? 10 : playPoint;

            orderInfo.setCpOrderId(orderNo);
            orderInfo.setProductId(productId);
            orderInfo.setProductName(productName);
            orderInfo.setRealPayMoney(Float.parseFloat(productPrice));
            orderInfo.setGameCoin(Integer.parseInt(gameMoney));
            orderInfo.setRadio(playPoint);
            orderInfo.setServerId(Integer.parseInt(zoneId));
            orderInfo.setServerName(zoneName);
            orderInfo.setRoleId(roleId);
            orderInfo.setRoleName(roleName);
            orderInfo.setOrderTime(orderTime);
            orderInfo.setSign(sign);
            orderInfo.setExt(extra);
            orderInfo.setAppExt(appExt);

            // The child game id comes from the SDK instance, not from the page JSON.
            orderInfo.setChildGameId(GameUSDK.getInstance().getChildGameId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderInfo;
    }

    /**
     * 用于设置游戏数据
     *
     * @param json
     * @throws JSONException
     */
    @JavascriptInterface
    public void sdkReportGameData(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        try {
            Logger.i("[JSAPI] ----js call native function:sdkReportGameData:" + json.toString());
            final GameUGameData gameUGameData = new GameUGameData();
            String eid = json.optString("eid"); //判断是创建角色还是登录
            String dsid = json.optString("dsid"); //区服id
            String dsname = json.optString("dsname"); //区服名字
            String drid = json.optString("drid"); //角色ID
            String drname = json.optString("drname"); //角色名字
            String drlevel = json.optString("drlevel","0"); //角色等级
            String drbalance = json.optString("drbalance","0"); //角色余额
            String drvip = json.optString("drvip","0"); //角色vip
            String dcountry = json.optString("dcountry");
            String dparty = json.optString("dparty"); //所属帮派
            String rolectime = json.optString("rolectime","0"); //角色创建时间
            String rolelevelmtime = json.optString("rolelevelmtime","0"); //角色等级变化时间
            // "dext" must be a JSON object; anything else is replaced by an empty one, so the
            // extra data is sent as "{}".
            JSONObject dextObject = json.optJSONObject("dext"); //扩展字段

            if (dextObject == null) {
                dextObject = new JSONObject();
            }
            // optString's default only applies when a key is absent, so an explicit empty string
            // is also mapped to "0" here before parsing.
            if(TextUtils.isEmpty(drbalance)){
                drbalance="0";
            }
            if(TextUtils.isEmpty(drlevel)){
                drlevel="0";
            }
            // "eid" has no default, so a missing value gives an empty string. Integer.parseInt
            // then throws, and the report is skipped entirely.
            gameUGameData.setDataType(Integer.parseInt(eid));
            gameUGameData.setZoneId(dsid);
            gameUGameData.setZoneName(dsname);
            gameUGameData.setRoleId(drid);
            gameUGameData.setRoleName(drname);
            gameUGameData.setRoleLevel(Integer.parseInt(drlevel));
            gameUGameData.setBalance(Float.parseFloat(drbalance));
            gameUGameData.setVipLevel(drvip);
            gameUGameData.setPartyName(dparty);
            gameUGameData.setRoleCTime(rolectime);
            gameUGameData.setRoleLevelMTime(rolelevelmtime);

            gameUGameData.setExtData(dextObject.toString());

            // All fields are parsed on the bridge thread; only the SDK reportData call is posted,
            // and nothing is reported when the host is null.
            if (gameActivity != null) {
                gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GameUSDK.getInstance().reportData(gameUGameData);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于同步账号密码
     */
    @JavascriptInterface
    public void sdkSyncAccount(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        try {
            Logger.i("[JSAPI] ----js call native function:sdkSyncAccount");
            // Token and account are stored separately, each only when it is non-empty, so sending
            // just one leaves the other's stored value as it was.
            final String token = json.optString("token");
            final String account = json.optString("account");

            if (!TextUtils.isEmpty(token)) {
                ApplicationPrefUtils.setString(gameActivity,"63DATA","token",token);
            }
            if (!TextUtils.isEmpty(account)) {
                ApplicationPrefUtils.setString(gameActivity,"63DATA","account",account);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开外部应用或页面
     */
    @JavascriptInterface
    public void sdkOpenView(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        try {
            Logger.i("[JSAPI] ----js call native function:sdkOpenView:" + json.toString());
            final String url = json.optString("url");
            // "ishidden" defaults to false. It is only passed to startPayActivity and plays no
            // part in the external-app branch.
            final boolean isHidden =  json.optBoolean("ishidden");
            if (!TextUtils.isEmpty(url)) {
                // Unlike PayActivity.processUrlLoading, this list does not include mailto:, so
                // such a URL goes to the pay page. If no app handles a listed scheme,
                // startActivity throws and the catch only prints the error.
                if (url.startsWith("weixin:") || url.startsWith("alipay:") || url.startsWith("alipays:") || url.startsWith("tel:") || url.startsWith("mqqopensdkapi:")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    gameActivity.startActivity(intent);
                } else {
                    // URLs without a listed scheme open in PayActivity only when the host is a
                    // GameActivity; for any other host they are silently dropped.
                    if (gameActivity instanceof GameActivity) {
                        ((GameActivity) gameActivity).startPayActivity(url, isHidden);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
