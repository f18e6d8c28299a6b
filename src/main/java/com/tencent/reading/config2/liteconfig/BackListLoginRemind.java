/*
 * Decides when to offer a login dialog to a signed-out user on the main screen, based on how many
 * detail pages they have opened. The singleton subscribes to activity lifecycle events when it is
 * built and keeps a persisted count of detail-page creations. Once that count reaches the
 * configured threshold, requestLoginRemind checks the splash, floating panel, login and network
 * state and then asks the server for the "backListShowLogin" field, at most once per 300 seconds.
 * A successful reply that enables the dialog leads to showLoginDialog, which reaches the screen
 * through a weakly held MainFragment and opens the float login activity. All counters and
 * timestamps live in ConfigPrefs.
 */
package com.tencent.reading.config2.liteconfig;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.config2.login.LoginConfigHolder;
import com.tencent.reading.kbcontext.feeds.detail.INewsNormalService;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.module.home.HomeActivityInfo;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.smallvideo.SmallVideoDetailActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.video.immersive.activity.ImmersiveVideoActivity;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.ActivityLifecycleEvent;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.RxBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class BackListLoginRemind {
    /**
     * Created eagerly at class initialisation, so the lifecycle subscription starts the first time
     * the class is used.
     */
    private static final BackListLoginRemind instance = new BackListLoginRemind();
    /**
     * Held weakly so the singleton does not keep a destroyed fragment alive; it is stored before
     * each request so that showLoginDialog, which runs after the asynchronous reply, can find the
     * fragment.
     */
    private WeakReference<MainFragment> fragmentRef;
    /**
     * The most recent parsed server value, overwritten on every successful reply; it is null when
     * the reply lacks the field.
     */
    public LoginRemindInfo loginRemindInfo;

    public static BackListLoginRemind getInstance() {
        return instance;
    }

    private BackListLoginRemind() {
        subscribeActivityEvents();
    }

    // Counts how often a detail page (news, immersive video or small video) gets created.
    private void subscribeActivityEvents() {
        // Events are handled on the main thread, so the read-then-write of the counter below never
        // runs concurrently with itself.
        RxBus.getInstance().toObservable(ActivityLifecycleEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ActivityLifecycleEvent>() {
            @Override
            public void accept(ActivityLifecycleEvent activityLifecycleEvent) throws Exception {
                // Only events whose activityState is 1 are counted; every other state is ignored.
                if (activityLifecycleEvent.activityState == 1) {
                    boolean isNewsDetailPage = AppManifest.getInstance().queryService(INewsNormalService.class).isNewsDetailPage(activityLifecycleEvent.activity);
                    boolean isImmersiveVideo = activityLifecycleEvent.activity instanceof ImmersiveVideoActivity;
                    boolean isSmallVideoDetail = activityLifecycleEvent.activity instanceof SmallVideoDetailActivity;
                    if (isNewsDetailPage || isImmersiveVideo || isSmallVideoDetail) {
                        // Read-modify-write through preferences: a stored 4 becomes 5.
                        BackListLoginRemind.this.setOpenDetailCount(BackListLoginRemind.this.getOpenDetailCount() + 1);
                    }
                }
            }
        });
    }

    /**
     * Stored as a long preference; passing 0 makes the user reach the threshold again before the
     * next request.
     */
    public void setOpenDetailCount(int i) {
        ConfigPrefs.setConfigLong("Key_open_detail_count", i);
    }

    /**
     * The stored long is cast to int on the way out.
     */
    public int getOpenDetailCount() {
        return (int) ConfigPrefs.getConfigLong("Key_open_detail_count");
    }

    public void setLastRequestTime(long time) {
        ConfigPrefs.setConfigLong("key_kb_login_last_request_time", time);
    }

    private long getLastRequestTime() {
        return ConfigPrefs.getConfigLong("key_kb_login_last_request_time");
    }

    /**
     * Whole seconds since the epoch; every timestamp this class stores uses this unit, so the
     * differences in isRequestDue are in seconds.
     */
    public long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    // At least 300 seconds since the last request.
    private boolean isRequestDue() {
        // Example: last request at 1000 and now 1299 gives 299, so false; at 1300 it gives true.
        return currentTimeSeconds() - getLastRequestTime() >= 300;
    }

    private void setLastShowLoginTime(long time) {
        ConfigPrefs.setConfigLong("key_last_show_login_time", time);
    }

    private long getLastShowLoginTime() {
        return ConfigPrefs.getConfigLong("key_last_show_login_time");
    }

    private void setFragment(MainFragment mainFragment) {
        if (mainFragment == null) {
            return;
        }
        this.fragmentRef = new WeakReference<>(mainFragment);
    }

    /**
     * Each guard returns silently, so a call that does nothing leaves every stored value
     * unchanged.
     */
    public void requestLoginRemind(MainFragment mainFragment) {
        if (mainFragment == null) {
            return;
        }
        if (!isSplashGone(mainFragment.getActivity())) {
            return;
        }
        // No request is made while another floating panel covers the home activity.
        if (AppManifest.getInstance().queryService(IMainService.class).isFloatFragmentShowing(mainFragment.getActivity())) {
            return;
        }
        if (UserInfoManager.isLoggedIn() || !NetStatusReceiver.isNetworkConnected()) {
            return;
        }
        // Both conditions must hold: with a threshold of 3, a count of 3 and at least 300 seconds
        // since the last stamp, the request goes out. The stamp is only written on a successful
        // reply, so a failed request does not start the wait.
        if (getOpenDetailCount() >= LoginConfigHolder.loadLoginConfig().getLoginSwitchInfo().openDetailPageCount && isRequestDue()) {
            setFragment(mainFragment);
            // Captured before the request and sent as lastNotLoginTipsTime, in seconds.
            final long lastShowLoginTime = getLastShowLoginTime();
            // The network work runs on the io scheduler and the reply is handled on the main
            // thread, which showLoginDialog asserts; bindUntilEvent(STOP) ends the stream when the
            // fragment stops, so a late reply is not handled.
            LiteConfigRequest.builder().addField("backListShowLogin").addParam("lastNotLoginTipsTime", String.valueOf(lastShowLoginTime)).build().request().subscribeOn(Schedulers.io()).compose(mainFragment.lifecycleProvider.bindUntilEvent(FragmentEvent.STOP)).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<LiteConfigResponse>() {
                public void handleResponse(LiteConfigResponse liteConfigResponse) {
                    if (!liteConfigResponse.isSuccess()) {
                        return;
                    }
                    // Stamped before the content is checked, so any successful reply, even one
                    // that turns the dialog off, starts a new 300-second wait.
                    BackListLoginRemind.this.setLastRequestTime(BackListLoginRemind.this.currentTimeSeconds());
                    BackListLoginRemind.this.loginRemindInfo = liteConfigResponse.getValue("backListShowLogin", LoginRemindInfo.class);
                    if (BackListLoginRemind.this.loginRemindInfo == null || !BackListLoginRemind.this.loginRemindInfo.isOpenLoginDialog()) {
                        return;
                    }
                    BackListLoginRemind.this.showLoginDialog();
                }

                @Override
                public void onNext(LiteConfigResponse liteConfigResponse) {
                    handleResponse(liteConfigResponse);
                }
            });
        }
    }

    /**
     * Throws off the main thread. The login, floating panel and splash checks are repeated because
     * state can change while the request is in flight.
     */
    public void showLoginDialog() {
        Preconditions.assertMainThread();
        if (UserInfoManager.isLoggedIn() || this.fragmentRef == null || this.fragmentRef.get() == null) {
            return;
        }
        MainFragment mainFragment = this.fragmentRef.get();
        FragmentActivity activity = mainFragment.getActivity();
        if (AppManifest.getInstance().queryService(IMainService.class).isFloatFragmentShowing(activity)) {
            return;
        }
        if (!isSplashGone(mainFragment.getActivity())) {
            return;
        }
        // Recorded before the resumed check, so the time is saved even when the fragment is not
        // resumed and no dialog opens.
        setLastShowLoginTime(currentTimeSeconds());
        if (mainFragment.isResumed() && mainFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString("title", AppGlobals.getApplication().getString(2131755865));
            bundle.putString("subtitle", AppGlobals.getApplication().getString(2131755723));
            bundle.putInt("com.tencent.reading.login_from", 70);
            bundle.putString("bossloginfrom", "main_tl_auto");
            ILoginManager iLoginManager = AppManifest.getInstance().queryService(ILoginManager.class);
            Context context = mainFragment.getContext();
            // take(1) handles only the first account event from the login screen, then completes.
            iLoginManager.startLoginActivityForFloatDialog(context, false, true, 65, bundle).take(1L).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<AccountValueEvent>() {
                public void handleLoginEvent(AccountValueEvent accountValueEvent) {
                    super.onNext(accountValueEvent);
                    // Only event type 1 resets the detail count to 0.
                    if (accountValueEvent.mEventType == 1) {
                        BackListLoginRemind.this.setOpenDetailCount(0);
                    }
                }

                @Override
                public void onNext(AccountValueEvent accountValueEvent) {
                    handleLoginEvent(accountValueEvent);
                }
            });
        }
    }

    /**
     * A null activity counts as splash gone, and so does any activity that does not implement
     * HomeActivityInfo.
     */
    public static boolean isSplashGone(Activity activity) {
        if (activity == null) {
            return true;
        }
        return !(activity instanceof HomeActivityInfo) || ((HomeActivityInfo) activity).isSplashRemoved();
    }
}
