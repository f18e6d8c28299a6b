/*
 * Base for a collapsible cell: a top control bar above a content view that expands and collapses.
 * Subclasses bind the protected view fields in initView, which the constructor calls; subclass
 * field initializers have not yet run at that point. expand and collapse first measure the
 * animated view (foldExpandView if set, else verticalCell) with no size limit to get its full
 * height. An animator then runs a fraction from 0 to 1 or from 1 to 0, and each frame multiplies
 * that fraction by the height and writes the product into the view's layout params, notifying an
 * optional height listener. The bar text is disabled while an animation runs.
 */
package com.tencent.reading.plugin.verticlal;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.plugin.verticlal.switcher.BaseSwitcher;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.StringFormatUtils;

public abstract class AbsVerticalCellLayout extends LinearLayout implements VerticalCell {
    /**
     * 分割线
     */
    protected View separatorView;
    /**
     * 顶部控制条文本
     */
    protected TextView pluginBtnText;
    /**
     * 顶部控制条图标
     */
    protected AsyncImageView pluginImage;
    /**
     * 顶部控制条（文本和图标）
     */
    protected View switcherView;
    /**
     * 内容视图
     */
    protected VerticalView verticalCell;
    /**
     * 图标
     */
    protected TextView iconText;
    /**
     * 名称下方的分割线
     */
    protected View dividerBelowName;
    protected String channelId;
    private BaseSwitcher.CellHeightListener heightChangeListener;
    private ObjectAnimator expandAnimator;
    private ObjectAnimator collapseAnimator;
    /**
     * Latest measured height of the animated view; it is reset when that view changes.
     */
    private int layoutMaxHeight = 0;
    /**
     * Hash of the view last measured, so a swap of the animated view forces a new maximum height.
     */
    private int lastMeasuredHash = 0;
    /**
     * 底部线是否一直可见
     */
    private boolean bottomLineAlwaysVisible = false;
    /**
     * 需要处理折叠展开动画的view，优先于内容视图
     */
    private View foldExpandView;

    public AbsVerticalCellLayout(Context context, String id) {
        super(context);
        this.channelId = id;
        // initView runs here, so subclasses must not rely on their own constructors having
        // finished.
        setVisibility(VISIBLE);
        initView(context);
    }

    private void setSwitcherIsEnabled(boolean enabled) {
        if (pluginBtnText != null) {
            pluginBtnText.setEnabled(enabled);
        }
    }

    /**
     * 设置顶部控制条图标，url不为空时隐藏文本
     */
    public void setPluginBtnBackground(String url) {
        // An empty url, or a missing text or image view, leaves the text bar shown.
        if (!StringFormatUtils.isEmpty(url) && pluginBtnText != null && pluginImage != null) {
            pluginBtnText.setVisibility(GONE);
            pluginImage.setVisibility(VISIBLE);
            pluginImage.setUrl(ImageRequestBuilder.of(url, null, null, MainBaseResources.DrawableRes.icon).build());
        }
    }

    /**
     * 初始化主要的view，不同布局需要自己实现
     */
    protected abstract void initView(Context context);

