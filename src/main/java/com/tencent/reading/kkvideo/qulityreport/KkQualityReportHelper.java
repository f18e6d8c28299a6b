/*
 * Arms, sends and clears per-page timing reports, so an armed page has at most one report in
 * flight. registerPreReport arms a page id with PRE_REPORT. reportQuality builds the session's
 * points, moves the page to REPORTING and, on a background task, serialises the session's
 * RequestInfos and posts it. The shared instance receives every HTTP callback and removes the page
 * entry, which lets a later registerPreReport arm the page again. Every change to the map runs
 * under the class monitor.
 */
package com.tencent.reading.kkvideo.qulityreport;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.kkvideo.utils.KkVideoRequestFactory;
import com.tencent.reading.task.NamedRunnable;
import com.tencent.reading.task.TaskManager;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.HashMap;

public class KkQualityReportHelper implements HttpRecvListener{

    //pageId和上报状态映射,上报状态有预备和正在上报
    public static HashMap<String, ReportStatus> reportStatusMap = new HashMap<String, ReportStatus>();
    public static KkQualityReportHelper instance;

    public enum ReportStatus{
        PRE_REPORT(0),//准备上报
        REPORTING(1),//上报中
        REPORTED(2);//已上报

        final int status;

        ReportStatus(int status) {
            this.status = status;
        }
    }

    private KkQualityReportHelper(){

    }

    /**
     * Returns the single listener that is passed to every report request.
     */
    public static KkQualityReportHelper getInstance(){
        if (null == instance){
            instance = new KkQualityReportHelper();
        }
        return instance;
    }

    public static String buildReportJson(QualityReportSession session){
        return JSON.toJSONString(session.requestInfos);
    }


    /**
     * An existing entry is left as it is, so a page that is still REPORTING is not re-armed.
     */
    public static synchronized void registerPreReport(String pageId){
        if (!reportStatusMap.containsKey(pageId)){
            reportStatusMap.put(pageId, ReportStatus.PRE_REPORT);
        }
    }


    public static synchronized void reportQuality(final String pageId, final QualityReportSession session){
        if (!session.enabled){
            return;
        }

        // Runs before the status check, so the session's point list is filled even when nothing is
        // sent.
        session.buildPointInfos();
        //没有预上报的数据时不上报
        if (!reportStatusMap.containsKey(pageId) || reportStatusMap.get(pageId) != ReportStatus.PRE_REPORT){
            return;
        }
        if (null != reportStatusMap.get(pageId)){
            reportStatusMap.put(pageId, ReportStatus.REPORTING);
        }
        TaskManager.execute(new NamedRunnable("KkVideoDetailActivity_qualityReport") {
            @Override
            public void run() {
                String reportJson = KkQualityReportHelper.buildReportJson(session);
                if (!TextUtils.isEmpty(reportJson)){
                    SignedRequest request = KkVideoRequestFactory.buildQualityReportRequest(reportJson);
                    // The page id travels on the request so the callbacks below know which entry
                    // to clear.
                    request.extraInfo = pageId;
                    TaskManager.startHttpTask(request, KkQualityReportHelper.getInstance());
                } else {
                    // Uses the same monitor as the static synchronized methods; an empty payload
                    // drops the entry so the page can be armed again.
                    synchronized (KkQualityReportHelper.class) {
                        if (null != reportStatusMap && !TextUtils.isEmpty(pageId) && reportStatusMap.containsKey(pageId)){
                            reportStatusMap.remove(pageId);
                        }
                    }
                }
            }
        }, 1);


    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
        clearReportStatus(request);
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode errCode, String rspDesc) {
        clearReportStatus(request);
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object data) {
        clearReportStatus(request);
    }

    /**
     * Cancel, error and success all clear the entry in the same way; a request without a String
     * extraInfo is ignored.
     */
    public void clearReportStatus(SignedRequest request){
        if (null != request && request.extraInfo instanceof String){
            String pageId = ((String) request.extraInfo);
            synchronized (KkQualityReportHelper.class) {
                if (null != reportStatusMap && !TextUtils.isEmpty(pageId)
                        && reportStatusMap.containsKey(pageId)){
                    reportStatusMap.remove(pageId);
                }
            }
        }
    }

}
