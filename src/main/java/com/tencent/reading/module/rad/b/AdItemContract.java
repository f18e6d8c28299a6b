/*
 * Pairs a refreshable presenter interface with an empty host interface for ad items.
 */
package com.tencent.reading.module.rad.b;

public interface AdItemContract {

    interface Presenter extends com.tencent.reading.utils.presenter.Refreshable {
    }

    interface Host {
    }
}
