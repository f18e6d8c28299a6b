/*
 * OPPO push channel built on the heytap SDK. fetchToken passes this object as the b_2 listener,
 * and the SDK answers through ʻ(int, String). That method counts the result code, handles a failed
 * result the same way as an empty one, and passes only a non-empty token to reportToken. All other
 * listener methods are empty. isEnabled reports false whenever the SDK check throws.
 */
package com.tencent.mtt.browser.push.pushchannel.oppo;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.mcssdk.a_2;
import com.heytap.mcssdk.c.b_2;
import com.heytap.mcssdk.d.f;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.push.pushchannel.BasePushChannel;
import com.tencent.mtt.browser.push.pushchannel.PushChannelManager;
import com.tencent.mtt.browser.push.ui.PushStatistics;

import java.util.Arrays;
import java.util.List;

public class OppoPushChannel extends BasePushChannel implements b_2 {
    public static List<String> services = Arrays.asList("com.heytap.mcssdk.PushService",
            "com.heytap.mcssdk.AppPushService");

    /**
     * Nothing to set up, because the listener is passed along with each fetchToken call instead.
     */
    @Override
    public void init(Context ctx) {

    }

    @Override
    public boolean isEnabled() {
        // Any Throwable counts as disabled, including errors and not only exceptions.
        try {
            return a_2.ʻ_4(ContextHolder.getAppContext());
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public void fetchToken() {
        a_2.ʻ().ʻ(ContextHolder.getAppContext(), PushChannelManager.getInstance().facadeService.oppoAppKey, PushChannelManager.getInstance().facadeService.oppoAppSecret, this);
    }

    @Override
    protected List<String> getComponentNames() {
        return services;
    }

    // SDK回调结果码与token，结果码非0时视为空token
    @Override
    public void ʻ(int i, String s) {
        if (i == 0) {
            StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-OPPO-recv-token");
            if (TextUtils.isEmpty(s)) {
                StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-OPPO-recv-token-e");
            }
        } else {
            s = "";
        }

        // Logged for every code. For example, code 0 gives the event ending in -recv-token-0, in
        // addition to the event above.
        StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-OPPO-recv-token-" + i);

        // The defaults describe the empty case. For example, code 3 with token "abc" reaches this
        // point with s cleared, so the funnel gets SDK_RECV_TOKEN_EMPTY with false.
        boolean fSucc = false;
        String fReq = "SDK_RECV_TOKEN_EMPTY";

        if (!TextUtils.isEmpty(s)) {
            fSucc = true;
            fReq = "SDK_RECV_TOKEN_SUCC";
            reportToken(s);
        }

        // Runs on every callback, so each call produces exactly one funnel record.
        PushStatistics.reportFunnel("3", 3, fReq, fSucc);
    }

    @Override
    public void ʻ(int i) {

    }

    @Override
    public void ʻ(int i, int i1) {

    }

    @Override
    public void ʼ(int i, String s) {

    }

    @Override
    public void ʼ(int i, int i1) {

    }

    @Override
    public void ʻ(int i, List<f> list) {

    }

    @Override
    public void ʼ(int i, List<f> list) {

    }

    @Override
    public void ʽ(int i, List<f> list) {

    }

    @Override
    public void ʾ(int i, List<f> list) {

    }

    @Override
    public void ʿ(int i, List<f> list) {

    }

    @Override
    public void ˆ(int i, List<f> list) {

    }

    @Override
    public void ˈ(int i, List<f> list) {

    }

    @Override
    public void ˉ(int i, List<f> list) {

    }

    @Override
    public void ˊ(int i, List<f> list) {

    }
}
