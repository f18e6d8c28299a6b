/*
 * Sends ad click and effect pings as one-off GET requests, with retry disabled and no response
 * callback. The effect variants fill the URL's __CLICK_ID__ and __ACTION_ID__ markers from the
 * trace id and the action id. A missing item, URL or trace id skips the send.
 */
package com.tencent.reading.module.rad.report;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.download.model.RadExtraInfo;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.request.SignedRequest;

/**
 * 上报广告相关数据类
 */
public class RadClickReporter {

    /**
     * 上报点击事件
     *
     * @param item item信息
     */
    public static void reportClick(Item item) {

        if (item == null || TextUtils.isEmpty(item.getLinkUrl())) {
            return;
        }

        sendGetRequest(item.getLinkUrl());
    }

    /**
     * 上报广告 effect事件
     *
     * @param item     Item 对象
     * @param isEffect 动作id
     */
    public static void reportEffect(Item item, int isEffect) {

        if (item == null || TextUtils.isEmpty(item.effectUrl) || TextUtils.isEmpty(item.traceId)) {
            return;
        }

        // Each marker is replaced literally wherever it occurs: "x?c=__CLICK_ID__&a=__ACTION_ID__"
        // with trace id "t1" and action 2 becomes "x?c=t1&a=2".
        String url = item.effectUrl.replace("__CLICK_ID__", item.traceId).replace("__ACTION_ID__", "" + isEffect);
        sendGetRequest(url);
    }

    /**
     * 上报广告 effect 事件
     *
     * @param extraInfo 广告 extra info 数据
     * @param isEffect  动作id
     */
    public static void reportEffect(RadExtraInfo extraInfo, int isEffect) {
        if (extraInfo == null || TextUtils.isEmpty(extraInfo.effectUrl) || TextUtils.isEmpty(extraInfo.traceId)) {
            return;
        }
        String url = extraInfo.effectUrl.replace("__CLICK_ID__", extraInfo.traceId).replace("__ACTION_ID__", "" + isEffect);
        sendGetRequest(url);
    }


    private static void sendGetRequest(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Handed to the shared HTTP pool with a null callback, so this code never sees the
        // outcome.
        SignedRequest request = new SignedRequest();
        request.setUrl(url);
        request.retry = false;
        request.sort = "GET";
        ThreadPoolHelper.startHttpTask(request, null);
    }
}
