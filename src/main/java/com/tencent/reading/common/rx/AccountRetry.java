/*
 * Reactive helpers for work that needs a signed-in account. checkAccount raises an account
 * exception when a stream is subscribed without a usable or unexpired account. withAccountRetry
 * catches those exceptions through retryWhen, opens the floating login dialog via requestLogin,
 * and resubscribes to the source once login reports event type 1. A cancelled or failed login ends
 * the stream quietly, or as an error for login source 58. The expired flag in AccountPrefs is
 * written by the retry path and read by checkAccount, while the remaining helpers log errors,
 * throttle items, confirm an unsubscribe and run an action after a login.
 */
package com.tencent.reading.common.rx;

import android.os.Bundle;

import com.tencent.ISubscribeService;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.common.exception.UserActionCanceledException;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.subscription.action.PageIndexEvent;
import com.tencent.reading.user.exception.AccountExpiresException;
import com.tencent.reading.user.exception.AccountNotAvailableException;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.storage.AccountPrefs;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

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

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class AccountRetry {
    /**
     * True for an AccountNotAvailableException itself or for a CompositeException holding one, so
     * an error merged from two failing sources can still trigger a login.
     */
    public static boolean isAccountNotAvailable(Throwable th) {
        boolean isComposite = th instanceof CompositeException;
        return (th instanceof AccountNotAvailableException) || (isComposite && containsException((CompositeException) th, AccountNotAvailableException.class));
    }

    public static boolean isAccountExpired(Throwable th) {
        boolean isComposite = th instanceof CompositeException;
        return (th instanceof AccountExpiresException) || (isComposite && containsException((CompositeException) th, AccountExpiresException.class));
    }

    /**
     * Matches with isInstance, so subclasses of cls count too; a null composite gives false.
     */
    public static boolean containsException(CompositeException compositeException, Class<?> cls) {
        if (compositeException == null) {
            return false;
        }
        Iterator<Throwable> it = compositeException.getExceptions().iterator();
        while (it.hasNext()) {
            if (cls.isInstance(it.next())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as the two-argument form with a null login bundle.
     */
    public static Function<Observable<? extends Throwable>, Observable<?>> retryOnAccountError(final int loginSource) {
        return retryOnAccountError(loginSource, (Bundle) null);
    }

    /**
     * Builds the handler for retryWhen: each upstream error arrives on the notifier stream, an
     * item emitted by the returned stream resubscribes the source, completion ends the source
     * without error, and an error is passed downstream.
     */
    public static Function<Observable<? extends Throwable>, Observable<?>> retryOnAccountError(final int loginSource, final Bundle bundle) {
        return new Function<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> apply(Observable<? extends Throwable> observable) {
                // observeOn moves the login request onto the Android main thread because it opens
                // a login UI; flatMap means each account error starts its own login request.
                return observable.observeOn(AndroidSchedulers.mainThread()).flatMap(new Function<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Throwable th) {
                        // A non-account error is rethrown unchanged, which stops retrying and
                        // delivers it to the subscriber.
                        if (!AccountRetry.isAccountNotAvailable(th) && !AccountRetry.isAccountExpired(th)) {
                            return Observable.error(th);
                        }
                        // An error that is both kinds counts as expired; the stored flag makes
                        // later checkAccount calls throw AccountExpiresException.
                        boolean expired = AccountRetry.isAccountExpired(th);
                        if (expired) {
                            AccountPrefs.setAccountExpired(true);
                        }
                        return AccountRetry.requestLogin(expired, loginSource, bundle);
                    }
                }).onErrorResumeNext(new Function<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Throwable th) {
                        // This replaces the whole notifier stream, so after it fires no further
                        // retries happen; other errors, including rethrown non-account ones, reach
                        // the subscriber unchanged.
                        if (th instanceof UserActionCanceledException) {
                            // A cancelled login ends the retry; source 58 reports it as an error instead
                            if (58 == loginSource) {
                                return Observable.error(new Throwable());
                            }
                            return Observable.empty();
                        }
                        return Observable.error(th);
                    }
                });
            }
        };
    }

    /**
     * Only the first AccountValueEvent of the login dialog is used; type 1 yields one item, which
     * makes retryWhen resubscribe, while type 2 and every other type become
     * UserActionCanceledException with different messages and so end the retry.
     */
    public static Observable<?> requestLogin(boolean expired, int loginSource, Bundle bundle) {
        return AppManifest.getInstance().queryService(ILoginManager.class).startLoginActivityForFloatDialog(AppGlobals.getApplication(), expired, false, loginSource, bundle).take(1).flatMap(new Function<AccountValueEvent, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(AccountValueEvent userInfoEvent) {
                int eventType = userInfoEvent.mEventType;
                if (eventType == 1) {
                    return Observable.just(new Object());
                }
                if (eventType != 2) {
                    return Observable.error(new UserActionCanceledException("登录已取消"));
                }
                return Observable.error(new UserActionCanceledException("登录失败"));
            }
        });
    }

    /**
     * Uses login source 54 by default.
     */
    public static <T> ObservableTransformer<T, T> withAccountRetry(boolean retry) {
        return withAccountRetry(retry, 54);
    }

    public static <T> ObservableTransformer<T, T> withAccountRetry(final boolean retry, final int loginSource) {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> observable) {
                // When retry is false, account errors are not retried and pass straight through.
                return retry ? observable.retryWhen(AccountRetry.retryOnAccountError(loginSource)) : observable;
            }
        };
    }

    /**
     * When passed to doOnSubscribe, the thrown exception fails the stream before the source runs,
     * so a withAccountRetry applied after it can start a login. Availability is checked first, so
     * an unavailable account reports AccountNotAvailableException even if the expired flag is set.
     */
    public static Consumer<? super Disposable> checkAccount() {
        return new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (!UserInfoManager.getInstance().getUserInfo().isAvailable()) {
                    throw new AccountNotAvailableException();
                } else if (AccountPrefs.isAccountExpired()) {
                    throw new AccountExpiresException();
                }
            }
        };
    }

    /**
     * doOnError only logs; the error still reaches the subscriber, and a null exception message is
     * logged as the text null.
     */
    public static <T> ObservableTransformer<T, T> logOnError(final String tag, final String message) {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> observable) {
                return observable.doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable th) throws Exception {
                        UploadLogManager.error(tag, message + ": " + th.getMessage());
                    }
                });
            }
        };
    }

    /**
     * Passes the first item and drops the rest of a 300 ms window, so items at 0, 100 and 350 ms
     * give the ones at 0 and 350.
     */
    public static <T> ObservableTransformer<T, T> throttleFirst() {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> observable) {
                return observable.throttleFirst(300, TimeUnit.MILLISECONDS);
            }
        };
    }

    /**
     * Uses only the first event of the subscribe service's confirmation; the result emits it when
     * its index is 1 and otherwise completes empty.
     */
    public static Observable<PageIndexEvent> confirmUnSub(RssCatListItem rssCatListItem) {
        return AppManifest.getInstance().queryService(ISubscribeService.class).confirmUnSub(rssCatListItem).take(1).filter(new Predicate<PageIndexEvent>() {
            @Override
            public boolean test(PageIndexEvent pageIndexEvent) throws Exception {
                return pageIndexEvent.index == 1;
            }
        });
    }

    /**
     * Runs the action after the first login event of type 1, 5 or 2.
     */
    public static <T> Completable loginThenRun(int i, Bundle bundle, Action action) {
        return loginThenRun(i, bundle, action, new Predicate<AccountValueEvent>() {
            @Override
            public boolean test(AccountValueEvent userInfoEvent) throws Exception {
                int i = userInfoEvent.mEventType;
                return i == 1 || i == 5 || i == 2;
            }
        });
    }

    /**
     * Runs the action only after a type-1 event; events of other types are skipped while waiting.
     */
    public static <T> Completable loginSuccessThenRun(int i, Bundle bundle, Action action) {
        return loginThenRun(i, bundle, action, new Predicate<AccountValueEvent>() {
            @Override
            public boolean test(AccountValueEvent userInfoEvent) throws Exception {
                return userInfoEvent.mEventType == 1;
            }
        });
    }

    /**
     * Events failing the predicate are skipped and take(1) keeps the first match, so the action
     * runs at most once, on the thread that delivered that event. If the login stream ends with no
     * match the Completable completes without running the action, and an error from the login
     * stream skips it.
     */
    public static <T> Completable loginThenRun(int i, Bundle bundle, final Action action, Predicate<AccountValueEvent> predicate) {
        return AppManifest.getInstance().queryService(ILoginManager.class).startLoginActivityForFloatDialog(AppGlobals.getApplication(), false, false, i, bundle).filter(predicate).take(1).flatMapCompletable(new Function<AccountValueEvent, CompletableSource>() {
            @Override
            public CompletableSource apply(AccountValueEvent userInfoEvent) throws Exception {
                return Completable.fromAction(action);
            }
        });
    }

    /**
     * Starts the login and runs the action once the login ends, whatever its outcome (the events
     * loginThenRun accepts).
     */
    public static <T> Completable completeOnAnyLogin(int i, Bundle bundle, Action action) {
        return loginThenRun(i, bundle, action);
    }
}
