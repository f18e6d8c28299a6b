/*
 * Activity that hosts one heads-up card in a small window pinned to the top-left of the screen.
 * onCreate asks HeadsUpPresenter to classify the intent, parses push stats from it, and checks a
 * two-hour gap since the last shown card. When showing is allowed, it builds CardData from the
 * intent extras and sets a HeadsUpView as its content. Each path in onCreate that shows nothing,
 * and a new intent, goes through onDismiss, which finishes the activity 50 ms later via the
 * handler.
 */
package com.tencent.headsuprovider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 承载窗口
 */
public class ServiceDispatchActivity extends Activity implements HeadsUpTypes.DismissCallback {
    // 分发信息
    private HeadsUpPresenter dispatcher;

    // 卡片消息
    private CardData info;

    // 当前展示悬浮窗
    private HeadsUpView cardView;

    // 悬浮消失处理
    Handler handler = new Handler(Looper.getMainLooper()) {
        // Only message 0 is acted on; it finishes the activity.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                finish();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public final void onDismiss() {
        // Clearing pending message 0 first means repeated dismissals within 50 ms lead to a single
        // delayed finish.
        handler.removeMessages(0);
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 50);
    }

    @Override
    public void finish() {
        // Guard so a second call from the handler, the back key or onStop neither finishes again
        // nor replays the exit transition.
        if (isFinishing()) return;
        super.finish();
        overridePendingTransition(R.anim.headsup_activity_alpha_out, R.anim.headsup_activity_alpha_out);
    }

    /**
     * Set by onStop after its finish call, so later stops do not call finish again.
     */
    boolean finished = false;
    /**
     * Result of HeadsUpPresenter.handleIntent; only 1 and 5 lead on to the stats check and card
     * creation.
     */
    private int dispatchResult = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (dispatcher == null) {
            dispatcher = new HeadsUpPresenter(this);
        }
        dispatchResult = HeadsUpPresenter.handleIntent(getIntent(), this);
        boolean enabled = false;
        if (dispatchResult == 1 ||
                dispatchResult == 5) {
            Intent intent = getIntent();
            Log.d("HeadsUpPresenter", "checkTbsHeadsUpIntent ： intent[" + intent + "]");
            if (intent != null) {
                HeadsUpTypes.PushStatInfo pushInfo = JsonUtils.parseStatInfo(intent);
                // 检查时间间隔
                SharedPreferences sp = getSharedPreferences("heads_up_storge_sp", Context.MODE_PRIVATE);
                long lastTime = 0;
                if (sp != null) {
                    lastTime = sp.getLong("last_show_heads_up_time", 0);
                }
                long current = System.currentTimeMillis();
                long interval = current - lastTime;
                // Two hours in milliseconds (7,200,000); e.g. a card shown 90 minutes ago fails
                // this check unless the global enabled flag overrides it.
                boolean intervalOk = interval >= 2 * 60 * 60 * 1000;
                enabled = HeadsUpConfig.getInstance().enabled;
                // A card is shown when the stats parse, are not marked to skip, and either the gap
                // is long enough or the config flag is set; the show time is then saved so the
                // next push measures its gap from now.
                if (pushInfo != null && !pushInfo.shouldSkip() && (intervalOk || enabled)) {
                    HeadsUpConfig.getInstance().pushInfo = pushInfo;
                    // reportEnabled decides how HeadsUpView handles a released swipe.
                    HeadsUpConfig.getInstance().reportEnabled = !TextUtils.isEmpty(HeadsUpConfig.getInstance().pushInfo.userOpAction);
                    // 保存上次显示时间
                    long showTime = System.currentTimeMillis();
                    SharedPreferences showSp = getSharedPreferences("heads_up_storge_sp", Context.MODE_PRIVATE);
                    if (showSp != null) {
                        SharedPreferences.Editor editor = showSp.edit();
                        editor.putLong("last_show_heads_up_time", showTime);
                        // apply updates the in-memory preferences at once and writes them to disk
                        // in the background.
                        editor.apply();
                    }

                    StatReporter.dispatchEvent(3, 0, null);
                    StatReporter.reportStat(3, 0, false);
                    enabled = true;
                } else {
                    if (pushInfo == null || pushInfo.shouldSkip()) {
                        if (pushInfo == null) {
                            Log.d("HeadsUpPresenter", "user config is empty!");
                        }
                        Log.d("HeadsUpPresenter", "info not integrate...");
                        StatReporter.dispatchEvent(-1, -1003, null);
                    } else {
                        Log.d("HeadsUpPresenter", "time interval not match:" + intervalOk);
                        StatReporter.dispatchEvent(-1, -1004, null);
                        StatReporter.reportStat(-1, -1004, false);
                    }
                    enabled = false;
                }
            }

            // enabled stays false when the intent was null, so info is read only after a passed
            // check.
            if (enabled) {
                info = getInfo(getIntent());
            }
        }

        if (enabled) {
            Window window = getWindow();
            window.setGravity(Gravity.LEFT | Gravity.TOP);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.x = 0;
            attributes.y = 0;
            // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, giving a full-width window only as tall
            // as its content.
            attributes.height = -2;
            attributes.width = -1;
            // FLAG_NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it;
            // assigning the field replaces all other flags.
            attributes.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            window.setAttributes(attributes);

            if (info != null) {
                // The presenter is also the view's callback, so taps, swipes and hides in the view
                // reach it.
                cardView = new HeadsUpView(this, info, dispatcher);
                setContentView(cardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                Log.d("ServiceDispatchActivity", "decode info error...");
                if (HeadsUpConfig.getInstance().eventListener != null) {
                    HeadsUpConfig.getInstance().eventListener.onHeadsUpEvent(-1, -1002, null);
                    StatReporter.reportStat(-1, -1002, false);
                }
                onDismiss();
            }
        } else {
            onDismiss();
        }
    }

    /**
     * Builds CardData from the JSON string extra activeData and two bitmap extras, falling back to
     * HeadsUpConfig's icon, expanded bitmap and label. It returns null when the intent is null or
     * activeData is empty. cardType defaults to 0, which HeadsUpView resolves, and canCancel
     * defaults to 1.
     */
    private CardData getInfo(Intent intent) {
        CardData info = null;
        if (intent != null) {
            String data = intent.getStringExtra("activeData");
            if (!TextUtils.isEmpty(data)) {
                info = new CardData();
                // 卡片类型
                info.cardType = JsonUtils.getJsonInt(data, "cardType", 0);
                info.logoBitmap = JsonUtils.getBitmapExtra(intent, "logo_bmp", HeadsUpConfig.getInstance().iconBitmap);
                info.picBitmap = JsonUtils.getBitmapExtra(intent, "pic_bmp", HeadsUpConfig.getInstance().expandedBitmap);
                // 底部标题
                info.appTitle = JsonUtils.getJsonString(data, "appTitle");
                if (TextUtils.isEmpty(info.appTitle)) {
                    info.appTitle = HeadsUpConfig.getInstance().label;
                }
                info.pushTitle = JsonUtils.getJsonString(data, "pushTitle");
                // 评论数
                info.comment = JsonUtils.getJsonString(data, "comment");
                // 点赞数
                info.like = JsonUtils.getJsonString(data, "like");
                // 点击scheme
                info.pushScheme = JsonUtils.getJsonString(data, "pushScheme");

                // 是否能滑走
                info.canCancel = JsonUtils.getJsonInt(data, "canCancel", 1);
            }
        }
        if (info != null) {
            TextUtils.isEmpty(info.pushScheme);
        }
        return info;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("ServiceDispatchActivity", "onKeyDown[" + keyCode + "][" + event + "]");
        // Back finishes the card at once; the key event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 悬浮窗显示中，收到推送
        Log.d("ServiceDispatchActivity", "heads is is showing...");
        // A second push arriving while a card is shown is reported as -1005 and closes the current
        // card instead of replacing it.
        if (HeadsUpConfig.getInstance().eventListener != null) {
            HeadsUpConfig.getInstance().eventListener.onHeadsUpEvent(-1, -1005, null);
            StatReporter.reportStat(-1, -1005, false);
        }
        onDismiss();
    }

    @Override
    protected void onStop() {
        Log.d("ServiceDispatchActivity", "onStop");
        // Leaving the foreground closes the card; the flag limits this to one finish call per
        // instance.
        if (!finished) {
            finish();
            finished = true;
        }
        super.onStop();
    }
}
