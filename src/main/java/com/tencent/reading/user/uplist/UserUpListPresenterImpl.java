/*
 * Drives the up-list screen: it asks the model for pages and, acting as the HTTP listener, turns
 * each response into view calls. The request tag separates first-page results from load-more
 * results. The last cursor and hasnext flag from the latest successful response are kept to fetch
 * and label the next page. setIds must be called before start or any load so that requests carry
 * the ids.
 */
package com.tencent.reading.user.uplist;

import com.tencent.reading.command.HttpTag;
import com.tencent.reading.user.model.UserUpList;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

public class UserUpListPresenterImpl implements UserUpListContract.UserUpListPresenter, HttpRecvListener {
    private boolean hasNext;
    private String lastId;
    private UserUpListContract.UserUpListModel model;
    private String replyId;
    private String targetId;
    private UserUpListContract.UserUpListView view;

    public UserUpListPresenterImpl(UserUpListContract.UserUpListView userUpListView, UserUpListContract.UserUpListModel userUpListModel) {
        this.view = userUpListView;
        this.model = userUpListModel;
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest signedRequest) {
        this.view.showState(2);
    }

    @Override
    public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String str) {
        // A first-page error changes the whole list state. A load-more error only marks the
        // footer, keeping the last known hasNext.
        if (signedRequest.tag.equals(HttpTag.GET_AT_UP_LIST)) {
            this.view.showState(2);
        } else if (signedRequest.tag.equals(HttpTag.GET_AT_UP_LIST_MORE)) {
            if (this.hasNext) {
                this.view.setListViewFooterState(true, true, true);
            } else {
                this.view.setListViewFooterState(true, false, true);
            }
        }
    }

    @Override
    public void onHttpRecvOK(SignedRequest signedRequest, Object obj) {
        // A null body or an untagged request falls through to the empty view at the end.
        if (obj != null && signedRequest.tag != null) {
            UserUpList userUpList = (UserUpList) obj;
            if (userUpList.ret != 0) {
                this.view.showState(2);
                return;
            }
            // hasNext is stored before the tag check, so later footer states, including those set
            // after errors, use the newest value.
            this.hasNext = userUpList.hasnext;
            if (signedRequest.tag.equals(HttpTag.GET_AT_UP_LIST)) {
                // An empty first page shows the empty view and a footer with nothing more to load.
                if (userUpList.upUserList == null || userUpList.upUserList.size() == 0) {
                    this.view.showState(0);
                    this.view.setListViewFooterState(true, false, false);
                    this.view.showEmptyView();
                    return;
                }
                // This last value becomes the cursor that loadMore sends next.
                this.lastId = userUpList.last;
                this.view.updateTotalCount(userUpList.total);
                this.view.showFirstPage(userUpList.upUserList);
                this.view.setListViewFooterState(true, this.hasNext, false);
                return;
            } else if (signedRequest.tag.equals(HttpTag.GET_AT_UP_LIST_MORE)) {
                // An empty later page just ends paging in the footer and leaves the rows already
                // shown untouched.
                if (userUpList.upUserList == null || userUpList.upUserList.size() == 0) {
                    this.view.setListViewFooterState(true, false, false);
                    return;
                } else {
                    this.lastId = userUpList.last;
                    this.view.addDataList(userUpList.upUserList);
                    this.view.setListViewFooterState(true, this.hasNext, false);
                    return;
                }
            } else {
                return;
            }
        }
        this.view.showEmptyView();
    }

    public void setIds(String targetId, String replyId) {
        this.targetId = targetId;
        this.replyId = replyId;
        // Clearing the cursor keeps a later loadMore from sending a cursor that belonged to other
        // ids.
        this.lastId = null;
    }

    @Override
    public void start() {
        loadFirstPage();
    }

    public void loadMore() {
        this.model.fetchUpList(this.targetId, this.replyId, this.lastId, this);
    }

    public void loadFirstPage() {
        // A null cursor asks for the start of the list. lastId is not cleared here; it is replaced
        // only when a non-empty first-page response arrives.
        this.model.fetchUpList(this.targetId, this.replyId, null, this);
    }
}
