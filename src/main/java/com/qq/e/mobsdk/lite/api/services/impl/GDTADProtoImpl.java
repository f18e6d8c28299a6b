/*
 * Builds the request URLs, parameters and POST bodies for loading, clicking, closing, exposing and
 * tracing ads, and parses the JSON replies to load and app-click requests. Device and host-app
 * state go into a nested "ext" JSON on the load request. Click and close requests share
 * buildClickContextJsonObj, whose timing and touch data is URL-encoded as an "s" value. Decoded
 * ads carry the click and exposure URLs, ids and trace id that the encode methods later read back,
 * so an ad must come from decodeLoadADResponse before the other encoders can work with it.
 */
package com.qq.e.mobsdk.lite.api.services.impl;

import android.os.Build;
import android.util.Pair;

import com.qq.e.mobsdk.lite.api.domain.ADConverContext;
import com.qq.e.mobsdk.lite.api.domain.ADParam;
import com.qq.e.mobsdk.lite.api.domain.ClickContext;
import com.qq.e.mobsdk.lite.api.domain.ClickResult;
import com.qq.e.mobsdk.lite.api.domain.CreativeType;
import com.qq.e.mobsdk.lite.api.domain.ExposureContext;
import com.qq.e.mobsdk.lite.api.domain.GDTAD;
import com.qq.e.mobsdk.lite.api.services.GDTADProto;
import com.qq.e.mobsdk.lite.api.services.GDTNetRequest;
import com.qq.e.mobsdk.lite.api.status.APPStatus;
import com.qq.e.mobsdk.lite.api.status.DeviceStatus;
import com.qq.e.mobsdk.lite.api.util.GDTLogger;
import com.qq.e.mobsdk.lite.api.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GDTADProtoImpl implements GDTADProto {

	private final DeviceStatus deviceStatus;

	private final APPStatus appStatus;

	private final Properties cfgProp;

	public GDTADProtoImpl(DeviceStatus deviceStatus, APPStatus appStatus,
			Properties cfgProp) {
		this.deviceStatus = deviceStatus;
		this.appStatus = appStatus;
		this.cfgProp = cfgProp;
	}

	/**
	 * Appends the URL-encoded click-context JSON as parameter "s". The url comes back unchanged
	 * when clickContext is null, when its values fail the checks in buildClickContextJsonObj, or
	 * when encoding throws.
	 */
	private String appendClickSParam(GDTAD ad, ClickContext clickContext,
			String url) {
		if (clickContext != null) {
			JSONObject jo = buildClickContextJsonObj(ad, clickContext);
			if (jo != null) {
				try {
					return StringUtil.appendURLParam(url, "s",
							URLEncoder.encode(jo.toString(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
				}
			}
		}
		return url;
	}

	/**
	 * Returns null unless all three timestamps are positive and all four coordinates are
	 * non-negative, so a partly filled context adds nothing. The durations are differences of
	 * timestamps: with start 1000, post 1120 and click 1150, g is 120, ec is 150 and sc is 30.
	 */
	private JSONObject buildClickContextJsonObj(GDTAD ad,
			ClickContext clickContext) {
		JSONObject json = null;
		if (clickContext.getStartTime() > 0
				&& clickContext.getPostTime() > 0
				&& clickContext.getClickTime() > 0
				&& clickContext.getStartX() >= 0
				&& clickContext.getPostX() >= 0
				&& clickContext.getStartY() >= 0
				&& clickContext.getPostY() >= 0) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("g", String.valueOf(clickContext.getPostTime()
					- clickContext.getStartTime()));
			params.put("ec", String.valueOf(clickContext.getClickTime()
					- clickContext.getStartTime()));
			params.put("sc", String.valueOf(clickContext.getClickTime()
					- clickContext.getPostTime()));
			params.put("aa", String.valueOf(clickContext.getStartX()));
			params.put("ab", String.valueOf(clickContext.getStartY()));
			params.put("ba", String.valueOf(clickContext.getPostX()));
			params.put("bb", String.valueOf(clickContext.getPostY()));
			// Milliseconds since the exposure time that GDTSDKImpl.exposure stamps on the ad, or
			// the fixed value -999 while that time is still 0.
			params.put(
					"p",
					ad.getExposureTime() > 0 ? String
							.valueOf((new Date().getTime() - ad
									.getExposureTime())) : -999);
			json = new JSONObject(params);
		}
		return json;
	}

	/**
	 * The caller URL-encodes the returned object, with its single "req" member, as the "ext"
	 * parameter.
	 */
	private JSONObject buildLoadADExtJson(DeviceStatus deviceStatus, ADParam adParam)
			throws JSONException {
		JSONObject ext = new JSONObject();
		JSONObject req = new JSONObject();
		String screenOrientation = deviceStatus.getScreenOrientation();
		int ori = 0;
		// Any known orientation other than "p" is sent as 90; null or "p" stays 0.
		if (screenOrientation != null && !screenOrientation.equals("p")) {
			ori = 90;
		}
		req.put("muid", deviceStatus.getDid());
		req.put("conn", deviceStatus.getNetworkType().getConnValue());
		req.put("carrier", deviceStatus.getCarrier().getValue());
		String lat = deviceStatus.getLat();
		String lng = deviceStatus.getLng();
		if (!StringUtil.isEmpty(lat)) {
			req.put("lat", lat);
		}
		if (!StringUtil.isEmpty(lng)) {
			req.put("lng", lng);
		}
		req.put("hosttype", appStatus.getPackageName());
		req.put("hostver", appStatus.getAPPVersion());
		req.put("c_os", "android");
		req.put("c_pkgname", appStatus.getPackageName());
		req.put("c_device", deviceStatus.model);
		req.put("c_mf", Build.MANUFACTURER);
		req.put("c_ori", ori);
		req.put("c_w", deviceStatus.getDeviceWidth());
		req.put("c_h", deviceStatus.getDeviceHeight());
		req.put("c_dpi", deviceStatus.getDeviceDensity());
		req.put("sdkver", "5.0");
		req.put("jsver", "0");
		req.put("tmpallpt", true);
		req.put("postype", adParam.getAdType().getType());
		req.put("sdk_src", "LiteSDK");
		ext.put("req", req);
		return ext;
	}

	/**
	 * Matches only plain-http exposure URLs of this exact form in which viewid is the first query
	 * parameter; group 1 captures its value up to the next '&'.
	 */
	private final Pattern VIEWIDPattern = Pattern
			.compile("^http\\://v\\.gdt\\.qq\\.com/gdt_stats\\.fcg\\?viewid=([^&]*).*");

	/**
	 * A URL that does not fit the pattern, such as one using https or with viewid later in the
	 * query, yields null, and encodeExposureRequest then builds no request.
	 */
	private String getViewId(String exposureURL) {
		Matcher matcher = VIEWIDPattern.matcher(exposureURL);
		if (matcher.matches()) {
			return matcher.group(1);
		} else {
			return null;
		}
	}

	/**
	 * The app id is always set, possibly to "" since optString returns an empty string for a
	 * missing key. The package name comes from ext.alist["2022"].aid and stays unset if any level
	 * of that path is missing.
	 */
	private void parseAPPADInfo(GDTAD ad, JSONObject jsonObject) {
		ad.setAppId(jsonObject.optString("productid"));
		JSONObject ext = jsonObject.optJSONObject("ext");
		if (ext == null) {
			return;
		}
		JSONObject alist = ext.optJSONObject("alist");
		if (alist == null) {
			return;
		}
		JSONObject item = alist.optJSONObject("2022");
		if (item == null) {
			return;
		}
		ad.setAppPkgName(item.optString("aid"));
	}

	private void parseCommonADInfo(GDTAD ad, JSONObject jsonObject) {
		ad.setImg(jsonObject.optString("img"));
		ad.setText(jsonObject.optString("txt"));
		ad.setExposureURL(jsonObject.optString("apurl"));
		ad.setClickURL(jsonObject.optString("rl"));
		ad.setAid(jsonObject.optString("cl"));
		ad.setTraceId(jsonObject.optString("traceid"));
	}

	/**
	 * Returns null for a non-zero ret, a missing data object or unparsable JSON; a missing ret
	 * reads as 0 and passes. The server's dstlink and clickid are paired with the app id and
	 * package name parsed onto gdtAD at load time.
	 */
	@Override
	public ClickResult.APPADClickResult decodeAPPClickResponse(
			String response, GDTAD gdtAD) {
		try {
			JSONObject jsonRoot = new JSONObject(response);
			if (jsonRoot.optInt("ret") != 0) {
				return null;
			}
			JSONObject jsonData = jsonRoot.optJSONObject("data");
			if (jsonData == null) {
				return null;
			}
			return new ClickResult.APPADClickResult(
					jsonData.optString("dstlink"),
					gdtAD.getAppId(), 
					gdtAD.getAppPkgName(), 
					jsonData.optString("clickid")
					);
		} catch (JSONException e) {
			GDTLogger.w("Fail to decodeAPPClickResponse", e);
		}
		return null;
	}

	/**
	 * Returns null on a parse error, a negative or missing ret (the default is -1), missing data
	 * or no entry for posId. It returns an empty list when the position has no usable ads, and
	 * GDTSDKImpl.loadAD reports these two cases with different codes.
	 */
	@Override
	public List<GDTAD> decodeLoadADResponse(String content, String posId) {
		try {
			JSONObject jsonRoot = new JSONObject(content);
			JSONObject jsonData;
			if (jsonRoot.optInt("ret", -1) < 0
					|| (jsonData = jsonRoot.optJSONObject("data")) == null) {
				return null;
			}
			JSONObject posData = jsonData.optJSONObject(posId);
			if (posData == null) {
				return null;
			}
			// Read from the root rather than the position, so every ad in the response gets the
			// same lifetime in seconds.
			int reqInterval = jsonRoot.optInt("reqinterval", 30 * 60);// default
																		// 30min
			JSONArray jsonArray = posData.optJSONArray("list");
			List<GDTAD> result = new ArrayList<GDTAD>();
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// getJSONObject throws if an element is not an object, which aborts the whole
					// parse and returns null instead of skipping that entry.
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					int productType = jsonObject.optInt("producttype");
					if (productType == 19) {
						GDTLogger.w("Receive iOS APP AD on Android Device");
						continue;
					}
					JSONObject cfg = jsonObject.optJSONObject("cfg");
					if (cfg == null) {
						continue;
					}
					CreativeType creativeType = CreativeType.fromValue(cfg
							.optInt("pt"));
					// Other creative types are dropped without a log, and so are entries that have
					// no cfg.
					if (creativeType == CreativeType.Img
							|| creativeType == CreativeType.Text
							|| creativeType == CreativeType.ImgText) {
						GDTAD gdtAD = new GDTAD();
						gdtAD.setPosId(posId);
						gdtAD.setCreativeType(creativeType);
						gdtAD.setProductType(productType);
						gdtAD.setValidTimeInSeconds(reqInterval);
						parseCommonADInfo(gdtAD, jsonObject);
						if (productType == 12 || productType == 5) {
							parseAPPADInfo(gdtAD, jsonObject);
						}
						gdtAD.setClickable(jsonObject.optInt("unclickable", 0) == 0);
						long beginTime = jsonObject.optLong("begintime", 0);
						long endTime = jsonObject.optLong("endtime", 0);
						// The valid range is set only when both bounds are positive.
						if (beginTime > 0 && endTime > 0) {
							gdtAD.setValidTimeRange(new Pair<Long, Long>(
									beginTime, endTime));
						}

						result.add(gdtAD);
					}
				}
			}
			return result;
		} catch (JSONException e) {
			GDTLogger.e("Exception while parse LoadAD Response", e);
		}
		return null;
	}

	/**
	 * The context JSON is URL-encoded once as "s" inside actiondata, and then the whole actiondata
	 * JSON is URL-encoded again, so "s" arrives double-encoded. Click URLs encode it only once.
	 */
	@Override
	public GDTNetRequest encodeADCloseTraceUrl(GDTAD gdtAD, ClickContext content) {
		GDTNetRequest networkRequest = new GDTNetRequest(
				"http://v.gdt.qq.com/gdt_crpt.fcg");
		networkRequest.addParam("posid", gdtAD.getPosId());
		networkRequest.addParam("aid", gdtAD.getAid());
		Map<String, String> actionData = new HashMap<String, String>();
		actionData.put("actiontype", "1");
		actionData.put("did", deviceStatus.getDid());
		actionData.put("traceid", gdtAD.getTraceId());
		if (content != null) {
			JSONObject json = buildClickContextJsonObj(gdtAD, content);
			if (json != null) {
				try {
					actionData.put("s", URLEncoder.encode(json.toString(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
				}
			}
		}
		try {
			networkRequest.addParam("actiondata", URLEncoder
					.encode(new JSONObject(actionData).toString(), "utf-8"));
		} catch (UnsupportedEncodingException e) {
		}
		return networkRequest;
	}

	/**
	 * acttype=1 is added before the optional "s"; clickAD sends the result as a GET and decodes
	 * its JSON reply.
	 */
	@Override
	public String encodeAPPClickUrl(GDTAD gdtAD, ClickContext clickContext) {
		return appendClickSParam(
				gdtAD,
				clickContext,
				StringUtil.appendURLParam(gdtAD.getClickURL(), "acttype", "1"));
	}

	/**
	 * Returns null unless the ad is an app download ad and the click result came from
	 * decodeAPPClickResponse; traceADConver logs a null result as an unsupported type.
	 */
	@Override
	public String encodeConverTraceUrl(GDTAD gdtAD, ClickResult clickResult,
			ADConverContext content) {
		if (gdtAD.isAppDownloadAD() && clickResult instanceof ClickResult.APPADClickResult) {
			ClickResult.APPADClickResult c = (ClickResult.APPADClickResult) clickResult;
			return String
					.format("http://c.gdt.qq.com/gdt_trace_a.fcg?actionid=%d&targettype=6&tagetid=%s&sellerid=%s&clickid=%s",
							content.getConverType().getValue(),
							c.getAPPId(), 
							c.getAPPId(), 
							c.getTraceId());
		}
		return null;
	}

	/**
	 * Builds a form-encoded POST for one view id, for example "count=1&viewid0=abc&gap=350". gap
	 * is included only for a non-null context with a positive exposure time.
	 */
	@Override
	public GDTNetRequest encodeExposureRequest(String exposureUrl,
			ExposureContext c) {
		String viewid = getViewId(exposureUrl);
		if (viewid != null) {
			StringBuilder postBody = new StringBuilder();
			postBody.append("count=" + 1);
			postBody.append("&viewid0=" + viewid);
			if (c != null && c.getExposureTime() > 0) {
				postBody.append("&gap=" + c.getExposureTime());
			}
			GDTNetRequest r = new GDTNetRequest(
					"http://v.gdt.qq.com/gdt_stats.fcg",
					postBody.toString());
			r.addHeader("Content-Type",
					"application/x-www-form-urlencoded");
			return r;
		} else {
			return null;
		}
	}

	/**
	 * No acttype is added here; clickAD hands this URL straight back to the caller without sending
	 * any request.
	 */
	@Override
	public String encodeLinkClickUrl(GDTAD gdtAD, ClickContext clickContext) {
		return appendClickSParam(gdtAD, clickContext, gdtAD.getClickURL());
	}

	/**
	 * Any Throwable raised while building, including from buildLoadADExtJson, is logged and turns
	 * the result into null.
	 */
	@Override
	public GDTNetRequest encodeLoadADRequest(ADParam loadADParmas) {
		try {
			GDTNetRequest networkRequest = new GDTNetRequest(
					"http://mi.gdt.qq.com/gdt_mview.fcg");
			networkRequest.addParam("adposcount", "1");
			// A non-positive ad count is sent as 1; uin is sent only when it is positive.
			networkRequest
					.addParam(
							"count",
							loadADParmas.getAdCount() > 0 ? String
									.valueOf(loadADParmas.getAdCount()) : "1");
			networkRequest.addParam("posid", loadADParmas.getPosId());
			networkRequest.addParam("posw",
					String.valueOf(loadADParmas.getPosW()));
			networkRequest.addParam("posh",
					String.valueOf(loadADParmas.getPosH()));
			if (loadADParmas.getUin() > 0) {
				networkRequest.addParam("uin",
						String.valueOf(loadADParmas.getUin()));
			}
			networkRequest.addParam("datatype", "2");
			JSONObject ext = buildLoadADExtJson(deviceStatus, loadADParmas);
			try {
				networkRequest.addParam("ext",
						URLEncoder.encode(ext.toString(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				GDTLogger.e("Exception while build NormalLoadADRequest", e);
			}
			// A random value makes each load URL differ, even for identical parameters.
			networkRequest.addParam("r", String.valueOf(Math.random()));

			return networkRequest;
		} catch (Throwable e) {
			GDTLogger.e("Fail to encode LoadADrequest", e);
		}
		return null;
	}
}
