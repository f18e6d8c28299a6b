/*
 * Static helpers for search screens: showing and hiding the soft keyboard through
 * InputMethodManager, and showing focus-tag toasts. Every hide call goes through
 * hideSoftInputAndCursor, which by default also hides an EditText's cursor; showing the keyboard
 * makes that cursor visible again. The toast helpers read their string resources either from a
 * passed Context or from the application returned by AppGlobals.
 */
package com.tencent.reading.search.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ToastManager;

public class SearchUiUtils {

    public static void prepare() {
    }

    /**
     * 主动唤起软键盘
     */
    public static void showSoftInput3(Context context, View focusedView) {
        // context must be non-null. The request uses SHOW_IMPLICIT rather than a forced show.
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT);
        if (focusedView instanceof EditText) {
            ((EditText) focusedView).setCursorVisible(true);
        }

    }

    /**
     * 主动隐藏软键盘
     */
    public static void hideSoftInputForActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // getCurrentFocus gives null when no view in the window has focus, and
        // hideSoftInputAndCursor then does nothing.
        hideSoftInput(activity.getCurrentFocus());
    }

    /**
     * 主动隐藏软键盘
     */
    public static void hideSoftInput(View focusedView) {
        // 隐藏软件键盘的同时 , 也会隐藏光标
        hideSoftInputAndCursor(focusedView, true);
    }

    /**
     * 隐藏软键盘.
     *
     * @param hideCursor 用来指定 , 是否同时隐藏光标
     */
    public static void hideSoftInputAndCursor(View focusedView, boolean hideCursor) {
        if (null != focusedView) {
            // Any exception from the service lookup, the hide call or the cursor change is caught
            // and dropped. The caller gets no signal that the keyboard may still be showing.
            try {
                InputMethodManager inputManager = (InputMethodManager) focusedView
                        .getContext().getSystemService(
                                Activity.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);

                //隐藏键盘的同时 , 隐藏光标
                if (hideCursor && focusedView instanceof EditText) {
                    ((EditText) focusedView).setCursorVisible(false);
                }
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Shows the success toast unless isFocusTagTipDisabled returns true. That check returns false,
     * so the toast is shown on every call, the same as showFocusTagTipWithContext.
     */
    public static void showFocusTagTipIfAllowed(Context context) {
        if (!isFocusTagTipDisabled()) {
            ToastManager.ToastHelper.getInstance().showSuccess(context.getResources().getString(MainBaseResources.StringResources.focus_tag_tip));
        }
    }

    private static boolean isFocusTagTipDisabled() {
        return false;
    }

    /**
     * Uses the application from AppGlobals instead of a caller's Context, and does not consult
     * isFocusTagTipDisabled.
     */
    public static void showFocusTagTip() {
        ToastManager.ToastHelper.getInstance().showSuccess(AppGlobals.getApplication().getString(MainBaseResources.StringResources.focus_tag_tip));
    }

    /**
     * The failure tips use the dislike toast style, while the focus-tag tip uses the success
     * style.
     */
    public static void showFocusFailureTip() {
        ToastManager.ToastHelper.getInstance().showDislike(AppGlobals.getApplication().getString(MainBaseResources.StringResources.focus_failure_tip));
    }

    public static void showFocusRemovalFailureTip() {
        ToastManager.ToastHelper.getInstance().showDislike(AppGlobals.getApplication().getString(MainBaseResources.StringResources.focus_removal_failure_tip));
    }

    public static void showFocusTagTipWithContext(Context context) {
        if (!isFocusTagTipDisabled()) {
            ToastManager.ToastHelper.getInstance().showSuccess(context.getResources().getString(MainBaseResources.StringResources.focus_tag_tip));
        }
    }
}
