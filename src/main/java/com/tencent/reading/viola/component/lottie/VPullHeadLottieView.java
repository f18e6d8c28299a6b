/*
 * Header view for the pull-to-refresh animation; it reports the animation's drawn size to the
 * bound component once and cancels the animation when detached. On the first layout where the
 * inner Lottie view has a drawable, the drawable's bounds become the component's native size, so
 * the Viola layout can fit the animation. The needed height comes from the superclass once
 * PullRefreshManager reports its text ready, and is the fixed VKbRefresh.UPDATE_HEIGHT_PX
 * otherwise.
 */
package com.tencent.reading.viola.component.lottie;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.datacache.PullRefreshManager;
import com.tencent.reading.ui.view.PullHeaderLottie;
import com.tencent.reading.viola.component.refresh.VKbRefresh;
import com.tencent.viola.ui.baseComponent.VComponent;
import com.tencent.viola.ui.view.IVView;

import java.lang.ref.WeakReference;

public class VPullHeadLottieView extends PullHeaderLottie implements IVView<VPullHeadLottieComponent> {
    private static final String TAG = "VLottieView";
    /**
     * Set at the first size report and never reset, so later drawable changes are not reported
     * again.
     */
    private boolean mIsLayoutComplete;
    private LottieAnimationView mLottieAnimationView;
    private Rect mRect;
    private WeakReference<VPullHeadLottieComponent> mWeakReference;

    public VPullHeadLottieView(Context context) {
        super(context);
    }

    public VPullHeadLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VPullHeadLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The inner Lottie view is fetched again on every layout, and onDetachedFromWindow cancels
        // whichever one was last seen here; a view that was never laid out has nothing cancelled.
        this.mLottieAnimationView = getLottieView();
        LottieAnimationView lottieAnimationView = this.mLottieAnimationView;
        if (lottieAnimationView == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        Drawable drawable = lottieAnimationView.getDrawable();
        if (!this.mIsLayoutComplete && drawable != null) {
            this.mIsLayoutComplete = true;
            this.mRect = drawable.getBounds();
            Rect rect = this.mRect;
            VComponent component = getComponent();
            if (rect != null && component != null) {
                component.setNeedLayoutOnAnimation(true);
                // The size is the bounds' width and height: bounds (0, 0, 120, 80) report 120 by
                // 80. If no component is bound, the flag is still set above, so no report is ever
                // made.
                component.notifyNativeSizeChanged(rect.right - rect.left, rect.bottom - rect.top);
            }
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDetachedFromWindow() {
        LottieAnimationView lottieAnimationView = this.mLottieAnimationView;
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void bindComponent(VPullHeadLottieComponent comp) {
        WeakReference<VPullHeadLottieComponent> weakReference = this.mWeakReference;
        if (weakReference != null) {
            weakReference.clear();
        }
        this.mWeakReference = new WeakReference<>(comp);
    }

    @Override
    public VPullHeadLottieComponent getComponent() {
        WeakReference<VPullHeadLottieComponent> weakReference = this.mWeakReference;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    /**
     * Drops the component reference, so getComponent returns null afterwards and later layouts
     * make no size report.
     */
    public void destroy() {
        WeakReference<VPullHeadLottieComponent> weakReference = this.mWeakReference;
        if (weakReference != null) {
            weakReference.clear();
            this.mWeakReference = null;
        }
    }

    @Override
    public int getHeightNeeded() {
        if (PullRefreshManager.getInstance().isTextReady()) {
            return super.getHeightNeeded();
        }
        return VKbRefresh.UPDATE_HEIGHT_PX;
    }
}
