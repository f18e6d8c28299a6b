/*
 * Hosts a vertically paged full-screen player for short videos, with one page per item in a
 * BixinViewPager. Pages come either from the shared SmallVideoDataManager list, when opened from a
 * list, or from a single item passed in the intent. When a swipe settles on a new page, the
 * activity moves the tracked item forward, starts or resumes that page's player container, updates
 * the comment panel and sends reports. The lifecycle and key callbacks pause, resume, release or
 * quit based on the page at currentIndex. Page views are looked up with findViewById using an id
 * equal to their position.
 */
package com.tencent.reading.kkvideo.detail.small;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.BixinViewPager;
import com.tencent.reading.config.ConfigManager;
import com.tencent.reading.darkmode.comment.DarkCommentParentView;
import com.tencent.reading.kkvideo.report.KkReporter;
import com.tencent.reading.kkvideo.model.KkItemInfo;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.log.AppLogger;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.statusbar.TitleBarHelper;
import com.tencent.reading.utils.toast.TipsToaster;
import com.tencent.thinker.bootloader.init.device.memory.MemoryInfo;

import java.util.ArrayList;
import java.util.List;

public class SmallVideoDetailActivity extends AbsDetailActivity implements DarkCommentParentView.OnHideCommentListener, SmallItemView.OnSmallItemClickListener, SmallVideoDataListener {
    /**
     * Set by onKeyDown and cleared by onKeyUp, so a key-up is only acted on when a key-down for it
     * reached this activity.
     */
    private boolean keyDownPending;
    /**
     * Position of the page treated as current. It changes only when scrolling goes idle on a
     * different page, and it is also the id used to find that page's view.
     */
    private int currentIndex;
    private SmallVideoPagerAdapter pagerAdapter;
    private BixinViewPager viewPager;
    private SmallVideoCommentParentView commentParentView;
    private SmallVideoCommentController commentController;
    /**
     * Pending task that fills the neighbouring page with a player container. It is cancelled if
     * the current page needs a fresh container first, and it nulls itself when it runs.
     */
    private Runnable preloadRunnable;
    /**
     * Delayed retry of preloadPage from onResume, used when the current page view did not exist
     * yet. onDestroy cancels it so it cannot run after teardown.
     */
    private Runnable resumePlayRunnable;
    /**
     * 是否从列表直接点击进来的
     */
    private boolean fromList = false;
    private Item currentItem;
    private String clickFrom;
    /**
     * True only while the scroll state is 1, which is ViewPager's dragging state. The last-page
     * tips check reads it so that settling motion is ignored.
     */
    private boolean pageScrolling = false;

