/*
 * Implements the main proxy interface by forwarding each call to a shared helper: the channel
 * update time comes from SpSubscription, and the location, exposure and music-URL requests go to
 * ApiManager. No state is held here.
 */
package com.tencent.reading.api;

import com.tencent.reading.shareprefrence.SpSubscription;
import com.tencent.renews.network.http.request.HttpRequest;
import com.tencent.renews.network.http.request.HttpTask;

import java.util.HashMap;

public class TencentNewsProxyMainImpl implements TencentNewsBase.ITencentNewsProxyMain {
    @Override
    public long getSpSubscriptionChannelLastUpdateTime() {
        return SpSubscription.getChannelLastUpdateTime();
    }

    @Override
    public void addLocationInfo(HttpTask task) {
        // addLocationInfo is called on the ApiManager class itself, not on the instance returned
        // by getInstance.
        ApiManager.getInstance();
        ApiManager.addLocationInfo(task);
    }

    @Override
    public HttpTask reportItemExpose(HashMap<String, String> hashMap) {
        return ApiManager.getInstance().reportItemExpose(hashMap);
    }

    @Override
    public HttpRequest getQQMusicPlayUrl(String str) {
        return ApiManager.getInstance().getQQMusicPlayUrl(str);
    }
}
