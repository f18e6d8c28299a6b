package com.tencent.reading.subscription.model;

import com.tencent.reading.utils.StringFormatUtils;

public class SubscriptionName {
    private String name;

    public String getName() {
        return StringFormatUtils.nullToEmpty(this.name);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // Matching ignores case and surrounding whitespace. A null name never matches anything,
        // not even the same object.
        if (obj != null && (obj instanceof SubscriptionName)) {
            SubscriptionName subscriptionName = (SubscriptionName) obj;
            if (this.name != null && this.name.trim().equalsIgnoreCase(subscriptionName.name.trim())) {
                return true;
            }
        }
        return false;
    }
}
