/*
 * Builds a full-screen page that shows memory use as a percentage over a Lottie animation while
 * background processes are killed, then swaps to a "done" layout. onShow reads the usage ratio and
 * calls startAccelerate. That method either plays the accelerating animation and creates a
 * MemAccelerateTask with this page as its callback, or shows the cached ratio if GcBoostConfig
 * records a run within the last minute. The callbacks update the number and, once at least two
 * seconds have passed since the start, store the run time and call startAnimation. startAnimation
 * either plays a one-shot animation whose end, or a 600 ms timer, posts MSG_DONE, or goes straight
 * to showDoneView. Deferred UI work runs through a main-looper Handler, and cancelPending removes
 * its queued MSG_DONE messages.
 */
package com.tencent.reading.minetab.gcboost.fileclean.page;

import android.animation.Animator;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.common.utils.DeviceUtils;
import com.tencent.common.utils.MttResources;
import com.tencent.lib.skin.core.SkinManager;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.report.BossReporter;
import com.tencent.reading.boss.good.event.report.BossEventBuilder;
import com.tencent.reading.boss.good.params.common.BossPageParams;
import com.tencent.reading.boss.good.params.common.BossEventParams;
import com.tencent.reading.minetab.gcboost.accelerate.MemAccelerateTask;
import com.tencent.reading.minetab.gcboost.config.GcBoostConfig;
import com.tencent.reading.minetab.gcboost.fileclean.scan.FileCleanUtils;
import com.tencent.reading.minetab.gcboost.fileclean.util.FileCleanAnimManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.thinker.bizservice.router.SchemeRouter;

import java.io.File;
import java.util.Set;

/**
 * 内存加速页面
 */
public class MemAcceleratePage extends LinearLayout implements MemAccelerateTask.Callback {

    /**
     * Posted both by the animation end listener and by the 600 ms timer in startAnimation; the
     * finished flag lets only the first one act.
     */
    private static final int MSG_DONE = 101;

    /**
     * Pixels: 48dp plus the status bar height, computed per instance.
     */
    public int topOffset = MttResources.dip2px(48) + DisplayUtils.getStatusBarHeight(ContextHolder.getAppContext());


    /**
     * 46dp scaled by screen height against a 1920 px reference, so a 960 px tall screen gets half
     * of 46dp. Static, so it is computed once when the class loads.
     */
    private static final int ringTopMargin =
            (int) ((DeviceUtils.getHeight() / 1920.0F) * MttResources.dip2px(46));
    /**
     * Same scaling as ringTopMargin, applied to 89dp for the percentage row.
     */
    private static final int percentTopMargin =
        (int) ((DeviceUtils.getHeight() / 1920.0F) * MttResources.dip2px(89));


    TextView numberText;
    TextView percentSignText;
    TextView tipText;
    Handler handler;
    String fromSource;
    private Context context;

    LottieAnimationView animView;
    private View doneView;

    MemAccelerateTask accelerateTask;
    /**
     * Set by loadConfig; when true, resourceDir must hold accelerating.json, acceleratedone.json
     * and an images folder.
     */
    boolean useCustomAnim = false;
    String resourceDir;

    /**
     * Kept in a field so the MSG_DONE handler can detach it and later end events cannot post
     * again.
     */
    Animator.AnimatorListener animatorListener;
    boolean finished;

    /**
     * Multiplied by 100 and formatted with no decimals for display, so 0.734 shows as "73".
     */
    float memUsageRatio = 0;
    /**
     * Set when a fresh acceleration starts; updateResultDelayed measures the two-second minimum
     * from it.
     */
    long startTime = 0;

    /**
     * These hold color resource ids, not color values; initViews resolves them with getColor.
     */
    int bgStartColor = 0;
    int bgEndColor = 0;

