/*
 * Shows the user's followed content as three swipeable tabs (media, novels and topics) in a
 * ViewPager, with a tab bar created by the feeds UI service. onCreate starts performance timing
 * and forces a media sync and a focus-tag sync. It then builds the screen in a fixed order:
 * initViews, then initFragments, then initListeners. Each step reads fields the previous one set,
 * such as mAttentionChannelBar and mViewPager. The page-change listener keeps mCurrentPage in step
 * with the pager and forwards scroll offsets to the tab bar. Any SubRefreshEvent on the EventBus
 * closes the screen until it is destroyed.
 */
package com.tencent.reading.subscription.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.kbcontext.feeds.facade.ChannelBarClickListener;
import com.tencent.reading.kbcontext.feeds.facade.IChannelBar;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsUIService;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.FocusTagSync;
import com.tencent.reading.subscription.data.MediaSyncManager;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.event.SubRefreshEvent;
import com.tencent.reading.subscription.fragment.FragmentTitlePagerAdapter;
import com.tencent.reading.subscription.fragment.MySubMediaFragment;
import com.tencent.reading.subscription.fragment.MySubNovelFragment;
import com.tencent.reading.subscription.fragment.MySubTopicFragment;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyAttentionActivity extends BaseActivity {
    public IChannelBar mAttentionChannelBar;
    public int mCurrentPage;
    public ViewPager.OnPageChangeListener mPageChangeListener;
    public ViewPager mViewPager;
    private MyAttentionChannelBar channelBarContainer;
    private FragmentTitlePagerAdapter pagerAdapter;
    private TitleBar titleBar;
    private Handler uiHandler;
    /**
     * Marks the first-frame time. It reaches the main queue through two posts (decor view, then
     * uiHandler), so the mark lands after the layout posted in onCreate has been attached.
     */
    private Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            SubscriptionPerformanceTracker.INSTANCE.markFirstFrameTime();
        }
    };

    /**
     * Forces a media sync and hands the sync manager the change event built here. onCreate calls
     * this before any view exists.
     */
    private void postMediaChange() {
        RssMediaChangeEvent rssMediaChangeEvent = new RssMediaChangeEvent(9, true);
        MediaSyncManager.getInstance().syncMedia(true, true, rssMediaChangeEvent);
    }

    private void postFocusChange() {
        FocusTagSync.getInstance().syncFocus(true, false, new FocusChangeEvent(13, true));
    }

    private void initViews() {
        this.titleBar = (TitleBar) findViewById(R.id.news_mylike_TitleBar);
        this.channelBarContainer = (MyAttentionChannelBar) findViewById(R.id.channel_bar_container);
        // The tab bar view comes from the feeds UI service and fills the container's bounds. Every
        // later step that touches mAttentionChannelBar depends on this line running first.
        this.mAttentionChannelBar = AppManifest.getInstance().queryService(IFeedsUIService.class).createChannelBar(getContext(), "attention");
        this.channelBarContainer.addView(this.mAttentionChannelBar.getChannelBarView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.mViewPager = (ViewPager) findViewById(R.id.viewpager);
        ImmersiveHelper.applyTitleBarPadding(this.titleBar, this, 0);
    }

    /**
     * Titles and fragments are kept in matching order, so index i is both the tab label and its
     * page. setTabList must come before init so the bar is built with these three labels.
     */
    private void initFragments() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.my_subscription_tab_rss));
        titles.add(getString(R.string.my_subscription_tab_novel));
        titles.add(getString(R.string.my_subscription_tab_topic));
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new MySubMediaFragment());
        fragments.add(new MySubNovelFragment());
        fragments.add(new MySubTopicFragment());
        this.mAttentionChannelBar.setTabList(titles);
        this.mAttentionChannelBar.init();
        this.pagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not recreate fragments.
        this.mViewPager.setOffscreenPageLimit(2);
        this.mViewPager.setAdapter(this.pagerAdapter);
    }

    private void initListeners() {
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyAttentionActivity.this.quitActivity();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        // onSelected reads mPageChangeListener when a tab is tapped. It is assigned a few lines
        // below, which is always before any tap can arrive. onSelected updates mCurrentPage
        // directly and then jumps the pager without animation.
        this.mAttentionChannelBar.setOnChannelBarClickListener(new ChannelBarClickListener() {
            @Override
            public void onClickSelected() {
            }

            @Override
            public void onSelected(int position) {
                MyAttentionActivity.this.mPageChangeListener.onPageSelected(position);
                MyAttentionActivity.this.mViewPager.setCurrentItem(position, false);
            }
        });
        this.mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Forwards scroll progress so the tab bar indicator follows the swipe.
                MyAttentionActivity.this.mAttentionChannelBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                MyAttentionActivity.this.mCurrentPage = position;
            }
        };
        this.mViewPager.setOnPageChangeListener(this.mPageChangeListener);
    }

    private void subscribeQuitEvent() {
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed. Until
        // then, every SubRefreshEvent quits this screen, whichever tab is shown.
        EventBus.getInstance().toObservable(SubRefreshEvent.class).compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer() {
            @Override
            public void accept(Object event) throws Exception {
                onSubRefresh((SubRefreshEvent) event);
            }

            public void onSubRefresh(SubRefreshEvent subRefreshEvent) {
                MyAttentionActivity.this.quitActivity();
            }
        });
    }

    /**
     * onDestroy sets uiHandler to null, so a decor-view post that runs after destruction posts
     * nothing.
     */
    private void postStatsReport() {
        Handler handler = this.uiHandler;
        if (handler != null) {
            handler.post(this.reportRunnable);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    @Override
    public String getBossPageId() {
        return "28";
    }

    @Override
    public String getDTPageId() {
        return "28";
    }

    @Override
    public Map<String, Object> getDtPageParams(Map<String, Object> map) {
        Map<String, Object> params = new HashMap<>(map);
        params.put("status", UserInfoManager.isLoggedIn() ? 1 : 0);
        return params;
    }

    @Override
    public void onBackPressed() {
        int currentItem = this.mViewPager.getCurrentItem();
        boolean shouldQuit = true;
        // Only the novel tab gets a say: if its handleBackPressed returns true, back is consumed
        // and the activity stays open. Any other tab, or a null fragment, quits.
        if (this.pagerAdapter.getFragmentAt(currentItem) != null && (this.pagerAdapter.getFragmentAt(currentItem) instanceof MySubNovelFragment) && ((MySubNovelFragment) this.pagerAdapter.getFragmentAt(currentItem)).handleBackPressed()) {
            shouldQuit = false;
        }
        if (shouldQuit) {
            quitActivity();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When the launcher passed a click timestamp, it becomes the start of the measured
        // duration. With no such extra, the tracker keeps its own start time.
        if (getIntent() != null && getIntent().hasExtra("nativeClickTime")) {
            SubscriptionPerformanceTracker.INSTANCE.setDurationStart(getIntent().getLongExtra("nativeClickTime", 0L));
        }
        SubscriptionPerformanceTracker.INSTANCE.markStartTime();
        this.uiHandler = new Handler();
        // The decor view runs this after it is attached, and postStatsReport queues reportRunnable
        // behind any work already waiting, which places the mark after the first layout.
        getWindow().getDecorView().post(() -> postStatsReport());
        postMediaChange();
        postFocusChange();
        // Set before the init methods because each of them looks up views in this layout.
        setContentView(R.layout.activity_subscription_mine_attention);
        initViews();
        initFragments();
        initListeners();
        subscribeQuitEvent();
    }

    @Override
    protected void onDestroy() {
        // Drops a still-pending first-frame runnable and nulls the handler, then sends the
        // collected timings before the superclass tears down.
        Handler handler = this.uiHandler;
        if (handler != null) {
            handler.removeCallbacks(this.reportRunnable);
            this.uiHandler = null;
        }
        SubscriptionPerformanceTracker.INSTANCE.reportPerformance();
        super.onDestroy();
    }
}
