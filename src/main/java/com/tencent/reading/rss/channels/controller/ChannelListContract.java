package com.tencent.reading.rss.channels.controller;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.DataSupplier.DataSupplier;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;

/**
 * Controller contract for channel lists. It fixes the context type to IPtsChannelContext and adds
 * item, night-mode and tab hooks.
 */
public interface ChannelListContract<Formater extends ChannelFormatter2<? extends RssContentView, Data>,
        Data,
        Supplier extends DataSupplier<Data>>
        extends ListControllerContract<Formater, Data, Supplier, IPtsChannelContext> {


    void onItemAction(String id, String action, String actionObject);

    void setNightMode(boolean b);

    boolean hasChannelData(String defaultPtsCategory);

    Channel getChannel();

    void onItemChanged(Item item);

    void onNewsVisible();

    void onSwitchTab();

    void onRefreshTab();

    /**
     * Drops the list's loaded data, so the next show loads it again.
     */
    void resetList();

    /**
     * Re-applies the list's theme after a skin or night-mode change (HomeChannelController).
     */
    void applyTheme();

    /**
     * Marks the controller's view as taken off its pager (true) or put back for reuse (false),
     * as VideoChannelPagerAdapter resets and recycles its controllers.
     */
    void setDetached(boolean detached);

    /**
     * 带原因刷新（如 "refresh_auto"、"channel_click"）。原因交给 showFooter，由控制器决定预加载还是请求数据。
     */
    default void refreshWithReason(String reason) {
        showFooter(reason);
    }
}
