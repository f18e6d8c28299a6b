/*
 * Pull-to-refresh header view that adds Viola component binding to an existing lottie header. On
 * the first layout where the inner animation has a drawable, it reads the drawable bounds and
 * reports that size to the bound component. The needed height depends on whether the pull-refresh
 * manager has all of its texts. The inner animation is cancelled when the view leaves the window.
 */
package com.tencent.thinker.bizmodule.viola.component.lottie;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.preload.PullRefreshManager;
import com.tencent.reading.ui.view.PullHeaderLottie;
import com.tencent.thinker.bizmodule.viola.component.refresh.VKbRefresh;
import com.tencent.viola.ui.baseComponent.VComponent;
import com.tencent.viola.ui.view.IVView;

import java.lang.ref.WeakReference;

/**
 * VPullHeadLottieView
 * <p>
 * 阅读-下拉刷新效果-动画
 */
public class VPullHeadLottieView extends PullHeaderLottie implements IVView<VPullHeadLottieComponent> {

    /**
     * Weak reference to the bound component; destroy clears it so that getComponent returns null
     * afterwards.
     */
    private WeakReference<VPullHeadLottieComponent> mWeakReference;
    private Rect mRect;
    private LottieAnimationView mLottieAnimationView;
    private boolean mIsLayoutComplete;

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
    public void bindComponent(VPullHeadLottieComponent component) {
        if (mWeakReference != null && mWeakReference.get() != null) {
            mWeakReference.clear();
        }
        mWeakReference = new WeakReference<>(component);
    }

    public void destroy() {
        if (mWeakReference != null) {
            mWeakReference.clear();
            mWeakReference = null;
        }
    }

    @Override
    public VPullHeadLottieComponent getComponent() {
        return mWeakReference != null ? mWeakReference.get() : null;
    }

    @Override
    public int getHeightNeeded() {
        if (PullRefreshManager.getInstance().hasAllTexts()) {
            return super.getHeightNeeded();
        } else {
            // When the manager lacks some texts, the height falls back to the fixed update height
            // from VKbRefresh.
            return VKbRefresh.UPDATE_HEIGHT_PX;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mLottieAnimationView != null) {
            // Stops the inner animation before the view is detached from the window.
            mLottieAnimationView.cancelAnimation();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The inner lottie view is read again on every layout. Without one, layout proceeds
        // normally and no size is reported.
        mLottieAnimationView = getLottieView();

        if (mLottieAnimationView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }

        Drawable drawable = mLottieAnimationView.getDrawable();

        // mIsLayoutComplete makes the size report happen only once. Layouts before the drawable
        // exists skip the report and check again next time. For example, bounds of (0, 0, 120, 80)
        // report width 120 and height 80, after layout on animation has been enabled.
        if (!mIsLayoutComplete && drawable != null) {
            mIsLayoutComplete = true;
            mRect = drawable.getBounds();

            VComponent component = getComponent();

            if (null != mRect && component != null) {
                component.setNeedLayoutOnAnimation(true);
                component.notifyNativeSizeChanged(
                        mRect.right - mRect.left,
                        mRect.bottom - mRect.top
                );
            }
        }

        super.onLayout(changed, left, top, right, bottom);
    }
}
