/*
 * Builds a gzip POST request for one ad and parses the reply into an AdLoadResponse. The JSON body
 * carries device, screen, network and feed-position details. The constructor assembles
 * StAdsUserInfo from the QUA and extended user info builders and serializes it once into
 * requestBody. It then configures transport and installs a parser that delegates to parseResponse.
 * Because the body is fixed at construction, later changes to the params object do not affect a
 * request already built.
 */
package com.tencent.reading.commerce.adload;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.debughelper.DebugHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.reading.rss.util.DebugConfigHelper;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.renews.network.http.model.JsonParser;
import com.tencent.renews.network.http.util.NetworkChecker;
import com.tencent.vas.adsdk.data.MExtendUserInfo;
import com.tencent.vas.adsdk.data.MQuaInfo;
import com.tencent.vas.adsdk.data.StAdsUserInfo;
import com.tencent.vas.adsdk.data.VideoEndReqJson;
import com.tencent.vas.adsdk.util.DeviceInfo;

public class AdLoadRequest extends RxHttpRequest<AdLoadResponse> {
    private MExtendUserInfo extendUserInfo;
    private MQuaInfo quaInfo;
    private StAdsUserInfo adsUserInfo;
    private String requestBody;

    public AdLoadRequest(AdLoadRequestParams params) {
        this.adsUserInfo = buildAdsUserInfo(params);
        VideoEndReqJson requestJson = new VideoEndReqJson();
        requestJson.setStAdsUserInfo(this.adsUserInfo);
        // Serialized once here; getString returns this stored text, so the body reflects the
        // params and device state at construction time.
        this.requestBody = JSON.toJSONString(requestJson);
        configureRequest();
        // Replaces the default parser so the raw response string is turned into an AdLoadResponse
        // by parseResponse.
        this.mJsonParser = new JsonParser() {
            @Override
            public Object parser(String data) throws Exception {
                return AdLoadRequest.this.parseResponse(data);
            }
        };
    }

    /**
     * Fills the extended info from the feed params plus device and config lookups; the abzp flag
     * becomes "1" or "0", and the numeric counters are sent as decimal strings.
     */
    private MExtendUserInfo buildExtendUserInfo(AdLoadRequestParams params) {
        this.extendUserInfo = new MExtendUserInfo();
        this.extendUserInfo.setOmgid(OmgIdManager.getInstance().getOmgId());
        this.extendUserInfo.setDevidRegisterTime(NewsRemoteConfigHelper.getInstance().getRemoteConfig().getDevidRegisterTime());
        this.extendUserInfo.setReq_item(params.adType);
        this.extendUserInfo.setCookie(params.cookie);
        this.extendUserInfo.setExpConf(DebugConfigHelper.getBucketIndividualConfig());
        this.extendUserInfo.setReq_sdk_ext(AmsAdJumpUtil.INSTANCE.getAmsDeviceInfoString());
        this.extendUserInfo.setAbzp(params.abzpFlag ? "1" : "0");
        this.extendUserInfo.setScene_trace_id(params.sceneTraceId);
        this.extendUserInfo.setScene_ad_num(String.valueOf(params.adNum));
        this.extendUserInfo.setLast_feeds_position(String.valueOf(params.lastFeedsPosition));
        this.extendUserInfo.setVideo_last_ad_relative_pos(String.valueOf(params.videoLastAdRelativePos));
        // Only types 109 and 111 report the real duration, substituting 1 for 0; e.g. onceDuration
        // 45 sends "45" and 0 sends "1". Every other type sends "1".
        if (params.adType.equals("109") || params.adType.equals("111")) {
            MExtendUserInfo mExtendUserInfo = this.extendUserInfo;
            mExtendUserInfo.setUser_once_duration(String.valueOf(params.onceDuration == 0 ? 1L : params.onceDuration));
        } else {
            this.extendUserInfo.setUser_once_duration("1");
        }
        this.extendUserInfo.setDevice_id(DeviceIdentities.getImei());
        return this.extendUserInfo;
    }

    private MQuaInfo buildQuaInfo() {
        this.quaInfo = new MQuaInfo();
        this.quaInfo.setMO(DeviceInfo.getModel());
        this.quaInfo.setOS(String.valueOf(DeviceInfo.getSdkVersion()));
        this.quaInfo.setPL("ADR");
        this.quaInfo.setPP("com.tencent.reading");
        // Resolution is written short side first, as short*long.
        this.quaInfo.setRL(DeviceUtils2.getScreenShortSide() + "*" + DeviceUtils2.getScreenLongSide());
        this.quaInfo.setPPVN("7.5.20");
        return this.quaInfo;
    }

    private StAdsUserInfo buildAdsUserInfo(AdLoadRequestParams params) {
        this.adsUserInfo = new StAdsUserInfo();
        this.adsUserInfo.setSAPN(NetworkChecker.getApnExtraInfo(AppGlobals.getApplication()));
        this.adsUserInfo.setSIMEI(DeviceIdentities.getImei());
        this.adsUserInfo.setSAndroidId(DeviceIdentities.getUuid());
        this.adsUserInfo.setMQuaInfo(buildQuaInfo());
        this.adsUserInfo.setMExtendUserInfo(buildExtendUserInfo(params));
        return this.adsUserInfo;
    }

    /**
     * Picks the test or production endpoint from DebugHelper at construction, so switching servers
     * affects only requests built afterwards.
     */
    private void configureRequest() {
        this.gzip = true;
        this.needAuth = true;
        this.sort = "POST";
        this.isDataProcessOnUIThread = false;
        setUrl(DebugHelper.getInstance().isTestServer() ? "https://ads-test.example/ads-api/getAdsConvert" : "https://ads.example/ads-api/getAdsConvert");
        addHeadParams("Content-Type", "application/json; charset=utf-8");
    }

    @Override
    public String getString() {
        return this.requestBody;
    }

    /**
     * Reads msg and code, then takes only the first element of data as the ad item and its
     * adCookie; an absent or empty array leaves item and cookie unset and dataJson empty.
     */
    public AdLoadResponse parseResponse(String body) {
        AdLoadResponse vo = new AdLoadResponse();
        JSONObject object = JSON.parseObject(body);
        vo.msg = object.getString("msg");
        vo.code = object.getInteger("code");
        JSONArray dataArray = object.getJSONArray("data");
        String dataJson = "";
        if (dataArray != null && dataArray.size() > 0) {
            dataJson = dataArray.get(0).toString();
            vo.item = JSON.parseObject(dataJson, Item.class);
            vo.cookie = dataArray.getJSONObject(0).getString("adCookie");
        }
        // An item parsed without a title is discarded, so a non-null item returned from here
        // always has a title.
        if (!(vo.item == null || vo.item.title != null)) {
            vo.item = null;
        }
        // The strategy comes from the first element's ABZP object; when that object is missing,
        // the resulting exception is swallowed and adLoadStrategy is not set here. AllowFirstPos
        // is optional. A non-numeric value throws after the strategy is already assigned, so the
        // strategy is kept without it.
        try {
            vo.adLoadStrategy = JSON.parseObject(JSON.parseObject(dataJson).getJSONObject("ABZP").toString(), AdLoadStrategy.class);
            String allowFirstPos = JSON.parseObject(dataJson).getString("AllowFirstPos");
            if (allowFirstPos != null) {
                vo.adLoadStrategy.setAllowFirstPos(Integer.parseInt(allowFirstPos));
            }
        } catch (Exception e) {
        }
        return vo;
    }
}
