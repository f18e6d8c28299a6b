/*
 * When a finger lifts after dragging, the header animates to fully open (offset 0) or to its
 * collapsed limit. Each main-thread message of type 1 moves currentOffset one step toward
 * targetOffset and repositions the header. The message then posts itself again 10 ms later until
 * the two offsets match. A new touch-down cancels any pending steps, so the finger and the
 * animation never move the header at the same time.
 */
package com.tencent.reading.rose.header;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.statusbar.StatusBarHelper;

/**
 * 带动画的头部交互
 */
public class AnimatedHeaderHandler extends HeaderTouchHandler {

    private int titleBarHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.titlebar_layout_height);

    private int targetOffset;
    private int currentOffset = 0;
    /**
     * The header moves 15 dp per 10 ms tick. For example, a 45 dp gap closes in three ticks, and
     * the last tick clamps exactly onto the target.
     */
    private int scrollStep = MobileUtil.dp2px(15);
    private Handler animHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != msg && msg.what == 1) {

                // Queued ticks are cleared first so that only one chain of ticks is ever running.
                AnimatedHeaderHandler.this.animHandler.removeMessages(1);
                boolean needScroll = false;
                if (targetOffset > currentOffset) {     // 回弹到最顶部
                    if (targetOffset - currentOffset > scrollStep) {
                        currentOffset += scrollStep;
                    } else {
                        currentOffset = targetOffset;
                    }
                    needScroll = true;
                } else if (targetOffset < currentOffset) {     // 回弹到最底部
                    if (currentOffset - targetOffset > scrollStep) {
                        currentOffset -= scrollStep;
                    } else {
                        currentOffset = targetOffset;
                    }
                    needScroll = true;
                }

                // Once the offsets are equal, nothing is posted again, and that ends the
                // animation.
                if (needScroll) {
                    headerView.setY(currentOffset);
                    applyOffset(currentOffset);
                    AnimatedHeaderHandler.this.animHandler.sendEmptyMessageDelayed(1, 10);
                }
            }
        }
    };

    public AnimatedHeaderHandler(Context context, HeaderView header, HeaderTouchListener listener, View headerView, View translatedView) {
        super(context, header, listener, headerView, translatedView);
    }

    @Override
    protected void updateBounds() {
        super.updateBounds();
        // A collapsed header stops with a title-bar-high strip still visible. For example, a 600
        // px header with a 120 px title bar gives -480. In immersive full-screen mode the status
        // bar height is added, so the strip sits below the status bar.
        minOffset = -header.getHeight() + titleBarHeight;
        if (context instanceof StatusBarHelper.StatusBarHost
                && ((StatusBarHelper.StatusBarHost) context).isImmersiveEnabled()
                && ((StatusBarHelper.StatusBarHost) context).isFullScreenMode()) {
            minOffset += StatusBarHelper.statusBarHeight;
        }
        header.setMinTopMargin(minOffset);
    }

    @Override
    protected void applyOffset(int offset) {
        super.applyOffset(offset);
        header.setScrollOffset(offset);
        // Recording the offset here lets an animation start from wherever the drag left the
        // header.
        currentOffset = offset;
    }

    @Override
    protected void onDragStart() {
        super.onDragStart();
        animHandler.removeMessages(1);
    }

    @Override
    protected void onDragEnd() {
        super.onDragEnd();
        // do animation
        if (moved) {
            // The direction comes from net travel since touch-down, so a finger that goes down and
            // comes back up counts only by where it ends.
            float deltaY = lastY - downY;

            if (deltaY > 0 && currentY < maxOffset) {            // 下拉
                targetOffset = 0;
            } else if (deltaY < 0 && currentY > minOffset) {     // 上拉
                targetOffset = minOffset;
            } else {                                           // 原地抬起
                // If there was no net travel, or the header already sits at the limit in that
                // direction, it stays where it is.
                return;
            }
            animHandler.removeMessages(1);
            animHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Removing every pending message stops the animation before it reaches its target.
     */
    public void stopAnimation() {
        if (animHandler != null) {
            animHandler.removeCallbacksAndMessages(null);
        }
    }
}
