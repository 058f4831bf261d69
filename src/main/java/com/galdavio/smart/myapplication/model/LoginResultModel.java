/*
 * Wraps a LoginResult as the data of the login reply, beside its code and msg.
 */
package com.galdavio.smart.myapplication.model;

public class LoginResultModel extends BaseResultModel {
    private LoginResult data;

    public LoginResult getData() {
        return data;
    }
}
