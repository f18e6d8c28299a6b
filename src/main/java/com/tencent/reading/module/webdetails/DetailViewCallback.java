/*
 * Declares what the article page offers to its child views: channel and share access, comment view
 * and reply updates, loading more related news, search stats, the DetailActivityContract and the
 * loaded SimpleNewsDetail.
 */
package com.tencent.reading.module.webdetails;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.share.ShareController;

import javax.annotation.Nullable;

/**
 * 子view与文章页之间的通信接口。
 */
public interface DetailViewCallback {
    boolean canShowBottomMoreComment();

    String getChlid();

    @Nullable
    ShareController getShareManager();

    void onChannelGuideBarClick();

    void quitActivity();

    /**
     * The boolean argument is passed straight to the page; its meaning depends on the implementing
     * class.
     */
    void showCommentView(boolean bl);

    void onReplyBlockClick(Item item, Comment comment);

    void updateCommentReplyNum(String replyId, String replyText, int replyNum);

    void updateCommentState(String replyId, String replyText, String actionName);

    void getMoreRelateNews();

    SearchStatsParams getSearchStatsParams();

    DetailActivityContract getDetailInterface();

    String getSchemaFrom();

    SimpleNewsDetail getNewsDetail();
}
