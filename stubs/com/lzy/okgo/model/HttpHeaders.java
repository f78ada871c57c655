// Stand-in for OkGo's HttpHeaders (com.lzy.okgo.model, not served): named header values, in order.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {

    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    /**
     * Keeps null keys and values, which OkGo's put skips.
     */
    public void put(String key, String value) {
        headersMap.put(key, value);
    }

    public void put(HttpHeaders headers) {
        if (headers != null) headersMap.putAll(headers.headersMap);
    }

    public Map<String, String> getHeaders() {
        return headersMap;
    }
}
