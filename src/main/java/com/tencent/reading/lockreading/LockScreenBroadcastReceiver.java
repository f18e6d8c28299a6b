/*
 * Reacts to screen-on broadcasts by deciding whether to show the lock-screen reading page, and
 * ignores phone-state broadcasts. showLockScreen runs local gates in order: no page visible,
 * network available, switch on, daily count within limit, interval elapsed. It stops with a log
 * line at the first gate that fails. Only then does fetchLockScreenNews request content off the
 * main thread, and the result is handled on the main thread, where the saved switch is updated and
 * the content is checked. launchLockScreen runs last, only while the keyguard reports the device
 * locked, and hands the whole response to LockScreenActivity.
 */
package com.tencent.reading.lockreading;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.reading.articlehistory.readhistory.ReadHistoryHelper;
import com.tencent.reading.lockreading.http.LockScreenApi;
import com.tencent.reading.lockreading.http.LockScreenNewsResponse;
import com.tencent.reading.lockreading.helper.LockScreenPrefs;
import com.tencent.reading.lockreading.util.LockerSwitchHelper;
import com.tencent.reading.lockreading.view.LockScreenActivity;
import com.tencent.reading.log.Logger;
import com.tencent.reading.push.config.RemoteConfigManager;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 接收手机开屏广播的广播接收器
 */
public class LockScreenBroadcastReceiver extends BroadcastReceiver {
    private final String logTag = "|---lockerlog---|---fortunelog---LockScreenBroadcastReceiver:";

