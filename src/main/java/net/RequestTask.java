/*
 * Turns a method, URL, parameters and headers into a worker thread that runs HttpClient and hands
 * the HttpResponse to the callback's deliverSuccess or deliverFailure. The constructor only builds
 * the thread; nothing runs until start is called. GET parameters go into the query string through
 * Uri.encode, while POST parameters go into a form-encoded body through URLEncoder.
 */
package net;

import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class RequestTask {

    private Thread thread;


    /**
     * Only "GET" and "POST" build a thread. Any other method leaves thread null, so start does
     * nothing and the callback is never called. POST always passes a null body.
     */
    RequestTask(String method, String url, Map<String, String> params, final Map<String, String> headers,  HttpCallback callback) {

        switch (method) {
            case "GET":
                startGet(url, params, headers, callback);
                break;
            case "POST":
                startPost(url, params, null, headers, callback);
                break;
        }
    }

    private static String readStream(InputStream inputStream) {
        String res = null;
        BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            StringBuilder sb = new StringBuilder();
            String line;

            while ((line = reader.readLine()) != null) {

                sb.append(line + "\n");

            }

            inputStream.close();
            String result = sb.toString();

            return result;

        } catch (Exception e) {}
        return res;
    }

    /**
     * For example, params {a: "x y", b: "1"} give url?a=x%20y&b=1 in map order. The substring
     * drops the trailing "&", or the lone "?" when the map is empty. Keys are not encoded.
     */
    private String buildUrl(String url, Map<String, String> params) {
        if (params != null) {
            url += "?";
            for (String key : params.keySet()) {
                url += key + "=" + Uri.encode(params.get(key)) + "&";
            }

            url = url.substring(0, url.length() - 1);
        }
        return url;
    }


    /**
     * URLEncoder's form encoding turns a space into "+", unlike the %20 that buildUrl produces;
     * {a: "x y"} gives "a=x+y". An UnsupportedEncodingException yields null.
     */
    private String encodeParams(Map<String, String> params) {
        String result = null;
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (first) {
                    first = false;
                } else {
                    sb.append("&");
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                sb.append("=");
                sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            result = sb.toString();
        } catch (UnsupportedEncodingException e) {}
        return result;
    }

    /**
     * Encoded params take precedence over body. An empty body becomes null, so post writes
     * nothing.
     */
    private String resolveBody(Map<String, String> params, String body) {
        if (params != null) {
            body = encodeParams(params);
        } else if (TextUtils.isEmpty(body)) {
            body = null;
        }
        return body;
    }

    /**
     * Picks the message in the same order as HttpCallback.deliverFailure. A URL ending in
     * "/api/login" gives the model "login".
     */
    private void reportError(String url, HttpResponse response) {
        String msg;
        if (response.inputStream != null) {
            msg = readStream(response.inputStream);
        } else if (response.errorStream != null) {
            msg = readStream(response.errorStream);
        } else if (response.exception != null) {
            msg = response.exception.getMessage();
        } else {
            msg = "";
        }

        String[] splits = url.split("/");
        final String model = splits[splits.length - 1];
        JSONObject data = new JSONObject();
        try {

            data.put("errorMessage", msg);
        }
         catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void startPost(final String url, final Map<String, String> params, final String body, final Map<String, String> headers, final HttpCallback callback) {
        this.thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = new HttpClient().post(url, resolveBody(params, body), contentType(params, body), headers);
                // Only status 200 counts as success, so a 201 or 204 goes to deliverFailure.
                if (response.statusCode == HttpURLConnection.HTTP_OK) {
                    callback.deliverSuccess(response);
                } else {
                    callback.deliverFailure(response);
                    if (!url.startsWith("")) {
                        reportError(url, response);
                    }
                }
            }
        });
    }

    private void startGet(final String url, final Map<String, String> params, final Map<String, String> headers, final HttpCallback callback) {
        this.thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = new HttpClient().get(buildUrl(url, params), headers);
                // As with POST, any status other than 200, including the 0 from a failed
                // connection, is reported as a failure.
                if (response.statusCode == HttpURLConnection.HTTP_OK) {
                    callback.deliverSuccess(response);
                } else {
                    callback.deliverFailure(response);
                }
            }
        });
    }

    /**
     * Returns the JSON content type only for a raw body without params. A null result means post
     * sets no Content-Type.
     */
    private String contentType(Map<String, String> params, String body) {
        if (params == null && !TextUtils.isEmpty(body)) {
            return "application/json;charset=utf-8";
        }
        return null;
    }

    /**
     * The thread exists only for GET or POST. Calling start twice makes Thread.start throw
     * IllegalThreadStateException.
     */
    void start() {
        if (this.thread != null) {
            this.thread.start();
        }
    }

}
