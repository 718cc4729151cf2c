/*
 * Sends a low-priority HTTP request whose URL, method and body are read from a RequestConfig each
 * time the request asks for them. Retry on timeout is disabled, and any response body is ignored.
 */
package com.tappx.internal;

import java.util.Map;
import java.util.TreeMap;

/**
 * Low-priority request built from a request config; the response is discarded.
 */
public final class ConfigRequest extends HttpRequest {
    public final RequestConfig config;

    public ConfigRequest(RequestConfig config) {
        super(null, null);
        this.config = config;
        setRetryPolicy(new RetryPolicy(10000, 0, 0.0f).setRetryOnTimeout(false));
        setPriority(HttpRequest.Priority.LOW);
    }

    @Override // com.tappx.internal.HttpRequest
    public final ParsedResponse parseNetworkResponse(NetworkResponse response) {
        // A success with a null result drops whatever the server sent back.
        return ParsedResponse.success(null);
    }

    @Override // com.tappx.internal.HttpRequest
    public final String getUrl() {
        return this.config.getUrl();
    }

    @Override // com.tappx.internal.HttpRequest
    public final HttpRequest.Method getMethod() {
        RequestConfig.Method b = this.config.getMethod();
        // Any method other than POST, including null, falls back to GET.
        if (b != null && b == RequestConfig.Method.POST) {
            return HttpRequest.Method.POST;
        }
        return HttpRequest.Method.GET;
    }

    @Override // com.tappx.internal.HttpRequest
    public final Map getHeaders() {
        // An empty case-insensitive map, so no extra headers are sent.
        return new TreeMap(String.CASE_INSENSITIVE_ORDER);
    }

    @Override // com.tappx.internal.HttpRequest
    public final byte[] getBody() {
        String a = this.config.getBody();
        // A null body becomes an empty byte array. Otherwise the string is encoded with the
        // platform default charset.
        return a != null ? a.getBytes() : new byte[0];
    }
}
