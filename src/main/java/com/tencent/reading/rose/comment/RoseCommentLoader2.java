/*
 * Loads the message stream of a live room and keeps it as one ordered list for a listener. start
 * sends a detail request and a status request. loadMore pages older messages using the id of the
 * oldest shown entry, and requestNewMessages fetches newer ones using lastCommentId. Each response
 * rebuilds the list in collectMessages: default and top messages come first, then server messages
 * merged by publish time with comments read from the local comment cache, dropping filtered and
 * repeated reply ids. The listener gets a code per path: 1 for onDetailData and reloadLocal, 2 for
 * an older page, 3 for status, 4 for detail, 5 for new messages.
 */
package com.tencent.reading.rose.comment;

import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.cache.CommentCache;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseCommentsList;
import com.tencent.reading.model.pojo.rose.RoseDataConvertComments;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.model.pojo.rose.RoseLiveMsg;
import com.tencent.reading.model.pojo.rose.RoseStatusResult;
import com.tencent.reading.rose.data.RoseCellViewPreloader;
import com.tencent.reading.rose.data.RoseCommentConverter;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.framework.base.account.storage.AccountPrefs;

import java.util.ArrayList;
import java.util.List;

public class RoseCommentLoader2 extends BaseCommentLoader {
    /**
     * Reply ids already placed in the list being built. collectMessages clears it on every build,
     * and addMessage uses it to drop repeats.
     */
    private List<String> addedReplyIds;
    /**
     * Ids given to addFilteredId. addMessage rejects any message whose reply id is here, on every
     * later build.
     */
    private List<String> filteredIds;
    /**
     * Messages read from the comment cache. When publish times are equal, they are merged after
     * server messages.
     */
    private List<IRoseMsgBase> historyMsgs;
    /**
     * Set while a new-message request is outstanding, so requestNewMessages does not send a second
     * one. Its response, error or cancel clears it.
     */
    private boolean isLoadingNewMsg;
    /**
     * Server messages. New-message responses are put in front and older pages are added at the
     * end.
     */
    private List<IRoseMsgBase> liveMsgs;
    /**
     * The last list built by collectMessages. An empty or null value blocks loadMore and
     * requestNewMessages, and its last entry gives loadMore its cursor.
     */
    private List<IRoseMsgBase> mergedMsgs;
    /**
     * Value given to requestNewMessages, returned as lastTimestamp in the code 5 result.
     */
    private long pendingTimestamp;
    /**
     * Role written onto the last comment of every cached message.
     */
    private String role;
    private int topCount;
    private List<IRoseMsgBase> topMsgs;
    /**
     * Id of the last comment of the head live message, sent as the cursor of the new-message
     * request. It stays null until updateTimestamps sees a live message.
     */
    private String lastCommentId = null;
    /**
     * Publish time paired with lastCommentId. It is read before a refresh so findInsertIndex can
     * count what arrived since then.
     */
    private String lastPubTime = null;
    /**
     * Null means there is no default block, so findInsertIndex skips only topCount entries.
     */
    private List<IRoseMsgBase> defaultMsgs = null;
    /**
     * Positions in the built list where cached messages were added, filled by addMessage.
     */
    private List<Integer> timelineIndexes = new ArrayList();

    public RoseCommentLoader2(Item item, String str, boolean z, String str2, RoseCellViewPreloader roseCellViewPreloader) {
        super(item, str, z, roseCellViewPreloader);
        this.topCount = 0;
        this.historyMsgs = new ArrayList();
        this.addedReplyIds = null;
        this.filteredIds = new ArrayList();
        this.isLoadingNewMsg = false;
        this.pendingTimestamp = -1L;
        // str2 becomes the role stamped on cached comments. pendingTimestamp is -1 until
        // requestNewMessages sets it.
        this.role = str2;
    }

