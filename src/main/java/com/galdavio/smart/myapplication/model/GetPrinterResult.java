/*
 * data wraps dataList: one record per time point, each with a date and twelve readings, all as
 * text. A reading missing from the reply stays null, and the text is printed as received, with no
 * conversion.
 */
package com.galdavio.smart.myapplication.model;

import java.util.List;

/**
 * History records of one device for printing.
 */
public class GetPrinterResult extends BaseResultModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * PrinterStringUtil reads these fields by name with getDeclaredField, using the keys of
         * GetTOPPrinterResult's print list, so each reading must be declared here under its server
         * key.
         */
        public static class DataListBean {
            /**
             * A timestamp kept in the server's text form and never parsed here.
             */
            private String date;
            private String temperature;
            private String humidity;
            private String formaldehyde;
            private String tvoc;
            private String pm25;
            private String pm10;
            private String pm100;
            private String carbonDioxide;
            private String ammonia;
            private String light;
            private String pressure;
            /**
             * Renaming any reading field makes the by-name lookup miss, even though every getter
             * still compiles.
             */
            private String ph;

            public String getDate() {
                return date;
            }

            public String getTemperature() {
                return temperature;
            }

            public String getHumidity() {
                return humidity;
            }

            public String getFormaldehyde() {
                return formaldehyde;
            }

            public String getTvoc() {
                return tvoc;
            }

            public String getPm25() {
                return pm25;
            }

            public String getPm10() {
                return pm10;
            }

            public String getPm100() {
                return pm100;
            }

            public String getCarbonDioxide() {
                return carbonDioxide;
            }

            public String getAmmonia() {
                return ammonia;
            }

            public String getLight() {
                return light;
            }

            public String getPressure() {
                return pressure;
            }

            public String getPh() {
                return ph;
            }
        }
    }
}
