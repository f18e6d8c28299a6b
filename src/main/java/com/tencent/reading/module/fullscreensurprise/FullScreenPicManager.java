/*
 * Decides when to show full-screen promotional content (link images, lottie or image surprises,
 * and red-envelope invites) and shows at most one item per showIfNeeded call. A
 * FullScreenDataRequest supplies the cached config. refreshItems filters it into three in-memory
 * lists by time window, local file presence and per-item show count, and warms bitmap and lottie
 * caches keyed by MD5. load and the loader's onFinish callback both rebuild these lists, and dirty
 * marks missing data so a download is started. showIfNeeded tries link images, then surprises,
 * then red envelopes, reporting each show, and shows nothing while ShowCounter is non-zero.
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
import com.tencent.reading.darkmode.utils.DarkModeUtils;
import com.tencent.reading.datacache.ResourceLoader;
import com.tencent.reading.event.FullScreenSurpriseReadyEvent;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.Envelope;
import com.tencent.reading.model.pojo.FullScreenData;
import com.tencent.reading.model.pojo.FullScreenInfo;
import com.tencent.reading.model.pojo.FullScreenLinkPicInfo;
import com.tencent.reading.model.pojo.FullScreenSurpriseInfo;
import com.tencent.reading.module.fullscreensurprise.redenvelopes.FullScreenRedEnvelopeInfo;
import com.tencent.reading.module.fullscreensurprise.redenvelopes.RedEnvelopeInviteDialogFragment;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.ui.FlowerView2;
import com.tencent.reading.ui.FullScreenLinkActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.imagelib.ImageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 运营活动图片、红包、动画弹窗
 */
public class FullScreenPicManager implements ResourceLoader.ResultListener {

    private static volatile FullScreenPicManager instance;

    /**
     * Double-checked locking on a volatile field; the first call builds the instance and wires its
     * loader.
     */
    public static FullScreenPicManager getInstance() {
        if (instance == null) {
            synchronized (FullScreenPicManager.class) {
                if (instance == null) {
                    instance = new FullScreenPicManager();
                }
            }
        }
        return instance;
    }

    private FullScreenPicManager() {
        // The loader is created once and reports back through onFinish, which is why this class
        // implements ResultListener.
        dataRequest = new FullScreenDataRequest("full_screen_pic");
        dataRequest.setListener(this);
        dataRequest.setTag("FullScreenPicMgr");
    }

    /**
     * Set by refreshItems when there is no cache or an in-range item lacks its file; load starts a
     * network load only when it is true, and clearCache resets it.
     */
    private Boolean dirty = false;
    /**
     * Evaluated once when the class loads; when false, load and checkVersion return immediately,
     * though showIfNeeded does not check it.
     */
    private static boolean supported = (MobileUtil.getSdkInt() > 10);

    //保存缓存的资源内容，用于快速访问
    private FullScreenData currentData; /* 配置文件数据 */
    private ArrayList<FullScreenSurpriseInfo> surpriseInfos = new ArrayList<>(); /* 在截止日前并且展现次数没达上限的animation */
    private ArrayList<FullScreenLinkPicInfo> linkPicInfos = new ArrayList<>(); /* 在截止日前并且展现次数没达上限的图片 */
    private ArrayList<FullScreenRedEnvelopeInfo> redEnvelopeInfos = new ArrayList<>(); /* 红包邀请 */
    /**
     * Keyed by lottieMd5; filled asynchronously by cacheLottie and read by showIfNeeded and
     * getLottie.
     */
    private HashMap<String, LottieComposition> lottieCache = new HashMap<>(); /* lottie */
    /**
     * Keyed by each image's MD5, not its URL, so lookups use fullMd5 or close_url_md5; entries are
     * only added here, never removed.
     */
    private HashMap<String, Bitmap> bitmapCache = new HashMap<>(); /* image */
    public FlowerView2 flowerView = null; /* flower object while showing, we need use to dismiss when need */
    private FullScreenDataRequest dataRequest;
    /**
     * Passed to showSurprise as full_screen_resource_type: the lottie type when a parsed
     * composition is ready, the image type otherwise.
     */
    public static int resourceTypeLottie = 0;
    public static int resourceTypeImage = 1;

