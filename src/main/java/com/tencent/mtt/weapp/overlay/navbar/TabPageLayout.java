/*
 * Shows the pages of a mini app inside one view, with an optional tab bar when the TabBarConfig
 * has more than one tab. Each tab index owns one PageWebview slot that loadPage creates on first
 * use. switchTab then hides and pauses the current page and either loads a new page or shows the
 * cached one, before updating tab highlighting and reporting an open-page event. A bottom tab bar
 * sits below the page area. A top tab bar is overlaid below the title bar, and each affected page
 * is told its height. Once destroy sets the destroyed flag, many methods return early.
 */
package com.tencent.mtt.weapp.overlay.navbar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.mtt.weapp.WeAppContext;
import com.tencent.mtt.weapp.report.ReportEvent;
import com.tencent.mtt.weapp.transfer.PageWebview;
import com.tencent.mtt.weapp.util.ThreadUtils2;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 多tab时，每个tab显示的布局
 */
public class TabPageLayout extends RelativeLayout {

    private Activity activity;
    private WeAppContext context;

    private TabBarConfig tabConfig;
    private boolean hasTabBar = false;
    private boolean isTabBarTop = false;
    private LinearLayout tabBarContainer;
    /**
     * One view per tab index, or null when there is no tab bar. A slot stays null where getTabItem
     * returned null.
     */
    private TabItemView[] tabItemViews;

    private FrameLayout pageContainer;
    /**
     * One slot per tab, or a single slot without a tab bar. Slots fill lazily and the array is
     * nulled by destroy.
     */
    private PageWebview[] pages;
    private PageWebview currentPage;

    /**
     * Last index highlighted by updateTabSelection. applyTabBarStyle reuses it to restore the
     * selection after restyling.
     */
    private int selectedIndex = 0;

    /**
     * Id given to the tab bar container so the page container can be placed ABOVE it. On API 17+
     * it is replaced by a generated id.
     */
    private int tabBarId = 123456;

    /**
     * Any non-null parent makes hasValidPage report true.
     */
    private TabPageLayout parentLayout;

    private boolean destroyed = false;

    public boolean isPageLoaded() {
        return currentPage != null && currentPage.isLoaded();
    }

