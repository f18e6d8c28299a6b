package com.tencent.reading.subscription.data;

/**
 * Holds only an id, with no other state or behavior.
 */
public class SubscriptionRecord {

    public String id;

    /**
     * The text a prompt card shows for this record, e.g. the empty list's login prompt.
     */
    public String label;

}
