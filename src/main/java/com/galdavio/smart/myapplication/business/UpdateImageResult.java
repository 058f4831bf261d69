/*
 * Getter-only reply model; the served address sits in a nested DataBean, read as
 * getData().getUrl(), and stays null unless the fields are filled reflectively.
 */
package com.galdavio.smart.myapplication.business;

import com.galdavio.smart.myapplication.model.BaseResultModel;

/**
 * Reply of an image upload: the address the picture is served at.
 */
public class UpdateImageResult extends BaseResultModel {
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
