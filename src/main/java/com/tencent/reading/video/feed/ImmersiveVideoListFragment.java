/*
 * Shows a vertically paged, full-screen video feed in a pull-to-refresh RecyclerView, where each
 * page is one item and a snap helper settles the list on exactly one page. initViews resolves the
 * drag style, builds the list, wires the listeners, seeds the adapter with mItem and asks
 * ImmersiveVideoListPresenter for more data; onLoadComplete then updates the footer. The snap
 * scroll listener drives playback. Page selection triggers load-more, and settling records
 * mCurPosition and binds the player to the snapped holder through prepareToPlay. In multi-player
 * mode the next item is pre-decoded into mPrePlayViewHolder/prePlayController, and its cover fades
 * while scrolling. A single popup handler serves favor, dislike and share, and a dislike removes
 * the item and re-settles the list.
 */
package com.tencent.reading.video.feed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.bixin.video.support.UserExitReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.cache.FavorSyncHelper;
import com.tencent.reading.commerce.adload.AdLoadTimeTask;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.darkmode.DarkModeSupport;
import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;
import com.tencent.reading.kkcontext.immersive.IImmersiveService;
import com.tencent.reading.kbcontext.video.facade.ILikeAnimationViewManager;
import com.tencent.reading.kkvideo.detail.VideoDetailListLayoutDragMgr;
import com.tencent.reading.kkvideo.detail.VideoDetailListLayoutMgr;
import com.tencent.reading.lottie.LottieGuides;
import com.tencent.reading.lottie.LottieManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.videolog.VideoUploadLog;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.server.ReportHelper;
import com.tencent.reading.rmp.IRmpService;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.subscription.presenter.PresenterView;
import com.tencent.reading.support.v7.widget.AnimateLinearLayoutManager;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.view.AnchoredPopup;
import com.tencent.reading.ui.view.LoadAndRetryBar;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.CommentClickReporter;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.DislikeHelper;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.transition.Transition2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.video.base.BaseVideoFragment;
import com.tencent.reading.video.feed.immersive.ImmersiveVideoController;
import com.tencent.reading.video.feed.immersive.ImmersiveVideoPresenter;
import com.tencent.reading.video.feed.immersive.multi.MultiImmersiveItemPresenter;
import com.tencent.reading.video.feed.immersive.multi.MultiImmersiveListVideoPresenter;
import com.tencent.reading.video.feed.immersive.multi.MultiImmersiveVideoPlayer;
import com.tencent.reading.video.feed.view.ImmersiveListTitleBar;
import com.tencent.reading.video.feed.view.ImmersiveVideoViewHolder;
import com.tencent.reading.video.feed.view.ImmersiveVideoViewHolder2;
import com.tencent.reading.video.feed.view.VideoClickSeekGuideView;
import com.tencent.reading.video.immersive.comment.ImmersiveCommentSlider;
import com.tencent.reading.video.immersive.comment.ImmersiveVideoHelper;
import com.tencent.reading.video.immersive.scroll.SnapScrollListener;
import com.tencent.reading.video.immersive.share.ImmersiveShareHelper;
import com.tencent.reading.video.immersive.view.ImmersiveVideoCommentParentView;
import com.tencent.reading.video.report.VideoReportUtils;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlayerView;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContracts;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import java.util.List;
import java.util.Properties;

/**
 * Also listens to network status so that reconnecting reloads data and a status change can pause
 * or start playback, and it serves the presenter as its view for load results.
 */
public class ImmersiveVideoListFragment extends BaseVideoFragment<ImmersiveVideoPresenter> implements DarkModeSupport, PresenterView<ImmersiveVideoListPresenter>, NetStatusReceiver.StatusListener {
    /**
     * Created at the end of initViews, after the list and adapter exist; its timer starts in
     * onResume, is disabled in onPause and is reset in onDestroy. It is null before initViews, so
     * every use checks for null.
     */
    public AdLoadTimeTask adLoadManager;
    public View fragment_immersive_video_content;
    /**
     * Created in initPullRefreshView and shared with the snap helper, the drag scroll animator and
     * the ad loader, so all of them see the same data list.
     */
    public VideoFeedAdapter mAdapter;
    /**
     * Item at the last position passed to prepareToPlay; getCurrentItem returns it for reports,
     * comments and playability checks.
     */
    public Item mCurItem;
    /**
     * Snapped child captured by prepareToPlay; onPageSelected restarts playback when this view no
     * longer has a parent.
     */
    public View mCurView;
    public ImmersiveCommentSlider mCommentViewHelper;
    /**
     * Adapter position of the last settled page. Load-more, dislike removal, pre-play scheduling
     * and the exit report all index from it.
     */
    public int mCurPosition;
    /**
     * Optional view set through setLikeIcon; while it is null, like animations and scroll
     * notifications to the like manager are skipped.
     */
    public View mLikeIcon;
    public PullRefreshRecyclerView mPullRefreshListView;
    public SnapScrollListener mPageSnapScrollListener;
    /**
     * A VideoSnapHelper in the standard style, or an ImmersiveSnapHelper in the drag style; it
     * must match the layout manager created alongside it.
     */
    public VideoSnapHelper mPagerSnapHelper;
    public ImmersiveListTitleBar mTitleBar;
    public LinearLayoutManager mLayoutManager;
    private ImmersiveVideoCommentParentView mCommentParentView;
    private ViewStub mCommentViewStub;
    /**
     * Read from the "is_comment" argument, defaulting to 0; a value of 1 opens the comment panel
     * once the first page has been laid out.
     */
    public int showCommentInit;
    /**
     * Set when a dislike in the drag style starts a corrective smooth scroll; onPageIdle consumes
     * it and re-settles at mCurPosition.
     */
    public boolean mIdleFromDelete;
    /**
     * Boxed so that null can mean "not resolved yet"; initViews fills it through isDragStyle
     * before initPullRefreshView unboxes it.
     */
    public Boolean mIsDragStyle;
    /**
     * Cover and play button of the holder last handled by hideCoverViews; showVideoCover() with no
     * holder restores them and then forgets them.
     */
    private View mVideoCover;
    private View mPoster;
    private ImmersiveShareHelper mShareController;
    public boolean mShowVideoLikeGuide;
    /**
     * Set in onResume; onPause reports the milliseconds elapsed since then as the retention
     * duration.
     */
    private long mLastResumeTime;
    /**
     * Created lazily by getPresenter and detached in onDestroy.
     */
    private ImmersiveVideoListPresenter mPresenter;

    private void reportSceneRetention(Context context, String duration) {
        // getActivity can return null when the fragment is not attached; the report is skipped in
        // that case.
        if (context != null) {
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("duration", duration);
            BossReporter.trackEventWithProperties(context, "boss_feeds_scene_retention", properties);
        }
    }

