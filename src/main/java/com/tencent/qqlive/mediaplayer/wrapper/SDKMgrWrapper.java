/*
 * Bootstraps the media player SDK through one shared instance and keeps its settings in static
 * fields that instance and static accessors both read. initSdk runs once, in order: key auth and
 * platform, licence and host config, locally stored player config, library update, a background
 * quality preload, a logging hook on the video proxy, report options, remote config fetches with a
 * repeating server-time timer, and ckey setup, logging the time each step takes. Listeners and
 * flags set through the setters are read later by the static report and query methods. unInitSdk
 * cancels the timer and stops statistics, while the cache methods set up or wipe the preload
 * folder through the video proxy.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.httpproxy.CKeyFacade;
import com.tencent.moduleupdate.UpdateLibHelper;
import com.tencent.qqlive.mediaplayer.api.TVK_ISDKInitBridge;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.auth.AppKeyManager;
import com.tencent.qqlive.mediaplayer.config.ConfigStorage;
import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.mediaplayer.config.FileConfig;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerQualityReport;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategyHelper;
import com.tencent.qqlive.mediaplayer.qqvideoproxy.api.VideoProxyFactory;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.qqlive.mediaplayer.report.ReportOptions;
import com.tencent.qqlive.mediaplayer.report.Statistic;
import com.tencent.qqlive.mediaplayer.uicontroller.api.UIFactoryCreate;
import com.tencent.qqlive.mediaplayer.utils.FileSystem;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.videoad.VideoAdFactory;
import com.tencent.qqlive.mediaplayer.vodcgi.ServerTimeProcessor;
import com.tencent.qqvideo.proxy.uniform.api.IUtils;

import java.io.File;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Instance methods serve the bridge interface; the static methods ending in an underscore read the
 * same static fields, so code holding no instance gets the same answers.
 */
public class SDKMgrWrapper implements TVK_ISDKInitBridge {

    /**
     * Set to true before any init step runs, so a second initSdk returns at once even if an
     * earlier step threw part way through.
     */
    private boolean isInit = false;
    private static SDKMgrWrapper sdkMgrWrapper = null;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, so the server-time request repeats every 30 minutes.
     */
    private final static int mTimerInter = 30 * 60 * 1000;

    /**
     * Written only by the first setHostConfigBeforeInitSDK call, which isHostSet records; later
     * calls leave both fields unchanged.
     */
    private static String hostConfig ;
    private static boolean isHostSet = false;

    /**
     * Static so that getAdAndSDKConfig and unInitSdk can both reach it; at most one timer is kept
     * here, since it is cancelled before being replaced.
     */
    private static Timer mGetRandkeyTimer;
    private static boolean isDebug = false;
    private static boolean userFileConfig = false;

    /**
     * Both listeners start null, and the static report methods do nothing until a setter stores
     * one.
     */
    private static TVK_SDKMgr.OnLogReportListener mOnLogReportListener = null;
    private static TVK_SDKMgr.BossEventListener mBossReportListener = null;


    private static String FILE_NAME = "TVK_SDKMgr.java";
    private static String TAG = "MediaPlayerMgr";

    /**
     * Lazy creation under the class lock, so concurrent first callers still share one instance.
     */
    public static synchronized SDKMgrWrapper getSdkMgrWarpperInstance() {
        if (sdkMgrWrapper == null) {
            sdkMgrWrapper = new SDKMgrWrapper();
        }
        return sdkMgrWrapper;
    }

    private SDKMgrWrapper() {

    }

