/*
 * Adapts rose comment messages to a ListView, and displayMode picks the data source. When
 * displayMode is 1, the adapter's own commentList backs the count, the items and the data list;
 * otherwise the superclass list does. getView classifies each item as a title row, a reply row or
 * a plain comment row, and builds or reuses its view. It then checks whether a reported comment
 * must be collapsed and deleted. A recycler listener returns the child views of scrapped rows to
 * roseDataManager's pools, and getCommentView draws on those pools when it has no convertView.
 */
package com.tencent.reading.rose.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.anim.collapse.CollapseAnimation;
import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseDataConvertComments;
import com.tencent.reading.module.comment.CommentCallback;
import com.tencent.reading.rose.view.RoseAudioView;
import com.tencent.reading.rose.view.RoseChildWrapperLayout;
import com.tencent.reading.rose.view.RoseH5FeedView;
import com.tencent.reading.rose.view.RoseImageView;
import com.tencent.reading.rose.view.RoseInnerCommentView;
import com.tencent.reading.rose.view.RoseListCellView;
import com.tencent.reading.rose.view.RoseQQMusicView;
import com.tencent.reading.rose.view.RoseSlideCellView;
import com.tencent.reading.rose.view.RoseVideoView;
import com.tencent.reading.rose.view.RoseVoteView;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments list adapter class
 */
public class CommentListAdapter extends RoseMsgListAdapter {

    /**
     * 1 switches count, items and data list to commentList. Only 0 allows the report flag in
     * getCommentView.
     */
    public byte displayMode;
    public String displayType = "0";
    private String reportType = "0";

    /**
     * View types must stay below the 3 returned by getViewTypeCount; 0 is the plain comment row.
     */
    private final int TITLE_VIEW_TYPE = 1;
    private final int REPLY_VIEW_TYPE = 2;

    public CommentCallback deleteListener;

    /**
     * Data only used for comment display
     */
    public List<IRoseMsgBase> commentList;

