/*
 * Binds the hot/new sort switch above the comment list. bind reads the wrapper's last comment type
 * to style the tabs, where -1 selects hot and -2 selects new, and takes the section listener from
 * the wrapper. A tap restyles the tabs itself, tells the listener which sort was chosen and
 * reports the sort type. onRecycle drops the listener reference.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.CommentStateListener;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.TouchDelegateHelper;

public class CommentSortHolder extends CommentItem {

    /**
     * Replaced by the wrapper's listener on every bind and cleared in onRecycle, so the
     * constructor argument applies only until the first bind.
     */
    public CommentStateListener sectionListener;

    public TextView hotTab;
    public TextView newTab;
    private TextView tabDivider;
    private View.OnClickListener tabClickListener;

    public CommentSortHolder(Context context, int pageID, int newsTheme, CommentStateListener listener) {
        super(context, pageID, newsTheme);
        sectionListener = listener;
        // One listener serves both tabs and tells them apart by view ID.
        tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                String sortType;
                // Mirrors the styling in bind so the chosen tab looks selected at once.
                // onSwitch(true) means hot, false means new.
                if (viewId == R.id.btn_hot) {
                    hotTab.setTextColor(0xffe94220);
                    newTab.setTextColor(0xff888888);
                    hotTab.setClickable(false);
                    newTab.setClickable(true);
                    if (sectionListener != null) {
                        sectionListener.onSwitch(true);
                    }
                    sortType = "hot";
                    BossReporter2.reportCommentSortClick(sortType);

                } else if (viewId == R.id.btn_new) {
                    hotTab.setTextColor(0xff888888);
                    newTab.setTextColor(0xffe94220);
                    hotTab.setClickable(true);
                    newTab.setClickable(false);
                    if (sectionListener != null) {
                        sectionListener.onSwitch(false);
                    }
                    sortType = "new";
                    BossReporter2.reportCommentSortClick(sortType);
                }

                // Recorded for every click, including one whose ID matches neither tab.
                EventCollector.getInstance().onViewClicked(v);
            }
        };
    }

    @Override
    protected void bindViews() {
        hotTab = (TextView) itemView.findViewById(R.id.btn_hot);
        newTab = (TextView) itemView.findViewById(R.id.btn_new);
        tabDivider = (TextView) itemView.findViewById(R.id.comment_past_any_time_divider);

        // Both tabs get 10dp of extra touch area on each side.
        int extra = DeviceUtils2.dipToPx(10);
        TouchDelegateHelper.expandTouchArea(hotTab, extra, extra, extra, extra);
        TouchDelegateHelper.expandTouchArea(newTab, extra, extra, extra, extra);
    }

    @Override
    public void bind(CommentWrapperImpl wrapper, int position) {
        super.bind(wrapper, position);

        // 根据当前模式设置图标的颜色
        Comment comment = wrapper.getLast1Comment();
        if (comment != null) {
            // Any other comment type leaves the tab styling from an earlier binding.
            if (comment.getCommentType() == -1) {
                hotTab.setTextColor(0xffe94220);
                newTab.setTextColor(0xff888888);
                hotTab.setClickable(false);
                newTab.setClickable(true);
            } else if (comment.getCommentType() == -2) {
                hotTab.setTextColor(0xff888888);
                newTab.setTextColor(0xffe94220);
                hotTab.setClickable(true);
                newTab.setClickable(false);
            }
        }

        // Taken from the wrapper on each bind, so a reused holder reports to the current wrapper's
        // listener.
        sectionListener = wrapper.getSectionChangeListener();
        hotTab.setOnClickListener(tabClickListener);
        newTab.setOnClickListener(tabClickListener);
    }


    @Override
    public int getLayoutId() {
        return R.layout.comment_sort_layout;
    }


    @Override
    public void onRecycle() {
        sectionListener = null;
    }

}
