/*
 * Manages the news detail page. It seeds its item and url from the DetailRequest, loads through
 * NewsDetailRequester, and merges a preloaded PageRequest into its own state.
 */
package com.tencent.reading.module.webdetails.newsdetail;

import android.text.TextUtils;

import com.tencent.reading.module.webdetails.base.AbsDetailLoader;
import com.tencent.reading.module.webdetails.base.AbsPageManager;
import com.tencent.reading.module.webdetails.base.DetailRequest;
import com.tencent.reading.module.webdetails.base.PageRequest;
import com.tencent.thinker.framework.base.event.EventBus;

public class NewsDetailDataSource extends AbsPageManager {
    public NewsDetailDataSource(DetailRequest request, EventBus bus) {
        super(request, bus);
        // The item and url are overwritten only when the request supplies them, and are otherwise
        // left as the base constructor set them.
        if (request.item != null) {
            this.item = request.item;
        }
        if (!TextUtils.isEmpty(request.sourceId)) {
            this.url = request.sourceId;
        }
    }

    @Override
    protected AbsDetailLoader createLoader() {
        return new NewsDetailRequester();
    }

    @Override
    protected void applyPreloadResult(PageRequest pageRequest) {
        // Items are filled only when still empty, but the detail is always replaced, even by a
        // null one.
        if (this.pageRequest.item == null) {
            this.pageRequest.item = pageRequest.item;
        }
        if (this.item == null) {
            this.item = pageRequest.item;
        }
        this.detail = pageRequest.detail;
    }
}
