/*
 * Builds a horizontally scrolling bar of channel tabs that follows a pager. Each channel becomes a
 * ChannelItem inside a LinearLayout, and an ImageView indicator sits over the items in a shared
 * FrameLayout. init() picks a style, loads the channel list and builds the views. After that,
 * pager callbacks (onPageScrolled, onPageScrollStateChanged) blend the colors, scales and
 * typefaces of the two items under the swipe and slide and resize the indicator. Style objects
 * return sizes, colors and drawables, and also write several of the bar's fields, so
 * configureChannelBar must call them before items are built. Event-bus subscriptions rebuild the
 * bar on channel, module and skin events, and exposure of visible items is reported after layout
 * and whenever scrolling goes idle.
 */
package com.tencent.reading.rss.titlebar;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.lib.skin.attr.CustomAttr;
import com.tencent.lib.skin.attr.CustomAttrRef;
import com.tencent.lib.skin.attr.AttrRef;
import com.tencent.lib.skin.base.DynamicSkinContainer;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.event.AppSkinChangeEvent;
import com.tencent.reading.event.TabNewContentEvent;
import com.tencent.reading.kbcontext.feeds.facade.ChannelBarClickListener;
import com.tencent.reading.kbcontext.feeds.facade.IChannelBar;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.privacy.PersonalPrivacyController;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.event.RssSignalEvent;
import com.tencent.reading.search.util.SearchBoxStyle;
import com.tencent.reading.subscription.tab.MySubTabFragment;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.view.CustomHorizontalScrollView;
import com.tencent.reading.ui.view.player.FeedVideoPlayManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.TypefaceCache;
import com.tencent.reading.utils.perf.BootTracer;
import com.tencent.thinker.bizmodule.base.event.BizModuleEvent;
import com.tencent.thinker.framework.base.ActivityStackManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply getChannelList and getMyTab and may override createStyle. Everything else is
 * wired from init(), and the bar passes itself to each item's bindChannel.
 */
public abstract class ChannelBarBase extends CustomHorizontalScrollView implements View.OnClickListener, IChannelBar {

    /** 是否绘制两侧阴影 */
    private boolean edgeShadowEnabled = true;

    /**
     * 所在Activity不在栈顶时被延迟的刷新
     */
    private boolean refreshPending = false;

    /** GlobalLayoutListener是否已注册 */
    private boolean listenerAdded = false;

    /**
     * 为true时GlobalLayoutListener不再刷新Indicator的位置
     */
    public boolean scrollPending;

    protected static int visibleCount = 4;

    /**
     * Told onSelected(index) when a tap changes the selection, or onClickSelected when the
     * selected item is tapped again. It may be null.
     */
    protected ChannelBarClickListener clickListener;
    /**
     * Notified only from refresh(), never from refreshView().
     */
    protected ChannelBarRefreshListener refreshListener;
    protected FrameLayout container;
    /**
     * Assigned by createStyle() inside init(). Almost every setup and drawing path dereferences
     * it, so none of them may run before init().
     */
    public ChannelBarStyle style;
    protected Context context;
    public String tabName;
    /**
     * Takes priority over the currently selected channel the next time restoreSelectedIndex runs
     * and is cleared there, so it steers one rebuild only.
     */
    protected Channel lastSelectedChannel;
    /**
     * Set true at the start of each configureChannelBar pass. The first item bound then measures
     * the text height, and every later item reuses that value.
     */
    protected boolean firstLayout;

    /** 当前的频道列表 */
    protected List<Channel> channels;
    /** IndicatorView */
    protected ImageView indicator;
    /** 频道Item的容器 */
    protected LinearLayout itemContainer;

    /** 当前选中的View */
    protected View selectedView;

    /** 当前选中的位置 */
    protected int currentIndex;
    /**
     * Number of built items. It is held at 0 while addChannelItems runs and set to the list size
     * afterwards. It bounds the index checks in setActive, setSelectedState, the tip methods and
     * the indicator code.
     */
    protected int channelCount;
    /**
     * Drawn by drawShadows at the visible edges. They come from setShadowDrawables, which falls
     * back to resource drawables when the style supplies none.
     */
    protected Drawable leftShadow;
    protected Drawable rightShadow;

    /** 缺省字体颜色 */
    public int defaultTextColor;
    /** 缺省字体选中颜色 */
    public int defaultSelectedColor;

    /** 上一次设置的Indicator的位置 */
    protected float indicatorX;
    /**
     * Last left position computed by updateIndicatorToCurrent. When a new computation gives the
     * same value, that method returns early and sets scrollPending.
     */
    protected float indicatorTargetX;
    /**
     * Current indicator width. It equals indicatorPadding at rest and shrinks while a swipe is
     * between pages.
     */
    protected int indicatorWidth;
    /** Indicator的默认宽度 */
    protected int indicatorPadding;

    /** 频道的红点，有更新时要显示  */
    protected Drawable redDotDrawable;

    /** 每个Channel在ChannelsBar中的宽度 */
    protected int itemWidth;
    /** 每个Channel之间的间距 */
    protected int itemMargin;
    /** 每个Channel按钮内容和左右边框的距离 */
    protected float itemPadding;
    /** 每个Channel的高度 */
    protected int barHeight;
    /** ChannelBar文字的高度 */
    protected int itemTextHeight;

    /** 文字形变缩放 */
    protected float scaleFactor = 0.07f;
    /**
     * Reset to -1 on each configureChannelBar pass and updated from onLayout.
     */
    protected int lastMeasuredWidth = -1;

    /**
     * Created in init() only when shouldShowRedDot() returns true. Otherwise it stays null and
     * refreshRedDot does nothing.
     */
    private ChannelRedDotManager redDotManager;
    /**
     * Shows tip bubbles for channels. Its dialog is dismissed when the bar leaves the window.
     */
    protected ChannelBarTipHelper tipHelper = new ChannelBarTipHelper(this);
    /**
     * Reused buffer that receives the bar's global visible rect on every exposure report, so
     * reports do not allocate a Rect each time.
     */
    private Rect globalRect = new Rect();

    /**
     * Shared evaluator that blends per-channel text colors by swipe offset.
     */
    protected ArgbEvaluator colorEvaluator = new ArgbEvaluator();

    /**
     * Default style used when createStyle is not overridden. Dimensions and colors come from fixed
     * resources, there is no custom text or indicator color, edge shadows are on, and the
     * indicator is always allowed to move.
     */
    public class EmptyChannelBarStyle implements ChannelBarStyle {
        @Override
        public float getItemHeight() {
            // Writes itemPadding and barHeight as a side effect. configureChannelBar calls this
            // before binding any item, so both are set when items read them. The returned
            // text-size dimension becomes the base for itemWidth.
            itemPadding = context.getResources().getDimensionPixelOffset(R.dimen.channel_space);
            barHeight = context.getResources().getDimensionPixelOffset(R.dimen.tab_bar_height);
            return context.getResources().getDimensionPixelOffset(R.dimen.channel_bar_text_size);
        }

        @Override
        public Pair<String, String> getTextColors() {
            // A pair of nulls makes loadIndicatorColors fall back to setDefaultColors.
            return new Pair(null, null);
        }

        @Override
        public ViewGroup.LayoutParams createIndicatorParams() {
            int indicatorHeight = getResources().getDimensionPixelSize(R.dimen.channel_indicator_height);
            // indicatorPadding is written here and then used as the layout width, so it is the
            // indicator's full resting width. updateIndicatorPosition and updateIndicatorToCurrent
            // both size the indicator from it.
            indicatorPadding = getResources().getDimensionPixelSize(R.dimen.channel_indicator_padding);
            FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(indicatorPadding, indicatorHeight);
            // Bottom gravity inside the FrameLayout shared with itemContainer keeps the indicator
            // under the text. Only its leftMargin is changed afterwards to move it.
            para.gravity = Gravity.BOTTOM;
            return para;
        }

