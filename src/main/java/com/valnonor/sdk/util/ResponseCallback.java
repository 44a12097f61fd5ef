/*
 * Declares the two outcomes HttpClient.request reports, exactly one per queued request.
 */
package com.valnonor.sdk.util;

/**
 * Hears an answer of HttpClient on the main thread: the JSON parsed into T, or why it failed.
 */
public interface ResponseCallback<T> {
    void onSuccess(T data);

    void onFailure(Exception exception);
}
