/*
 * Runs a JavaScript bridge call, described as JSON, against a Java object by reflection and
 * returns a JSON reply holding code and result. call is the entry point. parseBridgeObject turns
 * the method name, the types and args arrays and instanceName into parameter classes and values
 * through parseKeyValue. parseCurrMethod then finds the matching public method. Only methods
 * marked @JavascriptInterface that JsSecureDomain allows for the page URL are invoked, and
 * successes, refusals and failures each emit their own BossReporter event.
 */
package com.tencent.reading.webview.jsbridge;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JavascriptBridge {
    public static int ERROR_403;
    public static String ERROR_403_MSG;
    public static int ERROR_500;
    /**
     * Not set in the static block, so it keeps 0; an empty call gets code 0 with an empty result.
     */
    public static int STATUS;
    public static int SUCCESS_200;

    public static void bossJsCallError(String jsonStr, String url, String errorMsg) {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("boss_js_call_error_json_str", jsonStr);
        properties.setProperty("boss_js_call_error_url", url);
        properties.setProperty("boss_js_call_error_msg", errorMsg);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_js_call_error", properties);
    }

    /**
     * Each outcome maps to a code. The method's return value comes with 200; ERROR_403_MSG comes
     * with 403 when the method lacks the annotation or fails the domain check. Any throwable gives
     * 500 with its failure text. A missing method makes parseCurrMethod return null, and the next
     * call on that null throws, so that case also ends as 500.
     */
    public static String call(WebView webView, String json, String url, Object interfaceObj) {
        String errorMsg;
        Object result = "";
        int status = STATUS;
        if (!TextUtils.isEmpty(json)) {
            try {
                JsBridgeObject bridgeObject = parseBridgeObject(webView, json);
                Method method = parseCurrMethod(bridgeObject, interfaceObj);
                if (method.isAnnotationPresent(JavascriptInterface.class) && JsSecureDomain.checkSecurity(url, method)) {
                    Object returnValue = method.invoke(interfaceObj, bridgeObject.values);
                    status = SUCCESS_200;
                    result = returnValue;
                    reportCallJs(url, method.getName());
                } else {
                    status = ERROR_403;
                    result = ERROR_403_MSG;
                    reportNonHostCallJsApiIfNeed(url, method.getName());
                }
            } catch (Throwable th) {
                // Method.invoke wraps the method's own exception in InvocationTargetException, so
                // the cause's message is preferred. Parse errors arrive as an
                // IllegalArgumentException wrapping the JSONException.
                if (th.getCause() != null) {
                    errorMsg = "method execute error:" + th.getCause().getMessage();
                } else {
                    errorMsg = "method execute error:" + th.getMessage();
                }
                status = ERROR_500;
                result = errorMsg;
                bossJsCallError(json, url, errorMsg);
            }
        } else {
            bossJsCallError(json, url, "call data empty");
        }
        return getResponse(status, result);
    }

    public static String getErrorMsg(Throwable th) {
        if (th.getCause() != null) {
            return "method execute error:" + th.getCause().getMessage();
        }
        return "method execute error:" + th.getMessage();
    }

    /**
     * fastjson serializes the map, so a return value of any type becomes the JSON result; for
     * example, a refusal gives code 403 with result "method execute error:not permitted".
     */
    private static String getResponse(int code, Object result) {
        HashMap hashMap = new HashMap();
        hashMap.put("code", Integer.valueOf(code));
        hashMap.put("result", result);
        return JSON.toJSONString(hashMap);
    }

    /**
     * Expects the keys method, types, args and instanceName; a missing key or wrong shape throws
     * IllegalArgumentException. For example, method share with types [string, number] and args [a,
     * 3] yields classes String and int with values a and 3, matching share(String, int). The types
     * array sets the length, so args needs at least as many entries.
     */
    public static JsBridgeObject parseBridgeObject(WebView webView, String json) {
        JSONObject jsonObject;
        JsBridgeObject jsBridgeObject = new JsBridgeObject();
        try {
            jsonObject = new JSONObject(json);
            String methodName = jsonObject.getString("method");
            JSONArray types = jsonObject.getJSONArray("types");
            JSONArray args = jsonObject.getJSONArray("args");
            String instanceName = jsonObject.getString("instanceName");
            int length = types.length();
            jsBridgeObject.args = new Class[types.length()];
            jsBridgeObject.values = new Object[length];
            for (int i = 0; i < length; i++) {
                parseKeyValue(webView, types.optString(i), jsBridgeObject, args, instanceName, i);
            }
            jsBridgeObject.methodName = methodName;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }
        return jsBridgeObject;
    }

    public static Method parseCurrMethod(JsBridgeObject jsBridgeObject, Object interfaceObj) {
        try {
            // getMethod finds only public methods, inherited ones included, and needs exact
            // parameter classes, so a JS number matches only an int parameter.
            return interfaceObj.getClass().getMethod(jsBridgeObject.methodName, jsBridgeObject.args);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void parseKeyValue(WebView webView, String type, JsBridgeObject jsBridgeObject, JSONArray args, String instanceName, int index) {
        try {
            // Unknown type names leave both slots null. A number is read with getInt, so a
            // fraction is cut, for example 2.7 becomes 2. A function arrives as an integer
            // callback id, which becomes a JavascriptCallback bound to this WebView and
            // instanceName.
            if ("string".equals(type)) {
                jsBridgeObject.args[index] = String.class;
                // string and object accept JSON null; number and boolean throw on it.
                jsBridgeObject.values[index] = args.isNull(index) ? null : args.getString(index);
            } else if ("number".equals(type)) {
                jsBridgeObject.args[index] = Integer.TYPE;
                jsBridgeObject.values[index] = Integer.valueOf(args.getInt(index));
            } else if ("boolean".equals(type)) {
                jsBridgeObject.args[index] = Boolean.TYPE;
                jsBridgeObject.values[index] = Boolean.valueOf(args.getBoolean(index));
            } else if ("object".equals(type)) {
                jsBridgeObject.values[index] = args.isNull(index) ? null : args.getJSONObject(index);
                jsBridgeObject.args[index] = JSONObject.class;
            } else if ("function".equals(type)) {
                JavascriptCallback javascriptCallback = new JavascriptCallback(webView, instanceName, args.getInt(index));
                jsBridgeObject.args[index] = JavascriptCallback.class;
                jsBridgeObject.values[index] = javascriptCallback;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }
    }

    public static void reportCallJs(String url, String method) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(method)) {
            // host stays unKnown only if parsing throws; Uri.getHost can still return null for a
            // URL without a host.
            String host = "unKnown";
            try {
                host = Uri.parse(url).getHost();
            } catch (Exception e) {
            }
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("url", url);
            properties.setProperty("method", method);
            properties.setProperty("host", host);
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_js_call_success", properties);
        }
    }

    /**
     * Sends the same properties as reportCallJs, but under a separate event for calls refused by
     * the annotation or domain check.
     */
    public static void reportNonHostCallJsApiIfNeed(String url, String method) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(method)) {
            String host = "unKnown";
            try {
                host = Uri.parse(url).getHost();
            } catch (Exception e) {
            }
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("url", url);
            properties.setProperty("method", method);
            properties.setProperty("host", host);
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_non_tencent_host_call_jsapi", properties);
        }
    }

    static {
        // call copies these codes into each reply.
        SUCCESS_200 = 200;
        ERROR_403 = 403;
        ERROR_500 = 500;
        ERROR_403_MSG = "method execute error:not permitted";
    }
}
