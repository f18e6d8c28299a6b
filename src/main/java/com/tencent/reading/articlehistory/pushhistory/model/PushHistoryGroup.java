/*
 * Counts push messages per calendar day. Each PushItem holds one day's timestamp, its date string
 * and a message count. combine merges another group into this one, adding counts into an existing
 * entry whose day matches and appending entries for new days, and getSize(String) looks a count up
 * by date string.
 */
package com.tencent.reading.articlehistory.pushhistory.model;

import com.tencent.reading.utils.DateUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PushHistoryGroup implements Serializable {

    private static final long serialVersionUID = 7744472944249442056L;

    /**
     * 日期、数量统计列表
     */
    public List<PushItem> itemList = new ArrayList<>();

    public void addItem(PushItem item) {
        itemList.add(item);
    }

    public void combine(PushHistoryGroup target) {
        if (target == null) {
            return;
        }

        for (PushItem i : target.itemList) {
            // Matching is by day, not by exact timestamp, so entries from two pages that fall on
            // the same day collapse into one whose count is the sum.
            PushItem t = hasItem(i.groupTimeStamp);
            if (t != null) {//同一分组内
                t.num += i.num;
            } else {//不同分组
                // The target's PushItem object itself is appended, not a copy, so both groups
                // share it afterwards.
                addItem(i);
            }
        }

    }

    public int getSize() {
        return itemList != null ? itemList.size() : 0;
    }

    public int getSize(String date) {
        for (PushItem i : itemList) {
            // Returns the count of the first entry whose date string matches; an unknown date
            // gives 0.
            if (i.date.equals(date)) {
                return i.num;
            }
        }
        return 0;
    }

    public PushItem hasItem(long timestamp) {
        if (itemList != null) {
            for (PushItem item : itemList) {
                if (item.belongSameItem(timestamp)) {
                    return item;
                }
            }
        }
        return null;
    }

    public boolean isEmpty() {
        return itemList == null || itemList.size() == 0;
    }

    public static class PushItem implements Serializable {
        private static final long serialVersionUID = -7101222439411714250L;

        public String date;

        /**
         * 分组（对应日期）的时间戳
         */
        public long groupTimeStamp;

        /**
         * 次内分组（对应日期）消息总数
         */
        public int num;

        public PushItem(long groupTimeStamp) {
            this.groupTimeStamp = groupTimeStamp;
            // A new entry counts its own message, so it starts at 1.
            this.num = 1;
            //以时间戳转换日期字符串
            this.date = DateUtil.formatDate(groupTimeStamp);
        }

        private boolean isSameDay(long timestamp, SimpleDateFormat sdf, Calendar calendar) {
            //check 时间属于同一天
            //毫秒
            calendar.setTimeInMillis(timestamp);
            // Both times are formatted as yyyy-MM-dd in the default time zone and compared as
            // strings, so 23:59 and 00:01 of the next day count as different days.
            String date = sdf.format(calendar.getTime());
            calendar.setTimeInMillis(groupTimeStamp);
            String groupDate = sdf.format(calendar.getTime());

            return groupDate != null && groupDate.equals(date);
        }

        public void addItemNum() {
            this.num++;
        }

        public boolean belongSameItem(long timestamp) {
            // A new formatter and calendar are built on every call, so each hasItem scan creates
            // them once per entry it checks.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            return isSameDay(timestamp, sdf, calendar);
        }

    }
}
