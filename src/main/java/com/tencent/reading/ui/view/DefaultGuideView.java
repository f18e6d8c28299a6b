/*
 * Implements a tip popup that is positioned next to an anchor rectangle and hides itself after a
 * delay. It is built from a layout id in code only; the XML constructors throw. Each show variant
 * first registers a one-shot pre-draw listener on the content view and then calls super.show with
 * zero offsets. Once the content is measured, the listener turns the anchor and content size into
 * top and left margins, then posts a step that makes the view visible. guideViewType picks the
 * vertical placement and whether the status bar height is subtracted. When shown,
 * onShowStateChanged starts an auto-dismiss timer, and dismissWithAnimation cancels it and clears
 * both anchors.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.tencent.reading.framework.reddot.RedDotManager;
import com.tencent.reading.module.home.main.Navigate.TabTipsData;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.Pair2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;

public class DefaultGuideView extends AbstractPopupView {
    public TabTipsData tipsData;
    public RectAnchor rectAnchor;
    public ViewAnchor viewAnchor;
    /**
     * Replaced by 3500 at the first show and kept from then on; setDismissAfterDelay takes effect
     * at the next show.
     */
    private long dismissDelay = -1; // -1代表默认3.5s
    /**
     * Placement cases read types 0, 2, 3 and 4, and the timer reads type 6; any other value,
     * including -1, uses the fallback placement.
     */
    public int guideViewType = -1;
    private int displayType = -1; // 显示的样式
    /**
     * Created lazily on the first show and reused, so removeCallbacks can cancel exactly the
     * pending instance.
     */
    private Runnable dismissRunnable;

    /**
     * Used for the immersive-mode check and for the status bar height in placement.
     */
    public Context context;

    public DefaultGuideView(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;
    }

    public DefaultGuideView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Throws after super(), so inflating this view from XML always fails.
        throw new RuntimeException("The view is not allowed to use in Xml file");
    }

    public DefaultGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        throw new RuntimeException("The view is not allowed to use in Xml file");
    }

    public int getGuideViewType() {
        return this.guideViewType;
    }

    @Override
    protected int getLayoutId() {
        return layoutResId;
    }

    /**
     * 指定多久之后消失（毫秒）
     */
    public void setDismissAfterDelay(long delay) {
        this.dismissDelay = delay;
    }

    public void setGuideViewType(int guideViewType) {
        this.guideViewType = guideViewType;
    }

    public void setTipsData(TabTipsData tipsData) {
        this.tipsData = tipsData;
    }

    public void setType(int displayType) {
        this.displayType = displayType;
    }

    @Override
    protected void onContentInflated(View contentView) {
    }

    /**
     * 根据引导类型把内容定位到锚点矩形附近
     */
    public void showAtAnchor(final ViewGroup parent, final Rect anchor, final boolean showKeyboard) {
        final View contentView = getContentView();
        // Pre-draw runs after measurement, so measured sizes are valid; the listener removes
        // itself so it runs once per show.
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                int offsetY;
                int offsetX;
                int contentHeight = contentView.getMeasuredHeight();
                // Despite its name, this holds the content's measured width.
                int screenWidth = contentView.getMeasuredWidth();
                // Centres the content on the anchor: left 100, width 200, content 120 gives 100 +
                // 40 = 140.
                offsetX = anchor.left + (anchor.width() - screenWidth) / 2;
                // Types 2 and 3 put the content's bottom edge on the anchor top. Outside immersive
                // mode the status bar is also subtracted: top 800, content 60, bar 50 gives 690.
                if (guideViewType == 2 || guideViewType == 3){
                    if (context instanceof ImmersiveHelper.ImmersiveHost && ((ImmersiveHelper.ImmersiveHost) context).isImmersiveEnabled()){ // 在沉浸模式下contentview顶部的参考边
                        offsetY = anchor.top - contentHeight;
                    } else {
                        offsetY = anchor.top - contentHeight - DeviceUtils2.getStatusBarHeight(context);
                    }
                } else if (guideViewType == 4) {
                    // Type 4 sits below the anchor, and abs turns a negative centring offset
                    // positive: left 0, width 100, content 300 gives -100, then 100.
                    offsetX = Math.abs(anchor.left + (anchor.width() - screenWidth) / 2);
                    offsetY = anchor.top + anchor.height();
                    if (!(context instanceof ImmersiveHelper.ImmersiveHost && ((ImmersiveHelper.ImmersiveHost) context).isImmersiveEnabled())) { // 非沉浸模式下减去statusbar
                        offsetY -= DeviceUtils2.getStatusBarHeight(context);
                    }
                } else if (guideViewType == 0) {
                    // Type 0 aligns the content top with the anchor top.
                    offsetY = anchor.top;
                } else {
                    // Fallback centres vertically: top 500, height 100, content 40 gives 530.
                    offsetY =  anchor.top + (anchor.height() - contentHeight) / 2;
                }
                // Requires the content view's params to be LinearLayout.LayoutParams; any other
                // type throws ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                layoutParams.topMargin = offsetY;
                layoutParams.leftMargin = offsetX;
                contentView.setLayoutParams(layoutParams);
                // Visibility is set in a later message, after the new margins are applied;
                // returning true lets the current draw proceed.
                post(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(View.VISIBLE);
                    }
                });
                return true;
            }
        });
        // The listener is registered before show so it catches the first draw; the real position
        // comes only from the margins.
        super.show(parent, Gravity.TOP | Gravity.LEFT, 0, 0, showKeyboard, false);
    }

    /**
     * 自定义位置
     */
    public void showWithAdjuster(final ViewGroup parent, final Rect anchor, final boolean showKeyboard,
                                 final PositionAdjuster adjuster, final Animation animation, boolean isOverlap) {
        final View contentView = getContentView();
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                int contentHeight = contentView.getMeasuredHeight();
                int screenWidth = contentView.getMeasuredWidth();
                // Without an adjuster, the content's right edge meets the anchor's right edge:
                // left 100, width 200, content 120 gives 180.
                int offsetX = anchor.left + (anchor.width() - screenWidth);
                int offsetY = anchor.top + (anchor.height() - contentHeight) / 2;
                // An adjuster overrides both defaults and receives the content width as
                // contextWidth.
                if (adjuster != null) {
                    Pair2<Integer, Integer> offset = adjuster.computeOffset(anchor, screenWidth, contentHeight);
                    offsetX = offset.first;
                    offsetY = offset.second;
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                layoutParams.topMargin = offsetY;
                layoutParams.leftMargin = offsetX;
                contentView.setLayoutParams(layoutParams);
                post(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(View.VISIBLE);
                        // The animation starts only after the view is visible at its final
                        // margins.
                        if (animation != null) {
                            contentView.startAnimation(animation);
                        }
                    }
                });

                return true;
            }
        });
        // Only this variant passes isOverlap through; the others pass false.
        super.show(parent, Gravity.TOP | Gravity.LEFT, 0, 0, showKeyboard,isOverlap);
    }

    /**
     * 定位前先回调 callback
     *
     * @param parent
     * @param anchor
     * @param showKeyboard
     * @param adjuster
     * @param callback
     */
    public void showWithCallback(final ViewGroup parent, final Rect anchor, final boolean showKeyboard,
                                 final PositionAdjuster adjuster, final PreShowCallback callback) {
        final View contentView = getContentView();
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Runs before the offsets are computed; callback must not be null or the pre-draw
                // pass throws.
                callback.onPreShow();
                int contentHeight = contentView.getMeasuredHeight();
                int screenWidth = contentView.getMeasuredWidth();
                int offsetX = anchor.left + (anchor.width() - screenWidth);
                int offsetY = anchor.top + (anchor.height() - contentHeight) / 2;

                if (adjuster != null) {
                    Pair2<Integer, Integer> offset = adjuster.computeOffset(anchor, screenWidth, contentHeight);
                    offsetX = offset.first;
                    offsetY = offset.second;
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                layoutParams.topMargin = offsetY;
                layoutParams.leftMargin = offsetX;
                contentView.setLayoutParams(layoutParams);
                post(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(View.VISIBLE);
                    }
                });
                return true;
            }
        });
        super.show(parent, Gravity.TOP | Gravity.LEFT, 0, 0, showKeyboard, false);
    }

    /**
     * Adjust the offset of content in popwindow.
     */
    public interface PositionAdjuster {

        /**
         * first becomes the left margin and second the top margin.
         */
        Pair2<Integer, Integer> computeOffset(Rect anchor, int contextWidth, int contentHeight);
    }

    public interface PreShowCallback {

        /**
         * Called from the pre-draw listener, before the measured size is read.
         */
        void onPreShow();
    }

    @Override
    protected void onShowStateChanged(boolean showing) {
        // Only the showing transition starts a timer.
        if (showing) {
            if (dismissRunnable == null) {
                dismissRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Type 6 refreshes a red-dot holder before dismissing.
                        if (guideViewType == 6){
                            RedDotManager.getInstance().refreshHolder(8);
                        }
                        dismiss();
                    }
                };
            } else {
                // A repeat show cancels the pending timer, so the delay restarts instead of
                // doubling up.
                this.removeCallbacks(dismissRunnable);
            }

            if (dismissDelay == -1) { // -1代表默认3.5s
                dismissDelay = 3500;
            }

            // Nothing is posted when the view hides; dismissWithAnimation removes a pending timer.
            postDelayed(dismissRunnable, dismissDelay);
        }
    }

    @Override
    public boolean dismissWithAnimation(Animation animation) {
        // Cancels the timer so a manual dismiss is not followed by a second one.
        removeCallbacks(dismissRunnable);
        boolean check = super.dismissWithAnimation(animation);
        // Anchors are cleared only after the superclass dismissal returns.
        rectAnchor = null;
        viewAnchor = null;
        return check;
    }

    /**
     * 内容左对齐到锚点矩形
     */
    public void showAlignedLeft(final ViewGroup parent, final Rect anchor, final boolean showKeyboard) {
        final View contentView = getContentView();
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                int offsetY;
                int offsetX;
                int contentHeight = contentView.getMeasuredHeight();
                // Left-aligns with a small inset of 1/30 of the anchor width: left 60, width 300
                // gives 70.
                offsetX = anchor.left + anchor.width() / 30;
                // Types 2 and 3 go above the anchor as in showAtAnchor; every other type,
                // including 0 and 4, is centred vertically here.
                if (guideViewType == 2 || guideViewType == 3){
                    if (context instanceof ImmersiveHelper.ImmersiveHost && ((ImmersiveHelper.ImmersiveHost) context).isImmersiveEnabled()){ // 在沉浸模式下contentview顶部的参考边
                        offsetY = anchor.top - contentHeight;
                    } else {
                        offsetY = anchor.top - contentHeight - DeviceUtils2.getStatusBarHeight(context);
                    }
                } else {
                    offsetY =  anchor.top + (anchor.height() - contentHeight) / 2;
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                layoutParams.topMargin = offsetY;
                layoutParams.leftMargin = offsetX;
                contentView.setLayoutParams(layoutParams);
                post(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(View.VISIBLE);
                    }
                });
                return true;
            }
        });
        super.show(parent, Gravity.TOP | Gravity.LEFT, 0, 0, showKeyboard, false);
    }


    /**
     * Marker subclasses with no members, sharing the GuideAnchor base type.
     */
    public static abstract class RectAnchor extends GuideAnchor {

    }

    public abstract static class GuideAnchor {
    }

    public static abstract class ViewAnchor extends GuideAnchor {

    }
}
