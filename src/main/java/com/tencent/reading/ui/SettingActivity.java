/*
 * Builds and runs the app's settings screen: text size, photo display mode, image quality, push
 * and message-push switches, welfare switch, cache clearing, login/logout, update check and
 * entries to other pages. onCreate reads the launch extras and then calls initViews, bindListeners
 * and loadCacheSize in that order. initViews looks up every view, draws each switch from stored
 * preferences and remote config, and ends with refreshSelections. Clicks and radio changes write
 * SettingInfo or ConfigPrefs at once and report an event; the welfare switch is only synced to
 * other components and the server in onPause. FontSizeSetting calls updateSetting as an observer,
 * and RssSignalEvent posts refresh the text-size label while the activity lives.
 */
package com.tencent.reading.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.lib.skin.attr.CustomAttr;
import com.tencent.mtt.browser.push.ui.PushAppListStore;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.cleanup.CacheCleaner;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.event.WelfareSwitchEvent;
import com.tencent.reading.event.channel.ClearCacheEvent;
import com.tencent.reading.framework.reddot.RedDotManager;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.model.pojo.user.SettingSwitchParam;
import com.tencent.reading.module.home.main.Navigate.NavigateManager;
import com.tencent.reading.module.upgrade.RdmUpgradeChecker;
import com.tencent.reading.oem.OemConfig;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.push.msgpush.MsgPushSwitchRequest;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.revelope.facade.IEnvelopeManagerService;
import com.tencent.reading.rss.event.RssSignalEvent;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.SettingPrefs;
import com.tencent.reading.startup.boot.PushReporter;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.event.SettingsListener;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.CheckUpdateView;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.ui.view.ObservableScrollView;
import com.tencent.reading.ui.view.ScrollPositionListener;
import com.tencent.reading.ui.view.SegmentedGroup;
import com.tencent.reading.ui.view.SettingItemView;
import com.tencent.reading.ui.view.ViewTag;
import com.tencent.reading.user.logout.LogoutDialogs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.bizmodule.news.web.activity.entity.UserActivityModel;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.download.filedownload.FileDownloadManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.imagelib.ImageLoader2;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 设置页的activity，包含检查更新等各项设置
 * @see com.tencent.reading.ui.view.CheckUpdateView
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, SettingsListener, ViewTag {

    /**
     * Defers opening the clear-cache dialog through the message queue; a weak reference is used so
     * the handler does not keep the activity reachable.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<SettingActivity> activityRef;

        ActivityHandler(SettingActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SettingActivity activity = (SettingActivity) activityRef.get();
            // Only message 1024 is handled, matching the clear-cache dialog id in onCreateDialog.
            // Any exception from showDialog is swallowed, including when the referent has already
            // been collected.
            if (msg.what == 1024) {
                try {
                    activity.showDialog(1024);
                } catch (Exception e) {
                }
            }
        }
    }

    private SparseIntArray fontSizeCodes = new SparseIntArray();
    public TextView mClearCacheSize;
    private List<Integer> selectedIds = new ArrayList(2);
    private CheckUpdateView checkUpdateView = null;
    public ObservableScrollView SettingScrollView = null;
    private ActivityHandler messageHandler = null;

    /**
     * Taken from the "check_update" extra. 1 scrolls to the bottom and starts the update download
     * once; 2 only scrolls; 0, the default, does neither.
     */
    private int checkUpdateMode = 0;
    /**
     * Guards mode 1 so the download starts only once, even though refreshSelections runs again on
     * every updateSetting callback.
     */
    private boolean checkUpdateShown = false;
    private Context appContext = null;
    protected ActivityStack appHelper = null;
    private RemoteConfig remoteConfig = null;
    private SettingInfo settingInfo;
    /**
     * Shared across clicks: each click reports this same object. Its key_setting_click value stays
     * in place until a later branch overwrites it.
     */
    private Properties reportProperties = null;
    private int imageQualityIconRes;
    private int pushIconRes;
    private int messagePushIconRes;
    private int welfareState = -1;
    private boolean loggedIn = false;
    private boolean textSizeInitialized = false;
    /**
     * Current state of the welfare switch, flipped by each click on the welfare icon.
     */
    private boolean welfareSwitchOn;
    /**
     * Last value propagated to other components; onPause compares it with welfareSwitchOn to
     * decide whether anything has to be sent.
     */
    private boolean welfareSwitchSaved;
    private View backgroundView;
    private SettingItemView clearCacheItem;
    private SettingItemView aboutItem;
    private SettingItemView feedbackItem;
    private SettingItemView debugItem;
    private SettingItemView userActivityItem;
    private SettingItemView privacyItem;
    private SettingItemView accountLogoutItem;
    private TextView logoutText;
    private SettingItemView primaryItem;
    private SettingItemView textSizeItem;
    private SettingItemView lockScreenItem;
    private SettingItemView imageQualityItem;
    private SettingItemView welfareItem;
    private View pushSwitchContainer;
    private ImageView pushSwitchIcon;
    private ImageView messagePushIcon;
    private ImageView imageQualityIcon;
    private ImageView welfareIcon;
    private ImageView topShadow;
    private ImageView bottomShadow;
    private RadioButton photoModeFirstRadio;
    private RadioButton photoModeSecondRadio;
    private TitleBar titleBar;
    private LinearLayout debugLayout;
    private LinearLayout activityContainer;
    /**
     * Value of the "from_where" extra; 1 makes quitActivity go back to the splash activity.
     */
    private int fromWhere;
    private boolean backKeyBlocked;

    /**
     * Refreshes red-dot holder 7 before launching, so the badge state is updated as the page
     * opens.
     */
    public static void startActivity(Context context, int fromWhere) {
        RedDotManager.getInstance().refreshHolder(7);
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("from_where", fromWhere);
        context.startActivity(intent);
    }

    /**
     * The factory may return null, in which case nothing is shown and null is returned. Confirm
     * and cancel are both reported under "boss_setting_logout" with their own action value.
     */
    private Dialog showLogoutDialog() {
        Dialog dialog = LogoutDialogs.createLogoutDialog(this, new LogoutDialogs.LogoutCallback() {
            @Override
            public void onConfirm() {
                Properties prop = new PropertiesSafeWrapper();
                prop.put("action", "confirm");
                BossReporter.trackEventWithProperties(SettingActivity.this, "boss_setting_logout", prop);
                // Closes this page first, then tells the feeds service that the user logged out.
                quitActivity();
                //用户确认退出登录，通知feeds
                AppManifest.getInstance().queryService(IFeedsService.class).hasDoLogout(true);
            }

            @Override
            public void onCancel() {
                Properties prop = new PropertiesSafeWrapper();
                prop.put("action", "cancel");
                BossReporter.trackEventWithProperties(SettingActivity.this, "boss_setting_logout", prop);
            }
        });
        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Builds the confirmation shown before a push switch is turned off. isPushBtn is true for the
     * general push switch (dialog 1043) and false for message push (1044). Cancel leaves the
     * switch on; confirm turns it off through onConfirmDialog. Both then dismiss the dialog by its
     * id.
     */
    private Dialog createConfirmDialog(int dialogId, int messageResId, boolean isPushBtn) {
        return new CustomCommonDialog(this).setTitle(getResources().getString(R.string.clear_cache_dialog_title_tip)).setMessage(getResources().getString(messageResId)).setCancelButton(getResources().getString(R.string.comment_tip_re_edit), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancelDialog(isPushBtn);
                dismissDialog(dialogId);
                EventCollector.getInstance().onViewClicked(view);
            }
        }).setConfirmButton(getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirmDialog(isPushBtn);
                dismissDialog(dialogId);
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    /**
     * Measures the cache size on a single pool thread and shows it on the main thread. The chain
     * is bound to DESTROY, so a result that arrives after the activity is gone is dropped instead
     * of touching dead views. Errors are ignored and leave the label unchanged.
     */
    private void loadCacheSize() {
        Single.create(new SingleOnSubscribe<Double>() {
            @Override
            public void subscribe(SingleEmitter<Double> e) throws Exception {
                e.onSuccess(CacheCleaner.getCacheSize());
            }
        }).subscribeOn(ThreadPoolSchedulers.fromPool(1, "CleanUtil_getCacheSize")).compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Double>() {
            @Override
            public void accept(Double cacheSize) {
                onCacheSize(cacheSize);
            }

            public void onCacheSize(Double cacheSize) {
                // One decimal place, so a size of 12.36 is shown as "12.4" inside the
                // clear_cache_text template.
                DecimalFormat format = new DecimalFormat("0.0");
                SettingActivity.this.mClearCacheSize.setText(String.format(SettingActivity.this.getResources().getString(R.string.clear_cache_text), new Object[]{format.format(cacheSize)}));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                onCacheSizeError(throwable);
            }

            public void onCacheSizeError(Throwable throwable) {
            }
        });

        // Runs right away, not after the size arrives. welfareIcon must already be bound, which
        // onCreate ensures by calling initViews first.
        updateWelfareSwitch(true);
    }

    /**
     * Pushes the current settingInfo into FontSizeSetting before reporting, so other readers see
     * the new size. The local broadcast and the RssSignalEvent both announce the change; this
     * activity also receives the event and relabels textSizeItem through textSizeChange.
     */
    private void reportFontSize(int setting) {
        FontSizeSetting.getInstance().updateData(this.settingInfo);
        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("from", "0");
        prop.setProperty("key_setting_click", "setting_textsize");
        prop.setProperty("font_size", setting + "");
        BossReporter.trackEventWithProperties(this, "boss_setting_click", prop);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent().setAction("com.tencent.reading.textsizechange"));
        EventBus.getInstance().post(new RssSignalEvent(getClass()));
    }

    /**
     * main selects the general push event id; otherwise the message-push event is reported and a
     * MsgPushSwitchRequest is also submitted over HTTP.
     */
    private void reportPushSetting(String ifPush, String action, boolean main) {
        String eventId;
        if (main) {
            eventId = "boss_setting_push";
        } else {
            eventId = "boss_message_setting_push";
        }
        Properties prop = new PropertiesSafeWrapper();
        prop.put("if_push", ifPush);
        prop.put("action", action);
        BossReporter.trackEventWithProperties(this, eventId, prop);
        if (!main) {
            MsgPushSwitchRequest request = new MsgPushSwitchRequest();
            ThreadPoolHelper.submitHttpRequest(request, request.createResponseListener());
        }
    }

    /**
     * Does nothing at all while welfare is disabled by remote config, not even the icon update.
     * With fromUiInit it loads the stored flag (default true) into both fields, so onPause sees no
     * change. Otherwise it flips the flag, stores it in ConfigPrefs and reports it. Two clicks
     * store the preference twice, but they leave on equal to saved, so onPause sends nothing.
     */
    private void updateWelfareSwitch(boolean fromUiInit) {
        if (!AppManifest.getInstance().queryService(IWelfareService.class).getDisableWelfareFromRemote()) {
            if (fromUiInit) {
                welfareSwitchOn = welfareSwitchSaved = ConfigPrefs.getConfigBooleanOrDefault("welfare_switch_for_all", true);

                RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
                // Shows the extra description image with the envelope's settings URL only when
                // remote config has an envelope section.
                if (remoteConfig != null && remoteConfig.getEnvelope() != null && welfareItem != null) {
                    welfareItem.setLeftDesc2ImageVisible(true, remoteConfig.getEnvelope().welfareSettingUrl);
                }
            } else {
                welfareSwitchOn = !welfareSwitchOn;
                ConfigPrefs.setConfigBoolean("welfare_switch_for_all", welfareSwitchOn);
                UserActionReporter.create().setArea("list_setting").setRef(ParamsFactory.createParams100201()).setElementInfo(ElementInfoFactory.buttonElement("welfare_button", "")).addParam("state", welfareSwitchOn ? "on" : "off").send();
            }
            welfareIcon.setBackgroundResource(welfareSwitchOn ? 2131231940 : R.drawable.settings_button_off);
        }
    }

    /**
     * Reads a flag from a multi-process preferences file, so a value written by another process of
     * the app is visible here.
     */
    private boolean isLockScreenLoaded() {
        return getSharedPreferences("com.mma.mobile.appsetting", Context.MODE_MULTI_PROCESS).getBoolean("lockScreenLoaded", false);
    }

    /**
     * Order matters here. Each update helper needs the views found just before it, and
     * refreshSelections runs last because it sets the push icons and photo radios. The radio
     * groups get their listener before refreshSelections checks buttons, so a change in the
     * checked button there also goes through onCheckedChanged.
     */
    private void initViews() {
        messageHandler = new ActivityHandler(this);
        activityContainer = findViewById(R.id.setting_user_activity_container);
        debugLayout = findViewById(R.id.setting_debug_container);
        titleBar = findViewById(R.id.setting_title);
        titleBar.getTitleTextView().setTextColor(Color.parseColor("#303030"));
        titleBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_bar_title_text_size));

        SettingScrollView = (ObservableScrollView) findViewById(R.id.settings_scrollview);

        textSizeItem = findViewById(R.id.setting_textsize);
        textSizeItem.setOnClickListener(this);
        // Placed right after textSizeItem is found, because textSizeChange returns early while
        // that view is null.
        textSizeChange();
        accountLogoutItem = (SettingItemView) findViewById(R.id.setting_accoutn_logout);
        accountLogoutItem.setOnClickListener(this);
        imageQualityItem = findViewById(R.id.setting_image_quality_container);
        imageQualityIcon = ( findViewById(R.id.image_quality_btn_background));
        imageQualityIcon.setOnClickListener(this);
        updateImageQuality();
        pushSwitchIcon = findViewById(R.id.push_button);
        pushSwitchIcon.setOnClickListener(this);
        pushSwitchContainer = findViewById(R.id.setting_push_container);
        messagePushIcon = findViewById(R.id.msg_push_button);
        messagePushIcon.setOnClickListener(this);
        updatePushSwitchVisibility();

        SegmentedGroup segmentedGroup = (SegmentedGroup) findViewById(R.id.setting_fontsize_segment);
        segmentedGroup.setOnCheckedChangeListener(this);


        clearCacheItem = findViewById(R.id.setting_clearcache);
        mClearCacheSize = findViewById(R.id.clear_cache_size);
        aboutItem = findViewById(R.id.setting_about);
        feedbackItem = findViewById(R.id.setting_feedback);
        checkUpdateView = findViewById(R.id.setting_checkupdate);
        debugItem = findViewById(R.id.setting_debug);
        userActivityItem = findViewById(R.id.setting_user_activity);
        privacyItem = findViewById(R.id.setting_privacy);
        topShadow = (ImageView) findViewById(R.id.setting_top_shadow);
        bottomShadow = (ImageView) findViewById(R.id.setting_bottom_shadow);

        SegmentedGroup photoModeRadioGroup = (SegmentedGroup) findViewById(R.id.photo_show_mode_radio_group);
        photoModeRadioGroup.setOnCheckedChangeListener(this);
        photoModeFirstRadio = (RadioButton) findViewById(R.id.choose_one);
        photoModeSecondRadio = (RadioButton) findViewById(R.id.choose_two);


        primaryItem = findViewById(R.id.setting_primary);
        logoutText = (TextView) findViewById(R.id.setting_account_btn_text);
        lockScreenItem = findViewById(R.id.setting_locker);
        updateLockScreenVisibility();
        welfareItem = findViewById(R.id.setting_envelope);
        welfareIcon = findViewById(R.id.welfare_btn_background);
        welfareIcon.setOnClickListener(this);
        updateWelfareVisibility();

        // The update-check row and its divider are shown only when prefs allow it, the OEM config
        // is ready and the channel is not a special one; otherwise both are hidden.
        if (!ConfigPrefs.shouldShowCheckUpdate() || !OemConfig.getInstance().ready || OemConfig.getInstance().isSpecialChannel()) {
            checkUpdateView.setVisibility(View.GONE);
            findViewById(R.id.setting_checkupdate_bottom).setVisibility(View.GONE);
        } else {
            checkUpdateView.setVisibility(View.VISIBLE);
            findViewById(R.id.setting_checkupdate_bottom).setVisibility(View.VISIBLE);
        }
        // The debug section appears on debuggable builds or when the debug helper reports an RDM
        // build.
        if (DeviceUtils2.isDebuggable() || DebugHelperService.PROXY.get().isRdm()) {
            debugLayout.setVisibility(View.VISIBLE);
        } else {
            debugLayout.setVisibility(View.GONE);
        }

        refreshSelections();
        RedDotManager.getInstance().refreshHolder(7);
        updateActivityEntry();

        subscribeTextSizeEvent();
    }

    /**
     * Keeps the text-size label in step with size changes posted by any screen, this one included.
     * The subscription is bound to DESTROY and delivers on the main thread.
     */
    private void subscribeTextSizeEvent() {
        EventBus.getInstance().toObservable(RssSignalEvent.class)
                .compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RssSignalEvent>() {
                    @Override
                    public void accept(RssSignalEvent rssSignalEvent) {
                        onRssSignal(rssSignalEvent);
                    }

                    public void onRssSignal(RssSignalEvent event) {
                        textSizeChange();
                    }
                });
    }

    /**
     * Leaves everything unchanged when either view is missing or remote config is null. Otherwise
     * the row is shown only when image quality is enabled remotely (value 1), and the icon
     * reflects the stored non-Wi-Fi picture mode.
     */
    private void updateImageQuality() {
        if (imageQualityItem != null && imageQualityIcon != null) {
            RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            if (remoteConfig != null) {
                if (remoteConfig.getImageQualityEnable() == 1) {
                    imageQualityItem.setVisibility(View.VISIBLE);
                    imageQualityIconRes = ConfigPrefs.isNotWifiPicMode() ? 2131231940 : R.drawable.settings_button_off;
                    imageQualityIcon.setImageResource(imageQualityIconRes);
                } else {
                    imageQualityItem.setVisibility(View.GONE);
                }
            }
        }
    }

    private void updatePushSwitchVisibility() {
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (remoteConfig != null && pushSwitchContainer != null) {
            if (1 != AppManifest.getInstance().queryService(IPushService.class).isAllowMsgPush()) {
                pushSwitchContainer.setVisibility(View.GONE);
            } else {
                pushSwitchContainer.setVisibility(View.VISIBLE);
            }

            if (1 != AppManifest.getInstance().queryService(IPushService.class).showMsgPushSwitch()) {
                pushSwitchContainer.setVisibility(View.GONE);
            } else {
                pushSwitchContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The lock-screen entry is visible only when the remote enable flag and the loaded flag are
     * both true in the shared preferences file. Any exception is printed and leaves the current
     * visibility in place.
     */
    private void updateLockScreenVisibility() {
        try {
            boolean fromRemote = getSharedPreferences("com.mma.mobile.appsetting", Context.MODE_MULTI_PROCESS).getBoolean("sp_key_is_remote_enable_lock_screen", false);
            if (fromRemote) {
                if (isLockScreenLoaded()) {
                    lockScreenItem.setVisibility(View.VISIBLE);
                } else {
                    lockScreenItem.setVisibility(View.GONE);
                }
            } else {
                lockScreenItem.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The row and its switch icon are shown or hidden together, following the same remote flag
     * that makes updateWelfareSwitch do nothing.
     */
    private void updateWelfareVisibility() {
        if (AppManifest.getInstance().queryService(IWelfareService.class).getDisableWelfareFromRemote()) {
            welfareItem.setVisibility(View.GONE);
            welfareIcon.setVisibility(View.GONE);
        } else {
            welfareItem.setVisibility(View.VISIBLE);
            welfareIcon.setVisibility(View.VISIBLE);
        }
    }


    private void openLockScreen() {
        IPushService service = AppManifest.getInstance().queryService(IPushService.class);
        service.startLockScreenActivity();
    }

    /**
     * Several clickable views get their listener here rather than in initViews; all of them
     * resolve through the same onClick dispatch.
     */
    private void bindListeners() {
        this.lockScreenItem.setOnClickListener(this);
        this.clearCacheItem.setOnClickListener(this);
        this.aboutItem.setOnClickListener(this);
        this.feedbackItem.setOnClickListener(this);
        this.debugItem.setOnClickListener(this);
        this.userActivityItem.setOnClickListener(this);
        this.privacyItem.setOnClickListener(this);
        this.logoutText.setOnClickListener(this);
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        // Picks a shadow mode from the scroll offset. Example: viewport 800, content 2000. y = 0
        // gives mode 1, y = 500 gives mode 2 (1300 < 2000), and y = 1200 gives mode 3 (2000 >=
        // 2000).
        SettingScrollView.setScrollViewListener(new ScrollPositionListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (y == 0) {
                    showShadow(1);
                } else if (y > 0 && scrollView.getHeight() + y < scrollView.getChildAt(0).getMeasuredHeight()) {
                    showShadow(2);
                } else if (y > 0 && scrollView.getHeight() + y >= scrollView.getChildAt(0).getMeasuredHeight()) {
                    showShadow(3);
                }
            }
        });
    }

    /**
     * Re-reads SettingInfo and redraws the text-size radios, the photo mode radios and both push
     * icons. It runs from initViews and again on each updateSetting callback.
     */
    private void refreshSelections() {
        if (checkUpdateMode == 1) {
            if (!checkUpdateShown) {
                // Posted so the scroll happens after layout. 130 is View.FOCUS_DOWN, which scrolls
                // to the bottom where the update view sits.
                SettingScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        SettingScrollView.fullScroll(130);
                    }
                });
                checkUpdateView.startDownload();
                checkUpdateShown = true;
            }
        } else if (checkUpdateMode == 2) {
            SettingScrollView.post(new Runnable() {
                @Override
                public void run() {
                    SettingScrollView.fullScroll(130);
                }
            });
        }
        settingInfo = FontSizeSetting.getInstance().getSettingInfo();
        RadioButton radio_normal = (RadioButton) findViewById(R.id.setting_normal);
        RadioButton radio_big = (RadioButton) findViewById(R.id.setting_big);
        RadioButton radio_super = (RadioButton) findViewById(R.id.setting_super);
        // On "plus" devices only the third radio stays, relabelled with big_text_plus.
        if (DeviceIdentities.isPlus()) {
            radio_normal.setVisibility(View.GONE);
            radio_big.setVisibility(View.GONE);
            radio_super.setText(AppGlobals.getApplication().getResources().getText(R.string.big_text_plus));
        }
        // Sizes map 1 to big and 2 to super; 0 or any other value checks normal.
        if (settingInfo.getTextSize() != 0) {
            if (settingInfo.getTextSize() == 1) {
                radio_big.setChecked(true);
            } else if (settingInfo.getTextSize() == 2) {
                radio_super.setChecked(true);
            } else {
                radio_normal.setChecked(true);
            }
        } else {
            radio_normal.setChecked(true);
        }
        RemoteConfigV2 photoConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        String photoModel = photoConfig != null ? photoConfig.getPhotosDisplayModeNew() : null;
        // A stored show type of "-1" falls back to the remote display mode. "0" checks the first
        // radio; any other value, including null when remote config is missing, checks the second.
        String showType = !"-1".equals(ConfigPrefs.getPhotoShowType()) ? ConfigPrefs.getPhotoShowType() : photoModel;
        if ("0".equals(showType)) {
            photoModeFirstRadio.setChecked(true);
        } else {
            photoModeSecondRadio.setChecked(true);
        }
        this.settingInfo = FontSizeSetting.getInstance().getSettingInfo();
        if (this.settingInfo.isIfPush()) {
            this.pushIconRes = 2131231940;
        } else {
            this.pushIconRes = R.drawable.settings_button_off;
        }
        this.pushSwitchIcon.setImageResource(this.pushIconRes);
        if (settingInfo.isIfMessagePush()) {
            messagePushIconRes = 2131231940;
        } else {
            messagePushIconRes = R.drawable.settings_button_off;
        }
        messagePushIcon.setImageResource(messagePushIconRes);
    }

    /**
     * Reports the mode now stored in ConfigPrefs, so it must run after setPhotoShowType. It then
     * broadcasts "notify_all_channel_action" through the application context.
     */
    private void notifyPhotoModeChanged() {
        Properties prop = new PropertiesSafeWrapper();
        prop.put("photo_display_mode", ConfigPrefs.getPhotoShowType());
        BossReporter.trackEventWithProperties(this, "boss_photo_display_mode", prop);
        Intent mIntent = new Intent("notify_all_channel_action");
        BroadcastHelper.sendBroadcastSafely(appContext, mIntent);
    }

    /**
     * Opens the login dialog as a new task, with the tips flag set and login source 2.
     */
    private void openLoginDialog() {
        Router.route(this, "/login/dialog").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putBoolean("com.tencent.reading.login_is_show_tips", true).putInt("com.tencent.reading.login_from", 2).dispatch();
    }

    /**
     * Returns without change when remote config is null. The entry stays visible with the new-user
     * background whenever an open activity exists and has not been shown yet, whether or not the
     * app wall is valid. Without such an activity the entry is hidden, and the whole container is
     * hidden too when the app wall is also not valid.
     */
    private void updateActivityEntry() {
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (remoteConfig == null) {
            return;
        }
        UserActivityModel activity = remoteConfig.getActivity();
        // Valid only outside the splash flow and when the app wall flag is "1", ignoring case.
        boolean isValidActivity = (OemConfig.getInstance().inSplash || !"1".equalsIgnoreCase(remoteConfig.getOpenAppWall())) ? false : true;
        boolean isActivityExist = (activity == null || activity.isOpen != 1 || OemConfig.getInstance().wasShown) ? false : true;
        userActivityItem.setVisibility(View.VISIBLE);
        if (isValidActivity && isActivityExist) {
            userActivityItem.setBackgroundResource(R.drawable.settings_newuser_icon);
        } else if (isValidActivity && !isActivityExist) {
            userActivityItem.setVisibility(View.GONE);
        } else if (!isValidActivity && isActivityExist) {
            userActivityItem.setBackgroundResource(R.drawable.settings_newuser_icon);
        } else {
            userActivityItem.setVisibility(View.GONE);
            activityContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the activity URL straight from remote config; this is reached through the entry that
     * updateActivityEntry shows only when that config and its activity exist. The bundle is built
     * first, but an empty URL returns before any routing.
     */
    private void openUserActivity() {
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_user_activity_press");

        Bundle bundle = new Bundle();
        Item item = new Item();
        String realUrl = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getActivity().url;
        item.setUrl(realUrl);
        item.setArticletype("11");
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("url", realUrl);
        bundle.putString("com.tencent.reading.newsdetail", "活动");
        bundle.putBoolean("com.tencent.reading.webbrowser.toolbar", true);

        if (StringUtils2.isEmpty(realUrl)) return;

        RouteBuilder routeBuilder = null;
        if (realUrl.startsWith("http")) {
            routeBuilder = Router.route(appContext, "/detail/web/item").putBoolean("showtitle", true).putAllExtras(bundle);
        } else {
            routeBuilder = Router.route(appContext, realUrl);
        }
        routeBuilder.dispatch();
    }

    /**
     * Re-applies backgrounds and item themes, and re-runs updateActivityEntry because that method
     * also sets the entry's background.
     */
    @Override
    public void applyTheme() {
        textSizeItem.setBackgroundResource(R.drawable.fillet_rect_item_bg);
        primaryItem.setBackgroundResource(R.drawable.fillet_rect_item_bg);
        clearCacheItem.setBackgroundResource(R.drawable.settings_clean_cache_background);
        aboutItem.setBackgroundResource(R.drawable.setting_about_background);
        checkUpdateView.setBackgroundResource(R.drawable.fillet_rect_item_bg);
        debugItem.setBackgroundResource(R.drawable.offline_delete_v2);

        textSizeItem.applyTheme(this);
        primaryItem.applyTheme(this);
        clearCacheItem.applyTheme(this);
        aboutItem.applyTheme(this);
        debugItem.applyTheme(this);
        updateActivityEntry();
        SettingScrollView.setBackgroundColor(getResources().getColor(R.color.night_main_list_bg));
        if (backgroundView != null) {
            backgroundView.setBackgroundColor(getResources().getColor(R.color.intercept_bg_color));
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is told about the event both before and after normal dispatch; the second
        // call carries the dispatch result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean dispatch = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, dispatch, false);
        return dispatch;
    }

    @Override
    public String getBossPageId() {
        return "44";
    }

    /**
     * Reports a cancel with if_push "1", since the switch stays on, and marks notification state 1
     * as enabled again.
     */
    public void onCancelDialog(boolean pushBtn) {
        reportPushSetting("1", "cancel", pushBtn);
        PushAppListStore.getInstance().updateNotificationState(1, true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean auto = false;
        if (this.textSizeInitialized) {
            auto = true;
            this.textSizeInitialized = true;
        }

        if (checkedId == R.id.setting_normal) {
            // A size event is reported only when the choice differs from the current settingInfo.
            // Re-checking the current size, as refreshSelections does, still calls setTextSize
            // but reports nothing.
            if (settingInfo.getTextSize() != 0) {
                reportFontSize(0);
            }
            FontSizeSetting.setTextSize(0, auto);
        } else if (checkedId == R.id.setting_big) {
            if (1 != settingInfo.getTextSize()) {
                reportFontSize(1);
            }
            FontSizeSetting.setTextSize(1, auto);
        } else if (checkedId == R.id.setting_super) {
            if (2 != settingInfo.getTextSize()) {
                reportFontSize(2);
            }
            FontSizeSetting.setTextSize(2, auto);
        } else if (checkedId == R.id.choose_one) {
            // Photo modes are stored as "0" and "1", the same values refreshSelections reads back
            // to pick the radio.
            ConfigPrefs.setPhotoShowType("0");
            notifyPhotoModeChanged();
        } else if (checkedId == R.id.choose_two) {
            ConfigPrefs.setPhotoShowType("1");
            notifyPhotoModeChanged();
        }
        EventCollector.getInstance().onCheckedChanged(group, checkedId);
    }

    @Override
    public void onClick(View v) {
        // The rapid-click check is skipped for the push switch, so it always responds. Any other
        // view clicked too quickly is only passed to the event collector.
        if (v.getId() == R.id.push_button || !DeviceUtils2.isRapidClick()) {
            if (v.getId() == R.id.setting_textsize) {
                Intent intent = new Intent();
                intent.setClass(this, TextChangeActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.setting_accoutn_logout) {
                Router.route(this, "/setting/accout_logout").dispatch();
            } else if (v.getId() == R.id.image_quality_btn_background) {
                // Toggles the stored non-Wi-Fi picture mode, then redraws the icon from the new
                // value.
                if (ConfigPrefs.isNotWifiPicMode()) {
                    ConfigPrefs.setNotWifiPicMode(false);
                } else {
                    ConfigPrefs.setNotWifiPicMode(true);
                }
                updateImageQuality();
            } else if (v.getId() == R.id.setting_clearcache) {
                reportProperties.setProperty("key_setting_click", "setting_clear_cache");
                // The dialog is opened through the handler, not directly, so it shows on a later
                // pass of the message loop.
                messageHandler.sendEmptyMessage(1024);
            } else if (v.getId() == R.id.setting_about) {
                reportProperties.setProperty("key_setting_click", "setting_about");
                Intent intent2 = new Intent();
                intent2.setClass(this, AboutActivity.class);
                startActivity(intent2);
            } else if (v.getId() == R.id.setting_feedback) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
                bundle.putString("com.tencent.reading.url", String.format("https://help.example/web/feedback_guide.html?t=%s", System.currentTimeMillis()));
                bundle.putString("com.tencent.reading.newsdetail", "侵权投诉指引");
                bundle.putBoolean("com.tencent.reading.show_title", true);
                Router.route(this, "/detail/web/browse").putAllExtras(bundle).dispatch();
            } else if (v.getId() == R.id.setting_debug) {
                // Debuggable builds open the full debug page; RDM builds open the RDM one; any
                // other build does nothing.
                if (DeviceUtils2.isDebuggable()) {
                    Router.route(this, "/debug").dispatch();
                } else if (DebugHelperService.PROXY.get().isRdm()) {
                    Router.route(this, "/debug_rdm").dispatch();
                }
            } else if (v.getId() == R.id.push_button) {
                // Turning push on happens at once: icon, saved settings, report, restart of the
                // assist service, notification state and push info report. Turning it off goes
                // through confirmation dialog 1043 first.
                if (!this.settingInfo.isIfPush()) {
                    this.pushIconRes = 2131231940;
                    this.pushSwitchIcon.setImageResource(this.pushIconRes);
                    this.settingInfo.setIfPush(true);
                    SettingPrefs.saveSettings(this.settingInfo);
                    reportPushSetting("1", "open", true);
                    AppManifest.getInstance().queryService(IPushService.class).restartAssistService(getApplicationContext());
                    PushAppListStore.getInstance().updateNotificationState(1, true);
                    PushReporter.getInstance().reportPushInfo();
                } else {
                    showDialog(1043);
                }
            } else if (v.getId() == R.id.msg_push_button) {
                // Same pattern for message push; turning it off needs confirmation dialog 1044.
                if (!this.settingInfo.isIfMessagePush()) {
                    messagePushIconRes = 2131231940;
                    messagePushIcon.setImageResource(messagePushIconRes);
                    settingInfo.setIfMessagePush(true);
                    SettingPrefs.saveSettings(this.settingInfo);
                    reportPushSetting("1", "open", false);
                    AppManifest.getInstance().queryService(IPushService.class).restartAssistService(getApplicationContext());
                } else {
                    showDialog(1044);
                }
            } else if (v.getId() == R.id.setting_locker) {
                openLockScreen();
            } else if (v.getId() == R.id.setting_user_activity) {
                reportProperties.setProperty("key_setting_click", "setting_user_activity");
                openUserActivity();
            } else if (v.getId() == R.id.setting_account_btn_text) {
                // loggedIn is refreshed in onResume, so the same button logs out or opens the
                // login dialog depending on the state found when the page last resumed.
                if (loggedIn) {
                    onLogoutClick();
                } else {
                    openLoginDialog();
                }
            } else if (v.getId() == R.id.setting_privacy) {
                Router.route(this, "/setting/privacy").dispatch();
            } else if (v.getId() == R.id.welfare_btn_background) {
                updateWelfareSwitch(false);
            } else {
                reportProperties.setProperty("key_setting_click", "unknown");
            }
            // Sent for every click that passes the rapid-click check, using whatever
            // reportProperties holds at that point.
            BossReporter.trackEventWithProperties(this, "boss_setting_click", reportProperties);
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    /**
     * Runs only after the user confirms turning a switch off. The general push branch also records
     * the time of turning off, marks that the user closed push in settings, unbinds the assist
     * service and disables notification state 1. Both branches then save, report with if_push "0"
     * and restart the assist service.
     */
    public void onConfirmDialog(boolean pushBtnClicked) {
        if (pushBtnClicked) {
            pushIconRes = R.drawable.settings_button_off;
            pushSwitchIcon.setImageResource(pushIconRes);
            settingInfo.setIfPush(false);
            ConfigPrefs.setLastTurnOffPushTime(System.currentTimeMillis());
            settingInfo.setUserCloseOEMPushInSettingBefore(true);
            AppManifest.getInstance().queryService(IPushService.class).unBindAssistService(AppGlobals.getApplication());
            PushReporter.getInstance().reportPushInfo();
            PushAppListStore.getInstance().updateNotificationState(1, false);
        } else {
            messagePushIconRes = R.drawable.settings_button_off;
            messagePushIcon.setImageResource(messagePushIconRes);
            settingInfo.setIfMessagePush(false);
        }
        SettingPrefs.saveSettings(this.settingInfo);
        reportPushSetting("0", "confirm", pushBtnClicked);
        AppManifest.getInstance().queryService(IPushService.class).restartAssistService(getApplicationContext());
    }

    /**
     * reportProperties is created before initViews, because click handling writes to it.
     * loadCacheSize runs last because it writes to mClearCacheSize and welfareIcon, which
     * initViews binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        FontSizeSetting.getInstance().addObserver(this);
        appContext = AppGlobals.getApplication();
        appHelper = ActivityStack.getInstance();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The update mode is set only when the key is present, so a bundle without it keeps
            // mode 0.
            if (bundle.containsKey("check_update")) {
                checkUpdateMode = bundle.getInt("check_update");
            }
            fromWhere = bundle.getInt("from_where", 0);
        }
        reportProperties = new PropertiesSafeWrapper();
        initViews();
        bindListeners();
        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);
        loadCacheSize();
    }

    /**
     * With the managed dialog API, showDialog calls this only the first time an id is shown and
     * reuses the dialog after that. So "clear_cache_dialog_show" is tracked when the dialog is
     * built, not on every display. Unknown ids return null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 1024) {
            Dialog dialog = new CustomCommonDialog(this).setTitle(getResources().getString(R.string.clear_cache_tip)).setMessage(getResources().getString(R.string.clear_cache_dialog_msg_tip)).setCancelButton(getResources().getString(R.string.comment_tip_re_edit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BossReporter.trackEvent(SettingActivity.this, "clear_cache_dialog_cancel");
                    dismissDialog(1024);
                    EventCollector.getInstance().onViewClicked(v);
                }
            }).setConfirmButton(getResources().getString(R.string.clear_cache_works), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the clear-cache event and trims image memory before the disk caches
                    // are cleaned. The label is then set to "0" directly instead of being measured
                    // again.
                    postClearCacheEvent();
                    ImageLoader2.onLowMemory2();
                    CacheCleaner.cleanWhenUserAction();
                    CacheCleaner.cleanExtraCache();
                    String toastText = getResources().getString(R.string.clear_cache_complete_tip);
                    if (toastText != null) {
                        Toast.makeText(SettingActivity.this, toastText, Toast.LENGTH_SHORT).show();
                    }
                    mClearCacheSize.setText(String.format(SettingActivity.this.getResources().getString(R.string.clear_cache_text), new Object[]{"0"}));
                    BossReporter.trackEvent(SettingActivity.this, "clear_cache_dialog_confirm");
                    dismissDialog(1024);
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            BossReporter.trackEvent(this, "clear_cache_dialog_show");
            return dialog;
        } else if (id == 1027) {
            return new CustomCommonDialog(this).setTitle(getResources().getString(R.string.clear_cache_dialog_title_tip)).setMessage(getResources().getString(2131755280)).setConfirmButton(getResources().getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog(1027);
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        } else if (id == 1043) {
            return createConfirmDialog(1043, R.string.close_normal_push_msg, true);
        } else if (id == 1044) {
            return createConfirmDialog(1044, R.string.close_message_push_msg, false);
        }
        return null;
    }

    /**
     * Undoes what this screen registered: the FontSizeSetting observer, the download listener for
     * the current version code and, when RDM checking is on, the upgrade checker callback.
     */
    @Override
    protected void onDestroy() {
        FontSizeSetting.getInstance().unregisterObserver(this);
        FileDownloadManager.getInstance().removeListener(FileDownloadManager.getVersionCode());
        if (RdmUpgradeChecker.isRdmCheckEnabled()) {
            RdmUpgradeChecker.getInstance().callback = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key code 4 is the back key: it quits through quitActivity unless backKeyBlocked is set.
        // Key code 82, the menu key, is consumed and does nothing.
        if (event.getKeyCode() == 4 && !backKeyBlocked) {
            quitActivity();
            return true;
        }
        if (keyCode == 82) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Reports the logout tap before the confirmation dialog, so a logout that is later cancelled
     * is still counted here.
     */
    public void onLogoutClick() {
        Properties prop = new PropertiesSafeWrapper();
        prop.put("action", "logout");
        BossReporter.trackEventWithProperties(this, "boss_setting_logout", prop);
        showLogoutDialog();
    }

    /**
     * Attaches the current user info when available and saves settings on every pause. The welfare
     * switch is sent out only when it differs from the last sent value. The event carries 1 for
     * off and 0 for on. The navigation refreshes only if a welfare tab exists, and the server sync
     * sends {welfareSwitch: 0 or 1} with no response listener.
     */
    @Override
    protected void onPause() {
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            settingInfo.userInfo = UserInfoManager.getInstance().getUserInfo();
        }
        SettingPrefs.saveSettings(this.settingInfo);

        if (welfareSwitchSaved != welfareSwitchOn) {
            // Updated before the notifications go out, so a second pause with no new toggle sends
            // nothing.
            welfareSwitchSaved = welfareSwitchOn;
            EventBus.getInstance().post(new WelfareSwitchEvent(SettingActivity.class, !welfareSwitchOn ? 1 : 0));
            if (NavigateManager.getInstance().tabHelper.hasWelfareTab()) {
                NavigateManager.getInstance().refresh((CustomAttr.CustomAttrHandler) null);
            }
            AppManifest.getInstance()
                    .queryService(IEnvelopeManagerService.class)
                    .postWelfareSwitchIfNeed(welfareSwitchOn);

            SettingSwitchParam param = new SettingSwitchParam();
            param.welfareSwitch = welfareSwitchOn ? 1 : 0;
            ThreadPoolHelper.startHttpTask(
                    NewsApiRequests.buildSyncSettings(JSON.toJSONString(param)),
                    null);
        }

        super.onPause();
    }

    /**
     * Recomputes login state on every resume, so the button text and the onClick branch follow a
     * login or logout made on another page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserInfo info = UserInfoManager.getInstance().getUserInfo();
        loggedIn = info != null && info.isAvailable();
        if (logoutText != null) {
            logoutText.setText(getString(loggedIn ? R.string.setting_account_btn_text_logout : R.string.setting_account_btn_text_login));
        }
        updateImageQuality();
    }

    public void postClearCacheEvent() {
        ClearCacheEvent clearCacheEvent = new ClearCacheEvent(SettingActivity.class, 0);
        EventBus.getInstance().post(clearCacheEvent);
    }

    /**
     * After the base quit, immersive mode is turned back on; pages opened from the splash flow
     * (fromWhere 1) then return to the splash activity.
     */
    @Override
    public void quitActivity() {
        super.quitActivity();
        DeviceUtils2.setImmersive(true);
        if (fromWhere == 1) {
            SplashActivity.backToSplashActivity(this);
        }
    }

    /**
     * Modes 1 and 2, and any unknown mode, all hide the top shadow and show the bottom one. Only
     * mode 3, at the bottom of the content, hides both.
     */
    public void showShadow(int mode) {
        switch (mode) {
            case 1:
                topShadow.setVisibility(View.GONE);
                bottomShadow.setVisibility(View.VISIBLE);
                return;
            case 2:
                bottomShadow.setVisibility(View.VISIBLE);
                topShadow.setVisibility(View.GONE);
                return;
            case 3:
                topShadow.setVisibility(View.GONE);
                bottomShadow.setVisibility(View.GONE);
                return;
            default:
                bottomShadow.setVisibility(View.VISIBLE);
                topShadow.setVisibility(View.GONE);
                return;
        }
    }

    /**
     * Returns early while the view or the setting info is missing. Labels: 1 gives "大" and 2 gives
     * "超大"; on plus devices they shift down to "标准" and "大". Any other value gives "标准".
     */
    public void textSizeChange() {
        SettingInfo info = FontSizeSetting.getInstance().getSettingInfo();
        if (textSizeItem == null || info == null) return;

        boolean isPlus = DeviceIdentities.isPlus();
        if (info.getTextSize() != 0 && info.getTextSize() != 0) {
            if (info.getTextSize() == 1) {
                textSizeItem.setRightDesc(isPlus ? "标准" : "大");
                return;
            } else if (info.getTextSize() == 2) {
                textSizeItem.setRightDesc(isPlus ? "大" : "超大");
                return;
            } else {
                textSizeItem.setRightDesc("标准");
                return;
            }
        }
        textSizeItem.setRightDesc("标准");
    }

    /**
     * Observer callback from FontSizeSetting. It saves the given settings, adding the user info
     * when it is available, then redraws the selections from FontSizeSetting's current info.
     */
    @Override
    public void updateSetting(SettingInfo setting) {
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            setting.userInfo = UserInfoManager.getInstance().getUserInfo();
        }
        SettingPrefs.saveSettings(setting);
        refreshSelections();
    }
}
