package com.galdavio.smart.myapplication.okhttp;

/**
 * Outcome of an image upload, on the main thread.
 */
public interface ImageUpdateRequestCallBack {

    /**
     * The server's reply as JSON text, given only when its code is 0.
     */
    void onResponse(String json);

    /**
     * The server's code and msg; a transport error or an unreadable reply gives 0 and "".
     */
    void onFailure(int errCode, String errInfo);
}
