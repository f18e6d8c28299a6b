/*
 * Builds the comment timeline of a live room from server responses and comments stored on the
 * device, then passes the result to resultListener. HTTP replies arrive through the onHttpRecv
 * callbacks, which fill the default, pinned, new and cached lists and rebuild one display list.
 * buildDisplayList puts default and pinned entries first, then merges server and cached messages
 * newest first by publish time, dropping reply ids already seen or excluded. Listener calls use
 * type codes 1 to 5. isLoading guards first-page and page requests, and newMsgLoading guards the
 * newer-messages request on its own.
 */
package com.tencent.reading.rose.live;

import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.cache.CommentCacheManager;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseCommentsList;
import com.tencent.reading.model.pojo.rose.RoseDataConvertComments;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.model.pojo.rose.RoseLiveMsg;
import com.tencent.reading.model.pojo.rose.RoseStatusResult;
import com.tencent.reading.rose.data.CommentLayoutHelper;
import com.tencent.reading.rose.data.RoseCellViewPreloader;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;

import java.util.ArrayList;
import java.util.List;

public class LiveCommentsLoader extends RoseCommentBase {

    /**
     * Server timeline messages, newest at the front as mergeByTime expects: newer batches are
     * prepended and later pages appended.
     */
    private List<IRoseMsgBase> newMsgs;
    /**
     * Null when a detail response arrives with skipLocalCache set and local comments present, so
     * those comments replace the server defaults.
     */
    private List<IRoseMsgBase> defaultMsgs;
    /**
     * Comments stored on the device, loaded only when skipLocalCache is set; they are merged with
     * isNew true.
     */
    private List<IRoseMsgBase> cachedMsgs = new ArrayList();
    private List<IRoseMsgBase> topMsgs;
    /**
     * The last list returned by buildDisplayList; loadMore and loadNewerMessages return without a
     * request while it is null or empty.
     */
    private List<IRoseMsgBase> mergedMsgs;
    /**
     * Display positions of the cached entries added during the current build; cleared by each
     * buildDisplayList.
     */
    private List<Integer> timelineIndexes = new ArrayList();
    private boolean newMsgLoading;
    /**
     * Rose data id of the last comment in the first timeline entry, sent as the cursor for newer
     * messages.
     */
    private String lastReplyId;
    /**
     * Time last given to loadNewerMessages; it is stored even when the call then returns without a
     * request.
     */
    private long lastTime = -1;
    /**
     * Number of default and pinned entries that countNewerThan skips at the head of the list.
     */
    private int topCount;
    /**
     * Publish time of the same comment as lastReplyId; countNewerThan parses it as a long.
     */
    private String lastPubTime;
    private String role;
    /**
     * Reply ids added during the current build; tryAddComment reads it without a null check, so it
     * must first be created by buildDisplayList.
     */
    private List<String> seenReplyIds = null;
    /**
     * Never cleared, so an excluded reply stays out of every later build.
     */
    private List<String> excludedIds = new ArrayList();

    /**
     * role is stamped on each comment loaded from the local cache.
     */
    public LiveCommentsLoader(Item item, String source, boolean useLocalCache, String role, RoseCellViewPreloader preloader) {
        super(item, source, useLocalCache, preloader);
        this.role = role;
    }

    /**
     * Only the first entry is read, and it is cast to RoseDataConvertComments; an empty list or an
     * empty first group leaves both cursors unchanged.
     */
    private void updateLastCursor(List<IRoseMsgBase> messages) {
        // last reply of the 1st reply
        if (messages.size() > 0) {
            final RoseComment[] comments = ((RoseDataConvertComments) messages.get(0)).comments;
            if (comments != null && comments.length > 0) {
                lastPubTime = comments[comments.length - 1].getPubTime();
                lastReplyId = comments[comments.length - 1].getRose_data().getId();
            }
        }
    }

