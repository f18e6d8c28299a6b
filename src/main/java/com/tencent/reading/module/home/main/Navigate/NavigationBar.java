/*
 * Builds and runs the bottom tab bar. It hosts one of two tab rows as its single child: a built-in
 * row inflated once, or a third-party-skin row, chosen by SkinConfigManager. It sizes its own
 * height to that child. refresh rebuilds the Tab views from TabDisplayInfo entries using one
 * snapshot of the tab config, selects a tab, registers for dynamic skin changes and posts a
 * RefreshNavBarEvent. Clicks, immerse events from the EventBus and setSelectedTab all act on
 * selectedTab and the nonSkinBackground flag, which applySkinState uses to switch the background
 * and each tab's immerse look. Drawing is wrapped in a grayscale layer and reported to an optional
 * draw callback.
 */
package com.tencent.reading.module.home.main.Navigate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.lib.skin.attr.CustomAttrRef;
import com.tencent.lib.skin.attr.CustomAttr.CustomAttrHandler;
import com.tencent.lib.skin.base.DynamicSkinContainer;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.ReportState;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.grayscale.GrayscaleLayer;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.minetab.MineEntryController;
import com.tencent.reading.model.pojo.PendantExtraInfo;
import com.tencent.reading.module.home.main.Navigate.event.ImmerseEvent;
import com.tencent.reading.module.home.main.skin.SkinConfigManager;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.report.MineBonusReporter;
import com.tencent.reading.rmp.ReportUtil;
import com.tencent.reading.ui.DispatchDrawCallback;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 底部Tab栏
 */
public class NavigationBar extends FrameLayout implements View.OnClickListener, TabRectProvider {
    private static final String TAG = "D_Skin";
    /**
     * Currently selected tab, or null once refresh starts or when a requested id matches no tab;
     * the immerse-event handler reads it.
     */
    public Tab selectedTab;
    private Context context;
    private CustomAttrHandler customAttr;
    private boolean firstDraw = true;
    /**
     * When true the tab row gets no side padding; otherwise applyPadding uses the left and right
     * padding dimensions.
     */
    private boolean fullWidth = true;
    private View backgroundView;
    private GrayscaleLayer drawHelper;
    private DispatchDrawCallback dispatchDrawListener;
    private LinearLayout internalNavigatorLayout;
    /**
     * True while the background shows the shadow drawable instead of the plain or skin background;
     * applySkinState compares the requested immerse value against it.
     */
    private boolean nonSkinBackground;
    private OnBarClickListener barClickListener;
    /**
     * Copy of the list passed to the last refresh; refresh builds one Tab per entry in this order.
     */
    private List<TabDisplayInfo> tabInfos;
    /**
     * 第三方皮肤
     */
    private LinearLayout externalNavigatorLayout;

    /**
     * Live Tab views in display order; a tab's index here is the position given to Tab.createTab
     * and to NavigateManager.selectTab.
     */
    private List<Tab> tabs;

