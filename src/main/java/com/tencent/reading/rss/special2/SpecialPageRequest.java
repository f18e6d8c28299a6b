/*
 * Builds a request to the same CDN path as SpecialDetailRequest, but names specific pages through
 * page_ids. Unlike that request, it sets no parser of its own and records no start time. A builder
 * copies the channel, click source and joined page ids into the annotated fields before
 * setupRequest runs.
 */
package com.tencent.reading.rss.special2;

import android.text.TextUtils;

import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.http.BaseRequest;
import com.tencent.reading.http.UrlParam;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.utils.CollectionUtils;

import java.util.List;

public class SpecialPageRequest extends BaseRequest<SpecialReport> {

    @UrlParam(paramName = "id")
    public String specialId;

    @UrlParam(paramName = "chlid")
    public String channelId;

    @UrlParam(paramName = "page_ids")
    public String pageIds;

    @UrlParam(paramName = "click_from")
    public String clickFrom; // 点击入口

    private SpecialPageRequest(SpecialPageRequestBuilder builder) {
        specialId = builder.specialId;
        channelId = builder.channelId;
        pageIds = builder.pageIds;
        clickFrom = builder.clickFrom;
        setupRequest();
    }

    @Override
    protected String getRequestPath() {
        return ServerUrls.cdnUrl + "getSpecialListItems";
    }

    public static SpecialPageRequestBuilder newBuilder() {
        return new SpecialPageRequestBuilder();
    }

    public static final class SpecialPageRequestBuilder {
        private String specialId;
        private String channelId;
        private String pageIds;
        private String clickFrom;

        public SpecialPageRequestBuilder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        /**
         * Joins the non-empty ids, each followed by a comma, so ["3", "", "5"] becomes "3,5,".
         * Null entries are skipped as empty. A null or empty list leaves any earlier value in
         * place.
         */
        public SpecialPageRequestBuilder setPageIds(List<String> pageIds) {
            if (!CollectionUtils.isEmpty(pageIds)) {
                StringBuffer str = new StringBuffer("");
                for (String item : pageIds) {
                    if (TextUtils.isEmpty(item)) {
                        continue;
                    }
                    str.append(item).append(",");
                }

                this.pageIds = str.toString();
            }
            return this;
        }

        public SpecialPageRequestBuilder setClickFrom(String clickFrom) {
            this.clickFrom = clickFrom;
            return this;
        }

        public SpecialPageRequest build() {
            return new SpecialPageRequest(this);
        }
    }

}
