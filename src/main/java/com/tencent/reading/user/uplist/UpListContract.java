/*
 * Declares the three roles of the up list screen: a refreshable presenter, a view that the
 * presenter fills with page data and footer state, and a fetcher that returns results
 * asynchronously through an HttpCallback.
 */
package com.tencent.reading.user.uplist;

import com.tencent.reading.utils.presenter.PresenterView;
import com.tencent.reading.utils.presenter.Refreshable;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.thinker.framework.base.account.model.GuestInfo;

import java.util.List;

/**
 * 点赞列表的 MVP 接口
 */
public class UpListContract {

    /**
     * 定义了 Presenter 的接口
     */
    interface Presenter extends Refreshable {

    }

    /**
     * 定义了 View 的接口
     */
    interface View2 extends PresenterView<Presenter> {
        void setListViewFooterState(boolean enableOnClickFooter, boolean hasMore, boolean hasError);

        void addDataList(List<GuestInfo> items);

        void showFirstPage(List<GuestInfo> items);

        void showEmptyView();

        void updateTotalCount(int total);

        void showState(int state);
    }

    /**
     * 定义了获取点赞列表数据接口
     */
    interface Fetcher {
        /**
         * last is the paging cursor, and callers pass null to ask for the first page.
         */
        void fetch(String targetId, String replyId, String last, HttpCallback callback);
    }
}
