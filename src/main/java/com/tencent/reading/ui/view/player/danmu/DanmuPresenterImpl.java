/*
 * Drives the danmu (bullet comment) layer of a video player, sitting between a DanmuView and the
 * live comment, share and reporting helpers. loadItem reads the current item into flags that later
 * gate fullscreen, the input guide and the comment switch. createDanmuController builds one
 * LiveController whose listener feeds incoming comments to the view. The scroll listener's
 * hasMoreBelow flag then decides whether each new comment clears the list or adds to the "new
 * comments" footer count. sendDanmu posts a comment over HTTP and adds the returned copy to
 * LiveStateManager on the main thread.
 */
package com.tencent.reading.ui.view.player.danmu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.tencent.reading.account.guest.GuestUtil;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.config.LegacyConfigConstants;
import com.tencent.reading.live.controller.LiveController;
import com.tencent.reading.live.controller.LiveStateManager;
import com.tencent.reading.live.controller.LocalLiveController;
import com.tencent.reading.live.controller.RemoteLiveController;
import com.tencent.reading.live.report.LiveReportEvent;
import com.tencent.reading.live.report.LiveReportSender;
import com.tencent.reading.live.model.Comment;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.WriteBackState;
import com.tencent.reading.pubweibo.request.EmitterHttpCallback;
import com.tencent.reading.pubweibo.request.ResponseParser;
import com.tencent.reading.report.BossReportHelper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.util.RssItemUtil;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.content.ShareChannels;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.ui.view.DanmuDialogFragment;
import com.tencent.reading.ui.view.MediaDialogFragment;
import com.tencent.reading.ui.view.player.PlayerController;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigChecks;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.http.request.HttpRequest;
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
import java.util.Properties;

/**
 * Every method goes through the view given at construction, so the view must already be able to
 * return its item, context and channel when any of them is called.
 */
public class DanmuPresenterImpl implements PlayerDanmuContract.DanmuPresenter {
    private LiveController danmuController;
    private boolean liveMode;
    private ShareController shareHelper;
    /**
     * Starts on and changes only through toggleDanmu; it picks whether a new comment below the
     * visible area raises the footer tip.
     */
    public boolean danmuEnabled = true;
    /**
     * Written by the scroll listener and read by the comment listener, so these two must run on
     * the same thread.
     */
    private boolean hasMoreBelow = false;
    /**
     * Counts comments that arrived while the list was scrolled up; it goes back to 0 whenever the
     * list reaches the bottom or is reset.
     */
    private int newCommentCount = 0;
    /**
     * Separate from danmuEnabled: it follows the controller's playing state and setDanmuEnabled,
     * and gates setPlaybackActive.
     */
    private boolean danmuPlaying = true;
    private boolean hasChannelInfo = false;
    private boolean inputEnabled = false;
    private boolean commentable = false;
    private boolean piaoxinAllowed = false;
    private PlayerDanmuContract.DanmuView view;

    public DanmuPresenterImpl(PlayerDanmuContract.DanmuView view) {
        this.view = view;
    }

    @Override
    public void refresh() {
        // Nothing to refresh here.
    }

    @Override
    public void loadItem() {
        // With no item the method returns early and every flag keeps its previous value.
        Item item = this.view.getItem();
        if (item == null) {
            return;
        }
        // True only when channel id, name and icon are all non-empty; openFullscreen does nothing
        // while this is false.
        this.hasChannelInfo = (TextUtils.isEmpty(item.getChlid()) || TextUtils.isEmpty(item.getChlname()) || TextUtils.isEmpty(item.getChlsicon())) ? false : true;
        // Any value other than exactly 1 allows the input guide and the comment switch.
        this.piaoxinAllowed = item.forbid_piaoxin != 1;
        this.commentable = ArticleConfigChecks.isShareEnabled(item);
        // The bar is refreshed only after the flags are set, so the view can read them.
        this.view.refreshDanmuBar();
        if (!this.commentable) {
            this.view.resetDanmuView();
        }
    }

