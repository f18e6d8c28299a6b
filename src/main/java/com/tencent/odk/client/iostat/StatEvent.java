package com.tencent.odk.client.iostat;

/**
 * One event as JSON, with its row id in the EventStore (-1 until stored).
 */
public class StatEvent {
    long eventId;
    private final String json;

    public StatEvent(String json) {
        this(-1, json);
    }

    StatEvent(long eventId, String json) {
        this.eventId = eventId;
        this.json = json;
    }

    public long getEventId() {
        return eventId;
    }

    public String toJson() {
        return json;
    }
}
