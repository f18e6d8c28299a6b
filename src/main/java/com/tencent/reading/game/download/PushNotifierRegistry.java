/*
 * Keeps one PushGameNotifier per game id in a singleton map and creates it on first request;
 * PushGameNotifier.onNotificationCancelled removes the entry, so the next request for that id gets
 * a fresh notifier.
 */
package com.tencent.reading.game.download;

import java.util.HashMap;

/**
 * PushGameNotifier 注册表
 */
public class PushNotifierRegistry {
    private static final PushNotifierRegistry INSTANCE = new PushNotifierRegistry();
    private HashMap<String, PushGameNotifier> notifiers;

    private PushNotifierRegistry() {
        this.notifiers = new HashMap<>();
    }

    public static PushNotifierRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Repeated calls with the same id return the same notifier, so the handler's snapshots and the
     * bus events drive a single notification.
     */
    public PushGameNotifier getOrCreate(String gameId) {
        if (notifiers.containsKey(gameId)) {
            return notifiers.get(gameId);
        } else {
            PushGameNotifier pushGameNotifier = new PushGameNotifier();
            notifiers.put(gameId, pushGameNotifier);
            return pushGameNotifier;
        }
    }

    public PushGameNotifier remove(String gameId) {
        return notifiers.remove(gameId);
    }
}
