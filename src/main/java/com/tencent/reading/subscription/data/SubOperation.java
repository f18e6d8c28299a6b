package com.tencent.reading.subscription.data;

/**
 * A change to the user's subscriptions: follow (ADD) or unfollow (DELETE).
 */
public enum SubOperation {
    ADD,
    DELETE
}
