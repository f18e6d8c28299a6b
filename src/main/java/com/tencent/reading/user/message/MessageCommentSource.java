/*
 * Backs ActivityHelper.CommentDataSource for comments that mention the current user.
 * AtCommentListCache, keyed by the user's uin, stores them locally, and NewsRequestBuilder with
 * TaskManager fetches them. The uin is read fresh from UserInfoManager on each call, so this class
 * keeps no account state. Fetched results go only to the caller's listener.
 */
package com.tencent.reading.user.message;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.cache.AtCommentListCache;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.CommentList;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageCommentSource implements ActivityHelper.CommentDataSource {
    @Override
    public CommentList getCachedComments() {
        // Without a user this reads under an empty uin, while saveComments never writes under one.
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        String uin = userInfo != null ? userInfo.getUin() : "";
        return new AtCommentListCache(uin).getCommentList();
    }

    @Override
    public List<Comment[]> filterPendingComments(List<Comment[]> comments) {
        List<Comment[]> pendingComments = new ArrayList<>();
        for (Comment[] comment : comments) {
            // Only the last element decides: [status "1", status "0"] is kept and [status "0",
            // status "1"] is dropped. Empty arrays are skipped before the index is taken.
            if (comment.length > 0 && "0".equals(comment[comment.length - 1].getStatus())) {
                pendingComments.add(comment);
            }
        }
        return pendingComments;
    }

    @Override
    public void saveComments(CommentList commentList) {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        String uin = userInfo != null ? userInfo.getUin() : "";
        if (StringUtils2.isEmpty(uin)) {
            return;
        }
        if (commentList == null) {
            return;
        }
        AtCommentListCache commentCache = new AtCommentListCache(uin);
        commentCache.commentList = commentList;
        commentCache.save();
    }

    @Override
    public void requestCommentsByIds(HttpRecvListener listener, String from, String pushId, String pushSystem) {
        TaskManager.startHttpTask(NewsRequestBuilder
                .getInstance()
                .buildAtCommentsRequest("", "", 1, from, pushId, pushSystem), listener);
    }

    @Override
    public void requestCommentPage(String replyId, String pubTime, int page, HttpRecvListener listener) {
        // Paging passes replyId, pubTime and page through and leaves the push fields null.
        // requestCommentsByIds instead sends empty ids, page 1 and the push fields.
        TaskManager.startHttpTask(NewsRequestBuilder
                .getInstance()
                .buildAtCommentsRequest(replyId, pubTime, page, null, null, null), listener);
    }
}
