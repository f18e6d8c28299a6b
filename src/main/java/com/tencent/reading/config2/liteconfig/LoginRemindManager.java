/*
 * Counts opened detail screens in shared prefs and, when the main fragment asks, decides whether
 * to query the server about showing a login reminder. Each call must pass several gates before a
 * request goes out. On a successful response the request time is stored, and the login float
 * dialog opens if the returned switch is on. The fragment is held weakly between request and
 * response, and a login event from that dialog resets the counter.
 */
package com.tencent.reading.config2.liteconfig;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.config2.login.LoginConfigHolder;
import com.tencent.reading.feeds.FeedsResources;
import com.tencent.reading.kbcontext.feeds.detail.INewsNormalService;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.smallvideo.SmallVideoDetailActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.video.immersive.activity.ImmersiveVideoActivity;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.ActivityLifecycleEvent;
import com.tencent.thinker.framework.base.account.event.LoginEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class LoginRemindManager {
    /**
     * Created eagerly when the class loads, so event counting starts as soon as the class is first
     * used.
     */
    private static final LoginRemindManager INSTANCE = new LoginRemindManager();
    /**
     * Held weakly so a pending request does not keep the fragment alive; replaced each time a call
     * passes all gates.
     */
    private WeakReference<MainFragment> fragmentRef;
    private LoginRemindInfo loginRemindInfo;

    public static LoginRemindManager getInstance() {
        return INSTANCE;
    }

    private LoginRemindManager() {
        subscribeToEvents();
    }

    // At most one request every 300 seconds.
    private boolean shouldRequest() {
        long lastRequestTime = getLastRequestTime();
        // The time is saved only after a successful response, so failed requests do not start the
        // wait. Example: last request at 1000, now 1299 gives 299 and the call stops; at 1300 it
        // proceeds.
        return nowSeconds() - lastRequestTime >= 300;
    }

    private void subscribeToEvents() {
        // The subscription lasts as long as the singleton, and events are handled on the main
        // thread.
        EventBus.getInstance().toObservable(ActivityLifecycleEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ActivityLifecycleEvent>() {
            @Override
            public void accept(ActivityLifecycleEvent activityLifecycleEvent) throws Exception {
                handleEvent(activityLifecycleEvent);
            }

            public void handleEvent(ActivityLifecycleEvent activityLifecycleEvent) {
                // Only events whose activityState is 1 and whose activity is a news detail page,
                // immersive video or small video detail screen raise the count.
                if (activityLifecycleEvent.activityState == 1) {
                    boolean isNewsDetailPage = AppManifest.getInstance().queryService(INewsNormalService.class).isNewsDetailPage(activityLifecycleEvent.activity);
                    boolean isImmersiveVideo = activityLifecycleEvent.activity instanceof ImmersiveVideoActivity;
                    boolean isSmallVideoDetail = activityLifecycleEvent.activity instanceof SmallVideoDetailActivity;
                    if (isNewsDetailPage || isImmersiveVideo || isSmallVideoDetail) {
                        // Read, add one and write back to prefs, so the count survives restarts.
                        LoginRemindManager.this.saveOpenDetailCount(LoginRemindManager.this.getOpenDetailCount() + 1);
                    }
                }
            }
        });
    }

    public void showLoginRemindIfNeeded(MainFragment mainFragment) {
        if (mainFragment == null) {
            return;
        }
        if (AppManifest.getInstance().queryService(IMainService.class).isFloatFragmentShowing(mainFragment.getActivity())) {
            return;
        }
        if (UserInfoManager.isLoggedIn() || !NetStatusReceiver.isNetworkAvailable()) {
            return;
        }
        // Example: with a configured openDetailPageCount of 5 and a stored count of 4, the call
        // returns without requesting.
        if (getOpenDetailCount() < LoginConfigHolder.loadLoginConfig().getLoginSwitchInfo().openDetailPageCount || !shouldRequest()) {
            return;
        }
        // Stored before the request so showLoginDialog can reach the fragment when the response
        // arrives.
        setFragment(mainFragment);
        long lastShowLoginTime = getLastShowLoginTime();
        // Runs on the io scheduler and is bound to the fragment until STOP, so a response after
        // the fragment stops is dropped. Results arrive on the main thread, which showLoginDialog
        // asserts.
        LiteConfigRequest.builder().addField("backListShowLogin").addParam("lastNotLoginTipsTime", String.valueOf(lastShowLoginTime)).build().request().subscribeOn(Schedulers.io()).compose(mainFragment.lifecycleProvider.bindUntilEvent(FragmentEvent.STOP)).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object obj) {
                handleResponse((LiteConfigResponse) obj);
            }

            public void handleResponse(LiteConfigResponse liteConfigResponse) {
                // A failed response leaves the last request time unchanged, so the next call may
                // try again at once.
                if (liteConfigResponse.isSuccess()) {
                    LoginRemindManager.this.saveLastRequestTime(LoginRemindManager.this.nowSeconds());
                    LoginRemindManager.this.loginRemindInfo = liteConfigResponse.getValue("backListShowLogin", LoginRemindInfo.class);
                    if (LoginRemindManager.this.loginRemindInfo == null || !LoginRemindManager.this.loginRemindInfo.isOpenLoginDialog()) {
                        return;
                    }
                    LoginRemindManager.this.showLoginDialog();
                }
            }
        });
    }

    private void setFragment(MainFragment mainFragment) {
        if (mainFragment == null) {
            return;
        }
        this.fragmentRef = new WeakReference<>(mainFragment);
    }

    private void showLoginDialog() {
        LiteConfigChecks.assertMainThread();
        // Rechecked because the user may have logged in, or the fragment may have been collected,
        // while the request was pending.
        if (UserInfoManager.isLoggedIn() || this.fragmentRef == null || this.fragmentRef.get() == null) {
            return;
        }
        MainFragment mainFragment = this.fragmentRef.get();
        FragmentActivity activity = mainFragment.getActivity();
        if (AppManifest.getInstance().queryService(IMainService.class).isFloatFragmentShowing(activity)) {
            return;
        }
        // Saved before the resumed and added check, so the time advances even when no dialog is
        // shown; it is sent as lastNotLoginTipsTime on the next request.
        saveLastShowLoginTime(nowSeconds());
        if (mainFragment.isResumed() && mainFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString("title", AppGlobals.getApplication().getString(FeedsResources.Strings.minetab_login_remind_title));
            bundle.putString("subtitle", AppGlobals.getApplication().getString(FeedsResources.Strings.kb_tab_login_subtitle));
            bundle.putInt("com.tencent.reading.login_from", 70);
            bundle.putString("bossloginfrom", "main_tl_auto");
            // take(1) limits handling to the first event the login flow emits.
            AppManifest.getInstance().queryService(ILoginManager.class).startLoginActivityForFloatDialog(mainFragment.getContext(), false, true, 65, bundle).take(1L).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver() {
                @Override
                public void onNext(Object obj) {
                    handleLoginEvent((LoginEvent) obj);
                }

                public void handleLoginEvent(LoginEvent userInfoEvent) {
                    super.onNext(userInfoEvent);
                    // Event type 1 resets the detail count to 0, so the full threshold must be
                    // reached again before the next reminder.
                    if (userInfoEvent.mEventType == 1) {
                        LoginRemindManager.this.saveOpenDetailCount(0);
                    }
                }
            });
        }
    }

    private void saveLastShowLoginTime(long time) {
        AppSharedPrefs.setLong("key_last_show_login_time", time);
    }

    private long getLastShowLoginTime() {
        return AppSharedPrefs.getLong("key_last_show_login_time");
    }

    private int getOpenDetailCount() {
        // Stored as a long and narrowed to int on read.
        return (int) AppSharedPrefs.getLong("Key_open_detail_count");
    }

    private void saveOpenDetailCount(int i) {
        AppSharedPrefs.setLong("Key_open_detail_count", i);
    }

    private long nowSeconds() {
        // Whole seconds, matching the 300-second interval and the stored times.
        return System.currentTimeMillis() / 1000;
    }

    private long getLastRequestTime() {
        return AppSharedPrefs.getLong("key_kb_login_last_request_time");
    }

    private void saveLastRequestTime(long time) {
        AppSharedPrefs.setLong("key_kb_login_last_request_time", time);
    }
}
