/*
 * Shows a debug settings screen whose rows either flip a runtime flag or expand an info panel.
 * initViews reads the current state of each flag (local DNS, logging, page-from flag,
 * favorite-to-WeChat button, hide-top preference) and sets the matching toggle icon. setListeners
 * then routes every row to onClick, which flips the flag and swaps the icon to match. onCreate
 * must call setContentView, initViews, setListeners in that order, then starts a one-second timer.
 * Until that timer fires, isColdTime blocks all row actions.
 */
package com.tencent.reading.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.debug.DebugHelperImpl;
import com.tencent.reading.kbcontext.replugin.facade.IRepluginService;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.ui.view.HeadPullRelativeLayout;
import com.tencent.reading.ui.view.SettingItemView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.config.HttpConfig;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own click listener; onClick tells rows apart by view id, so adding a row
 * needs both a listener in setListeners and a branch in onClick.
 */
public class SupriseDebugActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 空文本内容
     */
    private final String emptyText = "";

    private HeadPullRelativeLayout headPullLayout;
    private TitleBar titleBar;
    private SettingItemView headerItem;
    private SettingItemView dnsLocalItem;
    private SettingItemView networkCheckItem;
    private SettingItemView logItem;
    private SettingItemView buildInfoItem;
    private SettingItemView buildTimeItem;
    private SettingItemView debugFlagItem;
    private TextView buildInfoText;
    private ImageView dnsIcon;
    /**
     * Drawable ids last applied to the log and DNS toggles; they are recomputed on every flip
     * rather than read back.
     */
    private int logIconRes;
    private int dnsIconRes;
    private SettingItemView favorToWxItem;
    private SettingItemView repluginItem;
    private TextView repluginInfo;

    private SettingItemView prefItem;

    /**
     * The service is looked up on every call instead of cached, so each toggle read and write goes
     * through the manifest query.
     */
    private IShareService getShareService() {
        return AppManifest.getInstance().queryService(IShareService.class);
    }

    /**
     * 避免冷启动的时候多次点击
     */
    private Timer coldTimer = new Timer();
    /**
     * Starts true and is cleared by coldTimerTask about 1000 ms after onCreate; while true,
     * onClick skips every action but still reports the click. The write happens on the Timer's own
     * thread, not the UI thread.
     */
    public boolean isColdTime = true;

    /**
     * A one-shot task; it is scheduled once in onCreate and never rescheduled.
     */
    private TimerTask coldTimerTask = new TimerTask() {
        @Override
        public void run() {
            isColdTime = false;
        }
    };

    /**
     * Needs activity_debug already inflated, since every lookup here assumes the ids exist in that
     * layout.
     */
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        headPullLayout = (HeadPullRelativeLayout) findViewById(R.id.pull_root);

        headerItem = (SettingItemView) findViewById(R.id.debug_header);
        dnsLocalItem = (SettingItemView) findViewById(R.id.debug_dns_local);
        networkCheckItem = (SettingItemView) findViewById(R.id.debug_network_check);
        logItem = (SettingItemView) findViewById(R.id.mem_metrics_debug_log);
        debugFlagItem = (SettingItemView) findViewById(R.id.pagefrom_debug_flag);
        favorToWxItem = (SettingItemView) findViewById(R.id.favor_to_wx);
        buildInfoItem = (SettingItemView) findViewById(R.id.debug_build_info);
        buildTimeItem = (SettingItemView) findViewById(R.id.debug_build_time);
        long buildStamp = DeviceIdentities.getBuildStamp();
        // The pattern yields year-month-day hour:minute:second from the build stamp, shown with a
        // "Build:" prefix.
        String format = DeviceUtils2.formatTime("yyyy-MM-dd HH:mm:ss", buildStamp);
        buildTimeItem.setLeftDesc("Build:" + format);
        buildInfoText = (TextView) findViewById(R.id.debug_build_info_text);
        buildInfoText.setText(emptyText);
        repluginItem = (SettingItemView) findViewById(R.id.debug_replugin_info);
        repluginInfo = (TextView) findViewById(R.id.debug_replugin_info_text);

        prefItem = (SettingItemView) findViewById(R.id.search_pref);
        // Cached so the DNS branch of onClick can swap the icon without another lookup.
        dnsIcon = dnsLocalItem.getRightIcon();
        // The plugin dump is taken only here, so the panel shows the state at screen creation, not
        // at the moment it is expanded.
        fillRepluginInfo();

        // DNS状态
        if (HttpConfig.enableDnsLocal) {
            dnsIconRes = R.drawable.comment_toggle_on;
        } else {
            dnsIconRes = R.drawable.comment_toggle_off;
        }

        // log状态
        if (!DebugHelperService.PROXY.get().getNeedLog()) {
            logIconRes = R.drawable.comment_toggle_off;
        } else {
            logIconRes = R.drawable.comment_toggle_on;
        }
        logItem.getRightIcon().setImageResource(logIconRes);

        // debugFlag状态
        int debugFlagRes;
        if (!DebugHelperImpl.getInstance().isShowPageFrom()) {
            debugFlagRes = R.drawable.comment_toggle_off;
        } else {
            debugFlagRes = R.drawable.comment_toggle_on;
        }
        debugFlagItem.getRightIcon().setImageResource(debugFlagRes);

        // favor2Wx状态
        if (!getShareService().getFavorToWXBtnShowStatus()) {
            favorToWxItem.getRightIcon().setImageResource(R.drawable.comment_toggle_off);
        } else {
            favorToWxItem.getRightIcon().setImageResource(R.drawable.comment_toggle_on);
        }

        // 隐藏置顶状态
        if (!ConfigPrefs.isHideTop()) {
            prefItem.getRightIcon().setImageResource(R.drawable.comment_toggle_off);
        } else {
            prefItem.getRightIcon().setImageResource(R.drawable.comment_toggle_on);
        }
        dnsIcon.setImageResource(dnsIconRes);
        // Pads the title bar for immersive mode; the last argument adds no extra offset.
        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);
    }

    private void setListeners() {
        dnsLocalItem.setOnClickListener(this);
        headerItem.setOnClickListener(this);
        networkCheckItem.setOnClickListener(this);
        logItem.setOnClickListener(this);
        debugFlagItem.setOnClickListener(this);
        buildInfoItem.setOnClickListener(this);
        favorToWxItem.setOnClickListener(this);
        prefItem.setOnClickListener(this);
        repluginItem.setOnClickListener(this);

        // The title bar's back button leaves the screen the same way the hardware back key does in
        // onKeyUp.
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * 填充并折叠与展开构建信息
     */
    private void toggleBuildInfo() {
        // Rebuilds the whole text on every click, including the click that collapses the panel, so
        // it always reflects the current values.
        String gitInfo = FileUtil2.readAssetText("git.ini");
        String versionCode = DeviceIdentities.getVersionCode() + "";
        String versionName = DeviceIdentities.getVersionName();
        PackageManager pm = getPackageManager();
        ApplicationInfo ai = null;
        // If the package lookup fails, the exception is only printed and targetVersion stays 0 in
        // the output.
        try {
            ai = pm.getApplicationInfo("com.tencent.reading", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int targetVersion = 0;
        if (ai != null) {
            targetVersion = ai.targetSdkVersion;
        }
        StringBuilder sb = new StringBuilder();
        // One label:value pair per line; the git asset text is trimmed so its own trailing
        // newlines do not add blank lines.
        sb.append("targetSdkVersion:").append(targetVersion).append("\n")
                .append("versionCode:").append(versionCode).append("\n")
                .append("versionName:").append(versionName).append("\n")
                .append(gitInfo.trim()).append("\n")
                .append("isPatchVer:").append(DeviceIdentities.isPatchVersion()).append("\n")
                .append("classloader:").append(getClassLoader()).append("\n")
                .append("fixchannel:").append(DeviceUtils2.getChannelName()).append("\n")
                .append("viola sdk version: 0.1.3.2").append("\n")
                .append("log:").append(DebugHelperImpl.getInstance().getDebugInfo()).append("\n")
                .append("note:this is newframework");
        buildInfoText.setText(sb.toString());

        // VISIBLE turns to GONE; any other state (GONE or INVISIBLE) turns to VISIBLE.
        if (buildInfoText.getVisibility() == View.VISIBLE) {
            buildInfoText.setVisibility(View.GONE);
        } else {
            buildInfoText.setVisibility(View.VISIBLE);
        }
    }

    private void fillRepluginInfo() {
        repluginInfo.setText(AppManifest.getInstance().queryService(IRepluginService.class).dump());
    }

    /**
     * Only visibility changes; the text stays what fillRepluginInfo set during initViews.
     */
    private void toggleRepluginInfo() {
        repluginInfo.setVisibility(repluginInfo.getVisibility() == View.VISIBLE ? View.GONE
                : View.VISIBLE);
    }

    /**
     * Uses fields assigned in initViews, so it relies on initViews having run first.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();

        headerItem.applyTheme(this);
        dnsLocalItem.applyTheme(this);
        networkCheckItem.applyTheme(this);
        logItem.applyTheme(this);
        favorToWxItem.applyTheme(this);
        buildInfoItem.applyTheme(this);
        buildTimeItem.applyTheme(this);

        headPullLayout.setBackgroundColor(getResources().getColor(R.color.night_mode_background_color));
        dnsLocalItem.setBackgroundResource(R.drawable.item_background_top_selector);
        headerItem.setBackgroundResource(R.drawable.item_background_selector);
        networkCheckItem.setBackgroundResource(R.drawable.item_background_selector);
        buildInfoItem.setBackgroundResource(R.drawable.item_background_second_selector);
        buildTimeItem.setBackgroundResource(R.drawable.item_background_selector);
        logItem.setBackgroundResource(R.drawable.item_background_selector);
        favorToWxItem.setBackgroundResource(R.drawable.item_background_selector);

        repluginItem.setBackgroundResource(R.drawable.item_background_second_selector);

        // Background is set while keeping the text view's padding, which setBackgroundResource
        // could otherwise reset.
        themeSettingsHelper.setBackgroundPreservePadding(this, buildInfoText, R.drawable.item_background_second_selector);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is told about the event before dispatch and again after it, with the
        // dispatch result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false);
        return result;
    }

    @Override
    public void onClick(View cur) {
        // Actions run only after the cold-start delay and when the click is not rapid; an ignored
        // click still reaches the collector at the end.
        if (!isColdTime && !DeviceUtils2.isRapidClick()) {
            int id = cur.getId();
            if (id == R.id.debug_dns_local) {
                // The icon is picked from the old value, then the flag is flipped and passed on.
                // Example: enableDnsLocal false gives the on icon, the flag becomes true, and
                // setEnableDnsLocal(true) is called.
                if (!HttpConfig.enableDnsLocal) {
                    dnsIconRes = R.drawable.comment_toggle_on;
                } else {
                    dnsIconRes = R.drawable.comment_toggle_off;
                }
                dnsIcon.setImageResource(dnsIconRes);
                HttpConfig.enableDnsLocal = !HttpConfig.enableDnsLocal;
                DebugHelperService.PROXY.get().setEnableDnsLocal(HttpConfig.enableDnsLocal);
            } else if (id == R.id.debug_build_info) {
                toggleBuildInfo();
            } else if (id == R.id.debug_replugin_info) {
                toggleRepluginInfo();
            } else if (id == R.id.debug_network_check) {
                // 网络状态检查
                Router.route(this, "/detail/web/browse")
                        .addParam("com.tencent.reading.url", "https://ping.netcheck.example/r.feed.example")
                        .addParam("com.tencent.reading.from", "debug_activity")
                        .addParam("com.tencent.reading.newsdetail", "网络状况检查")
                        .putBoolean("com.tencent.reading.show_title", true)
                        .start();
            } else if (id == R.id.mem_metrics_debug_log) {
                // Reads the proxy's current state, writes the opposite, then shows the icon for
                // the new state.
                if (DebugHelperService.PROXY.get().getNeedLog()) {
                    DebugHelperService.PROXY.get().setNeedLog(false);
                    logIconRes = R.drawable.comment_toggle_off;
                } else {
                    DebugHelperService.PROXY.get().setNeedLog(true);
                    logIconRes = R.drawable.comment_toggle_on;
                }
                logItem.getRightIcon().setImageResource(logIconRes);
            } else if (id == R.id.pagefrom_debug_flag) {
                // isOpen is the new state: currently shown means isOpen is false, so the off icon
                // is set and showing is turned off.
                boolean isOpen = !DebugHelperImpl.getInstance().isShowPageFrom();
                int iconRes = !isOpen ? R.drawable.comment_toggle_off : R.drawable.comment_toggle_on;
                debugFlagItem.getRightIcon().setImageResource(iconRes);
                DebugHelperImpl.getInstance().setShowPageFrom(isOpen);
            } else if (id == R.id.favor_to_wx) {
                // The share service holds the state, so each branch writes the new value and sets
                // the icon matching it.
                if (!getShareService().getFavorToWXBtnShowStatus()) {
                    getShareService().setFavorToWXBtnShowStatus(true);
                    favorToWxItem.getRightIcon().setImageResource(R.drawable.comment_toggle_on);
                } else {
                    getShareService().setFavorToWXBtnShowStatus(false);
                    favorToWxItem.getRightIcon().setImageResource(R.drawable.comment_toggle_off);
                }
            } else if (id == R.id.search_pref) {
                boolean hideTop = ConfigPrefs.isHideTop();
                ImageView prefIcon = prefItem.getRightIcon();
                // The icon shows the value after the flip, so a current true sets the off icon and
                // then stores false.
                if (hideTop) {
                    prefIcon.setImageResource(R.drawable.comment_toggle_off);
                } else {
                    prefIcon.setImageResource(R.drawable.comment_toggle_on);
                }
                hideTop = !hideTop;
                ConfigPrefs.setHideTop(hideTop);
            }
        }
        // Runs for every click, including those blocked by the guard above.
        EventCollector.getInstance().onViewClicked(cur);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        initViews();
        setListeners();
        // One-shot delay of 1000 ms; when it fires, isColdTime becomes false and stays false for
        // the rest of this activity.
        coldTimer.schedule(coldTimerTask, 1000);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release and consumed by returning true, so the base class never
        // sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quitActivity();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer's thread, so a task still pending at destroy never runs.
        if (coldTimer != null) {
            coldTimer.cancel();
        }
    }

}
