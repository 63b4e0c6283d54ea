/*
 * Stand-in for the game SDK's application hooks: the real SDK starts its own services here; this
 * one has none to start.
 */
package com.game.usdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class GameUSDKApplicationProxy {

    private static final GameUSDKApplicationProxy instance = new GameUSDKApplicationProxy();

    public static GameUSDKApplicationProxy getInstance() {
        return instance;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
    }

    public void onAppCreate(Application application) {
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
    }

    public void onTerminate() {
    }
}
