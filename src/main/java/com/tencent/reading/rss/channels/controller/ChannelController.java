/*
 * Extends the generic list-controller contract with channel callbacks for item selection,
 * reporting, visibility, attach, detach and reset, and it fixes the list context to
 * PtsChannelSource. The formatter and the data supplier are tied to the same Data type parameter,
 * so a controller's presenter and supplier must agree on the item payload. The only default method
 * sends reason-tagged refreshes through the footer-event path, so its effect depends entirely on
 * how the implementer handles onFooterEvent.
 */
package com.tencent.reading.rss.channels.controller;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.DataSupplier.BaseDataSupplier2;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.formatter.RssChannelController;
import com.tencent.reading.rss.channels.source.PtsChannelSource;

public interface ChannelController
        <
                Formater extends RssChannelController<? extends RssContentView, Data>,
                Data,
                Supplier extends BaseDataSupplier2<Data>>
        extends ListController<Formater, Data, Supplier, PtsChannelSource> {

    void onItemSelected(Item item);

    void onReport(String impType, String aid, String tname);

    void onVisibilityChanged(boolean isVisible);

    boolean isItemLoaded(String itemId);

    Channel getChannel();

    void onAttach();

    void onDetach();

    void onReset();

    /**
     * 带原因刷新（如 "refresh_auto"、"channel_click"），交给 onFooterEvent 处理。
     */
    default void refreshByReason(String reason) {
        onFooterEvent(reason);
    }
}
