/*
 * Draws a live broadcast's status strip: a status icon and text, a participant count, a danmu
 * count, and an order button that toggles the item's ordered flag. Callers set the item, channel
 * id, background flag and order permission before calling setData or setLiveStatus, because those
 * values are read only when a state is drawn. setLiveStatus maps a status code to one of the
 * display methods and may start a one-second countdown that switches the view to status "2" by
 * itself at zero. Clicking the order button sends a signed HTTP request with this view as
 * listener, or opens a login dialog and resumes after login. A successful result flips the item's
 * flag, broadcasts the item, and posts an event that order-enabled views use to sync their button
 * text.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.live.model.LiveCountText;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleRet;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.rose.data.RoseStatusEvent;
import com.tencent.reading.rss.channels.util.ChannelRssUtils;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 视频直播顶层图标view
 */

public class RoseStatusView extends LinearLayout implements HttpRecvListener {

    private View contentView;   //直播顶层图标view
    private ImageView statusIcon;   //状态图标
    public TextView statusText; //直播状态
    public TextView orderButton;    //预约按钮
    private TextView uvText;    //uv数
    private TextView uvSuffixText;
    private RelativeLayout uvLayout;    //uv
    private RelativeLayout statusLayout;    //直播状态
    /**
     * Exists only while a countdown runs; startCountDown creates it only when it is null, and
     * cancelCountDown both cancels and clears it, which is why setLiveStatus cancels first to
     * restart with a fresh remaining time.
     */
    private LiveCountDownTimer countDownTimer;  //倒计时计时器
    private String channelId;    //频道id
    /**
     * Must be set, with its live info, before a status is drawn with ordering enabled;
     * showOrderButton, requestOrder and onHttpRecvOK read its live info without a null check.
     */
    public Item item;   //rss item
    RoseDetailData detailData;  //聊一下详情数据
    Context context;
    public StatusListener statusListener;   //状态监听
    /**
     * Read only while a state is drawn (the ended, icon and text-only paths), so setting it after
     * setData or setLiveStatus has no effect until the next redraw.
     */
    private boolean needBg; //是否需要背景
    /**
     * Gates the order button for statuses "1" and "10"; set through setEnableOrderBtn, which also
     * subscribes to order events.
     */
    private boolean orderEnabled;
    /**
     * Kept so that repeated setEnableOrderBtn(true) calls subscribe only once; the subscription is
     * also bound to this view's attach state.
     */
    private Disposable orderDisposable;
    /**
     * Pending one-shot login watch; it is replaced, not stacked, each time the login dialog is
     * opened.
     */
    private Disposable loginDisposable;
    public String liveStatus;   //直播状态
    /**
     * Last value given to setUV; the countdown's onFinish redraws it after switching state.
     */
    public String uv;   //uv数

    public RoseStatusView(Context context) {
        super(context);
        initView(context);
    }

    public RoseStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoseStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public RoseStatusView(Context context, AttributeSet attrs, int defStyle,
            int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        bindViews();
    }

    private void bindViews() {
        // With attachToRoot true the inflater returns this layout itself, so the later lookups can
        // call findViewById directly on this view.
        contentView = LayoutInflater.from(context).inflate(R.layout.rose_status_layout_playing, this, true);
        setGravity(Gravity.CENTER_VERTICAL);

        statusLayout = (RelativeLayout) contentView.findViewById(R.id.status_layout);
        statusIcon = (ImageView) contentView.findViewById(R.id.rose_status_icon);
        statusText = (TextView) contentView.findViewById(R.id.rose_status_txt);

        uvLayout = (RelativeLayout) contentView.findViewById(R.id.uv_layout);
        uvText = (TextView) findViewById(R.id.rose_status_uv);
        uvSuffixText = (TextView) findViewById(R.id.uv_suffix);

        orderButton = (TextView) findViewById(R.id.order_btn);   //预约按钮

        danmuPlaceholder = (TextView) findViewById(R.id.rose_danmu);
        danmuCount = (TextView) findViewById(R.id.danmu_count);
    }

