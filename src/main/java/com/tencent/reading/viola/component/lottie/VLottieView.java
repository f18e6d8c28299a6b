/*
 * Provides a pull header view that reports its Lottie drawable's size to the bound component once
 * layout first finds a drawable. The component is held only weakly, and the Lottie view cached
 * during layout is cancelled when the view leaves the window.
 */
package com.tencent.reading.viola.component.lottie;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.ui.view.PullHeaderLottie;
import com.tencent.viola.ui.baseComponent.VComponent;
import com.tencent.viola.ui.view.IVView;

import java.lang.ref.WeakReference;

public class VLottieView extends PullHeaderLottie implements IVView<VLottieComponent> {

    private static final String TAG = "VLottieView";

    /**
     * The weak reference keeps the component collectable while the view lives; bindComponent
     * replaces it and destroy drops it.
     */
    private WeakReference<VLottieComponent> mWeakReference;
    private LottieAnimationView mLottieAnimationView;
    private boolean mIsLayoutComplete;
    private Rect mRect;

    public VLottieView (Context context) {
        super(context);
    }

    public VLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mLottieAnimationView = getLottieView();

        if (mLottieAnimationView == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        Drawable drawable = mLottieAnimationView.getDrawable();
        // The flag makes the size report happen once; while the drawable is still null, later
        // layouts try again.
        if (!mIsLayoutComplete && drawable != null) {
            mIsLayoutComplete = true;
            mRect = drawable.getBounds();
            VComponent component = getComponent();

            if (mRect != null && component != null) {
                component.setNeedLayoutOnAnimation(true);
                // Width and height come from the drawable bounds, e.g. bounds (0, 0, 120, 80)
                // report 120 by 80.
                component.notifyNativeSizeChanged(mRect.right - mRect.left, mRect.bottom - mRect.top);
            }
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDetachedFromWindow() {
        // This uses the view cached by the last onLayout, so a view that was never laid out
        // cancels nothing.
        if (mLottieAnimationView != null) {
            mLottieAnimationView.cancelAnimation();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void bindComponent(VLottieComponent component) {
        if (mWeakReference != null) {
            mWeakReference.clear();
        }
        mWeakReference = new WeakReference<VLottieComponent>(component);
    }

    @Override
    public VLottieComponent getComponent() {
        return mWeakReference != null ? mWeakReference.get() : null;
    }

    /**
     * After this, getComponent returns null, so later layouts skip the size report.
     */
    public void destroy() {
        if (mWeakReference != null) {
            mWeakReference.clear();
            mWeakReference = null;
        }
    }

}
