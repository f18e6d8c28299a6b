package com.tencent.mtt.hippy.adapter.exception;

import com.tencent.mtt.hippy.common.HippyJsException;
import com.tencent.mtt.hippy.utils.LogUtils;

/**
 * Stand-in for the Hippy engine's default error handler (the engine is not served): logs what
 * it is handed; a host handler overrides what it reports.
 */
public class DefaultExceptionHandler implements HippyExceptionHandlerAdapter {
    @Override
    public void handleJsException(HippyJsException exception) {
        LogUtils.e("HippyException", exception.getMessage() + "\n" + exception.getStack());
    }

    @Override
    public void handleNativeException(Exception exception, boolean haveCaught) {
        LogUtils.e("HippyException", String.valueOf(exception));
    }

    @Override
    public void handleBackgroundTracing(String details) {
        LogUtils.e("HippyException", details);
    }
}
