/*
 * Supplies a shared ObservableTransformer that subscribes upstream on SchedulerHelper's scheduler
 * and delivers results on the Android main thread.
 */
package com.tencent.vas.adsdk.rx

import com.tencent.vas.adsdk.util.executor.SchedulerHelper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 在SchedulerHelper的调度器上启动，并且返回到主线程调用者
 */
abstract class BaseTransformer<T> {

    /**
     * All instances share one untyped singleton cast to T. The unchecked cast holds because the
     * transformer only switches schedulers and never touches the items.
     */
    internal val transformer: ObservableTransformer<T, T> =
        IoToMainTransformer as ObservableTransformer<T, T>

    private object IoToMainTransformer :
        ObservableTransformer<Any, Any> {
        override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
            return applySchedulers(upstream)
        }

        fun applySchedulers(upstream: Observable<Any>): Observable<Any> {
            return upstream.subscribeOn(SchedulerHelper.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
