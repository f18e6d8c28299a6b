/*
 * Connects account checks to the login dialog for RxJava streams. checkAccountStatus fails a
 * stream at subscription time with an account exception. retryLogin or loginRetryHandler, attached
 * through retryWhen, recognise that exception, even inside a CompositeException, and open the
 * float login dialog on the main thread. A successful login emits a value that makes retryWhen
 * resubscribe the upstream, while a cancelled login ends the stream. loginAndComplete uses the
 * same dialog to run an action once a matching login event arrives.
 */
package com.tencent.reading.common.rx;

import android.os.Bundle;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.common.exception.UserActionCanceledException;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.user.exception.AccountExpiresException;
import com.tencent.reading.user.exception.AccountNotAvailableException;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

public class LoginRxHelper {

    /**
     * Shows the float login dialog and turns its first event into one outcome. Type 1 emits a
     * placeholder object; type 2 and every other type emit UserActionCanceledException with
     * different messages. Inside loginRetryHandler, that placeholder is what triggers the
     * resubscription.
     */
    public static Observable<?> loginFloatDialog(boolean isExpire,
                                                 final int from,
                                                 Bundle bundle) {

        // take(1) limits each dialog to a single outcome even if the login service keeps emitting
        // events, so one retry is triggered per dialog at most.
        return AppManifest.getInstance()
                .queryService(ILoginManager.class)
                .startLoginActivityForFloatDialog(
                        AppGlobals.getApplication(),
                        isExpire,
                        false,
                        from,
                        bundle)
                .take(1)
                .flatMap(new Function<AccountValueEvent, Observable<?>>() { // 登录成功时发出一个对象，否则发出错误
                    @Override
                    public Observable<?> apply(AccountValueEvent result) {
                        switch (result.mEventType) {
                            // Event type 1 is the only success case; the object's content is never
                            // read, only its arrival matters.
                            case 1:
                                return Observable.just(new Object());

                            case 2:
                                return Observable.error(new UserActionCanceledException("登录失败"));

                            default:
                                return Observable.error(new UserActionCanceledException("登录已取消"));
                        }
                    }
                });
    }

