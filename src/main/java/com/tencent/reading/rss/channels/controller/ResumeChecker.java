package com.tencent.reading.rss.channels.controller;

/**
 * 频道恢复时是否恢复页面内容（如 H5 频道的 WebView）
 */
public interface ResumeChecker {
    boolean shouldResume();
}
