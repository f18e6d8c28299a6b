/*
 * Runs a memory speed-up screen. startAccelerate stores the current memory usage ratio in progress
 * and calls checkAndAccelerate. If the last run was within the one-minute cool-down, the
 * percentage and a quick completion animation are shown at once. Otherwise a looping Lottie
 * animation plays while MemJunkScanner scans with this page as its listener. onScanFinished kills
 * the reported background packages, and finishAccelerate then holds the result until at least
 * ACCELERATE_TIME_DUR has passed since the scan began. Completion goes through a main-looper
 * handler message that fires either when the animation ends or on a timer, and the
 * animationFinished flag makes sure the finish layout is swapped in only once.
 */
package com.tencent.reading.file.gcboost.fileclean.page;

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
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.file.gcboost.fileclean.manager.AnimationResManager;
import com.tencent.reading.file.gcboost.memscan.MemJunkScanner;
import com.tencent.reading.file.scan.FileScanUtils;
import com.tencent.reading.file.settings.SettingsStore;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.bizservice.router.Router;

import java.io.File;
import java.util.Set;

public class MemAcceleratePage extends LinearLayout implements MemJunkScanner.ScanListener {
    /**
     * Computed once when the class loads: a dip value scaled by screen height against 1920. For
     * example, on a 960-pixel-high screen the margin is half of dip2px(46).
     */
    private static final int ringTopMargin= (int)(DeviceUtils.getHeight() / 1920f * MttResources.dip2px(46));
    private static final int textTopMargin= (int)(DeviceUtils.getHeight() / 1920f * MttResources.dip2px(89));

    Handler handler;

    String animationDir;
    LottieAnimationView animationView;
    TextView percentText;
    TextView percentSign;
    TextView descText;
    /**
     * Once true, any later completion messages are ignored.
     */
    boolean animationFinished;

    public View finishView;

    public Context context;
    /**
     * A 48dp bar plus the status bar height.
     */
    public int headerHeight = MttResources.dip2px(48) + DeviceUtils2.getStatusBarHeight(ContextHolder.getAppContext());

    /**
     * These hold color resource ids rather than colors; buildLayout resolves them through
     * getResources().getColor.
     */
    int bgColorStart;
    int bgColorEnd;

    /**
     * Added for the completion run and removed before the finish view is shown, so later end
     * events do not post again.
     */
    Animator.AnimatorListener rotateAnimatorListener;

    /**
     * When true, animationDir points at the downloaded animation files; otherwise the bundled
     * assets are used.
     */
    boolean hasCustomAnim = false; //动画是否已经下载好

    MemJunkScanner task;

    /**
     * Memory usage ratio, shown as a whole percentage; for example, 0.734 is formatted by "%.0f"
     * as "73".
     */
    float progress = 0;
    /**
     * Set when a scan starts; finishAccelerate measures the elapsed time from here.
     */
    long startTime = 0;

    /**
     * Only compared against "FL_JUNK" and "RSDT" to choose which stat events to report.
     */
    String sourceTag;

