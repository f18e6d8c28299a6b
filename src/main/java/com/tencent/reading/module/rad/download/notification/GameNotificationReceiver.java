/*
 * Receives game download broadcasts. INNER_DOWNLOAD_APK intents go straight to
 * PushGameDownloadHandler, and all others go through handleIntent. handleIntent requires the game
 * notification action, both the task id and operation extras, and a non-empty task id. Operation
 * codes 0 to 2 route to the start, pause and resume handlers. Code 3 tells the task's push
 * notifier that its notification was cancelled. Any other code is ignored, including the -1
 * default that getIntExtra returns when the extra is not an int.
 */
package com.tencent.reading.module.rad.download.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.reading.game.download.PushGameDownloadHandler;
import com.tencent.reading.game.download.PushNotifierRegistry;
import com.tencent.reading.log.LogUploader;

public class GameNotificationReceiver extends BroadcastReceiver{

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (!"com.tencent.reading.action.game.notification".equals(action)
                || !intent.hasExtra("game_task_id") || !intent.hasExtra("game_operation")) {
            return;
        }
        int operation = intent.getIntExtra("game_operation", -1);
        String taskId = intent.getStringExtra("game_task_id");
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        switch (operation) {
            case 0:
                startTask(taskId);
                break;
            case 1:
                pauseTask(taskId);
                break;
            case 2:
                resumeTask(taskId);
                break;
            case 3:
                try {
                    // The notification id passed on is taskId.hashCode(), so a given id string
                    // always maps to the same int; the value may be negative.
                    PushNotifierRegistry.getInstance().getOrCreate(taskId).onNotificationCancelled(taskId.hashCode());
                } catch (NumberFormatException e) {
                    LogUploader.logError("GameNotificationReceiver", "error when notification cancelled", e);
                }
                break;
        }
    }

    private void resumeTask(String taskId) {
        //to impl
    }

    private void pauseTask(String taskId) {
        //to impl
    }

    private void startTask(String taskId) {
        //to impl
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUploader.logInfo("GameNotificationReceiver", getClass().getSimpleName() + " onReceive:  " + intent.getAction());
        // TextUtils.equals accepts a null action. The intent itself is dereferenced on the line
        // above, so it must be non-null here.
        if (TextUtils.equals(intent.getAction(), "com.tencent.reading.intent.action.INNER_DOWNLOAD_APK")) {
            PushGameDownloadHandler.getInstance().handlePushGameIntent(intent);
        } else {
            handleIntent(intent);
        }
    }
}
