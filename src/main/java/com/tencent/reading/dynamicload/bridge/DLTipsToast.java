/*
 * Static wrappers that let plugin code show and dismiss host tip toasts through the ToastUtils
 * singleton. Each method forwards its text, and the int where an overload takes one, unchanged,
 * while ToastUtils decides styling and timing.
 */
package com.tencent.reading.dynamicload.bridge;

import com.tencent.reading.utils.toast.ToastUtils;

public class DLTipsToast {
    public static void showTipsError(String str) {
        ToastUtils.getInstance().showTipsError(str);
    }

    public static void showTipsWarning(String str) {
        ToastUtils.getInstance().showTipsWarning(str);
    }

    /**
     * The int goes through as is, and ToastUtils defines what it means.
     */
    public static void showTipsWarning(String str, int i) {
        ToastUtils.getInstance().showTipsWarning(str, i);
    }

    public static void showTipsSoftWarning(String str) {
        ToastUtils.getInstance().showTipsSoftWarning(str);
    }

    public static void showTipsSoftWarning(String str, int i) {
        ToastUtils.getInstance().showTipsSoftWarning(str, i);
    }

    public static void showTextTips(String str) {
        ToastUtils.getInstance().showTextTips(str);
    }

    public static void showTipsSuccess(String str) {
        ToastUtils.getInstance().showTipsSuccess(str);
    }

    public static void dismissTips() {
        ToastUtils.getInstance().dismissTips();
    }
}
