/*
 * Stand-in for the game SDK's app manager: it names the app's resources for the SDK's keys (the
 * key in lower case, e.g. SDK_DIALOG_STYLE -> sdk_dialog_style) and gives the SDK's context.
 */
package com.lanrato.h5gamessdk.manager;

import android.content.Context;

import com.game.usdk.GameUSDK;

import java.util.Locale;

public class SDKAppManager {

    private static final SDKAppManager instance = new SDKAppManager();

    public static SDKAppManager getInstance() {
        return instance;
    }

    public String getResName(String key) {
        return key.toLowerCase(Locale.ROOT);
    }

    public Context getContext() {
        return GameUSDK.getInstance().getContext();
    }
}
