/*
 * Ad container that takes part in scroll visibility tracking. initView builds a
 * ViewVisibilityTracker bound to this view and an empty listener list, and setScrollableHost hands
 * that tracker its scheduler, so initView must run first or scrollHelper is still null. Through
 * the VisibilityTarget callbacks, canReportVisible passes only while the remote auto-scroll switch
 * and needAutoScrollToExpose are both on and no threshold has been reached. onThresholdReached
 * sets scrolled, and nothing here resets it, so canReportVisible then stays false for this
 * instance. The base getTargetView returns null, leaving subclasses to supply the tracked view.
 */
package com.tencent.reading.commerce.container;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.rapidview.visibility.DefaultTrackerConfig;
import com.tencent.reading.rapidview.visibility.VisibilityCallback;
import com.tencent.reading.rapidview.visibility.VisibilityScheduler;
import com.tencent.reading.rapidview.visibility.VisibilityTarget;
import com.tencent.reading.rapidview.visibility.ViewVisibilityTracker;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @desc 广告容器
 */
public abstract class BaseViolaAdLayout extends FrameLayout implements VisibilityTarget {

    private final String tag = "BaseViolaAdLayout";

    /**
     * Null until initView runs.
     */
    protected CopyOnWriteArrayList<VisibilityCallback> exposureListeners;

    /**
     * 滚动可见性组件
     */
    protected ViewVisibilityTracker scrollHelper;

    /**
     * 自动滚动到可见区域进行曝光
     */
    protected boolean needAutoScrollToExpose;

    /**
     * 当前广告容器是否包含在可滚动的容器中
     */
    protected boolean scrollable = true;

    /**
     * 滚动可见曝光的标志
     */
    protected boolean scrolled;

    public BaseViolaAdLayout(Context context) {
        super(context);
    }

    public BaseViolaAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseViolaAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseViolaAdLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * None of the four base constructors call this, so subclasses must, or scrollHelper and
     * exposureListeners stay null.
     */
    public void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        setFocusable(false);
        setClickable(false);
        scrollHelper = new ViewVisibilityTracker(this, new DefaultTrackerConfig());
        exposureListeners = new CopyOnWriteArrayList<>();
    }

    @Override
    public View getTargetView() {
        return null;
    }

    /**
     * 是否需要自动滚动到屏幕可见区域
     */
    public void setNeedAutoScrollToExpose(boolean autoScrollToExpose) {
        needAutoScrollToExpose = autoScrollToExpose;
    }

    /**
     * 设置滚动可见性组件的滚动容器
     */
    public void setScrollableHost(VisibilityScheduler scheduler) {
        // Shortcut that also marks the layout as scrollable.
        setScrollableHost(scheduler, true);
    }

    /**
     * 设置滚动可见性组件的滚动容器
     */
    public void setScrollableHost(VisibilityScheduler scheduler, boolean scrollable) {
        this.scrollable = scrollable;
        scrollHelper.setScheduler(scheduler);
    }

    @Override
    public boolean canReportVisible() {
        // 开启自动滚动到可见区域，且尚未滚动曝光过时才上报
        return ((NewsRemoteConfigHelper.getInstance().getRemoteConfig().getAdDetailSetting().isDetailAdAutoScrollEnabled()
                && needAutoScrollToExpose) && !scrolled);
    }

    @Override
    public void onThresholdReached() {
        scrolled = true;
    }

    @Override
    public void onVisibilityChanged(int parentVisibility, int selfVisibility, float visibleRatio) {

    }

    /**
     * Returns the flag from setScrollableHost: true by default, false when the host was set as not
     * scrollable.
     */
    @Override
    public boolean isTargetShown() {
        return scrollable;
    }

}
