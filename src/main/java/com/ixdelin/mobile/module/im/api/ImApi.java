/*
 * Singleton client. A public call builds a path from the URL-encoded id plus an action suffix, and
 * request() runs it on a new thread. There send() does the HTTP exchange and returns the body
 * text, Gson parses it into the given type, and the outcome is posted to the main looper. baseUrl
 * is static and shared by every caller.
 */
package com.ixdelin.mobile.module.im.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixdelin.mobile.module.common.utils.StreamUtils;
import com.ixdelin.mobile.module.im.models.OpenRedPacketResult;
import com.ixdelin.mobile.module.im.models.RedPacketInfoResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;

/**
 * Client of the IM server's red packet API, JSON over HTTP:
 * GET {baseUrl}/redpackets/{id} answers {"redPacketInfo":{"status":1}}, and
 * POST {baseUrl}/redpackets/{id}/open with {"userId":"..."} answers {"code":1}.
 * Each request runs on its own thread, named "ImApi", and its callback comes on the main thread;
 * a transport error, an HTTP error status or an empty answer reaches onFailure.
 */
public class ImApi {

    private static final ImApi INSTANCE = new ImApi();

    /**
     * Read each time a request is sent, so setBaseUrl changes requests sent after it.
     */
    private static String baseUrl = "http://localhost/im/";

    private final Gson gson = new Gson();

    public static ImApi getInstance() {
        return INSTANCE;
    }

    /**
     * The IM server's address, which the API paths are joined to.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public void getRedPacketInfo(String id, Callback<RedPacketInfoResponse> callback) {
        request("GET", id, "", null, RedPacketInfoResponse.class, callback);
    }

    public void openRedPacket(String id, String userId, Callback<OpenRedPacketResult> callback) {
        request("POST", id, "/open", Collections.singletonMap("userId", userId), OpenRedPacketResult.class, callback);
    }

    private <T> void request(final String method, final String id, final String action, final Object body,
                             final Class<T> type, final Callback<T> callback) {
        // Bound to the main looper, whatever thread calls request.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Form encoding turns a space into "+" and "/" into "%2F", so "a b/c" becomes
                    // "a+b%2Fc" and cannot add path segments.
                    String path = "/redpackets/" + URLEncoder.encode(id, "UTF-8") + action;
                    // Gson gives null for an empty body, which the check below turns into a
                    // failure.
                    final T result = gson.fromJson(send(method, path, body), type);
                    if (result == null) {
                        throw new IOException("empty answer from " + path);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }, "ImApi").start();
    }

    private String send(String method, String path, Object body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl.replaceAll("/+$", "") + path).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Only openRedPacket passes a body, so a GET writes nothing.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(gson.toJson(body).getBytes("UTF-8"));
                out.close();
            }
            // The body is written before the status is read, since getResponseCode sends the
            // request.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + path);
            }
            // Only a 2xx answer reaches here; other statuses fail without reading their body.
            return StreamUtils.inputStreamToString(connection.getInputStream());
        } finally {
            // Runs on success and on every exception above.
            connection.disconnect();
        }
    }

    /**
     * Each request calls one of the two methods, on the main thread.
     */
    public interface Callback<T> {
        void onSuccess(T result);

        void onFailure(Throwable t);
    }
}
