/*
 * Downloads one file from a URL to a local path when run as a Runnable, and skips the network when
 * ResourceLoader.verifyFile finds the file already in place. run builds a SignedRequest, executes
 * it through an HttpUrlGetEngine and passes the response to processResult. processResult routes
 * the response to the cancel hook, to processStateOk (which hands the body to onRecvOK for
 * writing) or to processStateError. The onRecv* methods are protected hooks; the default error
 * hook disconnects the engine. Failures are logged and reported through ReportUtils with a numeric
 * tag.
 */
package com.tencent.reading.download.filedownload.task;

import android.text.TextUtils;

import com.tencent.reading.preload.ResourceLoader;
import com.tencent.reading.utils.FileUtil;
import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.NetworkSettings;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.HttpResponse2;
import com.tencent.renews.network.http.network.HttpUrlEngine;
import com.tencent.renews.network.http.network.HttpUrlGetEngine;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.utils.AppInfoUtils;
import com.tencent.renews.network.utils.FileUtils2;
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

public class FileDownloadTask implements Runnable {
    private DateFormat dateFormat;
    private String destPath;
    private SignedRequest httpDataRequest;
    private HttpUrlEngine httpUrlEngine;
    /**
     * May be null when the two-argument constructor is used; it goes to ResourceLoader.verifyFile
     * together with destPath and srcUrl.
     */
    private final String md5;
    /**
     * Gates both the creation of dateFormat and startTime in the constructor and any writing in
     * saveLog.
     */
    private boolean needLog = false;
    private String srcUrl;
    private Date startTime;
    private Date endTime;

    public FileDownloadTask(String destPath, String srcUrl) {
        this(destPath, srcUrl, null);
    }

    public FileDownloadTask(String destPath, String srcUrl, String md5) {
        this.destPath = destPath;
        this.srcUrl = srcUrl;
        this.md5 = md5;
        if (this.needLog) {
            this.dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            this.startTime = new Date();
        }
    }

    /**
     * Reports under "boss_new_netlib_error". Tag 1 is used from processResult for a null response
     * and from run when an exception is caught; tag 2 is used from processStateError.
     */
    private void bossNetError(int tag) {
        Properties p = new PropertiesSafeWrapper();
        p.put("errTag", tag);
        // -2 stands in for the response code when no engine has been created yet.
        p.put("code", this.httpUrlEngine != null ? this.httpUrlEngine.responseCode : -2);
        p.put("url", this.srcUrl);
        p.put("appversion", NetworkSettings.appVersion);
        p.put("available", NetStatusReceiver.isNetworkAvailable() ? "1" : "0");
        ReportUtils.report("boss_new_netlib_error", p);
    }

    private String getMessage(int rst) {
        return NetworkContext.getContext().getString(rst);
    }

    private void printJSONString(String jsonString) {
        // Runs only in debuggable builds, and any exception from unEscape is swallowed, so debug
        // handling cannot fail a download.
        if (!NetworkSettings.debuggable) {
            return;
        }
        try {
            unEscape(jsonString);
        } catch (Exception e) {
        }
    }

