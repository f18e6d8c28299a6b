/*
 * Exposes a module named report to Viola script code; its dtReport call forwards an event id, a
 * parameter map and an optional view to VideoReporter. The view is looked up from ref within the
 * current Viola instance. It stays null when there is no instance, ref is empty or no component
 * matches, and the event is still reported.
 */
package com.tencent.reading.viola.module;

import android.text.TextUtils;
import android.view.View;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.viola.annotation.JSMethod;
import com.tencent.viola.module.BaseModule;
import com.tencent.viola.ui.baseComponent.VComponent;
import com.tencent.viola.utils.ViolaUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 由前端主动调用的埋点上报
 */
public class ReportModule extends BaseModule {

    public static final String MODULE_NAME = "report";

    /**
     * Null, empty or unparseable input gives an empty map; otherwise each top-level key maps to
     * optString of its value, so {"a":1,"b":{"c":2}} becomes a→"1" and b→"{"c":2}".
     */
    private Map<String, String> transJsonToMap(Object object) {
        Map<String, String> map = new HashMap<>();
        if (object != null) {
            String param = object.toString();
            if (!TextUtils.isEmpty(param)) {
                try {
                    JSONObject jsb = new JSONObject(param);
                    Iterator<String> iterator = jsb.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        map.put(key, jsb.optString(key));
                    }
                } catch (JSONException e) {
                }
            }
        }
        return map;
    }

    @JSMethod
    public void dtReport(String eventId, Object eventParams, String ref) {
        VComponent component = null;
        View view = null;
        if (getViolaInstance()!=null && !TextUtils.isEmpty(ref) && (component = ViolaUtils.findComponent(getViolaInstance().getInstanceId(),ref)) != null) {
            view = component.getHostView();
        }
        VideoReporter.reportEvent(eventId, transJsonToMap(eventParams), view);
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }
}