    public MemAcceleratePage(Context context) {
        super(context);

        // Must run before initViews, which builds the background gradient from these ids.
        initColors();

        this.context = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // Bound to the main looper so runnables posted from the task callbacks touch views on the
        // UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_DONE:
                        // Both the listener and the timer send MSG_DONE, so without this guard the
                        // done view would be scheduled twice.
                        if (!finished) {
                            finished = true;
                            animView.removeAnimatorListener(animatorListener);
                            showDoneView();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, topOffset);

        // Decides between local and asset animations; it has to run before onShow reaches
        // playAccelerateAnim.
        loadConfig();

        initViews(context);
    }

    /**
     * Entry point when the page becomes visible; the ratio is read first so the cached path has a
     * value to show.
     */
    public void onShow() {
        StatManager.getInstance().reportEvent("BMRB233");
        memUsageRatio = FileCleanUtils.getMemoryUsageRatio(AppGlobals.getApplication());
        startAccelerate();
    }

    private void initColors() {
        bgStartColor = R.color.a5;
        bgEndColor = R.color.a3;
    }

    private void loadConfig() {
        // With a stored config for this key, animations load from its directory; otherwise the
        // manager is reset and bundled assets are used.
        if (FileCleanAnimManager.getInstance().hasAnimConfig("file_accelerate_page_anim")) {
            useCustomAnim = true;
            resourceDir = FileCleanAnimManager.getInstance().getAnimConfig("file_accelerate_page_anim");
        } else {
            FileCleanAnimManager.getInstance().reset();
        }
    }

    private void initViews(Context context) {
        GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{getResources().getColor(bgStartColor), getResources().getColor(bgEndColor)});

        RelativeLayout realContainer = new RelativeLayout(context);
        realContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundDrawable(bgDrawable);
        addView(realContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 右上角光晕
        View glowView = new View(context);
        glowView.setBackgroundDrawable(getResources().getDrawable(R.drawable.aa));

        // In night mode the glow is dimmed to 40% opacity.
        if (SkinManager.getInstance().isNightMode()) {
            glowView.setAlpha(0.4f);
        }

        int glowSize = MttResources.dip2px(90);
        RelativeLayout.LayoutParams glowParams = new RelativeLayout.LayoutParams(glowSize, glowSize);
        glowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        glowParams.topMargin = MttResources.dip2px(13 + 15);
        glowParams.rightMargin = MttResources.dip2px(24 + 2);
        realContainer.addView(glowView, glowParams);

        animView = new LottieAnimationView(context);
        animView.loop(true);
        // Ids 1 and 2 let the RelativeLayout BELOW rules refer to the animation view and the text
        // row.
        animView.setId(1);
        RelativeLayout.LayoutParams animParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (DeviceUtils.getWidth() * 357.0 / 360.0));
        animParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Negative margin shifts the animation 48dp up, under the top area.
        animParams.topMargin = MttResources.dip2px(48) * -1;
        realContainer.addView(animView, animParams);

