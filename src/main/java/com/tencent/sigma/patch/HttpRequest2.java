/*
 * Performs HTTP requests with HttpURLConnection and either returns the response body as text or
 * streams it to a file whose MD5 is then checked. Each request URL gets a query string of app,
 * device, network and patch values, plus a fresh request id and a signature. doRequest makes up to
 * three attempts and leaves the outcome in the fields resultCode, resultData and errorMessage,
 * which the callback paths read afterwards. sendAsync and downloadAsync run on BackgroundExecutor
 * and post the result to the main looper, while requestSync delivers it on the caller's thread.
 * loadServerUrls can replace the static base URLs from shared preferences.
 */
package com.tencent.sigma.patch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求实体类, 支持GET/POST/Call/Down功能.
 */
class HttpRequest2 {
    /**
     * Starts from the built-in constant and may be replaced by loadServerUrls; PatchManager reads
     * it once, when its class is initialized.
     */
    static String readBaseUrl = AppConstants.resourceBaseUrl;
    static String writeBaseUrl = AppConstants.webBaseUrl;

    private static final String referer = AppConstants.apiBaseUrl;
    /**
     * Bound to the main looper, so the runnables posted by notifyOnMainThread run callbacks on the
     * UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Sent as a form-encoded body, and only when the method is "POST" and the map is not empty.
     */
    public Map<String, String> postParams;
    /**
     * Extra query parameters, which addParam can seed; buildParamQuery later overwrites any key it
     * sets itself.
     */
    private Map<String, String> commonParams;
    private Map<String, String> requestHeaders;

    private String method = "GET";
    /**
     * Taken from the charset part of the response Content-Type; if a response has no such part,
     * the value from an earlier attempt stays.
     */
    private String charset;
    /**
     * 0 means success, -1 means an HTTP or exception failure, and -2 means an MD5 mismatch; it
     * starts at -1, so an instance that never ran reports failure.
     */
    public int resultCode = -1;
    public String resultData;
    public String errorMessage;
    /**
     * Loop counter for doRequest; it counts down from 3, so there are at most three attempts.
     */
    protected int remainingRetries;

    HttpRequest2() {
    }

    HttpRequest2(String method) {
        this.method = method;
    }

    /**
     * Fills commonParams with fixed keys, generates a new rid, signs the bare url together with
     * appver, devid and rid, and encodes every entry, including keys from addParam, through
     * buildQuery.
     */
    private String buildParamQuery(Context context, String url) {
        if (null == commonParams) {
            commonParams = new HashMap<>();
        }
        String version = AppInfoUtils.getBaseVersion() + AppConstants.patchFileMarker
                + AppInfoUtils.getVersionName(context);
        commonParams.put("appver", version);
        commonParams.put("store", AppInfoUtils.getStore(context));
        commonParams.put("apptype", "android");
        commonParams.put("appversion", AppInfoUtils.getVersionName(context));
        commonParams.put("devid", AppInfoUtils.getDeviceId(context));
        commonParams.put("hw", AppInfoUtils.getHardwareModel());
        commonParams.put("targetsdk", String.valueOf(AppInfoUtils.getTargetSdk(context)));
        commonParams.put("networktype", NetStatusReceiver.getNetworkTypeName());
        commonParams.put("patchsdkver", "0.3");
        commonParams.put("uin", PatchPreferences.getUin(context));
        int patchVer = PatchPreferences.getPatchVersion(context);
        // Only a positive stored patch version is sent, so a device with no applied patch sends no
        // patchVer key.
        if (patchVer > 0) {
            commonParams.put("patchVer", String.valueOf(patchVer));
        }
        String rid = ExceptionFormatter.generateRid();
        commonParams.put("qn-rid", rid);
        // This must run after rid is stored and before qn-sig is added, because the signature uses
        // the raw url (before the query is appended), appver, devid and rid.
        String signature = ExceptionFormatter.computeSign(url,
                commonParams.get("appver"), commonParams.get("devid"), rid);
        commonParams.put("qn-sig", signature);
        String paramsStr = AppInfoUtils.buildQuery(commonParams);
        return paramsStr;
    }

    private String buildUrl(String url, Context context) {
        if (url.indexOf("?") > 0) {
            String suffix = buildParamQuery(context, url);
            url += "&" + suffix;
        } else {
            String queryStr = buildParamQuery(context, url);
            url += "?" + queryStr;
        }
        return url;
    }