    public MemAcceleratePage(Context context) {
        super(context);
        initColors();

        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Bound to the main looper, so delayed posts and animation-end messages run their view
        // work on the UI thread whatever thread sends them.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Both the animation-end listener and the delayed timer send this message; the
                // flag lets only the first one act.
                if (msg.what == MSG_COMPLETE_ANIMATION) {
                    if (!animationFinished) {
                        animationFinished = true;
                        animationView.removeAnimatorListener(rotateAnimatorListener);
                        showFinishView();
                    }
                }
            }
        };

        LayoutParams headerParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        initAnimationPath();
        buildLayout(context);
    }

    private void buildLayout(Context context) {
        GradientDrawable.Orientation g = GradientDrawable.Orientation.TOP_BOTTOM;
        int colors[] = new int[] {
                getResources().getColor(bgColorStart),
                getResources().getColor(bgColorEnd)
        };
        GradientDrawable gd = new GradientDrawable(g, colors);

        RelativeLayout scanLayout = new RelativeLayout(context);
        scanLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundDrawable(gd);
        addView(scanLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int id = 0;

        View bubble1 = new View(context);
        bubble1.setBackgroundDrawable(getResources().getDrawable(R.drawable.accelerate_cloud1));

        if(SkinManager.getInstance().isNightMode()){
            bubble1.setAlpha(0.4f);
        }

        RelativeLayout.LayoutParams bubble1Param = new RelativeLayout.LayoutParams(MttResources.dip2px(90), MttResources.dip2px(90));
        bubble1Param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bubble1Param.topMargin = MttResources.dip2px(28);
        bubble1Param.rightMargin = MttResources.dip2px(26);
        scanLayout.addView(bubble1, bubble1Param);

        animationView = new LottieAnimationView(context);
        animationView.loop(true);
        // ids count up from 0, so the animation view gets 1 and percentLayout gets 2. The BELOW
        // rules refer to these: bubble2 and percentLayout sit below the animation (id 1, also
        // reached as id - 1), and descText sits below percentLayout (id 2).
        animationView.setId(++id);
        // The animation's height is the screen width times 357/360, so a 1080-pixel-wide screen
        // gives 1071 pixels. The negative top margin pulls the animation up by 48dp.
        int width = (int)((DeviceUtils.getWidth() * 357d) / 360d);
        RelativeLayout.LayoutParams lottieParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, width);
        lottieParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lottieParams.topMargin = MttResources.dip2px(48) * -1;
        scanLayout.addView(animationView, lottieParams);


        View bubble2 = new View(context);
        bubble2.setBackgroundDrawable(getResources().getDrawable(R.drawable.accelerate_cloud2));
        if(SkinManager.getInstance().isNightMode()){
            bubble2.setAlpha(0.4f);
        }
        RelativeLayout.LayoutParams bubble2Param = new RelativeLayout.LayoutParams(MttResources.dip2px(360), MttResources.dip2px(180));
        bubble2Param.addRule(RelativeLayout.BELOW, id);
        bubble2Param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bubble2Param.topMargin = MttResources.dip2px(105);
        bubble2Param.topMargin = ringTopMargin;
        scanLayout.addView(bubble2, bubble2Param);

        LinearLayout percentLayout = new LinearLayout(context);
        percentLayout.setOrientation(HORIZONTAL);
        percentLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        percentLayout.setId(++id);

        percentText = new TextView(context);
        percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MttResources.dip2px(48));
        LayoutParams percentTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        percentText.setTextColor(getResources().getColor(2131100528));
        percentLayout.addView(percentText, percentTextParams);

        percentSign = new TextView(context);
        percentSign.setTextSize(TypedValue.COMPLEX_UNIT_PX, MttResources.dip2px(22));
        percentSign.setTextColor(getResources().getColor(2131100528));
        percentSign.setAlpha(0.6f);
        percentSign.setText("%");
        LayoutParams percentSignParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        percentSignParams.leftMargin = MttResources.dip2px(4);
        percentLayout.addView(percentSign, percentSignParams);
        RelativeLayout.LayoutParams percentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        percentParams.addRule(RelativeLayout.BELOW, id - 1);
        percentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        percentParams.topMargin = textTopMargin;
        scanLayout.addView(percentLayout, percentParams);

        descText = new TextView(context);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils2.dpToPxWithContext(getContext(), 15));
        descText.setTextColor(getResources().getColor(2131100528));
        descText.setText("内存占用，手机加速中…");
        RelativeLayout.LayoutParams descTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descTextParams.addRule(RelativeLayout.BELOW, id);
        descTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        descTextParams.topMargin = MttResources.dip2px(8);
        scanLayout.addView(descText, descTextParams);

        // Inflated now but attached only in showFinishView.
        finishView = LayoutInflater.from(context).inflate(R.layout.layout_file_accelerate_finish_small, null, false);
    }

    private void initColors() {
        bgColorStart = 2131099681;
        bgColorEnd = 2131099679;
    }

    private void initAnimationPath() {
        // When the download is missing, a download is requested, but this page keeps using the
        // bundled assets because hasCustomAnim stays false.
        if (AnimationResManager.getInstance().isDownloaded("file_accelerate_page_anim")) {
            hasCustomAnim = true;
            animationDir = AnimationResManager.getInstance().getLocalPath("file_accelerate_page_anim");
        } else {
            AnimationResManager.getInstance().ensureAccelerateAnim();
        }
    }

    /**
     * Used in the cool-down path: it shows the ratio taken at start and plays the quick completion
     * animation without scanning.
     */
    private void showProgressDirectly() {
        percentText.setText(String.format("%.0f", progress * 100));
        playCompleteAnim(true);
    }

    //开始加速动画
    private void playAccelerateAnim() {
        // Plays a downloaded animation file together with its images folder, or otherwise the
        // bundled asset pair.
        if (hasCustomAnim) {
            AnimationResManager.getInstance().playLottie(animationView, animationDir + File.separator + "accelerating.json", animationDir + File.separator + "images");
        } else {
            AnimationResManager.getInstance().setupAnimation(animationView, "lottie/fileclean/accelerating.json", "images/fileclean");
        }
    }

    @Override
    public void onScanStart() {
        // Posted to the handler so the text update runs on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                percentText.setText(String.format("%.0f", progress * 100));
            }
        });
    }

    /**
     * Kills every package the scan reports and records them joined with ':'. For example, {a, b}
     * becomes "a:b:". With a null or empty list or no ActivityManager, nothing is stored.
     */
    @Override
    public void onScanFinished(Set<String> scanList) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        String items = "";
        if(scanList != null && activityManager != null) {
            for (String item : scanList) {
                items = items + item + ":";
                activityManager.killBackgroundProcesses(item);
            }
        }
        if(items.length() > 0){
            SettingsStore.getInstance().putLong("key_last_mem_clean_time", System.currentTimeMillis());
            SettingsStore.getInstance().putString("key_last_mem_clean_pkgs", items);
        }

        // Called even when the list is null or empty, so the flow always reaches completion.
        finishAccelerate();
    }

    public void playScanFinishAnim(LottieAnimationView view) {
        AnimationResManager.getInstance().setupAnimation(view, "lottie/fileclean/scan_finish.json", "images/fileclean");
    }

    /**
     * With quickMode false and no downloaded animation, the finish view is shown straight away. In
     * every other case a single non-looping animation plays, and completion is triggered by the
     * animation's end or by the 600 ms timer, whichever comes first. For example, quickMode true
     * without a download replays the bundled accelerating animation once.
     */
    public void playCompleteAnim(boolean quickMode) {
        // Stops the looping accelerate animation before the view switches to the completion run.
        animationView.cancelAnimation();

        if (!quickMode && !hasCustomAnim) {
            showFinishView();
        } else {
            animationView.loop(false);

            rotateAnimatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    handler.obtainMessage(MSG_COMPLETE_ANIMATION).sendToTarget();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
            animationView.addAnimatorListener(rotateAnimatorListener);

            if (hasCustomAnim) {
                AnimationResManager.getInstance().playLottie(animationView, animationDir + File.separator + "acceleratedone.json", animationDir + File.separator + "images");
            } else {
                AnimationResManager.getInstance().setupAnimation(animationView, "lottie/fileclean/accelerating.json", "images/fileclean");
            }

            Message msg = handler.obtainMessage(MSG_COMPLETE_ANIMATION);
            handler.sendMessageDelayed(msg, 600);
        }
    }

    public void startAccelerate() {
        StatManager.getInstance().reportEvent("BMRB233");

        progress = FileScanUtils.getMemoryUsageRatio(AppGlobals.getApplication());
        checkAndAccelerate();
    }

    public void checkAndAccelerate() {
        long lastTime = SettingsStore.getInstance().getLong("last_mem_accelerate_time", 0);
        // Skips the scan when the stored time is no more than 60000 ms old. A run 30 s ago takes
        // the quick path, while the default of 0 always scans.
        if (System.currentTimeMillis() - lastTime <= MEM_ACCELERATE_COOL_DOWN_TIME) {
            showProgressDirectly();
        } else {
            //播放加速动画
            playAccelerateAnim();
            startTime = System.currentTimeMillis();
            if ("FL_JUNK".equals(sourceTag)) {
                StatManager.getInstance().reportEvent("BMRB105");
            }

            task = new MemJunkScanner(context);
            task.scan(this);
        }
    }

    public void finishAccelerate() {
        long accelerateTime = System.currentTimeMillis() - startTime;

        // Pads the accelerate phase to 2000 ms: a 700 ms scan waits 1300 ms, and a 2500 ms scan
        // waits 0.
        long delay = ACCELERATE_TIME_DUR - accelerateTime;
        if (accelerateTime >= ACCELERATE_TIME_DUR) {
            delay = 0;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ("RSDT".equals(sourceTag)) {
                    StatManager.getInstance().reportEvent("BMRB100");
                } else if ("FL_JUNK".equals(sourceTag)) {
                    StatManager.getInstance().reportEvent("BMRB107");
                }

                // This is the key that checkAndAccelerate reads for the cool-down; it differs from
                // the key_last_mem_clean_time written in onScanFinished.
                SettingsStore.getInstance().putLong("last_mem_accelerate_time", System.currentTimeMillis());

                // Taking the minimum means the shown percentage never rises above the starting
                // value; for example, 0.72 at start and 0.75 now still shows 72.
                progress = Math.min(FileScanUtils.getMemoryUsageRatio(AppGlobals.getApplication()), progress);
                percentText.setText(String.format("%.0f", progress * 100));
                playCompleteAnim(false);
            }
        }, delay);
    }

    public void showFinishView() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After a 500 ms delay, the scan layout is replaced entirely by the finish layout.
                removeAllViews();
                addView(finishView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Transparent so the page's gradient background shows through the finish layout.
                finishView.setBackgroundColor(Color.TRANSPARENT);
                PageVisitReporter.create().setActionStatus(true).setArea("my_misc").send();

                finishView.findViewById(R.id.check_news_button).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserActionReporter.create().setRef(ParamsFactory.createParams100202())
                                .setElementInfo(ElementInfoFactory.specialLinkElement("accelebratefinish_feeds", ""))
                                .send();

                        Router.route(context, "qnreading://tab_reading?tab=kuaibao").start();
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });

                TextView tv = (TextView) finishView.findViewById(R.id.finish_text);
                tv.setText("手机已加速至最佳状态");

                LottieAnimationView finishAnimationView = (LottieAnimationView) finishView.findViewById(R.id.check_done_anim);
                playScanFinishAnim(finishAnimationView);
            }
        }, 500);
    }


    /**
     * Removes any pending completion messages, whether from the 600 ms timer or the animation end;
     * runnables posted with postDelayed are not affected.
     */
    public void cancelFinishMessage() {
        if (handler != null) {
            handler.removeMessages(MSG_COMPLETE_ANIMATION);
        }
    }

    /**
     * Minimum length of the accelerate phase, in milliseconds.
     */
    private static final int ACCELERATE_TIME_DUR = 2 * 1000;
    private static final int MSG_COMPLETE_ANIMATION = 101;
    /**
     * Cool-down between full runs, in milliseconds.
     */
    private static final long MEM_ACCELERATE_COOL_DOWN_TIME = 60 * 1000;
}
