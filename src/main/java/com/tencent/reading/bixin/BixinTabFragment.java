/*
 * Hosts the "heart" tab: a channel bar above a ViewPager whose pages come from the ChannelManager
 * singleton, plus an optional overlay child fragment tagged "talent_list_category_frament_tag".
 * When that overlay is present, it counts as the current page for refresh, back, visibility and
 * reporting. A requested sub page id waits in pendingSubPageId until restoreCurrentPage applies
 * it, during view creation or the next onShow. Bar clicks and swipes both end in the pager
 * listener's onPageSelected, which moves page lifecycle callbacks, updates
 * ChannelManager.currentSubPageId, reports and posts a ChannelChangeEvent. onShow and onHide
 * bracket each visit with exposure and stay-time reports and visibility hints.
 */
package com.tencent.reading.bixin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.bixin.report.EventReporter;
import com.tencent.reading.bixin.video.view.BixinVideoFragment;
import com.tencent.reading.event.ChannelChangeEvent;
import com.tencent.reading.kbcontext.feeds.facade.ChannelBarClickListener;
import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.mediacenter.page.PageLifecycle;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.module.home.main.Navigate.NavBarTipsEvent;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.subscription.event.FragmentEvent2;
import com.tencent.reading.subscription.fragment.FragmentTitlePagerAdapter;
import com.tencent.reading.subscription.fragment.ManualRefreshListener;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BixinTabFragment extends MainFragment {
    /**
     * Time of the last accepted refresh(String), used to drop taps that arrive less than 600 ms
     * after it.
     */
    private long lastRefreshTime;
    /**
     * Bundle given to setBundle; it becomes the arguments of the first selected page and is
     * replayed into a BixinVideoFragment when the launch came from the daily timeline.
     */
    private Bundle launchBundle;
    public ViewPager mContentVp;
    public int mCurrentPageIndex;
    public BixinTabChannelBar mTabLayout;
    private FragmentTitlePagerAdapter pagerAdapter;
    private Disposable channelSubscription;
    private ViewGroup rootView;
    private RelativeLayout immersiveContainer;
    /**
     * Sub page id waiting to be selected; empty means nothing is pending, and restoreCurrentPage
     * clears it after use.
     */
    private String pendingSubPageId = "";
    public ViewPager.OnPageChangeListener mPageChangeListener = null;
    /**
     * Set by a bar click and consumed by onPageSelected, so that selection is reported with 3
     * instead of the swipe value 2.
     */
    public AtomicBoolean clickChannelBar = new AtomicBoolean(false);
    /**
     * Value of "bixin_click_from" from the launch bundle; onShow clears it once the bundle has
     * been replayed.
     */
    private String fromSource = null;

    public static BixinTabFragment newInstance() {
        return new BixinTabFragment();
    }

    /**
     * The overlay fragment takes precedence; otherwise the pager fragment at mCurrentPageIndex is
     * used.
     */
    private Fragment getCurrentPageFragment() {
        Fragment currentVideoFragment = getChildFragmentManager().findFragmentByTag("talent_list_category_frament_tag");
        if (currentVideoFragment == null) {
            return this.pagerAdapter.getFragmentAt(this.mCurrentPageIndex);
        }
        return currentVideoFragment;
    }

    private void restoreCurrentPage() {
        // An empty or unknown id falls back to ChannelManager's default index.
        this.mCurrentPageIndex = ChannelManager.getInstance().getChannelIndex(this.pendingSubPageId);
        ViewPager viewPager = this.mContentVp;
        if (viewPager != null) {
            // Passing false jumps straight to the page without the scroll animation.
            viewPager.setCurrentItem(this.mCurrentPageIndex, false);
        }
        BixinTabChannelBar bixinTabChannelBar = this.mTabLayout;
        if (bixinTabChannelBar != null) {
            bixinTabChannelBar.setActive(this.mCurrentPageIndex);
            this.mTabLayout.requestFocusAt(this.mCurrentPageIndex);
        }
        // Clearing it keeps later onShow calls from moving the pager back to this page.
        this.pendingSubPageId = "";
    }

    private void initChannelBarListener() {
        // onSelected dereferences mPageChangeListener, which initPageChangeListener assigns right
        // after this, so both must be set up before any bar click arrives.
        this.mTabLayout.setOnChannelBarClickListener(new ChannelBarClickListener() {
            @Override
            public void onClickSelected() {
            }

            @Override
            public void onSelected(int which) {
                BixinTabFragment.this.clickChannelBar.set(true);
                // Runs the selection logic before setCurrentItem; when the pager then reports the
                // same position, onPageSelected finds the index unchanged and only repeats
                // page.onPageSelected.
                BixinTabFragment.this.mPageChangeListener.onPageSelected(which);
                BixinTabFragment.this.mContentVp.setCurrentItem(which, false);
            }
        });
        initPageChangeListener();
    }

    private void initPageChangeListener() {
        this.mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                BixinTabFragment.this.mTabLayout.onPageScrollStateChanged(state, BixinTabFragment.this.mCurrentPageIndex);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                BixinTabFragment.this.mTabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Reselecting the current position only notifies that page again; no reports are
                // sent and the index does not change.
                if (BixinTabFragment.this.mCurrentPageIndex == position) {
                    PageLifecycle page = BixinTabFragment.this.getPage(position);
                    if (page != null) {
                        page.onPageSelected();
                        return;
                    }
                    return;
                }
                PageLifecycle page2 = BixinTabFragment.this.getPage(BixinTabFragment.this.mCurrentPageIndex);
                if (page2 != null) {
                    page2.onPageUnSelected();
                }
                PageLifecycle page3 = BixinTabFragment.this.getPage(position);
                if (page3 != null) {
                    page3.onPageSelected();
                }
                // Closes reporting for the old page while mCurrentPageIndex still points at it,
                // then opens reporting for the new page; swapping these steps would report the new
                // page twice.
                BixinTabFragment.this.updateAndBoss(false, 2);
                BixinTabFragment.this.mCurrentPageIndex = position;
                // compareAndSet both reads and resets the click flag, so a bar click yields 3 once
                // and a later swipe yields 2.
                BixinTabFragment.this.updateAndBoss(true, BixinTabFragment.this.clickChannelBar.compareAndSet(true, false) ? 3 : 2);
                BixinTabFragment.this.setStatusBar();
                // Shared state that ChannelManager.isDefaultChannel reads.
                ChannelManager.getInstance().currentSubPageId = BixinTabFragment.this.getActiveSubPageId();
                BixinTabFragment.this.setDTPageParams();
                EventBus.getInstance().post(new ChannelChangeEvent(BixinTabFragment.this.getPageId(), BixinTabFragment.this.getActiveSubPageId()));
            }
        };
        // setOnPageChangeListener replaces any earlier listener on the pager rather than adding
        // one.
        this.mContentVp.setOnPageChangeListener(this.mPageChangeListener);
    }

    private void initPlaceholder() {
    }

    private long pageStartTime;

    private void recordPageStartTime() {
        pageStartTime = System.currentTimeMillis();
    }

    /**
     * Reports whole seconds since recordPageStartTime; 1500 ms gives 1, while 900 ms truncates to
     * 0 and nothing is sent. Resetting the start to 0 means a second onHide without an onShow
     * between them reports nothing.
     */
    private void reportPageStayTime() {
        if (pageStartTime == 0) return;
        long duration = (System.currentTimeMillis() - pageStartTime) / 1000;
        pageStartTime = 0;
        if (duration == 0) return;
        EventReporter.newBuilder(mContext)
                .setEventId("boss_sv_page_staytime")
                .setDuration((int) duration)
                .build()
                .report();
    }

    private void reportPageExposure() {
        // Skipped when DeviceUtils2.isRapidClick reports a rapid click.
        if (DeviceUtils2.isRapidClick()) return;
        EventReporter.newBuilder(mContext)
                .setEventId("boss_sv_page_exposure")
                .build()
                .report();
    }

    /**
     * Works only for an immersive-enabled host context: the container takes the status bar height
     * and its parent grows by the same amount, so the parent's remaining space stays the same
     * size.
     */
    private void adjustImmersiveHeight() {
        if (!(this.mContext instanceof ImmersiveHelper.ImmersiveHost)) return;
        ImmersiveHelper.ImmersiveHost host = (ImmersiveHelper.ImmersiveHost) this.mContext;
        if (!host.isImmersiveEnabled()) return;
        ViewGroup.LayoutParams layoutParams = this.immersiveContainer.getLayoutParams();
        layoutParams.height = ImmersiveHelper.statusBarHeight;
        this.immersiveContainer.setLayoutParams(layoutParams);
        this.immersiveContainer.requestLayout();
        if (this.immersiveContainer.getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) this.immersiveContainer.getParent();
            ViewGroup.LayoutParams layoutParams1 = viewGroup.getLayoutParams();
            if (layoutParams1 != null) {
                layoutParams1.height += layoutParams.height;
            }
            viewGroup.setLayoutParams(layoutParams1);
        }
    }

    @Override
    public String getActiveSubPageId() {
        ArrayList<Channel> channelInfos = ChannelManager.getInstance().channels;
        if (ListUtils.isValidIndex(channelInfos, this.mCurrentPageIndex)) {
            return channelInfos.get(this.mCurrentPageIndex).getServerId();
        }
        return null;
    }

    @Override
    public int getActiveSubPageIndex() {
        return 0;
    }

    @Override
    public List<Channel> getChannelList() {
        return ChannelManager.getInstance().channels;
    }

    /**
     * Looks the fragment up through pagerAdapter.getItem and returns it only if it implements
     * PageLifecycle; returns null before the adapter exists.
     */
    public PageLifecycle getPage(int idx) {
        if (this.pagerAdapter == null) {
            return null;
        }
        Fragment v = this.pagerAdapter.getItem(idx);
        if (v instanceof PageLifecycle) {
            return (PageLifecycle) v;
        }
        return null;
    }

    @Override
    public boolean onBackPressed() {
        if (removeTopLayerFragment()) return true;
        PageLifecycle page = getPage(this.mCurrentPageIndex);
        if (page != null && page.onBackPressed()) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = (ViewGroup) inflater.inflate(2131558647, container, false);
        this.immersiveContainer = this.rootView.findViewById(2131362875);
        this.mTabLayout = this.rootView.findViewById(2131364655);
        mTabLayout.tabName = "heart";
        this.mContentVp = this.rootView.findViewById(2131362441);
        mContentVp.setOffscreenPageLimit(3);
        // Passed to the adapter as its title list and left empty.
        ArrayList<String> channelNames = new ArrayList<>();
        mTabLayout.setChannelList(ChannelManager.getInstance().channels, ChannelManager.getInstance().channelInfos);
        mTabLayout.init();
        ArrayList<Fragment> channelFragments = ChannelManager.getInstance().getChannelFragments();
        FragmentTitlePagerAdapter adapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), channelFragments, channelNames);
        // With nothing pending, the first page shown is ChannelManager.defaultChannelId.
        this.pendingSubPageId = TextUtils.isEmpty(this.pendingSubPageId) ? ChannelManager.getInstance().defaultChannelId : this.pendingSubPageId;
        this.pagerAdapter = adapter;

        int index = ChannelManager.getInstance().getChannelIndex(this.pendingSubPageId);
        // The launch bundle becomes the arguments of the page that will be selected first, and is
        // set before the adapter is attached.
        Fragment channelFrag = adapter.getFragmentAt(index);
        if (channelFrag != null) {
            channelFrag.setArguments(this.launchBundle);
        }
        mContentVp.setAdapter(pagerAdapter);
        // Published here because restoreCurrentPage clears pendingSubPageId.
        ChannelManager.getInstance().currentSubPageId = this.pendingSubPageId;
        restoreCurrentPage();
        adjustImmersiveHeight();
        initPlaceholder();
        // The listeners are registered only after restoreCurrentPage has moved the pager, so the
        // initial selection posts no ChannelChangeEvent.
        initChannelBarListener();
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(BixinTabFragment.this, this.rootView);
        return rootView;
    }

    @Override
    public void onHide(boolean isRefreshEnable) {
        super.onHide(isRefreshEnable);
        reportPageStayTime();
        unSub();
        Fragment currentFragment = getCurrentPageFragment();
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
        PageLifecycle page = getPage(this.mCurrentPageIndex);
        if (page != null) {
            page.onPageHide();
        }
        updateAndBoss(false, 1);
    }

    @Override
    public void onShow() {
        super.onShow();
        reportPageExposure();
        VideoPageState.setSourceTagAndResetPage("");
        recordPageStartTime();
        if (!TextUtils.isEmpty(this.pendingSubPageId)) {
            restoreCurrentPage();
        }
        this.mTabLayout.setActive(this.mCurrentPageIndex);
        Fragment currentFragment = getCurrentPageFragment();
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(true);
        }
        // Replays the launch bundle into the video page once per setBundle, and only when the
        // launch came from "daily_timeline".
        if ("daily_timeline".equals(this.fromSource)
                && (currentFragment instanceof BixinVideoFragment)) {
            ((BixinVideoFragment) currentFragment).replaceData(this.launchBundle);
            this.fromSource = null;
        }
        PageLifecycle page = getPage(this.mCurrentPageIndex);
        if (page != null) page.onPageShow();
        EventBus.getInstance().post(new NavBarTipsEvent("heart", 0, 1988));
        updateAndBoss(true, 1);
    }

    @Override
    protected boolean isChannelVisitEnabled() {
        Fragment fragment = getCurrentPageFragment();
        return fragment != null && fragment instanceof BixinVideoFragment;
    }

    @Override
    public void refresh(String tag) {
        long now = System.currentTimeMillis();
        if (now - this.lastRefreshTime < 600) {
            return;
        }
        Fragment fragment = getCurrentPageFragment();
        if (fragment != null && (fragment instanceof ManualRefreshListener)) {
            ((ManualRefreshListener) fragment).onManualRefresh("tab_click");
        }
        this.lastRefreshTime = now;
    }

    @Override
    public void refresh(String tag, String flag) {
        Fragment fragment = getCurrentPageFragment();
        if (fragment != null && (fragment instanceof ManualRefreshListener)) {
            ManualRefreshListener listener = (ManualRefreshListener) fragment;
            if (!(fragment instanceof BixinVideoFragment)
                    || !((BixinVideoFragment) fragment).isHotChannel()) {
                return;
            }
            listener.onManualRefresh(flag);
        }
    }

    /**
     * Removes the overlay fragment, if present, and gives the visible hint back to the pager page
     * beneath it; returns false when there is no overlay. commitAllowingStateLoss lets the removal
     * go ahead even after state has been saved.
     */
    public boolean removeTopLayerFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment topFragment = fm.findFragmentByTag("talent_list_category_frament_tag");
        if (topFragment != null) {
            topFragment.setUserVisibleHint(false);
            ft.remove(topFragment);
            ft.commitAllowingStateLoss();
            Fragment base = pagerAdapter.getFragmentAt(mCurrentPageIndex);
            if (base != null) base.setUserVisibleHint(true);
            return true;
        }
        return false;
    }

    @Override
    public void setActiveSubPageId(String subPageId) {
        LogUploader.logInfo("douyin", "setActiveSubPageId: is wroking: " + subPageId);
        if (ChannelManager.getInstance().containsChannel(subPageId)) {
            this.pendingSubPageId = subPageId;
        }
    }

    @Override
    public void setActiveSubPageIndex(int index) {
    }

    @Override
    public void setBundle(Bundle bundle) {
        super.setBundle(bundle);
        this.launchBundle = bundle;
        if (bundle != null) {
            this.fromSource = bundle.getString("bixin_click_from");
        }
    }

    /**
     * Asks for a dark status bar, with light mode off, only for a small video channel shown in a
     * BixinVideoFragment. Does nothing unless the activity is an immersive-enabled ImmersiveHost.
     */
    public void setStatusBar() {
        boolean isSmallVideoChannel = VideoHelper.isSmallVideoChannel(getActiveSubPageId());
        Fragment videoFragment = getCurrentPageFragment();
        boolean shouldUseDarkStatus = isSmallVideoChannel && (videoFragment instanceof BixinVideoFragment);
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (!(activity instanceof ImmersiveHelper.ImmersiveHost)) return;
        ImmersiveHelper.ImmersiveHost host = (ImmersiveHelper.ImmersiveHost) activity;
        if (!host.isImmersiveEnabled()) return;
        host.setStatusBarLightMode(!shouldUseDarkStatus);
        ImmersiveHelper.applyImmersive(host);
    }

    /**
     * Disposes the FragmentEvent2 subscription that getPageView made, if it is still live; calling
     * it again does nothing.
     */
    public void unSub() {
        if (this.channelSubscription != null && !this.channelSubscription.isDisposed()) {
            this.channelSubscription.dispose();
            this.channelSubscription = null;
        }
    }

    @Override
    protected View getPageView() {
        Fragment currentFragment = getCurrentPageFragment();
        if (currentFragment == null) return null;
        View contentView = currentFragment.getView();
        if (contentView != null) return currentFragment.getView();
        // Wait until the current page's view is created, then report its page params once
        this.channelSubscription = EventBus.getInstance()
                .toObservable(FragmentEvent2.class)
                .subscribe(new Consumer<FragmentEvent2>() {
                    @Override
                    public void accept(FragmentEvent2 fragmentEvent2) throws Exception {
                        onSubscriptionEvent(fragmentEvent2);
                    }

                    public void onSubscriptionEvent(FragmentEvent2 event) {
                        if (event.getFragment() != null && event.getFragment().equals(currentFragment)) {
                            BixinTabFragment.this.setDTPageParams();
                            BixinTabFragment.this.unSub();
                        }
                    }
                });
        return null;
    }
}
