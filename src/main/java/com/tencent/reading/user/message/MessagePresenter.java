/*
 * Drives the paged message list: refresh requests a first page, and loadMore requests later pages
 * by a cursor made of the publish time and reply id of the last comment shown. Both requests
 * report back to this object as the HTTP callback, and responses are routed by request tag.
 * First-page results are filtered on a background task, then posted to the main thread, where the
 * fields and the view are updated; a failed first page falls back to the model's cache. Account
 * events from the event bus trigger refresh6 or loadMore until the activity is destroyed. The view
 * must be a UserMessageActivity, since several paths cast it.
 */
package com.tencent.reading.user.message;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.dispatch.MainThreadDispatcher;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.CommentList;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.framework.base.account.storage.AccountPrefs;
import com.tencent.thinker.framework.base.account.event.UserInfoEvent;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 用户消息Presenter
 */
public class MessagePresenter implements UserMessageContract.Presenter, HttpCallback {

    private UserMessageContract.View2 view;
    private UserMessageContract.Model model;

    /**
     * Last filtered first page; null when the filtered result is empty.
     */
    private List<Comment[]> comments;
    /**
     * Cursor of the most recently sent request; refresh6 keeps the previous cursor here so
     * applyFirstPage can restore it.
     */
    private String pubTime = "";
    private String replyId = "";

    /**
     * Cursor for the next page request, taken by updateCursor from the last comment of the last
     * accepted page.
     */
    private String nextPubTime = "";
    private String nextReplyId = "";

    private int pageIndex = 1;
    /**
     * Page index saved by refresh6 and restored when a cached first page is dropped.
     */
    private int prevPageIndex = 1;

    /**
     * Set from each successful response's hasNext ("1" means more) and used by the error path to
     * choose the footer state.
     */
    private boolean hasMore = false;

    /**
     * Set when a first-page request needs login, so the next event of type 1 reloads the first
     * page instead of loading more.
     */
    private boolean loginPending = false;

    public MessagePresenter(UserMessageContract.View2 view, UserMessageContract.Model model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void refresh() {
        // Subscribes to account events before the first page is requested.
        bindAccountEvents();
        refresh6();
    }

    /**
     * 监听账号事件，直到页面销毁
     */
    private void bindAccountEvents() {
        final Consumer consumer = new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                handleUserInfoEvent((UserInfoEvent) obj);
            }

            public void handleUserInfoEvent(UserInfoEvent event) {
                switch (event.mEventType) {
                    case 1:
                        if (loginPending) {
                            refresh6();
                        } else {
                            loadMore();
                        }
                        break;
                    case 5:
                        // After an event of type 5, the screen closes only if the account is
                        // flagged expired, a flag that both login branches of onHttpRecvOK set.
                        if (AccountPrefs.isAccountExpired()) {
                            ((UserMessageActivity) view).quitActivity();
                        }
                        break;
                }
            }
        };
        // bindUntilEvent ends the subscription at activity DESTROY, so the consumer does not
        // outlive the view.
        EventBus.getInstance().toObservable(UserInfoEvent.class)
                .compose(((UserMessageActivity) view).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(consumer);
    }

    public void loadMore() {
        // pageIndex and the cursor advance before the request is sent; a failed page steps
        // pageIndex back, so the retry asks for the same page.
        pageIndex++;
        replyId = nextReplyId;
        pubTime = nextPubTime;
        // Example: after a first page, pageIndex goes from 1 to 2 and the request carries the
        // cursor of that page's last comment.
        model.loadPage(replyId, pubTime, pageIndex, this);
    }

    public void refresh6() {
        // The old cursor stays in replyId and pubTime, so a dropped cache page can restore it.
        prevPageIndex = pageIndex;
        pageIndex = 1;
        replyId = nextReplyId;
        pubTime = nextPubTime;
        // Clearing the next cursor lets updateCursor accept any non-empty cursor from the new
        // first page.
        nextReplyId = "";
        nextPubTime = "";
        model.loadFirstPage(this, view.getFrom(), view.getPushId(), view.getPushSystem());
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest3 httpRequest3) {
        view.showState(2);
    }

