/*
 * Opens the target app through an implicit intent built from the activity scheme URI and the
 * action. It then starts the activity and schedules the delayed success check. The intent names no
 * package, so any installed app that handles the URI or action may resolve it.
 */
package com.tencent.reading.push.assist.launch;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.push.assist.AssistPushAPPInfo;

/**
 * 以scheme方式打开app
 */
public class ActivitySchemeProcessor extends BaseAssistProcessor {

    @Override
    public void process(AssistProcessorListener listener, AssistPushAPPInfo assistPushAPPInfo) {
        super.process(listener, assistPushAPPInfo);
        // isValidSchemeAction lets an empty scheme through only when an action other than VIEW is
        // given.
        if (assistPushAPPInfo == null
                || !isValidSchemeAction(assistPushAPPInfo.getActivityScheme(), assistPushAPPInfo.getAction()))
            return;

        Intent intent = buildIntent(assistPushAPPInfo);
        putExtras(intent, assistPushAPPInfo);
        launch(true, intent);
        scheduleInstallCheck();
    }

    public static Intent buildIntent(AssistPushAPPInfo info) {
        if (info == null) return null;

        Uri data = null;
        if (info.getActivityScheme() != null && !"".equals(info.getActivityScheme())) {
            data = Uri.parse(info.getActivityScheme());
        }
        String action = !TextUtils.isEmpty(info.getAction()) ? info.getAction() :
                "android.intent.action.VIEW";
        String category = !TextUtils.isEmpty(info.getCategory()) ? info.getCategory() :
                "android.intent.category.DEFAULT";

        Intent intent = new Intent();
        if (data != null) {
            intent.setData(data);
        }
        intent.setAction(action);
        // For VIEW the category is always added, falling back to DEFAULT; for any other action
        // only an explicit category is added. Example: empty action and empty category give VIEW
        // plus DEFAULT, while a custom action with no category gives no category at all.
        if ("android.intent.action.VIEW".equals(action)) {
            intent.addCategory(category);
        } else if (!TextUtils.isEmpty(info.getCategory())) {
            intent.addCategory(category);
        }
        return intent;
    }

    @Override
    public String getName() {
        return "ActivityScheme";
    }
}
