/*
 * Draws a circular progress ring around a gold coin icon, and plays a coin-flip completion
 * animation that reveals an amount label. onUpdate finds the fraction of the current lap from the
 * task's progress and total, then moves currentProgress forward frame by frame with a repeating
 * animator. dispatchDraw paints a base circle, plus an arc that sweeps clockwise from the top by
 * that fraction. onStart posts four runnables on the shared handler that flip the icon, show the
 * label, shrink it and hide it. The animating flag they set keeps the ring from being drawn
 * meanwhile. initLayout must have run before the other methods, since it creates the label and the
 * paint they use.
 */
package com.tencent.reading.promotion.redenvelope.pendant;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.utils.LogUtils;
import com.tencent.reading.R;
import com.tencent.reading.animation.ViewAnimatorBuilder;
import com.tencent.reading.utils.DeviceUtils;

public class PendantGoldIconView extends PendantBaseIconView {

    private ImageView iconImage;
    public TextView amountText;

    // 缓存控件尺寸
    private int iconSize;       // 图标尺寸
    private float strokeWidth;  // 圆环描边宽度
    private float arcStrokeWidth; // 圆弧描边宽度
    private Paint ringPaint;    // 画笔
    /**
     * Colour of the progress arc; the base circle uses defaultColor or, when highlighted,
     * highlightColor, through ringColor.
     */
    private final int finishColor = 0xFFFFA81E;
    private final int defaultColor = 0xFFFAFAFA;
    private final int highlightColor = 0x804D4D4D;
    private int ringColor = defaultColor; // 当前圆环颜色

    /**
     * Both radii are computed on first draw by computeRingSizes and then kept, so a zero value is
     * what triggers that computation.
     */
    private float circleRadius; // 圆环半径
    private float arcRadius;    // 圆弧半径

    // 动画执行标记
    public boolean animating;

    // 进度动画
    public ValueAnimator rotationAnimator;

    public PendantGoldIconView(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public int getIconStyle() {
        return 2;
    }

    @Override
    public void initLayout() {
        // 1. 初始化各个控件尺寸
        iconSize = DeviceUtils.dpToPxWithContext(getContext(), 49);
        strokeWidth = DeviceUtils.dpToPxWithContext(getContext(), 4);
        arcStrokeWidth = DeviceUtils.dpToPxWithContext(getContext(), 3.5f);

        // 2. 添加图标
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(iconSize, iconSize);
        // The view is an iconSize square pinned to the parent's bottom-right corner; dispatchDraw
        // centres the ring in the same iconSize square.
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lp.leftMargin = DeviceUtils.dpToPxWithContext(getContext(), 12);
        setLayoutParams(lp);
        iconImage = new ImageView(getContext());
        iconImage.setImageResource(R.drawable.promotion_pendant_gold_icon_bg);
        // CENTER keeps the drawable at its intrinsic size, and computeRingSizes sizes the ring
        // from that intrinsic width.
        iconImage.setScaleType(ImageView.ScaleType.CENTER);
        FrameLayout.LayoutParams iconLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        iconLp.gravity = Gravity.CENTER;
        addView(iconImage, iconLp);

        // 3. 添加文字
        amountText = new TextView(getContext());
        amountText.setTextColor(0xFF834D1C);
        amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.dpToPxWithContext(getContext(), 16));
        amountText.setGravity(Gravity.CENTER);
        lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        iconLp.gravity = Gravity.CENTER;
        addView(amountText, lp);
        // The label stays hidden until scaleUpRunnable shows it during the completion animation.
        amountText.setVisibility(GONE);

        // 4. 设置圆环画笔
        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setAntiAlias(true);
    }

