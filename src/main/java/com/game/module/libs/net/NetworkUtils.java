/*
 * Process-wide HTTP helper built on OkHttp: getInstance lazily creates one NetworkUtils whose
 * client uses a single connect, read and write timeout. Each public verb method turns its
 * arguments into an OkHttp Request through getBuilderWithUrlAndHeader. GET parameters are appended
 * to the query, while POST, PUT and DELETE parameters are sent as a form body. sendRequest then
 * enqueues the call and posts the outcome to mHandler, so callbacks run on the thread whose Looper
 * that Handler is bound to.
 */
package com.game.module.libs.net;

import android.net.Uri;
import android.os.Handler;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkUtils implements Network {

    private static final String TAG = "NetworkUtils";
    private static final int DEFAULT_TIMEOUT = 30;

    /**
     * new Handler() binds to the Looper of the thread that makes the first getInstance call, and
     * that thread is where every callback is later delivered.
     */
    private Handler mHandler = new Handler();
    private OkHttpClient mOkHttpClient;
    /**
     * Field initializers run before this body, so mTimeOut already holds DEFAULT_TIMEOUT (30) and
     * the first client times out after 30 seconds.
     */
    private NetworkUtils() {
        setTimeOut(mTimeOut);
    }

    private static NetworkUtils mNetworkUtils;
    private int mTimeOut = DEFAULT_TIMEOUT;

    public static final NetworkUtils getInstance() {
        if (mNetworkUtils == null) {
            mNetworkUtils = new NetworkUtils();
        }
        return mNetworkUtils;
    }

    /**
     * Replaces the whole client instead of changing the existing one. Calls already enqueued keep
     * the old client, and later calls use the new timeout for all three phases.
     */
    public void setTimeOut(int timeout) {
        mTimeOut = timeout;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(mTimeOut, TimeUnit.SECONDS);
        builder.readTimeout(mTimeOut, TimeUnit.SECONDS);
        builder.writeTimeout(mTimeOut, TimeUnit.SECONDS);
        mOkHttpClient = builder.build();
    }

    public void get(String url, final NetworkCallback callback) {
        get(url, null, null, callback);
    }

    public void get(String url, final Map<String, String> params, final NetworkCallback callback) {
        get(url, null, params, callback);
    }

    @Override
    public void get(String url, final Map<String, String> header, Map<String, String> args, final NetworkCallback callback) {
        String reqUrl = getUrlWithParams(url, args);

        Request request = getBuilderWithUrlAndHeader(reqUrl, header).build();
        sendRequest(request, callback);
    }

    public void post(String url, final Map<String, String> params, final NetworkCallback callback) {
        post(url, null, params, callback);
    }

    /**
     * Sends a multipart form in which every params entry becomes a text part. The image follows as
     * a part named pic with type image/png and a file name from the current time in milliseconds,
     * so 1234 gives 1234.png. params is iterated directly here, so it must not be null.
     */
    public void post(final String url, final Map<String, String> header, final Map<String, String> params, byte[] imageBytes, final NetworkCallback callback) {
        String picName = String.valueOf(System.currentTimeMillis()) + ".png";
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), imageBytes);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        RequestBody requestBody = builder.addFormDataPart("pic", picName, fileBody).build();

        Request request = getBuilderWithUrlAndHeader(url, header).post(requestBody).build();
        sendRequest(request, callback);
    }

    @Override
    public void post(String url, final Map<String, String> header, final Map<String, String> params, final NetworkCallback callback) {
        Request request = getBuilderWithUrlAndHeader(url, header).post(getFormBody(params)).build();
        sendRequest(request, callback);
    }

    public void put(String url, final Map<String, String> params, final NetworkCallback callback) {
        put(url, null, params, callback);
    }

    @Override
    public void put(String url, final Map<String, String> header, final Map<String, String> params, final NetworkCallback callback) {
        Request request = getBuilderWithUrlAndHeader(url, header).put(getFormBody(params)).build();
        sendRequest(request, callback);
    }

    public void delete(String url, final Map<String, String> params, final NetworkCallback callback) {
        delete(url, null, params, callback);
    }

    @Override
    public void delete(String url, final Map<String, String> header, Map<String, String> params, final NetworkCallback callback) {
        Request request = getBuilderWithUrlAndHeader(url, header).delete(getFormBody(params)).build();
        sendRequest(request, callback);
    }

    /**
     * Shared by every verb. header may be null or empty, in which case no headers are added.
     */
    private Request.Builder getBuilderWithUrlAndHeader(String url, Map<String, String> header) {
        Request.Builder builder = new Request.Builder()
                .url(url);
        addHeaders(builder, header);

        return builder;
    }

    private void addHeaders(Request.Builder builder, Map<String, String> header) {
        if (header != null && header.size() > 0) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * A null or empty map still yields an empty form body, so POST, PUT and DELETE always carry a
     * body.
     */
    private RequestBody getFormBody(Map<String, String> params) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                formBuilder.add(entry.getKey(), entry.getValue());
            }
        }

        return formBuilder.build();
    }

    /**
     * Appends each entry as an encoded query parameter, so "/path" with {a=1} becomes "/path?a=1".
     * A null map returns the URL untouched.
     */
    private String getUrlWithParams(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        }

        Uri baseUri = Uri.parse(url);
        Uri.Builder builder = baseUri.buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        return builder.toString();
    }

    // results are delivered through mHandler
    private void sendRequest(Request request, final NetworkCallback callback) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's background thread, and only the finished
                // string is posted. Any response, whatever its HTTP status, reaches onSuccess,
                // leaving BaseApi to judge the JSON result code.
                final String result = response.body().string();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }

}
