/*
 * Runs one HTTP request on a worker thread and delivers its outcome to a HttpRecvListener. run
 * picks an engine from the request's sort string, executes it, and passes the response to
 * processResult, which routes it to the cancel, error or success path. The success path parses the
 * body in parseResponseJson and then calls onHttpRecvOK directly or posts it to the main thread or
 * a background pool; errors go through notifyRecvError, which also sends the failure report.
 * Performance timings are filled in along the way, and when debugEnabled is set a request/response
 * entry is appended to a log file. run ends by finishing the request and passing
 * HttpRequestUtils.applyCache a flag telling whether a STATUS_OK response came back.
 */
package com.tencent.renews.network.http.task;

import android.os.SystemClock;
import android.widget.Toast;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.NetworkSettings;
import com.tencent.renews.network.NetworkDelegate;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.HttpResponse2;
import com.tencent.renews.network.http.model.PageTiming;
import com.tencent.renews.network.http.network.HttpFollowUpEngine;
import com.tencent.renews.network.http.network.HttpUrlDeleteEngine;
import com.tencent.renews.network.http.network.HttpUrlEngine;
import com.tencent.renews.network.http.network.HttpUrlGetEngine;
import com.tencent.renews.network.http.network.HttpUrlPostEngine;
import com.tencent.renews.network.http.network.HttpUrlPostJsonEngine;
import com.tencent.renews.network.http.network.HttpUrlPostMultipartStreamEngine;
import com.tencent.renews.network.http.network.HttpUrlPostMultipleEngine;
import com.tencent.renews.network.http.network.HttpUrlPostOctetStreamEngine;
import com.tencent.renews.network.http.network.HttpUrlPutEngine;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.request.StreamingRequest;
import com.tencent.renews.network.performance.PerformanceRecord;
import com.tencent.renews.network.performance.RequestPerformance;
import com.tencent.renews.network.utils.AppInfoUtils;
import com.tencent.renews.network.utils.FileUtils2;
import com.tencent.renews.network.utils.HttpRequestUtils;
import com.tencent.renews.network.utils.LogUtils2;
import com.tencent.renews.network.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.utils.ReportUtils;
import com.tencent.renews.network.utils.StringUtils2;

import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

/**
 * HTTP请求任务
 */
public class HttpDataTask implements Runnable {

    /**
     * 网络请求
     */
    protected SignedRequest request;
    /**
     * jsonData is a POJO or null when error happened
     */
    protected Object        result;
    /**
     * Engine chosen in run for the request's sort; notifyRecvError releases its direct IP, and it
     * is still null for errors raised before an engine has been picked.
     */
    protected HttpUrlEngine networkWorker;
    protected HttpRecvListener   callback;
    /**
     * Taken from the request in the constructor; run marks engine start and end and parse start
     * and end on it, and skips every mark when it is null.
     */
    private PageTiming          traceInfo;
    /**
     * 服务端耗时信息
     */
    private PerformanceRecord   serverTiming;
    /**
     * 性能测试
     */
    protected RequestPerformance performance;
    protected boolean            debugEnabled;

    /**
     * Static counter shared by every instance, starting at 1000; incrementLogCount wraps it back
     * to 0 on reaching 10000.
     */
    private static int sLogCount = 1000;
    private Date       startTime; //only record in debugEnabled
    private Date       resultTime; //only record in debugEnabled
    /**
     * Created only when debugEnabled is true, like startTime and resultTime, so logDebugInfo
     * checks debugEnabled before formatting with it.
     */
    private DateFormat dateFormat;

    /**
     * @param request    request对象
     * @param dataRecver listener对象
     */
    public HttpDataTask(SignedRequest request, HttpRecvListener dataRecver) {
        this.request = request;
        this.callback = dataRecver;
        // The request is dereferenced here, so it must be non-null; its traceInfo and mPerformance
        // may each be null, and every use of them below checks for that.
        this.traceInfo = request.traceInfo;
        // debugEnabled is true only when AppInfoUtils.isOnline() is false. When it is true, the formatter and
        // start time below are set, and logDebugInfo formats them.
        this.debugEnabled = !AppInfoUtils.isOnline();
        this.performance = this.request.mPerformance;

        if (this.debugEnabled) {
            this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            this.startTime = new Date();
        }
    }