    /**
     * 显示预约按钮
     */
    private void showOrderButton() {
        //显示预约按钮
        orderButton.setVisibility(VISIBLE);
        //设置背景
        setBackgroundResource(R.drawable.btn_bg_with_two_border);

        // Hides the icon and participant count so the strip shows only status text and the button;
        // showEndedState and showTextOnly hide the button again later.
        statusIcon.setVisibility(GONE);
        uvLayout.setVisibility(GONE);   //隐藏uv
        statusLayout.setVisibility(VISIBLE);

        //设置预约按钮是否显示“预约直播”
        orderButton.setText(item.getLive_info().getIs_orderLive() == 1 ? "取消预约" : "预约直播");
        // The listener is set on the whole view, not on the button, and showIconStatus,
        // showEndedState and showTextOnly clear it so later states ignore clicks.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // orderInProgress blocks repeated taps while a request is pending; a logged-in
                // user requests at once, anyone else gets the login dialog.
                if (item != null && !orderInProgress) {
                    if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
                        requestOrder();
                    } else if (context != null) {
                        //弹出登录框
                        observeLoginEvent();

                        // The account event is subscribed before the dialog opens, so a login that
                        // completes quickly is not missed; the dialog is started with request code
                        // 201.
                        Router.route(context, "/login/dialog")
                                .putExtra("com.tencent.reading.login_from", 39)
                                .putExtra("com.tencent.reading.login_is_show_tips", false)
                                .setRequestCode(201)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .start();
                    }
                }
                // Every click is reported to the event collector, whether or not a request was
                // started.
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * Counts down to the live start and redraws the hint every second; at zero it moves the view
     * to status "2" itself, without a new setLiveStatus call.
     */
    private class LiveCountDownTimer extends CountDownTimer {

        public LiveCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            //倒计时结束，更改状态
            liveStatus = "2";
            // Shows the playing display and notifies statusListener, then redraws the participant
            // count stored earlier.
            showEndedState();
            setUV(uv);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //显示倒计时
            String countTimeHintText = AppGlobals.getApplication().getResources().getString(R.string.live_contdown_time_hint);
            // millisUntilFinished is in milliseconds and formatTime takes seconds; for example
            // 65400 ms becomes 65 s and shows as 00:01:05.
            statusText.setText(countTimeHintText + formatTime(millisUntilFinished / 1000));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer before detaching so its ticks no longer write into this view or call the
        // listener.
        cancelCountDown();
        super.onDetachedFromWindow();
    }

