/*
 * Base for handlers that listen on the app EventBus for one event type. subscribe() gets the
 * observable for the class taken from the subclass's type argument and calls handle only for
 * events that filter accepts. The live subscription is kept in disposable and extra ones in a
 * composite, and release() disposes both.
 */
package com.tencent.reading.rss.channels.weibo.rxhandler;

import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseRxHandler<E> implements RxHandler<E> {

    protected Disposable disposable;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Any earlier subscription is disposed first, so calling this twice leaves one listener rather
     * than two.
     */
    public Disposable subscribe() {
        disposeSubscription();
        disposable = EventBus.getInstance().toObservable(getEntityClass()).subscribe(new Consumer<E>() {
            @Override
            public void accept(E e) throws Exception {
                if (filter(e)) {
                    handle(e);
                }
            }
        });
        return disposable;
    }

    @Override
    public void release() {
        disposeSubscription();
        clearDisposables();
    }

    /**
     * The field is cleared only when it was still live; an already disposed subscription stays
     * referenced.
     */
    private void disposeSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public void addDisposable(Disposable disposable) {
        if (compositeDisposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    /**
     * A disposed CompositeDisposable stays disposed, so anything passed to addDisposable after
     * this is disposed at once.
     */
    public void clearDisposables() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * 采用反射技术获取实体类类型
     *
     * @return 实体类类型Class
     */
    public Class<E> getEntityClass() {
        // Reads the type argument of the direct superclass. For WeiboViewHandler, which extends
        // BaseRxHandler<ViewEvent>, this gives ViewEvent.class. A class one level further down
        // sees a superclass with no type argument and gets null.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            // 返回表示此类型实际类型参数的 Type 对象的数组
            Type[] params = ((ParameterizedType) type).getActualTypeArguments();
            return (Class) params[0];// 将第一个泛型T对应的类返回（这里只有一个）
        }
        return null;
    }

}
