/*
 * Wraps a subscription name whose equality ignores case and surrounding whitespace, with a hash
 * built to match that rule so the objects can serve as hash keys.
 */
package com.tencent.reading.subscription.model;

import com.tencent.reading.utils.StringFormatUtils;

public class SubscriptionName {
    private String name;

    public String getName() {
        return StringFormatUtils.nullToEmpty(this.name);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj != null && (obj instanceof SubscriptionName)) {
            SubscriptionName subscriptionName = (SubscriptionName) obj;
            // Both names must be non-null; two objects with null names are never equal. " Tech "
            // and "tech" are equal after trimming.
            if (this.name != null && subscriptionName.name != null && this.name.trim().equalsIgnoreCase(subscriptionName.name.trim())) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        if (this.name == null) {
            return 0;
        }
        String trimmed = this.name.trim();
        int h = 0;
        for (int i = 0; i < trimmed.length(); i++) {
            // Upper- then lower-casing each character folds case the way equalsIgnoreCase does, so
            // names equal under equals get the same hash.
            h = (h * 31) + Character.toLowerCase(Character.toUpperCase(trimmed.charAt(i)));
        }
        return h;
    }
}
