/*
 * Builds a vertically paging video screen on a RecyclerView that snaps one page at a time, and
 * turns each settled page into a play request. initViews sets up the list, snap helper and
 * adapter, then the listeners, then the data. The scroll listener's onPageSettled records the
 * slide direction against the business logic's index, calls prepareToPlay, notifies the snapped
 * and previous holders, preloads from the next position and calls the subclass hook. The first
 * attached child and scrollToPositionImmediately drive that same listener by hand: they set its
 * pending and idle positions, then call onPageSelected and onPageSettled as a real snap would.
 */
package com.tencent.reading.video.base.pagesnap;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.videolog.VideoUploadLog;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.reading.video.base.BaseVideoFragment;
import com.tencent.reading.video.base.BaseVideoHolder;
import com.tencent.reading.video.immersive.comment.ImmersiveVideoHelper;
import com.tencent.reading.video.immersive.scroll.SnapScrollListener;
import com.tencent.reading.video.immersive.view.ImmersiveRecyclerView;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.ActivityStackManager;
import com.tencent.thinker.framework.core.video.compat.VideoViewCompat;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

/**
 * 基于PageSnapHelper实现的视频页面
 */
public abstract class BasePageSnapVideoFragment<VideoBusinessLogic extends PageSnapBusinessLogic, Adapter extends HeaderFooterAdapter<BaseVideoHolder, Item>>
        extends BaseVideoFragment<VideoBusinessLogic> implements NetStatusReceiver.StatusListener {
    protected ImmersiveRecyclerView immersiveRecyclerView;
    protected SnapScrollListener scrollListener;
    /**
     * 2 marks a move to a higher position and 1 a move to a lower or equal one. It starts at 2, so
     * the first settled page treats position - 1 as its previous page.
     */
    public int mSlideDirection = 2;

    public Adapter mAdapter;

    private RecyclerView.LayoutManager layoutManager;
    private PageSnapHelper snapHelper;
    private View.OnLayoutChangeListener layoutChangeListener;
    /**
     * Cleared the first time onPanelStartOpen starts playback, so that early-play path runs at
     * most once per fragment.
     */
    private boolean pendingFirstPlay = true; // 处理用户快速切页的逻辑

    @Override
    public int getNavBarColor() {
        return Color.BLACK;
    }

    public abstract Adapter createAdapter();

    public abstract void initExtraViews(View root);

    public abstract void initExtraListeners();

    public abstract void initEventRequest();

    /**
     * The page at position has settled and its video was asked to play.
     */
    public abstract void onPageSelectedInner(int position);

    /**
     * Created lazily on first use and reused afterwards; initRecyclerView, initData and the scroll
     * callbacks all reach the same adapter through here.
     */
    public Adapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = createAdapter();
        }
        return mAdapter;
    }

    public RecyclerView getRecyclerView() {
        return immersiveRecyclerView;
    }

    @Override
    public void initViews(View view) {
        // Order matters. initListeners adds listeners to immersiveRecyclerView, so the list must
        // exist first. initData adds the first item only after the attach listener is in place, so
        // that item's attach reaches onFirstVideoPrePlay.
        initRecyclerView(view);
        initExtraViews(view);
        initListeners();
        initExtraListeners();
        initData();
        initEventRequest();
    }

    public void initRecyclerView(View rootView) {
        immersiveRecyclerView = rootView.findViewById(R.id.rv_immersive);
        layoutManager = initLayoutManager();
        immersiveRecyclerView.setLayoutManager(layoutManager);
        // With a view cache size of 0, a page scrolled off screen is not kept bound in the cache.
        immersiveRecyclerView.setItemViewCacheSize(0);
        immersiveRecyclerView.setHasFixedSize(true);
        immersiveRecyclerView.setItemAnimator(null);
        snapHelper = new PageSnapHelper();
        // getSnapView needs both snapHelper and layoutManager set here, and returns null until
        // then.
        snapHelper.attachToRecyclerView(immersiveRecyclerView);
        immersiveRecyclerView.setAdapter(getAdapter());
    }

    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void initListeners() {
        scrollListener = new SnapScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                loadLocalSlidingConfig();
            }

            @Override
            public void onPageSettled(int position) {
                super.onPageSettled(position);
                // The settled position is compared with the business logic's index before
                // prepareToPlay runs. For example, index 3 and position 4 give 2, while position 2
                // or 3 gives 1.
                mSlideDirection = position > getVideoBusinessLogic().getIndex() ? 2 : 1;
                Item item = getAdapter().getItemAt(position);
                if (item != null) {
                    VideoUploadLog.e("BasePageSnapVideoFragment", "onPageSelected" + position + "___mSlideDirection:" + mSlideDirection + "   articleId:" + item.getId() + "   articleType:" + item.getArticletype());
                }
                prepareToPlay(position);
                notifyPageChanged(position);

                // Preloading starts at the page after the settled one.
                getVideoBusinessLogic().getPresenter().preloadVideos(getVideoBusinessLogic().getItemList(), position + 1);
                BasePageSnapVideoFragment.this.onPageSelectedInner(position);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageIdle(int position) {
                super.onPageIdle(position);
                // Forwards the idle page to the fragment's own onPageSettled hook, which is empty
                // in this base class.
                BasePageSnapVideoFragment.this.onPageSettled(position);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        };
        immersiveRecyclerView.addOnScrollListener(scrollListener);
        immersiveRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The listener removes itself, so only the first child ever attached triggers
                // first-play handling.
                immersiveRecyclerView.removeOnChildAttachStateChangeListener(this);
                onFirstVideoPrePlay(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        NetStatusReceiver.getInstance().addListener(this);
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    public void onFirstVideoPrePlay(View view) {
        if (scrollListener != null) {
            // Sets both positions to 0 and then fires select and settle for page 0, as if the user
            // had snapped onto it.
            scrollListener.pendingPosition = 0;
            scrollListener.idlePosition = 0;
            scrollListener.onPageSelected(0);
            scrollListener.onPageSettled(0);
        }
    }

    protected View getSnapView() {
        if (snapHelper != null && layoutManager != null) {
            return snapHelper.findSnapView(layoutManager);
        }
        return null;
    }

    /**
     * The snapped holder gets onPositionSettled. The page behind it in the slide direction gets
     * onPageChanged: at position 5, direction 2 targets 4 and direction 1 targets 6. If that page
     * has no laid-out holder, the lookup returns null and the instanceof check skips it.
     */
    public void notifyPageChanged(int position) {
        View small = getSnapView();
        if (small != null) {
            RecyclerView.ViewHolder holder = getRecyclerView().getChildViewHolder(small);
            if (holder instanceof PageSnapViewHolder) {
                ((PageSnapViewHolder<?, ?>) holder).onPositionSettled(position);
            }
        }

        // 通知滑动方向上一页的holder页面已切换
        int lastPosition = mSlideDirection == 2 ? position - 1 : position + 1;
        RecyclerView.ViewHolder lastHolder = getRecyclerView().findViewHolderForAdapterPosition(lastPosition);
        if (lastHolder instanceof PageSnapViewHolder) {
            ((PageSnapViewHolder<?, ?>) lastHolder).onPageChanged(lastPosition);
        }
    }

    protected void onPageSettled(int position) {

    }

    protected void loadLocalSlidingConfig() {

    }

    /**
     * Runs from onCreate, before any view exists. The snapping itself is attached with the view in
     * initRecyclerView, so, like the two hooks above, the base adds nothing here.
     */
    protected void initSnapBehaviour() {
    }

    @Override
    public void onConfigurationChanged(boolean isPortrait) {
        super.onConfigurationChanged(isPortrait);
        if (immersiveRecyclerView != null) {
            // Touch interception is enabled only in portrait.
            immersiveRecyclerView.setInterceptEnabled(isPortrait);
        }
        // Created once, on the first configuration change after the root view exists. Whenever the
        // root height changes, it scrolls back to the business logic's index, so the current page
        // stays in place after a resize.
        if (layoutChangeListener == null && mRootView != null) {
            layoutChangeListener = new View.OnLayoutChangeListener() {
                private int lastHeight;

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (mRootView != null) {
                        if (mRootView.getHeight() != lastHeight) {
                            lastHeight = mRootView.getHeight();
                            immersiveRecyclerView.scrollToPosition(getVideoBusinessLogic().getIndex());
                        }
                    }

                }
            };
            mRootView.addOnLayoutChangeListener(layoutChangeListener);
        }

        if (getContext() instanceof Activity) {
            // The screen goes full screen in landscape and leaves full screen in portrait.
            DeviceUtils2.setFullScreen((Activity) getContext(), !isPortrait);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSnapBehaviour();
    }

    @Override
    public void onDestroy() {
        // Removes the layout and network listeners that initListeners and onConfigurationChanged
        // registered.
        if (mRootView != null && layoutChangeListener != null) {
            mRootView.removeOnLayoutChangeListener(layoutChangeListener);
            layoutChangeListener = null;
        }
        NetStatusReceiver.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void initData() {
        // Does nothing without an incoming item. Otherwise that item becomes the adapter's entry,
        // is set on the presenter, and preloading starts at the current index.
        if (mItem != null) {
            getAdapter().addItem(mItem);
            getVideoBusinessLogic().getPresenter().setItem(mItem);
            getVideoBusinessLogic().getPresenter().preloadVideos(getVideoBusinessLogic().getItemList(), getVideoBusinessLogic().getIndex());
        }
    }

    @Override
    protected void initDraggable(Bundle savedInstanceState, Bundle arguments) {
        super.initDraggable(savedInstanceState, arguments);
        VideoItemUtils.fixVideoSize(mItem);
    }

    @Override
    public void onPanelStartOpen(View panel) {
        super.onPanelStartOpen(panel);
        // Runs only below Nougat, only once, and only when the previous activity is of the same
        // class and nothing is playing yet. It then starts the current index without waiting for a
        // page settle.
        if (pendingFirstPlay && !SdkVersion.isAtLeastNougat()) {
            if (ActivityStackManager.isSameClassAsPrevious(getActivity())
                    && !getVideoBusinessLogic().isPlaying2()) {
                pendingFirstPlay = false;
                prepareToPlay(getVideoBusinessLogic().getIndex());
            }
        }
    }

    @Override
    protected void onSmallestScreenSizeChanged(int oldSw, int newSw) {
        super.onSmallestScreenSizeChanged(oldSw, newSw);
        // Video holders in the list are released when the smallest screen width changes.
        ImmersiveVideoHelper.releaseVideoHolders(immersiveRecyclerView);
    }

    @Override
    public boolean canOrientationChanged(int defaultOrientation) {
        // Vertical videos never allow an orientation change. Other videos defer to the base rule.
        if (VideoItemUtils.isVertical2(getVideoBusinessLogic().getPresenter().getItem())) {
            return false;
        }
        return super.canOrientationChanged(defaultOrientation);
    }

    @Override
    public void onStatusChanged(int oldStatus, int status, int what, int extra) {
        super.onStatusChanged(oldStatus, status, what, extra);
        // Acts only on a real change into status 1. A paused player makes the presenter invisible,
        // an opened one is left alone, and otherwise the current index is asked to play.
        if (oldStatus != status) {
            if (status == 1) {
                if (getVideoBusinessLogic().isPaused2()) {
                    getVideoBusinessLogic().getPresenter().setVisible(false);
                    return;
                }
                if (getVideoBusinessLogic().isOpened2()) {
                    return;
                }
                prepareToPlay(getVideoBusinessLogic().getIndex());
            }
        }
    }

    protected boolean isValidPosition(final int position) {
        return position >= 0 && position < getAdapter().getItemCount();
    }

    @Override
    protected int releaseAll() {
        return R.layout.view_immersive_fragment;
    }

    @Override
    public Item getCurrentItem() {
        return getVideoBusinessLogic().getPresenter().getItem();
    }

    public void scrollToPosition(final int position, final boolean isAnimation) {
        // A missing list or an out-of-range position is ignored. The animated path relies on the
        // snap scroll listener to fire the page callbacks, while the immediate path fires them
        // itself.
        if (immersiveRecyclerView == null || !isValidPosition(position)) {
            return;
        }
        if (isAnimation) {
            immersiveRecyclerView.smoothScrollToPosition(position);
        } else {
            scrollToPositionImmediately(position);
        }
    }

    public void scrollToPositionImmediately(final int position) {
        // The listener is registered before scrollToPosition so that the next attached child
        // triggers it, and it then removes itself. It binds the target item onto the snapped
        // holder, then sets idle and pending positions and fires select and settle, as a user snap
        // would.
        immersiveRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                immersiveRecyclerView.removeOnChildAttachStateChangeListener(this);
                if (scrollListener != null) {
                    View small = getSnapView();
                    if (small != null) {
                        RecyclerView.ViewHolder holder = immersiveRecyclerView.getChildViewHolder(small);
                        if (holder instanceof PageSnapViewHolder && isValidPosition(position)) {
                            ((PageSnapViewHolder) holder).bindItem(mAdapter.getItemAt(position));
                        }
                    }

                    scrollListener.idlePosition = position;
                    scrollListener.pendingPosition = position;
                    scrollListener.onPageSelected(position);
                    scrollListener.onPageSettled(position);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
        immersiveRecyclerView.scrollToPosition(position);
    }

    /**
     * 通知Presenter根据Position播放视频
     */
    public void prepareToPlay(int position) {
        // Does nothing for an invalid position or when no page is snapped. The video view is found
        // by the id PageSnapViewHolder.initViews gives it. lastPrepareTime is stamped just before
        // the presenter's playVideo, which hands it to the player.
        if (isValidPosition(position)) {
            Item item = getAdapter().getItemAt(position);
            View small = getSnapView();
            if (small != null) {
                VideoViewCompat videoView = small.findViewById(R.id.immersive_video_view);
                getVideoBusinessLogic().lastPrepareTime = SystemClock.elapsedRealtime();
                getVideoBusinessLogic().getPresenter().playVideo(position, item, videoView);
            }
        }
    }
}
