/*
 * Encodes an order code and up to eight indexed strings into one text message. toString builds the
 * bitmap and the length-prefixed items, then prepends the total length and the order. ISO8583Data
 * subclasses such as ISOSecurity can read this output back.
 */
package com.taldera.cloudtalksdk.newsdk.network.mobileimsdk.iso.entity;

import android.text.TextUtils;
import android.util.SparseArray;

import java.io.Serializable;

/**
 * 用来组装成UDP发送的数据结构
 * 格式：总长度(2位十六进制) + 指令字(2位) + 位图(2位十六进制) + 各项数据(长度2位十六进制 + 内容)
 * 位图：二进制指示符，8位，从高位到低位依次表示第0到第7项是否有数据
 */

public class ISO8583SendModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private final int TOTAL_LENGTH = 2;
    private final int ORDER_LENGTH = 2;
    private final int BITMAP_LENGTH = 2;
    private String order;
    private SparseArray<String> content;

    public ISO8583SendModel(String order, SparseArray<String> content) {
        // An order longer than two characters is rejected. A shorter one is left-padded with
        // zeros, so "A" becomes "0A".
        if (order.length() > ORDER_LENGTH) {
            throw new IndexOutOfBoundsException();
        }
        this.order = formatLength(order);
        this.content = content;
    }

    /**
     * 获取UDP数据
     */
    @Override
    public String toString() {
        // 1.计算出有效值的bitmap
        StringBuffer contentSb = new StringBuffer();
        StringBuffer bitmapSb = new StringBuffer();
        // Only keys 0 to 7 are read, so entries under any other key are never encoded.
        for (int i = 0; i < 8; i++) {
            // 最多8块内容
            String item = content.get(i);
            if (TextUtils.isEmpty(item)) {
                bitmapSb.append(0);
            } else {
                bitmapSb.append(1);
                // 把长度转换成16进制并补位为1个字节
                String itemLength = Integer.toHexString(item.length());
                itemLength = formatLength(itemLength);
                // 拼接成一条协议必要数据字符串 长度+内容
                contentSb.append(itemLength).append(item);
            }
        }
        // Example: items "abc" at 0 and "xy" at 2 give bits 10100000 and hex "a0", lowercase
        // because of toHexString. With order "A", the content "03abc02xy" is 9 characters and the
        // total is 15, so the message is "0f0Aa003abc02xy".
        String bm = Integer.toHexString(Integer.parseInt(bitmapSb.toString(), 2));
        bm = formatLength(bm);
        // 2.拼接出总长度 = 内容长度 + 头长度
        int totalLenght = contentSb.length() + TOTAL_LENGTH + ORDER_LENGTH + BITMAP_LENGTH;
        String lenght = Integer.toHexString(totalLenght);
        lenght = formatLength(lenght);
        return lenght + order + bm + contentSb.toString();
    }

    /**
     * 如果长度不足两位，补高位0
     * 0x00
     */
    private String formatLength(String lenght) {
        // Only pads and never truncates: a value with three or more hex digits, such as the length
        // of an item over 255 characters, passes through at full width.
        if (TextUtils.isEmpty(lenght)) {
            lenght = "00";
        }
        while (lenght.length() < 2) {
            lenght = "0" + lenght;
        }
        return lenght;
    }

}
