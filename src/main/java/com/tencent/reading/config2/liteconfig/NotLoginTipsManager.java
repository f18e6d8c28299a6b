/*
 * Decides whether to show a login prompt dialog to a user who is not logged in. tryShowTips
 * returns early unless the user is logged out, the network is up, prompts are not suppressed and
 * an hour has passed since the last successful request. It then asks the lite-config service,
 * sending the stored time and count of earlier dialogs. On a successful reply it saves the request
 * time and, if the reply asks for it, showLoginDialog opens the login float activity. Shared state
 * is the weak fragment reference, the last reply, and the request time, dialog time and dialog
 * count kept in shared preferences.
 */
package com.tencent.reading.config2.liteconfig;

import android.os.Bundle;

import com.tencent.reading.R;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.login.activity.LoginFloatDialogActivity;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.shareprefrence.SharedPreferenceHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.account.event.UserInfoEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * 未登录状态时的提示，是一个弹框
 */
public class NotLoginTipsManager {

    /**
     * Created eagerly, and the constructor is private, so every caller of getInstance gets this
     * one object and shares its fields.
     */
    private static final NotLoginTipsManager instance = new NotLoginTipsManager();

    public static NotLoginTipsManager getInstance() {
        return instance;
    }


    /**
     * Overwritten by each successful reply, and may be null when the reply has no
     * "notLoginShowTips" value.
     */
    private LoginRemindInfo remindInfo;// 登录提醒信息
    /**
     * Weak, so this long-lived singleton does not keep a destroyed fragment alive; showLoginDialog
     * gives up if the fragment has been collected.
     */
    private WeakReference<MainFragment> fragmentRef;
    /**
     * While true, tryShowTips returns before any request is sent, so no throttle time or counters
     * change.
     */
    private boolean suppressed;

    private NotLoginTipsManager() {
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    /**
     * 是否要重新请求配置
     */
    private boolean shouldRequestConfig() {
        long lastRequestTime = getLastRequestTime();

        // Both sides are in seconds. Example: last request at 10,000 and now 13,599 gives 3,599,
        // so no request; at 13,600 the difference reaches 3,600 and a request is allowed.
        return currentTimeSeconds() - lastRequestTime >= 3600L;
    }


    //尝试显示提示弹框  只有满足条件才会显示
    public void tryShowTips(MainFragment fragment) {
        if (fragment == null) {
            return;
        }
        // 如果已经登录了，不弹框
        if (UserInfoManager.isLoggedIn()) {
            return;
        }
        // 无网不弹框
        if (!NetStatusReceiver.isNetworkAvailable()) {
            return;
        }
        if (suppressed) {
            return;
        }
        // 调用间隔小于1小时，不弹框
        if (!shouldRequestConfig()) {
            return;
        }

        // Stored before the asynchronous request so showLoginDialog can reach the fragment later,
        // through the weak reference only.
        setFragment(fragment);

        long lastDialogTime = getOpenDialogTime();
        int lastDialogCount = getOpenDialogCount();
        // The request runs on an io thread and the reply arrives on the main thread, which
        // showLoginDialog asserts. bindUntilEvent(STOP) drops the subscription once the fragment
        // stops, so a late reply is ignored.
        LiteConfigRequest.builder()
                .setAction("notLoginShowTips")
                .addParam("lastNotLoginTipsTime", String.valueOf(lastDialogTime))
                .addParam("notLoginTipsCount", String.valueOf(lastDialogCount))
                .build().execute()
                .subscribeOn(Schedulers.io())
                .compose(fragment.lifecycleProvider.bindUntilEvent(FragmentEvent.STOP))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LiteConfigResponse>() {
                    @Override
                    public void onNext(LiteConfigResponse value) {
                        handleResponse(value);
                    }

                    void handleResponse(LiteConfigResponse response) {
                        // The request time is saved only on success, so a failed request does not
                        // start the one-hour wait and the next call may try again at once.
                        if (response.isSuccess()) {
                            saveLastRequestTime(currentTimeSeconds());
                            remindInfo = response.getValue("notLoginShowTips", LoginRemindInfo.class);
                            if (remindInfo != null && remindInfo.isOpenLoginDialog()) {
                                // 弹窗
                                showLoginDialog();
                            }
                        }
                    }
                });
    }

    private void setFragment(MainFragment fragment) {
        if (fragment == null) {
            return;
        }
        this.fragmentRef = new WeakReference<>(fragment);
    }


    // 弹出登录弹窗
    private void showLoginDialog() {
        LiteConfigChecks.assertMainThread();
        // Checked again because the user may have logged in while the config request was in
        // flight.
        if (UserInfoManager.isLoggedIn()) {
            return;
        }
        if (fragmentRef == null || fragmentRef.get() == null) {
            return;
        }
        // 记录一下弹窗次数和时间
        saveOpenDialogTime(currentTimeSeconds());
        saveOpenDialogCount(getOpenDialogCount() + 1);

        MainFragment fragment = fragmentRef.get();
        if (fragment.isResumed() && fragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString("title", AppGlobals.getApplication().getString(R.string.vz));
            bundle.putString("subtitle", AppGlobals.getApplication().getString(R.string.vy));
            bundle.putInt("com.tencent.reading.login_from", 66);
            bundle.putString("bossloginfrom", "my_auto");
            // take(1) handles only the first UserInfoEvent from the login activity; the
            // subscription then completes.
            LoginFloatDialogActivity.startLoginActivity(fragment.getActivity(),
                    false, true, 65, LoginFloatDialogActivity.class, bundle)
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UserInfoEvent>() {
                        @Override
                        public void onNext(UserInfoEvent userInfoEvent) {
                            handleEvent(userInfoEvent);
                        }

                        void handleEvent(UserInfoEvent userInfoEvent) {
                            super.onNext(userInfoEvent);
                            // Any other event type leaves the stored count as it is, and because
                            // of take(1) no later event is checked.
                            if (userInfoEvent.mEventType == 1) {
                                //登录成功之后 归零
                                saveOpenDialogCount(0);
                            }
                        }
                    });
        }
    }

    /**
     * 保存上次弹窗时间
     *
     * @param time 时间戳 秒
     */
    private void saveOpenDialogTime(long time) {
        SharedPreferenceHelper.setLong("Key_open_dialog_time", time);
    }

    /**
     * 保存上次请求时间
     *
     * @param time 时间戳 秒
     */
    private void saveLastRequestTime(long time) {
        SharedPreferenceHelper.setLong("key_last_request_time", time);
    }

    /**
     * 保存上次弹窗次数
     *
     * @param count 弹窗次数
     */
    private void saveOpenDialogCount(int count) {
        // The int count is stored with setLong and read back with a cast in getOpenDialogCount.
        SharedPreferenceHelper.setLong("key_open_dialog_count", count);
    }

    // 上次弹窗时间 秒
    private long getOpenDialogTime() {
        return SharedPreferenceHelper.getLong("Key_open_dialog_time");
    }

    // 上次弹窗次数
    private int getOpenDialogCount() {
        return (int) SharedPreferenceHelper.getLong("key_open_dialog_count");
    }

    // 上次请求时间
    private long getLastRequestTime() {
        return SharedPreferenceHelper.getLong("key_last_request_time");
    }

    private long currentTimeSeconds() {
        // Integer division drops milliseconds, e.g. 5,999 ms becomes 5 s. Every stored time and
        // the 3600 threshold use this unit.
        return System.currentTimeMillis() / 1000;
    }
}
