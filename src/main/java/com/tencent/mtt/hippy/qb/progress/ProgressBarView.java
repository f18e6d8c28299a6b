/*
 * Draws a horizontal loading bar whose fill width, alpha and moving highlight all come from an
 * attached ProgressCalculator. The view holds no progress logic of its own:
 * setProcessBarCalculator links the calculator back to this view, and both that setter and
 * onLayout push the current view width into it. draw then reads the loading state, width, alpha
 * and highlight position from the calculator on each frame. Background and fill drawables are
 * supplied through setProgressBg and setProgressFg. Until a calculator is set, only the view's
 * transparent background is drawn.
 */
package com.tencent.mtt.hippy.qb.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.common.utils.MttResources;
import com.tencent.mtt.base.utils.ReportHelper;

/**
 * 进度条通用页面。效果:
 * 1. 支持皮肤
 * 2. 支持Alpha效果
 */
public class ProgressBarView extends View {

    private Drawable mProgressDrawable;

    private Drawable mProgressDrawableBg;

    /**
     * Optional bitmap drawn as a glint whose right edge follows the calculator's highlight X; it
     * is skipped when null.
     */
    private Bitmap mHightLight;

    private ProgressCalculator mProcessBarCalculator;

    private int mProgressHeight;

    private int mProgressWidth;

    private Paint mPaint;

    /**
     * When false, the fill and highlight use alpha 255 instead of the calculator's alpha.
     */
    private boolean mEnableAlpha = true;

    private boolean mEnableSkin = true;

    public ProgressBarView(Context context) {
        this(context, true);
    }

    public ProgressBarView(Context context, boolean enableSkin) {
        super(context);
        mEnableSkin = enableSkin;
        initUI();
    }

    private void initUI() {
        mPaint = new Paint();
        setBackgroundColor(Color.TRANSPARENT);
        if (mProgressDrawable != null) {
            mProgressHeight = MttResources.dip2px(2);
            mProgressWidth = mProgressDrawable.getIntrinsicWidth();
        }
    }

    @Override
    public void draw(android.graphics.Canvas canvas) {
        super.draw(canvas);
        if (mProcessBarCalculator != null) {
            int loadingState = mProcessBarCalculator.getLoadingState();
            // A loading state of 6 suppresses the whole bar for this frame, background included.
            if (loadingState == 6) return;
            int curWidth = 0;
            if (mProgressDrawableBg != null) {
                mProgressDrawableBg.setBounds(0, 0, getWidth(), getHeight());
                mProgressDrawableBg.draw(canvas);
            }
            int alpha = 255;
            //绘制进度条
            if (mProgressDrawable != null) {
                curWidth = (int) mProcessBarCalculator.getCurrWidth();
                if (mEnableAlpha) {
                    alpha = mProcessBarCalculator.getAlpha();
                }
                //可以动态设置透明度来实现淡入淡出.
                mProgressDrawable.setAlpha(alpha);

                int left = 0;
                int right = 0;
                // Example: with an intrinsic width of 100 and curWidth 30, bounds are -70..30, so
                // the fill keeps its natural width and slides in from the left, ending at the
                // progress point. With curWidth 150, bounds are 0..150 and the drawable stretches.
                if (curWidth < mProgressDrawable.getIntrinsicWidth()) {
                    left = (curWidth - (mProgressDrawable.getIntrinsicWidth()));
                    right = left + mProgressDrawable.getIntrinsicWidth();
                } else {
                    left = 0;
                    right = left + curWidth;
                }

                mProgressDrawable.setBounds(left, 0, right, getHeight());
                mProgressDrawable.draw(canvas);
            }
            //绘制亮点
            if (mHightLight != null) {
                int currHightlight = mProcessBarCalculator.getCurrtHightLightX();
                float delta = 0.6f;
                // The highlight may run ahead of the fill by at most 0.6 of its own width and is
                // clamped there.
                int maxHightlight = (int) (curWidth + mHightLight.getWidth() * delta);
                if (currHightlight > maxHightlight) {
                    //最大不能超过maxHightlight
                    currHightlight = maxHightlight;
                }
                float hightLightDelta = 1f;
                //接近maxHightlight时渐渐隐藏
                float fadeWidth = mHightLight.getWidth() * delta;
                // Example: bitmap width 50 and curWidth 100 give a max of 130 and fadeWidth 30. A
                // highlight at 120 yields (130-120)/30, about 0.33, so at alpha 255 the paint
                // alpha is roughly 85.
                if (currHightlight > maxHightlight - fadeWidth) {
                    hightLightDelta = (maxHightlight - currHightlight) / fadeWidth;
                    if (hightLightDelta < 0) {
                        hightLightDelta = 0;
                    }
                }
                //亮点右边缘对齐当前位置
                currHightlight -= mHightLight.getWidth();

                mPaint.setAlpha((int) (alpha * hightLightDelta));
                ReportHelper.drawBitmap(canvas, mPaint, currHightlight, 0, mHightLight, false);
                // Resetting the alpha keeps the shared paint opaque for later use.
                mPaint.setAlpha(255);
            }
        }
    }

    public void enableAlpha(boolean enable) {
        mEnableAlpha = enable;
    }

    public int getCurRate() {
        if (mProcessBarCalculator == null)
            return 0;
        return mProcessBarCalculator.getCurRate();
    }

    public int getProcessHeight() {
        return mProgressHeight;
    }

    public int getProcessWidth() {
        return mProgressWidth;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mProcessBarCalculator != null) {
            mProcessBarCalculator.setProcessBarWidth(getWidth());
        }
    }

    public void onSwitchSkin() {
        if(mProgressDrawable != null) {
            // Unlike initUI's fixed 2dp, the height here comes from the drawable's intrinsic
            // height.
            mProgressHeight = mProgressDrawable.getIntrinsicHeight();
            mProgressWidth = mProgressDrawable.getIntrinsicWidth();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (mProcessBarCalculator != null) {
            mProcessBarCalculator.onWindowFocusChanged(hasWindowFocus);
        }
    }

    public void setProcessBarCalculator(ProgressCalculator processBarCalculator) {
        // Re-setting the same calculator returns early so its back-link is not cleared. The old
        // calculator is detached first; the new one then gets this view and the current width,
        // which may be 0 before the first layout until onLayout updates it.
        if (mProcessBarCalculator == processBarCalculator) return;
        if (mProcessBarCalculator != null) {
            mProcessBarCalculator.setProcessBar(null);
        }
        mProcessBarCalculator = processBarCalculator;
        if (mProcessBarCalculator != null) {
            mProcessBarCalculator.setProcessBar(this);
            mProcessBarCalculator.setProcessBarWidth(getWidth());
        }
        invalidate();
    }

    public void setProgressBg(Drawable bg) {
        mProgressDrawableBg = bg;
    }

    /**
     * Neither drawable setter invalidates the view or updates the cached width and height;
     * onSwitchSkin recomputes those from the fill drawable.
     */
    public void setProgressFg(Drawable fg) {
        mProgressDrawable = fg;
    }

}
