package com.tencent.odk.client.iostat;

import android.content.ContentValues;
import android.content.Context;

/**
 * I/O statistics that could not be reported for want of a network, kept beside the events.
 */
public class IoStatStore {
    private static volatile IoStatStore instance;
    private final Context context;

    private IoStatStore(Context context) {
        this.context = context;
    }

    public static IoStatStore getInstance(Context context) {
        if (instance == null) {
            synchronized (IoStatStore.class) {
                if (instance == null) {
                    instance = new IoStatStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * How many events the event store holds.
     */
    public long getCount() {
        EventStore store = EventStore.getInstance(context);
        synchronized (store) {
            return EventStore.count(store.db(), "events");
        }
    }

    public void save(String payload) {
        EventStore store = EventStore.getInstance(context);
        synchronized (store) {
            ContentValues v = new ContentValues();
            v.put("content", payload);
            store.db().insert("iostat", null, v);
        }
    }
}
