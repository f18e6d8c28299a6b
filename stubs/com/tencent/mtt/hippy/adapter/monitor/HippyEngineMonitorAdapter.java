package com.tencent.mtt.hippy.adapter.monitor;

import com.tencent.mtt.hippy.HippyRootView;

import java.util.List;

/**
 * Stand-in for the Hippy engine's monitor contract (the engine is not served): what the engine
 * tells the host about engine and module loads and about calls from the script into native code.
 */
public interface HippyEngineMonitorAdapter {
    void reportEngineLoadStart();

    void reportEngineLoadResult(int result, int code, List<HippyEngineMonitorEvent> monitorEventList, Throwable e);

    void reportModuleLoadComplete(HippyRootView rootView, int code, List<HippyEngineMonitorEvent> monitorEventList);

    boolean needReportBridgeANR();

    void reportBridgeANR(String message);

    void reportDoCallNatives(String moduleName, String moduleFunc);
}
