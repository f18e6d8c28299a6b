/*
 * Thin static forwarders to OperationLogger.log: the four-argument print passes an empty page, the
 * six-argument print adds a page and a priority, and log passes all five arguments through
 * unchanged.
 */
package com.tencent.mtt.operation.debug;

import com.tencent.mtt.operation.log.OperationLogger;

/**
 * Debug lines for the operation log, kept with the user who follows them.
 */
public class DebugLog {
    public static void print(String category, String action, String msg, String user) {
        OperationLogger.log(category, action, msg, "", user);
    }

    public static void print(String category, String action, String msg, String page, String user, int priority) {
        OperationLogger.log(category, action, msg, page, user, priority);
    }

    public static void log(String category, String action, String msg, String page, String user) {
        OperationLogger.log(category, action, msg, page, user);
    }
}
