package com.tencent.oma.common.logger;

import android.content.Context;
import android.os.Process;

import com.tencent.oma.logger.LogLevel;
import com.tencent.oma.logger.SimpleLogFormatter;

/**
 * As SimpleLogFormatter, with the package, process and thread that wrote the line, since several
 * processes of an app may write the same log file.
 */
public class ContextFormatter extends SimpleLogFormatter {
    private final String packageName;

    public ContextFormatter(Context context) {
        packageName = context == null ? "" : context.getPackageName();
    }

    @Override
    public String format(LogLevel logLevel, String tag, String message, Throwable ex) {
        return "[" + packageName + " " + Process.myPid() + ":" + Process.myTid() + "] "
                + super.format(logLevel, tag, message, ex);
    }
}
