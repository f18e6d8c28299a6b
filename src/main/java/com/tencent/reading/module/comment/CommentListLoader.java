/*
 * Loads an article's comment list page by page over HTTP, or from a prefetch cache, and turns each
 * result into a CommentListState handed to a CommentListener. fetchComments advances the page
 * counter on a worker task and calls requestComments; the HTTP callbacks route by request tag to
 * handleCommentResult (first page), handlePageResult (later pages) or dispatchNearbyResult (nearby
 * load), then drop the request and clear the loading flag. Hot and new orderings keep separate
 * cursors (page, pubTime, replyId, tips time), and sortByHot selects which set each getter and
 * setter touches. Local edits such as deletion, virtual insertion, nearby refresh and sort
 * switching rebuild the wrapped list from commentList without a request.
 */
package com.tencent.reading.module.comment;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.CommentList;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.converter.CommentConverterProxy;
import com.tencent.reading.module.comment.layout.CommentLayoutProxy;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.module.loading.SynchronizedList;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.ForbiddenCommentPrefs;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.CancellableRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论管理器，负责评论列表的拼装，评论请求的发出
 */
public class CommentListLoader implements Releasable, HttpRecvListener {
    /**
     * Set from the item in setItem and overwritten by any non-empty commentId in a successful
     * response; the value "-1" makes handleCommentResult skip the list and report a closed state,
     * and an empty value sends 1 instead of 0 in the request's flag argument.
     */
    protected String lastCommentId;
    protected CommentListener listener;
    /**
     * Whether the hot ordering has a further page; written through setHasNext only while sortByHot
     * is true, and read back as isLoading when setSortByHot switches to hot.
     */
    protected boolean hotHasNext;
    /**
     * Zero means nothing fetched yet in this cycle; fetchComments raises it before each request,
     * and reports use the page index minus one, so the first page is reported as 0.
     */
    protected int hotPage;
    protected String hotPubTime;
    protected String hotReplyId;
    protected Context context;
    protected String dataTypeName;
    protected String articleId;
    protected String commentSource;
    /**
     * Every outgoing request is added before it is started and removed in whichever callback ends
     * it; release walks this list to mark pending ones cancelled.
     */
    protected SynchronizedList<CancellableRequest> requestList;
    /**
     * Optional prefetch store: requestComments asks it first by cache key, and onHttpRecvOK stores
     * later-page results under the key carried in the request's extraInfo.
     */
    public CommentPresenter.CommentPrefetcher cacheSource;
    /**
     * Replaced as a whole by a successful first page, extended by later pages, and created empty
     * on demand by the local edit methods.
     */
    public CommentList commentList;
    /**
     * Cursor value used only by the hot ordering: updated from the last comment while sortByHot is
     * true, sent only in hot requests, and part of the cache key.
     */
    protected String coralScore;
    protected Item item;
    protected boolean newHasNext;
    protected int newPage;
    protected String newPubTime;
    protected String newReplyId;
    protected boolean sortByHot;
    /**
     * Guards fetchComments and loadCommentDetail against overlapping loads; volatile so a reset
     * made in an HTTP callback is seen by the next call from another thread.
     */
    public volatile boolean loading;
    /**
     * Taken from the last successful response and reused as state.position when local edits
     * rebuild the list.
     */
    protected int showFoldQA;
    /**
     * 评论加载打点（启动耗时、返回码）
     */
    protected CommentLoadReporter statusCallback;
    /**
     * 热门评论 排序设置上一次的时间,为了向服务器返回一个热门评论下拉刷新PUSH时间点,返回该数据
     */
    protected String hotTipsTime;
    /**
     * 最新评论排序设置上一次的时间,为了向服务器返回一个最新评论下拉刷新PUSH时间点,返回该数据
     */
    protected String newTipsTime;

