package com.tencent.ams.fusion.service.log;

/**
 * The log that the services write through, one line at a time under the caller's tag.
 */
public interface LogService {

    void debug(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message);

    void error(String tag, String message);

    void error(String tag, String message, Throwable throwable);
}
