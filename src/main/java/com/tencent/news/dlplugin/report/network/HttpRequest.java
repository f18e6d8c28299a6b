/*
 * Runs one HTTP request or file download with signed common query parameters, makes up to three
 * attempts, and reports the result through ICallback. A caller first sets URL, header and body
 * parameters. startRequest and startDownload then run execute on the TaskExecutor pool and post
 * the callback to the main thread, while startRequestSync runs it and calls back on the current
 * thread. Each attempt opens a connection, writes any POST body, reads the status and charset, and
 * reads the body into mRetString or into a file. The outcome lives in mCode, mRetString and
 * mErrorMsg, so an instance holds one request's state.
 */
package com.tencent.news.dlplugin.report.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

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
import java.util.concurrent.atomic.AtomicBoolean;

public class HttpRequest {

    //测试环境域名
    public static String TEST_BASE_URL = "https://test.example/";

    //读接口域名
    public static String BASE_READ_URL = AppConstants.BASE_READ_URL;
    //写接口域名
    public static String BASE_WRITE_URL = AppConstants.BASE_WRITE_URL;
    //referer
    private static final String VALUE_REFERER = AppConstants.VALUE_REFERER;

    /**
     * Outcome of the last attempt: 0 on HTTP 200 or 204, -1 on any other status or any thrown
     * error, and -2 when a downloaded file fails the MD5 check. It starts at -1, so an instance
     * that never ran reports failure.
     */
    public int mCode = -1;
    /**
     * Holds the response text for string requests, or the saved file's absolute path for
     * downloads.
     */
    public String mRetString;
    public String mErrorMsg;
    private String method;
    /**
     * Counts the attempts left in execute's loop: 3, then 2, then 1.
     */
    protected int retryTime;
    private Map<String, String> mUrlParams; //url 通用参数
    private Map<String, String> mHeadParams; //请求头
    private Map<String, String> mBodyParams; //请求body
    /**
     * Bound to the main looper and shared by all instances, so deliverResponse runs callbacks on
     * the UI thread.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * Charset taken from the response Content-Type. It stays null when the header names none and
     * is then passed to the string reader as is.
     */
    private String mEncode;

    /**
     * Lets setServerFromSPIfNeed apply the debug override at most once per process, even when
     * several threads call it.
     */
    private static AtomicBoolean isSetServerFromSp = new AtomicBoolean(false);

    /**
     * 通过sp设置server地址
     *
     * @param context
     */
    static void setServerFromSP(Context context) {
        // Outside debug mode the base URLs are left untouched and are only logged.
        if (AppUtils.isDebugMode(context)) {
            // MODE_MULTI_PROCESS lets this read see a value written from another process. A
            // missing key defaults to 1, which keeps the normal hosts.
            SharedPreferences preferencesTmp = context.getSharedPreferences("sp_debug_config", Context.MODE_MULTI_PROCESS);
            //2 表示测试域名
            int type = preferencesTmp.getInt("server_type", 1);
            if (type == 2) {
                BASE_READ_URL = TEST_BASE_URL;
                BASE_WRITE_URL = TEST_BASE_URL;
            }
        }

        Log.i("Replugin_HttpRequest", "READ_BASE_URL:" + BASE_READ_URL);
        Log.i("Replugin_HttpRequest", "WRITE_BASE_URL:" + BASE_WRITE_URL);
    }

    /**
     * 从sp中设置调试服务器地址
     *
     * @param context
     */
    public static void setServerFromSPIfNeed(Context context) {
        // The && short-circuits, so in non-debug mode the flag is never set and the check repeats
        // on each call. In debug mode only the first caller wins compareAndSet and reads the
        // preference.
        if (AppUtils.isDebugMode(context) && isSetServerFromSp.compareAndSet(false, true)) {
            setServerFromSP(context);
        }
    }

    /**
     * With GET the body is never sent, because postRequestBody writes only for POST.
     */
    public HttpRequest() {
        this.method = "GET";
    }

    /**
     * The string goes to setRequestMethod unchanged. Only the exact value "POST" enables sending
     * the body.
     */
    public HttpRequest(String method) {
        this.method = method;
    }

    /**
     * The map is created lazily and a repeated key replaces its earlier value. buildCommonParams
     * later overwrites any entry that shares a name with a common parameter.
     */
    public void addUrlParams(String key, String value) {
        if (mUrlParams == null) {
            mUrlParams = new HashMap<String, String>();
        }
        mUrlParams.put(key, value);
    }

    /**
     * These are applied before Referer and User-Agent, so those two always end up with the values
     * set in buildHeaders.
     */
    public void addHeadParams(String key, String value) {
        if (mHeadParams == null) {
            mHeadParams = new HashMap<String, String>();
        }
        mHeadParams.put(key, value);
    }

