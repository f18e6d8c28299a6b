/*
 * Parses jsbridge URLs into JsBridgeRequest objects and dispatches them to JS plugins.
 * parseRequest splits the URL on slashes, reads module, method, sequence number and arguments in
 * one of two layouts, then folds any callback into the first argument as JSON. handleParsedRequest
 * finds the plugin for the module, calls it and records a trace event with the elapsed time.
 * Malformed URLs get errorCode -2.
 */
package com.tencent.hybrid.jsapi;

import android.text.TextUtils;

import com.tencent.hybrid.HybridFacade;
import com.tencent.hybrid.HybridLog;
import com.tencent.hybrid.plugin.JsPlugin;
import com.tencent.hybrid.tracer.TraceEvent;
import com.tencent.hybrid.tracer.Tracer;
import com.tencent.hybrid.view.EventReporter;
import com.tencent.hybrid.view.HybridWebView;

import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 处理 jsbridge 请求
 */
class JsBridgeHandler extends JsApiHandler<JsBridgeRequest> {

    /**
     * 解析jsbridge请求
     */
    @Override
    protected JsBridgeRequest parseRequest(String url, String callback) {
        JsBridgeRequest jsBridgeRequest = new JsBridgeRequest();
        EventReporter logger = HybridFacade.getLogger();
        jsBridgeRequest.url = url;
        String[] jsbridgeSplit = (url + "/#").split("/");
        if (jsbridgeSplit.length < 5) {
            logger.reportCancel("JsBridgeHandler", "illegal jsBridge");
            jsBridgeRequest.errorCode = -2;
            return jsBridgeRequest;
        }

        jsBridgeRequest.moduleName = jsbridgeSplit[2];
        // Five tokens is the query layout, method?k=v&k2=v2#sn in one segment; more tokens is the
        // path layout, method/sn/arg1/arg2.
        if (jsbridgeSplit.length == 5) {
            String[] item2 = jsbridgeSplit[3].split("#");
            if (item2.length > 1) {
                try {
                    // The sn after "#" is optional here; without it sn stays -1.
                    jsBridgeRequest.sn = Integer.parseInt(item2[1]);
                } catch (NumberFormatException e) {
                    logger.reportCancel("JsBridgeHandler", "illegal sn");
                    jsBridgeRequest.errorCode = -2;
                    return jsBridgeRequest;
                }
            }
            String[] item3 = item2[0].split("\\?");
            if (item3.length > 1) {
                jsBridgeRequest.args = item3[1].split("&");
                int len = jsBridgeRequest.args.length;
                for (int i = 0; i < len; i++) {
                    int idx = jsBridgeRequest.args[i].indexOf('=');
                    if (idx == -1) {
                        // Keys are dropped: only the value after the first "=" is kept and
                        // decoded, so "a=b=c" yields "b=c", and a pair with no "=" becomes an
                        // empty string.
                        jsBridgeRequest.args[i] = "";
                    } else {
                        jsBridgeRequest.args[i] = URLDecoder.decode(jsBridgeRequest.args[i].substring(idx + 1));
                    }
                }
            } else {
                jsBridgeRequest.args = new String[0];
            }
            jsBridgeRequest.methodName = item3[0];
        } else {
            jsBridgeRequest.methodName = jsbridgeSplit[3];

            try {
                jsBridgeRequest.sn = Long.parseLong(jsbridgeSplit[4]);
            } catch (Exception e) {
                logger.reportCancel("JsBridgeHandler", "illegal sn");
                jsBridgeRequest.errorCode = -2;
                return jsBridgeRequest;
            }

            // Minus 6 skips the four leading tokens, the sn and the trailing "#"; with exactly six
            // tokens args is empty.
            jsBridgeRequest.args = new String[jsbridgeSplit.length - 6];
            System.arraycopy(jsbridgeSplit, 5, jsBridgeRequest.args, 0, jsBridgeRequest.args.length);
            int len = jsBridgeRequest.args.length;
            for (int i = 0; i < len; i++) {
                jsBridgeRequest.args[i] = URLDecoder.decode(jsBridgeRequest.args[i]);
            }
        }
        if (!TextUtils.isEmpty(callback)) {
            // 将 callback 写入首个参数的 JSON 中
            try {
                JSONObject extra = new JSONObject();
                // A first argument starting with "{" gets the callback added; otherwise all
                // arguments are replaced by a single {"callback": ...} object.
                if (jsBridgeRequest.args.length > 0 && jsBridgeRequest.args[0].startsWith("{")) {
                    extra = new JSONObject(jsBridgeRequest.args[0]);
                    extra.put("callback", callback);
                    jsBridgeRequest.args[0] = extra.toString();
                } else {
                    extra.put("callback", callback);
                    jsBridgeRequest.args = new String[]{extra.toString()};
                }
            } catch (JSONException e) {
                // Invalid JSON in the first argument is only logged, and args stay as parsed.
                logger.reportSuccess("JsBridgeHandler", e.getMessage());
            }
        }
        return jsBridgeRequest;
    }

    @Override
    protected boolean handleParsedRequest(HybridWebView hybridWebView, JsBridgeRequest request) {
        String moduleName = request.moduleName;
        HybridLog.info("JsBridgeHandler", "calling " + request.moduleName + "." + request.methodName);
        // Each outcome of dispatch returns true, even when no plugin runs.
        if (pluginEngine == null) {
            HybridLog.warn("JsBridgeHandler", "handleParseResult error, pluginEngine is null");
            return true;
        }
        long start = System.currentTimeMillis();
        Tracer tracer = null;
        if (hybridWebView != null) {
            tracer = hybridWebView.getTracer();
        }
        Map<String, JsPlugin> pluginMap = pluginEngine.getPlugins();
        if (pluginMap == null) {
            HybridLog.warn("JsBridgeHandler", "handleParseResult error, pluginHashMap is null");
            if (tracer != null) {
                TraceEvent trace = new TraceEvent(request.moduleName, request.methodName, System.currentTimeMillis() - start, "pluginHashMap is null");
                tracer.record(trace);
            }
            return true;
        }

        JsPlugin plugin;
        if (pluginMap.containsKey(moduleName)) {
            plugin = pluginMap.get(moduleName);
        } else {
            plugin = pluginEngine.getPlugin(moduleName);
        }
        // A null plugin from either lookup path is traced as unsupported.
        if (plugin == null) {
            HybridLog.error("JsBridgeHandler", "error business name");
            if (tracer != null) {
                TraceEvent jsBridgeTrace = new TraceEvent(request.moduleName, request.methodName, System.currentTimeMillis() - start, "not supported!");
                tracer.record(jsBridgeTrace);
            }
            return true;
        }
        plugin.handleRequest(hybridWebView, request);
        // Elapsed time covers lookup and the plugin call; it is recorded only when the view has a
        // tracer.
        if (tracer != null) {
            TraceEvent jsBridgeTrace = new TraceEvent(request.moduleName, request.methodName, System.currentTimeMillis() - start, "success!");
            tracer.record(jsBridgeTrace);
        }
        return true;
    }

    @Override
    public String getModuleName() {
        // Passed as the handler module name to the permission check in handleRequest.
        return "jsbridge";
    }
}
