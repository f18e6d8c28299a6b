/*
 * Decides whether an article's read time or a video's play time should still be reported for the
 * red-envelope task. Article checks consult RedTaskRecordStore and clear the item's
 * RedReadTaskTimeHelper entry when nothing is pending. Video checks compare the task time with the
 * video length against the remote Envelope limit.
 */
package com.tencent.reading.promotion.redenvelope.welfare;

import android.text.TextUtils;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.Envelope;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.promotion.redenvelope.RedReadTaskTimeHelper;
import com.tencent.reading.promotion.redenvelope.RedTaskRecordStore;
import com.tencent.reading.utils.StringFormatUtils;

public class ReadTimeValidator {

    /**
     * 判断当前item的任务时间是否可以上报
     *
     * @param item 当前lastItem
     * @return 返回true表明当前lastItem的任务时间上报还未进行
     */
    public static boolean isReadTimePending(Item item, long readTime) {
        if (item == null) {
            return false;
        }
        if (readTime > 0 && !RedTaskRecordStore.isRead(item.getId())) {
            //当前lastItem 还未进行上报
            return true;
        }
        // Reached when readTime is zero or negative, or when the item is already recorded as read;
        // the item's entry in RedReadTaskTimeHelper is removed before returning false.
        RedReadTaskTimeHelper.getInstance().remove(item.getId());
        return false;
    }

    /**
     * 判断当前视频时间是否可以上报
     *
     * @param id            视频id
     * @param taskTotalTime 任务时长
     * @param playTotalTime 视频时长
     * @return true表明视频时间超过了上限，不进行上报
     */
    public static boolean isPlayTimeInvalid(String id, long taskTotalTime, String playTotalTime) {
        RemoteConfigV2 remote = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        //防止空指针
        if (remote == null || TextUtils.isEmpty(id) || TextUtils.isEmpty(playTotalTime) || taskTotalTime < 0) {
            return false;
        }
        //已经读过，不进行上报
        if (RedTaskRecordStore.isVideo(id)) {
            return true;
        }
        //有时候视频长度为null,或者为0
        if (TextUtils.isEmpty(playTotalTime) || TextUtils.equals(playTotalTime, "0")) {
            return true;
        }
        try {
            //防止当playTotalTime 为 null时，造成空指针
            long videoTime = StringFormatUtils.parseDurationSeconds(playTotalTime) * 1000L;
            if(videoTime == 0) {
                return true;
            }
            // Example: taskTotalTime 30000 and a parsed length of 60 seconds give videoTime 60000
            // and rate 0.5; with video_report_limit 1.0 the rate is within the limit and the
            // method returns false.
            float rate = (float) taskTotalTime / videoTime;
            Envelope envelope = remote.getEnvelope();
            if (envelope == null) {
                return true;
            }

            return !(rate <= envelope.video_report_limit);
        } catch (Exception e) {
            return false;
        }
    }
}
