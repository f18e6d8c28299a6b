/*
 * Runs debug checks over the config holders and config objects, and reports through the logger
 * instead of throwing. The registration and field checks read the holder map and reflect over
 * declared fields. compare walks two object graphs through deepEquals, which logs every differing
 * path and keeps going, so one call reports all differences. Each migration check builds a fresh
 * legacy config with one marker value, migrates it into a new RemoteConfigV2 and matches the
 * getter's result against the marker.
 */
package com.tencent.reading.config2.check;

import com.tencent.reading.config.holder.ConfigHolder;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.utils.log.DebugLogger;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * TestConfigActivity's checks of the remote config: the holders' registration, the legacy fields
 * the sections lack, a field-by-field comparison of two configs, and nine important values carried
 * from the legacy RemoteConfig into RemoteConfigV2. Every finding goes to DebugLogger.
 */
public class RemoteConfigChecker {

    /**
     * Marker put into a legacy string field; the check passes only if the same string comes back
     * from the v2 getter.
     */
    private static final String MARK = "testvalue";

    /**
     * Marker for the int fields; it is boxed to Integer, so checkMigrated's equals matches a
     * getter result of the same value whether it is an int or an Integer.
     */
    private static final int MARK_INT = 7;

    /**
     * Each holder must be registered under its own tag and resolve its config class.
     */
    public void checkCodes() {
        // Stays true only if no entry fails; a failing entry is logged and the loop goes on, so
        // every bad holder is reported.
        boolean ok = true;
        for (Map.Entry<String, ConfigHolder> entry : ConfigHolderManager.getInstance().getHolders().entrySet()) {
            ConfigHolder holder = entry.getValue();
            // When the key differs from the tag, isOk is not asked, so each entry logs at most one
            // error.
            if (!entry.getKey().equals(holder.getTag())) {
                ok = false;
                DebugLogger.getInstance().error(entry.getKey() + " holds the holder of " + holder.getTag());
            } else if (!holder.isOk()) {
                ok = false;
                DebugLogger.getInstance().error(entry.getKey() + " has no config class");
            }
        }
        DebugLogger.getInstance().info(ok ? "checkCodes ok" : "checkCodes failure");
    }

    /**
     * Logs each field of the legacy RemoteConfig that no section's config class declares.
     */
    public void compareField() {
        // Only names are collected, from all sections together, so a legacy field counts as
        // covered when any section declares a field of that name, whatever its type; the sections'
        // static fields are included too.
        Set<String> sectionFields = new HashSet<>();
        for (ConfigHolder holder : ConfigHolderManager.getInstance().getHolders().values()) {
            Class<?> dataClass = holder.getDataClass();
            if (dataClass != null) {
                for (Field field : dataClass.getDeclaredFields()) {
                    sectionFields.add(field.getName());
                }
            }
        }
        int missing = 0;
        for (Field field : RemoteConfig.class.getDeclaredFields()) {
            // Only instance fields of RemoteConfig are counted.
            if (!Modifier.isStatic(field.getModifiers()) && !sectionFields.contains(field.getName())) {
                missing++;
                DebugLogger.getInstance().error("RemoteConfig." + field.getName() + " is in no section");
            }
        }
        DebugLogger.getInstance().info("legacy fields in no section: " + missing);
    }

    /**
     * True when both configs hold the same values, compared field by field down to the JDK's own
     * types; each difference is logged with its path.
     */
    public boolean compare(Object first, Object second) {
        // The root path is the simple class name of whichever argument is non-null; when both are
        // null, deepEquals returns true at its identity check and the log reads "null".
        String name = first != null ? first.getClass().getSimpleName() : second != null ? second.getClass().getSimpleName() : "null";
        boolean same = deepEquals(first, second, name, 0);
        DebugLogger.getInstance().info("compare " + name + (same ? " same" : " different"));
        return same;
    }

