package com.galdavio.smart.myapplication.model;

/**
 * Real-time data of the devices shared with the user; the same reply as MyDeviceResultModel.
 */
public class SharedToMyDevice extends MyDeviceResultModel {
}
