/*
 * Enumerates the ad error kinds, each pairing a fixed numeric code with a short error text, plus
 * an optional detail message that callers attach with setMessage and that toString appends only
 * when it is non-empty.
 */
package com.tencent.cmsdk;

import android.text.TextUtils;

/**
 * 错误信息
 */
public enum AdError {
    /**
     * 网络异常，拉取不成功
     */
    NETWORK_ERROR(10001, "network error"),

    /**
     * 请求频次太快
     */
    REQUST_TOO_FREQUENT(10002, "request too frequent"),

    /**
     *	系统繁忙，请稍后再试
     */
    SERVER_BUSY(10003, "server busy"),

    /**
     *	未拉取到广告
     */
    NO_DATA(10004, "no data"),

    /**
     *	SDK内部异常
     */
    INTERNAL_ERROR(10005, "internal error"),

    /**
     *	控件渲染异常
     */
    RENDER_FAILED(10006, "render failed"),
    ;

    private int code;
    private String error;
    /**
     * Set through setMessage on the shared enum constant, so a message stays attached to that
     * constant for every later user until it is replaced.
     */
    private String message;

    AdError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public AdError setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public String toString() {
        return "[code:" + code + ",error:" + error + (TextUtils.isEmpty(message) ? "" : "," + "message:" + message) + "]";
    }

}
