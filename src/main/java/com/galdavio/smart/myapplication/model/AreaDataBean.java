/*
 * Holds a two-level region tree: an AreaDataBean is a top-level region whose childRegional list
 * holds ChildRegionalBean sub-regions, and each sub-region holds a list of Regionaldevices entries
 * identified by serial number and name. Every level carries its own regionalId plus an
 * upRegionalId field for a parent id. The classes only store values; nothing here links the levels
 * by id or checks the ids against each other.
 */
package com.galdavio.smart.myapplication.model;

import java.util.ArrayList;
import java.util.List;

public class AreaDataBean {
    private Integer regionalId;
    private Integer upRegionalId;
    private String regionalName;
    private String regionalDesc;
    /**
     * Left null until it is first read through getChildRegional or set explicitly.
     */
    private List<ChildRegionalBean> childRegional;


    public Integer getRegionalId() {
        return regionalId;
    }

    public void setRegionalId(Integer regionalId) {
        this.regionalId = regionalId;
    }

    public Integer getUpRegionalId() {
        return upRegionalId;
    }

    public void setUpRegionalId(Integer upRegionalId) {
        this.upRegionalId = upRegionalId;
    }

    public String getRegionalName() {
        return regionalName;
    }

    public void setRegionalName(String regionalName) {
        this.regionalName = regionalName;
    }

    public String getRegionalDesc() {
        return regionalDesc;
    }

    public void setRegionalDesc(String regionalDesc) {
        this.regionalDesc = regionalDesc;
    }

    /**
     * Creates and stores an empty list on the first call when none is set, so callers can iterate
     * or add to the result without a null check, and those additions stay in this bean. After
     * setChildRegional(null), the next call creates a fresh empty list again.
     */
    public List<ChildRegionalBean> getChildRegional() {
        if(childRegional==null){
            childRegional=new ArrayList<>();
        }
        return childRegional;
    }

    public void setChildRegional(List<ChildRegionalBean> childRegional) {
        this.childRegional = childRegional;
    }

    public static class ChildRegionalBean {
        private Integer regionalId;
        private Integer upRegionalId;
        private String regionalName;
        private String regionalDesc;
        private List<Regionaldevices> regionaldevices;

        public Integer getRegionalId() {
            return regionalId;
        }

        public void setRegionalId(Integer regionalId) {
            this.regionalId = regionalId;
        }

        public Integer getUpRegionalId() {
            return upRegionalId;
        }

        public void setUpRegionalId(Integer upRegionalId) {
            this.upRegionalId = upRegionalId;
        }

        public String getRegionalName() {
            return regionalName;
        }

        public void setRegionalName(String regionalName) {
            this.regionalName = regionalName;
        }

        public String getRegionalDesc() {
            return regionalDesc;
        }

        public void setRegionalDesc(String regionalDesc) {
            this.regionalDesc = regionalDesc;
        }

        /**
         * Unlike the top-level getChildRegional, this returns the field as it is, so it is null
         * when no device list was set.
         */
        public List<Regionaldevices> getRegionaldevices() {
            return regionaldevices;
        }

        public void setRegionaldevices(List<Regionaldevices> regionaldevices) {
            this.regionaldevices = regionaldevices;
        }

    }

    /**
     * One device entry inside a sub-region, holding only a serial number and a display name.
     */
    public static class Regionaldevices {
        private String sn;
        private String deviceName;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }
    }
}