    /**
     * 加载全屏数据
     */
    public void load() {
        if (!supported) {
            return;
        }

        // Rebuilds the lists from cache first, so a network load starts only if that pass found
        // something missing.
        try {
            refreshItems();
            if (dirty) {
                dataRequest.load();
            }
        } catch (Throwable e) {
            // Any throwable, including a NumberFormatException from a malformed start or end time,
            // empties the lists and resets dirty before logging.
            clearCache();
            UploadLogManager.error("FullScreenPicMgr", "load error", e);
        }
    }

    /**
     * 根据服务器配置检查更新
     *
     * @param remoteConfig 服务器配置
     */
    public void checkVersion(final RemoteConfigV2 remoteConfig) {
        if (!supported) {
            return;
        }

        // Runs off the calling thread; the loader compares the remote full-screen version with its
        // cache, and on failure the loader's cache is cleared rather than only the in-memory
        // lists.
        TaskExecutor.execute(new NamedTask("checkVersion") {
            @Override
            public void run() {
                try {
                    if (remoteConfig != null) {
                        dataRequest.checkVersion(remoteConfig.getFullScreenVer());
                    }
                } catch (Throwable e) {
                    dataRequest.clearCache();
                    UploadLogManager.error("FullScreenPicMgr", "checkVersion error", e);
                }
            }
        }, 3);
    }

    @Override
    public void onFinish(String key) {
        // Called by the loader when a load ends, so newly downloaded files are picked up into the
        // lists and caches.
        refreshItems();
    }

    private void clearCache() {
        // Leaves bitmapCache, lottieCache and currentData untouched; only the filtered lists and
        // dirty are reset.
        dirty = false;
        surpriseInfos.clear();
        linkPicInfos.clear();
        redEnvelopeInfos.clear();
    }

    /**
     * Example: an item with start 100, end 200 and count "3", checked at time 150 with its file
     * cached and two recorded shows, is kept and its images cached; with no cached file it is
     * skipped and dirty is set.
     */
    private synchronized void refreshItems() {
        clearCache();
        currentData = dataRequest.readCache();
        if (currentData != null) { //已有缓存数据
            if (currentData.getPics() != null) {
                for (int i = 0; i < currentData.getPics().length; i++) {
                    FullScreenSurpriseInfo info = currentData.getPics()[i];
                    if (info != null && isInTimeRange(info)) { //未过期
                        // For a surprise, either the lottie file on disk or the image in the image
                        // library's cache is enough; if neither exists the item is skipped and
                        // dirty requests a download.
                        if (!hasResource(info)) {
                            //拉取新资源
                            dirty = true;
                            surpriseInfos.remove(info);
                            continue;
                        }

                        //数据存在时检查是否达到展现次数
                        if (isUnderShowLimit(identifyKeyOf(resourcesKey, info), info)) {
                            //在截止日前并且展现次数没达上限才认为是可用资源
                            surpriseInfos.add(info);
                            //更新资源
                            addResourceCache(info.full, info.fullMd5);
                            // cacheLottie parses only when the lottie file is on disk; the image
                            // was cached just above, so either resource type can be shown later.
                            cacheLottie(info.lottie, info.lottieMd5);
                        }
                    } else { //过期数据清除
                        if (info != null) {
                            this.surpriseInfos.remove(info);
                        }
                    }
                }
            }
            //link pic
            if (currentData.getLinkPic() != null) {
                for (int i = 0; i < currentData.getLinkPic().length; i++) {
                    FullScreenLinkPicInfo info = currentData.getLinkPic()[i];
                    if (info != null && isInTimeRange(info)) { //未过期
                        // Link images need their full image in the image library's cache; the
                        // close button image is cached too but not required.
                        if (!hasCachedImage(info.full)) {
                            //拉取新资源
                            dirty = true;
                            this.linkPicInfos.remove(info);
                            continue;
                        }

                        // The count key comes from the item's getIdentifyKey, the same key
                        // recordShow increments.
                        if (isUnderShowLimit(identifyKeyOf(linkPicKey, info), info)) {
                            linkPicInfos.add(info);
                            addResourceCache(info.full, info.fullMd5);
                            addResourceCache(info.close_url, info.close_url_md5);
                        }
                    } else { //过期数据清除
                        if (info != null) {
                            this.linkPicInfos.remove(info);
                        }
                    }
                }
            }
            //红包邀请
            if (currentData.getRedPic() != null) {
                for (int i = 0; i < currentData.getRedPic().length; i++) {
                    FullScreenRedEnvelopeInfo info = currentData.getRedPic()[i];
                    if (info != null && isInTimeRange(info)) { //未过期
                        // Red envelopes follow the same rule as link images: the full image must
                        // be cached, the close image is optional.
                        if (!hasCachedImage(info.full)) {
                            //拉取新资源
                            dirty = true;
                            this.redEnvelopeInfos.remove(info);
                            continue;
                        }

                        if (isUnderShowLimit(identifyKeyOf(redEnvelopePicKey, info), info)) {
                            redEnvelopeInfos.add(info);
                            addResourceCache(info.full, info.fullMd5);
                            addResourceCache(info.close_url, info.close_url_md5);
                        }
                    } else { //过期数据清除
                        if (info != null) {
                            this.redEnvelopeInfos.remove(info);
                        }
                    }
                }
            }


            //有数据才去抛通知
            if (surpriseInfos.size() > 0 || linkPicInfos.size() > 0) {
                // Red envelopes alone do not trigger the ready event; listeners are told only when
                // a link image or surprise is available.
                EventBus.getInstance().post(new FullScreenSurpriseReadyEvent());
            }
        } else { //无缓存数据，拉取新资源
            // With no cache at all, the next load call fetches the config.
            dirty = true;
        }
    }

