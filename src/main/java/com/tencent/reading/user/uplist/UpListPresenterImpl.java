/*
 * Drives the up list screen. Callers set the ids, then ask for the first page or for more, and the
 * fetcher reports back to this object as the HTTP callback. The request tag decides whether items
 * replace the list or are added to it. The shared last cursor and hasMore flag carry paging state
 * from one response into the next request.
 */
package com.tencent.reading.user.uplist;

import com.tencent.reading.command.HttpTag;
import com.tencent.reading.user.model.UserUpList;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;

/**
 * 点赞列表的 Presenter 实现
 */
public class UpListPresenterImpl implements UpListContract.Presenter, HttpCallback {

    /**
     * 实际获取列表数据的地方
     */
    private UpListContract.Fetcher fetcher;

    /**
     * View 层代理对象的接口
     */
    private UpListContract.View2 view;

    /**
     * 是否还有更多数据
     */
    private boolean hasMore;

    /**
     * 获取数据所需要的参数
     */
    private String targetId;
    private String replyId;
    /**
     * Paging cursor taken from the latest non-empty page; it stays null until such a page arrives.
     */
    private String last;

    public UpListPresenterImpl(UpListContract.View2 view, UpListContract.Fetcher fetcher) {
        this.view = view;
        this.fetcher = fetcher;
    }

    public void setParams(String targetId, String replyId) {
        this.targetId = targetId;
        this.replyId = replyId;
        // Clearing last stops a new target from paging with the previous target's cursor.
        this.last = null;
    }

    public void loadMore() {
        // Sends the cursor saved from the latest non-empty response, or null if there has been
        // none yet.
        fetcher.fetch(targetId, replyId, last, this);
    }

    public void loadFirstPage() {
        fetcher.fetch(targetId, replyId, null, this);
    }

    @Override
    public void refresh() {
        loadFirstPage();
    }

    @Override
    public void onHttpRecvOK(HttpRequest3 request, Object data) {
        // A missing body or an untagged request can't be routed to either page branch, so the view
        // is shown as empty.
        if (data == null || request.getTag() == null) {
            view.showEmptyView();
            return;
        }
        UserUpList upList = (UserUpList) data;
        if (upList.ret != 0) {
            view.showState(2);
            return;
        }
        // hasMore is stored before the branch so that a later load-more error can decide whether
        // the footer stays loadable.
        hasMore = upList.hasnext;
        if (request.getTag().equals(HttpTag.GET_AT_UP_LIST)) {
            if (upList.upUserList != null && upList.upUserList.size() != 0) {
                last = upList.last;
                view.updateTotalCount(upList.total);
                view.showFirstPage(upList.upUserList);
                view.setListViewFooterState(true, hasMore, false);
            } else {
                view.showState(0);
                // 不能点击加载
                view.setListViewFooterState(true, false, false);
                view.showEmptyView();
            }
        } else if (request.getTag().equals(HttpTag.GET_AT_UP_LIST_MORE)) {
            if (upList.upUserList != null && upList.upUserList.size() != 0) {
                last = upList.last;
                view.addDataList(upList.upUserList);
                // 为了更新加载标志
                view.setListViewFooterState(true, hasMore, false);
            } else {
                // An empty extra page ends paging even when hasnext said there was more, and last
                // is left unchanged.
                view.setListViewFooterState(true, false, false);
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpRequest3 request, HttpCode code, String msg) {
        if (request.getTag().equals(HttpTag.GET_AT_UP_LIST)) {
            view.showState(2);
        } else if (request.getTag().equals(HttpTag.GET_AT_UP_LIST_MORE)) {
            // Uses hasMore from the latest successful response; for example, after a page with
            // hasnext true the footer stays loadable so the user can retry.
            if (hasMore) {
                view.setListViewFooterState(true, true, true);  //能够加载，出错
            } else {
                view.setListViewFooterState(true, false, true);  //不能点击加载,出错
            }
        }
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest3 httpRequest) {
        view.showState(2);
    }

}