    @Override // com.tencent.reading.rose.comment.BaseCommentLoader
    public void start() {
        // Only one detail and status pair runs at a time. The detail response, error or cancel
        // clears requesting; the status response does not.
        if (this.requesting) {
            return;
        }
        // The item must exist and have a non-empty id, comment id and live id. Otherwise nothing
        // is sent and requesting stays false.
        if ((this.item == null || this.item.getId().length() <= 0 || this.item.getCommentid().length() <= 0 || this.item.getRoseLiveID().length() <= 0) ? false : true) {
            this.requesting = true;
            // Both requests go out together with this loader as callback, so their answers arrive
            // in onHttpRecvOK in either order.
            TaskExecutor.execute(NewsRequestFactory.getInstance().getRoseDetail(this.channel, this.item.getId(), this.item.getRoseLiveID(), this.item.getAlg_version(), this.item.getSeq_no(), ""), this);
            TaskExecutor.execute(NewsRequestFactory.getInstance().getRoseStatus(this.item.getRoseLiveID(), this.item.getId()), this);
        }
    }

    /**
     * Builds the first list from detail data handed in directly and reports code 1. Only ret "0",
     * in any letter case, counts as success. Null data, any other ret, or an exception while
     * reading the nested content reports an error with an empty result.
     */
    public void onDetailData(RoseDetailData roseDetailData) {
        CommentLoadResult commentLoadResult = new CommentLoadResult();
        boolean z = roseDetailData != null && roseDetailData.getRet().equalsIgnoreCase("0");
        if (!z) {
            if (this.listener != null) {
                this.listener.onError(1, commentLoadResult);
                return;
            }
            return;
        }
        try {
            commentLoadResult.lastTimestamp = roseDetailData.getUpdate_info().getLast_room_time();
            // topCount is taken from the raw top array, and findInsertIndex skips that many
            // entries after the defaults.
            this.topCount = roseDetailData.getContent().getLive_room().getTop().length;
            commentLoadResult.newMsgNum = 0;
            // Defaults are used only when caching is off or the cache is empty. Otherwise
            // defaultMsgs keeps what it held, which is null on first use.
            List<IRoseMsgBase> loadCachedComments = loadCachedComments();
            if (!this.useLocalCache || loadCachedComments.size() <= 0) {
                this.defaultMsgs = roseDetailData.getContent().getLive_room().convertDefaultList();
            }
            this.topMsgs = roseDetailData.getContent().getLive_room().convertTopList();
            this.liveMsgs = roseDetailData.getContent().getLive_room().convertNewList();
            // Sets lastPubTime and lastCommentId from the head live message before the list is
            // built.
            updateTimestamps(this.liveMsgs);
            if (this.useLocalCache) {
                this.historyMsgs = loadCachedComments;
            }
            List<IRoseMsgBase> collectMessages = collectMessages();
            RoseCommentConverter.getInstance().buildLayouts(collectMessages, 0, !StringFormatUtils.isEmpty((CharSequence) this.item.getZhibo_vid()));
            commentLoadResult.comments = collectMessages;
            commentLoadResult.hasMore = roseDetailData.getContent().getLive_room().hasNext();
            if (this.listener != null) {
                this.listener.onSuccess(1, commentLoadResult);
            }
        } catch (Exception e) {
            if (this.listener != null) {
                this.listener.onError(1, commentLoadResult);
            }
        }
    }

    /**
     * Reads the head of the list, which is where new-message responses are placed. It uses the
     * last comment in that message's array, as mergeSorted and addMessage also do. An empty list
     * or empty array leaves both fields unchanged.
     */
    private void updateTimestamps(List<IRoseMsgBase> list) {
        if (list.size() > 0) {
            RoseDataConvertComments roseDataConvertComments = (RoseDataConvertComments) list.get(0);
            RoseComment[] comments = roseDataConvertComments.getComments();
            if (comments == null || comments.length <= 0) {
                return;
            }
            this.lastPubTime = comments[comments.length - 1].getPubTime();
            this.lastCommentId = comments[comments.length - 1].getRose_data().getId();
        }
    }

