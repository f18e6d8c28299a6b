/*
 * Builds pipe-separated stat records and hands them to the StatCache singleton as realtime items.
 * The last submitted batch is kept under its sequence number until the cache reports back. The
 * private constructor registers this manager as the cache's report callback. On success
 * onReportFinish drops that batch; on failure the batch is kept and resent together with the next
 * record passed to reportRealtime.
 */
package com.tencent.tmassistant.st;

import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.hlyyb.downloader.DownloaderTask;
import com.tencent.tmassistantbase.stat.StatCache;
import com.tencent.tmassistantbase.stat.StatReportCallback;
import com.tencent.tmassistantbase.jce.StatItem;
import com.tencent.tmassistantbase.jce.StatReportRequest;
import com.tencent.tmassistantbase.jce.StatReportResponse;
import com.tencent.tmassistantbase.util.TMLog;

import java.util.ArrayList;

public class StatReportManager
  implements StatReportCallback
{
  private static StatReportManager instance;
  /**
   * Maps the seq returned by putTimelyItems to the items sent under it. reportRealtime clears the
   * map before each put, so it holds at most one entry.
   */
  private SparseArray<ArrayList<StatItem>> pendingRecords = new SparseArray<>();
  private StatCache statCache = StatCache.getInstance();

  private StatReportManager()
  {
    this.statCache.setReportCallback(this);
  }

  public static synchronized StatReportManager getInstance()
  {
    if (instance == null)
      instance = new StatReportManager();
    return instance;
  }

  @Override
  public void onReportFinish(int seq, StatReportRequest request, StatReportResponse response, int errorCode)
  {
    // A nonzero error code leaves the batch in pendingRecords, which is how its items get merged
    // into the next reportRealtime call.
    if (errorCode != 0)
    {
      TMLog.i("selfupdeReport", "reportLog onReportFinish errorCode = " + errorCode);
      new ArrayList<StatItem>();
      ArrayList<StatItem> failedItems = this.pendingRecords.get(seq);
      if (failedItems != null)
        failedItems.size();
    }
    else
    {
      TMLog.i("selfupdeReport", "reportLog 上报成功 onReportFinish errorCode = " + errorCode);
      // Only the entry for this seq is removed. A callback for an older seq whose entry was
      // already replaced removes nothing.
      if ((this.pendingRecords != null) && (this.pendingRecords.size() > 0))
        this.pendingRecords.remove(seq);
    }
  }

  public void reportDownloadTask(int type, long extraValue, int extraCode, String extraInfo, String name, int eventCode, DownloaderTask task)
  {
    // Fields, each followed by '|', are: time in seconds, extraValue, name, extraInfo, extraCode,
    // eventCode, unique key, URL, the mobile pause flag and the fail code.
    long timeSeconds = System.currentTimeMillis() / 1000L;
    String uniqueKey = task.getUniqueKey();
    String url = task.getUrl();
    // The flag is 1 when the task is not paused on mobile and 0 otherwise. For example, eventCode
    // 101 with an unpaused task puts 1 in the ninth field.
    int notPausedOnMobile = !task.isPausedOnMobile() ? 1 : 0;
    // the mobile pause flag is only reported for event 101, otherwise -1
    String data = timeSeconds + "|" + extraValue + "|" + name + "|" + extraInfo + "|" + extraCode + "|" + eventCode + "|" + uniqueKey + "|" + url + "|" + (eventCode != 101 ? -1 : notPausedOnMobile) + "|" + task.getFailCode() + "|";
    TMLog.d("selfupdeReport", "reportLog type=" + type + ",postReport.data: " + data);
    getInstance().reportRealtime(type, data);
  }

  public void reportInstallTest(String packageName)
  {
    // Type 9 record with an empty second field, for example "<seconds>||com.example.app|".
    String data = System.currentTimeMillis() / 1000L + "||" + packageName + "|";
    TMLog.d("selfupdeReport", "reportLog installTest type=9,postReport.data: " + data);
    getInstance().reportRealtime(9, data);
  }

  public void reportRealtime(int type, String record)
  {
    // Negative types and null or empty records are dropped silently.
    if ((type >= 0) && (!TextUtils.isEmpty(record)))
    {
      ArrayList<String> records = new ArrayList<>();
      records.add(record);
      TMLog.i("selfupdeReport", "reportLog realtime type = " + type + ", record.size= " + records.size() + ", records = " + record);
      StatItem newItem = new StatItem(type, records);
      ArrayList<StatItem> items = new ArrayList<>();
      items.add(newItem);
      // items of a report that has not been confirmed yet are sent again with this one
      ArrayList<StatItem> pendingItems = new ArrayList<>();
      // The loop leaves pendingItems set to the last stored list. Because pendingRecords holds at
      // most one entry, that is the unconfirmed batch.
      if (this.pendingRecords.size() > 0)
        for (int i = 0; i < this.pendingRecords.size(); i++)
          pendingItems = this.pendingRecords.valueAt(i);
      if (pendingItems.size() > 0)
      {
        for (StatItem pendingItem : pendingItems)
        {
          TMLog.i("selfupdeReport", "reportLog updateReprt realtime type = " + pendingItem.type + ", record.size= " + pendingItem.records.size() + ", records = " + pendingItem.records.get(0));
          items.add(pendingItem);
        }
      }
      // The merged list replaces the old entry under the new seq, so unconfirmed records travel
      // inside each new batch. Example: batch [a] fails, and the next call sends and stores [b,
      // a]; if that fails too, the call after sends [c, b, a].
      int seq = this.statCache.putTimelyItems(items);
      TMLog.i("selfupdeReport", "reportLog put item to mTimelyStatCache seq =" + seq);
      this.pendingRecords.clear();
      this.pendingRecords.put(seq, items);
    }
  }
}
