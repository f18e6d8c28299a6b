package com.tencent.mtt.account.login.callback;

/**
 *
 * 登录回调标记接口
 *
 *
 */
public interface LoginCallbackMarker {

}
