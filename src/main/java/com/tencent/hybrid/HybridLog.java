package com.tencent.hybrid;

import com.tencent.hybrid.view.EventReporter;

public class HybridLog {

    /**
     * Captured once, when this class is initialised. If HybridManager.configure installs a
     * different logger afterwards, these methods keep using the earlier one.
     */
    private static EventReporter logger= HybridFacade.getLogger();

    public static void debug(String tag, String message) {
        logger.reportStart(tag,message);
    }
    /**
     * Routed to reportSuccess, which the default logger writes with Log.e.
     */
    public static void error(String tag, String message) {
        logger.reportSuccess(tag,message);
    }
    /**
     * Routed to reportFailure, which the default logger writes with Log.i.
     */
    public static void info(String tag, String message) {
        logger.reportFailure(tag,message);
    }
    public static void warn(String tag, String message) {
        logger.reportCancel(tag,message);
    }
}
