/*
 * Comment panel over an immersive video. When shown, it pushes its content down by a video-height
 * gap, and it closes itself on a swipe down from the top of the list or on a swipe right. The gap
 * is either the fixed height given to setTopHeight or 0.5625 of the screen's short side; the
 * status bar height is subtracted first unless the context is transparent immersive. The close
 * view's visibility is set by setPlaceHolderHide and hidden again on each show while that flag is
 * set. Swipe decisions are made only on up or cancel, by comparing raw touch positions with those
 * recorded on down.
 */
package com.tencent.reading.video.immersive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tencent.reading.bixin.video.components.BixinVideoCommentParentView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingHost;

public class ImmersiveVideoCommentParentView extends BixinVideoCommentParentView {
    public ImmersiveVideoCommentParentView(Context context) {
        super(context);
    }

    public ImmersiveVideoCommentParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the flag so that onShow can reapply it; the close view is updated immediately only if
     * it exists.
     */
    public void setPlaceHolderHide(boolean placeHolderHide) {
        this.placeHolderHidden = placeHolderHide;
        if (closeView != null) {
            closeView.setVisibility(placeHolderHide ? GONE : VISIBLE);
        }
    }

    public void setTopHeight(int topHeight, boolean useFixedTopHeight) {
        this.topHeight = topHeight;
        this.useFixedTopHeight = useFixedTopHeight;
    }

    private int topHeight;
    private boolean useFixedTopHeight;
    private boolean placeHolderHidden;

    @Override
    public void onShow() {
        super.onShow();
        // Example: a 1080 px short side gives 607 px in transparent immersive mode; with a 72 px
        // status bar, it gives (1080-72)*0.5625 = 567 px. When useFixedTopHeight is set, topHeight
        // is used as is.
        int height = 0;
        if (useFixedTopHeight) {
            height = topHeight;
        } else {
            if (ImmersiveHelper.isTransparentImmersiveContext(context)) {
                height = (int) (DeviceUtils2.getScreenShortSide() * 0.5625f);
            } else {
                height = (int) ((DeviceUtils2.getScreenShortSide() - DeviceUtils2.getStatusBarHeight(context)) * 0.5625f);
            }
        }
        // The cast requires contentLayout to carry FrameLayout.LayoutParams; only topMargin is
        // changed on the existing params object.
        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        contentParams.topMargin = height;
        // This only hides the close view; showing it again is left to setPlaceHolderHide.
        if (placeHolderHidden) {
            closeView.setVisibility(GONE);
        }
    }

    @Override
    public boolean interceptTouch(MotionEvent ev) {
        // Acts only while comments are shown and the panel is visible; otherwise no event is
        // intercepted. The flag is reset on every event, so down and move events always return
        // false.
        if (isShowComment && getVisibility() == VISIBLE) {
            intercepting = false;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Records whether the list was at its top when the finger went down. A
                    // downward drag that merely scrolls the list back to the top therefore does
                    // not count as a close gesture.
                    wasAtTop = isCommentListAtTop();
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    boolean topStatusUnChanged = isCommentListAtTop() == wasAtTop;
                    float dx = ev.getRawX() - downX;
                    float dy = ev.getRawY() - downY;
                    // Both double negations reduce to plain comparisons. A slide down means dy >
                    // 25 dp; a slide right means dx > 25 dp and |dx| > |dy|. For example, dx 40 dp
                    // with dy 30 dp closes the panel even when the list is not at its top.
                    boolean slideDownVertical = !(!(dy > 0) || !(dy > DeviceUtils2.dipToPx(25)));
                    boolean slideRightHorizontal = !(!(dx > 0) || !(dx > DeviceUtils2.dipToPx(25)) || !(Math.abs(dx) > Math.abs(dy)));
                    if ((topStatusUnChanged && wasAtTop && slideDownVertical) || slideRightHorizontal) {
                        // The close is skipped, and the event is not intercepted, when no listener
                        // is set or sliding is disabled.
                        if (scrollTopListener != null && !disableSlide) {
                            scrollTopListener.onHideCommentView();
                            intercepting = true;
                        }
                    } else {
                        intercepting = false;
                    }
                    break;
            }
            return intercepting;
        }
        return false;
    }

    /**
     * Forwards the flag only when the context implements SlidingHost; otherwise the call does
     * nothing.
     */
    public void setSlideDisabled(boolean disabled) {
        if (context instanceof SlidingHost) {
            SlidingHost swipeActivity = (SlidingHost) context;
            swipeActivity.disableSlide(disabled);
        }
    }
}
