/*
 * In debug builds with CGI caching enabled, reduces a URL to the path after its host and records
 * that path with CgiCacheUtils. extractPath drops the scheme and the query and returns "" for any
 * path that fails its filters.
 */
package com.tencent.renews.network.http.mock;

import com.tencent.renews.network.NetworkSettings;
import com.tencent.renews.network.utils.CgiCacheUtils;
import com.tencent.renews.network.utils.StringUtils2;

public class UrlReporter {

    private static String extractPath(String url) {
        if (!StringUtils2.isEmpty(url)) {
            // 去掉协议头和查询参数，取Host之后的路径
            String cgiUrl = url.replaceAll("http://", "").replaceAll("https://", "");
            int index = cgiUrl.length();
            if (cgiUrl.contains("?")) {
                index = cgiUrl.indexOf("?");
            }
            cgiUrl = cgiUrl.substring(0, index);

            String path = "";

            if (cgiUrl.contains("/")) {
                // Takes everything after the first '/', which follows the host, so
                // "h.com/api/getList" becomes "api/getList".
                path = cgiUrl.substring(cgiUrl.indexOf("/") + 1);
            }

            String notUsedArray[] = path.split("/");
            // Keeps paths of 5 to 30 characters with fewer than four segments and none of the
            // listed markers. For example, "api/getList" has 11 characters and 2 segments, so it
            // is kept.
            if (!path.contains(".jpg") && !path.contains("mmopen") && !path.contains("newsapp") && !path.contains(".png") && !path.contains(".php") && !path.contains("qqvideo_ori") && notUsedArray.length < 4 && path.length() <= 30 && path.length() > 4) {
                return path;
            }
        }
        return "";
    }


    public static void report(String url) {
        if (NetworkSettings.debuggable && CgiCacheUtils.isCgiCache()) {
            String cgiUrl = extractPath(url);
            if (!StringUtils2.isEmpty(cgiUrl)) {
                CgiCacheUtils.addCgi(cgiUrl);
            }
        }
    }


}
