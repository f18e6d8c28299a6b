/*
 * Builds the home page's view tree inside a HomeView, a RelativeLayout holding a header background
 * image, a search box, a channel title bar below it and a clickable loading cover below that.
 * Channel content is then handed to a HomeMainController that is created later. Until that manager
 * exists, the selected channel index and server id are kept in local fields and passed to it on
 * creation; afterwards reads and lifecycle calls go through it, and each forwarding method does
 * nothing while it is null. initViews must run before createContentMgr, because the manager
 * receives the presenters that initViews builds. destroyContentMgr drops the manager so that a new
 * one can be created.
 */
package com.tencent.reading.module.home.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.lib.skin.attr.AttrInfo;
import com.tencent.lib.skin.base.DynamicSkinHost;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.module.home.ChannelRefreshExtras;
import com.tencent.reading.module.home.core.MainPageListener;
import com.tencent.reading.rss.channels.CollapseSearchHelper;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.titlebar.TitleBarMain;
import com.tencent.reading.search.util.TrackHotHelper;
import com.tencent.reading.ui.AsyncViewInflater;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.boot.BootStartup;

import java.util.ArrayList;
import java.util.List;

public class HomeController {
    private Intent intent;
    private Context context;
    private HomeHost host;
    private MainPageListener contentFactory;
    private Navigate.TabIndexResolver tabListener;
    private Navigate.ContentLayoutProvider navListener;
    private HomeMainController contentMgr;

    private HomeView homeView;
    private ImageView backgroundImage;
    private SearchBox searchBox;
    private TitleBarMain titleBar;
    private View loadingView;

    private SearchBoxController searchBoxPresenter;
    private ChannelBarController titleBarPresenter;

    /**
     * Selection state used while contentMgr is null and applied to it on creation; selectChannel
     * and selectChannelAt keep it current afterwards too.
     */
    protected int selectedIndex;
    /**
     * Taken from the start intent's refresh extras and consumed once by handleFirstTabClick.
     */
    protected boolean shouldClickTab;
    protected String channelId;

    private HomeFragment fragment;

    /**
     * Built on first use by getChannelBar and then cached for the controller's lifetime.
     */
    private CollapseSearchHelper.CollapseController collapseController = null;

    public HomeController(Intent intent, HomeHost host, MainPageListener contentFactory, HomeFragment fragment) {
        this.intent = intent;
        this.host = host;
        this.contentFactory = contentFactory;
        this.context = host.getContext();
        this.shouldClickTab = ChannelRefreshExtras.isChannelRefresh(intent);
        this.fragment = fragment;
    }

    public void setTabListener(Navigate.TabIndexResolver l) {
        this.tabListener = l;
    }

    public void setNavListener(Navigate.ContentLayoutProvider l) {
        this.navListener = l;
    }

    /**
     * Falls back to the locally tracked index when the content manager does not exist yet.
     */
    public int getCurrentIndex() {
        return contentMgr != null ? contentMgr.getCurrentChannelIndex() : selectedIndex;
    }

    public String getChannelId() {
        return contentMgr != null ? contentMgr.getCurrentChannelServerId() : channelId;
    }

    /**
     * When autoRetry is set and the manager reports its channels as dirty, the call is reposted
     * once to the view's message queue with autoRetry false, so it runs after pending work and
     * cannot loop.
     */
    public void selectChannel(final String serverId, boolean autoRetry) {
        if (autoRetry && contentMgr != null && contentMgr.isChannelsDirty() && homeView != null) {
            homeView.post(new Runnable() {
                public void run() {
                    selectChannel(serverId, false);
                }
            });
            return;
        }
        // Looks up a probe Channel that carries only the server id through indexOf, so matching
        // depends on Channel.equals. Example: an id found at position 2 of 5 selected channels
        // sets selectedIndex to 2; when it is not found (index -1), both fields keep their old
        // values.
        Channel target = new Channel();
        target.setServerId(serverId);
        List<Channel> channels = ChannelsDatasManager.getInstance().getSelectChannels();
        int index = channels.indexOf(target);
        int size = channels.size();
        if (index >= 0 && index < size) {
            selectedIndex = index;
            channelId = serverId;
        }
        // Runs even when the id was not found, reapplying the previous selectedIndex.
        if (contentMgr != null) {
            contentMgr.setCurrentChannel(selectedIndex);
        }
    }

    public void selectChannelById(String channelId) {
        selectChannel(channelId, false);
    }

