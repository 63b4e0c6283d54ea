/*
 * Request class whose SDKNetworkCallback serves both as the error callback given to BaseApi and as
 * the receiver of parsed success bodies. Its two post helpers copy the caller's map into string
 * form fields before calling BaseApi.post.
 */
package com.game.module.libs.net;

import com.game.module.libs.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKNetworkApi extends BaseApi {

    private SDKNetworkCallback mCallback;

    public SDKNetworkApi(SDKNetworkCallback callback) {
        super(callback);
        mCallback = callback;
    }

    @Override
    public void onDealSuccess(int code, String result) {
        JSONObject jobj = null;
        try {
            // BaseApi only calls this after the same string parsed as JSON with result 1, so this
            // parse succeeds. The finally block would still call onSDKSuccess, with null, if the
            // parse failed.
            jobj = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            mCallback.onSDKSuccess(jobj);
        }
    }

    public void postRequest(String path, HashMap<String, String> request) {
        HashMap<String, String> params = new HashMap<String, String>();
        for (Map.Entry<String, String> en : request.entrySet()) {
            Object v = en.getValue();
            if (v == null) continue;

            params.put(en.getKey(), v.toString());
        }

        Logger.d("--httpEntity--" + params);
        super.post(path, params);
    }

    /**
     * Unlike postRequest, this method URL-encodes each key as UTF-8, so "a b" becomes "a+b", while
     * values go through toString unchanged. Both methods drop null values.
     */
    public void compatiblePost(String path, HashMap<String, Object> request) {
        HashMap<String, String> params = new HashMap<String, String>();
        for (Map.Entry<String, Object> en : request.entrySet()) {
            Object v = en.getValue();
            if (v == null)
                continue;
            try {
                params.put(URLEncoder.encode(en.getKey(), "UTF-8"), v.toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        super.post(path, params);
    }

    public interface SDKNetworkCallback extends NetworkErrorCallback {
        public void onSDKSuccess(JSONObject result);
    }

}
