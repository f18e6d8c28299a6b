/*
 * Exposes a news-detail check through the host's INewsNormalService interface as a single shared
 * instance held by a nested holder class, with getInstance returning it.
 */
package com.tencent.thinker.bizmodule.news.normal.inhost;

import android.content.Context;

import com.tencent.reading.kbcontext.feeds.detail.INewsNormalService;
import com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity;

public class NewsNormalService implements INewsNormalService {

    private NewsNormalService() {
    }

    public static NewsNormalService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public boolean isNewsDetailPage(final Context context) {
        // Any other context, such as an application context or null, gives false.
        return context instanceof NewsDetailActivity;
    }

    /**
     * The holder is only initialized when getInstance first reads INSTANCE, and class
     * initialization creates it exactly once across threads.
     */
    private static final class SingletonHolder {
        public static final NewsNormalService INSTANCE = new NewsNormalService();
    }
}
