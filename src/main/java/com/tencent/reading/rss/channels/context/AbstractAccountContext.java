/*
 * Base for account-scoped list contexts. It keeps a BaseContextImpl built from the given server id
 * and list id and forwards every IBaseContext getter to it, so the cache key and the server id are
 * the same string. Subclasses build that server id from a prefix plus an account id, store the
 * prefix, and supply getAccountParams.
 */
package com.tencent.reading.rss.channels.context;

import android.content.Context;

import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.StringUtils2;

/**
 * 用户相关的上下文
 *
 */

public abstract class AbstractAccountContext implements IAccountContext {

    // 频道的前缀
    protected String channelPrefix;
    /**
     * Subclasses fill this from their posStr argument. It is read back only through
     * getEncodedExtra.
     */
    private String extraInfo; // 与账号相关,透传信息

    private BaseContextImpl baseContext;


    public AbstractAccountContext(Context context, String serverId, String listId, String extraInfo) {
        baseContext = new BaseContextImpl(context, serverId, listId);
        this.extraInfo = extraInfo;
    }

    @Override
    public Context getContext() {
        return baseContext.getContext();
    }

    @Override
    public Channel getChannel() {
        return baseContext.getChannel();
    }

    @Override
    public IPtsChannelContext getChannelContext() {
        return baseContext.getChannelContext();
    }

    @Override
    public String getListId() {
        return baseContext.getListId();
    }

    @Override
    public String getServerId() {
        return baseContext.getServerId();
    }

    @Override
    public String getCacheKey() {
        return baseContext.getCacheKey();
    }

    public String getEncodedExtra() {
        return StringUtils2.nullToEmpty(extraInfo);
    }
}
