/*
 * Wraps the app-wide serial driver held on MyApp. init applies 115200 baud, 8 data bits, 1 stop
 * bit, and parity and flow control of 0. setData converts hex text to bytes and writes it,
 * re-running init when the write fails.
 */
package com.galdavio.smart.myapplication.usb;

import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.util.StringUtils;

/**
 * Update升级来传输数据
 */

public class USBUptateTransfer {
    private int baudRate = 115200;
    private byte dataBit = 8;
    private byte stopBit = 1;
    private byte parity = 0;
    private byte flowControl = 0;
    MyApp myApp;

    USBUptateTransfer(MyApp myApp) {
        this.myApp = myApp;
    }


    public void init() {
        // The result is only logged; a failed configuration does not stop later writes.
        if (myApp.USBDriver.SetConfig(baudRate, dataBit, stopBit, parity, flowControl)) {
            FileUtil.usbWriteFileToSDCard("Uptate初始化成功");
        } else {
            FileUtil.usbWriteFileToSDCard("Uptate初始化失败");
        }
    }

    public void setData(String data) {
        byte[] to_send = StringUtils.toByteArray(data);
        int retval = myApp.USBDriver.WriteData(to_send, to_send.length);
        // On a negative result the port is reconfigured, but the same data is not sent again.
        if (retval < 0) {
            FileUtil.usbWriteFileToSDCard("Uptate发送失败");
            init();
        }
    }
}
