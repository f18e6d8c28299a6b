/*
 * Lets a formatter set the refresh-on-resume flag and ask whether loading is in progress.
 */
package com.tencent.reading.rss.channels.formatter;

/**
 * 列表控制器交给formatter的回调：回到页面时是否刷新、是否正在加载
 */
public interface FormatterCallback {
    void setRefreshOnResume(boolean needRefreshOnResume);

    boolean isLoading();
}
