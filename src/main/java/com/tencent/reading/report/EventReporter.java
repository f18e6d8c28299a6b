/*
 * Sends a named tracking event through BossReporter with the application context, optionally with
 * string properties taken from a map.
 */
package com.tencent.reading.report;

import android.text.TextUtils;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;

import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 公共统计上报工具
 */
public class EventReporter {

    public static final void report(String code) {
        report(code, null);
    }

    /**
     * 上报消息
     *
     * @param code 消息code
     * @param map  上报参数
     */
    public static final void report(String code, Map<String, String> map) {
        // A null or empty code sends nothing at all.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // With no parameters, a plain event is sent without a property set.
        if (map == null || map.isEmpty()) {
            BossReporter.trackEvent(AppGlobals.getApplication(), code);
            return;
        }
        Properties properties = new PropertiesSafeWrapper();
        Set<Map.Entry<String, String>> entries = map.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a null or empty key are dropped rather than reported under an empty
            // name.
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            //提供一套默认的处理，对null进行处理
            properties.put(key, StringUtils2.nullToEmpty(value));
        }
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), code, properties);
    }
}
