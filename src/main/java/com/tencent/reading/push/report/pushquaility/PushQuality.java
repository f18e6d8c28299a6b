/*
 * Tracks whether the push service is alive during two daytime windows and marks which days saw
 * pushes, storing everything through PushQualitySp. recordPushStartTag decides once whether the
 * service was started by the main app, and that choice selects which alive bitmap gets updated.
 * checkPushQuality first handles a change of day, then reports and clears once the afternoon
 * window is over, and finally sets the bit for the current 15-minute slot. Day numbers are plain
 * epoch milliseconds divided by one day, while slot times are shifted by 8 hours. The notification
 * permission is read once and cached for the life of the enum.
 */
package com.tencent.reading.push.report.pushquaility;

import android.content.Intent;

import com.tencent.reading.log.Logger;
import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.utils.notification.NotificationHelper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 记录 push 服务在白天各时段的存活情况（每 15 分钟一个比特位）以及近 7 天的 push 情况。
 */
public enum PushQuality {
    Instance;

    private static final String TAG = "PushQuality";

    /**
     * The two windows are 08:00–12:00 and 14:00–22:00 in the 8-hour-shifted day time.
     */
    private final int NORMAL_PUSH_MORNING_BEGIN_TIME = 8 * 60 * 60 * 1000;
    private final int NORMAL_PUSH_MORNING_FINISH_TIME = 12 * 60 * 60 * 1000;
    private final int NORMAL_PUSH_AFTERNOON_BEGIN_TIME = (12 + 2) * 60 * 60 * 1000;
    private final int NORMAL_PUSH_AFTERNOON_FINISH_TIME = (12 + 10) * 60 * 60 * 1000;

    private final int DAY_TIME_INTERVAL_IN_MILLS = 24 * 60 * 60 * 1000;
    private final int FIFTEEN_MINS_INTERVAL_IN_MILLS = 15 * 60 * 1000;

    final int ONE_HOUR_ALIVE_ALONG = 60 / 4;
    final int MAX_BIT_COUNT = 3 * 16;
    private final int LONG_BIT_NUM = 64;
    final int ONE_HOUR_MOVE_INTERVAL = 60 / 15;

    final int LEVEL_SCORE_INTERVAL = 10;
    final int LEVEL_HOUR_SCORE_INTERVAL = 3;
    final int LOW_SCORE = 24;

    final int RECENT_DAYS_PUSH_STATS = 7;

    /**
     * Afternoon slots start at bit 16, right after the 16 morning quarter-hours (4 hours × 4).
     */
    private final int AFTERNOON_MOVE_POS = 16;

    /**
     * Stays null until recordPushStartTag sees a non-null intent. While it is null, getPushWakeTag
     * chooses the "other" bitmap.
     */
    private AtomicBoolean mIsWakeByMain;
    private AtomicBoolean mIsAllowNotification;

    /**
     * Only the first call with a non-null intent takes effect; later calls are ignored even if the
     * source differs. A missing "From" extra counts as not woken by main, and the null is still
     * stored.
     */
    public void recordPushStartTag(Intent intent) {
        if (mIsWakeByMain == null && intent != null) {
            String from = intent.getStringExtra("From");

            if (from != null && ("appstart".equals(from) || "component".equals(from))){
                mIsWakeByMain = new AtomicBoolean(true);
            } else {
                mIsWakeByMain = new AtomicBoolean(false);
            }

            PushQualitySp.Instance.setLastWakeType(from);
            Logger.i(TAG, "PushService Start from = " + from);
        }
    }

    /**
     * Checking the day first matters: a bitmap left from a previous day is reported and cleared
     * before today's bit is set.
     */
    public void checkPushQuality(long curMills) {
        checkIsSameDayWithRecord(curMills);

        int curTimeInterval = getDayTimeInterval(curMills);

        // bossAndClearData does nothing once both bitmaps are zero, and no bits are set after
        // 22:00, so repeated calls late in the day report only once.
        if (curTimeInterval > NORMAL_PUSH_AFTERNOON_FINISH_TIME) {
            // 已过当天最后的记录时段，上报并清空
            bossAndClearData();
        }

        if (isSatisfyNormalTime(curTimeInterval) && isAllowNotification()) {
            recordPushAliveTiming(curTimeInterval);
        }
    }

