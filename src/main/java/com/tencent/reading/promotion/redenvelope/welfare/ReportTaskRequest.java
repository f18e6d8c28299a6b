/*
 * Builds a gzipped, authenticated POST form request to the "reportQbTask" endpoint, and parses its
 * response body into a WelfareTaskReportResponse off the UI thread. Callers chain the setters and
 * then call addReportParams. That call turns the business id, plus the task info when there is
 * one, into a single JSON "reportData" URL parameter. Values set after addReportParams are not
 * sent. The getters read from the task info when one is set and fall back to defaults otherwise.
 */
package com.tencent.reading.promotion.redenvelope.welfare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.model.pojo.Item;
import com.tencent.renews.network.http.model.JsonParser;
import com.tencent.renews.network.http.request.FormRequest;

/**
 * 激励任务上报请求
 */
public class ReportTaskRequest extends FormRequest {

    public Item item;

    private WelfareTaskInfo taskInfo;

    private int businessId;

    public ReportTaskRequest() {
        gzip = true;
        needAuth = true;
        sort = "POST";
        isDataProcessOnUIThread = false;
        setUrl(ApiConfig.newsHost + "reportQbTask");

        mJsonParser = new JsonParser() {
            @Override
            public Object parser(String response) throws Exception {
                return JSON.parseObject(response, WelfareTaskReportResponse.class);
            }
        };
    }

    public int getBusinessId() {
        // A set task info takes precedence here, while addReportParams always sends the businessId
        // field given to setBusinessId.
        return taskInfo != null ? taskInfo.businessId : businessId;
    }

    public ReportTaskRequest addReportParams() {
        JSONObject reportData = new JSONObject();
        reportData.put("businessId", businessId);
        if (taskInfo != null) {
            // fastjson serialises the task info's public fields as a nested object inside
            // reportData.
            reportData.put("taskInfo", taskInfo);
        }
        addUrlParams("reportData", JSON.toJSONString(reportData));
        return this;
    }

    public ReportTaskRequest setBusinessId(int businessId) {
        this.businessId = businessId;
        return this;
    }

    public ReportTaskRequest setItem(Item item) {
        this.item = item;
        return this;
    }

    public ReportTaskRequest setTaskInfo(WelfareTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
        return this;
    }

    public String getContentId() {
        // Returns an empty string rather than null when no task info is set.
        return taskInfo != null ? taskInfo.contentId : "";
    }

    public int getType(){
        return taskInfo != null ? taskInfo.type : 0;
    }
}
