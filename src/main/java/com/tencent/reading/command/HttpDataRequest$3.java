package com.tencent.reading.command;

import com.tencent.reading.http.HttpEngine;

/**
 * Passes a failure, with its return code and message, to onHttpRecvError; all values are fixed
 * when the task is built.
 */
class HttpDataRequest$3 implements Runnable {
    final HttpCommand this$0;
    final HttpCallback val$response;
    final HttpCommand val$request;
    final HttpEngine.HttpCode val$retCode;
    final String val$msg;

    HttpDataRequest$3(HttpCommand this$0, HttpCallback httpCallback, HttpCommand httpCommand, HttpEngine.HttpCode httpCode, String str) {
        this.this$0 = this$0;
        this.val$response = httpCallback;
        this.val$request = httpCommand;
        this.val$retCode = httpCode;
        this.val$msg = str;
    }

    @Override
    public void run() {
        this.val$response.onHttpRecvError(this.val$request, this.val$retCode, this.val$msg);
    }
}
