// Stand-in for OkGo's HttpParams (com.lzy.okgo.model, not served): form fields and file parts, in order.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {

    private final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    private final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    /** isReplace true: the key keeps only this value; false: the value is added beside the earlier ones. */
    public void put(String key, String value, boolean isReplace) {
        List<String> values = urlParamsMap.get(key);
        if (values == null || isReplace) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        // A null value is stored as an empty string, where OkGo's HttpParams drops the pair.
        values.add(value == null ? "" : value);
    }

    public void put(String key, String value) {
        put(key, value, true);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value), true);
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value), true);
    }

    public void put(String key, boolean value) {
        put(key, String.valueOf(value), true);
    }

    public void put(String key, File file) {
        List<File> files = new ArrayList<>();
        files.add(file);
        fileParamsMap.put(key, files);
    }

    /** Copies every key of params in, replacing the same keys here. */
    public void put(HttpParams params) {
        if (params == null) return;
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            urlParamsMap.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
            fileParamsMap.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
    }

    public Map<String, List<String>> getUrlParams() {
        return urlParamsMap;
    }

    public Map<String, List<File>> getFileParams() {
        return fileParamsMap;
    }
}
