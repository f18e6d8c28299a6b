/*
 * Builds the server request that fetches special-topic items for a set of page ids. The builder
 * collects the channel, click source and page ids, and build() copies them into the annotated
 * public fields before calling prepare(). setPageIds turns a list of ids into one comma-joined
 * string, and getUrlPath appends the endpoint name to the API host.
 */
package com.tencent.reading.rss.special2;

import android.text.TextUtils;

import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.http.BaseHttpRequest;
import com.tencent.reading.http.RequestParam;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.utils.ListUtils;

import java.util.List;

public class SpecialItemsRequest extends BaseHttpRequest<SpecialReport> {

    @RequestParam(paramName = "id", note = "")
    public String id;

    @RequestParam(paramName = "chlid", note = "")
    public String channelId;

    @RequestParam(paramName = "page_ids", note = "")
    public String pageIds;

    @RequestParam(paramName = "click_from", note = "")
    public String clickFrom;

    /**
     * prepare() is called last, after all four fields have been copied from the builder, so
     * anything it reads from this instance is already set.
     */
    private SpecialItemsRequest(SpecialItemsRequestBuilder builder) {
        this.id = builder.id;
        this.channelId = builder.channelId;
        this.pageIds = builder.pageIds;
        this.clickFrom = builder.clickFrom;
        prepare();
    }

    public static SpecialItemsRequestBuilder newBuilder() {
        return new SpecialItemsRequestBuilder();
    }

    @Override
    protected String getUrlPath() {
        // The path is appended to ApiConfig.apiHost.
        return ApiConfig.apiHost + "getSpecialListItems";
    }

    public static final class SpecialItemsRequestBuilder {
        /**
         * The builder has no setter for id, so it stays null unless this public field is assigned
         * directly.
         */
        public String id;
        public String channelId;
        public String pageIds;
        public String clickFrom;

        public SpecialItemsRequestBuilder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        /**
         * Every non-empty id is followed by a comma, so the string keeps a trailing comma: ["a",
         * "", "b"] gives "a,b,". A null or empty list leaves pageIds as it was, which is null on a
         * fresh builder. A list that holds only empty ids gives "" rather than null.
         */
        public SpecialItemsRequestBuilder setPageIds(List<String> pageIds) {
            if (!ListUtils.isEmpty(pageIds)) {
                StringBuffer buffer = new StringBuffer("");

                for (String id : pageIds) {
                    if (!TextUtils.isEmpty(id)) {
                        buffer.append(id);
                        buffer.append(",");
                    }
                }

                this.pageIds = buffer.toString();
            }
            return this;
        }

        public SpecialItemsRequest build() {
            return new SpecialItemsRequest(this);
        }

        public SpecialItemsRequestBuilder setClickFrom(String clickFrom) {
            this.clickFrom = clickFrom;
            return this;
        }
    }
}
