/*
 * Shows the replies under one comment as a column of reused rows, each inflated from a layout
 * whose first child is a ReplyCommentItemView and whose second is a TextView toggle button. init
 * creates two hidden rows up front. setReplyCommentShow fills rows in order, reusing existing ones
 * by index and appending more as needed, then hides any rows left over; rows are never removed.
 * Each toggle button flips its reply's spread flag and posts an event on the shared EventBus.
 * commentPosition is stored by setReplyCommentShow and read by those listeners only when a button
 * is tapped.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.event.IndexRangeEvent;
import com.tencent.reading.module.comment.CommentAdapter.CommentNotifyEvent;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.List;

/**
 * 用于显示评论列表中，评论下方的回复列表内容的 View，每条回复下带展开/收起按钮
 */

public class CommentListReplyView extends LinearLayout {

    /**
     * Number of rows filled by the last setReplyCommentShow pass, also used during a pass as the
     * index of the next row to fill; kept between calls so the early return can tell whether old
     * rows still need hiding.
     */
    private int shownReplyCount = 0;
    private Context context;
    /**
     * Read at click time, not captured, so a click posts whatever position the latest
     * setReplyCommentShow call stored.
     */
    public int commentPosition;

    public CommentListReplyView(Context context) {
        super(context);
        init(context);
    }

    public CommentListReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentListReplyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * A tap on an expanded reply posts IndexRangeEvent(commentPosition, 0); a tap on a collapsed
     * one posts a CommentNotifyEvent. The spread flag is flipped only after the event is posted,
     * and a null comment posts nothing but the click is still reported.
     */
    private OnClickListener createExpandListener(final Comment comment) {
        return new OnClickListener() {
            public void onClick(View view) {
                if (comment != null) {
                    if (comment.isSpreaded()) {
                        EventBus.getInstance().post(new IndexRangeEvent(commentPosition, 0));
                    } else {
                        CommentNotifyEvent notifyEvent = new CommentNotifyEvent();
                        notifyEvent.mMsg = CommentNotifyEvent.notifyMessage;
                        EventBus.getInstance().post(notifyEvent);
                    }
                    comment.setSpreaded(!comment.isSpreaded());
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        };
    }

    /**
     * The row is inflated without attaching, then added with fresh margin params, so only rows
     * after the first get the 10dp top gap.
     */
    private LinearLayout addReplyRow(boolean toAddInvisible) {
        LinearLayout newRow = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.comment_reply_view, this, false);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (getChildCount() > 0) {
            layoutParams.topMargin = DeviceUtils2.dipToPx(10);
        }
        addView(newRow, layoutParams);
        if (toAddInvisible) {
            newRow.setVisibility(GONE);
        }
        return newRow;
    }

    public void setReplyCommentShow(Comment comment, int commentPosition) {
        if (comment == null) {
            return;
        }
        this.commentPosition = commentPosition;
        List<Comment[]> replylist = comment.getTotalReplyList();
        int replyCount = replylist == null ? 0 : replylist.size();
        // Returns early only when no rows were shown before and there is nothing to show now; an
        // empty list after a non-empty one must still reach the hiding loop below.
        if (shownReplyCount == 0 && replyCount == 0) {
            return;
        }
        shownReplyCount = 0;
        for (int i = 0; i < replyCount; i++) {
            Comment[] reply = (Comment[]) replylist.get(i);
            // Only the last element of each reply array is displayed. A null or empty array or a
            // null last element is skipped and uses up no row.
            if (!(reply == null || reply.length == 0 || reply[reply.length - 1] == null)) {
                Comment r = reply[reply.length - 1];
                LinearLayout linearLayout = null;
                ReplyCommentItemView itemView = null;
                TextView button = null;
                // Reuses the row at index shownReplyCount when it exists. A failed cast leaves
                // nulls, so that row gets no data, yet shownReplyCount still advances past it.
                if (getChildCount() > shownReplyCount) {
                    try {
                        linearLayout = (LinearLayout) getChildAt(shownReplyCount);
                        itemView = (ReplyCommentItemView) linearLayout.getChildAt(0);
                        button = (TextView) linearLayout.getChildAt(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        linearLayout = addReplyRow(false);
                        itemView = (ReplyCommentItemView) linearLayout.getChildAt(0);
                        button = (TextView) linearLayout.getChildAt(1);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                if (!(linearLayout == null || itemView == null)) {
                    linearLayout.setVisibility(VISIBLE);
                    itemView.setData(r);
                }
                // Spread replies show "收起" only when a secondary layout exists; collapsed replies
                // show "展开" only above 10 original lines, so 11 lines shows it and 10 hides it.
                if (button != null) {
                    if (r.isSpreaded()) {
                        if (r.getReplySecondaryShowLayout() == null) {
                            button.setVisibility(GONE);
                            button.setOnClickListener(null);
                        } else {
                            button.setText("收起");
                            button.setVisibility(VISIBLE);
                            button.setOnClickListener(createExpandListener(r));
                        }
                    } else if (r.getReplyOrigLineCount() > 10) {
                        button.setText("展开");
                        button.setVisibility(VISIBLE);
                        button.setOnClickListener(createExpandListener(r));
                    } else {
                        button.setVisibility(GONE);
                        button.setOnClickListener(null);
                    }
                }
                shownReplyCount++;
            }
        }
        // Walks back from the last child down to shownReplyCount; with 4 rows and 2 replies shown,
        // rows at index 3 and 2 are hidden.
        int limit = getChildCount();
        for (int j = limit - 1; j >= shownReplyCount; j--) {
            View childView = null;
            try {
                childView = getChildAt(j);
            } catch (Exception e3) {
            }
            if (childView != null) {
                childView.setVisibility(GONE);
            }
        }
    }

    /**
     * Two hidden rows are prepared so the first two replies reuse rows instead of inflating new
     * ones.
     */
    protected void init(Context context) {
        this.context = context;
        for (int i = 0; i < 2; i++) {
            addReplyRow(true);
        }
    }
}