        @Override
        public ChannelItem createItem(Context context) {
            return new ChannelItem(context);
        }

        @Override
        public String getIndicatorColor() {
            // Returning null makes loadIndicatorImage use setIndicatorDrawable instead.
            return null;
        }

        @Override
        public void updateIndicatorScale() {

        }

        @Override
        public void setTextColors(String normalColor, String selectedColor) {

        }

        @Override
        public boolean isEdgeShadowEnabled() {
            return true;
        }

        @Override
        public boolean shouldShowIndicator(float offset) {
            return true;
        }

        @Override
        public float getIndicatorScale() {
            return 1.0f;
        }

        @Override
        public Pair<Drawable, Drawable> getShadowDrawables() {
            // A pair of nulls makes setShadowDrawables load the resource shadows.
            return new Pair(null, null);
        }

        @Override
        public void setIndicatorDrawable() {
            indicator.setImageResource(R.drawable.channel_cast_bg_shape);
        }

        @Override
        public void setDefaultColors() {
            defaultTextColor = getResources().getColor(R.color.channel_default_text_color);
            defaultSelectedColor = getResources().getColor(R.color.channel_default_selected_color);
        }

        @Override
        public void registerSkinView() {

        }
    }

    /**
     * 为样式控件也接入换肤支持：根据tabName，从{@link IAppSkinManagerService}
     * 获取适当的组件/图片/颜色等信息
     */
    public class SkinChannelBarStyle implements ChannelBarStyle {

        /**
         * Override pair (normal, selected) set by setTextColors. While it is non-null,
         * getTextColors returns it instead of querying the skin service.
         */
        private Pair<String, String> customColors;

        @Override
        public float getItemHeight() {
            float height;
            // The tab matched by this literal takes its sizes from ChannelDimens, and every other
            // tab from skin resources. Like the default style, both branches write itemPadding and
            // barHeight as side effects.
            if ("kuaibao".equals(tabName)) {
                itemPadding = ChannelDimens.labelMargin;
                height = ChannelDimens.lineGap;
                barHeight = ChannelDimens.channelBarHeight;
            } else {
                itemPadding = context.getResources().getDimensionPixelOffset(R.dimen.channel_space_skin);
                height = context.getResources().getDimensionPixelOffset(R.dimen.channel_bar_text_size);
                barHeight = context.getResources().getDimensionPixelOffset(R.dimen.tab_bar_height_skin);
            }
            return height;
        }

        /**
         * Bottom margin that lifts the indicator. It is protected so a subclass can change it.
         */
        protected int getBottomMargin() {
            return getResources().getDimensionPixelSize(R.dimen.tab_bar_channel_bottom_margin);
        }

        @Override
        public Pair<String, String> getTextColors() {
            if (customColors != null) {
                return customColors;
            }
            String normalColor = null;
            String selectedColor = null;
            // Only the two named tabs query the skin service. For any other tab both colors stay
            // null, so loadIndicatorColors falls back to setDefaultColors.
            if ("kuaibao".equals(tabName)) {
                normalColor = AppManifest.getInstance().queryService(IAppSkinManagerService.class)
                        .getKuaibaoTabChannelBarTextUnselectColor();
                selectedColor = AppManifest.getInstance().queryService(IAppSkinManagerService.class)
                        .getKuaibaoTabChannelBarTextSelectColor();
            } else if ("video".equals(tabName)) {
                normalColor = AppManifest.getInstance().queryService(IAppSkinManagerService.class)
                        .getVideoTabChannelBarTextUnselectColor();
                selectedColor = AppManifest.getInstance().queryService(IAppSkinManagerService.class)
                        .getVideoTabChannelBarTextSelectColor();
            }
            // Order is (normal, selected). loadIndicatorColors maps the first element to
            // defaultTextColor and the second to defaultSelectedColor.
            return new Pair(normalColor, selectedColor);
        }

        @Override
        public ViewGroup.LayoutParams createIndicatorParams() {
            int indicatorHeight = getResources()
                    .getDimensionPixelSize(R.dimen.tab_bar_skin_channel_indicator_height);
            indicatorPadding = getResources()
                    .getDimensionPixelSize(R.dimen.tab_bar_skin_channel_indicator_padding);

            FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(indicatorPadding, indicatorHeight);
            para.gravity = Gravity.BOTTOM;
            // Unlike the default style, the skin indicator is raised by a bottom margin.
            para.bottomMargin = getBottomMargin();
            return para;
        }

        @Override
        public ChannelItem createItem(Context context) {
            // Items are built with the bar's own context. The context argument is not used.
            return new ChannelItemRss(ChannelBarBase.this.context);
        }

        @Override
        public String getIndicatorColor() {
            if ("kuaibao".equals(tabName)) {
                return AppManifest.getInstance().queryService(IAppSkinManagerService.class)
                        .getKuaibaoTabChannelBarIndicatorColor();
            }
            if ("video".equals(tabName)) {
                return AppManifest.getInstance().queryService(IAppSkinManagerService.class)
                        .getVideoTabChannelBarIndicatorColor();
            }
            // Any other tab gets null, which leads to setIndicatorDrawable's solid color block.
            return null;
        }

        @Override
        public void updateIndicatorScale() {
            if ("kuaibao".equals(tabName)) {
                // scaleFactor = (ratio + 1) / titleTextScale - 1, so the selected item's extra
                // scale shrinks as the user font scale grows. For example, ratio 0.1 with scale
                // 1.0 gives 0.1, scale 1.1 gives 0.0, and scale 1.2 gives about -0.083.
                scaleFactor = (ChannelDimens.secondaryRatio + 1)
                        / FontSizeSetting.getInstance().getTitleTextScale() - 1;
            } else {
                scaleFactor = (ChannelDimens.thumbRatio + 1)
                        / FontSizeSetting.getInstance().getTitleTextScale() - 1;
            }
        }

        @Override
        public void setTextColors(String selectedColor, String normalColor) {
            // Only the first special-cased tab accepts custom colors, and both strings must be
            // non-empty. Otherwise the override is cleared and skin or default colors apply again.
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            if ("kuaibao".equals(tabName)) {
                if (!TextUtils.isEmpty(selectedColor) && !TextUtils.isEmpty(normalColor)) {
                    defaultTextColor = Color.parseColor(normalColor);
                    defaultSelectedColor = Color.parseColor(selectedColor);
                    customColors = new Pair(normalColor, selectedColor);
                } else {
                    customColors = null;
                }
            }
        }

        @Override
        public boolean isEdgeShadowEnabled() {
            // setImageViewChannelBgPosition keys the indicator's visibility off this value, so
            // with this style that method sets the indicator GONE.
            return false;
        }

        @Override
        public boolean shouldShowIndicator(float offset) {
            // True while the swipe is between pages, or while the indicator is GONE. At rest
            // (offset 0) with a visible indicator, updateIndicatorPosition therefore changes the
            // width but does not reposition it.
            return offset != 0 || indicator.getVisibility() == View.GONE;
        }

        @Override
        public float getIndicatorScale() {
            // Also scales item padding in bindChannelItem. For example, padding 12 with font scale
            // 1.25 becomes 15.
            return FontSizeSetting.getInstance().getTitleTextScale();
        }

        @Override
        public Pair<Drawable, Drawable> getShadowDrawables() {
            Drawable leftShadow = null;
            Drawable rightShadow = null;
            if ("kuaibao".equals(tabName)) {
                leftShadow = AppManifest.getInstance().queryService(IAppSkinManagerService.class)
                        .getKuaibaoTabChannelBarLeftShadowDrawable();
                rightShadow = AppManifest.getInstance().queryService(IAppSkinManagerService.class)
                        .getKuaibaoTabChannelBarRightShadowDrawable();
            } else if ("video".equals(tabName)) {
                leftShadow = AppManifest.getInstance().queryService(IAppSkinManagerService.class)
                        .getVideoTabChannelBarLeftShadowDrawable();
                rightShadow = AppManifest.getInstance().queryService(IAppSkinManagerService.class)
                        .getVideoTabChannelBarRightShadowDrawable();
            }
            return new Pair(leftShadow, rightShadow);
        }

