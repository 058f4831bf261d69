package com.galdavio.smart.myapplication.model;

/**
 * Registration reply; only code and msg are read.
 */
public class RegisterResultModel extends BaseResultModel {
}
