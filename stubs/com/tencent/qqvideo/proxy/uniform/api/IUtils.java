/*
 * Stand-in for the download proxy's utility callbacks (outside code, not served by any registry):
 * the log, report and download callbacks the app registers with VideoProxy.setUtilsObject.
 */
package com.tencent.qqvideo.proxy.uniform.api;

public interface IUtils {

    void javaUtilLog(int level, String tag, String content);

    void downloadCallBack(String playerId);

    void kvReport(String... values);

    void httpproxyReport(String... values);

    void idKeyReport(String playerId, String id, String key);
}