    /**
     * Lets the first item through, then drops any item arriving within the next 300 ms. For
     * example, taps at 0, 100 and 350 ms let through 0 and 350.
     */
    public static <T> ObservableTransformer<T, T> throttleFirst() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.throttleFirst(300, TimeUnit.MILLISECONDS);
            }
        };
    }

    /**
     * Logs without handling the error, so it still reaches downstream; a null message is logged as
     * the text "null" after the prefix.
     */
    public static <T> ObservableTransformer<T, T> logErrors(final String tag, final String prefix) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.doOnError(new Consumer<Throwable>() { // 出错时记录日志
                    @Override
                    public void accept(Throwable error) {
                        LogUploader.logError(tag, prefix + ": " + error.getMessage());
                    }
                });
            }
        };
    }

    /**
     * Delegates with the from value fixed at 54.
     */
    public static <T> ObservableTransformer<T, T> retryLogin(boolean toRetry) {
        return retryLogin(toRetry, 54);
    }

    public static <T> ObservableTransformer<T, T> retryLogin(final boolean toRetry, final int from) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // When toRetry is false, the upstream is returned untouched, so account errors
                // reach the subscriber as ordinary errors.
                return toRetry
                        ? upstream.retryWhen(loginRetryHandler(from))
                        : upstream;
            }
        };
    }

    /**
     * The default predicate accepts only event type 1, so other events are skipped rather than
     * failing the Completable.
     */
    public static <T> Completable loginAndComplete(int from, Bundle loginArgs, Action completeAction) {
        return loginAndComplete(from,
                loginArgs,
                completeAction, new Predicate<AccountValueEvent>() {
                    @Override
                    public boolean test(AccountValueEvent event) {
                        return event.mEventType == 1;
                    }
                });
    }

    /**
     * The filter runs before take(1), so the action runs at most once, for the first accepted
     * event. If the login source completes without an accepted event, the Completable completes
     * without running the action, and an exception from the action becomes the Completable's
     * error.
     */
    public static <T> Completable loginAndComplete(final int from,
                                                                   final Bundle loginArgs,
                                                                   final Action completeAction,
                                                                   final Predicate<AccountValueEvent> loginPredicate) {
        return AppManifest.getInstance()
                .queryService(ILoginManager.class)
                .startLoginActivityForFloatDialog(
                        AppGlobals.getApplication(),
                        false,
                        false,
                        from,
                        loginArgs)
                .filter(loginPredicate)
                .take(1)
                .flatMapCompletable(new Function<AccountValueEvent, CompletableSource>() {
                    @Override
                    public CompletableSource apply(AccountValueEvent accountValueEvent) throws Exception {
                        return Completable.fromAction(completeAction);
                    }
                });
    }

    /**
     * Fits doOnSubscribe: throwing here fails the stream as soon as it is subscribed. Availability
     * is checked first, so an account that is both unavailable and expired reports
     * AccountNotAvailableException.
     */
    public static Consumer<? super Disposable> checkAccountStatus() {

        return new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (!UserInfoManager.getInstance().getUserInfo().isAvailable()) {
                    throw new AccountNotAvailableException();
                }
                if (LoginPopManager.isAccountExpire()) {
                    throw new AccountExpiresException();
                }
            }
        };
    }

    /**
     * 检测登录有关异常(账号过期，账号不可用)并弹窗处理
     */
    public static Function<Observable<? extends Throwable>, Observable<?>> loginRetryHandler(int from) {
        return loginRetryHandler(from, null);
    }

    /**
     * Handler for retryWhen. Each upstream error is moved to the main thread, where the dialog can
     * be shown. An account error opens the login dialog, and that dialog's success emission
     * resubscribes the upstream. Any other error is re-emitted and terminates the upstream with
     * that same error.
     */
    public static Function<Observable<? extends Throwable>, Observable<?>> loginRetryHandler(final int from, final Bundle loginArgs) {

        return new Function<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> apply(Observable<? extends Throwable> observable) {

                return observable
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Function<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> apply(Throwable error) {

                                if (isAccountNotAvailable(error) || isAccountExpired(error)) {
                                    boolean isExpire = isAccountExpired(error);
                                    // Only the expired case flags the login service before the
                                    // dialog opens; an unavailable account opens the dialog with
                                    // isExpire false.
                                    if (isExpire) {
                                        AppManifest.getInstance()
                                                .queryService(ILoginProxyService.class)
                                                .setAccountExpire(true);
                                    }
                                    return loginFloatDialog(isExpire, from, loginArgs);
                                }
                                return Observable.error(error);
                            }
                        })
                        .onErrorResumeNext(new Function<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> apply(Throwable error) {
                                // A failed or cancelled login stops further retries: with from 58
                                // the stream fails with a bare Throwable, otherwise it completes
                                // empty, so the subscriber sees completion instead of an error.
                                if (error instanceof  UserActionCanceledException) {
                                    if (58 == from) {
                                        return Observable.error(new Throwable());
                                    }
                                    return Observable.empty();
                                }
                                // Non-account errors re-emitted by the flatMap pass through here
                                // unchanged.
                                return Observable.error(error);
                            }
                        });
            }
        };
    }

    /**
     * True if any wrapped exception is an instance of errorType, subclasses included; a null
     * composite gives false.
     */
    public static boolean containsException(CompositeException e, Class<?> errorType) {
        if (e == null) return false;
        for (Throwable throwable : e.getExceptions()) {
            if (errorType.isInstance(throwable)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the exception thrown directly or wrapped in a CompositeException, for example when
     * several merged sources fail together.
     */
    public static boolean isAccountNotAvailable(Throwable error) {
        return error instanceof AccountNotAvailableException ||
                (error instanceof CompositeException &&
                        containsException(((CompositeException) error),
                                AccountNotAvailableException.class));
    }

    public static boolean isAccountExpired(Throwable error) {
        return error instanceof AccountExpiresException ||
                (error instanceof CompositeException &&
                        containsException(((CompositeException) error),
                                AccountExpiresException.class));
    }
}
