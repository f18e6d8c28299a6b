/*
 * Builds a developer settings screen that reads stored flags, shows each one as a checkbox-style
 * icon on a row, and flips and saves a flag when its row is tapped. onCreate binds the views,
 * derives icon resources from the stored flags, and then sends most row clicks to a single onClick
 * switch keyed on view id. Server switching runs through the static serverType, which
 * applyServerUrls maps onto ServerConfig's URL fields; the switch is confirmed through a managed
 * dialog. clearCache wipes caches and preferences and then posts a delayed message to the handler,
 * and onDestroy drops that handler's queue. Pickers, bucket, server and security-level dialogs,
 * and key and text input each hand their work to small listener classes that receive this
 * activity.
 */
package com.tencent.reading.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.reading.R;
import com.tencent.reading.api.ServerConfig;
import com.tencent.reading.cache.CacheManager;
import com.tencent.reading.common.rx.RxBus;
import com.tencent.reading.config.AppInfo;
import com.tencent.reading.config.ChannelInfo;
import com.tencent.reading.image.sharpp.SharppTracker;
import com.tencent.reading.kkvideo.config.VideoAbConfig;
import com.tencent.reading.module.webdetails.pagemanage.PagePreloader;
import com.tencent.reading.pubweibo.videocompress.config.VideoCompressConfig;
import com.tencent.reading.push.PushHelper;
import com.tencent.reading.push.PushTester;
import com.tencent.reading.rss.RssManager;
import com.tencent.reading.rss.bucket.RssBucketHelper;
import com.tencent.reading.rss.bucket.SecurityLevelHelper;
import com.tencent.reading.rss.bucket.SosoServerHelper;
import com.tencent.reading.rss.event.NoModelEvent;
import com.tencent.reading.rss.location.RssLocationHelper;
import com.tencent.reading.rss.location.TimeType;
import com.tencent.reading.shareprefrence.AppPrefCleaner;
import com.tencent.reading.shareprefrence.ClickToTopPrefs;
import com.tencent.reading.shareprefrence.DefaultPrefCleaner;
import com.tencent.reading.shareprefrence.InstallHistory;
import com.tencent.reading.shareprefrence.PrefSettings;
import com.tencent.reading.shareprefrence.SessionPrefs;
import com.tencent.reading.shareprefrence.UserPrefCleaner;
import com.tencent.reading.shareprefrence.WebviewPrefs;
import com.tencent.reading.slidingout.SlidingOutSettingActivity;
import com.tencent.reading.startup.boot.BootConfig;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.BroadcastSender;
import com.tencent.reading.system.DeviceInfo;
import com.tencent.reading.ui.view.SettingItemView;
import com.tencent.reading.user.UserManager;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.FileUtils;
import com.tencent.reading.utils.LogManager;
import com.tencent.reading.utils.ReportHelper;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.io.IoPaths;
import com.tencent.reading.utils.theme.ThemeManager;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.weibo.WeiboAccount;
import com.tencent.reading.weibo.record.VideoRecordLauncher;
import com.tencent.reading.webview.WebBrowserActivity;
import com.tencent.reading.webview.utils.WebViewUtil;
import com.tencent.reading.widget.TitleBar;
import com.tencent.reading.wxapi.WxApiHelper;
import com.tencent.sigma.network.http.common.NetStatusReceiver;
import com.tencent.sigma.network.http.config.HttpConfig;
import com.tencent.sigma.network.http.debug.HttpDebug;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the click listener for almost every row, so adding a row means binding it in
 * bindViews, registering it in bindClickListeners and adding a case to onClick's switch.
 */
