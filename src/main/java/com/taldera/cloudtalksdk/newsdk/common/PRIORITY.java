/*
 * Declared from mildest to most severe, so ordinal order matches severity.
 */
package com.taldera.cloudtalksdk.newsdk.common;

/**
 * 全局状态的级别，ASSERT 级别的状态会结束会话
 */
public enum PRIORITY {
    INFO,
    WARN,
    ERROR,
    ASSERT,
}
