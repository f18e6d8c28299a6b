/*
 * Runnable posted after a ParseException. It reports the error to the processor's service callback
 * as code 1007 with detail code 0, passing the parse message and cause.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

class ParseErrorTask implements Runnable {

    final ResponseParseTask task;
    private final String message;
    private final Throwable cause;

    ParseErrorTask(final ResponseParseTask task, String message, Throwable cause) {
        this.task = task;
        this.message = message;
        this.cause = cause;
    }

    @Override
    public void run() {
        this.task.handler.processor.serviceCallback.onFailure(this.task.handler.processor.serviceId,
        		1007, 0, message, cause);
    }
}
