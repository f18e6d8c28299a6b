/*
 * Decides when to show a login dialog to a signed-out user, based only on elapsed time. The
 * singleton's requestLoginRemind checks login state, network and the suppressed flag. It then asks
 * the server for the "notLoginShowTips" field at most once per 3600 seconds, sending the last
 * dialog time and how many dialogs have been shown. A successful reply that enables the dialog
 * calls showLoginDialog, which uses a weakly held MainFragment, records the showing and opens the
 * float login activity. An account event of type 1 resets the dialog count.
 */
package com.tencent.reading.config2.liteconfig;

import android.os.Bundle;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.login.ILoginHolder;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class NotLoginRemind {
    private static final NotLoginRemind instance = new NotLoginRemind();
    private WeakReference<MainFragment> fragmentRef;
    public LoginRemindInfo loginRemindInfo;
    /**
     * When true, requestLoginRemind returns at once; this class only reads the flag.
     */
    public boolean suppressed;

    private NotLoginRemind() {
    }

    public static NotLoginRemind getInstance() {
        return instance;
    }

    public void setOpenDialogCount(int i) {
        ConfigPrefs.setConfigLong("key_open_dialog_count", i);
    }

    /**
     * The stored long is cast to int.
     */
    private int getOpenDialogCount() {
        return (int) ConfigPrefs.getConfigLong("key_open_dialog_count");
    }

    public void setLastRequestTime(long j) {
        ConfigPrefs.setConfigLong("key_last_request_time", j);
    }

    private long getLastRequestTime() {
        return ConfigPrefs.getConfigLong("key_last_request_time");
    }

    public long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    // At least 3600 seconds since the last request.
    private boolean isRequestDue() {
        // Example: last request at 5000 and now 8599 gives 3599, so false; at 8600 it gives true.
        return currentTimeSeconds() - getLastRequestTime() >= 3600;
    }

    private void setLastOpenDialogTime(long j) {
        ConfigPrefs.setConfigLong("Key_open_dialog_time", j);
    }

    private long getLastOpenDialogTime() {
        return ConfigPrefs.getConfigLong("Key_open_dialog_time");
    }

    private void setFragment(MainFragment mainFragment) {
        if (mainFragment == null) {
            return;
        }
        this.fragmentRef = new WeakReference<>(mainFragment);
    }

    public void requestLoginRemind(MainFragment mainFragment) {
        if (mainFragment == null) {
            return;
        }
        if (UserInfoManager.isLoggedIn() || !NetStatusReceiver.isNetworkConnected() || this.suppressed) {
            return;
        }
        // Unlike the detail-page reminder, there is no count threshold or splash check here; only
        // elapsed time gates the request.
        if (isRequestDue()) {
            setFragment(mainFragment);
            // Both values are read before the request and sent as parameters, so the server sees
            // the state at the moment of the call.
            final long lastOpenDialogTime = getLastOpenDialogTime();
            final int openDialogCount = getOpenDialogCount();
            LiteConfigRequest.builder().addField("notLoginShowTips").addParam("lastNotLoginTipsTime", String.valueOf(lastOpenDialogTime)).addParam("notLoginTipsCount", String.valueOf(openDialogCount)).build().request().subscribeOn(Schedulers.io()).compose(mainFragment.lifecycleProvider.bindUntilEvent(FragmentEvent.STOP)).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<LiteConfigResponse>() {
                public void handleResponse(LiteConfigResponse liteConfigResponse) {
                    if (liteConfigResponse.isSuccess()) {
                        // Stamped for any successful reply, so the next request waits a full 3600
                        // seconds even when the dialog stays off.
                        NotLoginRemind.this.setLastRequestTime(NotLoginRemind.this.currentTimeSeconds());
                        NotLoginRemind.this.loginRemindInfo = liteConfigResponse.getValue("notLoginShowTips", LoginRemindInfo.class);
                        if (NotLoginRemind.this.loginRemindInfo != null && NotLoginRemind.this.loginRemindInfo.isOpenLoginDialog()) {
                            NotLoginRemind.this.showLoginDialog();
                        }
                    }
                }

                @Override
                public void onNext(LiteConfigResponse liteConfigResponse) {
                    handleResponse(liteConfigResponse);
                }
            });
        }
    }

    public void showLoginDialog() {
        Preconditions.assertMainThread();
        if (UserInfoManager.isLoggedIn() || this.fragmentRef == null || this.fragmentRef.get() == null) {
            return;
        }
        // The time and count are recorded before the resumed check, so a count of 2 becomes 3 even
        // when the fragment is not resumed and nothing is shown.
        setLastOpenDialogTime(currentTimeSeconds());
        setOpenDialogCount(getOpenDialogCount() + 1);
        MainFragment mainFragment = this.fragmentRef.get();
        if (mainFragment.isResumed() && mainFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString("title", AppGlobals.getApplication().getString(2131755865));
            bundle.putString("subtitle", AppGlobals.getApplication().getString(2131755864));
            bundle.putInt("com.tencent.reading.login_from", 66);
            bundle.putString("bossloginfrom", "my_auto");
            // The activity class to open comes from the proxy service and is passed to
            // ILoginHolder.
            Class loginFloatDialogActivity = AppManifest.getInstance().queryService(ILoginProxyService.class).getLoginFloatDialogActivity();
            AppManifest.getInstance().queryService(ILoginHolder.class).startLoginActivity(mainFragment.getActivity(), false, true, 65, loginFloatDialogActivity, bundle).take(1L).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<AccountValueEvent>() {
                public void handleLoginEvent(AccountValueEvent accountValueEvent) {
                    super.onNext(accountValueEvent);
                    // Only event type 1 resets the count, so the next request reports 0 dialogs
                    // shown.
                    if (accountValueEvent.mEventType == 1) {
                        NotLoginRemind.this.setOpenDialogCount(0);
                    }
                }

                @Override
                public void onNext(AccountValueEvent accountValueEvent) {
                    handleLoginEvent(accountValueEvent);
                }
            });
        }
    }
}
