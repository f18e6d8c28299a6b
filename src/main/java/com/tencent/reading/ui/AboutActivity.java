/*
 * Builds the About page, which shows version and build labels and leads to the privacy and rule
 * pages through the router, and hides a set of debug tools behind repeated taps and a title-bar
 * button. onCreate inflates the layout, initViews reads the views and device identifiers into
 * fields, and bindListeners wires the taps. Most debug paths pass through showSendLogDialog, whose
 * menu sends logs, uploads them or copies the cached identifiers. mProgressBar is shown by the two
 * share paths and hidden by ShareEvents, callbacks, failures or onStop. A weakly held Handler
 * re-enables the title-bar button after an upload starts.
 */
package com.tencent.reading.ui;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.operation.OperationLogManager;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.TAID.TaidManager;
import com.tencent.reading.beacon.BeaconManager;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.location.ReadingLoactionManager;
import com.tencent.reading.system.AppVersionChecker;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileShareUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bootloader.init.StartupCallback;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.ProtectedActivity;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.share.ShareActivityProvider;
import com.tencent.thinker.framework.base.share.model.ShareEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class AboutActivity extends BaseActivity implements View.OnClickListener, ProtectedActivity {
    /**
     * Static, so every instance of the page and both tap targets (the IMEI image and the version
     * label) share one counter; taps on one target add to a streak begun on the other.
     */
    public static int CLICK_COUNT = 1;
    /**
     * Computed once at class load, so the label keeps the version name read at that moment.
     */
    public static final String ABOUT_VERSION = "v" + DeviceIdentities.getVersionName();
    public String oaid;
    public String omgid;
    public String qGuid;
    private View rootView;
    private ImageView logoImage;
    private RelativeLayout rootLayout;
    /**
     * Read by onKeyUp; while true, Back is not turned into quitActivity and falls through to the
     * superclass.
     */
    private boolean quitDisabled;
    /**
     * Makes showSendLogDialog log the location switches at most once per page instance.
     */
    private boolean locationInited;
    /**
     * Time of the last tap on either hidden target; seeded in initViews and also used by the
     * longer dialog menu to drop item picks made within a second of it.
     */
    public long lastTouchTime;
    public long thisTouchTime;
    public ProgressBar mProgressBar;
    private Button privacyButton;
    private Button ruleButton;
    public String uuid;
    private ImageView imeiImage;
    private TextView versionText;
    private TextView buildText;
    private String buildSuffix;
    public TitleBar mTitleBar;
    public String qimei36 = "";
    /**
     * Holds the page only through a WeakReference, so a delayed message cannot keep a finished
     * page alive.
     */
    private Handler handler = new AboutActivityHandler(this);

    /**
     * Must run after setContentView and before bindListeners, which uses every view found here.
     */
    private void initViews() {
        this.mTitleBar = (TitleBar) findViewById(R.id.top_title_bar);
        // Only a decision for the first frame; onResume runs afterwards and may hide the button
        // again based on remote config.
        if (DeviceUtils2.isDebuggable() || DeviceIdentities.isRdmVersion()) {
            this.mTitleBar.showSecondRightBtn();
        } else {
            this.mTitleBar.hideSecondRightBtn();
        }
        this.rootView = findViewById(R.id.rl_about);
        this.rootLayout = (RelativeLayout) findViewById(R.id.about_relative);
        this.logoImage = (ImageView) findViewById(R.id.tencent_news_about_logo);
        this.imeiImage = (ImageView) findViewById(R.id.imei_txt);
        this.privacyButton = (Button) findViewById(R.id.rl_privacy);
        this.ruleButton = (Button) findViewById(R.id.rl_rule);
        this.buildText = (TextView) findViewById(R.id.test_build);
        this.versionText = (TextView) findViewById(R.id.version_txt);
        this.versionText.setText("版本号 : " + ABOUT_VERSION);
        this.mProgressBar = (ProgressBar) findViewById(R.id.top_progress);
        // The identifiers are read once here, and the copy actions in the dialog reuse these
        // cached values instead of fetching them again.
        this.uuid = DeviceIdentities.getUuid();
        this.oaid = TaidManager.getInstance().getOaid();
        this.buildSuffix = DeviceUtils2.getChannel();
        this.omgid = OmgIdManager.getInstance().getOmgId();
        this.qGuid = GuidManager.getInstance().getGuidString();
        this.qimei36 = BeaconManager.getInstance().getQimei();
        // The label is ABOUT_VERSION, then " Build", then the channel with no separator; a null
        // channel leaves just the version and " Build".
        StringBuilder sb = new StringBuilder();
        sb.append(ABOUT_VERSION + " Build");
        String str = this.buildSuffix;
        if (str != null) {
            sb.append(str);
        }
        this.buildText.setText(sb.toString());
        // Seeding with the creation time means a tap within 800 ms of the page opening already
        // counts as part of a streak.
        this.lastTouchTime = System.currentTimeMillis();
        ImmersiveHelper.applyImmersivePadding(this.mTitleBar, this, 0);
    }

    /**
     * Every ShareEvent hides the progress bar whatever its type; this is how the bar shown by
     * sendLogToWX is taken down when the share flow reports back.
     */
    private void subscribeShareEvent() {
        Consumer<ShareEvent> onShareEvent = new Consumer<ShareEvent>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(ShareEvent shareEvent) throws Exception {
                onShareEvent(shareEvent);
            }

            public void onShareEvent(ShareEvent event) {
                int arg1 = event.mEventType;
                AboutActivity.this.mProgressBar.setVisibility(View.GONE);
            }
        };
        // Binding to DESTROY ends the subscription together with the page, so events arriving
        // later do not touch its views.
        EventBus.getInstance().toObservable(ShareEvent.class).compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(onShareEvent);
    }

    private void bindListeners() {
        // Each listener below forwards the click to EventCollector after its own work, keeping
        // click reporting in step with the actual action.
        this.mTitleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                AboutActivity.this.quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        // This button is the second way into showSendLogDialog; sendLogToServer disables it and
        // the handler enables it again.
        this.mTitleBar.setOnSecondRightBtnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                AboutActivity.this.showSendLogDialog();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        // Routes to the web browse page with the privacy address, then reports a setting click
        // with key_setting_click set to setting_privacy.
        this.privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                Properties prop = new PropertiesSafeWrapper();
                prop.setProperty("key_setting_click", "setting_privacy");
                RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
                String url = "";
                // A missing remote config or an empty secret URL falls back to the fixed address
                // below.
                if (remoteConfig != null && !TextUtils.isEmpty(remoteConfig.getSecretUrl())) {
                    url = remoteConfig.getSecretUrl();
                } else {
                    url = "https://privacy.example/";
                }
                Bundle bundle = new Bundle();
                bundle.putString("com.tencent.reading.url", url);
                bundle.putString("com.tencent.reading.newsdetail", AboutActivity.this.getResources().getString(R.string.title_activity_about));
                bundle.putString("com.tencent.reading.back_text", AboutActivity.this.getResources().getString(R.string.back_list));
                bundle.putBoolean("com.tencent.reading.disable_guesture", true);
                // Gesture navigation is disabled on the opened page through the disable_guesture
                // flag.
                Router.route(v.getContext(), "/detail/web/browse").withBundle(bundle).start();
                BossReporter.trackEventWithProperties(AboutActivity.this, "boss_setting_click", prop);
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        // Same routing as the privacy button but with a fixed address and no click report.
        this.ruleButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("com.tencent.reading.url", "http://rule.example/rule/preview/8651dcdd-07cc-4e57-ace5-d0e2b521dff5");
                bundle.putString("com.tencent.reading.newsdetail", AboutActivity.this.getResources().getString(R.string.about_rule));
                bundle.putString("com.tencent.reading.back_text", AboutActivity.this.getResources().getString(R.string.back_list));
                bundle.putBoolean("com.tencent.reading.disable_guesture", true);
                Router.route(v.getContext(), "/detail/web/browse").withBundle(bundle).start();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        // Copies the IMEI returned by getInterceptedImei; null or empty gives the failure toast
        // and leaves the clipboard unchanged.
        this.imeiImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override // android.view.View.OnLongClickListener
            public boolean onLongClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) AboutActivity.this.getSystemService("clipboard");
                String imei = DeviceIdentities.getInterceptedImei();
                if (imei != null && imei.length() > 0) {
                    clipboard.setText(imei);
                    ToastHelper.getInstance().showShort("复制手机IMEI成功\n请粘贴到需要的位置");
                } else {
                    ToastHelper.getInstance().showSuccess("复制手机IMEI失败");
                }
                // Returning true consumes the long press, so the plain click handler below does
                // not also fire for it.
                return true;
            }
        });
        // Three taps each within 800 ms of the previous one open the send-log dialog. For example,
        // with taps at 0, 500 and 1000 ms after an idle gap, the count goes 1, 2, 3, the dialog
        // opens and the count returns to 1.
        this.imeiImage.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                AboutActivity.this.thisTouchTime = System.currentTimeMillis();
                // A gap over 800 ms resets the streak to 1, so the tap that breaks a streak counts
                // as the first tap of a new one.
                if (AboutActivity.this.thisTouchTime - AboutActivity.this.lastTouchTime <= 800) {
                    AboutActivity.CLICK_COUNT++;
                    if (AboutActivity.CLICK_COUNT == 3) {
                        AboutActivity.CLICK_COUNT = 1;
                        AboutActivity.this.showSendLogDialog();
                    }
                } else {
                    AboutActivity.CLICK_COUNT = 1;
                }
                AboutActivity aboutActivity = AboutActivity.this;
                aboutActivity.lastTouchTime = aboutActivity.thisTouchTime;
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        // Five taps each within 800 ms open SupriseDebugActivity, using the same shared counter
        // and timestamp as the IMEI image.
        this.versionText.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                AboutActivity.this.thisTouchTime = System.currentTimeMillis();
                if (AboutActivity.this.thisTouchTime - AboutActivity.this.lastTouchTime <= 800) {
                    AboutActivity.CLICK_COUNT++;
                    // Because the counter is shared, a streak of three on the IMEI image that
                    // opens the dialog resets it to 1, so the version label still needs its own
                    // run of taps to reach 5.
                    if (AboutActivity.CLICK_COUNT == 5) {
                        AboutActivity.CLICK_COUNT = 1;
                        Intent intent = new Intent();
                        intent.setClass(AboutActivity.this, SupriseDebugActivity.class);
                        AboutActivity.this.startActivity(intent);
                    }
                } else {
                    AboutActivity.CLICK_COUNT = 1;
                }
                AboutActivity aboutActivity = AboutActivity.this;
                aboutActivity.lastTouchTime = aboutActivity.thisTouchTime;
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        subscribeShareEvent();
    }

    /**
     * Background colors come from resources each time this runs, so the page picks up theme colors
     * without being recreated.
     */
    @Override
    public void applyTheme() {
        this.rootLayout.setBackgroundColor(getResources().getColor(R.color.about_bg));
        this.rootView.setBackgroundColor(getResources().getColor(R.color.title_bar_background));
    }

    /**
     * A missing clipboard service or a null or empty string shows the failure toast; otherwise the
     * text replaces the clipboard content.
     */
    public void copyStringToClipboard(String str) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService("clipboard");
        if (clipboard == null || TextUtils.isEmpty(str)) {
            ToastHelper.getInstance().showSuccess("复制失败");
        } else {
            clipboard.setText(str);
            ToastHelper.getInstance().showShort("复制成功");
        }
    }

    /**
     * Reports the touch to EventCollector before dispatching and again afterwards with the real
     * handled flag, and returns the superclass result unchanged.
     */
    @Override // android.app.Activity
    public boolean dispatchTouchEvent(MotionEvent event) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false, true);
        boolean handled = super.dispatchTouchEvent(event);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, handled, false);
        return handled;
    }

    /**
     * Only reports the click; the buttons on this page use their own anonymous listeners.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        v.getId();
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override // android.app.Activity, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
        bindListeners();
    }

    /**
     * Back (key code 4) closes the page through quitActivity unless quitDisabled is set, and Menu
     * (key code 82) is swallowed; all other keys go to the superclass.
     */
    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is tested through the event while Menu is tested through the keyCode argument; both
        // carry the same code for a given event.
        if (event.getKeyCode() == 4 && !this.quitDisabled) {
            quitActivity();
            return true;
        } else if (keyCode == 82) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Runs on every return to the page, so the title-bar button follows the latest remote config
     * rather than only the decision made in initViews.
     */
    @Override
    protected void onResume() {
        RemoteConfigV2 rc = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // The button stays visible only when getOpenUpLogs is 1 and the build is debuggable or an
        // Rdm version; in that case the uploader's uploading flag is also cleared.
        if (rc != null && rc.getOpenUpLogs() == 1) {
            LogUploader.setUploading(false);
            if (DeviceUtils2.isDebuggable() || DeviceIdentities.isRdmVersion()) {
                this.mTitleBar.showSecondRightBtn();
            } else {
                this.mTitleBar.hideSecondRightBtn();
            }
        } else {
            this.mTitleBar.hideSecondRightBtn();
        }
        // The superclass resume is called after the button state is settled.
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ProgressBar progressBar = this.mProgressBar;
        if (progressBar != null) {
            // The bar can be null only if the page stops before
            // initViews has run.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Renames the file to "qnReading-" plus the current time in the pattern yyyy-MM-dd HH.mm.ss,
     * in the same folder. A null or missing file returns null, and a file without a parent folder
     * throws inside the try and also yields null.
     */
    public File reNameLogZipFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");
            // Dots replace colons in the time part of the name.
            File newFile = new File(file.getParentFile().getAbsolutePath() + File.separator + "qnReading-" + sdf.format(new Date()));
            file.renameTo(newFile);
            return newFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Checks the target app's state first and compresses logs only when that state is 2; every
     * other result hides the bar again right away.
     */
    public void sendLogToQQ() {
        StartFromTracker.setCurrentSource("share");
        // The bar is hidden again when QQ cannot be used, when compression fails, by the posted
        // runnable after a successful send, by any ShareEvent, or in onStop.
        this.mProgressBar.setVisibility(View.VISIBLE);
        // Status 1 reaches the not-installed toast at the end, status 3 gives the upgrade warning,
        // and any other value apart from 2 returns silently.
        int result = AppVersionChecker.getQqStatus();
        if (result != 1) {
            if (result != 2) {
                this.mProgressBar.setVisibility(View.GONE);
                if (result == 3) {
                    ToastHelper.getInstance().showWarning("您当前版本手机QQ暂不支持分享\n请您升级您的手机QQ");
                    return;
                }
                return;
            }
            // The callback may run off the main thread, which is why both branches post the
            // progress-bar change through MainThreadHandler.
            LogUploader.compressLogsAndUpload(new StartupCallback() {
                @Override // com.tencent.thinker.bootloader.init.StartupCallback
                public void onSuccess(int milestone, Object extra) {
                    // The compressed archive is read from the fixed path
                    // AppPaths.compressedLogFile and renamed with a timestamp before it is sent.
                    File newZipFile = new File(AppPaths.compressedLogFile);
                    File file = AboutActivity.this.reNameLogZipFile(newZipFile);
                    Intent qq = new Intent("android.intent.action.SEND");
                    qq.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
                    // If renaming fails, the send intent still starts but carries no attachment
                    // and no grant flags.
                    if (file != null) {
                        qq.putExtra("android.intent.extra.STREAM", FileShareUtils.getFileUri(AboutActivity.this, file));
                        FileShareUtils.addGrantFlags(qq, false);
                    }
                    qq.setType("*/*");
                    AboutActivity.this.startActivity(qq);
                    // The bar is hidden only after startActivity has been called, so it stays
                    // visible while the share target is launched.
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            AboutActivity.this.mProgressBar.setVisibility(View.GONE);
                        }
                    });
                }

                @Override // com.tencent.thinker.bootloader.init.StartupCallback
                public void onFailure(int milestone, Object extra) {
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            AboutActivity.this.mProgressBar.setVisibility(View.GONE);
                        }
                    });
                    // Milestone 2 shows the no-logs message; any other failure milestone shows the
                    // compression-failed message.
                    if (milestone == 2) {
                        ToastHelper.getInstance().showSuccess("无日志可共享");
                    } else {
                        ToastHelper.getInstance().showDefault("log文件压缩失败");
                    }
                }
            });
            return;
        }
        this.mProgressBar.setVisibility(View.GONE);
        ToastHelper.getInstance().showWarning("对不起，您尚未安装手机QQ");
    }

    /**
     * Does nothing except show a toast when no log files exist; otherwise it disables the
     * title-bar button, schedules the upload and arms the re-enable timer.
     */
    public void sendLogToServer() {
        if (LogUploader.countLogFiles() > 0) {
            this.mTitleBar.getSecondRightBtn().setClickable(false);
            ToastHelper.getInstance().showSuccess("开始上传故障报告");
            UploadLogManager.scheduleUploadWithTips();
            // Clearing pending message 11 first means calling this again restarts the 3-second
            // countdown instead of queuing a second re-enable.
            this.handler.removeMessages(11);
            this.handler.sendEmptyMessageDelayed(11, 3000L);
            return;
        }
        ToastHelper.getInstance().showSuccess("没有需要上传的故障报告");
    }

    /**
     * Shows the bar and opens the share activity with the 4096 action extra; the bar is hidden
     * later by a ShareEvent or by onStop, not here.
     */
    public void sendLogToWX() {
        this.mProgressBar.setVisibility(View.VISIBLE);
        Intent intent = new Intent();
        intent.setClass(this, ShareActivityProvider.getShareActivityClass());
        // The extra value is passed through as-is to the share activity, which decides what to do
        // with it.
        intent.putExtra("tencent_news_do_something_with_weixin", 4096);
        startActivity(intent);
    }

    /**
     * Chooses between two menus: the longer one with the diagnostics page and server upload
     * appears only when remote config has a non-empty upload URL. The item arrays and the switch
     * cases map by index, so adding or reordering an item means changing both.
     */
    public void showSendLogDialog() {
        // The location switches are logged once, on the first opening of the dialog.
        if (!this.locationInited) {
            this.locationInited = true;
            ReadingLoactionManager.getInstance();
            ReadingLoactionManager.logLocationSwitches(this);
        }
        RemoteConfigV2 rc = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        AlertDialog.Builder builder = null;
        // A null config, a null URL or an empty URL all select the shorter menu.
        if (rc != null && rc.getUpLogsUrl() != null && rc.getUpLogsUrl().length() > 0) {
            String[] items = {"啄木鸟诊断", "上报到服务器", "发送故障报告给微信好友", "发送故障报告给QQ好友", "复制序列号", "复制OAID", "复制OMGID", "复制Q-GUID", "查看EventLog", "复制QIMEI36"};
            builder = new AlertDialog.Builder(this, R.style.report_build_dialog).setTitle("上报故障报告").setItems(items, new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialog, int which) {
                    // lastTouchTime is last set by the tap that opened the dialog, so picks made
                    // less than 1000 ms after that tap are ignored. When the dialog was opened
                    // from the title-bar button, the guard measures from the last tap on a hidden
                    // target.
                    if (System.currentTimeMillis() - AboutActivity.this.lastTouchTime < 1000) {
                        return;
                    }
                    switch (which) {
                        case 0:
                            Router.route(AboutActivity.this, "/debug/log/woodpecker").start();
                            return;
                        case 1:
                            AboutActivity.this.sendLogToServer();
                            return;
                        case 2:
                            AboutActivity.this.sendLogToWX();
                            return;
                        case 3:
                            AboutActivity.this.sendLogToQQ();
                            return;
                        case 4:
                            AboutActivity.this.copyStringToClipboard(AboutActivity.this.uuid);
                            return;
                        case 5:
                            AboutActivity.this.copyStringToClipboard(AboutActivity.this.oaid);
                            return;
                        case 6:
                            AboutActivity.this.copyStringToClipboard(AboutActivity.this.omgid);
                            return;
                        case 7:
                            AboutActivity.this.copyStringToClipboard(AboutActivity.this.qGuid);
                            return;
                        case 8:
                            AboutActivity.this.startEventLog();
                            return;
                        case 9:
                            AboutActivity.this.copyStringToClipboard(AboutActivity.this.qimei36);
                            return;
                        default:
                            return;
                    }
                }
            });
        } else {
            String[] items = {"发送故障报告给微信好友", "发送故障报告给QQ好友", "复制序列号", "复制OAID", "复制OMGID", "复制Q-GUID", "查看EventLog"};
            builder = new AlertDialog.Builder(this, R.style.report_build_dialog).setTitle("上报故障报告").setItems(items, new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialog, int which) {
                    // Runs on every pick in the shorter menu, before the switch and whichever item
                    // was chosen.
                    DebugHelperService.PROXY.get().checkIfNeedUploadBlockLogs();
                    switch (which) {
                        case 0:
                            AboutActivity.this.sendLogToWX();
                            return;
                        case 1:
                            AboutActivity.this.sendLogToQQ();
                            return;
                        case 2:
                            AboutActivity.this.copyStringToClipboard(AboutActivity.this.uuid);
                            return;
                        case 3:
                            AboutActivity.this.copyStringToClipboard(AboutActivity.this.oaid);
                            return;
                        case 4:
                            AboutActivity.this.copyStringToClipboard(AboutActivity.this.omgid);
                            return;
                        case 5:
                            AboutActivity.this.copyStringToClipboard(AboutActivity.this.qGuid);
                            return;
                        case 6:
                            AboutActivity.this.startEventLog();
                            return;
                        default:
                            return;
                    }
                }
            });
        }
        // builder is assigned on both branches, so it is not null here.
        builder.show();
    }

    /**
     * Opens the operation-log panel on this page; the clipboard lookup has no effect on the
     * result.
     */
    public void startEventLog() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService("clipboard");
        OperationLogManager.getInstance().showPanel(this, false, null);
    }

    /** Re-enables the upload button a while after a log upload was started. */
    private static final class AboutActivityHandler extends Handler {
        private WeakReference<AboutActivity> activityRef;

        /**
         * A null page leaves activityRef null, and handleMessage then ignores every message.
         */
        public AboutActivityHandler(AboutActivity activity) {
            if (activity != null) {
                this.activityRef = new WeakReference<>(activity);
            }
        }

        /**
         * Only message 11, posted by sendLogToServer, is acted on, by making the title-bar button
         * clickable again.
         */
        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            AboutActivity activity;
            super.handleMessage(msg);
            WeakReference<AboutActivity> weakReference = this.activityRef;
            // If the page has already been collected, the message is dropped and no view is
            // touched.
            if (weakReference == null || (activity = weakReference.get()) == null) {
                return;
            }
            if (msg.what == 11) {
                activity.mTitleBar.getSecondRightBtn().setClickable(true);
            }
        }
    }
}
