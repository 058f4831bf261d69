/*
 * Holds an account and password fixed at construction and exposed only through getters, so whoever
 * receives a posted instance cannot change it.
 */
package com.galdavio.smart.myapplication.login;

/**
 * Posted after a registration so the login screen signs in with the new account.
 */
public class AutoLoginEventBus {
    private final String account;
    private final String pwd;

    public AutoLoginEventBus(String account, String pwd) {
        this.account = account;
        this.pwd = pwd;
    }

    public String getAccount() {
        return account;
    }

    public String getPwd() {
        return pwd;
    }
}
