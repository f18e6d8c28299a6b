/*
 * Frame layout that hosts a VideoView and forwards controller mode, scale type and activation to
 * it, each call skipped when the video view is null. It also hides a band at the top and bottom of
 * its children by narrowing the canvas clip while drawing them. The video view is added as a child
 * once, from the constructor, through release.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.view.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.thinker.framework.base.floatvideoplayer.view.container.ControllableView;
import com.tencent.thinker.framework.core.video.widget.VideoView;

public class VideoPlayerView extends FrameLayout implements ControllableView {

    protected Context context;
    protected VideoView videoView;

    protected int coverTop, coverBottom;

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The clip shrinks by coverTop from above and coverBottom from below. For example, bounds
        // 0..1000 with covers 100 and 50 let children draw only in 100..950.
        Rect rect = canvas.getClipBounds();
        rect.top += coverTop;
        rect.bottom -= coverBottom;
        canvas.clipRect(rect);
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * 传入的videoView为空时不会被添加
     *
     * @param context   上下文
     * @param videoView 视频播放的主要实现
     */
    public VideoPlayerView(Context context, VideoView videoView) {
        super(context);
        this.context = context;
        this.videoView = videoView;
        // This call is what attaches videoView as a child; without it the layout would stay empty.
        release();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setControllerMode(int mode) {
        if (videoView != null) {
            videoView.setControllerMode(mode);
        }
    }

    @Override
    public void setCoverDistance(int top, int bottom) {
        // An unchanged pair skips the redraw; any change invalidates so that drawChild applies the
        // new clip.
        if (coverTop == top && coverBottom == bottom) {
            return;
        }

        coverTop = top;
        coverBottom = bottom;
        invalidate();
    }

    @Override
    public void setScaleType(int scaleType) {
        if (videoView != null) {
            videoView.setScaleType(scaleType);
        }
    }

    @Override
    public void activate() {
        if (videoView != null) {
            videoView.toggleBar();
        }
    }

    /**
     * 设置播放的view
     */
    protected void release() {
        if (videoView == null) {
            return;
        }

        // With a null videoView nothing is added, so the player has no children.
        addView(videoView);
    }
}
