/*
 * Same data setup as VideoTabListController, but with a KuaiShouFormatter over a recycler-based
 * content view. Footer handling follows the same rule: back_press_footer hides the footer and any
 * other type shows it. The casts in showFooter rely on createFormatter having produced a
 * KuaiShouFormatter.
 */
package com.tencent.reading.kkvideo.videotab;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.rss.RecyclerRssContentView;
import com.tencent.reading.rss.channels.DataSupplier.ChannelSupplier;
import com.tencent.reading.rss.channels.DataSupplier.DataSupplier;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.controller.BaseListController;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;
import com.tencent.reading.rss.channels.formatter.KuaiShouFormatter;

/**
 * 视频 Tab 页 Controller
 */
public final class VideoTabRecyclerController extends BaseListController {

    public VideoTabRecyclerController(IPtsChannelContext context) {
        super(context);
    }

    @Override
    public DataSupplier createSupplier() {
        return createSupplierCallback();
    }

    public ChannelSupplier<ChannelListResultWrapper> createSupplierCallback() {
        return new VideoTabDataSupplier((IPtsChannelContext) this.listContext);
    }

    @Override
    public ChannelFormatter2 createFormatter() {
        return createFormatterCallback();
    }

    public KuaiShouFormatter<? extends RecyclerRssContentView> createFormatterCallback() {
        // The diamond takes its type argument from the declared return type, a subtype of
        // RecyclerRssContentView.
        return new KuaiShouFormatter<>(getContext(), ((IPtsChannelContext) this.listContext));
    }

    @Override
    public void showFooter(String footerType) {
        if (destroyed) return;
        // back_press_footer hides the footer through setFooterState(false, ...). Other types go to
        // showFooterState(true, ...), with the raw cast on the formatter.
        if ("back_press_footer".equals(footerType)) {
            ((KuaiShouFormatter) getFormatter()).setFooterState(false, footerType);
        } else {
            ((KuaiShouFormatter) getFormatter()).showFooterState(true, footerType);
        }
    }

}
