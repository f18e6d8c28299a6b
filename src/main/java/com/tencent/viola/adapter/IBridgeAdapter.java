/*
 * Contract for a bridge that receives front-end calls to native code through titleUiInvoke and
 * answers via OnInovkeCallback, plus a list of function names and a registration hook.
 */
package com.tencent.viola.adapter;

import com.tencent.viola.core.ViolaInstance;

import java.util.ArrayList;

public interface IBridgeAdapter {
    public interface OnInovkeCallback {
        public void callback(String str);

        public void setCallback(String str);
    }

    /**
     * 前端调用Native接口
     */
    public void titleUiInvoke(String s, Object object, OnInovkeCallback callback, ViolaInstance instance);

    /**
     * 需要被方法注册的对象
     */
    public ArrayList<String> getAdapterUnRegisterFunction();

    public void registerModuleFunction();
}
