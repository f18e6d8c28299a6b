/*
 * Holds no fields or behaviour; only a public no-argument constructor exists.
 */
package com.tencent.reading.subscription.data;

// 空对象
public class EmptySubscriptionData {

    public EmptySubscriptionData() {
    }
}