    /**
     * 图片&动画资源完整性检查
     *
     * @param info item info
     * @return 资源都齐全，返回true，否则返回false
     */
    private boolean hasResource(FullScreenSurpriseInfo info) {
        if (info == null)
            return false;

        // Either resource suffices here; at show time a missing lottie falls back to the image.
        return isFileCached(info.lottie) || hasCachedImage(info.full);
    }

    /**
     * 生效时间检查
     *
     * @param info 配置信息
     * @return 有效返回true，否则返回false
     */
    private boolean isInTimeRange(FullScreenInfo info) {
        if (info != null) {
            // Compares in seconds, so start and end must be Unix seconds as decimal strings, and
            // both bounds are inclusive: start "1000", end "2000" at 2000 s gives true. A null or
            // non-numeric bound throws from Long.valueOf.
            long curTime = System.currentTimeMillis() / 1000;
            long startTime = Long.valueOf(info.start);
            long endTime = Long.valueOf(info.end);
            if (curTime >= startTime && curTime <= endTime) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否达到告诉展示上限
     *
     * @return 未达上限返回true，否则返回false
     */
    private boolean isUnderShowLimit(String key, FullScreenInfo info) {
        if (info != null) {
            try {
                // Example: count "3" with 2 recorded shows returns true, with 3 returns false. A
                // count string that does not parse imposes no limit, while a null info returns
                // false.
                int count = Integer.parseInt(info.count);
                return count > AppSharedPrefs.getInt(key);
            } catch (Exception e) {
                // ignore parse error.
            }
            return true;
        }
        return false;
    }

    /**
     * check cache file exist for given url.
     *
     * @return true for exist
     */
    private boolean isFileCached(String url) {
        if (url == null || url.length() <= 0) {
            return false;
        }
        // Checks the loader's download location for this URL; used for lottie files.
        String fullFilePath = FullScreenDataRequest.buildFilePath(url);
        File png = new File(fullFilePath);
        return png.exists();
    }

    private boolean hasCachedImage(String url) {
        if (url == null || url.length() <= 0) {
            return false;
        }
        // Waits up to 100 ms for the image library's cached file, and counts the image as cached
        // only if a file comes back and exists.
        File file = ImageManager.getInstance().createRequest(AppGlobals.getApplication()).load(url)
                .getFileWithTimeout(100L, TimeUnit.MILLISECONDS);

        return file != null && file.exists();
    }

    private String identifyKeyOf(String instanceName, FullScreenInfo info) {
        if (info == null) {
            // A null item maps to the empty-string key.
            return "";
        }
        return info.getIdentifyKey().toString();
    }

    public void recordShow(String instanceName, FullScreenInfo info) {
        String key = identifyKeyOf(instanceName, info);
        incrementShowCount(key);
    }

    private void incrementShowCount(String key) {
        // Incremented once per recorded show; isUnderShowLimit compares the configured count
        // against this stored value.
        int count = AppSharedPrefs.getInt(key);
        AppSharedPrefs.setInt(key, count + 1);
    }

    public void showIfNeeded(Context context, Scene scene) {
        if (scene == null) {
            return;
        }

        // Order of preference is link image, then surprise, then red envelope, and each stage runs
        // only when the earlier ones showed nothing.
        IFeedsService iFeedsService = AppManifest.getInstance().queryService(IFeedsService.class);
        boolean needProcessDownload = false;
        boolean isFlashShowed = false;
        boolean isSurpriseShowed = false;
        // Home-bound scenes need the home page in front and dark mode unavailable.
        boolean bindHomePage = iFeedsService.isHomeInFront() &&
                !DarkModeUtils.isDarkModeAvailable(context);
        //these scenes are only shown while the home page is in front
        if (scene.action == SceneAction.ACTION_NONE ||
                scene.action == SceneAction.ACTION_TL_POP ||
                scene.action == SceneAction.ACTION_HOME) {
            if (!bindHomePage) {
                return;
            }
        }
        if (!ShowCounter.getInstance().isIdle()) {
            return;//if there is any other surprise is showing now, then leave over and leave the data for the next chance.
        }

        // 联盟
        if (linkPicInfos.size() > 0) {
            for (FullScreenLinkPicInfo info : linkPicInfos) {
                // 时间、场景、展现次数验证
                if (matchesScene(info, scene)) {
                    String key = identifyKeyOf(linkPicKey, info);
                    if (isInTimeRange(info) && isUnderShowLimit(key, info)) {
                        if (hasCachedImage(info.full)) {
                            // The image must be both in the library cache and already decoded into
                            // bitmapCache; if only the file exists, the item is skipped without
                            // requesting a download.
                            if (bitmapCache.containsKey(info.fullMd5)) {
                                showLinkPic(context, info, scene);
                                isFlashShowed = true;
                                break;
                            }
                        } else {
                            needProcessDownload = true;
                        }
                    }
                }
            }
        }

        // 惊喜
        if (!isFlashShowed) { // 已启动一个了
            if (surpriseInfos.size() > 0) {
                for (FullScreenSurpriseInfo info : surpriseInfos) {
                    if (matchesScene(info, scene)) {
                        String key = identifyKeyOf(resourcesKey, info);
                        if (isInTimeRange(info) && isUnderShowLimit(key, info)) {
                            // Lottie is preferred only when its file exists and its parsed
                            // composition is ready; otherwise the static image is shown if cached,
                            // or else a download is requested and the next item is tried.
                            if (isFileCached(info.lottie) && lottieCache.containsKey(info.lottieMd5)) {
                                showSurprise(context, info, resourceTypeLottie, scene);
                            } else {
                                if (!hasCachedImage(info.full)) {
                                    needProcessDownload = true;
                                    continue;
                                } else {
                                    showSurprise(context, info, resourceTypeImage, scene);
                                }
                            }
                            // Reached by both showing branches, so at most one surprise appears.
                            isSurpriseShowed = true;
                            break;
                        }
                    }
                }
            }
        }

        //红包
        if (tryShowRedEnvelope(isFlashShowed, isSurpriseShowed, scene, context) || needProcessDownload) {
            TaskExecutor.execute(new NamedTask("checkAndShowFullScreenIfNeed") {
                @Override
                public void run() {
                    dataRequest.load();
                }
            }, 3);
        }
    }

    private boolean tryShowRedEnvelope(boolean isFlashShowed, boolean isSurpriseShowed, Scene scene, Context context) {
        boolean needShowRedEnvelope = false;
        // Red envelopes are allowed only for the self-pop and timeline-pop scenes, each gated by
        // its own isNeed flag in the remote Envelope config.
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig() != null) {
            Envelope envelope = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getEnvelope();
            if (scene != null && envelope != null && scene.action == SceneAction.ACTION_SELF_POP && envelope.self_pop != null && envelope.self_pop.isNeed) {
                needShowRedEnvelope = true;
            }
            if (scene != null && envelope != null && scene.action == SceneAction.ACTION_TL_POP && envelope.tl_pop != null && envelope.tl_pop.isNeed) {
                needShowRedEnvelope = true;
            }
        }
        if (needShowRedEnvelope && !isFlashShowed && !isSurpriseShowed && !CollectionUtils.isEmpty(redEnvelopeInfos)) {
            for (FullScreenRedEnvelopeInfo info : redEnvelopeInfos) {
                //时间、场景、展现次数验证
                if (matchesScene(info, scene)) {
                    String key = identifyKeyOf(redEnvelopePicKey, info);
                    if (isInTimeRange(info) && isUnderShowLimit(key, info)) {
                        // Returns true at the first matching item whose image is missing, which
                        // makes showIfNeeded start a load; an item whose file exists but has no
                        // decoded bitmap is skipped.
                        if (!hasCachedImage(info.full)) {
                            return true;
                        }
                        if (bitmapCache.containsKey(info.fullMd5)) {
                            showRedEnvelope(context, info, scene);
                            break;
                        }
                    }
                }
            }
        }
        // Also false after a successful show or when no envelope matched.
        return false;
    }

    public void showRedEnvelope(Context context, FullScreenRedEnvelopeInfo info, Scene scene) {
        Bundle bundle = new Bundle();
        // The dialog receives the info and scene action under these keys; the action is omitted
        // when scene is null.
        bundle.putParcelable("RED_ENVELOPE_KEY", info);
        if (scene != null) {
            bundle.putInt("RED_ENVELOPE_SCENE", scene.action);
        }
        RedEnvelopeInviteDialogFragment.showDialog(context, bundle);
        recordShow(redEnvelopePicKey, info);
        reportShow(redEnvelopePicKey, scene);
    }

    /**
     * 检查配置的场景是否与即将进入的场景匹配
     *
     * @param info  config by server side
     * @param scene the scene we will jump into soon
     */
    private boolean matchesScene(FullScreenInfo info, Scene scene) {
        if (scene == null || info == null) {
            return false;
        }

        // A search action needs a SearchScene with a non-empty word, while other actions match on
        // the number alone. Example: config action [3] with search_words [""] matches any
        // non-empty word, and ["news"] matches only the word news.
        int wantedJumpAction = scene.action;
        if (info.action != null) {
            for (int configuredJumpAction : info.action) {
                if (configuredJumpAction == wantedJumpAction) {
                    if (wantedJumpAction == SceneAction.ACTION_SEARCH) {
                        if (!(scene instanceof SearchScene)) {
                            return false;
                        }
                        String word = ((SearchScene) scene).searchWord;
                        if (TextUtils.isEmpty(word)) {
                            return false;
                        }
                        String[] searchWords = info.search_words;
                        if (searchWords == null || searchWords.length <= 0) {
                            return false;
                        }

                        for (String ele : searchWords) {
                            if (ele == null) {
                                continue;
                            }
                            if (ele.equals("") || ele.equals(word)) {
                                return true;
                            }
                        }
                        // A search entry with no matching word keeps scanning the remaining
                        // configured actions rather than failing outright.
                        continue;
                    }
                    //matched for action
                    return true;
                }
            }
        }

        return false;
    }

    private void showSurprise(final Context context, FullScreenSurpriseInfo info, int resourceType, Scene scene) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("instance_name", resourcesKey);
        intent.putExtra("full_screen_info", (Parcelable) info);
        intent.putExtra("full_screen_resource_type", resourceType);
        FlowerView2 flowerView2 = new FlowerView2(context);
        flowerView2.setDismissListener(new FlowerView2.FlowerView2Callback() {
            @Override
            public void onDismiss() {
                flowerView = null;
                // Pairs with the increment below, freeing ShowCounter for the next show once the
                // animation closes.
                ShowCounter.getInstance().decrement();
            }
        });
        // Incremented before show, so the counter is busy from the moment the view starts.
        ShowCounter.getInstance().increment();
        flowerView2.show(intent);
        // Kept so dismissFlower can close it. The dismiss callback clears it.
        this.flowerView = flowerView2;
        reportShow(resourcesKey, scene);
    }

