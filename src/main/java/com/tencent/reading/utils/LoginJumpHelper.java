/*
 * Starts the login dialog or another activity named by class inside the application's package,
 * then returns the EventBus Observable of UserInfoEvent, through which callers see the login
 * outcome. Each entry builds an explicit Intent, adds FLAG_ACTIVITY_NEW_TASK when the context is
 * not an Activity, and starts it; startLoginDialog delegates to startLoginFlow. A null context
 * yields an error Observable in the two bundle-based methods but a ready-made UserInfoEvent in
 * startLoginFlow.
 */
package com.tencent.reading.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainbase.MainBaseResources;
import android.util.Log;
import com.tencent.thinker.framework.base.account.event.UserInfoEvent;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;

/**
 * 登录跳转帮助类
 */
public class LoginJumpHelper {

    /**
     * 跳转到登录Dialog，登录完成后可以获取登录结果（Event监听）
     *
     * @param showTips 是否因Token过期才拉起的登录
     * @param loginFrom 登录来源
     */
    public static Observable<UserInfoEvent> startLoginDialog(Context context, boolean showTips, int loginFrom) {
        // The caller's showTips fills the isTokenOutOfDate slot, so true shows the expiry toast,
        // while the dialog's own showTips extra is fixed to true.
        return startLoginFlow(context, showTips, true, loginFrom);
    }

    /**
     * 跳转到登录Dialog，登录完成后可以获取登录结果（Event监听）
     * 可以带跳转参数
     *
     * @param bundle 跳转参数
     */
    public static Observable<UserInfoEvent> startLoginWithBundle(Context context, Bundle bundle) {
        if (context == null) {
            return Observable.error(new NullPointerException("context不能为null."));
        }

        ComponentName cn = new ComponentName(AppGlobals.getApplication().getPackageName(), "com.tencent.reading.login.activity.LoginFloatDialogActivity");
        Intent loginIntent = new Intent();
        loginIntent.setComponent(cn);
        // CLEAR_TOP reuses a login dialog already in the task, finishing activities above it,
        // instead of stacking a second one.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starting an activity from a non-Activity context needs NEW_TASK, otherwise startActivity
        // throws.
        if (!(context instanceof Activity)) {
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        loginIntent.putExtras(bundle);
        context.startActivity(loginIntent);
        // The result comes back through the EventBus instead of onActivityResult, so the returned
        // stream is the bus Observable for UserInfoEvent.
        return EventBus.getInstance().toObservable(UserInfoEvent.class);
    }

    /**
     * 跳转到登录Dialog，登录后获取结果（Event）
     *
     * @param isTokenOutOfDate 是否因Token过期才拉起的登录
     * @param showTips 是否显示登录拉起提示
     * @param loginFrom 登录来源
     */
    public static Observable<UserInfoEvent> startLoginFlow(Context context, boolean isTokenOutOfDate, boolean showTips, int loginFrom) {

        if (context == null) {
            // With no context nothing is launched; the caller still gets one UserInfoEvent built
            // with -1 and 2, after which the Observable completes.
            return Observable.just(new UserInfoEvent(Void.class, -1, 2));
        }

        // In debuggable builds the current stack is logged as a warning, showing which call path
        // forced the login.
        if (MobileUtil.isDebuggable()) {
            UploadLogManager.warn("LOGIN", Log.getStackTraceString(new Exception("user info out of date")));
        }

        ComponentName cn = new ComponentName(AppGlobals.getApplication().getPackageName(), "com.tencent.reading.login.activity.LoginFloatDialogActivity");
        Intent loginIntent = new Intent();
        loginIntent.setComponent(cn);
        if (!(context instanceof Activity)) {
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The expiry toast is shown before the dialog starts.
        if (isTokenOutOfDate) {
            ToastManager.ToastHelper.getInstance().showDislike(AppGlobals.getApplication().getString(MainBaseResources.StringResources.string_token_out_of_date));
        }

        // Both values travel as intent extras under these keys.
        loginIntent.putExtra("com.tencent.reading.login_is_show_tips", showTips);
        loginIntent.putExtra("com.tencent.reading.login_from", loginFrom);
        context.startActivity(loginIntent);
        return EventBus.getInstance().toObservable(UserInfoEvent.class);
    }

    public static Observable<UserInfoEvent> startActivityWithExtras(Context context, Bundle bundle, String activityClazzName, int requestCode, boolean useActivityForResult) {
        if (context == null) {
            return Observable.error(new NullPointerException("context不能为null."));
        }

        ComponentName cn = new ComponentName(AppGlobals.getApplication().getPackageName(), activityClazzName);
        Intent loginIntent = new Intent();
        loginIntent.setComponent(cn);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        loginIntent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // startActivityForResult is used only when both conditions hold; otherwise startActivity
        // is called and requestCode is ignored.
        if (context instanceof Activity && useActivityForResult) {
            ((Activity) context).startActivityForResult(loginIntent, requestCode);
        } else {
            context.startActivity(loginIntent);
        }

        return EventBus.getInstance().toObservable(UserInfoEvent.class);
    }
}
