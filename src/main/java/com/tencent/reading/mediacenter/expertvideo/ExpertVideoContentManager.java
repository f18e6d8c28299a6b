/*
 * Controller for the expert-video list that supplies its own data supplier and formatter. Both
 * factory methods cast listContext back to IAccountContext, and getDataSupplier exposes the base
 * class's dataSupplier as an ExtendedDataCallback.
 */
package com.tencent.reading.mediacenter.expertvideo;

import com.tencent.reading.mediacenter.manager.base.MediaCenterController;
import com.tencent.reading.rss.channels.DataSupplier.ExtendedDataCallback;
import com.tencent.reading.rss.channels.context.IAccountContext;
import com.tencent.reading.rss.channels.formatter.ContentFormatter;

/**
 * 自媒体之专家视频 - 数据管理器
 *
 */

public final class ExpertVideoContentManager extends MediaCenterController {

    /**
     * The constructor takes an IAccountContext, which the factory methods below rely on when they
     * cast listContext.
     */
    public ExpertVideoContentManager(IAccountContext accountContext) {
        super(accountContext);
    }

    @Override
    public ExpertVideoDataSupplier createSupplier() {
        return new ExpertVideoDataSupplier((IAccountContext) listContext);
    }

    @Override
    protected ExtendedDataCallback getDataSupplier() {
        return (ExtendedDataCallback) dataSupplier;
    }

    @Override
    public ContentFormatter createFormatter() {
        // The formatter is bound to the account's channel context and receives the controller's
        // report parameters before it is returned.
        ContentFormatter formatter = new ContentFormatter(getContext(), ((IAccountContext) listContext).getChannelContext());
        formatter.setReportParams(buildReportParams());
        return formatter;
    }
}
