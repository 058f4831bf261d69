package com.galdavio.smart.myapplication.util;

public class Util {

    /**
     * A dotted IPv4 address: four decimal parts of 0 to 255, e.g. "192.168.1.10".
     */
    public static boolean isIP(String text) {
        return text.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    }
}
