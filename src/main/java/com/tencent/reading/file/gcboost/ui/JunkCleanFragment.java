/*
 * Runs the junk-file screen in three stages: a scan animation while scan callbacks report found
 * junk, a result view with the total and a clean button, and a clean animation followed by a
 * clean-done page placed in the same container. Scan, clean and check-changed callbacks are all
 * posted to the main-thread mUIHandler before they touch views. Shared fields such as mJunkSize,
 * scanStartTime and the animation-readiness flags carry state between the stages. Delayed
 * runnables and message 101 drive the step to the done page, and onDestroy clears them and
 * unregisters the listeners.
 */
package com.tencent.reading.file.gcboost.ui;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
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
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.common.utils.DeviceUtils;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.boss.good.params.page.PageSessionListener;
import com.tencent.reading.file.JunkConfig;
import com.tencent.reading.file.gcboost.JunkCleanManager;
import com.tencent.reading.file.gcboost.JunkScanManager;
import com.tencent.reading.file.gcboost.fileclean.config.ScanConfigParser;
import com.tencent.reading.file.gcboost.fileclean.listener.CleanListener;
import com.tencent.reading.file.gcboost.fileclean.listener.ScanListener;
import com.tencent.reading.file.gcboost.fileclean.manager.AnimationResManager;
import com.tencent.reading.file.gcboost.fileclean.manager.CheckChangedNotifier;
import com.tencent.reading.file.gcboost.fileclean.model.JunkCategories;
import com.tencent.reading.file.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.file.scan.FileScanUtils;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.module.home.core.BossBaseFragment;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bootloader.init.permission.PermissionEntry;

import java.io.File;
import java.util.Random;

/**
 * Registers itself with the scan and clean managers as a listener, and with CheckChangedNotifier
 * while the detail page is open, so it must be unregistered in onDestroy.
 */
public class JunkCleanFragment extends BossBaseFragment implements CheckChangedNotifier.OnCheckChangedListener, CleanListener, ScanListener {
    public LottieAnimationView mAnimView;
    public AsyncImageView mBrushImg;
    public TextView mCleanPathView;
    private View mCleanStateView;
    public TextView mSizeView;
    public TextView mUnitView;
    private TextView statusText;
    private TitleBar titleBar;
    private Context context = null;
    private FrameLayout container = null;
    private boolean cleanDone = false;
    private JunkDetailFragment detailFragment = null;
    private TextView cleanButton = null;
    private View.OnClickListener clickListener = null;
    private boolean defaultAllClean = false;
    /**
     * Holds the size currently shown in the size view: the scan total, then the amount left while
     * cleaning, which onCleanProgress lowers step by step.
     */
    public volatile long mJunkSize = 0;
    private View cleanDoneView = null;
    private View rootView = null;
    /**
     * Guards startScanAnimOnce, because both onScanStart and every progress update try to start
     * the scan animation.
     */
    private boolean scanAnimStarted = false;
    /**
     * Set when the scan animation starts. onCleanFinished later measures the 800 ms cycle phase
     * from this value.
     */
    private long scanStartTime = 0;
    public boolean isCleanEndResReady = false;
    private RelativeLayout rootLayout = null;
    private FrameLayout animContainer = null;
    private boolean hasProcessAnim = false;
    private String processAnimDir;
    private String endAnimDir;
    /**
     * Set by the first message 101. The animation-end listener and the 2000 ms fallback both send
     * 101, and this flag makes sure the done page is built only once.
     */
    public boolean mJumpToEndPage = false;
    public Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 101: show the clean-done page once
            if (msg.what == 101) {
                // Removing the animator listeners here also keeps a late onAnimationEnd from
                // sending a further 101.
                if (!JunkCleanFragment.this.mJumpToEndPage) {
                    JunkCleanFragment.this.mJumpToEndPage = true;
                    JunkCleanFragment.this.mAnimView.removeAllAnimatorListeners();
                    JunkCleanFragment.this.navToCleanDone(((Long) msg.obj).longValue());
                    return;
                }
                return;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Scanning starts whether storage permission is granted or denied, so a denied request still
     * shows a result, built from whatever the scan can reach.
     */
    PermissionEntry.PermissionCallback permissionCallback = new PermissionEntry.PermissionCallback() {
        @Override
        public void onPermissionDenied(Context context, int requestType) {
            JunkCleanFragment.this.startScan();
        }

        @Override
        public void onPermissionGrant(Context context, int requestType) {
            JunkCleanFragment.this.startScan();
        }
    };

    private void resetState() {
    }

    private void setSizeText(long size) {
        this.mSizeView.setText(FileScanUtils.formatSize(size));
        this.mUnitView.setText(FileScanUtils.getSizeUnit(size));
    }

    /**
     * With a null bundle no arguments are set, so onCreate leaves defaultAllClean false.
     */
    public static JunkCleanFragment newInstance(Bundle bundle) {
        JunkCleanFragment fragment = new JunkCleanFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The done layout is inflated up front but not attached; navToCleanDone swaps it into the
        // content container later.
        this.rootView = inflater.inflate(R.layout.kb_clean_main_layout, container, false);
        this.cleanDoneView = inflater.inflate(R.layout.kb_clean_done_layout, container, false);
        this.context = getContext();
        initViews();
        View view = this.rootView;
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, view);
        return view;
    }

