/*
 * Builds the HTTP call that fetches a special report. The builder's values fill the annotated
 * request parameters, and the path is the API host plus getSpecialListItems. The constructor calls
 * prepare, then installs a parser that turns the JSON reply into a SpecialReport with fastjson.
 * When the reply carries voice entries, the parser wraps them in a ZtAudioInfo tagged with this
 * request's id. request records requestTime before passing control to the base class.
 */
package com.tencent.reading.rss.special2;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.http.BaseHttpRequest;
import com.tencent.reading.http.RequestParam;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.special3.audio.ZtAudioInfo;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.model.JsonParser;

import io.reactivex.Observable;

public class SpecialListRequest extends BaseHttpRequest<SpecialReport> {

    /**
     * Each annotated field is sent under its paramName; all are copied from the builder at
     * construction.
     */
    @RequestParam(paramName = "id", note = "")
    public String id;

    @RequestParam(paramName = "chlid", note = "")
    public String chlid;

    @RequestParam(paramName = "alg_version", note = "")
    public String algVersion;

    @RequestParam(paramName = "seq_no", note = "")
    public String seqNo;

    @RequestParam(paramName = "click_from", note = "")
    public String clickFrom;

    /**
     * Set each time request is called; not sent as a parameter.
     */
    public long requestTime;


    private SpecialListRequest(SpecialListRequestBuilder builder) {
        this.id = builder.id;
        this.chlid = builder.chlid;
        this.algVersion = builder.algVersion;
        this.seqNo = builder.seqNo;
        this.clickFrom = builder.clickFrom;

        prepare();
        // The parser belongs to this instance and runs on each reply it receives.
        mJsonParser = new JsonParser() {
            @Override
            public Object parser(String json) throws Exception {
                System.currentTimeMillis();
                long startTime = requestTime;
                // A null reply body is parsed as an empty string.
                SpecialReport result = JSON.parseObject(StringUtils2.nullToEmpty(json), SpecialReport.class);
                // Audio info is attached only when voiceInfo is non-empty, and it takes this
                // request's id field as read at parse time.
                if (result != null && !ListUtils.isEmpty(result.voiceInfo)) {
                    ZtAudioInfo audioInfo = new ZtAudioInfo();
                    audioInfo.zhuantiId = id;
                    audioInfo.mArticelAudioInfoList = result.voiceInfo;
                    result.zhuantiAudioInfo = audioInfo;
                }
                return result;
            }
        };
    }

    public static SpecialListRequestBuilder builder() {
        return new SpecialListRequestBuilder();
    }

    @Override
    public Observable<SpecialReport> request() {
        // The timestamp is taken on every call, before the base request is created.
        requestTime = System.currentTimeMillis();
        return super.request();
    }

    @Override
    protected String getUrlPath() {
        return ApiConfig.apiHost + "getSpecialListItems";
    }



    /**
     * Setters chain, and build creates a new request each time, so one builder can produce several
     * requests with the same values.
     */
    public static final class SpecialListRequestBuilder {
        public String id;
        public String chlid;
        public String algVersion;
        public String seqNo;
        public String clickFrom;

        public SpecialListRequestBuilder setId(String val) {
            id = val;
            return this;
        }

        public SpecialListRequest build() {
            return new SpecialListRequest(this);
        }

        public SpecialListRequestBuilder setChlid(String val) {
            chlid = val;
            return this;
        }

        public SpecialListRequestBuilder setAlgVersion(String val) {
            algVersion = val;
            return this;
        }

        public SpecialListRequestBuilder setSeqNo(String val) {
            seqNo = val;
            return this;
        }

        public SpecialListRequestBuilder setClickFrom(String val) {
            clickFrom = val;
            return this;
        }
    }
}
