/*
 * Hashes UTF-8 text to the hex digest used in request signatures.
 */
package com.evnenex.jingruicenterpark.Utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    /**
     * 32位小写十六进制的MD5（UTF-8）。
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xFF turns a negative byte such as −1 into 255, giving "ff". %02x pads 10 to
                // "0a", so the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only wraps an impossible checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
