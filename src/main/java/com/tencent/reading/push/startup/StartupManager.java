/*
 * Coordinates when to offer the user the associated-startup setting and records what they chose.
 * Each public check runs a blocking evaluation on an RxJava io thread and delivers one boolean to
 * a StartupCallback on the main thread. The evaluation combines the throttling StartupPolicy with
 * a StartupChecker picked from Build.MANUFACTURER at construction. The onAssociated methods store
 * the user's choice and its time in StartupPrefs, and the policy reads them on later checks.
 * checkWithRecord stores the show time when it answers true, and queryOpenResult arms a one-shot
 * marker that consumeOpenSuccess clears.
 */
package com.tencent.reading.push.startup;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.runtime.PushLogger;
import com.tencent.lib.skin.util.SingletonHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class StartupManager {
    /**
     * getInstance returns this holder's value, and create() is the only caller of the private
     * constructor.
     */
    private static final SingletonHolder<StartupManager> holder = new SingletonHolder<StartupManager>() {
        @Override
        protected StartupManager create() {
            return new StartupManager();
        }
    };
    private StartupPolicy policy = new DefaultStartupPolicy();
    /**
     * Field initializers run as part of the private constructor, so each instance picks its
     * checker once and keeps it.
     */
    private StartupChecker checker = createChecker();

    public static StartupManager getInstance() {
        return holder.get();
    }

    private boolean isStartupAllowed() {
        // Frequency is tested first and short-circuits, so when the prompt is throttled, neither
        // the provider query in checker.isEnabled() nor the eligibility checks run.
        return policy.isFrequencySatisfied() && !checker.isEnabled() && isEligibleForCheck();
    }

    private boolean isEligibleForCheck() {
        // A stored launch failure turns the offer off for good. In VivoStartupChecker, canShow()
        // also resolves and caches the activity that onDismiss launches later.
        return policy.isRemoteConfigEnabled() && !policy.hasOpenAssociatedFailed() && checker.canShow();
    }

    private Observable<Boolean> checkAsync(final boolean needRecord) {
        // fromCallable emits one value or an error. With needRecord true the throttled
        // isStartupAllowed path is used; with false, throttling and the already-enabled test are
        // skipped.
        return Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        if (needRecord) {
                            return isStartupAllowed();
                        }
                        return isEligibleForCheck();
                    }
                }).
                take(1);
    }

    private void runCheck(final boolean withRecord, final StartupCallback callback) {
        checkAsync(withRecord).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Runs on the main thread because of observeOn; a null callback still lets
                        // the show time be recorded.
                        if (callback != null) {
                            callback.checkAsync(aBoolean);
                        }
                        // Recording only on a true result starts the configured interval from now,
                        // so a checkWithRecord within that interval answers false.
                        if (withRecord && aBoolean) {
                            StartupPrefs.setLastShowTime(System.currentTimeMillis());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Exceptions from the policy, the checker or the prefs end up here, so the
                        // callback is not invoked for that check.
                        PushLogger.warn("Startup", "Startup check Error." + PushLogger.stackTraceOf(throwable));
                        PushAppFacade.reportError(throwable);
                    }
                });
    }

    public void checkWithRecord(StartupCallback callback) {
        runCheck(true, callback);
    }

    public void checkWithoutRecord(StartupCallback callback) {
        runCheck(false, callback);
    }

    //    检测是否支持开启关联启动
//    不记录显示时间，有需要可主动调用上述接口弹框
    public void queryEligibility(final StartupCallback callback) {
        Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        // Eligibility plus the requirement that the permission is not granted yet;
                        // there is no throttling and nothing is stored.
                        return isEligibleForCheck() && !checker.isEnabled();
                    }
                }).
                take(1).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (callback != null) {
                            callback.checkAsync(aBoolean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        PushLogger.warn("Startup", "Startup check Error." + PushLogger.stackTraceOf(throwable));
                        PushAppFacade.reportError(throwable);
                    }
                });
    }

    public void queryOpenResult(final StartupCallback callback) {
        Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return checker.isEnabled();
                    }
                }).
                take(1).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (callback != null) {
                            callback.checkAsync(aBoolean);
                        }
                        // user had allowed: mark the open success so it can be consumed once
                        if (aBoolean && 1 == StartupPrefs.getUserAction()) {
                            // The value 2 is the marker that consumeOpenSuccess tests for.
                            StartupPrefs.setOpenSuccessCount(2);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        PushLogger.warn("Startup", "Startup check Result Error." + PushLogger.stackTraceOf(throwable));
                        PushAppFacade.reportError(throwable);
                    }
                });
    }

    //    统计用户开启，需要弹toast
    public int consumeOpenSuccess() {
        // Returns 2 at most once per arming: the stored value is reset to 0 before returning, so a
        // second call gets 0.
        if (2 == StartupPrefs.getOpenSuccessCount()) {
            StartupPrefs.setOpenSuccessCount(0);
            return 2;
        }
        return 0;
    }

    public void launchAssociatedActivity() {
        // Delegates to the checker; VivoStartupChecker starts its resolved settings activity here.
        checker.onDismiss();
    }

    public void onAssociatedOpened() {
        // User action 1 together with this timestamp makes the policy wait five days from now
        // before allowing another recorded show.
        StartupPrefs.setUserAction(1);
        StartupPrefs.setUserActionTimeStamp(System.currentTimeMillis());
    }

    public void onAssociatedDenied() {
        StartupPrefs.setUserAction(0);
        // Each denial lengthens the next wait: 2 days after the first and 5 after the second. The
        // third denial brings the count to 3, which stops the prompt for good.
        StartupPrefs.setDenyCount(StartupPrefs.getDenyCount() + 1);
        StartupPrefs.setUserActionTime(System.currentTimeMillis());
    }

    public interface StartupCallback {
        /**
         * Called on the main thread with the boolean outcome of the check.
         */
        void checkAsync(boolean allow);
    }

    private StartupManager() {
    }

    private StartupChecker createChecker() {
        String brand = Build.MANUFACTURER;
        // A null or empty manufacturer falls through to NoOpStartupCallback; the name is
        // lowercased first, so the match ignores case.
        if (!TextUtils.isEmpty(brand)) {
            brand = brand.toLowerCase();
            if (brand.contains("vivo")) {
                return new VivoStartupChecker();
            }
        }
        return new NoOpStartupCallback();
    }
}
