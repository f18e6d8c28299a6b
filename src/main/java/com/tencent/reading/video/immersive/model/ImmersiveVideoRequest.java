/*
 * Describes a single POST to one of two video endpoints chosen by the type field: 0 asks for a
 * video's sub-news content, 1 for more related videos. Values are collected in the nested builder
 * and copied in by the private constructor. configure then turns them into URL parameters at
 * construction time, so nothing changes after build(). Parameters shared by both endpoints are
 * always added, endpoint-specific ones depend on type, and the response text is parsed by fastjson
 * into the request's generic class.
 */
package com.tencent.reading.video.immersive.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.api.TencentNewsBase;
import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.renews.network.http.model.ResponseParser;

public class ImmersiveVideoRequest extends RxHttpRequest<ImmersiveVideoResponse> {

    /**
     * 视频数据的Id,并不是Video的id
     */
    private String itemId;

    /**
     * type=0时作为vid上传，type=1时作为last_vid上传
     */
    private String vid;

    /**
     * Sent as chlid on both endpoints.
     */
    private String channelId;

    /**
     * 点击来源
     */
    private String clickFrom;

    /**
     * Video信息描述
     */
    private String kankanInfo;

    /**
     * seqNo
     */
    private String seqNo;

    /**
     * immersiveMode
     */
    private int immersiveMode;

    /**
     * articleType
     */
    private String articleType;

    /**
     * picShowType
     */
    private String picShowType;

    /**
     * alg_version
     */
    private String algVersion;

    /**
     * 0----getSubNewsContent接口
     * 1----getMoreRelatedVideo接口
     */
    private int type;

    /**
     * type=1时上传的页码
     */
    private int page;

    /**
     * type=0且值为1时上传onlyReport参数
     */
    private int onlyReport;

    /**
     * Joined into one tags parameter only when the array has elements; null or empty sends
     * nothing.
     */
    private final String[] tags;

    /**
     * ads_mode
     */
    private int adsMode;

    /**
     * The only way to create a request, since the constructor is private.
     */
    public static ImmersiveVideoRequestBuilder builder() {
        return new ImmersiveVideoRequestBuilder();
    }

    /**
     * Every builder field is copied before configure runs, because configure reads these fields;
     * reversing the order would send default values.
     */
    private ImmersiveVideoRequest(ImmersiveVideoRequestBuilder builder) {
        this.itemId = builder.itemId;
        this.vid = builder.vid;
        this.channelId = builder.channelId;
        this.clickFrom = builder.clickFrom;
        this.kankanInfo = builder.kankanInfo;
        this.seqNo = builder.seqNo;
        this.immersiveMode = builder.immersiveMode;
        this.articleType = builder.articleType;
        this.picShowType = builder.picShowType;
        this.algVersion = builder.algVersion;
        this.page = builder.page;
        this.type = builder.type;
        this.onlyReport = builder.onlyReport;
        this.tags = builder.tags;
        this.adsMode = builder.adsMode;
        configure();
    }

