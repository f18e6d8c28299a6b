/*
 * Drives the comment and danmu bar of a player's live-room panel. It tracks the panel's comment
 * list as it scrolls, lazily builds the barrage presenter whose listener pushes incoming comments
 * into the view, publishes the user's own danmu, and opens the share and media-info dialogs.
 * Callbacks coordinate through shared fields: hasMoreComments, written by the scroll listener,
 * decides whether a new comment raises the unread tip or stops the danmu view. refreshState
 * derives hasChannel, allowPiaoxin and isVideoItem from the current item, and openFullscreen,
 * setWindowVisible and onResume read those flags. Sharing, sending, opening the input and resuming
 * also emit report events.
 */
package com.tencent.reading.ui.view.player.control;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.config.Constants;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.live.barrage.BarrageManager;
import com.tencent.reading.live.barrage.BarragePresenter;
import com.tencent.reading.live.barrage.LiveBarragePresenter;
import com.tencent.reading.live.barrage.VideoBarragePresenter;
import com.tencent.reading.live.report.LiveReporter;
import com.tencent.reading.live.report.ReportParams;
import com.tencent.reading.live.model.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.WriteBackState;
import com.tencent.reading.pubweibo.request.PublishRequest;
import com.tencent.reading.pubweibo.request.RxHttpCallback;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.util.ChannelRssUtils;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.DanmuDialogFragment;
import com.tencent.reading.ui.view.MediaInfoDialog;
import com.tencent.reading.ui.view.player.PlayerViewControl;
import com.tencent.reading.ui.view.player.control.LiveRoomContract.LiveRoomPanelListener;
import com.tencent.reading.ui.view.player.control.LiveRoomContract.LiveRoomPanelView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.account.guest.GuestUserHelper;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.MessageFormat;

public class CommentBarPresenter implements LiveRoomPanelListener {

    /**
     * Chooses the live or the video barrage presenter in getDanmuSender; it only has that effect
     * before the sender is first created.
     */
    public boolean isLive;
    public LiveRoomPanelView view;
    /**
     * Counts comments that arrived while the user was scrolled away from the list end; reset to 0
     * when the end is reached, the danmu stops or reset runs.
     */
    public int replyCount;
    /**
     * True when the list is not showing its final entries, so new comments raise the foot tip
     * instead of stopping the danmu view.
     */
    public boolean hasMoreComments;
    /**
     * The user's toggle; toggleDanmu flips it, and it gates the unread-count tip.
     */
    public boolean danmuEnabled       = true;
    /**
     * Visibility requested through setDanmuVisible or reported by the sender; setPlaying starts
     * the sender only while this is true.
     */
    public boolean danmuVisible       = true;
    private boolean  hasChannel;
    private boolean  isVideoItem;
    /**
     * Remembered so onResume restarts the picture flow only when the window was last reported as
     * shown.
     */
    private boolean  windowVisible;
    //    标记活动直播中的飘屏是否有权限
    private boolean  allowPiaoxin;
    private ShareController shareDialog;
    /**
     * Created on the first getDanmuSender call and reused after that; setPlaying does nothing
     * while it is null.
     */
    private BarragePresenter danmuSender;

    public CommentBarPresenter(LiveRoomPanelView view) {
        this.view = view;
    }