    /**
     * Builds a list with a footer and no header. Auto-loading stays off until onLoadComplete sees
     * status 0. The adapter is created before the layout manager branch because initDragLayout
     * writes to mAdapter and hands it to the scroll animator.
     */
    private void initPullRefreshView(View contentView) {

        mPullRefreshListView = contentView.findViewById(R.id.suibian_pull_refresh_list);

        mPullRefreshListView.setHasHeader(false);
        mPullRefreshListView.setHasFooter(true);
        mPullRefreshListView.setFooterType(8);
        mPullRefreshListView.setDarkmode(true);
        mPullRefreshListView.initView();
        mPullRefreshListView.setAutoLoading(false);
        mPullRefreshListView.setFootVisibility(false);

        mAdapter = new VideoFeedAdapter(getActivity(), getPresenter());
        // Unboxes mIsDragStyle, which initViews resolves before calling this method.
        if (!mIsDragStyle) {
            mLayoutManager = new VideoDetailListLayoutMgr(getActivity());
            mPagerSnapHelper = new VideoSnapHelper();
        } else {
            initDragLayout();
        }

        mPullRefreshListView.setLayoutManager(mLayoutManager);
        // The snap helper is attached only after the layout manager is set, and it also keeps a
        // direct reference to the adapter.
        mPagerSnapHelper.attachToRecyclerView(mPullRefreshListView);
        mPagerSnapHelper.adapter = mAdapter;
        mPullRefreshListView.setAdapter(mAdapter);
    }

    /**
     * Handles both layout manager types this fragment can install; any other type is left
     * unchanged. showComment turns paging off while the comment panel is open, and
     * onHideCommentView turns it back on.
     */
    private void setScrollEnabled(boolean scrollEnabled) {
        RecyclerView.LayoutManager layoutManager = mPullRefreshListView.getLayoutManager();
        if (layoutManager instanceof VideoDetailListLayoutMgr) {
            ((VideoDetailListLayoutMgr) layoutManager).setScrollEnabled(scrollEnabled);
        } else if (layoutManager instanceof VideoDetailListLayoutDragMgr) {
            ((VideoDetailListLayoutDragMgr) layoutManager).scrollEnabled = scrollEnabled;
        }
    }

    /**
     * Besides hiding the cover and play button, it remembers them so that onPlayerReset, through
     * showVideoCover(), can make them visible again later.
     */
    private void hideCoverViews(ImmersiveVideoViewHolder holder) {
        if (holder == null) {
            return;
        }
        mVideoCover = holder.videoCoverView;
        mPoster = holder.videoPlayButton;
        mPoster.setVisibility(View.GONE);
        mVideoCover.setVisibility(View.GONE);
    }


    /**
     * Runs from onCreate, before any view exists: it requests popup-scene information for this
     * page and updates the immersive mode through the app's service registry.
     */
    private void initRemoteServices() {
        AppManifest.getInstance().queryService(IRmpService.class).doRequestRmpInfo(SceneInfo.createPopup(), "read", "video");
        AppManifest.getInstance().queryService(IImmersiveService.class).updateImmersiveMode(1, 1);
    }

    /**
     * The drag layout manager and the ImmersiveSnapHelper hold references to each other. The
     * scroll animator supplies per-item offsets to the layout manager, and its layout mode comes
     * from the video config.
     */
    private void initDragLayout() {
        mLayoutManager = new VideoDetailListLayoutDragMgr(getActivity());
        mPagerSnapHelper = new ImmersiveSnapHelper();
        ((VideoDetailListLayoutDragMgr) mLayoutManager).snapHelper = (ImmersiveSnapHelper) mPagerSnapHelper;
        mAdapter.isLandscape = mIsDragStyle;
        ImmersiveVideoScrollAnimator animator = new ImmersiveVideoScrollAnimator(mPullRefreshListView, mAdapter, this);
        animator.setLayoutMode(VideoConfigHolder.getVideoConfig().getVideoDetailPageNewDragStyle());
        ((AnimateLinearLayoutManager) mLayoutManager).offsetProvider = animator;
        // 倒序绘制子 View
        mPullRefreshListView.setChildDrawingOrderCallback(new RecyclerView.ChildDrawingOrderCallback() {
            @Override
            public int onGetChildDrawingOrder(int childCount, int i) {
                // For 3 children, drawing step 0 draws child 2, step 1 draws child 1 and step 2
                // draws child 0, so the first child is drawn last and sits on top.
                return childCount - i - 1;
            }
        });
        // With no item animator, adapter changes such as a dislike removal are applied without the
        // default change animations.
        mPullRefreshListView.setItemAnimator(null);
    }

    /**
     * Binds ad loading to the list and adapter, then requests a load with the "110" key if
     * enabled. It runs last in initViews so both already exist.
     */
    private void initAdLoadManager() {
        adLoadManager = new AdLoadTimeTask(mChlid);
        adLoadManager.bindRecyclerView(mPullRefreshListView, getAdapter());
        adLoadManager.loadAdIfEnabled("110");
    }

    /**
     * The config value is read once and cached, so later config changes do not switch the style of
     * a fragment that is already built.
     */
    private boolean isDragStyle() {
        if (mIsDragStyle == null) {
            mIsDragStyle = VideoConfigHolder.getVideoConfig().isVideoDetailPageNewDragStyle();
        }
        return mIsDragStyle;
    }

    @Override
    public boolean enableVerticalSlide(int dragDirection) {
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (remoteConfig != null && remoteConfig.canImmersiveSlideUpQuit()) {
            if (dragDirection == 8) {
                return getAdapter().isCurrentPositionLast() && !getPresenter().isHasMore();
            }
        }
        return false;
    }

    public VideoFeedAdapter getAdapter() {
        return mAdapter;
    }

    public View getCurSnapView() {
        // Returns null until initPullRefreshView has created both the snap helper and the layout
        // manager.
        if (mPagerSnapHelper != null && mLayoutManager != null) {
            return mPagerSnapHelper.findSnapView(mLayoutManager);
        }
        return null;
    }

    @Override
    protected int releaseAll() {
        return R.layout.fragment_image_detail_video_list_suibian;
    }

    @Override
    public String getBossPageId() {
        return "6";
    }

    @Override
    public Item getCurrentItem() {
        return mCurItem;
    }

    @Override
    public int getNavBarColor() {
        return Color.BLACK;
    }

