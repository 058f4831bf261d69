/*
 * Converts between bytes and hex text for device traffic, and builds the Wi-Fi pairing frame. The
 * two-way hex conversion goes through fastble's HexUtil. toHexString uses its own spaced
 * lower-case form, and packageData sends its frame through bytesToHexString.
 */
package com.galdavio.smart.myapplication.util;

import com.clj.fastble.utils.HexUtil;

import java.nio.charset.StandardCharsets;

public class StringUtils {

    public static boolean isEmpty(String str) {
        // There is no trimming: "  " is not empty.
        return str == null || str.length() == 0;
    }

    /**
     * Upper-case hex with no separators, e.g. {0x7E, 0x0D} gives "7E0D".
     */
    public static String bytesToHexString(byte[] src) {
        return HexUtil.encodeHexStr(src, false);
    }

    /**
     * The first len bytes as lower-case hex, each pair followed by a space, e.g. "7a 01 0d ". The
     * USB readers drop the spaces and look for the "0d" ending.
     */
    public static String toHexString(byte[] buf, int len) {
        StringBuilder sb = new StringBuilder();
        // len must not exceed buf.length, or indexing throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < len; i++) {
            // The & 0xFF keeps negative bytes at two digits: (byte) 0x9C prints "9c", not
            // "ffffff9c".
            sb.append(String.format("%02x ", buf[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Hex of either case, two digits a byte with no separators, e.g. "7e0D" gives {0x7E, 0x0D}.
     */
    public static byte[] hexStringToBytes(String hex) {
        return HexUtil.hexStringToBytes(hex);
    }

    /**
     * The same as hexStringToBytes.
     */
    public static byte[] toByteArray(String hex) {
        return hexStringToBytes(hex);
    }

    /**
     * Frame that gives a device in pairing mode the Wi-Fi to join, as upper-case hex:
     * 7E, the SSID's length in bytes, the SSID (UTF-8), the password's length in bytes, the
     * password (UTF-8), 0D. E.g. ssid "ab", password "1" gives "7E0261620131" + "0D".
     */
    public static String packageData(String ssid, String pwd) {
        byte[] ssidBytes = ssid.getBytes(StandardCharsets.UTF_8);
        byte[] pwdBytes = pwd.getBytes(StandardCharsets.UTF_8);
        // The 4 extra bytes are 7E, the two length bytes and 0D; "ab" and "1" give 2 + 1 + 4 = 7
        // bytes.
        byte[] frame = new byte[ssidBytes.length + pwdBytes.length + 4];
        int i = 0;
        frame[i++] = 0x7E;
        // Each length takes one byte, so only its low 8 bits are stored: 300 bytes would be
        // written as 0x2C.
        frame[i++] = (byte) ssidBytes.length;
        System.arraycopy(ssidBytes, 0, frame, i, ssidBytes.length);
        i += ssidBytes.length;
        frame[i++] = (byte) pwdBytes.length;
        System.arraycopy(pwdBytes, 0, frame, i, pwdBytes.length);
        i += pwdBytes.length;
        frame[i] = 0x0D;
        return bytesToHexString(frame);
    }
}
