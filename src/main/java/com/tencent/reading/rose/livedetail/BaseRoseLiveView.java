/*
 * Runs a live-broadcast detail page that splits its content into channel tabs shown in a view
 * pager. init looks up the page's views in the activity layout and builds the pager adapter,
 * comment menu and channel bar. It then binds the click listeners, registers the broadcast
 * receivers and the account-event subscription, and reports an entry event. The presenter then
 * calls back in: onDataLoaded wires the pager and channel bar, handleUpdateInfo toggles tab
 * badges, and the favor, audio and comment methods adjust the bottom bar. currentIndex,
 * currentContentView, channels and favorStatus are shared across these callbacks, so init must run
 * first and release last.
 */
package com.tencent.reading.rose.livedetail;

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

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.cache.FavorSyncHelper;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.live.report.LiveReporter;
import com.tencent.reading.live.report.ReportParams;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.model.pojo.rose.RoseLiveChannel;
import com.tencent.reading.model.pojo.rose.RoseUpdateInfo;
import com.tencent.reading.publish.audio2.AudioPublishDialogFragment;
import com.tencent.reading.publish.audio2.PublishDialogFragment;
import com.tencent.reading.publish.audio.AudioRecorder;
import com.tencent.reading.publish.widget.ReplyTypeSelectionDialog;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rose.RoseCommentOnLiveActivity;
import com.tencent.reading.rose.audio.RadioPlayer;
import com.tencent.reading.rose.audio.RoseCommentMenu;
import com.tencent.reading.rose.data.RoseLiveCommentItem;
import com.tencent.reading.rose.data.RosePagerAdapter;
import com.tencent.reading.rose.drag.AudioPlayListener;
import com.tencent.reading.rose.drag.DragTouchController;
import com.tencent.reading.rose.drag.SmoothDragController;
import com.tencent.reading.rose.live2.RoseLivePresenter;
import com.tencent.reading.rose.view.RoseBaseContentView;
import com.tencent.reading.rose.view.RoseChannelBar;
import com.tencent.reading.rose.view.RoseContentView;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.ui.view.ViewPagerEx2;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 直播列表页
 */
public class BaseRoseLiveView<T extends RoseLivePresenter> implements RadioPlayer.PlaybackCallback, AudioPlayListener, DragTouchController.DragListener, Consumer {
    /**
     * Loaded once in ensurePlusOneView. Its end listener removes plusOneView from popupContainer,
     * which is why playPlusOneAnimation adds the view back whenever it has no parent.
     */
    protected Animation plusOneAnimation;
    protected BaseActivity activity;
    protected T presenter;
    /**
     * Pager position of the selected tab. Only the adapter's onPageSelected callback changes it;
     * handleUpdateInfo compares it against 0 and against the last channel index.
     */
    public int currentIndex;
    /**
     * Tab list. Index 0 carries the live-room badge and the last index carries the comment badge,
     * so both handleUpdateInfo and selectLastChannel read size() - 1.
     */
    public List<RoseLiveChannel> channels;
    /**
     * -1 means no favor result has arrived yet. The favor broadcast sets it from the isAdd extra,
     * and onFavorResult applies it only when it is 0 or more, treating anything above 0 as
     * favored.
     */
    public int favorStatus = -1;
    /**
     * showCommentEntry creates a new icon on every call, and this field holds the most recent one,
     * which hideCommentIcon acts on.
     */
    public ImageView commentIcon;
    /**
     * Set by the buttons of the traffic dialog and read by onPlay(String). Once true, later plays
     * on mobile data skip the dialog for the lifetime of this view.
     */
    public boolean continuePlayOnMobile = false;    // 移动网络播放是否继续播放
    protected Item item;
    /**
     * Created in init and handed to every page's init, so pages share one comment menu.
     * setDetailData and releaseDetailManager act on it.
     */
    protected RoseCommentMenu detailManager;
    /**
     * Handed to each page as its list touch handler when the page is instantiated, and released in
     * release when non-null.
     */
    protected SmoothDragController listTouchHandler;
    protected FrameLayout popupContainer;
    protected TitleBar titleBar;
    protected View floatView;
    protected LinearLayout headerContainer;
    protected StatefulLoadingView loadingView;
    protected ViewPagerEx2 viewPager;
    /**
     * Page the view currently acts on. onPageInstantiated sets it to each newly built page, and
     * the adapter's onPageSelected then resets it to the adapter's currentView.
     */
    protected RoseBaseContentView currentContentView;
    protected TextView plusOneView;
    protected RoseChannelBar channelBar;
    protected RosePagerAdapter pagerAdapter;
    protected WritingCommentView writingCommentView;
    protected String liveId;
    protected AudioRecorder.AudioRecorderListener audioRecordListener;
    protected FrameLayout extraContainer;
    /**
     * Unregistered through the activity itself rather than LocalBroadcastManager, and only when
     * non-null.
     */
    private BroadcastReceiver systemReceiver;
    private BroadcastReceiver localReceiver;
    private BroadcastReceiver textSizeReceiver;

