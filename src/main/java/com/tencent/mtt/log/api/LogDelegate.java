/*
 * Forwards log calls at four levels to whatever ILogInterface extension AppManifest returns. The
 * extension is looked up again on every call, and when none is registered the message is dropped
 * without error.
 */
package com.tencent.mtt.log.api;

import com.tencent.common.manifest.AppManifest;
import com.tencent.supplier.ILogInterface;

/**
 * Delegate for local logs, redirects log output back to the application.
 */
@SuppressWarnings("unused")
public class LogDelegate {
    public static void verbose(String tag, String msg) {
        ILogInterface logIf = AppManifest.getInstance().queryExtension(ILogInterface.class, null);
        // Nothing is cached, so a logger registered later takes effect on the next call.
        if (logIf != null) {
            logIf.v(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        ILogInterface logIf = AppManifest.getInstance().queryExtension(ILogInterface.class, null);
        if (logIf != null) {
            logIf.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        ILogInterface logIf = AppManifest.getInstance().queryExtension(ILogInterface.class, null);
        if (logIf != null) {
            logIf.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        ILogInterface logIf = AppManifest.getInstance().queryExtension(ILogInterface.class, null);
        if (logIf != null) {
            logIf.w(tag, msg);
        }
    }
}
