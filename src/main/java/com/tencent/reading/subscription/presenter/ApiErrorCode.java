package com.tencent.reading.subscription.presenter;

/**
 * How a list load ended, handed from the presenters to their views' onLoadComplete, with the
 * message a view shows or a log records for it.
 */
public enum ApiErrorCode {
    SUCCESS(""),
    FAILURE("网络请求未返回数据"),
    NETWORK_UNAVAILABLE("当前网络不可用");

    private final String errorMsg;

    ApiErrorCode(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
