/*
 * Loads the user's comment messages page by page through a CommentDataSource and drives the View2
 * screen. reload resets the cursor and requests the first page. onHttpRecvOK and onHttpRecvError
 * act on the request tag. First-page results go to a pool task that filters them, caches server
 * data and posts the outcome to the main thread, while next-page results are filtered and appended
 * directly. The cursor is the publish time and reply id of the last accepted comment, with a saved
 * copy kept for rollback. Account events received until the activity is destroyed trigger a
 * reload, a next page or an exit.
 */
package com.tencent.reading.user.message;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.CommentList;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.ListUtils;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 评论列表Presenter类
 */

public class UserMessagePresenter implements UserMessageContract.Presenter, HttpRecvListener {
    /**
     * Last filtered first page; null when the filtered result is empty.
     */
    public List<Comment[]> dataGroups;
    /**
     * Set from the hasNext field of each response, where "1" means true, and again from the page
     * handled in handleFirstPageData.
     */
    public boolean hasNextPage;
    /**
     * A login error on the first page sets this and a login error on a next page clears it. It
     * decides whether a later account event of type 1 reloads or loads the next page.
     */
    public boolean needLogin;
    /**
     * Paging cursor. last* holds the last comment of the latest accepted page. prev* holds the
     * cursor sent with the in-flight next-page request, or the cursor from before a reload, so a
     * dropped result can roll back.
     */
    private int pageIndex = 1;
    private String lastPubTime = "";
    private String lastReplyId = "";
    private String prevPubTime = "";
    private String prevReplyId = "";
    private int prevPageIndex = 1;
    public ActivityHelper.CommentDataSource dataModel;
    public UserMessageContract.View2 view;

    /**
     * The view must be a UserMessageActivity, because the account subscription and the login
     * prompts cast it to one.
     */
    public UserMessagePresenter(UserMessageContract.View2 view, ActivityHelper.CommentDataSource module) {
        this.view = view;
        this.dataModel = module;
    }

    private void handleFirstPageFromServer(final CommentList data) {
        // Runs on the thread pool. The page is processed first, which posts the UI update, and is
        // then saved through saveComments for later cache fallback.
        ThreadPoolHelper.execute(
                new NamedTask("UserMessagePresenter_handleFirstPageDataFromServer") {
                    @Override
                    public void run() {
                        handleFirstPageData(data, false);
                        dataModel.saveComments(data);
                    }
                }, 1);
    }

