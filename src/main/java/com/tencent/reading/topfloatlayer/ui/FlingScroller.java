/*
 * Drives scroll positions over time in two modes that callers poll through computeScrollOffset,
 * which moves currX/currY. startScroll sets mode 0: a timed move shaped by viscousFluid or a
 * supplied interpolator, or, when the duration is Integer.MAX_VALUE, a stepped move driven by the
 * FlingDecelerator. fling sets mode 1: duration and distance come from the start velocity,
 * progress follows the precomputed splinePositions curve, and positions are clamped to the given
 * bounds. The static flinging flag is cleared when a stepped move that ran over 700 ms ends.
 */
package com.tencent.reading.topfloatlayer.ui;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller {
    /**
     * Shared by all instances; starts true and is set false only when a stepped move finishing
     * after more than 700 ms ends, and nothing in this class sets it back to true.
     */
    public static boolean flinging = true;
    /**
     * Exponent used by fling for both duration and distance; with these logs it is about 2.73.
     */
    private static float decelerationRate = (float) (Math.log(0.75D) / Math.log(0.9D));
    public static float inflexion = 200F;
    private static float splineP1;
    private static float splineP2;
    /**
     * 101 samples of distance fraction against time fraction in steps of 0.01, filled by the
     * static block below and read by the mode 1 branch of computeScrollOffset.
     */
    private static final float[] splinePositions;
    private static float splineScale = 8f;
    private static float splineNorm = 1f;
    private int maxX;
    private int maxY;

    private int minX;
    private int minY;

    /**
     * True when the single moving axis of a stepped move heads toward smaller values; set by
     * startScroll.
     */
    private boolean reversed;
    /**
     * 0 for startScroll moves, 1 for fling; selects the branch in computeScrollOffset and
     * getCurrVelocity.
     */
    private int mode;
    /**
     * Wall-clock time of the last decelerator step; -1 lets the first stepped call run at once.
     */
    private long lastCheckTime = -1L;
    private FlingDecelerator physics = new FlingDecelerator();

    static {
        splineP1 = 0.175F;
        splineP2 = 0.35F;
        splinePositions = new float[101];
        // xMin is not reset between samples: targets k/100 rise and tx grows with x on [0,1], so
        // each root lies above the previous one and the search can start there.
        int k = 0;
        float xMin = 0.0F;
        while (k <= 100) {
            float alpha = k / 100F;
            float xMax = 1.0F;
            // Bisection on x until the time curve tx is within 1e-5 of alpha, halving [xMin, xMax]
            // each round toward the side holding alpha.
            while (true) {
                float range = xMax - xMin;
                float x = xMin + range / 2.0F;
                float coef = 3F * x * (1.0F - x);
                float cube = x * x * x;
                float tx = cube + ((1.0F - x) * splineP1 + splineP2 * x) * coef;
                if (Math.abs(tx - alpha) < 1e-05) {
                    // Stores the distance value at the x found, the same cubic with both control
                    // values at 1, which reduces to 3x(1-x) + x^3.
                    splinePositions[k] = coef + cube;
                    k++;
                    break;
                }
                if (tx > alpha)
                    xMax = x;
                else
                    xMin = x;
            }
        }
        // Pins the last sample to exactly 1 so the curve ends at the full distance despite the
        // 1e-5 tolerance.
        splinePositions[100] = 1.0F;
    }

    public int currX;//当前值
    public boolean finished = true; // 滚动是否已结束
    public int startX;//开始值
    public int finalX;//最终值

    public int currY;
    public int startY;
    public int finalY;

    private float invDuration;

    public int duration;

    private float currVelocity;

    private float initialVelocity;

    private float deceleration;
    private long startTime;
    private final float ppi;
    private float distanceX;
    private float distanceY;
    private float signedDistance;
    private boolean flywheel;
    public Interpolator interpolator;

    public FlingScroller(Context context) {
        this(context, null);
    }

    public FlingScroller(Context context, Interpolator interpolator) {
        this(context, interpolator, true);
    }

    public FlingScroller(Context context, Interpolator interpolator, boolean flywheel) {
        this.interpolator = interpolator;
        // 屏幕像素密度 (dpi)
        this.ppi = (160.0F * context.getResources().getDisplayMetrics().density);
        // Friction scaled by a fixed factor and by ppi; read only by getCurrVelocity outside mode
        // 1.
        this.deceleration = scaleFriction(ViewConfiguration.getScrollFriction());
        this.flywheel = flywheel;
    }

    /**
     * Easing curve for timed moves: input is scaled by 8, the first branch covers the rising part
     * and the second an exponential approach, both meeting near 0.368 at scaled 1; splineNorm then
     * rescales so input 1 maps to 1.
     */
    public static float viscousFluid(float x) {
        x *= splineScale;
        if (x < 1.0F)
            x = x - (1.0F - (float) Math.exp(-x));
        else
            x = (1.0F - (float) Math.exp(1.0F - x)) * 0.63212055F + 0.36787945F;
        return x * splineNorm;
    }

    /**
     * 初始化 viscousFluid
     */
    static {
        // Runs after splineNorm's initializer set it to 1, so viscousFluid(1) here returns the raw
        // curve end and dividing by it makes later calls end at exactly 1.
        splineNorm = 1.0F / viscousFluid(1.0F);
    }

    private float scaleFriction(float friction) {
        return friction * (386.0878F * this.ppi);
    }

    /**
     * Mode 1 returns the slope computed on the last computeScrollOffset call; otherwise velocity
     * falls linearly from initialVelocity by deceleration times elapsed ms over 2000.
     */
    public float getCurrVelocity() {
        if (this.mode == 1)
            return this.currVelocity;
        return this.initialVelocity - this.deceleration * timePassed() / 2000.0F;
    }

    public int timePassed() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime);
    }

    /**
     * Passing Integer.MAX_VALUE as duration makes computeScrollOffset step with the decelerator
     * instead of timing the move.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        this.mode = 0;
        this.finished = false;
        this.duration = duration;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        this.finalX = (startX + dx);
        this.finalY = (startY + dy);
        this.distanceX = dx;
        this.distanceY = dy;
        this.currX = this.startX;
        this.currY = this.startY;

        // The decelerator is seeded, at 8 times the distance, only for one-axis moves; when both
        // dx and dy are nonzero neither branch runs, so reversed and the decelerator keep their
        // previous state.
        if (startX == finalX) {
            this.reversed = (finalY < startY);
            physics.setInitialVelocity(finalY - startY);
        } else if (startY == finalY) {
            this.reversed = (finalX < startX);
            physics.setInitialVelocity(finalX - startX);
        }
        // A zero duration gives infinity here, but computeScrollOffset then finishes on its first
        // call because elapsed is not below zero.
        this.invDuration = (1.0F / this.duration);
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        // With flywheel on, the unfinished motion's current velocity, split along its old
        // direction, is added when both axes share sign with it; e.g. moving right at 1000 and a
        // new rightward fling of 500 with no vertical part gives 1500.
        if (this.flywheel && !this.finished) {
            float oldVelocity = getCurrVelocity();//依据时间计算当前速度
            float oldDx = this.finalX - this.startX;
            float oldDy = this.finalY - this.startY;
            float oldDistance = (float) Math.sqrt(oldDx * oldDx + oldDy * oldDy);
            float oldVelocityX = oldDx / oldDistance * oldVelocity;
            float oldVelocityY = oldDy / oldDistance * oldVelocity;
            if ((Math.signum(velocityX) == Math.signum(oldVelocityX)) && (Math.signum(velocityY) == Math.signum(oldVelocityY))) {
                velocityX = (int) (velocityX + oldVelocityX);
                velocityY = (int) (velocityY + oldVelocityY);
            }
        }
        this.mode = 1;
        this.finished = false;
        float velocity = (float) Math.sqrt((double) velocityX * velocityX + (double) velocityY * velocityY);
        this.initialVelocity = velocity;
        double logVelocity = Math.log(velocity * splineP1 / inflexion);
        float rate = decelerationRate;
        // Duration is 1000·exp(ln(v·0.175/200)/(rate−1)) ms; for v = 4000, ln 3.5 ≈ 1.253 gives
        // about 2062 ms. Zero velocity makes the log −∞, so duration and distance both come out 0.
        this.duration = ((int) (1000.0D * Math.exp(logVelocity / (rate - 1.0D))));

        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        float dirX = velocity == 0.0F ? 1.0F : velocityX / velocity;
        float dirY = velocity != 0.0F ? velocityY / velocity : 1.0F;
        double inflexionDistance = inflexion;
        rate = decelerationRate;
        // Distance is 200·exp(rate/(rate−1)·logVelocity); for v = 4000 about 1443 px, split across
        // the axes by dirX and dirY.
        int distance = (int) (inflexionDistance * Math.exp(rate / (rate - 1.0D) * logVelocity));
        // velocity is a non-negative magnitude, so this is the distance itself, or 0 with no
        // velocity; it scales currVelocity.
        this.signedDistance = ((int) (distance * Math.signum(velocity)));

        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;

        this.finalX = this.startX + Math.round(dirX * distance);
        //计算数字范围，
        //不小于minX
        //不大于maxX
        this.finalX = Math.min(this.finalX, maxX);
        this.finalX = Math.max(this.finalX, minX);

        this.finalY = Math.round(distance * dirY) + this.startY;
        //计算数字范围，
        //不小于minY
        //不大于MaxY
        this.finalY = Math.min(this.finalY, maxY);
        this.finalY = Math.max(this.finalY, minY);
    }

    /**
     * Advances currX/currY for the active move and returns true while a caller should keep
     * redrawing, including the call that snaps to the end; calls after finishing return false.
     */
    public boolean computeScrollOffset() {
        if (this.finished) //滚动停止
            return false;
        //如果系统时间减起始时间 >= 滚动动画的时间，计算已经超出动画时间的状态
        int elapsed = (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime);
        // Stepped path: only mode 0 moves here; other modes just return true without finishing.
        if (this.duration == Integer.MAX_VALUE) {//physics task
            if (mode == 0) {
                // Steps at most once per more than 2 ms of wall-clock time; skipped calls keep the
                // position and still report true.
                if (Math.abs(System.currentTimeMillis() - lastCheckTime) > 2) {
                    lastCheckTime = System.currentTimeMillis();
                    int totalX = finalX - startX;
                    int totalY = finalY - startY;
                    if (reversed) {
                        // For one-axis moves the idle axis has total 0, so updatePosition returns
                        // 0 without touching the shared velocity and only the moving axis changes
                        // it.
                        int completeDistanceX = physics.updatePosition(currX, totalX, finalX);
                        int completeDistanceY = physics.updatePosition(currY, totalY, finalY);
                        currX = (currX - completeDistanceX);
                        currY = (currY - completeDistanceY);
                        // Keeps going while there is any distance and each moving axis is still
                        // short of its target; a step onto or past it falls through to finish.
                        if (((totalX != 0) || (totalY != 0))
                                && ((totalY == 0) || (currY > finalY)) && ((totalX == 0) || (currX > finalX)))
                            return true;
                    } else {
                        int completeDistanceX = physics.updatePosition(currX, totalX, finalX);
                        int completeDistanceY = physics.updatePosition(currY, totalY, finalY);
                        currX = (currX + completeDistanceX);
                        currY = (currY + completeDistanceY);
                        if (((totalX != 0) || (totalY != 0))
                                && ((totalY == 0) || (currY < finalY)) && ((totalX == 0) || (currX < finalX)))
                            return true;
                    }
                    // Snaps to the exact target since the last step may overshoot.
                    this.finished = true;
                    currX = finalX;
                    currY = finalY;
                    if (AnimationUtils.currentAnimationTimeMillis() - startTime > 700L)
                        flinging = false;
                    return true;
                }
                return true;
            }
            return true;
        } else {
            // Timed path: positions come from the fraction of elapsed time; at or past duration
            // they snap to the final values.
            if (elapsed < this.duration) {
                switch (this.mode) {
                    default:
                        break;
                    case 0:
                        // invDuration from startScroll turns elapsed ms into a 0..1 fraction
                        // before easing.
                        float fraction = elapsed * this.invDuration;
                        if (this.interpolator == null)
                            fraction = viscousFluid(fraction);
                        else
                            fraction = this.interpolator.getInterpolation(fraction);
                        this.currX = (this.startX + Math.round(fraction * this.distanceX));
                        this.currY = (this.startY + Math.round(fraction * this.distanceY));
                        break;
                    case 1:

                        float progress = elapsed / (float) this.duration;// 当前动画进度
                        // elapsed < duration, so index stays in 0..99 and index+1 stays in the table. Progress
                        // is linearly interpolated between neighbouring samples.
                        int index = (int) (100.0F * progress);
                        float tInf = index / 100.0F;
                        int nextIndex = index + 1;
                        float dInf = splinePositions[index];
                        float dSup = splinePositions[nextIndex];
                        float tSpan = nextIndex / 100f - tInf;
                        float tInSpan = progress - tInf;
                        // Example: progress 0.425 uses samples 42 and 43 and takes the value
                        // halfway between them.
                        float distanceCoef = dInf + tInSpan / tSpan * (dSup - dInf);
                        //更新当前滚动到的距离 = 开始值 + (数字范围 （终点 - 开始值)) * 上一步骤的系数)
                        this.currX = (this.startX + Math.round(distanceCoef * (this.finalX - this.startX)));
                        //速度
                        this.currVelocity = ((dSup - dInf) / tSpan * this.signedDistance / this.duration * 1000.0F);
                        //计算数字范围，
                        //不小于minX
                        //不大于maxX
                        this.currX = Math.min(this.currX, this.maxX);
                        this.currX = Math.max(this.currX, this.minX);

                        this.currY = (this.startY + Math.round(distanceCoef * (this.finalY - this.startY)));

                        //计算数字范围，不小于minY
                        //不大于MaxY
                        this.currY = Math.min(this.currY, this.maxY);
                        this.currY = Math.max(this.currY, this.minY);

                        // Ends early once clamping or the curve puts both axes on target before
                        // the duration runs out.
                        if ((this.currX == this.finalX) && (this.currY == this.finalY))
                            this.finished = true;
                        break;
                }
            } else {
                this.currX = this.finalX;
                this.currY = this.finalY;
                this.finished = true;
            }
            return true;
        }
    }
}
