package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect), which no registry serves:
 * the error handed to IUiListener.onError.
 */
public class UiError {

    public final int errorCode;
    public final String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
