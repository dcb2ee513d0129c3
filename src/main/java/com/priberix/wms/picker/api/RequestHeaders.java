/*
 * Collects one request's headers in a mutable map and drops any pair whose key or value is empty.
 * getHeaders returns the live map, so callers can clear it, as FileUploadApi does.
 */
package com.priberix.wms.picker.api;

import java.util.HashMap;
import java.util.Map;

public final class RequestHeaders {
    private final Map<String, String> headers = new HashMap<>();

    public void addHeader(String key, String value) {
        HeaderUtils.addHeader(headers, key, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
