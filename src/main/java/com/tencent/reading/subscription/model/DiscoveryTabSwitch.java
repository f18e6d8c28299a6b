/*
 * Holds three on/off flags for the discovery tabs, where a flag counts as open only when it equals
 * 1; all three start at 1, so each tab is open until another value is assigned.
 */
package com.tencent.reading.subscription.model;

import java.io.Serializable;

public class DiscoveryTabSwitch implements Serializable {
    public static final int STATE_OPEN = 1;
    public int subscribe = 1;
    public int recommend = 1;
    public int topList = 1;

    public boolean isSubOpen() {
        return this.subscribe == 1;
    }

    public boolean isRecommendOpen() {
        return this.recommend == 1;
    }

    public boolean isRankListOpen() {
        return this.topList == 1;
    }

    @Override // java.lang.Object
    public String toString() {
        return "DiscoveryTabSwitch{subscribe=" + this.subscribe + ", recommend=" + this.recommend + ", topList=" + this.topList + '}';
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DiscoveryTabSwitch tabSwitch = (DiscoveryTabSwitch) o;
        if (this.subscribe != tabSwitch.subscribe || this.recommend != tabSwitch.recommend || this.topList != tabSwitch.topList) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the three flags with multiplier 31 so objects equal under equals hash alike;
        // with all defaults, (1*31+1)*31+1 = 993.
        return (((this.subscribe * 31) + this.recommend) * 31) + this.topList;
    }
}
