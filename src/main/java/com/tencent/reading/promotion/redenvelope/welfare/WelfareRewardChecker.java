/*
 * Two stateless static checks decide whether a reading or video-viewing welfare task should be
 * reported. Both use completion records in TaskRecordStore, and the video check also compares the
 * viewed share against the remote config's limit.
 */
package com.tencent.reading.promotion.redenvelope.welfare;

import android.text.TextUtils;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.Envelope;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.promotion.redenvelope.ReadTimeHelper;
import com.tencent.reading.promotion.redenvelope.TaskRecordStore;
import com.tencent.reading.utils.StringUtils2;

/**
 * 检查是否该发起做任务
 */
public class WelfareRewardChecker {
    /**
     * 判断是否应该发起待做任务：阅读任务
     *
     * @param item 待做任务的数据项
     * @return 是否应该发起待做任务请求
     */
    public static boolean isReadTimeTaskPending(Item item, long recordTime) {
        if (item == null) {
            return false;
        }
        // A non-positive recordTime or an already-read item falls through to removing the
        // ReadTimeHelper record, so any false result for a non-null item also clears that stale
        // entry.
        if (recordTime > 0 && !TaskRecordStore.isRead(item.getId())) {
            // 阅读数据合法且该阅读任务未完成
            return true;
        }

        // 移除ReadTimeHelper里对应的记录数据
        ReadTimeHelper.getInstance().removeRecord(item.getId());
        return false;
    }

    /**
     * 判断是否应该发起待做任务：观看任务
     *
     * @param contentId 文章id
     * @param videoViewTime 观看的时长
     * @param videoDuration 视频总时长
     * @return 观看时长是否异常的情况
     */
    public static boolean isViewTimeInvalid(String contentId, long videoViewTime, String videoDuration) {
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // A missing config, id or duration, or a negative view time, returns false, meaning the
        // view time is not treated as invalid.
        if (remoteConfig == null
                || TextUtils.isEmpty(contentId)
                || TextUtils.isEmpty(videoDuration)
                || videoViewTime < 0) {
            return false;
        }

        // A video already marked done counts as invalid, which keeps it from being reported again.
        if (TaskRecordStore.isVideoDone(contentId)) {
            return true;
        }

        if (TextUtils.isEmpty(videoDuration) || TextUtils.equals(videoDuration, "0")) {
            return true;
        }

        try {
            // The parsed duration is scaled by 1000 before the ratio. For example, a parsed 60
            // becomes 60000, and a view time of 30000 gives a ratio of 0.5.
            long videoDurationTime = StringUtils2.parseDuration(videoDuration) * 1000;
            if (videoDurationTime == 0) {
                return true;
            }

            float videoViewRatio = videoViewTime / (float) videoDurationTime;
            Envelope cfgEnvelope = remoteConfig.getEnvelope();
            // With a limit of 1.0, a ratio of 0.5 returns false (valid), and a ratio of 1.2
            // returns true. A missing envelope also returns true.
            return null == cfgEnvelope || !(videoViewRatio <= cfgEnvelope.video_report_limit);
        } catch (Exception ignored) {

        }
        // Reached only when parsing or the ratio step throws, so a failure there yields "not
        // invalid".
        return false;
    }
}
