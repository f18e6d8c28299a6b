/*
 * Runnable that forwards one failure to the service callback of the processor reached through the
 * parse task's handler. It passes that processor's service id, the error code, the detail code,
 * the message and the cause. ResponseParseTask posts it when parsing throws FailureException.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

class FailureTask implements Runnable {

    final ResponseParseTask task;
    private final String message;
    private final Throwable cause;
    private final int errCode;
    private final int detailErrCode;

    FailureTask(final ResponseParseTask task, int errCode, int detailErrCode, String message, Throwable cause) {
        this.task = task;
        this.errCode = errCode;
        this.detailErrCode = detailErrCode;
        this.message = message;
        this.cause = cause;
    }

    @Override
    public void run() {
        this.task.handler.processor.serviceCallback.onFailure(this.task.handler.processor.serviceId, errCode, detailErrCode, message, cause);
    }
}
