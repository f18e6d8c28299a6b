/*
 * Provides login type 5 on top of BaseLoginHandler: doLogin stores the caller's callback weakly
 * and checks the given activity, and a loaded guest profile is finished through the base class
 * success path. refreshToken throttles server syncs of a stored type 5 account to once per seven
 * days. It records the new sync time first and then posts a check of the current top activity to
 * the main thread.
 */
package com.tencent.reading.login.flow;

import android.app.Activity;

import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.framework.base.ActivityStackManager;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestUserInfo;
import com.tencent.thinker.framework.base.account.model.HuaWeiUserInfo;
import com.tencent.thinker.framework.base.account.store.UserInfoStore;

import java.lang.ref.WeakReference;

public class HuaweiLoginHandler extends BaseLoginHandler<ILoginManager.LoginCallback> {

    @Override
    public void doLogin(Activity context, ILoginManager.LoginCallback callback) {
        // Stored weakly, so handleLoginSuccess or handleLoginFail later reach the callback only
        // while the caller still holds it.
        callbackRef = new WeakReference<>(callback);
        checkActivity(context);
    }

    @Override
    public int getLoginType() {
        // Matches create(5) and loginByType("HUAWEI").
        return 5;
    }

    public static void reset() {
    }

    @Override
    public void onUserInfoLoaded(GuestUserInfo guestUser) {
        // Goes through the base success path, which creates cookies, notifies the callback and
        // runs finishLogin.
        super.handleLoginSuccess(userInfo);
    }

    public Activity getCurrentActivity() {
        WeakReference<Activity> activityRef = ActivityStackManager.getCurrentActivityRef();

        // Null when the stack manager has no current reference or the activity has been collected.
        return activityRef == null ? null : activityRef.get();
    }

    public void checkActivity(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
    }

    @Override
    public void refreshToken() {
        super.refreshToken();
        if (DeviceUtils2.isDebuggable()) {
            LogUploader.logInfo("LOGIN", "huawei start refreshToken");
        }

        // Loads the stored user only when none is held yet, so an existing userInfo is kept.
        if (userInfo == null) {
            userInfo = UserInfoStore.HuaWeiUserInfoStore.getInstance().getUserInfo();
        }

        // 暂时不处理guest账户
        if (!(UserInfoManager.getInstance().getUserInfoForType(5) instanceof HuaWeiUserInfo)) {
            // Also taken when the type 5 user is null, because instanceof is false for null.
            return;
        }

        long currentTime = System.currentTimeMillis();
        // The week is 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms. A last sync 3 days ago returns
        // below, while one 8 days ago, or a stored time of 0, carries on.
        long time = UserInfoStore.HuaWeiUserInfoStore.getInstance().getLastSyncServer();

        // 一周
        if ((currentTime - time) < 7 * 24 * 60 * 60 * 1000L) {
            return;
        }

        // Saved before the post, so further calls within the week stop at the check above even
        // before the posted work runs.
        UserInfoStore.HuaWeiUserInfoStore.getInstance().setLastSyncServer(currentTime);

        // The activity lookup and check run later on the main thread through MainThreadHandler,
        // not in the caller's thread.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                checkActivity(HuaweiLoginHandler.this.getCurrentActivity());
            }
        });
    }
}
