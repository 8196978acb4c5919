/*
 * Base parser for the hex-string messages. The constructor reads the two-character total length,
 * the order and the bitmap, moves the read cursor past the header, then calls the subclass hook
 * setModelByBitmap. That hook consumes items through getBitmapVaildIndex, getItemLength and
 * subResultString. Each read advances hasReadLength, so items must be read in bitmap order.
 */
package com.taldera.cloudtalksdk.newsdk.network.mobileimsdk.iso.pack;

import android.text.TextUtils;

import com.taldera.cloudtalksdk.newsdk.network.mobileimsdk.iso.ISO8583Constant;

import java.util.ArrayList;

/**
 * 用来解析ISO8583的数据
 * 首先根据指定的指定分到指定的里面
 * 然后根据位图，转换里面的有效数据
 */

public abstract class ISO8583Data {
    protected int hasReadLength = 0;// 当前数据已读长度
    protected boolean isBaseData = false;// 是否是最基本的数据（固有信息)
    public String resultString = null;// 源数据字符串备份数据
    public int resultLength;// 总长度
    public String order;// 指令集
    protected String bitmap;// 位图

    public ISO8583Data(String result, boolean isBaseData, String order) {
        resultString = result;
        this.isBaseData = isBaseData;
        // 判断数据是否有效
        if (isBaseData && !TextUtils.isEmpty(resultString) && resultString.length() >= ISO8583Constant.HEAD_LENGTH) {
            // 总长
            resultLength = Integer.parseInt(resultString.substring(0, ISO8583Constant.TOTAL_LENGTH), 16);
            // 指定标识
            this.order = resultString.substring(ISO8583Constant.TOTAL_LENGTH, ISO8583Constant.TOTAL_LENGTH + ISO8583Constant.ORDER_LENGTH);
            // 位图
            bitmap = Integer.toBinaryString(0x100 | Integer.parseInt(resultString.substring(ISO8583Constant.TOTAL_LENGTH +
                    ISO8583Constant.ORDER_LENGTH, ISO8583Constant.TOTAL_LENGTH + ISO8583Constant.ORDER_LENGTH + ISO8583Constant.BITMAP_LENGTH), 16)).substring(1);

            hasReadLength = ISO8583Constant.HEAD_LENGTH;
        }
        // Called from inside the constructor. When the header was not parsed, bitmap is still null
        // here, so a subclass calling getBitmapVaildIndex gets a NullPointerException.
        setModelByBitmap();
    }

    /**
     * 获取位图当前所有启用的数据
     */
    public ArrayList<Integer> getBitmapVaildIndex() {
        ArrayList<Integer> index = new ArrayList<Integer>();
        // Yields each '1' position once, in ascending order. For "10100000" it finds 0, jumps to
        // 2, then finds nothing more.
        for (int i = 0; i < bitmap.length(); i++) {
            int j = bitmap.indexOf("1", i);
            if (j != -1) {
                index.add(j);
            }
            if (j > i) {
                i = j;
            }
        }
        return index;
    }

    /**
     * 根据有效的位图，对视图进行初始化
     */
    public abstract void setModelByBitmap();

    /**
     * 拆分字符串
     */
    protected String subResultString(int length) {
        // Input shorter than the cursor plus length throws StringIndexOutOfBoundsException.
        String str = resultString.substring(hasReadLength, hasReadLength + length);
        hasReadLength += length;
        return str;
    }

    /**
     * 读取数据长度
     */
    protected int getItemLength() {
        String length = subResultString(2);
        return Integer.parseInt(length, 16);
    }

}
