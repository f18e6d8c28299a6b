/*
 * Sends one reservation request and reports the outcome to the stored callback as a string array.
 * perform reads the order and pick flags and queues the request built by NewsRequestFactory. Each
 * of the three outcome callbacks ends in notifyResult, so the caller gets the same array shape
 * whether the server answered, the request failed or it was cancelled.
 */
package com.tencent.reading.rss.channels.live;

import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.SimpleRet;
import com.tencent.reading.rss.channels.util.RssItemUtil;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.renews.network.http.callback.HttpCallback;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRequest3;

/**
 * 发送预约请求，并把结果回调给调用方
 */
class ReserveTask implements LiveAction<Boolean> {


	/**
	 * These fields are set once in the constructor and sent unchanged with every perform call.
	 */
	private String uin;
	private String channelId;
	private String liveId;
	private HttpCallback<String> callback;

	protected ReserveTask(final String uin, final String channelId, final String liveId, final HttpCallback<String> callback) {
		this.uin = uin;
		this.channelId = channelId;
		this.liveId = liveId;
		this.callback = callback;
	}

	@Override
	public void perform(final Boolean... ordered) {
		// Both flags are captured before the request is queued, so the callback reports the values
		// that held when perform was called.
		final boolean order = RssItemUtil.firstFlag(ordered);

		boolean isPick = RssItemUtil.secondFlag(ordered);
		HttpRequest3 httpRequest3 = NewsRequestFactory.getInstance().orderRose(uin, channelId, liveId, order);

		httpRequest3.setIsDataProcessOnUIThread(true);

		TaskExecutor.execute(httpRequest3, new com.tencent.renews.network.http.request.HttpCallback() {


			@Override
			public void onHttpRecvOK(HttpRequest3 request, Object result) {
				// A response with an unexpected tag is rejected before its result is read and is
				// reported with its own fixed code.
				if (!HttpTag.ORDER_ROSE.equals(request.getTag())) {
					UploadLogManager.error("LiveChannel", "reserve--->wrong tag");
					notifyResult("-2147483644");
					return;
				}
				// Null or non-SimpleRet results get a different fixed code, so the caller can tell
				// each failure kind apart.
				if (result == null || !(result instanceof SimpleRet)) {
					UploadLogManager.error("LiveChannel", "reserve--->wrong result");
					notifyResult("-2147483645");
					return;
				}
				SimpleRet simpleRet = (SimpleRet) result;
				String ret = simpleRet.getReturnValue();
				// A return other than "0" is logged with the server message but is still passed on
				// unchanged.
				if (!"0".equals(ret)) {
					UploadLogManager.error("LiveChannel", "reserve--->ret: " + ret + ", msg: " + simpleRet.getReturnInfo());
				}
				notifyResult(ret);
			}

			@Override
			public void onHttpRecvError(HttpRequest3 request, HttpCode errorCode, String errMsg) {
				UploadLogManager.error("LiveChannel", "reserve--->onHttpRecvError");
				notifyResult("-2147483646");
			}

			@Override
			public void onHttpRecvCancelled(HttpRequest3 request) {
				UploadLogManager.error("LiveChannel", "reserve--->onHttpRecvCancelled");
				notifyResult("-2147483647");
			}

			private void notifyResult(String ret) {
				if (callback != null) {
					// The array order is fixed as {order, ret, channelId, isPick}, e.g.
					// {"true","0","c1","false"} for ret "0" on channel c1. With no callback the
					// result is dropped.
					callback.onResult(new String[]{String.valueOf(order), ret, channelId, String.valueOf(isPick)});
				}
			}
		});
	}


}
