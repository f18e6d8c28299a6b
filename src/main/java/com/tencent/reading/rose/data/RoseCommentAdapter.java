/*
 * Backs a ListView of rose comment rows that reads from one of two lists: the inherited dataList,
 * or its own commentList when mode is 1. getCount, getItemAt and getDataList all branch on mode,
 * so switching mode changes which list every row lookup uses. getView first asks getItemViewType
 * for the row type. Title rows get a section bar with a count, and every other row gets a cell
 * view, either pooled from roseHelper or newly built. After binding, any row whose last comment is
 * flagged as reported is collapsed and then handed to deleteListener. The constructor installs a
 * recycler listener that hands a scrapped row's attachment views back to roseHelper's pools.
 */
package com.tencent.reading.rose.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.anim.collapse.CollapseAnimation;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseCommentsList;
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
import com.tencent.reading.utils.StringFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc:回评列表的adapter
 */
public class RoseCommentAdapter extends RoseMsgListAdapter {

    /**
     * 缓冲回评列表
     */
    protected List<IRoseMsgBase> commentList;

    protected String sourceId = "0";
    private String channelId = "0";

    protected CommentCallback deleteListener;

    /**
     * Row type codes must stay within 0..getViewTypeCount()-1, which is 0..2, because ListView
     * uses them to index its scrap pools.
     */
    private final int TYPE_NORMAL = 0;
    private final int TYPE_TITLE = 1;
    private final int TYPE_RELATION = 2;

    /**
     * 数据
     */
    protected RoseCommentsList commentsList = null;

    /**
     * 列表模式：为1时使用commentList，否则使用父类中的dataList
     */
    private byte mode = 0;

    /**
     * Goes through getItemAt so that the item follows the current mode rather than always reading
     * the inherited list.
     */
    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public void setDeleteListener(CommentCallback listener) {
        this.deleteListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The type and the data both come from getItemAt, so they always describe the same list
        // entry.
        int viewType = getItemViewType(position);
        IRoseMsgBase data = getItemAt(position);
        switch (viewType) {
            case TYPE_TITLE:
                convertView = getGroupSectionView(position, convertView, data);
                break;
            case TYPE_NORMAL:
                convertView = getCellView(position, convertView, data);
                break;
            // Relation rows bind exactly like normal rows. Their separate type only keeps their
            // recycled views in their own pool.
            case TYPE_RELATION:
                convertView = getCellView(position, convertView, data);
                break;
        }
        // Runs for every bound row, title rows included, so a reported title entry collapses too.
        attachDeleteAction(data, convertView);
        return convertView;
    }

