/*
 * A FormRequest that can be sent as an RxJava Observable. Each subscription starts the request
 * through ThreadPoolHelper.startHttpTask with a new RxHttpCallback bound to that subscriber's
 * emitter. That callback then delivers the parsed result, an error or completion.
 */
package com.tencent.reading.pubweibo.request;

import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.request.FormRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * http请求套壳，发布微博请求支持 rxJava
 *
 */
public class RxHttpRequest<T> extends FormRequest {

    /**
     * Reads T from the direct generic superclass of the runtime class. For an instance of a
     * subclass declared as extending RxHttpRequest<Foo>, this returns Foo.class. Without such a
     * subclass the superclass is not parameterized, so the result is null.
     */
    public Class<T> getGenericClass() {
        Class<T> cl = null;
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            ParameterizedType ptype = (ParameterizedType) type;
            Type[] tArgs = ptype.getActualTypeArguments();
            cl = (Class) tArgs[0];
        }
        return cl;
    }


    /**
     * Nothing is sent until someone subscribes, and every subscription starts its own copy of the
     * request.
     */
    public Observable<T> sendAsync() {
        Observable<T> observable = Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) throws Exception {
                ThreadPoolHelper.startHttpTask(RxHttpRequest.this, new RxHttpCallback<T>(emitter));
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                    }
                });
            }
        });
        return observable;
    }


    /**
     * Starts the same request with a null listener, so no result is delivered to any caller.
     */
    public void sendAsyncNoRx() {
        ThreadPoolHelper.startHttpTask(RxHttpRequest.this, null);
    }
}