    /**
     * Configures the multi-player report and preload flag, then parses the intent before
     * initViews, because the adapter and first page need mChlid, clickFrom, currentItem and
     * fromList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.small_video_layout);

        AppLogger.info("SmallVideoPreload", "memory = " + MemoryInfo.getMemorySize() +  " SDK_INT = " + Build.VERSION.SDK_INT);

        int isMultiPlayerInVideoChannel = ConfigManager.getInstance().getRemoteConfig().getIsMultiPlayerInVideoChannel();
        SmallVideoStats.reportMultiPlayer(isMultiPlayerInVideoChannel);

        // Preloading is switched off here, before the switch report, so the reported value is 0
        // whenever the remote flag is 1.
        ScreenSize.preloadEnabled = false;
        if (isMultiPlayerInVideoChannel == 1) {
            SmallVideoStats.reportPreloadSwitch(ScreenSize.preloadEnabled ? 1 : 0);
        }

        // 解析bundle值
        parseIntent(getIntent());

        initViews();

        // 设置状态栏颜色为黑色
        mIsStatusBarLightMode = false;
        // mIsStatusBarLightMode is cleared first so that setupStatusBar, through
        // isStatusBarLightMode, picks dark-mode styling for the black background.
        TitleBarHelper.setupStatusBar(this);

        // The activity listens before prepare() is called, so an updateData callback triggered by
        // prepare is not missed.
        SmallVideoDataManager.getInstance().addListener(this);
        SmallVideoDataManager.getInstance().prepare();

        if (mSlidingLayout != null) {
            mSlidingLayout.setVerticalSlideEnable(true);
        }
    }

    /**
     * Wires the pager, its page-change logic and its data source, picks the start page, and
     * inflates the comment panel. Both the adapter and this activity are registered with the data
     * manager.
     */
    private void initViews() {
        viewPager = (BixinViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new SmallVideoPagerAdapter(this, mChlid, clickFrom);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.h() {
            @Override
            public void onPageSelected(int position) {

                // 滑动到倒数第三个数据点，拉取下一页数据
                if ((position + 3) == pagerAdapter.getDataSize() &&
                        TextUtils.equals("channel_list", clickFrom)) {
                    SmallVideoDataManager.getInstance().loadMore(mChlid);
                }
            }

            // Page switching is done here, once the scroll goes idle, rather than in
            // onPageSelected, so per-page work runs once per completed swipe.
            @Override
            public void onPageScrollStateChanged(int state) {
                pageScrolling = state == 1;
                if (pagerAdapter == null || pagerAdapter.isDataEmpty()) {
                    AppLogger.error("SmallVideoDetailActivity", "small video data is empty");
                    return;
                }
                int currentPos = viewPager.getCurrentItem();
                if (state == ViewPager.SCROLL_STATE_IDLE && currentPos != currentIndex) {
                    // Direction of travel decides which neighbour is preloaded: forward maps to
                    // direction 1, meaning position+1, and backward maps to 0, meaning position-1.
                    boolean slideToNext = (currentPos > currentIndex);
                    currentIndex = currentPos;
                    currentItem = pagerAdapter.getItemAt(currentPos);
                    updateItemStates();

                    // 加载下一条，需要停止当前的线程
                    endThis();
                    mItem = currentItem;
                    startThis();

                    // 切换的时候需要更新评论数据
                    commentParentView.setItem(currentItem);

                    preloadPage(currentPos, (slideToNext ? 1 : 0));

                    // 上报视频曝光
                    if(!ScreenSize.preloadEnabled)
                        reportVideoExposure(currentIndex);

                }
                // Runs on every state change, not only on page switches, so the pull hint on the
                // visible page is cleared as soon as scrolling starts.
                hidePullTips(currentPos);
                AppLogger.info("SmallVideoDetailActivity", "switch page pos = " + currentIndex
                        + " total = " + pagerAdapter.getCount());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any scroll movement closes an open comment list.
                onHideCommentView();

                // 正好滑动到最后一个页面
                if (currentIndex == pagerAdapter.getDataSize() - 1 && pageScrolling) {
                    if (positionOffsetPixels == 0) {
                        ViewGroup viewGroup = (ViewGroup) viewPager.findViewById(currentIndex);
                        if (viewGroup != null && viewGroup instanceof SmallItemView) {
                            if (TextUtils.equals(mChlid, "daily_timeline")
                                    || TextUtils.equals(mChlid, "kb_video_news")
                                    || TextUtils.equals(mChlid, "kb_news_iphonetest")) {
                                showTipsArea(viewGroup);
                            } else {
                                ((SmallItemView) viewGroup).getTipsArea().setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
        SmallVideoDataManager.getInstance().addListener(pagerAdapter);

        // 从列表直接点击进来的
        if (fromList) {
            pagerAdapter.setItems(SmallVideoDataManager.getInstance().getItems());
            pagerAdapter.setVideosEntityMap(SmallVideoDataManager.getInstance().getVideosEntityMap());
            currentIndex = SmallVideoDataManager.getInstance().getCurrentIndex();
        } else {
            List<Item> itemList = new ArrayList<>();
            itemList.add(currentItem);
            pagerAdapter.setItems(itemList);
            pagerAdapter.setVideosEntityMap(null);
            currentIndex = 0;
        }

        // Jumps without animation so no scroll callbacks move currentIndex away from the start
        // page.
        viewPager.setCurrentItem(currentIndex, false);
        // 添加评论布局

        ViewStub viewStub = (ViewStub) findViewById(R.id.small_video_comment_viewstub);
        // The stub is null once it has been inflated, so this inflates the comment layout at most
        // once.
        if (viewStub != null) {
            viewStub.inflate();
        }

        commentParentView = (SmallVideoCommentParentView) findViewById(R.id.kk_comment_parent);
        commentParentView.setOnScrollTopListener(this);

        AppLogger.info("SmallVideoDetailActivity", "enter SmallVideoDetailActivity" + " , current pos = " + currentIndex
                + " total = " + pagerAdapter.getCount());
    }

    /**
     * 解析intent传递过来的参数
     */
    protected void parseIntent(Intent intent) {
        Bundle extras;
        if (intent == null) {
            return;
        }
        try {
            extras = intent.getExtras();
            if (extras != null) {
                mChlid = extras.getString("com.tencent_news_detail_chlid");
                mSchemeFrom = extras.getString("scheme_from");
                clickFrom = extras.getString("click_from");
                currentItem = extras.getParcelable("com.tencent.reading.detail");
                mItem = currentItem;
                fromList = extras.getBoolean("from_list", false);
            }
        } catch (Exception e) {
            TipsToaster.getInstance().showErrorTips("数据异常\n加载文章失败");
            AppLogger.error("SmallVideoDetailActivity", "bundle数据解析异常", e);
            finish();
        }
    }

    /**
     * Closes the screen with the none animation resources passed as the transition, after finish.
     */
    public void finishFromSlideUpDown() {
        finish();
        overridePendingTransition(R.anim.none, R.anim.none);
    }

    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    /**
     * 是否全屏
     */
    @Override
    public boolean isFullScreenMode() {
        return true;
    }

    /**
     * Swaps the pull hint for the end-of-list tips area on the given page and reports that the
     * tips were shown.
     */
    private void showTipsArea(ViewGroup viewGroup) {
        SmallItemView smallItemView = (SmallItemView) viewGroup;
        smallItemView.getPullTipsView().setVisibility(View.GONE);
        smallItemView.getTipsArea().setVisibility(View.VISIBLE);
        SmallVideoStats.reportPullTipsShow(this, mChlid);
    }

    /**
     * 开始播放当前页，并按滑动方向预加载相邻页
     */
    private void preloadPage(final int position, final int direction) {
        reportVideoDetail(currentItem);
        if (pagerAdapter == null) {
            AppLogger.error("SmallVideoDetailActivity", "mPagerAdapter is null");
            return;
        }
        prepareKkItemInfo(currentItem);
        ViewGroup viewGroup = (ViewGroup) viewPager.findViewById(position);
        if (viewGroup == null || !(viewGroup instanceof SmallItemView)) {
            // 进入详情页就调用preload的情况
        } else {
            SmallVideoContainer smallVideoContainer = (SmallVideoContainer) viewGroup.findViewById(R.id.small_video_container);

            reportPlayerState(smallVideoContainer);

            // No container means the page was not preloaded. Any pending neighbour preload is
            // cancelled first so it does not compete with building this one.
            if (smallVideoContainer == null) {

                // 如果预加载还在线程，取消不执行了
                if (preloadRunnable != null) {
                    Application.getInstance().cancelRunnableOnUIThread(preloadRunnable);
                }

                smallVideoContainer = new SmallVideoContainer(this, mChlid);
                smallVideoContainer.setId(R.id.small_video_container);

                int videoWidth = StringUtils.toInt(currentItem.getVideo_channel().getVideo().getWidth());
                // Height keeps the video's aspect ratio at full screen width. For example, screen
                // width 1080 and a 640×360 video give 1080/640×360 = 607.5, which is truncated to
                // 607.
                int videoHeight = (int) ((float) ScreenSize.screenWidth / videoWidth
                        * StringUtils.toInt(currentItem.getVideo_channel().getVideo().getHeight()));

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenSize.screenWidth, videoHeight);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);

                SmallItemView smallItemView = (SmallItemView) viewGroup;
                smallVideoContainer.setSmallItemView(smallItemView);
                // Status 1 for both view and player marks this as the visible, playing container.
                // Neighbour containers get view status 0.
                smallVideoContainer.setPlayerStatus(1);
                smallVideoContainer.setViewStatus(1);
                viewGroup.addView(smallVideoContainer, lp);
                smallItemView.onContainerAdded();

                AppLogger.info("SmallVideoPreload", "预加载view不存在 开始播放 pos = " + position + "title = " + currentItem.getSource());

                smallVideoContainer.bindItem(currentItem);
            } else {
                smallVideoContainer.setViewStatus(1);
                AppLogger.info("SmallVideoPreload", "预加载view存在 开始播放 pos = " + position + "title = " + currentItem.getSource());
                // A preloaded container may have been muted, so it is unmuted before playback
                // resumes.
                smallVideoContainer.setPreLoadMute(false);
                smallVideoContainer.resumePlayback();
            }
            ((SmallItemView) viewGroup).setSmallItemClickListener(this);
        }

        preloadRunnable = new Runnable() {
            @Override
            public void run() {
                final int prePos;
                // Direction 1 (forward swipe) and 2 (resume retry) preload the next page, and 0
                // preloads the previous one. Position 0 going backward gives -1, and the task
                // stops there.
                if (direction == 1 || direction == 2) {
                    prePos = position + 1;
                } else {
                    prePos = position - 1;
                }

                if (prePos < 0) {
                    return;
                }

                final Item preItem = pagerAdapter.getItemAt(prePos);

                ViewGroup viewG = (ViewGroup) viewPager.findViewById(prePos);
                if (viewG != null && viewG instanceof SmallItemView) {
                    // Width and height are parsed with Integer.parseInt here, so they must be
                    // numeric strings for this page.
                    int videoWidth = Integer.parseInt(preItem.getVideo_channel().getVideo().getWidth());
                    int videoHeight = (int) ((float) ScreenSize.screenWidth / videoWidth
                            * Integer.parseInt(preItem.getVideo_channel().getVideo().getHeight()));

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenSize.screenWidth, videoHeight);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);

                    SmallVideoContainer smallVideoContainer = new SmallVideoContainer(SmallVideoDetailActivity.this, mChlid);
                    smallVideoContainer.setId(R.id.small_video_container);
                    viewG.addView(smallVideoContainer, lp);

                    SmallItemView smallItemView = (SmallItemView) viewG;
                    smallVideoContainer.setSmallItemView(smallItemView);
                    smallVideoContainer.setPlayerStatus(1);
                    // View status 0 with a cover keeps this neighbour hidden behind its cover
                    // until it becomes current.
                    smallVideoContainer.setViewStatus(0);
                    smallItemView.onContainerAdded();
                    smallVideoContainer.setCover(preItem);

                    AppLogger.info("SmallVideoPreload", "预加载 开始播放 view prePos = " + prePos + "title = " + preItem.getSource());

                    smallVideoContainer.bindItem(preItem);
                }

                preloadRunnable = null;
            }
        };
        if (ScreenSize.preloadEnabled) {
            // 后面相邻的预加载视频适当的增加延迟
            Application.getInstance().runOnUIThreadDelay(preloadRunnable, 500);
        }
    }

    /**
     * 确保先滑到相邻项时，临近显示的是loading动画
     */
    private void setLoadingOnNeighbors() {
        for (int i = currentIndex - 1; i <= currentIndex + 1; i++) {
            if (i >= 0) {
                ViewGroup vg = (ViewGroup) viewPager.findViewById(i);
                if (vg != null && vg instanceof SmallItemView) {
                    SmallVideoContainer container = (SmallVideoContainer) vg.findViewById(R.id.small_video_container);
                    if (container != null) {
                        container.getPlayerView().setLoading();
                    }
                }
            }
        }
    }

    /**
     * Only counts while preloading is on. It reports 1 when the page already had a preloaded
     * container and 0 when one had to be created.
     */
    private void reportPlayerState(SmallVideoContainer smallVideoContainer) {

        if (!ScreenSize.preloadEnabled) {
            return;
        }

        // 预加载的容器已存在时上报1，否则上报0
        int state = 1;
        if (smallVideoContainer == null) {
            state = 0;
        }
        SmallVideoStats.reportPreloadHit(state);
    }

    /**
     * 上报视频详情，带上vid和算法信息
     */
    private void reportVideoDetail(Item item) {
        if (item == null) {
            return;
        }
        String vid = "";
        String alginfo = "";
        if (item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
            vid = item.getVideo_channel().getVideo().vid;
        }

        if (pagerAdapter.getVideosEntityMap() != null) {
            VideosEntity videosEntity = (VideosEntity) pagerAdapter.getVideosEntityMap().get(item.getId());
            if (videosEntity != null) {
                alginfo = videosEntity.getAlginfo();
            }
        } else {
            alginfo = item.getVideoCommon();
        }
        KkReporter.report(
                "shortVideoDetail",
                vid,
                alginfo,
                "small_video_detail"
        );
    }


    /**
     * Hides the current page's pull hint if it is present and not already gone.
     */
    private void hidePullTips(int index) {
        ViewGroup viewGroup = (ViewGroup) viewPager.findViewById(index);
        if (viewGroup == null || !(viewGroup instanceof SmallItemView)) {
            return;
        }
        SmallItemView smallItemView = (SmallItemView) viewGroup;

        if (smallItemView.getPullTipsView() == null) {
            return;
        }

        if (smallItemView.getPullTipsView().getVisibility() == View.GONE) {
            return;
        }
        smallItemView.getPullTipsView().setVisibility(View.GONE);
    }

    /**
     * 获取当前位置的视频容器
     */
    public SmallVideoContainer getVideoView() {
        View currentView = ((ViewGroup) viewPager.findViewById(currentIndex)).findViewById(R.id.small_video_container);
        return (SmallVideoContainer) currentView;
    }

    /**
     * Releases the player in every attached page that holds a container, after cancelling the
     * resume retry.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resumePlayRunnable != null) {
            Application.getInstance().cancelRunnableOnUIThread(resumePlayRunnable);
            resumePlayRunnable = null;
        }
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            if (viewPager.getChildAt(i) instanceof SmallItemView) {
                SmallVideoContainer smallVideoContainer = (SmallVideoContainer) viewPager.getChildAt(i).findViewById(R.id.small_video_container);
                if (smallVideoContainer != null) {
                    smallVideoContainer.releasePlayer();
                }
            }
        }
    }

    /**
     * If the current page view is not built yet, playback start is retried after 500 ms through
     * preloadPage with direction 2. Otherwise its container resumes from background.
     * super.onResume runs last, after the page state is set.
     */
    @Override
    public void onResume() {
        ViewGroup holder = (ViewGroup) viewPager.findViewById(currentIndex);
        if (holder != null && holder instanceof SmallItemView) {
            ((SmallItemView) holder).hideCover();
        }
        if (holder == null) {
            resumePlayRunnable = new Runnable() {
                @Override
                public void run() {
                    resumePlayRunnable = null;
                    SmallVideoDetailActivity.this.preloadPage(SmallVideoDetailActivity.this.currentIndex, 2);
                }
            };
            Application.getInstance().runOnUIThreadDelay(resumePlayRunnable, 500);
        } else {
            // When the page view exists it may not hold a container yet.
            SmallVideoContainer smallVideoContainer = (SmallVideoContainer) holder.
                    findViewById(R.id.small_video_container);
            if (smallVideoContainer != null) {
                smallVideoContainer.resumeFromBackground();
            }
        }

        setLoadingOnNeighbors();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ViewGroup holder = (ViewGroup) viewPager.findViewById(currentIndex);
        if (holder != null && holder instanceof SmallItemView) {
            ((SmallItemView) holder).showCover();
        }
        if (holder != null) {
            SmallVideoContainer smallVideoContainer = (SmallVideoContainer) holder.
                    findViewById(R.id.small_video_container);
            if (smallVideoContainer != null) {
                smallVideoContainer.pausePlayback();
            }
        }
    }

    /**
     * The manager stores currentIndex + 1. For example, leaving on page 4 records 5.
     */
    @Override
    public void quitActivity() {
        // 退出时记录的位置始终为当前位置加1
        SmallVideoDataManager.getInstance().setQuitIndex(currentIndex + 1);
        super.quitActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ViewGroup holder = (ViewGroup) viewPager.findViewById(currentIndex);
        if (holder != null && holder instanceof SmallItemView) {
            ((SmallItemView) holder).handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        keyDownPending = true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!keyDownPending) {
            // 没有对应的keyDown时忽略该keyUp
            return true;
        }

        keyDownPending = false;

        // 手动实现按back时退出当前界面
        if (event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // 检测返回是否需要关闭评论
            if (commentController == null) {
                commentController = new SmallVideoCommentController(this, currentItem, commentParentView, getVideoView());
            }
            // 如果当前正在展示评论，则隐藏评论列表
            if (commentController.hideComment()) {
                return true;
            }
            quitActivity();
        }

        boolean handled = false;
        try {
            handled = super.onKeyUp(keyCode, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handled;
    }

    @Override
    public void onSmallItemClick(View view) {
        int id = view.getId();

        if (id == R.id.left_view) {

        } else if (id == R.id.middle_view) {
            AppLogger.info("SmallVideoDetailActivity", "onCommentBtnClick");
            if (!TextUtils.equals(currentItem.getCommentid(), "-1")) {
                if (commentController == null) {
                    commentController = new SmallVideoCommentController(this, currentItem, commentParentView, getVideoView());
                }
                commentController.showComment(currentItem);
            }
        }
    }

    /**
     * 更新viewPager数据
     */
    @Override
    public void updateData(List<Item> itemList) {
        pagerAdapter.setItems(itemList);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onHideCommentView() {
        if (commentController != null && commentController.hideComment()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isStatusBarLightMode() {
        return mIsStatusBarLightMode;
    }


    /**
     * The page now current shows its cover-on-show state, and the pages on either side are told
     * they are hidden.
     */
    private void updateItemStates() {
        ViewGroup holder = (ViewGroup) viewPager.findViewById(currentIndex);
        if (holder instanceof SmallItemView) {
            ((SmallItemView) holder).showCoverOnShow();
        }
        holder = (ViewGroup) viewPager.findViewById(currentIndex - 1);
        if (holder != null && holder instanceof SmallItemView) {
            ((SmallItemView) holder).onHidden();
        }
        holder = (ViewGroup) viewPager.findViewById(currentIndex + 1);
        if (holder != null && holder instanceof SmallItemView) {
            ((SmallItemView) holder).onHidden();
        }
    }

    /**
     * Uses the same algorithm-info source rule as reportVideoDetail and stores it on the item as a
     * new KkItemInfo, overwriting any previous one.
     */
    private void prepareKkItemInfo(Item item) {
        String alginfo = "";
        if (pagerAdapter.getVideosEntityMap() != null) {
            VideosEntity videosEntity = (VideosEntity) pagerAdapter.getVideosEntityMap().get(item.getId());
            if (videosEntity != null) {
                alginfo = videosEntity.getAlginfo();
            }
        } else {
            alginfo = item.getVideoCommon();
        }
        item.setKkItemInfo(new KkItemInfo(alginfo));
    }

    /**
     * 上报视频曝光
     */
    private void reportVideoExposure(int index) {
        if (pagerAdapter != null && pagerAdapter.dataList != null && pagerAdapter.dataList.size() > 0) {
            com.tencent.reading.kkvideo.videotab.VideoTabExposureReporter.getInstance().reportExposure(pagerAdapter.dataList, index + 1);
        }
    }
}
