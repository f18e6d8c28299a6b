/*
 * Static hooks the decoder calls with its uri when a native decode starts and closes.
 */
package com.tencent.sharpP;

import java.util.ArrayList;

public class SharpPDecodeUtil {
    private static final ArrayList<String> DECODING = new ArrayList<>();

    public static void add(String path) {
    }

    private static void dump() {
    }

    public static void remove(String u) {
    }
}
