/*
 * Process-wide registry that maps Keyed objects to SessionStore instances in a ConcurrentHashMap.
 * It creates a SessionStoreImpl the first time a key is requested and returns that same store
 * afterwards. A null key throws NullPointerException in debuggable builds; in other builds each
 * method returns a harmless value instead.
 */
package com.tencent.reading.bixin.aggre;

import com.tencent.reading.bixin.session.Keyed;
import com.tencent.reading.bixin.session.SessionStore;
import com.tencent.reading.bixin.session.SessionStoreImpl;
import com.tencent.reading.utils.MobileUtil;

import java.util.concurrent.ConcurrentHashMap;

public class SessionManager {

    private static final SessionManager instance = new SessionManager();

    private ConcurrentHashMap<Keyed, SessionStore> sessions;

    private SessionManager() {
        sessions = new ConcurrentHashMap<>();
    }

    public static SessionManager getInstance() {
        return instance;
    }

    public SessionStore getSession(Keyed key) {
        if (key == null) {
            if (MobileUtil.isDebuggable()) {
                throw new NullPointerException("getSession method ISessionKey can not be null");
            } else {
                return new NullSession();
            }
        }
        if (hasSession(key)) {
            return sessions.get(key);
        } else {
            // Two threads may both miss in hasSession and each build a store. putIfAbsent keeps
            // only the first one, and the other thread returns that stored one, so every caller
            // shares a single store per key.
            SessionStoreImpl store = new SessionStoreImpl(key.getKey());
            SessionStore existing = sessions.putIfAbsent(key, store);
            return existing != null ? existing : store;
        }
    }

    public SessionStore peekSession(Keyed key) {
        if (key == null) {
            if (MobileUtil.isDebuggable()) {
                throw new NullPointerException("key can not be null");
            } else {
                // Unlike getSession, peekSession never creates a store: it returns null for a null
                // key or an unknown key.
                return null;
            }
        }
        return sessions.get(key);
    }

    public boolean hasSession(Keyed key) {
        if (key == null) {
            if (MobileUtil.isDebuggable()) {
                throw new NullPointerException("key can not be null");
            } else {
                return false;
            }
        }
        return sessions.containsKey(key);
    }

    /**
     * Returned for a null key in non-debug builds. put discards every value and get returns an
     * empty string for any key, so this store never holds state.
     */
    public static class NullSession implements SessionStore {
        @Override
        public void put(String key, Object value) {

        }

        @Override
        public Object get(String key) {
            return "";
        }
    }
}
