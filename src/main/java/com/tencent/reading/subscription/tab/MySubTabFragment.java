/*
 * Top-level "follow" tab. onCreateView inflates a header with a channel bar, a search button and a
 * ViewPager, then fills the bar and the page-index map from SubTabConfig. The pager gets the
 * fragments from createFragments, which adds one MySubFragment when LoginGuideStore allows follow.
 * A bar click runs the page-change listener and then moves the pager; the listener updates
 * mCurrentPageIndex and posts a ChannelChangeEvent. onShow and onHide pass visibility to the
 * current child, or to a tagged overlay fragment if one exists, and resume or pause the shared
 * video holder. refresh allows one manual refresh per 600 ms and forwards it to the child.
 * Skin-change events restyle the header, search icon and bottom border until the fragment is
 * destroyed.
 */
package com.tencent.reading.subscription.tab;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.event.AppSkinChangeEvent;
import com.tencent.reading.event.ChannelChangeEvent;
import com.tencent.reading.kbcontext.feeds.facade.ChannelBarClickListener;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.titlebar.IAppSkinManagerService;
import com.tencent.reading.subscription.SubTabConfig;
import com.tencent.reading.subscription.SubscriptionPrefReset;
import com.tencent.reading.subscription.fragment.FragmentTitlePagerAdapter;
import com.tencent.reading.subscription.fragment.ManualRefreshListener;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.ui.iconfont.IconFontView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.player.FeedVideoPlayManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.trello.rxlifecycle3.android.FragmentEvent;

import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * “我的订阅”导航Fragment
 */
public class MySubTabFragment extends MainFragment {

    public static final int PAGE_TITLE_STRING_RESID_SUBSCRIBED = 2131755936;
    /**
     * Page id waiting to be selected; restoreSelectedPage consumes it and sets it to "", so onShow
     * reselects only after a new id has been set.
     */
    private String activeSubPageId;
    /**
     * Pager position of the visible page, updated in onPageSelected and read by getCurrentFragment
     * and onShow.
     */
    public int mCurrentPageIndex;
    private ViewGroup rootView;
    private RelativeLayout channelBarContainer;
    public MySubTabChannelBar mTabLayout;

    public ViewPager mContentVp;
    /**
     * Replaced in onCreateView by SubTabConfig's map; ids absent from it resolve to page 0.
     */
    private HashMap<String, Integer> pageIndexMap = new HashMap<>();

    private FragmentTitlePagerAdapter pagerAdapter;

    public ViewPager.OnPageChangeListener mPageChangeListener;

    private View bottomBorderView;

    private IconFontView searchIcon;

    //最后一次刷新的时间
    private long lastRefreshTime = 0L;

    public MySubTabFragment() {
        super();
        activeSubPageId = "subRecommend";
    }

    public static MySubTabFragment newInstance() {
        return new MySubTabFragment();
    }

    /**
     * A null or unknown id falls back to page 0.
     */
    private int getPageIndex(String id) {
        Integer in = pageIndexMap.get(id);
        if (in != null) {
            return in;
        }
        return 0;
    }

    @Override
    public String getActiveSubPageId() {
        // Returns null regardless of activeSubPageId, so ChannelChangeEvent is posted with a null
        // sub-page id.
        return null;
    }

    @Override
    public void setActiveSubPageId(String pageId) {
        activeSubPageId = pageId;
    }

    @Override
    public int getActiveSubPageIndex() {
        return 0;
    }

    @Override
    public void setActiveSubPageIndex(int index) {
    }

    private Fragment getCurrentFragment() {
        //会弹层类得fragment 需要自己单独处理
        Fragment fragment = getChildFragmentManager().findFragmentByTag("rank_list_category_frament_tag");

        if (null == fragment){
            fragment = pagerAdapter.getFragmentAt(mCurrentPageIndex);
        }
        return fragment;
    }