    /**
     * initClickListener must run first, because the clean button and path view are given
     * clickListener here and would otherwise get null.
     */
    private void initViews() {
        initClickListener();
        this.container = (FrameLayout) this.rootView.findViewById(R.id.clean_content_container);
        this.titleBar = (TitleBar) this.rootView.findViewById(R.id.title_bar);
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JunkCleanFragment.this.getActivity() != null) {
                    JunkCleanFragment.this.getActivity().onBackPressed();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.titleBar.setBackgroundColor(Color.TRANSPARENT);
        this.titleBar.setTitleAndShowWithColor(getResources().getString(R.string.junk_card_name), Color.WHITE);
        if (JunkConfig.isNarrowScreen) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
            // On narrow screens the content sits under the title bar instead of behind it.
            params.addRule(RelativeLayout.BELOW, R.id.title_bar);
            this.container.setLayoutParams(params);
        }
        // The activity has to implement ImmersiveHelper.ImmersiveHost, or this cast throws
        // ClassCastException.
        ImmersiveHelper.applyImmersivePadding(this.titleBar, (ImmersiveHelper.ImmersiveHost) getActivity(), 0);
        this.rootLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_container);
        this.rootLayout.setBackgroundColor(getResources().getColor(R.color.kb_clean_page_bg_color));
        this.mAnimView = (LottieAnimationView) this.rootView.findViewById(R.id.anim_lv);
        this.mBrushImg = (AsyncImageView) this.rootView.findViewById(R.id.junkscan_main_img);
        this.animContainer = (FrameLayout) this.rootView.findViewById(R.id.root_container);
        RelativeLayout.LayoutParams animParams = (RelativeLayout.LayoutParams) this.animContainer.getLayoutParams();
        animParams.width = DeviceUtils.getScreenWidth();
        // The height follows the screen width by a fixed ratio, so a 1080 px width gives a height
        // of about 1122 px.
        animParams.height = (int) (animParams.width * 1.038888888888889d);
        animParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.animContainer.setLayoutParams(animParams);
        this.statusText = (TextView) this.rootView.findViewById(R.id.junk_result_desc);
        this.mSizeView = (TextView) this.rootView.findViewById(R.id.junk_size_tv);
        this.mUnitView = (TextView) this.rootView.findViewById(R.id.junk_size_unit_tv);
        this.cleanButton = (TextView) this.rootView.findViewById(R.id.junk_clean_button);
        this.cleanButton.setOnClickListener(this.clickListener);
        this.cleanButton.setVisibility(View.GONE);
        this.mCleanPathView = (TextView) this.rootView.findViewById(R.id.junk_clean_path);
        this.mCleanPathView.setOnClickListener(this.clickListener);
    }

    private void initClickListener() {
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat clicks are dropped, but the click is still passed to EventCollector
                // below.
                if (!DeviceUtils2.isRapidClick()) {
                    switch (v.getId()) {
                        // The clean button and the path text both start cleaning, after each sends
                        // the same click report.
                        case R.id.junk_clean_button:
                        case R.id.junk_clean_path:
                            UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.specialLinkElement("junkscan_click_clean", "")).send();
                            JunkCleanFragment.this.startClean();
                            break;
                        // Only reachable once showScanResult attaches the listener to the status
                        // text, which it does only when the scan found real junk.
                        case R.id.junk_result_desc:
                            UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.specialLinkElement("junkscan_click_detail", "")).send();
                            JunkCleanFragment.this.jumpDetail();
                            break;
                        case R.id.junk_to_feed:
                            UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.specialLinkElement("junkfinish_feeds", "")).send();
                            JunkCleanFragment.this.jump2Feed();
                            break;
                    }
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        };
    }

    @Override
    public String getBossPageId() {
        // The id changes after navToCleanDone sets cleanDone, and navToCleanDone then reports a
        // new page event so the done page is tracked under its own id.
        return this.cleanDone ? "87" : "85";
    }

    public void jump2Feed() {
        Router.build(this.context, "qnreading://tab_reading?tab=kuaibao").navigate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageSessionListener.getInstance().handlePageEvent(this);
        Bundle bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            // When the argument is true, showScanResult shows the clean button even for totals of
            // 1 MB or less instead of jumping straight to the done page.
            this.defaultAllClean = bundle.getBoolean("key_is_default_all_clean");
        }
        // Stops any scans still running before this page starts its own through the permission
        // callback.
        JunkScanManager.getInstance().stopAllScans();
        resetState();
        ScanConfigParser.getInstance().addCallback((ScanConfigParser.ParseCallback) null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Readiness is checked only once, at attach time. If a resource is still downloading, its
        // flag stays false for this instance and the matching animation step is skipped.
        loadAnimResources();
    }

    private void startScanAnim() {
        this.scanStartTime = System.currentTimeMillis();
        playLottieAnim(this.mAnimView, 1);
        this.mAnimView.loop(true);
        this.cleanButton.setVisibility(View.GONE);
        this.statusText.setText("\u626b\u63cf\u4e2d...");
    }

    private void loadAnimResources() {
        // A downloaded process animation turns on the animated clean state; otherwise a download
        // is requested and cleaning keeps the static brush image.
        if (AnimationResManager.getInstance().isDownloaded("file_clean_process_anim")) {
            this.hasProcessAnim = true;
            this.processAnimDir = AnimationResManager.getInstance().getLocalPath("file_clean_process_anim");
        } else {
            AnimationResManager.getInstance().ensureProcessAnim();
        }
        if (AnimationResManager.getInstance().isDownloaded("file_clean_end_anim")) {
            this.isCleanEndResReady = true;
            this.endAnimDir = AnimationResManager.getInstance().getLocalPath("file_clean_end_anim");
        } else {
            AnimationResManager.getInstance().ensureEndAnim();
        }
    }

    private void startScanAnimOnce() {
        if (!this.scanAnimStarted) {
            this.scanAnimStarted = true;
            startScanAnim();
        }
    }

    /**
     * Every progress update makes sure the scan animation is running, but only entries with
     * checkStatus 2 change the total, the path and the size text.
     */
    private void updateScanProgress(JunkInfo junkInfo, long size) {
        startScanAnimOnce();
        if (junkInfo.checkStatus == 2) {
            this.mJunkSize = size;
            // An empty path leaves the previous path text on screen.
            if (!TextUtils.isEmpty(junkInfo.path)) {
                this.mCleanPathView.setText(FileScanUtils.stripSdcardPath(junkInfo.path));
            }
            this.mSizeView.setText(FileScanUtils.formatSize(size));
            this.mUnitView.setText(FileScanUtils.getSizeUnit(size));
        }
    }

    private void handleScanFinished(long junkSize) {
        showScanResult(junkSize);
    }

    private void showScanResult(long junkSize) {
        boolean isJunkSizeEmpty = false;
        // Nothing found: show a random size between 512 KB and 1 MB
        if (junkSize == 0) {
            isJunkSizeEmpty = true;
            // nextInt(524287) gives 0 to 524286, so the shown size is 524288 to 1048574 bytes.
            junkSize = new Random().nextInt(524287) + 524288;
            setJunkSize(junkSize);
        }
        this.mJunkSize = junkSize;
        PageVisitReporter.create().setArea("my_misc").setActionStatus(true).send();
        this.mAnimView.cancelAnimation();
        // Any total of 1 MB or less ends on the done page with 0 bytes unless defaultAllClean is
        // set. With an empty scan, the random size always passes this check, so it only stays on
        // screen when defaultAllClean is true.
        if (junkSize == 0 || (junkSize <= 1048576 && !this.defaultAllClean)) {
            this.mUIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageVisitReporter.create().setArea("my_misc").setActionStatus(false).send();
                    JunkCleanFragment.this.navToCleanDone(0L);
                }
            }, 500L);
            return;
        }
        this.mBrushImg.setVisibility(View.VISIBLE);
        this.mBrushImg.setUrl(ImageRequest.of("https://cdn.example/brush_scan.png", null, BitmapUtils2.getDefaultBitmap(), -1).build());
        this.mAnimView.cancelAnimation();
        this.mAnimView.setVisibility(View.GONE);
        this.mSizeView.setText(FileScanUtils.formatSize(this.mJunkSize));
        this.mUnitView.setText(FileScanUtils.getSizeUnit(this.mJunkSize));
        this.cleanButton.setVisibility(View.VISIBLE);
        this.statusText.setText(R.string.junk_scan_result_clean);
        // A random size has no entries behind it, so the detail page is not linked in that case.
        if (!isJunkSizeEmpty) {
            this.statusText.setOnClickListener(this.clickListener);
        }
        this.mCleanPathView.setVisibility(View.GONE);
    }

    private void refreshSize(long size) {
        setSizeText(size);
    }

    @Override
    public void onHide(boolean hidden) {
        super.onHide(hidden);
        PageVisitReporter.create().setActionStatus(false).send();
    }

    private void onCleanStarted() {
        showCleaningState();
    }

    /**
     * The animation view is hidden while the process animation loads and shown 50 ms later
     * together with hiding the brush. Without the downloaded process animation, the view stays
     * hidden and the brush image stays in place.
     */
    private void showCleaningState() {
        this.mAnimView.setVisibility(View.GONE);
        if (this.hasProcessAnim) {
            this.mAnimView.cancelAnimation();
            playLottieAnim(this.mAnimView, 3);
            this.mAnimView.loop(true);
            this.mUIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JunkCleanFragment.this.mAnimView.setVisibility(View.VISIBLE);
                    JunkCleanFragment.this.mBrushImg.setVisibility(View.GONE);
                }
            }, 50L);
        }
        this.statusText.setText("\u6b63\u5728\u6e05\u7406\u4e2d...");
        this.cleanButton.setVisibility(View.GONE);
        this.mCleanPathView.setVisibility(View.GONE);
    }

    private void onCleanFinished(long cleanSize) {
        // Wait for the end of the current 800 ms animation cycle plus one more cycle
        long elapsed = System.currentTimeMillis() - this.scanStartTime;
        // For example, 2300 ms after the scan animation started, remaining is 300, so the delay is
        // 500 + 800 = 1300 ms.
        long remaining = elapsed % 800;
        long delay = (800 - remaining) + 800;
        this.mUIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With the end animation downloaded, the done page waits for that animation to
                // finish. Without it, the size drops to 0 and the done page opens at once.
                if (JunkCleanFragment.this.isCleanEndResReady) {
                    JunkCleanFragment.this.mBrushImg.setVisibility(View.GONE);
                    JunkCleanFragment.this.mAnimView.setVisibility(View.VISIBLE);
                    JunkCleanFragment.this.mSizeView.setText("0");
                    JunkCleanFragment.this.mAnimView.cancelAnimation();
                    // Looping must be off, or onAnimationEnd would never fire and only the
                    // fallback message would lead on.
                    JunkCleanFragment.this.mAnimView.loop(false);
                    JunkCleanFragment.this.mAnimView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Sent through the handler so the once-only check in handleMessage
                            // decides whether the done page is built.
                            Message msg = JunkCleanFragment.this.mUIHandler.obtainMessage(101);
                            msg.obj = Long.valueOf(cleanSize);
                            JunkCleanFragment.this.mUIHandler.sendMessage(msg);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }

                        @Override
                        public void onAnimationStart(Animator animator) {
                        }
                    });
                    // Fallback in case the end animation never finishes
                    Message msg = JunkCleanFragment.this.mUIHandler.obtainMessage(101);
                    msg.obj = Long.valueOf(cleanSize);
                    // Sent before the animation starts. Whichever 101 arrives first moves to the
                    // done page, and the other is ignored.
                    JunkCleanFragment.this.mUIHandler.sendMessageDelayed(msg, 2000L);
                    JunkCleanFragment.this.playLottieAnim(JunkCleanFragment.this.mAnimView, 4);
                    return;
                }
                JunkCleanFragment.this.mSizeView.setText("0");
                JunkCleanFragment.this.mAnimView.cancelAnimation();
                JunkCleanFragment.this.navToCleanDone(cleanSize);
            }
        }, delay);
    }

    /**
     * Called from the detail page while it is open, after jumpDetail registers this fragment, so
     * the shown total follows the entries checked there.
     */
    @Override
    public void onCheckChanged(long total) {
        this.mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                JunkCleanFragment.this.refreshSize(total);
            }
        });
    }

    @Override
    public void onScanStart(int type) {
        this.mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                JunkCleanFragment.this.startScanAnimOnce();
            }
        });
    }

    @Override
    public void onScanProgress(final JunkInfo junkInfo, final long totalSize) {
        this.mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                JunkCleanFragment.this.updateScanProgress(junkInfo, totalSize);
            }
        });
    }

    @Override
    public void onAllScanFinished(final long result) {
        // The result is shown 500 ms after the scan finishes, on the main thread.
        this.mUIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                JunkCleanFragment.this.handleScanFinished(result);
            }
        }, 500L);
    }

    @Override
    public void onCleanStart() {
        this.mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                JunkCleanFragment.this.onCleanStarted();
            }
        });
    }

    @Override
    public void onCleanFinished(final long cleanSize, boolean isCleanSuccess) {
        // Uses the private overload, which waits with postDelayed so the finish runs on the main
        // thread. The success flag plays no part in what is shown.
        onCleanFinished(cleanSize);
    }

    @Override
    public void onCleanProgress(final JunkInfo junkInfo) {
        this.mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // The size and path text are updated only while the remaining size stays above 0.
                // At or below 0 the last text stays until onCleanFinished sets "0".
                JunkCleanFragment.this.mJunkSize -= junkInfo.size;
                if (JunkCleanFragment.this.mJunkSize > 0) {
                    JunkCleanFragment.this.mSizeView.setText(FileScanUtils.formatSize(JunkCleanFragment.this.mJunkSize));
                    JunkCleanFragment.this.mUnitView.setText(FileScanUtils.getSizeUnit(JunkCleanFragment.this.mJunkSize));
                    JunkCleanFragment.this.mCleanPathView.setText(FileScanUtils.stripSdcardPath(junkInfo.path));
                }
            }
        });
    }

    public void jumpDetail() {
        if (getFragmentManager() == null) {
            return;
        }
        // Registered before the detail page is shown so its check changes reach onCheckChanged and
        // refreshSize.
        CheckChangedNotifier.getInstance().listener = this;
        Fragment f = getFragmentManager().findFragmentByTag("DetailJunk");
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        trans.setCustomAnimations(R.anim.slide_enter_bottom, R.anim.slide_exit_bottom);
        // Reuses a detail fragment already in the manager under the "DetailJunk" tag, or the
        // cached field, so repeated taps never add a second copy.
        if (f == null && this.detailFragment == null) {
            this.detailFragment = JunkDetailFragment.getInstance();
            trans.add(R.id.content_fragment_container, this.detailFragment, "DetailJunk");
        } else if (this.detailFragment == null) {
            this.detailFragment = (JunkDetailFragment) f;
        }
        trans.hide(this);
        trans.show(this.detailFragment);
        // Allows committing after state save, so a tap that lands after the activity saved its
        // state still switches pages.
        trans.commitAllowingStateLoss();
    }

    /**
     * Once the detail page has been opened, back presses go to it, and its result says whether the
     * press was handled. Otherwise false lets the host handle back.
     */
    public boolean onBackPressed() {
        if (this.detailFragment != null) {
            return this.detailFragment.onBackPress();
        }
        return false;
    }

    /**
     * Replaces the whole content container with the done layout, so the scan views are gone after
     * this point.
     */
    public void navToCleanDone(long cleanSize) {
        this.cleanDone = true;
        this.container.removeAllViews();
        this.container.addView(this.cleanDoneView, new ViewGroup.LayoutParams(-1, -1));
        PageSessionListener.getInstance().handlePageEvent(this);
        PageVisitReporter.create().setActionStatus(true).send();
        LottieAnimationView animationView = (LottieAnimationView) this.cleanDoneView.findViewById(R.id.done_anim_lv);
        playLottieAnim(animationView, 2);
        TextView tipsView = (TextView) this.cleanDoneView.findViewById(R.id.done_tips_tv);
        // A cleanSize of 0, which includes every small-scan shortcut from showScanResult, shows
        // the fixed zero message. Any other size shows the formatted size, its unit and the done
        // suffix.
        tipsView.setText(cleanSize == 0 ? AppGlobals.getApplication().getResources().getString(R.string.junk_clean_done_0) : FileScanUtils.formatSize(cleanSize) + FileScanUtils.getSizeUnit(cleanSize) + AppGlobals.getApplication().getString(R.string.junk_clean_done));
        this.cleanDoneView.findViewById(R.id.junk_to_feed).setOnClickListener(this.clickListener);
    }

    /**
     * Types 1 and 2 always use bundled assets. Types 3 and 4 play only from their downloaded
     * folders when the matching flag is set, and otherwise no animation is loaded. Looping is
     * always turned off at the end, so callers that want a loop call loop(true) afterwards.
     */
    public void playLottieAnim(LottieAnimationView view, int type) {
        String animPath = "";
        boolean useLocalPath = false;
        switch (type) {
            case 1:
                animPath = "scan_circle.json";
                useLocalPath = true;
                break;
            case 2:
                animPath = "scan_finish.json";
                useLocalPath = true;
                break;
            case 3:
                animPath = "clean_process.json";
                break;
            case 4:
                animPath = "clean_end.json";
                break;
        }
        // A downloaded animation is played from its folder, with its images in the "images"
        // subfolder beside the json file.
        if (!TextUtils.isEmpty(this.processAnimDir) && type == 3 && this.hasProcessAnim) {
            AnimationResManager.getInstance().playLottie(view, this.processAnimDir + File.separator + animPath, this.processAnimDir + File.separator + "images");
        } else if (!TextUtils.isEmpty(this.endAnimDir) && this.isCleanEndResReady && type == 4) {
            AnimationResManager.getInstance().playLottie(view, this.endAnimDir + File.separator + animPath, this.endAnimDir + File.separator + "images");
        } else if (useLocalPath) {
            AnimationResManager.getInstance().setupAnimation(view, "lottie/fileclean/" + animPath, "images/fileclean");
        }
        view.loop(false);
    }

    public void setJunkSize(long size) {
        // Updates the field and the text together, so the shown size and mJunkSize match.
        this.mJunkSize = size;
        setSizeText(this.mJunkSize);
    }

    /**
     * The fragment registers as a listener after the scan is started.
     */
    public void startScan() {
        JunkScanManager.getInstance().startScan();
        JunkScanManager.getInstance().addListener(this);
    }

    public void startClean() {
        // If the scan produced no result, the clean still starts, with a total of 0 and a null
        // category set.
        JunkCategories junkCategories = JunkScanManager.getInstance().scanResult;
        long size = junkCategories == null ? 0L : junkCategories.getTotalSize();
        setJunkSize(size);
        // Registered before starting so onCleanStart and the progress callbacks reach this
        // fragment.
        JunkCleanManager.getInstance().addListener(this);
        JunkCleanManager.getInstance().startClean(junkCategories, true, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending delayed runnables and the 101 messages so none of them touch views after
        // the fragment is destroyed.
        this.mUIHandler.removeCallbacksAndMessages(null);
        JunkScanManager.getInstance().stopAllScans();
        JunkScanManager.getInstance().removeListener(this);
        JunkCleanManager.getInstance().removeListener(this);
        CheckChangedNotifier.getInstance().listener = null;
        // Resets the shared scan manager state, so the next page that opens begins from state 0.
        JunkScanManager.getInstance().setState(0);
    }
}
