/*
 * Wraps a PtsChannelSource so the server id is scoped to the current user when one is available.
 * The channel id and the other getters still come from the wrapped source, and no session is
 * exposed.
 */
package com.tencent.reading.rss.channels.source;

import android.content.Context;
import android.util.Base64;

import com.tencent.reading.pts.config.PtsBizContext;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

/**
 * Appends the encoded user id to the server id when a user is available.
 */
public class UserAwareChannelSource implements PtsChannelSource {
	private PtsChannelSource inner;

	public UserAwareChannelSource(final PtsChannelSource source) {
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
		String serverId = inner.getServerId();
		UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
		// The check runs on every call, so the id changes as the user becomes available or not.
		if (userInfo.isAvailable()) {
			String uniqueKey = userInfo.getEncodeUinOrOpenid();
			// The encoding is Base64 with no padding or line breaks, so the key "ab" adds "YWI"
			// rather than "YWI="; getBytes uses the platform default charset.
			serverId += new String(Base64.encode(uniqueKey.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP));
		}
		return serverId;
	}


	@Override
	public String getListName() {
		return inner.getListName();
	}

	@Override
	public String getChannelId() {
		return inner.getChannelId();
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
		// Always null, even when the wrapped source has a session.
		return null;
	}
}
