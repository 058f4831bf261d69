/*
 * Holds two public static app ID strings, one of them named for login.
 */
package com.galdavio.smart.myapplication;

public class AppConstants {
    public static String WX_APPID_FOR_LOGIN = "YOUR_WX_APPID";// 微信开放平台appid
    public static String WX_APPID = "YOUR_WX_APPID";


}
