/*
 * Holds parsed item strings keyed by their bitmap index, 0 to 7. getContent returns the live
 * SparseArray, which ISOSecurity fills directly.
 */
package com.taldera.cloudtalksdk.newsdk.network.mobileimsdk.iso.entity;

import android.util.SparseArray;

import java.io.Serializable;

/**
 * 所有指定基本的返回结果数据
 */

public class ISO8583BaseResultModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private SparseArray<String> content = new SparseArray<>(8);

    public SparseArray<String> getContent() {
        return content;
    }

}