    @Override
    public void onUpdate(PendantTask model) {
        // Highlight is applied before the total check, so the ring colour updates even when the
        // update returns early.
        setHighlighted(model.isDisplayTypeThree());

        if (model.totalValue <= 0) {
            return;
        }

        // Position within the current lap, i.e. progress modulo total: progressValue 2500 with
        // total 1000 gives 500; zero or negative progress starts from an empty ring.
        float startInSingleRing = model.progressValue > 0 ? (model.progressValue - (int) (model.progressValue / model.totalValue) * model.totalValue) : 0f;
        LogUtils.e("PendantView", "progress start:" + model.progressValue + ", % start=" + startInSingleRing + " ,total:" + model.totalValue);
        // Cancelling the old animator stops its listener from adding to currentProgress alongside
        // the new one.
        if (null != rotationAnimator && rotationAnimator.isRunning()) {
            rotationAnimator.cancel();
        }
        // A finished lap shows a full ring and starts no animation.
        if (model.totalValue <= startInSingleRing) {
            currentProgress = 1f;
            return;
        }
        currentProgress = startInSingleRing / model.totalValue;
        // Degrees per unit of total; multiplied by elapsed milliseconds below and divided by 360
        // again, each frame adds delta / totalValue, so a full ring takes totalValue milliseconds.
        float p = 360f / model.totalValue;
        rotationAnimator = ValueAnimator.ofFloat(0f, 1f);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.setDuration(1000);
        // One-second repeats to outlast the remaining time: total 10000 with start 2500 gives
        // currentProgress 0.25 and 7 + 2 = 9 repeats, ten seconds for the 7.5 left; the min below
        // holds the ring full once it fills.
        rotationAnimator.setRepeatCount((int) ((model.totalValue - startInSingleRing) / 1000) + 2);
        final float perAsProgress = p;
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Previous frame time in nanoseconds; zero before the first frame, which assumes a 16
            // ms step.
            long lastNano;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Progress advances by wall-clock time between frames rather than by the animated
                // fraction, so slow frames still move the ring by the right amount.
                if (rotationAnimator.isRunning()) {
                    float delta = lastNano == 0 ? 16f : (System.nanoTime() - lastNano) / 1000000f;
                    lastNano = System.nanoTime();
                    float newProgress = perAsProgress * delta;
                    currentProgress = Math.min(1f, currentProgress + newProgress / 360f);
                    invalidate();
                }
            }
        });
        rotationAnimator.start();
    }

    @Override
    public void onDismiss(PendantTask model) {
        // Stopping the animator first keeps a later frame from overwriting the frozen value.
        if (null != rotationAnimator) {
            rotationAnimator.cancel();
        }
        // Freezes the ring at the position within the current lap: progressValue 1500 of 1000 gives
        // 0.5. An exact multiple of the total gives 0, an empty ring.
        if (null != model && model.totalValue > 0 && model.progressValue > 0) {
            currentProgress = (model.progressValue - (int) (model.progressValue / model.totalValue) * model.totalValue) / model.totalValue;
            invalidate();
        }
    }

    /**
     * 设置是否高亮显示, 改变描边颜色
     */
    @Override
    public void setHighlighted(boolean highlighted) {
        ringColor = highlighted ? highlightColor : defaultColor;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // While the completion animation runs, only the children are drawn, so the ring vanishes
        // during the flip.
        if (animating) {
            return;
        }

        // Cheap after the first call, which caches the radii.
        computeRingSizes();

        final float centerX = iconSize / 2f;
        final float centerY = iconSize / 2f;

        // 1. 画外圈（当前颜色）
        ringPaint.setStrokeCap(Paint.Cap.SQUARE);
        ringPaint.setColor(ringColor);
        ringPaint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(centerX, centerY, circleRadius, ringPaint);

        // 2. 画进度圆弧
        ringPaint.setColor(finishColor);
        ringPaint.setStrokeWidth(arcStrokeWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);

        // Start angle 270 is twelve o'clock; the sweep grows clockwise by 360 × currentProgress,
        // so 0.25 draws a quarter arc ending at three o'clock.
        canvas.drawArc(new RectF(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius), 270, 360 * currentProgress, false, ringPaint);
    }


    // 完成动画的各个阶段
    private Runnable rotateRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.e("PendantView", "process Rotation.");
            // Scaled to 1.15 and spun a full turn about the Y axis over 600 ms; hideRunnable
            // restores scale and rotation.
            animating = true;
            setScaleX(1.15f);
            setScaleY(1.15f);
            ViewAnimatorBuilder.animate(PendantGoldIconView.this).rotationY(360.0f).duration(600L).start();
        }
    };

    private Runnable scaleUpRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.e("PendantView", "process scale.");
            animating = true;
            // Starting from zero scale makes the label pop in to 1.2 over 300 ms.
            amountText.setScaleX(0);
            amountText.setScaleY(0);
            amountText.setVisibility(View.VISIBLE);
            ViewAnimatorBuilder.animate(amountText).scaleX(1.2f).scaleY(1.2f).duration(300L).start();
        }
    };

    private Runnable scaleDownRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.e("PendantView", "on restore scale animator.");
            animating = true;
            // Settles the label from 1.2 down to 0.9.
            ViewAnimatorBuilder.animate(amountText).scaleX(0.9f).scaleY(0.9f).duration(300L).start();
        }
    };

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.e("PendantView", "notifyAnimalFinished");
            // Clearing the flag lets dispatchDraw show the ring again.
            animating = false;
            setScaleY(1);
            setScaleX(1);
            setRotationY(0);
            amountText.setVisibility(GONE);
        }
    };

    /**
     * 完成任务后动画耗时
     */
    @Override
    public int getFinishAnimalDuration() {
        // Equals the delay of hideRunnable posted in onStart.
        return 1700;
    }

    @Override
    public void onStart(PendantTask model) {
        LogUtils.d("PendantView", "start finish anim...");
        animating = true;
        setHighlighted(model.isDisplayTypeThree());
        amountText.setText(model.cashText);
        // Timeline on the shared handler: flip at 0 ms, label pops at 700, shrinks at 1100,
        // everything restored at 1700.
        handler.post(rotateRunnable);
        handler.postDelayed(scaleUpRunnable, 700);
        handler.postDelayed(scaleDownRunnable, 1100);
        handler.postDelayed(hideRunnable, 1700);
    }

    @Override
    public void reset() {
        if (null != rotationAnimator) {
            rotationAnimator.cancel();
        }
        // Removing pending runnables keeps a half-run completion sequence from resuming; the view
        // state is then restored by hand, since hideRunnable will no longer run.
        handler.removeCallbacks(rotateRunnable);
        handler.removeCallbacks(scaleUpRunnable);
        handler.removeCallbacks(scaleDownRunnable);
        handler.removeCallbacks(hideRunnable);
        amountText.setText("");
        amountText.setVisibility(GONE);
        animating = false;
        setScaleY(1);
        setScaleX(1);
        setRotationY(0);
        setTranslationX(0);
    }

    // 计算描边尺寸
    private void computeRingSizes() {
        // 算半径
        if (arcRadius > 0 && circleRadius > 0) {
            return;
        }
        float drawableSize;
        if (null != iconImage && null != iconImage.getDrawable()
                && (drawableSize = iconImage.getDrawable().getIntrinsicWidth()) > 0) {
            float s = DeviceUtils.dpToPxWithContext(getContext(), 1.2f);
            float m = DeviceUtils.dpToPxWithContext(getContext(), 0.5f);
            circleRadius = drawableSize / 2f + s;
            arcRadius = circleRadius + m;
        } else {
            // Fallback radii when the drawable has no usable intrinsic width.
            circleRadius = DeviceUtils.dpToPxWithContext(getContext(), 20.5f);
            arcRadius = DeviceUtils.dpToPxWithContext(getContext(), 21f);
        }
    }
}