    @Override
    public void setShareHelper(ShareController shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void showShare(int shareType, String shareEvent) {
        Item item = this.view.getItem();
        if (item != null && item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
            // The vid is set before the share check below, so it changes even when that check then
            // cancels the share.
            this.shareHelper.setVid(item.getVideo_channel().getVideo().getVid());
        } else {
            this.shareHelper.setVid("");
        }
        // For type 200 a share-disabled item ends here, with no report sent and no list shown.
        if (shareType == 200 && !ArticleConfigChecks.isShareEnabled(item)) {
            return;
        }
        LiveReportEvent event = LiveReportEvent.obtain();
        event.setChannelId(this.view.getChannelId()).setEventType("6").setSource(this.view.getPageName()).setItemId(this.view.getItem() != null ? this.view.getItem().id : "").setSeqNo(this.view.getItem() != null ? this.view.getItem().seq_no : "").setOnlineTotal(this.view.getItem() != null ? String.valueOf(this.view.getItem().getLive_info().online_total) : "");
        LiveReportSender.send(event);
        if (shareType == 200) {
            // Type 200 is tagged as the bottom bar's share button; any other type also reports a
            // share click and is tagged as the fullscreen three-dot menu.
            this.shareHelper.setBossParams("bottom_bar", ElementInfoFactory.buttonInfo("share", item == null ? "" : item.getId()));
        } else {
            ShareChannels.reportShareClick(item);
            this.shareHelper.setBossParams("article", ElementInfoFactory.buttonInfo("3dot", item == null ? "" : item.getId()), "is_fullscreen", "1");
        }
        // The same thumbnail list is given for both image sets.
        this.shareHelper.setImageWeiBoQZoneUrls(ChannelListItemHelper.getThumbnailUrls(item));
        this.shareHelper.setImageWeiXinQQUrls(ChannelListItemHelper.getThumbnailUrls(item));
        this.shareHelper.setContext(this.view.getContext(), item);
        this.shareHelper.showShareList(this.view.getContext(), shareType);
        Properties props = new PropertiesSafeWrapper();
        props.put("newsId", item == null ? "" : item.getId());
        props.put("article_type", item == null ? "" : item.getArticletype());
        // Recorded as the integer 1 no matter what liveMode holds.
        props.put("is_live", 1);
        props.put("is_full_screen", "1");
        BossReporter.trackCustomEventWithProps(this.view.getContext(), shareEvent, props);
    }

    @Override
    public void openFullscreen() {
        if (this.hasChannelInfo) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_fullscreen", true);
            MediaDialogFragment.show(this.view.getContext(), bundle, MediaDialogFragment.DIALOG_TYPE_DEFAULT, this.view.getItem(), 13);
        }
    }

    @Override
    public void setLiveMode(boolean isLive) {
        this.liveMode = isLive;
    }

