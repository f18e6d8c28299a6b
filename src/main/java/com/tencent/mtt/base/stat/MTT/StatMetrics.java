/*
 * Per-request traffic record: URL, bytes sent and received, two flags, a type and a domain. It is
 * pooled like the other stat items and serialized as a JCE struct with tags 0 to 6. Callers obtain
 * an instance, fill it with setStatMetrics, and release it afterwards. release clears every field,
 * and at most 16 instances stay pooled under one lock.
 */
package com.tencent.mtt.base.stat.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;
import java.util.List;

public final class StatMetrics extends JceStruct {

  public String url;
  public long sentBytes;
  public long receivedBytes;
  public boolean isKingCard;
  public boolean isResources;
  public String pvType;
  public String domain;
  private static List<StatMetrics> mStatMetricsPool = new ArrayList<StatMetrics>();
  private static Object mLock = new Object();

  public StatMetrics() {
    url = "";
    sentBytes = 0;
    receivedBytes = 0;
    isResources = false;
    pvType = "";
    domain = "";
  }

  public static StatMetrics obtain() {
    synchronized (mLock) {
      StatMetrics result = null;
      if (!mStatMetricsPool.isEmpty()) {
        result = mStatMetricsPool.remove(0);
      }

      if (result == null){
        result = new StatMetrics();
      }
      return result;
    }
  }

  public static void release(StatMetrics statMetrics) {
    if (statMetrics == null) {
      return;
    }

    synchronized (mLock) {
      // A size above 15 means 16 instances are already pooled, so further releases are dropped.
      if (mStatMetricsPool.size() > 15) {
        return;
      }

      // equals is not overridden, so this is an identity check; it keeps one instance from being
      // queued twice and handed to two callers.
      if (!mStatMetricsPool.contains(statMetrics)) {
        statMetrics.reset();
        mStatMetricsPool.add(statMetrics);
      }
    }
  }

  private void reset() {
    url = "";
    sentBytes = 0;
    receivedBytes = 0;
    isResources = false;
    isKingCard = false;
    pvType = "";
    domain = "";
  }

  @Override
  public void readFrom(JceInputStream inputStream) {
    // Tags must match those in writeTo. false marks each field optional, so a stream whose null
    // strings were skipped on write still reads back.
    url = inputStream.readString(0, false);
    sentBytes = inputStream.read(sentBytes, 1, false);
    receivedBytes = inputStream.read(receivedBytes, 2, false);
    isKingCard = inputStream.read(isKingCard, 3, false);
    isResources = inputStream.read(isResources, 4, false);
    pvType = inputStream.readString(5, false);
    domain = inputStream.readString(6, false);
  }

  @Override
  public void writeTo(JceOutputStream outputStream) {
    if (null != url)
      outputStream.write(url, 0);
    outputStream.write(sentBytes, 1);
    outputStream.write(receivedBytes, 2);
    outputStream.write(isKingCard, 3);
    outputStream.write(isResources, 4);
    if (null != pvType)
      outputStream.write(pvType, 5);
    if (null != domain)
      outputStream.write(domain, 6);
  }

  /**
   * The parameter order differs from the field order: type is stored in pvType, and the two byte
   * counts come after domain.
   */
  public void setStatMetrics(final String url, final String type, final String domain,
      final long sentBytes, final long receivedBytes
      , final boolean isResources, final boolean isKingCard) {
    this.url = url;
    this.sentBytes = sentBytes;
    this.receivedBytes = receivedBytes;
    this.isKingCard = isKingCard;
    this.isResources = isResources;
    pvType = type;
    this.domain = domain;
  }
}
