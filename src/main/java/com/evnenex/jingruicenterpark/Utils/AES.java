/*
 * Decrypts scanned code text. Malformed Base64 and a wrong key or padding both surface to the
 * caller as exceptions from Base64.decode or doFinal.
 */
package com.evnenex.jingruicenterpark.Utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    /**
     * 解密二维码内容：Base64 的密文，AES/ECB/PKCS5Padding，密钥为 key 的 UTF-8 字节补零（或截断）到16字节。
     * 不是本系统的二维码时抛出异常。
     */
    public static String Decrypt(String src, String key) throws Exception {
        byte[] raw = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(raw, "AES"));
        return new String(cipher.doFinal(Base64.decode(src, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
