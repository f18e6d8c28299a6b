/*
 * Declares the two lifecycle calls a subscription header receives.
 */
package com.tencent.reading.rss.special2.header;

public interface SubscriptionHeader {
    void subscribe();

    void unsubscribe();
}