    /**
     * Out-of-range indices, including any index when the list is empty, are ignored and nothing is
     * forwarded.
     */
    public void selectChannelAt(int index) {
        List<Channel> channels = ChannelsDatasManager.getInstance().getSelectChannels();
        if (index >= 0 && index < channels.size()) {
            selectedIndex = index;
            channelId = channels.get(index).getServerId();
            if (contentMgr != null) {
                contentMgr.setCurrentChannel(selectedIndex);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (contentMgr != null) {
            contentMgr.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Order matters: createViews makes the widgets the presenters wrap, and createLoadingView
     * reads the title bar presenter's view id. refreshChannelBar and layoutChannelBar build the
     * cached collapse controller, so if contentMgr is still null here it is built without a pager.
     */
    public void initViews() {
        createViews();
        homeView.bindHeaderBgView(context, backgroundImage);
        searchBoxPresenter = new SearchBoxController(context, searchBox);
        searchBoxPresenter.switchToKuaibaoScene();
        titleBarPresenter = new ChannelBarController(context, titleBar);
        titleBarPresenter.initTitleBar();
        titleBarPresenter.setActiveTab(selectedIndex);
        createLoadingView();
        refreshChannelBar();
        layoutChannelBar();
    }

    private void createViews() {
        homeView = new HomeView(context);

        backgroundImage = new ImageView(context);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backgroundImage.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Aligning top and bottom to the search box makes the image cover exactly the search box's
        // vertical band; RelativeLayout resolves the id at layout time, so the id given to the
        // search box further down is enough.
        lp.addRule(RelativeLayout.ALIGN_TOP, MainBaseResources.Id2.id_home_search_box);
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, MainBaseResources.Id2.id_home_search_box);
        homeView.addView(backgroundImage, lp);

        // The search box is taken from the shared async inflater under the "searchbox" key instead
        // of being inflated here.
        searchBox = (SearchBox) AsyncViewInflater.getInstance().obtainView(
                context, MainBaseResources.Layout2.view_search_box, homeView, "searchbox",
                LayoutInflater.from(context));
        searchBox.setRealContext(context);
        searchBox.initialize();
        searchBox.setId(MainBaseResources.Id2.id_home_search_box);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.home_search_box_height));
        searchBox.setGravity(Gravity.BOTTOM);
        searchBox.setOrientation(LinearLayout.HORIZONTAL);
        // Replaces the dimension-based height set just above with the height TrackHotHelper
        // reports.
        lp2.height = TrackHotHelper.getSearchBoxHeight();
        lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        homeView.addView(searchBox, lp2);

        titleBar = new TitleBarMain(context);
        titleBar.setId(MainBaseResources.Id2.id_title_bar_layout);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.titlebar_layout_height_rss));
        lp3.addRule(RelativeLayout.BELOW, MainBaseResources.Id2.id_home_search_box);
        titleBar.setBackgroundColor(AppGlobals.getApplication().getResources().getColor(
                MainBaseResources.ColorResources.channel_bar_bg_color));
        homeView.addView(titleBar, lp3);

