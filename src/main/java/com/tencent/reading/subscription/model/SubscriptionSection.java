package com.tencent.reading.subscription.model;

/**
 * A section of the subscription list, headed by the letter its entries start with.
 */
public class SubscriptionSection {
    public String letter;

    public String getLetter() {
        return letter;
    }
}
