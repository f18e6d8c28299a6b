package com.tencent.tkd.kbinterface;

import java.util.HashMap;

/**
 * 用户账号的相关能力接口类
 */
public interface IKBAccount {

    /**
     * 判断当前账号是否登录状态
     * @return true：已登录、false：未登录
     */
    boolean isLogin();

    /**
     * 处理登录的相关逻辑
     */
    void login();

    /**
     * 获取当前用户的信息
     */
    HashMap<String, String> getUserInfo();
}
