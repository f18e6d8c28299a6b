/*
 * Defines the logging calls used across the proxy layer. Implementers supply only the four level
 * methods, and the default methods route every other form onto them.
 */
package com.tencent.reading.proxy.log;

public interface UploadLogger {

    public void debug(String className, String message);

    public void info(String className, String message);

    public void warn(String className, String message);

    public void error(String className, String message, Throwable throwable);

    // The other forms callers use, forwarded to the methods above.
    default void log(String className, String message) {
        info(className, message);
    }

    default void log(String className, String message, Throwable throwable) {
        error(className, message, throwable);
    }

    /**
     * Passes a null throwable, so any implementation of the three-argument error must accept null.
     */
    default void error(String className, String message) {
        error(className, message, null);
    }

    default void logError(String className, String message, Throwable throwable) {
        error(className, message, throwable);
    }

    default UploadLogger getLogger() {
        return this;
    }
}
