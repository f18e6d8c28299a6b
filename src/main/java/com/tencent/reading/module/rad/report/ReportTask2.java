/*
 * Sends one report as an HTTP POST. prepareRequest builds a fresh ReportRequest from the
 * subclass's body; execute2 then adds a JSON parser and a listener and runs the request on the
 * context's secondary executor. Each outcome ends in onFinished, which gets true only for a parsed
 * successful ReportResult; a parsed failure is first handed to the configured result callback.
 * Subclasses supply the body and the finish handling.
 */
package com.tencent.reading.module.rad.report;

import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.rad.RadLog;
import com.tencent.reading.module.rad.report.events.BaseReportConfig;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.JsonParser;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.task.HttpDataTask;

import org.json.JSONObject;

/**
 * 任务 执行
 */
public abstract class ReportTask2 extends ReportTask {

    /**
     * Set when prepareRequest declines to build a request; nothing here clears it.
     */
    protected boolean taskCancelled;

    /**
     * Replaced on every prepareRequest call; the getter shares the task's lock with that method.
     */
    private ReportRequest request;

    public synchronized ReportRequest getRequest() {
        return this.request;
    }

    protected abstract String buildBody();

    /**
     * Returns before the response arrives, because the HTTP task runs on another executor. A
     * refused request finishes as a failure at once, without any network call.
     */
    @Override
    public void execute2() {

        if (!this.prepareRequest()) {
            this.taskCancelled = true;
            this.onFinished(false);
            LogUploader.logDebug(logTag," ReportTask is cancle");
            return;
        }
        request.shouldCallbackOnCurrentThread = true;
        request.mJsonParser = new JsonParser() {
            @Override
            public Object parser(String json) throws Exception {
                return parseResponse(json);
            }

            public ReportResult parseResponse(String jsonData) throws Exception {
                RadLog.logDebug(logTag, "report resp id:" + taskId + " raw json:" + jsonData);
                ReportResult rps = new ReportResult();
                try {
                    JSONObject jObj = new JSONObject(jsonData);

                    // The code is read from "ret_code", falling back to "ret". A body that fails
                    // to parse is logged and returns a ReportResult with its fields unset.
                    String retStr = "";
                    if (jObj.has("ret_code")) {
                        retStr = jObj.optString("ret_code");
                    } else {
                        retStr = jObj.optString("ret");
                    }
                    String infoStr = jObj.optString("info");

                    rps.retCode = retStr;
                    rps.info = infoStr;
                } catch (Throwable e) {
                    RadLog.logInfo(logTag, " ReportTask resp id:" + taskId + " parseResult e:" + e.getMessage());
                    e.printStackTrace();
                }
                return rps;
            }
        };
        HttpDataTask httpDataTask = new HttpDataTask(request, new HttpRecvListener() {
            @Override
            public void onHttpRecvCancelled(SignedRequest signedRequest) {
                onFinished(false);
            }

            @Override
            public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String s) {
                onFinished(false);
            }

            @Override
            public void onHttpRecvOK(SignedRequest signedRequest, Object o) {
                // Only a successful ReportResult finishes with true. A non-success response
                // goes to resultCallback first. Any other object, error or cancel ends in
                // onFinished(false), once per path.
                if (o instanceof ReportResult) {
                    ReportResult reportResponse = (ReportResult) o;
                    if (reportResponse.isSuccess()) {
                        onFinished(true);
                        return;
                    }
                    notifyResult(reportResponse);
                }
                onFinished(false);
            }
        });
        context.getSecondaryExecutor().execute(httpDataTask);
    }

    /**
     * Passes the response, the current request and the log tag; does nothing when no callback is
     * configured.
     */
    protected void notifyResult(ReportResult reportResponse) {
        if (context.config.resultCallback != null) {
            context.config.resultCallback.onResult(reportResponse, request, logTag);
        }
    }


    protected abstract void onFinished(boolean successful);

    /**
     * The request's itemId is set to taskId so that ReportRequest equality matches this task.
     * Returns false when buildBody yields null or the request is already cancelled. The config
     * must be a BaseReportConfig, whose async flag turns encryption on.
     */
    protected synchronized boolean prepareRequest() {
        request = createRequest();
        request.itemId = this.taskId;

        String body = buildBody();
        if (body == null || request.cancelled) {
            return false;
        }

        BaseReportConfig report = (BaseReportConfig) context.config;
        request.encryptEnabled = report.async;
        request.paramString = body;

        return true;
    }

    /**
     * The URL is the news host followed by the configured name; subclasses may override this
     * method to change the request.
     */
    protected ReportRequest createRequest() {
        ReportRequest request = new ReportRequest();
        request.sort = "POST_JSON";
        request.setUrl(ApiConfig.newsHost + context.config.name);
        return request;
    }
}