    /**
     * A gap of more than one day in either direction is reported and becomes the new reference
     * day; a gap of 0 or 1 leaves the stored day as it is. Example: stored day 19000 and new day
     * 19003 give reportDayGap(3).
     */
    public void checkIsNotAliveBeyondDay(long lastAliveMills) {
        long preAliveDay = PushQualitySp.Instance.getLastPushAliveDay();
        long curRecordDay = lastAliveMills / DAY_TIME_INTERVAL_IN_MILLS;

        if (0 == preAliveDay) {
            PushQualitySp.Instance.setLastPushAliveDay(curRecordDay);
        } else {
            long dayDt = Math.abs(curRecordDay - preAliveDay);
            if (Math.abs(curRecordDay - preAliveDay) > 1) {
                PushQualityReporter.reportDayGap(dayDt);
                
                PushQualitySp.Instance.setLastPushAliveDay(curRecordDay);
            }
        }
    }

    /**
     * Bit n of the stats means a push was recorded n days after the last record day, which
     * checkIsSameDayWithRecord keeps. Example: record day 19000 and current day 19002 set bit 2.
     * Days before the record day are ignored, and the shift wraps modulo 64.
     */
    public void recordRecent7DaysPush(long curMills) {
        if (isAllowNotification()) {
            long curRecordDay = curMills / DAY_TIME_INTERVAL_IN_MILLS;
            long preRecordDay = PushQualitySp.Instance.getLastRecordDay();

            if (0 == preRecordDay) {
                // With no record day yet, the stats are overwritten with just bit 0.
                PushQualitySp.Instance.setRecent7DaysPushStats(1);
            } else {
                if (curRecordDay >= preRecordDay) {
                    int movePos = (int) ((curRecordDay - preRecordDay) % LONG_BIT_NUM);

                    long curStats = PushQualitySp.Instance.getRecent7DaysPushStats();
                    long newStats = curStats | (1L << movePos);
                    PushQualitySp.Instance.setRecent7DaysPushStats(newStats);
                }
            }
        }
    }

    private int getDayTimeInterval(long curMills) {
        int timeOffsetInMills = (8 * 60 * 60 * 1000);
        int dayTimeInterval;

        // Example: 03:00 UTC plus 8 hours gives 11:00, which lies in the morning window; 20:00 UTC
        // wraps to 04:00. The largest sum, 115,200,000, still fits in an int.
        dayTimeInterval = (int) (curMills % DAY_TIME_INTERVAL_IN_MILLS);
        // 加 8 小时偏移，换算为东八区当天时间
        dayTimeInterval += timeOffsetInMills;
        dayTimeInterval %= DAY_TIME_INTERVAL_IN_MILLS;

        return dayTimeInterval;
    }

    /**
     * Both ends of each window are inclusive, so 12:00 and 22:00 both count.
     */
    private boolean isSatisfyNormalTime(int dayTimeInterval) {
        return dayTimeInterval >= 0 &&
                ((NORMAL_PUSH_MORNING_BEGIN_TIME <= dayTimeInterval && NORMAL_PUSH_MORNING_FINISH_TIME >= dayTimeInterval) ||
                (NORMAL_PUSH_AFTERNOON_BEGIN_TIME <= dayTimeInterval && NORMAL_PUSH_AFTERNOON_FINISH_TIME >= dayTimeInterval));
    }

