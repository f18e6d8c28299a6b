/*
 * Shows a "not interested" feedback panel for a feed item as an overlay over the whole screen.
 * show() picks the item's options and reports the click, then showDislike() fills the option list
 * and places it as a popup with a pointer above or below the touch point, or centres it when there
 * is no touch anchor. Picking an option either reports it at once or slides in a reused sub page.
 * The stored touch values and useAnimation let later relayouts repeat the same placement.
 * handleBack(), the background click and the sub pages' dismiss callback all close the panel,
 * animated or at once depending on the animating flag.
 */
package com.tencent.reading.dislike;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.model.pojo.DislikeOption;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.view.VerticalCuspLayout;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.DislikeUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 不喜欢的布局容器
 */
public class RssDislikeViewWrapper extends RelativeLayout {
    /**
     * Read once, when the class is loaded, from the application resources, so it never follows
     * later configuration changes.
     */
    public final static int SIDE_MARGIN = AppGlobals.getApplication().getResources()
            .getDimensionPixelOffset(R.dimen.D25);
    /**
     * 最大高度为屏幕高度的85%
     */
    private int maxContentHeight = (int) (DeviceUtils2.getScreenLongSide() * 0.85f);

    /**
     * Four shared 300ms translations built once in createAnimations(); the distances are fractions
     * of the animated view's own width.
     */
    private Animation slideInFromLeft;
    private Animation slideOutToLeft;
    private Animation slideInFromRight;
    private Animation slideOutToRight;

    /**
     * Keeps both views visible while a slide runs, then hides firstView and leaves secondView
     * showing, so only the view that slid in stays visible.
     */
    class SwapVisibilityListener implements Animation.AnimationListener {
        private View firstView;
        private View secondView;

        /**
         * The order of the arguments decides which view ends up hidden: firstView is the one that
         * goes INVISIBLE at the end.
         */
        public SwapVisibilityListener(View firstView, View secondView) {
            this.firstView = firstView;
            this.secondView = secondView;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            firstView.setVisibility(View.VISIBLE);
            secondView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // INVISIBLE rather than GONE, so the hidden view keeps its space in the container
            // during later slides.
            firstView.setVisibility(View.INVISIBLE);
            secondView.setVisibility(View.VISIBLE);
        }
    }

    private TextView titleView;
    public LinearLayout feedbackButton;
    private LinearLayout cancelButton;
    private FrameLayout subPageContainer;

    /**
     * Sub pages are created lazily on the first matching option click and reused after that;
     * hiding the panel only detaches them from their parent.
     */
    public DislikeSubViewInner innerPage;
    public DislikeSubViewForSingleSelect singleSelectPage;
    public DislikeSubViewForMultiSelect multiSelectPage;
    private VerticalCuspLayout cuspLayout;
    public RecyclerView recyclerView;
    private DislikeAdapter adapter;
    private View layerView;

    public View panelView;
    public View subPanelView;

    /**
     * True while dismissAnimated() runs; handleBack() reads it to skip a second animation and hide
     * at once.
     */
    public boolean animating;
    private boolean pendingHide;
    private boolean useAnimation;

    //////////////////////////////////////////////////////////////////////////////////////////////
    //功能
    private Item item;
    /**
     * The cusp layout's topMargin saved by layoutSubView(); setTopOffset() adds its offset to this
     * base.
     */
    private int topOffset;
    /**
     * 触发的X坐标
     */
    private int touchX;
    /**
     * 触发的Y坐标
     */
    private int touchY;
    /**
     * touchX, touchY, touchHeight and touchSize are saved only on the anchored path of
     * showDislike(), so layoutDislikeView() can redo the same placement for sub pages.
     */
    private int touchHeight;
    private int touchSize;
    /**
     * The usable height on the larger side of the touch point, or the clamped screen height when
     * no anchor is used; it bounds the content height in both layouts.
     */
    private int maxHeight;

    //////////////////////////////////////////////////////////////////////////////////////////////
    //监听
    public RssDislikeLayerView.OnDismissListener layerListener;
    public DislikeCallback dislikeListener;
    private OnRssDislikeViewWrapperListener wrapperListener;

