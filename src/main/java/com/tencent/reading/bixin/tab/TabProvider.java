/*
 * Base for tabs: create builds the tab's content, getValue returns its data, and getTag defaults
 * to empty.
 */
package com.tencent.reading.bixin.tab;

public abstract class TabProvider<D, V> {
    private D value;

    public abstract V create();

    public D getValue() {
        return value;
    }

    public String getTag() {
        return "";
    }
}
