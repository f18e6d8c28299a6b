/*
 * Builds one scrolling screen of developer switches and tools. On creation it makes two bucket
 * selectors, looks up every view, copies each stored flag into an icon field and onto its view,
 * then sends every row's click to a single onClick switch keyed by view id. Most toggles repeat
 * one cycle: read the current flag, pick the icon for the opposite state, write the flipped flag
 * and refresh that one icon. The static curServerType and applyServerAddresses share the chosen
 * server with the rest of the app through NetworkConfig. A server change runs a confirmation
 * dialog, then a background cache wipe, then a delayed restart message that mainHandler handles.
 */
package com.tencent.reading.debug;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.moduth.blockcanary.BlockCanary;
import com.tencent.fresco.imagepipeline.core.ImagePipelineFactory;
import com.tencent.lib.skin.core.SkinManager;
import com.tencent.lib.skin.listener.SkinLoadListener;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.reading.R;
import com.tencent.reading.cache.CacheManager;
import com.tencent.reading.cache.DatabaseHelper;
import com.tencent.reading.cleanup.DataCleaner;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.config.ChannelInfo;
import com.tencent.reading.config2.check.TestConfigActivity;
import com.tencent.reading.debug.channellist.ChannelListDebugEvent;
import com.tencent.reading.event.channel.ClearCacheEvent;
import com.tencent.reading.http.HttpDebugHelper;
import com.tencent.reading.http.HttpsSettings;
import com.tencent.reading.imageloader.sharpp.SharppFootPrint;
import com.tencent.reading.kkvideo.config.VideoAbTestConfig;
import com.tencent.reading.log.Logger;
import com.tencent.reading.login.cookie.CookieHelper;
import com.tencent.reading.login.manager.LoginInfoManager;
import com.tencent.reading.module.applifecycle.helper.AppLifecycleHelper;
import com.tencent.reading.module.rad.ui.AdLandingHelper;
import com.tencent.reading.module.webdetails.pagemanage.PagePreloader;
import com.tencent.reading.net.NetworkConfig;
import com.tencent.reading.push.PushTester;
import com.tencent.reading.push.debug.PushController;
import com.tencent.reading.rss.RssDebugManager;
import com.tencent.reading.rss.bucket.BucketSelector;
import com.tencent.reading.rss.bucket.SecurityLevelSelector;
import com.tencent.reading.rss.bucket.ServerSourceSelector;
import com.tencent.reading.rss.event.NoUserModelEvent;
import com.tencent.reading.rss.location.LocationSwitchManager;
import com.tencent.reading.rss.location.TimeType;
import com.tencent.reading.shareprefrence.ChannelCachePrefs;
import com.tencent.reading.shareprefrence.DebugPrefs;
import com.tencent.reading.shareprefrence.InstallHistory;
import com.tencent.reading.shareprefrence.NewsCachePrefs;
import com.tencent.reading.shareprefrence.SettingsPrefs;
import com.tencent.reading.shareprefrence.WebViewAssetsPrefs;
import com.tencent.reading.startup.boot.HttpDnsInitializer;
import com.tencent.reading.startup.daemon.KeepAliveConfig;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.DeviceInfo;
import com.tencent.reading.system.event.WifiPortalCheckEvent;
import com.tencent.reading.tad.myad.SplashAdManager;
import com.tencent.reading.tad.myad.counter.SplashCounter;
import com.tencent.reading.task.HttpTaskExecutor;
import com.tencent.reading.task.NamedRunnable;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.SettingActivity;
import com.tencent.reading.ui.view.SettingItemView;
import com.tencent.reading.utils.DebugInfoOverlay;
import com.tencent.reading.utils.FileUtils;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.io.StoragePaths;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.toast.ToastHelper;
import com.tencent.reading.webview.WebBrowserActivity;
import com.tencent.reading.webview.WoodPeakerWebBrowserActivityIntentConfig;
import com.tencent.reading.webview.utils.WebViewUtil;
import com.tencent.reading.widget.TitleBar;
import com.tencent.reading.wxapi.WxEntryHelper;
import com.tencent.renews.network.NetworkDebugConfig;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.debug.StethoHelper;
import com.tencent.renews.network.http.dns.HttpDnsConfig;
import com.tencent.thinker.framework.base.event.EventCenter;
import com.tencent.thinker.framework.core.video.player.VideoPlayerConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.luaj.vm2.Globals;
import org.luaj.vm2.lib.ResourceFinder;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.JsePlatform;

/**
 * The activity is its own View.OnClickListener, so bindClickListeners can register this one
 * instance on nearly every row. Many of its int fields only mirror stored flags as drawable ids,
 * and they are rewritten each time the matching flag flips.
 */
