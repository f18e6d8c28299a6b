/*
 * Runs the SDK's ad operations by having the protocol object build each request and the network
 * client send it. Loading and app-ad clicks parse the reply and report to the caller's callback
 * with small negative codes. Closing, exposure, ping and conversion tracing send their request
 * with no callback and ignore the outcome.
 */
package com.qq.e.mobsdk.lite.api.services.impl;

import com.qq.e.mobsdk.lite.api.ClickCallBack;
import com.qq.e.mobsdk.lite.api.GDTSDK;
import com.qq.e.mobsdk.lite.api.LoadADCallback;
import com.qq.e.mobsdk.lite.api.domain.ADConverContext;
import com.qq.e.mobsdk.lite.api.domain.ADParam;
import com.qq.e.mobsdk.lite.api.domain.ClickContext;
import com.qq.e.mobsdk.lite.api.domain.ClickResult;
import com.qq.e.mobsdk.lite.api.domain.ExposureContext;
import com.qq.e.mobsdk.lite.api.domain.GDTAD;
import com.qq.e.mobsdk.lite.api.services.GDTADProto;
import com.qq.e.mobsdk.lite.api.services.GDTNetCallBack;
import com.qq.e.mobsdk.lite.api.services.GDTNetClient;
import com.qq.e.mobsdk.lite.api.services.GDTNetRequest;
import com.qq.e.mobsdk.lite.api.util.GDTLogger;
import com.qq.e.mobsdk.lite.api.util.StringUtil;

import java.util.List;

public class GDTSDKImpl implements GDTSDK {
	
	private GDTNetClient client;
	private GDTADProto proto;

	public GDTSDKImpl(GDTNetClient client, GDTADProto proto) {
		this.client = client;
		this.proto = proto;
	}
	
	

	/**
	 * A null ad reports -2. An app download ad is resolved by a GET whose reply supplies the link,
	 * so its callback fires asynchronously with -3 on any failure. A link ad succeeds at once on
	 * the calling thread.
	 */
	@Override
	public void clickAD(GDTAD gdtAD, ClickContext clickContext,
			final ClickCallBack cb) {
		if(gdtAD == null) {
			cb.onFail(-2);
			return;
		}
		
		if (gdtAD.isAppDownloadAD()) {
			client.get(new GDTNetRequest(proto.encodeAPPClickUrl(gdtAD,
					clickContext)), new GDTNetCallBack() {

				@Override
				public void onSucc(String body) {
					ClickResult.APPADClickResult r = proto.decodeAPPClickResponse(body, gdtAD);
					if(r == null) {
						cb.onFail(-3);
					} else {
						cb.onSucc(gdtAD, r);
					}
				}

				@Override
				public void onFail(int stateCode) {
					cb.onFail(-3);
				}
			});
		} else {
			String linkClickUrl = proto.encodeLinkClickUrl(gdtAD, clickContext);
			cb.onSucc(gdtAD, new ClickResult.LinkClickResult(linkClickUrl));
		}
	}

	@Override
	public void closeAD(GDTAD gdtAD, ClickContext content) {
		GDTNetRequest netRequest = proto.encodeADCloseTraceUrl(gdtAD, content);
		client.get(netRequest, null);
	}

	/**
	 * Only the first call for an ad sends a report: the exposure time stamped afterwards makes
	 * later calls do nothing, and click contexts read it as "p".
	 */
	@Override
	public void exposure(GDTAD gdtAD, ExposureContext c) {
		if(gdtAD != null && gdtAD.getExposureTime() <= 0) {
			GDTNetRequest networkRequest = proto.encodeExposureRequest(gdtAD.getExposureURL(), c);
			client.post(networkRequest, null);
			gdtAD.setExposureTime(System.currentTimeMillis());
		}
	}
	
	/**
	 * Codes: -1 for a null param, -2 for a network failure or an unparsable reply, and -3 when the
	 * reply parsed but held no usable ads.
	 */
	@Override
	public void loadAD(final ADParam param, final LoadADCallback cb) {
		if (param == null) {
			cb.onFail(-1);
			return;
		}
		GDTNetRequest networkRequest = proto.encodeLoadADRequest(param);
		client.get(networkRequest, new GDTNetCallBack() {
			@Override
			public void onSucc(String body) {
				List<GDTAD> adList = proto.decodeLoadADResponse(body, param.getPosId());
				if(adList == null) {
					cb.onFail(-2);
				} else if(!adList.isEmpty()) {
					cb.onSucc(adList);
				} else {
					cb.onFail(-3);
				}
			}
			@Override
			public void onFail(int stateCode) {
				cb.onFail(-2);
		}
	});
	}

	@Override
	public void ping(String url) {
		if (!StringUtil.isEmpty(url)) {
			client.get(new GDTNetRequest(url), null);
		}
	}

	@Override
	public void traceADConver(GDTAD gdtad, ADConverContext content, ClickResult clickResult) {
		String url = proto.encodeConverTraceUrl(gdtad, clickResult, content);
		if(!StringUtil.isEmpty(url)) {
			client.get(new GDTNetRequest(url), null);
		} else {
			GDTLogger.e("trace conversion of unsupported ad Type");
		}
	}
}
