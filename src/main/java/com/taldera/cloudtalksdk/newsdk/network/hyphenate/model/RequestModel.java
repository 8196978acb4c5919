/*
 * Collects query parameters and upload files for InterfaceServer, kept in insertion order.
 */
package com.taldera.cloudtalksdk.newsdk.network.hyphenate.model;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 接口请求参数：ctl/act 指定接口，其余为表单字段，文件以 multipart 上传
 */
public class RequestModel {
    private final Map<String, String> params = new LinkedHashMap<>();
    /**
     * When this map is not empty, InterfaceServer sends the request as a POST.
     */
    private final Map<String, File> files = new LinkedHashMap<>();

    public void putCtl(String ctl) {
        params.put("ctl", ctl);
    }

    public void putAct(String act) {
        params.put("act", act);
    }

    /**
     * Every value is stored as text, so null becomes "null"; putting an existing key, ctl or act
     * included, replaces its value but keeps its first position.
     */
    public void put(String key, Object value) {
        params.put(key, String.valueOf(value));
    }

    public void putMultiFile(String key, File file) {
        files.put(key, file);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, File> getFiles() {
        return files;
    }

    @Override
    public String toString() {
        return "RequestModel{" + params + ", files=" + files.keySet() + '}';
    }
}
