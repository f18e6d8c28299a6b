/*
 * Feeds a pull-refresh ListView with timeline rows that all use one cell view type. Each cell is
 * taken from the scrap pool of roseDataManager, or newly built, and then bound to a converted
 * comment message. When the list moves a row to its scrap heap, the recycler listener strips the
 * row's attached child views. It returns each child to that same pool under a type number, so
 * later rows can reuse them.
 */
package com.tencent.reading.rose.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.rose.RoseDataConvertComments;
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
import com.tencent.reading.ui.view.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RoseListAdapter extends RoseMsgListAdapter {
    public List<IRoseMsgBase> messages = new ArrayList();
    private List<Integer> positions = new ArrayList();
    private List<String> relationKeys = new ArrayList();
    private List<String> relations = null;
    public int timeLineCount;
    /**
     * The timeline's paging cursor from the last load; a deleted message resets it to 0.
     */
    public int cursor;
    private Context context6;

    /**
     * Empties a row's RoseChildWrapperLayout, stored under the child_wrapper tag, when the
     * ListView recycles that row, so no child stays attached to a reused row.
     */
    class CellRecyclerListener implements AbsListView.RecyclerListener {

        @Override
        public void onMovedToScrapHeap(View view) {
            RoseChildWrapperLayout viewGroup = (RoseChildWrapperLayout) view.getTag(R.id.child_wrapper);
            if (viewGroup != null && viewGroup.getChildCount() > 0) {
                // hand every attached child back to the scrap pool of its type
                for (int i = 0; i < viewGroup.getChildCount(); i = 0) {
                    View childAt = viewGroup.getChildAt(0);
                    if (childAt instanceof RoseImageView) {
                        RoseListAdapter.this.roseDataManager.addScrapView(childAt, 1);
                    } else if (childAt instanceof RoseInnerCommentView) {
                        RoseListAdapter.this.roseDataManager.addScrapView(childAt, 6);
                    } else if (childAt instanceof RoseVideoView) {
                        RoseListAdapter.this.roseDataManager.addScrapView(childAt, 2);
                    } else if (childAt instanceof RoseAudioView) {
                        RoseListAdapter.this.roseDataManager.addScrapView(childAt, 3);
                    } else if (childAt instanceof RoseH5FeedView) {
                        RoseListAdapter.this.roseDataManager.addScrapView(childAt, 5);
                    } else if (childAt instanceof RoseVoteView) {
                        RoseListAdapter.this.roseDataManager.addScrapView(childAt, 4);
                    } else if (childAt instanceof RoseQQMusicView) {
                        RoseListAdapter.this.roseDataManager.addScrapView(childAt, 7);
                    }
                    viewGroup.detachView(childAt);
                }
            }
        }
    }

    /**
     * The list must be a PullRefreshListView, or the cast throws ClassCastException. The adapter
     * registers itself as that list's state listener and installs the row recycler listener.
     */
    public RoseListAdapter(Context context, ListView listView, int viewType) {
        super(context);
        this.listView = listView;
        this.context6 = context;
        this.viewType = viewType;
        ((PullRefreshListView) listView).setStateListener(this);
        listView.setRecyclerListener(new CellRecyclerListener());
    }

    /**
     * Offset changes reported by the pull-refresh list are ignored.
     */
    @Override
    public void onOffsetChanged(int index, int offset) {
    }

    /**
     * Relation state is refreshed for the current coralUid before binding, so the cell is given
     * up-to-date data.
     */
    private void bindSlideCell(int position, RoseSlideCellView slideCell, RoseDataConvertComments commentData) {
        commentData.updateRelation(this.coralUid);
        slideCell.setData(this.currentItem, this.lastId, commentData.comments, position, 1);
    }

    private void bindListCell(int position, RoseListCellView listCell, RoseDataConvertComments commentData) {
        trackVisibleCells(listCell, this.listView);
        commentData.updateRelation(this.coralUid);
        listCell.setRoseOnClickListener(this.attachmentListener);
        listCell.setAudioPlayingListener(this.dataHelper);
        // Rows before timeLineCount are flagged top, and the next imageIndex rows after them are
        // flagged new. With timeLineCount 3 and imageIndex 2, positions 0 to 2 are top, 3 and 4
        // are new, and 5 onward are neither.
        boolean isTop = position < this.timeLineCount;
        boolean isNew = this.timeLineCount <= position && this.imageIndex > position - this.timeLineCount;
        listCell.setData(this.currentItem, this.lastId, commentData, position, isTop, isNew, this.viewType == 1);
    }

    /**
     * With a single view type, any recycled convertView can be handed to any row.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            // Pool type 0 holds whole cells. Only when it is empty is a new RoseListCellView
            // built, with its audio option on when the item's zhibo audio flag is "2".
            view = this.roseDataManager.getScrapView(0);
            if (view == null) {
                view = new RoseListCellView(this.context6, this.roseDataManager, false, "2".equals(this.currentItem.getZhibo_audio_flag()), false);
            }
        } else {
            view = convertView;
        }
        if (view instanceof RoseListCellView) {
            ((RoseListCellView) view).setIsTimeLine(true);
        }
        IRoseMsgBase iRoseMsgBase = (IRoseMsgBase) this.dataList.get(position);
        // Messages of other kinds, or views of other classes, are returned without binding, so a
        // recycled view keeps its previous content.
        if (iRoseMsgBase instanceof RoseDataConvertComments) {
            if (view instanceof RoseListCellView) {
                bindListCell(position, (RoseListCellView) view, (RoseDataConvertComments) iRoseMsgBase);
            } else if (view instanceof RoseSlideCellView) {
                bindSlideCell(position, (RoseSlideCellView) view, (RoseDataConvertComments) iRoseMsgBase);
            }
        }
        // Each row is reported to the EventCollector before it is returned.
        EventCollector.getInstance().onListGetView(position, view, parent, getItemId(position));
        return view;
    }
}
