package com.qq.ads.device.qadid;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * Stand-in for the ad SDK's device id generator (the SDK is not served). It makes a stable id for
 * this device: the MD5 of the Android id and the device model in hex, or a random UUID's hex
 * when the Android id can't be read. Callers store the result and ask again only to refresh it.
 */
public final class QadidGenerator {

    private QadidGenerator() {
    }

    public static String createQadid(Context context) {
        String androidId = null;
        if (context != null) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception ignored) {
                androidId = null;
            }
        }
        if (androidId == null || androidId.length() == 0) {
            return UUID.randomUUID().toString().replace("-", "");
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return UUID.randomUUID().toString().replace("-", "");
        }
    }
}
