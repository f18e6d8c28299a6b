/*
 * Turns a byte array into lowercase hexadecimal, two characters per byte.
 */
package com.tencent.gathererga.hash.impl;

import com.tencent.gathererga.core.internal.log.Logger;

final class HexEncoder {

  private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
      'b', 'c', 'd', 'e', 'f'};

  public static String toHexString(byte bytes[]) {

    if (bytes == null) {
      // Both null and zero-length input yield null rather than an empty string.
      return null;
    }

    int len = bytes.length;
    if (len <= 0) {
      return null;
    }
    String retVal = null;

    try {

      char str[] = new char[len << 1];

      int out = 0;
      for (int i = 0; i < len; ++i) {
        // Masking after the shift removes sign extension: byte 0xA5 (-91) becomes high nibble 0xA
        // and low nibble 5, giving "a5".
        str[out++] = HEX_DIGITS[(bytes[i] >>> 4) & 0xF];
        str[out++] = HEX_DIGITS[bytes[i] & 0xF];
      }

      retVal = new String(str);

    } catch (Throwable e) {
      Logger.logException("bytes2HexString", e);
    }

    return retVal;
  }
}
