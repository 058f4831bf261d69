/*
 * Subclasses add a data field in a shape of their own and inherit code and msg, so every reply can
 * be checked the same way.
 */
package com.galdavio.smart.myapplication.model;

/**
 * Envelope of every server reply: code 0 means success, any other code comes with msg.
 */
public class BaseResultModel {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
