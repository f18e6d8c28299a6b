/*
 * Builds a gzipped, authenticated POST to the reportQbTask endpoint and parses the reply into
 * WelfareTaskReportResponse. Callers chain setBusinessId, setTaskInfo and setItem, then call
 * addReportParams, which copies the current values into the request. The getters read back the
 * content id, business id and task type.
 */
package com.tencent.reading.promotion.redenvelope.welfare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.model.pojo.Item;
import com.tencent.renews.network.http.model.ResponseParser;
import com.tencent.renews.network.http.request.HttpRequestImpl;

/**
 * 上报福利任务
 */
public class ReportWelfareTaskRequest extends HttpRequestImpl {

    private Item item;
    private WelfareTaskInfo taskInfo;
    private int businessId;

    public ReportWelfareTaskRequest() {
        setGzip(true);
        setNeedAuth(true);
        setSort("POST");
        setIsDataProcessOnUIThread(false);
        setUrl(ServerUrls.mainUrl + "reportQbTask");
        setParser(new ResponseParser() {
            @Override
            public Object parser(String s) throws Exception {
                return JSON.parseObject(s, WelfareTaskReportResponse.class);
            }
        });
    }

    /**
     * 红包任务的真实businessId
     */
    public ReportWelfareTaskRequest setBusinessId(int businessId) {
        this.businessId = businessId;
        return this;
    }

    public ReportWelfareTaskRequest setTaskInfo(WelfareTaskInfo info) {
        this.taskInfo = info;
        return this;
    }

    public ReportWelfareTaskRequest setItem(Item item) {
        this.item = item;
        return this;
    }

    public Item getItem() {
        return item;
    }

    /**
     * Serializes businessId, and taskInfo when present, into one JSON string sent as the
     * reportData parameter; later setter calls do not change the string already added.
     */
    public ReportWelfareTaskRequest addReportParams() {
        JSONObject js = new JSONObject();
        js.put("businessId", businessId);
        if (taskInfo != null) {
            js.put("taskInfo", taskInfo);
        }
        addUrlParams("reportData", JSON.toJSONString(js));
        return this;
    }

    /**
     * Returns an empty string when no taskInfo is set.
     */
    public String getContentId() {
        if (taskInfo != null) {
            return taskInfo.contentId;
        }
        return "";
    }

    /**
     * 业务id
     */
    public int getBusinessId() {
        // Prefers taskInfo's businessId over the value from setBusinessId, whereas addReportParams
        // always sends the set value.
        if (taskInfo != null) {
            return taskInfo.businessId;
        }
        return businessId;
    }

    public int getTaskType() {
        if (taskInfo != null) {
            return taskInfo.type;
        }
        return 0;
    }

}