    /**
     * 流量提示
     *
     * @param url
     */
    private void showTrafficWarning(final String url) {
        // Choosing to continue sets continuePlayOnMobile so later plays skip this dialog, then
        // opens the player. Choosing to stop clears the flag, so the next play asks again.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ThemeDialogCommonNew);
        builder.setTitle("流量使用提示");
        builder.setMessage("继续播放，运营商将收取流量费用");
        builder.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                continuePlayOnMobile = true;
                openMusicWeb(url);
            }
        });
        builder.setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                continuePlayOnMobile = false;
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Pushes the account's guest uid into the pages the pager holds right now. Pages built later
     * do not get it from here.
     */
    private void updateGuestUid() {
        if (viewPager != null) {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            // The uid is empty when the user info is unavailable or has no guest info, so the
            // pages are reset rather than left with a stale id.
            String uid = userInfo.isAvailable() && userInfo.getGuestInfo() != null ? userInfo.getGuestInfo().getCoral_uid() : "";
            int count = viewPager.getChildCount();
            for (int i = 0; i < count; i++) {
                View childAt = viewPager.getChildAt(i);
                // Only RoseContentView pages take a channel id. Other page types are skipped.
                if (childAt instanceof RoseContentView) {
                    ((RoseContentView) childAt).setChannelId(uid);
                }
            }
        }
    }

    /**
     * "+1"文本
     */
    private void ensurePlusOneView() {
        // Creates the view only once, so repeated calls do nothing. init calls this, and
        // playPlusOneAnimation does nothing while plusOneView is still null.
        if (plusOneView == null) {
            plusOneView = new TextView(activity);
            plusOneView.setText("+1");
            plusOneView.setTextColor(Color.parseColor("#ff0000"));
            plusOneView.setTextSize(18);
            plusOneView.setVisibility(View.GONE);
            if (popupContainer != null) {
                // The view is added only when the container exists. playPlusOneAnimation re-adds
                // it after each animation removes it.
                popupContainer.addView(plusOneView);
            }
            plusOneAnimation = AnimationUtils.loadAnimation(activity, R.anim.plus_one);
            plusOneAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    if (popupContainer != null && plusOneView != null) {
                        // The removal is posted to the main-thread handler instead of run inside
                        // the callback, so it runs after the animation's end dispatch has
                        // returned.
                        MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                popupContainer.removeView(plusOneView);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void accept(Object o) throws Exception {
        // The cast holds because the only subscription that delivers here, set up in
        // registerReceivers, is filtered to AccountValueEvent.
        onAccountEvent((AccountValueEvent) o);
    }

    @Override
    public void onStop() {
        // Pauses the presenter's comment updates while the page is stopped. onResume restarts them
        // through refreshComments.
        presenter.pauseComments();
    }

    /**
     * 加载中状态
     *
     * @param status
     * @see StatefulLoadingView
     */
    public void setLoadingStatus(int status) {
        // Does nothing before init has found the loading view. init starts it at status 3, and
        // onDataLoaded sets 0 once new data arrives.
        if (loadingView != null) {
            loadingView.setStatus(status);
        }
    }

    /**
     * Shows a picker whose selection 0 opens the text comment dialog and selection 1 opens the
     * audio one, both with the extras of the given intent. Any other selection leaves the picker
     * open.
     */
    public void showReplyTypeDialog(final Intent intent) {
        final ReplyTypeSelectionDialog dialog = new ReplyTypeSelectionDialog(activity);
        dialog.listener = new ReplyTypeSelectionDialog.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int selection) {
                if (selection == 0) { // 文字评论被选中
                    dialog.dismiss();
                    PublishDialogFragment.open(activity, intent.getExtras());
                } else if (selection == 1) { // 语音评论被选中
                    dialog.dismiss();
                    AudioPublishDialogFragment fragment = AudioPublishDialogFragment.show(
                            activity, intent.getExtras(), presenter);
                    // show can return null. The record listener is attached only when a fragment
                    // comes back, so the audio dialog reports through the same listener as the
                    // bottom bar.
                    if (fragment != null) {
                        fragment.callback = audioRecordListener;
                    }
                }
            }
        };
        dialog.show();
    }

    /**
     * 播放+1动画
     *
     * @param target
     */
    public void playPlusOneAnimation(View target) {
        // A null target returns at once. Nothing happens until ensurePlusOneView has created the
        // view and popupContainer exists.
        if (target == null) {
            return;
        }
        if (target != null && plusOneView != null && popupContainer != null) {
            if (plusOneView.getParent() == null) {
                if (popupContainer != null) {
                    popupContainer.addView(plusOneView);
                }
            }
            // scoreTv gets the container's screen position and plusOneTv gets the target's,
            // despite what the names suggest. The label's margins are the target's position
            // relative to the container.
            int[] scoreTv = new int[2];
            int[] plusOneTv = new int[2];
            target.getLocationOnScreen(plusOneTv);
            popupContainer.getLocationOnScreen(scoreTv);
            // Plays the scale animation on the target itself, while the "+1" label floats from the
            // target's position.
            target.startAnimation(AnimationUtils.loadAnimation(AppGlobals.getApplication(), R.anim.plus_one_scale_anim));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Example: target at screen (300, 500) and container at y = 100 gives margins left 300
            // and top 400. A target above the container keeps its raw screen y as the top margin.
            if (plusOneTv[1] > scoreTv[1]) {
                lp.setMargins(plusOneTv[0], plusOneTv[1] - scoreTv[1], 0, 0);
            } else {
                lp.setMargins(plusOneTv[0], plusOneTv[1], 0, 0);
            }
            plusOneView.setLayoutParams(lp);
            plusOneView.setVisibility(View.VISIBLE);
            plusOneView.startAnimation(plusOneAnimation);
        }
    }

    // 添加评论
    @Override
    public void onPlay(final Comment comment) {
        // Hands the comment to the presenter to add to the list.
        presenter.addComment(comment);
    }

    /**
     * 设置评论相关信息
     *
     * @param roseDetailData
     */
    public void setDetailData(RoseDetailData roseDetailData) {
        // Does nothing before init has created the comment menu.
        if (detailManager != null) {
            detailManager.detailData = roseDetailData;
        }
    }

    /**
     * 处理更新信息，控制频道红点
     *
     * @param updateInfo
     * @param dayTimeStamp
     * @param commentTimeStamp
     */
    public void handleUpdateInfo(RoseUpdateInfo updateInfo, final long dayTimeStamp, final long commentTimeStamp) {
        // A negative timestamp skips its check, so a caller can pass -1 to test only the room time
        // or only the comment time.
        if (updateInfo == null) {
            return;
        }
        // Example: dayTimeStamp 100 and last room time 200 means newer room data exists. If tab 0
        // is showing and its page reports isTimeout(200), the badge is cleared. Otherwise an
        // auto-refresh event is tracked and the badge is shown.
        if (dayTimeStamp >= 0 && dayTimeStamp < updateInfo.getLast_room_time()) {
            if (currentIndex == 0 && currentContentView != null && currentContentView.isTimeout(updateInfo.getLast_room_time())) {
                // 如果当前在第一栏，并且已经获取了最新的数据，直接取消显示红点
                channelBar.setBadgeVisible(0, false);
            } else {
                BossReporter.trackEvent(activity, "boss_rose_auto_refresh");
                channelBar.setBadgeVisible(0, true);
            }
        }
        // Same rule as the room branch, but for the comment tab at the last index. channels must
        // be non-null whenever this branch runs.
        if (commentTimeStamp >= 0 && commentTimeStamp < updateInfo.getLast_comment_time()) {
            int commentIndex = channels.size() - 1;
            if (currentIndex == commentIndex && currentContentView != null && currentContentView.isTimeout(updateInfo.getLast_comment_time())) {
                // 如果当前在最后一栏，并且已经获取了最新的数据，直接取消显示红点
                channelBar.setBadgeVisible(commentIndex, false);
                if (currentContentView != null) {
                    // Tells the current page whether new comment data is waiting: false when it is
                    // already up to date, true in the else branch.
                    currentContentView.onDataLoaded(false);
                }
                return;
            } else {
                BossReporter.trackEvent(activity, "boss_rose_auto_refresh");
                channelBar.setBadgeVisible(commentIndex, true);
                if (currentContentView != null) {
                    currentContentView.onDataLoaded(true);
                }
                return;
            }
        }
    }

    /**
     * 展示评论悬浮窗口
     *
     * @param commentItem
     */
    public void showCommentEntry(final RoseLiveCommentItem commentItem) {
        // Each call adds another icon to popupContainer. The margins of 80 top and 20 right are
        // passed in pixels to setMargins.
        commentIcon = new ImageView(activity);
        commentIcon.setImageResource(R.drawable.comment_3d);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        lp.setMargins(0, 80, 20, 0);
        popupContainer.addView(commentIcon, lp);
        commentIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is handled. It hides the icon, starts RoseCommentOnLiveActivity
                // with the comment item and the article in its bundle, and consumes the touch.
                // Other actions return false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    commentIcon.setVisibility(View.GONE);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("rose_live_detail_data", commentItem);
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
     * Entry point that must run before any other method, because most of them dereference the
     * views and objects assigned here.
     */
    public void init(T presenter, BaseActivity activity, ShareController shareController, String liveId,
                     Item item, String title, List<RoseLiveChannel> channelList) {
        this.presenter = presenter;
        this.activity = activity;
        this.liveId = liveId;
        this.item = item;
        this.channels = channelList;
        titleBar = (TitleBar) activity.findViewById(R.id.titlebar);
        titleBar.setBackgroundResource(R.drawable.title_bg);
        titleBar.setLeftIconColor(R.color.tag_detail_background);
        titleBar.setRightIconColor(R.color.titlebar_text_color);
        titleBar.showTips(title, null, null, true);
        titleBar.setVisibility(View.VISIBLE);
        if (ArticleConfigHelper.isDotsVisible(item)) {
            titleBar.showRightBtn();
        } else {
            titleBar.hideRightBtn();
        }
        // Pads the title bar for immersive mode. The last argument passes 0.
        ImmersiveHelper.applyImmersivePadding(titleBar, activity, 0);
        headerContainer = (LinearLayout) activity.findViewById(R.id.header_container);
        loadingView = (StatefulLoadingView) activity.findViewById(R.id.loading_view);
        loadingView.setNeedLoadingDelay(false);
        // Shows status 3 immediately, since setNeedLoadingDelay(false) was just set. onDataLoaded
        // later moves it to status 0.
        loadingView.setStatus(3);
        popupContainer = (FrameLayout) activity.findViewById(R.id.popup_container);
        viewPager = (ViewPagerEx2) activity.findViewById(R.id.viewpager);
        // Keeps up to 3 pages on each side of the current one attached. Several methods rely on
        // this, since updateGuestUid and the text-size receiver iterate only the pager's attached
        // children.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(2);
        // Picks the margin drawable between pages: one when the item has a zhibo_vid, another when
        // it is null or the vid is empty.
        if (item != null && !StringUtils2.isEmpty(item.getZhibo_vid())) {
            viewPager.setPageMarginDrawable(activity.getResources().getDrawable(R.drawable.round_start_live_item_drawable));
        } else {
            viewPager.setPageMarginDrawable(activity.getResources().getDrawable(R.drawable.round_normal_item_drawable));
        }
        // Order matters below: the comment bar is set up before bindClickListeners uses it. The
        // channel bar is added to headerContainer before scrollChannelBarToFirst and onDataLoaded
        // use it. onAttached runs after the channel bar exists.
        writingCommentView = (WritingCommentView) activity.findViewById(R.id.bottombar);
        initWritingComment();
        floatView = activity.findViewById(R.id.float_view);
        extraContainer = (FrameLayout) activity.findViewById(R.id.extra_container);
        pagerAdapter = new RosePagerAdapter(activity);
        detailManager = new RoseCommentMenu(activity, item, liveId, shareController, this);
        initChannelBar();
        onAttached();
        ensurePlusOneView();
        scrollChannelBarToFirst();
        bindClickListeners();
        registerReceivers();

        ReportParams reportParams = ReportParams.create();
        // Entry report with op type "1". Live type is "1" when zhibo_vid is empty and "2"
        // otherwise. This line reads item and its live info, so item and getLive_info() must be
        // non-null here.
        reportParams.setChlFrom(liveId).setOpType("1").setLiveType(StringUtils2.isEmpty(item.getZhibo_vid()) ? "1" : "2")
                .setArticleId(item.id).setFlow(item.seq_no).setOnlineCount("" + item.getLive_info().getOnline_total());
        LiveReporter.report(reportParams);
    }

    /**
     * Only event type 1 triggers anything: the presenter re-requests the detail and the attached
     * pages receive the current guest uid.
     */
    public void onAccountEvent(AccountValueEvent event) {
        if (event.mEventType == 1) {
            presenter.requestDetail(true, "");
            updateGuestUid();
        }
    }

    @Override
    public void onPlay(String musicUrl) {
        // Example: on mobile data with continuePlayOnMobile false, the traffic dialog opens and
        // playback waits for its answer. With the flag true, the call falls through to
        // openMusicWeb. With no network at all, a toast is shown and nothing opens.
        if (NetStatusReceiver.isMobileNetwork()) {
            if (!continuePlayOnMobile) {
                // 打开声音前，流量提醒
                showTrafficWarning(musicUrl);
                return;
            }
        } else if (!NetStatusReceiver.isNetworkAvailable()) {
            // 无网络
            ToastHelper.getInstance().showSuccess(AppGlobals.getApplication().getString(R.string.network_no_connection));
            return;
        }

        openMusicWeb(musicUrl);
    }

    @Override
    public void reportPlayState(String listItemType, String comeFrom, int curDuration, int totalDuration) {
        if (currentContentView != null) {
            currentContentView.onRoseEvent(listItemType, comeFrom, curDuration, totalDuration);
        }
    }

    /**
     * A share from this page was chosen (type names the target, such as "weixin"). The base page
     * needs nothing more; RoseLiveDetailView keeps its bottom bar hidden while sharing.
     */
    public void onShare(RoseLivePresenter presenter, BaseActivity activity, ShareController controller,
            String articleId, Item item, String type, List list) {
    }

    /**
     * Replaces the list used for badge indices and refreshes the bar. The pager adapter keeps
     * whatever list onDataLoaded last gave it.
     */
    public void setChannels(List<RoseLiveChannel> channels) {
        this.channels = channels;
        channelBar.setChannels(channels, ActivityStack.getInstance());
    }

    /**
     * Calls updateLayoutState only when canSwitchAudio actually changes, so repeated calls with
     * the same value do no relayout.
     */
    public void setAudioSwitchEnabled(boolean enabled) {
        if (enabled) {
            if (writingCommentView.canSwitchAudio) {
                return;
            } else {
                writingCommentView.setCanSwitchAudio(true);
            }
        } else {
            if (!writingCommentView.canSwitchAudio) {
                return;
            } else {
                writingCommentView.setCanSwitchAudio(false);
            }
        }
        writingCommentView.updateLayoutState();
    }

    /**
     * Called by the presenter with detail data, which must be non-null because its close-tab type
     * is read without a check.
     */
    public void onDataLoaded(boolean haveNewData, final RoseDetailData detailData, final Intent intent) {
        if (haveNewData) {
            // Only a load with new data hides the loading state (status 0) and shows the header.
            // Otherwise both are left as they were.
            loadingView.setStatus(0);
            headerContainer.setVisibility(View.VISIBLE);
        }
        // 底部评论框
        if (detailData.getRoseCloseTabType() == 3) {
            writingCommentView.setEnabled(false);
        }
        // Runs before the adapter is set, so code there can still change channels and have that
        // list captured on the next line.
        onBeforeSetAdapter();
        // Captures the list at this moment. A later setChannels does not change what this adapter
        // was given.
        final List<RoseLiveChannel> currentChannels = this.channels;
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Tells the page that was current before the switch to stop, then tracks a tab
                // view event with the new position.
                if (currentContentView != null) {
                    currentContentView.onStop();
                }
                PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                properties.put("key_rose_tab_type", position);
                BossReporter.trackEventWithProperties(activity, "boss_rose_tab_pv", properties);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the channel bar's indicator in step with the pager's scroll offset.
                channelBar.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setOverScrollListener(new ViewPagerEx2.OverScrollListener() {

            @Override
            public void onOverScrollRight() {
                // Overscrolling past the right edge leaves the page. Overscrolling left does
                // nothing.
                activity.quitActivity();
            }

            @Override
            public void onOverScrollLeft() {

            }
        });
        pagerAdapter.setChannels(currentChannels, new RosePagerAdapter.PageListener() {

            @Override
            public void onPageInstantiated(ViewGroup container, RoseLiveChannel channel, int position) {
                RoseBaseContentView contentView = (RoseBaseContentView) container;
                // Every page is initialised with the same intent, detail data and shared comment
                // menu. Only RoseContentView pages also get their pager index and this view as
                // their audio listener.
                contentView.init(activity, intent, channel, detailData, detailManager);
                if (contentView instanceof RoseContentView) {
                    RoseContentView roseContentView = (RoseContentView) contentView;
                    roseContentView.setViewPagerIndex(position);
                    roseContentView.setAudioPlayingListener(BaseRoseLiveView.this);
                }
                contentView.setListStatusListener(presenter);
                contentView.setListViewTouchEventHandler(listTouchHandler);
                if (contentView.getFormatter() != null) {
                    contentView.getFormatter().onDetailDataReady(detailData);
                }
                // The newly built page becomes current. This can be an offscreen neighbour until
                // onPageSelected resets currentContentView from the adapter.
                currentContentView = contentView;
            }

            @Override
            public void onPageSelected(Object selectedView, int position) {
                currentContentView = pagerAdapter.currentView;
                // Reselecting the same position skips everything, so the badge logic and
                // setCommentCount run once per actual switch.
                if (currentIndex != position) {
                    // Example: moving from tab 0 to tab 2 while tab 2 shows a badge refreshes tab
                    // 2's formatter if that page is ready. Otherwise only the badge is cleared.
                    // Either way currentIndex becomes 2 and the presenter is told.
                    if (channelBar.isBadgeVisible(position)) {
                        // 如果该栏有红点，加载数据，否则关闭红点
                        if (currentContentView != null && currentContentView.isReady() && currentContentView.getFormatter() != null) {
                            currentContentView.getFormatter().refresh();
                        } else {
                            // When the selected page cannot refresh, the selected tab's badge is
                            // cleared.
                            channelBar.setBadgeVisible(position, false);
                        }
                    }
                    currentIndex = position; // 页面切换保存当前位置
                    presenter.setCommentCount(currentIndex);
                }
            }
        });
        channelBar.setOnItemClickListener(new RoseChannelBar.OnChannelSelectedListener() {
            @Override
            public void onChannelSelected(int channel) {
                // Tapping the tab that is already selected tracks a refresh click and resets the
                // page through setLoading(false) and onPause before jumping.
                if (channel == currentIndex && currentContentView != null) {
                    BossReporter.trackEvent(activity, "boss_click_tab_refresh");
                    currentContentView.setLoading(false);
                    currentContentView.onPause();
                }
                // Jumps without smooth scrolling. The pager's own listeners then update
                // currentIndex.
                viewPager.setCurrentItem(channel, false);
            }
        });
    }

    @Override
    public boolean isPrepareAllowed() {
        // Always allows playback to prepare.
        return true;
    }

    /**
     * 重置点赞状态
     */
    public void resetFavorStatus() {
        // Returns the favor state to unknown, so onFavorResult skips setFavored until a new
        // broadcast arrives, and puts the bar in its cancel state.
        favorStatus = -1;
        if (writingCommentView != null) {
            writingCommentView.setToCancel(true);
        }
    }

    @Override
    public void onResume() {
        // Resumes the comment updates that onStop pauses.
        presenter.refreshComments();
    }

    public void refreshPage(int position) {
        // The pager's attached child count serves as the bound, and the page is then looked up by
        // its position used as a view tag. Pages without such a tag are not found.
        if (viewPager != null && position < viewPager.getChildCount()) {
            View v = viewPager.findViewWithTag(position);
            if (v != null && v instanceof RoseBaseContentView) {
                ((RoseBaseContentView) v).onStop();
            }
        }
    }

    public void openMusicWeb(String musicUrl) {
        // Opens the music web page with gestures disabled, then pauses comment updates just as
        // onStop does.
        Router.route(activity, "/detail/web/music")
                .putExtra("com.tencent.reading.url", musicUrl)
                .putExtra("com.tencent.reading.disable_guesture", true)
                .start();
        presenter.pauseComments();
    }

    public void setShowFavorAndShare(boolean show) {
        // Calls updateLayoutState only when showFavorAndShare actually changes, the same pattern
        // as setAudioSwitchEnabled.
        if (show) {
            if (writingCommentView.showFavorAndShare) {
                return;
            } else {
                writingCommentView.setShowFavorAndShare(true);
            }
        } else {
            if (!writingCommentView.showFavorAndShare) {
                return;
            } else {
                writingCommentView.setShowFavorAndShare(false);
            }
        }
        writingCommentView.updateLayoutState();
    }

    /**
     * Each receiver is null-checked and then cleared, so a second call skips the ones already
     * unregistered.
     */
    public void release() {
        if (systemReceiver != null) {
            activity.unregisterReceiver(systemReceiver);
            systemReceiver = null;
        }
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(localReceiver);
            localReceiver = null;
        }
        if (textSizeReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(textSizeReceiver);
            textSizeReceiver = null;
        }
        if (favorStatusReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(favorStatusReceiver);
            favorStatusReceiver = null;
        }
        // After the receivers, the current page's onStart runs, the list touch handler is released
        // and the comment menu popup is dismissed.
        if (currentContentView != null) {
            currentContentView.onStart();
        }
        if (listTouchHandler != null) {
            listTouchHandler.release();
        }
        if (detailManager != null) {
            releaseDetailManager();
        }
    }

    protected void initChannelBar() {
        // The channel bar is built in code rather than from the layout and inserted first in
        // headerContainer, at title-bar height.
        RoseChannelBar channelBar = this.channelBar = new RoseChannelBar(activity, null, 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.titlebar_height));
        headerContainer.addView(channelBar, 0, lp);
    }

    /**
     * 将当前列表的某一项滚动到可见
     *
     * @param position
     */
    public void scrollContentTo(final int position) {
        // Does nothing when no page is current. The page itself does the scrolling through
        // onPageSelected.
        if (currentContentView != null) {
            // Adds the list's header count. Example: position 3 with 2 header views scrolls to row
            // 5.
            final int offset = position + currentContentView.getHeaderViewCount();
            // Posted to the page's queue, so it runs after the page handles the work already
            // queued on it.
            currentContentView.post(new Runnable() {
                @Override
                public void run() {
                    currentContentView.onPageSelected(offset);
                }
            });
        }
    }

    /**
     * 设置悬浮窗是否显示
     *
     * @param showFloat
     */
    public void setFloatViewVisible(boolean showFloat) {
        // A null float view leaves the call with no effect.
        if (floatView != null) {
            floatView.setVisibility(showFloat ? View.VISIBLE : View.GONE);
        }
    }

    private BroadcastReceiver favorStatusReceiver;

    /**
     * Runs the current page's onStart and restores the title bar's title.
     */
    public void onPageHidden() {
        if (currentContentView != null) {
            currentContentView.onStart();
        }
        if (titleBar != null) {
            titleBar.resetTitle();
        }
    }

    /**
     * Writing starts disabled. showWritingComment enables it once commenting is permitted, and the
     * presenter is given the role of audio publish listener.
     */
    protected void initWritingComment() {
        writingCommentView.setItem(liveId, item);
        writingCommentView.setCanWrite(false);
        writingCommentView.updateShareState();
        writingCommentView.setAudioPublishListener(presenter);
        writingCommentView.updateLayoutState();
    }

    @Override
    public void onPrepared2() {

    }

    /**
     * Only sets the channel bar's theme to 0.
     */
    protected void scrollChannelBarToFirst() {
        channelBar.setTheme(0);
    }

    @Override
    public void onStart() {

    }

    /**
     * Empty here. init calls it after the channel bar is built and before the plus-one view and
     * click listeners are set up.
     */
    protected void onAttached() {

    }

    @Override
    public void onCompletion2() {

    }

    /**
     * The retry click on the error state re-requests the detail with false, unlike the account
     * event, which passes true.
     */
    protected void bindClickListeners() {
        loadingView.getErrorStatus().setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestDetail(false, "");
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        writingCommentView.setShareOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BossReporter.trackEvent(activity, "boss_rose_bottom_share_click");
                presenter.shareFromBottomBar();

                ReportParams reportParams = ReportParams.create();
                // Bottom-bar share reports op type "6", the same as the title-bar share. Both read
                // item and its live info without a null check.
                reportParams.setChlFrom(liveId).setOpType("6").setLiveType(StringUtils2.isEmpty(item.getZhibo_vid()) ? "1" : "2")
                        .setArticleId(item.id).setFlow(item.seq_no).setOnlineCount("" + item.getLive_info().getOnline_total());
                LiveReporter.report(reportParams);
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        writingCommentView.setOnPublishClick(new WritingCommentView.OnPublishClickListener() {
            @Override
            public void onPublish() {
                ReportParams reportParams = ReportParams.create();
                // A publish reports op type "4" along with the item's comment count.
                reportParams.setChlFrom(liveId).setOpType("4").setLiveType(StringUtils2.isEmpty(item.getZhibo_vid()) ? "1" : "2")
                        .setArticleId(item.id).setFlow(item.seq_no).setOnlineCount("" + item.getLive_info().getOnline_total())
                        .setCommentCount(item.getNotecount());
                LiveReporter.report(reportParams);
            }
        });
        // Title-bar buttons are bound only when init found a title bar.
        if (titleBar != null) {
            titleBar.setOnRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BossReporter.trackEvent(activity, "boss_rose_titlebar_share_click");
                    presenter.shareFromTopMenu();

                    ReportParams reportParams = ReportParams.create();
                    reportParams.setChlFrom(liveId).setOpType("6").setLiveType(StringUtils2.isEmpty(item.getZhibo_vid()) ? "1" : "2")
                            .setArticleId(item.id).setFlow(item.seq_no).setOnlineCount("" + item.getLive_info().getOnline_total())
                            .setOnlineCount("" + item.getLive_info().getOnline_total());
                    LiveReporter.report(reportParams);
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BossReporter.trackEvent(activity, "boss_rose_titlebar_quit_click");
                    activity.quitActivity();
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
        if (floatView != null) {
            // Opening the reply page also hides the float view. setFloatViewVisible can show it
            // again.
            floatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.openReplyPage();
                    floatView.setVisibility(View.GONE);
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
        // Runs before audioRecordListener is handed to the bottom bar, so a listener assigned in
        // this hook is the one the bar receives.
        onInitViews();
        writingCommentView.setAudioRecordListener(audioRecordListener);
    }

    public void refreshFavorState() {
        // Reads the cached favor state for the item's favor id and shows it on the bar. item must
        // be non-null here.
        boolean isFavor = FavorSyncHelper.getInstance().isFavor(item.getFavorId(), 0);
        if (writingCommentView != null) {
            writingCommentView.setFavor(isFavor, false);
        }
    }

    protected void registerReceivers() {
        // Records only broadcasts whose newsId matches this item's favor id. A missing isAdd extra
        // stores -1, which onFavorResult ignores.
        favorStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && "update_favor_status".equals(intent.getAction())) {
                    int isAdd = intent.getIntExtra("isAdd", -1);
                    String action = intent.getStringExtra("newsId");
                    if (item != null && item.getFavorId().equals(action)) {
                        favorStatus = isAdd;
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(activity).registerReceiver(favorStatusReceiver, new IntentFilter("update_favor_status"));
        textSizeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On a text-size change, each attached page releases its formatter. Pages outside
                // the attached set are not touched.
                if (intent != null && "com.tencent.reading.textsizechange".equals(intent.getAction()) && viewPager != null) {
                    for (int i = 0; i < viewPager.getChildCount(); i++) {
                        View v = viewPager.getChildAt(i);
                        if (v instanceof RoseBaseContentView) {
                            ((RoseBaseContentView) v).releaseFormatter();
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.tencent.reading.textsizechange");
        LocalBroadcastManager.getInstance(activity).registerReceiver(textSizeReceiver, filter);
        IntentFilter intentFilter = new IntentFilter("update_favor_status");
        LocalBroadcastManager.getInstance(activity).registerReceiver(favorStatusReceiver, intentFilter);
        // Account events reach accept, which calls onAccountEvent, until the activity is
        // destroyed, so release does not need to cancel this subscription.
        EventBus.getInstance().toObservable(AccountValueEvent.class)
                .compose(activity.lifecycleProvider.<AccountValueEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this);
    }

    public void releaseDetailManager() {
        // Callers must have created the comment menu. release checks for null before calling this.
        detailManager.dismissPopup();
    }

    /**
     * Empty here. bindClickListeners calls it near its end.
     */
    protected void onInitViews() {

    }


    /**
     * 直播评论权限
     */
    public void showWritingComment() {
        // Enables writing and refreshes the share state, undoing the disabled state set in
        // initWritingComment.
        writingCommentView.setCanWrite(true);
        writingCommentView.refreshShareState();
    }

    public void enableRightButton() {
        // titleBar must exist. This has no null check, unlike bindClickListeners.
        titleBar.getRightBtn().setEnabled(true);
    }

    /**
     * Empty here. onDataLoaded calls it before the adapter is attached.
     */
    protected void onBeforeSetAdapter() {
    }

    /**
     * 开始拖动
     */
    @Override
    public void onDragStart() {
        // Together with onDragMove and onDragEnd, this stops pager swiping while a drag is moving
        // and allows it again at the start and end.
        viewPager.setScrollable(true);
    }

    /**
     * 拖动中
     */
    @Override
    public void onDragMove() {
        viewPager.setScrollable(false);
    }

    /**
     * 拖动完成
     */
    @Override
    public void onDragEnd() {
        viewPager.setScrollable(true);
    }

    @Override
    public void onError2() {

    }

    public void hideCommentIcon() {
        // Acts only on the icon from the latest showCommentEntry call. A null or already hidden
        // icon is left alone.
        if (commentIcon != null && commentIcon.getVisibility() != View.GONE) {
            commentIcon.setVisibility(View.GONE);
        }
    }

    public void selectFirstChannel() {
        // Only clears the room badge at index 0. It does not change the selected page.
        channelBar.setBadgeVisible(0, false);
    }

    public void selectLastChannel() {
        // Clears the comment badge at the last index and resumes the current page. channels must
        // be non-empty for that index to be valid.
        int index = channels.size() - 1;
        channelBar.setBadgeVisible(index, false);
        if (currentContentView != null) {
            currentContentView.onResume();
        }
    }

    /**
     * Leaves the cancel state, then shows the favored result only when a favor broadcast has set
     * favorStatus to 0 or more, and finally stops the current page.
     */
    public void onFavorResult() {
        if (writingCommentView != null) {
            writingCommentView.setToCancel(false);
        }
        if (writingCommentView != null && favorStatus >= 0) {
            writingCommentView.setFavored(favorStatus > 0);
        }
        if (currentContentView != null) {
            currentContentView.onStop();
        }
    }
}