    /**
     * Picks a user message from the response code and falls back to the default message for
     * unlisted codes. ERROR_UNKNOWN_HOST shares the timeout message. It then calls onRecvError,
     * writes a log entry and reports with tag 2.
     */
    private void processStateError(HttpResponse2 rst) {
        String msg = "网络不稳定\n请稍后再试";
        switch (rst.code) {
            case ERROR_NO_CONNECT:
                msg = "无法连接到网络\n请稍后再试";
                break;
            case ERROR_NET_TIMEOUT:
                msg = "连接超时\n请稍后再试";
                break;
            case ERROR_UNKNOWN_HOST:
                msg = "连接超时\n请稍后再试";
                break;
            case ERROR_NO_REGISTER:
                msg = "用户验证失败\n请重新登录";
                break;
            case STATUS_OK:
                // Success status without a body is treated as a network access error
                rst.code = HttpCode.ERROR_NET_ACCESS;
                // processResult sends STATUS_OK here only when the body is null, so this case
                // keeps the default message and separately reports the URL.
                PropertiesSafeWrapper p = new PropertiesSafeWrapper();
                p.put("url", this.srcUrl);
                ReportUtils.report("boss_error_req_success_but_nothing_back", p);
                break;
            case ERROR_SERVICE_ACCESS:
                msg = "服务器繁忙\n请稍后再试";
                break;
        }
        // rst.code may already have been rewritten to ERROR_NET_ACCESS above, so the hook, the log
        // and the report all see the rewritten code.
        onRecvError(rst.code, msg);
        saveLog("ERROR: resultCode:" + rst.code + " ErrorMessage:" + msg);
        LogUtils2.log("TinyFileDownloadTask", "[HttpDataTask] [processStateError] ERROR: resultCode:" + rst.code + " \nErrorMessage:" + msg + "\nurl = " + this.srcUrl);
        bossNetError(2);
    }

    /**
     * Any exception in this block becomes ERROR_DATA_PARSE and is reported as "boss_error_json"
     * with the URL and request id. That includes the empty-body exception from onRecvOK and any
     * write failure.
     */
    private void processStateOk(HttpResponse2 rst) {
        String jsonString;
        try {
            jsonString = rst.getText().trim();
            printJSONString(jsonString);
            onRecvOK(rst.getBody(), false);
            saveLog("SUCCESS:   json:" + jsonString);
        } catch (Exception e) {
            if (NetworkSettings.debuggable) {
                e.printStackTrace();
            }
            PropertiesSafeWrapper p = new PropertiesSafeWrapper();
            p.put("url", this.srcUrl);
            p.put("qn-rid", this.httpDataRequest.getQnRid());
            ReportUtils.report("boss_error_json", p);
            LogUtils2.log("HttpUrlEngine", "[HttpDataTask] JsonParse Error.[ERROR]\n[JsonErrStart========================================================]\n" + this.srcUrl + "\n --get--> \n[size=" + rst.getText().length() + "  json=" + rst.getText() + "]\n\n" + e.toString() + "\n[========================================================JsonErrEnd]", e);
            onRecvError(HttpCode.ERROR_DATA_PARSE, "数据解析失败\n请检查当前网络状态");
            saveLog("ERROR: JsonError  json:" + rst.getText());
        }
    }

    /**
     * Appends one record to the app log file holding the start time, the full request URL rebuilt
     * from urlParams, the end time and the unescaped result.
     */
    private void saveLog(String result) {
        if (this.httpDataRequest != null && this.needLog) {
            String start = this.dateFormat.format(this.startTime);
            String end = this.dateFormat.format(this.endTime);
            StringBuilder buf = new StringBuilder();
            buf.append(start + "       访问：");
            String url = this.httpDataRequest.url;
            Map<String, String> params = this.httpDataRequest.urlParams;
            if (params != null && params.size() > 0) {
                StringBuilder sb = new StringBuilder("");
                for (Object key : params.keySet()) {
                    String pValue = params.get(key);
                    String pValue2 = "";
                    try {
                        // If encoding fails the value becomes empty rather than dropping the pair.
                        pValue2 = StringUtils2.urlEncode(pValue);
                    } catch (Exception e) {
                    }
                    sb.append("&" + key + "=" + pValue2);
                }
                // sb always starts with "&", so the first one becomes "?"; for example, params
                // a=1,b=2 give "&a=1&b=2" and then "?a=1&b=2".
                url = url + sb.toString().replaceFirst("&", "?");
            }
            buf.append(url);
            buf.append("\r\n");
            try {
                String unescaped = unEscape(result);
                // A null or empty unescaped result is logged as "null", and any remaining "\/"
                // sequences become "/".
                result = TextUtils.isEmpty(unescaped) ? "null" : unescaped.replace("\\/", "/");
                buf.append(new StringBuilder().append(end).append("       结果：").append(result).toString());
            } catch (Exception e2) {
            }
            buf.append("\r\n").append("========================================================").append("\r\n");
            FileUtils2.writeBytes(AppInfoUtils.getLogFilePath(), buf.toString().getBytes(), true);
        }
    }

