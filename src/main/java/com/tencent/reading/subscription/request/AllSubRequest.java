/*
 * Builds a gzip, authenticated POST form request to getAllSub on the API host, with version and
 * last_time as URL parameters, and parses the JSON reply into RssChannelList.
 */
package com.tencent.reading.subscription.request;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.model.pojo.rss.RssChannelList;
import com.tencent.renews.network.http.model.JsonParser;
import com.tencent.renews.network.http.request.FormRequest;

/**
 * @desc 请求所有的频道和新闻源
 */
public class AllSubRequest extends FormRequest {

    public static final class Builder {
        public long lastTime;
        public String version;

        public Builder setLastTime(long lastTime) {
            this.lastTime = lastTime;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public AllSubRequest build() {
            return new AllSubRequest(this);
        }

        private Builder() {
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    private String version;
    private long lastTime;

    private AllSubRequest(Builder builder) {
        this.version = builder.version;
        this.lastTime = builder.lastTime;
        // configure() runs after the fields are copied because it turns them into URL parameters.
        configure();
    }

    private void configure() {
        gzip = true;
        needAuth = true;
        sort = "POST";
        isDataProcessOnUIThread = false;

        setUrl(ApiConfig.apiHost + "getAllSub");

        // version is passed as is, so it is null when the builder never set it.
        addUrlParams("version", version);
        // An unset lastTime is sent as "0".
        addUrlParams("last_time", String.valueOf(lastTime));

        // The response body is parsed with fastjson, mapped straight onto RssChannelList.
        mJsonParser = new JsonParser() {
            @Override
            public Object parser(String jsonStr) throws Exception {
                return JSON.parseObject(jsonStr, RssChannelList.class);
            }
        };
    }

}