    /**
     * In this adapter the last element of getComments is treated as the row's main comment. Only
     * that element's isReported flag is checked.
     */
    private void attachDeleteAction(IRoseMsgBase data, View convertView) {
        if (data == null || (!(data instanceof RoseDataConvertComments))) {
            return;
        }
        RoseDataConvertComments comments = (RoseDataConvertComments) data;
        RoseComment[] roseComments = comments.getComments();
        if (roseComments == null || roseComments.length <= 0) {
            return;
        }
        final RoseComment lastComment = roseComments[roseComments.length - 1];
        if (lastComment != null && lastComment.isReported) { // 如果是被举报过的评论
            // The listener is read when the collapse finishes, so the row shrinks first. With no
            // listener set, the row only collapses.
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

    /**
     * Data that is not a RoseDataConvertComments returns convertView untouched, and no holder is
     * created for it.
     */
    private View getGroupSectionView(int position, View convertView, IRoseMsgBase data) {
        CommentGroupViewHolder holder = null;
        if (data instanceof RoseDataConvertComments) {
            if (convertView == null) {
                holder = new CommentGroupViewHolder();
                // The layout is inflated without a parent, so the ListView supplies the layout
                // params when it attaches the row.
                convertView = LayoutInflater.from(this.context).inflate(MainBaseResources.Layout2.rose_comment_group_section_bar, null);
                holder.commentCountBar = (LinearLayout) convertView.findViewById(MainBaseResources.Id2.comment_count_info_bar);
                holder.hotIcon = (ImageView) convertView.findViewById(MainBaseResources.Id2.hot_icon);
                holder.totalNum = (TextView) convertView.findViewById(MainBaseResources.Id2.total_num);
                convertView.setTag(holder);
            } else {
                // A recycled view here carries a CommentGroupViewHolder tag, because ListView only
                // passes back views of the same type (TYPE_TITLE).
                holder = (CommentGroupViewHolder) convertView.getTag();
            }
            bindGroupSection(holder, ((RoseDataConvertComments) data).getComments());
        }
        return convertView;
    }

    /**
     * The count shown is the agree count of the last comment. commentCountBar and hotIcon are only
     * null-checked, never changed.
     */
    private void bindGroupSection(CommentGroupViewHolder holder, RoseComment[] comments) {
        if (holder == null || comments == null || comments.length < 1 || comments[comments.length - 1] == null || holder.commentCountBar == null || holder.totalNum == null || holder
                .hotIcon == null) {
            return;
        }
        String votes = comments[comments.length - 1].getAgreeCount();
        // An empty count is turned into "0" so that parseInt gets a number.
        if (votes.length() < 1) {
            votes = "0";
        }
        int number = Integer.parseInt(votes);
        // Large counts are shortened by formatCount. For example, "12345" is at least 10000 and is
        // formatted, while "87" is shown as is, giving "共87条发言".
        if (number >= 10000) {
            holder.totalNum.setText("共" + StringFormatUtils.formatCount((long) number) + "条发言");
        } else {
            holder.totalNum.setText("共" + votes + "条发言");
        }
    }

    private View getCellView(int position, View convertView, IRoseMsgBase data) {
        if (data instanceof RoseDataConvertComments) {
            if (convertView == null) {
                // Pool key 0 asks roseHelper for a reusable cell view. When the pool gives
                // nothing, a new RoseListCellView is built.
                convertView = roseHelper.obtainView(0);
                if (convertView == null) {
                    convertView = new RoseListCellView(context, roseHelper, true, false, false);
                }
            }
            RoseDataConvertComments roseDataConvertComments = (RoseDataConvertComments) data;
            // The relation is recomputed against currentUid on every bind, before the comments are
            // read.
            roseDataConvertComments.updateRelation(currentUid);
            RoseComment[] comments = roseDataConvertComments.getComments();

            if (comments == null || comments.length == 0) {
                return convertView;
            }
            // Any view that is not a RoseListCellView is assumed to be a RoseSlideCellView, which
            // gets the raw comment array with a fixed 2.
            if (convertView instanceof RoseListCellView) {
                RoseListCellView cellView = (RoseListCellView) convertView;
                // 设置listener
                cellView.setIsCommentList(true);
                cellView.setRoseOnClickListener(cellListener);
                cellView.setAudioPlayingListener(imageListener);
                boolean returnable = false;
                // In mode 1 returnable stays false. In mode 0 it is true for positions below
                // displayType: with displayType 3, positions 0 to 2 are returnable.
                if (this.mode == 0) {
                    returnable = position >= 0 && this.displayType > position;
                }
                cellView.setData(item, listId, roseDataConvertComments, position, false, returnable, pageType == 1);
            } else {
                RoseSlideCellView cellView = (RoseSlideCellView) convertView;
                cellView.setData(item, listId, comments, position, 2);
            }
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // The title check runs first, so an entry with title status and relation 1 still becomes
        // TYPE_TITLE.
        IRoseMsgBase data = getItemAt(position);
        if (data instanceof RoseDataConvertComments) {
            RoseDataConvertComments commentsType = (RoseDataConvertComments) data;
            RoseComment[] comments = commentsType.getComments();

            if (comments != null && comments.length > 0 && comments[comments.length - 1] != null && comments[comments.length - 1].getStatus().equals
                    ("rose_comment_title")) {
                return TYPE_TITLE;
            } else if (commentsType.getRelation() == 1) {
                return TYPE_RELATION;
            } else {
                return TYPE_NORMAL;
            }
        }
        return TYPE_NORMAL;

    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Always returns the inherited list, whatever the mode.
     */
    public List<IRoseMsgBase> getVisiblePhotoPositions() {
        return super.getDataList();
    }

    /**
     * Both lists start empty, so getCount is 0 in either mode until data is set.
     */
    public RoseCommentAdapter(Context context, android.widget.ListView listView, int pageType) {
        super(context);
        this.listView = listView;
        this.pageType = pageType;
        this.dataList = new ArrayList<IRoseMsgBase>();
        this.commentList = new ArrayList<IRoseMsgBase>();
        // Empties the attachment container of each scrapped row. Each known child view goes back
        // to roseHelper under its own pool code: image 1, video 2, audio 3, vote 4, H5 feed 5,
        // inner comment 6, QQ music 7. Children of other kinds are removed without being pooled.
        // The loop always takes child 0 and removes it, so it ends once the container is empty.
        listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                RoseChildWrapperLayout contentLayout = (RoseChildWrapperLayout) view.findViewById(MainBaseResources.Id2.attachement_cellview_layout);
                if (contentLayout != null && contentLayout.getChildCount() > 0) {
                    while (contentLayout.getChildCount() > 0) {
                        View v = contentLayout.getChildAt(0);
                        if (v instanceof RoseImageView) {
                            roseHelper.recycleView(v, 1);
                        } else if (v instanceof RoseInnerCommentView) {
                            roseHelper.recycleView(v, 6);
                        } else if (v instanceof RoseVideoView) {
                            roseHelper.recycleView(v, 2);
                        } else if (v instanceof RoseAudioView) {
                            roseHelper.recycleView(v, 3);
                        } else if (v instanceof RoseH5FeedView) {
                            roseHelper.recycleView(v, 5);
                        } else if (v instanceof RoseVoteView) {
                            roseHelper.recycleView(v, 4);
                        } else if (v instanceof RoseQQMusicView) {
                            roseHelper.recycleView(v, 7);
                        }
                        contentLayout.removeChildView(v);
                    }
                }
            }
        });
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    /**
     * In mode 1 the position indexes commentList directly, with no bounds check.
     */
    public IRoseMsgBase getItemAt(int position) {
        if (1 == this.mode) {
            return this.commentList.get(position);
        } else {
            return super.getItem(position);
        }
    }

    @Override
    public int getCount() {
        if (1 == this.mode) {
            // A null commentList counts as 0 rows.
            return null != this.commentList ? this.commentList.size() : 0;
        } else {
            return super.getCount();
        }
    }

    @Override
    public List<IRoseMsgBase> getDataList() {
        if (1 == this.mode) {
            return this.commentList;
        } else {
            return super.getDataList();
        }
    }

    public List<IRoseMsgBase> getCommentList() {
        return commentList;
    }

    /**
     * The existing list is cleared and refilled in place, so a reference obtained from
     * getCommentList sees the new contents. A null argument leaves the list empty.
     */
    public void setCommentList(List<? extends IRoseMsgBase> commentList) {
        if (this.commentList != null) {
            this.commentList.clear();
        } else {
            this.commentList = new ArrayList<IRoseMsgBase>();
        }
        if (commentList != null) {
            this.commentList.addAll(commentList);
        }
    }

    /**
     * Adds to the end of commentList. A null argument changes nothing.
     */
    public void appendCommentList(List<? extends IRoseMsgBase> commentList) {
        if (this.commentList == null) {
            this.commentList = new ArrayList<IRoseMsgBase>();
        }
        if (commentList != null) {
            this.commentList.addAll(commentList);
        }
    }

    /**
     * Ignores mode. The result is true if either list is null, or if both are empty.
     */
    public boolean hasNoData() {
        return this.dataList == null || null == this.commentList || (this.dataList.size() == 0 && this.commentList.size() == 0);
    }

    @Override
    public void onScroll(int firstVisiblePosition, int listViewHeight) {
    }

    /**
     * 分组小节bar相关控件
     */
    private static class CommentGroupViewHolder {
        LinearLayout commentCountBar = null;
        ImageView hotIcon = null;
        TextView totalNum = null;
    }
}