        // 中间光环
        View ringView = new View(context);
        ringView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ab));

        if (SkinManager.getInstance().isNightMode()) {
            ringView.setAlpha(0.4f);
        }

        int ringViewWidth = MttResources.dip2px(360);
        int ringViewHeight = MttResources.dip2px(180);
        RelativeLayout.LayoutParams ringParams = new RelativeLayout.LayoutParams(ringViewWidth, ringViewHeight);
        ringParams.addRule(RelativeLayout.BELOW, animView.getId());
        ringParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ringParams.topMargin = MttResources.dip2px(55 + 50);
        // Screen-height-scaled margin; this is the value the layout uses.
        ringParams.topMargin = ringTopMargin;
        realContainer.addView(ringView, ringParams);

        // 百分比数字文字
        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.HORIZONTAL);
        textContainer.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        textContainer.setId(2);

        numberText = new TextView(context);
        // Size set in raw pixels converted from dp, so it ignores the user's font scale, unlike
        // tipText, which uses sp.
        numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MttResources.dip2px(48));
        LinearLayout.LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        numberText.setTextColor(getResources().getColor(R.color.theme_common_color_c5));
        textContainer.addView(numberText, params);

        percentSignText = new TextView(context);
        percentSignText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MttResources.dip2px(22));
        percentSignText.setTextColor(getResources().getColor(R.color.theme_common_color_c5));
        percentSignText.setAlpha(0.6f);
        percentSignText.setText("%");
        params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = MttResources.dip2px(4);
        textContainer.addView(percentSignText, params);


        RelativeLayout.LayoutParams containerParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.BELOW, animView.getId());
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        containerParams.topMargin = percentTopMargin;
        realContainer.addView(textContainer, containerParams);

        // 提示文本
        tipText = new TextView(context);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.sp2px(getContext(), 15));
        tipText.setTextColor(getResources().getColor(R.color.theme_common_color_c5));
        tipText.setText("内存占用，手机加速中…");
        RelativeLayout.LayoutParams contentParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.BELOW, textContainer.getId());
        contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentParams.topMargin = MttResources.dip2px(8);
        realContainer.addView(tipText, contentParams);

        // Inflated with no parent up front and attached only when showDoneView replaces the page
        // content.
        doneView = LayoutInflater.from(context).inflate(R.layout.pv, null, false);
    }

    public void startAccelerate() {

        // 60 * 1000 ms is one minute. With no stored time the default 0 makes the difference huge,
        // so a first run always accelerates.
        if (System.currentTimeMillis() - GcBoostConfig.getInstance().getLong("last_mem_accelerate_time", 0) > 60 * 1000) {
            // 执行内存加速
            playAccelerateAnim();

            startTime = System.currentTimeMillis();

            if ("FL_JUNK".equals(fromSource)) {
                StatManager.getInstance().reportEvent("BMRB105");
            }

            // Results come back through onProgress and onKillFinished on this page.
            accelerateTask = new MemAccelerateTask(context);
            accelerateTask.setCallback(this);
        } else {
            // 一分钟内执行过加速，直接显示当前内存占用比例
            showCachedResult();
        }

    }

    private void showCachedResult() {
        numberText.setText(String.format("%.0f", memUsageRatio * 100));
        // Passing true takes the one-shot finish path, since no acceleration ran.
        startAnimation(true);
    }

    @Override
    public void onProgress() {
        // Posted so the text update happens on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Still shows the ratio read in onShow; it is refreshed only in
                // updateResultDelayed.
                numberText.setText(String.format("%.0f", memUsageRatio * 100));
            }
        });
    }

    @Override
    public void onKillFinished(Set<String> originProcesses) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        StringBuilder stringBuilder = new StringBuilder();
        if (null != originProcesses && null != activityManager) {
            // Each name is killed with killBackgroundProcesses and joined with ":", so {a, b} is
            // stored as "a:b:" with a trailing colon.
            for (String item : originProcesses) {
                stringBuilder.append(item).append(":");
                activityManager.killBackgroundProcesses(item);
            }
        }
        // A null or empty set leaves the previous clean record untouched.
        if (stringBuilder.length() > 0) {
            GcBoostConfig config = GcBoostConfig.getInstance();
            config.putLong("key_last_mem_clean_time", System.currentTimeMillis());
            config.putString("key_last_mem_clean_pkgs", stringBuilder.toString());
        }

        updateResultDelayed();
    }

    public void updateResultDelayed() {
        long elapsed = System.currentTimeMillis() - startTime;
        // Remaining wait up to two seconds: elapsed 500 ms gives a 1500 ms delay, elapsed 2500 ms
        // gives 0.
        elapsed = elapsed >= 2000 ? 0 : 2000 - elapsed;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ("RSDT".equals(fromSource)) {
                    StatManager.getInstance().reportEvent("BMRB100");
                } else if ("FL_JUNK".equals(fromSource)) {
                    StatManager.getInstance().reportEvent("BMRB107");
                }
                // The one-minute check in startAccelerate reads this timestamp.
                GcBoostConfig.getInstance().putLong("last_mem_accelerate_time", System.currentTimeMillis());
                // Taking the minimum keeps the shown value from rising: a start of 0.80 and a
                // reading of 0.82 still shows 80.
                memUsageRatio = Math.min(FileCleanUtils.getMemoryUsageRatio(AppGlobals.getApplication()), memUsageRatio);
                numberText.setText(String.format("%.0f", memUsageRatio * 100));
                // false takes the fresh-run path, which only animates again when a custom
                // animation is configured.
                startAnimation(false);
            }
        }, elapsed);
    }

    private void showDoneView() {
        // The swap waits 500 ms after the done trigger.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removes the whole animated container, including animView, and puts the inflated
                // done layout in its place.
                removeAllViews();
                addView(doneView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                doneView.setBackgroundColor(Color.TRANSPARENT);
                BossReporter.getInstance().enable(true).page("my_misc").report();
                // On tap: report the event, route to the reading tab, then notify the click
                // collector.
                doneView.findViewById(R.id.tv_goto_feeds).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            BossEventBuilder.getInstance().setPageParams(BossPageParams.getCurrent())
                                .setEventParams(BossEventParams.of("accelebratefinish_feeds",""))
                                .report();
                        SchemeRouter.build(context, "qnreading://tab_reading?tab=kuaibao").navigate();
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });

                ((TextView) doneView.findViewById(R.id.tv_clean_result))
                        .setText("手机已加速至最佳状态");
                LottieAnimationView animView = (LottieAnimationView) doneView.findViewById(
                        R.id.anim_file_clean_done);
                // Plays on the animation view inside the done layout, not on the removed animView
                // field.
                playFinishAnim(animView);
            }
        }, 500);
    }

    private void playFinishAnim(LottieAnimationView animView) {
        FileCleanAnimManager.getInstance().playAssetAnim(animView,
                "lottie/fileclean/scan_finish.json", "images/fileclean");
    }

    private void playAccelerateAnim() {
        // Uses the configured directory when loadConfig found one, otherwise the bundled assets.
        if (useCustomAnim) {
            FileCleanAnimManager.getInstance().playLocalAnim(animView,
                    resourceDir + File.separator + "accelerating.json",
                    resourceDir + File.separator + "images");
        } else {
            FileCleanAnimManager.getInstance().playAssetAnim(animView,
                    "lottie/fileclean/accelerating.json", "images/fileclean");
        }
    }

    /**
     * final1 is true on the cached path. Either that or a custom animation plays a one-shot clip
     * that ends in MSG_DONE; a fresh run with default assets goes straight to the done view.
     */
    private void startAnimation(boolean final1) {

        // Stops the looping accelerate animation before another clip is loaded into the same view.
        animView.cancelAnimation();
        if (final1 || useCustomAnim) {
            // Looping is turned off so the clip can end and fire onAnimationEnd.
            animView.loop(false);

            animatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Goes through the handler so the finished check and view swap run on the main
                    // thread.
                    handler.obtainMessage(MSG_DONE).sendToTarget();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };

            animView.addAnimatorListener(animatorListener);

            // 播放动画
            if (useCustomAnim) {
                FileCleanAnimManager.getInstance().playLocalAnim(animView,
                        resourceDir + File.separator + "acceleratedone.json",
                        resourceDir + File.separator + "images");
            } else {
                // Without a custom config the bundled accelerating clip is replayed once instead
                // of a dedicated finish clip.
                FileCleanAnimManager.getInstance().playAssetAnim(animView,
                        "lottie/fileclean/accelerating.json", "images/fileclean");
            }

            Message message = handler.obtainMessage(MSG_DONE);
            // Sent 600 ms after the start however long the clip is; whichever of this and the end
            // callback arrives first shows the done view.
            handler.sendMessageDelayed(message, 600);
        } else {
            showDoneView();
        }

    }

    /**
     * Only queued MSG_DONE messages are removed; runnables already posted with post or postDelayed
     * still run.
     */
    public void cancelPending() {
        if (null != handler) {
            handler.removeMessages(MSG_DONE);
        }
    }
}