    /**
     * Starts in hot ordering with empty cursors and zero page counters; newHasNext starts true
     * while hotHasNext starts false.
     */
    public CommentListLoader(CommentLoadReporter callback, CommentListener listener, Context context) {
        this.articleId = "";
        this.sortByHot = true;
        this.dataTypeName = "comment";
        this.lastCommentId = "";
        this.hotPubTime = "";
        this.hotReplyId = "";
        this.newHasNext = true;
        this.coralScore = "";
        this.newPubTime = "";
        this.newReplyId = "";
        this.statusCallback = callback;
        this.listener = listener;
        this.requestList = new SynchronizedList<>();
        this.context = context;
    }

    /**
     * 文章类型为301且微博状态不为1时不允许回复
     */
    private boolean isReplyAllowed() {
        // With no item set, replies are allowed. Example: articletype "301" with weiboStatus 0
        // returns false, which handleCommentResult turns into refresh state (true, 0).
        return this.item == null || !"301".equals(this.item.getArticletype()) || this.item.weiboStatus == 1;
    }

    /**
     * Status follows the callbacks: 0 success, 1 error, 2 cancelled. Only a success whose ret is
     * "0" produces onDataReady with op 3; anything else goes to onLoadFinish with op 4, and
     * state.hasMore is true for any failure status.
     */
    private void dispatchNearbyResult(int status, CommentList data) {
        CommentListState state = new CommentListState();
        state.index = 2;
        state.hasMore = status != 0;
        int op = 4;
        if (status == 0) {
            // A null response or empty ret is turned into "9999", so a successful call with bad
            // data ends in onLoadFinish instead of throwing.
            String cursorToken = (data == null || TextUtils.isEmpty(data.getRet())) ? "9999" : data.getRet();
            state.cursorToken = cursorToken;
            if (data != null && cursorToken.equals("0")) {
                if (data.getNearbysList() != null && data.getNearbysList().size() > 0) {
                    if (this.commentList == null) {
                        this.commentList = new CommentList();
                    }
                    // Only the nearby part of commentList is replaced; if the nearby list is
                    // empty, op still becomes 3 but state.comments stays null.
                    this.commentList.setNearbysList(data.getNearbysList());
                    state.comments = wrapComments(this.buildCommentArrays(this.commentList));
                }
                op = 3;
            }
        } else if (this.statusCallback != null) {
            // Errors and cancellations report "1"; a success with a non-"0" ret reports nothing
            // here.
            this.statusCallback.reportLoadResult(this.getPageIndex() - 1, "1");
        }
        if (this.listener != null) {
            if (op == 3) {
                this.listener.onDataReady(op, state);
            } else {
                this.listener.onLoadFinish(op, state);
            }
        }
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
        // Routing depends only on the tag; the request is removed and loading cleared even for a
        // null request or an unknown tag, so a later fetch is not blocked.
        if (!(request == null || request.tag == null)) {
            if (request.tag.equals(HttpTag.QQNEWS_COMMENT)) {
                this.handleCommentResult(2, null);
            } else if (request.tag.equals(HttpTag.QQNEWS_COMMENT_GET_MORE)) {
                this.handlePageResult(2, null);
            } else if (request.tag.equals(HttpTag.QQNEWS_COMMENT_GET_NEARBY)) {
                this.dispatchNearbyResult(2, null);
            }
        }
        this.requestList.remove(request);
        this.loading = false;
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode code, String errMsg) {
        // Same routing as cancellation but with status 1; errMsg and code are not passed on.
        if (!(request == null || request.tag == null)) {
            if (request.tag.equals(HttpTag.QQNEWS_COMMENT)) {
                this.handleCommentResult(1, null);
            } else if (request.tag.equals(HttpTag.QQNEWS_COMMENT_GET_MORE)) {
                this.handlePageResult(1, null);
            } else if (request.tag.equals(HttpTag.QQNEWS_COMMENT_GET_NEARBY)) {
                this.dispatchNearbyResult(1, null);
            }
        }
        this.requestList.remove(request);
        this.loading = false;
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object result) {
        // A non-CommentList result notifies no listener at all, yet still clears loading below.
        if (!(request == null || result == null || request.tag == null || !(result instanceof CommentList))) {
            CommentList data = (CommentList) result;
            String commentId = data.getCommentId();
            if (!TextUtils.isEmpty(commentId)) {
                // Updated before dispatch so handleCommentResult sees a "-1" value from this very
                // response.
                this.lastCommentId = commentId;
            }
            if (request.tag.equals(HttpTag.QQNEWS_COMMENT)) {
                this.handleCommentResult(0, data);
            } else if (request.tag.equals(HttpTag.QQNEWS_COMMENT_GET_MORE)) {
                this.handlePageResult(0, data);
                // Only later-page results are cached. A request served from the cache has no
                // String extraInfo yet, so a cache hit is not written back.
                if (this.cacheSource != null && (request.extraInfo instanceof String)) {
                    this.cacheSource.cacheComments((String) request.extraInfo, data);
                }
            } else if (request.tag.equals(HttpTag.QQNEWS_COMMENT_GET_NEARBY)) {
                this.dispatchNearbyResult(0, data);
            }
        }
        this.requestList.remove(request);
        this.loading = false;
    }

