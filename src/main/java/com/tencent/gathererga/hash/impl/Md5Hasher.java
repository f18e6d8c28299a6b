/*
 * Hashes the input as-is, with no case change, into lowercase MD5 hex; empty input or failure
 * gives null.
 */
package com.tencent.gathererga.hash.impl;

import android.text.TextUtils;

public final class Md5Hasher {
  public static String hash(String guid) {
    String retVal = null;

    if (!TextUtils.isEmpty(guid)) {
      retVal = Md5Digest.hashString(guid, "UTF-8");
    }

    if (!TextUtils.isEmpty(retVal)) {
      retVal = retVal.toLowerCase();
    } else {
      retVal = null;
    }

    return retVal;
  }
}
