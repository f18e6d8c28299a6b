/*
 * Shows a cover over a live session with its title, an info text, the host head, a status view and
 * one action button whose label and click behavior follow btnState. setData picks btnState from
 * the live model's mode and the item's booking flag. A click then books or cancels through
 * requestOrder, pays through the PayManager, or, when no account is available, subscribes to
 * RoseEvent and opens the login screen so that onRoseEvent can resume the action afterwards. The
 * HTTP callbacks clear isOrdering and the spinner, flip the booking flag and broadcast the updated
 * item. init must run before setData or any click, since it binds the child views and the pay
 * callback.
 */
package com.tencent.reading.rose.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.api.AppHttpClient;
import com.tencent.reading.net.HttpRequestManager;
import com.tencent.reading.live.model.LiveModel;
import com.tencent.reading.live.view.MediaHeadVerticalView;
import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.midas.PayManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleRet;
import com.tencent.reading.rose.data.RoseStatusEvent;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.OnViewClickListener;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.tips.TipsToaster;
import com.tencent.renews.network.http.base.DataRequest;
import com.tencent.renews.network.http.base.HttpRecvListener;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.thinker.framework.base.event.ActionReporter;
import com.tencent.thinker.framework.base.event.BaseEvent;
import com.tencent.thinker.framework.base.account.manager.AccountManager;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Acts as the listener for its own booking request and, through Action1, as the subscriber that
 * receives RoseEvent after a login.
 */
public class RoseBuyCoverView extends RelativeLayout implements HttpRecvListener, Action1<Object> {

    /**
     * Set in initView and cast to Activity when the login screen is launched, so it must be an
     * Activity context.
     */
    private Context context;

    /**
     * Spinner shown in place of the button label while a booking request is pending.
     */
    private ImageView progressView;

    /**
     * Gets pay results and rewarding state; when it is null, onRoseEvent hides this cover itself
     * instead.
     */
    private RoseBuyActions.RoseBuyListener buyListener;

    private PayManager payManager;

    private FrameLayout btnContainer;

    /**
     * Infinite rotation of progressView, started and cancelled only by showProgress.
     */
    private ObjectAnimator progressAnimator;

    private MediaHeadVerticalView mediaHeadView;

    private TextView titleView;

    private TextView infoView;

    private TextView buyBtn;

    private RoseStatusView statusView;

    // 0/1: pay to watch (video / text live), 2: book, 3: cancel booking, 4: paid live has no replay
    private int btnState;

    private LiveModel liveModel;

    private Item item;

    /**
     * Set by requestOrder and cleared by each of the three HTTP callbacks; it stops a second
     * booking request while one is pending.
     */
    private boolean isOrdering;

    /**
     * Kept so onRoseEvent can unsubscribe after handling one event, so a single login result is
     * acted on once.
     */
    private Subscription loginSubscription;

    /**
     * Passed through to the booking request.
     */
    private String rosePageFrom;

