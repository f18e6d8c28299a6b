/*
 * Keeps comment counters in step with a broadcast. onReceive reads an item id and a count from the
 * intent and, when the id matches the tracked commentItemId, pushes the count to whichever views
 * the constructor was given. The first constructor targets a plain TextView counter, and the
 * second targets a detail controller and a title view. setCommentItemId can point the receiver at
 * another item after it is registered.
 */
package com.tencent.reading.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.reading.comment.span.CommentSpanHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.webdetails.DetailActivityContract;
import com.tencent.reading.ui.adapter.VoteListBase;
import com.tencent.reading.ui.view.NewsTitleView;
import com.tencent.reading.ui.view.WritingCommentView;

public class RefreshCommentNumBroadcastReceiver extends BroadcastReceiver {

    private String commentItemId = "";
    private DetailActivityContract detailsController;
    private TextView commentNumView = null;
    private WebView webView = null;
    private WritingCommentView writingCommentView = null;
    private VoteListBase<Item> itemListAdapter = null;
    private TextView commentCountView = null;
    private NewsTitleView newsTitleView;


    public RefreshCommentNumBroadcastReceiver(
            String commentItemId,
            TextView numTv,
            WebView webview,
            WritingCommentView writingCommentView) {
        this.commentItemId = commentItemId;
        this.commentNumView = numTv;
        this.webView = webview;
        this.writingCommentView = writingCommentView;
    }

    public RefreshCommentNumBroadcastReceiver(
            String commentItemId,
            DetailActivityContract detailsController,
            WebView webview,
            WritingCommentView writingCommentView,
            NewsTitleView newsTitleView) {
        this.commentItemId = commentItemId;
        this.detailsController = detailsController;
        this.webView = webview;
        this.writingCommentView = writingCommentView;
        this.newsTitleView = newsTitleView;
    }



    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "refresh.comment.number.action".equals(intent.getAction())) {
            String currentItemId = "";
            // A missing count extra leaves 0, so a matching broadcast without one sets every
            // counter to 0.
            int commentNum = 0;
            try {
                if (intent.hasExtra("refresh_comment_item_id")) {
                    currentItemId = intent.getStringExtra("refresh_comment_item_id");
                }
                if (intent.hasExtra("refresh_comment_number")) {
                    commentNum = intent.getIntExtra("refresh_comment_number", 0);
                }
                // A null tracked id matches nothing, so only the list adapter step below can still
                // run.
                if (null != commentItemId && commentItemId.equals(currentItemId)) {
                    // The controller and the page script are updated only when both a WebView and
                    // a controller are present, so a receiver built with the first constructor
                    // never calls into the page.
                    if (webView != null && detailsController != null) {
                        detailsController.setCommentCount(commentNum);
                        detailsController.initTitleBarContentDes();
                        // The raw count and its CommentSpanHelper-formatted text are passed as two
                        // quoted string arguments; for a count of 12 the first argument is '12'
                        // and the second is the formatted text of "12".
                        webView.loadUrl("javascript:tna.updateMarkCount('"
                                + Integer.toString(commentNum)
                                + "','"
                                + CommentSpanHelper
                                .formatCommentCount(String
                                        .valueOf(commentNum))
                                + "')");
                    }
                    if (writingCommentView != null) {
                        writingCommentView.setCommentNum(commentNum);
                    }
                    if (commentNumView != null) {
                        commentNumView.setText(commentNum + "");
                    }
                    if(newsTitleView != null){
                            newsTitleView.updateCardScroll(commentNum);
                    }
                    if(commentCountView != null){
                        CommentSpanHelper.setCommentCountWithSuffix(commentCountView,String.valueOf(commentNum),false);
                    }
                }

                // This step runs whether or not the id matched and uses the broadcast's own item
                // id, so the adapter can update any row.
                if(itemListAdapter != null){
                    itemListAdapter.setCommentCount(currentItemId,commentNum);
                }

            } catch (Exception e) {
                // Any exception stops the update at the failing step, and views after it keep
                // their old counts.
                e.printStackTrace();
            }
        }

    }

    public void setCommentItemId(String commentItemId) {
        this.commentItemId = commentItemId;
    }
}
