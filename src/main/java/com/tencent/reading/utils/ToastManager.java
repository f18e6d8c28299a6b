/*
 * Maps the app's many toast method names onto three calls of the base class: most pass the message
 * to showPlain, showSuccessTip passes it to showSuccess, and the error, fail and warning names
 * pass it to showWarning. Callers share the one instance from getInstance().
 */
package com.tencent.reading.utils;

/**
 * The app's toasts of {@link com.tencent.reading.utils.ui.ToastHelper}, under the names callers
 * use: plain messages, success, and warnings for errors and failures.
 */
public class ToastManager extends com.tencent.reading.utils.ui.ToastHelper {
    /**
     * Built when the class loads. The toast package's ToastHelper and ToastManager extend this
     * class but inherit this static getInstance(), so calling it through them still returns this
     * plain ToastManager object.
     */
    private static final ToastManager INSTANCE = new ToastManager();

    public static ToastManager getInstance() {
        return INSTANCE;
    }

    public void show(String msg) {
        showPlain(msg);
    }

    public void showToast(String msg) {
        showPlain(msg);
    }

    public void showToast(String msg, int length) {
        showPlain(msg, length);
    }

    public void showLongToast(String msg) {
        // Passes a length of 1, so it matches showToast(msg, 1).
        showPlain(msg, 1);
    }

    /** Shown in debug builds only. */
    public void showDebugToast(String msg) {
        // Checked on each call, so in a build that is not debuggable the message is dropped
        // without any toast.
        if (DeviceUtils2.isDebuggable()) {
            showPlain(msg);
        }
    }

    public void showTip(String msg) {
        showPlain(msg);
    }

    public void showTips(String msg) {
        showPlain(msg);
    }

    public void showTipsToast(String msg) {
        showPlain(msg);
    }

    public void showText(String msg) {
        showPlain(msg);
    }

    public void showInfo(String msg) {
        showPlain(msg);
    }

    public void showMessage(String msg) {
        showPlain(msg);
    }

    public void showSuccessTip(String msg) {
        showSuccess(msg);
    }

    public void showError(String msg) {
        showWarning(msg);
    }

    public void showErrorTip(String msg) {
        showWarning(msg);
    }

    public void showErrorToast(String msg) {
        showWarning(msg);
    }

    public void showFailTip(String msg) {
        showWarning(msg);
    }

    public void showWarn(String msg) {
        showWarning(msg);
    }

    public void showWarningTip(String msg) {
        showWarning(msg);
    }

    /**
     * The same toasts, reached as ToastManager.ToastHelper.getInstance().
     */
    public static class ToastHelper extends com.tencent.reading.utils.ui.ToastHelper {
        protected ToastHelper() {
        }
    }
}
