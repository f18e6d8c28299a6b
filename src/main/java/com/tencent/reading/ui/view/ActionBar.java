/*
 * Pop-up bar of four comment actions (reply, share, block, report) that hands each tap to a shared
 * CommentPopController. The constructor inflates the layout and wires the listeners. setInitData
 * then supplies the comment, its item, and an optional image URL and video id, which startPublish
 * and reportComment read later. Reply, share and block each set an operation type on the
 * controller before closing the pop window; report opens the report page instead. Every click is
 * also passed to EventCollector.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.feeds.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentPopController;
import com.tencent.reading.publish.audio2.PublishDialogFragment;
import com.tencent.reading.report.a.ReportNavigator;

public class ActionBar extends LinearLayout {

    private TextView shareButton;

    private TextView replyButton;

    private TextView blockButton;

    private Comment comment;

    private Item item;

    private String imageUrl = "";

    private String vid = "";

    private TextView reportButton;

    private Context context;

    /**
     * Public and shared; every listener closes the pop window through it.
     */
    public CommentPopController commentPopController;

    public ActionBar(Context context, CommentPopController commentPopController) {
        super(context);
        this.context = context;
        this.commentPopController = commentPopController;
        // initViews must run before bindListeners, because the listeners are attached to the
        // button fields that initViews fills.
        initViews();
        bindListeners();
    }

    private void initViews() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Attaches the inflated layout directly to this bar (attachToRoot is true), so the
        // findViewById calls below search it.
        inflater.inflate(2131559258, this, true);

        shareButton = (TextView) findViewById(R.id.action_share_bt);
        replyButton = (TextView) findViewById(R.id.action_reply_bt);
        blockButton = (TextView) findViewById(R.id.action_block_bt);
        reportButton = (TextView) findViewById(R.id.action_report_bt);

    }

    private void bindListeners() {
        replyButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Type 3 is set before closing so the controller sees the reply operation when the
                // window closes; the publish dialog opens afterwards.
                commentPopController.setCommentWindowOptType(3);
                commentPopController.closeCommentPopWindow();
                startPublish();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        shareButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                commentPopController.setCommentWindowOptType(1);
                commentPopController.closeCommentPopWindow();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        blockButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                commentPopController.setCommentWindowOptType(4);
                commentPopController.closeCommentPopWindow();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        reportButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Report reads the current comment and item before the window closes, and sets no
                // operation type on the controller.
                reportComment();
                commentPopController.closeCommentPopWindow();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * Null or empty arguments are ignored, so a later call with fewer values keeps the earlier
     * ones; e.g. a call with vid "" after vid "v1" leaves "v1" in place.
     */
    public void setInitData(Comment comment, Item item, String imageUrl, String vid) {

        if (comment != null) {
            this.comment = comment;
        }

        if (item != null) {
            this.item = item;
        }


        if (imageUrl != null && imageUrl.length() > 0) {
            this.imageUrl = imageUrl;
        }

        if (vid != null && vid.length() > 0) {
            this.vid = vid;
        }

    }

    /**
     * Builds the extras for the publish dialog. The item, plus its channel and vid, go in only
     * when an item is set; the image URL and the replied-to comment go in when present. Only the
     * Intent's extras bundle is passed on.
     */
    public void startPublish() {

        Intent i = new Intent();
        /**评论所属item基本数据*/
        if (this.item != null) {
            // Item and Comment are cast to Parcelable so that they can be stored in the bundle.
            i.putExtra("com.tencent.reading.write", (Parcelable) this.item);
            if (item.getChlid().length() > 0) {
                i.putExtra("com.tencent.reading.write.channel", item.getChlid());
            }
            if (vid != null && vid.length() > 0) {
                i.putExtra("com.tencent.reading.write.vid", vid);
            }
        }

        if (imageUrl != null && imageUrl.length() > 0) {
            i.putExtra("com.tencent.reading.write.img", imageUrl);
        }

        if (comment != null) {
            i.putExtra("com.tencent.reading.write.tran", (Parcelable) comment);
        }

        PublishDialogFragment.open(context, i.getExtras());

    }


    /**
     * Falls back to empty ids when no comment or item was set, so the report page still opens,
     * with blank ids.
     */
    public void reportComment() {
        String commentId = "";
        if (this.comment != null) {
            commentId = this.comment.getReplyId();
        }

        String newsId = "";
        if (this.item != null) {
            newsId = this.item.getCommentid();
        }
        ReportNavigator.openCommentWebAfterLogin(context, newsId, commentId);
    }

}
