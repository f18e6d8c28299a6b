package com.tencent.reading.user.uplist;

import com.tencent.reading.utils.presenter.PresenterView;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.thinker.framework.base.account.model.GuestInfo;

import java.util.List;

/**
 * The page listing the users who liked a comment: the view shows the pages, the presenter starts
 * the first load, and the model fetches one page after the last id it was given.
 */
public interface UserUpListContract {

    interface UserUpListPresenter {
        void start();
    }

    interface UserUpListView extends PresenterView<UserUpListPresenter> {
        void setListViewFooterState(boolean enableOnClickFooter, boolean hasMore, boolean hasError);

        void addDataList(List<GuestInfo> items);

        void showFirstPage(List<GuestInfo> items);

        void showEmptyView();

        void updateTotalCount(int total);

        void showState(int state);
    }

    interface UserUpListModel {
        void fetchUpList(String targetId, String replyId, String last, HttpRecvListener listener);
    }
}
