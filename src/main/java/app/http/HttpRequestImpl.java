/*
 * Request snapshot copied from a DownloadResponse at construction, exposing method, built URL,
 * attributes and headers; asking it for its call or its coroutine context ends in an exception.
 */
package app.http;

import app.attributes.AttributeMap;
import app.client.HttpClientCall;
import app.protocol.Headers;
import app.protocol.HeadersImpl;
import app.protocol.HttpMethod;
import app.protocol.Url;
import app.request.DownloadResponse;
import app.request.HttpRequest;

import java.util.Map;

import kotlin.coroutines.CoroutineContext;

public final class HttpRequestImpl implements HttpRequest {
     public final HttpMethod method;
     public final Url url;
     public final AttributeMap attributes;
     public final HeadersImpl headers;

     public HttpRequestImpl(DownloadResponse call) {
          method = call.method;
          url = call.url.build();
          // This is the same map object as the source's, not a copy, so an entry added through
          // either one is visible through both.
          attributes = call.attributes;
          headers = new HeadersImpl((Map) call.headers.values);
     }

     @Override
     public final Headers getHeaders() {
          return headers;
     }

     public final HttpClientCall getCall() {
          // Always throws IllegalStateException; getCoroutineContext calls this first, so it never
          // returns normally either.
          throw new IllegalStateException("Call is not initialized".toString());
     }

     @Override
     public final CoroutineContext getCoroutineContext() {
          getCall();
          throw null;
     }

     @Override
     public final HttpMethod getMethod() {
          return method;
     }

     @Override
     public final Url getUrl() {
          return url;
     }

     @Override
     public final AttributeMap getAttributes() {
          return attributes;
     }
}
