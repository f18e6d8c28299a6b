package com.tencent.renews.network.http.request;

/**
 * The request of the {@link HttpRequest3} line under the name that the app's request builders and
 * their listeners use; {@link HttpRequestImpl} and {@link DefaultHttpRequest} add the body params.
 */
public class HttpRequest extends HttpRequest3 {
}