    /**
     * Counts how many entries after the default and top blocks are newer than publish time str,
     * which is how many arrived since the previous newest message. The list must be newest first.
     * Example: with no defaults, topCount 2 and the following last-comment times 300, 250 and 200,
     * str "250" gives 1. A null list or an empty str gives 0.
     */
    public int findInsertIndex(List<IRoseMsgBase> list, String str) {
        if (list == null || str == null || str.length() == 0) {
            return 0;
        }
        int i2 = 0;
        // Starts after the defaults and the top block. For example, 1 default and topCount 2 start
        // the scan at index 3.
        for (int i3 = this.topCount + (this.defaultMsgs != null ? this.defaultMsgs.size() : 0); i3 < list.size(); i3++) {
            IRoseMsgBase iRoseMsgBase = list.get(i3);
            RoseComment[] comments = ((RoseDataConvertComments) iRoseMsgBase).getComments();
            if (comments != null && comments.length >= 1 && comments[comments.length - 1] != null) {
                // The scan stops at the first entry that is not newer than str. Entries without a
                // usable comment neither count nor stop it. A non-numeric time throws
                // NumberFormatException.
                if (Long.parseLong(comments[comments.length - 1].getPubTime()) <= Long.parseLong(str)) {
                    break;
                }
                i2++;
            }
        }
        return i2;
    }

    /**
     * Rebuilds from scratch on every call, because the reply-id set is cleared first. Defaults and
     * top entries go in before the merge, so a live or cached copy of the same reply id is then
     * dropped. The result is also kept in mergedMsgs.
     */
    public List<IRoseMsgBase> collectMessages() {
        ArrayList arrayList = new ArrayList();
        if (this.addedReplyIds == null) {
            this.addedReplyIds = new ArrayList();
        }
        this.addedReplyIds.clear();
        this.timelineIndexes.clear();
        if (this.defaultMsgs != null) {
            addRange(this.defaultMsgs, 0, this.defaultMsgs.size() - 1, arrayList, false);
        }
        if (this.topMsgs != null) {
            addRange(this.topMsgs, 0, this.topMsgs.size() - 1, arrayList, false);
        }
        this.mergedMsgs = mergeSorted(this.liveMsgs, this.historyMsgs, arrayList);
        return this.mergedMsgs;
    }

    // Merges live and cached messages into list3, newer publish time first.
    public List<IRoseMsgBase> mergeSorted(List<IRoseMsgBase> list, List<IRoseMsgBase> list2, List<IRoseMsgBase> list3) {
        // With no live messages, every cached one is added as cached. With no cached ones, every
        // live one is added as server data.
        if (list == null || list.size() == 0) {
            if (list2 != null) {
                addRange(list2, 0, list2.size() - 1, list3, true);
            }
            return list3;
        } else if (list2 == null || list2.size() == 0) {
            addRange(list, 0, list.size() - 1, list3, false);
            return list3;
        } else {
            int i = 0;
            int i2 = 0;
            while (i < list.size() && i2 < list2.size()) {
                RoseDataConvertComments roseDataConvertComments = (RoseDataConvertComments) list.get(i);
                RoseComment[] comments = roseDataConvertComments.getComments();
                RoseDataConvertComments roseDataConvertComments2 = (RoseDataConvertComments) list2.get(i2);
                RoseComment[] comments2 = roseDataConvertComments2.getComments();
                // If only the live entry lacks comments, the cached one is taken. If only the
                // cached entry lacks them, live entries keep being taken until the live side ends.
                // If both lack them, both are skipped.
                if (comments == null || comments2 == null) {
                    if (comments == null && comments2 != null) {
                        addMessage(list3, list2.get(i2), true);
                        i2++;
                    } else if (comments == null || comments2 != null) {
                        if (comments == null && comments2 == null) {
                            i++;
                        }
                        i2++;
                    } else {
                        addMessage(list3, list.get(i), false);
                        i++;
                    }
                } else if (Long.parseLong(comments[comments.length - 1].getPubTime()) >= Long.parseLong(comments2[comments2.length - 1].getPubTime())) {
                    addMessage(list3, list.get(i), false);
                    i++;
                } else {
                    addMessage(list3, list2.get(i2), true);
                    i2++;
                }
            }
            // Whatever remains on either side is added in its existing order.
            while (i < list.size()) {
                ((RoseDataConvertComments) list.get(i)).getComments();
                addMessage(list3, list.get(i), false);
                i++;
            }
            while (i2 < list2.size()) {
                addMessage(list3, list2.get(i2), true);
                i2++;
            }
            return list3;
        }
    }

