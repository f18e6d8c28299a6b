/*
 * Exposes account features to Hippy front ends as the QBAccountModule native module. Reading or
 * refreshing the current account goes through AccountManager2, and the result comes back through
 * convertAccountInfo2HippyMap, which maps account kinds to numeric types and adds the matching app
 * id. Other calls check whether a login app is installed or start a login flow by type.
 * showLoginPanel only rejects.
 */
package com.tencent.mtt.hippy.qb.modules;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.AccountManager2;
import com.tencent.mtt.account.listener.TokenRefreshListener;
import com.tencent.mtt.account.constants.AccountConstants;
import com.tencent.mtt.base.utils.PackageUtils;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.mtt.hippy.utils.ArgumentUtils;

@HippyNativeModule(name = "QBAccountModule")
public class QBAccountModule extends HippyNativeModuleBase {

    public QBAccountModule(HippyEngineContext context) {
        super(context);
    }

    /**
     * 检测登陆app安装状态
     */
    @HippyMethod(name = "checkLoginAppInstalled")
    public void checkLoginAppInstalled(int loginType, Promise promise) {
        HippyMap resultData = new HippyMap();

        boolean result = false;
        // Type 1 always reports true, and type 2 reports whether the fixed package is installed.
        // Any other type rejects the promise and returns without resolving.
        switch(loginType) {
            case 1:
                result = true;
                resultData.pushBoolean("hasApp", result);
                break;
            case 2:
                Context context = ContextHolder.getAppContext();
                PackageInfo packageInfo = PackageUtils.getPackageInfo("com.tencent.mm", context);
                if (packageInfo == null) {
                    result = false;
                } else {
                    result = true;
                }
                resultData.pushBoolean("hasApp", result);
                break;
            default:
                promise.reject("unsupported loginType: " + loginType);
                return;
        }

        promise.resolve(resultData);
    }

    /**
     * A null info gives an empty map. For a logged-in account the type is 1, 4 or 2, tested in
     * that order, so an account that matches more than one check takes the first. A logged-out
     * account, or one matching none of the three, stays at 0.
     */
    public HippyMap convertAccountInfo2HippyMap(AccountInfo info) {
        HippyMap resultData = new HippyMap();
        if (info != null) {
            int type = 0;
            if (info.isLogined()) {
                if (info.isQQAccount()) {
                    type = 1;
                } else if (info.isConnectAccount()) {
                    type = 4;
                } else if (info.isWXAccount()) {
                    type = 2;
                }
            }
            resultData.pushInt("type", type);
            resultData.pushString("qbid", info.qbId);
            resultData.pushString("uin", info.getQQorWxId());
            resultData.pushString("token", info.getQQorWxToken());
            resultData.pushString("nickname", info.nickName);
            resultData.pushString("head", info.iconUrl);
            resultData.pushString("A2", info.A2);
            resultData.pushString("skey", info.skey);
            resultData.pushString("unionid", info.unionid);
            resultData.pushString("commonid", info.commonId);

            String appId = "";
            // Type 0 returns here without an appid key, while the account fields above are still
            // present.
            if (type == 4) {
                appId = AccountConstants.qqAppIdText;
            } else if (type == 2) {
                appId = AccountConstants.wxAppId;
            } else if (type == 1) {
                // Converts the numeric id to text, so appid is a string for every type.
                appId = String.valueOf(AccountConstants.qqAppId);
            } else {
                return resultData;
            }
            resultData.pushString("appid", appId);
        }

        return resultData;
    }

    @HippyMethod(name = "doQuickLogin")
    public void doQuickLogin(int loginType, HippyMap hippyMap) {
        Bundle args = ArgumentUtils.toBundle(hippyMap);
        // When needEndAnimation is absent, true is copied into LOGIN_CUSTOM_NEED_ANIM.
        args.putBoolean("LOGIN_CUSTOM_NEED_ANIM", args.getBoolean("needEndAnimation", true));
        // Type 1 starts the main login and type 2 the secondary login; other types do nothing.
        switch(loginType) {
            case 1:
                AccountManager2.getInstance().launchLogin();
                break;
            case 2:
                AccountManager2.getInstance().launchSecondaryLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 获取账号信息
     */
    @HippyMethod(name = "getAccountInfo")
    public void getAccountInfo(Promise promise) {
        promise.resolve(convertAccountInfo2HippyMap(AccountManager2.getInstance().getAccountInfo()));
    }

    /**
     * 换取token
     */
    @HippyMethod(name = "refreshToken")
    public void refreshToken(HippyMap accountMap, final Promise promise) {
        try {
            AccountManager2 am = AccountManager2.getInstance();
            // The listener settles the promise. errno 0 with a non-null info resolves with the
            // converted map; anything else rejects with errno as text, for example "0" when info
            // is null.
            am.refreshToken(am.getAccountInfo(), new TokenRefreshListener() {
                @Override
                public void onRefreshToken(AccountInfo info, int errno) {
                    if (errno == 0 && info != null) {
                        promise.resolve(convertAccountInfo2HippyMap(info));
                    } else {
                        promise.reject("" + errno);
                    }
                }
            });
        } catch (Throwable t) {
            // Only exceptions thrown while starting the refresh reach here; failures reported
            // later come through the listener.
            promise.reject(t);
        }
    }

    /**
     * 已废弃，直接返回失败结果
     */
    @HippyMethod(name = "showLoginPanel")
    @Deprecated
    public void showLoginPanel(String phoneNumber, HippyMap options, Promise promise) {
        HippyMap result = new HippyMap();
        result.pushInt("result", 0);
        // A null promise returns before anything is reported; otherwise the promise is rejected
        // with result 0.
        if (promise == null) {
            return;
        }
        promise.reject(result);
    }

}
