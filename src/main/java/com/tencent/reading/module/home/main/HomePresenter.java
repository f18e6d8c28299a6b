/*
 * Builds the home screen's header views and forwards screen events to a channel content controller
 * that is created later. setupViews must run first: it lays out the background, search box and
 * title bar in a HomeView, then wraps them in a search manager and a title bar controller, which
 * both the collapse controller and initContentManager read. Until initContentManager creates the
 * HomeChannelController, the chosen channel index and server id are kept in fields; after that,
 * reads and selections go to the controller. The forwarding methods do nothing while that
 * controller is null, including after onDestroy clears it.
 */
package com.tencent.reading.module.home.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.lib.skin.attr.CustomAttr;
import com.tencent.lib.skin.attr.CustomAttrRef;
import com.tencent.lib.skin.attr.SkinAttr;
import com.tencent.lib.skin.attr.SkinAttrFactory;
import com.tencent.lib.skin.base.DynamicSkinContainer;
import com.tencent.reading.R;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.home.RefreshChannelExtras;
import com.tencent.reading.module.home.core.MainExitListener;
import com.tencent.reading.module.home.main.Navigate.NavigateHost;
import com.tencent.reading.module.home.main.Navigate.TabIndexResolver;
import com.tencent.reading.module.home.main.Navigate.TabRectProvider;
import com.tencent.reading.rss.channels.SearchBarCollapseHelper;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.titlebar.TitleBarMain;
import com.tencent.reading.search.HomeSearchBox;
import com.tencent.reading.search.HomeSearchManager;
import com.tencent.reading.search.ISearchProxy;
import com.tencent.reading.search.util.SearchBoxStyle;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter {

    public Context context;
    public HomeFragment fragment;

    /**
     * 当前频道中的index
     */
    protected int channelIndex;
    /**
     * Server id of the selected channel, kept beside channelIndex until the content controller
     * exists; getCurrentServerId falls back to it.
     */
    protected String currentServerId;

    private Intent intent;

    private NavigateHost navigate;

    /**
     * Null until initContentManager runs and again after onDestroy; every forwarding method below
     * checks it first.
     */
    public HomeChannelController contentManager;

    public HomeView homeView;

    /**
     * 背景
     */
    public ImageView backgroundImage;

    /**
     * 搜索框
     */
    public HomeSearchBox searchBox;
    private HomeSearchManager searchManager;

    private TitleBarMain titleBar;

    private View promoView;

    /**
     * 供给外部给ContentManager使用的接口
     */
    public TabRectProvider channelListener;
    /**
     * Both listeners are copied into the controller only once, in initContentManager, so they must
     * be set before it runs; later assignments don't reach the controller.
     */
    public TabIndexResolver pageChangeListener;

    /**
     * Created lazily by getChannelPresenter and then cached for the presenter's lifetime.
     */
    private SearchBarCollapseHelper.CollapseController channelPresenter;

    private TitleBarController titleBarController;

    /**
     * tab点击之后是否需要上报点击
     */
    protected boolean needTabClickReport;

    /**
     * Context comes from the navigate host. The tab click flag is read from the intent once here,
     * so onTabClick reports at most once per presenter.
     */
    public HomePresenter(Intent intent, NavigateHost navigate, MainExitListener core, HomeFragment homeFragment) {
        this.intent = intent;
        this.navigate = navigate;
        this.homeCore = core;
        this.context = navigate.getContext();

        needTabClickReport = RefreshChannelExtras.isRefreshChannel(intent);
        this.fragment = homeFragment;
    }

    /**
     * Reads searchManager and titleBarController, so it must not run before setupViews assigns
     * them. The view pager is null while no content controller exists, and because
     * getChannelPresenter caches the result, the pager present at the first call is the one used.
     */
    private SearchBarCollapseHelper.CollapseController createChannelPresenter() {
        // 首页-频道栏-自适应
        return SearchBarCollapseHelper.createCollapseController(context,
                searchManager.getSearchBox(),
                contentManager != null ? contentManager.mContentViewPager : null,
                titleBarController.titleBar, backgroundImage, homeView, "kuaibao");
    }

    /**
     * tab类型为3时显示promoView，否则隐藏
     */
    private void updatePromoVisibility(int tabTabType) {
        if (null == promoView) return;

        // Only tab type 3 shows the promo view; initContentManager passes 0, which hides it.
        if (3 == tabTabType) {
            promoView.setVisibility(View.VISIBLE);
        } else {
            promoView.setVisibility(View.GONE);
        }

    }

    /**
     * 创建所有页面上的View
     */
    private void initViews() {
        // Children are added in this order, so the background sits under the search box and title
        // bar. It is stretched to the top and bottom edges of the search box.
        homeView = new HomeView(context);

        backgroundImage = new ImageView(context);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backgroundImage.setVisibility(View.GONE);
        RelativeLayout.LayoutParams bgLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        bgLp.addRule(RelativeLayout.ALIGN_TOP, R.id.search_box);
        bgLp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.search_box);
        homeView.addView(backgroundImage, bgLp);

        // The search box comes from the ISearchProxy service registered in AppManifest, with
        // homeView as its parent.
        searchBox = AppManifest.getInstance()
                .queryService(ISearchProxy.class)
                .createHomeSearchBox(context,homeView);
        searchBox.setRealContext(context);
        searchBox.reset();
        RelativeLayout.LayoutParams searchLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.home_header_height));
        // The height given in the constructor is replaced by SearchBoxStyle's margin value, so
        // home_header_height does not decide the final height.
        searchLp.height = SearchBoxStyle.getSearchBoxMarginPx();

        searchLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        homeView.addView(searchBox.getView(), searchLp);

        titleBar = new TitleBarMain(context);
        titleBar.setId(R.id.title_bar_main);
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.title_bar_main_height));
        // The rule resolves only if the search box view carries the search_box id.
        titleBarParams.addRule(RelativeLayout.BELOW, R.id.search_box);
        titleBar.setBackgroundColor(
                AppGlobals.getApplication().getResources().getColor(R.color.color_ffffff));
            homeView.addView(titleBar, titleBarParams);
        // 通过动态增加属性的方法，注册titleBar的高度和背景色
        if (SearchBoxStyle.isStyleDefault()
                && context instanceof DynamicSkinContainer) {
            List<CustomAttrRef> dynamicAttrs = new ArrayList<>(2);

            dynamicAttrs.add(skinAttr("layout_height",
                    R.dimen.title_bar_main_height));

            dynamicAttrs.add(skinAttr("background",
                    R.color.color_ffffff));

            ((DynamicSkinContainer) context).dynamicAddView(
                    titleBar,
                    dynamicAttrs
            );
        }
    }

    /**
     * A skin attribute by layout name and resource, in the form dynamicAddView takes: the built-in
     * attribute is made and applied each time the skin changes.
     */
    private static CustomAttrRef skinAttr(final String attrName, final int resId) {
        return new CustomAttrRef("custom", new CustomAttr.CustomAttrHandler(attrName) {
            @Override
            protected void apply(View view) {
                // Entry and type names are looked up from the view's own resources for the given
                // id.
                SkinAttr attr = SkinAttrFactory.createAttr(attrName, resId,
                        view.getResources().getResourceEntryName(resId), view.getResources().getResourceTypeName(resId));
                // If the factory returns null for this name, the view is left unchanged.
                if (attr != null) {
                    attr.apply(view);
                }
            }
        });
    }

    /**
     * 初始化频道栏自动收缩类
     */
    private void initChannelPresenter() {
        // Goes through getChannelPresenter, so this creates the collapse controller if
        // refreshChannelData did not.
        getChannelPresenter().enableSearchBoxCollapse();
    }

    public int getChannelIndex() {
        // While the content controller is absent, the value last stored by setChannelIndex or
        // selectChannel is returned.
        return contentManager != null ? contentManager.mCurrentChannelIndex : channelIndex;
    }

    public SearchBarCollapseHelper.CollapseController getChannelPresenter() {
        if (null == channelPresenter) {
            channelPresenter = createChannelPresenter();
        }
        return channelPresenter;
    }

    /**
     * @return 当前频道的ServerID
     */
    public String getCurrentServerId() {
        //ContentManager未创建时，使用外部设置的值
        return contentManager != null ? contentManager.getCurrentChannelServerId() : currentServerId;
    }

    /**
     * Order matters: initViews builds the views, bindHeaderView needs backgroundImage, and the
     * search manager and title bar controller must exist before refreshChannelData and
     * initChannelPresenter build the collapse controller; initContentManager reads both managers
     * afterwards.
     */
    public void setupViews() {
        initViews();

        homeView.bindHeaderView(context, backgroundImage);

        searchManager = AppManifest.getInstance()
                .queryService(ISearchProxy.class)
                .crateHomeSearchMgr(context, searchBox);
        searchManager.show();

        titleBarController = new TitleBarController(context, titleBar);
        titleBarController.bind();
        // channelIndex may already have been set by setChannelIndex or selectChannel before the
        // views exist.
        titleBarController.setActiveChannel(channelIndex);

        refreshChannelData();

        initChannelPresenter();

    }

    /**
     * 选择对应位置的频道
     * @param channelIndex
     */
    public void setChannelIndex(int channelIndex) {
        // Out-of-range indexes are ignored entirely: with 5 selected channels, 5 or -1 leaves the
        // index, server id and controller untouched.
        List<Channel> channels = ChannelsDatasManager.getInstance().getSelectChannels();
        if (channelIndex >= 0 && channelIndex < channels.size()) {
            this.channelIndex = channelIndex;
            this.currentServerId = channels.get(channelIndex).getServerId();
            if (contentManager != null) {
                contentManager.selectChannel(this.channelIndex);
            }
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (contentManager != null) {
            contentManager.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void selectChannel(String channelId) {
        selectChannel(channelId, false);
    }

    public void selectChannel(final String channelId, boolean delayIfDirty) {
        // When the controller reports dirty channels, the selection is reposted to homeView's
        // message queue with delayIfDirty false, so it runs once later without being deferred
        // again.
        if (delayIfDirty && contentManager != null && contentManager.mChannelsDirty && homeView != null) {
            homeView.post(new Runnable() {
                @Override
                public void run() {
                    selectChannel(channelId, false);
                }
            });
            return;
        }

        // A probe Channel that carries only the server id; indexOf finds a match through
        // Channel.equals.
        Channel channel = new Channel();
        channel.setServerId(channelId);

        List<Channel> channels = ChannelsDatasManager.getInstance().getSelectChannels();
        int index = channels.indexOf(channel);
        int size = channels.size();
        // If the id is not among the selected channels, the fields keep their old values, and the
        // controller below is still told to select the previous index.
        if (index >= 0 && index < size) {
            this.channelIndex = index;
            this.currentServerId = channelId;
        }

        if (contentManager != null) {
            contentManager.selectChannel(this.channelIndex);
        }

    }

    private MainExitListener homeCore;

    public void onVisibilityChanged(boolean visible) {
        if (contentManager != null) {
            // The visibility flag is passed straight through to onPauseInternal.
            contentManager.onPauseInternal(visible);
        }
    }

    public boolean isContentReady() {
        if (contentManager != null) {
            return contentManager.isCurrentControllerLoaded();
        } else {
            return false;
        }
    }

    /**
     * 初始化ContentManager
     */
    public void initContentManager() {
        // A second call keeps the existing controller; in debuggable builds it also uploads a
        // warning.
        if (contentManager != null) {
            logDebugIssue("\u91cd\u590d\u521b\u5efaHomeContentMgr");
            return;
        }

        contentManager = new HomeChannelController(this.intent,
                this.navigate,
                this,
                searchManager,
                titleBarController,
                homeCore);

        // Applies the index that was chosen before the controller existed.
        contentManager.selectChannel(channelIndex);
        contentManager.mNavigateTabIndexer = pageChangeListener;

        contentManager.mNavigateHelper = channelListener;

        // Runs after the controller is assigned, so a tab click report requested by the intent can
        // fire now.
        onTabClick();

        updatePromoVisibility(0);
    }

    protected void logDebugIssue(final String issue) {
        // Logs only in debuggable builds and only for non-empty text; the Exception carries the
        // caller's stack trace.
        if (DeviceUtils2.isDebuggable() && !StringUtils2.isEmpty(issue)) {
            LogUploader.w(issue, "", new Exception(issue));
        }
    }

    public boolean isContentLoaded() {
        return contentManager != null && contentManager.isGuideViewShowing();
    }

    /**
     * 需要上报时，只上报一次tab_click
     */
    public void onTabClick() {
        // The flag is cleared before reporting, so at most one report is sent; a call made while
        // the controller is null leaves the flag set for initContentManager's call.
        if (contentManager != null && needTabClickReport) {
            needTabClickReport = false;
            reportTabClick("tab_click");
        }
    }

    /**
     * 以指定原因刷新当前频道
     */
    public void reportTabClick(String from) {
        if (contentManager != null) {
            final String reason = from;
            // Posted to the main thread. The controller is checked again inside because onDestroy
            // may clear it before the runnable runs.
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (contentManager != null) {
                        contentManager.refreshCurrentChannelLog(reason);
                    }
                }
            });
        }

    }

    public void onResume() {
        if (contentManager != null) {
            contentManager.onResumeInternal();
        }
    }

    public void setSource(String source) {
        if (contentManager != null) {
            contentManager.setChannelIndex(source);
        }
    }

    public void onPause() {
        if (contentManager != null) {
            contentManager.onStopInternal();
        }
    }

    public void onStart() {
        if (contentManager != null)
            contentManager.scheduleInitRunnable();
    }

    public void onStop() {
        if (contentManager != null) {
            contentManager.refreshCurrentChannelDelayed();
        }
    }

    public void onDestroy() {
        if (contentManager != null) {
            contentManager.onDestroyInternal();
        }
        // Clearing the field turns later calls into no-ops and lets initContentManager build a new
        // controller.
        contentManager = null;
    }

    public void onRefresh() {
        if (contentManager != null) {
            contentManager.refreshViews();
        }
    }

    public void onLoginStateChanged() {
        if (contentManager != null) {
            contentManager.requestMineEntryPosition();
        }
    }

    public void onThemeChanged() {
        if (contentManager != null) {
            contentManager.dismissChannelGuide();
        }

    }

    public void refreshChannelData() {
        // Runs only when collapse on start is enabled; in setupViews this is the first call that
        // may create the collapse controller.
        if (SearchBarCollapseHelper.isCollapseOnStartEnabled()) {
            //首页-频道栏-自动收缩
            getChannelPresenter().tryExpandSearchBar();
        }
    }

    public void onBackground() {
        if (contentManager != null) {
            contentManager.onDisplayReady();
        }
    }
}
