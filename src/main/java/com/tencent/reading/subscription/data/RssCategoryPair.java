/*
 * Pairs a subscription source item with its category as a mutable value object. Equality and
 * hashing use both fields, and either may be null.
 */
package com.tencent.reading.subscription.data;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.subscription.model.RssMediaCategory;

/**
 * 订阅源与栏目的组合
 */

public class RssCategoryPair {

    public RssCatListItem item;

    public RssMediaCategory category;

    public RssCategoryPair(RssCatListItem item, RssMediaCategory category) {
        super();

        this.item = item;
        this.category = category;
    }

    /**
     * True only when both halves are set.
     */
    public boolean isValid() {
        return item != null && category != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RssCategoryPair that = (RssCategoryPair) o;

        // Null-aware comparison: two nulls count as equal, but one null and one value do not.
        if (item != null
                ? !item.equals(that.item) : that.item != null) {
            return false;
        }

        return category != null
                ? category.equals(that.category) : that.category == null;

    }

    @Override
    public int hashCode() {
        int result = item != null ? item.hashCode() : 0;
        // Standard 31-based combine. For example, item hash 2 and category hash 3 give 31*2+3 =
        // 65, and two null fields give 0.
        result = (31 * result) + (category != null ? category.hashCode() : 0);

        return result;
    }
}