    /**
     * Called from refresh. The subscription is bound to the activity's DESTROY event, so it ends
     * with the screen.
     */
    private void subscribeAccountEvents() {
        Consumer<AccountValueEvent> accountEventConsumer = new Consumer<AccountValueEvent>() {
            @Override
            public void accept(AccountValueEvent accountValueEvent) throws Exception {
                handleAccountEvent(accountValueEvent);
            }

            public void handleAccountEvent(AccountValueEvent accountValueEvent) {
                switch (accountValueEvent.mEventType) {
                    case 1:
                        // After a first-page login failure needLogin is true, so the event
                        // restarts from page 1. Otherwise it retries the next page, whose index
                        // was rolled back.
                        if (needLogin) {
                            reload();
                        } else {
                            loadNextPage();
                        }
                        break;
                    case 5:
                        // Leaves the screen only when LoginPopManager reports an expired account.
                        if (LoginPopManager.isAccountExpire()) {
                            ((UserMessageActivity) view).quitActivity();
                        }
                        break;
                }
            }
        };
        EventBus.getInstance().toObservable(AccountValueEvent.class)
                .compose(((UserMessageActivity) view).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(accountEventConsumer);
    }

    private void handleFirstPageFromCache(){
        ThreadPoolHelper.execute(
                new NamedTask("UserMessagePresenter_handleFirstPageDataFromCache") {
                    @Override
                    public void run() {
                        CommentList commentList = dataModel.getCachedComments();
                        handleFirstPageData(commentList, true);
                    }
                }, 1);
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
        // A cancelled request sets the list state to 2, whichever page it was for.
        view.showState(2);
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode errorCode, String errorMsg) {
        // A failed first page stops the refresh indicator and falls back to the cached comments. A
        // failed next page undoes the increment from loadNextPage, so a footer retry asks for the
        // same index, and the footer shows its error form with hasMore taken from the last
        // response.
        if (request.tag.equals(HttpTag.GET_ATCOMMENTS)) {
            view.notifyListViewRefreshComplete();
            handleFirstPageFromCache();
        } else
        if (request.tag.equals(HttpTag.GET_ATCOMMENTS_MORE)) {
            // 由于Exception请求失败
            pageIndex--;
            if (hasNextPage) {
                view.setListViewFooterState(true, true, true);
            } else {
                view.setListViewFooterState(true, false, true);
            }
        }
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object data) {
        if (request == null || request.tag == null) {
            return;
        }
        CommentList dataJson = (CommentList) data;
        String ret ;
        // A missing ret becomes "9999", which matches none of the codes below, so it takes the
        // fallback branch for either tag.
        if (dataJson.getRet() == null) {
            ret = "9999";
        } else {
            ret = dataJson.getRet().trim();
        }

        // hasNextPage and the refresh indicator are updated from every response, before the ret
        // code is checked.
        hasNextPage = "1".equals(dataJson.hasNext());
        view.notifyListViewRefreshComplete();
        if (request.tag.equals(HttpTag.GET_ATCOMMENTS)) {
            if ("0".equals(ret)) {
                handleFirstPageFromServer(dataJson);
            } else if ("-1".equals(ret) || "-2".equals(ret)) {
                needLogin = true;
                AppManifest.getInstance().queryService(ILoginProxyService.class)
                        .setAccountExpire(true);
                AppManifest.getInstance().queryService(ILoginManager.class)
                        .startLoginActivity(((UserMessageActivity) view), true);
                view.showState(2);
            } else {
                handleFirstPageFromCache();
            }
        } else if (request.tag.equals(HttpTag.GET_ATCOMMENTS_MORE)) {
            //返回为-1或-2：续登陆 ;返回为0：正确返回
            if ("0".equals(ret)) {
                view.showState(0);
                // The filtered list replaces the response's list. The page is appended only when
                // it is non-empty and its last comment moves the cursor. Otherwise the footer
                // stops offering more, for example when the server repeats a page whose last
                // comment is already the cursor.
                List<Comment[]> dataGroups = dataModel.filterPendingComments(dataJson.getNewList());
                dataJson.setNewList(dataGroups);
                if (dataGroups != null && dataGroups.size() > 0 && updateCursor(dataGroups)) {
                    //更新下一页数据请求的起始偏移标志ITEM
                    view.addDataList(dataGroups);
                    if (hasNextPage) {
                        view.setListViewFooterState(true,true,false);
                    } else {
                        view.setListViewFooterState(true,false,false);
                    }
                } else {
                    // 数据解析错误则为无法继续翻页的状态
                    view.setListViewFooterState(true,false,false);
                }
            } else if ("-1".equals(ret) || "-2".equals(ret)) {
                needLogin = false;
                // Rolled back so that loadNextPage after login reuses the same index.
                pageIndex--;
                AppManifest.getInstance().queryService(ILoginProxyService.class)
                        .setAccountExpire(true);
                AppManifest.getInstance().queryService(ILoginManager.class)
                        .startLoginActivity((UserMessageActivity) view, true);
            } else {
                view.showState(2);
            }
        }

    }

    public void loadNextPage() {
        // Saves the current cursor into prev* and sends it with the next index. For example, page
        // 1 becomes page 2, requested with the last reply id and publish time of page 1.
        pageIndex++;
        prevReplyId = lastReplyId;
        prevPubTime = lastPubTime;
        dataModel.requestCommentPage(prevReplyId, prevPubTime, pageIndex, this);
    }

    /**
     * 对首页数据进行去重并存入到List集合中,回调给UI去刷新
     * @param data 要去重的List
     * @param isCache 是否是从缓存中读取
     */
    public void handleFirstPageData(CommentList data, boolean isCache) {
        //对于从缓存中读取到的数据如果有重复的就直接舍弃不处理本次请求的回包
        if(isCache && view.listViewHasData()){
            // A cached page arriving after the list already has data is dropped, and the cursor is
            // restored to the value before the last request, on the main thread.
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    lastReplyId = prevReplyId;
                    lastPubTime =  prevPubTime;
                    pageIndex = prevPageIndex;
                }
            });
            return;
        }

        // An empty or missing cache result ends the load with list state 2.
        if(isCache && (data == null || data.getNewList().size() <= 0)){
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    view.showState(2);
                }
            });
            return;
        }

        // From here data must be non-null: server pages arrive with isCache false, and cached
        // pages have passed the check above.
        final boolean hasNext = "1".equals(data.hasNext());
        List<Comment[]> filtered = null;
        //存入List去重，并且转换成二维数组,key値为cursor
        if (data.getNewList().size() > 0) {
            // Filtering runs on the calling pool thread, and only the result is handed to the main
            // thread.
            List<Comment[]> dataGroups = dataModel.filterPendingComments(data.getNewList());
            if(dataGroups.size() > 0){
                filtered = dataGroups;
            }
        }
        final List<Comment[]> firstPage = filtered;

        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The fields are set here, on the main thread. A page that filters to nothing
                // shows the empty view.
                hasNextPage = hasNext;
                dataGroups = firstPage;
                if (!ListUtils.isEmpty(dataGroups) && updateCursor(dataGroups)) {
                    view.showFirstPage(dataGroups);
                    view.setListViewFooterState(true,hasNextPage,false);
                } else {
                    view.showState(0);
                    view.setListViewFooterState(true,false,false);
                    view.showEmptyView();
                }
            }
        });
    }

    /**
     * 根据列表最后一条评论更新翻页游标
     * @param dataGroups 从网络或者数据库中拿到的数据List
     * @return 是否可以继续翻页
     */
    public boolean updateCursor(List<Comment[]> dataGroups) {
        // Uses the last comment of the last group, and both its publish time and reply id must be
        // non-empty. If they equal the current cursor, as when a page ends on the same reply as
        // the previous one, the result is false and nothing changes. Otherwise they become the new
        // cursor and the result is true.
        if (dataGroups != null && dataGroups.size() >= 1) {
            Comment[] commentArray = dataGroups.get(dataGroups.size() - 1);
            if (commentArray != null && commentArray.length >= 1) {
                Comment comment = commentArray[commentArray.length - 1];
                String pubTime = comment.getPubTime() == null ? "" : comment.getPubTime();
                String replyId = comment.getReplyId() == null ? "" : comment.getReplyId();
                if (!pubTime.equals("") && !replyId.equals("")) {
                    if (pubTime.equals(lastPubTime) && replyId.equals(lastReplyId)) {
                        return false;
                    } else {
                        lastPubTime = comment.getPubTime();
                        lastReplyId = comment.getReplyId();
                        return true;
                    }
                } else {
                    return false;
                }

            }
        }
        return false;
    }

    public void reload() {
        // Resets to page 1 with empty cursors, keeping the old cursor in prev*. getFrom consumes
        // the one-shot push flag here.
        prevPageIndex = pageIndex;
        pageIndex = 1;
        prevReplyId = lastReplyId;
        prevPubTime = lastPubTime;
        lastReplyId = "";
        lastPubTime = "";
        dataModel.requestCommentsByIds(this, view.getFrom(), view.getPushId(), view.getPushSystem());
    }

    @Override
    public void refresh() {
        // Subscribes before the first request so that login events during it are handled.
        subscribeAccountEvents();
        reload();
    }
}
