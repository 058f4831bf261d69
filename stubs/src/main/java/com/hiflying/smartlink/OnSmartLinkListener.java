package com.hiflying.smartlink;

/**
 * Stand-in for the HiFlying SmartLink library (com.hiflying.smartlink), which no registry serves:
 * the session's callbacks.
 */
public interface OnSmartLinkListener {

    void onLinked(SmartLinkedModule module);

    void onCompleted();

    void onTimeOut();
}
