/*
 * Sends device information to a server through a lazily created shared instance that keeps the
 * Context from its first use.
 */
package com.game.module.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.game.module.libs.net.SDKNetworkApi;
import com.game.module.libs.utils.Logger;

import org.json.JSONObject;

public class DataReportManager {

    private static DataReportManager instance;

    private Context context;

    public static DataReportManager getInstance(Context context) {
        if (instance == null)
            instance = new DataReportManager(context);
        return instance;
    }

    private DataReportManager(Context context) {
        this.context = context;
    }

    /**
     * 上报设备信息
     */
    public void reportDeviceInfo(String url) {
        // An empty Bundle is handed to HttpEntity along with the context, and the resulting entity
        // is posted as-is to the given url.
        Bundle bundle = new Bundle();
        HttpEntity httpEntity = new HttpEntity(context, bundle);
        Logger.d("--httpEntity--" + httpEntity);
        // All three callbacks are empty, so success, server errors and network errors are all
        // ignored, and the caller gets no result.
        SDKNetworkApi api = new SDKNetworkApi(new SDKNetworkApi.SDKNetworkCallback() {
            @Override
            public void onNetworkError() { }

            @Override
            public void onSDKSuccess(JSONObject result) { }

            @Override
            public void onServerError(String msg) { }
        });
        api.postRequest(url, httpEntity);
    }

    public void reportUserInfo(Activity context) {
        this.context = context;

    }

}