    @Override
    public void onHttpRecvOK(HttpRequest3 httpRequest3, Object resultObject) {
        // Responses without a request or tag are ignored, so no view state changes for them.
        if (httpRequest3 == null || httpRequest3.getTag() == null) return;
        CommentList commList = (CommentList) resultObject;
        String ret;
        // A missing ret code is replaced by a value that matches none of the codes below, so it
        // follows the failure branch.
        if (commList.getRet() == null) {
            ret = "9999";
        } else {
            ret = commList.getRet().trim();
        }
        // hasMore is updated on every parsed response, including failed ones.
        hasMore = "1".equals(commList.hasNext());
        view.notifyListViewRefreshComplete();
        if (httpRequest3.getTag().equals(HttpTag.GET_ATCOMMENTS)) {
            if ("0".equals(ret)) {
                // 请求成功，直接显示到页面上
                handleFirstPageFromServer(commList);
            } else if ("-1".equals(ret) || "-2".equals(ret)) {
                // After login, the account event handler sees this flag and reloads the first
                // page.
                loginPending = true;
                //需要登陆
                AccountPrefs.setAccountExpired(true);
                AppManifest.getInstance().queryService(ILoginManager.class).startLoginActivity(((UserMessageActivity) view), true);
                view.showState(2);
            } else {
                // 请求失败，读取缓存中的数据显示在页面上
                handleFirstPageFromCache();
            }
        } else if (httpRequest3.getTag().equals(HttpTag.GET_ATCOMMENTS_MORE)) {
            if ("0".equals(ret)) {
                view.showState(0);// 请求成功

                // 过滤新数据
                List<Comment[]> newCommList = commList.getNewList();
                newCommList = model.filterNewList(newCommList);
                commList.setNewList(newCommList);

                // A page is shown only if filtering leaves items and its last comment moves the
                // cursor; a page ending on the same comment as before is treated as the end of the
                // list, which stops the same page from repeating.
                if (newCommList != null && newCommList.size() > 0 && updateCursor(newCommList)) {
                    view.addDataList(newCommList);
                    view.setListViewFooterState(true, hasMore, false);
                } else {
                    view.setListViewFooterState(true, false, false);
                }
            } else if ("-1".equals(ret) || "-2".equals(ret)) {
                //需要登陆
                loginPending = false;
                pageIndex--;
                AccountPrefs.setAccountExpired(true);
                AppManifest.getInstance().queryService(ILoginManager.class).startLoginActivity(((UserMessageActivity) view), true);
            } else {
                // 请求失败
                view.showState(2);
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpRequest3 httpRequest3, HttpCode httpCode, String message) {
        // A failed first-page request still ends the pull-to-refresh indicator and tries the
        // cache.
        if (httpRequest3.getTag().equals(HttpTag.GET_ATCOMMENTS)) {
            view.notifyListViewRefreshComplete();
            handleFirstPageFromCache();
        } else if (httpRequest3.getTag().equals(HttpTag.GET_ATCOMMENTS_MORE)) {
            // Undoes the increment made in loadMore so the retry requests the same page.
            pageIndex--;
            if (hasMore) {
                view.setListViewFooterState(true, true, true);
            } else {
                view.setListViewFooterState(true, false, true);
            }
        }
    }

    private void handleFirstPageFromServer(final CommentList list) {
        // Filtering and the cache write run off the main thread, and view updates are posted back
        // by applyFirstPage.
        TaskExecutor.execute(new NamedTask("UserMessagePresenter_handleFirstPageDataFromServer") {
            @Override
            public void run() {
                applyFirstPage(list, false);
                // The cache is written only for server pages with ret "0", after the page has been
                // applied.
                model.saveCache(list);
            }
        }, 1);
    }

    private void handleFirstPageFromCache() {
        TaskExecutor.execute(new NamedTask("UserMessagePresenter_handleFirstPageDataFromCache") {
            @Override
            public void run() {
                CommentList list = model.getCachedList();
                applyFirstPage(list, true);
            }
        }, 1);
    }

    private void applyFirstPage(final CommentList commentList, boolean fromCache) {
        // A cached page is not shown over a list that already has data; instead the cursor and
        // page index saved by refresh6 are restored on the main thread, so loadMore continues
        // where it was. Example: at page 3 a failed refresh returns pageIndex to 3.
        if (fromCache && view.listViewHasData()) {
            MainThreadDispatcher.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    nextReplyId = replyId;
                    nextPubTime = pubTime;
                    pageIndex = prevPageIndex;
                }
            });
            return;
        } else if (fromCache && (commentList == null || commentList.getNewList().size() <= 0)) {
            MainThreadDispatcher.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    view.showState(2);
                }
            });
        } else {
            // Reached for server pages and for non-empty cached pages; in both, commentList is
            // non-null at this point.
            final boolean more = "1".equals(commentList.hasNext());
            List<Comment[]> filtered = null;
            if (commentList.getNewList().size() > 0) {
                List<Comment[]> comments = commentList.getNewList();
                comments = model.filterNewList(comments);
                // Only a non-empty filtered list is kept; otherwise the field is cleared. The
                // runnable below stores it in the field on the main thread.
                if (comments.size() > 0) {
                    filtered = comments;
                }
            }
            final List<Comment[]> firstPage = filtered;

            // Fields and view are changed together on the main thread, where loadMore and the
            // other callbacks read them.
            MainThreadDispatcher.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    hasMore = more;
                    comments = firstPage;
                    // The cursor moves only when the page is shown; otherwise the empty view is
                    // shown and the footer reports no more data.
                    if (!CollectionUtils.isEmpty(comments) && updateCursor(comments)) {
                        view.showFirstPage(comments);
                        view.setListViewFooterState(true, hasMore, false);
                    } else {
                        view.showState(0);
                        view.setListViewFooterState(true, false, false);
                        view.showEmptyView();// 显示空页面
                    }
                }
            });
        }
    }

    /**
     * Takes the last comment of the last array as the cursor candidate. It is accepted only if its
     * publish time and reply id are both non-empty and at least one differs from the current next
     * cursor. Example: current cursor (A, 1) and candidate (A, 2) give true and store (A, 2); a
     * candidate of (A, 1) or one with an empty field gives false and leaves the cursor unchanged.
     */
    private boolean updateCursor(List<Comment[]> newList) {
        if (newList != null && newList.size() >= 1) {
            Comment[] nextCommentArray = newList.get(newList.size() - 1);
            if (nextCommentArray != null && nextCommentArray.length >= 1) {
                Comment nextComment = nextCommentArray[nextCommentArray.length - 1];
                String nextPubTime = nextComment.getPubTime() == null ? "" : nextComment.getPubTime();
                String nextReplyId = nextComment.getReplyId() == null ? "" : nextComment.getReplyId();
                if (!nextPubTime.equals("") && !nextReplyId.equals("")
                        && (!nextPubTime.equals(this.nextPubTime) || !nextReplyId.equals(this.nextReplyId))) {
                    this.nextPubTime = nextComment.getPubTime();
                    this.nextReplyId = nextComment.getReplyId();
                    return true;
                }
            }
        }
        return false;
    }
}
