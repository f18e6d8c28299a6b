/*
 * Sends fire-and-forget GET requests to ad tracking URLs taken from an item or its extra info. The
 * two action reporters fill the `__CLICK_ID__` and `__ACTION_ID__` tokens with the trace id and
 * action number first. Every public method quietly does nothing when its input is null or a needed
 * field is empty. All three share sendGetRequest, which hands the request to TaskExecutor with no
 * callback, so results are ignored.
 */
package com.tencent.reading.module.rad.report;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.download.model.RadExtraInfo;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.renews.network.http.request.HttpRequest3;

public class ClickReporter {
    public static void reportClick(Item item) {
        if (item != null
                && !TextUtils.isEmpty(item.getLinkUrl())) {
            sendGetRequest(item.getLinkUrl());
        }
    }

    public static void reportItemAction(Item item, int action) {
        if (item != null
                && !TextUtils.isEmpty(item.effectUrl)
                && !TextUtils.isEmpty(item.traceId)) {
            // `replace` swaps every occurrence of each token. For example, traceId "t1" and action
            // 3 turn "a=__ACTION_ID__&c=__CLICK_ID__" into "a=3&c=t1".
            String reportUrl = item.effectUrl.replace("__CLICK_ID__", item.traceId)
                    .replace("__ACTION_ID__", "" + action);
            sendGetRequest(reportUrl);
        }
    }

    public static void reportExtraInfoAction(RadExtraInfo extraInfo, int action) {
        if (extraInfo != null
                && !TextUtils.isEmpty(extraInfo.effectUrl)
                && !TextUtils.isEmpty(extraInfo.traceId)) {

            String reportUrl = extraInfo.effectUrl.replace("__CLICK_ID__", extraInfo.traceId)
                    .replace("__ACTION_ID__", "" + action);
            sendGetRequest(reportUrl);
        }
    }

    private static void sendGetRequest(String url) {
        if (!TextUtils.isEmpty(url)) {
            final HttpRequest3 request = new HttpRequest3();
            request.setUrl(url);
            // The retry flag is turned off, and this class never makes a second attempt itself.
            request.retry = false;
            request.setSort("GET");
            // The callback is null, so nothing here sees success or failure.
            TaskExecutor.execute(request, null);
        }
    }
}
