package com.tencent.mtt.hippy.adapter.exception;

import com.tencent.mtt.hippy.common.HippyJsException;

/**
 * Stand-in for the Hippy engine's error-handler contract (the engine is not served): where the
 * engine hands script errors, native errors and background traces.
 */
public interface HippyExceptionHandlerAdapter {
    void handleJsException(HippyJsException exception);

    void handleNativeException(Exception exception, boolean haveCaught);

    void handleBackgroundTracing(String details);
}
