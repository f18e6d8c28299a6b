package com.tencent.reading.articlehistory.readhistory;

import android.text.TextUtils;

import com.tencent.reading.articlehistory.readhistory.a.ReadHistoryDbHelper;
import com.tencent.reading.articlehistory.readhistory.model.ReadHistoryDaySum;
import com.tencent.reading.articlehistory.readhistory.model.ReadHistoryRecord;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;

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

    /**
     * Null items, non-301 items without a title, special article types and type 603 are not
     * recorded.
     */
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
            // Cleared on the caller's item right away, before the background write runs.
            item.needJumpToUnRead = false;
        }
        // The database work runs off the calling thread. The record is added before trimming, so
        // the new entry counts toward the limit.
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
}
