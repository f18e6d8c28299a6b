/*
 * Contract for a video detail page to receive callbacks: the request lifecycle, loaded comments,
 * text and play-state updates keyed by id, loading toggles, list refreshes and visible-range
 * changes, plus a query asking whether an item id is present.
 */
package com.tencent.reading.kkvideo.detail;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRequest3;

public interface VideoDetailPageListener {

    void onRequestStart(HttpRequest3 request);
    void onRequestError(HttpRequest3 request, HttpCode statusCode, String message);
    void onRequestSuccess(HttpRequest3 request, Object obj);
    void onCommentsLoaded(Comment[] commentList, boolean recommend);
    void onTextUpdated(String id, String text);
    void onVideoStateChanged(String id, boolean playing);
    void onLoadingChanged(boolean loading);
    boolean hasItem(String itemId);

    void onListRefresh();

    void onRangeChanged(int position, int count, int newStart, int newEnd, int total);
}
