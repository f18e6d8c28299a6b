/*
 * Shows a live broadcast's timeline list by building a RoseListAdapter and a
 * TimeLineContentPresenter on the RoseContentView base, which supplies the list, the refresh
 * layout and the shared fields. A local broadcast receiver, registered in onInit and removed on
 * detach, marks a reply as voted when the vote-count action arrives. Tab changes adjust the list
 * status, footer and empty view, and the timeout check asks the presenter only while the list is
 * near its timeline rows.
 */
package com.tencent.reading.rose.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseDataAttachment;
import com.tencent.reading.model.pojo.rose.RoseDataConvertComments;
import com.tencent.reading.rose.presenter.TimeLineContentPresenter;
import com.tencent.reading.rose.data.CommentLayoutHelper;
import com.tencent.reading.rose.data.RoseListAdapter;
import com.tencent.reading.utils.StringUtils2;

public class RoseTimeLineContentView extends RoseContentView<TimeLineContentPresenter> {

    /**
     * Created and registered in onInit; onDetachedFromWindow unregisters it with the manager
     * obtained for the same activity.
     */
    private BroadcastReceiver refreshReceiver;

    public RoseTimeLineContentView(Context context) {
        super(context);
    }

    public RoseTimeLineContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoseTimeLineContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * An iconResId of 0 or less hides the empty-state icon; a positive one also resets its size to
     * the common empty-logo dimensions.
     */
    private void updateEmptyView(int state, int iconResId, int emptyTextResId) {
        pullRefreshLayout.setListStatus(state);
        ImageView emptyImage = (ImageView) pullRefreshLayout.getEmptyLayout().findViewById(R.id
                .icon_empty);
        if (emptyImage != null) {
            if(iconResId > 0) {
                emptyImage.getLayoutParams().width = getResources().getDimensionPixelOffset(R.dimen.common_empty_view_logo_width);
                emptyImage.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.common_empty_view_logo_height);
                emptyImage.setImageResource(iconResId);
            }
            emptyImage.setVisibility(iconResId > 0 ? View.VISIBLE : View.GONE);
        }
        pullRefreshLayout.setEmptyTipsText(getResources().getString(emptyTextResId));
    }

    public RoseListAdapter getAdapter() {
        return ((RoseListAdapter) dataAdapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshReceiver);
    }

    public void setFootViewAddMore(boolean flag, boolean showFootView, boolean isLoading) {
        listView.setFootViewAddMore(flag, showFootView, isLoading);
    }

    @Override
    protected void onInit() {
        super.onInit();
        IntentFilter intentFilter = new IntentFilter("refresh_rose_vote_count_action");
        refreshReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Checks the action again and ignores empty reply ids before marking a reply as
                // voted.
                if ("refresh_rose_vote_count_action".equals(action)) {
                    String replyId = intent.getStringExtra("replyId");
                    if (!StringUtils2.isEmpty(replyId)) {
                        markVoted(replyId);
                    }
                }
            }
        };
        //注册接收刷新数据的广播
        LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    public void onVisibilityChanged(int tabType, boolean isLiveStart) {
        // Tab 3 clears the list status and shows the load-more footer only once the live has
        // started; tab 0 shows the no-new-data empty view with state 4; tab 1 only clears the
        // status. Other values change nothing here before the base class is called.
        if (tabType == 3) {
            pullRefreshLayout.setListStatus(0);
            listView.setFootViewAddMore(true, isLiveStart, false);
        } else if (tabType == 0) {
            updateEmptyView(4, R.drawable.no_data_icon, R.string.other_list_no_new_data);
        } else if (1 == tabType) {
            pullRefreshLayout.setListStatus(0);
        }
        super.onVisibilityChanged(tabType, isLiveStart);
    }

    @Override
    public boolean isTimeout(long checkSeconds) {
        RoseListAdapter adapter = (RoseListAdapter) dataAdapter;
        // Positions up to timeLineCount + 1 count as timeline rows; for example, with
        // timeLineCount 5 a first visible position of 7 returns false without asking the
        // presenter, while 6 still asks it.
        if(listView.getFirstVisiblePosition() > adapter.timeLineCount + 1) {
            //只关心聊一下数据的时间变化
            return false;
        } else {
            return formatter.onTimerTick(checkSeconds);
        }
    }

    @Override
    protected void bindFormatter() {
        // Reads dataAdapter.roseDataManager, so the adapter must be created (initHeaderViews)
        // before this runs.
        formatter = new TimeLineContentPresenter(activity, liveChannel, item, chlId, role, menu,
                dataAdapter.roseDataManager);
        super.bindFormatter();
    }

    @Override
    public void onCloseTabTypeChanged(int closeTabType) {
        super.onCloseTabTypeChanged(closeTabType);
        if (emptyView != null) {
            emptyView.setText("该直播暂无主持人");
        }
    }

    public void markVoted(String replyId) {
        // Only visible child cells are checked, so a reply scrolled off screen is not marked; the
        // adapter is refreshed whether or not a match was found.
        if (dataAdapter == null) {
            return;
        }
        RoseComment[] mComments;
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (child instanceof RoseListCellView) {
                int pos = ((RoseListCellView) child).getNowPosition();
                IRoseMsgBase item = dataAdapter.getItem(pos);
                if (item instanceof RoseDataConvertComments) {
                    mComments = ((RoseDataConvertComments) item).comments;
                    if (mComments != null && mComments.length > 0) {
                        // The last comment in a converted group holds the attachment with the
                        // reply id; the first match ends the scan.
                        RoseDataAttachment rda = mComments[mComments.length - 1].getRose_data()
                                .getAttachment();
                        if (rda.getReply_id().equals(replyId)) {
                            rda.setVoted(true);
                            break;
                        }
                    }
                }
            }
        }
        dataAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initHeaderViews() {
        // Reads detailData, so it must be set before the base class calls this hook.
        dataAdapter = new RoseListAdapter(activity, listView, detailData.forbid_main_comment_good);
    }

    @Override
    public void releaseFormatter() {
        if (dataAdapter != null) {
            // Lays out all messages again with 0 and with whether the item has a video id, then
            // redraws; nothing happens when no adapter exists.
            CommentLayoutHelper.getInstance().layoutMessages(dataAdapter.getDataList(), 0 , !StringUtils2.isEmpty(item.getZhibo_vid()));
            dataAdapter.notifyDataSetChanged();
        }
    }
}
