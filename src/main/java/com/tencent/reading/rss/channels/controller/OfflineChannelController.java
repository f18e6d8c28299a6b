/*
 * A controller for a channel that always shows an empty placeholder list, pairing an
 * EmptyListDataSupplier with an RssSubEmptyFormatter. It never fetches anything: loadMore is
 * empty, and showFooter and refreshData both end by posting onDataRefresh to the formatter on the
 * main thread.
 */
package com.tencent.reading.rss.channels.controller;

import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.rss.channels.DataSupplier.DataSupplier;
import com.tencent.reading.rss.channels.DataSupplier.EmptyListDataSupplier;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.formatter.RssSubEmptyFormatter;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;

public final class OfflineChannelController extends BaseListController {

    public OfflineChannelController(IPtsChannelContext context) {
        super(context);
    }

    @Override
    public DataSupplier createSupplier() {
        return createOfflineSupplier();
    }

    public EmptyListDataSupplier createOfflineSupplier() {
        return new EmptyListDataSupplier((IPtsChannelContext) listContext);
    }

    @Override
    public RssSubEmptyFormatter createFormatter() {
        return new RssSubEmptyFormatter(getContext(), (IPtsChannelContext) listContext);
    }

    @Override
    public void loadMore(int reason, String channelId) {

    }

    @Override
    public void showFooter(String reason) {
        // The footer reason is passed as the channelId argument.
        refreshData(false, -1, "", reason);
    }

    @Override
    public void refreshData(boolean checkTime, int refreshType, String title, String channelId) {
        // Once destroyed, refreshes are dropped.
        if (destroyed) {
            return;
        }

        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The formatter is read when the posted task runs, so it may be null by then and
                // is checked.
                final ChannelFormatter2 f = getFormatter();
                if (f != null) {
                    f.onDataRefresh();
                }
            }
        });
    }
}
