/*
 * Wraps one RssItemsData page of the popular feed and reads its outcome from two things, the ret
 * code and whether the news list is empty. A page counts as successful when ret is "0" with items,
 * or ret is "1" with no items; only the first case means more pages remain.
 */
package com.tencent.reading.bixin.popular;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.rss.RssItemsData;
import com.tencent.reading.subscription.response.ListResponse;
import com.tencent.reading.utils.CollectionUtils;

import java.io.Serializable;

public class BixinPopularResponse implements ListResponse, Serializable {
    private static final long serialVersionUID = 1345269916482520423L;
    /**
     * May be null: then isSuccess is false and isDataEmpty is true.
     */
    public RssItemsData data;

    public BixinPopularResponse() {
    }

    public BixinPopularResponse(RssItemsData rssItems) {
        this.data = rssItems;
    }

    /**
     * True only for ret "0" with a non-empty list, so a successful empty page with ret "1" ends
     * paging.
     */
    public boolean hasMore() {
        return hasData();
    }

    @Override
    public boolean isSuccess() {
        if (this.data == null) {
            return false;
        }
        // Worked cases: ret "0" with three items succeeds, ret "0" with an empty list fails, and
        // ret "1" with items fails.
        return (!isDataEmpty() && TextUtils.equals(this.data.getRet(), "0")) || (isDataEmpty() && TextUtils.equals(this.data.getRet(), "1"));
    }

    private boolean hasData() {
        // data is dereferenced only after isDataEmpty returns false, and that implies data is
        // non-null.
        return !isDataEmpty() && TextUtils.equals(this.data.getRet(), "0");
    }

    private boolean hasNoData() {
        return isDataEmpty() && TextUtils.equals(this.data.getRet(), "1");
    }

    @Override
    public boolean isDataEmpty() {
        // A null data object and an empty news list are both treated as empty.
        return this.data == null || CollectionUtils.isEmpty(this.data.getNewslist());
    }

    public String getBase() {
        // Returns fixed values: the base is always "default", and the error message below is
        // always the empty string.
        return "default";
    }

    public String getErrorMsg() {
        return "";
    }
}
