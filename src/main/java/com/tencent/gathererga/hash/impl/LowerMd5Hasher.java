/*
 * Lowercases the input before hashing, so "ABC" and "abc" give the same digest; null, empty input
 * or a failure returns null.
 */
package com.tencent.gathererga.hash.impl;

import android.text.TextUtils;

public final class LowerMd5Hasher {
  public static String hash(String source) {
    String retVal = null;

    if (!TextUtils.isEmpty(source)) {
      retVal = Md5Digest.hashString(source.toLowerCase(), "UTF-8");
    }

    if (!TextUtils.isEmpty(retVal)) {
      retVal = retVal.toLowerCase();
    } else {
      retVal = null;
    }

    return retVal;
  }
}