    @Override
    public void setSwitcherOnClickListener(View.OnClickListener onClickListener) {
        if (switcherView != null) {
            switcherView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public View getLocationView() {
        return switcherView;
    }

    @Override
    public void setPluginBtnText(String text, boolean bToExpand) {
        if (pluginBtnText != null) {
            pluginBtnText.setText(text);
        }
    }

    @Override
    public VerticalView getVerticalCell() {
        return verticalCell;
    }

    @Override
    public void cancelAnimations() {
        // end() jumps to the final value and fires onAnimationEnd, which re-enables the switcher;
        // exceptions are swallowed.
        try {
            if (expandAnimator != null && expandAnimator.isRunning()) {
                expandAnimator.end();
            }
            if (collapseAnimator != null && collapseAnimator.isRunning()) {
                collapseAnimator.end();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Measures first so the fraction is scaled by the current height; listeners are cleared before
     * being re-added, so repeated calls don't stack callbacks.
     */
    public void expand() {
        // 设置最大高度
        setCellViewMaxHeightIfAvailable();
        if (expandAnimator == null) {
            expandAnimator = createExpandAnimator();
        }
        expandAnimator.setDuration(300);
        expandAnimator.removeAllListeners();
        expandAnimator.removeAllUpdateListeners();
        expandAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                setSwitcherIsEnabled(false);
                // This briefly sets the height to WRAP_CONTENT and shows the separator; the first
                // frame update then replaces the height with the scaled value.
                setCellViewVisibility(true);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setSwitcherIsEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Example: a maximum of 400 px at fraction 0.25 gives a height of 100 px.
                int div = (int) (layoutMaxHeight * (Float) valueAnimator.getAnimatedValue());
                setVerticalHeight(div);
            }
        });
        startAnimator(expandAnimator);
    }

    @Override
    public void collapse() {
        // 设置最大高度
        setCellViewMaxHeightIfAvailable();
        if (collapseAnimator == null) {
            collapseAnimator = createCollapseAnimator();
        }
        collapseAnimator.setDuration(300);
        collapseAnimator.removeAllListeners();
        collapseAnimator.removeAllUpdateListeners();
        collapseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                setSwitcherIsEnabled(false);
                // The separator hides at the start, and the height drops to 0 only at the end,
                // through setCellViewVisibility(false).
                setSeparatorVisibility(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setCellViewVisibility(false);
                setSwitcherIsEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

        });
        collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int div = (int) (layoutMaxHeight * (Float) valueAnimator.getAnimatedValue());
                setVerticalHeight(div);
            }
        });
        startAnimator(collapseAnimator);
    }

    /**
     * 设置VerticalCell的最大高度，前提是已经经过了layout
     */
    public void setCellViewMaxHeightIfAvailable() {
        // Measuring with UNSPECIFIED gives the view's natural full height even while its layout
        // height is 0.
        View view = getViewForAnimation();
        final int hashCode = view.hashCode();
        // 获取最大高度
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        final int measuredHeight = view.getMeasuredHeight();
        // The maximum is replaced when the animated view or its measured height has changed. For
        // example, 400 followed by 350 gives 350.
        if (lastMeasuredHash != hashCode || measuredHeight != layoutMaxHeight) {
            layoutMaxHeight = measuredHeight;
            lastMeasuredHash = hashCode;
            UploadLogManager.debug("VerticalCellLayout", "mLayoutMaxHeight=" + layoutMaxHeight);
        }
    }

    @Override
    public void refreshCell(long delayMillis, boolean forceVisible) {
        // Sets the final state with no animation: the content shows at WRAP_CONTENT when
        // forceVisible is true, and collapses to 0 when it is false.
        if (verticalCell == null) {
            return;
        }
        verticalCell.requestLayout();
        setCellViewMaxHeightIfAvailable();
        setCellViewVisibility(forceVisible);
    }

    @Override
    public void clearCells() {
        if (verticalCell != null) {
            verticalCell.removeAllViews();
        }
    }

    @Override
    public boolean collapseIfVisible() {
        if (verticalCell == null) {
            return false;
        }
        if (getViewForAnimation() != null) {
            // A height above 1 px counts as open. Otherwise the view is re-measured and expands
            // only if its content is taller than 1 px. The method returns true only when it starts
            // a collapse.
            if (getViewForAnimation().getHeight() > 1) {// 如果不是折叠情况，折叠。
                collapse();
                return true;
            } else {
                setCellViewMaxHeightIfAvailable();
                if (layoutMaxHeight > 1) {// 如果不是展开情况，展开。
                    expand();
                }
                return false;
            }
        }
        return false;
    }

    private void startAnimator(ObjectAnimator animator) {
        // The animator starts only when it has a target, so no frame runs when the animated view
        // was null at creation.
        if (animator != null && animator.getTarget() != null) {
            animator.start();
        }
    }

    private void setCellViewVisibility(boolean bVisible) {
        // The WRAP_CONTENT constant passes through setVerticalHeight, so the height listener can
        // receive that negative constant instead of a pixel count.
        setVerticalHeight(bVisible ? LayoutParams.WRAP_CONTENT : 0);
        UploadLogManager.debug("VerticalCellLayout", "setVerticalBottomLineVisiblity, (setCellViewVisibility) bVisible:" + bVisible);
        setSeparatorVisibility(bVisible);
    }

    /**
     * 设置底部分割线的可见性
     */
    public void setSeparatorVisibility(boolean bVisible) {
        if (separatorView != null) {
            // The always-visible flag overrides the requested visibility.
            if (bottomLineAlwaysVisible) {
                separatorView.setVisibility(View.VISIBLE);
            } else {
                separatorView.setVisibility(bVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void setVerticalHeight(int height) {
        // Returns without acting when verticalCell is null, even if a fold-expand view is set.
        if (verticalCell == null || getViewForAnimation() == null || getViewForAnimation().getLayoutParams() == null) {
            return;
        }
        getViewForAnimation().getLayoutParams().height = height;
        getViewForAnimation().requestLayout();
        // 增加回调
        if (heightChangeListener != null) {
            heightChangeListener.onHeightChanged(height);
        }
    }

    public ObjectAnimator createCollapseAnimator() {
        // Created once per layout, with the view animated at that moment as its target; the 1 to 0
        // value is read as the fraction in collapse's update listener.
        collapseAnimator = ObjectAnimator.ofFloat(getViewForAnimation(), "height", 1, 0);
        return collapseAnimator;
    }

    public ObjectAnimator createExpandAnimator() {
        expandAnimator = ObjectAnimator.ofFloat(getViewForAnimation(), "height", 0, 1);
        return expandAnimator;
    }

    private View getViewForAnimation() {
        // The fold-expand view, when set, takes precedence for measuring and resizing.
        if (getViewForFoldExpandAnimation() == null) {
            return verticalCell;
        } else {
            return getViewForFoldExpandAnimation();
        }
    }

    public void setOnHeightChangeListener(BaseSwitcher.CellHeightListener listener) {
        heightChangeListener = listener;
    }

    /**
     * 设置底部线是否一直展示
     */
    public void setBottomLineAlwaysVisible(boolean bAlwaysVisable) {
        bottomLineAlwaysVisible = bAlwaysVisable;
    }

    /**
     * 获取需要处理过渡动画的view
     */
    public View getViewForFoldExpandAnimation() {
        return foldExpandView;
    }

    public void setViewForFoldExpandAnimation(View view) {
        this.foldExpandView = view;
    }
}
