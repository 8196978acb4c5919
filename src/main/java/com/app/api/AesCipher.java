/*
 * Converts strings to and from AES ciphertext in CBC mode with one fixed key and IV, in hex-string
 * and raw-byte forms. Encryption turns the text into UTF-8 bytes and zero-fills them to a 16-byte
 * multiple with padToBlock, because the cipher runs without padding. It then encrypts and, for
 * encrypt only, hex-encodes the result with toHex. Decryption reverses this: hex input goes
 * through hexToBytes, the plaintext is cut at its first zero byte by trimAtZero, and the rest is
 * read as UTF-8. Every public method catches all exceptions, prints the stack trace and returns
 * null.
 */
package com.app.api;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * 16 bytes, so SecretKeySpec builds an AES-128 key; the same array serves every method in the
     * class.
     */
    private static byte[] aesKey = { (byte) 'P', (byte) 'L', (byte) 'A', (byte) 'C',
            (byte) 'E', (byte) 'H', (byte) 'O', (byte) 'L', (byte) 'D', (byte) 'E',
            (byte) 'R', (byte) '_', (byte) 'K', (byte) 'E', (byte) 'Y', (byte) '_' };

    /**
     * 16 bytes to match the AES block size; this one IV is reused by every call, so equal
     * plaintexts give equal ciphertexts.
     */
    private static byte[] aesIv = { (byte) 'c', (byte) 'l', (byte) 'i', (byte) 'c',
            (byte) 'k', (byte) 'd', (byte) 'e', (byte) 's', (byte) 'c', (byte) 'r',
            (byte) 'i', (byte) 'b', (byte) 'e', (byte) 'f', (byte) 'i', (byte) 'n' };

    /**
     * 加密
     *
     * @param content 需要加密的内容
     */
    public static String encrypt(String content) {
        String sResult = null;
        try {
            Cipher aesCipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec aesKeySpec = new SecretKeySpec(aesKey, "AES");
            IvParameterSpec iv = new IvParameterSpec(aesIv);
            aesCipher.init(Cipher.ENCRYPT_MODE, aesKeySpec, iv);
            // NoPadding accepts only whole 16-byte blocks, so the UTF-8 bytes are zero-filled
            // first.
            byte[] result = aesCipher.doFinal(padToBlock(content.getBytes("utf-8")));
            sResult = toHex(result);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sResult;
    }

    /**
     * 解密二进制内容
     */
    public static String decrypt(byte[] data) {
        String sResult = null;
        try {
            SecretKeySpec aesKeySpec = new SecretKeySpec(aesKey, "AES");
            Cipher aesCipher = Cipher.getInstance("AES/CBC/NoPadding");
            IvParameterSpec iv = new IvParameterSpec(aesIv);
            aesCipher.init(Cipher.DECRYPT_MODE, aesKeySpec, iv);
            byte[] result = aesCipher.doFinal(data);
            // Strips the zero fill; a plaintext starting with a zero byte gives null here, the
            // String constructor then throws, and null is returned.
            result = trimAtZero(result);
            sResult = new String(result, "utf-8");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sResult;
    }

    /**
     * 把二进制转化为大写的十六进制
     */
    private static String toHex(byte[] data) {
        StringBuffer sb = new StringBuffer();
        String tmp = "";
        for (int i = 0; i < data.length; i++) {

            // Masking stops sign extension, so byte -1 becomes "ff"; one-digit results like "a"
            // get a leading zero so every byte is two characters.
            tmp = Integer.toHexString(data[i] & 0XFF);
            if (tmp.length() == 1) {
                sb.append("0" + tmp);
            } else {
                sb.append(tmp);
            }
        }
        return sb.toString().toUpperCase();
    }

    /**
     * 加密
     *
     * @param content
     *            需要加密的内容
     */
    public static byte[] encryptToBytes(String content) {
        byte[] result = null;

        try {

            Cipher aesCipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec aesKeySpec = new SecretKeySpec(aesKey, "AES");
            IvParameterSpec iv = new IvParameterSpec(aesIv);
            aesCipher.init(Cipher.ENCRYPT_MODE, aesKeySpec, iv);
            result = aesCipher.doFinal(padToBlock(content.getBytes("utf-8")));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * 解密
     *
     * @param content
     *            待解密内容
     */
    public static String decryptHex(String content) {
        String str = null;
        try {

            SecretKeySpec key = new SecretKeySpec(aesKey, "AES");
            Cipher aesCipher = Cipher.getInstance("AES/CBC/NoPadding");
            IvParameterSpec iv = new IvParameterSpec(aesIv);
            aesCipher.init(Cipher.DECRYPT_MODE, key, iv);

            // An empty string makes hexToBytes return null, so doFinal throws and null is
            // returned.
            byte[] result = aesCipher.doFinal(hexToBytes(content));
            result = trimAtZero(result);
            str = new String(result, "utf-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return str;
    }

    /**
     * 不够16 整数倍，补0 使其为16整数倍
     */
    private static byte[] padToBlock(byte[] sourceData) {
        if (sourceData == null)
            return null;
        int len = sourceData.length;
        // Example: 20 bytes gives mod 4 and a 32-byte copy ending in 12 zeros; a multiple of 16,
        // including 0, returns the same array.
        int mod = len % 16;
        if (mod != 0) {
            byte[] tmpData = new byte[len + 16 - mod];
            System.arraycopy(sourceData, 0, tmpData, 0, len);
            return tmpData;
        }
        return sourceData;
    }
    /**
     * 把十六进制的数转换成2进制
     */
    private static byte[] hexToBytes(String content) {
        if (content.length() < 0x01)
            return null;
        content = content.toUpperCase();
        byte[] bResult = new byte[content.length() / 2];

        // Each pair is high digit times 16 plus low digit, e.g. "A7" gives 10*16+7 = 167, stored
        // as byte -89; an odd final character is ignored.
        for (int i = 0; i < content.length() / 2; i++) {
            bResult[i] = (byte) (Integer
                    .parseInt(content.substring(i * 2, i * 2 + 1), 16)
                    * 0x10 + Integer.parseInt(content.substring(i * 2 + 1,
                    i * 2 + 2), 16));
        }
        return bResult;

    }

    /**
     * 在第一个0字节处截断
     */
    private static byte[] trimAtZero(byte[] contentBytes) {
        if (contentBytes == null)
            return null;

        int iCount = 0;

        for (int i = 0; i < contentBytes.length; i++) {
            if (contentBytes[i] == 0x00) {
                break;
            }
            iCount++;
        }
        // With no bytes before the first zero the result is null, not an empty array.
        if (iCount > 0) {
            byte[] bOut = new byte[iCount];
            System.arraycopy(contentBytes, 0, bOut, 0, iCount);
            return bOut;
        } else {
            return null;
        }

    }


}
