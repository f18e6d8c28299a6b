/*
 * Downloads one URL into destPath unless the resource loader already accepts the file there. run
 * checks the file first; otherwise it issues a gzip GET request through an HTTP engine and passes
 * the response to processResult. processResult sends data with an OK code to processStateOk and
 * everything else to processStateError. processStateOk writes the bytes via onRecvOK, and failures
 * end in onRecvError, with network problems also reported through bossNetError. The protected
 * callbacks onRecvOK, onRecvError and onRecvCancelled are the points a subclass can override.
 */
package com.tencent.reading.download.skin.tiny;

import android.text.TextUtils;

import com.tencent.reading.datacache.ResourceLoader;
import com.tencent.reading.utils.FileUtil;
import com.tencent.renews.network.NetworkManager;
import com.tencent.renews.network.NetworkSettings;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.HttpResponse2;
import com.tencent.renews.network.http.network.HttpUrlEngine;
import com.tencent.renews.network.http.network.HttpUrlGetEngine;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.utils.AppInfoUtil;
import com.tencent.renews.network.utils.LogUtils2;
import com.tencent.renews.network.utils.NetFileUtils;
import com.tencent.renews.network.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.utils.ReportUtil;
import com.tencent.renews.network.utils.StringUtils2;

import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 下载单个文件并写入目标路径。
 */

public class TinyFileDownloadTask implements Runnable {

    /**
     * Values of the errTag reported by bossNetError: NET_UN_STABLE for a failed or null response,
     * NET_STATE_ERROR for a response with an error code or no data.
     */
    private static final int NET_UN_STABLE = 1;
    private static final int NET_STATE_ERROR = 2;
    private static final String TAG = "TinyFileDownloadTask";
    private final String md5;
    /**
     * Gates saveLog; the date format and start time are only created when it is true at
     * construction.
     */
    private boolean needLog = false;
    private String destPath;
    private DateFormat dateFormat;
    private Date startTime;
    private Date endTime;
    private String srcUrl;

