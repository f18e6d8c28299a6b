/*
 * Shared constant pairs that all start at 0; the second value is 5000 for the default, retry,
 * fallback and backup pairs, 30000 for medium and 60000 for long.
 */
package com.tencent.thinker.bizmodule.redirect.report;

import androidx.core.util.Pair;

/**
 * Timeout Utils.
 */
public class ReportTimeouts {

  public static final Pair<Integer, Integer> defaultTimeout = new Pair<>(0, 5000);
  public static final Pair<Integer, Integer> retryTimeout = new Pair<>(0, 5000);
  public static final Pair<Integer, Integer> mediumTimeout = new Pair<>(0, 30000);
  public static final Pair<Integer, Integer> fallbackTimeout = new Pair<>(0, 5000);
  public static final Pair<Integer, Integer> longTimeout = new Pair<>(0, 60000);
  public static final Pair<Integer, Integer> backupTimeout = new Pair<>(0, 5000);
}