    /**
     * 此时才认为展示
     * 联盟图片
     */
    private void showLinkPic(Context context, FullScreenLinkPicInfo info, Scene scene) {
        Intent intent = new Intent();
        intent.putExtra("full_screen_info", (Parcelable) info);
        intent.setClass(context, FullScreenLinkActivity.class);
        context.startActivity(intent);
        ShowCounter.getInstance().increment();
        recordShow(linkPicKey, info);
        reportShow(linkPicKey, scene);
    }

    /**
     * 取消动画
     */
    public void dismissFlower() {
        if (this.flowerView != null) {
            this.flowerView.dismiss();
        }
    }

    public LottieComposition getLottie(FullScreenSurpriseInfo info) {
        if (info == null) {
            return null;
        }
        // Null until cacheLottie's asynchronous parse has stored the composition for this MD5.
        LottieComposition composition = lottieCache.get(info.lottieMd5);
        return composition;
    }

    /**
     * get image cache with key. if not exist, return null
     */
    public Bitmap getBitmap(FullScreenInfo info) {
        if (info == null) {
            return null;
        }
        return getBitmapByKey(info.fullMd5);
    }

    public Bitmap getBitmapByKey(String md5) {
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        return bitmapCache.get(md5);
    }

    private void addResourceCache(String url, final String md5) {
        // Decodes each MD5 at most once; later calls keep the first bitmap.
        if (bitmapCache.containsKey(md5)) {
            return;
        }
        // Waits up to 100 ms for the image library; a null bitmap leaves the key absent, so a
        // later refresh tries again.
        Bitmap bitmap = ImageManager.getInstance().createRequest(AppGlobals.getApplication()).load(url)
                .getBitmapWithTimeout(100L, TimeUnit.MILLISECONDS);

        if (bitmap != null) {
            bitmapCache.put(md5, bitmap);
        }
    }

