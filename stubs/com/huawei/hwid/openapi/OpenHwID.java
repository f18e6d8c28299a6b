package com.huawei.hwid.openapi;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.hwid.openapi.out.IHwIDCallBack;

import java.util.HashMap;

/**
 * Stand-in for the Huawei ID sign-in SDK: the sign-in service is not rebuilt here, so login()
 * hands the registered callback a failed result (loginStatus "0") at once.
 */
public class OpenHwID {
    private static IHwIDCallBack callBack;

    public static void setLoginProxy(Activity activity, String appId, IHwIDCallBack cb, Bundle params) {
        callBack = cb;
    }

    public static void login(Bundle params) {
        IHwIDCallBack cb = callBack;
        if (cb != null) {
            HashMap<String, Object> result = new HashMap<>();
            result.put("loginStatus", "0");
            result.put("loginResult", "Huawei ID sign-in is not available");
            cb.onUserInfo(result);
        }
    }

    public static void releaseResouce() {
        callBack = null;
    }
}
