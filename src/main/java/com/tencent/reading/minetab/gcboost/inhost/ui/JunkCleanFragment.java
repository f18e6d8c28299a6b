/*
 * Drives the junk scan-and-clean screen. onCreate starts a scan through GcBoostManager and
 * registers for its callbacks, and each callback is re-posted to a main-looper handler. The views
 * then move through scanning, scan result, cleaning and a done page that replaces the outer
 * container's content. Pressing clean hands the stored scan result to JunkScanManager, whose
 * progress callbacks count the shown size down. The done page follows the end animation or a
 * timeout, whichever comes first. The detail fragment is shown in place of this one and reports
 * selection changes back through onCheckChanged.
 */
package com.tencent.reading.minetab.gcboost.inhost.ui;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.common.utils.DeviceUtils;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.report.builder.BossEventBuilder;
import com.tencent.reading.boss.good.report.builder.BossReporter;
import com.tencent.reading.boss.good.params.event.BossEventParams;
import com.tencent.reading.boss.good.params.event.BossPageParams;
import com.tencent.reading.boss.good.params.page.BossPageObserver;
import com.tencent.reading.job.image.ImageSizeUtils;
import com.tencent.reading.minetab.gcboost.GcBoostManager;
import com.tencent.reading.minetab.gcboost.JunkScanManager;
import com.tencent.reading.minetab.gcboost.fileclean.FileCleanConfig;
import com.tencent.reading.minetab.gcboost.fileclean.model.FileCleanProgress;
import com.tencent.reading.minetab.gcboost.fileclean.model.JunkScanResult;
import com.tencent.reading.minetab.gcboost.fileclean.callback.CleanCallback;
import com.tencent.reading.minetab.gcboost.fileclean.callback.ScanCallback;
import com.tencent.reading.minetab.gcboost.fileclean.utils.FileCleanAnimManager;
import com.tencent.reading.minetab.gcboost.fileclean.utils.FileCleanController;
import com.tencent.reading.minetab.gcboost.fileclean.utils.FileCleanController.CheckChangeListener;
import com.tencent.reading.minetab.gcboost.fileclean.scan.FileCleanUtils;
import com.tencent.reading.module.home.core.BossBaseFragment;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.immersive.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.bizservice.router.SchemeRouter;

import java.io.File;