    /**
     * Adds app, device and network fields to mUrlParams, then signs them with a fresh random
     * qn-rid on each call. It returns the whole map encoded as query text, including the entries
     * from addUrlParams.
     */
    private String buildCommonParams(Context context, String url) {
        if (mUrlParams == null) {
            mUrlParams = new HashMap<String, String>();
        }
        mUrlParams.put("appver", AppUtils.getSystemSDK() + AppConstants.HTTP_REQUEST_PRODUCT_LINE + AppUtils.getVersionName(context));
        mUrlParams.put("store", AppUtils.getChannel(context));
        mUrlParams.put("apptype", "android");
        mUrlParams.put("appversion", AppUtils.getVersionName(context));
        mUrlParams.put("devid", AppUtils.getDevId(context));
        mUrlParams.put("uid", AppUtils.getAndroidID(context));
        mUrlParams.put("hw", AppUtils.getHardWareInfo());
        mUrlParams.put("targetsdk", String.valueOf(AppUtils.getTargetSdkVersion(context)));
        // Reads NetStatusReceiver's cached state, which is only as fresh as its last broadcast or
        // check.
        mUrlParams.put("networktype", NetStatusReceiver.getNetworkType());
        String uuid = StringUtils.getRandomNum();
        mUrlParams.put("qn-rid", uuid);
        // signUrl receives the url before the query is appended, together with appver, devid and
        // the rid.
        String signStr = StringUtils.signUrl(url, mUrlParams.get("appver"), mUrlParams.get("devid"), uuid);
        mUrlParams.put("qn-sig", signStr);
        return AppUtils.convertMap2UrlParam(mUrlParams);
    }

    /**
     * Returns null for a malformed URL. execute's next call on that null connection then throws,
     * and its catch turns that into mCode -1.
     */
    private HttpURLConnection buildConnection(Context context, String url) throws IOException {
        URL newUrl = null;
        try {
            newUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        HttpURLConnection connection = (HttpURLConnection) newUrl.openConnection();
        // Request properties are set here, before any call that opens the connection.
        buildHeaders(context, connection);
        connection.setRequestMethod(method);
        connection.setUseCaches(false);
        // Allows 15 s to connect and 30 s per read, so three attempts at an unreachable host can
        // take about 45 s of connect time alone.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setInstanceFollowRedirects(true);
        connection.setDoInput(true);
        Log.d("Replugin_HttpRequest", "Replugin_HttpRequest URL:" + connection.getURL());
        return connection;
    }

    private void buildHeaders(Context context, HttpURLConnection connection) {
        if (mHeadParams != null && mHeadParams.size() > 0) {
            for (String key : mHeadParams.keySet()) {
                connection.setRequestProperty(key, mHeadParams.get(key));
            }
        }
        connection.setRequestProperty("Referer", VALUE_REFERER);
        connection.setRequestProperty("User-Agent", AppUtils.getUserAgent(context));
    }

    /**
     * @param url     请求地址
     * @param context 上下文对象
     * @return 请求的完整URL
     */
    private String buildRequestUrl(String url, Context context) {
        String commonParams = null;
        if (url.indexOf("?") > 0) {
            commonParams = buildCommonParams(context, url);
            url = url + "&" + commonParams;
        } else {
            commonParams = buildCommonParams(context, url);
            url = url + "?" + commonParams;
        }
        return url;
    }

    public Map<String, String> getBodyParams() {
        return mBodyParams;
    }

    public void setBodyParams(Map<String, String> bodyParams) {
        this.mBodyParams = bodyParams;
    }

    /**
     * 默认返回值处理方式为字符串，不需要验证md5
     *
     * @param context
     * @param url
     * @param callback
     */
    public void startRequest(final Context context, final String url, final ICallback callback) {
        // finally ensures the callback is posted even if execute throws.
        TaskExecutor.exeInPool(new Runnable() {
            @Override
            public void run() {
                try {
                    execute(context, url, null, null);
                } finally {
                    deliverResponse(callback);
                }
            }
        });
    }

    /**
     * 同步返回数据
     *
     * @param context
     * @param url
     * @param callback
     */
    public void startRequestSync(final Context context, final String url, final ICallback callback) {
        // Blocks the calling thread for every attempt, then calls the callback on that same
        // thread.
        try {
            execute(context, url, null, null);
        } finally {
            // callback回调
            deliverResponseSync(callback);
        }

    }


    /**
     * Follows the same flow as startRequest, but the body is written to saveFile and checked
     * against md5. An empty md5 skips the check.
     */
    public void startDownload(final Context context, final String url, final String md5, final File saveFile, final ICallback callback) {
        TaskExecutor.exeInPool(new Runnable() {
            @Override
            public void run() {
                try {
                    execute(context, url, saveFile, md5);
                } finally {
                    deliverResponse(callback);
                }
            }
        });
    }

    public void execute(Context context, String url, File file, String md5) {
        // The query is built once, so every attempt sends the same qn-rid and qn-sig.
        url = buildRequestUrl(url, context);
        // The loop stops early only when mCode is 0. For example, a 500 on attempt one sets mCode
        // -1, and a 200 on attempt two breaks out. After three failures the last attempt's error
        // remains.
        for (retryTime = 3; retryTime > 0; retryTime--) {
            try {
                HttpURLConnection connection = buildConnection(context, url);
                postRequestBody(connection);
                //set mCode and mEncode
                parseResponseHeader(connection);
                if (file == null) {
                    //parse mRetString
                    parseStringBody(connection);
                } else {
                    parseByteBody(connection, file);
                    String fileMd5 = FileUtils.getFileMD5(file);
                    // On a mismatch the file is deleted and mCode -2 sends the loop to another
                    // attempt.
                    if (!checkMd5(fileMd5, md5)) {
                        file.delete();
                        mCode = -2;
                        mErrorMsg = "md5 check fail expectMd5:" + md5 + " fileMD5:" + fileMd5;
                    }
                }
            } catch (Throwable e) {
                mCode = -1;
                mErrorMsg = e.getMessage();
                e.printStackTrace();
            }

            if (mCode == 0) {
                break;
            }
        }
    }

    private void postRequestBody(HttpURLConnection connection) throws IOException {
        // Sends only for POST with a non-empty body map. The body is form-encoded with the same
        // helper as the query and written as UTF-8.
        if (mBodyParams != null && mBodyParams.size() > 0 && "POST".equals(method)) {
            String bodyStr = AppUtils.convertMap2UrlParam(mBodyParams);
            Log.d("Replugin_HttpRequest", "Replugin_HttpRequest URL:" + connection.getURL() + " body:" + bodyStr);
            byte[] data = bodyStr.getBytes("UTF-8");
            if (data != null) {
                connection.setDoOutput(true);
                connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Opening the output stream connects, so all headers must already be set. Closing
                // it completes the body before getResponseCode is read.
                DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
                try {
                    dos.write(data);
                } finally {
                    dos.close();
                }
            }
        }
    }


    /**
     * A null or empty expected value means no check. Otherwise the strings must match exactly, so
     * hashes that differ only in letter case fail.
     */
    private static boolean checkMd5(String realMd5, String md5) {
        if (TextUtils.isEmpty(md5)) {
            return true;
        }
        return TextUtils.equals(md5, realMd5);
    }

    /**
     * Redirects are followed first, so any other final status, such as 404 or 500, gives mCode -1
     * with the code in mErrorMsg.
     */
    private void parseResponseHeader(HttpURLConnection connection) throws IOException {
        int responseCode = connection.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
            mCode = 0;
        } else {
            mCode = -1;
            mErrorMsg = "responseCode:" + responseCode;
        }
        // Takes the text after '=' in any segment that contains "charset". For example,
        // "text/html; charset=utf-8" gives "utf-8". If several segments match, the last one wins.
        if (!TextUtils.isEmpty(connection.getContentType())) {
            String[] contentTypeVals = connection.getContentType().split(";");
            for (String meta : contentTypeVals) {
                if (meta.contains("charset")) {
                    mEncode = meta.substring(meta.indexOf('=') + 1);
                }
            }
        }
    }

