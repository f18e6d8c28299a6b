/*
 * Draws a subscribe toggle for one topic column and runs the follow request behind it. The label,
 * colour, background and loading animation come from one of two fixed configs picked by the
 * subscribed flag. A click checks the network, then login, then shows a looping loading animation;
 * subscribing sends the request at once, while unsubscribing asks for confirmation first. The
 * response is never applied directly: it is posted as a SubscribeEvent, and every attached view
 * bound to the same topic id hides its loading and redraws. bindData must supply topicInfo before
 * a click or an event arrives, since both read it.
 */
package com.tencent.reading.kdcolumn.detail.subscribe;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.R;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.kdcolumn.ColumnBossReporter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.KdTopicInfo;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.renews.network.http.model.JsonParser;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class KdColumnSubscribeView extends ConstraintLayout {

    /**
     * Visual settings for one state: the label and colours shown at rest, plus the Lottie
     * animation and image folder played while a request is in flight.
     */
    class StateConfig {

        String label;

        int textColor;

        int backgroundResId;

        String animationPath;

        String imageFolder;

        public StateConfig(String label,
                           int textColor,
                           int backgroundResId,
                           String animationPath,
                           String imageFolder) {
            this.label = label;
            this.textColor = textColor;
            this.backgroundResId = backgroundResId;
            this.animationPath = animationPath;
            this.imageFolder = imageFolder;
        }
    }

    /**
     * Used while subscribed, so its animation is the one shown during an unsubscribe, because
     * showLoading reads the config before the state flips.
     */
    private final StateConfig subscribedConfig = new StateConfig(
            "已订阅",
            Color.parseColor("#B3B3B3"),
            R.drawable.kd_subscribed_shape,
            "lottie/focus/whiteloading.json",
            "images/focus/unsub");

    private final StateConfig unsubscribedConfig = new StateConfig(
            "订阅",
            Color.parseColor("#ffffff"),
            R.drawable.kd_unsubscribed_shape,
            "lottie/focus/redloading.json",
            "images/focus");

    private TextView statusText;

    private LottieAnimationView animationView;

    private Item item;

    public KdTopicInfo topicInfo;

    /**
     * Mirrors topicInfo.subscribe_state == 1 as last applied by updateState; it also picks the
     * request action and whether a click needs confirmation.
     */
    public boolean subscribed;

    /**
     * Built lazily on the first unsubscribe click and reused afterwards; cleared on detach, so a
     * later click builds a fresh one.
     */
    public CustomCommonDialog confirmDialog;

    public KdColumnSubscribeView(Context context) {
        this(context, null);
    }

    public KdColumnSubscribeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so every instance inflates its layout and gets the click
     * handler; it starts in the unsubscribed look because subscribed defaults to false.
     */
    public KdColumnSubscribeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        setupClickListener();
    }

    private StateConfig getCurrentStateConfig() {
        if (subscribed) {
            return subscribedConfig;
        }
        return unsubscribedConfig;
    }

    /**
     * Turns the callback-based HTTP task into a Single: an OK body becomes a JSONObject, while
     * cancel, error or bad JSON become onError. The request is built only when the Single is
     * subscribed, so its action reflects the state at that moment.
     */
    private Single<JSONObject> requestSubscribeState() {
        return Single.create(new SingleOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final SingleEmitter<JSONObject> emitter) throws Exception {
                HttpRecvListener listener = new HttpRecvListener() {
                    @Override
                    public void onHttpRecvCancelled(SignedRequest req) {
                        emitter.onError(new Throwable("request cancelled"));
                    }

                    @Override
                    public void onHttpRecvError(SignedRequest req, HttpCode retCode, String msg) {
                        emitter.onError(new Throwable("retCode = " + retCode + "\n" + msg));
                    }

                    @Override
                    public void onHttpRecvOK(SignedRequest req, Object retData) {
                        try {
                            // retData is the raw body string, because the parser set in
                            // buildFollowRequest returns it unchanged.
                            JSONObject response = new JSONObject(retData.toString());
                            emitter.onSuccess(response);
                        } catch (JSONException e) {
                            emitter.onError(e);
                        }
                    }
                };
                final SignedRequest request = buildFollowRequest();
                ThreadPoolHelper.startHttpTask(request, listener);
                // Disposing the Single cancels the running HTTP task.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        ThreadPoolHelper.cancel(request);
                    }
                });
            }
        }).subscribeOn(ThreadPoolSchedulers.namedScheduler("sync-kd-colunm-subscribe-state"));
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.kd_column_subscribe_view_layout, this, true);
        statusText = findViewById(R.id.status_text);
        animationView = findViewById(R.id.animation_view);
        // Passing false skips reading topicInfo, which is still null here, and draws the default
        // unsubscribed look.
        updateState(false);
    }

    private void setupClickListener() {
        setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Without a network only a toast is shown, and the loading state is never entered.
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    ToastHelper.getInstance().showDefault(AppGlobals.getApplication().getString(R.string.tips_network_error));
                    return;
                }
                if (!UserInfoManager.isLoggedIn()) {
                    // Takes only the first account event from the login screen; the subscribe flow
                    // resumes only when its event type is 1, otherwise the click is dropped.
                    LoginActivity.startLoginActivity(getContext(), false, 67)
                            .take(1).subscribe(new Consumer<AccountValueEvent>() {
                        @Override
                        public void accept(AccountValueEvent accountValueEvent) throws Exception {
                            handleLoginEvent(accountValueEvent);
                        }

                        public void handleLoginEvent(AccountValueEvent valueEvent) {
                            if (valueEvent.mEventType == 1) {
                                onSubscribeClicked();
                            }
                        }
                    });
                } else {
                    onSubscribeClicked();
                }
            }
        });
    }

    /**
     * Called on every attach; bindView ends the stream when the view detaches, so each attach adds
     * one fresh listener.
     */
    private void subscribeToEvents() {
        EventBus.getInstance().toObservable(SubscribeEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<SubscribeEvent>() {
                    @Override
                    public void accept(SubscribeEvent subscribeEvent) throws Exception {
                        handleSubscribeEvent(subscribeEvent);
                    }

                    public void handleSubscribeEvent(SubscribeEvent event) {
                        // Events for other topics are ignored; topicInfo must already be bound
                        // here.
                        if (!TextUtils.equals(event.topicId, topicInfo.topicid)) {
                            return;
                        }
                        // Loading ends even when the state is unchanged, which is how a failed or
                        // rejected request finishes.
                        hideLoading();
                        if (subscribed != event.subscribed) {
                            // Writes the new state into topicInfo first, so updateState(true) sees
                            // a difference, updates subscribed and redraws.
                            topicInfo.subscribe_state = event.subscribed ? 1 : 0;
                            updateState(true);
                        }
                    }
                });
    }

    /**
     * Uses the current, pre-toggle config. The text is made INVISIBLE rather than GONE so it keeps
     * its space and the button does not shrink while the animation runs.
     */
    private void showLoading() {
        StateConfig config = getCurrentStateConfig();
        statusText.setVisibility(View.INVISIBLE);
        animationView.setVisibility(View.VISIBLE);
        animationView.setImageAssetsFolder(config.imageFolder);
        animationView.setAnimation(config.animationPath);
        animationView.setScale(1f);
        animationView.loop(true);
        animationView.playAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Redraws from the bound data on reattach, because events posted while detached were not
        // received.
        if (topicInfo != null) {
            updateState(true);
        }
        subscribeToEvents();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes any open confirmation so it does not stay on screen for a detached view.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /**
     * The action comes from the current state: 2 while subscribed, 1 while not. For example, with
     * subscribed true the request carries action=2.
     */
    public SignedRequest buildFollowRequest() {
        FormRequest request = new FormRequest();
        request.needAuth = true;
        request.sort = "POST";
        request.setUrl(ApiConfig.newsHost + "followKdTopic");
        request.addUrlParams("topic_id", topicInfo.topicid);
        request.addUrlParams("action", String.valueOf(subscribed ? 2 : 1));
        // Returns the body untouched, so onHttpRecvOK receives the raw string and parses the JSON
        // itself.
        request.mJsonParser = new JsonParser() {
            @Override
            public Object parser(String retData) throws Exception {
                return retData;
            }
        };
        return request;
    }

    public void hideLoading() {
        animationView.cancelAnimation();
        animationView.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
    }

    /**
     * The view redraws only if the bound subscribe_state differs from the current flag.
     */
    public void bindData(Item item, KdTopicInfo info) {
        this.item = item;
        topicInfo = info;
        updateState(true);
    }

    // When true, the state is first re-read from topicInfo and nothing is redrawn if it did not change.
    public void updateState(boolean usePassedTopicInfo) {
        if (usePassedTopicInfo) {
            boolean subscribed = topicInfo.subscribe_state == 1;
            if (subscribed == this.subscribed) {
                return;
            } else {
                this.subscribed = subscribed;
            }
        }

        // When called with false, this draws whatever subscribed already holds.
        StateConfig config = getCurrentStateConfig();
        statusText.setText(config.label);
        statusText.setTextColor(config.textColor);
        setBackgroundResource(config.backgroundResId);
    }

    /**
     * Loading starts before any branch. Subscribing sends the request straight away; unsubscribing
     * waits for the dialog, where cancel only hides the loading and confirm sends the request.
     */
    public void onSubscribeClicked() {
        showLoading();
        if (!subscribed) {
            sendFollowRequest();
        } else {
            if (confirmDialog == null) {
                confirmDialog = new CustomCommonDialog(getContext())
                        .setMessage("确定不再订阅此栏目").setCancelButton("取消", new ThrottledClickListener() {
                            @Override
                            public void onSingleClick(View view) {
                                confirmDialog.dismiss();
                                hideLoading();
                            }
                        }).setConfirmButton("确认", new ThrottledClickListener() {
                            @Override
                            public void onSingleClick(View view) {
                                confirmDialog.dismiss();
                                sendFollowRequest();
                            }
                        });
            }
            // Set on every show, so the only ways out are the two buttons, and each one ends the
            // loading either directly or through the request's event.
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();
        }
    }

    /**
     * Reports the subscribe_state from before the change, then handles the result on the main
     * thread by posting an event instead of touching this view.
     */
    public void sendFollowRequest() {
        ColumnBossReporter.reportColumnStatus(item, topicInfo.subscribe_state);
        requestSubscribeState().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        handleResponse(jsonObject);
                    }

                    public void handleResponse(JSONObject jsonObject) {
                        boolean subscribed = KdColumnSubscribeView.this.subscribed;
                        // Only "ret" equal to 0 flips the state. For example, subscribed false
                        // with ret 0 posts true, while any other ret or a missing field posts
                        // false again, which only hides the loading.
                        if (jsonObject != null && jsonObject.optInt("ret", -1) == 0) {
                            subscribed = !subscribed;
                        }
                        EventBus.getInstance().post(new SubscribeEvent(subscribed, topicInfo.topicid));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        // On failure the unchanged state is posted, so listeners just stop their
                        // loading.
                        EventBus.getInstance().post(new SubscribeEvent(subscribed, topicInfo.topicid));
                    }
                });
    }
}
