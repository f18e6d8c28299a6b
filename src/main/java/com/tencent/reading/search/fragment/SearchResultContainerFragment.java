/*
 * Shows search results as a swipeable set of tab pages under a channel bar, optionally wrapped in
 * a sliding panel whose opening asks the host activity to close. newInstance stores the scene,
 * keyword, source and a copy of the search request. onCreate and onCreateView build the view tree,
 * with or without the sliding wrapper. onViewCreated then finds the views, wires the channel bar
 * and pager listeners together and builds one tab per remote-config entry, or a single aggregate
 * tab. The copied request is pushed into every tab. sendSearchRequest should follow tab creation,
 * because it only reaches pages the adapter already holds.
 */
package com.tencent.reading.search.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.page.PageSessionListener;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.kbcontext.feeds.facade.ChannelBarClickListener;
import com.tencent.reading.kbcontext.feeds.facade.IChannelBar;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsUIService;
import com.tencent.reading.module.home.core.BossBaseFragment;
import com.tencent.reading.search.loader.SearchRequest;
import com.tencent.reading.search.model.SearchTabInfo;
import com.tencent.reading.search.view.SearchResultChannelBar;
import com.tencent.reading.subscription.fragment.FragmentTitlePagerAdapter;
import com.tencent.reading.utils.ListUtils;
import com.tencent.thinker.basecomponent.widget.sliding.DimMaskView;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingHost;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingConfig;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingDimens;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingLayout;

import java.util.ArrayList;

public class SearchResultContainerFragment extends BossBaseFragment implements SlidingLayout.PanelSlideListener,SlidingHost {
    /**
     * Starts true, but onCreate sets it false, so onCreateView builds the sliding wrapper unless
     * the field is set back to true between onCreate and onCreateView.
     */
    public boolean mDisableSlidingLayout = true;

    private FragmentTitlePagerAdapter pagerAdapter;

    private DimMaskView dimMaskView;
    private SlidingLayout slidingLayout;

    private String scene;
    public ViewPager mViewPager;
    private int searchSource;
    private String keyword;

    private View contentView;
    private View slidingContainer;
    private GradientDrawable shadowDrawable;

    public IChannelBar mSearchChannelBar;
    private SearchResultChannelBar channelBarView;

    /**
     * Index of the selected page, kept up to date by mPageChangeListener and used as the centre
     * for sendSearchRequest.
     */
    public int mCurrentPage;
    public ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * Remembered so applySlidingConfig can reapply the caller's choice, which may have been set
     * before the sliding layout existed.
     */
    private boolean slideDisabled;
    /**
     * Set when the panel is slid fully open, so that showing the fragment again resets the slide.
     */
    private boolean panelOpened;
    private SearchRequest searchContext;

    /**
     * The loader is copied through setResultLoader; no tab exists yet at this point, so the copy
     * reaches the tabs later, through createTabFragment.
     */
    public static SearchResultContainerFragment newInstance(String scene, String queryKeyword, int source, SearchRequest loader) {
        SearchResultContainerFragment f = new SearchResultContainerFragment();
        f.scene = scene;
        f.keyword = queryKeyword;
        f.searchSource = source;
        f.setResultLoader(loader);
        return f;
    }

    public void sendSearchRequest() {
        // Only pages near the current one are asked to search, for example current 2 with an
        // offscreen limit of 1 requests pages 1, 2 and 3.
        requestPagesAround(this.mCurrentPage);
        ArrayList<String> titles=new ArrayList<>();
        titles.add(this.searchContext.getQuery());
    }

    private SearchResultTabFragment createTabFragment(String type) {
        // The tab gets this fragment's request copy; setSearchContext on the tab ignores it unless
        // the tab already has its loader.
        SearchResultTabFragment frag = SearchResultTabFragment.newInstance(this.scene, type, this.keyword, this.searchSource);
        frag.setSearchSource(this.searchSource);
        frag.setSearchContext(this.searchContext);
        return frag;
    }

    /**
     * The window is [curpostion - limit, curpostion + limit], and indexes outside the adapter
     * range are skipped, so page 0 with limit 1 tries -1, 0 and 1 but only requests 0 and 1.
     */
    private void requestPagesAround(int curpostion) {
        if (this.mViewPager != null) {
            int limit = this.mViewPager.getOffscreenPageLimit();
            for (int i = curpostion - limit; i < limit + 1 + curpostion; i++) {
                if (isValidPage(i)) {
                    if(pagerAdapter.getFragmentAt(i)!=null){
                        ((SearchResultTabFragment)pagerAdapter.getFragmentAt(i)).sendSearchRequest();
                        // The video-box and QA-box report flags are turned on only for pages that
                        // were just asked to search.
                        enableReporting(i);
                    }
                }
            }
        }
    }

    private void initViews(View root) {
        mViewPager = (ViewPager) root.findViewById(R.id.search_viewpager);
        channelBarView = (SearchResultChannelBar) root.findViewById(R.id.subscriptionSlidingTabLayout);
        // The channel bar comes from the feeds UI service and fills the layout's tab container, so
        // both the bar and mViewPager must exist before initListeners and loadTabs run.
        mSearchChannelBar = AppManifest.getInstance().queryService(IFeedsUIService.class).createChannelBar(getContext(), "search");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        channelBarView.addView(mSearchChannelBar.getChannelBarView(),lp);
    }

