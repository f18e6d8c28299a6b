/*
 * Sends an exposure report once per item id to the news proxy service. reportExpose skips null
 * items and ids already sent. It builds one report holder from the item's fields, serializes the
 * set to JSON under the caller's key, and runs the request on the task executor. The list of sent
 * ids is static, so all callers share it for the life of the process.
 */
package com.tencent.reading.bixin.video.components;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.TencentNewsBase;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ItemExposeReport;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class BixinExposeReporter {
    /**
     * Never cleared, so it keeps growing; contains scans it linearly on each call.
     */
    private static ArrayList<String> reportedIds = new ArrayList<>();

    public static void reportExpose(String str, Item item) {
        if (item == null || reportedIds.contains(item.getId())) {
            return;
        }
        Set<ItemExposeReport.ReportHolder> reportInfo = getReportInfo(item);
        if (reportInfo.size() > 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put(str, JSON.toJSONString(reportInfo));
            if (map.size() > 0) {
                // The id is recorded before the request runs, so a failed or cancelled send is not
                // repeated for that item.
                reportedIds.add(item.getId());
                // All three callbacks are empty, so the result of the request is ignored.
                TaskExecutor.execute(AppManifest.getInstance().queryService(TencentNewsBase.ITencentNewsProxyMain.class).reportItemExpose(map), new HttpCallback() {
                    @Override // com.tencent.renews.network.http.request.HttpCallback
                    public void onHttpRecvOK(HttpRequest3 httpRequest3, Object obj) {
                    }

                    @Override // com.tencent.renews.network.http.request.HttpCallback
                    public void onHttpRecvCancelled(HttpRequest3 httpRequest3) {
                    }

                    @Override // com.tencent.renews.network.http.request.HttpCallback
                    public void onHttpRecvError(HttpRequest3 httpRequest3, HttpCode httpCode, String str2) {
                    }
                });
            }
        }
    }

    private static Set<ItemExposeReport.ReportHolder> getReportInfo(Item item) {
        HashSet hashSet = new HashSet();
        if (item != null) {
            // A blank special id becomes an empty string, and missing live info gives a live
            // status of -1. The current navigation tab is read at the moment of the call.
            hashSet.add(new ItemExposeReport.ReportHolder(item.getId(), item.getAlg_version(), item.getSeq_no(), item.getReasonInfo(), item.getPicShowType(), item.getArticletype(), item.getNotecount(), item.getFlagType(), TextUtils.isEmpty(item.specialIDBelongto) ? "" : item.specialIDBelongto, item.getVideoCommon(), item.getLive_info() != null ? item.getLive_info().getLive_status() : -1, "", ItemTypeUtils.getPtsStyleId(item), String.valueOf(item.renderType), INavigateManager.PROXY.get().getCurrentTab()));
        }
        return hashSet;
    }
}
