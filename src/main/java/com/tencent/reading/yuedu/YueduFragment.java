/*
 * Hosts a pager with up to two pages, a novel channel and an FM channel, in that order. The remote
 * Yuedu config turns each page on or off and supplies its display name. onCreateView must call
 * buildChannelList before buildFragments, because the first sets the display names that the second
 * uses as map keys. The adapter then reads the fragments and channelIds lists, which share one
 * index order. Tapping the channel bar moves the pager, and page changes update currentIndex and
 * post a ChannelChangeEvent. Config events rebuild both lists in place, reload events pass a URL
 * to the matching child, and onShow/onHide forward tab visibility to children, apply a deferred
 * sub-page request and time the visit.
 */
package com.tencent.reading.yuedu;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.ConfigBase;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.event.ChannelChangeEvent;
import com.tencent.reading.kkcontext.feeds.facade.ChannelBarClickListener;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.subscription.fragment.ChannelPagerAdapter;
import com.tencent.reading.subscription.tab.MySubTabChannelBar;
import com.tencent.reading.ui.view.ViewPagerEx;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.immersive.FragmentLayoutHelper;
import com.tencent.thinker.framework.base.event.BaseEvent;
import com.tencent.thinker.framework.base.event.RxBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YueduFragment extends MainFragment implements YueduChannel {

    /**
     * Server-side channel ids. Reload events, pending sub-page requests and the active sub-page id
     * all compare against these values, not against display names.
     */
    public static final String CHANNEL_ID_FM = "yd_fm";
    public static final String CHANNEL_ID_NOVEL = "yd_novel";
    View topView;
    ChannelPagerAdapter pagerAdapter;
    ViewPagerEx viewPager;
    MySubTabChannelBar channelBar;
    boolean viewCreated;
    int currentIndex;
    /**
     * Display names, overwritten from the remote config before every build. channelIds,
     * channelServerIds and fragmentMap all use the current names as keys, so these values decide
     * which cached fragment a rebuild finds.
     */
    public String CHANNEL_FM = "电台";
    public String CHANNEL_NOVEL = "大事";
    /**
     * Pages in pager order, index-aligned with channelIds. currentIndex is an index into both
     * lists.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    ArrayList<String> channelIds = new ArrayList<>();
    /**
     * Caches child fragments by display name so a rebuild reuses the same instance while its
     * channel stays enabled. An entry is removed when its channel is closed.
     */
    HashMap<String, Fragment> fragmentMap = new HashMap<>();
    private View heightAdapterView;
    private View channelBarBottomBorder;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Server id requested through setActiveSubPageId. It is applied and cleared on the next
     * onShow. An empty string means nothing is pending.
     */
    private String pendingSubPageId = "";
    private long startTime;
    /**
     * Maps each display name to its server id. buildChannelList uses it to fill Channel.serverId,
     * and onShow uses it to turn a pending server id back into a pager index.
     */
    HashMap<String, String> channelServerIds = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(AppResources.LayoutRes.fragment_yuedu, container, false);

        heightAdapterView = root.findViewById(AppResources.IdRes.height_adapter);
        channelBar = root.findViewById(AppResources.IdRes.tablayout);
        channelBarBottomBorder = root.findViewById(AppResources.IdRes.video_channel_bar_bottom_border);
        topView = root.findViewById(AppResources.IdRes.top_view);
        channelBar.tabType = "follow";
        viewPager = root.findViewById(AppResources.IdRes.content_vp);
        // With at most two pages, a limit of 3 keeps every page attached while the other is
        // showing.
        viewPager.setOffscreenPageLimit(3);
        channelBar.setChannelList(buildChannelList());
        channelBar.init();
        // Hide the channel bar when the remote config has no head
        updateChannelBarVisibility();

        buildFragments();

        pagerAdapter = new YueduPagerAdapter(getChildFragmentManager(), fragments, channelIds);
        viewPager.setAdapter(pagerAdapter);

        applyImmersiveHeight();
        bindListeners();
        // Set last so refreshChannels ignores config events until the bar, pager and adapter
        // exist.
        viewCreated = true;
        return root;
    }

    protected void updateChannelBarVisibility() {
        // A hasHead of 0 hides both the bar and its bottom border. Any other value shows them.
        if (AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getYueduConfig().hasHead
                == 0) {
            channelBar.setVisibility(View.GONE);
            channelBarBottomBorder.setVisibility(View.GONE);
        } else {
            channelBar.setVisibility(View.VISIBLE);
            channelBarBottomBorder.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Called before {@link YueduFragment#buildFragments()}.
     * Never return {@code null}.
     */
    protected ArrayList<Channel> buildChannelList() {
        // Both collections are rebuilt from scratch, so channelIds order always ends up novel
        // first, then FM, whatever it held before.
        channelIds.clear();
        channelServerIds.clear();
        CHANNEL_FM = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getYueduConfig()
                .getFmName();
        CHANNEL_NOVEL = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig()
                .getYueduConfig().getNovelName();

        if (!AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getYueduConfig()
                .isNovelClosed()) {
            channelIds.add(CHANNEL_NOVEL);
            channelServerIds.put(CHANNEL_NOVEL, CHANNEL_ID_NOVEL);
        }
        if (!AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getYueduConfig()
                .isFmClosed()) {
            channelIds.add(CHANNEL_FM);
            channelServerIds.put(CHANNEL_FM, CHANNEL_ID_FM);
        }

        ArrayList<Channel> channels = new ArrayList<>();
        // The channel names in the bar are the display names, and each channel carries its server
        // id. For example, with FM closed the result is one channel, named by getNovelName(), with
        // server id yd_novel.
        for (String channelId : channelIds) {
            Channel channel = new Channel();
            channel.setChannelName(channelId);
            channel.setServerId(channelServerIds.get(channelId));
            channels.add(channel);
        }
        return channels;
    }

    /**
     * Called after {@link YueduFragment#buildChannelList()}.
     */
    protected void buildFragments() {
        fragments.clear();
        if (!AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getYueduConfig()
                .isNovelClosed()) {
            Fragment novelFragment;
            // Reuses the cached instance, or creates one bound to this host and its server id. The
            // fragments order here matches the order in buildChannelList, so page i matches
            // channelIds index i.
            if (fragmentMap.get(CHANNEL_NOVEL) == null) {
                novelFragment = new NovelFragment(this, CHANNEL_ID_NOVEL);
            } else {
                novelFragment = fragmentMap.get(CHANNEL_NOVEL);
            }
            fragments.add(novelFragment);
            fragmentMap.put(CHANNEL_NOVEL, novelFragment);
        } else {
            fragmentMap.remove(CHANNEL_NOVEL);
        }
        if (!AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getYueduConfig()
                .isFmClosed()) {
            Fragment fmFragment;
            if (fragmentMap.get(CHANNEL_FM) == null) {
                fmFragment = new FmFragment(this, CHANNEL_ID_FM);
            } else {
                fmFragment = fragmentMap.get(CHANNEL_FM);
            }
            fragments.add(fmFragment);
            fragmentMap.put(CHANNEL_FM, fmFragment);
        } else {
            fragmentMap.remove(CHANNEL_FM);
        }
    }

    private void applyImmersiveHeight() {
        // adapt immersive
        if (mContext instanceof FragmentLayoutHelper.ImmersiveHost) {
            if (((FragmentLayoutHelper.ImmersiveHost) mContext).isImmersiveEnabled()) {
                ViewGroup.LayoutParams lp = heightAdapterView.getLayoutParams();
                lp.height = FragmentLayoutHelper.immersiveHeight;
                heightAdapterView.setLayoutParams(lp);
                heightAdapterView.requestLayout();
            }
        }
    }

    private void bindListeners() {
        channelBar.setOnChannelBarClickListener(new ChannelBarClickListener() {
            @Override
            public void onSelected(int newPosition) {
                // The listener is called directly on a re-tap because ViewPager fires onPageSelected
                // only when the item actually changes. This keeps currentIndex and the
                // ChannelChangeEvent current even on a re-tap. The bounds checks below guard only
                // the report.
                if (newPosition == viewPager.getCurrentItem()) {
                    // Sits before setCurrentItem because on a re-tap the pager item does not
                    // change and would not notify the listener. On a real change, the pager
                    // notifies the listener itself.
                    pageChangeListener.onPageSelected(newPosition);
                }
                // Jumps without a smooth scroll, then re-enables swiping in case setGestureQuit
                // had turned it off.
                viewPager.setCurrentItem(newPosition, false);
                viewPager.setScrollable(true);

                if (newPosition < 0) { return; }
                if (newPosition >= channelIds.size()) { return; }

                // The report uses the display name, not the server id.
                String channelName = channelIds.get(newPosition);

                if (!TextUtils.isEmpty(channelName)) {
                    PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                    properties.put("channelName", channelName);
                    properties.put("currentTab", INavigateManager.PROXY.get().getCurrentTab());
                    BossReporter.report(AppGlobals.getApplication(), "boss_h5_tab_channel_click", properties);
                }
            }

            @Override
            public void onClickSelected() {

            }
        });

        initPageChangeListener();

        // Any ConfigBase event on the bus triggers a channel refresh. Delivery on the main thread
        // is needed because refreshChannels changes views. The subscription ends when the fragment
        // is destroyed.
        RxBus.getDefault().toObservable(ConfigBase.class)
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConfigBase>() {
                    @Override
                    public void accept(ConfigBase o) {
                        onConfigChanged(o);
                    }

                    public void onConfigChanged(ConfigBase event) {
                        refreshChannels();
                    }
                });

        RxBus.getDefault().toStickyObservable(ReloadEvent.class)
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ReloadEvent>() {
            @Override
            public void accept(ReloadEvent o) {
                onReloadEvent(o);
            }

            public void onReloadEvent(ReloadEvent reloadEvent) {
                // An event with an empty channel id or an empty URL is dropped.
                if (StringUtils.isEmpty((CharSequence) reloadEvent.channelId)
                        || StringUtils.isEmpty((CharSequence) reloadEvent.reloadUrl)) {
                    return;
                }

                // channelId is compared with the server ids, and the child is looked up under the
                // current display name. If that page is closed, the lookup finds nothing and the
                // event is ignored.
                if (CHANNEL_ID_FM.equals(reloadEvent.channelId) && fragmentMap.get(CHANNEL_FM) != null) {
                    ((YueduBaseFragment) fragmentMap.get(CHANNEL_FM)).setReloadUrl(reloadEvent.reloadUrl);

                } else if (CHANNEL_ID_NOVEL.equals(reloadEvent.channelId) && fragmentMap.get(CHANNEL_NOVEL) != null) {
                    ((YueduBaseFragment) fragmentMap.get(CHANNEL_NOVEL)).setReloadUrl(reloadEvent.reloadUrl);
                }
            }
        });
    }

    private void initPageChangeListener() {
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
                channelBar.onPageScrolled(position, v, i1);
            }

            @Override
            public void onPageSelected(int position) {
                // The only place besides refreshChannels that sets currentIndex.
                // getActiveSubPageId reads it, so the event below already carries the new page's
                // server id.
                currentIndex = position;

                //发射切换tab事件
                RxBus.getDefault().post(new ChannelChangeEvent(getPageId(), getActiveSubPageId()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The bar gets the current index along with the state so it can settle its
                // indicator there.
                channelBar.onPageScrollStateChanged(state, currentIndex);

                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    viewPager.setScrollable(true);
                }
            }
        };

        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    public boolean onBackPressed() {
        // Delegates only when currentIndex points at an existing page and that page implements
        // TabVisibilityListener. The child's answer is then final, and the superclass is not
        // consulted.
        if (fragments != null && fragments.size() > currentIndex) {
            Fragment mFragment = fragments.get(currentIndex);
            if (mFragment != null && mFragment instanceof TabVisibilityListener) {
                return ((TabVisibilityListener) mFragment).onBackPressed();
            }
        }

        return super.onBackPressed();
    }

    @Override
    public void refresh(String reloadUrl) {
        // The reloadUrl argument is not used. Children are asked to refresh through a bus event.
        RxBus.getDefault().post(new YueduBaseFragment.RefreshEvent());
    }

    @Override
    public void onShow() {
        super.onShow();

        recordStartTime();

        //切换Tab之前可能调用过{@link #setActiveSubPageId}方法，没有设置到Fragment中, 这里再设置到最新Tab中
        if (!TextUtils.isEmpty(pendingSubPageId)) {
            // Matches the pending server id case-insensitively, then looks up the display name's
            // position in channelIds. The request is cleared whether or not a channel matched.
            for (Map.Entry<String, String> entry : channelServerIds.entrySet()) {
                if (pendingSubPageId.equalsIgnoreCase(entry.getValue())) {
                    String channelId = entry.getKey();
                    int index = channelIds.indexOf(channelId);
                    viewPager.setCurrentItem(index);
                    break;
                }
            }
            pendingSubPageId = "";
        }

        if (channelBar != null) {
            // Resets the bar, then marks currentIndex active so it matches the pager after any
            // jump above.
            channelBar.reset();
            channelBar.setActive(currentIndex);
        }

        if (fragments != null) {
            // Every child is told the tab is showing. Only the current page also gets
            // setUserVisibleHint(true).
            for (int i = 0; i < fragments.size(); i++) {
                Fragment mFragment = fragments.get(i);
                if (mFragment != null) {
                    if (mFragment instanceof TabVisibilityListener) {
                        ((TabVisibilityListener) mFragment).onTabShow(true);
                    }
                    if (i == currentIndex) {
                        mFragment.setUserVisibleHint(true);
                    }
                }
            }
        }

        // Extra handling applies only while the novel page is active. onHide mirrors it with
        // false.
        if (TextUtils.equals(CHANNEL_ID_NOVEL, getActiveSubPageId())) {
            updateAndBoss(true, 1);
        }
    }

    @Override
    public void onHide(boolean isTabChanged) {
        super.onHide(isTabChanged);

        // Reports before the children are hidden, and uses the start time recorded by the matching
        // onShow.
        reportStayTime();

        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment mFragment = fragments.get(i);
                if (mFragment != null) {
                    if (mFragment instanceof TabVisibilityListener) {
                        ((TabVisibilityListener) mFragment).onTabShow(false);
                    }
                    if (i == currentIndex) {
                        mFragment.setUserVisibleHint(false);
                    }
                }
            }
        }

        if (TextUtils.equals(CHANNEL_ID_NOVEL, getActiveSubPageId())) {
            updateAndBoss(false, 1);
        }
    }

    private void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    private void reportStayTime() {
        // A start time of 0 means no open visit, for example a second onHide without an onShow in
        // between.
        if (startTime == 0) {
            return;
        }

        long endTime = System.currentTimeMillis();
        // Whole seconds by integer division. For example, 1999 ms gives 1 and 999 ms gives 0, and
        // a 0 result is not reported. startTime is reset first so the same visit is never reported
        // twice.
        long duration = (endTime - startTime) / 1000;
        startTime = 0;
        if (duration == 0) {
            return;
        }

        YueduStayReporter.from(mContext)
                .setEventName(getStayTimeEvent())
                .setDuration((int) duration)
                .build()
                .report();
    }

    @Override
    public void setGestureQuit(boolean enable) {
        if (viewPager != null) {
            // A request to disable swiping is ignored while the pager's scroll offset is more than
            // 20 px from both ends. For example, with a width of 1080, a scrollX of 500 keeps
            // swiping on, while 0 lets it be disabled. Enabling always applies.
            if (!enable && viewPager.getScrollX() > 20 && viewPager.getScrollX() < viewPager.getWidth() - 20) {
                return;
            }
            viewPager.setScrollable(enable);
        }
    }

    @Override
    public boolean getGestureQuit() {
        if (viewPager != null) {
            return viewPager.isScrollable();
        }
        return false;
    }

    protected void refreshChannels() {
        // Config events can arrive before onCreateView has finished. Without this guard, the code
        // below would touch a null bar and adapter.
        if (!viewCreated) { return; }

        CHANNEL_FM = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getYueduConfig()
                .getFmName();
        CHANNEL_NOVEL = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig()
                .getYueduConfig().getNovelName();
        updateChannelBarVisibility();

        boolean dataDirty = false;
        // Remembers the selected page by display name, so the same channel can be selected again
        // after pages are added or removed.
        String selectedChannelName = channelIds.size() > currentIndex ? channelIds.get(currentIndex) : "";
        if (!AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getYueduConfig()
                .isNovelClosed()) {
            // These add and remove steps bring channelIds in line with the config mainly to set
            // dataDirty. buildChannelList later clears and rebuilds the list in canonical order.
            if (!channelIds.contains(CHANNEL_NOVEL)) {
                channelIds.add(CHANNEL_NOVEL);
                dataDirty = true;
            }
        } else {
            if (channelIds.contains(CHANNEL_NOVEL)) {
                channelIds.remove(CHANNEL_NOVEL);
                dataDirty = true;
            }
        }

        if (!AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getYueduConfig()
                .isFmClosed()) {
            if (!channelIds.contains(CHANNEL_FM)) {
                channelIds.add(CHANNEL_FM);
                dataDirty = true;
            }
        } else {
            if (channelIds.contains(CHANNEL_FM)) {
                channelIds.remove(CHANNEL_FM);
                dataDirty = true;
            }
        }

        // Walks backwards so removing an item does not shift the indexes still to be checked. This
        // drops names that a config rename made stale.
        for (int i = channelIds.size() - 1; i > -1; i--) {
            if (!CHANNEL_FM.equals(channelIds.get(i)) && !CHANNEL_NOVEL.equals(channelIds.get(i))) {
                channelIds.remove(i);
                dataDirty = true;
            }
        }

        if (dataDirty) {
            channelBar.setChannelList(buildChannelList());
            // An example of the fallback: the FM page was selected at index 1, and the novel page
            // is then closed. FM is now at index 0. If the selected name is gone, indexOf returns
            // -1 and the index falls back to 0.
            currentIndex = Math.max(0, channelIds.indexOf(selectedChannelName));
            channelBar.reset();
            channelBar.setActive(currentIndex);
            buildFragments();
            // The adapter's getItemPosition always reports POSITION_NONE, so this call makes the
            // pager rebuild every page from the new fragments list.
            pagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(currentIndex, false);
        }
    }
    /**
     * 获取当前激活的子Fragment所代表的频道ID, 即服务端给客户端的频道标识
     *
     * @return 频道ID
     */
    @Override
    public String getActiveSubPageId() {
        // Reads the server id from the bar's channel list at currentIndex. It returns null if the
        // bar is absent or the index is outside that list.
        String activeSubPageId = null;

        if (channelBar != null) {
            List<Channel> channels = channelBar.getChannelList();
            if (CollectionUtils.isValidIndex(channels, currentIndex)) {
                activeSubPageId = channels.get(currentIndex).getServerId();
            }
        }

        return activeSubPageId;
    }

    @Override
    public String getBossPageId() {
        // The novel page overrides the page id. Every other page uses the superclass value.
        if (TextUtils.equals(CHANNEL_ID_NOVEL, getActiveSubPageId())) {
            return "37";
        }

        return super.getBossPageId();
    }

    /**
     * 设置激活哪一个子Fragment, 就是让Pager激活相应的条目.
     *
     * @param channelId 频道ID, 即用来区分不同频道的标识符, 由服务端定义, 客户端只负责透传.
     */
    @Override
    public void setActiveSubPageId(String channelId) {
        //先记录下当前请求, 在Fragment可用时激活它
        pendingSubPageId = channelId;
    }

    @Override
    public void changeTitleBg(int gradientBgId, int gradientBgId2) {
        if (heightAdapterView != null) {
            GradientDrawable mTopBgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{gradientBgId, gradientBgId2});
            // The two arguments are used as gradient colors, running top to bottom on the spacer
            // view above the bar.
            heightAdapterView.setBackgroundDrawable(mTopBgDrawable);
        }
    }

    protected String getStayTimeEvent() {
        return "boss_newdiscovery_list_staytime";
    }

    /**
     * Posted on the bus to change a child's reload URL. channelId must be one of the server-id
     * constants, not a display name.
     */
    public static class ReloadEvent extends BaseEvent {
        public String channelId;
        public String reloadUrl;
    }

    class YueduPagerAdapter extends ChannelPagerAdapter {
        public YueduPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> channelList) {
            super(fm, fragmentList, channelList);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every item makes notifyDataSetChanged drop and re-add
            // all pages. Without it, the pager would keep showing the old fragments after the
            // channels change.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Optional interface for child pages. It receives tab show and hide calls and can handle back
     * presses while its page is current.
     */
    public interface TabVisibilityListener {
        void onTabShow(boolean isShow);

        boolean onBackPressed();
    }

}
