/*
 * Base for event-bus listeners. subscribe() listens for the event class named in the subclass's
 * generic argument and passes each event to handle() only when shouldHandle() accepts it. The live
 * subscription is kept in one field and replaced on each call, and any extra disposables collected
 * here are disposed together on release.
 */
package com.tencent.reading.rss.channels.weibo.event.subscriber;

import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseSubscriber<E> implements Subscriber<E> {
    protected Disposable disposable;
    private CompositeDisposable disposables = new CompositeDisposable();

    public BaseSubscriber(){

    }

    private void disposeCurrent(){
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Calling this again first disposes the earlier subscription, so one instance never listens
     * twice.
     */
    public Disposable subscribe(){
        disposeCurrent();
        disposable = EventBus.getInstance()
                .toObservable(getEventClass()).subscribe(new Consumer<E>() {
                    @Override
                    public void accept(E event) {
                        if(shouldHandle(event)) {
                            handle(event);
                        }
                    }
                });
        return disposable;
    }

    // Resolves the event type from the subclass's generic argument.
    public Class<E> getEventClass(){
        Type type = this.getClass().getGenericSuperclass();
        if (type instanceof  ParameterizedType) {
            Type[] actualArgs = ((ParameterizedType) type)
                    .getActualTypeArguments();
            return (Class<E>) actualArgs[0];
        }
        return null;
    }

    @Override
    public void release() {
        disposeCurrent();
        disposeAll();
    }

    public void addDisposable(Disposable d){
        if(disposables != null){
            disposables.add(d);
        }
    }
    /**
     * Once disposed, the composite disposes anything added later at once.
     */
    public void disposeAll(){
        if(disposables != null && !disposables.isDisposed()){
            disposables.dispose();
        }
    }
}
