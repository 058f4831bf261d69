/*
 * Reply model with getters only: the private fields have no setters, so they hold null or 0 unless
 * filled reflectively, and the packet fields are reached through getData.
 */
package com.galdavio.smart.myapplication.bluetooth;

import com.galdavio.smart.myapplication.model.BaseResultModel;

/**
 * Reply during a firmware transfer: the next packet as hex, its number and the packet count.
 */
public class GetUpdataDeviceData extends BaseResultModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String blueData;
        private int packetNum;
        private int packets;

        public String getBlueData() {
            return blueData;
        }

        public int getPacketNum() {
            return packetNum;
        }

        public int getPackets() {
            return packets;
        }
    }
}
