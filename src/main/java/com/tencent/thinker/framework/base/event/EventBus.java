package com.tencent.thinker.framework.base.event;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Easy and thread safe implementation of rxjava + plus sticky event.
 */
public class EventBus {

    /**
     * The holder class is initialised only on the first getInstance() call, and JVM class
     * initialisation creates INSTANCE exactly once without explicit locking.
     */
    private static final class InstanceHolder {
        private static final EventBus INSTANCE = new EventBus();
    }

    public static EventBus getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Normal rxjava event publisher.
     */
    private final Subject<Object> subject;

    /**
     * Class typed sticky event container.
     * All manipulation to {@link #stickyEvents} must be in synchronized lock!!!
     */
    private final ConcurrentHashMap<Class<?>, Object> stickyEvents;

    public EventBus() {
        subject = PublishSubject.create().toSerialized();
        stickyEvents = new ConcurrentHashMap<>();
    }

    /**
     * A bus under another name that carries the events of {@code shared}: both see the same posts
     * and the same sticky events.
     */
    protected EventBus(EventBus shared) {
        subject = shared.subject;
        stickyEvents = shared.stickyEvents;
    }

    public void post(Object event) {
        // Null events are dropped because RxJava 2 subjects do not accept null items.
        if (event == null) {
            return;
        }
        // The subject is serialized, so post may be called from several threads at once.
        subject.onNext(event);
    }

    public void postSticky(Object event) {
        if (event == null) {
            // Do nothing for null.
            return;
        }
        synchronized (stickyEvents) {
            // Keyed by exact runtime class, so a newer event of the same class replaces the older
            // one. A subclass event is not found by getSticky(superclass).
            stickyEvents.put(event.getClass(), event);
            // Send event to non sticky listeners.
        }
        // Posted after the lock is released, so live subscribers receive the event as well.
        post(event);
    }

    public <T> Observable<T> toObservable(final Class<T> clazz) {
        // ofType also passes subclasses of clazz. Nothing is replayed; only events posted after
        // subscribing arrive, on the main thread.
        return subject.ofType(clazz)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * If your event is sticky in normal catalog,
     * you are supposed to store it to EventBus with {@link #postSticky}.
     *
     * If you are not sure whether the event is sticky or not, use this method for observable
     * creation. The EventBus itself will determine whether event is sticky or not and the consumers
     * can keep the same behaviours on event consuming{@link Observable#subscribe}.
     */
    public <T> Observable<T> toObservableSticky(final Class<T> clazz) {
        // defer moves the sticky lookup to subscribe time, so each subscription sees the latest
        // stored event.
        return Observable.defer(new Callable<ObservableSource<? extends T>>() {
            @Override
            public ObservableSource<? extends T> call() throws Exception {
                return resolveObservable();
            }

            @SuppressWarnings("WeakerAccess")
            public Observable<T> resolveObservable() {
                synchronized (stickyEvents) {
                    // Values are stored under their own runtime class, so this cast cannot fail.
                    T sticky = clazz.cast(stickyEvents.get(clazz));
                    if (sticky != null) {
                        // The stored event is emitted first, then live events of the type follow.
                        return Observable.concat(Observable.just(sticky), subject.ofType(clazz))
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                }
                return toObservable(clazz);
            }
        });
    }

    /**
     * Get the last published sticky event of type {@param clazz}<br />
     * NOTE: this method may return null if the sticky event has been removed by some one else.
     */
    public <T> T getSticky(final Class<T> clazz) {
        synchronized (stickyEvents) {
            return clazz.cast(stickyEvents.get(clazz));
        }
    }

    /**
     * More safe sticky event removing method.
     * {@link #removeStickyOfType} will remove the latest sticky event.
     */
    public boolean removeSticky(Object event) {
        // Removes only if the stored event equals the given one, so a newer sticky of the same
        // class is kept.
        synchronized (stickyEvents) {
            Class<?> eventType = event.getClass();
            if (event.equals(stickyEvents.get(eventType))) {
                stickyEvents.remove(eventType);
                return true;
            }
            return false;
        }
    }

    /**
     * A better name would be removeLatestStickyOfType.
     */
    public <T> T removeStickyOfType(Class<T> clazz) {
        synchronized (stickyEvents) {
            // Returns the removed event, or null if none was stored.
            return clazz.cast(stickyEvents.remove(clazz));
        }
    }

    public void clearSticky() {
        synchronized (stickyEvents) {
            // Only stored sticky events are dropped; existing subscriptions keep receiving posts.
            stickyEvents.clear();
        }
    }
}