    /**
     * Returns a fixed tab configuration JSON string; parseResponseJson substitutes it for any
     * response body that contains both "tabList" and "tabBg_md5".
     */
    private String getDefaultTabJson() {
        return "{\"ret\":0,\"version\":\"125.6052\",\"tabBg\":\"\",\"tabBg_md5\":\"75cc0de6548e84345efbf8048e0a3a25\",\"tabList\":[{\"type\":\"kuaibao\",\"name\":\"\\u770b\\u70b9\",\"lot_animation\":\"http:\\/\\/static.example\\/lottie\\/static\\/20200210\\/kuaibao_ios.json\",\"lot_animation_md5\":\"d063b5c7b550ba7ba271f0872672efb0\",\"lot_refresh\":\"http:\\/\\/static.example\\/lottie\\/static\\/20191030\\/kuaibaoshuaxin_an_2.json\",\"lot_refresh_md5\":\"20d250cec2f2f0c3d547bffe092aaa14\",\"lot_refresh_normal\":\"http:\\/\\/static.example\\/lottie\\/static\\/20191030\\/kuaibao_shuaxin_normal_an_2.json\",\"lot_refresh_normal_md5\":\"371178ed63edb76d302918a093f6a10d\"},{\"type\":\"video\",\"name\":\"\\u89c6\\u9891\",\"lot_animation\":\"http:\\/\\/static.example\\/lottie\\/static\\/20190523\\/video.json\",\"lot_animation_md5\":\"616f9e2daaccd062908adf275928feda\"},{\"type\":\"profile\",\"name\":\"\\u6211\\u7684\",\"name_notLogin\":\"\\u672a\\u767b\\u5f55\",\"lot_animation\":\"http:\\/\\/static.example\\/lottie\\/static\\/20190523\\/my.json\",\"lot_animation_md5\":\"f2850068070e5800deb87f21ad2848da\",\"lot_notlogin\":\"http:\\/\\/static.example\\/lottie\\/static\\/20190523\\/my.json\",\"lot_notlogin_md5\":\"f2850068070e5800deb87f21ad2848da\"}]}";
    }

    /**
     * Builds the log text for processStateError from the response code, the tip and the request
     * URL; for a FormRequest whose params go in the body it also appends the body text from
     * getString().
     */
    private String buildErrorMessage(HttpResponse2 httpResponse2, String errorMessage) {
        StringBuilder sb = new StringBuilder();
        sb.append("[HttpDataTask] [processStateError] ERROR: resultCode:" + httpResponse2.code + " \nErrorMessage:" + errorMessage + "\n" + "url = " + request.url);
        if (request instanceof FormRequest) {
            if (((FormRequest) this.request).shouldPutParamsInBody()) {
                sb.append("\n");
                sb.append("params: ");
                sb.append(((FormRequest) this.request).getString());
            }
        }
        return sb.toString();
    }

    /**
     * 性能测试上报
     *
     */
    private void reportPerformance(boolean isSuccess, HttpCode code, String detailMsg) {
        // Reports only for requests with isReportToBeacon set; the delegate gets server, function,
        // both timings and the native code, which defaults to 0 on success and -1 on failure when
        // code is null.
        if (request == null || !request.isReportToBeacon) {
            return;
        }

        long networkTimeCost = 0;
        long dataTimeCost = 0;

        long receiveTime = SystemClock.elapsedRealtime();

        if (performance != null) {
            dataTimeCost = performance.dataEnd - performance.dataStart;
            // Network time is the time since the request was created minus the performance
            // record's total time and the parse time. Example: createTime 1000, receiveTime 1800,
            // getTotalTime 300, dataStart 1500 and dataEnd 1600 give dataTimeCost 100 and
            // networkTimeCost 800 - 300 - 100 = 400. Both stay 0 without a performance record.
            networkTimeCost = (receiveTime - performance.createTime) - performance.getTotalTime() - dataTimeCost;
            // 记录服务端耗时
            performance.lastTiming = serverTiming;
        }

        // With no delegate set, the timings and lastTiming are still written into performance but
        // nothing is sent.
        if (NetworkContext.getDelegate() != null) {
            // 上报数据
            NetworkDelegate reporter = NetworkContext.getDelegate();
            if (isSuccess) {
                reporter.reportSuccess(request.getServer(), request.getFunction(), networkTimeCost, dataTimeCost,
                        code != null ? code.getNativeInt() : 0, false, performance, receiveTime);
            } else {
                reporter.reportFailure(request.getServer(), request.getFunction(), detailMsg, networkTimeCost, detailMsg,
                        code != null ? code.getNativeInt() : -1, false, performance, receiveTime);
            }
        }

    }