    /**
     * A malformed URL is printed and returns null; the next use of the connection then throws
     * inside doRequest's try and is recorded as resultCode -1.
     */
    private HttpURLConnection openConnection(Context context, String url) throws IOException {
        URL realUrl = null;
        try {
            realUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
        applyHeaders(context, conn);
        conn.setRequestMethod(method);
        conn.setUseCaches(false); // Disable cache explicitly.
        // The 15 s connect timeout and 30 s read timeout apply to each attempt separately, not to
        // the whole retry loop.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setInstanceFollowRedirects(true);
        conn.setDoInput(true);
        return conn;
    }

    /**
     * Runs only when shouldLoadServerUrls allows it. A key missing from the "sp_server" file keeps
     * the current URL. MODE_MULTI_PROCESS makes the preferences reload values that other processes
     * have written.
     */
    static void loadServerUrls(Context context) {
        if (AppInfoUtils.shouldLoadServerUrls(context)) {
            SharedPreferences serverConfig = context.getSharedPreferences("sp_server", Context.MODE_MULTI_PROCESS);
            String read = "READ_BASE_URL";
            readBaseUrl = serverConfig.getString(read, readBaseUrl);
            String write = "WRITE_BASE_URL";
            writeBaseUrl = serverConfig.getString(write, writeBaseUrl);
        }
    }

    /**
     * Custom headers are applied first, and then Referer and User-Agent are set with
     * setRequestProperty, which replaces any custom header of the same name.
     */
    private void applyHeaders(Context context, HttpURLConnection conn) {
        if (null != this.requestHeaders && this.requestHeaders.size() > 0) {
            for (String key : this.requestHeaders.keySet()) {
                conn.setRequestProperty(key, this.requestHeaders.get(key));
            }
        }
        conn.setRequestProperty("Referer", referer);
        conn.setRequestProperty("User-Agent", AppInfoUtils.getUserAgent(context));
    }

    private void writePostBody(HttpURLConnection conn) throws IOException {
        if (postParams != null && postParams.size() > 0) {
            if ("POST".equals(method)) {
                String postStr = AppInfoUtils.buildQuery(postParams);
                byte[] postData = postStr.getBytes("UTF-8");
                if (null != postData) {
                    // setDoOutput must be true before getOutputStream is called, otherwise
                    // HttpURLConnection refuses to return an output stream.
                    conn.setDoOutput(true);
                    conn.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    try {
                        out.write(postData);
                    } finally {
                        out.close();
                    }
                }
            }
        }
    }

    /**
     * Deletes the target first so no older content survives, then copies the response stream into
     * the file. With an HTTP error status, getInputStream throws and doRequest records resultCode
     * -1.
     */
    private void downloadToFile(HttpURLConnection conn, File targetFile) throws IOException {
        targetFile.delete();
        File tmpFile = FileUtils2.ensureFile(targetFile.getPath());
        InputStream is = conn.getInputStream();
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tmpFile));
        FileUtils2.copyStream(is, bos);
        // On success the absolute file path, not the content, becomes resultData, and onSuccess
        // receives that path.
        resultData = tmpFile.getAbsolutePath();
    }

    /**
     * A null or empty expected value skips verification and returns true; otherwise the two
     * strings must match exactly, so "ab12" and "AB12" count as different.
     */
    private static boolean isMd5Match(String fileMD5, String expected) {
        if (TextUtils.isEmpty(expected)) {
            return true;
        }
        return TextUtils.equals(expected, fileMD5);
    }

    /**
     * Calls the callback on the calling thread. A failure is always reported with code -1, even
     * when resultCode is -2.
     */
    private void notifyResult(ResponseCallback callback) {
        if (callback != null) {
            if (resultCode == 0) {
                callback.onSuccess(resultData);
            } else {
                callback.onFailure(-1, errorMessage);
            }
        }
    }

    /**
     * getResponseCode sends the request if it has not been sent yet. Only 200 and 204 count as
     * success; for example, a 404 sets resultCode -1 and errorMessage "responseCode:404".
     */
    private void readResponseHeaders(HttpURLConnection conn) throws IOException {
        // handle response code
        int responseCode = conn.getResponseCode();
        String responseMsg = null;
        if (responseCode == 200 ||
                responseCode == 204) {
            resultCode = 0;
        } else {
            resultCode = -1;
            responseMsg = "responseCode:" + responseCode;
            errorMessage = responseMsg;
        }

        if (!TextUtils.isEmpty(conn.getContentType())) {
            // For "text/html; charset=utf-8", the segment " charset=utf-8" yields "utf-8", the
            // text after '='.
            String[] splits = conn.getContentType().split(";");
            for (String segment : splits) {
                if (segment.contains("charset")) {
                    int index = segment.indexOf('=');
                    charset = segment.substring(index + 1);
                }
            }
        }
    }

    /**
     * Both successful and error bodies end up in resultData, so a failure callback can read the
     * server's error text from there.
     */
    private void readResponseBody(HttpURLConnection conn) throws IOException {
        InputStream is = null;

        if (resultCode == 0) {
            // resultCode is 0, so read content
            is = conn.getInputStream();
        } else {
            // resultCode is not 0, so read error stream
            is = conn.getErrorStream();
        }
        resultData = FileUtils2.readStream(is, charset);
    }

    /**
     * The URL, with its rid and signature, is built once and reused for every attempt; each
     * attempt opens a new connection and resets resultCode through readResponseHeaders or the
     * catch block.
     */
    public void doRequest(Context context, String url, File targetFile, String expectedMD5) {
        // handle request url
        final String realUrl = buildUrl(url, context);

        for (remainingRetries = 3;
             remainingRetries > 0; remainingRetries--) {
            try {
                HttpURLConnection conn = openConnection(context, realUrl);
                writePostBody(conn);
                readResponseHeaders(conn);

                if (null == targetFile) {
                    readResponseBody(conn);
                } else {
                    downloadToFile(conn, targetFile);
                    String fileMD5 = FileUtils2.fileMd5(targetFile);
                    // A mismatching file is deleted and resultCode set to -2; the loop then
                    // downloads it again on the next attempt.
                    if (!isMd5Match(fileMD5, expectedMD5)) {
                        targetFile.delete();
                        resultCode = -2;
                        errorMessage = "md5 check fail"
                                + " expectMd5:"
                                + expectedMD5
                                + " fileMD5:"
                                + fileMD5;
                    }
                }
            } catch (Throwable e) {
                // Any Throwable, including Errors, becomes resultCode -1 with the exception's
                // message, which may be null, and the loop goes on to the next attempt.
                resultCode = -1;
                errorMessage = e.getMessage();
                e.printStackTrace();
            }
            // Only success stops the loop; both -1 and -2 lead to another attempt until the
            // counter reaches 0.
            if (0 == resultCode) {
                break;
            }
        }
    }

    /**
     * buildUrl runs outside doRequest's try block, so if it throws, this finally still posts a
     * callback, which then sees the default resultCode -1.
     */
    void sendAsync(final Context context, final String url, final ResponseCallback callback) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                try {
                    doRequest(context, url, null, null);
                } finally {
                    notifyOnMainThread(callback);
                }
            }
        });
    }

    /**
     * Works like sendAsync, but the body goes to targetFile and is checked against expectedMD5,
     * and onSuccess receives the file path.
     */
    void downloadAsync(final Context context, final String url, final String expectedMD5, final File targetFile, final ResponseCallback callback) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                try {
                    doRequest(context, url, targetFile, expectedMD5);
                } finally {
                    notifyOnMainThread(callback);
                }
            }
        });
    }

    /**
     * The result fields are read when the runnable runs on the main thread, not when it is posted.
     * Failures are always reported with code -1.
     */
    public void notifyOnMainThread(final ResponseCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    try {
                        // 回调抛出的异常直接忽略
                        if (resultCode == 0) {
                            callback.onSuccess(resultData);
                        } else {
                            callback.onFailure(-1, errorMessage);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 添加一般性参数
     *
     * @param key   the parameters key.
     * @param value the parameters value.
     */
    void addParam(String key, String value) {
        // Creates the map on first use; keys that buildParamQuery sets later replace values added
        // here.
        if (commonParams == null) {
            commonParams = new HashMap<>();
        }
        commonParams.put(key, value);
    }

    /**
     * 同步的发送请求, 会阻塞调用方(基本上是同步的)
     *
     * @param callback 响应结果的回调处理
     */
    void requestSync(Context context, String url, ResponseCallback callback) {
        // Unlike sendAsync, the callback runs on the caller's thread right after the request,
        // through notifyResult.
        try {
            doRequest(context, url, null, null);
        } finally {
            notifyResult(callback);
        }
    }

    /**
     * 请求结果回调定义
     */
    interface ResponseCallback {
        /**
         * Receives the response text, or the saved file's absolute path for downloads.
         */
        void onSuccess(String resultString);

        /**
         * This class always passes -1 as errorCode; details such as the HTTP status or MD5 values
         * are only in errorMsg.
         */
        void onFailure(int errorCode, String errorMsg);
    }
}
