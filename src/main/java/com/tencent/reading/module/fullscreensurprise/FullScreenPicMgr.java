/*
 * Turns cached full-screen popup data into three candidate lists (link pages, animated surprises
 * and red envelopes), keeps only entries inside their time window, under their show limit and with
 * their files on disk, and decodes their bitmaps and lottie animations into md5-keyed caches. The
 * data loader calls onVersionReady when new data arrives, and refresh can also rebuild the lists.
 * checkAndShowIfNeed then picks at most one popup for a scene, in the order link, surprise, red
 * envelope. Show counts are kept per identify key in ConfigPrefs. Missing resources trigger
 * another load in the background.
 */
package com.tencent.reading.module.fullscreensurprise;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.darkmode.layout.DarkModeHelper;
import com.tencent.reading.event.FullScreenSurpriseReadyEvent;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.Envelope;
import com.tencent.reading.model.pojo.FullScreenData;
import com.tencent.reading.model.pojo.FullScreenInfo;
import com.tencent.reading.model.pojo.FullScreenLinkPicInfo;
import com.tencent.reading.model.pojo.FullScreenSurpriseInfo;
import com.tencent.reading.module.fullscreensurprise.redenvelopes.FullScreenRedEnvelopeInfo;
import com.tencent.reading.module.fullscreensurprise.redenvelopes.RedEnvelopeInviteDialogFragment;
import com.tencent.reading.preload.ResourceLoader;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.FlowerView2;
import com.tencent.reading.ui.FullScreenLinkActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 信封全屏弹窗图片资源管理
 *
 */
public class FullScreenPicMgr implements ResourceLoader.VersionListener{
    /** 目标页面类型 */
    public static class SceneAction {
        /**
         * Scene codes; they are compared with scene.action and with each entry of a popup's action
         * array.
         */
        public static int NONE = 0;
        public static int ACTION_LINK = 1;
        public static int ACTION_RED = 2;
        public static int ACTION_SEARCH = 3;
        public static int ACTION_TL = 4;
    }

    /** 全屏广告资源类型 */
    @interface type {}
    /** 默认的动效资源 */
    public static int RESOURCE_LOTTIE = 0;
    /** 兜底使用图片 */
    public static int RESOURCE_FULL = 1;

    /** 是否支持 */
    private static boolean sSupported = DeviceUtils2.getSdkVersion() > 10;

    /** 实例 */
    private static volatile FullScreenPicMgr sInstance;

    /** 数据加载 */
    public FullScreenDataLoader dataLoader;

    /** 是否需要重新拉取数据 */
    private Boolean needReload = false;

    /** 加载的data资源 */
    private FullScreenData data;

    /** 动效图片的信息 */
    private ArrayList<FullScreenSurpriseInfo> surprisePics = new ArrayList();
    /** link图片的信息 */
    private ArrayList<FullScreenLinkPicInfo> linkPics = new ArrayList();
    /** 红包的信息 */
    private ArrayList<FullScreenRedEnvelopeInfo> redEnvelopePics = new ArrayList();

    /** lottie 文件缓存 */
    public HashMap<String, LottieComposition> lottieCache = new HashMap();
    /** 图片缓存，key为md5 */
    private HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

    /** 动效弹窗实例*/
    public FlowerView2 flowerView = null;

