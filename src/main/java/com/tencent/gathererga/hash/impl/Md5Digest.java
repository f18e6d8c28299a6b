/*
 * Computes MD5 through MessageDigest and renders it as hex via HexEncoder. Each step reports
 * failure as null rather than throwing.
 */
package com.tencent.gathererga.hash.impl;

import android.text.TextUtils;

import com.tencent.gathererga.core.internal.log.Logger;

import java.security.MessageDigest;

final class Md5Digest {

  /**
   * Any failure, such as an unknown algorithm, is logged and turned into a null result.
   */
  private static byte[] digest2(String algorithm, byte data[]) {

    byte retVal[] = null;

    try {

      MessageDigest md = MessageDigest.getInstance(algorithm);

      retVal = md.digest(data);

    } catch (Throwable e) {
      Logger.logException("digest", e);
    }

    return retVal;
  }


  public static byte[] md5(byte bytes[]) {
    byte retVal[] = null;

    // Null or empty input skips hashing and returns null; a digest that is not 16 bytes is also
    // treated as failure.
    if ((bytes != null) && (bytes.length > 0)) {
      retVal = Md5Digest.digest2("md5", bytes);
      if (retVal == null || retVal.length != 16) {
        Logger.logError("md5 error");
        retVal = null;
      }
    }
    return retVal;
  }

  /**
   * Both the text and the charset must be non-empty; an encoding failure returns null straight
   * away, and a hex result that is not 32 characters (16 bytes times 2) is discarded.
   */
  public static String hashString(String uid, String charset) {
    String retVal = null;

    if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(charset)) {
      byte bytes[] = null;
      try {
        byte utf8Bytes[] = uid.getBytes(charset);
        bytes = Md5Digest.md5(utf8Bytes);
      } catch (Throwable e) {
        Logger.logException("md5", e);
        return null;
      }

      retVal = HexEncoder.toHexString(bytes);

      if (TextUtils.isEmpty(retVal) || retVal.length() != 32) {
        Logger.logError("md5 error");
        retVal = null;
      }

    }

    return retVal;
  }
}
