/*
 * Converts between bytes and uppercase hex, two digits per byte: "0A1F" gives {0x0A, 0x1F}.
 * hexToBytes drops an odd trailing digit and throws NumberFormatException on non-hex text.
 */
package com.evnenex.ywx.ackpasslibrary;

final class HexUtil {
    static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
