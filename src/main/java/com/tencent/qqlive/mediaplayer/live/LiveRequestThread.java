/*
 * Runs one live-info request away from the caller's thread and turns the outcome into a
 * LiveInfoResponse for the request's callback. A result code of 0 gives a success carrying a built
 * URL, which is converted to a proxy URL when needed. A nonzero code gives failure 10001 carrying
 * that code and its message. A null result or any exception gives failure 10000.
 */
package com.tencent.qqlive.mediaplayer.live;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.logic.ProxyCheckUtil;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.List;

class LiveRequestThread extends Thread {
	
	private final LiveInfoRequest request;
	
	LiveRequestThread(LiveInfoRequest request) {
		this.request = request;
	}
	
	@Override
	public void run() {
		// Set just before onSuccess, so an exception thrown inside the success callback is not
		// also reported as a failure.
		boolean delivered = false;
		try {
			LiveInfoResult result = request.fetchInfo(request.requestId, request.channelId);
			if(result != null) {
				LiveInfoResponse response = new LiveInfoResponse();
				response.setRequestId(request.requestId);
				if(result.getCode() == 0) {
					if(request.callback != null) {
						response.setErrCode(0);
						response.setPlayList((List) null);
						// The URL from the result is combined with the account uin, platform, app
						// id, type and channel id taken from the request.
						String url = LiveInfoRequest.buildUrl(result.getUrl(), 
								request.account.getUin(), request.platform, request.appId, 
								request.type, request.channelId);
						if(ProxyCheckUtil.needProxy((IVideoViewBase) null, (TVK_PlayerVideoInfo) null)) {
							url = request.toProxyUrl(url);
						}
						response.setUrl(url);
														
						delivered = true;
						request.callback.onSuccess(response);
					}
				} else {
					response.setResultCode(10001);
					response.setErrCode(result.getCode());
					response.setErrMsg(LiveInfoResult.getErrorMessage(result.getCode()));
					
					request.callback.onFailure(response);
				}
			} else {
				if(request.callback != null) {
					LiveInfoResponse response = new LiveInfoResponse();
					response.setRequestId(request.requestId);
					response.setResultCode(10000);
					
					request.callback.onFailure(response);
				}
			}
		} catch(Exception e) {
			// Covers exceptions from fetchInfo, buildUrl and the proxy step, and reports only when
			// no success has already gone out.
			if(request.callback != null && !delivered) {
				LiveInfoResponse response = new LiveInfoResponse();
				response.setRequestId(request.requestId);
				response.setResultCode(10000);
				response.setErrMsg("net work error");
				
				request.callback.onFailure(response);
			}
		}
	}

}
