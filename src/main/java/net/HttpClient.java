/*
 * Performs one blocking HttpURLConnection request per call and packs the status, length and open
 * streams into an HttpResponse. Any exception becomes a response carrying only that exception, so
 * callers never see a throw. The streams are left open for the callback to read and close.
 */
package net;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

class HttpClient {

    private static final String boundary = UUID.randomUUID().toString();

    /**
     * getResponseCode sends the request if it hasn't been sent yet. getInputStream throws for
     * statuses 400 and above, so such responses arrive through handleError with statusCode 0
     * instead of here.
     */
    private HttpResponse readResponse(HttpURLConnection connection) throws IOException {
        HttpResponse result = new HttpResponse();
        result.statusCode = connection.getResponseCode();
        result.contentLength = connection.getContentLength();
        result.inputStream = connection.getInputStream();
        result.errorStream = connection.getErrorStream();
        return result;
    }

    /**
     * statusCode stays 0, which never equals HTTP_OK, so callers take the failure path.
     */
    private HttpResponse handleError(HttpURLConnection connection, Exception exception) {
        if (connection != null) {
            connection.disconnect();
        }
        exception.printStackTrace();
        HttpResponse result = new HttpResponse();
        result.exception = exception;
        return result;
    }


    private HttpURLConnection openConnection(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both the connect and read limits are 12 * 1000 = 12000 ms.
        connection.setConnectTimeout(12 * 1000);
        connection.setReadTimeout(12 * 1000);
        connection.setRequestMethod(method);

        return connection;
    }

    /**
     * setRequestProperty replaces any earlier value, so a "Content-Type" entry here overrides the
     * one post sets from contentType.
     */
    private void applyHeaders(HttpURLConnection connection, Map<String, String> headers) {
        if (headers != null) {
            for (String key : headers.keySet()) {
                connection.setRequestProperty(key, headers.get(key));
            }
        }
    }


    HttpResponse post(String url, String body, String contentType, Map<String, String> headers) {
        HttpURLConnection connection = null;
        HttpResponse result;
        try {
            connection = openConnection(url, "POST");
            // doOutput must be set before connecting, or getOutputStream can't be used for the
            // body.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            if (!TextUtils.isEmpty(contentType)) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            if (headers != null) {
                applyHeaders(connection, headers);
            }
            connection.connect();
            if (!TextUtils.isEmpty(body)) {

                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                writer.write(body);
                // Closing the writer flushes the body and ends the request stream. With an empty
                // body nothing is written.
                writer.close();
            }
            result = readResponse(connection);
        } catch (Exception e) {
            result = handleError(connection, e);
        }
        return result;
    }


    HttpResponse get(String url, Map<String, String> headers) {
        HttpURLConnection connection = null;
        HttpResponse result;
        try {
            connection = openConnection(url, "GET");
            connection.setDoInput(true);
            // Headers are applied before connect, since request properties can't be changed once
            // connected.
            if (headers != null) {
                applyHeaders(connection, headers);
            }
            connection.connect();
            result = readResponse(connection);
        } catch (Exception e) {
            result = handleError(connection, e);
        }
        return result;
    }
}
