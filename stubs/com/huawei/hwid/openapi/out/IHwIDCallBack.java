package com.huawei.hwid.openapi.out;

import java.util.HashMap;

/**
 * Stand-in for the Huawei ID sign-in SDK: the callback that receives a sign-in result as a map.
 */
public interface IHwIDCallBack {
    void onUserInfo(HashMap userInfo);
}
