/*
 * Describes one HTTP request: URL parts, method (only POST is defined), body provider and mutable
 * headers.
 */
package com.priberix.wms.picker.api;

import java.util.Map;

public interface IRequest {
    enum HttpMethod{
        POST
    }

    String getUrl();

    HttpMethod getMethod();

    RequestBodyProvider getBody();

    Map<String, String> getHeaders();

    boolean alwaysParseData();

    String getBaseUrl();

    void addHeader(String key, String value);
}
