/*
 * Holds one data item of type D and builds the matching V object for it through create.
 */
package com.tencent.thinker.basecomponent.base.tabs;

/**
 * 负责适配以及持有结构
 */
public abstract class DataWrapper<D, V> {
    public D data;

    public DataWrapper(D data) {
        this.data = data;
    }

    public abstract V create();
}
