/*
 * Column video tag bar that uses its own layout and adds a play-count label to what the base
 * VideoTagView shows. initView finds that label and caps the user name width, and setPlayCount
 * fills in the label afterwards, returning without change when the item or the label is missing.
 */
package com.tencent.reading.kdcolumn.detail.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.reading.kkvideo.widget.VideoTagView;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.NumberFormatUtils;

/**
 * Description: 视频tool标签
 */

public class KdColumnVideoTagView extends VideoTagView {

    private TextView playCountView;

    public KdColumnVideoTagView(Context context) {
        super(context);
    }

    public KdColumnVideoTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KdColumnVideoTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        playCountView = (TextView) findViewById(R.id.bar_left_play_count);

        // Caps the user name at 15 ems so a long name leaves room for the play count on the same
        // bar.
        infoView.getUserNameView().setMaxEms(15);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_kd_column_video_tag;
    }

    /**
     * 设置播放量
     */
    public void setPlayCount(Item item) {
        if (item == null) {
            return;
        }

        // Stays null if the layout from getLayoutId has no bar_left_play_count view.
        if (playCountView == null) {
            return;
        }

        // The play count is widened to long to match NumberFormatUtils.formatNumber.
        String formatCount = NumberFormatUtils.formatNumber((long) item.getVideo_channel().getVideo().playcount);

        // The leading " · " separates the count from the text before it on the bar, and 播放 follows
        // the number.
        playCountView.setText(" · " + formatCount + "播放");
    }
}