    @Override
    public synchronized void initSdk(Context context, final String licenseKey, String platForm) {


        if (isInit) {
            return;
        }
        long sdkStartInitTime = System.currentTimeMillis();

        isInit = true;

        // 根据licenseKey/平台号，初始化key，平台号，并完成鉴权
        AppKeyManager.init(context, licenseKey);
        TencentVideo.init(context, platForm);

        // 解析licence.config配置
        if (!AppKeyManager.getLicence().equals("")) {
            // The licence must be parsed first because ConfigUrl.licence_host_config is read right
            // after it.
            ConfigUrl.parseLicenceConfig(AppKeyManager.getLicence());
        }

        // Goes through the first-call-wins setter, so a host config the caller set before initSdk
        // takes precedence over the licence's one.
        if (!ConfigUrl.licence_host_config.equals("")) {
            setHostConfigBeforeInitSDK(ConfigUrl.licence_host_config);
        }

        initConfig(context);

        long startTime = System.currentTimeMillis();
        // This span covers auth, licence parsing, host config and initConfig together.
        LogUtil.printTag("SDKMgr", 0, 40, TAG, "Init SDK, 1 auth, times: " + (startTime - sdkStartInitTime));

        UpdateLibHelper.initUpdateLib(context);
        long endTime = System.currentTimeMillis();
        LogUtil.printTag("SDKMgr", 0, 40, TAG, "Init SDK, 2 update, times: " + (endTime - startTime));
        startTime = endTime;

        // Runs on the IO pool, so initSdk does not wait for it and its time is not in any of the
        // step timings.
        ThreadUtil.startRunnableRequestInIOPool(new Runnable() {
            @Override
            public void run() {
                PlayerQualityReport.preLoad();
            }
        }, "PlayerQualityReport-preload");


        // A failure creating or hooking the proxy is logged and init goes on with the next step.
        try {
            // Only log lines are forwarded, and their level argument is dropped in favour of a
            // fixed level of 40; the download and report callbacks are ignored.
            VideoProxyFactory.createVideoProxy().setUtilsObject(new IUtils() {
                @Override
                public void javaUtilLog(int level, String tag, String msg) {
                    LogUtil.printTag(FILE_NAME, 0, 40, tag,msg);
                }

                @Override
                public void downloadCallBack(String path) {

                }

                @Override
                public void kvReport(String... args) {

                }

                @Override
                public void httpproxyReport(String... args) {

                }

                @Override
                public void idKeyReport(String id, String key, String value) {

                }
            });
        } catch (Exception e) {
           LogUtil.printTag(FILE_NAME, 0, 40, TAG,e.toString());

        }
        endTime = System.currentTimeMillis();
        LogUtil.printTag("SDKMgr", 0, 40, TAG, "Init SDK, 4 download, times: " + (endTime - startTime));
        startTime = endTime;


        // 设置统计数据
        ReportOptions.init(context);
        endTime = System.currentTimeMillis();
        LogUtil.printTag("SDKMgr", 0, 40, TAG, "Init SDK, 5 static, times: " + (endTime - startTime));
        startTime = endTime;

        // 获取系统配置
        getAdAndSDKConfig();
        endTime = System.currentTimeMillis();
        LogUtil.printTag("SDKMgr", 0, 40, TAG,"Init SDK, 6 get config, times: " + (endTime - startTime));
        startTime = endTime;

        CKeyFacade.instance().init(context);
        endTime = System.currentTimeMillis();
        LogUtil.printTag("SDKMgr", 0, 40, TAG,"Init SDK, 7 ckey, times: " + (endTime - startTime));

        endTime = System.currentTimeMillis();
        // Measured from the very start of initSdk, so it also includes the gaps between the timed
        // steps.
        LogUtil.printTag("SDKMgr", 0, 40, TAG,"Init SDK all times: " + (endTime - sdkStartInitTime));

    }

    @Override
    public synchronized void initSdkWithGuid(Context context, String licenseKey, String platForm, String guid) {
        TencentVideo.setStaGuid(guid, true);
        initSdk(context, licenseKey, platForm);
    }

    @Override
    public void setOnLogListener(TVK_SDKMgr.OnLogListener listener){

        LogUtil.setOnLogLisener(listener);
    }

    public void setVideoJobAdapter(TVK_SDKMgr.VideoJobAdapter adapter){
        ThreadUtil.setVideoJobAdapter(adapter);
    }


    /**
     * Cancelling the timer stops further server-time requests; clearing the log listener stops log
     * lines reaching the host app.
     */
    public synchronized void unInitSdk() {
        if (mGetRandkeyTimer != null) {
            mGetRandkeyTimer.cancel();
            mGetRandkeyTimer = null;
        }
        Statistic.quit();
        LogUtil.setOnLogLisener(null);
    }

    public void setOnBossEvent(String infoId, PropertiesSafeWrapper args) {

    }

