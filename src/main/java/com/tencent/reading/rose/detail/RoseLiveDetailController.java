/*
 * Connects a live-detail screen's views to a presenter of type T: the title bar, loading view,
 * channel bar, view pager of channel pages and the bottom comment bar. Call init first, because it
 * looks up every view from the activity, builds the pager adapter and the RoseCellListener,
 * registers local broadcast receivers and subscribes to account events until the activity is
 * destroyed. showDetail then attaches the adapter and the page and tab listeners. After that,
 * currentPage and currentContentView track the selected tab, and the red-dot logic in
 * refreshIfNeeded and updateChannelTabs reads both, taking index 0 as the live tab and the last
 * channel as the comment tab. User actions go to the presenter, the presenter calls back into the
 * public methods here, and releaseResources undoes the registrations.
 */
package com.tencent.reading.rose.detail;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.tencent.reading.cache.FavorSyncHelper;
import com.tencent.reading.live.report.LiveReporter;
import com.tencent.reading.live.report.ReportParams;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.model.pojo.rose.RoseLiveChannel;
import com.tencent.reading.model.pojo.rose.RoseUpdateInfo;
import com.tencent.reading.publish.audio2.AudioPublishDialogFragment;
import com.tencent.reading.publish.audio2.NoOpAudioRecorderListener;
import com.tencent.reading.publish.audio2.PublishDialogFragment;
import com.tencent.reading.publish.widget.ReplyTypeSelectionDialog;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rose.RoseCommentOnLiveActivity;
import com.tencent.reading.rose.audio.CommentAudioPlayer;
import com.tencent.reading.rose.audio.RoseCellListener;
import com.tencent.reading.rose.detail2.RoseLivePresenter;
import com.tencent.reading.rose.header.AnimatedHeaderHandler;
import com.tencent.reading.rose.header.HeaderListener;
import com.tencent.reading.rose.header.HeaderTouchHandler;
import com.tencent.reading.rose.data.RoseContentPagerAdapter;
import com.tencent.reading.rose.data.RoseLiveCommentItem;
import com.tencent.reading.rose.view.RoseBaseContentView;
import com.tencent.reading.rose.view.RoseChannelBar;
import com.tencent.reading.rose.view.RoseContentView;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.ui.view.ViewPagerEx2;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigChecks;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.skin.ActivityStack;
import com.tencent.reading.utils.statusbar.StatusBarHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.event.UserInfoEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Generic over the presenter so subclasses can call presenter-specific methods. It implements
 * Consumer<UserInfoEvent> so it can subscribe itself to the event bus in onPanelShow.
 */
