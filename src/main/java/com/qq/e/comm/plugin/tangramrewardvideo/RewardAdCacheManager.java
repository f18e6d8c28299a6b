/*
 * Stores reward-video ads on disk as serialized objects, with one directory per placement under a
 * rewardAd folder in FeedbackHelper's root and one file per ad named by its cache file key.
 * Writers build an ad with an absolute expiry time and add the exposure count of any cached copy
 * with the same key. They then either write the ad or delete it once its exposure count reaches
 * the placement maximum. Readers load every file of a placement directory and filter the ads by
 * video on disk, expiry and exposure. After an exposed ad is cached, a background task deletes one
 * stale ad at a time until the placement is within its size limit.
 */
package com.qq.e.comm.plugin.tangramrewardvideo;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.pi.TGRVOI;
import com.qq.e.comm.plugin.config.PlacementConfig;
import com.qq.e.comm.plugin.util.EventReporter;
import com.qq.e.comm.plugin.util.ExecutorManager;
import com.qq.e.comm.plugin.util.FeedbackHelper;
import com.qq.e.comm.plugin.stat.StatExtras;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONObject;

class RewardAdCacheManager {
  /**
   * One static lock shared by every method. It is reentrant, so a thread holding the read lock may
   * take it again, as getAllCachedAds does through getAdsForPosId. A thread holding only the read
   * lock cannot take the write lock, so the read lock is released before any write or delete.
   */
  private static ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

  /**
   * Loads the placement's files under the read lock and returns null when posId is empty or no
   * file is listed. Files that deserialize to null are left out of the list. Calling getPosDir
   * also creates the directory if it is missing.
   */
  public static List<TGRVOI> getAdsForPosId(final String posId) {
    if (!TextUtils.isEmpty(posId) && !TextUtils.isEmpty(getPosDir(posId))) {
      List<File> file = null;
      List<TGRVOI> adList = null;
      acquireReadLock();
      try {
        file = FeedbackHelper.listFiles(getPosDir(posId));
        adList = loadAdsFromFiles(file);
      } finally {
        releaseReadLock();
      }
      return adList == null ? null : adList;
    }
    return null;
  }

  /**
   * 获取某个广告位有效缓存广告的条数
   */
  public static int getValidAdCount(String posId) {
    // Starts from the list size and subtracts one for each null entry, each reward video not on
    // disk while rewardAdShowUnCachedAd is disabled, and each expired or already exposed ad. The
    // continue statements make sure each ad is subtracted at most once; for example, 4 ads with
    // one expired and one exposed give 2.
    List<TGRVOI> ads = getAdsForPosId(posId);
    if (ads == null || ads.size() == 0) {
      GDTLogger.d("RewardTangramRewardAdOrderManager" + "广告位：" + posId + "缓存广告条数为0");
      return 0;
    }

    int count = ads.size();
    GDTLogger.d("RewardTangramRewardAdOrderManager" + "广告位：" + posId + "缓存广告条数为 ==" + count);

    for (TGRVOI ad : ads) {
      if (ad == null) {
        count--;
        continue;
      }

      if (ad.isRewardVideo() && !isVideoCached(ad.getVideoUrl()) && !PlacementConfig.isEnabled(posId, "rewardAdShowUnCachedAd", 1, 1)) {
        // 广告可用条件：视频已经缓存或者允许播放没缓存好的素材，并且从未展示过
        count--;
        continue;
      }


      if (ad.isExpired() || ad.getExposureCount() > 0) {
        count--;
      }
    }
    GDTLogger.d("RewardTangramRewardAdOrderManager" + "广告位：" + posId + "缓存有效广告条数为 ==" + count);
    return count;
  }


  /**
   * Treats each subdirectory name of the root as a posId and maps it to its loaded ads, leaving
   * out placements with nothing loadable. Returns null when the root is missing, is not a
   * directory or is empty.
   */
  public static Map<String, List<TGRVOI>> getAllCachedAds() {
    if (TextUtils.isEmpty(getCacheRootDir())) {
      return null;
    }
    acquireReadLock();
    try {
      File dir = new File(getCacheRootDir());
      if (!dir.exists() || !dir.isDirectory()) {
        return null;
      }
      File[] posDirs = dir.listFiles();
      if (posDirs == null || posDirs.length == 0) {
        return null;
      }
      Map<String, List<TGRVOI>> ret = new HashMap<String, List<TGRVOI>>();
      for (File posDir : posDirs) {
        if (posDir.isDirectory()) {
          String posId = posDir.getName();
          List<TGRVOI> ads = getAdsForPosId(posId);
          if (ads != null) {
            ret.put(posId, ads);
          }
        }
      }
      return ret;
    } finally {
      releaseReadLock();
    }
  }

