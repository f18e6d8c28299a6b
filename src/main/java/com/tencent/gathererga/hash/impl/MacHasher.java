/*
 * Strips colons and uppercases a MAC address before MD5, so "aa:bb" is hashed as "AABB"; the
 * result is lowercase hex, or null.
 */
package com.tencent.gathererga.hash.impl;

import android.text.TextUtils;

public final class MacHasher {

  public static String hash(String mac) {
    String retVal = null;

    if (!TextUtils.isEmpty(mac)) {

      String pattern = ":";

      mac = mac.replaceAll(pattern, "");

      mac = mac.toUpperCase();

      retVal = Md5Digest.hashString(mac, "UTF-8");
    }

    if (!TextUtils.isEmpty(retVal)) {
      retVal = retVal.toLowerCase();
    } else {
      retVal = null;
    }

    return retVal;
  }
}
