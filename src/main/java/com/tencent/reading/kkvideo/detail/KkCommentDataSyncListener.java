package com.tencent.reading.kkvideo.detail;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.SignedRequest;

/**
 * Hears what happens in a video page's comment list (CommentListView calls it after handling each
 * event itself), so that another view of the same comments can follow.
 */
public interface KkCommentDataSyncListener {

    void onCanCallback(String commentId);

    void onDelete(String deletedId, boolean isTopComment);

    void onHttpRecvCancelled(SignedRequest request);

    void onHttpRecvError(SignedRequest request, HttpCode code, String msg);

    void onHttpRecvOK(SignedRequest request, Object result);

    void onSend(Comment[] comments, boolean isAddDirectly);

    void onUpComment(String replyId, String upNum);

    void onShowPopupBar(int x, int y, int w, int h, int flag);

    void onCommentRemoved(boolean removed);

    void onCancelUp();
}
