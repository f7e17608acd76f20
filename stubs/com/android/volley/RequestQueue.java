/**
 * Stand-in for Volley's RequestQueue: runs each request on its own background
 * thread with HttpURLConnection (so the JVM's proxy settings apply) and delivers the result or
 * the error on the main looper. Any failure, from a malformed address to a bad status or bad
 * content, goes to the error listener.
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class RequestQueue {

    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};
    private static final int TIMEOUT_MS = 10000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestQueue() {
    }

    /** Starts the request and returns it. */
    public <T> Request<T> add(Request<T> request) {
        Thread thread = new Thread(() -> run(request), "request-queue");
        thread.setDaemon(true);
        thread.start();
        return request;
    }

    private <T> void run(Request<T> request) {
        try {
            T result = request.parse(fetch(request));
            mainHandler.post(() -> request.deliverResponse(result));
        } catch (Exception e) {
            VolleyError error = e instanceof VolleyError ? (VolleyError) e : new VolleyError(e);
            mainHandler.post(() -> request.deliverError(error));
        }
    }

    private static String fetch(Request<?> request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setRequestMethod(METHODS[request.getMethod()]);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new VolleyError("HTTP status " + status + " for " + request.getUrl());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return bytes.toString(StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
