/*
 * Xiaomi push channel. init registers this object for MiPushMessageReceiver's registration
 * results, and fetchToken asks MiPushClient to register using the app id and key from
 * PushChannelManager's facade service. onRegisterResult forwards the registration id to
 * reportToken on success. isEnabled requires two things: the device must pass a MIUI check (a MIUI
 * system with com.xiaomi.xmsf at version 105 or higher), and the SDK's shouldUseMIUIPush must
 * agree. Each answer is cached in a static tri-state field. handleTokenMessage is a separate
 * static path that reads a token from an Intent.
 */
package com.tencent.mtt.browser.push.pushchannel.xiaomi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.DeviceUtils2;
import com.tencent.mtt.browser.push.external.third.MiPushMessageReceiver;
import com.tencent.mtt.browser.push.pushchannel.BasePushChannel;
import com.tencent.mtt.browser.push.pushchannel.PushChannelManager;
import com.tencent.mtt.browser.push.ui.PushStatistics;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Arrays;
import java.util.List;

public class XiaomiPushChannel extends BasePushChannel implements MiPushMessageReceiver.RegisterResultListener {
    public static List<String> services = Arrays.asList("com.xiaomi.mipush.sdk.MessageHandleService",
            "com.xiaomi.push.service.XMPushService",
            "com.tencent.mtt.browser.push.external.third.MiPushMessageReceiver",
            "com.xiaomi.push.service.receivers.NetworkStatusReceiver",
            "com.xiaomi.push.service.XMJobService",
            "com.xiaomi.mipush.sdk.PushMessageHandler",
            "com.xiaomi.push.service.receivers.PingReceiver");

    /**
     * Each field is -1 when unchecked, 0 for no and 1 for yes.
     */
    static int miuiCheckState = -1;
    static int miPushState = -1;

    @Override
    protected List<String> getComponentNames() {
        return services;
    }

    /**
     * Returns early on a null intent or a null callback. Otherwise it reads the MiPushMessage
     * stored under key_message and passes its content to the callback unchanged, even when that
     * content is empty. Nothing happens when the extra is absent.
     */
    public static void handleTokenMessage(Intent intent, TokenCallback callback) {
        if (intent == null || callback == null) {
            return;
        }

        MiPushMessage miPushMessage = (MiPushMessage) intent.getSerializableExtra("key_message");
        if (miPushMessage != null) {
            String token = miPushMessage.getContent();
            if (callback != null) {
                callback.onTokenReceived(token);
            }
        }
    }

    @Override
    public void onRegisterResult(long errorCode, String registrationId) {
        // The error code goes into the event name, so each code is counted separately. The
        // registration id is reported only when the code is zero.
        StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-MI-recv-token-" + errorCode);
        if (errorCode == 0) {
            reportToken(registrationId);
            PushStatistics.reportFunnel("3", 3, "SDK_RECV_TOKEN_SUCC", true);
        }
    }

    @Override
    public void init(Context ctx) {
        MiPushMessageReceiver.setCallback(this);
    }

    @Override
    public boolean isEnabled() {
        // The checks run in this order, so shouldUseMiPush and its SDK call run only once the MIUI
        // check has passed.
        return isMiuiPushSupported() && shouldUseMiPush();
    }

    @Override
    protected void fetchToken() {
        // The result arrives later in onRegisterResult, so init must have set the callback first.
        MiPushClient.registerPush(ContextHolder.getAppContext(), PushChannelManager.getInstance().facadeService.miAppId, PushChannelManager.getInstance().facadeService.miAppKey);
    }

    public static boolean shouldUseMiPush() {
        if (miPushState != -1) {
            return miPushState == 1;
        }

        // Assume yes and let the SDK veto it. The answer is cached whichever way it goes.
        miPushState = 1;

        if (!MiPushClient.shouldUseMIUIPush(ContextHolder.getAppContext())) {
            miPushState = 0;
        }

        return miPushState == 1;
    }

    public static boolean isMiuiPushSupported() {
        if (miuiCheckState != -1) {
            return miuiCheckState == 1;
        }

        miuiCheckState = 1;

        // MIUI检查
        if (!DeviceUtils2.isMIUI()) {
            miuiCheckState = 0;
        }

        // Skip the package lookup on devices that are not MIUI.
        if (miuiCheckState != 0) {
            PackageManager pm = ContextHolder.getAppContext().getPackageManager();
            try {
                PackageInfo pkgInfo = pm.getPackageInfo("com.xiaomi.xmsf", 0);
                if (pkgInfo == null)
                    miuiCheckState = 0;

                // For example, versionCode 104 sets the state to 0, while 105 keeps it at 1.
                if (miuiCheckState != 0 && pkgInfo.versionCode < 105) {
                    miuiCheckState = 0; // 小米服务框架 versionCode 需105或更高
                }
            } catch (Exception e) {
                // A NameNotFoundException for an absent com.xiaomi.xmsf package also lands here
                // and marks MIUI push as unsupported.
                miuiCheckState = 0;
            }
        }

        return miuiCheckState == 1;
    }
}
