/*
 * Function bar for an immersive video with like and comment buttons; subclasses supply the
 * full-screen state. Construction inflates the layout, finds the buttons and wires their clicks.
 * Attaching to a window subscribes again to CommentRefreshEvent, and detaching disposes of that
 * subscription. bindItem stores the item, refreshes the comment count and the like state, and sets
 * click report data on the buttons. A like click passes through the login proxy before the state
 * is redrawn; a comment click is handed to the ImmersiveVideoCallback. The liked state is read
 * from InterestPrefs each time it is needed, where state 1 means liked.
 */
package com.tencent.reading.video.immersive.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.VideoReport;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.constants.ReportPolicy;
import com.tencent.reading.R;
import com.tencent.reading.kkvideo.view.LottieConfigManager;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.event.CommentRefreshEvent;
import com.tencent.reading.rss.util.VideoActionReporter;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.ui.view.VibratorHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.video.immersive.comment.ImmersiveVideoHelper;
import com.tencent.reading.video.report.VideoReportUtils;
import com.tencent.thinker.framework.base.event.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public abstract class ImmersiveVideoFunctionBarBase extends BaseConstraintLayoutView
        implements View.OnClickListener {

    public ImmersiveVideoFunctionBarBase(Context context) {
        super(context);
    }

    public ImmersiveVideoFunctionBarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImmersiveVideoFunctionBarBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected ImageView likeIcon;
    protected View placeHolderView;
    protected TextView likeText;
    protected ImageView commentIcon;
    protected TextView commentText;
    /**
     * Used only in updateLikeState, to vibrate when the item was not yet liked.
     */
    protected VibratorHelper toastHelper = new VibratorHelper();

    /**
     * The item last passed to this class's bindItem; this method does not set the inherited item
     * field.
     */
    protected Item boundItem;

    public ImmersiveVideoCallback funcBarListener;

    /**
     * The single RxBus subscription: replaced on each subscribeEvents call and cleared on detach.
     */
    protected Disposable subscription;
    /**
     * Tags both like views with an actionid for the next click report (cancel_like if the item is
     * liked now, click_like otherwise) and restricts their reporting to clicks. Does nothing
     * before an item is bound.
     */
    private void setupReport() {

        if (boundItem == null) {
            return;
        }
        final boolean isLiked = InterestPrefs.getInterestState(boundItem.getId()) == 1;
        Map<String, Object> param = new HashMap<>(1);
        param.put("actionid", isLiked ? "cancel_like" : "click_like");
        VideoReporter.setElementParams(likeText, param);
        VideoReporter.setElementParams(likeIcon, param);
        VideoReport.setElementReportPolicy(likeIcon, ReportPolicy.REPORT_POLICY_CLICK);
        VideoReport.setElementReportPolicy(likeText, ReportPolicy.REPORT_POLICY_CLICK);
    }

    /**
     * Subclasses may return another layout; it must contain the like and comment ids, because
     * bindListeners uses those views without null checks.
     */
    protected int getLayoutId(){
        return R.layout.biting_function_bar_relate_vertical;
    }

    public ImageView getLikeLv() {
        return likeIcon;
    }

    /**
     * The constructor has already subscribed once. Subscribing again here restores the stream
     * after a detach disposed of it, and subscribeEvents first disposes of any live subscription,
     * so at most one exists.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscribeEvents();
    }

    @Override
    public void onClick(View v) {

        // Null views and rapid repeat clicks take no action, but they are still passed to the
        // EventCollector, as every other path here is.
        if (v == null || DeviceUtils2.isRapidClick()) {
            EventCollector.getInstance().onViewClicked(v);
            return;
        }

        switch (v.getId()) {
            case R.id.bixin_video_like_img:
            case R.id.biting_video_like_text:
                // Treated as a click, so the like goes through login first; it is not from full
                // screen.
                doLike(true, false);
                break;
            case R.id.biting_video_comment_icon:
            case R.id.biting_video_comment_text:
                // The callback receives the bound item, which is null if nothing has been bound
                // yet.
                if (funcBarListener != null) {
                    funcBarListener.onItemSelected(boundItem);
                }
                break;
            default:
                break;
        }

        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Disposing and nulling here lets onAttachedToWindow subscribe afresh if the view is
        // attached again.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * The text and icon update is done by ImmersiveVideoHelper, which is told whether the bar is
     * out of full screen.
     */
    protected void setCommentCount(Item item) {
        ImmersiveVideoHelper.updateCommentButton(commentText, commentIcon, item, !isFullScreen());
    }

    public void setVideoFuntionListener(ImmersiveVideoCallback videoFuntionListener) {
        this.funcBarListener = videoFuntionListener;
    }

    @Override
    public void initViews() {
        // Inflates with this bar as parent, so the views found below are already its children.
        inflate(getContext(), getLayoutId(), this);
        likeIcon = findViewById(R.id.bixin_video_like_img);
        placeHolderView = findViewById(R.id.place_holder_view);
        likeText = findViewById(R.id.biting_video_like_text);
        commentIcon = findViewById(R.id.biting_video_comment_icon);
        commentText = findViewById(R.id.biting_video_comment_text);

        // Widens the comment icon's touch area by 20 dp.
        DeviceUtils2.expandTouchArea(commentIcon, DeviceUtils2.dipToPx(20));

    }

    /**
     * Both the state callback, with false as its second argument, and the action report happen
     * only when a listener is set.
     */
    protected void notifyOrientation(int orientation) {
        if (funcBarListener != null) {
            funcBarListener.onVideoStateChanged(orientation, false);
            VideoActionReporter.reportAction(boundItem, channelId);
        }
    }

    /**
     * Empty hook that subclasses can override to react to playback progress.
     */
    public void onPlayProgress(long current, long total, boolean isStart) {
    }


    /**
     * A null item skips the comment and like refresh and still reaches reportExposure, which then
     * does nothing.
     */
    public void bindItem(Item item) {
        this.boundItem = item;
        if (item != null) {
            setCommentCount(item);


            // When liking is enabled, the icon gets its Lottie style and the stored state is drawn
            // without a click; otherwise the place holder is hidden and no like report data is
            // set.
            if (ArticleConfigHelper.isGoodEnabled(item)) {
                LottieConfigManager.getInstance().getMapperByKey("key_dianzan_shipin")
                        .applyLottieForStyle(item, likeIcon, "video_gray_lite");
                doLike(false, false);
            } else {
                if (placeHolderView != null) {
                    placeHolderView.setVisibility(GONE);
                }
            }
        }

        reportExposure();
    }


    /**
     * @param isClick 是否由点击触发，为true时先走登录流程
     */
    public void doLike(boolean isClick, boolean fromFullScreen) {
        // Needs a bound item with liking enabled; otherwise nothing happens, including the report
        // setup.
        if (boundItem != null && ArticleConfigHelper.isGoodEnabled(boundItem)) {
            if (isClick) {
                // On a click, the like state is redrawn only when the login proxy runs this
                // action. setupReport below runs as soon as doLikeLogin returns and reads the
                // liked state at that moment.
                AppManifest.getInstance().queryService(ILoginProxyService.class)
                        .doLikeLogin(boundItem, new Action() {
                            @Override
                            public void run() throws Exception {
                                updateLikeState(true, fromFullScreen);
                            }
                        });
            } else {
                updateLikeState(false, fromFullScreen);
            }

            setupReport();
        }
    }

    /**
     * Whether the bar is in full-screen mode; its negation is passed to the comment and like
     * helpers.
     */
    protected abstract boolean isFullScreen();

    @Override
    public void bindListeners() {
        // The icon and text of each button share this class's onClick, which tells them apart by
        // view id.
        likeIcon.setOnClickListener(this);
        likeText.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
        commentText.setOnClickListener(this);
    }

    protected void updateLikeState(boolean isClick, boolean fromFullScreen) {
        // Read once, before any binding call, and used for every check below.
        final boolean isLiked = InterestPrefs.getInterestState(boundItem.getId()) == 1;
        // A click outside full screen always takes the styled bindLikeCountStyled path; a call
        // from full screen takes it only when the item is not yet liked. The bind-time call
        // doLike(false, false) falls to the plain updateLikeButton branch.
        if ((fromFullScreen && !isLiked) || (!fromFullScreen && isClick)) {
            if (!isLiked) {
                // Vibrates only when the item was not liked before this call.
                toastHelper.vibrate(getContext());
            }
            ChannelItemUtils.bindLikeCountStyled(getContext(), boundItem, channelId, likeIcon, likeText,
                    !isFullScreen(),
                    AppGlobals.getApplication().getResources().getString(R.string.bixin_like_num_tip), false, !fromFullScreen, R.drawable.video_gray_like, 0);
        } else {
            ImmersiveVideoHelper.updateLikeButton(likeText, likeIcon, boundItem, channelId, !isFullScreen(), false,
                    R.drawable.video_gray_like, 0);
        }
        // Reports and notifies only when the item was not liked before and the call came from a
        // click or from full screen; clicking an already liked item reaches neither.
        if (!isLiked && (isClick || fromFullScreen)) {
            VideoActionReporter.reportClickIfUnread(false, boundItem, channelId);
            if (funcBarListener != null) {
                funcBarListener.onFullScreenChanged(fromFullScreen);
            }
        }
    }

    @Override
    public void subscribeEvents() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
        // bindView ends the stream when the view detaches. Results are observed on the main
        // thread, so setCommentCount changes views on that thread.
        subscription = RxBus.getInstance().toObservable
                (CommentRefreshEvent.class)
                .compose(com.trello.rxlifecycle3.android.RxLifecycleAndroid.bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onCommentRefresh((CommentRefreshEvent)o);
                    }

                    public void onCommentRefresh(CommentRefreshEvent commentRefreshEvent) {
                        // Events without an intent, or arriving before an item is bound, are
                        // ignored.
                        if (commentRefreshEvent == null || commentRefreshEvent.intent == null || boundItem == null) {
                            return;
                        }
                        String id = commentRefreshEvent.intent.getStringExtra("refresh_comment_item_id");

                        // Only events for the bound item's id update it. A missing count extra
                        // defaults to 0, which is stored in the item as "0".
                        if (TextUtils.equals(boundItem.getId(), id)) {
                            int num = commentRefreshEvent.intent.getIntExtra
                                    ("refresh_comment_number", 0);
                            boundItem.setNotecount(num + "");
                            setCommentCount(boundItem);
                        }
                    }
                });
    }

    /**
     * Registers click report data for each button: the like views get cancel_like or click_like
     * from the current state, and the optional share and more views are set up only when the
     * layout contains them.
     */
    protected void reportExposure() {
        if (boundItem != null) {
            final boolean isLiked = InterestPrefs.getInterestState(boundItem.getId()) == 1;
            VideoReportUtils.reportClick(boundItem, "6", "like_button",
                    isLiked ? "cancel_like" : "click_like", likeText, null);
            VideoReportUtils.reportClick(boundItem, "6", "like_button",
                    isLiked ? "cancel_like" : "click_like", likeIcon, null);
            VideoReportUtils.reportClick(boundItem, "6", "comment_button", "click_comment", commentIcon, null);
            VideoReportUtils.reportClick(boundItem, "6", "comment_button", "click_comment", commentText, null);
            View share = findViewById(R.id.biting_video_share);
            if (share != null) {
                VideoReportUtils.reportClick(boundItem, "6", "share_button", "click_share", share, null);
            }
            View taggedShare = findViewById(R.id.biting_video_sina_c_share);
            if (taggedShare != null) {
                String sharePageType = "share_button";
                // When the tag is an Integer, the listed codes select the element name; any other
                // tag, or an unlisted code, keeps share_button.
                if (taggedShare.getTag() instanceof Integer) {
                    int shareType = (int) taggedShare.getTag();
                    if (shareType == 0) {
                        sharePageType = "sina_weibo_share_button";
                    } else if (shareType == 1) {
                        sharePageType = "qq_space_share_button";
                    } else if (shareType == 3) {
                        sharePageType = "wx_share_button";
                    } else if (shareType == 4) {
                        sharePageType = "wx_circle_share_button";
                    } else if (shareType == 5) {
                        sharePageType = "qq_share_button";
                    } else if (shareType == 8) {
                        sharePageType = "qywx_share_button";
                    } else if (shareType == 9) {
                        sharePageType = "long_pic_button";
                    }
                }
                VideoReportUtils.reportClick(boundItem, "6", sharePageType, "click_share", taggedShare, null);
            }

            View shareAll = findViewById(R.id.biting_video_share_popup);
            if (shareAll != null) {
                VideoReportUtils.reportClick(boundItem, "6", "share_button", "click_share", shareAll, null);
            }
            View more = findViewById(R.id.biting_video_more);
            if (more != null) {
                VideoReportUtils.reportClick(boundItem, "6", "more_function_button", "click_more_function", more, null);
            }
        }
    }
}