    //////////////////////////////////////////////////////////////////////////////////////////////
    //布局
    /**
     * 设置 子面板离边距的高度
     */
    private int edgePadding = (int) (DeviceUtils2.getScreenLongSide() * 0.075f);
    /**
     * Free height above and below the touch point, already clamped; layoutSubView() compares them
     * to pick the side for the popup.
     */
    private int topSpace;
    private int bottomSpace;

    /**
     * All three constructors call init(), so every instance builds its views and animations the
     * same way.
     */
    public RssDislikeViewWrapper(Context context) {
        super(context);
        init(context);
    }

    public RssDislikeViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RssDislikeViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Caps a height at 85% of the long screen side. Negative input passes through unchanged.
     */
    private int clampHeight(int h) {
        return Math.min(h, maxContentHeight);
    }

    private void updateCuspLayout(int topSpace, int bottomSpace, int eventX) {
        // The pointer sits on top, meaning the panel opens below the touch, unless there is
        // strictly more room above. Equal space puts it on top.
        cuspLayout.guspAtTop = topSpace > bottomSpace ? false : true;
        cuspLayout.rightSide = hasEnoughSpace(eventX);
    }

    /**
     * bindViews() must come first, because the animations and every later layout call use the
     * views it inflates.
     */
    private void init(Context context) {
        bindViews();
        createAnimations();
    }

    public void setOnRssDislikeViewWrapperListener(OnRssDislikeViewWrapperListener listener) {
        RssDislikeViewWrapper.this.wrapperListener = listener;

    }

    /**
     * Declares no methods; the stored wrapperListener is never called from this class.
     */
    public static interface OnRssDislikeViewWrapperListener {

    }

    public RssDislikeViewWrapper setLayerListener(RssDislikeLayerView.OnDismissListener listener) {
        layerListener = listener;
        return this;
    }

    public RssDislikeViewWrapper setDislikeListener(DislikeCallback listener) {
        dislikeListener = listener;
        return this;
    }

