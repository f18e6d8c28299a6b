/*
 * Builds the request for a special topic's item list, sent to the CDN path "getSpecialListItems"
 * with its query fields copied from a builder and tagged with URL parameter names. The constructor
 * also installs a parser that turns the JSON body into a SpecialReport. The parser rebuilds each
 * news item's pkInfo as a TopicPkInfo.TopicPkData, and when voice info is present it wraps that
 * list in a ZtAudioInfo keyed by this request's special id. request() records its start time in
 * requestTime before handing off to the base request, so that field is only set once a request is
 * made.
 */
package com.tencent.reading.rss.special2;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.http.BaseRequest;
import com.tencent.reading.http.UrlParam;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.model.pojo.TopicPkInfo;
import com.tencent.reading.rss.special3.audio.ZtAudioInfo;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.model.ResponseParser;

import io.reactivex.Observable;

public class SpecialDetailRequest extends BaseRequest<SpecialReport> {

    @UrlParam(paramName = "id")
    public String specialId;

    @UrlParam(paramName = "chlid")
    public String channelId;

    @UrlParam(paramName = "alg_version")
    public String algVersion;

    @UrlParam(paramName = "seq_no")
    public String seqNo;

    @UrlParam(paramName = "click_from")
    public String clickFrom; // 点击入口

    private long requestTime; // 请求开始时间

    private SpecialDetailRequest(SpecialDetailRequestBuilder builder) {
        specialId = builder.specialId;
        channelId = builder.channelId;
        algVersion = builder.algVersion;
        seqNo = builder.seqNo;
        clickFrom = builder.clickFrom;
        // setupRequest runs only after every annotated field has been copied from the builder, so
        // it sees the builder's values rather than nulls.
        setupRequest();
        setParser(new ResponseParser() {
            @Override
            public Object parser(String response) throws Exception {
                final long currentTimeMs = System.currentTimeMillis();
                final long start_time = requestTime;
                // A null response is replaced before parsing, and the report may still come out
                // null, which is why each step below checks the report first.
                final SpecialReport report = JSON.parseObject
                        (StringFormatUtils.nullToEmpty(response), SpecialReport.class);

                if (null != report && null != report.newslist) {
                    for (Item e : report.newslist) {
                        if (e.pkInfo != null) {
                            // Round-trips pkInfo through a JSON string so that whatever type the
                            // first parse left in that field is rebuilt as a
                            // TopicPkInfo.TopicPkData.
                            e.setPkInfo(JSON.parseObject(JSON.toJSONString(e.pkInfo), TopicPkInfo.TopicPkData.class));
                        }
                    }
                }

                // 加工音频信息为zt音频相关格式
                if (null != report && !CollectionUtils.isEmpty(report.voiceInfo)) {
                    // The audio wrapper takes the special id from the enclosing request, not from
                    // the response, and shares the report's voiceInfo list.
                    ZtAudioInfo ztAudioInfo = new ZtAudioInfo();
                    ztAudioInfo.zhuantiId = specialId;
                    ztAudioInfo.mArticelAudioInfoList = report.voiceInfo;
                    report.zhuantiAudioInfo = ztAudioInfo;
                }

                return report;
            }
        });
    }

    @Override
    protected String getRequestPath() {
        return ServerUrls.cdnUrl + "getSpecialListItems";
    }

    @Override
    public Observable<SpecialReport> request() {
        // Set before super.request() so the parser, which reads requestTime, sees the start of
        // this call.
        requestTime = System.currentTimeMillis();
        return super.request();
    }

    public static SpecialDetailRequestBuilder newBuilder() {
        return new SpecialDetailRequestBuilder();
    }

    /**
     * Any field left unset stays null in the built request; build() can be called repeatedly, each
     * call making a new request from the current values.
     */
    public static final class SpecialDetailRequestBuilder {
        private String specialId;
        private String channelId;
        private String algVersion;
        private String seqNo;
        private String clickFrom;

        public SpecialDetailRequestBuilder setSpecialId(String specialId) {
            this.specialId = specialId;
            return this;
        }

        public SpecialDetailRequestBuilder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public SpecialDetailRequestBuilder setAlgVersion(String algVersion) {
            this.algVersion = algVersion;
            return this;
        }

        public SpecialDetailRequestBuilder setSeqNo(String seqNo) {
            this.seqNo = seqNo;
            return this;
        }

        public SpecialDetailRequestBuilder setClickFrom(String clickFrom) {
            this.clickFrom = clickFrom;
            return this;
        }

        public SpecialDetailRequest build() {
            return new SpecialDetailRequest(this);
        }
    }
}
