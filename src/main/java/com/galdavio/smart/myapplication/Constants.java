/*
 * Names the preferences file and the key for the chosen language, and lists language codes, with
 * "zh" as the default.
 */
package com.galdavio.smart.myapplication;

public class Constants {
    public  static  String SP_NAME = "language";
    public  static  String SP_LANGUAGE_NAME = "language_name";
    public  static  String LANGUAGE_CH = "zh";
    public  static  String LANGUAGE_EN = "en";
    public  static  String LANGUAGE_ERROR = "error";
    public  static  String LANGUAGE_DEFAULT = "zh";
}
