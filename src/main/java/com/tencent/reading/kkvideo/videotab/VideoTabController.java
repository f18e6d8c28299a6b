/*
 * Drives the video tab list with a VideoTabChannel formatter and a VideoTabDataSupplier, and saves
 * items the formatter reports as changed. setupListener registers a DataChangedListener on the
 * formatter, and that listener writes the items into the supplier's cache on a pool thread. This
 * requires the formatter to be a VideoTabChannel and dataSupplier to implement ItemCacheCallback.
 * showFooter sends the footer type to the formatter.
 */
package com.tencent.reading.kkvideo.videotab;

import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.channels.DataSupplier.DataSupplier;
import com.tencent.reading.rss.channels.DataSupplier.ItemCacheCallback;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.controller.BaseListController;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;

import java.util.HashMap;

/**
 * 视频 Tab 页 Controller
 */
public final class VideoTabController extends BaseListController {

    public VideoTabController(IPtsChannelContext context) {
        super(context);
    }

    /**
     * Accepts a ready-made formatter and supplier instead of building them.
     * VideoTabWrapperController uses this to share its own instances.
     */
    public VideoTabController(IPtsChannelContext context, VideoTabChannel formatter, ItemCacheCallback<ChannelListResultWrapper> supplier) {
        super(context, formatter, supplier);
    }

    public VideoTabChannel createVideoTabFormatter() {
        return new VideoTabChannel(getContext(), ((IPtsChannelContext) listContext));
    }

    @Override
    public DataSupplier createSupplier() {
        return createVideoTabSupplier();
    }

    public ItemCacheCallback<ChannelListResultWrapper> createVideoTabSupplier() {
        return new VideoTabDataSupplier((IPtsChannelContext) this.listContext);
    }

    @Override
    public ChannelFormatter2 createFormatter() {
        return createVideoTabFormatter();
    }

    @Override
    public void setupListener() {
        super.setupListener();
        (((VideoTabChannel) getFormatter())).setDataChangedListener(new VideoTabChannel.DataChangedListener() {
            @Override
            public void onDataChanged(final int newsCount, final HashMap<String, VideosEntity> newsArray, final RssChangeInfo rssChangeInfo, final Item... items) {
                // The cache write runs off the calling thread in a task named video_list_add, with
                // 1 passed as ThreadPoolHelper's second argument. The parameters are final so the
                // task can capture them.
                ThreadPoolHelper.execute(new NamedTask("video_list_add") {
                    @Override
                    public void run() {
                        ((ItemCacheCallback) dataSupplier).saveItemsToCache(items, newsCount, newsArray, rssChangeInfo);
                    }
                }, 1);
            }
        });
    }

    @Override
    public void showFooter(String footerType) {
        // After destroy, footer changes are ignored.
        if (destroyed) return;
        // back_press_footer hides the footer through setFooterState(false, ...). Any other type,
        // including null, goes to onTabChanged.
        if ("back_press_footer".equals(footerType)) {
            ((VideoTabChannel) getFormatter()).setFooterState(false, footerType);
        } else {
            ((VideoTabChannel) getFormatter()).onTabChanged(footerType);
        }
    }

}
