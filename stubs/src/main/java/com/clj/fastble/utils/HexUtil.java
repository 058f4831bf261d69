package com.clj.fastble.utils;

/**
 * Stand-in for the FastBle library (com.clj.fastble), which no registry serves:
 * hex text to bytes and back.
 */
public class HexUtil {

    private static final char[] DIGITS_LOWER = "0123456789abcdef".toCharArray();
    private static final char[] DIGITS_UPPER = "0123456789ABCDEF".toCharArray();

    private HexUtil() {
    }

    /** Two hex digits (either case) per byte; null for null or empty text. */
    public static byte[] hexStringToBytes(String hexString) {
        // FastBle trims and upper-cases the text before parsing. This stub does not trim, so
        // leading or trailing spaces shift the digit pairs.
        if (hexString == null || hexString.isEmpty()) {
            return null;
        }
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hexString.charAt(2 * i), 16);
            int low = Character.digit(hexString.charAt(2 * i + 1), 16);
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /** Two digits per byte, no separators; upper case unless toLowerCase. */
    public static String encodeHexStr(byte[] data, boolean toLowerCase) {
        if (data == null) {
            return null;
        }
        char[] digits = toLowerCase ? DIGITS_LOWER : DIGITS_UPPER;
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = digits[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = digits[data[i] & 0x0F];
        }
        return new String(out);
    }
}
