/*
 * Static one-line helpers, each showing a fixed Chinese toast through the ToastHelper singleton:
 * success toasts after a follow or unfollow, warning toasts for failures and network errors.
 */
package com.tencent.reading.search.util;

import android.content.Context;

import com.tencent.reading.utils.view.ToastHelper;

/**
 * 关注、取消关注的结果提示，写自其调用方（FocusTagDetailActivity、MySubscriptionItemView、MySubQuestionItemView）
 */
public class SearchErrorHandler {

    /**
     * 请求失败时的统一提示，不区分错误类型
     */
    public static void handleError() {
        ToastHelper.getInstance().showWarning("网络异常，请稍后重试");
    }

    /**
     * The context argument is not used; ToastHelper shows the toast by itself.
     */
    public static void showSubscribeSuccess(Context context) {
        ToastHelper.getInstance().showSuccess("关注成功");
    }

    public static void showSubscribeFailure() {
        ToastHelper.getInstance().showWarning("关注失败");
    }

    public static void showUnsubscribeSuccess() {
        ToastHelper.getInstance().showSuccess("已取消关注");
    }

    public static void showUnsubscribeFailure() {
        ToastHelper.getInstance().showWarning("取消关注失败");
    }
}
