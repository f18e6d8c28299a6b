/*
 * Draws a red-envelope icon whose progress is shown as a highlighted stroke growing along a
 * rounded-rectangle outline, plus a tilt-and-shrink animation while a bubble is shown. onUpdate
 * turns completed and total into a fraction and animates progress toward it. dispatchDraw builds
 * the outline path once from the laid-out size, then draws the leading part of its length twice: a
 * blurred yellow glow under a white line. onStart reuses onUpdate and, for a valid bubble, posts
 * tilt and restore runnables on the shared handler, which reset removes.
 */
package com.tencent.reading.promotion.redenvelope.pendant;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.common.utils.LogUtils;
import com.tencent.reading.R;
import com.tencent.reading.animation.ViewAnimatorBuilder;
import com.tencent.reading.utils.DeviceUtils;

/**
 * 红包挂件图标, 沿圆角矩形描边显示进度.
 */
public class PendantRedIconView extends PendantBaseIconView {

    protected ImageView iconImage;
    protected Paint highlightPaint;
    protected Paint glowPaint;
    /**
     * Fraction of the outline being drawn, stepped by progressAnimator; currentProgress holds the
     * target it moves toward.
     */
    protected float progress;

    // 圆角半径与边距
    private float cornerRadius;
    private int edgeInset;
    private int layoutWidth, layoutHeight;
    // 圆角矩形尺寸
    private int outlineWidth = 1;
    /**
     * With outlineWidth, the straight horizontal and vertical runs between corners, set on first
     * draw from the view's size.
     */
    private int outlineHeight;
    // 路径
    private PathMeasure pathMeasure;
    /**
     * Reused each frame to receive the drawn segment.
     */
    private Path segmentPath;
    private Path outlinePath;
    // 路径长度
    private float pathLength;
    // 动画
    private ValueAnimator progressAnimator;

