/*
 * Singleton whose only action, resetSubscriptionFlag, turns off the stored preference that shows
 * the discover card in the recommend list.
 */
package com.tencent.reading.subscription;

import com.tencent.reading.shareprefrence.AppSharedPrefs;

public class SubscriptionGuideManager {
    private static final SubscriptionGuideManager instance = new SubscriptionGuideManager();

    private SubscriptionGuideManager() {
    }

    public static SubscriptionGuideManager getInstance() {
        return instance;
    }

    public void resetSubscriptionFlag() {
        AppSharedPrefs.setShowDiscoverCardInRecommendList(false);
    }
}