    private void setupTabs(ArrayList<String> titleList, ArrayList<Fragment> fragments,boolean showChannelBar) {
        // Titles and fragments are matched by index, so empty lists or lists of different sizes
        // leave the pager without an adapter and no pages are shown.
        if (ListUtils.isEmpty(titleList) || ListUtils.isEmpty(fragments) || titleList.size() != fragments.size()) {
            return;
        }

        // The bar must receive its tab list before init.
        this.mSearchChannelBar.setTabList(titleList);
        this.mSearchChannelBar.init();
        channelBarView.setVisibility(showChannelBar ? View.VISIBLE : View.GONE);

        this.pagerAdapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), fragments, titleList);
        this.mViewPager.setAdapter(this.pagerAdapter);
    }

    private boolean isValidPage(int i) {
        // Returns false whenever no adapter has been set, so callers can pass any index.
        return this.pagerAdapter != null && i >= 0 && i < this.pagerAdapter.getCount();
    }

    private void initListeners() {
        mSearchChannelBar.setOnChannelBarClickListener(new ChannelBarClickListener() {
            @Override
            public void onClickSelected() {

            }

            @Override
            public void onSelected(int tabIndex) {
                // Calls the pager listener directly so mCurrentPage is updated before the jump,
                // and setCurrentItem with false switches pages without a scroll animation.
                mPageChangeListener.onPageSelected(tabIndex);
                mViewPager.setCurrentItem(tabIndex, false);
            }
        });
        this.mPageChangeListener = new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {
                // The bar is passed the selected page along with the scroll state.
                mSearchChannelBar.onPageScrollStateChanged(state, mCurrentPage);
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mSearchChannelBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            public void onPageSelected(int position) {
                mCurrentPage = position;
            }
        };
        this.mViewPager.setOnPageChangeListener(this.mPageChangeListener);

    }

    private void enableReporting(int i){
        if(pagerAdapter!=null&&pagerAdapter.getFragmentAt(i)!=null){
            ((SearchResultTabFragment)pagerAdapter.getFragmentAt(i)).setVideoBoxNeedReport(true);
            ((SearchResultTabFragment)pagerAdapter.getFragmentAt(i)).setQaBoxNeedReport(true);
        }
    }

    /**
     * Config entries with a null entry, an empty name or an empty type are skipped. The channel
     * bar is shown only if at least one entry is kept. If the config has entries but none are
     * valid, both lists stay empty and setupTabs builds nothing.
     */
    private void loadTabs() {

        ArrayList<String> titleList = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        boolean showChannelBar = false;

        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (config != null && !ListUtils.isEmpty(config.getSearchTabInfos())) {

            for(SearchTabInfo info:config.getSearchTabInfos()){
                if(info==null||TextUtils.isEmpty(info.getName())||TextUtils.isEmpty(info.getType()))continue;
                showChannelBar = true;
                titleList.add(info.getName());
                fragments.add(createTabFragment(info.getType()));
            }
        } else {

            // With no config tabs, a single aggregate page is built, with the type string used as
            // its title, and the channel bar stays hidden.
            titleList.add(SearchResultTabFragment.ALL_TAB_TYPE);
            fragments.add(createTabFragment(SearchResultTabFragment.ALL_TAB_TYPE));
        }

        setupTabs(titleList, fragments,showChannelBar);
    }

    private void updateSearchContext(){
        // Does nothing until both the adapter and a request exist, as when newInstance calls
        // setResultLoader before any tabs are built.
        if (this.pagerAdapter != null&&searchContext!=null) {
            for(int i=0;i<this.pagerAdapter.getCount();i++){
                if(this.pagerAdapter.getFragmentAt(i)!=null){
                    ((SearchResultTabFragment)this.pagerAdapter.getFragmentAt(i)).setSearchContext(searchContext);
                }
            }
        }
    }

    @Override
    public String getBossPageId() {
        return "30";
    }

    private void initSlidingLayout() {
        // The dim mask clones the activity's content view when the window and decor view are
        // available, so it can draw that content behind the sliding panel.
        dimMaskView = (DimMaskView) slidingLayout.findViewById(R.id.view_dimmask);
        if (getActivity() != null && getActivity().getWindow() != null && getActivity().getWindow().
                getDecorView() !=null) {
            View originalContent = getActivity().getWindow().getDecorView().
                    findViewById(R.id.activity_content);
            dimMaskView.setCloneView(originalContent);
        }
        slidingLayout.setSliderFadeColor(0);
        slidingLayout.setPanelSlideListener(this);
        // Kept in a field so applySlidingConfig can resize the shadow to the configured width and
        // the screen height.
        shadowDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.shadow_search);
        slidingLayout.setShadowDrawable(shadowDrawable);
        slidingLayout.setMaskView(dimMaskView);
        applySlidingConfig();
    }

    /**
     * The global sliding switch overrides the local flag, so sliding stays disabled whenever
     * SlidingConfig disables it, whatever disableSlide was given.
     */
    private void applySlidingConfig() {
        if (slidingLayout != null) {
            slidingLayout.mSlideDisabled = SlidingConfig.isSlidingDisabled() || slideDisabled;
            slidingLayout.setMinVelocity(SlidingConfig.getMinVelocity());
            slidingLayout.setDragOffsetPercent(SlidingConfig.getOffsetPercent());
            slidingLayout.setSlideAngle(SlidingConfig.getSlideTan());
        }
        if (dimMaskView != null) {
            // The mask alpha fraction is scaled to a byte and shifted into the top 8 bits, giving
            // black at that opacity, for example 0.5 becomes 127, which is 0x7F000000.
            int maskD = (int) (SlidingConfig.getMaskAlpha() * 255.0F);
            dimMaskView.setBackgroundColor(maskD << 24);
        }
        if (shadowDrawable != null) {
            shadowDrawable.setSize(SlidingConfig.getShadowWidth(),
                    SlidingDimens.screenWidth);
        }
    }

    @Override
    public void setDraggable(boolean enabled) {

    }


    @Override
    public void setSlideDirection(int direction) {
        if (slidingLayout != null) {
            slidingLayout.setDragDirect(direction);
        }
    }

    @Override
    public void setNeedDimMaskView(boolean needDimMask) {
        if (slidingLayout != null) {
            slidingLayout.setDimMaskView(needDimMask);
        }
    }

    @Override
    public void setOnlyLeftEdge(boolean onlyLeftEdge) {
        if (slidingLayout != null) {
            slidingLayout.setOnlyLeftEdge(onlyLeftEdge);
        }
    }

    @Override
    public void disableSlide(boolean disabled) {
        if (slidingLayout != null) {
            slidingLayout.mSlideDisabled = SlidingConfig.isSlidingDisabled() || disabled;
        }
        slideDisabled = disabled;
    }

    @Override
    public boolean isSlideDisable() {
        // Reports sliding as disabled when no sliding layout was built.
        return slidingLayout == null || slidingLayout.mSlideDisabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDisableSlidingLayout = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.activity_search, container, false);
        // When sliding is on, the content is placed inside the sliding layout and the wrapper
        // becomes the returned root; otherwise the content itself is returned.
        if (!mDisableSlidingLayout) {
            slidingContainer = inflater.inflate(R.layout.activity_search_sliding, container, false);
            slidingLayout = (SlidingLayout) slidingContainer.findViewById(R.id.sliding_layout);
            slidingLayout.addView(contentView);
            initSlidingLayout();
        }else {
            slidingContainer = contentView;
        }
        // The view-report collector is given the same root view that the fragment returns.
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this,slidingContainer);
        return slidingContainer;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // After the panel-open gesture closed the page, showing the fragment again slides the
        // panel back and re-enables sliding.
        if (!hidden) {
            if (panelOpened) {
                slidingLayout.resetSlide();
                disableSlide(false);
                panelOpened = false;
            }
        }
    }

    @Override
    public void onHide(boolean offline) {
        super.onHide(offline);
        // The visit end is reported only while the fragment is actually on screen.
        if (!isHidden() && isVisible()) {
            reportBossVisit(false);
        }
    }

    /**
     * Asks the host activity to close once the panel has been slid away.
     */
    protected void slideClose() {
        // The host activity must implement SearchFragmentCallback, or this cast throws
        // ClassCastException.
        if (getActivity() != null) {
            ((SearchFragmentCallback) getActivity()).onSlideClose();
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset, int left, int top) {
    }

    @Override
    public void onPanelOpened(View panel, boolean restoreState) {
        // Opening the panel fully is treated as the dismiss gesture.
        if (!mDisableSlidingLayout) {
            slideClose();
            panelOpened = true;
        }
    }

    @Override
    public void onPanelClosed(View panel) {
    }

    @Override
    public void onPanelStartOpen(View panel) {
    }

    @Override
    public void onShow() {
        super.onShow();
        PageSessionListener.getInstance().handlePageEvent(this);
        reportBossVisit(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: listeners and tabs need the views that initViews finds.
        initViews(view);
        initListeners();
        loadTabs();
    }

    /**
     * The request is copied so this fragment holds its own instance; if copying is not supported,
     * an empty SearchRequest is used instead, and the result is pushed to any existing tabs.
     */
    public void setResultLoader(SearchRequest resultLoader) {
        if (resultLoader != null){
            try {
                this.searchContext = resultLoader.copy();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                this.searchContext = new SearchRequest();
            }
            updateSearchContext();
        }

        // Each tab's setResultLoader ignores its argument and rebinds its own type loader, so
        // passing null keeps each tab's loader.
        if (this.pagerAdapter != null){
            for(int i=0;i<this.pagerAdapter.getCount();i++){
                if(this.pagerAdapter.getFragmentAt(i)!=null){
                    ((SearchResultTabFragment)this.pagerAdapter.getFragmentAt(i)).setResultLoader(null);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
