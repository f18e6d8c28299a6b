/*
 * Builds the gzip, authenticated POST request to getSpecialVideoListItems and parses the JSON
 * reply into ImmersiveVideoResponse, the same type the feed list uses. The private constructor
 * copies the Builder values and calls initParams once, which turns them into URL parameters. Only
 * click_from is skipped when empty; the other parameters are added as given, including null.
 */
package com.tencent.reading.video.immersive.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.renews.network.http.model.JsonParser;

/**
 * 专题视频的feeds流
 */
public class SpecialVideoListRequest extends RxHttpRequest<ImmersiveVideoResponse> {

    private String id;
    private String chlId;

    private String clickFrom;
    private String kankanInfo;
    private String seqNo;
    /**
     * Sent as its decimal string, and 0 when never set on the builder.
     */
    private int immersiveMode;
    private String algVersion;

    /**
     * initParams runs last because it reads the copied fields.
     */
    private SpecialVideoListRequest(Builder builder) {
        this.id = builder.id;
        this.chlId = builder.chlId;
        this.clickFrom = builder.clickFrom;
        this.seqNo = builder.seqNo;
        this.immersiveMode = builder.immersiveMode;
        this.algVersion = builder.algVersion;
        this.kankanInfo = builder.kankanInfo;
        initParams();
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initParams() {
        this.gzip = true;
        this.needAuth = true;
        this.sort = "POST";
        // Unlike ImmersiveVideoListRequest, the URL here is fixed and does not depend on any
        // field.
        setUrl(ApiConfig.API_HOST + "getSpecialVideoListItems");
        isDataProcessOnUIThread = false;

        addUrlParams("id", id);
        addUrlParams("chlid", chlId);
        if (!TextUtils.isEmpty(clickFrom)) {
            addUrlParams("click_from", clickFrom);
        }
        addUrlParams("seq_no", seqNo);
        addUrlParams("alg_version", algVersion);
        addUrlParams("immersiveMode", String.valueOf(immersiveMode));
        // kankaninfo goes into the URL parameters here, whereas KkVideoLikeMoreRequest puts it in
        // the body.
        addUrlParams("kankaninfo", kankanInfo);

        //对json解析进行自定义
        mJsonParser = new JsonParser() {
            @Override
            public Object parser(String response) throws Exception {
                return JSON.parseObject(response, SpecialVideoListRequest.this.getGenericClass());
            }
        };
    }

    public static final class Builder {

        public String id;
        public String chlId;
        public String clickFrom;
        public String kankanInfo;
        public String seqNo;
        public int immersiveMode;
        public String algVersion;

        public Builder() {
        }

        public Builder id(String val) {
            id = val;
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

        public Builder seqNo(String val) {
            seqNo = val;
            return this;
        }

        public Builder immersiveMode(int val) {
            immersiveMode = val;
            return this;
        }

        public Builder algVersion(String val) {
            algVersion = val;
            return this;
        }

        public Builder kankanInfo(String val) {
            kankanInfo = val;
            return this;
        }

        /**
         * Creates a new request whose parameters are fixed from the builder's values at this
         * moment.
         */
        public SpecialVideoListRequest build() {
            return new SpecialVideoListRequest(this);
        }
    }
}
