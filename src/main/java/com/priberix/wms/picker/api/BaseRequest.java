/*
 * Request description with a fixed URL path, an optional base URL, headers seeded from
 * HeaderUtils.baseHeaders, a body provider and the alwaysParseData flag read by the result parser.
 * Subclasses add their own headers through addHeader after this constructor runs.
 */
package com.priberix.wms.picker.api;

import com.priberix.wms.picker.network.params.ApiParam;

import java.util.Map;

public class BaseRequest implements IRequest {
    private final String url;
    private final String baseUrl;
    protected final RequestHeaders headers;
    private final RequestBodyProvider body;
    private final boolean alwaysParseData;

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    public BaseRequest(String url) {
        this(url, new MultipartRequestBody(), false);
    }

    public BaseRequest(String url, ApiParam param) {
        this(url, param, false);
    }

    public BaseRequest(String url, ApiParam param, boolean alwaysParseData) {
        this(url, new MultipartRequestBody(param), alwaysParseData);
    }

    /**
     * The base URL defaults to an empty string, which ApiClient replaces with its fallback host.
     */
    public BaseRequest(String url, RequestBodyProvider body, boolean alwaysParseData) {
        this("", url, body, alwaysParseData);
    }

    public BaseRequest(String baseUrl, String url, RequestBodyProvider body) {
        this(baseUrl, url, body, false);
    }

    public BaseRequest(String baseUrl, String url, RequestBodyProvider body, boolean alwaysParseData) {
        this.url = url;
        this.baseUrl = baseUrl;
        this.alwaysParseData = alwaysParseData;
        // A null body is replaced here, so getBody never returns null.
        if (body != null) {
            this.body = body;
        } else {
            this.body = new EmptyBodyProvider();
        }
        headers = new RequestHeaders();
        headers.getHeaders().putAll(HeaderUtils.baseHeaders());
    }

    @Override
    public boolean alwaysParseData() {
        return alwaysParseData;
    }

    /**
     * Always POST, the only HTTP method ApiService declares.
     */
    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers.getHeaders();
    }

    @Override
    public void addHeader(String key, String val) {
        headers.addHeader(key, val);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public RequestBodyProvider getBody() {
        return body;
    }
}