    public void onnBossEvent(String infoId, PropertiesSafeWrapper args) {

    }

    @Override
    public boolean isAuthorized() {

        return AppKeyManager.isValid();
    }

    @Override
    public String getSdkVersion() {
        return PlayerStrategy.getPlayerVersion();
    }

    public String getPlatform() {
        return PlayerStrategy.getPlatform();
    }

    /**
     * 获取广告渠道chid
     */
    public String getAdChid() {
        return PlayerStrategy.getAdChId();
    }

    /**
     * 使用文件加载config，需要在初始化sdk调用之前使用
     */
    public void useFileConfigBeforeInitSDK(Context context) {
        userFileConfig = true;
        FileConfig.setAllConfigFromFile(context);
    }

    /**
     * Only the first call takes effect, whether it comes from the caller or from initSdk's licence
     * step.
     */
    public void setHostConfigBeforeInitSDK(String jsonString) {
        if (isHostSet == false) {
            isHostSet = true;
            hostConfig = jsonString;
            ConfigUrl.parseHostConfig(jsonString);
        }

    }

    @Override
    public synchronized void setGuid(String guid) {
        TencentVideo.setStaGuid(guid, true);
    }

    /**
     * Applies the stored player config first, because the is_allow_load_local_strategy flag
     * checked next may come from it; a null context skips loading entirely.
     */
    private void initConfig(Context context) {
        if (context == null) {
            return;
        }
        try {
            String localPlayerConfig = ConfigStorage.getPlayerConfig(context.getApplicationContext());
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "[PlayerConfig]localPlayerConfig = " + localPlayerConfig);

            // An empty or missing stored config leaves MediaPlayerConfig's current values in
            // place.
            if (!TextUtils.isEmpty(localPlayerConfig)) {
                MediaPlayerConfig.setPlayerConfig(localPlayerConfig);
            }

            if (MediaPlayerConfig.PlayerConfig.is_allow_load_local_strategy) {
                try {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "is_allow_load_local_strategy ");
                    PlayerStrategyHelper.parseStrategys(VcSystemInfo.readPlayerStrategy(context.getApplicationContext()));
                } catch (Throwable t) {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "initConfig(), " + t.toString());
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * The flags read here come from config applied in initConfig, since the fetches started here
     * are asynchronous.
     */
    private static void getAdAndSDKConfig() {
        if (MediaPlayerConfig.PlayerConfig.is_ad_on) {
            VideoAdFactory.initAdSdk();
            MediaPlayerConfig.asynGetAdConfig();
        }

        MediaPlayerConfig.asynGetPlayerConfig();

        // Cancelling first means a repeated call never leaves two timers firing.
        if (mGetRandkeyTimer != null) {
            mGetRandkeyTimer.cancel();
            mGetRandkeyTimer = null;
        }
        mGetRandkeyTimer = new Timer("SDKMgrWrapper#mGetRandkeyTimer");
        // The task runs at once and then every mTimerInter ms. Each run hands the request to the
        // main thread, whose looper delivers ServerTimeProcessor's answers, and returns so the
        // next period can run.
        mGetRandkeyTimer.schedule(new TimerTask() {
            public void run() {
                ThreadUtil.postRunnableOnMainThread(new Runnable() {
                    public void run() {
                        ServerTimeProcessor.getInstance().execute();
                    }
                });
            }
        }, 0, mTimerInter);
    }

    public void setDebugEnable(boolean isOpen) {
        isDebug = isOpen;
    }

    public boolean isDebugMode() {
        return isDebug;
    }

    @Override
    public boolean isUseFileConfig() {
        return userFileConfig;
    }

    /**
     * Static twin of isAuthorized for callers without the instance.
     */
    public static boolean isAuthorized_() {

        return AppKeyManager.isValid();
    }

    public static boolean isDebugMode_() {
        return isDebug;
    }

    public static boolean isUseFileConfig_() {
        return userFileConfig;
    }

    public static String getHostConfig() {
        return hostConfig;
    }

    /**
     * key为"assetPath"时设置assets文件夹路径，请在加载所有pieplayer的外部组件之前设置（eg：所有的播放器view的addView调用之前），否则不会生效
     * @param value assets文件夹所在父文件夹的路径，比如此sdk的assets下有"Color.xml"，则传入assets所在文件夹的路径
     */
    @Override
    public void setExtraMapInfo(String key, Object value) {
        // The key is matched ignoring case, so "ASSETPATH" also works; a null or empty key does
        // nothing.
        if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("assetPath")){
            try {
                // A value that is not a String makes the cast throw ClassCastException, which the
                // Exception clause logs.
                setAssetsFilePath((String) value);
            }catch (Exception e){
                LogUtil.e(TAG,e);
            }catch (AbstractMethodError e){
                LogUtil.e(TAG,e);
            }
        }
    }


