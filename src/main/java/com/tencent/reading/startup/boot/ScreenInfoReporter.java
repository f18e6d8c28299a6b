/*
 * Sends one BOSS event describing the device screen: pixel size by short and long side, density,
 * dpi, size in dp, inches, model and brand. It is a lazily created singleton with no state, and
 * each reportScreenInfo call reads the display again and sends a new event.
 */
package com.tencent.reading.startup.boot;

import android.os.Build;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.injector.DeviceModelSerial;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.Properties;

/**
 * 屏幕数据上报器(上报到BOSS)
 *
 */
public class ScreenInfoReporter {

    private static class InstanceHolder {
        public static final ScreenInfoReporter INSTANCE = new ScreenInfoReporter();
    }

    public static ScreenInfoReporter getInstance() {
        return ScreenInfoReporter.InstanceHolder.INSTANCE;
    }

    private ScreenInfoReporter() {
    }

    public void reportScreenInfo() {
        // Width and height are the short and long sides, so the values do not depend on
        // orientation.
        int width = DeviceUtils2.getScreenShortSide();
        int height = DeviceUtils2.getScreenLongSide();
        float density = AppGlobals.getApplication().getResources().getDisplayMetrics().density;
        int dpi = AppGlobals.getApplication().getResources().getDisplayMetrics().densityDpi;
        // Adding 0.5 before the int cast rounds to the nearest value. For example, 1080 px at
        // density 2.75 is 392.7, plus 0.5 gives 393.2, which is stored as 393.
        int widthDp = (int) ((float) width / density + 0.5f);
        int heightDp = (int) ((float) height / density + 0.5f);

        String model = DeviceModelSerial.getModel();
        String brand = Build.BRAND;

        Properties pro = new PropertiesSafeWrapper();
        // put stores the numbers as boxed objects, not as strings as setProperty would.
        pro.put("boss_device_screen_info_key_width", width);
        pro.put("boss_device_screen_info_key_height", height);
        pro.put("boss_device_screen_info_key_density", density);
        pro.put("boss_device_screen_info_key_density_dpi", dpi);
        pro.put("boss_device_screen_info_key_width_dp", widthDp);
        pro.put("boss_device_screen_info_key_height_dp", heightDp);
        pro.put("boss_device_screen_info_key_inches", DeviceUtils2.getScreenInches(AppGlobals.getApplication()));
        pro.put("boss_device_screen_info_key_model", model);
        pro.put("boss_device_screen_info_key_brand", brand);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_device_screen_info", pro);
    }

}