    public CommentListAdapter(Context context, ListView listView, int theViewType) {
        super(context);
        this.listView = listView;
        viewType = theViewType;  // 1 -> detail page, 0 -> comment list
        dataList = new ArrayList<IRoseMsgBase>();
        commentList = new ArrayList<IRoseMsgBase>();

        // Registered in the constructor, so the ListView passed in must not be null. When a row
        // moves to the scrap heap, each child of its wrapper is pooled by class and detached,
        // leaving the row empty for its next binding.
        this.listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                RoseChildWrapperLayout childLayout = ((RoseChildWrapperLayout) view.findViewById(2131361976));
                if (childLayout != null && childLayout.getChildCount() > 0) {
                    View child = null;

                    // Each pass takes and detaches the first child, so the loop runs until the
                    // wrapper is empty.
                    while (childLayout.getChildCount() > 0) {
                        child = childLayout.getChildAt(0);

                        // The integer is the scrap pool key for the child's class. Children of any
                        // other class are detached without being pooled.
                        if (child instanceof RoseImageView)
                            roseDataManager.addScrapView(child, 1);
                        else if (child instanceof RoseInnerCommentView)
                            roseDataManager.addScrapView(child, 6);
                        else if (child instanceof RoseVideoView) {
                            roseDataManager.addScrapView(child, 2);
                        } else if (child instanceof RoseAudioView) {
                            roseDataManager.addScrapView(child, 3);
                        } else if (child instanceof RoseH5FeedView) {
                            roseDataManager.addScrapView(child, 5);
                        } else if (child instanceof RoseVoteView) {
                            roseDataManager.addScrapView(child, 4);
                        } else if (child instanceof RoseQQMusicView) {
                            roseDataManager.addScrapView(child, 7);
                        }

                        childLayout.detachView(child);
                    }
                }
            }
        });
    }

    /**
     * The title row is inflated once and its views cached in the tag. Items that are not
     * RoseDataConvertComments get convertView back unchanged.
     */
    private View getTitleView(final int position, View convertView, final IRoseMsgBase originalMsg) {
        CommentViewHolder holder = null;
        if (originalMsg instanceof RoseDataConvertComments) {
            if (convertView == null) {
                holder = new CommentViewHolder();
                convertView = LayoutInflater.from(context).inflate(2131559125, null);
                holder.container = (LinearLayout) convertView.findViewById(2131362333);
                holder.image = (ImageView) convertView.findViewById(2131362901);
                holder.countText = (TextView) convertView.findViewById(2131364856);
                convertView.setTag(holder);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
            }
            bindCommentCount(holder, ((RoseDataConvertComments) originalMsg).comments);
        }

        return convertView;
    }

    // Animate a reported comment out, then notify the delete listener
    private void bindDeleteAction(final IRoseMsgBase msg, View convertView) {
        // Runs on every getView, so a reported comment is collapsed whenever its row is bound. The
        // delete listener is called only after the animation ends, and only if one is set.
        if (msg != null && msg instanceof RoseDataConvertComments) {
            final RoseComment[] comments = ((RoseDataConvertComments) msg).comments;
            if (comments != null && comments.length > 0) {
                final RoseComment lastComment = comments[comments.length - 1];
                if (lastComment != null && lastComment.isReported) {
                    CollapseAnimation.collapse(convertView, new Runnable() {
                        @Override
                        public void run() {
                            if (deleteListener != null) {
                                deleteListener.onDelete(lastComment.getReplyId(), "", true);
                            }
                        }
                    });
                }
            }
        }
    }

    private void bindCommentCount(CommentViewHolder holder, RoseComment[] comments) {
        if (holder == null || comments == null || comments.length < 1 || comments[comments.length - 1] == null)
            return;
        if (holder.container == null || holder.countText == null || holder.image == null) {
            return;
        }
        // The last comment's agree count is shown as the total, and an empty value counts as 0.
        // Counts of 10000 or more go through formatNumber; smaller ones print the raw text.
        String text = comments[comments.length - 1].getAgreeCount();
        if (text.length() < 1) {
            text = "0";
        }
        int count = Integer.parseInt(text);
        if (count >= 10000) {
            holder.countText.setText("共" + StringUtils2.formatNumber(count) + "条发言");
        } else {
            holder.countText.setText("共" + text + "条发言");
        }
    }

    private View getCommentView(int position, View convertView, IRoseMsgBase originalMsg) {
        if (originalMsg instanceof RoseDataConvertComments) {
            // Reuse order: the given convertView, then a scrapped cell from pool 0, then a new
            // RoseListCellView.
            if (convertView == null) {
                convertView = roseDataManager.getScrapView(0);
                if (convertView == null) {
                    convertView = new RoseListCellView(context, roseDataManager, true, false, false);
                }
            }

            final RoseDataConvertComments msg = (RoseDataConvertComments) originalMsg;
            // Relation is recomputed against coralUid on each bind, before the cell reads it.
            msg.updateRelation(coralUid);

            RoseComment[] comments = msg.comments;
            // Rows with no comments are returned without being bound.
            if (comments == null || comments.length == 0)
                return convertView;

            if (convertView instanceof RoseListCellView) {
                RoseListCellView cellView = (RoseListCellView) convertView;
                cellView.setIsCommentList(true);
                cellView.setRoseOnClickListener(attachmentListener);
                cellView.setAudioPlayingListener(dataHelper);
                // Reporting is allowed only in displayMode 0 and for positions before imageIndex.
                // With imageIndex 5, positions 0 to 4 qualify.
                boolean canReport = (displayMode == 0) && (position >= 0) && (imageIndex > position);
                boolean isDetailMode = true;
                // viewType 1 is the detail page, and its cells render in detail mode.
                if (viewType == 1) {
                    isDetailMode = true;
                } else {
                    isDetailMode = false;
                }
                cellView.setData(currentItem, lastId, msg, position, false, canReport, isDetailMode);
            } else {
                ((RoseSlideCellView) convertView).setData(currentItem, lastId, comments, position, 2);
            }

            return convertView;
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // In mode 1 a null commentList counts as empty.
        if (1 == displayMode) {
            return commentList != null ? commentList.size() : 0;
        } else {
            return super.getCount();
        }
    }

    @Override
    public List<IRoseMsgBase> getDataList() {
        if (1 == displayMode) {
            return commentList;
        } else {
            return super.getDataList();
        }
    }

    @Override
    public IRoseMsgBase getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The title check comes before the reply check, so a title item with relation 1 is still a
        // title row.
        IRoseMsgBase msg = getItemAt(position);
        if (msg instanceof RoseDataConvertComments) {
            RoseComment[] comments = ((RoseDataConvertComments) msg).comments;
            if (comments != null && comments.length > 0 && comments[comments.length - 1] != null &&
                    comments[comments.length - 1].getStatus().equals("rose_comment_title"))
                return TITLE_VIEW_TYPE;

            if ((((RoseDataConvertComments) msg).relation) == 1)
                return REPLY_VIEW_TYPE;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        IRoseMsgBase item = getItemAt(position);
        // Reply rows use the same cell as plain rows. Their separate type keeps the ListView from
        // handing one kind's recycled view to the other.
        switch (type) {
            case 0:
                convertView = getCommentView(position, convertView, item);
                break;
            case TITLE_VIEW_TYPE:
                convertView = getTitleView(position, convertView, item);
                break;
            case REPLY_VIEW_TYPE:
                convertView = getCommentView(position, convertView, item);
                break;
        }
        bindDeleteAction(item, convertView);
        // Reported to the event collector after binding, with the final row view.
        EventCollector.getInstance().onListGetView(position, convertView, parent, getItemId(position));
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Counts types 0, TITLE_VIEW_TYPE and REPLY_VIEW_TYPE.
        return 3;
    }

    @Override
    public void onOffsetChanged(int firstVisiblePostion, int lastVisiblePosition) {

    }

    /**
     * Mode 1 indexes commentList directly, so the position must be below its size.
     */
    public IRoseMsgBase getItemAt(int position) {
        if (1 == displayMode) {
            return commentList.get(position);
        } else {
            return (IRoseMsgBase) super.getItem(position);
        }
    }

    /**
     * Always the superclass list, whatever displayMode is.
     */
    public List<IRoseMsgBase> getOriginalDataList() {
        return super.getDataList();
    }

    /**
     * Replaces commentList's contents; null data leaves it empty.
     */
    public void setData2(List<? extends IRoseMsgBase> data) {
        if (commentList != null) {
            this.commentList.clear();
        } else {
            commentList = new ArrayList<IRoseMsgBase>();
        }

        if (data != null) {
            commentList.addAll(data);
        }
    }

    public boolean isDataEmpty() {
        // Reports empty when both lists are empty, or when either is null.
        return (dataList == null) || (commentList == null) || (dataList.size() == 0 && commentList.size() == 0);
    }


    /**
     * Adds to commentList without clearing it; null data adds nothing.
     */
    public void appendData(List<? extends IRoseMsgBase> data) {
        if (commentList == null) {
            commentList = new ArrayList<IRoseMsgBase>();
        }

        if (data != null) {
            commentList.addAll(data);
        }
    }

    /**
     * Holds the views of a title row and is stored in the row's tag.
     */
    private static class CommentViewHolder {
        LinearLayout container;
        ImageView image;
        TextView countText;
    }
}
