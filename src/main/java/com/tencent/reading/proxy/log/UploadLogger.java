package com.tencent.reading.proxy.log;

/**
 * Each call takes a tag and a message; only error carries a throwable.
 */
public interface UploadLogger {

    public void debug(String className, String message);

    public void info(String className, String message);

    public void warn(String className, String message);

    public void error(String className, String message, Throwable throwable);
}
