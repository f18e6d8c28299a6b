/*
 * Request source for a guest user's channel.
 */
package com.tencent.reading.rss.channels.source;

import android.content.Context;

import com.tencent.thinker.framework.base.account.model.GuestInfo;

public class GuestChannelSource extends ChannelEntryBase implements GuestRequestSource {
	protected GuestInfo guestInfo;

	public GuestChannelSource(final Context context, final GuestInfo guestInfo, final String prefix, final String listName) {
		// guestInfo must be non-null here; prefix "g_" and uin "123" give the server id "g_123".
		super(context, prefix + guestInfo.getUin(), listName);
		sourceKey = prefix;
		setGuestInfo(guestInfo);
	}

	/**
	 * Swapping the guest later changes what buildRequest returns, but not the server id fixed at
	 * construction.
	 */
	public GuestChannelSource setGuestInfo(GuestInfo guestInfo) {
		this.guestInfo = guestInfo;
		return this;
	}

	@Override
	public ChannelRequestBuilder buildRequest() {
		ChannelRequestBuilder builder = new ChannelRequestBuilder();
		builder.setUin(guestInfo.uin);
		builder.setCoralUid(guestInfo.getCoral_uid());
		builder.setType("2");
		return builder;
	}
}