    /*
    * 接收手机广播：
    * 1，开屏广播：尝试打开锁屏页面
    * 2，来电状态广播：不处理
    * */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Phone-state changes fall through doing nothing, and any action other than screen-on is
        // ignored too.
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {//来电状态变化时不处理
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) { //手机开屏情况下
            Logger.i(logTag, "锁屏页运行时信息：锁屏阅读接收到开屏广播");
            showLockScreen(context);
        }

    }

    /**
     * 打开锁屏页面
     */
    private void showLockScreen(final Context context) {
        // Static flag on the activity, checked before every other gate so no new request starts
        // while a page is visible.
        if (LockScreenActivity.isLockScreenVisible) {
            Logger.i(logTag, "锁屏打开失败，原因是：当前已经有一个锁屏对象了，所以不再打开新的锁屏页面");
            return;
        }

        if (!NetStatusReceiver.isNetworkAvailable()) { //没有网络的话不承载锁屏页面
            Logger.i(logTag, "锁屏打开失败，原因是：没有网络，所以不打开锁屏页面");
            return;
        }

        if (!isLockerSwitchOn(context)) { //本地或远程开关关闭时不再请求
            Logger.i(logTag, "锁屏打开失败，原因是：用户或者远程没有打开锁屏开关，所以不打开锁屏页面");
            return;
        }

        // Compares the stored show count with the remote daily limit, and the log repeats both
        // values to show why it failed.
        if (!isWithinDailyLimit()) {
            Logger.i(logTag, "锁屏打开失败，原因是：显示的次数超过后台控制次数，所以不打开锁屏页面，显示的次数：" + LockScreenPrefs.getShowCount()
                            + "  后台控制次数:" + RemoteConfigManager.get().lockerDailyDisplayCount
            );
            return;
        }

        if (!isDisplayIntervalPassed()) {
            Logger.i(logTag, "锁屏打开失败，原因是：显示的时间间隔小于后台控制的时间间隔，所以不打开锁屏页面");
            return;
        }

        fetchLockScreenNews(context);
    }

    /**
     * 获取锁屏新闻信息
     */
    private void fetchLockScreenNews(final Context context) {
        // Sends the current read history with the request, subscribes on the I/O scheduler and
        // delivers results on the Android main thread.
        LockScreenApi.getInstance().getLockScreenNews("").setReadHistory(ReadHistoryHelper.getReadHistory()).build()
                .toObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LockScreenNewsResponse>() {
                    @Override
                    public void accept(final LockScreenNewsResponse response) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                //保存锁屏开关属性
                                LockerSwitchHelper.saveLockerEnable(response.isLockerEnable);
                                LockerSwitchHelper.syncLockerEnable(response.isLockerEnable);

                                // TextUtils.equals treats null as not equal to "0", so a missing
                                // value does not stop the page here.
                                if (TextUtils.equals(response.isLockerEnable, "0")) { //关闭锁屏的话
                                    Logger.i(logTag, "锁屏打开失败，原因是：获取第一刷数据时发现getLockScreen接口将锁屏关闭了");
                                    return;
                                }

                                // Both calendar and newslist must be present, and an empty
                                // newslist is rejected separately below.
                                if ((response.calendar == null) || (response.newslist == null)) {
                                    Logger.i(logTag, "锁屏打开失败，原因是：获取第一刷数据时发现内容为Null: response.calendar:" + response.calendar + ",  response.newslist：" + response.newslist);
                                    return;
                                }

                                if (response.newslist.size() == 0) {
                                    Logger.i(logTag, "锁屏打开失败，原因是：获取第一刷数据时发现内容为空");
                                    return;
                                }

                                KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                                // isKeyguardLocked exists only from API 16, so older devices use
                                // inKeyguardRestrictedInputMode. A null KeyguardManager counts as
                                // unlocked, and an unlocked device gets no page.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    boolean isLocked = keyguardManager != null ? keyguardManager.isKeyguardLocked() : false;
                                    if (isLocked) {
                                        launchLockScreen(context, response);
                                    }
                                } else {
                                    boolean restrictedInputMode = keyguardManager != null ? keyguardManager.inKeyguardRestrictedInputMode() : false;
                                    if (restrictedInputMode) {
                                        launchLockScreen(context, response);
                                    }
                                }
                            } else {
                                Logger.i(logTag, "锁屏打开失败，原因是：getLockScreen接口没有成功返回数据");
                                return;
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable e) {
                        // A throwable without a message is logged with a fixed network-error text
                        // instead.
                        String errorMsg = e.getMessage() == null ? "锁屏打开失败，原因是：网络错误" : e.getMessage();
                        Logger.e(logTag, errorMsg);
                    }
                });
    }

    /**
     * 回调第一刷负载，启动锁屏页面
     */
    private void launchLockScreen(Context context, LockScreenNewsResponse response) {
        // 启动活动显示锁屏
        Intent intent = new Intent(context, LockScreenActivity.class);
        // The context comes from a broadcast receiver, not an Activity, so Android requires
        // FLAG_ACTIVITY_NEW_TASK to start the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The full response travels as a Serializable under this key, so the receiving side must
        // read the same key.
        bundle.putSerializable("locker_page_intent", response);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 当显示的次数小于等于配置的每天显示的最大次数
     */
    private boolean isWithinDailyLimit() {
        // Uses <=, so a count equal to the limit still passes: with a limit of 5, a count of 5
        // shows the page and a count of 6 does not.
        return LockScreenPrefs.getShowCount() <= RemoteConfigManager.get().lockerDailyDisplayCount;
    }

    /**
     * 每次显示的时间间隔大于等于后台控制的间隔
     */
    private boolean isDisplayIntervalPassed() {
        long lastTime = LockScreenPrefs.getLastShowTime();
        long now = System.currentTimeMillis();

        // If the clock now reads earlier than the stored time, the stored time is reset to now and
        // this call fails, so the interval is measured afresh from the new clock.
        if (now < lastTime) { //手调时间后的处理逻辑
            LockScreenPrefs.setLastShowTime(now);
            return false;
        } else if (now - lastTime >= RemoteConfigManager.get().lockerDisplayInterval) {
            // Example: with an interval of 60000 ms and the last show at 1000, a now of 70000
            // gives a gap of 69000, which passes, while a now of 50000 fails.
            return true;
        }

        return false;
    }

    /**
     * 判断锁屏开关是否打开了
     */
    private boolean isLockerSwitchOn(final Context context) {
        return LockerSwitchHelper.isLockerSwitchOn(context);
    }

}
