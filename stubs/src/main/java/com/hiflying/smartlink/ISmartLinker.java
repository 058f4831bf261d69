package com.hiflying.smartlink;

import android.content.Context;

/**
 * Stand-in for the HiFlying SmartLink library (com.hiflying.smartlink), which no registry serves:
 * a session that hands the Wi-Fi credentials to modules waiting to join.
 */
public interface ISmartLinker {

    void setOnSmartLinkListener(OnSmartLinkListener listener);

    void start(Context context, String password, String ssid);

    void stop();
}
