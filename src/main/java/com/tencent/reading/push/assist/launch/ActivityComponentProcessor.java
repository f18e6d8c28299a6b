/*
 * Opens the target app through an explicit intent naming its package and activity component. It
 * copies the extras in, starts the activity through the base launch method and schedules the
 * delayed success check.
 */
package com.tencent.reading.push.assist.launch;

import android.content.ComponentName;
import android.content.Intent;

import com.tencent.reading.push.assist.AssistPushAPPInfo;

/**
 * 以component方式打开app
 */
public class ActivityComponentProcessor extends BaseAssistProcessor {

    @Override
    public void process(AssistProcessorListener listener, AssistPushAPPInfo assistPushAPPInfo) {
        super.process(listener, assistPushAPPInfo);
        if (assistPushAPPInfo == null || !isValidComponent(assistPushAPPInfo.getActivityComponent()))
            return;

        Intent intent = buildIntent(assistPushAPPInfo);
        putExtras(intent, assistPushAPPInfo);
        launch(true, intent);
        scheduleInstallCheck();
    }

    /**
     * Returns null for null info, and launch ignores a null intent.
     */
    public static Intent buildIntent(AssistPushAPPInfo info) {
        if (info == null) return null;

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(info.getPackageName(), info.getActivityComponent()));

        return intent;
    }

    @Override
    public String getName() {
        return "ActivityComponent";
    }
}
