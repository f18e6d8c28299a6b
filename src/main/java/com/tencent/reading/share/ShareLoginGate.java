/*
 * Process-wide singleton that decides before a share whether the user must log in first, and then
 * runs the caller's follow-up action. runWithLogin() asks needsLogin(); if login is needed,
 * loginAndRun() starts a login flow with a bundle built from the share method and passes endAction
 * into it. Otherwise endAction runs at once on the calling thread.
 */
package com.tencent.reading.share;

import android.os.Bundle;

import com.tencent.reading.common.rx.AccountRetry;
import com.tencent.reading.common.rx.NoOpCompletableObserver;
import com.tencent.reading.config2.login.LoginConfigHolder;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

/**
 * 根据后台配置在分享前判断是否调起登录
 */
public class ShareLoginGate {

    private static final ShareLoginGate sInstance = new ShareLoginGate();

    public static ShareLoginGate getInstance() {
        return sInstance;
    }

    private ShareLoginGate() {
    }

    /**
     * 返回当前用户状态是否需要登录
     *
     * @param shareMethodId 分享渠道
     * @return 是否需要先登录
     */
    private boolean needsLogin(int shareMethodId) {
        // A method id of -1 skips the gate, whatever the config or login state.
        if (shareMethodId == -1) {
            return false;
        }

        // Login is needed only when the config asks for it, the current user is not available, and
        // this is the main process; e.g. an unavailable user in another process shares without
        // logging in.
        boolean needLoginBeforeShare = LoginConfigHolder.loadLoginConfig().getLoginSwitchInfo().needLoginBeforeShare();
        boolean userIsAvailable = UserInfoManager.getInstance().getUserInfo().isAvailable();
        boolean isMainProcess = InitAppUtils.isMainProcess();
        return needLoginBeforeShare && !userIsAvailable && isMainProcess;
    }

    /**
     * 调起登录，结束后执行endAction
     *
     * @param endAction     登录结束执行动作
     * @param shareMethodId 分享渠道
     */
    private void loginAndRun(Action endAction, int shareMethodId) {
        Bundle bundle = new Bundle();
        // The login type comes from the share method; unmapped methods pass -1.
        bundle.putInt("direct_login_type", mapLoginType(shareMethodId));
        bundle.putString("bossloginfrom", "share");
        bundle.putBoolean("login_show_login_fail_toast", false);
        // endAction is handed to AccountRetry.completeOnAnyLogin, so when it runs is decided
        // there; the result is observed on the main thread, and the observer only defers to its
        // no-op base.
        AccountRetry.completeOnAnyLogin(68, bundle, endAction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoOpCompletableObserver() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * 分享前检查用户状态，未登录则调起登录，登录结束执行endAction后续动作
     *
     * @param endAction     分享后续动作
     * @param shareMethodId 分享渠道Id
     */
    public void runWithLogin(Action endAction, int shareMethodId) {
        if (needsLogin(shareMethodId)) {
            loginAndRun(endAction, shareMethodId);
        } else {
            // Any exception from endAction is logged and swallowed, so the caller never sees it.
            try {
                endAction.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 分享渠道ID到登录方式的映射
     */
    private int mapLoginType(int shareType) {
        int successLoginType;
        // Methods 1 and 5 map to login type 1, methods 3 and 4 map to 2, and anything else maps to
        // -1.
        switch (shareType) {
            case 1:
                successLoginType = 1;
                break;
            case 3:
                successLoginType = 2;
            case 4:
                successLoginType = 2;
                break;
            case 5:
                successLoginType = 1;
                break;
            default:
                successLoginType = -1;
                break;
        }

        return successLoginType;
    }
}
