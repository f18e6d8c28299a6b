/*
 * Static helpers for the search input: they show or hide the soft keyboard together with the
 * EditText cursor and show network or load-failure toasts.
 */
package com.tencent.reading.search.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tencent.reading.R;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;

public class SearchInputUtils {
    public static void doNothing() {
    }

    private static boolean isNetworkConnected() {
        // showNetworkErrorOnce and showNetworkErrorIfOffline show the toast only while offline.
        return NetStatusReceiver.isNetworkConnected();
    }

    /**
     * Asks the input method service to show the keyboard for v with SHOW_IMPLICIT (flag 1), then
     * makes the cursor visible when v is an EditText.
     */
    public static void showKeyboard(Context context, View v) {
        ((InputMethodManager) context.getSystemService("input_method")).showSoftInput(v, 1);
        if (v instanceof EditText) {
            ((EditText) v).setCursorVisible(true);
        }
    }

    public static void hideKeyboard(View v) {
        hideKeyboardAndCursor(v, true);
    }

    /**
     * A null view is ignored and any exception from the input method call is swallowed, so callers
     * need no checks; passing false for hideCursor keeps the EditText cursor showing.
     */
    public static void hideKeyboardAndCursor(View v, boolean hideCursor) {
        if (v != null) {
            try {
                ((InputMethodManager) v.getContext().getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (hideCursor && (v instanceof EditText)) {
                    ((EditText) v).setCursorVisible(false);
                }
            } catch (Exception e) {
            }
        }
    }

    public static void hideKeyboardFromActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // getCurrentFocus returns null when nothing has focus, and hideKeyboardAndCursor ignores
        // that case.
        hideKeyboard(activity.getCurrentFocus());
    }

    /**
     * Shows the toast whatever the network state, unlike the two variants below that take a
     * Context, and reads the string from the application.
     */
    public static void showNetworkError() {
        ToastHelper.getInstance().showShort(AppGlobals.getApplication().getString(R.string.text_network_fail));
    }

    public static void showNetworkErrorOnce(Context context) {
        if (!isNetworkConnected()) {
            ToastHelper.getInstance().showShort(context.getResources().getString(R.string.text_network_fail));
        }
    }

    public static void showNetworkErrorIfOffline(Context context) {
        if (!isNetworkConnected()) {
            ToastHelper.getInstance().showShort(context.getResources().getString(R.string.text_network_fail));
        }
    }

    /**
     * Both failure toasts use showDefault rather than showShort.
     */
    public static void showLoadFailed() {
        ToastHelper.getInstance().showDefault(AppGlobals.getApplication().getString(R.string.text_network_data_failed));
    }

    public static void showRetryToast() {
        ToastHelper.getInstance().showDefault(AppGlobals.getApplication().getString(R.string.text_network_retry));
    }
}
