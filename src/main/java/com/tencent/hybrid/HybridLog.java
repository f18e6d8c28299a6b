package com.tencent.hybrid;

import com.tencent.hybrid.view.EventReporter;

public class HybridLog {

    /**
     * Captured once, when this class is initialised. The methods below look up the current
     * logger on each call, so a logger installed later by HybridManager.configure is used.
     */
    private static EventReporter logger= HybridFacade.getLogger();

    public static void debug(String tag, String message) {
        HybridFacade.getLogger().reportStart(tag,message);
    }
    /**
     * Routed to reportSuccess, which the default logger writes with Log.e.
     */
    public static void error(String tag, String message) {
        HybridFacade.getLogger().reportSuccess(tag,message);
    }
    /**
     * Routed to reportFailure, which the default logger writes with Log.i.
     */
    public static void info(String tag, String message) {
        HybridFacade.getLogger().reportFailure(tag,message);
    }
    public static void warn(String tag, String message) {
        HybridFacade.getLogger().reportCancel(tag,message);
    }
}
