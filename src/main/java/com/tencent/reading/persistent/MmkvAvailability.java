/*
 * Treats MMKV as available when MMKV.ʻ() returns a non-empty string.
 */
package com.tencent.reading.persistent;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class MmkvAvailability
{
  public static boolean isAvailable()
  {
    return !TextUtils.isEmpty(MMKV.ʻ());
  }
}
