/*
 * Builds an authenticated, gzip POST form request to setSub on the news host. It sends a batch of
 * media as parallel semicolon-joined id and source lists, plus op, version, flowid and chlidType.
 * Builder.setMedia does the joining. The constructor copies the builder fields and adds them as
 * URL parameters before configure() sets the URL, flags and a fastjson parser into
 * RssMediaSubResponse.
 */
package com.tencent.reading.subscription.request;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.subscription.response.RssMediaSubResponse;
import com.tencent.reading.utils.CollectionUtil;
import com.tencent.renews.network.http.model.JsonParser;
import com.tencent.renews.network.http.request.FormRequest;

import java.util.List;

/**
 * @desc 设置订阅的请求
 */
public class SetSubRequest extends FormRequest {

    public static final class Builder {
        public String froms, chlids;
        public String op;
        public String version;
        public String flowId, chlidType;

        public Builder setOp(String op) {
            this.op = op;
            return this;
        }

        /**
         * Joins each item's real media id into chlids and its from into froms, with ';' between
         * entries and none after the last, so positions in both strings line up. For example,
         * items (id "1", from "a") and (id "2", from "b") give "1;2" and "a;b"; a null or empty
         * list gives two empty strings.
         */
        public Builder setMedia(final List<RssCatListItem> items) {
            StringBuffer chlidsBuffer = new StringBuffer();
            StringBuffer fromsBuffer = new StringBuffer();
            if (!CollectionUtil.isEmpty(items)) {
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    RssCatListItem item = items.get(i);
                    // Every item but the last gets a trailing separator in both buffers.
                    if (i != size - 1) {
                        chlidsBuffer.append(item.getRealMediaId());
                        chlidsBuffer.append(";");

                        fromsBuffer.append(item.getFrom());
                        fromsBuffer.append(";");
                    } else {
                        chlidsBuffer.append(item.getRealMediaId());

                        fromsBuffer.append(item.getFrom());
                    }
                }
            }

            // Each call replaces both strings rather than appending to earlier ones.
            chlids = chlidsBuffer.toString();
            froms = fromsBuffer.toString();
            return this;
        }

        public SetSubRequest build() {
            return new SetSubRequest(this);
        }

        public Builder setVersion(final String version) {
            this.version = version;
            return this;
        }

        public Builder setFlowId(final String flowId) {
            this.flowId = flowId;
            return this;
        }

        public Builder setChlidType(String chlidType) {
            this.chlidType = chlidType;
            return this;
        }

        private Builder() {
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    private String froms;
    private String chlids;
    private String op;
    private String version;
    private String flowId;
    private String chlidType;

    private SetSubRequest(Builder builder) {
        this.froms = builder.froms;
        this.chlids = builder.chlids;
        this.op = builder.op;
        this.version = builder.version;
        this.flowId = builder.flowId;
        this.chlidType = builder.chlidType;

        // Parameters come from the copied fields; any of them is null if its setter was never
        // called.
        addUrlParams("froms", froms);
        addUrlParams("chlids", chlids);
        addUrlParams("op", op);
        addUrlParams("version", version);
        addUrlParams("flowid", flowId);
        addUrlParams("chlidType", chlidType);

        configure();
    }

    private void configure() {
        gzip = true;
        needAuth = true;
        sort = "POST";
        isDataProcessOnUIThread = false;

        setUrl(ApiConfig.newsHost + "setSub");

        mJsonParser = new JsonParser() {
            @Override
            public Object parser(String jsonStr) throws Exception {
                return JSON.parseObject(jsonStr, RssMediaSubResponse.class);
            }
        };
    }

}
