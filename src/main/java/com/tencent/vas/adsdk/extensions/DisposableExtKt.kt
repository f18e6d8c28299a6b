/*
 * Adds this Disposable to a CompositeDisposable; a null container leaves it untracked.
 */
package com.tencent.vas.adsdk.extensions

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable.attach(disposable: CompositeDisposable?) {
    disposable?.add(this)
}
