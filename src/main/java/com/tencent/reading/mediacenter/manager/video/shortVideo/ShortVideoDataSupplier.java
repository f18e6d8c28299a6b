/*
 * Data supplier for the short video list: when the base class calls createProvider, this returns a
 * new ShortVideoContentProvider made by newContentProvider, so each call yields a fresh provider.
 */
package com.tencent.reading.mediacenter.manager.video.shortVideo;

import com.tencent.reading.mediacenter.manager.video.VideoDataSupplier;
import com.tencent.reading.rss.channels.context.IAccountContext;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;

public final class ShortVideoDataSupplier extends VideoDataSupplier {

	public ShortVideoDataSupplier(IAccountContext context) {
		super(context);
	}

	protected ShortVideoContentProvider newContentProvider() {
		return new ShortVideoContentProvider();
	}

	@Override
	protected ContentProvider2 createProvider() {
		return newContentProvider();
	}
}
