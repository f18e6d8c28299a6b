/*
 * Request source for a category item's channel; its server id is the prefix plus the item's chlid.
 */
package com.tencent.reading.rss.channels.source;

import android.content.Context;

import com.tencent.reading.model.pojo.RssCatListItem;

public class RssCatChannelSource extends ChannelEntryBase implements RssCatRequestSource {
	protected RssCatListItem catItem;

	public RssCatChannelSource(final Context context, final RssCatListItem catItem, final String prefix, final String listName) {
		// catItem must be non-null here. The server id is fixed now, even if setCatItem swaps the
		// item later.
		super(context, prefix + catItem.getChlid(), listName);
		sourceKey = prefix;
		setCatItem(catItem);
	}

	public RssCatChannelSource setCatItem(final RssCatListItem catItem) {
		this.catItem = catItem;
		return this;
	}

	@Override
	public ChannelRequestBuilder buildRequest() {
		// The type here is "1", against "2" from GuestChannelSource.
		ChannelRequestBuilder builder = new ChannelRequestBuilder();
		builder.setType("1");
		builder.setMediaId(catItem.getRealMediaId());
		builder.setOpenid(catItem.getOpenid());
		builder.setChlidType(catItem.chlidType);
		return builder;
	}
}
