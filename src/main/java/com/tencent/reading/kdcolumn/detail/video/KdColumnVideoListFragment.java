/*
 * Shows a column's videos in a pull-refresh RecyclerView, with a topic header card at the top, a
 * title bar and one card per video Item. onCreate reads the Item, channel id and jump id from the
 * arguments. onViewCreated binds the title bar and starts the presenter's refresh itself. When
 * that first load succeeds, onLoadComplete scrolls once to the jump item and, on Wi-Fi, starts the
 * first video holder that attaches. Scroll listeners compare the list's scroll offset with the
 * measured header height and titleBarBottom to show or hide the title bar. Playback goes through a
 * lazily built KdColumnVideoListController, and exposed Items are queued in the
 * KdColumnVideoReporter singleton.
 */
package com.tencent.reading.kdcolumn.detail.video;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.tencent.reading.R;
import com.tencent.reading.bixin.video.view.VideoFunctionBar;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.kdcolumn.detail.KdColumnTitleBar;
import com.tencent.reading.kdcolumn.detail.video.player.KdColumnVideoListController;
import com.tencent.reading.kdcolumn.detail.video.view.TopicHeaderAdapter;
import com.tencent.reading.kdcolumn.detail.video.view.VideoListAdapter;
import com.tencent.reading.kdcolumn.detail.video.view.KdColumnVideoViewHolder;
import com.tencent.reading.kdcolumn.detail.video.view.VideoListLinearLayoutManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.KdTopicInfo;
import com.tencent.reading.share.request.ShareImageCollector;
import com.tencent.reading.subscription.card.CardRecyclerAdapter;
import com.tencent.reading.subscription.card.CardRegistry;
import com.tencent.reading.subscription.fragment.BaseRecyclerViewDetailFragment;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.subscription.report.ExposureReporter;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.view.ScrollListener;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.video.base.HeadsUpDispatcher;
import com.tencent.reading.video.immersive.comment.ImmersiveVideoHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;

import java.util.List;

/**
 * 知点专栏的视频详情fr
 */
