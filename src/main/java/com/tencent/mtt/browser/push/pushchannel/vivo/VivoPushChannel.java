/*
 * Provides the vivo push channel, which is enabled only on vivo devices that the vivo PushClient
 * supports. During init it registers itself as the receiver's RegIdCallback, then starts the SDK.
 * It reports registration ids either when the SDK delivers one or after turnOnPush succeeds. Every
 * SDK call is wrapped in a catch of Throwable, so failures end silently or as a funnel statistic
 * instead of propagating.
 */
package com.tencent.mtt.browser.push.pushchannel.vivo;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.utils.DeviceUtils2;
import com.tencent.mtt.browser.push.pushchannel.BasePushChannel;
import com.tencent.mtt.browser.push.ui.PushStatistics;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import java.util.Arrays;
import java.util.List;

public class VivoPushChannel extends BasePushChannel implements PushMessageReceiverImpl.RegIdCallback {

    /**
     * Names of the three components that this channel returns from getComponentNames.
     */
    public static List<String> componentWhitelist = Arrays.asList(
        "com.tencent.mtt.browser.push.pushchannel.vivo.PushMessageReceiverImpl", // RegId Receiver
        "com.vivo.push.sdk.service.CommandClientService", //vivo_push
        "com.vivo.push.sdk.LinkProxyClientActivity" //vivo_push
    );

    /**
     * Brand string looked up once and then shared by all instances.
     */
    static String deviceBrand = null;

    private boolean isVivoDevice() {
        if (deviceBrand == null) {
            deviceBrand = DeviceUtils2.getDeviceBrand();
        }
        // A vivo match comes from either the device flag or a brand string containing lowercase
        // "vivo".
        return DeviceUtils2.isVivo || deviceBrand.contains("vivo");
    }

    @Override
    protected List<String> getComponentNames() {
        return componentWhitelist;
    }

    @Override
    public void init(Context ctx) {
        try {
            // The callback is registered before the SDK is initialized, so any regId the SDK
            // delivers afterwards reaches onRegIdReceived.
            PushMessageReceiverImpl.setCallBack(this);
            PushClient.getInstance(ContextHolder.getAppContext()).initialize();
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onRegIdReceived(Context context, String regId) {
        String msg;
        // A non-empty id that reports successfully gives SDK_RECV_TOKEN_SUCC. If reportToken
        // throws, the preset SDK_RECV_TOKEN_EXP is reported as a failure. An empty or null id
        // gives SDK_RECV_TOKEN_EMPTY.
        if (!TextUtils.isEmpty(regId)) {
            msg = "SDK_RECV_TOKEN_EXP";
            try {
                reportToken(regId);
                PushStatistics.reportFunnel("3", 3, "SDK_RECV_TOKEN_SUCC", true);
                return;
            } catch (Throwable ignore) {
            }
        } else {
            msg = "SDK_RECV_TOKEN_EMPTY";
        }
        PushStatistics.reportFunnel("3", 3, msg, false);
    }

    @Override
    public boolean isEnabled() {
        try {
            // The brand check runs first, so PushClient is queried only on vivo devices.
            return isVivoDevice()
                    && PushClient.getInstance(ContextHolder.getAppContext()).isSupport();
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Override
    protected void fetchToken() {
        try {
            PushClient.getInstance(ContextHolder.getAppContext()).turnOnPush(state -> {
                // Only state 0 leads to reading the regId; any other state, or an empty regId,
                // reports nothing.
                if (state == 0) {
                    try {
                        String token = PushClient.getInstance(ContextHolder.getAppContext()).getRegId();
                        if (!TextUtils.isEmpty(token)) {
                            reportToken(token);
                        }
                    } catch (Throwable ignore) {
                    }
                }
            });
        } catch (Throwable ignore) {
        }
    }
}