    /**
     * 实例获取
     */
    public static FullScreenPicMgr getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (null == sInstance) {
            synchronized (FullScreenPicMgr.class) {
                if (null == sInstance) {
                    sInstance = new FullScreenPicMgr();
                }
            }
        }
        return sInstance;
    }
    private FullScreenPicMgr() {
        // Registers itself as the loader's version listener, so a newly downloaded version
        // rebuilds the lists through onVersionReady.
        dataLoader = new FullScreenDataLoader("full_screen_pic");
        dataLoader.listener = this;
        dataLoader.tag = FullScreenPicMgr.class.getSimpleName();
    }

    /**
     * 构建标识key
     */
    private String buildIdentifyKey(String type, FullScreenInfo info) {
        // Returns the info's identify key as a string; that string is the ConfigPrefs key that
        // holds the show count. A null info gives an empty key.
        if (null == info) {
            return "";
        }
        return info.getIdentifyKey().toString();
    }

    /**
     * 展示链接
     *
     * @param scene 展示场景
     */
    private void showLinkPic(Context context, FullScreenLinkPicInfo linkPicInfo, Scene scene) {
        Intent intent = new Intent();
        intent.putExtra("full_screen_info", (Parcelable) linkPicInfo);
        intent.setClass(context, FullScreenLinkActivity.class);
        context.startActivity(intent);
        // The counter is acquired here, and no release appears in this method, so isIdle stays
        // false until something else releases it.
        FullScreenPendingCounter.getInstance().acquire();

        // The show count is bumped at launch time, not when the page is closed.
        recordShow("linkPic", linkPicInfo);
        reportShow("linkPic", scene);
    }

    /**
     * 展示动效信息
     */
    private void showSurprisePic(Context context, FullScreenSurpriseInfo info,
                                 @FullScreenPicMgr.type int locType, Scene scene) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("instance_name", "pics");
        intent.putExtra("full_screen_info", (Parcelable) info);
        intent.putExtra("full_screen_resource_type", locType);

        // The counter is acquired before show and released in onDismiss, which also drops the
        // flowerView reference that hideFlower uses.
        FlowerView2 flowerView2 = new FlowerView2(context);
        flowerView2.setDismissListener(new FlowerView2.FlowerView2Callback() {
            @Override
            public void onDismiss() {
                flowerView = null;
                FullScreenPendingCounter.getInstance().release();
            }
        });
        FullScreenPendingCounter.getInstance().acquire();
        flowerView2.show(intent);
        flowerView = flowerView2;

        reportShow("pics", scene);
    }

    /**
     * 埋点统计
     */
    private void reportShow(String type, Scene scene) {
        // Without a scene there is no action to report, so nothing is tracked.
        if (null == scene) {
            return;
        }

        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("type", type);
        properties.put("action", scene.action);
        if(scene instanceof SearchScene){
            properties.put("searchWord", ((SearchScene) scene).searchWord);
        }
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(),
                "boss_full_screen_surprise_show",
                properties);
    }

    /**
     * 缓存翻转形式展示的的图片
     */
    private void cacheBitmap(String url , String md5){
        // Decoding is skipped when the md5 is already cached. A null result, for example when the
        // 100 ms timeout runs out, is not stored, so a later reload tries again.
        if(!bitmapCache.containsKey(md5)) {
            Bitmap bitmap = ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication()).load(url).getBitmapWithTimeout(100, TimeUnit.MILLISECONDS);
            if(bitmap != null){
                bitmapCache.put(md5 ,bitmap);
            }
        }
    }

    /**
     * 判断时间
     */
    private boolean isInTimeRange(FullScreenInfo info) {
        if (null != info) {
            // Start and end are compared in epoch seconds and both bounds are inclusive: with
            // start 100 and end 200, now = 200 is in range. A non-numeric start or end makes
            // Long.valueOf throw.
            long now = System.currentTimeMillis() / 1000;
            long start = Long.valueOf(info.start);
            long end = Long.valueOf(info.end);
            if (now >= start && now <= end) {
                return true;
            }
        }
        return false;
    }

    /**
     * 界面场景匹配
     */
    private boolean matchesScene(FullScreenInfo info, Scene scene) {
        // 界面信息为空不做展示
        if (null == scene || null == info) {
            return false;
        }

        int action = scene.action;
        if (null == info.action || 0 == info.action.length) {
            return false;
        }

        // Only action entries equal to the scene's action are examined. For a search scene the
        // popup needs a non-empty search word and at least one entry in search_words. An
        // empty-string entry matches any word; any other entry must match exactly. If no word
        // matches, the loop goes on to the popup's remaining actions. Example: action {1,3}, scene
        // action 3 with word "news", search_words {null, "news"} gives true.
        for (int a : info.action) {
            // 判断场景信息是否一致
            if (a != action) {
                continue;
            }
            // 搜索场景进行关键字匹配
            if(action == SceneAction.ACTION_SEARCH){
                if (!(scene instanceof SearchScene)) {
                    return false;
                }
                String searchWord = ((SearchScene) scene).searchWord;
                if (TextUtils.isEmpty(searchWord)) {
                    return false;
                }
                String[] words = info.search_words;
                if (null == words || words.length <= 0) {
                    return false;
                }
                for (String word : words) {
                    if (null == word) {
                        continue;
                    }
                    if (word.equals("")) {
                        return true;
                    }
                    if (word.equals(searchWord)) {
                        return true;
                    }
                }
            } else {
                return true;
            }

        }
        return false;
    }

    /**
     * 资源是否已经添加
     */
    private boolean hasResource(FullScreenSurpriseInfo info) {
        if (null == info) {
            return false;
        }
        // A surprise counts as available if either form is on disk, either the lottie file or the
        // cached fallback picture.
        return isLottieFileReady(info.lottie) || isFileCached(info.full);
    }

    /**
     * 动效信息是否存在
     */
    private boolean isLottieFileReady(String lottieUrl) {
        if (null == lottieUrl || lottieUrl.length() <= 0) {
            return false;
        }
        // Readiness means only that the downloaded file exists at the loader's cache path; it says
        // nothing about whether it has been parsed.
        String cachePath = FullScreenDataLoader.getCachePath(lottieUrl);
        File cacheFile = new File(cachePath);
        if (cacheFile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 是否未超过显示限制
     */
    private boolean isUnderShowLimit(String identKey, FullScreenInfo limitInfo) {
        if (null != limitInfo) {
            try {
                // Example: count "3" with a stored count of 3 is over the limit and gives false; a
                // stored count of 2 gives true. If count cannot be parsed the exception is
                // swallowed and the popup is treated as unlimited. A null info is never shown.
                int limit = Integer.parseInt(limitInfo.count);
                int count = ConfigPrefs.getConfigInt(identKey);
                if (limit <= count) {
                    return false;
                }
            } catch (Exception e) {
                // Ignore
            }
            return true;
        }
        return false;
    }

    /**
     * 尝试展示红包信息
     *
     * @return 是否需要重新拉取数据
     */
    private boolean tryShowRedEnvelope(boolean linkPic, boolean surprisePic, Scene scene, Context context) {
        boolean showRedEnvelope = false;
        // The remote envelope config gates the popup per scene: timeline scenes need
        // self_pop.isNeed and link scenes need tl_pop.isNeed. Every other scene skips envelopes.
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig() != null) {
            Envelope envelope = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getEnvelope();
            if (scene != null && envelope != null && scene.action == SceneAction.ACTION_TL
                    && (envelope.self_pop != null && envelope.self_pop.isNeed)) {
                showRedEnvelope = true;
            }
            if (scene != null && envelope != null && scene.action == SceneAction.ACTION_LINK
                    && (envelope.tl_pop != null && envelope.tl_pop.isNeed)) {
                showRedEnvelope = true;
            }
        }
        // Envelopes are tried only when neither a link nor a surprise popup was shown for this
        // check.
        if (showRedEnvelope && !linkPic && !surprisePic && !ListUtils.isEmpty(redEnvelopePics)) {
            for (FullScreenRedEnvelopeInfo redInfo : redEnvelopePics) {
                if (matchesScene(redInfo, scene)) {
                    String type = buildIdentifyKey("redEnvelopePic", redInfo);

                    if (isInTimeRange(redInfo) && isUnderShowLimit(type, redInfo)) {

                        if(!isFileCached(redInfo.full)) {
                            // Returning true asks the caller to reload data because an eligible
                            // envelope's picture is missing. A cached file without a decoded
                            // bitmap is passed over without asking for a reload.
                            return true;
                        } else {
                            if (bitmapCache.containsKey(redInfo.fullMd5)) {
                                showRedEnvelope(context, redInfo, scene);
                                break;
                            }
                        }
                    }
                }
            }

        }
        return false;
    }

    /**
     * 自增已展示信息
     */
    private void incrementShowCount(String type) {
        // Read and then write, so the count goes up by one per shown popup; a missing key is
        // treated as the value getConfigInt returns for it.
        int counts = ConfigPrefs.getConfigInt(type);
        ConfigPrefs.setConfigInt(type, counts + 1);
    }

    /**
     * 加载动效数据
     */
    private void loadLottie(String lottieUrl, final String md5) {
        // Nothing is parsed when the file is not downloaded yet, or when a composition for this
        // md5 is already cached.
        if (!isLottieFileReady(lottieUrl) || lottieCache.containsKey(md5)) {
            return;
        }
        String cachePath = FullScreenDataLoader.getCachePath(lottieUrl);
        String jsonData = FileUtil2.readFileUtf8(cachePath);
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                // The parsed composition is stored from the listener callback under the md5 passed
                // in; parse failures are only printed.
                LottieComposition.Factory.fromJsonString(jsonData, new OnCompositionLoadedListener() {
                    @Override
                    public void onCompositionLoaded(LottieComposition composition) {
                        if (null != composition) {
                            lottieCache.put(md5, composition);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断文件是否可用
     */
    private boolean isFileCached(String url) {
        if (null != url && url.length() > 0) {
            // Asks the image loader for the file behind the URL with a 100 ms timeout;
            // availability means the returned file exists.
            File file = ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication()).load(url).getFileWithTimeout(100, TimeUnit.MILLISECONDS);
            if (null != file && file.exists()) {
                return true;
            }
        }
        return false;
    }

    private void clearLists() {
        // needReload is reset together with the lists, so each rebuild decides afresh whether
        // another load is needed.
        needReload = false;
        surprisePics.clear();
        linkPics.clear();
        redEnvelopePics.clear();
    }
    /**
     * 重载已加载的data数据
     *
     */
    private synchronized void reloadData() {
        clearLists();
        // 遍历所有的图片如果满足最终要求的添加至list中
        data = dataLoader.readCache();
        if (null != data) {
            // 处理动效数据
            if (null != data.getPics()) {
                for (int i = 0; i < data.getPics().length; i++) {
                    FullScreenSurpriseInfo surInfo = data.getPics()[i];
                    if (null != surInfo && isInTimeRange(surInfo)) {
                        // An in-range entry whose files are missing does not go into the list and
                        // instead sets needReload, so refresh asks the loader to fetch again.
                        if (hasResource(surInfo)) {
                            String key = buildIdentifyKey("pics", surInfo);
                            if (isUnderShowLimit(key, surInfo)) {
                                surprisePics.add(surInfo);
                                // Both the bitmap and the lottie composition are prepared ahead of
                                // time, because checkAndShowIfNeed only shows forms that are
                                // already cached.
                                cacheBitmap(surInfo.full, surInfo.fullMd5);
                                loadLottie(surInfo.lottie, surInfo.lottieMd5);
                            }
                        } else {
                            needReload = true;
                            surprisePics.remove(surInfo);
                        }
                    } else if (null != surInfo) {
                        surprisePics.remove(surInfo);
                    }
                }
            }

            // 处理link数据
            if (null != data.getLinkPic()) {
                for (int i = 0; i < data.getLinkPic().length; i++) {
                    FullScreenLinkPicInfo info = data.getLinkPic()[i];
                    if (null != info && isInTimeRange(info)) {
                        if (isFileCached(info.full)) {
                            String key = buildIdentifyKey("linkPic", info);
                            if (isUnderShowLimit(key, info)) {
                                linkPics.add(info);
                                cacheBitmap(info.full, info.fullMd5);
                                // The close-button bitmap is cached too, keyed by close_url_md5,
                                // so getBitmapByMd5 can serve it later.
                                cacheBitmap(info.close_url, info.close_url_md5);
                            }
                        } else {
                            needReload = true;
                            linkPics.remove(info);
                        }
                    } else if (null != info) {
                        linkPics.remove(info);
                    }
                }
            }

            // 处理红包数据
            if (null != data.getRedPic()) {
                for (int i = 0; i < data.getRedPic().length; i++) {
                    FullScreenRedEnvelopeInfo info = data.getRedPic()[i];
                    if (null != info && isInTimeRange(info)) {
                        if (isFileCached(info.full)) {
                            String key = buildIdentifyKey("redEnvelopePic", info);
                            if (isUnderShowLimit(key, info)) {
                                redEnvelopePics.add(info);
                                cacheBitmap(info.full, info.fullMd5);
                                cacheBitmap(info.close_url, info.close_url_md5);
                            }
                        } else {
                            needReload = true;
                            redEnvelopePics.remove(info);
                        }
                    } else if (null != info) {
                        redEnvelopePics.remove(info);
                    }
                }
            }

            // Listeners are notified only for link or surprise candidates; red envelopes alone do
            // not post the ready event.
            if (surprisePics.size() > 0 || linkPics.size() > 0) {
                EventBus.getInstance().post(new FullScreenSurpriseReadyEvent());
            }
        }else{
            // No cached data at all means the loader has to fetch.
            needReload = true;
        }

    }


    public Bitmap getBitmap(FullScreenInfo info){
        if (null == info) {
            return null;
        }
        // Looks up the fallback picture by the info's fullMd5; a null info or an empty md5 gives
        // null.
        return getBitmapByMd5(info.fullMd5);
    }

    public Bitmap getBitmapByMd5(String md5) {
        if(TextUtils.isEmpty(md5)){
            return null;
        }
        return bitmapCache.get(md5);
    }

    public LottieComposition getLottie(FullScreenSurpriseInfo info) {
        if (null == info) {
            return null;
        }

        // Null until loadLottie's callback has stored a composition for this lottieMd5.
        return lottieCache.get(info.lottieMd5);
    }

    /**
     * 重载数据
     *
     */
    public void refresh() {
        // 不支持设备创建直接放弃
        if (!sSupported) {
            return;
        }
        try {
            // The load runs only when reloadData found missing data or files. Any throwable, such
            // as a bad time string, empties all lists, so nothing is shown from partly built
            // state.
            reloadData();
            if (needReload) {
                dataLoader.load();
            }
        } catch (Throwable throwable) {
            clearLists();
            LogUploader.logError(FullScreenPicMgr.class.getSimpleName(),"load error", throwable);
        }
    }

    /**
     * 检查是否需要展示图片
     *
     * @param scene   目标页面类型
     */
    public synchronized void checkAndShowIfNeed(Context context, Scene scene) {
        if (null == scene) {
            return;
        }

        // 这几类场景仅在首页处于前台且非深色模式时展示
        boolean currentHomeInFront = AppManifest.getInstance().queryService(IFeedsService.class).isHomeInFront();
        boolean validPage = currentHomeInFront && !DarkModeHelper.shouldUseDarkMode(context);
        // Home-feed scenes (NONE, LINK, RED) show only when the home page is in front and dark
        // mode is off; search and timeline scenes skip this check.
        if ((scene.action == SceneAction.NONE || scene.action == SceneAction.ACTION_LINK || scene.action == SceneAction.ACTION_RED) && !validPage) {
            return;
        }

        // 有全屏弹窗展示时，不再展示新的弹窗
        if (!FullScreenPendingCounter.getInstance().isIdle()) {
            return;
        }

        boolean loadFullScreenData = false;
        boolean linkShown = false;
        boolean surpriseShown = false;

        // 资源优先级LINK > 动效弹窗 > 摇红包
        if (linkPics.size() > 0) {
            for (FullScreenLinkPicInfo info : linkPics) {
                if (matchesScene(info, scene)) {
                    String type = buildIdentifyKey("linkPic", info);
                    if (isInTimeRange(info) && isUnderShowLimit(type, info)) {
                        if (isFileCached(info.full)) {
                            // A link popup needs both the file and the decoded bitmap; if the file
                            // is missing, a reload is requested and the loop keeps looking.
                            if (bitmapCache.containsKey(info.fullMd5)) {
                                showLinkPic(context, info, scene);
                                linkShown = true;
                                break;
                            }
                        } else {
                            loadFullScreenData = true;
                        }
                    }
                }
            }
        }

        if (!linkShown) {
            if (surprisePics.size() > 0) {
                for (FullScreenSurpriseInfo info : surprisePics) {
                    if (matchesScene(info, scene)) {
                        String type = buildIdentifyKey("pics", info);
                        if (isInTimeRange(info) && isUnderShowLimit(type, info)) {
                            int locType;
                            // Lottie is preferred when its file and parsed composition are both
                            // ready. Otherwise the static picture is used, and with neither the
                            // entry is skipped and a reload is requested.
                            if (isLottieFileReady(info.lottie) && lottieCache.containsKey(info.lottieMd5)) {
                                locType = RESOURCE_LOTTIE;
                            } else if (isFileCached(info.full)) {
                                locType = RESOURCE_FULL;
                            } else {
                                loadFullScreenData = true;
                                continue;
                            }
                            showSurprisePic(context, info, locType, scene);
                            surpriseShown = true;
                            break;
                        }
                    }
                }
            }
        }

        // 资源缺失时重新拉取数据；未展示其他弹窗时尝试展示红包
        loadFullScreenData = loadFullScreenData
                || tryShowRedEnvelope(linkShown, surpriseShown, scene, context);

        if(loadFullScreenData) {
            // The reload runs on a pool thread so that the synchronized check returns without
            // waiting for the network; 3 is passed through to ThreadPoolHelper.
            ThreadPoolHelper.execute(new NamedTask("checkAndShowFullScreenIfNeed") {
                @Override
                public void run() {
                    dataLoader.load();
                }
            }, 3);
        }

    }

    public void showRedEnvelope(Context context, FullScreenRedEnvelopeInfo info , Scene scene){
        Bundle data = new Bundle();
        // The scene action is added only when a scene is given; the dialog receives the envelope
        // info under RED_ENVELOPE_KEY.
        data.putParcelable("RED_ENVELOPE_KEY", info);
        if (null != scene) {
            data.putInt("RED_ENVELOPE_SCENE", scene.action);
        }
        // Unlike the other two popups, this path does not touch FullScreenPendingCounter.
        RedEnvelopeInviteDialogFragment.showDialog(context, data);

        recordShow("redEnvelopePic", info);
        reportShow("redEnvelopePic" , scene);

    }

    /**
     * 检查版本更新
     *
     * @param config 配置信息
     */
    public void checkVersion(final RemoteConfigV2 config) {
        // 不支持设备创建直接放弃
        if (!sSupported) {
            return;
        }
        ThreadPoolHelper.execute(new NamedTask("checkVersion") {
            @Override
            public void run() {
                try {
                    if (config != null) {
                        // Version comparison and any download run in the background; on failure
                        // the loader's cached key is removed, and the error is logged.
                        dataLoader.checkVersion(config.getFullScreenVer());
                    }
                } catch (Throwable throwable) {
                    dataLoader.removeCachedKey();
                    LogUploader.logError(FullScreenPicMgr.class.getSimpleName(),"checkVersion error", throwable);
                }

            }
        }, 3);
    }

    @Override
    public void onVersionReady(String version) {
        // Called by the loader once a version is ready, so the lists and caches are rebuilt from
        // the newly cached data.
        reloadData();
    }


    public void recordShow(String type, FullScreenInfo info) {
        // The show count is stored under the info's identify key in ConfigPrefs, the same key
        // isUnderShowLimit reads.
        incrementShowCount(buildIdentifyKey(type, info));
    }

    public void hideFlower() {
        if (flowerView != null) {
            // The reference is cleared by the dismiss listener set in showSurprisePic, not here.
            flowerView.dismiss();
        }
    }

}
