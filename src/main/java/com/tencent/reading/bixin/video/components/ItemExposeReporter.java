/*
 * Sends a one-time exposure report for a feed item to the server. reportExposure builds one
 * ReportHolder from the item's id, algorithm and display fields, serializes it to JSON under the
 * channel id and submits the request on the shared HTTP thread pool. The static reportedIds list
 * is shared by all callers and holds an id once its request has been submitted, so later calls for
 * that id return early. The response callbacks ignore the outcome.
 */
package com.tencent.reading.bixin.video.components;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ItemExposeReport;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ItemExposeReporter {
    /**
     * Kept for the life of the process, and each contains call scans the whole list.
     */
    private static ArrayList<String> reportedIds = new ArrayList<>();

    public static void reportExposure(String channelId, Item item){
        if (item == null)return;
        // Checked before any work is done, so a repeat exposure costs only the list scan.
        if (reportedIds.contains(item.getId())){
            return;
        }
        Set<ItemExposeReport.ReportHolder> holders = new HashSet<>();
        if (item != null){
            // Missing optional values fall back to defaults: an empty string when there is no
            // special id, and -1 when there is no live info.
            ItemExposeReport.ReportHolder holder = new ItemExposeReport.ReportHolder(
                    item.getId(),
                    item.getAlg_version(),
                    item.getSeq_no(),
                    item.getReasonInfo(),
                    item.getPicShowType(),
                    item.getArticletype(),
                    item.getNotecount(),
                    item.getFlagType(),
                    !TextUtils.isEmpty(item.specialIDBelongto) ? item.specialIDBelongto : "",
                    item.getVideoCommon(),
                    (item.getLive_info() != null) ? item.getLive_info().getLive_status() : -1,
                    "",
                    ArticleUtils.getPtsId(item),
                    String.valueOf(item.renderType),
                    INavigateManager.PROXY.get().getCurrentTab()
            );
            holders.add(holder);
        }
        if (holders.size() > 0) {
            HashMap<String, String> map = new HashMap<>();
            // The request takes a map from channel id to a JSON array of holders, and here it
            // always holds one entry with one holder.
            map.put(channelId, JSON.toJSONString(holders));
            if (map.size() > 0) {
                // The id is recorded before the request is sent, so the item counts as reported
                // even if the request fails.
                reportedIds.add(item.getId());
                ThreadPoolHelper.submitHttpRequest(NewsApiRequests.buildReportActualExpose(map), new HttpRecvListener() {
                    @Override
                    public void onHttpRecvCancelled(SignedRequest signedRequest) {

                    }

                    @Override
                    public void onHttpRecvOK(SignedRequest signedRequest, Object o) {

                    }

                    @Override
                    public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String s) {

                    }
                });
            }
        }
    }
}
