package com.tencent.reading.subscription.data;

/**
 * Holds only an id, with no other state or behavior.
 */
public class SubscriptionRecord {

    public String id;

}
