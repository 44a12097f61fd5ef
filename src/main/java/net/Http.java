/*
 * Static entry points that wrap each request in a RequestTask and start it on a background thread;
 * results come back through the HttpCallback.
 */
package net;

import java.util.Map;

import app.utils.Logger;

public class Http {


    public static void get(String url, HttpCallback callback) {
        get(url, null, callback);
    }
    /**
     * params become the query string, and GET sends no headers.
     */
    public static void get(String url, Map<String, String> params, HttpCallback callback) {
        Logger.log(url+"------"+params);

        new RequestTask("GET", url, params, null, callback).start();
    }

    /**
     * params are form-encoded into the body; no raw body is passed.
     */
    public static void post(String url, Map<String, String> params, final Map<String, String> headers, HttpCallback callback) {
        new RequestTask("POST", url, params, headers, callback).start();
    }

}
