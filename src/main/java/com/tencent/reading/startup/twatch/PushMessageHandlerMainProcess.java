package com.tencent.reading.startup.twatch;

import android.os.Bundle;

import com.tencent.common.manifest.EventMessage;

/**
 * Registered in PushmoduleManifest for "PushEngine.onManiMsgInPushProcess": MiPushDispatchActivity emits
 * it with the opened vendor notification's bundle (app_id, msg_id, url, back_url, sdk_type, ext_msg).
 */
public class PushMessageHandlerMainProcess {
    private static PushMessageHandlerMainProcess instance;

    public static PushMessageHandlerMainProcess getInstance() {
        if (instance == null) {
            synchronized (PushMessageHandlerMainProcess.class) {
                if (instance == null) {
                    instance = new PushMessageHandlerMainProcess();
                }
            }
        }
        return instance;
    }

    public void onManiPushMessage(EventMessage msg) {
        if (msg != null && msg.arg instanceof Bundle) {
            FragmentUtils.handleVendorPush((Bundle) msg.arg);
        }
    }
}
