package com.tencent.supplier;

/**
 * The host's log, registered as an extension.
 */
public interface ILogInterface {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
