package com.tencent.reading.list.model;

import android.text.TextUtils;

import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.MobileUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list model that collects fetched rows in one list and keeps the paging state, a base tag
 * and a has-more flag, in a ListMeta. Subclasses supply fetchTop and the ListSource fetches, and
 * fill in that state through the protected helpers.
 */
public abstract class BaseListModel<T extends ListResult> implements ListSource<T> {
    private ListMeta meta;
    private List mItem = new ArrayList();

    public abstract Observable<T> fetchTop(String str);

    /**
     * The default has no request: debuggable builds throw to flag a missing override, and other
     * builds return null.
     */
    public Observable<T> request(List<String> list) {
        if (MobileUtil.isDebuggable()) {
            throw new RuntimeException("must override it");
        }
        return null;
    }

    public List getItems() {
        if (this.mItem == null) {
            this.mItem = new ArrayList();
        }
        return this.mItem;
    }

    /**
     * Mutates an existing meta in place, so an object given to setMeta is changed as well; only
     * the first call allocates a new one.
     */
    protected void updateMeta(String tag, boolean hasMore) {
        if (this.meta == null) {
            this.meta = new ListMeta(tag, hasMore);
            return;
        }
        this.meta.base = tag;
        this.meta.hasMore = hasMore;
    }

    public void setMeta(ListMeta meta) {
        this.meta = meta;
    }

    /**
     * Without a meta, the base reads as empty and hasMore reads as false.
     */
    public String getBase() {
        return this.meta != null ? this.meta.base : "";
    }

    public boolean hasMore() {
        return this.meta != null ? this.meta.hasMore : false;
    }

    protected void clearMeta() {
        if (this.meta != null) {
            this.meta.reset();
        }
    }

    protected void addItem(Object item) {
        if (item != null) {
            this.mItem.add(item);
        }
    }

    protected void addAll(List items) {
        if (!CollectionUtils.isEmpty(items)) {
            this.mItem.addAll(items);
        }
    }

    /**
     * contains uses equals and the list grows as items are added, so items already present and
     * repeats within the input are both skipped; the cost grows with list size times input size.
     */
    protected void addAllDistinct(List items) {
        if (!CollectionUtils.isEmpty(items)) {
            for (Object item : items) {
                if (!this.mItem.contains(item)) {
                    this.mItem.add(item);
                }
            }
        }
    }

    protected void clearItems() {
        CollectionUtils.clear(this.mItem);
    }

    protected <T> List<T> getItemsOf(Class<T> tClass) {
        return CollectionUtils.getItemsOfType(tClass, getItems());
    }

    protected boolean isSameBase(String base) {
        return this.meta != null ? TextUtils.equals(this.meta.base, base) : false;
    }
}
