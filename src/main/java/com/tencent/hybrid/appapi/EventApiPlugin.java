/*
 * Handles JS bridge calls addressed to the "event" plugin, and native webview events. Bridge
 * requests arrive through dispatchJsRequest, which passes JsBridgeRequest instances to
 * handleDispatchEvent. That method checks the host Activity, then parses the single JSON argument
 * of dispatchEvent. It hands the event name, data, echo and broadcast flags and domain list to
 * dispatchEvent, then optionally invokes the page's callback. handleEventWithParams maps numeric
 * event ids to webView.fireEvent calls or forwards a MotionEvent to a listener obtained from
 * ProxyUtils.
 */
package com.tencent.hybrid.appapi;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.tencent.hybrid.HybridLog;
import com.tencent.hybrid.jsbridge.JsBridgeRequest;
import com.tencent.hybrid.jsbridge.JsRequest;
import com.tencent.hybrid.proxy.ProxyUtils;
import com.tencent.hybrid.view.HybridWebView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventApiPlugin extends JsPlugin
{
    /**
     * Returns true whenever the request names this plugin, even if the activity check fails, the
     * method is not dispatchEvent, or the JSON cannot be parsed; it returns false only for other
     * plugin names.
     */
    private boolean handleDispatchEvent(HybridWebView webView, JsBridgeRequest request)
    {
        boolean bHandled = false;
        String pluginName = request.pluginName;
        String methodName = request.methodName;
        String url = request.url;
        String[] params = request.params;

        if (getPluginName().equals(pluginName))
        {
            HybridLog.info("EventApiPlugin", pluginName + "." + methodName + ", url=" + url);
            bHandled = true;

            Activity activity;
            if (webView.getRealContext() instanceof Activity)
                activity = (Activity)webView.getRealContext();
            else {
                activity = null;
            }
            // A non-Activity context or a finishing Activity stops the request here, but the
            // request still counts as handled.
            if ((activity == null) || (activity.isFinishing())) {
                HybridLog.error("EventApiPlugin", "handleJsBridgeResult error, activity is illegal");
                return bHandled;
            }

            // Only dispatchEvent with exactly one parameter is processed; other method names or
            // parameter counts fall through silently and are still reported as handled.
            if (("dispatchEvent".equals(methodName)) && (params.length == 1))
                try {
                    JSONObject jsonParam = new JSONObject(params[0]);
                    String event = jsonParam.optString("event");
                    JSONObject data = jsonParam.optJSONObject("data");
                    JSONObject options = jsonParam.optJSONObject("options");
                    String callback = jsonParam.optString("callback");

                    ArrayList<String> domains = new ArrayList<>();
                    // echo and broadcast default to true both when options is absent and when
                    // options lacks these keys.
                    boolean echo = true;
                    boolean broadcast = true;
                    if (options != null) {
                        echo = options.optBoolean("echo", true);
                        broadcast = options.optBoolean("broadcast", true);

                        JSONArray array = options.optJSONArray("domains");
                        if (array != null) {
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                String domainItem = array.optString(i);
                                // Empty or missing entries are skipped, so ["a.com", "", "b.com"]
                                // yields a two-item list; an empty list is passed on when options
                                // or domains is absent.
                                if (TextUtils.isEmpty(domainItem))
                                    continue;
                                domains.add(domainItem);
                            }
                        }
                    }

                    dispatchEvent(webView, event, data, echo, broadcast, domains);

                    // The callback, if named, is called after dispatch with a single empty-string
                    // argument, not with any result.
                    if (!(TextUtils.isEmpty(callback))) {
                        callJsFunction(webView, callback, new String[] { "" });
                    }
                } catch (JSONException e) {
                    // A malformed parameter is only printed, and no callback is invoked.
                    e.printStackTrace();
                }
        }
        return bHandled;
    }

    @Override
    public String getPluginName()
    {
        return "event";
    }

    @Override
    protected void init()
    {
        super.init();
    }

    @Override
    protected void onAttachView(HybridWebView webView) {
        super.onAttachView(webView);
    }

    @Override
    protected void dispatchJsRequest(HybridWebView webView, JsRequest request) {
        if (webView == null) {
            HybridLog.error("EventApiPlugin", "handleJsRequest error, webView is null");
            return;
        }

        if ((request instanceof JsBridgeRequest))
            handleDispatchEvent(webView, (JsBridgeRequest)request);
    }

    /**
     * Returns true only for ids 12 and 13; id 4 forwards the MotionEvent but still returns false,
     * as does any other id or a null webView.
     */
    @Override
    public boolean handleEventWithParams(HybridWebView webView, String methodName, int eventId, Map<String, Object> map)
    {
        if (webView == null) {
            return false;
        }

        if (eventId == 12) {
            JSONObject paramValue = new JSONObject();

            // Uppercase keys X and Y from the map become lowercase x and y in the fired payload;
            // with a null map or a failed put, the event still fires with whatever was added,
            // possibly an empty object.
            if (map != null)
                try {
                    paramValue.put("x", map.get("X"));
                    paramValue.put("y", map.get("Y"));
                }
                catch (ClassCastException e) {
                    HybridLog.warn("EventApiPlugin", "ClassCastException, " + map.get("X") + ", " + map.get("Y") + " error:" + e.getMessage());
                }
                catch (JSONException e) {
                    HybridLog.warn("EventApiPlugin", "JSONException, " + map.get("X") + ", " + map.get("Y") + " error:" + e.getMessage());
                }

            webView.fireEvent("qbrowserTitleBarClick", paramValue, null);
            return true;
        }if (eventId == 13) {
            webView.fireEvent("qbrowserOptionsButtonClick", "", "");
            return true;
        }if ((eventId == 4) && (map != null)) {
            // forward the touch event to the registered listener
            MotionEvent ev = (MotionEvent)map.get("event");
            // When no listener is returned, the MotionEvent is simply dropped.
            ProxyUtils.TouchListener listener = ProxyUtils.getDownloadManager(webView);
            if (listener != null) {
                listener.onDispatchWebViewEvent(ev);
            }
        }
        return false;
    }

    @Override
    protected void onDestroy(HybridWebView webView) {
        super.onDestroy(webView);
    }

    @Override
    public void onResume()
    {
    }
}
