/*
 * Adds no behavior of its own: the constructor only hands the context and channel context to
 * RssChannelContent, so everything it does comes from that class for the content view type T.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;

import com.tencent.reading.rss.RecyclerRssContentView;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;

/**
 * 快手（小视频）频道的内容：按普通RSS频道加载和展示，底部状态由视频tab的控制器按底部类型切换（setFooterState/showFooterState，见RssChannelContent）。
 */
public class KuaiShouFormatter<T extends RecyclerRssContentView> extends RssChannelContent<T> {

    public KuaiShouFormatter(Context context, IPtsChannelContext ptsChannelContext) {
        super(context, ptsChannelContext);
    }
}