    /**
     * Adds positions i through i2 inclusive. A reversed range or an i2 past the end adds nothing,
     * so passing size() - 1 for an empty list is harmless.
     */
    private void addRange(List<IRoseMsgBase> list, int i, int i2, List<IRoseMsgBase> list2, boolean z) {
        if (i2 < i || list == null || list.size() < 1 || list.size() <= i || list.size() <= i2) {
            return;
        }
        while (i <= i2) {
            addMessage(list2, list.get(i), z);
            i++;
        }
    }

    /**
     * z marks a message that came from the cache. Returns true only when the message was added to
     * list.
     */
    protected boolean addMessage(List<IRoseMsgBase> list, IRoseMsgBase iRoseMsgBase, boolean z) {
        RoseDataConvertComments roseDataConvertComments = (RoseDataConvertComments) iRoseMsgBase;
        RoseComment[] comments = roseDataConvertComments.getComments();
        // A message with no usable last comment is rejected.
        if (comments == null || comments.length <= 0 || comments[comments.length - 1] == null) {
            return false;
        }
        if (z && comments[comments.length - 1].getRose_data() != null) {
            // Cached messages get rose_data type "1".
            comments[comments.length - 1].getRose_data().setType("1");
        }
        // A null reply id is treated as "", so messages without a reply id share one key and only
        // the first is kept.
        String replyId = comments[comments.length - 1].getReplyId() == null ? "" : comments[comments.length - 1].getReplyId();
        String commentID = comments[comments.length - 1].getCommentID();
        // The filter is checked before the duplicate check, so filtered ids are rejected whichever
        // source they come from.
        if (this.filteredIds.contains(replyId)) {
            return false;
        }
        roseDataConvertComments.setTimeline(true);
        if (z) {
            // A cached repeat of a reply already in the list is dropped and also removed from
            // CommentCache by comment id and reply id, so later cache reads do not return it.
            if (this.addedReplyIds.contains(replyId)) {
                CommentCache.getInstance().removeReply(commentID, replyId);
                CommentCache.getInstance().removeCached(commentID, replyId);
                return false;
            }
            list.add(iRoseMsgBase);
            this.addedReplyIds.add(replyId);
            // Records where this cached message sits in the list being built.
            this.timelineIndexes.add(Integer.valueOf(list.size() - 1));
            return true;
        } else if (this.addedReplyIds.contains(replyId)) {
            return false;
        } else {
            list.add(iRoseMsgBase);
            this.addedReplyIds.add(replyId);
            return true;
        }
    }

    /**
     * Returns true in every case; the actual outcome arrives later as code 5. pendingTimestamp is
     * stored even when no request is sent.
     */
    public boolean requestNewMessages(long j) {
        if (this.isLoadingNewMsg) {
            return true;
        }
        this.pendingTimestamp = j;
        boolean z = false;
        if (this.item != null && this.item.getId().length() > 0 && this.item.getCommentid().length() > 0 && this.item.getRoseLiveID().length() > 0) {
            z = true;
        }
        // Needs a non-empty built list, meaning an earlier load has finished.
        if (z && this.mergedMsgs != null && this.mergedMsgs.size() > 0) {
            String str = this.lastCommentId;
            this.isLoadingNewMsg = true;
            TaskExecutor.execute(NewsRequestFactory.getInstance().getRoseNewMsg(this.channel, this.item.getId(), this.item.getRoseLiveID(), str, null), this);
            return true;
        }
        return true;
    }