    /**
     * Examples: 09:07 gives (1h07m)/15m = 4; 15:30 gives (1h30m)/15m + 16 = 22; 22:00 gives 32 +
     * 16 = 48, which still fits in a long. Exactly 08:00 returns -1, and the caller skips it.
     */
    private int computePosByTimeInterval(int dayTimeInterval) {
        int bitMovePos;

        if (dayTimeInterval <= NORMAL_PUSH_MORNING_BEGIN_TIME) {
            bitMovePos = -1;
        } else if (dayTimeInterval > NORMAL_PUSH_AFTERNOON_BEGIN_TIME) {
            bitMovePos = (((dayTimeInterval - NORMAL_PUSH_AFTERNOON_BEGIN_TIME) / FIFTEEN_MINS_INTERVAL_IN_MILLS) + AFTERNOON_MOVE_POS);
        } else {
            bitMovePos = ((dayTimeInterval - NORMAL_PUSH_MORNING_BEGIN_TIME) / FIFTEEN_MINS_INTERVAL_IN_MILLS);
        }

        return bitMovePos;
    }

    private String getPushWakeTag() {
        return (mIsWakeByMain != null && mIsWakeByMain.get()) ?
                PushQualitySp.KEY_PUSH_ALIVE_TIME_BITMAP_BY_MAIN : PushQualitySp.KEY_PUSH_ALIVE_TIME_BITMAP_BY_OTHER;
    }

    /**
     * ORs the current slot bit into the stored bitmap for the wake source, so setting the same
     * slot twice changes nothing.
     */
    private void recordPushAliveTiming(int curTimeInterval) {
        String wakeTag = getPushWakeTag();
        long formalBitmap = PushQualitySp.Instance.getAliveBitmapByTag(wakeTag);

        int bitMovePos = computePosByTimeInterval(curTimeInterval);
        if (-1 != bitMovePos) {
            long curBitmap;

            curBitmap = formalBitmap | (1L << bitMovePos);
            PushQualitySp.Instance.setAliveBitmapByTag(wakeTag, curBitmap);

            Logger.i(TAG, "[recordPushAliveTiming] formalBitmap = " + long2String(formalBitmap)
                    + " curBitmap = " + long2String(curBitmap) + " bitMovePos = " + bitMovePos);
        }
    }

    /**
     * Any change of day, forward or backward, reports and clears the old bitmaps before the new
     * day is stored. A stored 0 means nothing has been recorded yet.
     */
    private void checkIsSameDayWithRecord(long curMills) {
        long preRecordDay = PushQualitySp.Instance.getLastRecordDay();
        long curRecordDay = curMills / DAY_TIME_INTERVAL_IN_MILLS;
        if (0 == preRecordDay) {
            PushQualitySp.Instance.setLastRecordDay(curRecordDay);
        } else if (curRecordDay != preRecordDay) {
            bossAndClearData();
            PushQualitySp.Instance.setLastRecordDay(curRecordDay);
        }
    }

    private void bossAndClearData() {
        // Skipped when both bitmaps are already zero, so a day with no alive slots produces no
        // report. The start and end reporter calls come before and after the clear.
        if (!PushQualitySp.Instance.isAllBitmapClear()) {
            PushQualityReporter.startBossClear();
            PushQualitySp.Instance.clearAllAliveBitmap();
            PushQualityReporter.endBossClear();
        }
    }

    /**
     * The permission is read on first use and never refreshed, so a later change in system
     * settings is not seen here.
     */
    boolean isAllowNotification() {
        if (mIsAllowNotification == null) {
            mIsAllowNotification = new AtomicBoolean(NotificationHelper.isNotificationAllowed(PushAppFacade.getApplication(), true));
        }

        return mIsAllowNotification.get();
    }

    /**
     * Appends from bit 0 upwards and then reverses, so the string reads most significant bit first
     * and is always 64 characters long. For example, 5 ends in "101".
     */
    String long2String(long v) {
        StringBuilder ret = new StringBuilder();

        for (int i = 0; i < LONG_BIT_NUM; i++) {
            if (1L == (((v >> i) & 1L))) {
                ret.append("1");
            } else {
                ret.append("0");
            }
        }

        return ret.reverse().toString();
    }
}
