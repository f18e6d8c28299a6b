/*
 * Single-method callback that hands one string, named listData, back as a result.
 */
package com.tencent.adtracking.tracking.callback;

public interface ResultCallback {
  void onResult(String listData);
}
