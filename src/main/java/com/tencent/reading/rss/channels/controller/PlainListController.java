/*
 * Controller that pairs an EmptyListDataSupplier with a ViolaChannelFormatter, both built from a
 * PTS channel context. It extends BaseListController and adds formatter calls after the superclass
 * has handled footers and night mode.
 */
package com.tencent.reading.rss.channels.controller;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.rss.channels.DataSupplier.ChannelSupplier;
import com.tencent.reading.rss.channels.DataSupplier.DataSupplier;
import com.tencent.reading.rss.channels.DataSupplier.EmptyListDataSupplier;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.formatter.ViolaChannelFormatter;

public final class PlainListController extends BaseListController {

    public PlainListController(IPtsChannelContext listContext) {
        super(listContext);
    }

    @Override
    public DataSupplier createSupplier() {
        return createListSupplier();
    }

    public ChannelSupplier<ChannelListResultWrapper> createListSupplier() {
        return new EmptyListDataSupplier((IPtsChannelContext) listContext);
    }

    @Override
    public ViolaChannelFormatter createFormatter() {
        return new ViolaChannelFormatter(getContext(), (IPtsChannelContext) listContext);
    }

    @Override
    public void showFooter(String reason) {
        super.showFooter(reason);
        // After the superclass call, a back-press reason gets onPreLoad with false and any other
        // reason gets onRequestResult with true. The casts rely on createFormatter returning a
        // ViolaChannelFormatter.
        if (getFormatter() != null) {
            if ("back_press_footer".equals(reason)) {
                ((ViolaChannelFormatter) getFormatter()).onPreLoad(false, reason);
            } else {
                ((ViolaChannelFormatter) getFormatter()).onRequestResult(true, reason);
            }
        }
    }

    @Override
    public void setNightMode(boolean nightMode) {
        super.setNightMode(nightMode);
        // The night-mode flag is passed on as the argument of setCurrentChannel.
        if (getFormatter() != null) {
            ((ViolaChannelFormatter)getFormatter()).setCurrentChannel(nightMode);
        }
    }
}