    /**
     * Slides panelView right by its own measured width while fading it out, both over 300ms. The
     * feedback button does not take clicks until the animation ends.
     */
    protected void dismissAnimated() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(panelView, "translationX", 0,
                panelView.getMeasuredWidth()).setDuration(300);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(panelView, "alpha", 1, 0)
                .setDuration(300);
        alphaAnim.setInterpolator(new DecelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                feedbackButton.setClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                feedbackButton.setClickable(true);
                panelView.clearAnimation();
                panelView.setVisibility(GONE);
                // The wrapper is hidden only when the remote config reports dislike reasons;
                // otherwise only panelView is hidden.
                if (NewsRemoteConfigHelper.getInstance().getRemoteConfig()
                        .haveDislikeReason()) {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        set.setDuration(300);
        set.playTogether(translateAnim, alphaAnim);
        set.setTarget(panelView);
        set.start();
    }

    /**
     * 设定 panelView 的 topMargin，只是在 topOffset 的基础上加上偏移值。
     */
    public void setTopOffset(float v) {
        // Does nothing until panelView is attached and has layout params; the margin is truncated
        // to int after adding v.
        if (panelView != null) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) panelView
                    .getLayoutParams();
            if (rlp != null) {
                rlp.topMargin = (int) (topOffset + v);
                panelView.setLayoutParams(rlp);
            }
        }
    }

    /**
     * 显示不喜欢按钮
     */
    public void show(int y, int x, Item item, String channelId, int touchSize, int touchHeight,
                     boolean useA) {
        // A null item shows nothing and sends no reports.
        if (item == null) {
            return;
        }
        this.item = item;

        // 设置不喜欢提交的数据
        NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        DislikeOption[] dislikeOptions = this.item.getDislikeOption();
        // An item with an empty option array falls back to the default not-interested options. The
        // array itself is assumed non-null.
        DislikeOption[] datas = dislikeOptions.length == 0
                ? DislikeUtils.getNotInterestedOptions() : dislikeOptions;
        // The panel is laid out and shown before the click is reported to both report channels.
        showDislike(item, y, x, datas, touchSize, touchHeight, useA);

        //上报不喜欢
        Properties proper = new PropertiesSafeWrapper();
        proper.put("article_id", item.getId());
        proper.put("article_type", item.getArticletype());
        proper.put("reply_id", item.getAnswerDetailOrigId());
        proper.put("channelId", channelId);
        proper.put("from", channelId);
        BossReporter.trackEventWithProperties(getContext(), "boss_dislike_button_click", proper);

        Map<String, String> params = ItemReportHelper.getReportParams(item);
        params.put("actionid", "click_feedback");
        params.put("click_type", "single");
        params.put("eid", "feedback_button");
        params.put("area", "list");
        VideoReporter.setElementId(this, "feedback_button");
        VideoReporter.reportEvent("clck", params, this);
    }

    private void showDislike(Item item, int y, int x, DislikeOption[] options, int touchSize,
                             int touchHeight,
                             boolean useA) {

        // The popup is shown through subPanelView only; layerView is removed, and subPanelView is
        // added once and kept attached on later calls.
        removeView(layerView);
        if (subPanelView.getParent() == null) {
            addView(subPanelView);
        }

        // Expects FrameLayout params from the parent; when the wrapper has none yet, it gets
        // full-screen params with the right margin cleared.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        lp.rightMargin = 0;
        setLayoutParams(lp);

        // Debug builds show one extra inner-feedback entry at the end. The caller's array is
        // copied, not changed.
        if (DeviceUtils2.isDebuggable()) {
            DislikeOption[] temp = new DislikeOption[options.length + 1];
            System.arraycopy(options, 0, temp, 0, options.length);
            temp[temp.length - 1] = DislikeUtils.getInnerFeedbackOption();
            options = temp;
            adapter.setOptions(options).notifyDataSetChanged();
        } else {
            adapter.setOptions(options).notifyDataSetChanged();
        }

        int screenH = DeviceUtils2.getScreenLongSide();
        // Set before layout; layoutSubView() may turn it off again if the list does not fit.
        setAnimateFlag(useA);
        recyclerView.setVisibility(View.VISIBLE);
        if (useA) {
            touchY = y;
            touchX = x;
            this.touchHeight = touchHeight;
            this.touchSize = touchSize;
            //弹出的View区域，上面是自己的top到touchTop的height
            topSpace = y - touchSize / 2 - DeviceUtils2.getStatusBarHeight(getContext()) - edgePadding;
            topSpace = clampHeight(topSpace);
            //弹出的View区域，下面是touchBottom到屏幕底部的height
            bottomSpace = screenH - y - touchSize / 2 - edgePadding;
            bottomSpace = clampHeight(bottomSpace);
            //maxHeight 是高度大的一边
            maxHeight = Math.max(topSpace, bottomSpace);
            updateCuspLayout(topSpace, bottomSpace, x);
            layoutSubView(recyclerView, y, x, touchSize, touchHeight);
        } else {
            // Without an anchor, maxHeight is the screen height capped at 85%, e.g. 1700px for
            // 2000px.
            maxHeight = screenH;
            maxHeight = clampHeight(maxHeight);
            layoutSingleView(recyclerView);
        }
        // Measures the whole wrapper at no more than the screen width before the scale pivot is
        // computed, because the pivot divides by cuspLayout's measured width.
        this.measure(
                MeasureSpec.makeMeasureSpec(DeviceUtils2.getScreenShortSide(),
                        MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setVisibility(View.VISIBLE);
        cuspLayout.setVisibility(VISIBLE);

        // Alpha is reset to 0 first, so every show fades in from fully transparent, even after an
        // earlier fade-out left it at 0.
        subPanelView.setAlpha(0);
        subPanelView.setVisibility(VISIBLE);
        subPanelView.animate()
                .alpha(1)
                .setDuration(300)
                .setListener(null);

        if (useA) {
            // The scale grows from the pointer: from the bottom edge when the panel sits above the
            // touch, from the top edge otherwise.
            float animationAnchor = topSpace > bottomSpace ? 1 : 0;
            // The horizontal pivot is the pointer position as a fraction of the panel width, e.g.
            // 540/1080 = 0.5 scales from the centre.
            float pivotPercentage = ((float) cuspLayout.guspPosition) / cuspLayout.getMeasuredWidth();
            Animation scale;
            scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, pivotPercentage,
                    Animation.RELATIVE_TO_SELF, animationAnchor);
            scale.setDuration(300);
            cuspLayout.startAnimation(scale);
            scale.startNow();
        }
    }

    /**
     * The flag drives both the pointer's visibility and which layout layoutDislikeView() uses
     * later.
     */
    private void setAnimateFlag(boolean flag) {
        useAnimation = flag;
        cuspLayout.guspVisible = flag;
    }

    /**
     * True when more than ChannelDimens.itemHeightSmall pixels remain between x and the right
     * screen edge, measured on the short screen side. It decides whether the pointer is drawn on
     * the right side.
     */
    private boolean hasEnoughSpace(int x) {
        int maxHeight = DeviceUtils2.getScreenShortSide();
        return maxHeight - x > ChannelDimens.itemHeightSmall;
    }

    /**
     * The listener is set on the shared slideOutToLeft animation, so each call replaces the
     * previous one. "out" ends INVISIBLE and "in" stays visible.
     */
    private void animateSlideOutIn(View out, View in) {
        SwapVisibilityListener listener = new SwapVisibilityListener(out, in);
        slideOutToLeft.setAnimationListener(listener);
        out.startAnimation(slideOutToLeft);
        in.startAnimation(slideInFromRight);
    }

    private void bindViews() {
        // add background
        View background = new View(getContext());
        background.setBackgroundResource(R.drawable.dislike_gradient);
        // A tap on the gradient background closes the panel through the same path as a sub page
        // dismiss.
        background.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                subPageCallback.onDismiss();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with attachToRoot false, so layerView and the panelView inside it are not
        // attached by this call.
        layerView = inflater.inflate(R.layout.dislike_layer, this, false);
        panelView = (LinearLayout) layerView.findViewById(R.id.panel);

        titleView = (TextView) layerView.findViewById(R.id.dislike_title);
        cancelButton = (LinearLayout) layerView.findViewById(R.id.cancel_dislike);
        feedbackButton = (LinearLayout) layerView.findViewById(R.id.start_dislike);
        // The feedback button always submits the default not-interested options as JSON, whatever
        // list is on screen, and only when a dislike callback is set.
        feedbackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dislikeListener != null) {
                    DislikeItem item = new DislikeItem();
                    item.text = JSON.toJSON(DislikeUtils.getNotInterestedOptions()).toString();
                    dislikeListener.accept(item);
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });

        // Runs after panelView and cancelButton are bound, since it grows both of their touch
        // areas by 15dp.
        expandTouchArea();

        subPanelView = inflater.inflate(R.layout.dislike_sub_layer, this, false);
        subPageContainer = (FrameLayout) subPanelView
                .findViewById(R.id.dislike_sub_page_container);
        cuspLayout = (VerticalCuspLayout) subPanelView.findViewById(R.id.panel);
        recyclerView = (RecyclerView) subPanelView.findViewById(R.id.dislikesList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        // Option clicks are handled by the listener below: leaf options submit at once, options
        // with children open a sub page.
        adapter = new DislikeAdapter(true, getContext());
        recyclerView.setAdapter(adapter);
        adapter.setListener(new DislikeAdapter.OptionClickListener() {
            @Override
            public void onOptionClick(final DislikeOption option) {
                AbsDislikeSubPage view = null;
                // The sub page gets the list's current pixel size, so it takes the list's place
                // exactly in the container.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(recyclerView.getWidth(),
                        recyclerView.getHeight());
                if (option.inner) {
                    // Sub pages are created once and reused. Their click and dismiss listeners
                    // are bound at first creation, the reason listener on each use.
                    if (innerPage == null) {
                        innerPage = new DislikeSubViewInner(getContext());
                        innerPage.setClickListener(subPageCloseListener)
                                .setDismissListener(subPageCallback);
                    }
                    innerPage.setReasonListener(dislikeListener);
                    view = innerPage;
                } else {
                    // An option without children is sent at once as a one-element JSON list.
                    // visible, expanded and icon carry its remove-cell flag, report flag and url,
                    // and the panel then closes without opening a sub page.
                    if (option.childOption == null || option.childOption.length <= 0) {
                        List<DislikeOption> options = new ArrayList<DislikeOption>(1);
                        options.add(option);
                        DislikeItem item = new DislikeItem();
                        item.text = JSON.toJSON(options).toString();
                        item.visible = option.isRemoveCell();
                        item.expanded = option.isForReport();
                        item.icon = option.url;
                        dislikeListener.accept(item);
                        if (subPageCallback != null) {
                            subPageCallback.onDismiss();
                        }
                        return;
                    }
                    // Options with children open the single-select or the multi-select page,
                    // depending on the option's flag.
                    if (option.isSingleSelect()) {
                        if (singleSelectPage == null) {
                            singleSelectPage = new DislikeSubViewForSingleSelect(
                                    getContext());
                            singleSelectPage.setClickListener(subPageCloseListener)
                                    .setDismissListener(subPageCallback);
                        }
                        singleSelectPage.setReasonListener(dislikeListener);
                        view = singleSelectPage;
                    } else {
                        if (multiSelectPage == null) {
                            multiSelectPage = new DislikeSubViewForMultiSelect(getContext());
                            multiSelectPage.setClickListener(subPageCloseListener)
                                    .setDismissListener(subPageCallback);
                        }
                        multiSelectPage.setReasonListener(dislikeListener);
                        view = multiSelectPage;
                    }
                }
                // Reached for inner options and for options with children; the early return above
                // skips it for leaf options.
                showSubPage(view, recyclerView, lp, option);
            }
        });

    }

    private void expandTouchArea() {
        View[] views = {panelView, cancelButton};
        DeviceUtils2.expandTouchAreas(DeviceUtils2.dipToPx(15), views);
    }

    /**
     * 无touch位置，直接居中布局
     */
    private void layoutSingleView(View panelContent) {
        // The child is measured at the screen width minus D15 on each side, with height up to the
        // long side. Its height is then capped at maxHeight, and the block is centred vertically.
        ViewGroup.LayoutParams contentLayoutParams = panelContent.getLayoutParams();
        panelContent.measure(MeasureSpec.makeMeasureSpec(
                DeviceUtils2.getScreenShortSide()
                        - getContext().getResources().getDimensionPixelSize(R.dimen.D15)
                        - getContext().getResources().getDimensionPixelSize(R.dimen.D15),
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                DeviceUtils2.getScreenLongSide(), MeasureSpec.AT_MOST));
        //布局最大高度
        contentLayoutParams.height = Math.min(maxHeight, panelContent.getMeasuredHeight());
        ViewGroup.MarginLayoutParams cuspLayoutParams = (MarginLayoutParams) cuspLayout
                .getLayoutParams();
        if (cuspLayoutParams == null) {
            cuspLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
        cuspLayoutParams.height = contentLayoutParams.height;
        //垂直居中
        cuspLayoutParams.topMargin = (DeviceUtils2.getScreenLongSide() - contentLayoutParams.height) / 2;

        cuspLayout.setLayoutParams(cuspLayoutParams);
        cuspLayout.requestLayout();
    }

    /**
     * Places the panel next to the touch point. Its height is the content height plus the pointer
     * height, and its top margin comes from the side with more room.
     */
    private void layoutSubView(View panelContent, int y, int x, int touchSize, int touchHeight) {
        ViewGroup.LayoutParams contentLayoutParams = panelContent.getLayoutParams();

        panelContent.measure(MeasureSpec.makeMeasureSpec(
                DeviceUtils2.getScreenShortSide()
                        - getContext().getResources().getDimensionPixelSize(R.dimen.D15)
                        - getContext().getResources().getDimensionPixelSize(R.dimen.D15),
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                DeviceUtils2.getScreenLongSide(), MeasureSpec.AT_MOST));
        //判断maxHeight是否大于 view本身高度 - 指环高度
        boolean animate = panelContent.getMeasuredHeight() <= maxHeight
                - cuspLayout.getGuspHeight();
        setAnimateFlag(animate);
        //布局最大高度  (maxContentHeight,view本身高度)最小那一个 - 指环高度
        contentLayoutParams.height = Math.min(maxContentHeight - cuspLayout.getGuspHeight(),
                panelContent.getMeasuredHeight());

        LinearLayout.MarginLayoutParams cuspLayoutParams = (MarginLayoutParams) cuspLayout
                .getLayoutParams();
        if (cuspLayoutParams == null) {
            cuspLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
        // 高度 = 内容高度 + 指环高度
        cuspLayoutParams.height = contentLayoutParams.height + cuspLayout.getGuspHeight();

        if (topSpace > bottomSpace) {
            //指环在底下
            cuspLayout.guspAtTop = false;
            //指环在右
            cuspLayout.rightSide = hasEnoughSpace(x);
            // Panel above the touch: its bottom edge sits touchSize/2 above y, but its top never
            // goes above the status bar plus edgePadding.
            cuspLayoutParams.topMargin = Math.max(DeviceUtils2.getStatusBarHeight(getContext())
                            + edgePadding,
                    y - cuspLayoutParams.height - touchSize / 2);
            //为指环留出内边距
            cuspLayout.setPadding(0, 0, 0, cuspLayout.getGuspHeight());
        } else {
            // 指环在顶部
            cuspLayout.guspAtTop = true;
            //指环在右
            cuspLayout.rightSide = hasEnoughSpace(x);
            //为指环留出内边距
            cuspLayout.setPadding(0, cuspLayout.getGuspHeight(), 0, 0);
            // Panel below the touch: overflow is how far the content goes past the room below.
            // Example: content 1300, maxHeight 1210, pointer 20 gives overflow 110, so a topMargin
            // of 640 becomes 530.
            int overflow = contentLayoutParams.height - (maxHeight - cuspLayout.getGuspHeight());
            cuspLayoutParams.topMargin = y + touchSize / 2;
            // 如果布局动画的内容高度超出了屏幕最大高度，那么就再往上移
            if (overflow > 0) {
                cuspLayoutParams.topMargin -= overflow;
            }
        }

        // Saved so setTopOffset() can shift from this base later.
        topOffset = cuspLayoutParams.topMargin;
        // The pointer's x is taken relative to the panel's left margin, using half of touchHeight
        // as the offset from x.
        cuspLayout.guspPosition = x - touchHeight / 2 - cuspLayoutParams.leftMargin;
        cuspLayout.setLayoutParams(cuspLayoutParams);
        cuspLayout.requestLayout();
        panelContent.setLayoutParams(contentLayoutParams);
    }

    /**
     * A value of -1.0 or 1.0 relative to self means one full view width to the left or right; the
     * vertical offsets are always zero.
     */
    private void createAnimations() {
        slideInFromLeft = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f);
        slideInFromLeft.setDuration(300);

        slideOutToLeft = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        slideOutToLeft.setDuration(300);

        slideInFromRight = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        slideInFromRight.setDuration(300);

        slideOutToRight = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        slideOutToRight.setDuration(300);
    }

    /**
     * Safe to call with null or with a view that has no parent; either case does nothing.
     */
    public void removeFromParent(View child) {
        if (child != null && child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
    }

    /**
     * The mirror of animateSlideOutIn(): outView slides back in from the left, inView slides out
     * to the right and ends INVISIBLE, because the listener gets its arguments in reverse order.
     */
    public void animateSlideInOut(View outView, View inView) {
        SwapVisibilityListener listener = new SwapVisibilityListener(inView, outView);
        slideInFromLeft.setAnimationListener(listener);
        outView.startAnimation(slideInFromLeft);
        inView.startAnimation(slideOutToRight);
    }

    /**
     * The sub page is first detached from any earlier parent, because a reused page may still be
     * in the container. It is bound with the list's width and laid out with the same touch
     * placement before the slide.
     */
    public void showSubPage(AbsDislikeSubPage subPage, View recyclerView, ViewGroup.LayoutParams lp,
                            DislikeOption option) {
        removeFromParent(subPage);
        subPageContainer.addView(subPage, lp);
        subPage.bindOption(option, recyclerView.getWidth());
        layoutDislikeView(subPage);
        animateSlideOutIn(recyclerView, subPage);
    }

    /* 子面板返回时，滑回选项列表并重新布局 */
    ViewCallback subPageCloseListener = new ViewCallback() {
        @Override
        public void handle(View v) {
            if (v != null) {
                // The list slides back and the layout is redone around the list, so the panel
                // height fits the list again.
                animateSlideInOut(recyclerView, v);
                layoutDislikeView(recyclerView);
            }
        }
    };

    public void layoutDislikeView(View childView) {
        // Uses the touch values saved by the last anchored showDislike(), so a sub page opens in
        // the same place as the list.
        if (useAnimation) {
            layoutSubView(childView, touchY, touchX, touchSize, touchHeight);
        } else {
            layoutSingleView(childView);
        }
    }

    /**
     * 子面板关闭回调
     */
    AbsDislikeSubPage.SubPageDismissListener subPageCallback = new AbsDislikeSubPage.SubPageDismissListener() {
        @Override
        public void onDismiss() {
            // The panel is hidden first, then the outside dismiss listener is told, when one is
            // set.
            handleBack();
            if (layerListener != null) {
                layerListener.onDismiss();
            }
        }
    };

    /**
     * 返回事件处理
     */
    public boolean handleBack() {
        // 如果editText有焦点, 先清除焦点
        if (DeviceUtils2.isDebuggable()) {
            // Debug builds only: when the inner page's text field has focus, the first back press
            // only clears that focus and returns false.
            if (subPanelView != null && subPanelView.getParent() != null
                    && innerPage != null && innerPage.getVisibility() == VISIBLE
                    && innerPage.getParent() != null && innerPage.inputEditText.isFocused()) {
                innerPage.clearFocus();
                return false;
            }
        }
        Context context = getContext();
        if (context instanceof Activity) {
            DeviceUtils2.hideSoftInput((Activity) context);
        }
        // With neither panel attached, nothing is hidden, but the event still counts as handled.
        if ((panelView == null || panelView.getParent() == null)
                && (subPanelView == null || subPanelView.getParent() == null)) {
            // 不做处理
            return true;
        } else {
            pendingHide = false;
            // If the panel is still animating, it is hidden at once instead of starting a second
            // animation.
            if (animating) {
                hideWithoutAnimation();
            } else {
                if (layerView.getParent() != null) {
                    dismissAnimated();
                } else {
                    if (subPanelView != null) {
                        // Fades the sub panel out over 300ms, then hides it and the wrapper and
                        // detaches all three sub pages, so the next showSubPage() can add them
                        // again.
                        subPanelView
                                .animate()
                                .alpha(0)
                                .setDuration(300)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator aniamtion) {
                                        animating = false;
                                        subPanelView.clearAnimation();
                                        subPanelView.setVisibility(GONE);
                                        setVisibility(GONE);
                                        removeFromParent(innerPage);
                                        removeFromParent(singleSelectPage);
                                        removeFromParent(multiSelectPage);
                                    }
                                });
                    }
                }
            }
        }
        return true;
    }

    /**
     * 不带动画隐藏不喜欢面板和指环面板
     */
    public void hideWithoutAnimation() {
        // Before bindViews() has run there is nothing to hide. When panelView is attached, only it
        // is hidden; otherwise the sub panel, the wrapper and the sub pages are cleared as in the
        // animated path.
        if (panelView == null) {
            return;
        }
        if (panelView.getParent() != null) {
            pendingHide = false;
            panelView.clearAnimation();
            panelView.setVisibility(GONE);
            feedbackButton.setClickable(true);
            animating = false;
        } else {
            animating = false;
            subPanelView.clearAnimation();
            subPanelView.setVisibility(GONE);
            this.setVisibility(GONE);
            removeFromParent(innerPage);
            removeFromParent(singleSelectPage);
            removeFromParent(multiSelectPage);
        }
    }


}
