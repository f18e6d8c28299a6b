/*
 * Loads the comment lists of a live item over HTTP and turns the responses into laid-out,
 * preloaded message lists for a ResultListener. loadFirstPage and loadMore start requests only
 * while isLoading is clear. onHttpRecvOK and onHttpRecvError clear the flag and report by action
 * code: 1 for the first page, 2 for a further page of latest comments, 6 for a page of hot
 * comments, and 4 for a cache reload. A successful first page replaces commentsList, which the
 * later-page handlers and reloadFromCache read, so those handlers follow a successful first page.
 * lastReplyId pages the latest list, while pendingHotIds holds the next batch of hot ids to
 * request.
 */
package com.tencent.reading.rose.live;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseCommentsList;
import com.tencent.reading.model.pojo.rose.RoseDataConvertComments;
import com.tencent.reading.rose.data.CommentLayoutHelper;
import com.tencent.reading.rose.data.RoseCellViewPreloader;
import com.tencent.reading.shareprefrence.CommentPrefs;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.model.HttpCode;

import java.util.ArrayList;
import java.util.List;

public class RoseCommentFetcher extends RoseCommentBase {

    /**
     * The response of the last successful first page. Later pages merge through it, and they read
     * its count, hot ids and bnext.
     */
    public RoseCommentsList commentsList;

    // 0: latest comments, 1: hot comments
    public byte listType = 0;

    /**
     * The biggest reply id of the previous successful first page, 0 before any. It is handed to
     * handleFirstPage as the last-viewed mark and then replaced by the new response's value.
     */
    private Long lastBiggestReplyId = 0L;

    private boolean isFirstLoad = true;

    /**
     * Paging cursor for latest comments. "0" asks for the first page, and each non-empty page
     * moves it to the list's last reply id.
     */
    private String lastReplyId = "0";

    /**
     * Up to 20 hot comment ids for the next hot-page request, taken from the front of the stored
     * hot ids. loadMore sends them joined by commas.
     */
    private List<String> pendingHotIds = new ArrayList();

    /**
     * The largest comment count seen so far. Every update takes the max, so a smaller later count
     * never lowers it.
     */
    public int totalCount;

    public RoseCommentFetcher(Item item, String source, boolean skipLocalCache, RoseCellViewPreloader dataStore) {
        super(item, source, skipLocalCache, dataStore);
    }