    @Override
    public void release() {
        // Only sets the cancelled flag, under the list's own lock; requests stay in the list and
        // no listener is called here. The size check outside the lock is just a shortcut.
        if (this.requestList.size() > 0) {
            synchronized (this.requestList) {
                for (int i = 0; i < this.requestList.size(); i++) {
                    this.requestList.itemAt(i).cancelled = true;
                }
            }
        }
    }

    /**
     * Only the active ordering's counter moves, so hot and new keep independent page numbers.
     */
    protected int nextPageIndex() {
        if (this.sortByHot) {
            this.hotPage++;
            return this.hotPage;
        }
        this.newPage++;
        return this.newPage;
    }

    /**
     * Matches by the replyId of the last comment in the given group against the last comment of
     * each wrapper; returns the first matching index, or -1 for empty input or no match.
     */
    protected int indexOfComment(Comment[] lastCommentArr, List<CommentWrapperImpl> commentGroup) {
        if (commentGroup == null || lastCommentArr == null || lastCommentArr.length <= 0) {
            return -1;
        }
        Comment lastComment = lastCommentArr[lastCommentArr.length - 1];
        if (lastComment == null) {
            return -1;
        }
        String lastCommentReplyID = lastComment.getReplyId();
        int size = commentGroup.size();
        int i = 0;
        while (i < size) {
            CommentWrapperImpl wrapper = commentGroup.get(i);
            if (wrapper != null) {
                Comment[] tempArr = wrapper.getComment();
                if (!(tempArr == null || tempArr.length <= 0 || tempArr[tempArr.length - 1] == null || !tempArr[tempArr.length - 1].getReplyId().equals(lastCommentReplyID))) {
                    return i;
                }
            }
            i++;
        }
        return -1;
    }

    protected String getPubTime() {
        return this.sortByHot ? this.hotPubTime : this.newPubTime;
    }

    /**
     * Marks the list as a reply list before flattening it; null input yields an empty list rather
     * than null.
     */
    protected List<Comment[]> buildCommentArrays(CommentList data) {
        if (data != null) {
            data.setReplyListType(true);
            return data.buildUpMultiCommentsListToOneList(this.lastCommentId, "", false);
        } else {
            return new ArrayList();
        }
    }

    public List<CommentWrapperImpl> wrapComments(List<Comment[]> list) {
        // The layout pass runs on the raw comment arrays before they are converted to wrappers.
        CommentLayoutProxy.create(0, this.item).render(list, this.context);
        return CommentConverterProxy.create(0).convert(list);
    }

    /**
     * Clears both cursors and returns to hot ordering; hasNext flags, lastCommentId and
     * commentList are left as they are until the next first page replaces commentList.
     */
    protected void resetState() {
        this.hotPage = 0;
        this.hotPubTime = "";
        this.hotReplyId = "";
        this.sortByHot = true;
        this.newPage = 0;
        this.newPubTime = "";
        this.newReplyId = "";
        this.coralScore = "";
        //刷新列表的时候讲时间设为空
        this.hotTipsTime = "";
        this.newTipsTime = "";
    }

