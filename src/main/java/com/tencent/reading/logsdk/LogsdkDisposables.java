/*
 * Holds one private RxJava CompositeDisposable, created along with each instance.
 */
package com.tencent.reading.logsdk;

import io.reactivex.disposables.CompositeDisposable;

class LogsdkDisposables {

  private final CompositeDisposable disposables = new CompositeDisposable();

}
