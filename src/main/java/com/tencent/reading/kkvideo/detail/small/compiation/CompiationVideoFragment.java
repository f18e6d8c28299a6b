/*
 * Short-video pager for a compilation, optionally paired with a column view that lists the same
 * items. Data comes through CompiationVideoLoader into updateListData. That method trims a
 * duplicate of the single loaded item, copies mItem's xspCollection onto new cells and lets the
 * parent fill the pager. It then gives the column either a fresh list or an appended page. Page
 * changes in either view are mirrored into the other, and the column's load-more hook goes through
 * getNextPageData. A ColumnVisibilityEvent subscription, kept until the fragment is destroyed,
 * switches the pager's right view and the activity's sliding together.
 */
package com.tencent.reading.kkvideo.detail.small.compiation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.BixinVideoColumnView;
import com.tencent.reading.bixin.video.components.BixinVideoContainer;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;
import com.tencent.reading.bixin.video.presenter.VideoListContract;
import com.tencent.reading.bixin.video.support.CurrentVideoHolder;
import com.tencent.reading.kkvideo.detail.small.compiation.event.ColumnVisibilityEvent;
import com.tencent.reading.kkvideo.detail.small.compiation.model.ListItem;
import com.tencent.reading.kkvideo.detail.small.compiation.model.VideoCompiationResponse;
import com.tencent.reading.kkvideo.detail.small.multiplayer.MultiChannelSmallVideolFragment;
import com.tencent.reading.kkvideo.detail.small.SmallVideoPagerAdapter;
import com.tencent.reading.kkvideo.model.KkItemInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsData;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseActivity;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompiationVideoFragment extends MultiChannelSmallVideolFragment {
    /**
     * Optional column list taken from the layout in setupViews; every use checks it for null, so
     * the fragment still works when the layout lacks it.
     */
    protected BixinVideoColumnView columnView;

    /**
     * Packs all arguments into the fragment's Bundle; secretLink is stored under
     * "only_play_local_data" and fromCompilation under the compilation flag key.
     */
    public static CompiationVideoFragment newInstance(Item item, String channelId, String reasonFrom, boolean secretLink, boolean fromCompilation, long compilationStart) {
        CompiationVideoFragment fragment = new CompiationVideoFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.tencent.reading.detail", item);
        args.putString("com.tencent_news_detail_chlid", channelId);
        args.putString("scheme_from", reasonFrom);
        args.putBoolean("only_play_local_data", secretLink);
        args.putBoolean("bixin_compiation_flag", fromCompilation);
        args.putLong("bixin_compiation_start_time", compilationStart);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Acts only on compilation responses while the compilation flag is set: every returned cell
     * gets mItem's xspCollection, so later pages share the collection of the item the fragment was
     * built with.
     */
    private void assignCollection(RssItemsData rssData) {
        if (mCompilationFlag && rssData != null && rssData instanceof VideoCompiationResponse) {
            VideoCompiationResponse response = (VideoCompiationResponse) rssData;
            if (response.getNewslist() != null) {
                Item[] cellArray = response.getNewslist();
                if (cellArray != null) {
                    for (int i = 0; i < cellArray.length; i++) {
                        cellArray[i].xspCollection = mItem.xspCollection;
                    }
                }
            }
        }
    }

    @Override
    public void getNextPageData(int currentPosition, String fromMethod) {
        // Nothing is requested once a response has cleared hasMore. A fetch starts when the pager
        // holds at most four items past the current position: with 10 items, position 6 or later
        // triggers it and position 5 does not.
        if (!hasMore) return;
        if (mViewPagerAdapter.getSize() <= currentPosition + 4) {
            // mLoadingMore is cleared only when a network is available; the presenter is asked to
            // load in either case, with the current pager size as the last argument.
            if (NetStatusReceiver.isNetworkAvailable()) {
                mLoadingMore = false;
            }
            presenter.loadMore(1, true, mItem, fromMethod, mViewPagerAdapter.getSize());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewActionClick(int viewId) {
        // Action id 13 opens the column with its animation when a column exists; any other id, or
        // a missing column, goes to the parent.
        if (viewId == 13 && null != columnView) {
            columnView.showWithAnimation();
        } else {
            super.onViewActionClick(viewId);
        }
    }

    @Override
    public void updateListData(RssItemsData rssData, int type) {
        if (mCompilationFlag) {
            /*
                adapter中只有一个元素时，把响应list中与该元素id相同的项删除
             */
            if (mViewPagerAdapter.getSize() == 1 && rssData instanceof VideoCompiationResponse) {
                VideoCompiationResponse compilation = (VideoCompiationResponse) rssData;
                if (compilation.getList() != null) {
                    ArrayList<ListItem> list = compilation.getList();
                    // Ids are compared between each entry's xsp_info and the single pager item;
                    // only the first match is removed, and with no match the list stays whole.
                    Item firstInOld = mViewPagerAdapter.items.get(0);
                    int deleteIndex = -1;
                    for (int i = 0; i < list.size(); i++) {
                        ListItem listItem = list.get(i);
                        if (listItem != null && listItem.xsp_info != null && listItem.xsp_info.getId().equals(firstInOld.getId())) {
                            deleteIndex = i;
                            break;
                        }
                    }
                    if (deleteIndex != -1) {
                        list.remove(deleteIndex);
                    }
                }

            }
        }
        // The collection is copied before the parent consumes the data, so the items the pager
        // receives already carry it.
        assignCollection(rssData);
        super.updateListData(rssData, type);
        Item[] cellArray;
        // After the parent has updated the pager, each non-null cell gets a KkItemInfo built from
        // its videoCommon. Type 0 replaces the column's list and any other type appends to it,
        // while a missing or empty list leaves the column untouched.
        if (rssData != null && columnView != null) {
            cellArray = rssData.getNewslist();
            if (cellArray != null && cellArray.length > 0) {
                for (int i = 0; i < cellArray.length; i++) {
                    if (cellArray[i] != null) {
                        cellArray[i].setKkItemInfo(new KkItemInfo(cellArray[i].getVideoCommon()));
                    }
                }
                if (type == 0) {
                    columnView.getmAdapter().setDataList(Arrays.asList(cellArray));
                } else {
                    columnView.getmAdapter().appendItems(Arrays.asList(cellArray));
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_compilation_video_main;
    }

    @Override
    protected VideoListContract createPresenter() {
        return new CompiationVideoLoader(this, mChannelId);
    }

    @Override
    protected BixinVideoContainer getOrCreateVideoContainer() {
        return super.getOrCreateVideoContainer();
    }

    /**
     * Page 0 reuses the container held by CurrentVideoHolder. If it still has a parent,
     * prepareDetach is called on its playing view and it is removed from that parent first, since
     * a view can have only one parent. It is then rebound to this fragment as listener, with this
     * channel and page 0's right view.
     */
    @Override
    protected BixinVideoContainer getContainerAt(int position) {
        if (position == 0 && CurrentVideoHolder.getContainer() != null) {
            if (CurrentVideoHolder.getContainer().getParent() != null) {
                if (CurrentVideoHolder.getContainer().getPlayerView() != null && CurrentVideoHolder.getContainer().getPlayerView().getCurrentVideoView() != null) {
                    CurrentVideoHolder.getContainer().getPlayerView().getCurrentVideoView().prepareDetach();
                }
                ((ViewGroup) CurrentVideoHolder.getContainer().getParent()).removeView(CurrentVideoHolder.getContainer());
            }
            mVideoContainer = CurrentVideoHolder.getContainer();
            mVideoContainer.setVideoContainerLister(this);
            mVideoContainer.setChannel(mChannelId);
            mVideoContainer.setBixinVideoItemRightView(getRightViewAt(position));
            mVideoContainer.setActivityStatus(1);
            mVideoContainer.setSpecialLinkList("minivideo_collection");
            return mVideoContainer;
        }
        // Other pages, and page 0 when no container is held, get the parent's container, tagged
        // with the same "minivideo_collection" list.
        BixinVideoContainer container = super.getContainerAt(position);
        container.setSpecialLinkList("minivideo_collection");
        return container;
    }

    @Override
    protected CompiationPagerAdapter createViewPagerAdapter() {
        // Uses the adapter that removes the video container from page 0 before removing the page
        // itself.
        return new CompiationPagerAdapter(getActivity(), mChannelId, mSchemeFrom);
    }

    /**
     * Keeps the column's selection on the page the pager settled on.
     */
    @Override
    protected void onPageSelectedHandle(int stableIndex) {
        super.onPageSelectedHandle(stableIndex);
        if (null != columnView) {
            columnView.setCurrentItem(stableIndex);
        }
    }

    /**
     * Page changes made in code, including column clicks, also move the column's selection.
     */
    @Override
    protected void setPagerItem(int item, boolean smoothScroll, boolean toRequestData) {
        super.setPagerItem(item, smoothScroll, toRequestData);
        if (null != columnView) {
            columnView.setCurrentItem(item);
        }
    }

    @Override
    protected void updateAdapterList(List<Item> items) {
        // The column is rebuilt from mItem and the full list whenever the pager's list is
        // replaced.
        super.updateAdapterList(items);
        if (null != columnView) {
            columnView.setData(mItem, items);
        }
    }

    /**
     * A non-empty list always returns false. An empty list returns true only if the pager is also
     * empty. A null response or list always shows a failure toast and returns true only when the
     * pager is empty.
     */
    @Override
    protected boolean handleEmptyData(RssItemsData rssData) {
        if (rssData != null && rssData.getNewslist() != null) {
            if (rssData.getNewslist().length == 0) {
                return mViewPagerAdapter.getSize() <= 0;
            } else {
                return false;
            }
        } else {
            ToastHelper.getInstance().showPlain("数据更新失败, 请稍后重试");
            return mViewPagerAdapter.getSize() <= 0;
        }
    }

    /**
     * Deleted items also leave the column, so both views keep the same entries.
     */
    @Override
    protected void onItemRemoved(Item deletedItem) {
        super.onItemRemoved(deletedItem);
        if (columnView != null) {
            columnView.removeItem(deletedItem);
        }
    }

    /**
     * hasMore is taken only from compilation responses whose ret is "0"; any other response keeps
     * the previous value.
     */
    @Override
    protected void updateHasMore(RssItemsData rssData) {
        if (rssData instanceof VideoCompiationResponse && TextUtils.equals(rssData.getRet(), "0")) {
            hasMore = ((VideoCompiationResponse) rssData).hasMore;
        }
    }

    /**
     * After the parent refresh, the page whose view id equals the column's selected position is
     * refreshed again when it is a BixinVideoItemView.
     */
    @Override
    protected void refreshItemViews() {
        super.refreshItemViews();
        if (columnView != null) {
            int currentPosition = columnView.getmAdapter().selectedPosition;
            View target = mViewPager.findViewById(currentPosition);
            if (target != null && target instanceof BixinVideoItemView) {
                BixinVideoItemView itemView = (BixinVideoItemView) target;
                itemView.refreshState();
            }
        }
    }

    @Override
    protected void setupViews() {
        columnView = wrapLayout.findViewById(R.id.video_column);
        super.setupViews();
        if (columnView != null) {
            // With a column view the pager hides the right view and sliding is enabled.
            // ColumnVisibilityEvent later toggles both together, in opposite directions.
            mViewPagerAdapter.showRightView = false;
            FragmentActivity activity = getActivity();
            if (activity instanceof SlidingBaseActivity) {
                ((SlidingBaseActivity) activity).getSlidingLayout().mSlideDisabled = false;
            }
            // A column click jumps the pager without smooth scrolling and without requesting data,
            // then shows the top tip.
            columnView.setOnItemClickListener(new BixinVideoColumnView.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    setPagerItem(position, false, false);
                    showTipsIfHot();
                }
            });
            columnView.setLoadMoreListener(new BixinVideoColumnView.LoadMoreListener() {
                @Override
                public void onLoadMore(int pageType) {
                    // With no more pages the column only shows the top tip; otherwise its pageType
                    // is passed to getNextPageData as the current position, so the four-item
                    // threshold applies to it.
                    if (!hasMore) {
                        showTipsIfHot();
                        return;
                    }
                    getNextPageData(pageType, "fetch_more_request_start_by_page_select");
                }
            });
        }
    }

    @Override
    protected void syncAutoplay() {
        super.syncAutoplay();
        // isHidden true turns the pager's right view on and disables sliding; false does the
        // reverse, which matches the state setupViews starts with.
        EventBus.getInstance().toObservable(ColumnVisibilityEvent.class)
                .compose(lifecycleProvider.<ColumnVisibilityEvent>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<ColumnVisibilityEvent>() {
                    @Override
                    public void accept(ColumnVisibilityEvent compiationEvent) throws Exception {
                        onEvent(compiationEvent);
                    }

                    public void onEvent(final ColumnVisibilityEvent mEvent) {
                        if (mViewPagerAdapter != null) {
                            mViewPagerAdapter.showRightView = mEvent.isHidden;
                        }
                        FragmentActivity activity = getActivity();
                        if (activity instanceof SlidingBaseActivity) {
                            ((SlidingBaseActivity) activity).getSlidingLayout().mSlideDisabled = mEvent.isHidden;
                        }
                    }
                });
    }

    /**
     * Always shows the top tip here.
     */
    @Override
    protected void showTipsIfHot() {
        showTopTip();
    }
}