    /**
     * Debug模式下延迟一段时间
     *
     */
    private void delayForDebug() {
        // Sleeps only when NetworkSettings is debuggable with a positive delay; run calls this
        // before markHttpEngineEnd, so the delay is counted inside the engine timing.
        if (NetworkSettings.debuggable && NetworkSettings.debugDelay > 0) {
            try {
                Thread.sleep(NetworkSettings.debugDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes a response to one outcome, checked in order: no callback only logs, a null response
     * reports ERROR_NET_ACCESS, a cancelled request notifies cancellation, STATUS_OK with a body
     * goes to handleResult, and anything else, including STATUS_OK with a null body, goes to
     * processStateError. resultTime is stamped first because logDebugInfo formats it on each of
     * these paths.
     */
    private void processResult(HttpResponse2 result) {
        if (debugEnabled) {
            this.resultTime = new Date();
        }
        String errMsg = "ERROR: http response is null";
        // The missing callback is checked before the null response, so with no listener a failed
        // request sends neither an error callback nor a failure report.
        if (this.isCallbackNull()) {
            logDebugInfo(errMsg);
        } else if (result == null) {
            notifyRecvError(HttpCode.ERROR_NET_ACCESS, "网络不稳定\n请稍后再试");
            errMsg = "ERROR: processResult result is null";
            logDebugInfo(errMsg);
            String temp = "[HttpDataTask] [processResult] " + errMsg + ";" + "\nurl = " + request.url;
            LogUtils2.log("HttpUrlEngine", temp);
        } else if (isCancelled()) {
            this.notifyRecvCancelled();
            errMsg = "ERROR: process canceled";
            logDebugInfo(errMsg);
        } else if (result.code == HttpCode.STATUS_OK && result.getBody() != null) {//返回STATUS_OK时response的body不能为空
            handleResult(result);
        } else {
            processStateError(result);
        }
    }

    /**
     * Advances the shared sLogCount only when NetworkSettings is debuggable; for example 9999
     * becomes 10000, which resets it to 0.
     */
    private void incrementLogCount(String log) {
        if (!NetworkSettings.debuggable) {
            return;
        }
        if (++sLogCount >= 10000) {
            sLogCount = 0;
        }
    }

    /**
     * 检查回调是否存在
     *
     * @return true/false
     */
    private boolean isCallbackNull() {
        return callback == null;
    }

    /**
     * 服务器返回code不是200时的处理
     *
     */
    private void processStateError(HttpResponse2 httpResponse2) {
        // Maps the response code to the tip shown to the user; codes without a case keep this
        // generic unstable-network tip.
        String tips = "网络不稳定\n请稍后再试";
        switch (httpResponse2.code) {
            // STATUS_OK arrives here only with a null body, so the code is changed to
            // ERROR_NET_ACCESS on the shared response object and reported with the URL, then,
            // having no break, it takes the no-connection tip of the next case. The rewrite also
            // keeps run from counting this response as STATUS_OK.
            case STATUS_OK:
                httpResponse2.code = HttpCode.ERROR_NET_ACCESS;
                Properties properties = new PropertiesSafeWrapper();
                properties.put("url", this.request.url);
                ReportUtils.report("boss_error_req_success_but_nothing_back", properties);
            case ERROR_NO_CONNECT:
                tips = "无法连接到网络\n请稍后再试";
                break;
            case ERROR_NO_REGISTER:
                tips = "用户验证失败\n请重新登录";
                break;
            case ERROR_NET_TIMEOUT:
            case ERROR_UNKNOWN_HOST:
                tips = "连接超时\n请稍后再试";
                break;
            case ERROR_SERVICE_ACCESS:
                tips = "服务器繁忙\n请稍后再试";
                break;
            default:
                break;
        }
        // The listener receives the possibly rewritten code with the tip; performance.msg is
        // filled only after notifyRecvError has already sent its report.
        this.notifyRecvError(httpResponse2.code, tips);
        logDebugInfo("ERROR: resultCode:" + httpResponse2.code + " ErrorMessage:" + tips);
        LogUtils2.log("HttpUrlEngine", buildErrorMessage(httpResponse2, tips));
        if (performance != null) {
            performance.msg = tips;
        }
    }


    @Override
    public void run() {

        boolean calledBackFinished = false;
        try {
            // With no request there is nothing to run or notify, but the cache step still runs,
            // with false.
            if (request == null) {
                HttpRequestUtils.applyCache(request, false);
                return;
            }
            request.setExecuteTime();
            networkWorker = null;
            // The engine is chosen by the case-insensitive sort string; an unknown sort goes
            // through processResult(null), so the listener gets ERROR_NET_ACCESS, and run returns
            // after finishing the request and calling applyCache with false.
            if ("GET".equalsIgnoreCase(request.sort)) {
                networkWorker = new HttpUrlGetEngine(request);
            } else if ("POST".equalsIgnoreCase(request.sort)) {
                networkWorker = new HttpUrlPostEngine(request);
            } else if ("PUT".equalsIgnoreCase(request.sort)) {
                networkWorker = new HttpUrlPutEngine(request);
            } else if ("DELETE".equalsIgnoreCase(request.sort)) {
                networkWorker = new HttpUrlDeleteEngine(request);
            } else if ("MULTI_POST".equalsIgnoreCase(request.sort)) {
                networkWorker = new HttpUrlPostMultipleEngine(request);
            } else if ("POST_JSON".equalsIgnoreCase(request.sort)) {
                networkWorker = new HttpUrlPostJsonEngine(request);
            } else if ("POST_PROTO".equalsIgnoreCase(request.sort)) {
                networkWorker = new HttpUrlPostOctetStreamEngine(request);
            } else if ("POST_MULTI_PROTO".equalsIgnoreCase(request.sort)) {
                networkWorker = new HttpUrlPostMultipartStreamEngine(request);
            } else {
                processResult(null);
                if (request != null) {
                    request.finish();
                }
                HttpRequestUtils.applyCache(request, false);
                return;
            }

            // A StreamingRequest replaces whichever engine was picked with HttpFollowUpEngine, but
            // only after the sort check, so its sort must still be one of the known values.
            if (request instanceof StreamingRequest) {
                networkWorker = new HttpFollowUpEngine(request);
            }

            HttpResponse2 result = null;
            try {
                if (traceInfo != null) {
                    traceInfo.markHttpEngineStart();
                }
                HttpResponse2 response = networkWorker.execute();

                delayForDebug();

                if (traceInfo != null) {
                    traceInfo.markHttpEngineEnd();
                }
                result = response;
            } catch (Exception e) {
                LogUtils2.log("HttpUrlEngine", "[HttpDataTask] [Run]\n" + LogUtils2.getStackTraceString(e));
            }
            if (traceInfo != null) {
                traceInfo.markJsonParseStart();
            }

            processResult(result);

            if (traceInfo != null) {
                traceInfo.markJsonParseEnd();
            }

            // calledBackFinished is true whenever the code is still STATUS_OK after processResult;
            // processStateError rewrites it for an empty body, but cancelled and
            // JSON-parse-failure responses keep STATUS_OK and so also count as true.
            if (result != null) {
                request.setOkPerformance(result.metrics);
                if (result.code == HttpCode.STATUS_OK) {
                    calledBackFinished = true;
                }
            }
        } catch (Throwable e) {
            // Anything thrown outside the engine call, including from processResult or a listener
            // it calls directly, is reported as ERROR_NET_ACCESS; if that notification throws too,
            // the request is finished and applyCache gets false before the error is rethrown.
            try {
                notifyRecvError(HttpCode.ERROR_NET_ACCESS, "网络不稳定\n请稍后再试");
                LogUtils2.log("HttpUrlEngine", "[HttpDataTask] [Run]\n" + LogUtils2.getStackTraceString(e));
            } catch (Throwable e1) {
                if (request != null) {
                    request.finish();
                }
                HttpRequestUtils.applyCache(request, false);
                throw e1;
            }
        }
        // Normal exit: finish the request, then pass the outcome flag to applyCache.
        if (request != null) {
            request.finish();
            HttpRequestUtils.applyCache(request, calledBackFinished);

        } else {
            HttpRequestUtils.applyCache(request, calledBackFinished);

        }
    }

    /**
     * @param string 经过编码的字符串
     * @return 返回解码后的字符串
     */
    public String unescapeProperty(String string) {
        if (string == null) {
            return null;
        }

        /* prepare Properties.load() for parsing */
        Properties p = new PropertiesSafeWrapper();
        StringReader r = new StringReader("key=" + string);

        /* let Java's Properties load do the unescaping */
        try {
            p.load(r);
        } catch (IOException e) {
            // will never happen, since StringReader
            // is safe
            e.printStackTrace();
        }

        /* fetch and return */
        return p.getProperty("key");
    }

    /**
     * Posts onHttpRecvCancelled to the main thread when the request asks for UI-thread processing,
     * otherwise to HttpManager's background executor; a cancellation sends no performance report.
     */
    protected void notifyRecvCancelled() {
        Runnable cancelCallbackTask = new Runnable( ) {

            @Override
            public void run() {
                if (callback != null) {
                    callback.onHttpRecvCancelled(request);
                }
            }
        };

        if (request.isDataProcessOnUIThread) {
            HttpManager.getInstance().runOnMainThread(cancelCallbackTask);
        } else {
            HttpManager.getInstance().executeInBackground(cancelCallbackTask);

        }
    }

    /**
     * 收包异常回调
     *
     */
    protected void notifyRecvError(final HttpCode errCode, final String errMsg) {

        //上报性能测试
        reportPerformance(false, errCode, errMsg);

        // A failure while releasing the engine's direct IP is swallowed, so the error callback is
        // still dispatched, on the same thread choice as the cancel callback.
        try {
            if (networkWorker != null) {
                networkWorker.releaseDirectIp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Runnable cancelCallbackTask = new Runnable( ) {

            @Override
            public void run() {
                if (callback != null) {
                    callback.onHttpRecvError(request, errCode, errMsg);
                }
            }
        };
        if (request.isDataProcessOnUIThread) {
            HttpManager.getInstance().runOnMainThread(cancelCallbackTask);
        } else {
            HttpManager.getInstance().executeInBackground(cancelCallbackTask);
        }
    }

    /**
     * Trims the body, keeps the server timing and parses; any exception from reading the text, the
     * parser or a listener called directly on this thread lands in the catch, which reports
     * boss_error_json, logs the request and response, and notifies ERROR_DATA_PARSE.
     */
    protected void handleResult(HttpResponse2 result) {
        String json = "";
        try {
            json = result.getText().trim();
            incrementLogCount(json);
            // Set before parsing because reportPerformance, reached from parseResponseJson or
            // notifyRecvError, copies it into performance.lastTiming.
            serverTiming = result.metrics;
            parseResponseJson(json, result.code);

            logDebugInfo("SUCCESS:   json:" + json);

        } catch (Exception e) {
            // The toast is shown only when NetworkSettings.debuggable is set. It shows the URL
            // without its query string.
            if (NetworkSettings.debuggable) {
                e.printStackTrace();
                if (NetworkSettings.debuggable || debugEnabled) {
                    NetworkContext.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            String url = "";
                            if (request != null) {
                                url = request.url;
                            }
                            if (url != null) {
                                if (url.contains("?")) {
                                    url = url.substring(0, url.indexOf("?"));
                                }
                            }
                            Toast.makeText(NetworkContext.getContext(), "Json解析失败: api=" + url, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            // json keeps its initial empty string when getText failed, so jsonLength can be 0 in
            // this report.
            Properties properties = new PropertiesSafeWrapper();
            properties.put("url", this.request.url);
            properties.put("jsonLength", json.length());
            properties.put("errorStack", e.toString());
            properties.put("qn-rid", request.getQnRid());
            ReportUtils.report("boss_error_json", properties);

            String requestBody = "";
            if (request instanceof FormRequest) {
                requestBody = ((FormRequest) request).getString();
            }

            // The log holds the URL, the form body for a FormRequest, and the full response text
            // with its length; performance.msg keeps this same text afterwards.
            String logMsg = "[HttpDataTask] JsonParse Error.[ERROR]\n[JsonErrStart========================================================]\n"
                    + this.request.url + "\n --get--> \n" + "requestBody: " + requestBody + "\n[size=" + result.getText().length() + "  json=" + result.getText() + "]"
                    + "\n\n" + e.toString() + "\n[========================================================JsonErrEnd]";
            LogUtils2.log("HttpUrlEngine", logMsg, e);

            //Server json数据错误
            notifyRecvError(HttpCode.ERROR_DATA_PARSE, "数据解析失败\n请检查当前网络状态");
            logDebugInfo("ERROR: JsonError  json:" + result.getText());
            if (performance != null) {
                performance.msg = logMsg;
            }
        }
    }

    /**
     * Appends a debug entry: start time and URL with params, then result time and the unescaped
     * result with "\/" turned into "/". Runs only when debugEnabled is set and a request exists;
     * each call in this class comes after processResult has set resultTime.
     */
    protected void logDebugInfo(String result) {
        if (this.request == null) {
            return;
        }
        if (!debugEnabled) {
            return;
        }

        String start = this.dateFormat.format(this.startTime);
        String end = this.dateFormat.format(this.resultTime);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(start + "       访问：");

        String url = request.url;
        Map<String, String> params = request.getUrlAndBodyParams();
        // Params are appended in the map's iteration order as key=encoded pairs joined by "&",
        // then the first "&" becomes "?", so {a=1, b=2} adds "?a=1&b=2"; a value whose encoding
        // throws is written as empty.
        if (params != null && params.size() > 0) {
            String param_tmp = "";
            String value;
            for (Object key : params.keySet()) {
                value = params.get(key);
                String encoded = "";
                try {
                    encoded = StringUtils2.urlEncode(value);
                } catch (Exception e) {
                }
                param_tmp += "&" + key + "=" + encoded;
            }
            param_tmp = param_tmp.replaceFirst("&", "?");
            url += param_tmp;
        }

        stringBuilder.append(url);
        stringBuilder.append("\r\n");
        // A null result makes the replace throw, which only drops this result line; the rest of
        // the entry is still written.
        try {
            stringBuilder.append(end + "       结果：" + (unescapeProperty(result).replace("\\/", "/")));
        } catch (Exception e) {
        }
        stringBuilder.append("\r\n"+"========================================================"+"\r\n");
        FileUtils2.writeBytes(NetworkContext.getDelegate().getNetLogDir(), stringBuilder.toString().getBytes(),
                true);
    }

    /**
     * Parses the trimmed body and delivers the success callback. An empty body throws, so
     * handleResult turns it into ERROR_DATA_PARSE. Parser precedence is mJsonParser, then
     * mTagJsonParser with the request tag, and otherwise the raw string becomes the result.
     */
    protected void parseResponseJson(String jsonStr, HttpCode code) throws Exception {
        // http请求结果的解析，如果解析失败，则throw
        if (performance != null) {
            // dataStart and dataEnd bracket only the parse, so reportPerformance can separate
            // parse time from network time.
            performance.dataStart = SystemClock.elapsedRealtime();
        }
        if (StringUtils2.isEmpty(jsonStr)) {
            throw new Exception(" after json parse get null, but this didn't indicate parse err");
        }

        String json = jsonStr;
        /* 如果json中同时包含tabList和tabBg_md5, 直接把整个内容用默认的tab配置替换掉 */

        if (jsonStr.contains("tabList") && jsonStr.contains("tabBg_md5")) {
            json = getDefaultTabJson();
        }

        if (request.mJsonParser != null) {
            this.result = request.mJsonParser.parser(json);
        } else if (request.mTagJsonParser != null) {
            this.result = request.mTagJsonParser.parse(json, request.tag);
        } else {
            this.result = json;
        }

        if (performance != null) {
            performance.dataEnd = SystemClock.elapsedRealtime();
        }
        //上报性能测试
        reportPerformance(true, code, "");
        // With shouldCallbackOnCurrentThread the listener runs synchronously on this worker
        // thread, so its exceptions reach handleResult's catch; otherwise it is posted like the
        // other callbacks, and the posted Runnable reads the result field when it runs.
        if (request.shouldCallbackOnCurrentThread) {
            if (callback != null) {
                callback.onHttpRecvOK(request, result);
            }
            return;
        }
        Runnable okCallbackTask = new Runnable( ) {

            @Override
            public void run() {
                if (callback != null) {
                    callback.onHttpRecvOK(request, result);
                }
            }
        };

        if (request.isDataProcessOnUIThread) {
            HttpManager.getInstance().runOnMainThread(okCallbackTask);
        } else {
            HttpManager.getInstance().executeInBackground(okCallbackTask);

        }
    }


    /**
     * 查询请求是否已被取消
     *
     * @return true/false
     */
    public boolean isCancelled() {
        // Without a request, isCancelled returns false.
        if (this.request != null) {
            return this.request.cancelled;
        }
        return false;
    }

}
