package com.tencent.reading.subscription.card;

/**
 * Thrown by the card registries when nothing is registered for an item's class.
 */
public class CreatorConditionNotFoundException extends RuntimeException {
    public CreatorConditionNotFoundException(Class<?> itemClass) {
        super("no card creators registered for " + itemClass.getName());
    }
}
