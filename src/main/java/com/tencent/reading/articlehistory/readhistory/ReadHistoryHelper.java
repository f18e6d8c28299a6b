/*
 * Static entry points to read history, each delegating to the ReadHistoryDbHelper singleton.
 * addReadHistory filters out items that should not be recorded and writes on a thread pool, while
 * the reads run on the caller's thread. The remaining methods format the current date, the weekday
 * and a time, and join recent news ids into one string.
 */
package com.tencent.reading.articlehistory.readhistory;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.tencent.reading.articlehistory.readhistory.a.ReadHistoryDbHelper;
import com.tencent.reading.articlehistory.readhistory.model.ReadHistoryDaySum;
import com.tencent.reading.articlehistory.readhistory.model.ReadHistoryRecord;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReadHistoryHelper {
    public static long getLatestReadTime() {
        return ReadHistoryDbHelper.getInstance().getLatestReadTime();
    }

    public static List<ReadHistoryDaySum> getSummaryList() {
        return ReadHistoryDbHelper.getInstance().getAllSummaries();
    }

    public static List<ReadHistoryRecord> queryItems(long endTime, String date, int size) {
        return ReadHistoryDbHelper.getInstance().queryItemsBefore(endTime, date, size);
    }

    public static void addReadHistory(final Item item) {
        if (item == null) return;

        //非301类型的item需要有title才计入浏览历史
        if (!ArticleUtils.isType301(item) && TextUtils.isEmpty(item.title)) {
            return;
        }

        if (ArticleUtils.isSpecialArticleType(item)) {
            return;
        }

        if (ArticleUtils.isType603(item)) {
            return;
        }

        // 清除未读跳转标记
        if (item.needJumpToUnRead) {
            item.needJumpToUnRead = false;
        }
        ThreadPoolHelper.execute(new NamedTask("add_read_history") {
            @Override
            public void run() {
                ReadHistoryDbHelper.getInstance().addReadHistory(item);
                ReadHistoryDbHelper.getInstance().deleteExceedHistoryIfNeed();
            }
        }, 1);
    }

    public static boolean hasReadHistory() {
        return ReadHistoryDbHelper.getInstance().clearAll();
    }

    public static String formatDate(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /**
     * Today's weekday as 周一 to 周日.
     */
    public static String getDayOfWeek() {
        String[] days = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 indexes the array; a
        // Wednesday gives 4, index 3, 周三.
        return days[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The time of {@code millis} as hours and minutes, in the phone's 12- or 24-hour format.
     */
    public static String formatTime(Context context, long millis) {
        return DateFormat.getTimeFormat(context).format(new Date(millis));
    }

    /**
     * The ids of the 20 news read last, newest first, joined by commas.
     */
    public static String getReadHistory() {
        StringBuilder ids = new StringBuilder();
        // Looks back from now with an empty date and a limit of 20 records.
        List<ReadHistoryRecord> records = ReadHistoryDbHelper.getInstance().queryItemsBefore(System.currentTimeMillis(), "", 20);
        if (records != null) {
            for (ReadHistoryRecord record : records) {
                // Records with an empty newsId are skipped and a comma goes only between appended
                // ids, so ids a, empty, b give a,b; no records give an empty string.
                if (!TextUtils.isEmpty(record.newsId)) {
                    if (ids.length() > 0) {
                        ids.append(',');
                    }
                    ids.append(record.newsId);
                }
            }
        }
        return ids.toString();
    }
}