    public void setBossEventReportListener(TVK_SDKMgr.BossEventListener listener) {
        mBossReportListener = listener;
    }


    public static void onBossReport(String eventName, PropertiesSafeWrapper propertiesSafeWrapper) {
        // Copying to a local first means a concurrent reset to null between the check and the call
        // cannot cause a NullPointerException.
        TVK_SDKMgr.BossEventListener listener = mBossReportListener;
        if (listener != null) {
            listener.onBossEventReport(eventName, propertiesSafeWrapper);
        }
    }

    public void setOnLogReportListener( TVK_SDKMgr.OnLogReportListener listener) {
        mOnLogReportListener =listener;
    }

    public static void onLogReport(Map<String, String> params) {
        // Same local copy as in onBossReport, for the same reason.
        TVK_SDKMgr.OnLogReportListener listener = mOnLogReportListener;
        if(listener != null) {
            listener.onLogReport(params);
        }
    }

    private void setAssetsFilePath(String assetsPath) {
        // A null or empty path sets up nothing and logs at level 20 instead of 40.
        if (!TextUtils.isEmpty(assetsPath)) {
            UIFactoryCreate.initPlayerAssets(assetsPath);
            VideoAdFactory.initAdAssets(assetsPath);
            LogUtil.printTag("SDKMgr", 0, 40, TAG, "Init AssetsPath Successed, : " + assetsPath);
        } else {
            LogUtil.printTag("SDKMgr", 0, 20, TAG, "Init AssetsPath Failed : assets file do not exist");
        }
    }


    public void setUpc(String upc) {
        // A null or empty value keeps the previous upc.
        if (!TextUtils.isEmpty(upc)) {
            TencentVideo.upc = upc;
        }
    }



    public void setPreloadMaxStorageSize(Context context,long storageSize) {
        try{
            // Falls back to a fixed folder under the package name when no cache directory is
            // found.
            File cacheDir = FileSystem.getProperCacheDirectory(context, MediaPlayerConfig.PlayerConfig.preload_download_folder);
                if (cacheDir == null) {
                    cacheDir = new File("/sdcard/Android/data/" + context.getPackageName() + "/cache/tvk/");
                }
                int ret = VideoProxyFactory.createVideoProxy().init(context, MediaPlayerConfig.PlayerConfig.cache_default_service_type,cacheDir.getAbsolutePath());
                // A nonzero result from proxy init stops here, before the size limit is set.
                if(ret != 0)
                    return;
                VideoProxyFactory.createVideoProxy().setMaxStorageSize(MediaPlayerConfig.PlayerConfig.cache_default_service_type, storageSize);
        }catch (Throwable t){
            // Failures are only printed; nothing is returned, so callers cannot tell whether the
            // limit was applied.
            t.printStackTrace();
        }


    }



    public void deInit() {
        try{
            // Any failure is printed and swallowed.
            VideoProxyFactory.createVideoProxy().deinit(-1);
        }catch (Throwable t){
            t.printStackTrace();
        }

    }

    /**
     * Deletes children before their parent because File.delete removes only empty directories;
     * listFiles gives null for a plain file, so files skip the loop, and failed deletes are
     * ignored.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Returns -1 only when an Exception escapes; a null cache dir or individual failed deletes
     * still give 0, and the cache folder itself is removed too.
     */
    public int cleanStorage(Context context) {
        try{
            File cacheDir =  FileSystem.getProperCacheDirectory(context, MediaPlayerConfig.PlayerConfig.preload_download_folder);
            if(cacheDir != null){
                deleteRecursively(cacheDir);
            }
        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }

        return 0;
    }
}
