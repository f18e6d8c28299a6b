/*
 * Tracks whether a placeholder view is on screen in a started and resumed host, and binds it to
 * the shared video controller when the controller's tag matches. The host's lifecycle calls set
 * the flags and bind or unbind the view. dispatchState pushes activity, size, cover gaps and
 * offset to a callback. It refreshes the visibility rects before reading them, so the rect fields
 * only hold current values right after that refresh.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.controller;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.tencent.thinker.framework.base.floatvideoplayer.FloatVideoPlayer;
import com.tencent.thinker.framework.base.floatvideoplayer.controller2.VideoController;

/**
 * 播放占位控件的数据处理及状态分发中心
 */
public class StubViewVisibilityTracker<StubView extends View & StateListenerHost> {

    /** 是否开启debug模式 */
    public static boolean sDebug = false;

    /** 播放控件实例 */
    private StubView stubView;

    /** 视频的tag标识 */
    private String videoTag;

    /** 控制器 */
    private VideoController manager;

    /** 所属宿主的一些状态信息 */
    private Context context;
    /**
     * started begins false, so dispatchState reports inactive until onStart is called; resumed
     * begins true.
     */
    private boolean started = false;
    private boolean resumed = true;

    /** 当前控件的显示rect */
    private Rect visibleRect = new Rect();
    /** 当前控件的可见rect */
    private Rect clipRect = new Rect();
    private Rect originRect = new Rect();
    private Point clipOffset = new Point();
    /**
     * Seeded with the drawing rect's bottom-right corner; after the parent adds the view's offset
     * it holds the unclipped corner that computeGaps compares with the clipped rect.
     */
    private Point clipBottomRight = new Point();
    /** 当前控件可见状态 */
    private boolean partiallyVisible = false;
    /** 当前控件被遮盖的距离信息 */
    private int topGap = 0;
    private int bottomGap = 0;

    public StubViewVisibilityTracker(StubView stubView) {
        this.stubView = stubView;
        this.context = stubView.getContext();
    }

    private VideoController getManager() {
        // A found controller is cached; a null result is looked up again on the next call.
        if (manager != null) {
            return manager;
        }
        return manager = FloatVideoPlayer.getController(context);
    }

    /**
     * 设置标识
     */
    public void setTag(String tag) {
        videoTag = tag;
    }

    /**
     * 分发状态
     */
    public void dispatchState(PlayerStateCallback target) {
        if (target == null) {
            return;
        }
        // 是否活跃（已开始、已恢复且在屏幕可见）
        boolean isActive = this.started && this.resumed && isVisibleOnScreen();
        target.onActiveChanged(isActive);

        // 存在的情况下才更新大小、被遮挡信息与位置
        if (isActive) {
            // 更新大小
            target.onLayoutSize(visibleRect.width(), visibleRect.height());
            // 更新被遮挡信息
            computeGaps();
            target.onCoverDistance(topGap, bottomGap);
            // 更新位置
            target.onScroll(clipOffset.x, clipOffset.y);
        }

        if (sDebug) {
            onDispatchDone();
        }
    }

    /**
     * 通知控制器
     */
    public void syncManager() {
        // Nothing is bound or cleared without a view, a controller and a non-empty tag.
        VideoController controller = getManager();
        // 仅当状态满足通知前提时
        if (stubView == null || controller == null || TextUtils.isEmpty(videoTag)) {
            return;
        }

        // 判断标识是否符合预期
        boolean hitTag = controller.isTag(videoTag);
        // 判断控件与控制器是否绑定
        boolean isAttached = isAttached();
        // 如果标识相同但未绑定，那么进行绑定
        if (hitTag && !isAttached) {
            // If the tag matches but the view is not yet bound, it becomes the controller's
            // target, and when already started the controller is asked to push state at once.
            controller.setCurrentTarget(stubView);
            // 如果已经开始，那么通知更新
            if (started) {
                controller.bindCallback();
            }
        }
        // 如果已绑定但标识不符，那么进行解绑
        else if (isAttached && !hitTag) {
            // If the view is bound but the tag now names another video, the target is released; a
            // bound view whose tag still matches is left as is.
            controller.clearCurrentTarget();
        }
    }

    /**
     * 当tracker所属宿主处于start状态时回调，需要主动调用以明确状态
     */
    public void onStart() {
        this.started = true;;
        // 主动通知控制器
        syncManager();
    }

    /**
     * 当tracker所属宿主处于stop状态时回调，需要主动调用以明确状态
     */
    public void onStop() {
        this.started = false;
        // 执行解绑（注意位置判定）
        if (isAttached() && !isVisibleOnScreen()) {
            VideoController controller = getManager();
            if (controller != null) {
                controller.clearCurrentTarget();
            }
        }
    }

    /**
     * 当tracker所属宿主处于resume状态时回调，需要主动调用以明确状态
     */
    public void onResume() {
        this.resumed = true;
        // 主动通知控制器
        syncManager();
    }

    /**
     * 当tracker所属宿主处于pause状态时回调，需要主动调用以明确状态
     */
    public void onPause() {
        this.resumed = false;
        // 执行解绑
        if (isAttached()) {
            // Unlike onStop, pausing releases the target whenever the view is bound, regardless of
            // visibility.
            VideoController controller = getManager();
            if (controller != null) {
                controller.clearCurrentTarget();
            }
        }
    }

    /**
     * 判定控件当前是否已和控制器绑定
     */
    public boolean isAttached() {
        VideoController controller = getManager();
        return stubView != null
                && controller != null
                && controller.isCurrentTarget(stubView);
    }

    /**
     * 判定控件当前是否在屏幕展示可见
     */
    public boolean isVisibleOnScreen() {
        updateVisibleRects();
        return partiallyVisible;
    }

    /** 重置其可见区域 */
    private void updateVisibleRects() {
        if (stubView == null) {
            return;
        }
        ViewParent parent = stubView.getParent();
        // Without a parent the rects and partiallyVisible keep their previous values.
        if (parent == null) {
            return;
        }

        // 获取其可见rect
        stubView.getDrawingRect(visibleRect);
        // The drawing rect is in local coordinates including scroll; clipRect is then clipped to
        // the visible area, and clipOffset, reset to zero, receives the view's offset through the
        // parent chain.
        clipRect.set(visibleRect);
        originRect.set(visibleRect);
        clipOffset.set(0, 0);
        clipBottomRight.set(clipRect.right, clipRect.bottom);
        partiallyVisible = parent.getChildVisibleRect(stubView, clipRect, clipOffset);
        parent.getChildVisibleRect(stubView, originRect, clipBottomRight);
    }

    /**
     * 计算被遮挡的高度信息
     */
    private void computeGaps() {
        if (clipRect == null || clipOffset == null || clipBottomRight == null) {
            return;
        }

        // Example: view top at y 100 (clipOffset.y) with the visible area starting at 150 gives
        // topGap 50; an unclipped bottom of 400 with a visible bottom of 380 gives bottomGap 20.
        topGap = clipRect.top - clipOffset.y;
        bottomGap = clipBottomRight.y - clipRect.bottom;
    }

    /**
     * 分发状态时调用（默认为空实现，如有需要请自行覆盖）
     * 仅当{@link #sDebug debug生效时时回调}
     */
    public void onDispatchDone() {

    }

}
