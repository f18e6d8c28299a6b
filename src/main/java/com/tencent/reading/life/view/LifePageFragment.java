/*
 * Shows a channel's card list in a pull-to-refresh recycler view and drives inline video playback
 * through a shared floating player. createCardAdapter registers one binder per cell class; the
 * image and text binders share a ChannelListAdapter whose data source reads from the card adapter,
 * while the video binder reports clicks and long clicks back here. After data changes, item
 * animations and scroll ends, the fragment scans the visible rows, stops the player when its video
 * has left the screen, and starts the first playable video (or the last played one) through
 * playVideo, which wires player listeners to the playing row's ViewHolder. Page visibility and
 * scroll events go to the presenter, and posted checks run on a handler created in onCreateView
 * and cleared in onDestroyView.
 */
package com.tencent.reading.life.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryManager;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.boss.good.BossItemUtils;
import com.tencent.reading.boss.good.report.builder.BossReporter;
import com.tencent.reading.boss.good.params.builder.BossParams;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.darkmode.helper.DarkModeHelper;
import com.tencent.reading.kkvideo.detail.VideoDetailListLayoutMgr;
import com.tencent.reading.kkvideo.videotab.VideoTabAdapter;
import com.tencent.reading.kkvideo.view.VideoDetailHelper;
import com.tencent.reading.life.presenter.LifePresenter;
import com.tencent.reading.life.entity.ListCellEntity.AbsCellItem;
import com.tencent.reading.life.entity.ListCellEntity.BigImageCellItem;
import com.tencent.reading.life.entity.ListCellEntity.SingleImageCellItem1;
import com.tencent.reading.life.entity.ListCellEntity.SingleImageCellItem2;
import com.tencent.reading.life.entity.ListCellEntity.SingleImageCellItem3;
import com.tencent.reading.life.entity.ListCellEntity.SingleImageCellItem4;
import com.tencent.reading.life.entity.ListCellEntity.TextCellItem;
import com.tencent.reading.life.entity.ListCellEntity.ThreeImageCellItem;
import com.tencent.reading.life.entity.ListCellEntity.TuJiSingleImageCellItem1;
import com.tencent.reading.life.entity.ListCellEntity.TuJiSingleImageCellItem2;
import com.tencent.reading.life.entity.ListCellEntity.TuJiSingleImageCellItem3;
import com.tencent.reading.life.entity.ListCellEntity.TuJiSingleImageCellItem4;
import com.tencent.reading.life.entity.ListCellEntity.TuJiThreeImageCellItem;
import com.tencent.reading.life.entity.ListCellEntity.VideoCellItem;
import com.tencent.reading.life.entity.VideoViewInfo;
import com.tencent.reading.life.view.binder.BigImageBinder;
import com.tencent.reading.life.view.binder.SingleImage1Binder;
import com.tencent.reading.life.view.binder.SingleImage2Binder;
import com.tencent.reading.life.view.binder.SingleImage3Binder;
import com.tencent.reading.life.view.binder.SingleImage4Binder;
import com.tencent.reading.life.view.binder.TextBinder;
import com.tencent.reading.life.view.binder.ThreeImageBinder;
import com.tencent.reading.life.view.binder.TuJiSingleImage1Binder;
import com.tencent.reading.life.view.binder.TuJiSingleImage2Binder;
import com.tencent.reading.life.view.binder.TuJiSingleImage3Binder;
import com.tencent.reading.life.view.binder.TuJiSingleImage4Binder;
import com.tencent.reading.life.view.binder.TuJiThreeImageBinder;
import com.tencent.reading.life.view.binder.VideoBinder;
import com.tencent.reading.life.view.binder.VideoBinder.ClickListener;
import com.tencent.reading.life.view.binder.VideoBinder.LongClickListener;
import com.tencent.reading.life.view.binder.VideoBinder.ViewHolder;
import com.tencent.reading.login.manager.LoginManager;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.list.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.list.ChannelListAdapter.ItemClickListener;
import com.tencent.reading.rss.channels.adapters.list.DataSource;
import com.tencent.reading.rss.channels.adapters.list.DataSource.Request;
import com.tencent.reading.rss.channels.channel.ArticleOpener;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelStore;
import com.tencent.reading.rss.channels.channel.ItemSelectEvent;
import com.tencent.reading.share.ShareManager;
import com.tencent.reading.shareprefrence.SharePrefs;
import com.tencent.reading.subscription.event.ItemEvents.Listener;
import com.tencent.reading.subscription.card.CardAdapter;
import com.tencent.reading.subscription.card.CardTypeRegistry;
import com.tencent.reading.subscription.fragment.BaseRecyclerViewFragment;
import com.tencent.reading.subscription.fragment.PageVisibilityListener;
import com.tencent.reading.support.v7.widget.DefaultItemAnimator;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.SystemInfo;
import com.tencent.reading.system.network.NetworkChangeEvent;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.ui.DispatchDrawCallback;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.view.NoInterestCallback;
import com.tencent.reading.ui.view.ScrollCallback;
import com.tencent.reading.ui.view.player.shareExpose.ShareExposeHelper;
import com.tencent.reading.utils.PlayerUtils;
import com.tencent.reading.utils.toast.ToastManager;
import com.tencent.lib.skin.attr.SkinRef;
import com.tencent.lib.skin.attr.updater.SkinUpdater;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.event.RxBus;
import com.tencent.thinker.framework.base.floatvideoplayer.FloatVideoPlayer;
import com.tencent.thinker.framework.base.floatvideoplayer.callback.PlayerCallbacks.ProgressListener;
import com.tencent.thinker.framework.base.floatvideoplayer.callback.PlayerCallbacks.StateChanged;
import com.tencent.thinker.framework.base.floatvideoplayer.callback.layout.LayoutChangeListener;
import com.tencent.thinker.framework.base.floatvideoplayer.request.PlayRequest;
import com.tencent.thinker.framework.base.floatvideoplayer.view.container.MultiModeContainer.TouchListener;
import com.tencent.thinker.framework.base.floatvideoplayer.view.container.mode.PlayerMode;
import com.tencent.reading.mediacenter.callback.MediaCenterListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class LifePageFragment extends BaseRecyclerViewFragment<LifePresenter> implements VideoBinder.Callback, MediaCenterListener, PageVisibilityListener {
    /**
     * Static, so the mobile-network tip is shown at most once per process, whichever fragment
     * instance plays first.
     */
    private static boolean sMobileTipShown = false;
    private Handler mHandler;
    /**
     * Row whose ViewHolder the player's touch and progress listeners act on; set in playVideo only
     * when a player instance exists.
     */
    private View mPlayingView;
    /**
     * Volatile because it is created lazily by double-checked locking in getVideoTabAdapter, which
     * preload tasks call from an executor thread.
     */
    private volatile VideoTabAdapter mVideoTabAdapter;
    private VideoDetailHelper mVideoHelper;
    private CommentCallback mCommentCallback;
    private Channel mChannel;
    private ShareManager mShareManager;
    private NoInterestCallback mNoInterestCallback;
    private View mLastPlayedView;
    private CardAdapter mCardAdapter;
    /**
     * Only read and reset to false in checkAndPlayVideoFromTop; while false, a still-visible last
     * played item wins over the topmost video.
     */
    private boolean mPendingAutoPlay;
    private String mTag = "LifePageFragment";
    /**
     * Video items from the latest load; preloadVideos uses an item's index in this list as the
     * starting point.
     */
    private List<Item> mVideoItems = new ArrayList(10);
    /**
     * Compared by reference in playVideo and by id in the autoplay scan.
     */
    private Item mLastPlayedItem = null;
    /**
     * Scratch list refilled on every autoplay scan; element 0 is the video that gets played.
     */
    private ArrayList<VideoViewInfo> mVisibleVideos = new ArrayList(5);

    public interface CommentCallback {
        void showComment(Item item);
    }

    @Override
    public LifePresenter createPresenter() {
        // Passes mChannel as it stands at call time; the field is filled from the arguments bundle
        // in onCreate.
        return new LifePresenter(getActivity(), this, this.mChannel);
    }

    /**
     * Only the channel travels in the arguments bundle; the two callbacks are stored directly on
     * the new instance's fields.
     */
    public static LifePageFragment newInstance(Channel channel, NoInterestCallback noInterestCallback, CommentCallback commentCallback) {
        Bundle args = new Bundle();
        args.putSerializable("channel", channel);
        LifePageFragment fragment = new LifePageFragment();
        fragment.setArguments(args);
        fragment.mNoInterestCallback = noInterestCallback;
        fragment.mCommentCallback = commentCallback;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.fragment_love_life_page_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Bound to the looper of the thread creating the view, so runnables posted from
        // checkAndPlayVideoFromTop and doAfterDataSetChanged run there in order.
        this.mHandler = new Handler(Looper.myLooper());
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAutoRefresh(true);
        this.mChannel = (Channel) getArguments().getSerializable("channel");
        this.mShareManager = ShareMode.obtain(getActivity());
    }

    @Override
    protected void setupViews() {
        super.setupViews();
    }

    @Override
    protected void setupRecyclerView(final PullRefreshRecyclerView listView) {
        super.setupRecyclerView(listView);
        // Presumably the video-detail layout manager, so smoothScrollToPosition in the click
        // handler follows its scrolling behaviour.
        listView.setLayoutManager(new VideoDetailListLayoutMgr(getActivity()));
        DefaultItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public void onAnimationFinished(RecyclerView.ViewHolder viewHolder) {
                super.onAnimationFinished(viewHolder);
                // Each finished add, remove or move animation triggers a new autoplay scan,
                // because the rows on screen may have shifted.
                LifePageFragment.this.checkAndPlayVideoFromTop();
            }
        };
        // Zero remove duration makes deleted rows vanish at once, so the follow-up scan sees the
        // final layout sooner.
        animator.setRemoveDuration(0);
        animator.setSupportsChangeAnimations(false);
        listView.setItemAnimator(animator);
        addSkinView((View) getPullRefreshListView());
        listView.setOnDispatchDrawListener(new DispatchDrawCallback() {
            @Override
            public void onDispatchDraw() {
                // Reports the first list draw to the app-init tracker when one is present; this
                // runs on every dispatchDraw, not just the first.
                if (AppManifest.getInstance().queryService(IApplicationProxy.class).getAppInitTimeTracker() != null) {
                    AppManifest.getInstance().queryService(IApplicationProxy.class).getAppInitTimeTracker().onListShowFinish();
                }
            }
        });
    }

    @Override
    protected CardAdapter createCardAdapter() {
        // The registry maps each cell entity class to its binder; the adapter picks a binder by
        // the class of each data element.
        CardTypeRegistry registry = new CardTypeRegistry();
        this.mCardAdapter = new CardAdapter(getActivity(), registry);
        this.mCardAdapter.setListener(new Listener() {
            @Override
            public void onEvent(Object item, int index) {
                // Only AbsCellItem cells carry an Item, so only those are forwarded to the channel
                // store as disliked.
                if (item instanceof AbsCellItem) {
                    ChannelStore.getInstance().onItemDislike(LifePageFragment.this.mChannel.getServerId(), ((AbsCellItem) item).item);
                }
            }
        });
        VideoBinder videoBinder = new VideoBinder(-1);
        videoBinder.setClickListener(new ClickListener() {
            @Override
            public void onClick(VideoBinder.ViewHolder holder, Item item, int position) {
                View raw = holder.itemView;
                // Plays inline when there is no comment callback, or when another row is already
                // playing and this item's article type is "406"; otherwise the comment callback
                // shows comments. For example, with a callback set and nothing playing yet, a tap
                // always opens comments.
                if ((LifePageFragment.this.mPlayingView != null && raw != LifePageFragment.this.mPlayingView && "406".equals(item.getArticletype())) || LifePageFragment.this.mCommentCallback == null) {
                    // Tapping the row that is already playing does nothing.
                    if (raw != LifePageFragment.this.mPlayingView) {
                        LifePageFragment.this.playVideo(item, holder.container, raw);
                        // Header views shift adapter positions, so the header count is added to
                        // reach the tapped row.
                        LifePageFragment.this.mListView.smoothScrollToPosition(LifePageFragment.this.mListView.getHeaderViewsCount() + position);
                        return;
                    }
                    return;
                }
                LifePageFragment.this.mCommentCallback.showComment(item);
            }

            @Override
            public void onDelete(View view, int position) {
                LifePageFragment.this.deleteCell(view, position);
            }
        });
        videoBinder.setLongClickListener(new LongClickListener() {
            @Override
            public void onLongClick(Item item, ViewGroup container, View view) {
                // Long click starts playback only when a player exists and this item is not the
                // one already playing, so the current video does not restart.
                if (FloatVideoPlayer.getPlayer(LifePageFragment.this.getContext()) != null && !TextUtils.equals(item.getId(), FloatVideoPlayer.getPlayer(LifePageFragment.this.getContext()).getPlayingVideoId())) {
                    LifePageFragment.this.playVideo(item, container, view);
                }
            }

            @Override
            public void onOpen(Item item, View holderView, int position) {
                // The header offset is subtracted here so the opener gets a data index;
                // onItemClick below passes its position as received.
                ArticleOpener.openArticle(LifePageFragment.this.getContext(), item, position - LifePageFragment.this.mCardAdapter.getHeaderOffset(), -1, LifePageFragment.this.mChannel, "", "channel_list", true, false, LifePageFragment.this.getExtraParams());
            }
        });
        final ChannelListAdapter adapter = new ChannelListAdapter();
        adapter.setHandler(this.mHandler);
        // Bridges the shared ChannelListAdapter to the card adapter's data; getItem returns null
        // for any position whose element is not an AbsCellItem.
        adapter.setDataSource(new DataSource<Item>() {
            @Override
            public int getCount() {
                return LifePageFragment.this.mCardAdapter.getCount();
            }

            @Override
            public Item getItem(Request request) {
                int position = request.position;
                Object item = LifePageFragment.this.mCardAdapter.getItemAt(position);
                if (item instanceof AbsCellItem) {
                    return ((AbsCellItem) item).item;
                }
                return null;
            }

            @Override
            public void notifyDataSetChanged() {
                LifePageFragment.this.mCardAdapter.notifyDataSetChanged();
            }
        });
        adapter.setChannel(this.mChannel);
        adapter.noInterestCallback = this.mNoInterestCallback;
        adapter.mItemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(Item item, View view, int position) {
                ArticleOpener.openArticle(LifePageFragment.this.getContext(), item, position, -1, LifePageFragment.this.mChannel, "", "channel_list", true, false, LifePageFragment.this.getExtraParams());
            }
        };
        // The video binder reports back through VideoBinder.Callback, which this fragment
        // implements.
        videoBinder.setCallback(this);
        registry.register(VideoCellItem.class, videoBinder);
        // Every non-video binder gets the same ChannelListAdapter, so they share its data source,
        // channel, no-interest callback and item click handler.
        SingleImage1Binder singleImage1Binder = new SingleImage1Binder(-1);
        singleImage1Binder.setAdapter(adapter);
        registry.register(SingleImageCellItem1.class, singleImage1Binder);
        SingleImage2Binder singleImage2Binder = new SingleImage2Binder(-1);
        singleImage2Binder.setAdapter(adapter);
        registry.register(SingleImageCellItem2.class, singleImage2Binder);
        SingleImage3Binder singleImage3Binder = new SingleImage3Binder(-1);
        singleImage3Binder.setAdapter(adapter);
        registry.register(SingleImageCellItem3.class, singleImage3Binder);
        SingleImage4Binder singleImage4Binder = new SingleImage4Binder(-1);
        singleImage4Binder.setAdapter(adapter);
        registry.register(SingleImageCellItem4.class, singleImage4Binder);
        TextBinder textBinder = new TextBinder(-1);
        textBinder.setAdapter(adapter);
        registry.register(TextCellItem.class, textBinder);
        BigImageBinder bigImageBinder = new BigImageBinder(-1);
        bigImageBinder.setAdapter(adapter);
        registry.register(BigImageCellItem.class, bigImageBinder);
        ThreeImageBinder threeImageBinder = new ThreeImageBinder(-1);
        threeImageBinder.setAdapter(adapter);
        registry.register(ThreeImageCellItem.class, threeImageBinder);
        TuJiSingleImage1Binder tuJiSingleImage1Binder = new TuJiSingleImage1Binder(-1);
        tuJiSingleImage1Binder.setAdapter(adapter);
        registry.register(TuJiSingleImageCellItem1.class, tuJiSingleImage1Binder);
        TuJiSingleImage2Binder tuJiSingleImage2Binder = new TuJiSingleImage2Binder(-1);
        tuJiSingleImage2Binder.setAdapter(adapter);
        registry.register(TuJiSingleImageCellItem2.class, tuJiSingleImage2Binder);
        TuJiSingleImage3Binder tuJiSingleImage3Binder = new TuJiSingleImage3Binder(-1);
        tuJiSingleImage3Binder.setAdapter(adapter);
        registry.register(TuJiSingleImageCellItem3.class, tuJiSingleImage3Binder);
        TuJiSingleImage4Binder tuJiSingleImage4Binder = new TuJiSingleImage4Binder(-1);
        tuJiSingleImage4Binder.setAdapter(adapter);
        registry.register(TuJiSingleImageCellItem4.class, tuJiSingleImage4Binder);
        TuJiThreeImageBinder tuJiThreeImageBinder = new TuJiThreeImageBinder(-1);
        tuJiThreeImageBinder.setAdapter(adapter);
        registry.register(TuJiThreeImageCellItem.class, tuJiThreeImageBinder);
        return this.mCardAdapter;
    }

    /**
     * Returns null until createCardAdapter has run; callers such as
     * checkIfStopVideoWhenScrollOffScreen index into it directly.
     */
    public List getDataList() {
        if (this.mCardAdapter != null) {
            return this.mCardAdapter.getData();
        }
        return null;
    }

    public void notifyDataSetChange() {
        if (this.mCardAdapter != null) {
            this.mCardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onManualRefresh(String tip) {
        if (this.mListView != null) {
            this.mListView.refresh(true, tip);
        }
    }

    public String getChlid() {
        if (this.mChannel != null) {
            return this.mChannel.getServerId();
        }
        // An empty id is returned when no channel is set, and playVideo passes this into the play
        // request.
        return "";
    }

    @Override
    public void onPageUnSelected() {
        ((LifePresenter) getPresenter()).onUnselected();
    }

    @Override
    public void onPageSelected() {
        // Touch routing is rebound on each select and show, since the floating player instance can
        // change between pages.
        bindTouchHandler();
        ((LifePresenter) getPresenter()).onSelected();
    }

    @Override
    public void onPageShow() {
        bindTouchHandler();
        ((LifePresenter) getPresenter()).onShow();
    }

    @Override
    public void onPageHide() {
        ((LifePresenter) getPresenter()).onHide();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Outside float-window mode the player is released as soon as the page pauses; in
        // float-window mode it keeps playing until onStop.
        if (!PlayerUtils.isFloatWindow()) {
            FloatVideoPlayer.release(getContext());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (PlayerUtils.isFloatWindow()) {
            FloatVideoPlayer.release(getContext());
        }
    }

    @Override
    protected String getRefreshTip() {
        String str = ((LifePresenter) getPresenter()).getTipText();
        if (TextUtils.isEmpty(str)) {
            // Fallback template when the presenter gives no text; the placeholder below is
            // replaced with the new item count.
            str = "又更新了#n#条";
        }
        // replaceAll treats "#n#" as a regex, which has no special characters here; with
        // getNewCount() of 5 every "#n#" becomes "5".
        return str.replaceAll("#n#", ((LifePresenter) getPresenter()).getNewCount() + "");
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public NoInterestCallback getNoInterestCallback() {
        return this.mNoInterestCallback;
    }

    @Override
    public Channel getChannel() {
        return this.mChannel;
    }

    @Override
    public ShareManager getShareManager() {
        return this.mShareManager;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The player's layout listener both handles list scrolls and hears layout changes, so it
        // can track the row hosting the video.
        LayoutChangeListener listener = FloatVideoPlayer.getPlayerHolder(getContext()).getLayoutListener();
        this.mListView.setScrollHandler(listener);
        this.mListView.addOnLayoutChangeListener(listener);
        this.mListView.addScrollCallback(new ScrollCallback() {
            @Override
            public void onScrollStateChanged(ViewGroup recyclerView, int newState) {
                ((LifePresenter) LifePageFragment.this.getPresenter()).onScrollStateChanged(newState);
            }

            @Override
            public void onScrolled(ViewGroup recyclerView, int dx, int dy) {
                ((LifePresenter) LifePageFragment.this.getPresenter()).onScrolled(dx, dy);
            }

            @Override
            public void onScrollEnd(ViewGroup recyclerView, int dx, int dy, int state) {
                // At the end of a scroll, the player is stopped if its video has left the screen,
                // unless it is full screen.
                LifePageFragment.this.checkIfStopVideoWhenNotFullScreenMode();
            }
        });
    }

    public void checkAndPlayVideoFromTop() {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Despite its name, firstIndex holds the number of attached child views; the loop
                // scans them top to bottom.
                int firstIndex = LifePageFragment.this.mListView.getChildCount();
                LifePageFragment.this.mVisibleVideos.clear();
                for (int i = 0; i < firstIndex; i++) {
                    VideoViewInfo videoViewInfo = LifePageFragment.this.getVideoViewInfo(i);
                    if (videoViewInfo != null) {
                        // If the last played item is still visible, it goes to the front and the
                        // scan stops, so playback resumes there instead of on the topmost video.
                        if (!LifePageFragment.this.mPendingAutoPlay && LifePageFragment.this.mLastPlayedItem != null && videoViewInfo.item.getId().equals(LifePageFragment.this.mLastPlayedItem.getId())) {
                            LifePageFragment.this.mVisibleVideos.add(0, videoViewInfo);
                            break;
                        }
                        LifePageFragment.this.mVisibleVideos.add(videoViewInfo);
                    }
                }
                // The flag is cleared after every scan, so it affects only a single pass.
                LifePageFragment.this.mPendingAutoPlay = false;
                if (LifePageFragment.this.mVisibleVideos.size() > 0) {
                    VideoViewInfo videoViewInfo2 = (VideoViewInfo) LifePageFragment.this.mVisibleVideos.get(0);
                    LifePageFragment.this.playVideo(videoViewInfo2.item, (ViewGroup) videoViewInfo2.videoStub, videoViewInfo2.itemView);
                    // Preloading starts from the played item's position in mVideoItems, found by
                    // indexOf, which gives -1 when the item is not in that list.
                    LifePageFragment.this.preloadVideos(LifePageFragment.this.mVideoItems, LifePageFragment.this.mVideoItems.indexOf(videoViewInfo2.item));
                }
            }
        });
    }

    /**
     * Returns null when the player is full screen, when the row has no video stub tag, or when the
     * presenter says the row is not playable; otherwise the item comes from the presenter's cell
     * list at the adapter position.
     */
    private VideoViewInfo getVideoViewInfo(int index) {
        if (FloatVideoPlayer.getPlayer(getContext()) != null && FloatVideoPlayer.getPlayer(getContext()).isFullScreen()) {
            return null;
        }
        VideoViewInfo viewInfo = new VideoViewInfo();
        viewInfo.itemView = this.mListView.getChildAt(index);
        viewInfo.position = this.mListView.getLayoutManager().getPosition(viewInfo.itemView);
        // Converts the layout position to an index into the cell data, e.g. layout position 3 with
        // one header gives adapter position 2.
        viewInfo.adapterPosition = viewInfo.position - this.mListView.getHeaderViewsCount();
        viewInfo.videoStub = (View) viewInfo.itemView.getTag(AppResources.IdRes.list_video_stub);
        if (viewInfo.videoStub == null) {
            return null;
        }
        viewInfo.stubHeight = viewInfo.videoStub.getHeight();
        viewInfo.recyclerHeight = this.mListView.getHeight();
        viewInfo.darkMode = DarkModeHelper.resolve(viewInfo.videoStub, viewInfo.itemView);
        if (((LifePresenter) getPresenter()).isPlayable(viewInfo)) {
            viewInfo.item = ((AbsCellItem) ((LifePresenter) getPresenter()).getAbsCellItems().get(viewInfo.adapterPosition)).item;
        } else {
            viewInfo = null;
        }
        return viewInfo;
    }

    public void stopPlayingVideo() {
        // After stopping, the last row's exposure flag is cleared so it does not stay marked.
        FloatVideoPlayer.stop(getContext());
        resetLastPlayedView();
    }

    public void pausePlayingVideo() {
        FloatVideoPlayer.pause(getContext());
    }

    public void resumePausedVideo() {
        FloatVideoPlayer.resume(getContext());
    }

    private void playVideo(Item item, ViewGroup container, final View itemView) {
        // The tip needs all three: not shown yet, not on Wi-Fi, and on a mobile network.
        if (!sMobileTipShown && !SystemInfo.isWifi() && NetStatusReceiver.isMobileNetwork()) {
            sMobileTipShown = true;
            ToastManager.getInstance().show(getContext().getString(AppResources.StringRes.mobile_network_video_play_tip));
        }
        // Compared by reference, so the previous row's exposure flag is cleared only when a
        // different Item object is played.
        if (this.mLastPlayedItem != item) {
            resetLastPlayedView();
        }
        // Listeners are attached only to an existing player; play() below is called either way.
        if (FloatVideoPlayer.getPlayer(getContext()) != null) {
            FloatVideoPlayer.getPlayer(getContext()).setStateListener(new StateChanged() {
                @Override
                public void onStateChanged(boolean playing) {
                    // The row's tag must be a VideoBinder ViewHolder to mirror the play/pause
                    // state; other tags are ignored.
                    if (itemView != null && (itemView.getTag() instanceof ViewHolder)) {
                        ((ViewHolder) itemView.getTag()).setPlaying(playing);
                    }
                }
            });
            this.mPlayingView = itemView;
            FloatVideoPlayer.getPlayer(getContext()).setTouchListener(new TouchListener() {
                @Override
                public void onTouch(MotionEvent event, PlayerMode playerMode) {
                    if (LifePageFragment.this.mPlayingView == null || !(LifePageFragment.this.mPlayingView.getTag() instanceof ViewHolder)) {
                        return;
                    }
                    // The double-tap action runs only after login; the like state is read after
                    // toggleDoubleTapUp, so it shows the state after the toggle.
                    LoginManager.getInstance().runAfterLogin(item, new Callable<String>() {
                        @Override
                        public String call() throws Exception {
                            if (LifePageFragment.this.mVideoHelper == null) {
                                LifePageFragment.this.mVideoHelper = new VideoDetailHelper();
                            }
                            // Position comes from the holder of the currently playing row, which
                            // may have changed since this listener was attached.
                            int position = ((ViewHolder) LifePageFragment.this.mPlayingView.getTag()).getPosition();
                            LifePageFragment.this.mVideoHelper.toggleDoubleTapUp(LifePageFragment.this.getActivity(), (int) event.getRawX(), (int) event.getRawY(), position, item);
                            boolean liked = SharePrefs.getLikedState(item.getId()) == 1;
                            // If not liked in full-screen mode, an item-select event is posted and
                            // a report is sent; if not liked in any other mode, the playing holder
                            // is released.
                            if (!liked && playerMode != null && "FullScreenVideoMode".equals(playerMode.getName())) {
                                ItemSelectEvent selectEvent = new ItemSelectEvent(LifePageFragment.class);
                                selectEvent.mEventType = 2;
                                selectEvent.itemId = item.getId();
                                RxBus.getInstance().post(selectEvent);
                                BossReporter.getInstance().setPage("list_article").addParams(BossParams.of("1")).addParams(BossItemUtils.buildParams(item)).report();
                            } else if (!liked) {
                                ((ViewHolder) LifePageFragment.this.mPlayingView.getTag()).release();
                            }
                            return null;
                        }
                    });
                }
            }).setProgressListener(new ProgressListener() {
                @Override
                public void onProgress(long position, long duration) {
                    // Marks the row exposed once the progress fraction passes the remote-config
                    // threshold, e.g. 30000 of 100000 ms is 0.3 and passes a threshold of 0.25; a
                    // zero duration or position at or past the end is skipped, as is share type
                    // 18.
                    if (LifePageFragment.this.mPlayingView != null && (LifePageFragment.this.mPlayingView.getTag() instanceof ViewHolder) && duration > 0 && duration > position && ((float) position) / ((float) duration) > ((INewsRemoteConfigHelper) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class)).getConfig().getShareExposedTimePercentageLife() && ShareExposeHelper.getInstance().getShareType() != 18) {
                        ((ViewHolder) LifePageFragment.this.mPlayingView.getTag()).setExposed(true);
                    }
                }
            });
        }
        PlayRequest request = PlayRequest.builder().setItem(item).setChannelId(getChlid()).build();
        // Touch routing is refreshed before playing so list touches reach the current player
        // instance.
        bindTouchHandler();
        FloatVideoPlayer.play(getActivity(), request, container);
        ReadHistoryManager.record(item);
        // These two fields feed the next resetLastPlayedView and the autoplay scan's preference
        // for the last played item.
        this.mLastPlayedItem = item;
        this.mLastPlayedView = itemView;
    }

    private void resetLastPlayedView() {
        // Only clears exposure; it neither stops playback nor clears the stored item and view.
        if (this.mLastPlayedItem != null && this.mLastPlayedView != null && (this.mLastPlayedView.getTag() instanceof ViewHolder)) {
            ((ViewHolder) this.mLastPlayedView.getTag()).setExposed(false);
        }
    }

    public boolean isScrollStateIdle(int state) {
        // 0 is treated as the idle scroll state.
        return state == 0;
    }

    private void bindTouchHandler() {
        if (this.mListView != null) {
            this.mListView.setListViewTouchEventHandler(FloatVideoPlayer.getPlayer(getContext()));
        }
    }

    private void preloadVideos(final List<Item> items, final int index) {
        // A null or empty list schedules nothing; otherwise preloading runs off the UI thread as a
        // named task.
        if (items != null && !items.isEmpty()) {
            TaskExecutor.submit(new NamedTask("lifePageFragment#preloadVideos") {
                @Override
                public void run() {
                    LifePageFragment.this.getVideoTabAdapter().preload(items, index);
                }
            }, 3);
        }
    }

    /**
     * Double-checked locking on the fragment instance guarantees a single adapter even when
     * preload tasks race.
     */
    protected VideoTabAdapter getVideoTabAdapter() {
        if (this.mVideoTabAdapter == null) {
            synchronized (this) {
                if (this.mVideoTabAdapter == null) {
                    this.mVideoTabAdapter = new VideoTabAdapter();
                }
            }
        }
        return this.mVideoTabAdapter;
    }

    /**
     * Returning null sends no extra params to ArticleOpener; subclasses can override this.
     */
    protected Map.Entry<String, String>[] getExtraParams() {
        return null;
    }

    public void deleteCell(View view, int position) {
        // The element is removed from the data first, so the notify calls below describe the list
        // as it is after removal.
        Object temp = this.mAdapter.getData().remove(position);
        if (temp instanceof AbsCellItem) {
            AbsCellItem cellItem = (AbsCellItem) temp;
            // Deleting the row whose item id matches the player's current video stops playback; a
            // cell without an item is skipped.
            if (!(cellItem.item == null || FloatVideoPlayer.getPlayer(getContext()) == null || !TextUtils.equals(cellItem.item.getId(), FloatVideoPlayer.getPlayer(getContext()).getPlayingVideoId()))) {
                stopPlayingVideo();
            }
        }
        this.mAdapter.notifyItemRemoved(this.mAdapter.getHeaderOffset() + position);
        // Rebinds from the removed slot to the end, e.g. header offset 1, position 2 and 10 items
        // after removal: removed at 3, range starting at 3 with count (10-2)-1+1 = 8.
        this.mAdapter.notifyItemRangeChanged(this.mAdapter.getHeaderOffset() + position, ((this.mAdapter.getItemCount() - position) - this.mAdapter.getHeaderOffset()) + 1);
    }

    public void processVideoAfterDataloaded(ArrayList<Item> list) {
        // The previous list is always dropped; a null list leaves it empty and preloadVideos then
        // does nothing.
        this.mVideoItems.clear();
        if (list != null) {
            this.mVideoItems.addAll(list);
        }
        preloadVideos(list, 0);
    }

    public void checkIfStopVideoWhenNotFullScreenMode() {
        // In full screen the list rows no longer host the video, so the off-screen check is
        // skipped.
        if (FloatVideoPlayer.getPlayer(getContext()) != null && !FloatVideoPlayer.getPlayer(getContext()).isFullScreen()) {
            checkIfStopVideoWhenScrollOffScreen();
        }
    }

    public void checkIfStopVideoWhenScrollOffScreen() {
        int count = this.mListView.getChildCount();
        boolean gotPlayingVideo = false;
        for (int i = 0; i < count; i++) {
            View view = this.mListView.getChildAt(i);
            int position = this.mListView.getLayoutManager().getPosition(view) - this.mListView.getHeaderViewsCount();
            // Rows outside the data range, such as header or footer views, and non-AbsCellItem
            // cells are skipped.
            if (position >= 0 && position < getDataList().size() && getDataList().get(position) instanceof AbsCellItem) {
                Item item = ((AbsCellItem) getDataList().get(position)).item;
                if (FloatVideoPlayer.getPlayer(getContext()) != null && TextUtils.equals(item.getId(), FloatVideoPlayer.getPlayer(getContext()).getPlayingVideoId())) {
                    gotPlayingVideo = true;
                    break;
                }
            }
        }
        // Even when the playing video is off screen, it is stopped only if the presenter agrees.
        if (!gotPlayingVideo && ((LifePresenter) getPresenter()).shouldStopVideo()) {
            stopPlayingVideo();
        }
    }

    public void onNetworkChange(NetworkChangeEvent event) {
        // On leaving Wi-Fi every cell is rebound, presumably so binders can reflect the network
        // type; on Wi-Fi nothing happens.
        if (!SystemInfo.isWifi()) {
            this.mCardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending autoplay and stop checks so none of them run against a list view that has
        // been torn down.
        this.mHandler.removeCallbacksAndMessages(null);
        dynamicRemoveView(getPullRefreshListView());
    }

    public void doAfterDataSetChanged() {
        // Posting lets the list lay out the new data first; the stop check runs before the
        // autoplay scan so a stale video is stopped before a new one is chosen.
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                LifePageFragment.this.checkIfStopVideoWhenScrollOffScreen();
                LifePageFragment.this.checkAndPlayVideoFromTop();
            }
        });
    }

    private void addSkinView(View view) {
        List<SkinRef> lists = new ArrayList(1);
        // The hash code makes the updater key unique per fragment instance; on a skin change all
        // cells are rebound to pick up new colours.
        lists.add(new SkinRef("custom", new SkinUpdater("life_page_fragment" + hashCode()) {
            @Override
            protected void onSkinChanged(View view) {
                if (LifePageFragment.this.mCardAdapter != null) {
                    LifePageFragment.this.mCardAdapter.notifyDataSetChanged();
                }
            }
        }));
        dynamicAddView(view, lists);
    }
}
