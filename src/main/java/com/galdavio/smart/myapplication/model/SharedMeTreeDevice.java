/*
 * Response model listing shared devices grouped per shared account. Each DataBean names one
 * account and user id and holds a region tree: RegionalRspListBean top-level regions contain
 * ChildRegionalBean sub-regions, which contain RegionaldevicesBean devices. The nesting mirrors
 * AreaDataBean, but the ids here are primitive int and no list getter creates an empty list. As a
 * result, unset ids read as 0 and unset lists read as null.
 */
package com.galdavio.smart.myapplication.model;

import java.util.List;

public class SharedMeTreeDevice extends BaseResultModel {


    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry per shared account. sharedAccount and name are text, and sharedUserId is a
     * primitive int that stays 0 if it is never set.
     */
    public static class DataBean {
        private String sharedAccount;
        private int sharedUserId;
        /**
         * There is no lazy creation here, so callers must handle null before iterating.
         */
        private List<RegionalRspListBean> regionalRspList;
        private String name;

        public String getSharedAccount() {
            return sharedAccount;
        }

        public void setSharedAccount(String sharedAccount) {
            this.sharedAccount = sharedAccount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        /**
         * Because this is a primitive int, a missing value reads as 0 rather than null as
         * AreaDataBean's Integer ids would.
         */
        public int getSharedUserId() {
            return sharedUserId;
        }

        public void setSharedUserId(int sharedUserId) {
            this.sharedUserId = sharedUserId;
        }

        public List<RegionalRspListBean> getRegionalRspList() {
            return regionalRspList;
        }

        public void setRegionalRspList(List<RegionalRspListBean> regionalRspList) {
            this.regionalRspList = regionalRspList;
        }

        /**
         * Top-level region of one shared account. upRegionalId is an int, so a missing parent and
         * a parent id of 0 look the same.
         */
        public static class RegionalRspListBean {
            private int regionalId;
            private int upRegionalId;
            private String regionalName;
            private String regionalDesc;
            private List<ChildRegionalBean> childRegional;

            public int getRegionalId() {
                return regionalId;
            }

            public void setRegionalId(int regionalId) {
                this.regionalId = regionalId;
            }

            public int getUpRegionalId() {
                return upRegionalId;
            }

            public void setUpRegionalId(int upRegionalId) {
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

            public List<ChildRegionalBean> getChildRegional() {
                return childRegional;
            }

            public void setChildRegional(List<ChildRegionalBean> childRegional) {
                this.childRegional = childRegional;
            }

            /**
             * Sub-region under a RegionalRspListBean, with the same id, name and description
             * fields plus its own device list.
             */
            public static class ChildRegionalBean {
                private int regionalId;
                private int upRegionalId;
                private String regionalName;
                private String regionalDesc;
                /**
                 * Null until it is set, like every list in this file.
                 */
                private List<RegionaldevicesBean> regionaldevices;

                public int getRegionalId() {
                    return regionalId;
                }

                public void setRegionalId(int regionalId) {
                    this.regionalId = regionalId;
                }

                public int getUpRegionalId() {
                    return upRegionalId;
                }

                public void setUpRegionalId(int upRegionalId) {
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

                public List<RegionaldevicesBean> getRegionaldevices() {
                    return regionaldevices;
                }

                public void setRegionaldevices(List<RegionaldevicesBean> regionaldevices) {
                    this.regionaldevices = regionaldevices;
                }

                /**
                 * A device leaf. Besides sn and deviceName, it stores its own regionalId and
                 * regionalName fields, so a region id and name can be read from the device entry
                 * without walking back up the tree.
                 */
                public static class RegionaldevicesBean {
                    private String sn;
                    private String deviceName;
                    private int regionalId;
                    private String regionalName;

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

                    public int getRegionalId() {
                        return regionalId;
                    }

                    public void setRegionalId(int regionalId) {
                        this.regionalId = regionalId;
                    }

                    public String getRegionalName() {
                        return regionalName;
                    }

                    public void setRegionalName(String regionalName) {
                        this.regionalName = regionalName;
                    }
                }
            }
        }
    }
}
