/*
 * Builds a JSON reply for a JavaScript callback and runs it in a WebView. Callers chain setCode,
 * setCallbackName and putParam, then call dispatch, which copies the params into a JSONObject and
 * hands it to sendResult on the main thread. sendResult wraps that object with the code and a
 * timestamp, then loads a javascript: URL that calls the named function. Fields are not cleared
 * after dispatch, so a reused instance keeps its earlier params and code.
 */
package com.tencent.webview.Web;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组装参数并在主线程回调 WebView 中的 js 方法
 */
public class JsCallbackDispatcher {

    // 以下参数为js与android交互的数据信息
    private final String tag = "JSCallbackDispatcher";
    /**
     * Created lazily on the first accepted putParam, so it stays null when no params were given,
     * and the result is then an empty object.
     */
    private HashMap<String, Object> params;
    //返回码
    private int code;
    //callback的名称
    private String callbackName;
    private WebView webView;

    public JsCallbackDispatcher(WebView webView) {
        this.webView = webView;
    }

    public JsCallbackDispatcher setCode(int code) {
        this.code = code;
        return this;
    }

    public JsCallbackDispatcher setCallbackName(String name) {
        callbackName = name;
        return this;
    }

    public JsCallbackDispatcher putParam(String key, Object value) {
        // Null keys or values are dropped without notice rather than stored, so they never reach
        // the JSON result.
        if (key != null && value != null) {
            if (params == null) {
                params = new HashMap<String, Object>();
            }
            params.put(key, value);
        }
        return this;
    }

    public void dispatch() {
        // Without a callback name there is no function to call, so nothing is sent.
        if (callbackName == null || webView == null) {
            return;
        }
        Log.i("JS_CALL", "old func start");
        final JSONObject jsonObject = new JSONObject();
        if (params != null && params.size() > 0) {
            Iterator iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                Map.Entry<String, Object> entry = (Map.Entry)element;
                try {
                    jsonObject.putOpt(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // WebView.loadUrl must run on the UI thread, so a call from a background thread posts the
        // send to the main looper instead.
        if (isMainThread()) {
            sendResult(jsonObject);
        } else {
            // The posted sendResult reads code and callbackName when it runs, so changing them
            // before it executes changes what is sent.
            runOnMainThread(new Runnable() {
                public void run() {
                    sendResult(jsonObject);
                }
            });

        }
    }

    void sendResult(JSONObject jsonObject) {
        JSONObject resultObject = new JSONObject();
        try {
            resultObject.put("result", jsonObject);
            resultObject.put("code", code);
            long remoteCallTimestamp = System.currentTimeMillis();

            if (remoteCallTimestamp > 0) {
                resultObject.put("remoteCallTimestamp", remoteCallTimestamp);
            }
            // For callback onDone, code 0 and param a=1 this yields
            // javascript:onDone({"result":{"a":1},"code":0,"remoteCallTimestamp":<ms>}), with key
            // order set by JSONObject.
            String url = "javascript:" + callbackName + "(" + resultObject.toString() + ")";

            if (webView != null) {
                webView.loadUrl(url);
                Log.i("JS_CALL", "new func end --- url is " + url);
            }
        } catch (JSONException e) {
            // A JSON failure is only logged, and the callback is not invoked.
            Log.i(tag, e.toString());
        }
    }


    boolean isMainThread() {
        // A thread with no looper gets null from myLooper and so counts as off the main thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
