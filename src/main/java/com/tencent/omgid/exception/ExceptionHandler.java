package com.tencent.omgid.exception;

/**
 * Set by the host (OmgidConfig.setExceptionHandler) to hear of the SDK's errors.
 */
public interface ExceptionHandler {
    void onError(IllegalParamException e);
}
