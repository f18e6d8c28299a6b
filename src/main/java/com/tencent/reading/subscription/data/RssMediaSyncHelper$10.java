/*
 * An integer list tied to a RssMediaSyncHelper, filled with 26 then 5 when constructed.
 */
package com.tencent.reading.subscription.data;

import java.util.ArrayList;

class RssMediaSyncHelper$10 extends ArrayList<Integer> {
	final RssMediaSyncHelper rssMediaSyncHelper;

	RssMediaSyncHelper$10(RssMediaSyncHelper helper) {
		super();
		rssMediaSyncHelper = helper;

		add(26);
		add(5);
	}

}