    public PendantRedIconView(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public int getIconStyle() {
        return 3;
    }

    @Override
    public void initLayout() {
        // 1. 初始化尺寸
        cornerRadius = DeviceUtils.dpToPxWithContext(getContext(), 5);
        edgeInset = DeviceUtils.dpToPxWithContext(getContext(), 6);
        // Layout is the 37 × 47 dp box plus 4 dp in each direction.
        layoutWidth = DeviceUtils.dpToPxWithContext(getContext(), 37) + DeviceUtils.dpToPxWithContext(getContext(), 4);
        layoutHeight = DeviceUtils.dpToPxWithContext(getContext(), 47) + DeviceUtils.dpToPxWithContext(getContext(), 4);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lp.leftMargin = DeviceUtils.dpToPxWithContext(getContext(), 12);
        setLayoutParams(lp);
        iconImage = new ImageView(getContext());
        iconImage.setImageResource(R.drawable.promotion_pendant_red_params_icon);
        // FIT_XY stretches the artwork to the full view, the same getWidth()/getHeight() bounds
        // the outline path is built from.
        iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams iconLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        iconLp.gravity = Gravity.CENTER;
        addView(iconImage, iconLp);

        // 高亮画笔
        highlightPaint = new Paint();
        highlightPaint.setColor(0xFFFFFFFF);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(DeviceUtils.dpToPxWithContext(getContext(), 1.5f));
        highlightPaint.setStrokeCap(Paint.Cap.SQUARE);
        highlightPaint.setAntiAlias(true);
        //glowPaint
        glowPaint = new Paint();
        glowPaint.setColor(0xD4FFD527);
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeWidth(DeviceUtils.dpToPxWithContext(getContext(), 1.5f));
        glowPaint.setStrokeCap(Paint.Cap.SQUARE);
        glowPaint.setAntiAlias(true);
        // SOLID blur keeps the stroke opaque and adds a 3 dp halo outside it.
        glowPaint.setMaskFilter(new BlurMaskFilter(DeviceUtils.dpToPxWithContext(getContext(), 3), BlurMaskFilter.Blur.SOLID));

        segmentPath = new Path();
    }

    @Override
    public void onStart(PendantTask model) {
        LogUtils.d("PendingView", "start finish animal...");
        // The finish animation is just a progress update; the tilt is added only for a valid
        // bubble.
        onUpdate(model);
        if (model.isBubbleValid()) {
            handler.postDelayed(tiltRunnable, 800);
            // Restore waits for the bubble time plus 1050 ms: bubbleShowSecond 3 gives 4050 ms,
            // after the tilt posted at 800 ms.
            handler.postDelayed(restoreRunnable, model.bubbleShowSecond * 1000 + 1050);
        }
    }

    @Override
    public void reset() {
        if (null != progressAnimator) {
            progressAnimator.cancel();
        }
        handler.removeCallbacks(tiltRunnable);
        handler.removeCallbacks(restoreRunnable);
        setScaleY(1);
        setScaleX(1);
        setRotationY(0);
        setTranslationX(0);
    }

    @Override
    public void onUpdate(PendantTask model) {
        float newProgress = 1f;
        // A negative completed count or a non-positive total shows a full outline; 3 of 4 gives
        // 0.75, and 5 of 4 is clamped to 1.
        if (model.completed >= 0 && model.total > 0) {
            newProgress = model.completed * 1.0f / model.total;
        }
        if (newProgress > 1) {
            newProgress = 1;
        }
        highlightPaint.setColor(0xffffffff);
        LogUtils.d("PendantView", "startDoProgressAnim to:" + newProgress + " ,mCurrentProgress:" + currentProgress);
        // Starts from the previous target held in currentProgress rather than from the drawn
        // progress.
        progressAnimator = ValueAnimator.ofFloat(currentProgress, newProgress);
        progressAnimator.setDuration(800);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.start();
        // The target is stored at once, so onDismiss and the next update treat it as reached while
        // the 800 ms animation still runs.
        currentProgress = newProgress;
    }

    @Override
    public void onDismiss(PendantTask model) {
        if (null != progressAnimator) {
            progressAnimator.cancel();
        }
        // Shows the final fraction without animation; invalid counts leave currentProgress
        // unchanged.
        if (model.completed >= 0 && model.total > 0) {
            currentProgress = model.completed * 1.0f / model.total;
        }
        progress = currentProgress;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Built once, on the first draw after layout, from getWidth() and getHeight(); later size
        // changes do not rebuild it.
        if (null == outlinePath) {
            outlinePath = new Path();
            outlineWidth = (int) (getWidth() - cornerRadius * 2 - edgeInset * 2 - DeviceUtils.dpToPxWithContext(getContext(), 10));
            outlineHeight = (int) (getHeight() - cornerRadius * 2 - edgeInset * 2 - DeviceUtils.dpToPxWithContext(getContext(), 4));
            RectF ovalRect = new RectF();
            // Starts on the left edge just below the top-left corner; each arcTo joins the current
            // point with a straight line, so the outline runs clockwise.
            outlinePath.moveTo(cornerRadius, cornerRadius + edgeInset / 2);

            // 左上角
            ovalRect.set(0, 0, cornerRadius, cornerRadius);
            ovalRect.offset(cornerRadius, cornerRadius);
            outlinePath.arcTo(ovalRect, 180, 90);
            outlinePath.rLineTo(outlineWidth, 0);

            // 右上角
            ovalRect.set(0, 0, cornerRadius, cornerRadius);
            ovalRect.offset(getWidth() - cornerRadius - edgeInset - DeviceUtils.dpToPxWithContext(getContext(), 1), cornerRadius);
            outlinePath.arcTo(ovalRect, 270, 90);
            outlinePath.rLineTo(0, outlineHeight);

            // 右下角
            ovalRect.set(0, 0, cornerRadius, cornerRadius);
            ovalRect.offset(getWidth() - cornerRadius - edgeInset - DeviceUtils.dpToPxWithContext(getContext(), 1),
                    getHeight() - cornerRadius - edgeInset - DeviceUtils.dpToPxWithContext(getContext(), 1.5f));
            outlinePath.arcTo(ovalRect, 0, 90);
            outlinePath.rLineTo(-outlineWidth, 0);

            // 左下角
            ovalRect.set(0, 0, cornerRadius, cornerRadius);
            ovalRect.offset(cornerRadius, getHeight() - cornerRadius - edgeInset - DeviceUtils.dpToPxWithContext(getContext(), 1.5f));
            outlinePath.arcTo(ovalRect, 90, 90);

            outlinePath.close();
            pathMeasure = new PathMeasure();
            // The outline is nudged right 0.8 dp and down 1 dp before it is measured.
            outlinePath.offset(DeviceUtils.dpToPxWithContext(getContext(), 0.8f), DeviceUtils.dpToPxWithContext(getContext(), 1.0f));
            // forceClosed true counts the closing left edge in the length.
            pathMeasure.setPath(outlinePath, true);
            pathLength = pathMeasure.getLength();
        }

        // Distance along the outline to draw: progress 0.5 covers half the perimeter clockwise
        // from the start point.
        float len = progress * pathLength;

        //draw glowpath
        segmentPath.reset();
        // startWithMoveTo true makes the segment begin at its own start point.
        pathMeasure.getSegment(0, len, segmentPath, true);
        // The blurred yellow stroke goes first, so the white stroke of equal width is drawn on top
        // of it.
        canvas.drawPath(segmentPath, glowPaint);
        //draw white path
        canvas.drawPath(segmentPath, highlightPaint);
    }

    // 歪头动画
    private Runnable tiltRunnable = new Runnable() {
        @Override
        public void run() {
            // Shrinks to 0.8 with tiltBy(-0.2f) over 250 ms; restoreRunnable applies the opposite
            // values.
            ViewAnimatorBuilder.animate(PendantRedIconView.this).tiltBy(-0.2f).scaleX(0.8f).scaleY(0.8f).duration(250L).start();
        }
    };

    // 恢复歪头动画
    private Runnable restoreRunnable = new Runnable() {
        @Override
        public void run() {
            ViewAnimatorBuilder.animate(PendantRedIconView.this).scaleX(1f).scaleY(1f).tiltBy(0.2f).duration(250L).start();
        }
    };

    /**
     * 完成任务后动画耗时
     */
    @Override
    public int getFinishAnimalDuration() {
        // The same 1050 ms that onStart adds to the bubble time before restoring the tilt.
        return 1050;
    }
}