public class RoseLiveDetailController<T extends RoseLivePresenter>
        implements CommentAudioPlayer.PlayerCallback, HeaderListener, HeaderTouchHandler.HeaderTouchListener,
        Consumer<UserInfoEvent> {
    protected String channelId;
    protected Item item;
    protected BaseActivity activity;
    protected LinearLayout movableLayout;
    protected StatefulLoadingView loadingView;
    protected ViewPagerEx2 viewPager;
    protected WritingCommentView commentView;
    protected RoseChannelBar channelBar;
    protected TitleBar titleBar;
    protected NoOpAudioRecorderListener audioRecordListener;
    protected View replyTipsView;
    protected FrameLayout viewPagerLayout;
    protected RoseContentPagerAdapter channelAdapter;
    /**
     * Set to each page as onContentCreated builds it, then replaced with the adapter's current
     * page in onPageSelected. It stays null until showDetail has created a page, so every use is
     * null-checked.
     */
    protected RoseBaseContentView currentContentView;
    protected T presenter;
    /**
     * Handed to every content page as its list touch handler and stopped in releaseResources; both
     * uses are null-safe.
     */
    protected AnimatedHeaderHandler listTouchHandler;
    protected FrameLayout rootLayout;
    protected RoseCellListener contentPresenter;
    /**
     * Created once by initPlusOneView. It is taken out of rootLayout after each animation and put
     * back by showPlusOneAnimation.
     */
    protected TextView plusOneView = null;
    protected Animation plusOneAnimation = null;
    /**
     * Order matters: index 0 gets the live red dot and index size() - 1 gets the comment red dot.
     */
    private List<RoseLiveChannel> channels;
    private BroadcastReceiver favorReceiver;
    private BroadcastReceiver textSizeReceiver;
    /**
     * Starts at 0 and changes only in the adapter's onPageSelected, so it lags the pager until a
     * real page change is reported.
     */
    private int currentPage;
    private BroadcastReceiver stateReceiver;
    private BroadcastReceiver systemReceiver;
    /**
     * -1 means no favor broadcast has matched this item since the last pollRoseStatus; otherwise
     * it holds the broadcast's "isAdd" extra, and any value above 0 counts as favored in
     * notifyListUpdate.
     */
    private int favorState = -1;
    /**
     * False until the user accepts the mobile-data dialog. While it is true, later plays on mobile
     * skip the dialog; pressing the negative button sets it back to false.
     */
    private boolean allowMobileData;
    private ImageView commentTipsView;

    /**
     * Must run once before any other public method, since most of them dereference views found
     * here. The order holds: presenter is stored before openReplyMessage passes it on, commentView
     * is found before openReplyMessage uses it, and rootLayout is found before initPlusOneView
     * attaches to it.
     */
    public void init(T presenter, BaseActivity activity, ShareController shareController,
            String channelId, Item item, String title,
            List<RoseLiveChannel> channels) {
        this.presenter = presenter;
        this.activity = activity;
        this.channelId = channelId;
        this.item = item;
        this.channels = channels;

        titleBar = this.activity.findViewById(MainBaseResources.Id.news_detail_over_title_bar);
        titleBar.setBackgroundResource(MainBaseResources.DrawableRes.video_album_title_bar_bg);
        titleBar.setLeftIconColor(MainBaseResources.ColorResources.title_bar_back_icon_color_white);
        titleBar.setRightIconColor(MainBaseResources.ColorResources.title_bar_share_icon_color_white);
        titleBar.setTitleText(title, null, null, true);
        titleBar.setVisibility(View.VISIBLE);
        // The top-bar share button shows only when the item passes the dots check; otherwise it is
        // hidden.
        if (ArticleConfigChecks.isDotsEnabled(item)) {
            titleBar.showShareButton();
        } else {
            titleBar.hideShareButton();
        }
        // Pads the title bar so its content sits below the status bar.
        StatusBarHelper.applyStatusBarPadding(titleBar, this.activity, 0);

        movableLayout = this.activity.findViewById(MainBaseResources.Id.rose_movable_layout);
        loadingView = this.activity.findViewById(MainBaseResources.Id.statefulLoadingView);
        // With no delay, status 3 shows at once and stays until showDetail(true, ...) sets status
        // 0.
        loadingView.setNeedLoadingDelay(false);
        loadingView.setStatus(3);

        rootLayout = this.activity.findViewById(MainBaseResources.Id.rose_live_activity_root);
        viewPager = this.activity.findViewById(MainBaseResources.Id.channel_view_pager);
        // Keeps up to three pages on each side attached. The child loops in the text-size
        // receiver, scheduleCommentPolling and updateCoralUid therefore see up to seven pages.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(2);
        // The divider depends on whether the item has a non-empty live vid; a null item takes the
        // default drawable.
        if (null != item && !StringFormatUtils.isEmpty(item.getZhibo_vid())) {
            viewPager.setPageMarginDrawable(this.activity.getResources()
                    .getDrawable(MainBaseResources.DrawableRes.rose_viewpager_margin_divider_black));
        } else {
            viewPager.setPageMarginDrawable(this.activity.getResources()
                    .getDrawable(MainBaseResources.DrawableRes.viewpager_margin_color));
        }
        commentView = (WritingCommentView) this.activity.findViewById(MainBaseResources.Id.rose_write_comment);
        openReplyMessage();
        replyTipsView = this.activity.findViewById(MainBaseResources.Id.rose_reply_msg_tips);
        viewPagerLayout = this.activity.findViewById(MainBaseResources.Id.viewpager_layout);

        channelAdapter = new RoseContentPagerAdapter(this.activity);
        contentPresenter = new RoseCellListener(this.activity, item, channelId, shareController, this);

        // initChannelBar must come before shareFromBottomBar, which sets the bar's theme, and
        // before anything touches channelBar. dismissCommentList installs the click handlers and
        // onPanelShow registers the receivers.
        initChannelBar();
        shareFromTopBar();
        initPlusOneView();
        shareFromBottomBar();
        dismissCommentList();
        onPanelShow();
        // Entry report with op type "1". Live type is "2" when the item has a non-empty live vid
        // and "1" otherwise, and the online count is sent as a string by concatenation.
        ReportParams event = ReportParams.create();
        event.setChlFrom(channelId).setOpType("1");
        event.setLiveType(!StringFormatUtils.isEmpty(item.getZhibo_vid()) ? "2" : "1");
        event.setArticleId(item.id).setFlow(item.seq_no).setOnlineCount(item.getLive_info().getOnline_total() + "");
        LiveReporter.report(event);
    }

    protected void initChannelBar() {
        channelBar = new RoseChannelBar(activity, null, 0);
        // Inserted at child index 0 so the bar sits above the rest of movableLayout, at full width
        // and a fixed dimen height.
        movableLayout.addView(channelBar, 0, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                activity.getResources()
                        .getDimensionPixelSize(MainBaseResources.DimenIds.rose_live_activity_channel_bar_height)));
    }

    /**
     * Binds the bottom bar to this item and channel with writing disabled; onCommentDismiss turns
     * writing back on. The presenter is also set as the audio publish listener.
     */
    protected void openReplyMessage() {
        commentView.setItem(channelId, item);
        commentView.setWritingEnabled(false);
        commentView.updateShareState();
        commentView.setAudioPublishListener(presenter);
        commentView.updateLayout();
    }

    /**
     * Updates only the field and the bar's tabs. showDetail reads the field when it binds the
     * adapter, so the pages change only on the next showDetail.
     */
    public void setChannels(List<RoseLiveChannel> channels) {
        this.channels = channels;
        channelBar.setChannels(channels, ActivityStack.getInstance());
    }

    /**
     * Protected hook; the only work here is setting channel bar theme 0, and init calls it after
     * initChannelBar so channelBar exists.
     */
    protected void shareFromBottomBar() {
        channelBar.setTheme(0);
    }

    /**
     * Protected no-op hook that init calls between initChannelBar and initPlusOneView.
     */
    protected void shareFromTopBar() {

    }

    /**
     * The null guard makes this a one-time setup. The view starts hidden and, if rootLayout
     * exists, attached.
     */
    private void initPlusOneView() {
        if (plusOneView == null) {
            plusOneView = new TextView(activity);
            plusOneView.setText("+1");
            plusOneView.setTextColor(Color.parseColor("#ff0000"));
            plusOneView.setTextSize(18);
            plusOneView.setVisibility(View.GONE);
            if (rootLayout != null) {
                rootLayout.addView(plusOneView);
            }
            plusOneAnimation = AnimationUtils.loadAnimation(activity, MainBaseResources.AnimationRes.plus_up);
            plusOneAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is posted so the view leaves the hierarchy after the animation
                    // callback returns rather than during it. showPlusOneAnimation re-adds the
                    // view on the next use.
                    if (rootLayout != null && plusOneView != null) {
                        rootLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                rootLayout.removeView(plusOneView);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Wires the click handlers. The error layout retries the detail request with (false, "").
     * Bottom share and top share both report op type "6", and publish reports op type "4" with the
     * comment count.
     */
    protected void dismissCommentList() {
        loadingView.setOnErrorLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestLiveDetail(false, "");
            }
        });

        commentView.setShareOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BossReporter.trackCustomEvent(activity, "boss_rose_bottom_share_click");
                presenter.shareFromBottomBar();

                ReportParams event = ReportParams.create();
                event.setChlFrom(channelId).setOpType("6");
                event.setLiveType(!StringFormatUtils.isEmpty(item.getZhibo_vid()) ? "2" : "1");
                event.setArticleId(item.id).setFlow(item.seq_no).setOnlineCount(item.getLive_info().getOnline_total() + "");
                LiveReporter.report(event);
            }
        });

        commentView.setOnPublishClick(new WritingCommentView.PublishClickListener() {
            @Override
            public void onPublishClick() {
                ReportParams event = ReportParams.create();
                event.setChlFrom(channelId).setOpType("4");
                event.setLiveType(!StringFormatUtils.isEmpty(item.getZhibo_vid()) ? "2" : "1");
                event.setArticleId(item.id).setFlow(item.seq_no).setOnlineCount(item.getLive_info().getOnline_total() + "").setCommentCount(item.getNotecount());
                LiveReporter.report(event);
            }
        });

        if (null != titleBar) {
            titleBar.setOnRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BossReporter.trackCustomEvent(activity, "boss_rose_titlebar_share_click");
                    presenter.shareFromTopBar();

                    ReportParams event = ReportParams.create();
                    event.setChlFrom(channelId).setOpType("6");
                    event.setLiveType(!StringFormatUtils.isEmpty(item.getZhibo_vid()) ? "2" : "1");
                    event.setArticleId(item.id).setFlow(item.seq_no).setOnlineCount(item.getLive_info().getOnline_total() + "");
                    // Sets the online count again, to the same value as the line above.
                    event.setOnlineCount(item.getLive_info().getOnline_total() + "");
                    LiveReporter.report(event);
                }
            });
            titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BossReporter.trackCustomEvent(activity, "boss_rose_titlebar_quit_click");
                    activity.quitActivity();
                }
            });
        }

        // The reply tip hides itself after asking the presenter to open the reply message.
        if (null != replyTipsView) {
            replyTipsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.openReplyMessage();
                    replyTipsView.setVisibility(View.GONE);
                }
            });
        }

        // Runs the subclass hook before the audio record listener is attached. The field is read
        // again when showReplyTypeDialog opens the audio dialog.
        onPanelShow_();
        commentView.setAudioRecordListener(audioRecordListener);
    }

    /**
     * Registers the favor and text-size receivers with the local broadcast manager;
     * releaseResources unregisters them. The account-event subscription is bound to activity
     * DESTROY, so it needs no manual disposal.
     */
    protected void onPanelShow() {
        favorReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    if ("update_favor_status".equals(intent.getAction())) {
                        int status = intent.getIntExtra("isAdd", -1);
                        String id = intent.getStringExtra("newsId");
                        // A broadcast counts only when its "newsId" equals this item's favor id; a
                        // missing id compares unequal and is ignored.
                        if (item != null && item.getFavorId().equals(id)) {
                            favorState = status;
                        }
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(activity)
                .registerReceiver(favorReceiver, new IntentFilter("update_favor_status"));

        textSizeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    if ("com.tencent.reading.textsizechange".equals(intent.getAction())) {
                        // On a text size change, each attached page that is a RoseBaseContentView
                        // gets onRecycle.
                        if (viewPager != null) {
                            for (int i = 0; i < viewPager.getChildCount(); i++) {
                                View child = viewPager.getChildAt(i);
                                if (child instanceof RoseBaseContentView) {
                                    ((RoseBaseContentView) child).onRecycle();
                                }
                            }
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.tencent.reading.textsizechange");
        LocalBroadcastManager.getInstance(activity).registerReceiver(textSizeReceiver, filter);
        LocalBroadcastManager.getInstance(activity).registerReceiver(favorReceiver, new IntentFilter("update_favor_status"));
        EventBus.getInstance().toObservable(UserInfoEvent.class).compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(this);
    }

    /**
     * Protected no-op hook, called from dismissCommentList before the audio record listener is
     * set.
     */
    protected void onPanelShow_() {
    }

    public void setLoadingStatus(int status) {
        if (loadingView != null) {
            loadingView.setStatus(status);
        }
    }

    /**
     * Plays a rotation on the tapped view and floats the +1 label from that view's position inside
     * rootLayout.
     */
    public void showPlusOneAnimation(View view) {
        if (null == view) {
            return;
        }
        if (view != null && plusOneView != null && rootLayout != null) {
            if (plusOneView.getParent() == null) {
                if (rootLayout != null) {
                    rootLayout.addView(plusOneView);
                }
            }
            int[] offset = new int[2];
            int[] viewLocation = new int[2];
            view.getLocationOnScreen(viewLocation);
            rootLayout.getLocationOnScreen(offset);
            view.startAnimation(AnimationUtils.loadAnimation(AppGlobals.getApplication(),
                    MainBaseResources.AnimationRes.praise_rotate_anim));
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            // Converts the screen y to a margin inside rootLayout. Example: view at screen y 900
            // with the root at 75 gives a top margin of 825. When the view is not below the root's
            // top, the raw screen y is used. The x margin is always the raw screen x.
            if (viewLocation[1] > offset[1]) {
                layoutParams.setMargins(viewLocation[0], viewLocation[1] - offset[1], 0, 0);
            } else {
                layoutParams.setMargins(viewLocation[0], viewLocation[1], 0, 0);
            }
            plusOneView.setLayoutParams(layoutParams);
            plusOneView.setVisibility(View.VISIBLE);
            plusOneView.startAnimation(plusOneAnimation);
        }
    }

    /**
     * The callback acts only on types 0 and 1; any other type leaves the dialog open. Type 0 opens
     * the text publish dialog and type 1 opens the audio one, both with the intent's extras, so
     * the intent must not be null.
     */
    public void showReplyTypeDialog(final Intent intent) {
        final ReplyTypeSelectionDialog dialog = new ReplyTypeSelectionDialog(activity);
        dialog.setListener(new ReplyTypeSelectionDialog.ReplyTypeCallback() {
            @Override
            public void onReplyTypeSelected(int type) {
                if (type == 0) {
                    dialog.dismiss();
                    PublishDialogFragment.open(activity, intent.getExtras());
                } else if (type == 1) {
                    dialog.dismiss();
                    AudioPublishDialogFragment audioPublishDialogFragment =
                            AudioPublishDialogFragment.showDialog(activity, intent.getExtras(), presenter);
                    // showDialog may return null, so the recorder callback is set only when a
                    // fragment came back.
                    if (audioPublishDialogFragment != null) {
                        audioPublishDialogFragment.setCallback(audioRecordListener);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Re-enables writing, which openReplyMessage turned off, and refreshes the share state.
     */
    public void onCommentDismiss() {
        commentView.setWritingEnabled(true);
        commentView.refreshShareState();
    }

    @Override
    public boolean onPlaybackStart() {
        // Returns true unconditionally, with no state check.
        return true;
    }

    @Override
    public void onStarted() {

    }

    /**
     * Progress goes only to the current page; other attached pages get no audio updates.
     */
    @Override
    public void onProgress(String url, String file, int percent,
            int currentPos) {
        if (currentContentView != null) {
            currentContentView.onAudioUpdate(url, file, percent, currentPos);
        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onFailed() {

    }

    /**
     * Changes the flag and relays out only when the requested state differs from the current one,
     * which avoids needless layout passes.
     */
    public void onAudioToggled(boolean audioEnabled) {
        if (audioEnabled) {
            if (!commentView.isCanSwitchAudio()) {
                commentView.setCanSwitchAudio(true);
                commentView.updateLayout();
            }
        } else {
            if (commentView.isCanSwitchAudio()) {
                commentView.setCanSwitchAudio(false);
                commentView.updateLayout();
            }
        }
    }

    /**
     * Same pattern as onAudioToggled, for the favor and share buttons.
     */
    public void setFavorAndShareVisible(boolean hasAlbum) {
        if (hasAlbum) {
            if (!commentView.getShowFavorAndShare()) {
                commentView.setShowFavorAndShare(true);
                commentView.updateLayout();
            }
        } else {
            if (commentView.getShowFavorAndShare()) {
                commentView.setShowFavorAndShare(false);
                commentView.updateLayout();
            }
        }
    }

    /**
     * Protected no-op hook. showDetail calls it before rebinding the adapter, so an override runs
     * on every showDetail.
     */
    protected void onDestroy() {

    }

    public void onDataReady() {
        // Enables the top share button; init must already have found titleBar.
        titleBar.getRightBtn().setEnabled(true);
    }

    public void updateDetail(RoseDetailData detailData) {
        if (contentPresenter != null) {
            contentPresenter.updateDetail(detailData);
        }
    }

    /**
     * May run more than once. Each call rebinds the adapter, the page listeners, the overscroll
     * listener and the tab click listener from scratch. changeLoadView hides the loading state
     * (status 0) and reveals the content.
     */
    public void showDetail(boolean changeLoadView, final RoseDetailData detailData, final Intent intent) {
        if (changeLoadView) {
            loadingView.setStatus(0);
            movableLayout.setVisibility(View.VISIBLE);
        }

        // Close-tab type 3 disables the whole bottom comment bar.
        if (detailData.getRoseCloseTabType() == 3) {
            commentView.setEnabled(false);
        }
        onDestroy();
        List<RoseLiveChannel> channels = this.channels;
        viewPager.setAdapter(channelAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Calls onLoadMore on whatever page currentContentView holds when the pager
                // reports the change, then reports a tab page view with the new index.
                if (currentContentView != null) {
                    currentContentView.onLoadMore();
                }
                PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                properties.put("key_rose_tab_type", position);
                BossReporter.trackCustomEventWithProps(activity, "boss_rose_tab_pv", properties);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the channel bar indicator in step with the swipe fraction.
                channelBar.setScrollOffset(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setOverScrollListener(new ViewPagerEx2.OverScrollListener() {
            @Override
            public void onOverScrollLeft() {

            }

            // Overscrolling past the right edge leaves the screen.
            @Override
            public void onOverScrollRight() {
                activity.quitActivity();
            }
        });
        channelAdapter.setChannels(channels, new RoseContentPagerAdapter.ChannelPageListener() {
            @Override
            public void onContentCreated(ViewGroup content, RoseLiveChannel channel, int position) {
                // The adapter's pages must be RoseBaseContentView or the cast fails. Only the
                // RoseContentView subtype gets a pager index and an audio callback.
                RoseBaseContentView contentView = (RoseBaseContentView) content;
                contentView.setup(activity, intent, channel, detailData, contentPresenter);
                if (contentView instanceof RoseContentView) {
                    RoseContentView contentView1 = (RoseContentView) contentView;
                    contentView1.setViewPagerIndex(position);
                    contentView1.setAudioPlayingListener(RoseLiveDetailController.this);
                }
                contentView.setListStatusListener(presenter);
                contentView.setListViewTouchEventHandler(listTouchHandler);
                if (null != contentView.getFormatter()) {
                    contentView.getFormatter().setDetailData(detailData);
                }
                // Each newly created page, even an offscreen one, becomes currentContentView until
                // onPageSelected corrects it.
                currentContentView = contentView;
            }

            @Override
            public void onPageSelected(Object content, int position) {
                // This runs only when the page actually changes. If the new tab has a red dot, it
                // refreshes through the formatter when pull refresh is enabled. Otherwise it
                // clears the selected tab's dot.
                // currentPage starts at 0, so reselecting page 0 first does nothing.
                currentContentView = channelAdapter.getCurrentContent();
                if (currentPage != position) {
                    if (channelBar.hasRedDot(position)) {
                        if (null != currentContentView && currentContentView.isPullRefreshEnabled() && null != currentContentView.getFormatter()) {
                            currentContentView.getFormatter().refreshContent();
                        } else {
                            channelBar.setRedDotVisible(position, false);
                        }
                    }
                    currentPage = position;
                    // Tells the presenter the new tab index so it can update the comment count it
                    // shows.
                    presenter.onCommentCountChanged(currentPage);
                }
            }
        });
        channelBar.setOnItemClickListener(new RoseChannelBar.ChannelSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // Tapping the tab that is already selected reports a tab-refresh click and calls
                // onRefreshState(false) and onPause on the current page. setCurrentItem then jumps
                // to the tab without smooth scrolling.
                if (position == currentPage && null != currentContentView) {
                    BossReporter.trackCustomEvent(activity, "boss_click_tab_refresh");
                    currentContentView.onRefreshState(false);
                    currentContentView.onPause();
                }
                viewPager.setCurrentItem(position, false);
            }
        });
    }

    @Override
    public void onTouchDown() {
        // Pager swiping is disabled on drag begin and re-enabled on touch down and touch up.
        // Otherwise a header drag would also swipe pages.
        viewPager.setScrollable(true);
    }

    @Override
    public void onDragBegin() {
        viewPager.setScrollable(false);
    }

    @Override
    public void onTouchUp() {
        viewPager.setScrollable(true);
    }

    /**
     * These header callbacks forward straight to the presenter: comment change, scroll start to
     * dismissCommentList, and playback stop to onPanelShow.
     */
    @Override
    public void onCommentChanged(Comment cmt) {
        presenter.onCommentChanged(cmt);
    }

    @Override
    public void onScrollStart() {
        presenter.dismissCommentList();
    }

    @Override
    public void onPlaybackStop() {
        presenter.onPanelShow();
    }

    /**
     * The mobile network check runs first. On mobile without consent the dialog is shown. With no
     * connection a toast is shown and nothing plays. Any other case, including mobile after
     * consent, launches the player directly.
     */
    @Override
    public void onStatusChanged(String url) {
        if (NetStatusReceiver.isMobileNetwork()) {
            if (!allowMobileData) {
                updateLiveStatus(url);
                return;
            }
        } else if (!NetStatusReceiver.isNetworkConnected()) {
            ToastManager.getInstance()
                    .showWarning(AppGlobals.getApplication().getString(MainBaseResources.StringResources.string_http_data_nonet));
            return;
        }
        launchWebPlayer(url);
    }

    /**
     * Accepting sets allowMobileData and plays. Declining clears it, so the dialog appears again
     * on the next play.
     */
    private void updateLiveStatus(final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                MainBaseResources.StyleRes.Common_Dialog);
        builder.setTitle("流量使用提示");
        builder.setMessage("继续播放，运营商将收取流量费用");
        builder.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                allowMobileData = true;
                launchWebPlayer(url);
            }
        });
        builder.setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                allowMobileData = false;
            }
        });
        builder.create().show();
    }

    /**
     * Opens the web music route with the url and the disable-gesture extra set to true, then tells
     * the presenter to dismiss the comment list.
     */
    private void launchWebPlayer(String url) {
        Router.routeUrl(activity, "/detail/web/music")
                .withExtra("com.tencent.reading.url", url)
                .withExtra("com.tencent.reading.disable_guesture", true)
                .navigate();
        presenter.dismissCommentList();
    }

    /**
     * A negative last time skips that check, and only a server time later than the last seen one
     * counts. Example: lastRoomTime 100 with a server time of 120 on tab 0. If the current page
     * reports 120 as hidden, the live dot is cleared; otherwise it is shown and an auto refresh is
     * reported.
     */
    public void refreshIfNeeded(RoseUpdateInfo updateInfo, long lastRoomTime, long lastCommentTime) {
        if (null == updateInfo) {
            return;
        }
        //直播
        if (lastRoomTime >= 0 && lastRoomTime < updateInfo.getLast_room_time()) {
            if (currentPage == 0 && null != currentContentView && currentContentView.isItemHidden(updateInfo.getLast_room_time())) {
                channelBar.setRedDotVisible(0, false);
            } else {
                BossReporter.trackCustomEvent(activity, "boss_rose_auto_refresh");
                channelBar.setRedDotVisible(0, true);
            }
        }
        //评论
        if (lastCommentTime >= 0 && lastCommentTime < updateInfo.getLast_comment_time()) {
            // The comment tab is always the last channel. The early return only skips the show-dot
            // branch below. onFocusChanged(false) goes to the page when the dot is cleared and
            // onFocusChanged(true) when it is shown.
            int commentIndex = channels.size() - 1;
            if (currentPage == commentIndex && null != currentContentView && currentContentView.isItemHidden(updateInfo.getLast_comment_time())) {
                channelBar.setRedDotVisible(commentIndex, false);
                if (null != currentContentView) {
                    currentContentView.onFocusChanged(false);
                }
                return;
            }
            BossReporter.trackCustomEvent(activity, "boss_rose_auto_refresh");
            channelBar.setRedDotVisible(commentIndex, true);
            if (null != currentContentView) {
                currentContentView.onFocusChanged(true);
            }
        }
    }

    /**
     * Each call adds a new tip image to rootLayout at the top right, with margins in raw pixels
     * (80 top, 20 right); the field points to the newest one.
     */
    public void showCommentTips(final RoseLiveCommentItem rose) {
        commentTipsView = new ImageView(activity);
        commentTipsView.setImageResource(MainBaseResources.DrawableRes.live_laye_comment_tips);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.setMargins(0, 80, 20, 0);

        rootLayout.addView(commentTipsView, params);
        commentTipsView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is consumed. It hides the tip and opens the comment-on-live
                // screen with the comment item and the article item as extras.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    commentTipsView.setVisibility(View.GONE);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("rose_live_detail_data", rose);
                    bundle.putParcelable("com.tencent.reading.detail", item);
                    intent.putExtras(bundle);
                    intent.setClass(activity, RoseCommentOnLiveActivity.class);
                    activity.startActivity(intent);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Hides the newest comment tip if it is still showing; earlier tips are not affected.
     */
    public void preloadResource() {
        if (commentTipsView != null && commentTipsView.getVisibility() != View.GONE) {
            commentTipsView.setVisibility(View.GONE);
        }
    }

    public void setReplyTipsVisible(boolean bVisible) {
        if (replyTipsView != null) {
            if (bVisible) {
                replyTipsView.setVisibility(View.VISIBLE);
            } else {
                replyTipsView.setVisibility(View.GONE);
            }
        }
    }

    public void fetchLiveComments() {
        // Clears only the live tab's red dot (index 0).
        channelBar.setRedDotVisible(0, false);
    }

    public void updateChannelTabs() {
        // Clears the comment tab's dot at the last index, so channels must be non-empty, then
        // refreshes the current page.
        int commentIndex = channels.size() - 1;
        channelBar.setRedDotVisible(commentIndex, false);
        if (currentContentView != null) {
            currentContentView.onRefresh();
        }
    }

    public void notifyListUpdate() {
        if (commentView != null) {
            commentView.setToCancel(false);
        }
        // Applies the favor state only once a matching broadcast has set it; -1 leaves the button
        // unchanged.
        if (commentView != null && favorState >= 0) {
            commentView.setFavorState(favorState > 0);
        }
        if (currentContentView != null) {
            currentContentView.onLoadMore();
        }
    }

    /**
     * Forgets the broadcast favor state and sets the bar to cancel until notifyListUpdate sets it
     * back.
     */
    public void pollRoseStatus() {
        favorState = -1;
        if (commentView != null) {
            commentView.setToCancel(true);
        }
    }

    public void onPauseContent() {
        if (currentContentView != null) {
            currentContentView.onScrollTop();
        }

        if (titleBar != null) {
            titleBar.resetTitle();
        }
    }

    /**
     * Each receiver is nulled after unregistering, so a repeat call skips them. systemReceiver is
     * unregistered from the activity and the others from the local broadcast manager, matching
     * where each kind is registered.
     */
    public void releaseResources() {
        if (systemReceiver != null) {
            activity.unregisterReceiver(systemReceiver);
            systemReceiver = null;
        }

        if (stateReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }

        if (textSizeReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(textSizeReceiver);
            textSizeReceiver = null;
        }

        if (favorReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(favorReceiver);
            favorReceiver = null;
        }

        if (currentContentView != null) {
            currentContentView.onScrollTop();
        }

        if (listTouchHandler != null) {
            listTouchHandler.stopAnimation();
        }

        // Guards the release, because releasePresenter dereferences contentPresenter without a
        // check.
        if (null != contentPresenter) {
            releasePresenter();
        }
    }

    public void scheduleCommentPolling(int viewPagerIndex) {
        if (viewPager != null) {
            // The bound is the number of attached children, not the page count. The lookup uses
            // the boxed index as the tag, so it finds a page only if that page's tag equals that
            // Integer.
            if (viewPagerIndex < viewPager.getChildCount()) {
                View view = viewPager.findViewWithTag(viewPagerIndex);
                if (view != null) {
                    if (view instanceof RoseBaseContentView) {
                        ((RoseBaseContentView) view).onLoadMore();
                    }
                }
            }
        }
    }

    public void releasePresenter() {
        contentPresenter.release();
    }

    public void scrollToPosition(int position) {
        if (null != currentContentView) {
            // Turns a data position into a list position by adding the header rows. Example:
            // position 2 with 1 header gives 3. The post defers the call until pending layout has
            // run, and the field is read again when the runnable executes.
            final int realPosition = position + currentContentView.getHeaderViewCount();
            currentContentView.post(new Runnable() {
                @Override
                public void run() {
                    currentContentView.onTabSelected(realPosition);
                }
            });
        }
    }

    @Override
    public void accept(UserInfoEvent userInfoEvent) throws Exception {
        // The event bus subscription delivers here; the work is in onAccountEvent.
        onAccountEvent(userInfoEvent);
    }

    public void onAccountEvent(UserInfoEvent userInfoEvent) {
        // Only event type 1 re-requests the detail with (true, "") and pushes the new uid to the
        // pages; other types are ignored.
        if (userInfoEvent.mEventType == 1) {
            presenter.requestLiveDetail(true, "");
            updateCoralUid();
        }
    }

    private void updateCoralUid() {
        if (null != viewPager) {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            String uid;
            // The uid falls back to an empty string when the user info is not available or has no
            // guest info. Only pages attached to the pager at this moment receive it through
            // setChannelId.
            if (userInfo.isAvailable() && null != userInfo.getGuestInfo()) {
                uid = userInfo.getGuestInfo().getCoral_uid();
            } else {
                uid = "";
            }
            int count = viewPager.getChildCount();
            for (int i = 0; i < count; ++i) {
                View element = viewPager.getChildAt(i);
                if (element instanceof RoseContentView) {
                    ((RoseContentView) element).setChannelId(uid);
                }
            }
        }
    }

    public void updateFavorState() {
        // Reads the stored favor flag for this item, using 0 as the second argument, and shows it
        // on the bottom bar; the false flag is passed through unchanged.
        boolean isFavor = FavorSyncHelper.getInstance().isFavor(item.getFavorId(), 0);
        if (commentView != null) {
            commentView.changeFavor(isFavor, false);
        }
    }
}