    public boolean isCancelled() {
        // Reads the flag from the request object; before run creates the request, the task never
        // counts as cancelled.
        return this.httpDataRequest != null ? this.httpDataRequest.cancelled : false;
    }

    protected void onRecvCancelled() {
    }

    protected void onRecvError(HttpCode rst, String errorMsg) {
        try {
            if (this.httpUrlEngine != null) {
                this.httpUrlEngine.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isFileExist true means verifyFile already matched, so nothing is written. Otherwise a null
     * or empty body throws, and processStateOk turns that into a parse error.
     */
    protected void onRecvOK(byte[] body, boolean isFileExist) throws Exception {
        if (!isFileExist) {
            if (body == null || body.length <= 0) {
                throw new Exception(" after json parse get null, but this didn't indicate parse err");
            }
            FileUtil.writeBytes(this.destPath, body, false);
        }
    }

    /**
     * Order matters: a null response is checked first, then cancellation, and success needs both
     * STATUS_OK and a non-null body. For example, STATUS_OK with a null body goes to
     * processStateError.
     */
    protected void processResult(HttpResponse2 result) {
        if (result == null) {
            onRecvError(HttpCode.ERROR_NET_ACCESS, "网络不稳定\n请稍后再试");
            saveLog("ERROR: processResult result is null");
            LogUtils2.log("TinyFileDownloadTask", "[HttpDataTask] [processResult] ERROR: processResult result is null;\nurl = " + this.srcUrl);
            bossNetError(1);
        } else if (isCancelled()) {
            onRecvCancelled();
            saveLog("ERROR: process canceled");
        } else if (result.code == HttpCode.STATUS_OK && result.getBody() != null) {
            processStateOk(result);
        } else {
            processStateError(result);
        }
    }

    @Override
    public void run() {
        // Skip the download when a matching file is already in place
        if (ResourceLoader.verifyFile(this.destPath, this.srcUrl, this.md5, "checkFileDownloaded")) {
            if (isCancelled()) {
                onRecvCancelled();
            } else {
                try {
                    onRecvOK(null, true);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return;
        }
        // The request is configured for gzip and auth, with disableParams set. The engine is kept
        // in a field so onRecvError can disconnect it and bossNetError can read its responseCode.
        this.httpDataRequest = new SignedRequest();
        this.httpDataRequest.gzip = true;
        this.httpDataRequest.needAuth = true;
        this.httpDataRequest.setUrl(this.srcUrl);
        this.httpDataRequest.disableParams = true;
        this.httpUrlEngine = new HttpUrlGetEngine(this.httpDataRequest);
        try {
            // If execute or result handling throws, it is reported as a network error through
            // onRecvError.
            processResult(this.httpUrlEngine.execute());
        } catch (Exception e2) {
            LogUtils2.logError("TinyFileDownloadTask", "[HttpDataTask] [run] ERROR: request failed;\nurl = " + this.srcUrl, e2);
            onRecvError(HttpCode.ERROR_NET_ACCESS, "网络不稳定\n请稍后再试");
            bossNetError(1);
        }
    }

    // Resolves escape sequences by reading the text as a properties value
    public String unEscape(String jsonString) {
        // A null input returns null without touching Properties.
        if (jsonString == null) {
            return null;
        }
        Properties properties = new PropertiesSafeWrapper();
        try {
            properties.load(new StringReader("key=" + jsonString));
        } catch (IOException e) {
            // An IOException is only printed, and the method still returns whatever was parsed,
            // possibly null.
            e.printStackTrace();
        }
        return properties.getProperty("key");
    }
}
