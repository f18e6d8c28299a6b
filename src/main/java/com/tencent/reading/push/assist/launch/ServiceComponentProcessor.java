/*
 * Starts the target app's service through an explicit intent naming its package and service
 * component. It copies the extras in, calls startService through the base launch method and
 * schedules the delayed check.
 */
package com.tencent.reading.push.assist.launch;

import android.content.ComponentName;
import android.content.Intent;

import com.tencent.reading.push.assist.AssistPushAPPInfo;

/**
 * 后台服务启动
 */
public class ServiceComponentProcessor extends BaseAssistProcessor {

    @Override
    public void process(AssistProcessorListener listener, AssistPushAPPInfo assistPushAPPInfo) {
        super.process(listener, assistPushAPPInfo);
        if (assistPushAPPInfo == null || !isValidComponent(assistPushAPPInfo.getServiceComponent()))
            return;

        Intent intent = buildIntent(assistPushAPPInfo);
        putExtras(intent, assistPushAPPInfo);
        launch(false, intent);
        scheduleInstallCheck();
    }

    /**
     * Uses the service component rather than the activity one, with the same package, and returns
     * null for null info, which launch ignores.
     */
    public static Intent buildIntent(AssistPushAPPInfo info) {
        if (info == null) return null;

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(info.getPackageName(), info.getServiceComponent()));

        return intent;
    }

    @Override
    public String getName() {
        return "ServiceComponent";
    }
}