  /*
  返回某个广告位已缓存广告的ad_id和cid，最多count条
   */
  public static JSONArray getCachedAdsJson(String posId, final int count) {
    // Skips reward videos whose file is not on disk regardless of the uncached-ad setting. The
    // length check runs after each put, so a count of 0 or less still returns one entry when one
    // qualifies. Returns an empty array, never null, when nothing qualifies.
    JSONArray ret = new JSONArray();
    List<TGRVOI> ads = getAdsForPosId(posId);
    if (ads != null && ads.size() != 0) {
      for (TGRVOI ad : ads) {
        if (ad == null) {
          continue;
        }
        if (ad.isRewardVideo() && !isVideoCached(ad.getVideoUrl())) {
          continue;
        }
        JSONObject data = new JSONObject();
        try {
          data.put("ad_id", ad.getAdId());
          data.put("cid", ad.getCid());
          ret.put(data);

          if (ret.length() >= count) {
            break;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      return ret;
    } else {
      GDTLogger.d("RewardTangramRewardAdOrderManager" + "广告位：" + posId + "广告条数为0");
      return ret;
    }
  }

  /**
   * The placement id is required because the file path is built from it.
   */
  public static void saveAd(ReportHelper ad) {
    if (ad == null) {
      return;
    }
    if (TextUtils.isEmpty(ad.getPosId())) {
      GDTLogger.e("存储广告的广告位id为空");
      return;
    }
    writeAd(ad);
  }

  /**
   * 将广告素材写入本地缓存，并标记曝光
   *
   * @param posId  ：广告位id
   * @param adData ：广告素材
   */
  public static void cacheAd(String posId, String adData) {
    // Marks exposure, so the stored count is raised and cleanup of old ads is scheduled
    // afterwards.
    cacheAd(posId, adData, true);
  }

  /**
   * 1. 如果有相同广告的缓存，替换新的素材
   * <p>2. 没有就直接新增素材到缓存
   * <p>3. 写入时记录文件名 + 广告素材 + expireTime + 曝光次数
   *
   * @param posId         ：广告位id
   * @param adData        ：没有解析的广告的完整数据
   * @param markExposured ：标记曝光状态
   */
  public static void cacheAd(final String posId, String adData, boolean markExposured) {
    // Each cached ReportHelper with the same cache file key passes its exposure count on to
    // saveWithExposure, which writes to the same path and so replaces that file. With no match,
    // the ad is saved as a new file.
    ReportHelper ad = createAd(posId, adData);
    if (ad == null) {
      return;
    }
    // Defaults to 1; with the default, any ad cached with markExposured reaches a count of 1 and
    // is deleted instead of written.
    final int maxExposureCount = PlacementConfig.getInt(posId, "rewardAdMaxExposureCount", 1);
    List<TGRVOI> oldAds = getAdsForPosId(posId);
    if (oldAds != null) {
      boolean adRefreshed = false;
      String cachefileKey = ad.getCacheFileKey();
      for (TGRVOI oldAd : oldAds) {
        if (oldAd == null) {
          continue;
        }
        String oldCachefileKey = oldAd.getCacheFileKey();
        if (cachefileKey.equals(oldCachefileKey)) {
          if (oldAd instanceof ReportHelper) {
            adRefreshed = true;
            saveWithExposure(markExposured, ad, maxExposureCount, oldAd);
          }
        }
      }
      if (!adRefreshed) {
        saveWithExposure(markExposured, ad, maxExposureCount, null);
      }
    } else {
      saveWithExposure(markExposured, ad, maxExposureCount, null);
    }
    // Runs only on the exposure path; batch caching through cacheAds schedules no cleanup.
    if (markExposured) {
      // 清理超出本地数量上限的旧缓存
      cleanOldAds(posId);
    }
  }

  /**
   * 缓存多个广告
   *
   * @param posId  广告位id
   * @param adData 缓存字符串数组
   */
  public static void cacheAds(String posId, String[] adData) {
    if (adData != null && adData.length > 0 && !TextUtils.isEmpty(posId)) {
      for (int i = 0; i < adData.length; i++) {
        // Exposure is not marked, so the ad's exposure count is not set here and it is written
        // unless the maximum is 0 or less.
        cacheAd(posId, adData[i], false);
      }
    }
  }


  /**
   * @param markExposured      ：标记曝光状态
   * @param ad                 ：广告
   * @param maxExposureCount   ：最大曝光次数
   * @param exposuredReportAd  ：已缓存的同一广告，可为null
   */
  private static void saveWithExposure(boolean markExposured, ReportHelper ad, int maxExposureCount, TGRVOI exposuredReportAd) {
    int exposureCount = 0;
    if (markExposured) {
      exposureCount = 1;
      if (exposuredReportAd != null) {
        exposureCount += exposuredReportAd.getExposureCount();
      }
      ad.setExposureCount(exposureCount);
    }
    if (exposureCount >= maxExposureCount) {
      removeAd(ad, 2004);
    } else {
      saveAd(ad);
    }
  }

  /**
   * Reports event 1020075 with the given code only when a file was actually deleted. Returning
   * false when no file existed lets removeOneStaleAd try the next candidate.
   */
  private static boolean removeAd(TGRVOI ad, int errorCode) {
    final String fileKey = getCacheKey(ad);
    acquireWriteLock();
    try {
      if (!FeedbackHelper.deleteIfExists(fileKey)) {
        return false;
      }
      StatExtras statExtras = new StatExtras();
      statExtras.put("code", Integer.valueOf(errorCode));
      EventReporter.report(1020075, 0, ad.getPosId(), ad.getRewardAdData(), statExtras);
    } finally {
      releaseWriteLock();
    }
    return true;
  }

  public static boolean removeAd(final String posID, JSONObject ad, int errorCode) {
    // Wraps the raw JSON so its cache key and placement can be derived.
    return removeAd(new ReportHelper(posID, ad), errorCode);
  }

  /**
   * Counts the raw entries from File.listFiles, so files that fail to load are still counted. Any
   * exception gives 0.
   */
  public static int countCachedAds(final String posId) {
    if (TextUtils.isEmpty(posId) || TextUtils.isEmpty(getPosDir(posId))) {
      return 0;
    }
    acquireReadLock();
    try {
      File dir = new File(getPosDir(posId));
      if (!dir.exists() || !dir.isDirectory()) {
        return 0;
      }
      File[] files = dir.listFiles();
      return files.length;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      releaseReadLock();
    }
    return 0;
  }

  private static ReportHelper createAd(String posId, String adData) {
    ReportHelper ad = new ReportHelper(posId, adData);
    // Expiry is fixed when the ad is created, not when it is first read.
    ad.setExpireTime(getExpireTime(posId));
    return ad;
  }

  public static void clearAllCache() {
    if (TextUtils.isEmpty(getCacheRootDir())) {
      return;
    }
    acquireReadLock();
    try {
      FeedbackHelper.deleteFile(new File(getCacheRootDir()));
    } finally {
      releaseReadLock();
    }
  }

  /**
   * 广告素材写入本地
   *
   * @param ad ：广告素材
   */
  private static void writeAd(ReportHelper ad) {
    // The path is the placement directory plus the cache file key, so an ad with the same key
    // overwrites the earlier file.
    final String file = getCacheKey(ad);
    acquireWriteLock();
    try {
      FeedbackHelper.writeObject(ad, file);
    } finally {
      releaseWriteLock();
    }
  }

  private static String getCacheRootDir() {
    // Ends with a separator so a placement id can be appended directly.
    return FeedbackHelper.getRootDir().getAbsolutePath() + File.separator + "rewardAd" + File.separator;
  }

  /**
   * 获取某个广告位可用的激励视频广告：
   * 1. 视频缓存好或者允许播放没缓存好的素材
   * 2. 从未播放过
   * 3. 没过期
   */
  public static TGRVOI getAvailableAd(String posId) {
    if (TextUtils.isEmpty(posId)) {
      return null;
    }
    List<TGRVOI> ads = getAdsForPosId(posId);
    if (ads == null || ads.size() == 0) {
      return null;
    }
    // Returns the first ad in listing order that passes the same tests as getValidAdCount, or
    // null.
    for (TGRVOI ad : ads) {
      if (ad == null) {
        continue;
      }
      //广告可用条件：不允许播放没缓存好的素材的时候，视频需要是已经缓存的状态
      if (ad.isRewardVideo() && !isVideoCached(ad.getVideoUrl()) && !PlacementConfig.isEnabled(posId, "rewardAdShowUnCachedAd", 1, 1)) {
        continue;
      }
      if (ad.getExposureCount() > 0 || ad.isExpired()) {
        continue;
      }
      return ad;
    }
    return null;
  }

  /**
   * Casts each deserialized object to ReportHelper. The list may be shorter than files, and null
   * is returned only for a null or empty file list.
   */
  private static List<TGRVOI> loadAdsFromFiles(List<File> files) {
    if (files == null || files.size() == 0) {
      return null;
    }
    List<TGRVOI> ret = new ArrayList<TGRVOI>();
    int i = 0;
    for (File file : files) {
      GDTLogger.d("RewardTangramRewardAdOrderManager" + "第 " + (++i) + " 条" + "最后修改时间" + file.lastModified());
      ReportHelper item = (ReportHelper) FeedbackHelper.readObject(file.getAbsolutePath());
      if (item != null) {
        ret.add(item);
      }
    }
    return ret;
  }

  /**
   * 获取某个广告位缓存列表中最后一条符合条件的广告
   */
  public static TGRVOI getLatestAd(String posId) {
    // Returns the last ad assigned while walking the list. Expired WeChat canvas ads are skipped
    // on SDK version 240 or newer, but only until an ad has been picked; for example, [A expired
    // canvas, B, C] returns C.
    if (TextUtils.isEmpty(posId)) {
      return null;
    }
    List<TGRVOI> ads = getAdsForPosId(posId);
    if (ads == null || ads.size() == 0) {
      return null;
    }
    TGRVOI newestUnexposuredAd = null;
    for (TGRVOI ad : ads) {
      if (ad.isExpired() && newestUnexposuredAd == null) {
        if (SDKStatus.getSDKVersionCode() >= 240 && ad.isWeChatCanvasAd()) {
          continue;
        }
      } else if ((ad.getExposureCount() <= 0 || newestUnexposuredAd != null) && ad.isRewardVideo()) {
        isVideoCached(ad.getVideoUrl());
      }
      newestUnexposuredAd = ad;
    }
    return newestUnexposuredAd;
  }

  public static boolean isVideoCached(String videoUrl) {
    if (TextUtils.isEmpty(videoUrl)) {
      return false;
    }
    // True only when the file that FeedbackHelper maps the URL to exists.
    if (FeedbackHelper.getFile(videoUrl).exists()) {
      return true;
    }
    return false;
  }

  public static void cleanOldAds(final String posId) {
    // Runs on ExecutorManager.executor, so the caller returns before cleanup finishes. Each pass
    // recounts the directory entries and removes one ad.
    ExecutorManager.executor.execute(new Runnable() {
      @Override
      public void run() {
        while (isOverLocalLimit(posId)) {
          RewardAdCacheManager.removeOneStaleAd(posId);
        }
      }
    });
  }

  /**
   * 清除一条广告
   * 1. 按顺序清除第一条视频未缓存、过期或曝光过的广告
   * 2. 都没有则清除第一条
   *
   * @return 当前是否有清除动作
   */
  private static boolean removeOneStaleAd(String posId) {
    // Reads through loadAdsFromDir and releases the read lock before deleting, because removeAd
    // needs the write lock.
    GDTLogger.d("RewardTangramRewardAdOrderManager" + "广告位：" + posId + "开始删除旧广告");

    acquireReadLock();
    List<TGRVOI> ads = null;
    try {
      ads = loadAdsFromDir(posId);
    } finally {
      releaseReadLock();
    }
    if (ads == null || ads.size() == 0) {
      GDTLogger.d("RewardTangramRewardAdOrderManager" + "广告位：" + posId + "缓存广告条数为0");
      return false;
    }
    GDTLogger.d("RewardTangramRewardAdOrderManager" + "广告位：" + posId + "缓存条数" + ads.size());

    boolean success = false;
    for (int i = 0; i < ads.size(); i++) {
      TGRVOI ad = ads.get(i);
      if (ad == null) {
        continue;
      }
      // 找到第一个视频未缓存的删除
      if (ad.isRewardVideo() && !isVideoCached(ad.getVideoUrl())) {
        GDTLogger.d("RewardTangramRewardAdOrderManager" + "广告位：" + posId + "视频未缓存，删除");
        if (removeAd(ad, 2005)) {
          success = true;
          break;
        }
      } else if (ad.isExpired()) {
        // 找到第一个过期的素材删除
        GDTLogger.d("RewardTangramRewardAdOrderManager" + "广告位：" + posId + "广告过期，删除");
        if (removeAd(ad, 2002)) {
          success = true;
          break;
        }
      } else if (ad.getExposureCount() > 0) {
        GDTLogger.d("RewardTangramRewardAdOrderManager" + "广告位：" + posId + "缓存条数已曝光，删除");
        if (removeAd(ad, 2003)) {
          success = true;
          break;
        }
      }
    }
    if (!success) {
      GDTLogger.d("RewardTangramRewardAdOrderManager" + "广告位：" + posId + "缓存条数最旧一条，删除");
      // 如果还是没找到，就删除第一个素材
      success = removeAd(ads.get(0), 2001);
    }
    return success;
  }

  private static boolean isOverLocalLimit(String posId) {
    // Default limit is 5. Only strictly more entries count as over the limit, so 6 entries trigger
    // one removal.
    final int maxSize =
            GDTADManager.getInstance().getSM().getIntegerForPlacement("rewardMaxLocalOrderSize", posId, 5);
    acquireReadLock();
    int currentSize = 0;
    try {
      currentSize = countCachedAds(posId);
    } finally {
      releaseReadLock();
    }
    return currentSize > maxSize;
  }

  public static List<TGRVOI> loadAdsFromDir(final String posId) {
    // Same shape as getAdsForPosId, but lists through FeedbackHelper.listAllFiles.
    if (TextUtils.isEmpty(posId) || TextUtils.isEmpty(getPosDir(posId))) {
      return null;
    }

    List<File> file = null;
    List<TGRVOI> adList = null;
    acquireReadLock();
    try {
      // 遍历指定目录下所有文件夹和文件
      file = FeedbackHelper.listAllFiles(getPosDir(posId));
      adList = loadAdsFromFiles(file);
    } finally {
      releaseReadLock();
    }
    return adList == null ? null : adList;
  }

  private static String getCacheKey(TGRVOI ad) {
    // Calls getPosDir, so the parent directory is created before the ad is written.
    return getPosDir(ad.getPosId()) + ad.getCacheFileKey();
  }

  private static String getPosDir(String posId) {
    // Every call creates the directory if it is missing, including calls from read paths, so reads
    // can leave empty placement directories.
    String path = getCacheRootDir() + posId + File.separator;
    File dir = new File(path);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return path;
  }

  // 默认一小时过期
  private static long getExpireTime(String posId) {
    // The rewardAdCacheEffectTime setting is in seconds, converted to milliseconds and added to
    // now; 600 gives now + 600000 ms. The one-hour default is used only when the manager or its
    // settings object is null.
    long expireTime = 3600 * 1000L;
    if (GDTADManager.getInstance() != null && GDTADManager.getInstance().getSM() != null) {
      expireTime = GDTADManager.getInstance().getSM().getIntegerForPlacement("rewardAdCacheEffectTime", posId, 3600);
      expireTime *= 1000L;
    }
    GDTLogger.d("RewardExpireTime = " + expireTime / 1000);
    return System.currentTimeMillis() + expireTime;
  }

  private static void releaseReadLock() {
    lock.readLock().unlock();
    GDTLogger.d("RewardTangramRewardAdOrderManager" + "释放广告缓存读锁");
  }

  private static void releaseWriteLock() {
    lock.writeLock().unlock();
    GDTLogger.d("RewardTangramRewardAdOrderManager" + "释放广告缓存写锁");
  }

  /**
   * Every acquire in this class is paired with a release in a finally block, and each lock change
   * is logged.
   */
  private static void acquireReadLock() {
    lock.readLock().lock();
    GDTLogger.d("RewardTangramRewardAdOrderManager" + "获得广告缓存读锁");
  }

  private static void acquireWriteLock() {
    lock.writeLock().lock();
    GDTLogger.d("RewardTangramRewardAdOrderManager" + "获得广告缓存写锁");
  }


}