    private void configure() {
        // Gzip, authentication and POST apply to both endpoints.
        setGzip(true);
        setNeedAuth(true);
        setSort("POST");

        setIsDataProcessOnUIThread(false);
        // id and chlid are added without an empty check, unlike click_from.
        addUrlParams("id", itemId);
        addUrlParams("chlid", channelId);

        if (!TextUtils.isEmpty(clickFrom)) {
            addUrlParams("click_from", clickFrom);
        }
        addUrlParams("kankaninfo", kankanInfo);
        addUrlParams("seq_no", seqNo);
        addUrlParams("immersiveMode", String.valueOf(immersiveMode));
        // The tags parameter is skipped when the array is null or has zero length.
        if (tags != null && tags.length > 0) {
            addUrlParams("tags", RadUtils.joinStrings(tags));
        }
        // Type 0 resolves its host through resolveChangeIpUrl before appending the path; type 1
        // uses the plain CDN base.
        if (type == 0) {
            setUrl(TencentNewsBase.resolveChangeIpUrl(ServerUrls.cdnUrl, "getSubNewsContent") + "getSubNewsContent");
            addUrlParams("vid", vid);
            addUrlParams("articletype", articleType);
            addUrlParams("picShowType", picShowType);
            addUrlParams("alg_version", algVersion);
            // onlyReport is sent only when exactly 1; the builder default of 0 leaves it out.
            if (onlyReport == 1) {
                addUrlParams("onlyReport", String.valueOf(onlyReport));
            }
        } else if (type == 1) {
            setUrl(ServerUrls.cdnUrl + "getMoreRelatedVideo");
            // The same vid field goes out as last_vid here; for example, vid "v9" with page 2
            // sends last_vid v9 and page 2.
            addUrlParams("last_vid", vid);
            addUrlParams("page", String.valueOf(page));
        }
        // Ad parameters are added for every type, built from adsMode and from device info.
        addUrlParams("adsExt", AmsAdJumpUtil.INSTANCE.buildFeedsReportExtra(adsMode));
        addUrlParams("amsSdkExt", AmsAdJumpUtil.INSTANCE.getAmsDeviceInfoString());

        // Parses the raw body with fastjson into the class returned by getGenericClass.
        setParser(new ResponseParser() {
            @Override
            public Object parser(String rawStr) throws Exception {
                return JSON.parseObject(rawStr, ImmersiveVideoRequest.this.getGenericClass());
            }
        });
    }

    /**
     * Mutable collector of request values; int fields default to 0, so an unset type selects
     * getSubNewsContent and an unset onlyReport is not sent.
     */
    public static final class ImmersiveVideoRequestBuilder {
        private String itemId;
        private String vid;
        private String channelId;
        private String clickFrom;
        private String kankanInfo;
        private String seqNo;
        private int immersiveMode;
        private String articleType;
        private String picShowType;
        private String algVersion;
        private int page;
        private int type;
        private int onlyReport;
        private String[] tags;
        private int adsMode;

        public ImmersiveVideoRequestBuilder() {
        }

        public ImmersiveVideoRequestBuilder setAdsMode(int adsMode) {
            this.adsMode = adsMode;
            return this;
        }

        public ImmersiveVideoRequestBuilder setItemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public ImmersiveVideoRequestBuilder setVid(String vid) {
            this.vid = vid;
            return this;
        }

        public ImmersiveVideoRequestBuilder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public ImmersiveVideoRequestBuilder setClickFrom(String clickFrom) {
            this.clickFrom = clickFrom;
            return this;
        }

        public ImmersiveVideoRequestBuilder setKankanInfo(String kankanInfo) {
            this.kankanInfo = kankanInfo;
            return this;
        }

        public ImmersiveVideoRequestBuilder setSeqNo(String seqNo) {
            this.seqNo = seqNo;
            return this;
        }

        public ImmersiveVideoRequestBuilder setImmersiveMode(int immersiveMode) {
            this.immersiveMode = immersiveMode;
            return this;
        }

        public ImmersiveVideoRequestBuilder setArticleType(String articleType) {
            this.articleType = articleType;
            return this;
        }

        public ImmersiveVideoRequestBuilder setPicShowType(String picShowType) {
            this.picShowType = picShowType;
            return this;
        }

        public ImmersiveVideoRequestBuilder setAlgVersion(String algVersion) {
            this.algVersion = algVersion;
            return this;
        }

        public ImmersiveVideoRequestBuilder setPage(int page) {
            this.page = page;
            return this;
        }

        public ImmersiveVideoRequestBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public ImmersiveVideoRequestBuilder setOnlyReport(int onlyReport) {
            this.onlyReport = onlyReport;
            return this;
        }

        public ImmersiveVideoRequestBuilder setTags(String[] tags) {
            this.tags = tags;
            return this;
        }

        /**
         * Each call creates a new request whose URL and parameters are fixed at once by configure.
         */
        public ImmersiveVideoRequest build() {
            return new ImmersiveVideoRequest(this);
        }
    }
}
