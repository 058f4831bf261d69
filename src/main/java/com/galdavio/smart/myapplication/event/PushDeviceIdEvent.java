/*
 * Event object holding a single public success flag set by its constructor.
 */
package com.galdavio.smart.myapplication.event;

/**
 * 推送token event
 */

public class PushDeviceIdEvent {
    public boolean isSuccess;

    public PushDeviceIdEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }


}
