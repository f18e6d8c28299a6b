/*
 * Game record parsed from JSON, with JSONField mapping server keys onto fields, that also serves
 * as a download task through DownloadableTask. Identity is the game id alone: equals and hashCode
 * use only gameId, so two records with the same id are equal even if other fields differ. Ordering
 * is by taskAddTime, newest first, and resetTaskAddTime pushes a task to the end. Transient fields
 * hold runtime download state and are skipped by Java serialization.
 */
package com.tencent.reading.game.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.module.download.apk.BossDownloadTaskInfo;
import com.tencent.reading.module.download.apk.DownloadTaskHolder;
import com.tencent.reading.module.download.apk.DownloadableTask;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class GameInfo implements DownloadableTask, Serializable, Comparable<GameInfo> {

    private static final long serialVersionUID = -7820779305101407640L;

    /**
     * "2" 表示订阅
     */
    public String isOnline;
    /**
     * 订阅用的商品id
     */
    public String orderGoodsId;
    public transient boolean isFromHot;
    public String h5GameInfoUrl;

    public String popuSource;

    public String spread_id;

    public String down_source;

    /**
     * 当前下载状态
     */
    public transient int curState = -1;

    /**
     * 任务状态
     */
    public transient DownloadTaskHolder<GameInfo> downloadInfo;

    /**
     * Built lazily by getBossInfo and reused afterwards.
     */
    private BossDownloadTaskInfo bossInfo;

    /**
     * 游戏id
     */
    @JSONField(name = "FId")
    public String gameId;

    /**
     * 服务器给的应用appId
     */
    public String appid;

    /**
     * 游戏名
     */
    @JSONField(name = "FGameName")
    public String gameName;

    /**
     * 下载地址
     */
    @JSONField(name = "Downloads")
    public String dowloadUrl;

    /**
     * 游戏包名
     */
    @JSONField(name = "FNewsOpenUrl_Android")
    public String packageName;

    /**
     * 游戏图标
     */
    @JSONField(name = "FPic1")
    public String gameIcon;

    /**
     * 游戏介绍
     */
    @JSONField(name = "FShortIntro")
    public String gameIntro;

    public ExtraInfo localInfo;
    public String via;
    public long taskAddTime;
    public int mPausedByUser;
    public int myAppConfig = 1;
    public int failedTimes;

    /**
     * 游戏名不为空时才可展示
     */
    public boolean isValidToDisplay() {
        return !TextUtils.isEmpty(gameName);
    }

    /**
     * 重置任务开始的时间为 0，让它放到队列最后面
     */
    public void resetTaskAddTime() {
        taskAddTime = 0;
    }

    /**
     * 获取用户下载渠道
     */
    public String getVia() {
        return StringUtils2.nullToEmpty(via);
    }

    @Override
    public String getId() {
        // A null id becomes an empty string, so callers such as the map lookup in
        // BossReportUtil.checkTaskSource always get a non-null key.
        return StringUtils2.nullToEmpty(gameId);
    }

    public void setId(String id) {
        gameId = id;
    }

    @Override
    public String getPackageName() {
        return StringUtils2.nullToEmpty(packageName);
    }

    @Override
    public long getTaskAddTime() {
        return taskAddTime;
    }

    public void setTaskAddTime() {
        // Stamping the current time moves this task ahead of older ones under compareTo.
        taskAddTime = System.currentTimeMillis();
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GameInfo gameInfo = (GameInfo) o;

        // Two records that both have a null gameId are equal, which matches hashCode returning 0
        // for a null id.
        return gameId != null ? gameId.equals(gameInfo.gameId) : gameInfo.gameId == null;

    }

    @Override
    public int compareTo(GameInfo arg0) {
        // A null argument compares as equal instead of throwing.
        if (arg0 == null) {
            return 0;
        }
        // Descending order: with add times 200 and 100, the 200 record returns -1 and sorts first.
        // A reset time of 0 sorts after every task stamped with a positive time.
        if (getTaskAddTime() > arg0.getTaskAddTime()) {
            return -1;
        } else if (getTaskAddTime() < arg0.getTaskAddTime()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int hashCode() {
        return gameId != null ? gameId.hashCode() : 0;
    }

    public String getDownloadUrl() {
        return StringUtils2.nullToEmpty(dowloadUrl);
    }

    @Override
    public String getFullFilePath() {
        return "";
    }

    @Override
    public void setFailedTimes(int times) {
        failedTimes = times;
    }

    @Override
    public int getFailedTimes() {
        return failedTimes;
    }

    public int getType() {
        return 0;
    }

    @Override
    public String getDownloadContentType() {
        return "application/vnd.android.package-archive";
    }

    @Override
    public boolean startOnAdded() {
        return true;
    }

    @Override
    public BossDownloadTaskInfo getBossInfo() {
        // Created once and cached, so later changes to dowloadUrl, packageName or down_source are
        // not reflected. unique_id is StringUtils2.md5 of the download url.
        if (bossInfo == null) {
            bossInfo = new BossDownloadTaskInfo();
            bossInfo.down_url = dowloadUrl;
            bossInfo.package_name = packageName;
            bossInfo.file_ext = "apk";
            bossInfo.unique_id = StringUtils2.md5(dowloadUrl);
            bossInfo.downloader = "YYB_KB";
            bossInfo.down_source = down_source;
        }
        return bossInfo;
    }

    public String getPopuSource() {
        return popuSource;
    }

    public void setPopuSource(String popuSource) {
        this.popuSource = popuSource;
    }

    @Override
    public String toString() {
        return "Info{" +
                "id='" + gameId + '\'' +
                "gamename='" + gameName + '\'' +
                ", url='" + dowloadUrl + '\'' +
                ", addTs=" + taskAddTime +
                '}';
    }

    public boolean isPausedByUser() {
        // Only the value 1 counts as paused by the user.
        return mPausedByUser == 1;
    }

    public void setDownloadUrl(String downloadUrl) {
        dowloadUrl = downloadUrl;
    }

    public String getSpreadId() {
        return spread_id;
    }

    public void setSpreadId(String id) {
        spread_id = id;
    }
}
