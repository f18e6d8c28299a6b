package com.tencent.reading.startup.twatch;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.EventMessage;
import com.tencent.mtt.browser.facade.PushInitMessage;
import com.tencent.mtt.browser.push.PushMsgCodec;
import com.tencent.mtt.browser.push.RawPushData;
import com.tencent.reading.IMainService;
import com.tencent.reading.push.core.dispatch.PushDispatcher;
import com.tencent.reading.push.core.notify.MsgHandler;
import com.tencent.reading.push.type.PushHandler;

/**
 * Registered in PushmoduleManifest for the push process's events: "PushEngine.handleMessageInPushProcess"
 * (every message of the own channel) and "PushEngine.PushInit" (the ids the push channels register with).
 */
public class PushMessageHandlerPushProcess {
    private static PushMessageHandlerPushProcess instance;

    private final FragmentUtils pushHandler;

    PushMessageHandlerPushProcess() {
        PushDispatcher dispatcher = new PushDispatcher();
        dispatcher.init();
        // The push types' handlers (PushHandler.DEFAULT) show, update and cancel the notifications.
        dispatcher.listener = (MsgHandler) PushHandler.DEFAULT;
        pushHandler = new FragmentUtils(dispatcher);
    }

    public static PushMessageHandlerPushProcess getInstance() {
        if (instance == null) {
            synchronized (PushMessageHandlerPushProcess.class) {
                if (instance == null) {
                    instance = new PushMessageHandlerPushProcess();
                }
            }
        }
        return instance;
    }

    /**
     * msg.args is {RawPushData, Boolean} as PushMessageHandler emits it. Tips (message type 1, the type
     * PushDataCache decodes as TipsMsg) go on as Kuaibao push messages; other types are left to the engine.
     */
    public void onPushMessage(EventMessage msg) {
        if (msg == null || msg.args == null || msg.args.length == 0 || !(msg.args[0] instanceof RawPushData)) {
            return;
        }
        RawPushData data = (RawPushData) msg.args[0];
        if (data.mType == 1) {
            pushHandler.handleTipsMsg(data, PushMsgCodec.toTipsMsg(data));
        }
    }

    /**
     * Fills the message that PushEventReciever hands to PushChannelManager with the app's push ids
     * (IMainService.getTwPushInfo).
     */
    public void onPushInit(EventMessage msg) {
        if (msg == null || !(msg.arg instanceof PushInitMessage)) {
            return;
        }
        IMainService mainService = AppManifest.getInstance().queryService(IMainService.class);
        if (mainService == null) {
            return;
        }
        PushInitMessage info = mainService.getTwPushInfo();
        PushInitMessage target = (PushInitMessage) msg.arg;
        target.pushAppId = info.pushAppId;
        target.pushAppKey = info.pushAppKey;
        target.channelId = info.channelId;
        target.channelKey = info.channelKey;
        target.primarySecret = info.primarySecret;
        target.secondarySecret = info.secondarySecret;
    }
}
