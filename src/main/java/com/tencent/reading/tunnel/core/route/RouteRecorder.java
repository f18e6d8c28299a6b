/*
 * Keeps a persisted record of which routes failed and which succeeded, with successes grouped by
 * the network id that is current at each call. The constructor builds two storage keys from the
 * environment's key suffix and restores the RouteCache from FileStorage, falling back to an empty
 * cache. Each record call updates the in-memory cache under the recorder's lock and then rewrites
 * the whole serialized cache. Recording a route moves it out of the opposite group, though for a
 * failure only the current network's success list is touched.
 */
package com.tencent.reading.tunnel.core.route;

import com.tencent.reading.tunnel.api.TunnelEnvironment;
import com.tencent.reading.tunnel.core.common.TunnelConfig;
import com.tencent.reading.tunnel.core.model.pojo.Route;
import com.tencent.reading.tunnel.util.SerializationUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RouteRecorder {

    private final String routeKey;
    private final String routeRecordKey;
    private final TunnelConfig config;
    private RouteCache cache;

    public RouteRecorder(final TunnelConfig config) {
        routeKey = "route_" + TunnelEnvironment.getInstance().getKeySuffix();
        routeRecordKey = "route_record" + TunnelEnvironment.getInstance().getKeySuffix();
        this.config = config;
        loadCache();
    }

    protected void loadCache() {
        try {
            // Comes back null both when nothing is stored and when reading or deserializing fails,
            // because loadFromStorage swallows those errors; either way an empty cache is used.
            RouteCache tmpCache = (RouteCache) loadFromStorage(routeKey, routeRecordKey);
            if (tmpCache != null) {
                cache = tmpCache;
            } else {
                cache = new RouteCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when the stored object is not a RouteCache. Deleting the stored copy keeps
            // the next start from failing the same way, and clear2 copes with cache still being
            // null at this point.
            clear2();
            cache = new RouteCache();
        }
    }

    /**
     * Holding the recorder's lock across both the update and the write keeps concurrent record
     * calls from writing their snapshots out of order.
     */
    public synchronized void recordFailedRoute(final Route route) {
        cache.addFailedRoute(route);
        saveToStorage(routeKey, cache, routeRecordKey);
    }

    public synchronized void recordSuccessRoute(final Route route) {
        cache.addSuccessRoute(route);
        saveToStorage(routeKey, cache, routeRecordKey);
    }

    /**
     * Looks in the failed set, which is shared by all networks rather than kept per net id.
     */
    public synchronized boolean isRouteFailed(final Route route) {
        return cache.containsFailedRoute(route);
    }

    /**
     * Returns a copy of the list for the current net id, or null when nothing has succeeded on that network
     * yet.
     */
    public List<Route> getSuccessRoutes() {
        // Takes no recorder lock and relies on RouteCache's own lock instead; the net id is read
        // at the moment of the call.
        String netId = TunnelEnvironment.getInstance().getNetId();
        List<Route> routeList = cache.getSuccessRouteListByNetId(netId);
        return routeList;
    }

    /**
     * Empties memory and deletes the stored entry without taking the recorder's lock.
     */
    public void clear2() {

        if (this.cache != null) {
            this.cache.clear();
        }
        FileStorage.delete(routeKey, routeRecordKey);
    }

    /**
     * The whole object is serialized on every call, and the third argument is only handed on to
     * FileStorage.
     */
    public void saveToStorage(String key, Object tmpCache, String fakeField) {
        FileStorage.write(key, SerializationUtil.serialize(tmpCache), fakeField);
    }

    /**
     * Any exception from reading or deserializing is printed and reported as a null result.
     */
    public Object loadFromStorage(final String key, String fakeField) {
        Object cache = null;
        try {
            cache = SerializationUtil.deserialize(FileStorage.read(key, fakeField));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cache;
    }

    /**
     * Holds both groups and is what gets serialized. Every method locks the cache itself, and that
     * lock is what guards the plain ArrayLists stored inside the ConcurrentHashMap. The failed set
     * keeps insertion order and holds each route once.
     */
    private static class RouteCache implements Serializable {

        private static final long serialVersionUID = -5505127084459448018L;

        //最近的失败路由（set）
        private Set<Route> mFailedRouteList = new LinkedHashSet<>();

        // net id -->route list
        private ConcurrentHashMap<String, List<Route>> mSuccessNetRouteMap = new ConcurrentHashMap<>();

        public synchronized void addFailedRoute(Route route) {
            mFailedRouteList.add(route);
            // Only the current network's success list loses the route, and List.remove drops just
            // the first equal entry.
            removeFromSuccessMap(route);
        }

        /**
         * <p>删除成功路由集合中路由</p>
         * <p>connect失败，则删除一条成功的路由</p>
         *
         * @param route 实体路由
         */
        private synchronized void removeFromSuccessMap(Route route) {
            String netId = TunnelEnvironment.getInstance().getNetId();
            List<Route> routeList = mSuccessNetRouteMap.get(netId);
            if (routeList == null) {
                return;
            }
            routeList.remove(route);
        }

        public synchronized void addSuccessRoute(Route route) {
            // Clears the failed mark for every network before listing the route as a success on
            // the current one.
            mFailedRouteList.remove(route);
            addToSuccessMap(route);
        }

        /**
         * <p>添加route到当前网络的成功集合中</p>
         * <p>connect成功，则将该条路由插入成功路由集合的头部</p>
         *
         * @param route 实体路由
         */
        private synchronized void addToSuccessMap(Route route) {
            String netId = TunnelEnvironment.getInstance().getNetId();
            List<Route> routeList = mSuccessNetRouteMap.get(netId);
            if (routeList == null) {
                routeList = new ArrayList<>();
                mSuccessNetRouteMap.put(netId, routeList);
            }
            // The newest success goes first: recording A and then B on one network gives [B, A].
            // An entry already in the list is not moved, so a route can appear more than once.
            routeList.add(0, route);
        }

        private synchronized boolean containsFailedRoute(Route route) {
            return mFailedRouteList.contains(route);
        }

        public synchronized List<Route> getSuccessRouteListByNetId(String netId) {
            List<Route> routeList = mSuccessNetRouteMap.get(netId);
            return routeList == null ? null : new ArrayList<>(routeList);
        }


        public synchronized void clear() {
            mFailedRouteList.clear();
            mSuccessNetRouteMap.clear();
        }
    }
}
