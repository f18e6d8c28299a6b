package com.tencent.reading.common_jni_utils;

import android.content.Context;

/**
 * The app's bridge to its native signing library "shadow", which ShadowManager loads before it
 * makes one. The library itself is not part of this source: where it is not loaded, each call
 * throws UnsatisfiedLinkError, which ShadowManager reports.
 */
public class TencentShadow {

    /** The device body that signed requests carry. */
    public native String getShadowBody(Context context);

    /** The header that signed requests carry. */
    public native byte[] getShadowHeader(Context context);

    /** Signs s with the keys for the sign type (1 shadow, 2 rad): two non-empty parts when it works. */
    public native String[] sign(Context context, String secretKey, String rsnKey, String s, int signType);
}
