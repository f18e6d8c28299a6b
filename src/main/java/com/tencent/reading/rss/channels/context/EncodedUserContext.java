/*
 * Decorator around another IPtsChannelContext that forwards every getter except two. getPtsSession
 * always returns null, and getCacheKey appends the current user's identifier in Base64 so that
 * each available user gets a distinct key.
 */
package com.tencent.reading.rss.channels.context;

import android.content.Context;
import android.util.Base64;

import com.tencent.reading.pts.config.PtsBizContext;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

/**
 * 根据用户信息更新缓存 key
 *
 */

public class EncodedUserContext implements IPtsChannelContext {

    private IPtsChannelContext wrapped;

    public EncodedUserContext(IPtsChannelContext channelContext) {
        this.wrapped = channelContext;
    }

    @Override
    public Context getContext() {
        return wrapped.getContext();
    }

    @Override
    public PtsBizContext getPtsSession() {
        return null;
    }

    @Override
    public Channel getChannel() {
        return wrapped.getChannel();
    }

    @Override
    public IPtsChannelContext getChannelContext() {
        return wrapped.getChannelContext();
    }

    @Override
    public String getListId() {
        return wrapped.getListId();
    }

    @Override
    public String getServerId() {
        return wrapped.getServerId();
    }

    @Override
    public String getCacheKey() {
        String cacheKey = wrapped.getCacheKey();

        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // When no user is available, the wrapped context's key is returned unchanged.
        if (userInfo.isAvailable()) {
            String uin = userInfo.getEncodeUinOrOpenid();
            // Padding and line breaks are dropped so the suffix stays on one line. For example,
            // the identifier "ab" encodes to "YWI", which turns the key "news" into "newsYWI".
            // getBytes uses the platform default charset.
            cacheKey += new String(Base64.encode(uin.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP));
        }
        return cacheKey;
    }

    @Override
    public String getPageKey() {
        return wrapped.getPageKey();
    }
}
