/*
 * Takes any Throwable and does nothing with it, so an RxJava error callback swallows failures.
 */
package com.tencent.reading.kdcolumn.detail

import io.reactivex.functions.Consumer

internal object ErrorIgnoringConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ignoreError(t)
    }

    private fun ignoreError(t: Throwable) {

    }
}
