/*
 * Maps a request URL to the URL that should be used instead.
 */
package com.tencent.mtt.network;

public interface UrlRewriter {
    String rewriteUrl(String url);
}
