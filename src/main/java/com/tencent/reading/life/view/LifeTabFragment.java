/*
 * Hosts the life tab: a channel bar above a ViewPager of per-channel LifePageFragments, kept in
 * step through activeChannelId and currentIndex. Bar clicks, swipes and channel-list refreshes all
 * go through one page-change listener. That listener reports leaving the old channel and entering
 * the new one, posts a ChannelChangeEvent, tells the pages they were unselected or selected, and
 * marks the active channel in ChannelManager. Tab show and hide are forwarded to the current page
 * and to page reporting, and pause or hide clears ChannelManager's active channel. A comment
 * overlay is added lazily to the activity's float_main_first container and removed on destroy;
 * back presses close it first.
 */
package com.tencent.reading.life.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.bixin.video.components.BixinCommentController;
import com.tencent.reading.bixin.video.components.BixinVideoCommentParentView;
import com.tencent.reading.darkmode.DarkModeSupport;
import com.tencent.reading.dislike.DislikeView;
import com.tencent.reading.event.ChannelChangeEvent;
import com.tencent.reading.kkcontext.feeds.facade.ChannelBarClickListener;
import com.tencent.reading.life.helper.LifeDataHelper;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.mediacenter.page.PageFragment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.report.server.ChannelReporter;
import com.tencent.reading.report.server.PageReporter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelManager;
import com.tencent.reading.rss.titlebar.ChannelBarBase;
import com.tencent.reading.rss.titlebar.IAppSkinManagerService;
import com.tencent.reading.subscription.fragment.SubscriptionFragment;
import com.tencent.reading.ui.view.DislikeBase;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.immersive.FragmentLayoutHelper;
import com.tencent.thinker.framework.base.event.RxBus;
import com.tencent.thinker.framework.base.floatvideoplayer.FloatPlayerManager;
import com.tencent.thinker.framework.base.floatvideoplayer.player.listener.FloatPlayerListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LifeTabFragment extends MainFragment implements DarkModeSupport
        , LifePageFragment.CommentCallback {

    ViewPager viewPager;
    LifeChannelBar channelBar;
    View borderView;
    View heightAdapterView;

    /**
     * Stays empty until a channel is chosen. onCreateView falls back to the first channel's id,
     * and selectChannel maps the id back to an index.
     */
    private String activeChannelId = "";
    private ViewGroup rootView;

    private List<Channel> channelList;
    private int currentIndex;
    private LifeTabPagerAdapter pagerAdapter;
    private boolean firstLoad = true;
    private LifeDataHelper dataHelper;
    /**
     * Set by a bar click and cleared by the next onPageSelected through compareAndSet, so exactly
     * one selection is reported with type 3 instead of 2.
     */
    private AtomicBoolean fromChannelClick = new AtomicBoolean(false);

    private ViewPager.OnPageChangeListener pageChangeListener;
    private DislikeBase dislikeView;

    private BixinVideoCommentParentView commentParentView;
    private BixinCommentController commentController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup)inflater.inflate(AppResources.LayoutRes.fragment_love_life_tab, container, false);
        heightAdapterView = rootView.findViewById(AppResources.IdRes.height_adapter);
        channelBar = rootView.findViewById(AppResources.IdRes.channel_bar);
        channelBar.myTab = "life";
        channelBar.init();

        borderView = rootView.findViewById(AppResources.IdRes.border);
        // The adapter shares this list; the refresh listener later re-reads it from the bar and
        // passes the new list to the adapter.
        channelList = channelBar.getChannelList();
        viewPager = rootView.findViewById(AppResources.IdRes.content_vp);
        pagerAdapter = new LifeTabPagerAdapter(getChildFragmentManager()
                , channelList, getDislikeView(), this);
        viewPager.setAdapter(pagerAdapter);
        // activeChannelId may already have been set through setActiveSubPageId before the view
        // exists. Only when it is empty does the first channel become active, which requires a
        // non-empty list.
        if (TextUtils.isEmpty(activeChannelId)) {
            activeChannelId = channelList.get(0).getServerId();
        }
        setChannelBarBg();
        setBottomBorderBg();
        // selectChannel runs before setupChannelBarListeners creates pageChangeListener. Its
        // posted onPageSelected call still finds the listener set, because the post runs after
        // this method returns.
        selectChannel();
        applyImmersivePadding();
        setupChannelBarListeners();
        getDataHelper().load();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setChannelBarBg(){
        // A header drawable from the skin service takes priority; without one the bar uses the
        // plain color resource.
        Drawable drawable = AppManifest.getInstance()
                .queryService(IAppSkinManagerService.class).getLifeTabHeaderBg();
        if(drawable != null){
            channelBar.setBackgroundDrawable(drawable);
        }else{
            channelBar.setBackgroundColor(mContext.getResources().getColor(AppResources.ColorRes.channel_bar_bg_color));
        }
    }

    public void setBottomBorderBg(){
        String color = AppManifest.getInstance()
                .queryService(IAppSkinManagerService.class).getLifeTabChannelBarBottomDividerColor();
        // An empty color string from the skin selects the default border drawable; any other value
        // goes through Color.parseColor, for example "#FFEEEEEE".
        if(TextUtils.isEmpty(color)){
            borderView.setBackgroundDrawable(mContext.getResources().getDrawable(AppResources.DrawableRes.channel_bar_bottom_border));
        }else{
            borderView.setBackgroundColor(Color.parseColor(color));
        }
    }

    private void setupChannelBarListeners() {
        // 设置频道监听
        setupPageListener();
        channelBar.setOnChannelBarClickListener(new ChannelBarClickListener() {
            @Override
            public void onSelected(int index) {
                // The flag is set before the listener is called directly, so this selection is
                // reported with type 3. setCurrentItem then moves the pager, and the pager's own
                // onPageSelected call finds currentIndex already equal, so it only notifies the
                // page again.
                fromChannelClick.set(true);
                pageChangeListener.onPageSelected(index);
                viewPager.setCurrentItem(index, false);
            }

            @Override
            public void onClickSelected() {
                manualRefreshCurrent("channel_click");
            }
        });
        channelBar.setOnChannelBarRefreshListener(new ChannelBarBase.OnRefreshListener() {
            @Override
            public void onRefresh(final int index) {
                // Once the bar has reloaded its channels, the adapter gets the new list. The
                // reselection is posted so that it runs after the pager has handled
                // notifyDataSetChanged.
                channelList = channelBar.getChannelList();
                pagerAdapter.setChannelList(channelList).notifyDataSetChanged();
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        activeChannelId = channelList.get(index).getServerId();
                        // indexOfChannel never returns -1, so this value makes selectChannel skip
                        // its unchanged check even when the index stays the same.
                        currentIndex = -1;
                        selectChannel();
                    }
                });
            }
        });
    }

    private DislikeBase getDislikeView() {
        if (dislikeView == null) {
            // mContext is cast to Activity, so the fragment must be attached to one. The dislike
            // view is created once and shared with every page through the adapter.
            ViewGroup floatMain = ((Activity)mContext).findViewById(AppResources.IdRes.float_main_first);
            dislikeView = new DislikeView(floatMain);
        }
        return dislikeView;
    }

    private void setupPageListener() {
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                channelBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // An unchanged index comes from the pager's repeat call after a bar click, or from
                // a reselection. In that case only the page's onPageSelected runs, with no leave
                // or enter reporting.
                if (currentIndex == position) {
                    // 频道没换过，只通知当前页被选中
                    notifyPageSelected(position);
                    return;
                }

                /**
                 * 离开的频道
                 */
                ChannelReporter.getInstance().onChannelLeave(activeChannelId);
                notifyPageUnSelected(currentIndex);
                // The leaving channel is passed to updateAndBoss with false and 1 before
                // currentIndex moves; the entering channel follows with true.
                updateAndBoss(false, 1);

                currentIndex = position;
                activeChannelId = currentChannelId();

                /**
                 * 进入的频道
                 */
                ChannelReporter.getInstance().onChannelEnter(activeChannelId);
                RxBus.getDefault().post(new ChannelChangeEvent(getPageId(), activeChannelId)); // 上报频道变换事件

                // 更新boss 在notify enter之前
                updateAndBoss(true, fromChannelClick.compareAndSet(true, false) ? 3 : 2);

                notifyPageSelected(currentIndex);

                ChannelManager.getInstance().setActiveChannel(getActiveSubPageId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                channelBar.onPageScrollStateChanged(state, currentIndex);
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // 悬浮视频监听
        FloatPlayerListener listener = FloatPlayerManager.getInstance(getContext())
                .getListener();
        // The float player manager's listener also receives page changes; the manager is released
        // in onDestroy.
        viewPager.addOnPageChangeListener(listener);
    }

    /**
     * Finds the live child fragment whose chlid equals the channel's server id, matching by id
     * rather than by adapter position. Returns null for an empty list, an out-of-range index such
     * as -1, or no matching fragment.
     */
    private PageFragment getPageFragment(int index) {
        if (CollectionUtils.isEmpty(channelList)) return null;
        if (index < 0 || index >= channelList.size()) return null;
        Channel channel = channelList.get(index);
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof LifePageFragment) {
                LifePageFragment pageFragment = (LifePageFragment)fragment;
                if (pageFragment.getChlid().equals(channel.getServerId())) return (PageFragment) pageFragment;
            }
        }
        return null;
    }

    private void selectChannel() {
        int index = indexOfChannel(activeChannelId);
        // Skips when the target index is already current, except on the very first call.
        if (currentIndex == index && !firstLoad) return;
        if (firstLoad) firstLoad = false;
        currentIndex = index;
        if (viewPager != null) {
            // currentIndex is already updated at this point. So the pager's own callback, if it
            // fires, and the posted call both take the unchanged branch of onPageSelected and only
            // notify the page.
            viewPager.setCurrentItem(currentIndex);
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (pageChangeListener != null) pageChangeListener.onPageSelected(currentIndex);
                }
            });
        }
        if (channelBar != null) {
            channelBar.setActive(currentIndex);
            channelBar.scrollToPosition(currentIndex);
        }
        // 保存当前channelId到ChannelManager
        ChannelManager.getInstance().setActiveChannel(activeChannelId);
    }

    /**
     * A linear search by server id. A missing id runs the loop to the end and is mapped to 0: for
     * ids [a, b, c] and "x", position reaches 3 and 0 is returned.
     */
    private int indexOfChannel(String activeChannelId) {
        int position = 0;
        for (Channel channel : channelList) {
            if (channel != null && channel.getServerId().equals(activeChannelId)) break;
            position ++;
        }
        if (position == channelList.size()) return 0;
        return position;
    }

    private String currentChannelId() {
        // An out-of-range index such as -1, or a null entry, gives an empty id.
        if (currentIndex >= 0 && currentIndex < channelList.size()
                && channelList.get(currentIndex) != null) {
            return channelList.get(currentIndex).getServerId();
        }
        return "";
    }

    @Override
    public int getActiveSubPageIndex() {
        return currentIndex;
    }

    @Override
    public String getActiveSubPageId() {
        return activeChannelId;
    }

    @Override
    public void setActiveSubPageId(String activeChannelId) {
        this.activeChannelId = activeChannelId;
    }

    @Override
    public void setActiveSubPageIndex(int index) {
        super.setActiveSubPageIndex(index);
    }

    private LifeDataHelper getDataHelper() {
        if (dataHelper == null) {
            dataHelper = new LifeDataHelper(this);
        }
        return dataHelper;
    }

    private void notifyPageSelected(int position) {
        PageFragment pageFragment = getPageFragment(position);
        if (pageFragment != null) pageFragment.onPageSelected();
    }

    private void notifyPageUnSelected(int position) {
        PageFragment pageFragment = getPageFragment(position);
        if (pageFragment != null) pageFragment.onPageUnSelected();
    }

    private void notifyPageShow(int position) {
        PageFragment pageFragment = getPageFragment(position);
        if (pageFragment != null) pageFragment.onPageShow();
    }

    private void notifyPageHide(int position) {
        PageFragment pageFragment = getPageFragment(position);
        if (pageFragment != null) pageFragment.onPageHide();
    }


    // 底部导航点击栏目tab刷新当前页面，统一走SubscriptionFragment#onManualRefresh

    @Override
    public void refresh(String from) {
        manualRefreshCurrent("tab_click");
    }

    @Override
    public void refresh(String from, String refreshType) {
        manualRefreshCurrent(refreshType);
    }

    public void onChannelUpdate() {
        channelBar.refreshChannels();
    }

    private void manualRefreshCurrent(String refreshType) {
        // Only SubscriptionFragment pages are refreshed; any other page type, or no page at that
        // index, means nothing happens.
        PageFragment pageFragment = getPageFragment(currentIndex);
        if (pageFragment instanceof SubscriptionFragment) {
            ((SubscriptionFragment) pageFragment).onManualRefresh(refreshType);
        }
    }

    // 生命周期

    @Override
    public void onPause() {
        super.onPause();
        ChannelManager.getInstance().clearActiveChannel(); // 一旦切走 立刻清除
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Reselecting does nothing unless the stored channel's index differs from currentIndex.
        // The current page and page reporting are told about the show either way.
        if (!TextUtils.isEmpty(activeChannelId)) selectChannel();
        notifyPageShow(currentIndex);
        if(channelBar != null) {
            channelBar.setActive(currentIndex);
            channelBar.refreshActiveState();
        }
        PageReporter.reportPageShow(false, mContext, activeChannelId);
        // Paired with onHide's call with false and 1.
        updateAndBoss(true, 1);
    }

    @Override
    public void onHide(boolean forTabHost) {
        super.onHide(forTabHost);
        notifyPageHide(currentIndex);
        ChannelManager.getInstance().clearActiveChannel(); // 一旦切走 立刻清除
        PageReporter.reportPageHide(false, forTabHost, mContext, activeChannelId);
        updateAndBoss(false, 1);
    }

    private void applyImmersivePadding() {
        // Only under an immersive host is the spacer given the immersive height; otherwise it
        // keeps the height from its layout.
        if (mContext instanceof FragmentLayoutHelper.ImmersiveHost && ((FragmentLayoutHelper.ImmersiveHost) mContext).isImmersiveEnabled()){
            ViewGroup.LayoutParams params = heightAdapterView.getLayoutParams();
            params.height = FragmentLayoutHelper.immersiveHeight;
            heightAdapterView.setLayoutParams(params);
            heightAdapterView.requestLayout();
        }
    }

    @Override
    public void showComment(final Item item) {
        // Items whose comment id is the string "-1" open no comment panel.
        if (TextUtils.equals(item.getCommentid(), "-1")){
            return;
        }
        if (commentParentView == null){
            // The overlay is created once, spans the whole float_main_first container, and is
            // brought to the front on every later call.
            commentParentView = (BixinVideoCommentParentView) LayoutInflater.from(mContext).inflate(AppResources.LayoutRes.love_life_comment_parent_layout, null);
            ViewGroup viewGroup = ((Activity) mContext).findViewById(AppResources.IdRes.float_main_first);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            viewGroup.addView(commentParentView,layoutParams);
            commentParentView.setOnScrollTopListener(this);
        }

        commentParentView.bringToFront();
        commentParentView.setItem(item);
        if (commentController == null){
            // The controller is built once, with the first item and channel shown; later calls
            // only pass the new item to show.
            commentController = new BixinCommentController(getContext(),item,activeChannelId,commentParentView,null);
        }
        commentController.show(item);
    }

    @Override
    public boolean onHideCommentView() {
        // Returns true only when a controller exists and its hide returns true, so back presses
        // are consumed only in that case.
        return commentController != null && commentController.hide();
    }

    @Override
    public boolean onBackPressed() {
        return onHideCommentView();
    }

    @Override
    public void onDestroy() {
        // Releases the float player for this context, whose listener was attached in
        // setupPageListener, then detaches the overlay from the activity's container.
        FloatPlayerManager.release(getContext());
        if (commentParentView != null && commentParentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) commentParentView.getParent()).removeView(commentParentView);
        }
        commentParentView = null;
        commentController = null;
        super.onDestroy();
    }
}