    /**
     * Rebuilds the whole list after a nearby change; state.count carries the caller's position
     * unchanged, and index 5 marks this kind of update.
     */
    public void notifyNearby(int position) {
        CommentListState state = new CommentListState();
        state.index = 5;
        if (this.commentList == null) {
            this.commentList = new CommentList();
        }
        this.onListPrepared(this.commentList);
        state.comments = wrapComments(buildCommentArrays(this.commentList));
        state.position = this.showFoldQA;
        //设置是否有下一页
        state.isLoading = this.commentList.hasNext().equals("1");
        state.count = position;
        state.total = this.commentList.getCommentTotalNew();
        if (this.listener != null) {
            this.listener.onDataReady(3, state);
        }
    }

    /**
     * Handles the first page (error 0 success, 1 error, 2 cancelled). It replaces commentList,
     * decides the refresh state from ret and lastCommentId, and on success seeds both cursors
     * before sending op 3; otherwise it sends op 4.
     */
    public void handleCommentResult(int error, CommentList data) {
        CommentListState state = new CommentListState();
        state.index = 0;
        state.hasMore = error != 0;
        int op = 4;
        if (error == 0) {
            this.commentList = data;
            // Missing data or empty ret becomes "9999", which is reported with page 0 instead of
            // the page index.
            String cursorToken = (this.commentList == null || TextUtils.isEmpty(data.getRet())) ? "9999" : this.commentList.getRet();
            state.cursorToken = cursorToken;
            // A "-1" comment id wins over any ret value: no list is shown, refresh state (true, 0)
            // is set, and "-1" is reported against the hot page.
            if ("-1".equals(this.lastCommentId)) {
                state.setRefreshState(true, 0);
                if (this.statusCallback != null) {
                    this.statusCallback.reportLoadResult(this.hotPage - 1, "-1");
                }
            } else if (this.commentList == null || !cursorToken.equals("0")) {
                if (cursorToken.equals("9999")) {
                    if (this.statusCallback != null) {
                        this.statusCallback.reportLoadResult(0, cursorToken);
                    }
                } else if (!cursorToken.equals("-1")) {
                    if (this.statusCallback != null) {
                        this.statusCallback.reportLoadResult(getPageIndex() - 1, "1");
                    }
                } else if (data == null || data.getOrig() == null) {
                    state.setRefreshState(true, 0);
                    if (this.statusCallback != null) {
                        this.statusCallback.reportLoadResult(getPageIndex() - 1, "-1");
                    }
                } else {
                    state.setRefreshState(true, 1);
                    if (this.statusCallback != null) {
                        this.statusCallback.reportLoadResult(getPageIndex() - 1, "-1");
                    }
                }
            } else {
                // The accumulated list is rebuilt from this page's new list, so later pages append
                // to a fresh list.
                refreshAllNewsList(this.commentList);
                List<Comment[]> comments = this.buildCommentArrays(this.commentList);
                List<CommentWrapperImpl> commentGroup = this.wrapComments(comments);
                // The server's hasNext is checked first; if it is not "1", updateCursorFromList
                // does not run and the active cursor is not moved.
                boolean isHasNextData = "1".equals(this.commentList.hasNext()) && updateCursorFromList(comments);
                setHasNext(isHasNextData);
                // The new-ordering cursor is seeded from the last new comment whatever the current
                // sort, so switching to new later continues after this page.
                List<Comment[]> commentList = this.commentList.getNewList();
                if (commentList.size() > 0) {
                    Comment[] temp = (Comment[]) commentList.get(commentList.size() - 1);
                    this.newPubTime = temp[temp.length - 1].getPubTime();
                    this.newReplyId = temp[temp.length - 1].getReplyId();
                    //获取最新评论排序 返回的下拉刷新PUSH时间点
                    this.newTipsTime = temp[temp.length - 1].getTipstime();
                }
                // A successful load lifts any stored comment ban for this article.
                if (ForbiddenCommentPrefs.isForbidden(this.articleId)) {
                    ForbiddenCommentPrefs.removeForbidden(this.articleId);
                }
                state.total = this.commentList.getCommentTotalNew();
                state.pageSize = this.commentList.getCurrentCommentCount();
                state.offset = this.commentList.getSectionTypeCount();
                state.isLoading = isHasNextData;
                this.showFoldQA = this.commentList.getShowFoldQA();
                state.position = this.showFoldQA;
                state.comments = commentGroup;
                op = 3;
                if (this.statusCallback != null) {
                    // Reported against hotPage even under new ordering; both counters are equal
                    // after a first fetch.
                    this.statusCallback.reportLoadResult(this.hotPage - 1, "0");
                }

                if (this.commentList != null && this.commentList.getFriendsReplyCount() > 0) {
                    BossReporter.trackEvent(AppGlobals.getApplication(), "boss_get_friends_reply");
                }

                // Later refresh-state calls override earlier ones: disable_reply equal to 1 gives
                // (true, 1) even when isReplyAllowed has set (true, 0).
                if (!isReplyAllowed()) {
                    state.setRefreshState(true, 0);
                }

                if (data != null && data.getOrig() != null && data.getOrig().disable_reply == 1) {
                    state.setRefreshState(true, 1);
                }
            }
        } else {
            // Errors and cancellations report "1" and send op 4.
            if (this.statusCallback != null) {
                this.statusCallback.reportLoadResult(getPageIndex() - 1, "1");
            }
        }
        if (this.listener != null) {
            if (op == 3) {
                this.listener.onDataReady(op, state);
            } else {
                this.listener.onLoadFinish(op, state);
            }
        }
    }