    public TabPageLayout(Activity activity, TabBarConfig tabConfig, TabPageLayout parentLayout, WeAppContext weAppContext) {
        super(activity);
        this.activity = activity;
        this.context = weAppContext;
        this.parentLayout = parentLayout;
        this.tabConfig = tabConfig;
        LayoutParams pageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pageContainer = new FrameLayout(activity);
        int tabCount = tabConfig == null ? 0 : tabConfig.getTabCount();

        // Zero or one tab means one page slot and no tab bar views at all.
        if (tabCount <= 1) {
            pages = new PageWebview[1];
            hasTabBar = false;
        } else {
            hasTabBar = true;
            pages = new PageWebview[tabCount];
            tabItemViews = new TabItemView[tabCount];
        }

        if (hasTabBar) {
            isTabBarTop = tabConfig.getPosition() == TabBarConfig.POSITION_TOP;
            tabBarContainer = new LinearLayout(activity);
            tabBarContainer.setOrientation(LinearLayout.VERTICAL);

            // Only a bottom bar gets a 1px line in the accent colour. It is added first in the
            // vertical container, so it sits on the bar's top edge.
            if (!isTabBarTop) {
                View coloredLineView = new View(activity);
                coloredLineView.setBackgroundColor(Color.parseColor(tabConfig.getStyle().accentColor));
                tabBarContainer.addView(coloredLineView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }

            LinearLayout tabBar = new LinearLayout(activity);
            tabBarContainer.addView(tabBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tabBar.setBackgroundColor(0xFFFFFFFF);
            if (Build.VERSION.SDK_INT >= 17) {
                tabBarId = View.generateViewId();
                tabBarContainer.setId(tabBarId);
            } else {
                tabBarContainer.setId(tabBarId);
            }

            tabBar.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < tabCount; i++) {
                TabInfo tab = tabConfig.getTabItem(i);
                if (tab == null) continue;

                tabItemViews[i] = new TabItemView(activity, tab, isTabBarTop, this.tabConfig.getStyle());
                // Weight 1 with a full-width base makes all tabs share the bar width equally.
                tabBar.addView(tabItemViews[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));

                final int index = i;
                tabItemViews[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchTab(index);
                    }
                });
            }

            LayoutParams tabParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Top bar: the page fills the whole layout and the bar is added after it, so it draws
            // over the page, offset by the title bar height plus the top inset. Bottom bar: the
            // bar is pinned to the bottom and the page container ends above it.
            if (isTabBarTop) {
                tabParams.topMargin = TitleBarView.titleBarHeight;
                tabParams.topMargin += weAppContext.getAppContext().getTopInset();
                addView(pageContainer, pageParams);
                addView(tabBarContainer, tabParams);
            } else {
                tabParams.addRule(ALIGN_PARENT_BOTTOM);
                // Relies on the id set on the container above, otherwise the ABOVE rule would not
                // find the bar.
                pageParams.addRule(ABOVE, tabBarId);
                addView(tabBarContainer, tabParams);
                addView(pageContainer, pageParams);
            }

        } else {
            addView(pageContainer, pageParams);
        }
    }

    /**
     * Returns 0 without a tab bar or while it is hidden, for example GONE after
     * setTabBarVisible(false). Otherwise it returns the measured height, which is still 0 before
     * the first layout pass.
     */
    public int getTabBarHeight() {
        if (hasTabBar && tabBarContainer.getVisibility() == View.VISIBLE) {
            return tabBarContainer.getHeight();
        }

        return 0;
    }

    /**
     * Returns null once destroyed, and the current page for an out-of-range index. Otherwise it
     * creates the slot's page if absent. If that page is not current, it is added to the
     * container, made current, loaded with tabUrl, and its tab is highlighted. Pages added earlier
     * stay in the container and are only hidden by switchTab.
     */
    public PageWebview loadPage(final int index, String tabUrl, ValueCallback<Integer> valueCallback) {
        if (destroyed) return null;
        if (index >= pages.length) return currentPage;

        if (pages[index] == null) {
            pages[index] = context.getTransferManager().createPage(activity, context);

            // For a top bar over a non-full-screen page, the height pushed now may be 0 before
            // layout. The layout listener pushes the real height again on every change of the bar.
            if (hasTabBar && isTabBarTop && !context.getMainPackage().isFullScreenPage(tabUrl)) {
                pages[index].setTabBarHeight(getTabBarHeight());
                tabBarContainer.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        pages[index].setTabBarHeight(getTabBarHeight());
                    }
                });
            }
        }

        // Calling again with the current page's index only returns it, without reloading the URL
        // or calling the callback.
        if (currentPage == null || currentPage != pages[index]) {
            currentPage = pages[index];
            pageContainer.addView(currentPage, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ThreadUtils2.tracer.trace("WeAppPage_loadInitPage");
            currentPage.loadPage(tabUrl, valueCallback);
            updateTabSelection(index);
        }
        return currentPage;
    }

    /**
     * Tags carry the ".html" suffix added by TabBarConfig, so path must include it to match. The
     * first matching tab wins, and no match does nothing.
     */
    public void switchTabByPath(String path) {
        if (destroyed) return;
        for (int i = 0; i < pages.length; i++) {
            TabInfo tab = tabConfig.getTabItem(i);
            if (tab != null && tab.tag.equals(path)) {
                switchTab(i);
                break;
            }
        }
    }

    public void switchTab(int index) {
        if (destroyed) return;
        if (index >= pages.length) return;

        final TabInfo tab = tabConfig.getTabItem(index);
        if (tab == null || TextUtils.isEmpty(tab.tag)) return;

        // First visit to this tab: the current page is hidden and paused, then loadPage creates
        // and loads the new page. The "switchTab" event is sent only from the load callback, with
        // the value loadPage reports. This path needs currentPage to be non-null already.
        if (pages[index] == null) {
            currentPage.setVisibility(View.INVISIBLE);
            currentPage.onPause();
            loadPage(index, tab.tag, new ValueCallback<Integer>() {
                @Override
                public void onReceiveValue(Integer value) {
                    if (destroyed) return;
                    context.getPageManager().notifyEvent("switchTab", value, tab.tag);
                }
            });
        } else if (currentPage != pages[index]) {
            currentPage.setVisibility(View.INVISIBLE);
            currentPage.onPause();
            currentPage = pages[index];
            pages[index].setVisibility(View.VISIBLE);
            pages[index].onResume();
            context.getPageManager().notifyEvent("switchTab", pages[index].getPageId(), tab.tag);
            context.getPageManager().setCurrentPagePath(currentPage.getPagePath());
        } else {
            // Tapping the already-current tab returns here, so no reselection and no open-page
            // report happen.
            return;
        }
        updateTabSelection(index);

        // report open_page event
        if (context.getAppContext() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("pagePath", tab.tag);
            context.getAppContext().reportEvent(ReportEvent.MS_EVENT_OPEN_PAGE, params);
        }
    }

    public void refreshPage() {
        if (currentPage != null) {
            currentPage.refresh();
        }
    }

    public void resetPage() {
        if (currentPage != null) {
            currentPage.reset();
        }
    }

    public void evaluateJs(String jsStatement) {
        if (currentPage != null) {
            currentPage.evaluateJs(jsStatement);
        }
    }

    public void sendPageEvent(String evtName) {
        if (currentPage != null) {
            currentPage.sendPageEvent(evtName);
        }
    }

    /**
     * Marks only the view at index as selected and every other existing view as unselected. It is
     * skipped when there is no tab bar.
     */
    private void updateTabSelection(int index) {
        if (destroyed) return;

        if (!hasTabBar) return;
        for (int i = 0; i < tabItemViews.length; i++) {
            if (tabItemViews[i] != null) {
                tabItemViews[i].setSelected(i == index);
            }
        }

        selectedIndex = index;
    }

    /**
     * Records the show time as a millisecond string in the app extras. It then posts the actual
     * attach to ThreadUtils2, moving this layout into contentFrame and out of any previous parent.
     * The destroyed check inside the runnable covers a destroy that happens before it runs.
     * Attaching to the frame already held does nothing.
     */
    public void attachTo(final ViewGroup contentFrame) {
        if (contentFrame == null) return;
        context.getAppContext().onPageLoadStart();
        context.getAppContext().onPageLoadEnd();
        ThreadUtils2.tracer.trace("WeAppPage_show");
        context.getAppContext().getExtras().put("show", String.valueOf(System.currentTimeMillis()));

        context.getMainThread();
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;

                if (parentView != contentFrame) {
                    if (parentView != null) {
                        parentView.removeView(TabPageLayout.this);
                    }
                    parentView = contentFrame;
                    parentView.addView(TabPageLayout.this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
            }
        });
    }

    /**
     * Container this layout was last added to. It is set only by the posted attach and cleared on
     * destroy.
     */
    private ViewGroup parentView;

    public TabPageLayout getParentLayout() {
        return parentLayout;
    }

    public PageWebview getCurrentPage() {
        return currentPage;
    }

    public boolean hasTabBarLayout() {
        return hasTabBar;
    }

    /**
     * Runs at most once. Each created page is released from the transfer manager by its id before
     * it is destroyed. Then all child views are removed and the layout detaches itself from its
     * parent.
     */
    public void destroy() {
        if (destroyed) return;
        destroyed = true;

        if (pages != null && pages.length > 0) {
            for (PageWebview page : pages) {
                if (page != null) {
                    context.getTransferManager().releasePage(page.getPageId());
                    page.destroy();
                }
            }
        }
        pages = null;
        parentLayout = null;

        removeAllViews();
        if (parentView != null) {
            parentView.removeView(this);
            parentView = null;
        }
    }

    public void pauseCurrentPage() {
        if (destroyed) return;
        if (currentPage != null) {
            currentPage.onPause();
        }
    }

    public void resumeCurrentPage() {
        if (destroyed) return;
        if (currentPage != null) {
            currentPage.onResume();
        }
    }

    /**
     * Composes a snapshot by drawing the current page's cache at the page container's offset, then
     * the tab bar at its own offset. The tab bar cache is built just for this and destroyed
     * afterwards. Each part has its own try block, so a failed page draw, such as a null drawing
     * cache, does not stop the tab bar being drawn. A Canvas needs a mutable bitmap.
     */
    public void drawToBitmap(Bitmap bitmap) {
        if (destroyed) return;
        Canvas canvas = new Canvas(bitmap);

        // 绘制页面
        if (currentPage != null) {
            try {
                canvas.drawBitmap(currentPage.getDrawingCache(), pageContainer.getLeft(), pageContainer.getTop(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 绘制tab栏
        if (hasTabBar) {
            try {
                tabBarContainer.setDrawingCacheEnabled(true);
                tabBarContainer.buildDrawingCache();
                canvas.drawBitmap(tabBarContainer.getDrawingCache(), tabBarContainer.getLeft(), tabBarContainer.getTop(), null);
                tabBarContainer.destroyDrawingCache();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public void setTabBarVisible(boolean visible, boolean animated) {
        if (hasTabBar) {
            // Hiding uses GONE, so getTabBarHeight then returns 0.
            tabBarContainer.setVisibility(visible ? View.VISIBLE : View.GONE);

            // Only for a top bar, and only while the main package reports ready, every created
            // page receives the updated height.
            if (isTabBarTop) {
                boolean isNativeMyPage = context.getMainPackage().isReady();
                if (isNativeMyPage && pages != null && pages.length > 0) {
                    for (PageWebview wv : pages) {
                        if (wv != null) {
                            wv.setTabBarHeight(getTabBarHeight());
                        }
                    }
                }
            }
        }
    }

    /**
     * An index outside the views or on an empty slot is ignored. "redDot" shows a dot, "text"
     * shows value as a count, "none" clears badges, and any other style string does nothing.
     */
    public void updateTabItem(int index, String itemStyle, String value) {
        if (!hasTabBar || tabItemViews.length <= index || tabItemViews[index] == null) return;

        if (itemStyle.equals("redDot")) {
            tabItemViews[index].showRedDot();
        } else if (itemStyle.equals("text")) {
            tabItemViews[index].showCount(value);
        } else if (itemStyle.equals("none")) {
            tabItemViews[index].hideBadges();
        }
    }

    public void applyTabBarStyle(String normalTextColor, String selectedTextColor, String backgroundColor, String accentColor) {
        if (!hasTabBar) return;
        TabStyle style = new TabStyle();
        // Only the exact string "#FFF" is expanded to "#FFFFFF". Other values are passed through
        // unchanged to every tab view.
        style.normalTextColor = normalTextColor.equals("#FFF") ? "#FFFFFF" : normalTextColor;
        style.selectedTextColor = selectedTextColor.equals("#FFF") ? "#FFFFFF" : selectedTextColor;
        style.backgroundColor = backgroundColor.equals("#FFF") ? "#FFFFFF" : backgroundColor;
        style.accentColor = accentColor.equals("#FFF") ? "#FFFFFF" : accentColor;
        for (int i = 0; i < tabItemViews.length; i++) {
            if (tabItemViews[i] != null) {
                tabItemViews[i].applyStyle(style);
            }
        }
        // Reapplies the stored selection after restyling, so the selected tab is recomputed with
        // the new colours.
        updateTabSelection(selectedIndex);
    }

    /**
     * True when this layout is nested in a parent layout, or when the current page can still
     * navigate back. Otherwise there is nothing to go back to here.
     */
    public boolean hasValidPage() {
        if (parentLayout != null) return true;

        if (currentPage != null) {
            if (currentPage.canNavigateBack())
                return true;
        }
        return false;
    }

    public void notifyPageShow() {
        if (currentPage != null) {
            currentPage.onPageShow();
        }
    }
}
