package com.tencent.reading.boss.tracking;

import android.content.Context;

import androidx.core.util.Pair;

import java.util.Properties;

/**
 * define event tracker interface
 */
public interface EventTracker {

    /**
     * 默认的时间范围
     */
    Pair<Integer, Integer> TIME_RANGE = Pair.create(0, 10 * 60 * 1000);

    /**
     * 提交, 结束统计
     *
     * @param context 上下文
     * @param eventId 事件id
     */
    void commit(Context context, String eventId);

    /**
     * Event start tracker
     *
     * @param event      事件key
     * @param timestamp  开始tracker的时间
     * @param validRange [min, max]
     */
    EventTracker eventStart(String event, long timestamp, Pair<Integer, Integer> validRange);

    /**
     * Event start tracker
     *
     * @param event      事件key
     * @param validRange [min, max]
     */
    EventTracker eventStart(String event, Pair<Integer, Integer> validRange);

    /**
     * event end tracker
     *
     * @param event 事件key
     */
    EventTracker eventEnd(String event);

    /**
     * event tracker with nowTime
     *
     * @param event 事件key
     * @param now   time now
     */
    EventTracker eventEnd(String event, long now);

    /**
     * 添加自定义属性
     *
     * @param prop 属性
     * @return this
     */
    EventTracker addExtra(Properties prop);

    /**
     * 设置recorder
     *
     * @param recorder recorder
     * @return this
     */
    EventTracker setRecorder(EventTracker recorder);

}
