/*
 * Mutable paging state shared through BaseListModel, made of a base tag and a has-more flag; reset
 * sets them to empty and false, and clone returns a shallow field-by-field copy.
 */
package com.tencent.reading.list.model;

public class ListMeta implements Cloneable {
    public String base;
    public boolean hasMore;

    public ListMeta(String base, boolean hasMore) {
        this.base = base;
        this.hasMore = hasMore;
    }

    public void reset() {
        this.base = "";
        this.hasMore = false;
    }

    @Override
    public String toString() {
        return "ListMeta{mBase='" + this.base + '\'' + ", mHasMore=" + this.hasMore + '}';
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
