/*
 * Adapter that carries out the login-sync callbacks of ILoginSyncHelper by handing each one to a
 * separate singleton: add-button visibility, favorites sync, focus-tag sync and privacy companion
 * sync. The proxy holds no state of its own, so callers may invoke the methods in any order.
 */
package com.tencent.reading.subscription;

import android.app.Activity;

import com.tencent.reading.cache.FavorSyncHelper;
import com.tencent.reading.login.ILoginSyncHelper;
import com.tencent.reading.module.home.main.Navigate.NavigateManager;
import com.tencent.reading.privacy.PersonalPrivacyController;
import com.tencent.reading.subscription.data.SubscriptionDataManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import java.lang.ref.WeakReference;

public class LoginSyncHelperProxy implements ILoginSyncHelper {

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * makes that creation happen once even across threads.
     */
    private static class InstanceHolder {

        private static final LoginSyncHelperProxy INSTANCE = new LoginSyncHelperProxy();
    }

    public static LoginSyncHelperProxy getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void checkAddBtnShow() {
        NavigateManager.getInstance().checkAddButtonShow();
    }

    @Override
    public void syncFavor() {
        FavorSyncHelper.getInstance().syncNow();
    }

    @Override
    public void syncFocusTag() {
        SubscriptionDataManager.getInstance().syncFocusTags();
    }

    @Override
    public void syncPrivacyCompanion(WeakReference<Activity> activityRef, UserInfo userInfo) {
        PersonalPrivacyController personalPrivacyController = PersonalPrivacyController.Companion.getInstance();
        // A null reference and a cleared referent both leave activity null, and the null is still
        // passed on to syncCompanion.
        Activity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
        }
        personalPrivacyController.syncCompanion(activity, userInfo);
    }
}
