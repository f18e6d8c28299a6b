/*
 * Adapts GDTNetRequest and GDTNetCallBack to the GDTADNetClient transport. Each call copies the
 * headers and parameters into a GDTADNetRequest and submits it at high priority.
 * NetCallBackAdapter turns the outcome into a body or a failure code, and a null callback simply
 * drops the result.
 */
package com.qq.e.mobsdk.lite.api.services.impl;

import com.qq.e.mobsdk.lite.api.services.GDTNetCallBack;
import com.qq.e.mobsdk.lite.api.services.GDTNetClient;
import com.qq.e.mobsdk.lite.api.services.GDTNetRequest;
import com.qq.e.mobsdk.lite.api.util.net.GDTADNetClient;
import com.qq.e.mobsdk.lite.api.util.net.GDTADNetRequest;
import com.qq.e.mobsdk.lite.api.util.net.GDTADNetResponse;

import java.util.Map;

public class GDTNetClientImpl implements GDTNetClient {
	
	private static final class NetCallBackAdapter implements GDTADNetRequest.CallBack {
		private final GDTNetCallBack _cb;
		
		public NetCallBackAdapter(GDTNetCallBack cb) {
			_cb = cb;
		}
		
		@Override
		public void onError(Exception e) {
			if(_cb != null) {
				_cb.onFail(-1);
			}
		}
		
		/**
		 * Any 2xx status passes the body to onSucc, and any other status goes to onFail with that
		 * status. Transport errors, and exceptions while reading the response, become -1.
		 */
		@Override
		public void onResponse(GDTADNetRequest req, GDTADNetResponse resp) {
			if(_cb == null) {
				return;
			}
			try {
				int statusCode = resp.getStatusCode();
				if (statusCode / 100 == 2) {
					_cb.onSucc(resp.getContentAsString());
				} else {
					_cb.onFail(resp.getStatusCode());
				}
			} catch (Throwable e) {
				_cb.onFail(-1);
			}
		}
	}

	private void setParamAndHeaders(GDTNetRequest src, GDTADNetRequest dst) {
		for (Map.Entry<String, String> e : src.getHeaders().entrySet()) {
			dst.addHeader(e.getKey(), e.getValue());
		}

		for (Map.Entry<String, String> e : src.getParas().entrySet()) {
			dst.addParam(e.getKey(), e.getValue());
		}
	}

	@Override
	public void get(GDTNetRequest networkRequest, GDTNetCallBack cb) {
		NetCallBackAdapter _cb = new NetCallBackAdapter(cb);
		GDTADNetRequest r = new GDTADNetRequest(networkRequest.getUrl(),
				GDTADNetRequest.Method.GET, null, _cb);
		setParamAndHeaders(networkRequest, r);
		GDTADNetClient.getInstance().excute(r, GDTADNetClient.Priority.High);
	}

	@Override
	public void post(GDTNetRequest networkRequest, GDTNetCallBack cb) {
		NetCallBackAdapter _cb = new NetCallBackAdapter(cb);
		// The body is converted with the platform default charset, and getPostBody must be
		// non-null here.
		GDTADNetRequest r = new GDTADNetRequest(networkRequest.getUrl(),
				GDTADNetRequest.Method.POST, networkRequest.getPostBody()
						.getBytes(), _cb);
		setParamAndHeaders(networkRequest, r);
		GDTADNetClient.getInstance().excute(r, GDTADNetClient.Priority.High);
	}

}
