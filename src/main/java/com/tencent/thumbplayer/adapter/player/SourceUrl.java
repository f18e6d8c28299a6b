package com.tencent.thumbplayer.adapter.player;

/**
 * 源 URL 数据类，包含原始 URL 和显示 URL
 */
public class SourceUrl {
    public String displayUrl;
    public String url;

    /**
     * displayUrl starts equal to url. Both are public and can diverge later.
     */
    public SourceUrl(String url) {
        this.url = url;
        this.displayUrl = url;
    }
}
