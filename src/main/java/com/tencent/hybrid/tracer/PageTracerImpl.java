/*
 * Tracks named timing points for one page load in a map whose keys are seeded with zero from the
 * container, web page, plugin-setup and WebView key sets. A zero value means unset, so recordTime
 * keeps only the first time given for each key and ignores later calls. The one-argument form
 * stamps the current uptime. getTime returns zero for both unset and unknown keys. Listeners are
 * only collected in a list.
 */
package com.tencent.hybrid.tracer;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description: 页面生命周期时间记录器
 */
public class PageTracerImpl implements PageTracer {

    /**
     * 容器上报的时间点key
     */
    private static final String[] baseTimeKeys = {
            "pageClickTime", //用户点击打开页面
            "webViewActivityOnCreateTime", //Activity.onCreate时间
            "createBuilderTime",
            "startLoadUrlTime", //LoadUrl时间点
            "pageStartTime",
            "pageEndTime",
            "pageFinishTime"};

    private static final String[] webTimeKeys = {
            "webPageClickTime",
            "webActivityCreateTime",
            "webCreateBuilderTime",
            "webStartLoadUrlTime",
            "webPageHeadStartTime",
            "webPageShowTime",
            "webPageEndTime"};

    private static final String[] pluginTimeKeys = {
            "pageClickTime",
            "buildLayoutTime",
            "initPluginEngineTime",
            "buildWebViewTime",
            "bindWebViewClientTime",
            "bindWebChromeClientTime",
            "initWebViewSettingTime",
            "initWebViewTime",
            "composeViewTime",
            "webViewPreInitTime",
            "webViewGetKeyTime"};

    private static final String[] webViewTimeKeys = {
            "pageClickTime", //用户点击打开页面
            "webViewActivityOnCreateTime", //Activity.onCreate时间
            "buildLayoutTime",
            "initPluginEngineTime",
            "buildWebViewTime",
            "bindWebViewClientTime",
            "bindWebChromeClientTime",
            "initWebViewSettingTime",
            "webViewGetKeyTime",
            "startLoadUrlTime", //LoadUrl时间点
            "composeViewTime",
            "pageStartTime",
            "pageEndTime",
            "pageFinishTime"};

    // X5内核耗时key
    private static final String[] x5TimeKeys = {
            "x5DnsTimeCost",
            "x5SSLHandshakeTimeCost",
            "x5ConnectTimeCost",
            "x5ReceiveTimeCost",
            "x5WebRenderTimeCost"};

    private final ArrayList<TraceEvent> listeners = new ArrayList<>(10);
    private final ArrayList<String> keyList = new ArrayList<>();
    /**
     * The key arrays overlap (pageClickTime is in three of them), but the map holds one entry per
     * name, so a shared key records a single time.
     */
    protected HashMap<String, Long> timeMap = new HashMap<>();
    protected HashMap<String, Boolean> flagMap = new HashMap<>();

    public PageTracerImpl() {
        initTimes();
    }

    /**
     * 初始化需要统计的key
     */
    private void initTimes() {
        // Seeding order does not matter, because duplicate keys across arrays are overwritten with
        // the same zero.
        for (String key : baseTimeKeys) {
            timeMap.put(key, 0L);
        }
        for (String key : webTimeKeys) {
            timeMap.put(key, 0L);
        }
        for (String key : pluginTimeKeys) {
            timeMap.put(key, 0L);
        }
        for (String key : webViewTimeKeys) {
            timeMap.put(key, 0L);
        }
    }

    @Override
    public long getTime(String key) {
        // The containsKey check stops a missing key from unboxing a null, so an unknown key
        // returns 0, the same as a seeded key that was never recorded.
        if (timeMap != null && timeMap.containsKey(key)) {
            return timeMap.get(key);
        }
        return 0L;
    }


    @Override
    public void addListener(TraceEvent event) {
        listeners.add(event);
    }

    @Override
    public void recordTime(String key) {
        // Uptime counts milliseconds since boot, excluding deep sleep, so these stamps compare
        // only with other uptime readings and not with wall-clock times.
        long now = SystemClock.uptimeMillis();
        recordTime(key, now);
    }

    @Override
    public void recordTime(String key, long time) {
        // First write wins: recordTime("pageStartTime", 500) followed by
        // recordTime("pageStartTime", 800) leaves 500. Unseeded keys are stored on their first
        // call in the same way. Passing 0 leaves the key still writable.
        if ((!timeMap.containsKey(key)) || (timeMap.get(key) == 0)) {
            timeMap.put(key, time);
        }
    }

}
