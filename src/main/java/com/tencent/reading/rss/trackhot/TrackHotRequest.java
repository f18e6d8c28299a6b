/*
 * Requests hot-news special reports from the getHotNews path for a comma-joined list of ids. The
 * builder filters the ids, and request() records a start time. The custom parser logs the elapsed
 * time, parses the response into the response class, and stamps detailShowType 100 and the
 * requested id list on the report.
 */
package com.tencent.reading.rss.trackhot;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.http.BaseHttpRequest;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.utils.ListUtils;
import com.tencent.renews.network.http.model.JsonParser;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class TrackHotRequest extends BaseHttpRequest<SpecialReport> {
    public String ids;
    public List<String> requestIds;
    /**
     * Set in request() and read by the parser to log how many milliseconds the response took.
     */
    public long requestStartTime;

    private TrackHotRequest(TrackHotRequestBuilder builder) {
        this.ids = builder.idsString;
        this.requestIds = builder.idList;
        prepare();
        this.mJsonParser = new JsonParser() {
            @Override
            public Object parser(String response) throws Exception {
                LogUploader.logInfo("trackcost", "parser: cost " + (System.currentTimeMillis() - TrackHotRequest.this.requestStartTime));
                SpecialReport report = JSON.parseObject(response, TrackHotRequest.this.getResponseClass());
                // A null parse result is returned without being tagged.
                if (report != null) {
                    report.detailShowType = 100;
                    report.requestIdList = TrackHotRequest.this.requestIds;
                }
                return report;
            }
        };
    }

    public static TrackHotRequestBuilder newBuilder() {
        return new TrackHotRequestBuilder();
    }

    @Override
    public Observable<SpecialReport> request() {
        this.requestStartTime = System.currentTimeMillis();
        return super.request();
    }

    @Override
    protected String getUrlPath() {
        return ApiConfig.apiHost + "getHotNews";
    }

    @Override
    protected void addAnnotatedParams() {
        super.addAnnotatedParams();
        // The ids parameter is left out entirely when the builder got no usable ids.
        if (!TextUtils.isEmpty(this.ids)) {
            addUrlParams("ids", this.ids);
        }
    }

    public static final class TrackHotRequestBuilder {
        public String idsString;
        public List<String> idList;

        private TrackHotRequestBuilder() {
        }

        /**
         * For example, ["a", "", "trackhot_more_id_7", "b"] gives idList [a, b] and idsString
         * "a,b," with a trailing comma. A null or empty list leaves both fields null; if every id
         * is filtered out, idsString is "" and no ids parameter is sent.
         */
        public TrackHotRequestBuilder setIds(List<String> ids) {
            if (!ListUtils.isEmpty(ids)) {
                this.idList = new ArrayList<>();
                StringBuffer sb = new StringBuffer("");
                for (String id : ids) {
                    // Locally created view-more placeholders are not sent to the server
                    if (!TextUtils.isEmpty(id) && !id.startsWith("trackhot_more_id_")) {
                        this.idList.add(id);
                        sb.append(id);
                        sb.append(",");
                    }
                }
                this.idsString = sb.toString();
            }
            return this;
        }

        public TrackHotRequest build() {
            return new TrackHotRequest(this);
        }
    }
}
