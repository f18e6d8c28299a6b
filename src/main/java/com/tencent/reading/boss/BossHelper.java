package com.tencent.reading.boss;

/**
 * Reads the page state that the boss reports carry, for callers that need a channel or page id
 * without a host page of their own.
 */
public class BossHelper {

    /**
     * 当前页面（频道）id，即 PageState 记下的当前页面。
     */
    public static String getCurrentPage() {
        return PageState.getCurrentPage();
    }

    /**
     * 没有可用频道时使用的频道：用户所在的当前页面。
     */
    public static String getDefaultChannel() {
        return getCurrentPage();
    }
}
