/*
 * Controller that pairs an EmptyListDataSupplier with an H5ChannelController as its formatter.
 * Most list behaviour is overridden to do nothing; refreshData only forwards to the formatter, and
 * isInstanceOf always answers false.
 */
package com.tencent.reading.rss.channels.controller;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.DataSupplier.ChannelSupplier;
import com.tencent.reading.rss.channels.DataSupplier.DataSupplier;
import com.tencent.reading.rss.channels.DataSupplier.EmptyListDataSupplier;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.formatter.H5ChannelController;

public final class RefreshListController extends BaseListController {

    public RefreshListController(IPtsChannelContext ptsChannelContext) {
        super(ptsChannelContext);
    }

    @Override
    public DataSupplier createSupplier() {
        return createListSupplier();
    }

    public ChannelSupplier<ChannelListResultWrapper> createListSupplier() {
        return new EmptyListDataSupplier((IPtsChannelContext) listContext);
    }

    @Override
    public H5ChannelController createFormatter() {
        return new H5ChannelController(getContext(), (IPtsChannelContext) listContext);
    }

    /**
     * The empty body replaces the superclass behaviour, so no load-more request is sent.
     */
    @Override
    public void loadMore(int direction, String from) {

    }

    /**
     * Footer requests are ignored as well.
     */
    @Override
    public void showFooter(String reason) {

    }

    @Override
    public void onItemAction(String id, String action, String actionObject) {
    }

    /**
     * All four arguments are ignored and the supplier is never triggered. A refresh only asks the
     * formatter to react as it would to a network change, and only while the controller is not
     * destroyed.
     */
    @Override
    public void refreshData(boolean userInitiative, int direction, String from, String origin) {
        if (destroyed) {
            return;
        }

        if (getFormatter() != null) {
            getFormatter().onNetworkChanged();
        }
    }

    @Override
    public boolean isInstanceOf(Class clazz) {

        // Returns false even for RefreshListController itself, so type checks through this method
        // never match it.
        return false;
    }

    @Override
    public void onItemChanged(Item item) {

    }

    @Override
    public void onTabClick() {

    }

    @Override
    public void onPageHidden() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onPageVisible() {

    }


}