    /**
     * Lazy, so it can be used before initViews; initVideoBusinessLogic and initPullRefreshView
     * both pass it on.
     */
    public ImmersiveVideoListPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        return mPresenter;
    }

    /**
     * Created once and reused. A dislike chosen in the share panel is routed to the popup handler
     * with the "3dot" source.
     */
    public ImmersiveShareHelper getShareController() {
        if (mShareController == null) {
            mShareController = new ImmersiveShareHelper(getActivity(), mChlid, getShareManager(), new ImmersiveShareHelper.DislikeListener() {
                @Override
                public void onDislike(Item item) {
                    mMorePopupWindowMgr.dislikeItem(item, "3dot");
                }
            });
        }
        return mShareController;
    }

    public int getShareIdByFavorId(Item item) {
        // Picks share id 106 when the item is already a favorite and 105 otherwise.
        return FavorSyncHelper.getInstance().isFavor(item != null ? item.getFavorId() : "", 0) ? 106 : 105;
    }

    @Override
    public void initData() {
        if (mItem != null) {
            //init adapter first item
            ((HeaderFooterAdapter) getAdapter()).addItem((Object) mItem);
            //load data
            loadData();
            //init playlist
            ((ImmersiveVideoController) getVideoBusinessLogic().getPresenter()).setPlayList(getAdapter().getDataList(), 0);
            mTitleBar.bindItem(mItem);
        }
    }

    @Override
    public void initListeners() {
        // The throttled listener reports the page event before the fragment finishes, so the
        // report uses the item still on screen.
        mTitleBar.setOnLeftBtnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                ReportHelper.reportPageEvent(2, getCurrentItem());
                performFinish();
            }
        });

        mTitleBar.setOnJumpClickListener(new ImmersiveListTitleBar.JumpClickListener() {
            @Override
            public void onJumpClick() {
                // Jumping stops playback through onPlayerReset, which also restores the cover
                // views saved by hideCoverViews.
                onPlayerReset();
            }
        });
        // On the first attached child these callbacks are invoked by hand in the order selected,
        // settled, idle; after that, scrolling drives them.
        mPageSnapScrollListener = new SnapScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The like-animation manager is told about scrolling only when a like icon was
                // supplied.
                if (mLikeIcon != null) {
                    getLikeAnimationViewManager().notifyScroll();
                }
                // Cover fading applies only when a pre-play player is paused in multi-player mode,
                // preloading is enabled and the optCoverChange switch is on.
                boolean isNecessary = VideoConfigHolder.getVideoConfig().getVideoOptimizeSwitches().optCoverChange();
                if (isPreloadSuccess() && getVideoBusinessLogic().isPreloadEnabled() && isNecessary) {
                    // 按预播放 item 的位置调整封面透明度
                    if (curItemViewHeight <= 0) {
                        if (curItemViewHeight <= 0) {
                            View curSnapView = getCurSnapView();
                            curItemViewHeight = curSnapView != null ? curSnapView.getHeight() : 0;
                        }
                        float animOffset;
                        if (mIsDragStyle && mPrePlayViewHolder.itemView.getLayoutParams() instanceof AnimateLinearLayoutManager.LayoutParams) {
                            animOffset = ((AnimateLinearLayoutManager.LayoutParams) mPrePlayViewHolder.itemView.getLayoutParams()).animOffset;
                        } else {
                            animOffset = 0;
                        }
                        if (mPrePlayViewHolder != null && curItemViewHeight > 0 && mPrePlayViewHolder.itemView.getY() >= 0) {
                            float y = mPrePlayViewHolder.itemView.getY() + animOffset;
                            float current = y >= curItemViewHeight ? curItemViewHeight : (y - 2 * 20);
                            setVideoCoverAlpha(mPrePlayViewHolder, current / curItemViewHeight);
                        }
                        View curSnapView = getCurSnapView();
                        curItemViewHeight = curSnapView != null ? curSnapView.getHeight() : 0;
                    }
                    // In the drag style the item's layout params carry an extra animation offset
                    // that is added to its Y; the standard style uses 0.
                    float animOffset;
                    if (mIsDragStyle && mPrePlayViewHolder.itemView.getLayoutParams() instanceof AnimateLinearLayoutManager.LayoutParams) {
                        animOffset = ((AnimateLinearLayoutManager.LayoutParams) mPrePlayViewHolder.itemView.getLayoutParams()).animOffset;
                    } else {
                        animOffset = 0;
                    }
                    // Fades only when a pre-play holder exists, the page height is known and the
                    // holder's top is at or below the list top.
                    if (mPrePlayViewHolder != null && curItemViewHeight > 0 && mPrePlayViewHolder.itemView.getY() >= 0) {
                        float y = mPrePlayViewHolder.itemView.getY() + animOffset;
                        // Example with a page height of 1000: Y 600 gives 560, so alpha is 0.56; Y
                        // 1200 caps at 1000 for alpha 1; Y 30 gives -10, which setVideoCoverAlpha
                        // clamps to 0.
                        float current = y >= curItemViewHeight ? curItemViewHeight : (y - 2 * 20);
                        setVideoCoverAlpha(mPrePlayViewHolder, current / curItemViewHeight);
                    }
                }
            }

            @Override
            public void onPageSettled(int position) {
                // Settling runs the full page switch: click covers, the current position, pre-play
                // state, playback, player binding, cover preloading, the playlist, the share
                // dialog and ad notification, in that order.
                super.onPageSettled(position);
                // Runs before mCurPosition changes; it only needs the new position, which it
                // compares with each attached holder's adapter position.
                checkVideoClickCover(position);

                mCurPosition = position;

                // Clears the pre-play references before the new page is prepared;
                // prePlayIfAtPosition can start a fresh pre-play only while prePlayController is
                // null.
                resetPrePlay();
                getVideoBusinessLogic().updatePlayback();

                // Passes true so that ImmersiveVideoViewHolder2 pages are told they were selected
                // and the play log is written.
                prepareToPlay(position, true);

                //预加载下下张
                Item item = mAdapter.getItemAt(mCurPosition + 2);
                if (item != null) {
                    ThreadPoolManager.getInstance()
                            .createImageLoader(AppGlobals.getApplication())
                            .load(VideoItemUtils.getCoverImage(item)).preload();
                }
                ((ImmersiveVideoController) getVideoBusinessLogic().getPresenter()).setPlayList(getAdapter().getDataList(), position + 1);
                // 当位置改变时，关闭分享面板
                getShareController().dismissShareDialog();
                // The ad loader is created only at the end of initViews, so it can still be null
                // here.
                if (adLoadManager != null) {
                    adLoadManager.onFeedItemShown(position, mAdapter.getItemAt(position));
                }
            }

            @Override
            public void onPageSelected(int selectedPosition) {
                super.onPageSelected(selectedPosition);
                // Load-more is attempted only while the network is available; onStatusChanged
                // calls loadData again when the status later changes.
                if (NetStatusReceiver.isNetworkAvailable()) {
                    loadMoreIfNeed(selectedPosition);
                }

                // A pre-play holder whose view has lost its parent has scrolled out; its cover is
                // restored and the pre-play references are dropped.
                if (mPrePlayViewHolder != null && mPrePlayViewHolder.itemView.getParent() == null) {
                    showVideoCover(mPrePlayViewHolder);

                    resetPrePlay();
                }
                //播放器没有附加到容器，重新播放
                if (mCurView != null && mCurView.getParent() == null) {
                    getVideoBusinessLogic().restartPlayback();
                }

            }

            @Override
            public void onPageIdle(int position) {
                // Completes the corrective scroll started by dislikeItem in the drag style by
                // settling again on the page that now sits at mCurPosition.
                if (mIdleFromDelete) {
                    mIdleFromDelete = false;
                    mPageSnapScrollListener.onPageSettled(mCurPosition);
                }
                /**遍历所有可见曝光*/
                VideoReporter.traverseExposure();
            }

            @Override
            public void onPageDragging(int position) {
                super.onPageDragging(position);
            }

        };
        // The listener needs the snap helper, so it is assigned before the listener is registered
        // with the list.
        mPageSnapScrollListener.snapHelper = mPagerSnapHelper;
        mPullRefreshListView.addOnScrollListener(mPageSnapScrollListener);
        // Runs once: it removes itself on the first attached child, then waits one layout pass so
        // the child's height is real before footer padding and the initial comment panel use it.
        mPullRefreshListView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                mPullRefreshListView.removeOnChildAttachStateChangeListener(this);
                //rv有了第一个child后再计算初始引导距离
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        setFooterPadding(view.getHeight());
                        if (showCommentInit == 1) {
                            showComment(getCurrentItem());
                        }
                    }
                });
                //手动先滚初始一次
                if (mPageSnapScrollListener != null) {
                    // The listener's tracked positions are set to 0 first so its state matches the
                    // page reported by the calls that follow; without these calls the first page
                    // would never be prepared, because no scroll occurs.
                    mPageSnapScrollListener.pendingPosition = 0;
                    mPageSnapScrollListener.idlePosition = 0;
                    mPageSnapScrollListener.onPageSelected(0);
                    mPageSnapScrollListener.onPageSettled(0);
                    mPageSnapScrollListener.onPageIdle(0);
                }
                // The seek guide is posted 200 ms later; onDestroy removes the runnable so it
                // cannot run after the fragment is gone.
                if (isCanFastForward) {
                    MainThreadUtils.postDelayed(mGuideRunnable, 200);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });

        // A tap on the footer retries through loadData, which either refreshes or loads more,
        // depending on how much data the adapter holds.
        mPullRefreshListView.setOnClickFootViewListener(new PullRefreshRecyclerView.FootClickListener() {
            @Override
            public void onFootClick() {
                loadData();
            }
        });
        // Paired with removeListener in onDestroy.
        NetStatusReceiver.getInstance().addListener(this);
        // register event

        Transition2.ViewHolder viewHolder = new Transition2.ViewHolder();
        // Publishes the list view on the event bus, wrapped in a Transition2.ViewHolder.
        viewHolder.view = mPullRefreshListView;
        EventBus.getInstance().post(viewHolder);
    }

    @Override
    public ImmersiveVideoPresenter initVideoBusinessLogic() {
        if (VideoConfigHolder.getVideoConfig().getVideoOptimizeSwitches().optShortVideoListPreload() && !isDragStyle()) {
            VideoUploadLog.e("ImmersiveVideoListFragment", "use multi player");
            return new MultiImmersiveItemPresenter(getContext(), getPresenter());
        } else {
            VideoUploadLog.e("ImmersiveVideoListFragment", "use single player");
            return new ImmersiveVideoPresenter(getContext(), getPresenter());
        }
    }

    @Override
    public void initViews(View contentView) {
        isCanFastForward = VideoConfigHolder.getVideoConfig().getVideoOptimizeSwitches().optFastForward();
        fragment_immersive_video_content = contentView.findViewById(R.id.content_container);
        mTitleBar = contentView.findViewById(R.id.title_bar);
        mCommentViewStub = contentView.findViewById(R.id.comment_view_stub);
        ImmersiveHelper.applyImmersivePadding(mTitleBar, (ImmersiveHelper.ImmersiveHost) getActivity(), 0);
        mIsDragStyle = isDragStyle();
        if (mIsDragStyle) {
            // The drag style gets a solid dark title bar instead of the default background.
            mTitleBar.setBackgroundColor(Color.rgb(0x1d, 0x1d, 0x1d));
        }
        initPullRefreshView(contentView);
        VideoReportUtils.reportView(contentView, "6");
        initListeners();
        initData();
        initAdLoadManager();
    }

    public boolean isCommentShowing() {
        return mCommentViewHelper != null && mCommentViewHelper.isPanelOpen();
    }

    @Override
    public boolean isNavBarLightMode() {
        return false;
    }

    public boolean isPositionValid(int position) {
        // Valid positions run from 0 to dataCount - 1; a null adapter makes every position
        // invalid.
        return mAdapter != null && position >= 0 && position < mAdapter.getDataCount();
    }

    public boolean isPreloadSuccess() {
        // Treats the pre-play as successful when, in multi-player mode, a pre-play holder and
        // player both exist and the player is paused.
        if (isMultiPlayerMode() && mPrePlayViewHolder != null && prePlayController != null && prePlayController.getVideoPlayer().isPaused()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    /**
     * Online with at most the seed item: refresh and show the footer loader; online with more
     * items: load more near mCurPosition; offline: show a retry footer and a network error toast.
     */
    public void loadData() {
        if (NetStatusReceiver.isNetworkAvailable()) {
            if (mAdapter != null) {
                if (mAdapter.getDataCount() <= 1) {
                    getPresenter().refresh(getScene());
                    if (mPullRefreshListView.getFootView() != null) {
                        mPullRefreshListView.showFootLoading();
                    }
                } else {
                    loadMoreIfNeed(mCurPosition);
                }
            }
        } else {
            //showError
            mPullRefreshListView.setFootVisibility(true);
            mPullRefreshListView.setFootViewAddMore(true, getPresenter().isHasMore(), true);
            ToastHelper.getInstance().showSuccess(getString(R.string.network_error_tip));
        }
    }

    public void loadMoreIfNeed(int position) {
        // Skipped entirely when the seed item's article type is "101". Otherwise it loads when the
        // position is within 4 of the end: 10 items at position 6 gives 10 <= 10, so it loads with
        // offset 10, while position 5 gives 10 <= 9, so it does not. A count of 1 goes through
        // refresh in loadData instead.
        if (mItem != null && !TextUtils.equals("101", mItem.getArticletype())) {
            if (mAdapter.getDataCount() > 1 && mAdapter.getDataCount() <= position + 4) {
                getPresenter().loadMoreData(getScene(), mAdapter.getDataCount());
            }
        }
    }

    public void notifyDatasetChanged() {

    }

    @Override
    public void onConfigurationChanged(boolean isPortrait) {
        if (mCommentViewHelper != null && mCommentViewHelper.isPanelOpen() && isPortrait) {
            isPortrait = false;
        }
        disableSlide(!isPortrait);
        if (!isPortrait) {
            pendingPrePlayPosition = -1;
            if (prePlayController != null) {
                prePlayController.getVideoPlayer().stop();
                resetPrePlay();
            }
        } else {
            pendingPrePlayPosition = mCurPosition + 1;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The video business logic is requested here, before any view exists. The click-seek guide
        // animation is preloaded so that mGuideRunnable later finds it cached.
        getVideoBusinessLogic();
        initRemoteServices();
        LottieManager.INSTANCE.preload(LottieGuides.INSTANCE.getClickSeekGuide());
    }

    @Override
    public void onDataReceived(List data) {

    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detach();
        }
        if (null != mPullRefreshListView) {
            mPullRefreshListView.setListViewTouchEventHandler(null);
        }
        NetStatusReceiver.getInstance().removeListener(this);
        if (mCommentParentView != null) {
            mCommentParentView.release();
        }
        if (mAdapter != null && mAdapter.getDataList() != null && mCurPosition < mAdapter.getDataList().size()) {
            UserExitReporter.reportUserExit((Item) mAdapter.getDataList().get(mCurPosition), getChannelId(), "6", "return");
        }
        if (adLoadManager != null) {
            adLoadManager.stopAndReset();
        }
        MainThreadUtils.removeCallbacks(mGuideRunnable);
        super.onDestroy();
    }

    @Override
    public boolean onHideCommentView() {
        boolean result = mCommentViewHelper != null && mCommentViewHelper.isCommentLocked();
        if (result) {
            setScrollEnabled(true);
        }
        return result;
    }

    @Override
    public void onLoadComplete(int status, ApiErrorCode errCode) {
        if (mPullRefreshListView == null) {
            return;
        }
        if (status == 0) {
            mPullRefreshListView.setAutoLoading(true);
        }
        boolean hasMore = getPresenter().isHasMore();
        mPullRefreshListView.setHasMoreData(hasMore);
        mPullRefreshListView.setFootViewAddMore(hasMore, hasMore, errCode == ApiErrorCode.SUCCESS ? false : true);
        if (mPullRefreshListView.getFootView() != null && mPullRefreshListView.getFootView().getVisibility() != View.VISIBLE) {
            MainThreadUtils.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            mPullRefreshListView.setFootVisibility(true);
                        }
                    }, 500);
        }

    }

    public void onMoreClick(View view, boolean isUserOwner) {
        mMorePopupWindowMgr.showPopup(view, isUserOwner);
    }

    protected void onPlayerReset() {
        // Stops playback for a user leave and restores the cover views remembered by
        // hideCoverViews.
        getVideoBusinessLogic().onUserLeave();
        showVideoCover();
    }

    @Override
    protected void initDraggable(Bundle arguments, Bundle savedState) {
        super.initDraggable(arguments, savedState);
        if (arguments != null) {
            showCommentInit = arguments.getInt("is_comment", 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the time in milliseconds since the last onResume, as a decimal string.
        reportSceneRetention(getActivity(), "" + (System.currentTimeMillis() - mLastResumeTime));
        if (adLoadManager != null) {
            adLoadManager.setTimerEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mLastResumeTime = System.currentTimeMillis();
        if (adLoadManager != null) {
            adLoadManager.startTimer();
        }
    }

    @Override
    protected void onSmallestScreenSizeChanged(int oldScreenSize, int newScreenSize) {
        super.onSmallestScreenSizeChanged(oldScreenSize, newScreenSize);
        ImmersiveVideoHelper.releaseVideoHolders(mPullRefreshListView);
    }

    /**
     * From NetStatusReceiver
     */
    @Override
    public void onStatusChanged(int preStatus, int curStatus, int preNetType, int curNetType) {
        // A change away from status 0 to status 1 or 2 reloads data.
        if (preStatus == 0 && (curStatus == 2 || curStatus == 1)) {
            loadData();
        }
        // On a change to status 1, a playing video is paused; if no player is open and the current
        // item can play, the current page is prepared instead.
        if (preStatus != curStatus && curStatus == 1) {
            ImmersiveVideoController presenter = ((ImmersiveVideoPresenter) getVideoBusinessLogic()).getPresenter();
            //切到流量，暂停播放
            if (getVideoBusinessLogic().isPlaying2()) {
                presenter.pausePlayer(false);
            } else if (!getVideoBusinessLogic().isOpened2()) {
                //切到流量前，尝试播放
                if (presenter.canPlay(getCurrentItem())) {
                    prepareToPlay(mCurPosition);
                }
            }
        }
    }

    public void prePlayVideo(int position) {
        // Clearing the pending position first means each scheduled pre-play is attempted only
        // once. Only multi-player mode in portrait orientation (value 1) continues.
        pendingPrePlayPosition = -1;
        if (isMultiPlayerMode() && getResources().getConfiguration().orientation == 1) {
            MultiImmersiveListVideoPresenter listPresenter = ((MultiImmersiveItemPresenter) getVideoBusinessLogic()).getListPresenter();
            Item item;
            if (getVideoBusinessLogic().getAdapter() != null && isPositionValid(position)) {
                item = getVideoBusinessLogic().getAdapter().getItemAt(position);
            } else {
                item = null;
            }
            // Video ads and items the list presenter cannot play are not pre-played. When the
            // found holder is not an ImmersiveVideoViewHolder, mPrePlayViewHolder keeps its
            // previous value.
            if (item != null && !RadAdHelper.isVideoAd(item) && listPresenter.canPlay(item)) {
                RecyclerView.ViewHolder holder = mPullRefreshListView.findViewHolderForAdapterPosition(position);
                if (holder instanceof ImmersiveVideoViewHolder) {
                    mPrePlayViewHolder = (ImmersiveVideoViewHolder) holder;
                }
                prePlayController = listPresenter.obtainPlayer(item);
                listPresenter.preloadItem(item, mPrePlayViewHolder, prePlayController);
            }
        }
    }

    public void prepareToPlay(int position) {
        // Preparing outside a settle skips the ViewHolder2 selection callback and the log.
        prepareToPlay(position, false);
    }

    public void prepareToPlay(int curPosition, boolean isFromSettle) {
        // mCurItem is updated even when no snapped view exists yet, so getCurrentItem reflects the
        // position.
        if (isPositionValid(curPosition)) {
            Item item = mCurItem = getAdapter().getItemAt(curPosition);
            mCurView = getCurSnapView();
            if (mCurView != null) {
                curItemViewHeight = mCurView.getHeight();
                RecyclerView.ViewHolder holder = mPullRefreshListView.getChildViewHolder(mCurView);
                if (holder instanceof ImmersiveVideoViewHolder) {
                    ImmersiveVideoViewHolder videoHolder = (ImmersiveVideoViewHolder) holder;
                    // With preloading, the cover and play button are hidden and remembered;
                    // without it, they are shown at full opacity before the player is bound.
                    if (getVideoBusinessLogic().isPreloadEnabled()) {
                        hideCoverViews(videoHolder);
                    } else {
                        showVideoCover(videoHolder);
                    }
                    // Binds the player into the holder's video container and uses the holder
                    // itself as the controller event listener.
                    getVideoBusinessLogic().showVideo(curPosition, item, videoHolder.getVideoContainer(), (ControllerContracts.ControllerEventListener) holder);
                }
                if (isFromSettle && holder instanceof ImmersiveVideoViewHolder2) {
                    ((ImmersiveVideoViewHolder2) holder).onPositionSelected(curPosition);
                }
            }
            if (isFromSettle && item != null) {
                VideoUploadLog.e("ImmersiveVideoListFragment", "prepareToPlay pos=" + curPosition + "   articleId:" + item.getId() + "   articleType:" + item.getArticletype());
            }
        }
    }

    /**
     * 重置提前解码任务
     */
    public void resetPrePlay() {
        // Only clears the references and does not stop the player; onConfigurationChanged stops
        // the player before calling this method.
        prePlayController = null;
        mPrePlayViewHolder = null;
    }

    public void scrollToPosition(int position) {
        // Scrolls only to a valid position, but the more popup is dismissed in every case.
        if (mPullRefreshListView != null && isPositionValid(position)) {
            mPullRefreshListView.smoothScrollToPosition(position);
        }
        mMorePopupWindowMgr.dismissPopup();
    }

    public void setCard(RssCatListItem catListItem) {
        mAdapter.rssItem = catListItem;
        // Payload 1 asks for a partial rebind of the category card row.
        mAdapter.notifyItemChanged(mAdapter.getCatPosition(), 1);
    }

    public void setFooterPadding(int padding) {
        // Sets the footer's bottom padding to the given height minus the footer's current height:
        // a 1920 px page with a 120 px footer gives a bottom padding of 1800.
        LoadAndRetryBar footView = mPullRefreshListView.getFootView();
        if (footView != null) {
            footView.setPadding(footView.getPaddingLeft(), footView.getPaddingTop(), footView.getPaddingRight(), padding - footView.getHeight());
        }


    }

    public void setItem(Item item) {
        mItem = item;
    }

    public ImmersiveVideoListFragment setLikeIcon(View likeIcon) {
        mLikeIcon = likeIcon;
        return this;
    }

    public void setVideoCoverAlpha(ImmersiveVideoViewHolder holder, float alpha) {
        if (holder == null) {
            return;
        }
        // Clamps to the range 0 to 1, so the -0.04 produced by a holder just above the fade
        // threshold becomes 0.
        if (alpha > 1) alpha = 1;
        else if (alpha < 0) alpha = 0;
        holder.videoPlayButton.setAlpha(alpha);
        holder.videoCoverView.setAlpha(alpha);
    }

    public void showComment(Item item) {
        // Opens only when the item exists, its comment id is not "-1" and the player view is a
        // View with a positive height.
        PlayerView waterView = getVideoBusinessLogic().getListVideoPlayer().getVideoView();
        int videoHeight = 0;
        if (waterView instanceof View) {
            videoHeight = ((View) waterView).getHeight();
        }
        if (item == null || TextUtils.equals(item.getCommentid(), "-1") || waterView == null || videoHeight <= 0) {
            return;
        }
        // The stub is inflated on the first call and the same parent view is reused afterwards.
        if (mCommentParentView == null) {
            mCommentParentView = (ImmersiveVideoCommentParentView) mCommentViewStub.inflate();
            mCommentParentView.setPlaceHolderHide(true);
            mCommentParentView.setOnScrollTopListener(this);
        }
        mCommentParentView.bringToFront();
        mCommentParentView.setItem(item);
        mCommentParentView.setTopHeight(videoHeight, true);

        // The slider is built once with the first item; later calls pass the new item to show
        // instead.
        if (mCommentViewHelper == null) {
            mCommentViewHelper = new ImmersiveCommentSlider(getContext(), item, mCommentParentView, (View) waterView);
        }
        mCommentViewHelper.panelOffsetY = ImmersiveHelper.statusBarHeight;
        final View playerView = (View) waterView;
        final int commentHeight = videoHeight;
        mCommentViewHelper.show(item, playerView, findViewById(R.id.bottom_bar), videoHeight, true, new ImmersiveCommentSlider.ScrollTarget() {
            @Override
            public int getBottom() {
                int[] location = new int[2];
                playerView.getLocationOnScreen(location);
                return location[1] + commentHeight;
            }

            @Override
            public View getScrollView() {
                return fragment_immersive_video_content;
            }

            @Override
            public boolean hasVideoView() {
                return true;
            }
        });
        // Page scrolling stays off while the panel is open; onHideCommentView turns it back on.
        setScrollEnabled(false);
        CommentClickReporter.reportCommentClick(item, mChlid);

    }

    public void showLikeAnimation(Item item, ILikeAnimationViewManager.Callback cb) {
        // The animation's top limit is the bottom of the title bar in window coordinates, so the
        // animation cannot rise over the title bar.
        if (mLikeIcon != null) {
            ILikeAnimationViewManager.AnimateParams animParams = new ILikeAnimationViewManager.AnimateParams();
            animParams.setContext(getContext()).setCallback(cb).setItem(item).setFakeAnimView(mLikeIcon).setAnimateScene("video_gray");
            int titleBarHeight = mTitleBar.getMeasuredHeight();
            int[] location = new int[2];
            mTitleBar.getLocationInWindow(location);
            animParams.setLimitTop(location[1] + titleBarHeight);
            getLikeAnimationViewManager().doLike(animParams);
        }
    }

    public void showVideoCover() {
        showVideoCover(null);
    }

    /**
     * With a holder, its own views are shown; without one, the views remembered by hideCoverViews
     * are shown and then forgotten.
     */
    public void showVideoCover(ImmersiveVideoViewHolder holder) {
        View mCoverView = holder != null ? holder.videoCoverView : mVideoCover;
        View mPosterView = holder != null ? holder.videoPlayButton : mPoster;
        if (mCoverView != null) {
            mCoverView.setVisibility(View.VISIBLE);
            mCoverView.setAlpha(1);
        }
        if (mPosterView != null) {
            mPosterView.setVisibility(View.VISIBLE);
            mPosterView.setAlpha(1);
        }
        if (holder == null) {
            mVideoCover = null;
            mPoster = null;
        }
    }

    /**
     * One popup is created lazily and reused; each showPopup stores the tapped item so that later
     * clicks act on it. Every click is passed to EventCollector after it is handled.
     */
    private class PopupMenuHandler implements View.OnClickListener {
        private Item item;
        private PopupWindow popupWindow;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.suibian_video_favor: {
                    // The favor entry goes through the share controller with id 105 or 106,
                    // depending on the item's current favorite state.
                    int shareItemId = getShareIdByFavorId(item);
                    getShareController().shareById(item, "3dot", shareItemId);
                    popupWindow.dismiss();
                    break;
                }
                case R.id.suibian_video_dislike: {
                    dislikeItem(item, "dislike");
                    popupWindow.dismiss();
                    break;
                }
                case R.id.suibian_video_share: {
                    // Playback position in whole seconds: 75300 ms becomes "75".
                    String timeTillClick = String.valueOf(((ImmersiveVideoController) getVideoBusinessLogic().getPresenter()).getManager().getPlayer().getCurrentPosition() / 1000L);
                    ImmersiveShareHelper helper = getShareController();
                    // Fullscreen ads use share id 136, and all other items use 134.
                    int shareId = RadAdHelper.isFullscreenAd(item) ? 136 : 134;
                    helper.showShareWithArea(item, shareId, false, -1, "popup_3dot", "time_till_click", timeTillClick);
                    UserActionReporter.create()
                            .setArea("popup_3dot")
                            .setRef(ParamsFactory.createParams100201())
                            .setElementInfo(ElementInfoFactory.buttonElement("share", item == null ? "" : item.getId()))
                            .addParam("time_till_click", timeTillClick)
                            .send();
                    popupWindow.dismiss();
                    break;
                }
                case R.id.suibian_video_cancel: {
                    popupWindow.dismiss();
                    break;
                }
            }
            EventCollector.getInstance().onViewClicked(v);
        }

        public void dismissPopup() {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

        public void showPopup(View v, boolean isUserOwner) {
            // Nothing happens unless the anchor view's tag holds an Item.
            if (v.getTag() instanceof Item) {
                item = (Item) v.getTag();
                if (popupWindow == null) {
                    popupWindow = new AnchoredPopup(v.getContext(), View.inflate(v.getContext(), R.layout.view_suibian_video_popup_more, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    if (VideoConfigHolder.getVideoConfig().getVideoOptimizeSwitches().optNormal()) {
                        popupWindow.setAnimationStyle(R.style.PopupAnimation);
                    }
                    popupWindow.getContentView().setOnClickListener(this);
                    popupWindow.getContentView().findViewById(R.id.suibian_video_favor).setOnClickListener(this);
                    popupWindow.getContentView().findViewById(R.id.suibian_video_dislike).setOnClickListener(this);
                    popupWindow.getContentView().findViewById(R.id.suibian_video_share).setOnClickListener(this);
                }
                // Article type "30" hides the dislike row and favor; other types show both, and
                // show share and delete only to the owner.
                if (item.getArticletype().equals("30")) {
                    popupWindow.getContentView().findViewById(R.id.ll_dislike).setVisibility(View.GONE);
                    popupWindow.getContentView().findViewById(R.id.suibian_video_favor).setVisibility(View.GONE);
                } else {
                    popupWindow.getContentView().findViewById(R.id.ll_dislike).setVisibility(View.VISIBLE);
                    popupWindow.getContentView().findViewById(R.id.suibian_video_favor).setVisibility(View.VISIBLE);
                    if (isUserOwner) {
                        popupWindow.getContentView().findViewById(R.id.suibian_video_share).setVisibility(View.VISIBLE);
                        popupWindow.getContentView().findViewById(R.id.suibian_video_delelte).setVisibility(View.VISIBLE);
                    } else {
                        popupWindow.getContentView().findViewById(R.id.suibian_video_share).setVisibility(View.GONE);
                        popupWindow.getContentView().findViewById(R.id.suibian_video_delelte).setVisibility(View.GONE);
                    }
                }
                // This overrides the dislike row's visibility set above, for every article type.
                int enableVideoDislike = DislikeHelper.shouldShowDislike(item) ? View.VISIBLE : View.GONE;
                popupWindow.getContentView().findViewById(R.id.ll_dislike).setVisibility(enableVideoDislike);
                popupWindow.getContentView().findViewById(R.id.suibian_video_dislike).setVisibility(enableVideoDislike);
                // After showing the popup, the menu background is placed relative to the anchor.
                // For example, an anchor at (900, 300) on a 3x density screen with a 72 px status
                // bar gives x 756 and y 264.
                popupWindow.showAtLocation(v, 0, 0, 0);
                TextView textView = (TextView) (popupWindow.getContentView().findViewById(R.id.suibian_video_favor));
                // The favor label offers cancel when the item is already a favorite and favor
                // otherwise.
                textView.setText(FavorSyncHelper.getInstance().isFavor(item != null ? item.getFavorId() : "", 0) ? v.getContext().getString(R.string.cancel) : v.getContext().getString(R.string.favor));
                View more = popupWindow.getContentView().findViewById(R.id.suibian_video_more_bg);
                int[] loc = new int[2];
                v.getLocationOnScreen(loc);
                more.setX(loc[0] - DeviceUtils2.dipToPx(48));
                more.setY(loc[1] - ImmersiveHelper.statusBarHeight + DeviceUtils2.dipToPx(12));
                String timeTillClick = String.valueOf(((ImmersiveVideoController) getVideoBusinessLogic().getPresenter()).getManager().getPlayer().getCurrentPosition() / 1000L);
                UserActionReporter.create()
                        .setArea("article")
                        .setRef(ParamsFactory.createParams100201())
                        .setElementInfo(ElementInfoFactory.buttonElement("3dot", mCurItem != null ? mCurItem.getId() : ""))
                        .addParam("time_till_click", timeTillClick)
                        .send();
            }
        }

        /**
         * Removes the item by equality and, only on success, reports it and notifies removal at
         * mCurPosition. A one-shot listener then waits for a child to detach and posts the
         * re-settle to the main thread.
         */
        public void dislikeItem(Item item, String source) {
            if (getAdapter() != null && !ListUtils.isEmpty(getAdapter().getDataList())) {
                ToastHelper.getInstance().showPlain("将减少此类推荐");
                if (getAdapter().getDataList().remove(item)) {
                    ImmersiveVideoHelper.reportDislike(item, getChlid(), mCurPosition, source);
                    getAdapter().notifyItemRemoved(mCurPosition);
                    mPullRefreshListView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                        @Override
                        public void onChildViewAttachedToWindow(View view) {

                        }

                        @Override
                        public void onChildViewDetachedFromWindow(View view) {
                            mPullRefreshListView.removeOnChildAttachStateChangeListener(this);
                            MainThreadUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //dragStyle，删除上一个item后需要调整位置
                                    if (mIsDragStyle && mCurPosition > 0) {
                                        View currentView = mLayoutManager.findViewByPosition(mCurPosition);
                                        if (currentView != null) {
                                            int[] out = mPagerSnapHelper.calculateDistanceToFinalSnap(mLayoutManager, currentView);
                                            if (out != null) {
                                                mIdleFromDelete = true;
                                                mPullRefreshListView.smoothScrollBy(out[0], out[1]);
                                                return;
                                            }
                                        } else {
                                            mPageSnapScrollListener.onPageSettled(mCurPosition - 1);
                                            return;
                                        }
                                    }
                                    // This runs when the drag-style branch above did not settle,
                                    // so the item that now sits at mCurPosition becomes the playing one.
                                    mPageSnapScrollListener.onPageSettled(mCurPosition);
                                }
                            }, 0);
                        }
                    });
                }
            }
        }
    }

    /**
     * Single popup handler shared by onMoreClick, scrollToPosition and the share controller's
     * dislike callback.
     */
    public PopupMenuHandler mMorePopupWindowMgr = new PopupMenuHandler();
    /**
     * Holder and player of the item being pre-decoded; set by prePlayVideo and cleared together by
     * resetPrePlay.
     */
    public ImmersiveVideoViewHolder mPrePlayViewHolder = null;
    private MultiImmersiveVideoPlayer prePlayController = null;

    /**
     * Multi-player mode is chosen once by initVideoBusinessLogic and never changes for this
     * fragment.
     */
    private boolean isMultiPlayerMode() {
        return getVideoBusinessLogic() instanceof MultiImmersiveItemPresenter;
    }

    /**
     * Position whose holder should start pre-play, with -1 meaning none; it is set on a change to
     * portrait and consumed by prePlayIfAtPosition.
     */
    private int pendingPrePlayPosition;
    /**
     * Read from config in initViews; when true, the first attached page schedules the click-seek
     * guide.
     */
    public boolean isCanFastForward;

    public void checkVideoClickCover(int position) {
        // Every attached video holder shows its click cover except the one whose adapter position
        // equals the settled position.
        if (mLayoutManager == null || mPullRefreshListView == null) {
            return;
        }
        int childCount = mLayoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mLayoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            RecyclerView.ViewHolder childVH = mPullRefreshListView.getChildViewHolder(child);
            if (childVH instanceof ImmersiveVideoViewHolder) {
                ImmersiveVideoViewHolder holder = (ImmersiveVideoViewHolder) childVH;
                holder.setClickCoverVisible(position != childVH.getAdapterPosition());
            }
        }
    }

    public ImmersiveVideoListPresenter createPresenter() {
        return new ImmersiveVideoListPresenter(getActivity(), this);
    }

    public Runnable mGuideRunnable = new Runnable() {
        @Override
        public void run() {
            // Shows at most once per fragment through mShowVideoLikeGuide and once overall through
            // the stored preference, and only when the animation is cached and the fragment has a
            // context.
            if (!mShowVideoLikeGuide) {
                boolean initGuide = ConfigPrefs.getConfigBoolean("key_video_click_seek_guide");
                boolean animRes = LottieManager.INSTANCE.isCached(LottieGuides.INSTANCE.getClickSeekGuide());
                if (!initGuide && animRes && getContext() != null) {
                    VideoClickSeekGuideView guideView = new VideoClickSeekGuideView(getContext());
                    int[] location = new int[2];
                    mTitleBar.getLocationInWindow(location);
                    // The default guide area starts below the title bar with height 0; a snapped
                    // video holder replaces it with its container's screen top and measured
                    // height.
                    int dynScrollY = location[1] + mTitleBar.getMeasuredHeight();
                    int dynHeight = 0;

                    View view = mCurView = getCurSnapView();
                    if (view != null) {
                        curItemViewHeight = view.getHeight();
                        RecyclerView.ViewHolder holder = mPullRefreshListView.getChildViewHolder(mCurView);
                        if (holder instanceof ImmersiveVideoViewHolder) {
                            ImmersiveVideoViewHolder videoVH = (ImmersiveVideoViewHolder) holder;
                            videoVH.videoContainer.getLocationOnScreen(location);
                            dynScrollY = location[1];
                            dynHeight = videoVH.videoContainer.getMeasuredHeight();
                        }
                    }
                    guideView.setUpperHeight(dynScrollY, dynHeight);
                    guideView.setLottieComposition(LottieManager.INSTANCE.getComposition(LottieGuides.INSTANCE.getClickSeekGuide()));
                    guideView.showIn((ViewGroup) findViewById(R.id.guide_container));
                    ConfigPrefs.setConfigBoolean("key_video_click_seek_guide", true);
                    mShowVideoLikeGuide = true;
                }
            }
        }
    };

    /**
     * Height of the current page; 0 means not measured yet. It is the divisor for the cover fade
     * while scrolling.
     */
    public float curItemViewHeight = 0;

    void reportItemShow(Item item) {
        if (item != null) {
            // The exposure index is the item's indexOf position in the adapter's data list,
            // together with the seed item, scene, channel and play session id.
            ImmersiveVideoHelper.reportVideoExposure(item, mItem, getScene(), getAdapter().getDataList().indexOf(item), getChlid(), extBoss, getVideoBusinessLogic().getSession(false).sessionId);
        }
    }

    void prePlayIfAtPosition(ImmersiveVideoViewHolder holder) {
        //播放当前holder下面的视频
        if (holder != null && holder.getAdapterPosition() == pendingPrePlayPosition && prePlayController == null) {
            prePlayVideo(pendingPrePlayPosition);
        }
    }
}
