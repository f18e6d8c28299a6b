/*
 * Hosts a screen of category tabs: a channel bar above a ViewPager whose pages are built from the
 * channel list of the FilmTvSession given to setDataModelProvider, which must happen before
 * onCreateView reads it. Selection is held in currentPosition and pendingSubPageId:
 * setActiveSubPageId and FilmTvCategoryEvent bus events store a target id, and
 * selectPendingChannel moves both the pager and the bar to it. Tapping the close icon or the
 * placeholder area passes the current page's channel id to the quit listener. Most host key, touch
 * and back callbacks return false.
 */
package com.tencent.reading.video.immersive.flimtv;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.config2.liteconfig.LiteConfigChecks;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kbcontext.feeds.facade.ChannelBarClickListener;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.video.immersive.flimtv.event.FilmTvBaseEvent;
import com.tencent.reading.video.immersive.flimtv.event.FilmTvCategoryEvent;
import com.tencent.reading.video.immersive.flimtv.listener.OnCategoryChangeListener;
import com.tencent.reading.video.immersive.flimtv.list.FilmTvListFragment;
import com.tencent.thinker.basecomponent.base.pager.PagerFragmentAdapter;
import com.tencent.thinker.basecomponent.base.pager.PagerItem;
import com.tencent.thinker.basecomponent.base.pager.PagerItemFactory;
import com.tencent.thinker.basecomponent.widget.multiple.MultiplePageHost;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FilmTvMainFragment extends MainFragment implements MultiplePageHost {

    private FilmTvChannelBar channelBar;
    private ViewPager contentPager;

    private FilmTvFragmentFactory channelPagerManager;
    private PagerFragmentAdapter<Channel> pagerAdapter;

    private ViewGroup rootView;
    private int currentPosition;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Empty means no selection is pending; selectPendingChannel resets it to empty after applying
     * it.
     */
    private String pendingSubPageId = "";
    private OnCategoryChangeListener quitListener;
    private FilmTvSession dataModelProvider;

    private View placeHolderView;
    private IconFont closeIcon;
    private View titlePlaceholder;
    private TextView titleView;

    public FilmTvMainFragment() {
    }

    public static FilmTvMainFragment newInstance() {
        return new FilmTvMainFragment();
    }

    public void setDataModelProvider(FilmTvSession dataModelProvider) {
        // Rejects null here because onCreateView dereferences this field without a check.
        LiteConfigChecks.checkNotNull(dataModelProvider);
        this.dataModelProvider = dataModelProvider;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) getLayoutInflater().inflate(R.layout.fragment_main_filmtv, container, false);
        titleView = rootView.findViewById(R.id.title_tv);
        titleView.setText(dataModelProvider.getState().channelId);
        channelBar = rootView.findViewById(R.id.tablayout);
        channelBar.setChannelList(dataModelProvider.getState().channels);
        contentPager = rootView.findViewById(R.id.content_vp);
        // Keeps one page on each side of the current one alive.
        contentPager.setOffscreenPageLimit(1);
        channelBar.init();
        PagerItemFactory<Channel, Fragment> pagerItemCreator = new PagerItemFactory<Channel, Fragment>() {
            @Override
            public PagerItem<Channel, Fragment> createItem(Context context, Channel channel) {
                return new FilmTvFragmentCreator(context, dataModelProvider, channel);
            }
        };
        channelPagerManager = new FilmTvFragmentFactory(getActivity(), pagerItemCreator);
        // Pages are built from the bar's own channel list, so a tab index and a page index refer
        // to the same channel.
        channelPagerManager.updateData(channelBar.getChannelList());
        // The child fragment manager nests the page fragments inside this fragment.
        pagerAdapter = new PagerFragmentAdapter<>(getChildFragmentManager(), channelPagerManager.getItems());
        contentPager.setAdapter(pagerAdapter);
        // Runs before bindListeners registers pageChangeListener, so the initial selection sends
        // no tab report.
        selectPendingChannel();
        placeHolderView = rootView.findViewById(R.id.place_holder_view);
        closeIcon = rootView.findViewById(R.id.close_ic);
        titlePlaceholder = rootView.findViewById(R.id.titlebar_placeholder);
        // Before the first layout pass getHeight returns 0, so here the height is half the long
        // side, e.g. 2340 / 2 - 0 = 1170 px; after layout a 120 px title bar would give 1050.
        adjustPlaceHolderHeight(placeHolderView);
        bindListeners();
        subscribeJumpEvents();
        return rootView;
    }

    private void adjustPlaceHolderHeight(View view) {
        if (view == null) {
            return;
        }
        int titleHeight = titlePlaceholder.getHeight();
        int height = MobileUtil.getDisplayLongSide() / 2 - titleHeight;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    private void selectPendingChannel() {
        // Whatever index getTabIndex returns for the id, including for an empty id, becomes the
        // current position.
        final int p = channelPagerManager.getTabIndex(pendingSubPageId);
        currentPosition = p;
        // These views are null-checked because this also runs from onShow and from bus events.
        if (contentPager != null) {
            contentPager.setCurrentItem(p, false);
        }
        if (channelBar != null) {
            channelBar.setActive(p);
            channelBar.scrollToIndex(p);
        }
        // Clearing the id stops onShow from applying the same selection again.
        pendingSubPageId = "";
    }

    private void bindListeners() {
        channelBar.setOnChannelBarClickListener(new ChannelBarClickListener() {
            @Override
            public void onSelected(int index) {
                // Updates currentPosition and sends the tab report through the same listener the
                // pager uses, then switches the page without animation; the field is assigned by
                // initPageChangeListener right after this click listener is set.
                pageChangeListener.onPageSelected(index);
                contentPager.setCurrentItem(index, false);
            }

            @Override
            public void onClickSelected() {

            }
        });
        initPageChangeListener();
        // Enlarges the close icon's touch area by 10 dp.
        MobileUtil.expandTouchArea(closeIcon, MobileUtil.dp2px(10));
        closeIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (quitListener != null) {
                    // The cast assumes the current page is a FilmTvListFragment; the result is
                    // null when the adapter has no current fragment.
                    FilmTvListFragment currentFragment = (FilmTvListFragment) getCurrentFragment();
                    if (currentFragment != null) {
                        quitListener.onCategoryChanged(currentFragment.getChannelId());
                    }
                }
            }
        });
        // Reacts to every touch event it receives, not only a tap, and returns true so the events
        // never reach views beneath the placeholder.
        placeHolderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (quitListener != null) {
                    FilmTvListFragment currentFragment = (FilmTvListFragment) getCurrentFragment();
                    if (currentFragment != null) {
                        quitListener.onCategoryChanged(currentFragment.getChannelId());
                    }
                }
                return true;
            }
        });
        titleView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Only debuggable builds post the base event.
                if (MobileUtil.isDebuggable()) {
                    EventBus.getInstance().post(new FilmTvBaseEvent());
                }
            }
        });
    }

    private void initPageChangeListener() {
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                channelBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // currentPosition is updated before the report, so getActiveSubPageId already
                // reflects the new tab.
                currentPosition = position;
                // Assumes position is a valid index into the channel list; get throws otherwise.
                Channel channel = getChannelList().get(position);
                // Reports the selected tab under the popup_bottom area with the channel's server
                // id and the position as text, e.g. position 2 is sent as "2".
                ElementActionReport.create()
                        .setArea("popup_bottom")
                        .setActionInfo(ElementParamFactory.create100202())
                        .setElementInfo(ElementInfoFactory.tabInfo(channel.getServerId(), String.valueOf(position)))
                        .sendDefault();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The bar receives the scroll state together with the last selected position.
                channelBar.onPageScrollStateChanged(state, currentPosition);
            }
        };
        // setOnPageChangeListener holds a single listener, so a later call replaces this one.
        contentPager.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onShow() {
        super.onShow();
        // An id stored by setActiveSubPageId while hidden is applied on the next show.
        if (!TextUtils.isEmpty(pendingSubPageId)) {
            selectPendingChannel();
        }
        channelBar.setActive(currentPosition);
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            // Forwards visibility to the current page so it can react to being shown; onHide
            // clears it the same way.
            currentFragment.setUserVisibleHint(true);
        }
    }

    @Override
    public void onHide(boolean firstShowFinished) {
        super.onHide(firstShowFinished);
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
    }

    @Override
    public String getActiveSubPageId() {
        List<Channel> list = getChannelList();
        // Returns null when currentPosition is outside the list, for example when the list is
        // empty.
        if (CollectionUtils.isIndexValid(list, currentPosition)) {
            return list.get(currentPosition).getServerId();
        }
        return null;
    }

    @Override
    public void setActiveSubPageId(String subPageId) {
        pendingSubPageId = subPageId;
    }

    @Override
    public List<Channel> getChannelList() {
        // Before onCreateView creates the factory this returns a new empty list.
        List<Channel> channels = new ArrayList<>();
        if (channelPagerManager != null) {
            channels = channelPagerManager.getDataList();
        }
        return channels;
    }

    private Fragment getCurrentFragment() {
        // Null until onCreateView sets the adapter.
        return pagerAdapter != null ? pagerAdapter.getCurrentFragment() : null;
    }

    /**
     * This and the following host callbacks return false, so this fragment never consumes finish,
     * key, touch or back events.
     */
    @Override
    public boolean consumeChildFinishEvent() {
        return false;
    }

    @Override
    public void refresh(String reason) {
    }

    public boolean finish(boolean interceptActivityQuit, boolean popupMenuShown, int quitWay) {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    protected boolean shouldEnableImmersiveMode() {
        return false;
    }

    @Override
    public boolean isFullScreenMode() {
        return false;
    }

    @Override
    public boolean consumeActivityBackPressed() {
        return false;
    }

    private void subscribeJumpEvents() {
        // The subscription lasts until the fragment's DESTROY event, and events are observed on
        // the main thread because the handler moves views.
        EventBus.getInstance().toObservable(FilmTvCategoryEvent.class)
                .compose(this.lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FilmTvCategoryEvent>() {
                    @Override
                    public void accept(FilmTvCategoryEvent event) {
                        // Events with an empty category id are ignored rather than resetting the
                        // selection.
                        if (!TextUtils.isEmpty(event.categoryId)) {
                            pendingSubPageId = event.categoryId;
                            selectPendingChannel();
                        }
                    }
                });
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * May be null; both quit handlers check before calling it.
     */
    public void setQuitListener(OnCategoryChangeListener quitListener) {
        this.quitListener = quitListener;
    }
}
