/*
 * Wraps another PtsChannelSource and forwards every call to it except two. The channel id is
 * always "kb_video_all", and getPtsSession always returns null, so the wrapped source's session is
 * never exposed.
 */
package com.tencent.reading.rss.channels.source;

import android.content.Context;

import com.tencent.reading.pts.config.PtsBizContext;
import com.tencent.reading.rss.channels.channel.Channel;

public class KbVideoChannelSource implements PtsChannelSource {
    private PtsChannelSource inner;

    public KbVideoChannelSource(final PtsChannelSource source) {
        inner = source;
    }

    @Override
    public Channel getChannel() {
        return inner.getChannel();
    }

    @Override
    public String getFeedType() {
        return inner.getFeedType();
    }

    @Override
    public String getServerId() {
        // The server id still comes from the wrapped source, so it can differ from the channel id.
        return inner.getServerId();
    }

    @Override
    public String getChannelId() {
        return "kb_video_all";
    }

    @Override
    public String getListName() {
        return inner.getListName();
    }

    @Override
    public Context getContext() {
        return inner.getContext();
    }

    @Override
    public PtsChannelSource getSource() {
        return inner.getSource();
    }

    @Override
    public PtsBizContext getPtsSession() {
        return null;
    }
}
