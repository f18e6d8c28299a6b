package com.tencent.reading.utils.view;

import android.widget.Toast;

/**
 * Toast badToken 异常的监听器，当显示 Toast 发生这一异常时调用
 */
public interface ToastBadTokenCallback {


    /**
     * Called with the affected toast when adding its window throws BadTokenException.
     */
    void onBadToken(Toast toast);
}
