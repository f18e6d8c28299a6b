/*
 * Paints a sliding-back backdrop: while a drag is in progress, it draws the content view of the
 * activity before this one in the stack, shifted sideways and covered by a black mask that fades
 * as the drag grows. Callers set the drag offset through setDragOffset and can adjust baseAlpha
 * and dimType. draw fetches the source view lazily through getSrcView, which looks it up again via
 * updateCloneView when the weak reference is empty or its activity is finishing or destroyed. When
 * no source view exists, a fallback drawable may be painted instead, and the reference is cleared
 * on detach.
 */
package com.tencent.thinker.basecomponent.widget.sliding;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.ActivityStackManager;

import java.lang.ref.WeakReference;

public class DimMaskView extends View {
    private static float dimRatio = 0.04f;

    public boolean dimEnabled = true;
    public boolean sourceViewEnabled = true;
    /**
     * Drag progress: any value above 0 turns on clone drawing, and at 1 the mask is fully
     * transparent and the sideways shift is zero.
     */
    float dragOffset;
    WeakReference<View> cloneViewRef;
    /**
     * A value of 1 adds the parallax shift, but only on API 23 and above.
     */
    private int dimType = 1;
    /**
     * Added to dragOffset before clamping, so it lowers the mask's opacity at every drag position.
     */
    private float baseAlpha;
    private Paint maskPaint;
    private Rect maskRect;
    private Drawable backgroundDrawable;

    public DimMaskView(Context context) {
        this(context, null);
    }

    public DimMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DimMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private View getSrcView() {
        if (cloneViewRef == null || cloneViewRef.get() == null || isSourceViewDead()) {
            updateCloneView();
        }
        // Checked again because the lookup can fail, for example when there is no previous
        // activity or it is dying.
        if (cloneViewRef == null || cloneViewRef.get() == null || isSourceViewDead()) {
            return null;
        }
        return cloneViewRef.get();
    }

    private View findContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public static WeakReference<Activity> wrapActivity(Activity activity) {
        final Activity wrappedActivity = ActivityStackManager.findPreviousActivity(activity);
        return new WeakReference<>(wrappedActivity);
    }

    private void drawCloneView(View child, Canvas canvas) {
        if (child == null || canvas == null) {
            return;
        }
        try {
            // Example: dragOffset 0.3 and baseAlpha 0.2 clamp to 0.5, giving alpha (int) 127.5 =
            // 127.
            int alpha = (int) (255 * (1 - Math.min(dragOffset + baseAlpha, 1)));
            maskPaint.setAlpha(alpha);
            // The white fill happens only on the first frame, when the rect is created.
            if (maskRect == null) {
                maskRect = new Rect();
                canvas.drawColor(0xFFFFFFFF);
            }
            maskRect.set(0, 0, getWidth(), getHeight());
            if (dimType == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Example: a child 350 px wide at dragOffset 0.3 gives 0.7 * 100 = 70, so the
                // canvas moves 70 px left.
                float offsetX = (1 - dragOffset) * (child.getWidth() / 3.5f);
                offsetX = -offsetX;
                canvas.translate(offsetX, 0);
            }
            child.draw(canvas);
            canvas.drawRect(maskRect, maskPaint);

            // Redraws every frame so the copy follows changes in the live source, and stops once
            // the host activity is finishing.
            if (!isActivityFinishing()) {
                invalidate();
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    private boolean isActivityFinishing() {
        return getContext() instanceof Activity && ((Activity) getContext()).isFinishing();
    }

    private void initPaint() {
        maskPaint = new Paint();
        maskPaint.setColor(Color.BLACK);
    }

    private boolean isSourceViewDead() {
        View srcView = null;
        if (cloneViewRef != null) {
            srcView = cloneViewRef.get();
        }
        Context context = null;
        if (srcView != null) {
            context = srcView.getContext();
        }
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // Returns false when there is no view or its context is not an Activity.
        return activity != null && (activity.isFinishing() || activity.isDestroyed());
    }

    private void clearCloneView() {
        if (cloneViewRef != null && cloneViewRef.get() != null) {
            cloneViewRef.clear();
        }
    }

    private boolean isOutsideContent() {
        View parent = (View) getParent();
        if (parent == null) {
            return true;
        }

        View grandParent = (View) parent.getParent();
        if (grandParent == null) {
            return true;
        }

        // Is under content view in xml
        if (grandParent.getId() == android.R.id.content) {
            return true;
        }

        ViewParent greatGrandParent = grandParent.getParent();
        if (!(greatGrandParent instanceof View) || ((View) greatGrandParent).getId() == android.R.id.content) {
            return true;
        }

        // Reached only when the view is at least three levels deep and neither its grandparent nor
        // its great-grandparent is the content view.
        return false;
    }

    @Override
    public void draw(Canvas canvas) {

        if (dragOffset > 0 && dimEnabled) {

            // 有可用的源视图时，直接绘制它并叠加遮罩
            View clonedView = getSrcView();
            if (clonedView != null) {
                drawCloneView(clonedView, canvas);
                return;
            }
            // 没有源视图的情况
            else {
                if (null == backgroundDrawable) {
                    // Loaded once and kept for later frames.
                    backgroundDrawable = AppGlobals.getApplication().getResources().getDrawable(2131231412);
                }
                // 根据所在的视图层级，决定是否直接绘制背景Drawable
                if (isOutsideContent() && null != backgroundDrawable) {
                    backgroundDrawable.setBounds(0, 0, getRight() - getLeft(), getBottom() - getTop());
                    backgroundDrawable.draw(canvas);
                    return;
                }
            }

        }
        // Used when the drag is at 0, dimming is off, or the fallback drawable does not apply.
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
        if (cloneViewRef != null && cloneViewRef.get() != null) {
            // Passing the same view again keeps the existing reference as it is.
            if (cloneViewRef.get() == cloneView) {
                return;
            }
        }
        if (cloneViewRef != null && cloneViewRef.get() != null) {
            cloneViewRef.clear();
        }
        cloneViewRef = new WeakReference<>(cloneView);
    }

    public void setDimType(int type) {
        this.dimType = type;
    }

    public void setDragOffset(float dragOffset) {
        // Invalidates only when the offset crosses the 0.01 threshold from below. For example, 0
        // to 0.05 redraws but 0.05 to 0.1 does not, because drawCloneView keeps invalidating once
        // it is running.
        boolean shouldInvalidate = this.dragOffset - 0 < 0.01f && dragOffset - 0 >= 0.01f;

        this.dragOffset = dragOffset;

        if (shouldInvalidate) {
            invalidate();
        }
    }

    public void updateCloneView() {
        // Starts from this view's own activity and uses the android.R.id.content view of the
        // activity before it as the source.
        WeakReference<Activity> wrappedActivity = wrapActivity((Activity) getContext());
        if (wrappedActivity.get() == null) {
            return;
        }
        Activity context = wrappedActivity.get();
        if (context != null) {
            setCloneView(findContentView(context));
        }
    }
}
