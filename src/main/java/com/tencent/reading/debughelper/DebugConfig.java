package com.tencent.reading.debughelper;

import com.tencent.thinker.framework.apis.debug.DebugHelperService;

/**
 * Debug builds' switches that the request and report code read in place of the remote config.
 * Both protobuf switches follow the debug helper's one "use pb" setting.
 */
public class DebugConfig {

    public static final DebugConfig INSTANCE = new DebugConfig();

    private DebugConfig() {
    }

    public boolean isPbEnabled() {
        return DebugHelperService.PROXY.get().isUsePb();
    }

    public boolean isUsePbReport() {
        return isPbEnabled();
    }
}
