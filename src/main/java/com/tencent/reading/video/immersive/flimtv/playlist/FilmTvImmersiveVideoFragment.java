/*
 * Adapts the immersive vertical video list to a playlist: its presenter is a
 * FilmTvPlaylistPresenter keyed by a category id that starts from the launch item.
 * currentCategoryId is the key shared with the activity's session and with the FilmTvPlayState
 * singleton, which is updated on load complete and on each prepared play. sync2FilmTvList copies
 * this list's model into the session before the overlay opens. sync2ImmersiveVideoList swaps in
 * another category's items, or scrolls to a chosen position, when the overlay picks an entry.
 * Vertical swipes are turned off, and scrolls are driven by calls, by throttled play events and,
 * in debuggable builds only, by bus events that step to the next item.
 */
package com.tencent.reading.video.immersive.flimtv.playlist;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.video.immersive.adapter.VideoListAdapter;
import com.tencent.reading.video.immersive.controller.BaseImmersiveVideoController;
import com.tencent.reading.video.immersive.controller.ImmersiveVideoController;
import com.tencent.reading.video.immersive.flimtv.FilmTvSession;
import com.tencent.reading.video.immersive.flimtv.FilmTvParams;
import com.tencent.reading.video.immersive.flimtv.FilmTvPlayState;
import com.tencent.reading.video.immersive.flimtv.listener.OnShareClickListener;
import com.tencent.reading.video.immersive.flimtv.event.FilmTvBaseEvent;
import com.tencent.reading.video.immersive.flimtv.event.FilmTvPlayingVideoChangedEvent;
import com.tencent.reading.video.immersive.flimtv.data.FilmTvChannelData;
import com.tencent.reading.video.immersive.flimtv.list.FilmTvListDataModel;
import com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment;
import com.tencent.reading.video.immersive.fragment.ImmersiveVideoPresenter;
import com.tencent.reading.video.immersive.view.ImmersiveRecyclerView;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class FilmTvImmersiveVideoFragment extends ImmersiveVideoFragment {

    /**
     * Set by the activity and called before the share sheet opens.
     */
    public OnShareClickListener mOnShareClickListener;
    private boolean guideViewPending;
    /**
     * Any touch on this overlay hides the guide; onTouch returns false, so the touch still reaches
     * the views beneath it.
     */
    private FrameLayout touchOverlay;
    /**
     * Null until the activity calls setDataProvier; sync2FilmTvList uses it without a null check.
     */
    private FilmTvSession dataModelProvider;
    /**
     * Set from the launch item in createPresenter, from the channel's server id in onLoadComplete,
     * and from the list model when the category changes.
     */
    private String currentCategoryId;

    @Override
    public void initExtraListeners() {
        super.initExtraListeners();
        titleBar.setOnRightBtnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mOnShareClickListener != null) {
                    mOnShareClickListener.onShareClick();
                }

                // The current item may be null; the report then uses an empty id.
                Item item = getPresenter().getCurrentItem();
                getShareController().showShare(item, 134, false, -1);

                UserActionReporter.create().setArea("article")
                    .setRef(ParamsFactory.createParams100201())
                    .setElementInfo(ElementInfoFactory.buttonElement("share",
                        item == null ? "" : item.getId()))
                    .send();
            }
        });
    }

    public void setDataProvier(FilmTvSession dataModelProvider) {
        this.dataModelProvider = dataModelProvider;
    }

    @Override
    public void initExtraViews(View view) {
        super.initExtraViews(view);

        touchOverlay = (FrameLayout) view.findViewById(R.id.fl_overlay);
        touchOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showOrHideGuideView(false);
                return false;
            }
        });

        // Runs after the base views exist, because it writes into titleBar.
        updateTitleFromExpression();
    }

    @Override
    public void initRecyclerView(View content) {
        super.initRecyclerView(content);

        immersiveRecyclerView.setOverScrollCallback(new ImmersiveRecyclerView.OverScrollCallback() {
            @Override
            public void onOverScroll() {
                // An over-scroll turns interception back on for the list.
                immersiveRecyclerView.setInterceptEnabled(true);
            }
        });
        immersiveRecyclerView.setItemViewCacheSize(0);
        // The play-state marker starts off and is set only when onLoadComplete has a valid
        // channel.
        getAdapter().setPlayState(false, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription that steps to the next item exists only in debuggable builds.
        if (DeviceUtils2.isDebuggable()) {
            subscribeScrollEvent();
        }
    }

    @Override
    public void onDestroy() {
        // Progress is reported before super.onDestroy, while the shared state still holds this
        // fragment's last item.
        FilmTvPlayState.getInstance().reportWatchProgress();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onLoadComplete() {
        // 业务逻辑，一定要确保只调用一次
        if (DeviceUtils2.isDebuggable() && ++loadCompleteCount > 1) {
            // The && short-circuits, so loadCompleteCount only increases in debuggable builds and
            // release builds never throw here.
            throw new RuntimeException(getClass().getSimpleName() + "onloadComplete() should be called only one time");
        }
        // The cast holds because createPresenter always returns a FilmTvPlaylistPresenter.
        FilmTvChannelData channelGroup = ((FilmTvPlaylistPresenter) getPresenter()).playlistInfo;
        if (channelGroup == null || !channelGroup.isValid()) {
            getAdapter().setPlayState(false, null);
            // An invalid channel hides the next tip on the adapter and on every visible holder.
            notifyChildHolders(false, null);
        } else {
            getAdapter().setPlayState(true, channelGroup.channelId);
            notifyChildHolders(true, channelGroup.channelId);
            currentCategoryId = channelGroup.channel.getServerId();
            // The shared play state is updated only when the channel has a non-empty server id.
            if (!TextUtils.isEmpty(currentCategoryId)) {
                FilmTvPlayState.getInstance().update(currentCategoryId, getPresenter().getCurrentItem());
            }
            if (dataModelProvider != null) {
                // Storing the channel in the session is what lets the activity's reset handler
                // find a valid state and open the overlay.
                dataModelProvider.restoreState(channelGroup);
            }
        }
    }

    @Override
    public void prepareToPlay(final int index) {
        super.prepareToPlay(index);
        if (isValidPosition(index)) {
            Item item = getAdapter().getItemAt(index);
            // The item is stored under the current category on every prepare, even when the event
            // below is throttled.
            FilmTvPlayState.getInstance().update(currentCategoryId, item);

            long now = System.currentTimeMillis();
            // At most one event per 600 ms: prepares at 1000 and 1400 post once, and a prepare at
            // 1700 posts again since 700 >= 600. lastPlayReportTime starts at 0, so the first
            // prepare always posts.
            if (now - lastPlayReportTime >= 600) {
                FilmTvPlayingVideoChangedEvent event = new FilmTvPlayingVideoChangedEvent();
                event.categoryId = currentCategoryId;
                event.item = item;
                event.position = index;
                EventBus.getInstance().post(event);
                lastPlayReportTime = now;
            }
        }
    }

    /**
     * Holds the time of the last event posted in prepareToPlay, in milliseconds.
     */
    private long lastPlayReportTime;

    @Override
    public void scrollToPosition(int newIndex, boolean smooth) {
        if (immersiveRecyclerView != null && isValidPosition(newIndex)) {
            isCommentShow(true);
            if (smooth) {
                immersiveRecyclerView.smoothScrollToPosition(newIndex);
            } else {
                // In view mode 1 a non-smooth request still scrolls smoothly, and the early return
                // skips the toast check below.
                if ((getVideoBusinessLogic().getViewMode() == 1)
                    && isValidPosition(newIndex)) {
                    immersiveRecyclerView.smoothScrollToPosition(newIndex);
                    return;
                } else {
                    scrollToPositionImmediately(newIndex);
                }
            }
        }

        // isPresenterLoaded returns the presenter's isRequesting(), the model's hasMore, so the
        // toast shows while no page is saved or none is left, whether or not a scroll happened.
        if (!isPresenterLoaded()) {
            Resources resources = getResources();
            String message = resources.getString(2131755332);
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void scrollToPositionImmediately(int newIndex) {
        // Fast path: if the target view is attached, the list is scrolled by that view's top
        // offset and the item is marked selected by hand. Otherwise the base scroll is used.
        if (isValidPosition(newIndex)) {
            // Assumes the list uses a LinearLayoutManager; findViewByPosition returns null for a
            // position that is not laid out.
            View gotoView = ((LinearLayoutManager) immersiveRecyclerView.getLayoutManager()).findViewByPosition(newIndex);
            if (gotoView != null && gotoView.isAttachedToWindow()) {
                // Scrolling by the view's top offset lines that view up with the top of the list.
                immersiveRecyclerView.scrollBy(0, gotoView.getTop());
                // A direct scrollBy does not run the paging callbacks, so selection is applied by
                // hand.
                updateSelectedItem(gotoView, newIndex);
                return;
            }
        }
        super.scrollToPositionImmediately(newIndex);
    }

    private void updateSelectedItem(View itemView, int selectedPosition) {
        // With no scroll listener nothing happens at all, not even the item bind.
        if (scrollListener == null) {
            return;
        }
        if (itemView != null) {
            RecyclerView.ViewHolder holder = immersiveRecyclerView.getChildViewHolder(itemView);
            if (holder instanceof BaseImmersiveVideoController && isValidPosition(selectedPosition)) {
                ((BaseImmersiveVideoController) holder).bindItem(getAdapter().getItemAt(selectedPosition));
            }
        }
        // Both positions are set before the callbacks so they see a settled page at the new index.
        scrollListener.pendingPosition = selectedPosition;
        scrollListener.idlePosition = selectedPosition;
        scrollListener.onPageSelected(selectedPosition);
        scrollListener.onPageSettled(selectedPosition);
    }

    private boolean isPresenterLoaded() {
        ImmersiveVideoPresenter presenter = getPresenter();
        if (presenter instanceof FilmTvPlaylistPresenter) {
            FilmTvPlaylistPresenter filmTvPlaylistPresenter = (FilmTvPlaylistPresenter) presenter;
            return filmTvPlaylistPresenter.isRequesting();
        }
        // Any other presenter type counts as false, so the toast in scrollToPosition then shows.
        return false;
    }

    /**
     * 通知当前可见的 ViewHolder
     *
     * @param show
     * @param playingCategoryId 播放中的categoryId
     */
    private void notifyChildHolders(boolean show, String playingCategoryId) {
        // Only attached children are reached; holders bound later are not updated by this loop.
        int childCount = immersiveRecyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = immersiveRecyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = immersiveRecyclerView.getChildViewHolder(childView);
            if (holder instanceof ImmersiveVideoController) {
                ((ImmersiveVideoController) holder).onNextTipVisibleWithTag(show, playingCategoryId);
            }
        }
    }


    @Override
    public void loadMoreIfNeed(int position) {
        // With no launch item no page is ever requested.
        if (mItem != null) {
            // With 10 data items, position 8 gives 2 < 3 and loads; position 7 gives 3 and does
            // not.
            boolean needLoad = getAdapter().getDataCount() - position < 3;

            if (needLoad) {
                Item lastItem = getAdapter().getLastItem();
                // The last item's id and the adapter's item count are passed on to the presenter's
                // loadMoreData.
                getPresenter().loadMoreData(mItem,
                    getScene(), ItemTypeUtils.getItemId(lastItem), getAdapter().getItemCount());
            }
        }
    }

    @Override
    public void showOrHideGuideView(boolean show) {
        if (show) {
            // A show request only sets the flag; only a hide reaches showOrHideGuideViewInner.
            guideViewPending = true;
        } else {
            showOrHideGuideViewInner(false);
        }
    }

    protected void isPlaying2() {
    }

    @Override
    public String getBossPageId() {
        // Fixed page id returned for reporting.
        return "62";
    }

    @Override
    public void onPageSelectedInner(int position) {
    }

    @Override
    public boolean enableVerticalSlide(int direction) {
        // 不允许用上下滑动
        return false;
    }

    private void updateTitleFromExpression() {
        // Needs both the launch item and titleBar; if either is missing the base title is left
        // unchanged.
        if (mItem == null) {
            return;
        }
        RssExpressionInfo rssExpressionInfo = mItem.getRssExpressionInfo();
        if (rssExpressionInfo != null && titleBar != null) {
            titleBar.getTitleTextView().setTextColor(getResources().getColor(2131100680));
            titleBar.setTitleText(rssExpressionInfo.getTitle());
        }
    }

    public void showOrHideGuideViewInner(boolean show) {
    }

    /**
     * Incremented only in debuggable builds by onLoadComplete.
     */
    int loadCompleteCount;

    public void sync2FilmTvList() {
        // Needs the presenter to be a FilmTvPlaylistPresenter and dataModelProvider to be set,
        // since neither is checked.
        FilmTvPlaylistModel request = (FilmTvPlaylistModel) ((FilmTvPlaylistPresenter) getPresenter()).getRequest();
        // The request model is handed to the session's presenter for the current category, where
        // the list fragment reads it.
        dataModelProvider.getPresenter(currentCategoryId).setPlaylist(request);
    }

    public void sync2ImmersiveVideoList(FilmTvListDataModel listModel, Item newItem, int newPosition) {
        if (listModel == null) {
            return;
        }
        // Changing category: "a" to "b" at old position 3 and new position 3 swaps the items and
        // prepares position 3; a new position of 5 swaps the items and then scrolls to 5.
        if (!TextUtils.equals(currentCategoryId, listModel.getCategoryId())) {
            currentCategoryId = listModel.getCategoryId();
            // The old position is read before the request and items are replaced.
            int oldPosition = getPresenter().getPosition();
            // The scroll state is cleared before the data swap, so old positions cannot select
            // items in the new list.
            scrollListener.clearState();
            getPresenter().setRequest(listModel.getReport());
            ((VideoListAdapter) getAdapter()).replaceItems(listModel.getItems());
            getAdapter().notifyDataSetChanged();

            if (oldPosition == newPosition) {
                // 下标相同，直接播放
                prepareToPlay(newPosition);
                return;
            }
        } else {
            if (getPresenter().getPosition() == newPosition) {
                // 下标相同，不忙时只重置竖滑状态
                if (immersiveRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                } else {
                    scrollListener.resetState();
                    return;
                }
            }
        }
        // A non-smooth scroll, which scrollToPosition may still make smooth in view mode 1.
        scrollToPosition(newPosition, false);
    }

    /**
     * 订阅滑动到下一项的事件
     */
    private void subscribeScrollEvent() {
        EventBus.getInstance()
            .toObservable(FilmTvBaseEvent.class)
            .compose(lifecycleProvider.<FilmTvBaseEvent>bindUntilEvent(FragmentEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<FilmTvBaseEvent>() {
                @Override
                public void accept(FilmTvBaseEvent filmTvBaseEvent) throws Exception {
                    handleScrollEvent(filmTvBaseEvent);
                }

                public void handleScrollEvent(FilmTvBaseEvent filmTvBaseEvent) {
                    // Steps one past the presenter's position; an index past the end does not
                    // scroll, though the toast check still runs.
                    int nextPosition = getPresenter().getPosition() + 1;
                    scrollToPosition(nextPosition, true);
                }
            });
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        mOnShareClickListener = onShareClickListener;
    }

    public String getCategoryId() {
        // Never null, so callers get an empty string before any category is known.
        return StringUtils2.nullToEmpty(currentCategoryId);
    }

    @Override
    protected ImmersiveVideoPresenter createPresenter() {
        final FilmTvParams params = new FilmTvParams();
        if (mItem != null) {
            // The launch item's movieCategoryId replaces the current id; with no item, the id
            // stays as it was.
            currentCategoryId = mItem.movieCategoryId;
        }
        params.categoryId = currentCategoryId;
        params.mFromChannelid = mChlid;
        params.mItem = mItem;

        FilmTvPlaylistModel model = new FilmTvPlaylistModel(params);
        if (mItem != null) {
            // The launch item is also given to the model as its current item.
            model.setCurrentItem(mItem);
        }
        return new FilmTvPlaylistPresenter(getContext(), this, model);
    }
}
