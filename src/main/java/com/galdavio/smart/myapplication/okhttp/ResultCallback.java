/*
 * Subclasses define how one request's outcome is handled. The class passed at construction, or
 * none, decides what onResponse receives, and failures and progress arrive through the other two
 * methods.
 */
package com.galdavio.smart.myapplication.okhttp;

import com.squareup.okhttp.Request;

/**
 * Receives the outcome of an OkHttpRequest on the main thread. With a class, the reply is parsed
 * into it with Gson; without one, onResponse gets the reply text (a download gets its File).
 */
public abstract class ResultCallback<T> {
    /**
     * Package-private so the request code in this package can read it; it is final and fixed at
     * construction.
     */
    final Class<T> clazz;

    public ResultCallback() {
        // Passes null, so no parsing takes place.
        this(null);
    }

    public ResultCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public abstract void onResponse(T response);

    /**
     * A transport error, a status outside 2xx, or a reply that does not parse.
     */
    public abstract void onError(Request request, Exception e);

    /**
     * Share of the body sent (POST) or received (download), from 0 to 1.
     */
    public void inProgress(float progress) {
    }
}
