package com.tencent.reading.common.rx.schedulers;

import io.reactivex.Scheduler;

/**
 * The schedulers of {@link ThreadPoolSchedulers}, under the names callers use: io work on the io
 * pool, heavy work on the heavy pool, other background work on the light pool, and single ones on
 * a thread of their own.
 */
public class RxSchedulers extends ThreadPoolSchedulers {

    public static Scheduler io(String name) {
        return namedScheduler(name);
    }

    public static Scheduler ioScheduler(String name) {
        return namedScheduler(name);
    }

    public static Scheduler named(String name) {
        return namedScheduler(name);
    }

    public static Scheduler getNamedScheduler(String name) {
        return namedScheduler(name);
    }

    public static Scheduler namedBlocking(String name) {
        return namedScheduler(name);
    }

    public static Scheduler heavyScheduler(String name) {
        return secondaryScheduler(name);
    }

    public static Scheduler computation(String name) {
        return tertiaryScheduler(name);
    }

    public static Scheduler background(String name) {
        return tertiaryScheduler(name);
    }

    public static Scheduler create(String name) {
        return tertiaryScheduler(name);
    }

    public static Scheduler createScheduler(String name) {
        return tertiaryScheduler(name);
    }

    public static Scheduler getScheduler(String name) {
        return tertiaryScheduler(name);
    }

    public static Scheduler namedWorkScheduler(String name) {
        return tertiaryScheduler(name);
    }

    public static Scheduler single(String name) {
        return wrapScheduler(name);
    }

    public static Scheduler singleScheduler(String name) {
        return wrapScheduler(name);
    }

    public static Scheduler createSingleScheduler(String name) {
        return wrapScheduler(name);
    }

    public static Scheduler namedThread(String name) {
        return wrapScheduler(name);
    }
}
