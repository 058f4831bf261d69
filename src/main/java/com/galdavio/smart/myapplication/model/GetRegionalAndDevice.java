/*
 * Models a reply holding a two-level region tree and the devices outside it.
 * DataBean.childRegional lists first-level regions as ChildRegionalBeanX, and each of those lists
 * its sub-regions as ChildRegionalBean. Only a sub-region lists devices, as RegionaldevicesBean.
 * Unassigned devices sit beside the tree in DataBean.devices as DevicesBean.
 */
package com.galdavio.smart.myapplication.model;

import java.io.Serializable;
import java.util.List;

/**
 * The region tree (first-level regions, their sub-regions and devices) plus the devices in no
 * region. DataBean travels to the region editor as a Serializable extra, so every level is
 * Serializable.
 */
public class GetRegionalAndDevice extends BaseResultModel {
    /**
     * Null when the reply carries no data object, so callers check it before reading the tree.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Writing this as an extra serializes the whole tree, so any bean or List under it that was
     * not Serializable would make the write throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private List<ChildRegionalBeanX> childRegional;
        private List<DevicesBean> devices;

        public List<ChildRegionalBeanX> getChildRegional() {
            return childRegional;
        }

        public List<DevicesBean> getDevices() {
            return devices;
        }
    }

    /**
     * A first-level region.
     */
    public static class ChildRegionalBeanX implements Serializable {
        private int regionalId;
        private String regionalName;
        private List<ChildRegionalBean> childRegional;

        public int getRegionalId() {
            return regionalId;
        }

        public String getRegionalName() {
            return regionalName;
        }

        public List<ChildRegionalBean> getChildRegional() {
            return childRegional;
        }
    }

    /**
     * A sub-region with its devices.
     */
    public static class ChildRegionalBean implements Serializable {
        private int regionalId;
        private String regionalName;
        private String regionalDesc;
        private List<RegionaldevicesBean> regionaldevices;

        public int getRegionalId() {
            return regionalId;
        }

        public String getRegionalName() {
            return regionalName;
        }

        public String getRegionalDesc() {
            return regionalDesc;
        }

        public List<RegionaldevicesBean> getRegionaldevices() {
            return regionaldevices;
        }
    }

    /**
     * Has the same fields as DevicesBean but is a distinct type, so neither can be cast to the
     * other; moving a device between the two lists means copying sn and deviceName.
     */
    public static class RegionaldevicesBean implements Serializable {
        private String sn;
        private String deviceName;

        public String getSn() {
            return sn;
        }

        public String getDeviceName() {
            return deviceName;
        }
    }

    /**
     * A device in no region.
     */
    public static class DevicesBean implements Serializable {
        private String sn;
        private String deviceName;

        public String getSn() {
            return sn;
        }

        public String getDeviceName() {
            return deviceName;
        }
    }
}
