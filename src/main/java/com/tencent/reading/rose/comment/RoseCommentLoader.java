/*
 * Loads comments for a live item page by page and reports each outcome to the listener with a type
 * code: 1 for the first page, 2 for a further page, 6 for a page of hot comments and 4 for a
 * rebuild from data already held. start fetches from reply ID "0"; loadMore continues either from
 * the last reply ID or, when pageType is 1, with the next batch of up to 20 hot comment IDs.
 * Responses arrive through the HttpCallback methods, which dispatch on the request tag, clear the
 * requesting flag that blocks overlapping calls, and update shared state: the current
 * RoseCommentsList, the paging cursors and a total count that only grows. Each loaded batch has
 * layouts built and is handed to the preloader before the listener sees it.
 */
package com.tencent.reading.rose.comment;

import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseCommentsList;
import com.tencent.reading.model.pojo.rose.RoseDataConvertComments;
import com.tencent.reading.rose.data.RoseCellViewPreloader;
import com.tencent.reading.rose.data.RoseCommentConverter;
import com.tencent.reading.shareprefrence.UserCommentPrefs;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRequest3;

import java.util.ArrayList;
import java.util.List;

public class RoseCommentLoader extends BaseCommentLoader {

    /**
     * List from the last successful first page; later pages are merged through it and reloadLocal
     * rebuilds from it.
     */
    private RoseCommentsList commentsList;

    /**
     * Largest count seen so far; every update takes Math.max, so after 50 a server count of "48"
     * still leaves 50.
     */
    private int totalCount;

    /**
     * Biggest reply ID of the previous first page, handed to the next first page through
     * setLastTimeBigestID; 0 before any first page.
     */
    private Long lastBiggestReplyId = 0l;

    private boolean isFirstPage = true;

    /**
     * Paging cursor sent with ordinary requests; start resets it to "0" and each non-empty page
     * moves it to the list's last reply ID.
     */
    private String lastReplyId = "0";

    /**
     * Current batch of at most 20 hot comment IDs, sent comma-joined with the next hot page
     * request.
     */
    private List<String> hotIds = new ArrayList<String>();

    /**
     * 0 pages by reply ID and bnext, 1 pages through hot IDs.
     */
    private byte pageType = 0;

    public RoseCommentLoader(Item item, String channel, boolean useLocalCache, RoseCellViewPreloader dataStore) {
        super(item, channel, useLocalCache, dataStore);
    }

    @Override
    public void start() {
        // Only one request runs at a time; the callbacks clear the flag when the response, error
        // or cancellation arrives.
        if (requesting) {
            return;
        }
        // An item without an ID, comment ID or live ID makes this return without a request and
        // with requesting still false.
        if (item == null || item.getId().length() <= 0 || item.getCommentid().length() <= 0 || item.getRoseLiveID().length() <= 0) {
            return;
        }
        requesting = true;
        // Paging restarts from the beginning, so a later loadMore continues after this first page.
        lastReplyId = "0";
        HttpRequest3 req = NewsRequestFactory.getInstance().getQQNewsRoseComments(item.getId(), item.getCommentid(), item.getRoseLiveID(), lastReplyId, channel, false);
        TaskExecutor.execute(req, this);
    }

    @Override
    public void loadMore() {
        if (requesting) {
            return;
        }
        if (item == null || item.getId().length() <= 0 || item.getCommentid().length() <= 0 || item.getRoseLiveID().length() <= 0) {
            return;
        }
        requesting = true;
        HttpRequest3 req = null;
        // Hot paging needs a pending batch; with pageType 1 but no hot IDs the ordinary request
        // from lastReplyId is sent instead.
        if (1 == pageType && hotIds.size() > 0) {
            req = NewsRequestFactory.getInstance().getQQNewsRoseHotPage(item.getId(), item.getRoseLiveID(), joinHotIds(), channel);
        } else {
            req = NewsRequestFactory.getInstance().getQQNewsRoseComments(item.getId(), item.getCommentid(), item.getRoseLiveID(), lastReplyId, channel, true);
        }
        TaskExecutor.execute(req, this);
    }

    /**
     * Joins the batch with commas, e.g. ["11", "12", "13"] gives "11,12,13"; an empty batch gives
     * an empty string.
     */
    private String joinHotIds() {
        if (hotIds.size() <= 0) {
            return "";
        }
        String result = hotIds.get(0);
        for (int i = 1; i < hotIds.size(); i++) {
            result += ("," + hotIds.get(i));
        }
        return result;
    }


