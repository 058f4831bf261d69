/*
 * Receives a request's outcome: an error code and message, or the parsed response.
 */
package com.galdavio.smart.myapplication.okhttp;

public abstract class OnHttpRequestCallBack<T> {

    public abstract void onFailure(int errorCode,String msg);

    public abstract void onResponse(T response);
}
