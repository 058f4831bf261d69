/*
 * Groups eight private string fields, with no constructors or accessors, as a plain data holder.
 */
package com.galdavio.smart.myapplication.base;

public class WarningData {

    private String account;
    private String StartTime;
    private String endTime;
    private String sn;
    private String accessToken;

    private String loginType;
    private String page;
    private String rows;
}
