package com.tencent.reading.command;

/**
 * Passes cancellation to onHttpRecvCancelled; only the request is given, with no code or message.
 */
class HttpDataRequest$4 implements Runnable {
    final HttpCommand this$0;
    final HttpCallback val$response;
    final HttpCommand val$request;

    HttpDataRequest$4(HttpCommand this$0, HttpCallback httpCallback, HttpCommand httpCommand) {
        this.this$0 = this$0;
        this.val$response = httpCallback;
        this.val$request = httpCommand;
    }

    @Override
    public void run() {
        this.val$response.onHttpRecvCancelled(this.val$request);
    }
}
