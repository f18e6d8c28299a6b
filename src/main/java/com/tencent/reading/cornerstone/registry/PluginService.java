/*
 * Keeps a static name-to-fetcher registry: registerService maps a class to a name and a name to a
 * ServiceFetcher, and getService looks up the fetcher by name and hands the name to it. Names with
 * no registered fetcher give null, so registration must come first. CachedServiceFetcher builds a
 * service once per name and keeps it in the shared sCacheService map for later calls.
 */
package com.tencent.reading.cornerstone.registry;

import java.util.HashMap;
import java.util.Map;

public final class PluginService {

    private static final HashMap<Class<?>, String> SYSTEM_SERVICE_NAMES = new HashMap<>();
    private static final HashMap<String, ServiceFetcher<?>> SYSTEM_SERVICE_FETCHERS = new HashMap<>();

    private PluginService() {
    }

    public synchronized static Object getService(String name) {
        ServiceFetcher<?> fetcher = SYSTEM_SERVICE_FETCHERS.get(name);
        if (fetcher != null) {
            return fetcher.getService(name);
        }
        return null;
    }

    /**
     * Registering a name again replaces its fetcher; a class registered again gets the new name.
     */
    public static <T> void registerService(String serviceName, Class<T> serviceClass,
            ServiceFetcher<T> serviceFetcher) {
        SYSTEM_SERVICE_NAMES.put(serviceClass, serviceName);
        SYSTEM_SERVICE_FETCHERS.put(serviceName, serviceFetcher);
    }

    public static abstract class CachedServiceFetcher<T> implements ServiceFetcher<T> {

        @Override
        public final T getService(String name) {
            // The lock is the static map, so cached fetchers of every type serialize on it.
            synchronized (sCacheService) {
                Object service = sCacheService.get(name);
                if (service == null) {
                    service = createService();
                    sCacheService.put(name, service);
                }
                return (T) service;
            }
        }

        public abstract T createService();
    }

    public interface ServiceFetcher<T> {

        T getService(String name);
    }

    /**
     * Keyed by service name only, so two cached fetchers handed the same name share one instance.
     */
    public static final Map<String, Object> sCacheService = new HashMap<>();
}
