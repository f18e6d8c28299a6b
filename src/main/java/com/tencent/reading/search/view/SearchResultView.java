/*
 * Generic view callbacks: a typed result list, or an HTTP code plus message when an initial or
 * follow-up load fails.
 */
package com.tencent.reading.search.view;

import com.tencent.renews.network.http.model.HttpCode;

import java.util.List;

public interface SearchResultView<T> {
    void showMoreResultError(HttpCode httpCode, String message);

    void showResult(int type, List<T> results, int extra, boolean flag);

    void showResultError(HttpCode httpCode, String message);
}
