/*
 * Named 64-bit bitmap persisted as a long in SharedPreferences under push_<name>_statistic_bitmap.
 * It loads in the constructor and saves on reset. Helpers render it as a bit string, count its set
 * bits, and round a score to tens for DailyStatistic's log.
 */
package com.tencent.reading.push.report.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.push.bridge.PushAppFacade;

/**
 * 统计位图，存储于SP
 */
public class StatisticBitmap {
    // 位图标识名
    private final String name;
    // 启用
    private final int enabled;
    // 位图
    private long bitmap;
    private int lastScore = -1;

    public StatisticBitmap(String name, int enabled) {
        // Any positive value becomes 1; zero or a negative value becomes 0.
        this.enabled = enabled > 0 ? 1 : 0;
        // A null or empty name becomes Unknown, which also fixes the preferences key, so two
        // unnamed bitmaps share one stored value.
        this.name = TextUtils.isEmpty(name) ? "Unknown" : name;
        load();
    }

    public String getName() {
        return name;
    }

    public long getBitmap() {
        return bitmap;
    }

    public String toBitString() {
        return toBinaryString(bitmap);
    }

    /**
     * Emits bit 0 first, so the string is always 64 characters with the least significant bit on
     * the left, the reverse of Long.toBinaryString. Example: 5 gives 101 followed by 61 zeros.
     */
    public static String toBinaryString(long bitmap) {
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i <= 63; i++) {
            // 右移 i 位后与 1 进行 & 操作
            long bit = (bitmap >> i) & 1;
            sb.append(bit);
        }

        return sb.toString();
    }

    /**
     * 统计位图中置1的个数
     * @return 置1个数(0-64)
     */
    public int countSetBits() {
        int score = 0;
        for (int i = 0; i <= 63; i++) {
            // 右移 i 位后与 1 进行 & 操作
            long bit = (bitmap >> i) & 1;
            // Gives the same result as Long.bitCount; a value of -1 counts all 64 bits.
            score += bit;
        }

        return score;
    }

    /**
     * 四舍五入到十位
     * @param num 原始数值
     * @return 取整后的数值
     */
    public int roundToTens(int num) {
        // Returns the number of tens, not the rounded value: 37 gives 3 + 1 = 4, 34 gives 3, and
        // 64 gives 6.
        return (num / 10) + (num % 10 >= 5 ? 1 : 0);
    }

    /**
     * Clears all 64 bits and persists the zero immediately.
     */
    public void reset() {
        bitmap = 0;
        save();
    }

    private void load() {
        try {
            Context context = PushAppFacade.getApplication();
            SharedPreferences sp = context
                    .getSharedPreferences("sp_pushStats",
                            Context.MODE_PRIVATE);
            // The key embeds the normalised name, so load and save must build it the same way.
            String key = "push_" + name + "_statistic_bitmap";
            bitmap = sp.getLong(key, 0);
        } catch (Exception e) {
            bitmap = 0;
        }
    }

    private void save() {
        try {
            Context context = PushAppFacade.getApplication();
            SharedPreferences sp = context.getSharedPreferences(
                    "sp_pushStats", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            String key = "push_" + name + "_statistic_bitmap";
            editor.putLong(key, bitmap);
            editor.apply();
        } catch (Exception e) {
            // ignore
        }
    }
}
