package com.tencent.reading.subscription.card;

/**
 * Thrown by the card registries when the creators registered for an item's class give no card
 * for that item.
 */
public class CreatorNotFoundException extends RuntimeException {
    public CreatorNotFoundException(Class<?> itemClass) {
        super("no card creator matches this " + itemClass.getName());
    }
}
