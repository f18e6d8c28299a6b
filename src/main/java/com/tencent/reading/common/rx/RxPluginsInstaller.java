/*
 * Installs process-wide RxJava hooks once: the global error handler drops errors, observers of
 * type BaseObserver are wrapped in SafeObserver on subscribe, and the default io and computation
 * schedulers are replaced by named schedulers from RxSchedulers. Call installHooks before streams
 * pick their schedulers, since the handlers only affect lookups made after they are set.
 */
package com.tencent.reading.common.rx;

import com.tencent.reading.common.rx.schedulers.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;

public final class RxPluginsInstaller {
    /**
     * Set after all four hooks are registered; later calls to installHooks return without
     * registering again.
     */
    private static boolean initialized;

    public static void installHooks() {
        if (!initialized) {
            // Errors reaching the global handler are ignored
            RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable th) throws Exception {
                }
            });
            RxJavaPlugins.setOnObservableSubscribe(new BiFunction<Observable, Observer, Observer>() {
                @Override
                public Observer apply(Observable observable, Observer observer) throws Exception {
                    // SafeObserver catches exceptions thrown from the wrapped observer's callbacks
                    // and keeps the onSubscribe, onNext, terminal order; other observers pass
                    // through unwrapped.
                    return observer instanceof BaseObserver ? new io.reactivex.observers.SafeObserver(observer) : observer;
                }
            });
            RxJavaPlugins.setIoSchedulerHandler(new Function<Scheduler, Scheduler>() {
                @Override
                public Scheduler apply(Scheduler scheduler) throws Exception {
                    // The default scheduler passed in is ignored; each Schedulers.io() lookup gets
                    // what RxSchedulers.ioScheduler returns for this name.
                    return RxSchedulers.ioScheduler("unnamed-io-task");
                }
            });
            RxJavaPlugins.setComputationSchedulerHandler(new Function<Scheduler, Scheduler>() {
                @Override
                public Scheduler apply(Scheduler scheduler) throws Exception {
                    // Likewise every Schedulers.computation() lookup gets the heavy scheduler from
                    // RxSchedulers instead of the default.
                    return RxSchedulers.heavyScheduler("unnamed-heavy-task");
                }
            });
            initialized = true;
        }
    }
}
