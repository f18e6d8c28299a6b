/*
 * Shows a short toast reporting a failed JSON parse for an HTTP command. run() builds the text
 * from the command's api path and the exception's message, and uses the application context, so no
 * activity is needed.
 */
package com.tencent.reading.command;

import android.widget.Toast;

import com.tencent.reading.system.Application;

class HttpDataRequest$1 implements Runnable {
    final HttpCommand command;
    final Exception exception;

    HttpDataRequest$1(HttpCommand command, Exception exception) {
        this.command = command;
        this.exception = exception;
    }

    @Override
    public void run() {
        String url = this.command.apiUrl;
        // Strip the query part so only the api path is shown
        String api = this.command.apiUrl != null && this.command.apiUrl.contains("?") ? url.substring(0, this.command.apiUrl.indexOf("?")) : url;
        // The exception's own message is kept only when it begins with " after json"; otherwise
        // the fixed "JSON parse failed: api=" prefix is used. A null apiUrl leaves api null, which
        // concatenation prints as "null".
        String msg = this.exception.getMessage() != null && this.exception.getMessage().startsWith(" after json") ? this.exception.getMessage()
                : "Json解析失败: api=";
        Toast.makeText(Application.getInstance(), msg + api, Toast.LENGTH_SHORT).show();
    }
}
