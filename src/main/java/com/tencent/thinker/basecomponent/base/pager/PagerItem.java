/*
 * Wraps one data value and builds the page view or fragment for it on demand.
 */
package com.tencent.thinker.basecomponent.base.pager;

/**
 * pager页面item封装
 */
public abstract class PagerItem<D, V> {
    private D data;


    public PagerItem(D data) {
        this.data = data;
    }

    public abstract V createPage();



    public D getData() {
        return data;
    }
}