public class DebugActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so it outlives any one instance of the screen. 0 means no server has been recognised
     * yet, 1 selects the release URL set and 2 the test URL set in applyServerUrls.
     * bindSettingIcons derives it again from ServerConfig.baseUrl each time the screen opens, and
     * the server rows assign it before showing the confirm dialog.
     */
    static int serverType;

    private TitleBar titleBar;
    SettingItemView debugServer;
    SettingItemView releaseServer;
    private SettingItemView settingDns;
    SettingItemView sosoServer;
    private SettingItemView kill_cookies;
    private LinearLayout Linstall_time;
    private LinearLayout Lbuild_time;
    private LinearLayout layoutBuildType;

    private LinearLayout Ltext_serial;
    private LinearLayout Ltext_uid;
    private LinearLayout Ltext_imei;
    private LinearLayout Ltext_imsi;
    private ImageButton btn_search;
    private SettingItemView check_net_info;

    private ImageView debugServerIcon;
    private ImageView releaseServerIcon;
    private ImageView dnsIcon;

    /**
     * Each *IconRes field holds the drawable id chosen for one row's right-hand icon:
     * global_btn_single_box_selected for the on state and global_btn_single_box for off.
     * bindSettingIcons and onClick compute them and pass them to applyDrawable. A field still at 0
     * means no state was derived for that row, which can happen to the two server icons.
     */
    private int debugServerIconRes;
    private int releaseServerIconRes;
    private int dnsIconRes;
    private int killCookiesIconRes;
    private int writeLogIconRes;
    private int simulate3gIconRes;
    private int rssDebugIconRes;
    private int rssDebugDetailIconRes;
    private int ipEnableIconRes;
    private int hookCgiIconRes;
    private int noModelIconRes;
    private int omgInfoIconRes;
    private int defaultStyleIconRes;
    private int mediaStyleIconRes;
    private int topicStyleIconRes;
    private int rdmIconRes;
    private int chuckIconRes;
    private int forbiddenTitleIconRes;
    private int highFreqIconRes;
    private int sharppIconRes;
    private int footPrintIconRes;
    private int sharppTestIconRes;
    private int patchSkipIconRes;
    private int splashAdIconRes;
    private int webviewAssetsIconRes;
    private int memoryLeakIconRes;
    private int blockIconRes;
    private int enableDebugInfoIconRes;
    int randomLocationIconRes;
    int simulateNewUserIconRes;
    private int localSplashIconRes;
    private int closeAdIconRes;
    private int imageDetailIconRes;
    private int pagePreviewIconRes;
    private int stethoIconRes;
    private int omgIconRes;
    private int tegIconRes;
    private int sosoIconRes;
    private SettingItemView settingWriteLog;
    private TextView buildTimeText;
    private TextView buildTypeText;
    private TextView installTimeText;
    private TextView serialText;
    private TextView uidText;
    TextView imeiText;
    TextView imsiText;
    private TextView screenSizeText;
    private TextView videoSdkVersionText;
    private TextView chromeVersionText;
    private LinearLayout screenLayout;
    private LinearLayout videoSdkLayout;
    private ScrollView debugScroll;
    private SettingItemView sendWeixin;
    private SettingItemView settingShowRss;
    private SettingItemView simulate3g;
    private SettingItemView ipEnable;
    private SettingItemView switchHookCgi;
    private SettingItemView debugHookTitle;
    private SettingItemView ipAndPort;
    private EditText ipAndPortEdit;
    private SettingItemView noModel;
    private SettingItemView systemAppInfo;
    private SettingItemView closeAd;
    private SettingItemView promptMemoryLeak;
    private SettingItemView promptBlock;
    SettingItemView editBlockThreshold;
    private SettingItemView omgInfoDebug;
    private SettingItemView enableChuck;
    private SettingItemView enableForbiddenTitlebar;
    private SettingItemView enableDebugInfo;
    SettingItemView randomLocation;
    private SettingItemView enableSharpp;
    private SettingItemView sharppFootPrint;
    private SettingItemView sharppTestServer;
    SettingItemView simulateNewUser;
    private SettingItemView wxSdkTest;
    private SettingItemView getnewSoso;
    private SettingItemView getnewOmg;
    private SettingItemView getnewTeg;
    SettingItemView bucketSelection;
    SettingItemView videoBucketSelection;
    SettingItemView userSecurityLevel;
    private SettingItemView stetho;
    private SettingItemView highFreqVisualNotify;
    private SettingItemView pagePreview;
    private SettingItemView debugPatchBtn;
    private SettingItemView holyCrash;
    private SettingItemView webviewAssetsConfig;
    private SettingItemView splashAd;
    private SettingItemView localSplash;
    private SettingItemView rdmUpgrade;
    private SettingItemView restartPushTestServer;
    private SettingItemView restartPushOnlineServer;
    private SettingItemView showPushServer;
    private SettingItemView sendTestPush;
    private SettingItemView sendTestPushDelay;
    private SettingItemView picPushTest;
    private SettingItemView videoAbTest;
    private SettingItemView imageDetailEndRecommend;

    private EditText videoBitrateEdit;

    private EditText videoFramerateEdit;

    private SettingItemView defaultStyle;

    private SettingItemView mediaIconStyle;

    private SettingItemView topicColorfulStyle;

    private SettingItemView recordVideo;

    private SettingItemView videoRecordResolution;

    /**
     * Created in initRssBucket, which runs first in onCreate. It supplies the bucket listener
     * registered with RssManager, and it builds both the RSS bucket dialog and the video bucket
     * dialog on first use.
     */
    private RssBucketHelper rssBucketHelper;
    private String buildType;
    private int unusedCounter = 0;


    /**
     * DebugHandler receives the 3333 message that clearCache posts after a delay. onDestroy
     * empties its queue.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new DebugHandler(this);
    private ProgressDialog progressDialog;
    private Dialog bucketDialog;
    private Dialog videoBucketDialog;
    /**
     * 0 doubles as "not loaded yet" for getBuildTime and getInstallTime. A source that really
     * returns 0 is therefore queried again on every call.
     */
    private long buildTimeCache = 0l;
    private long installTimeCache = 0l;
    /**
     * When true, onKeyUp consumes the back key without calling quitActivity, so the screen stays
     * open.
     */
    boolean backKeyDisabled = false;
    private Dialog securityLevelDialog;
    private Dialog sosoServerDialog;
    /**
     * appContext is the application instance, used for drawables, list adapters and the network
     * receiver call. activityContext is this activity; showProgress passes it to ProgressDialog
     * because a dialog needs an activity window.
     */
    Context appContext;
    private Context activityContext;

    public static int getServerType() {
        return serverType;
    }

    /**
     * Stores the type and rewrites the ServerConfig URLs at once. The onClick server rows only
     * assign the field and leave the rest to the confirm dialog's listeners.
     */
    public static void setServerType(int serverType) {
        DebugActivity.serverType = serverType;
        applyServerUrls();
    }

    /**
     * Only types 1 and 2 change anything; any other value leaves ServerConfig as it was. For type
     * 2, baseUrl is set first and the wap, rss, file and image URLs copy it, so all five share the
     * test host. Type 1 gives the base, wap, file and image URLs their own release hosts, and the
     * rss URL matches the base.
     */
    private static void applyServerUrls() {
        if (serverType == 2) {
            ServerConfig.baseUrl = "http://test.newsapp.example/";
            ServerConfig.wapUrl = ServerConfig.baseUrl;
            ServerConfig.rssUrl = ServerConfig.baseUrl;
            ServerConfig.fileUrl = ServerConfig.baseUrl;
            ServerConfig.imageUrl = ServerConfig.baseUrl;
        } else if (serverType == 1)  //服务器地址切换
        {
            ServerConfig.baseUrl = "http://r.newsapp.example/";
            ServerConfig.wapUrl = "http://w.newsapp.example/";
            ServerConfig.rssUrl = "http://r.newsapp.example/";
            ServerConfig.fileUrl = "http://f.newsfiles.example/";
            ServerConfig.imageUrl = "http://r.newsapp.example/";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must run before bindSettingIcons and bindClickListeners, because both
        // dereference the fields it assigns and would throw on a null view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        appContext = Application.getInstance();
        activityContext = DebugActivity.this;
        initRssBucket();
        bindViews();
        bindSettingIcons();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending message and runnable, including the 3333 message
        // clearCache posts 3 s ahead. That message therefore never reaches a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    String customUrl;

    public void submitCustomUrl() {
        try {
            if (TextUtils.isEmpty(customUrl)) {
                ToastManager.getInstance().showTip("地址不能为空");
            } else {
                Uri uri = Uri.parse(customUrl);
                String scheme = uri.getScheme();
                if (!TextUtils.isEmpty(scheme) && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
                    String host = uri.getHost();
                    if (!TextUtils.isEmpty(host) && (StringUtils.isIpAddress(host) || StringUtils.isDomainName(host))) {
                        // Uri.getPort returns -1 when no port is written, so that case takes the
                        // port <= 0 branch and the port is left out; an explicit 0 is dropped the
                        // same way. A port above 65535 gets a tip and nothing is saved.
                        int port = uri.getPort();
                        if (port > 65535) {
                            ToastManager.getInstance().showTip("端口必须在0-65535之间");
                        } else {
                            if (port <= 0) {
                                customUrl = scheme + "://" + host + "/";
                            } else {
                                customUrl = scheme + "://" + host + ":" + port + "/";
                            }
                            // Only the fully valid path reaches this save. Every tip branch leaves
                            // both customUrl and the stored value unchanged.
                            PrefSettings.setCustomUrl(customUrl);
                        }
                    } else {
                        ToastManager.getInstance().showTip("主机名格式错误");
                    }
                } else {
                    ToastManager.getInstance().showTip("scheme必须以http/https开头");
                }
            }

        } catch (Exception e) {
            ToastManager.getInstance().showTip("格式异常");
            e.printStackTrace();
        }
    }

    /**
     * Turns the persisted flags into icon ids, draws them, wires the address and video edit
     * fields, and fills the information texts. Because it uses views found by bindViews, it must
     * run after that method. For most rows "selected" means the flag is on; the patch row is the
     * exception handled further down.
     */
    private void bindSettingIcons() {
        if (HttpConfig.dnsEnabled) {
            dnsIconRes = R.drawable.global_btn_single_box_selected;
        } else {
            dnsIconRes = R.drawable.global_btn_single_box;
        }
        if (PrefSettings.isCookieKillEnabled()) {
            killCookiesIconRes = R.drawable.global_btn_single_box_selected;
        } else {
            killCookiesIconRes = R.drawable.global_btn_single_box;
        }
        if (PrefSettings.isCloseAdEnabled()) {
            closeAdIconRes = R.drawable.global_btn_single_box_selected;
        } else {
            closeAdIconRes = R.drawable.global_btn_single_box;
        }
        if (PrefSettings.isPromptMemoryLeakEnabled()) {
            memoryLeakIconRes = R.drawable.global_btn_single_box_selected;
        } else {
            memoryLeakIconRes = R.drawable.global_btn_single_box;
        }
        if (PrefSettings.isPromptBlockEnabled()) {
            blockIconRes = R.drawable.global_btn_single_box_selected;
        } else {
            blockIconRes = R.drawable.global_btn_single_box;
        }
        // Runs each time the screen opens: a base URL containing the release host substring gives
        // serverType 1, and one containing the test host substring gives 2. If neither matches,
        // serverType keeps its previous static value and both server icon ids stay 0.
        if (ServerConfig.baseUrl.contains("r.newsapp")) {
            serverType = 1;
            releaseServerIconRes = R.drawable.global_btn_single_box_selected;
            debugServerIconRes = R.drawable.global_btn_single_box;
        } else if (ServerConfig.baseUrl.contains("test.newsapp")) {
            serverType = 2;
            debugServerIconRes = R.drawable.global_btn_single_box_selected;
            releaseServerIconRes = R.drawable.global_btn_single_box;
        }
        if (!PrefSettings.isWriteLogEnabled()) {
            writeLogIconRes = R.drawable.global_btn_single_box;
        } else {
            writeLogIconRes = R.drawable.global_btn_single_box_selected;
        }
        if (!PrefSettings.isShowRssEnabled()) {
            rssDebugIconRes = R.drawable.global_btn_single_box;
        } else {
            rssDebugIconRes = R.drawable.global_btn_single_box_selected;
        }
        if (!PrefSettings.isSimulate3gEnabled()) {
            simulate3gIconRes = R.drawable.global_btn_single_box;
        } else {
            simulate3gIconRes = R.drawable.global_btn_single_box_selected;
        }
        if (!PrefSettings.isIpEnabled()) {
            ipEnableIconRes = R.drawable.global_btn_single_box;
        } else {
            ipEnableIconRes = R.drawable.global_btn_single_box_selected;
        }
        if (!PrefSettings.isHookCgiEnabled()) {
            hookCgiIconRes = R.drawable.global_btn_single_box;
        } else {
            hookCgiIconRes = R.drawable.global_btn_single_box_selected;
        }
        if (!PrefSettings.isNoModelEnabled()) {
            noModelIconRes = R.drawable.global_btn_single_box;
        } else {
            noModelIconRes = R.drawable.global_btn_single_box_selected;
        }
        if (!PrefSettings.isRssDebugDetailEnabled()) {
            rssDebugDetailIconRes = R.drawable.global_btn_single_box;
        } else {
            rssDebugDetailIconRes = R.drawable.global_btn_single_box_selected;
        }
        if (!PrefSettings.isStethoEnabled()) {
            stethoIconRes = R.drawable.global_btn_single_box;
        } else {
            stethoIconRes = R.drawable.global_btn_single_box_selected;
        }
        if (!PrefSettings.isHighFreqVisualNotifyEnabled()) {
            highFreqIconRes = R.drawable.global_btn_single_box;
        } else {
            highFreqIconRes = R.drawable.global_btn_single_box_selected;
        }
        if (!PrefSettings.isChuckEnabled()) {
            chuckIconRes = R.drawable.global_btn_single_box;
        } else {
            chuckIconRes = R.drawable.global_btn_single_box_selected;
        }
        if (!PrefSettings.isPagePreviewEnabled()) {
            pagePreviewIconRes = R.drawable.global_btn_single_box;
        } else {
            pagePreviewIconRes = R.drawable.global_btn_single_box_selected;
        }
        if (!PrefSettings.isRdmUpgradeEnabled()) {
            rdmIconRes = R.drawable.global_btn_single_box;
        } else {
            rdmIconRes = R.drawable.global_btn_single_box_selected;
        }
        // The sense is inverted here: the patch row shows selected when patches are not skipped.
        // isHotPatchSkipped defaults to true, so on a device with no stored value the row starts
        // unselected.
        if (!isHotPatchSkipped()) {
            patchSkipIconRes = R.drawable.global_btn_single_box_selected;
        } else {
            patchSkipIconRes = R.drawable.global_btn_single_box;
        }

        if (PrefSettings.isSplashAdEnabled()) {
            splashAdIconRes = R.drawable.global_btn_single_box_selected;
        } else {
            splashAdIconRes = R.drawable.global_btn_single_box;
        }

        if(PrefSettings.isLocalSplashEnabled()){
            localSplashIconRes = R.drawable.global_btn_single_box_selected;
        }else{
            localSplashIconRes = R.drawable.global_btn_single_box;
        }

        if (!PrefSettings.isForbiddenTitlebarEnabled()) {
            forbiddenTitleIconRes = R.drawable.global_btn_single_box;
        } else {
            forbiddenTitleIconRes = R.drawable.global_btn_single_box_selected;
        }

        // This flag is read from WebviewPrefs, unlike the surrounding flags that come from
        // PrefSettings. onClick toggles it through the same store.
        if (WebviewPrefs.isWebviewAssetsEnabled()) {
            webviewAssetsIconRes = R.drawable.global_btn_single_box_selected;
        } else {
            webviewAssetsIconRes = R.drawable.global_btn_single_box;
        }
        if (PrefSettings.isDebugInfoEnabled()) {
            enableDebugInfoIconRes = R.drawable.global_btn_single_box_selected;
        } else {
            enableDebugInfoIconRes = R.drawable.global_btn_single_box;
        }
        if (PrefSettings.isRandomLocationEnabled()) {
            randomLocationIconRes = R.drawable.global_btn_single_box_selected;
        } else {
            randomLocationIconRes = R.drawable.global_btn_single_box;
        }

        if (PrefSettings.isImageDetailEndRecommendEnabled()) {
            imageDetailIconRes = R.drawable.global_btn_single_box_selected;
        } else {
            imageDetailIconRes = R.drawable.global_btn_single_box;
        }

        if (PrefSettings.isRandomLocationEnabled()) {
            randomLocationIconRes = R.drawable.global_btn_single_box_selected;
        } else {
            randomLocationIconRes = R.drawable.global_btn_single_box;
        }

        if (PrefSettings.isOmgInfoEnabled()) {
            omgInfoIconRes = R.drawable.global_btn_single_box_selected;
        } else {
            omgInfoIconRes = R.drawable.global_btn_single_box;
        }

        if(PrefSettings.isSharppEnabled()){
            sharppIconRes = R.drawable.global_btn_single_box_selected;
        }else{
            sharppIconRes = R.drawable.global_btn_single_box;
        }

        if (PrefSettings.isSharppFootPrintEnabled()) {
            footPrintIconRes = R.drawable.global_btn_single_box_selected;
        } else {
            footPrintIconRes = R.drawable.global_btn_single_box;
        }

        if (PrefSettings.isSharppTestServerEnabled()) {
            sharppTestIconRes = R.drawable.global_btn_single_box_selected;
        } else {
            sharppTestIconRes = R.drawable.global_btn_single_box;
        }

        if (PrefSettings.isSimulateNewUserEnabled()) {
            simulateNewUserIconRes = R.drawable.global_btn_single_box_selected;
        } else {
            simulateNewUserIconRes = R.drawable.global_btn_single_box;
        }

        // Picks the three style icon ids from the stored selection. They are drawn later by
        // refreshStyleIcons, once the other icons have been applied.
        applyStyleSelection(PrefSettings.getStyleSelection());

        // The field is pre-filled with the saved custom URL. Its key listener and text watcher
        // share one IpInputState instance, so both see the same input state for this field.
        ipAndPortEdit.setText(PrefSettings.getCustomUrl());
        final IpInputState inputState = new IpInputState(DebugActivity.this);
        ipAndPortEdit.setOnKeyListener(new IpKeyListener(DebugActivity.this, inputState));

        ipAndPortEdit.addTextChangedListener(new IpTextWatcher(this, inputState));
        // The bitrate and frame-rate fields each get their own watcher built with this activity.
        // Neither field is pre-filled here.
        videoBitrateEdit.addTextChangedListener(new PortTextWatcher(this));
        videoFramerateEdit.addTextChangedListener(new FramerateWatcher(this));

        // Each call pairs a row's right icon with the id chosen above. The debug, release and DNS
        // icons were captured once in bindViews and are used directly; the other rows fetch their
        // icon through getRightIcon.
        themeSettingsHelper.applyDrawable(appContext, debugServerIcon, debugServerIconRes);
        themeSettingsHelper.applyDrawable(appContext, releaseServerIcon, releaseServerIconRes);
        themeSettingsHelper.applyDrawable(appContext, dnsIcon, dnsIconRes);
        themeSettingsHelper.applyDrawable(appContext, kill_cookies.getRightIcon(), killCookiesIconRes);
        themeSettingsHelper.applyDrawable(appContext, settingWriteLog.getRightIcon(), writeLogIconRes);
        themeSettingsHelper.applyDrawable(appContext, settingShowRss.getRightIcon(), rssDebugIconRes);
        themeSettingsHelper.applyDrawable(appContext, simulate3g.getRightIcon(), simulate3gIconRes);
        themeSettingsHelper.applyDrawable(appContext, ipEnable.getRightIcon(), ipEnableIconRes);
        themeSettingsHelper.applyDrawable(appContext, switchHookCgi.getRightIcon(), hookCgiIconRes);
        themeSettingsHelper.applyDrawable(appContext, noModel.getRightIcon(), noModelIconRes);
        themeSettingsHelper.applyDrawable(appContext, closeAd.getRightIcon(), closeAdIconRes);
        themeSettingsHelper.applyDrawable(appContext, promptMemoryLeak.getRightIcon(), memoryLeakIconRes);
        themeSettingsHelper.applyDrawable(appContext, promptBlock.getRightIcon(), blockIconRes);
        themeSettingsHelper.applyDrawable(appContext, stetho.getRightIcon(), stethoIconRes);
        themeSettingsHelper.applyDrawable(appContext, highFreqVisualNotify.getRightIcon(), highFreqIconRes);
        themeSettingsHelper.applyDrawable(appContext, enableChuck.getRightIcon(), chuckIconRes);
        themeSettingsHelper.applyDrawable(appContext, pagePreview.getRightIcon(), pagePreviewIconRes);
        themeSettingsHelper.applyDrawable(appContext, webviewAssetsConfig.getRightIcon(), webviewAssetsIconRes);
        themeSettingsHelper.applyDrawable(appContext, rdmUpgrade.getRightIcon(), rdmIconRes);
        themeSettingsHelper.applyDrawable(appContext, debugPatchBtn.getRightIcon(), patchSkipIconRes);
        themeSettingsHelper.applyDrawable(appContext, splashAd.getRightIcon(), splashAdIconRes);
        themeSettingsHelper.applyDrawable(appContext, localSplash.getRightIcon(), localSplashIconRes);
        themeSettingsHelper.applyDrawable(appContext, enableForbiddenTitlebar.getRightIcon(), forbiddenTitleIconRes);
        themeSettingsHelper.applyDrawable(appContext, enableDebugInfo.getRightIcon(), enableDebugInfoIconRes);
        themeSettingsHelper.applyDrawable(appContext, randomLocation.getRightIcon(), randomLocationIconRes);
        themeSettingsHelper.applyDrawable(appContext, imageDetailEndRecommend.getRightIcon(), imageDetailIconRes);
        themeSettingsHelper.applyDrawable(appContext, omgInfoDebug.getRightIcon(), omgInfoIconRes);
        themeSettingsHelper.applyDrawable(appContext, enableSharpp.getRightIcon(), sharppIconRes);
        themeSettingsHelper.applyDrawable(appContext, sharppFootPrint.getRightIcon(), footPrintIconRes);
        themeSettingsHelper.applyDrawable(appContext, sharppTestServer.getRightIcon(), sharppTestIconRes);
        themeSettingsHelper.applyDrawable(appContext, simulateNewUser.getRightIcon(), simulateNewUserIconRes);

        refreshStyleIcons();

        // When the city-switch prompt is suppressed for a day, the random-location row gets a
        // second description line. It states that the prompt is hidden for 24 hours and can be
        // reset by clearing the cache in system settings.
        if (RssLocationHelper.getInstance().isSwitchPromptSuppressed(TimeType.DAY)) {
            randomLocation.setLeftDesc2("24小时内不提示切换弹窗\n可通过系统设置中<清理缓存>重置");
        }
        refreshBucketIcons();
        // These two lines use the full date-time pattern and go through the cached getters. The
        // build string below formats the same instants as MMddHH but calls DeviceInfo and
        // DisplayUtils directly.
        buildTimeText.setText("BuildTime:" + formatTime("yyyy/MM/dd HH:mm:ss", getBuildTime()));
        installTimeText.setText("InstallTime:" + formatTime("yyyy/MM/dd HH:mm:ss", getInstallTime()));

        // The build string is the app name and " Build", then the build channel and, if non-empty,
        // "_" plus the distribution channel. Next come "_" plus the build time and "_" plus the
        // install time, each as six digits of month, day and hour, and finally a fixed suffix. A
        // null build channel skips both channel parts but keeps the two time parts and the suffix.
        buildType = DisplayUtils.getBuildChannel();
        StringBuilder buildTypeSb = new StringBuilder();
        buildTypeSb.append(AppInfo.appName + " Build");
        if (buildType != null) {
            buildTypeSb.append(buildType);
            String channel = ChannelInfo.getInstance().getChannel();
            if (channel != null && !channel.equals("")) {
                buildTypeSb.append("_" + channel);
            }
        }
        buildTypeSb.append("_" + formatTime("MMddHH", DeviceInfo.getBuildTimeMillis()))
                .append("_" + formatTime("MMddHH", DisplayUtils.getInstallTimeMillis()))
                .append(" Example_reader");
        serialText.setText(buildTypeSb.toString());
        String androidID = DeviceInfo.getAndroidId();
        // The Android ID line is written only for a non-null, non-empty ID. Otherwise the view
        // keeps whatever text the layout gave it.
        if (androidID != null && androidID.length() > 0) {
            uidText.setText("AndroidID: " + androidID);
        }

        // IMEI and IMSI are concatenated as returned, so a null from DeviceInfo shows as the text
        // "null".
        imeiText.setText("IMEI: " + DeviceInfo.getImei());
        imsiText.setText("IMSI: " + DeviceInfo.getImsi());

        String screenSize;
        int width = DisplayUtils.getScreenWidth();
        int height = DisplayUtils.getScreenHeight();

        float density = appContext.getResources().getDisplayMetrics().density;

        int dpi = appContext.getResources().getDisplayMetrics().densityDpi;

        double inches = DisplayUtils.getScreenInches(Application.getInstance());

        // Worked example for 1080x1920 px at density 3.0 and 5.0 inches: wdp = (int)(1080 / 3 +
        // 0.5) = 360 and hdp = 640. The diagonal sqrt(1080² + 1920²) ≈ 2202.9 px divided by 5.0
        // gives caculatedDpi 440. The +0.5f rounds to the nearest integer instead of truncating.
        screenSize = "w=" + width + " h=" + height + " density=" + density + " wdp=" + (int) (width / density + 0.5f)
                + " hdp=" + (int) (height / density + 0.5f) + " densityDpi=" + dpi
                + " caculatedDpi=" + (int)(Math.sqrt(width*width +height*height)/inches) + " inches=" + inches;

        screenSizeText.setText(screenSize);
        // Version strings from the video SDK manager and the WebView helper are shown exactly as
        // returned, with no formatting.
        String videoSdkVersion = "videoSdkVersion" + TVK_SDKMgr.getSdkVersion() + " videoSdkSvnVersion" + TVK_SDKMgr.getSdkSvnVersion();
        videoSdkVersionText.setText(videoSdkVersion);

        chromeVersionText.setText("Chrome version: " + WebViewUtil.getChromeVersion());
        // Shows the stored block threshold with an "ms" suffix on its row.
        editBlockThreshold.setRightDesc(PrefSettings.getBlockThreshold() + "ms" );
    }

    /**
     * Maps a stored style to three mutually exclusive icons: 2 selects the media-icon style, 1 the
     * colourful topic style, and any other value, including unknown ones, the default style. It
     * only sets fields, so refreshStyleIcons must follow before anything changes on screen.
     */
    private void applyStyleSelection(int style) {
        if (style == 2) {
            defaultStyleIconRes = R.drawable.global_btn_single_box;
            topicStyleIconRes = R.drawable.global_btn_single_box;
            mediaStyleIconRes = R.drawable.global_btn_single_box_selected;
        } else if (style == 1) {
            defaultStyleIconRes = R.drawable.global_btn_single_box;
            topicStyleIconRes = R.drawable.global_btn_single_box_selected;
            mediaStyleIconRes = R.drawable.global_btn_single_box;
        } else {
            defaultStyleIconRes = R.drawable.global_btn_single_box_selected;
            topicStyleIconRes = R.drawable.global_btn_single_box;
            mediaStyleIconRes = R.drawable.global_btn_single_box;
        }
    }

    private void refreshStyleIcons() {
        themeSettingsHelper.applyDrawable(appContext, defaultStyle.getRightIcon(), defaultStyleIconRes);
        themeSettingsHelper.applyDrawable(appContext, topicColorfulStyle.getRightIcon(), topicStyleIconRes);
        themeSettingsHelper.applyDrawable(appContext, mediaIconStyle.getRightIcon(), mediaStyleIconRes);
    }

    /**
     * Reads the search source and marks exactly one of the omg, soso and teg rows. "soso" and
     * "teg" select their own rows; every other value, including null and "omg", selects omg. The
     * method is synchronized on the activity, so two callers cannot interleave the field writes
     * and the drawable calls.
     */
    private synchronized void refreshBucketIcons() {
        String source = PrefSettings.getSearchSource();
        if ("soso".equals(source)) {
            omgIconRes = R.drawable.global_btn_single_box;
            sosoIconRes = R.drawable.global_btn_single_box_selected;
            tegIconRes = R.drawable.global_btn_single_box;
        } else if ("teg".equals(source)) {
            omgIconRes = R.drawable.global_btn_single_box;
            sosoIconRes = R.drawable.global_btn_single_box;
            tegIconRes = R.drawable.global_btn_single_box_selected;
        } else {
            omgIconRes = R.drawable.global_btn_single_box_selected;
            sosoIconRes = R.drawable.global_btn_single_box;
            tegIconRes = R.drawable.global_btn_single_box;
        }
        themeSettingsHelper.applyDrawable(appContext, getnewOmg.getRightIcon(), omgIconRes);
        themeSettingsHelper.applyDrawable(appContext, getnewSoso.getRightIcon(), sosoIconRes);
        themeSettingsHelper.applyDrawable(appContext, getnewTeg.getRightIcon(), tegIconRes);
    }

    private void bindClickListeners() {
        // Only the title bar's back button gets its own listener class. Every row below uses this
        // activity, so onClick's switch on view id handles them all. The address and video edit
        // fields and the information layouts get no click listener here.
        titleBar.setOnLeftBtnClickListener(new BackClickListener(this));
        btn_search.setOnClickListener(this);
        debugServer.setOnClickListener(this);
        releaseServer.setOnClickListener(this);
        settingDns.setOnClickListener(this);
        kill_cookies.setOnClickListener(this);
        check_net_info.setOnClickListener(this);
        settingWriteLog.setOnClickListener(this);
        sendWeixin.setOnClickListener(this);
        settingShowRss.setOnClickListener(this);
        simulate3g.setOnClickListener(this);
        ipEnable.setOnClickListener(this);
        switchHookCgi.setOnClickListener(this);
        debugHookTitle.setOnClickListener(this);
        noModel.setOnClickListener(this);
        systemAppInfo.setOnClickListener(this);
        closeAd.setOnClickListener(this);
        promptMemoryLeak.setOnClickListener(this);
        promptBlock.setOnClickListener(this);
        editBlockThreshold.setOnClickListener(this);
        enableDebugInfo.setOnClickListener(this);
        randomLocation.setOnClickListener(this);
        imageDetailEndRecommend.setOnClickListener(this);
        omgInfoDebug.setOnClickListener(this);
        enableSharpp.setOnClickListener(this);
        sharppFootPrint.setOnClickListener(this);
        sharppTestServer.setOnClickListener(this);
        simulateNewUser.setOnClickListener(this);
        getnewOmg.setOnClickListener(this);
        getnewSoso.setOnClickListener(this);
        getnewTeg.setOnClickListener(this);
        sosoServer.setOnClickListener(this);
        wxSdkTest.setOnClickListener(this);
        bucketSelection.setOnClickListener(this);
        videoBucketSelection.setOnClickListener(this);
        userSecurityLevel.setOnClickListener(this);
        // Rows fetched inline with findViewById are not kept in fields, because onClick only needs
        // their ids.
        findViewById(R.id.sliding_config).setOnClickListener(this);
        stetho.setOnClickListener(this);
        highFreqVisualNotify.setOnClickListener(this);
        enableChuck.setOnClickListener(this);
        pagePreview.setOnClickListener(this);
        webviewAssetsConfig.setOnClickListener(this);
        rdmUpgrade.setOnClickListener(this);
        debugPatchBtn.setOnClickListener(this);
        splashAd.setOnClickListener(this);
        localSplash.setOnClickListener(this);
        enableForbiddenTitlebar.setOnClickListener(this);

        videoAbTest.setOnClickListener(this);
        restartPushTestServer.setOnClickListener(this);
        restartPushOnlineServer.setOnClickListener(this);
        showPushServer.setOnClickListener(this);
        sendTestPush.setOnClickListener(this);
        sendTestPushDelay.setOnClickListener(this);
        picPushTest.setOnClickListener(this);
        holyCrash.setOnClickListener(this);
        findViewById(R.id.analog_push_test_10).setOnClickListener(this);
        findViewById(R.id.analog_push_test_20).setOnClickListener(this);
        findViewById(R.id.weather_interval_setting).setOnClickListener(this);
        findViewById(R.id.plugin_center).setOnClickListener(this);
        findViewById(R.id.webdetail_test).setOnClickListener(this);
        findViewById(R.id.click_to_top_setting).setOnClickListener(this);
        defaultStyle.setOnClickListener(this);
        mediaIconStyle.setOnClickListener(this);
        topicColorfulStyle.setOnClickListener(this);

        videoRecordResolution.setOnClickListener(this);
        recordVideo.setOnClickListener(this);
        findViewById(R.id.show_install_history).setOnClickListener(this);
    }

    /**
     * Looks up every view from activity_debug and fills the initial right-hand descriptions for
     * the bucket, video bucket, security level, video A/B and soso server rows from their helpers
     * and config.
     */
    private void bindViews() {
        titleBar = (TitleBar) findViewById(R.id.debug_title);
        debugScroll = (ScrollView) findViewById(R.id.debug_scroll);
        debugServer = (SettingItemView) findViewById(R.id.debug_server);
        releaseServer = (SettingItemView) findViewById(R.id.release_server);
        settingDns = (SettingItemView) findViewById(R.id.setting_dns);
        kill_cookies = (SettingItemView) findViewById(R.id.kill_cookies);
        Linstall_time = (LinearLayout) findViewById(R.id.Linstall_time);
        installTimeText = (TextView) findViewById(R.id.install_time);
        Lbuild_time = (LinearLayout) findViewById(R.id.Lbuild_time);
        buildTimeText = (TextView) findViewById(R.id.build_time);
        layoutBuildType = (LinearLayout) findViewById(R.id.layoutBuildType);
        buildTypeText = (TextView) findViewById(R.id.tvBuildType);
        Ltext_serial = (LinearLayout) findViewById(R.id.Ltext_serial);
        serialText = (TextView) findViewById(R.id.text_serial);
        Ltext_uid = (LinearLayout) findViewById(R.id.Ltext_uid);
        uidText = (TextView) findViewById(R.id.text_uid);
        Ltext_imsi = (LinearLayout) findViewById(R.id.Ltext_imsi);
        // The IMSI and IMEI texts are found inside their own containers. Those containers then get
        // ImsiClickListener and ImeiClickListener further down.
        this.imsiText = (TextView) Ltext_imsi.findViewById(R.id.text_imsi);
        Ltext_imei = (LinearLayout) findViewById(R.id.Ltext_imei);
        this.imeiText = (TextView) Ltext_imei.findViewById(R.id.text_imei);
        dnsIcon = settingDns.getRightIcon();
        debugServerIcon = debugServer.getRightIcon();
        releaseServerIcon = releaseServer.getRightIcon();
        btn_search = (ImageButton) findViewById(R.id.btn_search);
        check_net_info = (SettingItemView) findViewById(R.id.check_net_info);
        settingWriteLog = (SettingItemView) findViewById(R.id.setting_write_log);

        screenLayout = (LinearLayout) findViewById(R.id.screen_protorty);
        this.videoSdkLayout = (LinearLayout) findViewById(R.id.videoSdkVersion);
        screenSizeText = (TextView) findViewById(R.id.screen_size);
        this.videoSdkVersionText = (TextView) findViewById(R.id.videoSdkVersionTv);


        chromeVersionText = (TextView) findViewById(R.id.chrome_version);
        sendWeixin = (SettingItemView) findViewById(R.id.send_weixin);

        settingShowRss = (SettingItemView) findViewById(R.id.setting_show_rss_debug);
        simulate3g = (SettingItemView) findViewById(R.id.simulate_3g);
        ipEnable = (SettingItemView) findViewById(R.id.ip_enable);
        switchHookCgi = (SettingItemView) findViewById(R.id.switch_hook_cgi);
        debugHookTitle = (SettingItemView) findViewById(R.id.debug_hook_title);
        this.ipAndPort = (SettingItemView) findViewById(R.id.ip_and_port);
        ipAndPortEdit = (EditText) findViewById(R.id.ip_and_port_ed);

        noModel = (SettingItemView) findViewById(R.id.no_model);
        systemAppInfo = (SettingItemView) findViewById(R.id.system_appinfo);
        closeAd = (SettingItemView) findViewById(R.id.close_ad);
        promptMemoryLeak = (SettingItemView) findViewById(R.id.prompt_memoryleak);
        promptBlock = (SettingItemView) findViewById(R.id.prompt_block);
        editBlockThreshold = (SettingItemView) findViewById(R.id.edit_block_threshold);
        enableDebugInfo = (SettingItemView) findViewById(R.id.enable_debug_info);
        randomLocation = (SettingItemView) findViewById(R.id.enable_random_location);
        omgInfoDebug = (SettingItemView) findViewById(R.id.setting_show_omg_info_debug);
        enableSharpp = (SettingItemView) findViewById(R.id.enable_sharpp);
        sharppFootPrint = (SettingItemView) findViewById(R.id.enable_sharpp_foot_print);
        sharppTestServer = (SettingItemView) findViewById(R.id.link_sharpp_test_server);
        simulateNewUser = (SettingItemView) findViewById(R.id.simulate_new_user);
        imageDetailEndRecommend = (SettingItemView) findViewById(R.id.image_detail_end_recommend_ab_test);
        wxSdkTest = (SettingItemView) findViewById(R.id.wxsdktest);
        bucketSelection = (SettingItemView) findViewById(R.id.bucket_selection);
        bucketSelection.setRightDesc(RssBucketHelper.getDefaultBucketDesc());
        videoBucketSelection = (SettingItemView) findViewById(R.id.video_bucket_selection);
        videoBucketSelection.setRightDesc(RssBucketHelper.getVideoBucketDesc());
        userSecurityLevel = (SettingItemView) findViewById(R.id.user_security_level_selection);
        userSecurityLevel.setRightDesc(SecurityLevelHelper.getDefaultLevelDesc());
        getnewOmg = (SettingItemView) findViewById(R.id.getnew_omg);
        getnewSoso = (SettingItemView) findViewById(R.id.getnew_soso);
        getnewTeg = (SettingItemView) findViewById(R.id.getnew_teg);
        sosoServer = (SettingItemView) findViewById(R.id.soso_server);
        stetho = (SettingItemView) findViewById(R.id.stetho);

        highFreqVisualNotify = (SettingItemView) findViewById(R.id.high_freq_visual_notify);
        enableChuck = (SettingItemView) findViewById(R.id.chuck);
        pagePreview = (SettingItemView) findViewById(R.id.page_preview);
        webviewAssetsConfig = (SettingItemView) findViewById(R.id.webview_assets_config);
        rdmUpgrade = (SettingItemView) findViewById(R.id.rdm_upgrade);
        debugPatchBtn = (SettingItemView) findViewById(R.id.debug_patch_btn);
        splashAd = (SettingItemView) findViewById(R.id.splash_ad);
        localSplash = (SettingItemView) findViewById(R.id.local_splash);
        holyCrash = (SettingItemView) findViewById(R.id.holy_crash);
        enableForbiddenTitlebar = (SettingItemView) findViewById(R.id.forbidden_titlebar_click);

        restartPushTestServer = (SettingItemView) findViewById(R.id.restart_push_in_test_server);
        restartPushOnlineServer = (SettingItemView) findViewById(R.id.restart_push_in_online_server);
        showPushServer = (SettingItemView) findViewById(R.id.show_push_using_server);
        sendTestPush = (SettingItemView) findViewById(R.id.send_test_push_in_push_process);
        sendTestPushDelay = (SettingItemView) findViewById(R.id.send_test_push_in_push_process_delay);
        picPushTest = (SettingItemView) findViewById(R.id.pic_push_test);

        Ltext_imei.setOnClickListener(new ImeiClickListener(this));
        Ltext_imsi.setOnClickListener(new ImsiClickListener(this));

        videoAbTest = (SettingItemView) findViewById(R.id.video_AB_test);
        // Group 3 shows the backend-control label, 2 shows style B, and any other value shows
        // style A. onClick cycles through the same mapping.
        if (VideoAbConfig.getGroup() == 3)
            videoAbTest.setRightDesc("后台控制");
        else if (VideoAbConfig.getGroup() == 2)
            videoAbTest.setRightDesc("样式B");
        else
            videoAbTest.setRightDesc("样式A");

        recordVideo = (SettingItemView) findViewById(R.id.record_video);
        videoRecordResolution = (SettingItemView) findViewById(R.id.video_record_resolution);
        videoBitrateEdit = (EditText) findViewById(R.id.et_video_bitrate);

        videoFramerateEdit = (EditText) findViewById(R.id.et_video_framerate);

        defaultStyle = (SettingItemView) findViewById(R.id.default_style);
        mediaIconStyle = (SettingItemView) findViewById(R.id.media_icon_style);
        topicColorfulStyle = (SettingItemView) findViewById(R.id.topic_colorful_style);

        sosoServer.setRightDesc(SosoServerHelper.getServerDesc());
        // This runs before bindSettingIcons derives serverType again, so the check inside sees the
        // static value left from earlier use. In a fresh process that value is 0, which takes the
        // branch that posts HideSosoRunnable.
        setBlockThresholdVisible(true);
    }

    private long getBuildTime() {
        if(buildTimeCache == 0){
            buildTimeCache = DeviceInfo.getBuildTimeMillis();
        }
        return buildTimeCache;
    }

    @SuppressLint("NewApi")
    private long getInstallTime() {
        if(installTimeCache == 0){
            installTimeCache = DisplayUtils.getInstallTimeMillis();
        }
        return installTimeCache;
    }

    /**
     * Builds a new SimpleDateFormat on every call, because instances are not thread-safe and the
     * callers pass different patterns. It formats with the device's default locale and time zone.
     */
    private String formatTime(String formatStr, long timeMillis) {
        SimpleDateFormat format = new SimpleDateFormat(formatStr, Locale.getDefault());
        return format.format(new Date(timeMillis));
    }

    /**
     * Applies the URLs for the current serverType first, then clears the memory and disk caches
     * and three preference sets, deletes the cache directory and broadcasts the clear-cache
     * action. Last, it posts message 3333 to the handler after 3000 ms. The user preferences are
     * cleared only after the broadcast has been sent.
     */
    final void clearCache() {
        applyServerUrls();
        CacheManager.getInstance().clearMemoryCache();
        CacheManager.getInstance().clearDiskCache(false);
        DefaultPrefCleaner.clear();
        AppPrefCleaner.clear();
        File cacheDirectory = new File(IoPaths.cacheDirPath);
        // The directory is first renamed to a sibling path made of the old path plus the current
        // millis plus "_del"; for /d/cache at millis 12345 that is /d/cache12345_del. This frees
        // the original path before the recursive delete runs. If renameTo fails, the delete is
        // given the new name, which does not exist, and the old directory is left in place.
        File renameFile = new File(cacheDirectory.getPath() + System.currentTimeMillis() + "_del");
        cacheDirectory.renameTo(renameFile);
        FileUtils.delete(renameFile, true);
        Intent intent = new Intent();
        intent.setAction("com.tencent.reading.clear.cache");
        BroadcastSender.send(getApplicationContext(), intent);
        UserPrefCleaner.clear();
        handler.sendEmptyMessageDelayed(3333, 3000);
    }

    /**
     * Re-skins the rows with the top, mid and bottom block selectors, sets the scroll background
     * colour from the theme, and has each SettingItemView refresh itself. The info layouts take
     * their selectors straight from resources, and their texts are fixed to black, so they do not
     * follow the theme.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        themeSettingsHelper.applyDrawable(this, settingDns, R.drawable.setting_mid_block_selector);
        themeSettingsHelper.applyDrawable(this, debugServer, R.drawable.setting_mid_block_selector);
        themeSettingsHelper.applyDrawable(this, releaseServer, R.drawable.setting_mid_block_selector);
        themeSettingsHelper.applyDrawable(this, check_net_info, R.drawable.setting_mid_block_selector);
        themeSettingsHelper.applyDrawable(this, kill_cookies, R.drawable.setting_mid_block_selector);
        themeSettingsHelper.applyDrawable(this, settingWriteLog, R.drawable.setting_mid_block_selector);
        themeSettingsHelper.applyDrawable(this, settingShowRss, R.drawable.setting_mid_block_selector);
        themeSettingsHelper.applyDrawable(this, simulate3g, R.drawable.setting_mid_block_selector);
        themeSettingsHelper.applyDrawable(this, ipEnable, R.drawable.setting_mid_block_selector);
        themeSettingsHelper.applyDrawable(this, switchHookCgi, R.drawable.setting_mid_block_selector);
        themeSettingsHelper.applyDrawable(this, ipAndPort, R.drawable.setting_mid_block_selector);
        themeSettingsHelper.applyDrawable(this, noModel, R.drawable.setting_mid_block_selector);
        themeSettingsHelper.applyDrawable(this, sendWeixin, R.drawable.setting_mid_block_selector);
        themeSettingsHelper.applyDrawable(this, promptMemoryLeak, R.drawable.setting_mid_block_selector);
        themeSettingsHelper.applyDrawable(this, promptBlock, R.drawable.setting_mid_block_selector);
        themeSettingsHelper.applyDrawable(this, editBlockThreshold, R.drawable.setting_mid_block_selector);
        themeSettingsHelper.applyDrawable(this, systemAppInfo, R.drawable.setting_bottom_block_selector);

        themeSettingsHelper.applyColor(this, debugScroll, R.color.setting_scroll_view_bg_color);

        themeSettingsHelper.applyDrawable(this, wxSdkTest, R.drawable.setting_bottom_block_selector);
        themeSettingsHelper.applyDrawable(this, getnewOmg, R.drawable.setting_bottom_block_selector);
        themeSettingsHelper.applyDrawable(this, getnewSoso, R.drawable.setting_bottom_block_selector);
        themeSettingsHelper.applyDrawable(this, getnewTeg, R.drawable.setting_bottom_block_selector);

        themeSettingsHelper.applyDrawable(this, videoAbTest, R.drawable.setting_mid_block_selector);

        settingDns.refreshTheme(this);
        debugServer.refreshTheme(this);
        releaseServer.refreshTheme(this);
        kill_cookies.refreshTheme(this);
        check_net_info.refreshTheme(this);
        settingWriteLog.refreshTheme(this);
        sendWeixin.refreshTheme(this);
        settingShowRss.refreshTheme(this);
        simulate3g.refreshTheme(this);
        ipEnable.refreshTheme(this);
        switchHookCgi.refreshTheme(this);
        ipAndPort.refreshTheme(this);
        noModel.refreshTheme(this);
        systemAppInfo.refreshTheme(this);
        promptMemoryLeak.refreshTheme(this);
        promptBlock.refreshTheme(this);
        editBlockThreshold.refreshTheme(this);
        wxSdkTest.refreshTheme(this);
        getnewOmg.refreshTheme(this);
        getnewSoso.refreshTheme(this);
        getnewTeg.refreshTheme(this);

        // Only these three rows are null-checked. All the calls above assume bindViews has already
        // assigned their views.
        if (bucketSelection != null) {
            bucketSelection.refreshTheme(this);
        }
        if (videoBucketSelection != null) {
            videoBucketSelection.refreshTheme(this);
        }
        if (userSecurityLevel != null) {
            userSecurityLevel.refreshTheme(this);
        }

        Lbuild_time.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_mid_block_selector));

        layoutBuildType.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_mid_block_selector));

        Linstall_time.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_top_block_selector));


        Ltext_serial.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_mid_block_selector));

        Ltext_uid.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_mid_block_selector));

        screenLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_mid_block_selector));

        videoSdkLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_bottom_block_selector));


        buildTimeText.setTextColor(Color.BLACK);

        buildTypeText.setTextColor(Color.BLACK);

        installTimeText.setTextColor(Color.BLACK);

        serialText.setTextColor(Color.BLACK);

        uidText.setTextColor(Color.BLACK);

        imeiText.setTextColor(Color.BLACK);
        imsiText.setTextColor(Color.BLACK);

        this.screenSizeText.setTextColor(Color.BLACK);
        this.videoSdkVersionText.setTextColor(Color.BLACK);
        this.chromeVersionText.setTextColor(Color.BLACK);
        videoAbTest.refreshTheme(this);
        videoRecordResolution.refreshTheme(this);
    }

    /**
     * Back quits unless backKeyDisabled is set. The menu key, and back while disabled, are
     * swallowed by returning true without calling super. Every other key goes to super.onKeyUp
     * and its result is returned.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Starts as consumed, so the branch that quits and the skipped menu and disabled-back
        // cases all return true without asking super.
        boolean isConsumed = true;
        if ( event.getKeyCode() == KeyEvent.KEYCODE_BACK && !backKeyDisabled) {
            quitActivity();
        } else if (keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_BACK) {
            // the menu key is consumed here
            isConsumed = super.onKeyUp(keyCode, event);
        }
        return isConsumed;
    }

    @Override
    public void onClick(View view) {
        // Returns early when DisplayUtils.isFastClick reports a fast repeat tap, so no case below
        // runs for that tap.
        if (DisplayUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_search:
                Intent i = new Intent();
                // CLEAR_TOP reuses an existing DebugAddPushActivity in the task and finishes the
                // activities above it. The intent is built with the application context and
                // started from this activity.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setClass(appContext, DebugAddPushActivity.class);
                startActivity(i);
                break;
            case R.id.debug_server:
                // serverType is assigned before showDialog, and the dialog's listeners decide what
                // follows; the URLs are not applied here. Tapping the server that is already
                // selected shows no dialog. setBlockThresholdVisible runs either way: true lets
                // the soso server row appear when the soso source is active.
                if(getServerType() != 2) {
                    serverType = 2;
                    // With a managed id, showDialog creates the dialog once through onCreateDialog
                    // and reuses that instance on later calls.
                    showDialog(123123123);
                }
                setBlockThresholdVisible(true);
                break;
            case R.id.release_server:
                if(getServerType() != 1) {
                    serverType = 1;
                    showDialog(123123123);
                }
                // The release row passes false, which always takes the hide branch of
                // setBlockThresholdVisible.
                setBlockThresholdVisible(false);
                break;
            case R.id.setting_dns:
                // The icon is chosen from the old value before the flag flips, so it ends up
                // showing the new state. The flipped value is also handed to
                // BootConfig.setDnsEnabled.
                if (HttpConfig.dnsEnabled) {
                    dnsIconRes = R.drawable.global_btn_single_box;
                } else {
                    dnsIconRes = R.drawable.global_btn_single_box_selected;
                }
                themeSettingsHelper.applyDrawable(appContext, dnsIcon, dnsIconRes);
                HttpConfig.dnsEnabled = !HttpConfig.dnsEnabled;
                BootConfig.setDnsEnabled(HttpConfig.dnsEnabled);
                break;
            // This is the pattern most rows follow: read the stored flag, write its opposite,
            // choose the icon for the new state and apply it.
            case R.id.setting_write_log:
                if (PrefSettings.isWriteLogEnabled()) {
                    PrefSettings.setWriteLogEnabled(false);
                    writeLogIconRes = R.drawable.global_btn_single_box;
                } else {
                    PrefSettings.setWriteLogEnabled(true);
                    writeLogIconRes = R.drawable.global_btn_single_box_selected;
                }
                themeSettingsHelper.applyDrawable(appContext, settingWriteLog.getRightIcon(), writeLogIconRes);
                break;
            case R.id.simulate_3g:
                if (PrefSettings.isSimulate3gEnabled()) {
                    PrefSettings.setSimulate3gEnabled(false);
                    simulate3gIconRes = R.drawable.global_btn_single_box;
                } else {
                    PrefSettings.setSimulate3gEnabled(true);
                    simulate3gIconRes = R.drawable.global_btn_single_box_selected;
                }
                themeSettingsHelper.applyDrawable(appContext, simulate3g.getRightIcon(), simulate3gIconRes);
                // Builds a connectivity-change intent and passes it straight to
                // NetStatusReceiver.onReceive with the application context. The receiver therefore
                // runs now, with the new simulate-3G flag already saved, and no system broadcast
                // is involved.
                Intent netIntent = new Intent();
                netIntent.setAction("android.net.conn.CONNECTIVITY_CHANGE");
                netIntent.addCategory(Intent.CATEGORY_DEFAULT);
                NetStatusReceiver.getInstance().onReceive(appContext, netIntent);
                break;
            case R.id.check_net_info:
                // Opens the network check page in WebBrowserActivity with a title, a visible title
                // bar and a source tag of debug_activity.
                Intent intent = new Intent(this, WebBrowserActivity.class);
                intent.putExtra("url", "http://ping.netcheck.example/ht.php?uin=YOUR_APP_ID");
                intent.putExtra("from", "debug_activity");
                intent.putExtra("title", "网络状况检查");
                intent.putExtra("showtitle", true);
                startActivity(intent);
                break;
            case R.id.ip_enable:
                if (PrefSettings.isIpEnabled()) {
                    PrefSettings.setIpEnabled(false);
                    ipEnableIconRes = R.drawable.global_btn_single_box;
                } else {
                    PrefSettings.setIpEnabled(true);
                    ipEnableIconRes = R.drawable.global_btn_single_box_selected;
                }
                themeSettingsHelper.applyDrawable(appContext, ipEnable.getRightIcon(), ipEnableIconRes);
                break;
            case R.id.switch_hook_cgi:
                if (PrefSettings.isHookCgiEnabled()) {
                    PrefSettings.setHookCgiEnabled(false);
                    hookCgiIconRes = R.drawable.global_btn_single_box;
                } else {
                    PrefSettings.setHookCgiEnabled(true);
                    hookCgiIconRes = R.drawable.global_btn_single_box_selected;
                }
                themeSettingsHelper.applyDrawable(appContext, switchHookCgi.getRightIcon(), hookCgiIconRes);
                break;
            case R.id.debug_hook_title:
                // The hook page opens only while the hook switch is on. Otherwise an info toast
                // asks the user to turn the switch on first.
                if (PrefSettings.isHookCgiEnabled()) {
                    Intent intent2 = new Intent(this, HookActivity.class);
                    startActivity(intent2);
                } else {
                    ToastManager.getInstance().showInfo("请先打开Hook接口开关");
                }
                break;
            case R.id.setting_show_rss_debug:
                if (PrefSettings.isShowRssEnabled()) {
                    PrefSettings.setShowRssEnabled(false);
                    rssDebugIconRes = R.drawable.global_btn_single_box;
                } else {
                    PrefSettings.setShowRssEnabled(true);
                    rssDebugIconRes = R.drawable.global_btn_single_box_selected;
                }
                themeSettingsHelper.applyDrawable(appContext, settingShowRss.getRightIcon(), rssDebugIconRes);
                // Each tap on the RSS debug row also flips the detail flag, based on the detail
                // flag's own value. The two flags therefore stay equal only if they were equal
                // before the first tap.
                if (PrefSettings.isRssDebugDetailEnabled()) {
                    PrefSettings.setRssDebugDetailEnabled(false);
                } else {
                    PrefSettings.setRssDebugDetailEnabled(true);
                }
                break;

            case R.id.bucket_selection:
                // Maps the search source to a bucket constant, using the default bucket when the
                // source is neither soso nor teg. The dialog is built only on the first tap, so it
                // keeps the bucket chosen then. Later taps only attach a new dismiss listener and
                // show the dialog.
                String bucket = "";
                String source = PrefSettings.getSearchSource();
                if ("soso".equals(source)) {
                    bucket = RssBucketHelper.SOSO_BUCKET;
                } else if ("teg".equals(source)) {
                    bucket = RssBucketHelper.TEG_BUCKET;
                } else {
                    bucket = RssBucketHelper.DEFAULT_BUCKET;
                }
                if (bucketDialog == null) {
                    bucketDialog = rssBucketHelper.createDialog(this, bucket);
                }
                bucketDialog.setOnDismissListener(new BucketDismissListener(this));
                bucketDialog.show();
                break;
            case R.id.video_bucket_selection:
                String videoBucket = RssBucketHelper.VIDEO_BUCKET;
                // resetBucket("") runs on every tap before the video dialog appears. Like the RSS
                // dialog, the video dialog is created once and reused.
                RssBucketHelper.resetBucket("");
                if (videoBucketDialog == null) {
                    videoBucketDialog = rssBucketHelper.createVideoDialog(this, videoBucket);
                }
                videoBucketDialog.setOnDismissListener(new VideoBucketDismissListener(this));
                videoBucketDialog.show();
                break;
            case R.id.getnew_omg:
                // Each search-source row saves its source, marks the three rows again, clears the
                // bucket description and resets the bucket. It then passes true to
                // setBlockThresholdVisible only for soso, so the soso server row can appear only
                // for that source.
                PrefSettings.setSearchSource("omg");
                refreshBucketIcons();
                bucketSelection.setRightDesc("");
                RssBucketHelper.resetBucket("");
                setBlockThresholdVisible(false);
                break;
            case R.id.getnew_soso:
                PrefSettings.setSearchSource("soso");
                refreshBucketIcons();
                bucketSelection.setRightDesc("");
                RssBucketHelper.resetBucket("");
                setBlockThresholdVisible(true);
                break;
            case R.id.getnew_teg:
                PrefSettings.setSearchSource("teg");
                refreshBucketIcons();
                bucketSelection.setRightDesc("");
                RssBucketHelper.resetBucket("");
                setBlockThresholdVisible(false);
                break;
            case R.id.soso_server:
                // A new SosoServerHelper is made on every tap, but it is used only the first time,
                // when the dialog is built. Later taps reuse that dialog with a new dismiss
                // listener.
                SosoServerHelper sosoServerHelper = new SosoServerHelper();
                if (sosoServerDialog == null) {
                    sosoServerDialog = sosoServerHelper.createDialog(this);
                }
                sosoServerDialog.setOnDismissListener(new SosoDismissListener(this));
                sosoServerDialog.show();
                break;

            case R.id.restart_push_in_test_server :
                // Both restart rows show a long toast, restart the push process against the chosen
                // server, and then reconnect. The toast is shown before the restart is requested.
                Toast.makeText(Application.getInstance(), "重启进程中，请稍后(约5s)...", Toast.LENGTH_LONG).show();
                PushHelper.restartTestPush(Application.getInstance());
                PushHelper.reconnect();
                break;
            case R.id.restart_push_in_online_server :
                Toast.makeText(Application.getInstance(), "重启进程中，请稍后(约5s)...", Toast.LENGTH_LONG).show();
                PushHelper.restartOnlinePush(Application.getInstance());
                PushHelper.reconnect();
                break;

            case R.id.show_push_using_server :
                PushHelper.showUsingServer();
                break;

            case R.id.send_test_push_in_push_process :
                // The argument is a delay in milliseconds as passed: 0 sends at once, and the
                // delayed row passes 10 * 1000 = 10000.
                PushHelper.sendTestPush(0);
                break;
            case R.id.send_test_push_in_push_process_delay :   //延迟10s发送推送
                PushHelper.sendTestPush(10 * 1000);
                break;
            case R.id.pic_push_test :
                PushTester.sendPicPush();
                break;
            case R.id.analog_push_test_10:
                // The two analog rows differ only in the value they pass, 10 or 20.
                PushTester.sendAnalogPush(10);
                break;
            case R.id.analog_push_test_20:
                PushTester.sendAnalogPush(20);
                break;
            case R.id.user_security_level_selection:
                SecurityLevelHelper helper = new SecurityLevelHelper();
                // As with the soso server row, the helper is made on every tap, but only the first
                // tap builds the dialog. Later taps attach a new SecurityDismissListener and show
                // the cached instance.
                if (securityLevelDialog == null) {
                    securityLevelDialog = helper.createDialog(this);
                }
                securityLevelDialog.setOnDismissListener(new SecurityDismissListener(this));
                securityLevelDialog.show();
                break;
            case R.id.high_freq_visual_notify:
                // Unlike the plain toggles, this row restarts the online push process after
                // saving. It also draws through ThemeManager directly instead of
                // themeSettingsHelper.
                boolean enableHighFreqVisualNotify = PrefSettings.isHighFreqVisualNotifyEnabled();
                if (enableHighFreqVisualNotify) {
                    highFreqIconRes = R.drawable.global_btn_single_box;
                } else {
                    highFreqIconRes = R.drawable.global_btn_single_box_selected;
                }
                ThemeManager.getInstance().applyDrawable(appContext, highFreqVisualNotify.getRightIcon(), highFreqIconRes);
                PrefSettings.setHighFreqVisualNotifyEnabled(!enableHighFreqVisualNotify);
                PushHelper.restartOnlinePush(Application.getInstance());
                break;

            case R.id.page_preview:
                boolean enablePagePreview = PrefSettings.isPagePreviewEnabled();
                if (enablePagePreview) {
                    pagePreviewIconRes = R.drawable.global_btn_single_box;
                } else {
                    pagePreviewIconRes = R.drawable.global_btn_single_box_selected;
                }
                ThemeManager.getInstance().applyDrawable(appContext, pagePreview.getRightIcon(), pagePreviewIconRes);
                PrefSettings.setPagePreviewEnabled(!enablePagePreview);
                // The new value is also copied into the static PagePreloader.bDebugShowPageFrom,
                // so it takes effect in this process without the preference being read again.
                PagePreloader.bDebugShowPageFrom = !enablePagePreview;
                break;

            case R.id.wxsdktest:
                // The WeChat SDK test, web-detail test and sliding settings rows only start their
                // activities and change no state here.
                startActivity(new Intent(this, WxSdkTestActivity.class));
                break;

            case R.id.webdetail_test:
                startActivity(new Intent(this, WebDetailTestActivity.class));
                break;
            case R.id.sliding_config:
                startActivity(new Intent(this, SlidingOutSettingActivity.class));
                break;

            case R.id.record_video:
                // Starts the recorder with the value 1 and with the current account's uin and
                // token, both read at tap time.
                VideoRecordLauncher.create(this, 1,
                        WeiboAccount.getInstance().uin,
                        WeiboAccount.getInstance().token).start();

                break;

            case R.id.video_record_resolution:
                // Cycles the stored resolution: 1 becomes 2 (1920*1080), 2 becomes 1 (1280*720),
                // and any other value is reset to 2. The row's description is set only here, on a
                // tap, and not in bindViews.
                switch (VideoCompressConfig.getResolution()) {
                    case 1:
                        VideoCompressConfig.setResolution(2);
                        videoRecordResolution.setRightDesc("1920*1080");
                        break;
                    case 2:
                        VideoCompressConfig.setResolution(1);
                        videoRecordResolution.setRightDesc("1280*720");
                        break;
                    default:
                        VideoCompressConfig.setResolution(2);
                        videoRecordResolution.setRightDesc("1920*1080");
                }
                break;
            case R.id.click_to_top_setting:
                showClickToTopDialog();
                break;
            case R.id.forbidden_titlebar_click:
                // Draws through ThemeManager first and saves the flag second. Most of the later
                // toggles use the same order.
                boolean enableForbiddenTitleBar = PrefSettings.isForbiddenTitlebarEnabled();
                if (enableForbiddenTitleBar) {
                    forbiddenTitleIconRes = R.drawable.global_btn_single_box;
                } else {
                    forbiddenTitleIconRes = R.drawable.global_btn_single_box_selected;
                }
                ThemeManager.getInstance().applyDrawable(appContext, enableForbiddenTitlebar.getRightIcon(), forbiddenTitleIconRes);
                PrefSettings.setForbiddenTitlebarEnabled(!enableForbiddenTitleBar);
                break;
            case R.id.prompt_memoryleak:
                boolean promptMemoryLeakEnabled = PrefSettings.isPromptMemoryLeakEnabled();
                if (promptMemoryLeakEnabled) {
                    memoryLeakIconRes = R.drawable.global_btn_single_box;
                } else {
                    memoryLeakIconRes = R.drawable.global_btn_single_box_selected;
                }
                // The flag is saved before the icon changes, and a tip says the change takes
                // effect after the app restarts.
                PrefSettings.setPromptMemoryLeakEnabled(!promptMemoryLeakEnabled);
                themeSettingsHelper.applyDrawable(appContext, promptMemoryLeak.getRightIcon(), memoryLeakIconRes);
                ToastManager.getInstance().showTip("重启App后生效");
                break;
            case R.id.prompt_block:
                // Here the new value is computed first by negating the stored flag, so the
                // branches test the new state. When Application.patchLoaded is false,
                // ensureHotPatch runs before the calls below. A toast then reports the block
                // prompt as off or on.
                boolean enableBlockPrompt = !PrefSettings.isPromptBlockEnabled();
                if (!enableBlockPrompt) {
                    blockIconRes = R.drawable.global_btn_single_box;
                } else {
                    blockIconRes = R.drawable.global_btn_single_box_selected;
                }
                PrefSettings.setPromptBlockEnabled(enableBlockPrompt);
                themeSettingsHelper.applyDrawable(appContext, promptBlock.getRightIcon(), blockIconRes);
                if (!Application.patchLoaded) {
                    Application.getInstance().ensureHotPatch();
                }
                if (!enableBlockPrompt) {
                    com.b.a.a.a.ʻ().ʼ();
                    ToastManager.getInstance().showTip("卡顿提示已关闭");
                } else {
                    com.b.a.a.a.ʻ().ʻ_2();
                    ToastManager.getInstance().showTip("卡顿提示已开启");
                }
                break;
            case R.id.edit_block_threshold:
                // The dialog opens only while block prompts are on. Otherwise a warning toast is
                // shown and the case ends without a dialog.
                if (!PrefSettings.isPromptBlockEnabled()) {
                    ToastManager.getInstance().showWarning("未开启卡顿检测");
                    break;
                }
                showBlockThresholdDialog();
                break;
            case R.id.stetho:
                boolean enableStetho = PrefSettings.isStethoEnabled();
                if (enableStetho) {
                    stethoIconRes = R.drawable.global_btn_single_box;
                } else {
                    stethoIconRes = R.drawable.global_btn_single_box_selected;
                }
                ThemeManager.getInstance().applyDrawable(appContext, stetho.getRightIcon(), stethoIconRes);
                PrefSettings.setStethoEnabled(!enableStetho);
                // Turning this flag on also sets HttpDebug.enabled. Turning it off leaves
                // HttpDebug.enabled as it was.
                if (!enableStetho && !HttpDebug.enabled) {
                    HttpDebug.enabled = true;
                }
                break;
            case R.id.chuck:
                boolean enableChuck = PrefSettings.isChuckEnabled();
                if (enableChuck) {
                    chuckIconRes = R.drawable.global_btn_single_box;
                } else {
                    chuckIconRes = R.drawable.global_btn_single_box_selected;
                }
                // this.enableChuck refers to the row field, because the local boolean with the
                // same name shadows it. The debug-info case below uses this. the same way.
                ThemeManager.getInstance().applyDrawable(appContext, this.enableChuck.getRightIcon(), chuckIconRes);
                PrefSettings.setChuckEnabled(!enableChuck);
                break;
            case R.id.kill_cookies:
                // Turning cookie killing off also clears the session preferences, passing false.
                // In both directions, an available user session then rebuilds its WebView cookie
                // string.
                if (!PrefSettings.isCookieKillEnabled()) {
                    PrefSettings.setCookieKillEnabled(true);
                    killCookiesIconRes = R.drawable.global_btn_single_box_selected;
                } else {
                    PrefSettings.setCookieKillEnabled(false);
                    SessionPrefs.clearSession(false);
                    killCookiesIconRes = R.drawable.global_btn_single_box;
                }
                themeSettingsHelper.applyDrawable(appContext, kill_cookies.getRightIcon(), killCookiesIconRes);
                if (UserManager.getInstance().getSession().isAvailable()) {
                    UserManager.getInstance().getSession().createCookieStrForWebView();
                }
                break;
            case R.id.enable_debug_info:
                boolean enableDebugInfo = PrefSettings.isDebugInfoEnabled();
                // Disabling stops LogManager, and enabling starts it with ServerConfig's default
                // tag. The flag is saved only after the icon has been drawn.
                if (enableDebugInfo) {
                    enableDebugInfoIconRes = R.drawable.global_btn_single_box;
                    LogManager.getInstance().stop();
                } else {
                    enableDebugInfoIconRes = R.drawable.global_btn_single_box_selected;
                    LogManager.getInstance().start(ServerConfig.getDefaultTag());
                }
                ThemeManager.getInstance().applyDrawable(appContext, this.enableDebugInfo.getRightIcon(), enableDebugInfoIconRes);
                PrefSettings.setDebugInfoEnabled(!enableDebugInfo);
                break;
            case R.id.enable_random_location:
                // Opens a city list instead of toggling, even though the row also has an icon
                // derived from the random-location flag. CityItemClickListener handles the choice.
                showCityPicker();
                break;
            case R.id.system_appinfo:
                // First aims the app-details intent at the system settings component by explicit
                // class name. If that activity is not found, the component is cleared and the
                // intent resolves implicitly from its action and its package: data URI.
                Intent appDetail = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                appDetail.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.applications.InstalledAppDetails"));
                appDetail.setData(Uri.parse("package:" + getPackageName()));
                try {
                    startActivity(appDetail);
                } catch (ActivityNotFoundException e) {
                    appDetail.setComponent(null);
                    startActivity(appDetail);
                }
                break;
            case R.id.send_weixin:
                shareToWeixin();
                break;
            case R.id.holy_crash:
                // The exception is thrown from the click handler and nothing here catches it, so
                // it goes to the thread's uncaught-exception handling.
                throw new NullPointerException("test for holy crash");
            case R.id.default_style:
                // Each style row sets the icon fields, redraws them and saves the index 0, 1 or 2,
                // matching applyStyleSelection's mapping.
                applyStyleSelection(0);
                refreshStyleIcons();
                PrefSettings.setStyleSelection(0);
                break;
            case R.id.topic_colorful_style:
                applyStyleSelection(1);
                refreshStyleIcons();
                PrefSettings.setStyleSelection(1);
                break;
            case R.id.media_icon_style:
                applyStyleSelection(2);
                refreshStyleIcons();
                PrefSettings.setStyleSelection(2);
                break;
            case R.id.plugin_center:
                startActivity(new Intent(this, PluginCenterActivity.class));
                break;
            case R.id.rdm_upgrade:
                boolean enableRdmUpgrade = PrefSettings.isRdmUpgradeEnabled();
                if (enableRdmUpgrade) {
                    rdmIconRes = R.drawable.global_btn_single_box;
                } else {
                    rdmIconRes = R.drawable.global_btn_single_box_selected;
                }
                ThemeManager.getInstance().applyDrawable(appContext, rdmUpgrade.getRightIcon(), rdmIconRes);
                PrefSettings.setRdmUpgradeEnabled(!enableRdmUpgrade);
                break;
            case R.id.debug_patch_btn:
                // enablePatch actually holds the skipped flag. If patches were not skipped, the
                // row turns unselected and skipping is saved as true; the reverse happens
                // otherwise. A selected row therefore means patches are not skipped.
                boolean enablePatch = isHotPatchSkipped();
                if (!enablePatch) {
                    patchSkipIconRes = R.drawable.global_btn_single_box;
                } else {
                    patchSkipIconRes = R.drawable.global_btn_single_box_selected;
                }
                ThemeManager.getInstance().applyDrawable(appContext, debugPatchBtn.getRightIcon(), patchSkipIconRes);
                setHotPatchSkipped(!enablePatch);
                break;

            case R.id.video_AB_test:
                // Cycles 1 → 2 → 3 → 1, and any unknown group goes to 1. The labels match those
                // set in bindViews.
                int videoAb = VideoAbConfig.getGroup();
                if(videoAb == 1){
                    VideoAbConfig.setGroup(2);
                    videoAbTest.setRightDesc("样式B");
                }else if(videoAb == 2){
                    VideoAbConfig.setGroup(3);
                    videoAbTest.setRightDesc("后台控制");
                }else{
                    VideoAbConfig.setGroup(1);
                    videoAbTest.setRightDesc("样式A");
                }
                break;

            case R.id.close_ad:
                // The close-ad, OMG info, splash, local splash, SHARPP and image-detail rows below
                // all follow the read, choose icon, draw, save-opposite pattern, with no other
                // side effects except where noted.
                boolean enableCloseAd = PrefSettings.isCloseAdEnabled();
                if (enableCloseAd) {
                    closeAdIconRes = R.drawable.global_btn_single_box;
                } else {
                    closeAdIconRes = R.drawable.global_btn_single_box_selected;
                }
                ThemeManager.getInstance().applyDrawable(appContext, closeAd.getRightIcon(), closeAdIconRes);
                PrefSettings.setCloseAdEnabled(!enableCloseAd);
                break;
            case R.id.setting_show_omg_info_debug:
                boolean enableOmgInfo = PrefSettings.isOmgInfoEnabled();
                if (enableOmgInfo) {
                    omgInfoIconRes = R.drawable.global_btn_single_box;
                } else {
                    omgInfoIconRes = R.drawable.global_btn_single_box_selected;
                }
                ThemeManager.getInstance().applyDrawable(appContext, omgInfoDebug.getRightIcon(), omgInfoIconRes);
                PrefSettings.setOmgInfoEnabled(!enableOmgInfo);
                break;
            case R.id.no_model:
                // Only enabling sends the local broadcast and posts NoModelEvent with this class
                // on RxBus. Disabling just saves the flag.
                if (PrefSettings.isNoModelEnabled()) {
                    PrefSettings.setNoModelEnabled(false);
                    noModelIconRes = R.drawable.global_btn_single_box;
                } else {
                    PrefSettings.setNoModelEnabled(true);
                    noModelIconRes = R.drawable.global_btn_single_box_selected;
                    LocalBroadcastManager.getInstance(this)
                            .sendBroadcast(new Intent().setAction("com.tencent.reading.nousermodel"));
                    RxBus.getInstance().post(new NoModelEvent(this.getClass()));
                }
                themeSettingsHelper.applyDrawable(appContext, noModel.getRightIcon(), noModelIconRes);
                break;
            case R.id.weather_interval_setting:
                showWeatherIntervalSetting();
                break;
            case R.id.webview_assets_config:
                // This row reads and writes WebviewPrefs instead of PrefSettings, matching how
                // bindSettingIcons reads it.
                boolean enableWebviewAssets = WebviewPrefs.isWebviewAssetsEnabled();
                if (enableWebviewAssets) {
                    webviewAssetsIconRes = R.drawable.global_btn_single_box;
                } else {
                    webviewAssetsIconRes = R.drawable.global_btn_single_box_selected;
                }
                ThemeManager.getInstance().applyDrawable(appContext, webviewAssetsConfig.getRightIcon(), webviewAssetsIconRes);
                WebviewPrefs.setWebviewAssetsEnabled(!enableWebviewAssets);
                break;
            case R.id.splash_ad:
                boolean enableSplashAd = PrefSettings.isSplashAdEnabled();
                if (enableSplashAd) {
                    splashAdIconRes = R.drawable.global_btn_single_box;
                } else {
                    splashAdIconRes = R.drawable.global_btn_single_box_selected;
                }
                ThemeManager.getInstance().applyDrawable(appContext, splashAd.getRightIcon(), splashAdIconRes);
                PrefSettings.setSplashAdEnabled(!enableSplashAd);
                break;
            case R.id.local_splash:
                boolean enableLocalSplash = PrefSettings.isLocalSplashEnabled();
                if (enableLocalSplash) {
                    localSplashIconRes = R.drawable.global_btn_single_box;
                } else {
                    localSplashIconRes = R.drawable.global_btn_single_box_selected;
                }
                ThemeManager.getInstance().applyDrawable(appContext, localSplash.getRightIcon(), localSplashIconRes);
                PrefSettings.setLocalSplashEnabled(!enableLocalSplash);
                break;

            case R.id.enable_sharpp:
                boolean enableSharppAnalog = PrefSettings.isSharppEnabled();
                if (enableSharppAnalog) {
                    sharppIconRes = R.drawable.global_btn_single_box;
                } else {
                    sharppIconRes = R.drawable.global_btn_single_box_selected;
                }
                ThemeManager.getInstance().applyDrawable(appContext, enableSharpp.getRightIcon(), sharppIconRes);
                PrefSettings.setSharppEnabled(!enableSharppAnalog);
                break;

            case R.id.enable_sharpp_foot_print:
                boolean enableSharppFootPrint = PrefSettings.isSharppFootPrintEnabled();
                if (enableSharppFootPrint) {
                    footPrintIconRes = R.drawable.global_btn_single_box;
                } else {
                    footPrintIconRes = R.drawable.global_btn_single_box_selected;
                }
                ThemeManager.getInstance().applyDrawable(appContext, sharppFootPrint.getRightIcon(), footPrintIconRes);
                PrefSettings.setSharppFootPrintEnabled(!enableSharppFootPrint);
                // SharppTracker is also switched to the new value at once, next to the saved
                // preference.
                SharppTracker.setEnabled(!enableSharppFootPrint);
                break;

            case R.id.link_sharpp_test_server:
                boolean enableSharppTest = PrefSettings.isSharppTestServerEnabled();
                if (enableSharppTest) {
                    sharppTestIconRes = R.drawable.global_btn_single_box;
                } else {
                    sharppTestIconRes = R.drawable.global_btn_single_box_selected;
                }
                ThemeManager.getInstance().applyDrawable(appContext, sharppTestServer.getRightIcon(), sharppTestIconRes);
                PrefSettings.setSharppTestServerEnabled(!enableSharppTest);
                break;

            case R.id.simulate_new_user:
                // Opens a category picker instead of toggling. SimulateUserItemListener applies
                // the choice.
                showSimulateUserPicker();
                break;

            case R.id.image_detail_end_recommend_ab_test:
                boolean enableImageDetailEndRecommend = PrefSettings.isImageDetailEndRecommendEnabled();
                if (enableImageDetailEndRecommend) {
                    imageDetailIconRes = R.drawable.global_btn_single_box;
                } else {
                    imageDetailIconRes = R.drawable.global_btn_single_box_selected;
                }
                ThemeManager.getInstance().applyDrawable(appContext, imageDetailEndRecommend.getRightIcon(), imageDetailIconRes);
                PrefSettings.setImageDetailEndRecommendEnabled(!enableImageDetailEndRecommend);
                break;
            case R.id.show_install_history:
                // InstallHistory.show receives this activity as its context.
                InstallHistory.show(this);
                break;
            default:
                break;
        }
    }

    /**
     * 修改阈值.
     */
    private void showBlockThresholdDialog() {
        // The edit text is pre-filled with the current threshold and padded 10dp on all sides. One
        // BlockThresholdListener, which holds the edit text, serves both buttons.
        EditText view = new EditText(this);
        view.setText(String.valueOf(PrefSettings.getBlockThreshold()));
        final int p = DisplayUtils.dp(10);
        view.setPadding(p, p, p, p);
        BlockThresholdListener listener = new BlockThresholdListener(this, view);
        new AlertDialog.Builder(this, R.style.Common_Dialog)
                .setView(view)
                .setTitle("修改卡顿阈值（毫秒）")
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", listener)
                .create().show();
    }

    private void hideKeyboard(EditText editText) {
        // A null field does nothing. Otherwise the application's InputMethodManager hides the soft
        // keyboard for the field's window, with flags 0.
        if (editText != null) {
            InputMethodManager manager = (InputMethodManager) Application.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private void showClickToTopDialog() {
        // The stored show limit is also used as the checked index, so the two items expect it to
        // be 0 (default) or 1 (always shown). The same listener serves the list and both buttons.
        String[] items = {
                "默认",
                "始终出现",
        };
        ClickToTopListener listener = new ClickToTopListener(this);
        new AlertDialog.Builder(this, R.style.Common_Dialog)
                .setSingleChoiceItems(items, ClickToTopPrefs.getShowLimit(), listener)
                .setTitle("修改回到顶部引导出现次数限制")
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", listener)
                .create().show();
    }


    private void shareToWeixin() {
        // Starts WxApiHelper's entry activity with an integer extra, and reports a share event
        // after startActivity returns.
        Intent intent2 = new Intent();
        intent2.setClass(this, WxApiHelper.getEntryClass());
        intent2.putExtra("tencent_news_do_something_with_weixin", 4096);
        startActivity(intent2);
        ReportHelper.report("share");
    }

    private void showWeatherIntervalSetting() {
    }

    public void showCityPicker() {
        // Builds a plain Dialog holding a 300dp-tall ListView. Each entry is a code, a dash and a
        // district name, and the last entry cancels the simulation. CityItemClickListener gets the
        // list, the adapter and the dialog, so the tapped entry and the dialog are available to
        // it.
        Dialog dialog = new Dialog(this);
        ListView listView = new ListView(this);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dp(300)));
        dialog.setContentView(listView);
        List<String> data = new ArrayList<String>();
        data.add("110108-海淀区");
        data.add("310101-黄浦区");
        data.add("440103-荔湾区");
        data.add("441324-龙门县");
        data.add("440304-福田区");
        data.add("341702-贵池区");
        data.add("140723-和顺显");
        data.add("411723-平舆县");
        data.add("810101-中西区");
        data.add("820101-澳门半岛");
        data.add("610114-阎良区");
        data.add("取消模拟城市");
        // The adapter is built with the application context and the single-text layout; the list
        // background is set to black.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(appContext, R.layout.layout_single_text, data);
        listView.setOnItemClickListener(new CityItemClickListener(this, data, adapter, dialog));
        listView.setAdapter(adapter);
        listView.setBackgroundColor(Color.BLACK);
        dialog.show();
    }


    public void showSimulateUserPicker(){
        Dialog dialog = new Dialog(this);
        ListView listView = new ListView(this);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dp(300)));
        dialog.setContentView(listView);
        List<String> data = new ArrayList<String>();
        // The loop runs from 0 to 30 inclusive, so it adds 31 category entries. The cancel entry
        // follows at index 31, making 32 rows in all.
        for(int i = 0; i <= 30; ++i){
            data.add("类别-" + i);
        }
        data.add("取消模拟新用户");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(appContext, R.layout.layout_single_text, data);
        // Unlike the city picker, the listener gets the list and the dialog but no adapter.
        listView.setOnItemClickListener(new SimulateUserItemListener(this, data, dialog));
        listView.setBackgroundColor(Color.BLACK);
        listView.setAdapter(adapter);
        dialog.show();
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            // Only id 123123123 builds a dialog. It cannot be cancelled, so it closes only through
            // one of its two buttons, handled by ConfirmListener and CancelListener. Any other id
            // returns null.
            case 123123123:
                dialog = new AlertDialog.Builder(this, R.style.Common_Dialog).setTitle("警告！！！！！！")
                        .setMessage("切么?").setCancelable(false)
                        .setPositiveButton("  切吧,都烧焦了", new ConfirmListener(this))
                        .setNegativeButton("算了,留作纪念也好啊", new CancelListener(this))
                        .create();
                break;
        }
        return dialog;
    }


    private void initRssBucket() {
        // The helper must exist before any bucket row is tapped, and its bucket listener is
        // registered with RssManager here.
        rssBucketHelper = new RssBucketHelper();
        RssManager.getInstance().addListener(rssBucketHelper.getBucketListener());
    }

    final void showProgress() {
        // Does nothing once the activity is finishing. The first call creates a non-cancellable
        // progress dialog, and later calls show that same instance again.
        if (!isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activityContext, R.style.Common_Dialog);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("忍着点，切着呢");
            }
            progressDialog.show();
        }
    }

    final void dismissProgress() {
        // Dismisses only while the dialog is showing and the activity is not finishing. Calling it
        // before showProgress has ever run does nothing.
        if (!isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    // shows the soso server item only on the test server with the soso source selected
    private void setBlockThresholdVisible(boolean isSoso){
        // Visibility is changed through runnables posted on the row itself with a 100 ms delay.
        // The current visibility is checked first, so a runnable is posted only when the row would
        // actually change; every other combination of flags takes the hide branch.
        if(isSoso && getServerType() == 2 && "soso".equals(PrefSettings.getSearchSource())){
            if(sosoServer.getVisibility() != View.VISIBLE) {
                sosoServer.postDelayed(new ShowSosoRunnable(this), 100);
            }
        }else{
            if(sosoServer.getVisibility() != View.GONE) {
                sosoServer.postDelayed(new HideSosoRunnable(this), 100);
            }
        }
    }

    private boolean isHotPatchSkipped(){
        // Opened with MODE_MULTI_PROCESS, so a value written by another process is reloaded. A
        // missing key reads as true, meaning patches are skipped.
        SharedPreferences sp = getSharedPreferences("sp_hotpatch",MODE_MULTI_PROCESS);
        return sp.getBoolean("skip_patch",true);
    }

    private void setHotPatchSkipped(boolean skipped){
        SharedPreferences.Editor editor = getSharedPreferences("sp_hotpatch",MODE_MULTI_PROCESS).edit();
        // commit writes synchronously and returns after the write, so a restart right afterwards
        // reads the new value. Its boolean result is ignored.
        editor.putBoolean("skip_patch", skipped);
        editor.commit();
    }


}
