package com.tencent.thinker.bizservice.router.base;

import android.util.SparseArray;

/**
 * 状态回调，如果跳转成功调用 {@link #onSuccess()} 方法，失败调用 {@link #onError(int, String)} 方法，
 * 其中内置的状态值及描述包含在 {@link #sErrorMsg} 中。
 */
public abstract class ICallback {

    /**
     * Built-in status text by code. 200 and 302 have empty text because InterceptorChain.end
     * treats only these two as success.
     */
    public static final SparseArray<String> sErrorMsg;

    static {
        // Keys are appended in ascending order, which SparseArray.append needs to stay cheap.
        sErrorMsg = new SparseArray<>();
        sErrorMsg.append(200, "");
        sErrorMsg.append(302, "");

        sErrorMsg.append(400, "参数错误");
        sErrorMsg.append(403, "禁止访问");
        sErrorMsg.append(404, "跳转失败");
        sErrorMsg.append(429, "请求过于频繁");
        sErrorMsg.append(500, "后台数据返回错误");
        sErrorMsg.append(600, "未知错误");
        sErrorMsg.append(800, "无网络");

    }

    /**
     * 状态码注解
     */
    @interface Code {
    }

    /**
     * 回调通知成功
     */
    public abstract void onSuccess();

    /**
     * 回调通知失败
     *
     * @param status  状态码
     * @param message 描述
     */
    public abstract void onError(int status, String message);
}
