/*
 * Pull-down header holding a search button that tracks its own visible height, from 0 up to the
 * search-box dimension. The height changes in one of two ways. setHeaderHeight, expandImmediately
 * and reset set it directly. expandSearchHead and shrinkSearchHead instead record startHeight and
 * slideDistance, then run a 15 ms CountDownTimer: each tick eases the height toward the target,
 * and the finish sets it exactly and reports true or false to the state listener. runningTimer
 * keeps one animation at a time. Tapping the search button opens NewsSearchActivity, and setItem
 * sizes that button for a one- or two-item row.
 */
package com.tencent.reading.dynamicload.exportView.ptr;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.dynamicload.exportView.ptr.interfaces.DLOnStateChangeListener;
import com.tencent.reading.search.activity.newssearch.NewsSearchActivity;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.view.PullHeadView;
import com.tencent.reading.utils.DisplayUtils;

/**
 * 在Channel页面作为下拉刷新的头部，下拉后显示搜索框的View
 */
public class DLSearchBoxList extends FrameLayout {
    /**
     * Height last stored by setHeaderHeight; isExpanded and isShrinked compare against it.
     */
    private int currentHeight;
    private LinearLayout searchButton;
    private Context context;

    /**
     * Static and shared by every instance; each init reassigns it from the
     * search_box_list_layout_height dimension.
     */
    public static int SEARCH_BOX_HEIGHT_PX;
    public static final int ONE_ITEM = 1;
    public static final int TWO_ITEM = 2;
    private DLOnStateChangeListener stateChangeListener;
    private CountDownTimer runningTimer;
    /**
     * Upper bound for currentHeight: setHeaderHeight clamps to it and isExpanded compares against
     * it.
     */
    private int expandedHeight;
    //存储下滑高度
    private int startHeight;
    //HeadViewHegiht的滑动距离
    private int slideDistance;
    int rightMargin = Application.getInstance().getResources().getDimensionPixelSize(R.dimen.search_weather_margin_right);
    /**
     * Screen width less the search_weather_padding on both sides.
     */
    int availableWidth = DisplayUtils.getScreenWidth() - 2 * Application.getInstance().getResources().getDimensionPixelSize(R.dimen.search_weather_padding);
    /**
     * One of three equal columns after removing two right margins, e.g. availableWidth 1000 px and
     * rightMargin 20 px give (1000 - 40) / 3 = 320 px.
     */
    int itemWidth =(availableWidth - rightMargin * 2) / 3;

    public DLSearchBoxList(Context context) {
        super(context);
        // Takes whatever the static holds before init runs; init then reassigns both from the
        // dimension.
        expandedHeight = SEARCH_BOX_HEIGHT_PX;
        init(context);
    }

    public DLSearchBoxList(Context context, AttributeSet attrs) {
        super(context, attrs);
        expandedHeight = SEARCH_BOX_HEIGHT_PX;
        init(context);
    }

