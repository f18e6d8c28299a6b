/*
 * Collects push-arrival records, each an id with its arrival time, into a serializable container
 * and renders it as JSON. addPushDataItem creates the container on first use and stamps
 * pushReportTime at that moment. It then appends one item per map entry whose time falls within
 * the last 48 hours; older entries are only logged. Repeated calls keep appending to the same
 * list, so the same id can appear more than once. toString serializes the whole object through
 * fastjson.
 */
package com.tencent.reading.push.model;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class PushArriveData implements Serializable {
    private static final long serialVersionUID = -1114240947896491962L;

    /**
     * 有效时间段：两天
     */
    private static long VALID_TIME = 48 * 60 * 60 * 1000;

    public PushData data;

    public static class PushData implements Serializable {
        private static final long serialVersionUID = 7447912579094791362L;

        public ArrayList<PushDataItem> pushData;
        public long pushReportTime;
    }

    public static class PushDataItem implements Serializable {
        private static final long serialVersionUID = -68192633694322951L;

        public String id;
        public long pushTime;
    }

    /**
     * Entries are appended in the map's iteration order. A null map only makes sure the container
     * and its list exist. pushReportTime is set once, when data is first created, and later calls
     * leave it unchanged.
     */
    public void addPushDataItem(Map<String, Long> tempList) {
        if (data == null) {
            data = new PushData();
            data.pushReportTime = System.currentTimeMillis();
        }

        if (data.pushData == null) {
            data.pushData = new ArrayList<PushDataItem>();
        }

        if (tempList != null){
            PushDataItem item;
            for (Map.Entry<String, Long> entry : tempList.entrySet()) {
                item = new PushDataItem();
                item.id = entry.getKey();
                item.pushTime = entry.getValue();
                // VALID_TIME is 172,800,000 ms. An item pushed 47 hours ago passes and one pushed
                // 49 hours ago is dropped; an age of exactly 48 hours still passes because the
                // test is >=.
                if (item.pushTime + VALID_TIME >= System.currentTimeMillis()) {
                    data.pushData.add(item);
                } else {
                    Logger.i("PushNotifyReporter", "[Push Arrived Report] [push time] invalid. pushTime = " + item.pushTime + " curTime = " + System.currentTimeMillis());
                }

            }
        }
    }

    @Override
    public String toString() {
        String ret = "";

        // Any serialization failure is swallowed, and the method then returns an empty string
        // instead of throwing.
        try {
            ret = String.valueOf(JSON.toJSON(this));
        } catch (Exception e) {
        }

        return ret;
    }
}