public class JunkCleanFragment extends BossBaseFragment implements ScanCallback, CleanCallback, CheckChangeListener {
    private AsyncImageView brushImage;
    /**
     * Running byte total behind the header text: set from scan progress, the scan result and
     * startClean, then reduced by each clean progress step.
     */
    private volatile long junkSize;
    private FrameLayout lottieContainer;
    private LottieAnimationView lottieView;
    private FrameLayout outerContainer;
    private RelativeLayout junkContainer = null;
    private TextView sizeText = null;
    private TextView unitText = null;
    private TextView detailText = null;
    private TextView cleanButton = null;
    private TextView pathText = null;
    private TitleBar titleBar = null;
    private View.OnClickListener clickListener = null;
    private JunkDetailFragment detailFragment = null;
    /**
     * Set in onAttach only when the downloaded animations are already present; when absent they
     * are only preloaded, so this instance keeps to the fallback for its whole life.
     */
    private boolean hasProcessAnim = false;
    private boolean hasEndAnim = false;
    private String processAnimPath = null;
    private String endAnimPath = null;
    private View rootView = null;
    private View endView = null;
    private Context context = null;
    private long scanStartTime = 0;
    private boolean animDone = false;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 101) {
                super.handleMessage(msg);
                return;
            }
            // Message 101 is sent both when the end animation finishes and as a timeout; only the first one counts
            if (!JunkCleanFragment.this.animDone) {
                JunkCleanFragment.this.animDone = true;
                JunkCleanFragment.this.lottieView.removeAllAnimatorListeners();
                JunkCleanFragment.this.showCleanDone(((Long) msg.obj).longValue());
            }
        }
    };
    /**
     * Keeps the scan animation from restarting, since onScanStart and every progress update both
     * call markScanStarted.
     */
    private boolean scanStarted = false;
    /**
     * Flips getBossPageId from its scanning id to its finished id once the done page is shown.
     */
    private boolean cleanDone = false;

    public static JunkCleanFragment newInstance() {
        return new JunkCleanFragment();
    }

    @Override
    public String getBossPageId() {
        return this.cleanDone ? "87" : "85";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Animation paths are resolved here, before any view exists, so the scan and clean steps
        // can choose between downloaded and built-in animations.
        loadAnimPaths();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.pu, container, false);
        // The done page is inflated now but stays detached until showCleanDone swaps it into
        // outerContainer.
        this.endView = inflater.inflate(R.layout.pv, container, false);
        this.context = getContext();
        initViews();
        View view = this.rootView;
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, view);
        return view;
    }

    private void initViews() {
        initClickListener();
        this.outerContainer = (FrameLayout) this.rootView.findViewById(R.id.fl_junk_clean_outer_container);
        this.titleBar = (TitleBar) this.rootView.findViewById(R.id.tb_clean_junk);
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JunkCleanFragment.this.getActivity() != null) {
                    JunkCleanFragment.this.getActivity().onBackPressed();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.titleBar.setBackgroundColor(0);
        // A color of -1 is opaque white, shown over the transparent title bar.
        this.titleBar.setTitleAndShowWithColor(getResources().getString(R.string.s3), -1);
        if (FileCleanConfig.useTitleBarOffset) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.outerContainer.getLayoutParams();
            // Rule 3 is RelativeLayout.BELOW, placing the content under the title bar instead of
            // behind it.
            lp.addRule(3, R.id.tb_clean_junk);
            this.outerContainer.setLayoutParams(lp);
        }
        ImmersiveHelper.applyTo(this.titleBar, this, 0);
        this.junkContainer = (RelativeLayout) this.rootView.findViewById(R.id.junk_clean_container);
        this.junkContainer.setBackgroundColor(getResources().getColor(R.color.ij));
        this.lottieView = (LottieAnimationView) this.rootView.findViewById(R.id.boost_lottie_view);
        this.brushImage = (AsyncImageView) this.rootView.findViewById(R.id.brush_img_view);
        this.lottieContainer = (FrameLayout) this.rootView.findViewById(R.id.boost_lottie_view_container);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) this.lottieContainer.getLayoutParams();
        lp2.width = DeviceUtils.getScreenWidth();
        // Height keeps a fixed ratio to the screen width; a 1000-pixel-wide screen gives
        // (int)(1000 × 1.03888…) = 1038. Rule 14 centers the container horizontally.
        lp2.height = (int) (lp2.width * 1.038888888888889d);
        lp2.addRule(14);
        this.lottieContainer.setLayoutParams(lp2);
        this.detailText = (TextView) this.rootView.findViewById(R.id.tv_rubbish_detail);
        this.sizeText = (TextView) this.rootView.findViewById(R.id.tv_boost_size);
        this.unitText = (TextView) this.rootView.findViewById(R.id.tv_boost_unit);
        this.cleanButton = (TextView) this.rootView.findViewById(R.id.tv_rubbish_clean);
        this.cleanButton.setOnClickListener(this.clickListener);
        // Stays GONE until a scan result above 1 MiB is shown.
        this.cleanButton.setVisibility(8);
        this.pathText = (TextView) this.rootView.findViewById(R.id.tv_rubbish_clean_path);
        // The path text shares the click listener with the clean button, so tapping it also starts
        // cleaning.
        this.pathText.setOnClickListener(this.clickListener);
    }

    private void initClickListener() {
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat clicks skip the actions, but every click is still passed to the
                // event collector below.
                if (!DisplayUtils.isFastClick()) {
                    int id = view.getId();
                    if (id == R.id.tv_goto_feeds) {
                        BossEventBuilder.create().page(BossPageParams.currentPage()).event(BossEventParams.of("junkfinish_feeds", "")).report();
                        JunkCleanFragment.this.openHomeTab();
                    } else if (id != R.id.tv_rubbish_clean && id != R.id.tv_rubbish_clean_path) {
                        if (id == R.id.tv_rubbish_detail) {
                            BossEventBuilder.create().page(BossPageParams.currentPage()).event(BossEventParams.of("junkscan_click_detail", "")).report();
                            JunkCleanFragment.this.showDetail();
                        }
                    } else {
                        BossEventBuilder.create().page(BossPageParams.currentPage()).event(BossEventParams.of("junkscan_click_clean", "")).report();
                        JunkCleanFragment.this.startClean();
                    }
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        };
    }

    private void openHomeTab() {
        SchemeRouter.open(this.context, "qnreading://tab_reading?tab=kuaibao").navigate();
    }

    private void showDetail() {
        if (getFragmentManager() == null) {
            return;
        }
        // Registered here so selection changes in the detail list update the header size through
        // onCheckChanged.
        FileCleanController.getInstance().setCheckChangeListener(this);
        Fragment fragment = getFragmentManager().findFragmentByTag("DetailJunk");
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transition = fm.beginTransaction();
        transition.setCustomAnimations(R.anim.ak, R.anim.al);
        // Reuses a fragment already held under the tag, such as one restored by the manager; a new
        // one is added to the activity's container, not to this fragment's views.
        if (fragment == null && this.detailFragment == null) {
            this.detailFragment = JunkDetailFragment.getInstance();
            transition.add(R.id.act_junk_clean_container, this.detailFragment, "DetailJunk");
        } else if (this.detailFragment == null) {
            this.detailFragment = (JunkDetailFragment) fragment;
        }
        // This fragment is hidden rather than removed, so its views and scan state remain when the
        // detail is closed.
        transition.hide(this);
        transition.show(this.detailFragment);
        transition.commitAllowingStateLoss();
    }

    public void startClean() {
        long onSize;
        JunkScanResult result = GcBoostManager.getInstance().scanResult;
        // A missing scan result shows 0 and is still passed on to startClean as null.
        if (result == null) {
            onSize = 0;
        } else {
            onSize = result.getTotalSize();
        }
        setJunkSize(onSize);
        // Registered before the clean starts so its first callbacks reach this fragment.
        JunkScanManager.getInstance().addCleanCallback(this);
        JunkScanManager.getInstance().startClean(result, true, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BossPageObserver.getInstance().register(this);
        GcBoostManager.getInstance().startScan();
        GcBoostManager.getInstance().addScanCallback(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending runnables and 101 messages so that none of them touches views after
        // destruction.
        this.handler.removeCallbacksAndMessages(null);
        GcBoostManager.getInstance().stopScan();
        GcBoostManager.getInstance().removeScanCallback(this);
        JunkScanManager.getInstance().removeCleanCallback(this);
        FileCleanController.getInstance().setCheckChangeListener(null);
    }

    private void startScanAnim() {
        this.scanStartTime = System.currentTimeMillis();
        playLottieAnim(this.lottieView, 1);
        // playLottieAnim switches looping off, so loop(true) must follow it; the circle then loops
        // until showScanResult cancels it.
        this.lottieView.loop(true);
        this.cleanButton.setVisibility(8);
        this.detailText.setText("扫描中...");
    }

    private void loadAnimPaths() {
        // Each animation is taken from its download path only if already present; otherwise a
        // download is started and this fragment uses the fallback.
        if (FileCleanAnimManager.getInstance().hasAnim("file_clean_process_anim")) {
            this.hasProcessAnim = true;
            this.processAnimPath = FileCleanAnimManager.getInstance().getAnimPath("file_clean_process_anim");
        } else {
            FileCleanAnimManager.getInstance().preloadProcessAnim();
        }
        if (FileCleanAnimManager.getInstance().hasAnim("file_clean_end_anim")) {
            this.hasEndAnim = true;
            this.endAnimPath = FileCleanAnimManager.getInstance().getAnimPath("file_clean_end_anim");
        } else {
            FileCleanAnimManager.getInstance().preloadEndAnim();
        }
    }

    /**
     * Types 1 and 2 (scan circle, scan finish) always play built-in assets. Types 3 and 4 (clean
     * process, clean end) play from the downloaded folder only when its flag is set and its path
     * is non-empty, and otherwise play nothing. For example, type 4 with hasEndAnim set plays
     * endAnimPath/clean_end.json with images from endAnimPath/images. Looping is switched off at
     * the end, so callers that want a loop must set it afterwards.
     */
    public void playLottieAnim(LottieAnimationView view, int type) {
        boolean useBuiltEnd = false;
        String assetsName = "";
        switch (type) {
            case 1:
                useBuiltEnd = true;
                assetsName = "scan_circle.json";
                break;
            case 2:
                useBuiltEnd = true;
                assetsName = "scan_finish.json";
                break;
            case 3:
                assetsName = "clean_process.json";
                break;
            case 4:
                assetsName = "clean_end.json";
                break;
        }
        if (!TextUtils.isEmpty(this.processAnimPath) && type == 3 && this.hasProcessAnim) {
            FileCleanAnimManager.getInstance().playAnim(view, this.processAnimPath + File.separator + assetsName, this.processAnimPath + File.separator + "images");
        } else if (!TextUtils.isEmpty(this.endAnimPath) && this.hasEndAnim && type == 4) {
            FileCleanAnimManager.getInstance().playAnim(view, this.endAnimPath + File.separator + assetsName, this.endAnimPath + File.separator + "images");
        } else if (useBuiltEnd) {
            FileCleanAnimManager.getInstance().playBuiltinAnim(view, "lottie/fileclean/" + assetsName, "images/fileclean");
        }
        view.loop(false);
    }

    public void setJunkSize(long junkSize) {
        this.junkSize = junkSize;
        updateSizeText(this.junkSize);
    }

    private void updateSizeText(long size) {
        this.sizeText.setText(FileCleanUtils.formatSize(size));
        this.unitText.setText(FileCleanUtils.getSizeUnit(size));
    }

    @Override
    public void onScanStart(int fileType) {
        // Posted to the main-looper handler so the view work runs on the main thread, whichever
        // thread reports.
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                JunkCleanFragment.this.markScanStarted();
            }
        });
    }

    private void markScanStarted() {
        if (!this.scanStarted) {
            this.scanStarted = true;
            startScanAnim();
        }
    }

    @Override
    public void onScanProgress(final FileCleanProgress progress, final long totalSize) {
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                JunkCleanFragment.this.updateProgress(progress, totalSize);
            }
        });
    }

    private void updateProgress(FileCleanProgress progress, long totalSize) {
        // Also starts the scan animation in case progress arrives before or without onScanStart.
        markScanStarted();
        // Only progress in state 2 changes the header; other states just make sure the animation
        // has started.
        if (progress.getState() == 2) {
            this.junkSize = totalSize;
            changeHeaderColor(this.junkSize);
            // Paths are shown without the sdcard prefix, and an empty path keeps the previous
            // text.
            if (!TextUtils.isEmpty(progress.getPath())) {
                this.pathText.setText(FileCleanUtils.stripSdcardPrefix(progress.getPath()));
            }
            this.sizeText.setText(FileCleanUtils.formatSize(totalSize));
            this.unitText.setText(FileCleanUtils.getSizeUnit(totalSize));
        }
    }

    public void changeHeaderColor(long totalSize) {
        float size = (float) totalSize;
        if (size <= 1.0737418E9f) {
            int i = FileCleanConfig.headerColorLow;
        } else if (size >= 1.0737418E9f && size < 3.2212255E9f) {
            int i2 = FileCleanConfig.headerColorMid;
        } else if (size >= 3.2212255E9f) {
            int i3 = FileCleanConfig.headerColorHigh;
        }
    }

    private void finishScan(long totalSize) {
        showScanResult(totalSize);
    }

    @Override
    public void onAllScanFinished(final long totalSize) {
        // The result appears 500 ms after the scan reports completion.
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                JunkCleanFragment.this.finishScan(totalSize);
            }
        }, 500L);
    }

    private void showScanResult(long totalSize) {
        this.junkSize = totalSize;
        changeHeaderColor(this.junkSize);
        BossReporter.getInstance().page("my_misc").setActive(true).report();
        this.lottieView.cancelAnimation();
        // At most 1048576 bytes (1 MiB) counts as nothing to clean, so the result step is skipped
        // and the done page shows 0 after another 500 ms. For example, a 900 KB total goes
        // straight to done, while 5 MB shows the clean button.
        if (totalSize <= 1048576) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BossReporter.getInstance().page("my_misc").setActive(false).report();
                    JunkCleanFragment.this.showCleanDone(0L);
                }
            }, 500L);
            return;
        }
        this.brushImage.setVisibility(0);
        this.brushImage.setUrl(ImageRequestBuilder.create("https://static.example/brush_scan.png", null, ImageSizeUtils.getImageWidth(), -1).build());
        this.lottieView.setVisibility(8);
        this.cleanButton.setVisibility(0);
        // The detail text becomes tappable only now, and a tap opens the detail list.
        this.detailText.setText(R.string.jm);
        this.detailText.setOnClickListener(this.clickListener);
        this.pathText.setVisibility(8);
    }

    private void showCleaning() {
        showCleaningState();
    }

    @Override
    public void onCleanStart() {
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                JunkCleanFragment.this.showCleaning();
            }
        });
    }

    private void showCleaningState() {
        // The Lottie view is hidden while the process animation loads, then shown 50 ms later with
        // the brush hidden. Without a downloaded process animation it stays hidden and the brush
        // image from the result step remains.
        this.lottieView.setVisibility(8);
        if (this.hasProcessAnim) {
            this.lottieView.cancelAnimation();
            playLottieAnim(this.lottieView, 3);
            this.lottieView.loop(true);
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JunkCleanFragment.this.lottieView.setVisibility(0);
                    JunkCleanFragment.this.brushImage.setVisibility(8);
                }
            }, 50L);
        }
        this.detailText.setText("正在清理中...");
        this.cleanButton.setVisibility(8);
        this.pathText.setVisibility(8);
    }

    @Override
    public void onCleanProgress(final FileCleanProgress progress) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // Each step subtracts the bytes cleaned, and the text updates only while the
                // remainder is positive. For example, 5 MB minus 2 MB shows 3 MB, but a further 4
                // MB makes it -1 MB and the text stays at 3 MB until the finish writes 0.
                JunkCleanFragment.this.junkSize -= progress.getCleanedSize();
                if (JunkCleanFragment.this.junkSize > 0) {
                    JunkCleanFragment.this.sizeText.setText(FileCleanUtils.formatSize(JunkCleanFragment.this.junkSize));
                    JunkCleanFragment.this.unitText.setText(FileCleanUtils.getSizeUnit(JunkCleanFragment.this.junkSize));
                    JunkCleanFragment.this.pathText.setText(FileCleanUtils.stripSdcardPrefix(progress.getPath()));
                }
            }
        });
    }

    @Override
    public void onCleanFinished(final long totalSize, boolean success) {
        long delayTime = (System.currentTimeMillis() - this.scanStartTime) % 800;
        // The end phase starts 800 ms after cleaning reports finished.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (JunkCleanFragment.this.hasEndAnim) {
                    JunkCleanFragment.this.lottieView.setVisibility(0);
                    JunkCleanFragment.this.sizeText.setText("0");
                    JunkCleanFragment.this.lottieView.cancelAnimation();
                    JunkCleanFragment.this.lottieView.loop(false);
                    // The done page is reached by whichever comes first: the end of the animation
                    // or the 2000 ms timeout below, which covers an animation that never ends.
                    JunkCleanFragment.this.lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            Message msg = JunkCleanFragment.this.handler.obtainMessage(101);
                            msg.obj = Long.valueOf(totalSize);
                            JunkCleanFragment.this.handler.sendMessage(msg);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    Message msg = JunkCleanFragment.this.handler.obtainMessage(101);
                    msg.obj = Long.valueOf(totalSize);
                    JunkCleanFragment.this.handler.sendMessageDelayed(msg, 2000L);
                    // Played only after the listener and timeout are in place, so its end event is
                    // caught.
                    JunkCleanFragment.this.playLottieAnim(JunkCleanFragment.this.lottieView, 4);
                    return;
                }
                // Without a downloaded end animation the done page shows at once.
                JunkCleanFragment.this.sizeText.setText("0");
                JunkCleanFragment.this.lottieView.cancelAnimation();
                JunkCleanFragment.this.showCleanDone(totalSize);
            }
        }, 800L);
    }

    private void showCleanDone(long totalSize) {
        this.cleanDone = true;
        // The scan view is replaced by the done page, which fills the container.
        this.outerContainer.removeAllViews();
        this.outerContainer.addView(this.endView, new ViewGroup.LayoutParams(-1, -1));
        // Registered again now that cleanDone makes getBossPageId return the other id.
        BossPageObserver.getInstance().register(this);
        BossReporter.getInstance().setActive(true).report();
        LottieAnimationView animationView = (LottieAnimationView) this.endView.findViewById(R.id.anim_file_clean_done);
        playLottieAnim(animationView, 2);
        TextView resultView = (TextView) this.endView.findViewById(R.id.tv_clean_result);
        Context context = AppGlobals.getApplication();
        // A zero total, which the small-junk path in showScanResult always passes, shows a fixed
        // message; otherwise the size, unit and a suffix string are joined.
        if (totalSize == 0) {
            resultView.setText(context.getResources().getString(R.string.y6));
        } else {
            resultView.setText(FileCleanUtils.formatSize(totalSize) + FileCleanUtils.getSizeUnit(totalSize) + context.getString(R.string.s6));
        }
        // The done page's button uses the shared listener, which opens the home tab.
        this.endView.findViewById(R.id.tv_goto_feeds).setOnClickListener(this.clickListener);
    }

    @Override
    public void onHide(boolean hidden) {
        super.onHide(hidden);
        BossReporter.getInstance().setActive(false).report();
    }

    private void refreshSize(long junkSize) {
        updateSizeText(junkSize);
    }

    @Override
    public void onCheckChanged(final long junkSize) {
        // Only the header text changes and junkSize is left as it was, so a later startClean
        // resets it from the scan result total.
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                JunkCleanFragment.this.refreshSize(junkSize);
            }
        });
    }

    /**
     * Returns true only when a detail fragment exists and reports the press as handled, in which
     * case the activity skips its default back action.
     */
    public boolean onBackPressed() {
        JunkDetailFragment junkDetailFragment = this.detailFragment;
        if (junkDetailFragment != null) {
            return junkDetailFragment.onBackPress();
        }
        return false;
    }
}
