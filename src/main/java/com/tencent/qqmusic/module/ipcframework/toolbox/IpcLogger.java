/*
 * Formats messages with String.format under Locale.US, so the output does not depend on the device
 * locale. It then passes them to a Logger sink under the tag "IPC#" plus the module name. Each
 * level has its own public switch, and nothing is logged while the sink is null.
 */
package com.tencent.qqmusic.module.ipcframework.toolbox;

import java.util.Locale;

/**
 * 本地运行日志工具类
 */
public class IpcLogger {

    private static String tag = "IPC";

    public static boolean debugEnabled = true;
    public static boolean infoEnabled = true;
    public static boolean errorEnabled = true;

    private static Logger sink;

    private static String withTag(String module) {
        return tag + "#" + module;
    }

    private static String format(String message, Object... args) {
        // A null message becomes empty and its args are ignored; a null args array leaves the
        // message unformatted.
        if (message == null) {
            message = "";
        } else if (args != null)
            message = String.format(Locale.US, message, args);
        return message;
    }

    public static void debug(String module, String message, Object... args) {
        if (debugEnabled && sink != null) {
            // Any exception from formatting or from the sink is printed rather than passed to the
            // caller.
            try {
                sink.debug(withTag(module), format(message, args));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void info(String module, String message, Object... args) {
        if (infoEnabled && sink != null) {
            try {
                sink.info(withTag(module), format(message, args));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void error(String module, String message, Object... args) {
        if (errorEnabled && sink != null) {
            try {
                sink.error(withTag(module), format(message, args));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
