/*
 * Contract for building page HTML from content and an extra string, and for returning that HTML.
 */
package com.tencent.reading.module.webdetails.pagecontent;

public interface PageContentSource {
    String buildHtml(String content, String extra);

    String getHtml();
}
