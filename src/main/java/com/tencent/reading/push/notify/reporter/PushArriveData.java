/*
 * Serializable bean that gathers push ids and their push times for an arrival report, serialized
 * to JSON with fastjson. addPushDataItem creates the PushData holder on first use, stamps its
 * report time, ensures the list exists, then appends each map entry that is no older than two days
 * and logs the rest. toString returns that JSON, or "" if serialization throws.
 */
package com.tencent.reading.push.notify.reporter;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.push.runtime.PushLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * 新闻推送到达率统计数据bean
 */
public class PushArriveData implements Serializable {

    /**
     * 172,800,000 ms is 48 hours × 3,600,000 ms.
     */
    private static long VALID_TIME = 172800000; // 2天
    private static final long serialVersionUID = -1114240947896491962L;

    public PushData data;


    public void addPushDataItem(Map<String, Long> pushDataMap) {
        if (data == null) {
            data = new PushData();
            // The report time is set only when the holder is first created; later calls keep the
            // original stamp.
            data.pushReportTime = System.currentTimeMillis();
        }

        if (data.pushData == null) {
            data.pushData = new ArrayList<>();
        }

        if (pushDataMap != null) {
            PushDataItem pushDataItem;
            for (Map.Entry<String, Long> entry : pushDataMap.entrySet()) {
                pushDataItem = new PushDataItem();
                pushDataItem.id = entry.getKey();
                pushDataItem.pushTime = entry.getValue();
                // An entry is kept when pushTime + 2 days ≥ now; for example, a push from 49 hours
                // ago fails this check and is logged instead of added. Repeated calls can add the
                // same id again.
                if ((pushDataItem.pushTime + VALID_TIME) < System.currentTimeMillis()) {
                    PushLogger.log("PushNotifyReporter", "[Push Arrived Report] [push time] invalid. pushTime = " + pushDataItem.pushTime + " curTime = " + System.currentTimeMillis());
                } else {
                    data.pushData.add(pushDataItem);
                }
            }
        }
    }

    public String toString() {
        try {
            return String.valueOf(JSON.toJSON(this));
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Inner, non-static classes, so each instance is tied to an enclosing PushArriveData.
     */
    public class PushData implements Serializable {
        private static final long serialVersionUID = 7447912579094791362L;
        public long pushReportTime;

        public ArrayList<PushDataItem> pushData;

    }

    public class PushDataItem implements Serializable {
        private static final long serialVersionUID = -68192633694322951L;
        public String id;
        public long pushTime;
    }
}