    @Override
    public void onHttpRecvOK(HttpRequest3 httpRequest3, Object obj) {
        CommentLoadResult commentLoadResult = new CommentLoadResult();
        if (httpRequest3.getTag() == HttpTag.QQNEWS_ROSE_DETAIL) {
            this.requesting = false;
            RoseDetailData roseDetailData = (RoseDetailData) obj;
            if (roseDetailData == null || !roseDetailData.getRet().equalsIgnoreCase("0")) {
                if (this.listener != null) {
                    this.listener.onError(4, commentLoadResult);
                    return;
                }
                return;
            }
            // Keeps the previous newest time before updateTimestamps overwrites it, so newMsgNum
            // can count the entries that arrived since.
            String str = this.lastPubTime;
            this.topCount = roseDetailData.getContent().getLive_room().getTop().length;
            // Live messages and defaults are reset so that a refresh replaces the list instead of
            // growing it.
            this.liveMsgs = null;
            List<IRoseMsgBase> loadCachedComments = loadCachedComments();
            this.defaultMsgs = null;
            if (!this.useLocalCache || loadCachedComments.size() <= 0) {
                this.defaultMsgs = roseDetailData.getContent().getLive_room().convertDefaultList();
            }
            this.topMsgs = roseDetailData.getContent().getLive_room().convertTopList();
            addNewMessages(roseDetailData.getContent().getLive_room().convertNewList(), false);
            updateTimestamps(this.liveMsgs);
            if (this.useLocalCache) {
                this.historyMsgs = loadCachedComments;
            }
            List<IRoseMsgBase> collectMessages = collectMessages();
            RoseCommentConverter.getInstance().buildLayouts(collectMessages, 0, !StringFormatUtils.isEmpty((CharSequence) this.item.getZhibo_vid()));
            commentLoadResult.comments = collectMessages;
            // On the first load lastPubTime is still null, so the count is 0.
            commentLoadResult.newMsgNum = findInsertIndex(collectMessages, str);
            commentLoadResult.hasMore = roseDetailData.getContent().getLive_room().hasNext();
            if (this.listener != null) {
                this.listener.onSuccess(4, commentLoadResult);
            }
        } else if (httpRequest3.getTag() == HttpTag.QQNEWS_ROSE_LIVE_MSG) {
            this.requesting = false;
            RoseLiveMsg roseLiveMsg = (RoseLiveMsg) obj;
            if (roseLiveMsg == null || !roseLiveMsg.getRet().equalsIgnoreCase("0")) {
                if (this.listener != null) {
                    this.listener.onError(2, commentLoadResult);
                    return;
                }
                return;
            }
            try {
                List<IRoseMsgBase> convertNewList = roseLiveMsg.getContent().getLive_room().convertNewList();
                // Layouts are built for the new page only. It is then added at the end of the live
                // list, behind the older messages already held.
                RoseCommentConverter.getInstance().buildLayouts(convertNewList, 0, !StringFormatUtils.isEmpty((CharSequence) this.item.getZhibo_vid()));
                addNewMessages(convertNewList, true);
                updateTimestamps(this.liveMsgs);
                List<IRoseMsgBase> collectMessages2 = collectMessages();
                // Passes the rebuilt list to the data store's own timestamp update.
                this.dataStore.updateTimestamps(collectMessages2);
                commentLoadResult.comments = collectMessages2;
                commentLoadResult.hasMore = roseLiveMsg.getContent().getLive_room().hasNext();
                if (this.listener != null) {
                    this.listener.onSuccess(2, commentLoadResult);
                }
            } catch (Exception e) {
                if (this.listener != null) {
                    this.listener.onError(2, commentLoadResult);
                }
            }
        } else if (httpRequest3.getTag() == HttpTag.QQNEWS_ROSE_LIVE_NEW_MSG) {
            RoseLiveMsg roseLiveMsg2 = (RoseLiveMsg) obj;
            this.isLoadingNewMsg = false;
            if (roseLiveMsg2 == null || !roseLiveMsg2.getRet().equalsIgnoreCase("0")) {
                if (this.listener != null) {
                    this.listener.onError(5, commentLoadResult);
                    return;
                }
                return;
            }
            try {
                this.isLoadingNewMsg = false;
                // Returns the timestamp that requestNewMessages was called with.
                commentLoadResult.lastTimestamp = this.pendingTimestamp;
                String str2 = this.lastPubTime;
                List<IRoseMsgBase> convertNewList2 = roseLiveMsg2.getContent().getLive_room().convertNewList();
                boolean z = true;
                // The layout flag is true only when the item has a video id, the same flag used on
                // the other paths.
                boolean isEmpty = StringFormatUtils.isEmpty((CharSequence) this.item.getZhibo_vid());
                if (isEmpty) {
                    z = false;
                }
                RoseCommentConverter.getInstance().buildLayouts(convertNewList2, 0, z);
                // New messages are placed in front of the live list, so updateTimestamps then
                // reads the newest one.
                addNewMessages(convertNewList2, false);
                updateTimestamps(this.liveMsgs);
                List<IRoseMsgBase> collectMessages3 = collectMessages();
                commentLoadResult.comments = collectMessages3;
                // Counts entries newer than the time held before this response.
                commentLoadResult.newMsgNum = findInsertIndex(collectMessages3, str2);
                commentLoadResult.hasMore = roseLiveMsg2.getContent().getLive_room().hasNext();
                if (this.listener != null) {
                    this.listener.onSuccess(5, commentLoadResult);
                }
            } catch (Exception e2) {
                if (this.listener != null) {
                    this.listener.onError(5, commentLoadResult);
                }
            }
        } else if (HttpTag.GET_ROSE_STATUS.equals(httpRequest3.getTag())) {
            RoseStatusResult roseStatusResult = (RoseStatusResult) obj;
            if (this.listener != null) {
                this.listener.onSuccess(3, roseStatusResult);
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpRequest3 httpRequest3, HttpCode httpCode, String str) {
        CommentLoadResult commentLoadResult = new CommentLoadResult();
        int i = 0;
        if (httpRequest3.getTag() == HttpTag.QQNEWS_ROSE_LIVE_NEW_MSG) {
            this.isLoadingNewMsg = false;
            i = 5;
        } else if (httpRequest3.getTag() == HttpTag.QQNEWS_ROSE_DETAIL) {
            this.requesting = false;
            i = 4;
        } else if (httpRequest3.getTag() == HttpTag.QQNEWS_ROSE_LIVE_MSG) {
            this.requesting = false;
            i = 2;
        } else if (httpRequest3.getTag() == HttpTag.GET_ROSE_STATUS) {
            i = 3;
        }
        if (this.listener != null) {
            this.listener.onError(i, commentLoadResult);
        }
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest3 httpRequest3) {
        if (httpRequest3.getTag() == HttpTag.QQNEWS_ROSE_LIVE_NEW_MSG) {
            this.isLoadingNewMsg = false;
        } else if (httpRequest3.getTag() == HttpTag.QQNEWS_ROSE_DETAIL) {
            this.requesting = false;
        } else if (httpRequest3.getTag() == HttpTag.QQNEWS_ROSE_LIVE_MSG) {
            this.requesting = false;
        }
    }

    @Override // com.tencent.reading.rose.comment.BaseCommentLoader
    public void loadMore() {
        if (this.requesting) {
            return;
        }
        boolean z = true;
        // Same item requirement as start.
        if (this.item == null || this.item.getId().length() <= 0 || this.item.getCommentid().length() <= 0 || this.item.getRoseLiveID().length() <= 0) {
            z = false;
        }
        if (z && this.mergedMsgs != null && this.mergedMsgs.size() > 0) {
            this.requesting = true;
            // The cursor is the rose_data id of the last comment in the last entry, which may be a
            // cached message.
            List<IRoseMsgBase> list = this.mergedMsgs;
            RoseComment[] comments = ((RoseDataConvertComments) list.get(list.size() - 1)).getComments();
            if (comments == null || comments.length < 1 || comments[comments.length - 1] == null) {
                return;
            }
            TaskExecutor.execute(NewsRequestFactory.getInstance().getRoseMsg(this.channel, this.item.getId(), this.item.getRoseLiveID(), null, comments[comments.length - 1].getRose_data().getId()), this);
        }
    }

    @Override // com.tencent.reading.rose.comment.BaseCommentLoader
    public void reloadLocal() {
        if (this.useLocalCache) {
            CommentLoadResult commentLoadResult = new CommentLoadResult();
            List<IRoseMsgBase> loadCachedComments = loadCachedComments();
            this.defaultMsgs = null;
            this.historyMsgs = loadCachedComments;
            List<IRoseMsgBase> collectMessages = collectMessages();
            RoseCommentConverter.getInstance().buildLayouts(collectMessages, 0, !StringFormatUtils.isEmpty((CharSequence) this.item.getZhibo_vid()));
            commentLoadResult.comments = collectMessages;
            commentLoadResult.newMsgNum = 0;
            if (this.listener != null) {
                this.listener.onSuccess(1, commentLoadResult);
            }
        }
    }

    /**
     * Returns an empty converted list when the item or its comment id is missing, or when the
     * legacy account name is empty.
     */
    private List<IRoseMsgBase> loadCachedComments() {
        ArrayList arrayList = new ArrayList();
        if (this.item == null) {
            return arrayList;
        }
        String commentid = this.item.getCommentid();
        if (commentid == null || commentid.length() <= 0) {
            return arrayList;
        }
        List arrayList2 = new ArrayList();
        RoseCommentsList roseCommentsList = new RoseCommentsList();
        if (AccountPrefs.getLegacyAccountName().length() > 0) {
            List cachedComments = CommentCache.getInstance().getCachedComments(commentid);
            if (cachedComments != null && cachedComments.size() > 0) {
                arrayList2 = roseCommentsList.convertCommentsToRoseComments(cachedComments);
                for (int size = arrayList2.size(); size > 0; size--) {
                    RoseComment[] roseCommentArr = (RoseComment[]) arrayList2.get(size - 1);
                    if (roseCommentArr != null && roseCommentArr.length > 0) {
                        // Only the last comment of each converted array gets the role.
                        roseCommentArr[roseCommentArr.length - 1].getRose_data().setRole(this.role);
                    }
                }
            }
        }
        return roseCommentsList.convertCommentsToIRoseMsgBase(arrayList2);
    }

    /**
     * z true adds the messages at the end, as for an older page; false puts them in front, as for
     * newer messages. A null list leaves liveMsgs as it was, possibly null.
     */
    private void addNewMessages(List<IRoseMsgBase> list, boolean z) {
        if (list == null) {
            return;
        }
        if (this.liveMsgs == null) {
            this.liveMsgs = new ArrayList();
        }
        if (z) {
            this.liveMsgs.addAll(list);
        } else {
            this.liveMsgs.addAll(0, list);
        }
    }

    /**
     * Takes effect at the next collectMessages call. A list that is already built is not changed.
     */
    public void addFilteredId(String str) {
        if (this.filteredIds != null) {
            this.filteredIds.add(str);
        }
    }

    /**
     * Size of the converted top list, not topCount, which comes from the raw top array.
     */
    public int getTopListSize() {
        if (this.topMsgs != null) {
            return this.topMsgs.size();
        }
        return 0;
    }
}
