/*
 * Holds the state and steps shared by the launch processors. process stores the listener and
 * target package; subclasses call it first because the validity checks and scheduleInstallCheck
 * read those fields. The checks report failure to the listener themselves. launch tags the intent
 * with this app's package and version, then starts an activity or a service. scheduleInstallCheck
 * decides success by whether the target package's process is running three seconds later. A second
 * process call on the same instance replaces the listener and package that a pending check reads.
 */
package com.tencent.reading.push.assist.launch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.reading.push.assist.AssistPushAPPInfo;
import com.tencent.reading.push.assist.AssistPushManager;
import com.tencent.reading.push.assist.log.AssistPushUtils;

public abstract class BaseAssistProcessor implements AssistProcessor {

    /**
     * Set from the info on each process call and left unchanged when the info is null.
     */
    protected String targetPackage;
    protected AssistProcessorListener callback;

    @Override
    public void process(AssistProcessorListener listener, AssistPushAPPInfo assistPushAPPInfo) {
        this.callback = listener;
        // With null info the failure is reported here, and each subclass returns at its own null
        // check without reporting again.
        if (assistPushAPPInfo != null) {
            this.targetPackage = assistPushAPPInfo.getPackageName();
        } else if (this.callback != null) {
            this.callback.onFailure();
        }
    }

    public void launch(boolean isActivity, Intent intent) {
        if (intent == null) return;

        Context context = AssistPushManager.context;
        String pkgName = context.getPackageName();
        String pkgVersion = AssistPushUtils.getVersionName(context);
        intent.putExtra("AssistFromAPPPackage", pkgName);
        intent.putExtra("AssistFromAPPVersion", pkgVersion);
        // NEW_TASK lets startActivity run from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            if (isActivity) {
                context.startActivity(intent);
            } else {
                context.startService(intent);
            }
        } catch (RuntimeException e) {
            // A target that cannot be started is reported by the delayed check in
            // scheduleInstallCheck, as for a target that never comes up.
        }
    }

    protected boolean isValidSchemeAction(String scheme, String action) {
        // Without a listener the check fails silently, since there is nobody to notify.
        if (callback == null) {
            return false;
        }
        // Passes when the package is known and either a scheme or a non-VIEW action is given.
        // Example: an empty scheme with action VIEW fails and calls onFailure.
        if (!TextUtils.isEmpty(targetPackage)
                && (!TextUtils.isEmpty(scheme)
                        || (!TextUtils.isEmpty(action) && !"android.intent.action.VIEW".equals(action)))) {
            return true;
        }
        callback.onFailure();
        return false;
    }

    protected boolean isValidComponent(String componentName) {
        if (callback == null) {
            return false;
        }
        if (!TextUtils.isEmpty(targetPackage) && !TextUtils.isEmpty(componentName)) {
            return true;
        }
        callback.onFailure();
        return false;
    }

    // After a delay, reports success if the target package's process is running
    protected void scheduleInstallCheck() {
        // Nothing is scheduled without a package or a listener, so such a run reports no result at
        // all.
        if (targetPackage != null && callback != null) {
            AssistPushUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AssistPushUtils.isProcessRunning(targetPackage)) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                }
            }, 3000L);
        }
    }

    boolean isEmptyString(String string) {
        return string == null || "".equals(string);
    }

    protected void putExtras(Intent intent, AssistPushAPPInfo info) {
        // Extras are copied only from equal-sized, non-empty key and value lists, and each pair
        // with an empty key or value is skipped.
        if (intent == null || info == null || info.extraKes == null || info.extraValues == null
                || info.extraKes.size() != info.extraValues.size() || info.extraKes.size() <= 0) {
            return;
        }

        for (int i = 0; i < info.extraKes.size(); i++) {
            if (!isEmptyString(info.extraKes.get(i)) && !isEmptyString(info.extraValues.get(i)))
                intent.putExtra(info.extraKes.get(i), info.extraValues.get(i));
        }
    }

    @Override
    public String getName() {
        return "AbsAssistProcessor";
    }
}
