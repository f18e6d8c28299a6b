/*
 * Shows read history and push history as two ViewPager pages kept in step with a
 * HistoryChannelBar, and drives a clear button on the title bar. onCreate reads the intent, builds
 * views and adapter, then wires listeners. The read page reports through onStateChanged whether
 * clearing is possible and receives clear clicks through mClearClickListener. The button shows
 * only while that state is true and the read page is current, and clearVisible keeps the last
 * state for when the user pages back.
 */
package com.tencent.reading.articlehistory;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.articlehistory.pushhistory.fragment.PushHistoryFragment;
import com.tencent.reading.articlehistory.readhistory.fragment.ReadHistoryFragment;
import com.tencent.reading.kbcontext.feeds.facade.ChannelBarClickListener;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.framework.base.ProtectedActivity;

import java.util.ArrayList;

public class ArticleHistoryActivity extends BaseActivity implements HistoryCallbacks.StateChangedListener, ProtectedActivity {
    /**
     * Last clear state from the read history page, kept even while another page hides the button.
     */
    private boolean clearVisible;
    public HistoryChannelBar mChannelBar;
    /**
     * Set to the read history fragment in setupReadFragment; clear button clicks are forwarded to
     * it.
     */
    public HistoryCallbacks.ClearClickListener mClearClickListener;
    public ViewPager mViewPager;
    private HistoryPagerAdapter pagerAdapter;
    /**
     * Read from the intent before initViews, where applyInitialPage uses it.
     */
    private boolean showPushFirst;
    private TitleBar titleBar;

    private ArrayList<Fragment> createFragments() {
        // Page order here, read then push, must match the channel order in HistoryChannelBar,
        // since a tab index is used directly as a page index.
        ArrayList<Fragment> fragments = new ArrayList<>();
        ReadHistoryFragment readHistoryFragment = new ReadHistoryFragment();
        fragments.add(readHistoryFragment);
        setupReadFragment(readHistoryFragment);
        fragments.add(new PushHistoryFragment());
        return fragments;
    }

    private void parseIntent() {
        this.showPushFirst = getIntent().getBooleanExtra("show_push_first", false);
        if (getIntent().getBooleanExtra("show_push_first", false)) {
            BossReporter.trackEvent(getContext(), "boss_enter_push_history_from_folded_push");
        }
    }

    private void setupReadFragment(ReadHistoryFragment fragment) {
        fragment.setOnClearStateChangedListener(this);
        this.mClearClickListener = fragment;
    }

    private void initViews() {
        this.titleBar = (TitleBar) findViewById(R.id.history_title_bar);
        this.mViewPager = (ViewPager) findViewById(R.id.vp_fragments);
        this.pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager());
        // Fragments are assigned before setAdapter so the pager sees the full count.
        this.pagerAdapter.fragments = createFragments();
        this.mViewPager.setAdapter(this.pagerAdapter);
        this.mChannelBar = (HistoryChannelBar) findViewById(R.id.history_channel_bar);
        this.mChannelBar.init();
        // Runs before initListeners, so no page-change listener exists yet and the channel bar is
        // set active by hand.
        applyInitialPage();
        ImmersiveHelper.applyImmersivePadding(this.titleBar, this, 0);
    }

    private void initListeners() {
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleHistoryActivity.this.quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.titleBar.setOnSecondRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isRapidClick filters repeated taps; the click is still reported to
                // EventCollector either way.
                if (!DeviceUtils2.isRapidClick() && ArticleHistoryActivity.this.mClearClickListener != null) {
                    ArticleHistoryActivity.this.mClearClickListener.onClearClicked();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.mChannelBar.setOnChannelBarClickListener(new ChannelBarClickListener() {
            @Override
            public void onSelected(int selected) {
                // Moving the pager fires onPageSelected, which updates the bar and the clear
                // button.
                ArticleHistoryActivity.this.mViewPager.setCurrentItem(selected);
            }

            @Override
            public void onClickSelected() {
            }
        });
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ArticleHistoryActivity.this.mChannelBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                ArticleHistoryActivity.this.mChannelBar.setActive(position);
                ArticleHistoryActivity.this.hideClearBtnIfNeed(position);
            }
        };
        this.mViewPager.setOnPageChangeListener(pageChangeListener);
    }

    public void hideClearBtnIfNeed(int position) {
        if (this.pagerAdapter != null) {
            // An out-of-range position gives null, which is not a ReadHistoryFragment and so hides
            // the button.
            Fragment item = this.pagerAdapter.getItem(position);
            if (item instanceof ReadHistoryFragment) {
                // Returning to the read page replays the stored state, so the button reappears
                // only if it was visible before.
                onStateChanged(this.clearVisible);
            } else {
                this.titleBar.hideSecondRightBtn();
            }
        }
    }

    private void applyInitialPage() {
        if (this.showPushFirst) {
            int pushPosition = getPushHistoryPosition();
            this.mViewPager.setCurrentItem(pushPosition);
            this.mChannelBar.setActive(pushPosition);
        }
    }

    private int getPushHistoryPosition() {
        if (this.pagerAdapter != null) {
            // Finds push history by type instead of a fixed index; with the order from
            // createFragments it returns 1, and 0 if no page matches.
            for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                if (this.pagerAdapter.getItem(i) instanceof PushHistoryFragment) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is notified before dispatch, then again with whether the event was
        // consumed.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean isConsume = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, isConsume, false);
        return isConsume;
    }

    @Override
    public void onStateChanged(boolean clearVisible) {
        // Calls arriving before the title bar is bound are dropped and leave clearVisible
        // unchanged.
        if (this.titleBar == null) {
            return;
        }
        // A true state reported while push history is current still keeps the button hidden.
        if (clearVisible && this.pagerAdapter != null
                && this.pagerAdapter.getItem(this.mViewPager.getCurrentItem()) instanceof ReadHistoryFragment) {
            this.titleBar.showSecondRightBtn();
        } else {
            this.titleBar.hideSecondRightBtn();
        }
        this.clearVisible = clearVisible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: parseIntent sets showPushFirst for initViews, and initViews creates the
        // views and adapter that initListeners attaches to.
        setContentView(R.layout.activity_article_history);
        parseIntent();
        initViews();
        initListeners();
    }
}