    /**
     * 子类可在列表展示前调整数据
     */
    protected void onListPrepared(CommentList commentList2) {

    }

    /**
     * lastCommentId is replaced from the item, or emptied for a null item, while articleId keeps
     * its old value when the item is null.
     */
    public void setItem(Item itemToSet, String commentsource) {
        this.item = itemToSet;
        this.commentSource = commentsource;
        this.articleId = this.item != null ? this.item.getId() : this.articleId;
        this.lastCommentId = this.item != null ? this.item.getCommentid() : "";
    }

    public void setArticleId(String id) {
        this.articleId = StringUtils2.nullToEmpty(id);
    }

    /**
     * Does nothing before any list exists. When lastId is empty the deleted id itself is sent as
     * lastId.
     */
    public void onCommentDeleted(String deletedId, String lastId) {
        if (this.commentList != null) {
            CommentListState state = new CommentListState();
            state.index = 4;
            if (StringUtils2.isEmpty(lastId)) {
                state.lastId = deletedId;
            } else {
                state.lastId = lastId;
            }
            this.commentList.addToDeletedList(deletedId);
            onListPrepared(this.commentList);
            state.comments = wrapComments(buildCommentArrays(this.commentList));
            state.total = this.commentList.getCommentTotalNew();
            state.offset = this.commentList.getSectionTypeCount();
            state.pageSize = this.commentList.getCurrentCommentCount();
            state.position = this.showFoldQA;
            if (this.listener != null) {
                this.listener.onDataReady(3, state);
            }
        }
    }

    /**
     * Writes only the active ordering's flag, so the other ordering's value survives a sort
     * switch.
     */
    protected void setHasNext(boolean hasnext) {
        if (this.sortByHot) {
            this.hotHasNext = hasnext;
        } else {
            this.newHasNext = hasnext;
        }
    }

    /**
     * Adds a locally made comment group and rebuilds the list; state.count is that group's index
     * in the rebuilt wrappers, or -1 if no wrapper's last reply id matches.
     */
    public void insertVirtualComment(Comment[] virtualComment, int position) {
        CommentListState state = new CommentListState();
        state.index = 3;
        if (this.commentList == null) {
            this.commentList = new CommentList();
        }
        this.commentList.addVirtualComment(virtualComment);
        onListPrepared(this.commentList);
        state.comments = wrapComments(buildCommentArrays(this.commentList));
        //设置是否有下一页
        state.isLoading = this.commentList.hasNext().equals("1");
        state.count = indexOfComment(virtualComment, state.comments);
        state.position = this.showFoldQA;
        state.total = this.commentList.getCommentTotalNew();
        state.pageSize = this.commentList.getCurrentCommentCount();
        state.offset = this.commentList.getSectionTypeCount();
        // lastId is set only for groups of more than one comment, taking the first comment's reply
        // id.
        if (virtualComment.length > 1) {
            state.lastId = virtualComment[0].getReplyId();
        }
        if (this.listener != null) {
            this.listener.onDataReady(3, state);
        }
    }

