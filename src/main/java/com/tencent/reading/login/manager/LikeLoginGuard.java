/*
 * Gates a like action behind login. runLikeIfLoggedIn reads the remote login switch, whether a
 * usable user is signed in and the item's stored interest value. It then either runs the like
 * callback at once or starts a login flow that is handed the callback. A single eagerly created
 * instance serves all callers, and updateLoginExpired is a separate static hook that records
 * account expiry.
 */
package com.tencent.reading.login.manager;

import android.os.Bundle;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.common.rx.LoginRxHelper;
import com.tencent.reading.common.rx.NoOpCompletableObserver;
import com.tencent.reading.config2.login.LoginConfigHolder;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.shareprefrence.ReportInterestPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

public class LikeLoginGuard {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final LikeLoginGuard instance = new LikeLoginGuard();

    private LikeLoginGuard() {
    }

    public static LikeLoginGuard getInstance() {
        return instance;
    }

    /**
     * 登录
     *
     * @param call        登录后回调
     * @param requestCode 请求码
     */
    private void launchLogin(final Action call, int requestCode) {
        final Bundle bundle = new Bundle();
        bundle.putString("wording1", AppGlobals.getApplication().getString(R.string.text_login_wording_like));
        bundle.putString("bossloginfrom", "like");
        bundle.putBoolean("login_finish_after_login_cancel_or_fail", true);
        bundle.putBoolean("login_show_login_fail_toast", false);

        // Whether the callback runs after login is decided inside loginAndComplete. Results are
        // observed on the main thread, and both overrides only delegate to the no-op base
        // observer.
        LoginRxHelper.loginAndComplete(requestCode, bundle, call)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoOpCompletableObserver() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    /**
     * The flag is always stored, but only true notifies the login service; passing false clears it
     * without any callback.
     */
    public static void updateLoginExpired(boolean expired) {
        LoginPopManager.setAccountExpire(expired);
        if (expired) {
            AppManifest.getInstance().queryService(ILoginManager.class).onAccountExpire();
        }
    }

    public void runLikeIfLoggedIn(Item item, Action call) {
        // A null item or callback does nothing at all: no login and no like.
        if (item == null || call == null) {
            return;
        }
        boolean needLogin = LoginConfigHolder.loadLoginConfig().getLoginSwitchInfo().needLoginBeforeLike();
        boolean isLogin = UserInfoManager.getInstance().getUserInfo().isAvailable();
        boolean isLiked = ReportInterestPrefs.getInterest(item.getId()) == 1;
        // Login is forced only when all three hold. For example, a logged-out user acting on an
        // item whose stored interest is 1 skips login and the callback runs directly.
        if (needLogin && !isLogin && !isLiked) {
            launchLogin(call, 0x45);
        } else {
            // Exceptions from the callback are printed and swallowed, so the caller never sees
            // them.
            try {
                call.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
