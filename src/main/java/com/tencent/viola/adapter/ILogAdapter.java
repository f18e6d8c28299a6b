/*
 * Contract for reporting JavaScript errors and forwarding log text with a type and tag.
 */
package com.tencent.viola.adapter;

public interface ILogAdapter {
    public void onJSError(String str);

    public void callLog(String text, int logType, String tag);
}
