/*
 * Packs a version into one int: 2, 3, 45 gives 200000 + 3000 + 45 = 203045.
 */
package com.tencent.reading.version;

public class VersionCodec {
    public static int encodeVersion(int majorVersion, int minorVersion, int roundCount) {
        return roundCount + (majorVersion * 100000) + (minorVersion * 1000);
    }
}
