/*
 * Null-object channel supplier for ChannelListResultWrapper. Every command and callback here,
 * whether loading, refresh start, channel updates, item edits, paging or release, does nothing.
 * Every boolean query answers false, so no channel is ever valid or loaded, no position is usable,
 * no insert is allowed and no more data is reported.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.controller.Availability;
import com.tencent.reading.rss.channels.source.PtsChannelSource;

import io.reactivex.Observable;

/**
 * 空对象
 *
 */
public final class EmptyDataSupplier
        implements ChannelDataSupplier3<ChannelListResultWrapper> {

    /**
     * The source argument is discarded; nothing is stored.
     */
    public EmptyDataSupplier(PtsChannelSource context) {

    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public void updateChannel(String channelId, String channelName, String channelType) {

    }

    @Override
    public void setChannelConfig(Availability availability) {

    }

    @Override
    public void loadData(DataTriggerParam param) {

    }

    @Override
    public Observable<io.reactivex.Notification<ChannelListResultWrapper>> getResultObservable() {
        return null;
    }

    @Override
    public ChannelListResultWrapper getData() {
        // Each call asks ChannelListResultWrapper.getInstance for a result marked as coming from
        // the net, with fetch type FETCH_NONE and 0 as the third argument.
        return ChannelListResultWrapper.getInstance(ChannelListResultWrapper.DataFrom.FROM_NET, ChannelFetchType.FETCH_NONE, 0);
    }

    @Override
    public void handleCallback(CountProvider provider) {

    }

    @Override
    public boolean isChannelValid(String channelId) {
        return false;
    }

    @Override
    public void updateItemState(String replaceId, boolean like) {

    }

    @Override
    public void removeItem(Item item) {

    }

    @Override
    public void clearItems() {

    }

    @Override
    public boolean isPositionValid(int index) {
        return false;
    }

    @Override
    public boolean canInsertItem(Item item, int position) {
        return false;
    }

    @Override
    public boolean isChannelLoaded(String channelId) {
        return false;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void release() {

    }
}
