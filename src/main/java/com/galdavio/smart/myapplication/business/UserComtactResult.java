/*
 * Getter-only reply model: the three contact fields are strings in a nested DataBean reached
 * through getData, each null unless filled reflectively.
 */
package com.galdavio.smart.myapplication.business;

import com.galdavio.smart.myapplication.model.BaseResultModel;

/**
 * A merchant's contact card.
 */
public class UserComtactResult extends BaseResultModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * qrCode is the address of the QR code picture.
     */
    public static class DataBean {
        private String contactPhone;
        private String qq;
        private String qrCode;

        public String getContactPhone() {
            return contactPhone;
        }

        public String getQq() {
            return qq;
        }

        public String getQrCode() {
            return qrCode;
        }
    }
}
