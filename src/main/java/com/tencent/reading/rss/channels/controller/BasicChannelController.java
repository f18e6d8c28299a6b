/*
 * Pairs an RssSubEmptyFormatter with an EmptyDataSupplier, both built over the PtsChannelSource
 * given to the constructor. Refreshes never fetch data here, and neither do footer messages routed
 * through refresh; they only post a task that calls onPageHide on the current formatter.
 */
package com.tencent.reading.rss.channels.controller;

import com.tencent.reading.rss.channels.DataSupplier.BaseDataSupplier2;
import com.tencent.reading.rss.channels.DataSupplier.EmptyDataSupplier;
import com.tencent.reading.rss.channels.formatter.RssChannelController;
import com.tencent.reading.rss.channels.formatter.RssSubEmptyFormatter;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.task.TaskExecutor;

public final class BasicChannelController extends BaseListController {
    public BasicChannelController(PtsChannelSource ptsChannelSource) {
        super(ptsChannelSource);
    }

    @Override
    public RssSubEmptyFormatter createFormatter() {
        return new RssSubEmptyFormatter(getContext(), (PtsChannelSource) getListContext());
    }

    public EmptyDataSupplier createChannelSupplier() {
        return new EmptyDataSupplier((PtsChannelSource) getListContext());
    }

    @Override
    public BaseDataSupplier2 createDataSupplier() {
        return createChannelSupplier();
    }

    @Override
    public void showFooter(String str) {
        // The refresh override below ignores all four arguments, so the message str never reaches
        // the formatter and the call only hides the page.
        refresh(false, -1, "", str);
    }

    @Override
    public void refresh(boolean z, int i, String str, String str2) {
        if (!isDestroyed()) {
            TaskExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // The formatter is read when the task runs, not when it is posted, and a null
                    // one is skipped.
                    RssChannelController formatter = BasicChannelController.this.getFormatter();
                    if (formatter != null) {
                        formatter.onPageHide();
                    }
                }
            });
        }
    }

    @Override
    public void loadMore(int i, String str) {
    }
}
