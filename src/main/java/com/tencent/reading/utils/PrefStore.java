/*
 * Stores objects as strings through a pluggable Backend. put serializes with FileUtil and saves
 * the result under the name, and get loads and deserializes it. On any exception either one prints
 * the stack trace and returns false or null. getInstance returns one shared instance backed by
 * AppSharedPrefs.
 */
package com.tencent.reading.utils;

import com.tencent.reading.shareprefrence.AppSharedPrefs;

public class PrefStore {
    private final Backend store;

    public interface Backend {
        String load(String name);

        void save(String name, String value);
    }

    public PrefStore(Backend store) {
        this.store = store;
    }

    public boolean put(String name, Object value) {
        try {
            this.store.save(name, FileUtil.serializeToString(value));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public Object get(String name) {
        try {
            return FileUtil.deserializeFromString(this.store.load(name));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Holder idiom: the JVM builds INSTANCE once, on the first getInstance call, and needs no
     * explicit locking to do so.
     */
    private static class InstanceHolder {
        static final PrefStore INSTANCE;

        private InstanceHolder() {
        }

        static {
            INSTANCE = new PrefStore(new Backend() {
                @Override
                public void save(String name, String value) {
                    AppSharedPrefs.setString(name, value);
                }

                @Override
                public String load(String name) {
                    return AppSharedPrefs.getString(name);
                }
            });
        }
    }

    public static PrefStore getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
