/*
 * Shows a like button with a count for a comment or reply record and toggles the like when tapped.
 * setRecordItem must run first: it stores the record, derives the shown count from the record and
 * the locally saved like state, and attaches the shared click listener. A tap toggles at once when
 * login is not needed or a user is available. Otherwise it opens a login dialog and waits for one
 * login event before toggling. toggleLike updates the count, animation and local prefs, reports
 * the action, sends a request only when liking, and posts the new count on the event bus.
 */
package com.tencent.reading.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.cache.NewsDetailCache;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentEvent;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.shareprefrence.CommentPrefs;
import com.tencent.reading.shareprefrence.UpdateMarkPrefs;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.user.model.RecordItem;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.TouchDelegateHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.bizmodule.base.R;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class MarkView extends LinearLayout implements HttpRecvListener {
    private TextView countView;
    /**
     * Count shown next to the icon. It is kept locally, changes by one on each toggle, and is
     * clamped at 0 when unliking.
     */
    private long digNum;
    private LottieAnimationView likeAnimationView;
    public Context localContext;
    /**
     * The click listener checks this field for null, but toggleLike does not, so setRecordItem
     * must run before any toggle.
     */
    public RecordItem mRecordItem;
    private View.OnClickListener markIconClickListener;

    public MarkView(Context context) {
        this(context, null);
    }

    public MarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.markIconClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MarkView.this.mRecordItem != null) {
                    // A freeLogin value of "1" lets the like go through without login; otherwise a
                    // logged-in user whose info is available is required.
                    if ("1".equals(MarkView.this.mRecordItem.getFreeLogin()) || (UserInfoManager.getInstance().getUserInfo() != null && UserInfoManager.getInstance().getUserInfo().isAvailable())) {
                        MarkView.this.toggleLike();
                    } else {
                        // The subscription is made before the dialog opens, so a login event
                        // posted while the dialog is showing reaches it.
                        MarkView.this.observeLoginChange();
                        AppManifest.getInstance().queryService(ILoginManager.class).startLoginActivityForFloatDialog(MarkView.this.localContext, false, true, 0);
                    }
                }
                // The click is reported to the collector whether or not a record is set.
                EventCollector.getInstance().onViewClicked(v);
            }
        };
        this.localContext = context;
        initView();
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
        if (request.tag.equals(HttpTag.FULL_HTML_CONTENT)) {
            ToastHelper.getInstance().showDefault("无法获取原文信息");
        }
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode httpCode, String err) {
        if (request.tag.equals(HttpTag.FULL_HTML_CONTENT)) {
            ToastHelper.getInstance().showDefault("无法获取原文信息");
        }
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object data) {
        // Responses with other tags are ignored. For a full-content response, the item's comment
        // count is replaced by Item.getCommentOrPushCommentCount, and for article type "0" the
        // detail goes into a news cache entry that is then removed from preloading.
        if (request != null && request.tag != null && request.tag.equals(HttpTag.FULL_HTML_CONTENT)) {
            FullNewsDetail detail = (FullNewsDetail) data;
            Item item = detail.getmItem();
            item.setCommentNum(Item.getCommentOrPushCommentCount(item) + "");
            if ("0".equals(item.getArticletype())) {
                NewsDetailCache cache = new NewsDetailCache(item.getId(), "news");
                cache.detail = detail.getmDetail();
                cache.removeFromPreload();
            }
        }
    }

    public void setRecordItem(RecordItem recordItem) {
        if (recordItem == null) {
            return;
        }
        this.mRecordItem = recordItem;
        this.digNum = recordItem.getAgreeCount();
        // A record counts as liked if either prefs store holds it, because toggleLike saves likes
        // of type 0 and 1 in UpdateMarkPrefs and likes of type 2 in CommentPrefs.
        boolean isMarked = UpdateMarkPrefs.isUpdateMarked(recordItem.getCommentId(), recordItem.getReplyId()) || CommentPrefs.isCommentUp(recordItem.getCommentId(), recordItem.getReplyId());
        // A locally liked record with a server count of 0 or less shows 1, so the count matches
        // the filled icon.
        if (isMarked && this.digNum <= 0) {
            this.digNum = 1L;
        }
        String format = StringUtils2.formatNumber(this.digNum);
        // A count of 0 shows the fixed label instead of a number.
        this.countView.setText(this.digNum == 0 ? "赞" : format);
        if (isMarked) {
            // A liked record shows the animation's last frame and an unliked one its first frame,
            // without playing it.
            this.likeAnimationView.cancelAnimation();
            this.likeAnimationView.setProgress(1.0f);
        } else {
            this.likeAnimationView.setProgress(0.0f);
            this.likeAnimationView.cancelAnimation();
        }
        this.likeAnimationView.setOnClickListener(this.markIconClickListener);
        this.countView.setOnClickListener(this.markIconClickListener);
        TouchDelegateHelper.expandTouchAreaByDimen(this.likeAnimationView, R.dimen.mark_expand_height);
        TouchDelegateHelper.expandTouchAreaByDimen(this.countView, R.dimen.mark_expand_height);
    }

    public void toggleLike() {
        // Without a network, no local state changes.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showDefault(getContext().getString(R.string.network_err));
            return;
        }
        // Read before any prefs change, so it reflects the state at tap time; it sets both the UI
        // direction and the prefs update below.
        boolean isditedBefore = UpdateMarkPrefs.isUpdateMarked(this.mRecordItem.getCommentId(), this.mRecordItem.getReplyId()) || CommentPrefs.isCommentUp(this.mRecordItem.getCommentId(), this.mRecordItem.getReplyId());
        String commentId = this.mRecordItem.getCommentId();
        String commentOpenid = this.mRecordItem.getReplyId();
        String articleId = this.mRecordItem.getArticleId();
        String coralUid = this.mRecordItem.getCoralUid();
        String uin = this.mRecordItem.getUin();
        String cattr = this.mRecordItem.getCattr();
        String seq = this.mRecordItem.getNewsItem() == null ? "" : this.mRecordItem.getNewsItem().getSeq_no();
        String vid = this.mRecordItem.getNewsItem() == null ? "" : this.mRecordItem.getNewsItem().getVideoCommon();
        if (!isditedBefore) {
            // Example: with a count of 5 and no earlier like, the view shows 6 and plays the
            // animation; a second tap takes it back to 5.
            long j = this.digNum;
            this.digNum = 1 + j;
            this.countView.setText(StringUtils2.formatNumber(this.digNum));
            this.likeAnimationView.playAnimation();
            BossReporter2.reportUserDetailPraiseMark(getContext(), "up");
        } else {
            this.digNum--;
            // Clamped so that a count of 0 cannot become -1; a result of 0 shows the fixed label.
            if (this.digNum < 0) {
                this.digNum = 0L;
            }
            this.likeAnimationView.cancelAnimation();
            this.likeAnimationView.setProgress(0.0f);
            TextView textView = this.countView;
            long digCount = this.digNum;
            textView.setText(digCount > 0 ? StringUtils2.formatNumber(digCount) : "赞");
            BossReporter2.reportUserDetailPraiseMark(getContext(), "down");
        }
        // The action param is "2" for an unlike and "1" for a like.
        UserActionReporter.create().setPageArea("list_comment").addParams(ParamsFactory.createParams100901(isditedBefore ? "2" : "1")).setElementInfo(ElementInfoFactory.commentElement(articleId, seq, vid, uin, commentId, commentOpenid, "")).addExtra("root_reply_id", this.mRecordItem.getRootId()).addExtra("last_reply_id", this.mRecordItem.getReplyId()).addExtra("article_type", this.mRecordItem.getNewsItem() != null ? this.mRecordItem.getNewsItem().getArticletype() : "").send();
        SignedRequest signedRequest;
        // The mark type selects storage and request: types 0 and 1 use UpdateMarkPrefs with the
        // up-marks request, and type 2 uses CommentPrefs with the support comment request. Any
        // other type only updates the UI and the event. Unliking only clears the local mark and
        // sends no request.
        int bean = this.mRecordItem.getMarks().getType();
        if (bean == 0 || bean == 1) {
            if (isditedBefore) {
                UpdateMarkPrefs.clearUpdateMark(commentId, commentOpenid);
            } else {
                UpdateMarkPrefs.setUpdateMark(commentId, commentOpenid);
                signedRequest = NewsRequestBuilder.getInstance().buildUpMarksRequest(articleId, commentId, commentOpenid, "");
                // This view is the listener, so responses arrive in the onHttpRecv methods.
                ThreadPoolHelper.submitHttpRequest(signedRequest, this);
            }
        } else if (bean == 2) {
            if (isditedBefore) {
                CommentPrefs.clearCommentUps(new String[]{commentOpenid}, commentId);
            } else {
                CommentPrefs.markCommentUp(commentId, commentOpenid);
                signedRequest = NewsApiRequests.buildSupportComment(articleId, commentId, coralUid, uin, commentOpenid, cattr, "", null);
                ThreadPoolHelper.submitHttpRequest(signedRequest, this);
            }
        }
        // Posted on every toggle that passes the network check, carrying the count after the
        // change as a string.
        EventBus.getInstance().post(new CommentEvent(commentId, commentOpenid, String.valueOf(this.digNum)));
    }

    protected void initView() {
        // Inflated into this layout; both child views must exist before setRecordItem runs.
        inflate(getContext(), R.layout.mark_icon_layout, this);
        this.likeAnimationView = (LottieAnimationView) findViewById(R.id.like_animation_view);
        this.countView = (TextView) findViewById(R.id.mark_icon_count);
    }

    public void observeLoginChange() {
        Consumer onLogin = new Consumer<AccountValueEvent>() {
            @Override
            public void accept(AccountValueEvent accountValueEvent) throws Exception {
                onLoginEvent(accountValueEvent);
            }

            public void onLoginEvent(AccountValueEvent event) {
                if (event.mEventType == 1) {
                    MarkView.this.toggleLike();
                }
            }
        };
        // Delivered on the main thread because toggleLike touches views. take(1) ends the
        // subscription after the first account event of any type, so an event type other than 1 is
        // consumed without a toggle and a later login does not toggle again.
        EventBus.getInstance().toObservable(AccountValueEvent.class).observeOn(AndroidSchedulers.mainThread()).take(1L).subscribe(onLogin);
    }
}
