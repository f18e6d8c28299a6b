/*
 * Keeps a 64-bit flag set per name, persisted in "sp_pushStats" under
 * "push_<name>_statistic_bitmap". The constructor loads the stored value, and resetBitmap writes
 * zero back. countBits, roundToTens and getBitmapString derive the score, level and text that
 * DailyStatistic logs. The bitmap field is public and can be changed directly, but only
 * resetBitmap persists a change.
 */
package com.tencent.reading.push.report.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.push.bridge.AppBridge;

public class ActionBitmap {

    public long bitmap;
    public final String name;
    private int lastState = -1;
    private final int enabled;

    public ActionBitmap(String name, int flag) {
        // Any positive flag becomes 1, zero or negative becomes 0.
        this.enabled = flag > 0 ? 1 : 0;
        // An empty name becomes "Unknown", giving the key push_Unknown_statistic_bitmap.
        this.name = TextUtils.isEmpty(name) ? "Unknown" : name;
        loadBitmap();
    }

    // Lowest bit first.
    public static String toBinaryString(long value) {
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i <= 63; i++) {
            // Value 6 gives "011" followed by 61 zeros; masking with 1 keeps the sign-extending
            // shift harmless for bit 63.
            sb.append((value >> i) & 1L);
        }
        return sb.toString();
    }

    private void loadBitmap() {
        try {
            SharedPreferences sp = AppBridge.getApplication()
                    .getSharedPreferences("sp_pushStats", Context.MODE_PRIVATE);
            bitmap = sp.getLong("push_" + name + "_statistic_bitmap", 0L);
        } catch (Exception ignored) {
            bitmap = 0L;
        }
    }

    private void saveBitmap() {
        try {
            SharedPreferences.Editor editor = AppBridge.getApplication()
                    .getSharedPreferences("sp_pushStats", Context.MODE_PRIVATE)
                    .edit();
            editor.putLong("push_" + name + "_statistic_bitmap", bitmap);
            editor.apply();
        } catch (Exception ignored) {
        }
    }

    public int countBits() {
        int count = 0;
        for (int i = 0; i <= 63; i++) {
            // Population count, so the result is in 0..64.
            count = (int) (count + ((bitmap >> i) & 1L));
        }
        return count;
    }

    public int roundToTens(int score) {
        // Rounds half up to tens, e.g. 25 gives 3, 24 gives 2, and the maximum score of 64 gives
        // 6.
        int remainder = score % 10;
        return remainder >= 5 ? (score / 10) + 1 : score / 10;
    }

    public String getBitmapString() {
        return toBinaryString(bitmap);
    }

    public void resetBitmap() {
        bitmap = 0L;
        saveBitmap();
    }
}