    public DLSearchBoxList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        expandedHeight = SEARCH_BOX_HEIGHT_PX;
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.search_box_list_layout, this, true);
        searchButton = (LinearLayout) findViewById(R.id.search_btn);
        setupClickListener();
        SEARCH_BOX_HEIGHT_PX = context.getResources().getDimensionPixelSize(R.dimen.search_box_list_layout_height);
        expandedHeight = SEARCH_BOX_HEIGHT_PX;
        // Starts fully expanded, so isExpanded is true until the height is lowered.
        currentHeight = expandedHeight;
    }

    //设置搜索开始按钮的ITEM个数和显示
    public void setItem(int which) {
        ViewGroup.LayoutParams params = searchButton.getLayoutParams();
        // Any value other than ONE_ITEM takes the two-item width; with the 320 px / 20 px example
        // that is 320 * 2 + 20 = 660 px.
        if (which == ONE_ITEM) {
            params.width = availableWidth;
            searchButton.setLayoutParams(params);
            searchButton.setVisibility(View.VISIBLE);
        }else {
            params.width = itemWidth * 2 + rightMargin;
            searchButton.setLayoutParams(params);
            searchButton.setVisibility(View.VISIBLE);
        }
    }

    private void setupClickListener() {
        searchButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsSearchActivity.class);
                intent.putExtra("source", 5);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Raises the height from startHeight by slideDistance; both are read from the outer fields on
     * every tick, not copied when the timer is built.
     */
    private class ExpandTimer extends CountDownTimer {

        //存储展开高度步长
        private float step;
        //记录动画开始时间
        private long startTime;

        public ExpandTimer(long millisInFuture) {
            // Ticks every 15 ms; step is the reciprocal of the duration, so timeDelta * step runs
            // from 0 toward 1 over the animation.
            super(millisInFuture, 15);
            step = 1.0f / millisInFuture;
        }

        public void startAnimation() {
            startTime = AnimationUtils.currentAnimationTimeMillis();
            start();
        }

        @Override
        public void onFinish() {
            // Lands on the exact target, since the last tick can fall short of timeScale 1.
            setHeaderHeight(startHeight + slideDistance);
            if (stateChangeListener != null){
                stateChangeListener.onStateChanged(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Uses elapsed animation-clock time rather than a tick count, so a late tick does not
            // slow the motion. Example: startHeight 100, slideDistance 100, duration 300 ms; at
            // 150 ms timeScale is 0.5 and the height is 100 + 100 * easeOutCubic(0.5).
            int timeDelta = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
            float timeScale = timeDelta * step;
            float timeInterpolation = PullHeadView.easeOutCubic.getInterpolation(timeScale);
            setHeaderHeight((int) (startHeight + slideDistance * timeInterpolation));
        }
    }

    /**
     * Mirror of ExpandTimer that subtracts the eased distance, ending at startHeight -
     * slideDistance, which is 0 as shrinkSearchHead sets them.
     */
    private class ShrinkTimer extends CountDownTimer{

        //存储展开高度步长
        private float step;
        //记录动画开始时间
        private long startTime;

        public ShrinkTimer(long millisInFuture) {
            super(millisInFuture, 15);
            step = 1.0f / millisInFuture;
        }

        public void startAnimation() {
            startTime = AnimationUtils.currentAnimationTimeMillis();
            start();
        }

        @Override
        public void onFinish() {
            // Reports false once the header has reached its shrunk height.
            setHeaderHeight(startHeight - slideDistance);

            if (stateChangeListener != null){
                stateChangeListener.onStateChanged(false);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int timeDelta = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
            float timeScale = timeDelta * step;
            float timeInterpolation = PullHeadView.easeOutCubic.getInterpolation(timeScale);
            setHeaderHeight((int) (startHeight - slideDistance * timeInterpolation));
        }

    }

    public int getSearchBoxHeight() {
        return currentHeight;
    }

    public boolean isExpanded() {
        // setHeaderHeight never stores more than expandedHeight, so this holds only at exactly
        // that height.
        return currentHeight >= expandedHeight;
    }

    public boolean isShrinked() {
        // setHeaderHeight has no lower clamp, so a negative height also counts as shrunk.
        return currentHeight <= 0;
    }

    // 进入状态 false为收缩完成，true为展开完成
    public void setStateChangeListener(DLOnStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    //设置下拉刷新逻辑
    public void setHeaderHeight(int height) {
        // Clamps from above only; an unchanged height returns early without requesting layout.
        height = Math.min(height, expandedHeight);

        if (currentHeight == height) {
            return;
        }
        currentHeight = height;

        // Requests a layout pass after each real change in height.
        requestLayout();
    }

    public void applyTheme(){

    }

    public void reset() {
        setHeaderHeight(0);
    }
    public void expandImmediately() {
        setHeaderHeight(expandedHeight);
    }

    //策略设置搜索框头部展开高度
    public void expandSearchHead() {
        //存储展开开时长
        long duration;
        // Both timers read startHeight and slideDistance on every tick, so a running expand or
        // shrink is cancelled before another one starts.
        startHeight = currentHeight;
        // Distance still to travel, e.g. currentHeight 60 with expandedHeight 200 gives 140 and a
        // duration of 140 * 3 = 420 ms.
        slideDistance = expandedHeight - currentHeight;
        duration = slideDistance * 3;
        // 3 ms per pixel, capped at 450 ms: a 200 px slide would take 600 ms and is cut to 450.
        duration = duration > 450 ? 450 : duration;
        if (runningTimer != null) {
            runningTimer.cancel();
        }
        ExpandTimer expandTimer = new ExpandTimer(duration);
        runningTimer = expandTimer;
        expandTimer.startAnimation();
    }

    //策略设置头部结束的收缩高度
    public void shrinkSearchHead() {
        //存储收缩展开时长
        long duration;
        startHeight = currentHeight;
        // Shrinks all the way to 0, so the distance is the whole current height.
        slideDistance = currentHeight;
        duration = slideDistance * 3;
        duration = duration > 450 ? 450 : duration;
        if (runningTimer != null) {
            runningTimer.cancel();
        }
        ShrinkTimer shrinkTimer = new ShrinkTimer(duration);
        // Kept so the next expand or shrink can cancel it.
        runningTimer = shrinkTimer;
        shrinkTimer.startAnimation();
    }
    public LinearLayout getLocationLayout() {
        return null;
    }
}
