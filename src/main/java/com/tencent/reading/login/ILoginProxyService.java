/*
 * Declares the service behind login features: creating and holding the current LoginStrategy and
 * WXSSOLoginStrategy, sending verification codes with results delivered to a VerifyCodeCallback,
 * reporting login button clicks and exposure, opening or preloading mini programs, and binding or
 * unbinding a PayCallback.
 */
package com.tencent.reading.login;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.wxapi.PayCallback;

@Service
public interface ILoginProxyService {
    void bindPayCallback(PayCallback wxPayCallback);

    void bossLoginExposure(String from);

    void bossQQClick(int loginStatus, String from);

    void bossWeChatClick(int loginStatus, String from);

    LoginStrategy createLoginStrategy(int type);

    void doLikeLogin(Item item, io.reactivex.functions.Action callback);

    boolean doOpenAdMiniProgram(String appId, String path, int type, String extra, String extraData);

    boolean doOpenMiniProgram(String appId, String path, int type);

    boolean doPreloadMiniProgram(String appId, String path, int type, String extra, String extraData);

    Class getLoginFloatDialogActivity();

    Class getLoginProxyActivityClass();

    LoginStrategy getLoginStrategy();

    WXSSOLoginStrategy getWXSSOLoginStrategy();

    String getWxVersion();

    boolean isWXAppInstalled();

    boolean isWXEntryActivity(ActivityStack.StackItem stackItem);

    void sendVerifyCode(String phoneNumber, VerifyCodeCallback verifyCodeCallback);

    void setAccountExpire(boolean expired);

    /**
     * setLoginStrategy is overloaded for both strategy types, so a bare null argument matches both
     * overloads and needs a cast to compile.
     */
    void setLoginStrategy(LoginStrategy loginStrategy);

    void setLoginStrategy(WXSSOLoginStrategy wXSSOLoginStrategy);

    void setmLoginRaw(LoginStrategy loginStrategy, String loginRaw);

    void setmPhoneNumber(LoginStrategy loginStrategy, String phoneNumber);

    void unBindPayCallback(PayCallback wxPayCallback);
}
