/*
 * Runs HTTP requests and file downloads off the main thread and reports back through callbacks.
 * httpGet and httpPost run on mThreadPool, parse the reply as JSON and post a Bundle to the
 * IHttpListener through mMainHandler; the Bundle's result entry is a JSON string. A 200 reply is
 * delivered with its result object given default err_code 0 and err_msg success. Other outcomes
 * carry retcode and errmsg: -101 for an empty url, the HTTP status for a non-200 reply, and -103
 * for an exception. downloadFile runs on the file thread, reports progress from that thread and
 * the final result on the main thread, and records the last response code in fields of the
 * instance.
 */
package com.tencent.intervideo.nowproxy.baseability.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.intervideo.nowproxy.baseability.log.DefaultLog;
import com.tencent.intervideo.nowproxy.common.NowThreadPool;
import com.tencent.intervideo.nowproxy.common.ThreadManager;
import com.tencent.intervideo.nowproxy.customized_interface.DownloadCallback;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpAbility {
    /**
     * Created when the class loads; the private constructor allows no other instance outside this
     * class.
     */
    public static HttpAbility mInstance = new HttpAbility();

    /**
     * Field initializers run before this body, so mThreadPool already holds the provider's pool
     * here. A new 5-thread scheduled pool is made only when the provider returned null.
     */
    private HttpAbility() {
        DefaultLog.i("NowSdk|HttpAbility", "HttpAbility " + "从宿主获取线程池");
        if (mThreadPool == null) {
            mThreadPool = Executors.newScheduledThreadPool(5);
            DefaultLog.i("NowSdk|HttpAbility", "HttpAbility " + "从宿主获取线程池为空，自己创建");
        }
    }

    public void unInit() {}

    /**
     * Starts at 200 and changes only in setLastStatusInfo after a failed download. It is then
     * passed as the HTTP code to onDownloadError, so a failure that yields no new code reports the
     * previous one.
     */
    public int mLastResponseCode = 200;
    /**
     * Header values of the last failed download, one value list per line.
     */
    private String mLastHeadInfo;
    private String mLastError;
    private int mLastErrCode;

    /**
     * Shared by every GET and POST request.
     */
    ExecutorService mThreadPool = NowThreadPool.sThreadPoolProvider.getScheduledThreadPool(5);
    /**
     * Bound to the main looper, so every IHttpListener callback runs on the UI thread.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, closes it, and decodes the
     * bytes with the platform default charset. Any exception is logged and null is returned.
     */
    public static String streamToString(InputStream is) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 字节数组
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.close();
            is.close();
            byte[] result = baos.toByteArray();

            return new String(result);

        } catch (Exception e) {
            Log.e("NowSdk|HttpAbility", e.toString());
        }
        return null;
    }


    public static void trustAllHosts() {
        TrustManager[] trustAllCerts = new TrustManager[] {};
        try {
            trustAllCerts = new TrustManager[] { new SafeX509TrustManager() };
        } catch (Exception e) {
            e.printStackTrace();
        }

        SSLContext sc;
        try {
            sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            DefaultLog.e("NowSdk|HttpAbility", "trustAllHosts error,e=" + e.toString());
        }
    }

    /**
     * Returns false for a null or empty url after posting {"retcode":-101,"errmsg":"url is Empty"}
     * to the listener. The post runs later on the main thread, so the caller must simply return
     * and not notify the listener itself.
     */
    public boolean checkUrl(String url, final IHttpListener listener) {
        if ((url == null) || (url.length() == 0)) {
            final Bundle basePkg = new Bundle();
            JSONObject json = new JSONObject();
            try {
                json.put("retcode", -101);
                json.put("errmsg", "url is Empty");
                basePkg.putString("result", json.toString());
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinished(basePkg);
                    }
                });
            } catch (JSONException e) {
                Log.e("NowSdk|HttpAbility", "checkUrl----失败 e = " + e.getMessage());
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }

    public void httpGet(String url, String cookie, String params, IHttpListener listener) {
        // Uses the production Referer and Host.
        httpGet(url, cookie, params, false, listener);
    }

    /**
     * Builds the full query url, sends a GET with a 10-second connect and read timeout, and
     * delivers one result Bundle through mMainHandler.
     */
    public void httpGet(final String url, final String cookie, final String params, final boolean isTestEnv, final IHttpListener listener) {
        DefaultLog.d("NowSdk|HttpAbility", "httpGet----requestUrl = " + url + "params = " + params);
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                StringBuilder requestUrl;
                HttpURLConnection conn = null;
                String requestUrl1 = url;
                Log.e("NowSdk|HttpAbility", "httpGet----开始请求");
                if (!checkUrl(requestUrl1, listener)) {
                    return;
                }

                // Picks the separator before params. A url ending in ? is used as is, one that
                // already holds ? gets &, and any other gets ?. For example, with params b=2,
                // .../cgi?a=1 becomes .../cgi?a=1&b=2 and .../cgi becomes .../cgi?b=2.
                if (requestUrl1.charAt(requestUrl1.length() - 1) != '?') {
                    if (requestUrl1.indexOf("?") != -1) {
                        requestUrl = new StringBuilder();
                        requestUrl.append(requestUrl1);
                        requestUrl.append('&');
                        requestUrl1 = requestUrl.toString();
                    } else {
                        requestUrl = new StringBuilder();
                        requestUrl.append(requestUrl1);
                        requestUrl.append('?');
                        requestUrl1 = requestUrl.toString();
                    }
                }

                // params is appended without encoding; a null params appends the text null.
                requestUrl = new StringBuilder();
                requestUrl.append(requestUrl1);
                requestUrl.append(params);
                requestUrl1 = requestUrl.toString();

                try {
                    URL connUrl = new URL(requestUrl1);
                    conn = (HttpURLConnection) connUrl.openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setUseCaches(true);

                    //GET方式发送请求->默认POST
                    conn.setRequestMethod("GET");

                    //设置头信息
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.addRequestProperty("Connection","Keep-Alive");
                    conn.setRequestProperty("Cookie", cookie);
                    // Referer and Host follow isTestEnv, not the host inside url.
                    String host = isTestEnv ? "https://test.now.qq.com" : "https://now.qq.com";
                    conn.setRequestProperty("Referer", host);
                    String realURL = isTestEnv ? "test.now.qq.com" : "now.qq.com";
                    conn.setRequestProperty("Host", realURL);

                    conn.connect();
                    // Only status 200 counts as success. Any other status is reported with its
                    // code and message.
                    if (conn.getResponseCode() == 200) {
                        Log.e("NowSdk|HttpAbility", "httpGet----connect success");
                        String response = streamToString(conn.getInputStream());
                        JSONObject responseObject = new JSONObject(response);
                        // getJSONObject throws when the body has no result object, and that case
                        // ends in the -103 branch. httpPost inserts an empty object instead.
                        JSONObject result = responseObject.getJSONObject("result");
                        // Defaults are added only when missing, so a server err_code such as 1001
                        // is kept. For example, {"result":{"x":1}} is delivered with err_code 0
                        // and err_msg success added inside result.
                        if (!result.has("err_code")) {
                            result.put("err_code", 0); //默认设置为0
                        }

                        if (!result.has("err_msg")) {
                            result.put("err_msg", "success");
                        }
                        response = responseObject.toString();
                        Log.e("NowSdk|HttpAbility", "httpGet----请求成功，result--->" + response);
                        // 建立到主线程的桥梁
                        final Bundle okPkg = new Bundle();
                        okPkg.putString("result", response);
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFinished(okPkg);
                            }
                        });
                    } else {
                        Log.e("NowSdk|HttpAbility", "httpGet----请求失败");
                        final Bundle badPkg = new Bundle();
                        JSONObject json = new JSONObject();
                        // For example, a 404 reply gives retcode 404 with the server's reason
                        // phrase as errmsg.
                        json.put("retcode", conn.getResponseCode());
                        json.put("errmsg", conn.getResponseMessage());
                        badPkg.putString("result", json.toString());
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFinished(badPkg);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception, including a malformed body or a missing result object, gives
                    // retcode -103 with the exception message. If that JSON cannot be built, the
                    // listener is never called.
                    e.printStackTrace();
                    final Bundle badPkg = new Bundle();
                    JSONObject json = new JSONObject();
                    try {
                        json.put("retcode", -103);
                        json.put("errmsg", e.getMessage());
                        badPkg.putString("result", json.toString());
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFinished(badPkg);
                            }
                        });
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } finally {
                    // Releases the connection whether the request succeeded or failed.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /**
     * 发送http post请求
     *
     * @param requestUrl
     * @param cookie
     * @param params
     */
    public void httpPost(final String requestUrl, final String cookie, final String params, final IHttpListener listener){
        // Sends params as the form body on mThreadPool and delivers one result Bundle through
        // mMainHandler, in the same shapes as httpGet.
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (!checkUrl(requestUrl, listener)) {
                    return;
                }
                HttpURLConnection conn = null;
                try {
                    // A null params sends an empty body; otherwise the bytes use the platform
                    // default charset.
                    byte[] bytes = new byte[]{};
                    if (params != null) {
                        bytes = params.getBytes();
                    }
                    URL url = new URL(requestUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // Output must be enabled before connecting, or the body cannot be written.
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);

                    //POST方式请求
                    conn.setRequestMethod("POST");
                    conn.setInstanceFollowRedirects(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Cookie", cookie);
                    // Referer and Host are always the production values; unlike httpGet there is
                    // no test-environment choice.
                    String host = "https://now.qq.com";
                    conn.setRequestProperty("Referer", host);
                    String realURL = "now.qq.com";
                    conn.setRequestProperty("Host", realURL);
                    conn.connect();

                    // The body is written after connect(). getResponseCode below then completes
                    // the exchange and reads the status.
                    DataOutputStream dataStream = new DataOutputStream(conn.getOutputStream());
                    dataStream.write(bytes);
                    dataStream.flush();
                    dataStream.close();

                    if (conn.getResponseCode() == 200) {
                        String response = streamToString(conn.getInputStream());
                        JSONObject responseObject = new JSONObject(response);
                        // A reply without result gets an empty object, so every 200 reply is
                        // delivered with result.err_code and result.err_msg present.
                        if (!responseObject.has("result")) {
                            responseObject.putOpt("result", new JSONObject());
                        }
                        JSONObject result = responseObject.getJSONObject("result");
                        if (!result.has("err_code")) {
                            result.put("err_code", 0); //默认设置为0
                        }

                        if (!result.has("err_msg")) {
                            result.put("err_msg", "success");
                        }
                        response = responseObject.toString();
                        Log.d("NowSdk|HttpAbility", "httpPost----请求成功，result--->" + response);
                        // 建立到主线程的桥梁
                        final Bundle okPkg = new Bundle();
                        okPkg.putString("result", response);
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFinished(okPkg);
                            }
                        });
                    } else {
                        Log.e("NowSdk|HttpAbility", "httpPost----请求失败");
                        final Bundle badPkg = new Bundle();
                        JSONObject json = new JSONObject();
                        json.put("retcode", conn.getResponseCode());
                        json.put("errmsg", conn.getResponseMessage());
                        badPkg.putString("result", json.toString());
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFinished(badPkg);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Exceptions, including a malformed JSON body, give the same -103 shape as in
                    // httpGet.
                    Log.e("NowSdk|HttpAbility", "httpPost---excetion = " + e.toString());
                    final Bundle badPkg = new Bundle();
                    JSONObject json = new JSONObject();
                    try {
                        json.put("retcode", -103);
                        json.put("errmsg", e.getMessage());
                        badPkg.putString("result", json.toString());
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFinished(badPkg);
                            }
                        });
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Queues the download on the file thread and returns true at once, so the return value says
     * nothing about whether the download succeeds.
     */
    public boolean downloadFile(final String url, final String path, final DownloadCallback callback) {
        // 在文件线程中执行下载
        ThreadManager.getFileThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                new File(path);
                URLConnection conn = null;
                InputStream is = null;
                OutputStream out = null;
                try {
                    URL connUrl = new URL(url);
                    conn = connUrl.openConnection();
                    conn.setUseCaches(false);
                    is = conn.getInputStream();
                    File destFile = new File(path);
                    if (destFile.exists()) {
                        // A file already at path is deleted and recreated empty. A failed download
                        // therefore leaves an empty or partly written file.
                        destFile.delete(); //下载前删除已有文件
                    }
                    destFile.createNewFile();
                    // getContentLength is -1 when the server sends no length, and that value is
                    // passed on as totalSize.
                    int realSize = conn.getContentLength();

                    int index, totalIndex;
                    byte[] mbuffer = new byte[8 * 1024];
                    out = new FileOutputStream(path);
                    index = 0;
                    totalIndex = 0;
                    // Progress is reported after each chunk with the running byte count. For a
                    // 20000-byte body read in full 8192-byte chunks, the calls are 8192, 16384 and
                    // 20000.
                    while ((index = is.read(mbuffer)) != -1) {
                        out.write(mbuffer, 0, index);
                        totalIndex = totalIndex + index;
                        notifyProgress(callback, totalIndex, realSize);
                    }
                    // Success is posted before the streams close; the finally block then closes
                    // them again, quietly.
                    notifyResult(callback, 0, 200, "");
                    out.close();
                    is.close();
                } catch (Exception e) {
                    DefaultLog.e("NowSdk|HttpAbility", "下载出现异常 e = " + e.toString());
                    // Records headers and status first, so onDownloadError receives
                    // mLastResponseCode; resultCode is always -100 here.
                    setLastStatusInfo(conn);
                    notifyResult(callback, -100, mLastResponseCode, e.getMessage());
                } finally {
                    closeQuietly(out);
                    closeQuietly(is);
                }
            }
        });

        return true;
    }

    /**
     * Calls the callback directly on the download thread, unlike notifyResult.
     */
    public void notifyProgress(DownloadCallback callback, int position, int totalSize) {
        callback.onProgress(position, totalSize);
    }

    /**
     * A null argument is ignored and an IOException on close is only logged, so cleanup never
     * throws.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            DefaultLog.e("NowSdk|HttpAbility", "close error, e=" + e.toString());
        }
    }

    /**
     * Posts to a new main-looper Handler. resultCode 0 calls onDownloadSuccess with null; any
     * other value calls onDownloadError with the given codes and message.
     */
    public void notifyResult(final DownloadCallback callback, final int resultCode, final int httpCode, final String resultMsg) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (resultCode == 0) {
                    callback.onDownloadSuccess(null);
                } else {
                    callback.onDownloadError(resultCode, httpCode, resultMsg);
                }
            }
        });
    }

    /**
     * Joins every header's value list, each followed by a newline and without header names, into
     * mLastHeadInfo. It then reads the status into mLastResponseCode; if that read throws, the
     * previous code is kept.
     */
    protected void setLastStatusInfo(URLConnection conn) {
        if (conn == null) {
            return;
        }

        Map<String, List<String>> map = conn.getHeaderFields();
        if (map != null) {
            StringBuilder sb = new StringBuilder();
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<String>> entry = (Map.Entry<String, List<String>>) iterator
                        .next();
                sb.append(entry.getValue() + "\n");
            }
            mLastHeadInfo = sb.toString();
        }

        HttpURLConnection httpConn = (HttpURLConnection) conn;
        if (httpConn != null) {
            try {
                mLastResponseCode = httpConn.getResponseCode();
            } catch (IOException e) {
                DefaultLog.e("NowSdk|HttpAbility", "getLastStatusInfo error, e=" + e.toString());
            }
        }
    }
}
