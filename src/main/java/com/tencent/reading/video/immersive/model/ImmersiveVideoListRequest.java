/*
 * Builds a gzip, authenticated POST request for an immersive video list and parses the JSON reply
 * into ImmersiveVideoResponse with fastjson. A Builder collects the values, and the private
 * constructor copies them and calls initParams once. initParams chooses the endpoint and the URL
 * parameters. listType 0, or listType 1 while PageTracker.currentPageId is "18", targets
 * getSubNewsContent, and any other listType 1 targets getMoreRelatedVideo. Everything sent is
 * fixed at construction, so changing the builder after build does not affect a request that
 * already exists.
 */
package com.tencent.reading.video.immersive.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.renews.network.http.model.JsonParser;

/**
 * 沉浸式视频页请求接口（文章类型、相关推荐）
 */
public class ImmersiveVideoListRequest extends RxHttpRequest<ImmersiveVideoResponse> {

    /**
     * Joined by RadAdHelper.joinStrings into a single "tags" parameter at construction, and left
     * out when null or of length 0.
     */
    private final String[] tags;
    /**
     * Selects the endpoint in initParams. Values other than 0 and 1 set no URL here and add none
     * of the branch-specific parameters.
     */
    private int listType;
    private String id;
    private String vid;
    private String chlId;

    private String clickFrom;
    private String kankanInfo;
    /**
     * Sent, as "page", only on the getMoreRelatedVideo branch.
     */
    private int page;
    private String seqNo;
    private String articleType;
    private String picShowType;
    private String algVersion;
    private int immersiveMode;
    /**
     * Sent only when it equals 1, and only on the getSubNewsContent branch.
     */
    private int onlyReport;
    private int adsType;
    private String searchExtInfo;
    /**
     * Sent only under the page-"18" condition inside the getSubNewsContent branch.
     */
    private String lastTime;

