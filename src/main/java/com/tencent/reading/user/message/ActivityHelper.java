package com.tencent.reading.user.message;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.CommentList;
import com.tencent.renews.network.http.request.HttpRecvListener;

import java.util.List;

/**
 * Helpers of the message screen.
 */
public class ActivityHelper {

    /**
     * Where UserMessagePresenter gets its comments: the per-user cache and the @-comment requests.
     * MessageCommentSource is the one the screen uses.
     */
    public interface CommentDataSource {
        CommentList getCachedComments();

        List<Comment[]> filterPendingComments(List<Comment[]> comments);

        void saveComments(CommentList commentList);

        void requestCommentsByIds(HttpRecvListener listener, String from, String pushId, String pushSystem);

        void requestCommentPage(String replyId, String pubTime, int page, HttpRecvListener listener);
    }
}
