/*
 * Creates its own VideoTabChannel formatter and VideoTabDataSupplierProxy through the base factory
 * methods. It then hands both to an inner VideoTabController, which handles listener setup and
 * footers. Cache writes from the formatter's data-changed listener therefore go to the proxy,
 * which passes them to its inner VideoTabDataSupplier.
 */
package com.tencent.reading.kkvideo.videotab;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.rss.channels.DataSupplier.DataSupplier;
import com.tencent.reading.rss.channels.DataSupplier.ItemCacheCallback;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.controller.BaseListController;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;

/**
 * 视频 Tab 页 Controller，监听与 footer 处理委托给 VideoTabController
 */
public final class VideoTabWrapperController extends BaseListController {

    private VideoTabController videoTabController;

    public VideoTabWrapperController(IPtsChannelContext context) {
        super(context);
        // This uses whatever getFormatter() and dataSupplier hold once super(context) returns, so
        // the inner controller shares this controller's formatter and supplier.
        videoTabController = new VideoTabController(context, (VideoTabChannel) getFormatter(), ((ItemCacheCallback) dataSupplier));
    }

    public VideoTabChannel createVideoTabFormatter() {
        return new VideoTabChannel(getContext(), ((IPtsChannelContext) this.listContext));
    }

    @Override
    public DataSupplier createSupplier() {
        return createVideoTabSupplier();
    }

    public ItemCacheCallback<ChannelListResultWrapper> createVideoTabSupplier() {
        return new VideoTabDataSupplierProxy((IPtsChannelContext) this.listContext);
    }

    @Override
    public ChannelFormatter2 createFormatter() {
        return createVideoTabFormatter();
    }

    @Override
    public void setupListener() {
        // super.setupListener is not called here. The inner controller's setupListener calls its
        // own super and registers the data-changed listener on the shared formatter.
        videoTabController.setupListener();
    }

    @Override
    public void showFooter(String footerType) {
        videoTabController.showFooter(footerType);
    }


}
