/*
 * Declares what a detail screen's host must provide to its parts: channel id, news detail, schema
 * source, search stats, share controller and page interface, plus callbacks for loading related
 * news, comment and reply actions, the channel guide bar and leaving the screen.
 */
package com.tencent.reading.module.webdetails;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.share.ShareController;

public interface DetailHost {
    boolean canShowBottomMoreComment();

    String getChlid();

    DetailPageInterface getDetailInterface();

    SimpleNewsDetail getNewsDetail();

    String getSchemaFrom();

    SearchStatsParams getSearchStatsParams();

    ShareController getShareManager();

    void getMoreRelateNews();

    void onChannelGuideBarClick();

    void onReplyBlockClick(Item item, Comment comment);

    void quitActivity();

    void showCommentView(boolean asAd);

    void updateCommentReplyNum(String id, String id2, int replynum);

    void updateCommentState(String id, String platform, String comments);
}