    public TinyFileDownloadTask(String destPath, String srcUrl, String md5) {
        this.destPath = destPath;
        this.srcUrl = srcUrl;
        this.md5 = md5;

        if (needLog) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            startTime = new Date();
        }
    }

    /**
     * Leaves md5 null, which run passes on to the file verification.
     */
    public TinyFileDownloadTask(String destPath, String srcUrl) {
        this(destPath, srcUrl, null);
    }

    private HttpRequest3 httpDataRequest;
    private HttpUrlEngine httpUrlEngine;

    @Override
    public void run() {

        // A file the resource loader verifies counts as done: onRecvOK is called with the cache
        // flag, which writes nothing.
        boolean fileAlreadyDownloaded = ResourceLoader.verifyFile(destPath, srcUrl, md5, "checkFileDownloaded");
        if (fileAlreadyDownloaded) {//满足条件，直接回调加载结果
            if (isCancelled()) {
                onRecvCancelled();
            } else {
                try {
                    onRecvOK(null, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // The request is kept in a field because isCancelled and saveLog read it, and
        // processStateOk reports its qn-rid.
        httpDataRequest = new HttpRequest3();
        httpDataRequest.setGzip(true);
        httpDataRequest.setNeedAuth(true);
        httpDataRequest.setUrl(srcUrl);
        httpDataRequest.setDisableParams(true);
        httpUrlEngine = new HttpUrlGetEngine(this.httpDataRequest);
        HttpResponse2 httpResponse2 = null;
        // Exceptions from the request or from result handling are reported as a network error
        // through onRecvError.
        try {
            // Such a failure is also reported with errTag NET_UN_STABLE and the engine's response
            // code.
            httpResponse2 = httpUrlEngine.execute();
            processResult(httpResponse2);
        } catch (Exception e) {
            LogUtils2.error(TAG, "[HttpDataTask] [run] ERROR: request failed;\n" + "url = " + srcUrl, e);
            onRecvError(HttpCode.ERROR_NET_ACCESS, "网络不稳定\n请稍后再试");
            bossNetError(NET_UN_STABLE);
        }

    }

    /**
     * Order matters: a null response is an error before cancellation is checked, and a cancelled
     * request is never written, even with an OK code. An OK code with null data is treated like an
     * error code.
     */
    protected void processResult(HttpResponse2 result) {
        if (result == null) {
            onRecvError(HttpCode.ERROR_NET_ACCESS, "网络不稳定\n请稍后再试");
            saveLog("ERROR: processResult result is null");
            LogUtils2.error(TAG, "[HttpDataTask] [processResult] ERROR: processResult result is null;\n" + "url = " + srcUrl);
            bossNetError(NET_UN_STABLE);
            return;
        }
        if (isCancelled()) {
            onRecvCancelled();
            saveLog("ERROR: process canceled");
            return;
        }
        switch (result.getCode()) {
            case STATUS_OK:
                if (result.getData() != null) {
                    //解析json
                    processStateOk(result);
                } else {
                    processStateError(result);
                }
                break;
            default:
                processStateError(result);
                break;
        }
    }

    private void bossNetError(int netStateError) {
        PropertiesSafeWrapper errProp = new PropertiesSafeWrapper();
        errProp.put("errTag", netStateError);
        // Reports -2 as the code when no engine was created.
        errProp.put("code", httpUrlEngine != null ? httpUrlEngine.getResponseCode() : -2);
        errProp.put("url", this.srcUrl);
        errProp.put("appversion", NetworkSettings.appVersion);
        errProp.put("available", NetStatusReceiver.isNetworkAvailable() ? "1" : "0");
        ReportUtil.reportWithProperties("boss_new_netlib_error", errProp);
    }

    /**
     * Cancellation is read from the current request, so it is false before run has built one.
     */
    public boolean isCancelled() {
        if (httpDataRequest != null) {
            return httpDataRequest.isCancelled();
        }
        return false;
    }

    private String getMessage(int status) {
        return NetworkManager.getInstance().getString(status);
    }

    /**
     * With isCache true nothing is written, since the file is already in place. Fresh data must be
     * non-empty; an empty or null array throws, which processStateOk turns into a data-parse
     * error.
     */
    protected void onRecvOK(byte[] result, boolean isCache) throws Exception {
        if (!isCache) {
            if (result != null && result.length > 0) {//服务器有返回
                FileUtil.writeBytes(destPath, result, false);
            } else {
                throw new Exception(" after json parse get null, but this didn't indicate parse err");
            }
        }
    }

    /**
     * Any exception from confirmDnsIp is caught, so this callback does not throw from it.
     */
    protected void onRecvError(HttpCode httpCode, String errMsg) {
        try {
            if (null != httpUrlEngine) {
                httpUrlEngine.confirmDnsIp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onRecvCancelled() {
    }

    /**
     * printJSONString runs the text through unEscape in debug builds; the bytes from getData, not
     * this text, are written to destPath.
     */
    private void processStateOk(HttpResponse2 result) {
        try {
            String json = result.getText().trim();
            printJSONString(json);
            /* 回调onRecvOK，将数据写入目标文件。 */
            onRecvOK(result.getData(), false);
            saveLog("SUCCESS:   json:" + json);
            return;
        } catch (Exception e) {
            if (NetworkSettings.debuggable) {
                e.printStackTrace();
                if (NetworkSettings.debuggable) {
                }
            }
            // Write failures and empty data land here too, so the boss_error_json report and
            // ERROR_DATA_PARSE cover more than JSON parsing.
            PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
            prop.put("url", srcUrl);
            prop.put("qn-rid", httpDataRequest.getQnRid());
            ReportUtil.reportWithProperties("boss_error_json", prop);
            //数据解析失败
            LogUtils2.error("HttpUrlEngine", "[HttpDataTask] JsonParse Error.[ERROR]\n" + "[JsonErrStart========================================================]\n"
                    + srcUrl + "\n --get--> \n[size=" + result.getText().length() + "  json=" + result.getText()
                    + "]\n\n" + e.toString() + "\n[========================================================JsonErrEnd]", e);
            onRecvError(HttpCode.ERROR_DATA_PARSE, "数据解析失败\n请检查当前网络状态");
            saveLog("ERROR: JsonError  json:" + result.getText());
        }
    }

    /**
     * Picks a user message by code; codes without a case keep the generic network message. An OK
     * code reaching here means no data came back, so the code is changed to ERROR_NET_ACCESS and
     * reported, and onRecvError and the log see the new code.
     */
    private void processStateError(HttpResponse2 result) {
        String errMessage = "网络不稳定\n请稍后再试";
        switch (result.getCode()) {
            case ERROR_NO_CONNECT: {
                errMessage = "无法连接到网络\n请稍后再试";
            }
            break;
            case STATUS_OK: {//httpcode处理
                result.setCode(HttpCode.ERROR_NET_ACCESS);

                PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
                prop.put("url", srcUrl);
                ReportUtil.reportWithProperties("boss_error_req_success_but_nothing_back", prop);
            }
            break;
            case ERROR_NET_TIMEOUT:
            case ERROR_UNKNOWN_HOST: {
                errMessage = "连接超时\n请稍后再试";
            }
            break;
            case ERROR_SERVICE_ACCESS: {
                errMessage = "服务器繁忙\n请稍后再试";
            }
            break;
            case ERROR_NO_REGISTER: {
                errMessage = "用户验证失败\n请重新登录";
            }
            break;
            default: {
            }
            break;
        }
        onRecvError(result.getCode(), errMessage);
        saveLog("ERROR: resultCode:" + result.getCode() + " ErrorMessage:" + errMessage);
        LogUtils2.error(TAG, "[HttpDataTask] [processStateError] ERROR: resultCode:" + result.getCode() + " \nErrorMessage:" + errMessage + "\n" + "url = " + srcUrl);
        bossNetError(NET_STATE_ERROR);
    }

    private void printJSONString(String result) {
        if (NetworkSettings.debuggable) {
            try {
                unEscape(result);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds one entry: the start time and request URL, with parameters appended in the map's
     * iteration order and the first '&' turned into '?' (a=1, b=2 gives url?a=1&b=2). It then adds
     * the end time and the unescaped result with \/ turned into /, and a separator line. The entry
     * is passed to NetFileUtils.writeBytes under the app version name, and a value that fails URL
     * encoding is written as empty.
     */
    private void saveLog(String result) {
        if (httpDataRequest != null && needLog) {
            String startTimeS = dateFormat.format(startTime);
            String endTimeS = dateFormat.format(endTime);
            StringBuilder sb = new StringBuilder();
            sb.append(startTimeS + "       访问：");
            Map<String, String> map = httpDataRequest.getUrlParams();
            if (map != null && map.size() > 0) {
                StringBuilder sb2 = new StringBuilder("");
                for (String key : map.keySet()) {
                    String value = map.get(key);
                    String encodeStr = "";
                    try {
                        encodeStr = StringUtils2.urlEncode(value);
                    } catch (Exception e) {
                    }
                    sb2.append("&" + key + "=" + encodeStr);

                }
                sb.append(httpDataRequest.getUrl() + sb2.toString().replaceFirst("&", "?"));
            } else {
                sb.append(httpDataRequest.getUrl());
            }
            sb.append("\r\n");

            String s = result;
            try {
                s = unEscape(result);
                // If unEscape throws, the result line is left out but the separator is still
                // written.
                sb.append(endTimeS + "       结果：" + (TextUtils.isEmpty(s) ? "null" : s.replace("\\/", "/")));
            } catch (Exception e) {
            }
            sb.append("\r\n").append("========================================================").append("\r\n");
            NetFileUtils.writeBytes(AppInfoUtil.getVersionName(), sb.toString().getBytes(), true);
        }
    }

    /**
     * Prefixes the text with "key=", loads it through the properties wrapper and returns the value
     * read back for that key, so the wrapper's escape handling is applied to the text. Null input
     * gives null.
     */
    public String unEscape(String s) {
        if (s == null) {
            return null;
        }
        PropertiesSafeWrapper p = new PropertiesSafeWrapper();
        StringBuilder theString = new StringBuilder();
        theString.append("key=").append(s);
        try {
            p.load(new StringReader(theString.toString()));
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return p.getProperty("key");
    }

}
