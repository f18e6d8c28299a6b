package com.tencent.renews.network.http.request;

/**
 * The request that the app's request builders create: an {@link HttpRequestImpl}, which carries
 * body params, under the name they use.
 */
public class DefaultHttpRequest extends HttpRequestImpl {
}
