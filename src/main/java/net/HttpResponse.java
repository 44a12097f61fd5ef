/*
 * Plain holder for one response; statusCode stays 0 when only the exception is set.
 */
package net;

import java.io.InputStream;

public class HttpResponse {

    public int statusCode;

    public long contentLength;

    public InputStream inputStream;

    public InputStream errorStream;

    public Exception exception;
}
