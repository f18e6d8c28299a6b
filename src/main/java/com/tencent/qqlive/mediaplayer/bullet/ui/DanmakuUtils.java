/*
 * Static helpers for danmaku: a process-wide counter that hands out indexes, two collision checks
 * between danmaku of the same type whose show times fall within a window, and a comparator that
 * orders danmaku by show time and then by a chain of tie-breakers down to the hash code. The
 * collision checks sample each item's rectangle through the displayer and treat a missing
 * rectangle as a hit.
 */
package com.tencent.qqlive.mediaplayer.bullet.ui;

import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;
import com.tencent.qqlive.mediaplayer.bullet.paint.IDisplayer;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 弹幕util
 */
public class DanmakuUtils {

    /**
     * Atomic and static, so indexes are unique across threads; the first index handed out is 1.
     */
    private static final AtomicLong danmukuIndex = new AtomicLong();

    public static long createDanmakuIndex() {
        return danmukuIndex.incrementAndGet();
    }

    /**
     * Items of different types, items already timed out, or items whose show times differ by at
     * least duration never hit; times 1000 and 3500 with duration 3000 differ by 2500, so their
     * rectangles are checked.
     */
    public static boolean willHitInDuration(IDisplayer disp, BaseDanmaku danmaku, BaseDanmaku
            keyItem, long duration, long currTime) {

        if (danmaku.getType() != keyItem.getType()) return false;

        if (danmaku.isTimeOut() || keyItem.isTimeOut()) return false;

        long curr = currTime;

        if (Math.abs(keyItem.time - danmaku.time) >= duration) return false;

        float[] rectFuture1 = danmaku.getRectAtTime(disp, curr);
        float[] rectFuture2 = keyItem.getRectAtTime(disp, curr);

        if (rectFuture1 == null || rectFuture2 == null) return true;

        if (checkHit(danmaku, keyItem, rectFuture1, rectFuture2)) return true;

        // The second sample is taken at the end of danmaku's own lifetime, checking whether the
        // two would overlap later as well as now.
        curr += danmaku.getDuration();

        rectFuture1 = danmaku.getRectAtTime(disp, curr);
        rectFuture2 = keyItem.getRectAtTime(disp, curr);

        if (rectFuture1 == null || rectFuture2 == null) return true;

        if (checkHit(danmaku, keyItem, rectFuture1, rectFuture2)) return true;

        return false;
    }

    /**
     * Same gating as willHitInDuration, but the rectangles are sampled only at currTime.
     */
    public static boolean willHitNow(IDisplayer disp, BaseDanmaku danmaku, BaseDanmaku keyItem, long duration, long currTime) {
        if (danmaku.getType() != keyItem.getType()) {
            return false;
        }

        if (danmaku.isTimeOut()) {
            return false;
        }

        if (Math.abs(keyItem.time - danmaku.time) < duration && !danmaku.isTimeOut() && !keyItem.isTimeOut()) {
            float[] rectNow1 = danmaku.getRectAtTime(disp, currTime);
            float[] rectNow2 = keyItem.getRectAtTime(disp, currTime);
            if (rectNow1 == null || rectNow2 == null) {
                return true;
            }

            if (checkHit(danmaku, keyItem, rectNow1, rectNow2)) {
                return true;
            }
        } else {
            return false;
        }
        return false;
    }


    /**
     * When both items are type 1 or both type 10, it is a hit when element 0 of the second rect is
     * below element 2 of the first, for example 120 against 150; any other type pair always counts
     * as a hit.
     */
    private static boolean checkHit(BaseDanmaku d1, BaseDanmaku d2, float[] rectNow1, float[] rectNow2) {
        if (d1.getType() == 1 && d2.getType() == 1
                || d1.getType() == 10 && d2.getType() == 10) {
            if (rectNow2[0] < rectNow1[2]) return true;
        } else {
            return true;
        }

        return false;
    }

    /**
     * 对弹幕按显示时间正序排列
     * 保证永远返回 0 \ -1 \ 1
     */
    public static int compare(BaseDanmaku obj1, BaseDanmaku obj2) {
        // Null sorts first; equal show times are ordered by higher majorPriority first, then fewer
        // repeatTime, higher minorPrioriy, higher index, null text, smaller type, and finally hash
        // code. Two items at time 5000 with majorPriority 2 and 1 give -1.
        if (obj1 == obj2) {
            return 0;
        }

        if (obj1 == null) {
            return -1;
        }

        if (obj2 == null) {
            return 1;
        }

        if (obj1.equals(obj2)) {
            return 0;
        }

        long gap = obj1.time - obj2.time;
        if (gap > 0) {
            return 1;
        } else if (gap < 0) {
            return -1;
        }

        int priDis = obj1.majorPriority - obj2.majorPriority;
        if (priDis > 0) { // 优先级高排在前面
            return -1;
        } else if (priDis < 0) {
            return 1;
        }

        int retDis = obj1.repeatTime - obj2.repeatTime;
        if (retDis > 0) { // 发送次数多的排在后面
            return 1;
        } else if (retDis < 0) {
            return -1;
        }

        priDis = obj1.minorPrioriy - obj2.minorPrioriy;
        if (priDis > 0) { // 优先级低的排在后面
            return -1;
        } else if (priDis < 0) {
            return 1;
        }

        gap = obj1.index - obj2.index;
        if (gap > 0) { // 序号大的排在前面
            return -1;
        } else if (gap < 0) {
            return 1;
        }

        if (obj1.text == null) {
            return -1;
        }
        if (obj2.text == null) {
            return 1;
        }

        int disInt = obj1.getType() - obj2.getType();
        if (disInt > 0) { // 类型值大的排在后面
            return 1;
        } else if (disInt < 0) {
            return -1;
        }

        // Integer.compare returns -1, 0 or 1 here, which keeps this last step within the three
        // values the header comment promises.
        disInt = Integer.compare(obj1.hashCode(), obj2.hashCode());
        return disInt;
    }
}
