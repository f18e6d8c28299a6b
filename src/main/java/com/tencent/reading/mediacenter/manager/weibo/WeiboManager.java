/*
 * Connects the weibo list to the media-center framework. The formatter it creates is a new
 * WeiboListPresenter carrying the manager's report parameters, and its supplier is a
 * WeiboDataSupplier built on the same account context.
 */
package com.tencent.reading.mediacenter.manager.weibo;

import com.tencent.reading.mediacenter.manager.base.MediaCenterController;
import com.tencent.reading.rss.channels.DataSupplier.DataSupplier;
import com.tencent.reading.rss.channels.DataSupplier.ExtendedDataCallback;
import com.tencent.reading.rss.channels.context.IAccountContext;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;

public final class WeiboManager extends MediaCenterController {
    public WeiboManager(IAccountContext iAccountContext) {
        super(iAccountContext);
    }

    public WeiboListPresenter createControllerListener() {
        WeiboListPresenter weiboListPresenter = new WeiboListPresenter(getContext(), ((IAccountContext) this.listContext).getChannelContext());
        applyReportParams(weiboListPresenter);
        return weiboListPresenter;
    }

    public WeiboDataSupplier createDataSupplier() {
        return new WeiboDataSupplier((IAccountContext) this.listContext);
    }

    @Override
    public DataSupplier createSupplier() {
        return createDataSupplier();
    }

    @Override
    protected ExtendedDataCallback getDataSupplier() {
        // Unchecked cast: dataSupplier must also implement ExtendedDataCallback.
        return (ExtendedDataCallback) this.dataSupplier;
    }

    @Override
    public ChannelFormatter2 createFormatter() {
        // Each call creates a new presenter, and every presenter subscribes to the event bus in
        // its constructor.
        return createControllerListener();
    }
}
