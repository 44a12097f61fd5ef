/*
 * Sends form-encoded POST requests and delivers their parsed JSON answers on the main thread.
 * request reads the target type from the callback's class and then, on a BackgroundExecutor
 * thread, runs post and parses the text with the shared Gson. It then posts either onSuccess or
 * onFailure through the shared main-thread Handler, so once a request is queued exactly one
 * callback method runs for it. post builds the body, sends it, accepts only status 200 and returns
 * the whole answer as text.
 */
package com.valnonor.sdk.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * POSTs the params form-encoded to url and hands the JSON answer, parsed into the callback's
     * type argument, to the callback on the main thread.
     */
    public <T> void request(final String url, final Map<String, Object> params, final ResponseCallback<T> callback) {
        // The type argument is read from the callback's own class, so the callback must be a
        // class, such as an anonymous one, whose first implemented interface is ResponseCallback
        // with a concrete type; a lambda has no parameterized interface, so the cast throws
        // ClassCastException on the calling thread before anything is queued.
        final Type type = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Network, status, timeout and JSON errors all arrive here as exceptions and
                    // take the catch path, so the caller hears them only through onFailure.
                    final T data = gson.fromJson(post(url, params), type);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data);
                        }
                    });
                } catch (final Exception e) {
                    // Logged on the worker thread, with the url to tell requests apart, before the
                    // failure is handed to the main thread.
                    Logger.msg(url + " " + e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    private String post(String url, Map<String, Object> params) throws IOException {
        StringBuilder body = new StringBuilder();
        // Pairs are joined with '&' in the map's iteration order and a null value is sent as
        // empty; a map iterating a=1, b=null, c="x y" gives a=1&b=&c=x+y, since URLEncoder writes
        // a space as '+'.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            Object value = entry.getValue();
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and each read may each wait up to 10000 ms before a
            // SocketTimeoutException ends the request.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            // Without doOutput the connection would not accept the body written below.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Reading the status sends the request; any code but 200, even another 2xx such as
            // 204, becomes an IOException like "HTTP 204" and reaches onFailure.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            // The body is read in full in 4096-byte chunks until read returns -1, then decoded as
            // UTF-8 whatever charset the server declares.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs on success and on every thrown exception, so the connection is released either
            // way.
            connection.disconnect();
        }
    }
}