    @Override
    public void onHttpRecvOK(HttpRequest3 httpTask, Object result) {
        // Responses with any other tag are ignored and leave requesting unchanged.
        if (httpTask.getTag().equals(HttpTag.ROSE_COMMENTS)) {
            requesting = false;
            RoseCommentsList list = (RoseCommentsList) result;
            RoseCommentsList tempList = commentsList;
            // The response replaces commentsList only after the ret check, so a failed reply keeps
            // the current list.
            if (list == null || !list.getRet().equals("0")) {
                CommentLoadResult loadResult = new CommentLoadResult();
                // A null response reports retCode "-1"; otherwise the server's code is passed on
                // as type 1.
                loadResult.retCode = list != null ? list.getRet() : "-1";
                if (listener != null) {
                    listener.onResult(1, loadResult);
                }
                return;
            }
            commentsList = list;
            // Deleted comments recorded on the previous list carry over to the new one.
            if (tempList != null) {
                list.setDeletedList(tempList.getDeletedComments());
            }
            // Parsed before handleFirstPage so that call still gets the previous biggest ID:
            // previous 0 and this page "120" means the call gets 0 and the field becomes 120
            // afterwards.
            Long temLastBiggestReplyId = StringFormatUtils.parseLongOrKeep(list.getBigestCommentReplyID(), 0L);
            // Entries from the special list join the ordinary comments before they are merged and
            // laid out.
            list.addRoseCommentsList(list.getListFromSpecial());
            handleFirstPage(list, lastBiggestReplyId);
            lastBiggestReplyId = temLastBiggestReplyId;
            isFirstPage = false;
        } else if (httpTask.getTag().equals(HttpTag.ROSE_COMMENTS_MORE)) {
            requesting = false;
            CommentLoadResult loadResult = new CommentLoadResult();
            RoseCommentsList oList = (RoseCommentsList) result;
            RoseCommentsList temList = commentsList;
            // Same failure handling as the first page, reported as type 2.
            if (oList == null || !oList.getRet().equals("0")) {
                loadResult.retCode = oList != null ? oList.getRet() : "-1";
                if (listener != null) {
                    listener.onResult(2, loadResult);
                }
                return;
            }
            loadResult.retCode = "0";
            // An empty page ends paging: hasMore is false and only the refreshed total is
            // reported, with no comments.
            if (oList.getRoseCommentsList().size() == 0) {
                loadResult.hasMore = false;
                totalCount = Math.max(StringFormatUtils.parseIntOrZero(commentsList.getCount()), totalCount);
                loadResult.totalCount = totalCount;
                if (listener != null) {
                    listener.onResult(2, loadResult);
                }
                return;
            }
            // The page is merged through the held list and lastReplyId is then read from that
            // list, so this branch expects a first page to have been loaded.
            List<IRoseMsgBase> comments = temList.makeTwoRoseCommentsListToOne(null, oList.getRoseCommentsList(), false, false);
            RoseCommentConverter.getInstance().buildLayouts(comments, 1, !StringFormatUtils.isEmpty(item.getZhibo_vid()));
            dataStore.preload(comments);
            if (oList.getRoseCommentsList().size() > 0) {
                loadResult.comments = comments;
                lastReplyId = temList.getLastReplyID();
            }
            // bnext on the held list is rewritten from this page, so later hasMore checks on the
            // held list, as in reloadLocal, agree with it.
            if (hasMore(oList)) {
                loadResult.hasMore = true;
                commentsList.bnext = "1";
            } else {
                loadResult.hasMore = false;
                commentsList.bnext = "0";
            }
            totalCount = Math.max(StringFormatUtils.parseIntOrZero(commentsList.getCount()), totalCount);
            loadResult.totalCount = totalCount;
            if (listener != null) {
                listener.onResult(2, loadResult);
            }
        } else if (httpTask.getTag().equals(HttpTag.GET_ROSE_HOT_PAGE)) {
            requesting = false;
            // Hot page responses are processed only while pageType is 1; otherwise only the flag
            // is cleared.
            if (1 == pageType) {
                CommentLoadResult loadResult = new CommentLoadResult();
                RoseCommentsList oList = (RoseCommentsList) result;
                RoseCommentsList temList = commentsList;
                if (oList == null || !oList.getRet().equals("0")) {
                    loadResult.retCode = oList != null ? oList.getRet() : "-1";
                    if (listener != null) {
                        listener.onResult(6, loadResult);
                    }
                    return;
                }
                loadResult.retCode = "0";
                // The IDs just requested leave the held list's remaining hot IDs before the next
                // batch is taken from them.
                temList.getHotIds().removeAll(hotIds);
                if (oList.getRoseHotCommentList().size() == 0) {
                    loadResult.hasMore = false;
                    if (listener != null) {
                        listener.onResult(6, loadResult);
                    }
                    return;
                }
                List<IRoseMsgBase> comments = temList.convertCommentsToIRoseMsgBase(oList.getRoseHotCommentList());
                // Blocked comments are dropped before the batch is reported and appended to the
                // held list's hot list.
                removeBlockedComments(comments);
                loadResult.comments = comments;
                commentsList.getListHotAll().addAll(comments);
                if (oList.getRoseHotCommentList().size() > 0) {
                    RoseCommentConverter.getInstance().buildLayouts(comments, 1, !StringFormatUtils.isEmpty(item.getZhibo_vid()));
                    // Next batch is the first 20 remaining IDs, so 45 IDs go out as 20, 20 and 5;
                    // copying the subList keeps the batch unaffected when the next removeAll
                    // changes the source.
                    hotIds = new ArrayList<>(temList.getHotIds().subList(0, Math.min(20, temList.getHotIds().size())));
                }
                // Unlike the held list's bnext, hasMore here is taken from the response's own hot
                // IDs.
                loadResult.hasMore = hasMore(oList);
                totalCount = Math.max(totalCount, StringFormatUtils.parseIntOrZero(commentsList.getCount()));
                loadResult.totalCount = totalCount;
                if (listener != null) {
                    listener.onResult(6, loadResult);
                }
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpRequest3 httpTask, HttpCode errCode, String result) {
        requesting = false;
        // Maps the tag to the same type codes as successful responses; an unknown tag yields 0,
        // and no result object is passed.
        int type = 0;
        if (httpTask.getTag().equals(HttpTag.ROSE_COMMENTS)) {
            type = 1;
        } else if (httpTask.getTag().equals(HttpTag.ROSE_COMMENTS_MORE)) {
            type = 2;
        } else if (httpTask.getTag().equals(HttpTag.GET_ROSE_HOT_PAGE)) {
            type = 6;
        }
        if (listener != null) {
            listener.onError(type, null);
        }
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest3 httpTask) {
        // Cancellation only frees the loader for the next request; the listener is not told.
        requesting = false;
    }

    /**
     * Builds and reports the type 1 result for a successful first page; called from onHttpRecvOK,
     * the parameter and the field commentsList are the same list, so hot comments are appended to
     * that list's own hot list.
     */
    private void handleFirstPage(RoseCommentsList commentsList, Long lastLongestReplyId) {
        CommentLoadResult loadResult = new CommentLoadResult();
        loadResult.retCode = "0";
        String commentId = item != null ? item.getCommentid() : "";
        commentsList.setLastTimeBigestID(lastLongestReplyId);
        List<RoseComment[]> localComments = null;
        // Locally cached comments are merged only when useLocalCache is false, after dropping
        // cached groups that end in a radio comment.
        if (!useLocalCache) {
            localComments = commentsList.getRoseCommentsFromLocalCache(commentId);
            removeRadioComments(localComments);
        }
        List<IRoseMsgBase> listHotCommentFirstPage = commentsList.convertCommentsToIRoseMsgBase(commentsList.getRoseHotCommentList());
        removeBlockedComments(listHotCommentFirstPage);
        loadResult.hotComments = listHotCommentFirstPage;
        if (this.commentsList != null) {
            this.commentsList.getListHotAll().addAll(listHotCommentFirstPage);
        }
        if (listHotCommentFirstPage.size() > 0 && item != null) {
            RoseCommentConverter.getInstance().buildLayouts(listHotCommentFirstPage, 1, !StringFormatUtils.isEmpty(item.getZhibo_vid()));
        }
        // Only the first 20 hot IDs form the first batch for hot paging; with none, the previous
        // batch is kept.
        if (commentsList.getHotIds().size() > 0) {
            hotIds = new ArrayList<>(commentsList.getHotIds().subList(0, Math.min(20, commentsList.getHotIds().size())));
        }
        // Cached groups and the server page are merged into one display list, then laid out and
        // handed to the preloader.
        List<IRoseMsgBase> comments = commentsList.makeTwoRoseCommentsListToOne(localComments, commentsList.getRoseCommentsList(), true, false);
        RoseCommentConverter.getInstance().buildLayouts(comments, 1, item != null && !StringFormatUtils.isEmpty(item.getZhibo_vid()));
        dataStore.preload(comments);
        // The cursor and new-message count move only when the server returned comments, so an
        // empty first page leaves lastReplyId at "0".
        if (commentsList.getRoseCommentsList().size() > 0) {
            lastReplyId = commentsList.getLastReplyID();
            loadResult.newMsgNum = commentsList.getNewMsgNum();
        }
        // When the merge yields nothing, the list's default entries are shown instead.
        loadResult.comments = (comments.size() == 0 && commentsList.getListDefault().size() > 0) ? commentsList.convertDefaultList() : comments;
        loadResult.hasMore = hasMore(commentsList);
        try {
            // A non-numeric count makes parseInt throw; the exception is caught and totalCount
            // keeps its earlier value.
            totalCount = Math.max(this.commentsList != null ? Integer.parseInt(this.commentsList.getCount()) : 0, totalCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadResult.totalCount = totalCount;
        loadResult.biggestReplyId = commentsList.getBigestCommentReplyID();
        if (listener != null) {
            listener.onResult(1, loadResult);
        }
    }

    /**
     * Any pageType other than 0 or 1 gives false.
     */
    private boolean hasMore(RoseCommentsList list) {
        // 默认的page以"bnext"是否为1为标志；hot page以"hotIds"列表是否有剩余为标志
        return ("1".equals(list.getBnext()) && pageType == 0) || (list.getHotIds().size() > 0 && pageType == 1);
    }

    /**
     *  移除最后一条评论带有radio的本地缓存项
     */
    private void removeRadioComments(List<RoseComment[]> localComments) {
        // Walks backward by index so a removal never shifts an entry still to be visited;
        // remove(Object) drops that array itself, since arrays compare by identity.
        for (int index = localComments.size(); index > 0; index--) {
            RoseComment[] comments = localComments.get(index - 1);
            if (comments != null && comments.length > 0) {
                if(comments[comments.length - 1].isHasRadio()) {
                    localComments.remove(comments);
                }
            }
        }

    }

    /**
     * Only RoseDataConvertComments entries are checked, by their last comment's comment ID and
     * reply ID; the list is changed in place, from the end so indexes stay valid.
     */
    private void removeBlockedComments(List<IRoseMsgBase> comments) {
        if (CollectionUtils.isEmpty(comments)) {
            return;
        }
        // 移除已经屏蔽的评论
        for (int index = comments.size() - 1; index >= 0; index--) {
            IRoseMsgBase imsg = comments.get(index);
            if (imsg instanceof RoseDataConvertComments) {
                RoseComment lastComment = getLastComment(imsg);
                if (lastComment != null && UserCommentPrefs.isCommentBlocked(lastComment.getCommentID(), lastComment.getReplyId())) {
                    comments.remove(index);
                }
            }
        }
    }

    /**
     * Returns null for a missing or empty comment array, which removeBlockedComments treats as not
     * blocked.
     */
    private RoseComment getLastComment(IRoseMsgBase msg) {
        RoseComment[] cs = ((RoseDataConvertComments) msg).getComments();
        if (cs == null || cs.length < 1) {
            return null;
        }
        return cs[cs.length - 1];
    }

    public RoseCommentsList getCommentsList() {
        return commentsList;
    }

    /**
     * Takes effect on the next loadMore and on later hasMore checks; hot page responses are
     * processed only while it is 1.
     */
    public void setPageType(byte pageType) {
        this.pageType = pageType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Rebuilds the display from data already held, without a network request, and reports it as
     * type 4; with no list yet an empty RoseCommentsList is used. The merge uses the full held
     * list from getRoseCommentsListALL, not one page.
     */
    @Override
    public void reloadLocal() {
        String commentId = item != null ? item.getCommentid() : "";

        RoseCommentsList tempList = commentsList != null ? commentsList : new RoseCommentsList();
        List<RoseComment[]> localComments = null;
        if (!useLocalCache) {
            localComments = tempList.getRoseCommentsFromLocalCache(commentId);
            removeRadioComments(localComments);
        }
        List<IRoseMsgBase> comments = tempList.makeTwoRoseCommentsListToOne(localComments, tempList.getRoseCommentsListALL(), true, false);
        comments = (comments.size() == 0 && tempList.getListDefault().size() > 0) ? tempList.convertDefaultList() : comments;
        RoseCommentConverter.getInstance().buildLayouts(comments, 1, !StringFormatUtils.isEmpty(item.getZhibo_vid()));

        CommentLoadResult loadResult = new CommentLoadResult();
        loadResult.comments = comments;

        List<IRoseMsgBase> hotComments = tempList.getListHotAll();
        // Blocked hot comments are filtered in place in the list returned by getListHotAll.
        removeBlockedComments(hotComments);
        loadResult.hotComments = hotComments;

        if (hotComments.size() > 0) {
            RoseCommentConverter.getInstance().buildLayouts(hotComments, 1, !StringFormatUtils.isEmpty(item.getZhibo_vid()));
        }
        dataStore.preload(comments);
        // hasMore comes from the held list's bnext or hot IDs, which the paging responses keep
        // current.
        loadResult.hasMore = hasMore(tempList);
        if (listener != null) {
            listener.onResult(4, loadResult);
        }
    }
}