public class KdColumnVideoListFragment extends BaseRecyclerViewDetailFragment<KdColumnVideoPresenter>
        implements HeadsUpDispatcher<KdColumnVideoListController> {

    /**
     * Key that groups this list's exposures: onListViewCreated makes it the reporter's current
     * key, and every addExposure call uses it.
     */
    public static final ExposureReporter.StringListKey LIST_KEY = new ExposureReporter.StringListKey("KdColumnVideoListFragment");

    /**
     * Passed to the video controller as its cover radius; read from the application resources
     * once, when the class loads.
     */
    public static final float COVER_RADIUS = AppGlobals.getApplication().getResources().getDimension(2131165918);

    /**
     * Pixel gap kept below the title bar, used both as the scroll offset for the jump item and as
     * slack in the title bar threshold.
     */
    private static final int scrollOffset = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165667);

    /**
     * Height of the topic header card, measured after its first layout; while it is zero,
     * checkHeaderVisible does nothing.
     */
    public int headerHeight;

    /**
     * Bottom edge of the title bar in pixels, recorded once after the title bar's first global
     * layout.
     */
    public int titleBarBottom;

    /**
     * Channel id from the arguments, given to VideoListAdapter and used for the comment page and
     * sharing.
     */
    public String mChannelId;
    /**
     * Id of the Item to scroll to after the first load; onCreate falls back to the "kd_topic_aid"
     * argument when it is empty.
     */
    public String mJumpId;
    public KdColumnTitleBar mTitleBar;
    /**
     * Status bar spacer: given the status bar height and toggled with the title bar only in
     * immersive mode, otherwise GONE.
     */
    private View mHeaderView;

    /**
     * Last visibility applied, so repeated calls with the same value change no views.
     */
    private boolean mTitleBarVisible;

    /**
     * Built on first use by getVideoBusinessLogic; read it through that getter, never this field
     * directly.
     */
    private KdColumnVideoListController mVideoBusinessLogic;

    /**
     * Set before the jump scroll and autoplay setup run, so later successful loads do not scroll
     * or autoplay again.
     */
    private boolean mJumpScrolled;

    /**
     * Cached in onViewCreated; setTitleBarVisible toggles the spacer only when this is true.
     */
    private boolean mImmersiveEnabled;

    /**
     * Stores the arguments under the same keys onCreate reads back; a null or empty jumpId makes
     * onCreate try the topic aid key instead.
     */
    public static KdColumnVideoListFragment newInstance(Item item, String chlid, String jumpId) {
        KdColumnVideoListFragment frag = new KdColumnVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("com.tencent_news_detail_chlid", chlid);
        bundle.putString("kd_column_detail_jump_id", jumpId);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * The spacer turns INVISIBLE rather than GONE, so it keeps its height and the layout does not
     * shift.
     */
    private void setTitleBarVisible(boolean visible) {
        if (mTitleBarVisible != visible) {
            mTitleBarVisible = visible;
            if (mTitleBar != null) {
                mTitleBar.setVisible(visible);
            }
            if (mHeaderView != null && mImmersiveEnabled) {
                mHeaderView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @Override
    protected PageVisitReporter decorateReporter(PageVisitReporter reporter) {
        // Column status is "2" when subscribed and "1" otherwise, the same encoding the exposure
        // callback sends.
        return reporter
                .addParam("topicid", getTopicId())
                .addParam("column_status", isSubscribe() ? "2" : "1");
    }

    public boolean isSubscribe() {
        return mTitleBar.mSubscribeView.subscribed;
    }

    /**
     * The left button finishes the page, and the right one opens the share list for mItem with
     * place "3dot" and share id 151.
     */
    private void initGirlHang() {
        mTitleBar.setOnLeftBtnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                performFinish();
            }
        });

        mTitleBar.setOnRightBtnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                onShareClick(mItem, "3dot", 151);
            }
        });

        mTitleBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so titleBarBottom is recorded only from the first layout pass.
                mTitleBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                titleBarBottom = mTitleBar.getBottom();
            }
        });
    }

    private void scrollToJumpItem() {
        // Needs the list and a non-empty presenter data list; with no data the flag stays false,
        // so a later successful load can still try.
        if (!mJumpScrolled && mPullRefreshListView != null && !getPresenter().getDataList().isEmpty()) {
            mJumpScrolled = true;

            // Stays 0, and so no scroll happens, when the jump id is empty or no Item matches it.
            int position = 0;

            if (!TextUtils.isEmpty(mJumpId)) {
                final List<Object> datas = getPresenter().getDataList();

                // The data list mixes the topic info with Items, so only Item entries are compared
                // by id, and the first match wins.
                for (int i = 0; i < datas.size(); i++) {
                    Object data = datas.get(i);
                    if (data instanceof Item) {
                        if (TextUtils.equals(mJumpId, ((Item) data).getId())) {
                            position = i;
                            break;
                        }
                    }
                }
            }

            // Indexes 0 and 1 do not scroll. Example: match at index 5 with 0 header views gives
            // adapter position 5, placed titleBarBottom + scrollOffset pixels below the list top,
            // with the title bar shown right away instead of waiting for a scroll callback.
            if (position >= 2) {
                if (mPullRefreshListView.getLayoutManager() instanceof LinearLayoutManager) {
                    setTitleBarVisible(true);
                    ((LinearLayoutManager) mPullRefreshListView.getLayoutManager()).scrollToPositionWithOffset(position + mPullRefreshListView.getHeaderViewsCount(), titleBarBottom + scrollOffset);
                }
            }

            // On Wi-Fi only, the first video holder attached after this point plays; the listener
            // removes itself then, so just one video autoplays.
            if (NetStatusReceiver.isWifi()) {
                mPullRefreshListView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override
                    public void onChildViewAttachedToWindow(View view) {
                        RecyclerView.ViewHolder viewHolder = mPullRefreshListView.getChildViewHolder(view);
                        if (viewHolder instanceof KdColumnVideoViewHolder) {
                            mPullRefreshListView.removeOnChildAttachStateChangeListener(this);
                            ((KdColumnVideoViewHolder) viewHolder).playVideo();
                        }
                    }

                    @Override
                    public void onChildViewDetachedFromWindow(View view) {

                    }
                });
            }
        }
    }

    /**
     * Example: header 600, titleBarBottom 150, scrollOffset 20 gives a threshold of 430, so the
     * title bar shows once the list has scrolled past 430 px.
     */
    public void checkHeaderVisible() {
        if (headerHeight > 0) {
            setTitleBarVisible(Math.abs(mPullRefreshListView.computeVerticalScrollOffset()) > headerHeight - titleBarBottom - scrollOffset);
        }
    }

    @Override
    public KdColumnVideoPresenter createPresenter() {
        return new KdColumnVideoPresenter(getActivity(), this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on the first back key down. If the controller consumes it, the event stops
        // here; otherwise getPlayerHelper runs the base hook and the controller's onUserLeave
        // before the base dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (getVideoBusinessLogic().onBackPressed()) {
                return true;
            }
            getPlayerHelper();
        }
        return super.dispatchKeyEvent(event);
    }

    public CardRecyclerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public String getBossPageId() {
        return "66";
    }

    /**
     * Returns "" rather than null when the Item or its topic info is missing, so the model and
     * reports always get a string.
     */
    public String getTopicId() {
        if (mItem != null && mItem.topic_info != null) {
            return mItem.topic_info.topicid;
        }
        return "";
    }

    /**
     * The first call binds the controller to the current context and presenter and applies
     * COVER_RADIUS; onCreate normally makes that first call.
     */
    public KdColumnVideoListController getVideoBusinessLogic() {
        if (mVideoBusinessLogic == null) {
            mVideoBusinessLogic = new KdColumnVideoListController(getContext(), getPresenter());
            mVideoBusinessLogic.setCoverRadius2(COVER_RADIUS);
        }
        return mVideoBusinessLogic;
    }

    public void onCommentClick() {
        // The comment page opens only when the Item's comment id is not "-1"; updateTopicInfo may
        // have replaced that id with the one from the topic info.
        if (mItem != null && !TextUtils.equals(mItem.getCommentid(), "-1")) {
            Router.route(this, "/detail/comment")
                    .withParcelable("com.tencent.reading.detail", (Parcelable) mItem)
                    .withString("com.tencent_news_detail_chlid", getChlid())
                    .navigate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getVideoBusinessLogic().onConfigurationChanged2(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must be read here, before the presenter's first getModel call, because the
        // model is built from getTopicId and mJumpId.
        if (getArguments() != null) {
            mItem = getArguments().getParcelable("com.tencent.reading.detail");
            mChannelId = getArguments().getString("com.tencent_news_detail_chlid");
            mJumpId = getArguments().getString("kd_column_detail_jump_id");
            if (TextUtils.isEmpty(mJumpId)) {
                mJumpId = getArguments().getString("kd_topic_aid");
            }
        }

        if (getContext() != null) {
            getVideoBusinessLogic().registerLifecycle(getContext());
        }
    }

    @Override
    public void onDataReceived(List datas) {
        // State 1 only when the received list and the adapter's current list are both empty; with
        // no adapter the state is 0.
        refreshLayout.setState(
                ListUtils.isEmpty(datas) && getAdapter() != null && ListUtils.isEmpty(getAdapter().getItemList()) ? 1 : 0
        );

        getVideoBusinessLogic().onDataChanged();
    }

    @Override
    public void onHide(boolean hide) {
        super.onHide(hide);
        // Every hide change also asks the reporter for its default report.
        KdColumnVideoReporter.getInstance().reportDefault();
    }

    @Override
    public void onLoadComplete(int what, ApiErrorCode errCode) {
        super.onLoadComplete(what, errCode);
        // Only a successful what-0 load, the refresh, scrolls and updates the share icon, which
        // shows when the model's allowShare is 1.
        if (what == 0 && errCode == ApiErrorCode.SUCCESS) {
            scrollToJumpItem();
            mTitleBar.setShareIconVisible(getPresenter().isSubscribed());
        }
    }

    /**
     * Fills in the share url, title, content and image from topic_info, each only where the Item's
     * own value is empty and the topic's is not; the passed Item is changed in place, and a null
     * Item does nothing.
     */
    public void onShareClick(Item item, String place, int shareId) {
        if (item != null) {
            if (item.topic_info != null) {
                if (TextUtils.isEmpty(item.getShareUrl()) && !TextUtils.isEmpty(item.topic_info.shareUrl)) {
                    item.setShareUrl(item.topic_info.shareUrl);
                }
                if (TextUtils.isEmpty(item.getShareTitle()) && !TextUtils.isEmpty(item.topic_info.title)) {
                    item.setShareTitle(item.topic_info.title);
                }
                if (TextUtils.isEmpty(item.getShareContent()) && !TextUtils.isEmpty(item.topic_info.intro)) {
                    item.setShareContent(item.topic_info.intro);
                }
                if (TextUtils.isEmpty(item.getShareImg()) && !TextUtils.isEmpty(item.topic_info.cover_img)) {
                    item.setShareImg(item.topic_info.cover_img);
                }
            }

            getShareManager().setBossParams("list_article",
                    ElementInfoFactory.buttonElement(place, item.getId()),
                    "is_fullscreen", "2");

            getShareManager().setNewsItem(item);
            getShareManager().setChannelId(getChlid());
            // One collected image list is set for both sharing channel groups.
            String[] imgUrls = ShareImageCollector.collectShareImages(item, null);
            getShareManager().setImageWeiBoQZoneUrls(imgUrls);
            getShareManager().setImageWeiXinQQUrls(imgUrls);

            getShareManager().showShareList(getActivity(), shareId);
        }
    }

    @Override
    protected void onSmallestScreenSizeChanged(int oldWidth, int oldHeight) {
        super.onSmallestScreenSizeChanged(oldWidth, oldHeight);
        ImmersiveVideoHelper.releaseVideoHolders(mPullRefreshListView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title bar and header view must be found before immersive padding, bindItem and the
        // listeners use them; the refresh is started last.
        super.onViewCreated(view, savedInstanceState);
        mTitleBar = view.findViewById(R.id.title_bar);
        mHeaderView = view.findViewById(R.id.header_view);
        if (getActivity() instanceof ImmersiveHelper.ImmersiveHost) {
            ImmersiveHelper.applyImmersivePadding(mTitleBar, (ImmersiveHelper.ImmersiveHost) getActivity(), 0);
        }

        mImmersiveEnabled = isImmersiveEnabled();
        if (mImmersiveEnabled) {
            if (mHeaderView.getLayoutParams() != null) {
                ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
                // The spacer takes the status bar height so the title bar sits below the status
                // bar in immersive mode.
                lp.height = ImmersiveHelper.statusBarHeight;
                mHeaderView.setLayoutParams(lp);
            }
        } else {
            mHeaderView.setVisibility(View.GONE);
        }
        mTitleBar.bindItem(mItem);
        initGirlHang();
        getPresenter().refresh("");
    }

    @Override
    protected int releaseAll() {
        return 2131558658;
    }

    @Override
    protected boolean shouldLoadInitially() {
        return false; //在onViewCreated中已调用
    }

    @Override
    protected CardRecyclerAdapter getReportParams() {
        // KdTopicInfo entries render through TopicHeaderAdapter and Item entries through
        // VideoListAdapter.
        CardRegistry registry = new CardRegistry();
        registry.registerCard(KdTopicInfo.class, new TopicHeaderAdapter(-1, mItem, getPresenter()));
        // Example: at density 3, 42 dp is 126 px, plus the status bar height when the host is
        // immersive; the sum is set on the item adapter as its limit.
        int limit = DeviceUtils2.dipToPx(42);
        if (getContext() instanceof ImmersiveHelper.ImmersiveHost && ((ImmersiveHelper.ImmersiveHost) getContext()).isImmersiveEnabled()) {
            limit += ImmersiveHelper.statusBarHeight;
        }
        VideoListAdapter itemAdapter = new VideoListAdapter(-1, mChannelId, getPresenter());
        registry.registerCard(Item.class, itemAdapter);
        CardRecyclerAdapter adapter = new CardRecyclerAdapter(getActivity(), registry);
        itemAdapter.limit = limit;
        // For each exposed Item, the reporter's column status and topic id are refreshed before it
        // is queued, so queued items carry current values; other types are ignored.
        adapter.itemListener = new ExposureReporter.ExposureCallback<Object>() {
            @Override
            public void onItemExposed(Object item, int position) {
                if (item instanceof Item) {
                    KdColumnVideoReporter.getInstance().setReportParams(isSubscribe() ? "2" : "1", getTopicId());
                    KdColumnVideoReporter.getInstance().addExposure(LIST_KEY, (Item) item);
                }
            }
        };
        return adapter;
    }

    @Override
    protected void getPlayerHelper() {
        // Also reached from the back key path in dispatchKeyEvent, so the controller hears
        // onUserLeave there too.
        super.getPlayerHelper();
        getVideoBusinessLogic().onUserLeave();
    }

    /**
     * Called by the presenter after a what-0 load. The title bar updates even without an Item; the
     * comment id and note count are copied only when non-empty, then topic_info is replaced.
     */
    void updateTopicInfo(KdTopicInfo topicInfo) {
        if (mTitleBar != null) {
            mTitleBar.setTopicInfo(topicInfo);
        }
        if (mItem != null && topicInfo != null) {
            if (!TextUtils.isEmpty(topicInfo.commentid)) {
                mItem.setCommentid(topicInfo.commentid);
            }
            if (!TextUtils.isEmpty(topicInfo.noteCount)) {
                mItem.setNotecount(topicInfo.noteCount);
            }
            mItem.topic_info = topicInfo;
        }
    }

    @Override
    protected void onListViewCreated(final PullRefreshRecyclerView listView) {
        super.onListViewCreated(listView);
        // The custom layout manager is given the list before being installed on it.
        VideoListLinearLayoutManager layoutManager = new VideoListLinearLayoutManager(getActivity());
        layoutManager.setRecyclerView(listView);
        listView.setLayoutManager(layoutManager);

        listView.setHasHeader(false);
        listView.setVerticalScrollBarEnabled(false);

        // Later addExposure calls from this list are grouped under LIST_KEY.
        KdColumnVideoReporter.getInstance().setCurrentKey(LIST_KEY);

        listView.addPullScrollListener(new ScrollListener() {
            @Override
            public void onScroll(ViewGroup viewGroup, int i, int i1, int i2) {

            }

            @Override
            public void onScrollStateChanged(ViewGroup viewGroup, int i) {

            }

            @Override
            public void onScrolled(ViewGroup viewGroup, int i, int i1) {
                checkHeaderVisible();
            }
        });

        listView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                RecyclerView.ViewHolder viewHolder = mPullRefreshListView.getChildViewHolder(view);
                // Only the first topic header holder to attach is measured; the listener removes
                // itself, so later reattachment does not remeasure.
                if (viewHolder instanceof TopicHeaderAdapter.TopicHeaderViewHolder) {
                    listView.removeOnChildAttachStateChangeListener(this);
                    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Waits for the holder's first layout because its height is still zero
                            // when it attaches.
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            headerHeight = view.getHeight();
                            checkHeaderVisible();
                        }
                    });
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 列表滚动时清除点赞
                int childCount = recyclerView.getChildCount();
                // Runs on every scroll event over each visible child, clearing the like view on
                // every video holder that has a function bar.
                for (int i = 0; i < childCount; i++) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                    if (viewHolder instanceof KdColumnVideoViewHolder) {
                        VideoFunctionBar functionBar = ((KdColumnVideoViewHolder) viewHolder).getVideoFunctionBar();
                        if (functionBar != null) {
                            functionBar.clearLikeView();
                        }
                    }
                }
            }
        });

        // Passes the field the base class holds, which is expected to be this same list.
        getVideoBusinessLogic().setListView(mPullRefreshListView);
    }
}
