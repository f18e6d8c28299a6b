/*
 * Holds one process-wide LoadAdParams that splash ad loads read. The eagerly created singleton
 * fills in a channel-derived flow source, a zero block-effect value, the current login details and
 * any experiment ids. It then subscribes to account events, and the first such event either
 * re-reads the user info or clears the login fields. updateUserInfo can also be called directly to
 * refresh the same object.
 */
package com.tencent.reading.module.splash;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.constants.LoginType;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.AbstractAppConfig;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.QQUserInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.WXUserInfo;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.Arrays;

public class SplashAdConfig {

    /**
     * Created when the class is initialised, so the constructor's work, including the event
     * subscription, runs on first access to the class.
     */
    private static SplashAdConfig instance = new SplashAdConfig();
    /**
     * Mutable and shared: SplashAdManager2 hands this same object to each new loader it creates.
     */
    public LoadAdParams loadAdParams;

    private SplashAdConfig() {
        init();
    }

    public static SplashAdConfig getInstance() {
        return instance;
    }

    private void init() {
        initLoadAdParams();
    }

    private void initLoadAdParams() {
        loadAdParams = new LoadAdParams();
        loadAdParams.setFlowSourceId(StringUtils2.toIntSafe(DeviceUtils2.getChannel()));
        loadAdParams.setBlockEffectValue(0);
        updateUserInfo();
        // take(1) ends the subscription after the first AccountValueEvent, so only that one event
        // ever reaches handleEvent.
        EventBus.getInstance().toObservable(AccountValueEvent.class)
                .take(1)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleEvent((AccountValueEvent) o);
                    }

                    private void handleEvent(AccountValueEvent event) {
                        // Type 1 refreshes from the current user; type 3 resets login type to
                        // Unknow and blanks openid and uin; any other type changes nothing.
                        switch (event.mEventType) {
                            case 1:
                                updateUserInfo();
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

    public void updateUserInfo() {
        UserInfo info = UserInfoManager.getInstance().getUserInfo();
        // When the user info is not available, the login fields keep whatever they held before;
        // they are not cleared here.
        if (info.isAvailable()) {
            if (info instanceof QQUserInfo) {
                // isQQV2 picks which field carries the uin: the openid field for V2 accounts,
                // otherwise the uin field, with the other one set to empty.
                boolean isQQV2 = AppManifest.getInstance().queryService(ILoginManager.class).isQQV2(info);
                loadAdParams.setLoginOpenid(isQQV2 ? info.getUin() : "");
                loadAdParams.setUin(isQQV2 ? "" : info.getUin());
                loadAdParams.setLoginType(LoginType.QQ);
                loadAdParams.setLoginAppId("YOUR_QQ_APP_ID");
            } else if (info instanceof WXUserInfo) {
                loadAdParams.setLoginType(LoginType.WeiXin);
                loadAdParams.setLoginAppId("YOUR_WX_APP_ID");
                loadAdParams.setLoginOpenid(info.getUin());
            }
        }

        AbstractAppConfig config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (config != null) {
            String[] experimentId = config.getAdFlashExpIds();
            LogUploader.logInfo("TadSplashSdk", "updateUserInfo--> experimentId: " + Arrays.toString(experimentId) + " experimentType: 14");
            // Ids and type 14 are set only for a non-empty array, so a null or empty list leaves
            // any earlier experiment ids in place.
            if (experimentId != null && experimentId.length > 0) {
                loadAdParams.setExperimentId(experimentId);
                loadAdParams.setExperimentType(14);
            }
        }
    }
}