    private void cacheLottie(String lottieUrl, final String md5) {
        // Skips when the file is not downloaded yet or the composition is already parsed.
        if (!isFileCached(lottieUrl) || lottieCache.containsKey(md5)) {
            return;
        }

        String fullFilePath = FullScreenDataRequest.buildFilePath(lottieUrl);
        String json = FileUtil.readString(fullFilePath);
        if (!TextUtils.isEmpty(json)) {
            try {
                // The composition is stored from the callback, so it may arrive after refreshItems
                // returns; until then showIfNeeded falls back to the image.
                LottieComposition.Factory.fromJsonString(json, new OnCompositionLoadedListener() {
                    @Override
                    public void onCompositionLoaded(LottieComposition composition) {
                        if (composition != null) {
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
     * Type tags sent by reportShow, with resourcesKey also passed as instance_name to the surprise
     * view.
     */
    private static final String linkPicKey = "linkPic";
    private static final String resourcesKey = "pics";
    private static final String redEnvelopePicKey = "redEnvelopePic";

    /**
     * 全屏曝光上报
     *
     * @param flag  上报标志
     * @param scene 参数
     */
    private void reportShow(String flag, Scene scene) {
        // Nothing is reported without a scene, and the search word is added only for a
        // SearchScene.
        if (scene == null) {
            return;
        }
        PropertiesSafeWrapper maps = new PropertiesSafeWrapper();
        maps.put("type", flag);
        maps.put("action", scene.action);
        if (scene instanceof SearchScene) {
            maps.put("searchWord", ((SearchScene) scene).searchWord);
        }
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_full_screen_surprise_show", maps);
    }

    /**
     * Action codes compared against scene.action and each item's configured action list.
     */
    public static class SceneAction {
        public static int ACTION_NONE = 0;
        public static int ACTION_TL_POP = 1;
        public static int ACTION_HOME = 2;
        public static int ACTION_SEARCH = 3;//搜索页
        public static int ACTION_SELF_POP = 4;
    }
}
