/*
 * Read-only view of a page's web URL, referer, page URL and secure flag.
 */
package com.tencent.hybrid.view;

public interface WebViewInfo {

    String getWebUrl();

    String getReferer();

    String getPageUrl();

    boolean isSecure();

}