    /**
     * Returns true when no difference is found, else false after logging each one through differ;
     * depth counts levels below the root. Arrays, maps and non-set collections are walked before
     * the depth cap is tested, so they are walked at any depth.
     */
    private boolean deepEquals(Object a, Object b, String path, int depth) {
        if (a == b) {
            return true;
        }
        // Different runtime classes count as a difference even with equal contents, e.g. an
        // ArrayList against a LinkedList holding the same items.
        if (a == null || b == null || a.getClass() != b.getClass()) {
            return differ(path, a, b);
        }
        Class<?> cls = a.getClass();
        // Array.get boxes primitive elements, so an int[] element comes back as an Integer and is
        // then settled by equals as a platform class.
        if (cls.isArray()) {
            int length = Array.getLength(a);
            if (length != Array.getLength(b)) {
                return differ(path + ".length", length, Array.getLength(b));
            }
            boolean same = true;
            // &= instead of an early return, so every differing element is logged, not just the
            // first.
            for (int i = 0; i < length; i++) {
                same &= deepEquals(Array.get(a, i), Array.get(b, i), path + "[" + i + "]", depth + 1);
            }
            return same;
        }
        if (a instanceof Map) {
            Map<?, ?> mapA = (Map<?, ?>) a;
            Map<?, ?> mapB = (Map<?, ?>) b;
            // Keys are compared as sets first; only when they match are the values walked, under
            // paths like name[key].
            if (!mapA.keySet().equals(mapB.keySet())) {
                return differ(path + ".keys", mapA.keySet(), mapB.keySet());
            }
            boolean same = true;
            for (Object key : mapA.keySet()) {
                same &= deepEquals(mapA.get(key), mapB.get(key), path + "[" + key + "]", depth + 1);
            }
            return same;
        }
        // Sets skip this positional walk; a java.util set then reaches the platform check below
        // and is compared with its own equals, regardless of iteration order.
        if (a instanceof Collection && !(a instanceof Set)) {
            Collection<?> listA = (Collection<?>) a;
            Collection<?> listB = (Collection<?>) b;
            if (listA.size() != listB.size()) {
                return differ(path + ".size", listA.size(), listB.size());
            }
            boolean same = true;
            // Sizes are equal at this point, so itB.next() stays in step with the loop over listA.
            Iterator<?> itB = listB.iterator();
            int i = 0;
            for (Object item : listA) {
                same &= deepEquals(item, itB.next(), path + "[" + i++ + "]", depth + 1);
            }
            return same;
        }
        // From depth 9 on, and for primitive, enum, JDK and Android classes, the objects' own
        // equals decides; each field step adds one to depth, so cyclic references end here too.
        if (depth > 8 || isPlatformClass(cls)) {
            return a.equals(b) || differ(path, a, b);
        }
        boolean same = true;
        // Walks the class and each superclass below Object, so inherited fields are compared too;
        // static and transient fields are skipped.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                    continue;
                }
                try {
                    // Lets private fields be read; if reading throws, the exception is logged in
                    // place of the first value and the result becomes false.
                    field.setAccessible(true);
                    same &= deepEquals(field.get(a), field.get(b), path + "." + field.getName(), depth + 1);
                } catch (Exception e) {
                    same = differ(path + "." + field.getName(), e, null);
                }
            }
        }
        return same;
    }

    /**
     * Decides by primitive or enum status, or by the package prefix of the class name, which
     * classes are compared with equals rather than field by field.
     */
    private static boolean isPlatformClass(Class<?> cls) {
        String name = cls.getName();
        return cls.isPrimitive() || cls.isEnum() || name.startsWith("java.") || name.startsWith("javax.")
                || name.startsWith("android.");
    }

    /**
     * Always returns false, so callers can return it or fold it into their result directly.
     */
    private static boolean differ(String path, Object a, Object b) {
        DebugLogger.getInstance().error(path + ": " + a + " != " + b);
        return false;
    }

    /** The legacy msgPromptType arrives in the mine section. */
    public boolean checkValue1() {
        // Every other field keeps RemoteConfig's defaults, so only the marker tells whether the
        // value was carried over.
        RemoteConfig legacy = new RemoteConfig();
        legacy.setMsgPromptType(MARK);
        return checkMigrated("msgPromptType", MARK, migrated(legacy).getMsgPromptType());
    }

    /** The legacy message update interval arrives in the mine section. */
    public boolean checkValue2() {
        RemoteConfig legacy = new RemoteConfig();
        legacy.setMsgUpdateInterval(MARK);
        return checkMigrated("msgUpdateInterval", MARK, migrated(legacy).getMsgUpdateInterval());
    }

    /** The legacy openAppWall arrives in the mine section. */
    public boolean checkValue3() {
        RemoteConfig legacy = new RemoteConfig();
        legacy.setOpenAppWall(MARK);
        return checkMigrated("openAppWall", MARK, migrated(legacy).getOpenAppWall());
    }

    /** The legacy imageQualityEnable arrives in the mine section. */
    public boolean checkValue4() {
        RemoteConfig legacy = new RemoteConfig();
        legacy.setImageQualityEnable(MARK_INT);
        return checkMigrated("imageQualityEnable", MARK_INT, migrated(legacy).getImageQualityEnable());
    }

    /** The legacy secretUrl arrives in the mine section. */
    public boolean checkValue5() {
        RemoteConfig legacy = new RemoteConfig();
        legacy.setSecretUrl(MARK);
        return checkMigrated("secretUrl", MARK, migrated(legacy).getSecretUrl());
    }

    /** The legacy exposeReport arrives in the video section. */
    public boolean checkValue6() {
        RemoteConfig legacy = new RemoteConfig();
        legacy.setExposeReport(MARK);
        return checkMigrated("exposeReport", MARK, migrated(legacy).getExposeReport());
    }

    /** The legacy videoABTest arrives in the video section. */
    public boolean checkValue7() {
        RemoteConfig legacy = new RemoteConfig();
        legacy.setVideoABTest(MARK);
        return checkMigrated("videoABTest", MARK, migrated(legacy).getVideoABTest());
    }

    /** The legacy videoPrePlay arrives in the video section. */
    public boolean checkValue8() {
        RemoteConfig legacy = new RemoteConfig();
        legacy.setVideoPrePlay(MARK_INT);
        return checkMigrated("videoPrePlay", MARK_INT, migrated(legacy).getVideoPrePlay());
    }

    /** The legacy closeVideoBarrage arrives in the video section. */
    public boolean checkValue9() {
        RemoteConfig legacy = new RemoteConfig();
        legacy.setCloseVideoBarrage(MARK_INT);
        return checkMigrated("closeVideoBarrage", MARK_INT, migrated(legacy).getCloseVideoBarrage());
    }

    /**
     * Each check migrates into a new RemoteConfigV2, so a value left by an earlier check can't
     * make a later one pass.
     */
    private static RemoteConfigV2 migrated(RemoteConfig legacy) {
        RemoteConfigV2 v2 = new RemoteConfigV2();
        ConfigHolderManager.getInstance().migrate(legacy, v2);
        return v2;
    }

    /**
     * Every caller passes MARK or MARK_INT as expected, so it is never null; a null actual fails
     * and is logged as "got null".
     */
    private static boolean checkMigrated(String name, Object expected, Object actual) {
        boolean ok = expected.equals(actual);
        if (ok) {
            DebugLogger.getInstance().info(name + " ok");
        } else {
            DebugLogger.getInstance().error(name + ": expected " + expected + ", got " + actual);
        }
        return ok;
    }
}
