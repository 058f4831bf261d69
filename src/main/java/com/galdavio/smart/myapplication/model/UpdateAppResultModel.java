/*
 * Carries only url under data; a caller tests getData() against null first, and only then reads
 * getUrl().
 */
package com.galdavio.smart.myapplication.model;

/**
 * Version check reply. A null data means the app is up to date; otherwise url is the new APK.
 */
public class UpdateAppResultModel extends BaseResultModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
