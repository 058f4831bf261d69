/*
 * Wraps any failure so that callbacks receive one exception type; getCause gives the original.
 */
package com.galdavio.smart.myapplication.okhttp;

/**
 * Why a request failed; the cause is the transport or parse exception.
 */
public class OkHttpError extends Exception {

    public OkHttpError(Throwable cause) {
        super(cause);
    }
}
