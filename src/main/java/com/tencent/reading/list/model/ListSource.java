/*
 * Source of list pages: one observable for the latest page and one for more.
 */
package com.tencent.reading.list.model;

import io.reactivex.Observable;

public interface ListSource<T> {
    Observable<T> fetchLatest(String str);

    Observable<T> fetchMore(String str);
}
