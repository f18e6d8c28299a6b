/*
 * An eagerly created singleton whose reset writes false to the shared-preference flag for showing
 * the discover card in the recommend list.
 */
package com.tencent.reading.subscription;

import com.tencent.reading.shareprefrence.AppSharedPrefs;

public class SubscriptionPrefReset {

    private static final SubscriptionPrefReset instance = new SubscriptionPrefReset();

    public static SubscriptionPrefReset getInstance() {
        return instance;
    }

    private SubscriptionPrefReset() {

    }

    // 重置sp信息
    public void resetPref() {
        // Resetting only clears the discover-card flag.
        AppSharedPrefs.setShowDiscoverCardInRecommendList(false);
    }

}
