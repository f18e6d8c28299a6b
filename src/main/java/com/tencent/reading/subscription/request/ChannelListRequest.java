/*
 * Builds a gzip POST request for one category's channel list. The builder supplies the category.
 * funcType is worked out from the navigator's current tab when build() runs the constructor, so
 * the same builder can send different values from different tabs. The response JSON is parsed off
 * the UI thread into the class from getGenericClass.
 */
package com.tencent.reading.subscription.request;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.reading.subscription.response.RankListMainResponse;
import com.tencent.renews.network.http.model.ResponseParser;

public class ChannelListRequest extends RxHttpRequest<RankListMainResponse> {

    private static final String URL = ServerUrls.cdnUrl + "getChannelList";

    private int category;

    private ChannelListRequest() {
    }

    private ChannelListRequest(Builder builder) {

        // Set before configure, which reads it; an unset builder leaves the int at 0.
        category = builder.category;
        configure();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private void configure() {
        setGzip(true);
        setNeedAuth(true);
        setSort("POST");
        setIsDataProcessOnUIThread(false);
        setUrl(URL);
        // A category of 7 is sent as the text "7".
        addUrlParams("category", String.valueOf(category));
        addUrlParams("funcType", getFuncType());
        setParser(new ResponseParser() {
            @Override
            public Object parser(String result) throws Exception {
                return JSON.parseObject(result, getGenericClass());
            }
        });
    }

    public static boolean isHeartTab() {
        INavigateManager iNavigateManager = INavigateManager.PROXY.get();
        // Read at each call, so the result follows whichever tab is current then.
        String currentTab = iNavigateManager.getCurrentTab();
        return "heart".equals(currentTab);
    }

    public static String getFuncType() {
        // The "heart" tab gives "1"; any other tab, including null, gives "0", since the equals
        // call on the literal tolerates null.
        return isHeartTab() ? "1" : "0";
    }

    public static final class Builder {

        private int category;

        private Builder() {
        }

        public Builder setCategory(int category) {
            this.category = category;
            return this;
        }

        public ChannelListRequest build() {

            return new ChannelListRequest(this);
        }
    }
}
