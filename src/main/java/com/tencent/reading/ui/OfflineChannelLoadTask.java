/*
 * Reads the cached item list for the activity's channel into its itemList, then signals the
 * handler with empty message 0.
 */
package com.tencent.reading.ui;

import com.tencent.reading.config.AppConfig;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.CacheUtils;

import java.io.File;
import java.util.List;

/** 读取离线频道列表缓存，完成后通知界面刷新 */
class OfflineChannelLoadTask implements Runnable {
	final OfflineChannelListActivity outer;

	OfflineChannelLoadTask(OfflineChannelListActivity activity) {
		outer = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		// The file is OFFLINE_DATA_PATH + channelId + ".ls", and the result is cast unchecked to
		// List<Item>.
		outer.itemList = (List<Item>) CacheUtils.readObject(new File(
				AppConfig.OFFLINE_DATA_PATH + outer.channelId + ".ls"));
		outer.handler.sendEmptyMessage(0);
	}
}
