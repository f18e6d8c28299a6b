package com.tencent.reading.command;

import android.widget.Toast;

import com.tencent.reading.system.Application;

/**
 * Shows a short toast naming the api path without its query; messages starting with " after json"
 * are shown as given, others get a parse-failure prefix.
 */
class HttpDataRequest$1 implements Runnable {
    final HttpCommand this$0;
    final Exception val$e;

    HttpDataRequest$1(HttpCommand this$0, Exception exception) {
        this.this$0 = this$0;
        this.val$e = exception;
    }

    @Override
    public void run() {
        String str = this.this$0.apiUrl;
        // Strip the query part so only the api path is shown
        String api = this.this$0.apiUrl != null && this.this$0.apiUrl.contains("?") ? str.substring(0, this.this$0.apiUrl.indexOf("?")) : str;
        String msg = this.val$e.getMessage() != null && this.val$e.getMessage().startsWith(" after json") ? this.val$e.getMessage()
                : "Json解析失败: api=";
        Toast.makeText(Application.getInstance(), msg + api, Toast.LENGTH_SHORT).show();
    }
}