    /**
     * Every field is copied before initParams runs because initParams reads these fields. If the
     * call came earlier, null or 0 would be sent instead of the builder's values.
     */
    private ImmersiveVideoListRequest(Builder builder) {
        this.id = builder.id;
        this.vid = builder.vid;
        this.chlId = builder.chlId;
        this.clickFrom = builder.clickFrom;
        this.kankanInfo = builder.kankanInfo;
        this.seqNo = builder.seqNo;
        this.immersiveMode = builder.immersiveMode;
        this.articleType = builder.articleType;
        this.picShowType = builder.picShowType;
        this.algVersion = builder.algVersion;
        this.page = builder.page;
        this.listType = builder.listType;
        this.onlyReport = builder.onlyReport;
        this.tags = builder.tags;
        this.adsType = builder.adsType;
        this.searchExtInfo = builder.searchExtInfo;
        this.lastTime = builder.lastTime;
        initParams();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs in a fixed order: transport flags, then the common parameters, then the
     * endpoint-specific ones, then ad parameters, the custom parser, and search info last.
     */
    private void initParams() {
        this.gzip = true;
        this.needAuth = true;
        this.sort = "POST";
        isDataProcessOnUIThread = false;

        addUrlParams("id", id);
        addUrlParams("chlid", chlId);
        // click_from is left out when null or empty, while id and chlid are added no matter what
        // they hold.
        if (!TextUtils.isEmpty(clickFrom)) {
            addUrlParams("click_from", clickFrom);
        }
        addUrlParams("kankaninfo", kankanInfo);
        addUrlParams("seq_no", seqNo);
        addUrlParams("immersiveMode", String.valueOf(immersiveMode));
        if (tags != null && tags.length > 0) {
            addUrlParams("tags", RadAdHelper.joinStrings(tags));
        }

        // && binds tighter than ||, so this reads listType==0 || (listType==1 && page "18").
        // Example: listType 1 with currentPageId "18" takes this branch, so that page's related
        // request goes to getSubNewsContent and sends vid, not last_vid and page.
        if (listType == 0 ||
                listType == 1 && "18".equals(PageTracker.currentPageId)) {
            // The resolved host for getSubNewsContent has the endpoint name appended to it to form
            // the full URL.
            String url = NewsApiRequests.resolveApiUrl(ApiConfig.API_HOST, "getSubNewsContent") + "getSubNewsContent";
            setUrl(url);
            addUrlParams("vid", vid);
            addUrlParams("articletype", articleType);
            addUrlParams("picShowType", picShowType);
            addUrlParams("alg_version", algVersion);

            // Only on page "18", and only when RadAdHelper.isSpecialType(articleType) is false,
            // are videoType 0, lastTime, and lastId set to the request id sent.
            if ("18".equals(PageTracker.currentPageId) && !RadAdHelper.isSpecialType(articleType)) {
                addUrlParams("videoType", String.valueOf(0));
                addUrlParams("lastTime", lastTime);
                addUrlParams("lastId", id);
            }
            // A value of 0 or anything other than 1 leaves onlyReport out entirely.
            if (onlyReport == 1) {
                addUrlParams("onlyReport", String.valueOf(onlyReport));
            }
        } else if (listType == 1) {
            setUrl(ApiConfig.API_HOST + "getMoreRelatedVideo");
            addUrlParams("last_vid", vid);
            addUrlParams("page", String.valueOf(page));
        }
        // Both ad parameters are added on every path, including listType values that set no URL.
        addUrlParams("adsExt", AmsAdJumpUtil.INSTANCE.buildFeedsReportExtra(adsType));
        addUrlParams("amsSdkExt", AmsAdJumpUtil.INSTANCE.getAmsDeviceInfoString());

        //对json解析进行自定义
        mJsonParser = new JsonParser() {
            @Override
            public Object parser(String response) throws Exception {
                return JSON.parseObject(response, ImmersiveVideoListRequest.this.getGenericClass());
            }
        };

        // Added only when non-empty. It is the one parameter added after the parser is assigned.
        if (!TextUtils.isEmpty(searchExtInfo)) {
            addUrlParams("_searchExtInfo", searchExtInfo);
        }
    }

    /**
     * Fluent builder with public fields. Ints left unset stay 0, so by default a request uses
     * listType 0 (getSubNewsContent), sends immersiveMode 0 and omits onlyReport.
     */
    public static final class Builder {

        public String id;
        public String vid;
        public String chlId;
        public String clickFrom;
        public String kankanInfo;
        public int page;
        public String seqNo;
        public String articleType;
        public String picShowType;
        public String algVersion;
        public int immersiveMode;
        public int listType;
        public int onlyReport;
        public int adsType;
        public String[] tags;
        public String searchExtInfo;
        public String lastTime;

        public Builder() {
        }

        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder tags(String[] val) {
            tags = val;
            return this;
        }

        public Builder vid(String val) {
            vid = val;
            return this;
        }

        public Builder chlId(String val) {
            chlId = val;
            return this;
        }

        public Builder clickFrom(String val) {
            clickFrom = val;
            return this;
        }

        public Builder kankanInfo(String val) {
            kankanInfo = val;
            return this;
        }

        public Builder page(int val) {
            page = val;
            return this;
        }

        public Builder seqNo(String val) {
            seqNo = val;
            return this;
        }

        public Builder articleType(String val) {
            articleType = val;
            return this;
        }

        public Builder picShowType(String val) {
            picShowType = val;
            return this;
        }

        public Builder algVersion(String val) {
            algVersion = val;
            return this;
        }

        public Builder immersiveMode(int val) {
            immersiveMode = val;
            return this;
        }

        public Builder listType(int val) {
            listType = val;
            return this;
        }

        public Builder onlyReport(int val) {
            onlyReport = val;
            return this;
        }

        public Builder adsType(int val) {
            adsType = val;
            return this;
        }

        /**
         * Each call creates a new request whose parameters are computed immediately from the
         * builder's current values, so one builder can produce several requests.
         */
        public ImmersiveVideoListRequest build() {
            return new ImmersiveVideoListRequest(this);
        }

        public Builder searchExtInfo(String searchExtInfo) {
            this.searchExtInfo = searchExtInfo;
            return this;
        }

        public Builder lastTime(String lastTime) {
            this.lastTime = lastTime;
            return this;
        }
    }
}
