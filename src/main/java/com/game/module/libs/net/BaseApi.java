/*
 * Base for request classes that send calls through the shared NetworkUtils instance with a fixed
 * header map and receive the results as the NetworkCallback. A response body is read as JSON. A
 * "result" value of 1 goes to the subclass's onDealSuccess, and any other value sends the "msg"
 * text to the NetworkErrorCallback. A transport failure calls onNetworkError.
 */
package com.game.module.libs.net;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * base class for common http utils.
 */
public abstract class BaseApi implements NetworkCallback {

    protected NetworkErrorCallback mErrorCallBack;
    private Map<String, String> mHeader;
    private static final int SUCCESS = 1;

    private static final String PLATFORM = "platform";
    private static final String AGENT = "agent";
    private static final String VERSION_CODE = "versionCode";
    private static final String VERSION_NAME = "versionName";

    public BaseApi(NetworkErrorCallback callback) {
        mErrorCallBack = callback;

        // Built once per instance and sent with every request; agent takes the form
        // <model>/<release>.
        mHeader = new HashMap<>();
        mHeader.put(PLATFORM, "android");
        mHeader.put(AGENT, Build.MODEL + "/" + Build.VERSION.RELEASE);
    }

    protected void get(String url) {
        NetworkUtils.getInstance().get(url, mHeader, null, this);
    }

    protected void get(String url, Map<String, String> mParams) {
        NetworkUtils.getInstance().get(url, mHeader, mParams, this);
    }

    protected void post(String url) {
        NetworkUtils.getInstance().post(url, mHeader, null, this);
    }

    protected void post(String url, Map<String, String> mParams) {
        NetworkUtils.getInstance().post(url, mHeader, mParams, this);
    }

    protected void post(String url, Map<String, String> mParams, byte[] mValue) {
        NetworkUtils.getInstance().post(url, mHeader, mParams, mValue, this);
    }

    /**
     * get failure hint
     */
    private String getMessage(String result) {
        try {
            JSONObject jobj = new JSONObject(result);

            return jobj.optString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }


    @Override
    public void onSuccess(String result) {
        int code = getServerResponseCode(result);
        // For example, {"result":0,"msg":"denied"} reports "denied" as a server error, while a
        // body that is not JSON gives code -1 and an empty message.
        if (code == SUCCESS) {
            onDealSuccess(code, result);
        } else {
            mErrorCallBack.onServerError(getMessage(result));
        }
    }

    @Override
    public void onFailure() {
        mErrorCallBack.onNetworkError();
    }

    abstract public void onDealSuccess(int code, String result);


    /**
     * obtain return code result
     */
    protected int getServerResponseCode(String result) {
        try {
            JSONObject jobj = new JSONObject(result);

            // optInt gives 0 when "result" is missing or not numeric, so such replies count as
            // failures. The -1 below marks a body that is not a JSON object.
            return jobj.optInt("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return -1;
    }

}
