/*
 * Singleton that registers itself with SessionManager when first built, zeroes a public counter on
 * each session change, and passes non-empty page ids from a provider on to PageTracker.
 */
package com.tencent.reading.boss.good.params.page;

import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.session.SessionManager;

public class PageSessionListener implements SessionManager.SessionListener {
    /**
     * Holder idiom: the instance is created, and registered as a listener, only on the first
     * getInstance call. The JVM's class initialisation then ensures exactly one instance.
     */
    private static class SingletonHolder {
        public static final PageSessionListener instance = new PageSessionListener();
    }

    private PageSessionListener() {
        SessionManager.getInstance().addListener(this);
    }

    public static PageSessionListener getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Set to 0 on every session change. No other write to it appears in this class.
     */
    public int pendingCount;

    @Override
    public void onSessionChanged() {
        pendingCount = 0;
    }

    public interface PageIdProvider {
        String getBossPageId();
    }

    public void handlePageEvent(PageIdProvider provider) {
        String pageId = provider.getBossPageId();
        // Ids that StringUtils2.isEmpty rejects return early, so PageTracker keeps its current and
        // previous values unchanged.
        if (StringUtils2.isEmpty(pageId)) {
            return;
        }
        PageTracker.updatePageId(pageId);
    }
}