    //判断一个commentList是否还有下一页
    protected boolean updateCursorFromList(List<Comment[]> commentsListToSet) {
        // Besides answering, this advances the active cursor. Example: a last comment with empty
        // pubTime or replyId, or with the same pair as the stored cursor, returns false and stores
        // nothing; a new pair is stored with its tips time, and with its coral score under hot
        // ordering.
        if (commentsListToSet == null || commentsListToSet.size() == 0) {
            return false;
        }
        Comment[] lastComments = commentsListToSet.get(commentsListToSet.size() - 1);
        if (lastComments == null || lastComments.length <= 0) {
            return false;
        }
        Comment lastComment = lastComments[lastComments.length - 1];
        String pubTime = lastComment.getPubTime() == null ? "" : lastComment.getPubTime();
        String replyId = lastComment.getReplyId() == null ? "" : lastComment.getReplyId();
        if (pubTime.equals("") || replyId.equals("") || (pubTime.equals(getPubTime()) && replyId.equals(getReplyId()))) {
            return false;
        }
        setReplyId(lastComment.getReplyId());
        setPubTime(lastComment.getPubTime());
        //记录最后一条评论的Tips下拉刷新时间，为获取下一页评论列表时，返回数据做准备
        setTipsTime(lastComment.getTipstime());
        if (this.sortByHot) {
            this.coralScore = lastComment.getCoral_score();
        }
        return true;
    }

    protected boolean hasMoreComments(List<Comment[]> commentsListToSet, CommentList resultData) {
        // Unlike the first-page check, the cursor is advanced before the server's hasNext is
        // tested, so it moves even when the server reports no further page.
        return commentsListToSet != null && commentsListToSet.size() > 0 && updateCursorFromList(commentsListToSet) && "1".equals(resultData.hasNext());
    }

    protected int getPageIndex() {
        return this.sortByHot ? this.hotPage : this.newPage;
    }

    public String getTipsTime() {
        return this.sortByHot ? this.hotTipsTime : this.newTipsTime;
    }

    protected List<Comment[]> buildListFromResult(CommentList resultData) {
        // Takes the list that matches the current ordering; callers must have a non-null
        // commentList, which handlePageResult checks first.
        List<Comment[]> incData = this.sortByHot ? resultData.getHotList() : resultData.getNewList();
        if (incData == null || incData.size() <= 0) {
            return new ArrayList();
        }
        this.commentList.appendToAllNewsList(incData);
        return this.commentList.addMoreNewCommments(incData, this.lastCommentId);
    }

    /**
     * Builds the request from the active ordering's cursor; coralScore is sent only for hot
     * ordering.
     */
    protected void requestComments() {
        NewsRequestBuilder rb = NewsRequestBuilder.getInstance();
        SignedRequest request = rb.buildQqNewsCommentWithTipsRequest(this.articleId, this.lastCommentId, this.commentSource, this.item == null ? "" : this.item.getUrl(),
                getReplyId(), getPubTime(), getPageIndex(), this.dataTypeName,
                TextUtils.isEmpty(this.lastCommentId) ? 1 : 0, true,
                this.sortByHot ? "hot" : "new",
                this.sortByHot ? this.coralScore : null, getTipsTime());
        request.isDataProcessOnUIThread = false;
        // Added before the cache check so that a synchronous cache hit, which goes through
        // onHttpRecvOK, removes it again and clears loading.
        this.requestList.add(request);
        // The key is taken from the cursor as it stands before the response moves it.
        String cacheKey = getCacheKey();
        if (this.cacheSource != null) {
            CommentList cachedComments = this.cacheSource.getCachedComments(cacheKey);
            if (cachedComments != null) {
                // A cached page is delivered synchronously on the calling worker thread, and no
                // network task starts.
                onHttpRecvOK(request, cachedComments);
                return;
            }
        }
        // Only the network path carries the key, which lets onHttpRecvOK store the result under
        // it.
        request.extraInfo = cacheKey;
        ThreadPoolHelper.startHttpTask(request, this);
    }

