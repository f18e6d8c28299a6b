/*
 * Renders a subscribe or subscribed button for the topic column tied to a video item, and toggles
 * that subscription on the server. setData binds the item and topic and paints the button from
 * topicInfo.subscribe_state, where 0 means not subscribed. A click checks the network and the
 * login, reports the click, then subscribes at once or asks for confirmation before unsubscribing.
 * The request runs as an RxJava Single on a named pool and is observed on the main thread. The
 * result or error is broadcast as a SubscribeEvent, which every attached instance listens for so
 * buttons for the same topic stay in sync.
 */
package com.tencent.reading.bixin.video.components;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.wrapper.KeyValue;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.kdcolumn.ColumnBossReporter;
import com.tencent.reading.kdcolumn.detail.subscribe.SubscribeEvent;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.KdTopicInfo;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.JsonParser;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class BixinVideoSubscribeView extends RelativeLayout implements View.OnClickListener {

    /**
     * Public, and read by every method that renders, reports or builds requests. Its
     * subscribe_state is treated as 0 for not subscribed and any other value for subscribed.
     */
    public KdTopicInfo  topicInfo;
    private Item        currentItem;
    private TextView    subscribeText;
    /**
     * Built on the first unsubscribe click and reused afterwards, so its button callbacks always
     * act on this view.
     */
    public CustomCommonDialog unsubscribeDialog;
    /**
     * Passed only into the exposure and click reports. It stays null until setPageId is called.
     */
    private String      pageId;

    public BixinVideoSubscribeView(Context context) {
        super(context);
        initView(context);
    }

    public BixinVideoSubscribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BixinVideoSubscribeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates the layout into this view and keeps its tv_subscribe text. The click listener
        // is set here and then reset by setData depending on whether data is present.
        subscribeText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_bixin_video_subscribe, this).findViewById(R.id.tv_subscribe);
        setOnClickListener(this);
    }

    private void subscribeToEvents() {
        // bindView ends this subscription when the view detaches, and onAttachedToWindow
        // subscribes again, so there is one live listener per attachment.
        EventBus.getInstance().toObservable(SubscribeEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<SubscribeEvent>() {
                    @Override
                    public void accept(SubscribeEvent subscribeEvent) {
                        handleSubscribeEvent(subscribeEvent);
                    }
                });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscribeToEvents();
    }

    @Override
    public void onClick(View v) {
        // When offline, only a toast is shown and no request or login is started.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showDefault(AppGlobals.getApplication().getString(R.string.string_net_tips_text));
        } else {
            if (!UserInfoManager.isLoggedIn()) {
                // take(1) handles only the first account event after the login screen opens.
                // handleLoginEvent continues to the subscribe flow only for mEventType 1.
                LoginActivity.startLoginActivity(getContext(), false, 67)
                        .take(1)
                        .subscribe(new Consumer<AccountValueEvent>() {
                            @Override
                            public void accept(AccountValueEvent accountValueEvent) {
                                handleLoginEvent(accountValueEvent);
                            }
                        });
            } else {
                onSubscribeClick();
            }
        }
        // The click is recorded for every branch, including offline and not logged in.
        EventCollector.getInstance().onViewClicked(v);
    }

    /**
     * With a null item or topic, the view becomes INVISIBLE, which keeps its layout space, and its
     * click listener is removed. Otherwise it is shown, made clickable again and repainted.
     */
    public void setData(Item item, KdTopicInfo topicInfo) {
        currentItem = item;
        this.topicInfo = topicInfo;
        if (item == null || topicInfo == null) {
            setVisibility(INVISIBLE);
            setOnClickListener(null);
            return;
        }
        setVisibility(VISIBLE);
        setOnClickListener(this);
        updateSubscribeView();
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Needs a non-null topicInfo. The action is "1" when subscribe_state is 0 and "2" otherwise.
     * The parser returns the raw body string, which requestSubscribeState then turns into JSON.
     */
    public SignedRequest buildSubscribeRequest() {
        FormRequest request = new FormRequest();
        request.needAuth = true;
        request.sort = "POST";
        request.setUrl(ApiConfig.newsHost + "followKdTopic");
        request.addUrlParams("topic_id", topicInfo.topicid);
        request.addUrlParams("action", topicInfo.subscribe_state == 0 ? "1" : "2");
        request.mJsonParser = new JsonParser() {
            @Override
            public Object parser(String result) throws Exception {
                return result;
            }
        };
        return request;
    }

    public void reportSubscribeExposure() {
        // Nothing is reported until setData has supplied both the item and the topic.
        if (topicInfo == null || currentItem == null) {
            return;
        }
        ElementExposureReporter.create()
                .setArea("article")
                .setElementInfo(ElementInfoFactory.specialLinkElement("immerse_column_entry", currentItem.getId()))
                .addParam("topic", topicInfo.topicid + "|" + topicInfo.title)
                .addParam("article_id", currentItem.getId())
                .addParam("page_id", pageId)
                .addParam("article_type", "4")
                .send();
    }

    /**
     * Reads topicInfo without a null check, so it must only run after a non-null topic is bound.
     */
    public void updateSubscribeView() {
        if (topicInfo.subscribe_state == 0) {
            subscribeText.setText("订阅");
            subscribeText.setTextColor(getResources().getColor(R.color.red));
            setBackgroundDrawable(getResources().getDrawable(R.drawable.bixin_video_poster_subscribe_button_bg));
        } else {
            subscribeText.setText("已订阅");
            subscribeText.setTextColor(Color.parseColor("#BABABA"));
            setBackgroundDrawable(getResources().getDrawable(R.drawable.bixin_video_poster_subscribed_button_bg));
        }
    }

    /**
     * 处理登录事件
     *
     * @param accountValueEvent
     */
    public void handleLoginEvent(AccountValueEvent accountValueEvent) {
        if (accountValueEvent.mEventType == 1) {
            onSubscribeClick();
        }
    }

    public void onSubscribeClick() {
        // The click report is sent only when both the item and the topic are bound.
        if (topicInfo != null && currentItem != null) {
            UserActionReporter.create()
                    .setArea("article")
                    .setRef(new KeyValue("100201"))
                    .setElementInfo(ElementInfoFactory.specialLinkElement("immerse_column_entry", currentItem.getId()))
                    .addParam("topic", topicInfo.topicid + "|" + topicInfo.title)
                    .addParam("article_id", currentItem.getId())
                    .addParam("page_id", pageId)
                    .addParam("article_type", "4")
                    .send();
        }
        // State 0 subscribes immediately. Any other state first asks for confirmation, and only
        // the confirm button sends the request.
        if (topicInfo.subscribe_state == 0) {
            sendSubscribeRequest();
        } else {
            if (null == unsubscribeDialog) {
                unsubscribeDialog = new CustomCommonDialog(getContext())
                        .setTitle("确定不再订阅此栏目")
                        .setCancelButton("取消", new ThrottledClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                unsubscribeDialog.dismiss();
                            }
                        })
                        .setConfirmButton("确认", new ThrottledClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                unsubscribeDialog.dismiss();
                                sendSubscribeRequest();
                            }
                        });
            }

            // Set on every show: the dialog can only be closed through its two buttons.
            unsubscribeDialog.setCancelable(false);
            unsubscribeDialog.setCanceledOnTouchOutside(false);
            unsubscribeDialog.show();
        }
    }

    public void sendSubscribeRequest() {
        // Reports the state as it was before the request. The state changes only later, in
        // handleResult.
        ColumnBossReporter.reportColumnStatus(currentItem, topicInfo.subscribe_state);
        requestSubscribeState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<JSONObject>() {
                            @Override
                            public void accept(JSONObject jsonObject) {
                                handleResult(jsonObject);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                handleError(throwable);
                            }
                        });
    }

    /**
     * 请求订阅状态
     *
     * @return
     */
    private Single<JSONObject> requestSubscribeState() {
        // Wraps the callback-based HTTP task in a Single. setCancellable cancels that task if the
        // subscriber disposes. subscribeOn makes the request build and start on the named pool.
        return Single.create(new SingleOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final SingleEmitter<JSONObject> emitter) throws Exception {
                HttpRecvListener httpRecvListener = new HttpRecvListener() {
                    @Override
                    public void onHttpRecvCancelled(SignedRequest request) {
                        emitter.onError(new Throwable("request cancelled"));
                    }

                    @Override
                    public void onHttpRecvError(SignedRequest request, HttpCode retCode, String retMsg) {
                        emitter.onError(new Throwable("retCode = " + retCode + "\n" + retMsg));
                    }

                    @Override
                    public void onHttpRecvOK(SignedRequest request, Object result) {
                        try {
                            // A body that is not valid JSON is turned into an error instead of a
                            // success.
                            JSONObject obj = new JSONObject(result.toString());
                            emitter.onSuccess(obj);
                        } catch (JSONException e) {
                            emitter.onError(e);
                        }
                    }
                };

                final SignedRequest request = buildSubscribeRequest();
                ThreadPoolHelper.startHttpTask(request, httpRecvListener);
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        ThreadPoolHelper.cancel(request);
                    }
                });
            }
        }).subscribeOn(ThreadPoolSchedulers.namedScheduler("sync-kd-colunm-subscribe-state"));
    }

    /**
     * 处理出错
     *
     * @param throwable
     */
    protected void handleError(Throwable throwable) {
        // On failure, the unchanged state is broadcast. Listeners that already hold that state
        // return early, while any that differ are reset to it.
        boolean subscribeState = topicInfo.subscribe_state != 0;
        EventBus.getInstance().post(new SubscribeEvent(subscribeState, topicInfo.topicid));
    }

    /**
     * 处理结果
     *
     * @param jsonObject
     */
    protected void handleResult(JSONObject jsonObject) {
        // The state is flipped only when "ret" is 0; a missing "ret" counts as -1. For example,
        // state 0 with ret 0 becomes state 1 and broadcasts subscribed=true, while ret 5 leaves
        // state 0 and broadcasts false.
        boolean subscribeState = topicInfo.subscribe_state != 0;
        if (jsonObject != null && jsonObject.optInt("ret", -1) == 0) {
            subscribeState = !subscribeState;
            if (topicInfo.subscribe_state == 0) {
                topicInfo.subscribe_state = 1;
            } else {
                topicInfo.subscribe_state = 0;
            }
            updateSubscribeView();
        }
        // This view also receives its own event, but its state already matches, so
        // handleSubscribeEvent returns without repainting.
        EventBus.getInstance().post(new SubscribeEvent(subscribeState, topicInfo.topicid));
    }

    /**
     * 处理订阅状态改变事件
     *
     * @param subscribeEvent
     */
    private void handleSubscribeEvent(SubscribeEvent subscribeEvent) {
        // Ignores events while no topic is bound, events for other topic ids, and events that
        // match the current state. Otherwise it maps subscribed to 1 or 0 and repaints.
        if (topicInfo == null) {
            return;
        }
        if (!TextUtils.equals(subscribeEvent.topicId, topicInfo.topicid)) {
            return;
        }
        int subscribeState = subscribeEvent.subscribed ? 1 : 0;
        if (subscribeState == topicInfo.subscribe_state) {
            return;
        }
        topicInfo.subscribe_state = subscribeState;
        updateSubscribeView();
    }
}