    /**
     * 处理评论首页
     */
    private void handleFirstPage(RoseCommentsList roseCommentsList, Long lastViewBiggestId) {
        // Builds the action-1 result. Hot comments go to topItems, and the merged
        // local-plus-server latest list goes to moreItems, or the default list when that merge is
        // empty.
        List<IRoseMsgBase> recommendList;
        CommentLoadResult commentLoadResult = new CommentLoadResult();
        commentLoadResult.errorCode = "0";
        String commentId = this.item != null ? this.item.getCommentid() : "";
        // Passes the previous load's biggest reply id to the list before any messages are built
        // from it.
        roseCommentsList.setLastTimeBigestID(lastViewBiggestId);
        List<RoseComment[]> localComments = null;
        // With skipLocalCache set, localComments stays null and only server comments are merged.
        if (!this.skipLocalCache) {
            localComments = roseCommentsList.getRoseCommentsFromLocalCache(commentId);
            removeRadioComments(localComments);
        }
        // 热评
        List<IRoseMsgBase> convertCommentsToIRoseMsgBase = roseCommentsList.convertCommentsToIRoseMsgBase(roseCommentsList.getRoseHotCommentList());
        removeReportedComments(convertCommentsToIRoseMsgBase);
        commentLoadResult.topItems = convertCommentsToIRoseMsgBase;
        // The caller has already stored this response as commentsList, so the hot items accumulate
        // where reloadFromCache later reads them as topItems.
        if (this.commentsList != null) {
            this.commentsList.getListHotAll().addAll(convertCommentsToIRoseMsgBase);
        }
        if (convertCommentsToIRoseMsgBase.size() > 0 && this.item != null) {
            CommentLayoutHelper.getInstance().layoutMessages(convertCommentsToIRoseMsgBase, 1, !StringUtils2.isEmpty((CharSequence) this.item.getZhibo_vid()));
        }
        // For example, 35 hot ids make the first 20 the pending batch. With no hot ids, the
        // previous batch stays.
        if (roseCommentsList.getHotIds().size() > 0) {
            this.pendingHotIds = new ArrayList(roseCommentsList.getHotIds().subList(0, Math.min(20, roseCommentsList.getHotIds().size())));
        }
        // 新评论
        List<IRoseMsgBase> makeTwoRoseCommentsListToOne = roseCommentsList.makeTwoRoseCommentsListToOne(localComments, roseCommentsList.getRoseCommentsList(), true, false);
        CommentLayoutHelper.getInstance().layoutMessages(makeTwoRoseCommentsListToOne, 1, this.item != null && !StringUtils2.isEmpty((CharSequence) this.item.getZhibo_vid()));
        this.dataStore.preload(makeTwoRoseCommentsListToOne);
        // The cursor and the new-message count move only when the server page has comments, so an
        // empty page keeps the old lastReplyId.
        if (roseCommentsList.getRoseCommentsList().size() > 0) {
            this.lastReplyId = roseCommentsList.getLastReplyID();
            commentLoadResult.newMsgNum = roseCommentsList.getNewMsgNum();
        }
        // For example, no local comments, no server comments and 3 default entries make moreItems
        // the 3 converted defaults.
        if (makeTwoRoseCommentsListToOne.size() == 0 && roseCommentsList.getListDefault().size() > 0) {
            recommendList = roseCommentsList.convertDefaultList();
        } else {
            recommendList = makeTwoRoseCommentsListToOne;
        }
        commentLoadResult.moreItems = recommendList;
        commentLoadResult.hasMore = hasMore(roseCommentsList);
        try {
            // getCount is a string. A parse failure is printed and leaves totalCount unchanged,
            // and a null commentsList gives 0, which the max ignores.
            this.totalCount = Math.max(this.commentsList != null ? Integer.parseInt(this.commentsList.getCount()) : 0, this.totalCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        commentLoadResult.totalCount = this.totalCount;
        commentLoadResult.lastId = roseCommentsList.getBigestCommentReplyID();
        if (this.resultListener != null) {
            this.resultListener.onSuccess(1, commentLoadResult);
        }
    }

    /**
     * 筛选掉"轮播文字直播" 相关的评论数据
     */
    private void removeRadioComments(List<RoseComment[]> linkedList) {
        // Walks from the end, so removals never shift entries not yet visited. A group is dropped
        // when its last comment has the radio flag, and the list must not be null.
        int size = linkedList.size();
        while (size > 0) {
            RoseComment[] roseCommentArr = linkedList.get(size - 1);
            if (roseCommentArr != null && roseCommentArr.length > 0 && roseCommentArr[roseCommentArr.length - 1].isHasRadio()) {
                linkedList.remove(roseCommentArr);
            }
            size--;
        }
    }

    /**
     * 是否还能翻页
     */
    private boolean hasMore(RoseCommentsList roseCommentsList) {
        // Latest mode depends on the server's bnext being "1". Hot mode has more while the given
        // list still holds hot ids. Any other listType gives false.
        return ("1".equals(roseCommentsList.getBnext()) && this.listType == 0) || (roseCommentsList.getHotIds().size() > 0 && this.listType == 1);
    }

    /**
     * 筛选掉已经举报过的评论
     */
    private void removeReportedComments(List<IRoseMsgBase> list) {
        if (!ListUtils.isEmpty(list)) {
            // Iterates backwards, so removing by index keeps the lower indices valid. Only
            // RoseDataConvertComments items are checked, by the reported state of their last
            // comment's comment id and reply id.
            for (int size = list.size() - 1; size >= 0; size--) {
                IRoseMsgBase iRoseMsgBase = list.get(size);
                if (iRoseMsgBase instanceof RoseDataConvertComments) {
                    RoseComment[] roseCommentArr = ((RoseDataConvertComments) iRoseMsgBase).comments;
                    if (roseCommentArr != null && roseCommentArr.length >= 1) {
                        RoseComment roseComment2 = roseCommentArr[roseCommentArr.length - 1];
                        if (roseComment2 != null && CommentPrefs.isCommentReported(roseComment2.getCommentID(), roseComment2.getReplyId())) {
                            list.remove(size);
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the request tag, and each branch clears isLoading first. A server ret other
     * than "0", or a null response, is reported through onSuccess with that ret, or "-1", as
     * errorCode, not through onError.
     */
    @Override
    public void onHttpRecvOK(SignedRequest httpRequest, Object result) {
        if (httpRequest.tag.equals(HttpTag.ROSE_COMMENTS)) {
            this.isLoading = false;
            RoseCommentsList response = (RoseCommentsList) result;
            RoseCommentsList storedList = this.commentsList;
            // A failed first page keeps the stored list. It is still reported through
            // onSuccess(1), with the non-"0" ret, or "-1" when there is no response.
            if (response == null || !response.getRet().equals("0")) {
                CommentLoadResult loadResult = new CommentLoadResult();
                loadResult.errorCode = response != null ? response.getRet() : "-1";
                if (this.resultListener != null) {
                    this.resultListener.onSuccess(1, loadResult);
                }
            } else {
                this.commentsList = response;
                if (storedList != null) {
                    // Copies the deleted-comment list of the previous response into the new one.
                    response.setDeletedList(storedList.getDeletedComments());
                }
                // Read before the special-list comments are appended and before handleFirstPage
                // runs. handleFirstPage gets the old mark, and the new one is stored afterwards.
                Long biggestReplyId = StringUtils2.parseLongOrDefault(response.getBigestCommentReplyID(), 0L);
                response.addRoseCommentsList(response.getListFromSpecial());
                handleFirstPage(response, this.lastBiggestReplyId);
                this.lastBiggestReplyId = biggestReplyId;
                this.isFirstLoad = false;
            }
        } else if (httpRequest.tag.equals(HttpTag.ROSE_COMMENTS_MORE)) {
            this.isLoading = false;
            CommentLoadResult loadResult = new CommentLoadResult();
            RoseCommentsList response = (RoseCommentsList) result;
            RoseCommentsList storedList = this.commentsList;
            // On failure, errorCode is the ret or "-1", and control falls through to the shared
            // onSuccess(2) call below.
            if (response == null || !response.getRet().equals("0")) {
                loadResult.errorCode = response != null ? response.getRet() : "-1";
                if (this.resultListener == null) {
                    return;
                }
            } else {
                loadResult.errorCode = "0";
                // An empty page ends paging. It is reported as action 2 with hasMore false and no
                // moreItems.
                if (response.getRoseCommentsList().size() == 0) {
                    loadResult.hasMore = false;
                    this.totalCount = Math.max(StringUtils2.toIntSafe(this.commentsList.getCount()), this.totalCount);
                    loadResult.totalCount = this.totalCount;
                    if (this.resultListener != null) {
                        this.resultListener.onSuccess(2, loadResult);
                        return;
                    }
                    return;
                }
                // New comments are converted through the stored list with no local cache.
                // lastReplyId is then read from storedList after this merge, not from response.
                List<IRoseMsgBase> mergedItems = storedList.makeTwoRoseCommentsListToOne(null, response.getRoseCommentsList(), false, false);
                CommentLayoutHelper.getInstance().layoutMessages(mergedItems, 1, !StringUtils2.isEmpty((CharSequence) this.item.getZhibo_vid()));
                this.dataStore.preload(mergedItems);
                if (response.getRoseCommentsList().size() > 0) {
                    loadResult.moreItems = mergedItems;
                    this.lastReplyId = storedList.getLastReplyID();
                }
                // Writing bnext onto the stored list makes a later reloadFromCache report the same
                // hasMore.
                if (hasMore(response)) {
                    loadResult.hasMore = true;
                    this.commentsList.bnext = "1";
                } else {
                    loadResult.hasMore = false;
                    this.commentsList.bnext = "0";
                }
                this.totalCount = Math.max(StringUtils2.toIntSafe(this.commentsList.getCount()), this.totalCount);
                loadResult.totalCount = this.totalCount;
                if (this.resultListener == null) {
                    return;
                }
            }
            this.resultListener.onSuccess(2, loadResult);
        } else if (httpRequest.tag.equals(HttpTag.GET_ROSE_HOT_PAGE) && 1 == this.listType) {
            this.isLoading = false;
            CommentLoadResult loadResult = new CommentLoadResult();
            RoseCommentsList response = (RoseCommentsList) result;
            RoseCommentsList storedList = this.commentsList;
            if (response != null && response.getRet().equals("0")) {
                loadResult.errorCode = "0";
                // The requested ids leave the stored hot ids before anything else, so the next
                // batch starts after them even when this page is empty. For example, 35 ids with
                // 20 pending leave 15, which become the next batch.
                storedList.getHotIds().removeAll(this.pendingHotIds);
                if (response.getRoseHotCommentList().size() == 0) {
                    loadResult.hasMore = false;
                    if (this.resultListener != null) {
                        this.resultListener.onSuccess(6, loadResult);
                        return;
                    }
                    return;
                }
                List<IRoseMsgBase> hotItems = storedList.convertCommentsToIRoseMsgBase(response.getRoseHotCommentList());
                removeReportedComments(hotItems);
                loadResult.moreItems = hotItems;
                this.commentsList.getListHotAll().addAll(hotItems);
                if (response.getRoseHotCommentList().size() > 0) {
                    CommentLayoutHelper.getInstance().layoutMessages(hotItems, 1, !StringUtils2.isEmpty((CharSequence) this.item.getZhibo_vid()));
                    this.pendingHotIds = new ArrayList(storedList.getHotIds().subList(0, Math.min(20, storedList.getHotIds().size())));
                }
                // Here hasMore reads the response's own hot ids, while the next batch comes from
                // the stored list.
                loadResult.hasMore = hasMore(response);
                this.totalCount = Math.max(this.totalCount, StringUtils2.toIntSafe(this.commentsList.getCount()));
                loadResult.totalCount = this.totalCount;
                if (this.resultListener == null) {
                    return;
                }
            } else {
                loadResult.errorCode = response != null ? response.getRet() : "-1";
                if (this.resultListener == null) {
                    return;
                }
            }
            this.resultListener.onSuccess(6, loadResult);
        } else if (httpRequest.tag.equals(HttpTag.GET_ROSE_HOT_PAGE)) {
            this.isLoading = false;
        }
    }

    /**
     * Only clears isLoading, and the listener gets no callback.
     */
    @Override
    public void onHttpRecvCancelled(SignedRequest httpRequest) {
        this.isLoading = false;
    }

    /**
     * Maps the tag to the same action codes as the success path, or 0 for any other tag, and
     * always reports onError with a null object.
     */
    @Override
    public void onHttpRecvError(SignedRequest httpRequest, HttpCode httpCode, String errMsg) {
        int action;
        this.isLoading = false;
        if (httpRequest.tag.equals(HttpTag.ROSE_COMMENTS)) {
            action = 1;
        } else if (httpRequest.tag.equals(HttpTag.ROSE_COMMENTS_MORE)) {
            action = 2;
        } else {
            action = httpRequest.tag.equals(HttpTag.GET_ROSE_HOT_PAGE) ? 6 : 0;
        }
        if (this.resultListener != null) {
            this.resultListener.onError(action, null);
        }
    }

    /**
     * Ignored while a request is in flight, or when the item has no id, comment id or live id.
     * Otherwise the cursor resets to "0" and a fresh first page is requested.
     */
    @Override
    public void loadFirstPage() {
        if (!this.isLoading) {
            if (this.item != null && this.item.getId().length() > 0 && this.item.getCommentid().length() > 0 && this.item.getRoseLiveID().length() > 0) {
                this.isLoading = true;
                this.lastReplyId = "0";
                ThreadPoolHelper.startHttpTask(NewsRequestBuilder.getInstance().buildRoseCommentsRequest(this.item.getId(), this.item.getCommentid(), this.item.getRoseLiveID(), this.lastReplyId, this.source, false), this);
            }
        }
    }

    @Override
    public void loadMore() {
        if (!this.isLoading) {
            if (this.item != null && this.item.getId().length() > 0 && this.item.getCommentid().length() > 0 && this.item.getRoseLiveID().length() > 0) {
                // 控制加载热评 或者 新评论
                boolean loadHotPage = this.listType == 1 && this.pendingHotIds.size() > 0;
                this.isLoading = true;
                ThreadPoolHelper.submitHttpRequest(loadHotPage ? NewsRequestBuilder.getInstance().buildRoseHotPageRequest(this.item.getId(), this.item.getRoseLiveID(), joinHotIds(), this.source) : NewsRequestBuilder.getInstance().buildRoseCommentsRequest(this.item.getId(), this.item.getCommentid(), this.item.getRoseLiveID(), this.lastReplyId, this.source, true), this);
            }
        }
    }

    /**
     * Rebuilds an action-4 result with no network request. It uses commentsList, or an empty new
     * list before any successful load, merges the local cache with all stored latest comments, and
     * falls back to the default list when that merge is empty.
     */
    @Override
    public void reloadFromCache() {
        String commentid = this.item != null ? this.item.getCommentid() : "";
        RoseCommentsList roseCommentsList = this.commentsList != null ? this.commentsList : new RoseCommentsList();
        List<RoseComment[]> linkedList = null;
        if (!this.skipLocalCache) {
            linkedList = roseCommentsList.getRoseCommentsFromLocalCache(commentid);
            removeRadioComments(linkedList);
        }
        List<IRoseMsgBase> makeTwoRoseCommentsListToOne = roseCommentsList.makeTwoRoseCommentsListToOne(linkedList, roseCommentsList.getRoseCommentsListALL(), true, false);
        if (makeTwoRoseCommentsListToOne.size() == 0 && roseCommentsList.getListDefault().size() > 0) {
            makeTwoRoseCommentsListToOne = roseCommentsList.convertDefaultList();
        }
        CommentLayoutHelper.getInstance().layoutMessages(makeTwoRoseCommentsListToOne, 1, !StringUtils2.isEmpty((CharSequence) this.item.getZhibo_vid()));
        CommentLoadResult commentLoadResult = new CommentLoadResult();
        commentLoadResult.moreItems = makeTwoRoseCommentsListToOne;
        // 设置热评
        List<IRoseMsgBase> listHotAll = roseCommentsList.getListHotAll();
        // Reported comments are removed from the list that getListHotAll returns, before that list
        // becomes topItems.
        removeReportedComments(listHotAll);
        commentLoadResult.topItems = listHotAll;
        if (listHotAll.size() > 0) {
            CommentLayoutHelper.getInstance().layoutMessages(listHotAll, 1, !StringUtils2.isEmpty((CharSequence) this.item.getZhibo_vid()));
        }
        this.dataStore.preload(makeTwoRoseCommentsListToOne);
        // Reuses bnext and the hot ids of the stored list, which the later-page handlers keep
        // current.
        commentLoadResult.hasMore = hasMore(roseCommentsList);
        if (this.resultListener != null) {
            this.resultListener.onSuccess(4, commentLoadResult);
        }
    }

    /**
     * For example, pending ids a, b and c give "a,b,c". An empty batch gives an empty string.
     */
    private String joinHotIds() {
        if (this.pendingHotIds.size() <= 0) {
            return "";
        }
        String joined = this.pendingHotIds.get(0);
        for (int i = 1; i < this.pendingHotIds.size(); i++) {
            joined = joined + "," + this.pendingHotIds.get(i);
        }
        return joined;
    }
}
