/*
 * Hooks that the boot process calls for startup work. They set up the video reporter, the SDK and
 * accounts when the application is created, start push and align its notification flag with
 * settings, report activation with install state and permission flags, and request server configs
 * and schedule a delayed hot-update check. Apart from initOnAppCreate, each hook does its work
 * only in the main process. initPushService is the one hook with no try/catch; in the other three,
 * any exception is caught and dropped, so it does not reach the caller. The singleton is created
 * lazily, and getInstance is synchronized on the class.
 */
package com.tencent.reading.startup.twatch;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.plugin.external.IQBPluginDelayInitalizer;
import com.tencent.kdfacade.ActivityHelper;
import com.tencent.kdfacade.SdkConfig;
import com.tencent.kdfacade.SdkInitializer;
import com.tencent.kdfacade.WupRequestHelper;
import com.tencent.mtt.account.AccountConfig;
import com.tencent.mtt.account.AccountManager2;
import com.tencent.mtt.base.BaseManager;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.browser.push.ui.PushAppListStore;
import com.tencent.mtt.browser.push.ui.PushStatistics;
import com.tencent.mtt.browser.push.ui.ServiceManager;
import com.tencent.mtt.hippy.qb.update.HippyUpdateManager;
import com.tencent.mtt.operation.log.OperationLogger;
import com.tencent.mtt.search.direct.SearchRnManager;
import com.tencent.qqlive.module.videoreport.VideoReport;
import com.tencent.qqlive.module.videoreport.utils.IDetectionInterceptor;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.startup.boot.IBootService;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.twatch.ITWatchService;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bootloader.init.permission.ExceptionLogger;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;
import com.tencent.thinker.framework.base.ActivityStackManager;
import com.tencent.thinker.framework.base.account.AppIdConfig;

public class TWatchInitManager implements ITWatchService {

    private static TWatchInitManager instance;

    private TWatchInitManager() {

    }

    public synchronized static TWatchInitManager getInstance() {
        if (null == instance) {
            instance = new TWatchInitManager();
        }
        return instance;
    }

    @Override
    public void initOnAppCreate(Context context) {


        try {
            SdkConfig config = new SdkConfig.Builder().build();
            System.currentTimeMillis();

            // The interceptor is installed before VideoReporter.init runs. It makes the reporter
            // ignore app events from the listed heads-up, dispatch and lock-screen activities.
            VideoReport.setDetectionInterceptor(new IDetectionInterceptor() {
                @Override
                public boolean ignoreAppEvent(Activity activity) {
                    return ActivityStackManager.containsClassName(activity,
                            "com.tencent.reading.push.notify.floating.HeadsUpActivity",
                            "com.tencent.headsuprovider.ServiceDispatchActivity",
                            "com.tencent.reading.lockreading.view.LockScreenActivity",
                            "com.tencent.reading.lockreading.view.LockScreenSettingActivity");
                }
            });

            // The cast requires the context to be an Application. Any other Context throws
            // ClassCastException, which the catch below drops, so SdkInitializer and account setup
            // are skipped too.
            VideoReporter.init((Application) context);
            SdkInitializer.init(context, config);

            //账号框架初始化
            AccountConfig helper = new AccountConfig();
            helper.wxAppId = AppIdConfig.appId;
            helper.qqAppId = AppIdConfig.APP_ID;
            // The account framework gets two separate ids from AppIdConfig, one for each login
            // channel.
            AccountManager2.getInstance().init(helper);

        } catch (Exception e) {

        }
    }

    @Override
    public void initPushService() {
        //push初始化，只在主进程
        if (AppUtils2.isMainProcess()) {
            // The funnel step is reported before the push service is started.
            PushStatistics.reportFunnelWithOmgId(OmgIdManager.getInstance().getOmgId(), "1", 1, "PUSH_SERVICE_INIT", true);
            ServiceManager.getInstance().start();

            SettingInfo settingInfo = FontSizeSetting.getInstance().getSettingInfo();
            boolean IfPushOpened = settingInfo.isIfPush();
            // If no authorized-app entry exists for id 1, push counts as on. So with the setting
            // off and no entry, isPushOn is true, the two values differ, and the store is updated
            // to false.
            boolean isPushOn = PushAppListStore.getInstance().getAuthorizeApp(1) != null ? PushAppListStore.getInstance().getAuthorizeApp(1).isNotificationOn() : true;
            // The store is written only when it disagrees with the settings flag, and the settings
            // value always wins.
            if (isPushOn != IfPushOpened) {
                PushAppListStore.getInstance().updateNotificationState(1, IfPushOpened);
            }
        }
    }

