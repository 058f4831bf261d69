package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect), which no registry serves:
 * the outcome of a QQ call.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onCancel();

    void onError(UiError error);
}