    public NavigationBar(Context context) {
        super(context);
        initView(context);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    /**
     * Picks the row for the current skin mode. Both getters also make that row's parent the
     * frame's only child, so calling this swaps rows when the skin mode has changed. Padding is
     * reapplied on every call.
     */
    private ViewGroup getTargetNavigatorView() {
        ViewGroup targetNavigatorView;
        if (SkinConfigManager.getInstance().isExternalSkin()) {
            targetNavigatorView = getExternalNavigatorView();
        } else {
            targetNavigatorView = getInternalNavigatorView();
        }
        applyPadding(targetNavigatorView);
        return targetNavigatorView;
    }

    /**
     * 强制设置居中
     */
    private void setCenterInParent(ViewGroup.LayoutParams layoutParams) {
        // Only RelativeLayout params are changed; the horizontal-center rule is removed so it does
        // not compete with centering in the parent.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relateLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            relateLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            relateLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        }
    }

    private void setNonSkinBackground(boolean nonSkinBackground) {
        // true selects the shadow drawable, false the plain bar background; the flag is stored
        // after the drawable so it always matches what is shown.
        int resid = nonSkinBackground ? R.drawable.nav_image_shadow : R.drawable.nav_image_bg;
        backgroundView.setBackgroundResource(resid);
        this.nonSkinBackground = nonSkinBackground;
    }

    private ViewGroup getInternalNavigatorView() {
        // Inflated once; later calls only refresh the background and reattach the row if needed.
        if (internalNavigatorLayout == null) {
            View view = NavigateBarViewFactory.createBarView(getContext());
            internalNavigatorLayout = view.findViewById(R.id.main_bar_bottom_layer);
            backgroundView = view.findViewById(R.id.main_tab_background_vertical);
            internalNavigatorLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            internalNavigatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        }


        // 获取皮肤
        Bitmap bitmap = NavigateManager.getInstance().tabBackground;
        // Without a skin bitmap the current flag is re-applied, so an immersed bar keeps its
        // shadow; a skin bitmap takes precedence and clears the flag.
        if (bitmap == null) {
            setNonSkinBackground(nonSkinBackground);
        } else {
            backgroundView.setBackground(new BitmapDrawable(bitmap));
            nonSkinBackground = false;
        }

        // The inflated root, which is the row's parent, is attached only when it is not already
        // the first child; it replaces whatever row was shown and is bottom-aligned in the frame.
        if (getChildAt(0) != ((View) internalNavigatorLayout.getParent())) {
            removeAllViews();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            addView((View) internalNavigatorLayout.getParent(), params);
        }
        return internalNavigatorLayout;
    }

    private CustomAttrHandler getCustomAttr(final String attrName) {
        // Built on the first call and reused by later calls.
        if (customAttr == null) {
            customAttr = new CustomAttrHandler(attrName) {
                @Override
                protected void apply(View view) {
                    // Skin application is ignored unless a third-party skin is active.
                    if (!SkinConfigManager.getInstance().isExternalSkin()) {
                        return;
                    }
                    final CustomAttrHandler self = this;
                    // The refresh is posted to the view's queue, then NavigateManager.refresh runs
                    // on the io scheduler. The completion action also runs there, since nothing
                    // switches back to the main thread, and it only logs the thread name.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            LogUploader.logDebug(TAG, "CustomAttr.IApply.apply: " + attrName);
                            Completable.fromAction(new Action() {
                                @Override
                                public void run() throws Exception {
                                    NavigateManager.getInstance().refresh((CustomAttrHandler) self);
                                }
                            }).subscribeOn(Schedulers.io()).subscribe(new Action() {
                                @Override
                                public void run() {
                                    LogUploader.logDebug(TAG, "getCustomAttr" +
                                            "IApply.call: " + Thread.currentThread().getName());
                                }
                            });
                        }
                    });
                }
            };
        }
        return customAttr;
    }

    private void initView(Context context) {
        this.context = context;
        // Created before any row is attached, so refresh and the lookups can iterate it from the
        // start.
        tabs = new ArrayList<>();

        ViewGroup croupInit = getTargetNavigatorView();
        LogUploader.logDebug(TAG, "getTargetNavigatorView in init: " + (croupInit == externalNavigatorLayout));


        // Subclass hook. It runs inside this constructor, before any subclass field initializers
        // have run and before drawHelper exists.
        onInitExtra();
        // dispatchDraw skips the gray layer while this is still null.
        drawHelper = new GrayscaleLayer(this, 1);
    }

    private void setMinimumHeight(View view, int height) {
        if (view == null) {
            return;
        }
        // Null views are skipped; a layout pass is requested so the new minimum takes effect.
        view.setMinimumHeight(height);
        view.requestLayout();
    }

    /**
     * type selects the side: 0 left, 1 top, 2 right, 3 bottom. Any other value, or params without
     * margins, leaves the view untouched. An unchanged value returns early so no relayout is
     * triggered.
     */
    private void setMargin(View view, int margin, int type) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin_params = (ViewGroup.MarginLayoutParams) layoutParams;
            if (type == 0) {
                if (margin_params.leftMargin == margin) {
                    return;
                }
                margin_params.leftMargin = margin;
            } else if (type == 1) {
                if (margin_params.topMargin == margin) {
                    return;
                }
                margin_params.topMargin = margin;
            } else if (type == 2) {
                if (margin_params.rightMargin == margin) {
                    return;
                }
                margin_params.rightMargin = margin;

            } else if (type == 3) {
                if (margin_params.bottomMargin == margin) {
                    return;
                }
                margin_params.bottomMargin = margin;
            } else {
                return;
            }
            view.setLayoutParams(margin_params);
        }

    }

    /**
     * 强制设置居中
     */
    private void setHorizontalCenter(ViewGroup.LayoutParams layoutParams) {
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relateLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            relateLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            relateLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
    }

    private void applyPadding(ViewGroup stub) {
        if (stub == null) {
            return;
        }
        // With fullWidth the row spans edge to edge; otherwise left and right padding come from
        // dimension resources, and top and bottom stay 0.
        if (fullWidth) {
            stub.setPadding(0, 0, 0, 0);
        } else {
            stub.setPadding(getResources().getDimensionPixelSize(R.dimen.main_tab_padding_left), 0,
                    getResources().getDimensionPixelSize(R.dimen.main_tab_padding_right), 0);
        }
    }

    private void layoutTab(Tab tab, TabData.Config config) {
        // Sizing applies only to the built-in row; tabs in the external-skin row keep their
        // inflated sizes. Calling getTargetNavigatorView here also reattaches and re-pads the row.
        if (!isExternalNavigatorView(getTargetNavigatorView())) {
            // The bar height drives both the background view and the tab's minimum height so the
            // two line up.
            int targetHeight = config.getBarHeight();
            setViewHeight(backgroundView, targetHeight);
            setMinimumHeight(tab.findViewById(R.id.main_tab_layout), targetHeight);
            ViewGroup container = tab.findViewById(R.id.tab_container);
            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
            // Overlap mode 2 anchors the icon container by a bottom margin, taken from the
            // absolute value of the tab's overlap offset. Other modes use the configured top
            // margin.
            if (tab.getTabOverlap() == 2) {
                if (containerParams instanceof ViewGroup.MarginLayoutParams) {
                    int marginBottom = TabData.Config.getDimensionSafe(getContext(), Math.abs(tab.getOverlap2MarginBottom()), 0);
                    setMargin(container, marginBottom, 3);
                }

            } else if (containerParams instanceof ViewGroup.MarginLayoutParams) {
                int marginTop = config.getIconMarginTop();
                setMargin(container, marginTop, 1);
                // A top margin of Integer.MIN_VALUE selects centering in the parent; any other
                // value keeps horizontal centering and lets the top margin place the icon
                // vertically.
                if (marginTop != Integer.MIN_VALUE) {
                    setHorizontalCenter(containerParams);
                } else {
                    setCenterInParent(containerParams);
                }
            }
            // Icon size depends on the tab's info; setViewSize takes height before width and
            // ignores zero values.
            int iconHeight = config.getIconHeight(tab.getTabInfo());
            int iconWidth = config.getIconWidth(tab.getTabInfo());

            setViewHeight(tab.findViewById(R.id.main_tab_image), iconHeight);
            setViewSize(tab.getButton(), iconHeight, iconWidth);
            if (tab.getButton() != null) {
                tab.getButton().setScale(config.icon_scale);
            }
            // The text size is applied in raw pixels, as supplied by the config.
            tab.getNavTv().setTextSize(TypedValue.COMPLEX_UNIT_PX, config.getTextSize());
            setMargin(tab.getNavTv(), config.getTextMarginTop(), 1);
        }
    }

    private boolean isExternalNavigatorView(View skin) {
        // True only when the external row exists and is the given view; before it is inflated
        // nothing matches.
        return externalNavigatorLayout != null && skin == externalNavigatorLayout;
    }

    private ViewGroup getExternalNavigatorView() {
        if (externalNavigatorLayout == null) {
            // The external row is inflated once, without a parent.
            View view = View.inflate(getContext(), R.layout.tab_container_layout, null);
            externalNavigatorLayout = view.findViewById(2131363669);

            ViewGroup.LayoutParams paddingLayoutParams = view.findViewById(R.id.main_tab_padding_layout).getLayoutParams();
            if (paddingLayoutParams != null) {
                // The padding layer is one pixel shorter than the bar layer height dimension; for
                // example, a 50px dimension gives 49px.
                paddingLayoutParams.height = (int) getContext().getResources().getDimension(R.dimen.main_tab_layer_height) - 1;
            }
            externalNavigatorLayout.setGravity(Gravity.BOTTOM);
        }

        // 加入到显示层次中
        if (getChildAt(0) != ((View) externalNavigatorLayout.getParent())) {
            removeAllViews();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            addView((View) externalNavigatorLayout.getParent(), params);
        }
        return externalNavigatorLayout;
    }

    private void setViewHeight(View view, int height) {
        // Height-only resize; a width of 0 means the width is left unchanged.
        setViewSize(view, height, 0);
    }

    private void setViewSize(View view, int height, int width) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams viewParams = view.getLayoutParams();
        boolean needUpdate = false;
        // A zero size leaves that dimension as is, and setLayoutParams is called only when
        // something changed. For example, height 48 on params already 48 with width 0 makes no
        // call.
        if (height != 0 && viewParams.height != height) {
            viewParams.height = height;
            needUpdate = true;
        }
        if (width != 0 && viewParams.width != width) {
            viewParams.width = width;
            needUpdate = true;
        }
        if (needUpdate) {
            view.setLayoutParams(viewParams);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The gray layer is saved before the children draw and restored after, so it covers the
        // whole bar; both steps are skipped while drawHelper is null.
        if (drawHelper != null) {
            drawHelper.saveGrayLayer(canvas, getWidth(), getHeight());
        }
        super.dispatchDraw(canvas);
        if (drawHelper != null) {
            drawHelper.restoreLayer(canvas);
        }
        // The first draw after construction, or after a new listener is set, reports onDispatchDraw.
        // Later draws report onPostDispatchDraw. firstDraw is cleared even when there is no listener.
        if (firstDraw) {
            firstDraw = false;
            if (dispatchDrawListener != null) {
                dispatchDrawListener.onDispatchDraw();
            }
        } else if (dispatchDrawListener != null) {
            dispatchDrawListener.onPostDispatchDraw();
        }
    }

    public List<Tab> getAllTabs() {
        // Returns the live list, not a copy, so changes made by callers affect the bar.
        return tabs == null ? new ArrayList<Tab>() : tabs;
    }

    @Override
    public int getContentHeight() {
        // When the external row is the attached child, the height is the fixed bar layer
        // dimension. Otherwise it is the background view's laid-out height, which is 0 before the
        // first layout.
        if (externalNavigatorLayout != null
                && (externalNavigatorLayout.getParent() == getChildAt(0))) {
            return (int) (getContext().getResources().getDimension(R.dimen.main_tab_layer_height));
        } else {
            return backgroundView.getHeight();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The subscription is bound to the view's attach state and delivered on the main thread; a
        // new one is made on each attach.
        EventBus.getInstance().toObservable(ImmerseEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onImmerseEvent((ImmerseEvent) o);
                    }

                    public void onImmerseEvent(ImmerseEvent event) {
                        String tabId = event.tabId;
                        String currentTabId = selectedTab != null ? selectedTab.getTabId() : "";
                        // Only an event for the currently selected tab is applied. With no
                        // selection the current id is empty, and empty event ids are ignored, so
                        // nothing matches. The request is stored on the tab so updateTab can
                        // reapply it later.
                        if (!TextUtils.isEmpty(tabId) && tabId.equals(currentTabId)) {
                            selectedTab.setImmerseRequestedByChannel(event.immerse);
                            applySkinState(selectedTab, event.immerse);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only Tab views report and select; every click, Tab or not, is passed to EventCollector
        // at the end.
        if (v instanceof Tab) {
            Tab t = (Tab) v;
            TabDisplayInfo tabInfo = t.getTabInfo();
            String tabId = tabInfo != null ? tabInfo.id : "";
            Tab.TabReminderStatus reminderStatus = t.getTabReminderStatus();
            // refresh_guide records whether the tab's reminder is visible; style, count and word
            // are added only when visible is 1.
            UserActionReporter reporter = UserActionReporter.create()
                    .setArea("bottom")
                    .setRef(ParamsFactory.createParams100201())
                    .setElementInfo(ElementInfoFactory.tabElement(tabId, ""))
                    .addParam("refresh_guide", reminderStatus.visible);
            if (reminderStatus.visible == 1) {
                reporter = reporter.addParam("style", reminderStatus.type)
                        .addParam("num", reminderStatus.count)
                        .addParam("word", reminderStatus.word);
            }
            reporter.send();


            // Tabs with pendant extra info also send that info's click-report URL.
            PendantExtraInfo reminder = tabInfo != null ? tabInfo.extraInfo : null;
            if (reminder != null) {
                ReportUtil.sendReport(reminder.getClickReportUrl());
            }
            if ("profile".equals(tabId)) {
                BossReporter2.reportMyTabFrom("bottom_tab");
                if (t.isEnvelopeIconVisible()) {
                    MineBonusReporter.trackBonusIconClick(context, "bottom_tab");
                }
            }
            // Clicking the already selected tab counts as a re-click. With a listener set and a
            // non-empty id, it reports a list refresh to the feeds service and flags an iconState
            // of 4 as a news sub-tab.
            boolean isSourceTab = t.equals(selectedTab);
            if (barClickListener != null) {
                if (isSourceTab && !TextUtils.isEmpty(tabId)) {
                    final boolean isNewsSubTab = t.iconState == 4;
                    IFeedsService feedsService = AppManifest.getInstance().queryService(IFeedsService.class);
                    feedsService.reportListRefresh(tabId, isNewsSubTab);
                }
                // The tab is marked selected and the listener notified only when a listener is
                // set; without one the click changes no selection.
                t.setSelected(true);
                barClickListener.onTabClick(tabInfo, isSourceTab);
            }
            // Element params for video reporting come from PageTracker's current and previous
            // session key and value, plus fixed page, area and action values.
            Map<String, Object> params = new HashMap<>();
            params.put("dt_pgid", "14");
            params.put("channel_id", PageTracker.currentSessionKey);
            params.put("to_tab_id", PageTracker.currentSessionValue);
            params.put("eid", "tab_button");
            params.put("area", "tab_bar");
            params.put("actionid", "click_tab");
            params.put("click_type", "single");
            params.put("tab_id", PageTracker.previousSessionValue);
            params.put("ref_channel", PageTracker.previousSessionKey);
            VideoReporter.setElementParams(t, params);
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The frame's height is forced to its first child's measured height, so the bar is exactly
        // as tall as the attached row; the width comes from the normal measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildAt(0) != null) {
            setMeasuredDimension(getMeasuredWidth(), getChildAt(0).getMeasuredHeight());
        }
    }

    public void setBarOnClickListener(OnBarClickListener listener) {
        this.barClickListener = listener;
    }

    /**
     * 注册一个dispatchDraw回调
     */
    public void setOnDispatchDrawListener(DispatchDrawCallback listener) {
        firstDraw = true;
        dispatchDrawListener = listener;
    }


    public void setSelectedTab(final String tabId, final boolean silent) {
        // Re-selecting the current id returns at once, leaving both state and NavigateManager
        // untouched.
        if (selectedTab != null && selectedTab.getTabInfo().id.equals(tabId)) {
            return; // 没有变化
        }
        if (selectedTab != null) {
            // The old tab is deselected before the search, so an unknown id leaves no tab
            // selected.
            selectedTab.setSelected(false);
        }
        Tab destTab = null;
        int currentTabPosition = 0;
        // Linear search by id, where the count of skipped tabs becomes the position. For example,
        // tabs home, video, profile and id video give position 1.
        Iterator<Tab> iterator = tabs.iterator();
        while (iterator.hasNext()) {
            Tab next = iterator.next();
            if (next.getTabInfo().id.equals(tabId)) {
                destTab = next;
                break;
            } else {
                currentTabPosition++;
            }
        }

        if (destTab != null) {
            // updateTab applies the tab's stored immerse state before selection. silent skips
            // setSelectedState but still marks the tab selected.
            updateTab(destTab);
            destTab.setSelected(true);
            if (!silent) {
                destTab.setSelectedState();
            }
            selectedTab = destTab;
        } else {
            selectedTab = null;
        }

        // NavigateManager is told only when a tab was found.
        if (selectedTab != null) {
            NavigateManager.selectTab(selectedTab.getTabInfo(), currentTabPosition, silent);
        }
    }

    @Override
    public Rect getTabRect(int tabIndex) {
        // Returns null for an out-of-range index or for a tab with no visible part. Otherwise it
        // returns the tab's visible rect in root-view coordinates, reusing the same Rect.
        if (tabs != null && tabIndex >= 0 && tabIndex < tabs.size()) {
            Tab tab = tabs.get(tabIndex);
            Rect out = new Rect();
            if (tab.getLocalVisibleRect(out)) {
                tab.getGlobalVisibleRect(out);
                return out;
            }
        }
        return null;
    }

    public Tab findTabById(String tabId) {
        // A null or empty id returns null without searching; otherwise the first tab with that id
        // is returned.
        if (StringUtils2.isEmpty(tabId)) {
            return null;
        }
        for (Tab tab : tabs) {
            if (tabId.equals(tab.getTabInfo().id)) {
                return tab;
            }
        }
        return null;
    }

    public String findTabIdOrEmpty(String tabId) {
        String foundId = "";
        Tab targetTab = null;
        for (Tab tab : tabs) {
            // Returns the matching tab's id, or an empty string when none matches.
            // TextUtils.equals also lets a null id match a tab whose id is null.
            if (TextUtils.equals(tab.getTabInfo().id, tabId)) {
                targetTab = tab;
                break;
            }
        }
        if (targetTab != null) {
            foundId = targetTab.getTabInfo().id;
        }
        return foundId;
    }

    /**
     * Empty hook called once from each constructor; subclasses may override it.
     */
    protected void onInitExtra() {
    }

    /**
     * 按Tab的沉浸状态更新背景和各Tab样式
     */
    public void updateTab(Tab targetTab) {
        // Null is ignored; otherwise the tab's last immerse request, stored by the immerse-event
        // handler, is reapplied.
        if (targetTab == null) {
            return;
        }
        applySkinState(targetTab, targetTab.immerseRequestedByChannel);
    }

    public void applySkinState(Tab immerseTab, boolean immerse) {
        // 处理背景
        boolean wasNonSkinBackground = nonSkinBackground;
        // The flag is captured before any switch so the last step can see the background state on
        // entry; setNonSkinBackground runs only when immerse differs from it.
        if (immerse != wasNonSkinBackground) {
            setNonSkinBackground(immerse);
        }
        //  处理所有按钮 + Tab
        List<Tab> tabs = getAllTabs();
        // Every tab except immerseTab takes the requested look.
        for (Tab tab : tabs) {
            if (tab.equals(immerseTab)) {
                continue;
            }

            tab.showImmerse(immerse);
        }

        // immerseTab is reset to the non-immerse look only if the background was in shadow mode on
        // entry. For example, shadow on and immerse false: the background is restored and all
        // tabs, immerseTab included, are un-immersed.
        if (wasNonSkinBackground) {
            immerseTab.showImmerse(false);
        }
    }

    public void refreshTabInfo(String tabId) {
        if (StringUtils2.isEmpty(tabId)) {
            return;
        }
        for (Tab tab : tabs) {
            if (tabId.equals(tab.getTabInfo().id)) {
                // Each matching tab is given its own current info again so setTabInfo re-applies
                // it; every tab with that id is handled.
                tab.setTabInfo(tab.getTabInfo());
            }
        }
    }

    public void updateTabInfos(List<TabDisplayInfo> tabInfos) {
        // Null or empty input is ignored. Tabs are matched by id against every entry, so with
        // duplicate ids the last entry wins. Tabs without an entry keep their info, and no tabs
        // are added or removed.
        if (ListUtils.isEmpty(tabInfos)) {
            return;
        }
        for (Tab tab : tabs) {
            for (TabDisplayInfo tabDisplayInfo : tabInfos) {
                if (TextUtils.equals(tab.getTabId(), tabDisplayInfo.id)) {
                    tab.setTabInfo(tabDisplayInfo);
                }
            }

        }
    }

    /**
     * 刷新NavigationBar布局
     * @param tabs       显示的tabs
     * @param selectedId 当前选中的tab
     */
    public void refresh(List<TabDisplayInfo> tabs, final String selectedId) {
        LogUploader.logDebug(TAG, "NavigationBar.refresh: ");
        // Selection is cleared first so setSelectedTab below cannot return early on the old tab.
        // The old tab views are then dropped from the list, and the row is emptied.
        this.selectedTab = null;
        List<Tab> removeList = new ArrayList<>(this.tabs);
        this.tabs.clear();

        // A copy, so later changes to the caller's list do not affect the built tabs.
        this.tabInfos = new ArrayList<>(tabs);

        ViewGroup croup = getTargetNavigatorView();
        LogUploader.logDebug(TAG, "getTargetNavigatorView in refresh: " + isExternalNavigatorView(croup));
        croup.removeAllViews();

        int index = 0;
        // One config snapshot is used for every tab, so all tabs in this refresh are sized
        // consistently.
        TabData.Config config = NavigateManager.getInstance().getTabConfig().snapshot();

        for (TabDisplayInfo tab : this.tabInfos) {
            // Zero width with weight 1 splits the row equally among the tabs, each bottom-aligned;
            // index gives each tab its position.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            params.weight = 1.0f;
            final Tab t = Tab.createTab(context, this, index, tab);
            t.setLayoutParams(params);
            layoutTab(t, config);
            croup.addView(t);
            this.tabs.add(t);
            index++;
        }

        // The report state gets the selected id if such a tab exists, else an empty id, before
        // setSelectedTab applies the selection with its visual state.
        ReportState.setCurrentTab(findTabIdOrEmpty(selectedId));
        setSelectedTab(selectedId, false);

        // When hosted in a DynamicSkinContainer, the bar registers its custom skin attribute on
        // every refresh.
        if (getContext() instanceof DynamicSkinContainer) {
            List<CustomAttrRef> list = new ArrayList<>();
            list.add(new CustomAttrRef("custom", getCustomAttr("NavigationBar")));
            ((DynamicSkinContainer) getContext()).dynamicAddView(this, list);
        }

        // The image download and tips request are posted to run after the current message, once
        // the new tabs are in place.
        post(new Runnable() {
            @Override
            public void run() {
                SkinConfigManager.getInstance().startDownloadImage();
                NavigateManager.getInstance().sendNavBarTips(1989);
            }
        });

        // Whether a profile tab is in the new list decides if the my-tab is marked as showing; the
        // RefreshNavBarEvent of type 1 then announces the finished rebuild.
        MineEntryController.getInstance().setShowingMyTab(NavigateManager.getInstance().containsTabInList(tabs, "profile"));
        EventBus.getInstance().post(new RefreshNavBarEvent(1));
    }

    /**
     * Receives each tab click with the tab's info and whether that tab was already selected.
     */
    public interface OnBarClickListener {

        /**
         * 点击完某个tab需要进行处理时
         */
        void onTabClick(TabDisplayInfo source, boolean isSourceTab);
    }
}
