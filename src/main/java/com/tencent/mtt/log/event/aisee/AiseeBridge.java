/*
 * Process-wide singleton that turns raw command and data JSON strings into AiseeMessage events for
 * its EventBus listeners. handleRawMessage parses both strings and posts the message only when its
 * receiver equals one fixed id; any parse or listener exception is logged, not thrown. init asks a
 * new AiseeReceiver to register with the ContextProvider context.
 */
package com.tencent.mtt.log.event.aisee;

import android.text.TextUtils;

import com.tencent.mtt.log.event.EventBus;
import com.tencent.mtt.log.internal.ContextProvider;
import com.tencent.mtt.log.internal.logging.LogFacade;

/**
 * 与 Aisee SDK 交互，将 Aisee 收到的指令转化为 LOGSDK 内的事件。
 */
public class AiseeBridge extends EventBus {

    private static final String TAG = "LOGSDK_AiseeBridge";

    private static volatile AiseeBridge instance = null;

    private static volatile boolean initialized = false;

    private AiseeBridge() {
    }

    /**
     * Double-checked locking: the volatile field makes the constructed instance visible to threads
     * that skip the lock.
     */
    public static AiseeBridge getInstance() {
        if (instance == null) {
            synchronized (AiseeBridge.class) {
                if (instance == null) {
                    instance = new AiseeBridge();
                }
            }
        }
        return instance;
    }

    private void registerReceiver() {
        new AiseeReceiver().register(ContextProvider.getContext());
    }

    /**
     * 注册 Aisee 广播接收器，只执行一次
     */
    public void init() {
        if (initialized) {
            LogFacade.warn(TAG, "init, already initialized, return");
            return;
        }
        try {
            registerReceiver();
            // Set only after registration returns normally, so a failed attempt can be retried by
            // calling init again.
            initialized = true;
        } catch (Exception e) {
            LogFacade.error(TAG, "init error: ", e);
        }
    }

    /**
     * 处理 Aisee 的指令，只转发接收方为本 SDK 的消息。
     *
     * @param cmd      指令 JSON
     * @param cmdParam 参数 JSON
     */
    public void handleRawMessage(String cmd, String cmdParam) {
        LogFacade.debug(TAG, "handleRawAiseeMessage, cmd: " + cmd + ", data: " + cmdParam);
        try {
            AiseeMessage message = new AiseeMessage(cmd, cmdParam).parse();
            if (TextUtils.equals("pangolin-logsdk", message.receiver)) {
                post(message);
            } else {
                LogFacade.info(TAG, "handleRawAiseeMessage, this aisee message is not for us, ignore it");
            }
        } catch (Exception e) {
            LogFacade.error(TAG, "handleRawAiseeMessage, ", e);
        }
    }
}