        @Override
        public void setIndicatorDrawable() {
            int color;
            // The first special-cased tab uses the ChannelDimens muted color and others use a
            // resource color. Both are drawn as the 40x4 dp rounded block from
            // createIndicatorDrawable.
            if ("kuaibao".equals(tabName)) {
                color = ChannelDimens.textColorMuted;
            } else {
                color = getResources().getColor(R.color.all_title_tag_color);
            }
            Drawable indicatorView = createIndicatorDrawable(color);
            indicator.setImageDrawable(indicatorView);
        }

        @Override
        public void setDefaultColors() {
            if ("kuaibao".equals(tabName)) {
                defaultTextColor = ChannelDimens.textColorNormal;
                defaultSelectedColor = ChannelDimens.textColorSecondary;
            } else {
                defaultTextColor = getResources().getColor(R.color.list_title_color_skin);
                defaultSelectedColor = getResources().getColor(R.color.channel_default_selected_color_skin);
            }
        }

        @Override
        public void registerSkinView() {
            // Registers the bar for dynamic skinning only when the context is a
            // DynamicSkinContainer, the tab is the first special-cased one and the search box
            // style is the default. On a skin apply, the height is re-read from
            // tab_bar_height_skin and refresh() rebuilds the bar.
            if (context instanceof DynamicSkinContainer) {
                if ("kuaibao".equals(tabName)) {
                    List attrs = new ArrayList<>(2);
                    attrs.add(new AttrRef("layout_height", R.dimen.tab_bar_height_skin));
                    attrs.add(new CustomAttrRef("custom",
                            new CustomAttr.CustomAttrHandler("channel_bar_" + this.getClass().getName()) {
                        @Override
                        protected void apply(View view) {
                            ChannelBarBase.this.refresh();
                        }
                    }));
                    if (SearchBoxStyle.isStyleDefault()) {
                        ((DynamicSkinContainer) context).dynamicAddView(ChannelBarBase.this, attrs);
                    }
                }
            }
        }

    }

    public ChannelBarBase(Context context) {
        super(context);
        this.context = context;
    }

    public ChannelBarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ChannelBarBase(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        this.context = context;
    }

