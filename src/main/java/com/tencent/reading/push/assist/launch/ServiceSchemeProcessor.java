/*
 * Starts a service through an intent built from the service scheme URI and the action, limited to
 * the target package when one is given. It then calls startService through the base class and
 * schedules the delayed check. The default action and category follow the same rules as activity
 * schemes.
 */
package com.tencent.reading.push.assist.launch;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.push.assist.AssistPushAPPInfo;

/**
 * 后台服务启动
 */
public class ServiceSchemeProcessor extends BaseAssistProcessor {

    @Override
    public void process(AssistProcessorListener listener, AssistPushAPPInfo assistPushAPPInfo) {
        super.process(listener, assistPushAPPInfo);
        // As with activities, an empty scheme passes only together with an action other than VIEW.
        if (assistPushAPPInfo == null
                || !isValidSchemeAction(assistPushAPPInfo.getServiceScheme(), assistPushAPPInfo.getAction()))
            return;

        Intent intent = buildIntent(assistPushAPPInfo);
        putExtras(intent, assistPushAPPInfo);
        launch(false, intent);
        scheduleInstallCheck();
    }

    public static Intent buildIntent(AssistPushAPPInfo info) {
        if (info == null) return null;

        Uri data = null;
        if (info.getServiceScheme() != null && !"".equals(info.getServiceScheme())) {
            data = Uri.parse(info.getServiceScheme());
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
        // Naming the package limits resolution to the target app. Recent Android releases refuse
        // startService for an intent that names neither a component nor a package.
        if (!TextUtils.isEmpty(info.getPackageName())) {
            intent.setPackage(info.getPackageName());
        }
        if ("android.intent.action.VIEW".equals(action)) {
            intent.addCategory(category);
        } else if (!TextUtils.isEmpty(info.getCategory())) {
            intent.addCategory(category);
        }

        return intent;
    }

    @Override
    public String getName() {
        return "ServiceScheme";
    }
}