    /**
     * end is inclusive and must be a valid index: for a size-3 source, range 0..2 adds three
     * entries and range 0..3 adds none. An empty source gives end -1, which the first check
     * rejects.
     */
    private void addRange(List<IRoseMsgBase> source, int start, int end, List<IRoseMsgBase> dest, boolean localMessage) {
        if (end < start || source == null || source.size() < 1) {
            return;
        }
        if (source.size() <= start || source.size() <= end) {
            return;
        }

        for (int i = start; i <= end; i++) {
            tryAddComment(dest, source.get(i), localMessage);
        }
    }

    /**
     * Prepending inserts the whole batch at index 0 and keeps its inner order, so a batch [c, b]
     * in front of [a] gives [c, b, a].
     */
    private void addToNewMsgs(List<IRoseMsgBase> msgs, boolean append) {
        if (msgs == null) {
            return;
        }
        if (newMsgs == null) {
            newMsgs = new ArrayList();
        }
        if (append) {
            newMsgs.addAll(msgs);
        } else {
            newMsgs.addAll(0, msgs);
        }
    }

    /**
     * Returns an empty list when there is no item or comment id. Local comments are read only when
     * the account id is non-empty; otherwise an empty group list is still converted.
     */
    private List<IRoseMsgBase> loadCachedComments() {
        List<IRoseMsgBase> msgsComments = new ArrayList();
        if (item == null) {
            return msgsComments;
        }
        String cmtId = item.getCommentid();
        if (cmtId != null && cmtId.length() > 0) {
            List<RoseComment[]> roseComments = new ArrayList();
            RoseCommentsList list = new RoseCommentsList();
            if (LoginPopManager.getAccountId().length() > 0) {
                List comments = CommentCacheManager.getInstance().getLocalComments(cmtId);
                if (comments != null && comments.size() > 0) {
                    roseComments = list.convertCommentsToRoseComments(comments);
                    // Walks the groups from last to first and sets role on the final comment of
                    // each non-empty group.
                    for (int i = roseComments.size(); i > 0; i--) {
                        RoseComment[] com = roseComments.get(i - 1);
                        if (com != null && com.length > 0) {
                            com[com.length - 1].getRose_data().setRole(role);
                        }
                    }
                }
            }
            msgsComments = list.convertCommentsToIRoseMsgBase(roseComments);
        }
        return msgsComments;
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode httpCode, String errMsg) {
        // Type codes: 5 newer messages, 4 detail, 2 next page, 3 status, and 0 for any other tag;
        // the result sent is always empty.
        int type = 0;
        CommentLoadResult result = new CommentLoadResult();
        if (request.tag == HttpTag.QQNEWS_ROSE_LIVE_NEW_MSG) {
            newMsgLoading = false;
            type = 5;
        } else if (request.tag == HttpTag.QQNEWS_ROSE_DETAIL) {
            isLoading = false;
            type = 4;
        } else if (request.tag == HttpTag.QQNEWS_ROSE_LIVE_MSG) {
            isLoading = false;
            type = 2;
        } else if (request.tag == HttpTag.GET_ROSE_STATUS) {
            type = 3;
        }
        if (resultListener != null) {
            resultListener.onError(type, result);
        }
    }

