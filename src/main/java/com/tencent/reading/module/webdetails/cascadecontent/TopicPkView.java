/*
 * Presents a two-option topic vote and keeps it in sync across attached instances. setData fills
 * in the title, participant count and description. It then shows either two tappable option texts,
 * when my_opinion is 0, or the TopicPkResultView once the user has voted. A tap logs the user in
 * first if needed; then handleVote updates pkData in place, re-renders, and submitOpinion sends
 * the choice. The reply is broadcast as a PkUpdateEvent on RxBus, and every attached view
 * listening for it copies the counts into its own pkData when the topic id matches.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryManager;
import com.tencent.reading.boss.good.event.builder.BossEventBuilder;
import com.tencent.reading.boss.good.params.common.BossEventParams;
import com.tencent.reading.boss.good.params.common.BossPageParams;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PkOpinionResult;
import com.tencent.reading.model.pojo.TopicPkInfo;
import com.tencent.reading.network.RequestSender;
import com.tencent.reading.system.settings.TextSizeSettings;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.FontManager;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.toast.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.task.HttpTask;
import com.tencent.renews.network.http.task.HttpTaskListener;
import com.tencent.thinker.bizservice.router.SchemeRouter;
import com.tencent.thinker.framework.base.account.event.AccountEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.BaseEvent;
import com.tencent.thinker.framework.base.event.RxBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class TopicPkView extends ConstraintLayout implements View.OnClickListener {
    private TextView titleView;

    private TextView countView;

    private TextView leftText;

    private TextView rightText;

    private View forwardView;

    private View bottomDivider;

    private TopicPkResultView resultView;

    private ImageView pkIcon;

    private View leftBorder;

    private View rightBorder;


    /**
     * The vote data on display; handleVote, the event handler and the server reply all change it
     * in place, so the object passed to setData changes too.
     */
    private TopicPkInfo.TopicPkData pkData;

    /**
     * view 所在context
     */
    private Context context;

    private final String fakeHeadUrl = "fake_head_url";

    private Item item;

    private TextView descView;

    /**
     * Carries a topic id and its latest data between views; a receiver ignores the event when the
     * id is empty, names another topic, or the data is its own object.
     */
    public static class PkUpdateEvent extends BaseEvent {
        public TopicPkInfo.TopicPkData pkData;
        public String pkId;
    }

    public TopicPkView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public TopicPkView(Context context) {
        this(context, null);
    }

    public TopicPkView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.topic_pk_view_layout, this, true);
        titleView = findViewById(R.id.pk_title);
        countView = findViewById(R.id.pk_count);
        leftText = findViewById(R.id.left_text);
        rightText = findViewById(R.id.right_text);
        forwardView = findViewById(R.id.pk_forward);
        bottomDivider = findViewById(R.id.bottom_divider);
        resultView = findViewById(R.id.pk_result);
        pkIcon = findViewById(R.id.pk_icon);
        ViewCompat.setElevation(pkIcon, DisplayUtils.dp(1));
        leftBorder = findViewById(R.id.left_border);
        rightBorder = findViewById(R.id.right_border);
        // Only the two option texts react to taps, and onClick tells them apart by view id.
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        descView = findViewById(R.id.pk_desc);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes again on every attach; bindView disposes the subscription when the view
        // detaches, and delivery moves to the main thread because the handler updates views.
        RxBus.getInstance().toObservable(PkUpdateEvent.class).compose(RxLifecycleAndroid.bindView(this)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object event) throws Exception {
                        onPkChanged((PkUpdateEvent) event);
                    }

                    public void onPkChanged(PkUpdateEvent event) {
                        if (pkData == null) {
                            return;
                        }
                        // The identity check skips the event this view posted itself, since
                        // submitOpinion sends its own pkData object; another view showing the same
                        // topic copies the choice and counts instead.
                        if (!StringUtils2.isEmpty(event.pkId) && event.pkId.equals(pkData.id) && pkData != event.pkData) {
                            pkData.my_opinion = event.pkData.my_opinion;
                            pkData.number_participants = event.pkData.number_participants;
                            try {
                                // Copies by index over this view's options; a null or shorter
                                // option array in the event throws, the exception is caught with
                                // the fields copied so far kept, and the view re-renders either
                                // way.
                                for (int i = 0; i < pkData.options.length; i++) {
                                    pkData.options[i].number_participants = event.pkData.options[i].number_participants;
                                    pkData.options[i].recent_users = event.pkData.options[i].recent_users;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setData(pkData, item);
                        }
                    }
                });

    }

    private void waitLoginThenVote(View v) {
        // Because of take(1), only the next account event counts: if its type is not 1, no vote is
        // cast and the subscription still ends.
        RxBus.getInstance().toObservable(AccountEvent.class)
                .take(1).compose(RxLifecycleAndroid.bindView(this)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onAccountEvent((AccountEvent) o);
                    }

                    public void onAccountEvent(AccountEvent event) {
                        if (event != null && event.mEventType == 1) {
                            handleVote(v);
                        }
                    }
                });
    }

    /**
     * Safe to call again on the same data. Each call resets the title size from the global
     * text-scale factor: a factor of 1.2, for example, gives 16sp times 1.2 in pixels. This
     * overrides any earlier setTitleSize.
     */
    public void setData(TopicPkInfo.TopicPkData optionInfo, Item item) {
        this.item = item;
        pkData = optionInfo;
        if (pkData != null) {
            int my_opinion = optionInfo.my_opinion; // 当前用户选过的选项，0表示未选
            float factor = TextSizeSettings.getInstance().getScaleFactor();
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.sp(16) * factor);
            if (!StringUtils2.isEmpty(optionInfo.title)) {
                titleView.setText(optionInfo.title);
            }

            if (my_opinion != 0) { // 如果当前用户已选话题,则显示人数至少为1
                // This changes the passed data, so a later re-render keeps the raised count.
                optionInfo.number_participants = Math.max(1, optionInfo.number_participants);
            }
            countView.setText("已有" + StringUtils2.formatNumber(optionInfo.number_participants) + "人参与");
            if (my_opinion == 0) {
                leftText.setVisibility(VISIBLE);
                rightText.setVisibility(VISIBLE);
                pkIcon.setVisibility(VISIBLE);
                resultView.setVisibility(GONE);
                // With fewer than two options, the option texts stay visible with whatever text
                // they had.
                if (optionInfo.options != null && optionInfo.options.length > 1) {
                    leftText.setText(optionInfo.options[0].desc);
                    rightText.setText(optionInfo.options[1].desc);
                }
            } else {
                leftText.setVisibility(GONE);
                rightText.setVisibility(GONE);
                pkIcon.setVisibility(GONE);
                resultView.setVisibility(VISIBLE);
                // handleVote increments the counts before calling setData, so the result bar
                // already includes the new vote.
                resultView.setData(optionInfo);
            }
            if (!TextUtils.isEmpty(pkData.desc)) {
                descView.setVisibility(VISIBLE);
                descView.setText(pkData.desc);
            } else {
                descView.setVisibility(GONE);
            }
        }
    }

    public void clearData() {
        pkData = null;
    }

    @Override
    public void onClick(View view) {
        // When the user is logged out, the login dialog opens and a one-shot listener casts the
        // vote after login; when logged in, the vote is cast at once.
        if (!UserInfoManager.isLoggedIn()) {
            SchemeRouter.open(context, "/login/dialog").withBoolean("com.tencent.reading.login_is_show_tips", true)
                    .withInt("com.tencent.reading.login_from", 12)
                    .withString("wording1", "登录参与话题PK").start();
            waitLoginThenVote(view);
        } else {
            handleVote(view);
        }
        // Reporting runs after handleVote, so for a logged-in first vote my_opinion is already
        // non-zero here. The page parameter is "1" for the left option and "0" otherwise. The
        // second event parameter is "0" only when there is no result entry and no comment.
        if (pkData != null) {
            BossEventBuilder.getInstance().setPage("topic_pk").setPageParams(BossPageParams.create(view.getId() == R.id.left_text ?
                    "1" : "0"))
                    .setEventParams(BossEventParams.create(pkData.my_opinion == 0 ? "0" : "1"
                            , (pkData.result == null || pkData.result.size() <= 0) && !pkData.hasComment ? "0" : "1", pkData.number_participants + ""))
                    .report();
        }
        EventCollector.getInstance().onViewClicked(view);
    }

    /**
     * INVISIBLE rather than GONE keeps the view's space in the layout.
     */
    public void hideForward() {
        forwardView.setVisibility(INVISIBLE);
    }

    /**
     * The next setData call resets the title size, so this size holds only until then.
     */
    public void setTitleSize(int textSize) {
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    public void showDivider() {
        bottomDivider.setVisibility(VISIBLE);
    }

    public void setDividerMargin(int dividerMargin) {
        // LayoutParams here resolves to ConstraintLayout's, so both borders must sit directly in
        // this layout.
        LayoutParams lp = (LayoutParams) leftBorder.getLayoutParams();
        lp.leftMargin = dividerMargin;
        leftBorder.setLayoutParams(lp);

        lp = (LayoutParams) rightBorder.getLayoutParams();
        lp.rightMargin = dividerMargin;
        rightBorder.setLayoutParams(lp);
    }

    /**
     * Returns without data, after a vote is already recorded, or when offline after showing a
     * toast; a second tap on this view returns early because my_opinion is already set.
     */
    private void handleVote(View v) {
        if (pkData == null) {
            return;
        }
        if (pkData.my_opinion != 0) {
            return;
        }
        // 网络未连接时提示并返回
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showToast("网络未连接");
            return;
        }
        if (v.getId() == R.id.left_text) {
            if (pkData != null && pkData.options != null && pkData.options.length > 1 && pkData.number_participants >= 0) {
                // Counts are raised before the request is sent: for example, a total of 10 with 4
                // on the left becomes 11 with 5, my_opinion becomes 1, and setData switches the
                // view to the result layout.
                pkData.number_participants++;
                pkData.my_opinion = 1;
                pkData.options[0].number_participants++;
                setData(pkData, item);
                submitOpinion(pkData.id, "", pkData.options[0].id);
            }
        } else if (v.getId() == R.id.right_text) {
            if (pkData != null && pkData.options != null && pkData.options.length > 1 && pkData.number_participants >= 0) {
                pkData.number_participants++;
                pkData.my_opinion = 2;
                pkData.options[1].number_participants++;
                setData(pkData, item);
                submitOpinion(pkData.id, "", pkData.options[1].id);
            }
        }
        // When a vote was cast, setData has already written this text; the line writes it again
        // with the current total.
        if (countView != null) {
            countView.setText("已有" + StringUtils2.formatNumber(pkData.number_participants) + "人参与");
        }
    }

    /**
     * Does nothing when there is no user info; the request carries the guest uid when present,
     * otherwise an empty string. Errors and cancellation are ignored, so the raised counts stay.
     */
    private void submitOpinion(String topicId, String fakeHeadUrl, int optionId) {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            RequestSender.send(ApiRequestFactory.getInstance().createPkOpinionRequest(topicId, optionId, fakeHeadUrl, userInfo.getGuestInfo() != null ? userInfo.getGuestInfo().getCoral_uid() : ""), new HttpTaskListener() {
                @Override
                public void onHttpRecvOK(HttpTask httpTask, Object o) {
                    if (o != null) {
                        PkOpinionResult result = (PkOpinionResult) o;
                        // 服务端返回1102时提示其消息，并以服务端的选择为准
                        if (result.ret == 1102 && !StringUtils2.isEmpty(result.msg)) {
                            // Both the message and the server's choice are applied only while the
                            // view is attached; otherwise both are skipped.
                            if (isAttachedToWindow()) {
                                try {
                                    View v = LayoutInflater.from(context).inflate(R.layout.view_tips, null, true);
                                    v.findViewById(R.id.view_tips_layout).setBackgroundResource(R.drawable.tips_toast_bg);
                                    TextView textView = (TextView) v.findViewById(R.id.tips_msg);
                                    textView.setTypeface(FontManager.getInstance().getTypeface());
                                    ((ImageView) v.findViewById(R.id.tips_icon)).setVisibility(View.GONE);
                                    textView.setText(result.msg);
                                    Toast toast = new Toast(context);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.setView(v);
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                pkData.my_opinion = result.data.my_opinion;
                                setData(pkData, item);
                            }
                        }
                        // The event is posted whatever ret was and carries this view's own pkData;
                        // if the reply has no data, its id stays null and TopicPkView receivers
                        // ignore it.
                        PkUpdateEvent event = new PkUpdateEvent();
                        event.pkData = pkData;
                        if (result.data != null) {
                            event.pkId = result.data.id;
                        }
                        RxBus.getInstance().post(event);
                        // Records the item in reading history after each reply that has a body.
                        ReadHistoryManager.record(item);
                    }
                }

                @Override
                public void onHttpRecvError(HttpTask httpTask, HttpCode errCode, String errMsg) {
                }

                @Override
                public void onHttpRecvCancelled(HttpTask httpTask) {
                }
            });
        }
    }
}