    /**
     * Handles later pages; with no first page loaded, a success is reported as a failure "1" and
     * sent as op 4.
     */
    protected void handlePageResult(int resultCode, CommentList commentList) {
        CommentListState state = new CommentListState();
        state.index = 1;
        state.hasMore = resultCode != 0;
        int op = 4;
        if (resultCode != 0 || this.commentList == null) {
            if (this.statusCallback != null) {
                this.statusCallback.reportLoadResult(getPageIndex() - 1, "1");
            }
        } else {
            String cursorToken = (commentList == null || TextUtils.isEmpty(commentList.getRet())) ? "9999" : commentList.getRet();
            state.cursorToken = cursorToken;
            if (commentList == null || !cursorToken.equals("0")) {
                // Unlike the first page, "9999" is reported against the current page index, not
                // page 0.
                if (cursorToken.equals("9999")) {
                    if (this.statusCallback != null) {
                        this.statusCallback.reportLoadResult(getPageIndex() - 1, cursorToken);
                    }
                } else if (!cursorToken.equals("-1")) {
                    if (this.statusCallback != null) {
                        this.statusCallback.reportLoadResult(getPageIndex() - 1, "1");
                    }
                } else if (commentList != null && commentList.getOrig() != null) {
                    state.setRefreshState(true, 1);
                    if (this.statusCallback != null) {
                        this.statusCallback.reportLoadResult(getPageIndex() - 1, "-1");
                    }
                } else {
                    state.setRefreshState(true, 0);
                    if (this.statusCallback != null) {
                        this.statusCallback.reportLoadResult(getPageIndex() - 1, "-1");
                    }
                }
            } else {
                // New comments are appended and merged into commentList; counts and totals then
                // come from the merged list, while showFoldQA comes from this page.
                List<Comment[]> comments = buildListFromResult(commentList);
                List<CommentWrapperImpl> commentGroup = this.wrapComments(comments);
                boolean isLoading = hasMoreComments(comments, commentList);
                setHasNext(isLoading);
                state.isLoading = isLoading;
                this.showFoldQA = commentList.getShowFoldQA();
                state.position = this.showFoldQA;
                state.total = this.commentList.getCommentTotalNew();
                state.pageSize = this.commentList != null ? this.commentList.getCurrentCommentCount() : 0;
                state.offset = this.commentList.getSectionTypeCount();
                state.comments = commentGroup;
                op = 3;
                if (this.statusCallback != null) {
                    this.statusCallback.reportLoadResult(getPageIndex() - 1, "0");
                }

                // disable_reply equal to 1 on this page forces refresh state (true, 1) even though
                // comments were shown.
                if (commentList != null && commentList.getOrig() != null && commentList.getOrig().disable_reply == 1) {
                    state.setRefreshState(true, 1);
                }
            }
        }
        if (this.listener != null) {
            if (op == 3) {
                this.listener.onDataReady(op, state);
            } else {
                this.listener.onLoadFinish(op, state);
            }
        }
    }

    /**
     * Clears the accumulated list and reseeds it from commentList's own new list.
     */
    protected void refreshAllNewsList(CommentList commentList) {
        this.commentList.setAllNewsList(null);
        this.commentList.appendToAllNewsList(this.commentList.getNewList());
    }

    public void setPubTime(String pubTime) {
        if (this.sortByHot) {
            this.hotPubTime = pubTime;
        } else {
            this.newPubTime = pubTime;
        }
    }

