/*
 * Receives request outcomes on a worker thread, parses them there, and reposts onSuccess or
 * onFailure to the main looper, so subclasses handle results on the UI thread. parseResponse runs
 * before that post, so it must not touch the UI, and a null parse result becomes a failure.
 * StringCallback reads the whole body as text.
 */
package net;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class HttpCallback<T> {

    /**
     * Reads the stream as UTF-8 line by line, adding "\n" after every line including the last,
     * then closes the stream; any exception yields null. For example, a body of "a\nb" returns
     * "a\nb\n".
     */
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


    public abstract void onSuccess(T result);


    public abstract void onFailure(int code, String err);


    /**
     * Called on the worker thread inside deliverSuccess. Returning null turns the response into
     * onFailure with its status code and the text "failure".
     */
    public abstract T parseResponse(HttpResponse response);


    public abstract static class StringCallback extends HttpCallback<String> {
        @Override
        public String parseResponse(HttpResponse response) {
            try {
                return readStream(response.inputStream);
            } catch (Exception e) {
                throw new RuntimeException("failure");
            }
        }
    }


    /**
     * Bound to the main looper when the class loads, so callbacks run on the main thread whichever
     * thread first loads the class.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * The error text comes from the first available source: the response body, then the error
     * body, then the exception message, else "".
     */
    void deliverFailure(final HttpResponse response) {
        final String err;
        if (response.inputStream != null) {
            err = readStream(response.inputStream);
        } else if (response.errorStream != null) {
            err = readStream(response.errorStream);
        } else if (response.exception != null) {
            err = response.exception.getMessage();
        } else {
            err = "";
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(response.statusCode, err);
            }
        });
    }

    void deliverSuccess(final HttpResponse response) {
        final T result = parseResponse(response);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    onFailure(response.statusCode, "failure");
                } else {
                    onSuccess(result);
                }
            }
        });
    }
}