    /**
     * Removes any old file, streams the body into a newly created one, and stores its absolute
     * path as mRetString for the success callback.
     */
    private void parseByteBody(HttpURLConnection connection, File saveFile) throws IOException {
        saveFile.delete();
        saveFile = FileUtils.safeCreateFile(saveFile.getPath());
        FileUtils.writeStream(connection.getInputStream(), new BufferedOutputStream(
                new FileOutputStream(saveFile)));
        mRetString = saveFile.getAbsolutePath();
    }

    private void parseStringBody(HttpURLConnection connection) throws IOException {
        InputStream inputStream = null;
        // On a failed status the error stream is read instead, so mRetString holds the server's
        // error body. getErrorStream returns null when the server sent none.
        if (mCode == 0) {
            inputStream = connection.getInputStream();
        } else {
            inputStream = connection.getErrorStream();
        }
        mRetString = FileUtils.readStringFromInputStream(inputStream, mEncode);
    }


    /**
     * The Runnable reads the fields when it runs on the main thread. onFail always receives -1 as
     * its code, even when mCode is -2. Exceptions thrown by the callback are logged and swallowed.
     */
    public void deliverResponse(final ICallback callback) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    try {
                        if (mCode == 0) {
                            callback.onSuccess(mRetString);
                        } else {
                            callback.onFail(-1, mErrorMsg);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Log.e("Replugin_HttpRequest", e.getMessage(), e);
                    }
                }
            }
        });
    }

    /**
     * Unlike deliverResponse, exceptions thrown by the callback here propagate to the caller of
     * startRequestSync.
     */
    private void deliverResponseSync(final ICallback callback) {
        if (callback != null) {
            if (mCode == 0) {
                callback.onSuccess(mRetString);
            } else {
                callback.onFail(-1, mErrorMsg);
            }
        }
    }

    /**
     * onSuccess receives the body text or the saved file path. onFail receives -1 and the last
     * error message.
     */
    public interface ICallback {
        //onSuccess --> 服务器正常返回
        void onSuccess(String content);

        //网络问题，md5校验问题等
        void onFail(int responseCode, String msg);
    }
}
