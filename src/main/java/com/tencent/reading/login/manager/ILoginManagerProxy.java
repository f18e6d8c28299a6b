/*
 * Declares the login-type queries: whether the current session is a QQ, WeChat, phone, Huawei or
 * Weibo login, and whether a given user is a QQ user. The shared PROXY object is built from this
 * interface together with a built-in implementation that answers false to every query.
 */
package com.tencent.reading.login.manager;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.common.manifest.ext.ModuleProxy;
import com.tencent.thinker.framework.base.account.model.UserInfo;

@Service
@Deprecated
public interface ILoginManagerProxy {

    /**
     * The anonymous implementation passed to ModuleProxy.newProxy returns false for every method,
     * including isQQV2 whatever user it is given.
     */
    ModuleProxy<ILoginManagerProxy> PROXY
            = ModuleProxy.newProxy(ILoginManagerProxy.class, new ILoginManagerProxy() {
        @Override
        public boolean isQQV2Login() {
            return false;
        }

        @Override
        public boolean isWxLogin() {
            return false;
        }

        @Override
        public boolean isPhoneLogin() {
            return false;
        }

        @Override
        public boolean isHuaweiLogin() {
            return false;
        }

        @Override
        public boolean isSinaLogin() {
            return false;
        }

        @Override
        public boolean isQQV2(UserInfo user) {
            return false;
        }
    });

    /** QQ登录判断 */
    boolean isQQV2Login();

    /** 是否微信登录 */
    boolean isWxLogin();

    /** 是否手机号登录 */
    boolean isPhoneLogin();

    /** 华为登录 */
    boolean isHuaweiLogin();

    /** 微博登录 */
    boolean isSinaLogin();

    /**
     * Unlike the other queries, this one checks the user passed in rather than the current login.
     */
    boolean isQQV2(UserInfo user);
}
