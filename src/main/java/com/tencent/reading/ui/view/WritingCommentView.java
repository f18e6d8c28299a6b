/*
 * Builds the bottom bar of article, video and live pages: an input box that opens the comment
 * publish dialog, a comment-count button, a Lottie favourite button and a share button, in a day
 * or a dark theme. Hosts set flags and data through setters; setItem, setCommentNum and refresh
 * then run updateLayoutState, which picks one visibility layout by page kind and comment count and
 * then restores favour and share state. One shared click listener dispatches by view id to
 * reporting, sharing, favouring or the publish dialog. Favour state lives in isFavored and is
 * changed by taps, a background cache read, login events and ItemEvents from the bus; setFavor
 * needs network and a login, and opens a login dialog otherwise. Mode flags such as pageType,
 * isKuaiShouDetail and isRoseDetail are read only when a layout runs, so set them before setItem
 * or refresh, and call release to drop the bus subscriptions.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.feeds.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.kkvideo.detail.KkShortVideoDetailActivity;
import com.tencent.reading.kkvideo.detail.VideoDetailBaseFragment;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.module.detail.bar.DetailActionBar;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.ViewUtils;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.Properties;

/**
 * Implements DetailActionBar for its host and Consumer so the view itself can subscribe to the
 * login-event stream that setFavor opens; accept forwards each such event to onLoginEvent.
 */
public class WritingCommentView extends FrameLayout implements DetailActionBar, Consumer {
    /**
     * 0 means the article detail page and any other value is treated as the comment page. It
     * chooses between the two layout families in updateLayoutState and between the "detail" and
     * "comments" labels in startWriteComment; setDCPage resets it to 0.
     */
    int pageType;
    Context context;
    private PorterDuffColorFilter colorFilter;
    protected View shareIconLayout;
    protected FrameLayout favorIconLayout;
    protected RelativeLayout commentIconLayout;
    TextView commentNumText;
    protected LottieAnimationView favorIcon;
    IconFont originalNewsIcon;
    private Comment comment;
    Item item;
    private SimpleNewsDetail newsDetail;
    private RoseComment roseReplyComment;
    private com.tencent.reading.publish.audio.AudioRecorder.AudioRecorderListener audioRecordListener;
    private com.tencent.reading.publish.audio2.AudioPublishDialogFragment.AudioDialogListener audioPublishListener;
    private com.tencent.reading.publish.audio2.PublishDialogFragment.Callback publishDialogCallBack;
    /**
     * Both share branches of clickListener need this; without it a share tap returns before any
     * report or listener call.
     */
    public com.tencent.reading.share.ShareManager shareManager;
    DetailCommentChangeListener detailCommentChangeListener;
    private OnPublishClickListener onPublishClickListener;
    private QaToolBarClickListener qaToolBarClickListener;
    public ShareBtnListener shareBtnListener;
    /**
     * Live only between a logged-out setFavor and the next account event; onLoginEvent and release
     * dispose it, and setFavor opens no second subscription while it is live.
     */
    private Disposable loginDisposable;
    String channelId;
    boolean isBlack;
    /**
     * Parsed from the item's note count and shown through setCommentNum. The value -1 is set when
     * the item's comment id is "-1" or the item is on the forbidden list, and it routes
     * updateLayoutState to the no-count layouts and the disabled hint.
     */
    int commentNum;
    /**
     * When set, it replaces clickListener on the input box; getInputBtnListener reads it each time
     * initListeners or updateLayoutState attaches a listener, so set it before those run.
     */
    private View.OnClickListener inputBtnListener;
    TextView btnInput;
    IconFont commentIcon;
    private Disposable favorEventDisposable;
    IconFont audioSwitchIcon;
    public boolean canSwitchAudio;
    protected IconFont writeCommentIcon;
    boolean toCancel;
    protected IconFont shareIcon;
    /**
     * Text for the input box when comments are disabled; it is loaded once during inflation and
     * reused on every layout pass.
     */
    protected String commentDisabledHint;
    /**
     * Gates startWriteComment and the audio switch branch; while false (the default), taps on the
     * input box still send the open-dialog report but open nothing.
     */
    boolean canWrite;
    private String replyId;
    public boolean isRoseDetail;
    private String openFrom;
    public boolean isFromDetail;
    /**
     * Favour state shared by the favour tap through doFavor, the background cache read in
     * addFavorBtn, ItemEvent replays and the failure rollback; updateFavorIcon renders it.
     */
    public boolean isFavored;
    public boolean commentHadRead;
    public boolean hideCommentNum;
    private boolean isKuaiShouDetail;
    /**
     * Second value of the article flags from FavorManager, refreshed on each canFavor call and
     * passed unchanged to updateFavorState, so it only holds a value once addFavorBtn has run.
     */
    private boolean favorExtraFlag;
    private boolean isSimpleMode;
    private boolean isRoseBlack;
    /**
     * When false, showRoseDetailLayout hides favour and share, and updateShareState stops making
     * the share button visible.
     */
    public boolean showFavorAndShare = true;
    /**
     * When false, updateLayoutState hides the comment-count button after choosing a layout,
     * whatever the count.
     */
    boolean canChangeWithCommentAndDetail = true;
    /**
     * Passed to the publish dialog, to the like/collect report in doFavor and, through getVid, to
     * the video card reports.
     */
    String vid = "";
    String graphicLiveChlid = "";
    String img = "";
    public String detailAlgo = "";
    /**
     * Empty means updateLayoutState uses the default input text chosen by comment count; any other
     * text replaces it.
     */
    private String inputHint = "";
    private boolean visibleFlag = true;
    /**
     * One listener shared by the comment button, the input box (unless overridden), the share
     * button, the favour icon and the audio switch; it branches on the tapped view's id.
     */
    View.OnClickListener clickListener = new com.tencent.reading.utils.ThrottledClickListener() {
        @Override
        public void onSingleClick(View view) {
            int id = view.getId();
            String videoId = "";
            // Comment-count button: it reports, notifies the host listener, then sends the video
            // and comment click reports; it opens no screen itself.
            if (id == R.id.comment_icon_img_layout) {
                if (!(WritingCommentView.this.context instanceof KkShortVideoDetailActivity)) {
                    Properties properties = new PropertiesSafeWrapper();
                    properties.put("article_type",
                            WritingCommentView.this.item != null ? WritingCommentView.this.item.getArticletype() : "");
                    Context reportContext;
                    String eventId;
                    // The event id differs only by page: detail page (pageType 0) versus comment
                    // page.
                    if (WritingCommentView.this.pageType == 0) {
                        reportContext = WritingCommentView.this.context;
                        eventId = "boss_comment_list_click_comment_or_sofa_btn";
                    } else {
                        reportContext = WritingCommentView.this.context;
                        eventId = "boss_comment_list_click_btn";
                    }
                    com.tencent.reading.report.BossReporter.trackCustomEvent(reportContext, eventId, properties);
                }
                if (WritingCommentView.this.detailCommentChangeListener != null) {
                    WritingCommentView.this.detailCommentChangeListener.onCommentChange();
                }
                // videoId stays empty when the item carries no video data, and the report is still
                // sent with empty ids.
                if (com.tencent.reading.kkvideo.report.VideoPageState.isVideoDetailPage()) {
                    if (WritingCommentView.this.item != null
                            && WritingCommentView.this.item.getVideo_channel() != null
                            && WritingCommentView.this.item.getVideo_channel().getVideo() != null) {
                        videoId = WritingCommentView.this.item.getVideo_channel().getVideo().getVid();
                    }
                    com.tencent.reading.kkvideo.report.VideoReportHelper.reportCardAction("toolBar", "commentBtn", videoId,
                            WritingCommentView.this.detailAlgo, videoId);
                }
                com.tencent.reading.utils.CommentClickReporter.reportCommentClick(WritingCommentView.this.item,
                        WritingCommentView.this.channelId);
            } else if (id != R.id.write_comment_icon && id != R.id.btn_input) {
                // This is the id that audioSwitchIcon is looked up by in inflateFullLayout. Audio
                // input starts only when writing is allowed, the bar is on a rose detail and audio
                // switching is on.
                if (id == 2131361981) {
                    if (!WritingCommentView.this.canWrite || !WritingCommentView.this.isRoseDetail
                            || !WritingCommentView.this.canSwitchAudio) {
                        return;
                    }
                    WritingCommentView.this.startAudioInput();
                } else {
                    int shareId = -1;
                    // A share target view tagged by setShareIcon: its Integer tag is the share id,
                    // so an untagged view does nothing. It shares straight to that target instead
                    // of opening the share list.
                    if (id == 2131365254) {
                        if (WritingCommentView.this.shareManager == null || !(view.getTag() instanceof Integer)) {
                            return;
                        }
                        // On video detail pages the share is redirected to the video detail
                        // channel and algorithm before it runs.
                        if (WritingCommentView.this.isFromDetail) {
                            WritingCommentView.this.shareManager.setChannelId(VideoDetailBaseFragment.CHANNEL_ID);
                            WritingCommentView.this.shareManager.setVideoAlgo(WritingCommentView.this.detailAlgo);
                            if (WritingCommentView.this.item != null
                                    && WritingCommentView.this.item.getVideo_channel() != null
                                    && WritingCommentView.this.item.getVideo_channel().getVideo() != null) {
                                String vid = WritingCommentView.this.item.getVideo_channel().getVideo().getVid();
                                com.tencent.reading.kkvideo.report.VideoReportHelper.reportCardAction("toolBar", "shareBtn",
                                        vid, WritingCommentView.this.detailAlgo, vid);
                            }
                        }
                        if (WritingCommentView.this.shareBtnListener != null) {
                            WritingCommentView.this.shareBtnListener.shareBtnOnClick();
                        }
                        if (view.getTag() instanceof Integer) {
                            shareId = (Integer) view.getTag();
                        }
                        // The share service maps the id to the element name for the report;
                        // doShareById returns the target name, and reportShareTo skips an empty
                        // one.
                        IShareService service = AppManifest.getInstance().queryService(IShareService.class);
                        WritingCommentView.this.shareManager.setBossParams("bottom_bar",
                                com.tencent.reading.boss.good.params.constants.ElementInfoFactory.buttonElement(
                                        service.getExplicitShareElement(shareId),
                                        WritingCommentView.this.item != null ? WritingCommentView.this.item.getId()
                                                : videoId));
                        WritingCommentView.this.shareManager.setShareDataClickFrom("bottom_waixian");
                        String shareTo = WritingCommentView.this.shareManager.doShareById(shareId);
                        WritingCommentView.this.reportShareTo(shareTo);
                    } else if (id == R.id.share_icon_layout) {
                        if (WritingCommentView.this.shareManager == null) {
                            return;
                        }
                        if (WritingCommentView.this.isFromDetail) {
                            WritingCommentView.this.shareManager.setChannelId(VideoDetailBaseFragment.CHANNEL_ID);
                            WritingCommentView.this.shareManager.setVideoAlgo(WritingCommentView.this.detailAlgo);
                            if (WritingCommentView.this.item != null
                                    && WritingCommentView.this.item.getVideo_channel() != null
                                    && WritingCommentView.this.item.getVideo_channel().getVideo() != null) {
                                String vid = WritingCommentView.this.item.getVideo_channel().getVideo().getVid();
                                com.tencent.reading.kkvideo.report.VideoReportHelper.reportCardAction("toolBar", "shareBtn",
                                        vid, WritingCommentView.this.detailAlgo, vid);
                            }
                        }
                        if (WritingCommentView.this.shareBtnListener != null) {
                            WritingCommentView.this.shareBtnListener.shareBtnOnClick();
                        }
                        int tagShareId = view.getTag() instanceof Integer ? ((Integer) view.getTag()).intValue() : shareId;
                        WritingCommentView.this.shareManager.setBossParams("bottom_bar",
                                com.tencent.reading.boss.good.params.constants.ElementInfoFactory.buttonElement("share",
                                        WritingCommentView.this.item != null ? WritingCommentView.this.item.getId() : ""));
                        WritingCommentView.this.shareManager.showShareList(WritingCommentView.this.context, 200);
                        WritingCommentView.this.reportShareBottom(tagShareId);
                        com.tencent.reading.boss.good.event.reporter.UserActionReporter.create().setPageArea("bottom_bar")
                                .setRef(com.tencent.reading.boss.good.params.constants.ParamsFactory.createParams100201())
                                .setElementInfo(com.tencent.reading.boss.good.params.constants.ElementInfoFactory.buttonElement("share",
                                        WritingCommentView.this.item != null ? WritingCommentView.this.item.getId()
                                                : videoId)).report();
                    } else if (id == R.id.favor_icon) {
                        // Favouring needs an item; with none the tap is ignored before any report.
                        if (WritingCommentView.this.item == null) {
                            return;
                        }
                        // Announces the removal only once setFavor has cleared isFavored; an
                        // aborted or deferred toggle sends nothing here.
                        boolean wasFavored = WritingCommentView.this.isFavored;
                        WritingCommentView.this.setFavor(!wasFavored, true);
                        if (wasFavored && !WritingCommentView.this.isFavored) {
                            LocalBroadcastManager broadcastManager =
                                    LocalBroadcastManager.getInstance(WritingCommentView.this.context);
                            Intent intent = new Intent();
                            intent.setAction("com.tencent.reading.favoritemchange");
                            intent.putExtra("itemid", WritingCommentView.this.item.getId());
                            broadcastManager.sendBroadcast(intent);
                        }
                        // These reports read isFavored after the toggle, so when setFavor returned
                        // early (offline, or waiting for login) the labels describe the unchanged
                        // state.
                        com.tencent.reading.report.BossReporter2.reportCommentListFavorClick(WritingCommentView.this.pageType,
                                WritingCommentView.this.item != null ? WritingCommentView.this.item.getArticletype()
                                        : videoId);
                        WritingCommentView writingCommentView = WritingCommentView.this;
                        writingCommentView.reportClick(writingCommentView.favorIcon,
                                !WritingCommentView.this.isFavored ? "cancel_collect" : "click_collect",
                                "collect_button");
                        // Only video detail and album detail pages send the extra card report,
                        // with "selected" when the item ends up favoured.
                        if (com.tencent.reading.kkvideo.report.VideoPageState.getCurrentPageId().equals("videodetailPage")
                                || com.tencent.reading.kkvideo.report.VideoPageState.getCurrentPageId().equals("albumDetailPage")) {
                            String vid;
                            String algo;
                            String reportVid;
                            String state;
                            if (!WritingCommentView.this.isFavored) {
                                vid = WritingCommentView.this.getVid();
                                algo = WritingCommentView.this.detailAlgo;
                                reportVid = WritingCommentView.this.getVid();
                                state = "unselected";
                            } else {
                                vid = WritingCommentView.this.getVid();
                                algo = WritingCommentView.this.detailAlgo;
                                reportVid = WritingCommentView.this.getVid();
                                state = "selected";
                            }
                            com.tencent.reading.kkvideo.report.VideoReportHelper.reportCardActionWithPosition("toolBar",
                                    "collectBtn", state, vid, algo, reportVid);
                        }
                    }
                }
            } else {
                // Taps with the write icon or input box id: report the open-dialog click, then go
                // through startWriteComment with the input-box id, so both are reported with
                // source input_box.
                com.tencent.reading.report.BossReporter2.reportCommentOpenDialogClick(WritingCommentView.this.pageType);
                WritingCommentView.this.startWriteComment(R.id.btn_input);
            }
        }
    };

