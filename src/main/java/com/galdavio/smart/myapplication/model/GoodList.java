/*
 * Models one page of a merchant's goods: data.dataList holds one DataListBean per good, and that
 * same bean is handed whole to the edit screen.
 */
package com.galdavio.smart.myapplication.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a merchant's goods.
 */
public class GoodList extends BaseResultModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null if the reply omits the list.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * Passed to the edit screen as a Serializable extra. price is in hundredths; status 0 is
         * off the shelf.
         */
        public static class DataListBean implements Serializable {
            /**
             * Every field is an int or a String, both Serializable, so the extra needs nothing
             * beyond the interface.
             */
            private int id;
            private String name;
            /**
             * An int in hundredths: 1250 stands for 12.50, so it is divided by 100 for display.
             */
            private int price;
            private String picUrl;
            private String url;
            private String introduction;
            private int status;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getPrice() {
                return price;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getUrl() {
                return url;
            }

            public String getIntroduction() {
                return introduction;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