    private TextView danmuPlaceholder;
    private TextView danmuCount;


    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
        // The cancel and error paths re-enable the button and clear the guard but leave the
        // ordered flag untouched, so the user can retry.
        orderInProgress = false;
        orderButton.setEnabled(true);
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode errorCode, String msg) {
        orderInProgress = false;
        orderButton.setEnabled(true);
    }
    public boolean orderInProgress;    //预约button接口请求，防止重复点击
    @Override
    public void onHttpRecvOK(SignedRequest request, Object result) {
        //当前已经执行完毕
        orderInProgress = false;
        // A return value of "0" means the toggle succeeded; any other value, or a null result,
        // only re-enables the button.
        SimpleRet ret = ((SimpleRet) result);
        orderButton.setEnabled(true);
        if (item != null && context != null && ret != null && "0".equals(ret.getReturnValue())) {   //成功或取消成功
            RoseStatusEvent statusEvent;
            // The current flag decides the direction: 0 means this request ordered, so the flag
            // becomes 1 and event type 0 is posted; otherwise it cancelled, so the flag becomes 0
            // and type 1 is posted.
            if (item.getLive_info().getIs_orderLive() == 0) {   //预约成功
                item.getLive_info().setIs_orderLive(1);
                orderButton.setText("取消预约");
                //提示语
                ToastHelper.getInstance().showShort("预约成功");
                statusEvent = new RoseStatusEvent(RoseStatusView.class, 0);
            } else {
                item.getLive_info().setIs_orderLive(0);
                orderButton.setText("预约直播");
                //提示语
                ToastHelper.getInstance().showShort("取消预约成功");
                statusEvent = new RoseStatusEvent(RoseStatusView.class, 1);
            }
            // Sends the updated item on the refresh_rose_flag action so other receivers can pick
            // up the new ordered flag.
            Intent intent = new Intent();
            intent.setAction("refresh_rose_flag");
            intent.putExtra("refresh_rose_item", (Parcelable) item);
            BroadcastHelper.sendBroadcastSafely(context, intent);
            // The item id lets each subscribed view match the event to its own item; this view
            // receives the event too and reapplies the same state.
            statusEvent.itemId = item.getId();
            EventBus.getInstance().post(statusEvent);
        }
    }

    public void setChlid(String chlid) {
        channelId = chlid;
    }

    /**
     * 弹幕是否可见
     *
     * @param danmuViewVis 弹幕是否可见
     */
    public void setDanmuViewIsVis(boolean danmuViewVis) {
        // INVISIBLE rather than GONE keeps the danmu views' space, so the layout does not shift
        // when they are toggled.
        danmuCount.setVisibility(danmuViewVis ? VISIBLE : INVISIBLE);
        danmuPlaceholder.setVisibility(danmuViewVis ? VISIBLE : INVISIBLE);
    }

    /**
     * 根据直播计数数据设置状态
     */
    public void setData(LiveCountText countText, StatusListener listener) {
        // displayCount and totalCount are passed as the start and server times, so a status "10"
        // countdown from this source lasts displayCount minus totalCount seconds.
        statusListener = listener;
        if (countText != null) {
            liveStatus = countText.getDisplayText();
            uv = countText.getSubText();
            setUV(uv);
            setLiveStatus(countText.getDisplayText(), countText.displayCount, countText.totalCount);
        }
    }

    /**
     * getUpdate_info() is used without a check, so it must be non-null whenever detailData is.
     */
    public void setData(final RoseDetailData detailData, StatusListener listener) {
        this.detailData = detailData;
        statusListener = listener;
        if (detailData != null) {
            liveStatus = detailData.getZhibo_status();
            uv = detailData.getUpdate_info().getOnline_total();
            setUV(uv);
            setLiveStatus(detailData.getZhibo_status(), detailData.getRose_starttime(), detailData
                    .getTimestamp());
        }
    }

    /**
     * Only enabling subscribes; passing false stops new order buttons from showing but leaves an
     * existing subscription in place until the view detaches.
     */
    public void setEnableOrderBtn(boolean enableOrderBtn) {
        this.orderEnabled = enableOrderBtn;
        if (enableOrderBtn) {
            if (orderDisposable == null || orderDisposable.isDisposed()) {
                orderDisposable = EventBus.getInstance().toObservable(RoseStatusEvent.class)
                        .compose(RxLifecycleAndroid.bindView(this))
                        .subscribe(new Consumer<RoseStatusEvent>() {
                            @Override
                            public void accept(RoseStatusEvent roseRealDanmuItemData) throws Exception {
                                handleStatusEvent(roseRealDanmuItemData);
                            }

                            public void handleStatusEvent(RoseStatusEvent event) {
                                // Type 0 marks the item ordered and type 1 not ordered; the flag
                                // is updated even while the button is hidden, so a later
                                // showOrderButton shows the right text.
                                switch (event.mEventType) {
                                    case 0:
                                        if (item != null && item.getId().equals(event.itemId)) {
                                            if (orderButton != null && orderButton.getVisibility() == VISIBLE) {
                                                orderButton.setText("取消预约");
                                            }
                                            item.getLive_info().setIs_orderLive(1);
                                        }
                                        break;
                                    case 1:
                                        if (item != null && item.getId().equals(event.itemId)) {
                                            if (orderButton != null && orderButton.getVisibility() == VISIBLE) {
                                                orderButton.setText("预约直播");
                                            }
                                            item.getLive_info().setIs_orderLive(0);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            }
        }
    }

    /**
     * true selects the horizon playing icon and false the list streaming icon; showEndedState sets
     * the horizon icon again regardless.
     */
    public void setIsVertical(boolean isVertical) {
        //根据方向设置播出中图标
        statusIcon.setImageResource(isVertical ? R.drawable.rose_playing_horizon : R.drawable.live_list_item_streaming);
    }

    public void setItem(Item i) {
        item = i;
    }

    public interface StatusListener {
        void onStatusChanged();
    }

    /**
     * Both times are in seconds: remainTime is their difference, and liveStartTimestamp is the
     * start in milliseconds for date formatting. For example, a start of 1000 with a server time
     * of 940 gives a 60 s countdown for status "10".
     */
    public void setLiveStatus(String status, long liveStartTime, long serverTime) {
        liveStatus = status;
        long remainTime = liveStartTime - serverTime;
        String startDate;
        long liveStartTimestamp = liveStartTime * 1000;
        // Cancels any running countdown first so a new status or start time never runs alongside
        // an old timer.
        cancelCountDown();
        if ("1".equals(status)) {
            //未开始
            startDate = "未开始";
            // A zero start time, or any exception while building the formatter, keeps the fallback
            // not-started text.
            if (liveStartTimestamp != 0) {
                try {
                    // The date pattern itself comes from a string resource that ChannelRssUtils
                    // picks for this timestamp.
                    String dayOfWeek = AppGlobals.getApplication().getString(ChannelRssUtils.getDayLabelRes(liveStartTimestamp));
                    SimpleDateFormat format = new SimpleDateFormat(dayOfWeek);
                    startDate = format.format(new Date(liveStartTimestamp));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (orderEnabled && item != null) { //允许预约时显示预约按钮
                showOrderButton();
                statusText.setText(startDate);
            } else {
                showIconStatus(startDate);
            }
        } else if ("2".equals(status)) {
            //直播中
            showEndedState();
        } else if ("3".equals(status)) {
            //已结束
            showTextOnly("已结束");
        } else if ("10".equals(status)) {
            //即将开始，倒计时
            if (orderEnabled && item != null) { //允许预约时显示预约按钮
                showOrderButton();
            }
            startCountDown(remainTime);
        } else {
            // Any other code, including null, hides the whole view.
            setVisibility(GONE);
        }
    }

    public void setNeedBg(boolean needBg) {
        this.needBg = needBg;
    }

    public void setRoseStatesListener(StatusListener roseListener) {
        this.statusListener = roseListener;
    }


    /**
     * The value is stored even when the views are missing; an empty value hides both the count and
     * its suffix.
     */
    public void setUV(String uv) {
        this.uv = uv;
        if (uvText != null && uvLayout != null) {
            if (StringUtils2.isEmpty(uv)) {
                uvLayout.setVisibility(GONE);
                uvSuffixText.setVisibility(GONE);
            } else {
                uvLayout.setVisibility(VISIBLE);
                String text = StringUtils2.formatCountShort(uv) + "人参与";
                // setText is skipped when the text is unchanged, which avoids a needless relayout
                // on frequent updates.
                if (!text.equals(uvText.getText())) {
                    uvText.setText(text);
                }
                uvSuffixText.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Splits whole seconds into zero-padded h:m:s. For example, 3725 gives h=1, m=62%60=2 and s=5,
     * so "01:02:05"; hours are not wrapped, so 360000 s shows "100:00:00".
     */
    public String formatTime(long seconds) {
        StringBuffer time = new StringBuffer();
        int h = (int) Math.floor(seconds / 3600L);
        int m = (int) Math.floor(seconds / 60L) % 60;
        int s = (int) Math.floor(seconds) % 60;
        if (h < 10) {
            time.append("0");
        }
        time.append(h);
        time.append(":");
        if (m < 10) {
            time.append("0");
        }
        time.append(m);
        time.append(":");
        if (s < 10) {
            time.append("0");
        }
        time.append(s);
        return time.toString();
    }
    /**
     * 发送订阅/取消订阅请求
     */
    public void requestOrder() {
        // Sets the guard and disables the button before sending; each of the three listener
        // callbacks clears them. The last argument is whether the item is currently ordered, the
        // same flag onHttpRecvOK uses to tell which way the toggle went.
        orderInProgress = true;
        orderButton.setEnabled(false);
        ThreadPoolHelper.startHttpTask(NewsRequestBuilder.getInstance().
                buildOrderRoseRequest(channelId, item.getId(), item.getRoseLiveID(),
                        item.getLive_info().getIs_orderLive() == 1), this);
    }

    /**
     * 开始播放倒计时
     *
     * @param remainTime 剩余时间
     */
    public void startCountDown(long remainTime) {
        // remainTime is in seconds and the full time is shown at once; if a timer already exists
        // it is kept and only the text is redrawn.
        String countTimeHintText = AppGlobals.getApplication().getResources().getString(R.string.live_contdown_time_hint);
        statusIcon.setVisibility(GONE);
        statusLayout.setVisibility(VISIBLE);
        statusText.setText(countTimeHintText + formatTime(remainTime));
        if (countDownTimer == null) {
            countDownTimer = new LiveCountDownTimer(remainTime * 1000, 1000);
            countDownTimer.start();
        }
    }

    /**
     * 显示icon及text状态
     *
     * @param startDateText 起始文本
     */
    public void showIconStatus(String startDateText) {
        statusIcon.setVisibility(VISIBLE);
        statusLayout.setVisibility(VISIBLE);
        statusIcon.setImageResource(R.drawable.svg_icon_calendar);
        statusText.setText(startDateText);
        // Clears the order click listener, so a view that showed the order button stops reacting
        // once it moves to this state.
        setOnClickListener(null);
        if (needBg) {
            setBackgroundResource(R.drawable.btn_bg_with_two_transparent);
        }
    }

    /**
     * 设置弹幕数字
     *
     * @param limit        未使用
     * @param danmuCountNum 弹幕数
     */
    public void setDanmuCount(String limit, String danmuCountNum) {
        danmuCount.setText(StringUtils2.formatCountShort(danmuCountNum));
    }

    /**
     * 显示直播中状态
     */
    public void showEndedState() {
        // Both setLiveStatus with status "2" and the end of the countdown lead here; this method
        // hides the order button, notifies statusListener and clears the click listener.
        if (needBg) {
            setBackgroundResource(R.drawable.btn_bg_with_two_transparent);
        }
        statusIcon.setVisibility(VISIBLE);
        statusLayout.setVisibility(VISIBLE);
        orderButton.setVisibility(GONE);    //隐藏按钮
        statusIcon.setImageResource(R.drawable.rose_playing_horizon);
        String finishText = AppGlobals.getApplication().getResources().getString(R.string.live_finish_text);
        statusText.setText(finishText);
        if (statusListener != null) {
            statusListener.onStatusChanged();
        }
        setOnClickListener(null);
    }

    /**
     * 显示纯文本
     *
     * @param stateText 状态文本
     */
    public void showTextOnly(String stateText) {
        // Used for status "3"; unlike the other states, it uses the one-border background when
        // needBg is set.
        statusIcon.setVisibility(GONE);
        orderButton.setVisibility(GONE);    //隐藏按钮
        statusLayout.setVisibility(VISIBLE);
        if (needBg) {
            setBackgroundResource(R.drawable.btn_bg_with_one_transparent);
        }
        statusText.setText(stateText);
        setOnClickListener(null);
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void observeLoginEvent() {
        // Drops any earlier pending login watch, so several taps before a login do not send
        // several order requests.
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }
        // take(1) ends the subscription after the first account event of any type; only type 1
        // triggers requestOrder, and it runs on the main thread.
        loginDisposable = EventBus.getInstance().toObservable(AccountValueEvent.class)
                .compose(RxLifecycleAndroid.<AccountValueEvent>bindView(this))
                .observeOn(AndroidSchedulers.mainThread()).take(1).subscribe(new Consumer<AccountValueEvent>() {
            @Override
            public void accept(AccountValueEvent accountValueEvent) throws Exception {
                handleLoginEvent(accountValueEvent);
            }

            private void handleLoginEvent(AccountValueEvent event) {
                if (event.mEventType == 1) {
                    requestOrder();
                }
            }
        });
    }
}
