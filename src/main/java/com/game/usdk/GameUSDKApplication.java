/*
 * Application subclass that forwards its lifecycle callbacks to GameUSDKApplicationProxy and posts
 * matching events through EventManager. attachBaseContext runs first: it installs MultiDex, starts
 * DataStatisticsManager, reads the ALLOW_MULTIPLE_PROCESSES metadata flag and, in the main process
 * only, starts OAIDManager. That flag is the shared state: onCreate, onConfigurationChanged and
 * onTerminate forward to the proxy only when it is set or the current process is the main one.
 */
package com.game.usdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.game.usdk.manager.DataStatisticsManager;
import com.game.usdk.manager.EventManager;
import com.game.usdk.xutils.SDKTools;
import com.game.module.libs.utils.Logger;
import com.lanrato.gamessdk.modules.third.OAIDManager;

public class GameUSDKApplication extends Application {
    /**
     * Stays false until attachBaseContext reads the metadata, so the later callbacks depend on
     * that earlier read.
     */
    private boolean allowMultipleProcesses;    //是否允许多进程

    @Override
    public void onCreate() {
        super.onCreate();
        //事件post
        EventManager.postEvent(EventManager.Event.EVENT_APPLICATION_CREATE, null);
        //多进程时每个进程都会走 Application 的生命周期回调，非主进程仅在允许多进程时回调代理
        if (allowMultipleProcesses || isMainApplication()) {
            GameUSDKApplicationProxy.getInstance().onAppCreate(this);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // Installed first so the classes used below can load from secondary dex files on
            // platforms without native multidex; a failure is only logged.
            MultiDex.install(this);
        } catch (Exception e) {
            Log.e("GameUSDK", "MultiDex error! please check MultiDex jar");
        }

        // Initialised before the attach event is posted so statistics exist for it.
        DataStatisticsManager.init(this);

        //生命周期event post，在 onCreate 之前
        EventManager.postEvent(EventManager.Event.EVENT_APPLICATION_ATTACH, null);

        allowMultipleProcesses = SDKTools.getMetaData(this).getBoolean("ALLOW_MULTIPLE_PROCESSES");

        // OAID setup runs only in the main process, even when other processes are allowed.
        if (isMainApplication()) {
            //oaid初始化
            OAIDManager.getInstance(base).init(base);

            GameUSDKApplicationProxy.getInstance().onAppAttachBaseContext(this, base);
        } else {
            if (allowMultipleProcesses) {
                //允许多进程时，非主进程也回调代理
                GameUSDKApplicationProxy.getInstance().onAppAttachBaseContext(this, base);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (allowMultipleProcesses || isMainApplication()) {
            GameUSDKApplicationProxy.getInstance().onAppConfigurationChanged(this, newConfig);
        }
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        //事件post，生命周期
        EventManager.postEvent(EventManager.Event.EVENT_APPLICATION_TERMINATE, null);

        if (allowMultipleProcesses || isMainApplication()) {
            GameUSDKApplicationProxy.getInstance().onTerminate();
        }
    }


    private boolean isMainApplication() {
        // The main process is the one whose name equals the package name; processes declared under
        // another name compare unequal.
        boolean isMainApp = getPackageName().equals(SDKTools.getProcessName(android.os.Process.myPid()));
        Logger.i("isMainApp:" + isMainApp);
        return isMainApp;
    }

}
