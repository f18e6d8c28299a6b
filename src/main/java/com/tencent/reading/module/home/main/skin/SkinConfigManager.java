/*
 * Manages skin configuration as a cached ResourceLoader resource. It combines the cached SkinData
 * with the skin section of the remote config to decide which skin to apply, when to show red dots
 * and tips, and when to drop cached data. updateRemoteConfig stores a new config and schedules a
 * version check. A version-ready callback reaches applySkin, which queues an attempt on a single
 * worker thread: it picks the skin flagged apply, checks its file against the MD5 and loads it
 * through SkinManager on the main thread. Every data replacement passes through setData and
 * applyConfig, which carry over the local marks, and each later mark change hands the data to
 * saveCache. The cloud status number gates most paths: 0 enables tips, red dots and the skin list,
 * 6 restores the default skin, and applySkin accepts only certain statuses for each call way.
 */
package com.tencent.reading.module.home.main.skin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.lib.skin.callback.SkinConfigProvider;
import com.tencent.lib.skin.callback.SkinLoadListener;
import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.lib.skin.util.SkinPrefs;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.framework.reddot.RedDotManager;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.mainfacade.ISkinConfigManagerService;
import com.tencent.reading.preload.ResourceLoader;
import com.tencent.reading.shareprefrence.VersionCodePrefs;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.download.filedownload.util.FileDownloadUtil;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class SkinConfigManager extends ResourceLoader implements SkinConfigProvider,
    ResourceLoader.VersionListener, ISkinConfigManagerService {

  /**
   * Cloud status seen by the latest applySkin attempt. It is created lazily on the worker thread,
   * reset to 0 at the start of each attempt, then set by findApplicableSkin when the config is
   * applicable.
   */
  public AtomicInteger skinStatus;
  /**
   * Released by the SkinManager load callbacks. After a successful file check the applySkin worker
   * waits on it, so the next queued attempt cannot start until the current load succeeds, fails or
   * is cancelled.
   */
  public CountDownLatch latch;
  /**
   * Filled lazily from NewsRemoteConfigHelper, or replaced directly by updateRemoteConfig.
   */
  private RemoteConfigV2 remoteConfig;
  /**
   * Single-thread executor, created on the first applySkin call that is not disabled.
   */
  private ExecutorService executor;

  private SkinConfigManager(String name) {
    super(name);
    tag = "SkinConfigManager";
    // Routes the base class's version callbacks to this instance, which is how onVersionReady
    // triggers applySkin(0).
    this.listener = this;
  }

  public static SkinConfigManager getInstance() {
    // Returns the one instance held by InstanceHolder.
    return InstanceHolder.instance;
  }

  private RemoteConfigV2 getRemoteConfig() {
    // Fetched only once; later calls return the same object unless updateRemoteConfig replaces it.
    if (remoteConfig == null) {
      remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
    }
    return remoteConfig;
  }

  private boolean isSkinDisabled() {
    // Skins count as disabled when there is no skin config, when its status is not applicable, or
    // when the debug helper asks for local skins only.
    SkinCloudConfig skinConfig = getSkinCloudConfig();
    // 没有配置则认为不开启
    return skinConfig == null || !skinConfig.isStatusApplicable() || DebugHelperService.PROXY.get()
        .localSkinOnly();
  }

  private SkinCloudConfig getSkinCloudConfig() {
    // Returns null when either the remote config or its skin section is missing, and callers treat
    // null as no config.
    RemoteConfigV2 config = getRemoteConfig();
    SkinCloudConfig skinConfig = null;
    if (config != null) {
      skinConfig = config.getSkinCloudConfig();
    }
    return skinConfig;
  }

  /**
   * 获取当前使用的皮肤信息
   */
  @Override
  public SkinInfo getCurrentSkinInfo() {
    // getSkinData may fall back to the cache, so this returns null when no data has been loaded or
    // cached.
    SkinData skinData = getSkinData();
    if (skinData != null) {
      return skinData.getCurrentSkinInfo();
    }
    return null;
  }

  /**
   * return 返回要显示tips的皮肤
   */
  @Override
  public SkinInfo getSkinTipsInfo() {
    SkinCloudConfig cloudConfig = getSkinCloudConfig();
    // Tips are offered only while the cloud status is 0; any other status, or a missing config,
    // yields null.
    if (cloudConfig != null && cloudConfig.getStatus() == 0) {
      SkinData skinData = getSkinData();
      if (skinData != null) {
        return skinData.getSkinTipsInfo();
      }
    }
    return null;
  }

  /**
   * 是否SD卡中皮肤
   */
  @Override
  public boolean isExternalSkin() {
    return false;
  }

  /**
   * 标记这个皮肤提示，不再出现
   */
  @Override
  public void markSkinTips(String key) {
    SkinData skinData = getSkinData();
    if (skinData != null) {
      // The mark goes into the shared data object, and the whole object is then passed to
      // saveCache.
      skinData.markSkinTips(key);
      saveCache(data);
    }
  }

  public SkinData getSkinData() {
    // Loads the base class's data field from the cache on first use. The cast assumes whatever is
    // stored there is SkinData.
    if (data == null) {
      data = readCache();
    }
    return (SkinData) data;
  }

  /**
   * 应用升级后待加载的皮肤
   */
  public SkinInfo getUpgradeSkinInfo() {
    SkinData skinData = getSkinData();
    if (skinData != null) {
      return skinData.getUpgradeSkinInfo();
    }
    return null;
  }

  /**
   * 获取生控中配置的皮肤包信息
   * 1. 获取所有的皮肤包的信息
   *
   * @return 需要应用皮肤的信息
   */
  public SkinInfo findApplicableSkin(AtomicInteger redundantStatus) {
    // The list is searched only when the status is applicable. The status is copied into
    // redundantStatus before the search, so the caller sees it even when no skin matches. The
    // first entry with apply set wins: for entries A(apply=false), B(true), C(true), B is
    // returned.
    SkinCloudConfig cloudConfig = getSkinCloudConfig();
    if (cloudConfig != null && cloudConfig.isStatusApplicable()) {
      if (redundantStatus != null) {
        redundantStatus.set(cloudConfig.getStatus());
      }
      SkinData skinData = getSkinData();
      if (skinData != null) {
        for (SkinInfo skinInfo : skinData.getSkinList()) {
          if (skinInfo.apply) {
            return skinInfo;
          }
        }
      }
    }
    return null;
  }

  @Override
  protected SignedRequest createRequest() {
    return NewsApiRequests.buildSkinInfo();
  }

  /**
   * 获取外部资源模式的皮肤
   */
  @Override
  public String getCustomSkinPath(Context context) {
    String skinPath = null;
    // The stored custom path is read only in non-debug builds, or in debug builds where the debug
    // helper enables skins; otherwise null is returned.
    if (!DebugHelperService.PROXY.get().isDebuggableOrRdm() || DebugHelperService.PROXY.get()
        .getEnableSkin()) {
      skinPath = SkinPrefs.getString(context, "cn_feng_skin_custom_path");
      //状态为6时关闭皮肤
      SkinCloudConfig cloudConfig = getSkinCloudConfig();
      // With status 6 and a stored path, the default skin is restored on the main looper, but the
      // stored path is still returned.
      if (cloudConfig != null && cloudConfig.getStatus() == 6 && !TextUtils.isEmpty(skinPath)) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            SkinManager.getInstance().restoreDefaultSkin();
          }
        });
      }
    }

    return skinPath;
  }

  @Override
  public String getFilePath(String url) {
    String skinPath = null;
    // A skin flagged apply takes precedence, and its local path is used whatever the url is. The
    // base class's mapping of url is used only when there is no such skin or its path is empty.
    SkinInfo info = findApplicableSkin(null);
    if (info != null) {
      skinPath = info.getSkinPath();
    }
    if (TextUtils.isEmpty(skinPath)) {
      skinPath = super.getFilePath(url);
    }
    return skinPath;
  }

  public List<SkinInfo> getSkinList() {
    SkinData skinData = getSkinData();
    // Returns null rather than an empty list when hasUsableSkins is false, for example whenever
    // the cloud status is not 0.
    return skinData != null && hasUsableSkins()? skinData.getSkinList():null;
  }

  /**
   * 版本更新时根据云端状态清除皮肤数据
   */
  @Override
  protected void clearStaleData() {
    SkinCloudConfig cloudConfig = getSkinCloudConfig();
    LogUploader.logDebug("D_Skin", "onVersionUpdate: " + cloudConfig);
    // A missing cloud config leaves the cache untouched.
    if (cloudConfig != null) {
      //状态为6时关闭皮肤
      if (cloudConfig.getStatus() == 6) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            SkinManager.getInstance().restoreDefaultSkin();
          }
        });
      }
      //只对状态非0的有效
      if (cloudConfig.getStatus() != 0) {
        // Any status other than 0, including 6, drops the cached skin data; status 0 keeps it
        // across the version update.
        saveCache(null);
      }
    }
  }

  /**
   * 按调用方式和云端状态应用皮肤
   * <p/>
   * way为0时状态需为5，为1时状态需为3、4或5，为2时状态需为4或5，其它不应用
   */
  public synchronized void applySkin(final int way) {
    // Checked under the method lock before anything is queued, so a request made while disabled is
    // dropped entirely.
    if (isSkinDisabled()) {
      return;
    }
    // The executor is created once, under this method's lock. One worker thread runs
    // the queued attempts one at a time in call order.
    if (executor == null) {
      executor = Executors.newFixedThreadPool(1,
          new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
              return new Thread(r,
                  "tryApplySkin: ");
            }
          });
      // Initial latch. Each successful file check replaces it before its load is scheduled.
      latch = new CountDownLatch(1);
    }
    executor.submit(new Runnable() {
      @Override
      public void run() {
        // Reset to 0 first, so a value left by an earlier attempt is not reused when
        // findApplicableSkin finds no applicable config.
        if (skinStatus == null) {
          skinStatus = new AtomicInteger();
        }
        boolean succ = false;
        skinStatus.set(0);

        //1. 获得要应用的皮肤
        final SkinInfo info = findApplicableSkin(skinStatus);
        LogUploader.logDebug("D_Skin",
            "tryApplySkin2: " + skinStatus + " " + info);
        // Nothing happens when no skin is flagged apply, or when that skin equals the current one
        // by id and subVersion. A non-null info already implies that findApplicableSkin found skin
        // data, so getSkinData() is not null here.
        if (info != null && !info.equals(getSkinData().getCurrentSkinInfo())) {
          boolean skipApply;
          // Maps the call way to the statuses it accepts. For example, with status 4, way 0 skips
          // while ways 1 and 2 go on to apply. Unknown ways always skip.
          switch (way) {
            case 0:
              skipApply = skinStatus.get() != 5;
              break;
            case 1:
              skipApply = skinStatus.get() != 5 && skinStatus.get() != 4 && skinStatus.get() != 3;
              break;
            case 2:
              skipApply = skinStatus.get() != 5 && skinStatus.get() != 4;
              break;
            default:
              skipApply = true;
          }

          if (!skipApply) {
            // Because info came from findApplicableSkin, getFilePath normally returns that skin's
            // own local path rather than a mapping of the URL.
            final String path = getFilePath(info.themeDownloadUrl);
            // succ is true only when checkFile accepts the file at path for this URL and MD5.
            // False ends the attempt without loading or waiting.
            succ = checkFile(path, info.themeDownloadUrl, info.themeDownloadMD5,
                "SkinConfigManager");
            LogUploader.logDebug("D_Skin",
                "tryApplySkin3: " + succ);
            if (succ) {
              // A fresh latch for each load, created before the load is scheduled so that the
              // callbacks and the await below use the same one.
              latch = new CountDownLatch(1);
              // subscribeOn runs the load on the Android main thread, leaving this worker thread
              // free to block on the latch.
              Completable.fromAction(new Action() {
                @Override
                public void run() {
                  // 2. 加载对应皮肤
                  SkinManager.getInstance().load(path,
                      new SkinLoadListener() {
                        @Override
                        public void onStart() {
                          LogUploader.logDebug(
                              "D_Skin", "Applied Skin, onStart:");
                        }

                        @Override
                        public void onFailed() {
                          latch.countDown();
                          LogUploader.logDebug(
                              "D_Skin",
                              "Applied Skin, onFailed:");
                        }

                        @Override
                        public void onSuccess() {
                          latch.countDown();
                          LogUploader.logDebug(
                              "D_Skin", "Applied Skin, onSuccess:");
                        }

                        @Override
                        public void onCancel() {
                          latch.countDown();
                        }
                      });
                }
              }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
            }
          }
        }
        // Blocking keeps the single worker busy until a load callback fires, so queued attempts
        // run strictly one after another. An interrupt only prints the trace and ends the attempt.
        if (succ) {
          try {
            latch.await();
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  @Override
  public void saveSkinPath(Context context, String path) {
    // The current skin becomes the list entry whose regular or background path matches path, or
    // null when none matches. The preference is written even when there is no skin data.
    SkinData skinData = getSkinData();
    if (skinData != null) {
      skinData.updateSkinPath(path);
      saveCache(data);
    }
    SkinPrefs.putString(context,
        "cn_feng_skin_custom_path", path);
    LogUploader.logDebug("D_Skin",
        "SkinManager.saveSkinPath: " + path);
  }

  /**
   * 更新云端配置并检查皮肤数据版本
   *
   * @param remoteConfig 配置信息
   */
  public void updateRemoteConfig(final RemoteConfigV2 remoteConfig) {
    // Stored at once, so getSkinCloudConfig sees the new config before the scheduled version check
    // runs.
    this.remoteConfig = remoteConfig;
    //check cached version
    ThreadPoolHelper.schedule(new NamedTask("checkVersion") {
      @Override
      public void run() {
        try {
          if (remoteConfig != null) {
            SkinCloudConfig skinCloudConfig = remoteConfig.getSkinCloudConfig();
            if (skinCloudConfig != null) {
              checkVersion(
                  skinCloudConfig.getVersion());
              LogUploader.logDebug("D_Skin",
                  "SkinConfigManager.check: "
                      + skinCloudConfig.getVersion() + " "
                      + skinCloudConfig.getStatus());
            }
          }

        } catch (Throwable th) {
          // Any failure, including one thrown by checkVersion, removes the cached key before the
          // error is logged.
          removeCachedKey();
          LogUploader.logError(tag, "checkVersion error", th);
        }
      }
    }, 3);
  }

  protected void applyConfig(SkinData skinData) {
    // Local marks live in mLocalSkinInfo, which is separate from the server fields. The old object
    // is carried into the new data so a refresh keeps used skins, clicked tips and the pending
    // upgrade skin.
    SkinData old = getSkinData();
    if (skinData != null) {
      //继承hasNewSkin的状态，防止覆盖
      if (old != null) {
        skinData.mLocalSkinInfo = old.mLocalSkinInfo;
      }
      //更新为最新的为新
      SkinCloudConfig cloudConfig = getSkinCloudConfig();
      if (cloudConfig != null) {
        int redDot = cloudConfig.getEnableRedDot();
        // The flag is raised only when status is 0, the red-dot setting is 1, and the new list has
        // an id the old data lacks. For example, old ids {1, 2} and new ids {2, 3} set it because
        // of id 3. With status 0 and red dot 1 but no new id, the inherited value stays.
        if (cloudConfig.getStatus() == 0 && redDot == 1) {
          boolean hasNewSkin = false;
          if (old != null) {
            //只要原始数据里面没有，则标记新
            List<SkinInfo> skinList = skinData.getSkinList();
            for (SkinInfo info : skinList) {
              if (!old.hasSkinInfo(info)) {
                hasNewSkin = true;
                break;
              }
            }
          } else {
            // 原始皮肤数据为空，视为新皮肤
            hasNewSkin = true;
          }
          if (hasNewSkin) {
            LogUploader.logDebug("D_Skin",
                "setConfig.hasNewSkin: ");
            skinData.mLocalSkinInfo.hasNewSkin = true;
          }
        } else {
          // Any other status or red-dot setting clears the flag.
          LogUploader.logDebug("D_Skin",
              "setConfig.hasNewSkin == false ");
          skinData.mLocalSkinInfo.hasNewSkin = false;
        }
      }
    }
    // Called unconditionally, so the base class receives null data and data arriving without a
    // config as well.
    super.setData(skinData);
  }

  /**
   * 设置升级后待加载的皮肤
   */
  public void setUpgradeSkin(SkinInfo skinInfo) {
    // Null clears the pending upgrade skin. Setting and clearing are both saved, and nothing
    // happens when there is no skin data.
    SkinData skinData = getSkinData();
    if (skinData != null) {
      skinData.setUpgradeSkinInfo(skinInfo);
      saveCache(data);
    }
  }

  @Override
  public void onVersionReady(String version) {
    // Version-ready callbacks use way 0, which proceeds only when the cloud status is 5.
    applySkin(0);
  }

  @Override
  public void logSkinEvent(String tag, String msg) {
    LogUploader.logDebug(tag, msg);
  }

  @Override
  public boolean isLoading() {
    boolean isLoading = false;
    // getInstance() is this same singleton. On a version change the cached key is removed, the
    // default skin is restored and true is returned; otherwise the result is false.
    if (getInstance().needsCacheClean()) {
      //需要清理Skin Cache
      isLoading = true;
      removeCachedKey();
      //恢复默认皮肤
      SkinManager.getInstance().restoreDefaultSkin();
      LogUploader.logDebug("skin",
          "after clean skin cause appUpdate");
    }
    return isLoading;
  }

  /**
   * check valid
   */
  protected boolean isValidData(SkinData skinData) {
    // Data is valid when it is non-null and its ret equals "0".
    return skinData != null && skinData.isValid();
  }

  @Override
  protected boolean isValid2(Object data) {
    // The cast throws ClassCastException for non-null data of any other type.
    return isValidData((SkinData) data);
  }

  public SkinInfo getRecommendSkinInfo() {
    SkinData skinData = getSkinData();
    if (skinData == null) {
      return null;
    }
    return skinData.getRecommendSkinInfo();
  }

  @Override
  protected String getVersion() {
    // Reads the cache each time rather than the in-memory data, so the version is the stored one;
    // null when nothing is cached.
    SkinData skinData = (SkinData) readCache();
    if (skinData != null) {
      return skinData.getVersion();
    }
    return null;
  }

  /**
   * 刷新红点并下载要应用的皮肤包
   */
  @Override
  protected void prefetchResources() {
    // The red-dot update is posted to the main looper, while the download below is queued on the
    // current thread right away.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        startDownloadImage();
      }
    });

    //下载要应用的皮肤
    SkinInfo lastSkin = findApplicableSkin(null);
    LogUploader.logDebug("D_Skin",
        "processImageUrls: " + String.valueOf(data)
            + " " + lastSkin);
    if (lastSkin != null) {
      // Only the skin flagged apply is queued, with its URL and MD5, and only while the config
      // status is applicable.
      addDownloadItem(lastSkin.themeDownloadUrl, lastSkin.themeDownloadMD5,
          1);
    }
  }

  @Override
  protected void setData(Object data) {
    SkinData skinData = (SkinData) data;
    applyConfig(skinData);
  }

  /**
   * hasSkinList
   */
  public boolean hasUsableSkins() {
    SkinCloudConfig cloudConfig = getSkinCloudConfig();
    SkinData skinData = null;
    // skinData is assigned inside the condition, so the cache is read only once status 0 is
    // confirmed. For example, status 0 with valid data holding two skins gives true, while status
    // 3 short-circuits to false without reading the cache.
    boolean hasNoSkins = cloudConfig == null || cloudConfig.getStatus() != 0
        || (skinData = getSkinData()) == null
        || !skinData.isValid() || skinData.getSkinList().size() <= 0;
    return !hasNoSkins;
  }

  public void markRecommendIcon(String recommendIconUrl) {
    SkinData skinData = getSkinData();
    if (skinData != null) {
      // An empty URL is not recorded, but the new-skin flag is still cleared and the data saved.
      if (!StringUtils2.isEmpty(recommendIconUrl)) {
        skinData.markRecommendIcon(recommendIconUrl);
      }
      skinData.mLocalSkinInfo.hasNewSkin = false;
      saveCache(data);
    }
  }

  public boolean hasNewSkin() {
    SkinData skinData = getSkinData();
    if (skinData != null) {
      // Reads the flag that applyConfig maintains and markRecommendIcon clears.
      return skinData.mLocalSkinInfo.hasNewSkin;
    }
    return false;
  }

  public void startDownloadImage() {
    // Updates red-dot holder 17 from the new-skin flag: a dot with count 0 when the flag is set,
    // otherwise a refresh of the holder.
    if (hasNewSkin()) {
      RedDotManager.getInstance().showDotWithCount(
          17, 0);
    } else {
      RedDotManager.getInstance()
          .refreshHolder(17);
    }
  }

  public void markSkinUsed(String skinKey) {
    SkinData skinData = getSkinData();
    if (skinData != null) {
      // Used keys exclude a skin from getRecommendSkinInfo and getSkinTipsInfo.
      skinData.markSkinUsed(skinKey);
      saveCache(data);
    }
  }

  private static class InstanceHolder {
    /**
     * Passes the name "skin_info" to the ResourceLoader base. The holder class delays construction
     * until getInstance first touches it, and class initialization makes that step thread-safe.
     */
    public static final SkinConfigManager instance = new SkinConfigManager("skin_info");
  }

  /**
   * 加载应用升级时下载好的皮肤
   */
  public static void tryToLoadUpdatedSkin() {
    // 如果是版本升级，需要替换新的皮肤
    final SkinInfo upgradeInfo = getInstance().getUpgradeSkinInfo();
    LogUploader.logDebug("D_Skin",
        "tryToLoadUpdatedSkin: " + upgradeInfo);
    // Runs only while an upgrade skin is pending. Its file is looked up at the background download
    // path for its key, for example key "7_2" for id 7 with subVersion "2".
    if (upgradeInfo != null) {
      final String path = FileDownloadUtil.getBgApkFilePath(upgradeInfo.getKey());
      // The file checks and the start of the load run on an RxJava IO thread.
      Completable.fromAction(new Action() {
        @Override
        public void run() {
          if (!FileUtil2.fileExistsNonEmpty(path)) {
            //下载失败
            getInstance().setUpgradeSkin(null);
          }

          File file = new File(path);

          // A file whose MD5 differs from the expected value is deleted and nothing is loaded.
          // This branch does not clear the pending upgrade skin.
          if (!upgradeInfo.themeDownloadMD5.equals(StringUtils2.md5OfFile(file))) {
            LogUploader.logDebug("D_Skin",
                "AutoUpgradeSkin, auto skin file is not available:");
            file.delete();
            return;
          }

          SkinManager.getInstance().load(file.getAbsolutePath(),
              new SkinLoadListener() {
                @Override
                public void onStart() {
                  LogUploader.logDebug("D_Skin",
                      "AutoUpgradeSkin.onStart:");
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onSuccess() {
                  // On success the skin is marked used, which hides it from recommendations and
                  // tips, and the pending upgrade skin is cleared. Failure also clears it, while
                  // cancel leaves it pending.
                  LogUploader.logDebug("D_Skin",
                      "AutoUpgradeSkin.onSuccess:");

                  //加载皮肤后标记为使用过
                  SkinConfigManager.getInstance().markSkinUsed(upgradeInfo.getKey());
                  getInstance().setUpgradeSkin(null);
                }

                @Override
                public void onFailed() {
                  LogUploader.logDebug("D_Skin",
                      "AutoUpgradeSkin.onFailed:");
                  getInstance().setUpgradeSkin(null);
                }
              });
        }
      }).subscribeOn(Schedulers.io()).subscribe();

    }
  }

  public boolean needsCacheClean() {
    // Compares the version in the cache_version file under the app root with the running version
    // name. A missing or empty file becomes "", so any non-null version name counts as changed. A
    // non-zero result from VersionCodePrefs also triggers a clean.
    String cachedVersion = FileUtil2.readFileUtf8(AppPaths.rootDir
        + "cache_version");
    if (TextUtils.isEmpty(cachedVersion)) {
      cachedVersion = "";
    }
    String version = DeviceIdentities.getVersionName();
    return (version != null && !version.equals(cachedVersion)) || VersionCodePrefs
        .checkVersionChange() != 0;
  }

  public void clearRedDot() {
    // Refreshes the same holder 17 that startDownloadImage updates.
    RedDotManager.getInstance().refreshHolder(17);
  }
}