    private ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        // When canShowFollow is true the pager has exactly one page; if it returned false, the
        // adapter would get an empty list.
        if (LoginGuideStore.getInstance().canShowFollow()) {
            MySubFragment recordFragment = new MySubFragment();
            recordFragment.init(getContext(), intent, "mySub", mainExitListener);
            fragments.add(recordFragment);
        }
        return fragments;
    }

    private void restoreSelectedPage() {
        // With activeSubPageId "subRecommend" and no such key in the map, page 0 is selected. The
        // pager jumps there without animation, the bar is activated and focused at 0, and the id
        // is then cleared.
        int pageNum = getPageIndex(activeSubPageId);

        mCurrentPageIndex = pageNum;

        if (mContentVp != null) {
            mContentVp.setCurrentItem(pageNum, false);
        }

        if (mTabLayout != null) {
            mTabLayout.setActive(pageNum);
            mTabLayout.requestFocusAt(pageNum);
        }

        activeSubPageId = "";
    }

    private void initChannelBarListener() {
        mTabLayout.setOnChannelBarClickListener(new ChannelBarClickListener() {

            @Override
            public void onClickSelected() {
            }

            @Override
            public void onSelected(int position) {
                // The listener is called directly because ViewPager fires no selection callback
                // when setCurrentItem targets the page already shown. Index tracking and the
                // change event still run in that case.
                mPageChangeListener.onPageSelected(position);
                mContentVp.setCurrentItem(position, false);
            }

        });

        // The click handler only reads mPageChangeListener when a click happens, so creating the
        // listener after registering the handler leaves it set in time.
        initPageChangeListener();
    }

    private void initPageChangeListener() {

        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                mTabLayout.onPageScrollStateChanged(state, mCurrentPageIndex);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                mTabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPageIndex = position;
                EventBus.getInstance().post(new ChannelChangeEvent(getPageId(), getActiveSubPageId()));
            }
        };
        // setOnPageChangeListener keeps a single listener, so calling this again replaces the
        // previous one instead of adding another.
        mContentVp.setOnPageChangeListener(mPageChangeListener);
    }

    private void adjustImmersiveHeight() {
        // Only in immersive hosts: the bar container becomes status-bar height and its parent
        // grows by the same amount. For example, a parent of 120 px becomes 120 plus
        // ImmersiveHelper.statusBarHeight.
        if (mContext instanceof ImmersiveHelper.ImmersiveHost && ((ImmersiveHelper.ImmersiveHost) mContext).isImmersiveEnabled()) {
            ViewGroup.LayoutParams lp = channelBarContainer.getLayoutParams();
            lp.height = ImmersiveHelper.statusBarHeight;
            channelBarContainer.setLayoutParams(lp);
            channelBarContainer.requestLayout();
            if (channelBarContainer.getParent() instanceof ViewGroup) {
                ViewGroup frameLayout = (ViewGroup) channelBarContainer.getParent();
                ViewGroup.LayoutParams params = frameLayout.getLayoutParams();

                if (null != params) {
                    params.height = params.height + lp.height;
                }
                frameLayout.setLayoutParams(params);
            }
        }
    }

    @Override
    public List<Channel> getChannelList() {
        // Builds a new one-item list holding the follow channel on each call; onShow copies it
        // again before handing it to the play manager.
        List<Channel> channelList = new ArrayList<>();
        channelList.add(ChannelsDatasManager.getInstance().createFollowChannel());
        return channelList;
    }


    @Override
    public boolean onBackPressed() {
        // An open overlay is closed first and consumes the back press; only otherwise does the
        // superclass handle it.
        if (removeTopLayerFragment()) {
            return true;
        }
        return super.onBackPressed();
    }

    private RelativeLayout headerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SubscriptionPrefReset.getInstance().resetPref();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(2131558662, container, false);
        channelBarContainer = (RelativeLayout) rootView.findViewById(R.id.channel_bar_container);

        mTabLayout = (MySubTabChannelBar) rootView.findViewById(R.id.channel_bar);
        mTabLayout.tabName = "follow";

        searchIcon = (IconFontView) rootView.findViewById(R.id.search_btn);
        searchIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View clickView) {
                startSearchActivity();
            }
        });

        bottomBorderView = rootView.findViewById(R.id.channel_bottom_border);

        mContentVp = (ViewPager) rootView.findViewById(R.id.channel_content_vp);
        // Keeps up to three pages on each side of the current one alive instead of destroying
        // them.
        mContentVp.setOffscreenPageLimit(3);
        List<String> names = new ArrayList<String>();
        //动态生成的信息，临时存放
        pageIndexMap = SubTabConfig.getInstance().tabIndexMap;
        mTabLayout.setChannelList(SubTabConfig.getInstance().tabChannels);
        mTabLayout.init();
        ArrayList<Fragment> fragments = createFragments();
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), fragments, names);
        mContentVp.setAdapter(pagerAdapter);
        // The configured tab key overrides the constructor default before the first selection is
        // restored.
        activeSubPageId = SubTabConfig.getInstance().tabKey;
        restoreSelectedPage();
        adjustImmersiveHeight();
        initChannelBarListener();

        headerLayout = (RelativeLayout) rootView.findViewById(R.id.channel_bar_header);

        // The subscription is disposed when the fragment reaches DESTROY and is observed on the
        // main thread because the handlers touch views.
        EventBus.getInstance().toObservable(AppSkinChangeEvent.class)
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppSkinChangeEvent>() {
                    @Override
                    public void accept(AppSkinChangeEvent appSkinChangeEvent) throws Exception {
                        onSkinChanged(appSkinChangeEvent);
                    }

                    public void onSkinChanged(AppSkinChangeEvent event) {
                        setChannelBarBg();
                        setSearchColor();
                        setBottomBorderBg();
                    }
                });

        // Styling is applied once at creation because the event stream only reports later skin
        // changes.
        setChannelBarBg();
        setSearchColor();
        setBottomBorderBg();

        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, rootView);
        return rootView;
    }

    @Override
    public void onHide(boolean bUserVisibleHint) {
        super.onHide(bUserVisibleHint);

        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.setUserVisibleHint(false);
        }

        if (getVideoHolderView() != null){
            getVideoHolderView().onVideoPause();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Reselects only if an id was set after the last restore; otherwise the page the user left
        // stays selected.
        if (!TextUtils.isEmpty(activeSubPageId)) {
            restoreSelectedPage();
        }

        mTabLayout.refresh();
        mTabLayout.setActive(mCurrentPageIndex);

        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.setUserVisibleHint(true);
        }

        if (getVideoHolderView() != null){
            getVideoHolderView().onVideoResume();
        }

        // The video play manager gets the channel list only when the host is the SplashActivity
        // class; that activity is cast to IGlobalVideoPlayMgrHost.
        if (KBIntentAgent.getActivityClass("SplashActivity").isInstance(mContext)) {
            FeedVideoPlayManager playMgr =
                    (FeedVideoPlayManager) ((IGlobalVideoPlayMgrHost) getActivity()).getGlobalVideoPlayMgr();

            if (null != playMgr) {
                playMgr.setChannelListData(new ArrayList<>(getChannelList()));
            }
        }
    }

    @Override
    public void refresh(String from) {
        long time = System.currentTimeMillis();
        // With taps at 1000, 1500 and 2000 ms after a pass at 1000, the tap at 1500 is dropped
        // (500 < 600). The tap at 2000 passes because lastRefreshTime only moves when a refresh
        // goes through.
        if (time-lastRefreshTime < 600){//防止快速点击
            return;
        }

        Fragment fragment = getCurrentFragment();

        // Only children that implement ManualRefreshListener receive the refresh, with an empty
        // target.
        if (null!=fragment && fragment instanceof ManualRefreshListener){
            ((ManualRefreshListener) fragment).onManualRefresh("");
        }
        lastRefreshTime = time;
    }

    public boolean removeTopLayerFragment(){
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment topLayerFragment = fm.findFragmentByTag("rank_list_category_frament_tag");
        // The overlay is hidden and removed with commitAllowingStateLoss, so removal does not
        // throw after state is saved. The pager's current page is then marked visible again.
        if (topLayerFragment != null) {
            topLayerFragment.setUserVisibleHint(false);
            ft.remove(topLayerFragment);
            ft.commitAllowingStateLoss();

            Fragment fragment = pagerAdapter.getFragmentAt(mCurrentPageIndex);
            if (fragment != null) {
                fragment.setUserVisibleHint(true);
            }

            return true;
        } else {
            return false;
        }
    }

    public void setBottomBorderBg(){
        IAppSkinManagerService service = AppManifest.getInstance()
                .queryService(IAppSkinManagerService.class);
        String titleBarBottomBorderColor = service.getLifeTabChannelBarBottomDividerColor();
        // An empty or null skin color falls back to the default drawable; otherwise
        // Color.parseColor is used, which throws IllegalArgumentException on a malformed string.
        if (TextUtils.isEmpty(titleBarBottomBorderColor)) {
            bottomBorderView.setBackgroundDrawable(AppGlobals.getApplication().getResources().getDrawable(2131230937));
        } else {
            bottomBorderView.setBackgroundColor(Color.parseColor(titleBarBottomBorderColor));
        }
    }
    public void setChannelBarBg(){
        IAppSkinManagerService iAppSkinManagerService = AppManifest.getInstance().queryService(IAppSkinManagerService.class);
        Drawable bg = iAppSkinManagerService.getLifeTabHeaderBg();
        // Uses the skin's header drawable when it provides one, else the default background
        // resource.
        if (bg != null) {
            headerLayout.setBackgroundDrawable(bg);
        } else {
            headerLayout.setBackgroundResource(2131100621);
        }
    }

    public void setSearchColor(){

        // The search icon gets a fixed color whatever the skin; the skin-change handler just
        // re-applies it.
        searchIcon.setTextColor(Color.parseColor("#a5a5b8"));

    }

    public void startSearchActivity(){

        Intent intent = KBIntentAgent.createIntent("NewsSearchActivity");
        // Opens the news search screen with "source" set to 5.
        intent.putExtra("source", 5);
        mContext.startActivity(intent);
    }
    class ChannelPagerAdapter extends FragmentTitlePagerAdapter {

        public ChannelPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> channelNames) {
            super(fm, fragments, channelNames);
        }

        /**
         * Left empty, so saved pager state is discarded on restore and pages come only from the
         * fragment list given at construction.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * 获取视频播放view
     */
    protected ScrollVideoHolderView getVideoHolderView() {
        // Returns the holder only when the context is a video-play host whose manager has one;
        // otherwise null, which onShow and onHide check before use.
        if (mContext instanceof IGlobalVideoPlayMgrHost) {

            FeedVideoPlayManager playMgr =
                    (FeedVideoPlayManager) ((IGlobalVideoPlayMgrHost) mContext).getGlobalVideoPlayMgr();

            if (null != playMgr && null != playMgr.getScrollVideoHolderView()) {
                return playMgr.getScrollVideoHolderView();
            }

        }

        return null;
    }
}
