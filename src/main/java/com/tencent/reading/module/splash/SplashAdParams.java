/*
 * Holds one shared LoadAdParams for the ad SDK, which is built when the class loads and kept in
 * step with the signed-in account. Construction fills the channel, block-effect and app id fields,
 * copies the current login, and then subscribes to UserInfoEvent on the EventBus. Each later
 * account event rewrites that same object. getLoadAdParams hands out this mutable instance, so
 * callers see changes made by the subscription.
 */
package com.tencent.reading.module.splash;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.constants.LoginType;
import com.tencent.reading.login.manager.LoginManager;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.account.event.UserInfoEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.QQUserInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.WXUserInfo;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.functions.Consumer;

/**
 * 广点通开屏广告参数管理类
 *
 */
public class SplashAdParams {

    /**
     * 单例对象
     */
    private static SplashAdParams INSTANCE = new SplashAdParams();

    /**
     * AdParams
     */
    private LoadAdParams loadAdParams;

    /**
     * 私有构造
     */
    private SplashAdParams() {
        initialize();
    }


    private void initialize() {
        initParams();
    }


    /**
     * 获取实例对象
     *
     */
    public static SplashAdParams getInstance() {
        return INSTANCE;
    }


    private void initParams() {
        loadAdParams = new LoadAdParams();

        loadAdParams.setFlowSourceId(StringFormatUtils.parseIntOrZero(MobileUtil.getChannel()));
        loadAdParams.setBlockEffectValue(0);
        loadAdParams.setWXAppId("YOUR_WX_APP_ID");
        // The login fields are filled once here from the current account. The subscription below
        // handles only the events that come after this point.
        updateLoginInfo();
        //订阅登录信息变化事件
        EventBus.getInstance().toObservable(UserInfoEvent.class).subscribe(new Consumer() {

            @Override
            public void accept(Object o) throws Exception {
                onUserInfo((UserInfoEvent) o);
            }

            /**
             * 响应登录信息变化事件
             *
             * @param event
             */
            public void onUserInfo(UserInfoEvent event) {
                // Type 1 reloads the login fields from the current user. Type 3 sets the login
                // type to unknown and blanks the openid and uin. Any other type is ignored.
                switch (event.mEventType) {
                    case 1:
                        updateLoginInfo();
                        break;
                    case 3:
                        loadAdParams.setLoginType(LoginType.Unknow);
                        loadAdParams.setLoginOpenid("");
                        loadAdParams.setUin("");
                        break;
                }
            }
        });
    }


    /**
     * 获取loadAdParam
     */
    public LoadAdParams getLoadAdParams() {
        return loadAdParams;
    }


    /**
     * 更新userInfo
     */
    private void updateLoginInfo() {
        UserInfo info = UserInfoManager.getInstance().getUserInfo();
        // If the user is unavailable, or is neither a QQUserInfo nor a WXUserInfo, the params stay
        // unchanged and keep their earlier values.
        if (info.isAvailable()) {
            if (info instanceof QQUserInfo) {
                String loginOpenId = "";
                String uin = "";
                // The account's uin goes into either openid or uin, depending on isQQV2. The other
                // field is set to empty, which clears any value left by an earlier account.
                if (LoginManager.getInstance().isQQV2(info)) {
                    loginOpenId = info.getUin();
                } else {
                    uin = info.getUin();
                }
                loadAdParams.setLoginOpenid(loginOpenId);
                loadAdParams.setUin(uin);
                loadAdParams.setLoginType(LoginType.QQ);
                loadAdParams.setLoginAppId(String.valueOf(1600000208));
            } else if (info instanceof WXUserInfo) {
                loadAdParams.setLoginType(LoginType.WeiXin);
                loadAdParams.setLoginAppId("YOUR_WX_APP_ID");
                loadAdParams.setLoginOpenid(info.getUin());
            }
        }
    }
}
