/*
 * Tests the SDK's HTTP layer against a local MockWebServer that is started before each test and
 * shut down after it. Requests go out through DataReportManager, SDKNetworkApi and NetworkUtils.
 * Each test queues canned responses, then checks both what the server recorded (method, path,
 * headers, form or multipart body) and what came back through the callbacks. Callbacks append to
 * the shared calls list, tagged when they run off the main looper, and awaitCallback pumps the
 * Robolectric main looper until one arrives. Responses are served in the order they were queued,
 * so each test must issue its calls in that same order.
 */
package com.game.module.libs.net;

import android.os.Build;
import android.os.Looper;

import com.branefen.h5.Launch;
import com.game.module.channel.DataReportManager;
import com.game.module.libs.utils.PhoneInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The HTTP client against a real HTTP server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * A new server is made for each test; its default dispatcher hands out queued responses first
     * in, first out and records every request it receives.
     */
    private MockWebServer server;
    /** What reached the callbacks, each noted with whether it ran on the main thread. */
    private final List<String> calls = new ArrayList<>();

    /**
     * Turns each SDKNetworkApi outcome into one string so a single assertEquals checks both the
     * kind of outcome and its payload; an empty server message gives "server error " with a
     * trailing space.
     */
    private final SDKNetworkApi.SDKNetworkCallback callback = new SDKNetworkApi.SDKNetworkCallback() {
        @Override
        public void onSDKSuccess(JSONObject result) {
            note("success " + result);
        }

        @Override
        public void onNetworkError() {
            note("network error");
        }

        @Override
        public void onServerError(String message) {
            note("server error " + message);
        }
    };

    /**
     * On the main looper the suffix is empty; anywhere else " OFF MAIN" is appended, so every
     * equality assertion on a callback string also fails if the callback was delivered on a worker
     * thread.
     */
    private void note(String call) {
        calls.add(call + (Looper.myLooper() == Looper.getMainLooper() ? "" : " OFF MAIN"));
    }

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Runs the main thread until a callback has arrived. */
    private String awaitCallback() throws InterruptedException {
        // Up to 500 rounds of idle plus a 10 ms sleep give a background request about five
        // seconds. idle runs what is already posted to the main looper, and the sleep lets the
        // worker make progress. On timeout it returns "none", so the assertion shows a plain
        // mismatch. remove(0) takes the oldest entry, so a callback left from an earlier step
        // would be seen by the next call.
        for (int i = 0; i < 500 && calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return calls.isEmpty() ? "none" : calls.remove(0);
    }

    private RecordedRequest received() throws InterruptedException {
        // Waits up to five seconds and returns null if nothing arrived, so a request that was
        // never sent shows up as a NullPointerException at the caller's first getter.
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    /**
     * Parses an x-www-form-urlencoded body into an ordered map, decoding keys and values once ("+"
     * becomes a space, %XX is undone). Every pair must contain "="; an empty body splits into one
     * pair "" with no "=", and kv[1] then throws. A duplicate key keeps its last value.
     */
    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return fields;
    }

    /**
     * Takes alternating key and value arguments in insertion order; an odd count throws on the
     * last key's missing value.
     */
    private static Map<String, String> map(String... kv) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    @Test
    public void theDeviceReportPostsTheDeviceValuesWithThePlatformHeaders() throws Exception {
        Launch.freshProcess();
        PhoneInfo.getInstance().initCellPhoneInfo(RuntimeEnvironment.getApplication());
        server.enqueue(new MockResponse().setBody("{\"result\":1}"));

        DataReportManager.getInstance(RuntimeEnvironment.getApplication()).reportDeviceInfo(server.url("/report").toString());

        // Only the recorded request is checked here; the queued response just lets the report call
        // complete.
        RecordedRequest request = received();
        assertEquals("POST", request.getMethod());
        assertEquals("/report", request.getPath());
        assertEquals("android", request.getHeader("platform"));
        // Build.MODEL and Build.VERSION.RELEASE are the values Robolectric reports for its
        // emulated device.
        assertEquals(Build.MODEL + "/" + Build.VERSION.RELEASE, request.getHeader("agent"));
        Map<String, String> fields = form(request.getBody().readUtf8());
        assertEquals("3", fields.get("GAME_ID"));
        assertEquals("h5_63yx_bdl", fields.get("REFERER"));
        assertEquals("com.sqwh5.ys.jzxj", fields.get("PACKAGE_NAME"));
        assertEquals("android", fields.get("DEVICEFORM"));
        assertFalse("a null value is left out", fields.containsKey("THIRD_PLATFORM"));
    }

    @Test
    public void theServersResultDecidesBetweenSuccessAndServerError() throws Exception {
        // One SDKNetworkApi sends three requests in a row, and the three queued bodies answer them
        // in order: success, server error with a message, then a non-JSON page.
        SDKNetworkApi api = new SDKNetworkApi(callback);
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"uid\":\"7\"}}"));
        server.enqueue(new MockResponse().setBody("{\"result\":0,\"msg\":\"签名错误\"}"));
        // The HTTP exchange itself succeeds here (MockResponse defaults to status 200), so an
        // unparsable body is expected to reach onServerError with an empty message, not
        // onNetworkError.
        server.enqueue(new MockResponse().setBody("<html>502 Bad Gateway</html>"));

        HashMap<String, String> request = new HashMap<>();
        request.put("uid", "7");
        // The null token is expected to be dropped, leaving the body "uid=7".
        request.put("token", null);
        api.postRequest(server.url("/login").toString(), request);
        assertEquals("success {\"result\":1,\"data\":{\"uid\":\"7\"}}", awaitCallback());
        // The request was recorded before the callback ran, so this take returns at once; the
        // later two requests reuse the same map and their bodies are not checked.
        assertEquals("uid=7", received().getBody().readUtf8());

        api.postRequest(server.url("/login").toString(), request);
        assertEquals("server error 签名错误", awaitCallback());
        api.postRequest(server.url("/login").toString(), request);
        assertEquals("server error ", awaitCallback());
    }

    @Test
    public void noServerGivesANetworkError() throws Exception {
        // The URL is captured before shutdown so it points at a port where nothing listens; the
        // connect fails and is expected to reach onNetworkError.
        String url = server.url("/gone").toString();
        server.shutdown();
        new SDKNetworkApi(callback).postRequest(url, new HashMap<String, String>());
        assertEquals("network error", awaitCallback());
    }

    @Test
    public void compatiblePostEncodesKeysAndLeavesNullsOut() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result\":1}"));
        // compatiblePost accepts Object values: the int 35 is expected as the text "35", and the
        // null "vip" is left out.
        HashMap<String, Object> request = new HashMap<>();
        request.put("role name", "勇者");
        request.put("level", 35);
        request.put("vip", null);
        new SDKNetworkApi(callback).compatiblePost(server.url("/role").toString(), request);

        Map<String, String> fields = form(received().getBody().readUtf8());
        // form() decodes once and still yields "role+name", so the key arrives encoded twice
        // ("role%2Bname") while the value needs only one decode. Comparing entry sets ignores
        // field order, which follows the HashMap that was passed in.
        assertEquals(map("role+name", "勇者", "level", "35").entrySet(), new HashMap<>(fields).entrySet());
        // Drains the success callback so it does not run after the test ends; its value is not
        // checked.
        awaitCallback();
    }

    @Test
    public void getPutDeleteAndMultipartSendTheirParamsHeadersAndBody() throws Exception {
        // Records each body as-is, so "ok0" to "ok3" match the four queued responses one to one.
        NetworkCallback raw = new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                note(result);
            }

            @Override
            public void onFailure() {
                note("failure");
            }
        };
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setBody("ok" + i));
        }
        Map<String, String> header = map("X-Token", "t1");
        NetworkUtils net = NetworkUtils.getInstance();

        net.get(server.url("/q?a=1").toString(), header, map("b", "2 3"), raw);
        RecordedRequest get = received();
        assertEquals("GET", get.getMethod());
        // The extra parameter is joined to the URL's existing query with "&", and its space is
        // encoded as %20 rather than "+".
        assertEquals("/q?a=1&b=2%203", get.getPath());
        assertEquals("t1", get.getHeader("X-Token"));
        assertEquals("ok0", awaitCallback());

        net.put(server.url("/role").toString(), header, map("level", "36"), raw);
        RecordedRequest put = received();
        assertEquals("PUT", put.getMethod());
        // PUT sends its parameters as a form body, not in the query.
        assertEquals("level=36", put.getBody().readUtf8());
        assertEquals("ok1", awaitCallback());

        // A null header map is expected to be accepted, and then no X-Token goes out.
        net.delete(server.url("/role/7").toString(), null, raw);
        RecordedRequest delete = received();
        assertEquals("DELETE", delete.getMethod());
        assertNull(delete.getHeader("X-Token"));
        assertEquals("ok2", awaitCallback());

        net.post(server.url("/avatar").toString(), header, map("uid", "7"), new byte[]{(byte) 0x89, 'P', 'N', 'G'}, raw);
        RecordedRequest upload = received();
        assertTrue(upload.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = upload.getBody().readUtf8();
        // "\r\n\r\n7\r\n" is the blank line that ends the part headers, followed by the field
        // value and the next line break.
        assertTrue(body, body.contains("name=\"uid\"") && body.contains("\r\n\r\n7\r\n"));
        // The byte array becomes a part named "pic" with a numeric .png filename and type
        // image/png. (?s) lets .* cross the CRLF lines; 0x89 is not valid UTF-8, but "PNG" still
        // reads through readUtf8.
        assertTrue(body, body.matches("(?s).*name=\"pic\"; filename=\"\\d+\\.png\".*Content-Type: image/png.*PNG.*"));
        assertEquals("ok3", awaitCallback());
    }
}
