/*
 * Keeps a registry that maps module interface classes to their implementations. When a lookup
 * finds no registered implementation, it returns a dynamic proxy backed by a lazily created shared
 * DefaultApiImpl.
 */
package com.qq.e.comm.plugin.router;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PublicApiHelper {

    private volatile static DefaultApiImpl defaultApi;

    private static ConcurrentHashMap<Class<? extends ModuleApi>,ModuleApi> sMap = new ConcurrentHashMap<>();

    public static <T extends ModuleApi> T getModuleApi(Class<T> classOfT) {
        if (classOfT == null) {
            return null;
        }
        // A registered, non-null implementation is returned directly, with no proxy.
        if (sMap != null && sMap.containsKey(classOfT) && sMap.get(classOfT) != null) {
            return (T) sMap.get(classOfT);
        } else if (defaultApi == null) {
            // Double-checked locking on the volatile field means DefaultApiImpl is created at most
            // once.
            synchronized (PublicApiHelper.class) {
                if (defaultApi == null) {
                    defaultApi = new DefaultApiImpl();
                }
            }
        }
        // A new proxy is built on every unregistered lookup; only the default instance behind it
        // is shared.
        return (T) Proxy.newProxyInstance(PublicApiHelper.class.getClassLoader(),
                new Class<?>[] {classOfT},
                new DefaultApiIInvocationHandler<>(defaultApi));
    }

    public static void registerAll(Map<Class<? extends ModuleApi>, ModuleApi> map) {
        if (sMap != null) {
            // Entries for classes that are already registered are overwritten, and
            // ConcurrentHashMap throws on null keys or values.
            sMap.putAll(map);
        }
    }

    public static void unregister(Class<? extends ModuleApi> classOfT) {
        if (sMap != null && sMap.containsKey(classOfT)) {
            sMap.remove(classOfT);
        }
    }
}