    /**
     * If busy, the listener only gets a status code (0 for a first or forced load, 1 for more) and
     * no request starts. forceReset clears both cursors before the start code is chosen, so a
     * reset always reports 0.
     */
    public void fetchComments(boolean forceReset) {
        if (this.loading) {
            if (this.hotPage <= 0 || forceReset) {
                this.listener.onStatus(0);
            } else {
                this.listener.onStatus(1);
            }
            return;
        }
        this.loading = true;
        if (forceReset) {
            resetState();
        }
        if (this.listener != null) {
            if (this.hotPage <= 0) {
                this.listener.onLoadStart(0);
            } else {
                this.listener.onLoadStart(1);
            }
        }
        ThreadPoolHelper.execute(new NamedTask("CommentListCache_getComment") {
            @Override
            public void run() {
                // On the first fetch both counters go from 0 to 1, so both orderings start at page
                // 1. Example: after a reset hotPage becomes 1 and reportLoadStart gets 0; the next
                // hot fetch makes it 2.
                if (CommentListLoader.this.hotPage == 0) {
                    CommentListLoader.this.newPage++;
                    CommentListLoader.this.hotPage++;
                } else {
                    CommentListLoader.this.nextPageIndex();
                }
                if (CommentListLoader.this.statusCallback != null) {
                    CommentListLoader.this.statusCallback.reportLoadStart(CommentListLoader.this.getPageIndex() - 1);
                }
                CommentListLoader.this.requestComments();
            }
        }, 3);
    }

    protected String getReplyId() {
        return this.sortByHot ? this.hotReplyId : this.newReplyId;
    }

    /**
     * Loads comments near lastCommentId; uses the same loading guard with code 2, and its result
     * is never cached.
     */
    public void loadCommentDetail() {
        if (this.loading) {
            if (this.listener != null) {
                this.listener.onStatus(2);
            }
            return;
        }
        this.loading = true;
        if (this.listener != null) {
            this.listener.onLoadStart(2);
        }
        SignedRequest request = NewsRequestBuilder.getInstance().buildNearbyCommentRequest(this.articleId, this.lastCommentId, this.commentSource);
        this.requestList.add(request);
        ThreadPoolHelper.startHttpTask(request, this);
    }

    public void setSortByHot(boolean hot) {
        // Only a real change acts: no request is made, the list is re-sorted locally, and
        // isLoading comes from the chosen ordering's stored hasNext flag.
        if (this.sortByHot != hot) {
            this.sortByHot = hot;
            CommentListState state = new CommentListState();
            state.index = 6;
            state.hasMore = false;
            state.isLoading = this.sortByHot ? this.hotHasNext : this.newHasNext;
            this.commentList.setSortByHot(hot);
            state.comments = wrapComments(buildCommentArrays(this.commentList));
            if (this.listener != null) {
                this.listener.onDataReady(3, state);
            }
        }
    }

    public String getCacheKey() {
        // Characters concatenate as text. Example: replyId "r1", pubTime "100", page 2, empty
        // coralScore and tips "t" give "r1_100_2_t"; coralScore and tips time are joined without a
        // separator.
        return getReplyId() + '_' + getPubTime() + '_' + getPageIndex() + '_' + this.coralScore + getTipsTime();
    }

    /**
     * Writes only the active ordering's reply id.
     */
    public void setReplyId(String replyId) {
        if (this.sortByHot) {
            this.hotReplyId = replyId;
        } else {
            this.newReplyId = replyId;
        }
    }

    //分别设置最新评论和热门评论的Tips时间
    public void setTipsTime(String tipsTime) {
        if (this.sortByHot) {
            this.hotTipsTime = tipsTime;
        } else {
            this.newTipsTime = tipsTime;
        }
    }

    /**
     * From this class onDataReady only receives op 3 and onLoadFinish only op 4, each with a
     * CommentListState; onLoadStart and onStatus get 0 for a first load, 1 for more and 2 for a
     * nearby load.
     */
    public interface CommentListener {
        void onDataReady(int op, Object state);

        void onLoadFinish(int op, Object state);

        void onLoadStart(int op);

        void onStatus(int op);
    }
}