    /**
     * Every constructor goes through init, which reads the styled attributes and inflates one of
     * two layouts.
     */
    public WritingCommentView(Context context) {
        super(context, null);
        init(context, null, false);
    }

    public WritingCommentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet, false);
    }

    public WritingCommentView(Context context, boolean simpleMode) {
        super(context, null);
        init(context, null, simpleMode);
    }

    /**
     * Falls back to the shared clickListener when no custom input listener has been set.
     */
    private View.OnClickListener getInputBtnListener() {
        View.OnClickListener onClickListener = this.inputBtnListener;
        return onClickListener == null ? this.clickListener : onClickListener;
    }

    /**
     * Scale for the input background width, from the smallest screen width in dp: above 600 gives
     * 1.6666666, above 480 gives 1.3333334, above 400 gives 1.1416667, and anything else gives
     * width/360. Example: 360dp gives 1.0, so the box is 140dp; 393dp gives 393/360 ≈ 1.0917,
     * about 152.8dp; 411dp falls in the third tier, 140 × 1.1416667 ≈ 159.8dp. Exactly 480 or 600
     * divides to the same value as the tier above, but exactly 400 gives ≈ 1.111.
     */
    private float getScaleUsingSwdp() {
        int smallestWidthDp = this.context.getResources().getConfiguration().smallestScreenWidthDp;
        if (smallestWidthDp > 600) {
            return 1.6666666f;
        }
        if (smallestWidthDp > 480) {
            return 1.3333334f;
        }
        if (smallestWidthDp > 400) {
            return 1.1416667f;
        }
        return smallestWidthDp / 360.0f;
    }

    /**
     * Full layout path: inflate, look up the views and wire the listeners, then apply the theme,
     * which needs those views in place.
     */
    private void initView(Context context, AttributeSet attributeSet) {
        this.context = context;
        inflateFullLayout();
        applyTheme();
    }

    private void init(Context context, AttributeSet attributeSet, boolean simpleMode) {
        this.context = context;
        // With a null attribute set every attribute falls back to its default, so bars built in
        // code get false for all three flags unless simpleMode is passed.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.WritingCommentBar);
        // simpleMode true forces the simple layout whatever the XML attribute says.
        this.isSimpleMode = simpleMode || typedArray.getBoolean(6, false);
        // The flags are read before inflation because applyTheme, hideAll and initListeners
        // consult isBlack, isRoseDetail and isSimpleMode while the view is built.
        this.isBlack = typedArray.getBoolean(4, false);
        this.isRoseDetail = typedArray.getBoolean(5, false);
        typedArray.recycle();
        if (this.isSimpleMode) {
            initSimpleMode(context);
        } else {
            initView(context, attributeSet);
        }
        // Widens the input background to 140dp times getScaleUsingSwdp; the cast needs v_comment
        // to sit in a LinearLayout, and a layout without v_comment keeps its XML width.
        View commentView = findViewById(R.id.v_comment);
        if (commentView != null) {
            ((LinearLayout.LayoutParams) commentView.getLayoutParams()).width = (int) (DeviceUtils.dipToPx(140) * getScaleUsingSwdp());
        }
    }

    /**
     * Tints the favour animation only in the day theme and only when a filter is held; in dark
     * themes the animation keeps its own colours.
     */
    private void applyColorFilter(LottieAnimationView lottieAnimationView) {
        if (!this.isRoseBlack && !this.isBlack && lottieAnimationView != null) {
            PorterDuffColorFilter filter = this.colorFilter;
            if (filter != null) {
                lottieAnimationView.setColorFilter(filter);
            }
        }
    }

    /**
     * Each method that picks a whole layout begins with hideAll and then lists every element it
     * shows; the input box and share button are not touched by hideAll, so they keep their
     * previous visibility unless shown again.
     */
    private void showCommentPageNoCount() {
        hideAll();
        TextView textView = this.btnInput;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        this.writeCommentIcon.setVisibility(View.VISIBLE);
        this.commentIconLayout.setVisibility(View.VISIBLE);
        showOriginalNewsIcon();
    }

    /**
     * Counterpart of applyColorFilter and likewise a no-op in dark themes; doFavor calls it before
     * playing so the filled frames keep their own colours.
     */
    private void removeColorFilter(LottieAnimationView lottieAnimationView) {
        if (!this.isRoseBlack && !this.isBlack && lottieAnimationView != null) {
            lottieAnimationView.clearColorFilter();
        }
    }

    /**
     * Only attaches report ids and a first-level comment type to the write icon and the input box;
     * nothing is reported until those views are tapped.
     */
    private void setWriteCommentReportParams(String commentId) {
        reportClick(this.writeCommentIcon, "click_write_comment", "write_comment_button");
        reportClick(this.btnInput, "click_write_comment", "write_comment_button");
        com.tencent.mtt.base.stat.VideoReporter.setElementParam(this.writeCommentIcon, "comment_type", "first_level");
        com.tencent.mtt.base.stat.VideoReporter.setElementParam(this.btnInput, "comment_type", "first_level");
    }

    /**
     * Comment page with a zero count: the comment icon is shown instead of a number.
     */
    private void showCommentPageEmpty() {
        hideAll();
        this.commentIconLayout.setVisibility(View.VISIBLE);
        this.commentIcon.setVisibility(View.VISIBLE);
        TextView textView = this.btnInput;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        this.writeCommentIcon.setVisibility(View.VISIBLE);
    }

    // Returns whether the item can be favored; also remembers the second flag for the favor request.
    private boolean canFavor() {
        Pair articleFlags = com.tencent.reading.favor.FavorManager.getArticleFlags(this.item, this.newsDetail);
        this.favorExtraFlag = (Boolean) articleFlags.second;
        return (Boolean) articleFlags.first;
    }

    /**
     * Detail page with no comments: showSofaText puts a fixed prompt in the count text instead of
     * a number.
     */
    private void showDetailSofa() {
        hideAll();
        this.commentIconLayout.setVisibility(View.VISIBLE);
        TextView textView = this.btnInput;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        this.writeCommentIcon.setVisibility(View.VISIBLE);
        showSofaText();
    }

    private void refreshThemeState() {
        isDayTheme();
    }

    /**
     * Shows the favour icon from the current isFavored at once, then reads the cached favour state
     * for the item's favour id on a pool thread and posts it back to the main thread. shownState
     * guards the update: if isFavored changed while the read ran (a tap, an event, a login
     * result), the cached value is dropped so it can't undo that change. When canFavor is false
     * the icon keeps the visibility it had.
     */
    private void addFavorBtn() {
        if (canFavor()) {
            updateFavorIcon();
            this.favorIcon.setVisibility(View.VISIBLE);
            final boolean shownState = this.isFavored;
            com.tencent.reading.task.ThreadPoolHelper.execute(new com.tencent.reading.task.NamedTask("WritingCommentView_addFavorBtn") {
                @Override
                public void run() {
                    try {
                        final boolean cached = com.tencent.reading.cache.FavorSyncHelper.getInstance()
                                .isFavor(WritingCommentView.this.item.getFavorId(), 0);
                        com.tencent.reading.dispatch.MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (WritingCommentView.this.isFavored == shownState) {
                                    WritingCommentView.this.isFavored = cached;
                                    WritingCommentView.this.updateFavorIcon();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 3);
        }
    }

    /**
     * Inflates the full bar into this view. The share button starts disabled until
     * updateShareState checks the item, and the favour and share icons get a touch area 10dp
     * larger on each side.
     */
    private void inflateFullLayout() {
        LayoutInflater.from(this.context).inflate(2131559443, this, true);
        this.writeCommentIcon = (IconFont) findViewById(R.id.write_comment_icon);
        this.commentNumText = (TextView) findViewById(R.id.comment_num);
        this.originalNewsIcon = (IconFont) findViewById(R.id.original_news);
        this.commentIcon = (IconFont) findViewById(R.id.comment_icon);
        this.audioSwitchIcon = (IconFont) findViewById(2131361981);
        this.btnInput = (TextView) findViewById(R.id.btn_input);
        (this.shareIconLayout = (FrameLayout) findViewById(R.id.share_icon_layout)).setEnabled(false);
        this.favorIconLayout = (FrameLayout) findViewById(R.id.favor_icon_layout);
        this.favorIcon = (LottieAnimationView) findViewById(R.id.favor_icon);
        this.shareIcon = (IconFont) findViewById(R.id.share_icon);
        this.commentIconLayout = (RelativeLayout) findViewById(R.id.comment_icon_img_layout);
        int padding = DeviceUtils.dipToPx(10);
        ViewUtils.expandTouchArea(this.favorIcon, padding, padding, padding, padding);
        ViewUtils.expandTouchArea(this.shareIcon, padding, padding, padding, padding);
        initListeners();
        this.commentDisabledHint = com.tencent.reading.rss.channels.channel.ChannelItemUtils.getCommentDisabledText();
    }

    /**
     * Hides the toggled elements except the input box, the share button and the favour layout;
     * audioSwitchIcon is skipped in simple mode because inflateSimpleLayout does not look it up,
     * so it stays null there.
     */
    private void hideAll() {
        this.writeCommentIcon.setVisibility(View.GONE);
        this.commentNumText.setVisibility(View.GONE);
        this.originalNewsIcon.setVisibility(View.GONE);
        this.commentIconLayout.setVisibility(View.GONE);
        this.favorIcon.setVisibility(View.GONE);
        this.commentIcon.setVisibility(View.GONE);
        if (!this.isSimpleMode) {
            this.audioSwitchIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Live (rose) detail: with audio switching on, the audio icon stands in for the write icon;
     * otherwise the write icon and input box show, and an item that cannot be commented gets
     * another text and a null listener so taps do nothing. The favour icon sits 10dp from its
     * neighbour, and showFavorAndShare overrides whatever visibility addFavorBtn gave it.
     */
    private void showRoseDetailLayout() {
        hideAll();
        this.commentIconLayout.setVisibility(View.GONE);
        if (this.canSwitchAudio) {
            com.tencent.reading.report.BossReporter.trackCustomEvent(this.context, "boss_special_input_exposure");
            if (this.canSwitchAudio) {
                this.audioSwitchIcon.setVisibility(View.VISIBLE);
            }
        } else {
            this.writeCommentIcon.setVisibility(View.VISIBLE);
            TextView textView = this.btnInput;
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
                Item currentItem = this.item;
                if (currentItem != null && !currentItem.canBeCommented()) {
                    this.btnInput.setText(this.context.getResources().getString(2131756051));
                    this.btnInput.setOnClickListener(null);
                } else {
                    this.btnInput.setText(this.context.getResources().getString(2131756447));
                }
            }
        }
        addFavorBtn();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.favorIcon.getLayoutParams();
        marginLayoutParams.leftMargin = DeviceUtils.dipToPx(10);
        this.favorIcon.setLayoutParams(marginLayoutParams);
        if (!this.showFavorAndShare) {
            this.favorIcon.setVisibility(View.GONE);
            this.shareIconLayout.setVisibility(View.GONE);
        } else {
            this.favorIcon.setVisibility(View.VISIBLE);
            this.shareIconLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Short-video detail: only the write icon and the input box show; the favour icon stays hidden
     * because this path does not call addFavorBtn.
     */
    private void showKuaiShouLayout() {
        hideAll();
        this.commentIconLayout.setVisibility(View.GONE);
        this.writeCommentIcon.setVisibility(View.VISIBLE);
        TextView textView = this.btnInput;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            this.btnInput.setText(2131756447);
        }
    }

    /**
     * Used while replying to a live comment: the input text becomes the reply prompt, and
     * startWriteComment attaches the converted reply comment when the input box is tapped.
     */
    private void showRoseReplyLayout() {
        hideAll();
        this.commentIconLayout.setVisibility(View.GONE);
        this.writeCommentIcon.setVisibility(View.VISIBLE);
        TextView textView = this.btnInput;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            this.btnInput.setText(R.string.rose_reply_comment);
        }
        addFavorBtn();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.favorIcon.getLayoutParams();
        marginLayoutParams.leftMargin = DeviceUtils.dipToPx(10);
        this.favorIcon.setLayoutParams(marginLayoutParams);
    }

    /**
     * Detail page with comments: the count text and originalNewsIcon show next to the input box
     * and write icon.
     */
    private void showDetailWithCount() {
        hideAll();
        this.commentIconLayout.setVisibility(View.VISIBLE);
        this.commentNumText.setVisibility(View.VISIBLE);
        this.originalNewsIcon.setVisibility(View.VISIBLE);
        TextView textView = this.btnInput;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        this.writeCommentIcon.setVisibility(View.VISIBLE);
    }

    private void showCommentPageWithCount() {
        hideAll();
        this.commentIconLayout.setVisibility(View.VISIBLE);
        this.commentIcon.setVisibility(View.VISIBLE);
        TextView textView = this.btnInput;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        this.writeCommentIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Detail page with a negative count: no count text, but showOriginalNewsIcon shows
     * originalNewsIcon in a fixed colour.
     */
    private void showDetailNoCount() {
        hideAll();
        TextView textView = this.btnInput;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        this.writeCommentIcon.setVisibility(View.VISIBLE);
        this.commentIconLayout.setVisibility(View.VISIBLE);
        showOriginalNewsIcon();
    }

    /**
     * Sets the fixed colour on each call, after any colour applyTheme gave the icon.
     */
    private void showOriginalNewsIcon() {
        this.originalNewsIcon.setIconColor(Color.parseColor("#66444444"));
        this.originalNewsIcon.setVisibility(View.VISIBLE);
        this.commentIconLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the count text with a fixed prompt in place of a number.
     */
    private void showSofaText() {
        this.commentNumText.setText("\u62a2\u6c99\u53d1");
        this.commentNumText.setVisibility(View.VISIBLE);
        this.originalNewsIcon.setVisibility(View.VISIBLE);
        this.commentIconLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Consumer callback for the login subscription opened in setFavor; that stream is typed to
     * AccountValueEvent, so the cast holds.
     */
    @Override
    public void accept(Object o) throws Exception {
        onLoginEvent((com.tencent.thinker.framework.base.account.event.AccountValueEvent) o);
    }

    public TextView getBtnInput() {
        return this.btnInput;
    }

    public String getImg() {
        return this.img;
    }

    public SimpleNewsDetail getNewsDetail() {
        return this.newsDetail;
    }

    public QaToolBarClickListener getOnQaToolBarClickListener() {
        return this.qaToolBarClickListener;
    }

    public com.tencent.reading.publish.audio2.PublishDialogFragment.Callback getPublishDialogCallBack() {
        return this.publishDialogCallBack;
    }

    /**
     * Returns the share button's layout, which is what receives clicks and the enabled state.
     */
    public View getShareImage() {
        return this.shareIconLayout;
    }

    /**
     * Overridable so a subclass can inflate another simple layout that uses the same view ids.
     */
    protected int getSimpleViewId() {
        return R.layout.view_writing_comment_simple;
    }

    public String getVid() {
        return this.vid;
    }

    public void setAudioPublishListener(com.tencent.reading.publish.audio2.AudioPublishDialogFragment.AudioDialogListener listener) {
        this.audioPublishListener = listener;
    }

    public void setAudioRecordListener(com.tencent.reading.publish.audio.AudioRecorder.AudioRecorderListener listener) {
        this.audioRecordListener = listener;
    }

    @Override
    public void setCanChangeWithCommentAndDetail(boolean z) {
        this.canChangeWithCommentAndDetail = z;
    }

    public void setCanSwitchAudio(boolean z) {
        this.canSwitchAudio = z;
    }

    /**
     * A comment set here is sent as the transferred comment by startWriteComment and replaces a
     * rose reply comment under the same key.
     */
    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void setCommentContentDes(String description) {
        TextView textView = this.commentNumText;
        if (textView != null) {
            textView.setContentDescription(description);
        }
    }

    /**
     * Persists the read mark under the item id, where setItem later finds it through
     * CommentReadPrefs; without an item it does nothing.
     */
    public void setCommentHadRead() {
        Item currentItem = this.item;
        if (currentItem != null) {
            com.tencent.reading.shareprefrence.CommentReadPrefs.markCommentRead(currentItem.getId());
            this.commentHadRead = true;
        }
    }

    /**
     * Text first, then the -1 marker: 10000 and up goes through StringUtils.formatCount, 1 to 9999
     * is shown as plain digits (42 → "42", 1500 → "1500"), and zero or less clears the text.
     * Afterwards a comment id of "-1" or a forbidden item sets the stored count to -1, so the text
     * can show a number while the layout switches to the no-count state. Every call ends in
     * updateLayoutState.
     */
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
        TextView textView;
        String text;
        if (commentNum >= 10000) {
            textView = this.commentNumText;
            text = StringUtils.formatCount(commentNum);
            textView.setText(text);
        } else {
            StringBuilder builder;
            if (commentNum >= 1000) {
                textView = this.commentNumText;
                builder = new StringBuilder();
                text = builder.append("").append(commentNum).toString();
                textView.setText(text);
            } else if (commentNum <= 0) {
                this.commentNumText.setText("");
            } else {
                textView = this.commentNumText;
                builder = new StringBuilder();
                text = builder.append("").append(commentNum).toString();
                textView.setText(text);
            }
        }
        // Changes only the field, not the text set above; updateLayoutState reads the -1 and shows
        // the disabled hint.
        Item currentItem = this.item;
        if (currentItem != null
                && ("-1".equals(currentItem.getCommentid())
                || com.tencent.reading.shareprefrence.ForbiddenCommentPrefs.isForbidden(this.item.getId()))) {
            this.commentNum = -1;
        }
        updateLayoutState();
    }

    /**
     * Marks the comments read only for page == 1; pageType becomes 0 whatever page is.
     */
    public void setDCPage(int page) {
        if (page == 1) {
            Item currentItem = this.item;
            if (currentItem != null) {
                com.tencent.reading.shareprefrence.CommentReadPrefs.markCommentRead(currentItem.getId());
                this.commentHadRead = true;
            }
        }
        this.pageType = 0;
    }

    public void setDetailAlgo(String str) {
        this.detailAlgo = str;
    }

    public void setDetailCommentChangeClick(DetailCommentChangeListener detailCommentChangeListener) {
        this.detailCommentChangeListener = detailCommentChangeListener;
    }

    /**
     * Only the input box and the comment button follow; share and favour keep their own enabled
     * state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        TextView textView = this.btnInput;
        if (textView != null) {
            textView.setEnabled(enabled);
        }
        this.commentIconLayout.setEnabled(enabled);
    }

    /**
     * Marks the favour layout as not important for accessibility (2) and the icon as important
     * (1), so a screen reader announces the icon itself with this description; below Jelly Bean
     * nothing changes.
     */
    public void setFavorContentDes(String description) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View layout = findViewById(R.id.favor_icon_layout);
            if (layout != null) {
                ViewCompat.setImportantForAccessibility(layout, 2);
            }
            LottieAnimationView favorView = this.favorIcon;
            if (favorView != null) {
                ViewCompat.setImportantForAccessibility(favorView, 1);
                this.favorIcon.setContentDescription(description);
            }
        }
    }

    /**
     * Ignored while the remote config's getDisableBottomComments returns 1; otherwise it only
     * stores the flag.
     */
    public void setHideCommentNum(boolean hideCommentNum) {
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getDisableBottomComments() == 1) {
            return;
        }
        this.hideCommentNum = hideCommentNum;
    }

    public void setImg(String str) {
        this.img = str;
    }

    public void setInputBtnListener(View.OnClickListener onClickListener) {
        this.inputBtnListener = onClickListener;
    }

    public void setInputContentDes(String description) {
        TextView textView = this.btnInput;
        if (textView != null) {
            textView.setContentDescription(description);
        }
    }

    public void setInputHint(String str) {
        this.inputHint = str;
    }

    /**
     * A no-op when the value is unchanged. Otherwise it re-themes, rewrites the count
     * (setCommentNum already runs updateLayoutState, so the layout is built twice) and re-renders
     * the favour icon, since applyTheme may have swapped its animation.
     */
    public void setIsBlack(boolean isBlack) {
        if (this.isBlack == isBlack) {
            return;
        }
        this.isBlack = isBlack;
        applyTheme();
        setCommentNum(this.commentNum);
        updateLayoutState();
        setFavored(this.isFavored);
    }

    public void setIsFromDetail(boolean z) {
        this.isFromDetail = z;
    }

    /**
     * Loads the item: read state from prefs, comment count from the note count string (null or
     * non-numeric such as "abc" gives 0, "37" gives 37), then setCommentNum builds the layout.
     * Report params are attached to the comment, write and share views. updateShareState runs even
     * for a null item, and a null item keeps the previous channel id.
     */
    @Override
    public void setItem(String channelId, Item item) {
        this.item = item;
        if (item != null) {
            this.channelId = channelId;
            this.commentHadRead = com.tencent.reading.shareprefrence.CommentReadPrefs.isCommentRead(item.getId());
            try {
                this.commentNum = this.item.getNotecount() == null ? 0 : Integer.parseInt(this.item.getNotecount());
            } catch (Exception e) {
                this.commentNum = 0;
            }
            setCommentNum(this.commentNum);
            reportClick(this.commentIconLayout, "click_comment", "comment_button");
            setWriteCommentReportParams(this.item.commentid);
            reportClick(this.shareIconLayout, "click_share", "share_button");
        }
        updateShareState();
    }

    /**
     * Swaps the item without parsing the count or redrawing, so the bar keeps the old count until
     * setCommentNum or refresh runs.
     */
    public void setItemWithoutChangeNum(String channelId, Item item) {
        this.item = item;
        if (item != null) {
            this.channelId = channelId;
        }
    }

    public void setKuaiShouDetail(boolean z) {
        this.isKuaiShouDetail = z;
    }

    public void setNewsDetail(SimpleNewsDetail simpleNewsDetail) {
        this.newsDetail = simpleNewsDetail;
    }

    public void setOnPublishClick(OnPublishClickListener onPublishClickListener) {
        this.onPublishClickListener = onPublishClickListener;
    }

    public void setOpenFrom(String str) {
        this.openFrom = str;
    }

    public void setOrignalNewsContentDes(String description) {
        IconFont font = this.originalNewsIcon;
        if (font != null) {
            font.setContentDescription(description);
        }
    }

    public void setPublishDialogCallBack(com.tencent.reading.publish.audio2.PublishDialogFragment.Callback publishDialogCallBack) {
        this.publishDialogCallBack = publishDialogCallBack;
    }

    public void setReply_id(String str) {
        this.replyId = str;
    }

    /**
     * Unlike setIsBlack this re-themes on every call and does not rebuild the layout or the favour
     * icon.
     */
    public void setRoseBlack(boolean isRoseBlack) {
        this.isRoseBlack = isRoseBlack;
        applyTheme();
    }

    public void setRoseDetail(boolean z) {
        this.isRoseDetail = z;
    }

    public void setRoseReplyComment(RoseComment roseComment) {
        this.roseReplyComment = roseComment;
    }

    public void setShareBtnListener(ShareBtnListener shareBtnListener) {
        this.shareBtnListener = shareBtnListener;
    }

    public void setShareImageContentDes(String description) {
        View view = this.shareIconLayout;
        if (view != null) {
            view.setContentDescription(description);
        }
    }

    public void setShareManager(com.tencent.reading.share.ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    /**
     * Replaces the shared click handler on the share button, so the share branch of clickListener
     * no longer runs for it.
     */
    public void setShareOnClickListener(View.OnClickListener onClickListener) {
        this.shareIconLayout.setOnClickListener(onClickListener);
    }

    @Override
    public void setShowFavorAndShare(boolean z) {
        this.showFavorAndShare = z;
    }

    public void setToCancel(boolean z) {
        this.toCancel = z;
    }

    public void setVid(String str) {
        this.vid = str;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Hides the bar's child with this id; an id the bar doesn't hold changes nothing.
     */
    public void hideView(int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {
        updateLayoutState();
    }

    /**
     * Picks one layout in priority order: short-video detail, rose reply, rose detail, then the
     * detail or comment page by count (positive, zero, negative). The first three return early, so
     * none of the steps below run for them, including the input text, the dark text colour and
     * updateShareState.
     */
    public void updateLayoutState() {
        if (this.isKuaiShouDetail) {
            showKuaiShouLayout();
            return;
        }
        if (this.roseReplyComment != null) {
            showRoseReplyLayout();
            return;
        }
        if (this.isRoseDetail) {
            showRoseDetailLayout();
            return;
        }
        // Example: pageType 0 with commentNum 12 shows the count layout, 0 shows the prompt
        // layout, and -1 (forbidden item) shows the no-count layout.
        if (this.pageType == 0) {
            int count = this.commentNum;
            if (count > 0) {
                showDetailWithCount();
            } else if (count == 0) {
                showDetailSofa();
            } else if (count < 0 || !com.tencent.reading.utils.ArticleConfigHelper.isCommentable(this.item)) {
                showDetailNoCount();
            }
        } else {
            int count = this.commentNum;
            if (count > 0) {
                showCommentPageWithCount();
            } else if (count == 0) {
                showCommentPageEmpty();
            } else if (count < 0 || !com.tencent.reading.utils.ArticleConfigHelper.isCommentable(this.item)) {
                showCommentPageNoCount();
            }
        }
        if (!this.canChangeWithCommentAndDetail) {
            this.commentIconLayout.setVisibility(View.GONE);
        }
        // Runs after the layout so canFavor can bring back the favour icon that hideAll hid.
        addFavorBtn();
        Item currentItem = this.item;
        // Items of article type "88" never show the comment button, and when comments are disabled
        // they keep their input text and listener.
        if (currentItem != null && "88".equals(currentItem.getArticletype())) {
            this.commentIconLayout.setVisibility(View.GONE);
        }
        TextView textView;
        View.OnClickListener listener;
        // Commentable with a non-negative count: the input shows the custom hint if one was set,
        // else a zero-count or non-zero text, and gets the input listener back after a disabled
        // state set it to null.
        if (this.commentNum >= 0 && com.tencent.reading.utils.ArticleConfigHelper.isCommentable(this.item)) {
            if (this.btnInput != null) {
                if (TextUtils.isEmpty(this.inputHint)) {
                    TextView inputView;
                    int hintRes;
                    if (this.commentNum == 0) {
                        inputView = this.btnInput;
                        hintRes = 2131756448;
                    } else {
                        inputView = this.btnInput;
                        hintRes = 2131756447;
                    }
                    inputView.setText(hintRes);
                } else {
                    this.btnInput.setText(this.inputHint);
                }
                textView = this.btnInput;
                listener = getInputBtnListener();
                textView.setOnClickListener(listener);
            }
        } else {
            Item item2 = this.item;
            if (item2 != null && !"88".equals(item2.articletype)) {
                TextView inputView = this.btnInput;
                if (inputView != null) {
                    inputView.setText(this.commentDisabledHint);
                    textView = this.btnInput;
                    listener = null;
                    textView.setOnClickListener(listener);
                }
            }
        }
        // In the black theme the night text colour is set on every layout pass, after the input
        // text has been chosen.
        if (this.isBlack) {
            TextView inputView = this.btnInput;
            if (inputView != null) {
                inputView.setTextColor(this.context.getResources().getColor(R.color.round_corner_bg_night_color));
            }
        }
        updateShareState();
    }

    /**
     * Opens the publish dialog with a Bundle taken from an Intent's extras; the Intent itself is
     * never started. Nothing happens unless canWrite is set, and the publish listener fires before
     * any data is gathered.
     */
    public void startWriteComment(int viewId) {
        if (!this.canWrite) {
            return;
        }
        OnPublishClickListener listener = this.onPublishClickListener;
        if (listener != null) {
            listener.onPublish();
        }
        Intent intent = new Intent();
        intent.putExtra("com.tencent.reading.write.channel", this.channelId);
        intent.putExtra("com.tencent.reading.write", (Parcelable) this.item);
        intent.putExtra("com.tencent.reading.write.vid", this.vid);
        intent.putExtra("com.tencent.reading.write.graphiclivechlid", this.graphicLiveChlid);
        intent.putExtra("com.tencent.reading.write.img", this.img);
        intent.putExtra("com.tencent.reading.write.isRoseDetail", this.isRoseDetail);
        intent.putExtra("com.tencent.reading.write.replyid", this.replyId);
        String articleType = "";
        com.tencent.reading.boss.good.event.reporter.UserActionReporter reporter;
        Item currentItem;
        // The sofa id and the input box both tag the area as bottom_bar and report a comment
        // element with their source; any other id adds neither the extras nor this report.
        if (viewId == 2131364566) {
            intent.putExtra("write_comment_area", "bottom_bar");
            intent.putExtra("write_comment_source", "sofa");
            String seqNo = this.item == null ? "" : this.item.getSeq_no();
            String videoCommon = this.item == null ? "" : this.item.getVideoCommon();
            com.tencent.reading.boss.good.event.reporter.UserActionReporter baseReporter =
                    com.tencent.reading.boss.good.event.reporter.UserActionReporter.create()
                            .setPageArea("bottom_bar")
                            .setRef(com.tencent.reading.boss.good.params.constants.ParamsFactory.createParams101110());
            String itemId = this.item != null ? this.item.getId() : "";
            reporter = baseReporter.setElementInfo(com.tencent.reading.boss.good.params.constants.ElementInfoFactory.commentElement(
                    itemId, seqNo, videoCommon, "", this.item != null ? this.item.getCommentid() : "", "", ""))
                    .addExtra("source", "sofa");
            currentItem = this.item;
            if (currentItem != null) {
                articleType = currentItem.getArticletype();
            }
            reporter.addExtra("article_type", articleType).report();
        } else if (viewId == R.id.btn_input) {
            intent.putExtra("write_comment_area", "bottom_bar");
            intent.putExtra("write_comment_source", "input_box");
            String seqNo = this.item == null ? "" : this.item.getSeq_no();
            String videoCommon = this.item == null ? "" : this.item.getVideoCommon();
            com.tencent.reading.boss.good.event.reporter.UserActionReporter baseReporter =
                    com.tencent.reading.boss.good.event.reporter.UserActionReporter.create()
                            .setPageArea("bottom_bar")
                            .setRef(com.tencent.reading.boss.good.params.constants.ParamsFactory.createParams101110());
            String itemId = this.item != null ? this.item.getId() : "";
            reporter = baseReporter.setElementInfo(com.tencent.reading.boss.good.params.constants.ElementInfoFactory.commentElement(
                    itemId, seqNo, videoCommon, "", this.item != null ? this.item.getCommentid() : "", "", ""))
                    .addExtra("source", "input_box");
            currentItem = this.item;
            if (currentItem != null) {
                articleType = currentItem.getArticletype();
            }
            reporter.addExtra("article_type", articleType).report();
        }
        // The reply comment only goes along from the input box; a Comment set through setComment
        // is written afterwards under the same key and replaces it.
        RoseComment roseComment = this.roseReplyComment;
        if (roseComment != null && viewId == R.id.btn_input) {
            intent.putExtra("com.tencent.reading.write.tran", (Parcelable) roseComment.convertToComment());
        }
        Comment transComment = this.comment;
        if (transComment != null) {
            intent.putExtra("com.tencent.reading.write.tran", (Parcelable) transComment);
        }
        intent.putExtra("is_from_video_detail_page", this.isFromDetail);
        intent.putExtra("video_detail_page_algo", this.detailAlgo);
        // Short-video detail pages skip this page-level report.
        if (!(this.context instanceof KkShortVideoDetailActivity)) {
            PropertiesSafeWrapper wrapper;
            String page;
            if (this.pageType == 0) {
                wrapper = new PropertiesSafeWrapper();
                page = "detail";
            } else {
                wrapper = new PropertiesSafeWrapper();
                page = "comments";
            }
            wrapper.put("input_button_in_which_page", page);
            // A null item reports an empty article type.
            wrapper.put("article_type", this.item != null ? this.item.getArticletype() : "");
            com.tencent.reading.report.BossReporter.trackCustomEvent(this.context, "boss_comment_list_click_input_btn", wrapper);
        }
        // intent.getExtras() hands every extra put above to the dialog as one Bundle.
        com.tencent.reading.publish.audio2.PublishDialogFragment.open(this.context, intent.getExtras(), this.publishDialogCallBack);
    }

    protected void initSimpleMode(Context context) {
        this.context = context;
        inflateSimpleLayout();
        applyTheme();
    }

    /**
     * Tags a view with an element id and item-based params for the video reporter; it sends
     * nothing by itself.
     */
    protected void reportClick(View view, String actionId, String eid) {
        Map<String, Object> map = com.tencent.reading.report.helper.ItemReportHelper.buildReportParams(this.item);
        map.put("actionid", actionId);
        map.put("click_type", "single");
        map.put("eid", eid);
        com.tencent.mtt.base.stat.VideoReporter.setElementId(view, eid);
        com.tencent.mtt.base.stat.VideoReporter.setElementParams(view, map);
    }

    protected void setIconColor(IconFont iconFont, int color) {
        if (iconFont != null) {
            iconFont.setIconColor(color);
        }
    }

    /**
     * Handles one account event and then disposes the subscription, so each login attempt from
     * setFavor gets at most one reply. Type 1 performs the toggle that setFavor deferred, type 2
     * re-renders the unchanged state, type 5 re-renders and shows a toast for the current state,
     * and other types only dispose.
     */
    public void onLoginEvent(com.tencent.thinker.framework.base.account.event.AccountValueEvent event) {
        int mEventType = event.mEventType;
        if (mEventType != 1) {
            if (mEventType != 2) {
                if (mEventType == 5) {
                    setFavored(this.isFavored);
                    com.tencent.reading.utils.view.ToastHelper toastHelper;
                    Resources resources;
                    int resId;
                    if (this.isFavored) {
                        toastHelper = com.tencent.reading.utils.view.ToastHelper.getInstance();
                        resources = getResources();
                        resId = R.string.favor_succ;
                    } else {
                        toastHelper = com.tencent.reading.utils.view.ToastHelper.getInstance();
                        resources = getResources();
                        resId = R.string.favor_cancel;
                    }
                    toastHelper.showSuccess(resources.getString(resId));
                }
            } else {
                setFavored(this.isFavored);
            }
        } else {
            doFavor(!this.isFavored, true);
        }
        Disposable disposable = this.loginDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.loginDisposable.dispose();
        }
    }

    /**
     * An empty target name sends nothing; the channel name is added only when the channel id
     * resolves in ChannelsDatasManager.
     */
    public void reportShareTo(String shareTo) {
        String defaultReplyId = "";
        if (!"".equals(shareTo)) {
            PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();
            wrapper.put("boss_share_dialog_click_share_to", shareTo);
            String channel = this.channelId;
            if (channel != null) {
                wrapper.put("boss_share_dialog_click_channel_id", channel);
                Channel channelInfo = ChannelsDatasManager.getInstance().findChannelById(this.channelId);
                if (channelInfo != null) {
                    wrapper.put("boss_share_dialog_click_channel_name", channelInfo.getChannelName());
                }
            }
            wrapper.put("from", "bottom_waixian");
            wrapper.put("newsId", this.item == null ? "" : this.item.getId());
            wrapper.put("article_type", this.item == null ? "" : this.item.getArticletype());
            wrapper.put("reply_id", this.item != null ? this.item.getAnswerDetailOrigId() : defaultReplyId);
            wrapper.put("share_status", "all");
            com.tencent.reading.report.BossReporter.trackCustomEvent(this.context, "boss_share_dialog_click_btn", wrapper);
        }
    }

    public void setCanWrite(boolean z) {
        this.canWrite = z;
    }

    /**
     * Needs network and a logged-in user. Offline it shows a fail tip and returns with isFavored
     * untouched. When logged out it subscribes to account events, unless a live subscription
     * already exists, and opens the login dialog; onLoginEvent finishes the toggle.
     */
    public void setFavor(boolean favor, boolean needRequest) {
        if (!NetStatusReceiver.isNetworkAvailable()) {
            com.tencent.reading.utils.ToastManager.getInstance().showFailTip("\u5f53\u524d\u65e0\u7f51\u7edc");
            return;
        }
        // The requested value favor is not kept on the login path; after login, onLoginEvent toggles
        // whatever isFavored holds at that time.
        if (this.context != null) {
            if (com.tencent.thinker.framework.base.account.manager.UserInfoManager.getInstance().getUserInfo().isAvailable()) {
                doFavor(favor, needRequest);
            } else {
                Disposable disposable = this.loginDisposable;
                if (disposable == null || disposable.isDisposed()) {
                    this.loginDisposable = com.tencent.thinker.framework.base.event.RxBus.getInstance()
                            .toObservable(com.tencent.thinker.framework.base.account.event.AccountValueEvent.class)
                            .compose(RxLifecycleAndroid.bindView(this)).subscribe(this);
                }
                // The login outcome arrives as an AccountValueEvent on the subscription opened
                // above.
                com.tencent.thinker.bizservice.router.Router.build(this.context, "/login/dialog")
                        .withInt("com.tencent.reading.login_from", 13)
                        .withBoolean("com.tencent.reading.login_is_show_tips", false)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setRequestCode(101).navigate();
            }
        }
    }

    // True when the item has no comments yet on the detail page and commenting is enabled.
    public boolean isSofaState() {
        return this.commentNum == 0 && this.pageType == 0
                && com.tencent.reading.utils.ArticleConfigHelper.isCommentable(this.item);
    }

    /**
     * Tags the view with shareId, so the tagged-share branch of clickListener knows the target,
     * then sets its icon: 4 and 8 use drawables, 5, 1 and 0 use glyphs from the share service, and
     * any other non-negative id uses the default glyph. A negative id or a null view changes
     * nothing and returns false; every other path returns true.
     */
    public boolean setShareIcon(int shareId, IconFont iconFont, View view) {
        if (shareId >= 0 && iconFont != null && view != null) {
            view.setTag(Integer.valueOf(shareId));
            Resources resources;
            int drawableId;
            if (4 == shareId) {
                resources = AppGlobals.getApplication().getResources();
                drawableId = R.drawable.share_wechat_icon;
            } else {
                if (8 != shareId) {
                    // Default glyph for any id without its own branch below.
                    String string = AppGlobals.getApplication().getResources().getString(R.string.icon_biaoqing_pyq);
                    IShareService iShareService = AppManifest.getInstance().queryService(IShareService.class);
                    int iconFontColor = iShareService.getIconFontColor(R.color.share_icon_color);
                    int iconRes;
                    if (5 == shareId) {
                        iconRes = R.string.icon_fenxiang_qq;
                        string = iShareService.getIconFontStr(iconRes);
                    } else if (1 == shareId) {
                        iconRes = R.string.icon_fenxiang_qzone;
                        string = iShareService.getIconFontStr(iconRes);
                    } else if (shareId == 0) {
                        iconRes = R.string.icon_fenxiang_weibo;
                        string = iShareService.getIconFontStr(iconRes);
                    }
                    iconFont.setIconCodeAndColor(string, string, iconFontColor);
                    return true;
                }
                resources = AppGlobals.getApplication().getResources();
                drawableId = R.drawable.share_wx_friends_icon;
            }
            iconFont.setImageDrawable(resources.getDrawable(drawableId));
            return true;
        }
        return false;
    }

    /**
     * Opens the audio publish dialog with the item and channel; the recorder listener is attached
     * only when both the dialog and a listener exist. It does not check canWrite itself; the click
     * branch checks it before calling.
     */
    public void startAudioInput() {
        com.tencent.reading.report.BossReporter.trackCustomEvent(this.context, "boss_audio_input_click");
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.write", this.item);
        bundle.putString("com.tencent.reading.write.channel", this.channelId);
        com.tencent.reading.publish.audio2.AudioPublishDialogFragment dialog =
                com.tencent.reading.publish.audio2.AudioPublishDialogFragment.show(this.context, bundle, this.audioPublishListener);
        if (dialog != null) {
            com.tencent.reading.publish.audio.AudioRecorder.AudioRecorderListener listener = this.audioRecordListener;
            if (listener != null) {
                dialog.callback = listener;
            }
        }
    }

    /**
     * pageType is sent as key_page_pos, and the comment page (1) also adds comment_page. A shareId
     * of -1 reaches getShareFromStr when the button had no tag.
     */
    public void reportShareBottom(int shareId) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("article_id", this.item == null ? "" : this.item.getId());
        properties.put("article_type", this.item == null ? "" : this.item.getArticletype());
        properties.put("reply_id", this.item != null ? this.item.getAnswerDetailOrigId() : "");
        properties.put("key_page_pos", this.pageType);
        if (this.pageType == 1) {
            properties.put("comment_page", "comment_page");
        }
        properties.put("button_type", AppManifest.getInstance().queryService(IShareService.class).getShareFromStr(shareId));
        com.tencent.reading.report.BossReporter.trackCustomEvent(this.context, "boss_detail_share_bottom", properties);
    }

    /**
     * Sets the state and snaps the icon without animation or request; used to re-render after
     * login events, theme changes and failed requests.
     */
    public void setFavored(boolean isFavored) {
        this.isFavored = isFavored;
        updateFavorIcon();
    }

    /**
     * Applies the toggle locally first and then, if asked, sends it through FavorManager. The
     * animation only changes while the icon is visible, and a second favour while it plays leaves
     * it running. isFavored is set before the request completes, and a failure rolls it back to
     * !favor.
     */
    public void doFavor(final boolean favor, boolean needRequest) {
        if (this.favorIcon.getVisibility() == View.VISIBLE) {
            LottieAnimationView lottieAnimationView = this.favorIcon;
            if (favor) {
                if (!lottieAnimationView.isAnimating()) {
                    removeColorFilter(this.favorIcon);
                    this.favorIcon.playAnimation();
                }
            } else {
                lottieAnimationView.cancelAnimation();
                applyColorFilter(this.favorIcon);
                this.favorIcon.setProgress(0.0f);
            }
        }
        this.isFavored = favor;
        // needRequest is true for taps and login replays and false for ItemEvent replays; false
        // skips the network call and both callbacks.
        if (needRequest) {
            com.tencent.reading.favor.FavorManager.updateFavorState(this.context, favor, this.item, this.favorExtraFlag,
                    this.newsDetail, 1, this.channelId, false, new com.tencent.reading.favor.FavorManager.FavorCallback() {
                @Override
                public void onFavorFail(String reason) {
                    if (TextUtils.equals(reason, "favor_fail_auth")) {
                        com.tencent.reading.utils.view.ToastHelper.getInstance()
                                .showSuccess(AppGlobals.getApplication().getString(R.string.guest_ugc_favor_cannot_tip));
                        com.tencent.thinker.bizservice.router.Router.build(WritingCommentView.this.context, "/login/dialog")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withBoolean("com.tencent.reading.login_is_show_tips", true)
                                .withInt("com.tencent.reading.login_from", 13).navigate();
                    } else {
                        com.tencent.reading.utils.ToastManager toastHelper;
                        Resources resources;
                        int resId;
                        if (favor) {
                            toastHelper = com.tencent.reading.utils.ToastManager.getInstance();
                            resources = WritingCommentView.this.getResources();
                            resId = R.string.favor_cancel;
                        } else {
                            toastHelper = com.tencent.reading.utils.ToastManager.getInstance();
                            resources = WritingCommentView.this.getResources();
                            resId = R.string.favor_succ;
                        }
                        toastHelper.showFailTip(resources.getString(resId));
                    }
                    WritingCommentView.this.isFavored = !favor;
                    WritingCommentView.this.setFavored(!favor);
                }

                @Override
                public void onFavorSuccess(boolean favored) {
                    if (favored && WritingCommentView.this.item != null && DeviceUtils.isMiui()) {
                        com.tencent.reading.favorites.miui.MiuiFavoritesHelper.getInstance().sendToMiui(WritingCommentView.this.item);
                    }
                    com.tencent.thinker.framework.base.event.RxBus.getInstance()
                            .post(new com.tencent.reading.rss.event.ItemEvent(WritingCommentView.this.item, 1, "", favored));
                }
            });
        }
        // Sent whether or not needRequest is set, so replays from a favour ItemEvent broadcast too. An
        // item with an empty id sends nothing; isAdd is 1 when favoured, 0 otherwise.
        Item currentItem = this.item;
        if (currentItem != null && !StringUtils.isEmpty((CharSequence) currentItem.getId())) {
            Intent intent = new Intent("update_favor_status");
            intent.putExtra("isAdd", favor ? 1 : 0);
            intent.putExtra("newsId", this.item.getFavorId());
            intent.putExtra("channelId", this.item.getRealMediaId());
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        }
        // This report runs on every doFavor call, including ItemEvent replays.
        com.tencent.reading.rss.channels.formatter.VideoChannelFragment.reportLikeOrCollect(getContext(), favor, this.item, this.vid);
    }

    /**
     * Day theme means neither dark flag is set.
     */
    protected boolean isDayTheme() {
        return !this.isRoseBlack && !this.isBlack;
    }

    /**
     * Mirrors inflateFullLayout but does not look up audioSwitchIcon, so it stays null and the
     * isSimpleMode guards in hideAll and initListeners skip it.
     */
    protected void inflateSimpleLayout() {
        LayoutInflater.from(this.context).inflate(getSimpleViewId(), this, true);
        this.writeCommentIcon = (IconFont) findViewById(R.id.write_comment_icon);
        this.commentNumText = (TextView) findViewById(R.id.comment_num);
        this.originalNewsIcon = (IconFont) findViewById(R.id.original_news);
        this.commentIcon = (IconFont) findViewById(R.id.comment_icon);
        this.btnInput = (TextView) findViewById(R.id.btn_input);
        (this.shareIconLayout = findViewById(R.id.share_icon_layout)).setEnabled(false);
        this.favorIconLayout = (FrameLayout) findViewById(R.id.favor_icon_layout);
        this.favorIcon = (LottieAnimationView) findViewById(R.id.favor_icon);
        this.shareIcon = (IconFont) findViewById(R.id.share_icon);
        this.commentIconLayout = (RelativeLayout) findViewById(R.id.comment_icon_img_layout);
        int padding = DeviceUtils.dipToPx(10);
        ViewUtils.expandTouchArea(this.favorIcon, padding, padding, padding, padding);
        ViewUtils.expandTouchArea(this.shareIcon, padding, padding, padding, padding);
        initListeners();
        this.commentDisabledHint = com.tencent.reading.rss.channels.channel.ChannelItemUtils.getCommentDisabledText();
    }

    /**
     * Stores the flag and re-runs setCommentNum, which rebuilds the layout.
     */
    public void updateCommentHadRead(boolean commentHadRead) {
        this.commentHadRead = commentHadRead;
        setCommentNum(this.commentNum);
    }

    /**
     * The day theme sets only the background and the input text colour; the dark themes (black or
     * rose black) also recolour the icons and the input and count backgrounds, and swap the favour
     * animation. The backgrounds are mutate()d so the new colours don't reach other views sharing
     * the drawable state. On a rose detail the comment button is then hidden and the audio icon
     * shown when switching is on.
     */
    public void applyTheme() {
        if (!this.isRoseBlack && !this.isBlack) {
            setBackgroundColor(getResources().getColor(2131100685));
            TextView textView = this.btnInput;
            if (textView != null) {
                textView.setTextColor(this.context.getResources().getColor(2131100686));
            }
        } else {
            setBackgroundColor(this.context.getResources().getColor(2131100369));
            TextView textView = this.btnInput;
            if (textView != null) {
                textView.setTextColor(this.context.getResources().getColor(R.color.round_corner_bg_night_color));
                View inputBackground = findViewById(R.id.v_comment);
                if (inputBackground != null) {
                    // The cast needs the v_comment background to be a GradientDrawable.
                    GradientDrawable drawable = (GradientDrawable) inputBackground.getBackground().mutate();
                    drawable.setColor(this.context.getResources().getColor(2131100684));
                    inputBackground.setBackground(drawable);
                }
            }
            setIconColor(this.audioSwitchIcon, getResources().getColor(2131100681));
            setIconColor(this.writeCommentIcon, getResources().getColor(2131100681));
            setIconColor(this.originalNewsIcon, getResources().getColor(2131100681));
            setIconColor(this.commentIcon, getResources().getColor(2131100681));
            setIconColor(this.shareIcon, getResources().getColor(2131100681));
            TextView numView = this.commentNumText;
            if (numView != null) {
                numView.setTextColor(getResources().getColor(2131100681));
                GradientDrawable drawable = (GradientDrawable) this.commentNumText.getBackground().mutate();
                drawable.setColor(-16119028);
                drawable.setStroke(DeviceUtils.dipToPx(1), this.context.getResources().getColor(2131100369));
                this.commentNumText.setBackgroundDrawable(drawable);
            }
            LottieAnimationView favorView = this.favorIcon;
            if (favorView != null) {
                favorView.setAnimation("lottie/shoucangbai.json");
            }
        }
        if (this.isRoseDetail) {
            this.commentIconLayout.setVisibility(View.GONE);
            if (this.canSwitchAudio) {
                this.audioSwitchIcon.setVisibility(View.VISIBLE);
            }
        }
        refreshThemeState();
    }

    /**
     * Wires the shared listener, then subscribes to ItemEvents for the view's lifetime through
     * RxLifecycleAndroid.bindView; release disposes it earlier when called.
     */
    protected void initListeners() {
        this.commentIconLayout.setOnClickListener(this.clickListener);
        TextView textView = this.btnInput;
        if (textView != null) {
            textView.setOnClickListener(getInputBtnListener());
        }
        this.shareIconLayout.setOnClickListener(this.clickListener);
        this.favorIcon.setOnClickListener(this.clickListener);
        if (!this.isSimpleMode) {
            this.audioSwitchIcon.setOnClickListener(this.clickListener);
        }
        this.favorEventDisposable = com.tencent.thinker.framework.base.event.RxBus.getInstance()
                .toObservable(com.tencent.reading.rss.event.ItemEvent.class)
                .compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onFavorEvent((com.tencent.reading.rss.event.ItemEvent) o);
            }

            public void onFavorEvent(com.tencent.reading.rss.event.ItemEvent event) {
                if (event != null && event.item != null && WritingCommentView.this.item != null
                        && event.item.getId().equals(WritingCommentView.this.item.getId()) && 1 == event.index) {
                    // Passes needRequest as false, so replaying an event never sends a second
                    // favour request or posts another favour ItemEvent that would loop back here. This
                    // view also receives its own success event; doFavor then leaves a
                    // still-running animation alone.
                    WritingCommentView.this.doFavor(event.flag, false);
                }
            }
        });
    }

    /**
     * Shows the share button when showFavorAndShare is set; this method does not hide it.
     */
    public void updateShareState() {
        if (this.showFavorAndShare) {
            this.shareIconLayout.setVisibility(View.VISIBLE);
        }
        Resources resources;
        int iconRes;
        // Enabled state and glyph both follow ArticleConfigHelper.isShareEnabled, so an item that cannot be
        // shared shows the other glyph and ignores taps.
        if (com.tencent.reading.utils.ArticleConfigHelper.isShareEnabled(this.item)) {
            this.shareIconLayout.setEnabled(true);
            resources = getContext().getResources();
            iconRes = 2131755660;
        } else {
            this.shareIconLayout.setEnabled(false);
            resources = getContext().getResources();
            iconRes = 2131755633;
        }
        String string = resources.getString(iconRes);
        this.shareIcon.setIconCode(string, string);
    }

    public void refreshShareState() {
        updateShareState();
    }

    /**
     * Disposes the login and ItemEvent subscriptions; a second call skips both, since disposed
     * ones are checked first.
     */
    public void release() {
        Disposable disposable = this.loginDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.loginDisposable.dispose();
        }
        Disposable eventDisposable = this.favorEventDisposable;
        if (eventDisposable != null && !eventDisposable.isDisposed()) {
            this.favorEventDisposable.dispose();
        }
    }

    /**
     * Renders isFavored as the last (1.0) or first (0.0) frame without playing; the unfavoured
     * case also cancels a running animation and re-applies the day tint.
     */
    public void updateFavorIcon() {
        LottieAnimationView lottieAnimationView;
        float progress;
        if (this.isFavored) {
            removeColorFilter(this.favorIcon);
            lottieAnimationView = this.favorIcon;
            progress = 1.0f;
        } else {
            this.favorIcon.cancelAnimation();
            applyColorFilter(this.favorIcon);
            lottieAnimationView = this.favorIcon;
            progress = 0.0f;
        }
        lottieAnimationView.setProgress(progress);
    }

    public interface QaToolBarClickListener {
    }

    /**
     * Called from both share branches of clickListener before the share itself runs.
     */
    public interface ShareBtnListener {
        void shareBtnOnClick();
    }

    /**
     * Called by startWriteComment once canWrite passes, before the publish data is gathered.
     */
    public interface OnPublishClickListener {
        void onPublish();
    }

    /**
     * Called when the comment-count button is tapped; apart from reports, this view does nothing
     * else on that tap.
     */
    public interface DetailCommentChangeListener {
        void onCommentChange();
    }
}
