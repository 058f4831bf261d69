/*
 * Abstract callback for a download: four outcome methods must be implemented, while progress is
 * optional.
 */
package com.galdavio.smart.myapplication.okhttp;

import android.content.Context;

/**
 * Outcome of a file download.
 */
public abstract class FileFidCallBack {

    public abstract void onSuccess(FileFidBean result);

    /**
     * There are two onError overloads, one carrying the exception and the other a message; both
     * take a Context.
     */
    public abstract void onError(Context context, Exception e);

    public abstract void onError(Context context, String message);

    public abstract void onFailure(int code, String msg);

    /**
     * Percent received, 0 to 100.
     */
    public void onProgress(int progress) {
    }
}
