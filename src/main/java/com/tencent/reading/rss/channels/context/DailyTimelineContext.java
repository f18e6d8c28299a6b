/*
 * Channel context for a concrete Channel that also carries a PTS session and a page key. The
 * constructor resolves the channel's server id through ChannelDataStore and passes it to the base.
 * As a result, getServerId and getCacheKey report the resolved id, while getChannel returns the
 * Channel object passed in rather than the one the base builds.
 */
package com.tencent.reading.rss.channels.context;

import android.content.Context;

import com.tencent.reading.pts.config.PtsBizContext;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.util.ChannelDataStore;

/**
 * 频道上下文
 *
 */

public class DailyTimelineContext extends AbstractChannelContext implements IPtsChannelContext {

    private PtsBizContext ptsSession;
    private Channel channel;
    private String pageKey;

    public DailyTimelineContext(Context context, PtsBizContext ptsBizContext, Channel channel,
                                String listId, String pageKey) {
        // channel must be non-null, because its server id is read before any other work is done.
        super(context, ChannelDataStore.resolveChannelId(channel.getServerId()), listId);
        this.ptsSession = ptsBizContext;
        this.channel = channel;
        this.pageKey = pageKey;
    }

    public DailyTimelineContext(Context context, Channel channel, String listId, String pageKey) {
        this(context, null, channel, listId, pageKey);
    }

    public DailyTimelineContext(Context context, Channel channel, String pageKey) {
        this(context, channel, "channel_list", pageKey);
    }

    public static IPtsChannelContext createDailyTimeline(Context applicationContext) {
        // 查找时间线频道, 未找到时返回 null
        Channel timeline = ChannelsDatasManager.getInstance().findSelectedChannel("daily_timeline");
        if (timeline == null) {
            return null;
        }
        return new DailyTimelineContext(applicationContext, timeline, "kuaibao");
    }

    @Override
    public PtsBizContext getPtsSession() {
        // The session is loaded on access here. Contexts built through the constructors that take
        // no PtsBizContext return null.
        if (ptsSession != null) {
            ptsSession.ensureLoaded();
        }
        return ptsSession;
    }

    @Override
    public Channel getChannel() {
        return channel;
    }

    @Override
    public String getPageKey() {
        return pageKey;
    }
}
