/*
 * Logging contract with one method per level; e takes a throwable, error takes none.
 */
package com.tencent.mtt.log.internal.logging;

public interface Logger {

    void v(String tag, String msg);

    void e(String tag, String msg, Throwable tr);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void error(String tag, String msg);
}