    /**
     * Clicks on any view but btn_container are ignored, and state 4 has no action at all.
     */
    private OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() != R.id.btn_container) {
                return;
            }
            if (RoseBuyCoverView.this.btnState != 4) {
                if (RoseBuyCoverView.this.btnState == 2 || RoseBuyCoverView.this.btnState == 3) {
                    // The spinner is shown before the account check, so on the login path it stays
                    // visible until a type-2 RoseEvent or the booking response hides it.
                    if (!RoseBuyCoverView.this.isOrdering) {
                        RoseBuyCoverView.this.showProgress(true);
                        if (AccountManager.getInstance().getAccount().isAvailable()) {
                            RoseBuyCoverView.this.requestOrder();
                        } else {
                            // Subscribes before opening login so the event sent after login
                            // resumes the booking in onRoseEvent; the binding ends the
                            // subscription with this view's lifecycle.
                            RoseBuyCoverView.this.loginSubscription = ActionReporter.getInstance().with(RoseEvent.class).setType(1).bindLifecycle(RxLifecycleAndroid.bindView(RoseBuyCoverView.this)).subscribe(RoseBuyCoverView.this);
                            if (RoseBuyCoverView.this.context != null) {
                                Intent intent = new Intent();
                                intent.addFlags(67108864);
                                intent.setClass(RoseBuyCoverView.this.context, LoginActivity.class);
                                intent.putExtra("com.tencent.reading.login_is_show_tips", false);
                                intent.putExtra("com.tencent.reading.login_from", 39);
                                ((Activity) RoseBuyCoverView.this.context).startActivityForResult(intent, 101);
                            }
                        }
                    }
                } else if (AccountManager.getInstance().getAccount().isAvailable() && RoseBuyCoverView.this.item != null) {
                    // Without a live model the pay click is dropped; the fare and extra come from
                    // the live model, the id from the item.
                    if (RoseBuyCoverView.this.liveModel != null) {
                        RoseBuyCoverView.this.payManager.pay("1", RoseBuyCoverView.this.item.getId(), RoseBuyCoverView.this.liveModel.getInfo().fare, "1", null, RoseBuyCoverView.this.liveModel.getExtra());
                    }
                } else {
                    // Pay states with no available account, or with no item, also go through
                    // login, with a different login source value.
                    RoseBuyCoverView.this.loginSubscription = ActionReporter.getInstance().with(RoseEvent.class).setType(1).bindLifecycle(RxLifecycleAndroid.bindView(RoseBuyCoverView.this)).subscribe(RoseBuyCoverView.this);
                    if (RoseBuyCoverView.this.context != null) {
                        Intent intent2 = new Intent();
                        intent2.addFlags(67108864);
                        intent2.setClass(RoseBuyCoverView.this.context, LoginActivity.class);
                        intent2.putExtra("com.tencent.reading.login_is_show_tips", false);
                        intent2.putExtra("com.tencent.reading.login_from", 188);
                        ((Activity) RoseBuyCoverView.this.context).startActivityForResult(intent2, 101);
                    }
                }
            }
        }
    };

    /**
     * Uses findViewById, so the layout must already be inflated; the animator turns the spinner 0
     * to 360 degrees every 1200 ms, repeating until cancelled.
     */
    private void initView(Context context) {
        this.context = context;
        this.mediaHeadView = (MediaHeadVerticalView) findViewById(R.id.rose_buy_media_head);
        this.titleView = (TextView) findViewById(R.id.rose_buy_title);
        this.infoView = (TextView) findViewById(R.id.rose_buy_info);
        this.buyBtn = (TextView) findViewById(R.id.rose_buy_btn);
        this.statusView = (RoseStatusView) findViewById(R.id.rose_buy_status);
        this.progressView = (ImageView) findViewById(R.id.rose_buy_progress);
        this.btnContainer = (FrameLayout) findViewById(R.id.btn_container);
        this.progressAnimator = ObjectAnimator.ofFloat(this.progressView, "rotation", new float[]{0.0f, 360.0f});
        this.progressAnimator.setDuration(1200);
        this.progressAnimator.setRepeatMode(1);
        this.progressAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        this.progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * type 1 means the pending action may continue with liveInfo as the refreshed model; type 2
     * only restores the button.
     */
    public static class RoseEvent extends BaseEvent {
        public LiveModel liveInfo;
    }

    public RoseBuyCoverView(Context context) {
        super(context);
    }

    public RoseBuyCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoseBuyCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * initView has to run before initListener, which uses btnContainer and infoView.
     */
    public void init(Context context, PayManager payManager, RoseBuyActions.RoseBuyListener listener) {
        this.payManager = payManager;
        this.buyListener = listener;
        initView(context);
        initListener();
    }

    private void initListener() {
        // A clickable cover consumes touches, so taps do not reach the views underneath it.
        setClickable(true);
        this.btnContainer.setOnClickListener(this.clickListener);
        // Forwards every pay result to the listener and marks the status view as paid only on
        // success.
        this.payManager.setCallback(new PayManager.PayCallback() {
            @Override
            public void onPayResult(String orderId, boolean success, int toast) {
                if (RoseBuyCoverView.this.buyListener != null) {
                    RoseBuyCoverView.this.buyListener.payResult(orderId, success);
                }
                if (success) {
                    RoseBuyCoverView.this.statusView.setHasPay(true);
                }
            }

            @Override
            public void onRewardingChanged(boolean isRequesting) {
                if (RoseBuyCoverView.this.buyListener != null) {
                    RoseBuyCoverView.this.buyListener.setIsRewarding(isRequesting);
                }
            }
        });
        // Lets the info text scroll when it is longer than its view.
        this.infoView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * With a null model or item nothing changes and the previous content stays; a model in state 1
     * or with a type other than "0" hides the cover.
     */
    public void setData(LiveModel liveInfo, Item item, String rosePageFrom, final boolean isVideo) {
        this.item = item;
        this.rosePageFrom = rosePageFrom;
        this.liveModel = liveInfo;
        if (this.liveModel != null && this.item != null) {
            if (this.liveModel.getInfo().state == 1 || !"0".equals(this.liveModel.getType())) {
                setVisibility(8);
                return;
            }
            this.titleView.setText(this.liveModel.getInfo().title);
            // Only non-empty fields add a line, while the type line is always present; time
            // "20:00", no guests, video, fare "6" and empty desc give "时间: 20:00\n类型: 视频直播\n票价:
            // 6元(微信支付)\n".
            StringBuilder infoStrBuilder = new StringBuilder();
            if (!StringUtils.isEmpty((CharSequence) this.liveModel.getInfo().time)) {
                infoStrBuilder.append("时间: " + this.liveModel.getInfo().time + "\n");
            }
            if (!StringUtils.isEmpty((CharSequence) this.liveModel.getInfo().guests)) {
                infoStrBuilder.append("嘉宾: " + this.liveModel.getInfo().guests + "\n");
            }
            infoStrBuilder.append("类型: " + (isVideo ? "视频直播" : "图文直播") + "\n");
            if (!StringUtils.isEmpty((CharSequence) this.liveModel.getInfo().fare)) {
                infoStrBuilder.append("票价: " + this.liveModel.getInfo().fare + "元(微信支付)\n");
            }
            if (!StringUtils.isEmpty((CharSequence) this.liveModel.getInfo().desc)) {
                infoStrBuilder.append("简介: " + this.liveModel.getInfo().desc);
            }
            this.infoView.setText(infoStrBuilder.toString());
            this.mediaHeadView.setMediaName(this.liveModel.getInfo().host_nick);
            this.mediaHeadView.setHeadUrl(this.liveModel.getInfo().host_head, BitmapFactory.decodeResource(Application.getInstance().getResources(), R.drawable.comment_wemedia_head));
            this.statusView.setItem(item);
            // When the status view reports a change, the button switches to the pay state matching
            // isVideo, and the cover hides if the model's type is no longer "0".
            this.statusView.setData(liveInfo, new RoseStatusView.RoseStatusListener() {
                @Override
                public void onStateChanged() {
                    if (isVideo) {
                        RoseBuyCoverView.this.btnState = 0;
                    } else {
                        RoseBuyCoverView.this.btnState = 1;
                    }
                    RoseBuyCoverView.this.setBtnState(RoseBuyCoverView.this.btnState);
                    RoseBuyCoverView.this.statusView.setDanmuViewIsVis(true);
                    if (RoseBuyCoverView.this.liveModel != null && !"0".equals(RoseBuyCoverView.this.liveModel.getType())) {
                        RoseBuyCoverView.this.setVisibility(8);
                    }
                }
            });
            this.statusView.updateCommentCount("", this.liveModel.getInfo().comment_count);
            // The danmu view is shown for every mode except "10".
            if (!this.liveModel.getMode().equals("10")) {
                this.statusView.setDanmuViewIsVis(true);
            }
            // Mode "3" gives state 4, mode "2" gives 0 for video or 1 for text; any other mode
            // gives 3 when the item is already booked and 2 otherwise.
            if (this.liveModel.getMode().equals("3")) {
                this.btnState = 4;
            } else if (this.liveModel.getMode().equals("2")) {
                if (isVideo) {
                    this.btnState = 0;
                } else {
                    this.btnState = 1;
                }
            } else if (this.item.getLive_info().getIs_orderLive() == 1) {
                this.btnState = 3;
            } else {
                this.btnState = 2;
            }
            setBtnState(this.btnState);
        }
    }

    /**
     * Stores the state and restyles the button; states 0 and 1 differ only in icon padding, state
     * 4 drops icon and background and widens the container, and unknown values are only stored.
     */
    private void setBtnState(int state) {
        this.btnState = state;
        switch (state) {
            case 0:
                this.buyBtn.setCompoundDrawablesWithIntrinsicBounds(Application.getInstance().getResources().getDrawable(R.drawable.live_icon_vedio_liveing), null, null, null);
                this.buyBtn.setCompoundDrawablePadding(DisplayUtils.dpToPx(5));
                this.btnContainer.setBackgroundResource(R.drawable.shape_rectangle_live_buy_status_bg);
                this.buyBtn.setTextColor(Application.getInstance().getResources().getColor(R.color.live_button_text_color_normal));
                this.buyBtn.setText("付费观看");
                return;
            case 1:
                this.buyBtn.setCompoundDrawablesWithIntrinsicBounds(Application.getInstance().getResources().getDrawable(R.drawable.live_icon_vedio_liveing), null, null, null);
                this.btnContainer.setBackgroundResource(R.drawable.shape_rectangle_live_buy_status_bg);
                this.buyBtn.setTextColor(Application.getInstance().getResources().getColor(R.color.live_button_text_color_normal));
                this.buyBtn.setText("付费观看");
                return;
            case 2:
                this.buyBtn.setCompoundDrawablesWithIntrinsicBounds(Application.getInstance().getResources().getDrawable(R.drawable.live_icon_vedio_liveing), null, null, null);
                this.btnContainer.setBackgroundResource(R.drawable.shape_rectangle_live_status_replay_bg);
                this.buyBtn.setTextColor(Application.getInstance().getResources().getColor(R.color.live_button_text_color_normal));
                this.buyBtn.setText("预约直播");
                return;
            case 3:
                this.buyBtn.setCompoundDrawablesWithIntrinsicBounds(Application.getInstance().getResources().getDrawable(R.drawable.live_icon_vedio_liveing), null, null, null);
                this.btnContainer.setBackgroundResource(R.drawable.shape_rectangle_live_status_not_start_bg);
                this.buyBtn.setTextColor(Application.getInstance().getResources().getColor(R.color.live_button_text_color_normal));
                this.buyBtn.setText("取消预约");
                return;
            case 4:
                this.buyBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                this.btnContainer.setBackgroundColor(0);
                this.buyBtn.setTextColor(Application.getInstance().getResources().getColor(R.color.live_button_text_color_normal));
                this.buyBtn.setText("付费直播不支持回顾");
                this.btnContainer.setMinimumWidth(DisplayUtils.dpToPx(160));
                return;
            default:
                return;
        }
    }

    /**
     * The subscription was made for RoseEvent, so each emitted object is cast to it.
     */
    @Override
    public void call(Object obj) {
        onRoseEvent((RoseEvent) obj);
    }

    /**
     * Every branch ends by unsubscribing loginSubscription, so later events are not handled by
     * this view.
     */
    public void onRoseEvent(RoseEvent event) {
        switch (event.type) {
            case 1:
                this.liveModel = event.liveInfo;
                // A paid model (state 1), mode "3" or a type other than "0" leaves nothing to buy,
                // so success is reported to the listener, or the cover hides when there is none.
                if (this.liveModel.getInfo().state == 1 || this.liveModel.getMode().equals("3") || !"0".equals(this.liveModel.getType())) {
                    // The toast appears only while the cover is visible.
                    if (this.liveModel.getInfo().state == 1 && getVisibility() == 0) {
                        TipsToaster.getInstance().showWarning("你已支付过本场直播，快来参与吧～");
                    }
                    if (this.buyListener != null) {
                        this.buyListener.payResult("", true);
                    } else {
                        setVisibility(8);
                    }
                } else if (this.btnState == 0 || this.btnState == 1) {
                    this.payManager.pay("1", this.item.getId(), this.liveModel.getInfo().fare, "1", null, this.liveModel.getExtra());
                } else {
                    requestOrder();
                }
                if (this.loginSubscription != null && !this.loginSubscription.isUnsubscribed()) {
                    this.loginSubscription.unsubscribe();
                    return;
                }
                return;
            case 2:
                // Only the booking states showed the spinner before login, so only they restore
                // the button here.
                if (this.btnState == 2 || this.btnState == 3) {
                    showProgress(false);
                }
                if (this.loginSubscription != null && !this.loginSubscription.isUnsubscribed()) {
                    this.loginSubscription.unsubscribe();
                    return;
                }
                return;
            default:
                if (this.loginSubscription != null && !this.loginSubscription.isUnsubscribed()) {
                    this.loginSubscription.unsubscribe();
                    return;
                }
                return;
        }
    }

    /**
     * The last argument is true when the item is already booked, so the same call both books and
     * cancels; the result arrives in the three HTTP callbacks below.
     */
    private void requestOrder() {
        this.isOrdering = true;
        HttpRequestManager.execute(AppHttpClient.getInstance().subscribeLive(this.rosePageFrom, this.item.getId(), this.item.getRoseLiveID(), this.item.getLive_info().getIs_orderLive() == 1), this);
    }

    /**
     * Flag and spinner are reset before any check, so they recover even on an unexpected reply;
     * only a return value of "0" counts as success.
     */
    @Override
    public void onHttpRecvOK(DataRequest request, Object obj) {
        RoseStatusEvent roseStatusEvent;
        this.isOrdering = false;
        SimpleRet ret = (SimpleRet) obj;
        showProgress(false);
        if (this.item != null && this.context != null && ret != null && "0".equals(ret.getReturnValue())) {
            // The booking flag toggles: 0 becomes 1 with button state 3 and status event 0, and 1
            // becomes 0 with button state 2 and status event 1.
            if (this.item.getLive_info().getIs_orderLive() == 0) {
                this.item.getLive_info().setIs_orderLive(1);
                setBtnState(3);
                // The payment hint is added only for a type "0" model.
                if (this.liveModel == null || !"0".equals(this.liveModel.getType())) {
                    TipsToaster.getInstance().showToast("预约成功!");
                } else {
                    TipsToaster.getInstance().showToast("预约成功!请在直播开始后付费");
                }
                roseStatusEvent = new RoseStatusEvent(RoseStatusView.class, 0);
            } else {
                this.item.getLive_info().setIs_orderLive(0);
                setBtnState(2);
                TipsToaster.getInstance().showToast("取消预约成功");
                roseStatusEvent = new RoseStatusEvent(RoseStatusView.class, 1);
            }
            // The "refresh_rose_flag" broadcast carries the updated item, and the status event is
            // tagged with the item id.
            Intent intent = new Intent();
            intent.setAction("refresh_rose_flag");
            intent.putExtra("refresh_rose_item", (Parcelable) this.item);
            BroadcastHelper.sendBroadcast(this.context, intent);
            roseStatusEvent.itemId = this.item.getId();
            ActionReporter.getInstance().send(roseStatusEvent);
        }
    }

    /**
     * Errors only restore the button; the booking flag and state stay as they were, so the user
     * can tap again.
     */
    @Override
    public void onHttpRecvError(DataRequest request, HttpCode errCode, String msg) {
        this.isOrdering = false;
        showProgress(false);
    }

    @Override
    public void onHttpRecvCancelled(DataRequest request) {
        this.isOrdering = false;
        showProgress(false);
    }

    /**
     * INVISIBLE keeps the label's space, so the container does not change size while the spinner
     * runs.
     */
    private void showProgress(boolean isShow) {
        if (isShow) {
            this.buyBtn.setVisibility(4);
            this.progressView.setVisibility(0);
            this.progressAnimator.start();
            return;
        }
        this.buyBtn.setVisibility(0);
        this.progressView.setVisibility(8);
        this.progressAnimator.cancel();
    }
}
