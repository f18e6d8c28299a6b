package com.tencent.reading.command;

/**
 * Passes a parsed result to onHttpRecvOK; the callback, request and result are fixed when the task
 * is built.
 */
class HttpDataRequest$2 implements Runnable {
    final HttpCommand this$0;
    final HttpCallback val$response;
    final HttpCommand val$request;
    final Object val$result;

    HttpDataRequest$2(HttpCommand this$0, HttpCallback httpCallback, HttpCommand httpCommand, Object obj) {
        this.this$0 = this$0;
        this.val$response = httpCallback;
        this.val$request = httpCommand;
        this.val$result = obj;
    }

    @Override
    public void run() {
        this.val$response.onHttpRecvOK(this.val$request, this.val$result);
    }
}