    @Override
    public void initSDKNormalSubModule() {

        try {
            if (AppUtils2.isMainProcess()) {

                // The result is used only in the log line below; it does not gate the rest of this
                // method.
                boolean res = BaseManager.getInstance().checkFlag(true, "YOUR_TAID_APP_ID", 105828);
                OperationLogger.log("TWatch", "login", "taid初始化", "TAID初始化(TaidService.getInstance().init(true, TAIDManager.APPID))返回结果=" + res, "jdoe", 1);
                OperationLogger.log("TWatch", "login", "其他初始化", "doUserTypeRequest/doIPListRequest/doPreferenceRequest已经调用", "jdoe", 1);

                //非优先级sdk初始化
                WupRequestHelper.requestServerConfigs();
                WupRequestHelper.sendDefaultWup();

                //发起一次热更新checkUpdate
                ThreadPoolHelper.schedule(new Runnable() {
                    @Override
                    public void run() {
                        OperationLogger.log("搜索", "搜索热更新", "搜索版本号检查", "启动检测搜索版本号:" + SearchRnManager.getInstance().getVersionName(), "jdoe", 1);
                        HippyUpdateManager.getInstance().doUpdateBusiness();
                    }
                }, 30 * 1000L);

                // If queryService returns null, the next call throws, and the outer catch drops
                // the exception.
                IQBPluginDelayInitalizer service = AppManifest.getInstance().queryService(IQBPluginDelayInitalizer.class);
                service.initPluginInProc();

            }

        } catch (Exception e) {

        }

    }

    @Override
    public void initSDKProritySubModule() {
        try {
            //优先级sdk初始化
            //collect activation info
            if (AppUtils2.isMainProcess()) {
                String mPermitStatus = buildPermissionFlags(AppGlobals.getApplication());
                boolean newInstall = AppManifest.getInstance().queryService(IBootService.class).isNewInstall();
                // updateInstall is true only when this is not a new install and it is the first
                // boot. normalStart is just its negation, so a fresh install also gives
                // normalStart true: newInstall=true → updateInstall=false → normalStart=true.
                boolean updateInstall = !newInstall ? AppManifest.getInstance().queryService(IBootService.class).isFirstBoot() : false;
                boolean normalStart = !updateInstall;


                // These final copies let the anonymous listener below capture the boot flags.
                final boolean firstBoot = updateInstall;
                final boolean normalBoot = normalStart;

                OperationLogger.log("TWatch", "login", "启动登录", "全新安装启动=" + newInstall + ",升级安装首次启动=" + updateInstall + ",普通冷启动=" + normalStart + ",Permession=" + mPermitStatus, "jdoe", 1);

                // Without a valid GUID, the activation request waits for the GUID callback. If the
                // GUID changed, the default WUP is sent first, then the activation request. With a
                // valid GUID, the request goes out at once.
                if(!GuidManager.getInstance().isValid()){
                    WupRequestHelper.sendWupWithCallback(new GuidManager.Listener() {
                        @Override
                        public void onChanged(boolean isChange) {
                            if (isChange) {
                                WupRequestHelper.sendDefaultWup();
                            }
                            WupRequestHelper.sendWup((byte) 0, new ActivityHelper(newInstall, firstBoot, normalBoot), mPermitStatus);

                        }
                    });
                }else{
                    WupRequestHelper.sendWup((byte) 0, new ActivityHelper(newInstall, firstBoot, normalBoot), mPermitStatus);
                }

            }
        } catch (Exception e) {

        }

    }

    /**
     * Returns an 8-character string of '0' and '1'. Position 4 is camera, 6 is location and 7 is
     * SMS. Positions 1–3 and 5 are always '0', and position 8 is always '1'. Example: camera and
     * location granted, SMS denied → "0001" + "0" + "1" + "0" + "1" = "00010101".
     */
    public static String buildPermissionFlags(Context ctx) {
        boolean locationGranted = false;
        boolean granted = false;
        boolean cameraGranted = false;

        try {
            String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
            locationGranted = ExceptionLogger.hasPermissions(ctx, permissions);
            // The variable granted holds the SMS permission result.
            granted = ExceptionLogger.hasPermissions(ctx, new String[]{
                    Manifest.permission.READ_SMS
            });

            // The camera check has its own try, so a failure there leaves camera at '0' but keeps
            // the location and SMS results.
            try {
                cameraGranted = ExceptionLogger.hasPermissions(ctx, new String[]{
                        Manifest.permission.CAMERA
                });
            } catch (Exception e) {
            }
        } catch (Exception e) {
            // a failed location or SMS check skips the camera check
            granted = false;
        }

        String strStatus = "000" + (cameraGranted ? "1" : "0");//相机
        strStatus += "0";
        strStatus += locationGranted ? "1" : "0";//地理位置
        strStatus += granted ? "1" : "0";//短信权限
        strStatus += "1";

        return strStatus;
    }

}
