/*
 * Factory for the reservation status that builds ReserveTask actions from positional arguments and
 * EveLiveStatus renderers.
 */
package com.tencent.reading.rss.channels.live;

import com.tencent.renews.network.http.callback.HttpCallback;

/**
 * <p/>
 * 封装对预约动作的描述
 * <p/>
 */
public class ReserveStatusFactory extends LiveStatusFactory {

	public ReserveStatusFactory(final int kind) {
		super(kind);
	}


	@Override
	public LiveAction<?> createAction(Object... params) {

		// Arguments are read by position as uin, channel id, live id and callback. Any failure
		// while reading or casting them is printed and turned into null rather than thrown.
		if (params == null || params.length < 3) {
			return null;
		}

		try {
			String uin = (String) params[0];
			String channelId = (String) params[1];
			String liveId = (String) params[2];
			HttpCallback<String> callback = (HttpCallback<String>) params[3];

			return new ReserveTask(uin, channelId, liveId, callback);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public LiveStatusRenderer<?, ?> createRenderer() {
		return new EveLiveStatus();
	}


}
