/*
 * Stand-in for the game SDK's service side (sign-in, payment, exit confirmation, reports). The
 * real SDK talks to the publisher's servers; this one lets the app's code run without them:
 * init and login answer on the main thread with a guest user, billing always answers unpaid,
 * exit answers at once, and reports are only logged.
 */
package com.game.usdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.branefen.h5.GameConfig;
import com.branefen.sdk.config.SDKConfig;
import com.game.module.libs.utils.DeviceUUIDFactory;
import com.game.module.libs.utils.Logger;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.manager.EventManager;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;

import java.util.UUID;

public class GameUSDK {

    public static final int CODE_UNPAID = -1;

    /** The install's channel record as the SDK hands it to the game. */
    public static class GameChannel {
        public String pt_code = SDKConfig.PT_CODE;
        public String referer = SDKConfig.REFERER;
        public String referer_type = SDKConfig.REFERER_TYPE;
        public String referer_param = SDKConfig.REFERER_PARAM;
        public String ad_type = SDKConfig.AD_TYPE;
        public String ad_param = SDKConfig.AD_PARAM;
        public String bid = "";
        public String lid = "";
        public String pt_type = "";
        public String c_game_id = SDKConfig.GAME_ID;
        public String fx_c_game_id = SDKConfig.GAME_ID;
    }

    private static GameUSDK instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GameChannel gameChannel = new GameChannel();
    private Activity activity;
    private boolean fromH5;
    private GameUSwitchAccountListener switchAccountListener;
    private GameUser gameUser = new GameUser("", "", "", "");

    public static synchronized GameUSDK getInstance() {
        if (instance == null) {
            instance = new GameUSDK();
        }
        return instance;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    public void onRestart() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void setFromH5(boolean fromH5) {
        this.fromH5 = fromH5;
    }

    public void setSwitchAccountListener(GameUSwitchAccountListener listener) {
        this.switchAccountListener = listener;
    }

    public GameUSwitchAccountListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    public void init(Activity activity, final GameUInitListener listener) {
        EventManager.enableEvent();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.initSuccess();
            }
        });
    }

    /**
     * Signs in as the device's guest: the uid is the device UUID, the token new on each login.
     */
    public void login(Activity activity, final GameULoginListener listener) {
        String uid = DeviceUUIDFactory.getInstance(activity).getDeviceUUID().toString();
        final GameUser user = new GameUser(uid, "guest_" + uid.substring(0, 8), UUID.randomUUID().toString(), uid);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.loginSuccess(user);
            }
        });
    }

    public void setGameUser(GameUser user) {
        this.gameUser = user;
    }

    public GameUser getGameUser() {
        return gameUser;
    }

    public void logout(Activity activity, GameULogoutListener listener) {
        gameUser = new GameUser("", "", "", "");
        listener.logoutSuccess();
    }

    /**
     * No billing service stands behind this SDK: every order is answered unpaid.
     */
    public void pay(Activity activity, GameUOrder order, GameUPayListener listener) {
        Logger.i("GameUSDK pay: " + order);
        listener.payFail(CODE_UNPAID, "unpaid");
    }

    public void exit(Activity activity, final GameUExitListener listener) {
        Logger.i("GameUSDK exit");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.exitSuccess();
            }
        });
    }

    public void reportData(GameUGameData data) {
        Logger.i("GameUSDK reportData: " + data);
    }

    public String getAppId() {
        return SDKConfig.GAME_ID;
    }

    public String getSQGameId() {
        return SDKConfig.GAME_ID;
    }

    public String getChildGameId() {
        return gameChannel.fx_c_game_id;
    }

    public String getPlatformId() {
        return GameConfig.PLATFORM_ID;
    }

    public String getInterceptorPid() {
        return GameConfig.PLATFORM_ID;
    }

    public GameChannel getGameChannel() {
        return gameChannel;
    }
}
