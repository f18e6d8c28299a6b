/*
 * Shows two sort choices, by heat and by time, and reports the user's pick. bindData paints the
 * current choice from the last comment's type, where -1 selects heat and -2 selects time. It also
 * attaches one shared click listener to both buttons and takes the section listener from the
 * wrapper. A click recolours both buttons, leaves only the other button clickable, calls onSwitch
 * (true for heat, false for time) and sends a sort report. release drops the listener reference.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.CommentStateListener;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.report.BossReportHelper;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.TouchAreaUtils;

/**
 * 评论排序标题，可在按热度和按时间之间切换。
 */
public class CommentSortHeader extends BaseCommentItem {

    private TextView hotButton;
    private TextView dateButton;
    private TextView divider;
    /**
     * Set by the constructor but replaced on every bindData with the wrapper's listener, and
     * nulled by release; the click handler checks it for null before calling it.
     */
    private CommentStateListener sectionChangeListener;
    /**
     * One listener serves both buttons and branches on the clicked view's id; clicks on any other
     * id do nothing.
     */
    private View.OnClickListener sortClickListener;

    public CommentSortHeader(Context context, int layoutId, int viewType, CommentStateListener listener) {
        super(context, layoutId, viewType);
        this.sectionChangeListener = listener;
        this.sortClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.by_redu) {
                    hotButton.setTextColor(0xFFE94220);
                    dateButton.setTextColor(0XFF888888);
                    // Making the selected button unclickable means a second tap on the active sort
                    // does not fire onSwitch or the report again.
                    hotButton.setClickable(false);
                    dateButton.setClickable(true);
                    if (sectionChangeListener != null) {
                        sectionChangeListener.onSwitch(true);
                    }
                    // The report is sent even when no listener is attached, so a null listener
                    // only skips the callback.
                    BossReportHelper.reportCommentSort("hot");
                } else if (id == R.id.by_date) {
                    hotButton.setTextColor(0XFF888888);
                    dateButton.setTextColor(0xFFE94220);
                    hotButton.setClickable(true);
                    dateButton.setClickable(false);
                    if (sectionChangeListener != null) {
                        sectionChangeListener.onSwitch(false);
                    }
                    BossReportHelper.reportCommentSort("new");
                }
            }
        };
    }

    @Override
    protected void setupViews() {
        hotButton = (TextView) itemView.findViewById(R.id.by_redu);
        dateButton = (TextView) itemView.findViewById(R.id.by_date);
        divider = (TextView) itemView.findViewById(R.id.divider);
        // Enlarges the tap area of each button by 10 dp, converted to pixels for the current
        // screen.
        TouchAreaUtils.expandTouchAreaByDimen(hotButton, MobileUtil.dp2px(10));
        TouchAreaUtils.expandTouchAreaByDimen(dateButton, MobileUtil.dp2px(10));
    }

    @Override
    public int getLayoutId() {
        return R.layout.comment_sort_title;
    }

    @Override
    public void bindData(CommentWrapperImpl commentWrapperImpl, int position) {
        super.bindData(commentWrapperImpl, position);
        Comment comment = commentWrapperImpl.getLast1Comment();
        if (comment != null) {
            // Any type other than -1 or -2, or a null last comment, leaves the colours and
            // clickability from the previous binding of this reused view.
            if (comment.getCommentType() == -1) {
                hotButton.setTextColor(0xFFE94220);
                dateButton.setTextColor(0xFF888888);
                hotButton.setClickable(false);
                dateButton.setClickable(true);
            } else if (comment.getCommentType() == -2) {
                hotButton.setTextColor(0xFF888888);
                dateButton.setTextColor(0xFFE94220);
                hotButton.setClickable(true);
                dateButton.setClickable(false);
            }
        }
        // Must happen on each bind because the row can be reused for a wrapper with a different
        // listener.
        this.sectionChangeListener = commentWrapperImpl.getSectionChangeListener();
        hotButton.setOnClickListener(sortClickListener);
        dateButton.setOnClickListener(sortClickListener);
    }

    @Override
    public void release() {
        this.sectionChangeListener = null;
    }
}
