package com.tencent.mtt.log.internal.logging;

/**
 * Output that LogFacade prints through; AndroidLogPrinter is the default.
 */
interface LogPrinter {

    void verbose(String tag, String msg);

    void error(String tag, String msg, Throwable throwable);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);
}
