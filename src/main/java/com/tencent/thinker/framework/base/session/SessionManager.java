/*
 * Process-wide singleton, created lazily through a holder class, that tracks the current
 * SessionInfo. It starts with a "cold" session, and each onAppStateChanged starts a new one,
 * except the first "hot" after a "restore", which is absorbed. Listeners are held weakly and
 * notified just before each new session is created.
 */
package com.tencent.thinker.framework.base.session;

import android.os.SystemClock;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionManager {

    private SessionInfo currentSession;

    private boolean restoring;

    /**
     * Weak references let listeners be collected; cleared entries are skipped when notifying but
     * stay in the list. The copy-on-write list allows adding during a notification.
     */
    private List<WeakReference<SessionListener>> listeners = new CopyOnWriteArrayList<>();

    private SessionManager() {
        this.currentSession = createSession("cold");
    }

    private SessionInfo createSession(String from) {
        // Listeners run before the new SessionInfo exists and before it is set, so
        // getCurrentSession inside onSessionChanged still returns the old session. The list is
        // empty when the constructor makes the "cold" session.
        notifyListeners();
        return new SessionInfo(from);
    }

    private void notifyListeners() {
        for (WeakReference<SessionListener> listenerRef : this.listeners) {
            SessionListener listener = listenerRef.get();
            if (listener != null) {
                listener.onSessionChanged();
            }
        }
    }

    public static SessionManager getInstance() {
        return InstanceHolder.instance;
    }

    public synchronized SessionInfo getCurrentSession() {
        return this.currentSession;
    }

    public synchronized long getElapsedSeconds() {
        // Whole seconds, truncated: 2500 ms elapsed gives 2.
        return (SystemClock.elapsedRealtime() - this.currentSession.startTime) / 1000;
    }

    public void onAppStateChanged(String from) {
        // Example: "restore" sets the flag and starts a session; the next "hot" only clears the
        // flag; a later "hot" starts a new session.
        if (this.restoring && TextUtils.equals(from, "hot")) {
            this.restoring = false;
            return;
        }

        if (TextUtils.equals(from, "restore")) {
            this.restoring = true;
        }

        setCurrentSession(createSession(from));
    }

    public void addListener(SessionListener listener) {
        this.listeners.add(new WeakReference<>(listener));
    }

    private synchronized void setCurrentSession(SessionInfo sessionInfo) {
        this.currentSession = sessionInfo;
    }

    private static class InstanceHolder {
        private final static SessionManager instance = new SessionManager();
    }

    public interface SessionListener {
        void onSessionChanged();
    }

    /**
     * The names the activity lifecycle uses: how long the session has run, and a session start.
     */
    public long getSessionDuration() {
        return getElapsedSeconds();
    }

    public void onSessionStart(String from) {
        onAppStateChanged(from);
    }
}