    /**
     * Clears the busy flags only; the resultListener is not told about a cancel.
     */
    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
        if (request.tag == HttpTag.QQNEWS_ROSE_LIVE_NEW_MSG) {
            newMsgLoading = false;
        } else if (request.tag == HttpTag.QQNEWS_ROSE_DETAIL
                || request.tag == HttpTag.QQNEWS_ROSE_LIVE_MSG) {
            isLoading = false;
        }
    }

    /**
     * Each tag clears its own busy flag, rebuilds the display list where needed and reports
     * success, or an error with the same type code.
     */
    @Override
    public void onHttpRecvOK(SignedRequest request, Object jsonObj) {
        CommentLoadResult result = new CommentLoadResult();
        if (request.tag == HttpTag.QQNEWS_ROSE_DETAIL) {
            isLoading = false;
            RoseDetailData data = (RoseDetailData) jsonObj;
            if (data != null && data.getRet().equalsIgnoreCase("0")) {
                // Read before the cursor moves, so newCount counts entries newer than the previous
                // cursor; on the first load it is null and newCount is 0.
                String date = lastPubTime;
                // Provisional; buildDisplayList replaces it with the number of default and pinned
                // entries actually kept.
                topCount = data.getContent().getLive_room().getTop().length;
                // A detail response replaces the whole timeline instead of adding to it.
                newMsgs = null;
                List<IRoseMsgBase> displayedPreloadedCache = loadCachedComments();
                // Server defaults are used unless skipLocalCache is set and the device has cached
                // comments.
                if (!skipLocalCache || displayedPreloadedCache.size() <= 0) {
                    defaultMsgs = data.getContent().getLive_room().convertDefaultList();
                } else {
                    defaultMsgs = null;
                }
                topMsgs = data.getContent().getLive_room().convertTopList();
                List<IRoseMsgBase> newMessages = data.getContent().getLive_room().convertNewList();
                addToNewMsgs(newMessages, false);
                updateLastCursor(newMsgs);
                if (skipLocalCache) {
                    cachedMsgs = displayedPreloadedCache;
                }
                List<IRoseMsgBase> msgs = buildDisplayList();
                boolean hasVideo = !StringUtils2.isEmpty(item.getZhibo_vid());
                // Layout runs over the full built list here, while the two message branches lay
                // out only the new batch before it is merged.
                CommentLayoutHelper.getInstance().layoutMessages(msgs, 0, hasVideo);
                result.moreItems = msgs;
                result.newCount = countNewerThan(msgs, date);
                result.hasMore = data.getContent().getLive_room().hasNext();

                if (resultListener != null) {
                    resultListener.onSuccess(4, result);
                }
                return;
            }
            if (resultListener != null) {
                resultListener.onError(4, result);
            }
        } else if (request.tag == HttpTag.QQNEWS_ROSE_LIVE_MSG) {
            isLoading = false;
            RoseLiveMsg data = (RoseLiveMsg) jsonObj;
            if (data != null && data.getRet().equalsIgnoreCase("0")) {
                // new messages, append to cache
                try {
                    // Parse or cast failures inside this block fall through to onError(2).
                    List<IRoseMsgBase> newdadta = data.getContent().getLive_room().convertNewList();
                    boolean hasVideo = !StringUtils2.isEmpty(item.getZhibo_vid());
                    CommentLayoutHelper.getInstance().layoutMessages(newdadta, 0, hasVideo);
                    addToNewMsgs(newdadta, true);
                    updateLastCursor(newMsgs);
                    List<IRoseMsgBase> msgs = buildDisplayList();
                    // Only this page branch preloads the rebuilt list through dataStore.
                    dataStore.preload(msgs);
                    result.moreItems = msgs;
                    result.hasMore = data.getContent().getLive_room().hasNext();
                    if (resultListener != null) {
                        resultListener.onSuccess(2, result);
                    }
                    return;
                } catch (Exception e) {
                    // reported to the resultListener as a failed update below
                }
            }
            if (resultListener != null) {
                resultListener.onError(2, result);
            }
        } else if (request.tag == HttpTag.QQNEWS_ROSE_LIVE_NEW_MSG) {
            // newer messages go to the front
            newMsgLoading = false;
            RoseLiveMsg data = (RoseLiveMsg) jsonObj;
            if (data != null && data.getRet().equalsIgnoreCase("0")) {
                try {
                    // Echoes the time passed to loadNewerMessages so the resultListener can match the
                    // response.
                    result.lastTime = lastTime;
                    String date = lastPubTime;
                    List<IRoseMsgBase> newdadta = data.getContent().getLive_room().convertNewList();
                    boolean hasVideo = !StringUtils2.isEmpty(item.getZhibo_vid());
                    CommentLayoutHelper.getInstance().layoutMessages(newdadta, 0, hasVideo);
                    // Newer messages are prepended, and the cursor then moves to the newest one.
                    addToNewMsgs(newdadta, false);
                    updateLastCursor(newMsgs);
                    result.moreItems = buildDisplayList();
                    result.newCount = countNewerThan(result.moreItems, date);
                    result.hasMore = data.getContent().getLive_room().hasNext();
                    if (resultListener != null) {
                        resultListener.onSuccess(5, result);
                    }
                    return;
                } catch (Exception e) {
                    // reported to the resultListener as a failed update below
                }
            }
            if (resultListener != null) {
                resultListener.onError(5, result);
            }
        } else if (HttpTag.GET_ROSE_STATUS.equals(request.tag)) {
            // The response is passed on unchecked, even when it is null, and no busy flag changes.
            RoseStatusResult response = (RoseStatusResult) jsonObj;
            if (resultListener != null) {
                resultListener.onSuccess(3, response);
            }
        }
    }

    public int getTopMsgCount() {
        return topMsgs != null ? topMsgs.size() : 0;
    }

    /**
     * Skips the first topCount entries, then counts until the first entry whose last comment is no
     * newer than timeStamp; entries with no usable last comment are skipped. With timeStamp "100"
     * and times 130, 120, 100, 90 the result is 2. Both times go through Long.parseLong.
     */
    public int countNewerThan(List<IRoseMsgBase> items, String timeStamp) {
        if (items == null || timeStamp == null || timeStamp.length() == 0) {
            return 0;
        }
        int i = topCount;
        int count = 0;
        while (i < items.size()) {
            RoseComment[] comments = ((RoseDataConvertComments) items.get(i)).comments;
            if (comments == null || comments.length < 1) {
                i++;
                continue;
            }
            if (comments[comments.length - 1] == null) {
                i++;
                continue;
            }
            long curTime = Long.parseLong(comments[comments.length - 1].getPubTime());
            long lastTime = Long.parseLong(timeStamp);
            if (curTime <= lastTime) {
                break;
            }
            count++;
            i++;
        }
        return count;
    }

    /**
     * Rebuilds from scratch each call, resetting seen ids and timeline indexes, so duplicates are
     * judged only within this build.
     */
    public List<IRoseMsgBase> buildDisplayList() {
        List<IRoseMsgBase> result = new ArrayList();
        if (seenReplyIds == null) {
            seenReplyIds = new ArrayList();
        }
        seenReplyIds.clear();
        timelineIndexes.clear();
        if (defaultMsgs != null) {
            addRange(defaultMsgs, 0, defaultMsgs.size() - 1, result, false);
        }

        if (topMsgs != null) {
            addRange(topMsgs, 0, topMsgs.size() - 1, result, false);
        }
        // Counted after duplicate and excluded entries are dropped, so countNewerThan skips
        // exactly the head that was added.
        topCount = result.size();

        mergedMsgs = mergeByTime(newMsgs, cachedMsgs, result);
        return mergedMsgs;
    }

    /**
     * Two-way merge of newest-first lists; t1 entries go in as server entries and t2 entries as
     * local ones. Ties go to t1. With t1 times 50, 30 and t2 time 40 the output order is 50, 40,
     * 30. When both current entries have null comments, both are skipped together.
     */
    public List<IRoseMsgBase> mergeByTime(List<IRoseMsgBase> t1, List<IRoseMsgBase> t2, List<IRoseMsgBase> initList) {
        if (t1 == null || t1.size() == 0) {
            if (t2 != null) {
                addRange(t2, 0, t2.size() - 1, initList, true);
            }
            return initList;
        }
        if (t2 == null || t2.size() == 0) {
            // With no local entries the server list is copied over unchanged.
            addRange(t1, 0, t1.size() - 1, initList, false);
            return initList;
        }

        int i = 0, j = 0;
        while (i < t1.size() && j < t2.size()) {
            RoseComment[] reply1 = ((RoseDataConvertComments) t1.get(i)).comments;
            RoseComment[] reply2 = ((RoseDataConvertComments) t2.get(j)).comments;
            if (reply1 != null && reply2 != null) {
                long time1 = Long.parseLong(reply1[reply1.length - 1].getPubTime());
                long time2 = Long.parseLong(reply2[reply2.length - 1].getPubTime());
                if (time1 >= time2) {
                    tryAddComment(initList, t1.get(i), false);
                    i++;
                } else {
                    tryAddComment(initList, t2.get(j), true);
                    j++;
                }
            } else if (reply1 == null && reply2 != null) {
                tryAddComment(initList, t2.get(j), true);
                j++;
            } else if (reply1 != null && reply2 == null) {
                tryAddComment(initList, t1.get(i), false);
                i++;
            } else if (reply1 == null && reply2 == null) {
                i++;
                j++;
            }
        }

        // One list is used up, so the rest of the other is copied in its own order.
        while (i < t1.size()) {
            RoseComment[] reply1 = ((RoseDataConvertComments) t1.get(i)).comments;
            tryAddComment(initList, t1.get(i), false);
            i++;
        }
        while (j < t2.size()) {
            tryAddComment(initList, t2.get(j), true);
            j++;
        }
        return initList;
    }

    /**
     * Returns unless id, comment id and room id are all non-empty. It sends the detail and status
     * requests in parallel; only the detail reply clears isLoading.
     */
    @Override
    public void loadFirstPage() {
        if (isLoading) return;
        if (item == null || item.getId().length() <= 0) return;
        if (item.getCommentid().length() <= 0) return;
        if (item.getRoseLiveID().length() <= 0) return;
        isLoading = true;

        SignedRequest request = NewsApiRequests.buildQQNewsRoseContent(
                source, item.getId(), item.getRoseLiveID(),
                item.getAlg_version(), item.getSeq_no(), "");
        ThreadPoolHelper.startHttpTask(request, this);

        SignedRequest statusRequest = NewsRequestBuilder.getInstance().buildRoseStatus(item.getRoseLiveID(), item.getId());
        ThreadPoolHelper.startHttpTask(statusRequest, this);
    }

    /**
     * Handles detail data given directly rather than through an HTTP reply, and reports type 1.
     * Unlike the detail response branch it keeps the previous defaultMsgs when cached comments
     * take over, sets newMsgs straight from the response, and reports the room's last update time
     * with newCount 0.
     */
    public void handleDetailData(RoseDetailData data) {
        CommentLoadResult result = new CommentLoadResult();
        boolean success = data != null && data.getRet().equalsIgnoreCase("0");
        if (success) {
            try {
                result.lastTime = data.getUpdate_info().getLast_room_time();
                topCount = data.getContent().getLive_room().getTop().length;

                result.newCount = 0;
                List<IRoseMsgBase> displayedPreloadedCache = loadCachedComments();
                if (!skipLocalCache || displayedPreloadedCache.size() <= 0) {
                    defaultMsgs = data.getContent().getLive_room().convertDefaultList();
                }
                topMsgs = data.getContent().getLive_room().convertTopList();
                newMsgs = data.getContent().getLive_room().convertNewList();

                updateLastCursor(newMsgs);
                if (skipLocalCache) {
                    cachedMsgs = displayedPreloadedCache;
                }
                List<IRoseMsgBase> msgs = buildDisplayList();
                boolean hasVideo = !StringUtils2.isEmpty(item.getZhibo_vid());
                CommentLayoutHelper.getInstance().layoutMessages(msgs, 0, hasVideo);
                result.moreItems = msgs;
                result.hasMore = data.getContent().getLive_room().hasNext();
                if (resultListener != null) {
                    resultListener.onSuccess(1, result);
                }
                return;
            } catch (Exception e) {
                // reported to the resultListener as a failed update below
            }
        }
        if (resultListener != null) {
            resultListener.onError(1, result);
        }
    }

    /**
     * Applies from the next buildDisplayList; entries already shown are not removed.
     */
    public void addExcludedId(String replyId) {
        if (excludedIds != null) {
            excludedIds.add(replyId);
        }
    }

    /**
     * Always returns true, whether or not a request is sent. The server replies with entries newer
     * than lastReplyId, and they reach the QQNEWS_ROSE_LIVE_NEW_MSG branch.
     */
    public boolean loadNewerMessages(long time) {
        if (newMsgLoading) {
            return true;
        }
        lastTime = time;
        if (item == null || item.getId().length() <= 0) return true;
        if (item.getCommentid().length() <= 0) return true;
        if (item.getRoseLiveID().length() <= 0) return true;
        if (mergedMsgs == null || mergedMsgs.size() <= 0) return true;

        String replyId = lastReplyId;
        newMsgLoading = true;
        SignedRequest request = NewsRequestBuilder.getInstance().buildSubNewsDefaultRequest(
                source, item.getId(), item.getRoseLiveID(), replyId, null);
        ThreadPoolHelper.startHttpTask(request, this);
        return true;
    }

    /**
     * Duplicates are judged by the reply id of the group's last comment, and a null id counts as
     * "", so all groups without an id collapse to one. isTimeline is set before the duplicate
     * check, even on entries that are rejected. Returns true only when the entry is added.
     */
    protected boolean tryAddComment(List<IRoseMsgBase> srcList, IRoseMsgBase comment, boolean isNew) {
        RoseDataConvertComments convertComments = (RoseDataConvertComments) comment;
        RoseComment[] replys = convertComments.comments;
        if (replys == null || replys.length <= 0 || replys[replys.length - 1] == null) {
            return false;
        }
        if (isNew && replys[replys.length - 1].getRose_data() != null) {
            // Marks entries from the local cache with type "1".
            replys[replys.length - 1].getRose_data().setType("1");
        }
        String replyId = replys[replys.length - 1].getReplyId() == null ? "" : replys[replys.length - 1].getReplyId();
        String cmtId = replys[replys.length - 1].getCommentID();

        if (excludedIds.contains(replyId)) {
            return false;
        }

        convertComments.isTimeline = true;
        if (isNew) {
            if (!seenReplyIds.contains(replyId)) {
                srcList.add(comment);
                seenReplyIds.add(replyId);
                timelineIndexes.add(srcList.size() - 1);
                return true;
            } else {
                // A local entry whose reply id was already added is deleted from both cache
                // stores. A server entry whose id came first from the local cache is simply
                // skipped.
                CommentCacheManager.getInstance().removeCachedComment(cmtId, replyId);
                CommentCacheManager.getInstance().removeLocalComment(cmtId, replyId);
                return false;
            }

        } else {
            if (!seenReplyIds.contains(replyId)) {
                srcList.add(comment);
                seenReplyIds.add(replyId);
                return true;
            }
        }
        return false;
    }

    /**
     * The next page is requested from the rose data id of the last comment in the last displayed
     * entry, and the reply reaches the QQNEWS_ROSE_LIVE_MSG branch.
     */
    @Override
    public void loadMore() {
        if (isLoading) return;
        if (item == null || item.getId().length() <= 0) return;
        if (item.getCommentid().length() <= 0) return;
        if (item.getRoseLiveID().length() <= 0) return;
        if (mergedMsgs == null || mergedMsgs.size() <= 0) return;
        isLoading = true;

        List<IRoseMsgBase> messages = mergedMsgs;
        RoseDataConvertComments lastList = (RoseDataConvertComments) messages.get(messages.size() - 1);
        RoseComment[] comments = lastList.comments;
        if (comments == null || comments.length < 1 || comments[comments.length - 1] == null) {
            return;
        }

        String id = comments[comments.length - 1].getRose_data().getId();
        SignedRequest request = NewsRequestBuilder.getInstance().buildWeBlogListDefaultRequest(
                source, item.getId(), item.getRoseLiveID(), null, id);
        ThreadPoolHelper.startHttpTask(request, this);
    }

    /**
     * Does nothing unless skipLocalCache is set. It then drops the server defaults, reloads the
     * device comments and rebuilds with the current timeline and pinned lists, reporting type 1
     * with newCount 0.
     */
    @Override
    public void reloadFromCache() {
        if (skipLocalCache) {
            CommentLoadResult result = new CommentLoadResult();

            List<IRoseMsgBase> displayedPreloadedCache = loadCachedComments();
            defaultMsgs = null;
            cachedMsgs = displayedPreloadedCache;
            List<IRoseMsgBase> msgs = buildDisplayList();
            boolean hasVideo = !StringUtils2.isEmpty(item.getZhibo_vid());
            CommentLayoutHelper.getInstance().layoutMessages(msgs, 0, hasVideo);
            result.moreItems = msgs;
            result.newCount = 0;
            if (resultListener != null) {
                resultListener.onSuccess(1, result);
            }
        }
    }
}
