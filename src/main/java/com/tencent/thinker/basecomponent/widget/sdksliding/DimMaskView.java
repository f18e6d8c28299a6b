/*
 * While a drag is in progress, draws a source view (the content view of the activity from AdSdk's
 * activity reference, or one passed to setCloneView) instead of its own content. The source is
 * shifted slightly left and covered by a black rectangle whose alpha falls as the drag grows. The
 * source is held weakly and fetched again whenever the reference is empty or its activity is
 * finishing or destroyed. setDragOffset triggers the first redraw once the offset reaches 0.01,
 * and each clone frame then invalidates again until this view's activity finishes. Without a
 * source view, a shared default drawable is drawn when isTopLevelView allows it.
 */
package com.tencent.thinker.basecomponent.widget.sdksliding;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.vas.adsdk.AdSdk;

import java.lang.ref.WeakReference;

public class DimMaskView extends View {

    /**
     * Weak, so this mask does not keep the other activity's view tree alive.
     */
    WeakReference<View> cloneViewRef;
    public boolean dimEnabled = true;
    public boolean maskEnabled = true;
    /**
     * Drag progress; the clone path in draw runs only while it is above zero.
     */
    float dragOffset;

    /**
     * 1 turns on the horizontal shift in drawCloneView; any other value draws the clone unshifted.
     */
    private int dimType = 1;

    /**
     * Added to dragOffset to compute the mask alpha; SlidingBaseActivity sets it from
     * SlidingConfig.getMaskAlpha.
     */
    private float baseAlpha;
    private static float defaultDimAlpha = 0.04f; // 默认透明度
    private static Drawable defaultBgDrawable; // 默认背景
    private Rect dimRect;
    private Paint dimPaint; // 遮罩 paint

    public DimMaskView(Context context) {
        this(context, null);
    }

    public DimMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DimMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Returns null when, even after a refetch, the reference is empty or points into a finishing
     * or destroyed activity.
     */
    private View getSrcView() {
        // cloneView 被回收了需要重新拿
        if (cloneViewRef == null || cloneViewRef.get() == null || isCloneViewActivityGone()) {
            updateCloneView();
        }
        if (cloneViewRef != null) {
            if (cloneViewRef.get() != null) {
                if (!isCloneViewActivityGone()) {
                    return cloneViewRef.get();
                }
            }
        }
        return null;
    }

    public static void setDefaultBgDrawable(Drawable drawable) {
        defaultBgDrawable = drawable;
    }

    private View findContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private void drawCloneView(View cloneView, Canvas canvas) {
        if (cloneView != null && canvas != null) {
            try {
                // alpha
                float valBase = baseAlpha + dragOffset;
                // Example: baseAlpha 0.3 and dragOffset 0.5 give valBase 0.8, valOffset 0.2 and
                // alpha 51; once the sum reaches 1 the mask is fully transparent.
                float valOffset = 1.0f - (valBase > 1.0f ? 1.0f : valBase);
                int alpha = (int) (255 * valOffset); // 遮罩的透明度
                dimPaint.setAlpha(alpha);

                // 背景
                if (dimRect == null) {
                    // The rectangle follows this view's local bounds each frame, and the white
                    // fill runs only on the first frame.
                    dimRect = new Rect();
                    canvas.drawColor(0xFFFFFFFF);
                }
                dimRect.set(0, 0, getWidth(), getHeight());

                // 平移动画，略微平移
                if (dimType == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Example: a 1080 px wide clone at dragOffset 0.5 moves left by 1080 / 3.5
                        // * 0.5, about 154 px, and the shift falls to 0 as dragOffset reaches 1.
                        // It is applied only from API level M up.
                        float translateX = cloneView.getWidth() / 3.5f * (1.0f - dragOffset);
                        canvas.translate(-1 * translateX, 0); // 必须在画之前平移
                    }
                }

                cloneView.draw(canvas);
                canvas.drawRect(dimRect, dimPaint);

                // Requests the next frame so the mask keeps tracking dragOffset; once the activity
                // is finishing, this redraw loop stops.
                if (!isActivityFinishing()) {
                    invalidate();
                }

            } catch (Exception ignore) {
            }
        }
    }

    private boolean isActivityFinishing() {
        return getContext() instanceof Activity && ((Activity) getContext()).isFinishing();
    }

    private void initPaint() {
        dimPaint = new Paint();
        dimPaint.setColor(0xFF000000);
    }

    /**
     * A clone view whose context is not an Activity is never treated as gone.
     */
    private boolean isCloneViewActivityGone() {
        Activity srcActivity = null;
        View cloneView = cloneViewRef != null ? cloneViewRef.get() : null;
        Context context = cloneView != null ? cloneView.getContext() : null;
        if (context instanceof Activity) {
            srcActivity = (Activity) context;
        }
        return srcActivity != null && (srcActivity.isFinishing() || srcActivity.isDestroyed());
    }

    private void clearCloneView() {
        if (cloneViewRef != null && cloneViewRef.get() != null) {
            cloneViewRef.clear();
        }
    }

    /**
     * False only when both the grandparent and the great-grandparent are views and neither is
     * android.R.id.content.
     */
    private boolean isTopLevelView() {
        View parent = (View) getParent();
        if (parent == null) {
            return true;
        }
        View ancestor = (View) parent.getParent();
        if (ancestor != null && ancestor.getId() != android.R.id.content
                && ancestor.getParent() instanceof View && ((View) ancestor.getParent()).getId() != android.R.id.content) {
            return false;
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        // 遮罩，默认透明度
        if (dragOffset > 0 && dimEnabled) {
            View cloneView = getSrcView();
            // 找不到 dimView 用 默认背景
            if (cloneView != null) {
                drawCloneView(cloneView, canvas);
                return;
            } else {
                // The default drawable is sized to this view's own width and height before
                // drawing.
                if (isTopLevelView() && defaultBgDrawable != null) {
                    defaultBgDrawable.setBounds(0, 0, getRight() - getLeft(), getBottom() - getTop());
                    defaultBgDrawable.draw(canvas);
                    return;
                }
            }
        }
        super.draw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearCloneView();
    }

    public void setBaseAlpha(float baseAlpha) {
        this.baseAlpha = baseAlpha;
    }

    public void setCloneView(View cloneView) {
        // Keeps the existing reference when it already holds the same view. A null argument still
        // creates a new reference, so the next draw refetches.
        if (this.cloneViewRef != null && this.cloneViewRef.get() != null && this.cloneViewRef.get() == cloneView) {
            return; // 防止 cloneView 相同的时候重复 ref。
        }
        if (this.cloneViewRef != null && this.cloneViewRef.get() != null) {
            cloneViewRef.clear();
        }
        this.cloneViewRef = new WeakReference<>(cloneView);
    }

    public void setDimType(int dimType) {
        this.dimType = dimType;
    }

    public void setDragOffset(float offset) {
        // 只在 offset 由 <0.01 变为 >=0.01 的时候 invalidate
        boolean shouldInvalidate = dragOffset - 0f < 0.01f && offset - 0f >= 0.01f;
        this.dragOffset = offset;
        if (shouldInvalidate) {
            invalidate();
        }
    }

    public void updateCloneView() {
        // Uses the activity currently held by AdSdk's activity reference as the source of the
        // clone view.
        setCloneView(findContentView((Activity) AdSdk.INSTANCE.getActivityRef().get()));
    }
}
