/*
 * Declares the callback a detail loader uses to send events, results, cancels and completion to
 * its page manager.
 */
package com.tencent.reading.module.webdetails.data;

public interface PageCallbacks {
    /**
     * 详情加载器向PageManager发送的回调
     */
    public interface PageCallback {
        void onPageEvent(int code, Object content);

        void onPageResult(int code, Object content);

        void onCancel();

        void onLoadFinished();
    }
}
