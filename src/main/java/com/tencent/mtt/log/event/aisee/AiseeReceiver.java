/*
 * Broadcast receiver that accepts only intents whose action equals ACTION, reads the command and
 * data strings from two extras and hands them to AiseeBridge.handleRawMessage. An intent with any
 * other action is logged as an error and dropped, and exceptions during handling are logged.
 */
package com.tencent.mtt.log.event.aisee;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mtt.log.internal.logging.LogFacade;

/**
 * 用于接收来自 Aisee SDK 的指令，并转交给 AiseeBridge#handleRawMessage 进行处理
 */
public class AiseeReceiver extends BroadcastReceiver {

    private static final String TAG = "LOGSDK_AiseeBroadcastReceiver";

    static final String ACTION = "com.tencent.aisee.cmd.out";

    private static final String COMMAND = "aisee_cmd";
    private static final String COMMAND_DATA = "aisee_cmd_data";

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (!TextUtils.equals(ACTION, action)) {
            LogFacade.error(TAG, "onReceive, wrong action: " + action + ", expected: " + ACTION);
            return;
        }
        try {
            String cmd = intent.getStringExtra(COMMAND);
            String data = intent.getStringExtra(COMMAND_DATA);

            AiseeBridge.getInstance().handleRawMessage(cmd, data);
        } catch (Exception e) {
            LogFacade.error(TAG, "onReceive, ", e);
        }
    }

    /**
     * Throws for a null context before doing anything else; otherwise it only writes a warning and
     * a debug line, and any failure of that logging is caught.
     */
    public void register(Context context) {
        if (context == null) {
            throw new NullPointerException("context can't be null!!");
        }
        try {
            LogFacade.warn(TAG, "与 aisee sdk 交互需要引入 LocalBroadcastManager, 需要单独出包!");
            LogFacade.debug(TAG, "register");
        } catch (Exception e) {
            LogFacade.error(TAG, "register", e);
        }
    }
}
