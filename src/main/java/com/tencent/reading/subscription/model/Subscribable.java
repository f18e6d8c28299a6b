/*
 * Base type for subscribable items: subclasses supply a display name and a subscription type,
 * while this class keeps a first-letter label and reports item type 0.
 */
package com.tencent.reading.subscription.model;

import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

public abstract class Subscribable implements Parcelable, MySubItemBase {
    private String mFirstLetter;

    public @interface Type {
    }

    public abstract String getShowName();

    public abstract int getSubscriptionType();

    public String getFirstLetter() {
        return StringUtils2.nullToEmpty(this.mFirstLetter);
    }

    public int getMySubItemType() {
        return 0;
    }

    public void setFirstLetter(String firstLetter) {
        this.mFirstLetter = firstLetter;
    }
}
