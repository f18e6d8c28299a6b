/*
 * A single process-wide tracker that registers with the session manager when first used, holds a
 * page step counter that is reset to zero on every session change, and passes a provider's
 * non-empty page id on to PageParams.
 */
package com.tencent.reading.boss.good.params.page;

import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.session.SessionManager;

public class PageStepTracker implements SessionManager.SessionListener {
    public int pageStep;

    public interface PageIdProvider {
        String getBossPageId();
    }

    @Override
    public void onSessionChanged() {
        this.pageStep = 0;
    }

    private PageStepTracker() {
        SessionManager.getInstance().addListener(this);
    }

    private static class SingletonHolder {
        private static final PageStepTracker instance = new PageStepTracker();
    }

    public static PageStepTracker getInstance() {
        return SingletonHolder.instance;
    }

    public void applyPageId(PageIdProvider pageIdProvider) {
        String bossPageId = pageIdProvider.getBossPageId();
        // An empty id is dropped, so PageParams keeps its current page and its referrer.
        if (!StringFormatUtils.isEmpty(bossPageId)) {
            PageParams.updatePageId(bossPageId);
        }
    }
}
