/*
 * Mutable request record passed to the delegate; DownloadManager2 keys it by packageName, and its
 * appId, when set, replaces the package name in status queries.
 */
package com.tencent.vas.adsdk.download;

/**
 * 一次下载请求：下载链接、应用名、appId、包名和图标。卡片按包名提交，代理按 appId 查询。
 */
public class DownloadRequest {
    public String url;
    public String name;
    public String appId;
    public String packageName;
    public String icon;

    public DownloadRequest(String url, String name, String appId, String packageName, String icon) {
        this.url = url;
        this.name = name;
        this.appId = appId;
        this.packageName = packageName;
        this.icon = icon;
    }
}
