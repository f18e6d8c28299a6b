/*
 * Forwards a result code to an optional ResultListener; when no listener is set, notifyResult does
 * nothing.
 */
package com.tencent.sigma.patch;

/**
 * 用来通知HotPatch的结果
 */
class ResultNotifier {
    public ResultListener resultListener;

    /**
     * 如果{@link #resultListener}不为空，通知监听者消息
     *
     * @param resultCode 回调给监听者的结果值
     */
    void notifyResult(int resultCode) {
        if (resultListener != null) {
            resultListener.onResult(resultCode);
        }
    }

    protected interface ResultListener {

        /**
         * @param resultCode 结果值
         */
        void onResult(int resultCode);
    }
}
