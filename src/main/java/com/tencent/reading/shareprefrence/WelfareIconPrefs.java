/*
 * Keeps a per-day counter in ConfigPrefs, keyed by the start of the current day, and an IconData
 * object serialized to a string under one fixed key.
 */
package com.tencent.reading.shareprefrence;

import com.tencent.reading.model.IconData;
import com.tencent.reading.utils.SerializeUtils;

import java.util.Date;

public class WelfareIconPrefs {

    public static int getCount() {
        // Each new day gives a new key, so counting starts over on a fresh key, while keys for
        // earlier days stay stored.
        Long today = toDayStart(new Date().getTime());
        String config = "welfare_icon_" + today;
        return ConfigPrefs.getConfigInt(config);
    }

    private static long toDayStart(long time) {
        // Start of day in UTC+8, found by shifting by 8 hours before taking the remainder of a
        // 24-hour day; for time 100,000,000, the remainder of 128,800,000 by 86,400,000 is
        // 42,400,000, which gives 57,600,000.
        return time - (time + 1000 * 60 * 60 * 8) % (1000 * 60 * 60 * 24);
    }

    public static IconData getIconData() {
        String config = "welfare_icon_url";
        String value = ConfigPrefs.getConfigString(config);
        IconData data = null;
        try {
            // A decode failure is printed and null is returned.
            data = (IconData) SerializeUtils.decodeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static void incrementCount() {
        Long today = toDayStart(new Date().getTime());
        String config = "welfare_icon_" + today;
        int count = ConfigPrefs.getConfigInt(config);
        ConfigPrefs.setConfigInt(config, count + 1);
    }

    public static void saveIconData(IconData iconData) {
        String config = "welfare_icon_url";
        try {
            // If encoding fails, the trace is printed and the stored value is left unchanged.
            String value = SerializeUtils.encodeObject(iconData);
            ConfigPrefs.setConfigString(config, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
