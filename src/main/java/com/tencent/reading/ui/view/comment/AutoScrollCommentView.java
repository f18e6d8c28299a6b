/*
 * Hosts a single AutoScrollRecyclerView that fills this FrameLayout and passes the scrolling
 * settings through to it. Every constructor calls initView, so scrollView exists before any setter
 * can reach it; each setter forwards its value, and the inner view uses it on its next scroll
 * cycle.
 */
package com.tencent.reading.ui.view.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.ui.view.autoScroll.AutoScrollRecyclerView;
import com.tencent.reading.utils.DeviceUtils2;

public class AutoScrollCommentView extends FrameLayout {

    private AutoScrollRecyclerView scrollView;
    private int itemViewOffset;

    public AutoScrollCommentView(Context context) {
        super(context);
        initView(context);
    }

    public AutoScrollCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AutoScrollCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AutoScrollCommentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        scrollView = new AutoScrollRecyclerView(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(scrollView, params);
    }

    /**
     * 设置评论框滚动的间隔时间
     *
     * @param millis
     */
    public void setCycleInterval(int millis) {
        // Milliseconds between scroll steps, used as the inner view's postDelayed delay.
        scrollView.setCycleInterval(millis);
    }

    /**
     * 以item为单位平滑滚动时，控制滚动的item个数
     *
     * @param itemStep
     */
    public void setItemStep(int itemStep) {
        scrollView.setItemStep(itemStep);
    }

    /**
     * 设置item view的偏移量
     *
     * @param dp
     */
    public void setItemViewOffset(int dp) {
        // Converts the dp value to pixels and keeps it in this view; it is not passed to the inner
        // list.
        this.itemViewOffset = DeviceUtils2.dipToPx(dp);
    }

    /**
     * 设置滚动的单位，像素/item
     *
     * @param scrollByItem
     */
    public void setScrollByItem(boolean scrollByItem) {
        scrollView.setScrollByItem(scrollByItem);
    }

    /**
     * 当设置按像素滚动时，每次滚动的距离
     *
     * @param offset
     */
    public void setScrollOffset(int offset) {
        // Pass dp, because the inner view converts it to pixels; it only matters when scrollByItem
        // is false.
        scrollView.setScrollOffset(offset);
    }
}
