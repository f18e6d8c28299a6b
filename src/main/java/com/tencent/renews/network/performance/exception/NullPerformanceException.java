/*
 * Checked exception for performance info that is absent. Each constructor only forwards its
 * message and/or cause to Exception.
 */
package com.tencent.renews.network.performance.exception;

/**
 * 异常类: 性能信息为空
 */
public class NullPerformanceException extends Exception {

    public NullPerformanceException() {
        super();
    }

    public NullPerformanceException(String s) {
        super(s);
    }

    public NullPerformanceException(String message, Throwable cause) {
        super(message, cause);
    }

    public NullPerformanceException(Throwable cause) {
        super(cause);
    }
}