    /**
     * Requests a bar layout, then places the indicator through its left margin inside the
     * container. Visibility depends on style.isEdgeShadowEnabled(), so a style returning false
     * hides the indicator here.
     */
    private void setImageViewChannelBgPosition(int left) {
        requestLayout();
        if (style.isEdgeShadowEnabled()) {
            indicator.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) indicator.getLayoutParams();
            para.leftMargin = left;
            indicator.requestLayout();
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    private Drawable createDrawableFromColor(String color) {
        // Color.parseColor accepts #RRGGBB, #AARRGGBB and a fixed set of color names, and throws
        // IllegalArgumentException for anything else.
        int realColor = Color.parseColor(color);
        return createIndicatorDrawable(realColor);
    }

    private void applySelectedTypeface(ChannelItem item) {
        // The selected look uses the cached light typeface. It is set only when it differs, to
        // avoid a redundant text relayout. A null item or missing text view does nothing.
        TextView textView = item == null ? null : item.textView;

        if (textView != null) {
            Typeface selectedTypeface = TypefaceCache.getInstance().getLightTypeface();
            Typeface typeface = textView.getTypeface();
            if (typeface == null || !typeface.equals(selectedTypeface)) {
                textView.setTypeface(selectedTypeface);
            }
        }
    }

    private void refreshItemAt(int index) {
        // Out-of-range indexes are ignored, so callers can pass position - 1 and position + 2 at
        // the ends of the list.
        if (index >= 0 && index < itemContainer.getChildCount()) {
            ((ChannelItem)itemContainer.getChildAt(index)).refreshIcon();
        }
    }

    private void clearSelectedTypeface(ChannelItem item) {
        TextView textView = item == null ? null : item.textView;

        // Restores the platform default typeface by setting null, but only when a typeface is set.
        if (textView != null && textView.getTypeface() != null) {
            textView.setTypeface(null);
        }
    }

    private void loadShadowDrawables() {
        leftShadow = getResources().getDrawable(R.drawable.tab_scrollbar_left_shadow);
        rightShadow = getResources().getDrawable(R.drawable.tab_scrollbar_right_shadow);
    }

    private void registerLayoutListener() {
        // Every call clears scrollPending so the next global layout re-centers the indicator. The
        // listener itself is added once per bar. It calls updateIndicatorToCurrent on each layout
        // pass until that method finds the position unchanged and sets scrollPending again.
        scrollPending = false; // 允许GlobalLayoutListener再次刷新Indicator
        if (!listenerAdded) {
            listenerAdded = true;
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (!scrollPending) {
                        updateIndicatorToCurrent();
                    }
                }
            });
        }
    }

    private void setupScrollListener() {
        setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(CustomHorizontalScrollView v, int scrollState) {
                // State 0 is treated as idle, so exposure is reported once a fling or drag settles
                // rather than on every scroll step.
                if (scrollState == 0) {
                    reportChannelExposure();
                }
            }

            @Override
            public void onScrollPositionChanged(CustomHorizontalScrollView v, boolean atTop,
                                                int l, int t, int oldl, int oldt) {

            }
        });
        // Skin registration happens last in setupViews, after the container, indicator and items
        // exist, because the skin handler calls refresh(), which touches all of them.
        style.registerSkinView();
    }

    private void registerExposureListener() {
        // One-shot listener. It removes itself on the first global layout and then reports
        // exposure, so the first report sees laid-out item bounds. Each configureChannelBar pass
        // adds a new one.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older versions only have the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= 16) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                reportChannelExposure();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        // Shadows are drawn after the children so they cover items at the edges.
        super.draw(canvas);
        drawShadows(canvas);
    }

    public int getChannelBarHeight() {
        return barHeight;
    }

    @Override
    public View getChannelBarView() {
        return this;
    }

    public abstract List<Channel> getChannelList();

    /**
     * 获取父容器的宽度，没有父容器时返回自身的宽度。
     */
    public int getDisplayRange() {
        // scrollToChannelDelayed uses this width to center an item in the area actually shown.
        if (getParent() == null) {
            return getWidth();
        }
        return ((View) getParent()).getWidth();
    }

    public abstract String getMyTab();

    protected String getRecommendReplaceStr() {
        // This text is swapped with "推荐" by replaceRecommendName depending on the privacy switch.
        // Subclasses may return different text.
        return "要闻";
    }

    public ChannelRedDotManager getRedDotManager() {
        return redDotManager;
    }

    protected int getScrollRange() {
        // Maximum horizontal scroll: the child's width beyond the viewport, plus padding, never
        // below 0. For example, a 900 px child in a 360 px bar with no padding gives 540, and a
        // child narrower than the bar gives 0.
        int scrollRange = 0;
        View child = getChildAt(0);
        int childWidth = child == null ? 0 : child.getWidth();
        if (getChildCount() > 0) {
            scrollRange = Math.max(0, childWidth - getWidth() + getPaddingLeft() + getPaddingRight());
        }
        return scrollRange;
    }

    @Override
    public boolean hasChannelList() {
        return channels != null && !channels.isEmpty();
    }

    @Override
    public void init() {
        // Order matters. The style is created and its scale factor computed before any item is
        // styled. The channel list must be loaded before setupViews, because addChannelItems calls
        // channels.size() directly.
        if (shouldShowRedDot()) {
            redDotManager = new ChannelRedDotManager(this);
        }

        createStyle();
        style.updateIndicatorScale();
        BootTracer.getInstance().isEnabled();
        loadChannelList();
        setupViews();
        // Applies the selection styles to the freshly built items and arms the indicator layout
        // listener.
        setActive(currentIndex);
        subscribeTabNewContent();
        BootTracer.getInstance().isEnabled();
    }

    @Override
    public void onClick(View v) {
        // Each item's tag is read as its Integer index. While FeedVideoPlayManager reports auto
        // play as paused, taps change nothing, but EventCollector is still notified on every path.
        invalidate();
        if (!FeedVideoPlayManager.isAutoPlayPaused()) {
            // Tapping the item that is already selected keeps the selection and only reports
            // onClickSelected.
            if (selectedView.equals(v)) {
                if (clickListener != null) {
                    clickListener.onClickSelected();
                }
            } else {
                // Smooth switch. The listener receives currentIndex after setActive, which turns
                // an out-of-range tag into 0.
                setActive((Integer) v.getTag(), true);
                if (clickListener != null) {
                    clickListener.onSelected(currentIndex);
                }

                /*********************** boss-data start ***********************/
                Map<String, Object> params = new HashMap<String, Object>();
                // Report parameters are attached to the clicked view. The PageTracker session
                // values are read after onSelected has already run.
                params.put("dt_pgid", "14");
                params.put("to_channel_id", PageTracker.currentSessionKey);
                params.put("tab_id", PageTracker.currentSessionValue);
                params.put("eid", "channel_button");
                params.put("area", "channel_bar");
                params.put("actionid", "click_channel");
                params.put("click_type", "single");
                params.put("channel_id", PageTracker.previousSessionKey);
                VideoReporter.setElementParams(v, params);
                /***********************boss-data end***********************/
            }
        }

        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-layout on rotation. updateIndicatorToCurrent returns early on the video tab in
        // landscape, so the indicator is not moved there.
        requestLayout();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The tip dialog is dismissed so it does not outlive the bar's window.
        if (tipHelper != null) {
            tipHelper.dismissDialog();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (lastMeasuredWidth != getMeasuredWidth()) {
            lastMeasuredWidth = getMeasuredWidth();
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onPageScrollStateChanged(int state, int position) {
        // On idle (state 0), a bar on the first or last index snaps fully to the start or end.
        // That check uses currentIndex before setActive updates it to position.
        if (state == 0) {
            if (currentIndex == 0) {
                scrollTo(0, 0);
            }else if (currentIndex == channelCount - 1) {
                scrollTo(getScrollRange(), 0);
            }
            setActive(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Styles and indicator follow every frame. Once the page settles (offset 0), the item is
        // centered through a posted zero-delay scroll that runs after the current pass.
        updateItemsOnScroll(position, positionOffset);
        updateIndicatorPosition(position, positionOffset);
        if (positionOffset == 0) {
            scrollToChannelDelayed(position, 0);
        }
    }

    public void setActive(int index) {
        // 缺省为非平滑切换
        setActive(index, false);
    }

    public void setActive(int index, boolean smooth) {
        // Any out-of-range index falls back to 0, including every index when channelCount is 0.
        // With no channels, setSelectedState then ignores index 0 and the selection stays
        // untouched.
        if (index < 0 || index >= channelCount) {
            index = 0;
        }
        setCurrentIndex(index);
        refreshSelection(smooth);
    }

    protected void setCurrentIndex(int index) {
        // Protected so subclasses can react to index changes.
        currentIndex = index;
    }

    /**
     * 设置是否绘制两侧阴影。
     */
    public void setEdgeShadowEnabled(boolean enabled) {
        this.edgeShadowEnabled = enabled;
        // Invalidates so drawShadows runs again with the new setting.
        invalidate();
    }

    public void setLastSelectedChannel(Channel channel) {
        lastSelectedChannel = channel;
    }

    @Override
    public void setOnChannelBarClickListener(ChannelBarClickListener listener) {
        clickListener = listener;
    }

    public void setOnChannelBarRefreshListener(ChannelBarRefreshListener listener) {
        refreshListener = listener;
    }

    public void setSelectedState(int position, boolean smooth) {
        // Positions outside the built items are ignored.
        if (position >= 0 && position < channelCount) {
            View view = itemContainer.getChildAt(position);
            setSelectedState(view, smooth);
        }
    }

    public void setSelectedState(View view, boolean smooth) {
        // The previous item is reset to unselected colors and scale at offset 0 and its typeface
        // cleared before the new one is styled. The view must be a ChannelItem because it is cast.
        if (selectedView != null) {
            selectedView.setSelected(false);
            updateUnselectedItemStyle((ChannelItem)selectedView, 0.0f);
            clearSelectedTypeface((ChannelItem)selectedView);
        }
        selectedView = view;
        view.setSelected(true);
        updateSelectedItemStyle((ChannelItem)selectedView, 0.0f);
        applySelectedTypeface((ChannelItem) selectedView);
    }

    @Override
    public void setTabList(ArrayList<String> tabList) {
        // Replaces channels with Channel objects that carry only names. Items and channelCount are
        // not rebuilt until the next configureChannelBar.
        ArrayList<Channel> channelList = new ArrayList<Channel>();
        for (String tab: tabList) {
            Channel channel = new Channel();
            channel.setChannelName(tab);
            channelList.add(channel);
        }
        this.channels = channelList;
    }

    /**
     * 根据频道的服务器Id返回这个频道在列表中的位置，-1表示频道不存在
     */
    public int indexOfChannel(String channelId) {
        // Returns the first match. A null entry compares as "" and never matches, because
        // channelId is non-empty here. A null or empty list, or an empty id, gives -1.
        int index = -1;
        if (channels != null && !channels.isEmpty() && !TextUtils.isEmpty(channelId)) {
            for (int i = 0; i < channels.size(); i++) {
                Channel channel = channels.get(i);
                String serverId = channel != null ? channel.getServerId() : "";
                if (channelId.equals(serverId)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 创建Indicator使用的圆角色块
     */
    protected Drawable createIndicatorDrawable(int color) {
        // Rounded 2 dp corners with an intrinsic size of 40x4 dp. loadIndicatorImage sets FIT_XY,
        // so the block stretches to the layout-param width.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(DeviceUtils2.dipToPx(2));
        drawable.setSize(DeviceUtils2.dipToPx(40), DeviceUtils2.dipToPx(4));
        return drawable;
    }

    /**
     * 创建放置频道Item的容器
     * @return LinearLayout
     */
    protected LinearLayout createItemContainer() {
        // WRAP_CONTENT width lets the row grow past the viewport so the scroll view can scroll it.
        // MATCH_PARENT height fills the bar.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        return layout;
    }

    public Channel getChannelAt(int index) {
        // Reads the subclass list from getChannelList, not the channels field. An empty list or
        // out-of-range index gives null.
        List<Channel> channels = getChannelList();
        if (ListUtils.isEmpty(channels)) {
            return null;
        }
        int size = channels.size();
        if (index >= 0 && index < size) {
            return channels.get(index);
        }
        return null;
    }

    protected ChannelItem initScroller(Context context) {
        // The style decides which ChannelItem class is built.
        return style.createItem(context);
    }

    protected ChannelItem buildChannelItem(Channel channel, int index, int channelCount) {
        ChannelItem item = initScroller(context);
        bindChannelItem(channel, index, channelCount, item);
        return item;
    }

    protected ChannelItem bindChannelItem(Channel channel, int index, int channelCount, ChannelItem item) {
        // Padding is scaled by the style's indicator scale: 1.0 for the default style, the title
        // font scale for the skin style.
        item.configure(channel, itemPadding * style.getIndicatorScale(), defaultTextColor);
        item.setRedDot(redDotDrawable);
        // Only the first item of a configure pass measures its text height. Later items receive
        // that height, so every item in the row shares it.
        if (firstLayout) {
            firstLayout = false;
            itemTextHeight = item.getTextHeight();
        } else {
            item.setTextHeight(itemTextHeight);
        }
        // Hands the item its index, itemWidth, barHeight, this bar, the tab name and the channel.
        item.bindChannel(index, itemWidth, barHeight, this, tabName, channel);
        return item;
    }

    public ChannelItem findItemByName(String name) {
        // Matches on channel name, not server id, and returns the first match. An empty name or no
        // match gives null.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        int childCount = itemContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = itemContainer.getChildAt(i);
            if (view != null && view instanceof ChannelItem) {
                ChannelItem item = (ChannelItem) view;
                Channel channel = item.getChannel();
                if (channel != null) {
                    String channelId = channel.getChannelName();
                    if (name.equals(channelId)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    protected void loadChannelList() {
        LogUploader.logDebug("ChannelBarRss", "initChannelList");
        // Takes the selected channels from ChannelsDatasManager. Their names are then rewritten in
        // place by replaceRecommendName.
        channels = ChannelsDatasManager.getInstance().getSelectChannels();
        replaceRecommendName();
    }

    public void requestFocusAt(int index) {
        // getChildAt returns null for an out-of-range index, so invalid indexes are ignored.
        View item = itemContainer.getChildAt(index);
        if (item != null) {
            requestChildFocus(item, item);
        }
    }

    public void updateIndicatorPosition(int position, float positionOffset) {
        // Called for every pager frame with the left page position and the fraction (0 to 1)
        // toward the next page.
        View currentItemView = itemContainer.getChildAt(position);
        if (currentItemView == null) {
            return;
        }
        int currentLeft = currentItemView.getLeft();
        int currentWidth = currentItemView.getWidth();
        View nextView = null;
        int nextLeft = 0;
        int nextWidth = 0;
        // A next item is looked up only when position + 1 is still inside channelCount.
        if (position + 1 < channelCount) {
            nextView = itemContainer.getChildAt(position + 1);
            if (nextView != null) {
                nextLeft = nextView.getLeft();
                nextWidth = nextView.getWidth();
            }
        }
        // An unmeasured current item (width 0) leaves the indicator where it is.
        if (currentWidth == 0) {
            return;
        }
        // If the next item is missing or unmeasured, the indicator snaps to its resting place,
        // except at the last position, which returns without change.
        if (nextView == null || nextWidth == 0) {
            if (position >= 0 && position < channelCount - 1) {
                updateIndicatorToCurrent();
            }
            return;
        }
        // Each value is the left edge at which an indicator of width indicatorPadding is centered
        // on the item's content. For example, left 100, paddings 10, width 120, itemWidth 40 and
        // indicatorPadding 20 give 100 + 10 + 20 + 20 = 150, which is the content center 160 minus
        // half the indicator.
        int currentCenter = currentLeft + currentItemView.getPaddingLeft() + (int)((currentWidth - currentItemView.getPaddingLeft() - currentItemView.getPaddingRight() - itemWidth - indicatorPadding)/ 2d) + (int)(itemWidth / 2d);
        int nextCenter = nextLeft + nextView.getPaddingLeft() + (int)((nextWidth - nextView.getPaddingLeft() - nextView.getPaddingRight()- itemWidth - indicatorPadding) / 2d) + (int)((float)itemWidth / 2d);
        // Linear interpolation between the two edges. With currentCenter 150, nextCenter 250 and
        // offset 0.5, the result is 200.
        int newX = (int)(currentCenter + (nextCenter - currentCenter) * positionOffset);
        indicatorX = newX;
        // 宽度随偏移先缩短后恢复：1 - 3x + 3x^2
        final float inTerpolateFactor = 0.25f;
        // Width is full at offsets 0 and 1 and a quarter at 0.5. For example, with
        // indicatorPadding 40 the width is 40, then about 17 at 0.25, then 10 at 0.5, then 40 at
        // 1.
        double scale = (1.0 - inTerpolateFactor) * 4.0 * positionOffset;
        indicatorWidth = (int)(indicatorPadding * (positionOffset * scale - scale + 1.0));
        indicator.getLayoutParams().width = indicatorWidth;
        // The width is always applied, but the position moves only when the style allows it.
        if (style.shouldShowIndicator(positionOffset)) {
            setImageViewChannelBgPosition((int)indicatorX);
        }
    }

    public void updateTextColors(int normalColor, int selectedColor) {
        // Selected items get selectedColor and the rest get normalColor. Children that are not
        // ChannelItems are skipped.
        for (int i=0, size=itemContainer.getChildCount(); i<size; i++) {
            View current = itemContainer.getChildAt(i);
            if (current instanceof ChannelItem) {
                ChannelItem item = (ChannelItem)current;
                if (item.isSelected()) {
                    item.setTextColor(selectedColor);
                } else {
                    item.setTextColor(normalColor);
                }
            }
        }
    }

    protected void scrollToChannelDelayed(final int index, long delayMillis) {
        // Posted even with zero delay, so the runnable reads child bounds after the layout pass
        // that is in progress.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                View childView = itemContainer.getChildAt(index);
                if (childView == null) {
                    return;
                }
                // Target that centers the child in the displayed range, clamped to
                // 0..getScrollRange(). For example, a child spanning 300 to 380 in a 360 px range
                // gives 340 - 180 = 160, and a child spanning 0 to 80 gives -140, clamped to 0.
                int x = (int)(((float) childView.getLeft() + childView.getRight()) / 2.0f) - getDisplayRange() / 2;

                if (x > getScrollRange()) {
                    x = getScrollRange();
                }
                if (x < 0) {
                    x = 0;
                }

                smoothScrollTo(x, 0);
            }
        }, delayMillis);
    }

    /**
     * 根据指定的滚动距离进行阴影绘制
     */
    protected void drawShadows(Canvas canvas) {
        if (!edgeShadowEnabled) {
            return;
        }
        int dx = getScrollX();
        int height = getHeight();
        int width = getWidth();
        int max = getScrollRange();
        // Translating by scrollX lets the shadow bounds be given in viewport coordinates, so the
        // shadows stay fixed while content scrolls.
        canvas.translate(dx, 0);
        Rect padding = new Rect();
        padding.bottom = getContext().getResources().getDimensionPixelOffset(R.dimen.tab_scrollbar_shadow_vertical_padding);
        padding.top = getContext().getResources().getDimensionPixelOffset(R.dimen.tab_scrollbar_shadow_vertical_padding);
        // The right shadow shows while content remains to the right, the left one once scrolled
        // away from the start, and neither when everything fits (max 0). Both are inset vertically
        // by the shadow padding dimension.
        if ((max > 0) && (dx < max)) {
            rightShadow.setBounds(width - rightShadow.getIntrinsicWidth(), padding.top, width, height - padding.bottom);
            rightShadow.draw(canvas);
        }
        if ((max > 0) && (dx > 0)) {
            leftShadow.setBounds(0, padding.top, leftShadow.getIntrinsicWidth(), height - padding.bottom);
            leftShadow.draw(canvas);
        }
    }

    public void setShadowDrawables(Drawable left, Drawable right) {
        // If either drawable is missing, both are replaced with the resource shadows, so a style's
        // lone drawable is never used.
        if (left == null || right == null) {
            loadShadowDrawables();
        } else {
            leftShadow = left;
            rightShadow = right;
        }
    }

    /**
     * 根据移动的offset对当前选中的Item做缩放
     */
    protected void updateSelectedItemStyle(ChannelItem item, float offset) {
        // Offset 0 means fully selected and 1 means handed over to the next item. The color fades
        // from the channel's selected color to its font color, and -1 in either means unset, so
        // the bar default is used.
        if (item == null) {
            return;
        }
        ChannelItem selected = item;
        Channel channel = selected.getChannel();
        int toColor = channel.getFontColor();
        int fromColor = channel.getSelectedColor();
        fromColor = fromColor == -1 ? defaultSelectedColor : fromColor;
        toColor = toColor == -1 ? defaultTextColor : toColor;
        selected.setTextColor((Integer)colorEvaluator.evaluate(offset,
                fromColor, toColor));
        // The pivot is the item's fixed center, so scaling grows around the middle of the label.
        float pivotX = selected.getFixedWidth() * 0.5f;
        float pivotY = selected.getFixedHeight() * 0.5f;
        selected.setPivotX(pivotX);
        selected.setPivotY(pivotY);
        // Scale is 1 + (1 - offset) * scaleFactor. With 0.07 it is 1.07 at rest, 1.035 halfway and
        // 1.0 at offset 1. Focus is requested when onAnimateScale returns true.
        if (selected.onAnimateScale(1 + (1 - offset) * scaleFactor,
                offset, true)) {
            requestChildFocus(selected, selected);
        }
    }

    public void showTipBubble(String tab, String channelId) {
        // Nothing is shown without a helper or with an empty tab label.
        if (tipHelper == null || TextUtils.isEmpty(tab)) {
            return;
        }
        tipHelper.showTip(context, tab, channelId);
    }

    /**
     * 刷新选中状态
     */
    public void refreshSelection(boolean smooth) {
        // Selection is updated first so the later steps see the new selectedView. The layout
        // listener is then re-armed so the indicator re-centers on the next layout, and a final
        // pass puts every item back at its rest style.
        setSelectedState(currentIndex, smooth);
        updateItemsOnScroll(currentIndex, 0.0f);
        registerLayoutListener();
        refreshItemStyles();
    }

    protected boolean shouldShowRedDot() {
        return true;
    }

    /**
     * 第index个频道是否显示Tips
     */
    public boolean hasTipAt(int index) {
        // Out-of-range indexes report no tip.
        if (index < 0 || index >= channelCount) {
            return false;
        }
        ChannelItem item = (ChannelItem)itemContainer.getChildAt(index);
        if (item != null) {
            return item.needShowTips;
        }
        return false;
    }

    public boolean setTipAt(int index, boolean hasTip) {
        if (index < 0 || index >= channelCount) {
            return false;
        }
        ChannelItem item = (ChannelItem)itemContainer.getChildAt(index);
        if (item == null) {
            return false;
        }
        // Returns true only when the tip state actually changes. Adding a tip to the selected item
        // is refused, but removing one is allowed.
        boolean needShowTips = item.needShowTips;
        if (needShowTips == hasTip) {
            return false;
        }
        if (hasTip && item.isSelected()) {
            return false;
        }
        item.setNeedShowTips(hasTip);
        item.invalidate();
        return true;
    }

    /**
     * 根据频道的服务器Id判断对应的频道Item是否可见
     */
    public boolean hasTipForChannel(String channelId) {
        boolean hasTip = false;
        if (channels != null && !channels.isEmpty() && !TextUtils.isEmpty(channelId)) {
            // The result is the item's wasVisible flag from the last exposure report, not its tip
            // state. An unknown id gives index -1, getChildAt returns null, and the result is
            // false.
            int index = indexOfChannel(channelId);
            ChannelItem item = (ChannelItem)itemContainer.getChildAt(index);
            if (item != null) {
                boolean visible = item.wasVisible;
                if(visible){
                    hasTip = true;
                }
            }
        }
        return hasTip;
    }

    public boolean setTipForChannel(String channelId, boolean hasTip) {
        if (channels != null && !channels.isEmpty() && !TextUtils.isEmpty(channelId)) {
            int index = indexOfChannel(channelId);
            if (index >= 0) {
                return setTipAt(index, hasTip);
            }
        }
        return false;
    }

    /**
     * 刷新频道的红点组件
     */
    protected void refreshRedDot() {
        // The manager is null when shouldShowRedDot() returned false during init.
        if (redDotManager != null) {
            redDotManager.onChannelsUpdated();
        }
    }

    protected void loadIndicatorColors() {
        // The pair's first element becomes defaultTextColor and its second defaultSelectedColor.
        // Both must be non-empty, otherwise the style's own defaults are loaded.
        Pair<String, String> textColors = style.getTextColors();
        String selected = textColors.first;
        String unSelected = textColors.second;
        if (!TextUtils.isEmpty(unSelected) && !TextUtils.isEmpty(selected)) {
            defaultTextColor = Color.parseColor(selected);
            defaultSelectedColor = Color.parseColor(unSelected);
        } else {
            style.setDefaultColors();
        }
    }

    /**
     * 在ViewPage或者监听页面滚动时会调用这个函数
     * @param position 左边的位置
     * @param offset   偏移的比率
     */
    protected void updateItemsOnScroll(int position, float offset) {
        // Runs only while swiping, or at rest on the current index. Offset 0 with any other
        // position is ignored, because the pager may be reporting a neighbor.
        if (itemContainer.getChildCount() > 0 && (offset != 0.0f || position == currentIndex)) {
            // 当offset为0的时候，position可能是前一个或者后一个
            ChannelItem selectedScroller = (ChannelItem) itemContainer.getChildAt(position);
            ChannelItem unselected = null;
            // The following item is styled only when the offset is positive and that item exists.
            if (offset > 0.0f && position < channelCount - 1 && itemContainer.getChildCount() > 1) {
                unselected = (ChannelItem) itemContainer.getChildAt(position + 1);
            }
            if (selectedScroller != null) {
                updateSelectedItemStyle(selectedScroller, offset);
            }
            if (unselected != null) {
                updateUnselectedItemStyle(unselected, offset);
            }
            // Items just outside the swiped pair refresh their icons. refreshItemAt ignores
            // indexes past either end.
            refreshItemAt(position - 1);
            refreshItemAt(position + 2);

            // 字体加重 以及 红点刷新
            // 1.不需要移动的时候
            if (offset == 0.0f) {
                return;
            }

            // For example, swiping from current index 2 toward 3 at offset 0.7 moves the light
            // typeface to item 3, while at 0.5 item 2 keeps it. Swiping back from 3 to 2 reports
            // position 2, which regains the typeface once the offset drops below 0.4.
            if (position == currentIndex) {
                // 2.向右滑动过程，选中的字体加重
                if (offset - 0.6f > 0.0f) {
                    applySelectedTypeface(unselected);
                    clearSelectedTypeface(selectedScroller);
                } else {
                    // 3.向左滑动过程, 选中的字体非加重
                    clearSelectedTypeface(unselected);
                    applySelectedTypeface(selectedScroller);
                }
            } else {
                // 4.向左滑动(回到原始频道) 此时针对的频道是原始频道的右侧
                if (offset - 0.4f < 0.0f) {
                    applySelectedTypeface(selectedScroller);
                    clearSelectedTypeface(unselected);
                } else {
                    // 5.向右滑动(回到原始频道) ， 此时针对原始频道的右侧
                    clearSelectedTypeface(selectedScroller);
                    applySelectedTypeface(unselected);
                }
            }
        }
    }

    /**
     * Mirrors updateSelectedItemStyle. The color goes from font color to selected color as the
     * offset grows, and the scale is 1 + scaleFactor * offset, reaching the selected rest scale of
     * 1.07 at offset 1 when the factor is 0.07.
     */
    protected void updateUnselectedItemStyle(ChannelItem item, float offset) {
        if (item == null) {
            return;
        }
        ChannelItem unSelected = item;
        Channel channel = unSelected.getChannel();
        int fontColor = channel.getFontColor();
        int selectColor = channel.getSelectedColor();
        fontColor = fontColor == -1 ? defaultTextColor : fontColor;
        selectColor = selectColor == -1 ? defaultSelectedColor : selectColor;
        unSelected.setTextColor((Integer)colorEvaluator.evaluate(offset,
                fontColor, selectColor));
        float pivotX = unSelected.getFixedWidth() * 0.5f;
        float pivotY = unSelected.getFixedHeight() * 0.5f;
        unSelected.setPivotX(pivotX);
        unSelected.setPivotY(pivotY);
        if (unSelected.onAnimateScale(1 + scaleFactor * offset,
                offset, false)) {
            requestChildFocus(unSelected, unSelected);
        }
    }

    public void requestFocusCurrent() {
        requestFocusAt(currentIndex);
    }

    /**
     * 订阅TabNewContentEvent
     */
    protected void subscribeTabNewContent() {
        final Consumer<TabNewContentEvent> eventTabNewContent = new Consumer<TabNewContentEvent>() {
            @Override
            public void accept(TabNewContentEvent event) throws Exception {
                onTabNewContent((TabNewContentEvent) event);
            }

            public void onTabNewContent(TabNewContentEvent event) {
                // Only events that carry new content show a tip. On the "follow" tab the label is
                // the subscribed page title; otherwise it is the name of channel "kb_news_sub". If
                // that channel is missing the label stays empty and showTipBubble returns early.
                if (!event.hasNewContent) {
                    return;
                }
                String tabName = "";
                if ("follow".equals(INavigateManager.PROXY.get().getCurrentTab())) {
                    tabName = AppGlobals.getApplication().getString(MySubTabFragment.PAGE_TITLE_STRING_RESID_SUBSCRIBED);
                } else {
                    Channel channel = ChannelsDatasManager.getInstance().findChannelById("kb_news_sub");
                    if (channel != null) {
                        tabName = channel.getChannelName();
                    }
                }
                showTipBubble(tabName, event.getChannelId());
            }
        };

        // Subscription lifetime is bound to the view through RxLifecycleAndroid.bindView, and
        // events are delivered on the main thread because showing a tip touches views.
        EventBus.getInstance().toObservable(TabNewContentEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventTabNewContent);
    }

    protected void restoreSelectedIndex() {
        // Remembers the channel to keep before the list is reloaded. lastSelectedChannel wins over
        // the current one and is consumed here.
        Channel currentChannel = null;
        if (channels != null && currentIndex < channels.size()) {
            currentChannel = channels.get(currentIndex);
        }
        if (lastSelectedChannel != null) {
            currentChannel = lastSelectedChannel;
            lastSelectedChannel = null;
        }
        loadChannelList();
        currentIndex = 0;
        int size = channels != null ? channels.size() : 0;
        Channel channel = null;
        int everydayIndex = -1;
        // Looks the kept channel up by Channel.equals. With no match, the first "daily_timeline"
        // channel is chosen, else index 0. For example, after the kept channel is removed, [a,
        // daily_timeline, b] gives 1.
        for (int i = 0; i < size; ++i) {
            channel = channels.get(i);
            if (channel.equals(currentChannel)) {
                currentIndex = i;
                break;
            } else if (everydayIndex == -1 && "daily_timeline".equals(channel.getServerId())) {
                everydayIndex = i;
            }
        }
        if (currentIndex == 0 && everydayIndex != -1) {
            currentIndex = everydayIndex;
        }
    }

    protected void createStyle() {
        // Default style. Subclasses may override this to install SkinChannelBarStyle or their own
        // style.
        style = new EmptyChannelBarStyle();
    }

    public void updateIndicatorToCurrent() {
        int currentIndex = this.currentIndex;
        View currentItemView = itemContainer.getChildAt(currentIndex);
        if (currentItemView == null) {
            return;
        }
        // On the video tab in landscape the indicator is left untouched.
        if (TextUtils.equals("video", INavigateManager.PROXY.get().getCurrentTab()) &&
                getResources().getConfiguration() != null &&
                getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }

        // 获得新的indicatorX 和indicatorWidth
        int left = currentItemView.getPaddingLeft();
        int right = currentItemView.getPaddingRight();
        int width = currentItemView.getWidth();
        int validWidth = width - left - right;
        // newX is the center of the item's content. For example, left 100, paddings 10 and width
        // 120 give 160, and with indicatorPadding 20 the target left is 150.
        float newX = currentItemView.getLeft() + validWidth / 2.0f + left;

        indicatorWidth = indicatorPadding;
        // An unchanged target sets scrollPending, which stops the global layout listener from
        // repeating this work. registerLayoutListener clears the flag again.
        if (indicatorTargetX == (float)(int)(newX - indicatorWidth / 2.0f)) {
            // 无效更新，快速返回
            scrollPending = true; // 位置已就绪，GlobalLayoutListener不再重复刷新
            return;
        }
        indicatorX = (int) (newX - indicatorWidth / 2.0f);
        indicatorTargetX = (int) (newX - indicatorWidth / 2.0f);

        indicator.getLayoutParams().width = indicatorWidth;
        setImageViewChannelBgPosition((int) indicatorX);
        // forceLayout marks this view for layout on the next pass so the new margin is applied.
        forceLayout();
    }

    /**
     * 如果有被延迟的刷新，则立即刷新ChannelBar
     */
    public void flushPendingRefresh() {
        // Runs the refresh that refreshOrDefer postponed, at most once per deferral.
        if (refreshPending) {
            refreshPending = false;
            refreshView();
        }
    }

    public void refreshItemStyles() {
        for (int i = 0, size = itemContainer.getChildCount(); i < size; i++) {
            // Puts every item back at its rest style: the selected item at full scale, all others
            // at 1.0. Every child is cast to ChannelItem.
            ChannelItem item = (ChannelItem)itemContainer.getChildAt(i);
            if (item == selectedView) {
                updateSelectedItemStyle(item, 0.0f);
            } else {
                updateUnselectedItemStyle(item, 0.0f);
            }
        }
    }

    protected void setupViews() {
        // The container comes before the indicator so the indicator is added after itemContainer
        // and drawn on top. The red-dot drawable is loaded before configureChannelBar binds items
        // with it.
        setupContainer();
        setupIndicator();
        loadShadows();
        loadRedDotDrawable();
        configureChannelBar();
        subscribeChannelRefresh();
        subscribeRefreshEvent();

        Consumer<AppSkinChangeEvent> eventSkinChange = new Consumer<AppSkinChangeEvent>() {

            @Override
            public void accept(AppSkinChangeEvent event) throws Exception {
                onSkinChanged((AppSkinChangeEvent) event);
            }

            public void onSkinChanged(AppSkinChangeEvent event) {
                // A skin change reloads colors, indicator image and shadows, then re-applies the
                // selection. Items are not rebuilt.
                loadIndicatorColors();
                loadIndicatorImage();
                loadShadows();
                refreshSelection(false);
            }
        };

        // Delivered on the main thread and bound to the view's lifetime like the other
        // subscriptions.
        EventBus.getInstance().toObservableSticky(AppSkinChangeEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventSkinChange);

        setupScrollListener();
    }

    /**
     * 订阅Channel刷新事件
     */
    protected void subscribeChannelRefresh() {
        Consumer<RssSignalEvent> eventConsumer = new Consumer<RssSignalEvent>() {

            @Override
            public void accept(RssSignalEvent event) throws Exception {
                onEvent((RssSignalEvent) event);
            }

            public void onEvent(RssSignalEvent event) {
                // Goes through refreshOrDefer so the bar is not rebuilt while its activity is not
                // on top.
                refreshOrDefer();
            }
        };

        // There is no observeOn, so the consumer runs on whichever thread emits the event.
        EventBus.getInstance().toObservable(RssSignalEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(eventConsumer);
    }

    /**
     * 订阅刷新事件
     */
    protected void subscribeRefreshEvent() {
        Consumer<BizModuleEvent> eventConsumer = new Consumer<BizModuleEvent>() {

            @Override
            public void accept(BizModuleEvent event) throws Exception {
                onBizModuleEvent((BizModuleEvent) event);
            }

            public void onBizModuleEvent(BizModuleEvent event) {
                // Module events rebuild immediately, without the deferral check.
                refreshView();
            }
        };

        EventBus.getInstance().toObservable(BizModuleEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(eventConsumer);
    }

    protected void setupContainer() {
        // No viewport fill, so items keep their natural width. setWillNotDraw(false) makes the
        // overridden draw() with shadows run, and scrollbars and over-scroll effects are turned
        // off.
        setFillViewport(false);
        setWillNotDraw(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        container = new FrameLayout(context);
        addView(container);
        itemContainer = createItemContainer();
        container.addView(itemContainer);
    }

    protected void configureChannelBar() {
        // getItemHeight runs first because it sets itemPadding and barHeight, which binding reads.
        // Colors are loaded before items because bindChannelItem passes defaultTextColor.
        float itemHeight = style.getItemHeight();
        itemMargin = getResources().getDimensionPixelSize(R.dimen.list_item_nick_name_margin_top);
        loadIndicatorImage();
        loadIndicatorColors();
        // itemWidth is the item height times the title font scale. For example, 16 at scale 1.25
        // gives 20.
        itemWidth = (int)(itemHeight * FontSizeSetting.getInstance().getTitleTextScale());
        firstLayout = true;
        lastMeasuredWidth = -1;
        // channelCount stays 0 while items are built and only afterwards takes the list size.
        channelCount = 0;
        addChannelItems();
        channelCount = ListUtils.size(channels);
        registerExposureListener();
    }

    protected void addChannelItems() {
        // Rebuilds every item from scratch. channels must be non-null here.
        itemContainer.removeAllViews();
        int count = channels.size();
        for (int i = 0; i < count; i++) {
            Channel current = channels.get(i);
            ChannelItem item = buildChannelItem(current, i, count);
            itemContainer.addView(item);
        }
    }

    protected void setupIndicator() {
        // The indicator starts hidden until it is first positioned.
        indicator = new ImageView(context);
        loadIndicatorImage();
        indicator.setLayoutParams(style.createIndicatorParams());
        indicator.setVisibility(View.GONE);
        container.addView(indicator);
    }

    protected void loadIndicatorImage() {
        // A color string from the style wins. Otherwise the style installs its own drawable, and
        // in both cases FIT_XY stretches it to the layout-param width.
        String ret = style.getIndicatorColor();
        if (!TextUtils.isEmpty(ret)) {
            Drawable indicatorView = createDrawableFromColor(ret);
            indicator.setImageDrawable(indicatorView);
        } else {
            style.setIndicatorDrawable();
        }
        indicator.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    protected void loadShadows() {
        Pair<Drawable, Drawable> shadows = style.getShadowDrawables();
        setShadowDrawables(shadows.first, shadows.second);
    }

    protected void loadRedDotDrawable() {
        // One drawable instance is handed to every item through setRedDot.
        redDotDrawable = getResources().getDrawable(R.drawable.kb_channel_feed_red_dot_bg);
    }

    /**
     * 上报当前可见频道的曝光
     */
    public void reportChannelExposure() {
        // Each item updates wasVisible from the bar's global visible rect. Visible items
        // contribute their chlid and 1-based position, with "|" appended after each such entry
        // unless it is the last child.
        int childCount = itemContainer.getChildCount();
        getGlobalVisibleRect(globalRect);
        StringBuilder chlids = new StringBuilder();
        StringBuilder locations = new StringBuilder();
        for (int i = 0; i < childCount; i++) {
            View view = itemContainer.getChildAt(i);
            if (view instanceof ChannelItem) {
                ChannelItem item = (ChannelItem) view;
                item.onVisibleRectChanged(globalRect);
                if (item.wasVisible) {
                    chlids.append(item.getChlid());
                    locations.append(i + 1);
                    if (i != childCount - 1) {
                        chlids.append("|");
                        locations.append("|");
                    }
                }
            }
        }

        ElementExposureReporter.create()
                .setArea("channel_bar")
                .setElementInfo(ElementInfoFactory.channelElement(chlids.toString(), locations.toString()))
                .send();
    }

    /**
     * 根据个性化推荐开关替换频道名称中的推荐文案
     */
    protected void replaceRecommendName() {
        String cannotStr;
        String canStr;
        // When personal recommendation is on, the getRecommendReplaceStr text becomes "推荐"; when
        // off, the reverse. For example, with the switch off and the base text, "推荐" becomes "要闻".
        // Empty names are skipped, and String.replace swaps every occurrence.
        boolean shouldAdjustRecommend = PersonalPrivacyController.Companion.getInstance().isPersonalRecommendEnabled();
        if (shouldAdjustRecommend) {
            cannotStr = getRecommendReplaceStr();
            canStr = "推荐";
        } else {
            cannotStr = "推荐";
            canStr = getRecommendReplaceStr();
        }
        for (Channel channel : channels) {
            String channelName;
            if (TextUtils.isEmpty(channel.getChannelName())) {
                continue;
            }
            channelName = channel.getChannelName();
            if (channelName.contains(cannotStr)) {
                channel.setChannelName(channelName.replace(cannotStr, canStr));
            }
        }
    }

    /**
     * 刷新栏目和选中的栏目，如果当前没有显示，那么需要延迟刷新
     */
    public void refreshOrDefer() {
        // Deferred when the context is an Activity other than
        // ActivityStackManager.getActivityFromTop(1). flushPendingRefresh runs the refresh later.
        // A non-Activity context always refreshes at once.
        if (getContext() instanceof Activity && ActivityStackManager.getActivityFromTop(1) != getContext()) {
            refreshPending = true;
            return;
        }
        refreshView();
    }

    /**
     * 刷新ChannelBar和当前选中的频道
     */
    public void refreshView() {
        // The scale is re-read first, and the index restored before configureChannelBar rebuilds
        // items from the reloaded list. Selection is applied only after the items exist.
        style.updateIndicatorScale();
        LogUploader.logDebug("ChannelBarRss", "refreshView");
        restoreSelectedIndex();
        configureChannelBar();
        setActive(currentIndex);
        refreshRedDot();
    }

    /**
     * 完全刷新当前ChannelBar
     */
    public void refresh() {
        // Unlike refreshView, this does not update the indicator scale. It also focuses the
        // current item and notifies the refresh listener with the restored index.
        LogUploader.logDebug("ChannelBarRss", "refresh");
        restoreSelectedIndex();
        configureChannelBar();
        setActive(currentIndex);
        requestFocusCurrent();
        if (refreshListener != null) {
            refreshListener.onChannelRefreshed(currentIndex);
        }
        refreshRedDot();
    }

    public interface ChannelBarRefreshListener {

        /**
         * Called from refresh() with the selected index after the bar is rebuilt.
         */
        void onChannelRefreshed(int position);
    }

    /**
     * Strategy that the bar calls for sizes, colors and drawables. Several methods also write bar
     * fields (itemPadding, barHeight, indicatorPadding, the default colors, scaleFactor), so
     * configureChannelBar and setupIndicator depend on the order in which they call them.
     */
    public interface ChannelBarStyle {

        float getItemHeight();

        Pair<String, String> getTextColors();

        ViewGroup.LayoutParams createIndicatorParams();

        ChannelItem createItem(Context context);

        String getIndicatorColor();

        void updateIndicatorScale();

        void setTextColors(String colors, String unSeletedColor);

        boolean isEdgeShadowEnabled();

        boolean shouldShowIndicator(float offset);

        float getIndicatorScale();

        Pair<Drawable, Drawable> getShadowDrawables();

        void setIndicatorDrawable();

        void setDefaultColors();

        void registerSkinView();
    }
}