    public void sendDanmu(String content) {
        LiveReportEvent event = LiveReportEvent.obtain();
        // Sent before the request is built, so a post that fails is still counted.
        event.setChannelId(this.view.getChannelId()).setEventType("4").setSource(this.view.getPageName()).setItemId(this.view.getItem() != null ? this.view.getItem().id : "").setSeqNo(this.view.getItem() != null ? this.view.getItem().seq_no : "").setCommentNum(this.view.getItem() != null ? this.view.getItem().commentNum : "").setOnlineTotal(this.view.getItem() != null ? String.valueOf(this.view.getItem().getLive_info().online_total) : "");
        LiveReportSender.send(event);
        // Timestamp-based id passed with the request; it is separate from the reply id that the
        // parser returns.
        String msgID = "request_publish" + System.currentTimeMillis();
        // Uses the server's reply id, or a local one when the response has none.
        ResponseParser responseParser = new ResponseParser() {
            @Override
            public String parse(HttpRequest request, Object response) {
                WriteBackState writeBackTag = (WriteBackState) response;
                return (writeBackTag == null || TextUtils.isEmpty(writeBackTag.getComment().getReplyID())) ? LegacyConfigConstants.SELF_DANMU_PRE_ID_KEY + System.currentTimeMillis() : writeBackTag.getComment().getReplyID();
            }
        };
        final HttpRequest request = RssItemUtil.requestItemComment("", content, this.view.getItem(), msgID);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // The request runs through TaskExecutor; the parser's result is handed on through
                // EmitterHttpCallback to the emitter.
                TaskExecutor.execute(request, new EmitterHttpCallback(emitter, responseParser));
            }
        }).observeOn(AndroidSchedulers.mainThread()).compose(new ObservableTransformer<String, String>() {
            @Override
            public ObservableSource<String> apply(Observable<String> upstream) {
                Context context = DanmuPresenterImpl.this.view.getContext();
                // When the context is a LifeCycleBaseFragmentActivity the chain ends on that
                // activity's DESTROY, so the reply no longer reaches the view; any other context
                // gets no such binding.
                return context instanceof LifeCycleBaseFragmentActivity ? upstream.compose(((LifeCycleBaseFragmentActivity) context).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)) : upstream;
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String reply_id) throws Exception {
                // The comment is built locally from the text just sent and the guest's head and
                // nick, marked as the user's own, and takes only its id from the server.
                Comment comment = new Comment();
                comment.reply_id = reply_id;
                comment.self = true;
                comment.reply_content = content;
                comment.head_url = GuestUtil.getHeadUrl();
                comment.nick = GuestUtil.getGuestNick();
                LiveStateManager.getInstance().addComment(comment);
                DanmuPresenterImpl.this.view.clearComments();
            }
        });
        // Runs right after subscribing, without waiting for the reply.
        BossReportHelper.reportNewsEvent(this.view.getContext(), "boss_send_danmu", this.view.getItem() != null ? this.view.getItem().id : "", this.liveMode);
    }

    @Override
    public void openDanmuInput() {
        // Each send from the dialog goes through sendDanmu, which reports and posts it.
        DanmuDialogFragment.showDanmuDialog(this.view.getContext(), null, new DanmuDialogFragment.OnSendListener() {
            @Override
            public void onSend(String content, boolean isThirdSticker) {
                DanmuPresenterImpl.this.sendDanmu(content);
            }
        });
        BossReportHelper.reportNewsEvent(this.view.getContext(), "boss_click_danmu_input", this.view.getItem() != null ? this.view.getItem().id : "", this.liveMode);
    }

    @Override
    public void toggleDanmu() {
        this.danmuEnabled = !this.danmuEnabled;
        // Pushes the new switch value along with the current live and playing flags, so the view
        // always gets all three.
        this.view.updateDanmuState(this.danmuEnabled, this.liveMode, this.danmuPlaying);
    }

    @Override
    public AbsListView.OnScrollListener getScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // State 0 is the idle state; only a stopped list updates the flags here.
                if (scrollState == 0) {
                    // Compares against the view's own item count. For example, with 10 items and
                    // the last visible position 7, 7 < 9 so there is more below and the footer is
                    // left as it is.
                    if (absListView.getLastVisiblePosition() < DanmuPresenterImpl.this.view.getItemCount() - 1) {
                        DanmuPresenterImpl.this.hasMoreBelow = true;
                        return;
                    }
                    DanmuPresenterImpl.this.hasMoreBelow = false;
                    DanmuPresenterImpl.this.view.setFooterVisibility(8);
                    // Only the idle path resets the counter; onScroll hides the footer but keeps
                    // the count.
                    DanmuPresenterImpl.this.newCommentCount = 0;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int count = absListView.getChildCount();
                // Fades out the upper rows once the list has scrolled.
                for (int i = 0; i < count; i++) {
                    View child = absListView.getChildAt(i);
                    if (i + 3 <= count && firstVisibleItem != 0) {
                        // Fades every row but the last two, and only once the first item has left
                        // the top. With 5 children: i=0 gives 1-(5-0-2)*0.2=0.4, i=1 gives 0.6,
                        // i=2 gives 0.8, and i=3 and i=4 stay at 1.0.
                        child.setAlpha(1.0f - ((count - i) - 2) * 0.2f);
                    } else {
                        child.setAlpha(1.0f);
                    }
                }
                // For example, first=0, visible=5, total=7: 5 < 6, so there is more below; with
                // total=6 it is 5 < 5, false, and the footer is hidden.
                if (firstVisibleItem + visibleItemCount < totalItemCount - 1) {
                    DanmuPresenterImpl.this.hasMoreBelow = true;
                } else {
                    DanmuPresenterImpl.this.hasMoreBelow = false;
                    DanmuPresenterImpl.this.view.setFooterVisibility(8);
                }
            }
        };
    }

    @Override
    public void resetScrollState() {
        // hasMoreBelow is left untouched, so the next scroll event sets it again.
        this.view.clearComments();
        this.newCommentCount = 0;
        this.view.setFooterVisibility(8);
    }

    @Override
    public LiveController createDanmuController(PlayerController playerController) {
        // Built only on the first call, so liveMode must be set before then. A non-live call with
        // no PlayerController returns null and leaves a later call free to try again.
        if (this.danmuController == null) {
            if (this.liveMode) {
                this.danmuController = new LocalLiveController();
            } else if (playerController != null) {
                this.danmuController = new RemoteLiveController(playerController);
            }
            LiveController liveController = this.danmuController;
            if (liveController != null) {
                // The listener is attached only once, when the controller is created.
                liveController.setListener(new LiveController.LiveListener() {
                    @Override
                    public void onComment(Comment comment) {
                        // Comments that are null or have empty text are dropped before they reach
                        // the view.
                        if (comment != null && !TextUtils.isEmpty(comment.reply_content)) {
                            DanmuPresenterImpl.this.view.addComment(comment);
                            // Subscribing on the main thread makes the flag check and view updates
                            // below run there.
                            Observable.just(0).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer integer) throws Exception {
                                    // At the bottom, the list is cleared and the counter reset.
                                    // When scrolled up with danmu on, the tip shows count+1 before
                                    // the counter rises: two comments show 1, then 2. When
                                    // scrolled up with danmu off, nothing is counted.
                                    if (!DanmuPresenterImpl.this.hasMoreBelow) {
                                        DanmuPresenterImpl.this.view.clearComments();
                                        DanmuPresenterImpl.this.newCommentCount = 0;
                                    } else if (DanmuPresenterImpl.this.danmuEnabled) {
                                        // Shows how many new comments arrived below the visible area.
                                        DanmuPresenterImpl.this.view.showFooterTip(MessageFormat.format(AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.danmu_foot_tips_text), Integer.valueOf(DanmuPresenterImpl.this.newCommentCount + 1)));
                                        DanmuPresenterImpl.this.newCommentCount++;
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onPlayingChanged(boolean playing) {
                        DanmuPresenterImpl.this.danmuPlaying = playing;
                        // Only a stop is pushed to the view; when playing resumes, only the flag
                        // is updated.
                        if (!DanmuPresenterImpl.this.danmuPlaying) {
                            DanmuPresenterImpl.this.view.updateDanmuState(DanmuPresenterImpl.this.danmuEnabled, DanmuPresenterImpl.this.liveMode, false);
                        }
                    }
                });
            }
        }
        return this.danmuController;
    }

    @Override
    public void setDanmuEnabled(boolean enable) {
        // Changes the playing flag, not danmuEnabled, so the user's switch set by toggleDanmu is
        // kept.
        this.danmuPlaying = enable;
        this.view.updateDanmuState(this.danmuEnabled, this.liveMode, enable);
    }

    @Override
    public void setPlaybackActive(boolean active) {
        LiveController liveController = this.danmuController;
        if (liveController != null) {
            // Starts only when playback is active and danmu is playing; every other case stops the
            // controller. Nothing happens before createDanmuController has made one.
            if (active && this.danmuPlaying) {
                liveController.start();
            } else {
                this.danmuController.stop();
            }
        }
    }

    @Override
    public void showInputGuide() {
        // Needs setInputVisible(true) and a loadItem that allowed the input guide; until both have
        // run, nothing is shown or reported.
        if (this.inputEnabled && this.piaoxinAllowed) {
            this.view.showInputBar();
            LiveReportEvent event = LiveReportEvent.obtain();
            event.setChannelId(this.view.getChannelId()).setEventType("7").setSource(this.view.getPageName()).setItemId(this.view.getItem() != null ? this.view.getItem().id : "").setSeqNo(this.view.getItem() != null ? this.view.getItem().seq_no : "").setOnlineTotal(this.view.getItem() != null ? String.valueOf(this.view.getItem().getLive_info().online_total) : "");
            LiveReportSender.send(event);
        }
    }

    @Override
    public void setInputVisible(boolean visible) {
        // The flag is stored in all cases, so a later showInputGuide sees it even when the view is
        // not told.
        this.inputEnabled = visible;
        if (this.piaoxinAllowed) {
            this.view.setCommentEnabled(visible);
        }
    }
}
