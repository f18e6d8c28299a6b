/*
 * Channel list controller whose formatter is an RssH5ChannelPresenter and whose data supplier is
 * an EmptyDataSupplier, both built from its list context cast to PtsChannelSource. createFormatter
 * and createDataSupplier delegate to the typed newFormatter and newDataSupplier factories. Most
 * lifecycle and event hooks are empty overrides, and refresh does nothing once the controller is
 * destroyed; otherwise it only asks an existing formatter to recycle.
 */
package com.tencent.reading.rss.channels.controller;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.DataSupplier.BaseDataSupplier2;
import com.tencent.reading.rss.channels.DataSupplier.ChannelDataSupplier3;
import com.tencent.reading.rss.channels.DataSupplier.EmptyDataSupplier;
import com.tencent.reading.rss.channels.formatter.RssChannelController;
import com.tencent.reading.rss.channels.formatter.RssH5ChannelPresenter;
import com.tencent.reading.rss.channels.source.PtsChannelSource;

public final class ChannelListController extends BaseListController {

    public ChannelListController(PtsChannelSource channel) {
        super(channel);
    }

    public RssH5ChannelPresenter newFormatter() {
        // The list context is cast to PtsChannelSource, so any other context type would throw
        // ClassCastException here.
        return new RssH5ChannelPresenter(getContext(), (PtsChannelSource) getListContext());
    }

    public ChannelDataSupplier3<ChannelListResultWrapper> newDataSupplier() {
        return new EmptyDataSupplier((PtsChannelSource) getListContext());
    }

    @Override
    public boolean isInstanceOf(Class c) {
        // Returns false for every class, so type checks made through this method never match this
        // controller.
        return false;
    }

    @Override
    public void refresh(boolean fromUser, int direction, String extra, String from) {
        if (isDestroyed()) return;

        // No formatter may exist yet, hence the null check, and no data is fetched on this path.
        if (getFormatter() != null) {
            getFormatter().onRecycle();
        }
    }

    @Override
    public void loadMore(int direction, String extra) {
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public void onItemSelected(Item item) {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onReport(String impType, String aid, String tname) {
    }

    @Override
    public void onCacheCleared() {
    }

    @Override
    public void onSelected() {
    }

    @Override
    public BaseDataSupplier2 createDataSupplier() {
        return newDataSupplier();
    }

    @Override
    public RssChannelController createFormatter() {
        return newFormatter();
    }

    @Override
    public void onFooterEvent(String event) {

    }
}