    @Override
    public AbsListView.OnScrollListener getScrollListener() {
        // A new listener is returned on each call, but each one writes the same presenter fields.
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int count = view.getChildCount();
                for (int i = 0; i < count; i++) {
                    // Fades older rows: the last two children and the top-of-list case stay
                    // opaque; otherwise alpha is 1 - (count - i - 2) * 0.2. With 6 children, i =
                    // 0..3 get 0.2, 0.4, 0.6 and 0.8, and i = 4 and 5 get 1.0.
                    view.getChildAt(i).setAlpha((i + 3 > count || firstVisibleItem == 0) ? 1.0F : (1.0F - ((float) (count - i - 2)) * 0.2F));
                }
                // More than one row still lies below the visible window. With first = 3, visible =
                // 5 and total = 10, 8 < 9 so more remain; with first = 4, 9 < 9 fails and the tip
                // is hidden.
                if (firstVisibleItem + visibleItemCount < totalItemCount - 1) {
                    CommentBarPresenter.this.hasMoreComments = true;
                    return;
                }
                CommentBarPresenter.this.hasMoreComments = false;
                // 8 is Android's View.GONE, so the unread tip disappears once the end of the list
                // is on screen.
                CommentBarPresenter.this.view.setFootTipsVisibility(8);
            }

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                EventCollector.getInstance().onListScrollStateChanged(view, scrollState);

                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // Once scrolling settles, the last visible position is compared against
                        // the view's danmu count instead of the adapter total. Reaching the end
                        // also clears replyCount, because the user has now seen the new comments.
                        if (view.getLastVisiblePosition() < CommentBarPresenter.this.view.getDanmuCount() - 1) {
                            CommentBarPresenter.this.hasMoreComments = true;
                            return;
                        }
                        CommentBarPresenter.this.hasMoreComments = false;
                        CommentBarPresenter.this.view.setFootTipsVisibility(8);
                        CommentBarPresenter.this.replyCount = 0;
                        return;
                    default:
                        return;
                }
            }
        };
    }

    @Override
    public BarragePresenter getDanmuSender(PlayerViewControl activity) {
        // The sender is built once. Outside live mode a null activity leaves it null, so a later
        // call with an activity can still create it.
        if (danmuSender == null) {
            if (isLive) {
                danmuSender = new LiveBarragePresenter();
            } else if (activity != null) {
                danmuSender = new VideoBarragePresenter(activity);
            }
            if (danmuSender != null) {
                // The listener links the sender back to this presenter: comments go to the view,
                // and enable changes update danmuVisible.
                danmuSender.setManager(new BarragePresenter.Listener() {
                    @Override
                    public void onComment(final Comment comment) {
                        // Comments with null or empty text are dropped before they reach the view
                        // or the counter.
                        if (null != comment && !TextUtils.isEmpty(comment.reply_content)) {
                            CommentBarPresenter.this.view.addComment(comment);
                            // The count update is scheduled on the main thread, because it touches
                            // view state and replyCount.
                            Observable.just(0)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Integer>() {
                                        @Override
                                        public void accept(Integer integer) throws Exception {
                                            updateCount(integer);
                                        }

                                        public void updateCount(Integer integer) {
                                            // If the user is away from the end, the tip count goes
                                            // up only while danmu is enabled; a disabled danmu
                                            // leaves the tip untouched. At the end, the view is
                                            // stopped and the count is cleared.
                                            if (CommentBarPresenter.this.hasMoreComments) {
                                                if (CommentBarPresenter.this.danmuEnabled) {
                                                    LiveRoomPanelView panelView = CommentBarPresenter.this.view;
                                                    String string = AppGlobals.getApplication().getResources().getString(R.string.comment_tip);
                                                    Object[] args = new Object[1];
                                                    CommentBarPresenter commentBarPresenter = CommentBarPresenter.this;
                                                    // Incremented before formatting, so the first unseen
                                                    // comment shows 1 in the comment_tip pattern via
                                                    // MessageFormat.
                                                    commentBarPresenter.replyCount++;
                                                    args[0] = Integer.valueOf(commentBarPresenter.replyCount);
                                                    panelView.showFootTips(MessageFormat.format(string, args));
                                                    return;
                                                }
                                                return;
                                            }
                                            CommentBarPresenter.this.view.stopDanmu();
                                            CommentBarPresenter.this.replyCount = 0;
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onEnabledChanged(boolean enabled) {
                        // Only a disable reaches the view here; when the sender reports enabled,
                        // the flag is stored but the view is not refreshed.
                        CommentBarPresenter.this.danmuVisible = enabled;
                        if (!CommentBarPresenter.this.danmuVisible) {
                            CommentBarPresenter.this.view.updateDanmuVisibility(CommentBarPresenter.this.danmuEnabled, CommentBarPresenter.this.isLive, false);
                        }
                    }
                });
            }
        }
        return danmuSender;
    }

    @Override
    public void openFullscreen() {
        // hasChannel is false until refreshState finds all channel fields non-empty, so nothing
        // opens before the first refresh.
        if (this.hasChannel) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_fullscreen", true);
            MediaInfoDialog.showDialog(this.view.getContext(), bundle, MediaInfoDialog.defaultDialogType, this.view.getItem2(), 13);
        }
    }

    @Override
    public void share(int wxStyle, String eventId) {
        Item item = view.getItem2();
        // The video id is copied only when the whole item → video channel → video chain is
        // present; otherwise an empty id is set.
        if (item != null && item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
            shareDialog.setVid(item.getVideo_channel().getVideo().getVid());
        } else {
            shareDialog.setVid("");
        }
        // Style 200 (the bottom-bar path) goes ahead only when the item allows sharing; every
        // other style always proceeds. setShareDialog must have run first, because shareDialog is
        // used without a null check.
        if (wxStyle != 200 || ArticleConfigHelper.isShareEnabled(item)) {
            ReportParams params = ReportParams.create()
                    .setChlFrom(view.getChlFrom())
                    .setOpType("6")
                    .setLiveType(view.getLiveType2())
                    .setArticleId(view.getItem2() != null ? view.getItem2().id : "")
                    .setFlow(view.getItem2() != null ? view.getItem2().seq_no : "")
                    .setOnlineCount(view.getItem2() != null ? view.getItem2().getLive_info().online_total + "" : "");
            LiveReporter.report(params);

            IShareService shareService = AppManifest.getInstance().queryService(IShareService.class);
            // The two paths tag the share with different report parameters; only the non-200 path
            // also records the three-dot click through the share service.
            if (wxStyle == 200) {
                shareDialog.setBossParams(
                        "bottom_bar",
                        ElementInfoFactory.buttonElement("share", item == null ? "" : item.getId())
                );
            } else {
                shareService.bossDetailShareDotsClick(item);
                shareDialog.setBossParams(
                        "article",
                        ElementInfoFactory.buttonElement("3dot", item == null ? "" : item.getId()),
                        "is_fullscreen",
                        "1"
                );
            }
            shareDialog.setImageWeiBoQZoneUrls(ChannelItemUtils.getPhotoUrls(item));
            shareDialog.setImageWeiXinQQUrls(ChannelItemUtils.getPhotoUrls(item));
            shareDialog.setContext(view.getContext(), item);
            shareDialog.showShareList(view.getContext(), wxStyle);
            // The property map reports the item id and article type as empty strings when there is
            // no item; is_live and is_full_screen are fixed values.
            PropertiesSafeWrapper value = new PropertiesSafeWrapper();
            value.put("newsId", item == null ? "" : item.getId());
            value.put("article_type", item == null ? "" : item.getArticletype());
            value.put("is_live", 1);
            value.put("is_full_screen", "1");
            BossReporter.trackEventWithProperties(view.getContext(), eventId, value);
        }
    }

    @Override
    public void setShareDialog(ShareController shareDialog) {
        this.shareDialog = shareDialog;
    }

    /**
     * Posts the text as a comment on the current item and echoes it locally as the user's own
     * danmu once the server answers. The op-type "4" report is sent before the request starts.
     */
    public void sendDanmu(final String replyContent) {
        ReportParams params = ReportParams.create()
                .setChlFrom(view.getChlFrom())
                .setOpType("4")
                .setLiveType(view.getLiveType2())
                .setArticleId(view.getItem2() != null ? view.getItem2().id : "")
                .setFlow(view.getItem2() != null ? view.getItem2().seq_no : "")
                .setCommentCount(view.getItem2() != null ? view.getItem2().commentNum : "")
                .setOnlineCount(view.getItem2() != null ? view.getItem2().getLive_info().online_total + "" : "");
        LiveReporter.report(params);
        // The timestamp gives each publish request its own tag.
        final String httpTag = "request_publish" + System.currentTimeMillis();
        // Uses the server's reply id when the response carries one; otherwise it builds a local id
        // from Constants.selfDanmuPreId plus the current time.
        final PublishRequest req = new PublishRequest() {
            @Override
            public String parseReplyId(SignedRequest request, Object object) {
                WriteBackState bean = (WriteBackState) object;
                if (bean != null && !TextUtils.isEmpty(bean.getComment().getReplyID())) {
                    return bean.getComment().getReplyID();
                }
                return Constants.selfDanmuPreId + System.currentTimeMillis();
            }
        };
        final SignedRequest httpRequest = ChannelRssUtils.buildCommentRequest("", replyContent, this.view.getItem2(), httpTag);
        // The HTTP task runs on the thread pool, and RxHttpCallback feeds its outcome into the
        // emitter, which the chain observes on the main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                ThreadPoolHelper.startHttpTask(httpRequest, new RxHttpCallback(e, req));
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new ObservableTransformer<String, String>() {
                    @Override
                    public ObservableSource<String> apply(Observable<String> upstream) {
                        Context context = view.getContext();
                        // When the context is a lifecycle-aware activity, the stream is cut at
                        // DESTROY, so no comment is dispatched to a destroyed screen. Other
                        // contexts get the stream unchanged.
                        if (context instanceof LifeCycleBaseFragmentActivity) {
                            return upstream.compose(((LifeCycleBaseFragmentActivity) context).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
                        } else {
                            return upstream;
                        }
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        onReplySuccess(s);
                    }

                    // Builds a self-marked comment with the user's avatar and display name.
                    // BarrageManager hands it out to its listeners, and the danmu view is then
                    // stopped.
                    public void onReplySuccess(String result) throws Exception {
                        Comment comment = new Comment();
                        comment.reply_id = result;
                        comment.self = true;
                        comment.reply_content = replyContent;
                        comment.head_url = GuestUserHelper.getHeadUrl();
                        comment.nick = GuestUserHelper.getDisplayName();
                        BarrageManager.getInstance().dispatchComment(comment);
                        CommentBarPresenter.this.view.stopDanmu();
                    }
                });
        // This event is reported as soon as the request is queued, without waiting for the server.
        BossReporter2.reportLiveEvent(view.getContext(), "boss_send_danmu", view.getItem2() != null ? view.getItem2().id : "", isLive);
    }

    @Override
    public void setLive(boolean live) {
        isLive = live;
    }

    @Override
    public void openDanmuInput() {
        // No initial text is passed. Every send, including a song danmu, goes through sendDanmu
        // with only the content.
        DanmuDialogFragment.show(view.getContext(), null, new DanmuDialogFragment.OnDanmuSendListener() {
            @Override
            public void onSend(String content, boolean isSongDanmu) {
                sendDanmu(content);
            }
        });
        BossReporter2.reportLiveEvent(view.getContext(), "boss_click_danmu_input", view.getItem2() != null ? view.getItem2().id : "", isLive);
    }

    @Override
    public void setDanmuVisible(boolean visible) {
        danmuVisible = visible;
        view.updateDanmuVisibility(danmuEnabled, isLive, danmuVisible);
    }

    /**
     * Flips the user toggle and repaints with the current live mode and visibility.
     */
    @Override
    public void toggleDanmu() {
        danmuEnabled = !danmuEnabled;
        view.updateDanmuVisibility(danmuEnabled, isLive, danmuVisible);
    }

    @Override
    public void setPlaying(boolean playing) {
        // The sender runs only while the player is playing and danmu is visible; danmuEnabled is
        // not consulted here.
        if (danmuSender != null) {
            if (playing && danmuVisible) {
                danmuSender.start();
            } else {
                danmuSender.stop();
            }
        }
    }

    /**
     * Clears the danmu view, the unread counter and the tip (8 is View.GONE).
     */
    @Override
    public void reset() {
        view.stopDanmu();
        replyCount = 0;
        view.setFootTipsVisibility(8);
    }

    @Override
    public void setWindowVisible(boolean windowShown) {
        windowVisible = windowShown;
        // Without permission the flag is still recorded but the picture flow is left alone.
        if (allowPiaoxin) {
            view.setPicFlowPlaying(windowShown);
        }
    }

    @Override
    public void refreshState() {
        Item item = this.view.getItem2();
        if (item != null) {
            boolean channelComplete;
            // A channel counts only if id, name and icon are all non-empty; any empty one disables
            // openFullscreen.
            if (TextUtils.isEmpty(item.getChlid())
                    || TextUtils.isEmpty(item.getChlname())
                    || TextUtils.isEmpty(item.getChlsicon())) {
                channelComplete = false;
            } else {
                channelComplete = true;
            }
            this.hasChannel = channelComplete;
            // Picture flow is allowed unless forbid_piaoxin is exactly 1.
            this.allowPiaoxin = item.forbid_piaoxin != 1;
            this.isVideoItem = ArticleConfigHelper.isShareEnabled(item);
            this.view.refreshChannelHead();
            // Items where sharing is disabled have their share view cleared after the channel head
            // is redrawn.
            if (!this.isVideoItem) {
                this.view.clearShareView();
            }
        }
    }

    @Override
    public void onResume() {
        // Restarts the picture flow and reports op type "7" only when the window was shown and the
        // item allows it.
        if (windowVisible && allowPiaoxin) {
            view.startPicFlow();
            ReportParams params = ReportParams.create()
                    .setChlFrom(view.getChlFrom())
                    .setOpType("7")
                    .setLiveType(view.getLiveType2())
                    .setArticleId(view.getItem2() != null ? view.getItem2().id : "")
                    .setFlow(view.getItem2() != null ? view.getItem2().seq_no : "")
                    .setOnlineCount(view.getItem2() != null ? view.getItem2().getLive_info().online_total + "" : "");
            LiveReporter.report(params);
        }
    }

    @Override
    public void onStop() {

    }

}
