/*
 * Declares the view, presenter and model roles of the user message screen: the presenter asks
 * Model to fetch, filter and cache comment pages and pushes the results to View2.
 */
package com.tencent.reading.user.message;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.CommentList;
import com.tencent.reading.utils.presenter.PresenterView;
import com.tencent.reading.utils.presenter.Refreshable;
import com.tencent.renews.network.http.request.HttpCallback;

import java.util.List;

public interface UserMessageContract {
    interface View2 extends PresenterView<Presenter> {
        boolean listViewHasData();

        /**
         * MessagePresenter passes hasMore as isFullData and sets failed only on its request-error
         * path.
         */
        void setListViewFooterState(boolean isCover, boolean isFullData, boolean failed);

        void addDataList(List<Comment[]> comments);

        void showFirstPage(List<Comment[]> comments);

        void showState(int state);

        void showEmptyView();

        String getFrom();

        String getPushId();

        String getPushSystem();

        void notifyListViewRefreshComplete();
    }

    interface Presenter extends Refreshable {
    }

    interface Model {
        /**
         * Both loaders report to the given callback, and MessagePresenter tells first and later
         * pages apart by request tag.
         */
        void loadFirstPage(HttpCallback callback, String from, String pushID, String pushSystem);

        void loadPage(String replyId, String pubTime, int page, HttpCallback recommendCallBack);

        List<Comment[]> filterNewList(List<Comment[]> comments);

        void saveCache(CommentList newList);

        /**
         * MessagePresenter treats a null result as an empty cache.
         */
        CommentList getCachedList();
    }
}
