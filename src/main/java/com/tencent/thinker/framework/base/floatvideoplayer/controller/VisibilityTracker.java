/*
 * Ties one stub view to the shared float player and places the floating container over it. The
 * player is fetched lazily from the registry by the stub's context and then cached. updatePlayback
 * matches the player's current video tag against whether this stub is the bound request.
 * applyCallback measures the stub's visible part and pushes visibility, size, cover distances and
 * scroll offset to a ContainerCallback. onStart/onStop and enable/disable set the playing and
 * enabled flags; onStop and disable clear the player when this stub holds it.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.controller;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.tencent.thinker.framework.base.floatvideoplayer.FloatPlayerRegistry;
import com.tencent.thinker.framework.base.floatvideoplayer.manager.FloatVideoManager;

/**
 * Stub 悬浮窗口切换逻辑控制器
 */
public class VisibilityTracker<StubView extends View & PlayRequest> {
    /**
     * drawingRect holds the stub's full local bounds, visibleRect its clipped part and
     * scrollOffset the stub's position, all refreshed by updateVisibleRect.
     */
    private Rect drawingRect = new Rect();
    private Rect visibleRect = new Rect();
    private Rect fullRect = new Rect();
    private Point scrollOffset = new Point();
    /**
     * Starts at the stub's local bottom-right corner so that after getChildVisibleRect it holds
     * that corner in the same coordinates as visibleRect.
     */
    private Point bottomRight = new Point();
    private boolean playing = false;
    private boolean enabled = true;

    private boolean partiallyVisible = false;
    private int topOffset = 0;
    private int bottomOffset = 0;
    public String videoTag;
    private StubView stubView;

    private Context context;
    private FloatVideoManager player;
    public static boolean debug;

    public VisibilityTracker(StubView videoContainer) {
        this.stubView = videoContainer;
        context = videoContainer.getContext();
    }

    private FloatVideoManager getPlayer() {
        if (player != null) {
            return player;
        }
        player = FloatPlayerRegistry.getPlayerState(context);
        return player;
    }

    /**
     * 计算Stub View大小和位置信息，用于实时计算Stub 悬浮播放位置
     */
    private void updateVisibleRect() {
        if (stubView != null) {
            ViewParent parent = stubView.getParent();
            if (parent != null) {
                stubView.getDrawingRect(drawingRect);
                visibleRect.set(drawingRect);
                fullRect.set(drawingRect);
                scrollOffset.set(0, 0);
                bottomRight.set(visibleRect.right, visibleRect.bottom);
                // The return value is whether any part of the stub is visible.
                partiallyVisible = parent.getChildVisibleRect(stubView, visibleRect, scrollOffset);
                parent.getChildVisibleRect(stubView, fullRect, bottomRight);
            }
        }
    }

    private void updateOffsets() {
        if (visibleRect != null && scrollOffset != null && bottomRight != null) {
            // Example: a 400px stub scrolled 100px off the top gives visibleRect top 0 and
            // scrollOffset.y -100, so topOffset is 100 (clipped above); bottomRight.y is
            // 400-100=300 and visibleRect bottom is 300, so bottomOffset is 0.
            topOffset = visibleRect.top - scrollOffset.y;
            bottomOffset = bottomRight.y - visibleRect.bottom;
        }
    }

    /**
     * 判断是否仍应当处理当前VideoTag对应的VideoStub View
     */
    public void updatePlayback() {
        FloatVideoManager player = getPlayer();
        // Does nothing when the tag is null or empty or no player is found.
        if (stubView != null && player != null && !TextUtils.isEmpty(videoTag)) {
            boolean managed = player.isCurrentVideoId(videoTag);
            boolean bound = isStubAttached();
            // The player has this tag but another stub is bound, so this stub takes over and, if
            // playing, the controller is reattached.
            if (managed && !bound) {
                player.setCurrentRequest(stubView);
                if (playing) {
                    player.attachController();
                }
            } else if (bound && !managed) {
                player.clear();
            }
        }
    }

    /**
     * 更新容器
     */
    public void applyCallback(ContainerCallback container) {
        if (container == null) {
            return;
        }
        // checkVisible also refreshes the rects read below; if playing or enabled is false it is
        // skipped, but then none of them are read.
        final boolean show = playing && enabled && checkVisible();
        container.onStubVisibilityChanged(show);
        if (show) {
            // Uses the unclipped stub size, so the container keeps full size while partly covered.
            container.resizeLayout(drawingRect.width(), drawingRect.height());
            updateOffsets();
            container.updateCoverDistance(topOffset, bottomOffset);
            container.scrollBy(scrollOffset.x, scrollOffset.y);
        }
        if (debug) {
            onDebug();
        }
    }

    /**
     * 判断当前Stub View是否为播放器当前处理的View
     */
    public boolean isStubAttached() {
        FloatVideoManager player = getPlayer();
        return stubView != null && player != null && player.isCurrent(stubView);
    }

    /**
     * 当前状态进入状态
     */
    public void onStart() {
        playing = true;
        updatePlayback();
    }

    /**
     * 判断此View是否处于可视状态
     *
     * @return 当前View可视状态
     */
    public boolean checkVisible() {
        updateVisibleRect();
        return partiallyVisible;
    }

    /**
     * 当前状态暂停状态
     */
    public void onStop() {
        playing = false;
        // 判断当前VideoStub是否已经脱离屏幕范围
        if (isStubAttached() && !checkVisible()) {
            FloatVideoManager player = getPlayer();
            if (player != null) {
                player.clear();
            }
        }
    }

    /**
     * 启动播放
     */
    public void enable() {
        enabled = true;
        updatePlayback();
    }

    /**
     * 禁用播放
     */
    public void disable() {
        enabled = false;
        // Clears only when this stub is the bound request, so disabling a stub leaves other stubs'
        // playback alone.
        if (isStubAttached()) {
            FloatVideoManager player = getPlayer();
            if (player != null) {
                player.clear();
            }
        }
    }

    /**
     * 调试用，默认无操作
     */
    public void onDebug() {
    }
}
