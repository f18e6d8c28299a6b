/*
 * Route result callback with HTTP-style result codes and a table of user-facing messages keyed by
 * code; subclasses implement onSuccess and onError.
 */
package com.tencent.thinker.bizservice.router.intercept;

import android.util.SparseArray;

import com.tencent.thinker.bizservice.router.base.ICallback;

/**
 * The route callback under the name the intercept package gives it (ICallback's other name).
 */
public abstract class RouteCallback extends ICallback {

    public static final int SUCCESS = 200;

    public static final int REDIRECT = 302;

    public static final int PARAMS_ERROR = 400;

    public static final int FORBIDDEN = 403;

    public static final int NOT_FOUND = 404;

    public static final int TOO_MANY_REQUEST = 429;
    
    public static final int SERVER_RESPONSE_ERROR = 500;

    public static final int UNKNOWN = 600;

    public static final int NO_INTERNET = 800;

    /**
     * CANCEL has no entry in sErrorMsg, so looking it up there returns null.
     */
    public static final int CANCEL = 700;

    public static final SparseArray<String> sErrorMsg = new SparseArray<>();

    static {
        // Keys are appended in ascending order (200 up to 800), which lets SparseArray.append add
        // each at the end instead of inserting in sorted position.
        sErrorMsg.append(SUCCESS, "");
        sErrorMsg.append(REDIRECT, "");
        sErrorMsg.append(PARAMS_ERROR, "参数错误");
        sErrorMsg.append(FORBIDDEN, "禁止访问");
        sErrorMsg.append(NOT_FOUND, "跳转失败");
        sErrorMsg.append(TOO_MANY_REQUEST, "请求过于频繁");
        sErrorMsg.append(SERVER_RESPONSE_ERROR, "后台数据返回错误");
        sErrorMsg.append(UNKNOWN, "未知错误");
        sErrorMsg.append(NO_INTERNET, "无网络");
    }

    public abstract void onSuccess();

    /**
     * InterceptorChain.end calls this for every code other than 200 and 302.
     */
    public abstract void onError(int error, String msg);

}
