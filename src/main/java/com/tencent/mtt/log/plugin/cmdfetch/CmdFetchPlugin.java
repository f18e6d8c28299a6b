/*
 * Polls a remote endpoint on a timer driven by a main-looper Handler and hands each returned
 * command string to registered interceptors. start checks the preference switch, registers with
 * the host state listener, sets activated and schedules the first poll. Every handled poll message
 * calls fetchCmdList and schedules the next one with jitter. fetchCmdList builds a PollRequest and
 * runs it on the shared task executor; handleFetchResult parses the reply into CardData, validates
 * it against the request and offers each command to the interceptors. Shared state is the
 * activated flag, the static interval, and the interceptor list guarded by its own monitor.
 */
package com.tencent.mtt.log.plugin.cmdfetch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.common.utils.ThreadUtils;

import com.tencent.mtt.log.api.LogFacade;
import com.tencent.mtt.log.api.Logger;
import com.tencent.mtt.log.api.PluginApi;
import com.tencent.mtt.log.internal.HostStateListenerImpl;
import com.tencent.mtt.log.util.StringValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public enum CmdFetchPlugin implements PluginApi.Plugin, PluginApi.HostStateListener {

    INSTANCE;

    private final int maxCmdCount = 8;
    private final List<CmdInterceptor> cmdInterceptors = new ArrayList<>();

    /**
     * Shared by every jitter draw; fetchInterval is static and is read each time the next poll is
     * scheduled.
     */
    private static final Random random = new Random();
    private static long fetchInterval = (long) ((300.0f) * 1000); // 默认的服务拉取时间间隔
    /**
     * Bound to the main looper, so fetchCmdList and rescheduling run on the main thread while the
     * request itself runs on the task executor.
     */
    private final PollHandler pollHandler = new PollHandler(Looper.getMainLooper());
    private static final int MSG_FETCH_CMD = 1001;
    /**
     * Set by start and cleared by stop; while it is false, fetchCmdList returns at once and
     * isInUse reports false.
     */
    private final AtomicBoolean activated = new AtomicBoolean(false);

    public static interface CmdInterceptor {
        boolean handleCmd(String cmdStr);
    }

    @Override
    public void start(Context context) {
        // A second start while active returns here, so the listener is registered and the first
        // poll scheduled only once per activation.
        if (activated.get()) {
            com.tencent.mtt.log.internal.logging.LogFacade.warn("LOGSDK_CmdFetchPlugin", "start, already started, return");
            return;
        }

        if (!isSwitchOn()) {
            com.tencent.mtt.log.internal.logging.LogFacade.warn("LOGSDK_CmdFetchPlugin", "start, local plugin switch is not enabled, can't start");
            return;
        }

        // Not being the main process only logs a warning; start continues.
        if (!ThreadUtils.isMainProcess(context)) {
            com.tencent.mtt.log.internal.logging.LogFacade.warn("LOGSDK_CmdFetchPlugin", "start, not main process: " + context);
        }
        com.tencent.mtt.log.internal.logging.LogFacade.info("LOGSDK_CmdFetchPlugin", "start, context: " + context);

        // 注册监听
        LogFacade.getHostStateListener().addChildListener(this);

        setActivated(true);

        // 首次拉取延时30秒
        long initPollTimeMs = 30 * 1000;
        // add random jitter
        initPollTimeMs = withJitter(initPollTimeMs, 0.3f);
        // 30 000 ms plus jitter: withJitter draws nextInt(30), so the first poll lands between 30
        // 000 and 38 700 ms.
        pollHandler.schedulePoll(MSG_FETCH_CMD, null, initPollTimeMs);
    }

    @Override
    public void stop() {
        com.tencent.mtt.log.internal.logging.LogFacade.info("LOGSDK_CmdFetchPlugin", "stop");
        LogFacade.getHostStateListener().removeChildListener(this);
        // Deactivating removes the pending poll message, so the timer stops until the next start;
        // interceptors are dropped and must be added again after a restart.
        setActivated(false);
        synchronized (cmdInterceptors) {
            cmdInterceptors.clear();
        }
    }

    @Override
    public void onHostStateChange(int event) {
    }

    @Override
    public void addChildListener(PluginApi.HostStateListener childListener) {
    }

    @Override
    public void removeChildListener(PluginApi.HostStateListener childListener) {
    }

    public void addResultHandler(PluginApi.PluginResultListener resultHandler) {
    }

    final void handleFetchResult(PollRequest request, final int resultCode, final String resultMsg) {
        com.tencent.mtt.log.internal.logging.LogFacade.info("LOGSDK_CmdFetchPlugin", "handleFetchResult, onResult, resultCode: " + resultCode + ", resultMsg: " + resultMsg);

        try {
            final CardData response = new CardData();
            response.parse(resultMsg);
            if (!request.isResultValid(response)) {
                return;
            }

            // The list is raw and each element is cast to String, so a non-string entry throws
            // ClassCastException, which is caught below and ends processing of the remaining
            // entries.
            List cmdList = ((CardData.PollData) response.data).cmdList;
            for (int cmdListIndex = 0; cmdListIndex < cmdList.size(); cmdListIndex++) {
                // At most 50 commands, indices 0 to 49, are handled per reply; the rest are logged
                // and dropped.
                if (cmdListIndex >= 50) {
                    com.tencent.mtt.log.internal.logging.LogFacade.warn("LOGSDK_CmdFetchPlugin", "handleFetchResult, skip handle more cmdStr because cmdList is tool long: " + cmdList.size());
                    break;
                }

                String cmdStr = (String) cmdList.get(cmdListIndex);

                if (StringValidator.isEmpty(cmdStr)) {
                    com.tencent.mtt.log.internal.logging.LogFacade.warn("LOGSDK_CmdFetchPlugin", "handleFetchResult, empty cmdStr");
                    continue;
                }

                boolean handled = runInterceptors(cmdStr);

                // A command that no interceptor claims is passed to Logger.setUserId as it is.
                if (!handled) {
                    Logger.setUserId(cmdStr);
                }
            }
        } catch (Exception | OutOfMemoryError e) {
            com.tencent.mtt.log.internal.logging.LogFacade.error("LOGSDK_CmdFetchPlugin", e);
        }
    }

    /** 主动拉取服务端配置的指令集合。 */
    public void fetchCmdList() {
        fetchCmdList(null);
    }

    /**
     * Builds a fresh request per call from the host's package name, version and guid;
     * firstPollApps becomes the optional typeList.
     */
    public void fetchCmdList(List firstPollApps) {
        if (!activated.get()) {
            com.tencent.mtt.log.internal.logging.LogFacade.error("LOGSDK_CmdFetchPlugin", "fetchCmdList, not activated, return");
            return;
        }

        final PollRequest request = new PollRequest();
        request.projectName = HostStateListenerImpl.INSTANCE.getPackageName();
        request.version = HostStateListenerImpl.INSTANCE.getVersion();
        request.sdkVersion = "1.1.48";
        request.guid = HostStateListenerImpl.INSTANCE.getGuid();
        request.typeList = firstPollApps;
        request.listener = new PollResultCallback(this, request);
        LogFacade.getTaskExecutor().execute(new PollRunnable(this, request));
    }

    /**
     * Scales the 300 000 ms base: FASTER gives 120 000 ms, FASTEST about 54 000 ms, and any other
     * value 300 000 ms. The poll already queued keeps its delay; the new interval applies from the
     * next reschedule. A null argument throws NullPointerException at the switch.
     */
    public void setPollingFrequency(POLLING_FREQUENCY pollingFrequency) {
        float factor = 1.0f;

        switch (pollingFrequency) {
            default:
                factor = 1.0f;
                break;
            case FASTER:
                factor = 0.4f;
                break;
            case FASTEST:
                factor = 0.18f;
                break;
        }
        fetchInterval = (long) (factor * 300000.0f);
        com.tencent.mtt.log.internal.logging.LogFacade.debug("LOGSDK_CmdFetchPlugin", "setPollingFrequency, mFetchInterval: " + fetchInterval);
    }

    // 对定时随机添加一定的抖动因子
    private static long withJitter(long originMs, float jitterFactor) {
        // Adds a random 0 to (factor×100 − 1) percent: with factor 0.3, nextInt(30) yields 0 to
        // 29, so 300 000 ms becomes 300 000 to 387 000 ms; a non-positive factor returns the input
        // unchanged.
        if (jitterFactor <= 0) {
            return originMs;
        }
        return (long) (originMs + originMs * random.nextInt((int) (jitterFactor * 100)) / 100.0);
    }

    public void addCmdInterceptor(CmdInterceptor cmdInterceptor) {
        if (cmdInterceptor == null) {
            com.tencent.mtt.log.internal.logging.LogFacade.error("LOGSDK_CmdFetchPlugin", "addCmdInterceptor, interceptor cant be null");
            return;
        }

        synchronized (cmdInterceptors) {
            // Duplicates by equals are ignored, so an interceptor added twice still runs once per
            // command.
            if (!cmdInterceptors.contains(cmdInterceptor)) {
                cmdInterceptors.add(cmdInterceptor);
            }
        }
    }

    public void removeCmdInterceptor(CmdInterceptor cmdInterceptor) {
        synchronized (cmdInterceptors) {
            cmdInterceptors.remove(cmdInterceptor);
        }
    }

    /**
     * The first interceptor that returns true claims the command. The list is copied under the
     * lock so interceptors can be added or removed during iteration. An exception from one
     * interceptor stops the loop, and the command then counts as unhandled.
     */
    private boolean runInterceptors(String cmdStr) {
        if (cmdInterceptors.isEmpty()) {
            return false;
        }

        List<CmdInterceptor> snapshot;
        synchronized (cmdInterceptors) {
            snapshot = new ArrayList<>(cmdInterceptors);
        }

        try {
            for (CmdInterceptor interceptor : snapshot) {
                if (interceptor.handleCmd(cmdStr)) {
                    return true;
                }
            }
        } catch (Exception e) {
            com.tencent.mtt.log.internal.logging.LogFacade.error("LOGSDK_CmdFetchPlugin", e);
        }

        return false;
    }

    static class PollHandler extends Handler {
        PollHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Reschedules after every fetch, even when fetchCmdList returned early; stop cancels
            // the pending message instead.
            if (msg.what == MSG_FETCH_CMD) {
                INSTANCE.fetchCmdList();
                // add random jitter
                schedulePoll(MSG_FETCH_CMD, null, withJitter(fetchInterval, 0.3f));
            }
        }

        void cancelPolling() {
            removeMessages(MSG_FETCH_CMD);
        }

        void schedulePoll(int what, Object obj, long delayMs) {
            // Any pending message with the same code is removed first, so at most one poll is
            // queued.
            if (hasMessages(what)) {
                removeMessages(what);
            }
            sendMessageDelayed(Message.obtain(this, what, obj), delayMs);
        }
    }

    @Override
    public boolean isInUse() {
        if (!activated.get()) {
            return false;
        }

        return isSwitchOn();
    }

    private boolean isSwitchOn() {
        // Defaults to true when the preference was never written.
        return LogFacade.getPreferenceStore().getBoolean("CmdFetchPlugin_Switch", true);
    }

    @Override
    public void setInUse(boolean isInUse) {
        // Only stores the switch; it neither starts nor stops polling, and it is read at the next
        // start or isInUse call.
        LogFacade.getPreferenceStore().putBoolean("CmdFetchPlugin_Switch", isInUse);
    }

    @Override
    public void setParams(List params) {
    }

    @Override
    public void onAction(Object... args) {
    }

    private void setActivated(boolean active) {
        com.tencent.mtt.log.internal.logging.LogFacade.info("LOGSDK_CmdFetchPlugin", "setActivated: " + active);

        activated.set(active);
        if (!active) {
            pollHandler.cancelPolling();
        }
    }
}
