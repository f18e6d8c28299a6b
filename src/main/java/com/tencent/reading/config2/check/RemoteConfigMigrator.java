package com.tencent.reading.config2.check;

import com.tencent.reading.config.holder.ConfigHolder;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.utils.log.DebugLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * TestConfigActivity's checks of the move from the legacy RemoteConfig to the sections of
 * RemoteConfigV2.
 */
public class RemoteConfigMigrator {

    /**
     * Has every registered holder copy its values from config into v2, then logs which sections
     * v2 holds afterwards.
     */
    public static void migrate(RemoteConfig config, RemoteConfigV2 v2) {
        ConfigHolderManager.getInstance().migrate(config, v2);
        for (ConfigHolder holder : ConfigHolderManager.getInstance().getHolders().values()) {
            String tag = holder.getTag();
            if (v2.getConfig(tag) != null) {
                DebugLogger.getInstance().info("migrate " + tag + " ok");
            } else {
                DebugLogger.getInstance().error("migrate " + tag + " no section");
            }
        }
    }

    /**
     * Logs every field of the holders' config classes that has no getter (getX or isX, also
     * without an "m" prefix), and how many there are.
     */
    public static void checkNoGetter() {
        int count = 0;
        for (ConfigHolder holder : ConfigHolderManager.getInstance().getHolders().values()) {
            Class<?> dataClass = holder.getDataClass();
            if (dataClass == null || dataClass == Object.class) {
                continue;
            }
            for (Field field : dataClass.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || hasGetter(dataClass, field.getName())) {
                    continue;
                }
                count++;
                DebugLogger.getInstance().error(dataClass.getSimpleName() + "." + field.getName() + " has no getter");
            }
        }
        DebugLogger.getInstance().info("fields without getter: " + count);
    }

    private static boolean hasGetter(Class<?> cls, String fieldName) {
        String name = fieldName;
        if (name.length() > 1 && name.charAt(0) == 'm' && Character.isUpperCase(name.charAt(1))) {
            name = name.substring(1);
        }
        String capitalized = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : cls.getMethods()) {
            if (method.getParameterTypes().length == 0
                    && (method.getName().equals("get" + capitalized) || method.getName().equals("is" + capitalized))) {
                return true;
            }
        }
        return false;
    }
}
