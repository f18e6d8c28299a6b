/*
 * Gates a like action behind an optional login step through one shared instance.
 * runAfterLoginCheck reads the remote login switch, the current login state and the item's stored
 * interest flag, then either runs the action at once or passes it to startLogin, which builds the
 * login screen arguments and hands the action to AccountRetry.loginThenRun.
 */
package com.tencent.reading.login.manager;

import android.os.Bundle;

import com.tencent.reading.common.rx.AccountRetry;
import com.tencent.reading.common.rx.NoOpCompletableObserver;
import com.tencent.reading.config2.login.LoginConfigHolder;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.shareprefrence.ReportInterestPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

public class LikeLoginChecker {

    /**
     * Created eagerly at class load; the private constructor keeps this the only instance.
     */
    private static final LikeLoginChecker instance = new LikeLoginChecker();

    public static LikeLoginChecker getInstance() {
        return instance;
    }

    private LikeLoginChecker() {

    }

    /**
     * 点赞前登录检测
     *
     * @param action 登录完成/未跳登录界面，在该回调里面执行行为
     */
    public void runAfterLoginCheck(Item item, Action action) {
        // A null item or action is ignored silently, so neither login nor the action happens.
        if (item == null || action == null) {
            return;
        }

        boolean loginSwitchOpen = LoginConfigHolder.loadLoginConfig().getLoginSwitchInfo().needLoginBeforeLike();
        boolean hasLogin = UserInfoManager.getInstance().getUserInfo().isAvailable();
        boolean hasLabel = ReportInterestPrefs.getInterest(item.getId()) == 1;

        boolean shouldOpenLogin = loginSwitchOpen && !hasLogin;
        // Login opens only when the switch requires it, the user is logged out and the interest
        // flag is not 1; e.g. switch on, logged out, flag 1 runs the action directly.
        if (shouldOpenLogin && !hasLabel) {
            startLogin(action, 69);
        } else {
            try {
                action.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startLogin(Action action, int requestCode) {
        Bundle args = new Bundle();
        args.putString("wording1", AppGlobals.getApplication().getString(R.string.like_login_title));
        args.putString("bossloginfrom", "like");
        args.putBoolean("login_finish_after_login_cancel_or_fail", true);
        args.putBoolean("login_show_login_fail_toast", false);

        // Results are observed on the main thread, and both callbacks only defer to the no-op base
        // observer.
        AccountRetry.loginThenRun(requestCode, args, action)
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

}
