/*
 * Supplies an ObservableTransformer that subscribes upstream on the scheduler from
 * ThreadSchedulers and delivers results on the Android main thread. All subclasses share one
 * untyped SchedulerTransformer instance, cast to each T. The cast holds because subscribeOn and
 * observeOn do not change the element type.
 */
package com.tencent.vas.adsdk.rx

import com.tencent.vas.adsdk.util.a.ThreadSchedulers
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class AsyncTransformer<T> internal constructor() {

    val transformer: ObservableTransformer<T, T>

    init {
        this.transformer = SchedulerTransformer.instance as ObservableTransformer<T, T>
    }

    private class SchedulerTransformer<Upstream, Downstream> internal constructor() : ObservableTransformer<Upstream, Downstream> {

        override fun apply(upstream: Observable<Upstream>): ObservableSource<Downstream> {
            return applySchedulers(upstream) as ObservableSource<Downstream>
        }

        fun applySchedulers(upstream: Observable<Upstream>): Observable<Upstream> {

            return upstream.subscribeOn(ThreadSchedulers.getScheduler())
                           .observeOn(AndroidSchedulers.mainThread())
        }

        companion object {

            val instance = SchedulerTransformer<Any, Any>()
        }
    }
}
