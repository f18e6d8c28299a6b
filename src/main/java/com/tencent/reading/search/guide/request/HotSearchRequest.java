/*
 * Configures a gzip POST request to the searchHot endpoint with the page and the device guid, and
 * parses the JSON reply into a HotSearchResponse off the UI thread.
 */
package com.tencent.reading.search.guide.request;

import com.alibaba.fastjson.JSON;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.reading.search.guide.response.HotSearchResponse;
import com.tencent.renews.network.http.model.JsonParser;

import java.util.HashMap;

public class HotSearchRequest extends RxHttpRequest<HotSearchResponse> {

    private String page;

    private static final String SEARCH_HOT_URL = ApiConfig.apiHost + "searchHot";

    public HotSearchRequest(String page) {
        this.page = page;
        configureRequest();
    }

    private void configureRequest() {
        gzip = true;
        needAuth = true;
        sort = "POST";
        isDataProcessOnUIThread = false;
        setUrl(SEARCH_HOT_URL);
        // The guid is sent twice: once as a URL parameter and once in the POST body map.
        addUrlParams("page", page);
        addUrlParams("s_guid", GuidManager.getInstance().getGuidString());
        HashMap<String, String> map = new HashMap<>();
        map.put("s_guid", GuidManager.getInstance().getGuidString());
        bodyParams = map;

        // Uses fastjson to parse the whole reply string into the class that getGenericClass
        // returns.
        mJsonParser = new JsonParser() {
            @Override
            public Object parser(String strResult) throws Exception {
                return JSON.parseObject(strResult, getGenericClass());
            }
        };
    }
}