        // For the default search box style on a skin-aware host, registers the title bar's height
        // and background attributes so skin changes reapply them.
        if (TrackHotHelper.isDefaultSearchBoxStyle() && context instanceof DynamicSkinHost) {
            List<AttrInfo> list = new ArrayList<>(2);
            list.add(new AttrInfo("layout_height", MainBaseResources.DimenIds.titlebar_layout_height_rss));
            list.add(new AttrInfo("background", MainBaseResources.ColorResources.channel_bar_bg_color));
            ((DynamicSkinHost) context).dynamicAddView(titleBar, list);
        }
    }

    private void createLoadingView() {
        BootStartup.getInstance().isEnabled();
        loadingView = new View(context);
        loadingView.setId(MainBaseResources.Id2.id_loading_layout);
        // Clickable so touches on the cover are consumed instead of reaching the views beneath it;
        // placed below the title bar, it leaves the search box and channel bar visible.
        loadingView.setClickable(true);
        loadingView.setBackgroundColor(AppGlobals.getApplication().getResources()
                .getColor(MainBaseResources.ColorResources.loading_bg_color));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, titleBarPresenter.getTitleBar().getId());
        homeView.addView(loadingView, lp);
        // The cover stays shown until createContentMgr hides it.
        setLoadingVisible(3);
        BootStartup.getInstance().isEnabled();
    }

    public void postCreateContentMgr() {
        // postAtFrontOfQueue puts the creation ahead of messages already waiting on the main
        // thread, but it still runs only after the current call returns.
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
            public void run() {
                createContentMgr();
            }
        });
    }

    public void createContentMgr() {
        // A second creation is refused and reported, leaving the live manager in place.
        if (contentMgr != null) {
            reportError("\u91cd\u590d\u521b\u5efaHomeContentMgr");
            return;
        }
        contentMgr = new HomeMainController(intent, host, this,
                searchBoxPresenter, titleBarPresenter, contentFactory);
        // Hands over the selection made before the manager existed, then wires the navigation
        // listeners set earlier; listeners set after this point never reach the manager.
        contentMgr.setCurrentChannel(selectedIndex);
        contentMgr.setNavigateProvider(tabListener);
        contentMgr.setNavigateCallback(navListener);
        handleFirstTabClick();
        setLoadingVisible(0);
    }

    /**
     * Reports only in debuggable builds and only for non-empty messages.
     */
    protected void reportError(String msg) {
        if (MobileUtil.isDebuggable() && !StringFormatUtils.isEmpty((CharSequence) msg)) {
            UploadLogManager.warn(msg, "", new Exception(msg));
        }
    }

    // 3 shows the loading cover, any other state hides it
    private void setLoadingVisible(int visibility) {
        if (loadingView == null) return;
        if (3 == visibility) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    public RelativeLayout getHomeView() {
        return homeView;
    }

    public SearchBox getSearchBox() {
        return searchBox;
    }

    public HomeMainController getContentMgr() {
        return contentMgr;
    }

    /**
     * contentMgr is checked again inside the task because destroyContentMgr may clear it before
     * the posted task runs.
     */
    public void runOnContentMgr(final String param) {
        if (contentMgr != null) {
            TaskExecutor.getInstance().post(new Runnable() {
                public void run() {
                    if (contentMgr != null) {
                        contentMgr.onFeedsRefresh(param);
                    }
                }
            });
        }
    }

    public void handleFirstTabClick() {
        // The flag is cleared before posting so the refresh fires at most once per controller.
        if (contentMgr != null && shouldClickTab) {
            shouldClickTab = false;
            runOnContentMgr("tab_click");
        }
    }

    public void onResume() {
        if (contentMgr != null) {
            contentMgr.onHostResume();
        }
    }

    /**
     * The flag is passed unchanged to onPageBackground.
     */
    public void setUserVisibleHint(boolean visible) {
        if (contentMgr != null) {
            contentMgr.onPageBackground(visible);
        }
    }

    /**
     * Lifecycle names do not map one to one: pause forwards to onHostStop, start to
     * postDelayedInit and stop to refreshInitTask.
     */
    public void onPause() {
        if (contentMgr != null) {
            contentMgr.onHostStop();
        }
    }

    public void onStart() {
        if (contentMgr != null) {
            contentMgr.postDelayedInit();
        }
    }

    public void onStop() {
        if (contentMgr != null) {
            contentMgr.refreshInitTask();
        }
    }

    /**
     * Clearing the field turns later forwarding calls into no-ops and lets createContentMgr build
     * a new manager.
     */
    public void destroyContentMgr() {
        if (contentMgr != null) {
            contentMgr.onHostDestroy();
            contentMgr = null;
        }
    }

    public void onRefresh() {
        if (contentMgr != null) {
            contentMgr.refreshChannelViews();
        }
    }

    public void onScrollTop() {
        if (contentMgr != null) {
            contentMgr.onMineEntryPositionChanged();
        }
    }

    public void onReselect() {
        if (contentMgr != null) {
            contentMgr.dismissGuide();
        }
    }

    public HomeFragment getHomeFragment() {
        return fragment;
    }

    public void onChannelTagChanged(String str) {
        if (contentMgr != null) {
            contentMgr.onChannelTagChanged(str);
        }
    }

    public boolean isContentReady() {
        return contentMgr != null && contentMgr.isContentReady();
    }

    public boolean hasContent() {
        return contentMgr != null && contentMgr.hasActiveChannel();
    }

    public ImageView getBackgroundImage() {
        return backgroundImage;
    }

    /**
     * Passes the manager's pager when the manager exists, otherwise null.
     */
    private CollapseSearchHelper.CollapseController createChannelBar() {
        Context ctx = context;
        SearchBox sb = searchBoxPresenter.getSearchBox();
        HomeMainController mgr = contentMgr;
        return CollapseSearchHelper.createController(ctx, sb, mgr != null ? mgr.contentViewPager : null,
                titleBarPresenter.getTitleBar(), getBackgroundImage(), homeView, "kuaibao");
    }

    /**
     * The first call decides the controller; a content manager created later does not cause a
     * rebuild.
     */
    public CollapseSearchHelper.CollapseController getChannelBar() {
        if (collapseController == null) {
            collapseController = createChannelBar();
        }
        return collapseController;
    }

    public void refreshChannelBar() {
        if (CollapseSearchHelper.isSearchBoxCollapsibleOnStart()) {
            getChannelBar().collapse();
        }
    }

    private void layoutChannelBar() {
        getChannelBar().refreshSearchBox();
    }

    public void onTabReselected() {
        if (contentMgr != null) {
            contentMgr.onHomeShown();
        }
    }
}
