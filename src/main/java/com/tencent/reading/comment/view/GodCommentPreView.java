/*
 * Shows a preview of an item's first highlighted comment, or its abstract when it has none, with a
 * like button and an agree count. bindItem picks the comment, sets up the like animation and tap
 * through setCommentUpNum, and lays out the text through WeiboListHelper. It also subscribes to
 * CommentEvent posts, so counts changed elsewhere reach updateAgreeCount. onThumbUpClick toggles
 * the like. It needs the network and may open a login dialog, waiting for an account event to try
 * again. It then updates the local comment, the stored like marks and the animation, and posts a
 * CommentEvent. Tapping the whole view reports the click, then either notifies a detail listener
 * or opens the item's detail page.
 */
package com.tencent.reading.comment.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.debug.channellist.ItemTypeUtil;
import com.tencent.reading.lottie.KbLottieAnimationView;
import com.tencent.reading.mediacenter.MediaCenterEvent;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.module.comment.CommentEvent;
import com.tencent.reading.module.comment.layout.CommentLayoutHelper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.weibo.WeiboListHelper;
import com.tencent.reading.shareprefrence.CommentPrefs;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class GodCommentPreView extends LinearLayout {
    private View thumbUpView;
    private TextView agreeCountView;
    /**
     * Null until bindItem finds something to show; every like path returns early while it is null.
     */
    private Comment comment;
    public Context context;
    public WritingCommentView.DetailCommentChangeListener detailCommentChangeListener;
    private KbLottieAnimationView lottieView;
    /**
     * -1 when bound through the two-argument bindItem; reported as is_timeline false in that case.
     */
    public int position;
    private TextLayoutView textLayoutView;
    private ImageView thumbIcon;
    public Item item;
    /**
     * Collects the agree-count subscriptions added by each bindItem; each of them also ends when
     * the view detaches, through RxLifecycleAndroid.bindView.
     */
    private CompositeDisposable disposables;
    /**
     * Holds the single pending wait for a login result, so a newer wait can dispose the older one.
     */
    private Disposable loginDisposable;

    public GodCommentPreView(Context context) {
        this(context, null);
    }

    public GodCommentPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        initClickListener();
        this.disposables = new CompositeDisposable();
    }

    // Keeps the shown agree count in sync with updates posted for the same comment.
    private Disposable subscribeAgreeCountEvent() {
        // bindView ends the stream when this view detaches. Events are observed on the main thread
        // because handling them redraws views.
        return EventBus.getInstance().toObservable(CommentEvent.class).compose(RxLifecycleAndroid.bindView(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CommentEvent>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(CommentEvent mediaCenterEvent) throws Exception {
                handleMediaCenterEvent(mediaCenterEvent);
            }

            void handleMediaCenterEvent(CommentEvent event) {
                // Events missing either id are dropped here; updateAgreeCount further keeps only
                // those for this view's own comment.
                if (event != null && !StringUtils2.isEmpty(event.commentId) && !StringUtils2.isEmpty(event.replyId)) {
                    // The like posts carry the agree count in the event's third field.
                    GodCommentPreView.this.updateAgreeCount(event.commentId, event.replyId, event.mediaId);
                }
            }
        });
    }

    private void initClickListener() {
        setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                PropertiesSafeWrapper props = new PropertiesSafeWrapper();
                // True only when a real list position was passed to bindItem.
                props.put("is_timeline", GodCommentPreView.this.position != -1);
                props.put("article_type", GodCommentPreView.this.item == null ? "" : GodCommentPreView.this.item.getArticletype());
                props.put("article_id", GodCommentPreView.this.item == null ? "" : GodCommentPreView.this.item.getId());
                BossReporter.trackEventWithProperties(GodCommentPreView.this.context, "boss_godcomments_click", props);
                // When a detail listener is set it takes over the tap, and the detail page is not
                // opened.
                if (GodCommentPreView.this.detailCommentChangeListener != null) {
                    GodCommentPreView.this.detailCommentChangeListener.onCommentChange();
                } else {
                    ChannelItemUtils.openDetailActivity(v.getContext(), GodCommentPreView.this.item, GodCommentPreView.this.position, 0, null, "", "", false, true, getExternalDatas());
                }
            }
        });
    }

    private void initViews() {
        setOrientation(1);
        View layout = LayoutInflater.from(this.context).inflate(R.layout.item_god_comment_preview_layout, this, true);
        this.thumbIcon = (ImageView) layout.findViewById(R.id.gc_bottom_like_view);
        this.thumbUpView = layout.findViewById(R.id.gc_bottom_tv);
        this.lottieView = (KbLottieAnimationView) layout.findViewById(R.id.gc_lottie_view);
        DeviceUtils2.expandTouchArea(this.lottieView, 0, 40, 0, 40);
        this.agreeCountView = (TextView) layout.findViewById(R.id.comment_agree_text);
        this.textLayoutView = (TextLayoutView) layout.findViewById(R.id.gc_content_tv);
    }

    /**
     * A liked comment shows the animation's end frame. Otherwise the animation returns to its
     * first frame and any running playback is cancelled, then the count is redrawn.
     */
    private void refreshLikeState() {
        if (this.comment == null) {
            return;
        }
        Comment com = this.comment;
        if (this.comment.isHadUp()) {
            this.lottieView.setProgress(1.0f);
        } else {
            this.lottieView.setProgress(0.0f);
            this.lottieView.cancelAnimation();
        }
        // A count that isn't above zero is hidden with INVISIBLE, so the row keeps its space.
        if (StringUtils2.toIntSafe(com.getAgreeCount()) > 0) {
            this.agreeCountView.setVisibility(View.VISIBLE);
            this.agreeCountView.setText(com.getAgreeCount());
        } else {
            this.agreeCountView.setVisibility(View.INVISIBLE);
        }
    }

    private void subscribeLoginEvent() {
        Consumer<AccountValueEvent> onNext = new Consumer<AccountValueEvent>() {
            void handleAccountEvent(AccountValueEvent event) {
                // Only events of type 1 retry the like, but take(1) below ends the subscription on
                // the first account event of any type.
                if (event.mEventType == 1) {
                    GodCommentPreView.this.onThumbUpClick();
                }
            }

            @Override // io.reactivex.functions.Consumer
            public void accept(AccountValueEvent accountValueEvent) throws Exception {
                handleAccountEvent(accountValueEvent);
            }
        };
        // Not bound to the view, so it stays active until an account event arrives or a newer
        // request replaces it.
        if (this.loginDisposable != null) {
            this.loginDisposable.dispose();
        }
        this.loginDisposable = EventBus.getInstance().toObservable(AccountValueEvent.class).observeOn(AndroidSchedulers.mainThread()).take(1L).subscribe(onNext);
    }

    /**
     * Prepares the like control for the bound comment. It loads the animation file, tags the view
     * with the position and lets CommentLayoutHelper refresh the comment's liked state for the
     * current user. It then redraws the like state and wires the tap. It does nothing before a
     * comment is bound.
     */
    protected void setCommentUpNum(final int position) {
        if (this.comment == null || this.lottieView == null || this.agreeCountView == null) {
            return;
        }
        this.lottieView.setLottieUrlPath("lottie/dianzanyouhua.json");
        this.lottieView.setTag(Integer.valueOf(position));
        this.lottieView.setVisibility(View.VISIBLE);
        CommentLayoutHelper.updateUpState(this.comment, UserInfoManager.getInstance().getUserInfo(), this.context);
        refreshLikeState();
        this.thumbUpView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                GodCommentPreView.this.onThumbUpClick();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    public void setDetailCommentChangeClick(WritingCommentView.DetailCommentChangeListener listener) {
        this.detailCommentChangeListener = listener;
    }

    /**
     * Reports the tap and then either removes or adds a like on the bound comment, keeping the
     * shown count and other listeners in step.
     */
    public void onThumbUpClick() {
        if (this.thumbUpView == null || this.comment == null) {
            return;
        }
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        props.put("is_timeline", this.position != -1);
        props.put("article_type", this.item == null ? "" : this.item.getArticletype());
        props.put("article_id", this.item == null ? "" : this.item.getId());
        // Offline, the click is still reported and a toast string is shown, but the like state
        // does not change.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            BossReporter.trackEventWithProperties(this.context, "boss_godcomments_thumb_click", props);
            ToastHelper.getInstance().showSuccess(AppGlobals.getApplication().getResources().getString(R.string.ef));
            return;
        }
        // The login check is skipped when the free-login flag is "1". Otherwise a missing or
        // unavailable user opens the login dialog, and this method runs again from
        // subscribeLoginEvent. The click is not reported on this path.
        if (!this.comment.getIsFreeLogin().equals("1") && (UserInfoManager.getInstance().getUserInfo() == null || !UserInfoManager.getInstance().getUserInfo().isAvailable())) {
            subscribeLoginEvent();
            Router.route(this.context, "/login/dialog").addFlags(268435456).putExtra("com.tencent.reading.login_is_show_tips", true).putExtra("com.tencent.reading.login_from", 52).open();
            return;
        }
        BossReporter.trackEventWithProperties(this.context, "boss_godcomments_thumb_click", props);
        String channelId = this.comment.getCoral_uid();
        String targetId = this.comment.getCommentID();
        String commentId = this.comment.getReplyId();
        // Unliking is local: no request is sent. The count drops by one but not below zero, so "5"
        // becomes "4" and "0" stays "0". A count that fails to parse is left unchanged.
        if (this.comment.isHadUp()) {
            this.comment.setHadUp(false);
            try {
                int count = Integer.parseInt(this.comment.getAgreeCount()) - 1;
                if (count < 0) {
                    count = 0;
                }
                this.comment.setAgreeCount("" + count);
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshLikeState();
            CommentPrefs.clearCommentUps(new String[]{commentId}, this.comment.getCommentID());
            EventBus.getInstance().post(new CommentEvent(this.comment.getCommentID(), this.comment.getReplyId(), this.comment.getAgreeCount()));
            return;
        }
        // Liking sends the support request through the thread pool, then records the like and
        // raises the count, for example "12" to "13".
        ThreadPoolHelper.submitHttpRequest(NewsApiRequests.buildSupportComment("", targetId, channelId, this.comment.getUin(), commentId, null, this.item == null ? null : this.item.getArticletype(), this.item == null ? null : this.item.getId()), null);
        CommentPrefs.markCommentUp(this.comment.getCommentID(), this.comment.getReplyId());
        this.comment.setAgreeCount("" + (StringUtils2.toIntSafe(this.comment.getAgreeCount()) + 1));
        this.comment.setHadUp(true);
        // Plays the like animation rather than calling refreshLikeState, which would jump straight
        // to the end frame.
        if (this.lottieView != null) {
            this.lottieView.playAnimation();
        }
        if (this.agreeCountView != null) {
            this.agreeCountView.setText(this.comment.getAgreeCount());
        }
        // Other views showing this comment pick up the new count from this post, and so does this
        // view's own subscription.
        EventBus.getInstance().post(new CommentEvent(this.comment.getCommentID(), this.comment.getReplyId(), this.comment.getAgreeCount()));
    }

    public void bindItem(Item item, int maxTextLines) {
        bindItem(item, maxTextLines, -1);
    }

    /**
     * Rebinding happens per item, so the comment is cleared first to keep a recycled view from
     * showing the previous item's comment.
     */
    public void bindItem(Item item, int maxTextLines, int position) {
        this.item = item;
        this.position = position;
        this.comment = null;
        // Only the first entry of the item's highlighted comments is shown.
        if (item.getGodCommentInfo().length > 0) {
            this.comment = item.getGodCommentInfo()[0];
            setCommentUpNum(position);
        }
        // Fallback when there is no highlighted comment but the item type should show one: a new
        // Comment whose only content is the item abstract.
        if (this.comment == null && ItemTypeUtil.isShowGodComment(item)) {
            this.comment = new Comment();
            this.comment.reply_content = item.getBstract();
            setCommentUpNum(position);
        }
        // With nothing to show, the text and like views keep whatever they held before.
        if (this.comment == null) {
            return;
        }
        ListTitleTextLayoutParam params = new ListTitleTextLayoutParam();
        // The text is cut to maxTextLines at WeiboListHelper's fixed content width, ending with
        // the given ellipsis suffix.
        params.maxLines = maxTextLines;
        params.ellipsisStr = "...全文";
        params.needHighLight = false;
        params.titleWidth = WeiboListHelper.CONTENT_WIDTH;
        Layout layout = WeiboListHelper.generateContentLayout(this.comment.getReplyContent(), item, params);
        this.textLayoutView.setLayout(layout);
        // A new subscription is added on every bind. Each one lives until the view detaches, so
        // rebinding while attached adds another.
        if (this.disposables != null) {
            this.disposables.add(subscribeAgreeCountEvent());
        }
    }

    public void updateAgreeCount(String commentId, String replyId, String agreeCount) {
        // Applies only when both the comment id and reply id match. It then lets
        // CommentLayoutHelper recompute the liked state before redrawing.
        if (this.comment != null && !StringUtils2.isEmpty(this.comment.getCommentID()) && this.comment.getCommentID().equals(commentId) && !StringUtils2.isEmpty(this.comment.getReplyId()) && this.comment.getReplyId().equals(replyId)) {
            this.comment.setAgreeCount(agreeCount);
            CommentLayoutHelper.updateUpState(this.comment, UserInfoManager.getInstance().getUserInfo(), this.context);
            refreshLikeState();
        }
    }

    /**
     * Returns null; the click handler passes this as the last argument to openDetailActivity.
     */
    public static Map.Entry<String, String>[] getExternalDatas() {
        return null;
    }
}
