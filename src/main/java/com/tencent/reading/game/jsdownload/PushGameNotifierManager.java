/*
 * Process-wide registry that hands out one PushGameNotifier per task id and creates it on first
 * request. Notifiers remove themselves through removeNotifier when their notification is
 * cancelled.
 */
package com.tencent.reading.game.jsdownload;

import java.util.HashMap;

/**
 * 简单的保存和维护PushGameNotifier
 */
public class PushGameNotifierManager {
    private static final PushGameNotifierManager instance = new PushGameNotifierManager();
    private HashMap<String, PushGameNotifier> notifiers = new HashMap<>();

    public static PushGameNotifierManager getInstance() {
        return instance;
    }

    private PushGameNotifierManager() {

    }

    public PushGameNotifier getNotifier(String taskId) {
        PushGameNotifier notifier;
        if (notifiers.containsKey(taskId)) {
            notifier = notifiers.get(taskId);
        } else {
            notifier = new PushGameNotifier();
            notifiers.put(taskId, notifier);
        }
        return notifier;
    }

    /**
     * Returns the removed notifier, or null when none was registered.
     */
    public PushGameNotifier removeNotifier(String taskId) {
        return notifiers.remove(taskId);
    }

}
