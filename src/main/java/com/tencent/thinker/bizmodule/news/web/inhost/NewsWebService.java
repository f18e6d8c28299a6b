/*
 * A lazily created singleton that tells, from the context's class, whether a context is the custom
 * item web browser or the web detail page.
 */
package com.tencent.thinker.bizmodule.news.web.inhost;

import android.content.Context;

import com.tencent.reading.kbcontext.feeds.detail.INewsWebService;
import com.tencent.thinker.bizmodule.news.web.CustomWebBrowserForItemActivity;
import com.tencent.thinker.bizmodule.news.web.WebDetailActivity;

public class NewsWebService implements INewsWebService {

    /**
     * The holder class defers creating the instance until getInstance first runs, and class
     * initialization makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        public static final NewsWebService INSTANCE = new NewsWebService();
    }

    private NewsWebService() { }

    public static NewsWebService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public boolean isCustomWebForItemPage(Context context) {
        // instanceof is false for null, so a null context is never reported as either page.
        return context instanceof CustomWebBrowserForItemActivity;
    }

    @Override
    public boolean isWebDetailPage(Context context) {
        return context instanceof WebDetailActivity;
    }
}
