/*
 * Creates the PagerItem for one data entry, given a context.
 */
package com.tencent.thinker.basecomponent.base.pager;

import android.content.Context;

public interface PagerItemFactory<D, V> {
    PagerItem<D, V> createItem(Context context, D data);
}