public class DebugActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Source names written through DebugPrefs.setGetNewsSource. onClick, updateGetNewsIcons and
     * the server-source dismiss listener compare against the same text as literal strings, not
     * these constants, so renaming a source means changing the literals as well.
     */
    public static final String GETNEWS_NEWOMG = "newomg";
    public static final String GETNEWS_OMG = "omg";
    public static final String GETNEWS_SOSO = "soso";
    public static final String GETNEWS_SOSO_DISPLAY = "AI\u5e73\u53f0";
    /**
     * Values written by the two search-source rows. updateSearchIcons treats only the exact value
     * omg as the first choice and shows every other value as soso.
     */
    public static final String SEARCH_NEWS_OMG = "omg";
    public static final String SEARCH_NEWS_SOSO = "soso";
    /**
     * Server type codes held in curServerType. applyServerAddresses acts only on these two values,
     * so the field's initial value of 0 leaves NetworkConfig as it is.
     */
    public static final int SERVER_TYPE_NORMAL = 1;
    public static final int SERVER_TYPE_TEST = 2;
    /**
     * Static, so the chosen type outlives this activity and can be set from outside through
     * setCurServerType. refreshSettingIcons derives it again from NetworkConfig.serverUrl on every
     * creation. onClick and the confirmation dialog change it before any URL is rewritten, and
     * applyServerAddresses reads it afterwards.
     */
    public static int curServerType;

    /**
     * Dialogs from the selector classes. bucketDialog, aiStrategyDialog and serverSrcDialog are
     * rebuilt on every click. videoBucketDialog, childBucketDialog, securityLevelDialog and
     * sosoServerDialog are built on first use and reused for the rest of the activity's life, and
     * a fresh dismiss listener is attached before each show.
     */
    private Dialog bucketDialog;
    private Dialog aiStrategyDialog;
    private Dialog serverSrcDialog;
    private Dialog videoBucketDialog;
    private Dialog childBucketDialog;
    private Dialog securityLevelDialog;
    private Dialog sosoServerDialog;
    /**
     * Created lazily by showProgressDialog and then reused. It cannot be cancelled, so it stays up
     * until mainHandler dismisses it after the cache wipe. onDestroy also dismisses it if it is
     * still showing.
     */
    private ProgressDialog progressDialog;
    /**
     * appContext is the Application instance; it is used for resources, the city list adapter and
     * the fade animations. activityContext is this activity; it is used for the progress dialog
     * and for starting WebBrowserActivity.
     */
    private Context appContext;
    private Context activityContext;
    /**
     * The H5 tab URL box. h5TabUrlText holds its latest text, copied in by the TextWatcher, and
     * handleH5TabInput saves that text rather than reading the box again.
     */
    private EditText h5TabUrlEdit;
    private String h5TabUrlText;
    private String ipPortText;
    /**
     * Build type from ScreenUtils.getBuildType. When it is null, the serial line leaves out both
     * the type and the channel id.
     */
    private String buildType;
    /**
     * Two separate selectors. bucketSelector registers its bucket callback with RssDebugManager
     * and builds every selection dialog in onClick. secondBucketSelector only registers the
     * strategy callback.
     */
    private BucketSelector bucketSelector;
    private BucketSelector secondBucketSelector;

    /**
     * Views resolved once in findViews. Every later method that touches them assumes findViews has
     * already run, which is why onCreate calls it before refreshSettingIcons and
     * bindClickListeners.
     */
    private ScrollView scrollView;
    private TitleBar titleBar;
    private ImageView debugServerIconView;
    private ImageView releaseServerIconView;
    private ImageView dnsIconView;
    private LinearLayout installTimeLayout;
    private LinearLayout buildTimeLayout;
    private LinearLayout buildTypeLayout;
    private LinearLayout serialLayout;
    private LinearLayout uidLayout;
    private LinearLayout imsiLayout;
    private LinearLayout imeiLayout;
    private LinearLayout screenLayout;
    private LinearLayout videoSdkLayout;
    private TextView installTimeText;
    private TextView buildTimeText;
    private TextView buildTypeText;
    private TextView serialText;
    private TextView uidText;
    private TextView imsiText;
    private TextView imeiText;
    private TextView screenSizeText;
    private TextView videoSdkText;
    private TextView chromeVersionText;

    /**
     * Setting rows. A toggle row shows its state through the image from getRightIcon; a value row
     * shows it through setRightDesc.
     */
    private SettingItemView dnsItem;
    private SettingItemView debugServerItem;
    private SettingItemView releaseServerItem;
    private SettingItemView killCookiesItem;
    private SettingItemView checkNetInfoItem;
    private SettingItemView woodpeckerCheckNetItem;
    private SettingItemView writeLogItem;
    private SettingItemView sendWeixinItem;
    private SettingItemView rssDebugItem;
    private SettingItemView simulate3gItem;
    private SettingItemView useVideoPreloadItem;
    private SettingItemView useVideoDefinitionItem;
    private SettingItemView useVideoDebugItem;
    private SettingItemView useVideoPlayerItem;
    private SettingItemView openDetailChooseBrowserItem;
    private SettingItemView httpsSwitchItem;
    private SettingItemView wifiPortalItem;
    private SettingItemView ipAndPortItem;
    private SettingItemView switchHookCgiItem;
    private SettingItemView debugHookTitleItem;
    private SettingItemView h5TabUrlItem;
    private SettingItemView noModelItem;
    private SettingItemView systemAppInfoItem;
    private SettingItemView jsapiTestItem;
    private SettingItemView closeAdItem;
    private SettingItemView promptMemoryLeakItem;
    private SettingItemView promptBlockItem;
    private SettingItemView editBlockThresholdItem;
    private SettingItemView editNetDataDelayItem;
    private SettingItemView shadowTestItem;
    private SettingItemView wxSdkTestItem;
    private SettingItemView bucketSelectionItem;
    private SettingItemView aiStrategyAlgorithmItem;
    private SettingItemView bucketIndividualItem;
    private SettingItemView videoBucketSelectionItem;
    private SettingItemView childBucketSelectionItem;
    private SettingItemView userSecurityLevelItem;
    private SettingItemView getnewOmgItem;
    private SettingItemView getnewSosoItem;
    private SettingItemView debugSearchOmgItem;
    private SettingItemView debugSearchSosoItem;
    private SettingItemView getnewTegItem;
    private SettingItemView sosoServerItem;
    private SettingItemView serverSrcItem;
    private SettingItemView stethoItem;
    private SettingItemView highFreqVisualItem;
    private SettingItemView chuckItem;
    private SettingItemView durationItem;
    private SettingItemView bossRecordItem;
    private SettingItemView hierarchyViewItem;
    private SettingItemView pagePreviewItem;
    private SettingItemView webviewAssetsConfigItem;
    private SettingItemView rdmUpgradeItem;
    private SettingItemView rdmNocacheItem;
    private SettingItemView debugPatchItem;
    private SettingItemView splashAdItem;
    private SettingItemView splashAdGifItem;
    private SettingItemView splashAdImgItem;
    private SettingItemView splashAdSharpItem;
    private SettingItemView splashAdVideoItem;
    private SettingItemView splashAdClearTimeItem;
    private SettingItemView localSplashItem;
    private SettingItemView holyCrashItem;
    private SettingItemView holyNativeCrashItem;
    private SettingItemView undieItem;
    private SettingItemView openTestConfigItem;
    private SettingItemView defaultStyleItem;
    private SettingItemView mediaIconStyleItem;
    private SettingItemView topicColorfulStyleItem;
    private SettingItemView lottieDemoItem;
    private SettingItemView uploadTapdItem;
    private SettingItemView loadLocalLuaItem;
    private SettingItemView switchDailyLimitItem;
    private SettingItemView videoAbTestItem;
    private SettingItemView enableDebugInfoItem;
    private SettingItemView insertInfoToTitleItem;
    private SettingItemView openChannelListItem;
    private SettingItemView enableRandomLocationItem;
    private SettingItemView showOmgInfoItem;
    private SettingItemView enableSharppItem;
    private SettingItemView enableSharppFootPrintItem;
    private SettingItemView linkSharppTestServerItem;
    private SettingItemView simulateNewUserItem;
    private SettingItemView simulateAdvancedUserItem;
    private SettingItemView imageDetailEndRecommendItem;
    private SettingItemView openDetailAnimationItem;
    private SettingItemView picPushTestItem;
    private SettingItemView showPushServerItem;
    private SettingItemView restartPushTestItem;
    private SettingItemView restartPushOnlineItem;
    private SettingItemView sendTestPushItem;
    private SettingItemView sendTestPushDelayItem;

    // Drawable resource IDs (icon states)
    private int dnsIcon;
    /**
     * Each of these holds either global_btn_single_box_selected or global_btn_single_box. The
     * value is only a copy of state kept in DebugPrefs or another config class, recomputed
     * whenever that state is read or flipped, so changing a field alone changes nothing stored.
     */
    private int releaseServerIcon;
    private int debugServerIcon;
    private int killCookiesIcon;
    private int writeLogIcon;
    private int rssDebugIcon;
    private int simulate3gIcon;
    private int videoPreloadIcon;
    private int videoDefinitionIcon;
    private int videoDebugIcon;
    private int browserIcon;
    private int httpsIcon;
    private int wifiPortalIcon;
    private int hookCgiIcon;
    private int noModelIcon;
    private int closeAdIcon;
    private int memoryLeakIcon;
    private int blockPromptIcon;
    private int rssDebugDetailIcon;
    private int stethoIcon;
    private int highFreqIcon;
    private int chuckIcon;
    private int durationIcon;
    private int bossRecordIcon;
    private int hierarchyIcon;
    private int pagePreviewIcon;
    private int rdmUpgradeIcon;
    private int rdmNocacheIcon;
    private int debugPatchIcon;
    private int splashAdIcon;
    private int splashGifIcon;
    private int splashImgIcon;
    private int splashSharpIcon;
    private int splashVideoIcon;
    private int localSplashIcon;
    private int webviewAssetsIcon;
    private int debugInfoIcon;
    private int insertTitleIcon;
    private int channelListIcon;
    private int randomLocationIcon;
    private int imageDetailAbIcon;
    private int openDetailAnimIcon;
    private int omgInfoIcon;
    private int sharppIcon;
    private int sharppFootPrintIcon;
    private int sharppTestServerIcon;
    private int newUserIcon;
    private int advancedUserIcon;
    private int uploadTapdIcon;
    private int dailyLimitIcon;
    private int defaultStyleIcon;
    private int topicStyleIcon;
    private int mediaStyleIcon;
    private int getnewOmgIcon;
    private int getnewSosoIcon;
    private int getnewTegIcon;
    private int searchOmgIcon;
    private int searchSosoIcon;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the UI thread. Messages sent from the background cache wipe are therefore handled there.
     * Message 3333 is the only one acted on; every other code falls to default and is ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // Sent by clearCacheAndRestart with a 3000 ms delay. The handler closes the
                // progress dialog first and then restarts through AppLifecycleHelper.
                case 3333:
                    DebugActivity.this.dismissProgressDialog();
                    AppLifecycleHelper.restartApp();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Lazy caches for getBuildTime and getInstallTime. The value 0 means not loaded yet, so a
     * source that itself returns 0 is asked again on every call.
     */
    private long buildTimeCache = 0;
    private long installTimeCache = 0;
    /**
     * Set when the user confirms a server switch. While it is true, the first branch of onKeyUp
     * cannot quit the screen, and back and menu releases are consumed, so the wipe is not left
     * behind half-way.
     */
    private boolean isClearingInProgress = false;
    private int pendingCount = 0;

    public static int getCurServerType() {
        return curServerType;
    }

    /**
     * Stores the new type and rewrites the NetworkConfig URLs at once. Unlike the dialog path and
     * switchServer, it does not clear caches or restart.
     */
    public static void setCurServerType(int curServerType) {
        DebugActivity.curServerType = curServerType;
        applyServerAddresses();
    }

    /**
     * Rewrites the five NetworkConfig base URLs for the current curServerType. TEST points the
     * read, write, secure and both plain-HTTP URLs at one host. NORMAL splits the read and write
     * hosts and gives the two plain URLs an http scheme. Any other value, including the default 0,
     * returns with nothing changed. Every caller (setCurServerType, clearCacheAndRestart,
     * switchServer) must update curServerType before calling this.
     */
    private static void applyServerAddresses() {
        if (curServerType == SERVER_TYPE_TEST) {
            NetworkConfig.serverUrl = "http://test.newsapi.example/";
            // Copying from serverUrl just above keeps all five fields identical in test mode.
            NetworkConfig.writeServerUrl = NetworkConfig.serverUrl;
            NetworkConfig.secureServerUrl = NetworkConfig.serverUrl;
            NetworkConfig.writeServerHttpUrl = NetworkConfig.serverUrl;
            NetworkConfig.serverHttpUrl = NetworkConfig.serverUrl;
        } else if (curServerType == SERVER_TYPE_NORMAL) {
            NetworkConfig.serverUrl = "https://r.newsapi.example/";
            NetworkConfig.writeServerUrl = "https://w.newsapi.example/";
            NetworkConfig.secureServerUrl = "https://r.newsapi.example/";
            NetworkConfig.writeServerHttpUrl = "http://w.newsapi.example/";
            NetworkConfig.serverHttpUrl = "http://r.newsapi.example/";
        }
    }

    /**
     * Order matters here. The selectors must exist before their callbacks are handed to
     * RssDebugManager. findViews must fill every view field before refreshSettingIcons writes
     * icons and text into them. bindClickListeners dereferences the same fields, so it runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        // Kept as the Application object rather than this activity, for the uses listed on the
        // field.
        this.appContext = Application.getInstance();
        this.activityContext = this;

        initBucketManager();
        initSecondBucketManager();

        findViews();

        refreshSettingIcons();

        bindClickListeners();
    }

    /**
     * Drops queued handler work and closes a visible progress dialog before the window goes away.
     * On Android, a dialog still showing when its activity is destroyed leaks its window.
     */
    @Override
    protected void onDestroy() {
        if (this.mainHandler != null) {
            // Passing null removes every queued message and Runnable on this handler. A restart
            // message still waiting out its 3000 ms delay is dropped with them and never runs.
            this.mainHandler.removeCallbacksAndMessages(null);
        }
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Saves ipPortText to DebugPrefs after trimming. When the trimmed result is empty, nothing is
     * written and the stored address stays as it was.
     */
    public void handleIpAndPort() {
        String trimmed = normalizeInput(this.ipPortText);
        if (!TextUtils.isEmpty(trimmed)) {
            DebugPrefs.setIpAndPort(trimmed);
        }
    }

    /**
     * Saves the H5 tab URL. Empty or null text is stored as-is with a toast, which acts as a
     * reset. Other text is trimmed and saved with a different toast. Text made only of spaces,
     * such as three blanks, trims to empty and is neither saved nor reported, so the old URL
     * stays. Called both by the 2-second debounce Runnable and directly when Enter is pressed.
     */
    public void handleH5TabInput() {
        if (TextUtils.isEmpty(this.h5TabUrlText)) {
            DebugPrefs.setH5TabUrl(this.h5TabUrlText);
            ToastHelper.getInstance().showInfo("\u5730\u5740\u5df2\u8fd8\u539f");
            return;
        }
        String trimmed = normalizeInput(this.h5TabUrlText);
        if (!TextUtils.isEmpty(trimmed)) {
            DebugPrefs.setH5TabUrl(trimmed);
            ToastHelper.getInstance().showInfo("\u5730\u5740\u4fee\u6539\u6210\u529f");
        }
    }

    /**
     * The one place where text input is trimmed. Delegating to StringUtils.trim means null
     * handling follows that helper.
     */
    private String normalizeInput(String input) {
        return StringUtils.trim(input);
    }

    /**
     * Copies every stored flag into its icon field, applies the fields to the views, wires the H5
     * URL box and fills the device-information rows. It also sets curServerType as a side effect
     * by matching NetworkConfig.serverUrl, so it must run before any server-row click compares
     * against that field. onCreate is its only caller, and onClick afterwards changes the fields
     * it sets in place.
     */
    private void refreshSettingIcons() {
        if (HttpDnsConfig.enabled) {
            this.dnsIcon = R.drawable.global_btn_single_box_selected;
        } else {
            this.dnsIcon = R.drawable.global_btn_single_box;
        }

        // Each line below maps one boolean source to the selected or plain checkbox drawable. True
        // means selected except where the condition is written inverted, as it is for
        // debugPatchIcon.
        this.killCookiesIcon = DebugPrefs.isKillCookies() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.closeAdIcon = DebugPrefs.isCloseAd() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.memoryLeakIcon = DebugPrefs.isPromptMemoryLeak() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.blockPromptIcon = DebugPrefs.isPromptBlock() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;

        // The server type is inferred from the URL text, not from a preference. A serverUrl
        // containing r.newsapi means normal; one containing test.newsapi means test. If neither
        // matches, curServerType and both server icon fields keep their earlier values, which are
        // 0 for the icons on first run.
        if (NetworkConfig.serverUrl.contains("r.newsapi")) {
            curServerType = SERVER_TYPE_NORMAL;
            this.releaseServerIcon = R.drawable.global_btn_single_box_selected;
            this.debugServerIcon = R.drawable.global_btn_single_box;
        } else if (NetworkConfig.serverUrl.contains("test.newsapi")) {
            curServerType = SERVER_TYPE_TEST;
            this.debugServerIcon = R.drawable.global_btn_single_box_selected;
            this.releaseServerIcon = R.drawable.global_btn_single_box;
        }

        this.writeLogIcon = DebugPrefs.isWriteLog() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.rssDebugIcon = DebugPrefs.isShowRssDebug() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.simulate3gIcon = DebugPrefs.isSimulate3g() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.videoPreloadIcon = DebugPrefs.isVideoPreload() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.videoDefinitionIcon = DebugPrefs.isVideoDefinition() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.videoDebugIcon = DebugPrefs.isVideoDebug() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.browserIcon = DebugPrefs.isChooseBrowser() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        // HTTPS counts as on only for mode 1; any other mode value shows the plain box.
        this.httpsIcon = (1 == HttpsSettings.getHttpsMode()) ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.wifiPortalIcon = DebugPrefs.isWifiPortalCheck() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.hookCgiIcon = DebugPrefs.isHookCgi() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.noModelIcon = DebugPrefs.isNoUserModel() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.rssDebugDetailIcon = DebugPrefs.isRssDebugDetail() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.stethoIcon = DebugPrefs.isStethoEnabled() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.highFreqIcon = DebugPrefs.isHighFreqVisualNotify() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.chuckIcon = DebugPrefs.isChuckEnabled() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.durationIcon = DebugPrefs.isDurationEnabled() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.bossRecordIcon = DebugPrefs.isBossRecordEnabled() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.hierarchyIcon = DebugPrefs.isHierarchyViewEnabled() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.pagePreviewIcon = DebugPrefs.isPagePreviewEnabled() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.rdmUpgradeIcon = DebugPrefs.isRdmUpgradeEnabled() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        // The no-cache setting is stored as an int, and only the value 1 selects the box.
        this.rdmNocacheIcon = DebugPrefs.getRdmNoCache() == 1 ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        // Inverted: the box is selected when the hotpatch is not skipped. isHotpatchSkipped
        // defaults to true, so on a fresh install this row shows unselected.
        this.debugPatchIcon = !isHotpatchSkipped() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.splashAdIcon = DebugPrefs.isSplashAdEnabled() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;

        // At most one splash type is marked. Type 1 marks gif, 2 marks img, 3 marks sharp and 4
        // marks video; 0 or any other value clears all four. The splash cases in onClick use the
        // same mapping when they change the type.
        switch (DebugPrefs.getSplashAdType()) {
            case 0:
                this.splashImgIcon = R.drawable.global_btn_single_box;
                this.splashGifIcon = R.drawable.global_btn_single_box;
                this.splashSharpIcon = R.drawable.global_btn_single_box;
                this.splashVideoIcon = R.drawable.global_btn_single_box;
                break;
            case 1:
                this.splashGifIcon = R.drawable.global_btn_single_box_selected;
                this.splashImgIcon = R.drawable.global_btn_single_box;
                this.splashSharpIcon = R.drawable.global_btn_single_box;
                this.splashVideoIcon = R.drawable.global_btn_single_box;
                break;
            case 2:
                this.splashGifIcon = R.drawable.global_btn_single_box;
                this.splashImgIcon = R.drawable.global_btn_single_box_selected;
                this.splashSharpIcon = R.drawable.global_btn_single_box;
                this.splashVideoIcon = R.drawable.global_btn_single_box;
                break;
            case 3:
                this.splashGifIcon = R.drawable.global_btn_single_box;
                this.splashImgIcon = R.drawable.global_btn_single_box;
                this.splashSharpIcon = R.drawable.global_btn_single_box_selected;
                this.splashVideoIcon = R.drawable.global_btn_single_box;
                break;
            case 4:
                this.splashGifIcon = R.drawable.global_btn_single_box;
                this.splashImgIcon = R.drawable.global_btn_single_box;
                this.splashSharpIcon = R.drawable.global_btn_single_box;
                this.splashVideoIcon = R.drawable.global_btn_single_box_selected;
                break;
            default:
                this.splashGifIcon = R.drawable.global_btn_single_box;
                this.splashImgIcon = R.drawable.global_btn_single_box;
                this.splashSharpIcon = R.drawable.global_btn_single_box;
                this.splashVideoIcon = R.drawable.global_btn_single_box;
                break;
        }

        this.localSplashIcon = DebugPrefs.isLocalSplash() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.webviewAssetsIcon = WebViewAssetsPrefs.isAssetsConfigEnabled() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.debugInfoIcon = DebugPrefs.isDebugInfoEnabled() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.insertTitleIcon = DebugPrefs.isInsertInfoToTitle() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.channelListIcon = DebugPrefs.isChannelListUiDebug() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.randomLocationIcon = DebugPrefs.isRandomLocation() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.imageDetailAbIcon = DebugPrefs.isImageDetailEndRecommend() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.openDetailAnimIcon = DebugPrefs.isOpenDetailWithNewAnimation() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.randomLocationIcon = DebugPrefs.isRandomLocation() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.omgInfoIcon = DebugPrefs.isShowOmgInfo() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.sharppIcon = DebugPrefs.isSharppEnabled() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.sharppFootPrintIcon = DebugPrefs.isSharppFootPrint() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.sharppTestServerIcon = DebugPrefs.isSharppTestServer() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.newUserIcon = DebugPrefs.isSimulateNewUser() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        // Advanced user counts as on whenever a non-empty value is stored; there is no separate
        // boolean for it.
        this.advancedUserIcon = !TextUtils.isEmpty(DebugPrefs.getAdvancedUser()) ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.uploadTapdIcon = DebugPrefs.isUploadTapdWhenShake() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;
        this.dailyLimitIcon = DebugPrefs.isDailyLimitEnabled() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box;

        // updateServerIcons chooses the three list-style icon fields from DebugPrefs.getListStyle.
        // Those fields reach the views only when updateStyleIcons runs further down.
        updateServerIcons(DebugPrefs.getListStyle());

        final Runnable ipPortSaveTask = new Runnable() {
            @Override
            public void run() {
                DebugActivity.this.handleIpAndPort();
            }
        };
        // The stored URL goes into the box before the TextWatcher is attached, so loading it does
        // not schedule a save of the value just read.
        this.h5TabUrlEdit.setText(DebugPrefs.getH5TabUrl());

        // One shared Runnable instance is needed so that a later edit or the Enter key can cancel
        // the pending delayed save by identity.
        final Runnable h5TabUrlSaveTask = new Runnable() {
            @Override
            public void run() {
                DebugActivity.this.handleH5TabInput();
            }
        };
        // Enter hides the keyboard, cancels any pending delayed save and saves at once. Returning
        // true marks the key as handled; every other key returns false and is processed normally.
        this.h5TabUrlEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
                InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService("input_method");
                // Asks to hide the keyboard only when the input method is active.
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                if (ipPortSaveTask != null) {
                    Application.getInstance().cancelRunnableOnUIThread(h5TabUrlSaveTask);
                }
                // Saves h5TabUrlText, which the TextWatcher has already updated for every change,
                // so the value saved matches what is in the box.
                DebugActivity.this.handleH5TabInput();
                return true;
            }
        });

        // Saves the typed URL 2 seconds after the last change
        this.h5TabUrlEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: each change cancels the pending save and schedules a new one 2000 ms
                // later. For edits at 0 ms, 500 ms and 1200 ms, the first two saves are cancelled
                // and a single save runs near 3200 ms with the final text.
                if (h5TabUrlSaveTask != null) {
                    Application.getInstance().cancelRunnableOnUIThread(h5TabUrlSaveTask);
                }
                // The text is copied into the field before the delay starts, so when the Runnable
                // fires it saves whatever was typed last.
                DebugActivity.this.h5TabUrlText = s.toString();
                Application.getInstance().runOnUIThreadDelay(h5TabUrlSaveTask, 2000L);
            }
        });

        // Applies the icon fields computed above to their views. The DNS and server image views
        // were cached in findViews from those rows' right icons.
        this.debugServerIconView.setImageResource(this.debugServerIcon);
        this.releaseServerIconView.setImageResource(this.releaseServerIcon);
        this.dnsIconView.setImageResource(this.dnsIcon);

        this.killCookiesItem.getRightIcon().setImageResource(this.killCookiesIcon);
        this.writeLogItem.getRightIcon().setImageResource(this.writeLogIcon);
        this.rssDebugItem.getRightIcon().setImageResource(this.rssDebugIcon);
        this.simulate3gItem.getRightIcon().setImageResource(this.simulate3gIcon);
        this.useVideoPreloadItem.getRightIcon().setImageResource(this.videoPreloadIcon);
        this.useVideoDefinitionItem.getRightIcon().setImageResource(this.videoDefinitionIcon);
        this.useVideoDebugItem.getRightIcon().setImageResource(this.videoDebugIcon);
        this.openDetailChooseBrowserItem.getRightIcon().setImageResource(this.browserIcon);
        this.httpsSwitchItem.getRightIcon().setImageResource(this.httpsIcon);
        this.wifiPortalItem.getRightIcon().setImageResource(this.wifiPortalIcon);
        this.switchHookCgiItem.getRightIcon().setImageResource(this.hookCgiIcon);
        this.noModelItem.getRightIcon().setImageResource(this.noModelIcon);
        this.closeAdItem.getRightIcon().setImageResource(this.closeAdIcon);
        this.promptMemoryLeakItem.getRightIcon().setImageResource(this.memoryLeakIcon);
        this.promptBlockItem.getRightIcon().setImageResource(this.blockPromptIcon);
        this.stethoItem.getRightIcon().setImageResource(this.stethoIcon);
        this.highFreqVisualItem.getRightIcon().setImageResource(this.highFreqIcon);
        this.chuckItem.getRightIcon().setImageResource(this.chuckIcon);
        this.durationItem.getRightIcon().setImageResource(this.durationIcon);
        this.bossRecordItem.getRightIcon().setImageResource(this.bossRecordIcon);
        this.hierarchyViewItem.getRightIcon().setImageResource(this.hierarchyIcon);
        this.pagePreviewItem.getRightIcon().setImageResource(this.pagePreviewIcon);
        this.webviewAssetsConfigItem.getRightIcon().setImageResource(this.webviewAssetsIcon);
        this.rdmUpgradeItem.getRightIcon().setImageResource(this.rdmUpgradeIcon);
        this.rdmNocacheItem.getRightIcon().setImageResource(this.rdmNocacheIcon);
        this.debugPatchItem.getRightIcon().setImageResource(this.debugPatchIcon);
        this.splashAdItem.getRightIcon().setImageResource(this.splashAdIcon);
        this.splashAdGifItem.getRightIcon().setImageResource(this.splashGifIcon);
        this.splashAdImgItem.getRightIcon().setImageResource(this.splashImgIcon);
        this.splashAdSharpItem.getRightIcon().setImageResource(this.splashSharpIcon);
        this.splashAdVideoItem.getRightIcon().setImageResource(this.splashVideoIcon);
        this.localSplashItem.getRightIcon().setImageResource(this.localSplashIcon);
        this.enableDebugInfoItem.getRightIcon().setImageResource(this.debugInfoIcon);
        this.insertInfoToTitleItem.getRightIcon().setImageResource(this.insertTitleIcon);
        this.openChannelListItem.getRightIcon().setImageResource(this.channelListIcon);
        this.enableRandomLocationItem.getRightIcon().setImageResource(this.randomLocationIcon);
        this.imageDetailEndRecommendItem.getRightIcon().setImageResource(this.imageDetailAbIcon);
        this.openDetailAnimationItem.getRightIcon().setImageResource(this.openDetailAnimIcon);
        this.showOmgInfoItem.getRightIcon().setImageResource(this.omgInfoIcon);
        this.enableSharppItem.getRightIcon().setImageResource(this.sharppIcon);
        this.enableSharppFootPrintItem.getRightIcon().setImageResource(this.sharppFootPrintIcon);
        this.linkSharppTestServerItem.getRightIcon().setImageResource(this.sharppTestServerIcon);
        this.simulateNewUserItem.getRightIcon().setImageResource(this.newUserIcon);
        this.simulateAdvancedUserItem.getRightIcon().setImageResource(this.advancedUserIcon);
        this.uploadTapdItem.getRightIcon().setImageResource(this.uploadTapdIcon);
        this.switchDailyLimitItem.getRightIcon().setImageResource(this.dailyLimitIcon);
        // The undie and player icons are computed inline instead of kept in fields, and onClick
        // computes them the same way. For the player, the box is selected when the self player is
        // in use.
        this.undieItem.getRightIcon().setImageResource(KeepAliveConfig.isUndieEnabled() ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box);
        this.useVideoPlayerItem.getRightIcon().setImageResource(!VideoPlayerConfig.isUsingSelfPlayer() ? R.drawable.global_btn_single_box : R.drawable.global_btn_single_box_selected);
        updateStyleIcons();
        // When the location-switch prompt is turned off for the day, the random-location row gets
        // a fixed second description line.
        if (LocationSwitchManager.getInstance().isSwitchPromptDisabled(TimeType.DAY)) {
            this.enableRandomLocationItem.setLeftDesc2("24\u5c0f\u65f6\u5185\u4e0d\u63d0\u793a\u5207\u6362\u5f39\u7a97\n\u53ef\u901a\u8fc7\u7cfb\u7edf\u8bbe\u7f6e\u4e2d<\u6e05\u7406\u7f13\u5b58>\u91cd\u7f6e");
        }
        updateGetNewsIcons();
        updateSearchIcons();
        // Both times come through the 0-sentinel caches and are formatted as year/month/day
        // hour:minute:second.
        this.buildTimeText.setText("BuildTime:" + ScreenUtils.formatTime("yyyy/MM/dd HH:mm:ss", getBuildTime()));
        this.installTimeText.setText("InstallTime:" + ScreenUtils.formatTime("yyyy/MM/dd HH:mm:ss", getInstallTime()));
        this.buildType = ScreenUtils.getBuildType();
        // Builds the serial line in this order: version, the word Build, the build type and then
        // the channel id when present, build and install times as MMddHH, and the suffix
        // Reader_app. With type Beta and channel 123 the text reads <version> BuildBeta_123_<build
        // MMddHH>_<install MMddHH> Reader_app. If buildType is null the channel is skipped, but
        // both time parts are still appended.
        StringBuilder builder = new StringBuilder();
        builder.append(AppConfig.appVersion + " Build");
        if (this.buildType != null) {
            builder.append(this.buildType);
            String channelId = ChannelInfo.getInstance().getChannelId();
            if (channelId != null && !channelId.equals("")) {
                builder.append("_" + channelId);
            }
        }
        // append returns the same builder, so serialBuilder and builder are one object. The time
        // parts here read DeviceInfo and ScreenUtils directly, not the cached getters used above.
        StringBuilder serialBuilder = builder.append("_" + ScreenUtils.formatTime("MMddHH", DeviceInfo.getBuildTime()))
                .append("_" + ScreenUtils.formatTime("MMddHH", ScreenUtils.getInstallTime()))
                .append(" Reader_app");
        this.serialText.setText(serialBuilder.toString());
        String androidId = DeviceInfo.getAndroidId();
        // The AndroidID row is filled only for a non-empty id; otherwise it keeps whatever text
        // the layout gave it.
        if (androidId != null && androidId.length() > 0) {
            this.uidText.setText("AndroidID: " + androidId);
        }
        this.imeiText.setText("IMEI: " + DeviceInfo.getImei());
        this.imsiText.setText("IMSI: " + DeviceInfo.getImsi());
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        float density = this.appContext.getResources().getDisplayMetrics().density;
        int densityDpi = this.appContext.getResources().getDisplayMetrics().densityDpi;
        double inches = ScreenUtils.getScreenInches(Application.getInstance());
        // wdp and hdp are sizes in dp, rounded to the nearest whole number by adding 0.5 before
        // the int cast: width 1080 at density 2.75 gives 392.7 + 0.5 = 393.2, shown as 393.
        // caculatedDpi divides the diagonal in pixels by the reported inches: 1080 by 1920 has a
        // diagonal of about 2202.9 px, which over 5.0 inches gives 440. The last part appends the
        // for_screen_test string after a values- prefix.
        String screenInfo = "w=" + width + " h=" + height + " density=" + density + " wdp=" + (int) (width / density + 0.5F) + " hdp="
                + (int) (height / density + 0.5F) + " densityDpi=" + densityDpi + " caculatedDpi="
                + (int) (Math.sqrt(width * width + height * height) / inches) + " inches=" + inches + " adaption=values-"
                + getString(R.string.for_screen_test);
        this.screenSizeText.setText(screenInfo);
        String videoSdkInfo = "videoSdkVersion" + TVK_SDKMgr.getSdkVersion() + " videoSdkSvnVersion"
                + TVK_SDKMgr.getSdkSvnVersion();
        this.videoSdkText.setText(videoSdkInfo);
        this.chromeVersionText.setText("Chrome version: " + WebViewUtil.getChromeVersion());
        // Both value rows show their current millisecond values. The edit dialogs rewrite the same
        // descriptions after a successful change.
        this.editBlockThresholdItem.setRightDesc(DebugPrefs.getBlockThreshold() + "ms");
        this.editNetDataDelayItem.setRightDesc(NetworkDebugConfig.netDataDelay + "ms");
    }

    /**
     * Marks one of the three list-style icons: style 2 selects the media-icon row, 1 the
     * topic-colorful row, and 0 or any other value the default row. It only sets fields, so
     * updateStyleIcons must follow to update the views, as every caller in this class does.
     */
    private void updateServerIcons(int styleType) {
        if (styleType == 2) {
            this.defaultStyleIcon = R.drawable.global_btn_single_box;
            this.topicStyleIcon = R.drawable.global_btn_single_box;
            this.mediaStyleIcon = R.drawable.global_btn_single_box_selected;
        } else if (styleType == 1) {
            this.defaultStyleIcon = R.drawable.global_btn_single_box;
            this.topicStyleIcon = R.drawable.global_btn_single_box_selected;
            this.mediaStyleIcon = R.drawable.global_btn_single_box;
        } else {
            this.defaultStyleIcon = R.drawable.global_btn_single_box_selected;
            this.topicStyleIcon = R.drawable.global_btn_single_box;
            this.mediaStyleIcon = R.drawable.global_btn_single_box;
        }
    }

    private void updateStyleIcons() {
        this.defaultStyleItem.getRightIcon().setImageResource(this.defaultStyleIcon);
        this.topicColorfulStyleItem.getRightIcon().setImageResource(this.topicStyleIcon);
        this.mediaIconStyleItem.getRightIcon().setImageResource(this.mediaStyleIcon);
    }

    /**
     * Marks exactly one of three get-news icons and applies them immediately. soso and teg select
     * their own rows; every other value, including omg, newomg and null, selects the omg row.
     * synchronized locks this activity, the same lock updateSearchIcons takes.
     */
    private synchronized void updateGetNewsIcons() {
        String getNewsType = DebugPrefs.getGetNewsSource();
        if ("soso".equals(getNewsType)) {
            this.getnewOmgIcon = R.drawable.global_btn_single_box;
            this.getnewSosoIcon = R.drawable.global_btn_single_box_selected;
            this.getnewTegIcon = R.drawable.global_btn_single_box;
        } else if ("teg".equals(getNewsType)) {
            this.getnewOmgIcon = R.drawable.global_btn_single_box;
            this.getnewSosoIcon = R.drawable.global_btn_single_box;
            this.getnewTegIcon = R.drawable.global_btn_single_box_selected;
        } else {
            this.getnewOmgIcon = R.drawable.global_btn_single_box_selected;
            this.getnewSosoIcon = R.drawable.global_btn_single_box;
            this.getnewTegIcon = R.drawable.global_btn_single_box;
        }
        this.getnewOmgItem.getRightIcon().setImageResource(this.getnewOmgIcon);
        this.getnewSosoItem.getRightIcon().setImageResource(this.getnewSosoIcon);
        this.getnewTegItem.getRightIcon().setImageResource(this.getnewTegIcon);
    }

    /**
     * Two-way choice for the search source. Only the exact value omg selects the omg row; null or
     * any other string selects soso. This fallback is the reverse of updateGetNewsIcons, which
     * falls back to omg.
     */
    private synchronized void updateSearchIcons() {
        if ("omg".equals(DebugPrefs.getSearchSource())) {
            this.searchOmgIcon = R.drawable.global_btn_single_box_selected;
            this.searchSosoIcon = R.drawable.global_btn_single_box;
        } else {
            this.searchOmgIcon = R.drawable.global_btn_single_box;
            this.searchSosoIcon = R.drawable.global_btn_single_box_selected;
        }
        this.debugSearchOmgItem.getRightIcon().setImageResource(this.searchOmgIcon);
        this.debugSearchSosoItem.getRightIcon().setImageResource(this.searchSosoIcon);
    }

    /**
     * Registers the click handlers. The title bar's left button leaves through quitActivity and
     * its right button opens DebugAddPushActivity. Every row below sends its click to this
     * activity's onClick, which dispatches on view id. A row not registered here never reaches
     * onClick; a registered id with no case falls to default and does nothing.
     */
    private void bindClickListeners() {
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugActivity.this.quitActivity();
            }
        });
        this.titleBar.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addPushIntent = new Intent();
                addPushIntent.addFlags(67108864);
                addPushIntent.setClass(DebugActivity.this.appContext, DebugAddPushActivity.class);
                DebugActivity.this.startActivity(addPushIntent);
            }
        });

        this.debugServerItem.setOnClickListener(this);
        this.releaseServerItem.setOnClickListener(this);
        this.dnsItem.setOnClickListener(this);
        this.killCookiesItem.setOnClickListener(this);
        this.checkNetInfoItem.setOnClickListener(this);
        this.woodpeckerCheckNetItem.setOnClickListener(this);
        this.writeLogItem.setOnClickListener(this);
        this.sendWeixinItem.setOnClickListener(this);
        this.rssDebugItem.setOnClickListener(this);
        this.simulate3gItem.setOnClickListener(this);
        this.useVideoPreloadItem.setOnClickListener(this);
        this.useVideoDefinitionItem.setOnClickListener(this);
        this.useVideoDebugItem.setOnClickListener(this);
        this.useVideoPlayerItem.setOnClickListener(this);
        this.openDetailChooseBrowserItem.setOnClickListener(this);
        this.httpsSwitchItem.setOnClickListener(this);
        this.wifiPortalItem.setOnClickListener(this);
        this.ipAndPortItem.setOnClickListener(this);
        this.switchHookCgiItem.setOnClickListener(this);
        this.debugHookTitleItem.setOnClickListener(this);
        this.noModelItem.setOnClickListener(this);
        this.systemAppInfoItem.setOnClickListener(this);
        this.jsapiTestItem.setOnClickListener(this);
        this.closeAdItem.setOnClickListener(this);
        this.promptMemoryLeakItem.setOnClickListener(this);
        this.promptBlockItem.setOnClickListener(this);
        this.editBlockThresholdItem.setOnClickListener(this);
        this.editNetDataDelayItem.setOnClickListener(this);
        this.shadowTestItem.setOnClickListener(this);
        this.enableDebugInfoItem.setOnClickListener(this);
        this.insertInfoToTitleItem.setOnClickListener(this);
        this.openChannelListItem.setOnClickListener(this);
        this.enableRandomLocationItem.setOnClickListener(this);
        this.imageDetailEndRecommendItem.setOnClickListener(this);
        this.openDetailAnimationItem.setOnClickListener(this);
        this.showOmgInfoItem.setOnClickListener(this);
        this.enableSharppItem.setOnClickListener(this);
        this.enableSharppFootPrintItem.setOnClickListener(this);
        this.linkSharppTestServerItem.setOnClickListener(this);
        this.simulateNewUserItem.setOnClickListener(this);
        this.simulateAdvancedUserItem.setOnClickListener(this);
        this.getnewOmgItem.setOnClickListener(this);
        this.getnewSosoItem.setOnClickListener(this);
        this.debugSearchOmgItem.setOnClickListener(this);
        this.debugSearchSosoItem.setOnClickListener(this);
        this.getnewTegItem.setOnClickListener(this);
        this.sosoServerItem.setOnClickListener(this);
        this.serverSrcItem.setOnClickListener(this);
        this.wxSdkTestItem.setOnClickListener(this);
        this.bucketSelectionItem.setOnClickListener(this);
        this.aiStrategyAlgorithmItem.setOnClickListener(this);
        this.videoBucketSelectionItem.setOnClickListener(this);
        this.childBucketSelectionItem.setOnClickListener(this);
        this.bucketIndividualItem.setOnClickListener(this);
        this.userSecurityLevelItem.setOnClickListener(this);
        // Rows that have no field are looked up by id only to attach the listener, and onClick
        // matches them by the same ids.
        findViewById(R.id.sliding_config).setOnClickListener(this);
        this.stethoItem.setOnClickListener(this);
        this.highFreqVisualItem.setOnClickListener(this);
        this.chuckItem.setOnClickListener(this);
        this.durationItem.setOnClickListener(this);
        this.bossRecordItem.setOnClickListener(this);
        this.hierarchyViewItem.setOnClickListener(this);
        this.pagePreviewItem.setOnClickListener(this);
        this.webviewAssetsConfigItem.setOnClickListener(this);
        this.rdmUpgradeItem.setOnClickListener(this);
        this.rdmNocacheItem.setOnClickListener(this);
        this.debugPatchItem.setOnClickListener(this);
        this.splashAdItem.setOnClickListener(this);
        this.splashAdGifItem.setOnClickListener(this);
        this.splashAdImgItem.setOnClickListener(this);
        this.splashAdSharpItem.setOnClickListener(this);
        this.splashAdVideoItem.setOnClickListener(this);
        this.splashAdClearTimeItem.setOnClickListener(this);
        this.localSplashItem.setOnClickListener(this);
        this.videoAbTestItem.setOnClickListener(this);
        this.restartPushTestItem.setOnClickListener(this);
        this.restartPushOnlineItem.setOnClickListener(this);
        this.showPushServerItem.setOnClickListener(this);
        this.sendTestPushItem.setOnClickListener(this);
        this.sendTestPushDelayItem.setOnClickListener(this);
        this.picPushTestItem.setOnClickListener(this);
        this.holyCrashItem.setOnClickListener(this);
        this.holyNativeCrashItem.setOnClickListener(this);
        this.undieItem.setOnClickListener(this);
        this.openTestConfigItem.setOnClickListener(this);
        findViewById(R.id.analog_push_test_10).setOnClickListener(this);
        findViewById(R.id.analog_push_test_20).setOnClickListener(this);
        findViewById(R.id.weather_interval_setting).setOnClickListener(this);
        findViewById(R.id.plugin_center).setOnClickListener(this);
        findViewById(R.id.webdetail_test).setOnClickListener(this);
        this.defaultStyleItem.setOnClickListener(this);
        this.mediaIconStyleItem.setOnClickListener(this);
        this.topicColorfulStyleItem.setOnClickListener(this);
        findViewById(R.id.show_install_history).setOnClickListener(this);
        findViewById(R.id.load_skin_from_external).setOnClickListener(this);
        findViewById(R.id.clean_skin).setOnClickListener(this);
        this.lottieDemoItem.setOnClickListener(this);
        this.uploadTapdItem.setOnClickListener(this);
        this.loadLocalLuaItem.setOnClickListener(this);
        this.switchDailyLimitItem.setOnClickListener(this);
    }

    /**
     * Resolves every view field from activity_debug and sets the right-hand descriptions that need
     * no icon state: bucket, strategy, video and child bucket, security level, video A/B style and
     * both server sources. It also installs the IMEI and IMSI copy handlers. It calls
     * updateTestEntryVisibility(true), which reads sosoServerItem, so that field must be assigned
     * before the call, as it is. Finally it pads the title bar through ImmersiveHelper.
     */
    private void findViews() {
        this.titleBar = (TitleBar) findViewById(R.id.debug_title);
        this.scrollView = (ScrollView) findViewById(R.id.debug_scroll);

        this.debugServerItem = (SettingItemView) findViewById(R.id.debug_server);
        this.releaseServerItem = (SettingItemView) findViewById(R.id.release_server);
        this.dnsItem = (SettingItemView) findViewById(R.id.setting_dns);
        this.killCookiesItem = (SettingItemView) findViewById(R.id.kill_cookies);

        this.installTimeLayout = (LinearLayout) findViewById(R.id.Linstall_time);
        this.installTimeText = (TextView) findViewById(R.id.install_time);
        this.buildTimeLayout = (LinearLayout) findViewById(R.id.Lbuild_time);
        this.buildTimeText = (TextView) findViewById(R.id.build_time);
        this.buildTypeLayout = (LinearLayout) findViewById(R.id.layoutBuildType);
        this.buildTypeText = (TextView) findViewById(R.id.tvBuildType);
        this.serialLayout = (LinearLayout) findViewById(R.id.Ltext_serial);
        this.serialText = (TextView) findViewById(R.id.text_serial);
        this.uidLayout = (LinearLayout) findViewById(R.id.Ltext_uid);
        this.uidText = (TextView) findViewById(R.id.text_uid);
        this.imsiLayout = (LinearLayout) findViewById(R.id.Ltext_imsi);
        // The IMSI and IMEI texts are looked up inside their own row layouts, which limits each
        // search to that row.
        this.imsiText = (TextView) this.imsiLayout.findViewById(R.id.text_imsi);
        this.imeiLayout = (LinearLayout) findViewById(R.id.Ltext_imei);
        this.imeiText = (TextView) this.imeiLayout.findViewById(R.id.text_imei);

        // Cached right-icon views of the DNS and server rows; refreshSettingIcons and the DNS
        // click write to these directly.
        this.dnsIconView = this.dnsItem.getRightIcon();
        this.debugServerIconView = this.debugServerItem.getRightIcon();
        this.releaseServerIconView = this.releaseServerItem.getRightIcon();

        this.checkNetInfoItem = (SettingItemView) findViewById(R.id.check_net_info);
        this.woodpeckerCheckNetItem = (SettingItemView) findViewById(R.id.woodpeaker_check_net_info);
        this.writeLogItem = (SettingItemView) findViewById(R.id.setting_write_log);

        this.screenLayout = (LinearLayout) findViewById(R.id.screen_protorty);
        this.videoSdkLayout = (LinearLayout) findViewById(R.id.videoSdkVersion);
        this.screenSizeText = (TextView) findViewById(R.id.screen_size);
        this.videoSdkText = (TextView) findViewById(R.id.videoSdkVersionTv);
        this.chromeVersionText = (TextView) findViewById(R.id.chrome_version);

        this.sendWeixinItem = (SettingItemView) findViewById(R.id.send_weixin);
        this.rssDebugItem = (SettingItemView) findViewById(R.id.setting_show_rss_debug);
        this.simulate3gItem = (SettingItemView) findViewById(R.id.simulate_3g);

        this.useVideoPreloadItem = (SettingItemView) findViewById(R.id.use_video_preload);
        this.useVideoDefinitionItem = (SettingItemView) findViewById(R.id.use_video_definition);
        this.useVideoDebugItem = (SettingItemView) findViewById(R.id.use_video_debug);
        this.useVideoDefinitionItem = (SettingItemView) findViewById(R.id.use_video_definition);
        this.useVideoPlayerItem = (SettingItemView) findViewById(R.id.use_video_player);
        this.useVideoDefinitionItem = (SettingItemView) findViewById(R.id.use_video_definition);

        this.openDetailChooseBrowserItem = (SettingItemView) findViewById(R.id.open_detail_choose_browser);
        this.httpsSwitchItem = (SettingItemView) findViewById(R.id.https_switch);
        this.wifiPortalItem = (SettingItemView) findViewById(R.id.wifi_portal_check);
        this.ipAndPortItem = (SettingItemView) findViewById(R.id.ip_and_port);
        this.switchHookCgiItem = (SettingItemView) findViewById(R.id.switch_hook_cgi);
        this.debugHookTitleItem = (SettingItemView) findViewById(R.id.debug_hook_title);
        this.h5TabUrlItem = (SettingItemView) findViewById(R.id.h5_tab_url);
        this.h5TabUrlEdit = (EditText) findViewById(R.id.h5_tab_url_ed);
        this.editNetDataDelayItem = (SettingItemView) findViewById(R.id.edit_net_data_delay);
        this.shadowTestItem = (SettingItemView) findViewById(R.id.shadow_test);
        this.noModelItem = (SettingItemView) findViewById(R.id.no_model);
        this.systemAppInfoItem = (SettingItemView) findViewById(R.id.system_appinfo);
        this.jsapiTestItem = (SettingItemView) findViewById(R.id.jsapi_test);
        this.closeAdItem = (SettingItemView) findViewById(R.id.close_ad);
        this.promptMemoryLeakItem = (SettingItemView) findViewById(R.id.prompt_memoryleak);
        this.promptBlockItem = (SettingItemView) findViewById(R.id.prompt_block);
        this.editBlockThresholdItem = (SettingItemView) findViewById(R.id.edit_block_threshold);

        this.enableDebugInfoItem = (SettingItemView) findViewById(R.id.enable_debug_info);
        this.insertInfoToTitleItem = (SettingItemView) findViewById(R.id.insert_info_to_title);
        this.openChannelListItem = (SettingItemView) findViewById(R.id.open_channel_list_ui_debug);
        this.insertInfoToTitleItem = (SettingItemView) findViewById(R.id.insert_info_to_title);
        this.enableRandomLocationItem = (SettingItemView) findViewById(R.id.enable_random_location);
        this.showOmgInfoItem = (SettingItemView) findViewById(R.id.setting_show_omg_info_debug);
        this.enableSharppItem = (SettingItemView) findViewById(R.id.enable_sharpp);
        this.enableSharppFootPrintItem = (SettingItemView) findViewById(R.id.enable_sharpp_foot_print);
        this.linkSharppTestServerItem = (SettingItemView) findViewById(R.id.link_sharpp_test_server);
        this.simulateNewUserItem = (SettingItemView) findViewById(R.id.simulate_new_user);
        this.simulateAdvancedUserItem = (SettingItemView) findViewById(R.id.simulate_advanced_user);
        this.imageDetailEndRecommendItem = (SettingItemView) findViewById(R.id.image_detail_end_recommend_ab_test);
        this.openDetailAnimationItem = (SettingItemView) findViewById(R.id.open_detail_with_new_animation);
        this.wxSdkTestItem = (SettingItemView) findViewById(R.id.wxsdktest);

        this.bucketSelectionItem = (SettingItemView) findViewById(R.id.bucket_selection);
        this.aiStrategyAlgorithmItem = (SettingItemView) findViewById(R.id.ai_strategy_algorithm_selection);
        this.bucketIndividualItem = (SettingItemView) findViewById(R.id.bucket_individual_selection);
        // These descriptions come from BucketSelector's static getters, the same getters the
        // dismiss listeners in onClick use, so the rows keep showing the last selection.
        this.bucketSelectionItem.setRightDesc(BucketSelector.getBucketDesc());
        this.aiStrategyAlgorithmItem.setRightDesc(BucketSelector.getAiStrategyDesc());

        this.videoBucketSelectionItem = (SettingItemView) findViewById(R.id.video_bucket_selection);
        this.childBucketSelectionItem = (SettingItemView) findViewById(R.id.child_bucket_selection);
        this.videoBucketSelectionItem.setRightDesc(BucketSelector.getVideoBucketDesc());
        this.childBucketSelectionItem.setRightDesc(BucketSelector.getChildBucketDesc());

        this.userSecurityLevelItem = (SettingItemView) findViewById(R.id.user_security_level_selection);
        this.userSecurityLevelItem.setRightDesc(SecurityLevelSelector.getSecurityLevelDesc());

        this.getnewOmgItem = (SettingItemView) findViewById(R.id.getnew_omg);
        this.getnewSosoItem = (SettingItemView) findViewById(R.id.getnew_soso);
        this.debugSearchOmgItem = (SettingItemView) findViewById(R.id.debug_search_omg);
        this.debugSearchSosoItem = (SettingItemView) findViewById(R.id.debug_search_soso);
        this.getnewTegItem = (SettingItemView) findViewById(R.id.getnew_teg);
        this.sosoServerItem = (SettingItemView) findViewById(R.id.soso_server);
        this.serverSrcItem = (SettingItemView) findViewById(R.id.server_src);
        this.stethoItem = (SettingItemView) findViewById(R.id.stetho);

        this.highFreqVisualItem = (SettingItemView) findViewById(R.id.high_freq_visual_notify);
        this.chuckItem = (SettingItemView) findViewById(R.id.chuck);
        this.durationItem = (SettingItemView) findViewById(R.id.duration);
        this.bossRecordItem = (SettingItemView) findViewById(R.id.boss_record);
        this.hierarchyViewItem = (SettingItemView) findViewById(R.id.hierarchyview);
        this.pagePreviewItem = (SettingItemView) findViewById(R.id.page_preview);
        this.webviewAssetsConfigItem = (SettingItemView) findViewById(R.id.webview_assets_config);
        this.rdmUpgradeItem = (SettingItemView) findViewById(R.id.rdm_upgrade);
        this.rdmNocacheItem = (SettingItemView) findViewById(R.id.rdm_nocache);
        this.debugPatchItem = (SettingItemView) findViewById(R.id.debug_patch_btn);

        this.splashAdItem = (SettingItemView) findViewById(R.id.splash_ad);
        this.splashAdGifItem = (SettingItemView) findViewById(R.id.splash_ad_gif);
        this.splashAdImgItem = (SettingItemView) findViewById(R.id.splash_ad_img);
        this.splashAdSharpItem = (SettingItemView) findViewById(R.id.splash_ad_sharp);
        this.splashAdVideoItem = (SettingItemView) findViewById(R.id.splash_ad_video);
        this.splashAdClearTimeItem = (SettingItemView) findViewById(R.id.splash_ad_clear_time);
        this.localSplashItem = (SettingItemView) findViewById(R.id.local_splash);

        this.holyCrashItem = (SettingItemView) findViewById(R.id.holy_crash);
        this.holyNativeCrashItem = (SettingItemView) findViewById(R.id.holy_native_crash);
        this.undieItem = (SettingItemView) findViewById(R.id.undie);
        this.openTestConfigItem = (SettingItemView) findViewById(R.id.open_testconfig);

        this.restartPushTestItem = (SettingItemView) findViewById(R.id.restart_push_in_test_server);
        this.restartPushOnlineItem = (SettingItemView) findViewById(R.id.restart_push_in_online_server);
        this.showPushServerItem = (SettingItemView) findViewById(R.id.show_push_using_server);
        this.sendTestPushItem = (SettingItemView) findViewById(R.id.send_test_push_in_push_process);
        this.sendTestPushDelayItem = (SettingItemView) findViewById(R.id.send_test_push_in_push_process_delay);
        this.picPushTestItem = (SettingItemView) findViewById(R.id.pic_push_test);
        // Tapping the IMEI row copies its whole displayed text, label prefix included, through the
        // legacy android.text.ClipboardManager. Null or empty text shows an error toast instead.
        this.imeiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence text = DebugActivity.this.imeiText.getText();
                ClipboardManager clipboard = (ClipboardManager) DebugActivity.this.getSystemService("clipboard");
                if (text == null || text.length() <= 0) {
                    ToastHelper.getInstance().showError("\u590d\u5236\u5931\u8d25");
                } else {
                    clipboard.setText(text);
                    ToastHelper.getInstance().showMessage("IMEI\u5df2\u590d\u5236\u5230\u526a\u8d34\u677f");
                }
            }
        });
        // Same copy behaviour for the IMSI row, with its own success toast.
        this.imsiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence text = DebugActivity.this.imsiText.getText();
                ClipboardManager clipboard = (ClipboardManager) DebugActivity.this.getSystemService("clipboard");
                if (text == null || text.length() <= 0) {
                    ToastHelper.getInstance().showError("\u590d\u5236\u5931\u8d25");
                } else {
                    clipboard.setText(text);
                    ToastHelper.getInstance().showMessage("IMSI\u5df2\u590d\u5236\u5230\u526a\u8d34\u677f");
                }
            }
        });

        this.videoAbTestItem = (SettingItemView) findViewById(R.id.video_AB_test);
        // Style 3 and style 2 get their own labels and every other value gets the first label.
        // This matches the onClick cycle, where any value other than 1 or 2 starts again at 1.
        if (VideoAbTestConfig.getStyle() == 3) {
            this.videoAbTestItem.setRightDesc("\u540e\u53f0\u63a7\u5236");
        } else if (VideoAbTestConfig.getStyle() == 2) {
            this.videoAbTestItem.setRightDesc("\u6837\u5f0fB");
        } else {
            this.videoAbTestItem.setRightDesc("\u6837\u5f0fA");
        }
        this.defaultStyleItem = (SettingItemView) findViewById(R.id.default_style);
        this.mediaIconStyleItem = (SettingItemView) findViewById(R.id.media_icon_style);
        this.topicColorfulStyleItem = (SettingItemView) findViewById(R.id.topic_colorful_style);

        // Both server descriptions are read from where they are stored, so the rows show choices
        // saved in earlier sessions.
        this.sosoServerItem.setRightDesc(ServerSourceSelector.getServerDesc());
        this.serverSrcItem.setRightDesc(DebugPrefs.getServerSourceDesc());
        // Passing true allows the soso-server row to appear when the stored get-news source is
        // soso or newomg; otherwise it is hidden.
        updateTestEntryVisibility(true);

        this.lottieDemoItem = (SettingItemView) findViewById(R.id.lottie_demo);
        this.uploadTapdItem = (SettingItemView) findViewById(R.id.upload_tapd_when_shake);
        this.loadLocalLuaItem = (SettingItemView) findViewById(R.id.load_local_lua);
        this.switchDailyLimitItem = (SettingItemView) findViewById(R.id.switch_daily_limit);

        ImmersiveHelper.applyImmersivePadding(this.titleBar, this, 0);
    }

    /**
     * Returns the build time, asking DeviceInfo only on the first call; see buildTimeCache for
     * what happens with 0.
     */
    private long getBuildTime() {
        if (this.buildTimeCache == 0) {
            this.buildTimeCache = DeviceInfo.getBuildTime();
        }
        return this.buildTimeCache;
    }

    /**
     * Same lazy pattern as getBuildTime, backed by ScreenUtils.getInstallTime.
     */
    @SuppressLint({"NewApi"})
    private long getInstallTime() {
        if (this.installTimeCache == 0) {
            this.installTimeCache = ScreenUtils.getInstallTime();
        }
        return this.installTimeCache;
    }

    /**
     * Runs on an HttpTaskExecutor thread after the user confirms a server change. It rewrites the
     * server URLs for the already-updated curServerType, clears the cache manager and several
     * preference stores, removes the cache directory, broadcasts the clear-cache action and clears
     * the news-cache prefs. It then queues message 3333 for 3000 ms later. The message goes to
     * mainHandler's looper, so the dialog and restart work runs on the UI thread, not on this
     * worker.
     */
    private void clearCacheAndRestart() {
        applyServerAddresses();
        CacheManager.getInstance().clearCache();
        CacheManager.getInstance().reset(false);
        SettingsPrefs.clear();
        ChannelCachePrefs.clear();

        // The cache root is first renamed to a unique sibling such as <root><millis>_del and then
        // deleted recursively. When the rename succeeds the old path is free at once, so anything
        // that recreates the cache root starts empty while the renamed copy is being deleted.
        File cacheDir = new File(StoragePaths.CACHE_ROOT);
        File renamedDir = new File(cacheDir.getPath() + System.currentTimeMillis() + "_del");
        cacheDir.renameTo(renamedDir);
        FileUtils.deleteFile(renamedDir, true);

        Intent cacheClearIntent = new Intent();
        cacheClearIntent.setAction("com.tencent.reading.clear.cache");
        BroadcastHelper.sendBroadcast(getApplicationContext(), cacheClearIntent);
        NewsCachePrefs.clear();
        this.mainHandler.sendEmptyMessageDelayed(3333, 3000L);
    }

    /**
     * Public static variant of the same wipe, usable without an activity instance. It runs the
     * steps of clearCacheAndRestart on an HttpTaskExecutor thread with the application context,
     * then sleeps 3000 ms on that thread and ends the process with System.exit(0) instead of
     * restarting through mainHandler. curServerType must be set beforehand, because
     * applyServerAddresses reads it.
     */
    public static void switchServer() {
        HttpTaskExecutor.execute(new NamedRunnable("DebugActivity_onCreateDialog") {
            @Override
            public void run() {
                DebugActivity.applyServerAddresses();
                CacheManager.getInstance().clearCache();
                CacheManager.getInstance().reset(false);
                SettingsPrefs.clear();
                ChannelCachePrefs.clear();

                File cacheDir = new File(StoragePaths.CACHE_ROOT);
                File renamedDir = new File(cacheDir.getPath() + System.currentTimeMillis() + "_del");
                cacheDir.renameTo(renamedDir);
                FileUtils.deleteFile(renamedDir, true);

                Intent cacheClearIntent = new Intent();
                cacheClearIntent.setAction("com.tencent.reading.clear.cache");
                BroadcastHelper.sendBroadcast(Application.getInstance(), cacheClearIntent);
                NewsCachePrefs.clear();
                // The sleep blocks only the worker thread. An interrupt cuts the wait short, and
                // execution goes straight on to System.exit.
                try {
                    Thread.sleep(3000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                System.exit(0);
            }
        }, 1);
    }

    /**
     * Re-applies row backgrounds, text colours and per-row themes after BaseActivity's own
     * theming. Every info text gets the same fixed colour value.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        this.dnsItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.debugServerItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.releaseServerItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.checkNetInfoItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.woodpeckerCheckNetItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.killCookiesItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.writeLogItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.rssDebugItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.simulate3gItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.useVideoPreloadItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.useVideoDefinitionItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.useVideoDebugItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.openDetailChooseBrowserItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.httpsSwitchItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.wifiPortalItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.ipAndPortItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.switchHookCgiItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.h5TabUrlItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.noModelItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.sendWeixinItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.promptMemoryLeakItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.promptBlockItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.editBlockThresholdItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.editNetDataDelayItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.shadowTestItem.setBackgroundResource(R.drawable.setting_mid_block_selector);
        this.systemAppInfoItem.setBackgroundResource(R.drawable.setting_bottom_block_selector);
        this.jsapiTestItem.setBackgroundResource(R.drawable.setting_bottom_block_selector);
        this.scrollView.setBackgroundColor(getResources().getColor(R.color.setting_scroll_view_bg_color));
        this.wxSdkTestItem.setBackgroundResource(R.drawable.setting_bottom_block_selector);
        this.getnewOmgItem.setBackgroundResource(R.drawable.setting_bottom_block_selector);
        this.getnewSosoItem.setBackgroundResource(R.drawable.setting_bottom_block_selector);
        this.debugSearchOmgItem.setBackgroundResource(R.drawable.setting_bottom_block_selector);
        this.debugSearchSosoItem.setBackgroundResource(R.drawable.setting_bottom_block_selector);
        this.getnewTegItem.setBackgroundResource(R.drawable.setting_bottom_block_selector);
        this.videoAbTestItem.setBackgroundResource(R.drawable.setting_mid_block_selector);

        this.dnsItem.updateTheme(this);
        this.debugServerItem.updateTheme(this);
        this.releaseServerItem.updateTheme(this);
        this.killCookiesItem.updateTheme(this);
        this.checkNetInfoItem.updateTheme(this);
        this.woodpeckerCheckNetItem.updateTheme(this);
        this.writeLogItem.updateTheme(this);
        this.sendWeixinItem.updateTheme(this);
        this.rssDebugItem.updateTheme(this);
        this.simulate3gItem.updateTheme(this);
        this.useVideoPreloadItem.updateTheme(this);
        this.useVideoDefinitionItem.updateTheme(this);
        this.useVideoDebugItem.updateTheme(this);
        this.openDetailChooseBrowserItem.updateTheme(this);
        this.httpsSwitchItem.updateTheme(this);
        this.wifiPortalItem.updateTheme(this);
        this.ipAndPortItem.updateTheme(this);
        this.switchHookCgiItem.updateTheme(this);
        this.h5TabUrlItem.updateTheme(this);
        this.noModelItem.updateTheme(this);
        this.systemAppInfoItem.updateTheme(this);
        this.jsapiTestItem.updateTheme(this);
        this.promptMemoryLeakItem.updateTheme(this);
        this.promptBlockItem.updateTheme(this);
        this.editBlockThresholdItem.updateTheme(this);
        this.editNetDataDelayItem.updateTheme(this);
        this.shadowTestItem.updateTheme(this);
        this.wxSdkTestItem.updateTheme(this);
        this.getnewOmgItem.updateTheme(this);
        this.getnewSosoItem.updateTheme(this);
        this.debugSearchOmgItem.updateTheme(this);
        this.debugSearchSosoItem.updateTheme(this);
        this.getnewTegItem.updateTheme(this);
        // Only the five bucket and security rows are null-checked before their theme update; every
        // other row here is dereferenced directly.
        if (this.bucketSelectionItem != null) {
            this.bucketSelectionItem.updateTheme(this);
        }
        if (this.aiStrategyAlgorithmItem != null) {
            this.aiStrategyAlgorithmItem.updateTheme(this);
        }
        if (this.videoBucketSelectionItem != null) {
            this.videoBucketSelectionItem.updateTheme(this);
        }
        if (this.childBucketSelectionItem != null) {
            this.childBucketSelectionItem.updateTheme(this);
        }
        if (this.userSecurityLevelItem != null) {
            this.userSecurityLevelItem.updateTheme(this);
        }
        this.buildTimeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_mid_block_selector));
        this.buildTypeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_mid_block_selector));
        this.installTimeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_top_block_selector));
        this.serialLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_mid_block_selector));
        this.uidLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_mid_block_selector));
        this.screenLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_mid_block_selector));
        this.videoSdkLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_bottom_block_selector));
        this.buildTimeText.setTextColor(-16777216);
        this.buildTypeText.setTextColor(-16777216);
        this.installTimeText.setTextColor(-16777216);
        this.serialText.setTextColor(-16777216);
        this.uidText.setTextColor(-16777216);
        this.imeiText.setTextColor(-16777216);
        this.imsiText.setTextColor(-16777216);
        this.screenSizeText.setTextColor(-16777216);
        this.videoSdkText.setTextColor(-16777216);
        this.chromeVersionText.setTextColor(-16777216);
        this.videoAbTestItem.updateTheme(this);
    }

    /**
     * A key-up whose event code is 4 quits through quitActivity when no wipe is running. During a
     * wipe that branch is skipped, and back and menu releases are consumed so the screen stays
     * until the restart. All other keys go to the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == 4 && !this.isClearingInProgress) {
            quitActivity();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Single dispatcher for every registered row, switching on the view id. Most toggles read the
     * stored flag, choose the icon for the opposite state, write the flipped flag and update that
     * row's icon. For example, with Stetho on, a click sets the plain icon and stores false.
     */
    @Override
    public void onClick(View v) {
        // ScreenUtils.isFastDoubleClick drops a click that arrives too soon after the previous
        // one, so a quick double tap flips a flag once rather than twice.
        if (ScreenUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            // Switching servers sets curServerType first and only then shows the confirmation
            // dialog; that dialog's cancel button flips the value back. Tapping the server that is
            // already active shows no dialog.
            case R.id.debug_server:
                if (curServerType != SERVER_TYPE_TEST) {
                    curServerType = SERVER_TYPE_TEST;
                    // showDialog builds this dialog through onCreateDialog on first use and shows
                    // the same instance on later calls.
                    showDialog(123123123);
                }
                // Runs whether or not a dialog was shown, so the soso-server row is checked again
                // against the stored source.
                updateTestEntryVisibility(true);
                break;
            case R.id.release_server:
                if (curServerType != SERVER_TYPE_NORMAL) {
                    curServerType = SERVER_TYPE_NORMAL;
                    showDialog(123123123);
                }
                updateTestEntryVisibility(true);
                break;
            // The icon is chosen from the old value before the flag is inverted, so it shows the
            // new state. The new value is passed to HttpDnsInitializer; in this class it is kept
            // only in the static HttpDnsConfig.enabled and is not written to DebugPrefs.
            case R.id.setting_dns:
                if (!HttpDnsConfig.enabled) {
                    this.dnsIcon = R.drawable.global_btn_single_box_selected;
                } else {
                    this.dnsIcon = R.drawable.global_btn_single_box;
                }
                this.dnsIconView.setImageResource(this.dnsIcon);
                HttpDnsConfig.enabled = !HttpDnsConfig.enabled;
                HttpDnsInitializer.setEnabled(HttpDnsConfig.enabled);
                break;
            case R.id.setting_write_log:
                if (DebugPrefs.isWriteLog()) {
                    DebugPrefs.setWriteLog(false);
                    this.writeLogIcon = R.drawable.global_btn_single_box;
                } else {
                    DebugPrefs.setWriteLog(true);
                    this.writeLogIcon = R.drawable.global_btn_single_box_selected;
                }
                this.writeLogItem.getRightIcon().setImageResource(this.writeLogIcon);
                break;
            // Flips the simulated-3G flag and refreshes its icon, then tells NetStatusReceiver
            // about the change through a synthetic connectivity intent.
            case R.id.simulate_3g:
                if (DebugPrefs.isSimulate3g()) {
                    DebugPrefs.setSimulate3g(false);
                    this.simulate3gIcon = R.drawable.global_btn_single_box;
                } else {
                    DebugPrefs.setSimulate3g(true);
                    this.simulate3gIcon = R.drawable.global_btn_single_box_selected;
                }
                this.simulate3gItem.getRightIcon().setImageResource(this.simulate3gIcon);
                // The CONNECTIVITY_CHANGE intent is handed straight to
                // NetStatusReceiver.onReceive. This is a direct method call, not a broadcast, so
                // only that receiver instance sees it, synchronously on the UI thread, and it can
                // react to the new flag without a real network change.
                Intent connectivityIntent = new Intent();
                connectivityIntent.setAction("android.net.conn.CONNECTIVITY_CHANGE");
                connectivityIntent.addCategory("android.intent.category.DEFAULT");
                NetStatusReceiver.getInstance().onReceive(this.appContext, connectivityIntent);
                break;
            // Only mode 1 counts as on; from any other mode a click sets 1.
            case R.id.https_switch:
                if (1 == HttpsSettings.getHttpsMode()) {
                    HttpsSettings.setHttpsMode(0);
                    this.httpsIcon = R.drawable.global_btn_single_box;
                } else {
                    HttpsSettings.setHttpsMode(1);
                    this.httpsIcon = R.drawable.global_btn_single_box_selected;
                }
                this.httpsSwitchItem.getRightIcon().setImageResource(this.httpsIcon);
                // Runs after the mode changes, so the URL fields are rebuilt under the new HTTPS
                // mode.
                NetworkConfig.refreshServerUrls();
                break;
            // The portal-check event is posted only when the check is turned on; turning it off
            // only stores the flag.
            case R.id.wifi_portal_check:
                if (DebugPrefs.isWifiPortalCheck()) {
                    DebugPrefs.setWifiPortalCheck(false);
                    this.wifiPortalIcon = R.drawable.global_btn_single_box;
                } else {
                    DebugPrefs.setWifiPortalCheck(true);
                    this.wifiPortalIcon = R.drawable.global_btn_single_box_selected;
                    EventCenter.getInstance().post(new WifiPortalCheckEvent(DebugActivity.class, -1, -1, -1, -1));
                }
                this.wifiPortalItem.getRightIcon().setImageResource(this.wifiPortalIcon);
                break;
            // Opens WebBrowserActivity on a network check page. The extras give the URL, the title
            // text, whether to show the title bar and the source tag debug_activity.
            case R.id.check_net_info:
                Intent netCheckIntent = new Intent(this, WebBrowserActivity.class);
                netCheckIntent.putExtra("com.tencent.reading.url", "http://ping.netcheck.example/r.newsapi.example");
                netCheckIntent.putExtra("com.tencent.reading.newsdetail", "\u7f51\u7edc\u72b6\u51b5\u68c0\u67e5");
                netCheckIntent.putExtra("com.tencent.reading.show_title", true);
                netCheckIntent.putExtra("com.tencent.reading.from", "debug_activity");
                startActivity(netCheckIntent);
                break;
            case R.id.woodpeaker_check_net_info:
                // Opens a network diagnosis page through WoodPeakerWebBrowserActivityIntentConfig,
                // with the given title and the same debug_activity source tag.
                WoodPeakerWebBrowserActivityIntentConfig.create(this, "http://netdiag.example/t/?id=103&ywid=1001&appname=newsapp", "\u5544\u6728\u9e1f\u7f51\u7edc\u72b6\u51b5\u68c0\u67e5", "debug_activity").start();
                break;
            case R.id.ip_and_port:
                startActivity(new Intent(this, DebugChangeIpPortActivity.class));
                break;
            case R.id.switch_hook_cgi:
                if (DebugPrefs.isHookCgi()) {
                    DebugPrefs.setHookCgi(false);
                    this.hookCgiIcon = R.drawable.global_btn_single_box;
                } else {
                    DebugPrefs.setHookCgi(true);
                    this.hookCgiIcon = R.drawable.global_btn_single_box_selected;
                }
                this.switchHookCgiItem.getRightIcon().setImageResource(this.hookCgiIcon);
                break;
            // The hook screen opens only while the hook switch is on; otherwise a toast is shown
            // and nothing starts.
            case R.id.debug_hook_title:
                if (DebugPrefs.isHookCgi()) {
                    startActivity(new Intent(this, HookActivity.class));
                } else {
                    ToastHelper.getInstance().showMessage("\u8bf7\u5148\u6253\u5f00Hook\u63a5\u53e3\u5f00\u5173");
                }
                break;
            case R.id.edit_net_data_delay:
                showNetDelayDialog();
                break;
            case R.id.shadow_test:
                HttpDebugHelper.getInstance().runShadowTest();
                break;
            case R.id.use_video_preload:
                if (DebugPrefs.isVideoPreload()) {
                    DebugPrefs.setVideoPreload(false);
                    this.videoPreloadIcon = R.drawable.global_btn_single_box;
                } else {
                    DebugPrefs.setVideoPreload(true);
                    this.videoPreloadIcon = R.drawable.global_btn_single_box_selected;
                }
                this.useVideoPreloadItem.getRightIcon().setImageResource(this.videoPreloadIcon);
                break;
            case R.id.use_video_definition:
                if (DebugPrefs.isVideoDefinition()) {
                    DebugPrefs.setVideoDefinition(false);
                    this.videoDefinitionIcon = R.drawable.global_btn_single_box;
                } else {
                    DebugPrefs.setVideoDefinition(true);
                    this.videoDefinitionIcon = R.drawable.global_btn_single_box_selected;
                }
                this.useVideoDefinitionItem.getRightIcon().setImageResource(this.videoDefinitionIcon);
                break;
            case R.id.use_video_debug:
                if (DebugPrefs.isVideoDebug()) {
                    DebugPrefs.setVideoDebug(false);
                    this.videoDebugIcon = R.drawable.global_btn_single_box;
                } else {
                    DebugPrefs.setVideoDebug(true);
                    this.videoDebugIcon = R.drawable.global_btn_single_box_selected;
                }
                this.useVideoDebugItem.getRightIcon().setImageResource(this.videoDebugIcon);
                break;
            // The player is stored as a type. While the self player is in use, the click sets type
            // 0; otherwise it sets type 1. The icon is chosen from the value read before the
            // change, so the box is selected exactly when the click sets type 1.
            case R.id.use_video_player:
                boolean isUsingSelfPlayer = VideoPlayerConfig.isUsingSelfPlayer();
                if (isUsingSelfPlayer) {
                    VideoPlayerConfig.setPlayerType(0);
                } else {
                    VideoPlayerConfig.setPlayerType(1);
                }
                this.useVideoPlayerItem.getRightIcon().setImageResource(isUsingSelfPlayer ? R.drawable.global_btn_single_box : R.drawable.global_btn_single_box_selected);
                break;
            case R.id.open_detail_choose_browser:
                if (DebugPrefs.isChooseBrowser()) {
                    DebugPrefs.setChooseBrowser(false);
                    this.browserIcon = R.drawable.global_btn_single_box;
                } else {
                    DebugPrefs.setChooseBrowser(true);
                    this.browserIcon = R.drawable.global_btn_single_box_selected;
                }
                this.openDetailChooseBrowserItem.getRightIcon().setImageResource(this.browserIcon);
                break;
            // This row flips two flags. The show flag decides the icon, and the detail flag is
            // inverted separately from its own stored value.
            case R.id.setting_show_rss_debug:
                if (DebugPrefs.isShowRssDebug()) {
                    DebugPrefs.setShowRssDebug(false);
                    this.rssDebugIcon = R.drawable.global_btn_single_box;
                } else {
                    DebugPrefs.setShowRssDebug(true);
                    this.rssDebugIcon = R.drawable.global_btn_single_box_selected;
                }
                this.rssDebugItem.getRightIcon().setImageResource(this.rssDebugIcon);
                // The detail flag flips regardless of the new show flag, so the two can differ if
                // they were stored with different values.
                if (DebugPrefs.isRssDebugDetail()) {
                    DebugPrefs.setRssDebugDetail(false);
                    break;
                } else {
                    DebugPrefs.setRssDebugDetail(true);
                    break;
                }
            // A new bucket dialog is built on every click for the current get-news source; nothing
            // happens when that source is empty. Dismissing the dialog copies
            // BucketSelector.getBucketDesc into the row, whether or not a value was picked.
            case R.id.bucket_selection:
                String bucketChannel = DebugPrefs.getGetNewsSource();
                if (!StringUtils.isEmpty((CharSequence) bucketChannel)) {
                    this.bucketDialog = this.bucketSelector.createBucketDialog(this, bucketChannel);
                    this.bucketDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            DebugActivity.this.bucketSelectionItem.setRightDesc(BucketSelector.getBucketDesc());
                        }
                    });
                    this.bucketDialog.show();
                    break;
                }
                break;
            // Same pattern for the AI strategy dialog. Both dialogs come from bucketSelector, not
            // from secondBucketSelector.
            case R.id.ai_strategy_algorithm_selection:
                String strategyChannel = DebugPrefs.getGetNewsSource();
                if (!StringUtils.isEmpty((CharSequence) strategyChannel)) {
                    this.aiStrategyDialog = this.bucketSelector.createAiStrategyDialog(this, strategyChannel);
                    this.aiStrategyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            DebugActivity.this.aiStrategyAlgorithmItem.setRightDesc(BucketSelector.getAiStrategyDesc());
                        }
                    });
                    this.aiStrategyDialog.show();
                    break;
                }
                break;
            // Opens the strategy configuration page in WebBrowserActivity with gestures disabled.
            // The _t query parameter carries the current time in milliseconds, so each launch
            // requests a different URL.
            case R.id.bucket_individual_selection:
                Intent individualIntent = new Intent();
                individualIntent.setClass(this.activityContext, WebBrowserActivity.class);
                Bundle individualBundle = new Bundle();
                individualBundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
                individualBundle.putString("com.tencent.reading.url", "http://newsapp.example/appConf?_t=" + System.currentTimeMillis());
                individualBundle.putString("com.tencent.reading.newsdetail", "\u7b56\u7565\u914d\u7f6e");
                individualBundle.putBoolean("com.tencent.reading.show_title", true);
                individualBundle.putBoolean("com.tencent.reading.disable_guesture", true);
                individualIntent.putExtras(individualBundle);
                this.activityContext.startActivity(individualIntent);
                break;
            // The video bucket dialog is built once, with the videoChannel value read on the first
            // click, and is reused afterwards. Each click attaches a new dismiss listener in place
            // of the previous one.
            case R.id.video_bucket_selection:
                String videoChannel = BucketSelector.videoChannel;
                if (this.videoBucketDialog == null) {
                    this.videoBucketDialog = this.bucketSelector.createVideoBucketDialog(this, videoChannel);
                }
                if (this.videoBucketDialog != null) {
                    this.videoBucketDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            DebugActivity.this.videoBucketSelectionItem.setRightDesc(BucketSelector.getVideoBucketDesc());
                        }
                    });
                    this.videoBucketDialog.show();
                    break;
                }
                break;
            // The child bucket dialog is built once and reused; each show refreshes the row from
            // getChildBucketDesc when it is dismissed.
            case R.id.child_bucket_selection:
                if (this.childBucketDialog == null) {
                    this.childBucketDialog = this.bucketSelector.createChildBucketDialog(this);
                }
                if (this.childBucketDialog != null) {
                    this.childBucketDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            DebugActivity.this.childBucketSelectionItem.setRightDesc(BucketSelector.getChildBucketDesc());
                        }
                    });
                    this.childBucketDialog.show();
                    break;
                }
                break;
            // Choosing a get-news source resets both the stored and the shown bucket and strategy
            // to empty strings, so a choice made under the previous source is not carried over.
            // omg passes false, which hides the soso-server row.
            case R.id.getnew_omg:
                DebugPrefs.setGetNewsSource("omg");
                updateGetNewsIcons();
                this.bucketSelectionItem.setRightDesc("");
                BucketSelector.setBucket("");
                this.aiStrategyAlgorithmItem.setRightDesc("");
                BucketSelector.setAiStrategy("");
                updateTestEntryVisibility(false);
                break;
            // soso passes true, so the soso-server row appears after the 100 ms delay in
            // updateTestEntryVisibility.
            case R.id.getnew_soso:
                DebugPrefs.setGetNewsSource("soso");
                updateGetNewsIcons();
                this.bucketSelectionItem.setRightDesc("");
                BucketSelector.setBucket("");
                this.aiStrategyAlgorithmItem.setRightDesc("");
                BucketSelector.setAiStrategy("");
                updateTestEntryVisibility(true);
                break;
            // Rebuilt on every click. On dismiss the source description, get-news icons and bucket
            // descriptions are read again, since the dialog may have changed the source. The
            // soso-server row is then shown for soso or newomg and hidden for anything else.
            case R.id.server_src:
                this.serverSrcDialog = this.bucketSelector.createServerSourceDialog(this);
                if (this.serverSrcDialog != null) {
                    this.serverSrcDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            DebugActivity.this.serverSrcItem.setRightDesc(DebugPrefs.getServerSourceDesc());
                            DebugActivity.this.updateGetNewsIcons();
                            DebugActivity.this.bucketSelectionItem.setRightDesc(BucketSelector.getBucketDesc());
                            DebugActivity.this.aiStrategyAlgorithmItem.setRightDesc(BucketSelector.getAiStrategyDesc());
                            if ("soso".equals(DebugPrefs.getGetNewsSource()) || "newomg".equals(DebugPrefs.getGetNewsSource())) {
                                DebugActivity.this.updateTestEntryVisibility(true);
                            } else {
                                DebugActivity.this.updateTestEntryVisibility(false);
                            }
                        }
                    });
                    this.serverSrcDialog.show();
                    break;
                }
                break;
            // teg follows the omg path: stored bucket and strategy are cleared and the soso-server
            // row is hidden.
            case R.id.getnew_teg:
                DebugPrefs.setGetNewsSource("teg");
                updateGetNewsIcons();
                this.bucketSelectionItem.setRightDesc("");
                BucketSelector.setBucket("");
                this.aiStrategyAlgorithmItem.setRightDesc("");
                BucketSelector.setAiStrategy("");
                updateTestEntryVisibility(false);
                break;
            // A new ServerSourceSelector is created on every click, but only the first one builds
            // the cached dialog. Later clicks reuse that dialog, and their selector is simply
            // dropped.
            case R.id.soso_server:
                ServerSourceSelector serverSourceSelector = new ServerSourceSelector();
                if (this.sosoServerDialog == null) {
                    this.sosoServerDialog = serverSourceSelector.createDialog(this);
                }
                if (this.sosoServerDialog != null) {
                    this.sosoServerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            DebugActivity.this.sosoServerItem.setRightDesc(ServerSourceSelector.getServerDesc());
                        }
                    });
                    this.sosoServerDialog.show();
                    break;
                }
                break;
            // Search source rows only store the value and refresh both icons; nothing else is
            // reset.
            case R.id.debug_search_omg:
                DebugPrefs.setSearchSource("omg");
                updateSearchIcons();
                break;
            case R.id.debug_search_soso:
                DebugPrefs.setSearchSource("soso");
                updateSearchIcons();
                break;
            // Switches the push process to the test server and restarts it, showing a toast first.
            case R.id.restart_push_in_test_server:
                Toast.makeText(Application.getInstance(), "\u91cd\u542f\u8fdb\u7a0b\u4e2d\uff0c\u8bf7\u7a0d\u540e(\u7ea65s)...", 1).show();
                PushController.useTestServer(Application.getInstance());
                PushController.restartPushProcess();
                break;
            // Same restart, using the online server instead.
            case R.id.restart_push_in_online_server:
                Toast.makeText(Application.getInstance(), "\u91cd\u542f\u8fdb\u7a0b\u4e2d\uff0c\u8bf7\u7a0d\u540e(\u7ea65s)...", 1).show();
                PushController.useOnlineServer(Application.getInstance());
                PushController.restartPushProcess();
                break;
            case R.id.show_push_using_server:
                PushController.showUsingServer();
                break;
            // Sends a test push with 0 passed to sendTestPush; the next row passes 10000 instead.
            case R.id.send_test_push_in_push_process:
                PushController.sendTestPush(0);
                break;
            case R.id.send_test_push_in_push_process_delay:
                PushController.sendTestPush(10000);
                break;
            case R.id.pic_push_test:
                PushTester.testPicPush();
                break;
            case R.id.analog_push_test_10:
                PushTester.simulatePush(10);
                break;
            case R.id.analog_push_test_20:
                PushTester.simulatePush(20);
                break;
            // Built once and reused; the dismiss listener is reattached before each show and
            // refreshes the row from SecurityLevelSelector.
            case R.id.user_security_level_selection:
                SecurityLevelSelector securityLevelSelector = new SecurityLevelSelector();
                if (this.securityLevelDialog == null) {
                    this.securityLevelDialog = securityLevelSelector.createDialog(this);
                }
                this.securityLevelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        DebugActivity.this.userSecurityLevelItem.setRightDesc(SecurityLevelSelector.getSecurityLevelDesc());
                    }
                });
                this.securityLevelDialog.show();
                break;
            case R.id.high_freq_visual_notify:
                boolean highFreqOn = DebugPrefs.isHighFreqVisualNotify();
                if (highFreqOn) {
                    this.highFreqIcon = R.drawable.global_btn_single_box;
                } else {
                    this.highFreqIcon = R.drawable.global_btn_single_box_selected;
                }
                this.highFreqVisualItem.getRightIcon().setImageResource(this.highFreqIcon);
                DebugPrefs.setHighFreqVisualNotify(!highFreqOn);
                PushController.useOnlineServer(Application.getInstance());
                break;
            // Besides the stored flag, the static PagePreloader.bDebugShowPageFrom is set to the
            // new value, so this process sees the change at once.
            case R.id.page_preview:
                boolean pagePreviewOn = DebugPrefs.isPagePreviewEnabled();
                if (pagePreviewOn) {
                    this.pagePreviewIcon = R.drawable.global_btn_single_box;
                } else {
                    this.pagePreviewIcon = R.drawable.global_btn_single_box_selected;
                }
                this.pagePreviewItem.getRightIcon().setImageResource(this.pagePreviewIcon);
                DebugPrefs.setPagePreviewEnabled(!pagePreviewOn);
                PagePreloader.bDebugShowPageFrom = !pagePreviewOn;
                break;
            case R.id.wxsdktest:
                startActivity(new Intent(this, WxSdkTestActivity.class));
                break;
            case R.id.webdetail_test:
                startActivity(new Intent(this, WebDetailTestActivity.class));
                break;
            case R.id.sliding_config:
                startActivity(new Intent(this, SlidingOutSettingActivity.class));
                break;
            // Only the stored flag and the icon change here; no leak detector is started or
            // stopped in this process.
            case R.id.prompt_memoryleak:
                boolean leakOn = DebugPrefs.isPromptMemoryLeak();
                if (leakOn) {
                    this.memoryLeakIcon = R.drawable.global_btn_single_box;
                } else {
                    this.memoryLeakIcon = R.drawable.global_btn_single_box_selected;
                }
                DebugPrefs.setPromptMemoryLeak(!leakOn);
                this.promptMemoryLeakItem.getRightIcon().setImageResource(this.memoryLeakIcon);
                ToastHelper.getInstance().showInfo("\u91cd\u542fApp\u540e\u751f\u6548");
                break;
            // Opens a bundled test page through AdLandingHelper, using a qnreading scheme URI that
            // points at a file under android_asset. The null and empty arguments are passed as
            // they are.
            case R.id.jsapi_test:
                AdLandingHelper.createLauncher(this.activityContext, null, Uri.parse("qnreading://article_ad?url=file:///android_asset/qunit.html"), "").start();
                break;
            // enableBlock holds the new state. The stored flag and the icon are written before
            // monitoring changes.
            case R.id.prompt_block:
                boolean enableBlock = !DebugPrefs.isPromptBlock();
                if (!enableBlock) {
                    this.blockPromptIcon = R.drawable.global_btn_single_box;
                } else {
                    this.blockPromptIcon = R.drawable.global_btn_single_box_selected;
                }
                DebugPrefs.setPromptBlock(enableBlock);
                this.promptBlockItem.getRightIcon().setImageResource(this.blockPromptIcon);
                // BlockCanary is installed on first use when the application flag says it is
                // absent, so BlockCanary.get() below has an instance to start or stop.
                if (!Application.isBlockCanaryInstalled) {
                    Application.getInstance().installBlockCanary();
                }
                if (!enableBlock) {
                    BlockCanary.get().stop();
                    ToastHelper.getInstance().showInfo("\u5361\u987f\u63d0\u793a\u5df2\u5173\u95ed");
                } else {
                    BlockCanary.get().start();
                    ToastHelper.getInstance().showInfo("\u5361\u987f\u63d0\u793a\u5df2\u5f00\u542f");
                }
                break;
            // The threshold editor opens only while block prompting is on; otherwise a tip toast
            // is shown.
            case R.id.edit_block_threshold:
                if (!DebugPrefs.isPromptBlock()) {
                    ToastHelper.getInstance().showTip("\u672a\u5f00\u542f\u5361\u987f\u68c0\u6d4b");
                    break;
                } else {
                    showBlockThresholdDialog();
                    break;
                }
            // Turning Stetho on initialises it for the application right away. Turning it off only
            // clears the stored flag; there is no teardown call here.
            case R.id.stetho:
                boolean stethoOn = DebugPrefs.isStethoEnabled();
                if (stethoOn) {
                    this.stethoIcon = R.drawable.global_btn_single_box;
                } else {
                    this.stethoIcon = R.drawable.global_btn_single_box_selected;
                }
                this.stethoItem.getRightIcon().setImageResource(this.stethoIcon);
                DebugPrefs.setStethoEnabled(!stethoOn);
                if (!stethoOn) {
                    StethoHelper.init(Application.getInstance());
                    break;
                }
                break;
            case R.id.chuck:
                boolean chuckOn = DebugPrefs.isChuckEnabled();
                if (chuckOn) {
                    this.chuckIcon = R.drawable.global_btn_single_box;
                } else {
                    this.chuckIcon = R.drawable.global_btn_single_box_selected;
                }
                this.chuckItem.getRightIcon().setImageResource(this.chuckIcon);
                DebugPrefs.setChuckEnabled(!chuckOn);
                break;
            case R.id.duration:
                boolean durationOn = DebugPrefs.isDurationEnabled();
                if (durationOn) {
                    this.durationIcon = R.drawable.global_btn_single_box;
                } else {
                    this.durationIcon = R.drawable.global_btn_single_box_selected;
                }
                this.durationItem.getRightIcon().setImageResource(this.durationIcon);
                DebugPrefs.setDurationEnabled(!durationOn);
                break;
            case R.id.boss_record:
                boolean bossOn = DebugPrefs.isBossRecordEnabled();
                if (bossOn) {
                    this.bossRecordIcon = R.drawable.global_btn_single_box;
                } else {
                    this.bossRecordIcon = R.drawable.global_btn_single_box_selected;
                }
                this.bossRecordItem.getRightIcon().setImageResource(this.bossRecordIcon);
                DebugPrefs.setBossRecordEnabled(!bossOn);
                break;
            case R.id.hierarchyview:
                boolean hierarchyOn = DebugPrefs.isHierarchyViewEnabled();
                if (hierarchyOn) {
                    this.hierarchyIcon = R.drawable.global_btn_single_box;
                } else {
                    this.hierarchyIcon = R.drawable.global_btn_single_box_selected;
                }
                this.hierarchyViewItem.getRightIcon().setImageResource(this.hierarchyIcon);
                DebugPrefs.setHierarchyViewEnabled(!hierarchyOn);
                break;
            // Flips the stored cookie option and its icon.
            case R.id.kill_cookies:
                if (!DebugPrefs.isKillCookies()) {
                    DebugPrefs.setKillCookies(true);
                    this.killCookiesIcon = R.drawable.global_btn_single_box_selected;
                } else {
                    DebugPrefs.setKillCookies(false);
                    CookieHelper.setCookieEnabled(false);
                    this.killCookiesIcon = R.drawable.global_btn_single_box;
                }
                this.killCookiesItem.getRightIcon().setImageResource(this.killCookiesIcon);
                // For a logged-in user, the WebView cookie string is rebuilt after the flag
                // changes.
                if (LoginInfoManager.getInstance().getUserInfo().isAvailable()) {
                    LoginInfoManager.getInstance().getUserInfo().createCookieStrForWebView();
                    break;
                }
                break;
            // Enabling shows the overlay with NetworkConfig.getDebugInfo and disabling hides it;
            // the stored flag is written after the overlay call.
            case R.id.enable_debug_info:
                boolean debugInfoOn = DebugPrefs.isDebugInfoEnabled();
                if (debugInfoOn) {
                    this.debugInfoIcon = R.drawable.global_btn_single_box;
                    DebugInfoOverlay.getInstance().hide();
                } else {
                    this.debugInfoIcon = R.drawable.global_btn_single_box_selected;
                    DebugInfoOverlay.getInstance().show(NetworkConfig.getDebugInfo());
                }
                this.enableDebugInfoItem.getRightIcon().setImageResource(this.debugInfoIcon);
                DebugPrefs.setDebugInfoEnabled(!debugInfoOn);
                break;
            case R.id.insert_info_to_title:
                boolean insertTitleOn = DebugPrefs.isInsertInfoToTitle();
                if (insertTitleOn) {
                    this.insertTitleIcon = R.drawable.global_btn_single_box;
                } else {
                    this.insertTitleIcon = R.drawable.global_btn_single_box_selected;
                }
                this.insertInfoToTitleItem.getRightIcon().setImageResource(this.insertTitleIcon);
                DebugPrefs.setInsertInfoToTitle(!insertTitleOn);
                break;
            // Posts a ChannelListDebugEvent carrying the new state, so subscribers get the value
            // in the event.
            case R.id.open_channel_list_ui_debug:
                boolean channelListOn = DebugPrefs.isChannelListUiDebug();
                if (channelListOn) {
                    this.channelListIcon = R.drawable.global_btn_single_box;
                } else {
                    this.channelListIcon = R.drawable.global_btn_single_box_selected;
                }
                this.openChannelListItem.getRightIcon().setImageResource(this.channelListIcon);
                DebugPrefs.setChannelListUiDebug(!channelListOn);
                EventCenter.getInstance().post(new ChannelListDebugEvent(!channelListOn));
                break;
            case R.id.enable_random_location:
                showRandomCity();
                break;
            // Tries the settings app's installed-app-details component first, with a package: URI
            // for this app.
            case R.id.system_appinfo:
                Intent appDetailIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                appDetailIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));
                appDetailIntent.setData(Uri.parse("package:" + getPackageName()));
                try {
                    startActivity(appDetailIntent);
                } catch (ActivityNotFoundException e) {
                    // If that component cannot be found, the component is cleared so the system
                    // resolves the same action and data instead. This second start is not inside
                    // the try.
                    appDetailIntent.setComponent(null);
                    startActivity(appDetailIntent);
                }
                break;
            case R.id.send_weixin:
                shareToWeixin();
                break;
            // Flips the keep-alive flag, sets the icon from the new state and shows a toast;
            // nothing in this process is changed beyond the stored flag.
            case R.id.undie:
                boolean isUndie = KeepAliveConfig.isUndieEnabled();
                KeepAliveConfig.setUndieEnabled(!isUndie);
                this.undieItem.getRightIcon().setImageResource(!isUndie ? R.drawable.global_btn_single_box_selected : R.drawable.global_btn_single_box);
                ToastHelper.getInstance().showInfo("\u91cd\u542f\u751f\u6548");
                break;
            // Throws an uncaught NullPointerException from the click handler on the UI thread,
            // which ends the process unless an uncaught-exception handler intervenes.
            case R.id.holy_crash:
                throw new NullPointerException("test for holy crash");
            // The native crash is triggered on a new background thread rather than on the UI
            // thread.
            case R.id.holy_native_crash:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpDebugHelper.getInstance().triggerNativeCrash();
                    }
                }).start();
                break;
            case R.id.open_testconfig:
                TestConfigActivity.start(this);
                break;
            // Each style row marks its icon, refreshes the three views and stores the style
            // number, which refreshSettingIcons maps back through updateServerIcons on the next
            // creation.
            case R.id.default_style:
                updateServerIcons(0);
                updateStyleIcons();
                DebugPrefs.setListStyle(0);
                break;
            case R.id.topic_colorful_style:
                updateServerIcons(1);
                updateStyleIcons();
                DebugPrefs.setListStyle(1);
                break;
            case R.id.media_icon_style:
                updateServerIcons(2);
                updateStyleIcons();
                DebugPrefs.setListStyle(2);
                break;
            case R.id.plugin_center:
                startActivity(new Intent(this, PluginCenterActivity.class));
                break;
            case R.id.rdm_upgrade:
                boolean rdmUpgradeOn = DebugPrefs.isRdmUpgradeEnabled();
                if (rdmUpgradeOn) {
                    this.rdmUpgradeIcon = R.drawable.global_btn_single_box;
                } else {
                    this.rdmUpgradeIcon = R.drawable.global_btn_single_box_selected;
                }
                this.rdmUpgradeItem.getRightIcon().setImageResource(this.rdmUpgradeIcon);
                DebugPrefs.setRdmUpgradeEnabled(!rdmUpgradeOn);
                break;
            // Stored as an int: 1 means on. Any other value is treated as off, and the next click
            // sets it to 1.
            case R.id.rdm_nocache:
                if (DebugPrefs.getRdmNoCache() == 1) {
                    this.rdmNocacheIcon = R.drawable.global_btn_single_box;
                    DebugPrefs.setRdmNoCache(0);
                } else {
                    this.rdmNocacheIcon = R.drawable.global_btn_single_box_selected;
                    DebugPrefs.setRdmNoCache(1);
                }
                this.rdmNocacheItem.getRightIcon().setImageResource(this.rdmNocacheIcon);
                break;
            // skipHotpatch is the inverse of the stored value, so each click flips it, and the
            // icon is selected when the patch will not be skipped. From the default true, a click
            // stores false and selects the box.
            case R.id.debug_patch_btn:
                boolean skipHotpatch = !isHotpatchSkipped();
                if (skipHotpatch) {
                    this.debugPatchIcon = R.drawable.global_btn_single_box;
                } else {
                    this.debugPatchIcon = R.drawable.global_btn_single_box_selected;
                }
                this.debugPatchItem.getRightIcon().setImageResource(this.debugPatchIcon);
                setHotpatchSkipped(skipHotpatch);
                break;
            // Cycles style 1 to 2 to 3 and back to 1; any other stored style goes to 1. Each step
            // sets the same right-hand labels that findViews uses.
            case R.id.video_AB_test:
                int videoVariant = VideoAbTestConfig.getStyle();
                if (videoVariant == 1) {
                    VideoAbTestConfig.setStyle(2);
                    this.videoAbTestItem.setRightDesc("\u6837\u5f0fB");
                } else if (videoVariant == 2) {
                    VideoAbTestConfig.setStyle(3);
                    this.videoAbTestItem.setRightDesc("\u540e\u53f0\u63a7\u5236");
                } else {
                    VideoAbTestConfig.setStyle(1);
                    this.videoAbTestItem.setRightDesc("\u6837\u5f0fA");
                }
                break;
            case R.id.close_ad:
                boolean adOn = DebugPrefs.isCloseAd();
                if (adOn) {
                    this.closeAdIcon = R.drawable.global_btn_single_box;
                } else {
                    this.closeAdIcon = R.drawable.global_btn_single_box_selected;
                }
                this.closeAdItem.getRightIcon().setImageResource(this.closeAdIcon);
                DebugPrefs.setCloseAd(!adOn);
                break;
            case R.id.setting_show_omg_info_debug:
                boolean omgInfoOn = DebugPrefs.isShowOmgInfo();
                if (omgInfoOn) {
                    this.omgInfoIcon = R.drawable.global_btn_single_box;
                } else {
                    this.omgInfoIcon = R.drawable.global_btn_single_box_selected;
                }
                this.showOmgInfoItem.getRightIcon().setImageResource(this.omgInfoIcon);
                DebugPrefs.setShowOmgInfo(!omgInfoOn);
                break;
            // Enabling sends a local broadcast with the no-user-model action and also posts a
            // NoUserModelEvent. Disabling only stores the flag.
            case R.id.no_model:
                if (DebugPrefs.isNoUserModel()) {
                    DebugPrefs.setNoUserModel(false);
                    this.noModelIcon = R.drawable.global_btn_single_box;
                } else {
                    DebugPrefs.setNoUserModel(true);
                    this.noModelIcon = R.drawable.global_btn_single_box_selected;
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
                    Intent noModelIntent = new Intent();
                    noModelIntent.setAction("com.tencent.reading.nousermodel");
                    localBroadcastManager.sendBroadcast(noModelIntent);
                    EventCenter.getInstance().post(new NoUserModelEvent(getClass()));
                }
                this.noModelItem.getRightIcon().setImageResource(this.noModelIcon);
                break;
            case R.id.weather_interval_setting:
                showWeatherIntervalSetting();
                break;
            case R.id.webview_assets_config:
                boolean assetsOn = WebViewAssetsPrefs.isAssetsConfigEnabled();
                if (assetsOn) {
                    this.webviewAssetsIcon = R.drawable.global_btn_single_box;
                } else {
                    this.webviewAssetsIcon = R.drawable.global_btn_single_box_selected;
                }
                this.webviewAssetsConfigItem.getRightIcon().setImageResource(this.webviewAssetsIcon);
                WebViewAssetsPrefs.setAssetsConfigEnabled(!assetsOn);
                break;
            case R.id.splash_ad:
                boolean splashAdOn = DebugPrefs.isSplashAdEnabled();
                if (splashAdOn) {
                    this.splashAdIcon = R.drawable.global_btn_single_box;
                } else {
                    this.splashAdIcon = R.drawable.global_btn_single_box_selected;
                }
                this.splashAdItem.getRightIcon().setImageResource(this.splashAdIcon);
                DebugPrefs.setSplashAdEnabled(!splashAdOn);
                break;
            // Resets the total, daily and hourly splash refresh counters to 0 and the refresh
            // record to 0_0, then confirms with a toast.
            case R.id.splash_ad_clear_time:
                SplashCounter.setRefreshCount(0);
                SplashCounter.setDailyRefreshCount(0);
                SplashCounter.setHourlyRefreshCount(0);
                SplashCounter.setRefreshRecord("0_0");
                ToastHelper.getInstance().showInfo("\u95ea\u5c4f\u5237\u65b0\u6b21\u6570\u6210\u529f\u6e05\u96f6");
                break;
            // The splash types work like radio buttons that can also be cleared. Tapping the
            // active type stores 0 and unmarks it; tapping another type marks it, clears the other
            // three and stores its number. With type 2 active, tapping gif stores 1, and tapping
            // gif again stores 0. All four icons are reapplied and SplashAdManager reloads.
            case R.id.splash_ad_gif:
                if (DebugPrefs.getSplashAdType() == 1) {
                    this.splashGifIcon = R.drawable.global_btn_single_box;
                    DebugPrefs.setSplashAdType(0);
                } else {
                    this.splashGifIcon = R.drawable.global_btn_single_box_selected;
                    this.splashImgIcon = R.drawable.global_btn_single_box;
                    this.splashSharpIcon = R.drawable.global_btn_single_box;
                    this.splashVideoIcon = R.drawable.global_btn_single_box;
                    DebugPrefs.setSplashAdType(1);
                }
                this.splashAdGifItem.getRightIcon().setImageResource(this.splashGifIcon);
                this.splashAdImgItem.getRightIcon().setImageResource(this.splashImgIcon);
                this.splashAdSharpItem.getRightIcon().setImageResource(this.splashSharpIcon);
                this.splashAdVideoItem.getRightIcon().setImageResource(this.splashVideoIcon);
                SplashAdManager.getInstance().reload();
                break;
            // Same radio behaviour, for type 2.
            case R.id.splash_ad_img:
                if (DebugPrefs.getSplashAdType() == 2) {
                    this.splashImgIcon = R.drawable.global_btn_single_box;
                    DebugPrefs.setSplashAdType(0);
                } else {
                    this.splashGifIcon = R.drawable.global_btn_single_box;
                    this.splashImgIcon = R.drawable.global_btn_single_box_selected;
                    this.splashSharpIcon = R.drawable.global_btn_single_box;
                    this.splashVideoIcon = R.drawable.global_btn_single_box;
                    DebugPrefs.setSplashAdType(2);
                }
                this.splashAdGifItem.getRightIcon().setImageResource(this.splashGifIcon);
                this.splashAdImgItem.getRightIcon().setImageResource(this.splashImgIcon);
                this.splashAdSharpItem.getRightIcon().setImageResource(this.splashSharpIcon);
                this.splashAdVideoItem.getRightIcon().setImageResource(this.splashVideoIcon);
                SplashAdManager.getInstance().reload();
                break;
            // Same radio behaviour, for type 3.
            case R.id.splash_ad_sharp:
                if (DebugPrefs.getSplashAdType() == 3) {
                    this.splashSharpIcon = R.drawable.global_btn_single_box;
                    DebugPrefs.setSplashAdType(0);
                } else {
                    this.splashGifIcon = R.drawable.global_btn_single_box;
                    this.splashImgIcon = R.drawable.global_btn_single_box;
                    this.splashSharpIcon = R.drawable.global_btn_single_box_selected;
                    this.splashVideoIcon = R.drawable.global_btn_single_box;
                    DebugPrefs.setSplashAdType(3);
                }
                this.splashAdGifItem.getRightIcon().setImageResource(this.splashGifIcon);
                this.splashAdImgItem.getRightIcon().setImageResource(this.splashImgIcon);
                this.splashAdSharpItem.getRightIcon().setImageResource(this.splashSharpIcon);
                this.splashAdVideoItem.getRightIcon().setImageResource(this.splashVideoIcon);
                SplashAdManager.getInstance().reload();
                break;
            // Same radio behaviour, for type 4.
            case R.id.splash_ad_video:
                if (DebugPrefs.getSplashAdType() == 4) {
                    this.splashVideoIcon = R.drawable.global_btn_single_box;
                    DebugPrefs.setSplashAdType(0);
                } else {
                    this.splashGifIcon = R.drawable.global_btn_single_box;
                    this.splashImgIcon = R.drawable.global_btn_single_box;
                    this.splashSharpIcon = R.drawable.global_btn_single_box;
                    this.splashVideoIcon = R.drawable.global_btn_single_box_selected;
                    DebugPrefs.setSplashAdType(4);
                }
                this.splashAdGifItem.getRightIcon().setImageResource(this.splashGifIcon);
                this.splashAdImgItem.getRightIcon().setImageResource(this.splashImgIcon);
                this.splashAdSharpItem.getRightIcon().setImageResource(this.splashSharpIcon);
                this.splashAdVideoItem.getRightIcon().setImageResource(this.splashVideoIcon);
                SplashAdManager.getInstance().reload();
                break;
            // A plain toggle; unlike the splash type rows, it does not reload SplashAdManager.
            case R.id.local_splash:
                boolean localSplashOn = DebugPrefs.isLocalSplash();
                if (localSplashOn) {
                    this.localSplashIcon = R.drawable.global_btn_single_box;
                } else {
                    this.localSplashIcon = R.drawable.global_btn_single_box_selected;
                }
                this.localSplashItem.getRightIcon().setImageResource(this.localSplashIcon);
                DebugPrefs.setLocalSplash(!localSplashOn);
                break;
            case R.id.enable_sharpp:
                boolean sharppOn = DebugPrefs.isSharppEnabled();
                if (sharppOn) {
                    this.sharppIcon = R.drawable.global_btn_single_box;
                } else {
                    this.sharppIcon = R.drawable.global_btn_single_box_selected;
                }
                this.enableSharppItem.getRightIcon().setImageResource(this.sharppIcon);
                DebugPrefs.setSharppEnabled(!sharppOn);
                break;
            // The footprint flag is both stored and pushed to SharppFootPrint, so this process
            // uses the new value straight away.
            case R.id.enable_sharpp_foot_print:
                boolean footPrintOn = DebugPrefs.isSharppFootPrint();
                if (footPrintOn) {
                    this.sharppFootPrintIcon = R.drawable.global_btn_single_box;
                } else {
                    this.sharppFootPrintIcon = R.drawable.global_btn_single_box_selected;
                }
                this.enableSharppFootPrintItem.getRightIcon().setImageResource(this.sharppFootPrintIcon);
                DebugPrefs.setSharppFootPrint(!footPrintOn);
                SharppFootPrint.setEnabled(!footPrintOn);
                break;
            case R.id.link_sharpp_test_server:
                boolean testServerOn = DebugPrefs.isSharppTestServer();
                if (testServerOn) {
                    this.sharppTestServerIcon = R.drawable.global_btn_single_box;
                } else {
                    this.sharppTestServerIcon = R.drawable.global_btn_single_box_selected;
                }
                this.linkSharppTestServerItem.getRightIcon().setImageResource(this.sharppTestServerIcon);
                DebugPrefs.setSharppTestServer(!testServerOn);
                break;
            case R.id.simulate_new_user:
                showSimulateNewUserDialog();
                break;
            // Opens the crowd simulation page with a time-stamped _t parameter. The advanced-user
            // icon is not changed here; refreshSettingIcons derives it from a stored non-empty
            // value the next time the screen is created.
            case R.id.simulate_advanced_user:
                Intent advancedUserIntent = new Intent();
                advancedUserIntent.setClass(this.activityContext, WebBrowserActivity.class);
                Bundle advancedUserBundle = new Bundle();
                advancedUserBundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
                advancedUserBundle.putString("com.tencent.reading.url", "http://newsapp.example/view/crowdSimulation?_t=" + System.currentTimeMillis());
                advancedUserBundle.putString("com.tencent.reading.newsdetail", "\u6a21\u62df\u9ad8\u7ea7\u7528\u6237");
                advancedUserBundle.putBoolean("com.tencent.reading.show_title", true);
                advancedUserBundle.putBoolean("com.tencent.reading.disable_guesture", true);
                advancedUserIntent.putExtras(advancedUserBundle);
                this.activityContext.startActivity(advancedUserIntent);
                ToastHelper.getInstance().showInfo("\u6e29\u99a8\u63d0\u793a\uff1a\u8bbe\u7f6e\u5b8c\u9ad8\u7ea7\u7528\u6237\u540e,\u8bb0\u5f97\u6740\u6389\u8fdb\u7a0b\u91cd\u542f\u65b9\u80fd\u751f\u6548");
                break;
            case R.id.image_detail_end_recommend_ab_test:
                boolean imageDetailEndAbOn = DebugPrefs.isImageDetailEndRecommend();
                if (imageDetailEndAbOn) {
                    this.imageDetailAbIcon = R.drawable.global_btn_single_box;
                } else {
                    this.imageDetailAbIcon = R.drawable.global_btn_single_box_selected;
                }
                this.imageDetailEndRecommendItem.getRightIcon().setImageResource(this.imageDetailAbIcon);
                DebugPrefs.setImageDetailEndRecommend(!imageDetailEndAbOn);
                break;
            case R.id.show_install_history:
                InstallHistory.show(this);
                break;
            case R.id.load_skin_from_external:
                loadSkinFromExternal();
                break;
            // Restores the default skin through SkinManager without checking which skin is loaded.
            case R.id.clean_skin:
                SkinManager.getInstance().restoreDefaultSkin();
                break;
            case R.id.lottie_demo:
                startActivity(new Intent(this, LottieDemoActivity.class));
                break;
            case R.id.open_detail_with_new_animation:
                boolean openWithAnimOn = DebugPrefs.isOpenDetailWithNewAnimation();
                if (openWithAnimOn) {
                    this.openDetailAnimIcon = R.drawable.global_btn_single_box;
                } else {
                    this.openDetailAnimIcon = R.drawable.global_btn_single_box_selected;
                }
                this.openDetailAnimationItem.getRightIcon().setImageResource(this.openDetailAnimIcon);
                DebugPrefs.setOpenDetailWithNewAnimation(!openWithAnimOn);
                break;
            case R.id.upload_tapd_when_shake:
                boolean uploadTapdOn = DebugPrefs.isUploadTapdWhenShake();
                if (uploadTapdOn) {
                    this.uploadTapdIcon = R.drawable.global_btn_single_box;
                } else {
                    this.uploadTapdIcon = R.drawable.global_btn_single_box_selected;
                }
                this.uploadTapdItem.getRightIcon().setImageResource(this.uploadTapdIcon);
                DebugPrefs.setUploadTapdWhenShake(!uploadTapdOn);
                break;
            case R.id.load_local_lua:
                loadLocalLua();
                break;
            case R.id.switch_daily_limit:
                boolean limitOn = DebugPrefs.isDailyLimitEnabled();
                if (limitOn) {
                    this.dailyLimitIcon = R.drawable.global_btn_single_box;
                } else {
                    this.dailyLimitIcon = R.drawable.global_btn_single_box_selected;
                }
                this.switchDailyLimitItem.getRightIcon().setImageResource(this.dailyLimitIcon);
                DebugPrefs.setDailyLimitEnabled(!limitOn);
                break;
            // Ids with no case above are ignored.
            default:
                break;
        }
    }

    // Runs output.lua from external storage with the application exposed as "context"
    private void loadLocalLua() {
        // The whole load-and-run sequence sits in one try, so any Throwable from building globals,
        // opening, compiling or running the script is logged under the tag lua and does not reach
        // the UI thread.
        try {
            Globals globals = JsePlatform.standardGlobals();
            // The finder resolves every name against the external storage root, including files
            // the script loads later. FileNotFoundException is an IOException, so a missing file
            // makes the finder return null.
            globals.finder = new ResourceFinder() {
                @Override
                public InputStream findResource(String filename) {
                    try {
                        return new FileInputStream(new File(Environment.getExternalStorageDirectory(), filename));
                    } catch (IOException e) {
                        return null;
                    }
                }
            };
            // CoerceJavaToLua wraps the Application so the script can call its Java methods by
            // reflection.
            globals.set("context", CoerceJavaToLua.coerce(Application.getInstance()));
            globals.loadfile("output.lua").call();
        } catch (Throwable t) {
            Logger.error("lua", "loadLocalLua: ", t);
        }
    }

    /**
     * Loads skin-resource-debug.apk from the external storage root only when it exists and is
     * readable; otherwise it shows a failure toast and logs a debug line. SkinManager reports
     * start, success and failure through the listener, each logged under D_Skin, with a toast on
     * success and on failure.
     */
    private void loadSkinFromExternal() {
        String skinPath = Environment.getExternalStorageDirectory() + File.separator + "skin-resource-debug.apk";
        File skinFile = new File(skinPath);
        if (skinFile.exists() && skinFile.canRead()) {
            SkinManager.getInstance().loadSkin(skinFile.getAbsolutePath(), new SkinLoadListener() {
                @Override
                public void onStart() {
                    Logger.debug("D_Skin", "LoadSkin.onStart:");
                }

                @Override
                public void onSuccess() {
                    Logger.debug("D_Skin", "LoadSkin.onSuccess:");
                    Toast.makeText(DebugActivity.this, "\u5207\u6362\u6210\u529f", 0).show();
                }

                @Override
                public void onFailed() {
                    Logger.debug("D_Skin", "LoadSkin.onFailed:");
                    Toast.makeText(DebugActivity.this, "\u5207\u6362\u5931\u8d25", 0).show();
                }
            });
        } else {
            Toast.makeText(this, "\u5207\u6362\u5931\u8d25\uff0c\u76ae\u80a4\u6587\u4ef6\u4e0d\u5b58\u5728\u6216\u8005\u65e0\u53ef\u8bfb\u6743\u9650", 0).show();
            Logger.debug("D_Skin", "LoadSkin, skin file is not available:");
        }
    }

    /**
     * Edits the block threshold in a plain EditText, with one listener serving both buttons by
     * checking which. On OK the trimmed text is parsed as an int. Zero or more is saved, the
     * keyboard hidden, the dialog dismissed and the row updated with the stored value plus ms. A
     * negative number shows a warning. Text such as 12a, or an empty box, throws
     * NumberFormatException and shows an error. Cancel hides the keyboard and dismisses.
     */
    private void showBlockThresholdDialog() {
        final EditText thresholdEditText = new EditText(this);
        thresholdEditText.setText(String.valueOf(DebugPrefs.getBlockThreshold()));
        int padding = ScreenUtils.dp2px(10);
        thresholdEditText.setPadding(padding, padding, padding, padding);
        DialogInterface.OnClickListener thresholdDialogListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    try {
                        // For input " 250 ", trimming gives 250, which is stored and shown as
                        // 250ms.
                        int thresholdValue = Integer.parseInt(thresholdEditText.getText().toString().trim());
                        if (thresholdValue >= 0) {
                            DebugPrefs.setBlockThreshold(thresholdValue);
                            ToastHelper.getInstance().showInfo("\u4fee\u6539\u6210\u529f\uff0c\u91cd\u542fApp\u540e\u751f\u6548");
                            DebugActivity.this.hideKeyboard(thresholdEditText);
                            dialog.dismiss();
                            DebugActivity.this.editBlockThresholdItem.setRightDesc(DebugPrefs.getBlockThreshold() + "ms");
                            return;
                        }
                        // Reached only for negative numbers, because valid values return above and
                        // parse errors jump to the catch.
                        ToastHelper.getInstance().showWarning("\u8bf7\u8f93\u5165\u5927\u4e8e0\u7684\u6570\u5b57");
                    } catch (Exception e) {
                        ToastHelper.getInstance().showError("\u8f93\u5165\u6709\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                    }
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    DebugActivity.this.hideKeyboard(thresholdEditText);
                    dialog.dismiss();
                }
            }
        };
        new AlertDialog.Builder(this, R.style.Common_Dialog).setView(thresholdEditText).setTitle("\u4fee\u6539\u5361\u987f\u9608\u503c\uff08\u6beb\u79d2\uff09").setPositiveButton("\u786e\u5b9a", thresholdDialogListener).setNegativeButton("\u53d6\u6d88", thresholdDialogListener).create().show();
    }

    /**
     * Same flow as the threshold dialog, with two differences. An empty box means 0 instead of an
     * error. A valid value is written both to NetworkDebugConfig.netDataDelay, which takes effect
     * in this process, and to DebugPrefs for later launches.
     */
    private void showNetDelayDialog() {
        final EditText delayEditText = new EditText(this);
        delayEditText.setText(String.valueOf(NetworkDebugConfig.netDataDelay));
        int padding = ScreenUtils.dp2px(10);
        delayEditText.setPadding(padding, padding, padding, padding);
        DialogInterface.OnClickListener delayDialogListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    try {
                        String inputText = delayEditText.getText().toString().trim();
                        // Starts at 0, so an empty box stores 0 without going through parseInt.
                        int delayValue = 0;
                        if (!StringUtils.isEmpty((CharSequence) inputText)) {
                            delayValue = Integer.parseInt(inputText);
                        }
                        if (delayValue >= 0) {
                            NetworkDebugConfig.netDataDelay = delayValue;
                            DebugPrefs.setNetDataDelay((long) delayValue);
                            DebugActivity.this.hideKeyboard(delayEditText);
                            dialog.dismiss();
                            DebugActivity.this.editNetDataDelayItem.setRightDesc(NetworkDebugConfig.netDataDelay + "ms");
                            return;
                        }
                        ToastHelper.getInstance().showWarning("\u8bf7\u8f93\u5165\u5927\u4e8e0\u7684\u6570\u5b57");
                    } catch (Exception e) {
                        ToastHelper.getInstance().showError("\u8f93\u5165\u6709\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                    }
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    DebugActivity.this.hideKeyboard(delayEditText);
                    dialog.dismiss();
                }
            }
        };
        new AlertDialog.Builder(this, R.style.Common_Dialog).setView(delayEditText).setTitle("\u8bbe\u7f6e\u7f51\u7edc\u6570\u636e\u5ef6\u65f6\uff08\u6beb\u79d2\uff09").setPositiveButton("\u786e\u5b9a", delayDialogListener).setNegativeButton("\u53d6\u6d88", delayDialogListener).create().show();
    }

    /**
     * Hides the soft keyboard for the given field's window through the application's
     * InputMethodManager; a null field is ignored.
     */
    private void hideKeyboard(EditText editText) {
        if (editText != null) {
            ((InputMethodManager) Application.getInstance().getSystemService("input_method")).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Starts the activity class returned by WxEntryHelper.getEntryActivityClass with an int extra
     * of 4096; what that value triggers is decided by the target activity.
     */
    private void shareToWeixin() {
        Intent weixinShareIntent = new Intent();
        weixinShareIntent.setClass(this, WxEntryHelper.getEntryActivityClass());
        weixinShareIntent.putExtra("tencent_news_do_something_with_weixin", 4096);
        startActivity(weixinShareIntent);
    }

    private void showWeatherIntervalSetting() {
    }

    /**
     * Shows a 300 dp tall list of fixed entries in a plain dialog. Each entry is a code, a hyphen
     * and a name; the last entry is a cancel sentinel matched by exact string. The sentinel turns
     * random location off. Any other entry turns it on if needed and stores the code before the
     * first hyphen, so an entry 110108-<name> stores 110108. Either way the background broadcast
     * goes out at once, and the foreground broadcast and dismissal follow 500 ms later.
     */
    public void showRandomCity() {
        final Dialog dialog = new Dialog(this);
        ListView listView = new ListView(this);
        listView.setLayoutParams(new ViewGroup.LayoutParams(-1, ScreenUtils.dp2px(300)));
        dialog.setContentView(listView);
        final ArrayList<String> cityList = new ArrayList<>();
        cityList.add("110108-\u6d77\u6dc0\u533a");
        cityList.add("310101-\u9ec4\u6d66\u533a");
        cityList.add("440103-\u8354\u6e7e\u533a");
        cityList.add("441324-\u9f99\u95e8\u53bf");
        cityList.add("440304-\u798f\u7530\u533a");
        cityList.add("341702-\u8d35\u6c60\u533a");
        cityList.add("140723-\u548c\u987a\u663e");
        cityList.add("411723-\u5e73\u8206\u53bf");
        cityList.add("810101-\u4e2d\u897f\u533a");
        cityList.add("820101-\u6fb3\u95e8\u534a\u5c9b");
        cityList.add("610114-\u960e\u826f\u533a");
        cityList.add("\u53d6\u6d88\u6a21\u62df\u57ce\u5e02");
        // adapter.getItem(position) and cityList.get(position) refer to the same list, so the
        // click handler can use either.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this.appContext, R.layout.layout_single_text, cityList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("\u53d6\u6d88\u6a21\u62df\u57ce\u5e02".equals(cityList.get(position))) {
                    DebugActivity.this.randomLocationIcon = R.drawable.global_btn_single_box;
                    DebugPrefs.setRandomLocation(false);
                    DebugActivity.this.enableRandomLocationItem.getRightIcon().setImageResource(DebugActivity.this.randomLocationIcon);
                    ToastHelper.getInstance().showInfo("\u53d6\u6d88\u6a21\u62df\u57ce\u5e02\u6210\u529f");
                } else {
                    if (!DebugPrefs.isRandomLocation()) {
                        DebugActivity.this.randomLocationIcon = R.drawable.global_btn_single_box_selected;
                        DebugActivity.this.enableRandomLocationItem.getRightIcon().setImageResource(DebugActivity.this.randomLocationIcon);
                        DebugPrefs.setRandomLocation(true);
                    }
                    DebugPrefs.setRandomCityCode(((String) adapter.getItem(position)).split("-")[0]);
                    ToastHelper.getInstance().showInfo("\u57ce\u5e02\u6a21\u62df\u6210\u529f");
                }
                // Simulate background/foreground switch so the location is refreshed
                Intent locationUpdateIntent = new Intent();
                locationUpdateIntent.setAction("com.tencent.reading.enter.background");
                BroadcastHelper.sendBroadcast(Application.getInstance(), locationUpdateIntent);
                Application.getInstance().runOnUIThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        Intent completionIntent = new Intent();
                        completionIntent.setAction("com.tencent.reading.enter.forground");
                        BroadcastHelper.sendBroadcast(Application.getInstance(), completionIntent);
                        // The delayed Runnable checks isFinishing so it does not dismiss a dialog
                        // whose activity is already going away.
                        if (!DebugActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                }, 500L);
            }
        });
        listView.setAdapter(adapter);
        listView.setBackgroundColor(-16777216);
        dialog.show();
    }

    /**
     * Offers four choices: index 0 turns simulation off, and 1 to 3 turn it on. Every choice
     * stores a new fake IMEI of the form fake-<millis>-<index>, for example fake-<millis>-2 for
     * the third choice. For 1 to 3, the process exit is scheduled 1000 ms ahead first. Then a
     * clear-cache event is posted, the database is closed, images are evicted and user data
     * clearing starts, all before the delayed exit runs.
     */
    public void showSimulateNewUserDialog() {
        String[] choices = {"\u5173\u95ed", "\u7537", "\u5973", "\u65e0\u6027\u522b"};
        DialogInterface.OnClickListener choiceListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    DebugActivity.this.newUserIcon = R.drawable.global_btn_single_box;
                    DebugPrefs.setFakeImei("fake-" + System.currentTimeMillis() + "-" + which);
                    DebugPrefs.setSimulateNewUser(false);
                    DebugActivity.this.simulateNewUserItem.getRightIcon().setImageResource(DebugActivity.this.newUserIcon);
                    ToastHelper.getInstance().showInfo("\u5173\u95ed\u6a21\u62df\u65e0\u5916\u90e8\u6570\u636e\u65b0\u7528\u6237\u6210\u529f\uff0c\u8bf7\u6740\u6389\u8fdb\u7a0b\u91cd\u542f");
                    if (!DebugActivity.this.isFinishing()) {
                        dialog.dismiss();
                        return;
                    }
                    return;
                }
                // The icon and flag change only when simulation was off, so picking a second
                // choice while it is on only replaces the fake IMEI and runs the wipe.
                if (!DebugPrefs.isSimulateNewUser()) {
                    DebugActivity.this.newUserIcon = R.drawable.global_btn_single_box_selected;
                    DebugActivity.this.simulateNewUserItem.getRightIcon().setImageResource(DebugActivity.this.newUserIcon);
                    DebugPrefs.setSimulateNewUser(true);
                }
                String fakeImei = "fake-" + System.currentTimeMillis() + "-" + which;
                DebugPrefs.setFakeImei(fakeImei);
                ToastHelper.getInstance().showInfo("\u6a21\u62df\u65e0\u5916\u90e8\u6570\u636e\u65b0\u7528\u6237\u6210\u529f\uff0c,\u65b0\u7684\u8bbe\u5907imei\u4e3a" + fakeImei + ",  \u4e00\u79d2\u540e\u8fdb\u7a0b\u81ea\u6740");
                // Scheduled before the wipe steps below, so the one-second countdown includes the
                // time they take on the UI thread.
                Application.getInstance().runOnUIThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, 1000L);
                // The event is posted with SettingActivity as its source class, so subscribers see
                // it the same way as a clear-cache request from settings.
                ClearCacheEvent clearCacheEvent = new ClearCacheEvent(SettingActivity.class, 0);
                EventCenter.getInstance().post(clearCacheEvent);
                DatabaseHelper.getInstance().close();
                ImagePipelineFactory.getInstance().getImagePipeline().evictAll();
                DataCleaner.clearUserData();
                if (!DebugActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
            }
        };
        new AlertDialog.Builder(this, R.style.Common_Dialog).setItems(choices, choiceListener).setTitle("").create().show();
    }

    /**
     * Builds the managed server-switch confirmation for id 123123123 and returns null for any
     * other id. The dialog cannot be cancelled, so one of its two buttons always decides.
     * Confirming shows the progress dialog, marks the wipe as running, disables both server rows
     * and runs clearCacheAndRestart on an HttpTaskExecutor thread.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog = null;
        switch (id) {
            case 123123123:
                dialog = new AlertDialog.Builder(this, R.style.Common_Dialog).setTitle("\u8b66\u544a\uff01\uff01\uff01\uff01\uff01\uff01").setMessage("\u5207\u4e48?").setCancelable(false).setPositiveButton("  \u5207\u5427,\u90fd\u70e7\u7126\u4e86", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        DebugActivity.this.showProgressDialog();
                        DebugActivity.this.isClearingInProgress = true;
                        // Disabling both server rows stops another switch from being requested
                        // while the wipe runs.
                        DebugActivity.this.debugServerItem.setClickable(false);
                        DebugActivity.this.releaseServerItem.setClickable(false);
                        HttpTaskExecutor.execute(new NamedRunnable("DebugActivity_onCreateDialog") {
                            @Override
                            public void run() {
                                DebugActivity.this.clearCacheAndRestart();
                            }
                        }, 1);
                    }
                }).setNegativeButton("\u7b97\u4e86,\u7559\u4f5c\u7eaa\u5ff5\u4e5f\u597d\u554a", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Declining inverts curServerType, which undoes the change onClick made
                        // just before showing. A tap that set TEST from NORMAL returns it to
                        // NORMAL, and the reverse works the same way, because only two values are
                        // in play.
                        if (DebugActivity.curServerType == DebugActivity.SERVER_TYPE_NORMAL) {
                            DebugActivity.curServerType = DebugActivity.SERVER_TYPE_TEST;
                        } else {
                            DebugActivity.curServerType = DebugActivity.SERVER_TYPE_NORMAL;
                        }
                    }
                }).create();
                break;
            default:
                break;
        }
        return dialog;
    }

    /**
     * Creates the main selector and gives its bucket callback to RssDebugManager; every selection
     * dialog in onClick is built from this instance.
     */
    private void initBucketManager() {
        this.bucketSelector = new BucketSelector();
        RssDebugManager.getInstance().setBucketCallback(this.bucketSelector.getBucketCallback());
    }

    /**
     * A separate selector whose only job here is supplying the strategy callback to
     * RssDebugManager.
     */
    private void initSecondBucketManager() {
        this.secondBucketSelector = new BucketSelector();
        RssDebugManager.getInstance().setStrategyCallback(this.secondBucketSelector.getStrategyCallback());
    }

    /**
     * Shows one reused, non-cancelable progress dialog, built on the first call; nothing is shown
     * while the activity is finishing.
     */
    private void showProgressDialog() {
        if (!isFinishing()) {
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(this.activityContext, R.style.Common_Dialog);
                this.progressDialog.setCancelable(false);
                this.progressDialog.setMessage("\u5fcd\u7740\u70b9\uff0c\u5207\u7740\u5462");
            }
            this.progressDialog.show();
        }
    }

    /**
     * Dismisses only when the activity is not finishing and the dialog exists and is showing;
     * onDestroy handles the finishing case itself.
     */
    private void dismissProgressDialog() {
        if (!isFinishing() && this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * animate works as permission to show. The soso-server row fades in only when it is true and
     * the stored get-news source is soso or newomg; every other combination fades it out of view.
     * Each change is posted 100 ms later on the row, and is skipped when the row already has the
     * target visibility, so repeated calls do not replay the animation.
     */
    private void updateTestEntryVisibility(boolean animate) {
        if (animate && (DebugPrefs.getGetNewsSource().equals("soso") || DebugPrefs.getGetNewsSource().equals("newomg"))) {
            if (this.sosoServerItem.getVisibility() != 0) {
                this.sosoServerItem.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DebugActivity.this.sosoServerItem.setVisibility(0);
                        DebugActivity.this.sosoServerItem.startAnimation(AnimationUtils.loadAnimation(DebugActivity.this.appContext, R.anim.fade_in));
                    }
                }, 100L);
            }
        } else if (this.sosoServerItem.getVisibility() != 8) {
            this.sosoServerItem.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DebugActivity.this.sosoServerItem.setVisibility(8);
                    DebugActivity.this.sosoServerItem.startAnimation(AnimationUtils.loadAnimation(DebugActivity.this.appContext, R.anim.fade_out));
                }
            }, 100L);
        }
    }

    /**
     * Reads skip_patch from the sp_hotpatch preference file opened with MODE_MULTI_PROCESS, so
     * values written by another process are reloaded. When the key is absent, the patch counts as
     * skipped.
     */
    private boolean isHotpatchSkipped() {
        SharedPreferences prefs = getSharedPreferences("sp_hotpatch", MODE_MULTI_PROCESS);
        return prefs.getBoolean("skip_patch", true);
    }

    /**
     * Writes skip_patch with commit, which stores the file synchronously before returning, so a
     * process that reads the file next sees the new value.
     */
    private void setHotpatchSkipped(boolean skip) {
        SharedPreferences.Editor editor = getSharedPreferences("sp_hotpatch", MODE_MULTI_PROCESS).edit();
        editor.putBoolean("skip_patch", skip);
        editor.commit();
    }
}
