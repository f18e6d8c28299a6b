/*
 * Pill-shaped badge that shows an item's play count and duration from text layouts prepared on the
 * item. A divider appears between them only when both are present.
 */
package com.tencent.reading.life.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.TextLayoutView;

/**
 * `播放次数+视频时长` 视图
 */
public class PlayCountAndDurationView extends LinearLayout {
    private TextLayoutView durationView;
    private TextLayoutView playCountView;
    /**
     * Field initializers run after the super constructor and before initView, so getContext() is
     * already available and the padding values are ready when initView applies them.
     */
    private final int horizontalPadding = getContext().getResources().getDimensionPixelOffset(R.dimen.dp7);
    private final int verticalPadding = getContext().getResources().getDimensionPixelOffset(R.dimen.dp3);
    private View divider;


    public PlayCountAndDurationView(Context context) {
        super(context);
        initView();
    }


    public PlayCountAndDurationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public PlayCountAndDurationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public PlayCountAndDurationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    private void initView() {
        // Inflated with attachToRoot true, so the inflated children sit directly inside this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_play_count_duration_view, this, true);
        setBackgroundResource(R.drawable.video_playcount_duration_bg);
        setOrientation(HORIZONTAL);
        // Padding is applied after the background because setting a background drawable that has
        // its own padding can replace the view's padding.
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        playCountView = (TextLayoutView) findViewById(R.id.play_count);
        durationView = (TextLayoutView) findViewById(R.id.duration);
        divider = (View) findViewById(R.id.playcount_duration_divider);
    }


    /**
     * item must be non-null. Text layout 2 feeds the play count and text layout 3 the duration.
     * The number of present layouts picks the state: 0 hides the whole view, 1 shows it without
     * the divider, and 2 shows both with the divider between them.
     */
    public void bindData(Item item) {
        int visibleNum = 0;
        if (item.getTextLayout(2) != null) {
            playCountView.setLayout(item.getTextLayout(2));
            playCountView.setVisibility(View.VISIBLE);
            visibleNum++;
        } else {
            playCountView.setVisibility(View.GONE);
        }
        if (item.getTextLayout(3) != null) {
            durationView.setLayout(item.getTextLayout(3));
            durationView.setVisibility(View.VISIBLE);
            visibleNum++;
        } else {
            durationView.setVisibility(View.GONE);
        }
        if (visibleNum == 0) {
            setVisibility(GONE);
        } else if (visibleNum == 1) {
            setVisibility(View.VISIBLE);
            divider.setVisibility(GONE);
        } else {
            setVisibility(View.VISIBLE);
            divider.setVisibility(VISIBLE);
        }
    }
}
