/*
 * Shared base for vendor push channels. It switches the channel's manifest components on or off to
 * match isEnabled, and it throttles token requests. requestToken asks the subclass for a fresh
 * token at most once every six hours and otherwise replays the token cached in preferences.
 * reportToken caches a token and forwards it to PushChannelManager, which passes it on to its
 * listener.
 */
package com.tencent.mtt.browser.push.pushchannel;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.push.ui.PushStatistics;
import com.tencent.mtt.operation.log.OperationLogger;
import com.tencent.mtt.params.PrefsHelper;

import java.util.List;

public abstract class BasePushChannel implements PushChannelManager.PushChannel {

    /**
     * Time of the last real fetch in milliseconds, kept per channel object. The value -1 means
     * none yet, so the first request always fetches.
     */
    protected long lastTokenReportTime = -1L;

    public static final void setComponentsEnabled(int type, List<String> packageNames) {
        // The try wraps the whole loop, so a failure on one component skips every component after
        // it. A null list fails in the same silent way.
        try {
            PackageManager pm = ContextHolder.getAppContext().getPackageManager();
            for (String compentName : packageNames) {
                // DONT_KILL_APP keeps the running process alive while the component state changes.
                int code = PackageManager.DONT_KILL_APP;
                pm.setComponentEnabledSetting(new ComponentName(
                        ContextHolder.getAppContext(), compentName
                ), type, code);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Fully qualified class names of this channel's components, switched on or off by checkState.
     */
    protected abstract List<String> getComponentNames();

    @Override
    public void checkState() {
        // This starting value is overwritten in both branches below.
        int type = 1;
        if (isEnabled()) {
            StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + PushChannelManager.getChannelTag() +
                    "-state-ok");

            type = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        } else {
            StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + PushChannelManager.getChannelTag() +
                    "-state-error");
            type = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        }
        List<String> componentNames = getComponentNames();
        setComponentsEnabled(type, componentNames);
    }

    @Override
    public void requestToken() {
        StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + PushChannelManager.getChannelTag() +
                "-try-getToken");
        if (isEnabled()) {
            // 6 * 60 * 60 * 1000 is 21,600,000 ms, which is six hours. For example, with a fetch
            // at time t and a new request at t + 2 hours, the gap is under the limit, so the
            // cached token is replayed instead.
            boolean reportFlag = (System.currentTimeMillis() - lastTokenReportTime > 6 * 60 * 60 * 1000L);
            if (reportFlag) {
                StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + PushChannelManager.getChannelTag() +
                        "-getToken");
                OperationLogger.log("PushSdk", "上传token", "使用" + PushChannelManager.getChannelTag() + " Sdk获取token", "", "pushdev", 1, 2);
                fetchToken();
                // Stamped after fetchToken returns, which starts the six-hour window.
                lastTokenReportTime = System.currentTimeMillis();
            } else {
                // 读缓存，直接上报
                PushStatistics.reportFunnel("3", 2, "SDK_GET_TOKEN_PIN_KONG", false);
                StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + PushChannelManager.getChannelTag() +
                        "-getToken-gap");
                OperationLogger.log("PushSdk", "上传token", PushChannelManager.getChannelTag() + " sdk直接上报token", "", "pushdev", 1, 2);
                // The cache holds the last token given to reportToken, or an empty string if none
                // was ever stored.
                PushChannelManager.getInstance().onTokenReceived(PrefsHelper.getInstance().getString2("push_cache_report_token", ""));
            }
        } else {
            PushStatistics.reportFunnel("3", 2, "SDK_DISABLE", false);
            StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + PushChannelManager.getChannelTag() +
                    "-getToken-error");
            OperationLogger.log("PushSdk", "上传token", PushChannelManager.getChannelTag() + " SDK加载失败", "", "pushdev", -1, 2);
            // An empty token is delivered so the listener still gets an answer when the SDK is
            // unusable.
            PushChannelManager.getInstance().onTokenReceived("");
        }
    }

    /**
     * Called only from requestToken, when the channel is enabled and the six-hour gap has passed.
     */
    protected abstract void fetchToken();

    public void reportToken(String token) {
        String data = "token : " + token;
        StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + PushChannelManager.getChannelTag() +
                "-reportToken");
        if (TextUtils.isEmpty(token)) {
            StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + PushChannelManager.getChannelTag() +
                    "-reportToken-e");
            OperationLogger.write("PushSdk", "上传token", PushChannelManager.getChannelTag() + " sdk获取token失败", data, "pushdev", -1);
        } else {
            StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + PushChannelManager.getChannelTag() +
                    "-reportToken-ok");
            OperationLogger.log("PushSdk", "上传token", PushChannelManager.getChannelTag() + " sdk成功获取token", data, "pushdev");
        }
        // The token is cached even when it is empty, which blanks the value that requestToken
        // later replays.
        PrefsHelper.getInstance().putString("push_cache_report_token", token);
        PushChannelManager.getInstance().onTokenReceived(token);
        // Clearing the timestamp after an empty token lets the next requestToken fetch again at
        // once instead of waiting out six hours.
        if (TextUtils.isEmpty(token)) {
            lastTokenReportTime = -1L;
        }
    }
}
