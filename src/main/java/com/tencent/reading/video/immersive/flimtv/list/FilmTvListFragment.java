/*
 * Shows one channel's videos in a two-column pull-to-refresh grid and turns taps into
 * FilmTvPlayingEvent posts on the EventBus. The presenter is injected from outside; initPresenter
 * either shows data already held by the model or starts an initial refresh, then scrolls to the
 * item playing in this channel. A subscription to FilmTvPlayingVideoChangedEvent redraws the grid
 * when this channel's playing video changes, and exposure and visibility changes are reported to
 * PopupBottomReporter under a key built from the channel id. The channel id comes from the
 * "channelid" argument read in onCreate, before the adapter is made.
 */
package com.tencent.reading.video.immersive.flimtv.list;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.FeedItemHolder;
import com.tencent.reading.startup.boot.IAppInitTimeTracker;
import com.tencent.reading.subscription.card.CardRecyclerAdapter;
import com.tencent.reading.subscription.card.CardRegistry;
import com.tencent.reading.subscription.fragment.BaseRecyclerViewFragment;
import com.tencent.reading.subscription.report.ExposureReporter;
import com.tencent.reading.support.v7.widget.GridLayoutManager;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.video.immersive.flimtv.listener.OnItemClickListener;
import com.tencent.reading.video.immersive.flimtv.FilmTvPlayState;
import com.tencent.reading.video.immersive.flimtv.report.PopupBottomReporter;
import com.tencent.reading.video.immersive.flimtv.event.FilmTvPlayingEvent;
import com.tencent.reading.video.immersive.flimtv.event.FilmTvPlayingVideoChangedEvent;
import com.tencent.reading.mediaselector.view.GridSpacingItemDecoration;
import com.tencent.reading.ui.DispatchDrawCallback;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class FilmTvListFragment extends BaseRecyclerViewFragment<FilmTvListPresenter> {
    public String mChannelId;
    /**
     * Single size config shared by the adapter's cards and the grid spacing decoration, so both
     * use the same margin.
     */
    private FeedItemHolder cardLayout = new FilmTvLayoutConfig();
    /**
     * Stays null when the fragment has no arguments; exposures and the reporter's current key then
     * use null.
     */
    public ExposureReporter.StringListKey listkey;

    // Scrolls to the item currently playing in this channel, if any
    private void initGirlHang() {
        String channelId = FilmTvPlayState.getInstance().categoryId;
        Item item = FilmTvPlayState.getInstance().currentItem;
        if (TextUtils.equals(channelId, mChannelId) && item != null) {
            GridLayoutManager layoutManager = (GridLayoutManager) pullRefreshListView.getLayoutManager();
            int indexOfItem = getPresenter().indexOfItem(Item.class, item);
            // Position 0 is already on screen, so only later items are scrolled to, landing 100 px
            // below the top edge.
            if (indexOfItem != 0) {
                layoutManager.scrollToPositionWithOffset(indexOfItem, 100);
            }
            // Treats the fragment as visible so the reporter's current key switches to this
            // channel's list.
            onUserVisibleChanged(true);
        }
    }

    private void initSlidingLayout() {
        // Bound until DESTROY and delivered on the main thread, since the handler touches the
        // adapter.
        EventBus.getInstance().toObservable(FilmTvPlayingVideoChangedEvent.class).compose(lifecycleProvider.<FilmTvPlayingVideoChangedEvent>bindUntilEvent(FragmentEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object value) throws Exception {
                onVideoChanged((FilmTvPlayingVideoChangedEvent) value);
            }

            public void onVideoChanged(FilmTvPlayingVideoChangedEvent event) {
                if (mAdapter == null) {
                    return;
                }
                // Other channels' changes are ignored; a full rebind is enough because each cell
                // reads the playing state again.
                if (TextUtils.equals(event.categoryId, mChannelId)) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Paging downward is off; the presenter's loadMore is a no-op as well.
     */
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public FilmTvListPresenter createPresenter() {
        // The presenter is always supplied from outside, so reaching this path is an error.
        throw new UnsupportedOperationException("请通过setPresenter的方式来注入Presenter");
    }

    @Override
    public String getBossPageId() {
        return "";
    }

    public String getChannelId() {
        return StringUtils2.nullToEmpty(mChannelId);
    }

    @Override
    public boolean isFullScreenMode() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Cells are rebound after rotation or resize, though card sizes stay those fixed when each
        // holder was created.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mChannelId = arguments.getString("channelid");
            listkey = new ExposureReporter.StringListKey(mChannelId);
        }
        // The update-count tip is turned off for this list.
        this.mShowUpdateCountTipsView = false;
        // Subscribing here, not in onCreateView, gives one subscription per fragment instance,
        // ended by the DESTROY binding.
        initSlidingLayout();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Fragment parentFragment = getParentFragment();
        // When the parent is being removed, this child's exit uses a 300 ms alpha 1-to-1
        // animation, which keeps it fully drawn while the parent animates away instead of
        // disappearing at once.
        if (!enter && parentFragment != null && parentFragment.isRemoving()) {
            Animation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
            alphaAnimation.setDuration(300);
            return alphaAnimation;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_film_tv_list;
    }

    @Override
    protected CardRecyclerAdapter createAdapter() {
        CardRegistry registry = new CardRegistry();
        // Uses mChannelId, which onCreate already set, so each cell checks the playing state for
        // the right channel.
        FilmTvListAdapter adapter = new FilmTvListAdapter(-1, mChannelId);
        adapter.itemClickListener = itemClickListener;
        adapter.layoutConfig = cardLayout;
        // Every Item in the list is rendered by this one binder.
        registry.registerCard(Item.class, adapter);
        CardRecyclerAdapter recyclerAdapter = new CardRecyclerAdapter(getActivity(), registry);
        recyclerAdapter.itemListener = new ExposureReporter.ExposureCallback<Object>() {
            @Override
            public void onItemExposed(Object data, int position) {
                // Only Item entries are counted as exposures for this channel's list key.
                if (data instanceof Item) {
                    Item item = (Item) data;
                    PopupBottomReporter.getInstance().addExposure(listkey, item);
                }
            }
        };
        return recyclerAdapter;
    }

    /**
     * The position sent is the adapter index the cell was bound with, along with this fragment's
     * channel id.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(Item item, int index) {
            FilmTvPlayingEvent event = new FilmTvPlayingEvent();
            event.item = item;
            event.categoryId = mChannelId;
            event.position = index;
            EventBus.getInstance().post(event);
        }
    };

    @Override
    protected void onListViewReady(PullRefreshRecyclerView listView) {
        super.onListViewReady(listView);
        ((StatefulLoadingView.BaseStatus) this.pullRefreshLayout.getStatefulLoadingView().getErrorStatus()).setLayoutId(R.layout.layout_stateful_loadview_flim_tv_error);
        // Two columns, matching the half-width cards from the layout config.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        if (mAdapter != null) {
            mAdapter.attachGridSpanLookup(gridLayoutManager);
        }
        gridLayoutManager.setItemPrefetchEnabled(false);
        listView.setLayoutManager(gridLayoutManager);
        listView.setHasHeader(false);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Spacing uses the same margin as the card width formula; false leaves the outer edges
        // without spacing.
        listView.addItemDecoration(new GridSpacingItemDecoration(2, cardLayout.getMargin(), false));
        listView.setOnDispatchDrawListener(new DispatchDrawCallback() {
            @Override
            public void onDispatchDraw() {
                // Each draw pass reports list-shown to the app start-up time tracker.
                AppManifest.getInstance().queryService(IAppInitTimeTracker.class).onListShowFinish();
            }
        });
    }

    @Override
    protected void onUserVisibleChanged(boolean visible) {
        super.onUserVisibleChanged(visible);
        if (visible) {
            // Becoming visible makes this list the reporter's current key; hiding flushes with
            // reportDefault.
            PopupBottomReporter.getInstance().setCurrentKey(listkey);
        } else {
            PopupBottomReporter.getInstance().reportDefault();
        }
    }

    @Override
    protected void initPresenter() {
        FilmTvListPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onStart();
            // An empty model triggers a network refresh; otherwise the held items are shown at
            // once, with no request.
            if (presenter.isDataEmpty()) {
                presenter.refresh("refresh_init");
            } else {
                onDataReceived(presenter.getDataList());
                boolean isHasMore = getPresenter().isHasMore();
                pullRefreshListView.setHasMoreData(isHasMore);
                pullRefreshListView.setFootViewAddMore(isHasMore, isHasMore, false);
                // Runs after onDataReceived, so the playing item's index is looked up in the list
                // now shown.
                initGirlHang();
            }
        }
    }
}
