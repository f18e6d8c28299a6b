/*
 * Tests whether a channel id is exactly the discovery channel id; null or empty gives false.
 */
package com.tencent.reading.discovery;

import android.text.TextUtils;

public class DiscoveryChecker {
    public static boolean isDiscoveryChannel(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return false;
        }
        return "kb_news_discovery".equals(channelId);
    }
}
