/*
 * Meizu push channel. init installs this object as MeizuPushMsgReceiver's callback, and fetchToken
 * starts registration with the Meizu app id and key from PushChannelManager's facade service. The
 * token comes back later through onPushId, which hands it to reportToken. The channel is enabled
 * on any Meizu device, whether or not init has run.
 */
package com.tencent.mtt.browser.push.pushchannel.meizu;

import android.content.Context;

import com.meizu.cloud.pushsdk.PushManager;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.MeizuPushMsgReceiver;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.DeviceUtils2;
import com.tencent.mtt.browser.push.pushchannel.BasePushChannel;
import com.tencent.mtt.browser.push.pushchannel.PushChannelManager;
import com.tencent.mtt.browser.push.ui.PushStatistics;

import java.util.Arrays;
import java.util.List;

public class MeizuPushChannel extends BasePushChannel implements MeizuPushMsgReceiver.PushIdCallback {
    public static List<String> services = Arrays.asList("com.tencent.mtt.MeizuPushMsgReceiver");

    @Override
    protected List<String> getComponentNames() {
        return services;
    }

    @Override
    public void init(Context ctx) {
        MeizuPushMsgReceiver.setCallback(this);
    }

    @Override
    public void onPushId(String token) {
        StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-MZ-recv-token");
        // The token is reported without an empty check, and the funnel records success on every
        // call.
        reportToken(token);
        PushStatistics.reportFunnel("3", 3, "SDK_RECV_TOKEN_SUCC", true);
    }

    @Override
    public boolean isEnabled() {
        return DeviceUtils2.isMeizu();
    }

    @Override
    protected void fetchToken() {
        // Nothing is returned here. The result arrives only through onPushId, so init must have
        // set the callback first.
        PushManager.register(ContextHolder.getAppContext(), PushChannelManager.getInstance().facadeService.meizuAppId, PushChannelManager.getInstance().facadeService.meizuAppKey);
    }
}
