/*
 * Concatenates byte arrays in two passes: the first sums the lengths to size the result exactly,
 * the second copies each array in at a running offset.
 */
package com.galdavio.smart.myapplication.bluetooth.util;

public class DataUtils {

    /**
     * Joins the arrays in order into one; a null array adds nothing.
     */
    public static byte[] byteArraysToBytes(byte[][] data) {
        int length = 0;
        for (byte[] bytes : data) {
            if (bytes != null) {
                length += bytes.length;
            }
        }
        // Example: {1,2}, null, {3} gives length 3 and result {1,2,3}.
        byte[] result = new byte[length];
        int offset = 0;
        for (byte[] bytes : data) {
            if (bytes != null) {
                System.arraycopy(bytes, 0, result, offset, bytes.length);
                offset += bytes.length;
            }
        }
        return result;
    }
}
