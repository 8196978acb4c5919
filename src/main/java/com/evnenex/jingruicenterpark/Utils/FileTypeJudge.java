/*
 * Identifies a file's type from its header. It reads up to the first 1024 bytes, hex-encodes them
 * and uppercases the result, then returns the first FileType constant whose getValue is a prefix
 * of that string. It returns null when none matches. Constants are tried in declaration order, so
 * a shorter value declared earlier wins over a longer one that starts with it.
 */
package com.evnenex.jingruicenterpark.Utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public final class FileTypeJudge {
    /**
     * 私有的构造方法，防止实例化类本身
     */
    private FileTypeJudge() {
    }

    /**
     * 将字节数组转换成十六进制字符串
     *
     * @return 十六进制字符串
     */
    private static String bytesToHexString(byte[] src) {
        // Each byte becomes exactly two lowercase hex digits: byte -1 masks to 255 and gives ff,
        // and byte 10 gives a, padded to 0a.
        StringBuilder stringBuilder = new StringBuilder();
        if (src != null && src.length > 0) {
            // 循环读取字节数组
            for (int i = 0; i < src.length; i++) {
                // 与0xFF进行与操作
                int v = src[i] & 0xFF;
                // 转换成16进制的字符串
                String hv = Integer.toHexString(v);
                // 判断字符串的长度
                if (hv.length() < 2) {
                    // 如果长度小于2,在字符串前补0
                    stringBuilder.append(0);
                }
                // 拼接字符串
                stringBuilder.append(hv);
            }
            // 返回十六进制的字符串
            return stringBuilder.toString();
        } else {
            return null;
        }
    }

    /**
     * 读取文件头，获得文件内容的前1024个字节
     *
     * @param filePath 文件路径
     * @return 文件内容
     */
    private static String getFileContent(String filePath) {
        // The buffer is always 1024 bytes, and a single read may fill fewer. On a short read or a
        // missing file, the zero-filled remainder is still encoded, so the result is always 2048
        // hex characters.
        byte[] b = new byte[1024];
        InputStream inputStream = null;
        try {
            try {
                inputStream = new FileInputStream(filePath);
                inputStream.read(b, 0, 1024);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytesToHexString(b);
    }

    /**
     * 判断文件类型
     *
     * @param filePath 文件路径
     * @return 文件类型枚举类
     */
    public static FileType getType(String filePath) {
        String fileHead = getFileContent(filePath);
        if (fileHead == null || fileHead.length() == 0) {
            return null;
        }
        // Integer.toHexString produces lowercase digits, so ab becomes AB before the prefix
        // comparison with the FileType values.
        fileHead = fileHead.toUpperCase(Locale.CHINA);
        FileType[] fileTypes = FileType.values();
        // Values are compared as hex prefixes, so each one must be an even-length uppercase hex
        // string to line up with byte boundaries.
        for (FileType type : fileTypes) {
            if (fileHead.startsWith(type.getValue())) {
                return type;
            }
        }
        return null;
    }
}
